/*
 * Lists job types for a search by position, one text row per AccordingtothePositionInfo showing
 * its jtype. Items accumulate through addItems, and the adapter offers no removal method of its
 * own. getItems hands out the live list, which is the way shown here to change entries directly.
 * getView binds rows through a holder kept in each row's tag.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.AccordingtothePositionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据职业搜索： 行业 和职业适配器
 */
public class IndustryPositionAdapter extends BaseAdapter {
    public LayoutInflater inflater = null; // 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
    public List<AccordingtothePositionInfo> items;

    public IndustryPositionAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity); // 获取到LayoutInflater的实例
        items = new ArrayList<AccordingtothePositionInfo>();
    }

    /**
     * Appends to the existing items: calling it twice with the same 4 entries gives a count of 8.
     */
    public void addItems(List<AccordingtothePositionInfo> l) {
        items.addAll(l);
    }

    public List<AccordingtothePositionInfo> getItems() {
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
        IndustryPositionViewHolder holder = null;

        // For new rows, the layout is inflated and the name view found once, with the holder kept
        // in the tag; recycled rows skip this.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_common_accordingtotheindustry, null);

            holder = new IndustryPositionViewHolder();
            holder.setJobTypeTv((TextView) convertView.findViewById(R.id.item_common_accordingtotheindustry_name_tv));
            convertView.setTag(holder);
        } else {
            holder = (IndustryPositionViewHolder) convertView.getTag();
        }
        AccordingtothePositionInfo info = items.get(position);
        // The text is set on every bind, so a recycled row never keeps the job type of the
        // position it showed before.
        holder.getJobTypeTv().setText(info.getJtype());

        return convertView;
    }

    public class IndustryPositionViewHolder {
        public TextView jobTypeTv;

        public TextView getJobTypeTv() {
            return jobTypeTv;
        }

        public void setJobTypeTv(TextView jobTypeTv) {
            this.jobTypeTv = jobTypeTv;
        }
    }
}
