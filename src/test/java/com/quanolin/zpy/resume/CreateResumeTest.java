package com.quanolin.zpy.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.quanolin.zpy.activity.MyJobseekerCreateResumeActivity;
import com.quanolin.zpy.activity.MyJobseekerCreateResumeEducationActivity;
import com.quanolin.zpy.activity.MyJobseekerCreateResumeExperienceActivity;
import com.quanolin.zpy.activity.MyJobseekerCreateResumeJobintensionActivity;
import com.quanolin.zpy.activity.MyJobseekerCreateResumeSkillActivity;
import com.quanolin.zpy.activity.MyJobseekerMyResumeActivity;
import com.quanolin.zpy.activity.MyJobseekerPersonalInformationActivity;
import com.quanolin.zpy.activity.MyJobseekerPreviewyourResumeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.J;
import stubserver.Store;

/** 创建简历：逐步填写个人信息、求职意向、技能、教育、工作经历，简历出现在预览里 */
public class CreateResumeTest extends ResumeTestBase {

    private MyJobseekerCreateResumeActivity openStepOne() {
        Intent it = new Intent().putExtra("isEdit", false).putExtra("id", "");
        MyJobseekerCreateResumeActivity a = Robolectric.buildActivity(MyJobseekerCreateResumeActivity.class, it).setup().get();
        waitUntil(() -> a.educationOptions != null && a.jobIntensionOptions != null && a.loadingLayout.getVisibility() == View.GONE);
        return a;
    }

    /** 第一步：除邮箱外都填好 */
    private MyJobseekerCreateResumeActivity fillStepOne() {
        MyJobseekerCreateResumeActivity a = openStepOne();
        a.sexLayout.performClick();
        pick(0);
        a.typeLayout.performClick();
        pick(1);
        a.statureLayout.performClick();
        pick(30);
        a.educationLayout.performClick();
        pick(4);
        a.birthdateLayout.performClick();
        pick(0);
        a.apartmentLayout.performClick();
        answer(a, new Intent().putExtra("city", "深圳市").putExtra("cityId", "4403"));
        a.nativeplaceLayout.performClick();
        answer(a, new Intent().putExtra("city", "广州市").putExtra("cityId", "4401"));
        a.schoolTagEdit.setText("华南理工大学");
        a.majorEdit.setText("计算机科学");
        a.workExperienceLayout.performClick();
        pick(2);
        a.phoneNumberEdit.setText("13800001111");
        a.addressEdit.setText("深圳市南山区科技园一路8号");
        a.jobIntensionLayout.performClick();
        pick(1);
        return a;
    }

    @SuppressWarnings("unchecked")
    private static <T extends android.app.Activity> T open(Intent it) throws Exception {
        Class<T> c = (Class<T>) Class.forName(it.getComponent().getClassName());
        return Robolectric.buildActivity(c, it).setup().get();
    }

    @Test
    public void newSeekerFillsEveryStepAndSeesResumeInPreview() throws Exception {
        JsonObject p = loginNewSeeker();
        MyJobseekerCreateResumeActivity one = fillStepOne();
        one.emailEdit.setText("xiaoming@mail.example");
        one.nextButton.performClick();

        MyJobseekerCreateResumeJobintensionActivity two = open(nextStarted(one));
        waitUntil(() -> two.loadingLayout.getVisibility() == View.GONE);
        two.positionText.performClick();
        answer(two, new Intent().putExtra("position", "Java工程师").putExtra("positionId", "101"));
        two.workplaceText.performClick();
        answer(two, new Intent().putExtra("city", "深圳市").putExtra("cityId", "4403"));
        two.salaryText.performClick();
        pick(5);
        two.jobTypeText.performClick();
        pick(0);
        two.remarksEdit.setText("希望做后端开发");
        two.nextText.performClick();

        MyJobseekerCreateResumeSkillActivity three = open(nextStarted(two));
        assertEquals("40", three.score);
        three.skillEditText.setText("Java、Spring、MySQL");
        three.evaluateEditText.setText("踏实肯干");
        three.submitTextView.performClick();

        MyJobseekerCreateResumeEducationActivity four = open(nextStarted(three));
        four.educationEt.setText("2014-2018 华南理工大学 计算机科学 本科");
        four.certificateEt.setText("英语六级");
        four.submitTv.performClick();

        MyJobseekerCreateResumeExperienceActivity five = open(nextStarted(four));
        five.experienceEt.setText("2018-2023 某电商公司 Java开发");
        assertEquals("创建简历成功", clickForToast(five.submitTv));

        assertEquals("男", J.s(p, "psex"));
        assertEquals("175", J.s(p, "ptall"));
        assertEquals("深圳市", J.s(p, "presidence"));
        assertEquals("8000-12000", J.s(p, "pjobmoney"));
        assertEquals("全职", J.s(p, "pjobtype"));
        assertEquals("Java、Spring、MySQL", J.s(p, "pjrzc"));
        assertEquals("2018-2023 某电商公司 Java开发", J.s(p, "pjoblog"));

        MyJobseekerPreviewyourResumeActivity preview = Robolectric.buildActivity(MyJobseekerPreviewyourResumeActivity.class).setup().get();
        waitUntil(() -> preview.listView.getCount() == 1);
        assertEquals("Java工程师", preview.adapter.getItems().get(0).getPtitle());
        assertEquals("100", preview.adapter.getItems().get(0).getPstep());
        preview.listView.performItemClick(null, 0, 0);
        com.quanolin.zpy.activity.ResumeActivity details = open(nextStarted(preview));
        waitUntil(() -> details.operatingPostTv.getText().toString().equals("Java工程师"));
        assertEquals("计算机科学", details.majorTv.getText().toString());
    }

