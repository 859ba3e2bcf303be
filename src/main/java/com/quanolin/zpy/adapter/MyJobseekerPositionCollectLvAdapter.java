/*
 * Backs a list of saved-position categories. Row 0 is a plain entry, and each later row has a
 * swipe menu with rename and delete buttons. Tapping a row body opens
 * MyJobseekerPositionCollectListActivity with that row's id and name. Rename and delete each open
 * a popup. Confirming disables the confirm button, shows a loading popup and starts a Runnable on
 * a new thread; the Runnable calls MyData, stores the reply in a field and posts a result code to
 * the internal handler. That handler restores the UI, shows a toast and, on success, sends 111 to
 * the Handler passed in by the caller.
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
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.MyJobseekerPositionCollectListActivity;
import com.quanolin.zpy.http.MyData;
import com.quanolin.zpy.model.EnterpriseResumeCollectInfo;
import com.quanolin.zpy.util.NetWorkHelper;
import com.quanolin.zpy.util.PopupWindowUtil;
import com.quanolin.zpy.util.ToastUtil;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.SwipeListLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏职位
 *
 */
public class MyJobseekerPositionCollectLvAdapter extends BaseAdapter{

	private LayoutInflater inflater = null;
	private List<EnterpriseResumeCollectInfo> list;
	/**
	 * Per-row swipe-menu flag, read by position in getView and set to false when a menu button is
	 * tapped; addSubList appends one false for each item in list.
	 */
	private List<Boolean> boolean_list;
	private Handler mHandler;
	private PopupWindowUtil pu;
	private PopupWindow pw_load;
	private View add_view; // 修改收藏分类布局文件
	private PopupWindow add_pop; // 修改收藏分类弹窗
	private ClearEditText add_et;
	private TextView add_confrim_tv;
	private LinearLayout pw_add_classify_ll;

	private View delect_view; // 删除收藏信息布局文件
	private PopupWindow delect_pop; // 删除收藏弹窗
	private TextView delect_message_tv;
	private TextView delect_cancel_tv, delect_confrim_tv;
	private LinearLayout pw_common_ll;

	private Activity act = null;

	/**
	 * Id and name of the last tapped row, copied into the Intent extras "id" and "title".
	 */
	private String id = "";
	private String title = "";
	
	/**
	 * Set on the UI thread by the rename action before the worker thread starts, then read by
	 * updatePositionCollectRunnable; update_collect_msg carries the reply or network message back
	 * to the failure toast.
	 */
	private String update_id = "";
	private String update_name = "";
	private String addContent = "";
	private String update_collect_msg = ""; // 更新职位收藏
	
	/**
	 * Delete works the same way: delect_id is set before the thread starts, and delect_collect_msg
	 * returns the reply for the failure toast.
	 */
	private String delect_id = "";
	private String delect_collect_msg = ""; // 删除职位收藏

	private MyData myData;

	/**
	 * Result codes for the internal handler only; the 111 sent to mHandler is a separate code.
	 */
	private static final int DELECT_SUCCESS = 1; // 删除收藏成功
	private static final int DELECT_FALL = 2; // 删除收藏失败
	
	private static final int UPDATE_SUCCESS = 3; // 修改收藏成功
	private static final int UPDATE_FALL = 4; // 修改收藏失败
	
	/**
	 * Field initializers for the listeners, handler and runnables run before this body, so
	 * initUpdatePw and initDelectPw can attach them; the no-argument Handler binds to the Looper
	 * of the thread building the adapter, which therefore needs one.
	 */
	public MyJobseekerPositionCollectLvAdapter(Activity act, Handler mHandler) {
		inflater = LayoutInflater.from(act);
		this.act = act;
		myData = new MyData();
		this.list = new ArrayList<EnterpriseResumeCollectInfo>();
		this.boolean_list = new ArrayList<Boolean>();
		this.mHandler = mHandler;

		// Both popups are built once and reused for every row; only their text and the target id
		// change per click.
		initUpdatePw();
		initDelectPw();
		pu = new PopupWindowUtil(act);
		// One loading popup is shared by the rename and delete actions.
		pw_load = pu.loading();
	}

