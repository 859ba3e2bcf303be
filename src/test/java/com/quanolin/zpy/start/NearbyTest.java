package com.quanolin.zpy.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;
import com.quanolin.zpy.BackendTestBase;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.MainTabActivity;
import com.quanolin.zpy.activity.NearbyLocationActivity;
import com.quanolin.zpy.activity.PositionDetailsActivity;
import com.quanolin.zpy.home.HomeTestSupport;
import com.quanolin.zpy.model.NearbyPersonnelInfo;
import com.quanolin.zpy.model.NearbyPositionInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.adapter.NearbyPersonnelAdapter;
import app.adapter.NearbyPositionAdapter;
import app.home.NearbyFragment;
import stubserver.J;
import stubserver.Store;
import stubserver.ops.HomeOps;

/** 附近：按定位与半径列出职位与人才，换地址后按新位置列出，行打开详情 */
public class NearbyTest extends BackendTestBase {

    // 定位在深圳腾讯大厦
    static final double LAT = 22.546050, LNG = 113.941050;

    MainTabActivity main;
    NearbyFragment nearby;
    ListView list;

    @Before
    public void openNearbyTab() {
        LocationClient.setStandInLocation(LAT, LNG, "广东省", "深圳市", "南山区", "深南大道", "广东省深圳市南山区深南大道10000号");
        main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.nearbyTabLayout.performClick();
        idleMainLooper();
        nearby = (NearbyFragment) main.nearbyFragment;
        list = (ListView) nearby.getView().findViewById(R.id.nearby_lv);
        // 用户允许定位
        nearby.onRequestPermissionsResult(2, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, new int[]{0});
    }

