/*
 * Shows the route of the special-fare product passed in the intent and lists its cabins. When the
 * booking action on a cabin is tapped, the screen first calls saleStartCheck with the product id
 * and type. A non-empty reply is shown as an alert and stops there. An empty reply stores the
 * tapped cabin, its stock and its rule on the product and opens AirCreateOrderActivity with that
 * same object.
 */
package com.cyromex.app.shop.view.persion.air;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.persion.SpecialAirCabinAdapter;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.persion.air.Cabin;
import com.cyromex.app.shop.entity.persion.air.SpecialAirInfo;
import com.cyromex.app.shop.entity.persion.request.FlightSaleStartCheckRequest;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.util.IntentUtil;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_special_air_sel_cabin)
public class SpecialAirSelCabinActivity extends BaseCommonActivity<AirServiceImpl> {
    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    /**
     * Parcelable product read from the intent in onCreate; the later cabin choice is written onto
     * it before it is forwarded.
     */
    private SpecialAirInfo specialAirInfo;
    @ViewInject(R.id.tv_startplace)
    TextView tvStartPlace;

    @ViewInject(R.id.tv_arriveplace)
    TextView tvArrivePlace;

    @ViewInject(R.id.rv_air_cabin)
    RecyclerView rvAirCabin;

    @ViewInject(R.id.tv_center_arrow)
    ImageView ivArrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no product was passed, none of the views below are filled and no adapter is set.
        specialAirInfo = (SpecialAirInfo) IntentUtil.get().getParcelableExtra(ctx);
        if (specialAirInfo != null) {
            specialAirInfo.getSegment();
            // Trip type "1" shows the ic_air_roundtrip arrow; any other value, including null,
            // shows ic_air_to.
            if ("1".equals(specialAirInfo.getTripType())) {
                ivArrow.setImageResource(R.mipmap.ic_air_roundtrip);
            } else {
                ivArrow.setImageResource(R.mipmap.ic_air_to);
            }
            ValidatorUtil.setTextVal(tvStartPlace, specialAirInfo.getDepartureCity());
            ValidatorUtil.setTextVal(tvArrivePlace, specialAirInfo.getDestinationCity());
            rvAirCabin.setLayoutManager(new LinearLayoutManager(ctx));
            final SpecialAirCabinAdapter adapter = new SpecialAirCabinAdapter(specialAirInfo, 0);
            rvAirCabin.setAdapter(adapter);
            adapter.setOnAdvanceClickListener(new SpecialAirCabinAdapter.OnAdvanceClickListener() {
                @Override
                public void onClick(final int position) {
                    FlightSaleStartCheckRequest request = new FlightSaleStartCheckRequest();
                    request.setProductId(specialAirInfo.getId());
                    request.setProductType(specialAirInfo.getProductType());
                    getTbiService().saleStartCheck(request, new CommonCallback<String>() {
                        @Override
                        public void onCallBack(String t) {
                            // A non-empty string from the check is a message for the user, and the
                            // order screen is not opened.
                            if (Validator.isNotEmpty(t)) {
                              DialogUtil.showAlert(ctx, t, null);
                            } else {
                                //传入后续需要展示的数据
                                List<Cabin> cabinInfos = specialAirInfo.getCabinInfos();
                                if ("1".equals(specialAirInfo.getTripType())) {
                                    Cabin cabin = cabinInfos.get(position);
                                    specialAirInfo.setCabin(cabin);
                                    // Stock is stored as text, e.g. a stock of 5 becomes "5".
                                    specialAirInfo.setStock(cabin.getStock() + "");
                                    if (null != cabin) {
                                        specialAirInfo.setEiRule(cabin.getCabinEi());
                                    }
                                } else {
                                    Cabin cabin = cabinInfos.get(position);
                                    specialAirInfo.setCabin(cabin);
                                    specialAirInfo.setStock(cabin.getStock() + "");
                                    if (null != cabin) {
                                        specialAirInfo.setEiRule(cabin.getCabinEi());
                                    }
                                }
                                //跳去下单
                                IntentUtil.get().goActivity(ctx, AirCreateOrderActivity.class, specialAirInfo);
                            }
                    }
                    });
                }
            });
        }
    }

    /**
     * Bound to the title bar's back view and behaves like the system back key.
     */
    @Event(R.id.tv_title_qx)
    private void back(View v) {
        onBackPressed();
    }
}
