/*
 * Lists JobShieldingEnterpriseInfo entries, each with a company name, a date and an optional
 * checkbox, and records each row's checked state in a list of Booleans kept in step with the items
 * by position. That state list is static, so every instance shares it, and each new adapter
 * replaces it with an empty one. Row binding writes into the states through checkedListener, which
 * uses the position stored as the checkbox tag. setShowCheckboxes sets checkbox visibility for
 * rows bound afterwards.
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
import com.quanolin.zpy.model.JobShieldingEnterpriseInfo;

import java.util.ArrayList;
import java.util.List;

public class ShieldedEnterpriseAdapter extends BaseAdapter {

    public LayoutInflater inflater = null;
    public List<JobShieldingEnterpriseInfo> shieldedList;
    // one checked flag per item, indexed by position
    public static List<Boolean> selectionStates;
    public boolean showCheckboxes;

    public ShieldedEnterpriseAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        shieldedList = new ArrayList<>();
        selectionStates=new ArrayList<>();
    }

    /**
     * Both getters return the same static list, one as a raw List. After rebuildSelectionStates
     * they return a new list object, so references taken earlier go stale.
     */
    public static List getSelectionStates(){
        return selectionStates;
    }
    public static List<Boolean> getSelectionStateList() {
        return selectionStates;
    }

    /**
     * If the states were in step, new rows get false and old checks survive: 3 items plus 2 gives
     * [s0,s1,s2,false,false]. Otherwise every state is reset: clearItems on 3 items leaves 3
     * states, so adding 4 finds 3 ≠ 0 and rebuilds to four false entries.
     */
    public void addItems(List<JobShieldingEnterpriseInfo> shieldedList) {
        int oldSize = this.shieldedList.size();
        this.shieldedList.addAll(shieldedList);
        if (selectionStates.size() != oldSize) {
            this.rebuildSelectionStates();
        } else {
            for (int i = oldSize; i < this.shieldedList.size(); i++) {
                selectionStates.add(false);
            }
        }
    }

    public void clearItems() {
        if (null != shieldedList && shieldedList.size() > 0) {
            shieldedList.clear();
        }
    }

    public List<JobShieldingEnterpriseInfo> getShieldedList() {
        return shieldedList;
    }

    /**
     * Replaces the list instead of clearing it, leaving one false per item, or an empty list when
     * there are no items.
     */
    public final void rebuildSelectionStates() {
        selectionStates = new ArrayList<>();

        if (null != shieldedList && shieldedList.size() > 0) {
            for (int i = 0; i < shieldedList.size(); i++) {
                selectionStates.add(false);
            }
        }
    }

    /**
     * Takes effect on visible rows only after notifyDataSetChanged.
     */
    public void setShowCheckboxes(boolean showCheckboxes) {
        this.showCheckboxes = showCheckboxes;
    }

    @Override
    public int getCount() {
        return shieldedList.size();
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
        ShieldedEnterpriseHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_enter_prise_ll, null);

            holder = new ShieldedEnterpriseHolder();
            holder.setCheckBox((CheckBox) convertView.findViewById(R.id.item_enter_prise_cb));
            holder.setCompanyNameTv((TextView) convertView.findViewById(R.id.item_enter_prise_companyname_tv));
            holder.setTimeTv((TextView) convertView.findViewById(R.id.item_enter_prise_time_tv));

            convertView.setTag(holder);
        } else {
            holder = (ShieldedEnterpriseHolder) convertView.getTag();
        }

        JobShieldingEnterpriseInfo info = shieldedList.get(position);
        holder.getCompanyNameTv().setText(info.getCtitle());
        holder.getTimeTv().setText(info.getSdate());

        // The tag must be updated before setChecked. The listener left from the row's previous
        // binding fires during setChecked and writes to the position in the tag, so an old tag
        // would overwrite another row's state; with the new tag it writes back the value just
        // read.
        holder.getCheckBox().setVisibility(showCheckboxes == true ? CheckBox.VISIBLE : CheckBox.GONE);
        holder.getCheckBox().setTag(position);
        holder.getCheckBox().setOnCheckedChangeListener(checkedListener);
        holder.getCheckBox().setChecked(selectionStates.get(position).booleanValue());

        return convertView;
    }

    public CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag set in getView gives the row's position; the cast fails if this listener is
            // attached to a checkbox without an Integer tag.
            getSelectionStates().set((Integer) buttonView.getTag(), isChecked);
            Log.d("isSelected", buttonView.getTag().toString());
        }
    };

    public class ShieldedEnterpriseHolder {

        private CheckBox checkBox;
        private TextView companyNameTv;
        private TextView timeTv;

        public CheckBox getCheckBox() {
            return checkBox;
        }

        public void setCheckBox(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        public TextView getCompanyNameTv() {
            return companyNameTv;
        }

        public void setCompanyNameTv(TextView companyNameTv) {
            this.companyNameTv = companyNameTv;
        }

        public TextView getTimeTv() {
            return timeTv;
        }

        public void setTimeTv(TextView timeTv) {
            this.timeTv = timeTv;
        }
    }
}
