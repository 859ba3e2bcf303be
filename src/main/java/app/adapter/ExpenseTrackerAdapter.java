/*
 * Shows enterprise recharge orders as list rows with a title, amount, time and payment-state
 * label, and starts a payment when the label of an unpaid row is tapped. getView tags each state
 * label with its position. The shared click listener reads that row into the orderNumber, status,
 * price, title and payType fields. It then either pays through PayHelper for the Alipay type or
 * opens MyCommonWxPayActivity for the WeChat type. Those fields hold only the last tapped row.
 * PayHelper reports back through messageHandler, which relays to the Handler given to the
 * constructor.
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

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.MyCommonWxPayActivity;
import com.quanolin.zpy.model.EnterpriseXpenseTrackerInfo;

import app.pay.PayHelper;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ExpenseTrackerAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    /**
     * Filled only by addItems and emptied by clear; getCount and getView read it by position.
     */
    private List<EnterpriseXpenseTrackerInfo> items;   // 数据源
    private Activity activity = null;   // 父Activity
    // 支付宝支付
    private PayHelper paymentHelper;
    // 回调Handler
    private Handler callbackHandler;
    /**
     * 支付状态点击事件
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.item_xpense_tracker_state_tv) {
                orderNumber = items.get((Integer) v.getTag()).getId();
                status = items.get((Integer) v.getTag()).getSstatus();
                price = items.get((Integer) v.getTag()).getNrpice();
                title = items.get((Integer) v.getTag()).getStitle();
                payType = items.get((Integer) v.getTag()).getSpaytype();
                // Only status "N" starts a payment, so paid, expired or failed rows ignore taps; a
                // pay type other than the two checked below also does nothing.
                if (status.equals("N")) {
                    if (payType.equals("支付宝")) {
                        // Checked first, so a device without the Alipay app gets a toast instead
                        // of a payment attempt.
                        boolean isAlipayInstalled = isAlipayInstalled(activity);
                        if (isAlipayInstalled) {
                            // 支付宝
                            paymentHelper = new PayHelper(activity,
                                    messageHandler, "账户充值");
                            // A new PayHelper is made on each tap and bound to messageHandler, so
                            // its result arrives there rather than at the caller directly.
                            paymentHelper.pay(price,
                                    title,
                                    "该测试商品的详细描述", orderNumber);
                        } else {
                            ToastUtil.showToast(activity, "请先安装支付宝APP");
                        }
                    } else if (payType.equals("微信")) {
                        //   微信支付
                        Intent intent = new Intent(activity, MyCommonWxPayActivity.class);
                        // These extras feed MyCommonWxPayActivity; it is started with
                        // startActivity, so no result comes back to this adapter or to
                        // messageHandler.
                        intent.putExtra("orderNumber", orderNumber);
                        intent.putExtra("sproduct_name", "订单支付");
                        intent.putExtra("sumprice", price);
                        intent.putExtra("Name", "企业充值");
                        activity.startActivity(intent);
                    }
                }
            }
        }
    };

    // 支付结果Handler，转发给回调Handler
    Handler messageHandler = new Handler() {

        // Turns message 106 into an empty message 111 on callbackHandler and drops every other
        // what value; an exception while relaying is logged instead of propagating out of the
        // looper.
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // 支付宝支付
                    case 106: {
                        callbackHandler.sendEmptyMessage(111);
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };
    /**
     * Overwritten from the tapped row just before paying; they start as empty strings, so they are
     * never null.
     */
    private String orderNumber = "", status = "", price = "", title = "", payType = "";

    /**
     * 构造函数
     */
    public ExpenseTrackerAdapter(Activity activity, Handler callbackHandler) {
        // Inflater, activity and callbackHandler all come from the caller; callbackHandler is the
        // one that receives message 111 after an Alipay payment.
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        items = new ArrayList<EnterpriseXpenseTrackerInfo>();
        this.callbackHandler = callbackHandler;
    }


    /**
     * Returns true when some installed app can handle an alipays scheme URI; resolveActivity
     * returns null when no activity matches.
     */
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the record; getView reads records straight from
        // items.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is null only when there is no view to recycle; the ViewHolder kept in its
        // tag avoids repeating findViewById on reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_xpense_tracker, null); // 装载布局
            holder = new ViewHolder();  // 构造ViewHolder对象
            holder.nameText = (TextView) convertView.findViewById(R.id.item_xpense_tracker_name_tv);
            holder.stateText = (TextView) convertView.findViewById(R.id.item_xpense_tracker_state_tv);
            holder.moneyText = (TextView) convertView.findViewById(R.id.item_xpense_tracker_money_tv);
            holder.timeText = (TextView) convertView.findViewById(R.id.item_xpense_tracker_time_tv);
            convertView.setTag(holder);
        } else {
            // convertView不为空，直接取出holder
            holder = (ViewHolder) convertView.getTag();
        }

        // 填充组件
        EnterpriseXpenseTrackerInfo info = items.get(position);
        holder.nameText.setText(info.getStitle());
        // A status outside N, Y, S and F leaves stateText unchanged, so a recycled view keeps the
        // previous row's text.
        if (info.getSstatus().equals("N")) {
            holder.stateText.setText("未支付，点击支付");
        } else if (info.getSstatus().equals("Y")) {
            holder.stateText.setText("已支付");
        } else if (info.getSstatus().equals("S")) {
            holder.stateText.setText("订单超时，已失效");
        } else if (info.getSstatus().equals("F")) {
            holder.stateText.setText("订单失败");
        }

        // For example, a price of "100" is shown as "充值金额: 100元".
        holder.moneyText.setText("充值金额: " + info.getNrpice() + "元");
        holder.timeText.setText("充值时间: " + info.getDcreate_date());

        // 监听事件
        holder.stateText.setTag(position);
        // The tag is rewritten on every bind, so the shared listener always reads the row now on
        // screen.
        holder.stateText.setOnClickListener(itemClickListener);

        return convertView;
    }

    /**
     * Appends without clearing; the caller calls notifyDataSetChanged to redraw.
     */
    public void addItems(List<EnterpriseXpenseTrackerInfo> items) {
        this.items.addAll(items);
    }

    /**
     * Empties the list in place; the list is never null, because the constructor creates it.
     */
    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    class ViewHolder {
        TextView nameText;
        TextView moneyText;
        TextView timeText;
        TextView stateText;
    }

}
