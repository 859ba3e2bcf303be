/*
 * Shows EnterpriseAnewIntelliGenprotpromotionInfo records as rows with the job name, recruiting
 * department and a start-to-end date range. Unlike appending adapters, addItems replaces the whole
 * content on each call. getView recycles rows through a ViewHolder stored as the row tag.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseAnewIntelliGenprotpromotionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能 智能推广适配器
 */
public class IntelliPromotionAdapter extends BaseAdapter {
	
	public List<EnterpriseAnewIntelliGenprotpromotionInfo> items;
	
	/**
	 * 布局填充器
	 */
	public LayoutInflater inflater = null;
	
    public IntelliPromotionAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
		items = new ArrayList<>();
	}
    
    /**
     * Clears before adding, so the list always equals the last batch given. Passing the list
     * returned by getItems() empties it first, leaving nothing to add.
     */
    public void addItems (List<EnterpriseAnewIntelliGenprotpromotionInfo> items) {
    	clear();
		this.items.addAll(items);
	}
    
    public void clear() {
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}
    
    public List<EnterpriseAnewIntelliGenprotpromotionInfo> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the record. Callers needing the record read getItems().
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_anew_intelli, null);
			viewHolder = new ViewHolder();
			viewHolder.setNameView((TextView) convertView.findViewById(R.id.item_anew_intelli_name_tv));
			viewHolder.setDepartmentView((TextView) convertView.findViewById(R.id.item_anew_intelli_department_tv));
			viewHolder.setTimeView((TextView) convertView.findViewById(R.id.item_anew_intelli_time_tv));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		EnterpriseAnewIntelliGenprotpromotionInfo info = items.get(position);
		viewHolder.getNameView().setText(info.getCjob());
		viewHolder.getDepartmentView().setText("招聘部门: " + info.getCparty());
		
		// Keeps only the text before the first space of each timestamp. A value shaped "yyyy-MM-dd
		// HH:mm:ss" yields "yyyy-MM-dd", and a value with no space is kept whole.
		String[] startParts = info.getCrefresh().split(" ");
		String[] endParts = info.getCendday().split(" ");
		// Both dates are joined with " - " under a fixed label, so a row reads label, start date,
		// dash, end date.
		viewHolder.getTimeView().setText("招聘起止日期: " + startParts[0] + " - " + endParts[0]);
		return convertView;
	}
	
	/**
	 * Caches the three text views of a row so a recycled row skips the lookups.
	 */
	public class ViewHolder {
		
		public TextView nameView; // 名称
		public TextView departmentView; // 招聘部门
		public TextView timeView; // 招聘时间
		
		public TextView getNameView() {
			return nameView;
		}
		public void setNameView(TextView nameView) {
			this.nameView = nameView;
		}
		public TextView getDepartmentView() {
			return departmentView;
		}
		public void setDepartmentView(TextView departmentView) {
			this.departmentView = departmentView;
		}
		public TextView getTimeView() {
			return timeView;
		}
		public void setTimeView(TextView timeView) {
			this.timeView = timeView;
		}
		
	}

}
