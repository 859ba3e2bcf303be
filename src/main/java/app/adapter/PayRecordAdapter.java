/*
 * Lists membership payment records and lets the user pay an unpaid one by tapping its status text.
 * addRecords appends records and clearRecords empties them; neither refreshes the view. A tap on a
 * row with status "N" reads that record's order number, price, title and pay type. For the 支付宝
 * type it starts PayHelper when an app for the alipays scheme is installed, and for the 微信 type it
 * opens MyCommonWxPayActivity. PayHelper reports back through payHandler, which turns message 106
 * into message 111 on the handler given to the constructor.
 */
package app.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.pay.PayHelper;
import app.util.ToastUtil;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.MyCommonWxPayActivity;
import com.quanolin.zpy.model.KaitonghuiyuanJiluActivityInfos;

import java.util.ArrayList;
import java.util.List;

public class PayRecordAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;

    private Activity activity = null;

    private PayHelper payHelper;

    private List<KaitonghuiyuanJiluActivityInfos> records;
    /**
     * Supplied by the caller; in this class it only receives message 111 from payHandler.
     */
    private Handler handler;

    /**
     * These five fields hold the values of the last tapped record. Each tap overwrites all of them
     * before they are used, so nothing carries over from one tap to the next.
     */
    private String orderNumber = "";
    private String status = "";
    private String price = "";
    private String title = "";
    private String payType = "";

    public PayRecordAdapter(Activity activity, Handler handler) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        records = new ArrayList<KaitonghuiyuanJiluActivityInfos>();
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return records.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        PayRecordHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_xpense_tracker, null);
            holder = new PayRecordHolder();
            holder.setNameView((TextView) view.findViewById(R.id.item_xpense_tracker_name_tv));
            holder.setStateView((TextView) view.findViewById(R.id.item_xpense_tracker_state_tv));
            holder.setMoneyView((TextView) view.findViewById(R.id.item_xpense_tracker_money_tv));
            holder.setTimeView((TextView) view.findViewById(R.id.item_xpense_tracker_time_tv));

            view.setTag(holder);
        } else {
            holder = (PayRecordHolder) view.getTag();
        }
        KaitonghuiyuanJiluActivityInfos item = records.get(i);
        holder.getNameView().setText(item.getSconfigtitle());
        // A status code other than N, Y, S or F sets no text, so a recycled row keeps whatever
        // label it showed before.
        if (item.getSstatus().equals("N")) {
            //未支付
            holder.getStateView().setText("未支付，点击支付");//状态
        } else if (item.getSstatus().equals("Y")) {
            //已支付
            holder.getStateView().setText("已支付");//状态
        } else if (item.getSstatus().equals("S")) {
            //订单超时
            holder.getStateView().setText("订单超时，已失效");//状态
        } else if (item.getSstatus().equals("F")) {
            //订单失败
            holder.getStateView().setText("订单失败");//状态
        }
        holder.getMoneyView().setText("充值金额: " + item.getNprice() + "元");
        holder.getTimeView().setText("充值时间: " + item.getDcreatetime());
        // Every row's status text gets the tag and the listener, but the listener acts only when
        // the record's status is N, so taps on other rows do nothing.
        holder.getStateView().setTag(i);
        holder.getStateView().setOnClickListener(payClickListener);
        return view;
    }

    public void addRecords(List<KaitonghuiyuanJiluActivityInfos> newRecords) {
        // Appends without clearing, so adding a second batch of 10 after the first 10 gives 20
        // rows; call clearRecords first to replace them instead.
        records.addAll(newRecords);
    }

    public void clearRecords() {
        if (records != null && records.size() > 0) {
            records.clear();
        }
    }

    class PayRecordHolder {

        private TextView nameView;

        private TextView stateView;

        private TextView moneyView;

        private TextView timeView;

        public TextView getNameView() {
            return nameView;
        }

        public void setNameView(TextView nameView) {
            this.nameView = nameView;
        }

        public TextView getStateView() {
            return stateView;
        }

        public void setStateView(TextView stateView) {
            this.stateView = stateView;
        }

        public TextView getMoneyView() {
            return moneyView;
        }

        public void setMoneyView(TextView moneyView) {
            this.moneyView = moneyView;
        }

        public TextView getTimeView() {
            return timeView;
        }

        public void setTimeView(TextView timeView) {
            this.timeView = timeView;
        }
    }

    private View.OnClickListener payClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The switch checks the view id, so this listener responds only when it is attached to
            // the status text view.
            switch (v.getId()) {
                case R.id.item_xpense_tracker_state_tv:
                    // The Integer tag set in getView picks the record, and it is read again for
                    // each field, always from the same position.
                    orderNumber = records.get((Integer) v.getTag()).getBillnumber();
                    status = records.get((Integer) v.getTag()).getSstatus();
                    price = records.get((Integer) v.getTag()).getNprice();
                    title = records.get((Integer) v.getTag()).getSconfigtitle();
                    payType = records.get((Integer) v.getTag()).getSpaytype();
                    if (status.equals("N")) {
                        // The payment flow follows the record's stored pay type string; a type
                        // that matches neither branch does nothing.
                        if (payType.equals("支付宝")) {
                            if (isAlipayInstalled(activity)) {
                                // A new PayHelper is created for each tap and bound to payHandler,
                                // so its result comes back to this adapter; the label string is
                                // passed as its third argument.
                                payHelper = new PayHelper(activity, payHandler, "企业开通会员充值");
                                payHelper.pay(price, title, "该测试商品的详细描述", orderNumber);
                            } else {
                                ToastUtil.showToast(activity, "请先安装支付宝APP");
                            }
                        } else if (payType.equals("微信")) {
                            // The pay screen receives the order number, the price and two fixed
                            // labels as extras. Because it is started with startActivity, no
                            // result returns to this adapter.
                            Intent intent1 = new Intent(activity, MyCommonWxPayActivity.class);
                            intent1.putExtra("orderNumber", orderNumber);
                            intent1.putExtra("sproduct_name", "订单支付");
                            intent1.putExtra("sumprice", price);
                            intent1.putExtra("Name","企业开通会员");
                            activity.startActivity(intent1);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Asks the package manager whether any activity can view the scheme URI. No match means no app
     * handles it, and the method returns false.
     */
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    //支付handler
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // Only what 106 is handled; every other message is ignored.
                    case 106:
                        handler.sendEmptyMessage(111);

                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }

        }

        ;
    };
}
