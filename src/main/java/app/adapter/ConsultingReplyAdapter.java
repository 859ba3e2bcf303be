/*
 * Binds a list of InfoNoticeInfo records to list rows, each showing the record's creation date,
 * title and content. addItems appends to the list held in items, and clear empties it. Neither
 * call refreshes the list view, so the caller must notify it afterwards. getView inflates the row
 * layout only for a new row and keeps its child views in a ViewHolder stored as the row's tag, so
 * a recycled row skips the findViewById lookups.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.InfoNoticeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能 资讯回复Adapter
 */
public class ConsultingReplyAdapter extends BaseAdapter {
	
	/**
	 * Backing list created empty in the constructor and never replaced. Row positions index
	 * straight into it.
	 */
	public List<InfoNoticeInfo> items;
	
	public LayoutInflater inflater = null;
	
	public ConsultingReplyAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
		items = new ArrayList<InfoNoticeInfo>();
	}
	
	/**
	 * Appends without checking for duplicates, so adding the same records twice shows them twice
	 * until clear is called.
	 */
	public void addItems(List<InfoNoticeInfo> items) {
		this.items.addAll(items);
	}
	
	public void clear() {
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}
	
	/**
	 * Returns the adapter's own list object, so changes made through it alter what the rows show
	 * after the next notify.
	 */
	public List<InfoNoticeInfo> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the record. Code that needs the record has
		// to use getItems().get(position).
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means the list has no row to recycle, so the layout is inflated and
		// its views are looked up once here.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_consuliting_reply, null);
			viewHolder = new ViewHolder();
			viewHolder.setTimeView((TextView) convertView.findViewById(R.id.item_consuliting_reply_time_tv));
			viewHolder.setLayout((LinearLayout) convertView.findViewById(R.id.item_consuliting_reply_ll));
			viewHolder.setTitleView((TextView) convertView.findViewById(R.id.item_consuliting_reply_title_tv));
			viewHolder.setContentView((TextView) convertView.findViewById(R.id.item_consuliting_reply_content_tv));
			
			viewHolder.setReplyTimeView((TextView) convertView.findViewById(R.id.item_consuliting_replytime_tv));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Recycled and new rows both reach this point, so every text field is rewritten and no
		// value from a previous record is left behind.
		InfoNoticeInfo info = items.get(position);
		viewHolder.getTimeView().setText(info.getDcreate_date());
		viewHolder.getTitleView().setText(info.getStitle());
		viewHolder.getContentView().setText(info.getScontent());
		
		// The reply-time view shows the same creation date as the time view above; the record
		// supplies no separate reply date here.
		viewHolder.getReplyTimeView().setText(info.getDcreate_date());
		return convertView;
	}
	
	/**
	 * Caches a row's child views. It is attached as the row tag and read back when the row is
	 * recycled.
	 */
	public class ViewHolder {
		
		public TextView timeView;
		public LinearLayout layout;
		public TextView titleView;
		public TextView contentView;
		
		public TextView replyTimeView;
		public TextView getTimeView() {
			return timeView;
		}
		public void setTimeView(TextView timeView) {
			this.timeView = timeView;
		}
		/**
		 * Unlike the other setters, this one returns the layout it stores. getView ignores that
		 * value.
		 */
		public LinearLayout setLayout(LinearLayout layout) {
			this.layout = layout;
			return layout;
		}
		public TextView getTitleView() {
			return titleView;
		}
		public void setTitleView(TextView titleView) {
			this.titleView = titleView;
		}
		public TextView getContentView() {
			return contentView;
		}
		public void setContentView(TextView contentView) {
			this.contentView = contentView;
		}
		public TextView getReplyTimeView() {
			return replyTimeView;
		}
		public void setReplyTimeView(TextView replyTimeView) {
			this.replyTimeView = replyTimeView;
		}
		
	}

}
