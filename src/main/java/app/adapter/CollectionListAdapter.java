/*
 * Shows collected resumes, each with a name, a gender icon, a date, an info line and a job line,
 * plus a checkbox that appears only in select mode. Checked state lives outside the views in
 * selectionStates, one Boolean per collection, indexed by row position and written by
 * checkedListener. addCollections appends and then rebuilds selectionStates as all false, so
 * earlier ticks are lost whenever more items arrive. selectionStates is static: all instances
 * share one list, and each constructor or reset replaces it.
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
import com.quanolin.zpy.model.EnterpriseResumeCollectListInfo;

import java.util.ArrayList;
import java.util.List;

public class CollectionListAdapter extends BaseAdapter {
    public LayoutInflater inflater = null;
    public List<EnterpriseResumeCollectListInfo> collections;
    public static List<Boolean> selectionStates;
    /**
     * Only controls checkbox visibility in getView. A change shows on the next bind, so callers
     * refresh the list after setSelectMode.
     */
    public boolean selectMode;

    // 构造函数
    public CollectionListAdapter(Activity a) {
        inflater = LayoutInflater.from(a);
        collections = new ArrayList<EnterpriseResumeCollectListInfo>();
        selectionStates = new ArrayList<Boolean>();
    }

    @Override
    public int getCount() {
        return collections.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates the row and caches its six views in a holder on first use, and reuses the holder
     * for recycled rows. Every field is set on each bind, so a recycled row shows no leftover
     * data.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectionHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_collection_list, null);
            holder = new CollectionHolder();
            holder.setCheckBox((CheckBox)convertView.findViewById(R.id.item_collection_list_cb));
            holder.setNameView((TextView)convertView.findViewById(R.id.item_collection_list_name_tv));
            holder.setSexIcon((ImageView)convertView.findViewById(R.id.item_collection_list_sex_iv));
            holder.setTimeView((TextView)convertView.findViewById(R.id.item_collection_list_time_tv));
            holder.setAgeView((TextView)convertView.findViewById(R.id.item_collection_list_age_tv));
            holder.setWorkView((TextView)convertView.findViewById(R.id.item_collection_list_work_tv));
            convertView.setTag(holder);
        }
        else {
            holder = (CollectionHolder)convertView.getTag();
        }

        EnterpriseResumeCollectListInfo model = collections.get(position);
        holder.getNameView().setText(model.getPperson());

        // Any psex other than "男" gets the women icon. Both branches set the icon visible.
        if (model.getPsex().equals("男")) {
            holder.getSexIcon().setVisibility(View.VISIBLE);
            holder.getSexIcon().setImageResource(R.drawable.common_man);
        }
        else {
            holder.getSexIcon().setVisibility(View.VISIBLE);
            holder.getSexIcon().setImageResource(R.drawable.common_women);
        }

        // Only the part before the first space is shown, so a value of the form "<day> <time>"
        // displays "<day>". A value with no space is shown whole.
        String[] state = model.getJcreatedate().split(" ");
        holder.getTimeView().setText(state[0]);
        holder.getAgeView().setText(model.getInfos());
        holder.getWorkView().setText(model.getPjoboffice());

        if (selectMode) {
            holder.getCheckBox().setVisibility(View.VISIBLE);
        }
        else {
            holder.getCheckBox().setVisibility(View.GONE);
        }

        // 选择框选择
        holder.getCheckBox().setTag(position);
        holder.getCheckBox().setOnCheckedChangeListener(checkedListener);
        holder.getCheckBox().setChecked(selectionStates.get(position));
        return convertView;
    }

    // 勾选事件
    public CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The index comes from the tag that getView set to the row's position.
            getSelectionStates().set((int)buttonView.getTag(), isChecked);
            Log.d("isSelected",buttonView.getTag().toString());
        }
    };

    /**
     * Raw-typed access to the same shared list that getSelectionStatesList returns.
     */
    public static List getSelectionStates() {
        return selectionStates;
    }

    public static List<Boolean> getSelectionStatesList()
    {
        return selectionStates;
    }

    // 追加列表数据并重置勾选状态
    public void addCollections(List<EnterpriseResumeCollectListInfo> items) {
        collections.addAll(items);
        resetSelectionStates();
    }

    // 清空列表
    public void clearCollections() {
        // selectionStates is not touched here; the next addCollections rebuilds it to match.
        if (collections != null && collections.size() > 0) {
            collections.clear();
        }
    }

    // 获取所有简历集合
    public List<EnterpriseResumeCollectListInfo> getCollections() {
        return collections;
    }

    // 重置集合勾选状态
    public final void resetSelectionStates() {
        // A new list is created on each reset, so a reference fetched earlier from
        // getSelectionStatesList stops tracking later ticks.
        selectionStates = new ArrayList<Boolean>();

        // Adds one false per collection. Three collections give [false, false, false]; no
        // collections give an empty list.
        if (collections != null && collections.size() > 0) {
            for (int i = 0; i < collections.size(); i++) {
                selectionStates.add(false);
            }
        }
    }

    // 显示或隐藏勾选项
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /*
    * ViewHolder数据结构
    * */
    public class CollectionHolder {
        /**
         * Views of one row, looked up once at inflation and kept in the row's tag.
         */
        public CheckBox checkBox;
        public TextView nameView;
        public ImageView sexIcon;
        public TextView timeView;
        public TextView ageView;
        public TextView workView;

        public CheckBox getCheckBox() {
            return checkBox;
        }
        public void setCheckBox(CheckBox checkBox) {
            this.checkBox = checkBox;
        }
        public TextView getNameView() {
            return nameView;
        }
        public void setNameView(TextView nameView) {
            this.nameView = nameView;
        }
        public ImageView getSexIcon() {
            return sexIcon;
        }
        public void setSexIcon(ImageView sexIcon) {
            this.sexIcon = sexIcon;
        }
        public TextView getTimeView() {
            return timeView;
        }
        public void setTimeView(TextView timeView) {
            this.timeView = timeView;
        }
        public TextView getAgeView() {
            return ageView;
        }
        public void setAgeView(TextView ageView) {
            this.ageView = ageView;
        }
        public TextView getWorkView() {
            return workView;
        }
        public void setWorkView(TextView workView) {
            this.workView = workView;
        }
    }
}
