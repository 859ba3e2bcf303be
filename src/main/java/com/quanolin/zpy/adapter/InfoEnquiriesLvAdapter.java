/*
 * Shows InfoNoticeInfo records in a ListView using the same item_consuliting_reply row layout and
 * the same fields as the consulting-reply list. Data goes in through addSubList or setList and out
 * through clear, and getView reads each row straight from that list by position. The owner must
 * call notifyDataSetChanged after any of these changes, because nothing here does. Each recycled
 * row carries its Holder as a tag.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.InfoNoticeInfo;

import java.util.ArrayList;
import java.util.List;

public class InfoEnquiriesLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<InfoNoticeInfo> list;

	public InfoEnquiriesLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<InfoNoticeInfo>();
	}

	/**
	 * 加载数据
	 * 
	 * @param sublist
	 */
	public void addSubList(List<InfoNoticeInfo> sublist) {
		list.addAll(sublist);
	}

	public List<InfoNoticeInfo> getList() {
		return list;
	}

	/**
	 * Adopts the given list by reference rather than copying it, so both sides see the same
	 * changes.
	 */
	public void setList(List<InfoNoticeInfo> list) {
		this.list = list;
	}

	/**
	 * 清空数据
	 */
	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Hands back the position itself instead of the stored InfoNoticeInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Only a fresh row is inflated and bound into a new Holder; a recycled row reuses the
		// Holder found in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_consuliting_reply,
					null);
			holder = new Holder();
			holder.time_tv = (TextView) convertView
					.findViewById(R.id.item_consuliting_reply_time_tv);
			holder.ll = (LinearLayout) convertView
					.findViewById(R.id.item_consuliting_reply_ll);
			holder.title_tv = (TextView) convertView
					.findViewById(R.id.item_consuliting_reply_title_tv);
			holder.content_tv = (TextView) convertView
					.findViewById(R.id.item_consuliting_reply_content_tv);
			holder.replytime_tv = (TextView) convertView
					.findViewById(R.id.item_consuliting_replytime_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		InfoNoticeInfo info = list.get(position);
		holder.time_tv.setText(info.getDcreate_date());
		holder.title_tv.setText(info.getStitle());
		holder.content_tv.setText(info.getScontent());
		// Both date labels are filled from getDcreate_date.
		holder.replytime_tv.setText(info.getDcreate_date());
		return convertView;
	}

	public class Holder {
		private TextView time_tv, title_tv, content_tv, replytime_tv;
		private LinearLayout ll;

	}

}
