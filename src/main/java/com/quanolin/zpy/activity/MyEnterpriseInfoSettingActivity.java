/*
 * Shows and edits an employer's message-notification switches, each drawn as an open or close icon
 * that mirrors a boolean field. Eight of the switches map to the letters A to H. Closing one
 * stores its letter, and saveSettingsTask joins the eight codes into one string and sends it to
 * the server on a worker thread. On start, loadSettingsTask fetches the server's string and posts
 * message 1, and messageHandler turns each letter found back into a closed switch. A master on/off
 * picker closes or opens everything at once and records the choice in preferences under
 * "EnterpriseInfoSetting", which initViews reads to set the status text and the music and
 * vibration icons. Worker threads only write result fields and post message codes, and every view
 * change happens in the handler or in click callbacks.
 */
package com.quanolin.zpy.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.prefs.SpUtils;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener for the status row, its text and all ten switch icons, so
 * one onClick dispatches every tap by view id.
 */
public class MyEnterpriseInfoSettingActivity extends PopupMenuActivity implements View.OnClickListener {

    public TitleView titleView;
    public TextView stateText, updateText;
    public ImageView musicIcon, vibrationIcon, chatIcon, littleHelperIcon, receivedResumeIcon, noIdIcon, enquiriesIcon,
            recommendCvIcon, consentNoticeIcon, systemInfoIcon;
    /**
     * Each flag mirrors its icon. Music and vibration start off and the rest start on, until
     * initViews or a server reply overwrites them.
     */
    public boolean musicOn = false, vibrationOn = false, chatOn = true, littleHelperOn = true, receivedResumeOn = true, noIdOn = true,
            enquiriesOn = true, recommendCvOn = true, consentNoticeOn = true, systemInfoOn = true;
    //各项消息的关闭标记（A～H），拼接后提交
    public String chatCode = "", littleHelperCode = "", receivedResumeCode = "", noIdCode = "", enquiriesCode = "",
            recommendCvCode = "", consentNoticeCode = "", systemInfoCode = "";
    /**
     * Static, so it is shared by every instance of this screen. onCreate clears and refills it
     * with the two picker entries, index 0 for open and index 1 for close.
     */
    public static final List<String> statusOptions = new ArrayList<>();
    public RecruitApi2 apiService;
    /**
     * updateResult is written by the save thread and read by the handler for the failure toast.
     * settingsResult is written by the load thread and read in the handler's case 1.
     */
    public CommonJsonResult updateResult, settingsResult;
    /**
     * Holds the last joined code string sent to the server, for example "A|C" when chat and
     * received-resume are closed.
     */
    public String settingsPayload = "";
    public LinearLayout updateLayout;

