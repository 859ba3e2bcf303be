/*
 * Shows home-page job categories. Each row has a title, a category picture, an expand toggle and a
 * grid of sub-items fed by HomeNavigationAdapter2. expandStates holds one flag per category: a
 * collapsed row's grid gets at most the first 12 sub-items, and an expanded row gets all of them.
 * Tapping the toggle flips the flag and rebinds the list. Tapping a grid cell opens a search
 * screen chosen by the session's user type and passes the cell's name as "search_title".
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.AppSession;

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.PositionSearchActivity;
import com.quanolin.zpy.activity.ResumeSearchActivity;
import com.quanolin.zpy.model.HomeNavigationInfo;
import com.quanolin.zpy.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页职位分类
 */
public class HomeNavigationAdapter extends BaseAdapter {
    public LayoutInflater inflater = null;
    public List<HomeNavigationInfo> navigations;
    /**
     * Filled with one false per category in the constructor and read by position in getView. The
     * list passed in must therefore not grow after construction.
     */
    public List<Boolean> expandStates;
    public Activity activity = null;

    // 构造函数
    public HomeNavigationAdapter(Activity a, List<HomeNavigationInfo> items) {
        inflater = LayoutInflater.from(a);
        navigations = new ArrayList<HomeNavigationInfo>();
        activity = a;
        // navigations now refers to the caller's list, replacing the empty list created above.
        navigations = items;
        expandStates=new ArrayList<Boolean>();

        for (int i=0;i<navigations.size();i++){
            expandStates.add(false);
        }
    }

    @Override
    public int getCount() {
        return navigations.size();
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
     * Reuses the cached holder for recycled rows. A new grid adapter is then built on every bind
     * from the current expand flag, so toggling a row only needs notifyDataSetChanged.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeNavigationHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_navigation, null);
            holder = new HomeNavigationHolder();
            holder.setNameView((TextView)convertView.findViewById(R.id.item_home_navigation_name_tv));
            holder.setPicView((ImageView)convertView.findViewById(R.id.item_home_navigation_pic_iv));
            holder.setMoreLayout((LinearLayout)convertView.findViewById(R.id.item_home_navigation_more_ll));
            holder.setMoreIcon((ImageView)convertView.findViewById(R.id.item_home_navigation_more_iv));
            holder.setGridView((MyGridView)convertView.findViewById(R.id.item_home_navigation_list_gv));
            convertView.setTag(holder);
        }
        else {
            holder = (HomeNavigationHolder)convertView.getTag();
        }

        HomeNavigationInfo model = navigations.get(position);
        holder.getNameView().setText(model.getNav());
        // The toggle carries its row index in its tag for checkListener.
        holder.getMoreLayout().setTag(position);
        holder.getMoreLayout().setOnClickListener(checkListener);

        HomeNavigationAdapter2 adapter=null;

        if (expandStates.get(position)){
            holder.getMoreIcon().setImageResource(R.drawable.common_top_gray);
            adapter=new HomeNavigationAdapter2(activity,model.getLists());
        }
        else {
            holder.getMoreIcon().setImageResource(R.drawable.common_bootom_gray);

            // A collapsed row with 20 sub-items shows subList(0,12), which is 12 cells; expanded,
            // it shows all 20. A row with 12 or fewer sub-items shows the same cells either way.
            if (model.getLists().size()>12){
                adapter=new HomeNavigationAdapter2(activity,model.getLists().subList(0,12));
            }
            else{
                adapter=new HomeNavigationAdapter2(activity,model.getLists());
            }
        }

        holder.getGridView().setAdapter(adapter);
        // The grid's tag carries the category index so itemClickListener can find its sub-item
        // list. Because the trimmed list starts at index 0, a cell's position is also its index in
        // the full list.
        holder.getGridView().setTag(position);
        holder.getGridView().setOnItemClickListener(itemClickListener);

        // The picture is chosen by exact title. A title outside these six sets no image, so the
        // view keeps whatever image it already had.
        switch (model.getNav()) {
            case "专业职位":
                holder.getPicView().setImageResource(R.drawable.index_specialty_occupation);
                break;
            case "业务职位":
                holder.getPicView().setImageResource(R.drawable.index_business_position);
                break;
            case "基层蓝领":
                holder.getPicView().setImageResource(R.drawable.index_basicleve);
                break;
            case "技术职位":
                holder.getPicView().setImageResource(R.drawable.index_technical_position);
                break;
            case "管理职位":
                holder.getPicView().setImageResource(R.drawable.index_managerial_position);
                break;
            case "通用职位":
                holder.getPicView().setImageResource(R.drawable.index_general_position);
                break;
        }

        return convertView;
    }

    // 列表项点击事件
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tag set on the grid in getView gives the category. The position argument indexes
            // into that category's sub-items.
            int currentIndex=(int)parent.getTag();

            // 创建意图
            Intent intent;

            // 判断用户类型
            if (AppSession.currentUser != null && AppSession.userType==2) {
                // Only a logged-in user with userType 2 goes to ResumeSearchActivity. Every other
                // case, including no current user, goes to PositionSearchActivity.
                intent = new Intent(activity, ResumeSearchActivity.class);
                Log.v("****","ResumeSearchActivity-------------");
            }
            else {
                intent = new Intent(activity, PositionSearchActivity.class);
            }

            // 获取参数
            intent.putExtra("search_title", navigations.get(currentIndex).getLists().get(position).getName());
            activity.startActivity(intent);
        }
    };

    // 点击事件
    public View.OnClickListener checkListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int currentIndex=(int)v.getTag();
            // Flips the flag. notifyDataSetChanged then makes getView switch the arrow icon and
            // rebuild the grid with the full or trimmed list.
            expandStates.set(currentIndex,!expandStates.get(currentIndex));
            notifyDataSetChanged();

        }
    };

    /*
    * ViewHolder数据结构
    * */
    public class HomeNavigationHolder {
        /**
         * Views of one category row, looked up once at inflation and kept in the row's tag.
         */
        public TextView nameView;
        public ImageView picView;
        public LinearLayout moreLayout;
        public ImageView moreIcon;
        public MyGridView gridView;

        public TextView getNameView() {
            return nameView;
        }
        public void setNameView(TextView nameView) {
            this.nameView = nameView;
        }
        public ImageView getPicView() {
            return picView;
        }
        public void setPicView(ImageView picView) {
            this.picView = picView;
        }
        public LinearLayout getMoreLayout() {
            return moreLayout;
        }
        public void setMoreLayout(LinearLayout moreLayout) {
            this.moreLayout = moreLayout;
        }
        public ImageView getMoreIcon() {
            return moreIcon;
        }
        public void setMoreIcon(ImageView moreIcon) {
            this.moreIcon = moreIcon;
        }
        public MyGridView getGridView() {
            return gridView;
        }
        public void setGridView(MyGridView gridView) {
            this.gridView = gridView;
        }
    }
}
