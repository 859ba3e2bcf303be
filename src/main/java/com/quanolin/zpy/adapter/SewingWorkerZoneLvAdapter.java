/*
 * Backs a ListView of personnel-zone rows built from SewingWorkerZoneInfo items. Pages are
 * appended with addSubList and removed with clear, and the ListView pulls rows through getCount
 * and getView. getView inflates item_worker_zone only when no recycled view is given, caches the
 * child views in a Holder tag, and rebinds name, sex icon, salary, info text, address and position
 * on every call. The name is always taken from getPperson and the address from getPjobaddress1.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.SewingWorkerZoneInfo;

import java.util.ArrayList;
import java.util.List;

//人员专区列表适配器
public class SewingWorkerZoneLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<SewingWorkerZoneInfo> list;

	public SewingWorkerZoneLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		// Starts empty so addSubList can append before any setList call.
		this.list = new ArrayList<SewingWorkerZoneInfo>();
	}

	public void addSubList(List<SewingWorkerZoneInfo> sublist) {
		// No notifyDataSetChanged is sent here; the caller triggers the redraw after appending.
		list.addAll(sublist);
	}

	/**
	 * Clears the same list object, so references previously returned by getList see the empty list
	 * too.
	 */
	public void clear() {
		if (list != null) {
			if(list.size()>0){
				list.clear();
			}
		}
	}

	public List<SewingWorkerZoneInfo> getList() {
		return list;
	}

	public void setList(List<SewingWorkerZoneInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Yields the position, not the item at that position.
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
			convertView = inflater.inflate(R.layout.item_worker_zone, null);
			holder = new Holder();
			holder.name_tv = (TextView) convertView
					.findViewById(R.id.item_worker_zone_name_tv);
			holder.sex_iv = (ImageView) convertView
					.findViewById(R.id.item_worker_zone_sex_iv);
			holder.salary_tv = (TextView) convertView
					.findViewById(R.id.item_worker_zone_salary_tv);
			holder.age_tv = (TextView) convertView
					.findViewById(R.id.item_worker_zone_age_tv);
			holder.address_tv = (TextView) convertView
					.findViewById(R.id.item_worker_zone_address_tv);
			holder.position_tv = (TextView) convertView
					.findViewById(R.id.item_worker_zone_position_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		SewingWorkerZoneInfo info = list.get(position);
		holder.name_tv.setText(info.getPperson());
		// Both branches force the icon visible, so a recycled row always shows one; any value
		// other than "男" gets the women icon, and a null psex throws NullPointerException.
		if (info.getPsex().equals("男")) {
			holder.sex_iv.setVisibility(View.VISIBLE);
			holder.sex_iv.setImageResource(R.drawable.common_man);
		} else {
			holder.sex_iv.setVisibility(View.VISIBLE);
			holder.sex_iv.setImageResource(R.drawable.common_women);
		}
		
		holder.salary_tv.setText(info.getPjobmoneys());
		holder.age_tv.setText(info.getInfos());
		// The address column reads getPjobaddress1.
		holder.address_tv.setText(info.getPjobaddress1());
		holder.position_tv.setText(info.getPjoboffices());
		return convertView;
	}

	public class Holder {
		// 姓名
		private TextView name_tv;
		// 性别
		private ImageView sex_iv;
		// 教育
		private TextView education_tv;
		// 月薪
		private TextView salary_tv;
		// 年龄
		private TextView age_tv;
		// 居住
		private TextView address_tv;
		// 职位
		private TextView position_tv;
		// 工作经验
		private TextView experience_tv;
	}
}
