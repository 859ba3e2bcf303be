/*
 * Shows a list of strings in a ListView-style widget, one item_chat row per string, and reuses
 * recycled rows through a ChatHolder stored as each row's tag. Callers grow the list with addItems
 * or empty it with clearItems. Neither method calls notifyDataSetChanged, so callers must call it
 * themselves to redraw.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public List<String> items;

    public ChatAdapter(Context context){
        inflater= LayoutInflater.from(context);
        items=new ArrayList<>();
    }

    /**
     * Appends after the existing entries and keeps duplicates; a null list throws from addAll.
     */
    public void addItems(List<String> items){

        this.items.addAll(items);
    }

    public void clearItems(){

        if(null!=items&&items.size()>0){

            items.clear();
        }
    }

    /**
     * Returns the live list, so edits made through it change what the adapter shows.
     */
    public List<String> getItems(){

        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position itself as an Integer, not the string at that position.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChatHolder holder;

        // A new row is inflated and its TextView looked up once; a reused row gets the TextView
        // back from its tag.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.item_chat,null);

            holder=new ChatHolder();
            holder.setTextTv((TextView) convertView.findViewById(R.id.item_chat_tv));

            convertView.setTag(holder);
        }else{
            holder=(ChatHolder) convertView.getTag();
        }

        holder.getTextTv().setText(items.get(position));

        return convertView;
    }

    public class ChatHolder{

        private TextView textTv;

        public TextView getTextTv() {
            return textTv;
        }

        public void setTextTv(TextView textTv) {
            this.textTv = textTv;
        }

    }
}
