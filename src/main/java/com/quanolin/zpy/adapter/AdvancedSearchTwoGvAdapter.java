/*
 * Grid adapter that shows a fixed list of labels, one TextView per cell. getView recycles cells by
 * storing a Holder in the view's tag, so each cell's TextView is looked up only once.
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

public class AdvancedSearchTwoGvAdapter extends BaseAdapter {

	private List<String> list;
	private LayoutInflater inflater = null;
	private Activity act = null;
	
	public AdvancedSearchTwoGvAdapter(Activity context){
		
		inflater = LayoutInflater.from(context);
		this.act = context;
		
		// The list is built once here and cannot be changed from outside, so getCount is always 8;
		// repeated labels show as separate cells.
		list = new ArrayList<String>();
		list.add("计算机业(IT类)");
		list.add("计算机业");
		list.add("计算机业");
		list.add("金融/保险/证券");
		list.add("计算机业(IT类)");
		list.add("计算机业(IT类)");
		list.add("计算机业(IT类)");
		list.add("计算机业(IT类)");
		
		
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as a boxed Integer rather than the label, so callers get an index,
		// not the text.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder ;
		// A recycled convertView already carries its Holder in its tag; only a brand-new view is
		// inflated and bound.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_advanced_search_two, null);
			holder = new Holder();
			holder.name_tv = (TextView)convertView.findViewById(R.id.advanced_search_two_name_tv);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		holder.name_tv.setText(list.get(position));
		return convertView;
	}
	
	public class Holder {
		private TextView name_tv;
	}

}
