/*
 * Runs a one-to-one chat screen in which background Runnables call RecruitApi2 and report back by
 * posting integer codes to messageHandler, which updates the adapters and views on the main
 * thread. The Runnables load history pages, poll for new messages, fetch typeahead suggestions and
 * send text, resume or position messages. Results pass through shared fields (chatList,
 * realtimeList, openPositions, positionJson and others) that a worker writes just before posting
 * its code and the handler reads afterwards. onCreate must read the intent extras and create
 * apiService before it builds the views and starts the first reload. The first history page starts
 * a three-second Timer whose ticks each spawn a realtime fetch. History is paged backwards through
 * the pkid cursor, and a refresh broadcast or a newly chosen position clears that cursor and
 * reloads from the newest page.
 */
package com.quanolin.zpy.activity;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.AppSession;
import app.adapter.ChatAdapter;
import app.adapter.ChatJobseekerAdapter2;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.quanolin.zpy.R;
import com.quanolin.zpy.model.InfoNoticeInfo;
import com.quanolin.zpy.model.ChatPositionSiluaoInfo;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseTextInfo;
import com.quanolin.zpy.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会话聊天页面
 */
public class ChatJobseekerActivity extends PopupMenuActivity implements View.OnClickListener {
    /**
     * All of these views are bound in initContentViews, except dialogText, cancelView, confirmView
     * and popupLayout, which initPopup binds; each stays null until onCreate has called those
     * methods.
     */
    public LinearLayout leftLayout, chatLayout, shipinLayout, popupLayout;
    public TextView sendResumeView, sendButton, switchView, cancelView, confirmView, titleView, dialogText, reportView, pnameView;
    public ClearEditText inputEdit;//发送的消息内容
    public ListView chatListView, textListView;
    public ImageView voiceIcon;

    /**
     * chatAdapter receives messageHandler when it is built in initContentViews; textAdapter holds
     * only the suggestion strings shown in textListView.
     */
    public ChatJobseekerAdapter2 chatAdapter;
    public ChatAdapter textAdapter;
    /**
     * chatList holds the last history page fetched by chatLoader and realtimeList the last batch
     * fetched by realtimeLoader; a worker thread replaces each one wholesale just before it posts
     * its code.
     */
    public List<InfoNoticeInfo> chatList, realtimeList;
    /**
     * positionList comes from getChatPositions(jid) and feeds case 8; openPositions comes from
     * getPrivatePositions(userId) and feeds case 12 and the picker.
     */
    public List<ChatPositionSiluaoInfo> positionList, openPositions;
    public List<EnterpriseTextInfo> enterpriseTexts;
    /**
     * Scratch buffer used only by case 10, which fills it, copies it into textAdapter and then
     * empties it again.
     */
    public List<String> textNames = new ArrayList<>();
    /**
     * Filled in case 3 from the resume-send response; only element 0 is read.
     */
    public List<InfoNoticeInfo> resumeList;

    public View popupView;
    public PopupWindow dialogPopup;
    /**
     * Stays null until the first history page arrives or a video call starts, and onResume
     * restarts polling only when it is non-null.
     */
    public Timer refreshTimer = null;
    /**
     * Each is null when its send threw or returned nothing, and the failure toasts then fall back
     * to a fixed text.
     */
    public CommonJsonResult messageResult, sendResumeResult;

    /**
     * searchText is the input text as of the latest edit, read later by enterpriseTextLoader;
     * inputText is the text that textSender sends and that case 1 echoes.
     */
    public String searchText = "", inputText = "";
    /**
     * noMoreData stops scroll paging once a short or empty page arrives; loadingMore blocks
     * overlapping page loads; atTop records whether row 0 is visible.
     */
    public boolean noMoreData, loadingMore, atTop;
    /**
     * Page size sent with each history request; for example, a page of 5 items (fewer than 8) also
     * posts code 104, which marks the end of history.
     */
    public int pageSize = 8;
    /**
     * History cursor: empty asks for the newest page, and after each page it holds the first
     * item's pkid, which the next, older request uses.
     */
    public String pkid = "";
    /**
     * Tracks whether shipinLayout is shown, toggled by the voice icon.
     */
    public boolean shipinOpened = false;
    /**
     * Read only by the watcher that swaps the voice icon and the send button.
     */
    public String searchInput = "";
    public Gson gson = new Gson();
    public RecruitApi2 apiService;
    /**
     * Set to "Y" by the switch button so that case 12 opens the picker; it is never reset, so
     * every later case 12 also opens the picker.
     */
    public String switchMode = "";
    /**
     * Taken from the "id" extra, and used as the conversation partner in every API call and as the
     * target of video calls and reports.
     */
    public String userId = "";
    public String titleText = "";
    public RefreshReceiver refreshReceiver;
    /**
     * Taken from the "jid" extra, then replaced by the picker selection or by the value returned
     * to onActivityResult; positionSender sends whatever value it holds when it runs.
     */
    public String jid = "";
    /**
     * Taken from the "isSendPosition" extra; the code compares it with "N" in case 8 and with
     * "企业详情进入" in onCreate and case 12.
     */
    public String sendPositionFlag = "";

