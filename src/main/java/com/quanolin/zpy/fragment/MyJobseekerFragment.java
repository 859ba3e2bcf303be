/*
 * Builds the job seeker's personal tab. It inflates a layout, fills a header and several count
 * labels from the server, shows a grid of sticky-information links, and turns taps on rows and
 * labels into activity launches. Three runnables fetch data on new threads: profile info, sticky
 * items and audit status. Each one stores its result in a shared field and posts a numeric message
 * to handler, which reads that field on its own thread and updates views or starts an activity.
 * Loads start from onCreateView, from onStart and onHiddenChanged when a token exists, and from
 * pull-to-refresh, which isRefresh stops from overlapping.
 */
package com.quanolin.zpy.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanolin.zpy.GlobalParams;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.AdvancedSearch;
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
import com.quanolin.zpy.activity.MyJobseekerInterviewNoticeActivity;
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
import com.quanolin.zpy.adapter.MyStickyInformationGvAdapter;
import com.quanolin.zpy.http.MyData;
import com.quanolin.zpy.model.AutoAuditInfo;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.MyJonInfo;
import com.quanolin.zpy.model.MyStickyInformationInfo;
import com.quanolin.zpy.util.LoadImageUtils;
import com.quanolin.zpy.util.NetWorkHelper;
import com.quanolin.zpy.view.CircleImageView;
import com.quanolin.zpy.view.MyGridView;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * Implements View.OnClickListener itself, so one onClick that switches on the view id serves every
 * view registered in initView; the title bar's right icon uses the separate rightOnclick listener
 * instead.
 */
public class MyJobseekerFragment extends Fragment implements View.OnClickListener {

    private TitleView titleview;
    private CircleImageView head_iv;
    private TextView name_tv;
    private TextView refresh_tv;
    private TextView zhiding_tv;
    private TextView audit_tv;
    /**
     * number_tv and state_tv get fixed text prefixes plus server values in handler case 101.
     */
    private TextView number_tv;
    private TextView state_tv;
    private TextView myconsulting_tv;
    private TextView consultive_management_tv;
    private TextView resume_perfect_tv;
    private TextView previewyour_resume_tv;
    private TextView working_near_tv;
    private TextView working_nears_tv;
    /**
     * Rows come in pairs: each _ll layout is the click target, and its _tv label holds a count set
     * in handler case 101.
     */
    private LinearLayout recommend_position_ll;
    private TextView recommend_position_tv;
    private LinearLayout whohas_seenme_ll;
    private TextView whohas_seenme_tv;
    private LinearLayout letter_from_the_manager_ll;
    private TextView letter_from_the_manager_tv;
    private LinearLayout application_record_ll;
    private TextView application_record_tv;
    /**
     * information_ll wraps the sticky grid; both are made visible on a sticky success and hidden
     * together when nothing has ever loaded.
     */
    private LinearLayout information_ll;
    private MyGridView information_gv;

    private LinearLayout browsing_history_ll;
    private LinearLayout interview_notice_ll;
    private LinearLayout job_search_ll;
    private LinearLayout position_to_collect_ll;
    private LinearLayout focus_on_the_enterprise_ll;
    private LinearLayout shielding_companies_ll;
    private LinearLayout paying_gigs_ll;
    private LinearLayout automatch_ll;

    private LinearLayout my_resume_ll;
    private LinearLayout outgoing_resume_ll;
    private LinearLayout personal_information_ll;
    private LinearLayout upload_pictures_ll;
    private LinearLayout added_services_ll;
    private LinearLayout data_privacy_ll;
    private LinearLayout email_subscriptions_ll;
    private LinearLayout account_management_ll;

    /**
     * Replaced by a fresh instance on every sticky success; the grid's item click listener reads
     * this field at click time rather than keeping its own copy.
     */
    private MyStickyInformationGvAdapter gvAdapter;

    private SwipeRefreshLayout sw;

    /**
     * True while a load started by pull-to-refresh is in flight; set only in the refresh listener
     * and cleared by handler on 100, 101, 102 and both sticky outcomes, so swiping again before
     * then starts nothing. Loads started by lifecycle callbacks leave it untouched.
     */
    private boolean isRefresh;

    /**
     * Written by getMyStickyInformationRunnable on its worker thread and read by handler on
     * STICKY_INFORMATION_SUCCESS; the handler uses whatever the field holds when the message is
     * processed.
     */
    private List<MyStickyInformationInfo> list;

