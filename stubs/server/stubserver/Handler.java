package stubserver;

/**
 * 一个操作（nid）的处理：读表单、在 Store 上做事、返回内容。
 * 返回值：Reply 原样作答；null 作答空内容；String 原样放进 content；
 * 其他对象（JsonElement、List、Map……）用 gson 转成 JSON 文本放进 content。
 * 失败时抛出 Fail("提示文字")，服务器作答 {"success":"N","msg":"提示文字"}。
 */
@FunctionalInterface
public interface Handler {
    Object handle(Req r) throws Exception;
}
