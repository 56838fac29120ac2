/*
 * Lists the cabins of one flight leg and acts on the cabin the user taps. The selected-flight bean
 * and the product info both come from the launching intent. The product's current trip type is the
 * key used both to pick the leg's airfare and to store the chosen cabin, so selections for
 * different legs build up in one bean. A tap then follows one of three paths. If the first query
 * bean carries an order id, it builds a rebooking request, fetches alert details and asks twice
 * for confirmation before submitting. For leg "0" of a trip typed "1", it opens the flight list
 * again for the next leg. Otherwise it copies product fields onto the selection bean and opens
 * order creation.
 */
package com.cyromex.app.shop.view.persion.air;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.core.CommonOutCallBack;
import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.persion.GeneralAirCabinAdapter;
import com.cyromex.app.shop.adapter.persion.OnSaleAndGeneralAirCabinAdapter;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.air.AirQueryBean;
import com.cyromex.app.shop.entity.air.CAirfare;
import com.cyromex.app.shop.entity.air.CCabin;
import com.cyromex.app.shop.entity.air.CFlight;
import com.cyromex.app.shop.entity.persion.air.BaseAirProductInfo;
import com.cyromex.app.shop.entity.persion.air.CommitFlightVO;
import com.cyromex.app.shop.entity.persion.air.HaveSelAirBean;
import com.cyromex.app.shop.entity.persion.request.AirCommitOrderRequest;
import com.cyromex.app.shop.entity.persion.request.FlightAlertViewRequest;
import com.cyromex.app.shop.entity.persion.response.FlightAlertViewAllResponse;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.view.SubmitOrderConfirmDialog;
import com.cyromex.app.shop.view.LoadHtmlActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择舱位类型页面
 */
