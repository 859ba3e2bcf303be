package com.quanolin.zpy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.AppSession;
import stubserver.BackendServer;
import stubserver.Store;

/**
 * Robolectric 测试的底座：在本类的测试之前于本机空闲端口起后端替身（stubs/server），
 * 每个测试前把替身的数据复原、让 AppSession.baseUrl 指向它、清掉登录会话。
 * App 的请求在 new Thread(...) 里发、结果经 Handler 回到主线程，用 {@link #waitUntil} 等它们。
 * <pre>
 * public class MyScreenTest extends BackendTestBase {
 *     &#64;Test public void showsList() {
 *         MyActivity a = Robolectric.buildActivity(MyActivity.class).setup().get();
 *         waitUntil(() -&gt; listView.getCount() &gt; 0);
 *         assertEquals(..., store().find(Store.POSITIONS, "1") ...);
 *     }
 * }
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

    /** 等待的默认时长（毫秒） */
    public static final long TIMEOUT_MS = 10000;

    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = new BackendServer();
        server.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        if (server != null) server.stop();
        server = null;
    }

    @Before
    public void resetBackend() {
        server.store().reset();
        AppSession.baseUrl = server.url();
        app.base.HttpUtils.mapApiUrl = server.url();
        app.base.HttpUtils.wxApiUrl = server.url();
        AppSession.currentUser = null;
        AppSession.userType = 0;
        AppSession.userId = null;
        AppSession.userInfo = null;
        app.core.ApiPaths.signKey = "YOUR_SIGN_KEY"; // 全国站；启动时读到的已存站点会留在这里
        AppSession.currentLocation = null; // 附近页见它不为空就先按没有位置载入一次，那次的空结果会和定位后的载入赛跑
        // PictureSelector ignores an open within 800 ms of its last one, and that static time outlives each test's fake clock
        try {
            java.lang.reflect.Field last = com.luck.picture.lib.tools.DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** 每个测试之后等 App 的工作线程做完，免得留到下一个测试 */
    @After
    public void finishWorkers() throws InterruptedException {
        waitForWorkers();
    }

    /** 等 App 的工作线程（new Thread，名为 Thread-N）做完、它们发回主线程的消息也处理完 */
    public static void waitForWorkers() throws InterruptedException {
        for (int k = 0; k < 250; k++) {
            boolean busy = workersBusy();
            idleMainLooper(); // 先看线程、再处理消息：已做完的线程发回的消息都在这次处理
            if (!busy) return;
            Thread.sleep(20);
        }
    }

    /** App 的工作线程（new Thread，名为 Thread-N）是否还有在做的；不处理主线程消息 */
    public static boolean workersBusy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.isAlive() && t.getName().startsWith("Thread-")) return true;
        return false;
    }

    /** 替身的数据 */
    protected static Store store() {
        return server.store();
    }

    /** 替身的地址，如 "http://127.0.0.1:45678" */
    protected static String serverUrl() {
        return server.url();
    }

    /** 让主线程的 Looper 把已到的消息都处理掉 */
    public static void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 反复处理主线程消息、稍睡，直到条件成立；超时（默认 10 秒）则失败 */
    public static void waitUntil(BooleanSupplier condition) {
        waitUntil(condition, TIMEOUT_MS);
    }

    public static void waitUntil(BooleanSupplier condition, long timeoutMs) {
        // 按次数计时：Robolectric 把 System.currentTimeMillis() 换成了它的假时钟
        long rounds = Math.max(1, timeoutMs / 20);
        for (long k = 0; ; k++) {
            idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (k >= rounds) throw new AssertionError("等了 " + timeoutMs + " 毫秒，条件仍未成立");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError("等待被打断");
            }
        }
    }

    /** 等到 supplier 给出非 null 的值并返回它 */
    public static <T> T waitFor(Supplier<T> supplier) {
        Object[] box = new Object[1];
        waitUntil(() -> (box[0] = supplier.get()) != null);
        @SuppressWarnings("unchecked")
        T t = (T) box[0];
        return t;
    }
}
