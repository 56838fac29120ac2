/*
 * Flight booking screen that uses the fit-policy layout on top of the shared reserve base. Its
 * extra setup hook is empty, and it reports a null user type.
 */
package com.cyromex.app.shop.view.company;

import android.os.Bundle;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.view.company.air.CFlightReserveCommonActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_c_flight_reserve_fit_policy)
public class COldFlightReserveActivity extends CFlightReserveCommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.subInitView();
    }

    /**
     * 额外控制某些事
     */
    private void subInitView() {

    }

    /**
     * Returns null instead of a UserType value.
     */
    @Override
    public UserType getUserType() {
        return null;
    }

}
