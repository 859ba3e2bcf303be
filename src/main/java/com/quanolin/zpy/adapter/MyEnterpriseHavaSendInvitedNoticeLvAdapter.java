/*
 * Backs a list of sent interview notices. Each row shows a candidate's name, a sex icon, the
 * creation date, the job and the interview time, plus a checkbox that appears only in delete mode.
 * A parallel list of Booleans records which rows are checked. setList and addSubList rebuild that
 * list to all false, so earlier ticks are dropped. getView tags each checkbox with its row
 * position, and one shared listener writes check changes back into the Boolean list at that tag.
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
import com.quanolin.zpy.model.EnterpriseHavaInterviewNoticeInfo;

import java.util.ArrayList;
import java.util.List;

public class MyEnterpriseHavaSendInvitedNoticeLvAdapter extends BaseAdapter {
	public List<EnterpriseHavaInterviewNoticeInfo> list;
	private LayoutInflater inflater = null;
	private Activity act = null;
	private String title = "";
	private boolean isDelete;
	private List<Boolean> isSelected;

	public MyEnterpriseHavaSendInvitedNoticeLvAdapter(Activity act,
			String title) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		this.title = title;
		list = new ArrayList<EnterpriseHavaInterviewNoticeInfo>();
		isSelected = new ArrayList<>();
	}

	public List<EnterpriseHavaInterviewNoticeInfo> getList() {
		return list;
	}

	public void setList(List<EnterpriseHavaInterviewNoticeInfo> list) {
		this.list = list;
		initDate();
	}
	
	public void addSubList(List<EnterpriseHavaInterviewNoticeInfo> sublist) {
		list.addAll(sublist);
		initDate();
	}
	
	/**
	 * Adds one false entry per row so that isSelected.get(position) in getView finds a value for
	 * every position; a null or empty list leaves isSelected empty.
	 */
	private void initDate() {
		isSelected = new ArrayList<Boolean>();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				isSelected.add(i, false);
			}
		}
	}
	
	public List<Boolean> getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(List<Boolean> isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Empties only the rows; isSelected keeps its old entries until setList or addSubList rebuilds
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

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the position itself, not the row's info object; use getList() to reach the data.
	 */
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
			// Holder caches the found views in the row's tag, so a recycled row skips these
			// lookups.
			convertView = inflater.inflate(R.layout.item_havasend_interview_notice, null);
			holder = new Holder();
			holder.cb = (CheckBox) convertView.findViewById(R.id.item_havasend_interview_nitice_cb);
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_havasend_interview_name_tv);
			holder.sex_iv = (ImageView) convertView.findViewById(R.id.item_havasend_interview_sex_iv);
			holder.time_tv = (TextView) convertView.findViewById(R.id.item_havasend_interview_time_tv);
			holder.position_tv = (TextView) convertView.findViewById(R.id.item_havasend_interview_position_tv);
			holder.times_tv = (TextView) convertView.findViewById(R.id.item_havasend_interview_times_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		EnterpriseHavaInterviewNoticeInfo info = list.get(position);
		holder.name_tv.setText(info.getPperson());
		// Any value other than this literal, including an empty one, gets the women icon.
		if (info.getPsex().equals("男")) {
			holder.sex_iv.setVisibility(View.VISIBLE);
			holder.sex_iv.setImageResource(R.drawable.common_man);
		} else {
			holder.sex_iv.setVisibility(View.VISIBLE);
			holder.sex_iv.setImageResource(R.drawable.common_women);
		}
		// Keeps only the text before the first space, so "A B" shows "A"; if that part is empty, a
		// recycled row keeps its previous date text.
		String[] time = info.getCcreatedate().split(" ");
		if(!time[0].equals("")){
			holder.time_tv.setText(time[0]);
		}
		holder.position_tv.setText("应聘职位: " + info.getCjob());
		holder.times_tv.setText("面试时间: " + info.getCdate());
		if(isDelete) {
			holder.cb.setVisibility(View.VISIBLE);
		} else {
			holder.cb.setVisibility(View.GONE);
		}
		// The tag must be set before setChecked, because setChecked can fire the listener; with
		// the new tag, it rewrites this row's own entry instead of the position the recycled view
		// showed before.
		holder.cb.setTag(position);
		holder.cb.setOnCheckedChangeListener(onCheckedChangeListener);
		holder.cb.setChecked(isSelected.get(position));
		return convertView;
	}

	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The tag is the position set in getView, so this indexes the same row that getView
			// reads.
			isSelected.set((Integer) buttonView.getTag(), isChecked);
			Log.d("isSelected", buttonView.getTag() + "");
		}
	};
	
	public class Holder {
		private TextView name_tv;
		private ImageView sex_iv;
		private TextView time_tv;
		private TextView position_tv;
		private TextView times_tv;
		private CheckBox cb;
	}
}
