/*
 * Shows followed positions as rows of job title, company name and creation date, each bound
 * through a view holder cached in the row's tag. The item list starts empty, is filled by addItems
 * and is emptied by clearItems. Neither method notifies the list view, so a caller has to call
 * notifyDataSetChanged for the rows to redraw.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobHavaFocusEnterprisePositionVariationInfo;

import java.util.ArrayList;
import java.util.List;

public class FocusPositionAdapter extends BaseAdapter {

	private List<JobHavaFocusEnterprisePositionVariationInfo> items = null;//职位实体类对象集合
	private LayoutInflater inflater = null;

	public FocusPositionAdapter(Activity activity) {
		super();
		this.inflater = LayoutInflater.from(activity);
		items = new ArrayList<JobHavaFocusEnterprisePositionVariationInfo>();
	}

	private class FocusPositionViewHolder {
		private TextView jobTextView;//职位
		private TextView companyTextView;//公司名称
		private TextView timeTextView;//创建日期

		public TextView getJobTextView() {
			return jobTextView;
		}

		public void setJobTextView(TextView jobTextView) {
			this.jobTextView = jobTextView;
		}

		public TextView getCompanyTextView() {
			return companyTextView;
		}

		public void setCompanyTextView(TextView companyTextView) {
			this.companyTextView = companyTextView;
		}

		public TextView getTimeTextView() {
			return timeTextView;
		}

		public void setTimeTextView(TextView timeTextView) {
			this.timeTextView = timeTextView;
		}

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FocusPositionViewHolder holder = null;
		// A new row is inflated and its three text views are looked up once. Later binds reuse
		// them through the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_focusontheprise_hava,
					null);
			holder = new FocusPositionViewHolder();
			holder.setJobTextView((TextView) convertView
					.findViewById(R.id.item_focusontheprise_hava_name_tv));
			holder.setCompanyTextView((TextView) convertView
					.findViewById(R.id.item_focusontheprise_hava_companyname_tv));
			holder.setTimeTextView((TextView) convertView
					.findViewById(R.id.item_focusontheprise_hava_time_tv));
			convertView.setTag(holder);
		} else {
			holder = (FocusPositionViewHolder) convertView.getTag();
		}
		JobHavaFocusEnterprisePositionVariationInfo entity = items.get(position);
		holder.getJobTextView().setText(entity.getCjob());
		holder.getCompanyTextView().setText(entity.getCtitle());
		String time = entity.getCcreatedate();
		// Keeps the text before the first space: a date followed by a space and a time gives just
		// the date. An empty value splits into one empty piece, so the time view's text is left as
		// it was.
		String times[] = time.split(" ");
		if (!times[0].equals("")) {
			holder.getTimeTextView().setText("发布时间: " + times[0]);
		}

		return convertView;
	}

	/** 添加item */
	public void addItems(List<JobHavaFocusEnterprisePositionVariationInfo> addItems) {
		// Appends in the given order; duplicates are kept and no redraw is requested.
		this.items.addAll(addItems);
	}

	/** 清空item */
	public void clearItems() {
		// items is created in the constructor, so in practice this guard only skips clearing a
		// list that is already empty.
		if ((this.items != null) && (this.items.size() > 0)) {
			this.items.clear();
		}
	}

	/** 返回item */
	public List<JobHavaFocusEnterprisePositionVariationInfo> getItems() {
		return this.items;
	}

}
