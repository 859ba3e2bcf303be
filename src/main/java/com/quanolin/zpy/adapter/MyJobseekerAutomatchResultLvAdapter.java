/*
 * A read-only ListView adapter that shows one row per JobAutomatchInfo with six text fields and no
 * selection state. addSubList and clear change the backing list, and setList swaps in a new list
 * reference; getCount and getView always read the current one. None of these methods notifies the
 * view, so callers must call notifyDataSetChanged after changing the data.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobAutomatchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 求职者自动匹配结果
 * 
 *
 */
public class MyJobseekerAutomatchResultLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<JobAutomatchInfo> list;

	public MyJobseekerAutomatchResultLvAdapter(Activity act) {
		super();
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<JobAutomatchInfo>();
	}

	public List<JobAutomatchInfo> getList() {
		return list;
	}

	public void setList(List<JobAutomatchInfo> list) {
		this.list = list;
	}
	
	public void addSubList(List<JobAutomatchInfo> sublist) {
		// The rows are appended with no view refresh; the caller triggers it.
		list.addAll(sublist);
	}
	
	public void clear(){
        if (null != list && list.size() > 0) {
            list.clear();
        }
    }

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the JobAutomatchInfo; use getList() to reach the
		// record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		Holder holder = null;
		// A Holder is built only for a newly inflated view; recycled views reuse the one stored in
		// their tag.
		if (null == convertview) {
			convertview = inflater.inflate(R.layout.item_automatch_result, null);
			holder = new Holder();
			holder.name_tv = (TextView) convertview.findViewById(R.id.item_automatch_result_name_tv);
			holder.price_tv = (TextView) convertview.findViewById(R.id.item_automatch_result_price_tv);
			holder.education_tv = (TextView) convertview.findViewById(R.id.item_automatch_result_education_tv);
			holder.experience_tv = (TextView) convertview.findViewById(R.id.item_automatch_result_experience_tv);
			holder.address_tv = (TextView) convertview.findViewById(R.id.item_automatch_result_address_tv);
			// This view, despite its id, is filled with getCtitle() further down, not with an
			// address.
			holder.addresss_tv = (TextView) convertview.findViewById(R.id.item_automatch_result_addresss_tv);
			convertview.setTag(holder);
		} else {
			holder = (Holder) convertview.getTag();
		}
		// getCount bounds position to the list size, so this get stays in range while the list is
		// unchanged between those calls.
		JobAutomatchInfo info = list.get(position);
		holder.name_tv.setText(info.getCjob());
		holder.price_tv.setText(info.getCjobmoney());
		holder.education_tv.setText(info.getCeducation());
		holder.experience_tv.setText(info.getCexpryear());
		holder.address_tv.setText(info.getCaddress());
		holder.addresss_tv.setText(info.getCtitle());
		return convertview;
	}

	public class Holder {
		private TextView name_tv;
		private TextView price_tv;
		private TextView education_tv;
		private TextView experience_tv;
		private TextView address_tv;
		private TextView addresss_tv;
	}
}
