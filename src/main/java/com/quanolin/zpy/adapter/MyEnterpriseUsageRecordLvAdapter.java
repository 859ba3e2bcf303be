/*
 * Binds EnterpriseUsageRecordInfo records to rows showing type, remark and date, each copied
 * straight from the record with no formatting. Callers fill the adapter with addSubList or setList
 * and empty it with clear.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseUsageRecordInfo;

import java.util.ArrayList;
import java.util.List;

public class MyEnterpriseUsageRecordLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	private List<EnterpriseUsageRecordInfo> list;

	private Activity act = null;

	public MyEnterpriseUsageRecordLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<EnterpriseUsageRecordInfo>();
	}

	/**
	 * Appends to the current list, so repeated calls accumulate records; call clear first to
	 * replace them.
	 */
	public void addSubList(List<EnterpriseUsageRecordInfo> sublist) {
		// 外部listview的内容添加
		list.addAll(sublist);
	}

	/**
	 * A null or empty list returns early instead of throwing.
	 */
	public void clear() {
		if (list == null || list.size() <= 0) {
			return;
		}
		list.clear();
	}

	/**
	 * @return list
	 */
	public List<EnterpriseUsageRecordInfo> getList() {
		return list;
	}

	/**
	 * @param list
	 *            要设置的 list
	 */
	public void setList(List<EnterpriseUsageRecordInfo> list) {
		// Keeps the caller's list itself, so later addSubList and clear calls change the caller's
		// list too.
		this.list = list;
	}

	public class Holder {
		private TextView way_tv;
		private TextView remark_tv;
		private TextView time_tv;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the record; use getList() to reach records.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// The three TextViews are looked up only for a new view; recycled views reuse the Holder
		// stored in their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_usage_rescord, null);
			holder = new Holder();
			holder.way_tv = (TextView) convertView
					.findViewById(R.id.item_usage_record_way_tv);
			holder.remark_tv = (TextView) convertView
					.findViewById(R.id.item_usage_record_remark_tv);
			holder.time_tv = (TextView) convertView
					.findViewById(R.id.item_usage_record_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		EnterpriseUsageRecordInfo info = list.get(position);
		holder.way_tv.setText(info.getCtype());
		holder.remark_tv.setText(info.getCremark());
		holder.time_tv.setText(info.getCdate());
		return convertView;
	}

}
