/*
 * Shows a paged list of consulting-reply notices with pull-to-refresh, load-more when scrolled to
 * the bottom, and a confirmed "clear all" action. Loading and clearing run on new background
 * threads through loadRunnable and clearRunnable. Those threads report back only by posting
 * integer codes to messageHandler, which updates the views on the main thread. The requesting flag
 * is set before a load starts and cleared by the handler, so only one load runs at a time.
 * pageIndex and endOfData carry the paging state between loads, and resetAndLoad rewinds them to
 * the first page.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.ConsultingReplyAdapter;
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
 * 咨询回复
 */
public class InfoConsultingReplyActivity extends PopupMenuActivity {
    public TitleView titleView;
    public SwipeRefreshLayout refreshLayout;
    public ListView listView;
    public View loadingFooter;
    public View endFooter;
    public InfoService requestHelper;
    public ConsultingReplyAdapter adapter;
    /**
     * Written by the loading thread and read later by the handler on code 101, so the handler adds
     * whatever page was stored last.
     */
    public List<InfoNoticeInfo> replyList; //消息列表
    /**
     * One-based page number for the next request; it advances only after a full page arrives.
     */
    public int pageIndex = 1;
    public int pageSize = 8;
    /**
     * Set by code 104 after a short page, and checked by the scroll listener so no further pages
     * are requested.
     */
    public boolean endOfData;
    public boolean requesting;
    /**
     * Index of the last visible row, recorded on every scroll and compared with the adapter's last
     * index when scrolling stops.
     */
    public int scrollPosition;
    /**
     * Kept so that code 2 can show the server's own message, falling back to a default text when
     * the request threw or returned null.
     */
    public CommonJsonResult lastResult;
    public View popupContent;
    public PopupWindow confirmPopup;
    public TextView popupMessage, cancelButton, confirmButton;
    public LinearLayout cancelLayout;

    public View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Refuses to open the confirmation when there is nothing to clear, so no server call
            // is made for an empty list.
            if (adapter == null || adapter.getCount() == 0) {
                ToastUtil.show(InfoConsultingReplyActivity.this, "当前暂无数据，无法清空");
                return;
            }

            confirmPopup.showAtLocation(v, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    };

