/*
 * Lets a user review a chosen flight, pick travellers and extras, see a running price, and submit
 * an order. Input arrives in the intent either as a HaveSelAirBean for a normal selection or as a
 * SpecialAirInfo for a special fare. initAllData reads that input, fills the flight rows and rule
 * text, then asks the service for invoice and insurance options. Returning from the traveller
 * picker rebuilds the passenger list and child/account-holder counts and reprices through
 * calculatorPrice and setPriceDetails. submit validates the form, builds an AirCommitOrderRequest
 * and shows a confirm dialog, whose toPay callback sends the stored request.
 */
package com.cyromex.app.shop.view.persion.air;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.constant.CertTypeEnum;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.constant.RelationShipEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.air.CAirfare;
import com.cyromex.app.shop.entity.air.CCabin;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.persion.air.Cabin;
import com.cyromex.app.shop.entity.persion.air.CommitFlightVO;
import com.cyromex.app.shop.entity.persion.air.HaveSelAirBean;
import com.cyromex.app.shop.entity.persion.air.SpecialAirGoAndBack;
import com.cyromex.app.shop.entity.persion.air.SpecialAirInfo;
import com.cyromex.app.shop.entity.persion.air.TaxVo;
import com.cyromex.app.shop.entity.persion.air.TravellerCommitInfoVO;
import com.cyromex.app.shop.entity.persion.hotel.HotelPassengerInfos;
import com.cyromex.app.shop.entity.persion.order.OrderExpense;
import com.cyromex.app.shop.entity.persion.request.AirCommitOrderRequest;
import com.cyromex.app.shop.entity.persion.request.AirInvoiceAndSuranceRequest;
import com.cyromex.app.shop.entity.persion.response.AirInvoiceAndSuranceResponse;
import com.cyromex.app.shop.entity.persion.tour.Surance;
import com.cyromex.app.shop.entity.persion.user.ContactPeople;
import com.cyromex.app.shop.entity.persion.user.PTraveler;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.view.AirRuleDialog;
import com.cyromex.app.shop.util.view.ContactPeopleView;
import com.cyromex.app.shop.util.view.InvoiceView;
import com.cyromex.app.shop.util.view.SubmitOrderConfirmDialog;
import com.cyromex.app.shop.view.LoadHtmlActivity;
import com.cyromex.app.shop.view.dialog.DialogCenterView;
import com.cyromex.app.shop.view.dialog.DialogOrderDetails;
import com.cyromex.app.shop.view.dialog.DialogPriceDetailsRed;
import com.cyromex.app.shop.view.persion.PMainActivity;
import com.cyromex.app.shop.view.persion.user.AddTravelerActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.grantland.widget.AutofitTextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_air_create_order)
public class AirCreateOrderActivity extends BaseCommonActivity<AirServiceImpl> implements SubmitOrderConfirmDialog.CallBackListener {
    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @ViewInject(R.id.rv_air_info)
    RecyclerView rvAirInfo;
    @ViewInject(R.id.tv_rule)
    TextView tvRule;
    @ViewInject(R.id.rv_traveler)
    RecyclerView rvTraveler;
    @ViewInject(R.id.tv_sel_people_tips)
    TextView tvSelPeopleTips;
    @ViewInject(R.id.tv_update_people)
    TextView tvUpdatePeople;
    @ViewInject(R.id.tv_surance_price)
    TextView tvSurancePrice;
    @ViewInject(R.id.switch_invoice)
    Switch switchInvoice;
    @ViewInject(R.id.invoice_view)
    InvoiceView invoiceView;
    @ViewInject(R.id.switch_surance)
    Switch switchSurance;
    @ViewInject(R.id.rv_surance)
    RecyclerView rvSurance;
    @ViewInject(R.id.tv_invoice)
    TextView tvInvoice;
    @ViewInject(R.id.cb_agree)
    CheckBox cbAgree;
    @ViewInject(R.id.et_remark)
    EditText etRemark;
    @ViewInject(R.id.tv_agree_content)
    TextView tvAgreeContent;
    @ViewInject(R.id.contact_view)
    ContactPeopleView contactView;
    @ViewInject(R.id.tv_kd)
    TextView tvKd;
    @ViewInject(R.id.tv_total_price)
    AutofitTextView tvTotalPrice;
    @ViewInject(R.id.iv_price_details)
    ImageView ivPriceDetails;
    @ViewInject(R.id.rl)
    RelativeLayout rl;
    @ViewInject(R.id.tv_surance_tips)
    TextView tvSuranceTips;
    @ViewInject(R.id.rl_invoice)
    RelativeLayout rlInvoice;


