/*
 * Fills in and submits a personal hotel order. onCreate reads the chosen hotel, room and prices as
 * a PHotel from the launching intent. It then shows the total for all rooms and sets up the guest
 * list, the agreement text and the optional invoice section. Guests are picked in
 * AddTravelerActivity, and the result returns through onActivityResult under request code 1000. It
 * is copied into the list that the RecyclerView adapter shows. submitHotel validates the
 * agreement, contact and invoice, builds a SubmitHotelOrderRequest from PHotel and these inputs,
 * checks the first guest, and passes the request to HotelService.
 */
package com.cyromex.app.shop.view.persion.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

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
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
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
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.view.ContactPeopleView;
import com.cyromex.app.shop.util.view.InvoiceView;
import com.cyromex.app.shop.view.LoadHtmlActivity;
import com.cyromex.app.shop.view.dialog.DialogOrderDetails;
import com.cyromex.app.shop.view.dialog.DialogPriceDetailsRed;
import com.cyromex.app.shop.view.persion.user.AddTravelerActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*****************************个人酒店预定第2部：填写个人酒店订单*********************************/
@ContentView(R.layout.activity_hotel_create_order2)
public class HotelCreateOrder2Activity extends BaseCommonActivity<HotelService> {

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    /**
     * Hotel, room, rate plan and price data from the previous step; every order field in
     * submitHotel is read from it.
     */
    private PHotel pHotel;
    /**
     * Last result of the guest picker; it is sent back to the picker on the next visit and is the
     * source for hotelPassengerInfos.
     */
    private ArrayList<PTraveler> selTraveler;
    /**
     * The same list instance the adapter displays, so it must be changed in place rather than
     * reassigned for notifyDataSetChanged to show the change.
     */
    private List<HotelPassengerInfos> hotelPassengerInfos;
    @ViewInject(R.id.contact_view)
    ContactPeopleView contactPeopleView;
    @ViewInject(R.id.rl)
    RelativeLayout rl;
    @ViewInject(R.id.tv_update_people)
    TextView tvUpdatePeople;
    @ViewInject(R.id.rv_traveler)
    RecyclerView rvTraveler;
    @ViewInject(R.id.invoice_view)
    InvoiceView invoiceView;
    @ViewInject(R.id.tv_sel_people_tips)
    TextView tvSelPeopleTips;
    @ViewInject(R.id.switch_invoice)
    Switch switchInvoice;
    @ViewInject(R.id.tv_total_price)
    AutofitTextView tvTotalPrice;
    @ViewInject(R.id.cb_agree)
    CheckBox cbAgree;
    @ViewInject(R.id.tv_agree_content)
    TextView tvAgreeContent;
    @ViewInject(R.id.iv_price_details)
    ImageView ivPriceDetails;//价格明细图标
    /**
     * Created on the first tap of the price details row and reused afterwards.
     */
    private DialogPriceDetailsRed dialogOrderDetails;
    private  ArrayList<CustomData> priceDetails;//订单价格明细

