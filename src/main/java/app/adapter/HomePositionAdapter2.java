/*
 * Shows job listings for a home tab, binding job, salary, a detail line and company into recycled
 * rows through a view holder. setList replaces the whole list and the tab title, and the title
 * decides which salary field each row shows.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.HomePositionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Adapter
 */
public class HomePositionAdapter2 extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<HomePositionInfo> jobs;
    private String tabTitle = "";

    public HomePositionAdapter2(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.jobs = new ArrayList<>();
    }

    public List<HomePositionInfo> getList() {
        return this.jobs;
    }

    /**
     * Keeps the caller's list reference as given, so later changes the caller makes to that list
     * show up here.
     */
    public void setList(List<HomePositionInfo> jobs, String title) {
        this.jobs = jobs;
        this.tabTitle = title;
    }

    @Override
    public int getCount() {
        return this.jobs.size();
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
        // Inflates and caches the four text views only for new rows; recycled rows reuse the
        // holder from their tag.
        HomePositionViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_recommend, null);
            viewHolder = new HomePositionViewHolder();
            viewHolder.jobText = (TextView) convertView.findViewById(R.id.item_home_recommend_position_tv);
            viewHolder.salaryText = (TextView) convertView.findViewById(R.id.item_home_recommend_wages_tv);
            viewHolder.detailText = (TextView) convertView.findViewById(R.id.item_home_recommend_education_tv);
            viewHolder.companyText = (TextView) convertView.findViewById(R.id.item_home_recommend_address_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HomePositionViewHolder) convertView.getTag();
        }
        HomePositionInfo job = jobs.get(position);
        viewHolder.jobText.setText(job.getCjob());
        // Only the tab titled "为您推荐" (recommended for you) shows getMoney; every other tab shows
        // getMoneys.
        if (tabTitle.equals("为您推荐")) {
            viewHolder.salaryText.setText(job.getMoney());
        } else {
            viewHolder.salaryText.setText(job.getMoneys());
        }
        // Joins education, years of experience and address with " | ", so values A, B and C give
        // "A | B | C".
        viewHolder.detailText.setText(job.getCeducations() + " | " + job.getCexpryears() + " | " + job.getCaddress());
        viewHolder.companyText.setText(job.getCcidname());
        return convertView;
    }

    private final class HomePositionViewHolder {
        private TextView jobText;
        private TextView salaryText;
        private TextView detailText;
        private TextView companyText;
    }
}
