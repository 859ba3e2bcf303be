/*
 * Shows hot-job keywords in a list view, one text row per HotJobsInfo. Here addItems replaces the
 * contents instead of appending, and getView binds each row's keyword through a holder cached in
 * the row's tag.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.HotJobsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门职位适配器
 */
public class HotJobsAdapter extends BaseAdapter {
    public LayoutInflater inflater = null; // 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
    public List<HotJobsInfo> items;

    public HotJobsAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity); // 获取到LayoutInflater的实例
        items = new ArrayList<HotJobsInfo>();
    }

    /**
     * Calls clear first, so each call replaces the list: adding 3 items to an adapter holding 5
     * leaves 3.
     */
    public void addItems(List<HotJobsInfo> l) {
        clear();
        items.addAll(l);
    }

    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it change what the list
     * view shows once it is notified.
     */
    public List<HotJobsInfo> getItems() {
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
        HotJobsViewHolder holder = null;

        // Inflates the layout and looks up the keyword view only for a new row; recycled rows
        // reuse the holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recruitment, null);

            holder = new HotJobsViewHolder();
            holder.setKeywordTv((TextView) convertView.findViewById(R.id.item_recruitment_tv));

            convertView.setTag(holder);
        } else {
            holder = (HotJobsViewHolder) convertView.getTag();
        }
        HotJobsInfo info = items.get(position);
        holder.getKeywordTv().setText(info.getSkeyword());
        return convertView;
    }

    public class HotJobsViewHolder {
        public TextView keywordTv;

        public TextView getKeywordTv() {
            return keywordTv;
        }

        public void setKeywordTv(TextView keywordTv) {
            this.keywordTv = keywordTv;
        }

    }
}
