/*
 * Shows a ranking table as list rows of four texts, namely rank, job name, company name and click
 * bid, each taken from its entry by getView. setItems replaces the whole list, and rows are
 * recycled through a RankingHolder kept as the view tag, so the four view lookups run only when a
 * row is first inflated.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterprisePrecisionMarketingRankingInfo;

import java.util.ArrayList;
import java.util.List;

public class RankingAdapter extends BaseAdapter {

	public LayoutInflater inflater = null;
	/**
	 * Never null: created in the constructor and afterwards only cleared or refilled.
	 */
	public List<EnterprisePrecisionMarketingRankingInfo> items;

	public RankingAdapter(Activity context) {
		inflater = LayoutInflater.from(context);
		items = new ArrayList<EnterprisePrecisionMarketingRankingInfo>();
	}
	
	public void setItems(List<EnterprisePrecisionMarketingRankingInfo> list) {
		// Clearing first means the list shows exactly the last batch passed in; callers still need
		// notifyDataSetChanged to redraw.
		clearItems();
		this.items.addAll(list);
	}
	
	public void clearItems() {
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the row index, not the entry.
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
		RankingHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_queryrankinbg_result, null);
			holder = new RankingHolder();
			holder.setRankText((TextView) convertView.findViewById(R.id.item_queryrangking_result_rangking_tv));
			holder.setNameText((TextView) convertView.findViewById(R.id.item_queryrangking_result_pname_tv));
			holder.setCompanyText((TextView) convertView.findViewById(R.id.item_queryrangking_result_cname_tv));
			holder.setBidText((TextView) convertView.findViewById(R.id.item_queryrangking_result_bid_tv));
			convertView.setTag(holder);
		} else {
			holder = (RankingHolder) convertView.getTag();
		}
		// Every text is rewritten on each bind, so recycled rows carry none of the texts of their
		// earlier rows.
		EnterprisePrecisionMarketingRankingInfo item = items.get(position);
		holder.getRankText().setText(item.getColnum());
		holder.getNameText().setText(item.getSjob_name());
		holder.getCompanyText().setText(item.getCtitle());
		holder.getBidText().setText(item.getNclick_price());
		return convertView;
	}
	
	public class RankingHolder {
		/**
		 * The setters return their argument so a lookup and its store can sit in one expression.
		 */
		public TextView rankText,nameText, companyText, bidText;
		
		public TextView getRankText() {
			return rankText;
		}
		
		public TextView setRankText(TextView rankText) {
			this.rankText = rankText;
			return rankText;
		}
		
		public TextView getNameText() {
			return nameText;
		}
		
		public TextView setNameText(TextView nameText) {
			this.nameText = nameText;
			return nameText;
		}
		
		public TextView getCompanyText() {
			return companyText;
		}
		
		public TextView setCompanyText(TextView companyText) {
			this.companyText = companyText;
			return companyText;
		}
		
		public TextView getBidText() {
			return bidText;
		}
		
		public TextView setBidText(TextView bidText) {
			this.bidText = bidText;
			return bidText;
		}
	}

}
