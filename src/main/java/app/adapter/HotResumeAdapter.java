/*
 * Shows each HotResumeInfo keyword as a one-line row in a list, caching the single TextView in a
 * ViewHolder on the row tag so recycled rows skip the lookup.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.HotResumeInfo;

import java.util.List;

/**
 * 热门简历 列表Adapter
 * 
 */
public class HotResumeAdapter extends BaseAdapter {
	public LayoutInflater inflater = null;
	public List<HotResumeInfo> items = null;

	public HotResumeAdapter(Activity activity,List<HotResumeInfo> items) {
		this.inflater = LayoutInflater.from(activity);
		// Keeps the caller's list itself, so changes made to it elsewhere show up in getCount and
		// getView once notifyDataSetChanged is called.
		this.items = items;
	}

	
	public List<HotResumeInfo> getItems(){
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Gives back the position, not the HotResumeInfo.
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
			convertView = inflater.inflate(R.layout.item_advanced_search_one, null);
			holder = new ViewHolder();
			holder.nameView=(TextView) convertView.findViewById(R.id.advanced_search_one_name_tv);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HotResumeInfo info=items.get(position);
		holder.nameView.setText(info.getSkeyword());
		
		return convertView;
	}

	public class ViewHolder {
		public TextView nameView;
	}
}
