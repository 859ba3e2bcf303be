/*
 * Shows the name of each RemunerationInfo in a one-TextView row built from
 * item_position_navagation. The adapter keeps the very list passed to its constructor instead of
 * its own copy, so getItems returns that same list and edits to it appear after
 * notifyDataSetChanged.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.RemunerationInfo;

import java.util.List;

public class RemunerationAdapter2 extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<RemunerationInfo> items;   // 数据源

    /**
     * items must not be null, since getCount calls size on it.
     */
    public RemunerationAdapter2(Activity activity, List<RemunerationInfo> items) {
        inflater = LayoutInflater.from(activity);
        this.items = items;
    }

    public List<RemunerationInfo> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the record; use getItems to reach the records.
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
            convertView = inflater.inflate(R.layout.item_position_navagation, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.item_position_navagation_tv);
            convertView.setTag(holder);
        } else {
            // Recycled views reuse the holder stored in their tag.
            holder = (ViewHolder) convertView.getTag();
        }

        RemunerationInfo info = items.get(position);
        holder.nameText.setText(info.getName());

        return convertView;
    }

    class ViewHolder {
        TextView nameText;
    }
}
