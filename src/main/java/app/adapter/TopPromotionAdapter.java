/*
 * Shows the pin-promotion options in a popup list. Each row has a title, a price, an optional
 * struck-through second price, and a round marker image that is filled only for the selected row.
 * selectedPosition starts at -1, so no row is marked until setSelectedPosition is called. Neither
 * that method nor replaceItems refreshes the list, so the caller must notify the adapter
 * afterwards.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.MyJobseekerZhidingInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 置顶推广的中Popw的Adapter
 */

public class TopPromotionAdapter extends BaseAdapter {

	public LayoutInflater inflater = null;
	public List<MyJobseekerZhidingInfo> items;
	/**
	 * -1 matches no row index, so every row shows the unselected image.
	 */
	public int selectedPosition = -1;

	public TopPromotionAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
		items = new ArrayList<MyJobseekerZhidingInfo>();
	}

	/**
	 * Clears and then adds, so passing the list from getItems leaves the adapter empty, because
	 * that list is emptied before it is copied.
	 */
	public void replaceItems(List<MyJobseekerZhidingInfo> trendsInfos) {// 清空了在添加
		clearItems();
		items.addAll(trendsInfos);
	}

	public void clearItems() {
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}

	/**
	 * Returns the backing list itself, not a copy.
	 */
	public List<MyJobseekerZhidingInfo> getItems() {
		return items;
	}

	// 选中状态
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;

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
			convertView = inflater.inflate(R.layout.item_top_promotion_lv, null);
			holder = new ViewHolder();
			ViewHolder.setImage(holder, (ImageView) convertView.findViewById(R.id.item_top_promotion_iv));
			ViewHolder.setTitle(holder, (TextView) convertView.findViewById(R.id.item_top_promotion_tv1));
			ViewHolder.setPrice(holder, (TextView) convertView.findViewById(R.id.item_top_promotion_tv2));
			ViewHolder.setOriginalPrice(holder, (TextView) convertView.findViewById(R.id.item_top_promotion_tv2s));
			ViewHolder.setTagOne(holder, (TextView) convertView.findViewById(R.id.item_top_promotion_tv3));
			ViewHolder.setTagTwo(holder, (TextView) convertView.findViewById(R.id.item_top_promotion_tv4));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MyJobseekerZhidingInfo zhidingInfo = items.get(position);
		ViewHolder.getTitle(holder).setText(zhidingInfo.getStitle());
		// The main price view shows Noriginal_price followed by "元", while the second view labels
		// Nprice as the original price.
		ViewHolder.getPrice(holder).setText(zhidingInfo.getNoriginal_price() + "元");
		// The prices are compared as strings, so "30" and "30.0" count as different. For example,
		// Noriginal_price "30" with Nprice "50" shows "30元" and "(原价: 50元)", while a matching or
		// empty Nprice leaves the second view blank. getNoriginal_price and getNprice must both be
		// non-null.
		if (zhidingInfo.getNoriginal_price().equals(zhidingInfo.getNprice()) || zhidingInfo.getNprice().equals("")) {
			ViewHolder.getOriginalPrice(holder).setText("");
		} else {
			ViewHolder.getOriginalPrice(holder).setText("(原价: " + zhidingInfo.getNprice() + "元)");
			// setFlags replaces the paint's whole flag set rather than adding to it. The
			// strike-through stays on this recycled view, so later rows that blank this text show
			// nothing struck.
			ViewHolder.getOriginalPrice(holder).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 添加删除线
		}

		// A row is marked only when its index equals selectedPosition, and the else branch resets
		// recycled rows that were marked earlier.
		if (selectedPosition == position) {
			ViewHolder.getImage(holder).setImageResource(R.drawable.common_round_select);
		} else {
			ViewHolder.getImage(holder).setImageResource(R.drawable.common_round_noselect);
		}

		return convertView;
	}

	/**
	 * Holds the row's image and five text views. tagOne and tagTwo are stored but never read when
	 * a row is bound.
	 */
	public class ViewHolder {
		public ImageView image;
		public TextView title;
		public TextView price;
		public TextView originalPrice;
		public TextView tagOne;
		public TextView tagTwo;

		public static ImageView getImage(ViewHolder holder) {
			return holder.image;
		}

		public static ImageView setImage(ViewHolder holder, ImageView image) {
			holder.image = image;
			return image;
		}

		public static TextView getTitle(ViewHolder holder) {
			return holder.title;
		}

		public static TextView setTitle(ViewHolder holder, TextView title) {
			holder.title = title;
			return title;
		}

		public static TextView getPrice(ViewHolder holder) {
			return holder.price;
		}

		public static TextView setPrice(ViewHolder holder, TextView price) {
			holder.price = price;
			return price;
		}

		public static TextView getOriginalPrice(ViewHolder holder) {
			return holder.originalPrice;
		}

		public static TextView setOriginalPrice(ViewHolder holder, TextView originalPrice) {
			holder.originalPrice = originalPrice;
			return originalPrice;
		}

		public static TextView setTagOne(ViewHolder holder, TextView tagOne) {
			holder.tagOne = tagOne;
			return tagOne;
		}

		public static TextView setTagTwo(ViewHolder holder, TextView tagTwo) {
			holder.tagTwo = tagTwo;
			return tagTwo;
		}

	}
}
