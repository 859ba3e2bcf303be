/*
 * Shows a list of AccordingtotheRegionInfo entries, one text row each filled from getPssf, backed
 * directly by the list passed to the constructor.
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

//高级搜索地区列表
public class RegionAdapter extends BaseAdapter{
	public LayoutInflater inflater = null;
	public List<AccordingtotheRegionInfo> regions;
	
	/**
	 * The list is kept by reference, not copied, so the caller's later changes show after
	 * notifyDataSetChanged; it must be non-null because getCount reads its size.
	 */
	public RegionAdapter(Activity activity, List<AccordingtotheRegionInfo> regions ){
		inflater = LayoutInflater.from(activity);
		this.regions = regions;
	}
	
	@Override
	public int getCount() {
		return regions.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position; callers index regions for the entry.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		final RegionHolder holder;
		// First inflate caches the text view in the tag; recycled rows reuse it and only the text
		// changes.
		if(arg1 == null){
			arg1 = inflater.inflate(R.layout.item_advanced_search_two, null);
			holder = new RegionHolder();
			holder.setRegionName((TextView) arg1.findViewById(R.id.advanced_search_two_name_tv));
			arg1.setTag(holder);
		}else{
			holder = (RegionHolder) arg1.getTag();
		}
		
		AccordingtotheRegionInfo info = regions.get(arg0);
		holder.getRegionName().setText(info.getPssf());
		return arg1;
	}

	public class RegionHolder{
		public TextView regionName;

		public TextView getRegionName() {
			return regionName;
		}

		public TextView setRegionName(TextView regionName) {
			this.regionName = regionName;
			return regionName;
		}
	}
}
