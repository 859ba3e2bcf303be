/*
 * Shows job consultation records as ListView rows, each with a shortened title, the question, the
 * date and an optional reply block. Records build up through addAdvices and are removed by
 * clearAdvices. Neither call notifies the list itself, so the caller must refresh the list
 * afterwards. getView reuses rows through a holder kept in the view tag and rebinds every field on
 * each call.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobAdviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 求职咨询Adapter
 */
public class ConsultAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<JobAdviceInfo> jobAdvices;

    public ConsultAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        jobAdvices = new ArrayList<JobAdviceInfo>();
    }

    /**
     * 
     * 功能描述：添加求职咨询
     * 
     * @param jobAdvices
     */
    public void addAdvices(List<JobAdviceInfo> jobAdvices) {
        // Appends after the existing records in the given order. The elements are added to this
        // adapter's own list, so later changes to the caller's list do not change what is shown.
        this.jobAdvices.addAll(jobAdvices);
    }

    /**
     * 
     * 功能描述：清空求职咨询
     */
    public void clearAdvices() {
        // An empty list is left as it is. The list is created in the constructor, so it is not
        // null here.
        if (jobAdvices != null && jobAdvices.size() > 0) {
            jobAdvices.clear();
        }
    }

    @Override
    public int getCount() {
        return jobAdvices.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the JobAdviceInfo at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConsultHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_consultive_management, null);
            holder = new ConsultHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.item_consultive_management_companyname_tv);
            holder.questionView = (TextView) convertView.findViewById(R.id.item_consultive_management_content_tv);
            holder.dateView = (TextView) convertView.findViewById(R.id.item_consultive_management_time_tv);
            holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.item_consultive_management_reply_ll);
            holder.replyView = (TextView) convertView.findViewById(R.id.item_consultive_management_reply_content_tv);
            holder.replyTimeView = (TextView) convertView.findViewById(R.id.item_consultive_management_reply_tiem_tv);
            convertView.setTag(holder);
        } else {
            holder = (ConsultHolder) convertView.getTag();
        }

        // The record is read by position, so position must be below getCount.
        JobAdviceInfo jobAdvice = jobAdvices.get(position);
        // 标题
        if (jobAdvice.getCtitle().length() <= 16) {
            holder.titleView.setText(jobAdvice.getCtitle());
        } else {
            holder.titleView.setText(jobAdvice.getCtitle().substring(0, 16) + "...");
        }
        // 问题内容
        holder.questionView.setText(jobAdvice.getJqustion());
        // 咨询时间
        holder.dateView.setText(jobAdvice.getJcreate());
        // 如果回复内容不为空
        if (!jobAdvice.getJanswer().equals("")) {
            holder.replyLayout.setVisibility(View.VISIBLE);
            holder.replyView.setText(jobAdvice.getJanswer());
            // The reply time comes from getNanswer, a field separate from the answer text.
            holder.replyTimeView.setText(jobAdvice.getNanswer());
        } else {
            holder.replyLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 内部类，用以优化ListView
     */
    class ConsultHolder {
        private TextView titleView;       // 标题
        private TextView questionView;    // 问题内容
        private TextView dateView;        // 发布时间
        private LinearLayout replyLayout; // 回答内容布局
        private TextView replyView;       // 回答内容
        private TextView replyTimeView;   // 回答时间
    }
}
