/*
 * Shows one company's profile to a job seeker, with tabs for company details, job openings and
 * questions and answers, and actions to follow, block, share, call, chat, ask and apply. Each
 * network call runs as a Runnable on a new thread, stores its result in a field and posts an
 * integer code to messageHandler, which updates the views on the UI thread. onCreate reads the
 * company ID, binds views, builds the popups and starts the detail and job-list loads. A tab
 * picked before details arrive is saved in pendingTab and replayed once they do. Popup confirm
 * buttons act on string flags such as actionType and bankcardAction, set just before the popup
 * opens, while pageIndex, loadingMore and noMoreQuestions keep the paged question list in step
 * with the scroll listener.
 */
package com.quanolin.zpy.activity;

import android.Manifest;
import android.content.Intent;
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
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.AppSession;
import app.adapter.EnterpriseAdapter;
import app.adapter.EnterpriseAnswersAdapter;
import app.adapter.JobIntentionAdapter;
import app.adapter.EnterpriseListAdapter;
import app.api.RecruitApi;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.GlideUtils;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseAnswersListInfo;
import com.quanolin.zpy.model.EnterpriseDetailsInfo;
import com.quanolin.zpy.model.EnterpriseDetailsList1Info;
import com.quanolin.zpy.model.EnterpriseDetailsList2Info;
import com.quanolin.zpy.view.CollapsibleTextView;
import com.quanolin.zpy.view.ImageCycleView;
import com.quanolin.zpy.view.ImageViewPlus;
import com.quanolin.zpy.view.MyGridView;
import com.quanolin.zpy.view.MyListView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业详情页面
 */
public class EnterpriseDetailsActivity extends PopupMenuActivity implements View.OnClickListener {

    /**
     * Added as a list footer while a question page is loading; cases 9, 10 and 100 remove it
     * again.
     */
    public View bottomLoadView; //加载更多View
    /**
     * Added as a footer by case 104 once a short page shows the list is complete; refreshDetails
     * removes it so paging can restart.
     */
    public View bottomEndView;  //加载完View

    public ScrollView detailsScrollView;    //详情ScrollView
    public LinearLayout titleLeftLl;    //返回键
    public ImageView favoriteIv;    //关注图标
    public ImageView shareIv;   //分享图标
    public ImageViewPlus headIv;    //头像
    public TextView companyNameTv; //公司名称
    public TextView companyTypeTv; //公司类型
    public TextView companyNumberTv;   //企业人数
    public TextView companyCapitalTv;  //企业资本
    public TextView companyNatureTv;   //企业性质
    public LinearLayout authenticationLl;  //是否有认证
    public LinearLayout baiduLl;    //百度跳转
    public LinearLayout shieldingLl;    //屏蔽按钮
    public TextView shieldingTv;    //屏蔽TextView
    public LinearLayout tab1Ll; //tab1 企业
    public TextView tab1Tv;
    public LinearLayout tab2Ll; //tab2 职位
    public TextView tab2Tv;
    public TextView positionCountTv; //职位数量
    public LinearLayout tab3Ll; //tab3 问答
    public TextView tab3Tv;
    public LinearLayout enterpriseLl;   //企业详情页面
    public ImageCycleView bannerView;   //企业轮播图
    public LinearLayout introduceLls;   //企业简介模块
    public CollapsibleTextView introduceTv; //企业介绍
    public LinearLayout welfareLl;  //福利待遇模块
    public MyGridView welfareGridView;  //福利待遇GridView
    public TextView contactTv;  //联系人
    public TextView contactPhoneTv; //联系电话
    /**
     * Shown only when the company hides its phone (copen not "Y"); tapping it starts the same
     * resume-status check as showContactPhoneTv.
     */
    public TextView contactPhonesTv; //联系电话
    /**
     * Either says the phone shows after applying, or gives the "apply online" hint; it is hidden
     * once the real number can be shown.
     */
    public TextView showContactPhoneTv; //显示联系电话
    public TextView webTv;  //公司网址
    public TextView addressTv;  //公司地址
    public LinearLayout bottomLl;    //底部布局
    public LinearLayout phoneLl;   //电话
    public LinearLayout chatLl;    //聊天
    public LinearLayout quizLl;    //提问

    public LinearLayout positionLl;    //职位Ll
    public MyListView positionListView;    //职位列表

    public LinearLayout questionsLl;    //问题Ll
    public TextView questionsTv;   //问答次数
    public MyListView questionsListView;   //问答列表

    public LinearLayout enterpriseNohintLl; //没有提示
    public LinearLayout companyNohintLl; //公司预留提示
    public LinearLayout positionNohintLl; //职位预留提示
    public LinearLayout questionsNohintLl; //问答预留提示
    public TextView wendaClickTv; //问答为空时的提问按钮

    public PopupWindow contentInputPopup;
    public View contentInputView;
    public TextView contentInputCancelTv;
    public TextView contentInputConfirmTv;
    public LinearLayout contentInputLl;
    public EditText contentInputEt;
    public PopupWindow bankcardPopup;
    public View bankcardView;
    public ListView bankcardListView;
    public TextView bankcardCancelTv;
    public TextView bankcardConfirmTv;
    /**
     * Rebuilt on every showBankcardSelectPopup call; it holds the flattened job options and
     * highlights the chosen one.
     */
    public EnterpriseAdapter bankcardAdapter = null;
    public PopupWindow sharePopup;
    public View shareView;
    public LinearLayout wechatFriendsLl;
    public LinearLayout shareBgLl;
    public LinearLayout wechatTimelineLl;
    public LinearLayout singLl;
    public LinearLayout qqLl;
    public LinearLayout qqZoneLl;
    public LinearLayout tencentLl;
    public PopupWindow commonPopup;
    public View commonView;
    public TextView commonDialogBoxTv;
    public TextView commonDialogCancelTv;
    public TextView commonDialogConfirmTv;
    public LinearLayout commonLl;

    public PopupWindow knowPopup;
    public View knowView;
    public TextView knowTitleTv;
    public TextView knowConfirmTv;
    public LinearLayout knowLl;
    //审核弹窗
    public PopupWindow auditPopup;
    public View auditView;
    public TextView auditGoTv;
    public TextView auditCloseTv;
    public LinearLayout auditLl;
    public IWXAPI wxApi; //微信接口
    /**
     * Filled by case 3 with the grouped job list; case 4 reads its count to decide whether to show
     * the empty hint.
     */
    public EnterpriseListAdapter positionAdapter;
    public EnterpriseAnswersAdapter questionAdapter;
    public JobIntentionAdapter welfareAdapter;
    /**
     * Every background task sends its requests through this one instance, created in onCreate
     * before any task starts.
     */
    public RecruitApi2 apiService;
    /**
     * Either "获取职位" (resume usable, so confirm applies to the selected job) or "无简历" (no resume,
     * so confirm opens the resume editor); case 19 sets it before the job list loads.
     */
    public String bankcardAction = ""; //职位选择动作分类标志
    /**
     * Holds the pending action for the shared confirm popup ("屏蔽企业", "取消屏蔽企业" or "拨打电话");
     * commonDialogListener switches on it, so it must be set before the popup is shown.
     */
    public String actionType = "";  //分类标志

    public String companyId = ""; //企业ID
    /**
     * Copied from getBsearch in case 101; while empty, tapping the map row does nothing.
     */
    public String baiduUrl = ""; //百度地图URL
    /**
     * 1-based page number for the question list; questionListTask moves it on only after a full
     * page, and refreshDetails resets it to 1.
     */
    public int pageIndex = 1; //当前页数
    /**
     * A page shorter than this marks the end of the question list; with 8, a page of 5 items stops
     * paging.
     */
    public int pageSize = 8; //每页的数量

    /**
     * Null until loadDetailsTask first succeeds; selectTab and several click branches check it
     * because taps can come before the load ends.
     */
    public EnterpriseDetailsInfo companyInfo = null; //公司信息
    /**
     * Preset to the first option when the job popup opens and changed by each row tap;
     * applyPositionTask and the resume editor intent read it.
     */
    public String selectedJobId = ""; //选择的职位
    public String selectedJobName; //选择的职位
    public List<EnterpriseDetailsList1Info> positionList; //职位列表
    public List<EnterpriseAnswersListInfo> questionList; //问答列表
    /**
     * Cleared by case 23 before showBankcardSelectPopup fills it, so reopening the popup does not
     * repeat entries.
     */
    public List<EnterpriseDetailsList2Info> jobOptions = new ArrayList<>(); //可申请职位列表
    /**
     * Captured on the UI thread from the trimmed input and read later by askCompanyTask on its own
     * thread.
     */
    public String questionText = ""; //输入的问题

