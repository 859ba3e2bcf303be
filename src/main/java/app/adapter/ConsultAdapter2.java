package app.adapter;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.RecruitApi2;
import app.util.NetUtils;
import app.util.PopupHelper;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseAllConsultInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业收到的求职咨询Adapter（可勾选删除，未回复的可回复）
 */
public class ConsultAdapter2 extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Activity activity = null;
    public List<EnterpriseAllConsultInfo> items;
    private Handler parentHandler; //回复成功后通知页面刷新（111）
    private boolean editMode;
    private static List<Boolean> states;

    private PopupHelper popupHelper;
    private PopupWindow loadingPopup, replyPopup;
    private EditText replyInput;
    private String replyId = "", replyContent = "", replyResult = "";
    private RecruitApi2 consultApi;

    public ConsultAdapter2(Activity activity, Handler handler) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.parentHandler = handler;
        this.items = new ArrayList<>();
        this.consultApi = new RecruitApi2();
        this.popupHelper = new PopupHelper(activity);
        this.loadingPopup = popupHelper.createLoadingPopup();
        states = new ArrayList<>();
        initReplyPopup();
    }

    public static List<Boolean> getStates() {
        return states;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void addItems(List<EnterpriseAllConsultInfo> list) {
        items.addAll(list);
        states = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            states.add(false);
        }
    }

    public void clearItems() {
        items.clear();
    }

    public List<EnterpriseAllConsultInfo> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConsultHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_consulttive_management, null);
            holder = new ConsultHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_consultive_management_cb);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_consultive_management_name_tv);
            holder.contentView = (TextView) convertView.findViewById(R.id.item_consultive_management_content_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_consultive_management_time_tv);
            holder.replyEntryLayout = (LinearLayout) convertView.findViewById(R.id.item_consultive_management_replys_ll);
            holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.item_consultive_management_reply_ll);
            holder.replyView = (TextView) convertView.findViewById(R.id.item_consultive_management_reply_content_tv);
            holder.replyTimeView = (TextView) convertView.findViewById(R.id.item_consultive_management_reply_tiem_tv);
            convertView.setTag(holder);
        } else {
            holder = (ConsultHolder) convertView.getTag();
        }
        EnterpriseAllConsultInfo info = items.get(position);
        //未回复时显示回复入口，已回复时显示回复内容
        if (info.getJanswer() == null || info.getJanswer().equals("")) {
            holder.replyEntryLayout.setVisibility(View.VISIBLE);
            holder.replyLayout.setVisibility(View.GONE);
        } else {
            holder.replyEntryLayout.setVisibility(View.GONE);
            holder.replyLayout.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(info.getPperson());
        holder.contentView.setText(info.getJqustion());
        holder.timeView.setText(info.getJcreate());
        holder.replyView.setText(info.getJanswer());
        holder.replyTimeView.setText(info.getNanswer());
        holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.checkBox.setTag(position);
        holder.checkBox.setOnCheckedChangeListener(checkedListener);
        holder.checkBox.setChecked(states.get(position));
        holder.replyEntryLayout.setTag(position);
        holder.replyEntryLayout.setOnClickListener(replyClickListener);
        return convertView;
    }

    private final class ConsultHolder {
        private CheckBox checkBox;
        private TextView nameView;        // 咨询人
        private TextView contentView;     // 咨询内容
        private TextView timeView;        // 咨询时间
        private LinearLayout replyEntryLayout; // 回复入口
        private LinearLayout replyLayout; // 回复内容布局
        private TextView replyView;       // 回复内容
        private TextView replyTimeView;   // 回复时间
    }

    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            states.set((Integer) buttonView.getTag(), isChecked);
        }
    };

    private View.OnClickListener replyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            replyId = items.get((Integer) v.getTag()).getId();
            popupHelper.show(replyPopup, v);
        }
    };

    private void initReplyPopup() {
        View popupView = activity.getLayoutInflater().inflate(R.layout.pw_content_input, null, false);
        replyPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        replyPopup.setFocusable(true);
        replyPopup.setOutsideTouchable(false);
        replyPopup.setBackgroundDrawable(new BitmapDrawable());
        //这行代码可防止输入法挡住按钮
        replyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        TextView cancelView = (TextView) popupView.findViewById(R.id.pw_content_input_cancel_tv);
        TextView confirmView = (TextView) popupView.findViewById(R.id.pw_content_input_confirm_tv);
        replyInput = (EditText) popupView.findViewById(R.id.pw_content_input_et);
        LinearLayout container = (LinearLayout) popupView.findViewById(R.id.pw_content_input_ll);
        replyInput.setHint("请输入回复内容(100字以内)");
        cancelView.setOnClickListener(popupClickListener);
        confirmView.setOnClickListener(popupClickListener);
        container.setOnClickListener(popupClickListener);
    }

    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_content_input_ll: //空白处关闭
                case R.id.pw_content_input_cancel_tv:
                    replyInput.setText("");
                    popupHelper.dismiss(replyPopup);
                    break;
                case R.id.pw_content_input_confirm_tv:
                    replyContent = replyInput.getText().toString().trim();
                    if (replyContent.equals("")) {
                        ToastUtil.show(activity, "请输入回复内容");
                    } else {
                        replyInput.setText("");
                        popupHelper.showLoading(loadingPopup, v);
                        new Thread(replyRunnable).start();
                        popupHelper.dismiss(replyPopup);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        popupHelper.dismiss(loadingPopup);
                        ToastUtil.show(activity, "回复成功");
                        parentHandler.sendEmptyMessage(111);
                        break;
                    case 2:
                        popupHelper.dismiss(loadingPopup);
                        ToastUtil.show(activity, replyResult);
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };

    private Runnable replyRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(activity)) {
                    handler.sendEmptyMessage(100);
                } else {
                    replyResult = consultApi.replyConsultation(replyId, replyContent);
                    if (replyResult != null && replyResult.equals("Y")) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
            } catch (Exception e) {
                Log.v("咨询回复", e.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };
}
