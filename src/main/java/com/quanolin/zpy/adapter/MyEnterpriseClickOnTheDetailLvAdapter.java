/*
 * Shows click-detail records, one row per entry with its creation date, IP text and price followed
 * by the 元 suffix. addSubList appends to what is already held, so replacing the contents needs
 * clear() first. Rows reuse a Holder kept in the view tag, so the three view lookups run once per
 * inflated row.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterprisePrecisionMarketingClickDetailsInfo;

import java.util.ArrayList;
import java.util.List;

public class MyEnterpriseClickOnTheDetailLvAdapter extends BaseAdapter{
	
	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<EnterprisePrecisionMarketingClickDetailsInfo> list;
	
	public MyEnterpriseClickOnTheDetailLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<>();
	}
	
	/**
	 * Appends without clearing, so adding a second page after the first leaves both in the list.
	 * The ListView reflects the change only after notifyDataSetChanged is called.
	 */
	public void addSubList(List<EnterprisePrecisionMarketingClickDetailsInfo> sublist){
		list.addAll(sublist);
	}
	
	public void clear(){
		if(list!=null&&list.size()>0){
			list.clear();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position number, not the record at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_click_on_the_details, null);
			holder = new Holder();
			holder.date_tv = (TextView) convertView.findViewById(R.id.item_click_on_the_details_date_tv);
			holder.ip_tv = (TextView) convertView.findViewById(R.id.item_click_on_the_details_ip_tv);
			holder.price_tv = (TextView) convertView.findViewById(R.id.item_click_on_the_details_price_tv);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		EnterprisePrecisionMarketingClickDetailsInfo info = list.get(position);
		holder.date_tv.setText(info.getDcreate_date());
		holder.ip_tv.setText(info.getSips());
		// Concatenation turns the price into text whatever its type, so a value of 1.5 shows as
		// 1.5元. A bare int passed to setText would instead be taken as a string resource id.
		holder.price_tv.setText(info.getNpay_price()+"元");
		return convertView;
	}

	/**
	 * Row views cached on first inflation and read back from the tag on reuse.
	 */
	public class Holder{
		private TextView date_tv;
		private TextView ip_tv;
		private TextView price_tv;
	}
}