    /** 一个已填好简历的求职者 */
    static JsonObject seekerWithResume() {
        JsonObject p = loginNewSeeker();
        for (String[] kv : new String[][]{{"psex", "男"}, {"ptype", "2"}, {"pcardtype", "1"}, {"ptall", "175"},
                {"pdegree", "本科"}, {"pbirthday", "1996-05-01"}, {"pmarry", "未婚"}, {"presidence", "深圳市"},
                {"presidenceid", "4403"}, {"pnativeplace", "广州市"}, {"pnativeplaceid", "4401"},
                {"pgraduate", "华南理工大学"}, {"pmajor", "计算机科学"}, {"pexpryears", "1-3年"},
                {"pemail", "xiaoming@mail.example"}, {"paddress", "深圳市南山区科技园一路8号"}, {"pjobview", "1"},
                {"rstep1", "1"}, {"pjoboffice", "Java工程师"}, {"pjrzc", "Java"}, {"peduinfo", "本科"}, {"pjoblog", "Java开发"}}) {
            p.addProperty(kv[0], kv[1]);
        }
        return p;
    }

    @Test
    public void seekerEditsOneFieldAndSeesTheChange() throws Exception {
        JsonObject p = seekerWithResume();
        MyJobseekerMyResumeActivity mine = Robolectric.buildActivity(MyJobseekerMyResumeActivity.class).setup().get();
        waitUntil(() -> mine.resumeAdapter.getItems().size() == 1);
        mine.resumeList.performItemClick(null, 0, 0);
        Intent edit = nextStarted(mine);
        assertTrue(edit.getBooleanExtra("isEdit", false));

        MyJobseekerCreateResumeActivity a = open(edit);
        waitUntil(() -> a.majorEdit.getText().length() > 0);
        assertEquals("本科", a.educationText.getText().toString());
        assertEquals("1-3年", a.workExperienceText.getText().toString());
        a.majorEdit.setText("软件工程");
        a.nextButton.performClick();
        nextStarted(a);
        assertEquals("软件工程", J.s(p, "pmajor"));
        assertEquals("本科", J.s(p, "pdegree"));

        MyJobseekerCreateResumeActivity again = open(edit);
        waitUntil(() -> again.majorEdit.getText().length() > 0);
        assertEquals("软件工程", again.majorEdit.getText().toString());
    }

    @Test
    public void changingThePhoneSendsTheCodeToTheNewNumber() throws Exception {
        JsonObject p = seekerWithResume();
        MyJobseekerMyResumeActivity mine = Robolectric.buildActivity(MyJobseekerMyResumeActivity.class).setup().get();
        waitUntil(() -> mine.resumeAdapter.getItems().size() == 1);
        mine.resumeList.performItemClick(null, 0, 0);
        MyJobseekerCreateResumeActivity a = open(nextStarted(mine));
        waitUntil(() -> a.phoneNumberEdit.getText().toString().equals("13800001111"));
        a.phoneNumberEdit.setText("13900003333");
        // 获取验证码：先输图形验证码，短信码发到新手机
        a.captchaButton.performClick();
        a.captchaEdit.setText(waitFor(() -> store().captcha(Store.captchaKey("13900003333", "修改手机"))));
        a.confirmButton.performClick();
        String sms = waitFor(() -> store().lastSms("13900003333"));
        a.codeEdit.setText(sms);
        a.nextButton.performClick();
        nextStarted(a);
        assertEquals("13900003333", J.s(p, "pmb"));
    }

    @Test
    public void personalInformationSendsTheCodeToTheNewNumber() {
        seekerWithResume();
        MyJobseekerPersonalInformationActivity a = Robolectric.buildActivity(MyJobseekerPersonalInformationActivity.class).setup().get();
        waitUntil(() -> a.phoneEt.getText().toString().equals("13800001111"));
        a.phoneEt.setText("13900004444"); // 与上一个测试的号码不同：同一地址的验证码图片 Glide 不再取
        a.sendCodeTv.performClick();
        a.verifyCodeEt.setText(waitFor(() -> store().captcha(Store.captchaKey("13900004444", "修改手机"))));
        a.confirmTv.performClick();
        waitUntil(() -> store().lastSms("13900004444") != null);
    }

    @Test
    public void badEmailAndEmptyFieldShowTheCodesMessages() {
        JsonObject p = loginNewSeeker();
        MyJobseekerCreateResumeActivity empty = openStepOne();
        assertEquals("请选择性别", clickForToast(empty.nextButton));
        MyJobseekerCreateResumeActivity a = fillStepOne();
        assertEquals("请输入电子邮箱", clickForToast(a.nextButton));
        a.emailEdit.setText("xiaoming@");
        assertEquals("请输入有效电子邮箱", clickForToast(a.nextButton));
        assertEquals("", J.s(p, "pdegree"));
    }
}
