/*
 * Lists recommended résumés in a ListView and supports a delete mode with a checkbox on each row.
 * Selection is tracked in a static List<Boolean> kept parallel to the data list by index. initDate
 * rebuilds it as all false whenever data is set or appended, and the shared checkbox listener
 * writes each toggle into it at the row's tagged position. Callers turn delete mode on with
 * setDelete and read the chosen rows through the static getIsSelected.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseRecommendResumeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 *推荐简历 Adapter
 */
public class MyEnterpriseRecommendResumeLvAdapter extends BaseAdapter{
    private LayoutInflater inflater = null;
    private Activity act = null;

    //是否处于删除模式
    private boolean isDelete;

    //加载数据
    public List<EnterpriseRecommendResumeInfo>list;

    /**
     * Resets the static selection list, so building a second adapter of this class drops the flags
     * of any earlier instance.
     */
    public MyEnterpriseRecommendResumeLvAdapter(Activity act) {
        inflater= LayoutInflater.from(act);
        this.act=act;
        list= new ArrayList<>();
        isSelected = new ArrayList<>();
    }

    public List<EnterpriseRecommendResumeInfo> getList() {
        return list;
    }

    /**
     * Calls initDate right away so the selection list has one false flag for each new entry before
     * getView indexes into it.
     */
    public void setList(List<EnterpriseRecommendResumeInfo> list) {
        this.list = list;
        initDate();
    }

    /**
     * Appends without clearing, unlike the other adapters, and then initDate rebuilds every flag.
     * Any row already checked loses its check when a new page arrives: five existing rows plus
     * three new ones give eight false flags.
     */
    public void addSubList(List<EnterpriseRecommendResumeInfo> sublist){
        list.addAll(sublist);

        initDate();
    }

    //初始化isSelected选中状态
    private void initDate() {

        // A fresh list is made rather than clearing the old one, so a list obtained earlier
        // through getIsSelected no longer tracks changes. With a null or empty data list, the
        // flags stay empty.
        isSelected = new ArrayList<Boolean>();
        if(list!=null&&list.size()>0){
            for (int i = 0; i < list.size(); i++) {
                isSelected.add(false);

            }
        }
    }

    /**
     * Static, so this is the same flag list for every instance of the adapter. Index i matches
     * getList().get(i).
     */
    public static List<Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(List<Boolean> isSelected) {
        MyEnterpriseRecommendResumeLvAdapter.isSelected = isSelected;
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
     * Only changes how rows are drawn the next time getView runs, so the caller has to refresh the
     * list for the checkboxes to appear or hide.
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
    private static List<Boolean>isSelected;

    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder=null;
        if(convertView==null){
            convertView =inflater.inflate(R.layout.item_recommend_resume, null);
            holder=new Holder();
            holder.cb= (CheckBox) convertView.findViewById(R.id.item_recommend_resume_cb);
            holder.name_tv= (TextView) convertView.findViewById(R.id.item_recommend_resume_name_tv);
            holder.sex_iv= (ImageView) convertView.findViewById(R.id.item_recommend_resume_sex_iv);
            holder.time_tv= (TextView) convertView.findViewById(R.id.item_recommend_resume_time_tv);
            holder.age_tv= (TextView) convertView.findViewById(R.id.item_recommend_resume_age_tv);
            holder.state_tv= (TextView) convertView.findViewById(R.id.item_recommend_resume_state_tv);

            holder.option_tv= (TextView) convertView.findViewById(R.id.item_recommend_resume_option_tv);
            convertView.setTag(holder);
        }else{
            holder=(Holder) convertView.getTag();
        }

        // For sex, only the exact string "男" picks the male icon. Any other value, including an
        // empty one, shows the female icon, and both branches force the icon visible.
        EnterpriseRecommendResumeInfo info =list.get(position);
        //姓名
        holder.name_tv.setText(info.getCpname());
        //性别
        if (info.getPsex().equals("男")){
            holder.sex_iv.setVisibility(View.VISIBLE);
            holder.sex_iv.setImageResource(R.drawable.common_man);//男
        }else {
            holder.sex_iv.setVisibility(View.VISIBLE);
            holder.sex_iv.setImageResource(R.drawable.common_women);//女
        }

        //时间自动转一下
        String[] time = (info.getCadddate()).split(" ");
        // For a value shaped like "yyyy-MM-dd HH:mm:ss", only the part before the first space is
        // shown. If that part is empty, the text is not set, so a recycled row keeps the old time.
        if (!time[0].equals("")){
            holder.time_tv.setText(time[0]);//时间
        }
        //年龄， 工作经验 ，学历
        holder.state_tv.setText(info.getInfos()+" | "+info.getPmarry());
        //针对职位
        holder.option_tv.setText("针对职位: "+info.getJobname());

        // The checkbox is always bound; delete mode only toggles its visibility, so hidden rows
        // keep their flags.
        if (isDelete) {
            //显示
            holder.cb.setVisibility(View.VISIBLE);
        }else {
            //隐藏
            holder.cb.setVisibility(View.GONE);
        }
        // The tag must hold this row's position before the listener is attached and setChecked
        // runs. Otherwise the listener, fired by setChecked on a recycled view, would write into
        // the flag of the row that view showed before.
        holder.cb.setTag(position);
        holder.cb.setOnCheckedChangeListener(onCheckedChangeListener);
        // Restores the stored state for this position. Any listener call this triggers writes that
        // same value back, so the flags stay unchanged.
        holder.cb.setChecked(isSelected.get(position));


        return convertView;
    }


    //构建Holder给对象实例化
    public class Holder{
        private TextView age_tv,time_tv,state_tv,experience_tv,education_tv,option_tv,name_tv;//姓名，性别，年龄，入职时间，状态,工作经验，学历,针对职位
        private CheckBox cb;//删除按钮
        private ImageView sex_iv;//性别

    }

    /**
     * One listener shared by all rows; it tells rows apart only by the Integer position stored in
     * each checkbox's tag.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // Writes by index, so the tag must lie within the current size of isSelected, which
            // initDate keeps equal to the data size.
            isSelected.set((Integer) buttonView.getTag(), isChecked);
            Log.d("isSelected", buttonView.getTag() + "");
        }

    };

}