    private List<AutoAuditInfo> infoList;

    private MyData myData;

    /**
     * Written by getMyInfoRunnable and read in handler case 101; the runnable checks it is
     * non-null just before posting 101.
     */
    private MyJonInfo my_info;

    /**
     * Audit response read by the GET_AUDIT_INFO_SUCCESS case to pick which screen to open.
     */
    private CommonJsonResult info;

    /**
     * Message codes for handler; 100, 101 and 102 are also used as bare literals in the runnables,
     * so any new code must avoid those values as well as 1 to 4.
     */
    private static final int STICKY_INFORMATION_SUCCESS = 1;

    private static final int STICKY_INFORMATION_FALL = 2;

    private static final int GET_AUDIT_INFO_SUCCESS = 3;

    private static final int GET_AUDIT_INFO_FALL = 4;

    private Gson gson = new Gson();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflaters = inflater.inflate(R.layout.fragment_my_jobseeker, container, false);

        // Must be created before the threads below start, since every runnable calls myData.
        myData = new MyData();

        initView(inflaters);

        // Both loads run in parallel on separate threads, and each posts its own message;
        // whichever arrives first already stops the spinner.
        new Thread(getMyInfoRunnable).start();

        new Thread(getMyStickyInformationRunnable).start();

        return inflaters;

    }

    /**
     * Looks up every view and wires listeners, the refresh callback and the grid adapter; it must
     * run before any load thread starts, because handler writes into these fields.
     */
    private void initView(View inflaters) {
        titleview = (TitleView) inflaters.findViewById(R.id.my_jobseeker_titleview);
        titleview.setTitleText("我的");
        titleview.showLeft(false);
        titleview.showImageView(true);
        titleview.setImageView(R.drawable.my_setting);
        // rightOnclick is a field initialized with the fragment, so it already exists when
        // initView runs.
        titleview.setRightIvListener(rightOnclick);

        // The spinner started by a swipe is stopped only by handler messages.
        sw = (SwipeRefreshLayout) inflaters.findViewById(R.id.my_jobseeker_sw);
        sw.setColorSchemeResources(R.color.common_tone);
        head_iv = (CircleImageView) inflaters.findViewById(R.id.jobseeker_head_iv);
        name_tv = (TextView) inflaters.findViewById(R.id.jobseeker_name_tv);
        refresh_tv = (TextView) inflaters.findViewById(R.id.jobseeker_refresh_tv);
        zhiding_tv = (TextView) inflaters.findViewById(R.id.jobseeker_zhiding_tv);
        audit_tv = (TextView) inflaters.findViewById(R.id.jobseeker_audit_tv);
        number_tv = (TextView) inflaters.findViewById(R.id.jobseeker_number_tv);
        state_tv = (TextView) inflaters.findViewById(R.id.jobseeker_state_tv);
        myconsulting_tv = (TextView) inflaters.findViewById(R.id.jobseeker_myconsulting_tv);
        consultive_management_tv = (TextView) inflaters.findViewById(R.id.jobseeker_my_consultive_management_tv);
        resume_perfect_tv = (TextView) inflaters.findViewById(R.id.jobseeker_resume_perfect_tv);
        previewyour_resume_tv = (TextView) inflaters.findViewById(R.id.jobseeker_previewyour_resume_tv);
        working_near_tv = (TextView) inflaters.findViewById(R.id.jobseeker_working_near_tv);
        working_nears_tv = (TextView) inflaters.findViewById(R.id.jobseeker_working_nears_tv);
        recommend_position_ll = (LinearLayout) inflaters.findViewById(R.id.jobseeker_recommend_position_ll);
        recommend_position_tv = (TextView) inflaters.findViewById(R.id.jobseeker_recommend_position_tv);
        whohas_seenme_ll = (LinearLayout) inflaters.findViewById(R.id.jobseeker_whohas_seenme_ll);
        whohas_seenme_tv = (TextView) inflaters.findViewById(R.id.jobseeker_whohas_seenme_tv);
        letter_from_the_manager_ll = (LinearLayout) inflaters.findViewById(R.id.jobseeker_letter_from_the_manager_ll);
        letter_from_the_manager_tv = (TextView) inflaters.findViewById(R.id.jobseeker_letter_from_the_manager_tv);
        application_record_ll = (LinearLayout) inflaters.findViewById(R.id.jobseeker_application_record_ll);
        application_record_tv = (TextView) inflaters.findViewById(R.id.jobseeker_application_record_tv);
        information_ll = (LinearLayout) inflaters.findViewById(R.id.jobseeker_sticky_information_ll);
        information_gv = (MyGridView) inflaters.findViewById(R.id.jobseeker_sticky_information_gv);
        browsing_history_ll = (LinearLayout) inflaters.findViewById(R.id.jobseeker_browsing_history_ll);
        interview_notice_ll = (LinearLayout) inflaters.findViewById(R.id.jobseeker_interview_notice_ll);
        job_search_ll = (LinearLayout) inflaters.findViewById(R.id.jobseeker_job_search_ll);
        position_to_collect_ll = (LinearLayout) inflaters.findViewById(R.id.jobseeker_position_to_collect_ll);
        focus_on_the_enterprise_ll = (LinearLayout) inflaters.findViewById(R.id.jobseeker_focus_on_the_enterprise_ll);
        shielding_companies_ll = (LinearLayout) inflaters.findViewById(R.id.jobseeker_shielding_companies_ll);
        paying_gigs_ll = (LinearLayout) inflaters.findViewById(R.id.jobseeker_paying_gigs_ll);
        automatch_ll = (LinearLayout) inflaters.findViewById(R.id.jobseeker_automatch_ll);
        my_resume_ll = (LinearLayout) inflaters.findViewById(R.id.jobseeker_my_resume_ll);
        outgoing_resume_ll = (LinearLayout) inflaters.findViewById(R.id.jobseeker_outgoing_resume_ll);
        personal_information_ll = (LinearLayout) inflaters.findViewById(R.id.jobseeker_personal_information_ll);
        upload_pictures_ll = (LinearLayout) inflaters.findViewById(R.id.jobseeker_upload_pictures_ll);
        added_services_ll = (LinearLayout) inflaters.findViewById(R.id.jobseeker_added_services_ll);
        data_privacy_ll = (LinearLayout) inflaters.findViewById(R.id.jobseeker_data_privacy_ll);
        email_subscriptions_ll = (LinearLayout) inflaters.findViewById(R.id.jobseeker_email_subscriptions_ll);
        account_management_ll = (LinearLayout) inflaters.findViewById(R.id.jobseeker_account_management_ll);

        // Every view registered here needs a matching case in onClick; an id with no case falls
        // through the switch and does nothing.
        head_iv.setOnClickListener(this);
        refresh_tv.setOnClickListener(this);
        zhiding_tv.setOnClickListener(this);
        consultive_management_tv.setOnClickListener(this);
        previewyour_resume_tv.setOnClickListener(this);
        working_nears_tv.setOnClickListener(this);
        recommend_position_ll.setOnClickListener(this);
        whohas_seenme_ll.setOnClickListener(this);
        letter_from_the_manager_ll.setOnClickListener(this);
        application_record_ll.setOnClickListener(this);
        audit_tv.setOnClickListener(this);
        browsing_history_ll.setOnClickListener(this);
        interview_notice_ll.setOnClickListener(this);
        job_search_ll.setOnClickListener(this);
        position_to_collect_ll.setOnClickListener(this);
        focus_on_the_enterprise_ll.setOnClickListener(this);
        shielding_companies_ll.setOnClickListener(this);
        paying_gigs_ll.setOnClickListener(this);
        automatch_ll.setOnClickListener(this);
        my_resume_ll.setOnClickListener(this);
        outgoing_resume_ll.setOnClickListener(this);
        personal_information_ll.setOnClickListener(this);
        upload_pictures_ll.setOnClickListener(this);
        added_services_ll.setOnClickListener(this);
        data_privacy_ll.setOnClickListener(this);
        email_subscriptions_ll.setOnClickListener(this);
        account_management_ll.setOnClickListener(this);

        sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The lock is taken on the anonymous listener object; inside it the check-and-set
                // of isRefresh lets one swipe start both loads, and later swipes are ignored until
                // handler resets the flag.
                synchronized (this) {
                    if (!isRefresh) {
                        isRefresh = true;
                        new Thread(getMyInfoRunnable).start();
                        new Thread(getMyStickyInformationRunnable).start();
                    }
                }
            }
        });

        // This first adapter stays empty until the first sticky success replaces it.
        gvAdapter = new MyStickyInformationGvAdapter(getActivity());
        information_gv.setAdapter(gvAdapter);
        information_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads gvAdapter when the tap happens, so position indexes the list of whichever
                // adapter handler installed most recently.
                String str_uri = ((MyStickyInformationInfo) gvAdapter.getList().get(position)).getBurl();
                // An empty burl means the item has no link, so tapping it opens nothing.
                if (!str_uri.equals("")) {
                    Uri uri = Uri.parse(str_uri);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setAction(Intent.ACTION_VIEW);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Opens the settings screen from the title bar's right image.
     */
    View.OnClickListener rightOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent setting = new Intent(getActivity(), MySettingActivity.class);
            startActivity(setting);
        }
    };

    /**
     * Runs when the fragment manager shows or hides this fragment, not on first creation; becoming
     * visible with a token reloads both the profile and the sticky items.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            if (GlobalParams.TOKEN != null) {
                new Thread(getMyInfoRunnable).start();
                new Thread(getMyStickyInformationRunnable).start();
            }
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Reloads only with a token and Login_type 1. Because onCreateView runs before onStart, a
     * first display that meets these conditions starts each loader twice, and both threads write
     * the same fields and post the same messages.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (GlobalParams.TOKEN != null) {
            if (GlobalParams.Login_type == 1) {
                new Thread(getMyInfoRunnable).start();
                new Thread(getMyStickyInformationRunnable).start();
            }
        }
    }

    /**
     * Dispatches on the clicked view's id. Every branch starts an activity directly, except the
     * audit label, whose server response decides the activity in handler.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The avatar opens the same picture-upload screen as the upload_pictures row further
            // down.
            case R.id.jobseeker_head_iv:
                Intent head = new Intent(getActivity(), MyJobseekerupLoadPicturesActivity.class);
                startActivity(head);
                break;
            case R.id.jobseeker_refresh_tv:
                Intent refresh = new Intent(getActivity(), MyJobseekerRefreshActivity.class);
                startActivity(refresh);
                break;
            case R.id.jobseeker_zhiding_tv:
                Intent zhiding = new Intent(getActivity(), MyJobseekerZhidingActivity.class);
                startActivity(zhiding);
                break;
            // No screen opens here: getAuditInfoRunnable fetches the audit status, and handler
            // chooses what to open from the reply.
            case R.id.jobseeker_audit_tv:
                new Thread(getAuditInfoRunnable).start();
                break;
            case R.id.jobseeker_my_consultive_management_tv:
                Intent consultiveManagement = new Intent(getActivity(), MyJobseekerConsultiveManagementActivity.class);
                startActivity(consultiveManagement);
                break;
            case R.id.jobseeker_previewyour_resume_tv:
                Intent previewyourResume = new Intent(getActivity(), MyJobseekerPreviewyourResumeActivity.class);
                startActivity(previewyourResume);
                break;
            case R.id.jobseeker_working_nears_tv:
                Intent nears = new Intent(getActivity(), MainTabActivity.class);
                nears.putExtra("fragment_id", 2);
                startActivity(nears);
                break;
            case R.id.jobseeker_recommend_position_ll:
                Intent recommendPosition = new Intent(getActivity(), MyJobseekerRecommendPositionActivity.class);
                startActivity(recommendPosition);
                break;
            case R.id.jobseeker_whohas_seenme_ll:
                Intent whohasSeenme = new Intent(getActivity(), MyJobseekerWhohasSeenmeActivity.class);
                startActivity(whohasSeenme);
                break;
            case R.id.jobseeker_letter_from_the_manager_ll:
                Intent letterfromtheManager = new Intent(getActivity(), MyJobseekerLetterfromtheManagerActivity.class);
                startActivity(letterfromtheManager);
                break;
            case R.id.jobseeker_application_record_ll:
                Intent applicationRecord = new Intent(getActivity(), MyJobseekerApplicationRecordActivity.class);
                startActivity(applicationRecord);
                break;
            case R.id.jobseeker_browsing_history_ll:
                Intent browsingHistory = new Intent(getActivity(), MyJobseekerBrowsinghistoryActivity.class);
                startActivity(browsingHistory);
                break;
            case R.id.jobseeker_interview_notice_ll:
                Intent interviewNotice = new Intent(getActivity(), MyJobseekerInterviewNoticeActivity.class);
                startActivity(interviewNotice);
                break;
            case R.id.jobseeker_job_search_ll:
                Intent job_search = new Intent(getActivity(), AdvancedSearch.class);
                startActivity(job_search);
                break;
            case R.id.jobseeker_position_to_collect_ll:
                Intent positiontoCollect = new Intent(getActivity(), MyJobseekerPositiontoCollectActivity.class);
                startActivity(positiontoCollect);
                break;
            case R.id.jobseeker_focus_on_the_enterprise_ll:
                Intent focusontheEnterprise = new Intent(getActivity(), MyJobseekerFocusontheEnterpriseActivity.class);
                startActivity(focusontheEnterprise);
                break;
            case R.id.jobseeker_shielding_companies_ll:
                Intent shieldingCompanies = new Intent(getActivity(), MyJobseekerFocusontheShieldingCompaniesActivity.class);
                startActivity(shieldingCompanies);
                break;
            case R.id.jobseeker_paying_gigs_ll:
                Intent payingGigs = new Intent(getActivity(), MyJobseekerPayinggigsActivity.class);
                startActivity(payingGigs);
                break;
            case R.id.jobseeker_automatch_ll:
                Intent automatch = new Intent(getActivity(), MyJobseekerAutomatchActivity.class);
                startActivity(automatch);
                break;
            case R.id.jobseeker_my_resume_ll:
                Intent myResume = new Intent(getActivity(), MyJobseekerMyResumeActivity.class);
                startActivity(myResume);
                break;
            case R.id.jobseeker_outgoing_resume_ll:
                Intent outgoingResume = new Intent(getActivity(), MyJobseekerOutgingResumeActivity.class);
                startActivity(outgoingResume);
                break;
            case R.id.jobseeker_personal_information_ll:
                Intent personalInformation = new Intent(getActivity(), MyJobseekerPersonalInformationActivity.class);
                startActivity(personalInformation);
                break;
            case R.id.jobseeker_upload_pictures_ll:
                Intent uploadPictures = new Intent(getActivity(), MyJobseekerupLoadPicturesActivity.class);
                startActivity(uploadPictures);
                break;
            case R.id.jobseeker_added_services_ll:
                Intent addedServices = new Intent(getActivity(), MyJobseekerAddedServicesActivity.class);
                startActivity(addedServices);
                break;
            case R.id.jobseeker_data_privacy_ll:
                Intent dataPrivacy = new Intent(getActivity(), MyJobseekerDataPrivacyActivity.class);
                startActivity(dataPrivacy);
                break;
            case R.id.jobseeker_email_subscriptions_ll:
                Intent emailSubscriptions_ = new Intent(getActivity(), MyJobseekerMaillActivity.class);
                startActivity(emailSubscriptions_);
                break;
            case R.id.jobseeker_account_management_ll:
                Intent accountManagement = new Intent(getActivity(), MyJobseekerAccountManagementActivity.class);
                startActivity(accountManagement);
                break;
        }
    }

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the fragment, and handleMessage runs there. Any exception thrown inside a case is
     * logged and swallowed, which skips the rest of that case.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case GET_AUDIT_INFO_SUCCESS:
                        String success = info.getSuccess();
                        // A null success makes the String switch throw, and the outer catch logs
                        // it; a value other than Y or N opens nothing.
                        switch (success) {
                            case "Y":
                                Intent intent = new Intent(getActivity(), SelfhelpauditActivity.class);
                                startActivity(intent);
                                break;
                            case "N":
                                // Both checks compare the server message text exactly; a message
                                // that matches neither string opens no screen.
                                if (info.getMsg().equals("无简历")) {
                                    Intent myResume = new Intent(getActivity(), MyJobseekerMyResumeActivity.class);
                                    startActivity(myResume);
                                }
                                if (info.getMsg().equals("无公开")) {
                                    Intent dataPrivacy = new Intent(getActivity(), MyJobseekerDataPrivacyActivity.class);
                                    startActivity(dataPrivacy);
                                }
                                break;
                        }
                        break;
                    // personal info loaded
                    case 101:
                        // Fills the avatar, greeting and count labels from my_info, then ends the
                        // refresh; for example, a Pstep of 80 is shown as 80%.
                        LoadImageUtils.loadImage(getActivity(), my_info.getPicon(), head_iv);
                        name_tv.setText("Hi, " + my_info.getPperson());
                        number_tv.setText("求职编号:" + my_info.getUserid());
                        state_tv.setText("求职状态:" + my_info.getPJOBSTATUS());
                        myconsulting_tv.setText(my_info.getZxcount());
                        resume_perfect_tv.setText(my_info.getPstep() + "%");
                        recommend_position_tv.setText(my_info.getQzdtcount());
                        whohas_seenme_tv.setText(my_info.getJjcount());
                        letter_from_the_manager_tv.setText(my_info.getLettercount());
                        application_record_tv.setText(my_info.getSqcount());
                        // Clearing the spinner and isRefresh here lets the next swipe start new
                        // loads, even if the sticky load is still running.
                        sw.setRefreshing(false);
                        isRefresh = false;
                        break;
                    case STICKY_INFORMATION_SUCCESS:
                        information_ll.setVisibility(View.VISIBLE);
                        information_gv.setVisibility(View.VISIBLE);
                        // A new adapter is built each time, so the grid shows exactly the latest
                        // list instead of adding it to earlier items.
                        gvAdapter = new MyStickyInformationGvAdapter(getActivity());
                        information_gv.setAdapter(gvAdapter);
                        gvAdapter.addSubList(list);
                        gvAdapter.notifyDataSetChanged();
                        sw.setRefreshing(false);
                        isRefresh = false;
                        break;
                    case STICKY_INFORMATION_FALL:
                        // The section is hidden only if nothing was shown before. A failed or
                        // empty refresh keeps earlier items visible, but on a first load with no
                        // items the section disappears.
                        if (gvAdapter == null || gvAdapter.getCount() == 0) {
                            information_ll.setVisibility(View.GONE);
                            information_gv.setVisibility(View.GONE);
                        }
                        sw.setRefreshing(false);
                        isRefresh = false;
                        break;
                    // no network, or personal info failed to load
                    case 100:
                    // Every runnable posts 100 when offline, the audit check included, so all of
                    // them land here. The spinner stops and no other feedback is shown.
                    case 102:
                        sw.setRefreshing(false);
                        isRefresh = false;
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };

    /**
     * Checks connectivity first, then posts 100 when offline, 101 when getMyJonInfo returns data,
     * and 102 when it returns null or throws. my_info is assigned before posting so that handler
     * can read it.
     */
    Runnable getMyInfoRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(getActivity())) {
                    handler.sendEmptyMessage(100);
                } else {
                    my_info = myData.getMyJonInfo();
                    if (my_info != null) {
                        handler.sendEmptyMessage(101);
                    } else {
                        handler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                Log.v("我的求职信息", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    /**
     * Follows the same pattern for sticky items, but an empty list counts as failure: zero items
     * posts STICKY_INFORMATION_FALL, which hides the section if it has never shown anything.
     */
    Runnable getMyStickyInformationRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(getActivity())) {
                    handler.sendEmptyMessage(100);
                } else {
                    list = myData.getMyStickyInformationInfo();
                    // The null check comes first so isEmpty is never called on a null list.
                    if (list != null && !list.isEmpty()) {
                        handler.sendEmptyMessage(STICKY_INFORMATION_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(STICKY_INFORMATION_FALL);
                    }
                }
            } catch (Exception e) {
                Log.v("我的置顶信息", e.toString());
                handler.sendEmptyMessage(STICKY_INFORMATION_FALL);
            }
        }
    };

    /**
     * Runs only after a tap on the audit label; info is assigned before GET_AUDIT_INFO_SUCCESS is
     * posted, so handler can read getSuccess and getMsg from it.
     */
    Runnable getAuditInfoRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(getActivity())) {
                    handler.sendEmptyMessage(100);
                } else {
                    info = myData.getAutoAuditInfoS();
                    if (info != null) {
                        handler.sendEmptyMessage(GET_AUDIT_INFO_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(GET_AUDIT_INFO_FALL);
                    }

                }
            } catch (Exception e) {
                Log.v("获取自助审核信息", e.toString());
                handler.sendEmptyMessage(GET_AUDIT_INFO_FALL);
            }
        }
    };
}
