/*
 * Shows a purchase confirmation with the paid amount, payment type and order number, all read as
 * string extras from the starting intent in onCreate and written into text views by
 * initResultViews.
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.widget.TextView;

import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;
import com.quanolin.zpy.view.TitleView;

public class MyEnterpriseBuySuccessActivity extends PopupMenuActivity {

    /**
     * These empty defaults are replaced in onCreate by the extras of the same names.
     */
    public String payMoney = "";
    public String payType = "";
    public String orderNumber = "";

    public TitleView titleView;
    public TextView moneyView;
    public TextView payNameView;
    public TextView numberView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_enterprise_buy_success);

        payMoney=getIntent().getStringExtra("payMoney");
        payType=getIntent().getStringExtra("payType");
        orderNumber=getIntent().getStringExtra("orderNumber");
        // 初始化视图
        initResultViews();
        initViews();
    }

    public final void initResultViews() {

        titleView = (TitleView) findViewById(R.id.recharged_success_titleview);
        titleView.setTitleText("购买成功");
        moneyView= (TextView) findViewById(R.id.recharged_success_money_tv);
        payNameView= (TextView) findViewById(R.id.recharged_success_payname_tv);
        numberView= (TextView) findViewById(R.id.recharged_success_number_tv);
        // The amount is shown as the raw passed-in string with the currency sign ¥ in front.
        moneyView.setText("¥"+payMoney);
        payNameView.setText(payType);
        numberView.setText(orderNumber);


    }



}
