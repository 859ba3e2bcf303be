/*
 * Shows a paged list of job-assistant notices with pull-to-refresh, load-on-scroll paging and a
 * confirm popup that clears every notice. Blocking service calls run on new threads via
 * loadRunnable and clearRunnable, which report back by posting integer codes to handler, and
 * handler updates the adapter, footers and refresh indicator on the main thread. The loading flag
 * keeps loads from overlapping: callers set it true before a load starts, and handler clears it on
 * code 101 or 102. The page number grows only after a full page arrives. A short page posts 104,
 * which adds the end footer and sets footerAdded so scrolling stops asking for more, until
 * resetAndLoad goes back to page 1.
 */
package com.quanolin.zpy.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.NoticeInfoAdapter;
import app.api.InfoService;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.InfoNoticeInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * Description：求职小助手
 */
public class InfoJobAssistantActivity extends PopupMenuActivity {
    public TitleView titleView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ListView listView;

    public View loadMoreView;
    public View endView;

    public NoticeInfoAdapter adapter;

    public List<InfoNoticeInfo> infoList;

    /**
     * 1-based page requested by loadRunnable; only the worker thread advances it, and resetAndLoad
     * sets it back to 1.
     */
    public int page = 1;//当前页
    public int pageSize = 8;//页大小

    /**
     * True once the end footer is shown for a short page; while true, reaching the bottom does not
     * start another load.
     */
    public boolean footerAdded;//脚标是否已添加
    /**
     * Set true by whoever starts a load and cleared only by handler codes 101 and 102, so a load
     * that never posts either keeps paging and refresh blocked.
     */
    public boolean loading;//异步加载是否在进行中

    /**
     * Written by clearRunnable on its worker thread and read by handler code 2 to show the
     * server's message.
     */
    public CommonJsonResult result;

    public InfoService apiService;

