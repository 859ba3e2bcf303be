/*
 * Shows one list row per NearbyPersonnelInfo using the item_home_enterprise layout, filling five
 * text fields and a sex icon. Callers replace the whole data set through setItems, and getCount
 * and getView read that same internal list. Nothing here calls notifyDataSetChanged, so the caller
 * must refresh the list widget after changing the data. Rows are recycled: a ViewHolder is built
 * when a row is first inflated, stored as the row's tag, and reused whenever the list hands the
 * row back.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.NearbyPersonnelInfo;

import java.util.ArrayList;
import java.util.List;

public class NearbyPersonnelAdapter2 extends BaseAdapter {

	public LayoutInflater inflater = null;

	/**
	 * Backing list created empty in the constructor and owned by the adapter; setItems copies the
	 * caller's elements into it instead of keeping the caller's list.
	 */
	public List<NearbyPersonnelInfo> items = null;

	public NearbyPersonnelAdapter2(Activity activity) {
		this.inflater = LayoutInflater.from(activity);
		this.items = new ArrayList<NearbyPersonnelInfo>();
	}

	/**
	 * Clears and then appends, so an empty argument leaves the adapter empty, while a null
	 * argument throws from addAll.
	 */
	public void setItems(List<NearbyPersonnelInfo> items) {
		clearItems();
		this.items.addAll(items);
	}

	public void clearItems() {
		// The size check only skips clearing a list that is already empty.
		if (this.items != null && this.items.size() > 0) {
			this.items.clear();
		}
	}

	/**
	 * Returns the live internal list, not a copy, so changes made through it alter what the
	 * adapter shows.
	 */
	public List<NearbyPersonnelInfo> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return this.items.size();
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
		ViewHolder holder = null;
		// A null convertView means there is no recycled row, so a new row is inflated and its
		// child views are looked up once and cached in the holder.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_home_enterprise,
					null);

			holder = new ViewHolder();
			holder.setNameView((TextView) convertView
					.findViewById(R.id.item_home_enterprise_name_tv));
			holder.setWagesView((TextView) convertView
					.findViewById(R.id.item_home_enterprise_wages_tv));
			holder.setDataView((TextView) convertView
					.findViewById(R.id.item_home_enterprise_data_tv));
			holder.setAddressView((TextView) convertView
					.findViewById(R.id.item_home_enterprise_address_tv));
			holder.setPositionView((TextView) convertView
					.findViewById(R.id.item_home_enterprise_position_tv));
			holder.setSexView((ImageView) convertView
					.findViewById(R.id.item_home_enterprise_sex_iv));

			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder that was attached on first inflation.
			holder = (ViewHolder) convertView.getTag();
		}

		// Every field is rebound on each call because a recycled row still shows the previous
		// item's values.
		NearbyPersonnelInfo item = this.items.get(position);
		holder.getNameView().setText(item.getPperson());
		holder.getWagesView().setText(item.getPjobmoneys());
		holder.getDataView().setText(item.getInfos());
		holder.getAddressView().setText(item.getPjobaddress1());
		holder.getPositionView().setText(item.getPjoboffices());
		// Only an exact match with the literal selects the man icon, and any other value,
		// including an empty one, selects the women icon. Both branches set an image, so a
		// recycled row always gets its icon replaced.
		if (item.getPsex().equals("男")) {
			holder.getSexView().setImageResource(R.drawable.common_man);

		} else {
			holder.getSexView().setImageResource(R.drawable.common_women);

		}

		return convertView;
	}

	/**
	 * 视图持有者
	 * 
	 */
	public class ViewHolder {

		public TextView nameView = null;
		public TextView wagesView = null;
		public TextView dataView = null;
		public TextView addressView = null;
		public TextView positionView = null;

		public ImageView sexView = null;

		public TextView getNameView() {
			return nameView;
		}

		public void setNameView(TextView nameView) {
			this.nameView = nameView;
		}

		public TextView getWagesView() {
			return wagesView;
		}

		public void setWagesView(TextView wagesView) {
			this.wagesView = wagesView;
		}

		public TextView getDataView() {
			return dataView;
		}

		public void setDataView(TextView dataView) {
			this.dataView = dataView;
		}

		public TextView getAddressView() {
			return addressView;
		}

		public void setAddressView(TextView addressView) {
			this.addressView = addressView;
		}

		public TextView getPositionView() {
			return positionView;
		}

		public void setPositionView(TextView positionView) {
			this.positionView = positionView;
		}

		public ImageView getSexView() {
			return sexView;
		}

		public void setSexView(ImageView sexView) {
			this.sexView = sexView;
		}
	}
}
