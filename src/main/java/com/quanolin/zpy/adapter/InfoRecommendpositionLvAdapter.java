/*
 * Fills list rows for the recommended-position notices from an owned list of InfoNoticeInfo
 * records, and opens the position details screen when a row is tapped. Callers fill the list with
 * addSubList, swap it with setList or empty it with clear. None of these methods notify observers,
 * so callers refresh the list view themselves. Each notice's content holds an id and a label
 * separated by a pipe. getView shows the label, and the row's click handler splits the content
 * again to build the Intent.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.PositionDetailsActivity;
import com.quanolin.zpy.model.InfoNoticeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息消息——推荐职位适配器
 * 
 * */
public class InfoRecommendpositionLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<InfoNoticeInfo> list;
	/**
	 * Scratch array shared by every row's click handler; it is overwritten on each tap.
	 */
	private String [] content = null;

	public InfoRecommendpositionLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<InfoNoticeInfo>();
	}
	/**
	 * Appends to the current list without clearing it, so repeated calls add up.
	 */
	public void addSubList(List<InfoNoticeInfo> sublist) {
		list.addAll(sublist);
	}
	public List<InfoNoticeInfo> getList() {
		return list;
	}

	public void setList(List<InfoNoticeInfo> list) {
		this.list = list;
	}
	public void clear(){
		if(list!=null && list.size()>0){
			list.clear();
		}
	}	
	@SuppressWarnings("unused")
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the InfoNoticeInfo at that
		// position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;

		// View holder pattern: the layout is inflated and its child views looked up only for a new
		// row. Recycled rows reuse the holder stored in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_invited, null);
			holder = new Holder();
			holder.time_tv = (TextView)convertView.findViewById(R.id.item_invited_time_tv);
			holder.ll = (LinearLayout)convertView.findViewById(R.id.item_invited_ll);
			holder.title_tv = (TextView)convertView.findViewById(R.id.item_invited_title_tv);
			holder.type_tv = (TextView)convertView.findViewById(R.id.item_invited_type_tv);
			holder.companyname_tv = (TextView)convertView.findViewById(R.id.item_invited_companyname_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder)convertView.getTag();
		}
		
		InfoNoticeInfo info = list.get(position);
		holder.time_tv.setText(info.getDcreate_date());
		holder.title_tv.setText(info.getStitle());
		//分割content
		String text1[]=info.getScontent().split("\\|");//"|"需要转义
		// The type text is set only when a non-empty second part exists. "17|" splits to just
		// ["17"], because split drops trailing empty strings.
		if(text1.length > 1 && !text1[1].equals("")){
			holder.type_tv.setText(text1[1]);
		}
		holder.companyname_tv.setText(info.getSremark());
		// The tag holds the current position so the listener looks up the entry bound now, not the
		// one from when the view was first inflated.
		holder.ll.setTag(position);
		holder.ll.setOnClickListener(new View.OnClickListener() {		
			
			@Override
			public void onClick(View v) {
				Log.i("1", "1");
				content = list.get((Integer)v.getTag()).getScontent().split("\\|");
				// Exactly two parts are needed. "17|Engineer" sends ID "17" and title "Engineer",
				// while "17|Engineer|x" has three parts and starts nothing.
				if(content.length == 2){
					if(content != null){
						Intent intent = new Intent(act,PositionDetailsActivity.class);
						intent.putExtra("ID", content[0]);
						intent.putExtra("title", content[1]);
						act.startActivity(intent);
					}
				}
			}
		});
		return convertView;
	}
	public class Holder {
		private TextView time_tv,title_tv,type_tv,companyname_tv;
		private LinearLayout ll;
	}
}
