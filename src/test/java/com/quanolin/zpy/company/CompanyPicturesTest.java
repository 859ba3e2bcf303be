package com.quanolin.zpy.company;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.MyEnterpriseAddVisualizePicActivity;
import com.quanolin.zpy.activity.MyEnterpriseLicenseActivity;
import com.quanolin.zpy.activity.MyEnterpriseVisualizeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import stubserver.J;
import stubserver.ops.CompanyOps;

/** 营业执照与企业形象图片：从相册选图上传（multipart），服务器存下，再打开时显示 */
public class CompanyPicturesTest extends EnterpriseTestBase {

    /** 在弹出的“拍照/相册”里点相册，把相册页的选择（一张本地图片）交回本页 */
    static byte[] chooseFromAlbum(Activity a, String name) throws Exception {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        w.getContentView().findViewById(R.id.pw_select_picture_select_tv).performClick();
        Intent album = nextStarted(a);
        File f = File.createTempFile(name, ".jpg");
        byte[] bytes = ("JPEG " + name).getBytes("UTF-8");
        Files.write(f.toPath(), bytes);
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setAndroidQToPath(f.getPath());
        java.util.ArrayList<LocalMedia> chosen = new java.util.ArrayList<>(Collections.singletonList(m));
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
        return bytes;
    }

    @Test
    public void licenceIsUploadedAndShownAgain() throws Exception {
        JsonObject c = loginNewEnterprise();
        MyEnterpriseLicenseActivity a = Robolectric.buildActivity(MyEnterpriseLicenseActivity.class).setup().get();
        waitUntil(() -> a.loadingLayout.getVisibility() != android.view.View.VISIBLE);
        a.findViewById(R.id.license_type_ll).performClick();
        pick(0);
        type(a, R.id.license_name_et, "深圳新创科技有限公司");
        a.findViewById(R.id.license_confrim_tv).performClick();
        assertEquals("请输入证件注册号或统一社会信用代码", toast());
        type(a, R.id.license_code_et, "91440300MA5XXXXX1");
        a.findViewById(R.id.license_confrim_tv).performClick();
        assertEquals("请选择图片", toast());

        a.findViewById(R.id.license_add_iv).performClick();
        byte[] bytes = chooseFromAlbum(a, "licence");
        a.findViewById(R.id.license_confrim_tv).performClick();
        waitUntil(() -> J.s(c, "lic_pic").length() > 0);
        assertEquals("营业执照", J.s(c, "lic_type"));
        assertEquals("91440300MA5XXXXX1", J.s(c, "lic_code"));
        assertArrayEquals(bytes, store().file(J.s(c, "lic_pic")));
        waitUntil(() -> "营业执照信息提交成功，等待系统审核!".equals(a.knowTitleText.getText().toString()));

        MyEnterpriseLicenseActivity b = Robolectric.buildActivity(MyEnterpriseLicenseActivity.class).setup().get();
        waitUntil(() -> text(b, R.id.license_code_et).equals("91440300MA5XXXXX1"));
        assertEquals("营业执照", text(b, R.id.license_type_tv));
        assertEquals("深圳新创科技有限公司", text(b, R.id.license_name_et));
        assertEquals(J.s(c, "lic_pic"), b.picturePath);
    }

    @Test
    public void pictureIsAddedToTheVisualisationPage() throws Exception {
        JsonObject c = loginNewEnterprise();
        MyEnterpriseVisualizeActivity v = Robolectric.buildActivity(MyEnterpriseVisualizeActivity.class).setup().get();
        waitUntil(() -> v.loadingLayout.getVisibility() != android.view.View.VISIBLE);
        v.titleView.rightIv.performClick();
        Intent it = nextStarted(v);
        MyEnterpriseAddVisualizePicActivity a = Robolectric.buildActivity(MyEnterpriseAddVisualizePicActivity.class, it).setup().get();
        a.findViewById(R.id.add_visualize_confrim_tv).performClick();
        assertEquals("请输入文字说明", toast());
        type(a, R.id.add_visualize_pic_explain_et, "公司前台");
        a.findViewById(R.id.add_visualize_confrim_tv).performClick();
        assertEquals("请选择图片", toast());
        a.findViewById(R.id.visualize_add_iv).performClick();
        byte[] bytes = chooseFromAlbum(a, "front");
        a.findViewById(R.id.add_visualize_confrim_tv).performClick();
        waitUntil(a::isFinishing);
        assertEquals("添加成功", toast());
        JsonObject img = store().findBy(CompanyOps.IMAGES, "ccid", J.s(c, "id"));
        assertArrayEquals(bytes, store().file(J.s(img, "cpic")));

        MyEnterpriseVisualizeActivity again = Robolectric.buildActivity(MyEnterpriseVisualizeActivity.class).setup().get();
        ListView lv = again.findViewById(R.id.visualize_lv);
        waitUntil(() -> lv.getAdapter() != null && listShows(lv, "公司前台"));
        assertTrue(listShows(lv, "审核中"));
    }
}
