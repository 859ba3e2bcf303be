/*
 * Lists interview-notice records, one per row, showing the person's name, a sex icon, the created
 * date, the job and the interview time, with an optional check box on each row for selecting
 * several. addItems appends rows and rebuilds the selection flags with one false per item. getView
 * draws each record and binds its check box to that row's flag, and checkListener writes user taps
 * back into the flags. The flags live in a static list, so every instance shares whichever list
 * was created or reset last, and callers read it through getSelection or getSelectionFlags.
 * setSelectionMode affects only rows drawn after it is called.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseHavaInterviewNoticeInfo;

import java.util.ArrayList;
import java.util.List;

public class InterviewNoticeAdapter extends BaseAdapter {

	public LayoutInflater inflater = null;
	public List<EnterpriseHavaInterviewNoticeInfo> items;

	public static List<Boolean> selectedStates;

	public boolean isSelect;
	
	// the String argument is not used
	public InterviewNoticeAdapter(Activity context, String selfUid) {
		inflater = LayoutInflater.from(context);
		items = new ArrayList<EnterpriseHavaInterviewNoticeInfo>();
		selectedStates = new ArrayList<Boolean>();
		
	}
	
	public static List getSelection() {
		return selectedStates;
	}
	
	public static List<Boolean> getSelectionFlags() {
		return selectedStates;
	}
	
	/**
	 * Appends rather than replaces, then resets every flag to false so the flag list again has one
	 * entry per item. Any earlier ticks are lost.
	 */
	public void addItems(List<EnterpriseHavaInterviewNoticeInfo> items) {
		this.items.addAll(items);
		
		resetSelection();
	}
	
	public void clear() {
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}
	
	public List<EnterpriseHavaInterviewNoticeInfo> getItems() {
		return items;
	}
	
	/**
	 * Replaces the static list instead of clearing it, so a reference obtained earlier from
	 * getSelection keeps the old flags. With no items the new list stays empty.
	 */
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
		InterviewNoticeViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_havasend_interview_notice, null);
			holder = new InterviewNoticeViewHolder();
			holder.setCheckBox((CheckBox)convertView.findViewById(R.id.item_havasend_interview_nitice_cb));
			holder.setName((TextView)convertView.findViewById(R.id.item_havasend_interview_name_tv));
			holder.setSex((ImageView)convertView.findViewById(R.id.item_havasend_interview_sex_iv));
			holder.setTime((TextView)convertView.findViewById(R.id.item_havasend_interview_time_tv));
			holder.setPosition((TextView)convertView.findViewById(R.id.item_havasend_interview_position_tv));
			holder.setTimes((TextView)convertView.findViewById(R.id.item_havasend_interview_times_tv));
			
			convertView.setTag(holder);
		} else {
			holder = (InterviewNoticeViewHolder) convertView.getTag();
		}
		
		EnterpriseHavaInterviewNoticeInfo item = items.get(position);
		holder.getName().setText(item.getPperson());
		if (item.getPsex().equals("男")) {
			holder.getSex().setVisibility(View.VISIBLE);
			holder.getSex().setImageResource(R.drawable.common_man);
		} else {
			holder.getSex().setVisibility(View.VISIBLE);
			holder.getSex().setImageResource(R.drawable.common_women);
		}
		// Shows only the text before the first space of the created date. An empty value splits
		// into a single empty element, and the time view is then left untouched.
		String[] time = item.getCcreatedate().split(" ");
		if (!time[0].equals("")) {
			holder.getTime().setText(time[0]);
		}
		holder.getPosition().setText("应聘职位: " + item.getCjob());
		holder.getTimes().setText("面试时间: " + item.getCdate());
		//设置显示checkbox
		if (isSelect) {
			holder.getCheckBox().setVisibility(View.VISIBLE);
		} else {
			holder.getCheckBox().setVisibility(View.GONE);			
		}
		//用来保存每个checkbox的状态
		holder.getCheckBox().setTag(position);
		// The tag is set before the listener and before setChecked. When setChecked fires the
		// listener on a recycled box, it then writes this row's own flag back to this row instead
		// of changing the flag of the position the view showed before.
		holder.getCheckBox().setOnCheckedChangeListener(checkListener);
		holder.getCheckBox().setChecked(selectedStates.get(position));
		
		return convertView;
	}
	
	/**
	 * One listener is shared by all rows. It finds its row through the Integer position stored in
	 * the box's tag and records the new state in the static flag list.
	 */
	public CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			getSelection().set((Integer) buttonView.getTag(), isChecked);
			Log.d("isSelected", buttonView.getTag().toString());
		}
	};

	public class InterviewNoticeViewHolder {
		private CheckBox checkBox;//选择框
		private TextView name;//姓名
		private ImageView sex;//性别
		private TextView time;//时间
		private TextView position;//应聘职位
		private TextView times;//面试时间
		public CheckBox getCheckBox() {
			return checkBox;
		}
		public void setCheckBox(CheckBox checkBox) {
			this.checkBox = checkBox;
		}
		public TextView getName() {
			return name;
		}
		public void setName(TextView name) {
			this.name = name;
		}
		public ImageView getSex() {
			return sex;
		}
		public void setSex(ImageView sex) {
			this.sex = sex;
		}
		public TextView getTime() {
			return time;
		}
		public void setTime(TextView time) {
			this.time = time;
		}
		public TextView getPosition() {
			return position;
		}
		public void setPosition(TextView position) {
			this.position = position;
		}
		public TextView getTimes() {
			return times;
		}
		public void setTimes(TextView times) {
			this.times = times;
		}
		
	}
	
}
