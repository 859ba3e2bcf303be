/*
 * Shows a list of plain strings, coloring the row at selectedPosition with the tone color and the
 * rest with the three color. addItems replaces the current content, since it clears the list
 * before adding. The Activity is kept to resolve colors during getView. The owner must refresh the
 * list view after changing data or selection.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;

import java.util.ArrayList;
import java.util.List;

public class TextListAdapter extends BaseAdapter {

    //存列表数据
    public List<String> items;
    //xml文件转view对象的工具
    public LayoutInflater inflater = null;
    //对应的activity
    public Activity activity = null;

    //选中的位置
    public int selectedPosition = 0;


    /**
     * 构造函数*/
    public TextListAdapter(Activity com) {
        inflater = LayoutInflater.from(com);
        activity = com;
        //创建集合对象
        items = new ArrayList<String>();
    }


    /**
     * 添加数据*/
    public void addItems(List<String> items){
        //先清空数据
        clearItems();
        // Clearing first makes this a replace; adding ["a", "b"] to a list holding ["x"] leaves
        // ["a", "b"].
        this.items.addAll(items);
    }

    /**
     * 删除(清空)数据*/
    public void clearItems() {
        // Clears in place, so the list returned by getItems is emptied too.
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }


    /**
     * 获取添加的数据*/
    public List<String> getItems(){
        return items;
    }


    /**
     * 设置选中的view*/
    public void setSelectedPosition(int position){
        // Only stores the index; colors change on the next getView after a refresh.
        this.selectedPosition = position;
    }


    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the index rather than the string; callers use getItems().get(position).
        return position;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_kaitonghuiyuan, null);
            holder = new TextHolder();

            holder.setTextView((TextView) convertView.findViewById(R.id.item_kaitonghuituan_tv));

            // The holder rides on the view's tag so recycled rows skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
        }
        String item = this.items.get(position);
        //填充数据
        holder.getTextView().setText(item);
        // Both branches set a color, so a recycled row never keeps the previous row's selected
        // color.
        if(selectedPosition == position){
            //选中状态
            holder.getTextView().setTextColor(this.activity.getResources().getColor(R.color.common_tone));
        }else{
            //普通状态
            holder.getTextView().setTextColor(this.activity.getResources().getColor(R.color.common_three));
        }

        return convertView;
    }

    /**
     * Holds the single TextView of a row.
     */
    public class TextHolder{
        public TextView textView;

        public TextView getTextView() {
            return textView;
        }

        public void setTextView(TextView textView) {
            this.textView = textView;
        }
    }
}
