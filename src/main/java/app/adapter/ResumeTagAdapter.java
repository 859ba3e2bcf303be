/*
 * Shows a list of text tags with one highlighted. The tag at selectedPosition gets a stroked white
 * background and tone-colored text, and every other tag gets a flat background and a different
 * text color. setTags replaces the whole list. setSelectedPosition only stores the index, so the
 * caller calls notifyDataSetChanged to redraw.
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

import java.util.ArrayList;
import java.util.List;

public class ResumeTagAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Activity activity = null;
    private List<String> tags;      // 标签列表
    /**
     * Starts at 0, so the first tag is highlighted before any choice; an index outside the list
     * highlights none.
     */
    private int selectedPosition = 0;     // 选择标签的Position

    public ResumeTagAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        tags = new ArrayList<String>();
    }

    /**
     * Clears first, so the new tags replace the old ones rather than appending; the elements are
     * copied into the adapter's own list.
     */
    public void setTags(List<String> tags) {
        clear();
        this.tags.addAll(tags);
    }

    public void clear() {
        if (tags != null && tags.size() > 0) {
            tags.clear();
        }
    }

    /**
     * Does not notify the view; the new highlight appears only after notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the tag string.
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
            convertView = inflater.inflate(R.layout.item_acc_resumegv1, null); // 装载布局
            holder = new ViewHolder();  // 构造ViewHolder对象
            holder.container = (LinearLayout) convertView.findViewById(R.id.item_acc_resumegv1_ll);
            holder.labelText = (TextView) convertView.findViewById(R.id.item_acc_resumegv1_tv);
            convertView.setTag(holder);
        } else {
            // convertView不为空，直接取出holder
            holder = (ViewHolder) convertView.getTag();
        }
        holder.labelText.setText(tags.get(position));
        // Both branches set the background and the color, so a recycled view drops the previous
        // row's highlight.
        if (selectedPosition == position) {
            holder.container.setBackgroundResource(R.drawable.common_corners_3_solid_common_white_stroke_common_tone_1);
            holder.labelText.setTextColor(activity.getResources().getColor(R.color.common_tone));
        }else{
            holder.container.setBackgroundResource(R.drawable.common_corners_3_solid_common_f8);
            holder.labelText.setTextColor(activity.getResources().getColor(R.color.common_six));
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout container;
        TextView labelText;
    }
}
