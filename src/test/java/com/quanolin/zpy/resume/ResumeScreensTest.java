package com.quanolin.zpy.resume;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.quanolin.zpy.activity.CreateWeiResumeActivity1;
import com.quanolin.zpy.activity.CreateWeiResumeActivity2;
import com.quanolin.zpy.activity.MyJobseekerDataPrivacyActivity;
import com.quanolin.zpy.activity.MyJobseekerDlActivity;
import com.quanolin.zpy.activity.MyJobseekerupLoadPicturesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.AppSession;
import app.adapter.EnglishSelectAdapter;
import app.api.RecruitApi2;
import app.util.DesUtils;
import stubserver.J;
import stubserver.Store;

/** 微简历注册、隐私设置、个人亮点 */
public class ResumeScreensTest extends ResumeTestBase {

    @Test
    public void microResumeCreatesAnAccountThatLogsIn() {
        CreateWeiResumeActivity1 a = Robolectric.buildActivity(CreateWeiResumeActivity1.class).setup().get();
        waitUntil(() -> a.loadingLayout.getVisibility() == android.view.View.GONE);
        a.nameEt.setText("李娜");
        a.phoneEt.setText("13900002222");
        a.emailEt.setText("lina@mail.example");
        a.positionNameEt.setText("会计");
        a.positionTypeTv.performClick();
        answer(a, new Intent().putExtra("position", "会计").putExtra("positionId", "401"));
        a.workAddressTv.performClick();
        answer(a, new Intent().putExtra("city", "深圳市").putExtra("cityId", "4403"));
        a.expectedSalaryTv.performClick();
        pick(3);
        a.sexTv.performClick();
        pick(1);
        a.birthdateTv.performClick();
        pick(0);
        a.livingTv.performClick();
        answer(a, new Intent().putExtra("city", "深圳市").putExtra("cityId", "4403"));
        a.addressEt.setText("福田区深南大道1号");
        a.educationTv.performClick();
        pick(4);
        assertEquals("请选择工作经验", clickForToast(a.confirmTv));
        a.workExperienceTv.performClick();
        pick(2);
        a.confirmTv.performClick();

        CreateWeiResumeActivity2 b = Robolectric.buildActivity(CreateWeiResumeActivity2.class, nextStarted(a)).setup().get();
        b.accountEdit.setText("lina2024");
        b.passwordEdit.setText("pass123");
        b.confirmText.performClick();
        waitUntil(() -> "lina2024".equals(J.s(store().findAccount("13900002222", Store.JOBSEEKER), "uname")));
        JsonObject p = store().findAccount("lina2024", Store.JOBSEEKER);
        assertEquals("李娜", J.s(p, "pperson"));
        assertEquals("大专", J.s(p, "pdegree"));

        AppSession.currentUser = null;
        assertEquals("Y", new RecruitApi2().login("lina2024", DesUtils.encrypt("pass123")).getSuccess());
    }

    @Test
    public void privacySettingsHideTheResume() {
        JsonObject p = CreateResumeTest.seekerWithResume();
        MyJobseekerDataPrivacyActivity a = Robolectric.buildActivity(MyJobseekerDataPrivacyActivity.class).setup().get();
        waitUntil(() -> a.resume1Title.getText().length() > 0);
        a.privacyCloseButton.setChecked(true);
        a.resume1CloseButton.setChecked(true);
        assertEquals("保存成功", clickForToast(a.saveButton));
        assertEquals("N", J.s(p, "pprivacy"));
        assertEquals("N", J.s(p, "popen"));
    }

    @Test
    public void highlightsReturnTheChosenNamesAndIds() {
        loginNewSeeker();
        MyJobseekerDlActivity a = Robolectric.buildActivity(MyJobseekerDlActivity.class).setup().get();
        waitUntil(() -> a.adapter.getCount() > 2);
        EnglishSelectAdapter.getStates().set(0, true);
        EnglishSelectAdapter.getStates().set(2, true);
        a.confirmListener.onClick(null);
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("沟通能力强,学习能力强", result.getStringExtra("selectNmae"));
        assertEquals("1,3", result.getStringExtra("pkid"));
    }

    @Test
    public void takenPhotoBecomesTheAvatar() throws Exception {
        JsonObject p = loginNewSeeker();
        java.io.File photo = java.io.File.createTempFile("head", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(photo.getAbsolutePath());
        MyJobseekerupLoadPicturesActivity a = Robolectric.buildActivity(MyJobseekerupLoadPicturesActivity.class).setup().get();
        a.onActivityResult(1, Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(new java.util.ArrayList<>(java.util.Collections.singletonList(media))));
        waitUntil(() -> !J.s(p, "picon").isEmpty());
        assertEquals(7, store().file(J.s(p, "picon")).length);
        // 再换一张：新选的替换前一张
        java.io.File second = java.io.File.createTempFile("head", ".jpg");
        java.nio.file.Files.write(second.toPath(), new byte[9]);
        media.setPath(second.getAbsolutePath());
        a.onActivityResult(1, Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(new java.util.ArrayList<>(java.util.Collections.singletonList(media))));
        waitUntil(() -> store().file(J.s(p, "picon")).length == 9);
    }

    @Test
    public void idCardCheckCountsTowardsTheSelfAudit() {
        JsonObject p = CreateResumeTest.seekerWithResume();
        com.quanolin.zpy.activity.AutoauditIcardActivity icard =
                Robolectric.buildActivity(com.quanolin.zpy.activity.AutoauditIcardActivity.class).setup().get();
        icard.cardInput.setText("44030119960501123");
        assertEquals("请输入18位数字身份证号码", clickForToast(icard.queryButton));
        icard.cardInput.setText("440301199605011234");
        assertEquals("提交身份证号码成功", clickForToast(icard.queryButton));
        assertEquals("440301199605011234", J.s(p, "pcardnum"));

        com.quanolin.zpy.activity.SelfhelpauditActivity audit =
                Robolectric.buildActivity(com.quanolin.zpy.activity.SelfhelpauditActivity.class).setup().get();
        waitUntil(() -> audit.auditInfo != null && audit.idCardStatusText.getText().length() > 0);
        assertEquals("2", audit.auditInfo.getCheck_count());
        assertEquals("已达到", audit.stepStatusText.getText().toString());
        assertEquals("N", new RecruitApi2().checkResume().getSuccess());
    }

    @Test
    public void selfAuditScreenIsNotMaskedOnceItsInfoLoads() {
        CreateResumeTest.seekerWithResume();
        com.quanolin.zpy.activity.SelfhelpauditActivity audit =
                Robolectric.buildActivity(com.quanolin.zpy.activity.SelfhelpauditActivity.class).setup().get();
        waitUntil(() -> audit.auditInfo != null && audit.idCardStatusText.getText().length() > 0);
        org.junit.Assert.assertFalse(audit.loadingPopup.isShowing());
    }
}
