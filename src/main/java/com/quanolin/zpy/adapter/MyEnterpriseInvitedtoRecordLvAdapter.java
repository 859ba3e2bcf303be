/*
 * Backs a list view of sent invitation records. Each row shows the person's name, a sex icon, a
 * status text, the labelled sending day and the labelled invited job, plus a checkbox that appears
 * only in delete mode. addSubList appends rows and rebuilds a parallel list of false check flags;
 * setList replaces the rows and does not touch the flags. getView sets each checkbox from those
 * flags, and a single listener writes user changes back by the position stored in the checkbox
 * tag.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseInvitedRecordInfo;

import java.util.ArrayList;
import java.util.List;

public class MyEnterpriseInvitedtoRecordLvAdapter extends BaseAdapter {
	public List<EnterpriseInvitedRecordInfo> list;
	private LayoutInflater inflater = null;
	private Activity act = null;
	private boolean isDelete;
	/**
	 * Static, so every instance of this adapter shares one flag list, and each new instance resets
	 * it to empty; its size must reach getCount before rows are drawn.
	 */
	private static List<Boolean> isSelected;

	public MyEnterpriseInvitedtoRecordLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<EnterpriseInvitedRecordInfo>();
		isSelected = new ArrayList<>();
	}

	public List<EnterpriseInvitedRecordInfo> getList() {
		return list;
	}

	public void setList(List<EnterpriseInvitedRecordInfo> list) {
		// The flag list keeps its old size here, so the flags must already cover the new rows
		// before getView reads them.
		this.list = list;
	}
	
	public void addSubList(List<EnterpriseInvitedRecordInfo> sublist) {
		list.addAll(sublist);
		initDate();
	}
	
	/**
	 * Resets all flags to false, one per row: appending 10 rows to 20 gives 30 unchecked entries,
	 * and a null or empty list gives none.
	 */
	private void initDate() {
		isSelected = new ArrayList<Boolean>();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				isSelected.add(i, false);
			}
		}
	}
	
	public static List<Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(List<Boolean> isSelected) {
		MyEnterpriseInvitedtoRecordLvAdapter.isSelected = isSelected;
	}
	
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
		// Returns the position, not the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Inflation happens only without a recycled view; the holder in the tag spares later
		// lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_invited_record, null);
			holder = new Holder();
			holder.cb = (CheckBox) convertView.findViewById(R.id.item_invited_record_cb);
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_invited_record_name_tv);
			holder.sex_iv = (ImageView) convertView.findViewById(R.id.item_invited_record_sex_iv);
			holder.state_tv = (TextView) convertView.findViewById(R.id.item_invited_record_state_tv);
			holder.position_tv = (TextView) convertView.findViewById(R.id.item_invited_record_position_tv);
			holder.time_tv = (TextView) convertView.findViewById(R.id.item_invited_record_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		EnterpriseInvitedRecordInfo info = list.get(position);
		holder.name_tv.setText(info.getPperson());
		// Only this exact literal selects the man icon; any other value selects the women icon,
		// and a null value throws.
		if (info.getPsex().equals("男")) {
			holder.sex_iv.setVisibility(View.VISIBLE);
			holder.sex_iv.setImageResource(R.drawable.common_man);
		} else {
			holder.sex_iv.setVisibility(View.VISIBLE);
			holder.sex_iv.setImageResource(R.drawable.common_women);
		}
		holder.state_tv.setText(info.getStatus());
		// The label is followed only by the text before the first space. An empty value leaves one
		// empty element, so the previous text of a recycled row stays.
		String[] time = info.getCcreatedate().split(" ");
		if(!time[0].equals("")){
			holder.time_tv.setText("发送时间: " + time[0]);
		}
		holder.position_tv.setText("邀请职位: " + info.getCjob());
		if(isDelete) {
			holder.cb.setVisibility(View.VISIBLE);
		} else {
			holder.cb.setVisibility(View.GONE);
		}
		// The tag precedes setChecked, because setChecked can trigger the listener, which reads
		// the tag to find the slot to update.
		holder.cb.setTag(position);
		holder.cb.setOnCheckedChangeListener(onCheckedChangeListener);
		holder.cb.setChecked(isSelected.get(position));
		return convertView;
	}
	
	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Throws if the tagged position lies beyond the end of the flag list.
			isSelected.set((Integer) buttonView.getTag(), isChecked);
			Log.d("isSelected", buttonView.getTag() + "");
		}
	};

	public class Holder {
		private TextView name_tv;
		private ImageView sex_iv;
		private TextView state_tv;
		private TextView position_tv;
		private TextView time_tv;
		private CheckBox cb;
	}
}
