/*
 * Backs a single-choice list of MyJobseekerZhidingInfo entries, where each row shows a title, a
 * price, a struck-through second price when the two differ, and a round marker that is filled only
 * for the selected row. Callers replace the whole data set through addSubList and set the chosen
 * index with setSelectItem. Neither method refreshes the view, so callers then call
 * notifyDataSetChanged themselves. getView recycles row views through a Holder stored as the
 * view's tag, so each call must rewrite every field it touches.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.MyJobseekerZhidingInfo;

import java.util.ArrayList;
import java.util.List;

public class MyJobseekerZhidingLvAdapter extends BaseAdapter {

	private List<MyJobseekerZhidingInfo> list;
	private LayoutInflater inflater = null;
	private Activity act = null;
	
	/**
	 * Index of the highlighted row; -1 matches no position, so no row starts selected.
	 */
	private int selectItem = -1;
	
	public MyJobseekerZhidingLvAdapter(Activity act){
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<MyJobseekerZhidingInfo>();
	}
	
	/**
	 * Replaces rather than appends because the old entries are cleared first. Passing the list
	 * object returned by getList empties it before addAll runs, leaving the adapter empty.
	 */
	public void addSubList(List<MyJobseekerZhidingInfo> sublist){
		clear();
		list.addAll(sublist);
	}
	
	public void clear(){
		if(list != null && list.size() > 0){
			list.clear();
		}
	}

	public List<MyJobseekerZhidingInfo> getList() {
		return list;
	}

	/**
	 * Swaps the backing list by reference instead of copying it, so later changes made through the
	 * passed list are what getCount and getView see.
	 */
	public void setList(List<MyJobseekerZhidingInfo> list) {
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

	/**
	 * Returns the position itself, boxed as an Integer, not the entry; callers that need the entry
	 * use getList().get(position).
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_top_promotion_lv, null);
			holder = new Holder();
			
			holder.iv = (ImageView) convertView.findViewById(R.id.item_top_promotion_iv);
			holder.tv1 = (TextView) convertView.findViewById(R.id.item_top_promotion_tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.item_top_promotion_tv2);
			holder.tv2s = (TextView) convertView.findViewById(R.id.item_top_promotion_tv2s);
			holder.tv3 = (TextView) convertView.findViewById(R.id.item_top_promotion_tv3);
			holder.tv4 = (TextView) convertView.findViewById(R.id.item_top_promotion_tv4);
			
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		MyJobseekerZhidingInfo info = list.get(position);
		
		holder.tv1.setText(info.getStitle());
		holder.tv2.setText(info.getNoriginal_price()+"元");
		
		// The plain string comparison decides the second line. For example, getNoriginal_price
		// "80" and getNprice "100" give "80元" and a struck-through "(原价: 100元)". Equal values or
		// an empty getNprice blank the view, so a recycled row keeps no old text.
		if(!info.getNoriginal_price().equals(info.getNprice()) && !info.getNprice().equals("")){
			holder.tv2s.setText("(原价: "+info.getNprice()+"元)");
			holder.tv2s.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
		}else{
			holder.tv2s.setText("");
		}
		
		// Checked on every bind so a recycled view that last showed the selected row is reset to
		// the unselected drawable.
		if(selectItem == position){
			holder.iv.setImageResource(R.drawable.common_round_select);
		}else{
			holder.iv.setImageResource(R.drawable.common_round_noselect);
		}
		
		return convertView;
	}


	
	public class Holder{
		
		private ImageView iv;
		private TextView tv1;
		private TextView tv2;
		private TextView tv2s;
		private TextView tv3;
		private TextView tv4;
	}

}
