/*
 * Drives an expandable list of job position groups: each row shows a group name as a clickable
 * header above a nested list of that group's entries. Expansion state lives in the expanded flags,
 * one per group and indexed like positions. toggleListener flips a flag and calls
 * notifyDataSetChanged, which re-runs getView so the arrow icon and the nested list's visibility
 * follow the flag. The Handler passed in is only handed on to each nested PositionListAdapter.
 */
package app.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.PositionInfo;
import com.quanolin.zpy.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class JobPositionAdapter extends BaseAdapter {

	public LayoutInflater inflater = null;
	public Activity activity = null;
	public List<PositionInfo> positions;
	/**
	 * Sized once in the constructor, so positions must not grow afterwards, or expanded.get in
	 * getView runs past its end.
	 */
	public List<Boolean> expanded;
	public Handler handler;

	public JobPositionAdapter(Activity activity, List<PositionInfo> data, Handler handler) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		// The caller's list is kept by reference, not copied.
		this.positions = data;
		this.handler = handler;
		expanded = new ArrayList<Boolean>();
		for (int i = 0; i < positions.size(); i++) {
			expanded.add(false);
		}
	}

	@Override
	public int getCount() {
		return positions.size();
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
		JobPositionHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_register_jobseeker_position, null);
			holder = new JobPositionHolder();
			holder.setHeader((LinearLayout) convertView.findViewById(R.id.item_register_jobseeker_position_ll));
			holder.setNameText((TextView) convertView.findViewById(R.id.item_register_jobseeker_position_tv));
			holder.setArrowImage((ImageView) convertView.findViewById(R.id.item_register_jobseeker_position_iv));
			holder.setListView((MyListView) convertView.findViewById(R.id.item_register_jobseeker_position_lv));
			convertView.setTag(holder);
		} else {
			holder = (JobPositionHolder) convertView.getTag();
		}

		holder.getNameText().setText(positions.get(position).getName());
		// Tagging the header with the row index lets one shared listener serve every row; it is
		// reset on each bind because a recycled row may now stand for another group.
		holder.getHeader().setTag(position);
		holder.getHeader().setOnClickListener(toggleListener);
		
		// A fresh nested adapter is built on every bind, since a recycled row may have shown
		// another group's entries.
		PositionListAdapter positionListAdapter = new PositionListAdapter(activity, positions.get(position).getLists(), handler);
		holder.getListView().setAdapter(positionListAdapter);
		
		// Expanded rows show the up arrow and the nested list; collapsed rows show the down arrow
		// and set the list GONE, so it takes no space.
		if (expanded.get(position)) {
			holder.getArrowImage().setImageDrawable(activity.getResources().getDrawable(R.drawable.common_top_gray));
			holder.getListView().setVisibility(View.VISIBLE);
		} else {
			holder.getArrowImage().setImageDrawable(activity.getResources().getDrawable(R.drawable.common_bootom_gray));
			holder.getListView().setVisibility(View.GONE);
		}

		return convertView;
	}

	// toggles the expanded state of the clicked group
	public View.OnClickListener toggleListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Example: tapping the header of row 2 while expanded is [false, false, false] makes
			// it [false, false, true], and the redraw then shows row 2 opened.
			int position = (Integer) v.getTag();
			if (expanded.get(position)) {
				expanded.set(position, false);
			} else {
				expanded.set(position, true);
			}
			notifyDataSetChanged();
		}
	};
	
	public class JobPositionHolder {
		public LinearLayout header;
		public TextView nameText;
		public ImageView arrowImage;
		public MyListView listView;
		
		public LinearLayout getHeader() {
			return header;
		}
		
		public LinearLayout setHeader(LinearLayout header) {
			this.header = header;
			return header;
		}
		
		public TextView getNameText() {
			return nameText;
		}
		
		public TextView setNameText(TextView nameText) {
			this.nameText = nameText;
			return nameText;
		}
		
		public ImageView getArrowImage() {
			return arrowImage;
		}
		
		public ImageView setArrowImage(ImageView arrowImage) {
			this.arrowImage = arrowImage;
			return arrowImage;
		}
		
		public MyListView getListView() {
			return listView;
		}
		
		public MyListView setListView(MyListView listView) {
			this.listView = listView;
			return listView;
		}
	}

}
