/*
 * Runs the order-entry screen for a personal hotel booking. It reads the selected hotel, room and
 * rate from the launching intent, converts check-in and check-out dates to epoch-millisecond
 * strings, and computes a one-room total from either the rate plan's daily sale prices or the
 * product's nightly member rates. The room-count stepper, the traveler picker result and the
 * own-profile lookup keep hotelPassengerInfos at one entry per room and refresh the guest list.
 * The next handler validates guests, contact and optional invoice, then opens a confirmation
 * dialog whose toPay callback builds a SubmitHotelOrderRequest and sends it through the hotel
 * service. pHotel, the two price lists and oneRoomTotalPrice are shared state that both price
 * initializers reset and rebuild.
 */
package com.cyromex.app.shop.view.persion.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.constant.RelationShipEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.hotel.HotelProductInfo;
import com.cyromex.app.shop.entity.persion.hotel.GeneralRoomNightPrice;
import com.cyromex.app.shop.entity.persion.hotel.HotelBaseInfo;
import com.cyromex.app.shop.entity.persion.hotel.HotelPassengerInfos;
import com.cyromex.app.shop.entity.persion.hotel.PHotel;
import com.cyromex.app.shop.entity.persion.hotel.PriceDetailInfo;
import com.cyromex.app.shop.entity.persion.hotel.RatePlanInfo;
import com.cyromex.app.shop.entity.persion.hotel.RoomInfo;
import com.cyromex.app.shop.entity.persion.order.OrderExpense;
import com.cyromex.app.shop.entity.persion.request.SubmitHotelOrderRequest;
import com.cyromex.app.shop.entity.persion.user.ContactPeople;
import com.cyromex.app.shop.entity.persion.user.PTraveler;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiUserService;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.view.CommonTitleView;
import com.cyromex.app.shop.util.view.ContactPeopleView;
import com.cyromex.app.shop.util.view.InvoiceView;
import com.cyromex.app.shop.util.view.NumberButton;
import com.cyromex.app.shop.util.view.SubmitOrderConfirmDialog;
import com.cyromex.app.shop.view.LoadHtmlActivity;
import com.cyromex.app.shop.view.dialog.DialogOrderDetails;
import com.cyromex.app.shop.view.dialog.DialogPriceDetailsRed;
import com.cyromex.app.shop.view.dialog.DialogWheelView;
import com.cyromex.app.shop.view.persion.user.AddTravelerActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;

/**
 * Implements the confirmation dialog's callbacks: toPay submits the order and agreeContent opens
 * the rules page. The HotelService type parameter supplies getTbiService, which submitHotel uses.
 */
@ContentView(R.layout.activity_hotel_create_order1)
public class HotelCreateOrder1Activity extends BaseCommonActivity<HotelService> implements SubmitOrderConfirmDialog.CallBackListener {

    /**
     * Fields marked ViewInject are filled from the layout by id through xUtils view injection, so
     * they are not assigned anywhere in this class.
     */
    @ViewInject(R.id.title)
    CommonTitleView commonTitleView;
    @ViewInject(R.id.tv_hotel_addr)
    TextView tvHotelAddr;
    @ViewInject(R.id.tv_hotel_extra)
    TextView tvHotelExtra;
    /**
     * Despite the field name, this view holds the pay-type label: prepay when payType is 1,
     * pay-at-hotel otherwise.
     */
    @ViewInject(R.id.tv_advance_pay)
    TextView tvHotelPayType;
    @ViewInject(R.id.tv_hotel_rule)
    TextView tvHotelRule;
    @ViewInject(R.id.tv_hotel_phone)
    TextView tvHotelPhone;
    @ViewInject(R.id.tv_total_time)
    TextView tvTotalTime;
    /**
     * next reads this text back and passes it to the confirmation dialog as the order total, so it
     * must stay in step with the room count.
     */
    @ViewInject(R.id.tv_total_price)
    AutofitTextView tvTotalPrice;
    @ViewInject(R.id.tv_hotel_product_name)
    TextView tvHotelProductName;
    @ViewInject(R.id.rv_traveler)
    RecyclerView rvTraveler;
    @ViewInject(R.id.rl_root)
    RelativeLayout rl;
    @ViewInject(R.id.tv_arrove_time)
    TextView tvArriveTime;
    /**
     * Room-count stepper. Its onCurNum callback resizes the passenger list and reprices, and the
     * price labels read its current number.
     */
    @ViewInject(R.id.view_num_add)
    NumberButton viewNumAdd;
    @ViewInject(R.id.tv_hotel_time)
    TextView tvHotelTime;
    @ViewInject(R.id.rl_invoice)
    RelativeLayout rlInvoice;
    @ViewInject(R.id.et_remark)
    EditText etRemark;
    @ViewInject(R.id.switch_invoice)
    Switch switchInvoice;
    @ViewInject(R.id.contact_view)
    ContactPeopleView contactPeopleView;
    @ViewInject(R.id.invoice_view)
    InvoiceView invoiceView;
    @ViewInject(R.id.tv_sel_people_tips)
    TextView tvSelPeopleTips;
    @ViewInject(R.id.tv_update_people)
    TextView tvUpdatePeople;
    @ViewInject(R.id.iv_price_details)
    ImageView ivPriceDetails;
    @ViewInject(R.id.cb_agree)
    CheckBox cbAgree;
    @ViewInject(R.id.tv_agree_content)
    TextView tvAgreeContent;
    @ViewInject(R.id.lin_rz_date)
    LinearLayout linRzDate;
    @ViewInject(R.id.tv_rz_date)
    TextView tvRzDate;
    @ViewInject(R.id.lin_leave)
    LinearLayout linLeave;
    @ViewInject(R.id.tv_leave_date)
    TextView tvLeaveDate;

