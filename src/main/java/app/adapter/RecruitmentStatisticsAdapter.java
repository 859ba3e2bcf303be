/*
 * Shows per-job statistics rows from a list of EnterpriseRecruitmentStatisticsInfo. Each entry
 * fills an item_statistics row with the job, the department and three counts, using five TextViews
 * cached in a RecruitmentStatisticsHolder tag. New data enters through replaceItems, which swaps
 * the contents of the adapter's own list. Callers then call notifyDataSetChanged to redraw.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseRecruitmentStatisticsInfo;

import java.util.ArrayList;
import java.util.List;

public class RecruitmentStatisticsAdapter extends BaseAdapter {

    public LayoutInflater inflater = null;
    /**
     * Created once in the constructor and refilled in place, so the list object stays the same
     * across replaceItems calls.
     */
    public List<EnterpriseRecruitmentStatisticsInfo> items;

    public RecruitmentStatisticsAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        items = new ArrayList<EnterpriseRecruitmentStatisticsInfo>();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the argument list are
     * not seen. Passing items itself empties it, because clearItems runs before addAll.
     */
    public void replaceItems(List<EnterpriseRecruitmentStatisticsInfo> items) {
        clearItems();
        this.items.addAll(items);
    }

    /**
     * Skips clearing when the list is already empty; a null list is left null, which makes
     * replaceItems and getCount throw.
     */
    public void clearItems() {
        if (null != items && items.size() > 0) {
            items.clear();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns the index, not the statistics object.
     */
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
        RecruitmentStatisticsHolder holder;

        // All five TextViews are looked up once per inflated row and are reached through the
        // holder afterwards.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_statistics, null);

            holder = new RecruitmentStatisticsHolder();
            holder.setNameTv((TextView) convertView.findViewById(R.id.item_statistics_name_tv));
            holder.setDepartmentTv((TextView) convertView.findViewById(R.id.item_statistics_department_tv));
            holder.setPageviewTv((TextView) convertView.findViewById(R.id.item_statistics_pageview_tv));
            holder.setResumeTv((TextView) convertView.findViewById(R.id.item_statistics_resume_tv));
            holder.setNoticeTv((TextView) convertView.findViewById(R.id.item_statistics_notice_tv));

            convertView.setTag(holder);
        } else {
            holder = (RecruitmentStatisticsHolder) convertView.getTag();
        }

        // getCjob goes to the name view, getCparty to department, getLcount to pageview, getAcount
        // to resume and getNcount to notice. Every field is set on every call, so recycled rows
        // show no stale numbers.
        EnterpriseRecruitmentStatisticsInfo info=items.get(position);
        holder.getNameTv().setText(info.getCjob());
        holder.getDepartmentTv().setText(info.getCparty());
        holder.getPageviewTv().setText(info.getLcount());
        holder.getResumeTv().setText(info.getAcount());
        holder.getNoticeTv().setText(info.getNcount());

        return convertView;
    }

    public class RecruitmentStatisticsHolder {

        private TextView nameTv;
        private TextView departmentTv;
        private TextView pageviewTv;
        private TextView resumeTv;
        private TextView noticeTv;

        public TextView getNameTv() {
            return nameTv;
        }

        public void setNameTv(TextView nameTv) {
            this.nameTv = nameTv;
        }

        public TextView getDepartmentTv() {
            return departmentTv;
        }

        public void setDepartmentTv(TextView departmentTv) {
            this.departmentTv = departmentTv;
        }

        public TextView getPageviewTv() {
            return pageviewTv;
        }

        public void setPageviewTv(TextView pageviewTv) {
            this.pageviewTv = pageviewTv;
        }

        public TextView getResumeTv() {
            return resumeTv;
        }

        public void setResumeTv(TextView resumeTv) {
            this.resumeTv = resumeTv;
        }

        public TextView getNoticeTv() {
            return noticeTv;
        }

        public void setNoticeTv(TextView noticeTv) {
            this.noticeTv = noticeTv;
        }
    }
}