    //一些标志
    public boolean loadingMore; //正在加载更多
    /**
     * 0 means no tab is waiting; otherwise it is the tab (1 to 3) tapped while companyInfo was
     * still null.
     */
    public int pendingTab; //详情加载前点选的标签
    /**
     * Set by case 104 when a short page arrives; while true the scroll listener stops asking for
     * pages.
     */
    public boolean noMoreQuestions; //问答已全部加载
    /**
     * "cancel" when the user already follows the company, "attention" otherwise; case 101 sets it
     * from getIsActive and followTask sends it.
     */
    public String followType = ""; //关注类型
    /**
     * The raw reply from blockEnterprise; only "Y" counts as success, and any other value is shown
     * as the failure toast.
     */
    public String blockStatus = ""; //屏蔽状态
    /**
     * "Y" only while tab 3 is active for a VIP company; it gates scroll paging and the refresh
     * after asking a question.
     */
    public String questionsEnabledFlag2 = ""; //提问启动标志
    /**
     * Raw JSON with the company's job groups, stored by loadJobListTask and parsed by
     * showBankcardSelectPopup.
     */
    public String jobListJson; //可申请职位的Json数据
    public CommonJsonResult chatCheckResult; //求职是否可以和企业聊天结果
    public CommonJsonResult followResult; //关注状态
    public CommonJsonResult questionCountResult; //问答数量
    public CommonJsonResult askResult; //提问结果
    public CommonJsonResult applyResult; //申请结果
    public CommonJsonResult resumeStatusResult; //获取简历状态

