/*
 * Backs a list of HomePersonnelInfo entries in the item_home_enterprise layout, which
 * RecruitmentNearLvAdapter and RecruitmentgraduatesLvAdapter in this package also use with the
 * same view ids. Each row shows a sex icon, name, pay, the getInfos text, address and position.
 * addSubList replaces the contents of the adapter's own list, and setList swaps in the caller's
 * list. getView caches the six views in a Holder tag on first inflation and rebinds all of them on
 * every call. The caller must call notifyDataSetChanged after changing the data.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.HomePersonnelInfo;

import java.util.ArrayList;
import java.util.List;

public class RecruitmentLvAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<HomePersonnelInfo> list;
    private Activity act = null;
    public RecruitmentLvAdapter(Activity act) {
        inflater = LayoutInflater.from(act);
        this.act = act;
        list = new ArrayList<HomePersonnelInfo>();
    }

    public List<HomePersonnelInfo> getList() {
        return list;
    }

    /**
     * Later clear and addSubList calls then modify the caller's list object; a null here makes
     * getCount throw.
     */
    public void setList(List<HomePersonnelInfo> list) {
        this.list = list;
    }

    /**
     * Clear first, so each call shows only the given sublist. Passing getList() itself would leave
     * the list empty.
     */
    public void addSubList(List<HomePersonnelInfo> sublist) {
        clear();
        list.addAll(sublist);
    }

    public void clear() {
        if(list != null && list.size()>0){
            list.clear();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index, not the element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Only a new row is inflated; a recycled view reuses the Holder from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_enterprise, null);
            holder = new Holder();
            holder.name_tv = (TextView)convertView.findViewById(R.id.item_home_enterprise_name_tv);
            holder.wages_tv = (TextView)convertView.findViewById(R.id.item_home_enterprise_wages_tv);
            holder.data_tv = (TextView)convertView.findViewById(R.id.item_home_enterprise_data_tv);
            holder.address_tv = (TextView)convertView.findViewById(R.id.item_home_enterprise_address_tv);
            holder.position_tv = (TextView)convertView.findViewById(R.id.item_home_enterprise_position_tv);
            holder.sex_iv = (ImageView)convertView.findViewById(R.id.item_home_enterprise_sex_iv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        HomePersonnelInfo info = list.get(position);

        // "男" selects common_man and anything else selects common_women. Setting the image on
        // every bind stops a recycled row keeping the previous item's icon. A null getPsex throws.
        if(info.getPsex().equals("男")){
            holder.sex_iv.setImageResource(R.drawable.common_man);
        }else{
            holder.sex_iv.setImageResource(R.drawable.common_women);
        }
        holder.name_tv.setText(info.getPperson());
        holder.wages_tv.setText(info.getPjobmoneys());
        // data_tv shows the getInfos text.
        holder.data_tv.setText(info.getInfos());
        holder.address_tv.setText(info.getPjobaddress());
        holder.position_tv.setText(info.getPjoboffices());

        return convertView;
    }
    public class Holder {
        private TextView name_tv,wages_tv,data_tv,address_tv,position_tv;
        private ImageView sex_iv;
    }
}
