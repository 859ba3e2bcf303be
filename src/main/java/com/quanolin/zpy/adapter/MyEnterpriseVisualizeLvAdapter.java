/*
 * Shows a company's image pictures in a list, and lets the user make one picture the avatar or
 * delete it. Each row's left and right buttons store the chosen picture id and the action in
 * shared fields, then open a confirmation popup. Confirming shows a loading popup and starts a
 * worker thread that calls MyData. The worker posts the outcome to the inner handler, which closes
 * the loading popup, shows a toast and, on success, sends 111 to the handler given by the owner.
 * The ids, selectType and the two results are written on one thread and read on another.
 */
package com.quanolin.zpy.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.http.MyData;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseImagePicInfo;
import com.quanolin.zpy.util.LoadImageUtils;
import com.quanolin.zpy.util.NetWorkHelper;
import com.quanolin.zpy.util.PopupWindowUtil;
import com.quanolin.zpy.util.ToastUtil;
import com.quanolin.zpy.view.ResizableImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业形象
 */

public class MyEnterpriseVisualizeLvAdapter extends BaseAdapter {

    @SuppressLint("UseSparseArrays")
    private LayoutInflater inflater = null;
    private Activity act = null;
    /**
     * Owner's handler; it receives 111 after a successful set or delete.
     */
    private Handler mHandler;
    private List<EnterpriseImagePicInfo> list;
    private PopupWindow common_pop;
    private TextView common_title_tv, common_cancel_tv, common_confrim_tv;
    private LinearLayout pw_common_ll;
    private View common_view;
    private PopupWindowUtil pu;
    private MyData myData;
    private PopupWindow pw_load;

    /**
     * The click on a row writes setting_id or delect_id, plus selectType, on the UI thread before
     * any worker starts. A worker reads only the id that matches selectType, so the other id may
     * still hold a value from an earlier click.
     */
    private String setting_id = "", delect_id = "", selectType = "";
    /**
     * Written by the worker threads and read by the inner handler only to show the server's
     * message on failure.
     */
    private CommonJsonResult setting_result, delect_result;

    /**
     * Codes the workers post to the inner handler. Code 100 separately means no network.
     */
    private static final int SETTING_HEAD_SUCCESS = 1;
    private static final int SETTING_HEAD_FALL = 2;
    private static final int DELECT_HEAD_SUCCESS = 3;
    private static final int DELECT_HEAD_FALL = 4;

    /**
     * initPw needs act, so act is assigned first. pu is created after initPw, which works because
     * Onclick uses pu only when a click happens. Both popups are built once here and reused for
     * every row.
     */
    public MyEnterpriseVisualizeLvAdapter(Activity act, Handler mHandler) {

        this.inflater = LayoutInflater.from(act);
        this.act = act;
        myData = new MyData();
        list = new ArrayList<EnterpriseImagePicInfo>();
        this.mHandler = mHandler;
        initPw();
        pu = new PopupWindowUtil(act);
        pw_load = pu.loading();
    }

    /**
     * Appends without notifying observers, so the list view changes only after
     * notifyDataSetChanged.
     */
    public void addSubList(List<EnterpriseImagePicInfo> sublist) {

        list.addAll(sublist);
    }

