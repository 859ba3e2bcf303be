/*
 * Shows the name of each IndustryInfo from a list handed in at construction. Each entry gets one
 * item_position_navagation row, and the row's TextView is cached in an IndustryNavHolder tag.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.IndustryInfo;

import java.util.List;

public class IndustryNavAdapter extends BaseAdapter {

    public LayoutInflater inflater = null;
    public List<IndustryInfo> items;

    /**
     * Keeps the caller's list itself, not a copy, so later changes by the caller show after
     * notifyDataSetChanged; a null list makes getCount throw.
     */
    public IndustryNavAdapter(Activity activity, List<IndustryInfo> items) {
        inflater = LayoutInflater.from(activity);
        this.items = items;
    }

    public List<IndustryInfo> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns the index rather than the IndustryInfo; callers fetch the object through getItems.
     */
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
        IndustryNavHolder holder;

        // Inflating and the findViewById lookup happen only for new rows; recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_position_navagation, null);
            holder = new IndustryNavHolder();
            holder.setNameTv((TextView) convertView.findViewById(R.id.item_position_navagation_tv));
            convertView.setTag(holder);
        } else {
            holder = (IndustryNavHolder) convertView.getTag();
        }

        IndustryInfo info = items.get(position);
        holder.getNameTv().setText(info.getIname());

        return convertView;
    }

    public class IndustryNavHolder {

        private TextView nameTv;

        public TextView getNameTv() {
            return nameTv;
        }

        public void setNameTv(TextView nameTv) {
            this.nameTv = nameTv;
        }
    }
}
