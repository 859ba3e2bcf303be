/*
 * Lists a company's positions with title, department, read count and validity date. The date is
 * tinted by comparing the end day with the current time, and each row can show a checkbox for
 * selection. Checkbox state lives in the static checkedStates list, one Boolean per item, shared
 * by every instance and replaced by each constructor and each resetCheckedStates call. addItems
 * appends and then resets every check to false. setShowCheckBox only stores the flag, so rows
 * change on the next redraw. Other code reads the selection through the static getCheckedStates or
 * getCheckedList.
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

import app.util.DateUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterprisePositionManagementInfo;

import java.util.ArrayList;
import java.util.List;

public class HavePositionAdapter extends BaseAdapter {

	public List<EnterprisePositionManagementInfo> items = null;//公司职位实体类对象集合
	private LayoutInflater inflater = null;
	private Activity activity = null;

	private boolean showCheckBox;//是否显示复选框
	/**
	 * Static, so constructing a new adapter replaces the list that earlier instances and the
	 * static readers see.
	 */
	private static List<Boolean> checkedStates;//复选框是否选中集合

	public HavePositionAdapter(Activity activity) {
		super();
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
		items = new ArrayList<EnterprisePositionManagementInfo>();
		checkedStates = new ArrayList<Boolean>();
	}

	private class HavePositionViewHolder {
		private CheckBox checkBox;//复选框
		private TextView nameTextView;//标题
		private TextView departmentTextView;//所属部门
		private TextView numberTextView;//阅读次数
		private TextView timeTextView;//有效日期

		public CheckBox getCheckBox() {
			return checkBox;
		}

		public void setCheckBox(CheckBox checkBox) {
			this.checkBox = checkBox;
		}

		public TextView getNameTextView() {
			return nameTextView;
		}

		public void setNameTextView(TextView nameTextView) {
			this.nameTextView = nameTextView;
		}

		public TextView getDepartmentTextView() {
			return departmentTextView;
		}

		public void setDepartmentTextView(TextView departmentTextView) {
			this.departmentTextView = departmentTextView;
		}

		public TextView getNumberTextView() {
			return numberTextView;
		}

		public void setNumberTextView(TextView numberTextView) {
			this.numberTextView = numberTextView;
		}

		public TextView getTimeTextView() {
			return timeTextView;
		}

		public void setTimeTextView(TextView timeTextView) {
			this.timeTextView = timeTextView;
		}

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
	public View getView(final int position, View convertView, ViewGroup parent) {

		HavePositionViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_havaposition, null);
			holder = new HavePositionViewHolder();
			holder.setCheckBox((CheckBox) convertView
					.findViewById(R.id.item_havaposition_cb));
			holder.setNameTextView((TextView) convertView
					.findViewById(R.id.item_havaposition_name_tv));
			holder.setDepartmentTextView((TextView) convertView
					.findViewById(R.id.item_havaposition_department_tv));
			holder.setNumberTextView((TextView) convertView
					.findViewById(R.id.item_havaposition_number_tv));
			holder.setTimeTextView((TextView) convertView
					.findViewById(R.id.item_havaposition_time_tv));
			convertView.setTag(holder);
		} else {
			holder = (HavePositionViewHolder) convertView.getTag();
		}
		EnterprisePositionManagementInfo entity = items.get(position);
		holder.getNameTextView().setText(entity.getCjob());
		holder.getDepartmentTextView().setText(entity.getCparty());
		holder.getNumberTextView().setText("阅读次数: " + entity.getChot());
		// Only the part before the first space is shown. An empty value splits into one empty
		// piece, so the text is left as it was.
		String time = entity.getCendday();
		String times[] = time.split(" ");
		if (!times[0].equals("")) {
			holder.getTimeTextView().setText("有效日期: " + times[0]);
		}

		// 判断字符串表示的日期是否已经过去 
		String endDate = entity.getCendday();
		// The current time is formatted as a string so it can be passed together with the end day
		// to DateUtils.secondsBetween. A negative result gives common_nine; zero or positive gives
		// common_tone.
		String nowDate = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
		long diff = DateUtils.secondsBetween(nowDate, endDate);
		if (diff < 0) {
			holder.getTimeTextView().setTextColor(
					activity.getResources().getColor(R.color.common_nine));
		} else {
			holder.getTimeTextView().setTextColor(
					activity.getResources().getColor(R.color.common_tone));
		}

		if (showCheckBox) {
			holder.getCheckBox().setVisibility(View.VISIBLE);
		} else {
			holder.getCheckBox().setVisibility(View.GONE);
		}
		// The tag and listener are set before setChecked. Any callback that setChecked fires then
		// writes the stored value back to this same position, not to the position the recycled row
		// had before.
		holder.getCheckBox().setTag(position);
		holder.getCheckBox().setOnCheckedChangeListener(checkListener);
		holder.getCheckBox().setChecked(checkedStates.get(position));
		return convertView;
	}

	private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) { // 记录哪个checkbox被选中
			// Stores the new state at the position tagged in getView, then logs that position.
			checkedStates.set((Integer) buttonView.getTag(), isChecked);
			Log.d("isSelected", buttonView.getTag().toString());
		}
	};

	/** 添加item */
	public void addItems(List<EnterprisePositionManagementInfo> addItems) {
		this.items.addAll(addItems);
		// Every addition clears all selections, including those of rows already shown, and sizes
		// checkedStates to the new item count.
		this.resetCheckedStates();
	}

	/** 清空item */
	public void clearItems() {
		if ((this.items != null) && (this.items.size() > 0)) {
			// Only the items are cleared; checkedStates keeps its old size until the next addItems
			// or resetCheckedStates.
			this.items.clear();
		}
	}

	/** 返回item */
	public List<EnterprisePositionManagementInfo> getItems() {
		return this.items;
	}

	/** 初始复选框状态 */
	public final void resetCheckedStates() {
		// A new list is assigned rather than the old one being cleared, so a list obtained earlier
		// from getCheckedStates stops following the adapter. With no items it stays empty.
		checkedStates = new ArrayList<Boolean>();
		if ((this.items != null) && (this.items.size() > 0)) {
			for (int i = 0; i < this.items.size(); i++) {
				checkedStates.add(false);
			}

		}
	}

	/** 控制复选框是否显示 */
	public void setShowCheckBox(boolean show) {
		// The comparison only skips a redundant write; no redraw is requested here.
		if (show != this.showCheckBox) {
			this.showCheckBox = show;
		}
	}

	/** 返回复选框状态 */
	public static List<Boolean> getCheckedStates() {
		return checkedStates;
	}

	public static List getCheckedList() {
		// Returns the same list as getCheckedStates, typed as a raw List.
		return checkedStates;
	}
}
