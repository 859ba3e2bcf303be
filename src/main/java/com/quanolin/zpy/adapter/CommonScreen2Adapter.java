/*
 * Shows salary ranges from RegisterOptionSalaryInfo as option cells in item_acc_resumegv1, with
 * one cell highlighted. selectItem starts at 0, so the first range is highlighted until
 * setSelectItem is called. After calling it, the caller must call notifyDataSetChanged for the
 * cells to repaint. addSubList clears the list before adding, so each call swaps in a new set of
 * ranges.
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
import com.quanolin.zpy.model.RegisterOptionSalaryInfo;

import java.util.ArrayList;
import java.util.List;

/**薪资待遇筛选*/
public class CommonScreen2Adapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<RegisterOptionSalaryInfo> list;
	/**
	 * Position of the highlighted range. A negative or too-large value highlights nothing.
	 */
	private int selectItem = 0;

	public CommonScreen2Adapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<>();
	}
	/**
	 * Replaces the ranges instead of appending. The given list must be non-null, because addAll
	 * reads it.
	 */
	public void addSubList(List<RegisterOptionSalaryInfo> list){
		clear();
		this.list.addAll(list);
	}
	public void clear(){
		if(list!=null&&list.size()>0){
			list.clear();
		}
	}
	public List<RegisterOptionSalaryInfo> getList() {
		return list;
	}

	public void setList(List<RegisterOptionSalaryInfo> list) {
		this.list = list;
	}

	public int getSelectItem() {
		return selectItem;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself. Callers fetch the salary bean from getList().
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A cell is inflated and its views cached in the Holder only when there is no recycled
		// view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_acc_resumegv1, null);
			holder = new Holder();
			holder.ll = (LinearLayout) convertView.findViewById(R.id.item_acc_resumegv1_ll);
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_acc_resumegv1_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final RegisterOptionSalaryInfo bean = list.get(position);
		holder.name_tv.setText(bean.getName());
		// The highlighted and plain styles are both applied explicitly, because a reused cell
		// keeps its last style otherwise. Example: moving selectItem from 0 to 3 and notifying
		// restyles cell 0 as plain and cell 3 as highlighted.
		if(selectItem==position){
			holder.ll.setBackgroundResource(R.drawable.common_corners_3_solid_common_white_stroke_common_tone_1);
			holder.name_tv.setTextColor(act.getResources().getColor(R.color.common_tone));
		}else{
			holder.ll.setBackgroundResource(R.drawable.common_corners_3_solid_common_f8);
			holder.name_tv.setTextColor(act.getResources().getColor(R.color.common_six));
		}
		return convertView;
	}
	public class Holder {
		private LinearLayout ll;
		private TextView name_tv;
	}
}
