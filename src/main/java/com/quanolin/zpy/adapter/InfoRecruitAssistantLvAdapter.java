/*
 * Fills list rows for the recruiting-assistant notices from an owned list of InfoNoticeInfo
 * records, showing time, title, full content text and a picture. The list is filled with
 * addSubList, replaced with setList or emptied with clear. None of these methods notify observers,
 * so the caller refreshes the view. Rows carry no click handling; getView only binds data into the
 * cached holder views.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.InfoNoticeInfo;
import com.quanolin.zpy.util.LoadImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息消息——招聘小帮手适配器
 * 
 * */
public class InfoRecruitAssistantLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<InfoNoticeInfo> list;
	
	
	public InfoRecruitAssistantLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<InfoNoticeInfo>();
	}
	/**
	 * Appends without clearing, so pages of results accumulate in arrival order.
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
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, boxed, rather than the InfoNoticeInfo entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;

		// The layout is inflated and its views found only when no recycled row is offered.
		// Recycled rows reuse the Holder kept in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_info_jobassistant, null);
			holder = new Holder();
			holder.time_tv = (TextView)convertView.findViewById(R.id.item_info_jobassistant_time_tv);
			holder.ll = (LinearLayout)convertView.findViewById(R.id.item_info_jobassistant_ll);
			holder.jobassistant_iv = (ImageView)convertView.findViewById(R.id.item_info_jobassistant_iv);
			holder.title_tv = (TextView)convertView.findViewById(R.id.item_info_jobassistant_title_tv);
			holder.content_tv = (TextView)convertView.findViewById(R.id.item_info_jobassistant_content_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder)convertView.getTag();
		}
		InfoNoticeInfo info = list.get(position);
		holder.time_tv.setText(info.getDcreate_date());
		holder.title_tv.setText(info.getStitle());
		// The content is shown whole, without the pipe splitting the other notice adapters apply.
		holder.content_tv.setText(info.getScontent());
		// Called on every bind, including recycled rows, so each row's image view is pointed at
		// the current item's picture.
		LoadImageUtils.loadImage(act, info.getSpic(), holder.jobassistant_iv);
		return convertView;
	}

	public class Holder {
		private TextView time_tv,title_tv,content_tv;
		private ImageView jobassistant_iv;
		private LinearLayout ll;
	}
}
