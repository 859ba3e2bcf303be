/*
 * Shows the message list as a Fragment that polls the server every ten seconds while visible and
 * also reloads when the user swipes to refresh. A Timer posts message 1 to the Handler, which
 * starts a worker thread running jobRunnable or enterpriseRunnable depending on
 * AppSession.userType. The worker calls InfoService, stores the rows in the shared infoList field,
 * and replies with 101 (data), 100 (offline) or 102 (empty or failed). The Handler then refreshes
 * the adapter and stops the refresh spinner. The timer is started in onStart and when the fragment
 * is shown, and it is cancelled in onPause and when the fragment is hidden.
 */
package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.InfoListAdapter;
import app.api.InfoService;
import app.prefs.SpUtils;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.JobSearchInfoSettingActivity;
import com.quanolin.zpy.activity.MyEnterpriseInfoSettingActivity;
import com.quanolin.zpy.model.InfoListInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * InfoFragment 一级消息页面，显示消息列表
 */
public class InfoFragment extends Fragment {

    public TitleView titleView;
    public SwipeRefreshLayout refreshLayout;
    public ListView listView;
    /**
     * Set when a swipe starts a reload and cleared by messages 100, 101 and 102, so extra swipes
     * are ignored until a load reports back. Timer-driven loads never set it.
     */
    public boolean refreshing;
    public InfoListAdapter adapter;
    /**
     * Written by the worker threads and read by the Handler on message 101, so the adapter always
     * shows whichever list was assigned last.
     */
    public List<InfoListInfo> infoList = new ArrayList<>();
    public InfoService api;
    /**
     * Replaced with a new Timer on each start, because a cancelled Timer cannot schedule new
     * tasks.
     */
    public Timer timer = null;//里面有一个定时器
    /**
     * The "baiduditu" preference value, passed to InfoListAdapter when the views are built.
     */
    public String baiduOpen = "";

