/*
 * Shows enterprise invitation records in a ListView, with an optional checkbox per row for
 * multiple selection. Selection flags live in a static list that runs parallel to records.
 * addRecords appends records and rebuilds that list with every flag false. One shared checkbox
 * listener writes a flag at the row index stored in the checkbox tag. The static getSelectionFlags
 * lets other code read the flags without a reference to the adapter. setShowCheckBox only affects
 * visibility when rows are next bound.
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
import com.quanolin.zpy.model.EnterpriseInvitedRecordInfo;

import java.util.ArrayList;
import java.util.List;

public class InvitedRecordAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Public and also returned by getRecords, so callers work on the same list instance the
     * adapter displays.
     */
    public List<EnterpriseInvitedRecordInfo> records;

    // 多选框是否显示
    private boolean showCheckBox;
    /**
     * Static, so every instance shares one list, and each constructor call or addRecords call
     * replaces it for all instances.
     */
    private static List<Boolean> selectionStates;// 各记录的选择状态

    public InvitedRecordAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        records = new ArrayList<EnterpriseInvitedRecordInfo>();
        selectionStates = new ArrayList<Boolean>();
    }

    /**
     * 多选框监听事件
     */
    private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Casts the checkbox tag, the Integer row index that getView stores, and sets the flag
            // at that index. The flags are indexed the same way as records.
            selectionStates.set((Integer) buttonView.getTag(), isChecked);
            Log.d("isSelected", buttonView.getTag().toString());
        }
    };

    /**
     * 
     * 功能描述：添加邀请记录
     * 
     * @param records
     */
    public void addRecords(List<EnterpriseInvitedRecordInfo> records) {
        this.records.addAll(records);
        // Flags are rebuilt after appending, so earlier selections are dropped and the flag count
        // matches records again. For example, 10 records plus 5 added gives 15 flags, all false.
        resetSelections();
    }

    /**
     * 
     * 功能描述：清空邀请记录
     */
    public void clearRecords() {
        if (records != null && records.size() > 0) {
            records.clear();
        }
    }

    /**
     * 
     * 功能描述：取得邀请记录
     */
    public List<EnterpriseInvitedRecordInfo> getRecords() {
        return records;
    }

    /**
     * 初始化各记录的是否选状态
     */
    private void resetSelections() {
        // A new list replaces the old one instead of clearing it, so a list obtained earlier from
        // getSelectionFlags no longer tracks later selections.
        selectionStates = new ArrayList<Boolean>();
        if (records != null && records.size() > 0) {
            for (int i = 0; i < records.size(); i++) {
                selectionStates.add(false);
            }
        }
    }

    /**
     * 设置CheckBox显示与否
     * 
     * @param showCheckBox
     */
    public void setShowCheckBox(boolean showCheckBox) {
        // Takes effect when rows are next bound in getView. The selection flags are left
        // unchanged.
        this.showCheckBox = showCheckBox;
    }

    /**
     * 取得存放各记录选择状态的集合
     */
    public static List<Boolean> getSelectionFlags() {
        return selectionStates;
    }

    @Override
    public int getCount() {
        return records.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        InvitedRecordHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_invited_record, null);
            holder = new InvitedRecordHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_invited_record_cb);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_invited_record_name_tv);
            holder.sexView = (ImageView) convertView.findViewById(R.id.item_invited_record_sex_iv);
            holder.stateView = (TextView) convertView.findViewById(R.id.item_invited_record_state_tv);
            holder.positionView = (TextView) convertView.findViewById(R.id.item_invited_record_position_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_invited_record_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (InvitedRecordHolder) convertView.getTag();
        }
        EnterpriseInvitedRecordInfo record = records.get(position);
        holder.nameView.setText(record.getPperson());
        // 性别设置
        if (record.getPsex().equals("男")) {
            holder.sexView.setVisibility(View.VISIBLE);
            holder.sexView.setImageResource(R.drawable.common_man);
        } else {
            holder.sexView.setVisibility(View.VISIBLE);
            holder.sexView.setImageResource(R.drawable.common_women);
        }
        // 状态设置
        holder.stateView.setText(record.getStatus());
        // 邀请时间
        String[] createDateParts = record.getCcreatedate().split(" ");
        if (!createDateParts[0].equals("")) {
            holder.timeView.setText("发送时间: " + createDateParts[0]);
        }
        // 邀请职位名称
        holder.positionView.setText("邀请职位: " + record.getCjob());
        // 该记录是否多选
        if (showCheckBox) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // The tag and listener are set before setChecked, so the change event that setChecked
        // fires is recorded against this row's index and not the position the recycled view last
        // showed.
        holder.checkBox.setTag(position);
        holder.checkBox.setOnCheckedChangeListener(checkChangeListener);
        holder.checkBox.setChecked(selectionStates.get(position));

        return convertView;
    }

    /**
     * 内部类，用以优化ListView
     */
    class InvitedRecordHolder {
        private CheckBox checkBox;// 多选框
        private TextView nameView;
        private ImageView sexView;
        private TextView stateView;
        private TextView positionView;
        private TextView timeView;
    }
}
