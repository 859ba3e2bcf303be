/*
 * Shows a fixed set of three grid cells labelled "1", "2" and "3", filled in the constructor; no
 * method adds or removes entries. Each cell is inflated with a name text and an icon image, and
 * getView fills in only the name.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.R;

import java.util.ArrayList;
import java.util.List;

public class SelectPositionAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;

    private List<String> items;

    public SelectPositionAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        items = new ArrayList<String>();
        items.add("1");
        items.add("2");
        items.add("3");
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        // Returns the position, not the label.
        return index;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        SelectPositionHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_select_position_gv, null);
            holder = new SelectPositionHolder();
            holder.setNameView((TextView) view.findViewById(R.id.item_select_position_gv_name_tv));
            holder.setIconView((ImageView) view.findViewById(R.id.item_select_position_gv_iv));
            view.setTag(holder);
        } else {
            holder = (SelectPositionHolder) view.getTag();
        }
        // The holder has no getter for nameView, so the adapter reads the private field directly,
        // which Java allows inside the same top-level class.
        holder.nameView.setText(items.get(index));
        return view;
    }

    class SelectPositionHolder {

        private ImageView iconView;

        private TextView nameView;

        public void setIconView(ImageView iconView) {
            this.iconView = iconView;
        }

        public void setNameView(TextView nameView) {
            this.nameView = nameView;
        }
    }
}
