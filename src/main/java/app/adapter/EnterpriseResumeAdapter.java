/*
 * Lists the resumes an enterprise has received and lets the user invite a candidate to an
 * interview or refuse one with a reason. Rows are bound through a view holder, and each clickable
 * view carries its row position in its tag, so the shared listeners can find the matching resume.
 * checkedStates is a static list with one Boolean per resume; addResumes rebuilds it and the
 * checkbox listener writes to it. Refusing follows a fixed path: itemClickListener stores refuseId
 * and shows the popup, confirm stores refuseReason and starts a thread running sendRefuseTask, and
 * that task posts code 1, 2 or 100 to handler. The handler reads the shared result field.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.AppSession;
import app.api.RecruitApi2;
import app.util.NetUtils;
import app.util.PopupHelper;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.MyEnterpriseInformInterviewActivity;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseAccResumeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业收到的简历Adapter
 */
public class EnterpriseResumeAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    /**
     * Public and also returned by getResumes; an index into this list is the position stored in
     * row view tags.
     */
    public List<EnterpriseAccResumeInfo> resumes;
    /**
     * Only switches checkbox visibility in getView, so a change shows once rows are bound again.
     */
    private boolean selectable; //是否可选
    /**
     * Filled on each interview tap and passed on as the "interviewId" extra.
     */
    private String interviewId = ""; //面试人ID
    private Activity activity = null;
    /**
     * Written on the UI thread when refuse is tapped and read later by sendRefuseTask on its
     * worker thread.
     */
    private String refuseId = ""; //拒绝人ID
    //用于记录每个CheckBox的选择状态
    private static List<Boolean> checkedStates;

    /**
     * refusePopup is built by initRefusePopup; inputPopup comes from popupHelper, and the handler
     * dismisses it after a send.
     */
    private PopupWindow refusePopup, inputPopup;
    private TextView cancelView, confirmView;
    private EditText reasonInput;
    private View popupView;
    private LinearLayout reasonContainer;
    /**
     * Trimmed text set on confirm before the worker thread starts; sendRefuseTask sends it with
     * refuseId.
     */
    private String refuseReason = ""; //拒绝原因
    private PopupHelper popupHelper; //通用类
    private RecruitApi2 resumeApi;
    /**
     * Written by the worker thread; on failure the handler reads it to show the server's message.
     */
    private CommonJsonResult result; //发送结果

    /**
     * Returns the static list itself; the constructor and every addResumes replace it with a new
     * list, so a reference kept from an earlier call stops tracking later ticks.
     */
    public static List<Boolean> getCheckedList(){
        return checkedStates;
    }

    /**
     * popupHelper must exist before createPopup, and activity must be set before initRefusePopup
     * inflates from it; resetting the static list drops states left by an earlier adapter.
     */
    public EnterpriseResumeAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.resumes = new ArrayList<>();
        this.resumeApi = new RecruitApi2();
        this.popupHelper = new PopupHelper(activity);
        this.inputPopup = popupHelper.createPopup();
        checkedStates = new ArrayList<>();
        initRefusePopup();
    }

    @Override
    public int getCount() {
        return resumes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the resume; use getResumes().get(position) for
        // the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResumeViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_acc_resume, null);
            viewHolder = new ResumeViewHolder();
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.item_acc_resume_cb);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_acc_resume_name_tv);
            viewHolder.sexIcon = (ImageView) convertView.findViewById(R.id.item_acc_resume_sex_iv);
            viewHolder.newIcon = (ImageView) convertView.findViewById(R.id.item_acc_resume_new_iv);
            viewHolder.stateText = (TextView) convertView.findViewById(R.id.item_acc_resume_state_tv);
            viewHolder.positionText = (TextView) convertView.findViewById(R.id.item_acc_resume_position_tv);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.item_acc_resume_time_tv);
            viewHolder.lineLayout = (LinearLayout) convertView.findViewById(R.id.item_acc_resume_line_ll);
            viewHolder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.item_acc_resume_bottom_ll);
            viewHolder.interviewText = (TextView) convertView.findViewById(R.id.item_acc_resume_interview_tv);
            viewHolder.refuseText = (TextView) convertView.findViewById(R.id.item_acc_resume_refuse_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ResumeViewHolder) convertView.getTag();
        }
        EnterpriseAccResumeInfo item = resumes.get(position);
        viewHolder.nameText.setText(item.getPperson());
        // Any value other than "男" (male), including an empty one, shows the female icon.
        if (item.getPsex().equals("男")) {
            viewHolder.sexIcon.setVisibility(View.VISIBLE);
            viewHolder.sexIcon.setImageResource(R.drawable.common_man);
        } else {
            viewHolder.sexIcon.setVisibility(View.VISIBLE);
            viewHolder.sexIcon.setImageResource(R.drawable.common_women);
        }
        // Only the unviewed status "未查阅" shows the new badge; other statuses hide it, which also
        // clears a badge left on a recycled row.
        if (item.getStatus().equals("未查阅")) {
            viewHolder.newIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.newIcon.setVisibility(View.GONE);
        }
        // Interview and refuse buttons and their divider appear only for unviewed ("未查阅") or
        // viewed ("已查阅") resumes; every other status hides them.
        switch (item.getStatus()) {
            case "未查阅":
            case "已查阅":
                viewHolder.lineLayout.setVisibility(View.VISIBLE);
                viewHolder.bottomLayout.setVisibility(View.VISIBLE);
                break;
            default:
                viewHolder.lineLayout.setVisibility(View.GONE);
                viewHolder.bottomLayout.setVisibility(View.GONE);
                break;
        }
        viewHolder.stateText.setText(item.getStatus());
        viewHolder.positionText.setText("应聘职位: " + item.getJjob());
        // Keeps the text before the first space, so a "date time" value shows only its date part;
        // an empty value leaves the row's previous text in place.
        String[] createDate = item.getJcreatedate().split(" ");
        if (!createDate[0].equals("")) {
            viewHolder.timeText.setText("接收时间: " + createDate[0]);
        }
        if (selectable) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        // The tag must be updated before setChecked, because the listener may already be attached
        // from a recycled row and setChecked can fire it; with a stale tag the state would be
        // written to the old position.
        viewHolder.checkBox.setTag(position);
        viewHolder.checkBox.setOnCheckedChangeListener(checkedListener);
        // Needs an entry at this position, which initCheckedStates provides for every resume added
        // through addResumes.
        viewHolder.checkBox.setChecked(checkedStates.get(position));
        // Both buttons share itemClickListener, which tells them apart by view id and finds the
        // resume by this tag.
        viewHolder.interviewText.setTag(position);
        viewHolder.refuseText.setTag(position);
        viewHolder.interviewText.setOnClickListener(itemClickListener);
        viewHolder.refuseText.setOnClickListener(itemClickListener);
        return convertView;
    }

    /**
     * Appends and then rebuilds every checked state as false, so earlier ticks are dropped
     * whenever more resumes are added.
     */
    public void addResumes(List<EnterpriseAccResumeInfo> resumes) {
        this.resumes.addAll(resumes);
        initCheckedStates();
    }

    /**
     * Empties the resumes but leaves checkedStates at its old size until the next addResumes.
     */
    public void clearResumes() {
        if (this.resumes != null && this.resumes.size() > 0) {
            this.resumes.clear();
        }
    }

    public List<EnterpriseAccResumeInfo> getResumes() {
        return this.resumes;
    }

    /**
     * Builds one false per resume; with no resumes the list stays empty.
     */
    private void initCheckedStates() {
        checkedStates = new ArrayList<>();
        if (resumes != null && resumes.size() > 0) {
            for (int i = 0; i < resumes.size(); i++) {
                checkedStates.add(false);
            }
        }
    }

    /**
     * Builds the full-screen refuse popup once per adapter; it is focusable so the EditText can
     * receive typing, and the second setSoftInputMode call replaces the first value.
     */
    private void initRefusePopup() {
        popupView = activity.getLayoutInflater().inflate(R.layout.pw_content_input, null, false);
        refusePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        refusePopup.setFocusable(true);
        refusePopup.setOutsideTouchable(false);
        refusePopup.setBackgroundDrawable(new BitmapDrawable());
        //防止虚拟软键盘被弹出菜单遮住
        refusePopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        //设置popWindow的软键盘弹出方式
        refusePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        cancelView = (TextView) popupView.findViewById(R.id.pw_content_input_cancel_tv);
        confirmView = (TextView) popupView.findViewById(R.id.pw_content_input_confirm_tv);
        reasonInput = (EditText) popupView.findViewById(R.id.pw_content_input_et);
        reasonContainer = (LinearLayout) popupView.findViewById(R.id.pw_content_input_ll);
        reasonInput.setHint("请输入拒绝理由(100字以内)");
        cancelView.setOnClickListener(popupClickListener);
        confirmView.setOnClickListener(popupClickListener);
        // The container is wired to the same listener, so tapping the area around the input
        // cancels the popup like the cancel button.
        reasonContainer.setOnClickListener(popupClickListener);
    }

    private final class ResumeViewHolder {
        private CheckBox checkBox;
        private TextView nameText;
        private ImageView sexIcon;
        private ImageView newIcon;
        private TextView stateText; //简历状态
        private TextView positionText; //应聘职位
        private TextView timeText; //接收时间
        private LinearLayout lineLayout; //按钮横线
        private LinearLayout bottomLayout;
        private TextView interviewText;
        private TextView refuseText;
    }

    /**
     * One listener serves every row; the position comes from the tag set in getView.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            //记录选中CheckBox的状态
            checkedStates.set((Integer) buttonView.getTag(), isChecked);
            Log.d("isSelected", buttonView.getTag().toString());
        }
    };

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.item_acc_resume_interview_tv: //邀请面试
                    // The resume id is sent to the interview-notice screen along with a fixed
                    // title.
                    interviewId = resumes.get((Integer) v.getTag()).getId();
                    intent = new Intent(activity, MyEnterpriseInformInterviewActivity.class);
                    intent.putExtra("title", "面试通知");
                    intent.putExtra("interviewId", interviewId);
                    activity.startActivity(intent);
                    break;
                case R.id.item_acc_resume_refuse_tv: //拒绝：
                    // Stored before showing the popup because the confirm path and sendRefuseTask
                    // read it later rather than receiving it as an argument.
                    refuseId = resumes.get((Integer) v.getTag()).getId();
                    Log.i("refuseId", refuseId);
                    popupHelper.show(refusePopup, v);
                    break;
                default:
                    break;
            }
        }
    };

    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Cancel and the background container both close the popup and clear the typed
                // reason.
                case R.id.pw_content_input_cancel_tv:
                case R.id.pw_content_input_ll:
                    popupHelper.dismiss(refusePopup);
                    reasonInput.setText("");
                    break;
                case R.id.pw_content_input_confirm_tv:
                    refuseReason = reasonInput.getText().toString().trim();
                    // Trimming first means a reason of only spaces counts as empty; a toast is
                    // shown and the popup stays open.
                    if (refuseReason.equals("")) {
                        ToastUtil.show(activity, "请输入拒绝理由");
                    } else {
                        reasonInput.setText("");
                        // The network call runs on a new thread; input is cleared and the popup
                        // closed right away without waiting for the result.
                        Thread thread = new Thread(sendRefuseTask);
                        thread.start();
                        popupHelper.dismiss(refusePopup);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Created with no Looper argument, so it runs on the thread that built the adapter; codes are
     * 1 for success, 2 for failure and 100 for no network.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1: //发送成功
                        popupHelper.dismiss(inputPopup);
                        ToastUtil.show(activity, "拒绝面试成功");
                        // On success, a broadcast with AppSession.BROADCAST_ACTION is sent so
                        // registered receivers can react to the refusal.
                        Intent intent = new Intent(AppSession.BROADCAST_ACTION);
                        activity.sendBroadcast(intent);
                        break;
                    case 2: //发送失败
                        popupHelper.dismiss(inputPopup);
                        // Shows the server's message when a result has been stored, otherwise a
                        // default failure text.
                        ToastUtil.show(activity, result != null ? result.getMsg() : "拒绝面试失败");
                        break;
                    case 100: //网络不可用
                        ToastUtil.show(activity, "网络连接不可用,请检查网络");
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };

    /**
     * Checks the network first, then sends refuseId and refuseReason; any exception, including a
     * failed call, is reported as code 2.
     */
    private Runnable sendRefuseTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(activity)) { //检查网络
                    handler.sendEmptyMessage(100);
                } else {
                    result = resumeApi.sendRefuseNotice(refuseId, refuseReason);
                    // Only the exact value "Y" counts as success; anything else posts code 2.
                    if (result.getSuccess().equals("Y")) { //发送成功
                        handler.sendEmptyMessage(1);
                    } else { //发送失败
                        handler.sendEmptyMessage(2);
                    }
                }
            } catch (Exception e) { //发送失败
                Log.v("发送拒绝通知", e.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };

    /**
     * The new value takes effect when rows are next bound through getView.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
