/*
 * Shows map point-of-interest results in a ListView, with each row's name view set to the result's
 * city and its address view set to its district. The result list is held by reference. setResults
 * swaps it, clearResults empties it in place, and getResults returns it. Rows are inflated through
 * the stored activity when no recycled view is offered and are reused through a holder in the view
 * tag.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.MrPoiResult;

import java.util.List;

public class PoiResultAdapter extends BaseAdapter {

    private Activity activity = null;
    private List<MrPoiResult> results;

    public PoiResultAdapter(Activity activity, List<MrPoiResult> results) {
        LayoutInflater.from(activity);
        this.activity = activity;
        this.results = results;

    }

    /**
     * 设置数据集
     * 
     * @param results
     */
    public void setResults(List<MrPoiResult> results) {
        // Replaces the reference without copying and without notifying the list. The new data
        // shows after the caller refreshes.
        this.results = results;
    }

    /**
     * 清空结果列表
     */
    public void clearResults() {
        // Clears the held list in place, so any other code holding the same list also sees it
        // empty. A null or already-empty list is left alone.
        if (results != null && results.size() > 0) {
            results.clear();
        }
    }

    public List<MrPoiResult> getResults() {
        return results;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the MrPoiResult itself, so callers of getItemAtPosition receive the result
        // object. An out-of-range position throws from List.get.
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiResultHolder holder = null;
        if (convertView == null) {
            // A LayoutInflater is obtained from the stored activity each time a row has to be
            // created.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_poi_search, null);
            holder = new PoiResultHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.mpoi_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.mpoi_address);
            convertView.setTag(holder);
        } else {
            holder = (PoiResultHolder) convertView.getTag();
        }

        MrPoiResult result = results.get(position);
        holder.nameView.setText(result.getCity());
        holder.addressView.setText(result.getDistrict());

        return convertView;
    }

    /**
     * 内部类，用以优化ListView
     */
    class PoiResultHolder {
        private TextView nameView;
        private TextView addressView;
    }
}
