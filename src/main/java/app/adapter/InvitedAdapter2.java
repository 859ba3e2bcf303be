/*
 * Shows received invitations in a list view and opens the matching position when a row is tapped.
 * Each row shows a time, title, company and a type taken from the notice content, whose fields are
 * separated by a vertical bar. getView binds these fields through a holder kept in the row tag. It
 * also attaches a click listener that re-splits the same content to build an Intent for
 * PositionDetailsActivity, using the Activity kept from the constructor.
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

/**
 * 收到的邀请适配器
 */
public class InvitedAdapter2 extends BaseAdapter {
    public LayoutInflater inflater = null; // 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
    public List<InfoNoticeInfo> items;
    public Activity activity = null;
    /**
     * Holds the split content of the most recently clicked row; it is shared by all rows and
     * overwritten on each click.
     */
    public String parts[] = null;

    public InvitedAdapter2(Activity activity) {
        inflater = LayoutInflater.from(activity); // 获取到LayoutInflater的实例
        this.activity = activity;
        items = new ArrayList<InfoNoticeInfo>();
    }

    public void addItems(List<InfoNoticeInfo> l) {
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

        InvitedViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_invited, null);
            holder = new InvitedViewHolder();
            holder.setTimeTv((TextView) convertView.findViewById(R.id.item_invited_time_tv));
            holder.setItemLl((LinearLayout) convertView.findViewById(R.id.item_invited_ll));
            holder.setTitleTv((TextView) convertView.findViewById(R.id.item_invited_title_tv));
            holder.setTypeTv((TextView) convertView.findViewById(R.id.item_invited_type_tv));
            holder.setCompanyTv((TextView) convertView.findViewById(R.id.item_invited_companyname_tv));
            convertView.setTag(holder);
        } else {
            holder = (InvitedViewHolder) convertView.getTag();
        }
        InfoNoticeInfo info = items.get(position);
        holder.getTimeTv().setText(info.getDcreate_date());
        holder.getTitleTv().setText(info.getStitle());
        // split takes a regex, so the bar is escaped. Trailing empty parts are dropped, so
        // 12|Engineer gives two parts, while 12| gives just one.
        String contentParts[] = info.getScontent().split("\\|"); // 由于“|”是特殊字符，因此在前面加了“\\”，表示“|”作为普通字符
        // The type is the second part when present and not blank; otherwise it is cleared, so a
        // recycled row doesn't keep an old type.
        if (contentParts.length > 1 && !contentParts[1].equals("")) {
            holder.getTypeTv().setText(contentParts[1]);
        } else {
            holder.getTypeTv().setText("");
        }
        holder.getCompanyTv().setText(info.getSremark());
        // The position goes in the layout's tag so that the click handler reads which item was
        // tapped from the clicked view itself.
        holder.getItemLl().setTag(position);
        holder.getItemLl().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("111","111");
                parts = items.get((Integer) v.getTag()).getScontent().split("\\|");
                // Navigation happens only when the content splits into exactly two parts. For
                // example, 12|Engineer opens the details with ID 12 and title Engineer, while
                // content with three parts or no bar does nothing on tap.
                if (parts.length == 2 && parts!=null) {
                    Intent intent = new Intent(activity, PositionDetailsActivity.class);
                    intent.putExtra("ID", parts[0]);
                    intent.putExtra("title", parts[1]);
                    // The tg extra is always sent empty from this screen.
                    intent.putExtra("tg", "");
                    activity.startActivity(intent);
                }

            }
        });
        return convertView;
    }

    /**
     * Holds the row's four text views and its clickable layout, looked up once per inflated row.
     */
    public class InvitedViewHolder {
        public TextView timeTv;
        public LinearLayout itemLl;
        public TextView titleTv;
        public TextView typeTv;
        public TextView companyTv;

        public TextView getTimeTv() {
            return timeTv;
        }

        public void setTimeTv(TextView timeTv) {
            this.timeTv = timeTv;
        }

        public LinearLayout getItemLl() {
            return itemLl;
        }

        public void setItemLl(LinearLayout itemLl) {
            this.itemLl = itemLl;
        }

        public TextView getTitleTv() {
            return titleTv;
        }

        public void setTitleTv(TextView titleTv) {
            this.titleTv = titleTv;
        }

        public TextView getTypeTv() {
            return typeTv;
        }

        public void setTypeTv(TextView typeTv) {
            this.typeTv = typeTv;
        }

        public TextView getCompanyTv() {
            return companyTv;
        }

        public void setCompanyTv(TextView companyTv) {
            this.companyTv = companyTv;
        }

    }
}
