/*
 * Carries one visa product's fields for display, with getSaleRate formatting the price while the
 * other accessors pass values through unchanged. visaTitleS, visaTypes and hotTypes have getters
 * but no setters here.
 */
package com.cyromex.app.shop.entity.persion.visa;

import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;

import java.util.List;

/**
 * @类名 Visa
 * @define 签证数据,用作前端显示
 */

public class Visa {

    private int id;//签证id
    private String pic;//签证图片
    private String saleRate;//零售价
    private String visaTitleS;//签证国家+签证类型

    private String visaName;//签证名字
    private List<String> visaTypes;//签证入境供选择签证类型
    private List<String> hotTypes;//热门类型

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSaleRate() {
        // A non-empty saleRate is parsed with Double.valueOf and then formatted by
        // NumUtil.formatStr, while a missing value gives an empty string; text that is not a
        // number makes Double.valueOf throw NumberFormatException.
        if (Validator.isNotEmpty(saleRate))
            return NumUtil.formatStr(Double.valueOf(saleRate));

        return "";
    }

    public void setSaleRate(String saleRate) {
        this.saleRate = saleRate;
    }

    public String getVisaName() {
        return visaName;
    }

    public void setVisaName(String visaName) {
        this.visaName = visaName;
    }

    public List<String> getVisaTypes() {
        return visaTypes;
    }

    public List<String> getHotTypes() {
        return hotTypes;
    }

    public String getVisaTitleS() {
        return visaTitleS;
    }
}