    /**
     * Adapter position of the last visible row, kept by onScroll and compared in
     * onScrollStateChanged.
     */
    public int lastVisiblePosition;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_job_assistant);

        //初始化服务层接口
        apiService = new InfoService();

        initViews32();

        initPopup();//初始化弹出框

        initViews();

        // Set before the first load so a refresh or scroll during that request cannot start a
        // second one.
        loading = true;
        resetAndLoad();
    }


    public PopupWindow popupWindow;
    public View popupView;
    public TextView dialogMessage;
    public TextView cancelButton;
    public TextView confirmButton;
    public LinearLayout blankLayout;

    /**
     * 初始化弹出框
     */
    public final void initPopup() {
        popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);

        //创建popupWindow
        popupWindow = new PopupWindow(popupView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        //设置可以获取焦点
        popupWindow.setFocusable(true);
        //设置点击外面是否可以退出
        popupWindow.setOutsideTouchable(false);
        //设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        dialogMessage = popupView.findViewById(R.id.pw_common_dialog_box);
        dialogMessage.setText("确定要清空消息吗？\n清空后将不可恢复，请谨慎操作。");

        cancelButton = popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        confirmButton = popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        blankLayout = popupView.findViewById(R.id.pw_common_ll);

        cancelButton.setOnClickListener(dialogClickListener);
        confirmButton.setOnClickListener(dialogClickListener);
        // Tapping the blank area around the dialog is handled like cancel.
        blankLayout.setOnClickListener(dialogClickListener);
    }

    /**
     * Ui初始化
     */
    public final void initViews32() {
        titleView = findViewById(R.id.infojob_assistant_titleview);
        titleView.setTitleText("求职小助手");
        titleView.setRightTextVisible(true);
        titleView.setRightText("清空");//右侧文字
        titleView.setRightTextListener(clearClickListener);//右侧文字点击
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.infojob_assistant_sw);
        swipeRefreshLayout.setColorSchemeResources(R.color.common_tone);
        listView = (ListView) findViewById(R.id.infojob_assistant_lv);

        loadMoreView = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        endView = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);

        adapter = new NoticeInfoAdapter(this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //防止加载过程中点击末尾跳出，引起的报错
                if (position >= adapter.getItems().size()) {
                    return;
                }

                Intent intent = new Intent(InfoJobAssistantActivity.this, InfoJobAssistantDetailsActivity.class);
                intent.putExtra("id", adapter.getItems().get(position).getPkid());
                intent.putExtra("title", adapter.getItems().get(position).getStitle());
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first visible 3 with 6 visible rows gives 8.
                lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // adapter counts only data rows, not footers, so with 8 items a load starts when
                // the list comes to rest with row 7 as the last one visible.
                int itemsLastIndex = adapter.getCount() - 1;// 数据集最后一项的索引
                //如果最后的可见子项索引等于数据项的最后一个索引，则加载下一页
                if (scrollState == SCROLL_STATE_IDLE && lastVisiblePosition == itemsLastIndex) {
                    if (!footerAdded && !loading) {
                        // The load-more footer is shown before the request, and handler removes it
                        // on 101 or 102.
                        listView.addFooterView(loadMoreView);
                        loading = true;
                        loadData();
                    }
                }
            }

        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {//下拉刷新
                synchronized (this) {
                    // A refresh that arrives while a load is running is ignored.
                    if (!loading) {
                        loading = true;
                        resetAndLoad();
                    }
                }
            }
        });

    }

    /**
     * 弹出框弹出触发事件
     */
    public View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The confirm popup only opens when there are rows to clear.
            if (adapter == null || adapter.getCount() == 0) {
                ToastUtil.show(InfoJobAssistantActivity.this, "当前暂无数据，无法清空");
            } else {
                //在指定位置显示pw
                popupWindow.showAtLocation(v, Gravity.CENTER, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
            }
        }
    };

    /**
     * 弹出框点击事件
     */
    public View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_common_dialog_box_cancel_tv:
                case R.id.pw_common_ll:
                    //关闭弹出框
                    popupWindow.dismiss();
                    break;
                case R.id.pw_common_dialog_box_confirm_tv:
                    popupWindow.dismiss();
                    // Clearing blocks on the network, so it runs on a new thread and reports back
                    // through handler codes 1 and 2.
                    new Thread(clearRunnable).start();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 启动数据加载
     */
    public final void loadData() {
        // Every call starts a new thread running the same runnable, which reads page and
        // overwrites infoList; the loading flag keeps two of these from running at once.
        new Thread(loadRunnable).start();
    }

    /**
     * 重置条件并加载数据
     */
    public final void resetAndLoad() {
        //清空相关数据
        listView.removeFooterView(endView);
        loadingLayout.setVisibility(View.VISIBLE);
        footerAdded = false;
        page = 1;

        adapter.clear();
        // Items are dropped before the reload, so the list is empty until the first page arrives.
        adapter.notifyDataSetInvalidated();

        loadData();
    }

    /**
     * Created on the main thread with the default constructor, so it binds to the main looper and
     * every case here may touch views.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    //清空成功
                    case 1:
                        ToastUtil.show(InfoJobAssistantActivity.this, "清空消息成功");
                        // After a successful clear, the list is reloaded from the server from page
                        // 1.
                        resetAndLoad();
                        break;
                    case 2:
                        ToastUtil.show(InfoJobAssistantActivity.this, result != null ? result.getMsg() : "清空消息失败");
                        break;
                    //加载成功，数据不为空
                    case 101:
                        noHintLayout.setVisibility(View.GONE);
                        // Appends the page that loadRunnable just stored in infoList, so later
                        // pages extend the list instead of replacing it.
                        adapter.addItems(infoList);
                        adapter.notifyDataSetChanged();

                        swipeRefreshLayout.setRefreshing(false);

                        loading = false;

                        listView.removeFooterView(loadMoreView);
                        loadingLayout.setVisibility(View.GONE);
                        break;

                    //加载失败或数据为空
                    case 102:

                        loading = false;

                        //当前用户为空
                        if (AppSession.currentUser == null) {
                            openMainTab();
                            return;
                        }

                        //列表为空时显示无数据提示
                        if ((adapter == null || adapter.getCount() == 0)) {
                            noHintLayout.setVisibility(View.VISIBLE);
                            tipsText.setText("没有找到相关的消息哦~");
                        } else {
                            noHintLayout.setVisibility(View.GONE);
                        }
                        loadingLayout.setVisibility(View.GONE);

                        swipeRefreshLayout.setRefreshing(false);

                        listView.removeFooterView(loadMoreView);
                        break;
                    //没有更多数据了
                    case 104:
                        // Code 104 is posted right after 101 for the same short page, and messages
                        // are handled in order, so the end footer goes below the rows just added.
                        listView.addFooterView(endView);
                        footerAdded = true;
                        break;
                }
            } catch (Exception e) {
                // Exceptions are only logged, so a failure partway through a case can leave
                // loading set or a footer attached.
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };


    /**
     * 数据加载线程
     */
    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                //判断网络状态
                if (!NetUtils.isNetworkAvailable(InfoJobAssistantActivity.this)) {
                    handler.sendEmptyMessage(102);
                    return;
                }

                // Blocking fetch of the current page.
                infoList = apiService.getJobNotices("", "求职小助手", page, pageSize);

                if (infoList == null || infoList.isEmpty()) {
                    handler.sendEmptyMessage(102);
                } else {
                    handler.sendEmptyMessage(101);
                    // Example with pageSize 8: 5 items post 101 then 104 and page stays; 8 items
                    // post 101 and page becomes 2.
                    if (infoList.size() < pageSize) {
                        handler.sendEmptyMessage(104);
                    } else {
                        page += 1;
                    }
                }

            } catch (Exception e) {
                Log.v("求职小助手", e.toString());
                // Any failure still posts 102 so that loading is cleared and the spinner stops.
                handler.sendEmptyMessage(102);
            }
        }
    };
    /**
     * 清空当前用户系统提示消息
     */
    public Runnable clearRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(InfoJobAssistantActivity.this)) {
                    handler.sendEmptyMessage(100);
                    return;
                }

                //尝试清空当前用户系统提示消息
                result = apiService.clearJobNotice("", "求职小助手");

                // Success requires the flag to equal "Y". A null result or any other flag posts 2,
                // which shows the server message when result is non-null.
                if (result != null && result.getSuccess().equals("Y")) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }

            } catch (Exception e) {
                Log.v("清空系统提示消息", e.toString());
                handler.sendEmptyMessage(2);
            }

        }
    };

}
