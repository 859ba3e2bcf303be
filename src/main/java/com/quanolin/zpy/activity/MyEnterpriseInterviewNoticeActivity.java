/*
 * Shows two interview-notice counts for an enterprise, sent and refused, and opens a detail list
 * for either. onCreate inflates the layout, wires the two rows, shows the inherited loading view
 * and starts loadTask on a new thread. That thread fetches the counts into numberInfos and posts
 * 101 or 102 to messageHandler, which runs on the main thread, fills the count texts and hides the
 * loading view.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.RecruitApi2;
import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseInterViewNoticeNumberInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class MyEnterpriseInterviewNoticeActivity extends PopupMenuActivity implements View.OnClickListener{
    private TitleView titleView;
    private LinearLayout sentLayout,refusedLayout;
    private TextView sentCountText,refusedCountText;

    private RecruitApi2 noticeService;  //面试通知服务
    /**
     * Written by the background thread and read by messageHandler only after message 101, which is
     * posted only when the list is non-null and non-empty.
     */
    private List<EnterpriseInterViewNoticeNumberInfo> numberInfos;  //面试通知数量列表
    //初始化
    private void setupViews(){
        titleView = (TitleView)findViewById(R.id.interview_notice_titleview);
        titleView.setTitleText("面试通知");

        sentLayout = (LinearLayout)findViewById(R.id.interview_notice_ll1);
        sentCountText = (TextView)findViewById(R.id.interview_notice_tv1);
        refusedLayout = (LinearLayout)findViewById(R.id.interview_notice_ll2);
        refusedCountText = (TextView)findViewById(R.id.interview_notice_tv2);

        sentLayout.setOnClickListener(this);
        refusedLayout.setOnClickListener(this);
    }

    /**
     * Created during activity construction with no Looper argument, so it handles messages on the
     * main thread and may touch views. Codes 101 and 102 end by hiding loadingLayout; any other
     * code returns and leaves it visible.
     */
    private Handler messageHandler = new Handler(){
        public  void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    // Each entry is matched by name: "interviewCount" goes to the sent row and
                    // "refusedCount" to the refused row, and other names are ignored. If a name
                    // appears twice, the later entry's count wins.
                    for (int i=0;i<numberInfos.size();i++){
                        if (numberInfos.get(i).getName().equals("interviewCount")){
                            sentCountText.setText(numberInfos.get(i).getCount());
                        }
                        if (numberInfos.get(i).getName().equals("refusedCount")){
                            refusedCountText.setText(numberInfos.get(i).getCount());
                        }
                    }
                // With no break, case 101 falls through here, so both success and failure reach
                // the line that hides the loading view.
                case 102:
                    break;
                default:
                    return;
            }
            loadingLayout.setVisibility(View.GONE);
        }
    };

    //数据处理线程
    private Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            try {
                numberInfos = noticeService.getInterviewNoticeCounts();
                if (numberInfos != null && !numberInfos.isEmpty()){
                    messageHandler.sendEmptyMessage(101);
                }else {
                    messageHandler.sendEmptyMessage(102);
                }
            } catch (Exception ex) {
                Log.v("获取面试通知数量", ex.toString());
                // Any failure is reported the same as an empty result, so both count texts keep
                // whatever the layout gave them.
                messageHandler.sendEmptyMessage(102);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_interview_notice);
        noticeService = new RecruitApi2();
        setupViews();
        initViews();
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(loadTask).start();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Both rows open the same list activity; only the "title" extra tells it which notices
            // to show.
            case R.id.interview_notice_ll1:
                intent = new Intent(this, MyEnterpriseHavaSendInterviewNoticeActivity.class);
                intent.putExtra("title", "已发面试通知");
                startActivity(intent);
                break;
            case R.id.interview_notice_ll2:
                intent = new Intent(this, MyEnterpriseHavaSendInterviewNoticeActivity.class);
                intent.putExtra("title", "已发拒绝通知");
                startActivity(intent);
                break;
        }
    }
}
