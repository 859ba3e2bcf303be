/*
 * Fills list rows for system messages from an owned list of JobseekerSystemInfo records, showing
 * time, title and the raw content. Tapping a row's container re-reads that entry's content as
 * "id|other". When it has exactly two parts, it opens ResumeActivity with that id and an empty
 * rid. The list is managed through addSubList, setList and clear. The caller refreshes the view,
 * since none of them notify observers.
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
import com.quanolin.zpy.model.JobseekerSystemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息消息——系统适配器
 * 
 * */
public class JobseekerInfoSystemLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<JobseekerSystemInfo> list;
	/**
	 * One array shared by every row's click handler, replaced on each tap.
	 */
	private String [] content = null;

	public JobseekerInfoSystemLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<JobseekerSystemInfo>();
	}
	/**
	 * Adds to the end of the current entries without clearing.
	 */
	public void addSubList(List<JobseekerSystemInfo> sublist) {
		list.addAll(sublist);
	}
	public List<JobseekerSystemInfo> getList() {
		return list;
	}

	public void setList(List<JobseekerSystemInfo> list) {
		this.list = list;
	}
	public void clear(){
		if(list!=null && list.size()>0){
			list.clear();
		}
	}	
	@SuppressWarnings("unused")
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as a boxed Integer, not the JobseekerSystemInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;

		// The row layout is inflated and its views looked up only for new rows. Recycled rows take
		// the Holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_system_info, null);
			holder = new Holder();
			holder.time_tv = (TextView)convertView.findViewById(R.id.item_recuivedyour_resume_time_tv);
			holder.ll = (LinearLayout)convertView.findViewById(R.id.item_recuivedyour_resume_ll);
			holder.title_tv = (TextView)convertView.findViewById(R.id.item_recuivedyour_resume_title_tv);
			holder.name_tv = (TextView)convertView.findViewById(R.id.item_recuivedyour_resume_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder)convertView.getTag();
		}
		
		JobseekerSystemInfo info = list.get(position);
		holder.time_tv.setText(info.getDcreate_date());
		holder.title_tv.setText(info.getStitle());
		// Unlike the tap handler, the content is shown unsplit, so any pipe and id appear in the
		// row text.
		holder.name_tv.setText(info.getScontent());
		
		// The current position goes on the container's tag, so the click handler reads the entry
		// now bound, even after recycling.
		holder.ll.setTag(position);
		holder.ll.setOnClickListener(new View.OnClickListener() {		
			
			@Override
			public void onClick(View v) {
				content = list.get((Integer)v.getTag()).getScontent().split("\\|");
				// Content such as "42|x" opens the resume for id "42". A one-part or three-part
				// content does nothing on tap.
				if(content.length == 2 ){
					Intent intent = new Intent(act,ResumeActivity.class);
					intent.putExtra("id", content[0]);
					intent.putExtra("rid", "");
					act.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	public class Holder {
		private TextView time_tv,title_tv,name_tv;
		private LinearLayout ll;
	}
}
