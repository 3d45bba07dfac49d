package cn.com.garrivo.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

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

    /**
     * The original price struck through, the separator, then the special price in red: price "100",
     * special "80" and separator "\n" give "¥ 100\n¥ 80", struck over 0..5, red from 6.
     */
    public static SpannableString getSpecialPrice(String price, String special, String separator) {
        String original = "¥ " + price;
        SpannableString msp = new SpannableString(original + separator + "¥ " + special);
        msp.setSpan(new StrikethroughSpan(), 0, original.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.RED), original.length() + separator.length(), msp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return msp;
    }
}
