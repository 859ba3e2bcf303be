/*
 * Lists industries as ListView rows, using a list the caller supplies and the adapter keeps by
 * reference. Changes made to that list appear after the next refresh. Each row shows the industry
 * name and tags its container layout with the row index, so a click handler can map a clicked
 * layout back to its position in industries.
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
import com.quanolin.zpy.model.IndustryInfo;

import java.util.List;

/**
 * 选择行业Adapter2
 */
public class IndustryAdapter2 extends BaseAdapter {
    private LayoutInflater inflater = null;

    private List<IndustryInfo> industries;

    public IndustryAdapter2(Activity activity, List<IndustryInfo> industries) {
        inflater = LayoutInflater.from(activity);
        // The list is stored as given, not copied. It must be non-null because getCount reads its
        // size.
        this.industries = industries;

    }

    @Override
    public int getCount() {
        return industries.size();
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
        IndustryHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_industry, null);
            holder = new IndustryHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.item_industry_tv);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.item_industry_ll);
            convertView.setTag(holder);
        } else {
            holder = (IndustryHolder) convertView.getTag();
        }

        // The row is bound by index into the shared list, so position must be below its size.
        IndustryInfo industryInfo = industries.get(position);
        holder.nameView.setText(industryInfo.getIname());
        // 点击事件响应标示
        holder.layout.setTag(position);

        return convertView;
    }

    /**
     * 内部类，用以优化ListView
     */
    class IndustryHolder {
        private TextView nameView; // 行业名称
        private LinearLayout layout;
    }
}
