/*
 * Feeds a list view with position records, one row each showing job, party, read count and end
 * date, plus a checkbox visible only in delete mode. A parallel list of Boolean flags holds one
 * checked state per record, and setList and addSubList rebuild it all false at the record list's
 * length. Each checkbox carries its row position as a tag, and one shared listener writes toggles
 * back into the flags, which callers read through getIsSelected.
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

public class MyEnterpriseShieldLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	public List<EnterprisePositionManagementInfo> list;
	private List<Boolean> isSelected;
	private boolean isDelete;

	public MyEnterpriseShieldLvAdapter(Activity act) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<EnterprisePositionManagementInfo>();
		isSelected = new ArrayList<Boolean>();
	}

	public List<EnterprisePositionManagementInfo> getList() {
		return list;
	}

	public void setList(List<EnterprisePositionManagementInfo> list) {
		this.list = list;
		initDate();
	}

	/**
	 * Appends and then resets every flag to false, so checks made before more rows load are
	 * dropped.
	 */
	public void addSubList(List<EnterprisePositionManagementInfo> sublist) {
		list.addAll(sublist);
		initDate();
	}
	
	/**
	 * A null or empty list yields an empty flag list; otherwise one false flag per record, so
	 * three records give three false flags.
	 */
	private void initDate(){
		isSelected = new ArrayList<Boolean>();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				isSelected.add(false);
			}
		}
	}
	public List<Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * getView indexes this list by row position, so it needs at least as many entries as the
	 * record list.
	 */
	public void setIsSelected(List<Boolean> isSelected) {
		this.isSelected = isSelected;
	}
	public void clear() {
		if (list == null || list.size() <= 0) {
			return;
		}
		list.clear();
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
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class Holder {
		private TextView nama_tv;
		private TextView department_tv;
		private TextView number_tv;
		private TextView time_tv;
		private CheckBox cb;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_havaposition, null);
			holder = new Holder();
			holder.cb = (CheckBox) convertView
					.findViewById(R.id.item_havaposition_cb);
			holder.nama_tv = (TextView) convertView
					.findViewById(R.id.item_havaposition_name_tv);
			holder.department_tv = (TextView) convertView
					.findViewById(R.id.item_havaposition_department_tv);
			holder.number_tv = (TextView) convertView
					.findViewById(R.id.item_havaposition_number_tv);
			holder.time_tv = (TextView) convertView
					.findViewById(R.id.item_havaposition_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		EnterprisePositionManagementInfo info = list.get(position);
		holder.nama_tv.setText(info.getCjob());
		holder.department_tv.setText(info.getCparty());
		holder.number_tv.setText("阅读次数: " + info.getChot());
		// Keeps the text before the first space; if the end-day text is empty or starts with a
		// space, times[0] is empty and the label keeps what a recycled row last showed.
		String[] times = info.getCendday().split(" ");
		if (!times[0].equals("")) {
			holder.time_tv.setText("有效日期: " + times[0]);
		}
		String currentTime = DateUtil.now("yyyy-MM-dd HH:mm:ss");
		String serverTime = info.getCendday();
		// A negative result picks common_nine and anything else picks common_tone; the color is
		// set on every bind so recycled rows don't keep the previous record's color.
		if(DateUtil.getSeconds1(currentTime, serverTime)<0){
			holder.time_tv.setTextColor(act.getResources().getColor(R.color.common_nine));
		}else{
			holder.time_tv.setTextColor(act.getResources().getColor(R.color.common_tone));
		}

		if (isDelete) {
			holder.cb.setVisibility(View.VISIBLE);
		} else {
			holder.cb.setVisibility(View.GONE);
		}

		// The tag is set before setChecked because setChecked can fire the shared listener, which
		// reads the tag to find its flag; a recycled view's old position would otherwise update
		// another row's flag.
		holder.cb.setTag(position);
		holder.cb.setOnCheckedChangeListener(onCheckedChangeListener);
		holder.cb.setChecked(isSelected.get(position));

		return convertView;
	}

	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			MyEnterpriseShieldLvAdapter.this.isSelected.set(
					(Integer) buttonView.getTag(), isChecked);
			Log.d("isSelected", buttonView.getTag().toString());

		}
	};
}
