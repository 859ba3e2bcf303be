/*
 * Shows one row per resume: its title, plus a second line chosen by the type fixed at
 * construction. That line is a prompt to view suitable jobs when type is "自动匹配", and the
 * completeness percentage otherwise.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobPreviewYouResumeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 自主简历建立
 * 
 */
public class MyJobseekerPreviewyourResumeLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private List<JobPreviewYouResumeInfo> list;
	private Activity act = null;
	private String type = "";

	public MyJobseekerPreviewyourResumeLvAdapter(Activity act, String type) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		this.type = type;
		this.list = new ArrayList<JobPreviewYouResumeInfo>();
	}

	/**
	 * Replaces the contents: clear() empties list, then every item of sublist is added.
	 */
	public void addSubList(List<JobPreviewYouResumeInfo> sublist) {
		clear();
		list.addAll(sublist);
	}

	public void clear() {
		if (this.list != null && this.list.size() > 0) {
			this.list.clear();
		}
	}

	public List<JobPreviewYouResumeInfo> getList() {
		return list;
	}

	/**
	 * Keeps the caller's list object itself, so a later addSubList or clear also empties that
	 * list.
	 */
	public void setList(List<JobPreviewYouResumeInfo> list) {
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

	public class Holder {
		private TextView name_tv;
		private TextView step_tv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_preview_your_resume, null);
			holder = new Holder();
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_previewyour_resume_name_tv);
			holder.step_tv = (TextView) convertView.findViewById(R.id.item_previewyour_resume_step_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		JobPreviewYouResumeInfo info = list.get(position);
		holder.name_tv.setText(info.getPtitle());
		if (type.equals("自动匹配")) { // 自动匹配时提示查看适合的工作，否则显示完善度
			holder.step_tv.setText("查看适合该简历工作");
		} else {
			// For example, a pstep of 80 is shown as "80%完善度".
			holder.step_tv.setText(info.getPstep() + "%完善度");
		}
		return convertView;
	}
}
