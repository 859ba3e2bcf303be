/*
 * Backs a list of recent recruitment entries, where each row shows a company title and a flow of
 * clickable position tags parsed from the entry's datas string. Tapping a tag opens
 * PositionDetailsActivity with that position's id and title. Tapping the row's top area opens
 * EnterpriseDetailsActivity through one shared listener, which reads the row index from the view's
 * tag. Rows are appended with addSubList or replaced with setList, and none of these methods call
 * notifyDataSetChanged.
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
import com.quanolin.zpy.activity.EnterpriseDetailsActivity;
import com.quanolin.zpy.activity.PositionDetailsActivity;
import com.quanolin.zpy.model.RecentRecruitmentInfo;
import com.quanolin.zpy.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class RecentRecruitmentLvAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<RecentRecruitmentInfo> list;
    private Activity act = null;
    /**
     * Holds the id of the company last opened from a row click, and only the shared listener
     * writes it.
     */
    private String companyId = "";

    public RecentRecruitmentLvAdapter(Activity act) {
        inflater = LayoutInflater.from(act);
        this.act = act;
        list = new ArrayList<RecentRecruitmentInfo>();
    }

    /**
     * Appends to the current list without refreshing the view.
     */
    public void addSubList(List<RecentRecruitmentInfo> sublist) {
        list.addAll(sublist);
    }

    /**
     * Clears in place, so a list handed to setList is emptied for its owner too.
     */
    public void clear() {
        if(list != null && list.size()>0){
            list.clear();
        }
    }

    public List<RecentRecruitmentInfo> getList() {
        return list;
    }

    /**
     * Keeps the caller's list by reference, so later changes by the caller show up here, and a
     * null list makes getCount throw.
     */
    public void setList(List<RecentRecruitmentInfo> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the position itself rather than the entry, so callers needing data use getList().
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
        final Holder holder;
        // Only new rows inflate and cache their views, and recycled rows reuse the Holder stored
        // in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recruiment_lv, null);
            holder = new Holder();
            holder.top_ll = (LinearLayout)convertView.findViewById(R.id.item_rectuiment_lv_top_ll);
            holder.name = (TextView)convertView.findViewById(R.id.item_rectuiment_lv_name_tv);
            holder.flowLayout = (FlowLayout)convertView.findViewById(R.id.item_rectuiment_lv_fl);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        RecentRecruitmentInfo info = list.get(position);
        holder.name.setText(info.getCtitle());
        // A recycled row still holds the previous row's tags, so they are removed before
        // rebuilding.
        holder.flowLayout.removeAllViews();
        if (!info.getDatas().equals("")) {
            // datas holds "id,title" entries separated by '|'
            String[] tab = info.getDatas().split("\\|");
            for (int i = 0; i < tab.length; i++) {
                // Entries without a comma, or with an empty id or title, are skipped. For example,
                // "12,Engineer|bad|,x" yields one tag, "Engineer", with id "12".
                if (tab[i].indexOf(",") != -1) {
                    final String[] tabs = tab[i].split(",");
                    if (tabs.length > 1 && !tabs[0].equals("") && !tabs[1].equals("")) {
                        // The FlowLayout is passed as parent with attachToRoot false, so the tag
                        // gets its layout params and is attached only by addView.
                        TextView flow_tv = (TextView) LayoutInflater.from(act).inflate(R.layout.flowlayout_tv, holder.flowLayout, false);
                        flow_tv.setText(tabs[1]);
                        flow_tv.setTag(tabs[0]);
                        flow_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent;
                                Log.i("tabId", tabs[0]);
                                Log.i("tabText", tabs[1]);
                                intent = new Intent(act,PositionDetailsActivity.class);
                                intent.putExtra("title", tabs[1]);
                                intent.putExtra("ID", tabs[0]);
                                act.startActivity(intent);

                            }
                        });
                        holder.flowLayout.addView(flow_tv);
                    }
                }


            }
        }
        // The position is stored as an Integer tag so the shared listener can find this row's
        // company.
        holder.top_ll.setOnClickListener(onclick);
        holder.top_ll.setTag(position);
        return convertView;
    }
    public class Holder {
        private TextView name;
        private FlowLayout flowLayout;
        private LinearLayout top_ll;
    }
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast relies on the Integer tag set in getView, and the company id is sent as the
            // "ID" extra.
            companyId = list.get((Integer) v.getTag()).getCcid();
            Intent intent = new Intent(act, EnterpriseDetailsActivity.class);
            intent.putExtra("ID", companyId);

            act.startActivity(intent);

        }
    };
}
