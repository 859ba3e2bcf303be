/*
 * Lists saved job postings with job title, pay, company, expiry and save date, plus a per-row
 * checkbox that is shown only in delete mode. addSubList appends postings and rebuilds the
 * selection flags, all set to false. getView reads each posting and its flag by position. One
 * listener shared by every checkbox records toggles into the flags through the position kept in
 * the checkbox tag. The flags are a static list, so all instances and the static getIsSelected
 * accessor share one list, which is replaced whenever an adapter is created or addSubList runs.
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
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobPositionCollectListInfo;

import java.util.ArrayList;
import java.util.List;

public class MyJobseekerPositionCollectListLvAdapter extends BaseAdapter{

	private LayoutInflater inflater = null;
	private Activity act = null;	
	private boolean isDelete;
	private static List<Boolean> isSelected;
	public List<JobPositionCollectListInfo> list;
	
	public List<JobPositionCollectListInfo> getList() {
		return list;
	}

	/**
	 * Replaces the records without touching the flags; getView reads isSelected.get(position), so
	 * the flag list must be at least as long as the new records.
	 */
	public void setList(List<JobPositionCollectListInfo> list) {
		this.list = list;
	}

	public MyJobseekerPositionCollectListLvAdapter(Activity act) {		
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<JobPositionCollectListInfo>();
		isSelected = new ArrayList<Boolean>();
	}

	public void addSubList(List<JobPositionCollectListInfo> sublist){
		list.addAll(sublist);
		initDate();
	}
	
	/**
	 * Recreates the flag list sized to the records, dropping earlier checks; for example, 4
	 * postings give four false flags.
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
		MyJobseekerPositionCollectListLvAdapter.isSelected = isSelected;
	}

	public void clear(){
		if(list != null && list.size() > 0){
			list.clear();
		}
	}
	
	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		// Only changes checkbox visibility on the next getView; the list view must be refreshed
		// before the change shows.
		this.isDelete = isDelete;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the posting; postings are read through getList.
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
			convertView = inflater.inflate(R.layout.item_position_collect_list, null);
			holder = new Holder();
			holder.cb = (CheckBox) convertView.findViewById(R.id.item_position_collect_list_cb);
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_position_collect_list_name_tv);
			holder.price_tv = (TextView) convertView.findViewById(R.id.item_position_collect_list_price_tv);
			holder.companyname_tv = (TextView) convertView.findViewById(R.id.item_position_collect_list_companyname_tv);
			holder.havatime_tv = (TextView) convertView.findViewById(R.id.item_position_collect_list_havatime_tv);
			holder.collecttime_tv = (TextView) convertView.findViewById(R.id.item_position_collect_list_collecttime_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		JobPositionCollectListInfo info = list.get(position);
		holder.name_tv.setText(info.getCjob());
		holder.price_tv.setText(info.getMoneys());
		holder.companyname_tv.setText(info.getCtitle());
		// Keeps only the part before the first space, so a date-and-time value shows just its date
		// part. An empty value splits into one empty element, and the label is then left as it
		// was.
		String[] time1 = info.getJenddate().split(" ");
		if(!time1[0].equals("")){
			holder.havatime_tv.setText("有效时间: " + time1[0]);
		}
		
		String[] time2 = info.getJcreatedate().split(" ");
		if(!time2[0].equals("")){
			holder.collecttime_tv.setText("收藏时间: " + time2[0]);
		}
		// Checkbox visibility follows the delete-mode flag, which is read on every bind.
		if(isDelete){
			holder.cb.setVisibility(View.VISIBLE);
		}else{
			holder.cb.setVisibility(View.GONE);
		}
		
		// The tag is set before setChecked so that a callback fired by setChecked updates this
		// row's flag, not the flag of the row the recycled view held before.
		holder.cb.setTag(position);
		holder.cb.setOnCheckedChangeListener(onCheckedChangeListener); 
		holder.cb.setChecked(isSelected.get(position));
		
		return convertView;
	}

	
	
	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

	    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {  
	    	// Maps the tag back to a position, so a row's check state survives view recycling and
	    	// is restored from the flags on the next bind.
	    	isSelected.set((Integer)buttonView.getTag(), isChecked);  
	    	Log.d("isSelected",buttonView.getTag().toString());
	    }  
	};  
	
	
	
	public class Holder{
		private CheckBox cb;
		private TextView name_tv;
		private TextView price_tv;
		private TextView companyname_tv;
		private TextView havatime_tv;
		private TextView collecttime_tv;

	}

}
