/*
 * Drives the booking form for company flight tickets, which subclasses extend with their own
 * AirServiceImpl type. On the first onStart it restores the selected segments from saved JSON into
 * selAirInfoBeanList and cCabinList, fills the flight and cabin lists, and builds the travellers
 * (the user alone, or a saved employee list when booking for others). It then builds one
 * InsuranceTraveler and one passenger row per traveller, asks the service which insurance applies,
 * and keeps the bottom total current through calculatePrice. insuranceTravelers,
 * airplanePassageViewList and cTravellerList share one index order, so the list position behind a
 * passenger row also picks its insurance record. The insurance switch keeps its state only in its
 * view tag ("on"/"off"), and every switch change ends in a price recalculation.
 */
package com.cyromex.app.shop.view.company.air;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.constant.AirBussinessTypeEnum;
import com.cyromex.app.shop.constant.BCertTypeEnum;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.CarContact;
import com.cyromex.app.shop.entity.air.AirCheckInsuranceRequest;
import com.cyromex.app.shop.entity.air.AirCommitBean;
import com.cyromex.app.shop.entity.air.CCabin;
import com.cyromex.app.shop.entity.air.CFlight;
import com.cyromex.app.shop.entity.air.SelAirInfoBean;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.common.InsuranceBean;
import com.cyromex.app.shop.entity.common.InsuranceTraveler;
import com.cyromex.app.shop.entity.company.CFlightOrderCommitForm;
import com.cyromex.app.shop.entity.company.CNewCertificate;
import com.cyromex.app.shop.entity.company.CSelectedEmployeeListBean;
import com.cyromex.app.shop.entity.company.CTraveller;
import com.cyromex.app.shop.entity.company.CTravellerCommitInfo;
import com.cyromex.app.shop.entity.user.PassengerDetailResponse;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.util.CommonSaveBeanData;
import com.cyromex.app.shop.util.CommonTimeConvertUtils;
import com.cyromex.app.shop.util.RxBus;
import com.cyromex.app.shop.util.Utils;
import com.cyromex.app.shop.util.view.AirRuleDialog;
import com.cyromex.app.shop.util.view.AssetsUtil;
import com.cyromex.app.shop.view.CommonFlightChangePassageInfoActivity;
import com.cyromex.app.shop.view.dialog.DialogCenterView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Generic over the air service type so each subclass picks its own service; all remote calls here
 * go through getTbiService() from the base activity.
 */
@SuppressWarnings("all")
public abstract class CFlightReserveCommonActivity<S extends AirServiceImpl> extends BaseCommonActivity<S> {

    /**
     * Filled from userBaseInfo in setTravellerInfo; its compound drawables are cleared when there
     * is at most one contact to choose from.
     */
    @ViewInject(R.id.c_flight_reserve_common_et_contact_name)
    protected TextView c_flight_reserve_common_et_contact_name;//姓名
    /**
     * Receives the first of the user's mobiles, if any, in setTravellerInfo.
     */
    @ViewInject(R.id.c_flight_reserve_common_et_contact_phone_num)
    protected EditText c_flight_reserve_common_et_contact_phone_num;//电话
    /**
     * Receives the first of the user's emails, if any, in setTravellerInfo.
     */
    @ViewInject(R.id.c_flight_reserve_common_et_contact_email_num)
    protected EditText c_flight_reserve_common_et_contact_email_num;//email

    @ViewInject(R.id.common_top_title_layout1_middle_title)
    TextView common_top_title_layout1_middle_title;
    /**
     * Holds one inflated row per traveller, appended by addAirplanePassage in traveller order.
     */
    @ViewInject(R.id.c_flight_reserve_common_airplane_linearlayout_passage_container)
    LinearLayout c_flight_reserve_common_airplane_linearlayout_passage_container;
    /**
     * Shows the passenger count, substituted into the "?" slot of a string resource as coloured
     * HTML.
     */
    @ViewInject(R.id.c_flight_reserve_common_airplane_tv_total_passage_num)
    TextView c_flight_reserve_common_airplane_tv_total_passage_num;
    /**
     * Written only by calculatePrice, with the formatted order total.
     */
    @ViewInject(R.id.p_flight_reserve_bottom_pay_total_price_number)
    TextView p_flight_reserve_bottom_pay_total_price_number;//底部支付总金额

    @ViewInject(R.id.c_flight_reserve_common_passage_inf_item_relativelayout_container)
    RelativeLayout c_flight_reserve_common_passage_inf_item_relativelayout_container;//乘客信息列表
    /**
     * The tag on this button is the only record of whether insurance is on; a null tag is treated
     * as "off".
     */
    @ViewInject(R.id.btn_insurance_switch_btn)
    Button btnInsuranceSwitch;//保险开关
    /**
     * Hidden at the start of every checkInsurance call and shown again only when the insurance
     * query returns a result.
     */
    @ViewInject(R.id.c_flight_reserve_out_container_top_title)
    LinearLayout linInsuranceBox;//保险
    /**
     * Shows the reason for breaking travel policy; a non-empty String from RxBus replaces its text
     * and sets its tag.
     */
    @ViewInject(R.id.et_notfit_policy_reason_content)
    protected TextView etDispolicy;

    @ViewInject(R.id.rl_insurance_box)
    RelativeLayout rlInsuranceBox;//保险外层容器
    @ViewInject(R.id.tv_insurance_name)
    TextView tvInsuranceName;//保险标题

    @ViewInject(R.id.rv_air_info)
    RecyclerView rvAirinfo;
    @ViewInject(R.id.rv_policy)
    RecyclerView rvPolicy;

    /**
     * Outer policy-breach section, hidden by setTravelPolicyView when no selected cabin breaks
     * policy.
     */
    @ViewInject(R.id.c_flight_reserve_common_linearlayout_notfit_policy_out_tab_1)
    LinearLayout linDispolicy;
    @ViewInject(R.id.c_flight_reserve_common_relativelayout_notfit_policy_container_1)
    RelativeLayout rlDispolicyContent;
    @ViewInject(R.id.tv_notfit_policy_content)
    TextView tvPolicyContent;
    /**
     * Shows the unit price and the number of insurance copies after the insurance query.
     */
    @ViewInject(R.id.tv_insurance_count)
    TextView tvInsuranceCount;//保险-价格
    /**
     * Collapsed in initView and toggled by the "more" row below it.
     */
    @ViewInject(R.id.c_flight_reserve_common_linearlayout_insurance_client_item_container)
    LinearLayout c_flight_reserve_common_linearlayout_insurance_client_item_container;
    @ViewInject(R.id.c_flight_reserve_common_linearlayout_insurance_bottom_client_more)
    LinearLayout c_flight_reserve_common_linearlayout_insurance_bottom_client_more;
    @ViewInject(R.id.c_flight_reserve_common_linearlayout_insurance_bottom_more_top_1dp_line)
    View c_flight_reserve_common_linearlayout_insurance_bottom_more_top_1dp_line;
    /**
     * Dim overlay created in setBottomPopWindow and shown while the fee-detail popup is open.
     */
    View popWindowBackGroundView;

    @ViewInject(R.id.p_flight_reserve_bottom_pay_left_unfold)
    ImageButton c_flight_reserve_bottom_pay_left_unfold;
    @ViewInject(R.id.p_flight_reserve_bottom_pay_out_container)
    View p_flight_reserve_bottom_pay_out_container;
    /**
     * Built by setBottomPopWindow from initView; the fee-detail click handler reads its content
     * view, so initView must have run first.
     */
    PopupWindow bottomPayBtnLeftFoldPopupWindow;
    /**
     * Lets the loading work in onStart run only once, so returning from child activities does not
     * rebuild lists or add duplicate passenger rows.
     */
    private boolean isFirst = true;

    @ViewInject(R.id.rv_cabin_info)
    RecyclerView rvCabinInfo;
    /**
     * Opens the cost-centre dialog listing the names gathered in setTravellerInfo.
     */
    @ViewInject(R.id.c_new_hotel_reserve_cost_center)
    private LinearLayout c_new_hotel_reserve_cost_center;//成本中心

    /**
     * Read from the launching intent; true switches traveller loading to the saved employee list
     * and skips the passenger-detail request.
     */
    boolean isChoiceTicketForOther = false;//是否替人预定

    List<CTraveller> cTravellerList = new ArrayList<>();

