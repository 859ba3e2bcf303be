/*
 * Each row shows an entry's type name and its count. The adapter owns its list: addItems replaces
 * the content and clear empties it. Neither calls notifyDataSetChanged, so the caller must redraw
 * afterwards.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseResumeCollectInfo;

import java.util.ArrayList;
import java.util.List;

public class ResumeCollectAdapter extends BaseAdapter {

    private List<EnterpriseResumeCollectInfo> items;
    private LayoutInflater inflater = null;

    public ResumeCollectAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        items = new ArrayList<EnterpriseResumeCollectInfo>();
    }

    public void addItems(List<EnterpriseResumeCollectInfo> items) {
        // Clearing first means a repeated load replaces the rows rather than stacking duplicates;
        // adding an empty list leaves the adapter empty.
        clear();
        this.items.addAll(items);
    }

    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    public List<EnterpriseResumeCollectInfo> getItems() {
        // Returns the live backing list, so edits made through it change the rows shown.
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position, not the entry.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        ViewHolder holder;
        if (arg1 == null) {
            arg1 = inflater.inflate(R.layout.item_resule_collect, null);
            holder = new ViewHolder();
            holder.name = (TextView) arg1.findViewById(R.id.item_resume_collect_name_tv);
            holder.number = (TextView) arg1.findViewById(R.id.item_resume_collect_number_tv);
            arg1.setTag(holder);
        } else {
            holder = (ViewHolder) arg1.getTag();
        }
        EnterpriseResumeCollectInfo info = items.get(arg0);
        holder.name.setText(info.getJtypename());
        holder.number.setText(info.getCount());
        return arg1;
    }

    class ViewHolder {
        private TextView name;
        private TextView number;
    }

}
