/*
 * Lists VIP membership orders and lets the user pay an unpaid one by tapping its status text.
 * getView puts each row's index into the status view's tag and attaches one shared click listener.
 * The listener copies that order's number, status, price, title and pay type into adapter fields.
 * For status "N", it either starts a PayHelper payment, when the pay type is the Alipay label and
 * the Alipay app resolves, or opens MyCommonWxPayActivity with the order extras when it is the
 * WeChat label. Payment results reach payHandler, which forwards code 106 to the caller's handler
 * as message 111.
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
import com.quanolin.zpy.model.KaitonghuiyuanJiluActivityInfos;

import app.pay.PayHelper;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class VipOrderAdapter extends BaseAdapter {
    
    private LayoutInflater inflater = null;
    private Activity activity = null;
    private PayHelper payDialog;
    /**
     * These order fields start empty and are overwritten on each status tap. They are read only
     * while that tap is handled.
     */
    private String orderNumber = "";                            // 定单号
    private String status = "";                                 // 定单状态
    private String price = "";                                  // 定单价格
    private String productTitle = "";                           // 商品标题
    private String payType = "";                                // 支付方式

    private List<KaitonghuiyuanJiluActivityInfos> items;
    
    /**
     * Supplied by the constructor. It receives empty message 111 whenever a payment reports code
     * 106.
     */
    private Handler handler;
    
    /**
     * 设置item控件响应事件
     */
    View.OnClickListener itemClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {                
                case R.id.item_xpense_tracker_state_tv:
                    // The tag is the Integer row index set in getView. Each of these getters reads
                    // the same order at that index.
                    orderNumber = items.get((Integer) v.getTag()).getBillnumber();
                    status = items.get((Integer) v.getTag()).getSstatus();
                    price = items.get((Integer) v.getTag()).getNprice();
                    productTitle = items.get((Integer) v.getTag()).getSconfigtitle();
                    payType = items.get((Integer) v.getTag()).getSpaytype();
                    // Only unpaid orders react. Taps on orders with any other status do nothing,
                    // and a pay type matching neither label is ignored as well.
                    if (status.equals("N")){
                        if (payType.equals("支付宝")) {
                            if (isAlipayInstalled(activity)) { // 判断手机中是否安装有支付宝
                                // A new PayHelper is built on each tap and given payHandler, so
                                // its result messages come back to this adapter.
                                payDialog = new PayHelper(activity, payHandler, "求职开通会员充值");
                                payDialog.pay(price, productTitle, "该测试商品的详细描述", orderNumber); // 启动支付
                            } else {
                                ToastUtil.show(activity, "请先安装支付宝APP");
                            }
                        }else  if(payType.equals("微信")){
                            // The WeChat screen receives the order number and price as extras,
                            // plus fixed product and display names.
                            Intent intent = new Intent(activity, MyCommonWxPayActivity.class);
                            intent.putExtra("orderNumber", orderNumber);
                            intent.putExtra("sproduct_name","订单支付");
                            intent.putExtra("sumprice", price);
                            intent.putExtra("Name","求职开通会员");
                            activity.startActivity(intent);
                        }
                    }
                    
                    break;
            }
        }
    };
    
    public VipOrderAdapter(Activity activity,android.os.Handler handler) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        items = new ArrayList<KaitonghuiyuanJiluActivityInfos>();
        this.handler=handler;
    }
    
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * the adapter. Messages with codes other than 106 are ignored, and an exception while
     * forwarding is logged rather than rethrown.
     */
    private Handler payHandler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            try {                
                switch (msg.what) {
                    case 106: {
                        handler.sendEmptyMessage(111);
                        break;
                    }
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };
    
    /**
     * 判断手机是否安装支付宝app
     */
    public static boolean isAlipayInstalled(Context context) {
        // Asks the package manager whether any activity can view this alipays-scheme URI. A
        // non-null resolved component is taken to mean the app is installed; nothing is launched.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }
    
    /**
     * 添加订单记录
     * 
     * @param jobsviewInfos
     */
    public void addItems(List<KaitonghuiyuanJiluActivityInfos> jobsviewInfos) {
        // Appends without notifying the list, so the caller must refresh it afterwards.
        items.addAll(jobsviewInfos);
    }
    
    /**
     * 清空数据
     */
    public void clearItems() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }
    
    @Override
    public int getCount() {
        return items.size();
    }
    
    @Override
    public Object getItem(int position) {
        // Returns the position rather than the order object.
        return position;
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_xpense_tracker, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.item_xpense_tracker_name_tv);
            holder.stateView = (TextView) convertView.findViewById(R.id.item_xpense_tracker_state_tv);
            holder.moneyView = (TextView) convertView.findViewById(R.id.item_xpense_tracker_money_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_xpense_tracker_time_tv);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        KaitonghuiyuanJiluActivityInfos expenseTracker = items.get(position);
        // 名称
        holder.nameView.setText(expenseTracker.getSconfigtitle());
        // 状态
        if (expenseTracker.getSstatus().equals("N")) {
            holder.stateView.setText("未支付，点击支付");
        } else if (expenseTracker.getSstatus().equals("Y")) {
            holder.stateView.setText("已支付");
        } else if (expenseTracker.getSstatus().equals("S")) {
            holder.stateView.setText("订单超时，已失效");
        } else if (expenseTracker.getSstatus().equals("F")) {
            holder.stateView.setText("订单失败");
        }
        // 充值金额
        holder.moneyView.setText("充值金额: " + expenseTracker.getNprice() + "元");
        // 充值时间
        holder.timeView.setText("充值时间: " + expenseTracker.getDcreatetime());
        // 状态,并设置响应事件
        holder.stateView.setTag(position);
        // One listener instance is shared by all rows, and only the position tag tells rows apart.
        // The tag is reset on every bind because recycled views move to new positions.
        holder.stateView.setOnClickListener(itemClickListener);
        
        return convertView;
    }
    
    /**
     * 内部类，用以优化ListView
     */
    class ViewHolder {
        private TextView nameView;   // 名称
        private TextView stateView;  // 支付状态
        private TextView moneyView;  // 充值金额
        private TextView timeView;   // 充值时间
    }
}
