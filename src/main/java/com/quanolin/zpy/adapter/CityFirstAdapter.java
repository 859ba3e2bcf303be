/*
 * Shows a list of cities as collapsible sections. Each section holds a nested MyListView filled by
 * a CitySecondAdapter, built from that city's sub-list and sharing the caller's Handler. A
 * parallel list of Boolean flags, one per city and all false at construction, records which
 * sections are open. Tapping a header flips its flag and redraws the list.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CityInfo;
import com.quanolin.zpy.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class CityFirstAdapter extends BaseAdapter{
	
	private LayoutInflater inflater=null;
	private Activity act=null;
	private List<CityInfo> list;
	/**
	 * Sized to the city list at construction, so a city added to that list later has no flag, and
	 * getView throws IndexOutOfBoundsException for its position.
	 */
	private List<Boolean> select;
	private Handler handler;

	public CityFirstAdapter(Activity act,List<CityInfo> list,Handler handler) {
		inflater=LayoutInflater.from(act);
		this.act=act;
		this.list=list;
		this.handler=handler;
		select=new ArrayList<Boolean>();
		for (int i = 0; i < list.size(); i++) {
			select.add(false);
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
			convertView = inflater.inflate(R.layout.item_city_first, null);
			holder = new Holder();
			holder.name_tv=(TextView) convertView.findViewById(R.id.item_city_first_tv);
			holder.name_ll=(LinearLayout) convertView.findViewById(R.id.item_city_first_ll);
			holder.name_iv=(ImageView) convertView.findViewById(R.id.item_city_first_iv);
			holder.position_lv=(MyListView) convertView.findViewById(R.id.item_city_first_lv);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		holder.name_tv.setText(list.get(position).getName());
		holder.name_ll.setTag(position);
		holder.name_ll.setOnClickListener(onClickListener);
		
		// A new CitySecondAdapter is built on every bind, so the nested list always matches the
		// city at this position, even on a recycled row.
		CitySecondAdapter rAdapter=new CitySecondAdapter(act, list.get(position).getLists(),handler);
		holder.position_lv.setAdapter(rAdapter);
		// Open sections show the common_top_gray icon and the nested list; closed ones show
		// common_bootom_gray and hide the nested list.
		if (select.get(position)) {
			holder.name_iv.setImageDrawable(act.getResources().getDrawable(R.drawable.common_top_gray));
			holder.position_lv.setVisibility(View.VISIBLE);
		}else {
			holder.name_iv.setImageDrawable(act.getResources().getDrawable(R.drawable.common_bootom_gray));
			holder.position_lv.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	View.OnClickListener onClickListener=new View.OnClickListener() {
		public void onClick(View v) {
			// The tag is the Integer position set in getView. Flipping its flag and calling
			// notifyDataSetChanged reruns getView, which shows or hides that section and leaves
			// the other sections as they were.
			int i=(int)v.getTag();
			if (select.get(i)) {
				select.set(i, false);
			}else {
				select.set(i, true);
			}
			notifyDataSetChanged();
		};
	};
	
	public class Holder {
		private TextView name_tv;
		private LinearLayout name_ll;
		private ImageView name_iv;
		private MyListView position_lv;
	}

}
