/*
 * Binds EnterprisePrecisionMarketingDetailInfo records to report rows showing create date, click
 * count and paid price. Records are appended with addSubList or replaced with setList. Every bind
 * rebuilds the row from list.get(position).
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterprisePrecisionMarketingDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class MyEnterpriseViewReportLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private List<EnterprisePrecisionMarketingDetailInfo> list;
	private Activity act = null;

	public MyEnterpriseViewReportLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<EnterprisePrecisionMarketingDetailInfo>();
	}
	public List<EnterprisePrecisionMarketingDetailInfo> getList() {
		return list;
	}
	/**
	 * Keeps the caller's list itself, so addSubList and clear change that list too.
	 */
	public void setList(List<EnterprisePrecisionMarketingDetailInfo> list) {
		this.list = list;
	}
	
	/**
	 * Appends to the current records; call clear first to replace them.
	 */
	public void addSubList(List<EnterprisePrecisionMarketingDetailInfo> sublist) {
		list.addAll(sublist);
	}
	
	public void clear() {
		if (list == null || list.size() <= 0) {
			return;
		}
		list.clear();
	}
	
	public class Holder {
		private TextView time_tv;
		private TextView number_tv;
		private TextView money_tv;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the record.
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
			convertView = inflater.inflate(R.layout.item_view_report, null);
			holder = new Holder();
			holder.time_tv = (TextView) convertView
					.findViewById(R.id.item_view_report_time_tv);
			holder.number_tv = (TextView) convertView
					.findViewById(R.id.item_view_report_number_tv);
			holder.money_tv = (TextView) convertView
					.findViewById(R.id.item_view_report_money_tv);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		EnterprisePrecisionMarketingDetailInfo info = list.get(position);
		
		// Only the part of the create date before the first space is shown; if that part is empty,
		// time_tv is left unchanged.
		String[] times = info.getDcreate_date().split(" ");
		if (!times[0].equals("")) {
			holder.time_tv.setText(times[0]);
		}
		
		// The values are shown as given, with 次 and 元 appended and no number formatting.
		holder.number_tv.setText(info.getNclick_time()+"次");
		holder.money_tv.setText(info.getNpay_price()+"元");
		return convertView;
	}

}
