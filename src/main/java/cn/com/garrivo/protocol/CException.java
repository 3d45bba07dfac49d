package cn.com.garrivo.protocol;

/**
 * An error code with the text the user sees for it: 10002 = the reply could not be read, 10003 =
 * no connection; other codes are HTTP status codes.
 */
public class CException extends Exception {

    static final int CODE_PARSE = 10002;
    static final int CODE_NETWORK = 10003;

    private final int code;

    public CException(int code) {
        super(messageOf(code));
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    private static String messageOf(int code) {
        switch (code) {
            case CODE_PARSE:
                return "数据解析失败";
            case CODE_NETWORK:
                return "网络连接失败，请检查网络";
            case 404:
                return "请求的地址不存在(404)";
            default:
                if (code >= 500 && code < 600) {
                    return "服务器繁忙，请稍后再试(" + code + ")";
                }
                return "请求失败(" + code + ")";
        }
    }
}
