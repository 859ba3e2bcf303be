/*
 * Shows the details of one top-promotion record and lets the user close that promotion. The record
 * id comes from the launching intent's "id" extra. Three runnables each call one RecruitApi2
 * method on a worker thread, store the reply in a shared field and post a numbered message to the
 * handler. The handler then updates views on the thread that owns it. The details screen, the
 * confirmation popup and the refund text are all built from those stored replies, so views must
 * exist before any request starts.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterprisePrecisionDetailsInfo;
import com.quanolin.zpy.model.EnterpriseTopPrcisionCloseInfo;
import com.quanolin.zpy.view.TitleView;

import java.text.DecimalFormat;
import java.util.List;

public class MyEnterpriseTopPrecisionDetailsActivity extends PopupMenuActivity implements View.OnClickListener {
    public TextView addressTv;
    public TextView categoryTv;
    public TextView clickTv;
    public List<EnterpriseTopPrcisionCloseInfo> closeInfos;
    public RecruitApi2 client;
    public TextView ctrTv;
    public EnterprisePrecisionDetailsInfo detailsInfo;
    public TextView endTimeTv;
    public TextView moneyTv;
    public TextView nameTv;
    public TextView popupCancelTv;
    public TextView popupConfirmTv;
    public LinearLayout popupLayout;
    public TextView popupTitleTv;
    public View popupView;
    public PopupWindow popupWindow;
    public String recordId = "";
    public TextView promoteDetailsTv;
    public TextView revealTv;
    public CommonJsonResult result;
    public TextView startTimeTv;
    public TextView stateTv;
    public TitleView titleView;
    public TextView viewReportTv;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_enterprise_top_precision_details);
        // getStringExtra returns null when no "id" extra was sent, and that replaces the ""
        // default; the same value is passed to all three requests.
        this.recordId = getIntent().getStringExtra("id");
        this.client = new RecruitApi2();
        // Views and the popup are set up before loadData because the handler writes into these
        // TextViews and popupTitleTv as soon as a reply arrives.
        initDetailViews();
        initViews();
        initPopup();
        loadData();
    }

    /**
     * Looks up every details TextView and makes the "promote details" and "view report" labels use
     * this activity's onClick.
     */
    public final void initDetailViews() {
        this.titleView = (TitleView) findViewById(R.id.topprecision_details_titleview);
        this.titleView.setTitleText("推广详情");
        this.nameTv = (TextView) findViewById(R.id.topprecision_details_name_tv);
        this.stateTv = (TextView) findViewById(R.id.topprecision_details_state_tv);
        this.moneyTv = (TextView) findViewById(R.id.topprecision_details_money_tv);
        this.clickTv = (TextView) findViewById(R.id.topprecision_details_click_tv);
        this.revealTv = (TextView) findViewById(R.id.topprecision_details_reveal_tv);
        this.ctrTv = (TextView) findViewById(R.id.topprecision_details_ctr_tv);
        this.startTimeTv = (TextView) findViewById(R.id.topprecision_details_stime_tv);
        this.endTimeTv = (TextView) findViewById(R.id.topprecision_details_etime_tv);
        this.addressTv = (TextView) findViewById(R.id.topprecision_details_address_tv);
        this.categoryTv = (TextView) findViewById(R.id.topprecision_details_category_tv);
        this.promoteDetailsTv = (TextView) findViewById(R.id.topprecision_details_tv1);
        this.viewReportTv = (TextView) findViewById(R.id.topprecision_details_tv2);
        this.promoteDetailsTv.setOnClickListener(this);
        this.viewReportTv.setOnClickListener(this);
    }

    /**
     * Shows the loading layout and starts the details request and the close-info request on two
     * separate threads. They run in parallel and their messages can reach the handler in either
     * order.
     */
    public final void loadData() {
        this.loadingLayout.setVisibility(View.VISIBLE);
        new Thread(this.detailsRunnable).start();
        new Thread(this.closeInfoRunnable).start();
    }

    /**
     * Builds a full-screen popup for confirming the close. The cancel label, the confirm label and
     * the background layout all share popupClickListener, so tapping the dim area acts like
     * cancel.
     */
    public final void initPopup() {
        this.popupView = getLayoutInflater().inflate(R.layout.pw_close_precision, null, false);
        this.popupWindow = new PopupWindow(this.popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(false);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupTitleTv = (TextView) this.popupView.findViewById(R.id.pw_close_precision_title_tv);
        this.popupCancelTv = (TextView) this.popupView.findViewById(R.id.pw_close_precision_cancel_tv);
        this.popupConfirmTv = (TextView) this.popupView.findViewById(R.id.pw_close_precision_confirm_tv);
        this.popupLayout = (LinearLayout) this.popupView.findViewById(R.id.pw_close_precision_ll);
        this.popupCancelTv.setOnClickListener(this.popupClickListener);
        this.popupConfirmTv.setOnClickListener(this.popupClickListener);
        this.popupLayout.setOnClickListener(this.popupClickListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topprecision_details_tv1:
                // Shows the popup centred with small offsets. If close info has not arrived yet,
                // or came back empty, the title keeps whatever text the layout defines.
                this.popupWindow.showAtLocation(view, Gravity.CENTER, -2, -2);
                return;
            case R.id.topprecision_details_tv2:
                // The report screen needs the loaded record's id, so the tap is ignored until
                // message 101 has stored detailsInfo.
                if (this.detailsInfo == null) {
                    return;
                }
                Intent intent = new Intent(this, MyEnterpriseViewReportActivity.class);
                intent.putExtra("id", this.detailsInfo.getId());
                startActivity(intent);
                return;
            default:
                return;
        }
    }

    /**
     * Cancel and any unlisted id share the default branch and only dismiss; confirm starts the
     * close request and then dismisses without waiting for the result.
     */
    public View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.pw_close_precision_cancel_tv:
                default:
                    MyEnterpriseTopPrecisionDetailsActivity.this.popupWindow.dismiss();
                    return;
                case R.id.pw_close_precision_confirm_tv:
                    new Thread(MyEnterpriseTopPrecisionDetailsActivity.this.cancelRunnable).start();
                    MyEnterpriseTopPrecisionDetailsActivity.this.popupWindow.dismiss();
                    return;
            }
        }
    };
    /**
     * Messages come from the runnables below: 1 and 2 are close-info success and failure, 101 and
     * 102 are details success and failure, and 3 and 4 are close success and failure.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // Only sent when closeInfos is non-empty, so reading the first entry is safe here;
                // its time and money are inserted into the HTML confirmation text.
                case 1:
                    MyEnterpriseTopPrecisionDetailsActivity.this.popupTitleTv.setText(Html.fromHtml("确定要取消置顶推广吗？<br/>您使用了<font color=\"#ff8800\">" + MyEnterpriseTopPrecisionDetailsActivity.this.closeInfos.get(0).getTime() + "</font>，可退金额<font color=\"#ff8800\"> " + MyEnterpriseTopPrecisionDetailsActivity.this.closeInfos.get(0).getMoney() + "元</font>,取消置顶后将直接退到账户余额里面！"));
                    break;
                case 2:
                    // Empty close info leaves the popup title unchanged and only falls through to
                    // hiding the loading layout.
                    break;
                // A successful close shows a toast and finishes the activity, returning before the
                // loading layout line.
                case 3:
                    ToastUtil.show(MyEnterpriseTopPrecisionDetailsActivity.this, "关闭推广成功");
                    MyEnterpriseTopPrecisionDetailsActivity.this.finish();
                    return;
                case 4:
                    // result is null when the request threw before assignment or returned null, so
                    // the toast is only shown when there is a server message.
                    if (MyEnterpriseTopPrecisionDetailsActivity.this.result != null) {
                        ToastUtil.show(MyEnterpriseTopPrecisionDetailsActivity.this, MyEnterpriseTopPrecisionDetailsActivity.this.result.getMsg());
                    }
                    return;
                // Fills every details field straight from the model's strings.
                case 101:
                    MyEnterpriseTopPrecisionDetailsActivity.this.nameTv.setText(MyEnterpriseTopPrecisionDetailsActivity.this.detailsInfo.getSjob_name());
                    MyEnterpriseTopPrecisionDetailsActivity.this.stateTv.setText(MyEnterpriseTopPrecisionDetailsActivity.this.detailsInfo.getSstatu());
                    MyEnterpriseTopPrecisionDetailsActivity.this.moneyTv.setText(MyEnterpriseTopPrecisionDetailsActivity.this.detailsInfo.getNpay_price());
                    MyEnterpriseTopPrecisionDetailsActivity.this.clickTv.setText(MyEnterpriseTopPrecisionDetailsActivity.this.detailsInfo.getNclick_time());
                    MyEnterpriseTopPrecisionDetailsActivity.this.revealTv.setText(MyEnterpriseTopPrecisionDetailsActivity.this.detailsInfo.getNshow_time());
                    // A show count of exactly "0" would make the division below produce a
                    // non-finite value, so a fixed "0.0%" is shown instead. Only that exact string
                    // is caught; "0.0" would still divide.
                    if (MyEnterpriseTopPrecisionDetailsActivity.this.detailsInfo.getNshow_time().equals("0")) {
                        MyEnterpriseTopPrecisionDetailsActivity.this.ctrTv.setText("0.0%");
                    } else {
                        // Click-through rate as a percentage, for example 3 clicks over 40 shows
                        // gives 300 / 40 = 7.5, which is formatted as "7.5%". Both strings must
                        // parse as numbers or parseDouble throws on the main thread.
                        double clickRate = (Double.parseDouble(MyEnterpriseTopPrecisionDetailsActivity.this.detailsInfo.getNclick_time()) * 100.0d) / Double.parseDouble(MyEnterpriseTopPrecisionDetailsActivity.this.detailsInfo.getNshow_time());
                        MyEnterpriseTopPrecisionDetailsActivity.this.ctrTv.setText(new DecimalFormat("0.0").format(clickRate) + "%");
                    }
                    MyEnterpriseTopPrecisionDetailsActivity.this.startTimeTv.setText(MyEnterpriseTopPrecisionDetailsActivity.this.detailsInfo.getDcreate_date());
                    MyEnterpriseTopPrecisionDetailsActivity.this.endTimeTv.setText(MyEnterpriseTopPrecisionDetailsActivity.this.detailsInfo.getDend_date());
                    MyEnterpriseTopPrecisionDetailsActivity.this.addressTv.setText(MyEnterpriseTopPrecisionDetailsActivity.this.detailsInfo.getSareas());
                    MyEnterpriseTopPrecisionDetailsActivity.this.categoryTv.setText(MyEnterpriseTopPrecisionDetailsActivity.this.detailsInfo.getSjobtypes());
                    break;
                case 102:
                    break;
                default:
                    return;
            }
            // Reached for 1, 2, 101 and 102. The loading layout is therefore hidden by whichever
            // of the two initial requests answers first, even if the other is still running.
            MyEnterpriseTopPrecisionDetailsActivity.this.loadingLayout.setVisibility(View.GONE);
        }
    };
    /**
     * Stores the fetched details in detailsInfo before posting 101, so the handler always reads
     * the new value. Both a null reply and an exception post 102.
     */
    public Runnable detailsRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                MyEnterpriseTopPrecisionDetailsActivity.this.detailsInfo = MyEnterpriseTopPrecisionDetailsActivity.this.client.fetchEnterprisePrecisionDetails(MyEnterpriseTopPrecisionDetailsActivity.this.recordId);
                if (MyEnterpriseTopPrecisionDetailsActivity.this.detailsInfo != null) {
                    MyEnterpriseTopPrecisionDetailsActivity.this.handler.sendEmptyMessage(101);
                } else {
                    MyEnterpriseTopPrecisionDetailsActivity.this.handler.sendEmptyMessage(102);
                }
            } catch (Exception e) {
                Log.v("置顶推广详情", e.toString());
                MyEnterpriseTopPrecisionDetailsActivity.this.handler.sendEmptyMessage(102);
            }
        }
    };
    /**
     * Loads the refund information used in the popup. A null list, an empty list or an exception
     * all post 2, and only a non-empty list posts 1.
     */
    public Runnable closeInfoRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                MyEnterpriseTopPrecisionDetailsActivity.this.closeInfos = MyEnterpriseTopPrecisionDetailsActivity.this.client.getTopPrecisionCloseInfo(MyEnterpriseTopPrecisionDetailsActivity.this.recordId);
                if (MyEnterpriseTopPrecisionDetailsActivity.this.closeInfos == null || MyEnterpriseTopPrecisionDetailsActivity.this.closeInfos.isEmpty()) {
                    MyEnterpriseTopPrecisionDetailsActivity.this.handler.sendEmptyMessage(2);
                } else {
                    MyEnterpriseTopPrecisionDetailsActivity.this.handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                Log.v("置顶推广关闭信息", e.toString());
                MyEnterpriseTopPrecisionDetailsActivity.this.handler.sendEmptyMessage(2);
            }
        }
    };
    /**
     * Started from the popup's confirm label. The close counts as successful only when the result
     * exists and getSuccess equals "Y"; anything else, including an exception, posts 4.
     */
    public Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                MyEnterpriseTopPrecisionDetailsActivity.this.result = MyEnterpriseTopPrecisionDetailsActivity.this.client.closeTopPromotion(MyEnterpriseTopPrecisionDetailsActivity.this.recordId);
                // getSuccess is called on a non-null result here, so a null success flag throws
                // and is caught below as a failure.
                if (MyEnterpriseTopPrecisionDetailsActivity.this.result == null || !MyEnterpriseTopPrecisionDetailsActivity.this.result.getSuccess().equals("Y")) {
                    MyEnterpriseTopPrecisionDetailsActivity.this.handler.sendEmptyMessage(4);
                } else {
                    MyEnterpriseTopPrecisionDetailsActivity.this.handler.sendEmptyMessage(3);
                }
            } catch (Exception e) {
                Log.v("置顶推广详情关闭", e.toString());
                MyEnterpriseTopPrecisionDetailsActivity.this.handler.sendEmptyMessage(4);
            }
        }
    };
}
