/*
 * Shows one job posting, fetched by ID, together with recommended and promoted postings and the
 * actions a job seeker can take on it: apply, favorite, chat, call and share to WeChat. Each
 * network call is a Runnable started on a new Thread. It stores its result in a field and posts a
 * numeric code to messageHandler, which updates the views on the main thread. onCreate reads the
 * intent extras, builds the views and popups, then calls loadData. When details arrive (code 101),
 * populatePositionViews fills the screen and starts the promotion fetch, which needs
 * positionDetails. The fields positionInvalid, positionType, selectedJid and callConfirmPending
 * carry state between the click handlers, the popups and the handler.
 */
package com.quanolin.zpy.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.AppSession;
import app.base.PopupMenuActivity;
import app.adapter.EnterpriseAdapter;
import com.quanolin.zpy.adapter.PositionDetailsLvAdapter;
import com.quanolin.zpy.adapter.PrecisionPromotionAdapter;
import app.api.RecruitApi2;
import app.prefs.SpUtils;
import app.util.GlideUtils;
import app.util.NetUtils;
import app.util.ClickUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseDetailsList2Info;
import com.quanolin.zpy.model.EnterprisePositionDetailsInfos;
import com.quanolin.zpy.model.IntelligentRecommendationInfo;
import com.quanolin.zpy.model.PrecisionPromotionInfo;
import com.quanolin.zpy.view.FlowLayout;
import com.quanolin.zpy.view.ImageViewPlus;
import com.quanolin.zpy.view.MyListView;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base PopupMenuActivity supplies loadingLayout and initViews, which this class uses. This
 * class is also the click listener for the detail views registered in initDetailViews.
 */
public class PositionDetailsActivity extends PopupMenuActivity implements View.OnClickListener {

    // Call confirmation pending flag
    private boolean callConfirmPending = false;

    // Data objects
    private EnterprisePositionDetailsInfos positionDetails;
    /**
     * Written by applyPositionTask on a worker thread. The handler reads it for codes 1 and 2, so
     * the field must be assigned before the message is posted.
     */
    private CommonJsonResult applyResult;
    /**
     * Set by cancelCollectTask. Its message text is shown for code 4 when the result exists but is
     * not "Y".
     */
    private CommonJsonResult collectCancelResult;
    /**
     * Set by checkChatTask. Its message is shown by code 10, with a fixed fallback text when the
     * call threw before assigning it.
     */
    private CommonJsonResult chatCheckResult;
    /**
     * Set by checkResumeStatusTask. handleMessage case 11 branches on its success flag and its
     * '|'-separated message.
     */
    private CommonJsonResult resumeStatusResult;
    private CommonJsonResult callResult;
    /**
     * Replaced on each fetch and handed to recommendAdapter by handler code 5. It is only posted
     * when non-null and non-empty.
     */
    private List<IntelligentRecommendationInfo> recommendList;
    /**
     * Filled by loadPrecisionTask. It is only handed to precisionAdapter when non-empty; otherwise
     * the promotion section is hidden.
     */
    private List<PrecisionPromotionInfo> precisionPromotionList;
    /**
     * Rows for the job-selection popup, built from the jobs JSON in initBankcardPopup. Handler
     * code 13 clears it before rebuilding so rows do not pile up across openings.
     */
    private List<EnterpriseDetailsList2Info> jobList = new ArrayList<>();

    /**
     * Becomes true when details cannot be loaded (code 102). After that, favorite, share, company
     * and phone clicks are ignored, and confirming the notice popup finishes the activity.
     */
    private boolean positionInvalid = false;
    private EnterpriseAdapter adapter = null;
    /**
     * Chooses what the job-selection confirm button does. It is set to "获取职位" when the resume
     * check returns Y, and to "无简历" when it reports no resume.
     */
    private String positionType = "";
    /**
     * Job id chosen in the selection popup. It is the first row by default and changes on each row
     * tap. An empty value makes confirm show a toast instead of applying.
     */
    private String selectedJid = "";
    /**
     * Job name of the row last tapped in the selection popup.
     */
    private String cjob;

    /**
     * Title passed in by the caller. When it is empty, the toolbar title is taken from the loaded
     * posting instead. A non-empty value is also a precondition for auto-applying in handler case
     * 11.
     */
    private String title = "";

    /**
     * Position id from the "ID" extra. It keys the detail and recommendation requests and is
     * forwarded to resume creation. Unlike title, rid and tag, it gets no empty-string fallback in
     * onCreate.
     */
    private String ID = "";
    private String rid = "";
    private String tag = "";
    /**
     * JSON text parsed by initBankcardPopup. It is expected to be an object whose "content" array
     * holds objects with a "job_list" array of {jid, cjob}.
     */
    private String jobs;

    /**
     * Registered in onCreate for AppSession.reloadAction and unregistered in onDestroy.
     */
    private ReloadReceiver reloadReceiver;
    private RecruitApi2 apiService;
    /**
     * WeChat SDK handle created and registered in onCreate. Both share methods send their requests
     * through it.
     */
    private com.tencent.mm.opensdk.openapi.IWXAPI wxApi;
    
    // Views
    private LinearLayout leftLayout, companyLayout, applyLayout, commonLayout,
            batchLayout, shareBgLayout, shareWeixinLayout, shareWeixinFriendsLayout,
            shareSingLayout, shareQqLayout, shareQqZoneLayout, shareTencentLayout,
            phoneLayout, chatLayout, recommendLayout, precisionLayout;

    private ImageView collectImage, shareImage, jiImage;
    private ImageViewPlus companyImage;
    private TextView titleText, nameText, salaryText, educationText, experienceText, ageText,
            positionText, departmentText, workplaceText, commodityText, sexText, releaseDateText,
            effectiveDateText, companyNameText, companyTypeText, populationText, capitalText,
            describeText, contactText, contactPhoneText, showContactPhoneText, contactPhonesText,
            webText, addressText, commonDialogBoxText, commonDialogConfirmText, commonDialogCancelText;
    
    private MyListView positionListView, precisionListView;
    private FlowLayout tagFlowLayout;
    
    // Popups
    private View commonPopupView, sharePopupView, knowPopupView, privacyPopupView, auditPopupView, bankcardPopupView;
    private PopupWindow commonPopup, sharePopup, knowPopup, privacyPopup, auditPopup, bankcardPopup;
    private TextView knowTitleText, knowConfirmText, privacyTitleText, privacySettingsText, privacyConfirmText,
            auditSelfhelpText, auditSecondText, bankcardCancelText, bankcardConfirmText;
    private LinearLayout knowLayout, privacyLayout, auditLayout;
    private ListView bankcardListView;

    // Lists & dialogs
    private PositionDetailsLvAdapter recommendAdapter;
    /**
     * Backs the promoted-jobs list. Tapping a row opens another instance of this activity for that
     * row's jid.
     */
    private PrecisionPromotionAdapter precisionAdapter;

    /**
     * Stored preference read in onCreate. An empty value makes the "[查看位置]" address link show a
     * toast instead of opening the map screen.
     */
    private String baiduditu = "";



