/*
 * Feeds a list view one row per IndustryInfo, each row showing only the getIname() text in the
 * item_advanced_search_two layout. The constructor keeps the caller's list by reference, so later
 * changes to that list appear once the list is refreshed with notifyDataSetChanged.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.IndustryInfo;

import java.util.List;

/**
 * 功能：根据行业搜索
 */
public class IndustrySearchAdapter extends BaseAdapter {

	public LayoutInflater inflater = null;
	public List<IndustryInfo> items;
	
	public IndustrySearchAdapter(Activity context, List<IndustryInfo> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;		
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

	/**
	 * Inflates a row and caches its name TextView in a holder tag only when no recycled view is
	 * passed in. A recycled row reuses its holder and only gets new text.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndustrySearchViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_advanced_search_two, null);
			holder = new IndustrySearchViewHolder();
			holder.setName((TextView)convertView.findViewById(R.id.advanced_search_two_name_tv));
			
			convertView.setTag(holder);
		} else {
			holder = (IndustrySearchViewHolder) convertView.getTag();
		}
		
		IndustryInfo item = items.get(position);
		holder.getName().setText(item.getIname());
		
		return convertView;
	}

	public class IndustrySearchViewHolder {
		private TextView name;

		public TextView getName() {
			return name;
		}

		public void setName(TextView name) {
			this.name = name;
		}
		
	}
	
}
