/*
 * Lists recharge records with their title, amount, time and paid state. Tapping the status text of
 * an unpaid record, one whose status is "N", copies that record's fields and starts a QuickPay
 * payment, with the inner handler as the result receiver. The inner handler forwards code 106 to
 * the owner's handler as 111 and ignores every other code.
 */
package com.quanolin.zpy.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseXpenseTrackerInfo;
import com.quanolin.zpy.pay.QuickPay;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录
 */

public class MyEnterpriseXpenseTrackerLvAdapter extends BaseAdapter {

    @SuppressLint("UseSparseArrays")
    private LayoutInflater inflater = null;
    private Activity act = null;
    private Handler mHandler;
    /**
     * setList replaces this reference, so addSubList and clear then change the caller's list.
     */
    private List<EnterpriseXpenseTrackerInfo> list;
    /**
     * A new QuickPay is created on each payable click.
     */
    private QuickPay pay;
    /**
     * Copied from the last clicked record just before the payment starts.
     */
    private String orderId = "", orderType = "", orderMoney = "", orderTitle = "";
    private static final int SDK_PAY_FLAG = 1;

    public MyEnterpriseXpenseTrackerLvAdapter(Activity act, Handler mHandler) {

        this.inflater = LayoutInflater.from(act);
        this.act = act;
        list = new ArrayList<EnterpriseXpenseTrackerInfo>();
        this.mHandler = mHandler;
    }

    public void addSubList(List<EnterpriseXpenseTrackerInfo> sublist) {

        list.addAll(sublist);
    }

    public void clear() {

        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    public List<EnterpriseXpenseTrackerInfo> getList() {

        return list;
    }

    public void setList(List<EnterpriseXpenseTrackerInfo> list) {

        this.list = list;
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_xpense_tracker, null);
            holder = new Holder();
            holder.name_tv = (TextView) convertView.findViewById(R.id.item_xpense_tracker_name_tv);
            holder.state_tv = (TextView) convertView.findViewById(R.id.item_xpense_tracker_state_tv);
            holder.money_tv = (TextView) convertView.findViewById(R.id.item_xpense_tracker_money_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.item_xpense_tracker_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        EnterpriseXpenseTrackerInfo info = list.get(position);

        holder.name_tv.setText(info.getStitle());
        // Any status other than "N" is shown as paid.
        if (info.getSstatus().equals("N")) {
            holder.state_tv.setText("未支付，点击支付");
        } else {
            holder.state_tv.setText("已支付");
        }
        // Price and date are shown as returned, with only a label and the currency unit added.
        holder.money_tv.setText("充值金额: " + info.getNrpice() + "元");
        holder.time_tv.setText("充值时间: " + info.getDcreate_date());

        // Every row's status text gets the listener, paid ones included. The click handler filters
        // by status.
        holder.state_tv.setTag(position);
        holder.state_tv.setOnClickListener(onclick);

        return convertView;
    }

    View.OnClickListener onclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.item_xpense_tracker_state_tv:

                    // Reads the record by the position stored in the tag, so the fields match the
                    // tapped row even in a recycled view.
                    orderId = list.get((int) v.getTag()).getSinfo1();
                    orderType = list.get((int) v.getTag()).getSstatus();
                    orderMoney = list.get((int) v.getTag()).getNrpice();
                    orderTitle = list.get((int) v.getTag()).getStitle();

                    // Only unpaid records start a payment. A tap on a paid row does nothing.
                    if (orderType.equals("N")) {
                        pay = new QuickPay(act, handler, "账户充值");
                        pay.pay(orderMoney, orderTitle, "该测试商品的详细描述", orderId);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives QuickPay's messages on the looper of the thread that built the adapter. Exceptions
     * are only logged.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 106:
                        mHandler.sendEmptyMessage(111);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };


    public class Holder {
        private TextView name_tv, state_tv, money_tv, time_tv;
    }


}
