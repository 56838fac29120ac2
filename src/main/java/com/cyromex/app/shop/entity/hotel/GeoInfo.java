package com.cyromex.app.shop.entity.hotel;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 地理位置筛选项（行政区、商圈、地铁站、品牌、星级等）。
 * id is the grade or type id of the item, code its key, type the search type of a suggestion.
 */
public class GeoInfo extends BaseBean {

    private int id;
    private String code;
    private String cnName;
    /** 所属分类名称 */
    private String subTypeName;
    /** 搜索类型，如 4 行政区，5 商圈，9999 地铁站 */
    private int type;
    private String latitude;
    private String longitude;
    /** 是否选中 */
    private boolean check;
    /** 选中的位置，-1 未选中 */
    private int selPosition;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getSubTypeName() {
        return subTypeName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
    }

    /**
     * The code as a canonical (interned) string, so codes with equal text are the same object and
     * can be compared with ==; null stays null.
     */
    public String getCode() {
        return code == null ? null : code.intern();
    }

    /**
     * A numeric code, such as a brand id, stored as text.
     */
    public void setCode(int code) {
        this.code = String.valueOf(code);
    }
}
