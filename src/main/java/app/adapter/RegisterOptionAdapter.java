/*
 * Shows RegisterOptionCommonInfo names as option cells and highlights the one whose position
 * equals selectedPosition. In getView, the matching cell gets the stroked white background with
 * the tone text color, and every other cell gets the f8 background with the six color.
 * setSelectedPosition only stores the index, so the caller must refresh the view for the highlight
 * to move. setItems replaces the options without resetting the selection.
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
import com.quanolin.zpy.model.RegisterOptionCommonInfo;

import java.util.ArrayList;
import java.util.List;

public class RegisterOptionAdapter extends BaseAdapter {

	public LayoutInflater inflater = null;
	public Activity activity = null;

	/**
	 * Index of the highlighted option. It starts at 0, so the first option is highlighted before
	 * any choice is made, and a value outside 0 to count-1 highlights no cell.
	 */
	public int selectedPosition = 0;

	public List<RegisterOptionCommonInfo> items = null;

	public RegisterOptionAdapter(Activity activity) {
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.items = new ArrayList<RegisterOptionCommonInfo>();
	}

	/**
	 * Clears and then copies, so the adapter never holds on to the caller's list.
	 */
	public void setItems(List<RegisterOptionCommonInfo> items) {
		clearItems();
		this.items.addAll(items);
	}

	public void clearItems() {
		if (this.items != null && this.items.size() > 0) {
			this.items.clear();
		}
	}

	/**
	 * Returns the live internal list, so edits made through it show up on the next bind.
	 */
	public List<RegisterOptionCommonInfo> getItems() {
		return items;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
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
		// A missing convertView is inflated fresh, and its two views are cached in a holder kept
		// as the tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_acc_resumegv1,
					null);

			holder = new ViewHolder();
			holder.setLayout((LinearLayout) convertView
					.findViewById(R.id.item_acc_resumegv1_ll));
			holder.setNameView((TextView) convertView
					.findViewById(R.id.item_acc_resumegv1_tv));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RegisterOptionCommonInfo item = this.items.get(position);
		holder.getNameView().setText(item.getName());

		// Both branches set the background and text color because a recycled cell may previously
		// have been the highlighted one. For example, with selectedPosition 2, cell 2 gets the
		// tone style and cells 0, 1 and 3 get the plain style.
		if (this.selectedPosition == position) {
			holder.getLayout()
					.setBackgroundResource(
							R.drawable.common_corners_3_solid_common_white_stroke_common_tone_1);
			holder.getNameView().setTextColor(
					this.activity.getResources().getColor(R.color.common_tone));
		} else {
			holder.getLayout().setBackgroundResource(
					R.drawable.common_corners_3_solid_common_f8);
			holder.getNameView().setTextColor(
					this.activity.getResources().getColor(R.color.common_six));
		}

		return convertView;
	}

	/**
	 * 视图持有者
	 * 
	 */
	public class ViewHolder {

		public LinearLayout layout = null;
		public TextView nameView = null;

		public LinearLayout getLayout() {
			return layout;
		}

		public void setLayout(LinearLayout layout) {
			this.layout = layout;
		}

		public TextView getNameView() {
			return nameView;
		}

		public void setNameView(TextView nameView) {
			this.nameView = nameView;
		}

	}
}
