/*
 * Backs an AdapterView with PrecisionPromotionInfo rows, each showing job, pay and company title
 * in the item_position_details layout. The adapter owns an ArrayList created in the constructor.
 * addSubList replaces its contents, while setList swaps in the caller's own list object. getView
 * inflates a row only when no recycled view is offered, caches its three TextViews in a Holder
 * kept as the view tag, and rebinds them on every call. Nothing here calls notifyDataSetChanged,
 * so the caller must do so after changing the data.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.PrecisionPromotionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 精准推荐岗位
 *
 */
public class PrecisionPromotionAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<PrecisionPromotionInfo> list;
    private Activity act = null;
    public PrecisionPromotionAdapter(Activity act) {
        inflater = LayoutInflater.from(act);
        this.act = act;
        list = new ArrayList<PrecisionPromotionInfo>();
    }

    /**
     * Clears first, so each call replaces the rows instead of appending. Passing the list returned
     * by getList would empty it before addAll copies from it.
     */
    public void addSubList(List<PrecisionPromotionInfo> sublist) {
        clear();
        list.addAll(sublist);
    }

    public void clear() {
        if(list != null && list.size()>0){
            list.clear();
        }
    }

    public List<PrecisionPromotionInfo> getList() {
        return list;
    }

    /**
     * After this, clear and addSubList modify the caller's list object directly; a null here makes
     * getCount throw.
     */
    public void setList(List<PrecisionPromotionInfo> list) {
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
        // A recycled convertView already carries its Holder in the tag, so only a new row pays for
        // inflation and findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_position_details, null);
            holder = new Holder();
            holder.position_tv = (TextView)convertView.findViewById(R.id.item_position_details_position_tv);
            holder.salary_tv = (TextView)convertView.findViewById(R.id.item_position_details_salary_tv);
            holder.company_name_tv = (TextView)convertView.findViewById(R.id.item_position_details_company_name_tv);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The index is valid only while the list is unchanged since getCount was last reported to
        // the AdapterView.
        PrecisionPromotionInfo info = list.get(position);
        holder.position_tv.setText(info.getCjob());
        holder.salary_tv.setText(info.getMoney());
        holder.company_name_tv.setText(info.getCtitle());
        return convertView;
    }
    /**
     * Caches the row's TextViews so rebinding a recycled row skips the view lookups.
     */
    public class Holder {
        private TextView position_tv,salary_tv,company_name_tv;
    }
}