    /**
     * 审核弹框监听事件
     */
    private View.OnClickListener commonPopupClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Handles the audit popup built in initAuditPopup, whose views reuse the pw_common_*
            // ids.
            switch (v.getId()) {
                // A tap on the backdrop layout has no break, so it falls through to the same
                // dismiss as the second button.
                case R.id.pw_common_ll:

                case R.id.pw_common_tvs:
                    auditPopup.dismiss();
                    break;

                case R.id.pw_common_tv:
                    // The self-help button opens SelfhelpauditActivity and then closes the popup.
                    Intent intent = new Intent(PositionDetailsActivity.this, SelfhelpauditActivity.class);
                    startActivity(intent);
                    auditPopup.dismiss();
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * 分享弹框事件监听
     */
    private View.OnClickListener sharePopupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the two WeChat entries share anything. The backdrop and the other targets just
            // close the popup.
            switch (v.getId()) {
                case R.id.pw_share_bg_ll: // 分享背景
                case R.id.pw_share_qq_ll:
                case R.id.pw_share_qqzone_ll:
                case R.id.pw_share_sing_ll:
                case R.id.pw_share_tengxun_ll:
                    // The backdrop and these four targets all only close the popup.
                    sharePopup.dismiss();
                    break;
                case R.id.pw_share_wexin_friends_ll:
                    // The popup is closed first; the share itself runs on a background thread, so
                    // the UI does not wait for the logo download.
                    sharePopup.dismiss();
                    shareToWechatFriends();
                    break;
                case R.id.pw_share_wexin_ll:
                    sharePopup.dismiss();
                    shareToWechatTimeline();
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * 通用弹框监听事件
     */
    private View.OnClickListener commonDialogClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // One confirm dialog serves two purposes. callConfirmPending, set by the phone click
            // path, makes confirm dial the company; otherwise confirm applies for the position.
            switch (v.getId()) {
                case R.id.pw_common_dialog_box_confirm_tv:
                    if (callConfirmPending) {
                        dialPhoneWithPermission();
                        // The flag is cleared after dialing so that the next use of the dialog
                        // defaults back to applying.
                        callConfirmPending = false;
                    } else {
                        new Thread(applyPositionTask).start();
                    }
                    // The dialog is closed in both confirm branches.
                    commonPopup.dismiss();
                    break;

                case R.id.pw_common_ll:

                case R.id.pw_common_dialog_box_cancel_tv:
                    commonPopup.dismiss();
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * 知道弹出框按钮监听事件
     */
    private View.OnClickListener knowPopupClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The notice popup is shared by many handler cases, whose message is set into
            // knowTitleText before it is shown.
            switch (v.getId()) {
                case R.id.pw_know_confirm_tv:
                    // When the position failed to load, confirm also closes the activity. There is
                    // no break, so execution falls through and the popup is dismissed too.
                    if (positionInvalid) {
                        finish();
                    }
                case R.id.pw_know_ll:
                    knowPopup.dismiss();
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * 隐私设置弹出框按钮监听事件
     */
    private View.OnClickListener privacyPopupClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The privacy layout reuses the notice layout's confirm id, so the same id means
            // "close" here.
            switch (v.getId()) {
                case R.id.pw_know_confirm_tv:
                    privacyPopup.dismiss();
                    break;

                case R.id.pw_know_title_tvss:
                    // The settings link opens the resume privacy screen so the user can make the
                    // resume public, then closes the popup.
                    Intent intent = new Intent(PositionDetailsActivity.this, MyJobseekerDataPrivacyActivity.class);
                    startActivity(intent);
                    privacyPopup.dismiss();
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * 选择职位弹出框按钮监听事件
     */
    private View.OnClickListener bankcardPopupClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The confirm button's action depends on positionType, which was set by the last
            // resume-status result.
            switch (v.getId()) {

                case R.id.pw_bankcard_confrim_tv:

                    Log.i("selectType", positionType);
                    switch (positionType) {
                        case "获取职位":
                            // Applying needs a selected job id; the list defaults to its first row
                            // in initBankcardPopup, so this is empty only if that row's jid was
                            // empty.
                            if (!selectedJid.equals("")) {
                                new Thread(applyPositionTask).start();
                            } else {
                                ToastUtil.show(PositionDetailsActivity.this, "获取不到数据");
                            }
                            break;
                        case "无简历":
                            // With no resume, the chosen job id and the title are passed on so
                            // resume creation can continue with this job.
                            Intent intent = new Intent(PositionDetailsActivity.this, CreateWeiResumeActivity.class);
                            intent.putExtra("Id", selectedJid);
                            intent.putExtra("title", title);
                            startActivity(intent);
                            break;
                    }

                    // The popup closes after confirm whatever positionType holds, including a
                    // value matched by neither case.
                    bankcardPopup.dismiss();
                    break;
                case R.id.pw_bankcard_cancel_tv:
                    bankcardPopup.dismiss();
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * 调用接口后返回数据信息处理
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // An exception in any branch is logged and the message is dropped, so a malformed
            // server reply never crashes the screen.
            try {
                switch (msg.what) {
                    case 1://投递简历处理
                        // "Y" means the application was accepted, "P" means the resume is hidden
                        // by privacy settings, and any other value is a failure whose message is
                        // shown as-is.
                        switch (applyResult.getSuccess()) {
                            case "Y":
                                String[] result = applyResult.getMsg().split("\\|");
                                // The message is split on '|'. For "|done", result[0] is empty, so
                                // the else branch shows "" + "done". For an empty message the
                                // split yields one element, so reading result[1] throws and the
                                // outer catch logs it.
                                if (result[0] != null && !result[0].equals("")) {
                                    knowTitleText.setText(result[0]);
                                    knowPopup.showAtLocation(leftLayout, Gravity.CENTER, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                                } else if (result[1] != null && result[1] != null) {
                                    knowTitleText.setText(result[0] + result[1]);
                                    knowPopup.showAtLocation(leftLayout, Gravity.CENTER, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                                }
                                // The details are fetched again after applying, because
                                // populatePositionViews shows the company phone only once the
                                // posting reports Is_pdelivery "Y".
                                new Thread(loadPositionDetailsTask).start();
                                break;
                            case "P":
                                // This popup explains that a fully hidden resume cannot apply and
                                // links to the privacy settings.
                                privacyPopup.showAtLocation(leftLayout, Gravity.CENTER, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                break;
                            default: //当数据返回N时，跳出失败弹框
                                knowTitleText.setText(applyResult.getMsg());
                                knowPopup.showAtLocation(phoneLayout, Gravity.CENTER, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                break;
                        }
                        break;
                    case 2://投递简历失败处理
                        // Reached when applyResult is null or applying threw. In that case the
                        // field may hold an older result, whose message is then shown instead of
                        // the fallback.
                        knowTitleText.setText(applyResult != null ? applyResult.getMsg() : "申请职位失败，请稍后重试");
                        knowPopup.showAtLocation(leftLayout, Gravity.CENTER, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        break;

                    case 3: //取消收藏处理
                        ToastUtil.show(PositionDetailsActivity.this, "取消收藏成功");
                        // loadData re-fetches the details, so the favorite icon is redrawn from
                        // the updated getIsfav value.
                        loadData();
                        break;
                    case 4: //取消收藏失败处理
                        ToastUtil.show(PositionDetailsActivity.this, collectCancelResult != null ? collectCancelResult.getMsg() : "取消收藏失败");
                        break;


                    case 5: //智能推荐列表处理
                        // loadingLayout is hidden here as well as by the detail path, since either
                        // request may finish last.
                        recommendAdapter.addSubList(recommendList);
                        recommendAdapter.notifyDataSetChanged();
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 6: //智能推荐列表失败处理
                        loadingLayout.setVisibility(View.GONE);
                        break;

                    case 7: //精准推荐列表处理
                        // The promotion section is made visible only when the list came back
                        // non-empty; code 8 hides it.
                        precisionLayout.setVisibility(View.VISIBLE);
                        precisionAdapter.addSubList(precisionPromotionList);
                        precisionAdapter.notifyDataSetChanged();
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 8: //精准推荐列表失败处理
                        precisionLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.GONE);
                        break;

                    case 9: //可以聊天，发送打招呼
                        // Chat is allowed, so a greeting is sent first; its outcome (15 or 16)
                        // then opens the chat screen.
                        new Thread(callInvitationTask).start();
                        break;
                    case 10: //不能聊天处理
                        knowTitleText.setText(chatCheckResult != null ? chatCheckResult.getMsg() : "暂时无法聊天，请稍后重试");
                        knowPopup.showAtLocation(leftLayout, Gravity.CENTER, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        break;

                    case 11://获取简历状态列表处理
                        // Only "Y" and "N" are handled; any other success value leaves the screen
                        // unchanged.
                        switch (resumeStatusResult.getSuccess()) {
                            case "Y":
                                positionType = "获取职位";
                                // A posting that failed to load is never applied for, even when
                                // the resume check succeeded.
                                if (positionInvalid == true) {
                                    return;
                                }
                                if (AppSession.currentUser!=null) {
                                    // userType 1 is the job-seeker account. Any other type gets
                                    // the enterprise-identity toast instead of applying.
                                    if (AppSession.userType==1) {
                                        // Auto-applying also needs a non-empty title, so a screen
                                        // opened without a title extra does not apply from here.
                                        if (!title.equals("")) {
                                            new Thread(applyPositionTask).start();
                                        }
                                    } else {
                                        ToastUtil.show(PositionDetailsActivity.this, "由于你是企业身份，所以无法申请该企业职位");
                                    }
                                }else {
                                    // Without a logged-in user, resume creation is opened for this
                                    // position id when one was given.
                                    if (!ID.equals("")) {
                                        Intent intent = new Intent(PositionDetailsActivity.this, CreateWeiResumeActivity.class);
                                        intent.putExtra("Id", ID);
                                        intent.putExtra("title", title);
                                        startActivity(intent);
                                    }
                                }



                                break;
                            case "N": //当数据返回N时，无简历则去创建简历，否则弹出审核提示
                                // For "N", the first '|' segment equal to "无简历" means the user has
                                // no resume. Any other message with at least two segments shows
                                // the audit popup. A one-segment message reads result[1], throws,
                                // and is logged.
                                String[] result = resumeStatusResult.getMsg().split("\\|");
                                if (result[0] != null && result[0].equals("无简历")) {
                                    positionType = "无简历";
                                    Intent intent = new Intent(PositionDetailsActivity.this, CreateWeiResumeActivity.class);
                                    // Unlike the logged-out path, resume creation here gets an
                                    // empty Id, so it is not tied to this position.
                                    intent.putExtra("Id", "");
                                    intent.putExtra("title", title);
                                    startActivity(intent);
                                }
                                else if (result[0] != null && result[1] != null) {
                                    auditPopup.showAtLocation(leftLayout, Gravity.CENTER, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                                }

                                break;
                        }
                        break;

                    case 13: //弹出职位信息弹窗处理
                        // The list is cleared before initBankcardPopup appends the parsed jobs
                        // again.
                        jobList.clear();
                        initBankcardPopup();
                        break;
                    case 14: //企业暂无职位提示
                        ToastUtil.show(PositionDetailsActivity.this, "该企业还没有发布招聘职位哦");
                        break;

                    case 15: //求职邀打招呼处理
                        // The greeting was sent, so the chat opens with isSendPosition "N". On
                        // failure (16) it opens with "Y" instead.
                        Intent intent = new Intent(PositionDetailsActivity.this, ChatJobseekerActivity.class);
                        intent.putExtra("title", positionDetails.getCtitle());
                        intent.putExtra("id", positionDetails.getCcid());
                        intent.putExtra("jid", positionDetails.getId());
                        intent.putExtra("isSendPosition", "N");
                        startActivity(intent);
                        break;
                    case 16: //求职邀邀请聊天失败处理
                        // The chat still opens after a failed greeting, with isSendPosition "Y"
                        // and the same title, company id and job id.
                        Intent chatIntent = new Intent(PositionDetailsActivity.this, ChatJobseekerActivity.class);
                        chatIntent.putExtra("title", positionDetails.getCtitle());
                        chatIntent.putExtra("id", positionDetails.getCcid());
                        chatIntent.putExtra("jid", positionDetails.getId());
                        chatIntent.putExtra("isSendPosition", "Y");
                        startActivity(chatIntent);
                        break;


                    case 100: //网络不可用处理
                        // Code 100 is also sent when the detail fetch throws, so any failure there
                        // is reported as a network problem.
                        loadingLayout.setVisibility(View.GONE);
                        ToastUtil.show(PositionDetailsActivity.this, "网络不可用，请检查网络连接");
                        break;
                    case 101: //数据获取成功处理
                        populatePositionViews();
                        break;
                    case 102: //数据获取失败处理
                        // A null detail response marks the position invalid; closing this notice
                        // then finishes the activity through knowPopupClickListener.
                        positionInvalid = true;//参数有误获取数据失败
                        knowTitleText.setText("参数有误或者该职务已删除");
                        // -2 is the numeric value of WRAP_CONTENT, the same value the other calls
                        // pass by name.
                        knowPopup.showAtLocation(phoneLayout, Gravity.CENTER, -2, -2);
                        loadingLayout.setVisibility(View.GONE);
                        break;
                }

            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };

    /**
     * 获取职位信息
     */
    private Runnable loadPositionDetailsTask = new Runnable() {
        @Override
        public void run() {
            // Each task follows this shape: check connectivity (code 100), call the API off the
            // main thread, store the result in a field, then post a success or failure code.
            try {
                if (!NetUtils.isNetworkAvailable(PositionDetailsActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    // rid and tag come from the optional "rid" and "tg" extras and default to
                    // empty strings.
                    positionDetails = apiService.getPositionDetails(ID, rid, tag);
                    if (positionDetails != null) {
                        messageHandler.sendEmptyMessage(101);
                    } else {
                        // A null response, as opposed to an exception, means the id is wrong or
                        // the posting is gone (handler code 102).
                        messageHandler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                Log.v("职位详情", e.toString());
                messageHandler.sendEmptyMessage(100);
            }
        }
    };

    /**
     * 获取智能推荐数据
     */
    private Runnable loadRecommendTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(PositionDetailsActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    recommendList = apiService.fetchRecommendations(ID);
                    // A null or empty list and an exception both go to code 6, which only hides
                    // the loading indicator.
                    if (recommendList != null && !recommendList.isEmpty()) {
                        messageHandler.sendEmptyMessage(5);
                    } else {
                        messageHandler.sendEmptyMessage(6);
                    }
                }
            } catch (Exception e) {
                Log.v("智能推荐", e.toString());
                messageHandler.sendEmptyMessage(6);
            }

        }
    };

    /**
     * 获取精准推广数据
     */
    private Runnable loadPrecisionTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(PositionDetailsActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    // Reads positionDetails, so this task is started only from
                    // populatePositionViews, after the details are loaded.
                    precisionPromotionList = apiService.listPrecisionPromotions(positionDetails.getCjobtype());
                    if (precisionPromotionList != null && !precisionPromotionList.isEmpty()) {
                        messageHandler.sendEmptyMessage(7);
                    } else {
                        messageHandler.sendEmptyMessage(8);
                    }
                }
            } catch (Exception e) {
                Log.v("精准推广", e.toString());
                messageHandler.sendEmptyMessage(8);
            }

        }
    };

    /**
     * 申请职位
     */
    private Runnable applyPositionTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(PositionDetailsActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    // The job and company ids come from the displayed posting in positionDetails;
                    // selectedJid is not read here.
                    applyResult = apiService.applyPosition(positionDetails.getId(), positionDetails.getCcid());

                    // Any non-null result goes to code 1, where its success flag is examined.
                    if (applyResult != null) {
                        messageHandler.sendEmptyMessage(1);
                    }else {
                        messageHandler.sendEmptyMessage(2);
                    }
                }
            } catch (Exception e) {
                Log.v("申请职位", e.toString());
                messageHandler.sendEmptyMessage(2);
            }
        }
    };

    /**
     * 取消收藏职位收藏处理
     */
    private Runnable cancelCollectTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(PositionDetailsActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    Log.i("id", positionDetails.getId());
                    collectCancelResult = apiService.cancelJobFavorite(positionDetails.getId());
                    // Only an explicit "Y" counts as success; a null result or any other flag goes
                    // to code 4.
                    if (collectCancelResult != null && collectCancelResult.getSuccess().equals("Y")) {
                        messageHandler.sendEmptyMessage(3);
                    }else {
                        messageHandler.sendEmptyMessage(4);
                    }
                }
            } catch (Exception e) {
                Log.v("取消收藏职位", e.toString());
                messageHandler.sendEmptyMessage(4);
            }
        }
    };

    /**
     * 检查聊天功能
     */
    private Runnable checkChatTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(PositionDetailsActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    chatCheckResult = apiService.checkChatAvailable(positionDetails.getCcid());
                    // The result is used without a null check. A null reply throws, and the catch
                    // posts 10, whose handler falls back to its default text.
                    if (chatCheckResult.getSuccess().equals("Y")) {
                        messageHandler.sendEmptyMessage(9);
                    }else {
                        messageHandler.sendEmptyMessage(10);
                    }
                }
            } catch (Exception e) {
                Log.v("求职是否可以和企业聊天", e.toString());
                messageHandler.sendEmptyMessage(10);
            }
        }
    };