    /**
     * Created on the thread that builds the activity, so handleMessage runs on the main thread and
     * every view update goes through here. The outer catch logs any JSON error, null field or
     * empty list, and the screen then keeps its previous state for that message.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
//发送资讯消息成功
                    case 1:
                        // Case 1 echoes the sent text locally rather than using the server
                        // response, taking the time from AppSession.messageTime. It re-enables the
                        // send button that was disabled at send time, and clearing the input here
                        // fires the suggestion watcher with empty text, so no new fetch starts.
                        textListView.setVisibility(View.GONE);
                        sendButton.setEnabled(true);
                        inputEdit.setText("");
                        InfoNoticeInfo textMessage = new InfoNoticeInfo();
                        textMessage.setSuser_type("P");
                        textMessage.setScontent_type("文本");
                        textMessage.setScontent(inputText);
                        textMessage.setDcreate_date(AppSession.messageTime);
                        textMessage.setPlogo(AppSession.userInfo.getPicon());
                        textMessage.setIsread("N");
                        // Locally sent messages are added as "未读"; text messages pass an empty
                        // third argument, while position cards pass "userId,positionId".
                        chatAdapter.addItem(textMessage, "未读", "");
                        chatAdapter.notifyDataSetChanged();
                        // Moves the list to its last row, index count - 1, so the new message is
                        // visible.
                        chatListView.setSelection(chatAdapter.getCount() - 1);
                        break;
//发送资讯消息失败
                    case 2:
                        textListView.setVisibility(View.GONE);
                        sendButton.setEnabled(true);
                        inputEdit.setText("");
                        // Case 2 clears the input just as a success does, so the failed text is
                        // not kept for a retry.
                        ToastUtil.show(ChatJobseekerActivity.this, messageResult != null ? messageResult.getMsg() : "发送失败");
                        break;
//发送简历成功
                    case 3:
                        // The response content is parsed as a JSON list and only its first entry
                        // builds the resume card; an empty list throws here and the outer catch
                        // swallows it.
                        resumeList = gson.fromJson(sendResumeResult.getContent(), new TypeToken<List<InfoNoticeInfo>>() {
                        }.getType());
                        InfoNoticeInfo resumeMessage = new InfoNoticeInfo();
                        resumeMessage.setScontent_type("简历");
                        resumeMessage.setDcreate_date(AppSession.messageTime);
                        resumeMessage.setScontent(resumeList.get(0).getJid());
                        resumeMessage.setPlogo(AppSession.userInfo.getPicon());
                        resumeMessage.setPname(resumeList.get(0).getPname());
                        resumeMessage.setPsex(resumeList.get(0).getPsex());
                        resumeMessage.setPmoney(resumeList.get(0).getPmoney());
                        resumeMessage.setInfos(resumeList.get(0).getInfos());
                        resumeMessage.setJobtype(resumeList.get(0).getJobtype());
                        resumeMessage.setSuser_type("P");

                        chatAdapter.addItem(resumeMessage, "未读", "");
                        chatAdapter.notifyDataSetChanged();
                        chatListView.setSelection(chatAdapter.getCount() - 1);
                        break;
//发送简历失败
                    case 4:
                        // Posted when the server answer is not "Y" or the call threw.
                        ToastUtil.show(ChatJobseekerActivity.this, sendResumeResult != null ? sendResumeResult.getMsg() : "发送失败");
                        break;
//获取实时消息成功
                    case 5:
                        // Polled messages are added as "已读", in contrast with the "未读" items the
                        // user sends, and the list then scrolls to the bottom.
                        chatAdapter.appendItems(realtimeList, "已读");
                        chatAdapter.notifyDataSetChanged();
                        chatListView.setSelection(chatAdapter.getCount() - 1);
                        break;
//获取实时消息成功-刷新
                    case 7:
                        // Case 7 comes from the timer every three seconds and starts a new thread
                        // for each tick, whether or not the previous fetch has finished.
                        Log.i("获取", "获取成功刷新实时");
                        new Thread(realtimeLoader).start();
                        break;
//获取到聊天定位消息成功
                    case 8:
                        // The position card appears only when a jid was given and the flag is "N";
                        // in every case the loading overlay is hidden below.
                        if (!jid.equals("") && sendPositionFlag.equals("N")) {
                            chatLayout.setVisibility(View.VISIBLE);
                            // Wraps the job title in literal quotes; for example, a title T is
                            // shown as "T" with the quote marks.
                            pnameView.setText("\"" + positionList.get(0).getCjob() + "\"");
                            InfoNoticeInfo positionMessage = new InfoNoticeInfo();
                            positionMessage.setScontent_type("发送职位");
                            positionMessage.setDcreate_date(AppSession.positionTime);
                            positionMessage.setScontent("");
                            positionMessage.setPlogo("");
                            positionMessage.setPname("");
                            positionMessage.setIsread("");
                            positionMessage.setPsex("");
                            positionMessage.setPmoney("");
                            positionMessage.setInfos("");
                            positionMessage.setJobtype("");
                            positionMessage.setSuser_type("P");
                            positionMessage.setCjob(positionList.get(0).getCjob());
                            positionMessage.setCcount(positionList.get(0).getCcount());
                            positionMessage.setCmoney(positionList.get(0).getCmoney());
                            positionMessage.setCjobinfos(positionList.get(0).getCjobinfos());
                            // The third argument joins the partner id and the position id with a
                            // comma, for example "12,34".
                            chatAdapter.addItem(positionMessage, "未读", userId + "," + positionList.get(0).getId());
                            chatAdapter.notifyDataSetChanged();
                            chatListView.setSelection(chatAdapter.getCount() - 1);
                        }
                        // The overlay shown in onCreate is hidden by whichever of cases 8, 9, 12,
                        // 13, 101 or 102 arrives first.
                        loadingLayout.setVisibility(View.GONE);
                        break;
//未获取到聊天定位消息
                    case 9:
                        loadingLayout.setVisibility(View.GONE);
                        break;
//获取联想信息成功
                    case 10:
                        for (int i = 0; i < enterpriseTexts.size(); i++) {
                            textNames.add(enterpriseTexts.get(i).getScontent());
                        }
                        textAdapter.clearItems();
                        textAdapter.addItems(textNames);
                        textAdapter.notifyDataSetChanged();
                        textNames.clear();
                        textListView.setVisibility(View.VISIBLE);
                        break;
//获取联想信息失败
                    case 11:
                        textListView.setVisibility(View.GONE);
                        break;
//取得私聊职位成功
                    case 12:
                        // Case 12 serves two callers: the switch button (switchMode "Y") gets the
                        // picker, and a start from the enterprise-detail flag gets a company card
                        // for the first open position.
                        if (switchMode.equals("Y")) {
                            showPositionPicker();
                        } else {
                            if (sendPositionFlag.equals("企业详情进入")) {
                                Log.i("企业详情进入-------", "企业详情进入");
                                InfoNoticeInfo companyMessage = new InfoNoticeInfo();
                                companyMessage.setScontent_type("企业详情进入");
                                companyMessage.setDcreate_date(AppSession.positionTime);
                                companyMessage.setScontent("");
                                companyMessage.setPlogo("");
                                companyMessage.setPname("");
                                companyMessage.setIsread("");
                                companyMessage.setPsex("");
                                companyMessage.setPmoney("");
                                companyMessage.setCid(userId);
                                // The infos field carries the number of open positions as a
                                // string; for example, 3 positions give "3", while the card shows
                                // only position 0.
                                companyMessage.setInfos(String.valueOf(openPositions.size()));
                                companyMessage.setJobtype("");
                                companyMessage.setSuser_type("P");
                                companyMessage.setCjob(openPositions.get(0).getCjob());
                                companyMessage.setCcount(openPositions.get(0).getCcount());
                                companyMessage.setCmoney(openPositions.get(0).getCmoney());
                                companyMessage.setCjobinfos(openPositions.get(0).getCjobinfos());
                                chatAdapter.addItem(companyMessage, "未读", userId + "," + openPositions.get(0).getId());
                                chatAdapter.notifyDataSetChanged();
                                chatListView.setSelection(chatAdapter.getCount() - 1);
                            }
                        }
                        // Hidden in both branches, including when the card is skipped.
                        loadingLayout.setVisibility(View.GONE);
                        break;
//取得私聊职位失败
                    case 13:
                        loadingLayout.setVisibility(View.GONE);
                        break;
//发送职位返回结果
                    case 14:
                        // Case 14 parses the raw positionJson string, expecting "success", "time"
                        // and a "content" array whose first object has id, cjob, ccount, cmoney
                        // and cjobinfos. A missing key throws JSONException, which is logged with
                        // no toast.
                        JSONObject positionResult = new JSONObject(positionJson);
                        if (positionResult.getString("success").equals("Y")) {
                            String time = positionResult.getString("time");
                            JSONArray contentJsonArray = positionResult.getJSONArray("content");

                            // This local jid hides the field, so the field keeps the value
                            // positionSender sent.
                            String jid = String.valueOf(contentJsonArray.getJSONObject(0).getString("id"));

                            String cjob = String.valueOf(contentJsonArray.getJSONObject(0).getString("cjob"));
                            String ccount = String.valueOf(contentJsonArray.getJSONObject(0).getString("ccount"));
                            String cmoney = String.valueOf(contentJsonArray.getJSONObject(0).getString("cmoney"));
                            String cjobinfos = String.valueOf(contentJsonArray.getJSONObject(0).getString("cjobinfos"));
                            String cid = userId;

                            Log.v("time", time);
                            Log.v("id", jid);
                            Log.v("cjob", cjob);
                            Log.v("ccount", ccount);
                            Log.v("cmoney", cmoney);
                            Log.v("cjobinfos", cjobinfos);
                            InfoNoticeInfo info = new InfoNoticeInfo();
                            info.setSuser_type("P");
                            info.setDcreate_date(time);
                            info.setScontent_type("职位");
                            info.setIsread("N");
                            // The returned position id is stored both as the message content and
                            // as jid, and cid is the chat partner.
                            info.setScontent(jid);
                            info.setPlogo("");
                            info.setPname("");
                            info.setPsex("");
                            info.setPmoney("");
                            info.setInfos("");
                            info.setJobtype("");
                            info.setCjob(cjob);
                            info.setJid(jid);
                            info.setCid(cid);
                            info.setCcount(ccount);
                            info.setCmoney(cmoney);
                            info.setCjobinfos(cjobinfos);
                            chatAdapter.addItem(info, "未读", "");
                            chatAdapter.notifyDataSetChanged();
                            chatListView.setSelection(chatAdapter.getCount() - 1);
                            // A success toast follows the locally added card; a non-"Y" answer
                            // only shows a failure toast.
                            ToastUtil.show(ChatJobseekerActivity.this, "发送咨询职位成功");
                        } else {
                            ToastUtil.show(ChatJobseekerActivity.this, "发送失败");
                        }
                        break;

                    case 15:
                        // Posted when sendPosition returned null or threw.
                        ToastUtil.show(ChatJobseekerActivity.this, "发送失败");
                        break;
//发送文本时无网络
                    case 16:
                        // Only textSender posts 16; unlike case 2, the typed text stays in the
                        // input.
                        sendButton.setEnabled(true);
                        ToastUtil.show(ChatJobseekerActivity.this, "网络不可用");
                        break;
//请求数据，正常获取数据
                    case 101:
                        // Case 101 reads the next cursor from element 0 of the page, then inserts
                        // the page above the rows already loaded.
                        Log.i("获取", "获取成功");
                        pkid = chatList.get(0).getPkid();
                        chatAdapter.prependItems(chatList);
                        chatAdapter.notifyDataSetChanged();
                        loadingLayout.setVisibility(View.GONE);
                        // Clearing loadingMore here allows the next scroll-to-top load; case 104,
                        // posted after 101 by the same worker, can then set noMoreData.
                        loadingMore = false;
                        // Selects the last row of the inserted page; for example, 8 prepended
                        // items select index 7, so the view stays at the seam between the old and
                        // new rows.
                        chatListView.setSelection(chatList.size() - 1);
                        // Runs for every page, including older ones, and each time restarts the
                        // three-second poll from zero.
                        startRefreshTimer();
                        break;
//无数据
                    case 102:
                        // Case 102 covers no network, an empty page and a thrown request alike.
                        loadingLayout.setVisibility(View.GONE);
                        loadingMore = false;
                        break;
//无更多数据
                    case 104:
                        // Case 104 marks the end of history so that scroll paging stops for good
                        // until a reload; only chatLoader resets nothing here, so the flag
                        // persists.
                        noMoreData = true;
                        loadingMore = false;
                        break;
//发送职位类型数据
                    case 111:
                        // Case 111 reads a JSON response string from the message Bundle under
                        // "sendPosition" and then builds the same "职位" card as case 14.
                        String sendResume = (String) msg.obj;
                        Bundle resumeObj = msg.getData();
                        String sendPosition = resumeObj.getString("sendPosition");
                        Log.i("sendPosition", sendPosition);
                        JSONObject sentPositionResult = new JSONObject(sendPosition);
                        // A non-"Y" answer returns silently, with no toast, unlike case 14.
                        if (!sentPositionResult.getString("success").equals("Y")) {
                            return;
                        }
                        String time = sentPositionResult.getString("time");
                        JSONArray contentJsonArray = sentPositionResult.getJSONArray("content");

                        String jid = String.valueOf(contentJsonArray.getJSONObject(0).getString("id"));

                        String cjob = String.valueOf(contentJsonArray.getJSONObject(0).getString("cjob"));
                        String ccount = String.valueOf(contentJsonArray.getJSONObject(0).getString("ccount"));
                        String cmoney = String.valueOf(contentJsonArray.getJSONObject(0).getString("cmoney"));
                        String cjobinfos = String.valueOf(contentJsonArray.getJSONObject(0).getString("cjobinfos"));
                        String cid = userId;

                        Log.v("time", time);
                        Log.v("id", jid);
                        Log.v("cjob", cjob);
                        Log.v("ccount", ccount);
                        Log.v("cmoney", cmoney);
                        Log.v("cjobinfos", cjobinfos);
                        InfoNoticeInfo info = new InfoNoticeInfo();
                        info.setSuser_type("P");
                        info.setDcreate_date(time);
                        info.setScontent_type("职位");
                        info.setIsread("N");
                        info.setScontent(jid);
                        info.setPlogo("");
                        info.setPname("");
                        info.setPsex("");
                        info.setPmoney("");
                        info.setInfos("");
                        info.setJobtype("");
                        info.setCjob(cjob);
                        info.setJid(jid);
                        info.setCid(cid);
                        info.setCcount(ccount);
                        info.setCmoney(cmoney);
                        info.setCjobinfos(cjobinfos);
                        chatAdapter.addItem(info, "未读", "");
                        chatAdapter.notifyDataSetChanged();
                        chatListView.setSelection(chatAdapter.getCount() - 1);

                        break;
                }
            } catch (Exception e) {
                // Catches the exceptions of every case, so a failed message leaves the views as
                // they were.
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };

    /**
     * Dispatches taps inside the resume dialog.
     */
    public View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // A tap on the full-screen backdrop or on cancel only closes the dialog.
                case R.id.pw_common_ll:
                case R.id.pw_common_dialog_box_cancel_tv:
                    dialogPopup.dismiss();
                    break;
                case R.id.pw_common_dialog_box_confirm_tv:
                    // Confirm closes the dialog first and then sends the resume on a worker
                    // thread; the result arrives as case 3 or 4.
                    dialogPopup.dismiss();
                    new Thread(resumeSender).start();
                    break;
            }
        }
    };

    /**
     * Builds the confirm dialog once as a full-screen PopupWindow. It is focusable but ignores
     * outside touches, so cancelling works through the backdrop layout's click listener. The
     * dialog must exist before the resume button is tapped, since onClick shows dialogPopup
     * directly.
     */
    public final void initPopup() {
        popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        dialogPopup = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialogPopup.setFocusable(true);
        dialogPopup.setOutsideTouchable(false);
        dialogPopup.setBackgroundDrawable(new BitmapDrawable());
        dialogText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box);
        dialogText.setText("是否发送简历到当前会话窗口?");
        cancelView = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        confirmView = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        popupLayout = (LinearLayout) popupView.findViewById(R.id.pw_common_ll);
        popupLayout.setOnClickListener(popupClickListener);
        cancelView.setOnClickListener(popupClickListener);
        confirmView.setOnClickListener(popupClickListener);
    }

    /**
     * Binds the chat views and wires input handling, adapters and scroll paging; titleText must
     * already be read from the intent when this runs.
     */
    public final void initContentViews() {
        leftLayout = (LinearLayout) this.findViewById(R.id.chat_jobseeker_left_ll);
        titleView = (TextView) this.findViewById(R.id.chat_jobseeker_title_tv);
        titleView.setText(titleText);
        chatLayout = (LinearLayout) this.findViewById(R.id.chat_jobseeker_ll);
        pnameView = (TextView) this.findViewById(R.id.chat_jobseeker_resume_pname_tv);
        switchView = (TextView) this.findViewById(R.id.chat_jobseeker_resume_qiehuan_tv);
        sendResumeView = (TextView) this.findViewById(R.id.chat_jobseeker_resume_send_tv);
        reportView = (TextView) this.findViewById(R.id.chat_jobseeker_resume_send_tvs);
        inputEdit = (ClearEditText) this.findViewById(R.id.chat_jobseeker_et);//消息编辑输入框
        sendButton = (TextView) this.findViewById(R.id.chat_jobseeker_tv);//发送按钮
        voiceIcon = (ImageView) this.findViewById(R.id.chat_jobseeker_iv);
        shipinLayout = (LinearLayout) this.findViewById(R.id.chat_jobseeker_shipin_ll);
        chatListView = (ListView) this.findViewById(R.id.chat_jobseeker_lv);//主窗口聊天内容列表
        textListView = (ListView) this.findViewById(R.id.pw_chat_text_lv);//获取联想信息列表

        Log.i("is_enable", AppSession.isEnable);
        // With AppSession.isEnable set to "Y", the voice icon replaces the send button while the
        // input is empty; otherwise the send button is always shown.
        if (AppSession.isEnable.length() > 0 && AppSession.isEnable.equals("Y")) {
            voiceIcon.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
            inputEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The watcher detaches itself while it updates the views and reattaches at the
                    // end, so nothing it does can re-enter it.
                    inputEdit.removeTextChangedListener(this);
                    searchInput = s.toString();
                    Log.e("inputText", searchInput);
                    if (searchInput.equals("")) {
                        voiceIcon.setVisibility(View.VISIBLE);
                        sendButton.setVisibility(View.GONE);
                    } else {
                        voiceIcon.setVisibility(View.GONE);
                        sendButton.setVisibility(View.VISIBLE);
                    }
                    inputEdit.addTextChangedListener(this);
                }
            });
        } else {
            voiceIcon.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        }
        leftLayout.setOnClickListener(this);
        sendResumeView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        switchView.setOnClickListener(this);
        voiceIcon.setOnClickListener(this);
        shipinLayout.setOnClickListener(this);
        reportView.setOnClickListener(this);

        // chatAdapter is built here, which is why resetAndReload may only run after this method.
        chatAdapter = new ChatJobseekerAdapter2(this, messageHandler);
        chatListView.setAdapter(chatAdapter);
        chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any tap on a chat row hides the suggestion list.
                textListView.setVisibility(View.GONE);
            }
        });

        textAdapter = new ChatAdapter(this);
        textListView.setAdapter(textAdapter);
        textListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tapped suggestion is sent as the message at once without passing through the
                // input box; the send button is not disabled on this path.
                inputText = textAdapter.getItems().get(i);
                Log.i("content", inputText);
                new Thread(textSender).start();
            }
        });

        chatListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A history load starts when scrolling stops with row 0 visible, more data
                // possible and no load in flight; setting loadingMore before the thread starts
                // stops a second idle event from starting a duplicate.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && atTop && !noMoreData && !loadingMore) {//不滚动
                    loadingMore = true;
                    loadChatMessages();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Refreshed on every scroll callback so that the idle check sees the current
                // position.
                atTop = (firstVisibleItem == 0);
            }
        });

        // The version check passes on API level 3 and above, so the send action is wired on any
        // such device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionID, KeyEvent e) {
                    // The keyboard send action follows the same path as the send button: trimmed
                    // empty text shows a toast, otherwise the button is disabled and textSender
                    // starts; the action is consumed either way.
                    if (actionID == EditorInfo.IME_ACTION_SEND) {
                        inputText = inputEdit.getText().toString().trim();
                        if (inputText.equals("")) {
                            ToastUtil.show(ChatJobseekerActivity.this, "请输入聊天内容");
                        } else {
                            sendButton.setEnabled(false);
                            new Thread(textSender).start();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }

        // Every non-empty edit starts a suggestion fetch on a new thread; the fetch reads
        // searchText when it runs, so it may see later text than the edit that started it.
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    searchText = s.toString();
                    if (!searchText.equals("")) {
                        Log.i("text....", "" + searchText);
                        new Thread(enterpriseTextLoader).start();
                    }
                }
            }
        });
    }

    /**
     * Asks for suggestions of type "P" that match searchText. Any non-null result, even an empty
     * list, posts 10, which shows the list; null or an exception posts 11, which hides it. The
     * no-network code 100 has no case in the handler, so the screen stays unchanged.
     */
    public Runnable enterpriseTextLoader = new Runnable() {

        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(ChatJobseekerActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    enterpriseTexts = apiService.getEnterpriseTexts("P", searchText);
                    if (enterpriseTexts != null) {
                        messageHandler.sendEmptyMessage(10);
                    } else {
                        messageHandler.sendEmptyMessage(11);
                    }
                }
            } catch (Exception e) {
                Log.v("获取联想信息", e.toString());
                messageHandler.sendEmptyMessage(11);
            }
        }
    };

    /**
     * Fetches one history page before the pkid cursor: a non-empty page posts 101, and also 104
     * when it holds fewer than pageSize items. An empty or null page sets noMoreData here on the
     * worker thread and posts 102.
     */
    public Runnable chatLoader = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(ChatJobseekerActivity.this)) {
                    messageHandler.sendEmptyMessage(102);
                } else {
                    Log.v("id", userId + "---");
                    Log.v("pkid", pkid + "---");
                    chatList = apiService.getChatMessages(userId, "用户私聊", pkid, pageSize);
                    if (chatList != null && chatList.size() > 0) {
                        messageHandler.sendEmptyMessage(101);
                        if (chatList.size() < pageSize) {
                            messageHandler.sendEmptyMessage(104);
                        }
                    } else {
                        noMoreData = true;
                        messageHandler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                Log.v("求职和企业聊天", e.toString());
                messageHandler.sendEmptyMessage(102);
            }
        }
    };

    /**
     * Starts one thread per call with no guard of its own; callers set loadingMore first so loads
     * do not overlap.
     */
    public final void loadChatMessages() {
        new Thread(chatLoader).start();
    }

    /**
     * Sets loadingMore and empties the list before loading; callers that want the newest page must
     * clear pkid first, as onActivityResult and RefreshReceiver do, and onCreate relies on pkid
     * still being empty.
     */
    public final void resetAndReload() {
        loadingMore = true;
        chatAdapter.clearItems();
        chatAdapter.notifyDataSetInvalidated();
        loadChatMessages();
    }


    /**
     * Started on every onCreate; whether a card is shown is decided in case 8, which needs a
     * non-empty list.
     */
    public Runnable positionLoader = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(ChatJobseekerActivity.this)) {
                    messageHandler.sendEmptyMessage(9);
                } else {

                    positionList = apiService.getChatPositions(jid);//获取要定位的职位
                    if (positionList != null && positionList.size() > 0) {
                        messageHandler.sendEmptyMessage(8);
                    } else {
                        messageHandler.sendEmptyMessage(9);
                    }
                }
            } catch (Exception e) {
                Log.v("取的私聊职位信息", e.toString());
                messageHandler.sendEmptyMessage(9);
            }
        }
    };

    /**
     * Fetches the partner's open positions for the picker and for the enterprise-detail card; an
     * empty or null list, no network or an exception all post 13.
     */
    public Runnable positionListLoader = new Runnable() {

        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(ChatJobseekerActivity.this)) {
                    messageHandler.sendEmptyMessage(13);
                } else {
                    openPositions = apiService.getPrivatePositions(userId);
                    if (openPositions != null && openPositions.size() > 0) {
                        messageHandler.sendEmptyMessage(12);
                    } else {
                        messageHandler.sendEmptyMessage(13);
                    }
                }
            } catch (Exception e) {
                Log.v("取的私聊职位信息", e.toString());
                messageHandler.sendEmptyMessage(13);
            }
        }
    };

    /**
     * Sends inputText as a "文本" message; success needs a non-null result whose success is "Y". An
     * exception, such as a null success value, is treated as a failure (2), while no network posts
     * 16.
     */
    public Runnable textSender = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(ChatJobseekerActivity.this)) {
                    messageHandler.sendEmptyMessage(16);
                } else {
                    messageResult = apiService.sendMessage(userId, "文本", inputText, userId, "new");

                    if (messageResult != null && messageResult.getSuccess().equals("Y")) {
                        messageHandler.sendEmptyMessage(1);//文本发送成功
                    } else {
                        messageHandler.sendEmptyMessage(2);//文本发送失败
                    }
                }
            } catch (Exception e) {
                Log.v("求职发送给企业", e.toString());
                messageHandler.sendEmptyMessage(2);//发送失败
            }
        }
    };

    /**
     * Sends a "简历" message with empty content; the server's returned content builds the card in
     * case 3. The no-network code 100 has no case in the handler.
     */
    public Runnable resumeSender = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(ChatJobseekerActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    sendResumeResult = apiService.sendMessage(userId, "简历", "", "", "new");
                    if (sendResumeResult != null && sendResumeResult.getSuccess().equals("Y")) {
                        messageHandler.sendEmptyMessage(3);//简历发送成功
                    } else {
                        messageHandler.sendEmptyMessage(4);//简历发送失败
                    }
                }
            } catch (Exception e) {
                Log.v("求职发送简历", e.toString());
                messageHandler.sendEmptyMessage(4);//简历发送失败
            }
        }
    };

    /**
     * Fetches new private messages for userId; a non-empty list posts 5. An empty list, null or an
     * exception posts 6, which the handler has no case for, so nothing on screen changes.
     */
    public Runnable realtimeLoader = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(ChatJobseekerActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    Log.i("获取", userId);
                    realtimeList = apiService.getRealtimeMessages("用户私聊", userId);
                    if (realtimeList != null && realtimeList.size() > 0) {
                        messageHandler.sendEmptyMessage(5);//获取实时消息成功
                    } else {
                        messageHandler.sendEmptyMessage(6);//获取实时消息失败
                    }
                }
            } catch (Exception e) {
                Log.v("获取实时消息", e.toString());
                messageHandler.sendEmptyMessage(6);//获取实时消息失败
            }
        }
    };
    /**
     * Raw JSON answer from sendPosition, written by positionSender and parsed by case 14.
     */
    public String positionJson;
    /**
     * Sends the position held in the jid field when the thread runs; any non-null string posts 14,
     * and case 14 decides from its "success" value whether the send worked.
     */
    public Runnable positionSender = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(ChatJobseekerActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                } else {

                    positionJson = apiService.sendPosition(userId, "职位", "", jid, "new");

                    if (positionJson != null) {
                        messageHandler.sendEmptyMessage(14);//职位发送成功
                    } else {
                        messageHandler.sendEmptyMessage(15);//职位发送失败
                    }
                }
            } catch (Exception e) {
                Log.v("求职发送职位给企业", e.toString());
                messageHandler.sendEmptyMessage(15);//发送失败
            }
        }
    };

    /**
     * Cancels any running Timer before creating a new one, so only one poll runs at a time. The
     * task fires at once and then every 3 * 1000 = 3000 ms, and it only posts code 7 from the
     * timer thread, leaving the fetch to the handler.
     */
    public final void startRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 7;
                messageHandler.sendMessage(message);
            }
        };
        refreshTimer.schedule(timerTask, 0, 3 * 1000);
    }

    /**
     * The order matters: extras are read first, the receiver and apiService are set up, then
     * views, the base-class views and the popup. Only after that do the loading overlay and the
     * three loads start.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_jobseeker);
        titleText = getIntent().getStringExtra("title");
        userId = getIntent().getStringExtra("id");
        jid = getIntent().getStringExtra("jid");
        sendPositionFlag = getIntent().getStringExtra("isSendPosition");
        String plogo = getIntent().getStringExtra("plogo");
        Log.i("kkkkkkkkkk", userId + ".");
        Log.i("kkkkkkkkkk", jid + "..");
        Log.i("isSendPosition", sendPositionFlag);
        // Listens for AppSession.chatRefreshAction until onDestroy unregisters it.
        refreshReceiver = new ChatJobseekerActivity.RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppSession.chatRefreshAction);
        registerReceiver(refreshReceiver, intentFilter);
        apiService = new RecruitApi2();
        initContentViews();
        initViews();
        initPopup();
        loadingLayout.setVisibility(View.VISIBLE);
        resetAndReload();
        // Runs alongside the history load; both hide the loading overlay when they finish.
        new Thread(positionLoader).start();

        // Only an entry from enterprise details fetches the open positions at start, which lets
        // case 12 post the company card.
        if (sendPositionFlag.equals("企业详情进入")) {
            new Thread(positionListLoader).start();
        }
    }

    /**
     * The refresh timer is not stopped here; onPause, which runs before onDestroy, has already
     * cancelled it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * Opens the video call screen as the caller, passing the partner and the current jid.
     * Restarting the timer here also makes refreshTimer non-null, so onResume resumes polling
     * after the call even if no history page has loaded yet.
     */
    public final void startVideoCall() {
        Intent intent = new Intent(ChatJobseekerActivity.this, TRTCVideoActivity.class);
        intent.putExtra("isSend", "是");
        intent.putExtra("callUserId", userId);
        intent.putExtra("inviteUserId", "");
        intent.putExtra("jid", jid);
        startActivity(intent);
        startRefreshTimer();
    }

    /**
     * Opens the system app-details page for this package through an explicit Settings component
     * and a "package:" URI.
     */
    public final void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setComponent(new ComponentName("com.android.settings",
                "com.android.settings.applications.InstalledAppDetails"));
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with non-null data is handled, and resultCode is not checked. The
        // returned jid replaces the field, history reloads from the newest page, and that position
        // is sent.
        if (requestCode == 1) {
            if (data != null) {
                jid = data.getExtras().getString("jid");
                Log.v("jid", jid);
                pkid = "";
                resetAndReload();
                new Thread(positionSender).start();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        // A cancelled Timer cannot be reused, so onResume creates a fresh one through
        // startRefreshTimer.
        super.onPause();
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling resumes only if it ever started, that is after a history page or a video call;
        // the first start is left to case 101.
        if (refreshTimer != null) {
            startRefreshTimer();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_jobseeker_left_ll:
                finish();
                break;
            case R.id.chat_jobseeker_shipin_ll:
                // On Android M and above both microphone and camera must be granted. If either is
                // missing, the code shows a toast, opens the app settings and also requests the
                // permissions, then returns without calling.
                String[] permission = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int result1 = ContextCompat.checkSelfPermission(ChatJobseekerActivity.this, permission[0]);
                    int result2 = ContextCompat.checkSelfPermission(ChatJobseekerActivity.this, permission[1]);
                    if (result1 != PackageManager.PERMISSION_GRANTED || result2 != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.show(ChatJobseekerActivity.this, "此功能需要开启相机权限和麦克风权限后才可使用");
                        openAppSettings();
                        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 1);
                        return;
                    } else {
                        startVideoCall();
                    }
                } else {
                    startVideoCall();
                }

                break;
            case R.id.chat_jobseeker_iv:
                Log.i("isOpenShipin", "" + shipinOpened);
                // The voice icon toggles the video-call panel.
                if (!shipinOpened) {
                    shipinLayout.setVisibility(View.VISIBLE);
                    shipinOpened = true;
                } else {
                    shipinOpened = false;
                    shipinLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.chat_jobseeker_resume_qiehuan_tv:
                // Marks switch mode so that case 12 opens the picker once the open positions
                // arrive.
                switchMode = "Y";
                loadingLayout.setVisibility(View.VISIBLE);
                new Thread(positionListLoader).start();
                break;
            case R.id.chat_jobseeker_resume_send_tv:
                dialogPopup.showAtLocation(v, Gravity.CENTER, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                break;
            case R.id.chat_jobseeker_resume_send_tvs:
                // Opens the report screen with the chat partner passed as "jid" and an empty
                // "pid".
                Intent reportIntent = new Intent(ChatJobseekerActivity.this, JonseekerJubaoActivity.class);
                reportIntent.putExtra("jid", userId);
                reportIntent.putExtra("pid", "");
                startActivity(reportIntent);
                break;
            case R.id.chat_jobseeker_tv://获取文本框内容
                // The trimmed text is kept in inputText for textSender and for the case 1 echo;
                // the button stays disabled until case 1, 2 or 16.
                inputText = inputEdit.getText().toString().trim();
                if (inputText.equals("")) {
                    ToastUtil.show(ChatJobseekerActivity.this, "请输入聊天内容");
                } else {
                    sendButton.setEnabled(false);
                    new Thread(textSender).start();
                }
                break;
        }

    }

    /**
     * Builds a one-column picker of job titles in openPositions order, so the selected index maps
     * straight back to openPositions. The selection overwrites the jid field and, when the id is
     * non-null, sends that position.
     */
    public final void showPositionPicker() {
        com.bigkoo.pickerview.OptionsPickerView.Builder optionBuilder = new com.bigkoo.pickerview.OptionsPickerView.Builder(ChatJobseekerActivity.this, new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int option2, int option3, View v) {
                jid = openPositions.get(position).getId();
                if (jid != null) {
                    new Thread(positionSender).start();//发送咨询职位到企业
                }
            }
        });
        optionBuilder.setSubmitText("确定");
        optionBuilder.setCancelText("取消");
        optionBuilder.setSubCalSize(16);
        // Colours are given as hex strings that Color.parseColor turns into ints.
        optionBuilder.setSubmitColor(Color.parseColor("#ff8800"));
        optionBuilder.setCancelColor(Color.parseColor("#999999"));
        optionBuilder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        optionBuilder.setBgColor(Color.WHITE);
        optionBuilder.setContentTextSize(20);
        optionBuilder.setTextColorCenter(Color.parseColor("#333333"));
        optionBuilder.setLineSpacingMultiplier(2.00f);
        com.bigkoo.pickerview.OptionsPickerView positionPicker = optionBuilder.build();
        List<String> positionTitles = new ArrayList<>();
        // One title per open position, so the picker has as many rows as openPositions has
        // entries.
        for (int i = 0; i < openPositions.size(); i++) {
            positionTitles.add(openPositions.get(i).getCjob());
        }
        positionPicker.setPicker(positionTitles);
        positionPicker.show();
    }


    /**
     * 更新界面数据的广播接收器
     */
    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast clears the cursor and reloads history from the newest page, so
            // messages arriving elsewhere show up without scrolling.
            Log.i("广播", "广播");
            pkid = "";
            resetAndReload();
        }
    }
}
