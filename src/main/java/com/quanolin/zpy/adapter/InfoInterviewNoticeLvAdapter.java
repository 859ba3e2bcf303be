/*
 * Lists interview-notice records in the item_invited layout and lets a tap on a row open a
 * position detail screen. Each record's scontent is read as pipe-separated text: the second part
 * fills the type label, and an exactly two-part value starts PositionDetailsActivity with the
 * first part as "ID" and the second as "title". The list is filled by addSubList or setList and
 * emptied by clear, and the owner refreshes the ListView afterwards.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.PositionDetailsActivity;
import com.quanolin.zpy.model.InfoNoticeInfo;

import java.util.ArrayList;
import java.util.List;

public class InfoInterviewNoticeLvAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Activity act = null;
    private List<InfoNoticeInfo> list;
    /**
     * Holds the split scontent of the most recently tapped row and is overwritten on every click.
     */
    private String[] content = null;

    public InfoInterviewNoticeLvAdapter(Activity act) {
        inflater = LayoutInflater.from(act);
        this.act = act;
        list = new ArrayList<InfoNoticeInfo>();
    }

    /**
     * 加载数据
     *
     * @param sublist
     */
    public void addSubList(List<InfoNoticeInfo> sublist) {
        list.addAll(sublist);
    }

    public List<InfoNoticeInfo> getList() {
        return list;
    }

    /**
     * The adapter then shares the caller's list rather than holding a copy of it.
     */
    public void setList(List<InfoNoticeInfo> list) {
        this.list = list;
    }

    /**
     * 清空数据
     */
    public void clear() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the InfoNoticeInfo at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_invited, null);
            holder = new Holder();
            holder.time_tv = (TextView) convertView.findViewById(R.id.item_invited_time_tv);
            holder.ll = (LinearLayout) convertView.findViewById(R.id.item_invited_ll);
            holder.title_tv = (TextView) convertView.findViewById(R.id.item_invited_title_tv);
            holder.type_tv = (TextView) convertView.findViewById(R.id.item_invited_type_tv);
            holder.companyname_tv = (TextView) convertView.findViewById(R.id.item_invited_companyname_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        InfoNoticeInfo info = list.get(position);
        holder.time_tv.setText(info.getDcreate_date());
        holder.title_tv.setText(info.getStitle());
        // split takes a regex, so the pipe is escaped, and trailing empty parts are dropped:
        // "42|Engineer" gives ["42","Engineer"], while "42|" gives just ["42"].
        String[] text = info.getScontent().split("\\|");
        // The label is cleared when there is no non-empty second part, so a recycled row does not
        // keep the type of the record it showed before.
        if(text.length > 1 && !text[1].equals(""))
            holder.type_tv.setText(text[1]);
        else
            holder.type_tv.setText("");

        holder.companyname_tv.setText(info.getSremark());
        // The position is stored on the row container and read back at click time. The listener is
        // replaced on every bind, so a recycled row opens the record it currently shows.
        holder.ll.setTag(position);
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("111","111");
                // For example, "42|Engineer" opens the details with ID "42" and title "Engineer",
                // while "42" or "42|Engineer|x" splits into one or three parts and nothing
                // happens.
                content = list.get((Integer) v.getTag()).getScontent()
                        .split("\\|");
                //如果 id和 name 存在
                if(content.length==2&&content!=null){
                    Intent intent = new Intent(act,
                            PositionDetailsActivity.class);
                    intent.putExtra("ID", content[0]);
                    intent.putExtra("title", content[1]);
                    act.startActivity(intent);
                }

            }
        });
        return convertView;
    }

    public class Holder {
        private TextView time_tv, title_tv, type_tv, companyname_tv;

        private LinearLayout ll;

    }

}
