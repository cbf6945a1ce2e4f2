/*
 * Static helpers that turn raw values into display text: a number trimmed to at most one decimal
 * place, and education and job-seeking status codes mapped to fixed labels. Both code mappers
 * return an empty string for null and pass any unknown code through unchanged. getVersion only
 * delegates to StringUtils.
 */
package com.dordator.soxian.common.utils;

import android.content.Context;

import java.text.DecimalFormat;

public class ValUtil {

    /**
     * 8.0 → "8", 8.5 → "8.5".
     */
    public static String decimalFormat(double value) {
        // DecimalFormat rounds half-even by default, so 8.25 gives "8.2". The separator follows
        // the default locale. A new formatter is built on each call because DecimalFormat
        // instances are not thread-safe.
        return new DecimalFormat("0.#").format(value);
    }

    //学历编码转文字，未知编码原样返回
    public static String getEducationStr(String code) {
        // A switch on a null String throws NullPointerException, so null is turned into "" here
        // first.
        if (code == null) return "";
        switch (code) {
            case "0":
                return "学历不限";
            case "1":
                return "初中及以下";
            case "2":
                return "高中/中专";
            case "3":
                return "大专";
            case "4":
                return "本科";
            case "5":
                return "硕士";
            case "6":
                return "博士";
            default:
                return code;
        }
    }

    //求职状态编码转文字，未知编码原样返回
    public static String getStatus(String code) {
        if (code == null) return "";
        switch (code) {
            case "0":
                return "离职-随时到岗";
            case "1":
                return "在职-月内到岗";
            case "2":
                return "在职-考虑机会";
            case "3":
                return "在职-暂不考虑";
            default:
                return code;
        }
    }

    public static String getVersion(Context context) {
        return StringUtils.getVersion(context);
    }
}
