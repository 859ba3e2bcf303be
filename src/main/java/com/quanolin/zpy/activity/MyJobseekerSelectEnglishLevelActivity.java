/*
 * Lets the user pick English levels from a list loaded off the main thread and hands the picks
 * back to the screen that started it. onCreate shows the loading layout and starts loadTask, which
 * fetches the options into the shared options field and posts code 101 or 102 to handler. On 101,
 * handler fills the adapter and only then wires the title bar's confirm action. confirmListener
 * joins the checked item names with commas and returns them as the result extra "selectNmae".
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import app.AppSession;
import app.adapter.EnglishAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.RegisterOptionCommonInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class MyJobseekerSelectEnglishLevelActivity extends PopupMenuActivity {

    public TitleView titleView;
    public ListView listView;
    public EnglishAdapter adapter;
    public RecruitApi2 service;
    /**
     * Written by loadTask on the worker thread and read by handler for code 101; the assignment
     * happens before the message is sent, so the handler sees the loaded list.
     */
    public List<RegisterOptionCommonInfo> options;
    public String selectedNames = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_select_english_level);

        service = new RecruitApi2();

        initViews();
        initPopupMenu();
        // The loading layout stays visible until handler hides it after code 101, or after 102
        // when a user is logged in.
        loadingLayout.setVisibility(View.VISIBLE);
        // The network call runs on a separate thread, and its outcome reaches the UI only through
        // handler messages.
        new Thread(loadTask).start();

    }

    public final void initViews() {
        titleView = (TitleView) findViewById(R.id.select_english_titleview);
        titleView.setTitleText("英语水平");
        listView = (ListView) findViewById(R.id.select_english_lv);
        adapter = new EnglishAdapter(this);
        listView.setAdapter(adapter);

    }



    /**
     * The selected-state list and the item list are read by the same index, so they must match in
     * size and order. For example, with states [true, false, true] over items A, B, C the loop
     * builds "A,C," and the trailing comma is then cut to give "A,C".
     */
    public View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectedNames = "";
            for (int i = 0; i < adapter.getSelectedStateList().size(); i++) {
                if (adapter.getSelectedStateList().get(i)) {
                    selectedNames += adapter.getItems().get(i).getName() + ",";
                }
            }

            // An empty string means nothing was checked, so a toast is shown and the screen stays
            // open.
            if (selectedNames.equals("") || selectedNames == null) {

                ToastUtil.show(MyJobseekerSelectEnglishLevelActivity.this, "请至少选择一项");
            } else {
                // drop the trailing comma
                if (!selectedNames.equals("")) {
                    selectedNames = selectedNames.substring(0, selectedNames.length() - 1);
                }

                Log.i("selectNmae", selectedNames);
                Intent intent = new Intent(MyJobseekerSelectEnglishLevelActivity.this, MyJobseekerCreateResumeActivity.class);
                intent.putExtra("selectNmae", selectedNames);

                // The intent is only the result data delivered to the caller's onActivityResult;
                // finish() then closes this screen.
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };


    /**
     * Created in a field initializer while the activity is built on the main thread, so its
     * messages are handled on the main thread where views may be touched.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 101:
                    // The confirm action is wired only here, once the options have arrived.
                    titleView.setRightTextVisible(true);
                    titleView.setRightText("确定");
                    titleView.setRightTextListener(confirmListener);
                    adapter.addItems(options);
                    adapter.notifyDataSetChanged();
                    break;
                case 102:

                    // If no user is logged in, the main tab is opened and the method returns
                    // without hiding the loading layout. Otherwise the loading layout is hidden
                    // and the list stays empty.
                    if (AppSession.currentUser == null) {
                        openMainTab();
                        return;
                    }
                    break;
                default:
                    // Unknown codes return early and leave the loading layout as it is.
                    return;
            }

            loadingLayout.setVisibility(View.GONE);
        }
    };

    public Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            try {

                options = service.getResumeOptions2("英文水平1");
                if (options == null || options.isEmpty()) {
                    handler.sendEmptyMessage(102);
                } else {
                    handler.sendEmptyMessage(101);
                }

            } catch (Exception e) {
                // A failed fetch takes the same path as an empty result.
                Log.v("获取英语水平", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

}
