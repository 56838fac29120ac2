/*
 * Turns the letters "M" and "F" into the numbers 1 and 2 through the static getValue.
 */
package com.cyromex.app.shop.constant;

import com.cyromex.app.lib.util.Validator;

/**
 *
 * 性别
 *
 * @see #getValue
 */
public enum SexEnum {
    MALE("M",1), FEMALE("F",2);

    private String name;
    private int value;

    private SexEnum(String name,int value){
        this.name = name;
        this.value = value;
    }

    /**
     * Case-sensitive match; null, empty, lowercase or unknown keys fall back to 1, the MALE
     * number, so a miss looks the same as "M".
     */
    public static Integer getValue(String key) {
        if (Validator.isNotEmpty(key)) {
            for(SexEnum e : SexEnum.values()){
                if(key.equals(e.name)){
                    return e.value;
                }
            }
        }
        return 1;
    }

}
