/*
 * Shows industry category titles in a grid and highlights at most one of them. The highlighted
 * index lives in select and is changed from outside through setSelect. getView compares each
 * position with it to pick the text colour and border drawable. addSubList replaces the contents
 * rather than appending to them.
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
import com.quanolin.zpy.activity.IndustryClassificationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业分类,适配器
 */
public class ClassificationOfIndustryGvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<IndustryClassificationInfo> list;
	/**
	 * -1 means nothing is highlighted; any value outside 0 to getCount() - 1 has the same effect.
	 */
	private int select=-1;

	public List<IndustryClassificationInfo> getList() {
		return list;
	}

	public void setList(List<IndustryClassificationInfo> list) {
		this.list = list;
	}

	public int getSelect() {
		return select;
	}

	/**
	 * Only stores the index; the grid shows the change when its cells are next bound.
	 */
	public void setSelect(int select) {
		this.select = select;
	}

	public ClassificationOfIndustryGvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<IndustryClassificationInfo>();
	}
	
	/**
	 * Clearing first makes this a replacement: after the call the grid holds exactly the items of
	 * sublist.
	 */
	public void addSubList(List<IndustryClassificationInfo> sublist) {
		// 添加子分类信息
		clear();
		list.addAll(sublist);
	}
	
	public void clear() {
		// 清空adapter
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
			convertView = inflater.inflate(R.layout.item_industry_gv,
					null);
			holder = new Holder();

			holder.name_tv = (TextView) convertView
					.findViewById(R.id.item_industry_gv_name_tv);
			holder.ll = (LinearLayout) convertView
					.findViewById(R.id.item_industry_gv_ll);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		IndustryClassificationInfo info = list.get(position);
		
		holder.name_tv.setText(info.getHtitle());
		
		// Both branches set colour and background, so a recycled cell never keeps the highlight of
		// another position; with select at 2, cell 2 gets the tone colour and tone border and
		// every other cell gets the grey pair.
		if(select==position){
			holder.name_tv.setTextColor(act.getResources().getColor(R.color.common_tone));
			holder.ll.setBackgroundResource(R.drawable.common_corners_2_solid_common_white_stroke_common_tone_1);
		}else{
			holder.name_tv.setTextColor(act.getResources().getColor(R.color.common_three));
			holder.ll.setBackgroundResource(R.drawable.common_corners_2_solid_common_white_stroke_common_esix_1);
		}
		
		return convertView;
	}

	public class Holder {
		private TextView name_tv;
		private LinearLayout ll;
	}

}
