/*
 * Wraps a list of CTraveller objects and extends BaseBean. The constructor and setter store the
 * list reference they receive, so later changes to that list show through this object.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;

import java.util.List;

@SuppressWarnings("DefaultFileTemplate")
public class ChoiceEmployee extends BaseBean {
    private List<CTraveller> cNewTravellers;

    public ChoiceEmployee(List<CTraveller> cNewTravellers) {
        this.cNewTravellers = cNewTravellers;
    }

    public List<CTraveller> getcNewTravellers() {
        return cNewTravellers;
    }

    public void setcNewTravellers(List<CTraveller> cNewTravellers) {
        this.cNewTravellers = cNewTravellers;
    }
}
