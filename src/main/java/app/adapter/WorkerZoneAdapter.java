/*
 * Lists worker profiles in rows with name, a sex icon, salary, an info line, address and position
 * texts. Callers build up the data with addItems, which appends, and empty it with clearItems;
 * getView inflates or recycles a row, caches its six views in a WorkerZoneHolder set as the tag,
 * then writes every field from the entry at that position.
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
import com.quanolin.zpy.model.SewingWorkerZoneInfo;

import java.util.ArrayList;
import java.util.List;

public class WorkerZoneAdapter extends BaseAdapter {

	public LayoutInflater inflater = null;
	public List<SewingWorkerZoneInfo> items;

	public WorkerZoneAdapter(Activity context) {
		inflater = LayoutInflater.from(context);
		items = new ArrayList<SewingWorkerZoneInfo>();
	}

	/**
	 * Appends to what is already held, so a refresh meant to replace must call clearItems first;
	 * neither method notifies the list, so callers also call notifyDataSetChanged.
	 */
	public void addItems(List<SewingWorkerZoneInfo> list) {
		this.items.addAll(list);
	}

	public void clearItems() {
		// The guard skips clearing an already empty list; items is set in the constructor and
		// never reassigned in this class.
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}
	
	public List<SewingWorkerZoneInfo> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the position as an Integer; read the entry itself through getItems.
	 */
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
		WorkerZoneHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_worker_zone, null);
			holder = new WorkerZoneHolder();
			holder.setNameText((TextView) convertView.findViewById(R.id.item_worker_zone_name_tv));
			holder.setSexImage((ImageView) convertView.findViewById(R.id.item_worker_zone_sex_iv));
			holder.setSalaryText((TextView) convertView.findViewById(R.id.item_worker_zone_salary_tv));
			holder.setAgeText((TextView) convertView.findViewById(R.id.item_worker_zone_age_tv));
			holder.setAddressText((TextView) convertView.findViewById(R.id.item_worker_zone_address_tv));
			holder.setPositionText((TextView) convertView.findViewById(R.id.item_worker_zone_position_tv));
			convertView.setTag(holder);
		} else {
			holder = (WorkerZoneHolder) convertView.getTag();
		}
		
		SewingWorkerZoneInfo info = items.get(position);
		holder.getNameText().setText(info.getPperson());
		// Only an exact match of the sex value to the compared string picks the man icon; any
		// other value picks the women icon.
		if (info.getPsex().equals("男")) {
			// Both branches make the icon visible, so every row shows one of the two icons.
			holder.getSexImage().setVisibility(View.VISIBLE);
			holder.getSexImage().setImageResource(R.drawable.common_man);
		} else {
			holder.getSexImage().setVisibility(View.VISIBLE);
			holder.getSexImage().setImageResource(R.drawable.common_women);
		}
		holder.getSalaryText().setText(info.getPjobmoneys());
		holder.getAgeText().setText(info.getInfos());
		holder.getAddressText().setText(info.getPjobaddress1());
		holder.getPositionText().setText(info.getPjoboffices());
		return convertView;
	}
	
	/**
	 * Setters return the view they store so a caller may chain or reuse it; getters return null
	 * until the matching setter runs.
	 */
	public class WorkerZoneHolder {
		public TextView nameText, salaryText, ageText, addressText, positionText;
		public ImageView sexImage;
		
		public TextView getNameText() {
			return nameText;
		}
		
		public TextView setNameText(TextView nameText) {
			this.nameText = nameText;
			return nameText;
		}
		
		public ImageView getSexImage() {
			return sexImage;
		}
		
		public ImageView setSexImage(ImageView sexImage) {
			this.sexImage = sexImage;
			return sexImage;
		}
		
		public TextView getSalaryText() {
			return salaryText;
		}
		
		public TextView setSalaryText(TextView salaryText) {
			this.salaryText = salaryText;
			return salaryText;
		}
		
		public TextView getAgeText() {
			return ageText;
		}
		
		public TextView setAgeText(TextView ageText) {
			this.ageText = ageText;
			return ageText;
		}
		
		public TextView getAddressText() {
			return addressText;
		}
		
		public TextView setAddressText(TextView addressText) {
			this.addressText = addressText;
			return addressText;
		}
		
		public TextView getPositionText() {
			return positionText;
		}
		
		public TextView setPositionText(TextView positionText) {
			this.positionText = positionText;
			return positionText;
		}
	}

}
