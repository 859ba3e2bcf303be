package stubserver;

/** 操作失败：服务器以 success=N 作答，msg 为此提示（App 会显示它）。 */
public class Fail extends RuntimeException {
    public Fail(String msg) {
        super(msg);
    }
}
