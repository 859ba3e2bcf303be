/*
 * Shows rows with a title, a read state and a read date. A read flag of Y is shown as read and N
 * as unread. Records are appended by addItems and removed by clear. getItems exposes the adapter's
 * own list, not a copy.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobWhoHasSeenMeInfo;

import java.util.ArrayList;
import java.util.List;

public class WhoHasSeenMeAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<JobWhoHasSeenMeInfo> items;   // 数据源

    public WhoHasSeenMeAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        // The list starts empty; nothing is shown until addItems fills it.
        items = new ArrayList<JobWhoHasSeenMeInfo>();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the record; use getItems for records.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_whohas_seenme, null); // 装载布局
            holder = new ViewHolder();  // 构造ViewHolder对象
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.item_whohas_seenme_name_tv);
            holder.stateText = (TextView) convertView.findViewById(R.id.item_whohas_seenme_state_tv);
            holder.timeText = (TextView) convertView.findViewById(R.id.item_whohas_seenme_time_tv);
            convertView.setTag(holder);
        } else {
            // convertView不为空，直接取出holder
            holder = (ViewHolder) convertView.getTag();
        }
        // 填充组件
        JobWhoHasSeenMeInfo info = items.get(position);
        holder.titleText.setText(info.getCtitle());
        // A flag other than Y or N leaves stateText as it was, so a recycled view keeps the
        // previous row's text.
        if (info.getJisreadtel().equals("Y")) {
            holder.stateText.setText("已查阅");
        } else if (info.getJisreadtel().equals("N")) {
            holder.stateText.setText("未查阅");
        }
        holder.timeText.setText(info.getJreaddate());
        return convertView;
    }

    /**
     * Appends without clearing; the caller calls notifyDataSetChanged to refresh.
     */
    public void addItems(List<JobWhoHasSeenMeInfo> items) {
        this.items.addAll(items);
    }

    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    /**
     * Returns the live internal list, so changes made through it alter what the adapter shows.
     */
    public List<JobWhoHasSeenMeInfo> getItems() {
        return items;
    }

    class ViewHolder {
        TextView titleText;
        TextView stateText;
        TextView timeText;
    }
}
