/*
 * Runs the enterprise screen for hiding positions, shielding company information and applying to
 * cancel the account. onCreate builds the views, the confirmation popup and a loading overlay,
 * then starts a worker thread that fetches the current cancellation state. Confirming in the popup
 * starts a second worker thread that submits the cancellation request. Both workers store their
 * result in applyResult or statusResult and post an integer code to the handler, which reads that
 * field on the main thread, updates the cancel button or shows a toast, and hides the loading
 * overlay.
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
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.PopupHelper;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.view.TitleView;

/**
 * @description: 企业用户-隐藏与注销模块
 */
public class MyEnterpriseCancellationActivity extends PopupMenuActivity implements View.OnClickListener {

    private TitleView titleView;//头部自定义视图

    private TextView hiddenTv;//隐藏职位

    private TextView shieldingTv;//屏蔽公司信息

    private TextView cancellationTv;//注销企业账号


    /**
     * @description: 弹窗内控件
     */
    private PopupWindow popupWindow;
    /**
     * Inflated once in initPopupWindow and reused each time the popup is shown.
     */
    private View popupView;
    private LinearLayout dialogLayout;//弹窗
    private TextView dialogBoxTv;//提示框
    private TextView dialogCancelTv;//取消框
    private TextView dialogConfirmTv;//确认框