    /**
     * Must run after setContentView, because every findViewById here resolves against that layout.
     */
    public final void initViews() {
        titleView = (TitleView) findViewById(R.id.info_setting_titleview);
        titleView.setTitleText("消息设置");

        stateText = (TextView) findViewById(R.id.info_setting_state_tv);
        updateText = (TextView) findViewById(R.id.info_setting_update_tv);
        musicIcon = (ImageView) findViewById(R.id.info_setting_music_iv);
        vibrationIcon = (ImageView) findViewById(R.id.info_setting_vibration_iv);
        chatIcon = (ImageView) findViewById(R.id.info_setting_chat_iv);
        littleHelperIcon = (ImageView) findViewById(R.id.info_setting_ittle_helper_iv);
        receivedResumeIcon = (ImageView) findViewById(R.id.info_setting_received_your_resume_iv);
        noIdIcon = (ImageView) findViewById(R.id.info_setting_noid_iv);
        enquiriesIcon = (ImageView) findViewById(R.id.info_setting_enquiries_iv);
        recommendCvIcon = (ImageView) findViewById(R.id.info_setting_recommen_cv_iv);
        consentNoticeIcon = (ImageView) findViewById(R.id.info_setting_consent_notice_iv);
        systemInfoIcon = (ImageView) findViewById(R.id.info_setting_system_info_iv);
        updateLayout = (LinearLayout) findViewById(R.id.info_setting_update_ll);

        updateText.setOnClickListener(this);
        musicIcon.setOnClickListener(this);
        vibrationIcon.setOnClickListener(this);
        chatIcon.setOnClickListener(this);
        littleHelperIcon.setOnClickListener(this);
        receivedResumeIcon.setOnClickListener(this);
        noIdIcon.setOnClickListener(this);
        enquiriesIcon.setOnClickListener(this);
        recommendCvIcon.setOnClickListener(this);
        consentNoticeIcon.setOnClickListener(this);
        systemInfoIcon.setOnClickListener(this);
        updateLayout.setOnClickListener(this);

        // Reads the saved master state. With no saved value the default "" fails the equality
        // test, so a first launch shows the closed text and closed music icon.
        String myEnterpriseInfoSettingStr = (String) SpUtils.get(this, "EnterpriseInfoSetting", "");
        boolean isSelected = false;
        if (myEnterpriseInfoSettingStr.equals("开")) {
            stateText.setText("已开启");
            musicIcon.setImageResource(R.drawable.open);
            isSelected = true;
        }else {
            stateText.setText("已关闭");
            stateText.setText("已关闭");
            musicIcon.setImageResource(R.drawable.close);
        }
        // Music and vibration both follow the stored master state. The other eight icons keep
        // their layout images until the server reply arrives in the handler.
        musicOn = isSelected;
        vibrationIcon.setImageResource(isSelected ? R.drawable.open : R.drawable.close);
        vibrationOn = isSelected;
    }

