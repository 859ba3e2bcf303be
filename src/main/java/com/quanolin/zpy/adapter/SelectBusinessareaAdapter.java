/*
 * Lists industry names from a list supplied at construction, one row per item. getView inflates
 * item_industry only for rows without a recycled view, keeps the text view and its container in a
 * Holder tag, then writes the item's name and stores the row position as the container's tag,
 * making the row index retrievable from that view.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.RegisterOptionBusinessareaInfo;

import java.util.List;

//行业选择适配器
public class SelectBusinessareaAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<RegisterOptionBusinessareaInfo> list;

	public SelectBusinessareaAdapter(Activity act,
			List<RegisterOptionBusinessareaInfo> list) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		// Kept by reference without copying; a null list makes getCount throw.
		this.list = list;
	}

	public List<RegisterOptionBusinessareaInfo> getList() {
		return list;
	}

	public void setList(List<RegisterOptionBusinessareaInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the RegisterOptionBusinessareaInfo; callers look the
		// item up through getList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_industry, null);
			holder = new Holder();
			holder.industry_tv = (TextView) convertView
					.findViewById(R.id.item_industry_tv);
			holder.industry_ll = (LinearLayout) convertView
					.findViewById(R.id.item_industry_ll);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		RegisterOptionBusinessareaInfo info = list.get(position);
		holder.industry_tv.setText(info.getIname());
		// Re-tagged on every bind because a recycled container would otherwise still carry the
		// position of the row it showed before.
		holder.industry_ll.setTag(position);
		return convertView;
	}

	public class Holder {
		private TextView industry_tv;
		private LinearLayout industry_ll;
	}

}
