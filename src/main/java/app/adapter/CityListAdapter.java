package app.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CityInfo;

import java.util.List;

/**
 * 城市列表第三级（区县）的适配器，点击把所选地区交给界面（111）
 */
public class CityListAdapter extends BaseAdapter {

    private List<CityInfo> cities;
    private LayoutInflater inflater;
    private Handler handler;

    public CityListAdapter(Activity activity, List<CityInfo> cities, Handler handler) {
        this.inflater = LayoutInflater.from(activity);
        this.cities = cities;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameTv;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_city_third, null);
            nameTv = (TextView) convertView.findViewById(R.id.item_city_third_tv);
            convertView.setTag(nameTv);
        } else {
            nameTv = (TextView) convertView.getTag();
        }
        nameTv.setText(cities.get(position).getName());
        nameTv.setTag(R.id.item_city_third_tv, position);
        nameTv.setOnClickListener(clickListener);
        return convertView;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag(R.id.item_city_third_tv);
            Message msg = new Message();
            msg.what = 111;
            msg.obj = cities.get(index);
            handler.sendMessage(msg);
        }
    };
}
