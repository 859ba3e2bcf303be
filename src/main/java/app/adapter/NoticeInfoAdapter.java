/*
 * Shows notice records as list rows, each with a creation time, title, content and a picture
 * loaded through GlideUtils. The owner fills the backing list with addItems or empties it with
 * clear, then refreshes the list. getView binds the record at each position into a row whose child
 * views are cached in a holder on the view tag.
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

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.InfoNoticeInfo;

import java.util.ArrayList;
import java.util.List;

import app.util.GlideUtils;

public class NoticeInfoAdapter extends BaseAdapter {
    public LayoutInflater inflater=null;
    public Activity activity=null;
    public List<InfoNoticeInfo> items;

    public NoticeInfoAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        items = new ArrayList<InfoNoticeInfo>();
    }
    /**
     * Appends to the existing rows, so to replace them the owner calls clear first. A null list
     * makes addAll throw NullPointerException.
     */
    public void addItems(List<InfoNoticeInfo> items) {
        this.items.addAll(items);
    }
    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }
    /**
     * Returns the live backing list, so changes made through it show up on the next refresh.
     */
    public List<InfoNoticeInfo> getItems() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder holder=null;
        // Inflates only when no recycled row is given. The holder stored as the tag saves repeated
        // findViewById calls when a row is reused.
        if(convertView==null) {
            convertView=inflater.inflate(R.layout.item_info_jobassistant, null);
            holder=new NoticeViewHolder();
            holder.setTime((TextView)convertView.findViewById(R.id.item_info_jobassistant_time_tv));
            holder.setLayout((LinearLayout)convertView.findViewById(R.id.item_info_jobassistant_ll));
            holder.setPicture((ImageView)convertView.findViewById(R.id.item_info_jobassistant_iv));
            holder.setTitle((TextView)convertView.findViewById(R.id.item_info_jobassistant_title_tv));
            holder.setContent((TextView)convertView.findViewById(R.id.item_info_jobassistant_content_tv));
            convertView.setTag(holder);
        } else {
            holder=(NoticeViewHolder) convertView.getTag();
        }
        InfoNoticeInfo info=items.get(position);
        // All four parts are bound on every call, so a recycled row has its text replaced and its
        // picture load re-issued for the new record.
        holder.getTime().setText(info.getDcreate_date());
        holder.getTitle().setText(info.getStitle());
        holder.getContent().setText(info.getScontent());
        GlideUtils.loadAvatar(activity,info.getSpic(),holder.getPicture());
        return convertView;
    }
    /**
     * layout has a setter but no getter, and getView never touches it after the lookup.
     */
    public class NoticeViewHolder {
        public TextView time;
        public LinearLayout layout;
        public ImageView picture;
        public TextView title,content;
        public TextView getTime() {
            return time;
        }
        public TextView setTime(TextView time) {
            this.time = time;
            return time;
        }
        public LinearLayout setLayout(LinearLayout layout) {
            this.layout = layout;
            return layout;
        }
        public ImageView getPicture() {
            return picture;
        }
        public ImageView setPicture(ImageView picture) {
            this.picture = picture;
            return picture;
        }
        public TextView getTitle() {
            return title;
        }
        public TextView setTitle(TextView title) {
            this.title = title;
            return title;
        }
        public TextView getContent() {
            return content;
        }
        public TextView setContent(TextView content) {
            this.content = content;
            return content;
        }
    }
}
