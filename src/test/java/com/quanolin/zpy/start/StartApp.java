package com.quanolin.zpy.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import stubserver.BackendServer;

/**
 * README 的启动命令：起后端替身（stubs/server），在 Robolectric 里启动 MainTabActivity 并指向替身，
 * 打印第一屏显示的内容（见 {@link FirstScreen}）。
 * <pre>
 * mvn -q test-compile org.codehaus.mojo:exec-maven-plugin:3.5.0:java -Dexec.classpathScope=test \
 *     -Dexec.mainClass=com.quanolin.zpy.start.StartApp [-Dexec.args=端口]
 * </pre>
 */
public class StartApp {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer server = new BackendServer();
        server.start(port);
        System.out.println("[start] 后端替身：" + server.url());
        System.setProperty(FirstScreen.SERVER_PROPERTY, server.url());
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(FirstScreen.class);
        for (Failure f : result.getFailures()) {
            System.out.println("[start] 失败：" + f.getMessage());
            System.out.println(f.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
