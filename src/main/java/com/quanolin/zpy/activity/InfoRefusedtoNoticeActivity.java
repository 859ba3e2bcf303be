/*
 * Shows a paged list of refused notices for either job seekers or enterprises, chosen by the
 * "type" extra, and lets the user clear them all after confirming in a popup. Worker threads run
 * loadRunnable and clearRunnable, which call InfoService and report back only by sending a message
 * code to messageHandler. The handler then updates the adapter, footers and loading views on the
 * main thread. The threads and the handler share noticeList, result, pageNumber, loading and
 * reachedEnd, so a worker fills these before it sends the message that reads them.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.InfoNoticeAdapter2;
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
 * 拒绝通知
 */
public class InfoRefusedtoNoticeActivity extends PopupMenuActivity {

    public TitleView titleView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ListView listView;
    public View loadMoreView;
    public View endView;

    public InfoNoticeAdapter2 adapter;//适配器
    public List<InfoNoticeInfo> noticeList;//数据集
    public CommonJsonResult result;//数据处理的结果
    public InfoService dataService;//数据接口
    /**
     * Set true before every load starts and cleared only by the ADD_ITEMS, FAILED or
     * INTERNET_FAILED messages, so scroll and pull-to-refresh cannot start a second load while one
     * is running.
     */
    public boolean loading;//是否正在加载，即是否正在下拉和上滑
    /**
     * Advanced only after a full page arrives and reset to 1 by resetAndReload.
     */
    public int pageNumber=1;//当前页
    public int pageSize =8;//每一页的数量
    /**
     * Once true, scrolling to the bottom no longer requests pages until resetAndReload clears it.
     */
    public boolean reachedEnd;//是否滑到最底
    public int lastVisibleItem;//最后一个可见项的位置
    /**
     * Only "求职" and "企业" select a service call. Any other value leaves noticeList as it was, so
     * the first load, with noticeList still null, ends in FAILED.
     */
    public String type="";//消息类型

