/*
 * Shows one personal hotel order. When the intent carries "cHotelOrderId", onCreate shows a
 * progress dialog and fetches the order through the persion hotelOrdersByOrderNo API. A successful
 * result with content is kept in pOrderHotelDetail and copied field by field into the injected
 * views, and any other result leaves the views as the layout defines them. The price and
 * hotel-call handlers read that stored detail, so they only act once it has loaded. The
 * customer-service handler does not need it.
 */
package com.cyromex.app.shop.view.persion;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.POrderStateEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiPersionActivity;
import com.cyromex.app.shop.entity.persion.POrderHotelDetail;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiOrderService;

import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_p_order_hotel_details)
public class POrderHotelDetailsActivity extends TbiPersionActivity {

    @ViewInject(R.id.p_order_hotel_details_tv_state)
    private TextView p_order_hotel_details_tv_state;

    @ViewInject(R.id.p_order_hotel_details_tv_order_number)
    private TextView p_order_hotel_details_tv_order_number;

    @ViewInject(R.id.p_order_hotel_details_tv_price)
    private TextView p_order_hotel_details_tv_price;

    @ViewInject(R.id.p_order_hotel_details_tv_hotel_name)
    private TextView p_order_hotel_details_tv_hotel_name;

    @ViewInject(R.id.p_order_hotel_details_tv_hotel_address)
    private TextView p_order_hotel_details_tv_hotel_address;

    @ViewInject(R.id.p_order_hotel_details_tv_rome_name)
    private TextView p_order_hotel_details_tv_rome_name;

    @ViewInject(R.id.p_order_hotel_details_tv_start_date)
    private TextView p_order_hotel_details_tv_start_date;

    @ViewInject(R.id.p_order_hotel_details_tv_end_date)
    private TextView p_order_hotel_details_tv_end_date;

    @ViewInject(R.id.p_order_hotel_details_tv_night)
    private TextView p_order_hotel_details_tv_night;

    @ViewInject(R.id.p_order_hotel_details_tv_room_num)
    private TextView p_order_hotel_details_tv_room_num;

    @ViewInject(R.id.common_hotel_reserve_tv_morning)
    private TextView common_hotel_reserve_tv_morning;

    @ViewInject(R.id.common_hotel_reserve_tv_bed)
    private TextView common_hotel_reserve_tv_bed;

    @ViewInject(R.id.p_order_hotel_details_tv_stay_person)
    private TextView p_order_hotel_details_tv_stay_person;

    @ViewInject(R.id.p_order_hotel_details_tv_contact_name)
    private TextView p_order_hotel_details_tv_contact_name;

    @ViewInject(R.id.p_order_hotel_details_tv_contact_tel)
    private TextView p_order_hotel_details_tv_contact_tel;

    @ViewInject(R.id.p_order_hotel_details_tv_special)
    private TextView p_order_hotel_details_tv_special;

    @ViewInject(R.id.p_order_hotel_details_tv_latest)
    private TextView p_order_hotel_details_tv_latest;

    @ViewInject(R.id.p_order_hotel_details_tv_reserve_name)
    private TextView p_order_hotel_details_tv_reserve_name;

    @ViewInject(R.id.p_order_hotel_details_tv_guarantee)
    private TextView p_order_hotel_details_tv_guarantee;

    @ViewInject(R.id.p_order_details_v_morning)
    private View p_order_details_v_morning;

