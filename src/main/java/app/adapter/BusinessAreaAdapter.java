/*
 * Keeps the business areas the user has picked and shows each as a row with a name and a delete
 * icon. It holds at most three picks and no two with the same name. Callers add picks through
 * addItem, read them through getSelectedItems and must call notifyDataSetChanged themselves,
 * because addItem does not refresh the view. Tapping a row's icon removes that entry, refreshes
 * the list and reports the remaining count to the handler given at construction.
 */
package app.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ToastUtil;
import com.quanolin.zpy.R;
import com.quanolin.zpy.model.RegisterOptionBusinessareaInfo;

import java.util.ArrayList;
import java.util.List;

public class BusinessAreaAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;

    private Activity activity = null;

    /**
     * Receives a message with what set to 112 and arg1 set to the number of picks left after each
     * delete.
     */
    private Handler handler;

    /**
     * 存储已选择的项
     */
    private List<RegisterOptionBusinessareaInfo> items;

    public BusinessAreaAdapter(Activity activity, Handler handler) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        items = new ArrayList<RegisterOptionBusinessareaInfo>();
        this.handler = handler;
    }

    /**
     * 添加已选项
     *
     * @param info 已选项
     */
    public void addItem(RegisterOptionBusinessareaInfo info){
        // A fourth pick is dropped with no toast; once three items are stored, any info returns
        // here, new or repeated.
        if(items.size()>=3){
            return;
        }

        // Duplicates are judged by getIname alone, so two infos with the same name but different
        // other fields count as one.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getIname().equals(info.getIname())){
                ToastUtil.showToast(activity,"无法重复选择");
                return;
            }
        }
        items.add(info);
    }

    /**
     * 清除已选项
     */
    public void clearItems() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    /**
     * 获取已选择的项
     *
     * @return List
     */
    public List<RegisterOptionBusinessareaInfo> getSelectedItems() {
        // Returns the live list, so a caller that edits it changes the rows directly.
        return this.items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return index;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        BusinessAreaHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_register_jobseeker_position_select, null);
            holder = new BusinessAreaHolder();
            holder.setNameView((TextView) view.findViewById(R.id.item_register_jobseeker_position_select_tv));
            holder.setIconView((ImageView) view.findViewById(R.id.item_register_jobseeker_position_select_iv));
            view.setTag(holder);
        } else {
            holder = (BusinessAreaHolder) view.getTag();
        }
        RegisterOptionBusinessareaInfo item = items.get(index);
        holder.getNameView().setText(item.getIname());
        // The icon carries its row position so the shared listener knows which entry to remove. It
        // is set again on each bind because a recycled view still holds the tag of its previous
        // row.
        holder.getIconView().setTag(index);
        holder.getIconView().setOnClickListener(deleteListener);
        return view;
    }

    /**
     * 删除按钮的单击事件监听器
     */
    private View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unboxing the tag to a primitive int makes the next call use List.remove(int), which
            // removes by position instead of searching for an equal Integer.
            int index = (int) v.getTag();
            items.remove(index);
            notifyDataSetChanged();
            Message msg = new Message();
            msg.what = 112;
            // The count is read after the removal, so deleting one of three picks sends 2.
            msg.arg1 = items.size();
            handler.sendMessage(msg);
        }
    };

    /**
     * 视图容器类
     */
    class BusinessAreaHolder {
        private TextView nameView;

        private ImageView iconView;

        public TextView getNameView() {
            return nameView;
        }

        public void setNameView(TextView nameView) {
            this.nameView = nameView;
        }

        public ImageView getIconView() {
            return iconView;
        }

        public void setIconView(ImageView iconView) {
            this.iconView = iconView;
        }
    }

}
