/*
 * A ListView adapter for JobAdviceInfo rows that shows the company title, the question, its date
 * and, when an answer exists, a reply block with the answer and its time. Rows are added with
 * addSubList and removed with clear, and neither method refreshes the view. getView shortens long
 * titles and switches the reply block's visibility for each row, because rows are recycled.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobAdviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询管理
 * 
 *
 */
public class MyJobseekerConsultiveManagementLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<JobAdviceInfo> list;

	public MyJobseekerConsultiveManagementLvAdapter(Activity act) {
		super();
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<JobAdviceInfo>();
	}
	
	public void addSubList(List<JobAdviceInfo> sublist) {
		list.addAll(sublist);
	}
	
	public void clear(){
        // Empties the rows only; the caller must notify the adapter for the list on screen to
        // change.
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
		// The position is returned in place of the JobAdviceInfo.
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
			convertview = inflater.inflate(R.layout.item_consultive_management, null);
			holder = new Holder();
			holder.companyname_tv = (TextView) convertview.findViewById(R.id.item_consultive_management_companyname_tv);
			holder.content_tv = (TextView) convertview.findViewById(R.id.item_consultive_management_content_tv);
			holder.time_tv = (TextView) convertview.findViewById(R.id.item_consultive_management_time_tv);
			holder.reply_ll = (LinearLayout) convertview.findViewById(R.id.item_consultive_management_reply_ll);
			holder.reply_content_tv = (TextView) convertview.findViewById(R.id.item_consultive_management_reply_content_tv);
			holder.reply_tiem_tv = (TextView) convertview.findViewById(R.id.item_consultive_management_reply_tiem_tv);
			convertview.setTag(holder);
		} else {
			holder = (Holder) convertview.getTag();
		}
		// getCount bounds position, so this get is within range.
		JobAdviceInfo info = list.get(position);
		 
		// Titles over 16 characters are cut to their first 16 and "..." is added; e.g. a
		// 20-character title is shown as 19 characters.
		if (info.getCtitle().length() <= 16) {
			holder.companyname_tv.setText(info.getCtitle());
		} else {
			holder.companyname_tv.setText(info.getCtitle().substring(0, 16) + "...");
		}
		holder.content_tv.setText(info.getJqustion());
		holder.time_tv.setText(info.getJcreate());
		// Both branches are needed because a recycled row may still show an earlier row's reply
		// block. getJanswer() must not be null, since equals is called on it.
		if (!info.getJanswer().equals("")) {
			holder.reply_ll.setVisibility(View.VISIBLE);
			holder.reply_content_tv.setText(info.getJanswer());
			holder.reply_tiem_tv.setText(info.getNanswer());
		} else {
			holder.reply_ll.setVisibility(View.GONE);
		}
		return convertview;
	}

	public class Holder {
		private TextView content_tv;
		private TextView companyname_tv;
		private TextView time_tv;

		private LinearLayout reply_ll;
		private TextView reply_tiem_tv;
		private TextView reply_content_tv;
	}
}
