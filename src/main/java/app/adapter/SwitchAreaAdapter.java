/*
 * Shows area names as list rows, with at most one row drawn as selected through a different
 * background and text color. addList appends, clearList empties, and selectedPosition decides
 * which row getView draws as selected. The Activity is kept to resolve color resources while
 * binding. Nothing here notifies the list view, so the owner must refresh it after changing data
 * or selection.
 */
package app.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.SwitchAreaInfo;

import java.util.ArrayList;
import java.util.List;

public class SwitchAreaAdapter extends BaseAdapter {

    //存列表数据
    public List<SwitchAreaInfo> areas;

    //xml文件转换成view对象的工具
    public LayoutInflater inflater = null;
    //对应的Activity对象
    public Activity activity = null;

    //选中的位置
    public int selectedPosition = -1;


    /**
     * 构造方法*/
    public SwitchAreaAdapter(Activity com){
        inflater = LayoutInflater.from(com);
        // Kept to look up color resources in getView.
        activity = com;
        areas = new ArrayList<SwitchAreaInfo>();
    }


    /**
     * 添加数据*/
    public void addList(List<SwitchAreaInfo> items){
        // Appends without clearing; the owner calls clearList first to replace the data.
        areas.addAll(items);
    }

    /**
     * 删除(清空)数据*/
    public void clearList() {
        // Empties the list in place, so references from getList see it empty too.
        if (areas != null && areas.size() > 0) {
            areas.clear();
        }
    }

    /**
     * 获取数据*/
    public List<SwitchAreaInfo> getList(){
        return areas;
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index; the highlight moves on the next getView pass after a refresh.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return areas.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the index rather than the area; callers use getList().get(position).
        return position;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_switching_area, null);
            holder = new AreaHolder();

            //名称
            holder.setNameText((TextView) convertView.findViewById(R.id.switching_area_name_tv));
            //item布局
            holder.setContainer((LinearLayout) convertView.findViewById(R.id.switching_area_ll));

            // The holder is saved as the tag so recycled rows reuse the looked-up views.
            convertView.setTag(holder);
        }else{
            holder = (AreaHolder) convertView.getTag();
        }
        //填充数据
        SwitchAreaInfo area = areas.get(position);
        //名称
        holder.getNameText().setText(area.getSitecity());
        Log.i("测试ssssss", area.getSitecity());

        // Both branches set background and text color, so a recycled view always loses the
        // previous row's highlight.
        if(selectedPosition == position){
            //选中
            holder.getContainer().setBackgroundResource(R.drawable.common_corners_2_solid_common_white_stroke_common_tone_1);
            // The selected row uses the tone color with the matching stroke background; the other
            // rows use the six color.
            holder.getNameText().setTextColor(activity.getResources().getColor(R.color.common_tone));
        }else{
            //未选中
            holder.getContainer().setBackgroundResource(R.drawable.common_corners_2_solid_common_white_stroke_common_esix_1);
            holder.getNameText().setTextColor(activity.getResources().getColor(R.color.common_six));

        }

        return convertView;
    }


    /**
     * Holds the name text and the row container whose background marks the selection.
     */
    public class AreaHolder{
        public TextView nameText; //名称
        public LinearLayout container; //item布局

        public TextView getNameText() {
            return nameText;
        }

        public void setNameText(TextView nameText) {
            this.nameText = nameText;
        }

        public LinearLayout getContainer() {
            return container;
        }

        public void setContainer(LinearLayout container) {
            this.container = container;
        }
    }
}
