/*
 * Backs an AdapterView with LatestRecruitmentInfo rows, each showing job, pay and the getCcids
 * value in the item_recebt_recruitment layout. The adapter starts with its own empty ArrayList.
 * addSubList appends without clearing, so replacing the data needs clear() first, and setList
 * swaps in the caller's list. getView creates each row view once, caches its three TextViews in a
 * Holder tag and rebinds them on every call. The caller must call notifyDataSetChanged after
 * changing the data.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.LatestRecruitmentInfo;

import java.util.ArrayList;
import java.util.List;

public class RecentRecruitmentGvAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<LatestRecruitmentInfo> list;
    private Activity act = null;
    public RecentRecruitmentGvAdapter(Activity act) {
        inflater = LayoutInflater.from(act);
        this.act = act;
        list = new ArrayList<LatestRecruitmentInfo>();
    }

    /**
     * Appends and keeps duplicates; adding the same 10-item list twice gives getCount 20.
     */
    public void addSubList(List<LatestRecruitmentInfo> sublist) {
        list.addAll(sublist);
    }

    /**
     * Empties the list in place, so a list handed in through setList is emptied too.
     */
    public void clear() {
        if(list != null && list.size()>0){
            list.clear();
        }
    }

    public List<LatestRecruitmentInfo> getList() {
        return list;
    }

    public void setList(List<LatestRecruitmentInfo> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflate and look up views only for a new row; a recycled view reuses the Holder stored
        // in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recebt_recruitment, null);
            holder = new Holder();
            holder.name_tv = (TextView)convertView.findViewById(R.id.item_recebt_recruitment_name_tv);
            holder.salary_tv = (TextView)convertView.findViewById(R.id.item_recebt_recruitment_salary_tv);
            holder.company_name_tv = (TextView)convertView.findViewById(R.id.item_recebt_recruitment_company_name_tv);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        LatestRecruitmentInfo info = list.get(position);
        holder.name_tv.setText(info.getCjob());
        holder.salary_tv.setText(info.getMoneys());
        // The company-name view shows getCcids here, not a title field.
        holder.company_name_tv.setText(info.getCcids());
        return convertView;
    }
    public class Holder {
        private TextView name_tv,salary_tv,company_name_tv;
    }
}