    List<NearbyPositionInfo> positions() {
        return ((NearbyPositionAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getItems();
    }

    /** 替身里在半径内的在招职位编号，由近到远 */
    static List<String> openWithin(double lat, double lng, double km) {
        List<JsonObject> in = new ArrayList<>();
        for (JsonObject p : HomeOps.openPositions(store())) {
            if (Store.distanceKm(lat, lng, J.d(p, "lat", 0), J.d(p, "lng", 0)) <= km) in.add(p);
        }
        in.sort((a, b) -> Double.compare(Store.distanceKm(lat, lng, J.d(a, "lat", 0), J.d(a, "lng", 0)),
                Store.distanceKm(lat, lng, J.d(b, "lat", 0), J.d(b, "lng", 0))));
        List<String> ids = new ArrayList<>();
        for (JsonObject p : in) ids.add(J.s(p, "id"));
        return ids;
    }

    static List<String> ids(List<NearbyPositionInfo> items) {
        List<String> ids = new ArrayList<>();
        for (NearbyPositionInfo i : items) ids.add(i.getJid());
        return ids;
    }

    @Test
    public void positionsByDistanceWithTheChosenRadiusAndARowOpensDetails() {
        waitUntil(() -> !positions().isEmpty());
        List<String> in5km = openWithin(LAT, LNG, 5);
        assertEquals(in5km, ids(positions()));
        assertTrue(in5km.size() >= 2);
        // 距离选 1 公里
        nearby.getView().findViewById(R.id.nearby_distance_tv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pw_nearby_1_ll).performClick();
        List<String> in1km = openWithin(LAT, LNG, 1);
        waitUntil(() -> ids(positions()).equals(in1km));
        assertEquals("1公里", ((TextView) nearby.getView().findViewById(R.id.nearby_distance_tv)).getText().toString());
        assertTrue(in1km.size() < in5km.size());
        // 行打开职位详情
        list.performItemClick(null, 1, 1);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(PositionDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(in1km.get(0), details.getStringExtra("ID"));
    }

    @Test
    public void chosenAddressMovesTheCentreAndTheList() {
        waitUntil(() -> !positions().isEmpty());
        nearby.getView().findViewById(R.id.nearby_modify_tv).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(NearbyLocationActivity.class.getName(), pick.getComponent().getClassName());
        // 在选择地址页搜“国贸”，选第一条
        NearbyLocationActivity select = Robolectric.buildActivity(NearbyLocationActivity.class, pick).setup().get();
        ((EditText) select.findViewById(R.id.nearby_location_search_et)).setText("国贸");
        ListView places = select.findViewById(R.id.nearby_location_lv);
        waitUntil(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        places.performItemClick(null, 0, 0);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        List<String> nearGuomao = openWithin(39.915050, 116.467190, 5);
        assertFalse(nearGuomao.isEmpty());
        waitUntil(() -> ids(positions()).equals(nearGuomao));
    }

    @Test
    public void peopleByDistanceFilteredByRefreshDays() {
        waitUntil(() -> !positions().isEmpty());
        // 走到华强北重新定位，看附近人才
        LocationClient.setStandInLocation(22.549690, 114.091560, "广东省", "深圳市", "福田区", "华强北路", "广东省深圳市福田区华强北路");
        nearby.onRequestPermissionsResult(2, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, new int[]{0});
        List<String> jobsHere = openWithin(22.549690, 114.091560, 5);
        waitUntil(() -> ids(positions()).equals(jobsHere));
        nearby.getView().findViewById(R.id.nearby_enterprise_ll).performClick();
        waitUntil(() -> personIds().equals(java.util.Arrays.asList("108", "104", "101")));
        // 只看 30 天内刷新的：张伟的简历 40 天没刷新了
        store().find(Store.PERSONS, "101").addProperty("prefresh", Store.dateAfter(-40) + " 10:00:00");
        nearby.getView().findViewById(R.id.nearby_one_ll).performClick();
        waitUntil(() -> personIds().equals(java.util.Arrays.asList("108", "104")));
    }

    @Test
    public void aScrollStoppedShortOfTheEndLoadsNoPageInEitherList() throws Exception {
        // 定位处的职位和人才都多于一页（8 条）
        JsonObject job = store().find(Store.POSITIONS, openWithin(LAT, LNG, 5).get(0));
        for (int i = 0; i < 9; i++) {
            JsonObject j = job.deepCopy();
            j.remove("id");
            store().insert(Store.POSITIONS, j);
            JsonObject p = store().find(Store.PERSONS, "101").deepCopy();
            p.remove("id");
            p.addProperty("lat", LAT);
            p.addProperty("lng", LNG);
            store().insert(Store.PERSONS, p);
        }
        waitUntil(() -> positions().size() == 8);
        HomeTestSupport.stopScrollAt(list, 3);
        waitForWorkers();
        assertEquals(8, positions().size());
        assertEquals(0, list.getFooterViewsCount());

        nearby.getView().findViewById(R.id.nearby_enterprise_ll).performClick();
        waitUntil(() -> personIds().size() == 8);
        HomeTestSupport.stopScrollAt(list, 3);
        waitForWorkers();
        assertEquals(8, personIds().size());
        HomeTestSupport.scrollToBottom(list); // 滑到底才载入下一页
        waitUntil(() -> personIds().size() > 8);
    }

    @Test
    public void aDistanceChosenWhileTheListLoadsShowsOnlyTheNewList() throws Exception {
        waitUntil(() -> !positions().isEmpty());
        View distance = nearby.getView().findViewById(R.id.nearby_distance_tv);
        distance.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pw_nearby_1_ll).performClick();
        // 1 公里的结果已取回、还没显示时，又选回 5 公里
        for (int k = 0; k < 250 && workersBusy(); k++) {
            Thread.sleep(20);
        }
        distance.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pw_nearby_5_ll).performClick();
        waitForWorkers();
        assertEquals(openWithin(LAT, LNG, 5), ids(positions()));
    }

    @Test
    public void nearbyPositionScreenOpensWithItsMenu() {
        com.quanolin.zpy.activity.NearbyPositionActivity p =
                Robolectric.buildActivity(com.quanolin.zpy.activity.NearbyPositionActivity.class).setup().get();
        assertEquals(android.view.View.GONE, p.findViewById(R.id.common_loadling_ll).getVisibility()); // 不加载，不显示“正在加载…”
        p.menuButton.performClick();
        assertTrue(p.menuPopup.isShowing());
    }

    List<String> personIds() {
        List<String> ids = new ArrayList<>();
        for (NearbyPersonnelInfo p : ((NearbyPersonnelAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getPersonnel()) {
            ids.add(p.getPid());
        }
        return ids;
    }
}
