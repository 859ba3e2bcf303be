/*
 * Shows the message list page with pull-to-refresh and a ten-second polling timer. A swipe clears
 * the adapter and starts a worker thread chosen by GlobalParams.Login_type; the worker stores its
 * result in the shared list field and posts code 100 for no network, 101 for non-empty data and
 * 102 for an empty result or an exception. The handler applies 101 by replacing the adapter
 * contents, and every result code stops the spinner and releases isRefresh. The timer starts in
 * onStart and when the fragment is shown again, stops on pause or hide, and each tick fetches only
 * while a token exists.
 */
package com.quanolin.zpy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanolin.zpy.GlobalParams;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.JobSearchInfoSettingActivity;
import com.quanolin.zpy.activity.MyEnterpriseInfoSettingActivity;
import com.quanolin.zpy.adapter.InfoLvAdapter;
import com.quanolin.zpy.http.InfoData;
import com.quanolin.zpy.model.InfoListInfo;
import com.quanolin.zpy.util.NetWorkHelper;
import com.quanolin.zpy.view.TitleView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//消息页面
public class InfoFragment extends Fragment {
	private TitleView titleview;// 标题
	private SwipeRefreshLayout sw;// 刷新布局
	private ListView lv;// 信息列表
	private InfoLvAdapter lvAdapter;// 信息列表适配器
	private List<InfoListInfo> list;// 信息目录列表信息
	private InfoData infoData;// 信息数据请求
	/**
	 * Set when a swipe starts a load and cleared by the handler on 100, 101 or 102; timer-driven
	 * loads neither set nor check it.
	 */
	private boolean isRefresh;
	private Timer timer = null;// 实时刷新这页

	private static final int REFRESH_REAL_TIME = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View inflaters = inflater.inflate(R.layout.fragment_info, container,
				false);
		infoData = new InfoData();
		initView(inflaters);
		return inflaters;
	}

	private void initView(View inflaters) {
		titleview = (TitleView) inflaters.findViewById(R.id.info_titleview);
		titleview.setTitleText("消息");
		titleview.showLeft(false);
		titleview.showImageView(true);
		titleview.setImageView(R.drawable.the_bell);
		titleview.setRightIvListener(rightOnClick);
		sw = (SwipeRefreshLayout) inflaters.findViewById(R.id.info_sw);
		sw.setColorSchemeResources(R.color.common_tone);
		lv = (ListView) inflaters.findViewById(R.id.info_lv);
		lvAdapter = new InfoLvAdapter(getActivity(), handler);
		lv.setAdapter(lvAdapter);
		// 刷新
		sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Only the first swipe runs refresh until a result code clears the flag; later
				// swipes before that are ignored.
				synchronized (this) {
					if (!isRefresh) {
						isRefresh = true;
						refresh();
					}
				}
			}
		});
	}

	View.OnClickListener rightOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (GlobalParams.TOKEN != null) {
				// Type 1 opens the job seeker settings and type 2 the enterprise settings; other
				// types and a null token do nothing.
				switch (GlobalParams.Login_type) {
				case 1:
					Intent intent = new Intent(getActivity(),
							JobSearchInfoSettingActivity.class);
					startActivity(intent);
					break;
				case 2:
					Intent intents = new Intent(getActivity(),
							MyEnterpriseInfoSettingActivity.class);
					startActivity(intents);
					break;
				}
			} 
		}
	};

	// 刷新
	private void refresh() {
		sw.setEnabled(true);
		// Rows are emptied and invalidated before the fetch begins, so the list stays blank until
		// code 101 arrives.
		lvAdapter.clear();
		lvAdapter.notifyDataSetInvalidated();
		loadMore();
	}

	// 刷新(加载更多)
	private void loadMore() {
		// Any Login_type other than 1 or 2 starts no thread and sends no message.
		switch (GlobalParams.Login_type) {
		case 1:
			new Thread(getInfoListInfoJobseekerRunnable).start();
			break;
		case 2:
			new Thread(getInfoListInfoEnterpriseRunnable).start();
			break;
		}

	}

	// 获取消息界面的列表（求职者）并刷新ui
	Runnable getInfoListInfoJobseekerRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(getActivity())) {
					handler.sendEmptyMessage(100);
				} else {
					// The list field is written on the worker thread and read in the handler for
					// code 101, which is sent only when the list is non-null and non-empty.
					list = infoData.getInfoListInfoJobseeker();
					if (list != null && !list.isEmpty()) {
						handler.sendEmptyMessage(101);
					} else {
						handler.sendEmptyMessage(102);
					}
				}
			} catch (Exception e) {
				Log.v("消息页面列表(求职)", e.toString());
				// Any failure is reported with the same code as an empty result.
				handler.sendEmptyMessage(102);
			}
		}
	};

	// 获取消息界面的列表（企业）并刷新ui
	Runnable getInfoListInfoEnterpriseRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(getActivity())) {
					handler.sendEmptyMessage(100);
				} else {
					list = infoData.getInfoListInfoEnterprise();
					if (list != null && !list.isEmpty()) {
						handler.sendEmptyMessage(101);
					} else {
						handler.sendEmptyMessage(102);
					}
				}
			} catch (Exception e) {
				Log.v("消息页面列表(企业)", e.toString());
				handler.sendEmptyMessage(102);
			}
		}
	};

	// 刷新ui
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 111:
				refresh();
				break;
			case 101:
				// Clearing before adding makes the rows equal the latest fetch instead of
				// accumulating across timer ticks.
				lvAdapter.clear();
				lvAdapter.addSubList(list);
				lvAdapter.notifyDataSetChanged();
				sw.setRefreshing(false);
				isRefresh = false;
				break;
			case 100:
			case 102:
				// No network or no data only ends the spinner and unlocks swiping; the rows
				// already shown are left unchanged.
				sw.setRefreshing(false);
				isRefresh = false;
				break;
			case REFRESH_REAL_TIME:
				// A tick fetches without clearing; a successful result still replaces the rows
				// through code 101.
				if (GlobalParams.TOKEN != null) {
					switch (GlobalParams.Login_type) {
					case 1:
						new Thread(getInfoListInfoJobseekerRunnable).start();
						break;
					case 2:
						new Thread(getInfoListInfoEnterpriseRunnable).start();
						break;
					}
				}
				break;
			}
		}
	};

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Hiding cancels the polling; showing again restarts it through refreshRealTime.
		if (hidden) {
			if (timer != null) {
				timer.cancel();
			}
		} else {
			// 从新打开该界面，进行刷新
			refreshRealTime();
		}
		super.onHiddenChanged(hidden);
	}

	// 初始进行刷新，以后隔一段时间进行刷新
	@Override
	public void onStart() {
		super.onStart();
		refreshRealTime();
	}

	// 隔一段时间刷新一次
	private void refreshRealTime() {
		// 先停掉之前的定时器，避免多个定时器同时运行
		if (timer != null) {
			timer.cancel();
		}
		// A cancelled Timer cannot schedule again, so each start creates a new one.
		timer = new Timer();
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				// The TimerTask runs on the timer's own thread, so it only posts a message and
				// leaves all work to the handler.
				Message message = new Message();
				message.what = REFRESH_REAL_TIME;
				handler.sendMessage(message);
			}
		};
		// A delay of 0 makes the first tick immediate, then one tick every 10000 ms.
		timer.schedule(timerTask, 0, 10000);
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i("11111111111", "onPause");
		// Polling stops while paused; onStart begins it again.
		if (timer != null) {
			timer.cancel();
		}
	}

}
