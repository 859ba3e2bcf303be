/*
 * Lists top-promotion price plans, each with a round selection marker, a day count and price
 * texts, and marks only the row at selectedPosition as chosen. setItems replaces the list without
 * notifying, and setSelectedPosition likewise leaves redrawing to the caller through
 * notifyDataSetChanged. getView builds the price line from several TextViews so the parts can be
 * styled apart, the second price being struck through.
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
import com.quanolin.zpy.model.EnterpriseToppromotionPriceListInfo;

import java.util.ArrayList;
import java.util.List;

public class PromotionPriceAdapter extends BaseAdapter {

	public LayoutInflater inflater = null;
	public List<EnterpriseToppromotionPriceListInfo> items;
	/**
	 * -1 matches no row index, so no plan is marked until the caller chooses one.
	 */
	public int selectedPosition = -1;

	/**
	 * Only the inflater is kept from the activity; nothing else from it is used later.
	 */
	public PromotionPriceAdapter(Activity context) {
		inflater = LayoutInflater.from(context);
		items = new ArrayList<EnterpriseToppromotionPriceListInfo>();
	}

	public void setItems(List<EnterpriseToppromotionPriceListInfo> list) {
		// Replaces rather than appends: 4 entries passed to an adapter holding 2 leave exactly 4.
		clearItems();
		this.items.addAll(list);
	}

	public void clearItems() {
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}

	public List<EnterpriseToppromotionPriceListInfo> getItems() {
		return items;
	}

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
		PromotionHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_top_promotion_lv, null);
			holder = new PromotionHolder();
			holder.setImage((ImageView) convertView.findViewById(R.id.item_top_promotion_iv));
			holder.setDayText((TextView) convertView
					.findViewById(R.id.item_top_promotion_tv1));
			holder.setOriginalPriceText((TextView) convertView
					.findViewById(R.id.item_top_promotion_tv2));
			holder.setBracketText((TextView) convertView
					.findViewById(R.id.item_top_promotion_tv2s));
			holder.setPriceText((TextView) convertView
					.findViewById(R.id.item_top_promotion_tv3));
			holder.setDiscountText((TextView) convertView
					.findViewById(R.id.item_top_promotion_tv4));
			convertView.setTag(holder);
		} else {
			holder = (PromotionHolder) convertView.getTag();
		}
		EnterpriseToppromotionPriceListInfo item = items.get(position);
		// Each text is the model value joined with a suffix by string concatenation; a plan with
		// day count 30, original price 100, price 80 and discount 8 reads 30天, 100元, (, 80元 and
		// /8折).
		holder.getDayText().setText(item.getNspread_day()+"天");
		holder.getOriginalPriceText().setText(item.getNoriginal_price()+"元");
		// The opening bracket is written only when the price is not the empty string, while the
		// closing bracket always comes with the discount text.
		if(!item.getNprice().equals("")) {
			holder.getBracketText().setText("(");
		}
		holder.getPriceText().setText(item.getNprice()+"元");
		// price is shown struck through
		holder.getPriceText().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.getDiscountText().setText("/"+item.getNdiscount()+"折)");
		
		// Both branches set a drawable, so a recycled row never carries the marker of the row it
		// last showed.
		if (selectedPosition == position) {
			holder.getImage().setImageResource(R.drawable.common_round_select);
		} else {
			holder.getImage().setImageResource(R.drawable.common_round_noselect);
		}
		return convertView;
	}
	
	public class PromotionHolder {
		public ImageView image;
		public TextView dayText, originalPriceText, bracketText, priceText, discountText;
		
		public ImageView getImage() {
			return image;
		}
		
		public ImageView setImage(ImageView image) {
			this.image = image;
			return image;
		}
		
		public TextView getDayText() {
			return dayText;
		}
		
		public TextView setDayText(TextView dayText) {
			this.dayText = dayText;
			return dayText;
		}
		
		public TextView getOriginalPriceText() {
			return originalPriceText;
		}
		
		public TextView setOriginalPriceText(TextView originalPriceText) {
			this.originalPriceText = originalPriceText;
			return originalPriceText;
		}
		
		public TextView getBracketText() {
			return bracketText;
		}

		public TextView setBracketText(TextView bracketText){
			this.bracketText = bracketText;
			return bracketText;
		}

		public TextView getPriceText() {
			return priceText;
		}
		
		public TextView setPriceText(TextView priceText) {
			this.priceText = priceText;
			return priceText;
		}
		
		public TextView getDiscountText() {
			return discountText;
		}
		
		public TextView setDiscountText(TextView discountText) {
			this.discountText = discountText;
			return discountText;
		}
	}

}
