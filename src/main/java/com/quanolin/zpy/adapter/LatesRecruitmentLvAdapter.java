/*
 * Fills the home screen's latest-recruitment list from an owned list of LatestRecruitmentInfo
 * records. Each row shows job, salary, education, experience, address, company field and a refresh
 * time. getView also sets a focus icon and at most one promotion icon from the record's flags.
 * Callers manage the list with addSubList, which appends, setList and clear. None of these notify
 * observers, so the caller refreshes the view.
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
import com.quanolin.zpy.model.LatestRecruitmentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页——最新招聘 适配器
 * 
 * */
public class LatesRecruitmentLvAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<LatestRecruitmentInfo> list;

	public LatesRecruitmentLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<>();
	}

	public List<LatestRecruitmentInfo> getList() {
		return list;
	}

	public void setList(List<LatestRecruitmentInfo> list) {
		this.list = list;
	}

	/**
	 * Appends, so results accumulate until clear or setList is called.
	 */
	public void addSubList(List<LatestRecruitmentInfo> sublist) {
		list.addAll(sublist);
	}

	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

	@SuppressWarnings("unused")
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the LatestRecruitmentInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;

		// Inflates and caches child views only for new rows. A recycled row reuses its Holder, so
		// every visibility below is set explicitly on each bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_lates_recruitment,
					null);
			holder = new Holder();
			holder.name_tv = (TextView) convertView
					.findViewById(R.id.item_lates_recruitment_name_tv);
			holder.ji_iv = (ImageView) convertView
					.findViewById(R.id.item_lates_recruitment_ji_iv);
			holder.jing_iv = (ImageView) convertView
					.findViewById(R.id.item_lates_recruitment_jing_iv);
			holder.ding_iv = (ImageView) convertView
					.findViewById(R.id.item_lates_recruitment_ding_iv);
			holder.salary_tv = (TextView) convertView
					.findViewById(R.id.item_lates_recruitment_salary_tv);
			holder.education_tv = (TextView) convertView
					.findViewById(R.id.item_lates_recruitment_education_tv);
			holder.experience_tv = (TextView) convertView
					.findViewById(R.id.item_lates_recruitment_experience_tv);
			holder.address_tv = (TextView) convertView
					.findViewById(R.id.item_lates_recruitment_address_tv);
			holder.company_address_tv = (TextView) convertView
					.findViewById(R.id.item_lates_recruitment_company_address_tv);
			holder.time_tv = (TextView) convertView
					.findViewById(R.id.item_lates_recruitment_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		LatestRecruitmentInfo info = list.get(position);
		holder.name_tv.setText(info.getCjob());
		// Exact, case-sensitive match: only "Y" shows the icon; any other value, "y" included,
		// hides it.
		if (info.getCfocus().equals("Y")) {
			holder.ji_iv.setVisibility(View.VISIBLE);
		} else {
			holder.ji_iv.setVisibility(View.GONE);
		}
		// 复用的行先隐藏推广图标
		holder.jing_iv.setVisibility(View.GONE);
		holder.ding_iv.setVisibility(View.GONE);
		// A string switch compares with equals. Each named value shows its own icon, so at most
		// one of the two is visible, and any other value leaves both hidden.
		switch (info.getSspread_type()) {
		case "精准推广":
			holder.jing_iv.setVisibility(View.VISIBLE);
			break;
		case "置顶推广":
			holder.ding_iv.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		holder.salary_tv.setText(info.getMoneys());
		holder.education_tv.setText(info.getCeducations());
		holder.experience_tv.setText(info.getCexpryears());
		holder.address_tv.setText(info.getCaddress());
		// The company field is filled from the ccids value of the record.
		holder.company_address_tv.setText(info.getCcids());

		// 分割刷新时间
		String time[] = info.getCrefresh().split(" ");
		// A leading space or an empty string makes the first piece empty. In that case the time
		// text is left unchanged rather than set to blank.
		if (!time[0].equals("")) {
			holder.time_tv.setText(time[0]);
		}
		return convertView;
	}

	public class Holder {
		private TextView name_tv, salary_tv, education_tv,experience_tv, address_tv,company_address_tv, time_tv;
		private ImageView ji_iv, jing_iv, ding_iv;

	}
}
