/*
 * Backs a list with one text row per help item, showing each item's getSitem text. Items only
 * accumulate through addItems. Each row caches its TextView in a holder kept as the view's tag.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.HelpCenterInfo;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterAdapter extends BaseAdapter {

    public LayoutInflater inflater = null;

    public List<HelpCenterInfo> items;


    public class HelpCenterViewHolder {

        public TextView titleView;

    }

    public HelpCenterAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        this.items = new ArrayList<HelpCenterInfo>();
    }

    /**
     * Appends to the existing list and nothing here removes items, so repeated calls keep earlier
     * entries; the list view shows them once notifyDataSetChanged is called.
     */
    public void addItems(List<HelpCenterInfo> items) {
        this.items.addAll(items);
    }

    public List<HelpCenterInfo> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the HelpCenterInfo; getItems gives access to the records.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HelpCenterViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_help_center, null);
            viewHolder = new HelpCenterViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_help_center_tv);
            // The stored holder lets the else branch reuse the TextView without another lookup.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HelpCenterViewHolder) convertView.getTag();
        }
        HelpCenterInfo centerInfo = items.get(position);

        viewHolder.titleView.setText(centerInfo.getSitem());
        return convertView;
    }
}
