/*
 * Six date-picker contexts, each with a lower-case value string returned by getValue.
 */
package com.cyromex.app.shop.constant;

public enum  DatePickerEnum {

    Air("air"),Hotel("hotel"),Travel("travel"),Train("train"),Car("car"), VISA("visa");

    private String value;

    DatePickerEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
