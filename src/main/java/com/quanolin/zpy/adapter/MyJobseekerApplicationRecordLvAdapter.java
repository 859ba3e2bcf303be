/*
 * A ListView adapter for JobApplicationRecordInfo rows that shows the job, a status label, the
 * company title, a date, and a checkbox visible only while the delete flag is set. addSubList
 * appends rows and rebuilds a static Boolean flag list with one false entry per row. getView sets
 * each checkbox from that list, and the shared listener writes changes back by the row index held
 * in the checkbox tag. Because the flag list is static, all instances share it, and each
 * constructor resets it to empty.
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
import com.quanolin.zpy.model.JobApplicationRecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 求职者投递记录
 * 
 *
 */
public class MyJobseekerApplicationRecordLvAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<JobApplicationRecordInfo> list;
	private boolean isDelete;

	public MyJobseekerApplicationRecordLvAdapter(Activity act) {
		super();
		inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<JobApplicationRecordInfo>();
		isSelected = new ArrayList<Boolean>();
	}

	public List<JobApplicationRecordInfo> getList() {
		return list;
	}

	public void setList(List<JobApplicationRecordInfo> list) {
		this.list = list;
	}

	public void addSubList(List<JobApplicationRecordInfo> sublist) {
		list.addAll(sublist);
		// Rebuilding after the append keeps one flag per row, but it clears every earlier check;
		// e.g. 4 rows plus 2 new rows gives 6 false flags.
		initDate();
	}

	// 初始化数据
	private void initDate() {
		isSelected = new ArrayList<Boolean>();
		if (null != list && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				getIsSelected().add(false);
			}
		}
	}

	// 用来控制CheckBox的选中状况
	private static List<Boolean> isSelected;

	public static List<Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(List<Boolean> isSelected) {
		MyJobseekerApplicationRecordLvAdapter.isSelected = isSelected;
	}

	public void clear() {
		// The flag list is left as it is, so it can be longer than the row list until addSubList
		// runs again.
		if (null != list && list.size() > 0) {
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
		// The position is returned instead of the record; the record is available through
		// getList().
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		Holder holder = null;
		// A new view is inflated only when there is none to recycle; otherwise the cached Holder
		// is reused.
		if (null == convertview) {
			convertview = inflater.inflate(R.layout.item_application_record, null);
			holder = new Holder();
			holder.cb = (CheckBox) convertview.findViewById(R.id.item_application_cb);
			holder.name_tv = (TextView) convertview.findViewById(R.id.item_application_name_tv);
			holder.state_tv = (TextView) convertview.findViewById(R.id.item_application_state_tv);
			holder.companyname_tv = (TextView) convertview.findViewById(R.id.item_application_companyname_tv);
			holder.time_tv = (TextView) convertview.findViewById(R.id.item_application_time_tv);
			convertview.setTag(holder);
		} else {
			holder = (Holder) convertview.getTag();
		}
		JobApplicationRecordInfo info = list.get(position);
		holder.name_tv.setText(info.getJjob());

		// Status codes map to labels: 0, 1, 2 and 4 each set text, and any other value, 3
		// included, leaves the text the reused view last held. A null code throws
		// NullPointerException because this is a switch on a String.
		switch (info.getJisagree()) {
		case "0":
			holder.state_tv.setText("未查阅");
			break;
		case "1":
			holder.state_tv.setText("已被查阅");
			break;
		case "2":
			holder.state_tv.setText("面试通知");
			break;
		case "4":
			holder.state_tv.setText("已被拒绝");
			break;
		default:
			break;
		}
		holder.companyname_tv.setText(info.getCtitle());

		// Only the text before the first space is shown; for "D T" the split gives ["D", "T"] and
		// "D" is displayed. An empty value splits to [""], so time_tv keeps its previous text.
		String time[] = info.getJcreatedate().split(" ");
		if (!time[0].equals("")) {
			holder.time_tv.setText("推荐时间:" + time[0]);
		}

		if (isDelete) {
			// 显示删除图标
			holder.cb.setVisibility(View.VISIBLE);
		} else {
			// 隐藏删除图标
			holder.cb.setVisibility(View.GONE);
		}
		// The tag is set before setChecked so that a listener fired by setChecked updates this
		// position, not the recycled view's old one.
		holder.cb.setTag(position);
		holder.cb.setOnCheckedChangeListener(onCheckedChangeListener);
		holder.cb.setChecked(getIsSelected().get(position));
		return convertview;
	}

	// CheckBox选中状态改变监听器
	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The tag holds the Integer row index set in getView.
			getIsSelected().set((Integer) buttonView.getTag(), isChecked);
			Log.d("isSelected", buttonView.getTag() + "");
		}
	};

	public class Holder {
		private CheckBox cb;
		private TextView name_tv;
		private TextView state_tv;
		private TextView companyname_tv;
		private TextView time_tv;
	}
}