    /**
     * Index into the eleven-entry arrival wheel built in selArriveTime, where index 0 is 14:00.
     * The starting value 4 matches the "18:00" set in onCreate.
     */
    private int curTime;
    /**
     * Holds one entry per booked room. initTraveler creates it, onCurNum adds or removes entries,
     * and setSelTraveler fills it through HotelService.travelerTransform.
     */
    private ArrayList<HotelPassengerInfos> hotelPassengerInfos;
    /**
     * Created on the first price-details tap and reused on later taps.
     */
    private DialogPriceDetailsRed dialogOrderDetails;
    //价格明细
    private ArrayList<CustomData> priceDetails;
    /**
     * Holds the same nights as priceDetails, but each row is keyed by its full yyyy-MM-dd date.
     * This list feeds the confirmation dialog, while priceDetails feeds the dropdown and pHotel.
     */
    private ArrayList<CustomData> confirmPriceDetails;
    /**
     * onDestroy unsubscribes this if it is set and still active.
     */
    private Subscription subscription;
    /**
     * The last list returned by the traveler picker. updatePeople sends it back to the picker on
     * the next launch.
     */
    private ArrayList<PTraveler> selTraveler;
    /**
     * Sum of every night's price for a single room. Displayed totals multiply it by the room
     * count.
     */
    private double oneRoomTotalPrice;
    private PHotel pHotel;
    private RatePlanInfo ratePlanInfo;
    /**
     * After onCreate this holds epoch milliseconds as text. Price rows are matched against it by
     * string equality.
     */
    private String hotelStartDateStr;
    private String hotelEndDateStr;

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parceled hotel is required: nearly every line below dereferences pHotel without a
        // null check.
        pHotel = (PHotel) IntentUtil.get().getParcelableExtra(ctx);
        priceDetails = new ArrayList<>();
        confirmPriceDetails = new ArrayList<>();
        RoomInfo roomInfo = pHotel.getRoomInfo();
        ratePlanInfo = pHotel.getRatePlanInfo();
        hotelStartDateStr = pHotel.getHotelStartDateStr();
        if (Validator.isNotEmpty(hotelStartDateStr)) {
            // A date passed as yyyy-MM-dd is ten characters, below the 11-character cutoff, while
            // a millisecond timestamp for a current date has 13 digits. A short value is therefore
            // parsed to millis and written back into pHotel, so submitHotel and the price matching
            // see a single format.
            if (hotelStartDateStr.length() < 11) {
                long times = DateUtil.str2Date(hotelStartDateStr, "yyyy-MM-dd").getTime();
                hotelStartDateStr = times + "";
                pHotel.setHotelStartDateStr(hotelStartDateStr);
            }
            // The check-in box shows only month and day.
            tvRzDate.setText(DateUtil.date2Str(new Date(Long.valueOf(hotelStartDateStr)), "MM-dd"));
        }

        hotelEndDateStr = pHotel.getHotelEndDateStr();
        if (Validator.isNotEmpty(pHotel.getHotelEndDateStr())) {
            if (hotelEndDateStr.length() < 11) {
                long times = DateUtil.str2Date(hotelEndDateStr, "yyyy-MM-dd").getTime();
                hotelEndDateStr = times + "";
                pHotel.setHotelEndDateStr(hotelEndDateStr);
            }
            tvLeaveDate.setText(DateUtil.date2Str(new Date(Long.valueOf(hotelEndDateStr).longValue()), "MM-dd"));
        }
        // Shows the stay as check-in and check-out in the localized trip format, joined by the
        // "zhi" string resource.
        tvHotelTime.setText(DateUtil.date2Str(new Date(Long.valueOf(hotelStartDateStr)), ctx.getString(R.string.common_trip_info_hotel_format))
                + " " + ctx.getString(R.string.zhi) + " " + DateUtil.date2Str(new Date(Long.valueOf(hotelEndDateStr)), ctx.getString(R.string.common_trip_info_hotel_format)));

