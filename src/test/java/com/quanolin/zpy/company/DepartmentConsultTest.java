package com.quanolin.zpy.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.MyEnterpriseAllConsultingActivity;
import com.quanolin.zpy.activity.MyEnterpriseDepartmentActivity;
import com.quanolin.zpy.activity.MyEnterpriseUpdatePassowrdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.AppSession;
import app.api.RecruitApi2;
import app.util.DesUtils;
import stubserver.J;
import stubserver.Notices;
import stubserver.Store;
import stubserver.ops.CompanyOps;

/** 招聘部门、求职咨询与修改密码：添加、修改部门；回复求职者的咨询，求职者收到回复；旧密码不对时服务器拒绝 */
public class DepartmentConsultTest extends EnterpriseTestBase {

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** 在弹出的输入框里填文字并确定 */
    static void submitPopup(int editId, int confirmId, String text) {
        PopupWindow w = popup();
        assertTrue(w.isShowing());
        ((TextView) w.getContentView().findViewById(editId)).setText(text);
        w.getContentView().findViewById(confirmId).performClick();
    }

    @Test
    public void departmentIsAddedAndRenamed() throws Exception {
        JsonObject c = loginNewEnterprise();
        MyEnterpriseDepartmentActivity a = Robolectric.buildActivity(MyEnterpriseDepartmentActivity.class).setup().get();
        waitUntil(() -> a.clickText.getVisibility() == View.VISIBLE && a.clickText.getText().length() > 0);
        assertEquals("添加部门", a.clickText.getText().toString());
        a.clickText.performClick();
        submitPopup(R.id.pw_add_classify_et, R.id.pw_add_classify_confrim_tv, "");
        assertEquals("请输入要添加部门的名称", toast());
        submitPopup(R.id.pw_add_classify_et, R.id.pw_add_classify_confrim_tv, "研发部");
        ListView lv = a.findViewById(R.id.department_lv);
        waitUntil(() -> listShows(lv, "研发部"));
        assertEquals("添加成功", toast());

        // 左滑菜单里的“修改”
        View row = lv.getAdapter().getView(0, null, lv);
        row.findViewById(R.id.item_department_update_tv).performClick();
        assertEquals("研发部", ((TextView) popup().getContentView().findViewById(R.id.pw_add_classify_et)).getText().toString());
        submitPopup(R.id.pw_add_classify_et, R.id.pw_add_classify_confrim_tv, "");
        assertEquals("请输入要修改的部门名称", toast());
        submitPopup(R.id.pw_add_classify_et, R.id.pw_add_classify_confrim_tv, "产品研发部");
        waitUntil(() -> listShows(lv, "产品研发部"));
        assertEquals("修改成功", toast());

        // 再打开：显示改后的名称；发职位时的“部门”选项也是它
        MyEnterpriseDepartmentActivity b = Robolectric.buildActivity(MyEnterpriseDepartmentActivity.class).setup().get();
        ListView lv2 = b.findViewById(R.id.department_lv);
        waitUntil(() -> listShows(lv2, "产品研发部"));
        assertEquals("产品研发部", new RecruitApi2().getFilterOptions("部门").get(0).getName());
        assertEquals(1, store().whereEq(CompanyOps.DEPARTMENTS, "ccid", J.s(c, "id")).size());
    }

    @Test
    public void consultationIsAnsweredAndTheJobseekerIsTold() throws Exception {
        assertEquals("Y", new RecruitApi2().login("user1", DesUtils.encrypt("123456")).getSuccess());
        assertEquals("Y", new RecruitApi2().forwardToHr("201", "请问这个岗位要加班吗？").getSuccess());
        AppSession.currentUser = null;
        loginCompany1();

        MyEnterpriseAllConsultingActivity a = Robolectric.buildActivity(MyEnterpriseAllConsultingActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.all_consulting_lv);
        waitUntil(() -> listShows(lv, "请问这个岗位要加班吗？"));
        assertTrue(listShows(lv, "张伟"));
        View row = lv.getAdapter().getView(0, null, lv);
        row.findViewById(R.id.item_consultive_management_replys_ll).performClick();
        submitPopup(R.id.pw_content_input_et, R.id.pw_content_input_confirm_tv, "");
        assertEquals("请输入回复内容", toast());
        submitPopup(R.id.pw_content_input_et, R.id.pw_content_input_confirm_tv, "偶尔加班，有调休");
        waitUntil(() -> listShows(lv, "偶尔加班，有调休"));
        assertEquals("回复成功", toast());
        assertEquals(View.GONE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_consultive_management_replys_ll).getVisibility());

        // 未回复一栏里不再有它；求职者收到“咨询回复”
        a.findViewById(R.id.all_consulting_not_ll).performClick();
        waitUntil(() -> a.loadingLayout.getVisibility() != View.VISIBLE);
        assertFalse(listShows(lv, "请问这个岗位要加班吗？"));
        List<JsonObject> notes = Notices.of(store(), store().find(Store.PERSONS, "101"), "咨询回复");
        assertEquals("偶尔加班，有调休", J.s(notes.get(0), "scontent"));
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() throws Exception {
        loginNewEnterprise();
        MyEnterpriseUpdatePassowrdActivity a = Robolectric.buildActivity(MyEnterpriseUpdatePassowrdActivity.class).setup().get();
        type(a, R.id.update_password_old_password_et, "abc999");
        type(a, R.id.update_password_new_password_et, "newpass1");
        type(a, R.id.update_password_confirn_new_password_et, "newpass2");
        a.findViewById(R.id.update_password_confrim_tv).performClick();
        assertEquals("确认新密码和新密码不一致，请重新输入", toast());
        type(a, R.id.update_password_confirn_new_password_et, "newpass1");
        a.findViewById(R.id.update_password_confrim_tv).performClick();
        waitToast("旧密码错误");
        type(a, R.id.update_password_old_password_et, "abc123");
        a.findViewById(R.id.update_password_confrim_tv).performClick();
        waitUntil(a::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("Y", new RecruitApi2().login2("xinchuang", DesUtils.encrypt("newpass1")).getSuccess());
    }
}
