/*
 * Lists refusal notices, each showing the job, the company title and the remark, with a CheckBox
 * that is visible only while isDelete is true. Selection is kept in a static Boolean list with one
 * entry per item. The constructor creates that list empty, and addSubList refills it with false
 * values after appending items. A single shared listener writes a box's state to the slot named by
 * its Integer tag, and getView sets that tag before restoring the state.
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
import com.quanolin.zpy.model.JobRefuseNoticeInfo;

import java.util.ArrayList;
import java.util.List;

public class MyJobseekerRefuseNoticeLvAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Activity act = null;
	/**
	 * Static, so all instances share it. The constructor and initDate each replace the list, which
	 * discards any selection taken from earlier instances.
	 */
	private static List<Boolean> isSelected;
	private boolean isDelete;
	public List<JobRefuseNoticeInfo> list;

	public MyJobseekerRefuseNoticeLvAdapter(Activity act) {
		this.inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<JobRefuseNoticeInfo>();
		isSelected = new ArrayList<Boolean>();
	}

	public List<JobRefuseNoticeInfo> getList() {
		return list;
	}

	/**
	 * The new list must not be longer than isSelected, since getView reads a flag for every
	 * position.
	 */
	public void setList(List<JobRefuseNoticeInfo> list) {
		this.list = list;
	}

	public void addSubList(List<JobRefuseNoticeInfo> sublist) {
		list.addAll(sublist);
		// Every call sets all flags to false, so earlier selections do not survive loading more
		// notices.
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
		MyJobseekerRefuseNoticeLvAdapter.isSelected = isSelected;
	}

	/**
	 * Leaves isSelected as it is. Indexes only line up again after the next addSubList.
	 */
	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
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
			convertView = inflater.inflate(R.layout.item_refuse_notice, null);
			holder = new Holder();

			holder.cb = (CheckBox) convertView
					.findViewById(R.id.item_refuce_notice_cb);
			holder.name_tv = (TextView) convertView
					.findViewById(R.id.item_refuce_notice_name_tv);
			holder.companyname_tv = (TextView) convertView
					.findViewById(R.id.item_refuce_notice_companyname_tv);
			holder.notice_tv = (TextView) convertView
					.findViewById(R.id.item_refuce_notice_tv);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		JobRefuseNoticeInfo info = list.get(position);
		holder.name_tv.setText(info.getJjob());
		holder.companyname_tv.setText(info.getCtitle());
		holder.notice_tv.setText(info.getJremark());
		if (isDelete) {
			holder.cb.setVisibility(View.VISIBLE);
		} else {
			holder.cb.setVisibility(View.GONE);
		}

		/**
		 * 此处保证了位置的选择item唯一不会被误删
		 * */
		
		holder.cb.setTag(position);
		holder.cb.setOnCheckedChangeListener(onCheckedChangeListener);
		// The listener is already attached, so this call may fire it. It then stores the same
		// value back at position, leaving the flag unchanged.
		holder.cb.setChecked(isSelected.get(position));
		
		return convertView;
	}

	/**
	 * One instance is shared by every row. Its index comes from the box's tag, so a box tagged 0
	 * updates flag 0.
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
		private TextView notice_tv;
	}
}
