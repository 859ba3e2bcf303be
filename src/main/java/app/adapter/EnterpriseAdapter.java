/*
 * Feeds a ListView with single-choice rows, each showing one EnterpriseDetailsList2Info's getCjob
 * text beside a round icon. Callers append data with addItems and mark a row with
 * setSelectedPosition. getView then draws that row with the selected icon and the tone color, and
 * every other row with the unselected icon and the gray-three color. Neither method refreshes the
 * list itself, so the caller has to call notifyDataSetChanged afterwards for changes to appear.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseDetailsList2Info;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业详细列表适配器
 */
public class EnterpriseAdapter extends BaseAdapter {
    public List<EnterpriseDetailsList2Info> items = null;
    public LayoutInflater inflater = null;
    public Context context = null;

    public EnterpriseAdapter(Context ctx) {
        this.inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.items = new ArrayList<EnterpriseDetailsList2Info>();
    }

    /**
     * 添加数据
     */
    public void addItems(List<EnterpriseDetailsList2Info> items) {
        // Appends after the existing entries, so duplicates are kept; passing a null list makes
        // addAll throw.
        this.items.addAll(items);
    }


    /**
     * 当前选择的位置
     */
    public int selectedPosition = 0;

    /**
     * 设置选中
     *
     * @param position
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getCount() {
        return this.items.size();
    }

    /**
     * Returns the position, boxed as an Integer, as the item; the row data itself is reached
     * through items.get(position).
     */
    public Object getItem(int arg0) {
        return arg0;
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    public class ViewHolder {

        /**
         * 单选图标
         */
        public ImageView icon;

        /**
         * 标签
         */
        public TextView label;

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A row is inflated only when no recycled view is offered; the holder cached in the view's
        // tag saves repeated findViewById calls when a row is reused.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_select_pw, null);

            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.item_select_pw_iv);
            holder.label = (TextView) convertView.findViewById(R.id.item_select_pw_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EnterpriseDetailsList2Info data = this.items.get(position);
        holder.label.setText(data.getCjob());


        // Position 0 counts as selected until setSelectedPosition changes it; a value outside
        // 0..count-1 leaves every row drawn as unselected.
        if (position == selectedPosition) {
            holder.icon.setImageResource(R.drawable.common_round_select);
            holder.label.setTextColor(this.context.getResources().getColor(
                    R.color.common_tone));
        } else {
            holder.icon.setImageResource(R.drawable.common_round_noselect);
            holder.label.setTextColor(this.context.getResources().getColor(
                    R.color.common_three));
        }

        return convertView;
    }

}
