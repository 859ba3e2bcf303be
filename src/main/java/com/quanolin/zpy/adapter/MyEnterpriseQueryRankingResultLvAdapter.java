/*
 * Shows ranking-query results in a ListView, one row per entry with rank, job name, company name
 * and bid price. addSubList clears the backing list before copying the new results in, and setList
 * replaces the list reference outright. getView binds the entry at each position into a row whose
 * four TextViews are cached in a Holder kept in the view's tag.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterprisePrecisionMarketingRankingInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询排名 结果Adapter
 */
public class MyEnterpriseQueryRankingResultLvAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Activity act = null;

    //加载数据
    private List<EnterprisePrecisionMarketingRankingInfo> list;

    public MyEnterpriseQueryRankingResultLvAdapter(Activity act) {
        inflater = LayoutInflater.from(act);
        this.act = act;
        list = new ArrayList<>();
    }

    public List<EnterprisePrecisionMarketingRankingInfo> getList() {
        return list;
    }

    /**
     * Keeps the passed list by reference rather than copying it, so clear() and addSubList then
     * change the caller's list.
     */
    public void setList(List<EnterprisePrecisionMarketingRankingInfo> list) {
        this.list = list;
    }

    /**
     * Replaces the current results: clear() empties the list first, so each query's results never
     * pile onto the last ones. The caller still has to notify the view.
     */
    public void addSubList(List<EnterprisePrecisionMarketingRankingInfo> sublist) {

        //先清空在添加
        clear();
        list.addAll(sublist);
    }



    /**
     * 删除List里面的内容
     */
    public void clear() {
        // Skips the call when the list is null or already empty; with a null list, clear does
        // nothing at all.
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
        // Hands back the position as an Integer instead of the ranking entry; callers read entries
        // through getList().
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        // A new row is inflated only when the ListView offers no view to reuse. The four TextView
        // lookups are done once and kept in the Holder tag for later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_queryrankinbg_result, null);
            holder = new Holder();
            holder.rangking_tv = (TextView) convertView.findViewById(R.id.item_queryrangking_result_rangking_tv);
            holder.pname_tv = (TextView) convertView.findViewById(R.id.item_queryrangking_result_pname_tv);
            holder.cname_tv = (TextView) convertView.findViewById(R.id.item_queryrangking_result_cname_tv);
            holder.bid_tv = (TextView) convertView.findViewById(R.id.item_queryrangking_result_bid_tv);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The rank text comes straight from getColnum() on the model; no numbering is computed
        // from the position here.
        EnterprisePrecisionMarketingRankingInfo info = list.get(position);
        holder.rangking_tv.setText(info.getColnum());//排名
        holder.pname_tv.setText(info.getSjob_name());//职位名称
        holder.cname_tv.setText(info.getCtitle());//企业名称
        holder.bid_tv.setText(info.getNclick_price());//竞价

        return convertView;
    }

    //构建Holder给对象实例化
    public class Holder {

        private TextView rangking_tv,pname_tv,cname_tv,bid_tv;//排名，职位名称，企业名称，竞价

    }
}
