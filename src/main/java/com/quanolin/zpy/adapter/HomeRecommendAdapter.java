/*
 * Shows recommended job positions. The list and a type string are given together through setList.
 * The type only chooses which salary field fills the wage text: "为您推荐" uses getMoney and any other
 * value uses getMoneys. Each row also joins education, experience and address into one line and
 * shows the city name separately.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.HomePositionInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendAdapter extends BaseAdapter{

	private LayoutInflater inflater = null;// 视图容器
	private Activity act = null;
	
	private List<HomePositionInfo> list;
	
	/**
	 * Starts as "", so until setList is called every row would use getMoneys.
	 */
	private String type = "";
	
	public HomeRecommendAdapter(Activity act) {
		super();
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<HomePositionInfo>();
	}
	
	public List<HomePositionInfo> getList() {
		return list;
	}


	/**
	 * Replaces both together so the salary choice always matches the list it was given with; it
	 * does not redraw the view.
	 */
	public void setList(List<HomePositionInfo> list ,String type) {
		this.list = list;
		this.type = type;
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
			convertView = inflater.inflate(R.layout.item_home_recommend, null);
			holder = new Holder();
			holder.position_tv = (TextView) convertView.findViewById(R.id.item_home_recommend_position_tv);
			holder.wages_tv = (TextView) convertView.findViewById(R.id.item_home_recommend_wages_tv);
			holder.education_tv = (TextView) convertView.findViewById(R.id.item_home_recommend_education_tv);
			holder.address_tv = (TextView) convertView.findViewById(R.id.item_home_recommend_address_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		HomePositionInfo info = list.get(position);
		holder.position_tv.setText(info.getCjob());
		// The comparison is exact, so any other string, including "", falls to getMoneys.
		if (type.equals("为您推荐")) {
			holder.wages_tv.setText(info.getMoney());
		} else {
			holder.wages_tv.setText(info.getMoneys());
		}
		// Values "本科", "3年" and "城区" give "本科 | 3年 | 城区"; a null field appears as "null" through
		// string concatenation.
		holder.education_tv.setText(info.getCeducations()+" | "+info.getCexpryears()+" | "+info.getCaddress());
		// The view named for the address shows getCcidname.
		holder.address_tv.setText(info.getCcidname());
		return convertView;
	}
	
	public class Holder {
		private TextView position_tv;
		private TextView wages_tv;
		private TextView education_tv;
		private TextView address_tv;
	}

}