    /**
     * Null until the API call succeeds. It stays null when no order id was passed or the call
     * fails, which is what the click handlers check for.
     */
    private POrderHotelDetail pOrderHotelDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the order id no request is made and the screen keeps its layout defaults.
        if (getIntent().hasExtra("cHotelOrderId")) {
            DialogUtil.showProgressByApi(this, false);
            Subscribe(getTbiApplication().getApiService(ApiOrderService.Persion.class)
                            .hotelOrdersByOrderNo(getIntent().getStringExtra("cHotelOrderId")),
                    new IApiReturn<POrderHotelDetail>() {
                        @Override
                        public void run(ApiResult<POrderHotelDetail> apiResult) {
                            // Both the success code and non-null content are required; otherwise
                            // no view changes and pOrderHotelDetail stays null.
                            if (apiResult.getCode() == ApiCodeEnum.SUCCESS.getCode() && apiResult.getContent() != null) {
                                pOrderHotelDetail = apiResult.getContent();

                                // A status code with no matching POrderStateEnum leaves the status
                                // view untouched.
                                POrderStateEnum pOrderStateEnum = POrderStateEnum.getPOrderStateEnum(pOrderHotelDetail.getOrderHotelStatus());
                                if (pOrderStateEnum != null) {
                                    ValidatorUtil.setTextVal(p_order_hotel_details_tv_state, getString(pOrderStateEnum.getValue()));
                                }

                                // Optional fields are guarded by Validator.isNotEmpty, so an empty
                                // value keeps the layout's text instead of showing a bare label.
                                if (Validator.isNotEmpty(pOrderHotelDetail.getOrderNo())) {
                                    p_order_hotel_details_tv_order_number.setText(getString(R.string.p_order_hotel_details_order_no) + " " + pOrderHotelDetail.getOrderNo());
                                }

                                if (Validator.isNotEmpty(pOrderHotelDetail.getOrderTotalAmount())) {
                                    // The total amount arrives as a string. It is parsed as a
                                    // double, formatted by NumUtil.formatStr and shown after the
                                    // price label.
                                    String numStr = NumUtil.formatStr(Double.parseDouble(pOrderHotelDetail.getOrderTotalAmount()));
                                    p_order_hotel_details_tv_price.setText(getString(R.string.p_order_hotel_details_price) + numStr);
                                }

                                ValidatorUtil.setTextVal(p_order_hotel_details_tv_hotel_name, pOrderHotelDetail.getHotelName());
                                ValidatorUtil.setTextVal(p_order_hotel_details_tv_hotel_address, pOrderHotelDetail.getHotelAddress());
                                ValidatorUtil.setTextVal(p_order_hotel_details_tv_rome_name, pOrderHotelDetail.getRoomName());

                                // Arrival and departure strings are parsed by DateUtil.str2Date
                                // and reformatted with the pattern held in the
                                // p_order_hotel_details_date_format string resource.
                                if (Validator.isNotEmpty(pOrderHotelDetail.getArrivalDate())) {
                                    Date d = DateUtil.str2Date(pOrderHotelDetail.getArrivalDate());
                                    p_order_hotel_details_tv_start_date.setText(DateUtil.date2Str(d, getString(R.string.p_order_hotel_details_date_format)));
                                }

                                if (Validator.isNotEmpty(pOrderHotelDetail.getDepartureDate())) {
                                    Date d = DateUtil.str2Date(pOrderHotelDetail.getDepartureDate());
                                    p_order_hotel_details_tv_end_date.setText(DateUtil.date2Str(d, getString(R.string.p_order_hotel_details_date_format)));
                                }

                                // Counts are shown as the raw value followed by a suffix from
                                // resources, so a nightDay of "2" becomes "2" plus the night
                                // suffix; rooms below work the same way.
                                if (Validator.isNotEmpty(pOrderHotelDetail.getNightDay()))
                                    ValidatorUtil.setTextVal(p_order_hotel_details_tv_night, pOrderHotelDetail.getNightDay() + getString(R.string.p_hotel_query_night));

                                if (Validator.isNotEmpty(pOrderHotelDetail.getNumberOfRooms()))
                                    ValidatorUtil.setTextVal(p_order_hotel_details_tv_room_num, pOrderHotelDetail.getNumberOfRooms() + getString(R.string.p_order_hotel_details_room));

                                ValidatorUtil.setTextVal(common_hotel_reserve_tv_morning, pOrderHotelDetail.getProductBreakfast());
                                // Checked after the text is set: if the breakfast view ends up
                                // empty, the whole breakfast row p_order_details_v_morning is
                                // hidden.
                                if (TextUtils.isEmpty(common_hotel_reserve_tv_morning.getText()))
                                    p_order_details_v_morning.setVisibility(View.GONE);
                                ValidatorUtil.setTextVal(common_hotel_reserve_tv_bed, pOrderHotelDetail.getRoomBedType());
                                ValidatorUtil.setTextVal(p_order_hotel_details_tv_stay_person, pOrderHotelDetail.getCustomerName());
                                ValidatorUtil.setTextVal(p_order_hotel_details_tv_contact_name, pOrderHotelDetail.getContactName());
                                ValidatorUtil.setTextVal(p_order_hotel_details_tv_contact_tel, pOrderHotelDetail.getContactPhone());
                                ValidatorUtil.setTextVal(p_order_hotel_details_tv_special, pOrderHotelDetail.getNoteToHotel());

                                // The latest arrival time uses the p_order_hotel_details_last
                                // resource as its date pattern, while the creation time below uses
                                // the fixed pattern yyyy-MM-dd HH:mm.
                                if (Validator.isNotEmpty(pOrderHotelDetail.getLatestArrlivalTime())) {
                                    Date d = DateUtil.str2Date(pOrderHotelDetail.getLatestArrlivalTime());
                                    p_order_hotel_details_tv_latest.setText(DateUtil.date2Str(d, getString(R.string.p_order_hotel_details_last)));
                                }

                                if (Validator.isNotEmpty(pOrderHotelDetail.getCreateDate())) {
                                    Date date = DateUtil.str2Date(pOrderHotelDetail.getCreateDate());
                                    p_order_hotel_details_tv_reserve_name.setText(DateUtil.date2Str(date, "yyyy-MM-dd HH:mm"));
                                }

                                // Only the exact string "1" counts as guaranteed. Null, empty or
                                // any other value shows the not-guaranteed text.
                                if (Validator.isNotEmpty(pOrderHotelDetail.getIsGuarantee()) && pOrderHotelDetail.getIsGuarantee().equals("1")) {
                                    ValidatorUtil.setTextVal(p_order_hotel_details_tv_guarantee, getString(R.string.p_order_hotel_details_guarantee_true));
                                } else {
                                    ValidatorUtil.setTextVal(p_order_hotel_details_tv_guarantee, getString(R.string.p_order_hotel_details_guarantee_false));
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Bound to two views, and both dial the customer-service number held in the cus_server_tel
     * string resource.
     */
    @Event({2131298266, 2131298264})
    private void updateOrderClk(View v) {
        toTel(getString(R.string.cus_server_tel));
    }

    @Event(2131298268)
    private void goPriceClk(View v) {
        // Does nothing until the order has loaded. After that it passes the whole detail to
        // POrderHotelPriceDetailsActivity under the key
        // pOrderHotelDetailsToPOrderHotelPriceDetail.
        if (pOrderHotelDetail != null)
            toActivity("pOrderHotelDetailsToPOrderHotelPriceDetail", pOrderHotelDetail, POrderHotelPriceDetailsActivity.class);
    }

    @Event(2131298267)
    private void toTelClk(View v) {
        // Calls the hotel only when the order has loaded and has a non-empty hotel phone. In every
        // other case, including a missing order, an alert is shown instead.
        if (pOrderHotelDetail != null && Validator.isNotEmpty(pOrderHotelDetail.getHotelPhone())) {
            toTel(pOrderHotelDetail.getHotelPhone());
        } else {
            DialogUtil.showAlert(this, getString(R.string.p_order_hotel_details_warn_logistics_phone), null);
        }
    }

}
