/*
 * Lets the user browse device images in a grid and switch folders through a bottom popup. onCreate
 * reads the screen height, wires the views, starts a MediaStore scan and binds the folder bar. The
 * scan runs on a worker thread and fills allImagePaths, dirInfos, totalCount and currentDir, the
 * folder with the most matching files. It then posts to handler, which builds the grid and then
 * the folder popup on the main thread. If storage permission is missing, the scan requests it, and
 * onRequestPermissionsResult either reruns the scan or closes the page.
 */
package com.quanolin.zpy.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.base.PopupMenuActivity;

import app.imagepicker.DirPopupWindow;
import app.imagepicker.ImageDirInfo;
import app.imagepicker.ImageGridAdapter;

import com.quanolin.zpy.R;
import com.quanolin.zpy.view.TitleView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 类描述：图片选择页面
 */
public class CommonImageSelectedActivity extends PopupMenuActivity implements DirPopupWindow.OnDirSelectedListener {
    /**
     * Stays null until the scan finds a folder with at least one matching file, and
     * refreshImageGrid checks for that case.
     */
    public File currentDir;// 扫描到的最多图片的文件夹
    /**
     * Running maximum used to choose currentDir. It starts at 0, so a folder needs more than 0
     * files to win, and ties keep the earlier folder.
     */
    public int maxImageCount;// 文件夹中最多图片的数目
    public int screenHeight;// 屏幕的高度
    public GridView gridView;
    public TextView chooseDirText, totalCountText, okText;// 选择文件夹,图片数量,确定
    public RelativeLayout bottomLayout;
    public ImageGridAdapter imageAdapter;
    public HashSet<String> dirPaths = new HashSet<String>();// 临时的辅助类，用于防止同一个文件夹的多次扫描
    public List<String> currentFileNames;// 当前显示的图片文件名
    /**
     * The worker thread appends to it in DATE_MODIFIED order, then reverses it so the most
     * recently modified image comes first.
     */
    public ArrayList<String> allImagePaths;// 存储所有扫描到的图片
    public List<ImageDirInfo> dirInfos = new ArrayList<ImageDirInfo>();// 图片目录的实体类集合
    public DirPopupWindow dirPopup;// 文件夹弹出框
    /**
     * Sum of matching files found on disk in each folder, so it can differ from
     * allImagePaths.size(), which counts MediaStore rows.
     */
    public int totalCount = 0;// 总共图片的数目
    public TitleView titleView;

    /**
     * Created in a field initialiser on the main thread, so handleMessage runs there. It builds
     * the grid, then the folder popup from the finished dirInfos.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            refreshImageGrid();
            initDirPopup();
        }
    };

    // 回到上一个页面
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * 初始化图片列表
     */
    public final void refreshImageGrid() {
        // Null when no folder held a matching file, such as an empty gallery; only a toast is
        // shown and the grid stays empty.
        if (currentDir == null) {
            Toast.makeText(getApplicationContext(), "擦，一张图片没扫描到", Toast.LENGTH_SHORT).show();
            return;
        }
        // 将文件名倒序
        currentFileNames = Arrays.asList(currentDir.list());
        Collections.reverse(currentFileNames);
        imageAdapter = new ImageGridAdapter(getApplicationContext(), allImagePaths,
                R.layout.grid_item, "");
        gridView.setAdapter(imageAdapter);
        // Shows the per-folder sum; for example, folders with 3 and 5 files give "8张".
        totalCountText.setText(totalCount + "张");
    }

