package app.imagepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.util.GlideUtils;

import com.quanolin.zpy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择页面的图片网格适配器
 */
public class ImageGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<String> imageNames;// 图片文件名（目录为空时是完整路径）
    private int layoutId;// 网格项布局
    private String dirPath;// 图片所在目录
    private List<String> selectedImages = new ArrayList<String>();// 已选择的图片

    public ImageGridAdapter(Context context, List<String> imageNames, int layoutId, String dirPath) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageNames = imageNames;
        this.layoutId = layoutId;
        this.dirPath = dirPath;
    }

    @Override
    public int getCount() {
        return imageNames.size();
    }

    @Override
    public Object getItem(int position) {
        return imageNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
        }
        final ImageView imageView = (ImageView) convertView.findViewById(R.id.id_item_image);
        final ImageButton selectButton = (ImageButton) convertView.findViewById(R.id.id_item_select);
        // 目录为空时文件名即完整路径
        final String path = dirPath == null || dirPath.equals("") ? imageNames.get(position)
                : dirPath + File.separator + imageNames.get(position);
        GlideUtils.loadImage(context, path, imageView);
        showSelected(selectButton, selectedImages.contains(path));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击切换选择状态
                if (selectedImages.contains(path)) {
                    selectedImages.remove(path);
                } else {
                    selectedImages.add(path);
                }
                showSelected(selectButton, selectedImages.contains(path));
            }
        });
        return convertView;
    }

    private void showSelected(ImageButton selectButton, boolean selected) {
        selectButton.setImageResource(selected ? R.drawable.common_select : R.drawable.common_noselect);
    }
}
