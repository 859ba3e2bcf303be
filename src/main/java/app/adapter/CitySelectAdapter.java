/*
 * Backs a list of chosen regions. Each row shows a CityInfo name and a picture view that removes
 * the row when tapped. addCity applies a size cap and stops a level "3" entry and its level "2"
 * parent from sitting in the list together. Each removal posts the new count to the handler passed
 * to the constructor. addCity and clearCities do not call notifyDataSetChanged, so callers must
 * refresh the list after using them.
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
import com.quanolin.zpy.model.CityInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CitySelectAdapter extends BaseAdapter {
    public LayoutInflater inflater = null;
    public List<CityInfo> cities;
    public Activity activity = null;
    /**
     * Receives a message from removeListener after each removal, so it must be non-null before any
     * row is tapped.
     */
    public Handler handler;

    // 构造函数
    public CitySelectAdapter(Activity a, Handler handler) {
        inflater = LayoutInflater.from(a);
        activity = a;
        cities=new ArrayList<CityInfo>();

        this.handler = handler;
    }

    @Override
    public int getCount() {
        return cities.size();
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
     * Reuses the cached holder when convertView is recycled. The picture view's tag is set to the
     * current position on every bind, so removeListener removes the row now shown and not the one
     * the view was first built for.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CitySelectHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_register_jobseeker_position_select, null);

            holder = new CitySelectHolder();
            holder.setNameView((TextView)convertView.findViewById(R.id.item_register_jobseeker_position_select_tv));
            holder.setPicView((ImageView)convertView.findViewById(R.id.item_register_jobseeker_position_select_iv));

            convertView.setTag(holder);
        }
        else {
            holder = (CitySelectHolder)convertView.getTag();
        }

        CityInfo cityInfo= cities.get(position);
        holder.getNameView().setText(cityInfo.getName());

        holder.getPicView().setTag(position);
        holder.getPicView().setOnClickListener(removeListener);

        return convertView;
    }

    // 给ListView添加地区
    public void addCity(CityInfo city,int maxLength) {

        //如果是三级城市列表限制未存在父级二城市
        if (city.getLx().equals("3")){
            // For a level "3" entry, the method returns without adding if an entry with the same
            // class2 is already listed. Otherwise it drops any listed entry whose class2 equals
            // this entry's topid, which is its parent.
            for (int i=0;i<cities.size();i++){

                //如果列表包含的地区已经存在这个地区
                if (cities.get(i).getClass2().equals(city.getClass2())){
                    return;
                }

                //如果地区存在还移除父级地区列表
                if (cities.get(i).getClass2().equals(city.getTopid())){
                    cities.remove(i);
                }
            }
        }

        //如果是二级城市列表是否存在该二级城市
        if (city.getLx().equals("2")){
            // A level "2" entry is skipped if its class2 is already listed. Otherwise the iterator
            // removes every listed entry whose topid is this class2. For example, two children
            // with topid "A" are removed when a parent with class2 "A" is added.
            for(int i=0;i<cities.size();i++){
                if (cities.get(i).getClass2().equals(city.getClass2())){
                    return;
                }
            }

            //移除该二级城市下已选的子级地区
            Iterator<CityInfo> citys=cities.iterator();
            while (citys.hasNext()){
                if (citys.next().getTopid().equals(city.getClass2())){
                    citys.remove();
                }
            }
        }

        // The cap is checked after the removals above, so replacing children with their parent can
        // free room. At maxLength entries a toast is shown and nothing is added.
        if (cities.size() >= maxLength) {
            ToastUtil.show(activity, "最多只能选择" + maxLength+"个地区");
            return;
        }

        cities.add(city);
    }

    // 清空列表
    public void clearCities() {
        if (cities != null && cities.size() > 0) {
            cities.clear();
        }
    }

    // 获取所有地区
    public List<CityInfo> getCities() {
        return cities;
    }

    /**
     * Reads the row index from the tapped view's tag, removes that entry and refreshes the list.
     * It then sends what 112 with arg1 set to the number of entries left.
     */
    public View.OnClickListener removeListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            int index = (Integer)v.getTag();

            cities.remove(index);
            CitySelectAdapter.this.notifyDataSetChanged();

            // 发送消息到界面，通知已选数量
            Message msg = new Message();
            msg.what = 112;
            msg.arg1 = cities.size();
            handler.sendMessage(msg);
        }
    };

    /*
    * ViewHolder数据结构
    * */
    public class CitySelectHolder {
        public TextView nameView;
        public ImageView picView;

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
    }
}
