/*
 * Lists existing job postings in a ListView with a delete mode that shows a checkbox on each row.
 * A static List<Boolean> holds the checked state by index, parallel to the data list; initDate
 * rebuilds it as all false after each append, and one shared listener writes checkbox changes into
 * it at the row's tagged position. getView also compares the current time with each posting's end
 * date through DateUtil and colours the date differently for expired postings.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterprisePositionManagementInfo;
import com.quanolin.zpy.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已有职位管理 Adapter
 */
public class MyEnterpriseRecycleLvAdapter extends BaseAdapter{
    private LayoutInflater inflater = null;
    private Activity act = null;

    //是否处于删除模式
    private boolean isDelete;

    //加载数据
    public List<EnterprisePositionManagementInfo>list;

    /**
     * Resets the static selection list, so every instance of this adapter shares, and each new one
     * restarts, the same flags.
     */
    public MyEnterpriseRecycleLvAdapter(Activity act) {
        inflater= LayoutInflater.from(act);
        this.act=act;
        list= new ArrayList<>();
        isSelected = new ArrayList<>();
    }

    public List<EnterprisePositionManagementInfo> getList() {
        return list;
    }

    /**
     * Stores the caller's list by reference and, unlike addSubList, does not call initDate, so the
     * flag list keeps its old size.
     */
    public void setList(List<EnterprisePositionManagementInfo> list) {
        this.list = list;
    }

    /**
     * Appends and then rebuilds all flags as false: four rows plus two more give six unchecked
     * flags, and earlier checks are dropped.
     */
    public void addSubList(List<EnterprisePositionManagementInfo> sublist){
        list.addAll(sublist);

        initDate();
    }

    //初始化isSelected选中状态
    private void initDate() {

        // A new list object replaces the old one, so anything that fetched the flags before holds
        // a stale list.
        isSelected = new ArrayList<Boolean>();
        if(list!=null&&list.size()>0){
            for (int i = 0; i < list.size(); i++) {
                isSelected.add(false);
            }
        }
    }

    /**
     * Static and shared by all instances; index i belongs to getList().get(i).
     */
    public static List<Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(List<Boolean> isSelected) {
        MyEnterpriseRecycleLvAdapter.isSelected = isSelected;
    }

    /**
     * 删除List里面的内容
     */
    public void clear(){
        if (list!=null&&list.size() > 0) {
            list.clear();
        }
    }

    //判断是否是删除
    public boolean isDelete() {
        return isDelete;
    }
    /**
     * Takes effect on the next getView calls, so the ListView must be refreshed to show or hide
     * the checkboxes.
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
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
    //保存Cb选中状态
    private static List<Boolean> isSelected;

    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder=null;
        // A new row is inflated only without a recycled view; its checkbox and four TextViews are
        // cached in the Holder tag.
        if(convertView==null){
            convertView =inflater.inflate(R.layout.item_havaposition, null);
            holder=new Holder();
            holder.cb= (CheckBox) convertView.findViewById(R.id.item_havaposition_cb);
            holder.nama_tv= (TextView) convertView.findViewById(R.id.item_havaposition_name_tv);
            holder.department_tv= (TextView) convertView.findViewById(R.id.item_havaposition_department_tv);
            holder.number_tv= (TextView) convertView.findViewById(R.id.item_havaposition_number_tv);
            holder.time_tv= (TextView) convertView.findViewById(R.id.item_havaposition_time_tv);
            convertView.setTag(holder);
        }else{
            holder=(Holder) convertView.getTag();
        }

        // Like the date text below, the read count is rewritten on every bind because recycled
        // rows hold the previous posting's values.
        EnterprisePositionManagementInfo info =list.get(position);
        holder.nama_tv.setText(info.getCjob());//职位名称
        holder.department_tv.setText(info.getCparty());//所属部门
        holder.number_tv.setText("阅读次数: "+info.getChot());//阅读次数
        //时间自动转一下
        String [] times =(info.getCendday()).split(" ");
        // Only the text before the first space of the end date is shown, prefixed as the valid
        // date. If that part is empty, the time text is left as the recycled row had it.
        if (!times[0].equals("")){
            holder.time_tv.setText("有效日期: "+times[0]);//时间
        }
        //判断是否到期
        //拿到现在的时间
        String now =DateUtil.now("yyyy-MM-dd HH:mm:ss");
        //有效日期
        String put_date = info.getCendday();
        //比较
        long days = DateUtil.getSeconds1(now,put_date);
        // The current time and the full end-date string go to DateUtil.getSeconds1. A negative
        // result is drawn in common_nine as expired, and zero or more in common_tone.
        if (days<0){
            //到期
            holder.time_tv.setTextColor(act.getResources().getColor(R.color.common_nine));
        }else {
            //不到期
            holder.time_tv.setTextColor(act.getResources().getColor(R.color.common_tone));
        }

        // Delete mode only shows or hides the checkbox; binding below runs in both modes, so flags
        // survive mode changes.
        if (isDelete) {
            //显示
            holder.cb.setVisibility(View.VISIBLE);
        }else {
            //隐藏
            holder.cb.setVisibility(View.GONE);
        }
        // The position tag has to be set before the listener and setChecked. Otherwise a recycled
        // checkbox would report its old row's index when setChecked fires the listener.
        holder.cb.setTag(position);
        holder.cb.setOnCheckedChangeListener(onCheckedChangeListener);
        holder.cb.setChecked(isSelected.get(position));


        return convertView;
    }
    /***
     * 构建Holder给对象实例化
     */
    public class Holder{
        private TextView nama_tv,department_tv,number_tv,time_tv;//职位名称，所属部门，阅读次数，有效日期

        private CheckBox cb;//删除按钮
    }
    /**
     * One listener for all rows, which finds its row only through the Integer tag; the index must
     * stay below the flag list's size.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            isSelected.set((Integer) buttonView.getTag(), isChecked);
            Log.d("isSelected", buttonView.getTag() + "");
        }

    };
}
