/*
 * Shows a private chat with one user identified by the "pid" extra and lets the signed-in side
 * send text, suggested phrases and its location, or start a video call. Worker threads call
 * RecruitApi2, store the result in a field and post a numbered message; messageHandler then
 * updates the views from that field. Each pid-based request needs onCreate to have read the intent
 * and bindViews to have created the adapters before resetAndLoad runs. Older history is paged in
 * when the list is scrolled to the top, and after each page a timer polls for new messages every
 * three seconds until the activity pauses or is destroyed.
 */
package com.quanolin.zpy.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.AppSession;
import app.adapter.ChatAdapter;
import app.adapter.ChatJobseekerAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseTextInfo;
import com.quanolin.zpy.model.InfoNoticeInfo;
import com.quanolin.zpy.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChatEnterpriseActivitys extends PopupMenuActivity implements
		View.OnClickListener {
	private LinearLayout chat_enterprise_left_ll;
	private TextView chat_enterprise_title_tv, chat_enterprise_address_tv;
	private ClearEditText chat_enterprise_et;
	private TextView chat_enterprise_tv;
	private ImageView chat_enterprise_iv;
	private ListView chat_enterprise_lv, pw_chat_text_lv;
	private LinearLayout chat_jobseeker_ll;
	private TextView chat_jobseeker_resume_pname_tv;
	private LinearLayout chat_jobseeker_shipin_ll;
	private TextView chat_jobseeker_resume_send_tvs;
	private ChatJobseekerAdapter chatAdapter;
	private String name = "";
	private String pid = "";
	private RecruitApi2 enterAPI;
	private List<InfoNoticeInfo> noticeInfos;
	private CommonJsonResult sendResult, locationResult;
	private List<InfoNoticeInfo> realtimeList;
	private List<EnterpriseTextInfo> enterpriseTexts;
	private ChatAdapter textAdapter;
	private List<String> opinions = new ArrayList<>();
	private String scontent = "";
	/**
	 * Set once a page comes back empty, fails or is shorter than limit; it stays set until the
	 * activity is rebuilt, and while set, scrolling to the top requests no more pages.
	 */
	private boolean hasReachedBottom;
	private boolean isAtTop;
	private boolean isLoading;
	/**
	 * Page size sent to getNoticeList; a page shorter than this counts as the last one.
	 */
	private int limit = 8;
	// 已加载的页数
	private int loadCount = 0;
	/**
	 * Cursor for paging: empty requests the first page, otherwise it holds the pkid of the topmost
	 * loaded item.
	 */
	private String lastPkid = "";
	/**
	 * Created during activity construction, so it handles messages on that thread and may touch
	 * views; each worker thread reports its outcome only through the codes below.
	 */
	private Handler messageHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			try {
				switch (msg.what) {
					// The send succeeded: the message is echoed into the list locally as an unread
					// "C" text bubble instead of being reloaded from the server.
					case 1: {
						pw_chat_text_lv.setVisibility(View.GONE);
						chat_enterprise_tv.setEnabled(true);
						// Clearing the field also fires both text watchers with empty text, which
						// restores the plus icon when it is enabled and starts no suggestion
						// lookup.
						chat_enterprise_et.setText("");
						InfoNoticeInfo infoNoticeInfo = new InfoNoticeInfo();
						infoNoticeInfo.setSuser_type("C");
						infoNoticeInfo.setScontent_type("文本");
						infoNoticeInfo.setScontent(scontent);
						infoNoticeInfo.setDcreate_date(AppSession.currentTime);
						infoNoticeInfo
								.setClogo(AppSession.userInfo.getClogo());
						infoNoticeInfo.setIsread("N");
						chatAdapter.addItem(infoNoticeInfo, "未读");
						chatAdapter.notifyDataSetChanged();
						chat_enterprise_lv.setSelection(chatAdapter.getCount() - 1);
						break;
					}
					case 2:
						pw_chat_text_lv.setVisibility(View.GONE);
						chat_enterprise_tv.setEnabled(true);
						chat_enterprise_et.setText("");
						ToastUtil.show(ChatEnterpriseActivitys.this,
								sendResult != null ? sendResult.getMsg() : "发送失败");
						break;
					case 5:
						// Results of one poll are appended at the bottom and marked read, and the
						// list scrolls to them.
						chatAdapter.appendItems(realtimeList, "已读");
						chatAdapter.notifyDataSetChanged();
						chat_enterprise_lv.setSelection(chatAdapter.getCount() - 1);
						break;
					case 6:
						break;
					// Each timer tick runs the realtime request on a new thread, because the timer
					// thread cannot touch the network result handling directly.
					case 7:
						new Thread(realtimeTask).start();
						break;
					case 8:
						// Suggestion texts are copied into the reusable opinions list, swapped
						// into the popup adapter, and opinions is then emptied so the next batch
						// starts from nothing.
						for (int i = 0; i < enterpriseTexts.size(); i++) {
							opinions.add(enterpriseTexts.get(i).getScontent());
						}
						textAdapter.clearItems();
						textAdapter.addItems(opinions);
						textAdapter.notifyDataSetChanged();
						opinions.clear();
						pw_chat_text_lv.setVisibility(View.VISIBLE);
						break;
					case 9:
						pw_chat_text_lv.setVisibility(View.GONE);
						break;
					case 10:
						// Three outcomes: no stored location opens the address screen, a confirmed
						// send appends a location bubble built from the first returned entry,
						// anything else shows the server message.
						if (locationResult.getSuccess().equals("N")
								&& locationResult.getMsg().equals("无位置")) {
							Intent intent = new Intent(ChatEnterpriseActivitys.this, MyEnterpriseCompanyAddressActivity.class);
							startActivity(intent);
						} else if(locationResult.getSuccess().equals("Y")
								&& locationResult.getMsg().equals("位置发送成功")){
							addressInfos = gson.fromJson(
									locationResult.getContent(),
									new TypeToken<List<InfoNoticeInfo>>() {
									}.getType());
							InfoNoticeInfo infoNoticeInfo = new InfoNoticeInfo();
							infoNoticeInfo.setSuser_type("C");
							infoNoticeInfo.setScontent_type("位置");
							infoNoticeInfo.setCname(addressInfos.get(0).getCname());
							infoNoticeInfo.setScontent(addressInfos.get(0).getScontent());
							infoNoticeInfo.setDcreate_date(locationResult.getTime());
							infoNoticeInfo.setClogo(addressInfos.get(0).getClogo());
							infoNoticeInfo.setIsread("N");
							chatAdapter.addItem(infoNoticeInfo, "未读");
							chatAdapter.notifyDataSetChanged();
							chat_enterprise_lv.setSelection(chatAdapter.getCount() - 1);
						} else{
							ToastUtil.show(ChatEnterpriseActivitys.this,
									locationResult.getMsg());
						}
						loadingLayout.setVisibility(View.GONE);
						break;
					case 101:
						// loadCount counts successful pages, so 1 means the first page of this
						// activity.
						loadCount++;
						Log.i("获取全部成功", "获取全部成功");
						// The first item of the page becomes the cursor because prepending puts it
						// at the very top of the list.
						lastPkid = noticeInfos.get(0).getPkid();
						chatAdapter.prependItems(noticeInfos);
						chatAdapter.notifyDataSetChanged();
						loadingLayout.setVisibility(View.GONE);
						isLoading = false;
						// Keeps the view where it was: with 8 items prepended, selection 7 is the
						// item just above the one previously on top.
						chat_enterprise_lv.setSelection(noticeInfos.size() - 1);
						// Only on the first page, when its last message is a job posting, the
						// banner with that job name in quotes is shown.
						if (loadCount == 1
								&& noticeInfos.get(noticeInfos.size() - 1).getScontent_type().equals("职位")) {
							chat_jobseeker_ll.setVisibility(View.VISIBLE);
							chat_jobseeker_resume_pname_tv.setText("\""
									+ noticeInfos.get(noticeInfos.size() - 1).getCjob() + "\"");
						}
						// Restarted after every page; startPolling cancels any earlier timer so
						// only one poll loop runs.
						startPolling();
						break;
					case 102:
						loadingLayout.setVisibility(View.GONE);
						isLoading = false;
						break;
					// Sent right after 101 when the page held fewer than limit items, e.g. 5 of 8,
					// so no further page is requested.
					case 104:
						hasReachedBottom = true;
						isLoading = false;
						break;
					case 11:
						loadingLayout.setVisibility(View.GONE);
						break;
					// No network: re-enables the send button and ends any loading state.
					case 100:
						chat_enterprise_tv.setEnabled(true);
						loadingLayout.setVisibility(View.GONE);
						isLoading = false;
						break;
				}
			} catch (Exception e) {
				Log.i("Exception", "handleMessage: " + e.toString());
			}
		};
	};
	private Runnable keywordTask = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(ChatEnterpriseActivitys.this)) {
					messageHandler.sendEmptyMessage(100);
				} else {
					// Fetches suggested phrases matching the current input; a non-empty list shows
					// the popup, an empty one or an error hides it.
					enterpriseTexts = enterAPI.chatWithEnterprise("C", text);
					if (enterpriseTexts != null && !enterpriseTexts.isEmpty()) {
						messageHandler.sendEmptyMessage(8);
					} else {
						messageHandler.sendEmptyMessage(9);
					}
				}
			} catch (Exception e) {
				Log.v("获取联想信息", e.toString());
				messageHandler.sendEmptyMessage(9);
			}
		}
	};
	private Runnable locationTask = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(ChatEnterpriseActivitys.this)) {
					messageHandler.sendEmptyMessage(100);
				} else {
					// Sends the stored location to this pid as a message of type "位置"; the result
					// is read by case 10.
					locationResult = enterAPI.sendResumeMessage(pid, "", "位置");
					if (locationResult != null) {
						messageHandler.sendEmptyMessage(10);
					} else {
						messageHandler.sendEmptyMessage(11);
					}
				}
			} catch (Exception exception) {
				Log.v("获取位置信息", exception.toString());
				messageHandler.sendEmptyMessage(11);
			}
		}
	};
	private Runnable sendTask = new Runnable() {
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(ChatEnterpriseActivitys.this)) {
					messageHandler.sendEmptyMessage(100);
				} else {
					// Sends scontent, which was set by either the send button or a tapped
					// suggestion, as a text message to pid.
					sendResult = enterAPI.sendJobApplication(pid, scontent, "");
					if (sendResult != null
							&& sendResult.getSuccess().equals("Y")) {
						messageHandler.sendEmptyMessage(1);
					} else {
						messageHandler.sendEmptyMessage(2);
					}
				}
			} catch (Exception e) {
				Log.v("企业发送给求职", e.toString());
				messageHandler.sendEmptyMessage(2);
			}
		}
	};
	private String inputText = "";
	private Timer timer = null;
	private String text = "";
	private List<InfoNoticeInfo> addressInfos;
	private boolean isOpenShipin = false;
	/**
	 * The call screen is told this side is the caller and which user to call; the other extras are
	 * empty.
	 */
	private void startVideoCall() {
        Intent intent = new Intent(ChatEnterpriseActivitys.this, TRTCVideoActivity.class);
        intent.putExtra("isSend","是");
        intent.putExtra("callUserId",pid);
        intent.putExtra("inviteUserId","");
        intent.putExtra("jid","");
        startActivity(intent);
    }

	/**
	 * Any broadcast with AppSession.broadcastAction clears the cursor and reloads the whole
	 * history from the first page.
	 */
	private class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("企业发送", "广播");
			lastPkid = "";
			resetAndLoad();
		}
	}
	MessageReceiver receiver;

	private Gson gson = new Gson();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_enterprise_activitys);

		name = getIntent().getStringExtra("name");
		pid = getIntent().getStringExtra("pid");
		Log.i("pidpidpidpidpid", pid);
		enterAPI = new RecruitApi2();
		receiver = new MessageReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AppSession.broadcastAction);
		// Registered before views exist; onDestroy unregisters it.
		registerReceiver(receiver, intentFilter);
		bindViews();
		initViews();
		// resetAndLoad must come after bindViews, since it clears chatAdapter, which bindViews
		// creates.
		loadingLayout.setVisibility(View.VISIBLE);
		resetAndLoad();
	}

	/**
	 * 关联所有控件
	 */
	private void bindViews() {
		chat_enterprise_left_ll = (LinearLayout) findViewById(R.id.chat_enterprise_left_ll);
		chat_enterprise_title_tv = (TextView) findViewById(R.id.chat_enterprise_title_tv);
		chat_enterprise_address_tv = (TextView) findViewById(R.id.chat_enterprise_address_tv);
		chat_enterprise_title_tv.setText(name);
		LinearLayout chat_enterprise_ll = (LinearLayout) findViewById(R.id.chat_enterprise_ll);
		chat_enterprise_et = (ClearEditText) findViewById(R.id.chat_enterprise_et);
		chat_enterprise_tv = (TextView) findViewById(R.id.chat_enterprise_tv);
		chat_jobseeker_shipin_ll = (LinearLayout) findViewById(R.id.chat_jobseeker_shipin_ll);

		chat_enterprise_iv = (ImageView) findViewById(R.id.chat_enterprise_iv);
		pw_chat_text_lv = (ListView) findViewById(R.id.pw_chat_text_lv);
		chat_jobseeker_ll = (LinearLayout) findViewById(R.id.chat_jobseeker_ll);
		chat_jobseeker_resume_pname_tv = findViewById(R.id.chat_jobseeker_resume_pname_tv);
		chat_jobseeker_resume_send_tvs = findViewById(R.id.chat_jobseeker_resume_send_tvs);
		chat_jobseeker_resume_send_tvs.setOnClickListener(this);

		chat_enterprise_lv = (ListView) findViewById(R.id.chat_enterprise_lv);
		chat_enterprise_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						pw_chat_text_lv.setVisibility(View.GONE);
					}
				});
		Log.i("is_enable", AppSession.isEnable);
		// When enabled, the plus icon and send button swap depending on whether the input is
		// empty; otherwise only the send button is shown.
		if (AppSession.isEnable.length() > 0
				&& AppSession.isEnable.equals("Y")) {
			// 文本输入有时，加号隐藏，显示发送按钮
			chat_enterprise_iv.setVisibility(View.VISIBLE);
			chat_enterprise_tv.setVisibility(View.GONE);
			chat_enterprise_et.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// The watcher detaches itself while it runs and reattaches at the end, so it
					// cannot be re-entered during the same edit.
					chat_enterprise_et.removeTextChangedListener(this);
					// 获取输入框内容给发送按钮
					inputText = s.toString();
					Log.e("inputText", inputText);
					if (inputText.equals("")) {
						chat_enterprise_iv.setVisibility(View.VISIBLE);
						chat_enterprise_tv.setVisibility(View.GONE);

					} else {
						chat_enterprise_iv.setVisibility(View.GONE);
						chat_enterprise_tv.setVisibility(View.VISIBLE);
					}
					chat_enterprise_et.addTextChangedListener(this);
				}
			});
		} else {
			chat_enterprise_iv.setVisibility(View.GONE);
			chat_enterprise_tv.setVisibility(View.VISIBLE);
		}
		chat_enterprise_left_ll.setOnClickListener(this);
		chat_enterprise_tv.setOnClickListener(this);
		chat_enterprise_address_tv.setOnClickListener(this);
		chat_enterprise_iv.setOnClickListener(this);

		chat_jobseeker_shipin_ll.setOnClickListener(this);

		chatAdapter = new ChatJobseekerAdapter(this);
		chat_enterprise_lv.setAdapter(chatAdapter);

		// 对话框内容适配
		textAdapter = new ChatAdapter(this);
		pw_chat_text_lv.setAdapter(textAdapter);
		// Tapping a suggestion sends it at once without copying it into the input field.
		pw_chat_text_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				scontent = textAdapter.getItems().get(position);
				Log.i("content", scontent);
				new Thread(sendTask).start();
			}
		});
		chat_enterprise_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// More history loads only when scrolling stops with the first row visible, more
				// pages may exist and no request is in flight; isLoading is set here so repeated
				// idle events cannot start parallel loads.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isAtTop && !hasReachedBottom && !isLoading) {
					isLoading = true;
					loadMessages(); // 发送请求加载更多消息
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Tracked on every scroll so the idle check above knows whether the list is at its
				// top.
				isAtTop = (firstVisibleItem == 0);
			}
		});
		chat_enterprise_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every non-empty edit starts a separate suggestion lookup thread, so several can
				// be in flight while the user types.
				if (s != null) {
					text = s.toString();
					if (!text.equals("")) {
						Log.i("text....", text + "");
						new Thread(keywordTask).start();
					}
				}
			}
		});
	}
	private void loadMessages() {
		new Thread(messagesTask).start();
	}
	private Runnable messagesTask = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(ChatEnterpriseActivitys.this)) {
					messageHandler.sendEmptyMessage(100);
				} else {
					// Requests up to limit private messages with pid, older than lastPkid when it
					// is set.
					noticeInfos = enterAPI.getNoticeList(pid, "用户私聊", lastPkid, limit);
					if (noticeInfos != null && !noticeInfos.isEmpty()) {
						messageHandler.sendEmptyMessage(101);
						// Both 101 and 104 may be posted for one page; 101 is queued first, so the
						// page is shown before loading is marked finished.
						if (noticeInfos.size() < limit) {
							messageHandler.sendEmptyMessage(104);
						}
					} else {
						// Set from the worker thread as well as by the handler, so scroll-driven
						// loading stops at once.
						hasReachedBottom = true;
						messageHandler.sendEmptyMessage(102);
					}
				}
			} catch (Exception e) {
				Log.v("企业和求职聊天", e.toString());
				messageHandler.sendEmptyMessage(102);
			}
		}
	};
	private void resetAndLoad() {
		// Marked busy before clearing so a scroll event cannot start a second load during the
		// reset.
		isLoading = true;
		chatAdapter.clearItems();
		chatAdapter.notifyDataSetInvalidated();
		loadMessages();
	}
	private void startPolling() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				android.os.Message msg = new android.os.Message();
				msg.what = 7;
				messageHandler.sendMessage(msg);
			}
		};
		// First tick fires immediately, then every 3000 ms; each tick posts code 7.
		timer.schedule(task, 0, 3000);
	}
	private Runnable realtimeTask = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(ChatEnterpriseActivitys.this)) {
					messageHandler.sendEmptyMessage(100);
				} else {
					realtimeList = enterAPI.getEnterpriseRealtimeMessages("用户私聊", pid);
					if (realtimeList != null && !realtimeList.isEmpty()) {
						messageHandler.sendEmptyMessage(5);
					} else {
						messageHandler.sendEmptyMessage(6);
					}
				}
			} catch (Exception e) {
				Log.v("获取实时消息", e.toString());
				messageHandler.sendEmptyMessage(6);
			}
		}
	};
	private void openAppSettings() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// Targets the system settings app's details screen directly; if no such activity exists
		// the explicit component is dropped and the generic details intent is used.
		intent.setComponent(new ComponentName("com.android.settings","com.android.settings.applications.InstalledAppDetails"));
		intent.setData(Uri.parse("package:" + getPackageName()));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			intent.setComponent(null);
			startActivity(intent);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.chat_enterprise_left_ll:
				finish();
				break;
			case R.id.chat_enterprise_tv:
				// Input is trimmed, so whitespace-only text counts as empty and is not sent; the
				// button stays disabled until the handler reports success, failure or no network.
				scontent = chat_enterprise_et.getText().toString().trim();
				if (scontent.equals("")) {
					ToastUtil.show(ChatEnterpriseActivitys.this, "请输入聊天内容");
				} else {
					chat_enterprise_tv.setEnabled(false);
					new Thread(sendTask).start();
				}
				break;
			case R.id.chat_enterprise_address_tv:
				// The loading overlay is hidden by case 10 or 11, or by case 100 when there is no
				// network.
				loadingLayout.setVisibility(View.VISIBLE);
				new Thread(locationTask).start();
				break;
			case R.id.chat_enterprise_iv:
				Log.i("isOpenShipin", isOpenShipin + "");
				// Toggles the extra panel that holds the video call entry.
				if (!isOpenShipin) {
					chat_jobseeker_shipin_ll.setVisibility(View.VISIBLE);
					isOpenShipin = true;
				} else {
					isOpenShipin = false;
					chat_jobseeker_shipin_ll.setVisibility(View.GONE);
				}
				break;
			case R.id.chat_jobseeker_resume_send_tvs:
				Intent intent = new Intent(ChatEnterpriseActivitys.this,
						JonseekerJubaoActivity.class);
				intent.putExtra("jid", "");
				intent.putExtra("pid", pid);
				startActivity(intent);
				break;
			case R.id.chat_jobseeker_shipin_ll:
				String[] permissions = new String[]{
						Manifest.permission.RECORD_AUDIO,
						Manifest.permission.CAMERA,
				};
				//判断功能所需权限是否授权
				int audioPermission = -1;
				int cameraPermission = -1;
				// Below API 23 permissions are granted at install, so the call starts without
				// checking.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
					audioPermission = ContextCompat.checkSelfPermission(ChatEnterpriseActivitys.this, permissions[0]);
					cameraPermission = ContextCompat.checkSelfPermission(ChatEnterpriseActivitys.this, permissions[1]);
					// Both microphone and camera must be granted; otherwise the user is sent to
					// settings, a request is made and the call is not started.
					if ((audioPermission != PackageManager.PERMISSION_GRANTED)||(cameraPermission != PackageManager.PERMISSION_GRANTED)) {
						ToastUtil.show(ChatEnterpriseActivitys.this, "此功能需要开启相机权限和麦克风权限后才可使用");
						openAppSettings();
						requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA},1);
						return;
					}
				}
				startVideoCall();
				break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops polling and releases the receiver registered in onCreate.
		if (timer != null) {
			timer.cancel();
		}
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}
	@Override
	protected void onPause() {
		Log.i("11111111111", "onPause");
		super.onPause();
		// Polling stops while the screen is not visible.
		if (timer != null) {
			timer.cancel();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A cancelled timer is still non-null, so polling resumes only if a page has been loaded
		// at least once before.
		if (timer != null) {
			startPolling();
		}
	}
}
