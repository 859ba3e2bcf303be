/*
 * Backs a list of collected resumes, with an optional checkbox on each row for picking rows. Row
 * data comes from list, and the selection flags live in the static isSelected list, which all
 * instances share. addSubList appends rows and rebuilds the flags as all false. getView reads the
 * flags and the isDelete switch on each bind, and the checkbox listener writes each change back by
 * the row index kept in the checkbox tag. Callers read the choice through getIsSelected.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseResumeCollectListInfo;

import java.util.ArrayList;
import java.util.List;

public class MyEnterpriseResumeCollectionListLvAdapter extends BaseAdapter{
	private LayoutInflater inflater = null;
	private Activity act = null;
	public List<EnterpriseResumeCollectListInfo> list;

	private boolean isDelete;
	/**
	 * Static, so one flag list is shared by every instance, and it is replaced whenever an
	 * instance is constructed or addSubList runs.
	 */
	private static List<Boolean> isSelected;

	public MyEnterpriseResumeCollectionListLvAdapter(Activity act) {
		super();
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<EnterpriseResumeCollectListInfo>();
		isSelected = new ArrayList<Boolean>();
	}

	public List<EnterpriseResumeCollectListInfo> getList() {
		return list;
	}

	public void setList(List<EnterpriseResumeCollectListInfo> list) {
		this.list = list;
	}

	/**
	 * Rebuilding after the append keeps isSelected as long as list, but drops any earlier choice:
	 * 10 rows plus 5 gives 15 false flags.
	 */
	public void addSubList(List<EnterpriseResumeCollectListInfo> sublist) {
		list.addAll(sublist);
		initDate();
	}

	private void initDate() {
		MyEnterpriseResumeCollectionListLvAdapter.isSelected = new ArrayList<Boolean>();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				MyEnterpriseResumeCollectionListLvAdapter.isSelected.add(false);
			}
		}
	}

	public static List<Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(List<Boolean> isSelected) {
		MyEnterpriseResumeCollectionListLvAdapter.isSelected = isSelected;
	}
	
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

	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the position itself, not the row's data object.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_collection_list,null);
			holder = new Holder();
			holder.cb = (CheckBox) convertView.findViewById(R.id.item_collection_list_cb);
			holder.name_tv=(TextView)convertView.findViewById(R.id.item_collection_list_name_tv);
			holder.sex_iv=(ImageView)convertView.findViewById(R.id.item_collection_list_sex_iv);
			holder.time_tv=(TextView)convertView.findViewById(R.id.item_collection_list_time_tv);
			holder.age_tv=(TextView)convertView.findViewById(R.id.item_collection_list_age_tv);
			holder.work_tv=(TextView)convertView.findViewById(R.id.item_collection_list_work_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		EnterpriseResumeCollectListInfo info = list.get(position);
		holder.name_tv.setText(info.getPperson());
		// Any Psex value other than the compared literal shows the women icon.
		if(info.getPsex().equals("男")){
			holder.sex_iv.setVisibility(View.VISIBLE);
			holder.sex_iv.setImageResource(R.drawable.common_man);
		}else{
			holder.sex_iv.setVisibility(View.VISIBLE);
			holder.sex_iv.setImageResource(R.drawable.common_women);
		}
        // Only the text before the first space is shown, so "a b" shows "a"; a value with no space
        // is shown whole.
        String[] times = info.getJcreatedate().split(" ");
		holder.time_tv.setText(times[0]);
		holder.age_tv.setText(info.getInfos());
		holder.work_tv.setText(info.getPjoboffice());
		if (isDelete) {
			holder.cb.setVisibility(View.VISIBLE);
		} else
			holder.cb.setVisibility(View.GONE);
		// The tag and listener are set before setChecked because setChecked fires the callback,
		// which must write to this row's index and not to the row this recycled view showed
		// before.
		holder.cb.setTag(position);
		holder.cb.setOnCheckedChangeListener(onCheckedChangeListener);
		// Needs an entry at position in isSelected, which holds after addSubList.
		holder.cb.setChecked(isSelected.get(position));
		return convertView;
	}


	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Unboxes the tag set in getView to find which row's flag to update.
			MyEnterpriseResumeCollectionListLvAdapter.isSelected.set((Integer) buttonView.getTag(),isChecked);
			Log.d("isSelected", buttonView.getTag() + "");
		}
	};

	public class Holder {
		private CheckBox cb;
		private TextView name_tv,education_tv,marriage_tv,experience_tv, age_tv, work_tv,time_tv;
		private ImageView sex_iv;
	}
}
