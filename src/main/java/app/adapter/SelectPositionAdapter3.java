/*
 * Shows job positions as list rows where exactly one row is marked with a round select icon.
 * addPositions appends items to the list without clearing it. getView fills name with count,
 * salary and requirements from each item, and compares the row's position with selectedPosition to
 * pick the icon. The owner changes the mark with setSelectedPosition and must refresh the list
 * view itself, since nothing here notifies it.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.ChatPositionSiluaoInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectPositionAdapter3 extends BaseAdapter {

    //存列表数据
    public List<ChatPositionSiluaoInfo> positions;

    //布局的工具
    public LayoutInflater inflater;

    //选中的item
    public int selectedPosition = 0;


    /**
     * 构造方法*/
    public SelectPositionAdapter3(Context context){
        inflater = LayoutInflater.from(context);
        positions = new ArrayList<ChatPositionSiluaoInfo>();
    }



    /**
     * 添加数据*/
    public void addPositions(List<ChatPositionSiluaoInfo> items){
        // Appends without clearing, so calling it twice with the same items shows them twice.
        positions.addAll(items);
    }


    /**
     * 获取数据*/
    public List<ChatPositionSiluaoInfo> getPositions(){
        return this.positions;
    }

    /**
     * 设置选中的view*/
    public void setSelectedPosition(int selectedPosition){
        // Only stores the index; rows change icon on the next getView, after the owner refreshes
        // the list.
        this.selectedPosition = selectedPosition;
    }



    @Override
    public int getCount() {
        // Row count follows the positions list.
        return positions.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the index, not the item; callers use getPositions().get(position).
        return position;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PositionHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_select_positions, null);
            holder = new PositionHolder();

            //图标
            holder.setIcon((ImageView) convertView.findViewById(R.id.item_select_position_iv));
            //名称
            holder.setNameText((TextView) convertView.findViewById(R.id.item_select_position_name_tv));
            //薪资
            holder.setMoneyText((TextView) convertView.findViewById(R.id.item_select_position_money_tv));
            //条件要求
            holder.setDescText((TextView) convertView.findViewById(R.id.item_select_position_tv1));

            // The holder is kept as the view's tag so recycled rows skip the four lookups.
            convertView.setTag(holder);
        }else{
            holder = (PositionHolder) convertView.getTag();
        }
        //填充数据
        ChatPositionSiluaoInfo positionInfo = positions.get(position);
        //名称
        String nameStr = positionInfo.getCjob() + "(" + positionInfo.getCcount() + ")";
        holder.getNameText().setText(nameStr);
        //薪资
        holder.getMoneyText().setText(positionInfo.getCmoney());
        //描述
        holder.getDescText().setText(positionInfo.getCjobinfos());

        //选中状态
        if(selectedPosition == position){
            //选中状态
            holder.getIcon().setImageResource(R.drawable.common_round_select);
        }else{
            //未选中状态
            holder.getIcon().setImageResource(R.drawable.common_round_noselect);
        }
        return convertView;
    }


    /**
     * Holds one row's icon and three text views for rebinding.
     */
    public class PositionHolder{
        public ImageView icon; //选中状态
        public TextView nameText; //名称
        public TextView moneyText; //薪资
        public TextView descText; //条件要求

        public ImageView getIcon() {
            return icon;
        }

        public void setIcon(ImageView icon) {
            this.icon = icon;
        }

        public TextView getNameText() {
            return nameText;
        }

        public void setNameText(TextView nameText) {
            this.nameText = nameText;
        }

        public TextView getMoneyText() {
            return moneyText;
        }

        public void setMoneyText(TextView moneyText) {
            this.moneyText = moneyText;
        }

        public TextView getDescText() {
            return descText;
        }

        public void setDescText(TextView descText) {
            this.descText = descText;
        }
    }

}
