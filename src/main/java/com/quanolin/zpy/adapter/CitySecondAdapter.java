/*
 * Shows a list of CityInfo entries as rows that open and close. Each row shows the entry's name,
 * an arrow icon and a nested MyGridView filled by a CityThirdAdapter built from the entry's
 * sub-list. A boolean list that runs parallel to the entries records which rows are open. Tapping
 * a row header flips its flag, redraws the list and posts a message carrying the tapped CityInfo
 * to the Handler given at construction, which is the same Handler every nested adapter receives.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CityInfo;
import com.quanolin.zpy.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市的adapter
 */
public class CitySecondAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<CityInfo> list;
	/**
	 * One flag per entry, at the same index as list; true means the row is open. It is filled once
	 * in the constructor, so the entry list must keep its initial size.
	 */
	private List<Boolean> select;
	private Handler handler;

	public CitySecondAdapter(Activity act, List<CityInfo> list,
			Handler handler) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		this.list = list;
		this.handler = handler;
		select = new ArrayList<Boolean>();
		for (int i = 0; i < list.size(); i++) {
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_city_second, null);
			holder = new Holder();
			holder.name_tv = (TextView) convertView
					.findViewById(R.id.item_city_second_tv);
			holder.name_ll = (LinearLayout) convertView
					.findViewById(R.id.item_city_second_ll);
			holder.name_iv = (ImageView) convertView
					.findViewById(R.id.item_city_second_iv);
			holder.position_lv = (MyGridView) convertView
					.findViewById(R.id.item_city_second_gv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

        holder.name_tv.setText(list.get(position).getName());

		// The header carries its row index so the single shared listener knows which entry was
		// tapped; it is reset on each bind because recycled views move between positions.
		holder.name_ll.setTag(position);
		holder.name_ll.setOnClickListener(onClickListener);

		CityThirdAdapter rAdapter = new CityThirdAdapter(act, list.get(position)
				.getLists(), handler);
		holder.position_lv.setAdapter(rAdapter);

		// Open rows get the up arrow but show the grid only when the sub-list has items, so an
		// open city with a null or empty sub-list shows just the arrow.
		if (select.get(position)) {
			holder.name_iv.setImageDrawable(act.getResources().getDrawable(
					R.drawable.common_top_gray));
			if (list.get(position).getLists() != null
					&& !list.get(position).getLists().isEmpty()) {
				holder.position_lv.setVisibility(View.VISIBLE);
			} else {
				holder.position_lv.setVisibility(View.GONE);
			}
		} else {
			holder.name_iv.setImageDrawable(act.getResources().getDrawable(
					R.drawable.common_bootom_gray));
			holder.position_lv.setVisibility(View.GONE);
		}
		return convertView;
	}

    public class Holder {
		private TextView name_tv;
		private LinearLayout name_ll;
		private ImageView name_iv;
		private MyGridView position_lv;
	}

    View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int i = (Integer) v.getTag();
			if (select.get(i)) {
				select.set(i, false);
			} else {
				select.set(i, true);
			}
			notifyDataSetChanged();
			Message msg = new Message();
			// Sent on every tap, whether the row opened or closed; what 111 marks it for the
			// handler, and obj is the tapped CityInfo itself.
			msg.what = 111;
			msg.obj = list.get(i);
			handler.sendMessage(msg);
		}
	};


}