    //展开选择器
    public final void showStatusPicker() {
        // The picker has a single column, so only index0 matters. It indexes statusOptions, whose
        // first entry is the open choice.
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int index0, int index1, int index2, View v) {
                // Only the first entry opens everything. Any other selection takes the close
                // branch.
                if (statusOptions.get(index0).equals("开启")) {
                    stateText.setText("已开启");
                    openAll();
                } else {
                    stateText.setText("已关闭");
                    closeAll();

                }
            }
        });

        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(Color.parseColor("#ff8800"));
        builder.setCancelColor(Color.parseColor("#999999"));
        builder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        builder.setBgColor(Color.WHITE);
        builder.setContentTextSize(20);
        builder.setTextColorCenter(Color.parseColor("#333333"));
        builder.setLineSpacingMultiplier(2.0F);

        OptionsPickerView optionPicker = builder.build();
        // The options come from the static list that onCreate fills, so the picker shows exactly
        // two rows.
        optionPicker.setPicker(statusOptions);
        optionPicker.show();
    }

    /**
     * 关闭全部消息设置
     */
    public final void closeAll() {
        musicOn = false;
        vibrationOn = false;
        chatOn = false;
        littleHelperOn = false;
        receivedResumeOn = false;
        noIdOn = false;
        enquiriesOn = false;
        recommendCvOn = false;
        consentNoticeOn = false;
        systemInfoOn = false;
        musicIcon.setImageResource(R.drawable.close);
        vibrationIcon.setImageResource(R.drawable.close);
        chatIcon.setImageResource(R.drawable.close);
        littleHelperIcon.setImageResource(R.drawable.close);
        receivedResumeIcon.setImageResource(R.drawable.close);
        noIdIcon.setImageResource(R.drawable.close);
        enquiriesIcon.setImageResource(R.drawable.close);
        recommendCvIcon.setImageResource(R.drawable.close);
        consentNoticeIcon.setImageResource(R.drawable.close);
        systemInfoIcon.setImageResource(R.drawable.close);
        chatCode = "A";
        littleHelperCode = "|B";
        receivedResumeCode = "|C";
        noIdCode = "|D";
        enquiriesCode = "|E";
        recommendCvCode = "|F";
        consentNoticeCode = "|G";
        systemInfoCode = "|H";
        // The codes are assigned before the thread starts, so the worker sees them when it builds
        // the payload. The preference write below runs without waiting for the server result.
        new Thread(saveSettingsTask).start();
        // Persists the master state that initViews reads the next time the screen opens.
        SpUtils.put(this, "EnterpriseInfoSetting", "关");
    }

    /**
     * 开启全部消息设置
     */
    public final void openAll() {
        musicOn = true;
        vibrationOn = true;
        chatOn = true;
        littleHelperOn = true;
        receivedResumeOn = true;
        noIdOn = true;
        enquiriesOn = true;
        recommendCvOn = true;
        consentNoticeOn = true;
        systemInfoOn = true;
        musicIcon.setImageResource(R.drawable.open);
        vibrationIcon.setImageResource(R.drawable.open);
        chatIcon.setImageResource(R.drawable.open);
        littleHelperIcon.setImageResource(R.drawable.open);
        receivedResumeIcon.setImageResource(R.drawable.open);
        noIdIcon.setImageResource(R.drawable.open);
        enquiriesIcon.setImageResource(R.drawable.open);
        recommendCvIcon.setImageResource(R.drawable.open);
        consentNoticeIcon.setImageResource(R.drawable.open);
        systemInfoIcon.setImageResource(R.drawable.open);
        chatCode = "";
        littleHelperCode = "";
        receivedResumeCode = "";
        noIdCode = "";
        enquiriesCode = "";
        recommendCvCode = "";
        consentNoticeCode = "";
        systemInfoCode = "";
        new Thread(saveSettingsTask).start();
        SpUtils.put(this, "EnterpriseInfoSetting", "开");
    }

    @Override
    public void onClick(View v) {
        // Stays null for the picker, music, vibration and unknown ids, so the check below starts a
        // save only for the lettered switches.
        Thread saveThread = null;
        switch (v.getId()) {
            case R.id.info_setting_update_ll:
            case R.id.info_setting_update_tv:
                showStatusPicker();
                break;
            case R.id.info_setting_music_iv:
                if (musicOn == false) {
                    musicOn = true;
                    musicIcon.setImageResource(R.drawable.open);
                } else {
                    musicIcon.setImageResource(R.drawable.close);
                    musicOn = false;
                }
                break;
            case R.id.info_setting_vibration_iv:
                if (vibrationOn == false) {
                    vibrationOn = true;
                    vibrationIcon.setImageResource(R.drawable.open);
                } else {
                    vibrationIcon.setImageResource(R.drawable.close);
                    vibrationOn = false;
                }
                break;
            case R.id.info_setting_chat_iv:
                if (chatOn == false) {
                    chatOn = true;
                    chatIcon.setImageResource(R.drawable.open);
                    chatCode = "";
                } else {
                    chatIcon.setImageResource(R.drawable.close);
                    chatOn = false;
                    // Setting "A" without a bar keeps the joined string well formed whatever
                    // follows. For example, chat and enquiries closed give "A|E".
                    chatCode = "A";
                }
                saveThread = new Thread(saveSettingsTask);
                break;
            case R.id.info_setting_ittle_helper_iv:
                if (littleHelperOn == false) {
                    littleHelperOn = true;
                    littleHelperIcon.setImageResource(R.drawable.open);
                    littleHelperCode = "";
                } else {
                    littleHelperIcon.setImageResource(R.drawable.close);
                    littleHelperOn = false;
                    littleHelperCode = "|B";
                }
                saveThread = new Thread(saveSettingsTask);
                break;
            case R.id.info_setting_received_your_resume_iv:
                if (receivedResumeOn == false) {
                    receivedResumeOn = true;
                    receivedResumeIcon.setImageResource(R.drawable.open);
                    receivedResumeCode = "";
                } else {
                    receivedResumeIcon.setImageResource(R.drawable.close);
                    receivedResumeOn = false;
                    receivedResumeCode = "|C";
                }
                saveThread = new Thread(saveSettingsTask);
                break;
            case R.id.info_setting_noid_iv:
                if (noIdOn == false) {
                    noIdOn = true;
                    noIdIcon.setImageResource(R.drawable.open);
                    noIdCode = "";
                } else {
                    noIdIcon.setImageResource(R.drawable.close);
                    noIdOn = false;
                    noIdCode = "|D";
                }
                saveThread = new Thread(saveSettingsTask);
                break;
            case R.id.info_setting_enquiries_iv:
                if (enquiriesOn == false) {
                    enquiriesOn = true;
                    enquiriesIcon.setImageResource(R.drawable.open);
                    enquiriesCode = "";
                } else {
                    enquiriesIcon.setImageResource(R.drawable.close);
                    enquiriesOn = false;
                    enquiriesCode = "|E";
                }
                saveThread = new Thread(saveSettingsTask);
                break;
            case R.id.info_setting_recommen_cv_iv:
                if (recommendCvOn == false) {
                    recommendCvOn = true;
                    recommendCvIcon.setImageResource(R.drawable.open);
                    recommendCvCode = "";
                } else {
                    recommendCvIcon.setImageResource(R.drawable.close);
                    recommendCvOn = false;
                    recommendCvCode = "|F";
                }
                saveThread = new Thread(saveSettingsTask);
                break;
            case R.id.info_setting_consent_notice_iv:
                if (consentNoticeOn == false) {
                    consentNoticeOn = true;
                    consentNoticeIcon.setImageResource(R.drawable.open);
                    consentNoticeCode = "";
                } else {
                    consentNoticeIcon.setImageResource(R.drawable.close);
                    consentNoticeOn = false;
                    consentNoticeCode = "|G";
                }
                saveThread = new Thread(saveSettingsTask);
                break;
            case R.id.info_setting_system_info_iv:
                if (systemInfoOn == false) {
                    systemInfoOn = true;
                    systemInfoIcon.setImageResource(R.drawable.open);
                    systemInfoCode = "";
                } else {
                    systemInfoIcon.setImageResource(R.drawable.close);
                    systemInfoOn = false;
                    systemInfoCode = "|H";
                }
                saveThread = new Thread(saveSettingsTask);
                break;
            default:
                break;
        }
        // Starting the thread after the code field is updated means the payload reflects the tap
        // just made, sending all eight current codes each time.
        if (saveThread != null) {
            saveThread.start();
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds this activity, so
     * these cases run on the main thread and may touch views.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // The worker threads post codes 1, 2, 3, 4 and 0x64. Codes 2 and 3 have no case
                // here and fall to default, so load failure and save success show nothing.
                switch (msg.what) {
                    case 4: // 保存失败
                        // Prefers the server's own message text. It falls back to the fixed
                        // failure text when the request threw before any result was stored, as the
                        // catch in saveSettingsTask does.
                        ToastUtil.show(MyEnterpriseInfoSettingActivity.this, updateResult != null ? updateResult.getMsg() : "保存失败");
                        break;
                    case 0x64:
                        ToastUtil.show(MyEnterpriseInfoSettingActivity.this, "网络不可用，请检查网络连接");
                        break;
                    case 1:
                        //对消息设置进行赋值
                        if (settingsResult.getMsg().indexOf("A") != -1) {
                            chatIcon.setImageResource(R.drawable.close);
                            chatOn = false;
                            chatCode = "A";
                        } else {
                            chatIcon.setImageResource(R.drawable.open);
                            chatOn = true;
                            chatCode = "";
                        }
                        if (settingsResult.getMsg().indexOf("B") != -1) {
                            littleHelperIcon.setImageResource(R.drawable.close);
                            littleHelperOn = false;
                            littleHelperCode = "|B";
                        } else {
                            littleHelperIcon.setImageResource(R.drawable.open);
                            littleHelperOn = true;
                            littleHelperCode = "";
                        }
                        if (settingsResult.getMsg().indexOf("C") != -1) {
                            receivedResumeOn = false;
                            receivedResumeIcon.setImageResource(R.drawable.close);
                            receivedResumeCode = "|C";
                        } else {
                            receivedResumeOn = true;
                            receivedResumeIcon.setImageResource(R.drawable.open);
                            receivedResumeCode = "";
                        }
                        if (settingsResult.getMsg().indexOf("D") != -1) {
                            noIdOn = false;
                            noIdIcon.setImageResource(R.drawable.close);
                            noIdCode = "|D";
                        } else {
                            noIdOn = true;
                            noIdIcon.setImageResource(R.drawable.open);
                            noIdCode = "";
                        }
                        if (settingsResult.getMsg().indexOf("E") != -1) {
                            enquiriesOn = false;
                            enquiriesIcon.setImageResource(R.drawable.close);
                            enquiriesCode = "|E";
                        } else {
                            enquiriesOn = true;
                            enquiriesIcon.setImageResource(R.drawable.open);
                            enquiriesCode = "";
                        }
                        if (settingsResult.getMsg().indexOf("F") != -1) {
                            recommendCvOn = false;
                            recommendCvIcon.setImageResource(R.drawable.close);
                            recommendCvCode = "|F";
                        } else {
                            recommendCvOn = true;
                            recommendCvIcon.setImageResource(R.drawable.open);
                            recommendCvCode = "";
                        }
                        if (settingsResult.getMsg().indexOf("G") != -1) {
                            consentNoticeOn = false;
                            consentNoticeIcon.setImageResource(R.drawable.close);
                            consentNoticeCode = "|G";
                        } else {
                            consentNoticeOn = true;
                            consentNoticeIcon.setImageResource(R.drawable.open);
                            consentNoticeCode = "";
                        }
                        if (settingsResult.getMsg().indexOf("H") != -1) {
                            systemInfoOn = false;
                            systemInfoIcon.setImageResource(R.drawable.close);
                            systemInfoCode = "|H";
                        } else {
                            systemInfoOn = true;
                            systemInfoIcon.setImageResource(R.drawable.open);
                            systemInfoCode = "";
                        }
                    // Case 1 has no break, so it runs on into default, which only breaks.
                    default:
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };


    /**
     * 获取消息设置
     */
    public Runnable loadSettingsTask = new Runnable() {
        @Override
        public void run() {
            try {
                // With no network, the request is skipped and the handler shows the no-network
                // toast.
                if (!NetUtils.isNetworkAvailable(MyEnterpriseInfoSettingActivity.this)) {
                    messageHandler.sendEmptyMessage(0x64);
                } else {
                    //获取消息设置
                    settingsResult = apiService.getMessageSettings();
                    // Only a non-null result whose success flag equals "Y" counts as loaded. A
                    // null flag throws here and is caught below as code 2.
                    if (settingsResult != null && settingsResult.getSuccess().equals("Y")) {
                        messageHandler.sendEmptyMessage(1);
                    } else {
                        messageHandler.sendEmptyMessage(2);
                    }
                }
            } catch (Exception e) {
                Log.v("获取求职消息设置信息", e.toString());
                // Failures post the same code as an unsuccessful reply, so the icons keep whatever
                // state initViews and the field defaults gave them.
                messageHandler.sendEmptyMessage(2);
            }
        }
    };
    /**
     * 设置消息设置
     */
    public Runnable saveSettingsTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyEnterpriseInfoSettingActivity.this)) {
                    messageHandler.sendEmptyMessage(0x64);
                } else {
                    //设置消息设置
                    settingsPayload = chatCode + littleHelperCode + receivedResumeCode + noIdCode + enquiriesCode +
                            recommendCvCode + consentNoticeCode + systemInfoCode;
                    // The result is kept in the field so the handler can show its message when
                    // code 4 arrives.
                    updateResult = apiService.setEnterpriseMessageSettings(settingsPayload);
                    // The "Y" success check matches the load path. Anything else, including a
                    // thrown exception, posts code 4 and shows the failure toast.
                    if (updateResult != null && updateResult.getSuccess().equals("Y")) {
                        messageHandler.sendEmptyMessage(3);
                    } else {
                        messageHandler.sendEmptyMessage(4);
                    }
                }
            } catch (Exception e) {
                Log.v("设置求职消息设置信息", e.toString());
                messageHandler.sendEmptyMessage(4);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_info_setting);
        apiService = new RecruitApi2();
        //控件初始化
        initViews();
        new Thread(loadSettingsTask).start();
        // Clearing first keeps the static list at exactly two entries when the screen is created
        // again.
        statusOptions.clear();
        statusOptions.add("开启");
        statusOptions.add("关闭");
    }
}
