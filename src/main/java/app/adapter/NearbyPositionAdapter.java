/*
 * Binds nearby job postings to list rows, showing job, wages, company, distance and refresh time.
 * Each row also gets one small tag view per welfare entry, laid out in a FlowLayout. The welfare
 * field is a pipe-separated string split at bind time. addItems appends to a list the adapter
 * owns, clearItems empties it, and getItems exposes that same list.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.NearbyPositionInfo;
import com.quanolin.zpy.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近招聘 列表Adapter
 * 
 */
public class NearbyPositionAdapter extends BaseAdapter {
	public LayoutInflater inflater = null;
	/**
	 * Kept so getView can inflate the welfare tag views.
	 */
	public Activity activity = null;
	public List<NearbyPositionInfo> items = null;

	public NearbyPositionAdapter(Activity activity) {
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.items = new ArrayList<NearbyPositionInfo>();
	}

	public void addItems(List<NearbyPositionInfo> items) {
		this.items.addAll(items);
	}

	public void clearItems() {
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}
	public List<NearbyPositionInfo> getItems(){
		return items;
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_nearby_recruit, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_nearby_recruit_name_tv);
			holder.wagesView = (TextView) convertView
					.findViewById(R.id.item_nearby_recruit_wages_tv);
			holder.companyView = (TextView) convertView
					.findViewById(R.id.item_nearby_recruit_company_tv);
			holder.tagsLayout = (FlowLayout) convertView
					.findViewById(R.id.item_nearby_recruit_fuli_tv);
			holder.distanceView = (TextView) convertView
					.findViewById(R.id.item_nearby_recruit_distance_tv);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.item_nearby_recruit_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NearbyPositionInfo info = items.get(position);
		// 设置内容
		holder.nameView.setText(info.getCjob());
		holder.wagesView.setText(info.getCjobmoneys());
		holder.companyView.setText(info.getCtitle());
		holder.distanceView.setText(info.getDistances());
		holder.timeView.setText(info.getCrefreshs());

		// A recycled row still holds the previous row's tags, so they are removed before the new
		// ones are added.
		holder.tagsLayout.removeAllViews();
		if (!info.getCfls().equals("")) {
			// Splits on a literal pipe, escaped because split takes a regex. For example, A|B|C
			// yields three tags, while an empty value skips the loop and leaves the row with no
			// tags.
			String[] welfares = info.getCfls().split("\\|");
			for (String welfare : welfares) {
				// Inflated against tagsLayout with attach set to false, so the tag gets layout
				// params from that parent but joins it only through the addView below.
				View layout = LayoutInflater.from(activity).inflate(
						R.layout.item_nearby_recruit_tv, holder.tagsLayout,
						false);
				((TextView) layout).setText(welfare);
				holder.tagsLayout.addView(layout);
			}
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView nameView; // 招聘岗位名称
		public TextView wagesView; // 薪水
		public TextView companyView; // 企业名称
		public FlowLayout tagsLayout; // 福利
		public TextView distanceView; // 距离
		public TextView timeView; // 刷新时间
	}
}
