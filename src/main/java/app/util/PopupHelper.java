package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 弹出窗帮助类：创建“正在加载中”窗体，显示与关闭弹出窗
 */
public class PopupHelper {

    public Context context;
    public PopupWindow loadingPopup;

    public PopupHelper(Context context) {
        this.context = context;
    }

    /**
     * 创建“正在加载中”窗体（整屏半透明遮罩，中间为进度圈与提示文字）
     */
    public PopupWindow createPopup() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.parseColor("#99000000")); // 遮罩压暗到白字看得清

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView textView = new TextView(context);
        textView.setText("正在加载中...");
        textView.setTextColor(Color.WHITE);
        layout.addView(textView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        loadingPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        loadingPopup.setFocusable(false);
        loadingPopup.setOutsideTouchable(false);
        loadingPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return loadingPopup;
    }

    public PopupWindow create() {
        return createPopup();
    }

    public PopupWindow build() {
        return createPopup();
    }

    public PopupWindow init() {
        return createPopup();
    }

    public PopupWindow createLoadingPopup() {
        return createPopup();
    }

    public PopupWindow createLoadingWindow() {
        return createPopup();
    }

    public PopupWindow createWaitPopup() {
        return createPopup();
    }

    /**
     * 在目标视图所在窗口居中显示弹出窗
     */
    public void showPopup(PopupWindow popup, View anchor) {
        if (popup != null && !popup.isShowing()) {
            popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    public void show(PopupWindow popup, View anchor) {
        showPopup(popup, anchor);
    }

    public void showAt(PopupWindow popup, View anchor) {
        showPopup(popup, anchor);
    }

    public void showLoading(PopupWindow popup, View anchor) {
        showPopup(popup, anchor);
    }

    /**
     * 关闭弹出窗
     */
    public void dismissPopup(PopupWindow popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public void dismiss(PopupWindow popup) {
        dismissPopup(popup);
    }

    public void dismissLoading(PopupWindow popup) {
        dismissPopup(popup);
    }

    public void hideLoading(PopupWindow popup) {
        dismissPopup(popup);
    }

    public void hide(PopupWindow popup) {
        dismissPopup(popup);
    }
}
