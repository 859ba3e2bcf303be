/*
 * Lists inbox notices with date, title, a type taken from the content, and a remark. Tapping a
 * row's container opens a position detail screen. Notice content is treated as fields separated by
 * a bar. The second field is shown as the type, and on tap the first and second fields become the
 * extras passed to PositionDetailsActivity. Items only grow through addItems until clearItems
 * empties them.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.PositionDetailsActivity;
import com.quanolin.zpy.model.InfoNoticeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 站内通知----收件箱列表适配器
 */
public class InvitedAdapter extends BaseAdapter {
	
	private LayoutInflater inflater = null;
	
	private List<InfoNoticeInfo> items;
	
	private Activity activity = null;
	
	/**
	 * Holds the split content of the most recently tapped row. It is overwritten on each tap and
	 * read only inside the click handler.
	 */
	private String[] detailParts = null;

	private class InvitedViewHolder {
		
		private TextView timeView;
		
		private LinearLayout container;
		
		private TextView titleView;
		
		private TextView typeView;
		
		private TextView companyView;

		public TextView getTimeView() {
			return timeView;
		}

		public void setTimeView(TextView timeView) {
			this.timeView = timeView;
		}

		public LinearLayout getContainer() {
			return container;
		}

		public void setContainer(LinearLayout container) {
			this.container = container;
		}

		public TextView getTitleView() {
			return titleView;
		}

		public void setTitleView(TextView titleView) {
			this.titleView = titleView;
		}

		public TextView getTypeView() {
			return typeView;
		}

		public void setTypeView(TextView typeView) {
			this.typeView = typeView;
		}

		public TextView getCompanyView() {
			return companyView;
		}

		public void setCompanyView(TextView companyView) {
			this.companyView = companyView;
		}
		
	}
	
	public InvitedAdapter(Activity context) {
		inflater = LayoutInflater.from(context);
		this.activity = context;
		items = new ArrayList<InfoNoticeInfo>();
	}
	
	/**
	 * 添加站内通知列表
	 * @param invited
	 */
	public void addItems(List<InfoNoticeInfo> invited) {
		items.addAll(invited);
	}
	
	/**
	 * 清空站内通知列表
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
		
		InvitedViewHolder holder = null;
		
		// With no view to reuse, a row is inflated and its five child views are cached in a holder
		// kept in the row's tag.
		if (null == convertView) {
			
			convertView = inflater.inflate(R.layout.item_invited, null);
			
			holder = new InvitedViewHolder();
			
			holder.setTimeView((TextView)convertView.findViewById(R.id.item_invited_time_tv));
			holder.setContainer((LinearLayout)convertView.findViewById(R.id.item_invited_ll));
			holder.setTitleView((TextView)convertView.findViewById(R.id.item_invited_title_tv));
			holder.setTypeView((TextView)convertView.findViewById(R.id.item_invited_type_tv));
			holder.setCompanyView((TextView)convertView.findViewById(R.id.item_invited_companyname_tv));
			
			convertView.setTag(holder);
			
		} else {
			
			holder = (InvitedViewHolder)convertView.getTag();
			
		}
		
		InfoNoticeInfo noti = items.get(position);
		
		holder.getTimeView().setText(noti.getDcreate_date());
		holder.getTitleView().setText(noti.getStitle());
		
		// split takes a regular expression, so the bar must be escaped; unescaped, it would split
		// between every character. For example, content a|b gives two parts and shows b as the
		// type.
		String[] contentParts = noti.getScontent().split("\\|");
		
		// With only one part, or an empty second part, the type is cleared so a recycled row does
		// not keep the previous notice's type. split drops trailing empty parts, so content ending
		// in a bar, such as a|, gives one part.
		if (contentParts.length > 1 && !contentParts[1].equals("")) {
			holder.getTypeView().setText(contentParts[1]);
		} else {
			holder.getTypeView().setText("");
		}
		
		holder.getCompanyView().setText(noti.getSremark());
		
		// The tag holds the index that is read at click time. A new listener is attached on every
		// bind, replacing the one the recycled row carried.
		holder.getContainer().setTag(position);
		holder.getContainer().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Log.i("111", "111");
				
				// The content is looked up again in items at tap time, using the index from the
				// tag, rather than captured when the row was bound.
				detailParts = items.get((Integer)v.getTag()).getScontent().split("\\|");
				
				// Navigation happens only for exactly two parts. For example, a|b sends ID a,
				// title b and an empty tg extra, while a|b|c or a plain a does nothing.
				if (detailParts.length == 2) {
					if (null != detailParts) {
						// 跳转到职位详情界面
						Intent i = new Intent(activity, PositionDetailsActivity.class);
						i.putExtra("ID", detailParts[0]);
						i.putExtra("title", detailParts[1]);
						i.putExtra("tg", "");
						activity.startActivity(i);
					}
				}
			}
		});
		
		
		return convertView;
	}

}
