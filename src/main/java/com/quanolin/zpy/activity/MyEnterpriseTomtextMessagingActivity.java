/*
 * Settings screen for SMS notifications: it shows the remaining SMS count and two on/off options,
 * lets the user toggle them and save, and can dial a service phone number. Network work runs in
 * two Runnables on new threads, which store their result in settingsResult or saveResult and then
 * post a numeric code to handler; handler reads those fields on the thread that created it and
 * updates the views. onCreate starts the load, onClick starts the save, and the phone row goes
 * through a CALL_PHONE permission check before dialing.
 */
package com.quanolin.zpy.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.AppSession;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.view.TitleView;

public class MyEnterpriseTomtextMessagingActivity extends PopupMenuActivity implements View.OnClickListener {
    public CommonJsonResult settingsResult;
    public CommonJsonResult saveResult;
    public TitleView titleView;
    public TextView numberView;
    public LinearLayout phoneLayout;
    public TextView phoneView;
    public LinearLayout option1Layout;
    public ImageView option1Icon;
    public TextView option1View;
    /**
     * Inverted flag: true means the option is currently shown as off, so the next click turns it
     * on; option1Value carries the real state as "True" or "False".
     */
    public boolean option1Selected = false;
    public LinearLayout option2Layout;
    public ImageView option2Icon;
    public TextView option2View;
    public boolean option2Selected = false;
    public TextView confirmView;
    /**
     * Sent to saveSmsSettings as is; empty until the load or a click sets it.
     */
    public String option1Value = "";
    public String option2Value = "";
    public RecruitApi2 service;
    /**
     * Stays empty unless AppSession.servicePhone is non-empty, and an empty value disables both
     * the phone row and dialing.
     */
    public String phoneNumber = "";

    /**
     * 拨打电话
     */
    public final void callPhoneNumber() {
        // Dials directly with ACTION_CALL, so callers must already hold CALL_PHONE;
        // callWithPermissionCheck and the grant callback make sure of that.
        if (!phoneNumber.equals("")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
        }
    }

