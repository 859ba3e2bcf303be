/*
 * Shows payment records with a title, a state label, an amount and a creation time, and lets the
 * user pay a record by tapping its state label. getView tags each state label with its position
 * and attaches the shared clickListener. On a click, the record at that position is read; if its
 * status is "N" and some app handles the alipays scheme, a PayHelper is built with messageHandler
 * and asked to pay. messageHandler then turns a 106 message into an empty 111 message on the
 * Handler passed to the constructor.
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
import com.quanolin.zpy.model.MyJobseekerZhidingRecordInfo;

import java.util.ArrayList;
import java.util.List;

public class PaymentRecordAdapter extends BaseAdapter {

    public LayoutInflater inflater = null;

    public Activity activity = null;

    public List<MyJobseekerZhidingRecordInfo> records;

    /**
     * A new PayHelper is created on each paying click; this field keeps only the latest one.
     */
    public PayHelper paymentDialog;

    public Handler callbackHandler;

    /**
     * These four strings are overwritten with the clicked record's fields on every state-label
     * click and keep the last values between clicks.
     */
    public String info1 = "";
    public String status = "";
    public String price = "";
    public String title = "";


    /**
     * 内部类，viewHolder
     */
    public class PaymentRecordViewHolder {

        public TextView titleView;
        public TextView stateView;
        public TextView moneyView;
        public TextView timeView;

        public TextView getTitleView() {
            return titleView;
        }

        public TextView setTitleView(TextView titleView) {
            this.titleView = titleView;
            return titleView;
        }

        public TextView getStateView() {
            return stateView;
        }

        public TextView setStateView(TextView stateView) {
            this.stateView = stateView;
            return stateView;
        }

        public TextView getMoneyView() {
            return moneyView;
        }

        public TextView setMoneyView(TextView moneyView) {
            this.moneyView = moneyView;
            return moneyView;
        }

        public TextView getTimeView() {
            return timeView;
        }

        public TextView setTimeView(TextView timeView) {
            this.timeView = timeView;
            return timeView;
        }

    }

    public PaymentRecordAdapter(Activity activity, Handler callbackHandler) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        records = new ArrayList<MyJobseekerZhidingRecordInfo>();
        this.callbackHandler = callbackHandler;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaymentRecordViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_xpense_tracker, null);
            viewHolder = new PaymentRecordViewHolder();
            viewHolder.setTitleView((TextView) convertView.findViewById(R.id.item_xpense_tracker_name_tv));
            viewHolder.setStateView((TextView) convertView.findViewById(R.id.item_xpense_tracker_state_tv));
            viewHolder.setMoneyView((TextView) convertView.findViewById(R.id.item_xpense_tracker_money_tv));
            viewHolder.setTimeView((TextView) convertView.findViewById(R.id.item_xpense_tracker_time_tv));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PaymentRecordViewHolder) convertView.getTag();
        }
        MyJobseekerZhidingRecordInfo zhidingRecordInfo = records.get(position);

        viewHolder.getTitleView().setText(zhidingRecordInfo.getStitle());
        // A switch on a String throws NullPointerException when the status is null. Any status
        // other than the four listed leaves the label text unchanged.
        switch (zhidingRecordInfo.getSstatus()) {
            case "F"://订单失效
                viewHolder.getStateView().setText("订单失效");
                break;
            case "N"://待支付
                viewHolder.getStateView().setText("未支付，点击支付");
                break;
            case "S"://订单超时
                viewHolder.getStateView().setText("订单超时，已失效");
                break;
            case "Y"://已支付
                viewHolder.getStateView().setText("已支付");
                break;
            default:
                break;
        }
        // The amount string is shown exactly as received, with no number formatting.
        viewHolder.getMoneyView().setText("金额: " + zhidingRecordInfo.getNrpice() + "元");
        viewHolder.getTimeView().setText("时间: " + zhidingRecordInfo.getDcreate_date());
        // The position tag is read back by clickListener; only the state label, not the whole row,
        // gets the click handler.
        viewHolder.getStateView().setTag(position);
        viewHolder.getStateView().setOnClickListener(clickListener);
        return convertView;
    }

    /**
     * 点击监听，去支付
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Matching on the label's id means the listener does nothing if it is attached to any
            // other view.
            switch (v.getId()) {
                case R.id.item_xpense_tracker_state_tv:

                    // The Integer tag set in getView is unboxed to index records; the same lookup
                    // is repeated for each of the four fields.
                    info1 = records.get((int) v.getTag()).getSinfo1();
                    status = records.get((int) v.getTag()).getSstatus();
                    price = records.get((int) v.getTag()).getNrpice();
                    title = records.get((int) v.getTag()).getStitle();

                    // Only status "N" starts a payment; taps on a record with any other status do
                    // nothing.
                    if (status.equals("N")) {
                        if (isAlipayInstalled(activity)) {
                            // messageHandler is handed to PayHelper so its results come back
                            // through the 106 check below; the description argument is fixed text,
                            // and the record's info1 goes last.
                            paymentDialog = new PayHelper(activity, messageHandler, "简历置顶消费记录支付");
                            //传输需要支付的金额，标题，详细信息
                            paymentDialog.pay(price, title, "该测试商品的详细描述", info1);
                        } else {
                            ToastUtil.showToast(activity, "请安装支付宝app");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 判断用户手机是否安装了支付宝
     */
    public static boolean isAlipayInstalled(Context context) {
        // Asks the package manager whether any activity handles a VIEW intent for this URI; a null
        // ComponentName means no handler was found.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = it.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * 新增订单
     *
     * @param recordInfos 要添加的订单
     */
    public void addRecords(List<MyJobseekerZhidingRecordInfo> recordInfos) {
        // Appends without removing anything; calling clearRecords first replaces the list instead.
        records.addAll(recordInfos);
    }

    /**
     * 清除原有订单
     */
    public void clearRecords() {
        if (records != null && records.size() > 0) {
            records.clear();
        }
    }

    /**
     * 收到106消息时向外部Handler发送111
     */
    public Handler messageHandler = new Handler() {

        // The Handler was made with the no-argument constructor, so this runs on the Looper of the
        // thread that built the adapter.
        @Override
        public void handleMessage(Message msg) {
            try {
                // Other message codes are ignored, and the catch only logs, for example the
                // NullPointerException from a null callbackHandler.
                if (msg.what == 106) {
                    callbackHandler.sendEmptyMessage(111);
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };
}
