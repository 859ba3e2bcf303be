/*
 * Binds resume records to rows that show a title, a review or visibility label and a completion
 * progress bar, with an optional checkbox per row for delete mode. addSubList appends records and
 * resets the selection flags. getView fills recycled rows from list and from those flags. A single
 * checkbox listener writes each toggle back using the row position stored in the checkbox tag. The
 * flags live in a static list, so every instance of this adapter and every caller of getIsSelected
 * share the same list.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobPreviewYouResumeInfo;

import java.util.ArrayList;
import java.util.List;

public class MyJobseekerMyResumeLvAdapter extends BaseAdapter{

	private LayoutInflater inflater = null;
	private Activity act = null;	
	private boolean isDelete;
	/**
	 * Holds one flag per row, indexed like list. Because it is static, creating any new adapter or
	 * running initDate replaces the list that getIsSelected returns.
	 */
	private static List<Boolean> isSelected;
	public List<JobPreviewYouResumeInfo> list;
	
	public List<JobPreviewYouResumeInfo> getList() {
		return list;
	}

	public void setList(List<JobPreviewYouResumeInfo> list) {
		this.list = list;
	}

	public MyJobseekerMyResumeLvAdapter(Activity act) {		
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<JobPreviewYouResumeInfo>();
		isSelected = new ArrayList<Boolean>();
	}

	public void addSubList(List<JobPreviewYouResumeInfo> sublist){
		list.addAll(sublist);
		initDate();
	}
	
	/**
	 * Builds a new flag list sized to the records instead of appending, so earlier selections are
	 * dropped. For example, 2 existing records plus 3 added ones give five false flags.
	 */
	private void initDate(){  
        isSelected = new ArrayList<Boolean>();  
        if (list != null && list.size() > 0) {  
            for(int i=0; i < list.size(); i++) {  
                isSelected.add(false);  
            }  
        }  
    }  
	
	public static List<Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(List<Boolean> isSelected) {
		MyJobseekerMyResumeLvAdapter.isSelected = isSelected;
	}

	/**
	 * Empties only the records; the flags keep their old size until the next addSubList rebuilds
	 * them.
	 */
	public void clear(){
		if(list != null && list.size() > 0){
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
	 * Returns the position itself, not the record; callers reach the record through getList.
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_resume, null);
			holder = new Holder();
			holder.cb = (CheckBox) convertView.findViewById(R.id.item_my_resume_cb);
			holder.state_tv1 = (TextView) convertView.findViewById(R.id.item_my_resume_state_tv1);
			holder.state_tv2 = (TextView) convertView.findViewById(R.id.item_my_resume_state_tv2);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.item_my_resume_progressBar);
			holder.progressBar_tv = (TextView) convertView.findViewById(R.id.item_my_resume_progressBar_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		JobPreviewYouResumeInfo info = list.get(position);
		holder.state_tv1.setText(info.getPtitle());
		// Shows the public label only when both the check and open values are exactly "Y"; any
		// other combination shows the not-yet-reviewed label.
		if(info.getPcheck().equals("Y") && info.getPopen().equals("Y")){
			holder.state_tv2.setText("公开");
		}else{
			holder.state_tv2.setText("简历未审核");
		}
		// pstep must be a plain integer string or parseInt throws; "60" sets the bar progress to
		// 60 and the caption to 60%完善度.
		int step = Integer.parseInt(info.getPstep());
		holder.progressBar.setProgress(step);
		holder.progressBar_tv.setText(info.getPstep() + "%完善度");
		
		if(isDelete){
			holder.cb.setVisibility(View.VISIBLE);
		}else{
			holder.cb.setVisibility(View.GONE);
		}
		
		// The tag is set before setChecked so that any callback setChecked fires writes to this
		// row's position, not the position the recycled view showed before.
		holder.cb.setTag(position);
		holder.cb.setOnCheckedChangeListener(onCheckedChangeListener); 
		holder.cb.setChecked(isSelected.get(position));
		
		return convertView;
	}

	
	
	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

	    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {  
	    	// The tag is the boxed position set in getView, so the flag always matches the row
	    	// currently bound to this checkbox.
	    	isSelected.set((Integer)buttonView.getTag(), isChecked);  
	    	Log.d("isSelected",buttonView.getTag().toString());
	    }  
	};  
	
	
	
	public class Holder{
		private CheckBox cb;
		private TextView state_tv1;
		private TextView state_tv2;
		private ProgressBar progressBar;
		private TextView progressBar_tv;
	}

}
