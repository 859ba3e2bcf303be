/*
 * Shows industry talent résumés in a list view. Each row gives a person's name, a sex icon,
 * expected salary, an info line, an address and a job type. Records are appended by addItems and
 * dropped by clear, and getItems exposes the same list that getCount and getView read. getView
 * follows the holder pattern: it finds the six views once per inflated row and reuses them through
 * the row tag.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.IndustrytalentResumeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业人才简历适配器
 */
public class IndustryResumeAdapter2 extends BaseAdapter {
    public LayoutInflater inflater = null; // 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
    public List<IndustrytalentResumeInfo> items;

    public IndustryResumeAdapter2(Activity activity) {
        inflater = LayoutInflater.from(activity); // 获取到LayoutInflater的实例
        items = new ArrayList<IndustrytalentResumeInfo>();
    }

    /**
     * Appends without clearing, so replacing the list takes clear followed by addItems; neither
     * redraws the list view by itself.
     */
    public void addItems(List<IndustrytalentResumeInfo> l) {
        items.addAll(l);
    }

    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    public List<IndustrytalentResumeInfo> getItems() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ResumeViewHolder holder = null;
        // Only a freshly inflated row needs its views looked up. The six references go into a
        // ResumeViewHolder attached as the tag, and a recycled row brings that holder back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_industry_resume, null);
            holder = new ResumeViewHolder();
            holder.setNameTv((TextView) convertView.findViewById(R.id.item_industry_resume_name_tv));
            holder.setSexIv((ImageView) convertView.findViewById(R.id.item_industry_resume_sex_iv));
            holder.setSalaryTv((TextView) convertView.findViewById(R.id.item_industry_resume_salary_tv));
            holder.setAgeTv((TextView) convertView.findViewById(R.id.item_industry_resume_age_tv));
            holder.setAddressTv((TextView) convertView.findViewById(R.id.item_industry_resume_address_tv));
            holder.setPositionTv((TextView) convertView.findViewById(R.id.item_industry_resume_position_tv));
            convertView.setTag(holder);
        } else {
            holder = (ResumeViewHolder) convertView.getTag();
        }
        IndustrytalentResumeInfo info = items.get(position);
        holder.getNameTv().setText(info.getPperson());
        // Visibility is set on each bind, so the icon's state never depends on what the recycled
        // row had before.
        holder.getSexIv().setVisibility(View.VISIBLE);
        // Only the exact string 男 selects the man icon; any other value, including a blank one,
        // falls through to the women icon.
        if (info.getPsex().equals("男")) {
            holder.getSexIv().setImageResource(R.drawable.common_man);
        } else {
            holder.getSexIv().setImageResource(R.drawable.common_women);
        }
        holder.getSalaryTv().setText(info.getPjobmoneys());
        // The age view is filled from getInfos, so whatever text that field of the record holds
        // appears here as is.
        holder.getAgeTv().setText(info.getInfos());
        holder.getAddressTv().setText(info.getPjobaddress1());
        holder.getPositionTv().setText(info.getJtype());
        return convertView;
    }

    /**
     * Caches the six row views so that getView does not search the layout on every bind.
     */
    public class ResumeViewHolder {
        public TextView nameTv;
        public ImageView sexIv;
        public TextView salaryTv;
        public TextView ageTv;
        public TextView addressTv;
        public TextView positionTv;

        public TextView getNameTv() {
            return nameTv;
        }

        public void setNameTv(TextView nameTv) {
            this.nameTv = nameTv;
        }

        public ImageView getSexIv() {
            return sexIv;
        }

        public void setSexIv(ImageView sexIv) {
            this.sexIv = sexIv;
        }

        public TextView getSalaryTv() {
            return salaryTv;
        }

        public void setSalaryTv(TextView salaryTv) {
            this.salaryTv = salaryTv;
        }

        public TextView getAgeTv() {
            return ageTv;
        }

        public void setAgeTv(TextView ageTv) {
            this.ageTv = ageTv;
        }

        public TextView getAddressTv() {
            return addressTv;
        }

        public void setAddressTv(TextView addressTv) {
            this.addressTv = addressTv;
        }

        public TextView getPositionTv() {
            return positionTv;
        }

        public void setPositionTv(TextView positionTv) {
            this.positionTv = positionTv;
        }

    }
}
