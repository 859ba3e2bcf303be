/*
 * Lists job-browsing records, each row showing the job title, company name and read date from a
 * JobBrowsingRecordInfo. The adapter owns its list: addItems appends, clearItems empties, and
 * getItems hands out the same live list. Rows use the view-holder pattern, inflating once and
 * reusing the cached views on recycled rows.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobBrowsingRecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我浏览的职位信息Adapter
 * 
 */
public class JobBrowsingAdapter extends BaseAdapter {
	public LayoutInflater inflater = null;
	public List<JobBrowsingRecordInfo> items = null;

	public JobBrowsingAdapter(Activity activity) {
		this.inflater = LayoutInflater.from(activity);
		this.items = new ArrayList<JobBrowsingRecordInfo>();
	}

	/**
	 * Does not notify the list view, so the caller must call notifyDataSetChanged after adding.
	 */
	public void addItems(List<JobBrowsingRecordInfo> items) {
		this.items.addAll(items);
	}

	public void clearItems() {
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}
	public List<JobBrowsingRecordInfo> getItems(){
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_brosing_history, null);
			holder = new ViewHolder();
			holder.jobView = (TextView) convertView
					.findViewById(R.id.item_brosing_histtory_name_tv);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.item_brosing_histtory_price_tv);
			holder.companyView = (TextView) convertView
					.findViewById(R.id.item_brosing_histtory_companyname_tv);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.item_brosing_histtory_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		JobBrowsingRecordInfo info = items.get(position);
		// 显示内容
		holder.jobView.setText(info.getJjob());
		// No record field is bound to this view, so it is blanked on every bind and a recycled row
		// never shows leftover text.
		holder.priceView.setText("");
		holder.companyView.setText(info.getCtitle());
		holder.timeView.setText(info.getJreaddate());

		return convertView;
	}

	public class ViewHolder {
		public TextView jobView; // 职位名称
		public TextView priceView; // 薪水
		public TextView companyView; // 企业名称
		public TextView timeView; // 浏览时间
	}
}
