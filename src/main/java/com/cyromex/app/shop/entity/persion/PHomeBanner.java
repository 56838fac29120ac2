/*
 * A home-page banner entry holding a jump value, a model, a PC URL and a picture URL as plain
 * Strings, with no checks on set. It implements Serializable.
 */
package com.cyromex.app.shop.entity.persion;

import java.io.Serializable;

public class PHomeBanner implements Serializable {
    private String jump;
    private String model;
    private String pcUrl;
    private String picUrl;

    public String getJump() {
        return jump;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPcUrl() {
        return pcUrl;
    }

    public void setPcUrl(String pcUrl) {
        this.pcUrl = pcUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

}
