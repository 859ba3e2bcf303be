/*
 * Binds IndustrytalentResumeInfo beans to item_industry_resume rows, the same way as the sibling
 * resume adapter, but this adapter owns its list. The constructor starts with an empty ArrayList.
 * addSubList appends without clearing, so repeated calls build up pages of results, and clear
 * empties the list for a fresh load. No mutator calls notifyDataSetChanged, so callers do that
 * after each change. Rows are recycled through a Holder kept in the view tag.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.IndustrytalentResumeInfo;

import java.util.ArrayList;
import java.util.List;

/**行业简历列表适配器*/
public class ClassificationOfIndustryResumeResumeLvAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<IndustrytalentResumeInfo> list;

	/**
	 * Starting with an empty list lets getCount return 0 before any data arrives, instead of
	 * failing.
	 */
	public ClassificationOfIndustryResumeResumeLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		this.list = new ArrayList<>();
	}
	/**
	 * Appends rather than replaces, so passing the same page twice shows its items twice. The
	 * argument must be non-null, because addAll reads it.
	 */
	public void addSubList(List<IndustrytalentResumeInfo> list){
		this.list.addAll(list);
	}
	public void clear(){
		if(list!=null&&list.size()>0){
			list.clear();
		}
	}
	public List<IndustrytalentResumeInfo> getList() {
		return list;
	}

	/**
	 * Swaps in the caller's list object. After that, addSubList and clear change the caller's list
	 * directly.
	 */
	public void setList(List<IndustrytalentResumeInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the bean. Read the data through getList().
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Inflation and the findViewById lookups run only for a new row. A recycled row gets its
		// cached Holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_industry_resume, null);
			holder = new Holder();
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_industry_resume_name_tv);
			holder.sex_iv = (ImageView) convertView.findViewById(R.id.item_industry_resume_sex_iv);
			holder.salary_tv = (TextView) convertView.findViewById(R.id.item_industry_resume_salary_tv);
			holder.age_tv = (TextView) convertView.findViewById(R.id.item_industry_resume_age_tv);
			holder.address_tv = (TextView) convertView.findViewById(R.id.item_industry_resume_address_tv);
			holder.position_tv = (TextView) convertView.findViewById(R.id.item_industry_resume_position_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final IndustrytalentResumeInfo bean = list.get(position);
		holder.name_tv.setText(bean.getPperson());
		// getPsex must be non-null. Only the exact male string gets the man icon, and every other
		// value gets the female icon.
		if(bean.getPsex().equals("男")){
			holder.sex_iv.setVisibility(View.VISIBLE);
			holder.sex_iv.setImageResource(R.drawable.common_man);
		}else{
			holder.sex_iv.setVisibility(View.VISIBLE);
			holder.sex_iv.setImageResource(R.drawable.common_women);
		}
		// All texts are set on every bind, so recycled rows are fully overwritten.
		holder.salary_tv.setText(bean.getPjobmoneys());
		holder.age_tv.setText(bean.getInfos());
		holder.address_tv.setText(bean.getPjobaddress1());
		holder.position_tv.setText(bean.getJtype());

		return convertView;
	}

	public class Holder {
		private TextView name_tv,salary_tv,age_tv,address_tv,education_tv,experience_tv,position_tv;
		private ImageView sex_iv;
	}
}
