/*
 * Lists the intended positions attached to a resume submission. Each row shows the job, salary,
 * education, experience, address and city name. addItems replaces the whole content instead of
 * appending, getItems exposes the backing list, and the caller must notify the adapter after
 * changing items.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.SubmitPositionofInterestInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交简历的意向职位的Adapter
 *
 */

public class PositionOfInterestAdapter extends BaseAdapter {

	public LayoutInflater inflater = null;
	public List<SubmitPositionofInterestInfo> items;

	public PositionOfInterestAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
		items = new ArrayList<SubmitPositionofInterestInfo>();
	}

	/**
	 * Clears first, so each call replaces the content, and an empty argument leaves the adapter
	 * empty. Passing the list returned by getItems also leaves it empty, because that same list is
	 * cleared before it is copied.
	 */
	public void addItems(List<SubmitPositionofInterestInfo> positionofInterestInfos) {
		clearItems();
		items.addAll(positionofInterestInfos);
	}
	

	/**
	 * Empties the backing list; it does nothing when the list is already empty.
	 */
	public void clearItems() {
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<SubmitPositionofInterestInfo> getItems() {
		return items;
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_looking_forwork_lv, null);
			holder = new ViewHolder();
			ViewHolder.setName(holder, (TextView) convertView.findViewById(R.id.item_looking_forword_name_tv));
			ViewHolder.setSalary(holder, (TextView) convertView.findViewById(R.id.item_looking_forword_salary_tv));
			ViewHolder.setEducation(holder, (TextView) convertView.findViewById(R.id.item_looking_forword_education_tv));
			ViewHolder.setExperience(holder,
					(TextView) convertView.findViewById(R.id.item_looking_forword_experience_tv));
			// The address view and the city name view have ids that differ by one letter
			// ("address" and "addresss"); they take Caddress and Ccidname respectively.
			ViewHolder.setAddress(holder, (TextView) convertView.findViewById(R.id.item_looking_forword_address_tv));
			ViewHolder.setCityName(holder, (TextView) convertView.findViewById(R.id.item_looking_forword_addresss_tv));


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every field is set on every bind, so a recycled row shows nothing left over from its
		// previous item.
		SubmitPositionofInterestInfo info = items.get(position);
		ViewHolder.getName(holder).setText(info.getCjob());
		ViewHolder.getSalary(holder).setText(info.getMoneys());
		ViewHolder.getEducation(holder).setText(info.getCeducations());
		ViewHolder.getExperience(holder).setText(info.getCexpryears());
		ViewHolder.getAddress(holder).setText(info.getCaddress());
		ViewHolder.getCityName(holder).setText(info.getCcidname());

		return convertView;
	}

	/**
	 * Caches the six text views of a row so that binding does not search the layout again.
	 */
	public class ViewHolder {

		public TextView name;
		public TextView salary;
		public TextView education;
		public TextView experience;
		public TextView address;
		public TextView cityName;

		public static TextView getName(ViewHolder holder) {
			return holder.name;
		}

		public static TextView setName(ViewHolder holder, TextView name) {
			holder.name = name;
			return name;
		}

		public static TextView getSalary(ViewHolder holder) {
			return holder.salary;
		}

		public static TextView setSalary(ViewHolder holder, TextView salary) {
			holder.salary = salary;
			return salary;
		}

		public static TextView getEducation(ViewHolder holder) {
			return holder.education;
		}

		public static TextView setEducation(ViewHolder holder, TextView education) {
			holder.education = education;
			return education;
		}

		public static TextView getExperience(ViewHolder holder) {
			return holder.experience;
		}

		public static TextView setExperience(ViewHolder holder, TextView experience) {
			holder.experience = experience;
			return experience;
		}

		public static TextView getAddress(ViewHolder holder) {
			return holder.address;
		}

		public static TextView setAddress(ViewHolder holder, TextView address) {
			holder.address = address;
			return address;
		}

		public static TextView getCityName(ViewHolder holder) {
			return holder.cityName;
		}

		public static TextView setCityName(ViewHolder holder, TextView cityName) {
			holder.cityName = cityName;
			return cityName;
		}

	}
}