    /**
     * 求职者打招呼并与企业聊天
     */
    private Runnable callInvitationTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(PositionDetailsActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    callResult = apiService.greetEmployer(positionDetails.getId());
                    // A non-"Y" result or an exception both lead to code 16, which still opens the
                    // chat.
                    if (callResult.getSuccess().equals("Y")) {
                        messageHandler.sendEmptyMessage(15);
                    }else {
                        messageHandler.sendEmptyMessage(16);
                    }
                }
            } catch (Exception e) {
                Log.v("求职打招呼", e.toString());
                messageHandler.sendEmptyMessage(16);
            }
        }
    };

    /**
     * 检查用户简历状态
     */
    private Runnable checkResumeStatusTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(PositionDetailsActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    resumeStatusResult = apiService.getResumeStatus();
                    // A null result, like an exception, posts code 12.
                    if (resumeStatusResult != null) {
                        messageHandler.sendEmptyMessage(11);
                    }else {
                        messageHandler.sendEmptyMessage(12);
                    }
                }
            } catch (Exception e) {
                Log.v("获取简历状态", e.toString());
                messageHandler.sendEmptyMessage(12);
            }
        }
    };

    /**
     * 拨打企业电话
     */
    private void dialCompanyPhone() {
        // ACTION_CALL dials immediately without the dialer's confirmation and needs CALL_PHONE,
        // which is why callers go through dialPhoneWithPermission. An empty number does nothing.
        if (!positionDetails.getCsendtelphone().equals("")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);   //系统拨打电话
            Uri uri = Uri.parse("tel:" + positionDetails.getCsendtelphone());
            intent.setData(uri);
            startActivity(intent);
        }
    }



    // ====== 微信分享 ======

    private static byte[] bitmapToThumbBytes(Bitmap bitmap, boolean needRecycle) {
        // Crops the top-left square whose side is the shorter dimension and returns it as JPEG
        // bytes at quality 100. A 150x150 input, as the share methods pass, gives a 150x150
        // thumbnail.
        Bitmap thumb;
        int size;
        if (bitmap.getHeight() > bitmap.getWidth()) {
            size = bitmap.getWidth();
            thumb = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
        } else {
            size = bitmap.getHeight();
            thumb = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
        }
        Canvas canvas = new Canvas(thumb);
        Rect rect = new Rect(0, 0, size, size);
        while (true) {
            // Using the same rect as source and destination copies the pixels without scaling.
            canvas.drawBitmap(bitmap, rect, rect, null);
            // The share methods pass true, so the scaled logo is freed as soon as it has been
            // copied into the thumbnail.
            if (needRecycle) {
                bitmap.recycle();
            }
            java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 100, output);
            // The thumbnail can be recycled here because its pixels are already captured in the
            // output stream.
            thumb.recycle();
            byte[] result = output.toByteArray();
            // The loop returns on its first pass unless close throws; the catch resets the square
            // size and draws again.
            try {
                output.close();
                return result;
            } catch (Exception e) {
                size = bitmap.getHeight();
                rect = new Rect(0, 0, size, size);
            }
        }
    }

    /**
     * Shares the posting's web page to the WeChat timeline. It runs on a new thread because the
     * company logo is downloaded with URL.openStream.
     */
    private void shareToWechatTimeline() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String logo = positionDetails.getClogos();
                    com.tencent.mm.opensdk.modelmsg.WXWebpageObject webpageObject = new com.tencent.mm.opensdk.modelmsg.WXWebpageObject();
                    // Only the timeline link carries "&wx=fx"; the friends link in
                    // shareToWechatFriends omits it.
                    webpageObject.webpageUrl = AppSession.baseUrl + "/info/com_job.aspx?jid=" + positionDetails.getId() + "&wx=fx";
                    com.tencent.mm.opensdk.modelmsg.WXMediaMessage msg = new com.tencent.mm.opensdk.modelmsg.WXMediaMessage(webpageObject);
                    msg.title = "诚聘[" + positionDetails.getCjob() + "]-[" + positionDetails.getCtitle() + "]期待您的加入！";
                    // A failed logo download (IOException) leaves thumbData unset but still sends
                    // the share. Any other exception reaches the outer catch, and nothing is sent.
                    try {
                        Bitmap avatar = BitmapFactory.decodeStream(new URL(logo).openStream());
                        Bitmap scaled = Bitmap.createScaledBitmap(avatar, 150, 150, true);
                        avatar.recycle();
                        msg.thumbData = bitmapToThumbBytes(scaled, true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req();
                    // The current time in milliseconds gives each request its own transaction
                    // string.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    // The timeline scene posts to the user's moments, while shareToWechatFriends
                    // uses the session scene for a chat.
                    req.scene = com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Same as shareToWechatTimeline except for the link, which lacks "&wx=fx", the extra log line
     * and the session (chat) scene.
     */
    private void shareToWechatFriends() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String logo = positionDetails.getClogos();
                    com.tencent.mm.opensdk.modelmsg.WXWebpageObject webpageObject = new com.tencent.mm.opensdk.modelmsg.WXWebpageObject();
                    webpageObject.webpageUrl = AppSession.baseUrl + "/info/com_job.aspx?jid=" + positionDetails.getId();
                    com.tencent.mm.opensdk.modelmsg.WXMediaMessage msg = new com.tencent.mm.opensdk.modelmsg.WXMediaMessage(webpageObject);
                    msg.title = "诚聘[" + positionDetails.getCjob() + "]-[" + positionDetails.getCtitle() + "]期待您的加入！";
                    Log.v("微信好友", AppSession.baseUrl + "/info/com_job.aspx?jid=" + positionDetails.getId());
                    try {
                        Bitmap avatar = BitmapFactory.decodeStream(new URL(logo).openStream());
                        Bitmap scaled = Bitmap.createScaledBitmap(avatar, 150, 150, true);
                        avatar.recycle();
                        msg.thumbData = bitmapToThumbBytes(scaled, true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    req.scene = com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneSession;
                    wxApi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void dialPhoneWithPermission() {
        // When CALL_PHONE is already granted it dials at once. Otherwise it either sends the user
        // to settings or asks for the permission with request code 111.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            Log.i("当前没有权限", "当前没有权限");
            // When Android reports that a rationale should be shown, the user is sent to this
            // app's system settings page instead of being asked again.
            if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {
                ToastUtil.show(this, "请先同意电话权限后才能拨打电话！");
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                Log.i("正在申请权限", "正在申请权限");
                // The result comes back through onRequestPermissionsResult, which dials only when
                // code 111 is matched.
                androidx.core.app.ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        111); // 自定义请求码
            }
        } else {
            dialCompanyPhone();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 111: // 权限请求返回
                // grantResults is empty when the request is interrupted, so the length check
                // prevents an index error before the grant is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialCompanyPhone();
                    Log.i("申请成功", "申请成功");
                } else {
                    ToastUtil.show(this, "您当前拒绝了电话权限，请先同意电话权限后才能拨打电话！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化通用弹框
     */
    private void initCommonDialog() {
        // Every popup here is built the same way: a full-screen, focusable PopupWindow with an
        // empty BitmapDrawable background. Its own backdrop layout handles taps outside the dialog
        // box.
        commonPopupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        commonPopup = new PopupWindow(commonPopupView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        commonPopup.setFocusable(true);
        commonPopup.setOutsideTouchable(false);
        commonPopup.setBackgroundDrawable(new BitmapDrawable());

        commonDialogBoxText = (TextView) commonPopupView.findViewById(R.id.pw_common_dialog_box);
        commonDialogCancelText = (TextView) commonPopupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        commonDialogConfirmText = (TextView) commonPopupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        commonLayout = (LinearLayout) commonPopupView.findViewById(R.id.pw_common_ll);

        commonDialogCancelText.setOnClickListener(commonDialogClickListener);
        commonDialogConfirmText.setOnClickListener(commonDialogClickListener);
        commonLayout.setOnClickListener(commonDialogClickListener);
    }

    /**
     * 初始化审请职位取消弹框
     */
    private void initAuditPopup() {
        // Shown by handler case 11 when the resume check returns N with a two-part message. Its
        // buttons route to commonPopupClickListener.
        auditPopupView = getLayoutInflater().inflate(R.layout.pw_audit, null, false);
        auditPopup = new PopupWindow(auditPopupView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        auditPopup.setFocusable(true);
        auditPopup.setOutsideTouchable(false);
        auditPopup.setBackgroundDrawable(new BitmapDrawable());

        auditSelfhelpText = (TextView) auditPopupView.findViewById(R.id.pw_common_tv);
        auditSecondText = (TextView) auditPopupView.findViewById(R.id.pw_common_tvs);
        auditLayout = (LinearLayout) auditPopupView.findViewById(R.id.pw_common_ll);

        auditSelfhelpText.setOnClickListener(commonPopupClickListener);
        auditSecondText.setOnClickListener(commonPopupClickListener);
        auditLayout.setOnClickListener(commonPopupClickListener);
    }

    /**
     * 初始化选择职位弹框
     */
    private void initBankcardPopup() {
        // A new PopupWindow is built and shown on every call; the previous one is not reused.
        bankcardPopupView = getLayoutInflater().inflate(R.layout.pw_bankcard_select, null, false);
        bankcardPopup = new PopupWindow(bankcardPopupView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        bankcardPopup.setFocusable(true);
        bankcardPopup.setOutsideTouchable(false);
        bankcardPopup.setBackgroundDrawable(new BitmapDrawable());

        bankcardListView = (ListView) bankcardPopupView.findViewById(R.id.pw_bankcard_select_lv);
        bankcardCancelText = (TextView) bankcardPopupView.findViewById(R.id.pw_bankcard_cancel_tv);
        bankcardConfirmText = (TextView) bankcardPopupView.findViewById(R.id.pw_bankcard_confrim_tv);

        try {
            // A JSONException shows the "no jobs yet" toast but keeps any rows parsed before the
            // error, then carries on building the list.
            JSONArray array = new JSONObject(jobs).getJSONArray("content");
            for (int i = 0; i < array.length(); i++) {
                JSONArray jobArray = array.getJSONObject(i).getJSONArray("job_list");
                for (int j = 0; j < jobArray.length(); j++) {

                    String ID = jobArray.getJSONObject(j).getString("jid");
                    String countName = jobArray.getJSONObject(j).getString("cjob");
                    EnterpriseDetailsList2Info info = new EnterpriseDetailsList2Info();
                    info.setJid(ID);
                    info.setCjob(countName);
                    jobList.add(info);
                }

            }
        } catch (JSONException e) {
            ToastUtil.show(PositionDetailsActivity.this, "该企业还没有发布招聘职位哦");
            e.printStackTrace();
        }

        adapter = new EnterpriseAdapter(this);
        bankcardListView.setAdapter(adapter);

        adapter.addItems(jobList);

        // The first job is preselected. When no job was parsed, get(0) throws; on the handler path
        // that exception is logged and the popup is not shown.
        selectedJid = jobList.get(0).getJid();
        jobList.get(0).getCjob();
        adapter.setSelectedPosition(0);
        adapter.notifyDataSetChanged();

        bankcardPopup.showAtLocation(bankcardPopupView, Gravity.CENTER, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bankcardListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // The tapped row becomes the selected job, and the adapter redraws to move the
                // highlight.
                selectedJid = jobList.get(position).getJid();
                cjob = jobList.get(position).getCjob();
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();

            }
        });

        bankcardCancelText.setOnClickListener(bankcardPopupClickListener);
        bankcardConfirmText.setOnClickListener(bankcardPopupClickListener);
    }

    /**
     * 初始化提示弹框
     */
    private void initKnowPopup() {
        // Shared notice popup. Callers set knowTitleText first, and its confirm button closes the
        // activity when positionInvalid is set.
        knowPopupView = getLayoutInflater().inflate(R.layout.pw_know, null, false);
        knowPopup = new PopupWindow(knowPopupView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        knowPopup.setFocusable(true);
        knowPopup.setOutsideTouchable(false);
        knowPopup.setBackgroundDrawable(new BitmapDrawable());

        knowTitleText = (TextView) knowPopupView.findViewById(R.id.pw_know_title_tv);
        knowConfirmText = (TextView) knowPopupView.findViewById(R.id.pw_know_confirm_tv);
        knowLayout = (LinearLayout) knowPopupView.findViewById(R.id.pw_know_ll);

        knowConfirmText.setOnClickListener(knowPopupClickListener);
        knowLayout.setOnClickListener(knowPopupClickListener);
    }

    /**
     * 初始化隐私
     */

    private void initPrivacyPopup() {
        privacyPopupView = getLayoutInflater().inflate(R.layout.pw_knows, null, false);
        privacyPopup = new PopupWindow(privacyPopupView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        privacyPopup.setFocusable(true);
        privacyPopup.setOutsideTouchable(false);
        privacyPopup.setBackgroundDrawable(new BitmapDrawable());

        privacyTitleText = (TextView) privacyPopupView.findViewById(R.id.pw_know_title_tvs);
        privacySettingsText = (TextView) privacyPopupView.findViewById(R.id.pw_know_title_tvss);

        // The HTML highlights the two privacy state names in #FF6600 and tells the user to make
        // the resume public before applying.
        privacyTitleText.setText(android.text.Html.fromHtml("您的简历状态属于\"<font color=\"#FF6600\">完全屏蔽</font>\"，" + "请更改为\"<font color=\"#FF6600\">对所有人公开</font>\"后申请职位。"));

        privacyConfirmText = (TextView) privacyPopupView.findViewById(R.id.pw_know_confirm_tv);
        privacyLayout = (LinearLayout) privacyPopupView.findViewById(R.id.pw_know_ll);

        privacyConfirmText.setOnClickListener(privacyPopupClickListener);
        privacyLayout.setOnClickListener(privacyPopupClickListener);
        privacySettingsText.setOnClickListener(privacyPopupClickListener);
    }

    /**
     * 初始化分享弹出窗体
     */
    private void initSharePopup() {
        // Only the two WeChat entries trigger a share; the other targets are wired only to close
        // the popup.
        sharePopupView = getLayoutInflater().inflate(R.layout.pw_share, null, false);
        sharePopup = new PopupWindow(sharePopupView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        sharePopup.setFocusable(true);
        sharePopup.setOutsideTouchable(false);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());

        shareBgLayout = (LinearLayout) sharePopupView.findViewById(R.id.pw_share_bg_ll);

        shareWeixinFriendsLayout = (LinearLayout) sharePopupView.findViewById(R.id.pw_share_wexin_friends_ll);
        shareWeixinLayout = (LinearLayout) sharePopupView.findViewById(R.id.pw_share_wexin_ll);
        shareSingLayout = (LinearLayout) sharePopupView.findViewById(R.id.pw_share_sing_ll);
        shareQqLayout = (LinearLayout) sharePopupView.findViewById(R.id.pw_share_qq_ll);
        shareQqZoneLayout = (LinearLayout) sharePopupView.findViewById(R.id.pw_share_qqzone_ll);
        shareTencentLayout = (LinearLayout) sharePopupView.findViewById(R.id.pw_share_tengxun_ll);

        shareBgLayout.setOnClickListener(sharePopupClickListener);

        shareWeixinFriendsLayout.setOnClickListener(sharePopupClickListener);
        shareWeixinLayout.setOnClickListener(sharePopupClickListener);
        shareSingLayout.setOnClickListener(sharePopupClickListener);
        shareQqLayout.setOnClickListener(sharePopupClickListener);
        shareQqZoneLayout.setOnClickListener(sharePopupClickListener);
        shareTencentLayout.setOnClickListener(sharePopupClickListener);

    }

    /**
     * 初始化视图组件
     */
    private void initDetailViews() {

        leftLayout = (LinearLayout) findViewById(R.id.position_details_left_ll);
        titleText = (TextView) findViewById(R.id.position_details_title_tv);
        // Titles of 12 or more characters show their first 12 characters plus "...". A title of
        // exactly 12 characters gets "..." too, because the test is >= 12.
        if (!title.equals("")) {
            if (title.length() >= 12) {
                titleText.setText(title.substring(0, 12) + "...");
            } else {
                titleText.setText(title);
            }
        }

        collectImage = (ImageView) findViewById(R.id.position_details_collect_iv);
        shareImage = (ImageView) findViewById(R.id.position_details_share_iv);

        nameText = (TextView) findViewById(R.id.position_details_name_tv);
        jiImage = (ImageView) findViewById(R.id.position_details_ji_iv);
        salaryText = (TextView) findViewById(R.id.position_details_salary_tv);
        educationText = (TextView) findViewById(R.id.position_details_education_tv);
        experienceText = (TextView) findViewById(R.id.position_details_experience_tv);
        ageText = (TextView) findViewById(R.id.position_details_age_tv);
        positionText = (TextView) findViewById(R.id.position_details_position_tv);
        tagFlowLayout = (FlowLayout) findViewById(R.id.position_details_fl);
        departmentText = (TextView) findViewById(R.id.position_details_department_tv);
        workplaceText = (TextView) findViewById(R.id.position_details_workplace_tv);
        commodityText = (TextView) findViewById(R.id.position_details_commodity_tv);
        sexText = (TextView) findViewById(R.id.position_details_sex_tv);
        releaseDateText = (TextView) findViewById(R.id.position_details_releasedate_tv);
        effectiveDateText = (TextView) findViewById(R.id.position_details_effectivedate_tv);

        companyLayout = (LinearLayout) findViewById(R.id.position_details_company_ll);
        companyImage = (ImageViewPlus) findViewById(R.id.position_details_company_iv);
        companyNameText = (TextView) findViewById(R.id.position_details_companyname_tv);
        companyTypeText = (TextView) findViewById(R.id.position_details_companytype_tv);

        populationText = (TextView) findViewById(R.id.position_details_population_tv);
        capitalText = (TextView) findViewById(R.id.position_details_capital_tv);
        describeText = (TextView) findViewById(R.id.position_details_describe_tv);

        contactText = (TextView) findViewById(R.id.position_details_contact_tv);
        contactPhoneText = (TextView) findViewById(R.id.position_details_contactphone_tv);
        showContactPhoneText = (TextView) findViewById(R.id.enterprise_details_showcontactphone_tv);

        contactPhonesText = (TextView) findViewById(R.id.enterprise_details_contactphones_tv);
        webText = (TextView) findViewById(R.id.position_details_web_tv);

        addressText = (TextView) findViewById(R.id.position_details_address_tv);


        batchLayout = (LinearLayout) findViewById(R.id.position_details_batch_ll);
        positionListView = (MyListView) findViewById(R.id.position_details_lv);
        precisionListView = (MyListView) findViewById(R.id.position_details_precision_promotion_lv);

        precisionLayout = (LinearLayout) findViewById(R.id.position_details_precision_promotion_ll);

        LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.position_details_bottom_ll);
        phoneLayout = (LinearLayout) findViewById(R.id.position_details_phone_ll);

        chatLayout = (LinearLayout) findViewById(R.id.position_details_chat_ll);
        applyLayout = (LinearLayout) findViewById(R.id.position_details_apply_ll);
        recommendLayout = (LinearLayout) findViewById(R.id.position_details_tj);

        leftLayout.setOnClickListener(this);
        collectImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        companyLayout.setOnClickListener(this);
        batchLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        contactPhonesText.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        applyLayout.setOnClickListener(this);
        recommendAdapter = new PositionDetailsLvAdapter(this);
        positionListView.setAdapter(recommendAdapter);

        // Opens another instance of this activity for the tapped recommendation.
        // ClickUtils.isFastClick drops rapid repeat taps so only one screen opens.
        positionListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                if (!ClickUtils.isFastClick()) {
                    Intent intent = new Intent(PositionDetailsActivity.this, PositionDetailsActivity.class);
                    intent.putExtra("title", recommendAdapter.getList().get(position).getCjob());
                    intent.putExtra("ID", recommendAdapter.getList().get(position).getId());
                    startActivity(intent);
                }
            }
        });

        //精准推广
        precisionAdapter = new PrecisionPromotionAdapter(this);
        precisionListView.setAdapter(precisionAdapter);

        precisionListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // A promoted row is opened with its jid as the ID extra and its cjob as the title.
                Intent intent = new Intent(PositionDetailsActivity.this, PositionDetailsActivity.class);
                intent.putExtra("title", precisionAdapter.getList().get(position).getCjob());
                intent.putExtra("ID", precisionAdapter.getList().get(position).getJid());
                startActivity(intent);
            }
        });
    }

    /**
     * 刷新数据
     */
    private void loadData() {
        // Details and recommendations load in parallel; the promotion fetch is chained after the
        // details in populatePositionViews.
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(loadPositionDetailsTask).start();
        new Thread(loadRecommendTask).start();

    }

    /**
     * 填充职位视图
     */
    private void populatePositionViews() {
        // The toolbar title is taken from the posting only when no title extra was given, using
        // the same 12-character truncation as initDetailViews.
        if (title.equals("")) {
            if (positionDetails.getCjob().length() >= 12) {
                titleText.setText(positionDetails.getCjob().substring(0, 12) + "...");
            } else {
                titleText.setText(positionDetails.getCjob());
            }
        }

        // The head count is shown after the job name in parentheses, followed by "人".
        nameText.setText(positionDetails.getCjob() + "(" + positionDetails.getCcount() + "人)");
        if (positionDetails.getIsfav().equals("Y")) {
            collectImage.setImageResource(R.drawable.common_collect_white);
        } else {
            collectImage.setImageResource(R.drawable.common_collect_stroke);
        }

        if (positionDetails.getCfocus().equals("Y")) {
            jiImage.setVisibility(View.VISIBLE);
        } else {
            jiImage.setVisibility(View.GONE);
        }

        salaryText.setText(positionDetails.getCjobmoney());
        educationText.setText(positionDetails.getCeducation());
        experienceText.setText(positionDetails.getCexpryear());
        ageText.setText(positionDetails.getAge());
        positionText.setText(positionDetails.getCjobinf());


        // Tags are split on '|', so "A|B|C" gives three chips. Old chips are removed first, so a
        // reload does not duplicate them. An empty tag string leaves the current chips as they
        // are.
        if (!positionDetails.getCfls().equals("")) {
            String[] tags = positionDetails.getCfls().split("\\|");
            tagFlowLayout.removeAllViews();
            for (int i = 0; i < tags.length; i++) {
                TextView flowTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.flowlayout_tv, tagFlowLayout, false);
                flowTextView.setText(tags[i]);
                tagFlowLayout.addView(flowTextView);
            }
        }

        departmentText.setText(positionDetails.getCparty());
        workplaceText.setText(positionDetails.getCaddress());
        commodityText.setText(positionDetails.getCeat());
        // An empty sex requirement is shown as "不限".
        sexText.setText(positionDetails.getCsex().equals("") ? "不限" : positionDetails.getCsex());

        // Only the text before the first space is kept, so a value shaped "<date> <time>" shows
        // just the date.
        String[] startDates = positionDetails.getCrefresh().split(" ");
        releaseDateText.setText(startDates[0]);

        String[] lastDates = positionDetails.getCendday().split(" ");
        effectiveDateText.setText(lastDates[0]);

        if (!positionDetails.getClogos().equals("")) {
            GlideUtils.loadAvatar(PositionDetailsActivity.this, positionDetails.getClogos(), companyImage);
        } else {
            companyImage.setImageResource(R.drawable.default_avatar);
        }

        companyNameText.setText(positionDetails.getCtitle());
        companyTypeText.setText(positionDetails.getChysz());

        // An empty value or "0" both display as "未填写"; the registered capital below follows the
        // same rule.
        if (positionDetails.getCygrs().equals("") || positionDetails.getCygrs().equals("0")) {
            populationText.setText("未填写");
        } else {
            populationText.setText(positionDetails.getCygrs());
        }

        if (positionDetails.getCmoney().equals("") || positionDetails.getCmoney().equals("0")) {
            capitalText.setText("未填写");
        } else {
            capitalText.setText(positionDetails.getCmoney());
        }
        if (positionDetails.getCotherinf().equals("")) {
            describeText.setText("未填写");
        } else {
            describeText.setText(positionDetails.getCotherinf());
        }
        contactText.setText(positionDetails.getCsendperson());
        // With Copen "Y" the phone is revealed after applying, so a "点击查看" link is shown.
        // Otherwise the text tells the user to apply online and meet if suitable.
        if (positionDetails.getCopen().equals("Y")) {
            contactPhoneText.setText("投递后显示，");
            contactPhonesText.setVisibility(View.VISIBLE);
            contactPhonesText.setText("点击查看");
        } else {
            contactPhoneText.setText("请网上");
            contactPhonesText.setVisibility(View.VISIBLE);
            contactPhonesText.setText("投递简历，");
            showContactPhoneText.setVisibility(View.VISIBLE);
            showContactPhoneText.setText("合则约见");
            showContactPhoneText.setTextColor(getResources().getColor(R.color.common_six));

        }
        // Once the user has applied to an open-phone posting, the real number replaces the hint
        // and the link is hidden.
        if (positionDetails.getCopen().equals("Y") && positionDetails.getIs_pdelivery().equals("Y")) {
            contactPhoneText.setText(positionDetails.getCsendtelphone());
            contactPhonesText.setVisibility(View.GONE);
        }

        webText.setText(!positionDetails.getChost().equals("") ? positionDetails.getChost() : "暂无官网");
        // The address is parsed as HTML before the location link is appended after it.
        addressText.setText(android.text.Html.fromHtml(positionDetails.getCsendadr()));

        SpannableString spannableString = new SpannableString("[查看位置]");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Without the stored baiduditu value the link only shows a toast. Otherwise it
                // opens the map screen with cwd as the latitude and cjd as the longitude.
                if (baiduditu.equals("")) {
                    ToastUtil.show(PositionDetailsActivity.this, "请在首页允许求职招聘宝使用你的位置后才能使用");
                } else {
                    Intent intent = new Intent(PositionDetailsActivity.this, MyJobseekerLookCompanyAddressActivity.class);
                    intent.putExtra("company", positionDetails.getCtitle());
                    intent.putExtra("latitude", positionDetails.getCwd());
                    intent.putExtra("longitude", positionDetails.getCjd());
                    startActivity(intent);
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.common_tone));
                ds.setUnderlineText(false);
            }
        };
        // "[查看位置]" is six characters, so the span covers the whole appended link text.
        spannableString.setSpan(clickableSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        addressText.append(spannableString);
        // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        addressText.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());

        loadingLayout.setVisibility(View.GONE);

        // The promotion fetch starts only now, because it reads the job type from positionDetails.
        new Thread(loadPrecisionTask).start();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.position_details_left_ll:
                // AppSession.closeAction is broadcast before finishing, the same as in
                // onBackPressed.
                sendBroadcast(new Intent(AppSession.closeAction));
                finish();
                break;
            case R.id.position_details_collect_iv:
                if (positionInvalid == false && positionDetails != null) {
                    if (AppSession.currentUser==null) {
                        intent = new Intent(PositionDetailsActivity.this, LoginJobseekerActivity.class);
                        startActivity(intent);

                    }else {
                        if (AppSession.userType==1) {
                            // A favorited posting is un-favorited directly. Otherwise
                            // PositionDetailsCollectActivity is opened with the position id.
                            if (positionDetails.getIsfav().equals("Y")) {
                                new Thread(cancelCollectTask).start();
                            } else {
                                intent = new Intent(PositionDetailsActivity.this, PositionDetailsCollectActivity.class);
                                intent.putExtra("id", positionDetails.getId());
                                startActivity(intent);

                            }
                        } else {
                            ToastUtil.show(PositionDetailsActivity.this, "由于你是企业身份，所以无法收藏该企业职位");
                        }

                    }

                }
                break;
            case R.id.position_details_share_iv:
                if (positionInvalid == false) {
                sharePopup.showAtLocation(v, Gravity.CENTER, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                break;
            case R.id.position_details_company_ll:
                if (positionInvalid == false && positionDetails != null) {
                    intent = new Intent(this, EnterpriseDetailsActivity.class);
                    intent.putExtra("ID", positionDetails.getCcid());
                    startActivity(intent);
                }
                break;
            case R.id.position_details_batch_ll:
                if (recommendAdapter != null) {
                    // Re-fetches the recommendations; handler code 5 adds them to the same
                    // adapter.
                    new Thread(loadRecommendTask).start();
                }
                break;

            case R.id.position_details_phone_ll:
                if (positionInvalid == false && positionDetails != null) {
                    // userType 2 is refused. Logged-out users go to resume creation. For job
                    // seekers the result depends on Copen and Is_pdelivery: N/N runs the resume
                    // check (which may apply), Y/N shows a toast, and Y/Y with a number asks to
                    // confirm the call.
                    if (AppSession.currentUser!=null&&AppSession.userType==2) {
                            ToastUtil.show(PositionDetailsActivity.this, "由于你是企业身份，所以无法拨打该企业电话");

                    }else {
                        if (AppSession.currentUser==null) {

                            if (!ID.equals("")) {
                                Intent createResumeIntent = new Intent(PositionDetailsActivity.this, CreateWeiResumeActivity.class);
                                createResumeIntent.putExtra("Id", ID);
                                createResumeIntent.putExtra("title", title);
                                startActivity(createResumeIntent);
                            }
                        }else {
                            // Combinations not listed here, such as Copen "N" with Is_pdelivery
                            // "Y", do nothing apart from the log line.
                            if(AppSession.currentUser!=null&&AppSession.userType==1&&positionDetails.getCopen().equals("N")&&positionDetails.getIs_pdelivery().equals("N")){
                                new Thread(checkResumeStatusTask).start();

                            }else if(AppSession.currentUser!=null&&AppSession.userType==1&&positionDetails.getCopen().equals("Y")&&positionDetails.getIs_pdelivery().equals("N")){
                                ToastUtil.show(this, "投简历后显示，立即投递" );
                            } else if (AppSession.currentUser!=null&&AppSession.userType==1&&positionDetails.getCopen().equals("Y")&&!positionDetails.getCsendtelphone().equals("")&&positionDetails.getIs_pdelivery().equals("Y")) {
                                // This flag makes the shared confirm dialog dial instead of apply;
                                // it is cleared once the call is made.
                                callConfirmPending = true;
                                commonDialogBoxText.setText("确定要拨打此企业电话吗？");
                                commonPopup.showAtLocation(v, Gravity.CENTER, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            }

                                             Log.i("3", "3");

                        }
                    }
                }
                break;

            case R.id.position_details_chat_ll:

                // Chat needs a logged-in user. Job seekers first check chat availability, and
                // enterprise users get a toast.
                if (AppSession.currentUser == null) {
                    intent = new Intent(PositionDetailsActivity.this, LoginJobseekerActivity.class);
                    startActivity(intent);
                } else {
                    if (AppSession.userType == 1) {
                        new Thread(checkChatTask).start();
                    } else {
                        ToastUtil.show(PositionDetailsActivity.this, "由于你是企业身份，所以无法对该企业进行聊天");
                    }
                }
                break;

            case R.id.position_details_apply_ll:
                // Enterprise users are refused with the same toast text as the phone action. Job
                // seekers start the resume check, whose "Y" result in handler case 11 applies.
                if (AppSession.currentUser!=null&&AppSession.userType==2) {
                    ToastUtil.show(PositionDetailsActivity.this, "由于你是企业身份，所以无法拨打该企业电话");

                }else {
                    if (AppSession.currentUser==null) {

                        if (!ID.equals("")) {
                            Intent createResumeIntent = new Intent(PositionDetailsActivity.this, CreateWeiResumeActivity.class);
                            createResumeIntent.putExtra("Id", ID);
                            createResumeIntent.putExtra("title", title);
                            startActivity(createResumeIntent);
                        }
                    }else {
                        new Thread(checkResumeStatusTask).start();
                    }
                }
                break;
            case R.id.enterprise_details_showcontactphone_tv:
                if (AppSession.currentUser!=null&&AppSession.userType==2) {
                            ToastUtil.show(PositionDetailsActivity.this, "由于你是企业身份，所以无法拨打该企业电话");

                } else {
                    if (AppSession.currentUser==null) {

                        if (!ID.equals("")) {
                            Intent createResumeIntent = new Intent(PositionDetailsActivity.this, CreateWeiResumeActivity.class);
                            createResumeIntent.putExtra("Id", ID);
                            createResumeIntent.putExtra("title", title);
                            startActivity(createResumeIntent);
                        }
                    }else {
                        // For a logged-in user other than an enterprise, the hint text is replaced
                        // by the contact number when the posting has one.
                        if (!positionDetails.getCsendtelphone().equals("")) {
                            contactPhoneText.setText(positionDetails.getCsendtelphone());
                        }
                    }
                }
                break;
            case R.id.enterprise_details_contactphones_tv:
                // Same flow as the apply button: refuse enterprise users, send logged-out users to
                // resume creation, and otherwise run the resume check.
                if (AppSession.currentUser!=null&&AppSession.userType==2) {
                            ToastUtil.show(PositionDetailsActivity.this, "由于你是企业身份，所以无法拨打该企业电话");

                } else {
                    if (AppSession.currentUser==null) {
                        if (!ID.equals("")) {
                            Intent createResumeIntent = new Intent(PositionDetailsActivity.this, CreateWeiResumeActivity.class);
                            createResumeIntent.putExtra("Id", ID);
                            createResumeIntent.putExtra("title", title);
                            startActivity(createResumeIntent);
                        }
                    }else {
                        new Thread(checkResumeStatusTask).start();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Broadcasting AppSession.closeAction here matches the back button in the title bar.
        sendBroadcast(new Intent(AppSession.closeAction));
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_details);

        // Only ID may be null; title, rid and tag fall back to empty strings when their extras are
        // absent.
        ID = getIntent().getStringExtra("ID");
        title = getIntent().getStringExtra("title") != null ? getIntent().getStringExtra("title") : "";
        rid = getIntent().getStringExtra("rid") != null ? getIntent().getStringExtra("rid") : "";
        tag = getIntent().getStringExtra("tg") != null ? getIntent().getStringExtra("tg") : "";

        apiService = new RecruitApi2();

        // The WeChat SDK handle must be created and registered with the app id before either share
        // method can send a request.
        wxApi = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");


        baiduditu = (String) SpUtils.get(this, "baiduditu", "");

        reloadReceiver = new ReloadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppSession.reloadAction);
        // Any broadcast of AppSession.reloadAction makes this screen reload its details and
        // recommendations.
        registerReceiver(reloadReceiver, filter);

        // The views and popups are built before loadData, because the handler codes posted by the
        // loading threads use knowPopup, loadingLayout and the adapters.
        initDetailViews();
        initViews();
        initAuditPopup();
        initSharePopup();
        initCommonDialog();
        initKnowPopup();
        initPrivacyPopup();

        loadData();

        // A stored "dingxiang" value of "Y" hides the recommendation section; any other value
        // shows it.
        if (((String) SpUtils.get(this, "dingxiang", "")).equals("Y")) {
            recommendLayout.setVisibility(View.GONE);
        } else {
            recommendLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        if (reloadReceiver != null)
        {
            // The receiver registered in onCreate is removed before the activity is destroyed.
            this.unregisterReceiver(reloadReceiver);
        }
        super.onDestroy();

    }

    /**
     * An inner class, so it can call this activity's loadData when a reload broadcast arrives.
     */
    public class ReloadReceiver extends BroadcastReceiver {//更新数据

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("onReceive", "onReceive");
            loadData();
        }
    }
}
