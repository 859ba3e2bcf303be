/*
 * Feeds a ListView with precision-marketing rows, each showing a job name, a run status and three
 * amounts (click price, budget, settled). Data comes in two ways: addItems empties the backing
 * list and refills it, and setList swaps in the caller's list by reference. getView then reads the
 * entry at a position and fills either a new row view or a recycled one through the Holder cached
 * in the view's tag.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterprisePrecisionMarketingInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 精准营销Adapter
 */
public class PrecisionMarketingAdapter extends BaseAdapter {

    /**
     * Built once from the Activity in the constructor and reused for every row inflated in
     * getView.
     */
    private LayoutInflater inflater = null;
    private Activity act = null;
    //加载数据
    private List<EnterprisePrecisionMarketingInfo> list;



    public PrecisionMarketingAdapter(Activity act) {
        inflater = LayoutInflater.from(act);
        this.act = act;
        list = new ArrayList<>();
    }

    public List<EnterprisePrecisionMarketingInfo> getItems() {
        return list;
    }

    /**
     * The adapter keeps the caller's list object itself, so later clear or addItems calls change
     * that same list.
     */
    public void setList(List<EnterprisePrecisionMarketingInfo> list) {
        this.list = list;
    }

    /**
     * Replaces rather than appends, because clear() runs first: a call with three items and then a
     * call with two leaves two rows. Nothing here calls notifyDataSetChanged, so the caller must
     * do that for the ListView to redraw.
     */
    public void addItems(List<EnterprisePrecisionMarketingInfo> sublist) {

        //先清空在添加
        clear();
        list.addAll(sublist);
    }



    /**
     * 删除List里面的内容
     */
    public void clear() {
        // The null check keeps clear from failing after setList(null); an empty list is skipped
        // because there is nothing to remove.
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the row's info object. Callers who want
        // the data must index getItems() themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        // With no recycled view, a new row is inflated and its five TextViews are looked up once
        // and cached in a Holder set as the tag. A recycled view reuses that Holder and skips
        // findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_precision_marketing, null);
            holder = new Holder();
            holder.name_tv= (TextView) convertView.findViewById(R.id.item_precision_marketig_name_tv);
            holder.state_tv= (TextView) convertView.findViewById(R.id.item_precision_marketig_state_tv);
            holder.tv1 = (TextView) convertView.findViewById(R.id.item_precision_marketig_tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.item_precision_marketig_tv2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.item_precision_marketig_tv3);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Every field is rewritten on each call because a recycled view still carries the previous
        // row's text.
        EnterprisePrecisionMarketingInfo info = list.get(position);

        holder.name_tv.setText(info.getSjob_name());//职位名称
        holder.state_tv.setText(info.getSstatu());//运行状态

        holder.tv1.setText(info.getNclick_price());//点击单价
        holder.tv2.setText(info.getNbudget());//预算
        holder.tv3.setText(info.getNpay_price());//已结算

        return convertView;
    }

    //构建Holder给对象实例化
    public class Holder {

        private TextView name_tv,state_tv,tv1,tv2,tv3;//职位名称，运行状态，点击单价，预算，已结算

    }
}
