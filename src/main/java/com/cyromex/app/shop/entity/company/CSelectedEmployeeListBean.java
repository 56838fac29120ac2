/*
 * Wraps a list of CTraveller objects in a Serializable holder so the list can be serialized as one
 * object.
 */
package com.cyromex.app.shop.entity.company;

import java.io.Serializable;
import java.util.List;

public class CSelectedEmployeeListBean implements Serializable {
    /**
     * Fixed so the serialized form stays readable while the fields are unchanged; serializing
     * fails if any list element is not serializable.
     */
    private static final long serialVersionUID = -5488271393745368199L;
    List<CTraveller> cTravellerList;

    public List<CTraveller> getcNewTravellerList() {
        return cTravellerList;
    }

    public void setcNewTravellerList(List<CTraveller> cTravellerList) {
        this.cTravellerList = cTravellerList;
    }
}
