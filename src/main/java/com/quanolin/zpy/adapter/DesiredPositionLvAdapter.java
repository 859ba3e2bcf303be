/*
 * Lists SubmitPositionofInterestInfo entries as item_looking_forwork_lv rows. Each row shows one
 * desired position with its job name, salary, education, experience and two location texts. The
 * adapter owns an ArrayList created in the constructor. addSubList clears it before adding, so
 * each call replaces what is shown, and getList exposes the live list. Rows are recycled through a
 * Holder kept in the view tag, and the caller calls notifyDataSetChanged after any change.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.SubmitPositionofInterestInfo;

import java.util.ArrayList;
import java.util.List;

/**我的求职期望职位列表适配器*/
public class DesiredPositionLvAdapter extends BaseAdapter{
	private LayoutInflater inflater=null;
	private Activity act=null;
	private List<SubmitPositionofInterestInfo> list;

	public DesiredPositionLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act=act;
		list=new ArrayList<>();
	}
	public List<SubmitPositionofInterestInfo> getList() {
		return list;
	}

	public void setList(List<SubmitPositionofInterestInfo> list) {
		this.list = list;
	}

	/**
	 * Replaces, not appends: calling addSubList(a) and then addSubList(b) leaves only b. The
	 * argument must be non-null.
	 */
	public void addSubList(List<SubmitPositionofInterestInfo> list){
		clear();
		this.list.addAll(list);
	}
	public void clear(){
		// The guard only skips an empty list. It does not notify the list view.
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
		// Returns the position, not the entry. The entry itself is read from getList().
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Views are looked up only when a row is first inflated, and reused rows get them back
		// from the tag.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_looking_forwork_lv, null);
			holder=new Holder();
			holder.name_tv=(TextView) convertView.findViewById(R.id.item_looking_forword_name_tv);
			holder.salary_tv=(TextView) convertView.findViewById(R.id.item_looking_forword_salary_tv);
		    holder.education_tv=(TextView) convertView.findViewById(R.id.item_looking_forword_education_tv);
		    holder.experience_tv=(TextView) convertView.findViewById(R.id.item_looking_forword_experience_tv);
			holder.address_tv=(TextView) convertView.findViewById(R.id.item_looking_forword_address_tv);
			holder.addresss_tv=(TextView) convertView.findViewById(R.id.item_looking_forword_addresss_tv);
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
		// list.get throws if position is past the end. This happens, for example, when the list
		// shrinks and the ListView is not notified before it asks for rows.
		final SubmitPositionofInterestInfo bean=list.get(position);
		holder.name_tv.setText(bean.getCjob());
		holder.salary_tv.setText(bean.getMoneys());
		holder.education_tv.setText(bean.getCeducations());
		holder.experience_tv.setText(bean.getCexpryears());
		// address_tv is filled from getCaddress and addresss_tv from getCcidname. Keep this
		// pairing when changing the layout ids.
		holder.address_tv.setText(bean.getCaddress());
		holder.addresss_tv.setText(bean.getCcidname());
		return convertView;
	}
	public class Holder{
		private TextView name_tv,salary_tv,education_tv,experience_tv,address_tv,addresss_tv;
	}
}
