/*
 * Shows a full-screen order confirmation before payment, covering the price breakdown, product or
 * hotel details, flight segments, travellers and contact, invoice details and booking rules.
 * Callers fill the dialog through its setters and then call show(). Android runs onCreate on the
 * first show, and onCreate inflates the layout, injects views and runs initAllData once, which
 * reads every field. Which flight section appears depends on whether haveSelAirBean or
 * specialAirInfo is set, or only flightAlertViewAllResponse. Submitting needs the agreement box
 * ticked, and then reports to CallBackListener.toPay, either directly or after a confirmation
 * alert.
 */
package com.cyromex.app.shop.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.constant.CertTypeEnum;
import com.cyromex.app.shop.constant.RefundableEnum;
import com.cyromex.app.shop.entity.air.CAirfare;
import com.cyromex.app.shop.entity.air.CCabin;
import com.cyromex.app.shop.entity.air.CFlight;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.order.OrderAirSegment;
import com.cyromex.app.shop.entity.persion.air.HaveSelAirBean;
import com.cyromex.app.shop.entity.persion.air.SpecialAirGoAndBack;
import com.cyromex.app.shop.entity.persion.air.SpecialAirInfo;
import com.cyromex.app.shop.entity.persion.hotel.HotelPassengerInfos;
import com.cyromex.app.shop.entity.persion.order.OrderExpense;
import com.cyromex.app.shop.entity.persion.response.FlightAlertViewAllResponse;
import com.cyromex.app.shop.entity.persion.response.FlightAlertViewDetailResponse;
import com.cyromex.app.shop.entity.persion.response.FlightPsgAlertViewResponse;
import com.cyromex.app.shop.entity.persion.user.ContactPeople;
import com.cyromex.app.shop.service.impl.AirServiceImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SubmitOrderConfirmDialog extends Dialog {
    /**
     * Constructor context, used for strings, colours, dip conversion and new views, and cast to
     * Activity when alerts are shown in submitOrder, so the dialog must be built with an Activity.
     */
    private Context ctx;

    /**
     * Read in initAllData outside the hotel scene, where only a value equal to RefundableEnum.No's
     * code reveals the refundable notice row.
     */
    public Integer getRefundable() {
        return refundable;
    }

    public void setRefundable(Integer refundable) {
        this.refundable = refundable;
    }

    /**
     * A null refundable leaves the notice hidden, the same as any code other than No.
     */
    private Integer refundable;
    /**
     * Text lines for the product block; the first line is styled as a heading by initProductInfo,
     * while the hotel scene renders all lines alike.
     */
    private List<String> productDetails;
    private String hotelName;
    private String address;
    private String hotelFax;
    /**
     * Shown in the fee row by initProductInfo only when non-empty.
     */
    private String zyxIncludeFee;
    /**
     * Becomes the value of the first, highlighted row that initPriceDetails inserts into
     * priceDetails.
     */
    private String totalPrice;
    /**
     * The dialog's own list; initPriceDetails inserts the total row at its head, so it gains one
     * entry once the dialog is created.
     */
    private List<CustomData> priceDetails;

    /**
     * Only used to be copied into each passenger segment in setFlightAlertViewAllResponse, so it
     * must be set before that call.
     */
    private List<CFlight>  flightInfos;
    /**
     * Like flightInfos, it reaches the alert segments only if set before
     * setFlightAlertViewAllResponse.
     */
    private String cabinStr;
    /**
     * Contact shown as the last traveller row and as invoice addressee; initAlertAirInfo replaces
     * it with the contact from the alert response.
     */
    private ContactPeople people;
    /**
     * When set, it takes precedence over both specialAirInfo and the alert response in
     * initAllData.
     */
    private HaveSelAirBean haveSelAirBean;
    /**
     * Used only when neither haveSelAirBean nor specialAirInfo is set.
     */
    FlightAlertViewAllResponse flightAlertViewAllResponse;
    private SpecialAirInfo specialAirInfo;
    /**
     * The dialog's own copy from setPassengerVoList; initTraveler may append the contact as an
     * extra last element.
     */
    List<HotelPassengerInfos> passengerVoList;
    /**
     * Compared as text with "2" in submitOrder; a null value becomes "null" and so takes the
     * confirmation-alert path.
     */
    private Integer hotelType;
    /**
     * Null hides the invoice separator and tips; otherwise initInvoice builds the invoice rows
     * from it.
     */
    OrderExpense orderExpense;

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    /**
     * Booking rule text; text with line breaks is set as plain text, anything else goes through
     * the HTML setter.
     */
    String rule;
    /**
     * A non-empty URL switches the rule area to the tappable link that opens AirRuleDialog.
     */
    String ruleUrl;
    /**
     * Compared with "hotel" and "visa"; any other value, including null, gets the generic flight
     * layout and traveller titles.
     */
    private String sourcePage;//场景来源

    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * May stay null; each call site checks it before use.
     */
    private CallBackListener callBackListener;

    public void setSpecialAirInfo(SpecialAirInfo specialAirInfo) {
        this.specialAirInfo = specialAirInfo;
    }

    /**
     * Receives the user's decisions. toPay fires only after the agreement box is ticked and,
     * unless hotelType is 2, after the confirmation alert is accepted; agreeContent fires when the
     * agreement text is tapped.
     */
    public interface CallBackListener {
        void toPay();

        void agreeContent();
    }

    public SubmitOrderConfirmDialog(@NonNull Context context) {
        super(context);
        this.ctx = context;
    }

    public void setHaveSelAirBean(HaveSelAirBean haveSelAirBean) {
        this.haveSelAirBean = haveSelAirBean;
    }

    public void setFlightInfos(List<CFlight> flightInfos) {
        this.flightInfos = flightInfos;
    }

    public void setCabinStr(String cabinStr) {
        this.cabinStr = cabinStr;
    }

    /**
     * Each passenger segment receives the current flightInfos and cabinStr at once. The segments
     * list is iterated on the spot, so the response and its segments must be present when this is
     * called.
     */
    public void setFlightAlertViewAllResponse(FlightAlertViewAllResponse flightAlertViewAllResponse) {
        this.flightAlertViewAllResponse = flightAlertViewAllResponse;
        for (FlightAlertViewDetailResponse response : flightAlertViewAllResponse.getPsgSegments()) {
            response.setFlightInfos(flightInfos);
            response.setCabinStr(cabinStr);
        }
    }

    /**
     * Adds nothing to Dialog.show; the first call triggers onCreate, so setters called after it no
     * longer reach the views.
     */
    @Override
    public void show() {
        super.show();
    }

    /**
     * Unlike the List overload, this stores the caller's list itself rather than a copy, so later
     * changes by the caller show up here.
     */
    public void setProductDetails(ArrayList<String> productDetailContent, String hotelName, String address, String hotelFax) {
        this.productDetails = productDetailContent;
        this.hotelName = hotelName;
        this.address = address;
        this.hotelFax = hotelFax;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * A non-empty input is copied into a fresh list so the later insertion of the total row leaves
     * the caller's list untouched. A null or empty input clears a previous copy, or leaves the
     * field null if none exists.
     */
    public void setPriceDetails(List<CustomData> list) {
        if (ListUtil.isNotEmpty(list)) {
            priceDetails = new ArrayList<>();
            priceDetails.addAll(list);
        } else if (null != priceDetails) {
            priceDetails.clear();
        }
    }

    /**
     * Copies a non-empty list; an empty or null list clears any earlier copy instead of replacing
     * it with null.
     */
    public void setProductDetails(List<String> list) {
        if (ListUtil.isNotEmpty(list)) {
            productDetails = new ArrayList<>();
            productDetails.addAll(list);
        } else if (null != productDetails) {
            productDetails.clear();
        }
    }

    public void setPeople(ContactPeople people) {
        this.people = people;
    }

    /**
     * Copies the list so that initTraveler can append the contact row without changing the
     * caller's data; empty or null input clears any earlier copy.
     */
    public void setPassengerVoList(List<HotelPassengerInfos> list) {
        if (ListUtil.isNotEmpty(list)) {
            passengerVoList = new ArrayList<>();
            passengerVoList.addAll(list);
        } else if (null != passengerVoList) {
            passengerVoList.clear();
        }
    }

    public void setOrderExpense(OrderExpense orderExpense) {
        this.orderExpense = orderExpense;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    /**
     * Plain text for the fee row in the non-hotel product block; an empty value hides the row.
     */
    public void setZyxIncludeFee(String zyxIncludeFee) {
        this.zyxIncludeFee = zyxIncludeFee;
    }


    /**
     * All view fields below are filled by the xUtils injection in onCreate and are null until
     * then, so the init methods can run only after it.
     */
    @ViewInject(R.id.rv_order_price_details)
    RecyclerView rvOrderPriceDetails;
    @ViewInject(R.id.lin_product_info)
    LinearLayout linProductInfo;
    @ViewInject(R.id.tv_hotel_name)
    TextView tvHotelName;
    @ViewInject(R.id.tv_address)
    TextView tvAddress;
    @ViewInject(R.id.tv_phone)
    TextView tvPhone;
    @ViewInject(R.id.lin_product_details)
    LinearLayout linProductDetails;
    @ViewInject(R.id.lin_product_hotel_info)
    LinearLayout linProductHotelInfo;
    @ViewInject(R.id.lin_fee)
    LinearLayout linFee;
    @ViewInject(R.id.tv_fee_content)
    TextView tvFeeContent;
    @ViewInject(R.id.title)
    CommonTitleView titleView;
    @ViewInject(R.id.rv_air_info)
    RecyclerView rvAirInfo;
    @ViewInject(R.id.rv_traveler)
    RecyclerView rvTraveler;
    @ViewInject(R.id.rv_invoice)
    RecyclerView rvInvoice;
    @ViewInject(R.id.tv_rule)
    TextView tvRule;
    @ViewInject(R.id.cb_agree)
    CheckBox cbAgree;
    @ViewInject(R.id.tv_agree_content)
    TextView tvAgreeContent;
    @ViewInject(R.id.view_invoice_line)
    View viewInvoiceLine;
    @ViewInject(R.id.tv_sf_tips)
    TextView tvSfTips;
    @ViewInject(R.id.tv_dialog_rule)
    TextView tvDialogRule;
    @ViewInject(R.id.tv_rule_title)
    TextView tvRuleTitle;
    @ViewInject(R.id.lin_alert)
    LinearLayout linAlert;
    @ViewInject(R.id.rl_alert_air_info)
    RelativeLayout rlAlertAirInfo;
    @ViewInject(R.id.tv_submit_order)
    TextView tvSubmitOrder;
    @ViewInject(R.id.ll_refundable)
    LinearLayout llRefundable;

    /**
     * Builds the whole dialog once, on first show: window setup, view injection, then initAllData,
     * which reads every field set so far.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the root's own layout params are ignored; the window size
        // is set explicitly below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_submit_order_confirm, null);
        this.setContentView(view);
        // Binds the @ViewInject fields and the @Event click handlers; it has to come before
        // initAllData, which writes to those views.
        x.view().inject(this, view);
        // fully transparent white
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        // Stretches the window to full screen in both directions instead of the default dialog
        // size.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initAllData();
        // The title bar's back button just closes the dialog without calling the listener.
        titleView.setOnLeftClickListener(new CommonTitleView.OnLeftClickListener() {
            @Override
            public void onLeftClickListener() {
                dismiss();
            }
        });

    }

    /**
     * Order matters here: the flight section runs before initTraveler and initInvoice because
     * initAlertAirInfo replaces people, which both of them read for the contact and addressee
     * rows.
     */
    protected void initAllData() {
        initPriceDetails();
        if ("hotel".equals(sourcePage)) {//酒店的不需要显示退改规则
            initHotelProductDetails();
        } else {
            // Outside the hotel scene, the generic product block and fee row are shown, plus the
            // refundable notice when the refundable code matches No.
            initProductInfo();
            if ((null != getRefundable()) && (getRefundable() == RefundableEnum.No.getCode())) {
                llRefundable.setVisibility(View.VISIBLE);
            } else {
                llRefundable.setVisibility(View.GONE);
            }
        }
        // Three exclusive cases: a selected or special flight shows the segment list and submit
        // button; an alert response alone shows the alert block; otherwise the flight list is
        // hidden but the submit button still appears.
        if (haveSelAirBean != null || specialAirInfo != null) {
            initAirInfo();
            tvSubmitOrder.setVisibility(View.VISIBLE);
        } else if (flightAlertViewAllResponse != null) {
            initAlertAirInfo();
            linAlert.setVisibility(View.VISIBLE);
        } else {
            tvSubmitOrder.setVisibility(View.VISIBLE);
            rvAirInfo.setVisibility(View.GONE);
        }
        // Must follow the flight section so the contact taken from an alert response is the one
        // listed.
        initTraveler();
        initInvoice();
        // A non-empty ruleUrl swaps the inline rule text for the dialog link. Tapping tv_dialog_rule
        // opens that URL in AirRuleDialog.
        if (Validator.isNotEmpty(ruleUrl)) {
            tvRule.setVisibility(View.GONE);
            tvRuleTitle.setVisibility(View.GONE);
            tvDialogRule.setVisibility(View.VISIBLE);
        } else {
            tvRule.setVisibility(View.VISIBLE);
            tvRuleTitle.setVisibility(View.VISIBLE);
            tvDialogRule.setVisibility(View.GONE);
        }
        // Rule text containing a line break is set as plain text so the breaks survive; all other
        // text, including null, goes through the HTML setter.
        if (Validator.isNotEmpty(rule) && (rule.contains("\n"))) {
            ValidatorUtil.setTextVal(tvRule, rule);
        } else {
            ValidatorUtil.setTextHtmlVal(tvRule, rule);
        }
        // Builds a two-colour line: the tip text in grey followed by the agreement phrase in
        // orange, which is also the tap target for agreeContent.
        tvAgreeContent.setText(Html.fromHtml("<font color='#888888'>" + getString(R.string.submit_hotel_tips) + "</font><font color='#ffac00'>" + getString(R.string.submit_agress) + "</font>"));
    }

    /**
     * Hotel scene: hides the generic product block and fills the hotel name, address and fax views
     * in its place.
     */
    private void initHotelProductDetails() {
        linProductInfo.setVisibility(View.GONE);
        linProductHotelInfo.setVisibility(View.VISIBLE);//产品信息
        tvHotelName.setText(hotelName);//酒店名
        tvAddress.setText(address);//地址
        tvPhone.setText(hotelFax);//电话
        if (ListUtil.isNotEmpty(productDetails)) {
            linProductDetails.setVisibility(View.VISIBLE);//产品详情
            // Old rows are removed first so the block never holds rows from an earlier call.
            linProductDetails.removeAllViews();
            for (int i = 0; i < productDetails.size(); i++) {
                String content = productDetails.get(i);
                // One TextView per detail line, 14sp with a 10dp top gap, all in the content
                // colour.
                TextView tv = new TextView(ctx);
                tv.setText(content);
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.base_con_txt));
                tv.setPadding(0, DisplayUtil.dipToPx(ctx, 10), 0, 0);
                linProductDetails.addView(tv);
            }
        } else {
            linProductDetails.removeAllViews();
            linProductDetails.setVisibility(View.GONE);//产品详情
        }

    }

    /**
     * Fills rvAirInfo from whichever source is set, with selected fares checked before special
     * fares; both branches set the rule title to the purchase-and-cancel text.
     */
    private void initAirInfo() {
        tvDialogRule.setText(getString(R.string.buy_air_and_cancel));
        tvRuleTitle.setText(getString(R.string.buy_air_and_cancel));

        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
        rvAirInfo.setLayoutManager(layoutManager);
        if (haveSelAirBean != null) {
            rvAirInfo.setVisibility(View.VISIBLE);
            // With no fares, no adapter is set, so the list stays visible but empty.
            if (!haveSelAirBean.getcAirfares().isEmpty()) {
                final List<CAirfare> cAirfares = new ArrayList<>();
                final List<String> cabinList = new ArrayList<>();
                // Fares come out in the map's iteration order and cabins in their own map's order;
                // row i shows fare i with cabin i, so both maps must iterate in matching order and
                // cabins must hold at least as many entries as fares.
                for (Map.Entry<String, CAirfare> entry : haveSelAirBean.getcAirfares().entrySet()) {
                    cAirfares.add(entry.getValue());
                }
                for (CCabin cabin : haveSelAirBean.getCabins().values()) {
                    cabinList.add(cabin.getShipping());
                }
                BaseRecycleViewAdapter adapter = new BaseRecycleViewAdapter<CAirfare>(cAirfares, R.layout.item_confirm_air_info) {
                    @Override
                    public void onBindViewHolder(ViewHolder holder, final int position) {
                        super.onBindViewHolder(holder, position);
                        // The helper receives the total fare count and this row's position along
                        // with the fare.
                        AirServiceImpl.setAirSegmentData(holder, mdatas.get(position), ctx, cAirfares.size(), position);
                        holder.setVisable(R.id.tv_craft_type, View.VISIBLE);
                        holder.setVisable(R.id.view_craft_type, View.VISIBLE);
                        if (ListUtil.isNotEmpty(cabinList)) {
                            holder.setText(R.id.tv_cabin, cabinList.get(position));
                        }
                        // The bottom divider is hidden on the last row only, so lines appear
                        // between rows and not below the list.
                        if (position == getItemCount() - 1) {
                            holder.setVisable(R.id.common_flight_detail_line_bottom, View.GONE);
                        } else {
                            holder.setVisable(R.id.common_flight_detail_line_bottom, View.VISIBLE);
                        }
                    }
                };
                rvAirInfo.setAdapter(adapter);
            }
        } else if (specialAirInfo != null) {
            rvAirInfo.setVisibility(View.VISIBLE);
            // Holds at most two rows: the outbound segments first, then the return segments, each
            // with its own transit city; an empty direction is skipped.
            final List<SpecialAirGoAndBack> list = new ArrayList<>();
            if (ListUtil.isNotEmpty(specialAirInfo.getSegmentD())) {
                SpecialAirGoAndBack goAndBack = new SpecialAirGoAndBack();
                goAndBack.setSegments(specialAirInfo.getSegmentD());
                goAndBack.setTransitCityName(specialAirInfo.getTransitCityNameGo());
                list.add(goAndBack);
            }
            if (ListUtil.isNotEmpty(specialAirInfo.getSegmentR())) {
                SpecialAirGoAndBack goAndBack = new SpecialAirGoAndBack();
                goAndBack.setSegments(specialAirInfo.getSegmentR());
                goAndBack.setTransitCityName(specialAirInfo.getTransitCityNameBack());
                list.add(goAndBack);
            }
            BaseRecycleViewAdapter adapter = new BaseRecycleViewAdapter<SpecialAirGoAndBack>(list, R.layout.item_confirm_air_info) {
                @Override
                public void onBindViewHolder(ViewHolder holder, final int position) {
                    super.onBindViewHolder(holder, position);
                    SpecialAirGoAndBack bind = mdatas.get(position);
                    // With both directions present, the helper gets "1" plus "0" for the first row
                    // and "1" for the second; with a single row both flags are null. For example,
                    // an outbound-only trip passes null, null.
                    if (ListUtil.isNotEmpty(list) && list.size() >= 2) {
                        if (position == 0) {
                            AirServiceImpl.setAirSegmentData(holder, bind.getSegments(), null, ctx, "1", "0", bind.getTransitCityName());
                        } else {
                            AirServiceImpl.setAirSegmentData(holder, bind.getSegments(), null, ctx, "1", "1", bind.getTransitCityName());
                        }
                    } else {
                        AirServiceImpl.setAirSegmentData(holder, bind.getSegments(), null, ctx, null, null, bind.getTransitCityName());
                    }
                    // The same cabin text from specialAirInfo is shown on every row.
                    if (specialAirInfo.getCabin() != null) {
                        holder.setText(R.id.tv_cabin, specialAirInfo.getCabin().getCabin());
                    }
                    if (position == getItemCount() - 1) {
                        holder.setVisable(R.id.common_flight_detail_line_bottom, View.GONE);
                    } else {
                        holder.setVisable(R.id.common_flight_detail_line_bottom, View.VISIBLE);
                    }
                }
            };
            rvAirInfo.setAdapter(adapter);
        } else {
            rvAirInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the alert layout: one outer row per passenger segment group, each holding a nested
     * segment list and a nested passenger list.
     */
    private void initAlertAirInfo() {
        tvDialogRule.setText(getString(R.string.buy_air_and_cancel));
        tvRuleTitle.setText(getString(R.string.buy_air_and_cancel));
        if (flightAlertViewAllResponse != null) {
            rlAlertAirInfo.setVisibility(View.VISIBLE);
            // Replaces any contact given through setPeople with the contact name, phone and email
            // carried in the response.
            people = new ContactPeople();
            people.setContactMail(flightAlertViewAllResponse.getContactEmail());
            people.setContactPhone(flightAlertViewAllResponse.getContactPhone());
            people.setContactName(flightAlertViewAllResponse.getContactName());
            LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
            rvAirInfo.setLayoutManager(layoutManager);
            BaseRecycleViewAdapter adapter = new BaseRecycleViewAdapter<FlightAlertViewDetailResponse>(flightAlertViewAllResponse.getPsgSegments(), R.layout.item_alert_air_info) {
                @Override
                public void onBindViewHolder(ViewHolder holder, final int position) {
                    super.onBindViewHolder(holder, position);
                    FlightAlertViewDetailResponse response = mdatas.get(position);
                    // Each entry is one list of segments; entries are shown as separate blocks
                    // inside this group.
                    final List<List<OrderAirSegment>> showSegmentList = response.getShowSegmentList();
                    RecyclerView rvSegmentInfo = (RecyclerView) holder.getView(R.id.rv_segment_info);
                    rvSegmentInfo.setLayoutManager(new LinearLayoutManager(context));
                    BaseRecycleViewAdapter adapterSegment = new BaseRecycleViewAdapter<List<OrderAirSegment>>(showSegmentList, R.layout.item_confirm_segment) {
                        @Override
                        public void onBindViewHolder(ViewHolder holder, int position) {
                            super.onBindViewHolder(holder, position);
                            // The first block gets the separator, a distinct background and the
                            // old-flight icon; later blocks get a white background and the
                            // new-flight icon. The recycled row is set both ways so no styling
                            // carries over.
                            if (position == 0) {
                                holder.setVisable(R.id.view_line, View.VISIBLE);
                                holder.itemView.setBackgroundColor(-779);
                                holder.setImageResource(R.id.iv_flag, R.mipmap.ic_order_air_old);
                            } else {
                                holder.setVisable(R.id.view_line, View.GONE);
                                holder.itemView.setBackgroundColor(Color.WHITE);
                                holder.setImageResource(R.id.iv_flag, R.mipmap.ic_order_air_new);
                            }
                            List<OrderAirSegment> list = mdatas.get(position);
                            if (ListUtil.isNotEmpty(list)) {
                                // Cabin, meal and aircraft type are taken from the first segment
                                // of the block; an empty meal code shows "--" and an empty
                                // aircraft code shows blank text.
                                holder.setText(R.id.tv_cabin, list.get(0).getShipping());
                                if (Validator.isNotEmpty(list.get(0).getMealCode())) {
                                    holder.setText(R.id.tv_meal, list.get(0).getMealCode());
                                    holder.setVisable(R.id.tv_meal, View.VISIBLE);
                                    holder.setVisable(R.id.view_meal, View.VISIBLE);
                                } else {
                                    holder.setText(R.id.tv_meal, "--");
                                    holder.setVisable(R.id.tv_meal, View.VISIBLE);
                                    holder.setVisable(R.id.view_meal, View.VISIBLE);
                                }
                                if (Validator.isNotEmpty(list.get(0).getCraftCode())) {
                                    holder.setText(R.id.tv_craft_type, getString(R.string.plan_air_type) + list.get(0).getCraftCode());
                                    holder.setVisable(R.id.tv_craft_type, View.VISIBLE);
                                    holder.setVisable(R.id.view_craft_type, View.VISIBLE);
                                } else {
                                    holder.setText(R.id.tv_craft_type, "");
                                    holder.setVisable(R.id.tv_craft_type, View.VISIBLE);
                                    holder.setVisable(R.id.view_craft_type, View.VISIBLE);
                                }
                                // For a multi-segment block, the total time is the sum of every
                                // flight time plus each connection gap. Hours and minutes are
                                // added separately, then merged as hours*60+minutes, so minutes
                                // above 59 are carried correctly.
                                if(ListUtil.isNotEmpty(list)&&list.size()>1){
                                    int totalHour=0;
                                    int totalMinute=0;
                                    // Each flyTimeStr must read "hours:minutes"; a string with no
                                    // colon adds nothing.
                                    for(OrderAirSegment orderAirSegment:list){
                                        String timeStr=orderAirSegment.getFlyTimeStr();
                                        String[] timeArray=timeStr.split(":");
                                        if(timeArray!=null&&timeArray.length>1){
                                            if(timeArray[0]!=null){
                                                totalHour+=Integer.valueOf(timeArray[0]).intValue();
                                            }
                                            if(timeArray[1]!=null){
                                                totalMinute+=Integer.valueOf(timeArray[1]).intValue();
                                            }
                                        }
                                    }
                                    // The gap from each segment's arrival to the next
                                    // segment's takeoff is added as connection time. Both
                                    // strings must match "yyyy-MM-dd HH:mm". The result is parsed
                                    // as "<hours>h<minutes>m", so the text must hold both an 'h'
                                    // and an 'm'.
                                    for (int i = 0; i < list.size() - 1; i++) {
                                    Date arrDate = DateUtil.str2Date(list.get(i).getArriveTime(), "yyyy-MM-dd HH:mm");
                                    Date depDate = DateUtil.str2Date(list.get(i + 1).getTakeoffTime(), "yyyy-MM-dd HH:mm");
                                    String arrAndDep= DateUtil.getTimeHM(arrDate.getTime(), depDate.getTime());
                                    if(Validator.isNotEmpty(arrAndDep)){
                                        totalHour+=Integer.valueOf(arrAndDep.substring(0,arrAndDep.indexOf("h"))).intValue();
                                        totalMinute+=Integer.valueOf(arrAndDep.substring(arrAndDep.indexOf("h")+1,arrAndDep.indexOf("m"))).intValue();
                                    }
                                    }
                                    // Example: flights 2:10 and 1:55 with a 1h30m connection give
                                    // 4 hours and 95 minutes, so 335 minutes are passed here; the
                                    // 'h' and 'm' in the result are then swapped for the localised
                                    // hour and minute labels.
                                    String timeLast=DateUtil.getTimeHM(totalHour*60+totalMinute);
                                    holder.setText(R.id.tv_total_time, timeLast.replace("h",getString(R.string.hour)).replace("m",getString(R.string.fenzhong)));
                                }else if (Validator.isNotEmpty(list.get(0).getFlyTimeStr())) {
                                    String[] timeArray = list.get(0).getFlyTimeStr().split(":");
                                    holder.setText(R.id.tv_total_time, timeArray[0] + getString(R.string.hour) + timeArray[1] +getString(R.string.fenzhong));
                                }
                            }
                            // The shared helper fills the remaining segment fields for the whole
                            // block after the local text above is set.
                            AirServiceImpl.setAlertAirSegmentData(holder, list, context);
                        }
                    };
                    rvSegmentInfo.setAdapter(adapterSegment);

                    final List<FlightPsgAlertViewResponse> passengers = response.getPassengers();
                    RecyclerView rvTraveler = (RecyclerView) holder.getView(R.id.rv_traveler);
                    rvTraveler.setLayoutManager(new LinearLayoutManager(context));
                    // Passenger rows for this group; the email line is always hidden here.
                    BaseRecycleViewAdapter adapterTraveler = new BaseRecycleViewAdapter<FlightPsgAlertViewResponse>(passengers, R.layout.item_confirm_traveler) {
                        @Override
                        public void onBindViewHolder(ViewHolder holder, int position) {
                            super.onBindViewHolder(holder, position);
                            FlightPsgAlertViewResponse passengerVo = mdatas.get(position);
                            holder.setVisable(R.id.tv_email, View.GONE);
                            // Cert types are compared as text so Integer and int codes match. Only
                            // the two listed types fill the title, name and number; any other type
                            // leaves the row's text unset.
                            if ((CertTypeEnum.SFZ.getCode() + "").equals(passengerVo.getCertType() + "")) {
                                holder.setText(R.id.tv_title, getString(R.string.travel_person) + (position + 1));
                                holder.setText(R.id.tv_name, passengerVo.getPsgName());
                                holder.setText(R.id.tv_cert_no, getString(R.string.sfz) + ":" + passengerVo.getCertNo());
                            } else if ((CertTypeEnum.HZ.getCode() + "").equals(passengerVo.getCertType() + "")) {
                                holder.setText(R.id.tv_title, getString(R.string.travel_person) + (position + 1));
                                holder.setText(R.id.tv_name, passengerVo.getPsgName());
                                holder.setText(R.id.tv_cert_no, getString(R.string.hz) + ":" + passengerVo.getCertNo());
                            }
                        }
                    };
                    rvTraveler.setAdapter(adapterTraveler);
                    // As in the other lists, the separator is dropped below the last group.
                    if (position == getItemCount() - 1) {
                        holder.setVisable(R.id.view_line, View.GONE);
                    } else {
                        holder.setVisable(R.id.view_line, View.VISIBLE);
                    }
                }
            };
            rvAirInfo.setAdapter(adapter);
        } else {
            rvAirInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resolves strings and resources through the constructor context rather than the dialog's own
     * context; used by every init method and adapter here.
     */
    private String getString(int resId) {
        return ctx.getString(resId);
    }

    private Resources getResources() {
        return ctx.getResources();
    }

    /**
     * Puts a total row at the head of the price list and styles that first row larger and in the
     * main colour. The adapter is attached even when the list is empty, but the view is then
     * hidden.
     */
    private void initPriceDetails() {
        if (ListUtil.isNotEmpty(priceDetails)) {
            rvOrderPriceDetails.setVisibility(View.VISIBLE);
            // Index 0 is reserved for the total, which is why onBindViewHolder treats position 0
            // as the highlighted row.
            priceDetails.add(0, new CustomData(getString(R.string.dialog_cost_details_total_price), getString(R.string.money_unit), totalPrice));
        } else {
            rvOrderPriceDetails.setVisibility(View.GONE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
        rvOrderPriceDetails.setLayoutManager(layoutManager);
        BaseRecycleViewAdapter adapter = new BaseRecycleViewAdapter<CustomData>(priceDetails, R.layout.item_confirm_price) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                CustomData data = mdatas.get(position);
                TextView tvLeftSubTitle = (TextView) holder.getView(R.id.tv_left_sub_title);
                TextView tvRightContent = (TextView) holder.getView(R.id.tv_right_content);
                if (position == 0) {
                    tvLeftSubTitle.setTextColor(getResources().getColor(R.color.base_main_txt));
                    tvRightContent.setTextSize(18);
                } else {
                    tvLeftSubTitle.setTextColor(getResources().getColor(R.color.base_con_txt));
                    tvRightContent.setTextSize(15);
                }
                holder.setText(R.id.tv_left_sub_title, data.getKey());
                // The unit column shows extra1 only when it has text; otherwise it is cleared so a
                // recycled row shows no old unit.
                if (data.getExtra1() != null && Validator.isNotEmpty(data.getExtra1().toString())) {
                    holder.setText(R.id.tv_unit, data.getExtra1().toString());
                } else {
                    holder.setText(R.id.tv_unit, null);
                }
                // The value is printed with toString, so every row, including the total built from
                // totalPrice, needs a non-null value.
                holder.setText(R.id.tv_right_content, data.getO().toString());
            }
        };
        rvOrderPriceDetails.setAdapter(adapter);
    }

    /**
     * Non-hotel product block: the first line is a 16sp heading in the main colour, later lines
     * are 14sp content text, each with a 10dp top gap.
     */
    private void initProductInfo() {
        if (ListUtil.isNotEmpty(productDetails)) {
            linProductInfo.setVisibility(View.VISIBLE);
            linProductInfo.removeAllViews();
            for (int i = 0; i < productDetails.size(); i++) {
                String content = productDetails.get(i);
                TextView tv = new TextView(ctx);
                tv.setText(content);
                if (i == 0) {
                    tv.setTextSize(16);
                    tv.setTextColor(getResources().getColor(R.color.base_main_txt));
                } else {
                    tv.setTextSize(14);
                    tv.setTextColor(getResources().getColor(R.color.base_con_txt));
                }
                tv.setPadding(0, DisplayUtil.dipToPx(ctx, 10), 0, 0);
                linProductInfo.addView(tv);
            }
        } else {
            linProductInfo.removeAllViews();
            linProductInfo.setVisibility(View.GONE);
        }
        if (Validator.isNotEmpty(zyxIncludeFee)) {
            linFee.setVisibility(View.VISIBLE);
            tvFeeContent.setText(zyxIncludeFee);
        } else {
            linFee.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the contact person as an extra last item of passengerVoList. When a contact is set,
     * the bind code renders the last position as the contact block, with name, phone and optional email. All
     * earlier positions are numbered travellers.
     */
    private void initTraveler() {
        // With no passengers and no contact, the list is hidden and no adapter is attached.
        if (ListUtil.isEmpty(passengerVoList) && people == null) {
            rvTraveler.setVisibility(View.GONE);
            return;
        }
        if (people != null) {
            HotelPassengerInfos passengerInfos = new HotelPassengerInfos();
            passengerInfos.setGtpChName(people.getContactName());
            passengerInfos.setGtpPhone(people.getContactPhone());
            passengerInfos.setGtpEmail(people.getContactMail());
            // Creates the list when only a contact exists, so the contact becomes the sole row.
            if (ListUtil.isEmpty(passengerVoList)) {
                passengerVoList = new ArrayList<>();
            }
            // Appended last so that the bind code can recognise it as the final position.
            passengerVoList.add(passengerInfos);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
        rvTraveler.setLayoutManager(layoutManager);
        BaseRecycleViewAdapter adapter = new BaseRecycleViewAdapter<HotelPassengerInfos>(passengerVoList, R.layout.item_confirm_traveler) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                HotelPassengerInfos passengerVo = mdatas.get(position);
                holder.setVisable(R.id.tv_email, View.GONE);
                // A row is a traveller when no contact was added or when it is not the final row;
                // the title prefix depends on sourcePage, numbered from 1.
                if (people == null || position != getItemCount() - 1) {
                    if ("hotel".equals(sourcePage)) {
                        holder.setText(R.id.tv_title, getString(R.string.common_hotel_reserve_sel_person) + (position + 1));
                    } else if ("visa".equals(sourcePage)) {
                        holder.setText(R.id.tv_title, getString(R.string.apply_people) + (position + 1));
                    } else {
                        holder.setText(R.id.tv_title, getString(R.string.travel_person) + (position + 1));
                    }
                    // SFZ rows show the Chinese name and HZ rows the English first and last name.
                    // Other cert types fall back to the Chinese name with the SFZ label, else an
                    // English name with the HZ label, else leave the name unset.
                    if ((CertTypeEnum.SFZ.getCode() + "").equals(passengerVo.getGtpCertType() + "")) {
                        holder.setText(R.id.tv_name, passengerVo.getGtpChName());
                        holder.setText(R.id.tv_cert_no, getString(R.string.sfz) + ":" + passengerVo.getGtpCertNo());
                    } else if ((CertTypeEnum.HZ.getCode() + "").equals(passengerVo.getGtpCertType() + "")) {
                        holder.setText(R.id.tv_name, passengerVo.getGtpEnFirstname() + " " + passengerVo.getGtpEnLastnameStr());
                        holder.setText(R.id.tv_cert_no, getString(R.string.hz) + ":" + passengerVo.getGtpCertNo());
                    } else {
                        if (Validator.isNotEmpty(passengerVo.getGtpChName())) {
                            holder.setText(R.id.tv_name, passengerVo.getGtpChName());
                            holder.setText(R.id.tv_cert_no, getString(R.string.sfz) + ":" + passengerVo.getGtpCertNo());
                        } else if (Validator.isNotEmpty(passengerVo.getGtpEnFirstname()) || Validator.isNotEmpty(passengerVo.getGtpEnLastname())) {
                            holder.setText(R.id.tv_name, passengerVo.getGtpEnFirstname() + " " + passengerVo.getGtpEnLastnameStr());
                            holder.setText(R.id.tv_cert_no, getString(R.string.hz) + ":" + passengerVo.getGtpCertNo());
                        }
                    }
                } else {
                    // The contact row reuses the cert-number view for the phone and shows the
                    // email line only when an email exists.
                    holder.setText(R.id.tv_title, getString(R.string.contact_person));
                    holder.setText(R.id.tv_name, passengerVo.getGtpChName());
                    holder.setText(R.id.tv_cert_no, getString(R.string.phone) + ":" + passengerVo.getGtpPhone());
                    if (Validator.isNotEmpty(passengerVo.getGtpEmail())) {
                        holder.setText(R.id.tv_email, getString(R.string.email) + ":" + passengerVo.getGtpEmail());
                        holder.setVisable(R.id.tv_email, View.VISIBLE);
                    }
                }
            }
        };
        rvTraveler.setAdapter(adapter);
    }

    /**
     * Builds label/value rows from orderExpense. Paper kinds (1, 2, 4) also show the separator and
     * delivery tips, plus addressee and address rows.
     */
    private void initInvoice() {
        if (orderExpense != null) {
            rvInvoice.setVisibility(View.VISIBLE);
            final List<CustomData> list = new ArrayList<>();
            if ("2".equals(orderExpense.getExKind() + "")) {//行程单
                list.add(new CustomData(getString(R.string.view_p_flight_reserve_travel_itinerary), getString(R.string.sfdf)));
                viewInvoiceLine.setVisibility(View.VISIBLE);
                tvSfTips.setVisibility(View.VISIBLE);
                if (people != null) {
                    list.add(new CustomData(getString(R.string.p_order_reimbursement_addressee), people.getContactName()));
                }
                if (Validator.isNotEmpty(orderExpense.getAddress())) {
                    list.add(new CustomData(getString(R.string.send_address), orderExpense.getAddress()));
                }
            } else {
                // Non-itinerary kinds start with a status row and a kind row; setShowContent may
                // also reveal the tips as a side effect.
                list.add(new CustomData(getString(R.string.invoice_status), getString(R.string.invoice_no_status)));
                list.add(new CustomData(getString(R.string.invoice_sort), setShowContent(orderExpense.getExKind())));
                if (Validator.isNotEmpty(orderExpense.getExContent())) {
                    list.add(new CustomData(getString(R.string.invoice_content), orderExpense.getExContent()));
                }
                if (orderExpense.getExType() != null) {
                    // Type "0" is labelled person and any other non-null value company. A null
                    // type skips this row, yet still enters the company branch below because
                    // "null" is not "0".
                    list.add(new CustomData(getString(R.string.invoice_type), getString("0".equals(orderExpense.getExType() + "") ? R.string.p_person : R.string.p_company)));
                }
                if (!"0".equals(orderExpense.getExType() + "")) {
                    if (Validator.isNotEmpty(orderExpense.getExTitle())) {
                        list.add(new CustomData(getString(R.string.invoice_header), orderExpense.getExTitle()));
                    }
                    if (Validator.isNotEmpty(orderExpense.getExItin())) {
                        list.add(new CustomData(getString(R.string.invoice_nsr_code), orderExpense.getExItin()));
                    }
                    if (Validator.isNotEmpty(orderExpense.getExBank())) {
                        list.add(new CustomData(getString(R.string.invoice_bank), orderExpense.getExBank()));
                    }
                    if (Validator.isNotEmpty(orderExpense.getExBankNo())) {
                        list.add(new CustomData(getString(R.string.invoice_bank_account), orderExpense.getExBankNo()));
                    }
                    if (Validator.isNotEmpty(orderExpense.getExCompanyAddress())) {
                        list.add(new CustomData(getString(R.string.invoice_company), orderExpense.getExCompanyAddress()));
                    }
                    if (Validator.isNotEmpty(orderExpense.getExCompanyPhone())) {
                        list.add(new CustomData(getString(R.string.invoice_phone), orderExpense.getExCompanyPhone()));
                    }
                } else {
                    if (Validator.isNotEmpty(orderExpense.getExPersonName())) {
                        list.add(new CustomData(getString(R.string.invoice_header), orderExpense.getExPersonName()));
                    }
                }
                // exKind is an Integer, so its text is found in "1,4" only when it is 1 or 4;
                // those kinds get the addressee and address rows.
                if ("1,4".contains(orderExpense.getExKind() + "")) {
                    viewInvoiceLine.setVisibility(View.VISIBLE);
                    tvSfTips.setVisibility(View.VISIBLE);
                    if (people != null) {
                        list.add(new CustomData(getString(R.string.p_order_reimbursement_addressee), people.getContactName()));
                    }
                    if (Validator.isNotEmpty(orderExpense.getAddress())) {
                        list.add(new CustomData(getString(R.string.send_address), orderExpense.getAddress()));
                    }
                }
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
            rvInvoice.setLayoutManager(layoutManager);
            BaseRecycleViewAdapter adapter = new BaseRecycleViewAdapter<CustomData>(list, R.layout.item_text_text) {
                @Override
                public void onBindViewHolder(ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    CustomData data = mdatas.get(position);
                    holder.setText(R.id.tv_left_sub_title, data.getKey());
                    // Values are joined with an empty string, so a null value would display as
                    // "null".
                    holder.setText(R.id.tv_right_content, data.getO() + "");
                }
            };
            rvInvoice.setAdapter(adapter);
        } else {
            viewInvoiceLine.setVisibility(View.GONE);
            tvSfTips.setVisibility(View.GONE);
        }
    }

    /**
     * Maps an invoice kind to its label: 0 and 3 share one label, 1 and 4 share another, 2 and
     * unknown kinds use the itinerary label, and 5 has its own. Kinds 1, 2 and 4 also show the
     * separator and tips; the switch unboxes the argument, so it must not be null.
     */
    private String setShowContent(Integer typeCode) {
        switch (typeCode) {
            case 0:
                return getString(R.string.invoice_sort_dz);
            case 1:
                viewInvoiceLine.setVisibility(View.VISIBLE);
                tvSfTips.setVisibility(View.VISIBLE);
                return getString(R.string.invoice_sort_zz);
            case 2:
                viewInvoiceLine.setVisibility(View.VISIBLE);
                tvSfTips.setVisibility(View.VISIBLE);
                return getString(R.string.view_p_flight_reserve_travel_itinerary);
            case 3:
                return getString(R.string.invoice_sort_dz);
            case 4:
                viewInvoiceLine.setVisibility(View.VISIBLE);
                tvSfTips.setVisibility(View.VISIBLE);
                return getString(R.string.invoice_sort_zz);
            case 5:
                return getString(R.string.invoice_sort_qt);
            default:
                return getString(R.string.view_p_flight_reserve_travel_itinerary);
        }
    }

    /**
     * Reachable only when ruleUrl is non-empty, because initAllData shows tv_dialog_rule in that
     * case only; opens the rule page in its own dialog.
     */
    @Event(R.id.tv_dialog_rule)
    private void tvRule(View view) {
        AirRuleDialog rule = new AirRuleDialog(ctx);
        rule.setUrl(ruleUrl);
        rule.show();
    }

    /**
     * Closes the dialog without notifying the listener.
     */
    @Event(R.id.tv_cancel)
    private void Cancel(View view) {
        dismiss();
    }


    /**
     * Shared by both pay buttons. Nothing proceeds until the agreement box is ticked; the dialog
     * is not dismissed here, so closing it is left to the listener.
     */
    @Event(value = {R.id.tv_pay_at_once, R.id.tv_submit_order})
    private void submitOrder(View view) {
        if (!cbAgree.isChecked()) {
            DialogUtil.showAlert((Activity) ctx, getString(R.string.agree_case), null);
            return;
        }
        // A hotelType of 2 pays at once; every other value, including null, first asks for
        // confirmation and calls toPay only when the user accepts.
        if("2".equals(hotelType+"")){
            if (null != callBackListener) {
                callBackListener.toPay();
            }

        }else{
            DialogUtil.showAlertCusTitlel((Activity) ctx, getString(R.string.tishi), getString(R.string.cur_order_tips),
                    getString(R.string.common_hotel_next_submit_order), getString(R.string.c_old_order_details_btn_cancel_order), new CommonCallback<Boolean>() {
                        @Override
                        public void onCallBack(Boolean arg) {
                            if(arg&&null != callBackListener){
                                callBackListener.toPay();
                            }
                        }
                    });
        }

    }

    /**
     * Forwards the tap on the agreement text to the listener; with no listener, nothing happens.
     */
    @Event(R.id.tv_agree_content)
    private void agreeContent(View view) {
        if (null != callBackListener) {
            callBackListener.agreeContent();
        }

    }

    /**
     * Only the value 2 changes behaviour, by skipping the confirmation alert in submitOrder.
     */
    public void setHotelType(Integer hotelType) {
        this.hotelType = hotelType;
    }
}
