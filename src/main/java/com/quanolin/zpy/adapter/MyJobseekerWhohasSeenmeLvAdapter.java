/*
 * Shows a read-only list of viewers, each row with a title, a read-state label and a date. Items
 * are appended through addSubList, and unlike the checkable adapters this one keeps no selection
 * state.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobWhoHasSeenMeInfo;

import java.util.ArrayList;
import java.util.List;

public class MyJobseekerWhohasSeenmeLvAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<JobWhoHasSeenMeInfo> list;

	public MyJobseekerWhohasSeenmeLvAdapter(Activity act) {
		this.inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<JobWhoHasSeenMeInfo>();
	}

	/**
	 * Appends without deduplicating. The caller must call notifyDataSetChanged for the list view
	 * to redraw.
	 */
	public void addSubList(List<JobWhoHasSeenMeInfo> sublist) {
		list.addAll(sublist);
	}

	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

	public List<JobWhoHasSeenMeInfo> getList() {
		return list;
	}

	public void setList(List<JobWhoHasSeenMeInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the position, not the JobWhoHasSeenMeInfo; getList gives access to the data itself.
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
			convertView = inflater.inflate(R.layout.item_whohas_seenme, null);
			holder = new Holder();
			holder.name_tv = (TextView) convertView
					.findViewById(R.id.item_whohas_seenme_name_tv);
			holder.state_tv = (TextView) convertView
					.findViewById(R.id.item_whohas_seenme_state_tv);
			holder.time_tv = (TextView) convertView
					.findViewById(R.id.item_whohas_seenme_time_tv);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		JobWhoHasSeenMeInfo info = list.get(position);
		holder.name_tv.setText(info.getCtitle());
		// Only "Y" and "N" set a label. Any other value leaves whatever text the recycled view
		// showed before, and a null flag throws NullPointerException at equals.
		if(info.getJisreadtel().equals("Y")){
			holder.state_tv.setText("已查阅");
		}else if(info.getJisreadtel().equals("N")){
			holder.state_tv.setText("未查阅");
		}
		
		holder.time_tv.setText(info.getJreaddate());

		return convertView;
	}

	public class Holder {
		private TextView name_tv;
		private TextView state_tv;
		private TextView time_tv;
	}

}
