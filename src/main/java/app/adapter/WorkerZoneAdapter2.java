/*
 * Lists worker resumes as rows showing name, a sex icon, salary, an info line, address and desired
 * job. The adapter owns its list: addItems appends, clearItems empties it, and getItems returns
 * the same list object, so edits made through it reach the rows on the next refresh. Each row
 * caches its six child views in a holder kept in the view's tag. getView rebinds every field on
 * each call, so recycled rows never keep a previous resume's values.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.YourLatestResumeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 工人专区----简历列表适配器
 */
public class WorkerZoneAdapter2 extends BaseAdapter {
	
	private LayoutInflater inflater = null;
	
	private List<YourLatestResumeInfo> items;

	/**
	 * Holds the six child views found once per inflated row, so rebinding skips findViewById.
	 */
	private class WorkerZoneViewHolder {
		
		private TextView nameView;
		
		private ImageView sexView;
		
		private TextView salaryView;
		
		private TextView ageView;
		
		private TextView addressView;
		
		private TextView positionView;

		public TextView getNameView() {
			return nameView;
		}

		public void setNameView(TextView nameView) {
			this.nameView = nameView;
		}

		public ImageView getSexView() {
			return sexView;
		}

		public void setSexView(ImageView sexView) {
			this.sexView = sexView;
		}

		public TextView getSalaryView() {
			return salaryView;
		}

		public void setSalaryView(TextView salaryView) {
			this.salaryView = salaryView;
		}

		public TextView getAgeView() {
			return ageView;
		}

		public void setAgeView(TextView ageView) {
			this.ageView = ageView;
		}

		public TextView getAddressView() {
			return addressView;
		}

		public void setAddressView(TextView addressView) {
			this.addressView = addressView;
		}

		public TextView getPositionView() {
			return positionView;
		}

		public void setPositionView(TextView positionView) {
			this.positionView = positionView;
		}
		
	}
	
	/**
	 * Starting with an empty list means getCount returns 0 until addItems runs.
	 */
	public WorkerZoneAdapter2(Activity context) {
		inflater = LayoutInflater.from(context);
		items = new ArrayList<YourLatestResumeInfo>();
	}
	
	/**
	 * 添加简历列表
	 * @param resumes
	 */
	public void addItems(List<YourLatestResumeInfo> resumes) {
		items.addAll(resumes);
	}
	
	/**
	 * 清空简历列表
	 */
	public void clearItems() {
		
		if (null != items && items.size() > 0) {
			items.clear();
		}
		
	}
	
	/**
	 * 获取简历列表
	 * @return
	 */
	public List<YourLatestResumeInfo> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, not the resume; records are reached through getItems.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		WorkerZoneViewHolder holder = null;
		
		// A null convertView gets a new row with its views cached in the tag; otherwise the tag's
		// holder is reused.
		if (null == convertView) {
			
			convertView = inflater.inflate(R.layout.item_worker_zone, null);
			
			holder = new WorkerZoneViewHolder();
			
			holder.setNameView((TextView)convertView.findViewById(R.id.item_worker_zone_name_tv));
			holder.setSexView((ImageView)convertView.findViewById(R.id.item_worker_zone_sex_iv));
			holder.setSalaryView((TextView)convertView.findViewById(R.id.item_worker_zone_salary_tv));
			holder.setAgeView((TextView)convertView.findViewById(R.id.item_worker_zone_age_tv));
			holder.setAddressView((TextView)convertView.findViewById(R.id.item_worker_zone_address_tv));
			holder.setPositionView((TextView)convertView.findViewById(R.id.item_worker_zone_position_tv));
			
			convertView.setTag(holder);
			
		} else {
			
			holder = (WorkerZoneViewHolder)convertView.getTag();
			
		}
		
		YourLatestResumeInfo resume = items.get(position);
		holder.getNameView().setText(resume.getPperson());
		// Only the exact string 男 selects the man icon, while any other value selects the women
		// icon, and a null sex throws. Both branches set VISIBLE, so the icon shows regardless of
		// the layout's starting visibility.
		if(resume.getPsex().equals("男"))
		{
			holder.getSexView().setVisibility(View.VISIBLE);
			holder.getSexView().setImageResource(R.drawable.common_man);
		}else{
			holder.getSexView().setVisibility(View.VISIBLE);
			holder.getSexView().setImageResource(R.drawable.common_women);
		}
		holder.getSalaryView().setText(resume.getPjobmoneys());
		holder.getAgeView().setText(resume.getInfos());
		holder.getAddressView().setText(resume.getPjobaddress());
		holder.getPositionView().setText(resume.getPjoboffices());
		
		return convertView;
	}

}
