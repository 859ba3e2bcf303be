/*
 * Shows an enterprise's open positions grouped by category. Each item_position_lv row has a
 * category title and a nested MyListView listing that category's jobs. On every getView a new
 * EnterpriseDetailsPositionInLvAdapter is built, attached to the nested list and filled with the
 * category's job list, so nested adapters are never reused between binds. addSubList replaces the
 * categories shown.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseDetailsList1Info;
import com.quanolin.zpy.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**企业详情招聘职位列表适配器*/
public class EnterpriseDetailsPositionLvAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<EnterpriseDetailsList1Info> list;

	public EnterpriseDetailsPositionLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<>();
	}
	/**
	 * Replaces the categories rather than appending them. The argument must be non-null.
	 */
	public void addSubList(List<EnterpriseDetailsList1Info> list){
		clear();
		this.list.addAll(list);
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
		// Returns the position, not the category bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_position_lv, null);
			holder = new Holder();
			holder.tv = (TextView) convertView.findViewById(R.id.item_position_tv);
			holder.lv = (MyListView) convertView.findViewById(R.id.item_position_lv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final EnterpriseDetailsList1Info info = list.get(position);
		holder.tv.setText(info.getTypes());
		/**企业招聘下二级列表*/
		EnterpriseDetailsPositionInLvAdapter lnLvAdapter = new EnterpriseDetailsPositionInLvAdapter(act);
		holder.lv.setAdapter(lnLvAdapter);
		lnLvAdapter.addSubList(info.getJob_list());
		// Needed because the adapter was set on the nested list before its data was added.
		lnLvAdapter.notifyDataSetChanged();

		return convertView;
	}

	public class Holder {
		private TextView tv;
		private MyListView lv;
	}
}
