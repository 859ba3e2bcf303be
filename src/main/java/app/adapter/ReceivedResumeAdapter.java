/*
 * Lists InfoNoticeInfo notices as rows showing time, title, name and remark, and opens
 * ResumeActivity when a row's inner layout is tapped. addItems appends data and clearItems empties
 * it, so callers can build up results over several pages. Each notice's content is a
 * pipe-separated string. getView shows its second part as the name, and the click handler passes
 * its first part as the id extra. Rows are recycled through a ViewHolder kept in each row's tag.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.ResumeActivity;
import com.quanolin.zpy.model.InfoNoticeInfo;

import java.util.ArrayList;
import java.util.List;

public class ReceivedResumeAdapter extends BaseAdapter {

	public LayoutInflater inflater = null;
	public Activity activity = null;

	/**
	 * Holds the split content of the most recently clicked row; only the click listener writes it.
	 */
	public String[] contentParts = null;

	public List<InfoNoticeInfo> items = null;

	public ReceivedResumeAdapter(Activity activity) {
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.items = new ArrayList<InfoNoticeInfo>();
	}

	/**
	 * Appends without clearing, so calling it twice with the same page shows those rows twice.
	 */
	public void addItems(List<InfoNoticeInfo> items) {
		this.items.addAll(items);
	}

	public void clearItems() {
		if (this.items != null && this.items.size() > 0) {
			this.items.clear();
		}
	}

	@Override
	public int getCount() {
		return this.items.size();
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
		ViewHolder holder = null;
		// Without a recycled row, a new one is inflated and its views are found once and cached in
		// the holder tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.item_recuivedyout_resume, null);

			holder = new ViewHolder();
			holder.setTimeView((TextView) convertView
					.findViewById(R.id.item_recuivedyour_resume_time_tv));
			holder.setLayout((LinearLayout) convertView
					.findViewById(R.id.item_recuivedyour_resume_ll));
			holder.setTitleView((TextView) convertView
					.findViewById(R.id.item_recuivedyour_resume_title_tv));
			holder.setNameView((TextView) convertView
					.findViewById(R.id.item_recuivedyour_resume_name_tv));
			holder.setSexView((TextView) convertView
					.findViewById(R.id.item_recuivedyour_resume_sex_tv));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		InfoNoticeInfo item = this.items.get(position);
		holder.getTimeView().setText(item.getDcreate_date());
		holder.getTitleView().setText(item.getStitle());
		// split takes a regex, so the pipe is escaped. For content "42|Ann", the parts are
		// ["42","Ann"] and the name view shows "Ann". Any other part count leaves the name view
		// unchanged.
		String[] noticeParts = item.getScontent().split("\\|");
		if (noticeParts.length == 2) {
			holder.getNameView().setText(noticeParts[1]);
		}
		holder.getSexView().setText(item.getSremark());

		// Stores the row position on the layout's tag so the listener can find its item later. It
		// is rewritten on every bind because a recycled row moves to a new position.
		holder.getLayout().setTag(position);
		// Each bind attaches a new listener, which replaces the one previously set on that view.
		holder.getLayout().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the position stored at bind time and splits that item's content again,
				// rather than reusing the bind-time split.
				int position = (Integer) v.getTag();
				contentParts = items.get(position).getScontent().split("\\|");
				if (contentParts.length == 2) {
					Intent it = new Intent(activity, ResumeActivity.class);
					// Only the first part, for example "42", is sent as the id extra; the rid
					// extra is always set to an empty string.
					it.putExtra("id", contentParts[0]);
					it.putExtra("rid", "");
					activity.startActivity(it);
				}
			}
		});

		return convertView;
	}

	/**
	 * 视图持有者
	 * 
	 */
	public class ViewHolder {

		public TextView timeView = null;
		public LinearLayout layout = null;
		public TextView titleView = null;
		public TextView nameView = null;
		public TextView sexView = null;

		public TextView getTimeView() {
			return timeView;
		}

		public void setTimeView(TextView timeView) {
			this.timeView = timeView;
		}

		public LinearLayout getLayout() {
			return layout;
		}

		public void setLayout(LinearLayout layout) {
			this.layout = layout;
		}

		public TextView getTitleView() {
			return titleView;
		}

		public void setTitleView(TextView titleView) {
			this.titleView = titleView;
		}

		public TextView getNameView() {
			return nameView;
		}

		public void setNameView(TextView nameView) {
			this.nameView = nameView;
		}

		public TextView getSexView() {
			return sexView;
		}

		public void setSexView(TextView sexView) {
			this.sexView = sexView;
		}

	}
}
