/*
 * Runs the corporate (UserType.COM) flight booking screen, from passenger checks through order
 * submission. A click on the order button builds a fresh requestBean, checks passengers and the
 * travel-application view, and calls showConfirmInfo. showConfirmInfo validates the contact, fills
 * the travel fields of requestBean and shows a BSubmitOrderConfirmDialog of typed BOrderConfirm
 * rows. The dialog calls back onClick, which runs createOrder to finish requestBean and submit it
 * through ApiFlightService.Com.submitAirOrder. The order matters because createOrder uses the
 * requestBean, selContact and passenger list prepared by the earlier steps, and the base class
 * shares state such as selAirInfoMap, totalPrice and airCheckInsuranceRequest.
 */
package com.cyromex.app.shop.view.company.air;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.service.impl.RxApiManager;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.AirBussinessTypeEnum;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.air.AirCommitBean;
import com.cyromex.app.shop.entity.air.AirPartOrder;
import com.cyromex.app.shop.entity.air.CFlightOrderVOResponse;
import com.cyromex.app.shop.entity.air.InterAirCabin;
import com.cyromex.app.shop.entity.air.SelAirInfoBean;
import com.cyromex.app.shop.entity.common.BOrderConfirm;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.common.InsuranceTraveler;
import com.cyromex.app.shop.entity.company.CFlightOrderCommitForm;
import com.cyromex.app.shop.entity.company.CTravelInfo;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiFlightService;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.service.impl.OrderServiceImpl;
import com.cyromex.app.shop.util.LanguageSeting;
import com.cyromex.app.shop.util.view.BOldTravelInfo;
import com.cyromex.app.shop.util.view.BSubmitOrderConfirmDialog;
import com.cyromex.app.shop.util.view.DatePickerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @ClassName: CNewFlightReserveActivity
 * @Description: 企业版间机票预订
 */

@ContentView(R.layout.activity_c_flight_reserve_not_fit_policy)
public class CNewFlightReserveActivity extends CFlightReserveCommonActivityV2<AirServiceImpl> implements BSubmitOrderConfirmDialog.CallBackListener {

