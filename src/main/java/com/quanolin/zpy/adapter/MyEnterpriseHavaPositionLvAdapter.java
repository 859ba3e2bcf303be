/*
 * Binds a list of published positions into rows of a list view and drives each row's refresh
 * actions. getView fills every row from EnterprisePositionManagementInfo, shows one refresh action
 * based on the row's status, and tags each action view with its row position. Edit, ranking and
 * auto-refresh open other activities directly, while pause and start first open a confirm popup.
 * Confirming runs a Runnable on a new thread that calls StartOrStopRefresh; the result is posted
 * back to the inner handler, which closes the loading popup, shows a toast and, on success, sends
 * 111 to the caller's handler. The click handlers, the worker threads and the handler share jid,
 * type and the three result fields, and the static isSelected list must hold at least one entry
 * per row.
 */
package com.quanolin.zpy.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.MyEnterprisePaidListingActivity;
import com.quanolin.zpy.activity.MyEnterpriseUpdatePositionActivity;
import com.quanolin.zpy.activity.MyJobseekerAutoRefreshActivity;
import com.quanolin.zpy.http.MyData;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterprisePositionManagementInfo;
import com.quanolin.zpy.util.DateUtil;
import com.quanolin.zpy.util.NetWorkHelper;
import com.quanolin.zpy.util.PopupWindowUtil;
import com.quanolin.zpy.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName MyEnterpriseHavaPositionLvAdapter
 * @Description 我是企业 已发布的职位列表
 */
@SuppressLint("InflateParams")
public class MyEnterpriseHavaPositionLvAdapter extends BaseAdapter {

    /**
     * Rows shown by the adapter; getView reads it by position, and the click handlers find their
     * row through the position stored in the tapped view's tag.
     */
    public List<EnterprisePositionManagementInfo> list;
    /**
     * 是否显示删除的checkbox按钮
     */
    private boolean isDelete;
    private LayoutInflater inflater = null;
    private Activity act = null;
    /**
     * One checked flag per row index, shared by every instance because it is static; the checkbox
     * listener writes it, getView reads it, and the constructor and initDate replace it with a new
     * list.
     */
    private static List<Boolean> isSelected;
    private MyEnterpriseHavaPositionLvAdapter holder;

    /**
     * delect_pop is the confirm dialog built by initDelectPw; pw_load is the loading popup from
     * pu.loading(), shown on confirm and closed by the handler.
     */
    private PopupWindow delect_pop;
    private PopupWindow pw_load;


    /**
     * Set by onclick for the tapped row and read later by delectOnclick and the worker thread, so
     * a second tap before confirming replaces the row and action that will be sent.
     */
    private String jid = "";
    private String type = "";
    /**
     * Caller's handler; it receives 111 after any successful start or stop request.
     */
    private Handler mHandler;


    private TextView delect_message_tv;
    private TextView delect_cancel_tv;
    private TextView delect_confrim_tv;
    private LinearLayout pw_common_ll;
    private PopupWindowUtil pu;
    private MyData myData;
    /**
     * Written on the worker thread before its message is posted, then read by the handler when
     * that message arrives.
     */
    private CommonJsonResult start_result;
    private CommonJsonResult stop_result;
    private CommonJsonResult aotu_result;
    /**
     * Message codes sent from the worker threads to handler; code 100 is used as a literal for a
     * missing network.
     */
    private static final int AOTO_SUCCESS = 1;
    private static final int AOTO_FALL = 2;
    private static final int START_SUCCESS = 3;
    private static final int START_FALL = 4;
    private static final int STOP_SUCCESS = 5;
    private static final int STOP_FALL = 6;
    private View delect_view;

    OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // getView sets the tag and this listener before calling setChecked, so when a recycled
            // checkbox changes state during rebinding it writes the stored value back to its own
            // row index rather than the previous row's.
            isSelected.set((Integer) buttonView.getTag(), isChecked);
            Log.d("isSelected", buttonView.getTag().toString());
        }

    };
    /**
     * 监听
     */
    OnClickListener onclick = new OnClickListener() {

        @Override
        public void onClick(View v) {

            // Each action view carries its row position as an Integer tag, set in getView.
            switch (v.getId()) {
                case R.id.item_refresh_tv://点击自动刷新

                    // type is set to "自动刷新" here, but this branch opens
                    // MyJobseekerAutoRefreshActivity directly instead of the popup; jid takes the
                    // job name from getCjob and is sent as "name", with the row id as "cjobId".
                    type = "自动刷新";
                    jid = list.get((Integer) v.getTag()).getCjob();
                    Intent intent = new Intent(act, MyJobseekerAutoRefreshActivity.class);
                    intent.putExtra("name", jid);
                    intent.putExtra("cjobId", list.get((Integer) v.getTag()).getId());
                    act.startActivity(intent);

                    break;
                case R.id.item_update_tv://点击修改

                    // Edit passes only the row id to MyEnterpriseUpdatePositionActivity.
                    jid = list.get((Integer) v.getTag()).getId();
                    Intent updateIntent = new Intent(act, MyEnterpriseUpdatePositionActivity.class);
                    updateIntent.putExtra("id", jid);
                    act.startActivity(updateIntent);

                    break;
                case R.id.item_stop_tv://点击暂停

                    // Pause and start only record the row and action and show the confirm popup;
                    // no request is made until confirm is tapped.
                    type = "暂停刷新";
                    jid = list.get((Integer) v.getTag()).getId();
                    delect_message_tv.setText("确定要暂停刷新职位吗?");
                    pu.OpenNewPopWindow(delect_pop, v);
                    break;
                case R.id.item_start_tv://点击开启

                    type = "开启刷新";
                    jid = list.get((Integer) v.getTag()).getId();
                    delect_message_tv.setText("确定要开启刷新职位吗?");
                    pu.OpenNewPopWindow(delect_pop, v);
                    break;
                case R.id.item_paiming_tv://点击排名

                    Intent rankingIntent = new Intent(act, MyEnterprisePaidListingActivity.class);
                    act.startActivity(rankingIntent);
                    break;
                default:
                    break;
            }
        }
    };
    OnClickListener delectOnclick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Tapping the popup's background layout behaves like cancel: the dialog closes and
                // no request is sent.
                case R.id.pw_common_ll:
                    pu.DismissPopWindow(delect_pop);
                    break;
                case R.id.pw_common_dialog_box_cancel_tv:
                    pu.DismissPopWindow(delect_pop);
                    break;
                case R.id.pw_common_dialog_box_confirm_tv:
                    // The loading popup is anchored to the activity's focused view, and the worker
                    // thread is chosen by the type set in onclick.
                    pu.OpenNewPopWindow(pw_load, act.getCurrentFocus());
                    switch (type) {
                        case "自动刷新":
                            new Thread(autoRunnable).start();
                            break;
                        case "暂停刷新":
                            new Thread(stopRunnable).start();
                            break;
                        case "开启刷新":
                            new Thread(startRunnable).start();
                            break;
                    }
                    // Only the confirm dialog closes here; the loading popup stays open until
                    // handler receives a code from the worker.
                    pu.DismissPopWindow(delect_pop);
                    break;
            }
        }
    };

    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the adapter.
     * Each branch closes pw_load before showing the toast; if a request returned null, the failure
     * code still arrives, getMsg throws, and the catch only logs it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case AOTO_SUCCESS://自动刷新成功
                        pu.DismissPopWindow(pw_load);
                        ToastUtil.showToast(act, aotu_result.getMsg());
                        mHandler.sendEmptyMessage(111);
                        break;
                    case AOTO_FALL://自动刷新失败
                        pu.DismissPopWindow(pw_load);
                        ToastUtil.showToast(act, aotu_result.getMsg());
                        break;
                    case START_SUCCESS://开启自动刷新成功
                        pu.DismissPopWindow(pw_load);
                        ToastUtil.showToast(act, start_result.getMsg());
                        mHandler.sendEmptyMessage(111);
                        break;
                    case START_FALL://开启自动刷新失败
                        pu.DismissPopWindow(pw_load);
                        ToastUtil.showToast(act, start_result.getMsg());
                        break;
                    case STOP_SUCCESS://暂停自动刷新成功
                        pu.DismissPopWindow(pw_load);
                        ToastUtil.showToast(act, stop_result.getMsg());
                        mHandler.sendEmptyMessage(111);
                        break;
                    case STOP_FALL://暂停自动刷新失败
                        pu.DismissPopWindow(pw_load);
                        ToastUtil.showToast(act, stop_result.getMsg());
                        break;
                    case 100://网络不可用
                        pu.DismissPopWindow(pw_load);
                        ToastUtil.showToast(act, "网络连接不可用");
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };
    /**
     * 启动自动刷新接口
     */
    Runnable autoRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The network is checked first; with no connection, code 100 shows a toast and no
                // request is made.
                if (!NetWorkHelper.isNetworkAvailable(act)) {
                    handler.sendEmptyMessage(100);
                    return;
                }
                // Sends "start", as startRunnable does; the two differ only in which result field
                // and message codes they use.
                aotu_result = myData.StartOrStopRefresh(jid, "start");
                // A request succeeds only when getSuccess equals "Y"; a null result or any
                // exception, including a null success value, is reported as failure.
                if (aotu_result != null && aotu_result.getSuccess().equals("Y"))
                    handler.sendEmptyMessage(AOTO_SUCCESS);
                else handler.sendEmptyMessage(AOTO_FALL);
            } catch (Exception e) {
                Log.v("自动刷新", e.toString());
                handler.sendEmptyMessage(AOTO_FALL);
            }
        }
    };
    /**
     * 暂停刷新
     */
    Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(act)) {
                    handler.sendEmptyMessage(100);
                    return;
                }
                // Same flow as autoRunnable, but sends "stop" and reports through STOP_SUCCESS and
                // STOP_FALL.
                stop_result = myData.StartOrStopRefresh(jid, "stop");
                if (stop_result != null && stop_result.getSuccess().equals("Y"))
                    handler.sendEmptyMessage(STOP_SUCCESS);
                else handler.sendEmptyMessage(STOP_FALL);
            } catch (Exception e) {
                Log.v("暂停刷新", e.toString());
                handler.sendEmptyMessage(STOP_FALL);
            }
        }
    };
    /**
     * 开启自动刷新 接口
     */
    Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(act)) {
                    handler.sendEmptyMessage(100);
                    return;
                }
                // Same "start" request as autoRunnable, reported through the START codes, so
                // success also sends 111 to mHandler.
                start_result = myData.StartOrStopRefresh(jid, "start");
                if (start_result != null && start_result.getSuccess().equals("Y"))
                    handler.sendEmptyMessage(START_SUCCESS);
                else handler.sendEmptyMessage(START_FALL);
            } catch (Exception e) {
                Log.v("开启刷新", e.toString());
                handler.sendEmptyMessage(START_FALL);
            }
        }
    };

    @SuppressLint("InflateParams")
    public MyEnterpriseHavaPositionLvAdapter(Activity act, Handler mHandler) {
        // pu must be built before loading() and initDelectPw run; the reset of the static
        // isSelected also clears selections held for any other instance.
        this.inflater = LayoutInflater.from(act);
        this.act = act;
        this.list = new ArrayList<>();
        this.mHandler = mHandler;
        isSelected = new ArrayList<>();
        myData = new MyData();
        pu = new PopupWindowUtil(act);

        pw_load = pu.loading();
        initDelectPw();
    }

    /**
     * get方法 list
     */
    public List<EnterprisePositionManagementInfo> getList() {
        return list;
    }

    /**
     * set方法 list
     */
    public void setList(List<EnterprisePositionManagementInfo> list) {
        // The list is replaced without rebuilding isSelected, so getView fails if the new list has
        // more rows than isSelected has entries.
        this.list = list;
    }

    /**
     * 添加集合
     */
    public void addSubList(List<EnterprisePositionManagementInfo> sublist) {
        // Appends, then rebuilds every flag as false, so earlier checks are lost: ten rows with
        // two checked plus five new rows give fifteen unchecked flags.
        list.addAll(sublist);
        initDate();
    }

    private void initDate() {
        isSelected = new ArrayList<>();
        // A null or empty list leaves isSelected empty.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                isSelected.add(false);
            }
        }
    }

    public static List<Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(List<Boolean> isSelected) {
        MyEnterpriseHavaPositionLvAdapter.isSelected = isSelected;
    }

    public void clear() {
        // Only list is emptied; isSelected keeps its old entries until initDate runs again.
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row's info object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Inflated without a parent; the Holder caches every child view so recycled rows skip
            // findViewById, and item_refresh_ll is made visible once, when the row is created.
            convertView = inflater.inflate(R.layout.item_havaposition, null);
            holder = new Holder();
            holder.cb = (CheckBox) convertView.findViewById(R.id.item_havaposition_cb);
            holder.nama_tv = (TextView) convertView.findViewById(R.id.item_havaposition_name_tv);
            holder.department_tv = (TextView) convertView.findViewById(R.id.item_havaposition_department_tv);
            holder.number_tv = (TextView) convertView.findViewById(R.id.item_havaposition_number_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.item_havaposition_time_tv);
            holder.refresh_tv = (TextView) convertView.findViewById(R.id.item_refresh_tv);
            holder.stop_tv = (TextView) convertView.findViewById(R.id.item_stop_tv);
            holder.start_tv = (TextView) convertView.findViewById(R.id.item_start_tv);
            holder.paiming_tv = (TextView) convertView.findViewById(R.id.item_paiming_tv);
            holder.update_tv = (TextView) convertView.findViewById(R.id.item_update_tv);
            holder.item_refresh_ll = (LinearLayout) convertView.findViewById(R.id.item_refresh_ll);
            holder.item_refresh_ll.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        EnterprisePositionManagementInfo info = list.get(position);
        holder.nama_tv.setText(info.getCjob());
        holder.department_tv.setText(info.getCparty());
        holder.number_tv.setText("阅读次数: " + info.getChot());
        //只取日期部分
        String[] times = info.getCendday().split(" ");
        if (!times[0].equals("")) {
            holder.time_tv.setText("有效日期: " + times[0]);
        }
        // All three actions are hidden and then only the one matching the status is shown: "Y"
        // shows pause, "F" shows auto-refresh, "N" shows start, and any other status shows none.
        holder.refresh_tv.setVisibility(View.GONE);
        holder.stop_tv.setVisibility(View.GONE);
        holder.start_tv.setVisibility(View.GONE);
        switch (info.getRstatus()) {
            case "Y"://自动刷新中
                holder.stop_tv.setVisibility(View.VISIBLE);
                break;
            case "F"://暂停刷新

                holder.refresh_tv.setVisibility(View.VISIBLE);
                break;
            case "N":
                holder.start_tv.setVisibility(View.VISIBLE);
                break;
        }
        String currentTime = DateUtil.now("yyyy-MM-dd HH:mm:ss");
        String serverTime = info.getCendday();
        // Compares the current time with the full end value; a negative result from getSeconds1
        // uses common_nine, and anything else uses common_tone.
        if (DateUtil.getSeconds1(currentTime, serverTime) < 0) {
            holder.time_tv.setTextColor(act.getResources().getColor(R.color.common_nine));
        } else {
            holder.time_tv.setTextColor(act.getResources().getColor(R.color.common_tone));
        }

        // A change to isDelete reaches the rows only when they are next bound by getView.
        if (isDelete) {
            holder.cb.setVisibility(View.VISIBLE);
        } else {
            holder.cb.setVisibility(View.GONE);
        }
        // The tag must be set before setChecked so that any listener call during binding updates
        // this row's index.
        holder.cb.setTag(position);
        holder.cb.setOnCheckedChangeListener(onCheckedChangeListener);
        holder.cb.setChecked(isSelected.get(position));

        // All rows share one listener, which reads the row from the tag set just below.
        holder.refresh_tv.setOnClickListener(onclick);
        holder.stop_tv.setOnClickListener(onclick);
        holder.start_tv.setOnClickListener(onclick);
        holder.paiming_tv.setOnClickListener(onclick);
        holder.update_tv.setOnClickListener(onclick);
        holder.refresh_tv.setTag(position);
        holder.stop_tv.setTag(position);
        holder.start_tv.setTag(position);
        holder.paiming_tv.setTag(position);
        holder.update_tv.setTag(position);
        return convertView;
    }

    private void initDelectPw() {
        // Builds a full-screen focusable popup that outside touches do not close; the shared
        // confirm and cancel views and the background layout all route to delectOnclick.
        delect_view = act.getLayoutInflater().inflate(R.layout.pw_common, null, false);
        delect_pop = new PopupWindow(delect_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        delect_pop.setFocusable(true);
        delect_pop.setOutsideTouchable(false);
        delect_pop.setBackgroundDrawable(new BitmapDrawable());
        delect_message_tv = (TextView) delect_view.findViewById(R.id.pw_common_dialog_box);
        delect_cancel_tv = (TextView) delect_view.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        delect_confrim_tv = (TextView) delect_view.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        pw_common_ll = (LinearLayout) delect_view.findViewById(R.id.pw_common_ll);
        delect_cancel_tv.setOnClickListener(delectOnclick);
        pw_common_ll.setOnClickListener(delectOnclick);
        delect_confrim_tv.setOnClickListener(delectOnclick);
    }

    /**
     * Caches one row's child views; getView stores it as the tag of the row view.
     */
    public class Holder {
        private LinearLayout item_refresh_ll;
        private CheckBox cb;
        private TextView nama_tv;
        private TextView department_tv;
        private TextView number_tv;
        private TextView time_tv;
        private TextView refresh_tv;
        private TextView stop_tv;
        private TextView start_tv;
        private TextView paiming_tv;
        private TextView update_tv;
    }
}
