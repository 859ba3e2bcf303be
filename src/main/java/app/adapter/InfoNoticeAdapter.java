/*
 * Backs a ListView of notices. Each row shows the notice's creation date, title and content text,
 * plus an image passed to GlideUtils.loadAvatar from the notice's getSpic value. The data lives in
 * notices: addNotices appends, clearNotices empties, and getNotices hands out that same list, so
 * edits made through it change what the adapter shows. None of these calls notifyDataSetChanged,
 * so the caller refreshes the view after changing data. Recycled row views carry a
 * NoticeViewHolder in their tag.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.GlideUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.InfoNoticeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息列表适配器
 *
 */
public class InfoNoticeAdapter extends BaseAdapter {
    public List<InfoNoticeInfo> notices = null;//通知列表
    public LayoutInflater inflater = null;
    public Activity activity = null;

    public InfoNoticeAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.notices = new ArrayList<InfoNoticeInfo>();
    }

    /**
     * 添加数据
     */
    public void addNotices(List<InfoNoticeInfo> notices) {
        this.notices.addAll(notices);
    }


    /**
     * 清空数据
     */
    public void clearNotices() {
        // Clearing an already empty list is skipped; the null check only matters if notices has
        // been reassigned, since the constructor always sets it.
        if (this.notices != null && this.notices.size() > 0) {
            this.notices.clear();
        }
    }


    /**
     * 获取通知
     *
     * @return
     */
    public List<InfoNoticeInfo> getNotices() {
        // Returns the live backing list, not a copy.
        return notices;
    }


    public int getCount() {
        return this.notices.size();
    }

    /**
     * Yields the position as the item; row data is read with notices.get(position).
     */
    public Object getItem(int arg0) {
        return arg0;
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    public class NoticeViewHolder {
        //通知时间
        public TextView time;
        //项容器
        public LinearLayout container;
        //通知图标
        public ImageView icon;
        //通知标题
        public TextView title;
        //通知内容
        public TextView content;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder holder;

        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_info_jobassistant, null);

            holder = new NoticeViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.item_info_jobassistant_time_tv);
            holder.container = (LinearLayout) convertView.findViewById(R.id.item_info_jobassistant_ll);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_info_jobassistant_iv);
            holder.title = (TextView) convertView.findViewById(R.id.item_info_jobassistant_title_tv);
            holder.content = (TextView) convertView.findViewById(R.id.item_info_jobassistant_content_tv);
            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }

        // Every text field is set on each call, so a recycled row never keeps the strings of the
        // notice it showed before.
        InfoNoticeInfo notice = this.notices.get(position);
        holder.time.setText(notice.getDcreate_date());
        holder.title.setText(notice.getStitle());
        holder.content.setText(notice.getScontent());

        // 加载图片
        GlideUtils.loadAvatar(activity, notice.getSpic(), holder.icon);

        return convertView;
    }

}
