/*
 * Holds a points value as a String, readable but never set here.
 */
package com.cyromex.app.shop.entity.persion.response;

public class IntegralPersonalResponse {
    String points;

    public String getPoints() {
        return points;
    }
}