    public View.OnClickListener rightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Does nothing without a signed-in user or for user types other than 1 and 2.
            if (AppSession.currentUser != null) {
                Intent intent = null;
                switch (AppSession.userType) {
                    case 1://求职者消息设置
                        intent = new Intent(getActivity(), JobSearchInfoSettingActivity.class);
                        startActivity(intent);
                        break;
                    case 2://企业消息设置
                        intent = new Intent(getActivity(), MyEnterpriseInfoSettingActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Created with no Looper argument, so it runs messages on the thread that builds the fragment.
     * Adapter updates therefore happen there, while the fetches run on the threads started below.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 comes from the timer. It fetches only while a user is signed in,
                    // so a session cleared by a login timeout stops the polling fetches.
                    if (AppSession.currentUser != null) {
                        Thread thread = null;
                        switch (AppSession.userType) {
                            // 消息页面列表(求职)
                            case 1:
                                thread = new Thread(jobRunnable);
                                break;
                            // 消息页面列表(企业)
                            case 2:
                                thread = new Thread(enterpriseRunnable);
                                break;
                            default:
                                // For any other user type the handler returns before
                                // thread.start(), so no thread is created.
                                return;
                        }
                        thread.start();
                    }
                    break;

                case 111:
                    // No code in this class sends 111. The handler is handed to InfoListAdapter in
                    // initViews, which can post it to force a clear and reload.
                    resetListAndFetch();

                    break;
                // 加载消息列表
                case 101:
                    // Clears the old rows and then loads the rows the worker just stored in
                    // infoList.
                    adapter.clearInfos();
                    adapter.replaceInfos(infoList);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    refreshing = false;
                    break;
                // 离线
                case 100:
                    // Offline only stops the spinner; the rows already shown stay in place.
                    refreshLayout.setRefreshing(false);
                    refreshing = false;
                    break;
                // 加载消息列表失败
                case 102:
                    // An empty result also lands here. After a swipe, resetListAndFetch has
                    // already cleared the adapter, so the list stays empty.
                    refreshLayout.setRefreshing(false);
                    refreshing = false;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 消息页面列表(企业)
     */
    public Runnable enterpriseRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                // 如果离线，则不执行。
                if (!NetUtils.isNetworkAvailable(getActivity())) {
                    handler.sendEmptyMessage(100);
                    return;
                }

                // Blocking network call; the list returned replaces the shared field even when it
                // is null.
                infoList = api.getEnterpriseInfoList();
                // A null and an empty list are both reported as 102, so message 101 always comes
                // with at least one row.
                if (infoList != null && !infoList.isEmpty()) {

                    handler.sendEmptyMessage(101);
                } else {
                    handler.sendEmptyMessage(102);
                }

            } catch (Exception e) {
                Log.v("消息页面列表(企业)",e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    /**
     * 消息页面列表(求职)
     */
    public Runnable jobRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                // 如果离线，则不执行。
                if (!NetUtils.isNetworkAvailable(getActivity())) {
                    handler.sendEmptyMessage(100);
                    return;
                }

                // Same flow as enterpriseRunnable, using the job-side list call.
                infoList = api.getJobInfoList();
                if (infoList != null && !infoList.isEmpty()) {

                    handler.sendEmptyMessage(101);
                } else {
                    handler.sendEmptyMessage(102);
                }

            } catch (Exception e) {
                Log.v("消息页面列表(求职)",e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    public final void initViews(View root) {

        // The right-hand bell icon opens the settings screen chosen by rightClickListener.
        titleView = (TitleView) root.findViewById(R.id.info_titleview);
        titleView.setTitleText("消息");
        titleView.setLeftIvVisible(false);
        titleView.setRightIvVisible(true);

        titleView.setImageView(R.drawable.the_bell);

        titleView.setRightIvListener(rightClickListener);

        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.info_sw);
        refreshLayout.setColorSchemeResources(R.color.common_tone);

        listView = (ListView) root.findViewById(R.id.info_lv);

        // The adapter receives the Handler and the preference value read in onCreateView, so that
        // value must be loaded before initViews runs.
        adapter = new InfoListAdapter(getActivity(), handler, baiduOpen);


        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Locks on the anonymous listener object. The refreshing flag makes a second swipe
                // a no-op until the Handler clears it.
                synchronized (this) {
                    if (!refreshing) {
                        refreshing = true;
                        resetListAndFetch();
                    }
                }
            }
        });
    }

    /**
     * 开始加载消息列表数据
     */
    public final void startLoading() {

        // For user types other than 1 and 2 nothing loads, and the spinner keeps running.
        switch (AppSession.userType) {
            case 1:
                Thread jobThread = new Thread(jobRunnable);
                jobThread.start();
                break;
            case 2:
                Thread enterpriseThread = new Thread(enterpriseRunnable);
                enterpriseThread.start();
                break;
        }
    }

    /**
     * 重置消息列表
     */

    public final void resetListAndFetch() {
        // Re-enables the swipe gesture before reloading.
        refreshLayout.setEnabled(true);
        adapter.clearInfos();
        // The adapter is cleared before the fetch, so the list stays empty until message 101
        // refills it.
        adapter.notifyDataSetInvalidated();

        startLoading();
    }

    /**
     * 开启定时器
     */
    public final void startTimer() {
        // Cancels any running timer first, so repeated starts never leave two timers polling at
        // once.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };
        // The first fetch runs at once, then every 10000 ms; for example, a fragment shown for 35
        // s triggers fetches at 0, 10, 20 and 30 s.
        timer.schedule(task, 0, 10000); // 0s后执行task,经过10s再次执行

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_info, container, false);

        // Read before initViews because InfoListAdapter is constructed with this value.
        baiduOpen = (String) SpUtils.get(getActivity(), "baiduditu", "");


        api = new InfoService();
        initViews(root);

        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding stops polling and showing restarts it, so only the visible fragment keeps
        // fetching.
        if (hidden) {
            if (timer != null) {
                timer.cancel();
            }
        } else {
            startTimer();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("11111111111", "onPause");
        // Cancelling here stops the ten-second polling while the fragment is paused; onStart
        // starts a new timer.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onResume() {
        // The preference is read again on each resume; the adapter keeps the value it received at
        // construction.
        baiduOpen = (String) SpUtils.get(getActivity(), "baiduditu", "");
        Log.v("baiduisOpen", baiduOpen + "...");
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starting the timer also causes the first fetch, because its delay is zero.
        startTimer();
    }

}
