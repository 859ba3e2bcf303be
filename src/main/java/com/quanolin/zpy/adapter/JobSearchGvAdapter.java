/*
 * Fills a grid of job-category labels from an owned list of strings. The constructor seeds that
 * list with fixed entries, and setList can replace it. Each cell shows one string, reused through
 * a cached holder.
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
 * 搜索职位——热门职位类别上文
 * 
 * */
public class JobSearchGvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<String> list;

	public JobSearchGvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		// Seeded with twelve labels in three groups of four, so the grid shows twelve cells until
		// setList replaces the list.
		list = new ArrayList<String>();
		list.add("计算机it类");
		list.add("计算机it类");
		list.add("计算机it类");
		list.add("计算机it类");
		list.add("销售类");
		list.add("销售类");
		list.add("销售类");
		list.add("销售类");
		list.add("电子通讯/电器/电子技术");
		list.add("电子通讯/电器");
		list.add("电子通讯/电器");
		list.add("电子通讯/电器");
		
	}
	public List<String> getList() {
		return list;
	}

	public void setList(List<String> list) {
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, boxed, not the label string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;

		// New cells are inflated once. Recycled cells reuse the Holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_job_search, null);
			holder = new Holder();
			
			holder.name_tv = (TextView)convertView.findViewById(R.id.job_search_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder)convertView.getTag();
		}

		// Shows the string at this index. The list size from getCount bounds the positions the
		// grid asks for.
		holder.name_tv.setText(list.get(position));

		return convertView;
	}

	public class Holder {
		private TextView name_tv;
	}
}
