/*
 * Shows notice rows with a date, title, company name and a type label. The type label is the
 * second "|"-separated part of each notice's content. Tapping a row opens PositionDetailsActivity,
 * but only when the content splits into exactly two parts; it passes the first part as ID and the
 * second as title. Rows are appended by addItems and removed by clear.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.PositionDetailsActivity;
import com.quanolin.zpy.model.InfoNoticeInfo;

import java.util.ArrayList;
import java.util.List;

public class InvitedAdapter3 extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Activity activity = null;
    private List<InfoNoticeInfo> items;   // 数据源
    /**
     * Holds the split content of the last tapped row; only the click listener writes it.
     */
    private String[] parts = null;

    public InvitedAdapter3(Activity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        items = new ArrayList<InfoNoticeInfo>();
    }


    public void addItems(List<InfoNoticeInfo> items) {
        this.items.addAll(items);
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
        // Returns the boxed position, not the notice; records are read from items directly.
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
            convertView = inflater.inflate(R.layout.item_invited, null); // 装载布局
            holder = new ViewHolder();  // 构造ViewHolder对象
            holder.dateText = (TextView) convertView.findViewById(R.id.item_invited_time_tv);
            holder.container = (LinearLayout) convertView.findViewById(R.id.item_invited_ll);
            holder.titleText = (TextView) convertView.findViewById(R.id.item_invited_title_tv);
            holder.typeText = (TextView) convertView.findViewById(R.id.item_invited_type_tv);
            holder.companyText = (TextView) convertView.findViewById(R.id.item_invited_companyname_tv);
            convertView.setTag(holder);
        } else {
            // convertView不为空，直接取出holder
            holder = (ViewHolder) convertView.getTag();
        }
        // 填充组件
        InfoNoticeInfo info = items.get(position);
        holder.dateText.setText(info.getDcreate_date());
        holder.titleText.setText(info.getStitle());
        // split takes a regex, so the pipe is escaped. Trailing empty parts are dropped, so for
        // example "12|" gives one part and an empty type label.
        String[] contentParts = info.getScontent().split("\\|");
        // Both branches set the text, so a recycled view never keeps an old type.
        if (contentParts.length > 1 && !contentParts[1].equals("")) {
            holder.typeText.setText(contentParts[1]);
        } else {
            holder.typeText.setText("");
        }
        holder.companyText.setText(info.getSremark());
        // The container carries the position so the listener can look up the row when it is tapped
        // rather than when it is bound.
        holder.container.setTag(position);
        // A new listener replaces the old one on each bind, and it reads the row from the tag
        // instead of capturing position.
        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("1", "1");
                parts = items.get((Integer) v.getTag()).getScontent().split("\\|");// 通过“|”切分

                // Navigates only for exactly two parts: "12|Engineer" opens with ID "12" and title
                // "Engineer", while "12|Engineer|x" does nothing.
                if (parts.length == 2 && parts != null) {
                    Intent intent = new Intent(activity, PositionDetailsActivity.class);
                    intent.putExtra("ID", parts[0]);
                    intent.putExtra("title", parts[1]);
                    // tg is always sent as an empty string from this screen.
                    intent.putExtra("tg", "");
                    activity.startActivity(intent);
                }
            }
        });


        return convertView;
    }

    class ViewHolder {
        TextView dateText;
        LinearLayout container;
        TextView titleText;
        TextView typeText;
        TextView companyText;
    }
}
