/*
 * Shows the cabins of one international airfare and sends the chosen cabin to order creation.
 * initAllData reads the search filter from the intent and works out the travel policy id and the
 * special-policy flag. It then requests cabin data with this activity as the callback. onCallBack
 * turns the first airfare into adapter rows and registers the activity as the row click listener.
 * cabinListener enforces a 20-minute stay limit, then either opens the order screen or, for
 * one-way special-policy trips, first asks the server through getRightAir whether the cabin fits
 * the policy.
 */
package com.cyromex.app.shop.view.company.air;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.service.impl.RxApiManager;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.company.BInterAirCabinAdapter;
import com.cyromex.app.shop.constant.AirBussinessTypeEnum;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.MyActivity;
import com.cyromex.app.shop.entity.air.AirCommitBean;
import com.cyromex.app.shop.entity.air.AirListSaveBean;
import com.cyromex.app.shop.entity.air.CAirfare;
import com.cyromex.app.shop.entity.air.CCabin;
import com.cyromex.app.shop.entity.air.CFlight;
import com.cyromex.app.shop.entity.air.CFlightTicketSearchResult;
import com.cyromex.app.shop.entity.air.FitPolicyFlightResponse;
import com.cyromex.app.shop.entity.air.InterAirCabin;
import com.cyromex.app.shop.entity.air.InterToCabinFilter;
import com.cyromex.app.shop.entity.air.RightFlightRequest;
import com.cyromex.app.shop.entity.company.CSelectedEmployeeListBean;
import com.cyromex.app.shop.entity.company.CTraveller;
import com.cyromex.app.shop.entity.user.CUserBaseInfo;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiFlightService;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.util.CommonSaveBeanData;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.view.dialog.DialogSpecialAir;

import java.util.ArrayList;
import java.util.List;

public class CInterAirCabinActivity extends MyActivity<AirServiceImpl> implements CommonCallback<CFlightTicketSearchResult>, BInterAirCabinAdapter.OnCabinListener {

    /**
     * Header views: cities come from the first and last outbound segment, and the arrow changes
     * for round trips.
     */
    @BindView(R.id.airplane_query_list_top_title_left_startplace)
    TextView tvStartplace;
    @BindView(R.id.airplane_query_list_top_title_center_arrow)
    ImageView ivCenterArrow;
    @BindView(R.id.airplane_query_list_top_title_right_arriveplace)
    TextView tvArriveplace;
    @BindView(R.id.rv_air_cabin)
    RecyclerView rvAirCabin;

    /**
     * True when booking for other travellers; it picks whether travelPolicyId and isSpecial come
     * from the stored traveller list or from the logged-in user.
     */
    private boolean isChoiceTicketForOther;
    /**
     * Set by onCallBack. getRightAir reads its first airfare, which works because the adapter, and
     * so any cabin click, exists only after onCallBack has run with a non-empty response.
     */
    CFlightTicketSearchResult responseResult;
    /**
     * Empty or "-1" means no cabin filter; any other value is matched as a substring of each
     * cabin's shipping text.
     */
    private String filterCabinCode;
    /**
     * "1" keeps cabins within policy and "2" keeps cabins against it. Empty keeps all cabins, and
     * any other non-empty value keeps none, because neither branch adds a row.
     */
    private String filterPolicy;
    private boolean isHaveHome;
    private boolean showNoTaxPrice;
    private CUserBaseInfo userBaseInfo;

    /**
     * Starts as ONE in initAllData and becomes DOUBLE in onCallBack once any segment has trip type
     * "2". It is never set back, and both onCallBack and cabinListener read it.
     */
    private AirBussinessTypeEnum airBussinessTypeEnum;
    /**
     * Copied from the user's getCanOrder value; it stays null when there is no login config or
     * user info. getRightAir compares it with "1".
     */
    private String enable_order;
    /**
     * Assigned only in onCallBack from the response cache id and sent by getRightAir. The local of
     * the same name in initAllData does not set it.
     */
    private String flightCacheId;
    /**
     * When booking for others, the loop in initAllData overwrites these for each traveller, so the
     * last one wins. Example: travellers A (policy P1, not special) and B (policy P2, special)
     * leave P2 and true.
     */
    private String travelPolicyId;
    private boolean isSpecial;

