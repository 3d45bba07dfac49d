package cn.com.garrivo.switches;

/**
 * 编译期开关
 */
public class Switch {

    /**
     * Logs every request and reply (Request, XLog).
     */
    public static final boolean LOG_DEBUG = true;
}
