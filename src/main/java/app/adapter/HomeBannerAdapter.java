/*
 * Feeds banner rows to an Android list widget: callers fill the internal list with addList or
 * empty it with clearList, and getView inflates or recycles a row, then loads that entry's image
 * URL into its ImageView and resizes the view. The BannerHolder stored as the row's tag spares
 * repeated findViewById calls when a row is recycled.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.HomeBannerInfo;

import app.util.DisplayUtils;
import app.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerAdapter extends BaseAdapter {

	public LayoutInflater inflater = null;
	public Activity activity = null;
	public List<HomeBannerInfo> items;

	public HomeBannerAdapter(Activity context) {
		inflater = LayoutInflater.from(context);
		this.activity = context;
		items = new ArrayList<HomeBannerInfo>();
	}
	
	/**
	 * Appends without notifying, so the caller must call notifyDataSetChanged afterwards for the
	 * list to redraw.
	 */
	public void addList(List<HomeBannerInfo> list) {
		this.items.addAll(list);
	}

	public void clearList() {
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}
	
	public List<HomeBannerInfo> getList() {
		return items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the position as an Integer, not the banner entry; read entries through getList.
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
		BannerHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_home_advertising, null);
			holder = new BannerHolder();
			holder.setImage((ImageView) convertView.findViewById(R.id.item_home_advertising_iv));
			convertView.setTag(holder);
		} else {
			holder = (BannerHolder) convertView.getTag();
		}

		HomeBannerInfo item = items.get(position);
		GlideUtils.loadDefaultAvatar(activity, item.getBimageurl(), holder.getImage());
		// Size is applied on every bind, not only at inflation, so recycled rows get it as well.
		DisplayUtils.setImageSize(holder.getImage(), activity, 320, 140, 2);

		return convertView;
	}

	public class BannerHolder {
		public ImageView image;

		public ImageView getImage() {
			return image;
		}
		
		public ImageView setImage(ImageView image) {
			this.image = image;
			return image;
		}
	}

}
