/*
 * Describes one custom order field: its id, name, int type code, whether it is required, a default
 * value and, for choice fields, the option list. resultId and selectValue carry the user's answer.
 * name, type and require have getters only, so they hold only what was filled from outside these
 * accessors.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;
import com.cyromex.app.shop.entity.KeyValueCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单自定义字段。type is a CustomFieldTypeEnum code; keyValueChecks are the options of a select field.
 */
public class COrderCustomField extends BaseBean {

    private String id;
    private String name;
    /**
     * Primitive int, so it reads 0 when never filled.
     */
    private int type;
    /**
     * Primitive boolean, so it reads false when never filled.
     */
    private boolean require;
    private String defaultValue;
    /** 结果 id */
    private String resultId;
    /** 已选（或已填）的值 */
    private List<String> selectValue;
    private List<KeyValueCheck> keyValueChecks;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isRequire() {
        return require;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getResultId() {
        return resultId;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public List<String> getSelectValue() {
        return selectValue;
    }

    public void setSelectValue(List<String> selectValue) {
        this.selectValue = selectValue;
    }

    public void setKeyValueChecks(List<KeyValueCheck> keyValueChecks) {
        this.keyValueChecks = keyValueChecks;
    }

    /**
     * The field's own option list (never null), so options added to it are kept.
     */
    public List<KeyValueCheck> getKeyValueChecks() {
        // When no options were set, a new list is created and stored. A later call therefore
        // returns the same object, and options added to it stay on this field.
        if (keyValueChecks == null) {
            keyValueChecks = new ArrayList<>();
        }
        return keyValueChecks;
    }
}
