/*
 * Backs a list view of matched jobs, one row per entry, showing the job name and a fixed prompt
 * text. addSubList replaces the current contents, while setList swaps in the caller's own list
 * object; getCount and getView read whichever list is current.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.IntelligentMatchingInfo;

import java.util.ArrayList;
import java.util.List;

public class MyEnterpriseIntelligentMatchingLvAdapter extends BaseAdapter {
	private List<IntelligentMatchingInfo> list;
	private LayoutInflater inflater = null;
	private Activity act = null;

	public MyEnterpriseIntelligentMatchingLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<IntelligentMatchingInfo>();
	}

	/**
	 * Clears first, so after each call only the new entries remain.
	 */
	public void addSubList(List<IntelligentMatchingInfo> sublist) {
		clear();
		list.addAll(sublist);
	}
	
	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}
	
	public List<IntelligentMatchingInfo> getList() {
		return list;
	}

	public void setList(List<IntelligentMatchingInfo> list) {
		// Keeps the passed reference without copying, so later clear calls empty the caller's
		// list.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the entry.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Inflates only when no recycled row is offered, and caches the two text views in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_preview_your_resume,
					null);
			holder = new Holder();
			holder.name_tv = (TextView) convertView
					.findViewById(R.id.item_previewyour_resume_name_tv);
			holder.step_tv = (TextView) convertView
					.findViewById(R.id.item_previewyour_resume_step_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		IntelligentMatchingInfo info = list.get(position);
		holder.name_tv.setText(info.getCjob());
		holder.step_tv.setText("查看适合该职位的人才");
		return convertView;
	}

	public class Holder {
		private TextView name_tv, step_tv;
	}
}
