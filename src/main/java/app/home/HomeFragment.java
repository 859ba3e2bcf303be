/*
 * Drives the home tab of a recruitment app: it binds the home layout, loads banners, adverts, news
 * items, hot keywords, welfare and salary tags, navigation entries and city data on worker threads
 * through RecruitApi, and applies the results on the main thread. Each worker stores its results
 * through handler.post and then passes a numeric message code to the handler, whose switch redraws
 * the matching section. The shared field listType records which list the recommendation area
 * shows, and both item taps and the bottom "more" button route by it. onCreateView binds views and
 * starts the first load, onStart and onHiddenChanged reapply the login state, and onResume starts
 * location, whose fix triggers the nearby-personnel fetch.
 */
package app.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.ApiPaths;
import app.AppSession;
import app.adapter.CourierTypeAdapter;
import app.adapter.HomeBannerAdapter;
import app.adapter.HomeIndexAdapter;
import app.adapter.HomeNavigationAdapter;
import app.adapter.HomePositionAdapter2;
import app.adapter.HotKeywordAdapter;
import app.adapter.PersonnelListAdapter;
import app.adapter.RemunerationAdapter;
import app.api.RecruitApi;
import app.api.RecruitApi2;
import app.callback.FragmentCallback;
import app.prefs.SpUtils;
import app.util.ClickUtils;
import app.util.GlideUtils;
import app.util.LocationUtils;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.AdvancedSearch;
import com.quanolin.zpy.activity.CareerCounselingActivity;
import com.quanolin.zpy.activity.CareerCounselingDetailsActivity;
import com.quanolin.zpy.activity.ClassificationOfIndustryActivity;
import com.quanolin.zpy.activity.CreateWeiResumeActivity;
import com.quanolin.zpy.activity.LoginJobseekerActivity;
import com.quanolin.zpy.activity.LookingForworkActivity;
import com.quanolin.zpy.activity.MainTabActivity;
import com.quanolin.zpy.activity.PositionDetailsActivity;
import com.quanolin.zpy.activity.PositionSearchActivity;
import com.quanolin.zpy.activity.RecentRecruitmentActivity;
import com.quanolin.zpy.activity.RecruitmentActivity;
import com.quanolin.zpy.activity.RegisterActivity;
import com.quanolin.zpy.activity.ResumeActivity;
import com.quanolin.zpy.activity.ResumeSearchActivity;
import com.quanolin.zpy.activity.SwitchingAreaActivity;
import com.quanolin.zpy.model.HomeBannerInfo;
import com.quanolin.zpy.model.HomeIndexInfo;
import com.quanolin.zpy.model.HomeNavigationInfo;
import com.quanolin.zpy.model.HomePersonnelInfo;
import com.quanolin.zpy.model.HomePositionInfo;
import com.quanolin.zpy.model.HotResumeInfo;
import com.quanolin.zpy.model.NearbyPersonnelInfo;
import com.quanolin.zpy.model.NewNoticeInfo;
import com.quanolin.zpy.model.RemunerationInfo;
import com.quanolin.zpy.model.SwitchAreaInfo;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.ImageCycleView;
import com.quanolin.zpy.view.MyGridView;
import com.quanolin.zpy.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is itself the click listener for the city switcher, the recommendation setting
 * link, the title's right layout, the news icon and the two hotline layouts, handled in onClick.
 * Every other click goes through one of the listener fields below.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Assigned to this in onCreateView, so it points at whichever instance most recently created
     * its view.
     */
    public static HomeFragment instance;

    //标题栏
    public RelativeLayout titleLayout;
    public LinearLayout titleLeftLayout;
    public TextView cityText;
    public TextView titleText;
    public LinearLayout titleRightLayout;
    public TextView titleRightText;
    public ImageView titleRightIcon;

    public SwipeRefreshLayout refreshLayout;
    public LinearLayout searchLayout;
    public LinearLayout searchTypeLayout;
    public TextView searchTypeText;
    public TextView searchText;
    public ImageCycleView indexCycleView;
    public MyGridView indexGrid;
    public LinearLayout jobSearchLayout;
    public ImageView newIcon;
    public ViewFlipper newFlipper;
    public LinearLayout findNoLoginLayout;
    public LinearLayout findJobseekerLayout;
    public LinearLayout findEnterpriseLayout;
    public LinearLayout findOtherLayout;
    public GridView findGrid;
    public TextView hotTitleText;
    public GridView hotGrid;
    public LinearLayout hotMoreLayout;
    public TextView hotMoreText;
    public ImageView hotMoreIcon;
    public LinearLayout welfareAllLayout;
    public LinearLayout welfareLayout;
    public LinearLayout salaryLayout;
    public TextView welfareText;
    public TextView salaryText;
    public GridView welfareGrid;
    public TextView navigationTitleText;
    public ListView navigationList;

    //推荐
    public LinearLayout recommendJobseekerLayout;
    public LinearLayout recommendEnterpriseLayout;
    public LinearLayout recommendLayout;
    public LinearLayout newPositionLayout;
    public LinearLayout nearbyPositionLayout;
    public LinearLayout newPersonnelLayout;
    public LinearLayout nearbyPersonnelLayout;
    public LinearLayout internshipLayout;
    public TextView recommendText;
    public TextView newPositionText;
    public TextView nearbyPositionText;
    public TextView newPersonnelText;
    public TextView nearbyPersonnelText;
    public TextView internshipText;
    public LinearLayout recommendHeadLayout;
    public TextView recommendSettingText;
    public ListView recommendList;
    public MyGridView advertisingGrid;
    public LinearLayout advertisingLayout;
    public LinearLayout bottomMoveLayout;
    public LinearLayout jobPhoneLayouts;
    public LinearLayout jobPhoneLayout;
    public TextView jobPhoneText;
    public LinearLayout enterPhoneLayout;
    public TextView enterPhoneText;

    /**
     * Guards pull-to-refresh. onRefresh sets it before starting a load, and only handler codes 101
     * and 102 clear it, so a second swipe during a load starts no new thread.
     */
    public boolean loading;
    /**
     * True while the hot grid shows every keyword and false while it shows at most the first 20.
     * toggleHotMore flips it and handler code 101 resets it to false.
     */
    public boolean hotExpanded;
    /**
     * Tells welfareItemClickListener whether the grid holds welfareList or salaryList, so a tapped
     * position indexes the list actually on screen. switchWelfareTab sets it.
     */
    public boolean welfareMode = true;
    /**
     * Decides the "isjobseeker" extra sent to AdvancedSearch. workPopupListener sets it from the
     * user's choice, and initLoginState sets it from the login type each time it runs.
     */
    public int searchMode = 1; //1.找工作, 2.招人才

    public PopupWindow workPopup;
    public View workPopupView;
    public LinearLayout workWorkLayout;
    public LinearLayout workPersonnelLayout;
    public RelativeLayout workRootLayout;

    public PopupWindow loginPopup;
    public View loginPopupView;
    public LinearLayout personalLoginLayout;
    public LinearLayout personalRegisterLayout;
    public LinearLayout enterpriseLoginLayout;
    public LinearLayout enterpriseRegisterLayout;
    public LinearLayout loginBlankLayout;
    public LinearLayout personalLoginLayouts;

    public View fillPositionView;
    public PopupWindow fillPositionPopup;
    public ClearEditText phoneEdit;
    public ClearEditText positionEdit;
    public TextView fillConfirmText;
    public ImageView fillCloseIcon;
    /**
     * Trimmed text from the fill-position popup, read on the worker thread by
     * submitIntentionRunnable. Both fields must be non-empty before that thread starts.
     */
    public String phone = "";
    public String intentionPosition = "";

    public View commonPopupView;
    public PopupWindow commonPopup;
    public TextView commonDialogText;
    public TextView commonCancelText;
    public TextView commonConfirmText;
    public LinearLayout commonLayout;

    public FragmentCallback activityListener;
    /**
     * Selects what the common popup's confirm button does: "拒绝授权" asks the host activity for
     * location permission, "没有网络" opens wireless settings, and any other value only dismisses.
     */
    public String dialogType = "";
    /**
     * Loaded from the "dingxiang" preference in onStart. When it equals "Y", handler codes 1, 3
     * and 101 hide the recommendation tab and show the latest-positions list instead.
     */
    public String dingxiangValue = "";

    public CourierTypeAdapter findAdapter;
    public HotKeywordAdapter hotResumeAdapter;
    public RemunerationAdapter welfareAdapter;
    public HomeNavigationAdapter navigationAdapter;
    public HomePositionAdapter2 recommendAdapter;
    public PersonnelListAdapter personnelAdapter;
    public HomeBannerAdapter advertisingAdapter;

    /**
     * Both repositories are created in onCreateView before the first load thread starts. Every
     * runnable below calls them off the main thread.
     */
    public RecruitApi homeRepository;
    public RecruitApi2 sysParamRepository;
    /**
     * A '|'-separated list of module codes from getHomeNavigationMessage, assigned on the handler
     * thread before code 101 reads it. When the server value equals "N", 102 is dispatched instead
     * of 101, so the module layout is not rebuilt.
     */
    public String moduleCodes;
    public HomeIndexAdapter indexAdapter;

    public List<HomeBannerInfo> bannerList = new ArrayList<>();
    public List<HomeBannerInfo> advertisingList = new ArrayList<>();
    public List<NewNoticeInfo> noticeList = new ArrayList<>();
    public List<HomeIndexInfo> indexList = new ArrayList<>(); //快速入口
    public List<HotResumeInfo> hotResumeList = new ArrayList<>(); //热搜
    public List<RemunerationInfo> welfareList = new ArrayList<>(); //福利标签
    public List<RemunerationInfo> salaryList = new ArrayList<>(); //月薪
    public List<HomeNavigationInfo> navigationInfoList = new ArrayList<>(); //导航
    public List<HomePositionInfo> recommendPositionList = new ArrayList<>(); //为您推荐
    public List<HomePositionInfo> newPositionList = new ArrayList<>(); //最新职位
    public List<HomePositionInfo> nearbyPositionList = new ArrayList<>(); //附近职位
    public List<NearbyPersonnelInfo> nearbyPersonnelList = new ArrayList<>(); //附近人才
    public List<HomePersonnelInfo> newPersonnelList = new ArrayList<>(); //最新人才
    public List<HomePersonnelInfo> internshipList = new ArrayList<>(); //兼职实习
    public List<HomePositionInfo> intentionPositionList = new ArrayList<>(); //意向职位

    //轮播
    public ArrayList<String> bannerImageUrls;
    /**
     * Label of the list currently in recommendList, such as "为您推荐", "最新职位" or "附近人才". The item
     * click listener and the bottom "more" button both switch on it, so it must match the adapter
     * attached to recommendList. An empty value makes both do nothing.
     */
    public String listType = "";
    public List<SwitchAreaInfo> cityList = new ArrayList<>();
    /**
     * Set to "Y" only when the nearby-personnel tab is chosen. For enterprise users,
     * initLoginState uses it to choose "附近人才" over "最新人才".
     */
    public String nearbyFlag = "";

    /**
     * Stays null until startLocation runs. onResume checks for null so that, once permission
     * exists, location is started only once per fragment.
     */
    public LocationClient locationClient = null;
    public LocationReceiver locationListener = new LocationReceiver();
    public String city = "";
    public String siteCode = "";
    public String siteName = "";
    /**
     * Written by LocationReceiver. A longitude of exactly 0.0 is treated as "no fix":
     * switchPersonnelTab then shows a toast, and LocationReceiver skips the nearby fetch.
     */
    public double longitude;
    public double latitude;
    /**
     * "1" selects the jobseeker hotline in callPhone and any other value selects the enterprise
     * hotline. onClick sets it before the permission check, so it is still set when
     * onRequestPermissionsResult calls callPhone.
     */
    public String phoneType = "";

    public RefreshReceiver refreshReceiver;
    public NetworkReceiver networkReceiver;

    /**
     * Handles the shared confirm/cancel popup. Cancel and a tap on the background layout only
     * dismiss it. Confirm acts on dialogType and then dismisses, and an unknown view id returns
     * without dismissing.
     */
    public View.OnClickListener commonDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.pw_common_dialog_box_cancel_tv:
                case R.id.pw_common_ll:
                    break;
                case R.id.pw_common_dialog_box_confirm_tv:
                    if (dialogType.equals("拒绝授权")) {
                        activityListener.requestLocationPermission();
                        break;
                    }
                    if (dialogType.equals("没有网络")) {
                        startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                    }
                    break;
                default:
                    return;
            }
            commonPopup.dismiss();
        }
    };

    /**
     * Central click dispatch for the search bar, title bar, list tabs, welfare/salary tabs, hot
     * "more" toggle and bottom "more" button. A case that breaks out of the switch ends by
     * switching the main activity to tab 2.
     */
    public View.OnClickListener mainClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent;
            switch (view.getId()) {
                case R.id.common_bottom_lookmove_ll:
                    Log.i("ListViewType", listType);
                    // The bottom "more" button opens the full search screen that matches the list
                    // on display. Every position list goes to PositionSearchActivity, "最新人才" goes
                    // to ResumeSearchActivity, and "附近人才" switches the main tab. "兼职实习" also opens
                    // position search, not resume search.
                    switch (listType) {
                        case "为您推荐":
                        case "兼职实习":
                        case "意向职位":
                        case "最新职位":
                            intent = new Intent(getActivity(), PositionSearchActivity.class);
                            startActivity(intent);
                            return;
                        case "最新人才":
                            intent = new Intent(getActivity(), ResumeSearchActivity.class);
                            startActivity(intent);
                            return;
                        case "附近人才":
                            ((MainTabActivity) getActivity()).switchTab(2);
                            return;
                        default:
                            return;
                    }
                case R.id.home_hot_more_ll:
                    if (hotResumeList != null) {
                        toggleHotMore();
                    }
                    return;
                case R.id.home_internship_ll:
                    switchPersonnelTab(2);
                    return;
                case R.id.home_nearby_personnel_ll:
                    switchPersonnelTab(3);
                    return;
                // This is the only case that breaks out of the switch, so the nearby-positions tab
                // lands on the switchTab(2) call after it.
                case R.id.home_nearby_position_ll:
                    break;
                case R.id.home_new_personnel_ll:
                    switchPersonnelTab(1);
                    return;
                case R.id.home_new_position_ll:
                    switchPositionTab(2);
                    return;
                case R.id.home_recommend_ll:
                    switchPositionTab(1);
                    return;
                case R.id.home_salary_ll:
                    switchWelfareTab(false);
                    return;
                case R.id.home_search_tv:
                    // searchMode 1 opens AdvancedSearch in jobseeker mode and 2 opens it in
                    // recruiter mode. The only difference is the boolean extra.
                    if (searchMode == 1) {
                        intent = new Intent(getActivity(), AdvancedSearch.class);
                        intent.putExtra("isjobseeker", true);
                        startActivity(intent);
                        return;
                    }
                    intent = new Intent(getActivity(), AdvancedSearch.class);
                    intent.putExtra("isjobseeker", false);
                    startActivity(intent);
                    return;
                case R.id.home_search_type_ll:
                    workPopup.showAsDropDown(searchLayout, 0, 0);
                    return;
                case R.id.home_welfare_ll:
                    switchWelfareTab(true);
                    return;
                case R.id.title_right_iv:
                    // The title icon shows only while userId is set. userType 1 goes to main tab 4
                    // and every other type goes to tab 5.
                    if (AppSession.userType == 1) {
                        ((MainTabActivity) getActivity()).switchTab(4);
                        return;
                    }
                    ((MainTabActivity) getActivity()).switchTab(5);
                    return;
                case R.id.title_right_tv:
                    // Below Android N the full-height popup opens directly under the title. From N
                    // on, the height is set to the screen height minus the title's bottom edge so
                    // the popup fits below it. For example, a 1920-pixel-high screen with the
                    // title ending at 200 gives a height of 1720.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        loginPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        loginPopup.showAsDropDown(titleLayout);
                        return;
                    }
                    //7.0以上需手动计算弹框高度
                    Rect rect = new Rect();
                    titleLayout.getGlobalVisibleRect(rect);
                    int height = titleLayout.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                    loginPopup.setHeight(height);
                    loginPopup.showAsDropDown(titleLayout, 0, 0);
                    return;
                default:
                    return;
            }
            ((MainTabActivity) getActivity()).switchTab(2);
        }
    };

    /**
     * Routes a quick-entry tap by the item's name. Handler code 101 builds indexList from the
     * module codes and rebuilds the adapter with it, so position always indexes the list on
     * screen. Names outside the switch do nothing.
     */
    public AdapterView.OnItemClickListener indexItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String name = indexList.get(position).getName();
            Intent intent;
            switch (name) {
                case "招人才":
                    intent = new Intent(getActivity(), RecruitmentActivity.class);
                    break;
                case "找工作":
                    intent = new Intent(getActivity(), LookingForworkActivity.class);
                    break;
                case "我的附近":
                    ((MainTabActivity) getActivity()).switchTab(2);
                    return;
                case "职场资讯":
                    intent = new Intent(getActivity(), CareerCounselingActivity.class);
                    break;
                case "行业分类":
                    intent = new Intent(getActivity(), ClassificationOfIndustryActivity.class);
                    break;
                case "近期信息":
                    intent = new Intent(getActivity(), RecentRecruitmentActivity.class);
                    break;
                case "高级搜索":
                    intent = new Intent(getActivity(), AdvancedSearch.class);
                    intent.putExtra("isjobseeker", true);
                    break;
                default:
                    return;
            }
            startActivity(intent);
        }
    };

    /**
     * Logged-in enterprise users (userType 2 with a userId) search resumes, and everyone else
     * searches positions. The tapped keyword is passed as "search_title". The collapsed view is
     * the first 20 entries of hotResumeList, so the same position indexes the full list in either
     * state.
     */
    public AdapterView.OnItemClickListener hotItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent;
            if (AppSession.userId != null && AppSession.userType == 2) {
                intent = new Intent(getActivity(), ResumeSearchActivity.class);
            } else {
                intent = new Intent(getActivity(), PositionSearchActivity.class);
            }
            intent.putExtra("search_title", hotResumeList.get(position).getSkeyword());
            startActivity(intent);
        }
    };

    /**
     * In welfare mode the tag's getMedals value goes out under "medals". In salary mode getMedals
     * goes out as "salary" and the tag name as "salaryName". Both modes open
     * PositionSearchActivity.
     */
    public AdapterView.OnItemClickListener welfareItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), PositionSearchActivity.class);
            String value;
            String key;
            if (welfareMode) {
                value = welfareList.get(position).getMedals();
                key = "medals";
            } else {
                intent.putExtra("salary", salaryList.get(position).getMedals());
                value = salaryList.get(position).getName();
                key = "salaryName";
            }
            intent.putExtra(key, value);
            startActivity(intent);
        }
    };

    /**
     * 滚动图片回调接口
     */
    public ImageCycleView.ImageCycleViewListener imageCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        // Opens the banner's link in a browser only when it matches Patterns.WEB_URL, and
        // otherwise does nothing. position indexes bannerList because handler code 11 builds the
        // image URL list in the same order.
        @Override
        public void onImageClick(String imageURL, int position, View imageView) {
            Log.i("url", bannerList.get(position).getBurl());
            if (Patterns.WEB_URL.matcher(bannerList.get(position).getBurl()).matches()) {
                Uri uri = Uri.parse(bannerList.get(position).getBurl());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.setAction("android.intent.action.VIEW");
                startActivity(intent);
            }
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            GlideUtils.loadImage(getActivity(), imageURL, imageView);
        }
    };

    /**
     * Both notice views open the same details screen. The Integer tag set by handler code 9 is the
     * item's index in noticeList, which supplies the title and id extras.
     */
    public View.OnClickListener noticeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent;
            switch (view.getId()) {
                case R.id.home_notice_one_tv:
                    intent = new Intent(getActivity(), CareerCounselingDetailsActivity.class);
                    break;
                case R.id.home_notice_two_tv:
                    intent = new Intent(getActivity(), CareerCounselingDetailsActivity.class);
                    break;
                default:
                    return;
            }
            intent.putExtra("title", noticeList.get(((Integer) view.getTag()).intValue()).getNtitle());
            intent.putExtra("id", noticeList.get(((Integer) view.getTag()).intValue()).getId());
            startActivity(intent);
        }
    };

    /**
     * Picks the search mode and updates the label. A tap on the popup's root layout only closes
     * it, and an unknown id leaves it open.
     */
    public View.OnClickListener workPopupListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.pw_work_personnel_ll:
                    searchMode = 2;
                    searchTypeText.setText("招人才");
                    break;
                case R.id.pw_work_rl:
                    break;
                case R.id.pw_work_work_ll:
                    searchMode = 1;
                    searchTypeText.setText("找工作");
                    break;
                default:
                    return;
            }
            workPopup.dismiss();
        }
    };

    /**
     * Enterprise login and personal login open the same login screen, told apart by
     * "register_type" 2 or 1. Enterprise registration sends "login_type" 2, and personal
     * registration opens the resume-creation screen. Blank areas only close the popup.
     */
    public View.OnClickListener loginPopupListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent;
            switch (view.getId()) {
                case R.id.pw_enterprise_login_ll:
                    intent = new Intent(getActivity(), LoginJobseekerActivity.class);
                    intent.putExtra("register_type", 2);
                    startActivity(intent);
                    break;
                case R.id.pw_enterprise_register_ll:
                    intent = new Intent(getActivity(), RegisterActivity.class);
                    intent.putExtra("login_type", 2);
                    startActivity(intent);
                    break;
                case R.id.pw_home_login_blank_ll:
                case R.id.pw_personal_login_lls:
                    break;
                case R.id.pw_personal_login_ll:
                    intent = new Intent(getActivity(), LoginJobseekerActivity.class);
                    intent.putExtra("register_type", 1);
                    startActivity(intent);
                    break;
                case R.id.pw_personal_register_ll:
                    intent = new Intent(getActivity(), CreateWeiResumeActivity.class);
                    startActivity(intent);
                    break;
                default:
                    return;
            }
            loginPopup.dismiss();
        }
    };

    /**
     * Confirm checks the phone number first, then the position. Either one empty, including
     * whitespace only since both are trimmed, shows a toast and keeps the popup open. When both
     * are present, the submit thread starts and the popup closes without waiting for the result.
     */
    public View.OnClickListener fillPositionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.pw_fill_position_close_iv:
                    break;
                case R.id.pw_fill_position_confirm_tv:
                    phone = phoneEdit.getText().toString().trim();
                    intentionPosition = positionEdit.getText().toString().trim();
                    FragmentActivity activity;
                    String message;
                    if (phone.equals("")) {
                        activity = getActivity();
                        message = "请输入您的手机号码";
                    } else {
                        if (!intentionPosition.equals("")) {
                            new Thread(submitIntentionRunnable).start();
                            break;
                        }
                        activity = getActivity();
                        message = "请输入意向职位";
                    }
                    ToastUtil.showShort(activity, message);
                    return;
                default:
                    return;
            }
            fillPositionPopup.dismiss();
        }
    };

    /**
     * Main-thread switch keyed by message code. Many codes arrive through handleMessage called
     * directly inside runnables posted to this handler, so they run at once and in order. Sent
     * messages (0, 15, 24, 25, 27, 100, 102) run later. Any code without a case falls to default
     * and is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Code 0 comes 500 ms after onCreateView and builds the common popup. The
                    // no-network path and the location-denial path both use that popup.
                    initCommonPopup();
                    return;
                case 1:
                    // A fresh adapter is made for every load. With dingxiang "Y", the
                    // recommendation tab is hidden and the latest-positions tab is highlighted,
                    // while the list still receives recommendPositionList here. Code 3, which runs
                    // next, then swaps in newPositionList.
                    recommendAdapter = new HomePositionAdapter2(getActivity());
                    if (dingxiangValue.equals("Y")) {
                        recommendLayout.setVisibility(View.GONE);
                        recommendLayout.setBackgroundResource(R.drawable.common_bottom_line);
                        recommendText.setTextColor(getResources().getColor(R.color.common_three));
                        newPositionLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                        newPositionText.setTextColor(getResources().getColor(R.color.common_tone));
                    } else {
                        recommendLayout.setVisibility(View.VISIBLE);
                        recommendLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                        recommendText.setTextColor(getResources().getColor(R.color.common_tone));
                        newPositionLayout.setBackgroundResource(R.drawable.common_bottom_line);
                        newPositionText.setTextColor(getResources().getColor(R.color.common_three));
                    }
                    nearbyPositionLayout.setBackgroundResource(R.drawable.common_bottom_line);
                    nearbyPositionText.setTextColor(getResources().getColor(R.color.common_three));
                    recommendAdapter.setList(recommendPositionList, "为您推荐");
                    recommendAdapter.notifyDataSetChanged();
                    recommendList.setAdapter(recommendAdapter);
                    bottomMoveLayout.setVisibility(View.VISIBLE);
                    return;
                case 2:
                    // No recommendations were returned, so an empty list keeps the adapter and
                    // later tab switches free of null lists.
                    recommendPositionList = new ArrayList<>();
                    recommendAdapter = new HomePositionAdapter2(getActivity());
                    recommendAdapter.setList(recommendPositionList, "为您推荐");
                    recommendList.setAdapter(recommendAdapter);
                    return;
                case 3:
                    Log.i("最新职位", "最新职位");
                    // Only in dingxiang mode does the latest-positions list replace the
                    // recommendations at load time. Otherwise newPositionList waits until
                    // switchPositionTab(2).
                    if (dingxiangValue.equals("Y")) {
                        recommendAdapter.setList(newPositionList, "最新职位");
                        recommendAdapter.notifyDataSetChanged();
                        recommendList.setAdapter(recommendAdapter);
                    }
                    return;
                case 4:
                    newPositionList = new ArrayList<>();
                    return;
                case 5:
                    // Enterprise path: the latest-personnel list becomes the recommendList adapter
                    // and its tab is highlighted. switchPersonnelTab later reuses this
                    // personnelAdapter.
                    personnelAdapter = new PersonnelListAdapter(getActivity());
                    personnelAdapter.setPersonnelList(newPersonnelList);
                    recommendList.setAdapter(personnelAdapter);
                    newPersonnelLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                    newPersonnelText.setTextColor(getResources().getColor(R.color.common_tone));
                    internshipLayout.setBackgroundResource(R.drawable.common_bottom_line);
                    internshipText.setTextColor(getResources().getColor(R.color.common_three));
                    nearbyPersonnelLayout.setBackgroundResource(R.drawable.common_bottom_line);
                    nearbyPersonnelText.setTextColor(getResources().getColor(R.color.common_three));
                    bottomMoveLayout.setVisibility(View.VISIBLE);
                    return;
                case 6:
                    newPersonnelList = new ArrayList<>();
                    personnelAdapter = new PersonnelListAdapter(getActivity());
                    personnelAdapter.setPersonnelList(newPersonnelList);
                    recommendList.setAdapter(personnelAdapter);
                    return;
                case 8:
                    internshipList = new ArrayList<>();
                    return;
                case 9: {
                    //滚动快报，每页两条
                    newFlipper.removeAllViews();
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    // Each flipper page holds two notices, so the page count is size/2 rounded up.
                    // For example, 5 notices give 3 pages: indexes 0–1, 2–3 and 4.
                    for (int i = 0; i < (noticeList.size() % 2 == 0 ? noticeList.size() / 2
                            : noticeList.size() / 2 + 1); i++) {
                        View view = inflater.inflate(R.layout.home_notice_one, null);
                        TextView noticeOneText = (TextView) view.findViewById(R.id.home_notice_one_tv);
                        TextView noticeTwoText = (TextView) view.findViewById(R.id.home_notice_two_tv);
                        int index = i * 2;
                        noticeOneText.setText(noticeList.get(index).getNtitle());
                        noticeOneText.setTag(Integer.valueOf(index));
                        noticeOneText.setOnClickListener(noticeClickListener);
                        // Fills the second slot only when a partner item exists. With 5 notices,
                        // the third page has index 4 first and an empty second text with no
                        // listener.
                        if (noticeList.size() >= index + 2) {
                            index++;
                            noticeTwoText.setText(noticeList.get(index).getNtitle());
                            noticeTwoText.setTag(Integer.valueOf(index));
                            noticeTwoText.setOnClickListener(noticeClickListener);
                        }
                        newFlipper.addView(view);
                    }
                    return;
                }
                case 11:
                    // The URL list is rebuilt in bannerList order. An empty bannerList leaves the
                    // cycle view as it was and does not start cycling.
                    bannerImageUrls = new ArrayList<>();
                    if (bannerList.size() != 0) {
                        for (int i = 0; i < bannerList.size(); i++) {
                            bannerImageUrls.add(bannerList.get(i).getBimageurl());
                        }
                        indexCycleView.setImageResources(bannerImageUrls, imageCycleViewListener);
                        indexCycleView.startImageCycle();
                    }
                    return;
                case 14:
                    listType = "意向职位";
                    // The assignment inside the log call also copies the submitted position into
                    // AppSession.intentionPosition. switchPositionTab and initLoginState then read
                    // it to choose "意向职位". The adapter gets the "最新职位" label for this list.
                    Log.i("意向职位", AppSession.intentionPosition = intentionPosition);
                    recommendAdapter.setList(intentionPositionList, "最新职位");
                    recommendList.setAdapter(recommendAdapter);
                    return;
                case 15:
                    ToastUtil.showShort(getActivity(), "没有找到你设置意向的职位哦");
                    return;
                case 18:
                    // Replaces the advert grid's items in place on the existing adapter created in
                    // initView.
                    advertisingAdapter.clearList();
                    advertisingAdapter.addList(advertisingList);
                    advertisingAdapter.notifyDataSetChanged();
                    return;
                case 19:
                    advertisingLayout.setVisibility(View.GONE);
                    return;
                case 24:
                    // Shows the two hotline numbers only when the jobseeker number is non-empty.
                    // Code 24 is sent after a successful system-parameter request.
                    if (!AppSession.jobseekerPhone.equals("")) {
                        jobPhoneLayouts.setVisibility(View.VISIBLE);
                        jobPhoneText.setText(AppSession.jobseekerPhone);
                        enterPhoneText.setText(AppSession.enterprisePhone);
                    }
                    return;
                case 27:
                    nearbyPersonnelList = new ArrayList<>();
                    return;
                case 100:
                    initCommonPopup();
                    // The popup is rebuilt before being filled in, so it exists even if code 0 has
                    // not yet run. Showing it through jobSearchLayout.post defers showAtLocation
                    // to the view's queue, which runs once the view is attached.
                    dialogType = "没有网络";
                    commonConfirmText.setText("设置");
                    commonDialogText.setText("您的手机已关闭网络数据或者网络wifi，请确保该手机网络数据或者网络wifi已开启再使用。");
                    jobSearchLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            commonPopup.showAtLocation(jobSearchLayout, Gravity.CENTER, -2, -2);
                        }
                    });
                    return;
                case 101: {
                    // Code 101 ends the refresh spinner, clears the loading flag, and rebuilds the
                    // module-dependent sections.
                    refreshLayout.setRefreshing(false);
                    loading = false;
                    indexList = new ArrayList<>();
                    //按后台配置的模块显示首页内容
                    String[] codes = moduleCodes.split("\\|");
                    // Welfare, adverts and the banner cycle start hidden and reappear only if
                    // their code is in the list, so a removed module disappears on the next
                    // refresh.
                    welfareAllLayout.setVisibility(View.GONE);
                    advertisingLayout.setVisibility(View.GONE);
                    indexCycleView.setVisibility(View.GONE);
                    for (int i = 0; i < codes.length; i++) {
                        if (codes[i].equals("B1")) {
                            HomeIndexInfo info = new HomeIndexInfo();
                            info.setName("找工作");
                            info.setPic(R.drawable.index_jobsearch);
                            indexList.add(info);
                        }
                        if (codes[i].equals("B2")) {
                            HomeIndexInfo info = new HomeIndexInfo();
                            info.setName("招人才");
                            info.setPic(R.drawable.index_recruitment);
                            indexList.add(info);
                        }
                        if (codes[i].equals("B4")) {
                            HomeIndexInfo info = new HomeIndexInfo();
                            info.setName("职场资讯");
                            info.setPic(R.drawable.index_consult);
                            indexList.add(info);
                        }
                        if (codes[i].equals("B5")) {
                            HomeIndexInfo info = new HomeIndexInfo();
                            info.setName("高级搜索");
                            info.setPic(R.drawable.index_advanced_search);
                            indexList.add(info);
                        }
                        if (codes[i].equals("B6")) {
                            HomeIndexInfo info = new HomeIndexInfo();
                            info.setName("近期信息");
                            info.setPic(R.drawable.index_recentinfo);
                            indexList.add(info);
                        }
                        if (codes[i].equals("B7")) {
                            HomeIndexInfo info = new HomeIndexInfo();
                            info.setName("行业分类");
                            info.setPic(R.drawable.index_industry);
                            indexList.add(info);
                        }
                        if (codes[i].equals("B8")) {
                            HomeIndexInfo info = new HomeIndexInfo();
                            info.setName("我的附近");
                            info.setPic(R.drawable.index_nearby);
                            indexList.add(info);
                        }
                        if (codes[i].equals("B9")) {
                            welfareAllLayout.setVisibility(View.VISIBLE);
                        }
                        if (codes[i].equals("B10") && advertisingList != null) {
                            advertisingLayout.setVisibility(View.VISIBLE);
                        }
                        if (codes[i].equals("B11")) {
                            indexCycleView.setVisibility(View.VISIBLE);
                        }
                    }
                    findNoLoginLayout.setVisibility(View.GONE);
                    findJobseekerLayout.setVisibility(View.GONE);
                    findEnterpriseLayout.setVisibility(View.GONE);
                    findOtherLayout.setVisibility(View.GONE);
                    // Tested as a substring of the whole code string, not against each split code.
                    // Logged-out users get the no-login block, userType 1 the jobseeker block and
                    // userType 2 the enterprise block. A logged-in user of any other type sees
                    // none of them.
                    if (moduleCodes.indexOf("ModeB") != -1) {
                        String userId = AppSession.userId;
                        if (userId == null || userId.equals("")) {
                            Log.i("没登录", "没登录");
                            findNoLoginLayout.setVisibility(View.VISIBLE);
                            recommendEnterpriseLayout.setVisibility(View.GONE);
                        }
                        userId = AppSession.userId;
                        if (userId != null && !userId.equals("") && AppSession.userType == 1) {
                            Log.i("求职", "求职");
                            findJobseekerLayout.setVisibility(View.VISIBLE);
                        }
                        userId = AppSession.userId;
                        if (userId != null && !userId.equals("") && AppSession.userType == 2) {
                            Log.i("企业", "企业");
                            findEnterpriseLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        findOtherLayout.setVisibility(View.VISIBLE);
                    }
                    indexAdapter = new HomeIndexAdapter(getActivity(), indexList);
                    indexGrid.setAdapter(indexAdapter);
                    indexAdapter.notifyDataSetChanged();
                    // The grid starts collapsed at the first 20 keywords, through a subList view
                    // of hotResumeList. The arrow is rotated back from 180 to 0 degrees, and
                    // hotExpanded is reset so the next toggle expands.
                    if (hotResumeList != null) {
                        //默认只显示前20条
                        List<HotResumeInfo> hotList = hotResumeList.size() > 20
                                ? hotResumeList.subList(0, 20)
                                : hotResumeList;
                        hotResumeAdapter = new HotKeywordAdapter(getActivity(), hotList);
                        hotGrid.setAdapter(hotResumeAdapter);
                        hotMoreText.setText("展开更多");
                        Animation animation = new RotateAnimation(180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                        animation.setFillAfter(true);
                        animation.setDuration(200L);
                        animation.setInterpolator(new AccelerateInterpolator());
                        hotMoreIcon.startAnimation(animation);
                        hotExpanded = false;
                    }
                    welfareAdapter = new RemunerationAdapter(getActivity());
                    welfareAdapter.addList(welfareList);
                    welfareGrid.setAdapter(welfareAdapter);
                    // The navigation adapter is replaced only for a non-empty list. On an empty
                    // result, the previous entries stay on screen.
                    if (!navigationInfoList.isEmpty()) {
                        navigationAdapter = new HomeNavigationAdapter(getActivity(), navigationInfoList);
                        navigationList.setAdapter(navigationAdapter);
                    }
                    // Logged-out users see the header that opens the fill-position popup.
                    // Enterprise users see the enterprise block, and every other logged-in type
                    // sees the jobseeker block.
                    if (AppSession.userId == null) {
                        recommendHeadLayout.setVisibility(View.VISIBLE);
                        recommendJobseekerLayout.setVisibility(View.VISIBLE);
                    } else if (AppSession.userType != 2) {
                        recommendHeadLayout.setVisibility(View.GONE);
                        recommendJobseekerLayout.setVisibility(View.VISIBLE);
                        recommendEnterpriseLayout.setVisibility(View.GONE);
                    } else {
                        recommendHeadLayout.setVisibility(View.GONE);
                        recommendJobseekerLayout.setVisibility(View.GONE);
                        recommendEnterpriseLayout.setVisibility(View.VISIBLE);
                    }
                    if (dingxiangValue.equals("Y")) {
                        recommendLayout.setVisibility(View.GONE);
                        return;
                    }
                    recommendLayout.setVisibility(View.VISIBLE);
                    return;
                }
                case 102:
                    // Code 102 only stops the spinner and clears loading. It is used when the
                    // module codes equal "N" and when a load throws.
                    refreshLayout.setRefreshing(false);
                    loading = false;
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * 加载首页数据
     */
    public Runnable loadHomeRunnable = new Runnable() {
        // Runs on a new worker thread. All repository calls for the first phase finish before
        // anything touches the UI. The results are then assigned inside a posted runnable, so the
        // list fields are replaced only on the handler's thread. The hot keyword query asks for
        // 1000 items, typed by whether the user is an enterprise.
        @Override
        public void run() {
            String empty = "";
            try {
                final List<HomeBannerInfo> banners = homeRepository.getHomeBanners("轮播图");
                final List<HomeBannerInfo> advertisings = homeRepository.getHomeBanners("广告");
                final String codes = homeRepository.getHomeNavigationMessage();
                final List<NewNoticeInfo> notices = homeRepository.getNewNotices();
                final List<HotResumeInfo> hotResumes = homeRepository.getHotResumes(1000, AppSession.userType == 2 ? "招聘" : "求职");
                final List<RemunerationInfo> welfares = homeRepository.getWelfareBenefits();
                final List<RemunerationInfo> salaries = homeRepository.getSalaryRequirements();
                final List<HomeNavigationInfo> navigations = homeRepository.getNavigationList();
                final List<SwitchAreaInfo> cities = homeRepository.getSwitchAreas();
                final boolean showModules = !codes.equals("N");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        bannerList = banners;
                        advertisingList = advertisings;
                        moduleCodes = codes;
                        noticeList = notices;
                        hotResumeList = hotResumes;
                        welfareList = welfares;
                        salaryList = salaries;
                        navigationInfoList = navigations;
                        cityList = cities;
                        // Dispatch order matters: 101 rebuilds modules and the index grid first,
                        // then banners (11), adverts (18 or 19), notices (9) and cities. Codes 12,
                        // 10, 16 and 17 have no case and do nothing.
                        handler.handleMessage(handler.obtainMessage(showModules ? 101 : 102));
                        handler.handleMessage(handler.obtainMessage(bannerList != null ? 11 : 12));
                        handler.handleMessage(handler.obtainMessage(
                                advertisingList != null && !advertisingList.isEmpty() ? 18 : 19));
                        handler.handleMessage(handler.obtainMessage(noticeList != null ? 9 : 10));
                        handler.handleMessage(handler.obtainMessage(cityList != null ? 16 : 17));
                    }
                });
                // Second phase by user type. Non-enterprise users fetch recommendations for the
                // stored intention position (empty string when null) plus the latest positions.
                // Enterprise users fetch 12 latest personnel and the part-time/internship list.
                if (AppSession.userType != 2) {
                    Log.i("意向职位是否等于空",
                            new StringBuilder().append(AppSession.intentionPosition == null).append("").toString());
                    Log.i("意向职位", AppSession.intentionPosition + "....");
                    String position = AppSession.intentionPosition;
                    final List<HomePositionInfo> recommends = homeRepository.getRecommendedPositions(position != null ? position : empty);
                    final List<HomePositionInfo> newPositions = homeRepository.getLatestPositions();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            recommendPositionList = recommends;
                            newPositionList = newPositions;
                            handler.handleMessage(handler.obtainMessage(recommendPositionList != null ? 1 : 2));
                            handler.handleMessage(handler.obtainMessage(newPositionList != null ? 3 : 4));
                        }
                    });
                } else {
                    final List<HomePersonnelInfo> newPersonnels = homeRepository.getLatestPersonnel(12);
                    final List<HomePersonnelInfo> internships = homeRepository.getPartTimeInternships("兼职", "实习");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            newPersonnelList = newPersonnels;
                            internshipList = internships;
                            handler.handleMessage(handler.obtainMessage(newPersonnelList != null ? 5 : 6));
                            handler.handleMessage(handler.obtainMessage(internshipList != null ? 7 : 8));
                        }
                    });
                }
            } catch (Exception e) {
                Log.v("首页导航", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    /**
     * 提交求职意向
     */
    public Runnable submitIntentionRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(getActivity())) {
                    handler.sendEmptyMessage(100);
                } else {
                    final List<HomePositionInfo> intentions = homeRepository.submitHomePositionOfInterest(intentionPosition, phone);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            intentionPositionList = intentions;
                            handler.handleMessage(handler.obtainMessage(
                                    intentionPositionList != null && !intentionPositionList.isEmpty() ? 14 : 15));
                        }
                    });
                }
            } catch (Exception e) {
                Log.v("提交求职意向", e.toString());
                handler.sendEmptyMessage(15);
            }
        }
    };

    /**
     * 附近人才
     */
    public Runnable nearbyPersonnelRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(getActivity())) {
                    handler.sendEmptyMessage(100);
                } else {
                    final List<NearbyPersonnelInfo> nearbys = homeRepository.getNearbyPersonnel(1, 8, "", "" + longitude, "" + latitude, "10000");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            nearbyPersonnelList = nearbys;
                            handler.handleMessage(handler.obtainMessage(nearbyPersonnelList != null ? 26 : 27));
                        }
                    });
                }
            } catch (Exception e) {
                Log.v("附近人才zzz", e.toString());
                handler.sendEmptyMessage(27);
            }
        }
    };

    /**
     * 获取系统参数
     */
    public Runnable sysParamRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(getActivity())) {
                    handler.sendEmptyMessage(100);
                } else {
                    sysParamRepository.getSystemParams("");
                    if (sysParamRepository != null) {
                        handler.sendEmptyMessage(24);
                    } else {
                        handler.sendEmptyMessage(25);
                    }
                }
            } catch (Exception e) {
                Log.v("获取系统参数", e.toString());
                handler.sendEmptyMessage(25);
            }
        }
    };

    /**
     * Binds every view field and attaches all listeners and the find/advert adapters. onCreateView
     * calls it first, because handler codes and popups dereference these fields.
     */
    public final void initView(View v) {
        titleLayout = (RelativeLayout) v.findViewById(R.id.title_rl);
        titleLeftLayout = (LinearLayout) v.findViewById(R.id.title_left_ll);
        cityText = (TextView) v.findViewById(R.id.title_left_tv);
        titleText = (TextView) v.findViewById(R.id.title_title_tv);
        titleRightLayout = (LinearLayout) v.findViewById(R.id.title_right_ll);
        titleRightText = (TextView) v.findViewById(R.id.title_right_tv);
        titleRightIcon = (ImageView) v.findViewById(R.id.title_right_iv);
        (refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.home_sl))
                .setColorSchemeResources(R.color.common_tone);
        searchLayout = (LinearLayout) v.findViewById(R.id.home_search_ll);
        searchTypeLayout = (LinearLayout) v.findViewById(R.id.home_search_type_ll);
        searchText = (TextView) v.findViewById(R.id.home_search_tv);
        indexCycleView = (ImageCycleView) v.findViewById(R.id.home_index_icv);
        searchLayout = (LinearLayout) v.findViewById(R.id.home_search_ll);
        searchTypeLayout = (LinearLayout) v.findViewById(R.id.home_search_type_ll);
        searchTypeText = (TextView) v.findViewById(R.id.home_search_type_tv);
        (indexCycleView = (ImageCycleView) v.findViewById(R.id.home_index_icv)).setAuto(true);
        indexGrid = (MyGridView) v.findViewById(R.id.home_index_gv);
        jobSearchLayout = (LinearLayout) v.findViewById(R.id.home_jobsearch_ll);
        LinearLayout recruitmentLayout = (LinearLayout) v.findViewById(R.id.home_recruitment_ll);
        LinearLayout consultLayout = (LinearLayout) v.findViewById(R.id.home_consult_ll);
        LinearLayout advancedSearchLayout = (LinearLayout) v.findViewById(R.id.home_advancedsearch_ll);
        LinearLayout recentInfoLayout = (LinearLayout) v.findViewById(R.id.home_recentinfo_ll);
        LinearLayout industryLayout = (LinearLayout) v.findViewById(R.id.home_industry_ll);
        LinearLayout nearbyLayout = (LinearLayout) v.findViewById(R.id.home_nearby_ll);
        newIcon = (ImageView) v.findViewById(R.id.home_new_iv);
        newFlipper = (ViewFlipper) v.findViewById(R.id.home_new_vf);
        findNoLoginLayout = (LinearLayout) v.findViewById(R.id.home_find_nologin_ll);
        findJobseekerLayout = (LinearLayout) v.findViewById(R.id.home_find_jobseekerlogin_ll);
        findEnterpriseLayout = (LinearLayout) v.findViewById(R.id.home_find_enterpriselogin_ll);
        findOtherLayout = (LinearLayout) v.findViewById(R.id.home_find_other_ll);
        findGrid = (GridView) v.findViewById(R.id.home_find_gv);
        hotTitleText = (TextView) v.findViewById(R.id.home_hot_title_tv);
        hotGrid = (GridView) v.findViewById(R.id.home_hot_gv);
        hotMoreLayout = (LinearLayout) v.findViewById(R.id.home_hot_more_ll);
        hotMoreText = (TextView) v.findViewById(R.id.home_hot_more_tv);
        hotMoreIcon = (ImageView) v.findViewById(R.id.home_hot_more_iv);
        welfareAllLayout = (LinearLayout) v.findViewById(R.id.home_welfare_all_ll);
        welfareLayout = (LinearLayout) v.findViewById(R.id.home_welfare_ll);
        salaryLayout = (LinearLayout) v.findViewById(R.id.home_salary_ll);
        welfareText = (TextView) v.findViewById(R.id.home_welfare_tv);
        salaryText = (TextView) v.findViewById(R.id.home_salary_tv);
        welfareGrid = (GridView) v.findViewById(R.id.home_welfare_gv);
        navigationTitleText = (TextView) v.findViewById(R.id.home_navigation_title_tv);
        navigationList = (MyListView) v.findViewById(R.id.home_navigation_lv);
        recommendJobseekerLayout = (LinearLayout) v.findViewById(R.id.home_recommend_jopseeker_ll);
        recommendEnterpriseLayout = (LinearLayout) v.findViewById(R.id.home_recommend_enterprise_ll);
        recommendLayout = (LinearLayout) v.findViewById(R.id.home_recommend_ll);
        newPositionLayout = (LinearLayout) v.findViewById(R.id.home_new_position_ll);
        nearbyPositionLayout = (LinearLayout) v.findViewById(R.id.home_nearby_position_ll);
        newPersonnelLayout = (LinearLayout) v.findViewById(R.id.home_new_personnel_ll);
        nearbyPersonnelLayout = (LinearLayout) v.findViewById(R.id.home_nearby_personnel_ll);
        internshipLayout = (LinearLayout) v.findViewById(R.id.home_internship_ll);
        recommendText = (TextView) v.findViewById(R.id.home_recommend_tv);
        newPositionText = (TextView) v.findViewById(R.id.home_new_position_tv);
        nearbyPositionText = (TextView) v.findViewById(R.id.home_nearby_position_tv);
        newPersonnelText = (TextView) v.findViewById(R.id.home_new_personnel_tv);
        nearbyPersonnelText = (TextView) v.findViewById(R.id.home_nearby_personnel_tv);
        internshipText = (TextView) v.findViewById(R.id.home_internship_tv);
        recommendHeadLayout = (LinearLayout) v.findViewById(R.id.home_recommend_head_ll);
        recommendSettingText = (TextView) v.findViewById(R.id.home_recommend_head_settting_tv);
        recommendList = (ListView) v.findViewById(R.id.home_recommend_lv);
        advertisingGrid = (MyGridView) v.findViewById(R.id.home_advertising_gv);
        advertisingLayout = (LinearLayout) v.findViewById(R.id.home_advertising_ll);
        bottomMoveLayout = (LinearLayout) v.findViewById(R.id.common_bottom_lookmove_ll);
        jobPhoneLayouts = (LinearLayout) v.findViewById(R.id.home_navigation_job_phone_lls);
        jobPhoneLayout = (LinearLayout) v.findViewById(R.id.home_navigation_job_phone_ll);
        jobPhoneText = (TextView) v.findViewById(R.id.home_navigation_job_phone_tv);
        enterPhoneLayout = (LinearLayout) v.findViewById(R.id.home_navigation_enter_phone_ll);
        enterPhoneText = (TextView) v.findViewById(R.id.home_navigation_enter_phone_tv);
        // isFastClick debounces repeated taps. Position lists read the tapped row from
        // recommendAdapter's list and personnel lists from personnelAdapter's latest or nearby
        // list, so listType must match the adapter currently attached. Position details receive
        // "title", "ID" and an empty "tg". Resumes receive "id" and an empty "rid".
        recommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!ClickUtils.isFastClick()) {
                    Log.i("ListViewType", listType + "......");
                    Intent intent;
                    String pid;
                    Intent positionIntent;
                    switch (listType) {
                        case "为您推荐":
                        case "意向职位":
                        case "最新职位":
                            positionIntent = new Intent(getActivity(), PositionDetailsActivity.class);
                            break;
                        case "兼职实习":
                        case "最新人才":
                            intent = new Intent(getActivity(), ResumeActivity.class);
                            pid = personnelAdapter.getPersonnelList().get(position).getPid();
                            intent.putExtra("id", pid);
                            intent.putExtra("rid", "");
                            startActivity(intent);
                            return;
                        case "附近人才":
                            intent = new Intent(getActivity(), ResumeActivity.class);
                            pid = personnelAdapter.getNearbyList().get(position).getPid();
                            intent.putExtra("id", pid);
                            intent.putExtra("rid", "");
                            startActivity(intent);
                            return;
                        default:
                            return;
                    }
                    positionIntent.putExtra("title", recommendAdapter.getList().get(position).getCjob());
                    positionIntent.putExtra("ID", recommendAdapter.getList().get(position).getJid());
                    positionIntent.putExtra("tg", "");
                    startActivity(positionIntent);
                }
            }
        });
        // An advert whose link fails Patterns.WEB_URL shows a toast instead of opening a browser.
        advertisingGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String burl = advertisingAdapter.getList().get(position).getBurl();
                if (Patterns.WEB_URL.matcher(burl).matches()) {
                    Uri uri = Uri.parse(burl);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.setAction("android.intent.action.VIEW");
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(getActivity(), "当前该链接有异常");
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The lock is the listener object itself, and the real guard is the loading flag.
                // A swipe during a load is ignored until handler code 101 or 102 clears it.
                synchronized (this) {
                    if (!loading) {
                        loading = true;
                        refreshData();
                    }
                    return;
                }
            }
        });
        searchTypeLayout.setOnClickListener(mainClickListener);
        searchText.setOnClickListener(mainClickListener);
        titleRightText.setOnClickListener(mainClickListener);
        titleRightIcon.setOnClickListener(mainClickListener);
        hotMoreLayout.setOnClickListener(mainClickListener);
        welfareLayout.setOnClickListener(mainClickListener);
        salaryLayout.setOnClickListener(mainClickListener);
        recommendLayout.setOnClickListener(mainClickListener);
        newPositionLayout.setOnClickListener(mainClickListener);
        nearbyPositionLayout.setOnClickListener(mainClickListener);
        newPersonnelLayout.setOnClickListener(mainClickListener);
        nearbyPersonnelLayout.setOnClickListener(mainClickListener);
        internshipLayout.setOnClickListener(mainClickListener);
        bottomMoveLayout.setOnClickListener(mainClickListener);
        // These views are handled by the fragment's own onClick.
        titleLeftLayout.setOnClickListener(this);
        recommendSettingText.setOnClickListener(this);
        titleRightLayout.setOnClickListener(this);
        newIcon.setOnClickListener(this);
        jobPhoneLayout.setOnClickListener(this);
        enterPhoneLayout.setOnClickListener(this);
        findAdapter = new CourierTypeAdapter(getActivity());
        findGrid.setAdapter(findAdapter);
        advertisingAdapter = new HomeBannerAdapter(getActivity());
        advertisingGrid.setAdapter(advertisingAdapter);
        indexGrid.setOnItemClickListener(indexItemClickListener);
        hotGrid.setOnItemClickListener(hotItemClickListener);
        welfareGrid.setOnItemClickListener(welfareItemClickListener);
    }

    /**
     * 展开/收起热搜
     */
    public final void toggleHotMore() {
        List<HotResumeInfo> hotList;
        // ^= flips the flag and tests the new value in one step. When it becomes true, the full
        // list shows and the arrow turns 0→180. When false, the list is cut back to at most 20.
        // With 35 keywords, expanded shows 35 and collapsed shows 20.
        if (hotExpanded ^= true) {
            hotList = hotResumeList;
            hotMoreText.setText("收缩更多");
            Animation animation = new RotateAnimation(0.0F, 180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            animation.setFillAfter(true);
            animation.setDuration(200L);
            animation.setInterpolator(new AccelerateInterpolator());
            hotMoreIcon.startAnimation(animation);
        } else {
            hotMoreText.setText("展开更多");
            Animation animation = new RotateAnimation(180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            animation.setFillAfter(true);
            animation.setDuration(200L);
            animation.setInterpolator(new AccelerateInterpolator());
            hotMoreIcon.startAnimation(animation);
            hotList = hotResumeList.size() > 20 ? hotResumeList.subList(0, 20) : hotResumeList;
        }
        // A new adapter is built on each toggle instead of changing the existing one's data.
        hotResumeAdapter = new HotKeywordAdapter(getActivity(), hotList);
        hotGrid.setAdapter(hotResumeAdapter);
    }

    /**
     * Each call starts its own thread. Only onRefresh checks loading, so receivers and result
     * handlers can start overlapping loads.
     */
    public final void refreshData() {
        new Thread(loadHomeRunnable).start();
    }

    /**
     * 切换人才列表：1.最新人才 2.兼职实习 3.附近人才
     */
    public final void switchPersonnelTab(int tab) {
        // All three tabs are reset to the unselected style first, then only the chosen one is
        // highlighted. An unknown tab number returns with every tab unselected and listType empty.
        // Every branch uses personnelAdapter, which handler code 5 or 6 creates.
        listType = "";
        nearbyFlag = "";
        newPersonnelLayout.setBackgroundResource(R.drawable.common_bottom_line);
        internshipLayout.setBackgroundResource(R.drawable.common_bottom_line);
        nearbyPersonnelLayout.setBackgroundResource(R.drawable.common_bottom_line);
        newPersonnelText.setTextColor(getResources().getColor(R.color.common_three));
        internshipText.setTextColor(getResources().getColor(R.color.common_three));
        nearbyPersonnelText.setTextColor(getResources().getColor(R.color.common_three));
        if (tab != 1) {
            if (tab != 2) {
                if (tab != 3) {
                    return;
                }
                nearbyFlag = "Y";
                listType = "附近人才";
                nearbyPersonnelLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                nearbyPersonnelText.setTextColor(getResources().getColor(R.color.common_tone));
                // The nearby list is shown only when a location fix exists, meaning a non-zero
                // longitude. Without a fix, a toast asks for location permission and the adapter
                // keeps its previous rows, although listType is already "附近人才".
                if (longitude != 0.0) {
                    personnelAdapter.setNearbyList(nearbyPersonnelList);
                    personnelAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShort(getActivity(), "当前定位失败，请确保手机定位权限开启");
                }
            } else {
                listType = "兼职实习";
                internshipLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                internshipText.setTextColor(getResources().getColor(R.color.common_tone));
                personnelAdapter.setPersonnelList(internshipList);
                personnelAdapter.notifyDataSetChanged();
            }
        } else {
            listType = "最新人才";
            newPersonnelLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
            newPersonnelText.setTextColor(getResources().getColor(R.color.common_tone));
            personnelAdapter.setPersonnelList(newPersonnelList);
            personnelAdapter.notifyDataSetChanged();
        }
        bottomMoveLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 切换职位列表：1.为您推荐 2.最新职位 3.附近职位
     */
    public final void switchPositionTab(int tab) {
        // Tab 3 switches the main activity to tab 2, empties the position list, and hides the
        // bottom "more" button. Tabs 1 and 2 show the recommendation or latest list and make the
        // button visible.
        listType = "";
        recommendLayout.setBackgroundResource(R.drawable.common_bottom_line);
        newPositionLayout.setBackgroundResource(R.drawable.common_bottom_line);
        nearbyPositionLayout.setBackgroundResource(R.drawable.common_bottom_line);
        recommendText.setTextColor(getResources().getColor(R.color.common_three));
        newPositionText.setTextColor(getResources().getColor(R.color.common_three));
        nearbyPositionText.setTextColor(getResources().getColor(R.color.common_three));
        recommendHeadLayout.setVisibility(View.GONE);
        if (tab != 1) {
            if (tab != 2) {
                if (tab != 3) {
                    return;
                }
                ((MainTabActivity) getActivity()).switchTab(2);
                nearbyPositionLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
                nearbyPositionText.setTextColor(getResources().getColor(R.color.common_tone));
                nearbyPositionList = new ArrayList<>();
                recommendAdapter.setList(nearbyPositionList, "");
                recommendAdapter.notifyDataSetChanged();
                bottomMoveLayout.setVisibility(View.GONE);
                return;
            }
            listType = "最新职位";
            newPositionLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
            newPositionText.setTextColor(getResources().getColor(R.color.common_tone));
            recommendAdapter.setList(newPositionList, "最新职位");
        } else {
            // AppSession.intentionPosition is dereferenced directly, so it must be non-null here.
            // A non-empty value labels the list "意向职位", but only logged-out users are shown
            // intentionPositionList. Logged-in users always get recommendPositionList.
            if (!AppSession.intentionPosition.equals("")) {
                listType = "意向职位";
            } else {
                listType = "为您推荐";
            }
            recommendLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
            recommendText.setTextColor(getResources().getColor(R.color.common_tone));
            if (AppSession.userId == null) {
                recommendHeadLayout.setVisibility(View.VISIBLE);
                if (!AppSession.intentionPosition.equals("")) {
                    recommendAdapter.setList(intentionPositionList, "最新职位");
                } else {
                    recommendAdapter.setList(recommendPositionList, "为您推荐");
                }
            } else {
                recommendHeadLayout.setVisibility(View.GONE);
                recommendAdapter.setList(recommendPositionList, "为您推荐");
            }
        }
        recommendAdapter.notifyDataSetChanged();
        bottomMoveLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The boolean is ignored. The call simply reapplies initLoginState.
     */
    public void refreshLoginState(boolean refresh) {
        initLoginState();
    }

    /**
     * 按登录状态刷新界面
     */
    public final void initLoginState() {
        // The previous network receiver is unregistered before a new one is registered, so
        // repeated calls from onStart and onHiddenChanged keep just one registered.
        if (networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }
        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(networkReceiver, filter);
        String userId = AppSession.userId;
        if (userId != null && !userId.equals("")) {
            titleRightIcon.setVisibility(View.VISIBLE);
            titleRightText.setVisibility(View.GONE);
            Log.i("----------", "" + AppSession.userType);
            // Inside this branch userId is non-null, so the whole condition reduces to userType !=
            // 2. Enterprise users get a personnel list type, and everyone else gets "为您推荐".
            if (AppSession.userType == 1 && AppSession.userId != null || AppSession.userType != 2 || AppSession.userId == null) {
                listType = "为您推荐";
            } else {
                listType = nearbyFlag.equals("Y") ? "附近人才" : "最新人才";
            }
        } else {
            if (AppSession.intentionPosition.equals("")) {
                listType = "为您推荐";
            } else {
                listType = "意向职位";
            }
            titleRightIcon.setVisibility(View.GONE);
            titleRightText.setVisibility(View.VISIBLE);
        }
        // Only null counts as logged out here, and this runs after the block above. An
        // empty-string userId therefore ends with the icon shown, even though the earlier branch
        // treated it as logged out.
        if (AppSession.userId != null) {
            titleRightIcon.setVisibility(View.VISIBLE);
            titleRightText.setVisibility(View.GONE);
        } else {
            titleRightIcon.setVisibility(View.GONE);
            titleRightText.setVisibility(View.VISIBLE);
        }
        String searchTypeName;
        // Both the search mode and the section titles are re-derived from the login type on every
        // call, overriding any earlier popup choice.
        if (AppSession.userId != null && AppSession.userType == 2) {
            searchMode = 2;
            searchTypeName = "招人才";
        } else {
            searchMode = 1;
            searchTypeName = "找工作";
        }
        searchTypeText.setText(searchTypeName);
        String navigationTitle;
        if (AppSession.userId != null && AppSession.userType == 2) {
            hotTitleText.setText("热门简历");
            navigationTitle = "简历导航";
        } else {
            hotTitleText.setText("热门职位");
            navigationTitle = "职位导航";
        }
        navigationTitleText.setText(navigationTitle);
    }

    /**
     * 切换福利标签/月薪
     */
    public final void switchWelfareTab(boolean welfare) {
        // A fresh adapter is attached on each switch. Both tabs are reset to plain style and only
        // the chosen one is highlighted. welfareMode is updated first so item taps index the list
        // now shown.
        welfareMode = welfare;
        welfareLayout.setBackgroundResource(0);
        salaryLayout.setBackgroundResource(0);
        welfareText.setTextColor(getResources().getColor(R.color.common_three));
        salaryText.setTextColor(getResources().getColor(R.color.common_three));
        welfareAdapter = new RemunerationAdapter(getActivity());
        welfareGrid.setAdapter(welfareAdapter);
        List<RemunerationInfo> list;
        if (welfare) {
            welfareLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
            welfareText.setTextColor(getResources().getColor(R.color.common_tone));
            welfareAdapter.clearList();
            list = welfareList;
        } else {
            salaryLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
            salaryText.setTextColor(getResources().getColor(R.color.common_tone));
            welfareAdapter.clearList();
            list = salaryList;
        }
        welfareAdapter.addList(list);
        welfareAdapter.notifyDataSetChanged();
    }

    /**
     * 拨打求职/企业咨询电话
     */
    public final void callPhone() {
        // phoneType "1" dials the jobseeker hotline and anything else dials the enterprise
        // hotline. An empty number returns without dialling. ACTION_CALL needs CALL_PHONE, so the
        // only callers are onClick, once the permission is granted, and the permission result for
        // request 30.
        Intent intent;
        StringBuilder builder;
        String number;
        if (phoneType.equals("1")) {
            if (AppSession.jobseekerPhone.equals("")) {
                return;
            }
            intent = new Intent();
            intent.setAction("android.intent.action.CALL");
            builder = new StringBuilder();
            builder.append("tel:");
            number = AppSession.jobseekerPhone;
        } else {
            if (AppSession.enterprisePhone.equals("")) {
                return;
            }
            intent = new Intent();
            intent.setAction("android.intent.action.CALL");
            builder = new StringBuilder();
            builder.append("tel:");
            number = AppSession.enterprisePhone;
        }
        intent.setData(Uri.parse(builder.append(number).toString()));
        startActivity(intent);
    }

    /**
     * A full-screen, focusable popup with no animation that opens below the title. Taps on blank
     * areas close it through loginPopupListener.
     */
    public final void initLoginPopup() {
        loginPopupView = getActivity().getLayoutInflater().inflate(R.layout.pw_home_login, null);
        (loginPopup = new PopupWindow(loginPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)).setAnimationStyle(0);
        loginPopup.setFocusable(true);
        loginPopup.setOutsideTouchable(true);
        loginPopup.setBackgroundDrawable(new BitmapDrawable());
        personalLoginLayout = (LinearLayout) loginPopupView.findViewById(R.id.pw_personal_login_ll);
        personalRegisterLayout = (LinearLayout) loginPopupView.findViewById(R.id.pw_personal_register_ll);
        enterpriseLoginLayout = (LinearLayout) loginPopupView.findViewById(R.id.pw_enterprise_login_ll);
        enterpriseRegisterLayout = (LinearLayout) loginPopupView.findViewById(R.id.pw_enterprise_register_ll);
        loginBlankLayout = (LinearLayout) loginPopupView.findViewById(R.id.pw_home_login_blank_ll);
        personalLoginLayouts = (LinearLayout) loginPopupView.findViewById(R.id.pw_personal_login_lls);
        personalLoginLayout.setOnClickListener(loginPopupListener);
        personalRegisterLayout.setOnClickListener(loginPopupListener);
        enterpriseLoginLayout.setOnClickListener(loginPopupListener);
        enterpriseRegisterLayout.setOnClickListener(loginPopupListener);
        loginBlankLayout.setOnClickListener(loginPopupListener);
        personalLoginLayouts.setOnClickListener(loginPopupListener);
    }

    /**
     * A wrap-content dropdown shown under the search bar from mainClickListener. The empty
     * BitmapDrawable background goes with setOutsideTouchable so outside touches can close it.
     */
    public final void initWorkPopup() {
        workPopupView = getActivity().getLayoutInflater().inflate(R.layout.pw_home_work, null);
        (workPopup = new PopupWindow(workPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)).setFocusable(true);
        workPopup.setOutsideTouchable(true);
        workPopup.setBackgroundDrawable(new BitmapDrawable());
        workWorkLayout = (LinearLayout) workPopupView.findViewById(R.id.pw_work_work_ll);
        workPersonnelLayout = (LinearLayout) workPopupView.findViewById(R.id.pw_work_personnel_ll);
        workRootLayout = (RelativeLayout) workPopupView.findViewById(R.id.pw_work_rl);
        workWorkLayout.setOnClickListener(workPopupListener);
        workPersonnelLayout.setOnClickListener(workPopupListener);
        workRootLayout.setOnClickListener(workPopupListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //切换城市
        if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
            city = intent.getExtras().getString("city");
            siteCode = intent.getExtras().getString("sitecode");
            siteName = intent.getExtras().getString("sitename");
            Log.i("city---", city);
            Log.i("sitecode---", siteCode);
            Log.i("sitename---", siteName);
            if (!city.equals("") && !siteCode.equals("") && !siteName.equals("")) {
                MainTabActivity.badgeTextView.setVisibility(View.GONE);
                cityText.setText(city);
                titleText.setText(siteName);
                SpUtils.put(getActivity(), "city", city);
                SpUtils.put(getActivity(), "sitecode", siteCode);
                SpUtils.put(getActivity(), "sitename", siteName);
                Log.i("R_SITEID", ApiPaths.signKey = siteCode);
                new Thread(loadHomeRunnable).start();
                new Thread(sysParamRunnable).start();
            }
        }
        if (requestCode == 29) {
            if (!LocationUtils.isGpsOpen(getActivity())) {
                ToastUtil.showShort(getActivity(), "获取定位失败，需要打开GPS定位才能读取数据和正常操作");
            } else {
                startLocation();
                handler.sendEmptyMessageDelayed(103, 5000L);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof FragmentCallback)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
        activityListener = (FragmentCallback) context;
    }

    @Override
    public void onClick(View v) {
        String type;
        switch (v.getId()) {
            case R.id.home_navigation_enter_phone_ll:
                type = "2";
                break;
            case R.id.home_navigation_job_phone_ll:
                type = "1";
                break;
            case R.id.home_new_iv:
                startActivity(new Intent(getActivity(), CareerCounselingActivity.class));
                return;
            case R.id.home_recommend_head_settting_tv:
                fillPositionPopup.showAtLocation(v, Gravity.CENTER, -2, -2);
                return;
            case R.id.title_left_ll:
                startActivityForResult(new Intent(getActivity(), SwitchingAreaActivity.class), 13);
                return;
            default:
                return;
        }
        phoneType = type;
        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        } else {
            requestPermissions(new String[]{"android.permission.CALL_PHONE"}, 30);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        initView(v);
        String locationPermission = (String) SpUtils.get(getActivity(), "weizhiquanxian", "");
        instance = this;
        homeRepository = new RecruitApi();
        sysParamRepository = new RecruitApi2();
        //注册广播
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppSession.refreshAction);
        getActivity().registerReceiver(refreshReceiver, filter);
        handler.sendEmptyMessageDelayed(0, 500L);
        initWorkPopup();
        initLoginPopup();
        initFillPositionPopup();
        String savedCity = String.valueOf(SpUtils.get(getActivity(), "city", ""));
        String savedSiteCode = String.valueOf(SpUtils.get(getActivity(), "sitecode", ""));
        String savedSiteName = String.valueOf(SpUtils.get(getActivity(), "sitename", ""));
        if (!savedCity.equals("") || !savedSiteCode.equals("") || !savedSiteName.equals("")) {
            cityText.setText(savedCity);
            titleText.setText(savedSiteName);
            ApiPaths.signKey = savedSiteCode;
        }
        new Thread(loadHomeRunnable).start();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }
        if (networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            BaseAdapter adapter = navigationAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            initLoginState();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 28) {
            //电话权限
            if (requestCode == 30) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                    Log.i("申请成功", "申请成功");
                } else {
                    ToastUtil.showShort(getActivity(), "您当前拒绝了电话权限，请先同意电话权限后才能拨打电话！");
                }
            }
            return;
        }
        //位置权限
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("位置权限", "同意了");
            SpUtils.put(getActivity(), "weizhiquanxian", "on");
            startLocation();
            handler.sendEmptyMessageDelayed(103, 5000L);
        } else {
            Log.v("位置权限", "拒绝了");
            SpUtils.put(getActivity(), "weizhiquanxian", "on");
            dialogType = "拒绝授权";
            refreshLayout.setRefreshing(false);
            commonConfirmText.setText("设置");
            commonDialogText.setText("您的手机已关闭定位服务或拒绝了获取当前位置权限，请确保该手机应用位置权限已开启再使用。");
            commonPopup.showAtLocation(jobSearchLayout, Gravity.CENTER, -2, -2);
        }
    }

    @Override
    public void onResume() {
        // Because of the locationClient null check, returning to the tab after location has
        // started does not create a second client.
        super.onResume();
        //位置权限（结果里开始定位）：未申请过时申请；首次启动先等 MainTabActivity 申请的推送权限答复，同时只能申请一组权限
        boolean asked = "on".equals(SpUtils.get(getActivity(), "weizhiquanxian", ""));
        if (!asked && "on".equals(SpUtils.get(getActivity(), "getuiquanxian", ""))) {
            requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 28);
        } else if (asked && locationClient == null
                && ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            startLocation();                                    //已申请过：授权了（含从设置页回来）就定位
        }
    }

    @Override
    public void onStart() {
        initLoginState();
        super.onStart();
        Log.i("onStart", "onStart");
        dingxiangValue = (String) SpUtils.get(getActivity(), "dingxiang", "");
    }

    /**
     * 请求百度定位
     */
    public final void startLocation() {
        (locationClient = new LocationClient(getActivity().getApplicationContext())).registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("BD09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Outside touches do not close this popup, so only the close icon or a successful confirm
     * dismisses it.
     */
    public final void initFillPositionPopup() {
        fillPositionView = getActivity().getLayoutInflater().inflate(R.layout.pw_fill_position, null, false);
        (fillPositionPopup = new PopupWindow(fillPositionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)).setFocusable(true);
        fillPositionPopup.setOutsideTouchable(false);
        fillPositionPopup.setBackgroundDrawable(new BitmapDrawable());
        phoneEdit = (ClearEditText) fillPositionView.findViewById(R.id.pw_fill_position_phone_et);
        positionEdit = (ClearEditText) fillPositionView.findViewById(R.id.pw_fill_position_position_et);
        fillConfirmText = (TextView) fillPositionView.findViewById(R.id.pw_fill_position_confirm_tv);
        fillCloseIcon = (ImageView) fillPositionView.findViewById(R.id.pw_fill_position_close_iv);
        fillConfirmText.setOnClickListener(fillPositionListener);
        fillCloseIcon.setOnClickListener(fillPositionListener);
    }

    /**
     * The popup is not focusable and ignores outside touches, so only its cancel, confirm or
     * background layout close it through commonDialogListener. Each call replaces the previous
     * popup and its views.
     */
    public final void initCommonPopup() {
        commonPopupView = getActivity().getLayoutInflater().inflate(R.layout.pw_common, null, false);
        (commonPopup = new PopupWindow(commonPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)).setFocusable(false);
        commonPopup.setOutsideTouchable(false);
        commonPopup.setBackgroundDrawable(new BitmapDrawable());
        commonDialogText = (TextView) commonPopupView.findViewById(R.id.pw_common_dialog_box);
        commonCancelText = (TextView) commonPopupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        commonConfirmText = (TextView) commonPopupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        commonLayout = (LinearLayout) commonPopupView.findViewById(R.id.pw_common_ll);
        commonCancelText.setOnClickListener(commonDialogListener);
        commonConfirmText.setOnClickListener(commonDialogListener);
        commonLayout.setOnClickListener(commonDialogListener);
    }

    /**
     * 网络状态变化，连上后刷新首页
     */
    public class NetworkReceiver extends BroadcastReceiver {
        public NetworkReceiver() {}

        public final String getNetworkTypeName(int type) {
            // Returns a label for the log lines only. Types other than mobile and Wi-Fi give an
            // empty string.
            return type == ConnectivityManager.TYPE_MOBILE ? "3G网络数据" : type == ConnectivityManager.TYPE_WIFI ? "WIFI网络" : "";
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction())) {
                Log.e("TAG", "wifiState:" + intent.getIntExtra("wifi_state", 0));
            }
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
                if (networkInfo != null) {
                    if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            Log.i("TAG", getNetworkTypeName(networkInfo.getType()) + "连上");
                            refreshData();
                            if (commonPopup != null) {
                                commonPopup.dismiss();
                            }
                        }
                    } else {
                        Log.i("TAG", getNetworkTypeName(networkInfo.getType()) + "断开");
                    }
                }
            }
        }
    }

    /**
     * Registered in onCreateView for AppSession.refreshAction. Every matching broadcast starts a
     * full home reload.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        public RefreshReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("onReceive", "onReceive");
            refreshData();
        }
    }

    public class LocationReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            Log.i("首页经度", "" + longitude);
            Log.i("首页纬度", "" + latitude);
            if (longitude != 0.0) {
                new Thread(nearbyPersonnelRunnable).start();
            }
        }
    }
}
