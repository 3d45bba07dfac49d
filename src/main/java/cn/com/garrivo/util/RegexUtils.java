/*
 * Checks email addresses and mobile numbers against precompiled patterns; null fails, and
 * surrounding blanks are trimmed before matching.
 */
package cn.com.garrivo.util;

import java.util.regex.Pattern;

public class RegexUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * 11位大陆手机号
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * E.g. "13000000000" passes but "12000000000" fails, because the second digit must be 3 to 9.
     */
    public static boolean checkMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }
}
