/*
 * Company flight booking screen built on the shared reserve activity. It supplies the
 * not-fit-policy layout and reports the COM user type, and once the base setup in super.onCreate
 * has run it adds two passenger entries.
 */
package com.cyromex.app.shop.view.company;

import android.os.Bundle;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.view.company.air.CFlightReserveCommonActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_c_flight_reserve_not_fit_policy)
public class CFlightReserveNotFitPolicyActivity extends CFlightReserveCommonActivity {

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.subInitView();
    }

    /**
     * 额外控制某些事情
     */
    private void subInitView() {
        // Called twice in a row, so the screen opens with two passenger entries rather than one.
        this.addAirplanePassage();
        this.addAirplanePassage();
    }

}
