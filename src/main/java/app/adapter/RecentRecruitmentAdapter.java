/*
 * Shows LatestRecruitmentInfo records as rows with job name, salary and the ccids text, and it
 * appends records on each addItems call. getView inflates a row only when none can be recycled and
 * caches its views in a ViewHolder stored as the row tag.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.LatestRecruitmentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能 最新招聘的Adapter
 *
 */
public class RecentRecruitmentAdapter extends BaseAdapter {
	
	/**
	 * Created empty and never replaced. Positions index straight into it.
	 */
	public List<LatestRecruitmentInfo> items;
	
	/**
	 * 布局填充器
	 */
	public LayoutInflater inflater = null;
	
    public RecentRecruitmentAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
		items = new ArrayList<>();
	}
    
    /**
     * Empties the list only when it has items. The caller must notify the adapter for the rows to
     * change.
     */
    public void clear() {
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}
    
    /**
     * Returns the live list itself, not a copy.
     */
    public List<LatestRecruitmentInfo> getItems() {
		return items;
	}
    
    /**
     * Appends to the current content. Nothing is cleared or de-duplicated first.
     */
    public void addItems (List<LatestRecruitmentInfo> items) {
		this.items.addAll(items);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_recebt_recruitment, null);
			viewHolder = new ViewHolder();
			viewHolder.setNameView((TextView) convertView.findViewById(R.id.item_recebt_recruitment_name_tv));
			viewHolder.setSalaryView((TextView) convertView.findViewById(R.id.item_recebt_recruitment_salary_tv));
			viewHolder.setCompanyView((TextView) convertView.findViewById(R.id.item_recebt_recruitment_company_name_tv));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		LatestRecruitmentInfo info = items.get(position);
		viewHolder.getNameView().setText(info.getCjob());
		viewHolder.getSalaryView().setText(info.getMoneys());
		// The company view is filled from getCcids.
		viewHolder.getCompanyView().setText(info.getCcids());
		return convertView;
	}
	
	/**
	 * Holds a row's three text views so recycled rows reuse them.
	 */
	public class ViewHolder {
		
		public TextView nameView; // 名称
		public TextView salaryView; // 薪资
		public TextView companyView; // 公司名称
		
		public TextView getNameView() {
			return nameView;
		}
		public void setNameView(TextView nameView) {
			this.nameView = nameView;
		}
		public TextView getSalaryView() {
			return salaryView;
		}
		public void setSalaryView(TextView salaryView) {
			this.salaryView = salaryView;
		}
		public TextView getCompanyView() {
			return companyView;
		}
		public void setCompanyView(TextView companyView) {
			this.companyView = companyView;
		}
		
	}

}
