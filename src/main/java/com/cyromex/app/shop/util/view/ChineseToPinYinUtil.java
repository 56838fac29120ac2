/*
 * Forwards Chinese text to PinyinUtils.getPingYin and returns its result unchanged.
 */
package com.cyromex.app.shop.util.view;

import com.cyromex.app.shop.util.PinyinUtils;

/**
 * 中文转拼音（用于中文姓名生成拼音姓名）
 */
public class ChineseToPinYinUtil {

    /**
     * 全拼小写，如 "张" 得到 "zhang"；非汉字原样保留。
     */
    public static String getPingYin(String text) {
        return PinyinUtils.getPingYin(text);
    }
}
