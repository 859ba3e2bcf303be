/*
 * Shows the recruiting departments of the current enterprise and lets the user add one through a
 * popup form. Network calls run on plain worker threads, and each one reports back by sending a
 * numeric code to the handler, which does all view updates on the main thread. The loading path is
 * loadData, then loadTask, then code 101 or 102. The adding path is the confirm click, then
 * addTask, then code 1 or 2, where 1 reloads the list. Views such as the loading and empty-hint
 * layouts come from PopupMenuActivity.
 */
package com.quanolin.zpy.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.AppSession;
import app.adapter.DepartmentAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseDepartmentInfo;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class MyEnterpriseDepartmentActivity extends PopupMenuActivity {
    public RecruitApi2 dataService;

    public TitleView titleView;
    public ListView listView;

    /**
     * Written by loadTask on the worker thread and read by handler case 101, which copies it into
     * the adapter.
     */
    public List<EnterpriseDepartmentInfo> departments;
    public DepartmentAdapter adapter;
    public PopupWindow popupWindow;
    public View popupView;
    public ClearEditText editText;
    public TextView confirmButton;
    public LinearLayout popupLayout;
    /**
     * Set on the main thread by the confirm click before addTask starts, which then reads it on
     * the worker thread as the name to submit.
     */
    public String classifyName = "";
    /**
     * Written by addTask; handler case 2 shows its message, or a fixed text when it is null.
     */
    public CommonJsonResult jsonResult;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_department);

        dataService = new RecruitApi2();

        // initListView must run before loadData, because loadData clears the adapter it creates;
        // initPopup must run before any listener can show the popup.
        initListView();
        initPopup();
        initViews();

        loadData();
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Refetches the list each time the activity restarts after being stopped.
        loadData();
    }

    public final void initPopup()
    {
        popupView = getLayoutInflater().inflate(R.layout.pw_add_classify, null,false);

        popupWindow = new PopupWindow(popupView,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        editText = (ClearEditText)popupView.findViewById(R.id.pw_add_classify_et);
        editText.setHint("\u8bf7\u8f93\u5165\u90e8\u95e8\u540d\u79f0");
        confirmButton = (TextView)popupView.findViewById(R.id.pw_add_classify_confrim_tv);
        popupLayout = (LinearLayout)popupView.findViewById(R.id.pw_add_classify_ll);
        // Both views share one listener, which tells them apart by view id.
        confirmButton.setOnClickListener(popupClickListener);
        popupLayout.setOnClickListener(popupClickListener);
    }

    public final void initListView()
    {
        titleView = (TitleView)findViewById(R.id.department_titleview);
        titleView.setTitleText("\u62db\u8058\u90e8\u95e8");
        listView = (ListView)findViewById(R.id.department_lv);
        adapter = new DepartmentAdapter(this,handler);
        listView.setAdapter(adapter);
    }

    public final void loadData()
    {
        loadingLayout.setVisibility(View.VISIBLE);
        // Clearing before the fetch makes case 101 replace the list instead of appending to it,
        // and it lets case 102 treat a zero count as empty.
        adapter.clearDepartments();
        new Thread(loadTask).start();
    }

    /**
     * Attached to the title's right icon once case 101 has loaded departments.
     */
    public View.OnClickListener showPopupListener =  new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
            popupWindow.showAtLocation(v,Gravity.CENTER,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

        }
    };
    /**
     * Attached to the empty-state click text in case 102.
     */
    public View.OnClickListener addDepartmentListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            popupWindow.showAtLocation(view, Gravity.CENTER, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
    };
    public View.OnClickListener popupClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
            switch (v.getId())
            {
                case R.id.pw_add_classify_confrim_tv:
                    // Trimming makes a whitespace-only entry count as empty.
                    classifyName = editText.getText().toString().trim();
                    if (classifyName.equals(""))
                    {
                        // keep the popup open so a name can still be entered
                        ToastUtil.show(MyEnterpriseDepartmentActivity.this, "\u8bf7\u8f93\u5165\u8981\u6dfb\u52a0\u90e8\u95e8\u7684\u540d\u79f0");
                        return;
                    } else
                    {
                        // The name is already copied into classifyName, so clearing the field does
                        // not affect what addTask sends.
                        editText.setText("");
                        // Stays disabled until the handler gets code 1, 2 or 100, which prevents a
                        // second submit while one is in flight.
                        confirmButton.setEnabled(false);
                        new Thread(addTask).start();
                    }
                    break;
                case R.id.pw_add_classify_ll:
                    // tapping the background only closes the popup
                    break;
                // Clicks from any other view return without dismissing the popup.
                default:
                    return;
            }
            // Reached only after a non-empty confirm or a background tap.
            popupWindow.dismiss();
        }
    };

    /**
     * Created during construction on the main thread, so it handles the codes sent by the workers
     * on that thread.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg)
        {
            try {
                switch (msg.what)
                {
                    // Add succeeded: re-enables confirm, then reloads the whole list.
                    case 1:
                        confirmButton.setEnabled(true);
                        ToastUtil.show(MyEnterpriseDepartmentActivity.this, "\u6dfb\u52a0\u6210\u529f");
                        loadData();
                        break;
                    case 2:
                        confirmButton.setEnabled(true);
                        ToastUtil.show(MyEnterpriseDepartmentActivity.this, jsonResult != null ? jsonResult.getMsg() : "\u6dfb\u52a0\u5931\u8d25");
                        break;
                    // No network, from either task: the adapter keeps whatever state loadData left
                    // it in, which is empty after a load.
                    case 100:
                        confirmButton.setEnabled(true);
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    // Departments loaded: shows the add icon in the title and fills the adapter.
                    case 101:
                        Log.v("111","111");
                        noHintLayout.setVisibility(View.GONE);
                        titleView.showRightIv(true);
                        titleView.setImageView(R.drawable.common_add_white);
                        titleView.setRightIvListener(showPopupListener);
                        adapter.addDepartments(departments);
                        adapter.notifyDataSetChanged();
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 102:
                        Log.i("--","--");
                        Log.i("lists",""+(departments == null ? 0 : departments.size()));
                        // With no logged-in user it opens the main tab and returns early, leaving
                        // the loading layout as it is.
                        if(AppSession.currentUser==null){
                            openMainTab();
                            return;
                        }
                        if(adapter.getCount()==0) {
                            noHintLayout.setVisibility(View.VISIBLE);
                            tipsText.setText("\u6ca1\u6709\u627e\u5230\u76f8\u5173\u7684\u62db\u8058\u90e8\u95e8\u54e6~");
                            clickText.setVisibility(View.VISIBLE);
                            clickText.setText("\u6dfb\u52a0\u90e8\u95e8");
                            clickText.setOnClickListener(addDepartmentListener);
                        }else{
                            noHintLayout.setVisibility(View.GONE);
                        }
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    // No code in this class sends 111; the handler is handed to the adapter at
                    // construction.
                    case 111:
                        loadData();
                        break;
                    default:
                        break;
                }
            }catch (Exception ex){
                Log.i("Exception","handleMessage: "+ex.toString());
            }
        };
    };

    public Runnable loadTask = new Runnable(){
        @SuppressWarnings("unchecked")
        public void run(){
            try {
                if(!NetUtils.isNetworkAvailable(
                        MyEnterpriseDepartmentActivity.this)){
                    handler.sendEmptyMessage(100);
                }else{
                    departments = dataService.getEnterpriseDepartments();
                    // A null or empty result is reported as 102, the same code used when the fetch
                    // throws.
                    if(departments != null && !departments.isEmpty()){
                        handler.sendEmptyMessage(101);
                    }else{
                        handler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception ex) {
                Log.v("\u90e8\u95e8\u5217\u8868", ex.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    public Runnable addTask = new Runnable(){
        @SuppressWarnings("unchecked")
        public void run(){
            try {
                if(!NetUtils.isNetworkAvailable(
                        MyEnterpriseDepartmentActivity.this)){
                    handler.sendEmptyMessage(100);
                }else{
                    // Submits the trimmed name that the confirm click captured.
                    jsonResult = dataService.getDepartmentList(classifyName);
                    // Success requires a non-null result whose success flag equals exactly "Y";
                    // anything else is code 2.
                    if(jsonResult!= null && jsonResult.getSuccess().equals("Y")){
                        handler.sendEmptyMessage(1);
                    }else{
                        handler.sendEmptyMessage(2);
                    }
                }
            } catch (Exception ex) {
                Log.v("\u6dfb\u52a0\u90e8\u95e8", ex.toString());
                // An exception leaves jsonResult as it was, so case 2 may show the message from
                // the previous submit, or the fixed text when none has been made.
                handler.sendEmptyMessage(2);
            }
        }
    };
}
