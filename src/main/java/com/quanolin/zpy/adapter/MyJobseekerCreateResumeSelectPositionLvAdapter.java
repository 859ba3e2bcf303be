/*
 * A ListView adapter that shows one header row per position-type string, each with an arrow and a
 * nested MyListView that expands or collapses. The select list holds one expanded flag per index.
 * A header click toggles the flag at the index stored in the header tag and invalidates the data
 * set, and getView then shows or hides the nested list and swaps the arrow image. Each getView
 * call gives the nested list a new inner adapter built from the activity alone.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建简历 求职期望 职位类型
 * 
 *
 */
public class MyJobseekerCreateResumeSelectPositionLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<String> list;
	private MyJobseekerCreateResumeSelectPositionInLvAdapter inLvAdapter;
	/**
	 * Expanded flags, read by getView and flipped by onclick at each row index.
	 */
	private List<Boolean> select;

	public MyJobseekerCreateResumeSelectPositionLvAdapter(Activity act) {
		super();
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<String>();
		select = new ArrayList<Boolean>();
	}

	/**
	 * One false is added for every entry of the whole list after the append, so the flags grow
	 * faster than the rows: adding 3 to an empty list gives 3 flags, and adding 2 more gives 8.
	 * getView reads only the first getCount() of them.
	 */
	public void addSubList(List<String> sublist) {
		list.addAll(sublist);
		for (int i = 0; i < list.size(); i++) {
			select.add(false);
		}
	}

	public void clear() {
		// The expanded flags are kept, so a later addSubList appends after the old ones.
		if (null != list && list.size() > 0) {
			list.clear();
		}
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
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 封装孩子的布局
	private class Holder {
		public LinearLayout ll;
		public TextView tv;
		public MyListView lv;
		public ImageView iv;
	}

	/**
	 * Flips the expanded flag at the tag's row index; notifyDataSetInvalidated makes the ListView
	 * rebuild its rows so getView redraws the arrow and the nested list.
	 */
	View.OnClickListener onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (select.get((Integer) v.getTag())) {
				select.set((Integer) v.getTag(), false);
			} else {
				select.set((Integer) v.getTag(), true);
			}
			MyJobseekerCreateResumeSelectPositionLvAdapter.this.notifyDataSetInvalidated();
		}
	};

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		Holder holder = null;
		if (null == convertview) {
			convertview = inflater.inflate(R.layout.item_select_position, null);
			holder = new Holder();
			holder.ll = (LinearLayout) convertview.findViewById(R.id.item_select_position_ll);
			holder.tv = (TextView) convertview.findViewById(R.id.item_select_position_tv);
			holder.iv = (ImageView) convertview.findViewById(R.id.item_select_position_iv);
			holder.lv = (MyListView) convertview.findViewById(R.id.item_select_position_lv);
			// 缓存布局组件
			convertview.setTag(holder);
		} else {
			holder = (Holder) convertview.getTag();
		}
		holder.tv.setText(list.get(position));
		// The tag gives onclick the row index; it is reset on every bind because header views are
		// recycled.
		holder.ll.setTag(position);
		holder.ll.setOnClickListener(onclick);
		// A fresh inner adapter is made on every bind, and the field keeps only the latest one.
		inLvAdapter = new MyJobseekerCreateResumeSelectPositionInLvAdapter(act);
		holder.lv.setAdapter(inLvAdapter);
		// An expanded row shows the nested list with the top arrow; a collapsed row hides it and
		// shows the bottom arrow.
		if (select.get(position)) {
			holder.lv.setVisibility(View.VISIBLE);
			holder.iv.setImageResource(R.drawable.common_top_gray);
			inLvAdapter.notifyDataSetChanged();
		} else {
			holder.lv.setVisibility(View.GONE);
			holder.iv.setImageResource(R.drawable.common_bootom_gray);
		}

		// Clicks on nested items run an empty handler, so they change no state in this adapter.
		holder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

		return convertview;
	}
}
