/*
 * Shows recruitment statistics per job in a ListView: job name, department, page views, résumés
 * received and notices sent. New data enters only through addSubList, which clears the list before
 * adding, and getView binds each entry into a row whose five TextViews are cached in a Holder kept
 * on the view's tag.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseRecruitmentStatisticsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘统计Adapter
 */
public class MyEnterpriseRecruitmentStatisticsLvAdapter extends BaseAdapter{
    /**
     * Taken from the Activity once and used to inflate every row.
     */
    private LayoutInflater inflater = null;
    private Activity act = null;
    //加载数据
    private List<EnterpriseRecruitmentStatisticsInfo> list;

    public MyEnterpriseRecruitmentStatisticsLvAdapter(Activity act) {
        inflater= LayoutInflater.from(act);
        this.act=act;
        list= new ArrayList<>();
    }


    /**
     * Clears first, so the adapter always shows just the last batch passed in; an empty batch
     * leaves no rows.
     */
    public void addSubList(List<EnterpriseRecruitmentStatisticsInfo> sublist){


        //先清空在添加
        clear();
        list.addAll(sublist);

    }

    /**
     * 删除List里面的内容
     */
    public void clear(){
        // The null check guards clear only; an empty list is left alone since there is nothing to
        // drop.
        if (list!=null&&list.size() > 0) {
            list.clear();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer rather than the statistics entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder=null;
        // The five TextViews are found once per inflated row and cached in the Holder tag, so
        // recycled views skip the lookups.
        if(convertView==null){
            convertView =inflater.inflate(R.layout.item_statistics, null);
            holder=new Holder();
            holder.name_tv= (TextView) convertView.findViewById(R.id.item_statistics_name_tv);

            holder.department_tv= (TextView) convertView.findViewById(R.id.item_statistics_department_tv);
            holder.pageview_tv= (TextView) convertView.findViewById(R.id.item_statistics_pageview_tv);
            holder.resume_tv= (TextView) convertView.findViewById(R.id.item_statistics_resume_tv);
            holder.notice_tv= (TextView) convertView.findViewById(R.id.item_statistics_notice_tv);
            convertView.setTag(holder);
        }else{
            holder=(Holder) convertView.getTag();
        }

        // The three counts are passed to setText exactly as the model returns them, and every
        // field is rewritten since a recycled row still shows the previous entry.
        EnterpriseRecruitmentStatisticsInfo info =list.get(position);
        holder.name_tv.setText(info.getCjob());//职位名称
        holder.department_tv.setText(info.getCparty());//所属部门
        holder.pageview_tv.setText(info.getLcount());//浏览量
        holder.resume_tv.setText(info.getAcount());//简历
        holder.notice_tv.setText(info.getNcount());//通知
        return convertView;
    }

    //构建Holder给对象实例化
    public class Holder{
        private TextView name_tv,department_tv,pageview_tv,resume_tv,notice_tv;//职位名称，所属部门，浏览量，简历，通知

    }
}
