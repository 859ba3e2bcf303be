/*
 * Feeds a ListView with personnel search rows. Callers append pages with addSubList or empty them
 * with clear, and the ListView pulls rows through getCount and getView. getView inflates a row
 * layout only when no recycled view is offered, caches its child views in a Holder stored as the
 * row's tag, and on reuse only rebinds text and images from the item at that position. The name
 * column depends on whether GlobalParams.TOKEN is set, and the pin label shows only when the
 * item's zdtype equals "Y".
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.GlobalParams;
import com.quanolin.zpy.R;
import com.quanolin.zpy.model.PersonnelSearchInfo;

import java.util.ArrayList;
import java.util.List;

//人员搜索列表适配器
public class ResumeSearchLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	/**
	 * Backing list for every row; getCount and getView read it directly, so whatever list is
	 * stored here is what the ListView shows.
	 */
	private List<PersonnelSearchInfo> list;

	public ResumeSearchLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<PersonnelSearchInfo>();
	}

	/**
	 * Appends the items into the current backing list but sends no change notification, so the
	 * caller must notify the ListView afterwards; a null sublist makes addAll throw
	 * NullPointerException.
	 */
	public void addSubList(List<PersonnelSearchInfo> sublist) {
		list.addAll(sublist);
	}

	/**
	 * Empties the existing list object in place rather than replacing it, so a reference obtained
	 * earlier from getList also becomes empty; the null check covers a null passed to setList.
	 */
	public void clear() {
		if (list != null) {
			if(list.size()>0){
				list.clear();
			}
		}
	}

	public List<PersonnelSearchInfo> getList() {
		return list;
	}

	/**
	 * Stores the caller's list by reference, so later addSubList and clear calls modify that same
	 * list; storing null makes getCount throw.
	 */
	public void setList(List<PersonnelSearchInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the data item; code needing the
		// PersonnelSearchInfo must use getList().get(position).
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
			// Inflated with a null parent, so the row root's layout_ attributes are not resolved
			// against the ListView.
			convertView = inflater.inflate(R.layout.item_resume_search, null);
			holder = new Holder();
			holder.name_tv = (TextView) convertView
					.findViewById(R.id.item_resume_search_name_tv);
			holder.sex_iv = (ImageView) convertView
					.findViewById(R.id.item_resume_search_sex_iv);
			holder.zhiding_tv = (TextView) convertView
					.findViewById(R.id.item_resume_search_zhiding_tv);
			holder.salary_tv = (TextView) convertView
					.findViewById(R.id.item_resume_search_salary_tv);
			holder.age_tv = (TextView) convertView
					.findViewById(R.id.item_resume_search_age_tv);
			holder.address_tv = (TextView) convertView
					.findViewById(R.id.item_resume_search_address_tv);
			holder.position_tv = (TextView) convertView
					.findViewById(R.id.item_resume_search_position_tv);
			// The tag carries the Holder so a recycled row skips every findViewById lookup.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// 获取内容
		PersonnelSearchInfo info = list.get(position);
		// With a login token the person's name is shown; without one the pid is shown in the same
		// field.
		if (GlobalParams.TOKEN != null) {
			holder.name_tv.setText(info.getPperson());
		} else {
			holder.name_tv.setText(info.getPid());
		}
		holder.zhiding_tv.setVisibility(View.GONE);
		// Any value other than exactly "男", including an empty string, selects the women icon; a
		// null psex throws NullPointerException.
		if (info.getPsex().equals("男")) {
			holder.sex_iv.setImageResource(R.drawable.common_man);
		} else {
			holder.sex_iv.setImageResource(R.drawable.common_women);
		}
		holder.salary_tv.setText(info.getPjobmoneys());
		holder.age_tv.setText(info.getInfos());
		holder.address_tv.setText(info.getPjobaddress());
		holder.position_tv.setText(info.getPjoboffices());
		// Visibility is set in both branches because a recycled row keeps whatever state the
		// previous item left; a null zdtype throws NullPointerException.
		if (info.getZdtype().equals("Y")) {
			holder.zhiding_tv.setVisibility(View.VISIBLE);
		} else {
			holder.zhiding_tv.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds the child views found once at inflation and is read back through the row tag on reuse.
	 */
	public class Holder {
		// 姓名
		private TextView name_tv;
		// 是否置顶简历
		private TextView zhiding_tv;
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
