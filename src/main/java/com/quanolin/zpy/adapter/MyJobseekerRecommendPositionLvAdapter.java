/*
 * Shows recommended positions, each with job name, company name and date, plus a CheckBox used to
 * mark rows. The box appears only while isDelete is true. Checked flags sit in a static Boolean
 * list parallel to the item list. That list is created only in addSubList, so addSubList must run
 * before any row is drawn, or getView fails on a null list. A single listener shared by all rows
 * maps each box back to its position through the Integer kept in the box's tag.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobRecommendPositionInfo;

import java.util.ArrayList;
import java.util.List;

public class MyJobseekerRecommendPositionLvAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Activity act = null;
	/**
	 * No list is created in the constructor. Until addSubList or setIsSelected assigns one, it
	 * stays null or keeps whatever list another instance left behind.
	 */
	private static List<Boolean> isSelected;
	private boolean isDelete;
	public List<JobRecommendPositionInfo> list;

	public MyJobseekerRecommendPositionLvAdapter(Activity act) {
		this.inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<JobRecommendPositionInfo>();
	}

	public void addSubList(List<JobRecommendPositionInfo> sublist) {
		list.addAll(sublist);

		// Rebuilds every flag as false, so selections made before loading more items are lost.
		initDate();
	}

	private void initDate() {
		isSelected = new ArrayList<Boolean>();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				isSelected.add(false);
			}
		}
	}

	public static List<Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(List<Boolean> isSelected) {
		MyJobseekerRecommendPositionLvAdapter.isSelected = isSelected;
	}

	/**
	 * Empties only the items. isSelected keeps its old length until the next addSubList rebuilds
	 * it.
	 */
	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

	public boolean isDelete() {
		return isDelete;
	}

	/**
	 * Takes effect on rows as getView rebinds them; already drawn rows keep their old visibility
	 * until then.
	 */
	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public List<JobRecommendPositionInfo> getList() {
		return list;
	}

	public void setList(List<JobRecommendPositionInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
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
		Holder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_recommend_position,
					null);
			holder = new Holder();

			holder.cb = (CheckBox) convertView
					.findViewById(R.id.item_recommend_position_cb);
			holder.name_tv = (TextView) convertView
					.findViewById(R.id.item_recommend_position_name_tv);
			holder.companyname_tv = (TextView) convertView
					.findViewById(R.id.item_recommend_position_companyname_tv);
			holder.time_tv = (TextView) convertView
					.findViewById(R.id.item_recommend_position_time_tv);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		JobRecommendPositionInfo info = list.get(position);
		holder.name_tv.setText(info.getPjobname());
		holder.companyname_tv.setText(info.getPcname());
		holder.time_tv.setText(info.getPadddate());
		holder.cb.setTag(position);
		// The listener is attached before setChecked, so restoring the state triggers it. It
		// writes isSelected[position] back into the same slot, which leaves the flag unchanged.
		holder.cb.setOnCheckedChangeListener(onCheckedChangeListener);
		
		holder.cb.setChecked(isSelected.get(position));
		// The box is hidden outside delete mode, but its state is still restored, so flags set
		// earlier persist while it is hidden.
		if (isDelete) {
			holder.cb.setVisibility(View.VISIBLE);
		} else {
			holder.cb.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * A single listener is shared by every row. It relies on the tag set in getView to know which
	 * slot to update, for example a box tagged 2 sets flag 2.
	 */
	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			 isSelected.set(Integer.valueOf(buttonView.getTag().toString()), isChecked);
			 Log.d("isSelected",buttonView.getTag().toString());
		}
	};
	
	public class Holder {
		private CheckBox cb;
		private TextView name_tv;
		private TextView companyname_tv;
		private TextView time_tv;
	}
}
