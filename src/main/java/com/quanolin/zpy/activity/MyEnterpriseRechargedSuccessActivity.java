/*
 * Shows the result of a successful top-up using the amount, pay type and order number passed in
 * the intent extras, as sent by the recharge screen's message 106.
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.widget.TextView;

import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;
import com.quanolin.zpy.view.TitleView;

public class MyEnterpriseRechargedSuccessActivity extends PopupMenuActivity {

    public TitleView titleView;
    public TextView moneyText, payNameText, orderNumberText;
    public String payMoney = "", payType = "", orderNumber = "";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_recharged_success);
        // Each value is read once at creation, before the views are filled.
        payMoney = getIntent().getStringExtra("payMoney");
        payType = getIntent().getStringExtra("payType");
        orderNumber = getIntent().getStringExtra("orderNumber");
        initSuccessViews();
        initViews();
    }

    public final void initSuccessViews() {
        titleView = (TitleView) findViewById(R.id.recharged_success_titleview);
        titleView.setTitleText("充值成功");
        moneyText = (TextView) findViewById(R.id.recharged_success_money_tv);
        payNameText = (TextView) findViewById(R.id.recharged_success_payname_tv);
        orderNumberText = (TextView) findViewById(R.id.recharged_success_number_tv);

        // The amount is shown with a "¥" prefix and no formatting, so "500" appears as "¥500".
        moneyText.setText("¥" + payMoney);
        payNameText.setText(payType);
        orderNumberText.setText(orderNumber);
    }
}
