/*
 * Lists industry news entries, each a title followed by a row of tags parsed from the entry's data
 * string. Tapping the title opens EnterpriseDetailsActivity with the entry's ccid as "ID". Tapping
 * a tag opens PositionDetailsActivity with that tag's id and name. Entries are appended with
 * addSubList and emptied with clear.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.EnterpriseDetailsActivity;
import com.quanolin.zpy.activity.PositionDetailsActivity;
import com.quanolin.zpy.model.IndustryRecruitmentInformationInfo;
import com.quanolin.zpy.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业资讯详情页,适配器
 */
public class ClassificationOfIndustryInfoInfoLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<IndustryRecruitmentInformationInfo> list;
	/**
	 * Holds the id of the last tapped title; overwritten on each tap.
	 */
	private String companyId="";

	public ClassificationOfIndustryInfoInfoLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<IndustryRecruitmentInformationInfo>();
	}
	
	public void addSubList(List<IndustryRecruitmentInformationInfo> sublist) {
		// 添加子分类信息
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
			convertView = inflater.inflate(R.layout.item_industry_enterprise,
					null);
			holder = new Holder();

			holder.name_tv = (TextView) convertView
					.findViewById(R.id.item_industry_enterprise_name_tv);
			holder.fl = (FlowLayout) convertView
					.findViewById(R.id.item_industry_enterprise_fl);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		IndustryRecruitmentInformationInfo info = list.get(position);
		holder.name_tv.setText(info.getCtitle());
		
		// 每项格式为 "id,名称",以 "|" 分隔
		final String[] tab = info.getData().split("\\|");
		
		// For data "12,Cook|15,Driver" the split gives two tags, ids 12 and 15, named Cook and
		// Driver; empty data splits to one empty string, so the tag area is hidden.
		if(!tab[0].equals("")){
			holder.fl.setVisibility(View.VISIBLE);
			// The recycled flow layout still holds the previous row's tags, so they are removed
			// before new ones are added.
			holder.fl.removeAllViews();
			
			for (int i =0; i < tab.length; i++) {
				final String[] tabs = tab[i].split(",");
				// Inflating against the flow layout without attaching gives the tag that
				// container's layout params; addView below attaches it.
				final TextView flow_tv = (TextView) LayoutInflater.from(act)
						.inflate(R.layout.flowlayout_tv, holder.fl, false);
				flow_tv.setText(tabs[1]);
				flow_tv.setTag(tabs[0]);
				// Each tag gets its own listener, which captures that tag's id and name from this
				// pass of the loop.
				flow_tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.i("tabId", tabs[0]);
						Intent intent = new Intent(act,PositionDetailsActivity.class);
						intent.putExtra("ID", tabs[0]);
						intent.putExtra("title", tabs[1]);
						act.startActivity(intent);
					}
				});
				holder.fl.addView(flow_tv);
			}
		} else {
			holder.fl.setVisibility(View.GONE);
		}
		
		// The title's row index is read back by the shared listener to find the entry's ccid.
		holder.name_tv.setOnClickListener(onclick);
        holder.name_tv.setTag(position);

		return convertView;
	}

	public class Holder {
		private TextView name_tv;
		private FlowLayout fl;
	}

	View.OnClickListener onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			companyId = list.get((Integer) v.getTag()).getCcid();
			Intent intent = new Intent(act, EnterpriseDetailsActivity.class);
			intent.putExtra("ID", companyId);
			act.startActivity(intent);
		}

	};

}
