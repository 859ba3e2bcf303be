/*
 * Feeds a list with one row per AccordingtothePositionInfo, showing only its job type text in the
 * item_advanced_search_two layout. The constructor keeps the caller's list itself rather than a
 * copy, so changes the caller makes to it appear once the list view redraws.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.AccordingtothePositionInfo;

import java.util.List;

/**
 * 根据职位搜索
 */

public class AccordingToPositionAdapter extends BaseAdapter {

	public LayoutInflater inflater = null;
	public List<AccordingtothePositionInfo> items;

	public AccordingToPositionAdapter(Activity activity, List<AccordingtothePositionInfo> items) {
		inflater = LayoutInflater.from(activity);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the info object, so callers must read the item from items
		// by position.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_advanced_search_two, null);
			holder = new ViewHolder();
			// The holder keeps the found TextView on the row's tag, so findViewById runs once per
			// inflated row and not on each bind.
			ViewHolder.setJobType(holder, (TextView) convertView.findViewById(R.id.advanced_search_two_name_tv));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AccordingtothePositionInfo info = items.get(position);
		ViewHolder.getJobType(holder).setText(info.getJtype());

		return convertView;
	}

	public class ViewHolder {

		public TextView jobType;

		public static TextView getJobType(ViewHolder holder) {
			return holder.jobType;
		}

		public static TextView setJobType(ViewHolder holder, TextView jobType) {
			holder.jobType = jobType;
			return jobType;
		}
	}
}
