/*
 * Shows notice rows with a date, a title, a name and a remark, and opens ResumeActivity when a row
 * is tapped. Each notice's Scontent is expected in the form "resumeId|name": the part after the
 * bar is shown as the name, and the part before it is sent as the "id" extra. Rows build up
 * through addItems until clearItems empties them; neither method refreshes the list, so the caller
 * must notify the adapter after changing items.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.ResumeActivity;
import com.quanolin.zpy.model.InfoNoticeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息通知的Adapter
 */

public class InfoNoticeAdapter2 extends BaseAdapter {

    public LayoutInflater inflater = null;
    public Activity activity = null;
    /**
     * Holds the split content of the row clicked most recently and is overwritten on every click.
     */
    public String[] parts = null;
    public List<InfoNoticeInfo> items;

    public InfoNoticeAdapter2(Activity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        items = new ArrayList<InfoNoticeInfo>();
    }

    /**
     * Appends to the rows already held, so calling it twice with the same list shows each notice
     * twice; it does not refresh the list view.
     */
    public void addItems(List<InfoNoticeInfo> infoNoticeInfos) {
        items.addAll(infoNoticeInfos);
    }

    /**
     * Empties the held rows; on an already empty list it does nothing.
     */
    public void clearItems() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recuivedyout_resume, null);
            holder = new ViewHolder();
            ViewHolder.setDate(holder, (TextView) convertView.findViewById(R.id.item_recuivedyour_resume_time_tv));
            ViewHolder.setContainer(holder, (LinearLayout) convertView.findViewById(R.id.item_recuivedyour_resume_ll));
            ViewHolder.setTitle(holder, (TextView) convertView.findViewById(R.id.item_recuivedyour_resume_title_tv));
            ViewHolder.setName(holder, (TextView) convertView.findViewById(R.id.item_recuivedyour_resume_name_tv));
            ViewHolder.setSex(holder, (TextView) convertView.findViewById(R.id.item_recuivedyour_resume_sex_tv));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        InfoNoticeInfo infoNoticeInfos = items.get(position);
        ViewHolder.getDate(holder).setText(infoNoticeInfos.getDcreate_date());
        ViewHolder.getTitle(holder).setText(infoNoticeInfos.getStitle());
        // split takes a regular expression, so the bar is escaped. For example "123|Li" gives
        // ["123", "Li"] and shows "Li", while "123", "123|" (trailing empty parts are dropped) or
        // "a|b|c" give 1 or 3 parts and leave the name blank.
        String[] contentParts = infoNoticeInfos.getScontent().split("\\|");
        if (contentParts.length == 2) {
            ViewHolder.getName(holder).setText(contentParts[1]);
        } else {
            // The name is set to an empty string here because a recycled row would otherwise keep
            // the previous item's name.
            ViewHolder.getName(holder).setText("");
        }
        ViewHolder.getSex(holder).setText(infoNoticeInfos.getSremark());

        // The container's tag is rewritten on every bind, so a recycled row's click reads the
        // position of the item it currently shows.
        ViewHolder.getContainer(holder).setTag(position);
        ViewHolder.getContainer(holder).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This position comes from the clicked view's tag and hides the getView parameter
                // of the same name.
                int position = (Integer) v.getTag();
                parts = items.get(position).getScontent().split("\\|");
                // Only content that splits into exactly two parts opens a resume; a click on any
                // other row does nothing.
                if (parts.length == 2) {
                    String resumeID = parts[0];
                    Intent intent = new Intent(activity, ResumeActivity.class);
                    intent.putExtra("id", resumeID);
                    // "rid" is always sent as an empty string from this screen.
                    intent.putExtra("rid", "");
                    activity.startActivity(intent);
                }

            }
        });

        return convertView;
    }

    /**
     * Caches the row's five views so that each bind sets text without searching the layout again.
     */
    public class ViewHolder {
        public TextView date;
        public TextView title;
        public TextView name;
        public TextView sex;
        public LinearLayout container;

        public static TextView getDate(ViewHolder holder) {
            return holder.date;
        }

        public static TextView setDate(ViewHolder holder, TextView date) {
            holder.date = date;
            return date;
        }

        public static LinearLayout getContainer(ViewHolder holder) {
            return holder.container;
        }

        public static LinearLayout setContainer(ViewHolder holder, LinearLayout container) {
            holder.container = container;
            return container;
        }

        public static TextView getTitle(ViewHolder holder) {
            return holder.title;
        }

        public static TextView setTitle(ViewHolder holder, TextView title) {
            holder.title = title;
            return title;
        }

        public static TextView getName(ViewHolder holder) {
            return holder.name;
        }

        public static TextView setName(ViewHolder holder, TextView name) {
            holder.name = name;
            return name;
        }

        public static TextView getSex(ViewHolder holder) {
            return holder.sex;
        }

        public static TextView setSex(ViewHolder holder, TextView sex) {
            holder.sex = sex;
            return sex;
        }
    }
}
