/*
 * Shows followed companies in a list, each row with an optional checkbox, and keeps the tick
 * states in a Boolean list that runs parallel to the data. addEnterprises appends rows and then
 * rebuilds every flag as false, so earlier ticks are dropped. getView reads a row's flag by
 * position, and the one shared listener writes it back using the position stored in the checkbox
 * tag. The flags list is static, so all instances and the static getters see whichever list was
 * built last. Nothing here notifies the list view, so the owner must refresh it after changing
 * data or selectability.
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
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobHavaFocusEnterpriseListInfo;

import java.util.ArrayList;
import java.util.List;

public class FocusEnterpriseAdapter extends BaseAdapter {

    //存列表数据
    public List<JobHavaFocusEnterpriseListInfo> focusEnterprises;
    //是否可以选择
    public boolean selectable = false;
    //被选中（勾选）的条目
    public static List<Boolean> selectedStates;

    //xml文件转view的工具类
    public LayoutInflater inflater = null;


    /**
     * 构造方法*/
    public FocusEnterpriseAdapter(Activity context){
        inflater = LayoutInflater.from(context);
        focusEnterprises = new ArrayList<JobHavaFocusEnterpriseListInfo>();
        // An empty flags list matches the empty data list; the two sizes are kept in step only
        // through addEnterprises and resetSelection.
        selectedStates = new ArrayList<Boolean>();
    }


    /**
     * 获取被选中的checkbox标志列表*/
    public static List getSelectedStates(){
        // Both getters return the live static list, so index i is the tick state of row i; a
        // reference kept across a resetSelection still points at the replaced list.
        return selectedStates;
    }
    public static List<Boolean> getSelectedFlags(){
        return selectedStates;
    }


    /**
     * 添加数据*/
    public void addEnterprises(List<JobHavaFocusEnterpriseListInfo> items){
        //添加数据
        focusEnterprises.addAll(items);
        //初始化表示被选中的状态
        resetSelection();
    }

    /**
     * 删除(清空)数据*/
    public void clearEnterprises() {
        // Clears the rows only; the flags list keeps its old length until the next addEnterprises
        // or resetSelection rebuilds it.
        if (focusEnterprises != null && focusEnterprises.size() > 0) {
            focusEnterprises.clear();
        }
    }


    /**
     * 获取添加的数据*/
    public List<JobHavaFocusEnterpriseListInfo> getEnterprises(){
        return focusEnterprises;
    }


    /**
     * 创建初始的勾选状态列表：没有条目被勾选*/
    public final void resetSelection(){
        // A new list is assigned rather than the old one cleared; three rows, for example, give
        // [false, false, false].
        selectedStates = new ArrayList<Boolean>();
        if (focusEnterprises != null && focusEnterprises.size() > 0) {
            for(int i=0; i<focusEnterprises.size(); i++){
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
        // The row count comes from the data list, so getView positions always index
        // focusEnterprises and, after a reset, selectedStates.
        return focusEnterprises.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the index itself rather than the row object; callers get the data through
        // getEnterprises().get(position).
        return position;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EnterpriseHolder holder;
        if(convertView == null){
            // Inflated once per recycled view; passing a null parent means the row's root layout
            // params come from the list, not the XML parent.
            convertView = inflater.inflate(R.layout.item_enter_prise_ll, null);
            holder = new EnterpriseHolder();

            //企业选择框
            holder.setCheckBox((CheckBox) convertView.findViewById(R.id.item_enter_prise_cb));
            //公司名称
            holder.setCompanyName((TextView) convertView.findViewById(R.id.item_enter_prise_companyname_tv));
            //时间
            holder.setTimeText((TextView) convertView.findViewById(R.id.item_enter_prise_time_tv));

            // Caching the holder on the view lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        }else{
            holder = (EnterpriseHolder) convertView.getTag();
        }
        //填充数据
        JobHavaFocusEnterpriseListInfo enterprise = focusEnterprises.get(position);
        //公司名称
        holder.getCompanyName().setText(enterprise.getCtitle());
        //时间
        holder.getTimeText().setText(enterprise.getJcreate());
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
        // Tag, then listener, then setChecked is the needed order: when a recycled row is rebound,
        // setChecked can fire the listener, which then writes into the new position and simply
        // stores that row's own value again.
        holder.getCheckBox().setOnCheckedChangeListener(checkListener);
        //判断是否选择
        holder.getCheckBox().setChecked(selectedStates.get(position));

        return convertView;
    }


    /**
     * One listener serves every row; it tells rows apart only by the Integer position each
     * checkbox carries as its tag.
     */
    public CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener(){
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The cast relies on getView having stored the position as a boxed Integer tag before
            // the checkbox could change.
            selectedStates.set((Integer) buttonView.getTag(), isChecked);
            Log.d("isSelected", buttonView.getTag().toString());
        }
    };


    /**
     * Holds the three views of one row so getView can rebind data without searching the layout
     * again.
     */
    public class EnterpriseHolder{
        public CheckBox checkBox; //是否选择的checkbox
        public TextView companyName; //公司名称
        public TextView timeText; //时间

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

        public TextView getTimeText() {
            return timeText;
        }

        public void setTimeText(TextView timeText) {
            this.timeText = timeText;
        }
    }
}
