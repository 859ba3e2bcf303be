/*
 * Shows position type names as one-line list rows, using a list passed in at construction. The
 * list is held by reference rather than copied, so changes the caller makes to it appear once the
 * owner refreshes the list view. getView inflates the row layout only when no recycled view is
 * given, keeps its TextView in a holder stored as the view's tag, and sets the row text from the
 * item's jtype value.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.AccordingtothePositionInfo;

import java.util.List;

public class PositionNavAdapter extends BaseAdapter {

    //存职位类型列表
    public List<AccordingtothePositionInfo> positions;
    //按照职位导航条xml文件转view对象的工具
    public LayoutInflater inflater = null;


    /**
     * 构造函数*/
    public PositionNavAdapter(Activity context, List<AccordingtothePositionInfo> positions) {
        inflater = LayoutInflater.from(context);
        // The caller's list is kept as is; a null list would make getCount fail.
        this.positions = positions;
    }


    /**
     * 获取职位类型*/
    public List<AccordingtothePositionInfo> getPositions(){
        return this.positions;
    }

    @Override
    public int getCount() {
        return this.positions.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the index rather than the item; callers use getPositions().get(position) for the
        // data.
        return position;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_position_navagation, null);
            holder = new NavHolder();

            holder.setTextView((TextView) convertView.findViewById(R.id.item_position_navagation_tv));

            // The holder rides on the view's tag so a recycled row can be rebound without another
            // findViewById.
            convertView.setTag(holder);
        } else {
            holder = (NavHolder) convertView.getTag();
        }
        //填充数据
        AccordingtothePositionInfo item = positions.get(position);
        // Each bind overwrites the text, so a recycled row never shows the previous item's type.
        holder.getTextView().setText(item.getJtype());

        return convertView;
    }


    public class NavHolder{
        public TextView textView;

        public TextView getTextView() {
            return textView;
        }

        public void setTextView(TextView textView) {
            this.textView = textView;
        }
    }
}