    /**
     * Latest insurance query result; null until the callback arrives, and then null again if no
     * insurance applies, which keeps insurance out of the price.
     */
    protected InsuranceBean content;
    /**
     * Flights are set in onStart and passengers in setTravellerInfo, and both must be in place
     * before checkInsurance sends it.
     */
    AirCheckInsuranceRequest airCheckInsuranceRequest = new AirCheckInsuranceRequest();//保险申请需要的
    /**
     * Index-aligned with the passenger rows; onActivityResult swaps one entry in place when a
     * passenger is edited.
     */
    List<InsuranceTraveler> insuranceTravelers = new ArrayList<>();

    protected String orderNo;//订单号

    /**
     * Parsed from the saved "selAirInfoBean" JSON; its size is the segment count passed to
     * getMaxSurance.
     */
    protected Map<Integer, SelAirInfoBean> selAirInfoMap;

    /**
     * bindAirplanePassageView looks up the row view for a traveller index through this getter.
     */
    public List<View> getAirplanePassageViewList() {
        return airplanePassageViewList;
    }

    /**
     * Defaults to -1 when the extra is missing; a value matching none of the ONE/DOUBLE/MORE codes
     * leaves trip labels unset and makes the rule dialog use "1&".
     */
    protected int airBussinessTypeCode;//航班机票类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: onActivityResult treats index 0 as male ("M") and any other index as
        // female ("F").
        sexList.add(getResources().getString(R.string.common_flight_surance_male));
        sexList.add(getResources().getString(R.string.common_flight_surance_female));
        isChoiceTicketForOther = getIntent().getBooleanExtra("isChoiceTicketForOther", false);
        // Logged right after being read; an empty string stands for a missing extra.
        orderNo = getIntent().getExtras().getString("orderNo", "");
        airBussinessTypeCode = getIntent().getIntExtra("AIR_BUSSINESS_TYPE", -1);
        Log.d("orderNo-commit", orderNo);
    }

    @Override
    protected void onDestroy() {
        // Drops the RxBus listener created in setTravelPolicyView so that it stops updating this
        // activity's views after destruction.
        if (dispolicyReasonSubscription != null) {
            dispolicyReasonSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared before the work starts, so even a failure part-way through does not
        // cause a second run on a later onStart.
        if (isFirst) {
            isFirst = false;
            Gson gson = new Gson();
            String selAirInfoBeanStr = CommonSaveBeanData.getBeanData(getBaseContext(), "selAirInfoBean");
            if (Validator.isNotEmpty(selAirInfoBeanStr)) {
                // A TypeToken is needed because the generic map type would otherwise be erased and
                // Gson could not build SelAirInfoBean values.
                selAirInfoMap = gson.fromJson(selAirInfoBeanStr, new TypeToken<HashMap<Integer, SelAirInfoBean>>() {
                }.getType());
                List<AirCommitBean> beans = new ArrayList<>();
                // selAirInfoBeanList and cCabinList are filled in the same pass, so position i in
                // the flight list and in the cabin list refers to the same segment.
                for (Map.Entry<Integer, SelAirInfoBean> entry : selAirInfoMap.entrySet()) {
                    SelAirInfoBean bean = entry.getValue();
                    selAirInfoBeanList.add(bean);
                    AirCommitBean airCommitBean = new AirCommitBean();
                    // Sends "1" when the cabin is flagged as contrary to policy and "0" otherwise,
                    // together with the cabin and flight cache ids.
                    airCommitBean.setAccordPolicy(bean.getcCabin().isContraryPolicy() ? "1" : "0");
                    airCommitBean.setCabinCacheId(bean.getcCabin().getCacheId());
                    airCommitBean.setFlightCacheId(bean.getCacheId());
                    beans.add(airCommitBean);
                    cCabinList.add(bean.getcCabin());
                }
                airCheckInsuranceRequest.setFlights(beans);
            }
            // Both adapters are built after the lists are filled, so their first layout already
            // shows every segment.
            setAirInfoRecycleView();//设置头部航班信息展示
            setCabinInfView();//舱位信息

            // When booking for yourself, the passenger details are fetched first so that the
            // English name is set before the traveller is built. Traveller and insurance setup
            // then run in the callback, after initView has already run.
            if (!isChoiceTicketForOther && userBaseInfo != null) {
                getTbiService().getPassengerInfo(userBaseInfo.getUid(), new CommonCallback<PassengerDetailResponse>() {
                    @Override
                    public void onCallBack(PassengerDetailResponse passengerDetailResponse) {
                        if (passengerDetailResponse != null && passengerDetailResponse.getSysPassenger() != null) {
                            // Stores the English host name on the shared user record, which
                            // traveller.init reads in setTravellerInfo.
                            CFlightReserveCommonActivity.userBaseInfo.setEnHostName(passengerDetailResponse.getSysPassenger().getPaEngHostname());
                            setTravellerInfo();
                            checkInsurance();
                        }
                    }
                });
            } else {
                // With no lookup pending, travellers and insurance are set up at once, before
                // initView.
                setTravellerInfo();
                checkInsurance();
            }
            initView();
        }
    }

    /**
     * Sums price, airport tax and fuel tax over the segments and multiplies them by the passenger
     * count. Example: segments at 800 and 600 with tax 50 each, fuel 0 and 20, and 2 passengers:
     * fTax = 1500, fFueTax = 20, totalFuelPrice = 40, base total = 2 × 1500 + 40 = 3040. Insurance
     * of 2 copies at 30 adds 60, for 3100. priceDetails is rebuilt from scratch on every call.
     */
    private void calculatePrice() {
        priceDetails = new ArrayList<>();
        double fPrice = 0;//机票价格
        double fTax = 0;
        double fFueTax = 0;
        // These locals shadow the totalPrice field; the field is written later through
        // this.totalPrice.
        int totalPrice = 0;//单人机票价格
        int totalTax = 0;//单人机场建设费
        for (SelAirInfoBean bean : selAirInfoBeanList) {
            CCabin cCabin = bean.getcCabin();
            totalTax += cCabin.getTax();//机场建设费
            totalPrice += cCabin.getPrice();//机票价格
            // fTax collects price plus airport tax per segment, which is the per-passenger fare
            // before fuel.
            fTax = fTax + cCabin.getPrice() + cCabin.getTax();//订单总价
            fPrice = fPrice + cCabin.getPrice();//往返和多程价格
            if (cCabin.getFuelTax() != null) {
                fFueTax += cCabin.getFuelTax().doubleValue();
            }
        }

        // Each detail line shows the per-passenger sum over all segments followed by "x" and the
        // passenger count.
        priceDetails.add(new CustomData(getString(R.string.dialog_c_train_check_order_detail), getString(R.string.money_unit) + NumUtil.formatStr(fPrice) + "x" + totalPassageNum));//机票单价
        // Fuel is kept apart from fTax and added to the grand total on its own.
        totalFuelPrice = Double.valueOf(totalPassageNum) * fFueTax;
        priceDetails.add(new CustomData(getString(R.string.dialog_cost_details_construction), getString(R.string.money_unit) + totalTax + "x" + totalPassageNum));//机场建设费
        priceDetails.add(new CustomData(getString(R.string.fuel_fee), getString(R.string.money_unit) + NumUtil.formatStr(fFueTax) + "x" + totalPassageNum));//燃油费
        // These per-order totals are what the fee-detail popup shows for tickets and airport tax.
        detailTotalTax = totalTax * totalPassageNum;
        detailTotalPrice = totalPrice * totalPassageNum;

        // A missing tag counts as off. setInsuranceSwitch and initView store
        // "on" or "off" there, and that tag is the only record of the switch state.
        boolean isChecked = "on".equals(("" + btnInsuranceSwitch.getTag()).trim());//是否打开保险开关
        // The insurance copy count counts only when a result exists and the switch is on;
        // otherwise it is zeroed, which also hides the insurance row in the popup.
        if (content != null && isChecked) {//保险合计
            insuranceTotalNum = content.getSuranceCount();
        } else {
            insuranceTotalNum = 0;
        }
        // Must follow the insuranceTotalNum assignment, because it multiplies that count by the
        // unit price. It also appends the insurance detail line when the switch is on.
        calculateInsurancePrice();
        //机票合计
        this.totalPrice = Double.valueOf(totalPassageNum) * fTax + insuranceTotalPrice + totalFuelPrice;
        // The total is formatted with Utils.doubleTrans before display.
        p_flight_reserve_bottom_pay_total_price_number.setText(Utils.doubleTrans(this.totalPrice));
    }

    /**
     * 计算保险价格
     */
    private void calculateInsurancePrice() {
        // The product is cast to int, so a fractional total is truncated: 3 copies at 20.5 give
        // 61.
        if (content != null) {
            if ("on".equals("" + btnInsuranceSwitch.getTag())) {
                priceDetails.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance), getString(R.string.money_unit) + NumUtil.formatStr(content.getSurancePrice()) + "x" + totalPassageNum));//保险
            }
            // insuranceTotalNum is the total number of copies, not a count per passenger, so the
            // unit price multiplies it directly.
            insuranceTotalPrice = (int) (insuranceTotalNum * content.getSurancePrice());
        }
    }

    private void setTravellerInfo() {
        // selContact and contact2 both start from the user's own details; contact2 becomes the
        // first entry of contactList.
        selContact = new CarContact();
        CarContact contact2 = new CarContact();
        contactList = new ArrayList<>();
        if (isChoiceTicketForOther) {//替人预订
            // Booking for others replaces the whole traveller list with the employees saved under
            // "selectedEmployeeListBean".
            CSelectedEmployeeListBean employeeListBean = CommonSaveBeanData.getBeanData(this,
                    "selectedEmployeeListBean", CSelectedEmployeeListBean.class);
            cTravellerList = employeeListBean.getcNewTravellerList();
        } else {//不是替人预订
            // Booking for yourself appends one traveller built from the user record; without a
            // user record the list stays empty and the count is 0.
            if (userBaseInfo != null) {
                CTraveller traveller = new CTraveller();
                traveller.init(userBaseInfo);
                cTravellerList.add(traveller);
            }
        }
        // The passenger count drives every "× N" figure and the price multipliers in
        // calculatePrice.
        totalPassageNum = ListUtil.isNotEmpty(cTravellerList) ? cTravellerList.size() : 0;//乘机人数
        // The "?" in the resource string is swapped for the count wrapped in a colour tag before
        // Html.fromHtml renders it.
        c_flight_reserve_common_airplane_tv_total_passage_num.setText(Html.fromHtml(getResources().getString(R.string.common_flight_psg_num).replace("?", "<font color='#f1543f'>" + totalPassageNum + "</font>")));//乘客数
        LogMe.e("选着的旅客" + cTravellerList);
        if (userBaseInfo != null) {
            c_flight_reserve_common_et_contact_name
                    .setText(userBaseInfo.getName());//联系人姓名
            selContact.setName(userBaseInfo.getName());
            contact2.setName(userBaseInfo.getName());
            if (ListUtil.isNotEmpty(userBaseInfo.getMobiles())) {
                c_flight_reserve_common_et_contact_phone_num
                        .setText(userBaseInfo.getMobiles().get(0));
                selContact.setPhone(userBaseInfo.getMobiles().get(0));
                contact2.setPhone(userBaseInfo.getMobiles().get(0));
            }
            if (ListUtil.isNotEmpty(userBaseInfo.getEmails())) {
                c_flight_reserve_common_et_contact_email_num
                        .setText(userBaseInfo.getEmails().get(0));
                selContact.setEmail(userBaseInfo.getEmails().get(0));
                contact2.setEmail(userBaseInfo.getEmails().get(0));
            }
        }
        // The user's contact is added first, even when it holds no details because userBaseInfo is
        // null.
        contactList.add(contact2);
        int paxuindex = 0;
        // Each pass adds exactly one passenger row and one insurance record, which keeps the row
        // tags, paxuindex and insuranceTravelers positions in step.
        for (CTraveller traveller : cTravellerList) {
            CarContact contact = new CarContact();
            contact.setName(traveller.getName());
            if (ListUtil.isNotEmpty(traveller.getMobiles())) {
                contact.setPhone(traveller.getMobiles().get(0));
            }
            if (ListUtil.isNotEmpty(traveller.getEmails())) {
                contact.setEmail(traveller.getEmails().get(0));
            }
            // A traveller becomes an extra contact only when CarContact.equals finds it different
            // from the user's own contact.
            if (!contact.equals(contact2)) {
                contactList.add(contact);
            }//去除相同得联系人

            // Builds lines of "name costCentre" separated by newlines. Example: two travellers
            // give "A X\nB Y".
            if (Validator.isNotEmpty(traveller.getCostInfoName())) {
                if (Validator.isNotEmpty(costCenterNames)) {
                    costCenterNames += "\n" + traveller.getName() + " " + traveller.getCostInfoName();
                } else {
                    costCenterNames = traveller.getName() + " " + traveller.getCostInfoName();
                }
            }
            InsuranceTraveler insuranceTraveler = new InsuranceTraveler();
            insuranceTraveler.setBirthday(traveller.getBirthday());
            insuranceTraveler.setNation(traveller.getNation());
            insuranceTraveler.setGender(traveller.getSex());
            if (ListUtil.isNotEmpty(traveller.getMobiles())) {
                insuranceTraveler.setMobile(traveller.getMobiles().get(0));
            }
            insuranceTraveler.setParId(traveller.getPassagerId());
            insuranceTraveler.setPersonName(traveller.getName());
            insuranceTraveler.setEnHostName(traveller.getEnHostName());
            // Every traveller here is sent with person type "1".
            insuranceTraveler.setPersonType("1");
            List<CNewCertificate> certInfos = traveller.getCertInfos();
            // The row is created before the certificate choice so that bindAirplanePassageView can
            // fill it at index paxuindex below.
            addAirplanePassage();
            // A certificate is chosen only when the traveller has certificates and a nation;
            // otherwise name fields are all that get set.
            if (ListUtil.isNotEmpty(certInfos) && Validator.isNotEmpty(traveller.getNation())) {
                if ("cn".equalsIgnoreCase(traveller.getNation())) {
                    // For Chinese travellers the certificates are sorted by a comparator that
                    // looks only at the left-hand item: 1 for SFZ, 2 for HZ, 3 for anything else.
                    Collections.sort(certInfos, new Comparator<CNewCertificate>() {
                        @Override
                        public int compare(CNewCertificate lhs, CNewCertificate rhs) {
                            if (BCertTypeEnum.SFZ.getCode() == lhs.getCertType()) {
                                return 1;
                            } else if (BCertTypeEnum.HZ.getCode() == lhs.getCertType()) {
                                return 2;
                            }
                            return 3;
                        }
                    });
                }
                // The certificate wanted depends on nation: TBZ for "tw", HXZ for "hk" or "mo",
                // SFZ with HZ as fallback for "cn", and HZ for all others. Every branch except
                // "cn" stops at its first match.
                for (CNewCertificate certInfo : certInfos) {
                    if ("tw".equalsIgnoreCase(traveller.getNation())) {//台湾
                        if (certInfo.getCertType() == BCertTypeEnum.TBZ.getCode()) {//台湾
                            insuranceTraveler.setCertExpire(certInfo.getExpiryDateStr());
                            insuranceTraveler.setCertType(certInfo.getCertType());
                            insuranceTraveler.setCertNo(certInfo.getCertNo());
                            // The English name comes from the certificate when it is printed
                            // there, otherwise from the traveller's English host name.
                            if (Validator.isNotEmpty(certInfo.getNameOnCert())) {
                                insuranceTraveler.setPersonEnName(certInfo.getNameOnCert());
                            } else {
                                insuranceTraveler.setPersonEnName(traveller.getEnHostName());
                            }
                            break;
                        }
                    } else if ("hk".equalsIgnoreCase(traveller.getNation())
                            || "mo".equalsIgnoreCase(traveller.getNation())) {//香港澳门
                        if (certInfo.getCertType() == BCertTypeEnum.HXZ.getCode()) {
                            insuranceTraveler.setCertExpire(certInfo.getExpiryDateStr() + "");
                            insuranceTraveler.setCertType(certInfo.getCertType());
                            insuranceTraveler.setCertNo(certInfo.getCertNo());
                            if (Validator.isNotEmpty(certInfo.getNameOnCert())) {
                                insuranceTraveler.setPersonEnName(certInfo.getNameOnCert());
                            } else {
                                insuranceTraveler.setPersonEnName(traveller.getEnHostName());
                            }
                            break;
                        }
                    } else if ("cn".equalsIgnoreCase(traveller.getNation())) {//国内
                        // For "cn" the loop does not break, so an SFZ met after an HZ still
                        // overwrites it; an SFZ certificate therefore wins whatever the order.
                        if (BCertTypeEnum.SFZ.getCode() == certInfo.getCertType()) {
                            insuranceTraveler.setCertExpire(certInfo.getExpiryDateStr() + "");
                            insuranceTraveler.setCertNo(certInfo.getCertNo());
                            if (Validator.isNotEmpty(certInfo.getNameOnCert())) {
                                insuranceTraveler.setPersonEnName(certInfo.getNameOnCert());
                            } else {
                                insuranceTraveler.setPersonEnName(traveller.getEnHostName());
                            }
                            insuranceTraveler.setCertType(certInfo.getCertType());
                        } else if (insuranceTraveler.getCertType() == null && BCertTypeEnum.HZ.getCode() == certInfo.getCertType()) {
                            List<InsuranceTraveler> insuranceTravelers = new ArrayList<>();
                            InsuranceTraveler insuranceTraveler1 = new InsuranceTraveler();
                            insuranceTraveler1.setCertExpire(certInfo.getExpiryDateStr() + "");
                            insuranceTraveler1.setCertType(certInfo.getCertType());
                            insuranceTraveler1.setCertNo(certInfo.getCertNo());
                            if (Validator.isNotEmpty(certInfo.getNameOnCert())) {
                                insuranceTraveler.setPersonEnName(certInfo.getNameOnCert());
                            } else {
                                insuranceTraveler.setPersonEnName(traveller.getEnHostName());
                            }
                            insuranceTraveler.setCertExpire(certInfo.getExpiryDateStr() + "");
                            insuranceTraveler.setCertType(BCertTypeEnum.HZ.getCode());
                            insuranceTraveler.setCertNo(certInfo.getCertNo());
                            insuranceTravelers.add(insuranceTraveler1);
                        }
                    } else {
                        // Travellers from any other nation are matched on their passport only.
                        if (certInfo.getCertType() == BCertTypeEnum.HZ.getCode()) {
                            insuranceTraveler.setCertExpire(certInfo.getExpiryDateStr() + "");
                            insuranceTraveler.setCertType(certInfo.getCertType());
                            insuranceTraveler.setCertNo(certInfo.getCertNo());
                            if (Validator.isNotEmpty(certInfo.getNameOnCert())) {
                                insuranceTraveler.setPersonEnName(certInfo.getNameOnCert());
                            } else {
                                insuranceTraveler.setPersonEnName(traveller.getEnHostName());
                            }
                            break;
                        }
                    }
                }
            }
            // Whatever happened above, a record without an English name falls back to the English
            // host name.
            if (Validator.isEmpty(insuranceTraveler.getPersonEnName())) {
                insuranceTraveler.setPersonEnName(insuranceTraveler.getEnHostName());
            }
            bindAirplanePassageView(insuranceTraveler, paxuindex);
            paxuindex++;
            insuranceTravelers.add(insuranceTraveler);
        }
        // The passenger list must be attached before checkInsurance sends the request.
        airCheckInsuranceRequest.setPassangers(insuranceTravelers);
        LogMe.e("选着的旅客22222222" + cTravellerList);
        // With only the user's own contact there is nothing to pick, so the contact-name drawables
        // are removed.
        if (ListUtil.isNotEmpty(contactList) && contactList.size() <= 1) {
            c_flight_reserve_common_et_contact_name.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * One header row per selected segment, labelled by trip type: ONE hides the label, DOUBLE
     * marks position 0 as outbound and the rest as return, MORE numbers it from chineseNums.
     */
    private void setAirInfoRecycleView() {
        rvAirinfo.setLayoutManager(new LinearLayoutManager(ctx));
        rvAirinfo.setAdapter(new BaseRecycleViewAdapter<SelAirInfoBean>(selAirInfoBeanList, R.layout.view_common_flight_reserve_header) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                if (airBussinessTypeCode == AirBussinessTypeEnum.ONE.getCode()) {
                    holder.setVisable(R.id.common_flight_reserve_iv_left_isback_logo, View.GONE);
                } else if (airBussinessTypeCode == AirBussinessTypeEnum.DOUBLE.getCode()) {
                    if (position == 0) {
                        holder.setText(R.id.common_flight_reserve_iv_left_isback_logo, getResources().getString(R.string.common_flight_surance_go));
                    } else {
                        holder.setText(R.id.common_flight_reserve_iv_left_isback_logo, getResources().getString(R.string.common_flight_surance_back));
                    }
                } else if (airBussinessTypeCode == AirBussinessTypeEnum.MORE.getCode()) {
                    // chineseNums holds six labels, so numbered multi-trip labels cover positions
                    // 0 to 5.
                    holder.setText(R.id.common_flight_reserve_iv_left_isback_logo, String.format(getString(R.string.c_train_query_list_title_jounery), chineseNums[position]));
                }
                SelAirInfoBean bizObj = mdatas.get(position);
                // Departure details come from the first leg of the segment, while arrival time,
                // arrival airport and aircraft type come from the last leg, so a connection shows
                // end to end.
                CFlight cFlight = bizObj.getFlightInfos().get(0);
                holder.setText(R.id.common_flight_reserve_tv_left_airplane_company_name, cFlight.getFlightShortName() + bizObj.getFlightInfos().get(0).getFlightCode() + bizObj.getFlightInfos().get(0).getFlightNo());
                holder.setImage(R.id.common_flight_reserve_iv_left_airplane_company_logo, cFlight.getAirlineLogo());
                holder.setText(R.id.common_flight_reserve_tv_left_flight_date, CommonTimeConvertUtils.StampToStr(new Long(bizObj.getFlightInfos().get(0).getTakeOffDate()), getString(R.string.common_trip_info_hotel_format)));
                holder.setText(R.id.common_flight_reserve_tv_left_flight_start_place, bizObj.getFlightInfos().get(0).getTakeOffCity());
                // The city text is set and then hidden, so only the airport names are visible.
                holder.setVisable(R.id.common_flight_reserve_tv_left_flight_start_place, View.GONE);

                holder.setText(R.id.common_flight_reserve_tv_right_flight_arrive_place, bizObj.getFlightInfos().get(0).getArriveCity());
                holder.setVisable(R.id.common_flight_reserve_tv_right_flight_arrive_place, View.GONE);

                holder.setText(R.id.common_flight_reserve_tv_left_flight_start_time, CommonTimeConvertUtils.StampToStr(new Long(bizObj.getFlightInfos().get(0).getTakeOffDate()), "HH:mm"));
                holder.setText(R.id.common_flight_reserve_tv_right_flight_arrive_time, CommonTimeConvertUtils.StampToStr(new Long(bizObj.getFlightInfos().get(bizObj.getFlightInfos().size() - 1).getArriveDate()), "HH:mm"));
                //直飞或者经停
                setAirDirectOrStop(holder, bizObj);

                // For a shared flight the operating carrier's logo is loaded from assets by its
                // carriage code, and its name is shown next to it.
                if (ListUtil.isNotEmpty(bizObj.getFlightInfos()) && bizObj.getFlightInfos().get(0).isShare()) {
                    holder.setVisable(R.id.lin_real_air, View.VISIBLE);
                    holder.setImageBitmap(R.id.iv_real_airplane_company_logo, AssetsUtil.getImageFromAssetsFile(context, bizObj.getFlightInfos().get(0).getCarriageCode()));
                    holder.setText(R.id.tv_real_company_name, bizObj.getFlightInfos().get(0).getCarriageShortName() + bizObj.getFlightInfos().get(0).getCarriageCode() + bizObj.getFlightInfos().get(0).getCarriageNo());
                } else {
                    holder.setVisable(R.id.lin_real_air, View.GONE);
                    holder.setText(R.id.tv_real_company_name, "");
                }
                // A fly-days value of 1 or more shows a "+N day" marker; 0 or less hides it.
                int days = bizObj.getFlightInfos().get(0).getFlyDays();
                if (days < 1) {
                    holder.setVisable(R.id.tv_time_add_oneday, View.GONE);
                } else {
                    holder.setVisable(R.id.tv_time_add_oneday, View.VISIBLE);
                    holder.setText(R.id.tv_time_add_oneday, "+" + bizObj.getFlightInfos().get(0).getFlyDays() + getString(R.string.day));
                }

                holder.setText(R.id.common_flight_reserve_tv_left_flight_start_airport, bizObj.getFlightInfos().get(0).getTakeOffAirportName());
                holder.setText(R.id.common_flight_reserve_tv_right_flight_arrive_airport, bizObj.getFlightInfos().get(bizObj.getFlightInfos().size() - 1).getArriveAirportName());
                holder.setText(R.id.common_flight_reserve_tv_airplane_name, bizObj.getFlightInfos().get(bizObj.getFlightInfos().size() - 1).getCraftType());
            }
        });
    }

    /**
     * Non-direct segments get the transfer label, plus the transfer city when the first leg has an
     * arrival city. Direct segments scan the legs and show the first stop-over city found; a leg
     * without a stop resets both views until one is found.
     */
    private void setAirDirectOrStop(ViewHolder holder, SelAirInfoBean bizObj) {
        if (!bizObj.isDirect()) {//中转
            holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_word, View.VISIBLE);
            holder.setText(R.id.common_flight_reserve_tv_flight_center_accross_stop_word, getString(R.string.common_across));
            if (bizObj.getFlightInfos() != null && bizObj.getFlightInfos().size() > 0 && Validator.isNotEmpty(bizObj.getFlightInfos().get(0).getArriveCity())) {
                holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, View.VISIBLE);
                holder.setText(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, bizObj.getTransferCity());
            } else {
                holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, View.GONE);
                holder.setText(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, "");
            }
        } else {
            holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_word, View.GONE);
            holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, View.GONE);
            holder.setText(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, "");
            if (bizObj != null && bizObj.getFlightInfos() != null) {
                for (CFlight cFlight : bizObj.getFlightInfos()) {
                    // The break keeps the first stop-over shown; without it a later leg's else
                    // branch would hide it again.
                    if (cFlight.isStopOver()) {//经停
                        holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_word, View.VISIBLE);
                        holder.setText(R.id.common_flight_reserve_tv_flight_center_accross_stop_word, getString(R.string.common_across_stop));
                        holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, View.VISIBLE);
                        holder.setText(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, cFlight.getStopOverCity());
                        break;
                    } else {
                        holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_word, View.GONE);
                        holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, View.GONE);
                        holder.setText(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, "");
                    }
                }
            } else {
                holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_word, View.GONE);
                holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, View.GONE);
                holder.setText(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, "");
            }
        }
    }

    /**
     * 校验保险
     */
    private void checkInsurance() {
        // The insurance box stays hidden unless the user's needInsurance flag is present; it is
        // shown only when the query returns a result.
        linInsuranceBox.setVisibility(View.GONE);
        if (userBaseInfo != null && Validator.isNotEmpty(userBaseInfo.getNeedInsurance())) {
            if ("1".equals(userBaseInfo.getNeedInsurance())) {
                // The switch starts from the user's default ("1" means on), and setInsuranceSwitch
                // recalculates the price at once.
                if ("1".equals(userBaseInfo.getDefultInsurance())) {
                    setInsuranceSwitch(true);
                } else {
                    setInsuranceSwitch(false);
                }
                // Asynchronous: content, the count text and the final price are updated only
                // inside the callback.
                getTbiService().checkSurance(airCheckInsuranceRequest, new CommonCallback<InsuranceBean>() {
                    @Override
                    public void onCallBack(InsuranceBean insuranceBean) {
                        content = insuranceBean;
                        if (content != null) {
                            linInsuranceBox.setVisibility(View.VISIBLE);
                            // The count is copied without regard to the switch; calculatePrice
                            // later zeroes it when the switch is off.
                            insuranceTotalNum = content.getSuranceCount();
                            if (insuranceTotalNum == 0) {
                                linInsuranceBox.setVisibility(View.VISIBLE);
                                tvInsuranceName.setText(getString(R.string.have_7_surance));
                                // setInsuranceSwitch(false) already calls calculatePrice, which is
                                // why the early return can skip the call at the end.
                                setInsuranceSwitch(false);
                                tvInsuranceCount.setVisibility(View.INVISIBLE);
                                btnInsuranceSwitch.setVisibility(View.INVISIBLE);
                                return;
                            } else if (insuranceTotalNum == -1) {//-1时投保按照数量
                                // A count of -1 means the copies are computed locally from the
                                // segment count and the number of insurance travellers; the result
                                // replaces -1 in content so later price runs use it.
                                int surance = getTbiService().getMaxSurance(false, selAirInfoMap.size(), null, insuranceTravelers.size());
                                content.setSuranceCount(surance);
                                insuranceTotalNum = surance;
                                tvInsuranceName.setText(content.getSuranceName());
                                tvInsuranceCount.setText(Html.fromHtml(getString(R.string.money_unit) + Utils.doubleTrans(content.getSurancePrice()) + getString(R.string.meiren) + "<font color='#f1543f'>" + surance + "</font>" + getString(R.string.feng)));
                            } else {
                                tvInsuranceName.setText(content.getSuranceName());
                                tvInsuranceCount.setText(Html.fromHtml(getString(R.string.money_unit) + Utils.doubleTrans(content.getSurancePrice()) + getString(R.string.meiren) + "<font color='#f1543f'>" + content.getSuranceCount() + "</font>" + getString(R.string.feng)));
                            }
                        }
                        // Also runs when the callback returns null, which clears insurance from
                        // the total.
                        calculatePrice();
                    }
                });
            } else {
                // needInsurance is present but not "1": the price is computed without insurance
                // and the box stays hidden.
                calculatePrice();
                linInsuranceBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets up the policy section, then forces a defined switch tag and applies it, which
     * calculates the price, then builds the fee-detail popup.
     */
    private void initView() {
        setTravelPolicyView();
        c_flight_reserve_common_linearlayout_insurance_client_item_container.setVisibility(View.GONE);
        common_top_title_layout1_middle_title.setText(getResources().getString(R.string.common_flight_reserve_title));
        if (btnInsuranceSwitch.getTag() == null) {
            btnInsuranceSwitch.setTag("off");
        }
        // Reapplying the current tag refreshes the switch image without changing its state.
        setInsuranceSwitch(btnInsuranceSwitch.getTag().toString().trim().equals("on"));
        setBottomPopWindow();
    }

    private void setCabinInfView() {
        //舱位信息
        rvCabinInfo.setLayoutManager(new LinearLayoutManager(ctx));
        // Same trip-type labelling as the flight header, with each cabin's fare, airport tax and
        // fuel tax shown for one passenger.
        rvCabinInfo.setAdapter(new BaseRecycleViewAdapter<CCabin>(cCabinList, R.layout.item_air_submit_cabin) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                CCabin bizObj = mdatas.get(position);
                if (airBussinessTypeCode == AirBussinessTypeEnum.ONE.getCode()) {
                    holder.setText(R.id.common_flight_reserve_tv_cabin_name, bizObj.getShipping());
                } else if (airBussinessTypeCode == AirBussinessTypeEnum.DOUBLE.getCode()) {
                    if (position == 0) {
                        holder.setTextHtml(R.id.common_flight_reserve_tv_cabin_name, "<font color='#ffac00'>" + getResources().getString(R.string.common_flight_go) + "</font>-" + bizObj.getShipping());
                    } else {
                        holder.setTextHtml(R.id.common_flight_reserve_tv_cabin_name, "<font color='#ffac00'>" + getResources().getString(R.string.common_flight_back) + "</font>-" + bizObj.getShipping());
                    }
                } else if (airBussinessTypeCode == AirBussinessTypeEnum.MORE.getCode()) {
                    holder.setTextHtml(R.id.common_flight_reserve_tv_cabin_name, "<font color='#ffac00'>" + String.format(getString(R.string.c_train_query_list_title_jounery), chineseNums[position]) + "</font>-" + bizObj.getShipping());
                }
                holder.setText(R.id.common_flight_reserve_tv_ticket_price, getString(R.string.money_unit) + NumUtil.formatStr(bizObj.getPrice()));
                holder.setText(R.id.common_flight_reserve_airport_build_price, getString(R.string.money_unit) + NumUtil.formatStr(bizObj.getTax()));
                holder.setText(R.id.common_flight_reserve_airport_oil_price, getString(R.string.money_unit) + NumUtil.formatStr(bizObj.getFuelTax()));//燃油费
            }
        });
    }

    /**
     * Uses the first cabin flagged as contrary to policy. It records isContraryPolicy, shows that
     * cabin's description, and listens on RxBus for the reason text. When no cabin is contrary,
     * the whole policy section is hidden and no subscription is made.
     */
    public void setTravelPolicyView() {
        CCabin cCabinPolicy = new CCabin();
        for (CCabin bean : cCabinList) {
            if (bean.isContraryPolicy()) {
                isContraryPolicy = bean.isContraryPolicy();
                cCabinPolicy = bean;
                break;
            }
        }
        if (cCabinPolicy.isContraryPolicy()) {
            tvPolicyContent.setText(cCabinPolicy.getContraryPolicyDesc());
            rlDispolicyContent.setVisibility(View.VISIBLE);
        } else {
            rlDispolicyContent.setVisibility(View.GONE);
        }
        if (cCabinPolicy.isContraryPolicy()) {
            // Any non-empty String posted on the default RxBus becomes the reason text, and the
            // tag is set to the manual-input string; onDestroy ends this subscription.
            dispolicyReasonSubscription = RxBus.getDefault().toObservable(String.class)
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            if (Validator.isNotEmpty(s)) {
                                etDispolicy.setTag(getString(R.string.common_flight_manual_input));
                                etDispolicy.setText(s);
                            }
                        }
                    });
        }
        LogMe.e("是否违背" + cCabinPolicy.isContraryPolicy());
        if (!cCabinPolicy.isContraryPolicy()) {
            linDispolicy.setVisibility(View.GONE);
            rlDispolicyContent.setVisibility(View.GONE);
        }
    }


    @Event(R.id.et_notfit_policy_reason_content)
    private void setEtDispolicy(View view) {
        // Passes the reason TextView to the service so that it can offer policy-breach reasons for
        // an AIR order.
        getTbiService().selectDispolicyReason(etDispolicy, OrderTypeEnum.AIR);
    }

    @Event(R.id.common_top_title_layout1_back)
    private void backFinishActivityClk(View v) {
        finish();
    }

    /**
     * Builds per-segment query pieces for the rule dialog. One segment flying A→B→C with cache ids
     * c1/f1 gives "cabinCacheId=c1", "&flightCacheId=f1", "&takeOffCity=A", "&arriveCity=C",
     * "&transferCity=B", "&isTransfer=1". A "," piece follows each segment.
     */
    @Event(R.id.c_flight_reserve_bottom_endorse_view)
    private void backEndorseRuleClk(View v) {
        //退票规则
        AirRuleDialog airRuleDialog = new AirRuleDialog(ctx);
        List<String> cabinCacheIds = new ArrayList<>();
        if (selAirInfoMap != null) {//舱位id
            for (Map.Entry<Integer, SelAirInfoBean> entry : selAirInfoMap.entrySet()) {
                SelAirInfoBean bean = entry.getValue();
                cabinCacheIds.add("cabinCacheId=" + bean.getcCabin().getCacheId());
                cabinCacheIds.add("&flightCacheId=" + bean.getCacheId());

                List<CFlight> cFlights = bean.getFlightInfos();
                if (ListUtil.isNotEmpty(cFlights)) {
                    cabinCacheIds.add("&takeOffCity=" + cFlights.get(0).getTakeOffCity());
                    cabinCacheIds.add("&arriveCity=" + cFlights.get(cFlights.size() - 1).getArriveCity());
                    // Only a segment with more than one leg gets a transfer city, namely the
                    // arrival city of its first leg.
                    if (cFlights.size() > 1) {
                        cabinCacheIds.add("&transferCity=" + cFlights.get(0).getArriveCity());
                    }
                    cabinCacheIds.add("&isTransfer=" + (cFlights.size() > 1 ? "1" : "0"));
                } else {
                    cabinCacheIds.add("&takeOffCity=");
                    cabinCacheIds.add("&arriveCity=");
                    cabinCacheIds.add("&transferCity=");
                    cabinCacheIds.add("&isTransfer=" + 0);
                }
                cabinCacheIds.add(",");
            }
            // Drops the trailing "," piece; when the map is empty the list stays empty and nothing
            // is removed.
            if (ListUtil.isNotEmpty(cabinCacheIds)) {
                cabinCacheIds.remove(cabinCacheIds.size() - 1);
            }
        }
        // The first argument passed to the dialog follows the trip type: "1&" for one-way and for
        // unknown types, "2&" for a round trip, "3&" for multi-trip.
        if (airBussinessTypeCode == AirBussinessTypeEnum.ONE.getCode()) {
            // The one-way branch reads the first cabin, so at least one cabin is expected here.
            CCabin cCabin = cCabinList.get(0);
            String endorseStr = "";
            if (cCabin != null) {
                endorseStr = cCabin.getEi();
            }
            airRuleDialog.setSubmitQ("1&", "0&", "b;", cabinCacheIds);
        } else if (airBussinessTypeCode == AirBussinessTypeEnum.DOUBLE.getCode()) {
            String endorseStr = "";
            for (int a = 0; a < cCabinList.size(); a++) {
                CCabin cCabin = cCabinList.get(a);
                if (a == 0) {
                    endorseStr += getResources().getString(R.string.common_flight_go) + "<br/>";
                    if (Validator.isNotEmpty(cCabin.getEi()) && cCabin != null) {
                        endorseStr += cCabin.getEi() + "<br/>";
                    }
                } else {
                    endorseStr += getResources().getString(R.string.common_flight_back) + "<br/>";
                    if (Validator.isNotEmpty(cCabin.getEi())) {
                        endorseStr += cCabin.getEi() + "<br/>";
                    }
                }
            }
            airRuleDialog.setSubmitQ("2&", "0&", "b;", cabinCacheIds);
        } else if (airBussinessTypeCode == AirBussinessTypeEnum.MORE.getCode()) {
            String endorseStr = "";
            for (int a = 0; a < cCabinList.size(); a++) {
                CCabin cCabin = cCabinList.get(a);
                endorseStr += String.format(getString(R.string.c_train_query_list_title_jounery), chineseNums[a]) + "\n";
                if (cCabin != null) {
                    endorseStr += cCabin.getEi() + "\n";
                }
                LogMe.e("-----" + endorseStr);
            }
            airRuleDialog.setSubmitQ("3&", "0&", "b;", cabinCacheIds);
        } else {
            airRuleDialog.setSubmitQ("1&", "0&", "b;", cabinCacheIds);
        }
        airRuleDialog.show();
    }

    @Event(R.id.c_new_hotel_reserve_cost_center)
    private void openCostCenterClk(View v) {
        Log.d("openCostCenterClk", costCenterNames);
        // Shows the names gathered in setTravellerInfo; an empty string is shown when no traveller
        // had a cost centre.
        DialogCenterView.showDialog(this, getString(R.string.c_new_hotel_reserve_cost_center), costCenterNames, 300.00f);
    }

    @Event(R.id.btn_insurance_switch_btn)
    private void insuranceSwitchOnClk(View view) {
        // A null tag counts as off, so the first tap turns insurance on.
        if (btnInsuranceSwitch.getTag() == null) {
            btnInsuranceSwitch.setTag("off");
        }
        if (btnInsuranceSwitch.getTag().equals("on")) {
            btnInsuranceSwitch.setTag("off");
        } else {
            btnInsuranceSwitch.setTag("on");
        }
        // setInsuranceSwitch redraws the button and recalculates the price for the new state.
        setInsuranceSwitch(btnInsuranceSwitch.getTag().toString().trim()
                .equals("on"));
    }

    @Event(R.id.c_flight_reserve_common_linearlayout_insurance_bottom_client_more)
    private void insuranceBottomMoreClk(View view) {
        // Child 0 of the "more" row must be its TextView and child 1 its arrow image; the casts
        // depend on that layout.
        int visible = c_flight_reserve_common_linearlayout_insurance_client_item_container.getVisibility();
        TextView textView = (TextView) c_flight_reserve_common_linearlayout_insurance_bottom_client_more.getChildAt(0);
        View img = c_flight_reserve_common_linearlayout_insurance_bottom_client_more.getChildAt(1);
        // The divider is inset 23dp on each side while collapsed and stretched edge to edge while
        // expanded; its height is 1px.
        if (visible == View.VISIBLE) {
            c_flight_reserve_common_linearlayout_insurance_client_item_container.setVisibility(View.GONE);
            textView.setText(getResources().getString(R.string.common_flight_info_more));
            img.setBackgroundResource(R.mipmap.ic_down);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1);
            params.setMargins(DensityUtil.dip2px(23f), 0, DensityUtil.dip2px(23f), 0);
            c_flight_reserve_common_linearlayout_insurance_bottom_more_top_1dp_line.setLayoutParams(params);
        } else {
            c_flight_reserve_common_linearlayout_insurance_client_item_container.setVisibility(View.VISIBLE);
            textView.setText(getResources().getString(R.string.common_flight_info_hide));
            img.setBackgroundResource(R.mipmap.ic_up_blue);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1);
            params.setMargins(0, 0, 0, 0);
            c_flight_reserve_common_linearlayout_insurance_bottom_more_top_1dp_line.setLayoutParams(params);
        }
    }

    /**
     * Shared with subclasses; selContact and contactList are set up in setTravellerInfo.
     */
    protected CFlightOrderCommitForm requestBean;
    protected CarContact selContact;
    protected List<CarContact> contactList;


    /**
     * Fails when the passenger list is null or any passenger has no certificate number. A non-null
     * empty list passes.
     */
    protected boolean verify(CFlightOrderCommitForm requestBean) {
        List<InsuranceTraveler> passangers = requestBean.getPassangers();
        if (passangers != null) {
            for (InsuranceTraveler passanger : passangers) {
                if (Validator.isEmpty(passanger.getCertNo())) {
                    LogMe.e("没有证件号码" + passanger.toString());
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Both the unfold arrow and the pay button open the fee-detail popup, which is filled from the
     * totals that calculatePrice last stored.
     */
    @Event(value = {R.id.p_flight_reserve_bottom_pay_left_unfold, R.id.p_flight_reserve_bottom_pay_right_pay_button}, type = View.OnClickListener.class)
    private void payMoneyBeforeChooseChargeDetailClk(View view) {
        LinearLayout linearLayout = (LinearLayout) bottomPayBtnLeftFoldPopupWindow.getContentView().findViewById(R.id.lin_fee_details);
        TextView txtTicket = (TextView) bottomPayBtnLeftFoldPopupWindow.getContentView().findViewById(R.id.popwindow_flight_reserve_charge_detail_ticket_charge_people_num);
        TextView txtTicketAmount = (TextView) bottomPayBtnLeftFoldPopupWindow.getContentView().findViewById(R.id.popwindow_flight_reserve_charge_detail_ticket_charge);
        TextView txtBuild = (TextView) bottomPayBtnLeftFoldPopupWindow.getContentView().findViewById(R.id.popwindow_flight_reserve_charge_detail_airport_build_charge_people_num);
        TextView txtBuildAmount = (TextView) bottomPayBtnLeftFoldPopupWindow.getContentView().findViewById(R.id.popwindow_flight_reserve_charge_detail_airport_build_charge);
        LinearLayout linearLayout_insurance = (LinearLayout) bottomPayBtnLeftFoldPopupWindow.getContentView().findViewById(R.id.lin_surance);
        TextView tvDetailsChargesOther = (TextView) bottomPayBtnLeftFoldPopupWindow.getContentView().findViewById(R.id.tv_details_charges_other);
        TextView tvDetailsChargesOtherNum = (TextView) bottomPayBtnLeftFoldPopupWindow.getContentView().findViewById(R.id.tv_details_charges_other_num);
        TextView tvDetailsChargesOtherPrice = (TextView) bottomPayBtnLeftFoldPopupWindow.getContentView().findViewById(R.id.tv_details_charges_other_price);
        View view_divider = bottomPayBtnLeftFoldPopupWindow.getContentView().findViewById(R.id.view_divider);
        TextView tvFuelNum = (TextView) bottomPayBtnLeftFoldPopupWindow.getContentView().findViewById(R.id.tv_fuel_num);//燃油费单位
        TextView tvFuelPrice = (TextView) bottomPayBtnLeftFoldPopupWindow.getContentView().findViewById(R.id.tv_fuel_price);//燃油费总和
        txtTicketAmount.setText(getString(R.string.money_unit) + detailTotalPrice);
        txtTicket.setText("×" + totalPassageNum + getString(R.string.ren));
        txtBuild.setText("×" + totalPassageNum + getString(R.string.ren));
        txtBuildAmount.setText(getString(R.string.money_unit) + detailTotalTax);
        tvFuelNum.setText("×" + totalPassageNum + getString(R.string.ren));
        tvFuelPrice.setText(getString(R.string.money_unit) + NumUtil.formatStr(totalFuelPrice));
        int contentHeight = 0;
        // With insurance the list is 300dp tall and the popup is raised by the bar height plus
        // 190dp; without it the list is 150dp tall and the lift is 140dp.
        if (insuranceTotalNum > 0) {
            linearLayout_insurance.setVisibility(View.VISIBLE);
            tvDetailsChargesOther.setText(getResources().getString(R.string.c_old_common_order_details_order_type_surance));
            tvDetailsChargesOtherNum.setText("×" + insuranceTotalNum + getString(R.string.feng));
            tvDetailsChargesOtherPrice.setText(getString(R.string.money_unit) + Math.round(insuranceTotalPrice));
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, DisplayUtil.dipToPx(ctx, 300f)));
            contentHeight = p_flight_reserve_bottom_pay_out_container.getMeasuredHeight() + DisplayUtil.dipToPx(ctx, 190f);
            view_divider.setVisibility(View.VISIBLE);
        } else {
            linearLayout_insurance.setVisibility(View.GONE);
            view_divider.setVisibility(View.GONE);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, DisplayUtil.dipToPx(ctx, 150f)));
            contentHeight = p_flight_reserve_bottom_pay_out_container.getMeasuredHeight() + DisplayUtil.dipToPx(ctx, 140f);
        }
        // The negative y offset lifts the drop-down above the bottom bar instead of below it.
        bottomPayBtnLeftFoldPopupWindow.showAsDropDown(p_flight_reserve_bottom_pay_out_container, 0, -contentHeight);
        popWindowBackGroundView.setVisibility(View.VISIBLE);
        // The dim overlay fades in over 300ms while the arrow switches to pointing down; the
        // dismiss listener reverses both.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(300);
        c_flight_reserve_bottom_pay_left_unfold.setImageResource(R.mipmap.ic_common_down_arrow_gray);
        popWindowBackGroundView.startAnimation(alphaAnimation);
    }

    /**
     * Creates the popup and the dim overlay once; the overlay is added straight to the window and
     * stays hidden until the popup is shown.
     */
    private void setBottomPopWindow() {
        View popContentView = View.inflate(this, R.layout.view_p_popwindow_charge_detail_view, null);
        bottomPayBtnLeftFoldPopupWindow = new PopupWindow(this);
        bottomPayBtnLeftFoldPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        bottomPayBtnLeftFoldPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomPayBtnLeftFoldPopupWindow.setContentView(popContentView);
        bottomPayBtnLeftFoldPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // A background drawable plus outside-touchable and focusable lets a tap outside the popup
        // or the back key dismiss it.
        bottomPayBtnLeftFoldPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        bottomPayBtnLeftFoldPopupWindow.setOutsideTouchable(true);
        bottomPayBtnLeftFoldPopupWindow.setFocusable(true);

        // The status bar height is read from the platform dimen; if it is not found it stays -1.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = -1;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // The overlay covers the display minus the status bar and 54dp. Example: display 1920px,
        // status bar 72px, 54dp at density 3 = 162px gives 1686px.
        int popupWindowHeight = getWindowManager().getDefaultDisplay().getHeight() - (statusBarHeight + DensityUtil.dip2px(54));
        popWindowBackGroundView = new View(this);
        popWindowBackGroundView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, popupWindowHeight));
        popWindowBackGroundView.setBackgroundColor(Color.parseColor("#96000000"));
        // The overlay is clickable so it takes touches meant for the form underneath while the
        // popup is open.
        popWindowBackGroundView.setClickable(true);
        this.getWindow().addContentView(popWindowBackGroundView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, popupWindowHeight));
        popWindowBackGroundView.setVisibility(View.GONE);
        bottomPayBtnLeftFoldPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popWindowBackGroundView.setVisibility(View.GONE);
                c_flight_reserve_bottom_pay_left_unfold.setImageResource(R.mipmap.ic_common_up_arrow_gray);
                popWindowBackGroundView.clearAnimation();
            }
        });
    }


    /**
     * 记录所有的乘客View
     */
    List<View> airplanePassageViewList = new ArrayList<View>();


    public void addAirplanePassage() {
        // New rows are appended at the end of the container.
        int currentPassageIndex = c_flight_reserve_common_airplane_linearlayout_passage_container.getChildCount();
        final View myView = View.inflate(this, R.layout.view_c_flight_reserve_common_passage_inf_item_view, null);
        airplanePassageViewList.add(myView);//放入对列中
        // The tag holds the row's list index, which is the same position as its traveller in
        // insuranceTravelers.
        myView.setTag(airplanePassageViewList.size() - 1);
        c_flight_reserve_common_airplane_linearlayout_passage_container.addView(myView, currentPassageIndex);
        myView.setClickable(true);
        myView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CFlightReserveCommonActivity.this, CommonFlightChangePassageInfoActivity.class);
                intent.putExtra("isChoiceTicketForOther", isChoiceTicketForOther);
                // The clicked row's index is kept in a field so onActivityResult knows which
                // passenger to replace.
                selectedTravellerCommitPos = (int) myView.getTag();
                intent.putExtra("selectedTravellerCommitPos", selectedTravellerCommitPos);
                intent.putExtra("insuranceTraveler", insuranceTravelers.get(selectedTravellerCommitPos));
                // The edited traveller comes back in onActivityResult under
                // START_ACTIVITY_CAHNGE_PASSGAE_INFO.
                startActivityForResult(intent, START_ACTIVITY_CAHNGE_PASSGAE_INFO);
            }
        });
    }


    /**
     * 乘客信息
     *
     * @param insuranceTraveler
     */
    private void bindAirplanePassageView(InsuranceTraveler insuranceTraveler, int index) {
        // The separator line is hidden on the last traveller's row before the null check, so it is
        // handled even when no record is passed.
        LogMe.e("视图Tag" + index);
        View currentAirplanePassageView = getAirplanePassageViewList().get(index);
        TextView passageNameTextView = (TextView) currentAirplanePassageView.findViewById(R.id.c_flight_reserve_common_passage_inf_item_tv_passage_name);
        TextView certificateNumTextView = (TextView) currentAirplanePassageView.findViewById(R.id.c_flight_reserve_common_passage_inf_item_tv_certificate_num);
        if (ListUtil.isNotEmpty(cTravellerList)) {
            if (index == cTravellerList.size() - 1) {
                View line = currentAirplanePassageView.findViewById(R.id.c_flight_reserve_common_passage_1px_line);
                line.setVisibility(View.GONE);
            }
        }
        if (insuranceTraveler == null) {
            return;
        }

        // Both sides are compared as strings, so a null certificate type becomes "null" and goes
        // to the name-plus-English-name branch; only SFZ holders show the name alone.
        if (("" + BCertTypeEnum.SFZ.getCode()).equals("" + insuranceTraveler.getCertType())) {
            passageNameTextView.setText(insuranceTraveler.getPersonName());
        } else {
            passageNameTextView.setText(insuranceTraveler.getPersonName() + " " + insuranceTraveler.getPersonEnName());
        }

        // The certificate line reads "<type name>:<number>" and is written only when a type was
        // chosen; otherwise the row keeps its previous text.
        if (insuranceTraveler != null && insuranceTraveler.getCertType() != null)
            certificateNumTextView.setText(getString(BCertTypeEnum.getCertType(insuranceTraveler.getCertType()).getName())
                    + ":"
                    + insuranceTraveler.getCertNo());
    }


    protected String contraryPolicyDesc;
    /**
     * Set in setTravelPolicyView only when a cabin breaks policy; onDestroy ends it.
     */
    private Subscription dispolicyReasonSubscription;
    protected boolean isContraryPolicy;//是否违反差旅政策

    /**
     * Redraws the switch, tinted orange when on, stores "on"/"off" in its tag, and updates the
     * check image on each view in insuranceClientViewList. It finishes with calculatePrice, so
     * every change of state reprices the order.
     */
    public void setInsuranceSwitch(boolean isOpen) {
        if (isOpen) {//打开
            btnInsuranceSwitch.setBackgroundResource(R.mipmap.ic_common_switch_silder_open);
            btnInsuranceSwitch.getBackground().setColorFilter(getResources().getColor(R.color.tt_light_orange), PorterDuff.Mode.SRC_IN);
            btnInsuranceSwitch.setTag("on");
        } else {
            btnInsuranceSwitch.setBackgroundResource(R.mipmap.ic_common_switch_silder_close);
            btnInsuranceSwitch.setTag("off");
        }
        for (int m = 0; m < insuranceClientViewList.size(); m++) {
            View clientItemView = insuranceClientViewList.get(m);
            Button insuranceItemRightBtn = (Button) clientItemView
                    .findViewById(R.id.c_flight_reserve_common_insurance_item_btn_client_name_right_check_right);
            Button insuranceItemLeftBtn = (Button) clientItemView
                    .findViewById(R.id.c_flight_reserve_common_insurance_item_btn_client_name_left_check_right);
            if (isOpen) {// 每一个人都投保
                // The per-client right button gets the "off" tag in both states; only its
                // background reflects the switch.
                insuranceItemRightBtn.setTag("off");
                insuranceItemRightBtn.setBackgroundResource(R.mipmap.ic_common_radius_chk_fill);
            } else {
                insuranceItemRightBtn.setTag("off");
                insuranceItemRightBtn.setBackgroundResource(R.mipmap.ic_common_radius_chk);
            }
        }
        calculatePrice();
    }

    /**
     * Request codes that tell onActivityResult which of the three child activities has returned.
     */
    private final int START_ACTIVITY_SELECT_SEX = 0x3e9;
    /**
     * -1 means no sex chosen yet; a cancelled picker keeps the earlier choice.
     */
    int selectSex = -1;
    private final int START_ACTIVITY_SELECT_BIRTH_MONTH_DAY = 0x3ea;
    private final int START_ACTIVITY_CAHNGE_PASSGAE_INFO = 0x3eb;
    /**
     * Indexed by selectedPassageInsuranceItemPos when sex or birthday results arrive.
     */
    protected List<CTravellerCommitInfo> cTravellerCommitInfoList = new ArrayList<CTravellerCommitInfo>();
    int selectedTravellerCommitPos = 0;
    int selectedPassageInsuranceItemPos = 0;
    String selectedBirthDayStr;
    ArrayList<String> sexList = new ArrayList<>();
    TextView selectedShowSexTextView;
    TextView selectedShowBirthDateTextView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With a result, the chosen index picks the label from sexList and is stored as "M" for 0
        // and "F" otherwise; with no choice at all the method returns.
        if (requestCode == START_ACTIVITY_SELECT_SEX) {
            if (resultCode == Activity.RESULT_OK) {
                selectSex = data.getIntExtra("SELECTED_ITEM", selectSex);
            }
            if (selectSex == -1) {
                return;
            }
            selectedShowSexTextView.setText(sexList.get(selectSex));
            String sex = "";
            if (selectSex == 0) {
                sex = "M";
            } else {
                sex = "F";
            }
            CTravellerCommitInfo cTravellerCommitInfo = cTravellerCommitInfoList.get(selectedPassageInsuranceItemPos);
            cTravellerCommitInfo.setGender(sex);
        } else if (requestCode == START_ACTIVITY_SELECT_BIRTH_MONTH_DAY) {
            if (resultCode == Activity.RESULT_OK) {
                Date date = (Date) data.getSerializableExtra("selectedDate");
                // The date is shown as yyyy/MM/dd but stored on the commit record as yyyy-MM-dd.
                selectedBirthDayStr = CommonTimeConvertUtils.DateToStr(date, "yyyy/MM/dd");
                selectedShowBirthDateTextView.setText(selectedBirthDayStr);//登机人信息中生日日期
                String birthdayDateStr = CommonTimeConvertUtils.DateToStr(date, "yyyy-MM-dd");
                CTravellerCommitInfo cTravellerCommitInfo = cTravellerCommitInfoList.get(selectedPassageInsuranceItemPos);
                cTravellerCommitInfo.setBirthday(birthdayDateStr);
            }
        } else if (requestCode == START_ACTIVITY_CAHNGE_PASSGAE_INFO) {
            if (resultCode == Activity.RESULT_OK) {
                InsuranceTraveler insuranceTraveler = data.getParcelableExtra("insuranceTraveler");
                bindAirplanePassageView(insuranceTraveler, selectedTravellerCommitPos);
                // Remove and then add at the same index, so the edited traveller keeps its
                // position in line with its row.
                insuranceTravelers.remove(selectedTravellerCommitPos);
                insuranceTravelers.add(selectedTravellerCommitPos, insuranceTraveler);
                // checkInsurance resets the switch to the user default, so the state in use before
                // the edit is saved here and applied again afterwards.
                boolean wasInsuranceOn = "on".equals("" + btnInsuranceSwitch.getTag());
                // Queries insurance again with the edited passenger details.
                checkInsurance();
                setInsuranceSwitch(wasInsuranceOn);
            }
        }
    }

    /**
     * Total insurance copies for the order; 0 also hides the insurance row in the fee popup.
     */
    int insuranceTotalNum = 0;//保险总投保份数
    int insuranceTotalPrice = 0;//保险总价
    /**
     * Rebuilt by each calculatePrice call: tickets, airport tax, fuel, and insurance when switched
     * on.
     */
    protected List<CustomData> priceDetails;
    private double totalFuelPrice;

    /**
     * The grand total last computed by calculatePrice.
     */
    double totalPrice = 0;
    double itemInsurancePrice = 20;
    int totalPassageNum = 0;

    List<View> insuranceClientViewList = new ArrayList<View>();

    /**
     * Filled in map iteration order in onStart; the flight header adapter shows this list.
     */
    protected List<SelAirInfoBean> selAirInfoBeanList = new ArrayList<>();
    /**
     * Kept in the same order as selAirInfoBeanList; both the policy check and the rule dialog walk
     * it.
     */
    private List<CCabin> cCabinList = new ArrayList<>();

    /**
     * Labels for multi-trip positions 0 to 5.
     */
    private String[] chineseNums = new String[]{"一", "二", "三", "四", "五", "六"};

    /**
     * Built up with newlines in setTravellerInfo and shown by openCostCenterClk.
     */
    protected String costCenterNames = "";
    /**
     * Order-wide ticket and airport-tax totals read by the fee-detail popup.
     */
    int detailTotalPrice = 0;
    int detailTotalTax = 0;
}