    @ViewInject(R.id.rl_invoice)
    RelativeLayout rlInvoice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pHotel is dereferenced right away, so this screen needs the PHotel extra to be present.
        pHotel = (PHotel) IntentUtil.get().getParcelableExtra(ctx);
        priceDetails = pHotel.getPriceDetails();
        initTraveler();
        // Grey tips text followed by the orange agreement label; tapping this text opens the
        // agreement page through agreeContent.
        String tipsRichText = "<font color='#888888'>" + getString(R.string.submit_hotel_tips)
                + "</font><font color='#ffac00'>" + getString(R.string.submit_agress) + "</font>";
        tvAgreeContent.setText(Html.fromHtml(tipsRichText));
        // The invoice row and form are shown only when the hotel carries invoice base entries;
        // otherwise both are hidden.
        if (ListUtil.isNotEmpty(pHotel.getOrderInvoiceBaseList())) {
            invoiceView.getUserBaseInfo(null, pHotel.getOrderInvoiceBaseList());
        } else {
            rlInvoice.setVisibility(View.GONE);
            invoiceView.setVisibility(View.GONE);
        }
    }

    private void initTraveler(){
        // With no PHotel, total price or room count, this returns before the guest list and
        // adapter are created, so both stay unset.
        if (pHotel == null || !Validator.isNotEmpty(pHotel.getTotalPrice()) || !Validator.isNotEmpty(pHotel.getRoomCount()))
            return;
        // The displayed total is the per-room total times the room count, e.g. "300" and "2" give
        // NumUtil.formatStr(600.0).
        ValidatorUtil.setTextVal(tvTotalPrice, "" + NumUtil.formatStr(Double.valueOf(pHotel.getTotalPrice()) * Double.valueOf(pHotel.getRoomCount())));

        hotelPassengerInfos = new ArrayList<>();
        tvSelPeopleTips.setText(String.format(getString(R.string.please_sel_num_live), pHotel.getRoomCount()));
        rvTraveler.setLayoutManager(new LinearLayoutManager(ctx));
        // The adapter receives the hotelPassengerInfos reference itself, which is why
        // onActivityResult fills or clears that list instead of building a new one.
        rvTraveler.setAdapter(new BaseRecycleViewAdapter<HotelPassengerInfos>(hotelPassengerInfos, R.layout.item_text_p_travel) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                HotelPassengerInfos model = mdatas.get(position);
                // Rows are numbered from 1, so position 0 shows guest 1.
                holder.setText(R.id.tv_left_sub_title, String.format(getString(R.string.people_live_index), (position + 1) + ""));
                holder.setTextHint(R.id.tv_right_content, getString(R.string.please_sel_live));
                // Shows the Chinese name when present; otherwise the English first name is joined
                // to the last name with each "/" turned into a space, e.g. "ZHANG" and "SAN/FENG"
                // give "ZHANGSAN FENG".
                holder.setText(R.id.tv_right_content, Validator.isNotEmpty(model.getGtpChName()) ? model.getGtpChName() : model.getGtpEnFirstname() + model.getGtpEnLastnameStr().replace("/", " "));
                // Only the last row hides its divider; every other row resets it to visible
                // because holders are reused.
                if (position == getItemCount() - 1) {
                    holder.setVisable(R.id.view_divider_line, View.INVISIBLE);  //最后一条分割线移除
                } else {
                    holder.setVisable(R.id.view_divider_line, View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 matches the request code used in updatePeople; results from other requests,
        // cancelled picks and empty intents are ignored.
        if (resultCode == RESULT_OK && data != null && requestCode == 1000) {
            selTraveler = data.getParcelableArrayListExtra("selTraveler");
            // An empty selection shows the prompt again and clears the existing rows.
            if (ListUtil.isNotEmpty(selTraveler)) {
                // travelerTransform writes the picked travelers into hotelPassengerInfos, and the
                // tip is swapped for the change-guests link.
                HotelService.travelerTransform(hotelPassengerInfos, selTraveler);
                tvSelPeopleTips.setVisibility(View.GONE);
                tvUpdatePeople.setVisibility(View.VISIBLE);
            } else {
                hotelPassengerInfos.clear();
                tvUpdatePeople.setVisibility(View.GONE);
                tvSelPeopleTips.setVisibility(View.VISIBLE);
            }
            rvTraveler.getAdapter().notifyDataSetChanged();
        }
    }

    @Event({R.id.tv_update_people, R.id.rl_save_traveler_policy})
    private void updatePeople(View view) {
        Intent intent = new Intent(ctx, AddTravelerActivity.class);
        // A region type of 2 opens the picker with the HOTELGJ order type; null or any other value
        // uses HOTEL. The null test keeps the comparison from unboxing null.
        if(pHotel.getRegionType()!=null&&pHotel.getRegionType()==2){
            intent.putExtra("winResult", OrderTypeEnum.HOTELGJ.getCode());
        }else {
            intent.putExtra("winResult", OrderTypeEnum.HOTEL.getCode());
        }
        // The room count is passed under "num" along with the previous selection.
        intent.putExtra("num", pHotel.getRoomCount());
        intent.putParcelableArrayListExtra("selTraveler", selTraveler);
        startActivityForResult(intent, 1000);
    }

    /**
     * Turning the switch on shows the invoice form with the hotel invoice content text;
     * submitHotel reads the form only while the switch is on.
     */
    @Event(value = {R.id.switch_invoice}, type = CompoundButton.OnCheckedChangeListener.class)
    private void setSwitchInvoice(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            invoiceView.setVisibility(View.VISIBLE);
            invoiceView.setInvoiceContent(getString(R.string.invoice_content_hotel));
        } else {
            invoiceView.setVisibility(View.GONE);
        }
    }

    @Event(R.id.tv_agree_content)
    private void agreeContent(View v) {
        // Opens the hotel rules page in LoadHtmlActivity, titled with the agreement label.
        IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class, HashMapUtil.createMap("TiTLE", getString(R.string.submit_agress), "URL", "http://travel.example//static/testOrder/rules/hotel.html"));
    }

    @Event(R.id.tv_tips)
    private void showTips(View v) {
        DialogUtil.showAlert(ctx, getString(R.string.tips_hotel_p), null);
    }

    @Event(R.id.ll_price_details)
    private void showPrice(View v) {
        if (dialogOrderDetails == null)
            dialogOrderDetails = new DialogPriceDetailsRed(ctx);
        // Data and the show listener are reset on every tap, so the dialog always reflects
        // priceDetails from onCreate.
        dialogOrderDetails.setData(priceDetails);
        dialogOrderDetails.setDialogShow(new DialogOrderDetails.DialogShow() {
            @Override
            public void show(boolean isShow) {
                // The arrow icon follows the dialog: a dropdown arrow while it is shown, an up
                // arrow once it is hidden.
                if (isShow) {
                    ivPriceDetails.setImageResource(R.mipmap.ic_dropdownarrow);
                } else {
                    ivPriceDetails.setImageResource(R.mipmap.ic_common_up_arrow_gray);
                }
            }
        });
        dialogOrderDetails.show(rl, v);
    }
    private double oneRoomTotalPrice;

    @Event(R.id.tv_submit)
    private void submitHotel(View v) {
        // Checks run in order: agreement, contact, invoice if switched on, then the first guest;
        // the first failure shows a message or stops without sending anything.
        if (!cbAgree.isChecked()) {
            DialogUtil.showAlert(ctx, getString(R.string.submit_hotel_tips) + getString(R.string.submit_agress), null);
            return;
        }
        // A null result from the contact view stops submission.
        ContactPeople contactPeople = contactPeopleView.checkInfo();
        if (contactPeople == null)
            return;

        SubmitHotelOrderRequest submitHotelOrderRequest = new SubmitHotelOrderRequest();
        if (switchInvoice.isChecked()) {
            OrderExpense orderExpense = invoiceView.checkInfo();
            if (orderExpense == null)
                return ;
            // The invoice amount uses the same total times room count as the displayed price.
            if (Validator.isNotEmpty(pHotel.getTotalPrice()) && Validator.isNotEmpty(pHotel.getRoomCount()))
                orderExpense.setExAmount(Double.valueOf(pHotel.getTotalPrice()) * Double.valueOf(pHotel.getRoomCount()));
            submitHotelOrderRequest.setHotelExpenseVO(orderExpense);
        }
        HotelBaseInfo order_info = new HotelBaseInfo();
        // The check-in time in milliseconds is turned into a "yyyy-MM-dd" day, 14:00:00 is
        // appended, and the parsed result is stored as a millisecond string.
        if (Validator.isNotEmpty(pHotel.getHotelStartDateStr()))
            order_info.setEarliestArrivalTime("" + DateUtil.str2Date(DateUtil.date2Str(new Date(Long.valueOf(pHotel.getHotelStartDateStr())), "yyyy-MM-dd") + " 14:00:00", "yyyy-MM-dd hh:mm:ss").getTime());
        // The latest arrival is also built on the check-in day, with ":00" appended to the hotel's
        // latest arrival time, so "18:00" becomes "18:00:00".
        if (Validator.isNotEmpty(pHotel.getHotelEndDateStr()))
            order_info.setLatestArrivalTime("" + DateUtil.str2Date(DateUtil.date2Str(new Date(Long.valueOf(pHotel.getHotelStartDateStr())), "yyyy-MM-dd") + " " + pHotel.getLatestArrivalTime() + ":00", "yyyy-MM-dd HH:mm:ss").getTime());
        order_info.setContactName(contactPeople.getContactName());
        order_info.setContactPhone(contactPeople.getContactPhone());
        order_info.setContactEmail(contactPeople.getContactMail());
        order_info.setHotelAddress(pHotel.getAddress());
        order_info.setHotelCityId(pHotel.getCityId());
        order_info.setHotelCityName(pHotel.getCityName());
        order_info.setHotelDesc(pHotel.getHotelDesc());
        order_info.setHotelElongId(pHotel.getElongId());
        order_info.setHotelFax(pHotel.getHotelFax());
        order_info.setHotelLat(pHotel.getLat());
        order_info.setHotelLong(pHotel.getLon());
        order_info.setHotelName(pHotel.getHotelName());
        // The rate plan is preferred; the product info branch is used only when no rate plan is
        // present.
        RatePlanInfo ratePlanInfo = pHotel.getRatePlanInfo();
        order_info.setOrderSource("3");
        if (ratePlanInfo != null) {
            order_info.setHotelProductId(ratePlanInfo.getRatePlanId());
            order_info.setHotelProductName(ratePlanInfo.getRatePlanName());
            order_info.setMealCount(ratePlanInfo.getMealCount());
            order_info.setRefundDesc(ratePlanInfo.getProductRemark());
            // The first-night rate comes from the entry whose sale date, as a string, equals the
            // start date string; if none matches it stays unset.
            for (PriceDetailInfo priceDetailInfo : ratePlanInfo.getPriceDetailInfoList()) {
                if ((priceDetailInfo.getSaleDate() + "").equals(pHotel.getHotelStartDateStr())) {
                    order_info.setFirstnightRate(priceDetailInfo.getSaleRate());
                    break;
                }
            }
        } else {
            // Same fields as the rate plan branch, read from the product info; the meal count is
            // converted to a string here.
            HotelProductInfo hotelProductInfo = pHotel.getProductInfo();
            if (hotelProductInfo != null) {
                order_info.setHotelProductId(hotelProductInfo.getRatePlainId());
                order_info.setHotelProductName(hotelProductInfo.getRatePlanName());
                order_info.setMealCount(hotelProductInfo.getMealCount() + "");
                order_info.setRefundDesc(hotelProductInfo.getRefundDesc());
                if (ListUtil.isNotEmpty(hotelProductInfo.getGeneralRoomNightPrices())) {
                    // The first-night rate is the member rate of the night whose date string
                    // equals the start date string.
                    for (GeneralRoomNightPrice generalRoomNightPrice : hotelProductInfo.getGeneralRoomNightPrices()) {
                        if ((generalRoomNightPrice.getDate() + "").equals(pHotel.getHotelStartDateStr())) {
                            order_info.setFirstnightRate(generalRoomNightPrice.getMemberRate() + "");
                            break;
                        }
                    }
                }
            }
        }
        order_info.setPayType(pHotel.getPayType() + "");
        // Per-night rate is the total divided by the night count, e.g. "600" over "3" nights gives
        // "200.0".
        if (Validator.isNotEmpty(pHotel.getTotalPrice()) && Validator.isNotEmpty(pHotel.getNight()))
            order_info.setPerRate("" + Double.valueOf(pHotel.getTotalPrice()) / Integer.valueOf(pHotel.getNight()));
        // Order total matches the displayed total: per-room total times room count.
        if (Validator.isNotEmpty(pHotel.getTotalPrice()) && Validator.isNotEmpty(pHotel.getRoomCount()))
            order_info.setTotalPrice(NumUtil.formatStr(Double.valueOf(pHotel.getTotalPrice()) * Double.valueOf(pHotel.getRoomCount())));
        RoomInfo roomInfo = pHotel.getRoomInfo();
        order_info.setBedType(roomInfo.getBedType());
        order_info.setRoomCount(pHotel.getRoomCount());
        // The room name fills both the room description and the room type.
        order_info.setRoomDesc(roomInfo.getRoomName());
        order_info.setRoomElongId(roomInfo.getRoomElongId());
        order_info.setRoomType(roomInfo.getRoomName());
        order_info.setTripEnd(pHotel.getHotelEndDateStr());
        order_info.setTripStart(pHotel.getHotelStartDateStr());
        submitHotelOrderRequest.setElongType(pHotel.getElongType());
        submitHotelOrderRequest.setHotelBaseInfo(order_info);
        submitHotelOrderRequest.setNeedConfirm(pHotel.getNeedConfirm());
        submitHotelOrderRequest.setType(pHotel.getType());
        // The first guest needs a Chinese name or a full English name
        if (!ListUtil.isNotEmpty(hotelPassengerInfos) || (!Validator.isNotEmpty(hotelPassengerInfos.get(0).getGtpChName()) && !(Validator.isNotEmpty(hotelPassengerInfos.get(0).getGtpEnFirstname())&&Validator.isNotEmpty(hotelPassengerInfos.get(0).getGtpEnLastnameStr())))) {
            DialogUtil.showAlert(ctx, getString(R.string.p_travel_order_confirm_passage_hint), null);
            return ;
        }
        // The guest list is sent as filled by travelerTransform in onActivityResult.
        submitHotelOrderRequest.setHotelPassengerInfos(hotelPassengerInfos);
        // Reached only after every check above has passed; the request is handed to the service.
        getTbiService().createPersionHotelOrder(submitHotelOrderRequest);
    }

}
