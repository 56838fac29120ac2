/*
 * Runs the train ticket checkout: checkTrains validates the chosen trips, the contact and the
 * travellers, and submitTrains copies the selected trains, seats and per-traveller passenger data
 * from getTrainBean() into the TrainSubmit and posts it. startCTrainService takes a submit
 * response, puts its outer order ids into orderMap, and either binds and starts CTrainService or
 * restarts the search on the existing binder. Each status the binder reports is wrapped in a
 * Message and handled by handler, which either runs the seat-success flow (an approver lookup,
 * then the success dialog) or shows an alert and re-enables the submit button. onDestroy unbinds,
 * stops the service and dismisses the progress dialog.
 */
package com.cyromex.app.shop.service.view.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Button;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.constant.SexEnum;
import com.cyromex.app.shop.constant.TrainEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.air.CFlightOrderVOResponse;
import com.cyromex.app.shop.entity.common.TrainSubmit;
import com.cyromex.app.shop.entity.common.TrainSubmitResponse;
import com.cyromex.app.shop.entity.company.CNewCertificate;
import com.cyromex.app.shop.entity.company.CTrainPassage;
import com.cyromex.app.shop.entity.company.CTrainPassengersBean;
import com.cyromex.app.shop.entity.company.CTrainTripStatus;
import com.cyromex.app.shop.entity.company.CTraveller;
import com.cyromex.app.shop.entity.order.ApproveOrderInfo;
import com.cyromex.app.shop.entity.order.ApproveParInfo;
import com.cyromex.app.shop.entity.order.QueryApprovePeopleRequest;
import com.cyromex.app.shop.entity.order.QueryApprovePeopleResponseVO;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiApproveService;
import com.cyromex.app.shop.service.ApiTrainService;
import com.cyromex.app.shop.service.impl.CTrainService;
import com.cyromex.app.shop.service.impl.OrderServiceImpl;
import com.cyromex.app.shop.util.LanguageSeting;
import com.cyromex.app.shop.view.dialog.DialogTrainSaveSeatIng;
import com.cyromex.app.shop.view.dialog.DialogTrainSaveSeatSuccess;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述:火车票入口服务层
 */
public class TrainCheckOrderService extends TrainQueryListService {
    /**
     * Kept from startCTrainService so a failed or partial seat result can enable the button again;
     * a successful result leaves it as it is.
     */
    private Button c_train_check_order_ticket_btn;//提交订单按钮
    /**
     * Set on the first connection and reused by later startCTrainService calls, which restart the
     * search instead of binding again.
     */
    private CTrainService.TrainBinder trainBinder;
    /**
     * Created and shown on each startCTrainService call; handler hides it when a status arrives,
     * and onDestroy dismisses it.
     */
    private DialogTrainSaveSeatIng trainSaveSeatIngDialog;