    @Override
    public void onDirSelected(ImageDirInfo dirInfo) {
        Log.v("name", dirInfo.getName());
        // The entry named "/全部" is taken as the all-images entry. Its list holds full paths, so
        // the adapter gets no directory prefix.
        if (dirInfo.getName().equals("/全部")) {
            currentFileNames = allImagePaths;
            imageAdapter = new ImageGridAdapter(getApplicationContext(), currentFileNames,
                    R.layout.grid_item, "");
        } else {
            currentDir = new File(dirInfo.getPath());
            // Lists the folder on disk again, keeping names that end in .jpg, .png or .jpeg
            // (case-sensitive), then reverses that listing. The adapter joins the names with the
            // absolute directory path.
            currentFileNames = Arrays.asList(currentDir.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {// 通过文件扩展名过滤文件
                    if (filename.endsWith(".jpg")
                            || filename.endsWith(".png")
                            || filename.endsWith(".jpeg"))
                        return true;
                    return false;
                }
            }));
            Collections.reverse(currentFileNames);
            imageAdapter = new ImageGridAdapter(getApplicationContext(), currentFileNames,
                    R.layout.grid_item, currentDir.getAbsolutePath());
        }
        gridView.setAdapter(imageAdapter);
        // The count comes from the entry computed at scan time, not from the listing just made.
        totalCountText.setText(dirInfo.getCount() + "张");
        chooseDirText.setText(dirInfo.getName());
        dirPopup.dismiss();
    }

    /**
     * 加载所有的图片
     */
    public final void loadImagesFromStore() {
        // Without mounted external storage no scan runs, so dirPopup stays null and the folder bar
        // does nothing.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        // 在子线程中扫描图片
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If permission is missing, this pass only requests it. A grant under code 1
                // starts a fresh scan from onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(CommonImageSelectedActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CommonImageSelectedActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentResolver mContentResolver = CommonImageSelectedActivity.this
                            .getContentResolver();
                    // 只查询jpeg和png的图片
                    Cursor mCursor = mContentResolver.query(mImageUri, null,
                            MediaStore.Images.Media.MIME_TYPE + "=? or "
                                    + MediaStore.Images.Media.MIME_TYPE + "=?",
                            new String[]{"image/jpeg", "image/png"},
                            MediaStore.Images.Media.DATE_MODIFIED);
                    String firstImage = null;
                    // Each row adds its path, but a folder is described only on its first row;
                    // dirPaths makes later rows from the same folder skip the rest of the loop.
                    while (mCursor.moveToNext()) {
                        String path = mCursor.getString(mCursor
                                .getColumnIndex(MediaStore.Images.Media.DATA));
                        allImagePaths.add(path);
                        // 取出第一张图片为默认图片
                        if (firstImage == null) {
                            firstImage = path;
                        }
                        File parentFile = new File(path).getParentFile();
                        if (parentFile == null) {
                            continue;
                        }
                        String dirPath = parentFile.getAbsolutePath();
                        ImageDirInfo imageDirInfo = null;
                        // 已经扫描过的文件夹就跳过本次循环
                        if (dirPaths.contains(dirPath)) {
                            continue;
                        } else {
                            dirPaths.add(dirPath);// 如果扫描到的文件夹不存在，就添加到集合
                            imageDirInfo = new ImageDirInfo();
                            imageDirInfo.setDirPath(dirPath);
                            imageDirInfo.setFirstImagePath(path);
                        }
                        // 获取dirPath下的符合条件的子文件，主要注意各种null判断
                        String[] imageNames = parentFile.list(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String filename) {
                                if (filename.endsWith(".jpg")
                                        || filename.endsWith(".png")
                                        || filename.endsWith(".jpeg"))
                                    return true;
                                return false;
                            }
                        });
                        // A folder whose listing is null is skipped after it was already added to
                        // dirPaths, so it gets no entry.
                        if (parentFile.list() == null) {
                            continue;
                        }
                        int picSize = imageNames == null ? 0 : imageNames.length;
                        totalCount += picSize;
                        imageDirInfo.setCount(picSize);
                        dirInfos.add(imageDirInfo);
                        // Example: folders with 3, 5 and 5 files leave maxImageCount at 5 and
                        // currentDir at the first 5-file folder, because the test is strict.
                        if (picSize > maxImageCount) {
                            maxImageCount = picSize;
                            currentDir = parentFile;
                        }
                    }
                    // All-images entry. Inserted at index 0 so it heads the popup list; its cover
                    // is the newest image after the reverse.
                    ImageDirInfo dirInfo = new ImageDirInfo();
                    Collections.reverse(allImagePaths);
                    dirInfo.setDirPath("../全部");
                    if (allImagePaths.size() > 0) {
                        dirInfo.setFirstImagePath(allImagePaths.get(0));
                    }
                    dirInfo.setCount(allImagePaths.size());
                    dirInfos.add(0, dirInfo);
                    mCursor.close();
                    dirPaths = null;
                    // 扫描完成，辅助的HashSet也就可以释放内存了
                    handler.sendEmptyMessage(0x110);
                }
            }
        }).start();
    }

    /**
     * 给底部的folder添加平移显示和关闭事件
     */
    public final void bindBottomClick() {
        // 添加点击事件
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dirPopup is created only after a scan completes, so taps before that do nothing.
                if (dirPopup == null) {
                    return;
                }
                dirPopup.setAnimationStyle(R.style.anim_popup_dir);
                dirPopup.showAtLocation(bottomLayout,
                        Gravity.BOTTOM, 0, 0);
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
    }

    public final void initDirPopup() {// 初始化文件夹弹出框
        int weigtht = ViewGroup.LayoutParams.MATCH_PARENT;
        // Full width and 70% of the screen height; for example, 1920 px gives 1344 px after
        // truncation.
        int height = (int) (screenHeight * 0.7);
        View view = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.list_dir, null);
        // The popup receives dirInfos, so it is built only after the scan has filled that list.
        dirPopup = new DirPopupWindow(weigtht, height, dirInfos, view);
        // 点击弹出框之外时
        dirPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow()
                        .getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        // Folder picks go to onDirSelected, which also dismisses the popup.
        dirPopup.setOnDirSelectedListener(this);
    }

    /**
     * 初始化View
     */
    public final void initContentViews() {
        titleView = (TitleView) findViewById(R.id.common_image_select_titleview);
        titleView.setTitleText("选择图片");
        titleView.setImageView(R.drawable.common_hook_white);
        titleView.setRightIvListener(backClickListener);
        gridView = (GridView) findViewById(R.id.id_gridView);
        chooseDirText = (TextView) findViewById(R.id.id_choose_dir);
        totalCountText = (TextView) findViewById(R.id.id_total_count);
        bottomLayout = (RelativeLayout) findViewById(R.id.id_bottom_ly);
        okText = (TextView) findViewById(R.id.common_image_select_ok_tv);
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回上一个页面
                Intent intent = new Intent();
                // The result intent carries no extras, so the caller only learns that the page was
                // confirmed.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_image_selected);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;
        // Must exist before loadImagesFromStore, whose worker thread appends to it.
        allImagePaths = new ArrayList<String>();
        initContentViews();
        loadImagesFromStore();
        bindBottomClick();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Code 1 matches the request made during the scan. Only a grant reruns the scan;
                // any other answer closes the page.
                if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImagesFromStore();
                } else {
                    finish();
                }
                break;
        }
    }
}
