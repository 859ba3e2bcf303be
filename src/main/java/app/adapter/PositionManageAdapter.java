/*
 * Shows an enterprise's posted positions and, in edit mode, a checkbox on each row whose state is
 * kept in a parallel list of booleans. appendPositions adds records and rebuilds that list with
 * one false per position, so any append clears all selections. The checkbox listener writes each
 * change back by row position. The state list is static, so all instances and the static getters
 * share the most recently built one. appendPositions, clearPositions and setEditMode do not
 * refresh the view; callers call notifyDataSetChanged.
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

import app.util.DateUtils;
import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterprisePositionManagementInfo;

import java.util.ArrayList;
import java.util.List;

public class PositionManageAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;

    private Activity activity = null;

    public List<EnterprisePositionManagementInfo> positions;

    /**
     * Index i holds whether positions.get(i) is ticked. getView reads it by position, so it must
     * be at least as long as positions whenever rows are drawn.
     */
    private static List<Boolean> selectedStates;

    private boolean editMode;

    public PositionManageAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;

        positions = new ArrayList<EnterprisePositionManagementInfo>();
        selectedStates = new ArrayList<Boolean>();
    }

    /**
     * Returns the same list as getCheckStateList, but as a raw type.
     */
    public static List getCheckStates(){
        return selectedStates;
    }

    /**
     * 追加集合
     *
     * @param newPositions 新集合
     */
    public void appendPositions(List<EnterprisePositionManagementInfo> newPositions) {
        positions.addAll(newPositions);

        // Runs after addAll so the new list covers old and new rows: 10 existing plus 5 appended
        // gives 15 entries, all false.
        resetCheckStates();
    }

    /**
     * 清空集合
     */
    public void clearPositions() {
        // Leaves selectedStates as it was; its length matches positions again only after the next
        // append.
        if (positions != null && positions.size() > 0) {
            positions.clear();
        }
    }

    public List<EnterprisePositionManagementInfo> getPositions(){
        return positions;
    }

    /**
     * 重置每一项的选择状态
     */
    private void resetCheckStates() {
        // A new list object is created instead of clearing the old one, so a reference taken
        // earlier from the static getters no longer follows the adapter.
        selectedStates = new ArrayList<Boolean>();
        if (positions != null && positions.size() > 0) {
            for (int i = 0; i < positions.size(); i++) {
                selectedStates.add(false);
            }
        }
    }

    /**
     * 设置编辑模式
     *
     * @param editMode true为编辑模式，false为正常模式
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
    /**
     * 获取选择状态列表
     *
     * @return 选择状态列表
     */
    public static List<Boolean> getCheckStateList() {
        return selectedStates;
    }

    @Override
    public int getCount() {
        return positions.size();
    }

    @Override
    public Object getItem(int index) {
        return index;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        PositionManageHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_havaposition, null);
            holder = new PositionManageHolder();
            holder.setCheckBox((CheckBox) view.findViewById(R.id.item_havaposition_cb));
            holder.setNameView((TextView) view.findViewById(R.id.item_havaposition_name_tv));
            holder.setCompanyView((TextView) view.findViewById(R.id.item_havaposition_department_tv));
            holder.setHotView((TextView) view.findViewById(R.id.item_havaposition_number_tv));
            holder.setDateView((TextView) view.findViewById(R.id.item_havaposition_time_tv));

            view.setTag(holder);
        } else {
            holder = (PositionManageHolder) view.getTag();
        }
        EnterprisePositionManagementInfo item = positions.get(index);
        holder.getNameView().setText(item.getCjob());
        holder.getCompanyView().setText(item.getCparty());

        holder.getHotView().setText("阅读次数: " + item.getChot());
        // Keeps only the text before the first space of the end value, such as the date part of a
        // date-and-time string. An empty first part leaves the label text unchanged.
        String[] end = item.getCendday().split(" ");
        if (!end[0].equals("")) {
            holder.getDateView().setText("有效日期: " + end[0]);
        }
        // If secondsBetween between now and the end value is negative, the date is coloured
        // common_nine; zero or positive picks common_tone.
        long isTime = DateUtils.secondsBetween(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"), item.getCendday());
        if (isTime < 0) {
            holder.getDateView().setTextColor(activity.getResources().getColor(R.color.common_nine));
        } else {
            holder.getDateView().setTextColor(activity.getResources().getColor(R.color.common_tone));
        }
        if (editMode) {
            holder.getCheckBox().setVisibility(View.VISIBLE);
        } else {
            holder.getCheckBox().setVisibility(View.GONE);
        }
        // The tag and listener are set before setChecked. Any callback that setChecked fires then
        // writes this row's own value back into this row's slot, not into the slot of the row this
        // recycled view showed before.
        holder.getCheckBox().setTag(index);
        holder.getCheckBox().setOnCheckedChangeListener(checkChangeListener);
        // The tick comes from selectedStates, not from the view, so a recycled row does not carry
        // a tick over to a different position.
        holder.getCheckBox().setChecked(selectedStates.get(index));
        return view;
    }

    /**
     * 选择框的选中状态改变事件监听器
     */
    private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Writes through the static list at the position stored in the checkbox tag, unboxing
            // the Integer tag to an int.
            getCheckStates().set((int) buttonView.getTag(), isChecked);
            Log.d("isSelected", buttonView.getTag().toString());
        }
    };

    class PositionManageHolder {

        private CheckBox checkBox;
        private TextView nameView;

        private TextView companyView;

        private TextView hotView;

        private TextView dateView;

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

        public TextView getCompanyView() {
            return companyView;
        }

        public void setCompanyView(TextView companyView) {
            this.companyView = companyView;
        }

        public TextView getHotView() {
            return hotView;
        }

        public void setHotView(TextView hotView) {
            this.hotView = hotView;
        }

        public TextView getDateView() {
            return dateView;
        }

        public void setDateView(TextView dateView) {
            this.dateView = dateView;
        }
    }
}
