/*
 * Shows a list of strings as expandable rows. Tapping a row's header flips its flag in select and
 * invalidates the list; getView then shows or hides a nested MyListView and swaps the arrow image.
 * Each bind gives the nested list a new MyJobseekerCreateResumeSelectPositionInLvAdapter and
 * stores it in inLvAdapter, so that field always refers to the adapter of the row bound most
 * recently.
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

public class MyEnterpriseSelectPositionLvAdapter extends BaseAdapter{
	private LayoutInflater inflater=null;
	private MyJobseekerCreateResumeSelectPositionInLvAdapter inLvAdapter;
	//外部listView的集合
	private List<String> list;
	private Activity act = null;
	/**
	 * Expanded flag per row position. getView reads select.get(position), so it must be at least
	 * as long as list.
	 */
	private List<Boolean> select;
	
	public MyEnterpriseSelectPositionLvAdapter(Activity act){
		inflater=LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<String>();
		select = new ArrayList<Boolean>();
	}
	/**
	 * After appending, adds one false for every entry of the whole list, not just the new ones, so
	 * select can grow longer than list. Only indices below getCount() are read.
	 */
	public void addSubList(List<String> sublist){
		list.addAll(sublist);
		for(int i=0; i<list.size(); i++){
			select.add(false);
		}
	}
	
	/**
	 * Removes the strings only. select keeps its flags, so a position that was expanded before is
	 * still expanded when new data arrives.
	 */
	public void clear() {
		if(list==null||list.size()<=0){
			return;
		}
		list.clear();
	}
	
	/**
	 * @return list
	 */
	public List<String> getList() {
		return list;
	}
	/**
	 * @param list 要设置的 list
	 */
	public void setList(List<String> list) {
		this.list = list;
		// Pads select with false up to the new list size and never shrinks it, so existing flags
		// carry over by position.
		while(select.size()<list.size()){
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
	private class Holder{
		public LinearLayout ll;
		public TextView tv;
		public ImageView iv;
		public MyListView lv;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_select_position, null);
			holder=new Holder();
			holder.ll = (LinearLayout) convertView.findViewById(R.id.item_select_position_ll);
			holder.tv = (TextView) convertView.findViewById(R.id.item_select_position_tv);
			holder.iv = (ImageView) convertView.findViewById(R.id.item_select_position_iv);
			holder.lv = (MyListView) convertView.findViewById(R.id.item_select_position_lv);
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
		holder.tv.setText(list.get(position));
		holder.ll.setTag(position);
		holder.ll.setOnClickListener(onclick);
		// A fresh nested adapter is made on every bind; nothing from a recycled view's nested list
		// carries over.
		inLvAdapter = new MyJobseekerCreateResumeSelectPositionInLvAdapter(act);
		holder.lv.setAdapter(inLvAdapter);
		
		if(select.get(position)){
			holder.lv.setVisibility(View.VISIBLE);
			holder.iv.setImageResource(R.drawable.common_top_gray);
			inLvAdapter.notifyDataSetChanged();
		}else{
			holder.lv.setVisibility(View.GONE);
			holder.iv.setImageResource(R.drawable.common_bootom_gray);
		}
		holder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		return convertView;
	}
	View.OnClickListener onclick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The position comes from the header's tag set in getView. The flag is flipped, and
			// notifyDataSetInvalidated makes every row rebind with the new state.
			if(select.get((Integer) v.getTag())){
				//如果列表已打开，则关闭
				select.set((Integer) v.getTag(), false);
			}else{
				//如果列表已关闭，则打开
				select.set((Integer) v.getTag(), true);
			}
			notifyDataSetInvalidated();
		}
		
	};
}
