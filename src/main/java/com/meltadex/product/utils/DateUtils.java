package com.meltadex.product.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {

    private DateUtils() {
    }

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     *
     * @return
     */
    public static String currDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * Formats a time given as milliseconds text, e.g. ("1500000000000", "yyyy-MM-dd").
     *
     * @param millis
     * @param pattern
     * @return
     * @throws ParseException when millis is not a number
     */
    public static String dateFormat(String millis, String pattern) throws ParseException {
        long time;
        try {
            time = Long.parseLong(millis);
        } catch (NumberFormatException e) {
            throw new ParseException(millis, 0);
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