	/**
	 * Replaces rather than appends: clear() empties list before the new items are added, so an
	 * empty sublist leaves the adapter with no rows.
	 */
	public void addSubList(List<EnterpriseResumeCollectInfo> sublist) {
		clear();
		list.addAll(sublist);
		for (int i = 0; i < list.size(); i++) {
			boolean_list.add(false);
		}
	}

	public void clear() {
		if (this.list != null && this.list.size() > 0) {
			this.list.clear();
		}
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

	// 第一项与其余项使用不同布局，避免复用时类型混淆
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Row 0 gets type 0 and all others type 1, so the ListView only hands a recycled row-0
		// view back for position 0, and the Holders/Holder casts in getView match the stored tag.
		return position == 0 ? 0 : 1;
	}

	public class Holder {
		private SwipeListLayout sl;
		private TextView update_tv;
		private TextView delect_tv;
		private LinearLayout item_ll;
		private TextView name_tv;
		private TextView number_tv;
	}
	

	public class Holders {
		private LinearLayout item_lls;
		private TextView name_tvs;
		private TextView number_tvs;
	}
	

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		Holder holder = null;
		Holders holders = null;
		if (convertView == null) {
			if (position == 0) {
				convertView = inflater.inflate(R.layout.item_position_collects, null);
				holders = new Holders();
				holders.item_lls = (LinearLayout) convertView
						.findViewById(R.id.item_position_collect_item_lls);
				holders.name_tvs = (TextView) convertView
						.findViewById(R.id.item_position_collect_name_tvs);
				holders.number_tvs = (TextView) convertView
						.findViewById(R.id.item_position_collect_number_tvs);
				convertView.setTag(holders);
			} else {
				convertView = inflater.inflate(R.layout.item_position_collect, null);
				holder = new Holder();
				holder.sl = (SwipeListLayout) convertView
						.findViewById(R.id.item_position_collect_sl);
				
				holder.update_tv = (TextView) convertView
						.findViewById(R.id.item_position_collect_update_tv);
				holder.delect_tv = (TextView) convertView
						.findViewById(R.id.item_position_collect_delect_tv);
				
				holder.item_ll = (LinearLayout) convertView
						.findViewById(R.id.item_position_collect_item_ll);
				holder.name_tv = (TextView) convertView
						.findViewById(R.id.item_position_collect_name_tv);
				holder.number_tv = (TextView) convertView
						.findViewById(R.id.item_position_collect_number_tv);
				convertView.setTag(holder);
			}
		} else {
			// The cast depends on getItemViewType: a recycled view for position 0 carries Holders,
			// and any other position carries Holder.
			if (position == 0) {
				holders = (Holders) convertView.getTag();
			} else {
				holder = (Holder) convertView.getTag();
			}
			
		}

