/*
 * Lists recruitment postings for enterprise promotion, one row per entry, showing the job, the
 * recruiting department and a start-to-end date range. addSubList replaces the contents in place
 * by clearing and then appending, so the list returned by getList is the same object that changes,
 * while setList swaps in another list. getView inflates a row once, keeps its child views in a
 * Holder stored as the row's tag, and refills those views for whichever entry the row shows.
 * getItem and getItemId both return the position.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseAnewIntelliGenprotpromotionInfo;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的-企业-一键企业营销
 */
public class MyEnterpriseAnewIntelliGentpromotionLvAdapter extends BaseAdapter {

	//XML转View
	private LayoutInflater inflater=null;
	//活动activity
	private Activity act=null;
	//存数据的List
	private List<EnterpriseAnewIntelliGenprotpromotionInfo> list;

	/**
	 * 构造方法  
	 * @param act 父类页面的Activity对象
	 */
	public MyEnterpriseAnewIntelliGentpromotionLvAdapter(Activity act) {
		inflater=LayoutInflater.from(act);
		this.act = act;
		this.list=new ArrayList<EnterpriseAnewIntelliGenprotpromotionInfo>();
	}
	/**
	 * 添加数据
	 * @param sublist
	 */
	public void addSubList(List<EnterpriseAnewIntelliGenprotpromotionInfo> sublist){
		//清空数据
		clear();
		// Nothing here calls notifyDataSetChanged, so the caller must call it after this method
		// for the rows to redraw.
		list.addAll(sublist);
	}
	/**
	 * 清空数据 
	 */
	public void clear(){
		// Skips the work when the list is null, which can happen after setList(null), or already
		// empty.
		if(list!=null&&list.size()>0){
			list.clear();
		}
	}
	//getter.setter
	public List<EnterpriseAnewIntelliGenprotpromotionInfo> getList() {
		return list;
	}
	public void setList(List<EnterpriseAnewIntelliGenprotpromotionInfo> list) {
		this.list = list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		//第一次展示实例化类加载界面
		if(convertView == null){
			convertView=inflater.inflate(R.layout.item_anew_intelli, null);
			holder = new Holder();
			//获取控件
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_anew_intelli_name_tv);
			holder.department_tv = (TextView) convertView.findViewById(R.id.item_anew_intelli_department_tv);
			holder.time_tv = (TextView) convertView.findViewById(R.id.item_anew_intelli_time_tv);
			convertView.setTag(holder);
		}else{
			//重新展示加载view缓存中的类实例
			holder=(Holder) convertView.getTag();
		}

		//获得集合中每项的数据
		EnterpriseAnewIntelliGenprotpromotionInfo info=list.get(position);
		//设置控件的数据
		holder.name_tv.setText(info.getCjob());
		// All three text views are rewritten on every call, so a recycled row shows only its new
		// entry.
		holder.department_tv.setText("招聘部门: "+info.getCparty());

		//设置时间
		String time1[] = info.getCrefresh().split(" ");
		String time2[] = info.getCendday().split(" ");
		// Each date is cut at its first space: for crefresh "A B" and cendday "C D" the row shows
		// the label then "A - C", and a value with no space appears whole. Both getters must
		// return non-null strings.
		holder.time_tv.setText("招聘起止日期: "+time1[0]+" - "+time2[0]);
		return convertView;
	}

	public class Holder{
		//职位
		private TextView name_tv;
		//所属部门
		private TextView department_tv;
		//招聘开始时间至结束时间
		private TextView time_tv;
	}
}
