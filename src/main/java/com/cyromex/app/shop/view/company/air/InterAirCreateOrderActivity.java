/*
 * Collects passengers, contact, travel details and insurance for a company booking of one
 * international flight and cabin, then submits the order. onStart reads the selected flights and
 * cabin from the intent once and builds a single flight commit entry. It then builds the passenger
 * list, asks the service for insurance terms and computes the price. The pay button validates the
 * form and opens a confirm dialog built from typed BOrderConfirm sections, and that dialog's
 * onClick callback sends CFlightOrderCommitForm through createInterOrder. The passenger list is
 * shared by the insurance request, the list adapter and the pricing. A 20-minute limit on time
 * spent since the stored search gates both the pay step and the final submit.
 */
package com.cyromex.app.shop.view.company.air;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.service.impl.RxApiManager;
import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.constant.AirBussinessTypeEnum;
import com.cyromex.app.shop.constant.BCertTypeEnum;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.MyActivity;
import com.cyromex.app.shop.entity.CarContact;
import com.cyromex.app.shop.entity.air.AirCheckInsuranceRequest;
import com.cyromex.app.shop.entity.air.AirCommitBean;
import com.cyromex.app.shop.entity.air.AirListSaveBean;
import com.cyromex.app.shop.entity.air.CCabin;
import com.cyromex.app.shop.entity.air.CFlight;
import com.cyromex.app.shop.entity.air.InterAirCabin;
import com.cyromex.app.shop.entity.common.BOrderConfirm;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.common.InsuranceBean;
import com.cyromex.app.shop.entity.common.InsuranceTraveler;
import com.cyromex.app.shop.entity.company.CFlightOrderCommitForm;
import com.cyromex.app.shop.entity.company.CNewCertificate;
import com.cyromex.app.shop.entity.company.CSelectedEmployeeListBean;
import com.cyromex.app.shop.entity.company.CTravelInfo;
import com.cyromex.app.shop.entity.company.CTraveller;
import com.cyromex.app.shop.entity.persion.user.ContactPeople;
import com.cyromex.app.shop.entity.user.PassengerDetailResponse;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.util.CommonSaveBeanData;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.RxBus;
import com.cyromex.app.shop.util.Utils;
import com.cyromex.app.shop.util.view.BContactPeopleView;
import com.cyromex.app.shop.util.view.BSubmitOrderConfirmDialog;
import com.cyromex.app.shop.util.view.BTravelInfo;
import com.cyromex.app.shop.view.company.BLoadHtmlActivity;
import com.cyromex.app.shop.view.dialog.DialogCenterView;
import com.cyromex.app.shop.view.dialog.DialogOrderDetails;
import com.cyromex.app.shop.view.dialog.DialogPriceDetailsRed;
import com.cyromex.app.shop.view.fragment.AirShowFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

/**
 * 国际机票订单填写
 */