@ContentView(R.layout.activity_general_air_sel_cabin)
public class GeneralAirSelCabinActivity extends BaseCommonActivity<AirServiceImpl> {
    @ViewInject(R.id.rv_air_cabin)
    RecyclerView rvAirCabin;
    @ViewInject(R.id.airplane_query_list_top_title_left_startplace)
    TextView tv_startplace;
    @ViewInject(R.id.airplane_query_list_top_title_right_arriveplace)
    TextView tv_arriveplace;
    // 数据
    private HaveSelAirBean haveSelAirBean;
    // 包含去程 返程等
    private BaseAirProductInfo baseAirProductInfo;
    //航班号集合
    private ArrayList<AirQueryBean> airQueryBeanList;

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read through IntentUtil. The product info is dereferenced at once for
        // its query list, while the view setup runs only when the selection bean is present.
        haveSelAirBean = (HaveSelAirBean) IntentUtil.get().getSerializableExtra(ctx);
        baseAirProductInfo = (BaseAirProductInfo) IntentUtil.get().getParcelableExtra(ctx);
        airQueryBeanList =baseAirProductInfo.getAirQueryBeanList();
        if (haveSelAirBean != null) {
            ValidatorUtil.setTextVal(tv_startplace, baseAirProductInfo.getDeparture());
            ValidatorUtil.setTextVal(tv_arriveplace, baseAirProductInfo.getDestination());
            rvAirCabin.setLayoutManager(new LinearLayoutManager(ctx));
            // The airfare is looked up under the current trip type key. A non-empty map that lacks
            // that key passes null to initData.
            if(!haveSelAirBean.getcAirfares().isEmpty()){
                initData(haveSelAirBean.getcAirfares().get(baseAirProductInfo.getCurTripType()));
            }
        }
    }

    /**
     * Shows the cabins of the given airfare. The click listener captures that airfare, so every
     * tap resolves against this leg's cabin list and flight infos.
     */
    private void initData(final CAirfare cAirfare) {
        GeneralAirCabinAdapter generalAirCabinAdapter = new GeneralAirCabinAdapter(cAirfare, 0);
        rvAirCabin.setAdapter(generalAirCabinAdapter);
        generalAirCabinAdapter.setOnItemClickListener(new OnSaleAndGeneralAirCabinAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // The position indexes the same cabin list the adapter was built from.
                final CCabin cCabin = cAirfare.getCabins().get(position);
                // A missing cabin map is created on first tap so the put below has a target. The
                // map holds one cabin per trip type key, so tapping again on the same leg replaces
                // the earlier choice.
                if (haveSelAirBean != null && haveSelAirBean.getCabins() == null) {
                    HashMap<String, CCabin> cabins = new HashMap<>();
                    haveSelAirBean.setCabins(cabins);
                }
                haveSelAirBean.getCabins().put(baseAirProductInfo.getCurTripType(), cCabin);

                // Rebooking path: it is taken only when the query list is non-empty and its first
                // bean has a non-empty order id.
                if(ListUtil.isNotEmpty(airQueryBeanList) && Validator.isNotEmpty(airQueryBeanList.get(0).getOrderId())){
                    List<CommitFlightVO> cCabinList = new ArrayList<>();
                    // Each airfare in the bean becomes one flight entry with its flight cache id,
                    // plus the cabin cache id chosen under the same key if there is one. For
                    // example, with keys "0" and "1" but a cabin chosen only for "0", two entries
                    // are sent and the second has no cabin id.
                    if(haveSelAirBean != null && !haveSelAirBean.getCabins().isEmpty() && !haveSelAirBean.getcAirfares().isEmpty()) {
                        Set<Map.Entry<String, CAirfare>> cAirfareSet = haveSelAirBean.getcAirfares().entrySet();
                        for (Map.Entry<String, CAirfare> cAirfareEntry : cAirfareSet) {
                            CAirfare cAirfare = cAirfareEntry.getValue();
                            CommitFlightVO commitFlightVO = new CommitFlightVO();
                            CCabin cabin = haveSelAirBean.getCabins().get(cAirfareEntry.getKey());
                            if(cabin != null) {
                                commitFlightVO.setCabinCacheId(cabin.getCacheId());
                            }
                            commitFlightVO.setFlightCacheId(cAirfare.getCacheId());
                            cCabinList.add(commitFlightVO);
                        }
                    }
                    // Order id, status, number, passengers and requirement details are copied from
                    // the first query bean only.
                    final AirCommitOrderRequest commitParamVO = new AirCommitOrderRequest();
                    commitParamVO.setFlights(cCabinList);
                    AirQueryBean airQueryBean = airQueryBeanList.get(0);
                    commitParamVO.setPassagerIds(airQueryBean.getPassagerIds());
                    commitParamVO.setOrderId(airQueryBean.getOrderId());
                    commitParamVO.setOrderStatus(airQueryBean.getOrderStatus());
                    commitParamVO.setOrderNo(airQueryBean.getOrderNo());
                    commitParamVO.setRequireDetail(airQueryBean.getRequireDetail());
                    FlightAlertViewRequest flightAlertViewRequest = new FlightAlertViewRequest();
                    flightAlertViewRequest.setOrderId(airQueryBean.getOrderId());
                    flightAlertViewRequest.setPsgIdList(airQueryBean.getPassagerIds());

                    // These are query-string pieces for the rule page, built from the tapped leg's
                    // airfare. They hold the first flight's take-off city and the last flight's
                    // arrival city. When there is more than one flight, the first flight's arrival
                    // city is added as the transfer city. For example, flights A→B and B→C give
                    // takeOffCity=A, arriveCity=C, transferCity=B and isTransfer=1. With no flight
                    // infos, every city is blank and isTransfer=0.
                    final List<String> airInfoList = new ArrayList<String>();
                    airInfoList.add("cabinCacheId="+cCabin.getCacheId());
                    airInfoList.add("&flightCacheId="+cAirfare.getCacheId());
                    if(ListUtil.isNotEmpty(cAirfare.getFlightInfos())){
                        String departureCity = cAirfare.getFlightInfos().get(0).getTakeOffCity();//起飞城市
                        airInfoList.add("&takeOffCity="+departureCity);
                        String arriveCity = cAirfare.getFlightInfos().get(cAirfare.getFlightInfos().size()-1).getArriveCity();//降落城市
                        airInfoList.add("&arriveCity="+arriveCity);
                        //转机
                        if(cAirfare.getFlightInfos().size()>1){
                            String transferCity = cAirfare.getFlightInfos().get(0).getArriveCity();//降落城市
                            airInfoList.add("&transferCity="+transferCity);
                        }
                        String isTransfer = "0";
                        if(cAirfare.getFlightInfos().size()>1){
                            isTransfer = "1";
                        }
                        airInfoList.add("&isTransfer="+isTransfer);
                    }else{
                        airInfoList.add("&takeOffCity=");
                        airInfoList.add("&arriveCity=");
                        airInfoList.add("&transferCity=");
                        airInfoList.add("&isTransfer=0");
                    }

                    // The dialog is built only after the alert details arrive, because its expense
                    // and alert data come from this response.
                    getTbiService().alertAirViewDetail(flightAlertViewRequest, new CommonCallback<FlightAlertViewAllResponse>() {

                        @Override
                        public void onCallBack(FlightAlertViewAllResponse flightAlertViewAllResponse) {
                            final SubmitOrderConfirmDialog notifyDialog = new SubmitOrderConfirmDialog(ctx);
                            notifyDialog.setCabinStr(cCabin.getShipping());
                            // The flight summary always comes from the airfare under key "0",
                            // whichever leg was tapped.
                            notifyDialog.setFlightInfos(haveSelAirBean.getcAirfares().get("0").getFlightInfos());
                            StringBuffer stringBuffer = new StringBuffer();
                            // The fixed prefix ends with "bOrC=c;", and the first piece has no
                            // leading ampersand, so the cabin cache id follows the semicolon
                            // directly.
                            stringBuffer.append("flightType=1&");
                            stringBuffer.append("isInter=0&");
                            stringBuffer.append("bOrC=c;");
                            for(String str:airInfoList){
                                stringBuffer.append(str);
                            }

                            notifyDialog.setRuleUrl("http://assets.example//static/testOrder/personalOrder/flight_rule.html?useHead=0&" + stringBuffer);
                            notifyDialog.setFlightAlertViewAllResponse(flightAlertViewAllResponse);
                            notifyDialog.setOrderExpense(flightAlertViewAllResponse.getInvoice());
                            notifyDialog.show();
                            notifyDialog.setCallBackListener(new SubmitOrderConfirmDialog.CallBackListener() {

                                @Override
                                public void toPay() {
                                    // The rebooking request is sent only when the user confirms
                                    // this second alert. Cancelling sends nothing.
                                    DialogUtil.showAlertCustomer(ctx, getString(R.string.confirm_change_air),
                                            getString(R.string.hotel_date_confirm_btn),
                                            getString(R.string.c_old_order_details_btn_cancel_order),
                                            new CommonOutCallBack<Dialog, Boolean>() {
                                        @Override
                                        public void onCallBack(Dialog dialog, Boolean isConfirm) {
                                            if(isConfirm){
                                                getTbiService().submitReOrder(commitParamVO);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void agreeContent() {
                                    // Opens the flight rules page in the in-app HTML screen,
                                    // passing the title and address as intent extras.
                                    IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class,
                                            HashMapUtil.createMap(
                                                    "TiTLE", getString(R.string.submit_agress),
                                                    "URL", "http://assets.example//static/testOrder/rules/flight.html")
                                    );
                                }
                            });
                        }
                    });
                    // Returning here keeps the rebooking path from also running the list or
                    // order-creation navigation below.
                    return;
                }

                // On leg "0" of a trip typed "1", the next trip type is set to "1" and the flight
                // list opens again with this bean, so the cabin chosen here stays in its map. With
                // an empty query list, nothing navigates.
                if (baseAirProductInfo != null && "1".equals(baseAirProductInfo.getTripType()) && "0".equals(baseAirProductInfo.getCurTripType())) {
                    baseAirProductInfo.setNextTripType("1");
                    if(ListUtil.isNotEmpty(airQueryBeanList)){
                        baseAirProductInfo.setAirQueryBeanList(airQueryBeanList);
                        IntentUtil.get().goActivity(ctx, GeneralAirListActivity.class, baseAirProductInfo, haveSelAirBean, airQueryBeanList);
                    }
                } else {// 创建订单页面
                    // Every other case goes to order creation. The product id, product type,
                    // flight type and trip type are copied onto the selection bean first.
                    LogMe.e(haveSelAirBean);
                    haveSelAirBean.setProductNo(baseAirProductInfo.getId() + "");
                    haveSelAirBean.setProductType(baseAirProductInfo.getProductType());
                    haveSelAirBean.setFlightType(baseAirProductInfo.getFlightType());
                    haveSelAirBean.setTripType(baseAirProductInfo.getTripType());
                    // The tapped cabin's ei rule goes onto the bean. A non-empty meal code is
                    // written to the first flight info of every airfare in the bean, not only the
                    // tapped leg.
                    if(cCabin != null){
                        haveSelAirBean.setEiRule(cCabin.getEi());
                        if(Validator.isNotEmpty(cCabin.getMeal())){
                            Set<Map.Entry<String, CAirfare>> cAirfareSet = haveSelAirBean.getcAirfares().entrySet();
                            for (Map.Entry<String, CAirfare> cAirfareEntry : cAirfareSet) {
                                CAirfare cAirfare = cAirfareEntry.getValue();
                                if(ListUtil.isNotEmpty(cAirfare.getFlightInfos())){
                                    cAirfare.getFlightInfos().get(0).setMealCode(cCabin.getMeal());
                                }
                            }
                        }
                    }
                    IntentUtil.get().goActivity(ctx, AirCreateOrderActivity.class, haveSelAirBean);
                }
            }
        });
    }

    /**
     * 返回
     */
    @Event(value = {R.id.act_common_toolbar_backiv})
    private void back(View v) {
        // The toolbar back icon closes this screen like the system back key.
        onBackPressed();
    }
}
