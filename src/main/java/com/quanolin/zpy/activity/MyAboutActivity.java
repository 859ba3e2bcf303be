package com.quanolin.zpy.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.AppSession;
import app.base.PopupMenuActivity;
import app.prefs.SpUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.view.TitleView;

/**
 * 关于我们：版本、站点、客服电话，用户协议与隐私权政策
 */
public class MyAboutActivity extends PopupMenuActivity implements View.OnClickListener {

    public TitleView titleView;
    public TextView versionTv;
    public TextView siteTv;
    public TextView phoneTv;
    public TextView agreementTv;
    public TextView privacyTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_about);
        titleView = (TitleView) findViewById(R.id.about_titleview);
        titleView.setTitleText("关于我们");
        versionTv = (TextView) findViewById(R.id.about_version_tv);
        siteTv = (TextView) findViewById(R.id.about_site_tv);
        phoneTv = (TextView) findViewById(R.id.about_phone_tv);
        agreementTv = (TextView) findViewById(R.id.about_agreement_tv);
        privacyTv = (TextView) findViewById(R.id.about_privacy_tv);
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionTv.setText("当前版本V" + packageInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        siteTv.setText(String.valueOf(SpUtils.get(this, "sitename", "")));
        phoneTv.setText(AppSession.servicePhone);
        agreementTv.setOnClickListener(this);
        privacyTv.setOnClickListener(this);
        initBaseViews();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, MyUserAgreementActivity.class);
        switch (v.getId()) {
            case R.id.about_agreement_tv:
                intent.putExtra("type", "QZFWXY");          // 用户协议
                break;
            case R.id.about_privacy_tv:
                intent.putExtra("type", "YSZC");            // 隐私权政策
                break;
        }
        startActivity(intent);
    }
}
