/*
 * Shows a list of cities, each row holding its own nested grid that is fed by a new
 * CityListAdapter, and expands or collapses a row when its header is tapped. A parallel list of
 * flags holds each row's open state. getView reads the flag to pick the arrow drawable and the
 * grid visibility. The click listener flips the flag, redraws, and sends the tapped CityInfo to
 * the handler passed in.
 */
package app.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CityInfo;
import com.quanolin.zpy.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter2 extends BaseAdapter {

    private List<CityInfo> cities;
    /**
     * One flag per city, at the same index as in cities, and all start false (collapsed). It is
     * sized only here, so the cities list must keep its length afterwards.
     */
    private List<Boolean> checkedStates;
    private LayoutInflater inflater = null;
    private Activity activity = null;
    private Handler handler;

    public CityAdapter2(Activity activity, List<CityInfo> cities, Handler handler) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.cities = cities;
        this.handler = handler;
        checkedStates = new ArrayList<Boolean>();
        for (int i = 0; i < cities.size(); i++) {
            checkedStates.add(false);
        }
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position, not the CityInfo, so callers must index cities themselves.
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
            arg1 = inflater.inflate(R.layout.item_city_second, null);
            holder = new ViewHolder();
            holder.title = (TextView) arg1.findViewById(R.id.item_city_second_tv);
            holder.container = (LinearLayout) arg1.findViewById(R.id.item_city_second_ll);
            holder.arrow = (ImageView) arg1.findViewById(R.id.item_city_second_iv);
            holder.grid = (MyGridView) arg1.findViewById(R.id.item_city_second_gv);
            arg1.setTag(holder);
        } else {
            holder = (ViewHolder) arg1.getTag();
        }
        holder.title.setText(cities.get(arg0).getName());
        // A fresh adapter is built on every bind because a recycled row may last have shown
        // another city's sublist.
        CityListAdapter cityAdapter = new CityListAdapter(activity, cities.get(arg0).getLists(), handler);
        holder.grid.setAdapter(cityAdapter);

        // The position rides on the tapped view so the one shared listener knows which row was
        // hit.
        holder.container.setTag(arg0);
        holder.container.setOnClickListener(itemClickListener);
        if (checkedStates.get(arg0)) {
            holder.arrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.common_top_gray));
            // An expanded city whose sublist is null or empty still keeps its grid hidden, so only
            // the arrow changes.
            if (cities.get(arg0).getLists() != null && !cities.get(arg0).getLists().isEmpty()) {
                holder.grid.setVisibility(View.VISIBLE);
            } else {
                holder.grid.setVisibility(View.GONE);
            }
        } else {
            holder.arrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.common_bootom_gray));
            holder.grid.setVisibility(View.GONE);
        }
        return arg1;
    }

    class ViewHolder {
        private TextView title;
        private LinearLayout container;
        private ImageView arrow;
        private MyGridView grid;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            int index = (Integer) view.getTag();
            checkedStates.set(index, checkedStates.get(index) ? false : true);
            // Redraw first so the arrow and grid match the flipped flag, then report the tap with
            // code 111 and the CityInfo as payload.
            notifyDataSetChanged();

            Message msg = new Message();
            msg.what = 111;
            msg.obj = cities.get(index);
            handler.sendMessage(msg);
        }
    };

}
