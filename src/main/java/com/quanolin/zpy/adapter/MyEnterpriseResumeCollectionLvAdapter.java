/*
 * Shows resume collection categories in swipeable rows, each with rename and delete actions and a
 * tap that opens the category's resumes. A row click stores the target id or name in fields, then
 * opens one of two shared popups built in the constructor. Confirming a popup disables its button,
 * shows a loading popup and starts a worker thread that calls MyData. The worker posts a result
 * code to the inner handler, which restores the button, hides the loading popup, shows a toast
 * and, on success, sends 111 to the caller's mHandler.
 */
package com.quanolin.zpy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.MyEnterpriseResumeCollectionListActivity;
import com.quanolin.zpy.http.MyData;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseResumeCollectInfo;
import com.quanolin.zpy.util.NetWorkHelper;
import com.quanolin.zpy.util.PopupWindowUtil;
import com.quanolin.zpy.util.ToastUtil;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.SwipeListLayout;
import com.quanolin.zpy.view.SwipeListLayout.Status;

import java.util.ArrayList;
import java.util.List;

public class MyEnterpriseResumeCollectionLvAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Activity act = null;
	private String id="";
	private String title="";
	/**
	 * updateId, updateName and delectid are set on the UI thread by row clicks and popups, then
	 * read by the worker runnables, so each must be set before its thread starts.
	 */
	private String updateId="";
	private String updateName="";
	private String delectid="";
	private List<EnterpriseResumeCollectInfo> list;
	/**
	 * Result codes the runnables post to handler; 100 is posted separately when there is no
	 * network.
	 */
	private static final int DELECT_SUCCESS = 0X01;
	private static final int DELECT_FALL = 0X02;
	private static final int UPDATE_SUCCESS = 0X03;
	private static final int UPDATE_FALL= 0X04;
	private MyData myData;
	private Handler mHandler;
	private CommonJsonResult delect_result;
	private CommonJsonResult update_result;
	private List<Boolean> boolean_list;
	private PopupWindow delect_pop;
	private PopupWindow add_pop;
	private PopupWindow pw_load;
	private PopupWindowUtil pu;
	private View delect_view;
	private View add_view;
	/**
	 * mHandler belongs to the caller and gets what 111 after each successful rename or delete.
	 */
	public MyEnterpriseResumeCollectionLvAdapter(Activity act,Handler mHandler) {
		super();
		inflater = LayoutInflater.from(act);
		this.act = act;
		myData=new MyData();
		list = new ArrayList<EnterpriseResumeCollectInfo>();
		boolean_list=new ArrayList<Boolean>();
		this.mHandler=mHandler;
		// Both popups are built once here and reused for every row; pu comes after them because
		// only the loading popup needs it.
		initUpdatePw();
		initDelectPw();
		pu=new PopupWindowUtil(act);
		pw_load = pu.loading();
	}

	public List<EnterpriseResumeCollectInfo> getList() {
		return list;
	}

	public void setList(List<EnterpriseResumeCollectInfo> list) {
		this.list = list;
	}

	/**
	 * Replaces the rows with sublist and appends one false flag per row to boolean_list, which
	 * getView reads by position.
	 */
	public void addSubList(List<EnterpriseResumeCollectInfo> sublist) {
		clear();
		list.addAll(sublist);
		for(int i=0;i<list.size();i++){
			boolean_list.add(false);
		}
	}
	
	public void clear(){
		if(list!=null&&list.size()>0){
			list.clear();
		}
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_position_collect,null);
			holder = new Holder();
			holder.sl = (SwipeListLayout) convertView.findViewById(R.id.item_position_collect_sl);
			holder.update_tv=(TextView)convertView.findViewById(R.id.item_position_collect_update_tv);
			holder.delect_tv=(TextView)convertView.findViewById(R.id.item_position_collect_delect_tv);
			holder.item_ll=(LinearLayout)convertView.findViewById(R.id.item_position_collect_item_ll);
			holder.name_tv=(TextView)convertView.findViewById(R.id.item_position_collect_name_tv);
			holder.number_tv=(TextView)convertView.findViewById(R.id.item_position_collect_number_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		EnterpriseResumeCollectInfo info = list.get(position);
		holder.name_tv.setText(info.getJtypename());
		holder.number_tv.setText(info.getCount());
		// Each bind sets the swipe layout to Close, passing along this position's flag.
		holder.sl.setStatus(Status.Close, boolean_list.get(position));	
		// Positions go into the tags so the click listeners read the row the view shows now, even
		// after it is recycled.
		holder.update_tv.setTag(position);
		holder.delect_tv.setTag(position);
		holder.item_ll.setTag(position);
		holder.update_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Keeps the row's id and name for the rename thread and fills the edit field with
				// the current name.
				updateId=list.get((Integer) view.getTag()).getId();
				updateName=list.get((Integer) view.getTag()).getJtypename();
				add_et.setText(updateName);
				pu.OpenNewPopWindow(add_pop, view);
				// Clears this row's flag and rebinds, so setStatus runs again for the row.
				boolean_list.set(position, false);
				notifyDataSetChanged();
			}
		});
		
		holder.delect_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
                // Only the id is kept here; the delete itself starts from the confirm tap in
                // delectOnclick.
                delectid=list.get((Integer) view.getTag()).getId();
				pu.OpenNewPopWindow(delect_pop, view);
				boolean_list.set(position, false);
				notifyDataSetChanged();
			}
		});
		
		holder.item_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Opens the resumes of this category, passing its id and name as the extras "id"
				// and "title".
				id=list.get((Integer) view.getTag()).getId();
				title=list.get((Integer) view.getTag()).getJtypename();
				Intent intent=new Intent(act,MyEnterpriseResumeCollectionListActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("title", title);
				act.startActivity(intent);
			}
		});
		return convertView;
	}
	
	private TextView delect_confrim_tv;
	private TextView delect_cancel_tv;
	private TextView delect_message_tv;
	private LinearLayout pw_common_ll;
	/**
	 * Builds the full-screen delete popup; cancel, confirm and the background layout all share
	 * delectOnclick.
	 */
	private void initDelectPw() {
		delect_view = act.getLayoutInflater().inflate(R.layout.pw_common,
				null, false);
		delect_pop = new PopupWindow(delect_view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		delect_pop.setFocusable(true);// 设置PopupWindow可获得焦点
		// With outside touch off, taps on the full-screen pw_common_ll are what close the popup.
		delect_pop.setOutsideTouchable(false);// 设置PopupWindow外部不可触摸
		delect_pop.setBackgroundDrawable(new BitmapDrawable());
		delect_message_tv=(TextView) delect_view.findViewById(R.id.pw_common_dialog_box);
		delect_message_tv.setText("确定要删除该收藏分类吗?");
		delect_cancel_tv=(TextView) delect_view.findViewById(R.id.pw_common_dialog_box_cancel_tv);
		delect_confrim_tv=(TextView) delect_view.findViewById(R.id.pw_common_dialog_box_confirm_tv);
		pw_common_ll=(LinearLayout) delect_view.findViewById(R.id.pw_common_ll);
		delect_cancel_tv.setOnClickListener(delectOnclick);
		delect_confrim_tv.setOnClickListener(delectOnclick);
		pw_common_ll.setOnClickListener(delectOnclick);
	}
	
	private TextView add_confrim_tv;
	private ClearEditText add_et;
	private LinearLayout pw_add_classify_ll;
	/**
	 * Builds the full-screen rename popup; confirm and the background layout share Onclick, and
	 * tapping the background closes it.
	 */
	private void initUpdatePw() {
		add_view = act.getLayoutInflater().inflate(R.layout.pw_add_classify,
				null, false);
		add_pop = new PopupWindow(add_view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		add_pop.setFocusable(true);// 设置PopupWindow可获得焦点
		add_pop.setOutsideTouchable(false);// 设置PopupWindow外部不可触摸
		add_pop.setBackgroundDrawable(new BitmapDrawable());
		add_et=(ClearEditText) add_view.findViewById(R.id.pw_add_classify_et);
		add_et.setHint("请输入修改分类名称");
		add_confrim_tv=(TextView) add_view.findViewById(R.id.pw_add_classify_confrim_tv);
		pw_add_classify_ll=(LinearLayout) add_view.findViewById(R.id.pw_add_classify_ll);
		add_confrim_tv.setOnClickListener(Onclick);
		pw_add_classify_ll.setOnClickListener(Onclick);
	}
	
	
	
	View.OnClickListener delectOnclick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {			
			case R.id.pw_common_dialog_box_cancel_tv:
				pu.DismissPopWindow(delect_pop);
				break;
			case R.id.pw_common_dialog_box_confirm_tv:
				// Stays disabled until handler gets a result, so repeat taps don't start more
				// deletes while one runs.
				delect_confrim_tv.setEnabled(false);
				// The loading popup is anchored to the activity's focused view.
				pu.OpenNewPopWindow(pw_load, act.getCurrentFocus());
				new Thread(delectResumeCollectRunnable).start();	
				pu.DismissPopWindow(delect_pop);
				break;
			case R.id.pw_common_ll:
				pu.DismissPopWindow(delect_pop);
				break;
			default:
				break;
			}
		}
	};
	
	View.OnClickListener Onclick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {			
			case R.id.pw_add_classify_confrim_tv:
				updateName=add_et.getText().toString().trim();
				// A blank or whitespace-only name only shows a toast and leaves the popup open.
				if(updateName.equals("")){
					ToastUtil.showToast(act, "请输入修改分类名称");
				}else{
					add_confrim_tv.setEnabled(false);
					pu.OpenNewPopWindow(pw_load, act.getCurrentFocus());
					new Thread(updateResumeCollectRunnable).start();	
					pu.DismissPopWindow(add_pop);
				}
				break;
			case R.id.pw_add_classify_ll:
				pu.DismissPopWindow(add_pop);
				break;
			default:
				break;
			}
		}
	};


	public class Holder {
		private SwipeListLayout sl;
		private TextView update_tv,delect_tv,name_tv,number_tv;
		private LinearLayout item_ll;
	}
	

	
	// 用来刷新UI
	Handler handler = new Handler() {
		// Runs on the looper of the thread that built the adapter. Each case turns the matching
		// confirm button back on and hides the loading popup before the toast. The try keeps a
		// failure in any step from escaping the handler.
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case DELECT_SUCCESS:
					delect_confrim_tv.setEnabled(true);
					pu.DismissPopWindow(pw_load);
					ToastUtil.showToast(act, "删除成功");
					mHandler.sendEmptyMessage(111);
					break;
				case DELECT_FALL:
					delect_confrim_tv.setEnabled(true);
					pu.DismissPopWindow(pw_load);
					// delect_result is null when the call returned nothing; getMsg then throws and
					// the catch logs it, after the button and popup have already been restored.
					ToastUtil.showToast(act, delect_result.getMsg());
					break;
				case UPDATE_SUCCESS:
					add_confrim_tv.setEnabled(true);
					pu.DismissPopWindow(pw_load);
					ToastUtil.showToast(act, "修改成功");
					mHandler.sendEmptyMessage(111);
					break;
				case UPDATE_FALL:
					add_confrim_tv.setEnabled(true);
					pu.DismissPopWindow(pw_load);
					ToastUtil.showToast(act, update_result.getMsg());
					break;
				// Either runnable can post 100, so both confirm buttons are turned back on.
				case 100:
					delect_confrim_tv.setEnabled(true);
					add_confrim_tv.setEnabled(true);
					pu.DismissPopWindow(pw_load);
					ToastUtil.showToast(act, "网络不可用");
					break;
				}
			} catch (Exception e) {
				Log.i("Exception", "handleMessage: " + e.toString());
			}
		}
	};


	// 删除简历收藏分类
	Runnable delectResumeCollectRunnable = new Runnable() {
		// Success needs a non-null result whose success field equals "Y"; a null result, any other
		// value or an exception posts DELECT_FALL.
		public void run() {
			try {
				if (NetWorkHelper.isNetworkAvailable(act)) {
					delect_result = myData.EnterpriseDelectCollect(delectid);
					if (delect_result != null&& delect_result.getSuccess().equals("Y")) {
						handler.sendEmptyMessage(DELECT_SUCCESS);
					} else {
						handler.sendEmptyMessage(DELECT_FALL);
					}
				} else {
					handler.sendEmptyMessage(100);
				}
			} catch (Exception e) {
				Log.v("删除简历收藏", e.toString());
				handler.sendEmptyMessage(DELECT_FALL);
			}
		}
	};
	// 修改分类名称
		Runnable updateResumeCollectRunnable = new Runnable() {
			// Same rule as the delete worker: only a non-null result with success "Y" posts
			// UPDATE_SUCCESS, and an exception posts UPDATE_FALL.
			public void run() {
				try {
					if (NetWorkHelper.isNetworkAvailable(act)) {
						Log.i("updateName", updateName);
						Log.i("updateId", updateId);
						update_result = myData.EnterpriseUpdateCollect(updateName,updateId);
						if (update_result != null&& update_result.getSuccess().equals("Y")) {
							handler.sendEmptyMessage(UPDATE_SUCCESS);
						} else {
							handler.sendEmptyMessage(UPDATE_FALL);
						}
					} else {
						handler.sendEmptyMessage(100);
					}
				} catch (Exception e) {
					Log.v("修改简历收藏", e.toString());
					handler.sendEmptyMessage(UPDATE_FALL);
				}
			}
		};
}
