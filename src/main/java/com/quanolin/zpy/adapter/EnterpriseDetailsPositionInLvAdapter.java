/*
 * Renders the jobs in one category of an enterprise's detail page as item_position_in_lv rows, and
 * opens PositionDetailsActivity when a row is tapped. EnterpriseDetailsPositionLvAdapter creates
 * one of these for each category row and fills it with addSubList, which replaces the content.
 * Each row shows job name, pay, education, experience, age range and refresh time. The click
 * listener is attached again on every bind and holds the bean for that bind. Because of this, a
 * recycled row always opens the job it is currently showing.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.PositionDetailsActivity;
import com.quanolin.zpy.model.EnterpriseDetailsList2Info;

import java.util.ArrayList;
import java.util.List;

/**企业详情招聘职位二级列表适配器*/
public class EnterpriseDetailsPositionInLvAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<EnterpriseDetailsList2Info> list;

	public EnterpriseDetailsPositionInLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<>();
	}
	/**
	 * Clears before adding, so the list holds only the jobs from the latest call. The argument
	 * must be non-null.
	 */
	public void addSubList(List<EnterpriseDetailsList2Info> list){
		clear();
		this.list.addAll(list);
	}
	public List<EnterpriseDetailsList2Info> getList() {
		return list;
	}

	public void setList(List<EnterpriseDetailsList2Info> list) {
		this.list = list;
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
		// Returns the position, not the job bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A row is inflated and its views cached in the Holder only when there is no view to
		// recycle.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_position_in_lv, null);
			holder = new Holder();
			holder.lv_ll = (LinearLayout) convertView.findViewById(R.id.item_position_in_lv_ll);
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_position_in_lv_name_tv);
			holder.ji_iv = (ImageView) convertView.findViewById(R.id.item_position_in_lv_ji_iv);
			holder.monthly_tv = (TextView) convertView.findViewById(R.id.item_position_in_lv_monthly_tv);
			holder.education_tv = (TextView) convertView.findViewById(R.id.item_position_in_lv_education_tv);
			holder.experience_tv = (TextView) convertView.findViewById(R.id.item_position_in_lv_experience_tv);
			holder.age_tv = (TextView) convertView.findViewById(R.id.item_position_in_lv_age_tv);
			holder.time_tv = (TextView) convertView.findViewById(R.id.item_position_in_lv_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Declared final so the click listener below can capture this row's bean.
		final EnterpriseDetailsList2Info info = list.get(position);
		holder.name_tv.setText(info.getCjob());
		holder.monthly_tv.setText(info.getMoney());
		holder.education_tv.setText(info.getCeducation());
		holder.experience_tv.setText(info.getCexpryear());
		holder.age_tv.setText(info.getAges());
		// The refresh text gets a fixed suffix meaning published. A null getCrefresh would be
		// shown as the word null, because string concatenation converts it.
		holder.time_tv.setText(info.getCrefresh()+"发布");
		// The listener sits on the row's inner LinearLayout, so taps are handled here and not
		// through any item-click listener on the list.
		holder.lv_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The extras use the keys title and ID. The receiving activity must use the same
				// keys, including case.
				Intent details=new Intent(act,PositionDetailsActivity.class);
				details.putExtra("title",info.getCjob());
				details.putExtra("ID",info.getJid());
				// The Activity given to the constructor starts the new screen, so the detail page
				// opens on the current task.
				act.startActivity(details);
			}
		});
		return convertView;
	}

	public class Holder {
		private TextView name_tv,monthly_tv,education_tv,experience_tv,age_tv,time_tv;
		private ImageView ji_iv;
		private LinearLayout lv_ll;
	}
}
