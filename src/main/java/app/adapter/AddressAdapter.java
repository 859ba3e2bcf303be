/*
 * Shows an array of city strings in a list, one text row per element, reusing recycled rows
 * through an AddressHolder kept in each row's tag.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;

public class AddressAdapter extends BaseAdapter{
	public LayoutInflater inflater = null;
	public String[] cities;
	
	/**
	 * The array is stored by reference and read directly by getCount and getView, so it must be
	 * non-null.
	 */
	public AddressAdapter(Activity activity, String[] cities){
		inflater = LayoutInflater.from(activity);
		this.cities = cities;
	}
	
	@Override
	public int getCount() {
		return cities.length;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself, not the city string; callers index cities themselves.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		final AddressHolder holder;
		// A new row caches its TextView in the tag once; a recycled row reuses that holder and
		// only its text changes.
		if(arg1 == null){
			arg1 = inflater.inflate(R.layout.item_select_address, null);
			holder = new AddressHolder();
			holder.setCityName((TextView) arg1.findViewById(R.id.item_select_address_city_tv));
			arg1.setTag(holder);
		}else{
			holder = (AddressHolder) arg1.getTag();
		}
		holder.getCityName().setText(cities[arg0]);
		return arg1;
	}
	
	public class AddressHolder{
		public TextView cityName;

		public TextView getCityName() {
			return cityName;
		}

		public TextView setCityName(TextView cityName) {
			this.cityName = cityName;
			return cityName;
		}
	}
}
