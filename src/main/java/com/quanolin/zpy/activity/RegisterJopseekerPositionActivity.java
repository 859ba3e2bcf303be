/*
 * Lets a job seeker choose up to maxNum expected positions and returns them to the caller.
 * onCreate first reads the limit and any preselected positions from the Intent, then findViews
 * fills the selected grid from them and starts a thread that loads the full list from RecruitApi2.
 * That thread stores the list in positionList and posts message 101, so the handler builds the
 * list adapter on the thread that created the handler. The list adapter and the selected-grid
 * adapter both get the handler: 111 adds a position and 112 only refreshes the counter and grid
 * visibility. Confirm joins the chosen names and class2 values into comma-separated strings for
 * the result.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.JobPositionAdapter;
import app.adapter.PositionSelectAdapter2;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.PositionInfo;
import com.quanolin.zpy.view.TitleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 求职者注册选择期望岗位界面
 */
public class RegisterJopseekerPositionActivity extends PopupMenuActivity implements View.OnClickListener {

    // 标题
    public TitleView titleView;
    // 已选岗位数量
    public TextView numTv;
    //清空按钮
    public TextView clearTv;
    //已选岗位GV
    public GridView gridView;
    // 待选岗位LV
    public ListView listView;
    //已选岗位的adapter
    public PositionSelectAdapter2 selectedAdapter;
    //岗位列表的adapter
    public JobPositionAdapter listAdapter;

    //岗位最大选择数量
    public int maxNum;
    //岗位信息列表
    public List<PositionInfo> positionList;
    //默认已选岗位列表
    public List<PositionInfo> defaultPositions;
    //当前岗位信息
    public PositionInfo currentPosition;
    //数据接口
    public RecruitApi2 repository;

