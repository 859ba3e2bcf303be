/*
 * Lists sent-resume records, each row showing the job, company and send time of a
 * JobOutSendResumeRecordInfo. addRecords appends, so successive loads accumulate until
 * clearRecords empties the list. Neither method refreshes the view, so callers call
 * notifyDataSetChanged after them.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobOutSendResumeRecordInfo;

import java.util.ArrayList;
import java.util.List;

public class ResumeRecordAdapter extends BaseAdapter {
    public LayoutInflater inflater = null;
    public List<JobOutSendResumeRecordInfo> records;

    // 构造函数
    public ResumeRecordAdapter(Activity a) {
        inflater = LayoutInflater.from(a);
        records = new ArrayList<JobOutSendResumeRecordInfo>();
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

    /**
     * Inflates the row and caches its three views in a holder on first use, and reuses the holder
     * for recycled rows. Each field is set on every bind.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResumeRecordHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_resume_record, null);
            holder = new ResumeRecordHolder();
            holder.setNameView((TextView)convertView.findViewById(R.id.item_resume_record_name_tv));
            holder.setCompanyView((TextView)convertView.findViewById(R.id.item_resume_record_companyname_tv));
            holder.setTimeView((TextView)convertView.findViewById(R.id.item_resume_record_time_tv));
            convertView.setTag(holder);
        }
        else {
            holder = (ResumeRecordHolder)convertView.getTag();
        }

        JobOutSendResumeRecordInfo model = records.get(position);
        holder.getNameView().setText(model.getJjob());
        holder.getCompanyView().setText(model.getJcompany());
        // A fixed label is placed before the send time.
        holder.getTimeView().setText("发送时间: " + model.getJsenddate());
        return convertView;
    }

    // 添加简历投递记录
    public void addRecords(List<JobOutSendResumeRecordInfo> items) {
        // Appends in the given order with no duplicate check, so adding the same page twice shows
        // its rows twice.
        records.addAll(items);
    }

    // 清空列表
    public void clearRecords() {
        if (records != null && records.size() > 0) {
            records.clear();
        }
    }

    /*
    * ViewHolder数据结构
    * */
    public class ResumeRecordHolder {
        /**
         * Views of one record row, found once at inflation and kept in the row's tag.
         */
        public TextView nameView;
        public TextView companyView;
        public TextView timeView;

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
        public TextView getTimeView() {
            return timeView;
        }
        public void setTimeView(TextView timeView) {
            this.timeView = timeView;
        }
    }
}