		EnterpriseResumeCollectInfo info = list.get(position);
		if (position == 0) {
			holders.name_tvs.setText(info.getJtypename());
			holders.number_tvs.setText(info.getCount());
			// The position is kept as the view tag, and the listener reads it at click time to
			// fetch the row from list.
			holders.item_lls.setTag(position);
			holders.item_lls.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					id = list.get((Integer)v.getTag()).getId();
					title = list.get((Integer)v.getTag()).getJtypename();
					Intent intent = new Intent(act, MyJobseekerPositionCollectListActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("title", title);
					act.startActivity(intent);
				}
			});
		} else {
			holder.name_tv.setText(info.getJtypename());
			holder.number_tv.setText(info.getCount());
			// The swipe layout is reset on every bind using this row's stored flag, so a recycled
			// view does not keep the menu state of the row it showed before.
			holder.sl.setStatus(SwipeListLayout.Status.Close, boolean_list.get(position)); // 在Adapter中重新设置
			holder.update_tv.setTag(position);
			holder.delect_tv.setTag(position);
			holder.item_ll.setTag(position);
			
			holder.update_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The current name prefills the rename field, and the popup is anchored to the
					// tapped button.
					update_id = list.get((Integer)v.getTag()).getId();
					update_name = list.get((Integer)v.getTag()).getJtypename();
					add_et.setText(update_name);
					pu.OpenNewPopWindow(add_pop, v);
					// Uses the position captured at bind time, while the list lookups above use
					// the tag; both hold the same index for this bind.
					boolean_list.set(position, false); // 收起侧滑菜单
					notifyDataSetChanged(); // 刷新列表
				}
			});
			
			holder.delect_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the id is stored here; the confirm button in delectOnclick uses
					// delect_id later.
					delect_id = list.get((Integer)v.getTag()).getId();
					pu.OpenNewPopWindow(delect_pop, v);
					boolean_list.set(position, false); // 收起侧滑菜单
					notifyDataSetChanged(); // 刷新列表
				}
			});
			
			holder.item_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					id = list.get((Integer)v.getTag()).getId();
					title = list.get((Integer)v.getTag()).getJtypename();
					Intent intent = new Intent(act, MyJobseekerPositionCollectListActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("title", title);
					act.startActivity(intent);
				}
			});
		}

		return convertView;
	}
	
	/**
	 * Picks the action by view id for the three controls wired in initDelectPw: the background
	 * area and cancel only dismiss the popup, and confirm starts the deletion.
	 */
	View.OnClickListener delectOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pw_common_ll:
				pu.DismissPopWindow(delect_pop);
				break;
			case R.id.pw_common_dialog_box_cancel_tv:
				pu.DismissPopWindow(delect_pop);
				break;
			case R.id.pw_common_dialog_box_confirm_tv: // 确认删除
				// 判断网络，加载数据
				delect_confrim_tv.setEnabled(false);
				// The button stays disabled until the handler gets DELECT_SUCCESS or DELECT_FALL,
				// so repeated taps cannot start a second request.
				pu.OpenNewPopWindow(pw_load, act.getCurrentFocus());
				new Thread(delectPositionCollectRunnable).start();
				// The confirm popup closes at once, but the loading popup stays up until the
				// handler hides it.
				pu.DismissPopWindow(delect_pop);
				break;
			}
		}
	};
	
	/**
	 * 修改收藏信息
	 */
	View.OnClickListener Onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pw_add_classify_ll:
				pu.DismissPopWindow(add_pop);
				break;
			case R.id.pw_add_classify_confrim_tv:
				// The name is trimmed, so input made only of spaces becomes "" and gets a toast;
				// the popup stays open and no request is sent.
				addContent = add_et.getText().toString().trim();
				if (addContent.equals("")) {
					ToastUtil.showToast(act, "请输入修改分类名称");
				} else {
					// 判断网络，加载数据
					add_confrim_tv.setEnabled(false);
					pu.OpenNewPopWindow(pw_load, act.getCurrentFocus());
					new Thread(updatePositionCollectRunnable).start();
					pu.DismissPopWindow(add_pop);
				}
				break;
			}
		}
	};
	
	/**
	 * Runs on the adapter's creating thread. Each case re-enables the matching confirm button and
	 * hides the loading popup, and each path through the two runnables posts one code. Exceptions
	 * thrown by these UI calls are logged and dropped.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case DELECT_SUCCESS: // 删除成功
					delect_confrim_tv.setEnabled(true);
					pu.DismissPopWindow(pw_load);
					ToastUtil.showToast(act, "删除成功");
					mHandler.sendEmptyMessage(111);
					break;
				case DELECT_FALL: // 删除失败
					delect_confrim_tv.setEnabled(true);
					pu.DismissPopWindow(pw_load);
					// Shows the server reply or the offline message stored by the runnable.
					ToastUtil.showToast(act, delect_collect_msg);
					break;
				case UPDATE_SUCCESS: // 修改成功
					add_confrim_tv.setEnabled(true);
					pu.DismissPopWindow(pw_load);
					ToastUtil.showToast(act, "修改成功");
					mHandler.sendEmptyMessage(111);
					break;
				case UPDATE_FALL: // 修改失败
					add_confrim_tv.setEnabled(true);
					pu.DismissPopWindow(pw_load);
					ToastUtil.showToast(act, update_collect_msg);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				Log.i("Exception", "handleMessage: " + e.toString());
			}
		};
	};
	
	/**
	 * 删除职位收藏
	 */
	Runnable delectPositionCollectRunnable = new Runnable() {
		@Override
		public void run() {
			// Runs off the UI thread. Only the reply "Y" counts as success; any other reply,
			// including null, is kept for the failure toast. Any exception is also reported as
			// DELECT_FALL.
			try {
				// When no network is reported, no request is made, and the message for the toast
				// is set first.
				if (!NetWorkHelper.isNetworkAvailable(act)) {
					delect_collect_msg = "网络不可用，请检查网络";
					handler.sendEmptyMessage(DELECT_FALL);
				} else {
					delect_collect_msg = myData.JobDelectPositionCollect(delect_id);

					if (delect_collect_msg != null && delect_collect_msg.equals("Y")) {
						handler.sendEmptyMessage(DELECT_SUCCESS);
					} else {
						handler.sendEmptyMessage(DELECT_FALL);
					}
				}
			} catch (Exception e) {
				Log.v("删除职位收藏", e.toString());
				handler.sendEmptyMessage(DELECT_FALL);
			}
		}
	};
	
	/**
	 * 修改职位收藏
	 */
	Runnable updatePositionCollectRunnable = new Runnable() {
		@Override
		public void run() {
			// Same flow as the delete runnable: an offline check, then a request, where only "Y"
			// counts as success and every failure or exception posts UPDATE_FALL.
			try {
				if (!NetWorkHelper.isNetworkAvailable(act)) {
					update_collect_msg = "网络不可用，请检查网络";
					handler.sendEmptyMessage(UPDATE_FALL);
				} else {
					Log.i("update_id", update_id);
					Log.i("addContent", addContent);
					// Sends the trimmed name from addContent with the id captured when the rename
					// button was tapped.
					update_collect_msg = myData.JobUpdatePositionCollect(update_id, addContent);

					if (update_collect_msg != null && update_collect_msg.equals("Y")) {
						handler.sendEmptyMessage(UPDATE_SUCCESS);
					} else {
						handler.sendEmptyMessage(UPDATE_FALL);
					}
				}
			} catch (Exception e) {
				Log.v("修改职位收藏", e.toString());
				handler.sendEmptyMessage(UPDATE_FALL);
			}
		}
	};

	/**
	 * 删除收藏弹窗
	 */
	private void initDelectPw() {
		// Builds the full-screen, focusable confirm popup from pw_common with a fixed question.
		// Cancel, confirm and the pw_common_ll area all share delectOnclick.
		delect_view = act.getLayoutInflater().inflate(R.layout.pw_common, null, false);
		delect_pop = new PopupWindow(delect_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		delect_pop.setFocusable(true);
		delect_pop.setOutsideTouchable(false);
		delect_pop.setBackgroundDrawable(new BitmapDrawable());

		delect_message_tv = (TextView) delect_view.findViewById(R.id.pw_common_dialog_box);
		delect_message_tv.setText("确定要删除该收藏分类吗?");
		delect_cancel_tv = (TextView) delect_view.findViewById(R.id.pw_common_dialog_box_cancel_tv);
		delect_confrim_tv = (TextView) delect_view.findViewById(R.id.pw_common_dialog_box_confirm_tv);
		pw_common_ll = (LinearLayout) delect_view.findViewById(R.id.pw_common_ll);
		
		delect_cancel_tv.setOnClickListener(delectOnclick);
		delect_confrim_tv.setOnClickListener(delectOnclick);
		pw_common_ll.setOnClickListener(delectOnclick);
	}
	
	/**
	 * 修改收藏职位分类
	 */
	private void initUpdatePw() {
		// Builds the full-screen rename popup. Only confirm and the pw_add_classify_ll area are
		// wired, and the field keeps the text set by the last rename click.
		add_view = act.getLayoutInflater().inflate(R.layout.pw_add_classify, null, false);
		add_pop = new PopupWindow(add_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		add_pop.setFocusable(true);
		add_pop.setOutsideTouchable(false);
		add_pop.setBackgroundDrawable(new BitmapDrawable());

		add_et = (ClearEditText) add_view.findViewById(R.id.pw_add_classify_et);
		add_et.setHint("请输入修改分类名称");
		add_confrim_tv = (TextView) add_view.findViewById(R.id.pw_add_classify_confrim_tv);
		pw_add_classify_ll = (LinearLayout) add_view.findViewById(R.id.pw_add_classify_ll);
		
		add_confrim_tv.setOnClickListener(Onclick);
		pw_add_classify_ll.setOnClickListener(Onclick);
	}
}
