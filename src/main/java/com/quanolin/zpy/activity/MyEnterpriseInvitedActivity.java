/*
 * Lets an enterprise invite the person named by the "selectid" extra to an interview for one of
 * its valid positions. onCreate binds views, builds a full-screen notice popup and starts
 * loadTask, which checks the network and fetches the valid positions into positionList before
 * messageHandler hides the loading view. Tapping the position row opens a picker built from
 * positionList that sets positionId and the shown name. Tapping confirm checks both fields and
 * runs inviteTask on a new thread, whose reply comes back as message 1 or 2 and is shown in the
 * popup. After a success, confirming the popup broadcasts AppSession.actionFinish and closes the
 * activity.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.AppSession;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.bigkoo.pickerview.OptionsPickerView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseValidPositionInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class MyEnterpriseInvitedActivity extends PopupMenuActivity implements View.OnClickListener{
    private TitleView titleView;
    private LinearLayout positionLayout;
    private TextView positionText,confirmButton;
    private EditText contentEdit;

    /**
     * positionName and contentText are read from the views on each confirm, and positionId is set
     * only by the picker. selectId comes from the launching intent and is null if that extra is
     * absent.
     */
    private String positionName="",contentText="",positionId="",selectId="";
    private List<EnterpriseValidPositionInfo> positionList; //有效职位列表
    /**
     * Page 1 with a size of 9999 asks for all valid positions in one call, so the picker does no
     * paging.
     */
    private int pageIndex = 1,pageSize = 9999;

    private CommonJsonResult jsonResult;    //返回的实体类
    private RecruitApi2 recruitApi; //api接口
    //pw
    private PopupWindow popupWindow;
    private View popupView;
    private TextView popupTitleText,popupConfirmText;
    private LinearLayout popupCloseLayout;
    /**
     * Set only on a successful reply, and read by the popup's confirm button to decide whether to
     * leave the screen.
     */
    private boolean inviteSuccess = false;

    private void setupViews(){
        selectId = this.getIntent().getStringExtra("selectid");
        recruitApi = new RecruitApi2();

        titleView = (TitleView)findViewById(R.id.enterprise_invited_titleview);
        titleView.setTitleText("邀请面试");

        positionLayout = (LinearLayout)findViewById(R.id.enterprise_invited_position_ll);
        positionText = (TextView)findViewById(R.id.enterprise_invited_position_tv);
        contentEdit = (EditText)findViewById(R.id.enterprise_invited_content_et);
        confirmButton = (TextView)findViewById(R.id.enterprise_invited_confirm_tv);

        positionLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /** 初始化pw_know */
    private void initPopup() {
        popupView = getLayoutInflater().inflate(R.layout.pw_know, null, false);
        // The popup fills the whole window, and outside touches are off, so taps land on its own
        // views. popupCloseLayout acts as the tap-to-dismiss area.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupTitleText = (TextView) popupView.findViewById(R.id.pw_know_title_tv);
        popupConfirmText = (TextView) popupView.findViewById(R.id.pw_know_confirm_tv);
        popupCloseLayout = (LinearLayout) popupView.findViewById(R.id.pw_know_ll);

        popupConfirmText.setText("好的，我知道了");

        popupConfirmText.setOnClickListener(popupClickListener);
        popupCloseLayout.setOnClickListener(popupClickListener);
    }

    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Tapping the surrounding area only dismisses the popup, while the confirm text
                // also finishes the activity after a successful invite.
                case R.id.pw_know_ll:
                    popupWindow.dismiss();
                    break;
                case R.id.pw_know_confirm_tv:
                    if (inviteSuccess){
                        // The broadcast is sent before finish(), so any receiver registered for
                        // AppSession.actionFinish is notified as this screen closes.
                        Intent intent = new Intent(AppSession.actionFinish);
                        sendBroadcast(intent);
                        finish();
                    }
                    popupWindow.dismiss();
                    break;
            }
        }
    };

    /**
     * Runs on the main thread. Codes 1 and 2 come from inviteTask, and codes 100 to 102 come from
     * loadTask.
     */
    private Handler messageHandler = new Handler(){
        public  void handleMessage(Message msg) {
            switch (msg.what) {
                // Case 1 marks success and falls through to case 2, so both outcomes re-enable
                // confirm and show the popup. Both return early and leave the loading view
                // untouched.
                case 1:
                    inviteSuccess = true;
                case 2:
                    confirmButton.setEnabled(true);
                    // jsonResult is null when the call threw or returned null, and then the popup
                    // keeps its previous title text.
                    if (jsonResult != null) {
                        popupTitleText.setText(jsonResult.getMsg());
                    }
                    popupWindow.showAtLocation(positionLayout,  Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    return;
                // An empty or failed position list is not reported here; the position row's click
                // handler shows the toast instead.
                case 101:
                case 102:
                    break;
                case 100:   //网络异常
                    ToastUtil.show(MyEnterpriseInvitedActivity.this,"网络异常，请检查网络连接");
                    break;
                default:
                    return;
            }
            loadingLayout.setVisibility(View.GONE);
        }
    };

    private Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            try {
                // With no network, message 100 shows a toast and hides loading, and positionList
                // stays null.
                if (!NetUtils.isNetworkAvailable(MyEnterpriseInvitedActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                }else {
                    positionList = recruitApi.getValidPositionsPaged(pageIndex,pageSize);
                    if (positionList != null && !positionList.isEmpty()){
                        messageHandler.sendEmptyMessage(101);
                    }else {
                        messageHandler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception ex) {
                Log.v("获取有效职位", ex.toString());
                messageHandler.sendEmptyMessage(102);
            }
        }
    };

    /**
     * Reads positionId, selectId and contentText, which the main thread sets before starting this
     * thread.
     */
    private Runnable inviteTask = new Runnable() {
        @Override
        public void run() {
            try{
                Log.i("positionid",positionId);
                Log.i("strpenid",selectId);
                Log.i("content",contentText);
                jsonResult=recruitApi.replyInterviewInvite(positionId,selectId,contentText);
                if (jsonResult != null){
                    // Only the exact string "Y" counts as success. Any other value, a null result
                    // or an exception sends 2; a null success field throws and is caught, so it
                    // also ends in 2.
                    if (jsonResult.getSuccess().equals("Y")){
                        messageHandler.sendEmptyMessage(1);
                    }else {
                        messageHandler.sendEmptyMessage(2);
                    }
                }else {
                    messageHandler.sendEmptyMessage(2);
                }
            }catch (Exception ex){
                Log.v("邀请面试", ex.toString());
                messageHandler.sendEmptyMessage(2);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_invited);
        setupViews();
        initPopup();
        initViews();
        // The loading view stays visible until loadTask posts 100, 101 or 102.
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(loadTask).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.enterprise_invited_position_ll:
                if (positionList != null && !positionList.isEmpty()){
                    showPositionPicker();
                }else {
                    ToastUtil.show(this,"当前您的账号暂没配置有效邀请职位");
                }
                break;
            case R.id.enterprise_invited_confirm_tv:
                // The check tests the shown position text, which the picker sets together with
                // positionId.
                positionName = positionText.getText().toString().trim();
                contentText = contentEdit.getText().toString().trim();
                if (positionName.equals("")){
                    ToastUtil.show(this,"请选择邀请职位");
                }else if (contentText.equals("")){
                    ToastUtil.show(this,"请输入邀请内容");
                }else {
                    // Disabled so a second tap cannot start another invite; messages 1 and 2
                    // enable it again.
                    confirmButton.setEnabled(false);
                    new Thread(inviteTask).start();
                }
                break;
        }
    }

    private void showPositionPicker(){
        // options1 is an index into positionList, because the picker's single column is built from
        // that list in the same order; options2 and options3 are unused. For example, choosing the
        // third name sets positionId to positionList.get(2).getId().
        OptionsPickerView.Builder optionPickerBuilder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String position = positionList.get(options1).getCjob();
                positionId = positionList.get(options1).getId();
                positionText.setText(position);
            }
        });

        optionPickerBuilder.setSubmitText("确定");
        optionPickerBuilder.setCancelText("取消");
        optionPickerBuilder.setSubCalSize(16);
        optionPickerBuilder.setSubmitColor(Color.parseColor("#ff8800"));
        optionPickerBuilder.setCancelColor(Color.parseColor("#999999"));
        optionPickerBuilder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        optionPickerBuilder.setBgColor(Color.WHITE);
        optionPickerBuilder.setContentTextSize(20);
        optionPickerBuilder.setTextColorCenter(Color.parseColor("#333333"));
        optionPickerBuilder.setLineSpacingMultiplier(2f);

        OptionsPickerView optionPicker = optionPickerBuilder.build();
        // A raw list filled with each position's getCjob() value, in positionList order.
        List cList = new ArrayList<>();

        for (int i = 0; i < positionList.size(); i++) {
            cList.add(positionList.get(i).getCjob());
        }

        optionPicker.setPicker(cList);

        optionPicker.show();
    }
}
