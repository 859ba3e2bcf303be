/*
 * Supplies PositionSearchInfo results to a list view, one row per job with a shortened title,
 * education, experience, two address texts, refresh text, salary and three flag icons. addSubList
 * appends, so successive result pages accumulate until clear is called, and callers redraw with
 * notifyDataSetChanged. getView reuses rows through a Holder in the view tag. It sets every text
 * and each icon's visibility on each bind, so nothing from a previous entry survives recycling.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.PositionSearchInfo;

import java.util.ArrayList;
import java.util.List;

public class PositionSearchLvAdapter extends BaseAdapter {

	private List<PositionSearchInfo> list;
	private LayoutInflater inflater = null;
	private Activity act = null;
	
	public PositionSearchLvAdapter(Activity act){
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<PositionSearchInfo>();
	}
	
	/**
	 * Appends to the existing results without clearing; callers use clear first to start a fresh
	 * result set.
	 */
	public void addSubList(List<PositionSearchInfo> sublist){
		list.addAll(sublist);
	}
	
	public List<PositionSearchInfo> getList() {
		return list;
	}

	public void setList(List<PositionSearchInfo> list) {
		this.list = list;
	}

	public void clear(){
		if(list != null && list.size() > 0){
			list.clear();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the position rather than the entry, so entries are read through getList.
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
			convertView = inflater.inflate(R.layout.item_position_search, null);
			holder = new Holder();
			
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_position_search_name_tvs);
			holder.ji_iv = (ImageView) convertView.findViewById(R.id.item_position_search_ji_iv);
			holder.jing_iv = (ImageView) convertView.findViewById(R.id.item_position_search_jing_iv);
			holder.ding_iv = (ImageView) convertView.findViewById(R.id.item_position_search_ding_iv);
			holder.education_tv = (TextView) convertView.findViewById(R.id.item_position_search_education_tv);
			holder.experience_tv = (TextView) convertView.findViewById(R.id.item_position_search_experience_tv);
			holder.address_tv = (TextView) convertView.findViewById(R.id.item_position_search_address_tv);
			holder.compant_address_tv = (TextView) convertView.findViewById(R.id.item_position_search_compant_address_tv);
			holder.time_tv = (TextView) convertView.findViewById(R.id.item_position_search_time_tv);
			holder.moneys_tv = (TextView) convertView.findViewById(R.id.item_position_search_moneys_tv);
			
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		PositionSearchInfo info = list.get(position);
		
		// Titles of 12 or more characters are cut to the first 12 plus "...". A 12-character title
		// therefore becomes 15 characters, while an 11-character title is shown whole. A null
		// getCjob throws here.
		if(info.getCjob().length() >= 12){
			holder.name_tv.setText(info.getCjob().substring(0, 12)+"...");
		}else{
			holder.name_tv.setText(info.getCjob());
		}
		
		holder.education_tv.setText(info.getCeducations());
		holder.experience_tv.setText(info.getCexpryears());
		holder.address_tv.setText(info.getCaddress());
		holder.compant_address_tv.setText(info.getCcidname());
		holder.time_tv.setText(info.getCrefresh_txt());
		holder.moneys_tv.setText(info.getMoneys());
		
		// Each of the three icons shows only for the exact value "Y". Any other value, including
		// "y" or an empty string, hides it with GONE so the row closes the gap. A null flag throws
		// from equals.
		if(info.getCfocus().equals("Y")){
			holder.ji_iv.setVisibility(View.VISIBLE);
		}else{
			holder.ji_iv.setVisibility(View.GONE);
		}
		
		if(info.getJztype().equals("Y")){
			holder.jing_iv.setVisibility(View.VISIBLE);
		}else{
			holder.jing_iv.setVisibility(View.GONE);
		}
		
		if(info.getZdtype().equals("Y")){
			holder.ding_iv.setVisibility(View.VISIBLE);
		}else{
			holder.ding_iv.setVisibility(View.GONE);
		}

		return convertView;
	}

	
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated; each
	 * recycled view carries its own instance as its tag.
	 */
	public class Holder{
		
		private TextView name_tv;
		private ImageView ji_iv;
		private ImageView jing_iv;
		private ImageView ding_iv;
		private TextView education_tv;
		private TextView experience_tv;
		private TextView address_tv;
		private TextView compant_address_tv;
		private TextView time_tv;
		private TextView moneys_tv;
	}

}
