/*
 * Binds NearbyPositionInfo entries to rows showing job name, wages, company title, distance,
 * refresh time, and a FlowLayout filled with one small TextView per tag. The tag text comes from a
 * single pipe-separated string, which getView splits and inflates afresh on every bind. addSubList
 * appends to the current data, so callers reset with clear and then call notifyDataSetChanged to
 * redraw. Rows are recycled through a Holder in the view tag.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.NearbyPositionInfo;
import com.quanolin.zpy.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class NearbyRecruitAdapter extends BaseAdapter {

	private List<NearbyPositionInfo> list;
	private LayoutInflater inflater = null;
	private Activity act = null;
	
	public NearbyRecruitAdapter(Activity act){
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<NearbyPositionInfo>();
	}

	public void addSubList(List<NearbyPositionInfo> sublist){
		list.addAll(sublist);
	}
	public List<NearbyPositionInfo> getList() {
		return list;
	}

	public void setList(List<NearbyPositionInfo> list) {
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
			convertView = inflater.inflate(R.layout.item_nearby_recruit, null);
			holder = new Holder();
			
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_nearby_recruit_name_tv);
			holder.wages_tv = (TextView) convertView.findViewById(R.id.item_nearby_recruit_wages_tv);
			holder.company_tv = (TextView) convertView.findViewById(R.id.item_nearby_recruit_company_tv);
			holder.fuli_fl = (FlowLayout) convertView.findViewById(R.id.item_nearby_recruit_fuli_tv);
			holder.distance_tv = (TextView) convertView.findViewById(R.id.item_nearby_recruit_distance_tv);
			holder.time_tv = (TextView) convertView.findViewById(R.id.item_nearby_recruit_time_tv);
			
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		NearbyPositionInfo info = list.get(position);
		
		holder.name_tv.setText(info.getCjob());
		holder.wages_tv.setText(info.getCjobmoneys());
		holder.company_tv.setText(info.getCtitle());
		holder.distance_tv.setText(info.getDistances());
		holder.time_tv.setText(info.getCrefreshs());
		
		// Emptied before refilling because a recycled row still holds the previous entry's tag
		// views.
		holder.fuli_fl.removeAllViews();
		// An empty string yields no tags. Without this check, split would return one empty element
		// and show a blank tag.
		if(!info.getCfls().equals("")){
			// The pipe is escaped because split takes a regular expression. For example, "A|B|C"
			// gives tags A, B and C, and "A||B" gives an empty middle tag.
			String[] array = info.getCfls().split("\\|");
			
			for(String str: array){
				// Passing the FlowLayout as parent with attachToRoot false applies the XML layout
				// params without attaching the view; addView on the next lines attaches it.
				TextView textView = (TextView) inflater.inflate(R.layout.item_nearby_recruit_tv, holder.fuli_fl, false);
				textView.setText(str);
				holder.fuli_fl.addView(textView);
			}
		}

		return convertView;
	}

	
	public class Holder{
		
		private TextView name_tv;
		private TextView wages_tv;
		private TextView company_tv;
		private FlowLayout fuli_fl;
		private TextView distance_tv;
		private TextView time_tv;
	}

}
