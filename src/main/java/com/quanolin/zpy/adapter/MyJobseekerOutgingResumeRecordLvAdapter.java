/*
 * Shows sent-resume records as rows of job name, company and send time, recycling row views
 * through a Holder kept in each view's tag. Callers fill the adapter with addSubList and empty it
 * with clear. Neither method notifies observers, so callers must refresh the list view themselves.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobOutSendResumeRecordInfo;

import java.util.ArrayList;
import java.util.List;

public class MyJobseekerOutgingResumeRecordLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;	
	private List<JobOutSendResumeRecordInfo> list;
	
	public MyJobseekerOutgingResumeRecordLvAdapter(Activity act) {		
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<JobOutSendResumeRecordInfo>();
	}

	public void addSubList(List<JobOutSendResumeRecordInfo> sublist){
		list.addAll(sublist);
	}

	public void clear(){
		if(list != null && list.size() > 0){
			list.clear();
		}
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the position, not the record, so getItem gives no access to the data.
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
	public View getView(final int position, View convertView, ViewGroup parent) {	
		Holder holder = null;
		// A new row is inflated and its views are looked up once; recycled rows reuse the Holder
		// stored in their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_resume_record, null);
			holder = new Holder();
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_resume_record_name_tv);
			holder.companyname_tv = (TextView) convertView.findViewById(R.id.item_resume_record_companyname_tv);
			holder.time_tv = (TextView) convertView.findViewById(R.id.item_resume_record_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		JobOutSendResumeRecordInfo info = list.get(position);
		holder.name_tv.setText(info.getJjob());
		holder.companyname_tv.setText(info.getJcompany());
		// The send date is shown exactly as the record holds it, after a fixed label.
		holder.time_tv.setText("发送时间: " + info.getJsenddate());
		
		return convertView;
	}

	public class Holder{
		private TextView name_tv;
		private TextView companyname_tv;
		private TextView time_tv;
		
	}
}
