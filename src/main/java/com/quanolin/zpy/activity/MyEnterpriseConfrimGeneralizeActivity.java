/*
 * Lets an enterprise confirm a new precision-marketing promotion or edit an existing one. onCreate
 * reads the record id, bid, budget, area, category, mode and city/position codes from the
 * launching intent, and initGeneralizeViews fills the form with them. The area and category rows
 * open picker activities, and onActivityResult stores the codes they return in cityCode and
 * positionCode. Pressing confirm validates four fields, disables the button and runs addRunnable
 * or modifyRunnable on a new thread. Each runnable posts a result code to resultHandler, which
 * re-enables the button, shows a toast and, on success, broadcasts AppSession.ACTION_UPDATE and
 * finishes.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.AppSession;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CityInfo;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.PositionInfo;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;

/**
 * 确认推广
 */
public class MyEnterpriseConfrimGeneralizeActivity extends PopupMenuActivity implements View.OnClickListener {
    public TitleView titleView;
    public ClearEditText bidEdit;
    public ClearEditText budgetEdit;
    public TextView addressText, typeText, confirmText;

    public RecruitApi2 service;

    /**
     * Request values shared between the UI thread and the worker runnables; onCreate overwrites
     * them from intent extras, and onClick refreshes bidPrice, dailyBudget, addressName and
     * categoryName from the form just before a submit.
     */
    public String recordId = "";
    public String bidPrice = "";
    public String dailyBudget = "";
    public String addressName = "";
    public String categoryName = "";
    /**
     * Compared with "新建" to pick the title and with "修改" to pick the modify request, so any value
     * other than "修改" takes the create path on submit.
     */
    public String editMode = "";
    public String cityCode = "";
    public String positionCode = "";
    public LinearLayout addressLayout, typeLayout;

    /**
     * Lists last returned by the pickers; onClick hands them back to the picker on its next open,
     * but only when non-empty.
     */
    public ArrayList<CityInfo> cityList;
    public ArrayList<PositionInfo> positionList;
    /**
     * Written by the worker threads and read by resultHandler to show the server's failure
     * message.
     */
    public CommonJsonResult addResult, modifyResult;

