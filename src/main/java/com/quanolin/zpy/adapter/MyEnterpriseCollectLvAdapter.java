/*
 * Lists collected-resume categories, each row showing a category name and a count. addSubList
 * replaces the held entries, and getView fills rows through a Holder cached in the view tag, so
 * the lookups run once per inflated row.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseResumeCollectInfo;

import java.util.ArrayList;
import java.util.List;

public class MyEnterpriseCollectLvAdapter extends BaseAdapter{
	
	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<EnterpriseResumeCollectInfo> list;
	
	public MyEnterpriseCollectLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<>();
	}
	
	public List<EnterpriseResumeCollectInfo> getList() {
		return list;
	}

	/**
	 * Swaps in the caller's own list object, so later clear() or addSubList calls change that
	 * object too.
	 */
	public void setList(List<EnterpriseResumeCollectInfo> list) {
		this.list = list;
	}

	/**
	 * Clears and then adds, so afterwards the list mirrors sublist exactly: 4 held entries and 2
	 * new ones leave 2.
	 */
	public void addSubList(List<EnterpriseResumeCollectInfo> sublist){
		clear();
		list.addAll(sublist);
	}
	
	public void clear(){
		if(list!=null&&list.size()>0){
			list.clear();
		}
	}

	/**
	 * The row count follows whatever list is held, including one handed in through setList.
	 */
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
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_enterprise_collect, null);
			holder = new Holder();
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_enterprise_collect_name_tv);//分类名称
			holder.number_tv = (TextView) convertView.findViewById(R.id.item_enterprise_collect_number_tv);//人数
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		EnterpriseResumeCollectInfo info = list.get(position);
		holder.name_tv.setText(info.getJtypename());
		// The count goes to setText with no label. If getCount() returned a bare int, setText
		// would read it as a string resource id, not as a number to show.
		holder.number_tv.setText(info.getCount());
		
		return convertView;
	}

	public class Holder{
		private TextView name_tv;//分类名称
		private TextView number_tv;//人数
	}
}
