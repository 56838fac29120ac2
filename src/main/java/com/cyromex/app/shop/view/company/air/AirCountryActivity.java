/*
 * Shows a refreshable list of countries and returns the tapped one to the caller. loadData asks
 * UserServiceImpl for the countries, with this activity as the callback. onCallBack passes the
 * list to the refresh helper, and the adapter's item listener sends the chosen Country back under
 * "country" with RESULT_OK.
 */
package com.cyromex.app.shop.view.company.air;

import android.content.Intent;
import android.view.View;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.adapter.company.BAirCountryAdapter;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.MyCommonRefreshActivity;
import com.cyromex.app.shop.entity.air.Country;
import com.cyromex.app.shop.service.impl.UserServiceImpl;

import java.util.List;

public class AirCountryActivity extends MyCommonRefreshActivity<UserServiceImpl>  implements CommonCallback<List<Country>>{
    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        BAirCountryAdapter bAirCountryAdapter = new BAirCountryAdapter();
        bAirCountryAdapter.setOnItemListener(new BAirCountryAdapter.OnItemListener() {
            @Override
            public void onItem(Country country) {
                Intent intent = new Intent();
                intent.putExtra("country",country);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        return bAirCountryAdapter;
    }

    @Override
    protected void loadData() {
        getTbiService().getAirCountry(this);
    }

    @Override
    protected Integer getStartPage() {
        return 1;
    }

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected View getEmptyView() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        // Pull-up loading is turned off; loadData passes no page number to the service.
        xrefreshview.setPullLoadEnable(false);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_air_country;
    }

    @Override
    public void onCallBack(List<Country> bean) {
       // Hands the whole response to the refresh helper in a single call.
       getRefreshViewUtils().setLoadData(bean,true);
    }
}
