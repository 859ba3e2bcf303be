/*
 * Feeds a list of JobACKInfo records into a ListView, one inflated item_ack row per record, with
 * an optional checkbox on each row. Rows are recycled through a view holder kept as the view's
 * tag. Each checkbox carries its row position as a tag, so the shared listener can write its state
 * into a parallel list of flags. That list is static, so every instance and every caller of
 * getCheckedList see the same one, and addJobs rebuilds it as all false, one flag per job.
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
import com.quanolin.zpy.model.JobACKInfo;

import java.util.ArrayList;
import java.util.List;

public class JobAckAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Public and also returned by getJobs, but only addJobs resizes checkedStates; getView needs
	 * at least as many flags as there are jobs.
	 */
	public List<JobACKInfo> jobs;
	private static List<Boolean> checkedStates;
	private boolean showCheckBoxes;

	public JobAckAdapter(Activity context) {
		this.inflater = LayoutInflater.from(context);
		this.jobs = new ArrayList<JobACKInfo>();
		checkedStates = new ArrayList<>();
	}

	private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
		// 监听的checkBox可能会被复用(大家都知道了,ListView中卖萌的家伙),所以把它的position作为tag,在改变选中状态的时候记录
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
			// The tag is the position last set in getView, so this writes the flag of whichever
			// row the recycled box shows now; the tag must be an Integer or the cast fails.
			checkedStates.set((Integer) compoundButton.getTag(), b);
			Log.d("isSelected", compoundButton.getTag().toString());
		}
	};

	@Override
	public int getCount() {
		return jobs.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position itself, not the JobACKInfo record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AckViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_ack, null);
			holder = new AckViewHolder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_ack_cb);
			holder.nameText = (TextView) convertView.findViewById(R.id.item_ack_name_tv);
			holder.companyText = (TextView) convertView.findViewById(R.id.item_ack_companyname_tv);
			holder.timeText = (TextView) convertView.findViewById(R.id.item_ack_time_tv);
			holder.addressText = (TextView) convertView.findViewById(R.id.item_ack_address_tv);
			holder.askText = (TextView) convertView.findViewById(R.id.item_ack_ask_tv);
			convertView.setTag(holder);
		} else {
			holder = (AckViewHolder) convertView.getTag();
		}
		JobACKInfo current = jobs.get(position);
		holder.nameText.setText(current.getCjob());
		holder.companyText.setText(current.getCtitle());
		holder.timeText.setText(current.getCdate());
		holder.addressText.setText(current.getCaddress());
		holder.askText.setText(current.getCnotice());
		// Tag and listener are set before setChecked because setChecked may fire the listener;
		// with the new position already in the tag, it only writes back the value just read
		// instead of overwriting the flag of the row this box showed before.
		holder.checkBox.setTag(position);
		holder.checkBox.setOnCheckedChangeListener(checkListener);
		// Needs a flag at this position, which addJobs provides; clearJobs empties jobs but leaves
		// the old flags in place.
		holder.checkBox.setChecked(checkedStates.get(position));
		if (showCheckBoxes) {
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		return convertView;
	}

	public void addJobs(List<JobACKInfo> data) {
		jobs.addAll(data);
		// Every add resets all selections, including those on rows already shown; e.g. 3 jobs plus
		// 2 new ones gives 5 false flags.
		resetCheckedStates();
	}

	public void clearJobs() {
		if (jobs != null && jobs.size() > 0)
			jobs.clear();
	}

	public List<JobACKInfo> getJobs() {
		return jobs;
	}

	private void resetCheckedStates() {
		// A new list replaces the old one, so a list taken earlier from getCheckedList no longer
		// sees later checks.
		checkedStates = new ArrayList<>();
		if (jobs != null && jobs.size() > 0)
			for (int i = 0; i < jobs.size(); i++) {
				checkedStates.add(false);
			}
	}

	public static List<Boolean> getCheckedList() {
		return checkedStates;
	}

	public void setShowCheckBoxes(boolean showCheckBoxes) {
		this.showCheckBoxes = showCheckBoxes;
	}

	class AckViewHolder {
		private CheckBox checkBox;//复选框
		private TextView nameText;//名称
		private TextView companyText;//公司
		private TextView timeText;//时间
		private TextView addressText;//地址
		private TextView askText;//要求
	}
}
