/*
 * Turns a list of viewed-applicant records into rows for an enterprise user, each showing name,
 * sex icon, read status, job intention and the date part of the view time. A list of selection
 * flags runs index-parallel to the record list. addSubList appends records and rebuilds the flags,
 * and the checkbox listener writes each row's check state back by position. Checkboxes show only
 * while the delete flag is on, so a setDelete change appears the next time rows are drawn.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseHavaEverSeenInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业用户---投递简历中的已查看列表
 */
public class MyEnterpriseHavaEverSeenLvAdapter extends BaseAdapter {
	public List<EnterpriseHavaEverSeenInfo> list;
	private LayoutInflater inflater = null;
	private Activity act = null;
	/**
	 * Static, so one flag list is shared by every instance of this adapter; entry i holds the
	 * check state of row i.
	 */
	private static List<Boolean> isSelected;
	private boolean isDelete;
	
	public MyEnterpriseHavaEverSeenLvAdapter(Activity activity){
		this.inflater = LayoutInflater.from(activity);
		this.act = activity;
		list = new ArrayList<>();
		isSelected = new ArrayList<>();
	}

	public List<EnterpriseHavaEverSeenInfo> getList() {
		return list;
	}

	public void setList(List<EnterpriseHavaEverSeenInfo> list) {
		this.list = list;
	}

	/**
	 * Rebuilding the flags after appending discards earlier selections, so every row, old and new,
	 * starts unchecked.
	 */
	public void addSubList(List<EnterpriseHavaEverSeenInfo> sublist){
		list.addAll(sublist);
		initDate();
	}
	
	/**
	 * Sizes the flag list to match list, all false; with a null or empty list it is left empty.
	 */
	private void initDate() {
		isSelected = new ArrayList<Boolean>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                isSelected.add(false);
            }
        }
    }
	
	/**
	 * getView reads this list by position, so any replacement must hold at least getCount()
	 * entries.
	 */
	public static List<Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(List<Boolean> isSelected) {
        MyEnterpriseHavaEverSeenLvAdapter.isSelected = isSelected;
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
		this.isDelete = isDelete;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the record; callers get the data through getList().
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder h = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_hava_everseen, null);
			h = new Holder();
			h.cb = (CheckBox) convertView.findViewById(R.id.item_hava_everseen_cb);
			h.name_tv = (TextView) convertView.findViewById(R.id.item_hava_everseen_name_tv);
			h.sex_iv = (ImageView) convertView.findViewById(R.id.item_hava_everseen_sex_iv);
			h.state_tv = (TextView) convertView.findViewById(R.id.item_hava_everseen_state_tv);
			h.intention_tv = (TextView) convertView.findViewById(R.id.item_hava_everseen_intention_tv);
			h.time_tv = (TextView) convertView.findViewById(R.id.item_hava_everseen_time_tv);
			convertView.setTag(h);
		}else{
			h = (Holder) convertView.getTag();
		}
		
		EnterpriseHavaEverSeenInfo info = list.get(position);
		h.name_tv.setText(info.getPperson());
		// Any sex value other than that exact string gets the second icon.
		if(info.getPsex().equals("男")){
		h.sex_iv.setVisibility(View.VISIBLE);
		h.sex_iv.setImageResource(R.drawable.common_man);
		}else{
		h.sex_iv.setVisibility(View.VISIBLE);
		h.sex_iv.setImageResource(R.drawable.common_women);	
		}
		if(info.getJisreadtel().equals("Y")){
			h.state_tv.setText("已查阅");
		}else  {
			h.state_tv.setText("未查阅");
		}
		
		h.intention_tv.setText("求职意向: " + info.getJob());
		// Keeps only the text before the first space, so a value of the form "day time" shows just
		// the day part.
		String[] time = info.getJreaddate().split(" ");
		if(!time[0].equals("")) {
		h.time_tv.setText("查看时间: " + time[0]);
		}
		if (isDelete) {
			h.cb.setVisibility(View.VISIBLE);
		} else {
			h.cb.setVisibility(View.GONE);
		}
		// The tag is set before the listener and setChecked so that, in a recycled row, the check
		// callback writes to this position's flag rather than the previous row's.
		h.cb.setTag(position);
		h.cb.setOnCheckedChangeListener(onCheckedChangeListener);
		h.cb.setChecked(isSelected.get(position));
		return convertView;
	}
	
	 CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener(

	            ) {
	        @Override
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	            // The tag carries the row position set in getView, which maps the checkbox back to
	            // its flag.
	            isSelected.set((Integer) buttonView.getTag(), isChecked);
	             Log.d("isSelected", buttonView.getTag().toString());

	        }
	    };
	
	/**
	 * Stored as the row view's tag so the findViewById lookups run only when a row is first
	 * inflated.
	 */
	public class Holder {
		private TextView name_tv,state_tv,intention_tv,time_tv;
		private ImageView sex_iv,new_iv;
		private CheckBox cb;
	}


}
