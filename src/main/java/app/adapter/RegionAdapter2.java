/*
 * Binds a caller-supplied list of region records to rows that each show one record's getPssf
 * value. The same list object is exposed through getRegions.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.AccordingtotheRegionInfo;

import java.util.List;

/** 
 * 地区列表的适配器
 *
 */
public class RegionAdapter2 extends BaseAdapter {

	private List<AccordingtotheRegionInfo> regions = null;
	private LayoutInflater inflater = null;

	public RegionAdapter2(Activity activity,
			List<AccordingtotheRegionInfo> regions) {
		super();
		this.inflater = LayoutInflater.from(activity);
		// Kept by reference; getCount and getView read it directly, so it must not be null.
		this.regions = regions;
	}

	private class RegionViewHolder {
		private TextView regionTextView;								//省网格

		private TextView getRegionTextView() {
			return regionTextView;
		}

		private void setRegionTextView(TextView regionTextView) {
			this.regionTextView = regionTextView;
		}

	}

	/** 返回regions */
	public List<AccordingtotheRegionInfo> getRegions() {
		return regions;
	}

	@Override
	public int getCount() {
		return regions.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the region. The record can be reached through
		// getRegions().get(position).
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RegionViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_position_navagation,
					null);
			holder = new RegionViewHolder();
			holder.setRegionTextView((TextView) convertView
					.findViewById(R.id.item_position_navagation_tv));
			convertView.setTag(holder);
		} else {
			holder = (RegionViewHolder) convertView.getTag();
		}
		AccordingtotheRegionInfo entity = regions.get(position);
		// Set on every bind so a recycled row shows the region at its current position.
		holder.getRegionTextView().setText(entity.getPssf());
		return convertView;
	}

}
