/*
 * A ListView adapter that shows one row per JobACKInfo, with job, title, date, address and notice
 * text, plus a checkbox that appears only while the delete flag is set. Rows arrive through
 * addSubList, which appends them and then rebuilds a static list of Boolean flags, one false entry
 * per row. getView reads the flag at each position to set the checkbox, and a shared listener
 * writes changes back using the row index stored in the checkbox tag. The flag list is static, so
 * every instance of this class shares it, and each constructor call replaces it.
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
import com.quanolin.zpy.model.JobACKInfo;

import java.util.ArrayList;
import java.util.List;

public class MyJobseekerACKLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<JobACKInfo> list;
	/**
	 * When true, getView shows each row's checkbox; rows already on screen change only when
	 * getView runs again.
	 */
	private boolean isDelete;

	public MyJobseekerACKLvAdapter(Activity act) {
		super();
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<JobACKInfo>();
		isSelected = new ArrayList<Boolean>();
	}

	public List<JobACKInfo> getList() {
		return list;
	}

	public void setList(List<JobACKInfo> list) {
		this.list = list;
	}
	
	public void addSubList(List<JobACKInfo> sublist) {
		list.addAll(sublist);
		// The flags are rebuilt after the append so that there is one per row; earlier check
		// states are lost, e.g. 10 rows with row 3 checked plus 5 new rows gives 15 false flags.
		initDate();
	}
	
	// 初始化数据
	private void initDate() {
		isSelected = new ArrayList<Boolean>();
		if (null != list && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				getIsSelected().add(false);
			}
		}
	}

	// 用来控制CheckBox的选中状况
	private static List<Boolean> isSelected;

	/**
	 * getView and the listener index this list by row position, so it must hold at least
	 * getCount() entries; setList does not resize it.
	 */
	public static List<Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(List<Boolean> isSelected) {
		MyJobseekerACKLvAdapter.isSelected = isSelected;
	}
	
	public void clear(){
        if (null != list && list.size() > 0) {
            // Only the rows are removed; the flag list keeps its old length until the next
            // addSubList.
            list.clear();
        }
    }

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the JobACKInfo; callers that need the record
		// read it from getList().
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}
	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		Holder holder = null;
		// A recycled row reuses the Holder stored in its tag, so findViewById runs only when a row
		// is first inflated.
		if (null == convertview) {
			convertview = inflater.inflate(R.layout.item_ack, null);
			holder = new Holder();
			holder.cb = (CheckBox) convertview.findViewById(R.id.item_ack_cb);
			holder.name_tv = (TextView) convertview.findViewById(R.id.item_ack_name_tv);
			holder.companyname_tv = (TextView) convertview.findViewById(R.id.item_ack_companyname_tv);
			holder.time_tv = (TextView) convertview.findViewById(R.id.item_ack_time_tv);
			holder.address_tv = (TextView) convertview.findViewById(R.id.item_ack_address_tv);
			holder.ask_tv = (TextView) convertview.findViewById(R.id.item_ack_ask_tv);
			convertview.setTag(holder);
		} else {
			holder = (Holder) convertview.getTag();
		}
		JobACKInfo info = list.get(position);
		holder.name_tv.setText(info.getCjob());
		holder.companyname_tv.setText(info.getCtitle());
		holder.time_tv.setText(info.getCdate());
		holder.address_tv.setText(info.getCaddress());
		holder.ask_tv.setText(info.getCnotice());

		// The tag is set before setChecked because setChecked can fire the listener, which must
		// write to this position and not to the one this recycled view last showed.
		holder.cb.setTag(position);
		holder.cb.setOnCheckedChangeListener(onCheckedChangeListener);
		holder.cb.setChecked(getIsSelected().get(position));
		
		if (isDelete) {
			holder.cb.setVisibility(View.VISIBLE);
		} else {
			holder.cb.setVisibility(View.GONE);
		}
		return convertview;
	}

	// CheckBox选中状态改变监听器
	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The cast relies on getView having stored an Integer row index in the tag.
			getIsSelected().set((Integer) buttonView.getTag(), isChecked);
			Log.d("isSelected", buttonView.getTag() + "");
		}
	};

	public class Holder {
		private CheckBox cb;
		private TextView name_tv;
		private TextView companyname_tv;
		private TextView time_tv;
		private TextView address_tv;// 地址
		private TextView ask_tv;
	}
}
