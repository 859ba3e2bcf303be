/*
 * Shows the result of a ranking query for a bid. onCreate reads the query from intent extras,
 * fills the fixed views and starts one of two background lookups: the enterprise ranking when
 * keyword is empty, the intelligent ranking otherwise. The worker stores the API result in a
 * field, then posts a message code to handler. The handler splits the result's msg into rank and
 * index text, parses its content JSON into the list adapter, and toggles the empty hint. The
 * result fields are written on the worker thread and read only after the matching message arrives.
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.RankingAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.AppSession;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterprisePrecisionMarketingRankingInfo;
import com.quanolin.zpy.view.MyListView;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class MyEnterpriseQueryRankingResultActivity extends PopupMenuActivity {

    public TitleView titleView;
    public TextView bidTextView;
    public LinearLayout categoryLayout;
    public TextView categoryTextView;
    public TextView resultRankingTextView;
    public TextView indexRankingTextView;
    public MyListView listView;

    public RankingAdapter adapter;
    public Gson gson = new Gson();

    //获取传递的参数
    public String cityId = "";
    public String position = "";
    public String positionId = "";
    public String bid = "";
    public String keyword = "";

    public RecruitApi2 api;

    /**
     * Set by enterpriseTask and intelligentTask respectively; the handler reads them only for
     * codes 1 and 3, which are sent after the assignment.
     */
    public CommonJsonResult rankingResult;
    public CommonJsonResult intelligentResult;

    public List<EnterprisePrecisionMarketingRankingInfo> rankingInfos;

    /**
     * Codes: 1 and 3 are success for the enterprise and intelligent queries, 2 and 4 their
     * failures. Codes 1 to 4 end by hiding loadingLayout unless the no-user branch returns first;
     * unknown codes return without touching it.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg must look like "rank|index" or result[1] is out of bounds; "3|85" shows
                    // "第3名" and "85". The pipe is escaped because split takes a regex.
                    String[] result = rankingResult.getMsg().split("\\|");
                    resultRankingTextView.setText("第" + result[0] + "名");
                    indexRankingTextView.setText(result[1]);
                    // The TypeToken keeps the generic List element type at runtime so Gson builds
                    // EnterprisePrecisionMarketingRankingInfo objects rather than maps.
                    rankingInfos = (List<EnterprisePrecisionMarketingRankingInfo>) gson
                            .fromJson(rankingResult.getContent(), new TypeToken<List<EnterprisePrecisionMarketingRankingInfo>>() {
                            }.getType());
                    adapter.setItems(rankingInfos);
                    adapter.notifyDataSetChanged();

                    // With no logged-in user the main tab is opened and the method returns before
                    // the loading layout is hidden.
                    if (AppSession.currentUser == null) {
                        openMainTab();
                        return;
                    } else {
                        // An empty ranking list shows the hint layout with a "no enterprise has
                        // bid yet" message.
                        if (adapter == null || adapter.getCount() == 0) {
                            noHintLayout.setVisibility(View.VISIBLE);
                            tipsText.setText("目前还没有企业参与竞价哦~");
                        } else {
                            noHintLayout.setVisibility(View.GONE);
                        }
                    }

                    break;
                case 2:
                    break;
                case 3:
                    // Same "rank|index" format and list handling as code 1, applied to the
                    // intelligent-ranking result.
                    String[] iResult = intelligentResult.getMsg().split("\\|");
                    resultRankingTextView.setText("第" + iResult[0] + "名");
                    indexRankingTextView.setText(iResult[1]);
                    rankingInfos = (List<EnterprisePrecisionMarketingRankingInfo>) gson
                            .fromJson(intelligentResult.getContent(), new TypeToken<List<EnterprisePrecisionMarketingRankingInfo>>() {
                            }.getType());
                    adapter.setItems(rankingInfos);
                    adapter.notifyDataSetChanged();

                    if (AppSession.currentUser == null) {
                        openMainTab();
                        return;
                    } else {
                        if (adapter == null || adapter.getCount() == 0) {
                            noHintLayout.setVisibility(View.VISIBLE);
                            tipsText.setText("目前还没有企业参与竞价哦~");
                        } else {
                            noHintLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 4:
                    break;
                default:
                    return;
            }
            loadingLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Runs on a separate thread started by loadData. A null result, a success flag other than "Y",
     * or any exception all end as code 2.
     */
    public Runnable enterpriseTask = new Runnable() {
        public void run() {
            try {
                rankingResult = api.submitPromotionRank(cityId, positionId, bid);
                // The null check must come first so getSuccess is never called on a null result.
                if ((rankingResult != null) && rankingResult.getSuccess().equals("Y")) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                Log.v("查询精准推广排名", e.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };

    /**
     * Used when keyword is non-empty; it passes the keyword to the API and reports with codes 3
     * and 4.
     */
    public Runnable intelligentTask = new Runnable() {
        public void run() {
            try {
                intelligentResult = api.queryIntelligentRanking(cityId, positionId, bid, keyword);
                if ((intelligentResult != null) && intelligentResult.getSuccess().equals("Y")) {
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(4);
                }
            } catch (Exception e) {
                Log.v("查询智能推广排名", e.toString());
                handler.sendEmptyMessage(4);
            }
        }
    };

    /**
     * Needs setContentView and the intent extras first, since it writes bid and position into
     * views. It also creates the adapter the handler fills.
     */
    public final void bindViews() {
        titleView = findViewById(R.id.queryranking_result_titleview);
        titleView.setTitleText("查询排名结果");
        bidTextView = findViewById(R.id.queryrankig_result_bid_tv);
        TextView wayTextView = findViewById(R.id.queryrankig_result_way_tv);
        categoryLayout = findViewById(R.id.queryrankig_result_category_ll);
        categoryTextView = findViewById(R.id.queryrankig_result_category_tv);
        resultRankingTextView = findViewById(R.id.queryrankig_result_resultrankig_tv);
        indexRankingTextView = findViewById(R.id.queryrankig_result_indexranking_tv);
        listView = findViewById(R.id.queryrankig_result_lv);
        adapter = new RankingAdapter(this);
        listView.setAdapter(adapter);
        // A bid of "50" is shown as "50元".
        bidTextView.setText(bid + "元");
        categoryTextView.setText(position);
        // A keyword means the intelligent query, so the category row is hidden.
        if (!keyword.equals("")) {
            categoryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading layout, which the handler hides when the worker reports back. Which
     * Runnable runs is chosen the same way as in bindViews, by whether keyword is empty.
     */
    public final void loadData() {
        loadingLayout.setVisibility(View.VISIBLE);
        Thread task;
        if (keyword.equals("")) {
            task = new Thread(enterpriseTask);
        } else {
            task = new Thread(intelligentTask);
        }
        task.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_query_ranking_result);

        getIntent().getStringExtra("city");
        cityId = getIntent().getStringExtra("cityId");
        position = getIntent().getStringExtra("position");
        positionId = getIntent().getStringExtra("positionId");
        bid = getIntent().getStringExtra("bid");
        // getStringExtra gives null for a missing extra, replacing the "" default; bindViews and
        // loadData call keyword.equals, so the caller must supply keyword.
        keyword = getIntent().getStringExtra("keyword");

        api = new RecruitApi2();
        // loadData runs last so the adapter and views exist before any handler message can use
        // them.
        bindViews();
        initViews();
        loadData();
    }
}
