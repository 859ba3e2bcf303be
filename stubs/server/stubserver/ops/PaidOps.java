package stubserver.ops;

import java.util.Map;

import stubserver.Handler;

/** 后端替身·付费：会员、置顶、推广、支付记录（替身总是答未支付） */
public class PaidOps {

    public static void register(Map<String, Handler> ops) {
    }
}
