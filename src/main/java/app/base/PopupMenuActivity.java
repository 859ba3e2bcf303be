/*
 * Base activity that gives subclasses a shared navigation menu and common hint, loading and tips
 * views. onCreate loads activity_common. The init methods then look up the shared views by id and
 * make the menu button call Menu, so they must run after a layout containing those ids is set.
 * Menu builds a new PopupWindow through createMenuPopup and shows it under the button.
 * menuClickListener routes each entry to MainTabActivity, to AdvancedSearch, or to the job-seeker
 * login when AppSession has no current user, then closes the popup. showLoading relies on
 * loadingOverlay and loadingPopup, which this class never assigns, so subclasses must set both
 * first.
 */
package app.base;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.AppSession;
import app.util.DisplayUtils;
import app.util.PopupHelper;

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.AdvancedSearch;
import com.quanolin.zpy.activity.LoginJobseekerActivity;
import com.quanolin.zpy.activity.MainTabActivity;

public class PopupMenuActivity extends AppCompatActivity {


    // 菜单
    public PopupWindow menuPopup;// 菜单弹出窗体
    public View menuView; // 菜单视图
    public LinearLayout noHintLayout;// 提示视图
    public LinearLayout loadingLayout;// 正在加载中视图
    public TextView tipsText;// 提示信息
    public TextView clickText;// 点击提示
    public TextView wTipsText;
    public ImageView menuButton;// 菜单按钮
    public LinearLayout indexLayout;// 首页
    public LinearLayout lookInJobLayout;// 找职位
    public LinearLayout recruitTalentsLayout;// 招人才
    public LinearLayout advancedSearchLayout;// 高级搜索
    public LinearLayout nearLayout;// 附近
    public LinearLayout infoLayout;// 消息
    public LinearLayout myLayout;// 我的
    public RelativeLayout llsLayout;
    public PopupWindow loadingPopup;// 正在加载中窗体
    public PopupHelper loadingOverlay;//正在加载中窗体工具类

    /**
     * 菜单按钮切换
     * @param v
     */
    public void Menu(View v) {
        // A new menu view and popup are built on every press, replacing the previous ones held in
        // menuView and menuPopup.
        createMenuPopup();
        // location is only allocated, so location[1] is 0 and the y offset becomes
        // negativeOf(-dp2px(380)). If dp2px returns 760, the popup appears 760 px above the spot
        // just below v.
        int[] location = new int[2];
        menuPopup.showAsDropDown(
                v,
                0,
                negativeOf(location[1] - DisplayUtils.dp2px(this, 380.0F)));
    }

    /**
     * Static accessor the listener uses to reach the popup stored by the latest createMenuPopup
     * call.
     */
    public static PopupWindow getMenuPopup(PopupMenuActivity activity) {
        return activity.menuPopup;
    }

    /**
     * Forces a result of zero or below: 5 gives -5, while -3 and 0 come back unchanged.
     */
    public static int negativeOf(int value) {
        return value > 0 ? -value : value;
    }

    /**
     * 创建菜单
     */
    public final void createMenuPopup() {
        // Inflated with a null parent, so layout params on the root of pw_menu are not applied;
        // the popup sizes itself with WRAP_CONTENT instead.
        menuView = getLayoutInflater().inflate(R.layout.pw_menu, null);

        menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Being focusable and outside-touchable, with a background drawable set, lets a touch
        // outside the menu or the back key dismiss the popup.
        menuPopup.setFocusable(true);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setBackgroundDrawable(new BitmapDrawable());

        indexLayout = (LinearLayout) menuView.findViewById(R.id.pw_menu_index);
        lookInJobLayout = (LinearLayout) menuView
                .findViewById(R.id.pw_menu_lookin_job);
        recruitTalentsLayout = (LinearLayout) menuView
                .findViewById(R.id.pw_menu_recruit_talents);
        advancedSearchLayout = (LinearLayout) menuView
                .findViewById(R.id.pw_menu_advanced_search);
        nearLayout = (LinearLayout) menuView.findViewById(R.id.pw_menu_near);
        infoLayout = (LinearLayout) menuView.findViewById(R.id.pw_menu_info);
        myLayout = (LinearLayout) menuView.findViewById(R.id.pw_menu_my);
        llsLayout = (RelativeLayout) menuView.findViewById(R.id.pw_menu_lls);


        // Every entry shares one listener, which tells the entries apart by view id.
        llsLayout.setOnClickListener(menuClickListener);
        indexLayout.setOnClickListener(menuClickListener);
        lookInJobLayout.setOnClickListener(menuClickListener);
        recruitTalentsLayout.setOnClickListener(menuClickListener);
        advancedSearchLayout.setOnClickListener(menuClickListener);
        nearLayout.setOnClickListener(menuClickListener);
        infoLayout.setOnClickListener(menuClickListener);
        myLayout.setOnClickListener(menuClickListener);
        myLayout.setOnClickListener(menuClickListener);

    }

