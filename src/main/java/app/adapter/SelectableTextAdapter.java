/*
 * Lists plain strings in item_kaitonghuiyuan rows and colors the one at selectedPosition with
 * common_tone, while the rest use common_three. replaceItems fills the adapter's own list, and
 * setSelectedPosition only records the index. A notifyDataSetChanged call is needed after either
 * one to redraw.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;

import java.util.ArrayList;
import java.util.List;

public class SelectableTextAdapter extends BaseAdapter {

    public LayoutInflater inflater = null;
    public List<String> items;
    public Activity activity = null;
    /**
     * Defaults to 0, which highlights the first string; a position not in the list leaves every
     * row in common_three.
     */
    public int selectedPosition = 0;

    public SelectableTextAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        items = new ArrayList<String>();
    }

    /**
     * Clears first, so passing back the list from getItems leaves the adapter empty.
     */
    public void replaceItems(List<String> items) {
        clearItems();
        this.items.addAll(items);
    }

    public void clearItems() {
        if (null != items && items.size() > 0) {
            items.clear();
        }
    }

    public List<String> getItems() {
        return items;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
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
    public View getView(int position, View view, ViewGroup arg2) {


        SelectableTextHolder holder = null;

        if (view == null) {

            view = inflater.inflate(R.layout.item_kaitonghuiyuan, null);

            holder = new SelectableTextHolder();
            holder.setTextTv((TextView) view.findViewById(R.id.item_kaitonghuituan_tv));
            view.setTag(holder);

        } else{

            holder = (SelectableTextHolder) view.getTag();
        }

        holder.getTextTv().setText(items.get(position));
        
        // The color is set in both branches since a recycled row keeps the color of the position
        // it last showed.
        if (selectedPosition == position) {

			holder.getTextTv().setTextColor(activity.getResources().getColor( R.color.common_tone));

		} else {

			holder.getTextTv().setTextColor(activity.getResources().getColor( R.color.common_three));
		}

        return view;
    }

    public class SelectableTextHolder {

        private TextView textTv;

        public TextView getTextTv() {
            return textTv;
        }

        public void setTextTv(TextView textTv) {
            this.textTv = textTv;
        }

    }
}