    /**
     * Travel-application panel; onCreate sets it to the air order type and hides its title, and a
     * null result from its checkTravelInfo stops submission.
     */
    @ViewInject(R.id.view_travel_info)
    BOldTravelInfo viewTravelInfo;
    /**
     * Remark field; createOrder sends its text as the order comment, and the confirm dialog shows
     * it as a row only when it is non-empty.
     */
    @ViewInject(R.id.et_bz)
    EditText etbz;
    /**
     * Dates handed to DatePickerActivity; businessStartClk sets them to today and tomorrow, and
     * the end-date picker reuses whatever they last held.
     */
    private String travelStartDateStr, travelEndDateStr;
    /**
     * Kept in a field so onDestroy can dismiss it if it is still open.
     */
    private BSubmitOrderConfirmDialog bSubmitOrderConfirmDialog;

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both settings are made once after super.onCreate, when the injected view exists.
        viewTravelInfo.setOrderTypeEnum(OrderTypeEnum.AIR);
        viewTravelInfo.setVisibleTitle(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // For one-way and round trips the destination is prefilled with the arrival city of the
        // first segment of the first selected flight; other trip types keep what is there. Because
        // this runs in every onStart, returning to the screen resets the address.
        if (airBussinessTypeCode == AirBussinessTypeEnum.ONE.getCode() || airBussinessTypeCode == AirBussinessTypeEnum.DOUBLE.getCode()) {
            viewTravelInfo.setAddress(selAirInfoBeanList.get(0).getFlightInfos().get(0).getArriveCity());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2001 is the request code both date clicks use; an empty returned date is skipped, so the
        // date already shown stays unchanged.
        if (2001 == requestCode && data != null) {
            Bundle bundleMain = data.getExtras();
            if (bundleMain != null) {
                if (!Validator.isEmpty(bundleMain.getString("selectdateStartDate")))
                    viewTravelInfo.setTravelStartDateStr(bundleMain.getString("selectdateStartDate"));
                if (!Validator.isEmpty(bundleMain.getString("selectdateEndDate")))
                    viewTravelInfo.setTravelEndDateStr(bundleMain.getString("selectdateEndDate"));
            }
        }
    }

    @Event(R.id.c_flight_reserve_common_tv_sel_contact)
    private void selContact(View v) {
        // The service fills the name, phone and email fields passed here from the chosen contact,
        // using contactList and selContact held by the base class.
        getTbiService().selContacDialog(contactList, selContact, c_flight_reserve_common_et_contact_name,
                c_flight_reserve_common_et_contact_phone_num, c_flight_reserve_common_et_contact_email_num);
    }

    @Event(R.id.view_travel_info_start_date_body)
    private void businessStartClk(View v) {
        // Each tap resets the window to today through tomorrow, for example 2024-05-01 and
        // 2024-05-02, before opening the picker.
        travelStartDateStr = DateUtil.getCurrentDateForSDF();
        travelEndDateStr = DateUtil.date2Str(DateUtil.addDay(new Date(), 1), "yyyy-MM-dd");
        Intent iDate = new Intent(this, DatePickerActivity.class);
        Bundle bundleData = new Bundle();
        // false tells the picker that the start date is being chosen; businessEndClk sends true
        // for the same extras.
        bundleData.putBoolean("isEndDateInput", false);
        bundleData.putString("selectdateStartDate", travelStartDateStr);
        bundleData.putString("selectdateEndDate", travelEndDateStr);
        iDate.putExtras(bundleData);
        ctx.startActivityForResult(iDate, 2001);
    }

    @Event(R.id.view_travel_info_end_date_body)
    private void businessEndClk(View v) {
        // Opens the same picker with the same request code, so onActivityResult handles both
        // clicks alike.
        Intent iDate = new Intent(this, DatePickerActivity.class);
        Bundle bundleData = new Bundle();
        bundleData.putBoolean("isEndDateInput", true);
        bundleData.putString("selectdateStartDate", travelStartDateStr);
        bundleData.putString("selectdateEndDate", travelEndDateStr);
        iDate.putExtras(bundleData);
        ctx.startActivityForResult(iDate, 2001);
    }

    @Event(R.id.c_flight_reserve_common_btn_isn_online_ok_order)
    private void toPayReserveFlightOrderClk(View v) {
        // A false result from limitHomeVisitTimeJump aborts the click; onClick repeats the same
        // guard before creating the order.
        if (!getTbiService().limitHomeVisitTimeJump()) {
            return;
        }
        // When a chosen flight breaks policy, a reason must be typed before anything else is
        // checked.
        if (isContraryPolicy && Validator.isEmpty(etDispolicy.getText().toString())) {
            DialogUtil.showAlert(this, getString(R.string.c_hotel_reserve_warn_guarantee_tv_reason), null);
            return;
        }
        // A new form on every attempt means no fields carry over from an earlier try;
        // showConfirmInfo and createOrder then fill this same object.
        requestBean = new CFlightOrderCommitForm();
        // The passenger list goes through findCheckCert before it is attached to the form and
        // checked below.
        getTbiService().findCheckCert(insuranceTravelers);
        requestBean.setPassangers(insuranceTravelers);
        // A null result means the travel-application input failed its checks, and only the
        // passengers have been set on the form.
        CTravelInfo cTravelInfo = viewTravelInfo.checkTravelInfo();
        if (cTravelInfo == null) {
            return;
        }
        if (!getTbiService().verifyCert(insuranceTravelers)) return;
        // A false result blocks the order with the cert_no_repeat alert.
        boolean isRepeat = getTbiService().isRequestTravelerHome(insuranceTravelers);
        if (!isRepeat) {
            DialogUtil.showAlert(this, getString(R.string.cert_no_repeat), null);
            return;
        }
        // The order is not sent here; it is sent only when the confirm dialog calls onClick.
        showConfirmInfo();
    }

    private void showConfirmInfo() {
        // The dialog receives this list before the loop below fills it with one cabin entry per
        // selected trip, and the cabin-rule row reuses the same list.
        List<InterAirCabin> interList = new ArrayList<>();
        bSubmitOrderConfirmDialog = new BSubmitOrderConfirmDialog(ctx, interList, false);
        // One type -1 row serves as the blank spacer and is added to the list several times.
        BOrderConfirm baseContent = new BOrderConfirm();
        baseContent.setType(-1);//baseContent的类型改为-1
        List<BOrderConfirm> bOrderConfirmList = new ArrayList<>();
        //添加总金额
        BOrderConfirm bOrderConfirm = new BOrderConfirm();
        bOrderConfirm.setPriceDetails(new ArrayList<>());
        // The first detail is the total, the currency unit plus totalPrice formatted by NumUtil;
        // the base-class priceDetails follow it.
        bOrderConfirm.getPriceDetails().add(new CustomData(getString(R.string.common_flight_reserve_total_price), getString(R.string.money_unit) + NumUtil.formatStr(totalPrice)));
        bOrderConfirm.getPriceDetails().addAll(priceDetails);
        bOrderConfirm.setInter(false);
        bOrderConfirm.setType(1);//添加总金额的类型为1
        bOrderConfirmList.add(bOrderConfirm);
        bOrderConfirmList.add(baseContent);
        // Trips are numbered from 1 in the iteration order of selAirInfoMap, and the flight row
        // and the cabin entry of a trip share that number.
        int flightIndex = 1;
        for (Map.Entry<Integer, SelAirInfoBean> entry : selAirInfoMap.entrySet()) {
            SelAirInfoBean value = entry.getValue();
            //添加航班信息
            BOrderConfirm bOrderConfirmAir = new BOrderConfirm();
            InterAirCabin interAirCabin = new InterAirCabin();
            // Trip-type codes other than ONE and DOUBLE are shown as MORE.
            if (airBussinessTypeCode == AirBussinessTypeEnum.ONE.getCode()) {
                bOrderConfirmAir.setAirBussinessTypeEnum(AirBussinessTypeEnum.ONE);
                interAirCabin.setAirBussinessTypeEnum(AirBussinessTypeEnum.ONE);
            } else if (airBussinessTypeCode == AirBussinessTypeEnum.DOUBLE.getCode()) {
                bOrderConfirmAir.setAirBussinessTypeEnum(AirBussinessTypeEnum.DOUBLE);
                interAirCabin.setAirBussinessTypeEnum(AirBussinessTypeEnum.DOUBLE);
            } else {
                bOrderConfirmAir.setAirBussinessTypeEnum(AirBussinessTypeEnum.MORE);
                interAirCabin.setAirBussinessTypeEnum(AirBussinessTypeEnum.MORE);
            }
            interAirCabin.setInter(false);
            interAirCabin.setCabin(value.getcCabin());
            interAirCabin.setFlightCacheId(value.getCacheId());
            bOrderConfirmAir.setAir(value.getFlightInfos());
            interAirCabin.setGoFlightInfos(value.getFlightInfos());
            bOrderConfirmAir.setCurIndex(flightIndex);
            interAirCabin.setCurIndex(flightIndex);
            bOrderConfirmAir.setCabin(value.getcCabin());
            //添加航班信息的类型为2
            bOrderConfirmAir.setType(2);
            flightIndex++;
            bOrderConfirmList.add(bOrderConfirmAir);
            interList.add(interAirCabin);
        }
        //设置舱位名称,退改签规则
        bOrderConfirmList.add(baseContent);
        BOrderConfirm bOrderConfirmAirRule = new BOrderConfirm();
        // One type-3 row carries every cabin entry so the dialog can list cabin names and change
        // rules.
        bOrderConfirmAirRule.setType(3);
        bOrderConfirmAirRule.setAirAndCabinRule(interList);
        bOrderConfirmList.add(bOrderConfirmAirRule);
        //添加空行
        bOrderConfirmList.add(baseContent);
        // Each passenger gets a type-4 row numbered from 1; with no passengers no such rows are
        // added.
        if (ListUtil.isNotEmpty(insuranceTravelers)) {
            int travelIndex = 1;
            for (InsuranceTraveler insuranceTraveler : insuranceTravelers) {
                //添加出行人信息
                BOrderConfirm bTravelInfo = new BOrderConfirm();
                bTravelInfo.setTraveler(insuranceTraveler);
                //添加出行人信息的类型为4
                bTravelInfo.setType(4);
                bTravelInfo.setCurIndex(travelIndex);
                travelIndex++;
                bOrderConfirmList.add(bTravelInfo);
            }
        }

        //添加联系人
        if (selContact != null) {
            // The typed email and phone overwrite the selected contact before the checks, so edits
            // in the fields win. The checks run in order: empty name, phone, email, then mobile
            // format, then email format. Any failure returns before the dialog is shown.
            selContact.setEmail(c_flight_reserve_common_et_contact_email_num.getText().toString());
            selContact.setPhone(c_flight_reserve_common_et_contact_phone_num.getText().toString());
            if (TextUtils.isEmpty(selContact.getName())) {
                DialogUtil.showAlert(ctx, getString(R.string.common_hotel_reserve_wanr_name), null);
                return;
            }

            if (TextUtils.isEmpty(selContact.getPhone())) {
                DialogUtil.showAlert(ctx, getString(R.string.common_hotel_reserve_wanr_tel), null);
                return;
            }
            if (TextUtils.isEmpty(selContact.getEmail())) {
                DialogUtil.showAlert(ctx, getString(R.string.c_old_hotel_reserve_contact_email_hint), null);
                return;
            }
            if (!Validator.isMobile(selContact.getPhone())) {
                DialogUtil.showAlert(ctx, getString(R.string.common_member_opinion_warn_phone), null);
                return;
            }
            if (!Validator.isEmail(selContact.getEmail())) {
                DialogUtil.showAlert(ctx, getString(R.string.p_travel_tailor_warn_emial), null);
                return;
            }
            // The contact is shown as a traveler-shaped type-4 row, but it gets no index, unlike
            // passengers.
            InsuranceTraveler contactTraveler = new InsuranceTraveler();
            contactTraveler.setPersonName(selContact.getName());
            contactTraveler.setMobile(selContact.getPhone());
            contactTraveler.setEmail(selContact.getEmail());
            BOrderConfirm bSelContact = new BOrderConfirm();
            bSelContact.setTraveler(contactTraveler);
            //联系人信息同样使用类型4
            bSelContact.setType(4);
            bOrderConfirmList.add(bSelContact);
        }
        //添加空行
        bOrderConfirmList.add(baseContent);
        // Travel-application values reach requestBean only here, so they are set only when the
        // dialog path gets this far.
        CTravelInfo cTravelInfo = viewTravelInfo.checkTravelInfo();
        if (cTravelInfo != null) {
            cTravelInfo.setHasTravel(cTravelInfo.getHasTravel());
            requestBean.setHasTravelApply(cTravelInfo.getHasTravel());
            cTravelInfo.setTravelTime(cTravelInfo.getTravelTime());
            requestBean.setTravelTime(cTravelInfo.getTravelTime());
            cTravelInfo.setTravelRetTime(cTravelInfo.getTravelRetTime());
            requestBean.setTravelRetTime(cTravelInfo.getTravelRetTime());
            cTravelInfo.setTravelDest(cTravelInfo.getTravelDest());
            requestBean.setTravelDest(cTravelInfo.getTravelDest());
            cTravelInfo.setTravelPurpose(cTravelInfo.getTravelPurpose());
            requestBean.setTravelPurpose(cTravelInfo.getTravelPurpose());
            cTravelInfo.setTravelReason(cTravelInfo.getTravelReason());
            requestBean.setTravelReason(cTravelInfo.getTravelReason());
            //如果全都为空，舍弃申请信息
            if (!cTravelInfo.isAllEmpty()) {
                BOrderConfirm bTravelInfo = new BOrderConfirm();
                bTravelInfo.setcTravelInfo(cTravelInfo);
                bTravelInfo.setType(5);
                bOrderConfirmList.add(bTravelInfo);
                //添加空行
                bOrderConfirmList.add(baseContent);
            }
            // The policy reason, the remark and the cost centers each become an otherInfo row with
            // a label, and only when non-empty.
            if (Validator.isNotEmpty(etDispolicy.getText() + "")) {
                BOrderConfirm disPolicyInfo = new BOrderConfirm();
                disPolicyInfo.setOtherInfo(new CustomData(getString(R.string.common_contrary_policy_reason), etDispolicy.getText() + ""));
                bOrderConfirmList.add(disPolicyInfo);
            }
            if (Validator.isNotEmpty(etbz.getText() + "")) {
                BOrderConfirm disPolicyInfo = new BOrderConfirm();
                disPolicyInfo.setOtherInfo(new CustomData(getString(R.string.bz), etbz.getText() + ""));
                bOrderConfirmList.add(disPolicyInfo);
            }
            if (Validator.isNotEmpty(costCenterNames)) {
                BOrderConfirm disPolicyInfo = new BOrderConfirm();
                disPolicyInfo.setOtherInfo(new CustomData(getString(R.string.c_new_hotel_reserve_cost_center), costCenterNames));
                bOrderConfirmList.add(disPolicyInfo);
            }
            // Registering this activity as the callback routes the dialog's confirm to onClick.
            bSubmitOrderConfirmDialog.setbOrderConfirmList(bOrderConfirmList);
            bSubmitOrderConfirmDialog.setCallBackListener(this);
            bSubmitOrderConfirmDialog.show();
        }
    }

    @Override
    public void onClick() {
        // This is the same guard as the submit click, checked again at confirm time.
        if (!getTbiService().limitHomeVisitTimeJump()) {
            return;
        }
        createOrder();
    }

    private void createOrder() {
        // This relies on the requestBean built in toPayReserveFlightOrderClk and completed in
        // showConfirmInfo, including passengers and travel fields.
        requestBean.setComment(etbz.getText().toString());
        // The base-class orderNo is sent only when non-empty.
        if (!Validator.isEmpty(orderNo)) {
            requestBean.setOrderNo(orderNo);
        }
        //提交订单
        // 超标原因
        requestBean.setContraryPolicyDesc(etDispolicy.getText().toString());
        //联系人设置
        String phone = c_flight_reserve_common_et_contact_phone_num.getText().toString().trim();
        String email = c_flight_reserve_common_et_contact_email_num.getText().toString().trim();
        // The phone and email are read again, trimmed, at submit time and written back into
        // selContact.
        requestBean.setLinkmanName(selContact.getName());
        selContact.setEmail(email);
        selContact.setPhone(phone);
        requestBean.setLinkmanMobile(selContact.getPhone());
        requestBean.setLinkmanEmail(selContact.getEmail());
        //违背政策的航班填写超标原因
        if (ListUtil.isNotEmpty(airCheckInsuranceRequest.getFlights())) {
            for (AirCommitBean airCommitBean : airCheckInsuranceRequest.getFlights()) {
                if ("1".equals(airCommitBean.getAccordPolicy()))
                    airCommitBean.setDisPolicyReason(etDispolicy.getText().toString());
            }
        }
        requestBean.setFlights(airCheckInsuranceRequest.getFlights());
        //保险信息
        boolean isInsurance = btnInsuranceSwitch.getTag().toString().trim().equals("on") ? true : false;
        if (null != content && isInsurance == true) {
            requestBean.setInsuranceCacheId(content.getSuranceCacheId());
        }

        // The order source is always "3" for this screen.
        requestBean.setOrderSource("3");
        DialogUtil.showProgressByApi(this, false);
        Subscribe(getTbiApplication().getApiExtService(ApiFlightService.Com.class).submitAirOrder(requestBean), new IApiReturn<CFlightOrderVOResponse>() {
            @Override
            public void run(final ApiResult<CFlightOrderVOResponse> result) {
                // The progress dialog is closed before any branch runs, so each outcome shows its
                // own UI.
                DialogUtil.dismissProgress();
                final CFlightOrderVOResponse airOder = result.getContent();
                if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                    Log.i("main", "请求成功^_^  cOldOrder=" + airOder);
                    // Status "0" shows tips with the order ids. Status "-2" leads to the
                    // partial-result page, after an alert if there is a message. Other statuses,
                    // and codes other than SUCCESS, go to judgeIsApprove with the server message
                    // or the order_fail text.
                    if (airOder != null && airOder.getStatus().equals("0")) {
                        getTbiService().createOrderShowTips(airOder.getAlertMsg(), airOder.getOrderIds(), null, OrderTypeEnum.AIR.getCode());
                    } else if (airOder != null && airOder.getStatus().equals("-2")) {
                        CFlightOrderVOResponse.AlertMsg alertMsg = airOder.getAlertMsg();
                        // With no alert or no Chinese text, the partial page opens at once;
                        // otherwise it opens from the alert's callback.
                        if (alertMsg == null || !Validator.isNotEmpty(alertMsg.getAlertMsgCH())) {
                            toPartOrderSuccess(airOder);
                        } else {
                            String dialogContent = alertMsg.getAlertMsgCH();
                            // A Japanese UI language swaps in the Japanese message; every other
                            // language keeps the Chinese one.
                            if ("ja".equalsIgnoreCase(LanguageSeting.getCurLanguage(ctx))) {
                                dialogContent = alertMsg.getAlertMsgJP();
                            }
                            DialogUtil.showAlert(ctx, dialogContent, new CommonCallback<Boolean>() {
                                @Override
                                public void onCallBack(Boolean aBoolean) {
                                    toPartOrderSuccess(airOder);
                                }
                            });
                        }
                    } else {
                        if (airOder != null) {
                            new OrderServiceImpl().judgeIsApprove(CNewFlightReserveActivity.this, null, airOder.getMsg(), OrderTypeEnum.AIR.getCode());
                        } else {
                            new OrderServiceImpl().judgeIsApprove(CNewFlightReserveActivity.this, null, getString(R.string.order_fail), OrderTypeEnum.AIR.getCode());
                        }
                    }
                } else {
                    if (airOder != null) {
                        new OrderServiceImpl().judgeIsApprove(CNewFlightReserveActivity.this, null, airOder.getMsg(), OrderTypeEnum.AIR.getCode());
                    } else {
                        new OrderServiceImpl().judgeIsApprove(CNewFlightReserveActivity.this, null, getString(R.string.order_fail), OrderTypeEnum.AIR.getCode());
                    }
                }
            }
        });
    }

