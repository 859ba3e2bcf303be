/*
 * Base activity for screens that share a common layout, a tip area and a popup navigation menu. It
 * offers helpers that start other activities. Most menu entries open MainTabActivity with a
 * "fragment_id" extra, and some open AdvancedSearch or LoginJobseekerActivity instead. initTips
 * must run after the content view holds common_menu_iv, because it binds that icon so a tap calls
 * Menu. Menu builds a fresh popup through PwMenu on every call and shows it below the icon.
 * showLoading relies on pu and pw_loading, which this class declares but does not assign, so a
 * subclass has to set both first.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanolin.zpy.GlobalParams;
import com.quanolin.zpy.R;
import com.quanolin.zpy.util.PopupWindowUtil;
import com.quanolin.zpy.util.ScreenUtils;

public class CommonActivity extends AppCompatActivity {

    /**
     * Tip widgets are protected so subclasses can show or hide them; they stay null until initTips
     * runs.
     */
    protected LinearLayout ll_no_hint, ll_load;
    protected TextView tips_tv, click_tv,wclick_tv, wtips_tv;
    protected PopupWindow pw_loading;
    protected PopupWindowUtil pu;
    protected ImageView common_menu_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses that call setContentView again replace this layout, so the ids initTips looks
        // up must exist in whichever layout is current.
        setContentView(R.layout.activity_common);

    }

    /**
     * Starts the given activity with an Intent that has no extras.
     */
    public void openNewActivity(Class clz) {
        Intent intent = new Intent();
        intent.setClass(CommonActivity.this, clz);
        startActivity(intent);
    }

    public void openNewActivity(Class clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(CommonActivity.this, clz);
        // putExtras copies every entry of the bundle into the Intent, so the target reads them as
        // ordinary extras.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**登陆超时处理*/
    public void loginTimeout() {
        // Sends the user to MainTabActivity with fragment_id 100, the same extra key the menu uses
        // for its other targets.
        Intent intent = new Intent(this, MainTabActivity.class);
        intent.putExtra("fragment_id", 100);
        startActivity(intent);
    }

    /**返回键  */
    public void goBack(View v) {
        finish();
    }

    /**
     * 加载提示界面
     */
    protected void initTips() {
        ll_no_hint = (LinearLayout) findViewById(R.id.common_nohint_ll);
        ll_load = (LinearLayout) findViewById(R.id.common_loadling_ll);
        tips_tv = (TextView) findViewById(R.id.common_nohine_tips_tv);
        click_tv = (TextView) findViewById(R.id.common_nohine_click_tv);
        wtips_tv = (TextView) findViewById(R.id.common_nohine_wtips_tv);
        wclick_tv = (TextView) findViewById(R.id.common_nohine_wclick_tv);

        common_menu_iv = (ImageView) findViewById(R.id.common_menu_iv);

        // Without this listener the menu icon does nothing, since Menu is reached only from here
        // or from a direct call.
        common_menu_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonActivity.this.Menu(v);
            }
        });
    }




    public void showLoading(final View v){
        // Posting defers the popup until the view has been attached and laid out, because a
        // PopupWindow cannot be anchored to a view that is not yet attached.
        v.post(new Runnable() {
            @Override
            public void run() {
                Log.i("run:",(pu==null)+"pu"+(pw_loading==null)+"pw_loading"+(v==null)+"vvvvv");
                pu.OpenNewPopWindow( pw_loading,v);
            }
        });

    }

    // 下面为pw_menu
    private View v_menu;
    private PopupWindow pw_menu;
    // 菜单上的点击事件
    private View.OnClickListener menuOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_menu_lls:
                    pw_menu.dismiss();
                    break;
                case R.id.pw_menu_index:
                    Intent intent = new Intent(CommonActivity.this, MainTabActivity.class);
                    intent.putExtra("fragment_id", 1);
                    startActivity(intent);
                    pw_menu.dismiss();
                    break;
                case R.id.pw_menu_lookin_job:
                    Intent lookingForJobIntent = new Intent(CommonActivity.this,
                            AdvancedSearch.class);
                    lookingForJobIntent.putExtra("isjobseeker", true);
                    startActivity(lookingForJobIntent);
                    pw_menu.dismiss();
                    break;
                case R.id.pw_menu_recruit_talents:
                    Intent recruitTalentsIntent = new Intent(CommonActivity.this,
                            AdvancedSearch.class);
                    recruitTalentsIntent.putExtra("isjobseeker", false);
                    startActivity(recruitTalentsIntent);
                    pw_menu.dismiss();
                    break;
                case R.id.pw_menu_advanced_search:
                    Intent advancedSearchIntent = new Intent(CommonActivity.this, AdvancedSearch.class);
                    advancedSearchIntent.putExtra("isjobseeker", true);
                    startActivity(advancedSearchIntent);
                    pw_menu.dismiss();
                    break;
                case R.id.pw_menu_near:
                    Intent targetIntent = new Intent(CommonActivity.this, MainTabActivity.class);
                    targetIntent.putExtra("fragment_id", 2);
                    startActivity(targetIntent);
                    pw_menu.dismiss();
                    break;
                case R.id.pw_menu_info://信息
                    // With no TOKEN the info entry opens the login screen; with a TOKEN it opens
                    // MainTabActivity with fragment_id 3.
                    if (GlobalParams.TOKEN == null) {// 兼容未登录账号
                        targetIntent = new Intent(CommonActivity.this, LoginJobseekerActivity.class);
                        startActivity(targetIntent);
                    } else {
                        targetIntent = new Intent(CommonActivity.this, MainTabActivity.class);
                        targetIntent.putExtra("fragment_id", 3);
                        startActivity(targetIntent);
                    }
                    pw_menu.dismiss();
                    break;
                case R.id.pw_menu_my:// 我的
                    // The "my" entry picks its target from Login_type: 1 gives fragment_id 4 and 2
                    // gives fragment_id 5. Any other value with a TOKEN starts nothing, but the
                    // menu is still dismissed.
                    if (GlobalParams.TOKEN == null) {// 兼容未登录账号
                        targetIntent = new Intent(CommonActivity.this, LoginJobseekerActivity.class);
                        startActivity(targetIntent);
                    } else if (GlobalParams.TOKEN != null && GlobalParams.Login_type == 1) {// 兼容已登录求职者账号
                        targetIntent = new Intent(CommonActivity.this, MainTabActivity.class);
                        targetIntent.putExtra("fragment_id", 4);
                        startActivity(targetIntent);
                    } else if (GlobalParams.TOKEN != null && GlobalParams.Login_type == 2) {// 兼容已登录企业账号
                        targetIntent = new Intent(CommonActivity.this, MainTabActivity.class);
                        targetIntent.putExtra("fragment_id", 5);
                        startActivity(targetIntent);
                    }
                    pw_menu.dismiss();
                    break;
            }
        }
    };
    // 菜单上的选项卡
    private LinearLayout ll_pw_index, ll_pw_lookin_job, ll_pw_recruit_talents, ll_pw_advanced_search,
            ll_pw_near, ll_pw_info, ll_pw_my;
    private RelativeLayout pw_menu_lls;


    public void Menu(View view) {
        PwMenu();
        // location is newly allocated and never filled, so height is always 0 and the offset is
        // just minus the menu height. For example, at a density of 3, 380dp is 1140px, so unAbs(0
        // - 1140) returns -1140 and the popup is shifted 1140px upward from its drop-down spot.
        int location[] = new int[2];
        int height = location[1];
        int menu_height = ScreenUtils.dp2px(this, 380.0F);
        pw_menu.showAsDropDown(view, 0, unAbs(height-menu_height));
    }

    /**
     * Returns the negated absolute value: positive input is negated, while zero and negative input
     * are returned unchanged, so the result is never above 0.
     */
    public static int unAbs(int a){
        return a > 0 ? -a : a;
    }

    private void PwMenu() {
        // A new view and PopupWindow are built on each call, so the fields always point to the
        // most recently shown menu.
        v_menu = getLayoutInflater().inflate(R.layout.pw_menu, null);
        pw_menu = new PopupWindow(v_menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Focusable plus outside-touchable, together with a background drawable, lets a tap
        // outside the window or the back key dismiss the menu.
        pw_menu.setFocusable(true);
        pw_menu.setOutsideTouchable(true);
        pw_menu.setBackgroundDrawable(new BitmapDrawable());
        // 初始化pw_menu中的控件

        ll_pw_index = (LinearLayout) v_menu.findViewById(R.id.pw_menu_index);
        ll_pw_lookin_job = (LinearLayout) v_menu.findViewById(R.id.pw_menu_lookin_job);
        ll_pw_recruit_talents = (LinearLayout) v_menu.findViewById(R.id.pw_menu_recruit_talents);
        ll_pw_advanced_search = (LinearLayout) v_menu.findViewById(R.id.pw_menu_advanced_search);
        ll_pw_near = (LinearLayout) v_menu.findViewById(R.id.pw_menu_near);
        ll_pw_info = (LinearLayout) v_menu.findViewById(R.id.pw_menu_info);
        ll_pw_my = (LinearLayout) v_menu.findViewById(R.id.pw_menu_my);
        pw_menu_lls = (RelativeLayout) v_menu.findViewById(R.id.pw_menu_lls);

        pw_menu_lls.setOnClickListener(menuOnClickListener);
        ll_pw_index.setOnClickListener(menuOnClickListener);
        ll_pw_lookin_job.setOnClickListener(menuOnClickListener);
        ll_pw_recruit_talents.setOnClickListener(menuOnClickListener);
        ll_pw_advanced_search.setOnClickListener(menuOnClickListener);
        ll_pw_near.setOnClickListener(menuOnClickListener);
        ll_pw_info.setOnClickListener(menuOnClickListener);
        ll_pw_my.setOnClickListener(menuOnClickListener);
        ll_pw_my.setOnClickListener(menuOnClickListener);
    }
}
