/*
 * Lists job application records, each row with a job name, a status label, the company and a
 * recommendation date, plus an optional check box for selecting several. addItems appends records
 * and rebuilds a static list of false flags. getView binds each check box to its flag by position,
 * and checkListener stores taps back into that list. Because the flag list is static, all
 * instances share whichever list was made last.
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
import com.quanolin.zpy.model.JobApplicationRecordInfo;

import java.util.ArrayList;
import java.util.List;

public class JobApplicationAdapter extends BaseAdapter {

	public LayoutInflater inflater = null;
	public List<JobApplicationRecordInfo> items;

	public static List<Boolean> selectedStates;

	public boolean isSelect;
	
	public JobApplicationAdapter(Activity context) {
		inflater = LayoutInflater.from(context);
		items = new ArrayList<JobApplicationRecordInfo>();
		selectedStates = new ArrayList<Boolean>();
		
	}
	
	public static List getSelection() {
		return selectedStates;
	}
	
	public static List<Boolean> getSelectionFlags() {
		return selectedStates;
	}
	
	/**
	 * Resetting after the append keeps one flag per item, which getView needs because it reads the
	 * flag at every position. It also clears all earlier ticks.
	 */
	public void addItems(List<JobApplicationRecordInfo> items) {
		this.items.addAll(items);
		
		resetSelection();
	}
	
	/**
	 * Empties the items but not the flag list, which keeps its old size until the next addItems.
	 */
	public void clear() {
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}
	
	public List<JobApplicationRecordInfo> getItems() {
		return items;
	}
	
	public final void resetSelection() {
		selectedStates = new ArrayList<Boolean>();
		
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				selectedStates.add(false);
			}
		}
	}

	public void setSelectionMode(boolean value) {
		isSelect = value;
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
		JobApplicationViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_application_record, null);
			holder = new JobApplicationViewHolder();
			holder.setCheckBox((CheckBox)convertView.findViewById(R.id.item_application_cb));
			holder.setJobName((TextView)convertView.findViewById(R.id.item_application_name_tv));
			holder.setState((TextView)convertView.findViewById(R.id.item_application_state_tv));
			holder.setCompanyName((TextView)convertView.findViewById(R.id.item_application_companyname_tv));
			holder.setTime((TextView)convertView.findViewById(R.id.item_application_time_tv));

			
			convertView.setTag(holder);
		} else {
			holder = (JobApplicationViewHolder) convertView.getTag();
		}
		
		JobApplicationRecordInfo item = items.get(position);
		holder.getJobName().setText(item.getJjob());
		// Maps the getJisagree code to a label: "0" not viewed, "1" viewed, "2" interview notice,
		// "4" rejected. Any other code, including "3", matches no case and sets no text.
		switch (item.getJisagree()) {
		case "0":
			holder.getState().setText("未查阅");
			break;
		case "1":
			holder.getState().setText("已被查阅");
			break;
		case "2":
			holder.getState().setText("面试通知");
			break;
		case "4":
			holder.getState().setText("已被拒绝");
			break;
		}

		holder.getCompanyName().setText(item.getCtitle());
		// Keeps the part before the first space and prefixes it with the recommended-time label.
		// An empty date leaves the view as it was.
		String[] time = item.getJcreatedate().split(" ");
		if (!time[0].equals("")) {
			holder.getTime().setText("推荐时间:" + time[0]);
		}

		//设置显示checkbox
		if (isSelect) {
			holder.getCheckBox().setVisibility(View.VISIBLE);
		} else {
			holder.getCheckBox().setVisibility(View.GONE);			
		}
		//用来保存每个checkbox的状态
		holder.getCheckBox().setTag(position);
		// The order is tag, then listener, then setChecked. When setChecked fires the listener on
		// a recycled box, it updates this row's flag with its own value rather than the flag of
		// the row the view used to hold.
		holder.getCheckBox().setOnCheckedChangeListener(checkListener);
		holder.getCheckBox().setChecked(selectedStates.get(position));
		
		return convertView;
	}
	
	/**
	 * Casts the tag back to the Integer position set in getView. List.set throws
	 * IndexOutOfBoundsException if the flag list is shorter than that position.
	 */
	public CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			getSelection().set((Integer) buttonView.getTag(), isChecked);
			Log.d("isSelected", buttonView.getTag().toString());
		}
	};

	public class JobApplicationViewHolder {
		private CheckBox checkBox;//选择框
		private TextView jobName;//职位
		private TextView state;//状态
		private TextView companyName;//公司
		private TextView time;//时间

		public CheckBox getCheckBox() {
			return checkBox;
		}
		public void setCheckBox(CheckBox checkBox) {
			this.checkBox = checkBox;
		}
		public TextView getJobName() {
			return jobName;
		}
		public void setJobName(TextView jobName) {
			this.jobName = jobName;
		}
		public TextView getState() {
			return state;
		}
		public void setState(TextView state) {
			this.state = state;
		}
		public TextView getCompanyName() {
			return companyName;
		}
		public void setCompanyName(TextView companyName) {
			this.companyName = companyName;
		}
		public TextView getTime() {
			return time;
		}
		public void setTime(TextView time) {
			this.time = time;
		}
		
	}
	
}
