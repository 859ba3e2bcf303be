/*
 * Lists report records in rows showing the reporter, the modify date, the remark and the reason,
 * each bound through a view holder kept in the row's tag. The adapter owns its list, which starts
 * empty, is filled by addItems and is emptied by clearItems. It never notifies the list view
 * itself, so callers refresh it after changing the items.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseReportInfo;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends BaseAdapter {

	private List<EnterpriseReportInfo> reports = null;//举报实体类对象集合
	private LayoutInflater inflater = null;

	public ReportAdapter(Activity activity) {
		super();
		this.inflater = LayoutInflater.from(activity);
		reports = new ArrayList<EnterpriseReportInfo>();
	}

	private class ReportViewHolder {
		private TextView personTextView;//举报人
		private TextView timeTextView;//处理时间
		private TextView remarkTextView;//备注
		private TextView reasonTextView;//举报原因

		public TextView getPersonTextView() {
			return personTextView;
		}

		public void setPersonTextView(TextView personTextView) {
			this.personTextView = personTextView;
		}

		public TextView getTimeTextView() {
			return timeTextView;
		}

		public void setTimeTextView(TextView timeTextView) {
			this.timeTextView = timeTextView;
		}

		public TextView getRemarkTextView() {
			return remarkTextView;
		}

		public void setRemarkTextView(TextView remarkTextView) {
			this.remarkTextView = remarkTextView;
		}

		public TextView getReasonTextView() {
			return reasonTextView;
		}

		public void setReasonTextView(TextView reasonTextView) {
			this.reasonTextView = reasonTextView;
		}

	}

	@Override
	public int getCount() {
		return reports.size();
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

		ReportViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_report, null);
			holder = new ReportViewHolder();
			holder.setPersonTextView((TextView) convertView
					.findViewById(R.id.item_report_name_tv));
			holder.setTimeTextView((TextView) convertView
					.findViewById(R.id.item_report_time_tv));
			// The remark goes into the view whose id ends in cause_tv and the reason into
			// describe_tv, matching the holder's setters.
			holder.setRemarkTextView((TextView) convertView
					.findViewById(R.id.item_report_cause_tv));
			holder.setReasonTextView((TextView) convertView
					.findViewById(R.id.item_report_describe_tv));
			convertView.setTag(holder);
		} else {
			holder = (ReportViewHolder) convertView.getTag();
		}
		EnterpriseReportInfo entity = reports.get(position);
		holder.getPersonTextView().setText(entity.getPperson());
		String time = entity.getJmodifydate();
		// Only the text before the first space is shown. An empty value splits into one empty
		// piece, so the time view is left as it was.
		String times[] = time.split(" ");
		if (!times[0].equals("")) {
			holder.getTimeTextView().setText(times[0]);
		}
		holder.getRemarkTextView().setText(entity.getJremark());
		holder.getReasonTextView().setText(entity.getJwhy());

		return convertView;
	}

	/** 添加item */
	public void addItems(List<EnterpriseReportInfo> addItems) {
		// Appends in the given order; duplicates are kept and no redraw is requested.
		this.reports.addAll(addItems);
	}

	/** 清空item */
	public void clearItems() {
		// reports is created in the constructor, so in practice this guard only skips clearing a
		// list that is already empty.
		if ((this.reports != null) && (this.reports.size() > 0)) {
			this.reports.clear();
		}
	}

	/** 返回item */
	public List<EnterpriseReportInfo> getItems() {
		return this.reports;
	}

}
