/*
 * Shows plain strings, one per grid cell, from a list the adapter owns. replaceItems empties that
 * list and copies the new strings in, so the caller's list is not kept. The view shows the change
 * only after the caller calls notifyDataSetChanged.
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

public class JobIntentionAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;

    private List<String> items;


    public JobIntentionAdapter(Activity activity){
        inflater = LayoutInflater.from(activity);

        items = new ArrayList<String>();
    }

    /**
     * 替换集合
     * @param items 新集合
     */
    public void replaceItems(List<String> items){
        // The old items are cleared first, so an empty argument leaves no cells, and a null
        // argument makes addAll throw after the old items are already gone.
        clearItems();
        this.items.addAll(items);
    }

    public void clearItems(){
        if(items!= null && items.size()>0){
            items.clear();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        // Returns the position rather than the string.
        return index;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        JobIntentionHolder holder;
        if(view == null){
            view = inflater.inflate(R.layout.item_looking_forwork_gv,null);
            holder = new JobIntentionHolder();
            holder.setNameView((TextView) view.findViewById(R.id.item_looking_forword_gv_tv));

            view.setTag(holder);
        }else{
            holder = (JobIntentionHolder) view.getTag();
        }
        String item = items.get(index);
        holder.getNameView().setText(item);
        return view;
    }

    class JobIntentionHolder{

        private TextView nameView;

        public TextView getNameView() {
            return nameView;
        }

        public void setNameView(TextView nameView) {
            this.nameView = nameView;
        }
    }
}
