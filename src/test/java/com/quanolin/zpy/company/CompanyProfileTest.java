package com.quanolin.zpy.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.MyEnterWelfarellActivity;
import com.quanolin.zpy.activity.MyEnterpriseCompanyInfoActivity;
import com.quanolin.zpy.activity.SelectBusinessareaActivity;
import com.quanolin.zpy.activity.SelectIndustryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.J;

/** 公司信息：新企业填写资料，必填项为空时提示，再打开时显示保存的资料 */
public class CompanyProfileTest extends EnterpriseTestBase {

    static MyEnterpriseCompanyInfoActivity open() {
        MyEnterpriseCompanyInfoActivity a = Robolectric.buildActivity(MyEnterpriseCompanyInfoActivity.class).setup().get();
        waitUntil(() -> a.loadingLayout.getVisibility() != android.view.View.VISIBLE && a.capitalOptions != null);
        return a;
    }

    @Test
    public void newEnterpriseFillsProfileAndSeesItAgain() throws Exception {
        JsonObject c = loginNewEnterprise();
        MyEnterpriseCompanyInfoActivity a = open();
        assertEquals("深圳新创科技有限公司", text(a, R.id.company_info_name_tv));

        // 必填项为空：提示代码里的话
        a.findViewById(R.id.company_info_confrim_tv).performClick();
        assertEquals("请选择所属行业", toast());

        // 行业、业务领域：选择页的结果
        a.findViewById(R.id.company_info_industry_ll).performClick();
        Intent it = nextStarted(a);
        assertEquals(SelectIndustryActivity.class.getName(), it.getComponent().getClassName());
        shadowOf(a).receiveResult(it, Activity.RESULT_OK, new Intent().putExtra("industry", "计算机/互联网").putExtra("industryid", "1"));
        a.findViewById(R.id.company_info_business_ll).performClick();
        it = nextStarted(a);
        assertEquals(SelectBusinessareaActivity.class.getName(), it.getComponent().getClassName());
        shadowOf(a).receiveResult(it, Activity.RESULT_OK, new Intent().putExtra("businessarea", "电子/通信").putExtra("businessareaId", "2"));
        // 性质、人数、资金、成立日期：选择器
        a.findViewById(R.id.company_info_nature_ll).performClick();
        pick(1);
        a.findViewById(R.id.company_info_population_ll).performClick();
        pick(2);
        a.findViewById(R.id.company_info_capital_ll).performClick();
        pick(0);
        a.findViewById(R.id.company_info_registerdate_ll).performClick();
        pick(0);
        // 福利待遇：福利页多选后返回
        a.findViewById(R.id.company_info_welfare_ll).performClick();
        it = nextStarted(a);
        MyEnterWelfarellActivity w = Robolectric.buildActivity(MyEnterWelfarellActivity.class, it).setup().get();
        ListView lv = w.findViewById(R.id.dl_lv);
        waitUntil(() -> lv.getAdapter().getCount() > 2);
        for (int k : new int[]{0, 2}) ((CheckBox) lv.getAdapter().getView(k, null, lv).findViewById(R.id.item_welfarell_cb)).setChecked(true);
        w.titleView.rightTv.performClick();
        assertTrue(w.isFinishing());
        shadowOf(a).receiveResult(it, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
        assertEquals("五险一金,年底双薪", text(a, R.id.company_info_welfare_tv));

        type(a, R.id.company_info_address_et, "深圳市南山区科技园1号");
        type(a, R.id.company_info_contact_et, "李经理");
        type(a, R.id.company_info_contactphone_et, "0755-26001111");
        type(a, R.id.company_info_phone_et, "13600001111");
        type(a, R.id.company_info_contactemail_et, "hr@xinchuang.example");
        a.findViewById(R.id.company_info_confrim_tv).performClick();
        assertEquals("请输入公司简介及产品介绍", toast());
        type(a, R.id.company_info_require_et, "做智能硬件的小团队");
        a.findViewById(R.id.company_info_confrim_tv).performClick();
        waitUntil(a::isFinishing);
        assertEquals("保存成功", toast());

        assertEquals("1", J.s(c, "chy"));
        assertEquals("国有企业", J.s(c, "copen"));
        assertEquals("做智能硬件的小团队", J.s(c, "cinfo5"));

        // 再打开：显示刚保存的资料
        MyEnterpriseCompanyInfoActivity b = open();
        waitUntil(() -> text(b, R.id.company_info_address_et).equals("深圳市南山区科技园1号"));
        assertEquals("计算机/互联网", text(b, R.id.company_info_industry_tv));
        assertEquals("电子/通信", text(b, R.id.company_info_business_tv));
        assertEquals("国有企业", text(b, R.id.company_info_nature_tv));
        assertEquals("100-499人", text(b, R.id.company_info_population_tv));
        assertEquals("10万以下", text(b, R.id.company_info_capital_tv));
        assertEquals("五险一金,年底双薪", text(b, R.id.company_info_welfare_tv));
        assertEquals("李经理", text(b, R.id.company_info_contact_et));
        assertEquals("做智能硬件的小团队", text(b, R.id.company_info_require_et));
    }
}
