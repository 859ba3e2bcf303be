/*
 * Feeds a ListView eight fixed text labels that the constructor builds, one label per row. getView
 * inflates the row layout only when no recycled view is offered. It keeps the row's TextView in a
 * holder stored as the view's tag, so a reused row only needs its text replaced.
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

/**
 * 高级搜索选项列表Adapter
 */
public class AdvancedSearchAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;

    private List<String> items;
    
    /**
     * Labels are added here and never changed afterwards, so getCount is always eight. Repeated
     * labels stay as separate rows.
     */
    public AdvancedSearchAdapter(Activity activity){
        inflater=LayoutInflater.from(activity);
        items=new  ArrayList<String>();
        
        items.add("计算机业(IT类)");
        items.add("计算机业");
        items.add("计算机业");
        items.add("金融/保险/证券");
        items.add("计算机业(IT类)");
        items.add("计算机业(IT类)");
        items.add("计算机业(IT类)");
        items.add("计算机业(IT类)");
    }
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row index rather than the label text at that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdvancedSearchHolder holder=null;
        // A null convertView means no row is free for reuse, so the layout is inflated and a
        // holder attached. Otherwise the holder set as the tag on an earlier call is cast back.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.item_advanced_search_two, null);
            holder = new AdvancedSearchHolder();
            
            holder.nameView = (TextView) convertView.findViewById(R.id.advanced_search_two_name_tv);
            convertView.setTag(holder);
        }else{
            holder = (AdvancedSearchHolder) convertView.getTag();
        }
        holder.nameView.setText(items.get(position));
        return convertView;
    }
    
    /**
     * 内部类，用以优化ListView
     */
     class AdvancedSearchHolder{
         private TextView nameView;
     }
}
