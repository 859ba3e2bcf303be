/*
 * Binds a list of enterprise position records to list rows, showing each one's job, department,
 * read count and end date. The date is coloured by whether it has passed, and each row can
 * optionally show a checkbox. Check states live in a static list indexed by row position, which
 * addItems rebuilds as all false. getView reads that list and the shared checkbox listener writes
 * to it, so the row index serves as the key. Because the list is static, every instance shares it,
 * and each constructor call replaces it.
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
 * 企业会员--职位管理 行业精英职聘已有职位适配器 
 */
public class HavePositionAdapter2 extends BaseAdapter {
	
	private LayoutInflater inflater = null;
	
	private Activity activity = null;
	
	/**
	 * getItems hands out this same list object. Callers who change it directly must keep it no
	 * longer than selections, because getView reads selections at each item's index.
	 */
	public List<EnterprisePositionManagementInfo> items;
	
	private boolean selectable;
	
	/**
	 * Static, so getSelectionFlags can be read without an adapter instance; it holds one entry per
	 * item, in item order.
	 */
	private static List<Boolean> selections;
	
	private class HavePositionViewHolder {
		
		private CheckBox checkBox;
		
		private TextView jobView;
		
		private TextView departmentView;
		
		private TextView numberView;
		
		private TextView timeView;

		public CheckBox getCheckBox() {
			return checkBox;
		}

		public void setCheckBox(CheckBox checkBox) {
			this.checkBox = checkBox;
		}

		public TextView getJobView() {
			return jobView;
		}

		public void setJobView(TextView jobView) {
			this.jobView = jobView;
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
	
	/**
	 * One listener serves every row. It finds the row index in the checkbox tag that getView sets,
	 * so it works for recycled checkboxes too.
	 */
	private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			
			selections.set((Integer)buttonView.getTag(), isChecked);
			Log.d("isSelected", buttonView.getTag().toString());
		}
	};
	
	public HavePositionAdapter2(Activity context) {
		inflater = LayoutInflater.from(context);
		this.activity = context;
		items = new ArrayList<EnterprisePositionManagementInfo>();
		selections = new ArrayList<Boolean>();
	}
	
	/**
	 * 添加会员职位列表
	 * @param jobs
	 */
	public void addItems(List<EnterprisePositionManagementInfo> jobs) {
		// Appending and then resetting clears every earlier check. For example, with 3 items, some
		// checked, adding 2 more leaves selections as 5 entries, all false.
		items.addAll(jobs);
		resetSelections();
	}
	
	/**
	 * 清空会员职位列表
	 */
	public void clearItems() {
		
		if (null != items && items.size() > 0) {
			items.clear();
		}
		
	}
	
	/**
	 * 获取会员职位列表
	 * @return
	 */
	public List<EnterprisePositionManagementInfo> getItems() {
		return items;
	}
	
	/**
	 * 设置是否可选
	 * @param selectable
	 */
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}
	
	/**
	 * 重置选择状态
	 */
	private void resetSelections() {
		
		// A new list is assigned instead of clearing the old one. Any reference handed out earlier
		// by getSelectionFlags keeps its old values.
		selections = new ArrayList<Boolean>();
		
		if (null != items && items.size() > 0) {
			
			for (int i = 0; i < items.size(); i++) {
				selections.add(false);
			}
			
		}
		
	}
	
	/**
	 * 获取项选择状态列表
	 * @return
	 */
	public static List<Boolean> getSelectionFlags() {
		return selections;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the record; callers reach records through getItems.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		HavePositionViewHolder holder = null;
		
		if (null == convertView) {
			
			convertView = inflater.inflate(R.layout.item_havaposition, null);
			
			holder = new HavePositionViewHolder();
			
			holder.setCheckBox((CheckBox)convertView.findViewById(R.id.item_havaposition_cb));
			holder.setJobView((TextView)convertView.findViewById(R.id.item_havaposition_name_tv));
			holder.setDepartmentView((TextView)convertView.findViewById(R.id.item_havaposition_department_tv));
			holder.setNumberView((TextView)convertView.findViewById(R.id.item_havaposition_number_tv));
			holder.setTimeView((TextView)convertView.findViewById(R.id.item_havaposition_time_tv));
			
			convertView.setTag(holder);
			
		} else {
			
			holder = (HavePositionViewHolder)convertView.getTag();
			
		}
		
		EnterprisePositionManagementInfo job = items.get(position);
		holder.getJobView().setText(job.getCjob());
		holder.getDepartmentView().setText(job.getCparty());
		holder.getNumberView().setText("阅读次数: " + job.getChot());
		
		// Keeps the text before the first space, so a date-and-time value shows only its date. An
		// empty end day splits into one empty part, and the time text is then left as the recycled
		// row had it.
		String[] endDayParts = job.getCendday().split(" ");
		
		if (!endDayParts[0].equals("")) {
			holder.getTimeView().setText("有效日期: " + endDayParts[0]);
		}
		
		// The current time is formatted as a string because secondsBetween takes two strings. A
		// negative result is taken to mean the end day has passed.
		String nowTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
		
		long leftTime = DateUtils.secondsBetween(nowTime, job.getCendday());
		
		if (leftTime < 0) {// 过期
			holder.getTimeView().setTextColor(activity.getResources().getColor(R.color.common_nine));
		} else {// 可用
			holder.getTimeView().setTextColor(activity.getResources().getColor(R.color.common_tone));
		}
		
		// GONE removes the checkbox from layout, but it is still bound below and keeps its state.
		if (selectable) {
			holder.getCheckBox().setVisibility(View.VISIBLE);
		} else {
			holder.getCheckBox().setVisibility(View.GONE);
		}
		
		// The tag must be set before the listener and setChecked, because setChecked fires the
		// listener. With the new tag in place, it writes this position's flag back to its own
		// value instead of overwriting the flag of the row this view showed before.
		holder.getCheckBox().setTag(position);
		holder.getCheckBox().setOnCheckedChangeListener(checkListener);
		// This throws if selections has fewer entries than items. That cannot happen while items
		// are only added through addItems.
		holder.getCheckBox().setChecked(selections.get(position));
		
		return convertView;
	}

}
