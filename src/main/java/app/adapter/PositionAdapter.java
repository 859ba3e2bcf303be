/*
 * Shows an employer's positions in a ListView, where each row can pause or start auto-refresh,
 * open the auto-refresh, ranking or edit screen, and carry a checkbox. getView binds each record
 * to a recycled row, shows one refresh control chosen by its status, colours the validity date,
 * and tags every control with its position. Pause and start store the action and id, then show a
 * confirm popup. Confirm runs the matching Runnable on a new thread, which calls toggleAutoRefresh
 * and posts a result code to resultHandler; on success the parent handler gets message 111.
 */
package app.adapter;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.MyEnterprisePaidListingActivity;
import com.quanolin.zpy.activity.MyEnterpriseUpdatePositionActivity;
import com.quanolin.zpy.activity.MyJobseekerAutoRefreshActivity;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterprisePositionManagementInfo;

import app.api.RecruitApi2;
import app.util.DateUtils;
import app.util.NetUtils;
import app.util.PopupHelper;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PositionAdapter extends BaseAdapter {
	private RecruitApi2 service;
	private LayoutInflater inflater = null;
	private Activity activity = null;
	private List<EnterprisePositionManagementInfo> positions;
	/**
	 * Static, so all PositionAdapter instances and getCheckedList share one list of flags.
	 */
	private static List<Boolean> checkedStates;
	private boolean showCheckBoxes;
	private PopupHelper dialogHelper;
	private PopupWindow dialogWindow;
	/**
	 * The worker threads read selectedId and pendingAction when they run, so they use whatever the
	 * last row click stored.
	 */
	private String selectedId = "";
	private String pendingAction = "";//想要执行的操作
	private PopupWindow popupWindow;
	private View popupView;
	private TextView dialogText, cancelText, confirmText;
	private LinearLayout popupContainer;
	private Handler parentHandler;
	/**
	 * Kept in fields so resultHandler can read the server message after a worker posts only a
	 * code.
	 */
	private CommonJsonResult startResult, stopResult, autoStartResult;

	public PositionAdapter(Activity context, Handler handler) {
		this.inflater = LayoutInflater.from(context);
		this.activity = context;
		this.positions = new ArrayList<EnterprisePositionManagementInfo>();
		this.parentHandler = handler;
		checkedStates = new ArrayList<>();
		service = new RecruitApi2();
		this.dialogHelper = new PopupHelper(context);
		// dialogWindow is the popup that resultHandler dismisses; the confirm popup shown on row
		// clicks is popupWindow, built by initPopup.
		this.dialogWindow = dialogHelper.createPopup();
		// Must run before any row click, since itemClickListener writes dialogText and shows
		// popupWindow, both created there.
		initPopup();
	}

	private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
		// 监听的checkBox可能会被复用(大家都知道了,ListView中卖萌的家伙),所以把它的position作为tag,在改变选中状态的时候记录
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
			// The tag is the row position set in getView, so the flag of the row the recycled box
			// currently shows is updated.
			checkedStates.set((Integer) compoundButton.getTag(), b);
			Log.d("isSelected", compoundButton.getTag().toString());
		}
	};

	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
				case R.id.item_refresh_tv://刷新
					pendingAction = "自动刷新";
					// Here selectedId holds the job name from getCjob and goes out as "name",
					// while the id goes as "cjobId"; no popup is shown, the other screen takes
					// over.
					selectedId = positions.get((int) v.getTag()).getCjob();
					intent = new Intent(activity, MyJobseekerAutoRefreshActivity.class);
					intent.putExtra("name", selectedId);
					intent.putExtra("cjobId", positions.get((int) v.getTag()).getId());
					activity.startActivity(intent);
					break;
				case R.id.item_stop_tv://暂停
					pendingAction = "暂停刷新";
					// Pause and start only record the id and open the popup; the network call
					// waits for confirm.
					selectedId = positions.get((int) v.getTag()).getId();
					dialogText.setText("确定要暂停刷新职位吗?");
					dialogHelper.showPopup(popupWindow, v);
					break;
				case R.id.item_start_tv://开启
					pendingAction = "开启刷新";
					selectedId = positions.get((int) v.getTag()).getId();
					dialogText.setText("确定要开启刷新职位吗?");
					dialogHelper.showPopup(popupWindow, v);
					break;
				case R.id.item_paiming_tv://排名
					// The ranking screen opens with no extras, the same for every row.
					intent = new Intent(activity, MyEnterprisePaidListingActivity.class);
					activity.startActivity(intent);
					break;
				case R.id.item_update_tv://修改
					selectedId = positions.get((int) v.getTag()).getId();
					intent = new Intent(activity, MyEnterpriseUpdatePositionActivity.class);
					intent.putExtra("id", selectedId);
					activity.startActivity(intent);
					break;
			}
		}
	};

	private View.OnClickListener popupClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.pw_common_dialog_box_confirm_tv://确定
					Thread thread;
					switch (pendingAction) {
						case "自动刷新"://要执行开启刷新职位操作
							// Each task gets its own new thread because it performs a network
							// call.
							thread = new Thread(autoRefreshTask);
							thread.start();
							break;
						case "暂停刷新"://要执行暂停刷新职位操作
							thread = new Thread(stopRefreshTask);
							thread.start();
							break;
						case "开启刷新"://要执行开启刷新职位操作
							thread = new Thread(startRefreshTask);
							thread.start();
							break;
					}
				// The confirm case has no break, so after starting a task it falls into these
				// cases and the popup closes at once, before any result arrives.
				case R.id.pw_common_dialog_box_cancel_tv://取消
				case R.id.pw_common_ll://空白处
					dialogHelper.dismissPopup(popupWindow);
					break;
			}
		}
	};

	/**
	 * A Handler built with no Looper argument binds to the Looper of the thread that constructs
	 * the adapter; worker threads post here so toasts and popups are touched on that thread.
	 * Codes: 1/2 auto refresh, 3/4 start, 5/6 pause, each success then failure, and 100 for no
	 * network.
	 */
	private Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
					case 1://自动刷新成功
						dialogHelper.dismissPopup(dialogWindow);
						// Success codes are posted only after a non-null result with success "Y",
						// so getMsg is called on a real object here; failure cases check for null
						// because the catch path can post them before a result is stored. Any
						// exception in this block is logged rather than thrown.
						ToastUtil.show(activity, autoStartResult.getMsg());
						//通知父级刷新列表
						parentHandler.sendEmptyMessage(111);
						break;
					case 2://自动刷新失败
						dialogHelper.dismissPopup(dialogWindow);
						ToastUtil.show(activity, autoStartResult != null ? autoStartResult.getMsg() : "自动刷新失败");
						break;
					case 3://开启成功
						dialogHelper.dismissPopup(dialogWindow);
						ToastUtil.show(activity, startResult.getMsg());
						//通知父级刷新列表
						parentHandler.sendEmptyMessage(111);
						break;
					case 4://开启失败
						dialogHelper.dismissPopup(dialogWindow);
						ToastUtil.show(activity, startResult != null ? startResult.getMsg() : "开启失败");
						break;
					case 5://暂停成功
						dialogHelper.dismissPopup(dialogWindow);
						ToastUtil.show(activity, stopResult.getMsg());
						//通知父级刷新列表
						parentHandler.sendEmptyMessage(111);
						break;
					case 6://暂停失败
						dialogHelper.dismissPopup(dialogWindow);
						ToastUtil.show(activity, stopResult != null ? stopResult.getMsg() : "暂停失败");
						break;
					case 100://没网络
						// No popup is dismissed for the no-network code.
						ToastUtil.show(activity, "网络连接不可用");
						break;
				}
			} catch (Exception e) {
				Log.i("Exception", "handleMessage: " + e.toString());
			}
		}
	};

	Runnable autoRefreshTask = new Runnable() {
		@Override
		public void run() {
			try {
				// Checking the network first lets the handler show its own message (code 100)
				// instead of a failure code.
				if (!NetUtils.isNetworkAvailable(activity)) {
					resultHandler.sendEmptyMessage(100);//没网络
				} else {
					autoStartResult = service.toggleAutoRefresh(selectedId, "start");
					// Success needs a non-null result whose success value is exactly "Y"; a null
					// success value throws inside equals, is caught below and is reported as code
					// 2.
					if (autoStartResult != null && autoStartResult.getSuccess().equals("Y"))
						resultHandler.sendEmptyMessage(1);//自动刷新成功
					else
						resultHandler.sendEmptyMessage(2);//自动刷新失败
				}
			} catch (Exception e) {
				Log.v("自动刷新", e.toString());
				resultHandler.sendEmptyMessage(2);//自动刷新失败
			}
		}
	};

	Runnable stopRefreshTask = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(activity)) {
					resultHandler.sendEmptyMessage(100);//没网络
				} else {
					// Same call as the other two tasks but with "stop", reported on codes 5 and 6.
					stopResult = service.toggleAutoRefresh(selectedId, "stop");
					if (stopResult != null && stopResult.getSuccess().equals("Y"))
						resultHandler.sendEmptyMessage(5);//暂停成功
					else
						resultHandler.sendEmptyMessage(6);//暂停失败
				}
			} catch (Exception e) {
				Log.v("暂停刷新", e.toString());
				resultHandler.sendEmptyMessage(6);//暂停失败
			}
		}
	};

	Runnable startRefreshTask = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(activity)) {
					resultHandler.sendEmptyMessage(100);//没网络
				} else {
					// Sends "start" just as autoRefreshTask does, but reports on codes 3 and 4 so
					// the toasts read as start results.
					startResult = service.toggleAutoRefresh(selectedId, "start");
					if (startResult != null && startResult.getSuccess().equals("Y"))
						resultHandler.sendEmptyMessage(3);//开启成功
					else
						resultHandler.sendEmptyMessage(4);//开启失败
				}
			} catch (Exception e) {
				Log.v("开启刷新", e.toString());
				resultHandler.sendEmptyMessage(4);//开启失败
			}
		}
	};

	@Override
	public int getCount() {
		return positions.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the position record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PositionViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_havaposition, null);
			holder = new PositionViewHolder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_havaposition_cb);
			holder.nameText = (TextView) convertView.findViewById(R.id.item_havaposition_name_tv);
			holder.departmentText = (TextView) convertView.findViewById(R.id.item_havaposition_department_tv);
			holder.numberText = (TextView) convertView.findViewById(R.id.item_havaposition_number_tv);
			holder.timeText = (TextView) convertView.findViewById(R.id.item_havaposition_time_tv);
			holder.refreshText = (TextView) convertView.findViewById(R.id.item_refresh_tv);
			holder.stopText = (TextView) convertView.findViewById(R.id.item_stop_tv);
			holder.startText = (TextView) convertView.findViewById(R.id.item_start_tv);
			holder.rankText = (TextView) convertView.findViewById(R.id.item_paiming_tv);
			holder.updateText = (TextView) convertView.findViewById(R.id.item_update_tv);
			holder.refreshLayout = (LinearLayout) convertView.findViewById(R.id.item_refresh_ll);
			// The refresh bar is made visible once when the row is created and stays so on reuse.
			holder.refreshLayout.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (PositionViewHolder) convertView.getTag();
		}
		EnterprisePositionManagementInfo current = positions.get(position);
		//设置职位名
		holder.nameText.setText(current.getCjob());
		//设置部门
		holder.departmentText.setText(current.getCparty());
		//设置阅读次数
		holder.numberText.setText("阅读次数" + ": " + current.getChot());
		//设置有效日期
		String[] endDayParts = current.getCendday().split(" ");
		// Keeps only the part before the first space, e.g. the date of a "yyyy-MM-dd HH:mm:ss"
		// value; if that part is empty the text is not set, and a recycled row keeps its previous
		// text.
		if (!endDayParts[0].equals("")) holder.timeText.setText("有效日期" + ": " + endDayParts[0]);
		//设置刷新
		holder.refreshText.setVisibility(View.GONE);
		// All three refresh controls are hidden first so a recycled row shows only the one
		// matching this status: "F" shows refresh, "N" shows start, "Y" shows pause, and any other
		// status shows none.
		holder.stopText.setVisibility(View.GONE);
		holder.startText.setVisibility(View.GONE);
		switch (current.getRstatus()) {
			case "F"://关闭
				holder.refreshText.setVisibility(View.VISIBLE);
				break;
			case "N"://暂停
				holder.startText.setVisibility(View.VISIBLE);
				break;
			case "Y"://开启
				holder.stopText.setVisibility(View.VISIBLE);
				break;

		}
		//设置过期时间颜色
		long days = DateUtils.secondsBetween(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"), current.getCendday());
		// A negative value from secondsBetween selects common_nine; zero or more selects
		// common_tone.
		holder.timeText.setTextColor(activity.getResources().getColor(days < 0 ? R.color.common_nine : R.color.common_tone));
		//是否展示checkbox
		if (showCheckBoxes)
			holder.checkBox.setVisibility(View.VISIBLE);
		else
			holder.checkBox.setVisibility(View.GONE);
		//根据checkedStates来设置checkbox的选中状况
		holder.checkBox.setTag(position);
		// Tag before listener, listener before setChecked: setChecked may fire the listener, which
		// then writes back this row's own flag instead of the flag of the row the box showed
		// before.
		holder.checkBox.setOnCheckedChangeListener(checkListener);
		// Needs a flag at this position, which appendPositions provides; clearPositions leaves the
		// old flags in place.
		holder.checkBox.setChecked(checkedStates.get(position));
		//设置各个点击事件
		holder.refreshText.setOnClickListener(itemClickListener);
		holder.stopText.setOnClickListener(itemClickListener);
		holder.startText.setOnClickListener(itemClickListener);
		holder.rankText.setOnClickListener(itemClickListener);
		holder.updateText.setOnClickListener(itemClickListener);
		//设置各个标志布局的tag
		holder.refreshText.setTag(position);
		holder.stopText.setTag(position);
		holder.startText.setTag(position);
		holder.rankText.setTag(position);
		holder.updateText.setTag(position);
		return convertView;
	}

	public void appendPositions(List<EnterprisePositionManagementInfo> data) {
		positions.addAll(data);
		// Every append resets all checks, also on rows already shown; e.g. 4 positions plus 2
		// gives 6 false flags.
		resetCheckedStates();
	}

	public void clearPositions() {
		if (positions != null && positions.size() > 0)
			positions.clear();
	}

	public List<EnterprisePositionManagementInfo> getPositions() {
		return positions;
	}

	private void resetCheckedStates() {
		// A new list replaces the old one, so a list taken earlier from getCheckedList stops
		// reflecting checks.
		checkedStates = new ArrayList<>();
		if (positions != null && positions.size() > 0)
			for (int i = 0; i < positions.size(); i++) {
				checkedStates.add(false);
			}
	}

	public static List<Boolean> getCheckedList() {
		return checkedStates;
	}

	/**
	 * Builds the full-screen confirm popup once; confirm, cancel and a click on the background
	 * container all go to popupClickListener, and dialogText is rewritten for each action.
	 */
	private void initPopup() {
		//获取自定义弹出窗布局
		popupView = activity.getLayoutInflater().inflate(R.layout.pw_common, null, false);
		//创建弹出窗，参数依次为View, Width, Height
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		//设置弹得出输入框
		popupWindow.setFocusable(true);
		//设置不允许点击外部关闭弹出框
		popupWindow.setOutsideTouchable(false);
		//设置背景框
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		dialogText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box);
		cancelText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
		confirmText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
		popupContainer = (LinearLayout) popupView.findViewById(R.id.pw_common_ll);

		cancelText.setOnClickListener(popupClickListener);
		popupContainer.setOnClickListener(popupClickListener);
		confirmText.setOnClickListener(popupClickListener);
	}

	public void setShowCheckBoxes(boolean showCheckBoxes) {
		this.showCheckBoxes = showCheckBoxes;
	}

	class PositionViewHolder {
		private CheckBox checkBox;
		private TextView nameText;
		private TextView departmentText;
		private TextView numberText;
		private TextView timeText;
		private TextView refreshText;//刷新
		private TextView stopText;//暂停
		private TextView startText;//开启
		private TextView rankText;//排名
		private TextView updateText;//修改

		private LinearLayout refreshLayout;
	}
}
