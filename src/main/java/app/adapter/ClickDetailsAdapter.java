/*
 * Shows click-detail records in a list view, one row per record with its date, IP and price.
 * Records are appended with addItems and removed with clear, and getCount and getView read the
 * same items list. For each new row, getView inflates the layout once and caches its three text
 * views in a ClickDetailsViewHolder stored as the row's tag. Each time a row is bound, it fills
 * those views from the record at that position.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterprisePrecisionMarketingClickDetailsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击详情适配器
 */
public class ClickDetailsAdapter extends BaseAdapter {
    public LayoutInflater inflater = null; // 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
    public List<EnterprisePrecisionMarketingClickDetailsInfo> items;

    public ClickDetailsAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity); // 获取到LayoutInflater的实例
        items = new ArrayList<EnterprisePrecisionMarketingClickDetailsInfo>();
    }

    /**
     * Appends to the current records without clearing them, so a refresh needs clear first.
     * Neither method calls notifyDataSetChanged, which the caller must do for the list view to
     * redraw.
     */
    public void addItems(List<EnterprisePrecisionMarketingClickDetailsInfo> l) {
        items.addAll(l);
    }

    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ClickDetailsViewHolder holder = null;

        // A null convertView means no recycled row is available, so the layout is inflated and
        // searched once; a recycled row brings its holder back through its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_click_on_the_details, null);

            holder = new ClickDetailsViewHolder();
            holder.setDateTv((TextView) convertView.findViewById(R.id.item_click_on_the_details_date_tv));
            holder.setIpTv((TextView) convertView.findViewById(R.id.item_click_on_the_details_ip_tv));
            holder.setPriceTv((TextView) convertView.findViewById(R.id.item_click_on_the_details_price_tv));

            convertView.setTag(holder);
        } else {
            holder = (ClickDetailsViewHolder) convertView.getTag();
        }

        EnterprisePrecisionMarketingClickDetailsInfo info = items.get(position);
        holder.getDateTv().setText(info.getDcreate_date());
        holder.getIpTv().setText(info.getSips());
        // The price is joined to the currency unit by string concatenation, so a price that prints
        // as 5 shows as 5元.
        holder.getPriceTv().setText(info.getNpay_price() + "元");

        return convertView;
    }

    public class ClickDetailsViewHolder {
        public TextView dateTv;
        public TextView ipTv;
        public TextView priceTv;

        public TextView getDateTv() {
            return dateTv;
        }

        public void setDateTv(TextView dateTv) {
            this.dateTv = dateTv;
        }

        public TextView getIpTv() {
            return ipTv;
        }

        public void setIpTv(TextView ipTv) {
            this.ipTv = ipTv;
        }

        public TextView getPriceTv() {
            return priceTv;
        }

        public void setPriceTv(TextView priceTv) {
            this.priceTv = priceTv;
        }
    }
}