    /**
     * 压缩缩略图字节数组
     */
    public static byte[] compressThumbnail(Bitmap source, boolean needRecycle) {
        // Crops the largest top-left square of the source and JPEG-encodes it; the loop returns on
        // its first pass once the stream is closed.
        int side;

        // The side is the shorter edge, so a 200x120 bitmap gives a 120x120 crop and a 150x150 one
        // stays whole.
        if (source.getHeight() > source.getWidth()) {
            side = source.getWidth();
        } else {
            side = source.getHeight();
        }
        // RGB_565 drops alpha and uses two bytes per pixel, which keeps the thumbnail small.
        Bitmap thumbBmp = Bitmap.createBitmap(side, side, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(thumbBmp);
        while (true) {
            // Same source and destination rectangles, so the top-left square is copied at 1:1
            // without scaling.
            Rect src = new Rect(0, 0, side, side);
            Rect dst = new Rect(0, 0, side, side);
            canvas.drawBitmap(source, src, dst, null);
            // The source is recycled only after it has been drawn; callers passing true must not
            // use it afterwards.
            if (needRecycle) {
                source.recycle();
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Quality 100 keeps the most detail; the size is held down by the 150x150 input the
            // share methods pass in.
            thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
            // The square bitmap is no longer needed once its bytes are written.
            thumbBmp.recycle();
            byte[] array = output.toByteArray();
            try {
                output.close();
                return array;
            } catch (Exception e) {
                side = source.getHeight();
            }
        }
    }

    /**
     * 初始化提问输入弹窗
     */
    public final void initContentInputPopup() {
        // Inflated with no parent; the full-screen popup supplies the layout.
        contentInputView = getLayoutInflater().inflate(R.layout.pw_content_input, null,
                false);
        contentInputPopup = new PopupWindow(contentInputView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentInputPopup.setFocusable(true);
        contentInputPopup.setOutsideTouchable(false);
        contentInputPopup.setBackgroundDrawable(new BitmapDrawable());
        contentInputCancelTv = (TextView) contentInputView
                .findViewById(R.id.pw_content_input_cancel_tv);
        contentInputConfirmTv = (TextView) contentInputView
                .findViewById(R.id.pw_content_input_confirm_tv);
        contentInputEt = (EditText) contentInputView.findViewById(R.id.pw_content_input_et);
        contentInputLl = (LinearLayout) contentInputView.findViewById(R.id.pw_content_input_ll);
        // Sets the placeholder that tells the user what to ask and the 100-character limit.
        contentInputEt.setHint("请输入您对该职位的疑问。比如所在地、年薪、福利等等，我会及时给您回复！(100字以内)");
        // Cancel, confirm and the outer backdrop share one listener that branches on the view id.
        contentInputCancelTv.setOnClickListener(contentInputListener);
        contentInputConfirmTv.setOnClickListener(contentInputListener);
        contentInputLl.setOnClickListener(contentInputListener);
    }


    //拨打电话
    public final void dialCompanyPhone() {
        // An empty phone number makes a tap do nothing instead of starting a call with no number.
        if (!companyInfo.getCpersontelphone().equals("")) {
            Intent intent = new Intent();
            // ACTION_CALL places the call without the dialer, so it needs CALL_PHONE;
            // dialPhoneWithPermission checks that first, since a call without it throws a
            // SecurityException.
            intent.setAction(Intent.ACTION_CALL);  // 直接拨打电话，不需要跳转
            intent.setData(Uri.parse("tel:" + companyInfo.getCpersontelphone()));
            startActivity(intent);
        }
    }
    /**
     * 初始化分享弹窗
     */
    public final void initSharePopup() {
        // Builds the share sheet once; only the two WeChat entries do more than close it.
        shareView = getLayoutInflater().inflate(R.layout.pw_share, null, false);
        sharePopup = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopup.setFocusable(true);
        sharePopup.setOutsideTouchable(false);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());

        wechatFriendsLl = (LinearLayout) shareView.findViewById(R.id.pw_share_wexin_friends_ll);
        shareBgLl = (LinearLayout) shareView.findViewById(R.id.pw_share_bg_ll);
        wechatTimelineLl = (LinearLayout) shareView.findViewById(R.id.pw_share_wexin_ll);
        singLl = (LinearLayout) shareView.findViewById(R.id.pw_share_sing_ll);
        qqLl = (LinearLayout) shareView.findViewById(R.id.pw_share_qq_ll);
        qqZoneLl = (LinearLayout) shareView.findViewById(R.id.pw_share_qqzone_ll);
        tencentLl = (LinearLayout) shareView.findViewById(R.id.pw_share_tengxun_ll);

        // The backdrop and the non-WeChat targets are wired to the same listener, which only
        // dismisses for them.
        shareBgLl.setOnClickListener(sharePopupListener);
        wechatFriendsLl.setOnClickListener(sharePopupListener);
        wechatTimelineLl.setOnClickListener(sharePopupListener);
        singLl.setOnClickListener(sharePopupListener);
        qqLl.setOnClickListener(sharePopupListener);
        qqZoneLl.setOnClickListener(sharePopupListener);
        tencentLl.setOnClickListener(sharePopupListener);
    }

    /**
     * 初始化通用弹窗
     */
    public final void initCommonPopup() {
        commonView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        commonPopup = new PopupWindow(commonView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        commonPopup.setFocusable(true);
        commonPopup.setOutsideTouchable(false);
        commonPopup.setBackgroundDrawable(new BitmapDrawable());

        commonDialogBoxTv = (TextView) commonView.findViewById(R.id.pw_common_dialog_box);
        commonDialogCancelTv = (TextView) commonView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        commonDialogConfirmTv = (TextView) commonView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        commonLl = (LinearLayout) commonView.findViewById(R.id.pw_common_ll);
        commonDialogCancelTv.setOnClickListener(commonDialogListener);
        commonDialogConfirmTv.setOnClickListener(commonDialogListener);
        commonLl.setOnClickListener(commonDialogListener);
    }

    /**
     * 微信分享到朋友圈
     */
    public final void shareToWechatTimeline() {
        // Runs off the UI thread because openStream does network I/O, which Android forbids on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The company logo doubles as the share thumbnail.
                    String url = companyInfo.getClogos();
                    WXWebpageObject webpage = new WXWebpageObject();
                    // The shared link is the company page on the server named by
                    // AppSession.baseUrl, keyed by company ID.
                    webpage.webpageUrl = AppSession.baseUrl + "/info/com_about.aspx?id=" + companyInfo.getId();
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = companyInfo.getCtitle() + "-诚聘英才，期待您的加入！";
                    InputStream input = null;
                    Bitmap bmp = null;
                    try {
                        URL netUrl = new URL(url);
                        input = netUrl.openStream();
                        bmp = BitmapFactory.decodeStream(input);
                        // Forced to 150x150 whatever the logo's aspect, then the full-size bitmap
                        // is recycled to free memory.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                        bmp.recycle();
                        // Passing true lets compressThumbnail recycle the scaled bitmap after
                        // drawing it.
                        msg.thumbData = compressThumbnail(thumbBmp, true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time in milliseconds serves as a unique transaction tag for this
                    // request.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    // WXSceneTimeline posts to the user's timeline rather than to one chat.
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * 分享到微信好友
     */
    public final void shareToWechatFriends() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = companyInfo.getClogos();
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = AppSession.baseUrl + "/info/com_about.aspx?id=" + companyInfo.getId();
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = companyInfo.getCtitle() + "-诚聘英才，期待您的加入！";
                    InputStream input = null;
                    Bitmap bmp = null;
                    try {
                        URL netUrl = new URL(url);
                        input = netUrl.openStream();
                        bmp = BitmapFactory.decodeStream(input);
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                        bmp.recycle();
                        msg.thumbData = compressThumbnail(thumbBmp, true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    // The same steps as shareToWechatTimeline; only the scene differs, and
                    // WXSceneSession sends to a single chat.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    wxApi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * 初始化审核弹窗
     */
    public final void initAuditPopup() {
        // Shown by case 19 when the resume cannot be used; the go button opens
        // SelfhelpauditActivity and the close button or backdrop dismisses it.
        auditView = getLayoutInflater().inflate(R.layout.pw_audit, null, false);
        auditPopup = new PopupWindow(auditView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        auditPopup.setFocusable(true);
        auditPopup.setOutsideTouchable(false);
        auditPopup.setBackgroundDrawable(new BitmapDrawable());
        auditGoTv = (TextView) auditView.findViewById(R.id.pw_common_tv);
        auditCloseTv = (TextView) auditView.findViewById(R.id.pw_common_tvs);
        auditLl = (LinearLayout) auditView.findViewById(R.id.pw_common_ll);
        auditGoTv.setOnClickListener(auditListener);
        auditCloseTv.setOnClickListener(auditListener);
        auditLl.setOnClickListener(auditListener);
    }

    /**
     * 点击投递弹窗选择
     */
    public final void showBankcardSelectPopup() {
        // Inflates a fresh popup and list each call, so views, adapter and listeners are rebuilt
        // every time the job picker opens.
        bankcardView = getLayoutInflater().inflate(R.layout.pw_bankcard_select, null,
                false);
        bankcardPopup = new PopupWindow(bankcardView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        bankcardPopup.setFocusable(true);
        bankcardPopup.setOutsideTouchable(false);
        bankcardPopup.setBackgroundDrawable(new BitmapDrawable());
        bankcardListView = (ListView) bankcardView.findViewById(R.id.pw_bankcard_select_lv);
        bankcardCancelTv = (TextView) bankcardView.findViewById(R.id.pw_bankcard_cancel_tv);
        bankcardConfirmTv = (TextView) bankcardView.findViewById(R.id.pw_bankcard_confrim_tv);

        try {
            // Expects {"content":[{"job_list":[{"jid":...,"cjob":...}]}]} and flattens all groups
            // into one list of ID and name pairs.
            JSONObject offerListJson = new JSONObject(jobListJson);
            JSONArray offerListArray = offerListJson.getJSONArray("content");
            // Two groups holding 2 and 3 jobs yield 5 options in server order.
            for (int i=0;i<offerListArray.length();i++){
                JSONObject jobListObject = offerListArray.getJSONObject(i);
                JSONArray jobListArray = jobListObject.getJSONArray("job_list");
                for (int j=0;j<jobListArray.length();j++){
                    String jobId = jobListArray.getJSONObject(j).getString("jid");
                    String jobName = jobListArray.getJSONObject(j).getString("cjob");
                    EnterpriseDetailsList2Info jobList2Info = new EnterpriseDetailsList2Info();
                    jobList2Info.setJid(jobId);
                    jobList2Info.setCjob(jobName);
                    jobOptions.add(jobList2Info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bankcardAdapter = new EnterpriseAdapter(this);
        bankcardListView.setAdapter(bankcardAdapter);
        bankcardAdapter.addItems(jobOptions);
        // The first option is preselected, so confirm without a tap applies to it.
        this.selectedJobId = this.jobOptions.get(0).getJid();
        this.jobOptions.get(0).getCjob();
        // Highlights row 0 to match the preset selection.
        bankcardAdapter.setSelectedPosition(0);
        bankcardAdapter.notifyDataSetChanged();

        bankcardPopup.showAtLocation(bankcardView, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A row tap moves both the stored ID and name and the highlight to that row.
        bankcardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedJobId = jobOptions.get(position).getJid();
                selectedJobName = jobOptions.get(position).getCjob();
                bankcardAdapter.setSelectedPosition(position);
                bankcardAdapter.notifyDataSetChanged();
            }
        });
        // Both buttons go to bankcardListener, which reads bankcardAction to decide what confirm
        // does.
        bankcardCancelTv.setOnClickListener(bankcardListener);
        bankcardConfirmTv.setOnClickListener(bankcardListener);
    }

    /**
     * 判断拨打电话权限
     */
    public final void dialPhoneWithPermission() {
        // A direct call needs the runtime CALL_PHONE grant, checked here on every dial attempt.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            //当前没有电话权限
            Log.i("当前没有权限","当前没有权限");
            //申请电话权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)){
                //应该显示一些说明
                ToastUtil.show(EnterpriseDetailsActivity.this, "请先同意电话权限后才能拨打电话！");
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }else{
                Log.i("正在申请权限","正在申请权限");
                //申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 111);
            }
        } else {
            // Already granted, so dial at once.
            dialCompanyPhone();
        }
    }
    /**
     * Builds a one-message popup that shows the chat refusal and the apply results; its confirm
     * button and backdrop both just dismiss it.
     */
    public final void initKnowPopup() {
        knowView = getLayoutInflater().inflate(R.layout.pw_know, null, false);
        knowPopup = new PopupWindow(knowView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        knowPopup.setFocusable(true);
        knowPopup.setOutsideTouchable(false);
        knowPopup.setBackgroundDrawable(new BitmapDrawable());

        knowTitleTv = (TextView) knowView.findViewById(R.id.pw_know_title_tv);
        knowConfirmTv = (TextView) knowView.findViewById(R.id.pw_know_confirm_tv);
        knowLl = (LinearLayout) knowView.findViewById(R.id.pw_know_ll);

        knowConfirmTv.setOnClickListener(knowListener);
        knowLl.setOnClickListener(knowListener);
    }


    /**
     * 初始化控件
     */
    public final void initViews22() {
        // Binds every view of the page, sets up the list adapters and footers, and attaches the
        // scroll listener that pages questions; onCreate calls it before anything can post to
        // messageHandler.
        titleLeftLl = (LinearLayout) findViewById(R.id.title_left_ll);
        favoriteIv = (ImageView) findViewById(R.id.enterprise_details_iv);
        shareIv = (ImageView) findViewById(R.id.enterprise_details_share_iv);
        detailsScrollView = (ScrollView) findViewById(R.id.enterprise_details_sc);
        headIv = (ImageViewPlus) findViewById(R.id.enterprise_details_head_iv);
        companyNameTv = (TextView) findViewById(R.id.enterprise_details_company_name_tv);
        companyTypeTv = (TextView) findViewById(R.id.enterprise_details_company_type_tv);
        companyNumberTv = (TextView) findViewById(R.id.enterprise_details_company_number_tv);
        companyCapitalTv = (TextView) findViewById(R.id.enterprise_details_company_capital_tv);
        companyNatureTv = (TextView) findViewById(R.id.enterprise_details_company_nature_tv);
        authenticationLl = (LinearLayout) findViewById(R.id.enterprise_details_hava_authentication_ll);
        baiduLl = (LinearLayout) findViewById(R.id.enterprise_details_baidu_ll);
        shieldingLl = (LinearLayout) findViewById(R.id.enterprise_details_shielding_ll);
        shieldingTv = (TextView) findViewById(R.id.enterprise_details_shielding_tv);
        tab1Ll = (LinearLayout) findViewById(R.id.enterprise_details_tab1_ll);
        tab1Tv = (TextView) findViewById(R.id.enterprise_details_tab1_tv);
        tab2Ll = (LinearLayout) findViewById(R.id.enterprise_details_tab2_ll);
        tab2Tv = (TextView) findViewById(R.id.enterprise_details_tab2_tv);
        positionCountTv = (TextView) findViewById(R.id.enterprise_details_tab2_tvs);
        tab3Ll = (LinearLayout) findViewById(R.id.enterprise_details_tab3_ll);
        tab3Tv = (TextView) findViewById(R.id.enterprise_details_tab3_tv);

        enterpriseLl = (LinearLayout) findViewById(R.id.enterprise_details_enterprise_ll);
        positionLl = (LinearLayout) findViewById(R.id.enterprise_details_position_ll);
        positionListView = (MyListView) findViewById(R.id.enterprise_details_position_lv);
        questionsLl = (LinearLayout) findViewById(R.id.enterprise_details_questions_ll);
        questionsTv = (TextView) findViewById(R.id.enterprise_details_questions_tv);
        questionsListView = (MyListView) findViewById(R.id.enterprise_details_questions_lv);

        bannerView= (ImageCycleView) findViewById(R.id.enterprise_details_icv);

        // The banner cycles on its own; images are supplied later by case 101.
        bannerView.setAuto(true); //自动轮播
        LinearLayout introduceLl = (LinearLayout) findViewById(R.id.enterprise_details_company_introduce_ll);

        introduceLls = (LinearLayout) findViewById(R.id.enterprise_details_company_introduce_lls);
        introduceTv= (CollapsibleTextView) findViewById(R.id.enterprise_details_company_introduce_tv);

        welfareLl = (LinearLayout) findViewById(R.id.enterprise_details_welfare_ll);
        welfareGridView = (MyGridView) findViewById(R.id.enterprise_details_welfare_gv);
        LinearLayout contactLl = (LinearLayout) findViewById(R.id.enterprise_details_contact_ll);
        contactTv = (TextView) findViewById(R.id.enterprise_details_contact_tv);
        contactPhoneTv = (TextView) findViewById(R.id.enterprise_details_contactphone_tv);
        contactPhonesTv = (TextView) findViewById(R.id.enterprise_details_contactphones_tv);
        showContactPhoneTv = (TextView) findViewById(R.id.enterprise_details_showcontactphone_tv);
        webTv = (TextView) findViewById(R.id.enterprise_details_web_tv);
        addressTv= (TextView) findViewById(R.id.enterprise_details_address_tv);
        bottomLl = (LinearLayout) findViewById(R.id.enterprise_details_bottom_ll);
        phoneLl = (LinearLayout) findViewById(R.id.enterprise_details_phone_ll);
        chatLl = (LinearLayout) findViewById(R.id.enterprise_details_chat_ll);
        quizLl = (LinearLayout) findViewById(R.id.enterprise_details_quiz_ll);
        
        enterpriseNohintLl = (LinearLayout) findViewById(R.id.enterprise_nohint_ll);
        companyNohintLl = (LinearLayout) findViewById(R.id.company_nohint_ll);
        positionNohintLl = (LinearLayout) findViewById(R.id.position_nohint_ll);
        questionsNohintLl = (LinearLayout) findViewById(R.id.questions_nohint_ll);
        TextView wendaTipsTv = (TextView) findViewById(R.id.enterprise_wenda_common_nohine_wtips_tv);
        wendaClickTv = (TextView) findViewById(R.id.enterprise_wenda_common_nohine_wclick_tv);

        // Both footers are inflated once and added or removed as paging state changes.
        bottomLoadView = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        bottomEndView = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
        
        // The activity itself handles these clicks and dispatches on view id in onClick.
        titleLeftLl.setOnClickListener(this);
        favoriteIv.setOnClickListener(this);
        baiduLl.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        tab1Ll.setOnClickListener(this);
        tab2Ll.setOnClickListener(this);
        tab3Ll.setOnClickListener(this);
        showContactPhoneTv.setOnClickListener(this);
        contactPhonesTv.setOnClickListener(this);
        phoneLl.setOnClickListener(this);
        chatLl.setOnClickListener(this);
        quizLl.setOnClickListener(this);
        shieldingLl.setOnClickListener(this);

        // Adapters start empty and are filled by handler cases 101, 3 and 9.
        welfareAdapter = new JobIntentionAdapter(this);
        welfareGridView.setAdapter(welfareAdapter);

        positionAdapter = new EnterpriseListAdapter(this);
        positionListView.setAdapter(positionAdapter);

        questionAdapter = new EnterpriseAnswersAdapter(this);
        questionsListView.setAdapter(questionAdapter);


        //ScrollView滑动监听
        detailsScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only drag moves are checked, so the next page loads while the user is still
                // dragging at the bottom.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // True only at the exact bottom, for example scrollY 1200 plus height 800
                    // against a content height of 2000.
                    if (v.getScrollY()+v.getHeight() == detailsScrollView.getChildAt(0).getMeasuredHeight()){
                        // Paging runs only on the active questions tab, before the list end is
                        // reached, and when no page is already loading.
                        if (questionsEnabledFlag2.equals("Y") && !noMoreQuestions && !loadingMore) {
                            questionsListView.addFooterView(bottomLoadView);
                            //加载更多
                            loadingMore = true;
                            reloadQuestions();
                        }
                    }
                }
                // Returning false lets the ScrollView still handle the touch and scroll.
                return false;
            }
        });
    }

    /**
     * Fetches the page at the current pageIndex; each call starts a new thread.
     */
    public final void reloadQuestions() {
        new Thread(questionListTask).start();
    }

    /**
     * 加载数据
     */
    public final void loadData() {
        // Details and jobs load on two threads at once; each success or failure case hides the
        // loading layout.
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(loadDetailsTask).start();
        new Thread(loadPositionsTask).start();
    }

    /**
     * Restarts the question list: removes the end footer, goes back to page 1, empties the adapter
     * and clears the end flag before fetching.
     */
    public final void refreshDetails() {
        questionsListView.removeFooterView(bottomEndView);
        pageIndex = 1;
        questionAdapter.clearItems();
        noMoreQuestions = false;
        questionAdapter.notifyDataSetInvalidated();
        reloadQuestions();
    }

    /**
     * Highlights the chosen tab and, for VIP companies, shows its panel; before details arrive it
     * only remembers the tab.
     */
    public final void selectTab(int tab) {
        if (companyInfo == null) {
            pendingTab = tab;
            return;
        }
        //设置默认值
        questionsEnabledFlag2 = "";
        // Removes every tab's highlight before the chosen one is marked.
        tab1Ll.setBackgroundResource(0);
        tab2Ll.setBackgroundResource(0);
        tab3Ll.setBackgroundResource(0);
        tab1Tv.setTextColor(getResources().getColor(R.color.common_three));
        tab2Tv.setTextColor(getResources().getColor(R.color.common_three));
        positionCountTv.setTextColor(getResources().getColor(R.color.common_three));
        tab3Tv.setTextColor(getResources().getColor(R.color.common_three));
        switch (tab) {
            case 1:
                // For non-VIP companies the panels stay as case 101 left them; only the highlight
                // changes.
                if (companyInfo.getVipstatus().length() > 0 && companyInfo.getVipstatus().equals("Y")) {
                    enterpriseLl.setVisibility(View.VISIBLE);
                    positionLl.setVisibility(View.GONE);
                    questionsLl.setVisibility(View.GONE);
                }
                tab1Ll.setBackgroundResource(R.drawable.common_theme_bottom_line);
                tab1Tv.setTextColor(getResources().getColor(R.color.common_tone));
                break;
            case 2:
                if (companyInfo.getVipstatus().length() > 0 && companyInfo.getVipstatus().equals("Y")) {
                    enterpriseLl.setVisibility(View.GONE);
                    positionLl.setVisibility(View.VISIBLE);
                    questionsLl.setVisibility(View.GONE);
                }
                tab2Ll.setBackgroundResource(R.drawable.common_theme_bottom_line);
                tab2Tv.setTextColor(getResources().getColor(R.color.common_tone));
                positionCountTv.setTextColor(getResources().getColor(R.color.common_tone));
                break;
            case 3:
                if (companyInfo.getVipstatus().length() > 0 && companyInfo.getVipstatus().equals("Y")) {
                    // The flag is set before refreshDetails so scroll paging works for the list
                    // being reloaded.
                    questionsEnabledFlag2 = "Y";
                    // Question count and first page load on separate threads.
                    new Thread(questionCountTask).start();
                    refreshDetails();
                    enterpriseLl.setVisibility(View.GONE);
                    positionLl.setVisibility(View.GONE);
                    questionsLl.setVisibility(View.VISIBLE);
                }
                tab3Ll.setBackgroundResource(R.drawable.common_theme_bottom_line);
                tab3Tv.setTextColor(getResources().getColor(R.color.common_tone));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.title_left_ll:
                finish();
                break;
            case R.id.enterprise_details_baidu_ll:
                // An empty map URL makes the tap do nothing.
                if (!baiduUrl.equals("")){
                    Uri uri = Uri.parse(baiduUrl); // 设置网址
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);//调用系统自带浏览器
                    browserIntent.setAction(Intent.ACTION_VIEW);//打开以网页
                    startActivity(browserIntent);
                }
                break;
            case R.id.enterprise_details_iv:
                // Logged out goes to login; only a job seeker (userType 1) may follow, and
                // enterprise users get a toast.
                if (AppSession.currentUser ==null){
                    intent = new Intent(EnterpriseDetailsActivity.this, LoginJobseekerActivity.class);
                    startActivity(intent);
                }else if (AppSession.userType == 1) {
                    // Disabled until followTask reports back through case 5, 6 or 100, so repeated
                    // taps cannot send overlapping requests.
                    favoriteIv.setEnabled(false);
                    new Thread(followTask).start();
                } else {
                    ToastUtil.show(EnterpriseDetailsActivity.this, "由于你是企业身份，所以无法关注该企业");
                }
                break;
            case R.id.enterprise_details_share_iv:
                sharePopup.showAtLocation(v, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case R.id.enterprise_details_tab1_ll:
                selectTab(1);
                break;
            case R.id.enterprise_details_tab2_ll:
                selectTab(2);
                break;
            case R.id.enterprise_details_tab3_ll:
                selectTab(3);
                break;
            case R.id.enterprise_details_phone_ll:
                // Enterprise users (userType 2) are refused before any other check.
                if (AppSession.currentUser !=null && AppSession.userType == 2) {
                    ToastUtil.show(this, "由于你是企业身份，所以无法拨打该企业电话");
                } else {
                    if (AppSession.currentUser ==null){
                        // Logged-out users with a company ID are sent to create a resume with an
                        // empty job ID.
                        if (!companyId.equals("")) {
                            Intent resumeIntent = new Intent(this, CreateWeiResumeActivity.class);
                            resumeIntent.putExtra("Id", "");
                            startActivity(resumeIntent);
                        }
                    }else if (companyInfo != null) {
                        // Phone hidden and no resume delivered yet: run the resume check, which
                        // leads to the job picker and applying.
                        if (AppSession.currentUser != null && AppSession.userType == 1 && companyInfo.getCopen().equals("N") && companyInfo.getIs_pdelivery().equals("N")) {
                            new Thread(resumeStatusTask).start();
                        }else if (AppSession.currentUser != null && AppSession.userType == 1 && companyInfo.getCopen().equals("Y") && companyInfo.getIs_pdelivery().equals("N")) {
                            ToastUtil.show(EnterpriseDetailsActivity.this, "投简历后显示，立即投递");
                        }else if (AppSession.currentUser != null && AppSession.userType == 1 && companyInfo.getCopen().equals("Y") && !companyInfo.getCpersontelphone().equals("") && companyInfo.getIs_pdelivery().equals("Y")) {
                            actionType = "拨打电话";
                            commonDialogBoxTv.setText("确定要拨打此企业电话吗？");
                            commonPopup.showAtLocation(v, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                    }
                }
                break;
            case R.id.enterprise_details_chat_ll:
                if (AppSession.currentUser == null) {
                    intent = new Intent(this, LoginJobseekerActivity.class);
                    startActivity(intent);
                } else if (AppSession.userType == 1) {
                    new Thread(chatCheckTask).start();
                } else {
                    ToastUtil.show(EnterpriseDetailsActivity.this, "由于你是企业身份，所以无法对该企业聊天");
                }
                break;
            case R.id.enterprise_details_quiz_ll:
                if (AppSession.currentUser ==null){
                    intent = new Intent(EnterpriseDetailsActivity.this, LoginJobseekerActivity.class);
                    startActivity(intent);
                }else if (AppSession.userType == 1) {
                    contentInputPopup.showAtLocation(v, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
                }else {
                    ToastUtil.show(EnterpriseDetailsActivity.this, "由于你是企业身份，所以无法对该企业进行提问");
                }
                break;
            // Unlike the phone row, logged-in job seekers always go to the resume check here
            // whatever copen says.
            case R.id.enterprise_details_showcontactphone_tv:
                if (AppSession.currentUser !=null && AppSession.userType == 2) {
                    ToastUtil.show(this, "由于你是企业身份，所以无法拨打该企业电话");
                } else {
                    if (AppSession.currentUser ==null){
                        if (!companyId.equals("")) {
                            Intent resumeIntent = new Intent(this, CreateWeiResumeActivity.class);
                            resumeIntent.putExtra("Id", "");
                            startActivity(resumeIntent);
                        }
                    }else {
                        new Thread(resumeStatusTask).start();
                    }
                }
                break;
            case R.id.enterprise_details_contactphones_tv:
                if (AppSession.currentUser !=null && AppSession.userType == 2) {
                    ToastUtil.show(this, "由于你是企业身份，所以无法拨打该企业电话");
                } else {
                    if (AppSession.currentUser ==null){
                        if (!companyId.equals("")) {
                            Intent resumeIntent = new Intent(this, CreateWeiResumeActivity.class);
                            resumeIntent.putExtra("Id", "");
                            startActivity(resumeIntent);
                        }
                    }else {
                        new Thread(resumeStatusTask).start();
                    }
                }
                break;
            case R.id.enterprise_details_shielding_ll:
                if (AppSession.currentUser == null) {
                    intent = new Intent(this, LoginJobseekerActivity.class);
                    startActivity(intent);
                } else if (AppSession.userType == 1) {
                    // With an empty is_blacklist neither option is offered, so the tap does
                    // nothing.
                    if (companyInfo != null && !companyInfo.getIs_blacklist().equals("")) {
                        if (companyInfo.getIs_blacklist().equals("Y")) {
                            actionType = "取消屏蔽企业";
                            commonDialogBoxTv.setText("确定要取消屏蔽该企业吗？");
                            commonPopup.showAtLocation(v, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                        } else {
                            actionType = "屏蔽企业";
                            commonDialogBoxTv.setText("确定要屏蔽该企业吗？\n确定后，您将无法查看到该企业信息。");
                            commonPopup.showAtLocation(v, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                    }
                } else {
                    ToastUtil.show(EnterpriseDetailsActivity.this, "由于你是企业身份，所以无法对该企业进行屏蔽");
                }
                break;
        }
    }

    /**
     * 事件处理器
     */
    public Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Any exception inside a case is logged and ends that message, leaving the remaining
            // steps of the case undone.
            try{
                switch (msg.what) {
                    // Job list JSON arrived: reset options, then build and show the job picker.
                    case 23:
                        jobOptions.clear();
                        showBankcardSelectPopup();
                        break;
                    case 3:
                        // Counts jobs in every group; groups of 3 and 2 show "(5)", and a count of
                        // 0 leaves the label as it was.
                        int count = 0;
                        for (int i=0;i<positionList.size();i++){
                            for (int j=0;j<positionList.get(i).getJob_list().size();j++){
                                count++;
                            }
                        }
                        Log.i("size", "" + count);
                        if (count!=0){
                            positionCountTv.setText("("+count+")"); //职位
                        }
                        positionAdapter.replaceEnterprises(positionList);
                        positionAdapter.notifyDataSetChanged();
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 4:
                        // No jobs or a failed load: show the empty hint only if the adapter has
                        // nothing from an earlier load.
                        if (positionAdapter == null || positionAdapter.getCount() == 0) {
                            positionNohintLl.setVisibility(View.VISIBLE);
                            tipsText.setText("该企业还没有发布招聘职位哦~");
                        } else {
                            positionNohintLl.setVisibility(View.GONE);
                        }
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    // Marks the question list complete so the scroll listener stops paging.
                    case 104:
                        questionsListView.addFooterView(bottomEndView);
                        noMoreQuestions = true;
                        break;

                    case 101:
                        //企业基本信息
                        baiduUrl = companyInfo.getBsearch();
                        companyNameTv.setText(companyInfo.getCtitle());
                        companyTypeTv.setText(companyInfo.getChysz());
                        // Empty or "0" headcount and capital both show as not filled.
                        if (!companyInfo.getCygrs().equals("") && !companyInfo.getCygrs().equals("0")) {
                            companyNumberTv.setText(companyInfo.getCygrs());
                        } else {
                            companyNumberTv.setText("未填写");
                        }
                        if (!companyInfo.getCmoney().equals("") && !companyInfo.getCmoney().equals("0")) {
                            companyCapitalTv.setText(companyInfo.getCmoney());
                        } else {
                            companyCapitalTv.setText("未填写");
                        }
                        companyNatureTv.setText(companyInfo.getCinfo5());
                        // Follow state sets both the icon and the action followTask will send
                        // next.
                        if (companyInfo.getIsActive().equals("Y")) {
                            followType = "cancel";
                            favoriteIv.setImageResource(R.drawable.common_loves);
                        } else {
                            followType = "attention";
                            favoriteIv.setImageResource(R.drawable.common_love);
                        }
                        // The verified badge needs both a card picture and a "Y" card status.
                        if (!companyInfo.getCcardpic().equals("") && companyInfo.getCcardstatus().equals("Y")) {
                            authenticationLl.setVisibility(View.VISIBLE);
                        }
                        // The block button follows is_blacklist; an empty value leaves it
                        // unchanged.
                        if (!companyInfo.getIs_blacklist().equals("")) {
                            if (companyInfo.getIs_blacklist().equals("Y")) {
                                shieldingLl.setBackgroundResource(R.drawable.common_corners_2_solid_common_b);
                                shieldingTv.setText("取消屏蔽");
                            } else {
                                shieldingLl.setBackgroundResource(R.drawable.common_corners_2_solid_common_tone);
                                shieldingTv.setText("屏蔽企业");
                            }

                        }
                        if (!companyInfo.getClogos().equals("")) {
                            GlideUtils.loadAvatar(EnterpriseDetailsActivity.this, companyInfo.getClogos(), headIv);
                        }

                        // Non-VIP companies hide the detail panel and the bottom actions and show
                        // the missing-info hint instead.
                        if (companyInfo.getVipstatus().equals("N")) {
                            enterpriseNohintLl.setVisibility(View.VISIBLE);
                            tipsText.setText("很抱歉，该企业信息不存在或被隐藏信息哦~");
                            enterpriseLl.setVisibility(View.GONE);
                            bottomLl.setVisibility(View.GONE);
                        } else {

                            if (!companyInfo.getLbpic().equals("")) {
                                List<String> topImageList = new ArrayList<>();
                                // Banner URLs are comma-separated, so "a.jpg,b.jpg" gives two
                                // slides; an empty value hides the banner.
                                String companyLbpiclist[] = companyInfo.getLbpic().split(",");
                                for (int i = 0; i < companyLbpiclist.length; i++) {
                                    topImageList.add(companyLbpiclist[i]);
                                }
                                bannerView.setImages(topImageList, imageCycleListener);
                                bannerView.startAutoPlay();
                            } else {
                                bannerView.setVisibility(View.GONE);
                            }

                            if (!companyInfo.getCview().equals("")) {
                                companyNohintLl.setVisibility(View.GONE);
                                introduceLls.setVisibility(View.VISIBLE);
                                introduceTv.setDescription(companyInfo.getCview(), TextView.BufferType.NORMAL);
                            } else {
                                companyNohintLl.setVisibility(View.VISIBLE);
                                tipsText.setText("该企业未添加相关的公司介绍哦~");
                                introduceLls.setVisibility(View.GONE);
                            }

                            if (!companyInfo.getFls().equals("")) {
                                welfareLl.setVisibility(View.VISIBLE);
                                // Benefits are split on a literal "|" (escaped because split takes
                                // a regex), so "五险|双休" becomes two grid items.
                                String[] welfareLists = companyInfo.getFls().split("\\|");


                                List<String> lists = new ArrayList<>();
                                for (int i = 0; i < welfareLists.length; i++) {
                                    lists.add(welfareLists[i]);
                                }
                                Log.i("保障福利",""+lists);
                                welfareAdapter.replaceItems(lists);
                                welfareAdapter.notifyDataSetChanged();
                            } else {
                                welfareLl.setVisibility(View.GONE);
                            }

                            contactTv.setText(companyInfo.getCperson());
                            // Contact row: with an open phone it says the number shows after
                            // applying, otherwise it asks for an online application.
                            if (companyInfo.getCopen().equals("Y")) {
                                contactPhoneTv.setText("投递后显示，");
                                showContactPhoneTv.setVisibility(View.VISIBLE);
                                showContactPhoneTv.setText("点击查看");
                            } else {
                                contactPhoneTv.setText("请网上");
                                contactPhonesTv.setVisibility(View.VISIBLE);
                                contactPhonesTv.setText("投递简历，");
                                showContactPhoneTv.setVisibility(View.VISIBLE);
                                showContactPhoneTv.setText("合则约见");
                                showContactPhoneTv.setTextColor(getResources().getColor(R.color.common_six));
                            }
                            // Open phone and resume delivered: the real number replaces the hint
                            // and the link is hidden.
                            if (companyInfo.getCopen().equals("Y") && companyInfo.getIs_pdelivery().equals("Y")) {
                                contactPhoneTv.setText(companyInfo.getCpersontelphone());
                                showContactPhoneTv.setVisibility(View.GONE);
                            }


                            if (companyInfo.getChost().equals("")) {
                                webTv.setText("暂无官网");
                            } else {
                                webTv.setText(companyInfo.getChost());
                            }

                            // The address may hold HTML markup, so it is rendered as styled text
                            // before the map link is added.
                            addressTv.setText(Html.fromHtml(companyInfo.getCaddress()));
                            SpannableString spannableString = new SpannableString("[查看位置]");
                            ClickableSpan clickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                Intent intent = new Intent(EnterpriseDetailsActivity.this, MyJobseekerLookCompanyAddressActivity.class);
                                intent.putExtra("company", companyInfo.getCtitle());
                                // Latitude comes from getCwd and longitude from getCjd.
                                intent.putExtra("latitude", companyInfo.getCwd());
                                intent.putExtra("longitude", companyInfo.getCjd());
                                startActivity(intent);
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    // Themed color with no underline, so the link looks like a
                                    // label.
                                    ds.setColor(getResources().getColor(R.color.common_tone));
                                    ds.setUnderlineText(false);
                                }
                            };
                            // The span covers the whole "[查看位置]" text, so any tap on it opens the
                            // map.
                            spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            addressTv.append(spannableString);

                            // Without LinkMovementMethod the TextView would not send taps to the
                            // ClickableSpan.
                            addressTv.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                        // Replays a tab tapped before details loaded; it runs after the panels are
                        // set so selectTab can override them.
                        if (pendingTab != 0) {
                            selectTab(pendingTab);
                            pendingTab = 0;
                        }

                        loadingLayout.setVisibility(View.GONE);
                        break;
                    // No network: undo the in-progress states (follow button, paging flag, load
                    // footer), then run on into case 102 to hide loading.
                    case 100:
                        ToastUtil.show(EnterpriseDetailsActivity.this, "网络不可用，请检查网络连接");
                        favoriteIv.setEnabled(true);
                        loadingMore = false;
                        questionsListView.removeFooterView(bottomLoadView);
                    case 102:
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 20:
                    case 24:
                        ToastUtil.show(EnterpriseDetailsActivity.this, "获取数据失败");
                        break;
                    // Follow changed: re-enable the button and reload details so the icon and
                    // followType flip.
                    case 5:

                        favoriteIv.setEnabled(true);
                        ToastUtil.show(EnterpriseDetailsActivity.this, followResult.getMsg());
                        new Thread(loadDetailsTask).start();
                        break;
                    case 6:
                        favoriteIv.setEnabled(true);
                        ToastUtil.show(EnterpriseDetailsActivity.this, followResult != null ? followResult.getMsg() : "操作失败");
                        break;
                    case 7:
                        // The count arrives in the result's message field.
                        questionsTv.setText("共有" + questionCountResult.getMsg() + "条提问");
                        break;
                    case 8:
                        questionsTv.setText("共有0条提问");
                        break;
                    // A page of questions arrived: append it and end the loading state.
                    case 9:
                        questionsNohintLl.setVisibility(View.GONE);
                        questionsListView.setVisibility(View.VISIBLE);
                        questionAdapter.addItems(questionList);
                        questionAdapter.notifyDataSetChanged();
                        loadingMore = false;
                        questionsListView.removeFooterView(bottomLoadView);

                        break;
                    case 10:
                        // Empty or failed page: the empty hint and its ask button show only when
                        // no questions are listed at all.
                        if (questionAdapter.getCount() == 0) {
                            Log.i("getCount", questionAdapter.getCount() + "");
                            questionsNohintLl.setVisibility(View.VISIBLE);
                            questionsListView.setVisibility(View.GONE);
                            wendaClickTv.setOnClickListener(askQuestionListener);
                        } else {
                            questionsNohintLl.setVisibility(View.GONE);
                        }
                        loadingMore = false;
                        questionsListView.removeFooterView(bottomLoadView);
                        break;
                    case 11:
                        ToastUtil.show(EnterpriseDetailsActivity.this, "提问成功");
                        // After a successful question the list is refreshed only when the
                        // questions tab is active.
                        if (questionsEnabledFlag2.equals("Y")) {
                            new Thread(questionCountTask).start();
                            new Thread(questionListTask).start();
                        }
                        break;
                    case 12:
                        ToastUtil.show(EnterpriseDetailsActivity.this, askResult != null ? askResult.getMsg() : "提问失败");
                        break;
                    case 13:
                        // Chat is allowed: open the chat screen with this company, no job ID, and
                        // a marker for where it was opened from.
                        Intent intent = new Intent(EnterpriseDetailsActivity.this, ChatJobseekerActivity.class);
                        intent.putExtra("title", companyInfo.getCtitle());
                        intent.putExtra("id", companyInfo.getId());
                        intent.putExtra("jid", "");
                        intent.putExtra("isSendPosition", "企业详情进入");
                        startActivity(intent);
                        break;
                    case 14:
                        // Chat refused: the server's reason, or a default if the check threw
                        // before a result was stored.
                        knowTitleTv.setText(chatCheckResult != null ? chatCheckResult.getMsg() : "暂时无法聊天，请稍后重试");
                        knowPopup.showAtLocation(titleLeftLl, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        break;
                    // Unblocked: update the button at once, then reload details for the server's
                    // state.
                    case 15:
                        ToastUtil.show(EnterpriseDetailsActivity.this, "取消成功");
                        shieldingLl.setBackgroundResource(R.drawable.common_corners_2_solid_common_tone);
                        shieldingTv.setText("屏蔽企业");
                        actionType = "";
                        new Thread(loadDetailsTask).start();
                        break;
                    case 16:
                        ToastUtil.show(EnterpriseDetailsActivity.this, "取消失败");
                        actionType = "";
                        break;
                    case 17:
                        // Blocked: same pattern as 15 with the opposite button state.
                        ToastUtil.show(EnterpriseDetailsActivity.this, "屏蔽成功");
                        shieldingLl.setBackgroundResource(R.drawable.common_corners_2_solid_common_b);
                        shieldingTv.setText("取消屏蔽");
                        actionType = "";
                        new Thread(loadDetailsTask).start();
                        break;
                    case 18:
                        ToastUtil.show(EnterpriseDetailsActivity.this, blockStatus);
                        actionType = "";
                        break;
                    case 19:
                        //获取简历状态
                        switch (resumeStatusResult.getSuccess()) {
                            case "Y":
                                bankcardAction = "获取职位";
                                new Thread(loadJobListTask).start();
                                break;
                            case "N":
                                String[] resumeLists = resumeStatusResult.getMsg().split("\\|");
                                // "无简历" as the first part still loads the jobs, so confirm can
                                // open the resume editor for the chosen job.
                                if (resumeLists[0] != null && resumeLists[0].equals("无简历")) {
                                    bankcardAction = "无简历";
                                    new Thread(loadJobListTask).start();
                                } else if (resumeLists[0] != null && resumeLists[1] != null) {
                                    Log.i("1111","11111");
                                    // Any other two-part reason shows the audit popup.
                                    auditPopup.showAtLocation(titleLeftLl, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                }
                                break;
                        }
                        break;
                    case 21:
                        // The apply message is "|"-separated; a non-empty first part is shown as
                        // the result.
                        String[] applyLists = applyResult.getMsg().split("\\|");
                        if (applyLists[0] != null && !applyLists[0].equals("")) {
                            knowTitleTv.setText(applyLists[0]);
                            knowPopup.showAtLocation(titleLeftLl, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                        } else if (applyLists[1] != null && applyLists[1] != null) {
                            knowTitleTv.setText(applyLists[0]+applyLists[1]);
                            knowPopup.showAtLocation(titleLeftLl, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        // Details are reloaded after applying so is_pdelivery, and with it the
                        // phone display, update.
                        new Thread(loadDetailsTask).start();
                        break;
                    case 22:
                        // Apply failed: the server's message, or a default when the request threw
                        // before a result was stored.
                        knowTitleTv.setText(applyResult != null ? applyResult.getMsg() : "申请职位失败，请稍后重试");
                        knowPopup.showAtLocation(titleLeftLl, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        break;
                }
            }catch (Exception e){
                Log.i("Exception", "handleMessage: "+ e.toString());
            }
        }
    };

    /**
     * 点击提问监听器
     */
    public View.OnClickListener askQuestionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (AppSession.currentUser == null) {
                Intent intent = new Intent(EnterpriseDetailsActivity.this, LoginJobseekerActivity.class);
                startActivity(intent);
            } else if (AppSession.userType == 1) {
                contentInputPopup.showAtLocation(v, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                ToastUtil.show(EnterpriseDetailsActivity.this, "由于你是企业身份，所以无法对该企业进行提问");
            }
        }
    };



    /**
     * 加载轮播图监听器
     */
    public ImageCycleView.ImageLoader imageCycleListener = new ImageCycleView.ImageLoader() {
        @Override
        public void loadImage(String url, ImageView view) {
            GlideUtils.loadAvatar(EnterpriseDetailsActivity.this, url, view);
        }

        @Override
        public void onItemClick(String url, int position, View view) {

        }
    };

    /**
     * 分享处理点击回调事件
     */
    public View.OnClickListener sharePopupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_share_bg_ll:
                case R.id.pw_share_sing_ll:
                case R.id.pw_share_qq_ll:
                case R.id.pw_share_qqzone_ll:
                case R.id.pw_share_tengxun_ll:
                    sharePopup.dismiss();
                    break;
                case R.id.pw_share_wexin_friends_ll:
                    sharePopup.dismiss();
                    // A friend share needs a company title, which the share message uses; the
                    // timeline entry has no such check.
                    if (!companyInfo.getCtitle().equals("")) {
                        shareToWechatFriends();
                    }
                    break;
                case R.id.pw_share_wexin_ll:
                    sharePopup.dismiss();
                    shareToWechatTimeline();
                    break;
            }
        }
    };
    //公共监听器
    public View.OnClickListener commonDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_common_ll:
                case R.id.pw_common_dialog_box_cancel_tv:
                    commonPopup.dismiss();
                    break;
                case R.id.pw_common_dialog_box_confirm_tv:
                    switch (actionType) {
                        case "屏蔽企业":
                            new Thread(blockTask).start();
                            commonPopup.dismiss();
                            break;
                        case "取消屏蔽企业":
                            new Thread(unblockTask).start();
                            commonPopup.dismiss();
                            break;
                        case "拨打电话":
                            // Dialing goes through the permission check, which may first ask for
                            // CALL_PHONE.
                            dialPhoneWithPermission();
                            commonPopup.dismiss();
                            break;
                        default:
                            commonPopup.dismiss();
                    }
                    break;
            }
        }
    };
    /**
     * 提问监听器
     */
    public View.OnClickListener contentInputListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_content_input_cancel_tv:
                case R.id.pw_content_input_ll:
                    contentInputPopup.dismiss();
                    // Cancel or backdrop drops the draft so the next open starts empty.
                    contentInputEt.setText("");
                    break;
                case R.id.pw_content_input_confirm_tv:
                    // Trimmed first, so whitespace-only input counts as empty and is refused.
                    questionText = contentInputEt.getText().toString().trim();
                    if (questionText.equals("")) {
                        ToastUtil.show(EnterpriseDetailsActivity.this, "请输入您对该职位的疑问");
                    } else {
                        // The text is already saved in questionText, so the field can be cleared
                        // while the request runs.
                        new Thread(askCompanyTask).start();
                        contentInputEt.setText("");
                        contentInputPopup.dismiss();
                    }
                    break;
            }
        }
    };
    /**
     * 审核弹窗监听器
     */
    public View.OnClickListener auditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_common_tv:
                    Intent intent = new Intent(EnterpriseDetailsActivity.this, SelfhelpauditActivity.class);
                    startActivity(intent);
                    auditPopup.dismiss();
                    break;
                case R.id.pw_common_ll:
                case R.id.pw_common_tvs:
                    auditPopup.dismiss();
                    break;
            }
        }
    };
    /**
     * Both the confirm button and the backdrop just dismiss the message popup.
     */
    public View.OnClickListener knowListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_know_ll:
                case R.id.pw_know_confirm_tv:
                    knowPopup.dismiss();
                    break;
            }
        }
    };
    /**
     * 职位选择弹窗监听器
     */
    public View.OnClickListener bankcardListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_bankcard_cancel_tv:
                    bankcardPopup.dismiss();
                    break;
                case R.id.pw_bankcard_confrim_tv:
                    Log.i("selectType", bankcardAction);
                    // No resume: open the editor with the chosen job's ID.
                    if (bankcardAction.equals("无简历")) {
                        Intent intent = new Intent(EnterpriseDetailsActivity.this, CreateWeiResumeActivity.class);
                        intent.putExtra("Id", selectedJobId);
                        startActivity(intent);
                    } else if (bankcardAction.equals("获取职位")) {
                        // An empty job ID means no option was ever set, so no apply request is
                        // sent.
                        if (!selectedJobId.equals("")) {
                            new Thread(applyPositionTask).start();
                        } else {
                            ToastUtil.show(EnterpriseDetailsActivity.this, "获取不到数据");
                        }
                    }
                    bankcardPopup.dismiss();
                    break;
            }
        }
    };

    /**
     * 加载详情的线程
     */
    public Runnable loadDetailsTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(EnterpriseDetailsActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                    return;
                }
                companyInfo = apiService.getEnterpriseDetails(companyId);
                if (companyInfo != null) {
                    messageHandler.sendEmptyMessage(101);
                } else {
                    messageHandler.sendEmptyMessage(102);
                }
            } catch (Exception ex) {
                Log.v("企业详情信息", ex.toString());
                messageHandler.sendEmptyMessage(102);
            }
        }
    };

    /**
     * 加载职位列表的线程
     */
    public Runnable loadPositionsTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(EnterpriseDetailsActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                    return;
                }
                positionList = apiService.getEnterpriseJobs(companyId);
                if (positionList != null && !positionList.isEmpty()) {
                    messageHandler.sendEmptyMessage(3);
                } else {
                    messageHandler.sendEmptyMessage(4);
                }
            } catch (Exception ex) {
                Log.v("获取职位列表", ex.toString());
                messageHandler.sendEmptyMessage(4);
            }
        }
    };
    /**
     * 获得职位的线程
     */
    public Runnable loadJobListTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(EnterpriseDetailsActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                    return;
                }
                jobListJson = apiService.fetchPositionDetail(companyId);
                if (jobListJson!= null) {
                    messageHandler.sendEmptyMessage(23);
                } else {
                    messageHandler.sendEmptyMessage(24);
                }
            } catch (Exception ex) {
                Log.v("获取职位列表", ex.toString());
                messageHandler.sendEmptyMessage(24);
            }
        }
    };

    /**
     * 关注和取消关注的线程
     */
    public Runnable followTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(EnterpriseDetailsActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                    return;
                }
                Log.i("type", followType+"...");
                Log.i("ID", companyId+"...");
                followResult = apiService.followCompany(followType, companyId);
                if (followResult != null && followResult.getSuccess().equals("Y")) {
                    messageHandler.sendEmptyMessage(5);
                } else {
                    messageHandler.sendEmptyMessage(6);
                }
            } catch (Exception ex) {
                Log.v("关注或者取消关注", ex.toString());
                messageHandler.sendEmptyMessage(6);
            }
        }
    };

    /**
     * 获取简历状态的线程
     */
    public Runnable resumeStatusTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(EnterpriseDetailsActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                    return;
                }
                resumeStatusResult = apiService.getResumeStatus();
                if (resumeStatusResult != null) {
                    messageHandler.sendEmptyMessage(19);
                } else {
                    messageHandler.sendEmptyMessage(20);
                }
            } catch (Exception ex) {
                Log.v("获取简历状态", ex.toString());
                messageHandler.sendEmptyMessage(20);
            }
        }
    };
    /**
     * 企业问答数量
     */
    public Runnable questionCountTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(EnterpriseDetailsActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                    return;
                }
                questionCountResult = apiService.getQaCount(companyId);
                if (questionCountResult != null && questionCountResult.getSuccess().equals("Y")) {
                    messageHandler.sendEmptyMessage(7);
                } else {
                    messageHandler.sendEmptyMessage(8);
                }
            } catch (Exception ex) {
                Log.v("企业问答数量", ex.toString());
                messageHandler.sendEmptyMessage(8);
            }
        }
    };
    //企业问题列表
    public Runnable questionListTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(EnterpriseDetailsActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                    return;
                }
                questionList = apiService.getAnswersList(companyId, pageIndex, pageSize);

                if (questionList != null && !questionList.isEmpty()) {
                    messageHandler.sendEmptyMessage(9);
                    // With pageSize 8, a page of 8 moves pageIndex to the next page, while a page
                    // of 5 posts 104 and leaves it unchanged.
                    if (questionList.size() < pageSize) {
                        messageHandler.sendEmptyMessage(104);
                    } else {
                        pageIndex += 1;
                    }
                } else {
                    messageHandler.sendEmptyMessage(10);
                }
            } catch (Exception ex) {
                Log.v("企业问题列表", ex.toString());
                messageHandler.sendEmptyMessage(10);
            }
        }
    };

    /**
     * 提问企业
     */
    public Runnable askCompanyTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(EnterpriseDetailsActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                    return;
                }
                Log.i("ID", companyId);
                askResult = apiService.forwardToHr(companyId, questionText);
                if (askResult != null && askResult.getSuccess().equals("Y")) {
                    messageHandler.sendEmptyMessage(11);
                } else {
                    messageHandler.sendEmptyMessage(12);
                }
            } catch (Exception ex) {
                Log.v("提问企业", ex.toString());
                messageHandler.sendEmptyMessage(12);
            }
        }
    };
    /**
     * 判断该求职者可否和该企业聊天
     */
    public Runnable chatCheckTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(EnterpriseDetailsActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                    return;
                }
                // If the result or companyInfo is null, the call throws and the catch posts 14,
                // which then shows the default message.
                chatCheckResult = apiService.checkChatAvailable(companyInfo.getId());
                if (chatCheckResult.getSuccess().equals("Y")) {
                    messageHandler.sendEmptyMessage(13);
                } else {
                    messageHandler.sendEmptyMessage(14);
                }
            } catch (Exception ex) {
                Log.v("求职是否可以和企业聊天", ex.toString());
                messageHandler.sendEmptyMessage(14);
            }
        }
    };

    /**
     * 取消屏蔽该企业
     */
    public Runnable unblockTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(EnterpriseDetailsActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                    return;
                }
                Log.i("ID", companyId);
                if (apiService.unblockEnterprise(companyId)) {
                    messageHandler.sendEmptyMessage(15);
                } else {
                    messageHandler.sendEmptyMessage(16);
                }
            } catch (Exception ex) {
                Log.v("取消屏蔽企业", ex.toString());
                messageHandler.sendEmptyMessage(16);
            }
        }
    };

    /**
     * 屏蔽该企业
     */
    public Runnable blockTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(EnterpriseDetailsActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                    return;
                }
                blockStatus = apiService.blockEnterprise(companyId);
                if (blockStatus != null && blockStatus.equals("Y")) {
                    messageHandler.sendEmptyMessage(17);
                } else {
                    messageHandler.sendEmptyMessage(18);
                }
            } catch (Exception ex) {
                Log.v("屏蔽企业", ex.toString());
                messageHandler.sendEmptyMessage(18);
            }
        }
    };

    /**
     * 申请职位
     */
    public Runnable applyPositionTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(EnterpriseDetailsActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                    return;
                }
                applyResult = apiService.applyPosition(selectedJobId, companyId);
                if (applyResult != null && applyResult.getSuccess().equals("Y")) {
                    messageHandler.sendEmptyMessage(21);
                } else {
                    messageHandler.sendEmptyMessage(22);
                }
            } catch (Exception ex) {
                Log.v("申请职位", ex.toString());
                messageHandler.sendEmptyMessage(22);
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_details);
        //获取ID
        companyId = getIntent().getStringExtra("ID");
        Log.i("ID", companyId);

        apiService = new RecruitApi2();
        new RecruitApi();

        // Views are bound before loadData, since the handler cases write to them as soon as
        // results arrive.
        initViews22();


        initBaseViews();

        // Popups are built before any click or handler case can show them.
        initSharePopup();
        initCommonPopup();
        initAuditPopup();
        initContentInputPopup();
        initKnowPopup();

        // Started last, after everything the result cases touch is in place.
        loadData();

        //微信关联APP
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    //响应权限授予结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Matches the request code used in dialPhoneWithPermission.
        if (requestCode == 111) {
            // An interrupted request gives empty results, so length is checked before reading the
            // first entry.
            if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                dialCompanyPhone();
                Log.i("申请成功","申请成功");
            } else {
                // Permission Denied
                ToastUtil.show(EnterpriseDetailsActivity.this, "您当前拒绝了电话权限，请先同意电话权限后才能拨打电话！");
            }
        }
    }
}
