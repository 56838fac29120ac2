/*
 * Company-user flight reservation screen with the fit-policy layout, reusing
 * CFlightReserveCommonActivity's behaviour while reporting UserType.COM as its user type.
 */
package com.cyromex.app.shop.view.company;

import android.os.Bundle;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.view.company.air.CFlightReserveCommonActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_c_flight_reserve_fit_policy)
public class CFlightReserveFitPolicyActivity extends CFlightReserveCommonActivity {

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subInitView();
    }

    private void subInitView(){
    }

}
