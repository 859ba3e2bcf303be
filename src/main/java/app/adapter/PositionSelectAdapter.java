/*
 * Drives an expandable list of titled groups: each row shows a title header and a nested list, and
 * a tap on the header flips that group's flag in expanded and calls notifyDataSetInvalidated to
 * redraw. getView reads the flag to show or hide the nested list and to pick the arrow icon. Each
 * bind builds a new SubPositionAdapter for the nested list, and the subAdapter field holds only
 * the last one built.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class PositionSelectAdapter extends BaseAdapter {

	public LayoutInflater inflater = null;
	public Activity activity = null;
	public List<String> titles;
	public List<Boolean> expanded;
	public SubPositionAdapter subAdapter;

	public PositionSelectAdapter(Activity context) {
		inflater = LayoutInflater.from(context);
		this.activity = context;
		titles = new ArrayList<String>();
		expanded = new ArrayList<Boolean>();
	}

	/**
	 * Appends the titles and then one false flag per title held after the add; on an empty adapter
	 * both lists end the same length, so 3 titles give 3 collapsed flags.
	 */
	public void addTitles(List<String> items) {
		titles.addAll(items);
		for (int i = 0; i < titles.size(); i++) {
			expanded.add(false);
		}
	}

	@Override
	public int getCount() {
		return titles.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		PositionHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_select_position, null);
			holder = new PositionHolder();
			holder.header = (LinearLayout) convertView.findViewById(R.id.item_select_position_ll);
			holder.titleText = (TextView) convertView.findViewById(R.id.item_select_position_tv);
			holder.arrowImage = (ImageView) convertView.findViewById(R.id.item_select_position_iv);
			holder.listView = (MyListView) convertView.findViewById(R.id.item_select_position_lv);
			convertView.setTag(holder);
		} else {
			holder = (PositionHolder) convertView.getTag();
		}
		String title = titles.get(position);
		holder.titleText.setText(title);

		// the header carries its position so the toggle listener knows which group to flip
		holder.header.setTag(position);
		holder.header.setOnClickListener(toggleListener);

		// Rebuilt on every bind and stored in the field, so after a redraw subAdapter refers to
		// whichever row was bound last, not to any one group.
		subAdapter = new SubPositionAdapter(activity);
		holder.listView.setAdapter(subAdapter);

		// Both branches set visibility and arrow, so a recycled row never keeps another group's
		// open state.
		if (expanded.get(position)) {
			holder.listView.setVisibility(View.VISIBLE);
			holder.arrowImage.setImageResource(R.drawable.common_top_gray);
			subAdapter.notifyDataSetChanged();
		} else {
			holder.listView.setVisibility(View.GONE);
			holder.arrowImage.setImageResource(R.drawable.common_bootom_gray);
		}

		holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		
		return convertView;
	}

	// toggles the expanded state of the clicked group
	public View.OnClickListener toggleListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Reads the row index stored by getView and flips that group's flag.
			if (expanded.get((Integer) v.getTag())) {
				expanded.set((Integer) v.getTag(), false);
			} else {
				expanded.set((Integer) v.getTag(), true);
			}
			notifyDataSetInvalidated();
		}
	};

	public class PositionHolder {
		public LinearLayout header;
		public TextView titleText;
		public ImageView arrowImage;
		public MyListView listView;
	}

}
