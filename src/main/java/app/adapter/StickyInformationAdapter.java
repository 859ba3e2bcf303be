/*
 * Shows one title per MyStickyInformationInfo row using the item_sticky_information layout.
 * replaceItems swaps the whole content: it clears the adapter's own list and then adds the new
 * entries to it. The adapter therefore keeps its own list object rather than the caller's list.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.MyStickyInformationInfo;

import java.util.ArrayList;
import java.util.List;

public class StickyInformationAdapter extends BaseAdapter {

	public LayoutInflater inflater = null;
	public List<MyStickyInformationInfo> items;

	
	public StickyInformationAdapter(Activity context) {
		inflater = LayoutInflater.from(context);
		items = new ArrayList<MyStickyInformationInfo>();		
	}
	
	/**
	 * The list is cleared first, so passing in the list returned by getItems leaves the adapter
	 * empty, since addAll then reads the already emptied list.
	 */
	public void replaceItems(List<MyStickyInformationInfo> items) {
		clear();
		this.items.addAll(items);
	}
	
	public void clear() {
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}
	
	public List<MyStickyInformationInfo> getItems() {
		return items;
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
		// Only the title TextView is cached in the holder, and it is refreshed from getBtitle on
		// every bind.
		StickyInformationViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_sticky_information, null);
			holder = new StickyInformationViewHolder();
			holder.setTitle((TextView)convertView.findViewById(R.id.item_sticky_information_tv));
			
			convertView.setTag(holder);
		} else {
			holder = (StickyInformationViewHolder) convertView.getTag();
		}
		
		MyStickyInformationInfo item = items.get(position);
		holder.getTitle().setText(item.getBtitle());
		
		
		
		return convertView;
	}

	
	public class StickyInformationViewHolder {
		private TextView title;

		public TextView getTitle() {
			return title;
		}

		public void setTitle(TextView title) {
			this.title = title;
		}
		
		
		
	}
	
}
