package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import app.AppSession;
import app.api.RecruitApi;
import app.base.PopupMenuActivity;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.adapter.MyEnterpriseWelfarellLvAdapter;
import com.quanolin.zpy.model.RemunerationInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 福利待遇（多选，返回所选名称 selectNmae 与编号 selectId，以逗号分隔）
 */
public class MyEnterWelfarellActivity extends PopupMenuActivity {
    public RecruitApi dataService;
    public MyEnterpriseWelfarellLvAdapter adapter;
    public TitleView titleView;
    public ListView listView;

    public String selectedName = "", selectedId = "";

    public List<RemunerationInfo> items;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_dl);

        dataService = new RecruitApi();

        titleView = (TitleView) findViewById(R.id.dl_titleview);
        titleView.setTitleText("福利待遇");
        listView = (ListView) findViewById(R.id.dl_lv);
        adapter = new MyEnterpriseWelfarellLvAdapter(this);
        listView.setAdapter(adapter);
        initViews();

        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(loadTask).start();
    }

    public View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            selectedName = "";
            selectedId = "";
            for (int i = 0; i < MyEnterpriseWelfarellLvAdapter.getIsSelected().size(); i++) {
                if (MyEnterpriseWelfarellLvAdapter.getIsSelected().get(i)) {
                    selectedName += adapter.getList().get(i).getName() + ",";
                    selectedId += adapter.getList().get(i).getMedals() + ",";
                }
            }
            if (selectedName.equals("")) {
                ToastUtil.show(MyEnterWelfarellActivity.this, "请至少选择一项");
            } else {
                selectedName = selectedName.substring(0, selectedName.length() - 1);
                selectedId = selectedId.substring(0, selectedId.length() - 1);
                Intent intent = new Intent();
                intent.putExtra("selectNmae", selectedName);
                intent.putExtra("selectId", selectedId);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    titleView.showRightText(true);
                    titleView.setRightText("确定");
                    titleView.setRightTextListener(confirmListener);
                    adapter.addSubList(items);
                    adapter.notifyDataSetChanged();
                    break;
                case 102:
                    if (AppSession.currentUser == null) {
                        openMainTab();
                        return;
                    }
                    break;
                default:
                    return;
            }
            loadingLayout.setVisibility(View.GONE);
        }
    };

    public Runnable loadTask = new Runnable() {
        public void run() {
            try {
                items = dataService.getWelfareBenefits();
                if (items != null && !items.isEmpty()) {
                    handler.sendEmptyMessage(101);
                } else {
                    handler.sendEmptyMessage(102);
                }
            } catch (Exception ex) {
                Log.v("获取福利待遇", ex.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };
}
