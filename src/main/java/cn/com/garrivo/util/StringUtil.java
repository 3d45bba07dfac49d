package cn.com.garrivo.util;

import java.math.BigDecimal;

public class StringUtil {

    /**
     * null, "" or only blanks
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * 金额保留两位小数, e.g. "1500" gives "1500.00"; a value that is not a number is returned as is.
     */
    public static String getRmb(String price) {
        if (isEmpty(price)) {
            return "0.00";
        }
        try {
            return new BigDecimal(price.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }
}
