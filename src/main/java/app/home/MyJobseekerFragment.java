/*
 * Builds the jobseeker's personal page and loads its data in the background. onCreateView inflates
 * the layout and calls initViews, which binds the views, registers this fragment as the click
 * listener and sets up pull-to-refresh and the sticky-item grid. Worker threads run the three
 * Runnables, which call RecruitApi2, store the result in a shared field (myJobInfo, stickyList or
 * auditResult) and then post a numeric code to the handler. The handler reads that field on its
 * looper thread and updates the views or opens activities. Loads start from onCreateView, from
 * onStart for a logged-in user of type 1, from onHiddenChanged when the page is shown again, and
 * from a swipe. initViews must finish before any code is handled, because every handler case
 * touches views or the adapter it creates.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.StickyInformationAdapter;
import app.api.RecruitApi2;
import app.prefs.SpUtils;
import app.util.GlideUtils;
import app.util.NetUtils;

import com.google.gson.Gson;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.AdvancedSearch;
import com.quanolin.zpy.activity.GexinhuajianliActivity;
import com.quanolin.zpy.activity.MainTabActivity;
import com.quanolin.zpy.activity.MyJobseekerAccountManagementActivity;
import com.quanolin.zpy.activity.MyJobseekerAddedServicesActivity;
import com.quanolin.zpy.activity.MyJobseekerApplicationRecordActivity;
import com.quanolin.zpy.activity.MyJobseekerAutomatchActivity;
import com.quanolin.zpy.activity.MyJobseekerBrowsinghistoryActivity;
import com.quanolin.zpy.activity.MyJobseekerConsultiveManagementActivity;
import com.quanolin.zpy.activity.MyJobseekerDataPrivacyActivity;
import com.quanolin.zpy.activity.MyJobseekerFocusontheEnterpriseActivity;
import com.quanolin.zpy.activity.MyJobseekerFocusontheShieldingCompaniesActivity;
import com.quanolin.zpy.activity.MyJobseekerACKActivity;
import com.quanolin.zpy.activity.MyJobseekerLetterfromtheManagerActivity;
import com.quanolin.zpy.activity.MyJobseekerMaillActivity;
import com.quanolin.zpy.activity.MyJobseekerMyResumeActivity;
import com.quanolin.zpy.activity.MyJobseekerOutgingResumeActivity;
import com.quanolin.zpy.activity.MyJobseekerPayinggigsActivity;
import com.quanolin.zpy.activity.MyJobseekerPersonalInformationActivity;
import com.quanolin.zpy.activity.MyJobseekerPositiontoCollectActivity;
import com.quanolin.zpy.activity.MyJobseekerPreviewyourResumeActivity;
import com.quanolin.zpy.activity.MyJobseekerRecommendPositionActivity;
import com.quanolin.zpy.activity.MyJobseekerRefreshActivity;
import com.quanolin.zpy.activity.MyJobseekerWhohasSeenmeActivity;
import com.quanolin.zpy.activity.MyJobseekerZhidingActivity;
import com.quanolin.zpy.activity.MyJobseekerupLoadPicturesActivity;
import com.quanolin.zpy.activity.MySettingActivity;
import com.quanolin.zpy.activity.SelfhelpauditActivity;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.MyJonInfo;
import com.quanolin.zpy.model.MyStickyInformationInfo;
import com.quanolin.zpy.view.CircleImageView;
import com.quanolin.zpy.view.MyGridView;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class MyJobseekerFragment extends Fragment implements View.OnClickListener {
    public String dingxiang;
    public SwipeRefreshLayout swipeRefreshLayout;
    public boolean isRefreshing;
    public TitleView titleView;
    public CircleImageView headIv;
    public TextView nameTv, refreshTv, zhidingTv, auditTv, numberTv, stateTv, myConsultingTv, consultiveManagementTv,
            resumePerfectTv, previewResumeTv, workingNearsTv, recommendPositionTv, whoHasSeenMeTv, letterFromManagerTv,
            applicationRecordTv, gexinTv;
    public LinearLayout recommendPositionLl, whoHasSeenMeLl, letterFromManagerLl, applicationRecordLl,
            stickyInformationLl, browsingHistoryLl, interviewNoticeLl, jobSearchLl, positionToCollectLl,
            focusOnEnterpriseLl, shieldingCompaniesLl, payingGigsLl, automatchLl, myResumeLl, outgoingResumeLl,
            personalInformationLl, uploadPicturesLl, addedServicesLl, dataPrivacyLl, emailSubscriptionsLl,
            accountManagementLl;
    public MyGridView stickyInformationGv;
    public StickyInformationAdapter stickyAdapter;
    public RecruitApi2 api;
    public MyJonInfo myJobInfo;
    public List<MyStickyInformationInfo> stickyList;
    public CommonJsonResult auditResult;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * handleMessage runs there and can touch views. Codes: 1 means the sticky list is non-empty, 2
     * means it is empty or failed, 3 means an audit result arrived, 100 means no network, 101
     * means job info loaded, and 102 means job info was null or failed.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        // Code 1 shows the sticky section and swaps the adapter's items for the
                        // list the worker thread just stored in stickyList. It then stops the
                        // spinner and clears isRefreshing so a new swipe can start a load.
                        MyJobseekerFragment.this.stickyInformationLl.setVisibility(View.VISIBLE);
                        MyJobseekerFragment.this.stickyInformationGv.setVisibility(View.VISIBLE);
                        MyJobseekerFragment.this.stickyAdapter.replaceItems(MyJobseekerFragment.this.stickyList);
                        MyJobseekerFragment.this.stickyAdapter.notifyDataSetChanged();
                        MyJobseekerFragment.this.swipeRefreshLayout.setRefreshing(false);
                        MyJobseekerFragment.this.isRefreshing = false;
                        break;
                    case 2:
                        // The section is hidden only when the adapter holds nothing. If an earlier
                        // load showed 3 items and a refresh now returns an empty list or fails,
                        // those 3 items stay visible.
                        if (MyJobseekerFragment.this.stickyAdapter == null || MyJobseekerFragment.this.stickyAdapter.getCount() == 0) {
                            MyJobseekerFragment.this.stickyInformationLl.setVisibility(View.GONE);
                            MyJobseekerFragment.this.stickyInformationGv.setVisibility(View.GONE);
                        }
                        MyJobseekerFragment.this.swipeRefreshLayout.setRefreshing(false);
                        break;
                    case 3:

                        // The self-help audit screen is opened for any non-null result before the
                        // result is inspected. For an "N" result, any resume or privacy screen
                        // chosen below is started after it and so opens on top of it.
                        Intent intent = new Intent(getActivity(), SelfhelpauditActivity.class);
                        startActivity(intent);
                        // A switch on a String throws NullPointerException when getSuccess returns
                        // null; the outer catch logs it. Any value other than "Y" or "N" matches
                        // no case, so only the audit screen opens.
                        switch (MyJobseekerFragment.this.auditResult.getSuccess()) {
                            case "Y":
                                break;
                            case "N":
                                // The two message checks are independent ifs, and each compares
                                // against one fixed server message. A null message throws here and
                                // is logged by the outer catch, after the audit screen has already
                                // been started.
                                if (MyJobseekerFragment.this.auditResult.getMsg().equals("无简历")) {
                                    Intent resumeIntent = new Intent(getActivity(), MyJobseekerMyResumeActivity.class);
                                    startActivity(resumeIntent);
                                }
                                if (MyJobseekerFragment.this.auditResult.getMsg().equals("无公开")) {
                                    Intent privacyIntent = new Intent(getActivity(), MyJobseekerDataPrivacyActivity.class);
                                    startActivity(privacyIntent);
                                }
                                break;
                        }
                        break;
                    case 101:
                        // Code 101 fills the header and the counters from the myJobInfo object
                        // stored by myJobInfoRunnable. The avatar is loaded through GlideUtils
                        // into the circular image.
                        GlideUtils.loadAvatar(getActivity(), MyJobseekerFragment.this.myJobInfo.getPicon(), MyJobseekerFragment.this.headIv);
                        MyJobseekerFragment.this.nameTv.setText("Hi, " + MyJobseekerFragment.this.myJobInfo.getPperson());
                        MyJobseekerFragment.this.numberTv.setText("求职编号:" + MyJobseekerFragment.this.myJobInfo.getUserid());
                        MyJobseekerFragment.this.stateTv.setText("求职状态:" + MyJobseekerFragment.this.myJobInfo.getPJOBSTATUS());
                        MyJobseekerFragment.this.myConsultingTv.setText(MyJobseekerFragment.this.myJobInfo.getZxcount());
                        // A percent sign is appended to the resume completion value, so a pstep of
                        // 80 is shown as "80%".
                        MyJobseekerFragment.this.resumePerfectTv.setText(MyJobseekerFragment.this.myJobInfo.getPstep() + "%");
                        MyJobseekerFragment.this.recommendPositionTv.setText(MyJobseekerFragment.this.myJobInfo.getQzdtcount());
                        MyJobseekerFragment.this.whoHasSeenMeTv.setText(MyJobseekerFragment.this.myJobInfo.getJjcount());
                        MyJobseekerFragment.this.letterFromManagerTv.setText(MyJobseekerFragment.this.myJobInfo.getLettercount());
                        MyJobseekerFragment.this.applicationRecordTv.setText(MyJobseekerFragment.this.myJobInfo.getSqcount());
                        MyJobseekerFragment.this.swipeRefreshLayout.setRefreshing(false);
                        MyJobseekerFragment.this.isRefreshing = false;
                        break;
                    case 100:
                    // A missing network (100) and a failed or empty job-info load (102) change
                    // nothing on screen. They only end the refresh state.
                    case 102:
                        MyJobseekerFragment.this.swipeRefreshLayout.setRefreshing(false);
                        MyJobseekerFragment.this.isRefreshing = false;
                        break;

                }
            } catch (Exception e) {
                // Any exception thrown while updating views, for example when a field used above
                // is still null, is logged and swallowed. The handler then goes on to the next
                // message.
                Log.i("Exception", "handleMessage: " + e.toString());
            }

        }
    };

    /**
     * 设置
     */
    public View.OnClickListener settingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This listener opens the settings screen; initViews attaches it to the title bar's
            // right icon.
            Intent intent = new Intent(getActivity(), MySettingActivity.class);
            startActivity(intent);
        }
    };

    public MyJobseekerFragment() {
        new Gson();
        // dingxiang is given a non-null value so that it is never null before onStart reads the
        // stored preference.
        this.dingxiang = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot set to false because the fragment manager
        // attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_my_jobseeker, container, false);
        // A new API client is created on each view creation. All three Runnables use this
        // instance, so it must exist before any of them starts.
        this.api = new RecruitApi2();
        initViews(view);

        // The two loads run on separate threads and finish in no fixed order. Each posts its own
        // code, and the handler deals with each one on its own. Because onStart also starts both
        // loads, the first display can run each of them twice.
        new Thread(this.myJobInfoRunnable).start();
        new Thread(this.stickyInfoRunnable).start();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // This reloads when the fragment is shown again through hide and show. It needs only a
        // logged-in user; unlike onStart, it does not check userType.
        if (!hidden && AppSession.currentUser != null) {
            new Thread(this.myJobInfoRunnable).start();
            new Thread(this.stickyInfoRunnable).start();
        }
        // The superclass call comes after the loads are started; it does not affect them.
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads and the preference check run only for a logged-in user whose userType is 1. For
        // any other user the page keeps whatever it last showed.
        if (AppSession.currentUser != null && AppSession.userType == 1) {
            new Thread(this.myJobInfoRunnable).start();
            new Thread(this.stickyInfoRunnable).start();
            // The "dingxiang" preference defaults to an empty string. Only the exact value "Y"
            // hides the recommended-position row; any other value shows it again.
            this.dingxiang = (String) SpUtils.get(getActivity(), "dingxiang", "");
            if (this.dingxiang.equals("Y")) {
                this.recommendPositionLl.setVisibility(View.GONE);
            } else {
                this.recommendPositionLl.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Runs on a worker thread. The result is written to myJobInfo before the code is posted, so
     * the handler reads the new value. Outcomes: 100 when there is no network, 101 for a non-null
     * result, and 102 for null or any exception.
     */
    public Runnable myJobInfoRunnable = new Runnable() {
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyJobseekerFragment.this.getActivity())) {
                    MyJobseekerFragment.this.handler.sendEmptyMessage(100);
                } else {
                    MyJobseekerFragment.this.myJobInfo = MyJobseekerFragment.this.api.getMyJobInfo();
                    if (MyJobseekerFragment.this.myJobInfo != null) {
                        MyJobseekerFragment.this.handler.sendEmptyMessage(101);
                    } else {
                        MyJobseekerFragment.this.handler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                Log.v("我的求职信息", e.toString());
                MyJobseekerFragment.this.handler.sendEmptyMessage(102);
            }
        }
    };

    /**
     * 获取置顶信息的线程：
     */
    public Runnable stickyInfoRunnable = new Runnable() {
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyJobseekerFragment.this.getActivity())) {
                    MyJobseekerFragment.this.handler.sendEmptyMessage(100);
                } else {
                    MyJobseekerFragment.this.stickyList = MyJobseekerFragment.this.api.listMyStickyInfo();
                    if (MyJobseekerFragment.this.stickyList != null && !MyJobseekerFragment.this.stickyList.isEmpty()) {
                        // Only a non-null, non-empty list posts 1. An empty list posts 2, the same
                        // code as a failure, so the handler treats "no items" and "load failed"
                        // alike.
                        MyJobseekerFragment.this.handler.sendEmptyMessage(1);
                    } else {
                        MyJobseekerFragment.this.handler.sendEmptyMessage(2);
                    }
                }
            } catch (Exception e) {
                Log.v("我的置顶信息", e.toString());
                MyJobseekerFragment.this.handler.sendEmptyMessage(2);
            }
        }
    };
    /**
     * Started only by a tap on the audit text. It posts 3 when the audit result is non-null and 4
     * when it is null or the call throws, and it posts 100 when there is no network.
     */
    public Runnable auditRunnable = new Runnable() {
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyJobseekerFragment.this.getActivity())) {
                    MyJobseekerFragment.this.handler.sendEmptyMessage(100);
                } else {

                    // The result is stored in auditResult before code 3 is posted, because handler
                    // case 3 reads it from this field.
                    MyJobseekerFragment.this.auditResult = MyJobseekerFragment.this.api.getResumeAutoAudit();
                    if (MyJobseekerFragment.this.auditResult != null) {
                        MyJobseekerFragment.this.handler.sendEmptyMessage(3);
                    } else {
                        MyJobseekerFragment.this.handler.sendEmptyMessage(4);
                    }

                }
            } catch (Exception e) {
                Log.v("获取自助审核信息", e.toString());
                MyJobseekerFragment.this.handler.sendEmptyMessage(4);
            }
        }
    };

    /**
     * Looks up every view by id and wires its listeners. Every field the handler and onClick use
     * is assigned here, so the handler must not receive a message before this runs.
     */
    public final void initViews(View view) {

        this.titleView = (TitleView) view.findViewById(R.id.my_jobseeker_titleview);
        // The title bar shows a fixed title, hides its left icon, and shows its right icon with
        // the settings drawable and settingsListener.
        this.titleView.setTitleText("我的");
        this.titleView.showLeftIv(false);
        this.titleView.showRightIv(true);
        this.titleView.setImageView(R.drawable.my_setting);
        this.titleView.setRightIvListener(settingListener);

        this.swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.my_jobseeker_sw);
        // The refresh spinner is tinted with the app's common tone color.
        this.swipeRefreshLayout.setColorSchemeResources(R.color.common_tone);


        this.headIv = (CircleImageView) view.findViewById(R.id.jobseeker_head_iv);
        this.nameTv = (TextView) view.findViewById(R.id.jobseeker_name_tv);
        this.refreshTv = (TextView) view.findViewById(R.id.jobseeker_refresh_tv);
        this.zhidingTv = (TextView) view.findViewById(R.id.jobseeker_zhiding_tv);
        this.auditTv = (TextView) view.findViewById(R.id.jobseeker_audit_tv);
        this.numberTv = (TextView) view.findViewById(R.id.jobseeker_number_tv);
        this.stateTv = (TextView) view.findViewById(R.id.jobseeker_state_tv);
        this.myConsultingTv = (TextView) view.findViewById(R.id.jobseeker_myconsulting_tv);
        this.consultiveManagementTv = (TextView) view.findViewById(R.id.jobseeker_my_consultive_management_tv);
        this.resumePerfectTv = (TextView) view.findViewById(R.id.jobseeker_resume_perfect_tv);
        this.previewResumeTv = (TextView) view.findViewById(R.id.jobseeker_previewyour_resume_tv);
        TextView workingNearTv = (TextView) view.findViewById(R.id.jobseeker_working_near_tv);
        this.workingNearsTv = (TextView) view.findViewById(R.id.jobseeker_working_nears_tv);
        this.recommendPositionLl = (LinearLayout) view.findViewById(R.id.jobseeker_recommend_position_ll);
        this.recommendPositionTv = (TextView) view.findViewById(R.id.jobseeker_recommend_position_tv);
        this.whoHasSeenMeLl = (LinearLayout) view.findViewById(R.id.jobseeker_whohas_seenme_ll);
        this.whoHasSeenMeTv = (TextView) view.findViewById(R.id.jobseeker_whohas_seenme_tv);
        this.letterFromManagerLl = (LinearLayout) view.findViewById(R.id.jobseeker_letter_from_the_manager_ll);
        this.letterFromManagerTv = (TextView) view.findViewById(R.id.jobseeker_letter_from_the_manager_tv);
        this.applicationRecordLl = (LinearLayout) view.findViewById(R.id.jobseeker_application_record_ll);
        this.applicationRecordTv = (TextView) view.findViewById(R.id.jobseeker_application_record_tv);
        this.stickyInformationLl = (LinearLayout) view.findViewById(R.id.jobseeker_sticky_information_ll);
        this.stickyInformationGv = (MyGridView) view.findViewById(R.id.jobseeker_sticky_information_gv);
        this.browsingHistoryLl = (LinearLayout) view.findViewById(R.id.jobseeker_browsing_history_ll);
        this.interviewNoticeLl = (LinearLayout) view.findViewById(R.id.jobseeker_interview_notice_ll);
        this.jobSearchLl = (LinearLayout) view.findViewById(R.id.jobseeker_job_search_ll);
        this.positionToCollectLl = (LinearLayout) view.findViewById(R.id.jobseeker_position_to_collect_ll);
        this.focusOnEnterpriseLl = (LinearLayout) view.findViewById(R.id.jobseeker_focus_on_the_enterprise_ll);
        this.shieldingCompaniesLl = (LinearLayout) view.findViewById(R.id.jobseeker_shielding_companies_ll);
        this.payingGigsLl = (LinearLayout) view.findViewById(R.id.jobseeker_paying_gigs_ll);
        this.automatchLl = (LinearLayout) view.findViewById(R.id.jobseeker_automatch_ll);
        this.myResumeLl = (LinearLayout) view.findViewById(R.id.jobseeker_my_resume_ll);
        this.outgoingResumeLl = (LinearLayout) view.findViewById(R.id.jobseeker_outgoing_resume_ll);
        this.personalInformationLl = (LinearLayout) view.findViewById(R.id.jobseeker_personal_information_ll);
        this.uploadPicturesLl = (LinearLayout) view.findViewById(R.id.jobseeker_upload_pictures_ll);
        this.addedServicesLl = (LinearLayout) view.findViewById(R.id.jobseeker_added_services_ll);
        this.dataPrivacyLl = (LinearLayout) view.findViewById(R.id.jobseeker_data_privacy_ll);

        this.emailSubscriptionsLl = (LinearLayout) view.findViewById(R.id.jobseeker_email_subscriptions_ll);
        this.accountManagementLl = (LinearLayout) view.findViewById(R.id.jobseeker_account_management_ll);
        this.gexinTv = (TextView) view.findViewById(R.id.jobseeker_gexin_tv);

        // Each view registered here is routed to onClick by its id. A view added here also needs a
        // case there; otherwise the default branch returns and the tap does nothing.
        this.headIv.setOnClickListener(this);
        this.refreshTv.setOnClickListener(this);
        this.zhidingTv.setOnClickListener(this);
        this.consultiveManagementTv.setOnClickListener(this);
        this.previewResumeTv.setOnClickListener(this);
        this.workingNearsTv.setOnClickListener(this);
        this.recommendPositionLl.setOnClickListener(this);
        this.whoHasSeenMeLl.setOnClickListener(this);
        this.letterFromManagerLl.setOnClickListener(this);
        this.applicationRecordLl.setOnClickListener(this);
        this.auditTv.setOnClickListener(this);
        this.gexinTv.setOnClickListener(this);
        this.browsingHistoryLl.setOnClickListener(this);


        this.interviewNoticeLl.setOnClickListener(this);
        this.jobSearchLl.setOnClickListener(this);
        this.positionToCollectLl.setOnClickListener(this);
        this.focusOnEnterpriseLl.setOnClickListener(this);
        this.shieldingCompaniesLl.setOnClickListener(this);
        this.payingGigsLl.setOnClickListener(this);
        this.automatchLl.setOnClickListener(this);
        this.myResumeLl.setOnClickListener(this);
        this.outgoingResumeLl.setOnClickListener(this);
        this.personalInformationLl.setOnClickListener(this);
        this.uploadPicturesLl.setOnClickListener(this);
        this.addedServicesLl.setOnClickListener(this);
        this.dataPrivacyLl.setOnClickListener(this);

        this.emailSubscriptionsLl.setOnClickListener(this);
        this.accountManagementLl.setOnClickListener(this);

        // isRefreshing blocks a second pair of loads while one is running. The handler clears it
        // on codes 1, 100, 101 and 102. A swipe made while the flag is set starts nothing, and the
        // spinner stays until the handler turns it off.
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                synchronized (this) {
                    if (!MyJobseekerFragment.this.isRefreshing) {
                        MyJobseekerFragment.this.isRefreshing = true;
                        new Thread(MyJobseekerFragment.this.myJobInfoRunnable).start();
                        new Thread(MyJobseekerFragment.this.stickyInfoRunnable).start();
                    }
                }
            }
        });
        // The adapter starts empty. Handler case 1 replaces its items, and the item click listener
        // reads them back by position.
        this.stickyAdapter = new StickyInformationAdapter(getActivity());
        this.stickyInformationGv.setAdapter(this.stickyAdapter);
        this.stickyInformationGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's current items, which are the list last passed to
                // replaceItems. An empty burl means the item has no link, so the tap does nothing.
                String url = MyJobseekerFragment.this.stickyAdapter.getItems().get(position).getBurl();
                if (!url.equals("")) {
                    // A non-empty burl is parsed as a URI and sent with a VIEW action. The system
                    // then picks an app that handles that URI, such as a browser for an http link.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.setAction("android.intent.action.VIEW");
                    MyJobseekerFragment.this.startActivity(intent);
                }

            }
        });
    }


    /**
     * Maps the tapped view's id to an activity, builds the Intent in the switch, and starts it
     * once at the end. Cases that open nothing return early, so startActivity never receives a
     * null intent.
     */
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {


            case R.id.jobseeker_whohas_seenme_ll:

                intent = new Intent(getActivity(), MyJobseekerWhohasSeenmeActivity.class);
                break;

            case R.id.jobseeker_letter_from_the_manager_ll:
                intent = new Intent(getActivity(), MyJobseekerLetterfromtheManagerActivity.class);
                break;

            case R.id.jobseeker_zhiding_tv:
                intent = new Intent(getActivity(), MyJobseekerZhidingActivity.class);

                break;

            case R.id.jobseeker_gexin_tv:
                intent = new Intent(getActivity(), GexinhuajianliActivity.class);
                break;

            case R.id.jobseeker_audit_tv:
                // The audit tap opens no screen here. It starts the audit load, and handler case 3
                // opens the screens once a result arrives.
                new Thread(this.auditRunnable).start();

                return;
            case R.id.jobseeker_recommend_position_ll:
                intent = new Intent(getActivity(), MyJobseekerRecommendPositionActivity.class);

                break;
            case R.id.jobseeker_job_search_ll:
                intent = new Intent(getActivity(), AdvancedSearch.class);

                break;

            case R.id.jobseeker_working_nears_tv:
                intent = new Intent(getActivity(), MainTabActivity.class);
                // Instead of a dedicated screen, this reopens MainTabActivity with the extra
                // fragment_id set to 2.
                intent.putExtra("fragment_id", 2);

                break;


            case R.id.jobseeker_my_resume_ll:
                intent = new Intent(getActivity(), MyJobseekerMyResumeActivity.class);

                break;
            case R.id.jobseeker_application_record_ll:
                intent = new Intent(getActivity(), MyJobseekerApplicationRecordActivity.class);

                break;

            case R.id.jobseeker_account_management_ll:
                intent = new Intent(getActivity(), MyJobseekerAccountManagementActivity.class);

                break;

            case R.id.jobseeker_added_services_ll:
                intent = new Intent(getActivity(), MyJobseekerAddedServicesActivity.class);

                break;

            case R.id.jobseeker_automatch_ll:
                intent = new Intent(getActivity(), MyJobseekerAutomatchActivity.class);
                break;

            case R.id.jobseeker_browsing_history_ll:
                intent = new Intent(getActivity(), MyJobseekerBrowsinghistoryActivity.class);
                break;

            case R.id.jobseeker_data_privacy_ll:
                intent = new Intent(getActivity(), MyJobseekerDataPrivacyActivity.class);
                break;

            case R.id.jobseeker_email_subscriptions_ll:
                intent = new Intent(getActivity(), MyJobseekerMaillActivity.class);
                break;

            case R.id.jobseeker_focus_on_the_enterprise_ll:
                intent = new Intent(getActivity(), MyJobseekerFocusontheEnterpriseActivity.class);
                break;

            case R.id.jobseeker_head_iv:
                // Tapping the avatar and tapping the upload-pictures row open the same activity.
                intent = new Intent(getActivity(), MyJobseekerupLoadPicturesActivity.class);
                break;

            case R.id.jobseeker_interview_notice_ll:
                intent = new Intent(getActivity(), MyJobseekerACKActivity.class);
                break;

            case R.id.jobseeker_outgoing_resume_ll:
                intent = new Intent(getActivity(), MyJobseekerOutgingResumeActivity.class);
                break;

            case R.id.jobseeker_paying_gigs_ll:
                intent = new Intent(getActivity(), MyJobseekerPayinggigsActivity.class);
                break;

            case R.id.jobseeker_personal_information_ll:
                intent = new Intent(getActivity(), MyJobseekerPersonalInformationActivity.class);
                break;
            case R.id.jobseeker_position_to_collect_ll:
                intent = new Intent(getActivity(), MyJobseekerPositiontoCollectActivity.class);
                break;
            case R.id.jobseeker_previewyour_resume_tv:
                intent = new Intent(getActivity(), MyJobseekerPreviewyourResumeActivity.class);
                break;

            case R.id.jobseeker_shielding_companies_ll:
                intent = new Intent(getActivity(), MyJobseekerFocusontheShieldingCompaniesActivity.class);
                break;

            case R.id.jobseeker_upload_pictures_ll:
                intent = new Intent(getActivity(), MyJobseekerupLoadPicturesActivity.class);
                break;
            case R.id.jobseeker_refresh_tv:
                intent = new Intent(getActivity(), MyJobseekerRefreshActivity.class);
                break;
            case R.id.jobseeker_my_consultive_management_tv:
                intent = new Intent(getActivity(), MyJobseekerConsultiveManagementActivity.class);
                break;
            default:
                // Any id without a case ends here without starting an activity. This includes
                // consultive-free ids and any view registered without a matching case.
                return;
        }

        // Reached only after a case has assigned intent, because every path that does not build
        // one returns before this point.
        startActivity(intent);
    }
}
