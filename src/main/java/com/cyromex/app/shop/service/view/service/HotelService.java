/*
 * Client-side hotel booking logic: it sends hotel API requests and turns the results into
 * callbacks, screen changes or dialogs, and it also holds helpers that need no network. Every
 * request goes through the inherited Subscribe and getApiExService, and an IApiReturn receives the
 * wrapped ApiResult. Some methods call their CommonCallback only on a success code with usable
 * content, while others pass the content on whatever the code, so callers must match each method's
 * rule. The other helpers convert travelers, keep a recent-city list in PrefManager, set badge
 * views on list rows and map grade codes to labels. A navigation chain runs from getNavigation
 * through findMap and a single-choice dialog to one of the intent-based to*Map launchers, and each
 * launcher uses the activity from the base class.
 */
package com.cyromex.app.shop.service.view.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.service.impl.RxApiManager;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.CertTypeEnum;
import com.cyromex.app.shop.constant.CustomFieldTypeEnum;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.constant.PersionHotelCompany;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.KeyValueCheck;
import com.cyromex.app.shop.entity.common.CitySortModel;
import com.cyromex.app.shop.entity.hotel.GuaranteeAmountRequest;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.entity.hotel.HotelAreaResponse;
import com.cyromex.app.shop.entity.hotel.HotelCity;
import com.cyromex.app.shop.entity.hotel.HotelCityRequest;
import com.cyromex.app.shop.entity.hotel.HotelDetailsRequest;
import com.cyromex.app.shop.entity.hotel.HotelDetailsResponse;
import com.cyromex.app.shop.entity.hotel.HotelNew;
import com.cyromex.app.shop.entity.hotel.HotelOrderSubmit;
import com.cyromex.app.shop.entity.hotel.HotelSecondCity;
import com.cyromex.app.shop.entity.hotel.SubmitOrderResponse;
import com.cyromex.app.shop.entity.persion.hotel.HotelPassengerInfos;
import com.cyromex.app.shop.entity.persion.hotel.PHotel;
import com.cyromex.app.shop.entity.persion.request.SpecialHotelDetailRequest;
import com.cyromex.app.shop.entity.persion.request.SpecialHotelListRequest;
import com.cyromex.app.shop.entity.persion.request.SubmitHotelOrderRequest;
import com.cyromex.app.shop.entity.persion.response.GeneralHotelCityResponse;
import com.cyromex.app.shop.entity.persion.response.SpecialHotelDetailResponse;
import com.cyromex.app.shop.entity.persion.response.SpecialHotelListResponse;
import com.cyromex.app.shop.entity.persion.response.SubmitHotelOrderResponse;
import com.cyromex.app.shop.entity.persion.user.PTraveler;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiHotelService;
import com.cyromex.app.shop.service.impl.OrderServiceImpl;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.Utils;
import com.cyromex.app.shop.view.dialog.DialogHotelFilter;
import com.cyromex.app.shop.view.dialog.DialogSelectPay;
import com.cyromex.app.shop.view.persion.hotel.GenerallHotelDetailsActivity;
import com.cyromex.app.shop.view.persion.hotel.SpecialHotelDetailsActivity;
import com.cyromex.app.shop.view.persion.order.PPayResultActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotelService extends ExtandsBaseService {

    /**
     * 商旅酒店
     * @param orderSubmit
     */
    public void createBHotelOrder(HotelOrderSubmit orderSubmit){
        // Creates a business hotel order. On a success code the order ids are copied into a new
        // list and passed, with the server's alert message, to createOrderShowTips as a hotel
        // order. On any other code the message is forwarded to judgeIsApprove, and an empty
        // message is passed as null.
        Subscribe(
                getApiExService(ApiHotelService.Company.class).submitCompanyHotelOrder(orderSubmit),
                new IApiReturn<SubmitOrderResponse>() {
                    @Override
                    public void run(ApiResult<SubmitOrderResponse> result) {
                        if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                            SubmitOrderResponse orderResp = result.getContent();
                            ArrayList<String> arrayList = new ArrayList<>();
                            // addAll needs getOrderId to return a collection, and every id it
                            // holds is passed to the tips step.
                            arrayList.addAll(orderResp.getOrderId());
                            createOrderShowTips(orderResp.getAlertMsg(), arrayList,null,OrderTypeEnum.HOTEL.getCode() );
                        }  else {
                            // Both branches make the same call. An empty message becomes null, so
                            // judgeIsApprove never gets an empty string.
                            if (Validator.isNotEmpty(result.getMessage())) {
                                new OrderServiceImpl().judgeIsApprove(getActivtiy(),null,result.getMessage(),OrderTypeEnum.HOTEL.getCode());
                            } else {
                                new OrderServiceImpl().judgeIsApprove(getActivtiy(),null,null,OrderTypeEnum.HOTEL.getCode());
                            }

                        }
                    }
                }
        );
    }

    /**
     * 客人转换
     * @param listInfos
     * @param ptravelerss
     */
    public static void travelerTransform(List<HotelPassengerInfos> listInfos,  ArrayList<PTraveler> ptravelerss){
        // listInfos is cleared and refilled only when there is at least one traveler. An empty or
        // null traveler list leaves the caller's existing entries as they were.
        if(ListUtil.isNotEmpty(ptravelerss)){
            listInfos.clear();
            int size=0;
            for (PTraveler ptraveler : ptravelerss) {
                HotelPassengerInfos infos=new HotelPassengerInfos();
                // The pre-increment makes indices 1-based: the first traveler gets 1, the second
                // gets 2.
                infos.setIndex(++size);
                infos.setGtpChName(ptraveler.getChName());
                infos.setGtpEnFirstname( ptraveler.getEnNameFirst());
                infos.setGtpEnLastname( ptraveler.getEnNameSecond() );
                infos.setGtpPhone( ptraveler.getMobile());
                infos.setGtpBirthday( ptraveler.getBirthday());
                // Concatenating with an empty string turns the gender value into text, so a null
                // gender becomes the text null.
                infos.setGtpSex(ptraveler.getGender()+"");
                // The ID-card branch wins when the cert type matches the SFZ code or when any cert
                // number is present. The passport branch is reached only when both of those fail.
                // When neither holds, the cert number and type stay unset.
                if ((CertTypeEnum.SFZ.getCode()+"").equals(ptraveler.getCertType())||
                        Validator.isNotEmpty(ptraveler.getCertNo())) {
                    infos.setGtpCertNo(ptraveler.getCertNo() );
                    infos.setGtpCertType(CertTypeEnum.SFZ.getCode());
                } else if ((CertTypeEnum.HZ.getCode()+"").equals(ptraveler.getCertType())||
                        Validator.isNotEmpty(ptraveler.getPassportNo())) {
                    infos.setGtpCertNo(ptraveler.getPassportNo());
                    infos.setGtpCertType(CertTypeEnum.HZ.getCode());
                }
                // Copied in every case, even when the traveler's document is an ID card.
                infos.setGtpCertDate(ptraveler.getPassportExpireDate());
                infos.setGtpPsgType(ptraveler.getRelationType()+"");
                // The birthday string is parsed as yyyy-MM-dd to work out the age used for the
                // guest type.
                Date date = DateUtil.str2Date(infos.getGtpBirthday(), "yyyy-MM-dd");
                try {
                    // An age under 12 gives type 1 and anything else gives 0. For example, an age
                    // of 11 gives 1 and an age of 12 gives 0.
                    if(DateUtil.getAge(date)<12){
                        infos.setGtpType(1);
                    }else {
                        infos.setGtpType(0);
                    }
                } catch (Exception e) {
                    // If the age lookup throws, the guest type stays unset, but the traveler is
                    // still added below.
                    e.printStackTrace();
                }
                listInfos.add(infos);
            }
        }
    }


    /**
     * The callback runs only on a success result with a non-empty city list. On failure or an
     * empty list the caller gets no callback at all.
     */
    public void getGeneralHotelCity(HotelCityRequest cityRequest, final CommonCallback<List<HotelCity>> callback){
        Subscribe(
                getApiExService(ApiHotelService.Persion.class).getCusHotelCity(cityRequest),
                new IApiReturn<List<HotelCity>>() {
                    @Override
                    public void run(ApiResult<List<HotelCity>> result) {
                        if(isSuccess(result)&&ListUtil.isNotEmpty(result.getContent())){
                            callback.onCallBack(result.getContent());
                        }
                    }
                }
        );
    }


    public void getGeneralHotelCityWhitHot(HotelCityRequest cityRequest, final CommonCallback<GeneralHotelCityResponse> callback){
        // A request source equal to DT selects the with-hot city endpoint. Any other source,
        // including null, selects the hot-normal endpoint. The success check does not test
        // content, so the callback can receive null.
        Subscribe(
                "DT".equals(cityRequest.getSource()) ? getApiExService(ApiHotelService.Persion.class).getCusHotelCityWithHot(cityRequest) : getApiExService(ApiHotelService.Persion.class).getCusHotelCityHotNormal(cityRequest),
                new IApiReturn<GeneralHotelCityResponse>() {
                    @Override
                    public void run(ApiResult<GeneralHotelCityResponse> result) {
                        if(isSuccess(result)) {
                            callback.onCallBack(result.getContent());
                        }
                    }
                }
        );
    }

    public void getHotelArea(String cityId, String corpCode, String code, String areaType, final CommonCallback<HotelAreaResponse> callback){
        // All four parameters are passed straight through to the area endpoint. The callback runs
        // only for a success code with non-null content.
        Subscribe(
                getApiExService(ApiHotelService.class).getCityAreaV2(cityId, corpCode, code, areaType),
                new IApiReturn<HotelAreaResponse>() {
                    @Override
                    public void run(ApiResult<HotelAreaResponse> result) {
                        if(isSuccess(result)&&result.getContent()!=null){
                            callback.onCallBack(result.getContent());
                        }
                    }
                }
        );
    }

    public void getSecondCityByElongId(String lastUpdateTime, final CommonCallback<HotelSecondCity> callback){
        Subscribe(
                getApiExService(ApiHotelService.class).getSecondCityByElongId(lastUpdateTime),
                new IApiReturn<HotelSecondCity>() {
                    @Override
                    public void run(ApiResult<HotelSecondCity> result) {
                        // No result-code check is made here, so the callback receives whatever
                        // content came back, possibly null, even on a failure code.
                        callback.onCallBack(result.getContent());
                    }
                }
        );
    }

    public void getSecondCityByElongIdC(String lastUpdateTime, final CommonCallback<HotelSecondCity> callback){
        Subscribe(
                getApiExService(ApiHotelService.class).getSecondCityByElongIdC(lastUpdateTime),
                new IApiReturn<HotelSecondCity>() {
                    @Override
                    public void run(ApiResult<HotelSecondCity> result) {
                        // Same pass-through as the method above, against the endpoint with the C
                        // suffix. Callers must handle null content themselves.
                        callback.onCallBack(result.getContent());
                    }
                }
        );
    }

    /**
     * 根据后台返回的值找CityID
     */
    public void findCityId( final String cityID , final CommonCallback<String> commonCallback) {
        // Fetches the full city list and looks for a city whose name appears inside the given
        // text. The callback gets "elongId,cnName" for a match or null when none matches. Nothing
        // is reported when the code is not success, when the content is null or when the list is
        // empty.
        Subscribe(
                getApiExService(ApiHotelService.Company.class).getHotelCityV2(),
                new IApiReturn<GeneralHotelCityResponse>() {
                    @Override
                    public void run(ApiResult<GeneralHotelCityResponse> result) {
                        LogMe.e(" cityId接口返回---"+ System.currentTimeMillis());
                        if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                            if (result.getContent()!=null) {
                                List<HotelCity> cities = result.getContent().getCities();
                                if (ListUtil.isNotEmpty(cities)) {
                                    String cityId = null;
                                    String cityname = null;
                                    for (int i = 0; i < cities.size(); i++) {
                                        // The match is a substring test on the input, and the
                                        // first match in list order wins. For example, an input of
                                        // Shanghai City matches a city named Shanghai.
                                        if (cityID.contains(cities.get(i).getCnName())) {
                                            cityId = cities.get(i).getElongId();
                                            cityname = cities.get(i).getCnName();
                                            LogMe.e("找到结果"+cityId);
                                            break;
                                        }
                                    }
                                    // The progress dialog is dismissed only on this path, which
                                    // needs a success result with a non-empty list.
                                    DialogUtil.dismissProgress();
                                    if ( cityId != null && cityname != null  ) {
                                        // Both values come from the same city entry, and they are
                                        // joined with a comma in the order id, name.
                                        commonCallback.onCallBack(cityId+","+cityname);
                                    } else {
                                        commonCallback.onCallBack(null);
                                    }
                                }
                            }

                        }
                    }
                }
        );
    }

    //最新定位返回的cityId数组
     public void getHotelCityIdJosn(final CommonCallback<String> callback){
         // Unlike the other requests, this one subscribes directly so it can read the raw response
         // body as text and not as a parsed ApiResult.
         Observable<ResponseBody> observable = getApiExService(ApiHotelService.Company.class).getHotelCityV2Json();
         // The subscription is registered with RxApiManager under this instance's hash as a group
         // tag and the observable's hash as its key. That lets completion remove just this call
         // while an error clears the whole group.
         final int tag = this.hashCode();
         RxApiManager.instance().add(tag, observable.hashCode(), observable
                 .subscribeOn( Schedulers.io() )
                 .observeOn( AndroidSchedulers.mainThread() )
                 .subscribe(new Observer<ResponseBody>() {
                     @Override
                     public void onCompleted() {
                         // On normal completion only this call's entry is removed, which leaves
                         // other requests under the same tag running.
                         RxApiManager.instance().cancel(tag,observable.hashCode());

                     }

                     @Override
                     public void onError(Throwable e) {
                         // On error every subscription registered under this tag is cancelled, not
                         // just this one.
                         RxApiManager.instance().cancel(tag);
                         if (e instanceof HttpException) {
                             HttpException exception = (HttpException) e;
                             // A 401 returns at once, with no alert and no log. A 500 shows the
                             // server-failure alert and then falls through to logging, as do all
                             // other errors.
                             if (exception.code() == 401) {
                                 return;
                             } else if (exception.code() == 500) {
                                 DialogUtil.showAlert(getActivtiy(), getString(R.string.sys_err_server_fail), null);
                             }
                         }
                         LogMe.e(e.getMessage(), e);
                     }

                     @Override
                     public void onNext(ResponseBody responseBody) {
                         try {
                              // The body can be read only once. It is trimmed, and a blank body
                              // produces no callback.
                              String string = responseBody.string().trim();
                             if(Validator.isNotEmpty(string)){
                                 callback.onCallBack(string);
                             }
                         } catch (IOException e) {
                             // A read failure is only printed, and the callback is not invoked.
                             e.printStackTrace();
                         }
                     }
                 })
         );
     }


    //根据后台返回的值找CityID  --公域c端
    public void findCityIdC(final String cityID , final CommonCallback<String> commonCallback) {
        // The request is limited to the DT corporate code, so only that source's cities are
        // searched.
        List<String> corpCode=new ArrayList<>();
        corpCode.add(PersionHotelCompany.DT.getName());
        HotelCityRequest cityRequest=new HotelCityRequest();
        cityRequest.setCorpCode(corpCode);
        Subscribe(
                getApiExService(ApiHotelService.Persion.class).getCusHotelCityHotNormal(cityRequest),
                new IApiReturn<GeneralHotelCityResponse>() {
                    @Override
                    public void run(ApiResult<GeneralHotelCityResponse> result) {
                        if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                            if (result.getContent()!=null) {
                                List<HotelCity> cities = result.getContent().getCities();
                                if (ListUtil.isNotEmpty(cities)) {
                                    String cityId = null;
                                    String cityname = null;
                                    String regionType = null;
                                    for (int i = 0; i < cities.size(); i++) {
                                        // The same first substring match as findCityId, but the
                                        // region type is taken from the matching entry as well.
                                        if (cityID.contains(cities.get(i).getCnName())) {
                                            cityId = cities.get(i).getElongId();
                                            cityname = cities.get(i).getCnName();
                                            regionType=cities.get(i).getRegionType();
                                            LogMe.e("找到结果"+cityId);
                                            break;
                                        }
                                    }
                                    DialogUtil.dismissProgress();
                                    if ( cityId != null && cityname != null  ) {
                                        // The callback string has three comma-separated parts, id,
                                        // name and region type. A null region type appears as the
                                        // text null.
                                        commonCallback.onCallBack(cityId+","+cityname+","+regionType);
                                    } else {
                                        commonCallback.onCallBack(null);
                                    }
                                }
                            }

                        }
                    }
                }
        );
    }


    /**
     * 获取普通酒店详情
     * @param orderSubmit
     * @param callback
     */
    public void getGeneralHotel(HotelDetailsRequest orderSubmit, final CommonCallback<HotelDetailsResponse> callback) {
        // A progress dialog is shown before the request. The callback receives the content
        // whatever the result code, so it must handle null.
        DialogUtil.showProgress(getActivtiy(), true);
        Subscribe(
                getApiExService(ApiHotelService.Company.class).getHotelDetailsCus(orderSubmit),
                new IApiReturn<HotelDetailsResponse>() {
                    @Override
                    public void run(ApiResult<HotelDetailsResponse> result) {
                        callback.onCallBack(result.getContent());
                    }
                }
        );
    }


    /**
     * 获取商旅酒店详情
     * @param orderSubmit
     * @param callback
     */
    public void getBussinessHotel(HotelDetailsRequest orderSubmit, final CommonCallback<HotelDetailsResponse> callback) {
        // This shows no progress dialog and performs no success check, so null content reaches the
        // callback on failure.
        Subscribe(
                getApiExService(ApiHotelService.Company.class).getHotelDetails(orderSubmit),
                new IApiReturn<HotelDetailsResponse>() {
                    @Override
                    public void run(ApiResult<HotelDetailsResponse> result) {
                        callback.onCallBack(result.getContent());
                    }
                }
        );
    }


    /**
     * 公域下单
     * @param orderSubmit
     */
    public void createPersionHotelOrder(final SubmitHotelOrderRequest orderSubmit){
        // Places a public-domain order. A success with an order number either opens payment or
        // goes to the result screen, and a failure goes to the result screen with a status that
        // tells the cases apart.
        DialogUtil.showProgress(getActivtiy(),true);
        Subscribe(
                getApiExService(ApiHotelService.Persion.class).submitHotelOrder(orderSubmit),
                new IApiReturn<SubmitHotelOrderResponse>() {
                    @Override
                    public void run(ApiResult<SubmitHotelOrderResponse> result) {
                        if(isSuccess(result)&&result.getContent()!=null&& Validator.isNotEmpty(result.getContent().getOrderNo())){
                            // Order status 2 means payment is still due, so the pay dialog is
                            // opened with the request's total price and the new order number. Any
                            // other status goes to the result page as awaiting confirmation.
                            if("2".equals(result.getContent().getOrderStatus())){
                                // 需要到选择付款界面
                                DialogSelectPay selectPay=new DialogSelectPay(getActivtiy());
                                selectPay.setPrice(orderSubmit.getHotelBaseInfo().getTotalPrice());
                                selectPay.setOrderNo(result.getContent().getOrderNo());
                                selectPay.show();
                            } else {
                                // The result flag is true on every branch, so the result screen
                                // reads the outcome from the status key.
                                IntentUtil.get().skipAnotherActivity(getActivtiy(), PPayResultActivity.class,
                                        HashMapUtil.createMap("result", "true",
                                                "status", "nendConfirm",
                                                "resultStr", getString(R.string.hotel_submit_order_success)));
                            }
                        }else{
                            // A failed call whose content still carries status 3 is sent to the
                            // result page with the xianPay status. Every other failure reports
                            // createOrderFail.
                            if (result.getContent() != null && Validator.isNotEmpty(result.getContent().getOrderStatus()) && "3".equals(result.getContent().getOrderStatus())) {
                                IntentUtil.get().skipAnotherActivity(getActivtiy(), PPayResultActivity.class,
                                        HashMapUtil.createMap("result","true",
                                                "status", "xianPay"));
                            } else {
                                IntentUtil.get().skipAnotherActivity(getActivtiy(), PPayResultActivity.class,
                                        HashMapUtil.createMap("result","true",
                                                "status", "createOrderFail"));
                            }
                        }
                    }
                }
        );
    }

    /**
     * 获取公有云特惠房
     * @param speciaHotelListRequest
     * @param callback
     */
    public void getSpecialHotel(SpecialHotelListRequest speciaHotelListRequest, final CommonCallback<SpecialHotelListResponse> callback) {
        // The callback runs only on a success code with non-null content. Otherwise nothing is
        // reported.
        Subscribe(
                getApiExService(ApiHotelService.Persion.class).getSpeciaHotelList(speciaHotelListRequest),
                new IApiReturn<SpecialHotelListResponse>() {
                    @Override
                    public void run(ApiResult<SpecialHotelListResponse> result) {
                        if(isSuccess(result)&&result.getContent()!=null){
                            callback.onCallBack(result.getContent());
                        }
                    }
                }
        );
    }


    /**
     * 获取爆款房详情
     * @param speciaHotelDetailRequest
     * @param callback
     */
    public void getSpecialHotelDetails(SpecialHotelDetailRequest speciaHotelDetailRequest, final CommonCallback<SpecialHotelDetailResponse> callback) {
        // Like getGeneralHotel, this shows progress first and forwards the content unchecked, even
        // when it is null.
        DialogUtil.showProgress(getActivtiy(),true);
        Subscribe(
                getApiExService(ApiHotelService.Persion.class).getSpecialHotelDetails(speciaHotelDetailRequest),
                new IApiReturn<SpecialHotelDetailResponse>() {
                    @Override
                    public void run(ApiResult<SpecialHotelDetailResponse> result) {
                        callback.onCallBack(result.getContent());
                    }
                }
        );
    }

    /**
     * 获取酒店担保价格
     * @param orderSubmit
     * @param callback
     */
    public void findGuaranteePrice(GuaranteeAmountRequest orderSubmit, final CommonCallback<String> callback) {
        // The callback fires only on a success code with a non-empty price string. Otherwise the
        // caller hears nothing.
        Subscribe(
                getApiExService(ApiHotelService.Company.class).getCompanyCalcprice(orderSubmit),
                new IApiReturn<String>() {
                    @Override
                    public void run(ApiResult<String> result) {
                        if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                            String price = result.getContent();
                            Log.d("HotelGuaranteeActivity", price);
                            if(Validator.isNotEmpty(price)){
                                callback.onCallBack(price);
                            }
                        }
                    }
                }
        );
    }


    /**
     *
     * @param kCityId 城市Id
     * @param kCityName 城市名称
     * @param cacheKey 缓存标识
     */
    public void saveHistoryCity(String kCityId, String kCityName, String cacheKey) {
        // A missing id or name makes the whole call a no-op, so the stored history is not touched.
        if (Validator.isEmpty(kCityId) || Validator.isEmpty(kCityName)) {
            return;
        }
        Gson gson = new Gson();
        CitySortModel citySortModel = new CitySortModel();
        citySortModel.setCityId(kCityId);
        citySortModel.setName(kCityName);
        // The history is stored as JSON under cacheKey plus a fixed suffix, so each cacheKey keeps
        // its own list. A missing or empty entry leads to a fresh list below.
        List<CitySortModel> citySortModelArrayList = gson.fromJson(PrefManager.getString(getActivtiy(), cacheKey+"NEWHOTELHISTORYCITY0911"),
                new TypeToken<List<CitySortModel>>() {
                }.getType());
        if (ListUtil.isNotEmpty(citySortModelArrayList)) {
            // With 4 or more stored entries, the last (oldest) entry is dropped before the new city
            // is added.
            if(citySortModelArrayList.size() >= 4){
                citySortModelArrayList.remove(citySortModelArrayList.size() - 1);
            }
        } else {
            citySortModelArrayList = new ArrayList<>();
        }
        if (ListUtil.isNotEmpty(citySortModelArrayList) ) {
            // A cheap string pre-check comes before the exact scan. Every entry with an equal city
            // id is then removed, so the city moves to the front and does not appear twice.
            if(citySortModelArrayList.toString().contains(kCityId)){
                Iterator<CitySortModel> iterator = citySortModelArrayList.iterator();
                while (iterator.hasNext()) {
                    CitySortModel sortModel =  iterator.next();
                    if (sortModel!=null && sortModel.getCityId().equals(kCityId)) {
                        iterator.remove();
                    }
                }
            }
        }
        // Newest first. For example, stored [A,B,C,D] with B saved: the trim gives [A,B,C],
        // removing B gives [A,C] and adding it gives [B,A,C].
        citySortModelArrayList.add(0, citySortModel);

        String historyCityJson = gson.toJson(citySortModelArrayList, new TypeToken<List<CitySortModel>>() {
        }.getType());
        // The list is persisted here, so the size check that follows has no effect on what is
        // stored.
        PrefManager.saveString(getActivtiy(), cacheKey+"NEWHOTELHISTORYCITY0911", historyCityJson);
        if(ListUtil.isNotEmpty(citySortModelArrayList)&&citySortModelArrayList.size()>8){
            citySortModelArrayList.remove(citySortModelArrayList.size()-1);
        }
    }

    //公有云协议/协议/普通
    public void setAgreementAndPayType(ViewHolder holder, Context context, String corpCode, Integer payType , boolean normal){
        // The DT check is an exact, case-sensitive match and shows the recommend badge in place of
        // the agreement badge. XY and TBI are compared after upper-casing, so lower-case codes
        // still select their agreement label.
        if(PersionHotelCompany.DT.getName().equals(corpCode)){
            holder.setVisable(R.id.tv_agreement, View.GONE);
            holder.setVisable(R.id.tv_recommend, View.VISIBLE);
        }else {
            holder.setVisable(R.id.tv_recommend, View.GONE);
            if(corpCode!=null&&PersionHotelCompany.XY.getName().equals(corpCode.toUpperCase())){
                holder.setVisable(R.id.tv_agreement,View.VISIBLE);
                holder.setText(R.id.tv_agreement,context.getString(R.string.ft_xy));
            }else if(corpCode!=null&&PersionHotelCompany.TBI.getName().equals(corpCode.toUpperCase())){
                holder.setVisable(R.id.tv_agreement,View.VISIBLE);
                holder.setText(R.id.tv_agreement,context.getString(R.string.tbi_xy));
            }else {
                holder.setVisable(R.id.tv_agreement, View.GONE);
            }
        }
        // The pay badge appears only when normal is true and no corporate code is set. A payType
        // of 1 shows advance_pay, and any other value, null included, shows xianfu.
        if(normal){
            if(Validator.isEmpty(corpCode)){
                holder.setVisable(R.id.tv_advance_pay,View.VISIBLE);
                if(payType!=null&&payType==1){
                    holder.setText(R.id.tv_advance_pay,context.getString(R.string.advance_pay));
                }else {
                    holder.setText(R.id.tv_advance_pay,context.getString(R.string.xianfu));
                }
            }else {
                holder.setVisable(R.id.tv_advance_pay, View.GONE);
            }
        }else {
            holder.setVisable(R.id.tv_advance_pay, View.GONE);
        }
    }
    //普通酒店查询/协议/普通
    public void setGeneralAgreementAndPayType(ViewHolder holder, Context context, String corpCode, Integer payType , boolean pay){
        // The badge rules are the same as in setAgreementAndPayType.
        if(PersionHotelCompany.DT.getName().equals(corpCode)){
            holder.setVisable(R.id.tv_agreement, View.GONE);
            holder.setVisable(R.id.tv_recommend, View.VISIBLE);
        }else {
            holder.setVisable(R.id.tv_recommend, View.GONE);
            if(corpCode!=null&&PersionHotelCompany.XY.getName().equals(corpCode.toUpperCase())){
                holder.setVisable(R.id.tv_agreement,View.VISIBLE);
                holder.setText(R.id.tv_agreement,context.getString(R.string.ft_xy));
            }else if(corpCode!=null&&PersionHotelCompany.TBI.getName().equals(corpCode.toUpperCase())){
                holder.setVisable(R.id.tv_agreement,View.VISIBLE);
                holder.setText(R.id.tv_agreement,context.getString(R.string.tbi_xy));
            }else {
                holder.setVisable(R.id.tv_agreement, View.GONE);
            }
        }

        // The only difference from setAgreementAndPayType is here: the pay badge depends on the
        // pay flag alone and not on whether a corporate code is present.
        if(pay){
            holder.setVisable(R.id.tv_advance_pay,View.VISIBLE);
            if(payType!=null&&payType==1){
                holder.setText(R.id.tv_advance_pay,context.getString(R.string.advance_pay));
            }else {
                holder.setText(R.id.tv_advance_pay,context.getString(R.string.xianfu));
            }
        } else {
            holder.setVisable(R.id.tv_advance_pay, View.GONE);
        }
    }
    //普通酒店详情/协议/普通
    public void setDtAgreementAndPayType(ViewHolder holder, Context context, String corpCode, Integer payType , boolean normal){
        // Here a DT code hides both the recommend badge and the agreement badge, so DT rows show
        // neither.
        if(PersionHotelCompany.DT.getName().equals(corpCode)){
            holder.setVisable(R.id.tv_agreement, View.GONE);
            holder.setVisable(R.id.tv_recommend, View.GONE);
        }else {
            holder.setVisable(R.id.tv_recommend, View.GONE);
            if(corpCode!=null&&PersionHotelCompany.XY.getName().equals(corpCode.toUpperCase())){
                holder.setVisable(R.id.tv_agreement,View.VISIBLE);
                holder.setText(R.id.tv_agreement,context.getString(R.string.ft_xy));
            }else if(corpCode!=null&&PersionHotelCompany.TBI.getName().equals(corpCode.toUpperCase())){
                holder.setVisable(R.id.tv_agreement,View.VISIBLE);
                holder.setText(R.id.tv_agreement,context.getString(R.string.tbi_xy));
            }else {
                holder.setVisable(R.id.tv_agreement, View.GONE);
            }
        }
        // The pay badge follows the normal flag alone, and its text is chosen by payType in the
        // same way as above.
        if(normal){
            holder.setVisable(R.id.tv_advance_pay,View.VISIBLE);
            if(payType!=null&&payType==1){
                holder.setText(R.id.tv_advance_pay,context.getString(R.string.advance_pay));
            }else {
                holder.setText(R.id.tv_advance_pay,context.getString(R.string.xianfu));
            }
        } else {
            holder.setVisable(R.id.tv_advance_pay, View.GONE);
        }
    }


    /**
     * 根据星级code获取星级
     * @param level
     * @param context
     * @return
     */
    public String judgeHotelGrade(int level, Context context) {
        // Level 0 is an apartment, levels 1 and 2 share one label, and levels 3 to 5 have their
        // own. Any other level gives an empty string.
        switch (level) {
            case 0:
                return context.getString(R.string.apartment);
            case 1:
                return context.getString(R.string.hotel_grade_210);
            case 2:
                return context.getString(R.string.hotel_grade_210);
            case 3:
                return context.getString(R.string.hotel_grade_3);
            case 4:
                return context.getString(R.string.hotel_grade_4);
            case 5:
                return context.getString(R.string.hotel_grade_5);
            default:
                return "";
        }
    }

    public String judgeSpecialHotelGrade(int level, Context context) {
        switch (level) {
            case 1:
                // Each label is the grade text, a middle dot and the matching star text. Level 0
                // and out-of-range levels give an empty string.
                return context.getString(R.string.hotel_grade_210) +
                        "·" + context.getString(R.string.dialog_star_1);
            case 2:
                return context.getString(R.string.hotel_grade_210)
                        + "·" + context.getString(R.string.dialog_star_2);
            case 3:
                return context.getString(R.string.hotel_grade_3) + "·" + context.getString(R.string.dialog_star_3);
            case 4:
                return context.getString(R.string.hotel_grade_4) + "·" + context.getString(R.string.dialog_star_4);
            case 5:
                return context.getString(R.string.hotel_grade_5) + "·" + context.getString(R.string.dialog_star_5);
            default:
                return "";
        }
    }
    public String judgeSpecialHotelGradev3(int level, Context context) {
        // The same grade labels as judgeHotelGrade without the star suffix, except that level 0
        // gives an empty string in place of the apartment label.
        switch (level) {
            case 1:
                return context.getString(R.string.hotel_grade_210);
            case 2:
                return context.getString(R.string.hotel_grade_210)  ;
            case 3:
                return context.getString(R.string.hotel_grade_3) ;
            case 4:
                return context.getString(R.string.hotel_grade_4) ;
            case 5:
                return context.getString(R.string.hotel_grade_5) ;
            default:
                return "";
        }
    }

    public static String judgeSpecialHotelGrade2(int level, Context context) {
        // This static mapping uses different resources for levels 1 to 4. Every other level,
        // including 0 and 5, falls back to the level-1 label, so it never returns an empty string.
        switch (level) {
            case 1:
                return context.getString(R.string.hotel_grade_21);
            case 2:
                return context.getString(R.string.hotel_grade_31);
            case 3:
                return context.getString(R.string.hotel_grade_41);
            case 4:
                return context.getString(R.string.hotel_grade_51);
            default:
                return context.getString(R.string.hotel_grade_21);
        }
    }

    //获取地址地图
    public List<KeyValueCheck> findMap(Context context) {
        // Entries are added in a fixed order, one per detected map app. Key and value are both the
        // localized name, and all start unchecked. If no app is found the list is empty.
        List<KeyValueCheck> maps = new ArrayList<>();
        maps.clear();
        // Each app is detected by its package name through Utils.isAvilible.
        if (Utils.isAvilible(context, "com.baidu.BaiduMap")) {
            maps.add(new KeyValueCheck(getString(R.string.baidu_map), getString(R.string.baidu_map), false));
        }
        if (Utils.isAvilible(context, "com.autonavi.minimap")) {
            maps.add(new KeyValueCheck(getString(R.string.gd_map), getString(R.string.gd_map), false));
        }
        if (Utils.isAvilible(context, "com.google.android.apps.maps")) {
            maps.add(new KeyValueCheck(getString(R.string.google_map), getString(R.string.google_map), false));
        }
        if (isHaveTencentMap()) {
            maps.add(new KeyValueCheck(getString(R.string.tencent_map), getString(R.string.tencent_map), false));
        }
        return maps;
    }
    public boolean isHaveTencentMap() {
        boolean install = false;
        try {
            // Detection looks for the app's data directory and does not query the package manager.
            // Any exception from the check counts as not installed.
            File file = new File("/data/data/com.tencent.map");
            if (file.exists()) {
                install = true;
            }
        } catch (Exception e) {

        }
        return install;
    }

    //跳转应用商店查询地图
    public void startMarket( ) {
        try {
            // The market search intent carries FLAG_ACTIVITY_NEW_TASK. If no app handles the
            // market URI, an open_fail alert is shown.
            Uri uri = Uri.parse("market://search?q=" + "地图");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivtiy().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.showAlert(getActivtiy(),getString(R.string.open_fail),null);
        }
    }


    public void getNavigation(final HotelNew data) {

        // Offers the detected map apps in a single-choice dialog and opens the chosen one for the
        // hotel's location.
        DialogHotelFilter.showDialog(getActivtiy(), CustomFieldTypeEnum.Radio,
                getString(R.string.btn_ok), getString(R.string.btn_cancel),
                findMap(getActivtiy()), new CommonCallback<List<KeyValueCheck>>() {
                    @Override
                    public void onCallBack(List<KeyValueCheck> smartCheck) {
                        // A null selection does nothing. Otherwise the first checked entry is
                        // launched and the loop stops, so only one app opens.
                        if (smartCheck != null) {
                            for (KeyValueCheck check : smartCheck) {
                                if (check.isCheck()) {
                                    // The choice is found by comparing the entry value with the
                                    // localized app names built in findMap, so both places must
                                    // use the same strings.
                                    if (check.getValue().equals(getString(R.string.gd_map))) {
                                        // The gd_map and tencent_map choices get the hotel's
                                        // Google coordinates, while the baidu_map and google_map
                                        // choices get its Baidu coordinates.
                                        toGdMap(data.getLatitudeGoogle(), data.getLongitudeGoogle(), data.getHotelName());
                                    } else if (check.getValue().equals(getString(R.string.baidu_map))) {
                                        toBaiduMap(data.getLatitudeBaidu(), data.getLongitudeBaidu(), data.getHotelName());
                                    } else if (check.getValue().equals(getString(R.string.tencent_map))) {
                                        toTxMap(data.getLatitudeGoogle(), data.getLongitudeGoogle(), data.getHotelName());
                                    } else if (check.getValue().equals(getString(R.string.google_map))) {
                                        toGooleMap(data.getLatitudeBaidu(), data.getLongitudeBaidu(), data.getHotelName());
                                    } else {
                                        // An unrecognized value falls back to the gd_map launcher,
                                        // passing the Baidu coordinates.
                                        toGdMap(data.getLatitudeBaidu(), data.getLongitudeBaidu(), data.getHotelName());
                                    }
                                    return;
                                }
                            }
                        }
                    }
                });
    }

    private void toGooleMap(String lat, String lon, String addr) {
        try {

            // This opens a street view at the given point in the Google Maps package. The name
            // argument is not used.
            Uri mapUri = Uri.parse("google.streetview:cbll="+lat+","+lon+"");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);
            // Setting the package means the intent fails when that app is missing, and the
            // exception is only printed.
            mapIntent.setPackage("com.google.android.apps.maps");
            getActivtiy().startActivity(mapIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toTxMap(String lat, String lon, String addr) {
        try {

            // Builds a marker URI with the coordinates and the hotel name as its title. Any launch
            // failure is printed and ignored.
            Uri mUri = Uri.parse("qqmap://map/marker?marker=coord:"+lat+
                    ","+lon+";title:"+addr+"&referer=TENCENT_MAP_KEY_PLACEHOLDER");
            Intent mIntent = new Intent(Intent.ACTION_VIEW,mUri);
            getActivtiy().startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toBaiduMap(String lat, String lon, String addr) {
        try {

            // Builds a marker URI with the location, title and extra query options, and adds the
            // app name as the source parameter.
            Uri mUri = Uri.parse("baidumap://map/marker?location=" + lat
                    + "," + lon+"&title="+addr+"&content=bd09ll&traffic=on" +
                    "&src=andr.baidu."+getString(R.string.app_name)+"");
            Intent mIntent = new Intent(Intent.ACTION_VIEW,mUri);
            getActivtiy().startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toGdMap(String lat, String lon, String addr) {
        try {

            // Builds a view-map URI with the app name as the source, the hotel name as the place
            // name and the coordinates.
            Uri gUri = Uri.parse("androidamap://viewMap?sourceApplication="+getString(R.string.app_name)+"" +
                    "&poiname="+addr+
                    "&lat="+lat+"&lon="+lon+"&dev=0");
            Intent gIntent = new Intent(Intent.ACTION_VIEW,gUri);
            getActivtiy().startActivity(gIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toMap(String lat, String lon, String addr){
        try {
            // Builds a geo URI from the coordinates with the name as the query.
            Uri mUri = Uri.parse("geo:"
                    +lat+",-"+lon+"?q="+addr);

            Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);

            getActivtiy().startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 时间转换格式(原)
     * @param str1 yyyy-MM-dd
     * @return   MM-dd
     */
    public String toDate( String str1) {
        // Keeps only month and day from a yyyy-MM-dd string. Null or empty input returns an empty
        // string.
        if (Validator.isNotEmpty(str1)) {
            Date date=DateUtil.getDate(str1, "yyyy-MM-dd");
            return DateUtil.date2Str(date, "MM-dd");
        }
        return "";
    }

    /**
     * 首页酒店列表跳详情
     * @param item
     * @param context
     */
    public void ttHotelListToDetails(Hotel item, Context context) {
        // Copies a list Hotel into the PHotel the details screens expect and picks the screen from
        // the corporate code.
        PHotel pHotel = new PHotel();
        pHotel.setCityId(item.getCityId());
        pHotel.setCityName(item.getCityName());
        // The two ids cross over: the item's own hotel id becomes the PHotel hotel id, and the
        // item's hotel id becomes its elong id.
        pHotel.setHotelId(item.getHotelOwnId());
        pHotel.setElongId(item.getHotelId());
        pHotel.setHotelName(item.getHotelName());
        pHotel.setAddress(item.getAddress());
        pHotel.setHotelDesc(item.getHotelDesc());
        pHotel.setLat(item.getLat());
        pHotel.setLon(item.getLon());
        pHotel.setType("6");
        // The region type is parsed only when it is present. A non-numeric value would make
        // Integer.valueOf throw.
        if (Validator.isNotEmpty(item.getRegionType())) {
            pHotel.setRegionType(Integer.valueOf(item.getRegionType()));
        }
        pHotel.setPayType(item.getPayType());
        pHotel.setHotelStartDateStr(item.getArrivalDate());
        pHotel.setHotelEndDateStr(item.getDepartureDate());
        pHotel.setCorpCode(item.getCorpCode());
        // The large cover image is preferred, and the regular cover is used only when the large
        // one is empty.
        pHotel.setCover(Validator.isNotEmpty(item.getCoverBig()) ? item.getCoverBig() : item.getCover());

        // Unlike the badge helpers, the DT match here ignores case. A match sets elong type 3 and
        // opens the special-hotel details screen.
        if (PersionHotelCompany.DT.getName().equalsIgnoreCase(pHotel.getCorpCode())) {
            pHotel.setElongType("3");
            IntentUtil.get().goActivity(context, SpecialHotelDetailsActivity.class,pHotel);
        } else {
            // 有自有酒店Id时为1，否则为2
            if (Validator.isNotEmpty(item.getHotelOwnId())) {
                pHotel.setElongType("1");
            } else {
                pHotel.setElongType("2");
            }
            IntentUtil.get().goActivity(context, GenerallHotelDetailsActivity.class,pHotel);
        }
    }

}