    //弹窗点击事件
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The backdrop layout and the cancel text only dismiss the popup, while confirm also
            // shows the loading overlay and submits the request off the main thread.
            switch (v.getId()) {
                //取消框被点击
                case R.id.pw_common_dialog_box_cancel_tv:
                    //弹窗背景被点击
                case R.id.pw_common_ll:
                    //关闭弹窗
                    popupWindow.dismiss();
                    break;
                //确认框被点击
                case R.id.pw_common_dialog_box_confirm_tv:
                    //关闭弹窗
                    popupWindow.dismiss();
                    //显示加载弹窗
                    loadingOverlay.showLoading(loadingPopup, v);
                    //数据操作
                    new Thread(applyRunnable).start();
                    // The loading overlay stays up until applyRunnable posts 100, 101 or 102.
                    break;
            }
        }
    };

    /**
     * Must run before the cancel entry can be tapped, because onClick shows popupWindow without a
     * null check; onCreate calls it right after initViews57.
     */
    private void initPopupWindow() {
        //加载弹窗布局
        popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        //初始化弹窗
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        //获取焦点
        popupWindow.setFocusable(true);
        //点击窗口外部不关闭
        popupWindow.setOutsideTouchable(false);
        //设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //初始化控件
        dialogBoxTv = popupView.findViewById(R.id.pw_common_dialog_box);
        dialogBoxTv.setText("账号注销后，所有记录将被清空及无法恢复，请谨慎操作！");
        dialogCancelTv = popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        dialogConfirmTv = popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        dialogCancelTv.setText("暂不注销");
        dialogConfirmTv.setText("确定申请注销");
        dialogLayout = popupView.findViewById(R.id.pw_common_ll);
        //设置弹窗点击事件
        dialogLayout.setOnClickListener(popupClickListener);
        dialogCancelTv.setOnClickListener(popupClickListener);
        dialogConfirmTv.setOnClickListener(popupClickListener);
    }

    /**
     * Looks up the three entries and routes their clicks to this activity's onClick.
     */
    private void initViews57() {
        //标题栏对象，隐藏与注销模块
        titleView = findViewById(R.id.cancellation_titlevlew);
        titleView.setTitleText("隐藏与注销账号");

        //隐藏职位
        hiddenTv = findViewById(R.id.cancellation_hidden_tv);
        //屏蔽公司信息
        shieldingTv = findViewById(R.id.cancellation_shielding_tv);
        //注销企业账号
        cancellationTv = findViewById(R.id.cancellation_cancellation_tv);
        //设置控件点击事件
        cancellationTv.setOnClickListener(this);
        hiddenTv.setOnClickListener(this);
        shieldingTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the two navigation cases assign intent; every other path returns first, which
        // Java's definite-assignment rule requires before startActivity.
        Intent intent;
        switch (v.getId()) {
            case R.id.cancellation_hidden_tv:
                //隐藏职位
                intent = new Intent(MyEnterpriseCancellationActivity.this, MyEnterpriseHavaPositionActivity.class);
                break;
            case R.id.cancellation_shielding_tv:
                //屏蔽公司信息
                intent = new Intent(MyEnterpriseCancellationActivity.this, MyEnterpriseCompanyInfoActivity.class);
                break;
            case R.id.cancellation_cancellation_tv:
                // Opens the confirmation dialog and returns, so no activity is started for this
                // entry.
                popupWindow.showAtLocation(v, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//弹框注销
                return;
            default:
                return;
        }
        startActivity(intent);
    }
 /**
  * Created as the activity is constructed on the main thread, so handleMessage runs where views
  * may be changed. Codes are 1 for a state fetched, 2 for no state, 100 for no network, 101 for an
  * apply response and 102 for a failed apply.
  */
 private  Handler handler = new Handler() {//刷新修改界面
     @Override
     public void handleMessage(Message msg) {
         try {
             switch (msg.what) {

                 case 1://网络请求成功
                     //判定申请结果
                     switch (statusResult.getMsg()) {
                         case "N":
                             break;
                         //审核中
                         case "F":
                             //按钮不可点击
                             cancellationTv.setClickable(false);
                             //按钮文本
                             cancellationTv.setText("注销审核中，请等待系统审核");
                             //按钮文本颜色
                             cancellationTv.setTextColor(getResources().getColor(R.color.white));
                             //按钮文本背景
                             cancellationTv.setBackgroundResource(R.drawable.common_corners_5_solid_common_c);
                             break;
                     }
                     //关闭加载弹窗
                     loadingOverlay.hideLoading(loadingPopup);
                     break;
                 case 100://网络不可用
                 case 2://加载动画消失
                     //关闭加载弹窗
                     loadingOverlay.hideLoading(loadingPopup);
                     break;
                 // A reply of "Y" shows the fixed success text, and any other message is shown
                 // verbatim; in both cases the screen closes.
                 case 101://申请注销请求成功
                     //关闭加载弹窗
                     loadingOverlay.hideLoading(loadingPopup);
                     //消息提示
                     ToastUtil.show(MyEnterpriseCancellationActivity.this, applyResult.getMsg().equals("Y") ? "申请注销账号成功" : applyResult.getMsg());
                     //直接结束
                     finish();
                     break;
                 // Only hides the overlay; the popup is already dismissed, so the user stays here
                 // and can tap cancel again.
                 case 102://申请注销请求失败

                     //关闭加载弹窗
                     loadingOverlay.hideLoading(loadingPopup);
                     break;
             }

         } catch (Exception e) {
             // Any exception while updating the views is logged here instead of reaching the main
             // looper.
             Log.i("Exception", "handleMessage: "+e.toString());
         }


     }
 };

    /**
     * Runs on a worker thread started from the confirm button. A non-null response posts 101, and
     * a null response or an exception posts 102, so the overlay is hidden on every path.
     */
    private Runnable applyRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                //网络检测
                if (NetUtils.isNetworkAvailable(MyEnterpriseCancellationActivity.this)) {
                    //请求网络数据
                    applyResult = service.requestAccountCancel();
                    //申请注销请求结果确认
                    if (applyResult != null) {
                        handler.sendEmptyMessage(101);
                    } else {
                        handler.sendEmptyMessage(102);
                    }
                } else {
                    handler.sendEmptyMessage(100);
                }
            } catch (Exception e) {
                //日志打印
                Log.v("企业注销用户申请", e.toString());
                //申请注销请求失败
                handler.sendEmptyMessage(102);
            }
        }
    };

    /**
     * Started once from onCreate; a thrown exception posts 2, the same code as a null response,
     * which only hides the overlay.
     */
    private Runnable statusRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                //网络检测
                if (NetUtils.isNetworkAvailable(MyEnterpriseCancellationActivity.this)) {
                    //请求网络数据
                    statusResult = service.fetchCancelApplyState();
                    //请求结果确认
                    if (statusResult != null) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } else {
                    handler.sendEmptyMessage(100);
                }
            } catch (Exception e) {
                //日志打印
                Log.v("获取企业注销用户申请状态", e.toString());
                //加载动画消失
                handler.sendEmptyMessage(2);
            }
        }
    };
    /**
     * Created in onCreate before the status thread starts; both runnables call through it.
     */
    private RecruitApi2 service;//网络请求

    /**
     * Written by applyRunnable before it posts 101; the handler reads it only for that code.
     */
    private CommonJsonResult applyResult;//申请注销请求结果

    /**
     * Written by statusRunnable before it posts 1; the handler reads its message only for that
     * code.
     */
    private CommonJsonResult statusResult;//申请状态请求结果

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: service, views, popup and overlay must all exist before the status thread
        // starts, since its result touches cancellationTv and loadingPopup.
        super.onCreate(savedInstanceState);
        //设置布局
        setContentView(R.layout.activity_my_enterprise_cancellation);

        //初始化请求对象
        service = new RecruitApi2();

        //初始化控件
        initViews57();
        //初始化弹窗
        initPopupWindow();

        //初始化加载弹窗
        loadingOverlay = new PopupHelper(this);
        // One loading window is shared by both requests and is shown and hidden through
        // loadingOverlay.
        loadingPopup = loadingOverlay.createLoadingWindow();

        //数据操作
        new Thread(statusRunnable).start();
    }
}
