/*
 * Builds a fixed list of eight identical labels in the constructor and shows one label per row.
 * Nothing can change the list afterwards, so the count is always eight.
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

/**
 * 首页探索精彩
 *
 */
public class HomeFindAdapter extends BaseAdapter{

	private LayoutInflater inflater = null;// 视图容器
	private Activity act = null;
	
	/**
	 * Filled only in the constructor, with no setter or getter, so the rows never change.
	 */
	private List<String> list;

	public HomeFindAdapter(Activity act) {
		super();
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<String>();
		
		list.add("快递员");
		list.add("快递员");
		list.add("快递员");
		list.add("快递员");
		list.add("快递员");
		list.add("快递员");
		list.add("快递员");
		list.add("快递员");
		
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
			// The single TextView is cached in the Holder tag so recycled rows reuse it.
			convertView = inflater.inflate(R.layout.item_home_find, null);
			holder = new Holder();
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_home_find_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Each row shows the string at its position directly.
		holder.name_tv.setText(list.get(position));
		return convertView;
	}
	
	public class Holder {
		private TextView name_tv;
	}

}
