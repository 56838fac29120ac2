package com.cyromex.app.shop.util;

/**
 * 经纬度转城市（逆地理编码）。与 {@link com.cyromex.app.lib.util.map.RegeocodeTask} 是同一件事，
 * 这里只是酒店地图页使用的名字：search(纬度, 经度) 之后由 setOnLocationGetListener 收到所在城市。
 */
public class RegeocodeTask extends com.cyromex.app.lib.util.map.RegeocodeTask {

    public RegeocodeTask() {
        super();
    }
}