    /**
     * Order type as text: "3" for product type A, "2" for F, and "1" for anything else. It is set
     * by judgeOrderType. rule() and submit() test it, and "1" selects the rule dialog and the rule
     * URL.
     */
    private String orderType;
    /**
     * Tax details from the invoice/insurance response. It stays null until that asynchronous call
     * returns, so a special-fare price computed before then has no tax line.
     */
    private TaxVo taxVo;
    /**
     * OrderTypeEnum code: AIRGJ when the source flight type is "1", AIRGR otherwise. It is passed
     * to the traveller picker as "winResult".
     */
    private String winResult;
    /**
     * Product number from whichever source was supplied. It becomes the invoice request's
     * productId ("0" when empty or the text "null") and the order's productNo.
     */
    private String productNo;
    /**
     * Order total. calculatorPrice rebuilds it from zero, and setPriceDetails adds checked
     * insurance to it. submit uses it as the invoice amount and the request total.
     */
    private double totalPrice = 0;
    /**
     * Normal flight selection. When present it takes priority over specialAirInfo in initAllData,
     * initAir, calculatorPrice and submit.
     */
    private HaveSelAirBean haveSelAirBean;
    /**
     * Travellers to submit, one per selected PTraveler. The same list instance is handed to the
     * traveller adapter in initTraveler and refilled in place by onActivityResult.
     */
    private List<TravellerCommitInfoVO> passangers;
    /**
     * Count of selected travellers under 12 who do not have the BEN relation. It multiplies every
     * child fare.
     */
    private int childNum = 0;
    /**
     * These per-cabin sums are gathered inside calculatorPrice and reset to zero at its start.
     */
    private double totalChildFuleTax = 0;
    private double totalChildCabinTax = 0;
    private double totalChildCabin = 0;
    private double totalCabinTax = 0;
    private double totalFuleTax = 0;
    private double totalCabinOther;
    private double totalCabinBen;
    /**
     * Set to 1 when any selected traveller has the BEN relation, else 0. It is also used as the
     * number of travellers priced at the account-holder fare, so several BEN travellers still
     * count as one.
     */
    private int isHaveBen = 0;
    /**
     * Milliseconds timestamp taken in initAllData. toPay compares it against a 20-minute limit.
     */
    private long startPage = 0L;
    private SpecialAirInfo specialAirInfo;
    /**
     * Label/amount rows of the price breakdown. calculatorPrice clears and refills it, the price
     * dialog and the confirm dialog show it, and submit sends it as JSON.
     */
    private List<CustomData> priceDetails;
    private DialogPriceDetailsRed dialogOrderDetails;
    /**
     * Travellers returned by the picker. They are handed back to it on the next edit.
     */
    private ArrayList<PTraveler> selTraveler;
    /**
     * Insurance items from the response. On each item, isCheck 1 marks it selected and isCheck 0
     * clears it. onActivityResult sets each item's count to the traveller count.
     */
    private List<Surance> surances;
    /**
     * Leg count used as a multiplier for insurance: 2 when the source trip type is "1", otherwise
     * 1.
     */
    private int tripType;
    /**
     * Rule text shown under the flights and in the rule and confirm dialogs. initAir resets it to
     * an empty string first.
     */
    private String eiRule;
    /**
     * Request built by submit and sent later by toPay, once the confirm dialog calls back.
     */
    private AirCommitOrderRequest request;
    private SubmitOrderConfirmDialog submitOrderConfirmDialog;

