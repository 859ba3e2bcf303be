/*
 * Shows collected-resume summaries, one row per job type with its name and a count. replaceItems
 * empties the adapter's own list and copies the given records into it, so later changes to the
 * caller's list do not reach the adapter. Neither replaceItems nor clearItems refreshes the view,
 * so callers call notifyDataSetChanged afterwards.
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

public class CollectAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<EnterpriseResumeCollectInfo> collectItems;

    public CollectAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        collectItems = new ArrayList<EnterpriseResumeCollectInfo>();
    }

    /**
     * 替换集合
     *
     * @param collectItems 集合
     */
    public void replaceItems(List<EnterpriseResumeCollectInfo> collectItems) {
        // Clearing before addAll makes this a replacement rather than an append, and passing an
        // empty list leaves no rows.
        clearItems();
        this.collectItems.addAll(collectItems);
    }

    public void clearItems() {
        if (collectItems != null && collectItems.size() > 0) {
            collectItems.clear();
        }
    }

    /**
     * Hands out the internal list itself, so edits by the caller change the rows directly.
     */
    public List<EnterpriseResumeCollectInfo> getItems() {
        return collectItems;
    }

    @Override
    public int getCount() {
        return collectItems.size();
    }

    @Override
    public Object getItem(int index) {
        // Returns the position, not the record; use getItems for the records.
        return index;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        CollectHolder holder;
        // Each row view is inflated once and then reused, and the holder stored in its tag avoids
        // repeating the two findViewById lookups on later binds.
        if (view == null) {
            view = inflater.inflate(R.layout.item_collect, null);
            holder = new CollectHolder();
            holder.setNameView((TextView) view.findViewById(R.id.item_collect_name_tv));
            holder.setCountView((TextView) view.findViewById(R.id.item_collect_number_tv));
            view.setTag(holder);
        } else {
            holder = (CollectHolder) view.getTag();
        }
        EnterpriseResumeCollectInfo item = collectItems.get(index);
        holder.getNameView().setText(item.getJtypename());
        holder.getCountView().setText(item.getCount());
        return view;
    }

    class CollectHolder {

        private TextView nameView;
        private TextView countView;

        public TextView getNameView() {
            return nameView;
        }

        public void setNameView(TextView nameView) {
            this.nameView = nameView;
        }

        public TextView getCountView() {
            return countView;
        }

        public void setCountView(TextView countView) {
            this.countView = countView;
        }
    }
}
