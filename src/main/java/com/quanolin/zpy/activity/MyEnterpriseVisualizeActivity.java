/*
 * Lists the enterprise's image pictures and opens an add-picture screen from the title-bar icon or
 * from the empty-state text. startLoading clears the adapter, shows the loading layout and runs
 * loadRunnable on a new thread. The worker checks the network, fetches the image list into
 * imageList and posts a code to messageHandler, which fills the adapter or shows a hint. The
 * handler is also given to the adapter, and code 111 restarts loading, so a reload can be
 * requested through it. Loading happens on create and again on every restart.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import app.AppSession;
import app.base.PopupMenuActivity;
import app.adapter.EnterpriseImageAdapter;
import app.api.RecruitApi2;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseImagePicInfo;
import com.quanolin.zpy.view.MyListView;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 我的企业：
 *  >> 企业形象图片(企业宣传图片)
 *
 */
public class MyEnterpriseVisualizeActivity extends PopupMenuActivity{
    // 头部栏
    public TitleView titleView;

    public MyListView listView; // 列表视图控件
    public List<EnterpriseImagePicInfo> imageList; // 图片列表数据
    public EnterpriseImageAdapter adapter; // 列表适配器

    // 请求数据模型对象
    public RecruitApi2 model;

    // 添加按钮点击事件监听
    public View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MyEnterpriseVisualizeActivity.this, MyEnterpriseAddVisualizePicActivity.class);
            startActivity(intent);
        }
    };

    // 初始化视图
    public final void initViews(){
        titleView = ((TitleView)findViewById(R.id.visualize_titleview));
        titleView.setTitleText("企业形象图片");
        titleView.setRightIvVisible(true);
        titleView.setImageView(R.drawable.common_add_white);
        titleView.setRightIvListener(addClickListener);

        listView = findViewById(R.id.visualize_lv);

        // The adapter receives messageHandler so that it can post messages such as 111 back to
        // this screen.
        adapter = new EnterpriseImageAdapter(this, messageHandler);
        listView.setAdapter(adapter);

    }

    // 加載數據消息處理
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg){
            try	{
                switch (msg.what){
                    case 100: // 网络不可用
                        // Code 100 shows a network hint and hides the click text, so no add link
                        // is offered while offline.
                        noHintLayout.setVisibility(View.VISIBLE);
                        tipsText.setText("网络不可用，请检查网络设置");
                        clickText.setVisibility(View.GONE);
                        break;
                    case 101: // 数据加载成功
                        noHintLayout.setVisibility(View.GONE);
                        // Sets the title-bar add icon and its listener again each time images load
                        // successfully.
                        titleView.setRightIvVisible(true);
                        titleView.setImageView(R.drawable.common_add_white);
                        titleView.setRightIvListener(addClickListener);
                        adapter.addImages(imageList);
                        adapter.notifyDataSetChanged();
                        break;
                    case 102: // 数据加载失败
                        // Without a logged-in user the screen switches to the main tab and returns
                        // before the loading layout is hidden.
                        if (AppSession.currentUser == null){
                            openMainTab();
                            return;
                        }
                        if (adapter.getCount() == 0) {
                            noHintLayout.setVisibility(View.VISIBLE);
                            tipsText.setText("还没有添加企业形象图片哦~");
                            clickText.setVisibility(View.VISIBLE);
                            clickText.setText("添加形象图片");
                            clickText.setOnClickListener(addClickListener);
                        }else{
                            noHintLayout.setVisibility(View.GONE);
                        }
                        break;
                    case 111: //重新加载数据
                        // Code 111 reloads and returns right away, leaving the loading layout that
                        // startLoading shows visible until the new result arrives.
                        startLoading();
                        return;
                    default:
                        return;
                }
                // Only codes 100, 101 and 102 reach this line; 111, unknown codes and the no-user
                // branch return before it.
                loadingLayout.setVisibility(View.GONE);
            }catch(Exception ex){
                Log.i("Exception","handleMessage: " + ex.toString());
            }
        }
    };

    // 开始加载数据
    public final void startLoading(){
        loadingLayout.setVisibility(View.VISIBLE);
        // The list is cleared before fetching, so a reload replaces the images instead of
        // appending duplicates.
        adapter.clear();
        Thread thread = new Thread(loadRunnable);
        thread.start();
    }

    // 加载数据
    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Checks the network first so that no request is made while offline.
                if (!NetUtils.isNetworkAvailable(MyEnterpriseVisualizeActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                }else{
                    imageList = model.listEnterpriseImages();
                    if (imageList != null && !imageList.isEmpty()) {
                        messageHandler.sendEmptyMessage(101);
                    } else {
                        messageHandler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception ex) {
                Log.v("企业形象图片", ex.toString());
                messageHandler.sendEmptyMessage(102);
            }
        }
    };

    // 初始化
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_visualize);

        model = new RecruitApi2();

        initViews();
        initCommonViews();
        startLoading();
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Reloads when the screen comes back to the front, for example after returning from the
        // add-picture screen.
        startLoading();
    }
}