    /**
     * 菜单按钮的点击监听器
     */
    public View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            // fragment_id tells MainTabActivity which page to open: 1 for home, 2 for nearby, 3
            // for messages, and 4 or 5 for the "my" page of user type 1 or 2.
            switch (v.getId()) {
                case R.id.pw_menu_index:// 首页
                    intent = new Intent(PopupMenuActivity.this, MainTabActivity.class);
                    intent.putExtra("fragment_id", 1);
                    startActivity(intent);
                    break;
                case R.id.pw_menu_lookin_job:// 找职位
                    // isjobseeker true opens the job search side of AdvancedSearch and false the
                    // talent side; the advanced-search entry also passes true.
                    intent = new Intent(PopupMenuActivity.this,AdvancedSearch.class);
                    intent.putExtra("isjobseeker",true);
                    startActivity(intent);
                    break;
                case R.id.pw_menu_recruit_talents:// 招人才
                    intent = new Intent(PopupMenuActivity.this,AdvancedSearch.class);
                    intent.putExtra("isjobseeker",false);
                    startActivity(intent);
                    break;
                case R.id.pw_menu_advanced_search:// 高级搜索
                    intent = new Intent(PopupMenuActivity.this,AdvancedSearch.class);
                    intent.putExtra("isjobseeker",true);
                    startActivity(intent);
                    break;
                case R.id.pw_menu_near:// 附近的
                    intent = new Intent(PopupMenuActivity.this, MainTabActivity.class);
                    intent.putExtra("fragment_id", 2);
                    startActivity(intent);
                    break;
                case R.id.pw_menu_info:// 消息
                    // Messages need a logged-in user; without one, the job-seeker login opens
                    // instead.
                    if (AppSession.currentUser != null) {
                        intent = new Intent(PopupMenuActivity.this, MainTabActivity.class);
                        intent.putExtra("fragment_id", 3);
                        startActivity(intent);
                    }else{
                        Intent loginIntent=new Intent(PopupMenuActivity.this, LoginJobseekerActivity.class);
                        startActivity(loginIntent);
                    }

                    break;
                case R.id.pw_menu_my:// 我的
                    // A logged-in user whose userType is neither 1 nor 2 gets no new screen,
                    // though the popup still closes below.
                    if (AppSession.currentUser != null && AppSession.userType == 1) {
                        intent = new Intent(PopupMenuActivity.this, MainTabActivity.class);
                        intent.putExtra("fragment_id", 4);
                        startActivity(intent);
                    } else if (AppSession.currentUser != null && AppSession.userType == 2) {
                        intent = new Intent(PopupMenuActivity.this, MainTabActivity.class);
                        intent.putExtra("fragment_id", 5);
                        startActivity(intent);
                    } else if (AppSession.currentUser == null) {
                        // 转到求职者登录页面
                        intent = new Intent(PopupMenuActivity.this,LoginJobseekerActivity.class);
                        startActivity(intent);
                    }

                    break;
                // This entry starts nothing; leaving the switch only dismisses the popup.
                case R.id.pw_menu_lls:
                    break;
                default:
                    // Views with any other id return here, leaving the popup open.
                    return;
            }

            getMenuPopup(PopupMenuActivity.this).dismiss();
        }
    };
    /**
     * 默认初始化变量
     */
    public void initViews() {
        // initViews, initPopupMenu and initCommonViews all do the same work, so a subclass may
        // override any of them and still reach initBaseViews.
        initBaseViews();
    }

    public void initPopupMenu() {
        initBaseViews();
    }

    public void initCommonViews() {
        initBaseViews();
    }

    /**
     * 初始化提示、加载视图与菜单按钮（子类有自己的 initViews 时调用此方法）
     */
    public void initBaseViews() {
        // Each lookup needs the current content view to contain these ids; menuButton is used
        // right after, so a layout without common_menu_iv makes this method throw.
        noHintLayout = (LinearLayout) findViewById(R.id.common_nohint_ll);
        loadingLayout = (LinearLayout) findViewById(R.id.common_loadling_ll);
        tipsText = (TextView) findViewById(R.id.common_nohine_tips_tv);
        clickText = (TextView) findViewById(R.id.common_nohine_click_tv);
        wTipsText = (TextView) findViewById(R.id.common_nohine_wtips_tv);
        TextView WClickText = (TextView) findViewById(R.id.common_nohine_wclick_tv);
        menuButton = (ImageView) findViewById(R.id.common_menu_iv);

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Menu(v);
            }
        });


    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets activity_common as the default layout; a subclass can still call setContentView
        // again before running an init method.
        setContentView(R.layout.activity_common);
    }

    /**
     * 打开主界面
     */
    public void openMainTab() {
        Intent intent = new Intent();
        intent.setClass(this, MainTabActivity.class);
        // Opens MainTabActivity with fragment_id 100, a value that none of the menu entries use.
        intent.putExtra("fragment_id", 100);

        startActivity(intent);

    }

    /**
     * Takes a View so it fits a click-handler signature; it only finishes the activity.
     */
    public void goBack(View v) {
        finish();
    }

    /**
     * 展示加载窗口
     *
     * @param anchor 目标视图
     */
    public void showLoading(final View anchor) {
        // View.post runs the code on the UI thread once the anchor is attached, so the popup is
        // not shown against a view that has no window yet. loadingOverlay and loadingPopup are
        // read at that later moment, not when showLoading is called.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                Log.i("run:",(loadingOverlay == null) + "pu" + (loadingPopup == null) + "pw_loading" + (anchor == null) + "vvvvv");
                loadingOverlay.showPopup(loadingPopup, anchor);
            }
        });
    }

}
