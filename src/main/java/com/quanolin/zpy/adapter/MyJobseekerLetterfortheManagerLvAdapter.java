/*
 * Backs a list of company letters sent to a job seeker, one row per JobLetterFromTheManageinInfo.
 * The user can block the sending company, accept the letter, or refuse it with a reason. A row
 * button stores the target id in a field and opens either a confirm popup or a reason-input popup.
 * Confirming starts a worker thread that calls MyData and posts a result code to the private
 * handler. That handler closes the loading popup, shows a toast with the outcome, and on success
 * sends 111 to the caller's handler. A static isSelected list holds one checkbox state per row;
 * the checkboxes show only in delete mode.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.http.MyData;
import com.quanolin.zpy.model.JobLetterFromTheManageinInfo;
import com.quanolin.zpy.util.NetWorkHelper;
import com.quanolin.zpy.util.PopupWindowUtil;
import com.quanolin.zpy.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

/**
 * 求职者来信
 */
public class MyJobseekerLetterfortheManagerLvAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Activity act = null;
    /**
     * Makes the three server requests and is called only from the worker runnables below.
     */
    private MyData myData;
    /**
     * Handler supplied by the caller; it receives 111 after any of the three actions succeeds and
     * receives nothing on failure.
     */
    private Handler mHandler;
    //弹窗
    private PopupWindow pw_load;
    /**
     * These popups are built once in the constructor and reused for every row, so their views and
     * listeners are shared by all rows.
     */
    private PopupWindow contentInput_pop, pw_common;
    private View v_common, contentInput_view;
    private TextView contentInput_confrim_tv, contentInput_cancel_tv;
    private LinearLayout pw_common_ll, pw_content_input_ll;
    private TextView common_message_tv, common_confrim_tv, common_cancel_tv;
    private PopupWindowUtil pu;
    private EditText contentInput_et;
    /**
     * The ids are written on the UI thread by onClick and read later by the worker thread that the
     * confirm step starts, so each holds the row of the most recent click.
     */
    private String shield_id = "";  //屏蔽id
    private String consent_id = "";  //同意id
    private String refuse_id = "";  //拒绝id
    /**
     * These hold the raw reply strings from MyData: "Y" means success, and any other non-null
     * reply becomes the failure toast text.
     */
    private String shieldingCompanies_msg = "";  //屏蔽
    private String consent_letter_msg = "";     //同意来信
    private String refuse_letter_msg = "";     //拒绝来信
    /**
     * Result codes that the workers post to handler; code 100 separately means no network was
     * found before any request.
     */
    private static final int SHIELDING_COMPANIES_SUCCESS = 1;
    private static final int SHIELDING_COMPANIES_FALL = 2;
    private static final int CONSENT_LETTER_SUCCESS = 3;
    private static final int CONSENT_LETTER_FALL = 4;
    private static final int REFUSE_LETTER_SUCCESS = 5;
    private static final int REFUSE_LETTER_FALL = 6;
    /**
     * Set when the confirm popup opens and read when its confirm button is pressed, to choose
     * between the block and accept requests; refuse uses its own popup and leaves this field
     * untouched.
     */
    private int confirm_type = 0;  // 1 屏蔽  2 同意来信
    /**
     * Trimmed refusal reason, set just before RefuseLetterRunnable starts and sent along with
     * refuse_id.
     */
    private String content = "";

    /**
     * The handler field is created with the instance and binds to the constructing thread's
     * Looper, so the adapter must be built on the UI thread. isSelected starts empty and is sized
     * only by addSubList.
     */
    public MyJobseekerLetterfortheManagerLvAdapter(Activity act, Handler mHandler) {
        this.inflater = LayoutInflater.from(act);
        this.act = act;
        this.myData = new MyData();
        this.mHandler = mHandler;
        this.list = new ArrayList<>();
        this.isSelected = new ArrayList<>();
        pu = new PopupWindowUtil(act);
        pw_load = pu.loading();
        initPw();
        initCommonPw();
    }

    public List<JobLetterFromTheManageinInfo> getList() {
        return list;
    }

    /**
     * Replaces the list without resizing isSelected. getView indexes isSelected by position, so it
     * must already hold at least as many entries as the new list.
     */
    public void setList(List<JobLetterFromTheManageinInfo> list) {
        this.list = list;
    }

    /**
     * Appends a page and then rebuilds isSelected, which unchecks every row, including rows
     * already shown. For example, 10 rows with 2 checked plus 5 new rows gives 15 unchecked
     * entries.
     */
    public void addSubList(List<JobLetterFromTheManageinInfo> sublist) {
        list.addAll(sublist);
        initDate();
    }

    /**
     * Allocates a fresh list rather than clearing the old one, so a list obtained earlier through
     * getIsSelected is no longer the live one.
     */
    private void initDate() {
        isSelected = new ArrayList<>();
        if (list != null) {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    isSelected.add(false);
                }
            }
        }
    }

    /**
     * Static, so the selection state is shared by every instance of this adapter and can be read
     * without an instance.
     */
    public static List<Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(List<Boolean> isSelected) {
        MyJobseekerLetterfortheManagerLvAdapter.isSelected = isSelected;
    }

    private static List<Boolean> isSelected;
    public List<JobLetterFromTheManageinInfo> list;

    /**
     * Empties the list in place but leaves isSelected as it was.
     */
    public void clear() {
        if (list != null) {
            if (list.size() > 0)
                list.clear();
        }
    }

    public boolean isDelete() {
        return isDelete;
    }

    /**
     * Does not refresh rows by itself; visible checkboxes change only when getView runs again.
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    private boolean isDelete;

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the row's info object; use getList for the data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Child views are looked up and cached in a Holder only for a new row; a recycled row
        // reuses the Holder stored in its tag.
        if (convertView == null) {
            // Inflated with no parent, so the layout size attributes on the item's root view are
            // not applied.
            convertView = inflater.inflate(R.layout.item_letterforthe_manager, null);
            holder = new Holder();
            holder.cb = (CheckBox) convertView.findViewById(R.id.item_letterforthe_manager_cb);
            holder.name_tv = (TextView) convertView.findViewById(R.id.item_letterforthe_manager_name_tv);
            holder.state_tv = (TextView) convertView.findViewById(R.id.item_letterforthe_manager_state_tv);
            holder.companyname_tv = (TextView) convertView.findViewById(R.id.item_letterforthe_manager_companyname_tv);
            holder.havatime_tv = (TextView) convertView.findViewById(R.id.item_letterforthe_manager_havatime_tv);
            holder.accepttime_tv = (TextView) convertView.findViewById(R.id.item_letterforthe_manager_accepttime_tv);
            holder.line_ll = (LinearLayout) convertView.findViewById(R.id.item_letterforthe_manager_line_ll);
            holder.bottom_ll = (LinearLayout) convertView.findViewById(R.id.item_letterforthe_manager_bottom_ll);
            holder.shield_tv = (TextView) convertView.findViewById(R.id.item_letterforthe_manager_shield_tv);
            holder.consent_tv = (TextView) convertView.findViewById(R.id.item_letterforthe_manager_consent_tv);
            holder.refuse_tv = (TextView) convertView.findViewById(R.id.item_letterforthe_manager_refuse_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        JobLetterFromTheManageinInfo info = list.get(position);
        holder.name_tv.setText(info.getCjob());
        holder.state_tv.setText(info.getStatuss());
        holder.companyname_tv.setText(info.getCtitle());
        holder.havatime_tv.setText("有效时间:" + info.getCenddate());
        holder.accepttime_tv.setText("接收时间:" + info.getCcreatedate());

        // The status text chooses the action bar. Unread and read rows show block, accept and
        // refuse; agreed and refused rows hide accept and refuse but keep block. In every case a
        // Rulestatus of "Y" also hides the separator, the bottom bar and the block button.
        switch (info.getStatuss()) {
            case "未查阅":
                holder.line_ll.setVisibility(View.VISIBLE);
                holder.bottom_ll.setVisibility(View.VISIBLE);
                holder.shield_tv.setVisibility(View.VISIBLE);
                holder.consent_tv.setVisibility(View.VISIBLE);
                holder.refuse_tv.setVisibility(View.VISIBLE);
                if (info.getRulestatus().equals("Y")) {
                    holder.line_ll.setVisibility(View.GONE);
                    holder.bottom_ll.setVisibility(View.GONE);
                    holder.shield_tv.setVisibility(View.GONE);
                }
                break;
            case "已查阅":
                holder.line_ll.setVisibility(View.VISIBLE);
                holder.bottom_ll.setVisibility(View.VISIBLE);
                holder.shield_tv.setVisibility(View.VISIBLE);
                holder.consent_tv.setVisibility(View.VISIBLE);
                holder.refuse_tv.setVisibility(View.VISIBLE);
                if (info.getRulestatus().equals("Y")) {
                    holder.line_ll.setVisibility(View.GONE);
                    holder.bottom_ll.setVisibility(View.GONE);
                    holder.shield_tv.setVisibility(View.GONE);
                }
                break;
            case "已同意":
                holder.consent_tv.setVisibility(View.GONE);
                holder.refuse_tv.setVisibility(View.GONE);
                holder.line_ll.setVisibility(View.VISIBLE);
                holder.bottom_ll.setVisibility(View.VISIBLE);
                holder.shield_tv.setVisibility(View.VISIBLE);
                if (info.getRulestatus().equals("Y")) {
                    holder.line_ll.setVisibility(View.GONE);
                    holder.bottom_ll.setVisibility(View.GONE);
                    holder.shield_tv.setVisibility(View.GONE);
                }
                break;
            case "已拒绝":
                holder.consent_tv.setVisibility(View.GONE);
                holder.refuse_tv.setVisibility(View.GONE);
                holder.line_ll.setVisibility(View.VISIBLE);
                holder.bottom_ll.setVisibility(View.VISIBLE);
                holder.shield_tv.setVisibility(View.VISIBLE);
                if (info.getRulestatus().equals("Y")) {
                    holder.line_ll.setVisibility(View.GONE);
                    holder.bottom_ll.setVisibility(View.GONE);
                    holder.shield_tv.setVisibility(View.GONE);
                }
                break;

        }

        // The tag must be set before setChecked. A recycled checkbox keeps its listener, and
        // setChecked fires it when the state changes, so the listener must write to this row's
        // index; here it only writes back the value already stored.
        holder.cb.setTag(position);
        holder.cb.setOnCheckedChangeListener(onCheckedChangeListener);
        holder.cb.setChecked(isSelected.get(position));
        if (isDelete)
            holder.cb.setVisibility(View.VISIBLE);
        else
            holder.cb.setVisibility(View.GONE);

        // Each button carries its row position so the shared onClick can find the row.
        holder.shield_tv.setTag(position);
        holder.consent_tv.setTag(position);
        holder.refuse_tv.setTag(position);
        holder.shield_tv.setOnClickListener(onClick);
        holder.consent_tv.setOnClickListener(onClick);
        holder.refuse_tv.setOnClickListener(onClick);


        return convertView;
    }

    /**
     * Only records the row's id and opens a popup; no request starts until the user confirms.
     * Block uses the company id from getCcid, while accept and refuse use the letter id from
     * getId.
     */
    OnClickListener onClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_letterforthe_manager_shield_tv:  //屏蔽
                    confirm_type = 1;
                    shield_id = list.get((int) v.getTag()).getCcid();
                    common_message_tv.setText("确定要永久屏蔽该企业邀请吗?");
                    pu.OpenNewPopWindow(pw_common, v);
                    break;
                case R.id.item_letterforthe_manager_consent_tv:  //同意
                    confirm_type = 2;
                    consent_id = list.get((int) v.getTag()).getId();
                    common_message_tv.setText("确定同意该企业的邀请吗?\n同意后，将发送简历给该企业。");
                    pu.OpenNewPopWindow(pw_common, v);
                    break;
                case R.id.item_letterforthe_manager_refuse_tv:  //拒绝
                    refuse_id = list.get((int) v.getTag()).getId();
                    // Refuse does not set confirm_type and goes straight to the reason popup. That
                    // popup's text field is not cleared here, so earlier input stays.
                    pu.OpenNewPopWindow(contentInput_pop, v);
                    break;
            }
        }
    };

    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The index comes from the tag set in getView, so isSelected must be at least that
            // long.
            isSelected.set((Integer) buttonView.getTag(), isChecked);
            Log.d("isSelected", buttonView.getTag().toString());
        }
    };

    /**
     * The popup fills the screen; its root pw_common_ll acts as the backdrop, and tapping it
     * dismisses the popup just like cancel does.
     */
    private void initCommonPw() {
        v_common = act.getLayoutInflater().inflate(R.layout.pw_common, null, false);
        pw_common = new PopupWindow(v_common, MATCH_PARENT, MATCH_PARENT);
        pw_common.setFocusable(true);
        pw_common.setOutsideTouchable(false);
        // A background drawable is set so the platform handles dismissing this focusable popup
        // with the back key.
        pw_common.setBackgroundDrawable(new BitmapDrawable());
        common_message_tv = (TextView) v_common.findViewById(R.id.pw_common_dialog_box);
        common_cancel_tv = (TextView) v_common.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        common_confrim_tv = (TextView) v_common.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        pw_common_ll = (LinearLayout) v_common.findViewById(R.id.pw_common_ll);

        common_cancel_tv.setOnClickListener(delectOnclick);
        common_confrim_tv.setOnClickListener(delectOnclick);
        pw_common_ll.setOnClickListener(delectOnclick);
    }

    // 屏蔽/同意确认框
    View.OnClickListener delectOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_common_ll:  //窗口
                    pu.DismissPopWindow(pw_common);
                    break;
                case R.id.pw_common_dialog_box_cancel_tv:  //取消
                    pu.DismissPopWindow(pw_common);
                    break;
                case R.id.pw_common_dialog_box_confirm_tv:  //确定
                    // confirm_type 1 blocks and 2 accepts; any other value starts nothing and just
                    // closes the dialog.
                    switch (confirm_type) {
                        case 1:
                            // The loading popup opens before the confirm popup closes and stays
                            // open until handler receives the result.
                            pu.OpenNewPopWindow(pw_load, act.getCurrentFocus());
                            new Thread(ShieldingCompaniesRunnable).start();  //屏蔽
                            break;
                        case 2:
                            pu.OpenNewPopWindow(pw_load, act.getCurrentFocus());
                            new Thread(ConsentLetterRunnable).start();  //同意来信
                            break;
                    }
                    pu.DismissPopWindow(pw_common);
                    break;
            }
        }
    };

    private void initPw() {
        contentInput_view = act.getLayoutInflater().inflate(R.layout.pw_content_input, null, false);
        contentInput_pop = new PopupWindow(contentInput_view, MATCH_PARENT, MATCH_PARENT);
        contentInput_pop.setFocusable(true);
        contentInput_pop.setOutsideTouchable(false);
        contentInput_pop.setBackgroundDrawable(new BitmapDrawable());
        // The next call replaces this mode, so SOFT_INPUT_ADJUST_RESIZE is the mode in effect and
        // the popup resizes above the keyboard.
        contentInput_pop.setSoftInputMode(contentInput_pop.INPUT_METHOD_NEEDED);
        contentInput_pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        contentInput_cancel_tv = (TextView) contentInput_view.findViewById(R.id.pw_content_input_cancel_tv);
        contentInput_confrim_tv = (TextView) contentInput_view.findViewById(R.id.pw_content_input_confirm_tv);
        contentInput_et = (EditText) contentInput_view.findViewById(R.id.pw_content_input_et);
        pw_content_input_ll = (LinearLayout) contentInput_view.findViewById(R.id.pw_content_input_ll);

        contentInput_et.setHint("请输入拒绝理由(100字以内)");
        contentInput_cancel_tv.setOnClickListener(Onclick);
        contentInput_confrim_tv.setOnClickListener(Onclick);
        pw_content_input_ll.setOnClickListener(Onclick);
    }

    View.OnClickListener Onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_content_input_ll:
                    pu.DismissPopWindow(contentInput_pop);
                    break;
                case R.id.pw_content_input_cancel_tv:
                    pu.DismissPopWindow(contentInput_pop);
                    break;
                case R.id.pw_content_input_confirm_tv:
                    // Only a blank reason is rejected, and the input popup then stays open; any
                    // other text is sent after trimming.
                    content = contentInput_et.getText().toString().trim();
                    if (content.equals("")) {
                        ToastUtil.showToast(act, "请输入拒绝理由");
                    } else {
                        pu.OpenNewPopWindow(pw_load, act.getCurrentFocus());
                        new Thread(RefuseLetterRunnable).start();  //拒绝来信
                        pu.DismissPopWindow(contentInput_pop);
                    }
                    break;
            }
        }
    };


    /**
     * Runs on the thread that created the adapter. Every branch closes the loading popup, and
     * exceptions thrown while handling are only logged.
     */
    @SuppressLint("HandlerLeak") Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {

                switch (msg.what) {
                    // Posted by any worker when NetWorkHelper reports no network, before any
                    // request is sent.
                    case 100:
                        pu.DismissPopWindow(pw_load);
                        ToastUtil.showToast(act, "网络不可用，请检查网络连接");
                        break;

//屏蔽信息
                    case SHIELDING_COMPANIES_SUCCESS:
                        pu.DismissPopWindow(pw_load);
                        ToastUtil.showToast(act, "屏蔽成功");
                        // 111 tells the caller that an item changed; this adapter does not reload
                        // or edit its list itself.
                        mHandler.sendEmptyMessage(111);
                        break;
                    case SHIELDING_COMPANIES_FALL:
                        pu.DismissPopWindow(pw_load);
                        // Shows whatever MyData returned; after an exception the field keeps its
                        // earlier value.
                        ToastUtil.showToast(act, shieldingCompanies_msg);
                        break;
//同意来信
                    case CONSENT_LETTER_SUCCESS:
                        pu.DismissPopWindow(pw_load);
                        ToastUtil.showToast(act, "同意成功");
                        mHandler.sendEmptyMessage(111);
                        break;
                    case CONSENT_LETTER_FALL:
                        pu.DismissPopWindow(pw_load);
                        ToastUtil.showToast(act, consent_letter_msg);
                        break;
//拒绝来信
                    case REFUSE_LETTER_SUCCESS:
                        pu.DismissPopWindow(pw_load);
                        ToastUtil.showToast(act, "拒绝成功");
                        mHandler.sendEmptyMessage(111);
                        break;
                    case REFUSE_LETTER_FALL:
                        pu.DismissPopWindow(pw_load);
                        ToastUtil.showToast(act, refuse_letter_msg);
                        break;
                }


            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };


    //屏蔽企业
    Runnable ShieldingCompaniesRunnable = new Runnable() {
        @Override
        public void run() {
            // shield_id is read when this runs. A null reply, a reply other than "Y", and any
            // exception all post the failure code.
            try {
                if (NetWorkHelper.isNetworkAvailable(act) == false) {
                    handler.sendEmptyMessage(100);
                } else {
                    shieldingCompanies_msg = myData.JobShieldingCompanies(shield_id);
                    // Only an exact "Y" counts as success; null is checked first so equals is
                    // never called on it.
                    if (shieldingCompanies_msg != null && shieldingCompanies_msg.equals("Y")) {//成功
                        handler.sendEmptyMessage(SHIELDING_COMPANIES_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(SHIELDING_COMPANIES_FALL);
                    }
                }
            } catch (Exception e) {
                Log.v("屏蔽企业", e.toString());
                handler.sendEmptyMessage(SHIELDING_COMPANIES_FALL);
            }
        }
    };

    //同意来信
    Runnable ConsentLetterRunnable = new Runnable() {
        @Override
        public void run() {
            // Follows the same pattern as blocking, with consent_id and the accept result codes.
            try {
                if (NetWorkHelper.isNetworkAvailable(act) == false) {
                    handler.sendEmptyMessage(100);
                } else {
                    consent_letter_msg = myData.JobConsentLetter(consent_id);
                    if (consent_letter_msg != null && consent_letter_msg.equals("Y")) {//成功
                        handler.sendEmptyMessage(CONSENT_LETTER_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(CONSENT_LETTER_FALL);
                    }
                }
            } catch (Exception e) {
                Log.v("同意来信", e.toString());
                handler.sendEmptyMessage(CONSENT_LETTER_FALL);
            }
        }
    };

    //拒绝来信
    Runnable RefuseLetterRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The network check comes first, so with no network nothing is sent and handler
                // only shows a toast and closes the loading popup.
                if (NetWorkHelper.isNetworkAvailable(act) == false) {
                    handler.sendEmptyMessage(100);
                } else {
                    // Sends the letter id together with the trimmed reason captured by the Onclick
                    // handler.
                    refuse_letter_msg = myData.JobRefusedLetter(refuse_id, content);
                    if (refuse_letter_msg != null && refuse_letter_msg.equals("Y")) {//成功
                        handler.sendEmptyMessage(REFUSE_LETTER_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(REFUSE_LETTER_FALL);
                    }
                }
            } catch (Exception e) {
                Log.v("拒绝来信", e.toString());
                handler.sendEmptyMessage(REFUSE_LETTER_FALL);
            }
        }
    };

    /**
     * Caches one row's child views and is stored as the row's tag; its private fields are still
     * reachable from the enclosing adapter.
     */
    public class Holder {
        private CheckBox cb;
        private TextView name_tv, state_tv, companyname_tv, havatime_tv, accepttime_tv, shield_tv, consent_tv, refuse_tv;
        private LinearLayout line_ll, bottom_ll;
    }
}
