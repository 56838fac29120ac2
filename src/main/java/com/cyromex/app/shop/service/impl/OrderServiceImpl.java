/*
 * Serves the company-order screens: it fetches order details, approval counts and related orders,
 * sends cancel, handleRequire, revoke and approval-opinion requests, and hands each result to a
 * CommonCallback. Most requests go through the inherited Subscribe with an IApiReturn handler.
 * getApproveCount instead subscribes by hand on the io scheduler, observes on the Android main
 * thread and registers the subscription with RxApiManager. Three price builders walk an
 * OrderDetails' passengers by type code and append segment cards (OrderDetialsDataBean) and price
 * rows (CustomData) to lists the caller owns. After submission, judgeIsApprove routes to the
 * approval form or the result screen, and uploadPic chains into updateDelivery.
 */
package com.cyromex.app.shop.service.impl;

import android.content.Intent;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.core.CommonOutCallBack;
import com.cyromex.app.lib.service.impl.RxApiManager;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.OrderDetailsType;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.common.OrderSubmitResult;
import com.cyromex.app.shop.entity.hotel.ReleationHotelOrder;
import com.cyromex.app.shop.entity.order.AddRelationOrderRequest;
import com.cyromex.app.shop.entity.order.AgreeApproveVO;
import com.cyromex.app.shop.entity.order.ApplyRecord;
import com.cyromex.app.shop.entity.order.ApproveDetailResponse;
import com.cyromex.app.shop.entity.order.ApproveGroupInfo;
import com.cyromex.app.shop.entity.order.ApproveOrderInfo;
import com.cyromex.app.shop.entity.order.ApproveParInfo;
import com.cyromex.app.shop.entity.order.ApproveRevokeRequest;
import com.cyromex.app.shop.entity.order.OrderAirAlter;
import com.cyromex.app.shop.entity.order.OrderAirPassenger;
import com.cyromex.app.shop.entity.order.OrderAirSegment;
import com.cyromex.app.shop.entity.order.OrderAirSurance;
import com.cyromex.app.shop.entity.order.OrderDetails;
import com.cyromex.app.shop.entity.order.OrderDetialsDataBean;
import com.cyromex.app.shop.entity.order.OrderListResponse;
import com.cyromex.app.shop.entity.order.QueryApprovePeopleRequest;
import com.cyromex.app.shop.entity.order.QueryApprovePeopleResponseVO;
import com.cyromex.app.shop.entity.order.QueryRelationOrderRequest;
import com.cyromex.app.shop.entity.persion.visa.DeliveryRequest;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiApproveService;
import com.cyromex.app.shop.service.ApiOrderService;
import com.cyromex.app.shop.service.view.service.ExtandsBaseService;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.view.MainActivity;
import com.cyromex.app.shop.view.commonview.CmmonOrderSubmitResultActivity;
import com.cyromex.app.shop.view.company.CApplyActivity;
import com.cyromex.app.shop.view.company.air.CAirplaneQueryActivity;
import com.cyromex.app.shop.view.company.car.CSpecialCarActivity;
import com.cyromex.app.shop.view.company.hotel.CHotelQueryActivity;
import com.cyromex.app.shop.view.company.order.COldCommonOrderDetailsActivity;
import com.cyromex.app.shop.view.company.train.CTrainQueryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no fields of its own. Activity access, string lookup, API service creation and Subscribe
 * all come from ExtandsBaseService, so methods that show dialogs or start activities depend on
 * whatever activity that base currently holds.
 */
public class OrderServiceImpl extends ExtandsBaseService {