    public View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The full-screen background layout acts as a cancel target, so a tap outside the
            // dialog box dismisses it without clearing.
            switch (v.getId()) {
                case R.id.pw_common_dialog_box_confirm_tv:
                    confirmPopup.dismiss();
                    // Clearing is a network call, so it runs on its own thread and reports back
                    // with code 1, 2 or 100.
                    new Thread(clearRunnable).start();
                    break;
                case R.id.pw_common_dialog_box_cancel_tv:
                case R.id.pw_common_ll:
                    confirmPopup.dismiss();
                    break;
            }
        }
    };


    /**
     * Created during construction, so it is bound to the main thread's looper and all view changes
     * happen there.
     */
    public Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            try {
                switch (msg.what) {
                    // The new page is appended rather than replacing the list; resetAndLoad
                    // empties the adapter beforehand when starting over.
                    case 101: //数据加载成功

                        noHintLayout.setVisibility(View.GONE);
                        adapter.addItems(replyList);
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        requesting = false;
                        listView.removeFooterView(loadingFooter);
                        loadingLayout.setVisibility(View.GONE);

                        break;

                    case 102: //无数据或加载失败


                        // A failed or empty load with no logged-in user leaves this screen through
                        // openMainTab and skips the empty-state handling below.
                        if (AppSession.currentUser == null) {
                            openMainTab();
                            return;
                        }else{

                            // The empty hint appears only when nothing is loaded yet; a failed
                            // later page keeps the rows already shown.
                            if (adapter == null || adapter.getCount() == 0) {
                                noHintLayout.setVisibility(View.VISIBLE);
                                tipsText.setText("没有找到相关的消息哦~");
                            } else {
                                noHintLayout.setVisibility(View.GONE);
                            }


                        }

                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        requesting = false;
                        listView.removeFooterView(loadingFooter);


                        break;



                    case 100: //无网络

                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        requesting = false;
                        listView.removeFooterView(loadingFooter);
                        break;

                    // Always posted right after 101 for the same short page, so the rows are added
                    // before the end footer. requesting has already been cleared by 101.
                    case 104: //已加载全部数据

                        listView.addFooterView(endFooter);
                        endOfData = true;
                        break;

                    case 1: //清空成功

                        ToastUtil.show(InfoConsultingReplyActivity.this, "清空消息成功");
                        // Reloads from page one so the list shows what remains on the server after
                        // clearing.
                        resetAndLoad();

                        break;

                    case 2: //清空失败

                        ToastUtil.show(InfoConsultingReplyActivity.this, lastResult != null ? lastResult.getMsg() : "清空消息失败");

                        break;

                }




            } catch (Exception e) {
            Log.i("Exception", "handleMessage: "+e.toString());
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Popup setup must run after the content view exists, and the first load needs the list
        // and adapter that initViews28 creates.
        setContentView(R.layout.activity_info_consulting_reply);
        this.requestHelper = new InfoService();
        initViews28();
        initPopup();
        initViews();
        // Set before the first load so that a pull or scroll during it cannot start a second load.
        requesting = true;
        resetAndLoad();
    }

    public final void initPopup() {
        popupContent = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        // MATCH_PARENT makes the popup cover the whole screen, which gives the outside area that
        // cancels.
        confirmPopup = new PopupWindow(popupContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        confirmPopup.setFocusable(true);
        confirmPopup.setOutsideTouchable(false);
        // A background drawable is set along with focus so that the popup receives touches and the
        // back key.
        confirmPopup.setBackgroundDrawable(new BitmapDrawable());

        popupMessage = (TextView) popupContent.findViewById(R.id.pw_common_dialog_box);
        popupMessage.setText("确定要清空消息吗？\n清空后将不可恢复，请谨慎操作。");

        cancelButton = (TextView) popupContent.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        confirmButton = (TextView) popupContent.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        cancelLayout = (LinearLayout) popupContent.findViewById(R.id.pw_common_ll);

        cancelButton.setOnClickListener(popupClickListener);
        confirmButton.setOnClickListener(popupClickListener);
        cancelLayout.setOnClickListener(popupClickListener);
    }

    public final void initViews28() {
        titleView = (TitleView) findViewById(R.id.consulting_reply_titleview);
        titleView.setTitleText("咨询回复");
        titleView.setRightTextVisible(true);
        titleView.setRightText("清空");
        titleView.setRightTextListener(clearClickListener);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.consulting_reply_sw);
        refreshLayout.setColorSchemeResources(R.color.common_tone);

        listView = (ListView) findViewById(R.id.consulting_reply_lv);
        loadingFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);

        adapter = new ConsultingReplyAdapter(this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions past the adapter's items belong to the footer views, so clicks on them
                // are ignored.
                if (position >= adapter.getItems().size()) {
                    return;
                }

                Intent intent = new Intent(InfoConsultingReplyActivity.this, MyJobseekerConsultiveManagementActivity.class);
                InfoConsultingReplyActivity.this.startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, if the first visible row is 10 and 6 rows are visible, the last
                // visible index is 15.
                scrollPosition = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int lastIndex = adapter.getCount() - 1;
                // A page is requested only when scrolling comes to rest exactly on the last item,
                // more data remains and no request is running. With 16 loaded items, lastIndex is
                // 15.
                if (scrollState == SCROLL_STATE_IDLE && scrollPosition == lastIndex && !endOfData && !requesting) {
                    listView.addFooterView(loadingFooter);
                    requesting = true;
                    startLoading();
                }
            }
        });


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The listener runs on the main thread, and the requesting check is what prevents
                // a reload from overlapping a running load.
                synchronized (this) {
                    if (!requesting) {
                        requesting = true;
                        resetAndLoad();
                    }
                }
            }
        });
    }

    public final void startLoading() {
        new Thread(loadRunnable).start();
    }

    public final void resetAndLoad() {
        // Removes the end footer so that paging can resume after a refresh that had reached the
        // end.
        listView.removeFooterView(endFooter);
        loadingLayout.setVisibility(View.VISIBLE);
        endOfData = false;
        pageIndex = 1;
        adapter.clear();
        // Invalidating, rather than only notifying a change, makes the list drop its old rows
        // before the first page arrives.
        adapter.notifyDataSetInvalidated();
        startLoading();
    }


    //加载咨询回复数据
    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            try {

                if (!NetUtils.isNetworkAvailable(InfoConsultingReplyActivity.this)) {
                    messageHandler.sendEmptyMessage(100); //无网络
                } else {


                    // The page number is read here on the background thread, and it is advanced
                    // below only after this page is accepted.
                    replyList = requestHelper.getJobNotices("","咨询回复",pageIndex, pageSize);

                    if (replyList != null && !replyList.isEmpty()) {

                        messageHandler.sendEmptyMessage(101);

                        // With pageSize 8, a page of 5 marks the end (code 104), while a full page
                        // of 8 moves pageIndex from 1 to 2 for the next scroll.
                        if (replyList.size() < pageSize) {
                            messageHandler.sendEmptyMessage(104);
                        }else{
                            pageIndex++;
                        }

                    } else {
                        // An empty page and a null result are both reported as code 102, the same
                        // as a thrown exception below.
                        messageHandler.sendEmptyMessage(102);

                    }
                }
            } catch (Exception e) {
             Log.v("咨询回复",e.toString());
                // Any exception still sends code 102, so the handler clears requesting and the
                // refresh spinner does not stay on.
                messageHandler.sendEmptyMessage(102);
            }
        }
    };
    public Runnable clearRunnable = new Runnable() {

        @Override
        public void run() {
            try {

                if (!NetUtils.isNetworkAvailable(InfoConsultingReplyActivity.this)) {
                    messageHandler.sendEmptyMessage(100); //无网络
                } else {
                    lastResult = requestHelper.clearJobNotice("", "咨询回复");

                    // Success is only the exact string "Y"; any other value, or a null result, is
                    // reported as failure with code 2.
                    if (lastResult != null && lastResult.getSuccess().equals("Y")) {
                        messageHandler.sendEmptyMessage(1);
                    } else {
                        messageHandler.sendEmptyMessage(2);
                    }
                }

            } catch (Exception e) {
             Log.v("清空系统提示消息",e.toString());
                // A thrown exception is reported as code 2, and lastResult may still hold the
                // previous call's result for the toast text.
                messageHandler.sendEmptyMessage(2);
            }
        }
    };





}