    private void toPartOrderSuccess(CFlightOrderVOResponse airOder) {
        // Builds one AirPartOrder per selected trip, in map order and numbered from 1, then
        // appends a final summary entry.
        List<AirPartOrder> airPartList = new ArrayList<>();
        Iterator<Map.Entry<Integer, SelAirInfoBean>> entryIterator = selAirInfoMap.entrySet().iterator();
        int index = 1;
        while (entryIterator.hasNext()) {
            //遍历每一程选中的航班的缓存id
            SelAirInfoBean selAirInfoBean = entryIterator.next().getValue();
            AirPartOrder airPartOrder = new AirPartOrder();
            airPartOrder.setInter(false);
            airPartOrder.setOrderIds(null);
            airPartOrder.setFlights(selAirInfoBean.getFlightInfos());
            airPartOrder.setCurIndex(index);
            airPartOrder.setChoiceTicketForOther(isChoiceTicketForOther);
            index++;
            // Trip-type codes other than DOUBLE and MORE are marked ONE.
            if (airBussinessTypeCode == AirBussinessTypeEnum.DOUBLE.getCode()) {
                airPartOrder.setAirBussinessTypeEnum(AirBussinessTypeEnum.DOUBLE);
            } else if (airBussinessTypeCode == AirBussinessTypeEnum.MORE.getCode()) {
                airPartOrder.setAirBussinessTypeEnum(AirBussinessTypeEnum.MORE);
            } else {
                airPartOrder.setAirBussinessTypeEnum(AirBussinessTypeEnum.ONE);
            }
            // When the server lists failed trips, a trip whose cacheId matches one of them gets
            // status "2" and the others get "1". For example, with failures {"c2"}, trips c1 and
            // c2 get "1" and "2".
            if (ListUtil.isNotEmpty(airOder.getFailTripIds())) {
                boolean isInclude = false;
                for (String failCacheId : airOder.getFailTripIds()) {
                    if (failCacheId.equals(selAirInfoBean.getCacheId())) {
                        airPartOrder.setOrderStatus("2");
                        isInclude = true;
                        break;
                    }
                }
                if (!isInclude) {
                    airPartOrder.setOrderStatus("1");
                }
            }
            airPartList.add(airPartOrder);
        }
        // Sorts by numeric status in descending order, so failed trips ("2") come before
        // successful ones ("1").
        Collections.sort(airPartList, new Comparator<AirPartOrder>() {
            @Override
            public int compare(AirPartOrder o1, AirPartOrder o2) {
                return Integer.valueOf(o2.getOrderStatus()) - Integer.valueOf(o1.getOrderStatus());
            }
        });

        // The summary entry is added after sorting so it always stays last; it carries all
        // returned order ids with status "1".
        AirPartOrder airPartOrderBtn = new AirPartOrder();
        airPartOrderBtn.setChoiceTicketForOther(isChoiceTicketForOther);
        airPartOrderBtn.setOrderStatus("1");
        airPartOrderBtn.setInter(false);
        airPartOrderBtn.setOrderIds(airOder.getOrderIds());
        airPartList.add(airPartOrderBtn);
        Intent intent = new Intent(ctx, AirOrderPartSuccessActivity.class);
        // The list is passed as JSON under the "airPart" extra.
        intent.putExtra("airPart", new Gson().toJson(airPartList));
        startActivity(intent);
    }

    @Override
    protected void onDestroyByApp() {
        // Releases the service and cancels pending API requests registered under this activity's
        // hashCode.
        if (getTbiService() != null) {
            getTbiService().onDestroy();
        }
        RxApiManager.instance().cancel(this.hashCode());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a confirm dialog that is still open so it does not outlive the activity.
        if (bSubmitOrderConfirmDialog != null) {
            bSubmitOrderConfirmDialog.dismiss();
        }
    }
}
