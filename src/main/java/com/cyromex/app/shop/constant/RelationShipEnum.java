package com.cyromex.app.shop.constant;

/**
 * 旅客与本人的关系。Codes are single digits: the traveller list joins the codes already used into one
 * string and looks a code up with indexOf.
 */
public enum RelationShipEnum {

    BEN(1, "本人"),
    PARTNER(2, "配偶"),
    CHILDREN(3, "子女"),
    FATHER(4, "父亲"),
    MOTHER(5, "母亲"),
    YF(6, "岳父"),
    YM(7, "岳母"),
    OTHER(8, "其他");

    private int code;
    private String name;

    RelationShipEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Name of the relation with this code; a null or unknown code gives "".
     */
    public static String getName(Integer code) {
        if (code != null) {
            for (RelationShipEnum e : values()) {
                if (e.getCode() == code.intValue()) {
                    return e.getName();
                }
            }
        }
        return "";
    }
}
