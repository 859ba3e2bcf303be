package app.imagepicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.util.GlideUtils;

import com.quanolin.zpy.R;

import java.util.List;

/**
 * 图片选择页面的文件夹弹出框
 */
public class DirPopupWindow extends PopupWindow {

    /**
     * 选择文件夹的回调
     */
    public interface OnDirSelectedListener {
        void onDirSelected(ImageDirInfo dirInfo);
    }

    private List<ImageDirInfo> dirInfos;
    private OnDirSelectedListener dirSelectedListener;

    public DirPopupWindow(int width, int height, List<ImageDirInfo> dirInfos, View contentView) {
        super(contentView, width, height, true);
        this.dirInfos = dirInfos;
        setOutsideTouchable(true);
        ListView listView = (ListView) contentView.findViewById(R.id.id_list_dir);
        listView.setAdapter(new DirAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dirSelectedListener != null) {
                    dirSelectedListener.onDirSelected(DirPopupWindow.this.dirInfos.get(position));
                }
            }
        });
    }

    public void setOnDirSelectedListener(OnDirSelectedListener listener) {
        this.dirSelectedListener = listener;
    }

    /**
     * 文件夹列表适配器
     */
    private class DirAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dirInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return dirInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_dir_item, parent, false);
            }
            ImageDirInfo info = dirInfos.get(position);
            GlideUtils.loadImage(parent.getContext(), info.getFirstImagePath(),
                    (ImageView) convertView.findViewById(R.id.id_dir_item_image));
            ((TextView) convertView.findViewById(R.id.id_dir_item_name)).setText(info.getName());
            ((TextView) convertView.findViewById(R.id.id_dir_item_count)).setText(info.getCount() + "张");
            return convertView;
        }
    }
}
