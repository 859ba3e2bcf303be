/*
 * Lets the user pick one or more tags from a list fetched on a worker thread, then returns the
 * choice to the calling screen as a result. The fetch sends 101 with data or 102 without, and the
 * handler fills the adapter. The confirm action, added to the title only after data arrives, joins
 * the selected tags and their ids into comma-separated strings. These go back through setResult
 * under the extras "selectNmae" and "pkid".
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
import app.adapter.EnglishTagAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.MyEnterpriseAddressBqInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class MyEnterpriseGongyeBqActivity extends PopupMenuActivity {
    public RecruitApi2 dataService;
    public EnglishTagAdapter adapter;
    public TitleView titleView;
    public ListView listView;

    /**
     * Rebuilt from empty on every confirm click; both strings grow in step, one entry per selected
     * row.
     */
    public String selectedName = "", selectedPkid = "";

    /**
     * Filled by loadTask on the worker thread and handed to the adapter in case 101.
     */
    public List<MyEnterpriseAddressBqInfo> items;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_dl);

        dataService = new RecruitApi2();

        initListView();
        initViews();

        // The loading layout is hidden only by the handler, after case 101 or a 102 that has a
        // logged-in user.
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(loadTask).start();
    }

    public final void initListView() {
        titleView = (TitleView) findViewById(R.id.dl_titleview);
        titleView.setTitleText("工业标签");
        listView = (ListView) findViewById(R.id.dl_lv);
        adapter = new EnglishTagAdapter(this);
        listView.setAdapter(adapter);
    }

    public View.OnClickListener confirmListener = new View.OnClickListener() {


        @Override
        public void onClick(View view) {
            selectedName = "";
            selectedPkid = "";
            // Selections are indexed in step with adapter items, so index i picks both the tag and
            // the pkid of the same row.
            for (int i = 0; i < adapter.getSelections().size(); i++) {
                if (adapter.getSelections().get(i)) {
                    selectedName += adapter.getItems().get(i).getTag() + ",";
                    selectedPkid += adapter.getItems().get(i).getPkid() + ",";
                }
            }
            // An empty name means no row was selected, so the screen stays open.
            if (selectedName.equals("") || selectedName == null) {
                ToastUtil.show(MyEnterpriseGongyeBqActivity.this,
                        "请至少选择一项");
            } else {
                if (!selectedName.equals("")) {
                    // Drops the trailing comma, for example rows 0 and 2 tagged "a" and "c" with
                    // pkids 4 and 9 give "a,c," and "4,9,", which become "a,c" and "4,9".
                    selectedName = selectedName.substring(0,
                            selectedName.length() - 1);
                    selectedPkid = selectedPkid.substring(0,
                            selectedPkid.length() - 1);
                }
                Log.i("selectNmae", selectedName);
                Log.i("pkid", selectedPkid);
                Intent intent = new Intent(MyEnterpriseGongyeBqActivity.this,
                        MyJobseekerCreateResumeActivity.class);

                intent.putExtra("selectNmae", selectedName);
                intent.putExtra("pkid", selectedPkid);

                // The intent's target class plays no part in setResult; only its extras reach the
                // caller.
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    // The confirm text appears only once items exist, so confirming always has
                    // rows to read.
                    titleView.showRightText(true);
                    titleView.setRightText("确定");
                    titleView.setRightTextListener(confirmListener);
                    adapter.addItems(items);
                    adapter.notifyDataSetChanged();
                    break;
                case 102:
                    // With no logged-in user it opens the main tab and returns before hiding the
                    // loading layout.
                    if (AppSession.currentUser == null) {
                        openMainTab();
                        return;
                    }
                    break;
                default:
                    // Unknown codes return without hiding the loading layout.
                    return;
            }
            loadingLayout.setVisibility(View.GONE);
        }

        ;
    };

    public Runnable loadTask = new Runnable() {
        @SuppressWarnings("unchecked")
        public void run() {
            try {
                // Null, empty or an exception all lead to 102, which leaves the list empty and
                // shows no confirm action.
                items = dataService.listJobPositionOptions("工业区标签");
                if (items != null && !items.isEmpty()) {
                    handler.sendEmptyMessage(101);
                } else {
                    handler.sendEmptyMessage(102);
                }
            } catch (Exception ex) {
                Log.v("获取工业标签", ex.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };
}
