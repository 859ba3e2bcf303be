/*
 * Lists EnterprisePositionManagementInfo records with name, department, read count and end date,
 * plus a checkbox shown only in edit mode. Checkbox state lives in the static selectedFlags list,
 * which parallels items by index. Each instance's constructor replaces it, and any caller can read
 * it through getFlagList. addItems rebuilds the flags to all false, and the shared checkListener
 * writes a flag whenever a box changes. The end-date text is coloured by comparing the current
 * time with the record's end date through DateUtils.
 */
package app.adapter;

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

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能 职位管理Adapter
 */
public class PositionManagementAdapter extends BaseAdapter {
	
	public List<EnterprisePositionManagementInfo> items;
	
	public LayoutInflater inflater = null;
	public Activity activity = null;
	
	/**
	 * Static, so every instance and getFlagList share one list. Index i is the checked state of
	 * items.get(i), and that holds once resetSelectedFlags has run after the last change to items.
	 */
	public static List<Boolean> selectedFlags;
	
	/**
	 * When false, checkboxes are hidden but their flags are still bound and kept.
	 */
	public boolean editMode = false;
	
    public PositionManagementAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		items = new ArrayList<>();
		selectedFlags = new ArrayList<>();
	}
    
    /**
     * Adding rows resets every flag to false, so any selection made before the call is lost.
     */
    public void addItems (List<EnterprisePositionManagementInfo> items) {
		this.items.addAll(items);
		resetSelectedFlags();
	}
    
    /**
     * Leaves selectedFlags untouched, so the flags can outnumber the items until the next
     * addItems.
     */
    public void clear() {
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}
    
    public List<EnterprisePositionManagementInfo> getItems() {
		return items;
	}
    
    /**
     * Builds a new list holding one false per item. A list obtained earlier from getFlagList no
     * longer reflects later checks.
     */
    public final void resetSelectedFlags() {
		selectedFlags = new ArrayList<>();
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				selectedFlags.add(false);
			}
		}
	}
    
    public static List<Boolean> getFlagList() {
		return selectedFlags;
	}
    
    /**
     * Only stores the mode. Rows change after the caller notifies the adapter.
     */
    public void setEditMode(boolean editMode) {
		this.editMode = editMode;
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
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_havaposition, null);
			viewHolder = new ViewHolder();
			viewHolder.setCheckBox((CheckBox) convertView.findViewById(R.id.item_havaposition_cb));
			viewHolder.setNameView((TextView) convertView.findViewById(R.id.item_havaposition_name_tv));
			viewHolder.setDepartmentView((TextView) convertView.findViewById(R.id.item_havaposition_department_tv));
			viewHolder.setNumberView((TextView) convertView.findViewById(R.id.item_havaposition_number_tv));
			viewHolder.setTimeView((TextView) convertView.findViewById(R.id.item_havaposition_time_tv));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		EnterprisePositionManagementInfo info = items.get(position);
		viewHolder.getNameView().setText(info.getCjob());
		viewHolder.getDepartmentView().setText(info.getCparty());
		viewHolder.getNumberView().setText("阅读次数: " + info.getChot());
		// Takes the part of the end timestamp before the first space as the shown date.
		String[] time = info.getCendday().split(" ");
		// With an empty date part the text is not set, so a recycled row keeps whatever text it
		// last showed.
		if (!time[0].equals("")) {
			viewHolder.getTimeView().setText("有效日期: " + time[0]);
		}
		// The current time is formatted in the same pattern and passed first. A negative result
		// selects common_nine, and zero or more selects common_tone.
		long secondsBetween = DateUtils.secondsBetween(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"), info.getCendday());
		viewHolder.getTimeView().setTextColor(activity.getResources().getColor(secondsBetween < 0 ? R.color.common_nine : R.color.common_tone));
		
		if (editMode) {
			viewHolder.getCheckBox().setVisibility(View.VISIBLE);
		} else {
			viewHolder.getCheckBox().setVisibility(View.GONE);
		}
		// The tag and listener are set before setChecked. Any callback setChecked triggers then
		// writes to this row's index, not to the index the recycled checkbox held before.
		viewHolder.getCheckBox().setTag(position);
		viewHolder.getCheckBox().setOnCheckedChangeListener(checkListener);
		// Reads the flag for this position. The flag list must be at least as long as items, which
		// resetSelectedFlags ensures after addItems.
		viewHolder.getCheckBox().setChecked(selectedFlags.get(position));
		return convertView;
	}
	
	public CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Stores the new state at the position held in the checkbox tag.
			selectedFlags.set((Integer) buttonView.getTag(), isChecked);
			Log.d("isSelected", buttonView.getTag().toString());
		}
	};
	
	public class ViewHolder {
		
		public CheckBox checkBox;
		public TextView nameView; // 名称
		public TextView departmentView; // 招聘部门
		public TextView numberView; // 阅读次数
		public TextView timeView; // 有效日期
		
		public CheckBox getCheckBox() {
			return checkBox;
		}
		public void setCheckBox(CheckBox checkBox) {
			this.checkBox = checkBox;
		}
		public TextView getNameView() {
			return nameView;
		}
		public void setNameView(TextView nameView) {
			this.nameView = nameView;
		}
		public TextView getDepartmentView() {
			return departmentView;
		}
		public void setDepartmentView(TextView departmentView) {
			this.departmentView = departmentView;
		}
		public TextView getNumberView() {
			return numberView;
		}
		public void setNumberView(TextView numberView) {
			this.numberView = numberView;
		}
		public TextView getTimeView() {
			return timeView;
		}
		public void setTimeView(TextView timeView) {
			this.timeView = timeView;
		}
		
	}

}