    public void clear() {

        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    @Override
    public int getCount() {

        return list.size();
    }

    /**
     * Returns the position, not the picture object.
     */
    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Reuses a recycled row through its Holder and rebinds every field. Both action buttons share
     * one listener, which reads the row from the button's tag.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_visualize, null);
            holder = new Holder();
            holder.iv = (ResizableImageView) convertView.findViewById(R.id.item_visualize_iv);
            holder.name_tv = (TextView) convertView.findViewById(R.id.item_visualize_name_tv);
            holder.state_tv = (TextView) convertView.findViewById(R.id.item_visualize_state_tv);
            holder.left_ll = (LinearLayout) convertView.findViewById(R.id.item_visualize_left_ll);
            holder.left_iv = (ImageView) convertView.findViewById(R.id.item_visualize_left_iv);
            holder.left_tv = (TextView) convertView.findViewById(R.id.item_visualize_left_tv);
            holder.right_ll = (LinearLayout) convertView.findViewById(R.id.item_visualize_right_ll);
            holder.right_iv = (ImageView) convertView.findViewById(R.id.item_visualize_right_iv);
            holder.right_tv = (TextView) convertView.findViewById(R.id.item_visualize_right_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        EnterpriseImagePicInfo info = list.get(position);
        LoadImageUtils.loadImage(act, info.getCpicurls(), holder.iv);

        holder.name_tv.setText(info.getCtitle());

        holder.state_tv.setText(info.getCstatuss());

        // The tag is reset on every bind because a recycled row can now show a different position.
        holder.left_ll.setTag(position);
        holder.left_ll.setOnClickListener(onclick);

        holder.right_ll.setTag(position);
        holder.right_ll.setOnClickListener(onclick);

        // "Y" marks the current avatar. Its left button is disabled and greyed because it is
        // already the avatar. getCislogo must not be null here.
        if (info.getCislogo().equals("Y")) {
            holder.left_ll.setEnabled(false);
            holder.left_iv.setImageResource(R.drawable.my_setting_heads);
            holder.left_tv.setText("默认头像");
            holder.left_tv.setTextColor(act.getResources().getColor(R.color.common_nine));
        } else {
            holder.left_ll.setEnabled(true);
            holder.left_iv.setImageResource(R.drawable.my_setting_head);
            holder.left_tv.setText("设为头像");
            holder.left_tv.setTextColor(act.getResources().getColor(R.color.common_three));
        }
        return convertView;
    }

    /**
     * Each click records one action only: the left button picks set-avatar, the right button picks
     * delete. The shared popup text is changed to match, and the popup is anchored at the clicked
     * view.
     */
    View.OnClickListener onclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.item_visualize_left_ll:
                    setting_id = list.get((int) v.getTag()).getId();
                    selectType = "默认";
                    common_title_tv.setText("确定要设置此形象图片为头像吗？设置成功后，此图片将显示在企业招聘页面。");
                    pu.OpenNewPopWindow(common_pop, v);
                    break;
                case R.id.item_visualize_right_ll:
                    delect_id = list.get((int) v.getTag()).getId();
                    selectType = "删除";
                    common_title_tv.setText("确定要删除企业形象图片吗？");
                    pu.OpenNewPopWindow(common_pop, v);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Tapping the popup's background area or cancel closes it. Confirm first shows the loading
     * popup at the activity's focused view, then starts the worker chosen by selectType, then
     * closes the confirmation.
     */
    View.OnClickListener Onclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_common_ll:
                    pu.DismissPopWindow(common_pop);
                    break;
                case R.id.pw_common_dialog_box_cancel_tv:
                    pu.DismissPopWindow(common_pop);
                    break;
                case R.id.pw_common_dialog_box_confirm_tv:
                    pu.OpenNewPopWindow(pw_load, act.getCurrentFocus());
                    switch (selectType) {
                        case "默认":
                            new Thread(settingHeadpicRunnable).start();
                            break;
                        case "删除":
                            new Thread(delectHeadpicRunnable).start();
                            break;
                        default:
                            break;
                    }
                    pu.DismissPopWindow(common_pop);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Bound to the looper of the thread that built the adapter. Every handled code closes the
     * loading popup first, and any exception raised while handling is only logged.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case SETTING_HEAD_SUCCESS:
                        pu.DismissPopWindow(pw_load);
                        ToastUtil.showToast(act, "设置头像成功");
                        mHandler.sendEmptyMessage(111);
                        break;
                    case SETTING_HEAD_FALL:
                        pu.DismissPopWindow(pw_load);
                        ToastUtil.showToast(act, setting_result.getMsg());
                        break;
                    case DELECT_HEAD_SUCCESS:
                        pu.DismissPopWindow(pw_load);
                        ToastUtil.showToast(act, "删除图片成功");
                        mHandler.sendEmptyMessage(111);
                        break;
                    case DELECT_HEAD_FALL:
                        pu.DismissPopWindow(pw_load);
                        ToastUtil.showToast(act, delect_result.getMsg());
                        break;
                    // Sent by either worker when NetWorkHelper reports no network.
                    case 100:
                        pu.DismissPopWindow(pw_load);
                        ToastUtil.showToast(act, "网络不可用，请检查网络");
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
     * Runs off the UI thread. A non-null result whose getSuccess is "Y" counts as success. A null
     * result, any other value, or any exception sends SETTING_HEAD_FALL.
     */
    Runnable settingHeadpicRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(act)) {
                    handler.sendEmptyMessage(100);
                } else {
                    setting_result = myData.EnterpriseSettingHeadPic(setting_id);
                    if (setting_result != null && setting_result.getSuccess().equals("Y")) {
                        handler.sendEmptyMessage(SETTING_HEAD_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(SETTING_HEAD_FALL);
                    }
                }
            } catch (Exception e) {
                Log.v("设置头像", e.toString());
                handler.sendEmptyMessage(SETTING_HEAD_FALL);
            }
        }
    };

    /**
     * Same flow as the set-avatar worker, but it calls the delete endpoint with delect_id and uses
     * the delete codes.
     */
    Runnable delectHeadpicRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(act)) {
                    handler.sendEmptyMessage(100);
                } else {
                    delect_result = myData.EnterpriseDelectHeadPic(delect_id);
                    if (delect_result != null && delect_result.getSuccess().equals("Y")) {
                        handler.sendEmptyMessage(DELECT_HEAD_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(DELECT_HEAD_FALL);
                    }
                }
            } catch (Exception e) {
                Log.v("删除头像", e.toString());
                handler.sendEmptyMessage(DELECT_HEAD_FALL);
            }
        }
    };

    /**
     * Builds a full-screen, focusable confirmation popup. Outside touches are off, so it closes
     * only through its own background layout, cancel or confirm, all wired to Onclick.
     */
    @SuppressLint("InflateParams")
    private void initPw() {
        common_view = act.getLayoutInflater().inflate(R.layout.pw_common, null, false);
        common_pop = new PopupWindow(common_view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        common_pop.setFocusable(true);
        common_pop.setOutsideTouchable(false);
        common_pop.setBackgroundDrawable(new BitmapDrawable());
        common_title_tv = (TextView) common_view.findViewById(R.id.pw_common_dialog_box);
        common_cancel_tv = (TextView) common_view.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        common_confrim_tv = (TextView) common_view
                .findViewById(R.id.pw_common_dialog_box_confirm_tv);
        pw_common_ll = (LinearLayout) common_view.findViewById(R.id.pw_common_ll);

        common_cancel_tv.setOnClickListener(Onclick);
        common_confrim_tv.setOnClickListener(Onclick);
        pw_common_ll.setOnClickListener(Onclick);
    }

    /**
     * Holds the row's views so a recycled row skips findViewById.
     */
    public class Holder {
        private ResizableImageView iv;
        private TextView name_tv, state_tv, left_tv, right_tv;
        private ImageView left_iv, right_iv;
        private LinearLayout left_ll, right_ll;
    }

}
