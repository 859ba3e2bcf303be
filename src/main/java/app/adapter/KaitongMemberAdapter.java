/*
 * Lists EnterpriseKaitonghuiyuanInfo entries as item_kaitonghuiyuans rows, each showing a title, a
 * price and a round icon, and highlights the one row at selectedPosition. Data comes in through
 * replaceItems, which fills the adapter's own list. setSelectedPosition only stores the index, so
 * callers must call notifyDataSetChanged for the new highlight to appear. The activity is kept to
 * resolve color resources while rows are bound.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseKaitonghuiyuanInfo;

import java.util.ArrayList;
import java.util.List;

public class KaitongMemberAdapter extends BaseAdapter {

    public LayoutInflater inflater = null;
    public List<EnterpriseKaitonghuiyuanInfo> items;
    public Activity activity = null;
    /**
     * Starts at 0, so the first row is highlighted until changed; a value outside 0 to
     * getCount()-1, such as -1, leaves every row unselected.
     */
    public int selectedPosition = 0;

    public KaitongMemberAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        items = new ArrayList<EnterpriseKaitonghuiyuanInfo>();
    }

    /**
     * Clears before copying, so passing in the list returned by getItems empties it first and
     * leaves the adapter with no items.
     */
    public void replaceItems(List<EnterpriseKaitonghuiyuanInfo> items) {
        clearItems();
        this.items.addAll(items);
    }

    public void clearItems() {
        if (null != items && items.size() > 0) {
            items.clear();
        }
    }

    public List<EnterpriseKaitonghuiyuanInfo> getItems() {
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
    public Object getItem(int arg0) {
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {


        KaitongMemberHolder holder = null;

        if (view == null) {

            view = inflater.inflate(R.layout.item_kaitonghuiyuans, null);

            holder = new KaitongMemberHolder();
            holder.setIconIv((ImageView) view.findViewById(R.id.item_kaitonghuituan_iv));
            holder.setTitleTv((TextView) view.findViewById(R.id.item_kaitonghuituan_tv));
            holder.setPriceTv((TextView) view.findViewById(R.id.item_kaitonghuituan_tvs));
            view.setTag(holder);

        } else{

            holder = (KaitongMemberHolder) view.getTag();
        }

        EnterpriseKaitonghuiyuanInfo info = items.get(position);

        holder.getTitleTv().setText(info.getStitle());

        // The price is the getNprice value with 元 appended by string concatenation, so 30 is shown
        // as 30元.
        holder.getPriceTv().setText(info.getNprice() + "元");
        
        // Both branches set the background and both text colors because a recycled row keeps the
        // look of its previous position; without the else branch, stale highlights would remain.
        if (selectedPosition == position) {
			holder.getIconIv().setBackgroundResource(R.drawable.common_round_select);
			holder.getTitleTv().setTextColor(activity.getResources().getColor(R.color.common_tone));
			holder.getPriceTv().setTextColor(activity.getResources().getColor(R.color.common_tone));

		} else {
			holder.getIconIv().setBackgroundResource(R.drawable.common_round_noselect);
			holder.getTitleTv().setTextColor(activity.getResources().getColor(R.color.common_three));

			holder.getPriceTv().setTextColor(activity.getResources().getColor(R.color.common_three));
		}

        return view;
    }

    public class KaitongMemberHolder {

        private ImageView iconIv;
        private TextView titleTv;
        private TextView priceTv;

        public ImageView getIconIv() {
			return iconIv;
		}

		public void setIconIv(ImageView iconIv) {
			this.iconIv = iconIv;
		}

		public TextView getTitleTv() {
			return titleTv;
		}

		public void setTitleTv(TextView titleTv) {
			this.titleTv = titleTv;
		}

		public TextView getPriceTv() {
			return priceTv;
		}

		public void setPriceTv(TextView priceTv) {
			this.priceTv = priceTv;
		}

	}
}
