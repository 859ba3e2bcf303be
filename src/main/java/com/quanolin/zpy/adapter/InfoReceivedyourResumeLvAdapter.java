/*
 * Lists received-resume notices in item_recuivedyout_resume rows with date, title, a name taken
 * from scontent and the sremark text in the sex label. scontent is read as "id|name": exactly two
 * parts fill the name, and a tap on such a row starts ResumeActivity with the first part as "id"
 * and an empty "rid". The backing list is filled by addSubList or setList and emptied by clear,
 * and the owner must refresh the ListView afterwards.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.ResumeActivity;
import com.quanolin.zpy.model.InfoNoticeInfo;

import java.util.ArrayList;
import java.util.List;

public class InfoReceivedyourResumeLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<InfoNoticeInfo> list;
	/**
	 * Holds the tapped record's split scontent and is overwritten by each click.
	 */
	private String[] content = null;

	public InfoReceivedyourResumeLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<InfoNoticeInfo>();
	}

	/**
	 * 加载数据
	 * 
	 * @param sublist
	 */
	public void addSubList(List<InfoNoticeInfo> sublist) {
		list.addAll(sublist);
	}

	public List<InfoNoticeInfo> getList() {
		return list;
	}

	/**
	 * Shares the caller's list from then on instead of copying it.
	 */
	public void setList(List<InfoNoticeInfo> list) {
		this.list = list;
	}

	/**
	 * 清空数据
	 */
	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// The position, not the record, is returned as the item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_recuivedyout_resume, null);
			holder = new Holder();
			holder.time_tv = (TextView) convertView
					.findViewById(R.id.item_recuivedyour_resume_time_tv);
			holder.ll = (LinearLayout) convertView
					.findViewById(R.id.item_recuivedyour_resume_ll);
			holder.title_tv = (TextView) convertView
					.findViewById(R.id.item_recuivedyour_resume_title_tv);
			holder.name_tv = (TextView) convertView
					.findViewById(R.id.item_recuivedyour_resume_name_tv);
			holder.sex_tv = (TextView) convertView
					.findViewById(R.id.item_recuivedyour_resume_sex_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		InfoNoticeInfo info = list.get(position);
		holder.time_tv.setText(info.getDcreate_date());
		holder.title_tv.setText(info.getStitle());
		// The pipe is escaped because split takes a regex, so "17|Sam" yields ["17","Sam"] and the
		// name label shows "Sam".
		String[] name = info.getScontent().split("\\|");
		// Any other part count leaves the name label untouched.
		if(name.length==2){
			holder.name_tv.setText(name[1]);
		}
		holder.sex_tv.setText(info.getSremark());
		// The position goes into the container's tag so the click handler can look up the record
		// when the tap happens.
		holder.ll.setTag(position);
		holder.ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				content = list.get((Integer) v.getTag()).getScontent()
						.split("\\|");
				// The screen opens only for exactly two parts, so "17|Sam" sends id "17", and "17"
				// alone does nothing.
				if(content.length==2){
					Intent intent = new Intent(act, ResumeActivity.class);
					intent.putExtra("id", content[0]);
					// rid is always sent as an empty string.
					intent.putExtra("rid", "");
					act.startActivity(intent);
				}

			}
		});
		return convertView;
	}

	public class Holder {
		private TextView time_tv, title_tv,age_tv, name_tv, sex_tv,education_tv,address_tv;

		private LinearLayout ll;

	}

}
