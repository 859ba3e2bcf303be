package com.quanolin.zpy.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.EnterpriseDetailsActivity;
import com.quanolin.zpy.activity.MyJobseekerLookCompanyAddressActivity;
import com.baidu.mapapi.map.InfoWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.J;
import stubserver.Notices;
import stubserver.Store;
import stubserver.Views;

import static org.robolectric.Shadows.shadowOf;

/**
 * 企业详情：求职者看企业资料与在招职位、关注、提问；屏蔽后不能再和企业聊天。
 */
public class EnterpriseDetailsTest extends DetailsTestBase {

    static EnterpriseDetailsActivity openCompany() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), EnterpriseDetailsActivity.class);
        it.putExtra("ID", "201");
        EnterpriseDetailsActivity a = Robolectric.buildActivity(EnterpriseDetailsActivity.class, it).setup().get();
        TextView name = a.findViewById(R.id.enterprise_details_company_name_tv);
        waitUntil(() -> name.getText().toString().equals("深圳市前海云帆科技有限公司"));
        return a;
    }

    @Test
    public void jobseekerViewsFollowsAndAsksTheEnterprise() throws Exception {
        loginJobseeker();
        EnterpriseDetailsActivity a = openCompany();
        long open = store().where(Store.POSITIONS, p -> J.eq(p, "ccid", "201") && Views.open(p)).size();
        TextView count = a.findViewById(R.id.enterprise_details_tab2_tvs);
        waitUntil(() -> count.getText().toString().equals("(" + open + ")"));
        assertEquals("民营企业", ((TextView) a.findViewById(R.id.enterprise_details_company_nature_tv)).getText().toString());

        a.findViewById(R.id.enterprise_details_iv).performClick();
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("201", J.s(store().table("company_follows").get(0), "cid"));

        a.findViewById(R.id.enterprise_details_tab3_ll).performClick();
        TextView questions = a.findViewById(R.id.enterprise_details_questions_tv);
        ListView list = a.findViewById(R.id.enterprise_details_questions_lv);
        // 打开问答页的首次载入要显示完（空列表让位给提示），否则它晚到的空结果会盖掉提问后那次载入的结果
        waitUntil(() -> questions.getText().toString().equals("共有0条提问") && list.getVisibility() == View.GONE);
        a.findViewById(R.id.enterprise_details_quiz_ll).performClick();
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) ask.getContentView().findViewById(R.id.pw_content_input_et)).setText("请问加班多吗？");
        ask.getContentView().findViewById(R.id.pw_content_input_confirm_tv).performClick();
        waitUntil(() -> questions.getText().toString().equals("共有1条提问"));
        waitUntil(() -> listShows(list, "请问加班多吗？"));
        assertEquals("请问加班多吗？", J.s(Notices.of(store(), store().find(Store.COMPANIES, "201"), "求职咨询").get(0), "scontent"));
    }

    @Test
    public void positionsTabTappedBeforeTheDetailsArriveIsShownWhenTheyDo() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), EnterpriseDetailsActivity.class).putExtra("ID", "201");
        EnterpriseDetailsActivity a;
        synchronized (store()) { // 替身此时答不了请求：企业详情还在路上
            a = Robolectric.buildActivity(EnterpriseDetailsActivity.class, it).setup().get();
            a.findViewById(R.id.enterprise_details_tab2_ll).performClick();
        }
        TextView name = a.findViewById(R.id.enterprise_details_company_name_tv);
        waitUntil(() -> name.getText().toString().equals("深圳市前海云帆科技有限公司"));
        assertEquals(View.VISIBLE, a.positionLl.getVisibility());
        assertEquals(View.GONE, a.enterpriseLl.getVisibility());
        assertEquals(a.getResources().getColor(R.color.common_tone), a.tab2Tv.getCurrentTextColor());
    }

    @Test
    public void blockedEnterpriseCannotBeChattedWith() throws Exception {
        loginJobseeker();
        EnterpriseDetailsActivity a = openCompany();
        a.findViewById(R.id.enterprise_details_shielding_ll).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pw_common_dialog_box_confirm_tv).performClick();
        TextView shield = a.findViewById(R.id.enterprise_details_shielding_tv);
        waitUntil(() -> shield.getText().toString().equals("取消屏蔽"));
        assertTrue(J.eq(store().table("company_blocks").get(0), "cid", "201"));

        a.findViewById(R.id.enterprise_details_chat_ll).performClick();
        waitUntil(() -> "您已屏蔽该企业，取消屏蔽后才能和企业聊天".equals(popupText(R.id.pw_know_title_tv)));
    }

    @Test
    public void addressOpensTheCompanyMap() {
        EnterpriseDetailsActivity a = openCompany();
        TextView address = a.findViewById(R.id.enterprise_details_address_tv);
        waitUntil(() -> address.getText().toString().endsWith("[查看位置]"));
        Spanned text = (Spanned) address.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(address);
        Intent map = nextStarted(a);
        assertEquals(MyJobseekerLookCompanyAddressActivity.class.getName(), map.getComponent().getClassName());
        MyJobseekerLookCompanyAddressActivity m = Robolectric.buildActivity(MyJobseekerLookCompanyAddressActivity.class, map).setup().get();
        InfoWindow info = waitFor(() -> m.baiduMap.getStandInInfoWindow());
        assertEquals("深圳市前海云帆科技有限公司",
                ((TextView) info.getView().findViewById(R.id.look_address_company_name_tv)).getText().toString());
        assertEquals(22.5405, info.getPosition().latitude, 1e-6);
        assertEquals(1, m.baiduMap.getStandInOverlays().size());
    }
}
