/*
 * Deserializes a JSON list of AirPartOrder from the "airPart" extra and lists it with
 * AirOrderPartSuccessAdapter. The tv_return_home button hands control to the application.
 */
package com.cyromex.app.shop.view.company.air;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.company.AirOrderPartSuccessAdapter;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.MyActivity;
import com.cyromex.app.shop.entity.air.AirPartOrder;

import java.util.List;

public class AirOrderPartSuccessActivity extends MyActivity {
    @BindView(R.id.rv_air_info)
    RecyclerView rvAirInfo;


    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    public void initData() {
        String airPart = getIntent().getStringExtra("airPart");
        // The TypeToken keeps the List<AirPartOrder> element type, which Gson cannot recover from
        // List.class alone, so each entry is built as an AirPartOrder.
        List<AirPartOrder> o = new Gson().fromJson(airPart, new TypeToken<List<AirPartOrder>>() {
        }.getType());
        rvAirInfo.setLayoutManager(new LinearLayoutManager(ctx));
        rvAirInfo.setAdapter(new AirOrderPartSuccessAdapter(o,R.layout.item_air_part_success));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_air_order_part_success;
    }

    @OnClick(R.id.tv_return_home)
    public void onViewClicked() {
        // Delegates to the application's clearActivityByMain instead of only finishing this
        // screen.
        getTbiApplication().clearActivityByMain();
    }
}
