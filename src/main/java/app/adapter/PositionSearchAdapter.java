/*
 * Shows job search results. Each row has a job name cut at 12 characters, education, experience,
 * location, company area, refresh time, salary, and three badges switched on by "Y" flags.
 * addItems appends to the kept list, so successive loads pile up until clear is called, and
 * neither method redraws on its own.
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
import com.quanolin.zpy.model.PositionSearchInfo;

import java.util.ArrayList;
import java.util.List;

public class PositionSearchAdapter extends BaseAdapter {

    private List<PositionSearchInfo> items;
    private LayoutInflater inflater = null;

    public PositionSearchAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        items = new ArrayList<PositionSearchInfo>();
    }

    /**
     * Appends without clearing; call clear first to replace the results.
     */
    public void addItems(List<PositionSearchInfo> items) {
        this.items.addAll(items);
    }


    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    /**
     * Returns the live backing list, so edits made through it change the rows shown.
     */
    public List<PositionSearchInfo> getItems() {
        return items;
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
            arg1 = inflater.inflate(R.layout.item_position_search, null);
            holder = new ViewHolder();
            holder.name = (TextView) arg1.findViewById(R.id.item_position_search_name_tvs);
            holder.jiIcon = (ImageView) arg1.findViewById(R.id.item_position_search_ji_iv);
            holder.jingIcon = (ImageView) arg1.findViewById(R.id.item_position_search_jing_iv);
            holder.dingIcon = (ImageView) arg1.findViewById(R.id.item_position_search_ding_iv);
            holder.education = (TextView) arg1.findViewById(R.id.item_position_search_education_tv);
            holder.experience = (TextView) arg1.findViewById(R.id.item_position_search_experience_tv);
            holder.address = (TextView) arg1.findViewById(R.id.item_position_search_address_tv);
            holder.companyAddress = (TextView) arg1.findViewById(R.id.item_position_search_compant_address_tv);
            holder.time = (TextView) arg1.findViewById(R.id.item_position_search_time_tv);
            holder.money = (TextView) arg1.findViewById(R.id.item_position_search_moneys_tv);
            arg1.setTag(holder);
        } else {
            holder = (ViewHolder) arg1.getTag();
        }
        PositionSearchInfo info = items.get(arg0);
        // A name of 12 or more characters becomes its first 12 plus "...". A 15-character name
        // shows 12 characters and the ellipsis, a name of exactly 12 also gets the ellipsis, and
        // shorter names show as they are.
        if (info.getCjob().length()>=12) {
            String subName = info.getCjob().substring(0,12);
            holder.name.setText(subName+"...");
        }else{
            holder.name.setText(info.getCjob());
        }
        holder.education.setText(info.getCeducations());
        holder.experience.setText(info.getCexpryears());
        holder.address.setText(info.getCaddress());
        holder.companyAddress.setText(info.getCcidname());
        holder.time.setText(info.getCrefresh_txt());
        holder.money.setText(info.getMoneys());
        // Each badge needs its flag to equal exactly "Y", and a null flag throws. The else
        // branches matter because rows are recycled: without them, a reused row would keep a badge
        // from the item it showed before.
        if (info.getCfocus().equals("Y")) {
            holder.jiIcon.setVisibility(View.VISIBLE);
        } else {
            holder.jiIcon.setVisibility(View.GONE);
        }
        if (info.getJztype().equals("Y")) {
            holder.jingIcon.setVisibility(View.VISIBLE);
        } else {
            holder.jingIcon.setVisibility(View.GONE);
        }
        if (info.getZdtype().equals("Y")) {
            holder.dingIcon.setVisibility(View.VISIBLE);
        } else {
            holder.dingIcon.setVisibility(View.GONE);
        }
        return arg1;
    }

    class ViewHolder {
        private TextView name;//名字超过12个字符时截断
        private ImageView jiIcon;//急聘图标
        private ImageView jingIcon;//精图标
        private ImageView dingIcon;//顶图标
        private TextView education;//学历要求
        private TextView experience;//职位经验
        private TextView address;//职位地址
        private TextView companyAddress;//企业地址
        private TextView time;//职位时间
        private TextView money;//职位薪水
    }

}
