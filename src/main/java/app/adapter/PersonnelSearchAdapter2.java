/*
 * Shows personnel search results, one PersonnelSearchInfo per row. Each row has a name, a sex
 * icon, salary, age text, address and position, plus four flags that show or hide badge views.
 * Items are only appended through addItems or emptied through clear, and neither call notifies the
 * list, so the caller must call notifyDataSetChanged. Each getView sets every text and visibility
 * it uses, so a recycled row shows nothing left over from its earlier item.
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

public class PersonnelSearchAdapter2 extends BaseAdapter {

	public LayoutInflater inflater = null;
	public List<PersonnelSearchInfo> items;

	
	public PersonnelSearchAdapter2(Activity context) {
		inflater = LayoutInflater.from(context);
		items = new ArrayList<PersonnelSearchInfo>();		
	}
	
	/**
	 * Appends without removing duplicates, so adding the same results twice shows those rows
	 * twice.
	 */
	public void addItems(List<PersonnelSearchInfo> items) {
		this.items.addAll(items);
	}
	
	/**
	 * Skips clear when the list is already empty; either way the items end up empty.
	 */
	public void clear() {
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}
	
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
		PersonnelSearchViewHolder holder = null;
		// A new row inflates item_resume_searchs and looks up all ten child views once, caching
		// them in a holder stored as the view's tag. Recycled rows skip the lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_resume_searchs, null);
			holder = new PersonnelSearchViewHolder();
			holder.setName((TextView)convertView.findViewById(R.id.item_resume_search_name_tv));
			holder.setSex((ImageView)convertView.findViewById(R.id.item_resume_search_sex_iv));
			holder.setTopFlag((TextView)convertView.findViewById(R.id.item_resume_search_zhiding_tv));
			holder.setVip((TextView)convertView.findViewById(R.id.item_resume_search_vip_tv));
			holder.setSalary((TextView)convertView.findViewById(R.id.item_resume_search_salary_tv));
			holder.setPhone((ImageView)convertView.findViewById(R.id.item_resume_search_phone_iv));
			holder.setAge((TextView)convertView.findViewById(R.id.item_resume_search_age_tv));
			holder.setAddress((TextView)convertView.findViewById(R.id.item_resume_search_address_tv));
			holder.setPosition((TextView)convertView.findViewById(R.id.item_resume_search_position_tv));
			holder.setRoaming((TextView)convertView.findViewById(R.id.item_resume_search_liulang_tv));
			
			convertView.setTag(holder);
		} else {
			holder = (PersonnelSearchViewHolder) convertView.getTag();
		}
		
		PersonnelSearchInfo item = items.get(position);
		// When AppSession.currentUser is non-null, the name from getPperson is shown; otherwise
		// getPid is shown in its place.
		if (AppSession.currentUser != null) {
			holder.getName().setText(item.getPperson());
		} else {
			holder.getName().setText(item.getPid());
		}
		holder.getTopFlag().setVisibility(View.GONE);
		holder.getVip().setVisibility(View.GONE);
		// Only the exact string "男" selects the male icon. Any other value, including an empty
		// one, shows the female icon.
		if (item.getPsex().equals("男")) {
			holder.getSex().setImageResource(R.drawable.common_man);
		} else {
			holder.getSex().setImageResource(R.drawable.common_women);
		}
		holder.getSalary().setText(item.getPjobmoneys());
		// The view held as age is filled from getInfos.
		holder.getAge().setText(item.getInfos());
		holder.getAddress().setText(item.getPjobaddress());
		// Below, each of the four flags hides its view unless the value is exactly "Y". The top
		// and VIP views were already hidden above, so only a "Y" changes them.
		holder.getPosition().setText(item.getPjoboffices());
		//置顶标识
		if (item.getZdtype().equals("Y")) {
			holder.getTopFlag().setVisibility(View.VISIBLE);
		} else {
			holder.getTopFlag().setVisibility(View.GONE);
		}
		//vip标识
		if (item.getIsvip().equals("Y")) {
			holder.getVip().setVisibility(View.VISIBLE);
		} else {
			holder.getVip().setVisibility(View.GONE);
		}
		//是否查阅
		if (item.getIs_read().equals("Y")) {
			// The roaming view is the one shown when getIs_read is "Y".
			holder.getRoaming().setVisibility(View.VISIBLE);
		} else {
			holder.getRoaming().setVisibility(View.GONE);
		}
		//是否可拨打电话
		if (item.getIsphone().equals("Y")) {
			holder.getPhone().setVisibility(View.VISIBLE);
		} else {
			holder.getPhone().setVisibility(View.GONE);
		}
		return convertView;
	}

	
	/**
	 * Holds the ten child views of one row so that getView does not call findViewById on every
	 * bind.
	 */
	public class PersonnelSearchViewHolder {
		private TextView name;//用户姓名
		private ImageView sex;//性别
		private TextView topFlag;//置顶标识
		private TextView vip;//vip标识
		private TextView salary;//工资
		private ImageView phone;//电话
		private TextView age;//年龄
		private TextView address;//城市
		private TextView position;//岗位
		private TextView roaming;//是否查看标识
		
		public TextView getName() {
			return name;
		}
		public void setName(TextView name) {
			this.name = name;
		}
		public ImageView getSex() {
			return sex;
		}
		public void setSex(ImageView sex) {
			this.sex = sex;
		}
		public TextView getTopFlag() {
			return topFlag;
		}
		public void setTopFlag(TextView topFlag) {
			this.topFlag = topFlag;
		}
		public TextView getVip() {
			return vip;
		}
		public void setVip(TextView vip) {
			this.vip = vip;
		}
		public TextView getSalary() {
			return salary;
		}
		public void setSalary(TextView salary) {
			this.salary = salary;
		}
		public ImageView getPhone() {
			return phone;
		}
		public void setPhone(ImageView phone) {
			this.phone = phone;
		}
		public TextView getAge() {
			return age;
		}
		public void setAge(TextView age) {
			this.age = age;
		}
		public TextView getAddress() {
			return address;
		}
		public void setAddress(TextView address) {
			this.address = address;
		}
		public TextView getPosition() {
			return position;
		}
		public void setPosition(TextView position) {
			this.position = position;
		}
		public TextView getRoaming() {
			return roaming;
		}
		public void setRoaming(TextView roaming) {
			this.roaming = roaming;
		}
		
	}
	
}
