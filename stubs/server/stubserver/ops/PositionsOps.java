package stubserver.ops;

import java.util.Map;

import stubserver.Handler;

/** 后端替身·企业职位：发布、修改、管理、统计 */
public class PositionsOps {

    public static void register(Map<String, Handler> ops) {
    }
}
