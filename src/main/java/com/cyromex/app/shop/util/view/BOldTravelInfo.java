/*
 * Business-trip form whose layout is built only when setOrderTypeEnum is called, not in the
 * constructors, so that call must come before any setter or check that touches a bound view. Hotel
 * orders inflate the hotel layout and all other types the default one; the host activity's service
 * then configures the rows shown. Tapping the start or end date opens DatePickerActivity for a
 * result under request code 2001, and tapping purpose opens the service's purpose picker.
 * checkTravelInfo runs the service's validation and copies the shown values into a CTravelInfo.
 */
package com.cyromex.app.shop.util.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.company.CTravelInfo;
import com.cyromex.app.shop.entity.user.CUserBaseInfo;

import java.util.Date;

/**
 * B 端出差信息 <p/>
 */
public class BOldTravelInfo extends LinearLayout {

    @BindView(R.id.lin_travel_title)
    LinearLayout linTravelTitle;

    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.et_address)
    EditText etAddress;

    @BindView(R.id.tv_purpose)
    TextView tvPurpose;
    @BindView(R.id.et_reason)
    EditText etReason;

    @BindView(R.id.c_new_common_reserve_business)
    LinearLayout c_new_common_reserve_business;
    @BindView(R.id.rl_start)
    View rlStart;
    @BindView(R.id.rl_end)
    View rlEnd;
    @BindView(R.id.rl_address)
    View rlAddress;
    @BindView(R.id.c_travel_tv_reason_name)
    TextView c_travel_tv_reason_name;
    @BindView(R.id.c_new_common_reserve_business_ll_object)
    LinearLayout c_new_common_reserve_business_ll_object;
    @BindView(R.id.c_new_common_reserve_business_ll_reason)
    View llReason;
    @BindView(R.id.tv_end_sub_title)
    TextView tvEndSubTitle;

    /**
     * Defaults to AIR and decides which layout init inflates and which rules the service applies.
     */
    private OrderTypeEnum orderTypeEnum;
    private TbiAppActivity ctx;

    private String travelStartDateStr;
    private String travelEndDateStr;

    /**
     * Unlike the two-argument constructor, this one leaves ctx unset until setOrderTypeEnum runs
     * init.
     */
    public BOldTravelInfo(Context context) {
        super(context);
        orderTypeEnum = OrderTypeEnum.AIR;
    }

    public BOldTravelInfo(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        orderTypeEnum = OrderTypeEnum.AIR;
        ctx = (TbiAppActivity) context;

    }

    /**
     * Inflates and binds the layout into this view on every call.
     */
    public void setOrderTypeEnum(OrderTypeEnum orderType) {
        this.orderTypeEnum = orderType;
        init(getContext());
    }

    /**
     * Also kept as the start value sent to the date picker.
     */
    public void setTravelStartDateStr(String travelStartDateStr) {
        this.travelStartDateStr = travelStartDateStr;
        tvStart.setText(travelStartDateStr);
    }

    public void setTravelEndDateStr(String travelEndDateStr) {
        this.travelEndDateStr = travelEndDateStr;
        tvEnd.setText(travelEndDateStr);
    }

    public void setAddress(String address) {
        etAddress.setText(address);
    }

    public void setVisibleTitle(int visibleTitle) {
        linTravelTitle.setVisibility(visibleTitle);
    }

    /**
     * The end tag is stored as tvEnd's view tag.
     */
    public void setEndTitleAndTag(String endTitle, String endTag) {
        tvEndSubTitle.setText(endTitle);
        tvEnd.setTag(endTag);
    }

    private void init(Context context) {
        ctx = (TbiAppActivity) context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = null;
        if (OrderTypeEnum.HOTEL == orderTypeEnum) {
            view = inflater.inflate(R.layout.view_b_old_travel_info_hotel, this, true);
        } else {
            view = inflater.inflate(R.layout.view_b_old_travel_info, this, true);
        }
        ButterKnife.bind(view);
        // Case-insensitive: corp code "ttcc" labels the reason row with the business-code text,
        // every other code with the business-reason text. This needs login config and user base
        // info to be non-null.
        if ("ttcc".equalsIgnoreCase(ctx.getTbiLoginConfig().getUserBaseInfo().getCorpCode())) {
            c_travel_tv_reason_name.setText(R.string.c_new_hotel_reserve_business_code);

        } else
            c_travel_tv_reason_name.setText(R.string.c_new_hotel_reserve_business_reason);

        // The service receives every row and field and applies the travel configuration for this
        // order type to them.
        ctx.getTbiService().showTravelConfigShow(orderTypeEnum, c_new_common_reserve_business, rlStart, tvStart, tvEnd, rlEnd, etAddress, rlAddress, c_new_common_reserve_business_ll_object
                , tvPurpose, etReason, llReason);


    }


    @OnClick({R.id.tv_start, R.id.tv_end, R.id.tv_purpose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start:
                businessStartClk();
                break;
            case R.id.tv_end:
                businessEndClk();
                break;
            case R.id.tv_purpose:
                selectPropuseClk();
                break;
        }
    }


    /**
     * Fills empty dates before opening the picker: start becomes today and end becomes tomorrow in
     * "yyyy-MM-dd" format.
     */
    private void businessStartClk() {
        if (Validator.isEmpty(travelStartDateStr)) {
            travelStartDateStr = DateUtil.getCurrentDateForSDF();
        }
        if (Validator.isEmpty(travelEndDateStr)) {
            travelEndDateStr = DateUtil.date2Str(DateUtil.addDay(new Date(), 1), "yyyy-MM-dd");
        }
        Intent dateintent = new Intent(ctx, DatePickerActivity.class);
        Bundle datebundle = new Bundle();
        datebundle.putBoolean("isEndDateInput", false);
        datebundle.putString("selectdateStartDate", travelStartDateStr);
        datebundle.putString("selectdateEndDate", travelEndDateStr);
        datebundle.putString("typeMark", "air1");//区别使用界面
        dateintent.putExtras(datebundle);
        // Start and end taps send identical extras and the same request code 2001; the chosen date
        // returns to the host activity's onActivityResult.
        ctx.startActivityForResult(dateintent, 2001);
    }

    /**
     * Fills no defaults, so if the start date was never tapped or set, the stored strings may
     * still be null when sent.
     */
    private void businessEndClk() {
        Intent dateintent = new Intent(ctx, DatePickerActivity.class);
        Bundle datebundle = new Bundle();
        datebundle.putBoolean("isEndDateInput", false);
        datebundle.putString("selectdateStartDate", travelStartDateStr);
        datebundle.putString("selectdateEndDate", travelEndDateStr);
        datebundle.putString("typeMark", "air1");//区别使用界面
        dateintent.putExtras(datebundle);
        ctx.startActivityForResult(dateintent, 2001);

    }

    /**
     * Does nothing when the login config has no user base info.
     */
    private void selectPropuseClk() {
        if (ctx.getTbiLoginConfig().getUserBaseInfo() == null) {
            return;
        }
        ctx.getTbiService().selectTravelPurpose(tvPurpose, orderTypeEnum);
    }


    /**
     * 校验 出差行程信息
     */
    public CTravelInfo checkTravelInfo() {
        // Returns null when the service's check of dates, address, purpose and reason fails.
        if (!ctx.getTbiService().judgeTravelConfig(orderTypeEnum, tvStart, tvEnd, etAddress, tvPurpose, etReason)) {
            return null;
        }

        CTravelInfo travelInfo = new CTravelInfo();
        // hasTravel comes from the user's travel config when present, is "0" when there is no
        // login config, and stays unset when the login config has no user info or no travel
        // config.
        if (ctx.getTbiLoginConfig() != null) {
            CUserBaseInfo userBaseInfo = ctx.getTbiLoginConfig().getUserBaseInfo();
            if (userBaseInfo != null && userBaseInfo.getTravelConfig() != null) {
                travelInfo.setHasTravel(userBaseInfo.getTravelConfig().getHasTravel());
            }
        } else {
            travelInfo.setHasTravel("0");
        }
        // Stores the shown dates back into the fields so the next date-picker launch starts from
        // them.
        travelStartDateStr = tvStart.getText().toString();
        travelEndDateStr = tvEnd.getText().toString();
        travelInfo.setTravelTime(travelStartDateStr);
        travelInfo.setTravelRetTime(travelEndDateStr);
        travelInfo.setTravelDest(etAddress.getText() + "");
        travelInfo.setTravelPurpose(tvPurpose.getText() + "");
        travelInfo.setTravelReason(etReason.getText() + "");
        return travelInfo;
    }

}
