/*
 * List adapter for CareerCounselingInfo rows that starts empty and grows through addSubList. Each
 * row shows a title, content, type and the first space-separated part of the entry's date text.
 * Callers fill or reset the data with addSubList, clear or setList, and must refresh the list view
 * themselves, because none of these methods notify observers. Rows are recycled through a Holder
 * stored in each view's tag.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CareerCounselingInfo;

import java.util.ArrayList;
import java.util.List;

public class CareerCounselingLvAdapter extends BaseAdapter {

    private List<CareerCounselingInfo> list;
    private LayoutInflater inflater = null;
    private Activity act = null;

    public CareerCounselingLvAdapter(Activity context) {
        inflater = LayoutInflater.from(context);
        this.act = context;
        list = new ArrayList<CareerCounselingInfo>();
    }

    /**
     * Appends to the end in the given order, so a page loaded later lands after earlier ones; a
     * null sublist would throw.
     */
    public void addSubList(List<CareerCounselingInfo> sublist) {
        list.addAll(sublist);
    }

    /**
     * Empties the list in place, so a reference obtained from getList sees the same empty list.
     */
    public void clear() {
        if (list != null && list.size() > 0) list.clear();
    }

    public List<CareerCounselingInfo> getList() {
        return list;
    }

    /**
     * Swaps in the caller's list without copying; later addSubList and clear calls act on that
     * list.
     */
    public void setList(List<CareerCounselingInfo> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, so callers read the entry from getList instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_careercounseling, null);
            holder = new Holder();
            holder.title_tv = (TextView) convertView.findViewById(R.id.item_careercounseling_title_tv);
            holder.content_tv = (TextView) convertView.findViewById(R.id.item_careercounseling_content_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.item_careercounseling_time_tv);
            holder.type_tv = (TextView) convertView.findViewById(R.id.item_careercounseling_type_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        CareerCounselingInfo info = list.get(position);

        holder.title_tv.setText(info.getNtitle());
        holder.content_tv.setText(info.getNinf());

        // Keeps only the text before the first space; for example, "abc def" splits into ["abc",
        // "def"] and "abc" is shown. An empty date, or one that starts with a space, gives an
        // empty first token, so the text is not set and a recycled row keeps its previous time.
        String[] times = info.getNdate().split(" ");
        if (!times[0].equals("")) holder.time_tv.setText(times[0]);

        holder.type_tv.setText(info.getNitem());

        return convertView;
    }

    public class Holder {
        private TextView title_tv;
        private TextView content_tv;
        private TextView time_tv;
        private TextView type_tv;
    }

}