    /**
     * Created on the UI thread while the activity is constructed, so handleMessage runs there and
     * may touch views. Codes 101 and 102 answer a create, 3 and 4 answer a modify, and every code
     * re-enables the confirmText that onClick disabled.
     */
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent i;
            switch (msg.what) {
                case 4:
                    confirmText.setEnabled(true);
                    if (modifyResult != null) {
                        ToastUtil.showToast(MyEnterpriseConfrimGeneralizeActivity.this, modifyResult.getMsg());
                    }
                    break;
                case 3:
                    confirmText.setEnabled(true);
                    ToastUtil.showToast(MyEnterpriseConfrimGeneralizeActivity.this, "修改推广成功");
                    // On success the ACTION_UPDATE broadcast announces the change to any
                    // registered receiver before this screen closes.
                    i = new Intent(AppSession.ACTION_UPDATE);
                    sendBroadcast(i);
                    finish();
                    break;
                case 101:
                    confirmText.setEnabled(true);
                    ToastUtil.showToast(MyEnterpriseConfrimGeneralizeActivity.this, "新建推广成功");
                    i = new Intent(AppSession.ACTION_UPDATE);
                    sendBroadcast(i);
                    finish();
                    break;
                case 102:
                    confirmText.setEnabled(true);
                    // addResult is still null if the first call threw before assigning it, and
                    // then the button comes back without a message.
                    if (addResult != null) {
                        ToastUtil.showToast(MyEnterpriseConfrimGeneralizeActivity.this, addResult.getMsg());
                    }
                    break;
            }
        }
    };

    /**
     * Runs off the UI thread because it makes the network call. Success needs a non-null result
     * whose success flag equals "Y"; any other outcome, including an exception such as a null
     * flag, posts 102.
     */
    public Runnable addRunnable = new Runnable() {
        public void run() {
            try {

                addResult = service.createPrecisionMarketing(recordId, bidPrice, dailyBudget, cityCode, positionCode);

                if (addResult != null && addResult.getSuccess().equals("Y")) {
                    resultHandler.sendEmptyMessage(101);
                } else
                    resultHandler.sendEmptyMessage(102);
            } catch (Exception e) {
                Log.v("新建精准推广", e.toString());
                resultHandler.sendEmptyMessage(102);
            }
        }
    };
    /**
     * Same contract as addRunnable but for an existing record: posts 3 on success and 4 otherwise.
     */
    public Runnable modifyRunnable = new Runnable() {
        public void run() {
            try {
                modifyResult = service.savePrecisionMarketing(recordId, bidPrice, dailyBudget, cityCode, positionCode);

                if (modifyResult != null && modifyResult.getSuccess().equals("Y")) {
                    resultHandler.sendEmptyMessage(3);
                } else
                    resultHandler.sendEmptyMessage(4);
            } catch (Exception e) {
                Log.v("修改精准推广", e.toString());
                resultHandler.sendEmptyMessage(4);
            }
        }
    };

    /**
     * Must run after setContentView and after onCreate has read the extras, because it looks up
     * the views and copies the field values into them.
     */
    public final void initGeneralizeViews() {
        titleView = (TitleView) findViewById(R.id.confrim_generalize_titleview);
        if (editMode.equals("新建")) {
            titleView.setTitleText("确认推广");
        } else {
            titleView.setTitleText("修改推广");
        }
        bidEdit = (ClearEditText) findViewById(R.id.confrim_generalize_bid_et);
        budgetEdit = (ClearEditText) findViewById(R.id.confrim_generalize_budget_et);
        addressLayout = (LinearLayout) findViewById(R.id.confrim_generalize_address_ll);
        addressText = (TextView) findViewById(R.id.confrim_generalize_address_tv);
        typeLayout = (LinearLayout) findViewById(R.id.confrim_generalize_type_ll);
        typeText = (TextView) findViewById(R.id.confrim_generalize_type_tv);
        confirmText = (TextView) findViewById(R.id.confrim_generalize_confrim_tv);

        addressLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        confirmText.setOnClickListener(this);

        bidEdit.setText(bidPrice);
        budgetEdit.setText(dailyBudget);
        addressText.setText(addressName);
        typeText.setText(categoryName);
    }

    /**
     * Request code 1 is the city picker and 2 the position picker, matching the
     * startActivityForResult calls in onClick; a null data intent leaves the previous selection
     * untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("result", "result");
        switch (requestCode) {
            case 1:
                if (data != null) {
                    String cityName = data.getExtras().getString("city");
                    // Only the codes go to the server. The names are only shown, and onClick later
                    // checks that the shown text is non-empty.
                    cityCode = data.getExtras().getString("cityId");
                    cityList = (ArrayList<CityInfo>) data.getSerializableExtra("city_list");

                    addressText.setText(cityName);
                    Log.v("cityId", cityCode);

                }
                break;
            case 2:
                if (data != null) {
                    String positionName = data.getExtras().getString("position");
                    positionCode = data.getExtras().getString("positionId");
                    positionList = (ArrayList<PositionInfo>) data.getSerializableExtra("position_list");

                    typeText.setText(positionName);
                    Log.v("positionId", positionCode);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.confrim_generalize_confrim_tv:
                // Fields are checked in the order bid, budget, area, category, and only the first
                // empty one is reported; for example, an empty budget together with an empty area
                // shows only the budget prompt.
                bidPrice = bidEdit.getText().toString().trim();
                dailyBudget = budgetEdit.getText().toString().trim();
                addressName = addressText.getText().toString().trim();
                categoryName = typeText.getText().toString().trim();
                if (bidPrice.equals("")) {
                    ToastUtil.showToast(MyEnterpriseConfrimGeneralizeActivity.this, "请输入每次点击出价");
                } else if (dailyBudget.equals("")) {
                    ToastUtil.showToast(MyEnterpriseConfrimGeneralizeActivity.this, "请输入每天预算");
                } else if (addressName.equals("")) {
                    ToastUtil.showToast(MyEnterpriseConfrimGeneralizeActivity.this, "请选择推广地区");
                } else if (categoryName.equals("")) {
                    ToastUtil.showToast(MyEnterpriseConfrimGeneralizeActivity.this, "请选择推广类目");
                } else {
                    // Stays disabled until resultHandler answers, so repeated taps cannot start a
                    // second request.
                    confirmText.setEnabled(false);
                    if (editMode.equals("修改")) {
                        Thread thread = new Thread(modifyRunnable);
                        thread.start();
                    } else {
                        Thread addThread = new Thread(addRunnable);
                        addThread.start();
                    }
                }
                break;
            case R.id.confrim_generalize_address_ll:
                i = new Intent(MyEnterpriseConfrimGeneralizeActivity.this, SelectCityActivity.class);
                i.putExtra("num", 3);
                // A null or empty list is left out, so the picker then receives no "city_list"
                // extra.
                if (cityList != null && cityList.size() != 0) {
                    i.putExtra("city_list", cityList);
                }
                startActivityForResult(i, 1);
                break;
            case R.id.confrim_generalize_type_ll:
                i = new Intent(MyEnterpriseConfrimGeneralizeActivity.this, RegisterJopseekerPositionActivity.class);
                i.putExtra("num", 3);
                if (positionList != null && positionList.size() != 0) {
                    i.putExtra("city_list", positionList);
                }
                startActivityForResult(i, 2);
                break;
        }
    }

    /**
     * service must exist before any submit can run, and initGeneralizeViews comes after the extra
     * reads so the form shows the incoming values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_confrim_generalize);
        recordId = getIntent().getStringExtra("id");
        bidPrice = getIntent().getStringExtra("bid");
        dailyBudget = getIntent().getStringExtra("budget");
        addressName = getIntent().getStringExtra("address");
        categoryName = getIntent().getStringExtra("category");
        editMode = getIntent().getStringExtra("mode");
        cityCode = getIntent().getStringExtra("cityId");
        positionCode = getIntent().getStringExtra("positionId");

        Log.i("id", recordId);
        Log.i("bid", bidPrice);
        Log.i("budget", dailyBudget);
        Log.i("address", addressName);
        Log.i("category", categoryName);
        Log.i("cityId", cityCode);
        Log.i("positionId", positionCode);

        Log.i("mode", editMode);


        service = new RecruitApi2();
        initGeneralizeViews();
        initViews();
    }
}
