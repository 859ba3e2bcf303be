/*
 * Binds EnterpriseTopPromotionListInfo records to rows showing job name, status, paid price, show
 * count and click count. Each row also shows a click rate computed from the two counts. addSubList
 * replaces the contents rather than appending to them.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseTopPromotionListInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyEnterpriseTopPromotionLvAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<EnterpriseTopPromotionListInfo> list;
	private Activity act = null;


	public MyEnterpriseTopPromotionLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<EnterpriseTopPromotionListInfo>();
	}

	/**
	 * Clears first, so each call leaves only the given records in the list.
	 */
	public void addSubList(List<EnterpriseTopPromotionListInfo> sublist) {
		clear();
		list.addAll(sublist);
	}

	public void clear() {
		if (list == null || list.size() <= 0) {
			return;
		}
		list.clear();
	}

	/**
	 * @return list
	 */
	public List<EnterpriseTopPromotionListInfo> getList() {
		return list;
	}

	/**
	 * @param list
	 *            要设置的 list
	 */
	public void setList(List<EnterpriseTopPromotionListInfo> list) {
		// Stores the caller's list itself, so later changes to it show up in this adapter.
		this.list = list;
	}

	public class Holder {
		private TextView name_tv;
		private TextView state_tv;
		private TextView tv1;
		private TextView tv2;
		private TextView tv3;
		private TextView tv4;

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
			convertView = inflater.inflate(R.layout.item_top_promotion, null);
			holder = new Holder();
			holder.name_tv = (TextView) convertView
					.findViewById(R.id.item_top_precision_name_tv);
			holder.state_tv = (TextView) convertView
					.findViewById(R.id.item_top_precision_state_tv);
			holder.tv1 = (TextView) convertView
					.findViewById(R.id.item_top_precision_tv1);
			holder.tv2 = (TextView) convertView
					.findViewById(R.id.item_top_precision_tv2);
			holder.tv3 = (TextView) convertView
					.findViewById(R.id.item_top_precision_tv3);
			holder.tv4 = (TextView) convertView
					.findViewById(R.id.item_top_precision_tv4);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		EnterpriseTopPromotionListInfo info = list.get(position);
		holder.name_tv.setText(info.getSjob_name());
		holder.state_tv.setText(info.getSstatu());
		holder.tv1.setText(info.getNpay_price());
		holder.tv2.setText(info.getNshow_time());
		holder.tv3.setText(info.getNclick_time());
		// The show count is compared as the string "0" so the division below never divides by that
		// value. That case prints two decimals, while the computed rate prints one.
		if(info.getNshow_time().equals("0")){
			holder.tv4.setText("0.00%");
		}else{
			// The rate is clicks times 100 over shows: 3 clicks and 40 shows give 300 / 40 = 7.5,
			// shown as "7.5%". Both strings must parse as numbers, or parseDouble throws
			// NumberFormatException.
			double nclick_time = Double.parseDouble(info.getNclick_time());
			double nshow_time = Double.parseDouble(info.getNshow_time());
			double value = nclick_time*100/nshow_time;
			DecimalFormat df = new DecimalFormat("0.0");
			holder.tv4.setText(df.format(value)+"%");
		}
		return convertView;
	}

}
