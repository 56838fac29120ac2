/*
 * Shows the cabins of an on-sale flight fare the user has already picked and turns a cabin tap
 * into the next booking step. onCreate reads the selection holder and product info from the intent
 * and queries the cabins with the chosen fare's cache id and the flight cache id. It then hands
 * the stored fares to initData, which builds the list and its click handler. A tap records the
 * cabin under the current trip type. An outbound tap on a round trip returns to the flight list
 * for the return leg; any other tap runs a sale-start check before order creation.
 */
package com.cyromex.app.shop.view.persion.air;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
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
import com.cyromex.app.shop.entity.persion.request.InterFlightAllCabinsRequest;
import com.cyromex.app.shop.entity.persion.response.OnSaleAirProductListResponse;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.util.IntentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_on_sale_and_genera_air_sel_cabin)
public class OnSaleGjAirSelCabinActivity extends BaseCommonActivity<AirServiceImpl> {


    @ViewInject(R.id.rv_air_cabin)
    RecyclerView rvAirCabin;
    @ViewInject(R.id.airplane_query_list_top_title_right_arriveplace)
    TextView tv_arriveplace;
    @ViewInject(R.id.airplane_query_list_top_title_left_startplace)
    TextView tv_startplace;
    @ViewInject(R.id.airplane_query_list_top_title_center_arrow)
    ImageView centerArrow;
    /**
     * Selection built up across screens: fares and cabins are keyed by trip type, "0" outbound and
     * "1" return, as the lookups below use them.
     */
    private HaveSelAirBean haveSelAirBean;
    private BaseAirProductInfo baseAirProductInfo;
    /**
     * Cache id sent with the cabin query; it comes from the return fare when one is stored, else
     * from the outbound one.
     */
    private String airFareCacheId;
    /**
     * Values of the stored fare map in map iteration order; the cabin response is written into its
     * first and last entries.
     */
    private ArrayList<CAirfare> cAirfareList;
    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        haveSelAirBean = (HaveSelAirBean) IntentUtil.get().getSerializableExtra(ctx);
        baseAirProductInfo = IntentUtil.get().getParcelableExtra(ctx);

        // Everything below, including the cabin query, runs only when a selection holder came with
        // the intent; without one the list stays empty.
        if(haveSelAirBean!=null){
            ValidatorUtil.setTextVal(tv_startplace, baseAirProductInfo.getDeparture());
            ValidatorUtil.setTextVal(tv_arriveplace, baseAirProductInfo.getDestination());
            // Trip type "1" marks a round trip, shown with the round-trip arrow.
            if("1".equals(baseAirProductInfo.getTripType())){
                centerArrow.setImageResource(R.mipmap.ic_air_roundtrip);
            }
            rvAirCabin.setLayoutManager(new LinearLayoutManager(ctx));
            if (!haveSelAirBean.getcAirfares().isEmpty()) {
                // Key "1" is looked up first, so on the return leg the query uses the return
                // fare's cache id; with only an outbound fare, key "0" supplies it.
                if (haveSelAirBean.getcAirfares().get("1") != null) {
                    airFareCacheId = haveSelAirBean.getcAirfares().get("1").getCacheId();
                } else {
                    airFareCacheId = haveSelAirBean.getcAirfares().get("0").getCacheId();
                }
                cAirfareList =new ArrayList<CAirfare>();
                for (Map.Entry<String, CAirfare> entry : haveSelAirBean.getcAirfares().entrySet()) {
                    cAirfareList.add(entry.getValue());
                }
            }

            InterFlightAllCabinsRequest request = new InterFlightAllCabinsRequest();
            request.setProductId(baseAirProductInfo.getId()+"");
            request.setAirFareCacheId(airFareCacheId);
            request.setFlightCacheId(haveSelAirBean.getCacheId());
            // The cabin list is shown only once this callback delivers a non-empty fare list.
            getTbiService().getOnSaleGjCabin(request, new CommonCallback<OnSaleAirProductListResponse>() {
                @Override
                public void onCallBack(OnSaleAirProductListResponse response) {
                    if(ListUtil.isNotEmpty(response.getAirfares())){
                        // Only the first fare of the response is read. Its cabins go into both the
                        // first and the last stored fare, so the click handler finds them
                        // whichever of the two it reads; with one stored fare both indexes name
                        // the same entry.
                        List<CCabin> cabins = response.getAirfares().get(0).getCabins();
                        if(ListUtil.isNotEmpty(cAirfareList)){
                            cAirfareList.get(0).setCabins(cabins);
                            cAirfareList.get(cAirfareList.size() - 1).setCabins(cabins);
                        }
                        initData(cAirfareList);
                    }
                }
            });
        }
    }


    @Event(R.id.cus_title_layout_goback)
    private void back(View v) {
        onBackPressed();
    }


    /**
     * Binds the fares to the cabin adapter. A tapped position indexes the cabins of the first
     * fare, or the last fare's cabins when the first has none, and the tap is ignored when both
     * are empty.
     */
    private void initData(List<CAirfare> cAirfare) {
        OnSaleAndGeneralAirCabinAdapter adapter = new OnSaleAndGeneralAirCabinAdapter(cAirfare, 0);
        rvAirCabin.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnSaleAndGeneralAirCabinAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                CCabin cCabin = null;
                if(ListUtil.isNotEmpty(cAirfare.get(0).getCabins())){
                    cCabin = cAirfare.get(0).getCabins().get(pos);
                }else{
                    if(ListUtil.isNotEmpty(cAirfare.get(cAirfare.size() - 1).getCabins())){
                        cCabin = cAirfare.get(cAirfare.size()-1).getCabins().get(pos);
                    }else{
                        return;
                    }
                }

                // The cabin map is created on first use; the cabin is then stored under the
                // current trip type, replacing any earlier choice for that leg.
                if(haveSelAirBean.getCabins()==null){
                    HashMap<String,CCabin> cabins = new HashMap<String,CCabin>();
                    haveSelAirBean.setCabins(cabins);
                }
                haveSelAirBean.getCabins().put(baseAirProductInfo.getCurTripType(), cCabin);

                // Only the outbound leg of a round trip loops back: nextTripType "1" tells the
                // flight list to switch to the return leg, and both objects travel with the
                // intent.
                if(baseAirProductInfo!=null&&"1".equals(baseAirProductInfo.getTripType())&&"0".equals(baseAirProductInfo.getCurTripType())){
                    baseAirProductInfo.setNextTripType("1");
                    IntentUtil.get().goActivity(ctx, OnSaleGnAirActivity.class, baseAirProductInfo,haveSelAirBean);
                }else{
                    FlightSaleStartCheckRequest request = new FlightSaleStartCheckRequest();
                    request.setProductId(baseAirProductInfo.getId() + "");
                    request.setProductType(baseAirProductInfo.getProductType());
                    getTbiService().saleStartCheck(request, new CommonCallback<String>() {
                        @Override
                        public void onCallBack(String response) {
                            // A non-empty reply is a message that blocks the sale and is only
                            // shown; an empty reply lets the holder be stamped with the product
                            // fields and passed to order creation.
                            if (Validator.isNotEmpty(response)) {
                                DialogUtil.showAlert(ctx, response, null);
                            } else {
                                LogMe.e(haveSelAirBean);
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

}
