package com.cyromex.app.lib.util;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 用逗号把 add 接到 str 后面；add 为空时原样返回 str，str 为空时直接返回 add
     */
    public static String addDivision(String str, String add) {
        if (Validator.isEmpty(add)) {
            return str == null ? "" : str;
        }
        if (Validator.isEmpty(str)) {
            return add;
        }
        return str + "," + add;
    }
}