    public PopupWindow popupWindow;
    public View popupView;
    public TextView dialogText,cancelView,confirmView;
    public LinearLayout cancelLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_refusedto_notice);
        dataService=new InfoService();
        Intent intent=getIntent();
        type=intent.getStringExtra("type");
        initListViews();
        initPopupWindow();
        initViews();
        // Marked as loading before the first reload so that refresh and scroll triggers are
        // ignored until the first page's message is handled.
        loading=true;
        resetAndReload();
    }

    /**
     * 初始化Popupwindow
     */
    public final void initPopupWindow(){
        popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        // The popup covers the whole screen. Its root layout pw_common_ll is wired as a cancel
        // target, so tapping the dimmed area dismisses it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        dialogText =popupView.findViewById(R.id.pw_common_dialog_box);
        dialogText.setText("确定要清空消息吗？\n清空后将不可恢复，请谨慎操作。");
        cancelView =popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        confirmView =popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        cancelLayout =popupView.findViewById(R.id.pw_common_ll);

        cancelView.setOnClickListener(dialogClickListener);
        confirmView.setOnClickListener(dialogClickListener);
        cancelLayout.setOnClickListener(dialogClickListener);
    }

    public final void initListViews(){
        titleView = findViewById(R.id.refusedto_notice_titleview);
        titleView.setTitleText("拒绝通知");
        titleView.setRightTextVisible(true);
        titleView.setRightText("清空");
        titleView.setRightTextListener(showClearDialogListener);
        swipeRefreshLayout = findViewById(R.id.refusedto_notice_sw);
        swipeRefreshLayout.setColorSchemeResources(R.color.common_tone);
        listView = findViewById(R.id.refusedto_notice_lv);
        loadMoreView = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        endView = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
        adapter=new InfoNoticeAdapter2(this);
        listView.setAdapter(adapter);

        //设置listView滑动监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, with firstVisibleItem 3 and visibleItemCount 6, the last visible
                // position is 8.
                lastVisibleItem=firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The index comes from the adapter's own count, which excludes footers. With 9
                // items, lastIndex is 8 and matches the example above, so the next page is
                // requested.
                int lastIndex=adapter.getCount()-1;
                // Loads more only when scrolling has stopped, the last row is visible, more pages
                // may exist and no load is running. The load-more footer is shown until a handler
                // message removes it.
                if(scrollState==SCROLL_STATE_IDLE&&lastVisibleItem==lastIndex&&!reachedEnd&&!loading){
                    listView.addFooterView(loadMoreView);
                    loading=true;
                    loadData();
                }
            }
        });

        //设置swipeRefreshLayout刷新事件
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                synchronized (this){
                    // If a load is already running, the refresh is ignored and the running load's
                    // message stops the spinner.
                    if(!loading){
                        loading = true;
                        resetAndReload();
                    }
                }
            }
        });
    }

    //加载数据
    public final void loadData(){
        new Thread(loadRunnable).start();
    }

    //重置并重新加载
    public final void resetAndReload(){
        // Drops the end footer and clears reachedEnd and the items, so a full reload restarts from
        // page 1 with an empty list. This runs at startup, on pull-to-refresh and after a
        // successful clear.
        listView.removeFooterView(endView);
        loadingLayout.setVisibility(View.VISIBLE);
        reachedEnd=false;
        pageNumber=1;
        // 清空listview中的所有数据
        adapter.clearItems();
        adapter.notifyDataSetInvalidated();
        loadData();
    }

    //清空消息
    public Runnable clearRunnable =new Runnable() {
        @Override
        public void run() {
            try{
                if(!NetUtils.isNetworkAvailable(InfoRefusedtoNoticeActivity.this)){
                    messageHandler.sendEmptyMessage(INTERNET_FAILED);
                }else{
                    //按类型清空通知
                    if(type.equals("求职")){
                        result=dataService.clearJobNotice("","拒绝通知");
                    }else if(type.equals("企业")){
                        result=dataService.clearEnterpriseNotice("","拒绝通知");
                    }
                    //检查处理结果
                    if(result==null||!result.getSuccess().equals("Y")){
                        messageHandler.sendEmptyMessage(CLEAR_FAILED);
                    }else{
                        messageHandler.sendEmptyMessage(SUCCEED);
                    }
                }
            }catch (Exception e){
                Log.v("清空系统提示消息",e.toString());
                messageHandler.sendEmptyMessage(CLEAR_FAILED);
            }
        }
    };

    //加载数据
    public Runnable loadRunnable=new Runnable() {
        @Override
        public void run() {
            try{
                if(!NetUtils.isNetworkAvailable(InfoRefusedtoNoticeActivity.this)){
                    messageHandler.sendEmptyMessage(INTERNET_FAILED);
                }else{
                    //按类型获取通知
                    if(type.equals("求职")){
                        noticeList=dataService.getJobNotices("","拒绝通知",pageNumber,pageSize);
                    }else if(type.equals("企业")){
                        noticeList=dataService.getEnterpriseNotices("","拒绝通知",pageNumber,pageSize);
                    }
                    //检查处理结果
                    if(noticeList==null||noticeList.isEmpty()){
                        messageHandler.sendEmptyMessage(FAILED);
                    }else{
                        // ADD_ITEMS is queued before REACHED_END, so the handler appends the rows
                        // first and adds the end footer below them.
                        messageHandler.sendEmptyMessage(ADD_ITEMS);
                        //是否完全加载完成
                        if(noticeList.size()<pageSize){
                            messageHandler.sendEmptyMessage(REACHED_END);
                        }else{
                            pageNumber++;
                        }
                    }
                }
            }catch (Exception e){
                // Any exception, including a null type, is reported as an ordinary load failure.
                Log.v("拒绝通知",e.toString());
                messageHandler.sendEmptyMessage(FAILED);
            }
        }
    };

    /**
     * Codes that the worker threads send to messageHandler. Only their distinctness matters to the
     * switch.
     */
    private static final int ADD_ITEMS=101;
    private static final int REACHED_END=104;
    private static final int FAILED=102;
    private static final int SUCCEED=1;
    private static final int CLEAR_FAILED=2;
    private static final int INTERNET_FAILED=100;

    //处理消息
    public Handler messageHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try{
                switch (msg.what){
                    case ADD_ITEMS://添加消息
                        noHintLayout.setVisibility(View.GONE);
                        // Appends the batch that the worker left in noticeList. This case also
                        // clears the loading flag, the spinner and the load-more footer.
                        adapter.addItems(noticeList);
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                        loading=false;
                        listView.removeFooterView(loadMoreView);
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case REACHED_END:
                        listView.addFooterView(endView);
                        reachedEnd=true;
                        break;
                    case FAILED:
                        loading=false;
                        // With no current user, the screen opens the main tab and returns early,
                        // leaving the loading views as they are.
                        if (AppSession.currentUser == null) {
                            openMainTab();
                            return;
                        }
                        // The empty-state hint appears only when the list has nothing to show. A
                        // failure on a later page keeps the rows already loaded.
                        if(adapter==null||adapter.getCount()==0){
                            noHintLayout.setVisibility(View.VISIBLE);
                            tipsText.setText("没有找到相关的消息哦~");
                        }else{
                            noHintLayout.setVisibility(View.GONE);
                        }
                        loadingLayout.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        listView.removeFooterView(loadMoreView);
                        break;
                    case SUCCEED://成功
                        //提示删除信息成功
                        ToastUtil.show(InfoRefusedtoNoticeActivity.this,"清空消息成功");
                        // After a successful clear, the list is reloaded from page 1, which
                        // normally ends in FAILED and the empty hint.
                        resetAndReload();
                        break;
                    case CLEAR_FAILED://清空失败
                        // Prefers the server's message when a result exists, otherwise shows the
                        // generic failure text.
                        ToastUtil.show(InfoRefusedtoNoticeActivity.this,result!=null?result.getMsg():"清空消息失败");
                        break;
                    case INTERNET_FAILED://无网络
                        // Resets the same loading state as FAILED but leaves the empty hint
                        // untouched.
                        loading=false;
                        loadingLayout.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        listView.removeFooterView(loadMoreView);
                        break;
                }
            }catch (Exception e){
                Log.i("Exception", "handleMessage: "+e.toString());
            }
        }
    };

    //点击弹出清空的dialog
    public View.OnClickListener showClearDialogListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The confirmation popup opens only when the adapter holds items. Otherwise a toast
            // says there is nothing to clear.
            if(adapter!=null&&adapter.getCount()!=0){
                popupWindow.showAtLocation(view, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }else {
                ToastUtil.show(InfoRefusedtoNoticeActivity.this,"当前暂无数据，无法清空");
            }
        }
    };

    //点击确定和取消
    public View.OnClickListener dialogClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.pw_common_ll:
                case R.id.pw_common_dialog_box_cancel_tv:
                    //点击取消或者空白区域
                    popupWindow.dismiss();
                    break;
                case R.id.pw_common_dialog_box_confirm_tv:
                    //点击确定
                    popupWindow.dismiss();
                    // The popup is dismissed before the clear starts. Its outcome arrives later as
                    // SUCCEED or CLEAR_FAILED.
                    new Thread(clearRunnable).start();
                    break;
                default:
                    break;
            }
        }
    };

}
