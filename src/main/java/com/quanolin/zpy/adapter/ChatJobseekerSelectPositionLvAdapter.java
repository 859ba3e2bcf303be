/*
 * Backs a single-choice list of job positions. The row whose index equals selectItem gets the
 * common_round_select image, and every other row gets common_round_noselect. Callers replace the
 * list with setList or append with addSubList, and change the selection with setSelectItem. None
 * of these refresh the view, so notifyDataSetChanged must follow.
 */
package com.quanolin.zpy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.ChatPositionSiluaoInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatJobseekerSelectPositionLvAdapter extends BaseAdapter{
	
	private LayoutInflater inflater=null;
	/**
	 * Public and replaceable through setList, so getList, addSubList and clear all act on
	 * whichever list was last assigned.
	 */
	public List<ChatPositionSiluaoInfo> list;
	public ChatJobseekerSelectPositionLvAdapter(Context context) {
		this.context=context;
		inflater=LayoutInflater.from(context);
		list=new ArrayList<ChatPositionSiluaoInfo>();
	}
	 private Context context = null;
	
 /**
  * Index of the chosen row; it defaults to 0, so the first row shows as selected until set
  * otherwise.
  */
 private int selectItem = 0;

	public int getSelectItem() {
		return selectItem;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	public List<ChatPositionSiluaoInfo> getList() {
		return list;
	}
	public void setList(List<ChatPositionSiluaoInfo> list) {
		this.list = list;
	}
	
	public void addSubList(List<ChatPositionSiluaoInfo> subList) {
		list.addAll(subList);
	}
	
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
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_select_positions, null);
			holder=new Holder();
			holder.iv=(ImageView) convertView.findViewById(R.id.item_select_position_iv);
			holder.name_tv=(TextView) convertView.findViewById(R.id.item_select_position_name_tv);
			holder.money_tv=(TextView) convertView.findViewById(R.id.item_select_position_money_tv);
			holder.tv1=(TextView) convertView.findViewById(R.id.item_select_position_tv1);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		
		ChatPositionSiluaoInfo info=list.get(position);
		// The title joins the job name and count: "Cashier" with count 3 gives "Cashier(3)".
		holder.name_tv.setText(info.getCjob()+"("+info.getCcount()+")");
		holder.money_tv.setText(info.getCmoney());
		holder.tv1.setText(info.getCjobinfos());
		// Both images are set on every bind because a recycled row may still show the previous
		// row's selection state.
		if (selectItem==position) {
			holder.iv.setImageResource(R.drawable.common_round_select);
		}else {
			holder.iv.setImageResource(R.drawable.common_round_noselect);
		}
		
		return convertView;
	}
	
	
	
	
	public class Holder {
		 private ImageView iv;
		  private TextView  name_tv;
		  private TextView  money_tv;
		  private TextView  tv1;
		  private TextView  tv2;
		  private TextView  tv3;
		  private TextView  tv4;
	}
	
}
