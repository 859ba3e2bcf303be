/*
 * Shows a grid of sites fetched from the server and lets the user pick one, returning it to the
 * caller and saving it. onCreate builds the views and the popup, then reloadAreas shows the
 * loading layout and starts a background thread. That thread's result reaches the UI through
 * handler message 101 (list loaded) or 102 (empty or failed), and on 101 the saved city is matched
 * against the list to highlight the current site. A pick is refused until the agreement checkbox
 * is ticked, and a logged-in user who picks a different site must first confirm in a popup that
 * logs them out. Every accepted pick writes the same five values to the result intent and SpUtils,
 * and sets ApiPaths.signKey to the site code.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.ApiPaths;
import app.AppSession;
import app.adapter.SwitchAreaAdapter;
import app.api.RecruitApi;
import app.base.PopupMenuActivity;
import app.prefs.SpUtils;
import app.util.PopupHelper;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.SwitchAreaInfo;
import com.quanolin.zpy.view.MyGridView;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class SwitchingAreaActivity extends PopupMenuActivity implements View.OnClickListener
{

    public TitleView titleView;
    public MyGridView areaGridView;

    /**
     * Full-screen confirmation popup, built once in initPopup and shown only when a logged-in user
     * taps a site other than the highlighted one.
     */
    public PopupWindow popupWindow;
    public View popupContentView;
    public TextView dialogMessageTv;
    public TextView dialogCancelTv;
    public TextView dialogConfirmTv;
    public LinearLayout popupLayout;

    public SwitchAreaAdapter areaAdapter;
    public RecruitApi recruitApi;
    /**
     * Written by the background thread in loadAreasRunnable before it posts 101, then read on the
     * handler's thread to find the saved city and fill the adapter through addList.
     */
    public List<SwitchAreaInfo> areaList;
    /**
     * Position waiting for confirmation in the popup, -1 until a site is tapped; the confirm
     * button reads it, so it must be set before showPopup is called.
     */
    public int selectedPosition = -1;

    // 勾选用户协议/隐私政策
    public CheckBox agreementCheckBox;
    public TextView userAgreementTv;
    public TextView privacyPolicyTv;
    /**
     * Starts false, so every tap on the grid is rejected with a toast until the checkbox has been
     * ticked.
     */
    public boolean agreed = false;  // 用户协议勾选状态

    // ------------------- 核心 Handler：处理所有【耗时请求返回】-------------------
    public Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // The handler is created along with the activity, so these cases run on the UI thread
            // and may touch views; only 101 and 102 reach the hiding of the loading layout below.
            switch (msg.what)
            {
                case 101:   // 加载切换区域请求成功回调

                    // The saved city defaults to an empty string, which skips the search and
                    // leaves no cell highlighted.
                    String city = String.valueOf(SpUtils.get(SwitchingAreaActivity.this, "city", ""));
                    Log.v("getCity", city);
                    int index = -1;
                    if (city != null && !city.equals(""))
                    {

                        // Linear search for the first site whose city equals the saved one; if the
                        // third entry matches, index becomes 2, and with no match it stays -1.
                        for (int i = 0; i < areaList.size(); i++)
                        {
                            if (city.equals(areaList.get(i).getSitecity()))
                            {
                                index = i;
                                break;
                            }
                        }
                    }
                    // The adapter's selection is later compared with a tapped position to decide
                    // whether a logged-in user needs the confirmation popup.
                    areaAdapter.setSelectedPosition(index);
                    areaAdapter.addList(areaList);
                    areaAdapter.notifyDataSetChanged();
                    break;

                // On failure the grid stays empty, because reloadAreas already cleared it, and
                // only the loading layout is hidden.
                case 102:   // 加载切换区域请求失败回调


                    break;

                default:
                    // Unknown message codes return early, so the loading layout is left as it is.
                    return;
            }
            loadingLayout.setVisibility(View.GONE);
        }
    };

    /**
     * 方法：初始化控件
     */
    public final void initViews()
    {
        // 绑定标题等基础控件
        titleView = (TitleView) findViewById(R.id.switching_area_titleview);
        titleView.setTitleText("切换站点");

        // 绑定地区网格视图
        areaGridView = (MyGridView) findViewById(R.id.switching_area_gv);

        // ---------------- 绑定复选框（未勾选时无法点击切换站点）----------------
        agreementCheckBox = (CheckBox) findViewById(R.id.register_agreement_cb);
        // 绑定用户协议/隐私政策控件
        userAgreementTv = (TextView) findViewById(R.id.sss_register_agreement_tv);
        privacyPolicyTv = (TextView) findViewById(R.id.sss_register_agreement_tvs);
        // 初始化用户协议勾选逻辑
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticking is tracked too, so unchecking the box blocks selection again.
                agreed = isChecked;
            }
        });
        // The adapter holds the shown list; click handling reads sites back through getList rather
        // than areaList, so positions match the grid.
        areaAdapter = new SwitchAreaAdapter(this);
        // 设置适配器
        areaGridView.setAdapter(areaAdapter);
        // 选择某个地区
        areaGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // 校验：未同意协议，弹出提示
                if (!agreed) {
                    ToastUtil.show(SwitchingAreaActivity.this, "请阅读并同意《用户协议》和《隐私权政策》");
                    return;
                }
                // 1.未登录：直接切换站点
                if (AppSession.currentUser == null)
                {
                    // With no logged-in user the choice is applied at once: mark the cell, return
                    // the site in the result intent, switch signKey, persist the same fields, then
                    // reach finish.
                    selectedPosition = position;
                    areaAdapter.setSelectedPosition(position);
                    areaAdapter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    // These five extras and the five SpUtils keys below are repeated in the
                    // same-site branch and in the popup confirm case, so a new field has to be
                    // added in all three places.
                    intent.putExtra("city", areaAdapter.getList().get(position).getSitecity());
                    intent.putExtra("sitecode", areaAdapter.getList().get(position).getSitecode());
                    intent.putExtra("sitename", areaAdapter.getList().get(position).getSitename());
                    intent.putExtra("site_city", areaAdapter.getList().get(position).getSite_city());
                    intent.putExtra("getSite_default_select",areaAdapter.getList().get(position).getSite_default_select());

                    // ApiPaths.signKey is static state shared beyond this activity, and it is
                    // replaced here by the chosen site's code.
                    ApiPaths.signKey = areaAdapter.getList().get(position).getSitecode();

                    // Saving city here is what lets message 101 highlight this site the next time
                    // the screen loads.
                    SpUtils.put(SwitchingAreaActivity.this,"city",areaAdapter.getList().get(position).getSitecity());
                    SpUtils.put(SwitchingAreaActivity.this,"sitecode",areaAdapter.getList().get(position).getSitecode());
                    SpUtils.put(SwitchingAreaActivity.this,"sitename",areaAdapter.getList().get(position).getSitename());
                    SpUtils.put(SwitchingAreaActivity.this,"site_city",areaAdapter.getList().get(position).getSite_city());
                    SpUtils.put(SwitchingAreaActivity.this,"getSite_default_select",areaAdapter.getList().get(position).getSite_default_select());

                    // 返回结果
                    setResult(RESULT_OK, intent);
                    AppSession.currentUser = null;
                }
                // 2.已登录：选择其他站点时弹窗确认
                else
                {
                    // Tapping the site that is already highlighted needs no logout: the same
                    // values are returned and saved, and the logged-in user is kept.
                    if (areaAdapter.getSelectedPosition() == position)
                    {
                        // 选择的是当前站点，不用弹窗，直接切换
                        areaAdapter.setSelectedPosition(position);
                        areaAdapter.notifyDataSetChanged();
                        Intent intent = new Intent();
                        intent.putExtra("city", areaAdapter.getList().get(position).getSitecity());
                        intent.putExtra("sitecode", areaAdapter.getList().get(position).getSitecode());
                        intent.putExtra("sitename", areaAdapter.getList().get(position).getSitename());
                        intent.putExtra("site_city", areaAdapter.getList().get(position).getSite_city());
                        intent.putExtra("getSite_default_select",areaAdapter.getList().get(position).getSite_default_select());

                        ApiPaths.signKey = areaAdapter.getList().get(position).getSitecode();

                        SpUtils.put(SwitchingAreaActivity.this,"city",areaAdapter.getList().get(position).getSitecity());
                        SpUtils.put(SwitchingAreaActivity.this,"sitecode",areaAdapter.getList().get(position).getSitecode());
                        SpUtils.put(SwitchingAreaActivity.this,"sitename",areaAdapter.getList().get(position).getSitename());
                        SpUtils.put(SwitchingAreaActivity.this,"site_city",areaAdapter.getList().get(position).getSite_city());
                        SpUtils.put(SwitchingAreaActivity.this,"getSite_default_select",areaAdapter.getList().get(position).getSite_default_select());

                        // 返回结果
                        setResult(RESULT_OK, intent);
                    }
                    else
                    {
                        // A different site for a logged-in user is only remembered here; returning
                        // without finish keeps the screen open until the popup is confirmed or
                        // cancelled.
                        selectedPosition = position;
                        loadingOverlay.showPopup(popupWindow,titleView);
                        return;
                    }
                }
                // Reached by both immediate paths; the popup path returned above.
                finish();

            }
        });
        // 添加点击事件
        userAgreementTv.setOnClickListener(this);
        privacyPolicyTv.setOnClickListener(this);
    }

    /**
     * 方法：初始化弹窗
     */
    public final void initPopup()
    {
        // 生成对应的弹窗并找控件.
        popupContentView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        // MATCH_PARENT in both directions makes the popup cover the whole window, so pw_common_ll
        // fills the screen behind the dialog.
        popupWindow = new PopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹窗聚焦和点击外面不消失
        popupWindow.setFocusable(true);
        // Outside touches cannot dismiss it, so closing happens only through the three click
        // listeners bound below.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 绑定控件
        dialogMessageTv = (TextView) popupContentView.findViewById(R.id.pw_common_dialog_box);
        dialogMessageTv.setText("切换站点需要重新登录哦,\n是否继续?");
        dialogCancelTv = (TextView) popupContentView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        dialogConfirmTv = (TextView) popupContentView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        popupLayout = (LinearLayout) popupContentView.findViewById(R.id.pw_common_ll);

        // 添加点击监听事件
        dialogCancelTv.setOnClickListener(popupClickListener);
        dialogConfirmTv.setOnClickListener(popupClickListener);
        // The full-screen container shares the listener and is handled the same as cancel, so
        // tapping around the dialog closes it.
        popupLayout.setOnClickListener(popupClickListener);

    }

    // 弹窗点击事件
    public View.OnClickListener popupClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                // Confirm applies selectedPosition, which the grid click stored just before
                // showing the popup.
                case R.id.pw_common_dialog_box_confirm_tv:

                    areaAdapter.setSelectedPosition(selectedPosition);
                    areaAdapter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.putExtra("city", areaAdapter.getList().get(selectedPosition).getSitecity());
                    intent.putExtra("sitecode", areaAdapter.getList().get(selectedPosition).getSitecode());
                    intent.putExtra("sitename", areaAdapter.getList().get(selectedPosition).getSitename());
                    intent.putExtra("site_city", areaAdapter.getList().get(selectedPosition).getSite_city());
                    intent.putExtra("getSite_default_select",areaAdapter.getList().get(selectedPosition).getSite_default_select());

                    ApiPaths.signKey = areaAdapter.getList().get(selectedPosition).getSitecode();

                    SpUtils.put(SwitchingAreaActivity.this,"city",areaAdapter.getList().get(selectedPosition).getSitecity());
                    SpUtils.put(SwitchingAreaActivity.this,"sitecode",areaAdapter.getList().get(selectedPosition).getSitecode());
                    SpUtils.put(SwitchingAreaActivity.this,"sitename",areaAdapter.getList().get(selectedPosition).getSitename());
                    SpUtils.put(SwitchingAreaActivity.this,"site_city",areaAdapter.getList().get(selectedPosition).getSite_city());
                    SpUtils.put(SwitchingAreaActivity.this,"getSite_default_select",areaAdapter.getList().get(selectedPosition).getSite_default_select());

                    // 返回结果
                    setResult(RESULT_OK, intent);

                    // finish() only schedules the activity to close, so the following statements
                    // still run: the logged-in user is cleared, and with no break the code falls
                    // into the cancel case and dismisses the popup.
                    finish();
                    // 清理当前会话的用户信息
                    AppSession.currentUser = null;
                    // 继续执行，关闭弹窗

                case R.id.pw_common_dialog_box_cancel_tv:
                case R.id.pw_common_ll:
                    // Cancel and container taps only close the popup; selectedPosition keeps the
                    // unconfirmed value until the next tap overwrites it.
                    popupWindow.dismiss();
                    break;
            }
        }
    };

    // 获取切换地区列表
    public Runnable loadAreasRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                // Runs on the worker thread started by loadAreasAsync, which keeps this blocking
                // request off the UI thread.
                areaList = recruitApi.getSwitchAreas();
                // A null or empty response is reported as 102, the same as an exception, so 101
                // never runs with an empty list.
                if (areaList == null || areaList.isEmpty())
                {
                    handler.sendEmptyMessage(102);
                    return;
                }
                else
                {
                    handler.sendEmptyMessage(101);
                }
            }
            catch (Exception ex)
            {
                // Any exception is logged and turned into 102 so the loading layout still gets
                // hidden.
                Log.v("获取切换地区", ex.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    /**
     * 方法：初始化网络请求
     */
    public final void loadAreasAsync()
    {
        // 网络请求切换区域
        new Thread(loadAreasRunnable).start();
    }

    /**
     * 方法：重新加载切换区域
     */
    public final void reloadAreas() {
        // 显示加载框,清理ListVIew
        loadingLayout.setVisibility(View.VISIBLE);
        // Clearing before the fetch means old sites are neither shown nor clickable while the new
        // list loads.
        areaAdapter.clearList();
        areaAdapter.notifyDataSetInvalidated();
        // 网络请求获取切换地址
        loadAreasAsync();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.sss_register_agreement_tv:
                intent = new Intent(SwitchingAreaActivity.this, MyUserAgreementActivity.class);
                // 用户协议
                intent.putExtra("type", "QZFWXY");
                startActivity(intent);
                break;
            case R.id.sss_register_agreement_tvs:
                intent = new Intent(SwitchingAreaActivity.this, MyUserAgreementActivity.class);
                // 隐私政策：类型固定传YSZC
                intent.putExtra("type", "YSZC");
                startActivity(intent);
                break;
        }
    }

    // -------------------------- onCreate --------------------------


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switching_area);

        recruitApi = new RecruitApi();
        // loadingOverlay is created here because the grid click uses it to show the confirmation
        // popup.
        loadingOverlay = new PopupHelper(this);
        initViews();
        initCommonViews();
        // initPopup must run before any logged-in tap can show popupWindow, and reloadAreas comes
        // last because it uses the adapter from initViews and the loading layout.
        initPopup();
        // 触发切换区域异步网络请求
        reloadAreas();
    }
}