public class InterAirCreateOrderActivity extends MyActivity<AirServiceImpl> implements
        CommonCallback<InsuranceBean>, BSubmitOrderConfirmDialog.CallBackListener {
    /**
     * Travellers the order is for: the saved employee selection when booking for others, otherwise
     * one traveller built from userBaseInfo.
     */
    List<CTraveller> cTravellerList;
    /**
     * Contacts offered by contactView: the booker first, then each traveller whose contact differs
     * from the booker's.
     */
    protected List<CarContact> contactList;
    /**
     * The booker as a contact, used as the default shown in contactView and as the first entry of
     * contactList.
     */
    private CarContact selContact;
    /**
     * Holds exactly one AirCommitBean with the flight and cabin cache ids; the pay click writes
     * the policy-violation reason onto entry 0 before the order is built.
     */
    List<AirCommitBean> flights;
    /**
     * Rows for the price breakdown dialog and the confirm dialog, rebuilt from scratch by each
     * calculatePrice call.
     */
    private List<CustomData> priceDetails;
    /**
     * True when booking for other employees; then passengers come from saved selection data
     * instead of the signed-in user.
     */
    private boolean isChoiceTicketForOther;
    /**
     * One InsuranceTraveler per traveller, in display order; edited in place by
     * UpdatePassagerActivity results and read by pricing, insurance and submit.
     */
    List<InsuranceTraveler> submitravelers;
    /**
     * Request for insurance terms, carrying the flights and passengers; passed to checkSurance
     * each time insurance is rechecked.
     */
    AirCheckInsuranceRequest airCheckInsuranceRequest;
    /**
     * Insurance cache id from the last insurance callback; sent with the order only when the
     * insurance switch is on.
     */
    private String suranceCacheId;
    /**
     * The chosen flights and cabin from the intent; its cabin drives pricing and policy checks,
     * and its trip flags drive certificate choice.
     */
    private InterAirCabin airAndCabin;
    /**
     * 总价
     */
    private double totalPrice;
    /**
     * Created on first use by the price detail click and then reused, so its arrow callback is set
     * again on each show.
     */
    private DialogPriceDetailsRed dialogOrderDetails;
    @BindView(R.id.rv_traveler)
    RecyclerView rvTraveler;
    @BindView(R.id.contact_view)
    BContactPeopleView contactView;
    @BindView(R.id.lin_policy)
    LinearLayout linPolicy;
    @BindView(R.id.tv_notfit_policy_content)
    TextView tvPolicyContent;
    @BindView(R.id.et_notfit_policy_reason_content)
    TextView tvNofitReason;
    @BindView(R.id.et_bz)
    EditText etBz;
    @BindView(R.id.switch_surance)
    Switch switchSurance;
    @BindView(R.id.lin_insurance_box)
    LinearLayout linInsuranceBox;
    @BindView(R.id.tv_surance)
    TextView tvSurance;
    @BindView(R.id.tv_surance_price)
    TextView tvSurancePrice;
    @BindView(R.id.lin_rule)
    LinearLayout linRule;
    @BindView(R.id.lin_passage_container)
    LinearLayout linPassageContainer;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.p_flight_reserve_bottom_pay_left_unfold)
    ImageButton iv_expand_detail;
    @BindView(R.id.p_flight_reserve_total_price_string)
    TextView tv_price_title;
    @BindView(R.id.p_flight_reserve_bottom_pay_total_price_number)
    TextView tv_price;
    @BindView(R.id.p_flight_reserve_to_pay)
    Button btnPay;
    @BindView(R.id.lin_air_info)
    LinearLayout linAirInfo;
    /**
     * Non-null once onStart has done its one-time setup; the check on it keeps later onStart calls
     * from rebuilding the passengers and losing edits.
     */
    private AirShowFragment airShowFragment;
    private long startPage;
    /**
     * Adapter over submitravelers; notified after a passenger edit so rows show the new
     * certificate and name.
     */
    BaseRecycleViewAdapter<InsuranceTraveler> travelerAdapter;
    /**
     * Rebuilt on every pay click; onDestroy dismisses the last one.
     */
    private BSubmitOrderConfirmDialog bSubmitOrderConfirmDialog;
    @BindView(R.id.view_travel_info)
    BTravelInfo bTravelInfo;
    /**
     * Travel details validated on the pay click; onClick copies them into the commit form, so the
     * pay step must run first.
     */
    private CTravelInfo cTravelInfo;


    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    public void initData() {
        startPage = System.currentTimeMillis();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again whenever the activity returns to the foreground, such as after
        // UpdatePassagerActivity. Without this guard, each return would rebuild the passengers and
        // redo the insurance request.
        if (airShowFragment == null) {
            airAndCabin = (InterAirCabin) IntentUtil.get().getSerializableExtra
                    (ctx);
            // Both going and return flight lists being non-empty marks a round trip (DOUBLE); any
            // other case is treated as one way (ONE).
            if (ListUtil.isNotEmpty(airAndCabin.getGoFlightInfos()) && ListUtil.isNotEmpty
                    (airAndCabin.getBackFlightInfos()
                    )) {
                airAndCabin.setAirBussinessTypeEnum(AirBussinessTypeEnum.DOUBLE);
            } else {
                airAndCabin.setAirBussinessTypeEnum(AirBussinessTypeEnum.ONE);
            }
            airCheckInsuranceRequest = new AirCheckInsuranceRequest();
            submitravelers = new ArrayList<>();
            if (airAndCabin != null) {
                isChoiceTicketForOther = airAndCabin.isChoiceTicketForOther();
                flights = new ArrayList<>();
                // A round trip still yields a single commit entry, because the flight cache id and
                // the cabin cache id cover the whole itinerary.
                AirCommitBean airCommitBean = new AirCommitBean();
                if (airAndCabin.getCabin() != null) {
                    CCabin cCabin = airAndCabin.getCabin();
                    airCommitBean.setCabinCacheId(cCabin.getCacheId());
                    airCommitBean.setAccordPolicy(cCabin.getContraryPolicyStr());
                }
                airCommitBean.setFlightCacheId(airAndCabin.getFlightCacheId());
                flights.add(airCommitBean);
                CCabin cCabin = airAndCabin.getCabin();
                if (cCabin != null) {
                    // A cabin marked as contrary to policy shows the policy text and the reason
                    // field. Non-empty strings posted on RxBus then fill that field, tagged as
                    // manual input.
                    if (cCabin.isContraryPolicy()) {

                        linPolicy.setVisibility(View.VISIBLE);
                        ValidatorUtil.setTextVal(tvPolicyContent, cCabin.getContraryPolicyDesc());
                        // The subscription receives every String posted on the default RxBus while
                        // it lives. Empty strings are ignored, so they never clear a reason that
                        // is already entered.
                        RxBus.getDefault().toObservable(String.class).subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                if (Validator.isNotEmpty(s)) {
                                    tvNofitReason.setTag(InterAirCreateOrderActivity.this.getString(R.string.common_flight_manual_input));
                                    tvNofitReason.setText(s);
                                }
                            }

                        });
                    } else {
                        linPolicy.setVisibility(View.GONE);
                    }
                } else {
                    linPolicy.setVisibility(View.GONE);
                }
            }
            // Passengers are attached later in setTravellerInfo, so checkInsurance must run after
            // it, which both branches below ensure.
            airCheckInsuranceRequest.setFlights(flights);
            btnPay.setText(getString(R.string.B_to_confirm));
            linAirInfo.removeAllViews();
            // Earlier views in the container are removed first so the fragment is the only flight
            // summary shown.
            airShowFragment = AirShowFragment.getInstance(airAndCabin);
            addFragment(R.id.lin_air_info, airShowFragment, "airShowFragment");
            //代订时直接使用差旅人信息，本人预订先获取英文姓名
            if (isChoiceTicketForOther || userBaseInfo == null) {
                // Progress stays up through traveller setup; checkInsurance dismisses it on the
                // paths where no insurance request is sent.
                DialogUtil.showProgress(ctx, true);
                setTravellerInfo();
                checkInsurance();
            } else {
                DialogUtil.showProgress(ctx, true);
                // Asynchronous: the passenger list and the insurance check wait until the English
                // name has been fetched and set on userBaseInfo, which CTraveller.init then reads.
                getTbiService().getPassengerInfo(userBaseInfo.getUid(), new
                        CommonCallback<PassengerDetailResponse>() {
                            @Override
                            public void onCallBack(PassengerDetailResponse
                                                           object) {
                                // With a null response or no passenger record, the travellers
                                // are listed with the English name that userBaseInfo holds.
                                if (object != null && object.getSysPassenger() != null) {
                                    userBaseInfo.setEnHostName(object.getSysPassenger()
                                            .getPaEngHostname());
                                }
                                setTravellerInfo();
                                checkInsurance();
                            }
                        });
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_inter_air_create_order;
    }

    /**
     * Request code for UpdatePassagerActivity; its result replaces one passenger in
     * submitravelers.
     */
    private int UPDATE_PASSAGER = 0X01;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 2001 carry start and end dates for the travel info view. Each
        // date is applied only when it is non-empty, so a partial result keeps the other date as
        // it was.
        if (2001 == requestCode && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (!Validator.isEmpty(bundle.getString("selectdateStartDate"))) {
                    bTravelInfo.getTvStart().setText(bundle.getString("selectdateStartDate"));
                }
                if (!Validator.isEmpty(bundle.getString("selectdateEndDate"))) {
                    bTravelInfo.getTvEnd().setText(bundle.getString("selectdateEndDate"));
                }
            }
        }
        // Only an OK result from the passenger editor counts; a cancelled edit leaves the list
        // unchanged.
        if (requestCode == UPDATE_PASSAGER && resultCode == RESULT_OK) {
            InsuranceTraveler insuranceTraveler = data.getParcelableExtra
                    ("insuranceTraveler");
            // An edit is ignored when the list is empty or no traveller came back, so curIndex is
            // only used against a populated list.
            if (ListUtil.isNotEmpty(submitravelers) && insuranceTraveler != null) {
                //先添先删
                submitravelers.add(insuranceTraveler.getCurIndex(), insuranceTraveler);
                submitravelers.remove(insuranceTraveler.getCurIndex() + 1);
                checkInsurance();
                if (travelerAdapter != null) {
                    travelerAdapter.notifyDataSetChanged();
                }

            }
        }
    }


    /**
     * Single click handler for the order page; each view id leads to one action, and the pay
     * button runs the whole validation and confirm sequence.
     */
    @OnClick({R.id.et_notfit_policy_reason_content,
            R.id.p_flight_reserve_to_pay, R.id.lin_reminder, R.id.lin_rule, R.id.tv_cost_center,
            R.id.lin_price_details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_notfit_policy_reason_content:
                // The service opens a reason picker for air orders and writes the choice into this
                // TextView, which the pay step reads.
                getTbiService().selectDispolicyReason((TextView) view, OrderTypeEnum.AIR);
                break;
            case R.id.lin_price_details:
                if (dialogOrderDetails == null) {
                    dialogOrderDetails = new DialogPriceDetailsRed(ctx);
                }
                // Shows the rows from the latest calculatePrice. The arrow points down while the
                // dialog is shown and up once it is hidden.
                dialogOrderDetails.setData(priceDetails);
                dialogOrderDetails.setDialogShow(new DialogOrderDetails.DialogShow() {
                    @Override
                    public void show(boolean isShow) {
                        if (isShow) {
                            iv_expand_detail.setImageResource(R.mipmap.ic_dropdownarrow);
                        } else {
                            iv_expand_detail.setImageResource(R
                                    .mipmap.ic_dropuparrow);
                        }
                    }
                });
                dialogOrderDetails.show1(rlRoot, view);
                dialogOrderDetails.getLinPriceTips().setVisibility(View.VISIBLE);
                break;
            case R.id.lin_reminder: //温馨提示
                // Opens the reminder page in the in-app HTML viewer with the page address and a
                // localized title.
                IntentUtil.get().skipAnotherActivity(ctx, BLoadHtmlActivity.class, HashMapUtil
                        .createMap("URL", "http://shop.example/static/testOrder/info/reminder/reminder.html", "TiTLE",
                                ctx.getString(R.string.special_car_kindly_remind)));
                break;
            case R.id.lin_rule: // 退改签
                // The cabin is converted into a list of InterAirCabin, the form showPolicy and the
                // confirm dialog's rule section both take.
                List<InterAirCabin> list = getTbiService().toInterAirCabinList(airAndCabin);
                getTbiService().showPolicy(ctx, list);
                break;
            case R.id.tv_cost_center:
                // Lists the cost center text that setTravellerInfo built, one line per traveller
                // who has a cost center.
                DialogCenterView.showDialog(this, getString(R.string
                        .c_new_hotel_reserve_cost_center), costCenterNames, 300);
                break;
            case R.id.p_flight_reserve_to_pay:
                // When the stay limit has passed, this returns after limitVisitTime has already
                // shown its alert, so no later check runs.
                if (!limitVisitTime()) {
                    return;
                }
                // 校验证件
                if (!getTbiService().verifyCertInter(submitravelers)) {
                    return;
                }
                // isRequestTraveler returning false is treated as repeated certificate numbers
                // among the passengers, and ordering stops with an alert.
                if (!getTbiService().isRequestTraveler(submitravelers)) {
                    DialogUtil.showAlert(InterAirCreateOrderActivity.this,
                            getString(R.string.cert_no_repeat), null);
                    return;
                }
                // When the cabin violates policy, a reason is mandatory before the confirm dialog
                // can open. The reason text is then copied onto the first flight.
                if (airAndCabin.getCabin() != null && airAndCabin.getCabin().isContraryPolicy()) {
                    if (Validator.isEmpty(tvNofitReason.getText() + "")) {
                        DialogUtil.showAlert(InterAirCreateOrderActivity.this, getString(R
                                .string.c_hotel_reserve_warn_guarantee_tv_reason), null);
                        return;
                    }
                }
                if (ListUtil.isNotEmpty(flights)) {
                    flights.get(0).setDisPolicyReason(tvNofitReason.getText() + "");
                }
                // The dialog receives the sections in list order; a type -1 entry follows each
                // section, and the closing extra-info rows have none after them.
                bSubmitOrderConfirmDialog = new BSubmitOrderConfirmDialog(ctx, airAndCabin);
                // One shared type -1 entry is added after each section instead of creating a new
                // one each time.
                BOrderConfirm confirm = new BOrderConfirm();
                confirm.setType(-1);
                List<BOrderConfirm> bOrderConfirmList = new ArrayList<>();
                /**
                 * 价格
                 */
                BOrderConfirm bOrderConfirm = new BOrderConfirm();
                // Type 1 section: the order total comes first, then the fare, tax and insurance
                // rows from the latest calculatePrice.
                bOrderConfirm.setPriceDetails(new ArrayList<CustomData>());
                bOrderConfirm.getPriceDetails().add(new CustomData
                        (getString(R.string.common_flight_reserve_total_price),
                                getString(R.string.money_unit) + NumUtil.formatStr
                                        (totalPrice)));
                bOrderConfirm.getPriceDetails().addAll(priceDetails);
                bOrderConfirm.setType(1);
                bOrderConfirmList.add(bOrderConfirm);
                bOrderConfirmList.add(confirm);

                /**
                 * 去程航班信息和往返航班信息
                 */
                BOrderConfirm bOrderConfirm1 = new BOrderConfirm();
                // Type 2 sections: a round trip gives two entries, going as curIndex 1 and return
                // as curIndex 2; one way gives a single going entry.
                if (ListUtil.isNotEmpty(airAndCabin.getGoFlightInfos()) && ListUtil.isNotEmpty
                        (airAndCabin.getBackFlightInfos()
                        )) {
                    bOrderConfirm1.setAirBussinessTypeEnum(AirBussinessTypeEnum.DOUBLE);
                    bOrderConfirm1.setAir(airAndCabin.getGoFlightInfos());
                    bOrderConfirm1.setCurIndex(1);
                    bOrderConfirm1.setType(2);
                    bOrderConfirmList.add(bOrderConfirm1);
                    bOrderConfirm1 = new BOrderConfirm();
                    bOrderConfirm1.setAirBussinessTypeEnum(AirBussinessTypeEnum.DOUBLE);
                    bOrderConfirm1.setCurIndex(2);
                    bOrderConfirm1.setType(2);
                    bOrderConfirm1.setAir(airAndCabin.getBackFlightInfos());
                    bOrderConfirmList.add(bOrderConfirm1);
                } else {
                    bOrderConfirm1.setAirBussinessTypeEnum(AirBussinessTypeEnum.ONE);
                    bOrderConfirm1.setAir(airAndCabin.getGoFlightInfos());
                    bOrderConfirm1.setCurIndex(1);
                    bOrderConfirm1.setType(2);
                    bOrderConfirmList.add(bOrderConfirm1);
                }
                bOrderConfirmList.add(confirm);

                /**
                 * 规则
                 */
                BOrderConfirm ruleConfirm = new BOrderConfirm();
                // Type 3 section: refund and change rules for the cabin.
                ruleConfirm.setType(3);
                ruleConfirm.setAirAndCabinRule(getTbiService().toInterAirCabinList
                        (airAndCabin));
                bOrderConfirmList.add(ruleConfirm);
                bOrderConfirmList.add(confirm);
                // Passenger sections are numbered from 1, and the number only advances for
                // passengers whose clone succeeded.
                int count = 1;
                /**
                 * 乘机人
                 */
                if (ListUtil.isNotEmpty(submitravelers)) {
                    for (InsuranceTraveler insuranceTraveler : submitravelers) {
                        BOrderConfirm bOrderConfirm3 = new BOrderConfirm();
                        try {
                            // A clone is shown so that swapping in another certificate does not
                            // change the passenger kept in the list. If the selected type is the
                            // main one, the clone is shown as it is. Otherwise the extraCert entry
                            // of that type gives its English name, type, number and expiry.
                            InsuranceTraveler cloneTraveler = (InsuranceTraveler) insuranceTraveler.clone();
                            if (cloneTraveler.getSelCertType().equals("" + cloneTraveler.getCertType())) {
                                bOrderConfirm3.setTraveler(cloneTraveler);
                            } else {
                                if (ListUtil.isNotEmpty(cloneTraveler.getExtraCert())) {
                                    for (InsuranceTraveler iTraveller : cloneTraveler.getExtraCert()) {
                                        if (cloneTraveler.getSelCertType()
                                                .equals("" + iTraveller.getCertType())) {
                                            cloneTraveler.setPersonEnName(iTraveller.getPersonEnName());
                                            cloneTraveler.setSelCertType(iTraveller.getCertType() + "");
                                            cloneTraveler.setCertType(iTraveller.getCertType());
                                            cloneTraveler.setCertNo(iTraveller.getCertNo());
                                            cloneTraveler.setCertExpire(iTraveller.getCertExpire());
                                            bOrderConfirm3.setTraveler(cloneTraveler);
                                            break;
                                        }
                                    }
                                }
                            }
                            bOrderConfirm3.setType(4);
                            bOrderConfirm3.setCurIndex(count);
                            count++;
                            bOrderConfirmList.add(bOrderConfirm3);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                /**
                 * 联系人
                 */
                ContactPeople contactPeople = contactView.checkInfo();
                if (contactPeople != null) {
                    // The contact is shown as a type 4 section, the same type as the passengers,
                    // but without a number.
                    InsuranceTraveler contactTraveler = new InsuranceTraveler();
                    contactTraveler.setPersonName(contactPeople.getContactName());
                    contactTraveler.setMobile(contactPeople.getContactPhone());
                    contactTraveler.setEmail(contactPeople.getContactMail());
                    BOrderConfirm bOrderConfirm2 = new BOrderConfirm();
                    bOrderConfirm2.setTraveler(contactTraveler);
                    bOrderConfirm2.setType(4);
                    bOrderConfirmList.add(bOrderConfirm2);
                    bOrderConfirmList.add(confirm);
                } else {
                    return;
                }
                /**
                 * 商旅信息
                 */
                cTravelInfo = bTravelInfo.checkTravelInfo();
                if (cTravelInfo != null) {
                    if (!cTravelInfo.isAllEmpty()) {
                        BOrderConfirm boc = new BOrderConfirm();
                        boc.setcTravelInfo(cTravelInfo);
                        boc.setType(5);
                        bOrderConfirmList.add(boc);
                        bOrderConfirmList.add(confirm);
                    }
                } else {
                    return;
                }
                // Extra-info rows are added only for non-empty text: policy reason, remark, then
                // cost centers.
                if (Validator.isNotEmpty(tvNofitReason.getText() + "")) {
                    BOrderConfirm boc = new BOrderConfirm();
                    boc.setOtherInfo(new CustomData(getString(R.string.common_contrary_policy_reason)
                            , tvNofitReason.getText() + ""));
                    bOrderConfirmList.add(boc);
                }
                if (Validator.isNotEmpty(etBz.getText() + "")) {
                    BOrderConfirm boc = new BOrderConfirm();
                    boc.setOtherInfo(new CustomData(getString(R.string.bz)
                            , etBz.getText() + ""));
                    bOrderConfirmList.add(boc);
                }
                if (Validator.isNotEmpty(costCenterNames)) {
                    BOrderConfirm boc = new BOrderConfirm();
                    boc.setOtherInfo(new CustomData(getString(R.string.c_new_hotel_reserve_cost_center)
                            , costCenterNames));
                    bOrderConfirmList.add(boc);
                }
                bSubmitOrderConfirmDialog.setbOrderConfirmList(bOrderConfirmList);
                // The dialog calls back onClick on confirm, and that is where the order is
                // actually sent.
                bSubmitOrderConfirmDialog.setCallBackListener(this);
                bSubmitOrderConfirmDialog.show();
                break;
        }

    }

    /**
     * setChecked also fires this when it changes the switch state, so checkInsurance and the
     * user's toggles both end in a price recompute.
     */
    @OnCheckedChanged(R.id.switch_surance)
    public void checkChange() {
        calculatePrice();
    }

    /**
     * 设置差旅人数据
     */
    private void setTravellerInfo() {
        // Rebuilds travellers, contacts and passengers from nothing. Only the passenger list is
        // made earlier in onStart, and this fills it.
        cTravellerList = new ArrayList<>();
        selContact = new CarContact();
        contactList = new ArrayList<>();
        if (isChoiceTicketForOther) {
            // Uses the employee selection saved under "selectedEmployeeListBean" by the screen
            // that picked the travellers.
            CSelectedEmployeeListBean cSelectedEmployeeListBean = CommonSaveBeanData
                    .getBeanData(this, "selectedEmployeeListBean", CSelectedEmployeeListBean.class);
            cTravellerList = cSelectedEmployeeListBean.getcNewTravellerList();
        } else {
            if (userBaseInfo != null) {
                CTraveller cTraveller = new CTraveller();
                cTraveller.init(userBaseInfo);
                cTravellerList.add(cTraveller);
            }
        }
        // The booker, when known, is always the default and first contact, whoever the
        // passengers are.
        if (userBaseInfo != null) {
            selContact.setName(userBaseInfo.getName());
            // Only the first mobile and first email of the booker are used; missing lists leave
            // those fields unset.
            if (ListUtil.isNotEmpty(userBaseInfo.getMobiles())) {
                selContact.setPhone(userBaseInfo.getMobiles().get(0));
            }
            if (ListUtil.isNotEmpty(userBaseInfo.getEmails())) {
                selContact.setEmail(userBaseInfo.getEmails().get(0));
            }
        }
        contactView.setData(selContact);
        contactList.add(selContact);
        contactView.setContactList(contactList);
        for (CTraveller cTraveller : cTravellerList) {
            CarContact carContact = new CarContact();
            carContact.setName(cTraveller.getName());
            if (ListUtil.isNotEmpty(cTraveller.getMobiles())) {
                carContact.setPhone(cTraveller.getMobiles().get(0));
            }
            if (ListUtil.isNotEmpty(cTraveller.getEmails())) {
                carContact.setEmail(cTraveller.getEmails().get(0));
            }
            // CarContact.equals decides duplicates, so a traveller matching the booker is not
            // listed twice.
            if (!carContact.equals(selContact)) {
                contactList.add(carContact);
            }
            /**
             * 乘机人信息
             */
            InsuranceTraveler insuranceTraveler = new InsuranceTraveler();
            // Maps one traveller to one passenger. The certificate loop below picks the main
            // certificate type for the trip and fills its number, expiry and English name from the
            // first matching certificate.
            insuranceTraveler.setBirthday(cTraveller.getBirthday());
            insuranceTraveler.setNation(cTraveller.getNation());
            insuranceTraveler.setEnHostName(cTraveller.getEnHostName());
            List<CNewCertificate> certInfos = cTraveller.getCertInfos();
            if (ListUtil.isNotEmpty(certInfos)) {
                List<InsuranceTraveler> extraCert = new ArrayList<>();
                // Nation-based choice applies only when the nation is set, the trip is flagged
                // Hong Kong/Macao or Taiwan, and isHaveHome holds; every other case expects
                // BCertTypeEnum.HZ. Each branch first sets the expected type, so a passenger with
                // no matching certificate keeps that type with no number.
                for (CNewCertificate cNewCertificate : certInfos) {
                    if (Validator.isNotEmpty(cTraveller.getNation())
                            && (airAndCabin.isHKAndMacao() || airAndCabin.isTw())
                            && airAndCabin.isHaveHome()) {
                        // For nation "tw", a Taiwan trip expects BCertTypeEnum.TBZ; otherwise HZ.
                        if ("tw".equalsIgnoreCase(cTraveller.getNation())) {
                            if (airAndCabin.isTw() && airAndCabin.isHaveHome()) {
                                insuranceTraveler.setCertType(BCertTypeEnum.TBZ.getCode());
                                // On a match, the name printed on the certificate is preferred.
                                // Without one, the English host name is used and
                                // setEnNameFormInter(true) records that it came from there.
                                if (cNewCertificate.getCertType() == BCertTypeEnum.TBZ.getCode()) {
                                    insuranceTraveler.setCertExpire(cNewCertificate.getExpiryDateStr());
                                    insuranceTraveler.setCertNo(cNewCertificate.getCertNo());
                                    if (Validator.isNotEmpty(cNewCertificate.getNameOnCert())) {
                                        insuranceTraveler.setPersonEnName(cNewCertificate.getNameOnCert());
                                    } else {
                                        insuranceTraveler.setEnNameFormInter(true);
                                        insuranceTraveler.setPersonEnName(cTraveller.getEnHostName());
                                    }
                                    break;
                                }
                            } else {
                                insuranceTraveler.setCertType(BCertTypeEnum.HZ.getCode());
                                if (cNewCertificate.getCertType() == BCertTypeEnum.HZ.getCode()) {
                                    insuranceTraveler.setCertExpire(cNewCertificate.getExpiryDateStr());
                                    insuranceTraveler.setCertNo(cNewCertificate.getCertNo());
                                    if (Validator.isNotEmpty(cNewCertificate.getNameOnCert())) {
                                        insuranceTraveler.setPersonEnName(cNewCertificate.getNameOnCert());
                                    } else {
                                        insuranceTraveler.setEnNameFormInter(true);
                                        insuranceTraveler.setPersonEnName(cTraveller.getEnHostName());
                                    }
                                    break;
                                }
                            }
                        } else if ("hk".equalsIgnoreCase(cTraveller.getNation()) || "mo".equalsIgnoreCase(cTraveller.getNation())) {
                            if (airAndCabin.isHKAndMacao() && airAndCabin.isHaveHome()) {
                                insuranceTraveler.setCertType(BCertTypeEnum.HXZ.getCode());
                                if (cNewCertificate.
                                        getCertType() == BCertTypeEnum.HXZ.getCode()) {
                                    insuranceTraveler.setCertExpire(cNewCertificate.getExpiryDateStr());
                                    insuranceTraveler.setCertNo(cNewCertificate.getCertNo());
                                    if (Validator.isNotEmpty(cNewCertificate.getNameOnCert())) {
                                        insuranceTraveler.setPersonEnName(cNewCertificate.getNameOnCert());
                                    } else {
                                        insuranceTraveler.setEnNameFormInter(true);
                                        insuranceTraveler.setPersonEnName(cTraveller.getEnHostName());
                                    }
                                    break;
                                }
                            } else {
                                insuranceTraveler.setCertType(BCertTypeEnum.HZ.getCode());
                                if (cNewCertificate.
                                        getCertType() == BCertTypeEnum.HZ.getCode()) {
                                    insuranceTraveler.setCertExpire(cNewCertificate.getExpiryDateStr());
                                    insuranceTraveler.setCertNo(cNewCertificate.getCertNo());
                                    if (Validator.isNotEmpty(cNewCertificate.getNameOnCert())) {
                                        insuranceTraveler.setPersonEnName(cNewCertificate.getNameOnCert());
                                    } else {
                                        insuranceTraveler.setEnNameFormInter(true);
                                        insuranceTraveler.setPersonEnName(cTraveller.getEnHostName());
                                    }
                                    break;
                                }
                            }

                        } else if ("cn".equalsIgnoreCase(cTraveller.getNation())) {
                            if (airAndCabin.isHKAndMacao() && airAndCabin.isHaveHome()) {
                                insuranceTraveler.setCertType(BCertTypeEnum.GATXZ.getCode());
                                // This branch does not break, so every certificate is visited. For
                                // example, certificates [HZ, GATXZ] give GATXZ as the main
                                // certificate and a one-entry extraCert holding the HZ.
                                if (cNewCertificate.getCertType() == BCertTypeEnum.GATXZ.getCode()) {
                                    insuranceTraveler.setCertExpire(cNewCertificate.getExpiryDateStr());
                                    insuranceTraveler.setCertNo(cNewCertificate.getCertNo());
                                    if (Validator.isNotEmpty(cNewCertificate.getNameOnCert())) {
                                        insuranceTraveler.setPersonEnName(cNewCertificate.getNameOnCert());
                                    } else {
                                        insuranceTraveler.setEnNameFormInter(true);
                                        insuranceTraveler.setPersonEnName(cTraveller.getEnHostName());
                                    }
                                } else if (cNewCertificate.getCertType() == BCertTypeEnum.HZ.getCode()) {
                                    // Each extra is a full InsuranceTraveler with its own type,
                                    // number, expiry and English name, so choosing it in the
                                    // editor can replace the main certificate fields.
                                    InsuranceTraveler ins2 = new InsuranceTraveler();
                                    ins2.setBirthday(cTraveller.getBirthday());
                                    ins2.setNation(cTraveller.getNation());
                                    ins2.setCertType(BCertTypeEnum.HZ.getCode());
                                    ins2.setCertExpire(cNewCertificate.getExpiryDateStr());
                                    ins2.setCertNo(cNewCertificate.getCertNo());
                                    if (Validator.isNotEmpty(cNewCertificate.getNameOnCert())) {
                                        ins2.setPersonEnName(cNewCertificate.getNameOnCert());
                                    } else {
                                        ins2.setEnNameFormInter(true);
                                        ins2.setPersonEnName(cTraveller.getEnHostName());
                                    }
                                    extraCert.add(ins2);
                                    insuranceTraveler.setExtraCert(extraCert);
                                }
                            } else if (airAndCabin.isTw() && airAndCabin.isHaveHome()) {
                                // For nation "cn" on a Taiwan trip, BCertTypeEnum.TWTXZ is
                                // expected.
                                insuranceTraveler.setCertType(BCertTypeEnum.TWTXZ.getCode());
                                if (cNewCertificate.getCertType() == BCertTypeEnum.TWTXZ.getCode()) {
                                    insuranceTraveler.setCertExpire(cNewCertificate.getExpiryDateStr());
                                    insuranceTraveler.setCertNo(cNewCertificate.getCertNo());
                                    if (Validator.isNotEmpty(cNewCertificate.getNameOnCert())) {
                                        insuranceTraveler.setPersonEnName(cNewCertificate.getNameOnCert());
                                    } else {
                                        insuranceTraveler.setEnNameFormInter(true);
                                        insuranceTraveler.setPersonEnName(cTraveller.getEnHostName());
                                    }
                                    break;
                                }
                            } else {
                                insuranceTraveler.setCertType(BCertTypeEnum.HZ.getCode());
                                if (cNewCertificate.getCertType() == BCertTypeEnum.HZ.getCode()) {
                                    insuranceTraveler.setCertExpire(cNewCertificate.getExpiryDateStr());
                                    insuranceTraveler.setCertNo(cNewCertificate.getCertNo());
                                    if (Validator.isNotEmpty(cNewCertificate.getNameOnCert())) {
                                        insuranceTraveler.setPersonEnName(cNewCertificate.getNameOnCert());
                                    } else {
                                        insuranceTraveler.setEnNameFormInter(true);
                                        insuranceTraveler.setPersonEnName(cTraveller.getEnHostName());
                                    }
                                    break;
                                }
                            }
                        } else {
                            // Any other nation on such a trip expects HZ; on a match the
                            // certificate's own type is copied too.
                            insuranceTraveler.setCertType(BCertTypeEnum.HZ.getCode());
                            if (cNewCertificate.
                                    getCertType() == BCertTypeEnum.HZ.getCode()) {
                                insuranceTraveler.setCertExpire(cNewCertificate.getExpiryDateStr());
                                insuranceTraveler.setCertType(cNewCertificate.getCertType());
                                insuranceTraveler.setCertNo(cNewCertificate.getCertNo());
                                if (Validator.isNotEmpty(cNewCertificate.getNameOnCert())) {
                                    insuranceTraveler.setPersonEnName(cNewCertificate.getNameOnCert());
                                } else {
                                    insuranceTraveler.setEnNameFormInter(true);
                                    insuranceTraveler.setPersonEnName(cTraveller.getEnHostName());
                                }
                                break;
                            }
                        }
                    } else {
                        // Trips without the Hong Kong/Macao or Taiwan flags, or travellers without
                        // a nation, expect HZ. The loop stops at the first HZ certificate.
                        insuranceTraveler.setCertType(BCertTypeEnum.HZ.getCode());
                        if (cNewCertificate.getCertType() == BCertTypeEnum.HZ.getCode()) {
                            insuranceTraveler.setCertExpire(cNewCertificate.getExpiryDateStr() + "");
                            insuranceTraveler.setCertNo(cNewCertificate.getCertNo());
                            if (Validator.isNotEmpty(cNewCertificate.getNameOnCert())) {
                                insuranceTraveler.setPersonEnName(cNewCertificate.getNameOnCert());
                            } else {
                                insuranceTraveler.setEnNameFormInter(true);
                                insuranceTraveler.setPersonEnName(cTraveller.getEnHostName());
                            }
                            break;
                        }
                    }

                }
            }
            // Builds one line per traveller with a cost center, as "name cost-center", joined by
            // newlines. This text feeds the cost center dialog, the confirm rows and nothing in
            // the commit form.
            if (Validator.isNotEmpty(cTraveller.getCostInfoName())) {
                if (Validator.isNotEmpty(costCenterNames)) {
                    costCenterNames = costCenterNames + "\n" + cTraveller.getName() + " " +
                            cTraveller.getCostInfoName();
                } else {
                    costCenterNames = cTraveller.getName() + " " +
                            cTraveller.getCostInfoName();
                }
            }
            // The selected type starts equal to the main type. The editor may change it to an
            // extraCert type, which the adapter, the confirm dialog and onClick then resolve.
            insuranceTraveler.setSelCertType(insuranceTraveler.getCertType() + "");
            insuranceTraveler.setGender(cTraveller.getSex());
            if (ListUtil.isNotEmpty(cTraveller.getMobiles())) {
                insuranceTraveler.setMobile(cTraveller.getMobiles().get(0));
            }
            insuranceTraveler.setParId(cTraveller.getPassagerId());
            insuranceTraveler.setPersonName(cTraveller.getName());
            // Each passenger is sent with person type "1".
            insuranceTraveler.setPersonType("1");
            // A passenger with no name from a certificate, for example one with no matching
            // certificate, falls back to the English host name. Extras get the same fallback
            // below.
            if (Validator.isEmpty(insuranceTraveler.getPersonEnName())) {
                insuranceTraveler.setPersonEnName(insuranceTraveler.getEnHostName());
            }
            if (ListUtil.isNotEmpty(insuranceTraveler.getExtraCert())) {
                for (InsuranceTraveler i : insuranceTraveler.getExtraCert()) {
                    if (Validator.isEmpty(i.getPersonEnName())) {
                        i.setPersonEnName(insuranceTraveler.getEnHostName());
                    }
                }
            }

            submitravelers.add(insuranceTraveler);
        }
        // The insurance request is given the passenger list, so later checkInsurance calls send
        // the current passengers.
        airCheckInsuranceRequest.setPassangers(submitravelers);
        rvTraveler.setLayoutManager(new LinearLayoutManager(ctx));
        travelerAdapter = new BaseRecycleViewAdapter<InsuranceTraveler>(submitravelers, R.layout
                .item_air_passager) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                final InsuranceTraveler insuranceTraveler = mdatas.get(position);
                insuranceTraveler.setCurIndex(position);
                holder.setText(R.id.tv_index, String.format(getString(R.string.people_index),
                        (position + 1) + ""));
                String name = insuranceTraveler.getPersonName();
                // When the selected type is the main one, the main certificate and English name
                // are shown. Otherwise the matching extraCert entry is shown. With no extras, the
                // certificate text is blank and only the Chinese name appears.
                if (insuranceTraveler.getCertType() != null && (insuranceTraveler
                        .getCertType() + "")
                        .equals(insuranceTraveler.getSelCertType())) {
                    holder.setText(R.id.tv_cert_no, getString(BCertTypeEnum.getCertType
                            (insuranceTraveler.getCertType()).getName()) +
                            ":" + insuranceTraveler.getCertNo());
                    name += " " + insuranceTraveler.getPersonEnName();
                } else {
                    if (ListUtil.isNotEmpty(insuranceTraveler.getExtraCert())) {
                        for (InsuranceTraveler i : insuranceTraveler.getExtraCert()) {
                            if (insuranceTraveler.getCertType() != null && (i.getCertType() + "")
                                    .equals(insuranceTraveler.getSelCertType
                                            ())) {
                                holder.setText(R.id.tv_cert_no,
                                        getString(BCertTypeEnum.getCertType
                                                (i.getCertType()).getName()) +
                                                ":" + i.getCertNo());
                                name += " " + i.getPersonEnName();
                                break;
                            }
                        }
                    } else {
                        holder.setText(R.id.tv_cert_no, "");
                    }
                }
                holder.setText(R.id.tv_name_cert, name);
                // The last row hides its divider, kept INVISIBLE so the row height stays the same.
                if (position == getItemCount() - 1) {
                    holder.setVisable(R.id.view_divider_traveler, View.INVISIBLE);
                } else {
                    holder.setVisable(R.id.view_divider_traveler, View.VISIBLE);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The editor gets the passenger and the three trip flags so it can apply
                        // the same certificate rules; its result comes back under UPDATE_PASSAGER.
                        Intent intent = new Intent(InterAirCreateOrderActivity.this,
                                UpdatePassagerActivity.class);
                        intent.putExtra("insuranceTraveler", insuranceTraveler);
                        intent.putExtra("isHKAndMacao", airAndCabin.isHKAndMacao());
                        intent.putExtra("isTw", airAndCabin.isTw());
                        intent.putExtra("isHaveHome", airAndCabin.isHaveHome());
                        startActivityForResult(intent, UPDATE_PASSAGER);
                    }
                });

            }
        };
        rvTraveler.setAdapter(travelerAdapter);
    }

    /**
     * 检查保险
     */
    private void checkInsurance() {
        // Without user info there is no insurance setting to read; progress is not dismissed here.
        if (userBaseInfo == null) {
            return;
        }
        // 1 需要保险
        if ("1".equals(userBaseInfo.getNeedInsurance())) {
            // Setting the switch on fires checkChange, which recomputes the price. The off branch
            // computes first because setChecked(false) may not change state and then fires
            // nothing.
            if ("1".equals(userBaseInfo.getDefultInsurance())) {// 默认是否
                switchSurance.setChecked(true);
            } else {
                calculatePrice();
                switchSurance.setChecked(false);
            }
            // When insurance has already been fetched once and the service rejects the current
            // passengers, for example after an edit repeats a certificate number, no new request
            // is sent and only progress is dismissed.
            if (Validator.isNotEmpty(suranceCacheId) && !getTbiService().isRequestTraveler
                    (airCheckInsuranceRequest.getPassangers())) {
                DialogUtil.dismissProgress();
                return;
            }
            // The answer arrives in onCallBack below, which fills the insurance box and the
            // insurance total.
            getTbiService().checkSurance(airCheckInsuranceRequest, this);
        } else {
            DialogUtil.dismissProgress();
            calculatePrice();
            // Without required insurance the box is hidden, so the switch stays off and adds
            // nothing to the price.
            linInsuranceBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCallBack(InsuranceBean object) {
        if (object != null) {
            suranceCacheId = object.getSuranceCacheId();
            int count = object.getSuranceCount();
            // The switch is turned off and hidden, so calculatePrice adds no insurance. The early
            // return skips the final recompute, so the price stays as last computed, with no
            // insurance added.
            if (count == 0) {
                tvSurance.setText(getString(R.string.have_7_surance));
                switchSurance.setChecked(false);
                tvSurancePrice.setVisibility(View.INVISIBLE);
                switchSurance.setVisibility(View.INVISIBLE);
                linInsuranceBox.setVisibility(View.VISIBLE);
                return;
            } else if (count == -1) {
                List<Date> list = null;
                // One way passes airCount 1 and a null date list. A round trip passes 2 and the
                // first take-off time of each direction.
                int airCount = 1, sumCount = 0;
                if (ListUtil.isNotEmpty(airAndCabin.getGoFlightInfos()) &&
                        ListUtil.isNotEmpty(airAndCabin.getBackFlightInfos())) {
                    airCount = 2;
                    list = new ArrayList<>();
                    List<CFlight> air1 = airAndCabin.getGoFlightInfos();
                    List<CFlight> air2 = airAndCabin.getBackFlightInfos();
                    // Take-off dates are held as strings of epoch milliseconds, parsed with
                    // Long.valueOf.
                    list.add(new Date(Long.valueOf(air1.get(0).getTakeOffDate())));
                    list.add(new Date(Long.valueOf(air2.get(0).getTakeOffDate())));
                }
                // The passenger count is passed in, so sumCount is a total and the insurance price
                // is not multiplied by passengers again; the object's count is replaced with it.
                sumCount = getTbiService().getMaxSurance(true, airCount, list,
                        submitravelers.size());
                object.setSuranceCount(sumCount);

                linInsuranceBox.setVisibility(View.VISIBLE);
                tvSurance.setText(object.getSuranceName());
                insuranceTotalPrice = sumCount * object.getSurancePrice();
                tvSurancePrice.setText(Html.fromHtml(getString(R.string.money_unit) +
                        Utils.doubleTrans(object.getSurancePrice()) + getString(R.string
                        .meiren) + "<font color='#f1543f'>" + sumCount +
                        "</font>" + getString(R.string
                        .feng)));
            } else {
                linInsuranceBox.setVisibility(View.VISIBLE);
                tvSurance.setText(object.getSuranceName());
                // Here the count is per passenger: price 30, count 2 and 3 passengers give 30 × 2
                // × 3 = 180.
                insuranceTotalPrice = object.getSuranceCount() * object.getSurancePrice() * submitravelers.size();
                tvSurancePrice.setText(Html.fromHtml(getString(R.string.money_unit) +
                        Utils.doubleTrans(object.getSurancePrice()) + getString(R.string
                        .meiren) + "<font color='#f1543f'>" + object.getSuranceCount() +
                        "</font>" + getString(R.string
                        .feng)));
            }
        }
        // The price is recomputed only when insurance is on by default. Otherwise the new
        // insurance total waits for the user to toggle the switch. userBaseInfo is set here, since
        // this callback is requested only after checkInsurance passed its null check.
        if ("1".equals(userBaseInfo.getNeedInsurance()) && "1".equals(userBaseInfo.getDefultInsurance())) {
            calculatePrice();
        }

    }

    /**
     * Total insurance cost for all passengers, set by onCallBack; it stays 0 until an insurance
     * answer gives a price.
     */
    private double insuranceTotalPrice = 0;

    /**
     * 计算价格
     */
    private void calculatePrice() {
        totalPrice = 0;
        priceDetails = new ArrayList<>();
        CCabin cCabin = airAndCabin.getCabin();
        // With no cabin or no passengers, the fare and tax rows are left out.
        if (cCabin != null && ListUtil.isNotEmpty(submitravelers)) {
            totalPrice = cCabin.getPrice() * submitravelers.size() + (cCabin.getTax() + cCabin
                    .getFuelTax()) * submitravelers
                    .size();
            priceDetails.add(new CustomData(getString(R.string
                    .p_main_nav_airplane), getString
                    (R.string.money_unit) + NumUtil.formatStr(cCabin.getPrice(
                    )) + "x" + submitravelers
                    .size()));
            priceDetails.add(new CustomData(getString(R.string
                    .tax_fee1), getString(R.string
                    .money_unit) + NumUtil.formatStr
                    (cCabin
                            .getTax() + cCabin.getFuelTax
                                    ()) + "x" + submitravelers
                    .size()));
        }
        // Insurance counts only when the switch is on and there are passengers, using the total
        // from the last insurance callback.
        if (switchSurance.isChecked() && ListUtil.isNotEmpty(submitravelers)) {
            totalPrice += insuranceTotalPrice;
            priceDetails.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance), getString(R.string.money_unit) +
                    NumUtil.formatStr(insuranceTotalPrice)));

        }
        tv_price.setText(NumUtil.formatStr(totalPrice));
    }

    /**
     * Cost center summary built by setTravellerInfo and shown in the cost center dialog and the
     * confirm rows.
     */
    private String costCenterNames = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The confirm dialog is dismissed when the activity is destroyed, which keeps its window
        // from outliving the activity.
        if (bSubmitOrderConfirmDialog != null) {
            bSubmitOrderConfirmDialog.dismiss();
        }
    }

    @Override
    public void onClick() {
        if (!limitVisitTime()) {
            return;
        }
        CFlightOrderCommitForm commitForm = new
                CFlightOrderCommitForm();
        commitForm.setComment(etBz.getText().toString());
        commitForm.setFlights(flights);
        // The insurance cache id is sent only with the switch on; without it the order carries no
        // insurance.
        if (switchSurance.isChecked()) {
            commitForm.setInsuranceCacheId(suranceCacheId);
        }
        // The contact is read again from the view, so any edit made while the dialog was open is
        // sent.
        ContactPeople contactPeople = contactView.checkInfo();
        if (contactPeople != null) {
            commitForm.setLinkmanName(contactPeople.getContactName());
            commitForm.setLinkmanMobile(contactPeople.getContactPhone());
            commitForm.setLinkmanEmail(contactPeople.getContactMail());
            commitForm.setLinkmanParId(contactPeople.getParId());
            // The order source is set only when the contact validated.
            commitForm.setOrderSource("3");
        }
        // A local list of resolved clones shadows the field. The certificate chosen in the editor
        // is copied onto each clone, so the sent passenger carries one certificate while the list
        // kept on screen is left unchanged.
        List<InsuranceTraveler> submitravelers = new ArrayList<>();
        for (InsuranceTraveler info : this.submitravelers) {
            try {
                InsuranceTraveler clone = (InsuranceTraveler) info.clone();
                if (clone.getSelCertType().equals(clone.getCertType() + "")) {
                    submitravelers.add(clone);
                } else {
                    // A passenger whose selected type matches neither the main certificate nor an
                    // extra is not added to the form.
                    if (ListUtil.isNotEmpty(clone.getExtraCert())) {
                        for (InsuranceTraveler i : clone.getExtraCert()) {
                            if (clone.getSelCertType()
                                    .equals(i.getCertType() + "")) {
                                clone.setPersonEnName(i.getPersonEnName());
                                clone.setSelCertType(i.getCertType() + "");
                                clone.setCertType(i.getCertType());
                                clone.setCertNo(i.getCertNo());
                                clone.setCertExpire(i.getCertExpire());
                                submitravelers.add(clone);
                                break;
                            }
                        }
                    }
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        commitForm.setPassangers(submitravelers);
        // cTravelInfo comes from the last pay click, which sets it before the dialog opens.
        if (cTravelInfo != null) {
            commitForm.setHasTravelApply(cTravelInfo.getHasTravel());
            commitForm.setTravelTime(cTravelInfo.getTravelTime());
            commitForm.setTravelRetTime(cTravelInfo.getTravelRetTime());
            commitForm.setTravelDest(cTravelInfo.getTravelDest());
            commitForm.setTravelPurpose(cTravelInfo.getTravelPurpose());
            commitForm.setTravelReason(cTravelInfo.getTravelReason());
        }
        getTbiService().createInterOrder(commitForm);
    }

    /**
     * Returns true while less than 20 minutes have passed since the time stored under
     * "INTER_AIR_TIME". Otherwise it shows an alert and returns false at once; the return to the
     * search list happens only when the alert is confirmed.
     */
    private boolean limitVisitTime() {
        long time = System.currentTimeMillis();
        // 停留超过20分钟需重新查询
        if (time - PrefManager.getLong(ctx, "INTER_AIR_TIME") > 20 * 60 * 1000L) {
            DialogUtil.showAlert(ctx, getString(R.string.inter_air_stay_to_long), new CommonCallback<Boolean>() {
                @Override
                public void onCallBack(Boolean object) {
                    // After resetting the stored time, the cabin, passenger-edit and list screens
                    // are closed. The last search saved as JSON under "INTER_AIR_ONE_REQUEST" then
                    // reopens the list, and this page finishes.
                    getTbiService().setLimitTime();
                    List list = new ArrayList<>();
                    list.add(CInterAirCabinActivity.class);
                    list.add(UpdatePassagerActivity.class);
                    list.add(CAirplaneQueryListGjActivity.class);
                    getTbiApplication().clearActivityList(list);
                    AirListSaveBean airListSaveBean = (new Gson().fromJson(PrefManager.getString(ctx, "INTER_AIR_ONE_REQUEST"),
                            AirListSaveBean.class));
                    Intent intent = new Intent(ctx, CAirplaneQueryListGjActivity.class);
                    intent.putExtra("toInterAirList", airListSaveBean);
                    startActivity(intent);
                    finish();
                }
            });
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroyByApp() {
        RxApiManager.instance().cancel(hashCode());

    }
}
