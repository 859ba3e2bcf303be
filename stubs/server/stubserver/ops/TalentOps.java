package stubserver.ops;

import java.util.Map;

import stubserver.Handler;

/** 后端替身·企业找人才：简历库、收到的简历、面试邀请 */
public class TalentOps {

    public static void register(Map<String, Handler> ops) {
    }
}
