/*
 * Formats a date as yyyy-MM-dd through the xutils DateUtil helper.
 */
package cn.com.garrivo.util;

import java.util.Date;

public class DateUtil {

    /**
     * 格式化为 yyyy-MM-dd
     */
    public static String getCurrentTime(Date date) {
        return cn.com.garrivo.xutils.DateUtil.dateToString(date, "yyyy-MM-dd");
    }
}
