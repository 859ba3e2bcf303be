/*
 * Shows a screen of on/off switches for job-seeker message notifications, loads their state from
 * the server and sends each change back. loadTask runs on a worker thread and fetches a result
 * whose message text lists the letters of disabled categories. It then posts what=1 to handler,
 * which on the main thread sets each switch's image, boolean and code from that text. A tap on a
 * server-backed switch flips its boolean, image and code, then starts saveTask on a new thread,
 * which joins the eight codes into one string and submits it. Sound, vibration and the master
 * state shown in stateText live only on the device, in the SpUtils preference
 * JobseekerpriseInfoSetting, which openAll and closeAll write when a choice is made in the picker.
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
 * Registers itself as the click listener for every switch and for the master-state row, so onClick
 * dispatches on the view id.
 */
public class JobSearchInfoSettingActivity extends PopupMenuActivity
        implements View.OnClickListener
{
    /*控件声明*/
    public TitleView titleView;
    /**
     * stateText shows the master state; updateText and updateLayout both open the picker that
     * changes it.
     */
    public TextView stateText,updateText;
    public ImageView musicImage,vibrationImage,chatImage,littleHelperImage,invitedInterviewImage,interviewNotificationImage,consultingReplyImage,recommendPositionImage,refusedToNoticeImage,systemInfoImage;
    public LinearLayout updateLayout;

    /**
     * Picker rows; index 0 must stay 开启 and index 1 关闭, because onOptionsSelect maps the chosen
     * index back through this list. Being static, it is shared by every instance and refilled in
     * onCreate.
     */
    public static final List<String> openCloseOptions = new ArrayList<>();

    /*定义对象变量、集合变量和字符串变量*/
    public RecruitApi2 settingService;
    /**
     * Last responses from the load and save calls; they are written on worker threads and read by
     * handler on the main thread.
     */
    public CommonJsonResult loadResult,saveResult;
    /**
     * Switch states start as on. The server-backed ones are overwritten when a load succeeds, and
     * music and vibration are overwritten from the preference in initViews.
     */
    public boolean musicOn = true;
    public boolean vibrationOn = true;
    public boolean chatOn = true;
    public boolean littleHelperOn = true;
    public boolean invitedInterviewOn = true;
    public boolean interviewNotificationOn = true;
    public boolean consultingReplyOn = true;
    public boolean recommendPositionOn = true;
    public boolean refusedToNoticeOn = true;
    public boolean systemInfoOn = true;
    /**
     * Each code is empty while its category is on and holds its letter while it is off. Only
     * chatCode has no leading bar, so turning off chat and consulting reply gives A|E, while
     * turning off consulting reply alone gives |E.
     */
    public String chatCode = "";
    public String littleHelperCode = "";
    public String invitedInterviewCode = "";
    public String interviewNotificationCode = "";
    public String consultingReplyCode = "";
    public String recommendPositionCode = "";
    public String refusedToNoticeCode = "";
    public String systemInfoCode = "";
    /**
     * Joined code string built and sent by the most recent saveTask run.
     */
    public String selectedCodes = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_setting);
        settingService = new RecruitApi2();
        // initViews must run before loadTask starts, because handler writes to the image views
        // that initViews looks up.
        initViews();
        new Thread(loadTask).start();
        // Clearing before adding keeps the shared static list at exactly two rows each time a new
        // instance is created.
        openCloseOptions.clear();
        openCloseOptions.add("开启");
        openCloseOptions.add("关闭");
    }

    /**
     * Binds every view, routes all their clicks to onClick, and restores the locally stored master
     * state.
     */
    public final void initViews()
    {
        titleView = (TitleView) findViewById(R.id.info_setting_titleview);
        titleView.setTitleText("消息设置");
        stateText = (TextView) findViewById(R.id.info_setting_state_tv);
        updateText = (TextView) findViewById(R.id.info_setting_update_tv);
        updateLayout = (LinearLayout) findViewById(R.id.info_setting_update_ll);
        musicImage = (ImageView) findViewById(R.id.info_setting_music_iv);
        vibrationImage = (ImageView) findViewById(R.id.info_setting_vibration_iv);
        chatImage = (ImageView) findViewById(R.id.info_setting_chat_iv);
        littleHelperImage = (ImageView) findViewById(R.id.info_setting_ittle_helper_iv);
        invitedInterviewImage = (ImageView) findViewById(R.id.info_setting_invited_interview_iv);
        interviewNotificationImage = (ImageView) findViewById(R.id.info_setting_interview_notification_iv);
        consultingReplyImage = (ImageView) findViewById(R.id.info_setting_consulting_reply_iv);
        recommendPositionImage = (ImageView) findViewById(R.id.info_setting_recommend_position_iv);
        refusedToNoticeImage = (ImageView) findViewById(R.id.info_setting_refused_to_notice_iv);
        systemInfoImage = (ImageView) findViewById(R.id.info_setting_system_info_iv);
        updateText.setOnClickListener(this);
        musicImage.setOnClickListener(this);
        vibrationImage.setOnClickListener(this);
        chatImage.setOnClickListener(this);
        littleHelperImage.setOnClickListener(this);
        invitedInterviewImage.setOnClickListener(this);
        interviewNotificationImage.setOnClickListener(this);
        consultingReplyImage.setOnClickListener(this);
        recommendPositionImage.setOnClickListener(this);
        refusedToNoticeImage.setOnClickListener(this);
        systemInfoImage.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        // The preference defaults to 开, so a first launch shows sound and vibration on. Only these
        // two switches and the state text follow the preference here; the other switches wait for
        // the server load.
        String infoSetting = (String) SpUtils.get(this,"JobseekerpriseInfoSetting","开");
        Log.i("state", infoSetting);
        if (infoSetting.equals("开")){
            stateText.setText("已开启");
            musicImage.setImageResource(R.drawable.open);
            musicOn=true;
            vibrationImage.setImageResource(R.drawable.open);
            vibrationOn=true;
        }else{
            stateText.setText("已关闭");
            musicImage.setImageResource(R.drawable.close);
            musicOn=false;
            vibrationImage.setImageResource(R.drawable.close);
            vibrationOn=false;
        }
    }

    /**
     * Returns the shared list itself, so the picker listener sees whatever onCreate last put into
     * it.
     */
    public static List getOpenCloseOptions() {
        return openCloseOptions;
    }

    /**
     * Static accessor used by the anonymous picker listener to reach this instance's state label.
     */
    public static TextView getStateText(JobSearchInfoSettingActivity jobSearchInfoSettingActivity) {
        return jobSearchInfoSettingActivity.stateText;
    }

    /**
     * Builds and shows a one-column picker over openCloseOptions; the builder calls below only set
     * labels, colours, sizes and spacing.
     */
    public final void showOptionPicker() {

        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // options1 is the row index in openCloseOptions. Row 0 (开启) turns everything on,
                // and any other row turns everything off. options2 and options3 are not read,
                // because only one column is set.
                if(getOpenCloseOptions().get(options1).equals("开启")){
                    getStateText(JobSearchInfoSettingActivity.this).setText("已开启");
                    JobSearchInfoSettingActivity.this.openAll();
                }else{
                    getStateText(JobSearchInfoSettingActivity.this).setText("已关闭");
                    JobSearchInfoSettingActivity.this.closeAll();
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
        builder.setLineSpacingMultiplier(2f);
        OptionsPickerView optionPicker = builder.build();
        // A single list gives a single column, so only options1 in the listener carries a choice.
        optionPicker.setPicker(openCloseOptions);
        optionPicker.show();
    }

    /**
     * Turns every switch off, including the local sound and vibration ones. It sets each code to
     * its letter so saveTask sends A|B|C|D|E|F|G|H, and it records 关 as the master state.
     */
    public final void closeAll() {
        musicOn = false;
        vibrationOn = false;
        chatOn = false;
        littleHelperOn = false;
        invitedInterviewOn = false;
        interviewNotificationOn = false;
        consultingReplyOn = false;
        recommendPositionOn = false;
        refusedToNoticeOn = false;
        systemInfoOn = false;

        musicImage.setImageResource(R.drawable.close);
        vibrationImage.setImageResource(R.drawable.close);
        chatImage.setImageResource(R.drawable.close);
        littleHelperImage.setImageResource(R.drawable.close);
        invitedInterviewImage.setImageResource(R.drawable.close);
        interviewNotificationImage.setImageResource(R.drawable.close);
        consultingReplyImage.setImageResource(R.drawable.close);
        recommendPositionImage.setImageResource(R.drawable.close);
        refusedToNoticeImage.setImageResource(R.drawable.close);
        systemInfoImage.setImageResource(R.drawable.close);

        // The codes must be assigned before the thread starts, because saveTask reads these fields
        // when it runs.
        chatCode = "A";
        littleHelperCode = "|B";
        invitedInterviewCode = "|C";
        interviewNotificationCode = "|D";
        consultingReplyCode = "|E";
        recommendPositionCode = "|F";
        refusedToNoticeCode = "|G";
        systemInfoCode = "|H";

        // The preference is written right after the save is started, without waiting for the
        // server's answer.
        new Thread(saveTask).start();
        SpUtils.put(this,"JobseekerpriseInfoSetting","关");

    }

    /**
     * Counterpart of closeAll: every code becomes empty, so saveTask sends an empty string,
     * meaning no category is disabled, and the preference becomes 开.
     */
    public final void openAll() {
        musicOn = true;
        vibrationOn = true;
        chatOn = true;
        littleHelperOn = true;
        invitedInterviewOn = true;
        interviewNotificationOn = true;
        consultingReplyOn = true;
        recommendPositionOn = true;
        refusedToNoticeOn = true;
        systemInfoOn = true;

        musicImage.setImageResource(R.drawable.open);
        vibrationImage.setImageResource(R.drawable.open);
        chatImage.setImageResource(R.drawable.open);
        littleHelperImage.setImageResource(R.drawable.open);
        invitedInterviewImage.setImageResource(R.drawable.open);
        interviewNotificationImage.setImageResource(R.drawable.open);
        consultingReplyImage.setImageResource(R.drawable.open);
        recommendPositionImage.setImageResource(R.drawable.open);
        refusedToNoticeImage.setImageResource(R.drawable.open);
        systemInfoImage.setImageResource(R.drawable.open);

        chatCode = "";
        littleHelperCode = "";
        invitedInterviewCode = "";
        interviewNotificationCode = "";
        consultingReplyCode = "";
        recommendPositionCode = "";
        refusedToNoticeCode = "";
        systemInfoCode = "";

        new Thread(saveTask).start();
        SpUtils.put(this,"JobseekerpriseInfoSetting","开");
    }

    /**
     * Toggles the tapped switch. For a server-backed switch it updates the boolean, image and code
     * together, then starts a fresh saveTask, so every tap sends the full set of codes, not just
     * the one that changed.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        // Both the row and its text open the same picker.
        case R.id.info_setting_update_ll:
        case R.id.info_setting_update_tv:
            showOptionPicker();
            break;
        case R.id.info_setting_chat_iv:
            // Chat is the first code, so its off value is A with no leading bar.
            if (chatOn==false)
            {
                chatOn = true;
                chatImage.setImageResource(R.drawable.open);
                chatCode = "";
            }
            else
            {
                chatOn = false;
                chatImage.setImageResource(R.drawable.close);
                chatCode = "A";
            }
            new Thread(saveTask).start();
            break;
        case R.id.info_setting_interview_notification_iv:
            if (interviewNotificationOn==false)
            {
                interviewNotificationOn = true;
                interviewNotificationImage.setImageResource(R.drawable.open);
                interviewNotificationCode = "";
            }
            else
            {
                interviewNotificationOn = false;
                interviewNotificationImage.setImageResource(R.drawable.close);
                interviewNotificationCode = "|D";
            }
            new Thread(saveTask).start();
            break;
        case R.id.info_setting_invited_interview_iv:
            if (invitedInterviewOn==false)
            {
                invitedInterviewOn = true;
                invitedInterviewImage.setImageResource(R.drawable.open);
                invitedInterviewCode = "";
            }
            else
            {
                invitedInterviewOn = false;
                invitedInterviewImage.setImageResource(R.drawable.close);
                invitedInterviewCode = "|C";
            }
            new Thread(saveTask).start();
            break;
        case R.id.info_setting_consulting_reply_iv:
            if (consultingReplyOn==false)
            {
                consultingReplyOn = true;
                consultingReplyImage.setImageResource(R.drawable.open);
                consultingReplyCode = "";
            }
            else
            {
                consultingReplyOn = false;
                consultingReplyImage.setImageResource(R.drawable.close);
                consultingReplyCode = "|E";
            }

            new Thread(saveTask).start();
            break;

            case R.id.info_setting_ittle_helper_iv:
                if (littleHelperOn==false)
                {
                    littleHelperOn = true;
                    littleHelperImage.setImageResource(R.drawable.open);
                    littleHelperCode = "";
                }
                else
                {
                    littleHelperOn = false;
                    littleHelperImage.setImageResource(R.drawable.close);
                    littleHelperCode = "|B";
                }

                new Thread(saveTask).start();
                break;

        // Sound has no code and starts no save. Its new state is held only in musicOn and is not
        // written to the preference here.
        case R.id.info_setting_music_iv:
            if (musicOn==false)
            {
                musicOn = true;
                musicImage.setImageResource(R.drawable.open);
            }
            else
            {
                musicImage.setImageResource(R.drawable.close);
                musicOn = false;
            }
            break;
            // Like sound, vibration is local only: no code, no save and no preference write in
            // this branch.
            case R.id.info_setting_vibration_iv:
                if (vibrationOn==false)
                {
                    vibrationOn = true;
                    vibrationImage.setImageResource(R.drawable.open);
                }
                else
                {
                    vibrationImage.setImageResource(R.drawable.close);
                    vibrationOn = false;
                }
                break;

            case R.id.info_setting_recommend_position_iv:
                if (recommendPositionOn==false)
                {
                    recommendPositionOn = true;
                    recommendPositionImage.setImageResource(R.drawable.open);
                    recommendPositionCode = "";
                }
                else
                {
                    recommendPositionOn = false;
                    recommendPositionImage.setImageResource(R.drawable.close);
                    recommendPositionCode = "|F";
                }

                new Thread(saveTask).start();
                break;

            case R.id.info_setting_refused_to_notice_iv:
                if (refusedToNoticeOn==false)
                {
                    refusedToNoticeOn = true;
                    refusedToNoticeImage.setImageResource(R.drawable.open);
                    refusedToNoticeCode = "";
                }
                else
                {
                    refusedToNoticeOn = false;
                    refusedToNoticeImage.setImageResource(R.drawable.close);
                    refusedToNoticeCode = "|G";
                }

                new Thread(saveTask).start();
                break;
            case R.id.info_setting_system_info_iv:
                if (systemInfoOn==false)
                {
                    systemInfoOn = true;
                    systemInfoImage.setImageResource(R.drawable.open);
                    systemInfoCode = "";
                }
                else
                {
                    systemInfoOn = false;
                    systemInfoImage.setImageResource(R.drawable.close);
                    systemInfoCode = "|H";
                }

                new Thread(saveTask).start();
                break;
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so messages posted from worker
     * threads are handled there, where views may be touched. what values: 1 load succeeded, 2 load
     * failed, 3 save succeeded, 4 save failed, 100 no network; 2 and 3 have no case and are
     * ignored.
     */
    public Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            try
            {
                switch (msg.what)
                {
                case 1:
                    // A letter anywhere in the message marks that category as off. For a message
                    // A|E, chat and consulting reply switch off and the other six switch on. The
                    // codes are rebuilt so that the next save sends A|E back unchanged.
                    if (loadResult.getMsg().indexOf("A") != -1)
                    {
                        chatImage.setImageResource(R.drawable.close);
                        chatOn = false;
                        chatCode = "A";
                    }
                    else
                    {
                        chatImage.setImageResource(R.drawable.open);
                        chatOn = true;
                        chatCode = "";
                    }
                    if (loadResult.getMsg().indexOf("B") != -1)
                    {
                        littleHelperImage.setImageResource(R.drawable.close);
                        littleHelperOn = false;
                        littleHelperCode = "|B";
                    }
                    else
                    {
                        littleHelperImage.setImageResource(R.drawable.open);
                        littleHelperOn = true;
                        littleHelperCode = "";
                    }
                    if (loadResult.getMsg().indexOf("C") != -1)
                    {
                        invitedInterviewOn = false;
                        invitedInterviewImage.setImageResource(R.drawable.close);
                        invitedInterviewCode = "|C";
                    }
                    else
                    {
                        invitedInterviewOn = true;
                        invitedInterviewImage.setImageResource(R.drawable.open);
                        invitedInterviewCode = "";
                    }
                    if (loadResult.getMsg().indexOf("D") != -1)
                    {
                        interviewNotificationOn = false;
                        interviewNotificationImage.setImageResource(R.drawable.close);
                        interviewNotificationCode = "|D";
                    }
                    else
                    {
                        interviewNotificationOn = true;
                        interviewNotificationImage.setImageResource(R.drawable.open);
                        interviewNotificationCode = "";
                    }
                    if (loadResult.getMsg().indexOf("E") != -1)
                    {
                        consultingReplyOn = false;
                        consultingReplyImage.setImageResource(R.drawable.close);
                        consultingReplyCode = "|E";
                    }
                    else
                    {
                        consultingReplyOn = true;
                        consultingReplyImage.setImageResource(R.drawable.open);
                        consultingReplyCode = "";
                    }
                    if (loadResult.getMsg().indexOf("F") != -1)
                    {
                        recommendPositionOn = false;
                        recommendPositionImage.setImageResource(R.drawable.close);
                        recommendPositionCode = "|F";
                    }
                    else
                    {
                        recommendPositionOn = true;
                        recommendPositionImage.setImageResource(R.drawable.open);
                        recommendPositionCode = "";
                    }
                    if (loadResult.getMsg().indexOf("G") != -1)
                    {
                        refusedToNoticeOn = false;
                        refusedToNoticeImage.setImageResource(R.drawable.close);
                        refusedToNoticeCode = "|G";
                    }
                    else
                    {
                        refusedToNoticeOn = true;
                        refusedToNoticeImage.setImageResource(R.drawable.open);
                        refusedToNoticeCode = "";
                    }
                    if (loadResult.getMsg().indexOf("H") != -1)
                    {
                        systemInfoOn = false;
                        systemInfoImage.setImageResource(R.drawable.close);
                        systemInfoCode = "|H";
                    }
                    else
                    {
                        systemInfoOn = true;
                        systemInfoImage.setImageResource(R.drawable.open);
                        systemInfoCode = "";
                    }
                    break;
                // Shows the server's message when a response arrived, or a fixed text when
                // saveResult is null, for example after an exception.
                case 4: // 保存失败
                    ToastUtil.show(JobSearchInfoSettingActivity.this, saveResult != null ? saveResult.getMsg() : "保存失败");
                    break;
                case 100:
                    ToastUtil.show(JobSearchInfoSettingActivity.this, "网络不可用，请检查网络连接");
                    break;
                }
            }
            catch (Exception ex)
            {
                // An exception while applying a result is only logged, for example when the
                // message text is null. Switches updated before the failing check keep their new
                // state.
                Log.i("Exception", "handleMessage: " + ex.toString());
            }
        }
    };
    
    /**
     * Checks connectivity first, then calls the server. A null result, a success flag other than
     * Y, or any exception all lead to what=2.
     */
    public Runnable loadTask = new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                if (!NetUtils.isNetworkAvailable(JobSearchInfoSettingActivity.this))
                {
                    handler.sendEmptyMessage(100);
                }
                else
                {
                    loadResult = settingService.getJobMessageSettings();
                    // equals on getSuccess() throws if the flag is null; the catch below turns
                    // that into what=2 as well.
                    if (loadResult != null && loadResult.getSuccess().equals("Y"))
                    {
                        handler.sendEmptyMessage(1);
                    }
                    else
                    {
                        handler.sendEmptyMessage(2);
                    }
                }
            }
            catch (Exception ex)
            {
                Log.v("获取求职消息设置信息", ex.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };

    /**
     * Runs once per tap or master change, each time on its own thread, so several saves can be in
     * flight at once. Each one sends whatever the code fields hold when it reaches the join.
     */
    public Runnable saveTask = new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                if (!NetUtils.isNetworkAvailable(JobSearchInfoSettingActivity.this))
                {
                    handler.sendEmptyMessage(100);
                }
                else
                {
                    // Joining in order A through H sets the string's layout. For example, little
                    // helper and system info off give |B|H, and everything on gives an empty
                    // string.
                    selectedCodes = chatCode + littleHelperCode + invitedInterviewCode + interviewNotificationCode + consultingReplyCode + recommendPositionCode + refusedToNoticeCode + systemInfoCode;
                    saveResult = settingService.setJobSeekingMessageSettings(selectedCodes);
                    // Success posts what=3, which shows nothing; only a failure reaches the user,
                    // through case 4.
                    if (saveResult != null && saveResult.getSuccess().equals("Y"))
                    {
                        handler.sendEmptyMessage(3);
                    }
                    else
                    {
                        handler.sendEmptyMessage(4);
                    }
                }
            }
            catch (Exception ex)
            {
                // Exceptions from the network call are logged and reported in the same way as a
                // refused save.
                Log.v("设置求职消息设置信息", ex.toString());
                handler.sendEmptyMessage(4);
            }
        }
    };
}
