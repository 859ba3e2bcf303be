/*
 * Feeds a ListView with top-promotion entries held in an internal list. addSubList replaces the
 * contents, and getView binds each entry to a row showing the job name, a labelled department and
 * a start-to-end date range. Rows are recycled: a Holder stored in the view tag means the three
 * findViewById lookups run only when a row is first inflated.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseNewCreateTopPromotionInfo;

import java.util.ArrayList;
import java.util.List;

public class MyEnterpriseAnewTopPromotionLvAdapter extends BaseAdapter{
	
	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<EnterpriseNewCreateTopPromotionInfo> list;
	
	public MyEnterpriseAnewTopPromotionLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<>();
	}
	
	/**
	 * Replaces rather than appends, because the current entries are cleared first: 5 old entries
	 * plus a sublist of 3 leaves exactly 3. Nothing here calls notifyDataSetChanged, so the
	 * ListView shows the change only once the caller triggers a redraw.
	 */
	public void addSubList(List<EnterpriseNewCreateTopPromotionInfo> sublist){
		clear();
		list.addAll(sublist);
	}
	
	public void clear(){
		if(list!=null&&list.size()>0){
			list.clear();
		}
	}
	
	/**
	 * Returns the live backing list, so edits made through it change what getView reads.
	 */
	public List<EnterpriseNewCreateTopPromotionInfo> getList() {
		return list;
	}

	public void setList(List<EnterpriseNewCreateTopPromotionInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the position number itself, not the info object; the data for a row is reached
	 * through getList().
	 */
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
			convertView = inflater.inflate(R.layout.item_anew_intelli, null);
			holder = new Holder();
			holder.name_tv = (TextView) convertView.findViewById(R.id.item_anew_intelli_name_tv);//职位名称
			holder.department_tv = (TextView) convertView.findViewById(R.id.item_anew_intelli_department_tv);//部门
			holder.time_tv = (TextView) convertView.findViewById(R.id.item_anew_intelli_time_tv);//时间
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		EnterpriseNewCreateTopPromotionInfo info = list.get(position);
		holder.name_tv.setText(info.getCjob());
		holder.department_tv.setText("招聘部门:"+info.getCparty());
		// Each timestamp is cut at its first space, so a value shaped like yyyy-MM-dd HH:mm:ss
		// shows only its yyyy-MM-dd part, and a value with no space is used whole.
		String[] time1 = info.getCrefresh().split(" ");
		String[] time2 = info.getCendday().split(" ");
		holder.time_tv.setText("招聘起止日期:"+time1[0]+"-"+time2[0]);
		return convertView;
	}

	/**
	 * Cached views of one row, created once per inflated row and read back from the view tag when
	 * the row is reused.
	 */
	public class Holder{
		private TextView name_tv;//职位名称
		private TextView department_tv;//部门
		private TextView time_tv;//时间
	}
}
