package app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.R;

import java.util.Arrays;
import java.util.List;

/**
 * 微招聘背景颜色Adapter
 */
public class ColorAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    // 颜色名称（与服务器保存的值相同）及对应色值
    private List<String> colorNames = Arrays.asList("蓝色", "橙色", "黑色", "绿色", "粉色", "紫色", "红色", "黄色");
    private String[] colorValues = {"#2196F3", "#FF9800", "#333333", "#4CAF50", "#F48FB1", "#9C27B0", "#F44336", "#FFEB3B"};
    private int selectedIndex = 0;

    public ColorAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
    }

    public List getColorNames() {
        return colorNames;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return colorNames.size();
    }

    @Override
    public Object getItem(int position) {
        return colorNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_color, null);
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.item_color_name_tv);
        ImageView selectedView = (ImageView) convertView.findViewById(R.id.item_color_select_iv);
        nameView.setText(colorNames.get(position));
        nameView.setBackgroundColor(Color.parseColor(colorValues[position]));
        selectedView.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
