/*
 * Lists résumé-pin purchase records, showing each record's title, payment status, amount and
 * creation time. Tapping the status text of a record whose status is "N" starts a QuickPay payment
 * with that record's price, title and order id. Payment results come back on this adapter's own
 * handler. When it receives message 106, it passes a 111 on to the Handler the caller supplied in
 * the constructor, so the caller must provide a non-null Handler. The order fields are overwritten
 * on each tap.
 */
package com.quanolin.zpy.adapter;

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
import com.quanolin.zpy.model.MyJobseekerZhidingRecordInfo;
import com.quanolin.zpy.pay.QuickPay;

import java.util.ArrayList;
import java.util.List;

public class MyJobseekerZhdingRecordLvAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Activity act = null;
	private List<MyJobseekerZhidingRecordInfo> list;
	/**
	 * Holds the values from the most recently tapped record; each click overwrites them before any
	 * payment starts.
	 */
	private String orderId="";
	private String orderType="";
	private String orderMoney="";
	private String orderTitle="";
	private QuickPay pay;
	private static final int SDK_PAY_FLAG = 1;
	private Handler mHandler;
	public MyJobseekerZhdingRecordLvAdapter(Activity act,Handler mHandler) {
		this.inflater = LayoutInflater.from(act);
		this.act = act;
		list = new ArrayList<MyJobseekerZhidingRecordInfo>();
		this.mHandler=mHandler;
	}

	public void addSubList(List<MyJobseekerZhidingRecordInfo> sublist) {
		list.addAll(sublist);
	}

	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

	public List<MyJobseekerZhidingRecordInfo> getList() {
		return list;
	}

	public void setList(List<MyJobseekerZhidingRecordInfo> list) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_xpense_tracker, null);
			holder = new Holder();
			holder.name_tv = (TextView) convertView
					.findViewById(R.id.item_xpense_tracker_name_tv);
			holder.state_tv = (TextView) convertView
					.findViewById(R.id.item_xpense_tracker_state_tv);
			holder.money_tv = (TextView) convertView
					.findViewById(R.id.item_xpense_tracker_money_tv);
			holder.time_tv = (TextView) convertView
					.findViewById(R.id.item_xpense_tracker_time_tv);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MyJobseekerZhidingRecordInfo info = list.get(position);
		holder.name_tv.setText(info.getStitle());
		// Switches on a String, so a null status throws NullPointerException. An unknown code
		// leaves the recycled view's previous status text in place.
		switch (info.getSstatus()) {
		case "N":
			holder.state_tv.setText("未支付，点击支付");
			break;
		case "Y":
			holder.state_tv.setText("已支付");
			break;
		case "S":
			holder.state_tv.setText("订单超时，已失效");
			break;
		case "F":
			holder.state_tv.setText("订单失效");
			break;

		default:
			break;
		}
		holder.money_tv.setText("金额: " + info.getNrpice() + "元");
		holder.time_tv.setText("时间: " + info.getDcreate_date());
		// Stores the row's position for the click listener. A tap on row 3 reads list item 3 when
		// it runs.
		holder.state_tv.setTag(position);
		holder.state_tv.setOnClickListener(onclick);

		return convertView;
	}
    /**
     * One listener serves every row, and the only view that registers it is the status TextView,
     * so the id switch only ever matches the first case.
     */
    View.OnClickListener onclick= new View.OnClickListener() {   
        public void onClick(View view)  
        {   
        		switch(view.getId()) {
				case R.id.item_xpense_tracker_state_tv:
					// Each getTag call casts back to the Integer stored in getView. The index is
					// read when the tap happens, so a list changed since the last bind may point
					// at a different record.
					orderId=list.get((Integer)view.getTag()).getSinfo1();
					orderType=list.get((Integer)view.getTag()).getSstatus();
					orderMoney=list.get((Integer)view.getTag()).getNrpice();
					orderTitle=list.get((Integer)view.getTag()).getStitle();
					// Paid, expired or failed records fall through without action; only an unpaid
					// "N" record creates a QuickPay instance.
					if(orderType.equals("N")){
						pay = new QuickPay(act,
								handler,"简历置顶消费记录支付");
						pay.pay(orderMoney, orderTitle,"该测试商品的详细描述",orderId);
					}
					break;
				default:
					break;
				}
        }
	};
	public class Holder {
		private TextView name_tv;
		private TextView state_tv;
		private TextView money_tv;
		private TextView time_tv;
	}
	/**
	 * Receives payment messages from QuickPay on the thread the adapter was created on. Only 106
	 * is forwarded, and any exception while handling it is logged rather than rethrown.
	 */
	Handler handler=new Handler(){
		@Override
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
}