        if (roomInfo != null) {
            ValidatorUtil.setTextVal(tvHotelProductName, roomInfo.getRoomName());
        }
        if (ratePlanInfo != null) {
            ValidatorUtil.setTextVal(tvHotelExtra, (roomInfo != null ? roomInfo.getBedType() + "/" : "") + ratePlanInfo.getRatePlanName());
            ValidatorUtil.setTextVal(tvHotelRule, ratePlanInfo.getProductRemark());
            // The stepper's cap is the inventory of the price row whose sale date equals the
            // check-in string. If no row matches, buyMax stays 0 and the stepper keeps its default
            // limits.
            int buyMax = 0;
            for (PriceDetailInfo detailInfo : ratePlanInfo.getPriceDetailInfoList()) {
                if (detailInfo.getSaleDate().equals(hotelStartDateStr)) {
                    buyMax = detailInfo.getInventory();
                    break;
                }
            }
            if (buyMax > 0) {
                viewNumAdd.setBuyMax(buyMax).setInventory(buyMax).setCurrentNumber(1);
            }
            // This runs after the stepper is set to 1, so each price row is labeled "x1".
            initSpecialPrice(hotelStartDateStr, hotelEndDateStr, ratePlanInfo);
        } else {
            // Without a rate plan, the stepper still starts at one room.
            viewNumAdd.setCurrentNumber(1);
        }
        // This branch is independent of the rate-plan branch. When both exist, the product's extra
        // text and refund rule overwrite the labels, and initGeneralHotel clears and replaces the
        // price lists and the total built from the rate plan.
        HotelProductInfo productInfo = pHotel.getProductInfo();
        if (productInfo != null) {
            ValidatorUtil.setTextVal(tvHotelExtra, (roomInfo != null ? roomInfo.getBedType() + "/" : "") + productInfo.getRatePlanName());
            ValidatorUtil.setTextVal(tvHotelRule, productInfo.getRefundDescStr());

            initGeneralHotel(productInfo);
        }

        commonTitleView.setTitle(pHotel.getHotelName());
        // Only payType 1 is treated as prepay. Null and every other value show the pay-at-hotel
        // label.
        if (pHotel.getPayType() != null && pHotel.getPayType() == 1) {//预付
            tvHotelPayType.setText(getString(R.string.advance_pay));
        } else {//现付
            tvHotelPayType.setText(getString(R.string.xianfu));
        }
        ValidatorUtil.setTextVal(tvHotelAddr, pHotel.getAddress());
        // The fax value is shown as the phone number. When it is missing, only the label prefix
        // appears.
        ValidatorUtil.setTextVal(tvHotelPhone, getString(R.string.hotel_phone) + (Validator.isNotEmpty(pHotel.getHotelFax()) ? pHotel.getHotelFax() : ""));
        String night = pHotel.getNight();
        if (Validator.isNotEmpty(night)) {
            tvTotalTime.setText(night + getString(R.string.p_hotel_query_night));
        }
        // Resets the stored count to match the stepper's starting value. onCurNum compares the new
        // stepper value against this field to decide whether to add or remove a passenger entry.
        pHotel.setRoomCount(1 + "");
        tvUpdatePeople.setVisibility(View.VISIBLE);
        // With one room, the displayed total equals the one-room sum.
        ValidatorUtil.setTextVal(tvTotalPrice, NumUtil.formatStr(oneRoomTotalPrice));
        // A final copy lets the anonymous listener reach it. The listener reprices with the
        // general method when this is non-null and with the special method otherwise.
        final HotelProductInfo finalProductInfo = productInfo;
        viewNumAdd.setOnWarnListener(new NumberButton.OnWarnListener() {
            @Override
            public void onWarningForBuyMax(int warnCode) {

            }

            @Override
            public void onWarningForInventory(int warnCode) {

            }

            @Override
            public void onCurNum(int curNum) {
                //需要出示证件时只能选择一间房
                if (pHotel.getNeedShowCard() != null && pHotel.getNeedShowCard() == 1) {
                    // When an ID card must be shown, the stepper is snapped back to one room and
                    // an alert is shown. The passenger list, stored count and price are left
                    // unchanged.
                    viewNumAdd.setCurrentNumber(1);
                    DialogUtil.showAlert(ctx, getString(R.string.only_select_one_room), null);
                    return;
                }
                // Each callback adds or removes a single entry. For example, a stored count of 2
                // and a curNum of 3 appends one empty entry, giving three.
                if (pHotel.getRoomCountInt() < curNum) {//增加
                    hotelPassengerInfos.add(new HotelPassengerInfos());
                } else if (pHotel.getRoomCountInt() > curNum) {
                    hotelPassengerInfos.remove(hotelPassengerInfos.size() - 1);
                }
                // Stored after the comparison above so that the next callback compares against
                // this count.
                pHotel.setRoomCount("" + curNum);
                // Repricing rebuilds the rows so their "xN" suffix shows the new stepper number.
                // The one-room sum itself does not depend on the room count.
                if (finalProductInfo != null) {
                    initGeneralHotel(finalProductInfo);
                } else {
                    initSpecialPrice(hotelStartDateStr, hotelEndDateStr, ratePlanInfo);
                }
                // For example, 3 rooms at a one-room sum of 450.0 display 1350.
                ValidatorUtil.setTextVal(tvTotalPrice, NumUtil.formatStr(curNum * oneRoomTotalPrice));
                //入住人判断
                if (rvTraveler != null && rvTraveler.getAdapter() != null && ListUtil.isNotEmpty(hotelPassengerInfos)) {
                    // The guest list stays visible only if the first entry has a Chinese name, or
                    // both English first and last names. Otherwise the tips line asks for guests
                    // for the current room count.
                    if (Validator.isNotEmpty(hotelPassengerInfos.get(0).getGtpChName())
                            || (Validator.isNotEmpty(hotelPassengerInfos.get(0).getGtpEnFirstname()) && Validator.isNotEmpty(hotelPassengerInfos.get(0).getGtpEnLastnameStr()))) {
                        rvTraveler.setVisibility(View.VISIBLE);
                        tvSelPeopleTips.setVisibility(View.GONE);
                        rvTraveler.getAdapter().notifyDataSetChanged();
                        return;
                    }
                }
                tvSelPeopleTips.setVisibility(View.VISIBLE);
                tvSelPeopleTips.setText(String.format(getString(R.string.please_sel_num_live), pHotel.getRoomCount()));
            }
        });
        // Index 4 in the arrival wheel is 18:00, which is the text set on the next line.
        curTime = 4;
        tvArriveTime.setText("18:00");

