/*
 * Shows points usage records as rows of type, remark and date. Each value is copied straight from
 * the record into the cached text views of a recycled row. Records accumulate through addItems in
 * arrival order until clearItems empties the list. getItem and getItemId both return the row index
 * rather than the record.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseUsageRecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分管理----使用记录列表适配器
 */
public class UsageRecordAdapter extends BaseAdapter {
	
	private LayoutInflater inflater = null;
	
	private List<EnterpriseUsageRecordInfo> items;

	private class UsageRecordViewHolder {
		
		private TextView wayView;
		
		private TextView remarkView;
		
		private TextView timeView;

		public TextView getWayView() {
			return wayView;
		}

		public void setWayView(TextView wayView) {
			this.wayView = wayView;
		}

		public TextView getRemarkView() {
			return remarkView;
		}

		public void setRemarkView(TextView remarkView) {
			this.remarkView = remarkView;
		}

		public TextView getTimeView() {
			return timeView;
		}

		public void setTimeView(TextView timeView) {
			this.timeView = timeView;
		}
		
	}
	
	/**
	 * The list starts empty and belongs to the adapter, so getCount is 0 until addItems runs.
	 */
	public UsageRecordAdapter(Activity context) {
		inflater = LayoutInflater.from(context);
		items = new ArrayList<EnterpriseUsageRecordInfo>();
	}
	
	/**
	 * 添加使用记录列表
	 * @param usages
	 */
	public void addItems(List<EnterpriseUsageRecordInfo> usages) {
		// Appends without removing existing records; call clearItems first to replace them
		// instead.
		items.addAll(usages);
	}
	
	/**
	 * 清空使用记录列表
	 */
	public void clearItems() {
		
		if (null != items && items.size() > 0) {
			items.clear();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		UsageRecordViewHolder holder = null;
		
		// A null convertView means a new row is inflated and its three text views are cached in a
		// holder kept in its tag. A reused row takes the holder back from the tag.
		if (null == convertView) {
			
			convertView = inflater.inflate(R.layout.item_usage_rescord, null);
			
			holder = new UsageRecordViewHolder();
			
			holder.setWayView((TextView)convertView.findViewById(R.id.item_usage_record_way_tv));
			holder.setRemarkView((TextView)convertView.findViewById(R.id.item_usage_record_remark_tv));
			holder.setTimeView((TextView)convertView.findViewById(R.id.item_usage_record_time_tv));
			
			convertView.setTag(holder);
			
		} else {
			
			holder = (UsageRecordViewHolder)convertView.getTag();
			
		}
		
		// All three fields are set on every bind, so a recycled row never keeps text from the
		// record it showed before.
		EnterpriseUsageRecordInfo usage = items.get(position);
		holder.getWayView().setText(usage.getCtype());
		holder.getRemarkView().setText(usage.getCremark());
		holder.getTimeView().setText(usage.getCdate());
		
		return convertView;
	}

}
