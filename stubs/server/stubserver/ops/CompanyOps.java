package stubserver.ops;

import java.util.Map;

import stubserver.Handler;

/** 后端替身·企业账号页面：企业资料、图片、执照、部门、设置 */
public class CompanyOps {

    public static void register(Map<String, Handler> ops) {
    }
}
