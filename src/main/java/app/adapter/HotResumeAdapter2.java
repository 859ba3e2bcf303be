/*
 * Holds its own list of HotResumeInfo and shows each entry's keyword in a single text cell.
 * addItems replaces the whole content rather than appending. None of the mutators redraw, so
 * callers must call notifyDataSetChanged after them.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.HotResumeInfo;

import java.util.ArrayList;
import java.util.List;

public class HotResumeAdapter2 extends BaseAdapter {

    private List<HotResumeInfo> items;
    private LayoutInflater inflater = null;

    public HotResumeAdapter2(Activity activity) {
        inflater = LayoutInflater.from(activity);
        items = new ArrayList<HotResumeInfo>();
    }

    /**
     * Clears first, so adding [a, b] after [x, y, z] leaves exactly [a, b]; adding an empty list
     * leaves the adapter empty.
     */
    public void addItems(List<HotResumeInfo> items) {
        clear();
        this.items.addAll(items);
    }

    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    /**
     * Returns the live backing list, so edits made through it change what the adapter shows.
     */
    public List<HotResumeInfo> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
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
            arg1 = inflater.inflate(R.layout.item_looking_forwork_gv, null);
            holder = new ViewHolder();
            holder.keyword = (TextView) arg1.findViewById(R.id.item_looking_forword_gv_tv);
            arg1.setTag(holder);
        } else {
            holder = (ViewHolder) arg1.getTag();
        }
        HotResumeInfo info = items.get(arg0);
        holder.keyword.setText(info.getSkeyword());
        return arg1;
    }

    class ViewHolder {
        private TextView keyword;
    }
}
