package com.dordator.soxian.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * The date part (yyyy-MM-dd) of a server time: either milliseconds or text that starts with
     * the date ("2024-05-01 10:20:30").
     */
    public static String getyyyymmddDateStr(String time) {
        if (StringUtils.isNumeric(time)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(time)));
        }
        return time.length() > 10 ? time.substring(0, 10) : time;
    }
}
