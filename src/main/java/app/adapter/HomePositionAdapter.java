/*
 * Lists home-page job positions, one row per HomePositionInfo, showing title, salary, education,
 * experience, address and city. addPositions replaces the whole content rather than appending.
 * Neither it nor clearPositions refreshes the view, so callers call notifyDataSetChanged
 * afterwards. getPositions returns the same list the adapter draws from, so changes made through
 * it appear on the next refresh.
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
 * 首页职位列表
 */
public class HomePositionAdapter extends BaseAdapter {
    public LayoutInflater inflater = null;
    /**
     * Backs both getCount and getView, and starts empty, so the list shows no rows until
     * addPositions is called.
     */
    public List<HomePositionInfo> positions;

    // 构造函数
    public HomePositionAdapter(Activity a) {
        inflater = LayoutInflater.from(a);
        positions = new ArrayList<HomePositionInfo>();
    }

    @Override
    public int getCount() {
        return positions.size();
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
     * On first use this inflates the row and caches its six text views in a holder stored as the
     * view's tag; recycled rows reuse that holder. All six fields are rewritten on every bind, so
     * no text carries over from the row the view showed before.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomePositionHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_looking_forwork_lv, null);
            holder = new HomePositionHolder();
            holder.setNameView((TextView)convertView.findViewById(R.id.item_looking_forword_name_tv));
            holder.setSalaryView((TextView)convertView.findViewById(R.id.item_looking_forword_salary_tv));
            holder.setEducationView((TextView)convertView.findViewById(R.id.item_looking_forword_education_tv));
            holder.setExperienceView((TextView)convertView.findViewById(R.id.item_looking_forword_experience_tv));
            holder.setAddressView((TextView)convertView.findViewById(R.id.item_looking_forword_address_tv));
            holder.setCityView((TextView)convertView.findViewById(R.id.item_looking_forword_addresss_tv));
            convertView.setTag(holder);
        }
        else {
            holder = (HomePositionHolder)convertView.getTag();
        }

        HomePositionInfo model = positions.get(position);
        holder.getNameView().setText(model.getCjob());
        holder.getSalaryView().setText(model.getMoney());
        holder.getEducationView().setText(model.getCeducations());
        holder.getExperienceView().setText(model.getCexpryears());
        holder.getAddressView().setText(model.getCaddress());
        holder.getCityView().setText(model.getCcidname());

        return convertView;
    }

    // 替换列表数据
    public void addPositions(List<HomePositionInfo> items) {
        // Clears first, then adds. Calling this with 5 items after 10 were shown leaves exactly 5
        // rows.
        clearPositions();
        positions.addAll(items);
    }

    // 清空列表
    public void clearPositions() {
        // Clearing is skipped when the list is already empty, which gives the same result.
        if (positions != null && positions.size() > 0) {
            positions.clear();
        }
    }

    // 获取所有职位
    public List<HomePositionInfo> getPositions() {
        return positions;
    }

    /*
    * ViewHolder数据结构
    * */
    public class HomePositionHolder {
        /**
         * Views of one position row, found once at inflation and kept in the row's tag.
         */
        public TextView nameView;
        public TextView salaryView;
        public TextView educationView;
        public TextView experienceView;
        public TextView addressView;
        public TextView cityView;

        public TextView getNameView() {
            return nameView;
        }
        public void setNameView(TextView nameView) {
            this.nameView = nameView;
        }
        public TextView getSalaryView() {
            return salaryView;
        }
        public void setSalaryView(TextView salaryView) {
            this.salaryView = salaryView;
        }
        public TextView getEducationView() {
            return educationView;
        }
        public void setEducationView(TextView educationView) {
            this.educationView = educationView;
        }
        public TextView getExperienceView() {
            return experienceView;
        }
        public void setExperienceView(TextView experienceView) {
            this.experienceView = experienceView;
        }
        public TextView getAddressView() {
            return addressView;
        }
        public void setAddressView(TextView addressView) {
            this.addressView = addressView;
        }
        public TextView getCityView() {
            return cityView;
        }
        public void setCityView(TextView cityView) {
            this.cityView = cityView;
        }
    }
}
