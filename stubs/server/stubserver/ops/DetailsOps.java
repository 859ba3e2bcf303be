package stubserver.ops;

import java.util.Map;

import stubserver.Handler;

/** 后端替身·详情、聊天与视频面试：职位、企业、简历页 */
public class DetailsOps {

    public static void register(Map<String, Handler> ops) {
    }
}
