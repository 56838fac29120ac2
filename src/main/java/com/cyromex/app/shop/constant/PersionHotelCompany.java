/*
 * Lists hotel company entries, each with a name equal to its code and a Chinese label in cnname,
 * which has no getter. The setters rewrite these shared constants for the whole process.
 */
package com.cyromex.app.shop.constant;

public enum  PersionHotelCompany {

    DT("TBTJ","TBTJ","定投"),
    XY("FTMSPERSONAL","FTMSPERSONAL","协议"),
    TBI("TBI","TBI","协议");

    private String code;
    private String name;
    private String cnname;

    PersionHotelCompany(String code, String name, String cnname) {
        this.code = code;
        this.name = name;
        this.cnname = cnname;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
