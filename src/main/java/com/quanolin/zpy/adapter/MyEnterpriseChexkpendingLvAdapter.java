/*
 * Binds recruitment position entries to list rows and tracks a per-row checkbox state in a Boolean
 * list that runs parallel to the data list, matched by row position. addSubList appends entries
 * and rebuilds that Boolean list. getView fills each row, colors the expiry date, and shows the
 * checkbox only in delete mode. The checkbox listener writes each toggle back by row position. The
 * Boolean list needs an entry for every data position before rows are drawn: addSubList provides
 * this, but setList, setIsSelected and clear do not adjust it.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterprisePositionManagementInfo;
import com.quanolin.zpy.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘职位
 */
public class MyEnterpriseChexkpendingLvAdapter extends BaseAdapter{
	
	private LayoutInflater inflater = null;
	private Activity act = null;
	public List<EnterprisePositionManagementInfo> list;
	// 勾选状态，按列表位置保存
	private List<Boolean> isSelected;
	private boolean isDelete;
	
	public MyEnterpriseChexkpendingLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<>();
		isSelected = new ArrayList<Boolean>();
	}
	
	public List<EnterprisePositionManagementInfo> getList() {
		return list;
	}

	public void setList(List<EnterprisePositionManagementInfo> list) {
		this.list = list;
	}

	public void addSubList(List<EnterprisePositionManagementInfo> sublist){
		list.addAll(sublist);//传数据进去
		initDate();
	}

	
	/**
	 * Replaces the selection list with one false per entry, so any earlier checks are lost. For
	 * example, 3 entries with one checked plus 2 appended gives 5 false flags.
	 */
	private void initDate() {
		isSelected=new ArrayList<>();
        if (list!=null && list.size() > 0) {
            for (int j = 0; j < list.size(); j++) {
            	isSelected.add(false);
            }
        }
	}
	
	public List<Boolean> getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(List<Boolean> isSelected){
		this.isSelected=isSelected;
		
	}

	/**
	 * Empties only the data list; the selection flags are left as they are.
	 */
	public void clear(){
		if(list!=null&&list.size()>0){
			list.clear();
		}
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the entry at that position.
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
			convertView = inflater.inflate(R.layout.item_havaposition, null);
			holder = new Holder();
			holder.cb = (CheckBox) convertView.findViewById(R.id.item_havaposition_cb);
			holder.nama_tv = (TextView) convertView.findViewById(R.id.item_havaposition_name_tv);
			holder.department_tv = (TextView) convertView.findViewById(R.id.item_havaposition_department_tv);
			holder.number_tv = (TextView) convertView.findViewById(R.id.item_havaposition_number_tv);
			holder.time_tv = (TextView) convertView.findViewById(R.id.item_havaposition_time_tv);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		EnterprisePositionManagementInfo info = list.get(position);
		holder.nama_tv.setText(info.getCjob());
		holder.department_tv.setText(info.getCparty());
		holder.number_tv.setText("阅读次数: "+info.getChot());
		String[] times = info.getCendday().split(" ");//字符串截取
		// An empty end-day string splits to a single empty element, so no date is set and a
		// recycled row keeps its old text.
		if (!times[0].equals("")) {
			holder.time_tv.setText("有效日期: "+times[0]);
		}
		
		String currentTime=DateUtil.now("yyyy-MM-dd HH:mm:ss");
		String serverTime=info.getCendday();
		// A negative result from getSeconds1 picks common_nine; zero or more picks common_tone.
		if (DateUtil.getSeconds1(currentTime,serverTime)<0) {
			holder.time_tv.setTextColor(act.getResources().getColor(R.color.common_nine));
		} else {
			holder.time_tv.setTextColor(act.getResources().getColor(R.color.common_tone));
		}
		if (isDelete) {
			holder.cb.setVisibility(View.VISIBLE);
		} else {
			holder.cb.setVisibility(View.GONE);
		}
        
        // The tag and listener are set before setChecked because setChecked can fire the listener.
        // That call then writes this row's stored state back to this row's slot, not to the slot
        // of the row the recycled view showed before.
        holder.cb.setTag(Integer.valueOf(position));
        holder.cb.setOnCheckedChangeListener(onCheckedChangeListener);
        holder.cb.setChecked((boolean) isSelected.get(position));
		return convertView;
	}

	public class Holder{
		private CheckBox cb;
		private TextView nama_tv;//职位名称
		private TextView department_tv;//部门
		private TextView time_tv;//过期时间
		private TextView number_tv;
	}

	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The tag holds the row position, so the flag is stored at that index.
			isSelected.set((Integer) buttonView.getTag(), isChecked);
			//记录点击条目对应的状态，保证适配器复用的时候也有正确的状态显示
			Log.d("isSelected", buttonView.getTag().toString());
		}
		
	};
}
