/*
 * Shows salary options from RegisterOptionSalaryInfo, with one highlighted option at
 * selectedPosition. getView gives the selected row a stroked white background and tone-coloured
 * text, and every other row a plain background and a different text colour. setSelectedPosition
 * only stores the index, and rows pick it up when they are next drawn.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.RegisterOptionSalaryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写简历薪酬待遇选项
 */
public class SalaryOptionAdapter extends BaseAdapter {

	private List<RegisterOptionSalaryInfo> items;

	private LayoutInflater inflater = null;
	private Activity activity = null;

	/**
	 * Starts at 0, so the first option is highlighted before any choice is made. An index outside
	 * 0..getCount()-1 highlights nothing.
	 */
	private int selectedPosition = 0;

	public SalaryOptionAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		items = new ArrayList<RegisterOptionSalaryInfo>();
	}

	/**
	 * Clears, then appends a copy of the elements. Passing the list from getItems empties it
	 * before the copy.
	 */
	public void replaceItems(List<RegisterOptionSalaryInfo> oldLists) {
		clearItems();
		items.addAll(oldLists);
	}

	public void clearItems() {
		if (items != null && items.size() > 0)
			items.clear();
	}

	public List<RegisterOptionSalaryInfo> getItems() {
		return items;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the option. The option is reached with
		// getItems().get(position).
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SalaryOptionHolder holder;

		// Inflation and lookups happen only for new rows. Recycled rows reuse the holder in their
		// tag.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.item_acc_resumegv1, null);

			holder = new SalaryOptionHolder();
			holder.setLayout((LinearLayout) convertView.findViewById(R.id.item_acc_resumegv1_ll));
			holder.setName((TextView) convertView.findViewById(R.id.item_acc_resumegv1_tv));
			convertView.setTag(holder);

		} else {

			holder = (SalaryOptionHolder) convertView.getTag();

		}

		RegisterOptionSalaryInfo item = items.get(position);

		holder.getName().setText(item.getName());
		// Both branches set the background and the text colour, so a recycled row that was
		// highlighted is restored when it shows another option.
		if (selectedPosition == position) {
			holder.getLayout()
					.setBackgroundResource(R.drawable.common_corners_3_solid_common_white_stroke_common_tone_1);
			holder.getName().setTextColor(activity.getResources().getColor(R.color.common_tone));
		} else {
			holder.getLayout().setBackgroundResource(R.drawable.common_corners_3_solid_common_f8);
			holder.getName().setTextColor(activity.getResources().getColor(R.color.common_six));
		}

		return convertView;
	}

	/**
	 * Caches the option's background layout and label.
	 */
	class SalaryOptionHolder {

		private LinearLayout layout;
		private TextView name;

		protected LinearLayout getLayout() {
			return layout;
		}

		protected void setLayout(LinearLayout ll) {
			this.layout = ll;
		}

		protected TextView getName() {
			return name;
		}

		protected void setName(TextView name) {
			this.name = name;
		}
	}
}
