/*
 * Feeds NearbyPersonnelInfo entries to a list view, one row per person with an identifier, wages,
 * a summary line, address, position, distance, refresh time and a sex icon. addSubList appends, so
 * paging callers keep earlier entries and call clear first to start over; neither method refreshes
 * the view. Which identifier appears depends on global login state read at bind time, so rows
 * already drawn keep their text until they are rebound. Rows are recycled through a Holder kept in
 * the view tag.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.GlobalParams;
import com.quanolin.zpy.R;
import com.quanolin.zpy.model.NearbyPersonnelInfo;

import java.util.ArrayList;
import java.util.List;

public class NearbyPersonnelAdapter extends BaseAdapter {

	private List<NearbyPersonnelInfo> list;
	private LayoutInflater inflater = null;
	private Activity act = null;
	
	public NearbyPersonnelAdapter(Activity act){
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<NearbyPersonnelInfo>();
	}

	/**
	 * Appends without clearing; a null sublist makes ArrayList.addAll throw a
	 * NullPointerException.
	 */
	public void addSubList(List<NearbyPersonnelInfo> sublist){
		list.addAll(sublist);
	}
	public List<NearbyPersonnelInfo> getList() {
		return list;
	}

	public void setList(List<NearbyPersonnelInfo> list) {
		this.list = list;
	}

	/**
	 * The null check guards against a null list installed through setList, and an already empty
	 * list is left untouched.
	 */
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
	 * Returns the position rather than the entry, so item lookups go through getList.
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
			convertView = inflater.inflate(R.layout.item_nearby_personnel, null);
			holder = new Holder();
			
			holder.id_tv = (TextView) convertView.findViewById(R.id.item_nearby_personnel_id_tv);
			holder.sex_iv = (ImageView) convertView.findViewById(R.id.item_nearby_personnel_sex_iv);
			holder.wages_tv = (TextView) convertView.findViewById(R.id.item_nearby_personnel_wages_tv);
			holder.age_tv = (TextView) convertView.findViewById(R.id.item_nearby_personnel_age_tv);
			holder.address_tv = (TextView) convertView.findViewById(R.id.item_nearby_personnel_address_tv);
			holder.position_tv = (TextView) convertView.findViewById(R.id.item_nearby_personnel_position_tv);
			holder.distance_tv = (TextView) convertView.findViewById(R.id.item_nearby_personnel_distance_tv);
			holder.time_tv = (TextView) convertView.findViewById(R.id.item_nearby_personnel_time_tv);
			
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		NearbyPersonnelInfo info = list.get(position);
		
		// Both globals are read on every bind. A non-null TOKEN together with Login_type 2 shows
		// getPperson, and any other combination shows getPid.
		if(GlobalParams.TOKEN != null && GlobalParams.Login_type == 2){
			holder.id_tv.setText(info.getPperson());
		}else{
			holder.id_tv.setText(info.getPid());
		}
		holder.wages_tv.setText(info.getPjobmoneys());
		holder.age_tv.setText(info.getInfos());
		holder.address_tv.setText(info.getPjobaddress1());
		holder.position_tv.setText(info.getPjoboffices());
		holder.distance_tv.setText(info.getDistances());
		holder.time_tv.setText(info.getPrefreshs());
		
		// Only the exact string "男" selects common_man. Any other value, including an empty
		// string, shows common_women, and a null from getPsex throws here.
		if(info.getPsex().equals("男")){
			holder.sex_iv.setImageResource(R.drawable.common_man);
		}else{
			holder.sex_iv.setImageResource(R.drawable.common_women);
		}

		return convertView;
	}

	
	public class Holder{
		
		private TextView id_tv;
		private ImageView sex_iv;
		private TextView wages_tv;
		private TextView age_tv;
		private TextView address_tv;
		private TextView position_tv;
		private TextView distance_tv;
		private TextView time_tv;
	}

}
