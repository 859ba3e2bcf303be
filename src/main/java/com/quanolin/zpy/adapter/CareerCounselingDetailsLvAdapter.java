/*
 * List adapter for rows with a name and a time field, starting from four fixed strings that
 * setList can replace wholesale. getView reuses rows through a Holder kept in each view's tag and
 * fills only the name text from the list entry.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;

import java.util.ArrayList;
import java.util.List;

public class CareerCounselingDetailsLvAdapter extends BaseAdapter {

	private List<String> list;
	private LayoutInflater inflater = null;
	private Activity act = null;

	public CareerCounselingDetailsLvAdapter(Activity context) {
		inflater = LayoutInflater.from(context);
		this.act = context;
		list = new ArrayList<String>();

		list.add("陶瓷陶瓷陶瓷陶瓷陶瓷陶瓷陶瓷陶瓷陶瓷陶瓷陶瓷陶瓷陶瓷陶瓷");
		list.add("陶瓷陶瓷陶瓷陶瓷陶瓷陶瓷陶瓷陶瓷陶瓷陶瓷陶瓷陶瓷陶瓷陶瓷");
		list.add("陶瓷");
		list.add("陶瓷");
	}

	/**
	 * Returns the live list, so edits through it change what the adapter shows once the view is
	 * refreshed.
	 */
	public List<String> getList() {
		return list;
	}

	/**
	 * Replaces the reference without copying; a null list would make getCount throw.
	 */
	public void setList(List<String> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the string at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_career_conseling, null);
			holder = new Holder();
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_career_conseling_name_tv);
			holder.time_tv = (TextView) convertView.findViewById(R.id.item_career_conseling_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Only the name is written per row; time_tv keeps whatever the layout or a recycled row
		// already holds.
		holder.name_tv.setText(list.get(position));
		return convertView;
	}

	public class Holder {
		private TextView name_tv;
		private TextView time_tv;
	}

}
