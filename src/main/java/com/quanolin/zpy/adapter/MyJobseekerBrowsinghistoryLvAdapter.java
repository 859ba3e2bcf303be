/*
 * A read-only ListView adapter for JobBrowsingRecordInfo rows that shows the job, the company
 * title and a date, and blanks the price field. Data enters through addSubList or setList and
 * leaves through clear. None of these methods refreshes the view, so the caller must notify the
 * adapter afterwards.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobBrowsingRecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 求职者浏览记录
 * 
 *
 */
public class MyJobseekerBrowsinghistoryLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<JobBrowsingRecordInfo> list;

	public MyJobseekerBrowsinghistoryLvAdapter(Activity act) {
		super();
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<JobBrowsingRecordInfo>();
	}
	
	public void addSubList(List<JobBrowsingRecordInfo> sublist) {
		list.addAll(sublist);
	}
	
	public void clear(){
        if (null != list && list.size() > 0) {
            list.clear();
        }
    }

	public List<JobBrowsingRecordInfo> getList() {
		return list;
	}

	public void setList(List<JobBrowsingRecordInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// The position itself is returned as the item; the records are reached through getList().
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		Holder holder = null;
		if (null == convertview) {
			// Inflation and view lookups happen only for a new row; recycled rows take their
			// Holder from the tag.
			convertview = inflater.inflate(R.layout.item_brosing_history, null);
			holder = new Holder();
			holder.name_tv = (TextView) convertview.findViewById(R.id.item_brosing_histtory_name_tv);
			holder.price_tv = (TextView) convertview.findViewById(R.id.item_brosing_histtory_price_tv);
			holder.companyname_tv = (TextView) convertview.findViewById(R.id.item_brosing_histtory_companyname_tv);
			holder.time_tv = (TextView) convertview.findViewById(R.id.item_brosing_histtory_time_tv);
			convertview.setTag(holder);
		} else {
			holder = (Holder) convertview.getTag();
		}
		JobBrowsingRecordInfo info = list.get(position);
		holder.name_tv.setText(info.getJjob());
		// The price is set to empty on every bind, so a recycled row never keeps text from an
		// earlier row.
		holder.price_tv.setText("");
		holder.companyname_tv.setText(info.getCtitle());
		holder.time_tv.setText(info.getJreaddate());
		return convertview;
	}

	public class Holder {
		private TextView name_tv;
		private TextView price_tv;
		private TextView companyname_tv;
		private TextView time_tv;

	}
}