    /**
     * Unlike the other fetches, this one builds its own Observer, so its error handling is spelled
     * out below rather than left to Subscribe. The callback fires only for a non-empty count
     * string.
     */
    public void getApproveCount(String authToken, final CommonCallback<String> callback) {
        // The interface requested is ApiOrderService itself, not the Company sub-interface that
        // most other calls here use.
        Observable<ApiResult<String>> observaable = getApiExService(ApiOrderService.class).approveListCount(authToken);
        // The tag is this service instance's hash, and the observable's own hash is the second
        // key. Together they identify this subscription in RxApiManager so the handlers below can
        // cancel it.
        final int tag = hashCode();
        // The subscription is added to RxApiManager at once, before any result arrives. The io
        // scheduler runs the request and the main thread runs the handlers, which is why the 500
        // branch can show a dialog.
        RxApiManager.instance().add(tag, observaable.hashCode(), observaable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ApiResult<String>>() {
            @Override
            public void onCompleted() {
                // On normal completion the entry is cancelled with both the tag and the
                // observable's hash.
                RxApiManager.instance().cancel(tag, observaable.hashCode());
            }

            @Override
            public void onError(Throwable e) {
                // On error the cancel call passes only the tag, unlike onCompleted, and it runs
                // before the error is examined.
                RxApiManager.instance().cancel(tag);
                // Only retrofit HttpExceptions are sorted by status code. Any other throwable,
                // such as a network failure, skips straight to the log line.
                if (e instanceof HttpException) {
                    HttpException exception = (HttpException) e;
                    // A 401 returns at once, so it is neither shown nor logged. Every other
                    // failure falls through to the log line.
                    if (exception.code() == 401) {
                        return;
                    } else if (exception.code() == 500) {
                        // A 500 shows the server-failure alert and is still logged afterwards.
                        // Other HTTP codes are only logged.
                        DialogUtil.showAlert(getActivtiy(), getString(R.string.sys_err_server_fail), null);
                    }
                }
                LogMe.e(e.getMessage(), e);
            }

            @Override
            public void onNext(ApiResult<String> rzt) {
                // The count comes back as a string; a null or empty value means the callback is
                // not called at all.
                String count = rzt.getContent();
                if (Validator.isNotEmpty(count)) {
                    callback.onCallBack(count);
                }

            }
        }));
    }

    /**
     * The callback fires only when isSuccess accepts the result and the content is non-null. In
     * every other case nothing reaches the caller from here.
     */
    public void getAirDetails(String orderNo, final CommonCallback<OrderDetails> callback) {
        Observable<ApiResult<OrderDetails>> observable = getApiExService(ApiOrderService.Company.class).getAirOderDetaisl(orderNo);
        Subscribe(observable, new IApiReturn<OrderDetails>() {
            @Override
            public void run(ApiResult<OrderDetails> rzt) {
                // The success check is made first; a successful result with null content is
                // dropped just like a failed one.
                if (isSuccess(rzt)) {
                    if (rzt.getContent() != null) {
                        callback.onCallBack(rzt.getContent());
                    }
                }
            }
        });
    }

    /**
     * (得到关联订单数据信息)
     *
     * @param queryRelationOrderRequest
     * @param callback
     */
    public void queryRelationOrders(final QueryRelationOrderRequest queryRelationOrderRequest, final CommonCallback<List<ReleationHotelOrder>> callback) {
        // The request object is sent as given, and the list from the server goes to the callback
        // only on success with non-null content.
        Observable<ApiResult<List<ReleationHotelOrder>>> observable = getApiExService(ApiOrderService.Company.class).queryRelationOrders(queryRelationOrderRequest);
        Subscribe(observable, new IApiReturn<List<ReleationHotelOrder>>() {
            @Override
            public void run(ApiResult<List<ReleationHotelOrder>> rzt) {
                if (isSuccess(rzt)) {
                    if (rzt.getContent() != null) {
                        callback.onCallBack(rzt.getContent());
                    }
                }
            }
        });
    }

    /**
     * On success the callback receives the server's message text, not the content. On failure the
     * callback is never invoked.
     */
    public void cancelRelationOrderInfos(AddRelationOrderRequest addRelationOrderRequest, final CommonCallback<String> callback) {
        Observable<ApiResult<String>> observable = getApiExService(ApiOrderService.Company.class).cancelRelationOrderInfos(addRelationOrderRequest);
        Subscribe(observable, new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> rzt) {
                if (isSuccess(rzt)) {
                    callback.onCallBack(rzt.getMessage());
                }
            }
        });
    }


    /**
     * Builds a compact summary: adult-style passengers (type 0) are folded into shared rows marked
     * with a head count, while every other type gets its own rows and segment cards. The caller's
     * lists are appended to in passenger order, then the shared rows are added last.
     */
    public void airPriceDetails2(List<OrderDetialsDataBean> dataBeens, List<CustomData> customDataList, OrderDetails orderDetails) {
        // These accumulators are overwritten rather than summed, so the shared rows show the
        // values of the last passenger that set them.
        double bFoncTax = 0;
        String bFprice = "";
        String sprice = "";
        int bFnum = 0;
        // An empty or missing passenger list adds nothing to either output list.
        if (ListUtil.isNotEmpty(orderDetails.getPassengers())) {
            List<OrderAirPassenger> p = orderDetails.getPassengers();
            for (int i = 0; i < p.size(); i++) {

                OrderAirPassenger pa = p.get(i);
                // For type 0 only the count grows; bFprice and bFoncTax take this passenger's
                // values, so with fares 800 then 900 the shared row shows 900 with "x2".
                if (pa.getType() == 0) {
                    bFnum++;
                    // Type 2 passengers with alters also assign bFprice and bFoncTax further down,
                    // so a type 2 passenger listed after the last type 0 passenger decides the
                    // shared fare row.
                    bFprice = NumUtil.formatStr(pa.getUnitFare());
                    bFoncTax = pa.getOcTax();
                    // Only the first insurance entry is checked. Its price must be above zero and
                    // isFirst must be true before it can feed the shared insurance row.
                    if (ListUtil.isNotEmpty(pa.getSurances())) {
                        if (pa.getSurances().get(0).getPrice() > 0) {
                            if (pa.getSurances().get(0).isFirst()) {
                                sprice = NumUtil.formatStr(pa.getSurances().get(0).getPrice());
                            }
                        }
                    }
                } else {
                    // Every non-zero type shows its own first-insurance row, labelled with the
                    // passenger name, under the same price and isFirst conditions as type 0.
                    if (ListUtil.isNotEmpty(pa.getSurances())) {
                        if (pa.getSurances().get(0).getPrice() > 0) {
                            OrderAirSurance surance = pa.getSurances().get(0);
                            if (surance.isFirst()) {
                                // Status "2" or "5" shows the price plain. Any other status
                                // appends the ineffective label in parentheses, e.g. 30 becomes
                                // the money unit, 30, then the label in brackets.
                                if ("2".equals(surance.getSuranceStatus()) || "5".equals(surance.getSuranceStatus())) {
                                    customDataList.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getSurances().get(0).getPrice())));
                                } else {
                                    customDataList.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getSurances().get(0).getPrice()) + "(" + getString(R.string.ineffective) + ")"));
                                }
                            }
                        }
                    }

                    // Type 2 is acted on only when the passenger has alters, and only the first
                    // alter's segments and fees are used.
                    if (pa.getType() == 2) {
                        if (ListUtil.isNotEmpty(pa.getAlters())) {
                            // The card carries the passenger and the first alter's segments rather
                            // than the order's segments.
                            dataBeens.add(new OrderDetialsDataBean(OrderDetailsType.AIRGQ, pa, pa.getAlters().get(0).getSegments()));

                            // Only the first alter's extraTotal is shown here, whereas the other
                            // two builders sum extraTotal over all alters.
                            double ep = pa.getAlters().get(0).getExtraTotal();
                            bFprice = NumUtil.formatStr(pa.getUnitFare());
                            bFoncTax = pa.getOcTax();

                            customDataList.add(new CustomData(getString(R.string.alert_air_fee) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(ep)));
                            customDataList.add(new CustomData(getString(R.string.common_flight_airport_tax) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getAlters().get(0).getTcAirportTax())));
                        }
                    }

                    // Type 1 gets a card over the order's own segments. The cancel-fee row appears
                    // only when a refund record is present.
                    if (pa.getType() == 1) {
                        dataBeens.add(new OrderDetialsDataBean(OrderDetailsType.AIRTP, pa, orderDetails.getSegments()));
                        if (pa.getRefund() != null) {
                            customDataList.add(new CustomData(getString(R.string.cancel_fee) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getRefund().getExtraPrice())));
                        }


                    }

                    // Type 3 adds a card only when alters exist, but the cancel-fee row below is
                    // added regardless and reads getRefund() directly.
                    if (pa.getType() == 3) {
                        if (ListUtil.isNotEmpty(pa.getAlters())) {
                            dataBeens.add(new OrderDetialsDataBean(OrderDetailsType.AIRTP, pa, pa.getAlters().get(0).getSegments()));
                        }
                        // Unlike the type 1 branch, there is no null check on getRefund() here.
                        customDataList.add(new CustomData(getString(R.string.cancel_fee) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getRefund().getExtraPrice())));

                    }
                }


            }
            // The shared rows and the single AIR card appear only if at least one type 0 passenger
            // was seen. They come after all per-passenger rows.
            if (bFnum > 0) {
                dataBeens.add(new OrderDetialsDataBean(OrderDetailsType.AIR, orderDetails.getSegments()));
                // The four-argument CustomData carries a quantity suffix: with three type 0
                // passengers this reads "x3人".
                customDataList.add(new CustomData(getString(R.string.dialog_c_train_check_order_detail), null, getString(R.string.money_unit) + bFprice, "x" + bFnum + "人"));
                // The airport-tax row is skipped when the last recorded ocTax is zero or negative.
                if (bFoncTax > 0) {
                    customDataList.add(new CustomData(getString(R.string.common_flight_airport_tax), null, getString(R.string.money_unit) + NumUtil.formatStr(bFoncTax), "x" + bFnum + "人"));
                }
                // The shared insurance row appears only when some type 0 passenger supplied a
                // qualifying first insurance, and it is counted once per type 0 passenger ("份").
                if (Validator.isNotEmpty(sprice)) {
                    customDataList.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance), null, getString(R.string.money_unit) + sprice, "x" + bFnum + "份"));
                }
            }
        }
    }

    /**
     * (机票新版详情金额明细)
     *
     * @param customDataList
     * @param orderDetails
     */
    public void airPriceDetailsV3(final List<OrderDetialsDataBean> orderDetialsDataBeans, List<CustomData> customDataList, OrderDetails orderDetails, String tripType) {
        // isInter is true when tripType is non-empty and begins with "i" in either case. A null or
        // empty tripType gives false.
        boolean isInter = Validator.isNotEmpty(tripType) && tripType.toLowerCase().startsWith("i") ? true : false;
        List<OrderAirPassenger> p = orderDetails.getPassengers();
        // No passengers means neither list is touched. Every later pass iterates this same list.
        if (ListUtil.isEmpty(p)) {
            return;
        }

        // First pass: segment cards for passengers with types 2 and 3, built from each passenger's
        // first alter.
        for (OrderAirPassenger pa : p) {
            // The type is turned into text and tested for containment in "23", which for
            // single-digit types selects 2 and 3. Type 3 keeps the AIRTP card type.
            if ("23".contains(pa.getType() + "")) {
                OrderDetailsType type = OrderDetailsType.AIRTP;
                if (2 == pa.getType()) {
                    type = OrderDetailsType.AIRGQ;
                }
                // A passenger with no alters, or whose first alter has no segments, gets no card
                // in this pass.
                if (ListUtil.isNotEmpty(pa.getAlters())) {
                    OrderAirAlter oaa = pa.getAlters().get(0);
                    if (ListUtil.isNotEmpty(oaa.getSegments())) {
                        // Segments whose tripOption is "2" go to the return list and every other
                        // value goes to the outbound list. If no segment is "2", a single card is
                        // built instead of a pair.
                        boolean isTrip = false;
                        List<OrderAirSegment> goList = new ArrayList<>();
                        List<OrderAirSegment> backList = new ArrayList<>();
                        for (OrderAirSegment seg : oaa.getSegments()) {
                            // Every segment of the first alter is flagged with setAlert(true).
                            // This changes the segment objects held inside the passenger's alter,
                            // not copies of them.
                            seg.setAlert(true);
                            // Example: segments with tripOption "1", "2", "2" yield one outbound
                            // segment and two return segments, and isTrip becomes true.
                            if ("2".equals(seg.getTripOption())) {
                                backList.add(seg);
                                isTrip = true;
                            } else {
                                goList.add(seg);
                            }
                        }
                        // A split journey becomes two cards tagged "1" (outbound) and "2"
                        // (return). Neither card carries the passenger or sets showHead.
                        if (isTrip) {
                            OrderDetialsDataBean bean = new OrderDetialsDataBean(type, goList);
                            bean.setInter(isInter);
                            orderDetialsDataBeans.add(bean);
                            // setExtra runs after the add, which still works because the list
                            // holds the same object reference.
                            bean.setExtra("1");
                            //回程
                            bean = new OrderDetialsDataBean(type, backList);
                            bean.setExtra("2");
                            bean.setInter(isInter);
                            orderDetialsDataBeans.add(bean);
                        } else {
                            // An unsplit journey gets a single card that carries the passenger and
                            // has showHead set.
                            OrderDetialsDataBean bean = new OrderDetialsDataBean(type, pa, oaa.getSegments());
                            bean.setInter(isInter);
                            bean.setShowHead(true);
                            orderDetialsDataBeans.add(bean);
                        }

                    }
                }
            }
        }

        //对乘机人数进行分组并求某一组的人机数量
        int tpNum = 0;
        // Second pass: only the number of type 1 passengers matters here, not who they are.
        for (OrderAirPassenger pa : p) {
            if ("1".equals(pa.getType() + "")) {
                tpNum++;
            }
        }
        // With no type 1 passengers this pass adds nothing.
        if (tpNum != 0) {
            // When type 1 passengers number fewer than the passenger count minus one, each gets
            // its own card set over the order's segments. Example: 5 passengers with 2 of type 1
            // gives 2 < 4, so two sets. With 3 passengers and 2 of type 1, 2 < 2 fails and a
            // single set is added.
            if (tpNum < p.size() - 1) {
                for (int i = 0; i < tpNum; i++) {
                    OrderDetialsDataBean bean = new OrderDetialsDataBean(OrderDetailsType.AIRTP, orderDetails.getSegments());
                    bean.setInter(isInter);
                    orderDetialsDataBeans.add(bean);
                    if (ListUtil.isNotEmpty(orderDetails.getBackSegments())) {
                        bean.setExtra("1");
                        OrderDetialsDataBean backDataBean = new OrderDetialsDataBean(OrderDetailsType.AIRTP, orderDetails.getBackSegments());
                        backDataBean.setInter(isInter);
                        backDataBean.setExtra("2");
                        orderDetialsDataBeans.add(backDataBean);
                    } else {
                        bean.setShowHead(true);
                    }
                }

            } else {
                // A single AIRTP card set stands for all type 1 passengers. It becomes a go/return
                // pair when the order has back segments, and a headed single card otherwise.
                OrderDetialsDataBean bean;
                bean = new OrderDetialsDataBean(OrderDetailsType.AIRTP, orderDetails.getSegments());
                bean.setInter(isInter);
                orderDetialsDataBeans.add(bean);
                if (ListUtil.isNotEmpty(orderDetails.getBackSegments())) {
                    bean.setExtra("1");
                    OrderDetialsDataBean backDataBean = new OrderDetialsDataBean(OrderDetailsType.AIRTP, orderDetails.getBackSegments());
                    backDataBean.setExtra("2");
                    backDataBean.setInter(isInter);
                    orderDetialsDataBeans.add(backDataBean);
                } else {
                    bean.setShowHead(true);
                }
            }
        }

        //未退票乘机人机票支付明细 不论有没有退票都会在第一个的时候显示
        for (OrderAirPassenger pa : p) {
            // Third pass: the first passenger of type 0 or 4 (matched by containment in "04") adds
            // one card set. All other types are skipped here.
            if (!"04".contains(pa.getType() + "")) {
                continue;
            }
            // The card type follows that first match only: AIR for type 0, AIRQX for type 4.
            OrderDetailsType type = OrderDetailsType.AIRQX;
            if (0 == pa.getType()) {
                type = OrderDetailsType.AIR;
            }
            OrderDetialsDataBean bean;
            bean = new OrderDetialsDataBean(type, orderDetails.getSegments());
            bean.setInter(isInter);
            orderDetialsDataBeans.add(bean);
            if (ListUtil.isNotEmpty(orderDetails.getBackSegments())) {
                bean.setExtra("1");
                OrderDetialsDataBean backDataBean = new OrderDetialsDataBean(type, orderDetails.getBackSegments());
                backDataBean.setExtra("2");
                backDataBean.setInter(isInter);
                orderDetialsDataBeans.add(backDataBean);
            } else {
                bean.setShowHead(true);
            }

            // The break stops after the first matching passenger, so at most one set is added in
            // this pass however many type 0 or 4 passengers follow.
            break;
        }

        // Fourth pass: price rows for each passenger, chosen by type. No segment cards are added
        // from here on.
        for (OrderAirPassenger pa : p) {
            int paType = pa.getType();
            if (paType == 0) {

                // The fare row uses the three-argument CustomData with a null middle value, the
                // same shape as the airport-tax row.
                customDataList.add(new CustomData(getString(R.string.dialog_c_train_check_order_detail) + "(" + pa.getPsgName() + ")", null, getString(R.string.money_unit) + NumUtil.formatStr(pa.getUnitFare())));
                // This test is case-sensitive and calls tripType directly, so tripType must be
                // non-null whenever a type 0 or 2 passenger is present. Domestic trips show
                // airport tax and fuel as separate rows.
                if (!tripType.startsWith("i")) {
                    customDataList.add(new CustomData(getString(R.string.common_flight_airport_tax) + "(" + pa.getPsgName() + ")", null, getString(R.string.money_unit) + NumUtil.formatStr(pa.getOcTax())));
                }

                if (!tripType.startsWith("i")) {
                    customDataList.add(new CustomData(getString(R.string.fuel_fee) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getTcTax())));
                }
                //国际
                setInterAirTax(tripType, pa, customDataList);

                // Insurance rows follow the same first-entry, positive-price, isFirst and status
                // "2"/"5" rules used in every branch of this file.
                if (ListUtil.isNotEmpty(pa.getSurances())) {
                    if (pa.getSurances().get(0).getPrice() > 0) {
                        OrderAirSurance surance = pa.getSurances().get(0);
                        // A first insurance entry that is not flagged isFirst adds no row, even if
                        // it has a positive price.
                        if (surance.isFirst()) {
                            if ("2".equals(surance.getSuranceStatus()) || "5".equals(surance.getSuranceStatus())) {
                                customDataList.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getSurances().get(0).getPrice())));
                            } else {
                                customDataList.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getSurances().get(0).getPrice()) + "(" + getString(R.string.ineffective) + ")"));
                            }
                        }
                    }
                }

                //服务费
                if (pa.getServerPrice() != null && pa.getServerPrice() > 0) {
                    // The service-fee row appears only when getServerPrice() is non-null and
                    // positive. The null test comes first so the comparison never unboxes null.
                    customDataList.add(new CustomData(getString(R.string.service_price) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getServerPrice())));
                }
            }
            // Type 1 lists insurance, then cancel fee, then service fee. It has no fare or tax
            // rows.
            if (paType == 1) {
                if (ListUtil.isNotEmpty(pa.getSurances())) {
                    if (pa.getSurances().get(0).getPrice() > 0) {
                        OrderAirSurance surance = pa.getSurances().get(0);
                        if (surance.isFirst()) {
                            if ("2".equals(surance.getSuranceStatus()) || "5".equals(surance.getSuranceStatus())) {
                                customDataList.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getSurances().get(0).getPrice())));
                            } else {
                                customDataList.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getSurances().get(0).getPrice()) + "(" + getString(R.string.ineffective) + ")"));

                            }
                        }
                    }
                }

                // The cancel fee comes from the refund record's extraPrice, and the row is skipped
                // when there is no refund record.
                if (pa.getRefund() != null) {
                    customDataList.add(new CustomData(getString(R.string.cancel_fee) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getRefund().getExtraPrice())));
                }

                //服务费
                if (pa.getServerPrice() != null && pa.getServerPrice() > 0) {
                    customDataList.add(new CustomData(getString(R.string.service_price) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getServerPrice())));
                }
            }
            // Type 2 rows are skipped entirely, via continue, unless the first alter exists and
            // has segments, which matches the first pass's card condition.
            if (paType == 2) {
                // The empty if-body means that only the else paths do anything: both skip to the
                // next passenger.
                if (ListUtil.isNotEmpty(pa.getAlters())) {
                    if (ListUtil.isNotEmpty(pa.getAlters().get(0).getSegments())) {
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }

                customDataList.add(new CustomData(getString(R.string.dialog_c_train_check_order_detail) + "(" + pa.getPsgName() + ")", null, getString(R.string.money_unit) + NumUtil.formatStr(pa.getUnitFare())));
                if (!tripType.startsWith("i")) {
                    customDataList.add(new CustomData(getString(R.string.common_flight_airport_tax) + "(" + pa.getPsgName() + ")", null, getString(R.string.money_unit) + NumUtil.formatStr(pa.getOcTax())));
                }

                if (!tripType.startsWith("i")) {
                    customDataList.add(new CustomData(getString(R.string.fuel_fee) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getTcTax())));
                }
                //国际
                setInterAirTax(tripType, pa, customDataList);


                //(得到改签总金额)
                double ep = 0;
                // The change fee is summed over all alters: alters with extraTotal 30 and 20
                // produce a single row showing 50.
                for (OrderAirAlter alter : pa.getAlters()) {
                    ep += alter.getExtraTotal();
                }
                // The summed change fee is shown even when it is zero.
                customDataList.add(new CustomData(getString(R.string.alert_air_fee) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(ep)));


                //保险
                if (ListUtil.isNotEmpty(pa.getSurances())) {
                    if (pa.getSurances().get(0).getPrice() > 0) {
                        OrderAirSurance surance = pa.getSurances().get(0);
                        if (surance.isFirst()) {
                            if ("2".equals(surance.getSuranceStatus()) || "5".equals(surance.getSuranceStatus())) {
                                customDataList.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getSurances().get(0).getPrice())));
                            } else {
                                customDataList.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getSurances().get(0).getPrice()) + "(" + getString(R.string.ineffective) + ")"));

                            }
                        }
                    }
                }

                //服务费
                if (pa.getServerPrice() != null && pa.getServerPrice() > 0) {
                    customDataList.add(new CustomData(getString(R.string.service_price) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getServerPrice())));
                }
            }
            // Type 3 lists a summed change fee when alters exist, then cancel fee, insurance and
            // service fee. It has no fare or tax rows.
            if (paType == 3) {
                if (ListUtil.isNotEmpty(pa.getAlters())) {
                    OrderAirAlter oaa = pa.getAlters().get(0);
                    double ep = 0;
                    // The sum covers every alter, not only the first one.
                    for (OrderAirAlter alter : pa.getAlters()) {
                        ep += alter.getExtraTotal();
                    }
                    customDataList.add(new CustomData(getString(R.string.alert_air_fee) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(ep)));
                }

                if (pa.getRefund() != null) {
                    customDataList.add(new CustomData(getString(R.string.cancel_fee) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getRefund().getExtraPrice())));
                }

                if (ListUtil.isNotEmpty(pa.getSurances())) {
                    if (pa.getSurances().get(0).getPrice() > 0) {
                        OrderAirSurance surance = pa.getSurances().get(0);
                        if (surance.isFirst()) {
                            if ("2".equals(surance.getSuranceStatus()) || "5".equals(surance.getSuranceStatus())) {
                                customDataList.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getSurances().get(0).getPrice())));
                            } else {
                                customDataList.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getSurances().get(0).getPrice()) + "(" + getString(R.string.ineffective) + ")"));

                            }
                        }
                    }
                }

                //服务费
                if (pa.getServerPrice() != null && pa.getServerPrice() > 0) {
                    customDataList.add(new CustomData(getString(R.string.service_price) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getServerPrice())));
                }

            }
            // Type 4 gets only a service-fee row. Its card came from the third pass, and only when
            // it was the first type 0 or 4 passenger.
            if (paType == 4) {
                if (pa.getServerPrice() != null && pa.getServerPrice() > 0) {
                    customDataList.add(new CustomData(getString(R.string.service_price) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getServerPrice())));
                }
            }
        }
        return;
    }

    /**
     * Single-pass builder that emits cards and price rows together, passenger by passenger, so
     * cards and rows keep the list order of the passengers. Unlike airPriceDetailsV3 it never sets
     * showHead or flags segments with setAlert.
     */
    public void airPriceDetails(List<OrderDetialsDataBean> dataBeens, List<CustomData> customDataList, OrderDetails orderDetails, String tripType) {
        // Same isInter rule as airPriceDetailsV3, but the later startsWith checks still need a
        // non-null tripType for types 0 and 2.
        boolean isInter = Validator.isNotEmpty(tripType) && tripType.toLowerCase().startsWith("i") ? true : false;

        // An empty or missing passenger list leaves both lists unchanged.
        if (ListUtil.isNotEmpty(orderDetails.getPassengers())) {
            List<OrderAirPassenger> p = orderDetails.getPassengers();
            // Tracks whether the type 4 card set has already been added, so later type 4
            // passengers add only their fee rows.
            boolean qxAdded = false;
            for (int i = 0; i < p.size(); i++) {

                OrderAirPassenger pa = p.get(i);
                // The type is read once. The branches below are separate ifs, so each passenger
                // matches at most one of them.
                int paType = pa.getType();
                // Type 0 always gets its fare, tax, insurance and service rows. The AIR card is
                // added only under the index check below.
                if (paType == 0) {
                    OrderDetialsDataBean bean;
                    // i <= 0 holds only at index 0, so the AIR card set is added only when the
                    // very first passenger is type 0. A type 0 passenger at index 1 or later adds
                    // price rows but no card.
                    if (i <= 0) {
                        bean = new OrderDetialsDataBean(OrderDetailsType.AIR, orderDetails.getSegments());
                        bean.setInter(isInter);
                        dataBeens.add(bean);
                        // When the order has back segments, the outbound card is tagged "1" and a
                        // separate return card tagged "2" follows it.
                        if (ListUtil.isNotEmpty(orderDetails.getBackSegments())) {
                            bean.setExtra("1");
                            OrderDetialsDataBean backDataBean = new OrderDetialsDataBean(OrderDetailsType.AIR, orderDetails.getBackSegments());
                            backDataBean.setExtra("2");
                            backDataBean.setInter(isInter);
                            dataBeens.add(backDataBean);
                        }
                    }

                    customDataList.add(new CustomData(getString(R.string.dialog_c_train_check_order_detail) + "(" + pa.getPsgName() + ")", null, getString(R.string.money_unit) + NumUtil.formatStr(pa.getUnitFare())));
                    // Domestic trips list airport tax and fuel separately. International trips get
                    // the combined tax row from setInterAirTax instead.
                    if (!tripType.startsWith("i")) {
                        customDataList.add(new CustomData(getString(R.string.common_flight_airport_tax) + "(" + pa.getPsgName() + ")", null, getString(R.string.money_unit) + NumUtil.formatStr(pa.getOcTax())));
                    }

                    if (!tripType.startsWith("i")) {
                        customDataList.add(new CustomData(getString(R.string.fuel_fee) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getTcTax())));
                    }
                    //国际
                    setInterAirTax(tripType, pa, customDataList);

                    if (ListUtil.isNotEmpty(pa.getSurances())) {
                        if (pa.getSurances().get(0).getPrice() > 0) {
                            OrderAirSurance surance = pa.getSurances().get(0);
                            if (surance.isFirst()) {
                                if ("2".equals(surance.getSuranceStatus()) || "5".equals(surance.getSuranceStatus())) {
                                    customDataList.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getSurances().get(0).getPrice())));
                                } else {
                                    customDataList.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getSurances().get(0).getPrice()) + "(" + getString(R.string.ineffective) + ")"));
                                }
                            }
                        }
                    }

                    //服务费
                    if (pa.getServerPrice() != null && pa.getServerPrice() > 0) {
                        customDataList.add(new CustomData(getString(R.string.service_price) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getServerPrice())));
                    }
                }
                // Type 2 adds nothing at all without alters. With alters it always gets price
                // rows, but a card only if the first alter has segments.
                if (paType == 2) {
                    // All change-related rows below sit inside this alters check, including fare
                    // and tax rows.
                    if (ListUtil.isNotEmpty(pa.getAlters())) {
                        OrderAirAlter oaa = pa.getAlters().get(0);
                        // Cards are built from the first alter only. Later alters affect only the
                        // summed change fee.
                        if (ListUtil.isNotEmpty(oaa.getSegments())) {
                            boolean isTriop = false;
                            List<OrderAirSegment> goList = new ArrayList<>();
                            List<OrderAirSegment> backList = new ArrayList<>();
                            // Segments with tripOption "2" form the return leg. Any other value,
                            // including null, counts as outbound.
                            for (OrderAirSegment seg : oaa.getSegments()) {
                                if ("2".equals(seg.getTripOption())) {
                                    backList.add(seg);
                                    isTriop = true;
                                } else {
                                    goList.add(seg);
                                }
                            }

                            // A split journey produces two AIRGQ cards tagged "1" and "2". An
                            // unsplit one produces one card that also carries the passenger.
                            if (isTriop) {
                                OrderDetialsDataBean bean = new OrderDetialsDataBean(OrderDetailsType.AIRGQ, goList);
                                bean.setInter(isInter);
                                dataBeens.add(bean);
                                //去程
                                bean.setExtra("1");
                                bean = new OrderDetialsDataBean(OrderDetailsType.AIRGQ, backList);
                                bean.setExtra("2");
                                bean.setInter(isInter);
                                dataBeens.add(bean);
                            } else {
                                // Without a return leg the card holds all of the first alter's
                                // segments, in their original order.
                                OrderDetialsDataBean bean = new OrderDetialsDataBean(OrderDetailsType.AIRGQ, pa, oaa.getSegments());
                                bean.setInter(isInter);
                                dataBeens.add(bean);
                            }
                        }

                        // The fare row shows the passenger's unit fare, not the alter's amounts.
                        // The alter amounts appear only in the change-fee row.
                        customDataList.add(new CustomData(getString(R.string.dialog_c_train_check_order_detail) + "(" + pa.getPsgName() + ")", null, getString(R.string.money_unit) + NumUtil.formatStr(pa.getUnitFare())));
                        if (!tripType.startsWith("i")) {
                            customDataList.add(new CustomData(getString(R.string.common_flight_airport_tax) + "(" + pa.getPsgName() + ")", null, getString(R.string.money_unit) + NumUtil.formatStr(pa.getOcTax())));
                        }

                        if (!tripType.startsWith("i")) {
                            customDataList.add(new CustomData(getString(R.string.fuel_fee) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getTcTax())));
                        }
                        //国际
                        setInterAirTax(tripType, pa, customDataList);


                        //(得到改签总金额)
                        double ep = 0;
                        // The change fee is the sum of extraTotal over every alter, e.g. 30 + 20 =
                        // 50.
                        for (OrderAirAlter alter : pa.getAlters()) {
                            ep += alter.getExtraTotal();
                        }
                        customDataList.add(new CustomData(getString(R.string.alert_air_fee) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(ep)));


                        //保险
                        if (ListUtil.isNotEmpty(pa.getSurances())) {
                            if (pa.getSurances().get(0).getPrice() > 0) {
                                OrderAirSurance surance = pa.getSurances().get(0);
                                if (surance.isFirst()) {
                                    if ("2".equals(surance.getSuranceStatus()) || "5".equals(surance.getSuranceStatus())) {
                                        customDataList.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getSurances().get(0).getPrice())));
                                    } else {
                                        customDataList.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getSurances().get(0).getPrice()) + "(" + getString(R.string.ineffective) + ")"));
                                    }
                                }
                            }
                        }

                        //服务费
                        if (pa.getServerPrice() != null && pa.getServerPrice() > 0) {
                            customDataList.add(new CustomData(getString(R.string.service_price) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getServerPrice())));
                        }
                    }
                }
                // Type 1 rows come before its card here. Order within customDataList and dataBeens
                // is kept separately, so this does not change display order across the two lists.
                if (paType == 1) {
                    if (ListUtil.isNotEmpty(pa.getSurances())) {
                        if (pa.getSurances().get(0).getPrice() > 0) {
                            OrderAirSurance surance = pa.getSurances().get(0);
                            if (surance.isFirst()) {
                                if ("2".equals(surance.getSuranceStatus()) || "5".equals(surance.getSuranceStatus())) {
                                    customDataList.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getSurances().get(0).getPrice())));
                                } else {
                                    customDataList.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getSurances().get(0).getPrice()) + "(" + getString(R.string.ineffective) + ")"));

                                }
                            }
                        }
                    }

                    if (pa.getRefund() != null) {
                        customDataList.add(new CustomData(getString(R.string.cancel_fee) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getRefund().getExtraPrice())));
                    }

                    // Each type 1 passenger adds its own AIRTP card over the order's segments. Two
                    // type 1 passengers give two identical-segment cards, each carrying its
                    // passenger.
                    dataBeens.add(new OrderDetialsDataBean(OrderDetailsType.AIRTP, pa, orderDetails.getSegments()));

                    //服务费
                    if (pa.getServerPrice() != null && pa.getServerPrice() > 0) {
                        customDataList.add(new CustomData(getString(R.string.service_price) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getServerPrice())));
                    }
                }
                // Type 3 builds cards from the first alter the same way type 2 does, but as AIRTP.
                // Its fee rows are added even when no card is built.
                if (paType == 3) {
                    // oaa is null when there are no alters, which makes the card step below skip
                    // without throwing.
                    OrderAirAlter oaa = ListUtil.isNotEmpty(pa.getAlters()) ? pa.getAlters().get(0) : null;
                    // Both a non-null first alter and a non-empty segment list are needed before
                    // any card is built.
                    if (oaa != null && ListUtil.isNotEmpty(oaa.getSegments())) {

                        boolean isTriop = false;
                        List<OrderAirSegment> goList = new ArrayList<>();
                        List<OrderAirSegment> backList = new ArrayList<>();
                        for (OrderAirSegment seg : oaa.getSegments()) {
                            if ("2".equals(seg.getTripOption())) {
                                backList.add(seg);
                                isTriop = true;
                            } else {
                                goList.add(seg);
                            }
                        }
                        if (isTriop) {
                            OrderDetialsDataBean bean = new OrderDetialsDataBean(OrderDetailsType.AIRTP, goList);
                            bean.setInter(isInter);
                            dataBeens.add(bean);
                            //去程
                            bean.setExtra("1");
                            bean = new OrderDetialsDataBean(OrderDetailsType.AIRTP, backList);
                            bean.setExtra("2");
                            bean.setInter(isInter);
                            dataBeens.add(bean);
                        } else {
                            OrderDetialsDataBean bean = new OrderDetialsDataBean(OrderDetailsType.AIRTP, pa, oaa.getSegments());
                            bean.setInter(isInter);
                            dataBeens.add(bean);

                        }
                    }

                    // The change fee is summed only when alters exist, so a type 3 passenger
                    // without alters shows no change-fee row.
                    if (ListUtil.isNotEmpty(pa.getAlters())) {
                        double ep = 0;
                        for (OrderAirAlter alter : pa.getAlters()) {
                            ep += alter.getExtraTotal();
                        }
                        customDataList.add(new CustomData(getString(R.string.alert_air_fee) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(ep)));

                    }

                    if (pa.getRefund() != null) {
                        customDataList.add(new CustomData(getString(R.string.cancel_fee) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getRefund().getExtraPrice())));
                    }

                    if (ListUtil.isNotEmpty(pa.getSurances())) {
                        if (pa.getSurances().get(0).getPrice() > 0) {
                            OrderAirSurance surance = pa.getSurances().get(0);
                            if (surance.isFirst()) {
                                if ("2".equals(surance.getSuranceStatus()) || "5".equals(surance.getSuranceStatus())) {
                                    customDataList.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getSurances().get(0).getPrice())));
                                } else {
                                    customDataList.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getSurances().get(0).getPrice()) + "(" + getString(R.string.ineffective) + ")"));

                                }
                            }
                        }
                    }

                    //服务费
                    if (pa.getServerPrice() != null && pa.getServerPrice() > 0) {
                        customDataList.add(new CustomData(getString(R.string.service_price) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getServerPrice())));
                    }
                }
                // Type 4 is the only branch guarded by qxAdded. Every other type adds its card
                // once per matching passenger.
                if (paType == 4) {
                    // Only the first type 4 passenger adds the AIRQX bean (or go/back pair). Each
                    // type 4 passenger gets its service fee row, and the passengers after it are
                    // still handled.
                    if (!qxAdded) {
                        qxAdded = true;
                        OrderDetialsDataBean bean = new OrderDetialsDataBean(OrderDetailsType.AIRQX, orderDetails.getSegments());
                        bean.setInter(isInter);
                        dataBeens.add(bean);
                        if (ListUtil.isNotEmpty(orderDetails.getBackSegments())) {
                            bean.setExtra("1");
                            OrderDetialsDataBean backDataBean = new OrderDetialsDataBean(OrderDetailsType.AIRQX, orderDetails.getBackSegments());
                            backDataBean.setExtra("2");
                            backDataBean.setInter(isInter);
                            dataBeens.add(backDataBean);
                        }
                    }

                    //服务费
                    if (pa.getServerPrice() != null && pa.getServerPrice() > 0) {
                        customDataList.add(new CustomData(getString(R.string.service_price) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getServerPrice())));
                    }
                }//切记退改签有共存的状况
            }
        }
    }

    /**
     * Adds one combined tax row for international trips and does nothing for others. It is called
     * from both fare branches after the domestic rows.
     */
    private void setInterAirTax(String tripType, OrderAirPassenger pa, List<CustomData> customDataList) {
        // The check is case-sensitive and requires tripType to be non-null.
        if (tripType.startsWith("i")) {
            //国际
            if (pa.getTcTax() > 0 || pa.getOcTax() > 0) {
                // The row shows tcTax plus ocTax: 120 and 30 give 150. When both are zero or
                // below, no row is added.
                customDataList.add(new CustomData(getString(R.string.tax_fee1) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getTcTax() + pa.getOcTax())));
            }
        }
    }

    /**
     * Same pattern as getAirDetails against the hotel endpoint: the callback fires only on success
     * with non-null content.
     */
    public void getHotelDetails(String orderNo, final CommonCallback<OrderDetails> callback) {
        Observable<ApiResult<OrderDetails>> observable = getApiExService(ApiOrderService.Company.class).getHotelOderDetaisl(orderNo);
        Subscribe(observable, new IApiReturn<OrderDetails>() {
            @Override
            public void run(ApiResult<OrderDetails> rzt) {
                // A failure or empty content leaves the callback uncalled, so the caller gets no
                // signal from here.
                if (isSuccess(rzt)) {
                    if (rzt.getContent() != null) {
                        callback.onCallBack(rzt.getContent());
                    }
                }
            }
        });
    }

    /**
     * Same pattern against the train endpoint: the callback fires only on success with non-null
     * content.
     */
    public void getTrainDetails(String orderNo, final CommonCallback<OrderDetails> callback) {
        Observable<ApiResult<OrderDetails>> observable = getApiExService(ApiOrderService.Company.class).getTrainOderDetaisl(orderNo);
        Subscribe(observable, new IApiReturn<OrderDetails>() {
            @Override
            public void run(ApiResult<OrderDetails> rzt) {
                if (isSuccess(rzt)) {
                    if (rzt.getContent() != null) {
                        callback.onCallBack(rzt.getContent());
                    }
                }
            }
        });
    }

    /**
     * Builds train price rows per passenger into dataList. It adds no cards and needs no trip
     * type.
     */
    public void trainPriceDetails(List<CustomData> dataList, OrderDetails orderDetails) {
        if (ListUtil.isNotEmpty(orderDetails.getPassengers())) {
            for (OrderAirPassenger pa : orderDetails.getPassengers()) {
                // refundStatus must be non-null here because equals is called on it. Status "0"
                // shows the seat label with getMoney() appended as is, without NumUtil formatting.
                if (pa.getRefundStatus().equals("0")) {
                    dataList.add(new CustomData(pa.getSiteCodeCH() + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + pa.getMoney()));
                } else {
                    // Any status other than "0" shows a cancel-fee row, and only when the refund
                    // amount is positive.
                    if (pa.getRefundAmount() > 0) {
                        dataList.add(new CustomData(getString(R.string.cancel_fee) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getRefundAmount())));
                    }
                }
                // The poundage row is added for every passenger with positive poundage, whatever
                // the refund status.
                if (pa.getPoundage() > 0) {
                    dataList.add(new CustomData(getString(R.string.c_old_order_details_hand_price) + "(" + pa.getPsgName() + ")", getString(R.string.money_unit) + NumUtil.formatStr(pa.getPoundage())));
                }
            }
        }
    }

    /**
     * Looks up by deal number against the car endpoint. The callback fires only on success with
     * non-null content.
     */
    public void getCarDetails(String dealNo, final CommonCallback<OrderDetails> callback) {
        Observable<ApiResult<OrderDetails>> observable = getApiExService(ApiOrderService.Company.class).getCarOderDetaisl(dealNo);
        Subscribe(observable, new IApiReturn<OrderDetails>() {
            @Override
            public void run(ApiResult<OrderDetails> rzt) {
                if (isSuccess(rzt)) {
                    if (rzt.getContent() != null) {
                        callback.onCallBack(rzt.getContent());
                    }
                }
            }
        });
    }

    /**
     * (新审批明细)
     *
     * @param approveNo
     */
    public void approveDetail(String approveNo, final CommonCallback<ApproveDetailResponse> callback) {
        // The result is not passed through isSuccess here.
        Subscribe(getApiExService(ApiOrderService.Company.class).approveDetail(approveNo), new IApiReturn<ApproveDetailResponse>() {
            @Override
            public void run(ApiResult<ApproveDetailResponse> rzt) {
                // The content goes to the callback whatever the result code, so the callback may
                // receive null.
                callback.onCallBack(rzt.getContent());
            }
        });
    }

    /**
     * Starts the order-details activity for the given number and finishes the current activity, so
     * going back does not return to the old screen.
     */
    private static void reLoadOrderDetailsActivity(final TbiAppActivity activity, String orderNo) {
        Intent intent = new Intent(activity, COldCommonOrderDetailsActivity.class);
        // The order number travels under the "cHotelOrderId" extra key.
        intent.putExtra("cHotelOrderId" , orderNo);
        activity.startActivity(intent);
        activity.finish();
    }


    /**
     * Picks the cancel endpoint from the type code. A type matching none of the four codes sends
     * no request and never calls the callback.
     */
    public void orderCancel(OrderDetails orderDetails, String type, final CommonCallback<ApiResult<String>> callback) {
        // The code is compared with type.equals-style calls on the enum's code, so a null type
        // falls through every branch without an exception.
        if (OrderTypeEnum.AIR.getCode().equals(type)) {
            Subscribe(getApiExService(ApiOrderService.Company.class).airCancelOrder(orderDetails), new IApiReturn<String>() {
                @Override
                public void run(ApiResult<String> rzt) {
                    // The whole ApiResult goes to the callback, so the caller must check the code
                    // and message itself.
                    callback.onCallBack(rzt);
                }
            });
        } else if (OrderTypeEnum.CAR.getCode().equals(type)) {
            Subscribe(getApiExService(ApiOrderService.Company.class).carCancelOrder(orderDetails), new IApiReturn<String>() {
                @Override
                public void run(ApiResult<String> rzt) {
                    callback.onCallBack(rzt);
                }
            });
        } else if (OrderTypeEnum.TRAIN.getCode().equals(type)) {
            Subscribe(getApiExService(ApiOrderService.Company.class).trainCancelOrder(orderDetails), new IApiReturn<String>() {
                @Override
                public void run(ApiResult<String> rzt) {
                    callback.onCallBack(rzt);
                }
            });
        } else if (OrderTypeEnum.HOTEL.getCode().equals(type)) {
            Subscribe(getApiExService(ApiOrderService.Company.class).hotelCancelOrder(orderDetails), new IApiReturn<String>() {
                @Override
                public void run(ApiResult<String> rzt) {
                    callback.onCallBack(rzt);
                }
            });
        }
    }

    /**
     * (退改签申请)
     *
     * @param applyRecord
     * @param callback
     */
    public void handleRequire(ApplyRecord applyRecord, final CommonCallback callback) {
        // Takes a raw CommonCallback and passes it the server's message whether or not the request
        // succeeded.
        Subscribe(getApiExService(ApiOrderService.Company.class).handleRequire(applyRecord), new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> rzt) {
                callback.onCallBack(rzt.getMessage());
            }
        });
    }

    /**
     * (撤销审批)
     *
     *
     * @param approveRevokeRequest
     */
    public void revokeApprove(ApproveRevokeRequest approveRevokeRequest, final CommonCallback<ApiResult<QueryApprovePeopleResponseVO>> callback) {
        // Uses ApiApproveService rather than the order service. The full result is forwarded
        // without any success check.
        Subscribe(getApiExService(ApiApproveService.class).revokeRequest(approveRevokeRequest), new IApiReturn<QueryApprovePeopleResponseVO>() {
            @Override
            public void run(ApiResult<QueryApprovePeopleResponseVO> rzt) {
                callback.onCallBack(rzt);
            }
        });
    }

    /**
     * Static: it runs the request through the given activity's Subscribe and API service instead
     * of this instance's. The page argument is not part of the request.
     */
    public static void orderLiteList(final TbiAppActivity activity, int state, int page, String startTime, final CommonOutCallBack<OrderListResponse, Boolean> callBack) {

        // Only state and startTime go to newOrdersLiteList.
        activity.Subscribe(activity.getBaseApplication().getApiExtService(ApiOrderService.Company.class).newOrdersLiteList(state, startTime), new IApiReturn<OrderListResponse>() {
            @Override
            public void run(ApiResult<OrderListResponse> rzt) {
                // The Boolean is true only when the code equals the success code. The content is
                // passed in both cases and may be null on failure.
                if (rzt.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                    callBack.onCallBack(rzt.getContent(), true);
                } else {
                    callBack.onCallBack(rzt.getContent(), false);
                }
            }
        });
    }

    /**
     * Chooses the screen after submission: a result page for OA companies, a failure page when no
     * order numbers came back, or an approver lookup that decides between the approval form and
     * the result page.
     */
    public void judgeIsApprove(final TbiAppActivity activity, final ArrayList<String> orderNo, final String failReason, final String orderType) {

        // The OA branch needs both the OA flag and at least one order number. An OA user with no
        // orders falls through to the failure branch below.
        if (activity.getTbiLoginConfig().getUserBaseInfo().isOaCrop() && ListUtil.isNotEmpty(orderNo)) {
            // The back stack is cleared down to the main activity before the result page opens.
            getTbiApplication().clearActivityByMain();
            OrderSubmitResult orderSubmitResult = new OrderSubmitResult();
            orderSubmitResult.setTips(activity.getString(R.string.oa_order_success_tips));

            // The result page receives an OrderSubmitResult holding only the OA tips text.
            IntentUtil.get().goActivity(activity, CmmonOrderSubmitResultActivity.class, orderSubmitResult);
        } else {
            // An empty or null order list is treated as a failed submission.
            if (ListUtil.isEmpty(orderNo)) {
                // The query screen to keep matches the order type. Any type other than air, hotel
                // or train keeps the special-car screen.
                if (OrderTypeEnum.AIR.getCode().equals(orderType)) {
                    getTbiApplication().clearActivityKeep(MainActivity.class, CAirplaneQueryActivity.class);
                } else if (OrderTypeEnum.HOTEL.getCode().equals(orderType)) {
                    getTbiApplication().clearActivityKeep(MainActivity.class, CHotelQueryActivity.class);
                } else if (OrderTypeEnum.TRAIN.getCode().equals(orderType)) {
                    getTbiApplication().clearActivityKeep(MainActivity.class, CTrainQueryActivity.class);
                } else {
                    // This else covers car and every unrecognised type code.
                    getTbiApplication().clearActivityKeep(MainActivity.class, CSpecialCarActivity.class);
                }

                // The failure page gets winAppovalSuccessType false plus the order type and the
                // failure reason as extras.
                Intent intent = new Intent(activity, CmmonOrderSubmitResultActivity.class);
                intent.putExtra("winAppovalSuccessType", false);
                intent.putExtra("orderType", orderType);
                intent.putExtra("failReason", failReason);
                activity.startActivity(intent);
            } else {

                // The activity is stored on this service before the request. The response handler
                // below starts activities through getActivtiy() rather than through the activity
                // parameter.
                setTbiAppActivity(activity);
                QueryApprovePeopleRequest queryApprovePeopleRequest = new QueryApprovePeopleRequest();

                // One ApproveOrderInfo is built per order number, each with the same orderType,
                // e.g. two numbers give two entries of one type.
                List<ApproveOrderInfo> approveOrderInfos = new ArrayList<>();
                if (ListUtil.isNotEmpty(orderNo)) {
                    for (String orderId : orderNo) {
                        ApproveOrderInfo approveOrderInfo = new ApproveOrderInfo();
                        approveOrderInfo.setOrderId(orderId);
                        approveOrderInfo.setOrderType(orderType);
                        approveOrderInfos.add(approveOrderInfo);
                    }
                }
                // The request holds only the list of order infos.
                queryApprovePeopleRequest.setApproveOrderInfos(approveOrderInfos);
                // The lookup runs through the activity's Subscribe and ApiApproveService, not
                // through this service's Subscribe.
                activity.Subscribe(activity.getBaseApplication().getApiExtService(ApiApproveService.class).getApver(queryApprovePeopleRequest), new IApiReturn<QueryApprovePeopleResponseVO>() {
                    @Override
                    public void run(ApiResult<QueryApprovePeopleResponseVO> rzt) {

                        // Content, group list and a non-empty group list are all required.
                        // Otherwise the plain result page opens.
                        if (rzt.getContent() != null && rzt.getContent().getApproveGroupInfos() != null && ListUtil.isNotEmpty(rzt.getContent().getApproveGroupInfos())) {

                            // Only the first approval group is examined. Any further groups do not
                            // affect the route.
                            ApproveGroupInfo approveGroupInfo = rzt.getContent().getApproveGroupInfos().get(0);
                            Map<String, List<ApproveParInfo>> maps = approveGroupInfo.getApproveParInfo();
                            // A non-empty approver map means approvers must be chosen, so the
                            // approval form opens with the order ids and type. An empty or null
                            // map goes to the result page.
                            if (maps != null && maps.size() > 0) {
                                // The form receives the order ids under "C_ORDER_ID" and the type
                                // under "orderType".
                                Intent intent = new Intent(getActivtiy(), CApplyActivity.class);
                                intent.putStringArrayListExtra("C_ORDER_ID", orderNo);
                                intent.putExtra("orderType", orderType);

                                getTbiApplication().clearActivityByMain();
                                getActivtiy().startActivity(intent);

                            } else {
                                // This result page is started without extras, unlike the failure
                                // page above.
                                Intent intent = new Intent(getActivtiy(), CmmonOrderSubmitResultActivity.class);
                                getTbiApplication().clearActivityByMain();
                                getActivtiy().startActivity(intent);
                            }
                        } else {
                            // Same as the branch above: the stack is cleared to main and the
                            // result page opens with no extras.
                            Intent intent = new Intent(getActivtiy(), CmmonOrderSubmitResultActivity.class);
                            getTbiApplication().clearActivityByMain();
                            getActivtiy().startActivity(intent);
                        }


                    }
                });
            }
        }

    }

    /**
     * Shows a progress dialog, then posts the comment and approval numbers to the refuse endpoint.
     * The full result goes to the callback.
     */
    public void submitApproveOpinion(List<String> orderNos, String opition, final CommonCallback<ApiResult<AgreeApproveVO>> callback) {
        // The progress dialog is shown before the request is built.
        DialogUtil.showProgress(getActivtiy(), true);
        AgreeApproveVO agreeApproveVO = new AgreeApproveVO();
        // The opinion text becomes the comment, and orderNos are sent as approveNos.
        agreeApproveVO.setComment(opition);
        agreeApproveVO.setApproveNos(orderNos);
        // The result is forwarded without a success check, so the caller must read the code
        // itself.
        Subscribe(getApiExService(ApiOrderService.Company.class).refuse(agreeApproveVO), new IApiReturn<AgreeApproveVO>() {
            @Override
            public void run(ApiResult<AgreeApproveVO> rzt) {
                callback.onCallBack(rzt);
            }
        });
    }

    /**
     * Uploads the image file, then on a successful, non-empty reply passes the returned content to
     * updateDelivery as the delivery URL.
     */
    public void uploadPic(File file, final String orderNo) {
        // The body is labelled image/png whatever the file actually contains.
        RequestBody photo = RequestBody.create(MediaType.parse("image/png"), file);
        Subscribe(getApiExService(ApiOrderService.class).uploadPic(photo), new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> rzt) {
                LogMe.e("上传结果" + rzt.getContent());
                // Both isSuccess and a non-empty content string are needed. Otherwise only a
                // failure toast is shown and updateDelivery is not called.
                if (isSuccess(rzt) && Validator.isNotEmpty(rzt.getContent())) {
                    updateDelivery(rzt.getContent(), orderNo);
                } else {
                    // The toast text is read from the current activity's resources.
                    DialogUtil.showToastCust(getActivtiy().getString(R.string.upload_fail));
                }
            }
        });
    }

    /**
     * Records the URL against the order, then shows the server's message in an alert whatever the
     * outcome.
     */
    public void updateDelivery(String url, String orderNo) {
        DeliveryRequest deliveryRequest = new DeliveryRequest();
        deliveryRequest.setDeliveryUrl(url);
        deliveryRequest.setOrderId(orderNo);
        // Like uploadPic, this uses the plain ApiOrderService interface, not its Company
        // sub-interface.
        Subscribe(getApiExService(ApiOrderService.class).updateDelivery(deliveryRequest), new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> rzt) {
                // The alert appears for success and failure alike, showing whatever message the
                // server returned.
                DialogUtil.showAlert(getActivtiy(), rzt.getMessage(), new CommonCallback<Boolean>() {
                    @Override
                    public void onCallBack(Boolean data) {
                        // Closing the alert triggers the activity's back action, so the screen
                        // leaves even if the update failed.
                        getActivtiy().onBackPressed();
                    }
                });
            }
        });
    }


}