    public final void callWithPermissionCheck() {

        // Must match the request code checked in onRequestPermissionsResult, or the grant is never
        // acted on.
        int permsRequestCode = 5;
//检测权限状态，看PERMISSION_GRANTED是否到位，是不是被允许
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            Log.i("当前没有权限", "当前没有权限");
            //如果等于-1的话，就说明没有PERMISSION_GRANTED这个权限进行拨打电话，
            boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE);
            // When a rationale is due, the user has already denied once, so instead of asking
            // again the app details settings page is opened for a manual grant.
            if (showRequestPermission) {
                //打开应用详情设置页，让用户手动开启电话权限
                ToastUtil.show(MyEnterpriseTomtextMessagingActivity.this,"请先同意电话权限后才能拨打电话！");
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            } else {
                //如果没有这个权限，就会申请请求相应的权限，从申请拨打电话的权限开始
                Log.i("正在申请权限", "正在申请权限");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, permsRequestCode);
            }
        } else {

            //如果等于0的话，说明已经有了这个权限，就可以直接打电话了
            callPhoneNumber();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only answers the CALL_PHONE request made with code 5; an empty grantResults, which
        // happens when the request is cancelled, counts as a denial.
        if (requestCode == 5) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //处理允许后的逻辑，让客户拨打电话
                callPhoneNumber();

                Log.i("申请成功", "申请成功");
            } else {
                //处理拒绝后的逻辑

                ToastUtil.show(MyEnterpriseTomtextMessagingActivity.this,"您当前拒绝了电话权限，请先同意电话权限后才能拨打电话！");
            }
        }

    }

    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity, and
     * all view updates from the background tasks pass through it.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        // Codes 1, 2 and 100 each re-enable the confirm button that onClick
                        // disabled before starting a save.
                        confirmView.setEnabled(true);
                        ToastUtil.show(MyEnterpriseTomtextMessagingActivity.this, "保存成功");
                        finish();
                        break;
                    case 2:
                        confirmView.setEnabled(true);
                        // saveResult is null when the call threw or returned nothing; then the
                        // fixed failure text is shown instead of the server message.
                        ToastUtil.show(MyEnterpriseTomtextMessagingActivity.this, saveResult != null ? saveResult.getMsg() : "保存失败");
                        break;
                    // Sent by both tasks when there is no network, so it resets both the confirm
                    // button and the loading layout.
                    case 100:
                        confirmView.setEnabled(true);
                        loadingLayout.setVisibility(View.GONE);
                        ToastUtil.show(MyEnterpriseTomtextMessagingActivity.this, "网络不可用，请检查网络设置");
                        break;
                    case 101:
                        // The server message is read as count|option1|option2; for "25|True|False"
                        // the count 25 is shown in orange, option 1 on and option 2 off. Fewer
                        // than three parts throws, and the catch below only logs it.
                        String[] strings = settingsResult.getMsg().split("\\|");
                        String number = "剩余手机短信<font color=\"#ff8800\">" + strings[0] + "</font>条，需要短信充值请拨打服务电话。";
                        numberView.setText(Html.fromHtml(number));
                        if (strings[1].equals("True")) {
                            option1Icon.setImageResource(R.drawable.common_select);
                            option1View.setTextColor(getResources().getColor(R.color.common_tone));
                            // Keeps the inverted-flag rule: shown as on means the flag is false.
                            option1Selected = false;
                            option1Value = "True";
                        } else {
                            option1Icon.setImageResource(R.drawable.common_noselect);
                            option1View.setTextColor(getResources().getColor(R.color.common_three));
                            option1Selected = true;
                            option1Value = "False";
                        }
                        if (strings[2].equals("True")) {
                            option2Icon.setImageResource(R.drawable.common_select);
                            option2View.setTextColor(getResources().getColor(R.color.common_tone));
                            option2Selected = false;
                            option2Value = "True";
                        } else {
                            option2Icon.setImageResource(R.drawable.common_noselect);
                            option2View.setTextColor(getResources().getColor(R.color.common_three));
                            option2Selected = true;
                            option2Value = "False";
                        }
                        // 继续执行，隐藏加载布局
                    case 102:
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };
    /**
     * Reads the current settings off the main thread; code 101 means success, 102 a failure that
     * only hides the loading layout, and 100 no network.
     */
    public Runnable loadSettingsTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyEnterpriseTomtextMessagingActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    settingsResult = service.getSmsSettings();
                    // Success is exactly the string "Y"; any other value or a null result is
                    // handled like an error.
                    if (settingsResult != null && settingsResult.getSuccess().equals("Y")) {
                        handler.sendEmptyMessage(101);
                    } else {
                        handler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                Log.v("获取短信设置", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };
    /**
     * Saves the two option values off the main thread and reports 1 on success, 2 on failure or
     * exception, and 100 without network.
     */
    public Runnable saveSettingsTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyEnterpriseTomtextMessagingActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // Sends whatever the values hold at the moment the thread runs, either from
                    // the load or from later clicks.
                    saveResult = service.saveSmsSettings(option1Value, option2Value);
                    if (saveResult != null && saveResult.getSuccess().equals("Y")) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
            } catch (Exception e) {
                Log.v("保存短信设置", e.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };

    /**
     * Routes clicks from the four views registered in initSettingViews by their view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tomtext_messageing_ll1:
                // Each click flips the flag, the icon, the text color and the value together, so
                // all four always agree.
                if (option1Selected) {
                    option1Icon.setImageResource(R.drawable.common_select);
                    option1View.setTextColor(getResources().getColor(R.color.common_tone));
                    option1Selected = false;
                    option1Value = "True";
                } else {
                    option1Icon.setImageResource(R.drawable.common_noselect);
                    option1View.setTextColor(getResources().getColor(R.color.common_three));
                    option1Selected = true;
                    option1Value = "False";
                }
                break;
            case R.id.tomtext_messageing_ll2:
                if (option2Selected) {
                    option2Icon.setImageResource(R.drawable.common_select);
                    option2View.setTextColor(getResources().getColor(R.color.common_tone));
                    option2Selected = false;
                    option2Value = "True";
                } else {
                    option2Icon.setImageResource(R.drawable.common_noselect);
                    option2View.setTextColor(getResources().getColor(R.color.common_three));
                    option2Selected = true;
                    option2Value = "False";
                }
                break;
            case R.id.tomtext_messageing_confrim_tv:
                // Disabling here prevents a second save from starting until handler re-enables the
                // button with code 1, 2 or 100.
                confirmView.setEnabled(false);
                new Thread(saveSettingsTask).start();
                break;
            case R.id.tomtext_messageing_phone_ll:
                // Without a service number the phone row does nothing.
                if (!phoneNumber.equals("")) {
                    callWithPermissionCheck();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The service is created before the load thread starts, since loadSettingsTask uses it right
     * away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_tomtext_messaging);
        service = new RecruitApi2();
        initSettingViews();
        initViews();
        // The loading layout stays visible until handler hides it with code 100, 101 or 102.
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(loadSettingsTask).start();
    }

    /**
     * Finds the views, registers this activity as their click listener, and copies the service
     * phone from AppSession into both the label and phoneNumber.
     */
    public final void initSettingViews() {
        titleView = (TitleView) findViewById(R.id.tomtext_messageing_titleview);
        titleView.setTitleText("短信设置");
        numberView = (TextView) findViewById(R.id.tomtext_messageing_number_tv);
        phoneLayout = (LinearLayout) findViewById(R.id.tomtext_messageing_phone_ll);
        phoneView = (TextView) findViewById(R.id.tomtext_messageing_phone_tv);
        option1Layout = (LinearLayout) findViewById(R.id.tomtext_messageing_ll1);
        option1Icon = (ImageView) findViewById(R.id.tomtext_messageing_iv1);
        option1View = (TextView) findViewById(R.id.tomtext_messageing_tv1);
        option2Layout = (LinearLayout) findViewById(R.id.tomtext_messageing_ll2);
        option2Icon = (ImageView) findViewById(R.id.tomtext_messageing_iv2);
        option2View = (TextView) findViewById(R.id.tomtext_messageing_tv2);
        confirmView = (TextView) findViewById(R.id.tomtext_messageing_confrim_tv);
        phoneLayout.setOnClickListener(this);
        option1Layout.setOnClickListener(this);
        option2Layout.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        if (!AppSession.servicePhone.equals("")) {
            phoneView.setText(AppSession.servicePhone);
            phoneNumber = AppSession.servicePhone;
        }
    }
}
