/*
 * Lets the user turn targeted push on or off with a pair of radio buttons. The choice is kept
 * under the preference key "dingxiang" as "Y" or "N". On opening, the stored value sets which
 * button starts checked. Each later change writes the new value back at once and updates the
 * in-memory flag.
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.base.PopupMenuActivity;
import app.prefs.SpUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.view.TitleView;

/**
 * 定向推送
 *
 */
public class MyJobseekerDataPrivacyActivitys extends PopupMenuActivity {

    public TitleView titleView;

    public RadioGroup radioGroup;
    public RadioButton radioYes;
    public RadioButton radioNo;

    /**
     * Copy of the stored flag. It stays "" until initView reads the preference, then follows each
     * selection.
     */
    public String privacyFlag = "";

    public final void initView(){
        titleView = (TitleView)findViewById(R.id.data_privacy_titleview);
        titleView.setTitleText("定向推送");

        radioGroup = (RadioGroup)findViewById(R.id.data_privacy_rg);
        radioYes = (RadioButton)findViewById(R.id.data_privacy_rg_rb1);
        radioNo = (RadioButton)findViewById(R.id.data_privacy_rg_rb2);

        //1.获取上次打开PrivacyState的状态
        privacyFlag = (String)SpUtils.get(this,"dingxiang","");
        //2.根据状态来设置radioButton的状态
        if (privacyFlag.equals("Y")){
            radioYes.setChecked(true);
            radioNo.setChecked(false);
        }else {
            radioYes.setChecked(false);
            radioNo.setChecked(true);
        }
        // The listener is attached only after the initial checks, so restoring the saved state
        // does not write the preference back.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //3.根据选中的RadioButton来设置flag的值
                switch (checkedId){
                    case R.id.data_privacy_rg_rb1:
                        setPrivacyFlag("Y");
                        SpUtils.put(MyJobseekerDataPrivacyActivitys.this,"dingxiang","Y");
                        break;
                    case R.id.data_privacy_rg_rb2:
                        setPrivacyFlag("N");
                        SpUtils.put(MyJobseekerDataPrivacyActivitys.this,"dingxiang","N");
                        break;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_job_data_privacys);
        //初始化界面
        initView();
    }

    /**
     * Updates only the in-memory copy; the call sites persist the value with SpUtils.put.
     */
    private String setPrivacyFlag(String privacyFlag) {
        this.privacyFlag = privacyFlag;
        return privacyFlag;
    }
}
