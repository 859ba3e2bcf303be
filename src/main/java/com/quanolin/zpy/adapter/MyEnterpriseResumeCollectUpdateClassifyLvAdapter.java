/*
 * Lists résumé collection categories in a ListView, showing each category's name and how many
 * résumés it holds. addSubList empties the list before adding the new categories, and setList
 * replaces the list reference. getView binds the entry at each position into a row whose two
 * TextViews are cached in a Holder kept on the view's tag.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseResumeCollectInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历收藏分类Adapter
 */
public class MyEnterpriseResumeCollectUpdateClassifyLvAdapter extends BaseAdapter{
    private LayoutInflater inflater = null;
    private Activity act = null;
    //加载数据
    private List<EnterpriseResumeCollectInfo> list;

    public MyEnterpriseResumeCollectUpdateClassifyLvAdapter(Activity act) {
        inflater= LayoutInflater.from(act);
        this.act=act;
        list= new ArrayList<>();
    }

    public List<EnterpriseResumeCollectInfo> getList() {
        return list;
    }

    /**
     * Keeps the given list object, so clear() and addSubList later act directly on the caller's
     * list.
     */
    public void setList(List<EnterpriseResumeCollectInfo> list) {
        this.list = list;
    }

    /**
     * Clears before adding, so the adapter always mirrors the latest category set. Passing an
     * empty list leaves it with no rows.
     */
    public void addSubList(List<EnterpriseResumeCollectInfo> sublist){


        //先清空在添加
        clear();
        list.addAll(sublist);

    }

    /**
     * 删除List里面的内容
     */
    public void clear(){
        // Skips the work for a null or empty list; a null list is not replaced here.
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
        // Yields the position as an Integer rather than the category entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder=null;
        // The two TextViews are found once per new row and cached in the Holder tag; recycled rows
        // reuse them.
        if(convertView==null){
            convertView =inflater.inflate(R.layout.item_resule_collect, null);
            holder=new Holder();
            holder.name_tv= (TextView) convertView.findViewById(R.id.item_resume_collect_name_tv);
            holder.number_tv= (TextView) convertView.findViewById(R.id.item_resume_collect_number_tv);
            convertView.setTag(holder);
        }else{
            holder=(Holder) convertView.getTag();
        }

        // The count is passed to setText as the model returns it, and both fields are set each
        // time to overwrite recycled contents.
        EnterpriseResumeCollectInfo info =list.get(position);
        holder.name_tv.setText(info.getJtypename());//简历收藏名称
        holder.number_tv.setText(info.getCount());//简历收藏数量
        return convertView;
    }

    //构建Holder给对象实例化
    public class Holder{
        private TextView name_tv,number_tv;//简历收藏名称,简历收藏数量
    }
}
