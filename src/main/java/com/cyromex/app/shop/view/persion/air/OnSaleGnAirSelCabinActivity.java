/*
 * Lets the user pick a cabin for one leg of a discounted domestic flight product and then either
 * moves on to the next leg or starts ordering. onCreate reads the selection bean and the product
 * info from the launching intent, sets the route header and lists the cabins of the fare stored
 * for the current leg. A cabin click records the cabin under that leg's key in the bean. It then
 * either reopens the flight list for leg "1" or runs a server-side sale check before opening order
 * creation with the filled bean.
 */
package com.cyromex.app.shop.view.persion.air;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.persion.OnSaleAndGeneralAirCabinAdapter;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.air.CAirfare;
import com.cyromex.app.shop.entity.air.CCabin;
import com.cyromex.app.shop.entity.persion.air.BaseAirProductInfo;
import com.cyromex.app.shop.entity.persion.air.HaveSelAirBean;
import com.cyromex.app.shop.entity.persion.request.FlightSaleStartCheckRequest;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.util.IntentUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 国内特价机票 选择舱位
 */
@ContentView(R.layout.activity_on_sale_and_genera_air_sel_cabin)
public class OnSaleGnAirSelCabinActivity extends BaseCommonActivity<AirServiceImpl> {


    @ViewInject(R.id.rv_air_cabin)
    RecyclerView rvAirCabin;

    @ViewInject(R.id.airplane_query_list_top_title_left_startplace)
    TextView tv_startplace;

    @ViewInject(R.id.airplane_query_list_top_title_right_arriveplace)
    TextView tv_arriveplace;

    private HaveSelAirBean haveSelAirBean;
    private BaseAirProductInfo baseAirProductInfo;

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The selection bean carries the choices made so far from screen to screen, and the
        // product info's getCurTripType says which leg is being chosen now.
        haveSelAirBean = (HaveSelAirBean) IntentUtil.get().getSerializableExtra(ctx);
        baseAirProductInfo = (BaseAirProductInfo) IntentUtil.get().getParcelableExtra(ctx);
        if (haveSelAirBean != null) {
            // When the current leg is "1", the header is reversed so it reads from the product's
            // destination back to its departure; any other value shows departure to destination.
            if ("1".equals(baseAirProductInfo.getCurTripType())) {
                ValidatorUtil.setTextVal(tv_startplace, baseAirProductInfo.getDestination());
                ValidatorUtil.setTextVal(tv_arriveplace, baseAirProductInfo.getDeparture());
            } else {
                ValidatorUtil.setTextVal(tv_startplace, baseAirProductInfo.getDeparture());
                ValidatorUtil.setTextVal(tv_arriveplace, baseAirProductInfo.getDestination());
            }
            rvAirCabin.setLayoutManager(new LinearLayoutManager(ctx));

            // Fares are stored per leg under the same current-leg string, so leg "0" shows the
            // fare kept under "0"; when there are no fares, no adapter is set and the list stays
            // empty.
            if (!haveSelAirBean.getcAirfares().isEmpty()) {
                final CAirfare cAirfare = haveSelAirBean.getcAirfares().get(baseAirProductInfo.getCurTripType());
                initData(cAirfare);
            }
        }


    }

    private void initData(final CAirfare cAirfare) {
        final OnSaleAndGeneralAirCabinAdapter adapter = new OnSaleAndGeneralAirCabinAdapter(cAirfare, 0);
        rvAirCabin.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnSaleAndGeneralAirCabinAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked position indexes the same fare's cabin list the adapter was built
                // from, so both must keep the same order.
                CCabin cCabin = cAirfare.getCabins().get(position);
                // The map is created on the first pick only, so a cabin chosen for an earlier leg
                // stays next to the one chosen now.
                if (haveSelAirBean.getCabins() == null) {
                    Map<String, CCabin> cCabinMap = new HashMap<String, CCabin>();
                    haveSelAirBean.setCabins(cCabinMap);
                }
                //将CABIN放到Map中，不然无法确定是去还是返是哪个
                haveSelAirBean.getCabins().put(baseAirProductInfo.getCurTripType(), cCabin);
                // Example: trip type "1" with current leg "0" stores the cabin under "0", sets the
                // next leg to "1" and reopens the flight list. The later pick on leg "1" stores
                // under "1" and falls through to the sale check.
                if (baseAirProductInfo != null && "1".equals(baseAirProductInfo.getTripType()) && "0".equals(baseAirProductInfo.getCurTripType())) {
                    baseAirProductInfo.setNextTripType("1");
                    IntentUtil.get().goActivity(ctx, OnSaleGnAirActivity.class, baseAirProductInfo, haveSelAirBean);

                } else {
                    FlightSaleStartCheckRequest flightSaleStartCheckRequest = new FlightSaleStartCheckRequest();
                    flightSaleStartCheckRequest.setProductId("" + baseAirProductInfo.getId());
                    flightSaleStartCheckRequest.setProductType(baseAirProductInfo.getProductType());
                    // The check answers through a callback: a non-empty message blocks ordering
                    // and is shown as an alert, and an empty one lets the order go ahead.
                    getTbiService().saleStartCheck(flightSaleStartCheckRequest, new CommonCallback<String>() {
                        @Override
                        public void onCallBack(String checkMessage) {
                            if (Validator.isNotEmpty(checkMessage)) {
                                DialogUtil.showAlert(ctx, checkMessage, null);
                            } else {
                                LogMe.e(haveSelAirBean);
                                // Product id, product type, flight type and trip type are copied
                                // onto the bean so the order screen gets everything from that one
                                // object.
                                haveSelAirBean.setProductNo(baseAirProductInfo.getId() + "");
                                haveSelAirBean.setProductType(baseAirProductInfo.getProductType());
                                haveSelAirBean.setFlightType(baseAirProductInfo.getFlightType());
                                haveSelAirBean.setTripType(baseAirProductInfo.getTripType());
                                IntentUtil.get().goActivity(ctx, AirCreateOrderActivity.class, haveSelAirBean);

                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Bound to the action bar's back view through xUtils event injection, and behaves the same as
     * the system back key.
     */
    @Event(R.id.action_bar_back)
    private void back(View view) {
        onBackPressed();
    }

}