    /**
     * Order matters here: the source fields, tripType and orderType must be set before initAir
     * draws rows and before the request's order type is copied. The request built here is the
     * local invoice/insurance query, not the order request field.
     */
    @Override
    protected void initAllData() {
        specialAirInfo = (SpecialAirInfo) IntentUtil.get().getParcelableExtra(ctx);
        haveSelAirBean = (HaveSelAirBean) IntentUtil.get().getSerializableExtra(ctx);
        AirInvoiceAndSuranceRequest request = new AirInvoiceAndSuranceRequest();
        startPage = System.currentTimeMillis();
        if (haveSelAirBean != null) {
            productNo = haveSelAirBean.getProductNo();
            // Flight type "1" picks AIRGJ. Any other value, including null, picks AIRGR, because
            // "1".equals(null) is false.
            if ("1".equals(haveSelAirBean.getFlightType())) {
                winResult = OrderTypeEnum.AIRGJ.getCode();
            } else {
                winResult = OrderTypeEnum.AIRGR.getCode();
            }
            judgeTripType(haveSelAirBean.getTripType());
            judgeOrderType(haveSelAirBean.getProductType());
        } else if (specialAirInfo != null) {
            productNo = specialAirInfo.getProductNo();
            // Only the special-fare path fills the cache ids and the inter-query flag on this
            // query. The normal path sends just the order type and the product id.
            request.setFlightCacheId(specialAirInfo.getFlightCacheId());
            request.setIsInterQuery(specialAirInfo.getFlightType());
            request.setCabinCacheId(specialAirInfo.getCabin().getCabinCacheId());
            request.setCabinCode(specialAirInfo.getCabin().getCabinCode());
            if ("1".equals(specialAirInfo.getFlightType())) {
                winResult = OrderTypeEnum.AIRGJ.getCode();
            } else {
                winResult = OrderTypeEnum.AIRGR.getCode();
            }
            judgeTripType(specialAirInfo.getTripType());
            judgeOrderType(specialAirInfo.getProductType());
        }
        // Created before anything can call calculatorPrice, which clears this list rather than
        // allocating a new one.
        priceDetails = new ArrayList<>();
        initAir();
        initTraveler();
        // No travellers are selected yet, so the total shown starts at 0.
        ValidatorUtil.setTextVal(tvTotalPrice, NumUtil.formatStr(totalPrice));
        request.setOrderType(orderType);
        // Example: a productNo of "" or "null" sends productId "0"; "P12" is sent unchanged.
        request.setProductId(Validator.isNotEmpty(productNo) && !"null".equals(productNo) ? productNo : "0");
        DialogUtil.showProgress(ctx, false);
        getTbiService().getInvoiceAndSurance(request, new CommonCallback<AirInvoiceAndSuranceResponse>() {
            @Override
            public void onCallBack(AirInvoiceAndSuranceResponse response) {
                LogMe.e("没有结果");
                // A null response leaves the invoice section as laid out, the insurance list
                // without an adapter, and taxVo null.
                if (response != null) {
                    if (ListUtil.isNotEmpty(response.getInvoices())) {
                        // With invoice options the view is filled from them. Without any, both the
                        // invoice row and the invoice view are hidden, so the switch cannot be
                        // reached.
                        invoiceView.getUserBaseInfo(null, response.getInvoices());
                    }else {
                        rlInvoice.setVisibility(View.GONE);
                        invoiceView.setVisibility(View.GONE);
                    }
                    surances = response.getSurances();
                    // The tips link appears only when insurance exists. The list adapter is
                    // attached either way.
                    if (ListUtil.isNotEmpty(surances)){
                        tvSuranceTips.setVisibility(View.VISIBLE);
                    }
                    rvSurance.setLayoutManager(new LinearLayoutManager(ctx));
                    rvSurance.setAdapter(new BaseRecycleViewAdapter<Surance>(surances, R.layout.item_p_air_surance) {

                        @Override
                        public void onBindViewHolder(ViewHolder holder, int i) {
                            super.onBindViewHolder(holder, i);
                            final Surance surance = mdatas.get(i);
                            holder.setText(R.id.tv_surance, surance.getSuranceName());
                            // Rows with a description show the info icon and open the description
                            // in an alert on tap. Rows without one clear the listener, so a
                            // recycled holder does not keep the previous row's tap action.
                            if (Validator.isNotEmpty(surance.getSuranceDesc())) {
                                holder.setVisable(R.id.iv_apply, View.VISIBLE);
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtil.showAlert(ctx, surance.getSuranceDesc(), null);
                                    }
                                });
                            } else {
                                holder.setVisable(R.id.iv_apply, View.INVISIBLE);
                                holder.itemView.setOnClickListener(null);
                            }
                            // Shows the per-person sale price and then the covered count, which is
                            // count times tripType. Three travellers on a two-leg trip show 6.
                            holder.setTextHtml(R.id.tv_surance_price, "<font color='#888888'>" + surance.getSuranceSalePrice()
                                    + getString(R.string.yuanmeiren) + "</font><font color='#ff0000'>" + surance.getCount() * tripType + "</font><font color='#888888'>" + getString(R.string.common_flight_surance_price_str2) + "</font>");
                            Switch  switch_surance = (Switch) holder.getView(R.id.switch_surance);
                            // Toggling a row marks that item checked (1) or unchecked (0) and
                            // recomputes the whole total. setPriceDetails then re-adds every
                            // checked item, so totals never stack across toggles.
                            switch_surance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked){
                                        surance.setIsCheck(1);
                                    }else {
                                        surance.setIsCheck(0);
                                    }
                                    calculatorPrice();
                                }
                            });
                        }
                    });
                    // Used only by the special-fare tax line, and only on the next calculatorPrice
                    // run.
                    taxVo = response.getTaxVo();
                }
            }
        });
    }

    /**
     * "1" gives 2 legs. Any other value, or null, gives 1.
     */
    private void judgeTripType(String tripTypestr) {
        if ("1".equals(tripTypestr)){
            tripType = 2;
        }else {
            tripType = 1;
        }
    }

    /**
     * Starts with an empty list and the "select travellers" prompt. Rows appear only after
     * onActivityResult fills passangers and notifies the adapter.
     */
    private void initTraveler() {
        passangers = new ArrayList<>();
        rvTraveler.setLayoutManager(new LinearLayoutManager(ctx));
        tvSelPeopleTips.setText(getString(R.string.please_sel_air_people));
        rvTraveler.setAdapter(new BaseRecycleViewAdapter<TravellerCommitInfoVO>(passangers, R.layout.item_text_p_travel) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int i) {
                super.onBindViewHolder(holder, i);
                TravellerCommitInfoVO vo = mdatas.get(i);
                // The row title uses a 1-based position: the first traveller is formatted with
                // "1".
                holder.setText(R.id.tv_left_sub_title, String.format(getString(R.string.people_index), (i + 1) + ""));
                holder.setTextHint(R.id.tv_right_content, context.getString(R.string.please_sel_air_people));
                holder.setText(R.id.tv_right_content, vo.getPersonName());
                // With no Chinese name, the English name stored as first/second by
                // onActivityResult is shown with a space in place of the slash.
                holder.setText(R.id.tv_right_content, Validator.isNotEmpty(vo.getPersonName()) ? vo.getPersonName() : vo.getPersonEnName().replace("/", " "));
                // The last row hides its divider line.
                if (i == getItemCount() - 1) {
                    holder.setVisable(R.id.view_divider_line, View.INVISIBLE);
                } else {
                    holder.setVisable(R.id.view_divider_line, View.VISIBLE);
                }
            }
        });
    }

    /**
     * Draws one row per flight leg and derives eiRule from the source. For a normal selection it
     * reads per-cabin rules; for a special fare it reads the fare's own rule.
     */
    private void initAir() {
        eiRule = "";
        rvAirInfo.setLayoutManager(new LinearLayoutManager(ctx));
        if (haveSelAirBean != null) {
            // Airfares and cabins are copied out of their maps into two lists by iteration order,
            // so row i shows airfare i next to the shipping text of cabin i.
            if (!haveSelAirBean.getcAirfares().isEmpty()) {
                final List<CAirfare> cAirfares = new ArrayList<CAirfare>();
                final List<String> cabinList = new ArrayList<String>();
                for (Map.Entry<String, CAirfare> entry : haveSelAirBean.getcAirfares().entrySet()) {
                    cAirfares.add(entry.getValue());
                }
                for (CCabin cabin : haveSelAirBean.getCabins().values()) {
                    cabinList.add(cabin.getShipping());
                }
                rvAirInfo.setAdapter(new BaseRecycleViewAdapter<CAirfare>(cAirfares, R.layout.item_special_air_info) {
                    @Override
                    public void onBindViewHolder(ViewHolder holder, int i) {
                        super.onBindViewHolder(holder, i);
                        AirServiceImpl.setAirSegmentData(holder, mdatas.get(i), ctx, cAirfares.size(), i);
                        holder.setVisable(R.id.tv_cabin, View.VISIBLE);
                        holder.setVisable(R.id.view_cabin, View.VISIBLE);
                        holder.setText(R.id.tv_cabin, cabinList.get(i));
                    }
                });
            }
            if (haveSelAirBean.getCabins() != null && haveSelAirBean.getCabins().size() > 0) {
                Map<String, CCabin> cabins = haveSelAirBean.getCabins();
                if (cabins.size() > 1) {
                    // With two or more cabins, the rule joins the go label, cabin "0"'s rule, the
                    // return label and cabin "1"'s rule with line breaks. A single cabin uses its
                    // own rule alone.
                    eiRule = getString(R.string.common_flight_go) + "\n" + cabins.get("0").getEi() + "\n" + getString(R.string.common_flight_return) + "\n" + cabins.get("1").getEi();
                } else {
                    eiRule = haveSelAirBean.getCabins().entrySet().iterator().next().getValue().getEi();
                }
            }
        } else if (specialAirInfo != null) {
            // Builds one row from the outbound segments and one from the return segments, skipping
            // either when it is empty.
            final List<SpecialAirGoAndBack> list = new ArrayList<>();
            if (ListUtil.isNotEmpty(specialAirInfo.getSegmentD())) {
                SpecialAirGoAndBack go = new SpecialAirGoAndBack();
                go.setSegments(specialAirInfo.getSegmentD());
                go.setTransitCityName(specialAirInfo.getTransitCityNameGo());
                list.add(go);
            }
            if (ListUtil.isNotEmpty(specialAirInfo.getSegmentR())) {
                SpecialAirGoAndBack back = new SpecialAirGoAndBack();
                back.setSegments(specialAirInfo.getSegmentR());
                back.setTransitCityName(specialAirInfo.getTransitCityNameBack());
                list.add(back);
            }
            rvAirInfo.setAdapter(new BaseRecycleViewAdapter<SpecialAirGoAndBack>(list, R.layout.item_special_air_info) {
                @Override
                public void onBindViewHolder(ViewHolder holder, int i) {
                    super.onBindViewHolder(holder, i);
                    SpecialAirGoAndBack bean = mdatas.get(i);
                    // When both legs are present, each row passes "1" and its leg index, "0" or
                    // "1". A single leg passes null for both.
                    if (ListUtil.isNotEmpty(list) && list.size() >= 2) {
                        if (i == 0) {
                            AirServiceImpl.setAirSegmentData(holder, bean.getSegments(), null, ctx, "1", "0", bean.getTransitCityName());
                        } else {
                            AirServiceImpl.setAirSegmentData(holder, bean.getSegments(), null, ctx, "1", "1", bean.getTransitCityName());
                        }
                    } else {
                        AirServiceImpl.setAirSegmentData(holder, bean.getSegments(), null, ctx, null, null, bean.getTransitCityName());
                    }
                    holder.setVisable(R.id.tv_cabin, View.VISIBLE);
                    holder.setVisable(R.id.view_cabin, View.VISIBLE);
                    if (specialAirInfo.getCabin() != null) {
                        holder.setText(R.id.tv_cabin, specialAirInfo.getCabin().getCabin());
                    }
                }
            });
            eiRule = specialAirInfo.getEiRule();
        }

        // Text containing a line break, such as the combined go/return rule, is set as plain text.
        // Anything else is rendered as HTML.
        if (eiRule.contains("\n")) {
            ValidatorUtil.setTextVal(tvRule, eiRule);
        } else {
            ValidatorUtil.setTextHtmlVal(tvRule, eiRule);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1000:
                    // Counters and the list are reset because they are rebuilt in full from the
                    // returned selection. Without this, repeated edits would double-count children
                    // and travellers.
                    isHaveBen = 0;
                    childNum = 0;
                    passangers.clear();
                    selTraveler = data.getParcelableArrayListExtra("selTraveler");
                    if (ListUtil.isNotEmpty(selTraveler)) {
                        int index = 0;
                        for (PTraveler b : selTraveler) {
                            TravellerCommitInfoVO vo = new TravellerCommitInfoVO();
                            // Traveller indexes start at 1.
                            vo.setIndex(++index);
                            vo.setPersonName(b.getChName());
                            if (Validator.isNotEmpty(b.getEnNameFirst()) || Validator.isNotEmpty(b.getEnNameSecond()))
                                vo.setPersonEnName(b.getEnNameFirst() + "/" + b.getEnNameSecond());
                            vo.setMobile(b.getMobile());
                            vo.setBirthday(b.getBirthday());
                            // ID-card travellers send their cert number. Passport travellers send
                            // passport number, expiry date and country. Any other cert type sends
                            // only the type.
                            if (("" + CertTypeEnum.SFZ.getCode()).equals(b.getCertType())) {
                                vo.setCertNo(b.getCertNo());
                            } else if (("" + CertTypeEnum.HZ.getCode()).equals(b.getCertType())) {
                                vo.setCertNo(b.getPassportNo());
                                vo.setCertExpire(b.getPassportExpireDate());
                                vo.setNation(b.getPassportCountry());
                            }
                            if (b.getGender() != null) {
                                vo.setGender(b.getGender() + "");
                            }
                            vo.setCertType(b.getCertType());
                            // BEN travellers are flagged with canUseAccountCode "1" and set
                            // isHaveBen, which later selects the account-holder fare in
                            // calculatorPrice.
                            if (b.getRelationType() != null && RelationShipEnum.BEN.getCode() == b.getRelationType().intValue()) {
                                vo.setCanUseAccountCode("1");
                                isHaveBen = 1;
                            } else {
                                if (isHaveBen != 1) {
                                    isHaveBen = 0;
                                    vo.setCanUseAccountCode("0");
                                }
                            }
                            // A birthday parsed as yyyy-MM-dd makes the traveller a child ("2")
                            // when under 12 and not BEN, otherwise an adult ("1"). With no
                            // birthday the traveller is an adult. If parsing throws, the exception
                            // is printed and no person type is set.
                            if (Validator.isNotEmpty(vo.getBirthday())) {
                                Date birthday = null;
                                try {
                                    birthday = DateUtil.str2Date(vo.getBirthday(), "yyyy-MM-dd");
                                    // travellers under 12 count as children, except the account holder
                                    if ((DateUtil.getAge(birthday) < 12) && !(RelationShipEnum.BEN.getCode() + "").equals(b.getRelationType() + "")) {
                                        vo.setPersonType("2");
                                        childNum++;
                                    } else {
                                        vo.setPersonType("1");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                vo.setPersonType("1");
                            }
                            passangers.add(vo);
                        }
                        tvSelPeopleTips.setVisibility(View.GONE);
                        tvUpdatePeople.setVisibility(View.VISIBLE);
                    } else {
                        tvSelPeopleTips.setVisibility(View.VISIBLE);
                        tvUpdatePeople.setVisibility(View.GONE);
                    }
                        // Each insurance item covers all selected travellers, so its count tracks
                        // the traveller count before the list is redrawn.
                        if (ListUtil.isNotEmpty(surances)){
                           for (Surance s : surances){
                               s.setCount(passangers.size());
                           }
                            rvSurance.getAdapter().notifyDataSetChanged();
                        }
                    rvTraveler.getAdapter().notifyDataSetChanged();
                    calculatorPrice();
                    break;
            }
        }
    }

    @Event({R.id.tv_update_people, R.id.tv_sel_people_tips})
    private void updatePeople(View v) {
        Intent intent = new Intent(ctx, AddTravelerActivity.class);
        intent.putExtra("winResult", winResult);
        intent.putParcelableArrayListExtra("selTraveler", selTraveler);
        if (specialAirInfo != null) {
            intent.putExtra("stock", specialAirInfo.getStock());
        }
        startActivityForResult(intent, 1000);
    }

    @Event(value = R.id.switch_invoice, type = CompoundButton.OnCheckedChangeListener.class)
    private void setSwitchInvoice(CompoundButton button, boolean isCheck) {
        if (isCheck) {
            invoiceView.setVisibility(View.VISIBLE);
            invoiceView.setInvoiceContent(getString(R.string.invoice_content_air));
        } else {
            invoiceView.setVisibility(View.GONE);
        }
    }

    @Event(value = R.id.switch_surance, type = CompoundButton.OnCheckedChangeListener.class)
    private void setSwitchSurance(CompoundButton button, boolean isCheck) {
            if (ListUtil.isNotEmpty(passangers)) {
                calculatorPrice();
            }
    }

    /**
     * Recomputes totalPrice and priceDetails from scratch. Normal selections are priced per cabin
     * entry; special fares are priced from the single cabin plus taxVo. setPriceDetails then adds
     * insurance.
     */
    private void calculatorPrice() {
        priceDetails.clear();
        totalCabinBen = 0;
        totalCabinOther = 0;
        totalPrice = 0;
        totalChildCabin = 0;
        totalChildFuleTax = 0;
        totalChildCabinTax = 0;
        totalFuleTax = 0;
        totalCabinTax = 0;
        if (haveSelAirBean != null) {
            if (haveSelAirBean.getCabins() != null) {
                // Every cabin entry is priced on its own and added to the total, so a two-cabin
                // trip adds both legs.
                Iterator<Map.Entry<String, CCabin>> iterator = haveSelAirBean.getCabins().entrySet().iterator();
                int index = 1;
                while (iterator.hasNext()) {
                    String str = "";
                    // On a two-leg trip, the first and second cabins visited get the go and return
                    // labels. Otherwise the labels are empty.
                    if ("2".equals(tripType + "")) {
                        if (index == 1) {
                            str = getString(R.string.common_flight_go);
                        }
                        if (index == 2) {
                            str = getString(R.string.common_flight_return);
                        }
                    }
                    CCabin c = iterator.next().getValue();
                    // Example: 1 child, child price 500, child fuel tax 10, child tax 0 adds 510
                    // for this cabin.
                    totalPrice += (c.getChildPrice() + c.getChildFuelTax() + c.getChildTax()) * childNum;
                        // Non-F products split adults into the account holder and everyone else. F
                        // products price every adult the same.
                        if (!"F".equals(haveSelAirBean.getProductType())) {
                            if (isHaveBen == 1) {
                                totalCabinBen += c.getPrice();
                                CustomData data = new CustomData(getString(R.string.common_member_family_myself) + str, getString(R.string.money_unit) + NumUtil.formatStr(Double.valueOf(c.getPrice())));
                                priceDetails.add(data);
                                CustomData data1 = new CustomData(getString(R.string.common_member_family_myself) + getString(R.string.cabin_tax) + str, getString(R.string.money_unit) + NumUtil.formatStr(Double.valueOf(c.getTax())));
                                priceDetails.add(data1);
                                CustomData data2 = new CustomData(getString(R.string.common_member_family_myself) + getString(R.string.fuel_tax) + str, getString(R.string.money_unit) + NumUtil.formatStr(c.getFuelTax()));
                                priceDetails.add(data2);
                                // Multiplied by isHaveBen, which is 1 inside this branch, so
                                // exactly one account-holder fare is added.
                                totalPrice += (c.getPrice() + c.getTax() + c.getFuelTax()) * isHaveBen;
                            }
                            // The remaining adults are passengers minus isHaveBen minus children.
                            // Cabins with account-code pricing charge them getOrginPrice instead
                            // of getPrice. Example: 4 travellers, 1 BEN, 1 child, price 1000, tax
                            // 50, fuel 20 gives 1070 for the holder and 2 × 1070 = 2140 for the
                            // others.
                            if (c.isIfAccountCodePrice() && (passangers.size() - isHaveBen - childNum) > 0) {
                                totalCabinOther += c.getOrginPrice();
                                totalPrice += (c.getOrginPrice() + c.getTax() + c.getFuelTax()) * (passangers.size() - childNum - isHaveBen);
                                CustomData data = new CustomData(getString(R.string.common_member_family1) + str, getString(R.string.money_unit) + NumUtil.formatStr(c.getOrginPrice()) + "x" + (passangers.size() - isHaveBen - childNum));
                                priceDetails.add(data);
                                CustomData data1 = new CustomData(getString(R.string.common_member_family1) + getString(R.string.cabin_tax) + str, getString(R.string.money_unit) + NumUtil.formatStr(Double.valueOf(c.getTax())) + "x" + (passangers.size() - isHaveBen - childNum));
                                priceDetails.add(data1);
                                data1 = new CustomData(getString(R.string.common_member_family1) + getString(R.string.fuel_tax) + str, getString(R.string.money_unit) + NumUtil.formatStr(c.getFuelTax()) + "x" + (passangers.size() - isHaveBen - childNum));
                                priceDetails.add(data1);
                            } else if ((passangers.size() - isHaveBen - childNum) > 0) {
                                totalCabinOther += c.getPrice();
                                totalPrice += (c.getPrice() + c.getTax() + c.getFuelTax()) * (passangers.size() - childNum - isHaveBen);
                                CustomData data = new CustomData(getString(R.string.common_member_family1) + str, getString(R.string.money_unit) + NumUtil.formatStr(Double.valueOf(c.getPrice())) + "x" + (passangers.size() - isHaveBen - childNum));
                                priceDetails.add(data);
                                CustomData data1 = new CustomData(getString(R.string.common_member_family1) + getString(R.string.cabin_tax) + str, getString(R.string.money_unit) + NumUtil.formatStr(Double.valueOf(c.getTax())) + "x" + (passangers.size() - isHaveBen - childNum));
                                priceDetails.add(data1);
                                data1 = new CustomData(getString(R.string.common_member_family1) + getString(R.string.fuel_tax) + str, getString(R.string.money_unit) + NumUtil.formatStr(c.getFuelTax()) + "x" + (passangers.size() - isHaveBen - childNum));
                                priceDetails.add(data1);
                            }
                        } else if ((passangers.size() - childNum) > 0) {
                            totalCabinOther += c.getPrice();
                            totalPrice += (c.getPrice() + c.getTax() + c.getFuelTax()) * (passangers.size() - childNum);
                            CustomData data = new CustomData(getString(R.string.p_travel_edit_passage_adult_p) + str, getString(R.string.money_unit) + NumUtil.formatStr(Double.valueOf(c.getPrice())) + "x" + (passangers.size() - childNum));
                            priceDetails.add(data);
                            CustomData data1 = new CustomData(getString(R.string.p_travel_edit_passage_adult_p) + getString(R.string.cabin_tax) + str, getString(R.string.money_unit) + NumUtil.formatStr(Double.valueOf(c.getTax())) + "x" + (passangers.size() - childNum));
                            priceDetails.add(data1);
                            CustomData data2 = new CustomData(getString(R.string.p_travel_edit_passage_adult_p) + getString(R.string.fuel_tax) + str, getString(R.string.money_unit) + NumUtil.formatStr(c.getFuelTax()) + "x" + (passangers.size() - childNum));
                            priceDetails.add(data2);
                        }
                    // The child breakdown rows are added only when at least one child is selected.
                    // The child total was already added above.
                    if (childNum > 0) {
                        totalChildCabin += c.getChildPrice();
                        totalChildFuleTax += c.getChildFuelTax();
                        totalChildCabinTax += c.getChildTax();
                        CustomData data = new CustomData(getString(R.string.p_travel_reserve_child) + str, getString(R.string.money_unit) + NumUtil.formatStr(Double.valueOf(c.getChildPrice())) + "x" + childNum);
                        priceDetails.add(data);
                        CustomData data1 = new CustomData(getString(R.string.p_travel_reserve_child) + getString(R.string.cabin_tax) + str, getString(R.string.money_unit) + NumUtil.formatStr(Double.valueOf(c.getChildTax())) + "x" + childNum);
                        priceDetails.add(data1);
                        CustomData data2 = new CustomData(getString(R.string.p_travel_reserve_child) + getString(R.string.fuel_tax) + str, getString(R.string.money_unit) + NumUtil.formatStr(Double.valueOf(c.getChildFuelTax())) + "x" + childNum);
                        priceDetails.add(data2);
                    }
                    totalFuleTax += c.getFuelTax();
                    totalCabinTax += c.getTax();
                    index++;
                }
            }
        } else if (specialAirInfo != null) {
            // Special fare example: 2 travellers, cabin price "800" and taxVo tax "60" give 1600 +
            // 120 = 1720. The prices are text parsed with Double.valueOf.
            if (specialAirInfo.getCabin() != null) {
                Cabin c = specialAirInfo.getCabin();
                if (Validator.isNotEmpty(c.getCabinPrice())) {
                    totalPrice += passangers.size() * Double.valueOf(c.getCabinPrice());
                }
                CustomData data;
                    if (Validator.isNotEmpty(c.getCabinPrice())) {
                        data = new CustomData(getString(R.string.base_air_price), getString(R.string.money_unit) + NumUtil.formatStr(Double.valueOf(c.getCabinPrice())) + "x" + passangers.size());
                        priceDetails.add(data);
                    }
                    if (taxVo != null && taxVo.getTax() != null) {
                        data = new CustomData(getString(R.string.tax_fee), getString(R.string.money_unit) + NumUtil.formatStr(Double.valueOf(taxVo.getTax())) + "x" + passangers.size());
                        priceDetails.add(data);
                        totalPrice += passangers.size() * Double.valueOf(taxVo.getTax());
                    }
            } else {
                // With no cabin the base total is 0, and only checked insurance is added
                // afterwards.
                totalPrice = 0;
            }
        }
        setPriceDetails();
    }

    /**
     * Runs only as the last step of calculatorPrice, after priceDetails was cleared, so insurance
     * rows are never duplicated. Example: sale price 30, count 3 and tripType 2 add 3 × 30 × 2 =
     * 180.
     */
    private void setPriceDetails() {
        if (ListUtil.isNotEmpty(surances)){
            for (Surance surance : surances){
                if (surance.getIsCheck() != null && surance.getIsCheck() == 1){
                    CustomData data = new CustomData(getString(R.string.c_old_common_order_details_order_type_surance), getString(R.string.money_unit) + surance.getSuranceSalePrice() + "x" + surance.getCount()*tripType);
                    priceDetails.add(data);
                    totalPrice += surance.getCount()*Double.valueOf(surance.getSuranceSalePrice())* tripType;
                }
            }
        }
            ValidatorUtil.setTextVal(tvTotalPrice, NumUtil.formatStr(totalPrice));
    }

    @Event(R.id.tv_rule)
    private void rule(View view) {
        if ("1".equals(orderType)) {
            List<String> ruleList = new ArrayList<>();
            ruleList = findRule();
                AirRuleDialog flightRuleDialog = new AirRuleDialog(ctx);
                // The three leading pieces match the flightType, isInter=0 and bOrC=c; parameters
                // that submit prefixes to the same fragments.
                flightRuleDialog.setSubmitQ(tripType+ "&","0&","c;", ruleList);
                flightRuleDialog.show();
        } else {
            DialogCenterView.showDialog(ctx, getString(R.string.buy_air_and_cancel), eiRule, 315f);
        }
    }

    /**
     * Builds query-string fragments, one group per airfare. Returns an empty list when there is no
     * normal selection or when either map is empty.
     */
    private List<String> findRule() {
        List<String> ruleList = new ArrayList<>();
        if (haveSelAirBean != null && !haveSelAirBean.getCabins().isEmpty() && !haveSelAirBean.getcAirfares().isEmpty()) {
            for (Map.Entry<String, CAirfare> entry : haveSelAirBean.getcAirfares().entrySet()) {
                CAirfare cAirfare = entry.getValue();
                CommitFlightVO vo = new CommitFlightVO();
                CCabin cabin = haveSelAirBean.getCabins().get(entry.getKey());
                // The cabin is found by the airfare's own map key. A missing cabin leaves
                // cabinCacheId empty.
                ruleList.add("cabinCacheId=" + (cabin != null ? cabin.getCacheId() : ""));
                ruleList.add("&flightCacheId=" + cAirfare.getCacheId());
                if (ListUtil.isNotEmpty(cAirfare.getFlightInfos())) {
                    ruleList.add("&takeOffCity=" + cAirfare.getFlightInfos().get(0).getTakeOffCity());
                    // Example: flights A→B then B→C give takeOffCity A, arriveCity C, transferCity
                    // B and isTransfer=1.
                    ruleList.add("&arriveCity=" + cAirfare.getFlightInfos().get(cAirfare.getFlightInfos().size()-1).getArriveCity());
                    if (cAirfare.getFlightInfos().size() > 1){
                        ruleList.add("&transferCity=" + cAirfare.getFlightInfos().get(0).getArriveCity());
                    }
                    // Each group ends with a comma after isTransfer, which separates groups once
                    // they are concatenated.
                    ruleList.add("&isTransfer=" + (cAirfare.getFlightInfos().size() > 1 ? "1," : "0,"));
                } else {
                    ruleList.add("&takeOffCity=");
                    ruleList.add("&arriveCity=");
                    ruleList.add("&transferCity=");
                    ruleList.add("&isTransfer=0,");
                }
            }
        }
        return ruleList;
    }

    @Event(R.id.iv_price_details)
    private void showPrice(View view) {
        if (dialogOrderDetails == null) {
            dialogOrderDetails = new DialogPriceDetailsRed(ctx);
        }
        dialogOrderDetails.setData(priceDetails);
        // The arrow icon follows the dialog: down while it is shown, up once it is hidden.
        dialogOrderDetails.setDialogShow(new DialogOrderDetails.DialogShow() {
            @Override
            public void show(boolean isShow) {
                if (isShow) {
                    ivPriceDetails.setImageResource(R.mipmap.ic_dropdownarrow);
                } else {
                    ivPriceDetails.setImageResource(R.mipmap.ic_dropuparrow);
                }
            }
        });
        dialogOrderDetails.show(rl, view);
    }

    @Event(R.id.tv_agree_content)
    private void agreeContent(View view) {
        IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class,
                HashMapUtil.createMap("TiTLE", getString(R.string.submit_agress), "URL", "http://travel.example//static/testOrder/rules/flight.html"));
    }


    @Event(R.id.tv_submit)
    private void submit(View view) {
        ContactPeople people = contactView.checkNoEmailInfo();
        if (people == null) {
            return;
        }
        request = new AirCommitOrderRequest();
        request.setLinkmanName(people.getContactName());
        request.setLinkmanMobile(people.getContactPhone());
        request.setLinkmanEmail(people.getContactMail());
        request.setComment(etRemark.getText().toString());
        if (switchInvoice.isChecked()) {
            OrderExpense expense = invoiceView.checkInfo();
            if (expense == null) {
                return;
            }
            // The invoice amount is the total at submit time, checked insurance included.
            expense.setExAmount(totalPrice);// 设置发票金额
            request.setExpense(expense);
        } else {
            request.setExpense(null);
        }
        List<CommitFlightVO> cabins = new ArrayList<>();
        if (haveSelAirBean != null) {
            judgeOrder(request, haveSelAirBean.getFlightType(), haveSelAirBean.getProductType());
            // Flight entries are built from each airfare and the cabin that shares its map key.
            // judgeOrder must run first, because the branch below reads the request's isInterQuery
            // and orderType.
            if (!haveSelAirBean.getCabins().isEmpty() && !haveSelAirBean.getcAirfares().isEmpty()) {
                for (Map.Entry<String, CAirfare> entry : haveSelAirBean.getcAirfares().entrySet()) {
                    CAirfare aCAirfare = entry.getValue();
                    CommitFlightVO vo = new CommitFlightVO();
                    CCabin cCabin = haveSelAirBean.getCabins().get(entry.getKey());
                    // International (isInterQuery 1) F orders take the all-cabin id from the
                    // cabin, the flight id from the bean and the cabin id from the airfare, and
                    // skip airfares without a cabin. Other orders add one entry per airfare.
                    if (request.getIsInterQuery() == 1 && request.getOrderType() == 2) {
                        if (cCabin != null) {
                            vo.setAllCabinCacheId(cCabin.getCacheId());
                            vo.setFlightCacheId(haveSelAirBean.getCacheId());
                            vo.setCabinCacheId(aCAirfare.getCacheId());
                            cabins.add(vo);
                        }
                    } else {
                        if (cCabin != null) {
                            vo.setCabinCacheId(cCabin.getCacheId());
                        }
                        vo.setFlightCacheId(aCAirfare.getCacheId());
                        cabins.add(vo);
                    }
                }
            }
        } else if (specialAirInfo != null) {
            // A special fare submits a single entry built from its cabin cache id and flight cache
            // id.
            judgeOrder(request, specialAirInfo.getFlightType(), specialAirInfo.getProductType());
            Cabin c = specialAirInfo.getCabin();
            CommitFlightVO vo = new CommitFlightVO();
            vo.setAllCabinCacheId(null);
            vo.setCabinCacheId(c.getCabinCacheId());
            vo.setFlightCacheId(specialAirInfo.getFlightCacheId());
            cabins.add(vo);
        }
        request.setFlights(cabins);
        request.setInsuranceCacheId(null);
        // Only checked items are sent. needInsurance is "1" when at least one is checked,
        // otherwise "0" and no list is set.
        if (ListUtil.isNotEmpty(surances)){
            List<Surance> surances1 = new ArrayList<>();
            for (Surance s : surances){
                if (s.getIsCheck() != null && s.getIsCheck() == 1){
                    surances1.add(s);
                }
            }
            if (ListUtil.isNotEmpty(surances1) && surances1.size() >0){
                request.setSurances(surances1);
                request.setNeedInsurance("1");
            }else {
                request.setNeedInsurance("0");
            }
        }else {
            request.setNeedInsurance("0");
        }
        request.setNeedInvoice(switchInvoice.isChecked() ? 1 : 0);
        // The breakdown the user saw is sent as JSON alongside the total.
        String json = new Gson().toJson(priceDetails);
        request.setPriceDetail(json);

        // Only the first traveller is checked. An alert stops the submit when no traveller is
        // selected, or when the first one lacks both names, or lacks a cert number.
        if (!ListUtil.isNotEmpty(passangers)
                || !(Validator.isNotEmpty(passangers.get(0).getPersonName()) || Validator.isNotEmpty(passangers.get(0).getPersonEnName()))
                || !(Validator.isNotEmpty(passangers.get(0).getCertNo()))) {
            DialogUtil.showAlert(ctx, getString(R.string.p_travel_order_confirm_passage_hint) + getString(R.string.huo) + getString(R.string.travel_person) + getString(R.string.info_incomplete), null);
            return;
        }
        request.setPassangers(passangers);
        if (productNo != null) {
            request.setProductNo(productNo);
        }
        request.setTotalPrice(totalPrice);
        // A new confirm dialog is built on each submit and carries the total, the source flight
        // data, the contact, the breakdown, the travellers and the expense.
        submitOrderConfirmDialog = new SubmitOrderConfirmDialog(ctx);
        submitOrderConfirmDialog.setTotalPrice(NumUtil.formatStr(totalPrice));
        submitOrderConfirmDialog.setHaveSelAirBean(haveSelAirBean);
        submitOrderConfirmDialog.setSpecialAirInfo(specialAirInfo);
        submitOrderConfirmDialog.setPeople(people);
        submitOrderConfirmDialog.setPriceDetails(priceDetails);
        if (ListUtil.isNotEmpty(request.getPassangers())) {
            // Travellers are mapped to HotelPassengerInfos for the dialog's summary, carrying only
            // names, cert type and cert number.
            List<HotelPassengerInfos> list = new ArrayList<>();
            for (TravellerCommitInfoVO b : request.getPassangers()) {
                HotelPassengerInfos vo = new HotelPassengerInfos();
                vo.setGtpChName(b.getPersonName());
                vo.setGtpEnFirstname(b.getPersonEnName());
                vo.setGtpCertType(b.getCertTypeInt());
                vo.setGtpCertNo(b.getCertNo());
                list.add(vo);
            }
            submitOrderConfirmDialog.setPassengerVoList(list);
        }
        submitOrderConfirmDialog.setOrderExpense(request.getExpense());
        // For order type "1" the rule URL is the page address, then flightType, isInter=0,
        // bOrC=c;, then every findRule fragment. No URL is set when findRule returns nothing.
        if ("1".equals(orderType)) {
            List<String> ruleList = new ArrayList<>();
            ruleList = findRule();
            if (ListUtil.isNotEmpty(ruleList)) {
                StringBuffer Rule_url = new StringBuffer();
                if (ListUtil.isNotEmpty(ruleList)) {
                    Rule_url.append("flightType=" + tripType + "&");
                    Rule_url.append("isInter=" + "0&");
                    Rule_url.append("bOrC=" + "c;");
                    for (String s : ruleList) {
                        Rule_url.append(s);
                    }
                }
                String ruleUrl = "http://travel.example//static/testOrder/personalOrder/flight_rule.html?useHead=0&"
                        + Rule_url.toString();
                submitOrderConfirmDialog.setRuleUrl(ruleUrl);
            }
        }
        submitOrderConfirmDialog.setRule(eiRule);
        submitOrderConfirmDialog.show();
        // The listener is set after show(). toPay and agreeContent below are the callbacks it
        // receives.
        submitOrderConfirmDialog.setCallBackListener(this);
    }

    @Event({R.id.tv_surance_tips})
    private void showTips(View view) {
        // Explains the insurance section in a plain alert.
        DialogUtil.showAlert(ctx, getString(R.string.tips_tour_air), null);

    }

    /**
     * Same product-type mapping as judgeOrderType, written as integers on the request.
     * isInterQuery is set to 1 when the flag is "1" and to 0 otherwise.
     */
    private void judgeOrder(AirCommitOrderRequest request, String flag, String k) {
        if ("1".equals(flag)) {
            request.setIsInterQuery(1);
        } else {
            request.setIsInterQuery(0);
        }
        if ("A".equals(k)) {
            request.setOrderType(3);
        } else if ("F".equals(k)) {
            request.setOrderType(2);
        } else {
            request.setOrderType(1);
        }
    }

    /**
     * "A" gives "3", "F" gives "2", and anything else, including null, gives "1".
     */
    private void judgeOrderType(String productType) {
        if ("A".equals(productType)) {
            orderType = "3";
        } else if ("F".equals(productType)) {
            orderType = "2";
        } else {
            orderType = "1";
        }
    }

    @Override
    public void toPay() {
        if (specialAirInfo == null && (System.currentTimeMillis() - startPage > 20 * 60 * 1000)) {
            DialogUtil.showAlert(ctx, getString(R.string.air_submit_order_over_time) + getString(R.string.submit_agress), new CommonCallback<Boolean>() {
                @Override
                public void onCallBack(Boolean result) {
                    getTbiApplication().clearActivityKeep(PMainActivity.class, GeneralAirActivity.class, SpecialAirHomeActivity.class);
                }
            });
            return;
        }
        // Sends the request assembled in submit.
        getTbiService().createAirOrder(request);
    }

    @Override
    public void agreeContent() {
        IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class,
                HashMapUtil.createMap("TiTLE", getString(R.string.submit_agress), "URL", "http://travel.example//static/testOrder/rules/flight.html"));
    }

    @Override
    protected void onDestroyByApp() {
        super.onDestroyByApp();
        if (submitOrderConfirmDialog != null){
            submitOrderConfirmDialog.dismiss();
        }
    }
}
