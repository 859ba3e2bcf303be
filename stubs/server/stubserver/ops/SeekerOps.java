package stubserver.ops;

import java.util.Map;

import stubserver.Handler;

/** 后端替身·求职者页面：记录、收藏、推荐与账号 */
public class SeekerOps {

    public static void register(Map<String, Handler> ops) {
    }
}
