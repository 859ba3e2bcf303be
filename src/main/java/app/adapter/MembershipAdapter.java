/*
 * Lists membership options as text rows and highlights one chosen row: setItems replaces the whole
 * list, and getView colors the title at selectedPosition with the tone color and every other title
 * with the plain color. Neither setItems nor setSelectedPosition calls notifyDataSetChanged, so
 * the caller must, or the list keeps its old rows and highlight.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseKaitonghuiyuanInfo;

import java.util.ArrayList;
import java.util.List;

public class MembershipAdapter extends BaseAdapter {

	public LayoutInflater inflater = null;
	public Activity activity = null;
	public List<EnterpriseKaitonghuiyuanInfo> items;
	/**
	 * Starts at 0, so the first row is highlighted before any choice is made.
	 */
	public int selectedPosition = 0;

	public MembershipAdapter(Activity context) {
		inflater = LayoutInflater.from(context);
		this.activity = context;
		items = new ArrayList<EnterpriseKaitonghuiyuanInfo>();
	}

	public void setItems(List<EnterpriseKaitonghuiyuanInfo> list) {
		// Clearing first makes this a replace, not an append: passing 3 entries to an adapter
		// holding 5 leaves exactly 3.
		clearItems();
		this.items.addAll(list);
	}

	public void clearItems() {
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}
	
	public List<EnterpriseKaitonghuiyuanInfo> getItems() {
		return items;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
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
		MembershipHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_kaitonghuiyuan, null);
			holder = new MembershipHolder();
			holder.setTitleText((TextView) convertView.findViewById(R.id.item_kaitonghuituan_tv));
			convertView.setTag(holder);
		} else {
			holder = (MembershipHolder) convertView.getTag();
		}
		EnterpriseKaitonghuiyuanInfo item = items.get(position);
		holder.getTitleText().setText(item.getStitle());
		// Both branches set a color, so a recycled row never keeps the highlight of the row it
		// showed before.
		if (selectedPosition == position) {
			holder.getTitleText().setTextColor(activity.getResources().getColor(R.color.common_tone));
		} else {
			holder.getTitleText().setTextColor(activity.getResources().getColor(R.color.common_three));
		}
		return convertView;
	}
	
	public class MembershipHolder {
		public TextView titleText;
		
		public TextView getTitleText() {
			return titleText;
		}
		
		public TextView setTitleText(TextView titleText) {
			this.titleText = titleText;
			return titleText;
		}
	}

}
