/*
 * Shows welfare names with checkboxes, and keeps each row's checked state in a Boolean list
 * indexed by position in parallel with the data list. setList and addSubList rebuild that list as
 * all false, so earlier checks are dropped. The selection list is static, so every instance shares
 * it and outside code reads it through getIsSelected.
 */
package com.quanolin.zpy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.RemunerationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业福利
 */
public class MyEnterpriseWelfarellLvAdapter extends BaseAdapter {


    @SuppressLint({"UseSparseArrays", "UseSparseArrays"})
    private LayoutInflater inflater = null;
    private Context context = null;
    /**
     * Static, so it is shared by every instance and replaced on each rebuild or constructor call.
     */
    private static List<Boolean> isSelected;
    private List<RemunerationInfo> list;
    /**
     * Only stored and returned here.
     */
    private boolean isDelete;


    public MyEnterpriseWelfarellLvAdapter(Context context) {

        this.inflater = LayoutInflater.from(context);
        this.context = context;
        isSelected = new ArrayList<Boolean>();
        list = new ArrayList<RemunerationInfo>();
    }

    //获取该适配器的集合对象
    public List<RemunerationInfo> getList() {
        return list;
    }

    //设置数据集合
    public void setList(List<RemunerationInfo> list) {
        // Keeps the caller's list itself rather than a copy, then resets all selections to false.
        this.list = list;
        initDate();
    }

    //添加子列表
    public void addSubList(List<RemunerationInfo> sublist) {
        // Appending resets every selection, including rows that were already shown.
        list.addAll(sublist);
        initDate();
    }

    //初始化isSelected的数据
    private void initDate() {
        // A new list each time, so a list obtained earlier from getIsSelected no longer tracks the
        // adapter.
        isSelected = new ArrayList<Boolean>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                getIsSelected().add(false);
            }
        }
    }

    public static List<Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * getView indexes this list by position, so it needs at least one entry per row.
     */
    public static void setIsSelected(List<Boolean> isSelected) {
        MyEnterpriseWelfarellLvAdapter.isSelected = isSelected;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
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

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //引用的holder对象
        final Holder holderCopy;
        Holder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_welfarell, null);
            holder = new Holder();
            holder.ll = (LinearLayout) convertView.findViewById(R.id.item_welfarell_ll);
            holder.cb = (CheckBox) convertView.findViewById(R.id.item_welfarell_cb);
            holder.tv = (TextView) convertView.findViewById(R.id.item_welfarell_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        RemunerationInfo info = list.get(position);
        holder.tv.setText(info.getName());
        // The tag is set before setChecked. On a recycled row the previous listener is still
        // attached when setChecked fires, and it writes to isSelected by tag, so this order keeps
        // the write on the current position.
        holder.cb.setTag(position);    //设置点击的位置
        //判断是否选中   holder中的CheckBox是否选中
        holder.cb.setChecked(isSelected.get(position));
        //把holder赋值给holderCopy
        holderCopy = holder;
        holder.cb.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Indexing by the tag rather than a captured position keeps the write correct when
                // the row is reused.
                isSelected.set((int) buttonView.getTag(), isChecked);
                Log.d("isSelected", buttonView.getTag().toString());
                if (isChecked)
                    holderCopy.tv.setTextColor(context.getResources().getColor(R.color.common_tone));
                else
                    holderCopy.tv.setTextColor(context.getResources().getColor(R.color.common_three));
            }
        });

        return convertView;
    }

    public class Holder {
        private LinearLayout ll;
        private CheckBox cb;
        private TextView tv;
    }
}
