package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.RemunerationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页福利标签/月薪
 */
public class RemunerationAdapter extends BaseAdapter {

    public LayoutInflater inflater = null;
    public List<RemunerationInfo> items;

    public RemunerationAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        items = new ArrayList<RemunerationInfo>();
    }

    public void addList(List<RemunerationInfo> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    public void clearList() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_position_navagation, null);
            nameView = (TextView) convertView.findViewById(R.id.item_position_navagation_tv);
            convertView.setTag(nameView);
        } else {
            nameView = (TextView) convertView.getTag();
        }
        nameView.setText(items.get(position).getName());
        return convertView;
    }
}
