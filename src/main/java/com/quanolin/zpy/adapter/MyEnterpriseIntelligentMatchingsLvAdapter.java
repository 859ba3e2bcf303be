/*
 * Backs a list view of matched candidates. Each row shows the person's name, a sex icon and four
 * text values taken straight from the entry, plus a checkbox that appears only in delete mode.
 * addSubList appends rows and rebuilds a parallel list of false check flags, while setList
 * replaces the rows and leaves the flags alone. getView restores each checkbox from that flag
 * list, and one shared listener records changes back by the position held in the checkbox tag.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.IntelligentMatchingInfos;

import java.util.ArrayList;
import java.util.List;

public class MyEnterpriseIntelligentMatchingsLvAdapter extends BaseAdapter {
	public List<IntelligentMatchingInfos> list;
	private LayoutInflater inflater = null;
	private Activity act = null;
	/**
	 * Static, so one flag list is shared by every instance of this adapter; the constructor resets
	 * it to empty, and index i mirrors row i.
	 */
	private static List<Boolean> isSelected;
	private boolean isDelete;
	
	public MyEnterpriseIntelligentMatchingsLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<IntelligentMatchingInfos>();
		isSelected = new ArrayList<>();
	}
	
	public void addSubList(List<IntelligentMatchingInfos> sublist) {
		list.addAll(sublist);
		initDate();
	}
	
	/**
	 * Every flag goes back to false, so checks made before an append are lost: 4 rows plus 2 added
	 * gives 6 false entries.
	 */
	private void initDate() {
		isSelected = new ArrayList<Boolean>();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				isSelected.add(i, false);
			}
		}
	}
	
	public static List<Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(List<Boolean> isSelected) {
		MyEnterpriseIntelligentMatchingsLvAdapter.isSelected = isSelected;
	}
	
	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}
	
	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public List<IntelligentMatchingInfos> getList() {
		return list;
	}

	public void setList(List<IntelligentMatchingInfos> list) {
		// The flag list is not resized here, yet getView reads a flag for every position below
		// getCount, so the flags must already cover the new list.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Inflates only when no recycled view is offered; later calls reuse the holder stored as
		// the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_intelligent_matchings, null);
			holder = new Holder();
			holder.cb = (CheckBox) convertView.findViewById(R.id.item_intelligent_matchings_cb);
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_intelligent_matchings_name_tv);
			holder.sex_iv = (ImageView) convertView.findViewById(R.id.item_intelligent_matchings_sex_iv);
			holder.money_tv = (TextView) convertView.findViewById(R.id.item_intelligent_matchings_money_tv);
			holder.info_tv = (TextView) convertView.findViewById(R.id.item_intelligent_matchings_info_tv);
			holder.address_tv = (TextView) convertView.findViewById(R.id.item_intelligent_matchings_address_tv);
			holder.position_tv = (TextView) convertView.findViewById(R.id.item_intelligent_matchings_position_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		IntelligentMatchingInfos info = list.get(position);
		holder.name_tv.setText(info.getPperson());
		// Only this exact literal selects the man icon; any other value selects the women icon,
		// and a null value throws.
		if (info.getPsex().equals("男")) {
			holder.sex_iv.setVisibility(View.VISIBLE);
			holder.sex_iv.setImageResource(R.drawable.common_man);
		} else {
			holder.sex_iv.setVisibility(View.VISIBLE);
			holder.sex_iv.setImageResource(R.drawable.common_women);
		}
		// These four values are shown without labels, exactly as the entry holds them.
		holder.money_tv.setText(info.getMoney());
		holder.info_tv.setText(info.getInfos());
		holder.address_tv.setText(info.getPjobaddress1());
		holder.position_tv.setText(info.getPjoboffices());
		
		if(isDelete) {
			holder.cb.setVisibility(View.VISIBLE);
		} else {
			holder.cb.setVisibility(View.GONE);
		}
		// The tag is set before the listener is attached and before setChecked, because setChecked
		// may fire the listener, which must write to this row's slot and not to the slot of the
		// row the recycled view showed last.
		holder.cb.setTag(position);
		holder.cb.setOnCheckedChangeListener(onCheckedChangeListener);
		holder.cb.setChecked(isSelected.get(position));
		return convertView;
	}

	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The tag is read back as the row index, and the new state is logged.
			isSelected.set((Integer) buttonView.getTag(), isChecked);
			Log.d("isSelected", buttonView.getTag() + "");
		}
	};
	
	public class Holder {
		private TextView name_tv, money_tv,info_tv,address_tv,position_tv;
		private ImageView sex_iv;
		private CheckBox cb;
	}
}
