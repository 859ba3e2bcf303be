/*
 * Feeds a list widget a fixed list of eight identical strings built in the constructor. Each
 * string is shown in an item_home_find row whose TextView is cached in a CourierTypeHolder tag. No
 * method changes the list; only direct writes to the public items field can.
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

public class CourierTypeAdapter extends BaseAdapter {

    public LayoutInflater inflater=null;
    public List<String> items;

    /**
     * The list always starts with eight copies of 快递员, so getCount returns 8 unless items is
     * changed directly.
     */
    public CourierTypeAdapter(Activity activity){

        inflater= LayoutInflater.from(activity);
        items=new ArrayList<String>();
        items.add("快递员");
        items.add("快递员");
        items.add("快递员");
        items.add("快递员");
        items.add("快递员");
        items.add("快递员");
        items.add("快递员");
        items.add("快递员");
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns the index, not the string.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        CourierTypeHolder holder;

        // Only a freshly inflated row needs its TextView found; a recycled row carries its holder
        // as the tag.
        if(view==null){

            view=inflater.inflate(R.layout.item_home_find,null);
            holder=new CourierTypeHolder();
            holder.setTextTv((TextView) view.findViewById(R.id.item_home_find_tv));

            view.setTag(holder);

        }else{

            holder=(CourierTypeHolder) view.getTag();
        }

        // Text is set on every call because a recycled row still shows the string of its previous
        // position.
        holder.getTextTv().setText(items.get(i));

        return view;
    }

    public class CourierTypeHolder{

        private TextView textTv;

        public TextView getTextTv() {
            return textTv;
        }

        public void setTextTv(TextView textTv) {
            this.textTv = textTv;
        }
    }
}
