/*
 * Shows a list of position titles that expand in place. Each row has a clickable header with a
 * title and arrow, plus a nested MyListView backed by a SubPositionAdapter. The selected list
 * holds one expand flag per row. Tapping a header flips that flag through toggleListener and
 * invalidates the adapter, so getView redraws every row and shows or hides each sub-list and its
 * arrow from the flags.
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

/**
 * 功能 选择职位Adapter
 */
public class SelectPositionAdapter4 extends BaseAdapter {
	
	public List<String> items;
	
	public LayoutInflater inflater = null;
	
	/**
	 * Replaced on every getView call, so it refers to the sub-adapter of the most recently bound
	 * row.
	 */
	public SubPositionAdapter innerAdapter;
	
	public Activity activity = null;
	
	/**
	 * Expand state by row index. It must be at least as long as items, because getView and
	 * toggleListener index it directly.
	 */
	public List<Boolean> selected;
	
    public SelectPositionAdapter4(Activity activity) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		items = new ArrayList<>();
		selected = new ArrayList<>();
	}
    
    /**
     * After appending, one false is added for every item in the whole list, not just the new ones.
     * Adding 3 titles and then 2 gives 3 flags and then 5 more, 8 in total, so flags can exceed
     * items but never fall short.
     */
    public void addItems (List<String> items) {
		this.items.addAll(items);
		for (int i = 0; i < this.items.size(); i++) {
			selected.add(false);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_select_position, null);
			viewHolder = new ViewHolder();
			viewHolder.headerLayout = (LinearLayout) convertView.findViewById(R.id.item_select_position_ll);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_select_position_tv);
			viewHolder.arrowView = (ImageView) convertView.findViewById(R.id.item_select_position_iv);
			
			viewHolder.subListView = (MyListView) convertView.findViewById(R.id.item_select_position_lv);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.titleView.setText(items.get(position));
		// The header carries its row position, which toggleListener reads to know which flag to
		// flip.
		viewHolder.headerLayout.setTag(position);
		viewHolder.headerLayout.setOnClickListener(toggleListener);
		
		// Each bind creates a fresh sub-adapter, so the nested list holds no state from the row it
		// showed before.
		innerAdapter = new SubPositionAdapter(activity);
		viewHolder.subListView.setAdapter(innerAdapter);
		// An expanded row shows its sub-list and the up arrow, and a collapsed one hides the
		// sub-list and shows the down arrow.
		if (selected.get(position)) {
			viewHolder.subListView.setVisibility(View.VISIBLE);
			viewHolder.arrowView.setImageResource(R.drawable.common_top_gray);
			innerAdapter.notifyDataSetChanged();
		} else {
			viewHolder.subListView.setVisibility(View.GONE);
			viewHolder.arrowView.setImageResource(R.drawable.common_bootom_gray);
		}
		viewHolder.subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
			}
		});
		return convertView;
	}
	
	public View.OnClickListener toggleListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// 切换该项的展开状态
			if (selected.get((Integer) v.getTag())) {
				selected.set((Integer) v.getTag(), false);
			} else {
				selected.set((Integer) v.getTag(), true);
			}
			// Invalidating forces the list to rebuild its rows, which reruns getView so the
			// flipped flag takes effect in the visibility and the arrow.
			notifyDataSetInvalidated();
		}
	};

	/**
	 * Holds the header, title, arrow and nested list of a row. getView sets the fields directly,
	 * without setters.
	 */
	public class ViewHolder {
		
		public LinearLayout headerLayout;
		public TextView titleView;
		public ImageView arrowView;
		
		public MyListView subListView;
		
	}

}
