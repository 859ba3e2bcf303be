/*
 * Shows received reports in a ListView, one row per report with reporter, report time, résumé
 * remark and reason. addSubList appends to the backing list and setList swaps it by reference.
 * getView binds each entry into a row whose four TextViews are cached in a Holder stored on the
 * view's tag.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseReportInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 接受举报Adapter
 */
public class MyEnterpriseReportLvAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Activity act = null;
    //加载数据
    private List<EnterpriseReportInfo> list;

    public MyEnterpriseReportLvAdapter(Activity act) {
        inflater = LayoutInflater.from(act);
        this.act = act;
        list = new ArrayList<>();
    }

    /**
     * Appends without clearing, so paged loads accumulate. A caller that wants a fresh list must
     * call clear() first.
     */
    public void addSubList(List<EnterpriseReportInfo> sublist) {

        list.addAll(sublist);


    }

    /**
     * 删除List里面的内容
     */
    public void clear() {
        // Does nothing when the list is null or already empty.
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    public List<EnterpriseReportInfo> getList() {
        return list;
    }

    public void setList(List<EnterpriseReportInfo> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the report; use getList() to reach the entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        Holder holder=null;
        // Views are inflated only when none is recycled, and their four TextViews are cached in
        // the Holder tag for reuse.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.item_report, null);
            holder=new Holder();
            holder.name_tv= (TextView) convertView.findViewById(R.id.item_report_name_tv);
            holder.time_tv= (TextView) convertView.findViewById(R.id.item_report_time_tv);
            holder.cause_tv= (TextView) convertView.findViewById(R.id.item_report_cause_tv);
            holder.describe_tv= (TextView) convertView.findViewById(R.id.item_report_describe_tv);
            convertView.setTag(holder);
        }else{
            holder=(Holder) convertView.getTag();
        }


        EnterpriseReportInfo info =list.get(position);
        holder.name_tv.setText(info.getPperson());//举报人
        //时间自动转一下
        String [] times =(info.getJmodifydate()).split(" ");
        // Keeps just the part before the first space of the modify time, so a value shaped like
        // "yyyy-MM-dd HH:mm:ss" shows as "yyyy-MM-dd". An empty first part leaves the recycled
        // text in place.
        if (!times[0].equals("")){
            holder.time_tv.setText(times[0]);//时间
        }
        // The cause text is filled from getJremark() and the description from getJwhy().
        holder.cause_tv.setText(info.getJremark());//简历
        holder.describe_tv.setText(info.getJwhy());//举报理由

        return convertView;
    }

    //构建Holder给对象实例化
    public class Holder{
        private TextView name_tv,time_tv,cause_tv,describe_tv;//举报人，举报时间，简历，举报理由
    }
}
