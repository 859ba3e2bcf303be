/*
 * Shows a list of filter labels, coloring the selected one with the tone color and the rest with a
 * plain color. The selected index starts at 0, so the first label is highlighted until
 * setSelectedPosition is called.
 */
package app.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;

import java.util.List;

public class ScreenCommonAdapter extends BaseAdapter {

    private List<String> labels;
    private LayoutInflater inflater = null;
    private Activity activity = null;
    private int selectedPosition = 0;

    public ScreenCommonAdapter(Activity activity, List<String> labels) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.labels = labels;
    }

    /**
     * Only stores the index; rows change color after the caller redraws them, for example with
     * notifyDataSetChanged. A value outside 0 to count minus 1 leaves no row highlighted.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        Log.i("selectItem", "" + selectedPosition);
    }

    @Override
    public int getCount() {
        return labels.size();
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
            arg1 = inflater.inflate(R.layout.item_screen_common, null);
            holder = new ViewHolder();
            holder.label = (TextView) arg1.findViewById(R.id.item_screen_common_name_tv);
            arg1.setTag(holder);
        } else {
            holder = (ViewHolder) arg1.getTag();
        }

        holder.label.setText(labels.get(arg0));
        // Both branches set a color because a recycled row may still carry the highlight from its
        // previous position.
        if (arg0 == selectedPosition) {
            holder.label.setTextColor(activity.getResources().getColor(R.color.common_tone));
        } else {
            holder.label.setTextColor(activity.getResources().getColor(R.color.common_six));
        }
        return arg1;
    }

    class ViewHolder {
        private TextView label;
    }

}
