/*
 * Shows recommended resumes in a list with an optional checkbox per row, and keeps tick states in
 * a Boolean list running parallel to the data. addResumes appends rows and rebuilds every flag as
 * false, so earlier ticks are dropped. getView fills name, sex icon, date, info and target job for
 * each row, reads the row's flag by position, and the shared listener writes changes back using
 * the position held in the checkbox tag. The flags list is static, so all instances and the static
 * getters share whichever list was built last.
 */
package app.adapter;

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

public class RecommendResumeAdapter extends BaseAdapter {

    //存列表数据
    public List<EnterpriseRecommendResumeInfo> resumes;
    //是否可以选择
    public boolean selectable = false;
    //被选中（勾选）的条目
    public static List<Boolean> selectedStates;

    //xml文件转view的工具类
    public LayoutInflater inflater = null;


    /**
     * 构造方法*/
    public RecommendResumeAdapter(Activity context){
        inflater = LayoutInflater.from(context);
        resumes = new ArrayList<EnterpriseRecommendResumeInfo>();
        // Starts empty to match the empty resume list; sizes are kept in step only by addResumes
        // and resetSelection.
        selectedStates = new ArrayList<Boolean>();
    }


    /**
     * 获取被选中的checkbox标志列表*/
    public static List getSelectedStates(){
        // Both getters hand out the live static list; index i is the tick state of row i, and a
        // reference held across resetSelection still points at the replaced list.
        return selectedStates;
    }
    public static List<Boolean> getSelectedFlags(){
        return selectedStates;
    }


    /**
     * 添加数据*/
    public void addResumes(List<EnterpriseRecommendResumeInfo> items){
        //添加数据
        resumes.addAll(items);
        //初始化表示被选中的状态
        resetSelection();
    }

    /**
     * 删除(清空)数据*/
    public void clearResumes() {
        // Clears rows only; the flags keep their old length until addResumes or resetSelection
        // builds a new list.
        if (resumes != null && resumes.size() > 0) {
            resumes.clear();
        }
    }


    /**
     * 获取添加的数据*/
    public List<EnterpriseRecommendResumeInfo> getResumes(){
        return resumes;
    }


    /**
     * 创建初始的勾选状态列表：没有条目被勾选*/
    public final void resetSelection(){
        // A fresh list is assigned rather than cleared; two resumes, for example, give [false,
        // false].
        selectedStates = new ArrayList<Boolean>();
        if (resumes != null && resumes.size() > 0) {
            for(int i=0; i<resumes.size(); i++){
                selectedStates.add(false);
            }
        }
    }



