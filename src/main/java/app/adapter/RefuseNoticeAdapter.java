/*
 * Lists job refusal notices with an optional checkbox per row and tracks which rows are ticked in
 * a parallel list of booleans. addItems appends records and then rebuilds that list as all false,
 * one entry per item. getView binds each checkbox to its slot by position, and checkedListener
 * writes each change back. The boolean list is static, so every instance shares it and a newly
 * constructed adapter replaces it. Other code reads it through the two static getters.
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
import com.quanolin.zpy.model.JobRefuseNoticeInfo;

import java.util.ArrayList;
import java.util.List;

public class RefuseNoticeAdapter extends BaseAdapter {
    public LayoutInflater inflater=null;
    public List<JobRefuseNoticeInfo> items;
    /**
     * Must hold at least getCount entries, because getView reads the entry at each position; index
     * i matches items.get(i).
     */
    public static List<Boolean> checkedStates;
    public boolean selectable;
    /**
     * Both getters return the same list; this one is untyped.
     */
    public static List getCheckedStates() {
        return checkedStates;
    }
    public static List<Boolean> getSelectionStates() {
        return checkedStates;
    }
    public RefuseNoticeAdapter(Activity activity) {
        inflater=LayoutInflater.from(activity);
        items=new ArrayList<JobRefuseNoticeInfo>();
        checkedStates=new ArrayList<Boolean>();
    }
    /**
     * Rebuilding the states after appending clears every earlier tick. For example, with 10 items
     * and 5 added, the list becomes 15 entries, all false.
     */
    public void addItems(List<JobRefuseNoticeInfo> items) {
        this.items.addAll(items);
        resetCheckedStates();
    }
    /**
     * Only shows or hides the checkboxes in getView; the states are kept either way. The owner
     * must refresh the list for the change to appear.
     */
    public void setSelectable(boolean selectable) {
        this.selectable=selectable;
    }
    /**
     * Clears the records but not checkedStates, which keeps its old entries until the next
     * addItems. getCount follows items, so those extra entries are not read.
     */
    public void clear() {
        if(items!=null&&items.size()>0) {
            items.clear();
        }
    }
    public List<JobRefuseNoticeInfo> getItems() {
        return items;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        RefuseViewHolder holder=null;
        if(convertView==null) {
            convertView=inflater.inflate(R.layout.item_refuse_notice, null);
            holder=new RefuseViewHolder();
            holder.setCheckBox((CheckBox)convertView.findViewById(R.id.item_refuce_notice_cb));
            holder.setJobText((TextView)convertView.findViewById(R.id.item_refuce_notice_name_tv));
            holder.setTitleText((TextView)convertView.findViewById(R.id.item_refuce_notice_companyname_tv));
            holder.setRemarkText((TextView)convertView.findViewById(R.id.item_refuce_notice_tv));
            convertView.setTag(holder);
        } else {
            holder=(RefuseViewHolder)convertView.getTag();
        }
        JobRefuseNoticeInfo info=items.get(position);
        holder.getJobText().setText(info.getJjob());
        holder.getTitleText().setText(info.getCtitle());
        holder.getRemarkText().setText(info.getJremark());
        if(selectable) {
            holder.getCheckBox().setVisibility(View.VISIBLE);
        } else {
            holder.getCheckBox().setVisibility(View.GONE);
        }
        // The tag and listener are set before setChecked because setChecked may fire the listener.
        // With the new tag in place, the listener writes the row's own stored value back to the
        // same slot. It does not overwrite the slot of the row this view showed before.
        holder.getCheckBox().setTag(position);
        holder.getCheckBox().setOnCheckedChangeListener(checkedListener);
        holder.getCheckBox().setChecked(checkedStates.get(position));
        return convertView;
    }
    public class RefuseViewHolder {
        public CheckBox checkBox;
        public TextView titleText,jobText,remarkText;
        public CheckBox getCheckBox() {
            return checkBox;
        }
        public CheckBox setCheckBox(CheckBox checkBox) {
            this.checkBox=checkBox;
            return checkBox;
        }
        public TextView getJobText() {
            return jobText;
        }
        public TextView setJobText(TextView jobText) {
            this.jobText=jobText;
            return jobText;
        }
        public TextView getTitleText() {
            return titleText;
        }
        public TextView setTitleText(TextView titleText) {
            this.titleText=titleText;
            return titleText;
        }
        public TextView getRemarkText() {
            return remarkText;
        }
        public TextView setRemarkText(TextView remarkText) {
            this.remarkText=remarkText;
            return remarkText;
        }

    }
    public CompoundButton.OnCheckedChangeListener checkedListener=new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The position comes from the tag set in getView, and the Integer cast relies on that.
            checkedStates.set((Integer)(buttonView.getTag()),isChecked);
            Log.d("isSelected",buttonView.getTag().toString());
        }
    };
    /**
     * Assigns a fresh list rather than clearing the old one, so a reference taken earlier through
     * the getters no longer sees later updates.
     */
    public final void resetCheckedStates() {
        checkedStates=new ArrayList<Boolean>();
        if(items!=null&&items.size()>0) {
            for(int i=0; i<items.size(); i++) {
                checkedStates.add(false);
            }
        }
    }
}
