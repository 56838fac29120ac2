/*
 * Builds and submits an international flight order for a company user. On its first start it reads
 * the chosen flight and cabin from the launching intent and decides between one way and round
 * trip. It then shows the flight in an AirShowFragment and builds the traveler list, either from
 * saved selected employees or from the signed-in user after that user's passenger details are
 * refreshed. The traveler list drives an insurance check; the reply, the cabin fares, a
 * per-traveler service fee and the insurance switch together set the total price and its
 * breakdown. Tapping the pay button checks certificates, the out-of-policy reason, the contact and
 * the travel-approval form, then fills a confirmation dialog; confirming it calls back onClick,
 * which assembles the commit form and creates the order. Both steps first compare a stored
 * timestamp with a time limit and otherwise send the user back to the flight list.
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
import com.google.gson.reflect.TypeToken;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.service.impl.RxApiManager;
import com.cyromex.app.lib.util.DateUtil;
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
import com.cyromex.app.shop.entity.company.SysParCert;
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

import rx.Subscription;
import rx.functions.Action1;

/**
 * Acts both as the insurance-check callback (onCallBack) and as the confirmation dialog's listener
 * (onClick), so both replies arrive on this activity.
 */
public class InterAirCreateOrderActivityV2 extends MyActivity<AirServiceImpl>
        implements CommonCallback<InsuranceBean>, BSubmitOrderConfirmDialog.CallBackListener {

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.lin_air_info)
    LinearLayout linAirInfo;
    @BindView(R.id.lin_rule)
    LinearLayout linRule;
    @BindView(R.id.lin_insurance_box)
    LinearLayout linInsuranceBox;
    @BindView(R.id.p_flight_reserve_total_price_string)
    TextView tv_price_title;
    @BindView(R.id.p_flight_reserve_bottom_pay_total_price_number)
    TextView tv_price;
    @BindView(R.id.p_flight_reserve_to_pay)
    Button btnPay;
    @BindView(R.id.contact_view)
    BContactPeopleView contactView;
    @BindView(R.id.et_bz)
    EditText etBz;
    @BindView(R.id.lin_passage_container)
    LinearLayout linPassageContainer;
    @BindView(R.id.rv_traveler)
    RecyclerView rvTraveler;
    @BindView(R.id.lin_policy)
    LinearLayout linPolicy;
    @BindView(R.id.tv_notfit_policy_content)
    TextView tvPolicyContent;
    @BindView(R.id.switch_surance)
    Switch switchSurance;
    @BindView(R.id.tv_surance_price)
    TextView tvSurancePrice;
    @BindView(R.id.tv_surance)
    TextView tvSurance;
    /**
     * Selected flight and cabin read from the launching intent in onStart; price, insurance,
     * confirmation rows and certificate lookup all read it, so it must be set before any of them
     * run.
     */
    private InterAirCabin airAndCabin;
    @BindView(R.id.et_notfit_policy_reason_content)
    TextView tvNofitReason;//填写原因
    @BindView(R.id.view_travel_info)
    BTravelInfo bTravelInfo;//商旅审批单
    @BindView(R.id.p_flight_reserve_bottom_pay_left_unfold)
    ImageButton iv_expand_detail;//展开提交费用详情

    private BSubmitOrderConfirmDialog bSubmitOrderConfirmDialog;
    private DialogPriceDetailsRed dialogOrderDetails;
    private CTravelInfo cTravelInfo;
    /**
     * True when booking for selected employees instead of the signed-in user; it picks the
     * traveler source in setTravellerInfo and decides whether passenger details are fetched first.
     */
    private boolean isChoiceTicketForOther;
    List<CTraveller> cTravellerList;//乘机人列表
    /**
     * Travelers sent to the insurance check and to order creation, and the data handed to the
     * traveler adapter; each entry's position is written into its curIndex when bound, and
     * onActivityResult uses that index to replace it.
     */
    List<InsuranceTraveler> submitravelers;
    /**
     * Holds the single AirCommitBean built in onStart with the cabin and flight cache ids; the
     * out-of-policy reason is written onto it before the confirmation dialog opens.
     */
    List<AirCommitBean> flights;
    /**
     * Recomputed from zero by calculatePrice; shown in tv_price and as the first line of the
     * confirmation dialog.
     */
    private double totalPrice;
    private AirShowFragment airShowFragment;
    AirCheckInsuranceRequest airCheckInsuranceRequest;
    BaseRecycleViewAdapter<InsuranceTraveler> travelerAdapter;
    /**
     * Insurance cost for all travelers, set in onCallBack; it is added to totalPrice only while
     * the switch is checked and stays 0 until a reply with a non-zero count arrives.
     */
    private double insuranceTotalPrice = 0;
    /**
     * Id from the last insurance reply; it goes with the order only when the switch is on, and
     * once set it lets checkInsurance skip a repeat query.
     */
    private String suranceCacheId;
    /**
     * Newline-joined lines of traveler name and cost center, built in setTravellerInfo; shown in
     * the cost-center dialog and, when not empty, in the confirmation list.
     */
    private String costCenterNames = "";
    protected List<CarContact> contactList;
    private CarContact selContact;
    private Subscription subscribe;
    /**
     * Breakdown rows rebuilt by calculatePrice; it is null until the first call, and the price
     * dialog and confirmation list read it as it is.
     */
    private List<CustomData> priceDetails;
    private long startPage;
    /**
     * Request code for UpdatePassagerActivityV2; onActivityResult matches on it to put an edited
     * traveler back.
     */
    private int UPDATE_PASSAGER = 1;
    /**
     * Trip type decided in onStart; calculatePrice doubles the service fee when it is DOUBLE.
     */
    AirBussinessTypeEnum airBussinessTypeEnum = AirBussinessTypeEnum.ONE;

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_inter_air_create_order;
    }

    @Override
    public void initData() {
        startPage = System.currentTimeMillis();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the activity returns to the foreground, for example after
        // the traveler edit screen or the date picker; the fragment check makes this setup run
        // once, so travelers and prices are not rebuilt over edited data.
        if (null == airShowFragment) {
            airAndCabin = (InterAirCabin) IntentUtil.get().getSerializableExtra(this.ctx);

            // Round trip needs both the go and back lists non-empty; any other mix, including an
            // empty back list, is treated as one way.
            if (ListUtil.isNotEmpty(airAndCabin.getGoFlightInfos()) && ListUtil.isNotEmpty(airAndCabin.getBackFlightInfos())) {
                airAndCabin.setAirBussinessTypeEnum(AirBussinessTypeEnum.DOUBLE);
                airBussinessTypeEnum = AirBussinessTypeEnum.DOUBLE;
            } else {
                airAndCabin.setAirBussinessTypeEnum(AirBussinessTypeEnum.ONE);
                airBussinessTypeEnum = AirBussinessTypeEnum.ONE;
            }
            airCheckInsuranceRequest = new AirCheckInsuranceRequest();

            submitravelers = new ArrayList<>();
            if (null != airAndCabin) {
                isChoiceTicketForOther = airAndCabin.isChoiceTicketForOther();
                flights = new ArrayList<>();
                // The cabin cache id and policy string are filled only when a cabin exists; the
                // flight cache id is set either way.
                AirCommitBean e = new AirCommitBean();
                if (null != airAndCabin.getCabin()) {
                    CCabin c1 = airAndCabin.getCabin();
                    e.setCabinCacheId(c1.getCacheId());
                    e.setAccordPolicy(c1.getContraryPolicyStr());
                }
                e.setFlightCacheId(airAndCabin.getFlightCacheId());
                flights.add(e);

                CCabin c = airAndCabin.getCabin();
                if (null != c) {
                    // For an out-of-policy cabin the policy notice is shown and an RxBus listener
                    // is registered so a reason string posted from elsewhere fills tvNofitReason;
                    // onDestroyByApp unsubscribes it.
                    if (c.isContraryPolicy()) {
                        linPolicy.setVisibility(View.VISIBLE);
                        ValidatorUtil.setTextVal(tvPolicyContent, c.getContraryPolicyDesc());
                        subscribe = RxBus.getDefault().toObservable(String.class).subscribe(new Action1<String>() {//监听注册的事件
                            @Override
                            public void call(String s) {
                                if (Validator.isNotEmpty(s) && tvNofitReason != null) {
                                    tvNofitReason.setTag(getString(R.string.common_flight_manual_input));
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
            // The request gets the flight list now; passengers are attached later in
            // setTravellerInfo, which runs before checkInsurance.
            airCheckInsuranceRequest.setFlights(flights);
            btnPay.setText(getString(R.string.B_to_confirm));//提交订单
            // The container is cleared before the fragment is added so only one flight view is
            // shown.
            linAirInfo.removeAllViews();
            airShowFragment = AirShowFragment.getInstance(airAndCabin);
            // Adding the fragment also sets airShowFragment, which marks this setup as done for
            // later onStart calls.
            addFragment(R.id.lin_air_info, airShowFragment, "airShowFragment");

            // When booking for others or with no signed-in user, the traveler list is built right
            // away; otherwise both steps wait for the passenger detail reply. The progress dialog
            // shown here is closed by checkInsurance on its early-exit paths.
            if (isChoiceTicketForOther || userBaseInfo == null) {
                DialogUtil.showProgress(ctx, true);
                setTravellerInfo();
                checkInsurance();
            } else {
                DialogUtil.showProgress(ctx, true);
                // The passenger detail refreshes English name, birthday and certificates on
                // userBaseInfo before the traveler list is built, so the default certificate
                // reflects current data. Without a response or a sysPassenger the travelers are
                // built from userBaseInfo as it is.
                getTbiService().getPassengerInfo(userBaseInfo.getUid(), new CommonCallback<PassengerDetailResponse>() {
                    @Override
                    public void onCallBack(PassengerDetailResponse passengerDetail) {
                        if (passengerDetail != null) {
                            if (passengerDetail.getSysPassenger() != null) {
                                userBaseInfo.setEnHostName(passengerDetail.getSysPassenger().getPaEngHostname());
                                String birthdayStr = passengerDetail.getSysPassenger().getPaBirthday();

                                if (Validator.isNotEmpty(birthdayStr)) {
                                    try {
                                        // The birthday is stored as epoch milliseconds in string
                                        // form; if parsing throws, the earlier birthday stays.
                                        userBaseInfo.setBirthday(DateUtil.str2Date(birthdayStr, "yyyy-MM-dd").getTime() + "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    userBaseInfo.setBirthday(null);
                                }

                                List<SysParCert> sysParCerts = passengerDetail.getSysParCerts();

                                if (ListUtil.isNotEmpty(sysParCerts)) {
                                    // Each certificate in the response is copied into a
                                    // CNewCertificate and the whole list replaces the one on
                                    // userBaseInfo; an empty response list keeps the old
                                    // certificates and skips the save.
                                    List<CNewCertificate> lc = new ArrayList<>();
                                    for (SysParCert sysParCert : sysParCerts) {
                                        CNewCertificate cNewCertificate = new CNewCertificate();
                                        cNewCertificate.setCertNo(sysParCert.getCertNo());
                                        cNewCertificate.setCertType(sysParCert.getCertType());
                                        cNewCertificate.setNation(sysParCert.getNation());
                                        cNewCertificate.setParId(sysParCert.getParId());
                                        cNewCertificate.setNameOnCert(sysParCert.getNameOnCert());
                                        if (Validator.isNotEmpty(sysParCert.getExpiryDate())) { //失效日期
                                            // The expiry date becomes epoch milliseconds; a
                                            // missing date is stored as null.
                                            cNewCertificate.setExpiryDate(DateUtil.str2Date(sysParCert.getExpiryDate(), "yyyy-MM-dd").getTime());
                                        } else {
                                            cNewCertificate.setExpiryDate(null);
                                        }
                                        lc.add(cNewCertificate);
                                    }
                                    userBaseInfo.setCertInfos(lc);
                                    if (userBaseInfo != null) { //重新存入最新证件信息
                                        // The refreshed user is saved as JSON under "userInfo" so
                                        // the new certificates persist beyond this screen.
                                        String info = new Gson().toJson(userBaseInfo);
                                        PrefManager.saveString(getTbiApplication(), "userInfo", info);
                                    }
                                }
                            }
                        }
                        // Runs on every reply, a null one included, so the traveler list and
                        // insurance check are still built.
                        setTravellerInfo();
                        checkInsurance();
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 2001 returns dates for the travel-approval view; only non-empty start and end
        // values overwrite its fields.
        if (2001 == requestCode && data != null) {
            Bundle b = data.getExtras(); //data为B中回传的Intent
            if (b != null) {
                String searchAirStart = b.getString("selectdateStartDate");
                String searchAirEnd = b.getString("selectdateEndDate");
                if (!Validator.isEmpty(searchAirStart)) {
                    bTravelInfo.getTvStart().setText(b.getString("selectdateStartDate"));
                }
                if (!Validator.isEmpty(searchAirEnd)) {
                    bTravelInfo.getTvEnd().setText(b.getString("selectdateEndDate"));
                }
            }
        }
        if (requestCode == UPDATE_PASSAGER) {
            if (resultCode == RESULT_OK) {
                // An edited traveler returns as a parcelable, and its certificates as a separate
                // JSON list that is reattached before the traveler replaces the old entry.
                InsuranceTraveler insuranceTraveler = data.getParcelableExtra("insuranceTraveler");
                String cert = data.getStringExtra("cert");
                if (cert != null) {
                    List<CNewCertificate> cNewCertificates = new Gson().fromJson(cert, new TypeToken<List<CNewCertificate>>() {
                    }.getType());
                    if (insuranceTraveler != null) {
                        insuranceTraveler.setCertInfos(cNewCertificates);
                    }
                }
                if (ListUtil.isNotEmpty(submitravelers) && insuranceTraveler != null) {
                    // Inserting at curIndex pushes the old entry to curIndex + 1, and removing
                    // that index completes the swap; editing the second of three travelers inserts
                    // at 1 and removes at 2, so the list keeps three entries.
                    submitravelers.add(insuranceTraveler.getCurIndex(), insuranceTraveler);
                    submitravelers.remove(insuranceTraveler.getCurIndex() + 1);
                    //重新查询保险信息
                    checkInsurance();
                    if (null != travelerAdapter) {
                        travelerAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @OnClick({R.id.p_flight_reserve_to_pay, R.id.lin_rule, R.id.lin_price_details, R.id.lin_reminder, R.id.et_notfit_policy_reason_content, R.id.tv_cost_center})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_rule://规则
                // The rule view takes a list form of the booked flight and cabin, built by the
                // service.
                List<InterAirCabin> interAirCabins = getTbiService().toInterAirCabinList(airAndCabin);
                getTbiService().showPolicy(ctx, interAirCabins);
                break;
            case R.id.lin_price_details://价格明细
                // The dialog is created once and reused; each open reloads the current
                // priceDetails and swaps the arrow icon as the dialog shows and hides.
                if (null == dialogOrderDetails) {
                    dialogOrderDetails = new DialogPriceDetailsRed(ctx);
                }
                dialogOrderDetails.setData(priceDetails);
                dialogOrderDetails.setDialogShow(new DialogOrderDetails.DialogShow() {
                    @Override
                    public void show(boolean isShow) {
                        if (isShow) {
                            iv_expand_detail.setImageResource(R.mipmap.ic_dropdownarrow);
                        } else {
                            iv_expand_detail.setImageResource(R.mipmap.ic_dropuparrow);
                        }
                    }
                });
                dialogOrderDetails.show1(rlRoot, view);
                dialogOrderDetails.getLinPriceTips().setVisibility(View.VISIBLE);
                break;
            case R.id.lin_reminder://温馨提醒
                // Opens the reminder page in the in-app HTML view with the kindly-remind title.
                IntentUtil.get().skipAnotherActivity(this.ctx, BLoadHtmlActivity.class, HashMapUtil.createMap("URL",
                        "http://travel.example/static/testOrder/info/reminder/reminder.html",
                        "TiTLE", ctx.getString(R.string.special_car_kindly_remind)));
                break;
            case R.id.p_flight_reserve_to_pay:
                // Each check below returns early, most with an alert; nothing is submitted here,
                // since the order is only created when the confirmation dialog calls back onClick.
                if (!limitVisitTime()) {
                    return;
                }
                getTbiService().findCheckCert(submitravelers);

                if (!getTbiService().verifyCertInter(submitravelers)) {
                    return;
                }
                // A false result from isRequestTraveler is reported to the user as a repeated
                // certificate number.
                if (!getTbiService().isRequestTraveler(submitravelers)) {
                    DialogUtil.showAlert(this, getString(R.string.cert_no_repeat), null);
                    return;
                }

                // An out-of-policy cabin needs a reason. The reason text is then copied onto the
                // first flight.
                if (airAndCabin.getCabin() != null && airAndCabin.getCabin().isContraryPolicy()) {
                    if (Validator.isEmpty(tvNofitReason.getText() + "")) {
                        DialogUtil.showAlert(this, getString(R.string.c_hotel_reserve_warn_guarantee_tv_reason), null);
                        return;
                    }
                }
                // The reason text is copied even when empty, so a cabin within policy sends an
                // empty reason.
                if (ListUtil.isNotEmpty(flights)) {
                    flights.get(0).setDisPolicyReason(tvNofitReason.getText() + "");
                }
                // A new dialog is made on each tap; rows go in display order: total, flights,
                // rules, travelers, contact, travel approval, then the optional reason, remark and
                // cost center.
                bSubmitOrderConfirmDialog = new BSubmitOrderConfirmDialog(ctx, airAndCabin);
                BOrderConfirm separator = new BOrderConfirm();
                // Type -1 marks a divider row, and this one instance is added for every divider.
                separator.setType(-1);

                List<BOrderConfirm> bOrderConfirmList = new ArrayList<>();
                BOrderConfirm total = new BOrderConfirm();
                // The total row lists the grand total first, then every breakdown row from
                // calculatePrice.
                total.setPriceDetails(new ArrayList<CustomData>());

                total.getPriceDetails().add(new CustomData(getString(R.string.common_flight_reserve_total_price), getString(R.string.money_unit) + NumUtil.formatStr(totalPrice)));
                total.getPriceDetails().addAll(priceDetails);

                total.setType(1);
                bOrderConfirmList.add(total);
                bOrderConfirmList.add(separator);//各模块之间添加分割线
                //航班显示
                BOrderConfirm air = new BOrderConfirm();
                // A round trip gets two flight rows, index 1 for the outbound list and 2 for the
                // return, sharing the one cabin; one way gets a single row.
                if (ListUtil.isNotEmpty(airAndCabin.getGoFlightInfos()) && ListUtil.isNotEmpty(airAndCabin.getBackFlightInfos())) {
                    air.setAirBussinessTypeEnum(AirBussinessTypeEnum.DOUBLE);

                    air.setAir(airAndCabin.getGoFlightInfos());
                    air.setCurIndex(1);
                    air.setType(2);
                    CCabin cabin = airAndCabin.getCabin();
                    air.setCabin(cabin);

                    bOrderConfirmList.add(air);
                    BOrderConfirm backAir = new BOrderConfirm();
                    backAir.setAirBussinessTypeEnum(AirBussinessTypeEnum.DOUBLE);
                    backAir.setCurIndex(2);
                    backAir.setType(2);
                    backAir.setCabin(cabin);
                    backAir.setAir(airAndCabin.getBackFlightInfos());
                    bOrderConfirmList.add(backAir);
                } else {
                    air.setAirBussinessTypeEnum(AirBussinessTypeEnum.ONE);
                    air.setAir(airAndCabin.getGoFlightInfos());
                    air.setCurIndex(1);
                    air.setType(2);
                    air.setCabin(airAndCabin.getCabin());
                    bOrderConfirmList.add(air);
                }
                bOrderConfirmList.add(separator);

                //规则在航班后显示
                BOrderConfirm orderRule = new BOrderConfirm();
                orderRule.setType(3);
                orderRule.setAirAndCabinRule(getTbiService().toInterAirCabinList(airAndCabin));
                bOrderConfirmList.add(orderRule);


                bOrderConfirmList.add(separator);
                if (ListUtil.isNotEmpty(submitravelers)) {
                    int index = 1;
                    for (InsuranceTraveler traveler : submitravelers) {
                        BOrderConfirm traver = new BOrderConfirm();
                        try {
                            // Each traveler row holds a clone numbered from 1; a traveler whose
                            // clone throws is left out and uses no number, since index only
                            // advances after the clone succeeds.
                            traver.setTraveler((InsuranceTraveler) traveler.clone());
                            traver.setType(4);
                            traver.setCurIndex(index++);
                            bOrderConfirmList.add(traver);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // A null result from checkInfo stops the flow here and the dialog is not opened;
                // the contact row reuses type 4 without an index.
                ContactPeople contactPeople = contactView.checkInfo();
                if (contactPeople != null) {

                    InsuranceTraveler contact = new InsuranceTraveler();
                    contact.setPersonName(contactPeople.getContactName());
                    contact.setMobile(contactPeople.getContactPhone());
                    contact.setEmail(contactPeople.getContactMail());
                    BOrderConfirm bcontact = new BOrderConfirm();
                    bcontact.setTraveler(contact);
                    bcontact.setType(4);
                    bOrderConfirmList.add(bcontact);

                    bOrderConfirmList.add(separator);
                } else {
                    return;
                }

                // A null travel-info result also stops the flow; only a non-null one reaches the
                // rows below and opens the dialog, and an all-empty form adds no approval row.
                cTravelInfo = bTravelInfo.checkTravelInfo();
                //商旅审批单是打开的要校验
                if (cTravelInfo != null) {
                    //商旅审批单
                    if (!cTravelInfo.isAllEmpty()) {
                        BOrderConfirm travelInfo = new BOrderConfirm();
                        travelInfo.setcTravelInfo(cTravelInfo);
                        travelInfo.setType(5);
                        bOrderConfirmList.add(travelInfo);
                        bOrderConfirmList.add(separator);
                    }
                    //违背原因
                    if (Validator.isNotEmpty(tvNofitReason.getText() + "")) {
                        BOrderConfirm other = new BOrderConfirm();
                        other.setOtherInfo(new CustomData(getString(R.string.common_contrary_policy_reason), tvNofitReason.getText() + ""));
                        bOrderConfirmList.add(other);
                    }
                    //订单备注
                    if (Validator.isNotEmpty(etBz.getText() + "")) {
                        BOrderConfirm other = new BOrderConfirm();
                        other.setOtherInfo(new CustomData(getString(R.string.bz), etBz.getText() + ""));
                        bOrderConfirmList.add(other);
                    }
                    //费用中心
                    if (Validator.isNotEmpty(costCenterNames)) {
                        BOrderConfirm other = new BOrderConfirm();
                        other.setOtherInfo(new CustomData(getString(R.string.c_new_hotel_reserve_cost_center), costCenterNames));
                        bOrderConfirmList.add(other);
                    }

                    bSubmitOrderConfirmDialog.setbOrderConfirmList(bOrderConfirmList);

                    // This activity is the listener, so confirming calls onClick below.
                    bSubmitOrderConfirmDialog.setCallBackListener(this);
                    bSubmitOrderConfirmDialog.show();
                }
                break;
            case R.id.et_notfit_policy_reason_content:
                // Lets the user pick a reason for the air order type into the tapped text view.
                getTbiService().selectDispolicyReason((TextView) view, OrderTypeEnum.AIR);
                break;
            case R.id.tv_cost_center://费用中心弹出框
                // Shows the collected cost-center text in a dialog.
                DialogCenterView.showDialog(this, getString(R.string.c_new_hotel_reserve_cost_center), costCenterNames, 300);
                break;
        }
    }

    /**
     * Every change of the insurance switch, by hand or through setChecked when the state actually
     * changes, recomputes the total.
     */
    @OnCheckedChanged(R.id.switch_surance)
    public void checkChange() {
        calculatePrice();
    }

    //乘客信息录入
    private void setTravellerInfo() {
        // The traveler list, default contact and contact list are rebuilt on each call.
        cTravellerList = new ArrayList<>();//初始化交通人数组
        selContact = new CarContact();
        contactList = new ArrayList<>();

        //组装联系人信息和乘机人列表
        if (isChoiceTicketForOther) {//为他人购票需要用选中的乘机人创建订单
            // Travelers for others come from the employee selection saved under
            // "selectedEmployeeListBean".
            CSelectedEmployeeListBean cSelectedEmployeeListBean = CommonSaveBeanData.getBeanData(this, "selectedEmployeeListBean", CSelectedEmployeeListBean.class);
            cTravellerList = cSelectedEmployeeListBean.getcNewTravellerList();
        } else if (userBaseInfo != null) {//自己为自己购票只显示自己的信息
            CTraveller cTraveller = new CTraveller();
            cTraveller.init(userBaseInfo);//初始化乘机人信息
            cTravellerList.add(cTraveller);
        }

        //设置联系人信息
        if (userBaseInfo != null) {
            selContact.setName(userBaseInfo.getName());
            if (ListUtil.isNotEmpty(userBaseInfo.getMobiles())) {
                selContact.setPhone(userBaseInfo.getMobiles().get(0));
            }
            if (ListUtil.isNotEmpty(userBaseInfo.getEmails())) {
                selContact.setEmail(userBaseInfo.getEmails().get(0));
            }
        }
        contactView.setData(selContact);//组装联系人控件信息

        contactList.add(selContact);
        contactView.setContactList(contactList);

        //组装乘机人信息
        for (CTraveller cTraveller : cTravellerList) {
            CarContact contact = new CarContact();
            contact.setName(cTraveller.getName());
            if (ListUtil.isNotEmpty(cTraveller.getMobiles())) {
                contact.setPhone(cTraveller.getMobiles().get(0));
            }
            if (ListUtil.isNotEmpty(cTraveller.getEmails())) {
                contact.setEmail(cTraveller.getEmails().get(0));
            }

            //将不是联系人的乘机人添加到联系人列表
            if (!contact.equals(selContact)) {
                contactList.add(contact);
            }
            // Each traveler with a cost center adds one line, so travelers A with Sales and B with
            // R&D give "A Sales" and then "B R&D" on the next line.
            if (Validator.isNotEmpty(cTraveller.getCostInfoName())) {
                if (Validator.isNotEmpty(costCenterNames)) {
                    costCenterNames += "\n" + cTraveller.getName() + " " + cTraveller.getCostInfoName();
                } else {
                    costCenterNames = cTraveller.getName() + " " + cTraveller.getCostInfoName();
                }
            }

            //查询可用的默认证件
            InsuranceTraveler b = new InsuranceTraveler();
            b.setBirthday(cTraveller.getBirthday());
            b.setNation(cTraveller.getNation());
            b.setEnHostName(cTraveller.getEnHostName());

            b.setCertInfos(cTraveller.getCertInfos());
            // findCanUseCert receives the traveler's certificates and the Hong Kong/Macao, Taiwan
            // and home flags from airAndCabin before the traveler is added.
            getTbiService().findCanUseCert(false, b, airAndCabin.isHKAndMacao(), airAndCabin.isTw(), airAndCabin.isHaveHome());
            b.setGender(cTraveller.getSex());
            if (ListUtil.isNotEmpty(cTraveller.getMobiles())) {
                b.setMobile(cTraveller.getMobiles().get(0));

            }
            b.setParId(cTraveller.getPassagerId());
            b.setPersonName(cTraveller.getName());
            // Every traveler is sent with person type "1".
            b.setPersonType("1");
            submitravelers.add(b);
        }
        // The insurance request gets the traveler list here, before checkInsurance reads it.
        airCheckInsuranceRequest.setPassangers(submitravelers);

        rvTraveler.setLayoutManager(new LinearLayoutManager(ctx));
        travelerAdapter = new BaseRecycleViewAdapter<InsuranceTraveler>(submitravelers, R.layout.item_air_passager) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                // Binding writes the row position into curIndex, which the edit result later uses
                // to put the traveler back in the same slot.
                final InsuranceTraveler insuranceTraveler = mdatas.get(position);
                insuranceTraveler.setCurIndex(position);
                holder.setText(R.id.tv_index, String.format(getString(R.string.people_index), (position + 1) + ""));
                String name = insuranceTraveler.getPersonName();
                // With a default certificate the row shows its type name and number, and the name
                // gets a space and the name on the certificate; without one the English name is
                // appended with no space and the number line is cleared.
                CNewCertificate certInfo = insuranceTraveler.getDefaultCheckCert();
                if (certInfo != null) {
                    BCertTypeEnum bCertTypeEnum = BCertTypeEnum.getCertType(certInfo.getCertType());
                    holder.setText(R.id.tv_cert_no, getString(bCertTypeEnum.getName()) + ":" + certInfo.getCertNo());
                    name += " " + certInfo.getNameOnCert();
                } else {
                    name += insuranceTraveler.getEnHostName();
                    holder.setText(R.id.tv_cert_no, "");
                }
                holder.setText(R.id.tv_name_cert, name);
                // The divider is hidden only on the last row.
                if (position == getItemCount() - 1) {
                    holder.setVisable(R.id.view_divider_traveler, View.INVISIBLE);
                } else {
                    holder.setVisable(R.id.view_divider_traveler, View.VISIBLE);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent updatePassagerIntent = new Intent(InterAirCreateOrderActivityV2.this, UpdatePassagerActivityV2.class);
                        updatePassagerIntent.putExtra("insuranceTraveler", insuranceTraveler);

                        // Certificates are sent separately as a JSON list, the same form
                        // onActivityResult reads back; the route flags go along for the edit
                        // screen.
                        String cert = new Gson().toJson(insuranceTraveler.getCertInfos(), new TypeToken<List<CNewCertificate>>() {
                        }.getType());
                        updatePassagerIntent.putExtra("cert", cert);

                        updatePassagerIntent.putExtra("isHKAndMacao", airAndCabin.isHKAndMacao());
                        updatePassagerIntent.putExtra("isTw", airAndCabin.isTw());
                        updatePassagerIntent.putExtra("isHaveHome", airAndCabin.isHaveHome());

                        startActivityForResult(updatePassagerIntent, UPDATE_PASSAGER);
                    }
                });
            }
        };
        rvTraveler.setAdapter(travelerAdapter);
    }

    private void checkInsurance() {

        // Without a signed-in user nothing is queried and the progress dialog is left as it is.
        if (userBaseInfo == null) {
            return;
        }
        // Only users with needInsurance "1" query insurance; others get the price without
        // insurance and the insurance section hidden.
        if ("1".equals(userBaseInfo.getNeedInsurance())) {
            // Default-insured users start with the switch on, which runs calculatePrice through
            // the change listener if the state changes; otherwise the price is computed first and
            // the switch turned off.
            if ("1".equals(userBaseInfo.getDefultInsurance())) {
                switchSurance.setChecked(true);
            } else {
                calculatePrice();
                switchSurance.setChecked(false);
            }
            //防止修改乘机人后再查询
            if (Validator.isNotEmpty(suranceCacheId) && !getTbiService().isRequestTraveler(airCheckInsuranceRequest.getPassangers())) {
                DialogUtil.dismissProgress();
                return;
            }
            getTbiService().findCheckCert(airCheckInsuranceRequest.getPassangers());

            // The reply comes back to onCallBack on this activity.
            getTbiService().checkSurance(airCheckInsuranceRequest, this);

        } else {
            DialogUtil.dismissProgress();
            calculatePrice();
            linInsuranceBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCallBack(InsuranceBean insuranceBean) {
        if (insuranceBean != null) {
            // The cache id is kept for any non-null reply, including the no-insurance case.
            suranceCacheId = insuranceBean.getSuranceCacheId();
            int countPerTraveler = insuranceBean.getSuranceCount();

            // Count 0 shows the no-insurance text with the switch and price hidden and unchecked,
            // and returns before any recalculation.
            if (countPerTraveler == 0) { //没有保险
                tvSurance.setText(getString(R.string.have_7_surance));
                switchSurance.setChecked(false);
                tvSurancePrice.setVisibility(View.INVISIBLE);
                switchSurance.setVisibility(View.INVISIBLE);
                linInsuranceBox.setVisibility(View.VISIBLE);
                return;
            } else if (countPerTraveler == -1) {//有保险但是管控了
                // Count -1 replaces the count with getMaxSurance, given trip type 1 or 2, the
                // first go and return takeoff dates on a round trip, and the traveler count.
                List<Date> goBack = null;
                int tripType = 1;
                if (ListUtil.isNotEmpty(airAndCabin.getGoFlightInfos()) && ListUtil.isNotEmpty(airAndCabin.getBackFlightInfos())) {
                    tripType = 2;
                    goBack = new ArrayList<>();
                    List<CFlight> goFlightInfos = airAndCabin.getGoFlightInfos();
                    List<CFlight> backFlightInfos = airAndCabin.getBackFlightInfos();
                    // Takeoff dates are held as epoch-millisecond strings and parsed into Date
                    // objects.
                    goBack.add(new Date(Long.valueOf(goFlightInfos.get(0).getTakeOffDate())));
                    goBack.add(new Date(Long.valueOf(backFlightInfos.get(0).getTakeOffDate())));
                }
                int maxSurance = getTbiService().getMaxSurance(true, tripType, goBack, submitravelers.size());
                insuranceBean.setSuranceCount(maxSurance);
                linInsuranceBox.setVisibility(View.VISIBLE);
                tvSurancePrice.setVisibility(View.VISIBLE);
                switchSurance.setVisibility(View.VISIBLE);
                tvSurance.setText(insuranceBean.getSuranceName());

                // Here the total is maxSurance times the unit price with no per-traveler factor,
                // since the traveler count already went into getMaxSurance; 4 copies at 30 give
                // 120.
                insuranceTotalPrice = maxSurance * insuranceBean.getSurancePrice();
                tvSurancePrice.setText(Html.fromHtml(getString(R.string.money_unit) + Utils.doubleTrans(insuranceBean.getSurancePrice()) + getString(R.string.meiren)
                        + "<font color='#f1543f'>" + maxSurance + "</font>" + getString(R.string.feng)));
            } else {
                linInsuranceBox.setVisibility(View.VISIBLE);
                tvSurancePrice.setVisibility(View.VISIBLE);
                switchSurance.setVisibility(View.VISIBLE);
                tvSurance.setText(insuranceBean.getSuranceName());

                // A positive count is per traveler: 2 copies at 30 for 3 travelers give 2 × 30 × 3
                // = 180.
                insuranceTotalPrice = insuranceBean.getSuranceCount() * insuranceBean.getSurancePrice() * submitravelers.size();
                tvSurancePrice.setText(Html.fromHtml(getString(R.string.money_unit) + Utils.doubleTrans(insuranceBean.getSurancePrice()) + getString(R.string.meiren)
                        + "<font color='#f1543f'>" + insuranceBean.getSuranceCount() + "</font>" + getString(R.string.feng)));
            }
        }
        // Only default-insured users get a recalculation here, as their switch is already on; for
        // others the insurance cost is added once they turn the switch on.
        if ("1".equals(userBaseInfo.getNeedInsurance()) && "1".equals(userBaseInfo.getDefultInsurance())) {//需要保险并且默认投保
            calculatePrice();
        }
    }

    /**
     * Total is fare plus taxes per traveler, plus an optional service fee per traveler, plus the
     * insurance total while the switch is on. With price 1000, tax 200 and fuel tax 50 for 2
     * travelers it is 2000 + 500 = 2500; a fee of 30 on a round trip becomes 60 each, giving 2620;
     * a checked switch with 180 insurance makes 2800.
     */
    private void calculatePrice() {
        totalPrice = 0;
        priceDetails = new ArrayList<>();
        CCabin c = airAndCabin.getCabin();
        if (null != c && ListUtil.isNotEmpty(submitravelers)) {
            int travelerCount = submitravelers.size();
            double sp = c.getPrice() * submitravelers.size();
            double st = (c.getTax() + c.getFuelTax()) * submitravelers.size();
            priceDetails.add(new CustomData(getString(R.string.p_main_nav_airplane), getString(R.string.money_unit) + NumUtil.formatStr(c.getPrice()) + "x" + travelerCount));
            priceDetails.add(new CustomData(getString(R.string.tax_fee1), getString(R.string.money_unit) + NumUtil.formatStr(c.getTax() + c.getFuelTax()) + "x" + travelerCount));
            totalPrice = sp + st;
            // Without server price info the service fee is skipped and only fares and taxes count.
            if (getUserBaseInfo() == null || userBaseInfo == null || userBaseInfo.getServerPriceInfo() == null) {
            } else {
                String flightPrice = userBaseInfo.getServerPriceInfo().getFlightPriceInter();
                double flightPriceDouble = 0.0;
                if (Validator.isNotEmpty(flightPrice)) {
                    // The round-trip check compares enum codes, and the fee string is doubled for
                    // DOUBLE.
                    if (AirBussinessTypeEnum.DOUBLE.getCode() == airBussinessTypeEnum.getCode()) {
                        //往返
                        flightPriceDouble = Double.valueOf(flightPrice) * 2;
                    } else
                        flightPriceDouble = Double.valueOf(flightPrice);
                }
                // A zero or missing fee adds neither cost nor a breakdown row.
                if (flightPriceDouble > 0) {
                    totalPrice += travelerCount * flightPriceDouble;
                    priceDetails.add(new CustomData(getString(R.string.service_price), getString(R.string.money_unit) + NumUtil.formatStr(flightPriceDouble) + "x" + travelerCount));
                }
            }
        }
        // The insurance row shows the whole insurance total, not a per-traveler amount.
        if (switchSurance.isChecked() && ListUtil.isNotEmpty(submitravelers)) {
            totalPrice += insuranceTotalPrice;
            priceDetails.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance), getString(R.string.money_unit) + NumUtil.formatStr(insuranceTotalPrice)));
        }

        tv_price.setText(NumUtil.formatStr(totalPrice));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the confirmation dialog if it is still open when the activity goes away.
        if (bSubmitOrderConfirmDialog != null) {
            bSubmitOrderConfirmDialog.dismiss();
        }
    }

    /**
     * Confirmation callback: rechecks the time limit, then fills the commit form from the current
     * screen state and passes it to createInterOrder.
     */
    @Override
    public void onClick() {
        if (!limitVisitTime()) {
            return;
        }
        CFlightOrderCommitForm commitForm = new CFlightOrderCommitForm();

        commitForm.setComment(etBz.getText().toString());//备注
        commitForm.setFlights(flights);

        // The insurance id goes with the order only while the switch is on.
        if (switchSurance.isChecked()) {
            commitForm.setInsuranceCacheId(suranceCacheId);
        }
        ContactPeople contactPeople = contactView.checkInfo();
        // The contact is checked again here, and order source "3" is set only when it passes.
        if (contactPeople != null) {
            commitForm.setLinkmanName(contactPeople.getContactName());
            commitForm.setLinkmanMobile(contactPeople.getContactPhone());
            commitForm.setLinkmanEmail(contactPeople.getContactMail());
            commitForm.setLinkmanParId(contactPeople.getParId());
            commitForm.setOrderSource("3");
        }
        // For each traveler, every certificate matching the selected type sets the issuing nation:
        // the certificate's own nation when present, otherwise "CN" for the TBZ, GATXZ, HXZ and
        // TWTXZ types and the traveler's nation for the rest.
        for (InsuranceTraveler insuranceTraveler : submitravelers) {
            Integer certType = insuranceTraveler.getCertType();
            final List<CNewCertificate> cNewCertificates = insuranceTraveler.getCertInfos();

            if (ListUtil.isNotEmpty(cNewCertificates)) {
                for (CNewCertificate cNewCertificate : cNewCertificates) {
                    if (("" + certType).equals(cNewCertificate.getCertType() + "")) {
                        if (Validator.isNotEmpty(cNewCertificate.getNation())) {
                            insuranceTraveler.setCertIssueNation(cNewCertificate.getNation());
                        } else {
                            String nation = "";
                            if (("" + BCertTypeEnum.TBZ.getCode()).equals(certType + "")) {
                                nation = "CN";
                            } else if (("" + BCertTypeEnum.GATXZ.getCode()).equals(certType + "")) {
                                nation = "CN";
                            } else if (("" + BCertTypeEnum.HXZ.getCode()).equals(certType + "")) {
                                nation = "CN";
                            } else if (("" + BCertTypeEnum.TWTXZ.getCode()).equals(certType + "")) {
                                nation = "CN";
                            } else {
                                nation = insuranceTraveler.getNation();
                            }
                            insuranceTraveler.setCertIssueNation(nation);
                        }
                    }
                }
            }
        }
        commitForm.setPassangers(submitravelers);
        //商旅审批单
        if (cTravelInfo != null) {
            // cTravelInfo is the value captured on the last pay tap.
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
     * 返回true为可以查询，false为不可以查询
     */
    private boolean limitVisitTime() {
        // The limit is 1,200,000 ms, twenty minutes after the time stored under "INTER_AIR_TIME".
        // When it is exceeded the alert shows and false is returned at once; the alert callback
        // resets the limit time, closes the listed activities, reopens the flight list with the
        // search saved under "INTER_AIR_ONE_REQUEST" and finishes this screen.
        if (System.currentTimeMillis() - PrefManager.getLong(ctx, "INTER_AIR_TIME") > 1200000L) {//超时
            DialogUtil.showAlert(ctx, getString(R.string.inter_air_stay_to_long),
                    new CommonCallback<Boolean>() {
                        @Override
                        public void onCallBack(Boolean aBoolean) {
                            getTbiService().setLimitTime();
                            List<Class<?>> list = new ArrayList<Class<?>>();
                            list.add(CInterAirCabinActivity.class);
                            list.add(UpdatePassagerActivity.class);
                            list.add(CAirplaneQueryListGjActivity.class);
                            getTbiApplication().clearActivityList(list);

                            String lastOneQuery = PrefManager.getString(ctx, "INTER_AIR_ONE_REQUEST");
                            AirListSaveBean interAirSearchRequest = new Gson().fromJson(lastOneQuery, AirListSaveBean.class);
                            Intent intent = new Intent(ctx, CAirplaneQueryListGjActivity.class);
                            intent.putExtra("toInterAirList", interAirSearchRequest);
                            startActivity(intent);
                            InterAirCreateOrderActivityV2.this.finish();
                        }
                    });
            return false;
        } else {
            return true;
        }

    }

    @Override
    protected void onDestroyByApp() {
        // Stops the RxBus reason listener, drops the login config and user, and cancels API calls
        // keyed by this activity's hashCode.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        tbiLoginConfig = null;
        userBaseInfo = null;
        RxApiManager.instance().cancel(hashCode());
    }
}
