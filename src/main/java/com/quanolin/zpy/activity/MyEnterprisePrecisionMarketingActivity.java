/*
 * Shows an enterprise's promotion account page in one of two modes, picked by the "title" intent
 * extra: "精准推广" uses the precise-ad endpoints and any other value uses the intelligent-promotion
 * ones. refreshData clears the list and starts loadData, which runs an info request and a list
 * request on two background threads. Each thread stores its result in a shared field and posts a
 * numbered message. The handler then reads that field on the main thread to fill the three amount
 * texts or the list. Clicks on the header controls and list rows open other enterprise screens,
 * passing the mode title along.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.AppSession;
import app.adapter.PrecisionMarketingAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterprisePrecisionMarketingInfo;
import com.quanolin.zpy.view.MyListView;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * Screen for one promotion mode; it also acts as the click listener for the four header controls
 * wired in findViews.
 */
public class MyEnterprisePrecisionMarketingActivity extends PopupMenuActivity implements View.OnClickListener {
    /**
     * Written by intelligentListRunnable on a worker thread and read by the handler for message 7.
     */
    public  List<EnterprisePrecisionMarketingInfo> intelligentList;
    public TitleView titleView;
    public TextView money1Text;
    public TextView money2Text;
    public TextView money3Text;
    public LinearLayout payLayout;
    public LinearLayout expenseCalendarLayout;
    public TextView createNewText;
    public TextView queryText;
    public MyListView listView;
    public PrecisionMarketingAdapter adapter;
    public RecruitApi2 recruitApi2;
    public String title = "";
    // Messages 1/5: account figures loaded, 3/7: list loaded, 4/8: list empty or failed
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Runs on the thread that created the handler, so the adapter and views are only
            // touched here and never by the worker threads.
            switch (msg.what){
                // The info message is three '|' separated fields, e.g. "10|20|30" fills money1,
                // money2 and money3 in that order; fewer than three fields makes index 2 throw.
                case 1:
                    CommonJsonResult preciseResult = MyEnterprisePrecisionMarketingActivity.this.commonJsonResult;
                    String[] preciseFigures = preciseResult.getMsg().split("\\|");
                    MyEnterprisePrecisionMarketingActivity.this.money1Text.setText(preciseFigures[0]);
                    MyEnterprisePrecisionMarketingActivity.this.money2Text.setText(preciseFigures[1]);
                    MyEnterprisePrecisionMarketingActivity.this.money3Text.setText(preciseFigures[2]);
                    break;
                // A failed info request leaves the amount texts unchanged and only hides the
                // loading layout below.
                case 2:

                    break;
                case 3:
                    // addItems is given the list that preciseListRunnable just stored; refreshData
                    // cleared the adapter beforehand, so rows from an earlier load are not
                    // repeated.
                    adapter.addItems(list);
                    adapter.notifyDataSetChanged();
                    break;
                case 4:
                    // With no logged-in user it leaves for the main tab and returns early, so the
                    // loading layout is not hidden here.
                    if (AppSession.currentUser == null) {
                        openMainTab();
                        return;
                    }

                    // The empty hint depends on the adapter's count, not on this request alone.
                    if (adapter == null || adapter.getCount() == 0) {
                        noHintLayout.setVisibility(View.VISIBLE);
                        wTipsText.setText("没有找到相关的推广哦~");
                    } else {
                        noHintLayout.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    CommonJsonResult jsonResult = MyEnterprisePrecisionMarketingActivity.this.intelligentResult;
                    String[] intelligentFigures =jsonResult.getMsg().split("\\|");
                    MyEnterprisePrecisionMarketingActivity.this.money1Text.setText(intelligentFigures[0]);
                    MyEnterprisePrecisionMarketingActivity.this.money2Text.setText(intelligentFigures[1]);
                    MyEnterprisePrecisionMarketingActivity.this.money3Text.setText(intelligentFigures[2]);
                    break;
                case 6:

                    break;
                // Same as message 3, but for the intelligent-promotion list.
                case 7:
                    adapter.addItems(intelligentList);
                    adapter.notifyDataSetChanged();
                    break;
                case 8:
                    if (AppSession.currentUser == null) {
                        openMainTab();
                        return;
                    }

                    if (adapter == null || adapter.getCount() == 0) {
                        noHintLayout.setVisibility(View.VISIBLE);
                        wTipsText.setText("没有找到相关的推广哦~");
                    } else {
                        noHintLayout.setVisibility(View.GONE);
                    }
                    break;
                // Unknown codes return before the loading layout is hidden.
                default:
                    return;
            }
            // Reached after every handled code except the early no-user return in 4 and 8, so
            // whichever of the two requests answers first hides the loader.
            loadingLayout.setVisibility(View.GONE);
        }

    };
    /**
     * Fetches the precise-ad account figures and reports through message 1 on success, or message
     * 2 on a null result, a success flag other than "Y", or any exception.
     */
    public Runnable preciseInfoRunnable = new Runnable() {

        @Override
        public void run() {
            CommonJsonResult jsonResult = null;
            try {
                jsonResult = MyEnterprisePrecisionMarketingActivity.this.recruitApi2.getPreciseAdInfo(
                );
                MyEnterprisePrecisionMarketingActivity.this.commonJsonResult = jsonResult;
                // The null check comes first, so a null result goes to message 2 instead of
                // throwing on getSuccess.
                if (MyEnterprisePrecisionMarketingActivity.this.commonJsonResult!=null&&commonJsonResult.getSuccess().equals("Y")){

                    handler.sendEmptyMessage(1);
                }else {
                    handler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                Log.v("精准推广信息", e.toString());
                handler.sendEmptyMessage(2);
            }
        }

    };
    /**
     * Fetches the precise-ad list into the list field; a non-empty list sends 3, while null, empty
     * or an exception sends 4.
     */
    public Runnable preciseListRunnable = new Runnable() {

        @Override
        public void run() {
            List<EnterprisePrecisionMarketingInfo> list = null;
            try {
                list = MyEnterprisePrecisionMarketingActivity.this.recruitApi2.getPrecisionMarketingList3(
                );
                MyEnterprisePrecisionMarketingActivity.this.list = list;
                if (MyEnterprisePrecisionMarketingActivity.this.list!=null&&!list.isEmpty()){

                    handler.sendEmptyMessage(3);
                }else {
                    handler.sendEmptyMessage(4);
                }
            } catch (Exception e) {
                Log.v("精准推广列表", e.toString());
                handler.sendEmptyMessage(4);
            }
        }

    };
    /**
     * Intelligent-mode counterpart of preciseInfoRunnable, storing into intelligentResult and
     * using messages 5 and 6.
     */
    public  Runnable intelligentInfoRunnable = new Runnable() {

        @Override
        public void run() {
            CommonJsonResult jsonResult = null;
            try {
                jsonResult = MyEnterprisePrecisionMarketingActivity.this.recruitApi2.getEnterprisePromotion(
                );
                MyEnterprisePrecisionMarketingActivity.this.intelligentResult = jsonResult;
                if (MyEnterprisePrecisionMarketingActivity.this.intelligentResult!=null&&intelligentResult.getSuccess().equals("Y")){

                    handler.sendEmptyMessage(5);
                }else {
                    handler.sendEmptyMessage(6);
                }
            } catch (Exception e) {
                Log.v("智能推广信息", e.toString());
                handler.sendEmptyMessage(6);
            }
        }

    };
    /**
     * Intelligent-mode counterpart of preciseListRunnable, storing into intelligentList and using
     * messages 7 and 8.
     */
    public  Runnable intelligentListRunnable = new Runnable() {

        @Override
        public void run() {
            List<EnterprisePrecisionMarketingInfo> list = null;
            try {
                list = MyEnterprisePrecisionMarketingActivity.this.recruitApi2.getPrecisionMarketingList(
                );
                MyEnterprisePrecisionMarketingActivity.this.intelligentList = list;
                if (MyEnterprisePrecisionMarketingActivity.this.intelligentList!=null&&!list.isEmpty()){

                    handler.sendEmptyMessage(7);
                }else {
                    handler.sendEmptyMessage(8);
                }
            } catch (Exception e) {
                Log.v("智能推广列表", e.toString());
                handler.sendEmptyMessage(8);
            }
        }

    };
    /**
     * These three fields hand results from the worker threads to the handler; each is overwritten
     * by the matching runnable on every load.
     */
    public List<EnterprisePrecisionMarketingInfo> list;
    public CommonJsonResult commonJsonResult;
    public CommonJsonResult intelligentResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_precision_marketing);
        // The title must be set before findViews and loadData, because both branch on it.
        this.title = this.getIntent().getStringExtra("title");
        this.recruitApi2 = new RecruitApi2();
        this.findViews();
        this.initViews();
        this.refreshData();
    }

    /**
     * Coming back to this screen reloads the figures and list, so changes made on the screens
     * opened from here are shown.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        this.refreshData();
    }

    public final void findViews() {

        this.titleView = (TitleView)this.findViewById(R.id.precision_marketing_titleview);
        String pageTitle = this.title;
        pageTitle.hashCode();
        String shownTitle = "智能推广";

        // Only the two known titles set the title bar; any other value leaves the title bar text
        // unchanged.
        if(!pageTitle.equals("智能推广")) {
            shownTitle = "精准推广";
            if(pageTitle.equals("精准推广")) {
                this.titleView.setTitleText(shownTitle);
            }
        }else {
            this.titleView.setTitleText(shownTitle);
        }
        this.money1Text = (TextView)this.findViewById(R.id.precision_marketinbg_money1_tv);
        this.money2Text = (TextView)this.findViewById(R.id.precision_marketinbg_money2_tv);
        this.money3Text = (TextView)this.findViewById(R.id.precision_marketinbg_money3_tv);
        this.payLayout = (LinearLayout)this.findViewById(R.id.precision_marketinbg_pay_ll);
        this.expenseCalendarLayout = (LinearLayout)this.findViewById(R.id.precision_marketinbg_expense_calendar_ll);
        this.createNewText = (TextView)this.findViewById(R.id.precision_marketinbg_createnew_tv);
        this.queryText = (TextView)this.findViewById(R.id.precision_marketinbg_query_tv);
        this.listView = (MyListView)this.findViewById(R.id.precision_marketinbg_lv);
        this.payLayout.setOnClickListener(this);
        this.expenseCalendarLayout.setOnClickListener(this);
        this.createNewText.setOnClickListener(this);
        this.queryText.setOnClickListener(this);
        // The adapter must exist before refreshData runs, because refreshData clears it.
        this.adapter = new PrecisionMarketingAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                Intent intent = new Intent(MyEnterprisePrecisionMarketingActivity.this, MyEnterpriseTopPrecisionDetailsActivity.class);
                // The position indexes the adapter's current items, which hold only what the last
                // load added after refreshData cleared them.
                intent.putExtra("id", adapter.getItems().get(position).getId());
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
    }

    /**
     * The info and list requests run at the same time, so their messages can arrive in either
     * order; the handler treats each one independently.
     */
    public final void loadData() {
                Thread listThread;
                Thread infoThread;
                // Only the exact string "精准推广" selects the precise runnables, and any other title
                // takes the intelligent branch.
                if(this.title.equals("精准推广")) {
                    infoThread = new Thread(this.preciseInfoRunnable);
                    infoThread.start();
                    listThread = new Thread(this.preciseListRunnable);
                } else {
                    infoThread = new Thread(this.intelligentInfoRunnable);
                    infoThread.start();
                    listThread = new Thread(this.intelligentListRunnable);
                }
                listThread.start();

    }

    /**
     * Shows the loader and empties the list before fetching, so a reload replaces the rows instead
     * of adding to them.
     */
    public final void refreshData() {
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.adapter.clear();
        this.adapter.notifyDataSetInvalidated();
        this.loadData();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        int id = v.getId();

        switch(id) {
            case R.id.precision_marketinbg_pay_ll:
                intent = new Intent(this, MyEnterpriseRechargeActivity.class);
                break;
            case R.id.precision_marketinbg_expense_calendar_ll:
                intent = new Intent(this, MyEnterpriseXpenseTrackerActivity.class);
                break;
            case R.id.precision_marketinbg_createnew_tv:
                // As in loadData, only "精准推广" picks the precise-promotion creation screen.
                if(this.title.equals("精准推广")) {
                    intent = new Intent(this, MyEnterpriseANewPrecisionActivity.class);
                } else {
                    intent = new Intent(this, MyEnterpriseAnewIntelliGentpromotionActivity.class);
                }
                break;
            // Both branches open the same query screen and differ only in the title extra. For
            // example, the title "智能推广" takes the else branch and sends "智能推广"; so does any other
            // title that is not "精准推广".
            case R.id.precision_marketinbg_query_tv:
                String promotionTitle = "精准推广";
                if(this.title.equals(promotionTitle)) {
                    intent = new Intent(this, MyEnterpriseQueryKeywordActivity.class);
                } else {
                    intent = new Intent(this, MyEnterpriseQueryKeywordActivity.class);
                    promotionTitle = "智能推广";
                }

                intent.putExtra("title", promotionTitle);
                break;
            default:
                return;
        }

        // Ids not matched above return earlier, so intent is always non-null here.
        this.startActivity(intent);
    }



}
