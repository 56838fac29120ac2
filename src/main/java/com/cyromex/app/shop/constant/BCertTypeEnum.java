/*
 * Certificate types, each pairing an integer code with a string resource id; the static methods
 * map a code to either the resource id or the constant.
 */
package com.cyromex.app.shop.constant;

import com.cyromex.app.shop.R;

/**
 * 最底层可用证件类型
 */
public enum BCertTypeEnum {
    WU (-1, R.string.cert_type_hint),
    SFZ (1, R.string.sfz),
    HZ (2, R.string.hz),
    JRZ (3, R.string.jrz),
    CJZ (4, R.string.disability_cert),
    GATXZ (5, R.string.gatxz),
    HXZ (6, R.string.hxz),
    TWTXZ (7, R.string.twtxz),
    TBZ (8, R.string.tbz);

    BCertTypeEnum(int code, int name) {
        this.code = code;
        this.name = name;
    }
    int code;
    int name;

    public int getCode() {
        return code;
    }

    /**
     * Enum constants are single shared instances, so setCode and setName change the value seen
     * everywhere, including later getName(int) and getCertType lookups.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    /**
     * Returns -1 when no constant matches. WU itself has code -1, so getName(-1) returns the
     * cert_type_hint resource id, not -1; getName(4) returns the disability_cert id.
     */
    public static int getName(int certCode){
        for(BCertTypeEnum bcte : values()){
            if(certCode == bcte.code){
                return bcte.name;
            }
        }

        return -1;
    }

    /**
     * Returns null for an unmatched code such as 0 or 9; getCertType(-1) returns WU.
     */
    public static BCertTypeEnum getCertType(int certCode){
        for(BCertTypeEnum bcte : values()){
            if(certCode == bcte.code){
                return bcte;
            }
        }

        return null;
    }


}
