/*
 * Shows a report of marketing figures in a list view, one row per record with a date, a click
 * count and an amount. Records are appended with addItems, removed with clear and exposed live
 * through getItems. getView binds each row through a holder held in the row tag and shortens the
 * date to the text before the first space.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterprisePrecisionMarketingDetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看报表适配器
 */
public class ViewReportAdapter extends BaseAdapter {
    public LayoutInflater inflater = null; // 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
    public List<EnterprisePrecisionMarketingDetailInfo> items;

    public ViewReportAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity); // 获取到LayoutInflater的实例
        items = new ArrayList<EnterprisePrecisionMarketingDetailInfo>();
    }

    /**
     * Appends only, so replacing the report takes clear then addItems, and the caller redraws the
     * list with notifyDataSetChanged.
     */
    public void addItems(List<EnterprisePrecisionMarketingDetailInfo> l) {
        items.addAll(l);
    }

    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    public List<EnterprisePrecisionMarketingDetailInfo> getItems() {
        return items;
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
        ViewReportViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_view_report, null);

            holder = new ViewReportViewHolder();
            holder.setDateTv((TextView) convertView.findViewById(R.id.item_view_report_time_tv));
            holder.setNumberTv((TextView) convertView.findViewById(R.id.item_view_report_number_tv));
            holder.setMoneyTv((TextView) convertView.findViewById(R.id.item_view_report_money_tv));

            convertView.setTag(holder);
        } else {
            holder = (ViewReportViewHolder) convertView.getTag();
        }

        EnterprisePrecisionMarketingDetailInfo info = items.get(position);
        // Splitting on a space keeps the text before it, so a date followed by a space and a time
        // shows only the date, and text with no space shows whole.
        String parts[] = info.getDcreate_date().split(" "); // 只显示日期部分
        // If that first part is empty, the date view isn't set, so a recycled row keeps the date
        // it showed before.
        if (!parts[0].equals("")) {
            holder.getDateTv().setText(parts[0]);
        }

        // Counts and amounts get their units by concatenation, so 12 clicks shows as 12次 and an
        // amount that prints as 3 shows as 3元.
        holder.getNumberTv().setText(info.getNclick_time() + "次");
        holder.getMoneyTv().setText(info.getNpay_price() + "元");

        return convertView;
    }

    public class ViewReportViewHolder {
        public TextView dateTv;
        public TextView numberTv;
        public TextView moneyTv;

        public TextView getDateTv() {
            return dateTv;
        }

        public void setDateTv(TextView dateTv) {
            this.dateTv = dateTv;
        }

        public TextView getNumberTv() {
            return numberTv;
        }

        public void setNumberTv(TextView numberTv) {
            this.numberTv = numberTv;
        }

        public TextView getMoneyTv() {
            return moneyTv;
        }

        public void setMoneyTv(TextView moneyTv) {
            this.moneyTv = moneyTv;
        }
    }
}
