/*
 * Shows a grid of selectable sites loaded off the main thread and, once the agreement box is
 * ticked, saves the chosen site and opens the main tab screen. onCreate binds the views and then
 * starts a worker thread, which fills the shared areas field and posts message 101 or 102 to a
 * main-thread Handler; that Handler builds the adapter and click handling, then hides the loading
 * overlay. Location services are checked at once below API 23, or otherwise after a code-100
 * permission result with no denial. The two agreement labels open one agreement page with
 * different type codes.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.core.ApiPaths;
import app.adapter.SwitchAreaAdapter;
import app.api.RecruitApi;
import app.base.PopupMenuActivity;
import app.prefs.SpUtils;
import app.util.LocationUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.SwitchAreaInfo;
import com.quanolin.zpy.view.MyGridView;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class SwitchingAreaFirstActivity extends PopupMenuActivity implements View.OnClickListener {
    public TitleView titleView;
    public MyGridView gridView;
    public RecruitApi areaLoader;
    public List<SwitchAreaInfo> areas;
    public SwitchAreaAdapter adapter;
    public CheckBox agreeCheckBox;
    public TextView userAgreementTv, privacyAgreementTv;
    /**
     * Mirrors the checkbox and is read by the grid's item-click listener; starting false means
     * taps are refused until the box is ticked.
     */
    public boolean agreed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switching_area);
        try {
            // Views are bound before loading starts because the Handler later uses gridView, and
            // areaLoader must exist before the worker thread calls it.
            areaLoader = new RecruitApi();
            initViews184();
            initBaseViews();
            showLoadingAndLoad();
            checkGpsOnOldSdk();
        } catch (Exception e){

        }
    }

    public final void initViews184() {
        titleView = (TitleView) findViewById(R.id.switching_area_titleview);
        titleView.setTitleText("选择站点");
        titleView.setBackButtonVisible(false);
        gridView = (MyGridView) findViewById(R.id.switching_area_gv);
        agreeCheckBox = (CheckBox) findViewById(R.id.register_agreement_cb);
        userAgreementTv = (TextView) findViewById(R.id.sss_register_agreement_tv);
        privacyAgreementTv = (TextView) findViewById(R.id.sss_register_agreement_tvs);
        // This listener is the only place agreed changes.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreed = isChecked;
            }
        });
        userAgreementTv.setOnClickListener(this);
        privacyAgreementTv.setOnClickListener(this);
    }

    /**
     * Does nothing when location is on; otherwise shows a toast and opens system location settings
     * with request code 29, whose return is handled in onActivityResult.
     */
    public final void checkGpsEnabled() {
        boolean isLocationEnabled = LocationUtils.isLocationEnabled(this);
        if (!isLocationEnabled) {
            ToastUtil.show(this, "需要打开GPS定位才能读取数据和正常操作");
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 29);
        }
    }

    public final void showLoadingAndLoad(){
        // loadingLayout is inherited from the base class; it stays visible until the Handler
        // processes message 101 or 102.
        loadingLayout.setVisibility(View.VISIBLE);
        startLoadTask();
    }

    public final void startLoadTask(){
        // Each call starts a fresh thread, so the network call stays off the main thread and
        // results come back only through the Handler.
        new Thread(loadTask).start();
    }

    public Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            try {

                // areas is written here on the worker thread and read by the Handler after the
                // message arrives; a null or empty list and any exception all end as message 102.
                areas = areaLoader.getSwitchAreas();
                if (areas != null && !areas.isEmpty()) {
                    //如果返回数据不为空，则通过handler在ui上显示站点列表。
                    handler.sendEmptyMessage(101);
                } else {
                    handler.sendEmptyMessage(102);
                }
            } catch (Exception e) {
                Log.v("获取切换地区",e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 29 matches the settings launch; this only re-checks and warns, without reopening
        // settings.
        if(requestCode == 29){
            boolean isLocationEnabled = LocationUtils.isLocationEnabled(this);
            if(!isLocationEnabled){
                ToastUtil.show(this, "获取定位失败，需要打开GPS定位才能读取数据和正常操作");
            }
        }
    }

    public final void checkGpsOnOldSdk(){
        // Below API 23 there are no runtime permissions, so the check runs immediately; on newer
        // versions it waits for onRequestPermissionsResult.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            checkGpsEnabled();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (100 == requestCode) {
            // Any DENIED entry clears the flag: [GRANTED, DENIED] gives false and skips the GPS
            // check, while an empty array leaves it true, so the check runs.
            boolean isAllgranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isAllgranted = false;
                }
            }
            if(isAllgranted){
                checkGpsEnabled();
            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread building the activity, the main
     * thread, so handleMessage may touch views.
     */
    public Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    // A new adapter is built for each 101 message, and the click listener is
                    // attached only here, after data exists.
                    adapter = new SwitchAreaAdapter(SwitchingAreaFirstActivity.this);
                    gridView.setAdapter(adapter);
                    adapter.addList(areas);
                    adapter.notifyDataSetChanged();
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // 未同意协议时不允许选择站点
                            if(!agreed) {
                                ToastUtil.show(SwitchingAreaFirstActivity.this, "请阅读并同意《用户协议》和《隐私权政策》");
                            }else{
                                // Every value below comes from the same list index, e.g. tapping
                                // position 2 sends and stores the third site's city, code, name,
                                // site_city and default-select flag.
                                adapter.setSelectedPosition(position);
                                adapter.notifyDataSetChanged();
                                Intent intent=new Intent(SwitchingAreaFirstActivity.this,MainTabActivity.class);
                                intent.putExtra("city",adapter.getList().get(position).getSitecity());
                                intent.putExtra("sitecode",adapter.getList().get(position).getSitecode());
                                intent.putExtra("sitename",adapter.getList().get(position).getSitename());
                                intent.putExtra("site_city", adapter.getList().get(position).getSite_city());
                                intent.putExtra("site_default_select",adapter.getList().get(position).getSite_default_select());

                                // signKey is set in memory before the prefs writes; the prefs use
                                // the same keys as the intent extras, plus is_first_open set to
                                // "1".
                                ApiPaths.signKey = adapter.getList().get(position).getSitecode();
                                SpUtils.put(SwitchingAreaFirstActivity.this,"city",adapter.getList().get(position).getSitecity());
                                SpUtils.put(SwitchingAreaFirstActivity.this,"sitecode",adapter.getList().get(position).getSitecode());
                                SpUtils.put(SwitchingAreaFirstActivity.this,"sitename",adapter.getList().get(position).getSitename());
                                SpUtils.put(SwitchingAreaFirstActivity.this,"site_city",adapter.getList().get(position).getSite_city());
                                SpUtils.put(SwitchingAreaFirstActivity.this,"site_default_select",adapter.getList().get(position).getSite_default_select());
                                SpUtils.put(SwitchingAreaFirstActivity.this,"is_first_open","1");
                                startActivity(intent);
                                // finish removes this screen, so Back from the main tab screen
                                // does not return here.
                                finish();
                            }
                        }
                    });
                    break;
                // No adapter is set, so the grid stays empty; control falls through to hide the
                // overlay.
                case 102:
                    break;
                default:
                    // Unknown message codes return early and leave the loading overlay as it was.
                    return;
            }
            loadingLayout.setVisibility(View.GONE);
        }

    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Both labels open the same activity and differ only in the type extra; any other id
        // leaves mIntent null, so nothing starts.
        String type = "";
        Intent mIntent = null;
        switch (v.getId()){
            case R.id.sss_register_agreement_tv:
                mIntent = new Intent(SwitchingAreaFirstActivity.this, MyUserAgreementActivity.class);
                type = "QZFWXY";
                break;
            case R.id.sss_register_agreement_tvs:
                mIntent = new Intent(SwitchingAreaFirstActivity.this, MyUserAgreementActivity.class);
                type = "YSZC";
                break;
        }
        if (mIntent != null) {
            mIntent.putExtra("type", type);
            startActivity(mIntent);
        }
    }
}
