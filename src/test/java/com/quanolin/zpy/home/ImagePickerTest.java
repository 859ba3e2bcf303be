package com.quanolin.zpy.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;

import com.quanolin.zpy.activity.CommonImageSelectedActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** 选择图片：扫描相册里的图片，按文件夹切换 */
public class ImagePickerTest extends HomeTestSupport {

    /** 测试里的相册：按 _data 列出测试建的图片文件 */
    public static class Gallery extends ContentProvider {
        static String[] paths = new String[0];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String p : paths) c.addRow(new Object[]{p});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static String image(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        return f.getAbsolutePath();
    }

    @Test
    public void scansImagesAndSwitchesFolder() throws Exception {
        File root = Files.createTempDirectory("gallery").toFile();
        File camera = new File(root, "Camera");
        File shots = new File(root, "Screenshots");
        Gallery.paths = new String[]{image(camera, "a.jpg"), image(camera, "b.png"), image(shots, "c.jpg")};
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        CommonImageSelectedActivity a = launch(CommonImageSelectedActivity.class);
        waitUntil(() -> a.dirPopup != null);
        assertEquals(3, rows(a.gridView));
        assertEquals("3张", a.totalCountText.getText().toString());

        a.bottomLayout.performClick();
        ListView dirs = a.dirPopup.getContentView().findViewById(com.quanolin.zpy.R.id.id_list_dir);
        assertEquals(3, rows(dirs)); // 全部、Camera、Screenshots
        int cameraRow = texts(rowsOf(dirs).getView(1, null, dirs)).startsWith("/Camera|") ? 1 : 2;
        clickItem(dirs, cameraRow);
        assertEquals(2, rows(a.gridView));
        assertEquals("/Camera", a.chooseDirText.getText().toString());
        assertEquals("2张", a.totalCountText.getText().toString());
    }
}