        // Must run after pricing because it reads pHotel's total price. It must also run before
        // findMySelfInfo, whose result fills the list created here.
        initTraveler();
        //有发票信息时加载，否则隐藏发票
        if (ListUtil.isNotEmpty(pHotel.getOrderInvoiceBaseList())) {
            invoiceView.getUserBaseInfo(null, pHotel.getOrderInvoiceBaseList());
        } else {
            rlInvoice.setVisibility(View.GONE);
            invoiceView.setVisibility(View.GONE);
        }
        //默认选择自己
        if (pHotel.getNeedShowCard() != null && pHotel.getNeedShowCard() == 1) {
            findMySelfInfo();
        }
    }

    /**
     * 初始化普通酒店
     */
    private void initGeneralHotel(HotelProductInfo productInfo) {
        // Rebuilds both price lists and the one-room sum from the product's nightly member rates,
        // in list order. For example, nights at 300 and 320 give oneRoomTotalPrice 620. A null or
        // empty list leaves the sum at 0.
        priceDetails.clear();
        confirmPriceDetails.clear();
        oneRoomTotalPrice = 0;
        if (ListUtil.isNotEmpty(productInfo.getGeneralRoomNightPrices())) {
            for (int i = 0; i < productInfo.getGeneralRoomNightPrices().size(); i++) {
                GeneralRoomNightPrice nightPrice = productInfo.getGeneralRoomNightPrices().get(i);
                String data = DateUtil.date2Str(new Date(nightPrice.getDate()), "MM-dd");
                String dataOrder = DateUtil.date2Str(new Date(nightPrice.getDate()), "yyyy-MM-dd");

                // The confirmation row uses the full date as its key. The display row below uses
                // the room prefix plus MM-dd. Both end in "x" and the current stepper number.
                CustomData confirmData = new CustomData(dataOrder, getString(R.string.money_unit) + NumUtil.formatStr(Double.valueOf(nightPrice.getMemberRate()))   + "x" + viewNumAdd.getNumber());
                confirmPriceDetails.add(confirmData);

                CustomData customData = new CustomData(getString(R.string.p_order_hotel_price_detail_room) + data, getString(R.string.money_unit)  + NumUtil.formatStr(Double.valueOf(nightPrice.getMemberRate())) + "x" + viewNumAdd.getNumber());
                priceDetails.add(customData);
                oneRoomTotalPrice += nightPrice.getMemberRate();
            }
        }
        // The stored total is for one room only. Callers multiply it by the room count when they
        // need the order total.
        pHotel.setTotalPrice(NumUtil.formatStr(oneRoomTotalPrice) + "");
    }

    /**
     * 特惠价格
     */
    private void initSpecialPrice(String startDate, String endDate, RatePlanInfo ratePlanInfo) {
        // Walks the stay one day at a time, from check-in inclusive to check-out exclusive. Each
        // day's epoch millis as text is matched against sale dates, so two days between the dates
        // mean two iterations. A row matches only if its sale date has exactly the same
        // millisecond value, time of day included.
        priceDetails.clear();
        confirmPriceDetails.clear();
        oneRoomTotalPrice = 0;
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTime(new Date(Long.valueOf(startDate)));
        calendarStart.get(Calendar.DAY_OF_MONTH);
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(new Date(Long.valueOf(endDate)));
        calendarEnd.get(Calendar.DAY_OF_MONTH);
        while (calendarEnd.getTimeInMillis() > calendarStart.getTimeInMillis()) {
            List<PriceDetailInfo> priceDetailInfoList = ratePlanInfo.getPriceDetailInfoList();
            if (ListUtil.isNotEmpty(priceDetailInfoList)) {
                for (PriceDetailInfo detailInfo : priceDetailInfoList) {
                    String timestamp = calendarStart.getTimeInMillis() + "";
                    if (timestamp.equals(detailInfo.getSaleDate())) {
                        String data = DateUtil.date2Str(calendarStart.getTime(), "MM-dd");
                        String dataOrder = DateUtil.date2Str(calendarStart.getTime(), "yyyy-MM-dd");

                        CustomData confirmData = new CustomData(dataOrder, getString(R.string.money_unit)  + NumUtil.formatStr(detailInfo.getSaleRateDouble()) + "x" + viewNumAdd.getNumber());
                        confirmPriceDetails.add(confirmData);

                        // The display row shows the raw saleRate text, while the confirmation row
                        // shows the formatted double.
                        CustomData data2 = new CustomData(getString(R.string.p_order_hotel_price_detail_room) + data, getString(R.string.money_unit)  + detailInfo.getSaleRate() + "x" + viewNumAdd.getNumber());
                        priceDetails.add(data2);
                        // A day whose sale rate is empty still gets rows but adds nothing to the
                        // sum.
                        if (Validator.isNotEmpty(detailInfo.getSaleRate())) {
                            oneRoomTotalPrice += Double.valueOf(detailInfo.getSaleRate());
                        }
                        break;
                    }
                }
                // Advances by one day. Calendar is lenient by default, so day 31 plus one rolls
                // over to the first of the next month.
                calendarStart.set(Calendar.DAY_OF_MONTH, calendarStart.get(Calendar.DAY_OF_MONTH) + 1);
            }else{
                // Only the non-empty branch advances the day, so without this break an empty price
                // list would loop forever. In that case the sum stays 0.
                break;
            }
        }
        pHotel.setTotalPrice(NumUtil.formatStr(oneRoomTotalPrice) + "");
    }

    @Event(R.id.tv_arrove_time)
    private void selArriveTime(View view) {
        // Builds hourly options 14:00 through 24:00, one for each of the eleven indexes.
        final String[] times = new String[11];
        for (int i = 0; i < 11; i++) {
            times[i] = (i + 14) + ":00";
        }
        DialogWheelView.showDialog(this, times, curTime, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer no) {
                // The chosen index is kept so the wheel reopens at the last selection.
                curTime = no;
                tvArriveTime.setText(times[curTime]);
            }
        });
    }

    @Event(R.id.lin_price_details)
    private void showPrice(View view) {
        if (dialogOrderDetails == null) {
            dialogOrderDetails = new DialogPriceDetailsRed(ctx);
        }
        // The rows are passed again on each open, so the dropdown shows the latest repricing.
        dialogOrderDetails.setData(priceDetails);
        // Flips the arrow icon to follow the dialog's visibility.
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

    @Event(R.id.tv_distribute)
    private void next(View view) {
        // Only the last passenger entry is checked. It passes with a Chinese name, or with an
        // English first name plus last name. An English first name without a last name, or no name
        // at all, shows the passenger hint and stops.
        if (ListUtil.isNotEmpty(hotelPassengerInfos)) {
            if (Validator.isNotEmpty(hotelPassengerInfos.get(hotelPassengerInfos.size() - 1).getGtpChName())) {
            } else if (Validator.isNotEmpty(hotelPassengerInfos.get(hotelPassengerInfos.size() - 1).getGtpEnFirstname())) {
                if (!Validator.isNotEmpty(hotelPassengerInfos.get(hotelPassengerInfos.size() - 1).getGtpEnLastnameStr())) {
                    DialogUtil.showAlert(ctx, getString(R.string.p_travel_order_confirm_passage_hint), null);
                    return;
                }
            } else {
                DialogUtil.showAlert(ctx, getString(R.string.p_travel_order_confirm_passage_hint), null);
                return;
            }
            // Stored on pHotel because submitHotel later reads the latest arrival time from it.
            // Opening the confirmation dialog here is what leads to toPay, so this order holds.
            pHotel.setPriceDetails(priceDetails);
            pHotel.setLatestArrivalTime(tvArriveTime.getText().toString());
            ArrayList<String> titles = new ArrayList<>();
            String hotelRule = tvHotelExtra.getText().toString();
            if (pHotel.getRoomInfo() != null) {
                // Removes the "bedType/" prefix added in onCreate, leaving the plan name for the
                // parentheses. The bed type then gets its own title line.
                hotelRule = hotelRule.replace(pHotel.getRoomInfo().getBedType() + "/", "");
            }
            titles.add(tvHotelProductName.getText().toString() + "(" + hotelRule + ")");
            if (pHotel.getRoomInfo() != null) {
                titles.add(pHotel.getRoomInfo().getBedType());
            }
            titles.add(DateUtil.date2Str(new Date(Long.valueOf(hotelStartDateStr)), ctx.getString(R.string.common_trip_info_hotel_format)) + getString(R.string.check_in) + " " + ctx.getString(R.string.zhi) + " " + DateUtil.date2Str(new Date(Long.valueOf(hotelEndDateStr)), ctx.getString(R.string.common_trip_info_hotel_format)) + ctx.getString(R.string.c_old_common_order_details_order_content_check_out));
            titles.add(getString(R.string.common_hotel_reserve_sel_latest) + pHotel.getLatestArrivalTime());
            //获取联系人信息
            ContactPeople contactPeople = contactPeopleView.checkInfo();
            // A null contact ends the flow without opening the dialog.
            if (contactPeople == null) {
                return;
            }
            //获取发票信息
            OrderExpense orderExpense = null;
            // Invoice details are validated only when the switch is on. A null result aborts the
            // flow.
            if (switchInvoice.isChecked()) {
                orderExpense = invoiceView.checkInfo();
                if (orderExpense == null) {
                    return;
                }
            }
            SubmitOrderConfirmDialog dialog = new SubmitOrderConfirmDialog(ctx);
            dialog.setOrderExpense(orderExpense);
            dialog.setTotalPrice(tvTotalPrice.getText().toString());
            dialog.setPriceDetails(confirmPriceDetails);
            dialog.setSourcePage("hotel");
            dialog.setHotelType(pHotel.getPayType());
            dialog.setProductDetails(titles, pHotel.getHotelName(), pHotel.getAddress(), pHotel.getHotelFax());
            dialog.setPassengerVoList(hotelPassengerInfos);
            dialog.setRule(tvHotelRule.getText().toString());
            dialog.setPeople(contactPeople);
            dialog.show();
            // Registers this activity so the dialog can call back toPay and agreeContent.
            dialog.setCallBackListener(this);
        } else {
            DialogUtil.showAlert(ctx, getString(R.string.p_travel_order_confirm_passage_hint), null);
        }
    }

    private void initTraveler() {
        // Runs only when a per-room total and a room count are present. The displayed total is
        // their product, for example "620" times "1" gives 620. The list starts with one empty
        // guest and stays hidden until a guest is chosen.
        if (pHotel != null && Validator.isNotEmpty(pHotel.getTotalPrice()) && Validator.isNotEmpty(pHotel.getRoomCount())) {
            ValidatorUtil.setTextVal(tvTotalPrice, NumUtil.formatStr(Double.valueOf(pHotel.getTotalPrice()) * Double.valueOf(pHotel.getRoomCount())));
            hotelPassengerInfos = new ArrayList<>();
            hotelPassengerInfos.add(new HotelPassengerInfos());
            tvSelPeopleTips.setText(String.format(getString(R.string.please_sel_num_live), pHotel.getRoomCount()));
            rvTraveler.setVisibility(View.GONE);
            rvTraveler.setLayoutManager(new LinearLayoutManager(ctx));
            rvTraveler.setAdapter(new BaseRecycleViewAdapter<HotelPassengerInfos>(hotelPassengerInfos, R.layout.item_text_p_travel) {
                @Override
                public void onBindViewHolder(ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    HotelPassengerInfos infos = mdatas.get(position);
                    // Rows are numbered from 1 in the title.
                    holder.setText(R.id.tv_left_sub_title, String.format(getString(R.string.people_live_index), "" + (position + 1)));
                    holder.setTextHint(R.id.tv_right_content, getString(R.string.please_sel_live));
                    // Shows the Chinese name when present. Otherwise it shows the English first
                    // name followed by the last name, with "/" replaced by a space.
                    holder.setText(R.id.tv_right_content, Validator.isNotEmpty(infos.getGtpChName()) ? infos.getGtpChName() : infos.getGtpEnFirstname() + infos.getGtpEnLastnameStr().replace("/", " "));
                    // The divider is hidden under the last row only.
                    if (position == getItemCount() - 1) {
                        holder.setVisable(R.id.view_divider_line, View.INVISIBLE);
                    } else {
                        holder.setVisable(R.id.view_divider_line, View.VISIBLE);
                    }
                }
            });
        }
    }

    private void findMySelfInfo() {
        // Queries travelers for the logged-in user id. The result is scanned for the first
        // traveler whose relation type matches RelationShipEnum.BEN, compared as text, and that
        // traveler is applied as a one-element selection.
        PTraveler traveler = new PTraveler();
        if (getTbiLoginConfig() != null) {
            traveler.setUserId(getTbiLoginConfig().getpId());
        }
        Subscribe(getTbiApplication().getApiExtService(ApiUserService.Person.class).travelerList(traveler), new IApiReturn<List<PTraveler>>() {
            @Override
            public void run(ApiResult<List<PTraveler>> data) {
                if (ListUtil.isNotEmpty(data.getContent())) {
                    for (PTraveler traveler : data.getContent()) {
                        if ((RelationShipEnum.BEN.getCode() + "").equals(traveler.getRelationType() + "")) {
                            ArrayList<PTraveler> traveler1 = new ArrayList<>();
                            traveler1.add(traveler);
                            setSelTraveler(traveler1);
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && data != null) {
            switch (requestCode) {
                // Request code 1000 comes from updatePeople. The picker returns its choice under
                // "selTraveler", which is kept for the next launch and applied to the list.
                case 1000:
                    selTraveler = data.getParcelableArrayListExtra("selTraveler");
                    setSelTraveler(selTraveler);
                    break;
            }
        }
    }

    /**
     * 选择入住人
     *
     * @param v
     */
    @Event({R.id.tv_update_people, R.id.rl_traveler})
    private void updatePeople(View v) {
        // When a card must be shown, the guest cannot be changed here; in that case onCreate
        // filled it through findMySelfInfo.
        if(pHotel.getNeedShowCard() != null && pHotel.getNeedShowCard() == 1){
            DialogUtil.showAlert(ctx,getString(R.string.only_select_one_room),null);
            return;
        }
        Intent intent = new Intent(ctx, AddTravelerActivity.class);
        // regionType 2 opens the picker with the HOTELGJ order code. Null and any other value use
        // HOTEL. The room count goes along as "num".
        if (pHotel.getRegionType() != null && pHotel.getRegionType() == 2) {
            intent.putExtra("winResult", OrderTypeEnum.HOTELGJ.getCode());
        } else {
            intent.putExtra("winResult", OrderTypeEnum.HOTEL.getCode());
        }
        intent.putExtra("num", pHotel.getRoomCount());
        intent.putParcelableArrayListExtra("selTraveler", selTraveler);
        startActivityForResult(intent, 1000);
    }


    @Event(value = R.id.switch_invoice, type = CompoundButton.OnCheckedChangeListener.class)
    private void setSwitchInvoice(CompoundButton button, boolean isChecked) {
        // Turning the switch on reveals the invoice form with the hotel invoice content. Turning
        // it off only hides the form.
        if (isChecked) {
            invoiceView.setVisibility(View.VISIBLE);
            invoiceView.setInvoiceContent(getString(R.string.invoice_content_hotel));
        } else {
            invoiceView.setVisibility(View.GONE);
        }
    }

    @Event(R.id.tv_agree_content)
    private void agreeContent(View view) {
        IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class, HashMapUtil.createMap("TiTLE", getString(R.string.submit_agress), "URL", "http://rules.example//static/testOrder/rules/hotel.html"));
    }

    @Event(2131299047)
    private void showTips(View v) {
        DialogUtil.showAlert(ctx, getString(R.string.tips_hotel_p), null);
    }

    private void submitHotel(View view){
        //获取联系人信息
        ContactPeople contactPeople = contactPeopleView.checkInfo();
        if (contactPeople == null) {
            return;
        }
        SubmitHotelOrderRequest submitHotelOrderRequest = new SubmitHotelOrderRequest();
        if (switchInvoice.isChecked()) {
            OrderExpense orderExpense = invoiceView.checkInfo();
            if (orderExpense == null) {
                return;
            }
            if (Validator.isNotEmpty(pHotel.getTotalPrice()) && Validator.isNotEmpty(pHotel.getRoomCount())) {
                // The invoice amount is the per-room total times the room count.
                orderExpense.setExAmount(Double.valueOf(pHotel.getTotalPrice()) * Double.valueOf(pHotel.getRoomCount()));
            }
            submitHotelOrderRequest.setHotelExpenseVO(orderExpense);
        }
        HotelBaseInfo hotelBaseInfo = new HotelBaseInfo();
        if (Validator.isNotEmpty(pHotel.getHotelStartDateStr())) {
            // The earliest arrival is the check-in date at 14:00:00, parsed back to millis and
            // stored as text.
            hotelBaseInfo.setEarliestArrivalTime(DateUtil.str2Date((DateUtil.date2Str(new Date(Long.valueOf(pHotel.getHotelStartDateStr())), "yyyy-MM-dd") + " " + "14:00:00"), "yyyy-MM-dd hh:mm:ss").getTime() + "");
        }
        if (Validator.isNotEmpty(pHotel.getHotelEndDateStr())) {
            // The latest arrival combines the check-in date with the chosen hour. For example,
            // "18:00" becomes "18:00:00" before parsing.
            hotelBaseInfo.setLatestArrivalTime(DateUtil.str2Date((DateUtil.date2Str(new Date(Long.valueOf(pHotel.getHotelStartDateStr())), "yyyy-MM-dd") + " " + pHotel.getLatestArrivalTime() + ":00"), "yyyy-MM-dd hh:mm:ss").getTime() + "");
        }
        hotelBaseInfo.setContactName(contactPeople.getContactName());
        hotelBaseInfo.setContactPhone(contactPeople.getContactPhone());
        hotelBaseInfo.setContactEmail(contactPeople.getContactMail());
        hotelBaseInfo.setHotelAddress(pHotel.getAddress());
        hotelBaseInfo.setHotelCityId(pHotel.getCityId());
        hotelBaseInfo.setHotelCityName(pHotel.getCityName());
        hotelBaseInfo.setHotelDesc(pHotel.getHotelDesc());
        hotelBaseInfo.setHotelElongId(pHotel.getElongId());
        hotelBaseInfo.setHotelOwnId(pHotel.getHotelId());
        hotelBaseInfo.setHotelFax(pHotel.getHotelFax());
        hotelBaseInfo.setHotelLat(pHotel.getLat());
        hotelBaseInfo.setHotelLong(pHotel.getLon());
        hotelBaseInfo.setHotelName(pHotel.getHotelName());
        RatePlanInfo ratePlanInfo = pHotel.getRatePlanInfo();
        hotelBaseInfo.setOrderSource("3");
        // With a rate plan, the product fields come from the plan. The first-night rate is the
        // sale rate of the row whose date text equals the check-in string.
        if (ratePlanInfo != null) {//特惠
            hotelBaseInfo.setHotelProductId(ratePlanInfo.getRatePlanId());
            hotelBaseInfo.setHotelProductName(ratePlanInfo.getRatePlanName());

            hotelBaseInfo.setMealCount(ratePlanInfo.getMealCount());
            hotelBaseInfo.setRefundDesc(ratePlanInfo.getProductRemark());
            for (PriceDetailInfo detailInfo : ratePlanInfo.getPriceDetailInfoList()) {
                if ((detailInfo.getSaleDate() + "").equals(pHotel.getHotelStartDateStr())) {
                    hotelBaseInfo.setFirstnightRate(detailInfo.getSaleRate());
                    break;
                }
            }
        } else {//普通
            // Without a rate plan, the same fields come from the product info. The first-night
            // rate is the member rate of the night whose date text equals the check-in string.
            HotelProductInfo productInfo = pHotel.getProductInfo();
            if (productInfo != null) {
                hotelBaseInfo.setHotelProductId(productInfo.getRatePlainId());
                hotelBaseInfo.setHotelProductName(productInfo.getRatePlanName());

                hotelBaseInfo.setMealCount((productInfo.getMealCount()) + "");
                hotelBaseInfo.setRefundDesc(productInfo.getRefundDesc());
                if (ListUtil.isNotEmpty(productInfo.getGeneralRoomNightPrices())) {
                    for (GeneralRoomNightPrice detailInfo : productInfo.getGeneralRoomNightPrices()) {
                        if ((detailInfo.getDate() + "").equals(pHotel.getHotelStartDateStr())) {
                            hotelBaseInfo.setFirstnightRate(detailInfo.getMemberRate() + "");
                            break;
                        }
                    }
                }
            }
        }
        hotelBaseInfo.setPayType(pHotel.getPayType() + "");
        if (Validator.isNotEmpty(pHotel.getTotalPrice()) && Validator.isNotEmpty(pHotel.getNight())) {
            // The per-night rate is the one-room total divided by the night count. For example,
            // 620 over 2 nights gives 310.0.
            hotelBaseInfo.setPerRate((Double.valueOf(pHotel.getTotalPrice()) / Integer.valueOf(pHotel.getNight())) + "");
        }
        if (Validator.isNotEmpty(pHotel.getTotalPrice()) && Validator.isNotEmpty(pHotel.getRoomCount())) {
            // The order total covers all rooms, for example a one-room total of 620 times 2 rooms
            // gives 1240.
            hotelBaseInfo.setTotalPrice(NumUtil.formatStr((Double.valueOf(pHotel.getTotalPrice()) * Double.valueOf(pHotel.getRoomCount()))));
        }
        hotelBaseInfo.setRemark(etRemark.getText().toString());
        RoomInfo roomInfo = pHotel.getRoomInfo();
        // Room info must be present here because it is dereferenced without a check.
        hotelBaseInfo.setBedType(roomInfo.getBedType());
        hotelBaseInfo.setRoomCount(pHotel.getRoomCount());
        hotelBaseInfo.setRoomDesc(roomInfo.getRoomName());
        hotelBaseInfo.setRoomElongId(roomInfo.getRoomElongId());
        hotelBaseInfo.setRoomType(roomInfo.getRoomName());
        hotelBaseInfo.setTripEnd(pHotel.getHotelEndDateStr());
        hotelBaseInfo.setTripStart(pHotel.getHotelStartDateStr());
        hotelBaseInfo.setNeedShowCard(pHotel.getNeedShowCard());
        submitHotelOrderRequest.setElongType(pHotel.getElongType());
        submitHotelOrderRequest.setHotelBaseInfo(hotelBaseInfo);
        submitHotelOrderRequest.setNeedConfirm(pHotel.getNeedConfirm());
        submitHotelOrderRequest.setType(pHotel.getType());
        submitHotelOrderRequest.setHotelPassengerInfos(hotelPassengerInfos);
        // Sends the assembled request through the activity's HotelService.
        getTbiService().createPersionHotelOrder(submitHotelOrderRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the subscription only if it exists and is still active.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void toPay() {
        // payType 2, compared as text, asks the user to confirm paying at the hotel and submits
        // only on a positive answer. Every other pay type submits right away.
        if ((pHotel.getPayType() + "").equals(2 + "")) {//现付
            DialogUtil.showAlertCusTitlel(ctx, getString(R.string.tishi), getString(R.string.hotel_xianfu_tips), getString(R.string.common_hotel_next_submit_order), getString(R.string.btn_cancel), new CommonCallback<Boolean>() {
                @Override
                public void onCallBack(Boolean o) {
                    if (o) {
                        submitHotel(null);
                    }
                }
            });
        }else{
            submitHotel(null);
        }
    }

    @Override
    public void agreeContent() {
        IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class, HashMapUtil.createMap("TiTLE", getString(R.string.submit_agress), "URL", "http://rules.example//static/testOrder/rules/hotel.html"));
    }

    public void setSelTraveler(ArrayList<PTraveler> list) {
        // A non-empty selection is converted into hotelPassengerInfos by HotelService. An empty
        // one hides the change link and shows the tips line. In both cases the list is shown and
        // refreshed, which relies on the adapter set up in initTraveler.
        if (ListUtil.isNotEmpty(list)) {
            HotelService.travelerTransform(this.hotelPassengerInfos, list);
            tvSelPeopleTips.setVisibility(View.GONE);
            tvUpdatePeople.setVisibility(View.VISIBLE);
        } else {
            tvUpdatePeople.setVisibility(View.GONE);
            tvSelPeopleTips.setVisibility(View.VISIBLE);
        }
        rvTraveler.setVisibility(View.VISIBLE);
        rvTraveler.getAdapter().notifyDataSetChanged();
    }
}