    /**
     * 设置checkbox是否显示*/
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }


    @Override
    public int getCount() {
        // Row count follows the resume list, so positions passed to getView index resumes and,
        // after a reset, selectedStates.
        return resumes.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the index itself; callers get the resume through getResumes().get(position).
        return position;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResumeHolder holder;
        if(convertView == null){
            // Inflated only when there is no recycled view, with a null parent.
            convertView = inflater.inflate(R.layout.item_recommend_resume, null);
            holder = new ResumeHolder();

            //简历选择框
            holder.setCheckBox((CheckBox) convertView.findViewById(R.id.item_recommend_resume_cb));
            //姓名
            holder.setCompanyName((TextView) convertView.findViewById(R.id.item_recommend_resume_name_tv));
            //性别
            holder.setSexIcon((ImageView) convertView.findViewById(R.id.item_recommend_resume_sex_iv));
            //时间
            holder.setTimeText((TextView) convertView.findViewById(R.id.item_recommend_resume_time_tv));
            //年龄
            holder.setAgeText((TextView) convertView.findViewById(R.id.item_recommend_resume_age_tv));
            //信息 | 婚否
            holder.setInfoText((TextView) convertView.findViewById(R.id.item_recommend_resume_state_tv));
            //针对职位
            holder.setTargetJobText((TextView) convertView.findViewById(R.id.item_recommend_resume_option_tv));

            // Storing the holder as the tag lets recycled rows skip the seven findViewById
            // lookups.
            convertView.setTag(holder);
        }else{
            holder = (ResumeHolder) convertView.getTag();
        }
        //填充数据
        EnterpriseRecommendResumeInfo resume = resumes.get(position);
        //姓名
        holder.getCompanyName().setText(resume.getCpname());
        //性别
        if(resume.getPsex().equals("男")){
            // Only the exact value "男" picks the man icon; any other value, including an empty
            // one, shows the women icon. Both branches set the icon visible.
            holder.getSexIcon().setVisibility(View.VISIBLE);
            holder.getSexIcon().setImageResource(R.drawable.common_man);
        }else{
            holder.getSexIcon().setVisibility(View.VISIBLE);
            holder.getSexIcon().setImageResource(R.drawable.common_women);
        }
        //时间
        String time = resume.getCadddate();
        // Keeps only the part before the first space, so "2016-05-03 10:20:00" shows as
        // "2016-05-03".
        String [] timeParts = time.split(" ");
        // A value starting with a space splits to an empty first part; the time text is then left
        // unchanged.
        if(!timeParts[0].equals("")){
            holder.getTimeText().setText(timeParts[0]);
        }
        //信息 | 婚否
        String infos = resume.getInfos() + " | " + resume.getPmarry();
        // Joins the info and marriage values with " | ", for example "本科 | 未婚".
        holder.getInfoText().setText(infos);
        //针对职位
        String option = "针对职位: " + resume.getJobname();
        // The label is prefixed to the job name on every bind, so recycled rows are always
        // overwritten.
        holder.getTargetJobText().setText(option);
        //checkbox是否显示
        if(selectable){
            //允许选择
            holder.getCheckBox().setVisibility(View.VISIBLE);
        }else{
            //不允许选择
            holder.getCheckBox().setVisibility(View.GONE);
        }
        //为checkbox添加tag和监听器
        holder.getCheckBox().setTag(position);
        // Tag, then listener, then setChecked: if setChecked fires the listener on a rebound
        // recycled row, it writes into the new position and stores that row's own value again.
        holder.getCheckBox().setOnCheckedChangeListener(checkListener);
        //设置是否选择状态
        holder.getCheckBox().setChecked(selectedStates.get(position));

        return convertView;
    }


    /**
     * One listener serves all rows and finds the row only through the Integer position tag that
     * getView set.
     */
    public CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener(){
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The cast needs the tag to be the boxed position from getView.
            selectedStates.set((Integer) buttonView.getTag(), isChecked);
            Log.d("isSelected", buttonView.getTag().toString());
        }
    };


    /**
     * Holds the views of one resume row; companyName shows the person's name in this layout.
     */
    public class ResumeHolder{
        public CheckBox checkBox; //是否选择的checkbox
        public TextView companyName; //姓名
        public ImageView sexIcon; //性别
        public TextView timeText; //时间
        public TextView ageText; //年龄
        public TextView infoText; //信息 | 婚否
        public TextView targetJobText; //针对岗位


        public CheckBox getCheckBox() {
            return checkBox;
        }

        public void setCheckBox(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        public TextView getCompanyName() {
            return companyName;
        }

        public void setCompanyName(TextView companyName) {
            this.companyName = companyName;
        }

        public ImageView getSexIcon() {
            return sexIcon;
        }

        public void setSexIcon(ImageView sexIcon) {
            this.sexIcon = sexIcon;
        }

        public TextView getTimeText() {
            return timeText;
        }

        public void setTimeText(TextView timeText) {
            this.timeText = timeText;
        }

        public void setAgeText(TextView ageText) {
            this.ageText = ageText;
        }

        public TextView getInfoText() {
            return infoText;
        }

        public void setInfoText(TextView infoText) {
            this.infoText = infoText;
        }

        public TextView getTargetJobText() {
            return targetJobText;
        }

        public void setTargetJobText(TextView targetJobText) {
            this.targetJobText = targetJobText;
        }
    }
}
