/*
 * Renders resume search results. Each row shows a name, a sex icon, salary, a summary, an address
 * and a position, plus three tags for pinned, VIP and already-read, each toggled by a "Y" value.
 * The name shown depends on the shared AppSession.currentUser: with no user, the row shows the
 * result's id instead of the person's name. addItems appends, clearItems empties, and getItems
 * exposes the live list; none of them refreshes the view, so callers must notify the adapter
 * themselves.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.AppSession;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.PersonnelSearchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历搜索结果的Adapter
 */

public class PersonnelSearchAdapter extends BaseAdapter {

	public LayoutInflater inflater = null;
	public List<PersonnelSearchInfo> items;

	public PersonnelSearchAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
		items = new ArrayList<PersonnelSearchInfo>();
	}

	/**
	 * Appends after any rows already present; it does not replace them.
	 */
	public void addItems(List<PersonnelSearchInfo> list) {
		items.addAll(list);
	}
	public void clearItems() {
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}

	/**
	 * Returns the backing list itself, so edits made through it change what the adapter shows at
	 * the next refresh.
	 */
	public List<PersonnelSearchInfo> getItems() {
		return items;
	}
	@Override
	public int getCount() {
		return items.size();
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_resume_search, null);
			holder = new ViewHolder();
			ViewHolder.setName(holder, (TextView) convertView.findViewById(R.id.item_resume_search_name_tv));
			ViewHolder.setSexIcon(holder, (ImageView) convertView.findViewById(R.id.item_resume_search_sex_iv));
			ViewHolder.setZhidingTag(holder, (TextView) convertView.findViewById(R.id.item_resume_search_zhiding_tv));
			ViewHolder.setVipTag(holder, (TextView) convertView.findViewById(R.id.item_resume_search_vip_tv));
			ViewHolder.setSalary(holder, (TextView) convertView.findViewById(R.id.item_resume_search_salary_tv));
			ViewHolder.setInfo(holder, (TextView) convertView.findViewById(R.id.item_resume_search_age_tv));
			ViewHolder.setAddress(holder, (TextView) convertView.findViewById(R.id.item_resume_search_address_tv));
			ViewHolder.setPosition(holder, (TextView) convertView.findViewById(R.id.item_resume_search_position_tv));
			ViewHolder.setReadTag(holder, (TextView) convertView.findViewById(R.id.item_resume_search_liulang_tv));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PersonnelSearchInfo searchInfo = items.get(position);
		// When no user is stored in AppSession.currentUser, the row shows getPid instead of
		// getPperson.
		if(AppSession.currentUser != null){
			ViewHolder.getName(holder).setText(searchInfo.getPperson());
		}else {
			ViewHolder.getName(holder).setText(searchInfo.getPid());
		}
		// Both tags are hidden first and then set again below, so every recycled row ends with the
		// visibility chosen for its own item.
		ViewHolder.getZhidingTag(holder).setVisibility(View.GONE);
		ViewHolder.getVipTag(holder).setVisibility(View.GONE);
		// getPsex must be non-null because equals is called on it; any other value, including an
		// empty string, shows the women icon.
		if (searchInfo.getPsex().equals("男")) {
			ViewHolder.getSexIcon(holder).setImageResource(R.drawable.common_man);
		} else {
			ViewHolder.getSexIcon(holder).setImageResource(R.drawable.common_women);
		}
		ViewHolder.getSalary(holder).setText(searchInfo.getPjobmoneys());
		ViewHolder.getInfo(holder).setText(searchInfo.getInfos());
		ViewHolder.getAddress(holder).setText(searchInfo.getPjobaddress());
		ViewHolder.getPosition(holder).setText(searchInfo.getPjoboffices());

		// Only the exact string "Y" shows a tag, so "y", "N" or "" hide it; the flag value must be
		// non-null here and in the two checks below.
		if (searchInfo.getZdtype().equals("Y")) {// 是否被置顶
			ViewHolder.getZhidingTag(holder).setVisibility(View.VISIBLE);
		} else {
			ViewHolder.getZhidingTag(holder).setVisibility(View.GONE);
		}

		if (searchInfo.getIsvip().equals("Y")) {// 是否是VIP候选人
			ViewHolder.getVipTag(holder).setVisibility(View.VISIBLE);
		} else {
			ViewHolder.getVipTag(holder).setVisibility(View.GONE);
		}
		// The read tag is shown or hidden on every bind, so it does not carry over from an earlier
		// item on a recycled row.
		if (searchInfo.getIs_read().equals("Y")) {// 是否浏览过
			ViewHolder.getReadTag(holder).setVisibility(View.VISIBLE);
		} else {
			ViewHolder.getReadTag(holder).setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Caches the nine views of one inflated row, so findViewById runs only when the row is first
	 * created.
	 */
	public class ViewHolder {

		public TextView name;
		public ImageView sexIcon;
		public TextView zhidingTag;
		public TextView vipTag;
		public TextView salary;
		public TextView info;
		public TextView address;
		public TextView position;
		public TextView readTag;

		public static TextView getName(ViewHolder holder) {
			return holder.name;
		}

		public static TextView setName(ViewHolder holder, TextView name) {
			holder.name = name;
			return name;
		}

		public static ImageView getSexIcon(ViewHolder holder) {
			return holder.sexIcon;
		}

		public static ImageView setSexIcon(ViewHolder holder, ImageView sexIcon) {
			holder.sexIcon = sexIcon;
			return sexIcon;
		}

		public static TextView getZhidingTag(ViewHolder holder) {
			return holder.zhidingTag;
		}

		public static TextView setZhidingTag(ViewHolder holder, TextView zhidingTag) {
			holder.zhidingTag = zhidingTag;
			return zhidingTag;
		}

		public static TextView getVipTag(ViewHolder holder) {
			return holder.vipTag;
		}

		public static TextView setVipTag(ViewHolder holder, TextView vipTag) {
			holder.vipTag = vipTag;
			return vipTag;
		}

		public static TextView getSalary(ViewHolder holder) {
			return holder.salary;
		}

		public static TextView setSalary(ViewHolder holder, TextView salary) {
			holder.salary = salary;
			return salary;
		}

		public static TextView getInfo(ViewHolder holder) {
			return holder.info;
		}

		public static TextView setInfo(ViewHolder holder, TextView info) {
			holder.info = info;
			return info;
		}

		public static TextView getAddress(ViewHolder holder) {
			return holder.address;
		}

		public static TextView setAddress(ViewHolder holder, TextView address) {
			holder.address = address;
			return address;
		}

		public static TextView getPosition(ViewHolder holder) {
			return holder.position;
		}

		public static TextView setPosition(ViewHolder holder, TextView position) {
			holder.position = position;
			return position;
		}

		public static TextView getReadTag(ViewHolder holder) {
			return holder.readTag;
		}

		public static TextView setReadTag(ViewHolder holder, TextView readTag) {
			holder.readTag = readTag;
			return readTag;
		}
	}
}
