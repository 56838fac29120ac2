package com.cyromex.app.shop.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页配置（缓存在 "homeInfo"）：企业 logo 与首页轮播图。
 */
public class Calcprice implements Serializable {

    /** 企业 logo 地址 */
    private String iconUrl;
    /** 首页轮播图 */
    private List<Pics> pics_1;

    public String getIconUrl() {
        return iconUrl;
    }

    public List<Pics> getPics_1() {
        return pics_1;
    }

    /**
     * The image URLs of the given banners, in order; null banners and a null list give nothing.
     */
    public List<String> convertPicsList(List<Pics> pics) {
        List<String> urls = new ArrayList<>();
        if (pics != null) {
            for (Pics pic : pics) {
                if (pic != null) {
                    urls.add(pic.getPicUrl());
                }
            }
        }
        return urls;
    }

    /**
     * 轮播图。remark1 is the link type (CalcpriceEnum.TypeEnum); for a hotel link remark2 is
     * "cityName_cityId_keyword" and remark3 "arrival_departure"; advUrl is the advert page.
     */
    public static class Pics implements Serializable {
        /** 图片地址 */
        private String picUrl;
        private String advUrl;
        private String remark1;
        private String remark2;
        private String remark3;

        public String getPicUrl() {
            return picUrl;
        }

        public String getAdvUrl() {
            return advUrl;
        }

        public String getRemark1() {
            return remark1;
        }

        public String getRemark2() {
            return remark2;
        }

        public String getRemark3() {
            return remark3;
        }
    }
}
