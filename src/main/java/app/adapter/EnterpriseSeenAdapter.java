/*
 * Backs a list of viewed-record rows, each showing the record's person, a sex icon, a read state,
 * a job intention and a read date, with an optional checkbox column. Rows are inflated once, and
 * their subviews are cached in a holder stored as the row's tag, so recycled rows skip the
 * lookups. Checkbox state lives in the static selectedStates list, indexed by row position.
 * addItems rebuilds that list to one false entry per item, getView reads it, and the shared
 * checkedListener writes back to it.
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
import com.quanolin.zpy.model.EnterpriseHavaEverSeenInfo;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseSeenAdapter extends BaseAdapter {

    public LayoutInflater inflater = null;

    /**
     * 所有的条目
     */
    public List<EnterpriseHavaEverSeenInfo> items;

    /**
     * 可选模式
     */
    public boolean selectionMode;

    /**
     * 选中状态的集合
     */
    public static List<Boolean> selectedStates;


    /**
     * ViewHolder
     */
    public class EnterpriseViewHolder {

        public CheckBox checkBox;

        public TextView nameView;

        public ImageView sexView;

        public TextView stateView;

        public TextView intentionView;

        public TextView timeView;

        public CheckBox getCheckBox() {
            return checkBox;
        }

        public CheckBox setCheckBox(CheckBox checkBox) {
            this.checkBox = checkBox;
            return checkBox;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView setNameView(TextView nameView) {
            this.nameView = nameView;
            return nameView;
        }

        public ImageView getSexView() {
            return sexView;
        }

        public ImageView setSexView(ImageView sexView) {
            this.sexView = sexView;
            return sexView;
        }

        public TextView getStateView() {
            return stateView;
        }

        public TextView setStateView(TextView stateView) {
            this.stateView = stateView;
            return stateView;
        }

        public TextView getIntentionView() {
            return intentionView;
        }

        public TextView setIntentionView(TextView intentionView) {
            this.intentionView = intentionView;
            return intentionView;
        }

        public TextView getTimeView() {
            return timeView;
        }

        public TextView setTimeView(TextView timeView) {
            this.timeView = timeView;
            return timeView;
        }

    }

    public EnterpriseSeenAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        this.items = new ArrayList<EnterpriseHavaEverSeenInfo>();
        // selectedStates is static, so assigning a new list here replaces the one seen by every
        // other instance of this adapter, not just this one.
        selectedStates = new ArrayList<Boolean>();
    }

    /**
     * Both accessors return the same static list; this one is raw-typed, while getSelectionStates
     * keeps the Boolean element type.
     */
    public static List getSelectedStates() {
        return selectedStates;
    }

    public static List<Boolean> getSelectionStates() {
        return selectedStates;
    }

    /**
     * Appends and then rebuilds selectedStates from scratch, so earlier checks are lost: with 3
     * items and 2 of them checked, adding 2 more leaves five false entries.
     */
    public void addItems(List<EnterpriseHavaEverSeenInfo> items) {
        this.items.addAll(items);
        // 添加了元素后需要重新初始化集合
        resetSelectionStates();
    }

    /**
     * Only items is emptied; selectedStates keeps its old length until addItems or
     * resetSelectionStates runs.
     */
    public void clearItems() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    public List<EnterpriseHavaEverSeenInfo> getItems() {
        return items;
    }

    /**
     * 重新设置集合
     */
    public final void resetSelectionStates() {
        // A new list is built rather than clearing the old one, so a reference obtained earlier
        // from getSelectedStates no longer follows the adapter.
        selectedStates = new ArrayList<Boolean>();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                selectedStates.add(false);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the record; the record is reached through
        // getItems().get(position).
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 设置可选模式
     *
     * @param selectionMode 可选模式
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * One listener serves every row: it finds the row from the Integer position stored as the
     * checkbox tag in getView and stores the new state at that index.
     */
    public CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            selectedStates.set((Integer) buttonView.getTag(), isChecked);
            Log.d("isSelected", buttonView.getTag().toString());
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EnterpriseViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hava_everseen, null);
            viewHolder = new EnterpriseViewHolder();
            viewHolder.setCheckBox((CheckBox) convertView.findViewById(R.id.item_hava_everseen_cb));
            viewHolder.setNameView((TextView) convertView.findViewById(R.id.item_hava_everseen_name_tv));
            viewHolder.setSexView((ImageView) convertView.findViewById(R.id.item_hava_everseen_sex_iv));
            viewHolder.setStateView((TextView) convertView.findViewById(R.id.item_hava_everseen_state_tv));
            viewHolder.setIntentionView((TextView) convertView.findViewById(R.id.item_hava_everseen_intention_tv));
            viewHolder.setTimeView((TextView) convertView.findViewById(R.id.item_hava_everseen_time_tv));
            // Keeping the holder as the tag lets the else branch reuse the cached subviews without
            // another findViewById.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EnterpriseViewHolder) convertView.getTag();
        }
        EnterpriseHavaEverSeenInfo hstory = items.get(position);

        viewHolder.getNameView().setText(hstory.getPperson());

        // Any value other than exactly "男" shows the other icon, and a null sex throws
        // NullPointerException here.
        if (hstory.getPsex().equals("男")) {
            viewHolder.getSexView().setVisibility(View.VISIBLE);
            viewHolder.getSexView().setImageResource(R.drawable.common_man);
        } else {
            viewHolder.getSexView().setVisibility(View.VISIBLE);
            viewHolder.getSexView().setImageResource(R.drawable.common_women);
        }
        // Only the exact string "Y" gives the first label; a null value throws.
        if (hstory.getJisreadtel().equals("Y")) {
            viewHolder.getStateView().setText("已查阅");
        } else {
            viewHolder.getStateView().setText("未查阅");
        }
        viewHolder.getIntentionView().setText("求职意向: " + hstory.getJob());
        // Splitting on a space keeps the part before the first space, so "d t" gives times[0] =
        // "d". An empty date yields [""], and then the time text is not set at all.
        String[] times = hstory.getJreaddate().split(" ");
        if (!times[0].equals("")) {
            viewHolder.getTimeView().setText("查看时间: " + times[0]);
        }
        if (selectionMode) {
            viewHolder.getCheckBox().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getCheckBox().setVisibility(View.GONE);
        }
        // The tag is set before the listener and setChecked because setChecked can fire
        // checkedListener, which reads this tag. Setting it first makes that callback write this
        // row's own index with the value it already holds, not the index of the row this view
        // showed before.
        viewHolder.getCheckBox().setTag(position);
        viewHolder.getCheckBox().setOnCheckedChangeListener(checkedListener);
        viewHolder.getCheckBox().setChecked(selectedStates.get(position));
        return convertView;
    }
}
