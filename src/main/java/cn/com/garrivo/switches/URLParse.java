package cn.com.garrivo.switches;

/**
 * Where the shop server is. BASE_URL is the one setting: UrlPath appends "route=mapi/..." to
 * getUrlPath(), the login callbacks replace "index.php?" by "callback/...php", and the avatar
 * upload goes to BASE_URL + "upload".
 */
public class URLParse {

    /**
     * The stand-in shop server on this machine (stubs/shop listens on this port by default).
     */
    public static String BASE_URL = "http://127.0.0.1:8765/";

    /**
     * e.g. "http://127.0.0.1:8765/index.php?"
     */
    public static String getUrlPath() {
        return BASE_URL + "index.php?";
    }
}
