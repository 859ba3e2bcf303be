package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.RegisterOptionBusinessareaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 按行业搜索：业务领域适配器
 */
public class BusinessAreaAdapter2 extends BaseAdapter {
    public LayoutInflater inflater = null;
    public List<RegisterOptionBusinessareaInfo> items;

    public BusinessAreaAdapter2(Activity activity) {
        inflater = LayoutInflater.from(activity);
        items = new ArrayList<RegisterOptionBusinessareaInfo>();
    }

    public void addItems(List<RegisterOptionBusinessareaInfo> l) {
        items.addAll(l);
    }

    public List<RegisterOptionBusinessareaInfo> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView nameTv;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_common_accordingtotheindustry, null);
            nameTv = (TextView) convertView.findViewById(R.id.item_common_accordingtotheindustry_name_tv);
            convertView.setTag(nameTv);
        } else {
            nameTv = (TextView) convertView.getTag();
        }
        nameTv.setText(items.get(position).getIname());
        return convertView;
    }
}
