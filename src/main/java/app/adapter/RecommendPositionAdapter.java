/*
 * Shows recommended positions in a list view with an optional check box per row for multiple
 * selection. Selection is kept by position in checkedStates, a static list shared by every
 * instance of the adapter and read back through getCheckedFlags. addItems appends items and
 * rebuilds that list. getView binds the texts, points each box at its position and restores its
 * state, and the shared listener writes changes back. setShowCheckbox toggles the boxes, taking
 * effect on rows bound afterwards.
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
import com.quanolin.zpy.model.JobRecommendPositionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐职位适配器
 */
public class RecommendPositionAdapter extends BaseAdapter {
    public LayoutInflater inflater = null; // 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
    public List<JobRecommendPositionInfo> items;
    /**
     * Indexed like items, so entry i is the selection of item i; it is null until the first
     * addItems call on any instance.
     */
    public static List<Boolean> checkedStates; // 记录每一项的选中状态（按位置）
    public boolean showCheckbox;

    public RecommendPositionAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity); // 获取到LayoutInflater的实例
        items = new ArrayList<JobRecommendPositionInfo>();
    }

    /**
     * Rebuilding the states after appending resets every selection, earlier items included: 3
     * items with one checked, plus 2 new ones, gives 5 entries, all false.
     */
    public void addItems(List<JobRecommendPositionInfo> l) {
        items.addAll(l);
        initCheckedStates();
    }

    /**
     * Only the items are removed; checkedStates keeps its old length until the next addItems.
     */
    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    public List<JobRecommendPositionInfo> getItems() {
        return items;
    }

    /**
     * Allocates a new list with one false per item, replacing the list any other instance may have
     * built.
     */
    public final void initCheckedStates() {
        checkedStates = new ArrayList<Boolean>();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                checkedStates.add(false);
            }
        }
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecommendPositionViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recommend_position, null);

            holder = new RecommendPositionViewHolder();
            holder.setCheckBox((CheckBox) convertView.findViewById(R.id.item_recommend_position_cb));
            holder.setTitleTv((TextView) convertView.findViewById(R.id.item_recommend_position_name_tv));
            holder.setCompanyTv((TextView) convertView.findViewById(R.id.item_recommend_position_companyname_tv));
            holder.setTimeTv((TextView) convertView.findViewById(R.id.item_recommend_position_time_tv));

            convertView.setTag(holder);
        } else {
            holder = (RecommendPositionViewHolder) convertView.getTag();
        }
        JobRecommendPositionInfo info = items.get(position);
        holder.getTitleTv().setText(info.getPjobname());
        holder.getCompanyTv().setText(info.getPcname());
        holder.getTimeTv().setText(info.getPadddate());

        // checkbox事件监听-用于记录用户选择
        holder.getCheckBox().setTag(position);
        // The tag is set and the listener attached before setChecked, because setChecked may fire
        // the listener. When it does, the restored value is written under this row's new position
        // instead of the position the recycled box held before.
        holder.getCheckBox().setOnCheckedChangeListener(checkListener); // 将监听器通过引用传递给setOnCheckedChangeListener()方法
        holder.getCheckBox().setChecked(checkedStates.get(position));

        // Visibility is reapplied on every bind, so a change to showCheckbox shows up as rows are
        // rebound.
        if (showCheckbox) {
            holder.getCheckBox().setVisibility(View.VISIBLE);
        } else {
            holder.getCheckBox().setVisibility(View.GONE);
        }

        return convertView;
    }

    // checkbox事件监听-用于记录用户选择
    public CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag holds the row position, so the state change is stored at that index of the
            // static list.
            RecommendPositionAdapter.checkedStates.set((Integer) buttonView.getTag(), isChecked);
            Log.d("isSelected", buttonView.getTag().toString());
        }
    };

    public static List<Boolean> getCheckedFlags() {
        return checkedStates;
    }

    public class RecommendPositionViewHolder {
        public CheckBox checkBox;
        public TextView titleTv;
        public TextView companyTv;
        public TextView timeTv;

        public CheckBox getCheckBox() {
            return checkBox;
        }

        public void setCheckBox(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        public TextView getTitleTv() {
            return titleTv;
        }

        public void setTitleTv(TextView titleTv) {
            this.titleTv = titleTv;
        }

        public TextView getCompanyTv() {
            return companyTv;
        }

        public void setCompanyTv(TextView companyTv) {
            this.companyTv = companyTv;
        }

        public TextView getTimeTv() {
            return timeTv;
        }

        public void setTimeTv(TextView timeTv) {
            this.timeTv = timeTv;
        }
    }
}
