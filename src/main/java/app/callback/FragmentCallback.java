package app.callback;

/**
 * 首页各碎片回调宿主页面（MainTabActivity）
 */
public interface FragmentCallback {

    /**
     * 打开本应用的详情设置页（授予定位权限、打开定位）
     */
    void openAppSettings();

    /**
     * 拒绝授权后去设置页授予定位权限
     */
    default void requestLocationPermission() {
        openAppSettings();
    }

    /**
     * 定位失败时去设置页打开定位
     */
    default void openLocationSettings() {
        openAppSettings();
    }
}