    /**
     * Receives statuses from the binder callback under the Bundle key "trainTripStatus", which
     * must match the key written in onServiceConnected. A message without that entry is ignored,
     * and the progress dialog keeps showing. The no-arg constructor binds this handler to the
     * Looper of the thread that creates this object.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Serializable s = msg.getData().getSerializable("trainTripStatus");
            if (s != null) {
                if (trainSaveSeatIngDialog != null) {
                    trainSaveSeatIngDialog.hide();
                }
                CTrainTripStatus trainTripStatus = (CTrainTripStatus) s;
                // Only SUCCESS goes to showSeatSuccess. SECT_SUCCESS and every other status take
                // the same steps: an alert with the status message (or the save-seat failure text
                // when it is empty), the button enabled again, and, after the alert,
                // OrderServiceImpl.judgeIsApprove with no order ids and that message.
                if (TrainEnum.TripStatus.SUCCESS.getCode().equals(trainTripStatus.getStatus())) {
                    showSeatSuccess(trainTripStatus);
                } else if (TrainEnum.TripStatus.SECT_SUCCESS.getCode().equals(trainTripStatus.getStatus())) {
                    String msgStr = trainTripStatus.getMsg();
                    if (Validator.isEmpty(msgStr)) {
                        msgStr = getString(R.string.dialog_train_save_seat_fail);
                    }
                    if (c_train_check_order_ticket_btn != null) {
                        c_train_check_order_ticket_btn.setEnabled(true);
                    }
                    // Copied to a final local so the anonymous callback can capture it.
                    final String finalMsgStr = msgStr;
                    DialogUtil.showAlert(getActivtiy(), msgStr, new CommonCallback<Boolean>() {
                        @Override
                        public void onCallBack(Boolean data) {
                            // This is OrderServiceImpl's four-argument judgeIsApprove, not the
                            // callback version in this class; it receives only the failure
                            // message.
                            new OrderServiceImpl().judgeIsApprove(getActivtiy(), null, finalMsgStr, OrderTypeEnum.TRAIN.getCode());
                        }
                    });
                } else {
                    String msgStr = trainTripStatus.getMsg();
                    if (Validator.isEmpty(msgStr)) {
                        msgStr = getString(R.string.dialog_train_save_seat_fail);
                    }
                    if (c_train_check_order_ticket_btn != null) {
                        c_train_check_order_ticket_btn.setEnabled(true);
                    }
                    final String finalInfo = msgStr;
                    DialogUtil.showAlert(getActivtiy(), msgStr, new CommonCallback<Boolean>() {
                        @Override
                        public void onCallBack(Boolean data) {
                            new OrderServiceImpl().judgeIsApprove(getActivtiy(), null, finalInfo, OrderTypeEnum.TRAIN.getCode());
                        }
                    });
                }
            }
        }
    };

    /**
     * Outer order ids handed to the binder. Each startCTrainService call clears and refills it, so
     * it holds only the keys present in the latest response.
     */
    private Map<String, String> orderMap = new HashMap<>();
    private boolean isConnection = false;
    /**
     * Set as soon as bindService is requested, before any connection exists, so onDestroy also
     * unbinds a bind that is still pending.
     */
    private boolean isBound = false;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        // The cast to CTrainService.TrainBinder holds only when the bound service is the local
        // CTrainService. The search starts with orderMap as filled by the startCTrainService call
        // that triggered the bind.
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            trainBinder = (CTrainService.TrainBinder) iBinder;
            trainBinder.startTrainFind(orderMap);
            // Statuses are not handled here; each one is copied into a Bundle and sent through
            // handler.
            trainBinder.setCallback(new CommonCallback<CTrainTripStatus>() {
                @Override
                public void onCallBack(CTrainTripStatus data) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("trainTripStatus", data);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            });
            // Only a completed connection sets this flag.
            isConnection = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            isConnection = false;
        }
    };

    /**
     * Shows the seat-saving dialog and rebuilds orderMap from the response, leaving out a blank go
     * or back outer order id. A one-way order, for example, yields only goOuterOrderId. With no
     * binder yet, the service is both bound and started; if getActivtiy() is null, nothing is
     * bound and isBound stays false.
     */
    public void startCTrainService(TrainSubmitResponse trainSubmitResponse, Button c_train_check_order_ticket_btn) {
        this.c_train_check_order_ticket_btn = c_train_check_order_ticket_btn;
        trainSaveSeatIngDialog = new DialogTrainSaveSeatIng(getActivtiy(), c_train_check_order_ticket_btn);
        trainSaveSeatIngDialog.show();
        orderMap.clear();
        if (Validator.isNotEmpty(trainSubmitResponse.getGoOuterOrderId())) {
            orderMap.put("goOuterOrderId", trainSubmitResponse.getGoOuterOrderId());
        }
        if (Validator.isNotEmpty(trainSubmitResponse.getBackOuterOrderId())) {
            orderMap.put("backOuterOrderId", trainSubmitResponse.getBackOuterOrderId());
        }
        // trainBinder is set only in onServiceConnected, so every call made before the first
        // connection completes also takes this branch.
        if (trainBinder == null) {
            Intent startIntent = new Intent(getActivtiy(), CTrainService.class);
            if (getActivtiy() != null) {
                getActivtiy().bindService(startIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                isBound = true;
                // A started service keeps running after it is unbound, until stopService is
                // called, which onDestroy does.
                getActivtiy().startService(startIntent);
            }
        } else {
            trainBinder.restartTrainFind(orderMap);
        }
    }

    /**
     * Called only from onDestroy, after unbinding, to end the started service.
     */
    private void stopService(){
        Intent startIntent = new Intent(getActivtiy(),CTrainService.class);
        getActivtiy().stopService(startIntent);
    }


    /**
     * When the status carries an alert with non-empty Chinese text, that alert is shown first: the
     * Japanese text if the current language is "ja", the Chinese text otherwise. Only the Chinese
     * text is checked for emptiness. After the alert, or at once when there is none,
     * judgeIsApprove looks up approvers for the travel order numbers, and the success dialog
     * receives that boolean through show1.
     */
    public void showSeatSuccess(CTrainTripStatus cTrainTripStatus) {
        CFlightOrderVOResponse.AlertMsg alertMsg = cTrainTripStatus.getAlertMsg();
        if (alertMsg != null && Validator.isNotEmpty(alertMsg.getAlertMsgCH())) {
            String alertText = "";
            if ("ja".equalsIgnoreCase(LanguageSeting.getCurLanguage(getActivtiy()))) {
                alertText = alertMsg.getAlertMsgJP();
            } else {
                alertText = alertMsg.getAlertMsgCH();
            }
            DialogUtil.showAlert(getActivtiy(), alertText, new CommonCallback<Boolean>() {
                @Override
                public void onCallBack(Boolean data) {
                    // The progress indicator is shown only on this path, before the approver
                    // request.
                    DialogUtil.showProgressByApi(getActivtiy(), true);
                    judgeIsApprove(getActivtiy(), cTrainTripStatus.getTravelOrderNo(), null, OrderTypeEnum.TRAIN.getCode(), new CommonCallback<Boolean>() {
                        @Override
                        public void onCallBack(Boolean data) {
                            new DialogTrainSaveSeatSuccess(getActivtiy(), cTrainTripStatus.getTravelOrderNo()).show1(data);
                        }
                    });
                }
            });
        } else {
            judgeIsApprove(getActivtiy(), cTrainTripStatus.getTravelOrderNo(), null, OrderTypeEnum.TRAIN.getCode(), new CommonCallback<Boolean>() {
                @Override
                public void onCallBack(Boolean data) {
                    new DialogTrainSaveSeatSuccess(getActivtiy(), cTrainTripStatus.getTravelOrderNo()).show1(data);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds any bind that was made, completed or still pending, and stops the started
        // service.
        if (serviceConnection != null && isBound) {
            getActivtiy().unbindService(serviceConnection);
            isBound = false;
            isConnection = false;
            stopService();
        }
        // Cleared to null so a status arriving later skips the hide call in handler.
        if (trainSaveSeatIngDialog != null) {
            trainSaveSeatIngDialog.dismiss();
            trainSaveSeatIngDialog = null;
        }
    }

    //设置乘客信息
    private CTrainPassengersBean setCTrainPassengersBean(int index, CTraveller ct, String type) {
        // Builds one passenger from a traveller. A type of "1" reads the one-way seat, and any
        // other value reads the return seat. The passenger id is the 1-based index, so index 0
        // gives "1". Returns null after showing an alert when the traveller has no certificates or
        // the chosen one lacks a number or name; callers stop at that null.
        CTrainPassengersBean ctpsb = new CTrainPassengersBean();
        ctpsb.setPassengerId((index + 1) + "");
        ctpsb.setPassengerName(ct.getName());
        ctpsb.setPiaoType("1");
        if (ListUtil.isNotEmpty(ct.getCertInfos())) {
            for (CNewCertificate certificate : ct.getCertInfos()) {
                // Only the first certificate that is both default-checked and checkable is used,
                // and the loop breaks after it whatever its type. A type other than 1 or 2 sets no
                // number, so the check below shows the certificate hint.
                if (certificate.isDefaultCheck() && certificate.isCanCheck()) {
                    if (1 == certificate.getCertType()) {
                        ctpsb.setPassportTypeseId(certificate.getCertType() + "");
                        ctpsb.setPassportNo(certificate.getCertNo());
                    }
                    // Type 2 also copies the name printed on the certificate as the English name,
                    // which the validation below requires for that type.
                    if ("2".equals(certificate.getCertType() + "")) {
                        ctpsb.setPassportTypeseId(certificate.getCertType() + "");
                        ctpsb.setPassportNo(certificate.getCertNo());
                        ctpsb.setPersonEnName(certificate.getNameOnCert());
                    }
                    break;
                }
            }

            if (type.equals("1")) {
                // Price and seat code come from the seat chosen for that direction.
                ctpsb.setPrice(getTrainBean().getSingleTrainSit().getPrice());
                ctpsb.setZwcode(getTrainBean().getSingleTrainSit().getCode());
            } else {
                ctpsb.setPrice(getTrainBean().getGoBackTrainSit().getPrice());
                ctpsb.setZwcode(getTrainBean().getGoBackTrainSit().getCode());
            }
            // A blank seat code falls back by train type: "O" for "G" or "D" trains and "1"
            // otherwise. The train type is read from the one-way train even when type is not "1".
            if (Validator.isEmpty(ctpsb.getZwcode())) {
                if ("G".equals(getTrainBean().getSingleTrainAvailInfosBean().getTrainType()) || "D".equals(getTrainBean().getSingleTrainAvailInfosBean().getTrainType())) {
                    ctpsb.setZwcode("O");
                } else {
                    ctpsb.setZwcode("1");
                }
            }
            // Only the first mobile number is used.
            if (ListUtil.isNotEmpty(ct.getMobiles())) {
                ctpsb.setPhone(ct.getMobiles() != null ? ct.getMobiles().get(0) : null);
            }
            ctpsb.setBirthday(ct.getBirthday());
            ctpsb.setSex(SexEnum.getValue(ct.getSex()).toString());
            ctpsb.setParId(ct.getPassagerId());
            //验证乘机人证件
            if (Validator.isEmpty(ctpsb.getPassportNo())) {
                DialogUtil.showAlert(getActivtiy(), getString(R.string.common_flight_psg_cert_hint), null);
                return null;
            } else if ("1".equals(ctpsb.getPassportTypeseId()) && Validator.isEmpty(ctpsb.getPassengerName())) {
                DialogUtil.showAlert(getActivtiy(), getString(R.string.cert_no_complete), null);
                return null;
            } else if ("2".equals(ctpsb.getPassportTypeseId())
                    && Validator.isEmpty(ctpsb.getPersonEnName())) {
                DialogUtil.showAlert(getActivtiy(), getString(R.string.please_perfect_en_name), null);
                return null;
            }
        } else {
            DialogUtil.showAlert(getActivtiy(), getString(R.string.cert_no_complete), null);
            return null;
        }
        return ctpsb;
    }

    /**
     * 提交火车票订单
     */
    public void submitTrains(TrainSubmit trainSubmit, final CommonCallback<TrainSubmitResponse> commonCallback) {
        // Returns without calling commonCallback when there is no train bean, so the caller gets
        // no answer.
        if (getTrainBean() == null) {
            return;
        }
        //暂存单号
        trainSubmit.setTravelNo(getTrainBean().getTravelNo());

        // The query type decides below whether the back trip is filled; the go trip is filled
        // whenever trainSubmit has one.
        TrainEnum.TrainQueryTypeEnum trainQueryTypeEnum = TrainEnum.TrainQueryTypeEnum.getEnum(getTrainBean().getTrainType());
        // 去程行程信息

        if (trainSubmit.getGoTrip() != null) {
            //是否符合政策
            trainSubmit.getGoTrip().setAccordPolicy(getTrainBean().getSingleTrainSit().getIsFitPolicy().equals("1") ? "0" : "1");
            //到达日期
            trainSubmit.getGoTrip().setArriveDay(getTrainBean().getSingleTrainAvailInfosBean().getArriveDay());
            //到达时间
            trainSubmit.getGoTrip().setArriveTime(getTrainBean().getSingleTrainAvailInfosBean().getArriveTime());


            //最终目的地名称
            trainSubmit.getGoTrip().setEndStationName(getTrainBean().getSingleTrainAvailInfosBean().getEndStationName());
            //始发站编码
            trainSubmit.getGoTrip().setFromStation(getTrainBean().getSingleTrainAvailInfosBean().getFromStationCode());


            //去程乘客信息
            trainSubmit.getGoTrip().setPassengers(new ArrayList<CTrainPassengersBean>());
            // Passengers are rebuilt on each call from all travellers. The first traveller that
            // fails validation ends the method before the progress indicator or the request, and
            // commonCallback is not called.
            if (ListUtil.isNotEmpty(getTrainBean().getTravellers())) {
                for (int i = 0; i < getTrainBean().getTravellers().size(); i++) {
                    CTrainPassengersBean trainPassengersBean = setCTrainPassengersBean(i, getTrainBean().getTravellers().get(i), "1");
                    if (trainPassengersBean == null) {
                        return;
                    }
                    trainSubmit.getGoTrip().getPassengers().add(trainPassengersBean);
                }
            }
            trainSubmit.getGoTrip().setRunTime(getTrainBean().getSingleTrainAvailInfosBean().getRunTime());
            trainSubmit.getGoTrip().setStartStationName(getTrainBean().getSingleTrainAvailInfosBean().getStartStationName());
            trainSubmit.getGoTrip().setStartTime(getTrainBean().getSingleTrainAvailInfosBean().getStartTime());
            trainSubmit.getGoTrip().setToStation(getTrainBean().getSingleTrainAvailInfosBean().getToStationCode());


            trainSubmit.getGoTrip().setTrainCode(getTrainBean().getSingleTrainAvailInfosBean().getTrainCode());
            // The train date is the selected start date formatted as yyyy-MM-dd; the back trip
            // uses the end date instead.
            trainSubmit.getGoTrip().setTrainDate(DateUtil.date2Str(getTrainBean().getStartTimeDate(), "yyyy-MM-dd"));
            trainSubmit.getGoTrip().setTrainNo(getTrainBean().getSingleTrainAvailInfosBean().getTrainNo());
            trainSubmit.getGoTrip().setTrainStartDate(getTrainBean().getSingleTrainAvailInfosBean().getTrainStartDate());
            trainSubmit.getGoTrip().setTrainType(getTrainBean().getSingleTrainAvailInfosBean().getTrainType());
        }
        // 返程行程信息
        if (trainQueryTypeEnum == TrainEnum.TrainQueryTypeEnum.GoBack && trainSubmit.getBackTrip() != null) {
            // The policy flag is inverted, as for the go trip: an isFitPolicy of "1" is sent as
            // "0", and any other value as "1".
            trainSubmit.getBackTrip().setAccordPolicy(getTrainBean().getGoBackTrainSit().getIsFitPolicy().equals("1") ? "0" : "1");
            trainSubmit.getBackTrip().setArriveDay(getTrainBean().getGoBackTrainAvailInfosBean().getArriveDay());
            trainSubmit.getBackTrip().setArriveTime(getTrainBean().getGoBackTrainAvailInfosBean().getArriveTime());
            trainSubmit.getBackTrip().setEndStationName(getTrainBean().getGoBackTrainAvailInfosBean().getEndStationName());
            trainSubmit.getBackTrip().setFromStation(getTrainBean().getGoBackTrainAvailInfosBean().getFromStationCode());

            trainSubmit.getBackTrip().setPassengers(new ArrayList<CTrainPassengersBean>());
            if (ListUtil.isNotEmpty(getTrainBean().getTravellers())) {
                for (int i = 0; i < getTrainBean().getTravellers().size(); i++) {
                    CTrainPassengersBean trainPassengersBean = setCTrainPassengersBean(i, getTrainBean().getTravellers().get(i), "2");
                    if (trainPassengersBean == null) {
                        return;
                    }
                    trainSubmit.getBackTrip().getPassengers().add(trainPassengersBean);
                }
            }
            trainSubmit.getBackTrip().setRunTime(getTrainBean().getGoBackTrainAvailInfosBean().getRunTime());
            trainSubmit.getBackTrip().setStartStationName(getTrainBean().getGoBackTrainAvailInfosBean().getStartStationName());
            trainSubmit.getBackTrip().setStartTime(getTrainBean().getGoBackTrainAvailInfosBean().getStartTime());
            trainSubmit.getBackTrip().setToStation(getTrainBean().getGoBackTrainAvailInfosBean().getToStationCode());
            trainSubmit.getBackTrip().setTrainCode(getTrainBean().getGoBackTrainAvailInfosBean().getTrainCode());
            trainSubmit.getBackTrip().setTrainDate(DateUtil.date2Str(getTrainBean().getEndTimeDate(), "yyyy-MM-dd"));
            trainSubmit.getBackTrip().setTrainNo(getTrainBean().getGoBackTrainAvailInfosBean().getTrainNo());

            trainSubmit.getBackTrip().setTrainStartDate(getTrainBean().getGoBackTrainAvailInfosBean().getTrainStartDate());
            trainSubmit.getBackTrip().setTrainType(getTrainBean().getGoBackTrainAvailInfosBean().getTrainType());
        }
        // Reached only after every passenger passed validation, so an early return leaves no
        // progress indicator showing.
        DialogUtil.showProgressByApi(getActivtiy(), false);
        //提交表单
        Subscribe(getApiExService(ApiTrainService.Com.class).submitTrains(trainSubmit), new IApiReturn<TrainSubmitResponse>() {
                    @Override
                    public void run(ApiResult<TrainSubmitResponse> result) {
                        // Success needs the success API code, a body and status "0". Anything else
                        // shows the server message, or the generic order-failure text when that is
                        // blank, through OrderServiceImpl.judgeIsApprove, and passes null to
                        // commonCallback, which callers must handle.
                        if (result.getCode() == ApiCodeEnum.SUCCESS.getCode() && result.getContent() != null && "0".equals(result.getContent().getStatus())) {
                            commonCallback.onCallBack(result.getContent());
                        } else {
                            if (Validator.isNotEmpty(result.getMessage())) {
                                new OrderServiceImpl().judgeIsApprove(getActivtiy(), null, result.getMessage(), OrderTypeEnum.TRAIN.getCode());
                            } else {
                                new OrderServiceImpl().judgeIsApprove(getActivtiy(), null, getString(R.string.order_fail), OrderTypeEnum.TRAIN.getCode());
                            }
                            commonCallback.onCallBack(null);
                        }
                    }
                }
        );
    }

    /**
     * 检验是否可以提交火车票订单
     */
    public boolean checkTrains(CTrainPassage passage) {
        // A missing bean or train type counts as valid and skips every check. When getEnum returns
        // null, only the seat checks are skipped. Seat checks return false without an alert, while
        // each later check shows its own message.
        if (getTrainBean() == null || getTrainBean().getTrainType() == null) {
            return true;
        }
        TrainEnum.TrainQueryTypeEnum trainQueryTypeEnum = TrainEnum.TrainQueryTypeEnum.getEnum(getTrainBean().getTrainType());
        if (trainQueryTypeEnum != null) {
            if (trainQueryTypeEnum == TrainEnum.TrainQueryTypeEnum.Single) {
                if (getTrainBean().getSingleTrainSit() == null
                        || getTrainBean().getSingleTrainAvailInfosBean() == null
                        || getTrainBean().getSingleTrainSit().getPriceDouble() == null) {
                    return false;
                }
            } else if (trainQueryTypeEnum == TrainEnum.TrainQueryTypeEnum.GoBack) {
                if (getTrainBean().getSingleTrainSit() == null
                        || getTrainBean().getSingleTrainAvailInfosBean() == null
                        || getTrainBean().getSingleTrainSit().getPriceDouble() == null
                        || getTrainBean().getGoBackTrainSit() == null
                        || getTrainBean().getGoBackTrainAvailInfosBean() == null
                        || getTrainBean().getGoBackTrainSit().getPriceDouble() == null) {
                    return false;
                }
            }
        }
        if (ListUtil.isEmpty(getTrainBean().getTravellers())) {
            DialogUtil.showAlert(getActivtiy(), getString(R.string.c_train_check_order_ticket_warn_passage), null);
            return false;
        }
        if (passage == null) {
            DialogUtil.showAlert(getActivtiy(), getString(R.string.c_train_check_order_ticket_warn_c_passage), null);
            return false;
        }
        if (Validator.isEmpty(passage.getName()) || Validator.isEmpty(passage.getTel()) || Validator.isEmpty(passage.getEmail())) {
            DialogUtil.showAlert(getActivtiy(), getString(R.string.c_train_check_order_ticket_warn_c_passage), null);
            return false;
        }
        // Fails only when both the start and end times are missing; either one is enough to pass.
        if (getTrainBean().getStartTime() == null && getTrainBean().getEndTime() == null) {
            DialogUtil.showAlert(getActivtiy(), getString(R.string.c_train_check_order_ticket_warn_c_time), null);
            return false;
        }
        return true;
    }


    /**
     * Reports through commonCallback whether the first approval group returned by the lookup has
     * approver entries. It answers false at once, without a request, when orderIds is null or
     * empty, or when getUserBaseInfo().isOaCrop() is true. Each order id becomes one
     * ApproveOrderInfo carrying the given orderType.
     */
    public void judgeIsApprove(final TbiAppActivity activitys, ArrayList<String> orderIds, String msg, String orderType, final CommonCallback<Boolean> commonCallback) {
        if ((activitys.getTbiLoginConfig().getUserBaseInfo().isOaCrop() && ListUtil.isNotEmpty(orderIds)) || ListUtil.isEmpty(orderIds)) {
            commonCallback.onCallBack(false);
            return;
        }
        setTbiAppActivity(activitys);
        QueryApprovePeopleRequest request = new QueryApprovePeopleRequest();

        List<ApproveOrderInfo> approveOrderInfoList = new ArrayList<>();
        if (ListUtil.isNotEmpty(orderIds)) {
            for (String id : orderIds) {
                ApproveOrderInfo approveOrderInfo = new ApproveOrderInfo();
                approveOrderInfo.setOrderId(id);
                approveOrderInfo.setOrderType(orderType);
                approveOrderInfoList.add(approveOrderInfo);
            }
        }
        request.setApproveOrderInfos(approveOrderInfoList);
        activitys.Subscribe(activitys.getBaseApplication().getApiExtService(ApiApproveService.class).getApver(request),
                new IApiReturn<QueryApprovePeopleResponseVO>() {
                    @Override
                    public void run(ApiResult<QueryApprovePeopleResponseVO> rs) {
                        // Only the first group is inspected. A null body, no groups, or a null or
                        // empty map in that group all give false.
                        if (rs.getContent() != null && rs.getContent().getApproveGroupInfos() != null && ListUtil.isNotEmpty(rs.getContent().getApproveGroupInfos())) {
                            Map<String, List<ApproveParInfo>> approveParInfo = rs.getContent().getApproveGroupInfos().get(0).getApproveParInfo();
                            if (approveParInfo != null && approveParInfo.size() > 0) {
                                commonCallback.onCallBack(true);
                            } else {
                                commonCallback.onCallBack(false);
                            }
                        } else {
                            commonCallback.onCallBack(false);
                        }
                    }
                });
    }
}