    @Override
    public int getLayout() {
        return R.layout.activity_cair_cabin;
    }

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected void initAllData() {
        // The filter carries both cache ids used for the cabin request plus the display and filter
        // options kept in the fields.
        InterToCabinFilter interToCabinFilter = IntentUtil.get().getSerializableExtra(ctx);
        String flightCacheId = interToCabinFilter.getFlightCacheId();
        String airFareCacheId = interToCabinFilter.getAirFareCacheId();
        showNoTaxPrice = interToCabinFilter.isShowNoTaxPrice();
        filterCabinCode = interToCabinFilter.getFilterCabinCode();
        isHaveHome = interToCabinFilter.isHaveHome();
        isChoiceTicketForOther = interToCabinFilter.isChoiceTicketForOther();
        filterPolicy = interToCabinFilter.getFilterPolicy();
        // Default is one-way; onCallBack promotes it to DOUBLE when return segments arrive.
        airBussinessTypeEnum = (AirBussinessTypeEnum.ONE);

        if (getTbiLoginConfig() != null ) {
            userBaseInfo = getTbiLoginConfig().getUserBaseInfo();
            if (userBaseInfo!=null) {
                enable_order = userBaseInfo.getCanOrder();
            }
        }

        // The traveller list is read from saved bean data under the key
        // "selectedEmployeeListBean".
        if (isChoiceTicketForOther) {
            CSelectedEmployeeListBean employeeListBean = CommonSaveBeanData.getBeanData(this,"selectedEmployeeListBean",CSelectedEmployeeListBean.class);
            List<CTraveller> travellerList  = employeeListBean.getcNewTravellerList();
            for (CTraveller item : travellerList) {
                travelPolicyId = item.getPolicyId();
                isSpecial = item.getIsInterSpecial();
                LogMe.e(item.getName() + "是特殊差标？"+isSpecial);
            }
        }else {
            if(userBaseInfo!=null){
                travelPolicyId = userBaseInfo.getPolicyId();
                isSpecial = userBaseInfo.getIsInterSpecial();
            }
        }
        DialogUtil.showProgress(ctx, true);
        // The result comes back to onCallBack because this activity implements CommonCallback for
        // the search result.
        getTbiService().getBInterAirCabin(flightCacheId, airFareCacheId, this);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onCallBack(CFlightTicketSearchResult response) {
        this.responseResult = response;
        List<InterAirCabin> interAirCabins = new ArrayList<>();
        boolean isTransfer = false;
        // With a null response or no airfares, no rows are built and the header and list stay
        // untouched.
        if (response != null && ListUtil.isNotEmpty(response.getAirfares())) {
            flightCacheId = response.getCacheId();
            // Only the first airfare is used for rows, and later getRightAir uses it too.
            CAirfare cAirfare = response.getAirfares().get(0);
            if (ListUtil.isNotEmpty(cAirfare.getFlightInfos())) {
                List<CFlight> flightInfos = cAirfare.getFlightInfos();
                List<CFlight> goFlightInfos = new ArrayList<>();
                List<CFlight> backFlightInfos = new ArrayList<>();
                for (CFlight flightInfo : flightInfos) {
                    // Trip type "1" or empty counts as outbound and "2" as return; segments with
                    // any other type are dropped.
                    if ("1".equals(flightInfo.getTripType()) || Validator.isEmpty(flightInfo.getTripType())) { // 1或空为去程
                        goFlightInfos.add(flightInfo);
                    }
                    if ("2".equals(flightInfo.getTripType())) {      // 2为返程
                        backFlightInfos.add(flightInfo);
                        airBussinessTypeEnum = (AirBussinessTypeEnum.DOUBLE);
                    }
                }

                // The outbound header row is always added first with index 1, which the header
                // code below relies on when it reads row 0.
                InterAirCabin airAndCabin = new InterAirCabin();
                airAndCabin.setGoFlightInfos(goFlightInfos);
                airAndCabin.setCurIndex(1);
                airAndCabin.setAirBussinessTypeEnum(airBussinessTypeEnum);
                interAirCabins.add(airAndCabin);

                // More than one segment on a leg means a connection. Example: outbound segments
                // A→B and B→C set isTransfer to true.
                if (ListUtil.isNotEmpty(goFlightInfos) && goFlightInfos.size() > 1) {
                    isTransfer = true;
                }

                // The return header row, with index 2, is added only when return segments exist,
                // so one-way lists have a single header row.
                if (ListUtil.isNotEmpty(backFlightInfos)) {
                    InterAirCabin backAirAndCabin = new InterAirCabin();
                    backAirAndCabin.setBackFlightInfos(backFlightInfos);
                    backAirAndCabin.setCurIndex(2);
                    backAirAndCabin.setAirBussinessTypeEnum(airBussinessTypeEnum);
                    interAirCabins.add(backAirAndCabin);
                    if (backFlightInfos.size() > 1) {
                        isTransfer = true;
                    }
                }
                // Round trips get an extra notice row holding the user notice text, placed before
                // the cabin rows.
                if (airBussinessTypeEnum == AirBussinessTypeEnum.DOUBLE) { // 国际来回程
                    InterAirCabin cAirAndCabin = new InterAirCabin();
                    cAirAndCabin.setUserNotice(getString(R.string.inter_user_notice_content));
                    interAirCabins.add(cAirAndCabin);
                }

                // Each cabin becomes its own row when it passes the cabin-code filter and then the
                // policy filter. Example: filter "Y" with shipping "Y,B" passes the code check,
                // but with filterPolicy "1" a cabin against policy is still dropped.
                if (ListUtil.isNotEmpty(cAirfare.getCabins())) {
                    for (CCabin cabin : cAirfare.getCabins()) {
                        if (Validator.isNotEmpty(filterCabinCode) && !"-1".equals(filterCabinCode)) {
                            if (cabin.getShipping() != null && cabin.getShipping().contains(filterCabinCode)) {
                                if (Validator.isNotEmpty(filterPolicy)) {
                                    if ("1".equals(filterPolicy) && !cabin.isContraryPolicy()) { // 符合差标
                                        InterAirCabin cAirAndCabin = new InterAirCabin();
                                        cAirAndCabin.setAirBussinessTypeEnum(airBussinessTypeEnum);
                                        cAirAndCabin.setCabin(cabin);
                                        interAirCabins.add(cAirAndCabin);
                                    }
                                    if ("2".equals(filterPolicy) && cabin.isContraryPolicy()) { // 不符合差标
                                        InterAirCabin cAirAndCabin = new InterAirCabin();
                                        cAirAndCabin.setAirBussinessTypeEnum(airBussinessTypeEnum);
                                        cAirAndCabin.setCabin(cabin);
                                        interAirCabins.add(cAirAndCabin);
                                    }
                                } else {
                                    InterAirCabin cAirAndCabin = new InterAirCabin();
                                    cAirAndCabin.setAirBussinessTypeEnum(airBussinessTypeEnum);
                                    cAirAndCabin.setCabin(cabin);
                                    interAirCabins.add(cAirAndCabin);
                                }
                            }
                        } else {
                            // The same policy filtering applies when no cabin-code filter is set.
                            if (Validator.isNotEmpty(filterPolicy)) {
                                if ("1".equals(filterPolicy) && !cabin.isContraryPolicy()) { // 符合差标
                                    InterAirCabin cAirAndCabin = new InterAirCabin();
                                    cAirAndCabin.setAirBussinessTypeEnum(airBussinessTypeEnum);
                                    cAirAndCabin.setCabin(cabin);
                                    interAirCabins.add(cAirAndCabin);
                                }
                                if ("2".equals(filterPolicy) && cabin.isContraryPolicy()) { // 不符合差标
                                    InterAirCabin cAirAndCabin = new InterAirCabin();
                                    cAirAndCabin.setAirBussinessTypeEnum(airBussinessTypeEnum);
                                    cAirAndCabin.setCabin(cabin);
                                    interAirCabins.add(cAirAndCabin);
                                }
                            } else {
                                InterAirCabin cAirAndCabin = new InterAirCabin();
                                cAirAndCabin.setAirBussinessTypeEnum(airBussinessTypeEnum);
                                cAirAndCabin.setCabin(cabin);
                                interAirCabins.add(cAirAndCabin);
                            }
                        }
                    }
                }
            }

            // The header shows the first outbound segment's departure city and the last one's
            // arrival city. Example: A→B then B→C shows A and C.
            List<CFlight> goFlightInfos = interAirCabins.get(0).getGoFlightInfos();
            tvStartplace.setText(goFlightInfos.get(0).getTakeOffCity());
            tvArriveplace.setText(goFlightInfos.get(goFlightInfos.size() - 1).getArriveCity());
            if (airBussinessTypeEnum == AirBussinessTypeEnum.DOUBLE) {
                ivCenterArrow.setImageResource(R.mipmap.ic_air_roundtrip);
            }

            rvAirCabin.setLayoutManager(new LinearLayoutManager(ctx));
            // The adapter gets the response cache id, all rows and a starting value of 0; the
            // setters after it pass on the flags gathered in initAllData and here.
            BInterAirCabinAdapter airCabinAdapter = new BInterAirCabinAdapter(response.getCacheId(), interAirCabins, 0);
            airCabinAdapter.setChoiceTicketForOther(isChoiceTicketForOther);
            airCabinAdapter.setReselect(true);
            airCabinAdapter.setShowNoTaxPrice(showNoTaxPrice);
            airCabinAdapter.setTranfer(isTransfer);
            airCabinAdapter.setHaveHome(isHaveHome);
            airCabinAdapter.setSpecial(isSpecial);
            airCabinAdapter.setEnable_order(enable_order);
            airCabinAdapter.setSelectDisableMsg(cAirfare.getSelectDisableMsg());
            rvAirCabin.setAdapter(airCabinAdapter);
            // The listener is set after the adapter is attached, and cabin taps then arrive in
            // cabinListener.
            airCabinAdapter.setOnCabinListener(this);
        }
    }

    @Override
    public void cabinListener(InterAirCabin airAndCabin, CCabin cabin) {
        // If the stay limit has passed, limitVisit has already shown the alert and nothing else
        // happens.
        if(!limitVisit()) return;
        // The row is filled with the booking flags and the chosen cabin before either path uses
        // it.
        airAndCabin.setChoiceTicketForOther(isChoiceTicketForOther);
        airAndCabin.setHaveHome(isHaveHome);
        airAndCabin.setCabin(cabin);
        // Only one-way trips with a special policy go through the server check. Round trips and
        // non-special users go straight to the order screen.
        if (AirBussinessTypeEnum.ONE == airBussinessTypeEnum && isSpecial) {  // 单程并且为特殊差标
            DialogUtil.showProgress(ctx,true);
            getRightAir(airAndCabin,cabin);
        }else {
            IntentUtil.get().goActivity(ctx, InterAirCreateOrderActivityV2.class, airAndCabin);
        }
    }

    /**
     * 停留超时需要重新查询列表
     */
    private boolean limitVisit(){
        // Stay time is the current time minus the stored "INTER_AIR_TIME" in milliseconds, against
        // 20 × 60 × 1000 = 1,200,000. Example: entering 25 minutes ago gives 1,500,000, so the
        // alert is shown and false is returned.
        long current = System.currentTimeMillis();
        long enterTime = PrefManager.getLong(ctx,"INTER_AIR_TIME");
        if(current - enterTime > 20 * 60 * 1000){ // 停留超过20分钟无效
            // When the alert is confirmed, the service limit time is set and this screen, the
            // passenger screen and the query list are cleared from the activity list. The query
            // list then restarts with the request saved as JSON under "INTER_AIR_ONE_REQUEST",
            // parsed with Gson, and this activity finishes.
            DialogUtil.showAlert(ctx, getString(R.string.inter_air_stay_to_long), new CommonCallback<Boolean>() {
                @Override
                public void onCallBack(Boolean value) {
                    getTbiService().setLimitTime();
                    List removes = new ArrayList<>();
                    removes.add(CInterAirCabinActivity.class);
                    removes.add(UpdatePassagerActivity.class);
                    removes.add(CAirplaneQueryListGjActivity.class);
                    getTbiApplication().clearActivityList(removes);
                    String airOneRequest = PrefManager.getString(ctx,"INTER_AIR_ONE_REQUEST");
                    AirListSaveBean tbiCommonRequestListSaveData = new Gson().fromJson(airOneRequest,AirListSaveBean.class);
                    Intent intent = new Intent(ctx,CAirplaneQueryListGjActivity.class);
                    intent.putExtra("toInterAirList",tbiCommonRequestListSaveData);
                    startActivity(intent);
                    finish();
                }
            });
            // Returns false right away while the dialog waits, so callers stop their own flow.
            return false;
        }
        return true;
    }

    // 查询是否有符合差标的航班(单程)
    private void getRightAir(final InterAirCabin airAndCabin,final CCabin cabin){
        // The request holds one flight entry built from the chosen cabin and the fare cache id
        // saved in onCallBack.
        RightFlightRequest flightRequest = new RightFlightRequest();
        List<AirCommitBean> flights = new ArrayList<>();
        AirCommitBean flightBean = new AirCommitBean();
        flightBean.setCabinCacheId(cabin.getCacheId());
        // The accord flag is the inverse of the cabin's contrary flag: "1" when within policy, "0"
        // when against it.
        flightBean.setAccordPolicy(cabin.isContraryPolicy() ? "0" :"1");
        flightBean.setFlightCacheId(flightCacheId);
        flights.add(flightBean);
        flightRequest.setTravelPolicyId(travelPolicyId);
        flightRequest.setIsInter("1");
        flightRequest.setFlights(flights);
        Subscribe(getTbiApplication().getApiExtService(ApiFlightService.Com.class).getRightFlight(flightRequest), new IApiReturn<List<FitPolicyFlightResponse>>() {
            @Override
            public void run(ApiResult<List<FitPolicyFlightResponse>> result) {
                // Any code other than success only shows the server message.
                if(result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                    List<FitPolicyFlightResponse> resultResponse =  result.getContent();
                    // When the first entry is against policy, the flow has three outcomes. If the
                    // server offers a result and airfares exist, a dialog of alternatives is
                    // shown. Otherwise, if ordering is allowed, the order opens anyway. Failing
                    // both, an alert explains why.
                    if(ListUtil.isNotEmpty(resultResponse) && resultResponse.get(0).isContraryPolicy()){
                        FitPolicyFlightResponse fitPolicyFlightResponse = resultResponse.get(0);
                        if(fitPolicyFlightResponse.getResult()!=null
                                && ListUtil.isNotEmpty(responseResult.getAirfares())){
                            DialogSpecialAir dialogSpecialAir = new DialogSpecialAir(ctx,fitPolicyFlightResponse,responseResult.getAirfares().get(0),cabin,showNoTaxPrice);
                            dialogSpecialAir.setEnable_order(enable_order);
                            dialogSpecialAir.setWidthPercentage(95);
                            dialogSpecialAir.show();
                            //带入政策
                            cabin.setContraryPolicy(fitPolicyFlightResponse.isContraryPolicy());
                            cabin.setContraryPolicyDesc(fitPolicyFlightResponse.getContraryPolicyDesc());
                            dialogSpecialAir.setOnClickListener(new DialogSpecialAir.OnClickListener() {
                                @Override
                                public void onSubmit(CAirfare cAirfare,CCabin cabin) {
                                    if(!limitVisit()){
                                        dialogSpecialAir.dismiss();
                                        return;
                                    }
                                    airAndCabin.setCabin(cabin);
                                    IntentUtil.get().goActivity(ctx, InterAirCreateOrderActivityV2.class, airAndCabin);
                                }
                            });
                        }else if(enable_order.equals("1")){
                            //带入政策
                            cabin.setContraryPolicy(fitPolicyFlightResponse.isContraryPolicy());
                            cabin.setContraryPolicyDesc(fitPolicyFlightResponse.getContraryPolicyDesc());
                            airAndCabin.setCabin(cabin);
                            IntentUtil.get().goActivity(ctx, InterAirCreateOrderActivityV2.class, airAndCabin);
                        }else {
                            // Example: a description "X" gives "X" followed by a newline and the
                            // no-fit text; an empty description gives only the no-fit text.
                            String reason = Validator.isNotEmpty(fitPolicyFlightResponse.getContraryPolicyDesc())? fitPolicyFlightResponse.getContraryPolicyDesc() + "\n" : "";
                            reason += getString(R.string.no_fit_air);
                            DialogUtil.showAlert(ctx, reason, null);
                        }
                    }else {
                        // A within-policy or empty answer proceeds to the order screen, copying
                        // the first entry's policy verdict when one exists.
                        if (ListUtil.isNotEmpty(resultResponse)) {
                            FitPolicyFlightResponse fitPolicyFlightResponse = resultResponse.get(0);
                            cabin.setContraryPolicy(fitPolicyFlightResponse.isContraryPolicy());
                            cabin.setContraryPolicyDesc(fitPolicyFlightResponse.getContraryPolicyDesc());
                        }
                        airAndCabin.setCabin(cabin);
                        IntentUtil.get().goActivity(ctx, InterAirCreateOrderActivityV2.class, airAndCabin);
                    }
                }else {
                    DialogUtil.showAlert(ctx, result.getMessage(), null);
                }
            }
        });
    }

    @Override
    protected void onDestroyByApp() {
        // Asks RxApiManager to cancel work registered under this activity's hash code when it is
        // destroyed.
        RxApiManager.instance().cancel(hashCode());
    }
}
