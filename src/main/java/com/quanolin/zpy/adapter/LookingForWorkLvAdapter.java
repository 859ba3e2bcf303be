/*
 * Fills the home screen's job rows from an owned list of HomePositionInfo records. Each row shows
 * job, salary, education, experience and two address fields through a cached holder. Unlike the
 * other list adapters here, addSubList replaces the contents instead of appending, so each call
 * shows only the latest batch. setList stores the caller's list by reference, so later clear or
 * addSubList calls change that same list object. The caller refreshes the view after changes.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.HomePositionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页——找工作 招工 适配器
 * 
 * */
public class LookingForWorkLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<HomePositionInfo> list;

	public LookingForWorkLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<>();
	}

	public List<HomePositionInfo> getList() {
		return list;
	}

	public void setList(List<HomePositionInfo> list) {
		this.list = list;
	}

	public void addSubList(List<HomePositionInfo> sublist) {
		// Clearing first makes each call a replacement. Passing the adapter's own list (from
		// getList) empties it before addAll runs, leaving it empty.
		clear();
		list.addAll(sublist);
	}

	public void clear() {
		// Skips the call on an already empty list; a null list is left as is.
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the HomePositionInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;

		// New rows are inflated and their views found once. Recycled rows reuse the Holder kept in
		// the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_looking_forwork_lv,
					null);
			holder = new Holder();
			holder.name_tv = (TextView) convertView
					.findViewById(R.id.item_looking_forword_name_tv);
			holder.salary_tv = (TextView) convertView
					.findViewById(R.id.item_looking_forword_salary_tv);
			holder.education_tv = (TextView) convertView
					.findViewById(R.id.item_looking_forword_education_tv);
			holder.experience_tv = (TextView) convertView
					.findViewById(R.id.item_looking_forword_experience_tv);
			holder.address_tv = (TextView) convertView
					.findViewById(R.id.item_looking_forword_address_tv);
			holder.addresss_tv = (TextView) convertView
					.findViewById(R.id.item_looking_forword_addresss_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		HomePositionInfo info = list.get(position);
		holder.name_tv.setText(info.getCjob());
		holder.salary_tv.setText(info.getMoney());
		holder.education_tv.setText(info.getCeducations());
		holder.experience_tv.setText(info.getCexpryears());
		holder.address_tv.setText(info.getCaddress());
		// The second address field shows ccidname, while address_tv above shows caddress.
		holder.addresss_tv.setText(info.getCcidname());
		return convertView;
	}

	public class Holder {
		private TextView name_tv;
		private TextView addresss_tv;
		private TextView salary_tv;
		private TextView education_tv;
		private TextView experience_tv;
		private TextView address_tv;
	}
}
