/*
 * Shows people in one row layout, taken from one of two lists: home personnel records or nearby
 * personnel records. The type string chooses the list. setList sets it to "" for the home list,
 * and setLists sets it to "附近人才" for the nearby list. getCount and getView both branch on type, so
 * the count and the rows always come from the same list. In nearby mode, the person's name appears
 * only when a token exists and Login_type is 2; otherwise the record's id fills the name field.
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
import com.quanolin.zpy.model.HomePersonnelInfo;
import com.quanolin.zpy.model.NearbyPersonnelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近人才
 *
 */
public class HomeEnterpriseAdapter extends BaseAdapter{

	private LayoutInflater inflater = null;// 视图容器
	private Activity act = null;
	
	/**
	 * Read only while type is "".
	 */
	private List<HomePersonnelInfo> list;
	/**
	 * Read only while type is "附近人才".
	 */
	private List<NearbyPersonnelInfo> lists;
	
	/**
	 * Starts as "", so a new adapter shows the empty home list until a setter is called.
	 */
	private String type = "";
	
	public HomeEnterpriseAdapter(Activity act) {
		super();
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<HomePersonnelInfo>();
		lists = new ArrayList<NearbyPersonnelInfo>();
	}
	
	public List<HomePersonnelInfo> getList() {
		return list;
	}

	/**
	 * Resetting type lets the adapter switch back from the nearby list to the home list.
	 */
	public void setList(List<HomePersonnelInfo> list) {
		this.type = "";
		this.list = list;
	}

	public List<NearbyPersonnelInfo> getLists() {
		return lists;
	}

	public void setLists(List<NearbyPersonnelInfo> lists) {
		this.type = "附近人才";
		this.lists = lists;
	}

	@Override
	public int getCount() {
		// For example, after setLists with 5 records and setList never called, the count is 5, and
		// a later setList with 3 records makes it 3.
		return type.equals("附近人才") ? lists.size() : list.size();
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
			convertView = inflater.inflate(R.layout.item_home_enterprise, null);
			holder = new Holder();
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_home_enterprise_name_tv);
			holder.wages_tv = (TextView) convertView.findViewById(R.id.item_home_enterprise_wages_tv);
			holder.data_tv = (TextView) convertView.findViewById(R.id.item_home_enterprise_data_tv);
			holder.address_tv = (TextView) convertView.findViewById(R.id.item_home_enterprise_address_tv);
			holder.position_tv = (TextView) convertView.findViewById(R.id.item_home_enterprise_position_tv);
			holder.sex_iv = (ImageView) convertView.findViewById(R.id.item_home_enterprise_sex_iv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The two setters only ever set "" or "附近人才", so this test picks the same list that
		// getCount counted.
		if (type.equals("")) {
			HomePersonnelInfo info = list.get(position);
			holder.name_tv.setText(info.getPperson());
			holder.wages_tv.setText(info.getPjobmoneys());
			holder.data_tv.setText(info.getInfos());
			holder.address_tv.setText(info.getPjobaddress());
			holder.position_tv.setText(info.getPjoboffices());
			// Only an exact "男" gets the male icon; any other value, including an empty one, gets
			// the female icon, and a null psex throws.
			if (info.getPsex().equals("男")) {
				holder.sex_iv.setImageResource(R.drawable.common_man);
			} else {
				holder.sex_iv.setImageResource(R.drawable.common_women);
			}
		} else {
			NearbyPersonnelInfo infos = lists.get(position);

			// Both conditions must hold for the real name; a logged-out user or another login type
			// sees the id instead.
			if(GlobalParams.TOKEN!=null && GlobalParams.Login_type==2){
				holder.name_tv.setText(infos.getPperson());
			}else{
				holder.name_tv.setText(infos.getId());
			}

			holder.wages_tv.setText(infos.getPjobmoneys());
			holder.data_tv.setText(infos.getInfos());
			// The nearby record's address comes from getPjobaddress1, not getPjobaddress as in the
			// home branch.
			holder.address_tv.setText(infos.getPjobaddress1());
			holder.position_tv.setText(infos.getPjoboffices());
			if (infos.getPsex().equals("男")) {
				holder.sex_iv.setImageResource(R.drawable.common_man);
			} else {
				holder.sex_iv.setImageResource(R.drawable.common_women);
			}
		}
		return convertView;
	}
	
	public class Holder {
		private ImageView sex_iv;
		private TextView name_tv;
		private TextView wages_tv;
		private TextView data_tv;
		private TextView address_tv;
		private TextView position_tv;
	}

}
