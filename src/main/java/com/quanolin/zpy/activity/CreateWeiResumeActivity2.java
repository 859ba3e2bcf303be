/*
 * Second step of creating a micro resume: it collects an account, a password and a native-place
 * city, then submits them. The city comes from SelectCityActivity under request code 1, and
 * onActivityResult keeps its id and list. Tapping confirm copies the inputs into fields and runs
 * registerTask on a worker thread. registerTask calls createMicroResume2 and posts 101 or 102 to
 * handler. On 101, handler stores the token and returned credentials in AppSession and opens
 * RegisterSuccessActivity. On 102, it shows a failure toast.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.AppSession;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.DesUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CityInfo;
import com.quanolin.zpy.model.CreateWeiResume2Info;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建微简历的第二步
 *
 */
public class CreateWeiResumeActivity2 extends PopupMenuActivity implements View.OnClickListener {

    public TitleView titleView;
    public ClearEditText accountEdit, passwordEdit;// 账号,密码
    public TextView cityText, confirmText, loginText;//籍贯,完成,登录
    /**
     * Read from the "ptoken" extra in onCreate; it is sent with the request and stored as
     * AppSession.currentUser on success.
     */
    public String pToken = "";
    public String account = "";
    public String password = "";
    /**
     * Empty until SelectCityActivity returns a city, and sent as it is either way.
     */
    public String cityId = "";
    public RecruitApi2 resumeApi;
    public List<CreateWeiResume2Info> resumeInfos;
    /**
     * Kept from the picker's result and passed back on later visits when it is not empty.
     */
    public ArrayList<CityInfo> cityList;

    /**
     * Both codes re-enable the confirm text. 101 means a non-empty result and 102 means failure.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    confirmText.setEnabled(true);
                    AppSession.currentUser = pToken;
                    // Reads the first returned record; registerTask sends 101 only for a non-empty
                    // list, so index 0 exists.
                    AppSession.pName = resumeInfos.get(0).getPname();
                    if (!password.equals("")) {
                        AppSession.pPassword = resumeInfos.get(0).getPpassword();
                    } else {
                        AppSession.pPassword = resumeInfos.get(0).getPpassword();
                    }
                    Intent intent = new Intent(CreateWeiResumeActivity2.this, RegisterSuccessActivity.class);
                    // The success page gets register_type "1", and finish() removes this page from
                    // the back stack.
                    intent.putExtra("register_type", "1");
                    startActivity(intent);
                    finish();
                    break;
                case 102:
                    confirmText.setEnabled(true);
                    ToastUtil.show(CreateWeiResumeActivity2.this, "创建失败");
                    break;
            }
        }
    };

    /**
     * 创建微简历
     */
    public Runnable registerTask = new Runnable() {
        @Override
        public void run() {
            try {
                Log.i("account", account);
                Log.i("nativePlaceId", cityId);
                // Runs on a worker thread and reads account, password and cityId as onClick set
                // them just before starting it. The password goes through DesUtils.encrypt first.
                resumeInfos = resumeApi.createMicroResume2(pToken, account, DesUtils.encrypt(password), cityId);
                if (resumeInfos == null || resumeInfos.isEmpty()) {
                    handler.sendEmptyMessage(102);//操作失败
                } else {
                    handler.sendEmptyMessage(101);
                }
            } catch (Exception e) {
                Log.v("创建微简历2", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    public final void initContentViews() {
        titleView = (TitleView) findViewById(R.id.wei_resume2_titleview);
        titleView.setTitleText("创建微简历");
        loginText = (TextView) findViewById(R.id.wei_resume2_login_tv);//登录
        accountEdit = (ClearEditText) findViewById(R.id.wei_resume2_account_et);//账号
        passwordEdit = (ClearEditText) findViewById(R.id.wei_resume2_passowrd_et);//密码
        cityText = (TextView) findViewById(R.id.wei_resume2_jiguang_tv);//籍贯
        EditText workExpEdit = (EditText) findViewById(R.id.wei_resume2_work_experience_et);
        EditText skillEdit = (EditText) findViewById(R.id.wei_resume2_skills_et);
        confirmText = (TextView) findViewById(R.id.wei_resume2_confirm_tv);

        loginText.setOnClickListener(this);
        cityText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_wei_resume2);
        pToken = getIntent().getStringExtra("ptoken");
        resumeApi = new RecruitApi2();

        initContentViews();
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("result", "result");
        // Code 1 matches the city picker started from onClick. A null intent leaves the previous
        // city and cityId unchanged.
        if (requestCode == 1) {
            if (data != null) {
                String city = data.getExtras().getString("city");// 城市名字
                cityId = data.getExtras().getString("cityId");// 城市编号
                cityList = (ArrayList<CityInfo>) data.getSerializableExtra("city_list");
                cityText.setText(city);
                Log.v("result", city);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wei_resume2_login_tv:
                startActivity(new Intent(CreateWeiResumeActivity2.this, LoginJobseekerActivity.class));
                break;
            case R.id.wei_resume2_confirm_tv:
                account = accountEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                String jiguang = cityText.getText().toString().trim();
                // Disabled so another tap cannot start a second request while one runs. The
                // handler re-enables it on either outcome.
                confirmText.setEnabled(false);
                new Thread(registerTask).start();
                break;
            case R.id.wei_resume2_jiguang_tv:
                Intent cityIntent = new Intent(CreateWeiResumeActivity2.this,
                        SelectCityActivity.class);
                cityIntent.putExtra("num", 1);
                if (cityList != null && cityList.size() != 0) {
                    cityIntent.putExtra("city_list", cityList);
                }
                startActivityForResult(cityIntent, 1);
                break;
        }
    }

}
