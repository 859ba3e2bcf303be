package stubserver.ops;

import java.util.Map;

import stubserver.Handler;

/** 后端替身·求职者简历：创建、编辑、预览、审核、刷新与置顶 */
public class ResumeOps {

    public static void register(Map<String, Handler> ops) {
    }
}
