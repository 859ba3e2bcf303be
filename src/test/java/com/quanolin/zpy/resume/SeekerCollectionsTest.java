package com.quanolin.zpy.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.MyJobseekerFocusontheEnterpriseActivity;
import com.quanolin.zpy.activity.MyJobseekerFocusontheEnterpriseAllActivity;
import com.quanolin.zpy.activity.MyJobseekerFocusontheEnterpriseHavaActivity;
import com.quanolin.zpy.activity.MyJobseekerFocusontheShieldingCompaniesActivity;
import com.quanolin.zpy.activity.MyJobseekerPositionCollectListActivity;
import com.quanolin.zpy.activity.MyJobseekerPositiontoCollectActivity;
import com.quanolin.zpy.home.HomeTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.adapter.FocusEnterpriseAdapter;
import app.adapter.JobPositionCollectAdapter;
import app.adapter.ShieldedEnterpriseAdapter;
import stubserver.J;
import stubserver.Store;
import stubserver.ops.DetailsOps;

/** 收藏：收藏的职位、关注的企业、屏蔽的企业，列表出自替身，取消后替身里没了 */
public class SeekerCollectionsTest extends ResumeTestBase {

    @Test
    public void collectedPositionShowsAndCancellingRemovesIt() {
        JsonObject p = loginNewSeeker();
        String pid = J.s(p, "id");
        JsonObject cls = store().insert(DetailsOps.JOB_FAV_CLASSES, J.obj("pid", pid, "jtypename", "默认收藏夹"));
        store().insert(DetailsOps.JOB_FAVS, J.obj("pid", pid, "jid", "2", "classid", J.s(cls, "id"), "fdate", Store.now()));

        MyJobseekerPositiontoCollectActivity classes = Robolectric.buildActivity(MyJobseekerPositiontoCollectActivity.class).setup().get();
        waitUntil(() -> classes.adapter.getCount() == 1);

        Intent it = new Intent().putExtra("id", J.s(cls, "id")).putExtra("title", "默认收藏夹");
        MyJobseekerPositionCollectListActivity list = Robolectric.buildActivity(MyJobseekerPositionCollectListActivity.class, it).setup().get();
        waitUntil(() -> list.adapter.getItems().size() == 1);
        assertEquals("Android开发", list.adapter.getItems().get(0).getCjob());
        JobPositionCollectAdapter.getSelectionList().set(0, true);
        list.deleteText.performClick();
        list.popupConfirmText.performClick();
        waitUntil(() -> store().table(DetailsOps.JOB_FAVS).isEmpty() && list.adapter.getItems().isEmpty());
    }

    @Test
    public void followedAndShieldedEnterprisesShowAndCanBeUndone() throws InterruptedException {
        JsonObject p = loginNewSeeker();
        String pid = J.s(p, "id");
        store().insert("company_follows", J.obj("pid", pid, "cid", "201", "fdate", Store.now()));
        store().insert("company_blocks", J.obj("pid", pid, "cid", "202", "bdate", Store.now()));

        MyJobseekerFocusontheEnterpriseActivity focus = Robolectric.buildActivity(MyJobseekerFocusontheEnterpriseActivity.class).setup().get();
        waitUntil(() -> focus.tvEnterprise1.getText().toString().equals("1"));
        int open = store().where(Store.POSITIONS, j -> J.eq(j, "ccid", "201") && stubserver.Views.open(j)).size();
        assertEquals(String.valueOf(open), focus.tvEnterprise2.getText().toString());

        MyJobseekerFocusontheEnterpriseAllActivity all = Robolectric.buildActivity(MyJobseekerFocusontheEnterpriseAllActivity.class).setup().get();
        waitUntil(() -> all.adapter.getCount() == open);

        MyJobseekerFocusontheEnterpriseHavaActivity hava = Robolectric.buildActivity(MyJobseekerFocusontheEnterpriseHavaActivity.class).setup().get();
        waitUntil(() -> hava.adapter.getCount() == 1);
        assertEquals("深圳市前海云帆科技有限公司", hava.adapter.getEnterprises().get(0).getCtitle());
        FocusEnterpriseAdapter.getSelectedFlags().set(0, true);
        assertEquals("取消关注成功", clickForToast(hava.cancelText));
        assertTrue(store().table("company_follows").isEmpty());

        MyJobseekerFocusontheShieldingCompaniesActivity shield = Robolectric.buildActivity(MyJobseekerFocusontheShieldingCompaniesActivity.class).setup().get();
        waitUntil(() -> shield.adapter.getCount() == 1);
        ShieldedEnterpriseAdapter.getSelectionStateList().set(0, true);
        shield.deleteText.performClick();
        assertEquals("取消屏蔽成功", clickForToast(shield.confirmText));
        assertTrue(store().table("company_blocks").isEmpty());

        // 再屏蔽一家：打开时的载入还没答复就下拉刷新，企业只列一次
        store().insert("company_blocks", J.obj("pid", pid, "cid", "202", "bdate", Store.now()));
        MyJobseekerFocusontheShieldingCompaniesActivity again = HomeTestSupport.pullDuringFirstLoad(MyJobseekerFocusontheShieldingCompaniesActivity.class, new Intent(), R.id.shielding_companies_sw);
        assertEquals(1, again.adapter.getCount());
    }
}
