/*
 * Shows one text row per entry of a caller-supplied list, using each entry's getName. The list is
 * kept by reference, so later changes the caller makes to it are seen by getCount and getView.
 * Each row caches its TextView in a holder kept as the view's tag.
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

public class RemunerationAdapter3 extends BaseAdapter {

    public LayoutInflater inflater = null;

    public List<RemunerationInfo> items;


    public class RemunerationViewHolder {

        public TextView nameView;

        public TextView getNameView() {
            return nameView;
        }

        public TextView setNameView(TextView nameView) {
            this.nameView = nameView;
            return nameView;
        }

    }

    public RemunerationAdapter3(Activity activity, List<RemunerationInfo> items) {
        inflater = LayoutInflater.from(activity);
        this.items = items;
    }

    public List<RemunerationInfo> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor makes this call throw NullPointerException.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the RemunerationInfo; callers reach the entry through
        // getItems().get(position).
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RemunerationViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_position_navagation, null);
            viewHolder = new RemunerationViewHolder();
            viewHolder.setNameView((TextView) convertView.findViewById(R.id.item_position_navagation_tv));
            // Storing the holder as the tag lets recycled rows skip findViewById in the else
            // branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RemunerationViewHolder) convertView.getTag();
        }
        RemunerationInfo info = items.get(position);

        viewHolder.getNameView().setText(info.getName());
        return convertView;
    }
}