    // 确定按钮监听器
    public View.OnClickListener confirmListener = new View.OnClickListener() {
        // Builds the activity result from whatever the selected-grid adapter currently holds, then
        // closes the screen.
        @Override
        public void onClick(View view) {
            // Stops on an empty selection; this also means each loop below appends at least one
            // comma, so the substring calls never get a negative end index.
            if (selectedAdapter.getPositionList().isEmpty()) {
                ToastUtil.show(RegisterJopseekerPositionActivity.this, "请选择职位");
                return;
            }
            //岗位名称
            String positionName = "";
            //岗位ID
            String positionId = "";
            //遍历职位集合

            for (int i = 0; i < selectedAdapter.getPositionList().size(); i++) {
                // Each pass adds a value and a trailing comma. For example, picks A with class2 10
                // and B with class2 20 give "A," then "A,B," and "10," then "10,20,".
                positionName += selectedAdapter.getPositionList().get(i).getName() + ",";
                positionId += selectedAdapter.getPositionList().get(i).getClass2() + ",";
            }
            // 职位名称去掉,
            positionName = positionName.substring(0, positionName.length() - 1);
            // Removes the final comma, so "10,20," becomes "10,20".
            positionId = positionId.substring(0, positionId.length() - 1);

            Intent intent = new Intent(RegisterJopseekerPositionActivity.this, RegisterActivity.class);
            intent.putExtra("position", positionName);
            intent.putExtra("positionId", positionId);
            // Sends the list back under the same "position_list" key that onCreate reads, so the
            // caller can pass it in again as the default selection.
            intent.putExtra("position_list", (Serializable) selectedAdapter.getPositionList());
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    //消息处理
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the thread that created the activity's handler, so view updates posted from
            // the loader thread are applied here.
            switch (msg.what) {
                //职位数据填充
                case 101:
                    listAdapter = new JobPositionAdapter(RegisterJopseekerPositionActivity.this, positionList, handler);
                    listView.setAdapter(listAdapter);
                    break;
                // 选中岗位增加到已选岗位列表中
                case 111:
                    //当前选择条目的信息
                    currentPosition = (PositionInfo) msg.obj;
                    // Passes maxNum so the adapter receives the selection limit along with the
                    // tapped position.
                    selectedAdapter.addPosition(currentPosition, maxNum);
                    selectedAdapter.notifyDataSetChanged();
                    // Shows the count as "selected/limit", for example "2/3".
                    numTv.setText(selectedAdapter.getPositionList().size() + "/" + maxNum);
                    if (selectedAdapter.getPositionList().size() != 0) {
                        gridView.setVisibility(View.VISIBLE);
                    } else {
                        gridView.setVisibility(View.GONE);
                    }
                    break;
                // 更新已选岗位列表
                case 112:
                    // Unlike 111, this changes no data and only re-syncs the counter and the
                    // grid's visibility with the adapter's list.
                    numTv.setText(selectedAdapter.getPositionList().size() + "/" + maxNum);
                    if (selectedAdapter.getPositionList().size() != 0) {
                        gridView.setVisibility(View.VISIBLE);
                    } else {
                        gridView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    //加载岗位任务的子线程
    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Runs off the main thread, so it only stores the result and leaves all view work
                // to the handler messages.
                positionList = repository.getFilterPositions();
                if (positionList != null && !positionList.isEmpty()) {
                    handler.sendEmptyMessage(101);
                } else {
                    // Message 102 is sent for both an empty result and an exception.
                    handler.sendEmptyMessage(102);
                }
            } catch (Exception e) {
                Log.v("获取筛选职位", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_jopseeker_position);
        // Falls back to a limit of 3 when the caller passes no "num" extra.
        maxNum = getIntent().getIntExtra("num", 3);
        // Is null when the caller sends no list, which findViews checks before using it.
        defaultPositions = (ArrayList<PositionInfo>) getIntent().getSerializableExtra("position_list");
        repository = new RecruitApi2();
        // 获取组件
        findViews();
        initViews();
        // 启动子线程加载岗位信息
        new Thread(loadRunnable).start();
    }

    //获取组件
    public final void findViews() {
        titleView = (TitleView) findViewById(R.id.register_jopseeker_position_titleview);
        // 设置标题栏
        titleView.setTitleText("选择职位");
        titleView.setRightText("确定");
        titleView.showRightText(true);
        titleView.setRightTextListener(confirmListener);
        numTv = (TextView) findViewById(R.id.register_jopseeker_position_num_tv);
        numTv.setText("0/" + maxNum);
        clearTv = (TextView) findViewById(R.id.register_jopseeker_position_clear_tv);
        gridView = (GridView) findViewById(R.id.register_jopseeker_position_gv);
        listView = (ListView) findViewById(R.id.register_jopseeker_position_lv);

        // Hands the handler to the selected-grid adapter so it can post changes back to this
        // screen.
        selectedAdapter = new PositionSelectAdapter2(this, handler);
        gridView.setAdapter(selectedAdapter);
        if (defaultPositions != null && defaultPositions.size() != 0) {
            Log.v("defaultselectList", defaultPositions.size() + "****");
            for (int i = 0; i < defaultPositions.size(); i++) {
                // Adds the defaults one by one with the same limit as taps use, then refreshes the
                // grid once after the loop.
                selectedAdapter.addPosition(defaultPositions.get(i), maxNum);
            }
            selectedAdapter.notifyDataSetChanged();
            numTv.setText(selectedAdapter.getPositionList().size() + "/" + maxNum);
            if (selectedAdapter.getPositionList().size() != 0) {
                gridView.setVisibility(View.VISIBLE);
            } else {
                gridView.setVisibility(View.GONE);
            }
        }
        //绑定事件
        clearTv.setOnClickListener(this);
    }

    //按钮点击事件整合
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 清空
            case R.id.register_jopseeker_position_clear_tv:
                selectedAdapter.clearPositions();
                selectedAdapter.notifyDataSetChanged();
                // The count is written directly as zero, and the grid is then hidden because the
                // adapter's list is now empty.
                numTv.setText("0/" + maxNum);
                if (selectedAdapter.getPositionList().size() != 0) {
                    gridView.setVisibility(View.VISIBLE);
                } else {
                    gridView.setVisibility(View.GONE);
                }
                break;
        }
    }

}
