/*
 * Lists the user's resumes with a title, a review state and a completion bar, plus a checkbox per
 * row that appears only in edit mode. Check states live in a static list indexed like items.
 * addItems rebuilds that list as all false, each bind sets a row's box from it, and the checkbox
 * listener writes user changes back, so getSelections reflects which rows are ticked.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobPreviewYouResumeInfo;

import java.util.ArrayList;
import java.util.List;

public class MyResumeAdapter extends BaseAdapter {

    public List<JobPreviewYouResumeInfo> items;
    private LayoutInflater inflater = null;
    private boolean editMode;
    /**
     * Static, so a new adapter replaces the list that getSelections and getSelectionStates return
     * for every caller of the class.
     */
    private static List<Boolean> selections;

    public MyResumeAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        items = new ArrayList<JobPreviewYouResumeInfo>();
        selections = new ArrayList<Boolean>();
    }

    public void addItems(List<JobPreviewYouResumeInfo> items) {
        // Appends, then resets every flag, so earlier ticks are lost: adding 2 items to 3 leaves
        // selections holding five falses.
        this.items.addAll(items);
        resetSelections();
    }

    /**
     * Only items is emptied; selections keeps its old length until the next addItems.
     */
    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    public List<JobPreviewYouResumeInfo> getItems() {
        return items;
    }

    private void resetSelections() {
        selections = new ArrayList<Boolean>();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                selections.add(false);
            }
        }
    }

    /**
     * Does not redraw; the checkbox visibility changes once the rows are rebound.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        ViewHolder holder;
        if (arg1 == null) {
            arg1 = inflater.inflate(R.layout.item_my_resume, null);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) arg1.findViewById(R.id.item_my_resume_cb);
            holder.title = (TextView) arg1.findViewById(R.id.item_my_resume_state_tv1);
            holder.state = (TextView) arg1.findViewById(R.id.item_my_resume_state_tv2);
            holder.progressBar = (ProgressBar) arg1.findViewById(R.id.item_my_resume_progressBar);
            holder.progressText = (TextView) arg1.findViewById(R.id.item_my_resume_progressBar_tv);
            arg1.setTag(holder);
        } else {
            holder = (ViewHolder) arg1.getTag();
        }
        JobPreviewYouResumeInfo info = items.get(arg0);
        holder.title.setText(info.getPtitle());
        String state = "";
        // The resume shows as public only when both flags are exactly "Y"; any other value gives
        // the not-reviewed text, and a null flag throws here.
        if (info.getPcheck().equals("Y") && info.getPopen().equals("Y")) {
            state = "公开";
            holder.state.setText(state);
        } else {
            state = "简历未审核";
            holder.state.setText(state);
        }
        // pstep must be an integer string: "80" sets the bar to 80 and the label to "80%完善度",
        // while a non-number throws NumberFormatException.
        int progress = Integer.parseInt(info.getPstep());
        holder.progressBar.setProgress(progress);
        holder.progressText.setText(info.getPstep() + "%完善度");

        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // Tag and listener are set before setChecked because setChecked on a recycled box fires
        // the listener; with the new tag in place, the listener writes this row's stored value
        // back into its own slot instead of into the previous row's slot.
        holder.checkBox.setTag(arg0);
        holder.checkBox.setOnCheckedChangeListener(checkListener);
        holder.checkBox.setChecked(selections.get(arg0));
        return arg1;
    }


    public static List getSelectionStates() {
        return selections;
    }


    class ViewHolder {
        private CheckBox checkBox;
        private TextView title;
        private TextView state;
        private ProgressBar progressBar;
        private TextView progressText;
    }

    public static List<Boolean> getSelections() {
        return selections;
    }

    private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
            // The tag is the row position set in getView.
            getSelectionStates().set((Integer) arg0.getTag(), arg1);
            Log.d("isSelected", arg0.getTag().toString());
        }

    };


}
