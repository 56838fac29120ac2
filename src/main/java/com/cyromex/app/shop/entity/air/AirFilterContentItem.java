/*
 * One selectable filter option: check state, multi-select flag, name or content text, value,
 * optional area, a list of next strings and an indent flag. The constructors cover different
 * shapes: a name only; a name with value and next list; or content with value and an optional
 * area. equals and hashCode use only content and value, so two items with the same text and value
 * match in lists and hash sets whatever their check state. clone is a field copy, so the next list
 * is shared between copies.
 */
package com.cyromex.app.shop.entity.air;

import com.cyromex.app.lib.util.Validator;

import java.util.List;

public class AirFilterContentItem  implements Cloneable{

    /**是否选中*/
    private boolean isCheck = false;
    /**名字*/
    private String name;
    /**值*/
    private String value;
    /**下一项*/
    private List<String> next;
    /**是否多选*/
    private boolean isMultiCheck;
    /**内容*/
    private String content;
    /**区域信息*/
    private String area;
    /**是否需要缩进*/
    private boolean isIndent;

    public AirFilterContentItem(String name) {
        this.name = name;
    }

    public AirFilterContentItem(boolean isCheck, String name, String value, List<String> next) {
        this.isCheck = isCheck;
        this.name = name;
        this.value = value;
        this.next = next;
    }

    /**
     * Leaves name, next and area null.
     */
    public AirFilterContentItem(boolean isCheck, boolean isMultiCheck, String content, String value) {
        this.isCheck = isCheck;
        this.isMultiCheck = isMultiCheck;
        this.value = value;
        this.content = content;
    }

    public AirFilterContentItem(boolean isCheck, boolean isMultiCheck, String content, String value, String area) {
        this.isCheck = isCheck;
        this.isMultiCheck = isMultiCheck;
        this.value = value;
        this.content = content;
        this.area = area;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getNext() {
        return next;
    }

    public void setNext(List<String> next) {
        this.next = next;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isMultiCheck() {
        return isMultiCheck;
    }

    public void setMultiCheck(boolean multiCheck) {
        isMultiCheck = multiCheck;
    }

    public String getArea() {
        return area;
    }

    public boolean isIndent() {
        return isIndent;
    }

    /**
     * Returns this so it can be chained onto a constructor, for example new
     * AirFilterContentItem(false, false, "A", "1").setIndent(true).
     */
    public AirFilterContentItem setIndent(boolean indent) {
        isIndent = indent;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        // An item whose content or value is null or empty equals only itself, so items made with
        // the name-only constructor compare by identity.
        if(Validator.isEmpty(content)||Validator.isEmpty(value)){
            return false;
        }
        AirFilterContentItem airFilterContentItem1 = (AirFilterContentItem)obj;

        if(!content.equals(airFilterContentItem1.content)){
            return false;
        }
        if(!value.equals(airFilterContentItem1.value)){
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines content and value as 31 * hash(content) + hash(value), with null counting as 0,
        // so items that equals treats as equal always get the same hash.
        int result = content == null ? 0 : content.hashCode();
        result = 31 * result + (value == null ? 0 : value.hashCode());
        return result;
    }

    @Override
    public Object clone(){
        AirFilterContentItem airFilterContentItem = null;
        try {
            // The class implements Cloneable, so this does not throw; the result copies isCheck,
            // so later check changes on either object stay separate.
            airFilterContentItem = (AirFilterContentItem)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return airFilterContentItem;
    }
}
