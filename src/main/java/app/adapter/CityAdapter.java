/*
 * Shows a list of cities in which each row has a city name and, when the row is expanded, a nested
 * MyListView backed by a CityAdapter2 over that city's sub-list. Expansion is stored per position
 * in expandedStates, which the constructor sizes once from the city list. Tapping a row's
 * container flips that position's flag and calls notifyDataSetChanged, so getView redraws the
 * arrow and shows or hides the nested list. The handler is only passed on to each CityAdapter2.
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
import com.quanolin.zpy.model.CityInfo;
import com.quanolin.zpy.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/** 
 * 城市列表的适配器
 *
 */
public class CityAdapter extends BaseAdapter {

	private List<CityInfo> cities = null;
	private LayoutInflater inflater = null;
	public Handler handler;
	private Activity activity = null;

	/** 记录是否展开 */
	private List<Boolean> expandedStates;

	public CityAdapter(Activity activity, List<CityInfo> cities, Handler handler) {
		super();
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.cities = cities;
		this.handler = handler;

		// One flag per city at construction time, all false, so every row starts collapsed. The
		// list is never resized afterwards, so a position past this size has no entry.
		expandedStates = new ArrayList<Boolean>();
		for (int i = 0; i < cities.size(); i++) {
			expandedStates.add(false);
		}
	}

	private class CityViewHolder {
		private LinearLayout containerLayout;					//容器
		private TextView titleTextView;						//地区名称
		private ImageView arrowImage;							//展开和折叠的图片
		private MyListView listView;							//listview

		private LinearLayout getContainerLayout() {
			return containerLayout;
		}

		private void setContainerLayout(LinearLayout containerLayout) {
			this.containerLayout = containerLayout;
		}

		private TextView getTitleTextView() {
			return titleTextView;
		}

		private void setTitleTextView(TextView titleTextView) {
			this.titleTextView = titleTextView;
		}

		private ImageView getArrowImage() {
			return arrowImage;
		}

		private void setArrowImage(ImageView arrowImage) {
			this.arrowImage = arrowImage;
		}

		private MyListView getListView() {
			return listView;
		}

		private void setListView(MyListView listView) {
			this.listView = listView;
		}

	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index, not the CityInfo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CityViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_city_first, null);
			holder = new CityViewHolder();
			holder.setTitleTextView((TextView) convertView
					.findViewById(R.id.item_city_first_tv));
			holder.setContainerLayout((LinearLayout) convertView
					.findViewById(R.id.item_city_first_ll));
			holder.setArrowImage((ImageView) convertView
					.findViewById(R.id.item_city_first_iv));
			holder.setListView((MyListView) convertView
					.findViewById(R.id.item_city_first_lv));
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		holder.getTitleTextView().setText(cities.get(position).getName());
		// The position is stored on the container so the shared clickListener can tell which row
		// was tapped. It is set again on every bind because a recycled row can move to a different
		// position.
		holder.getContainerLayout().setTag(position);
		holder.getContainerLayout().setOnClickListener(clickListener);

		// A new CityAdapter2 is built on every bind, so the nested list always shows the sub-list
		// of the city now at this position, even in a recycled row.
		CityAdapter2 cityAdapter = new CityAdapter2(activity, cities.get(
				position).getLists(), handler);
		holder.getListView().setAdapter(cityAdapter);

		// Expanded rows get the common_top_gray arrow and a visible nested list. Collapsed rows
		// get common_bootom_gray and GONE, which also takes the nested list out of the layout.
		if (expandedStates.get(position)) {
			holder.getArrowImage().setImageDrawable(
					activity.getResources().getDrawable(
							R.drawable.common_top_gray));
			holder.getListView().setVisibility(View.VISIBLE);
		} else {
			holder.getArrowImage().setImageDrawable(
					activity.getResources().getDrawable(
							R.drawable.common_bootom_gray));
			holder.getListView().setVisibility(View.GONE);
		}

		return convertView;
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Reads the position stored in getView and inverts its flag, then redraws all rows so
			// the tapped one picks up its new arrow and visibility.
			int position = (Integer) v.getTag();
			Boolean state = (Boolean) getExpandedStates(CityAdapter.this).get(position);
			if (state) {
				getExpandedStates(CityAdapter.this).set(position, false);
			} else {
				getExpandedStates(CityAdapter.this).set(position, true);
			}
			notifyDataSetChanged();
		}

	};

	/** 返回expandedStates */
	public static List getExpandedStates(CityAdapter adapter) {
		// Static access to one instance's flags. It is returned as a raw List, so callers cast the
		// elements to Boolean as onClick does, and the live field is handed out, not a copy.
		return adapter.expandedStates;
	}

}
