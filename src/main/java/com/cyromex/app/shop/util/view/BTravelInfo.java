/*
 * A compound form that collects trip details for a booking: start and end dates, destination,
 * travel purpose and reason. During inflation it hands its sub-views to the hosting activity's
 * TbiService, which decides which fields are shown, always using the AIR order type. The
 * orderTypeEnum set later only affects purpose selection and validation. Tapping either date field
 * starts DatePickerActivity for a result, so the chosen dates arrive in the host activity's
 * onActivityResult, not in this view. checkTravelInfo validates the fields through the same
 * service and packs them into a CTravelInfo, or returns null when validation fails.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.company.CTravelInfo;
import com.cyromex.app.shop.entity.user.CUserBaseInfo;

import java.util.Date;

public class BTravelInfo extends LinearLayout {
    @BindView(R.id.rl_start)
    View rlStart;
    @BindView(R.id.rl_end)
    View rlEnd;
    @BindView(R.id.rl_address)
    View rlAddress;

    @BindView(R.id.c_new_common_reserve_business)
    LinearLayout c_new_common_reserve_business;
    @BindView(R.id.lin_travel_title)
    LinearLayout linTravelTitle;


    @BindView(R.id.tv_purpose)
    TextView tvPurpose;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.c_new_common_reserve_business_ll_object)
    RelativeLayout c_new_common_reserve_business_ll_object;
    @BindView(R.id.c_new_common_reserve_business_ll_reason)
    View llReason;

    /**
     * These strings are passed to the date picker as the current range. A start tap resets them,
     * and checkTravelInfo refreshes them from the text views; until one of those happens they are
     * null.
     */
    private String travelStartDateStr;
    private String travelEndDateStr;

    private TbiAppActivity ctx;
    private OrderTypeEnum orderTypeEnum = OrderTypeEnum.AIR;

    public BTravelInfo(Context context) {
        super(context);
        init(context);
    }

    public BTravelInfo(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setOrderTypeEnum(OrderTypeEnum orderTypeEnum) {
        this.orderTypeEnum = orderTypeEnum;
    }


    public TextView getTvStart() {
        return tvStart;
    }

    public TextView getTvEnd() {
        return tvEnd;
    }

    public void setAddress(String address) {
        etAddress.setText(address);
    }

    public void setVisibleTitle(int visible) {
        linTravelTitle.setVisibility(visible);
    }

    private void init(Context context) {
        // The view only works inside a TbiAppActivity; any other context throws ClassCastException
        // here, including layout previews.
        ctx = (TbiAppActivity) context;
        // With attachToRoot set to true, the layout's children are added to this LinearLayout and
        // inflate returns this view. Binding that returned view therefore binds this object's
        // fields and click handlers.
        View view = LayoutInflater.from(context).inflate(R.layout.view_b_travel_info, this, true);
        ButterKnife.bind(view);
        ctx.getTbiService().showTravelConfigShow(OrderTypeEnum.AIR, c_new_common_reserve_business, rlStart, tvStart, tvEnd, rlEnd, etAddress, rlAddress, c_new_common_reserve_business_ll_object, tvPurpose, etReason, llReason);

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

    private void businessStartClk() {

        // The picker always opens on a fresh range of now to one day later, with the end formatted
        // as yyyy-MM-dd, whatever was picked before.
        travelStartDateStr = DateUtil.getCurrentDateForSDF();
        travelEndDateStr = DateUtil.date2Str(DateUtil.addDay(new Date(), 1), "yyyy-MM-dd");

        Intent intent = new Intent(ctx, DatePickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEndDateInput", false);
        bundle.putString("selectdateStartDate", travelStartDateStr);
        bundle.putString("selectdateEndDate", travelEndDateStr);
        bundle.putString("typeMark", "air1");
        intent.putExtras(bundle);
        // Both date taps send the same extras and the same request code 2001, so the host activity
        // receives the result under that code.
        ctx.startActivityForResult(intent, 2001);
    }

    /**
     * The end picker reuses whatever range is stored without resetting it. Before any start tap or
     * checkTravelInfo call, it receives null start and end strings.
     */
    private void businessEndClk() {
        Intent intent = new Intent(ctx, DatePickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEndDateInput", false);
        bundle.putString("selectdateStartDate", travelStartDateStr);
        bundle.putString("selectdateEndDate", travelEndDateStr);
        bundle.putString("typeMark", "air1");
        intent.putExtras(bundle);
        ctx.startActivityForResult(intent, 2001);
    }

    private void selectPropuseClk() {

        // If no user is logged in, or the login has no base info, the tap is silently ignored.
        if (ctx.getTbiLoginConfig() == null || ctx.getTbiLoginConfig().getUserBaseInfo() == null) return;
        ctx.getTbiService().selectTravelPurpose(tvPurpose, orderTypeEnum);
    }

    public CTravelInfo checkTravelInfo() {
        // The service decides which fields are required for this order type; a false result stops
        // here and returns null.
        if (!ctx.getTbiService().judgeTravelConfig(orderTypeEnum, tvStart, tvEnd, etAddress, tvPurpose, etReason)) {
            return null;
        }

        CTravelInfo travelInfo = new CTravelInfo();
        // A hasTravel value of "0" is set only when there is no login config. When a login exists
        // but its user info or travel config is missing, hasTravel is left unset.
        if (ctx.getTbiLoginConfig() != null) {
            CUserBaseInfo userBaseInfo = ctx.getTbiLoginConfig().getUserBaseInfo();
            if (userBaseInfo != null) {
                if (userBaseInfo.getTravelConfig() != null){
                    travelInfo.setHasTravel(userBaseInfo.getTravelConfig().getHasTravel());
                }
            }
        } else {
            travelInfo.setHasTravel("0");
        }
        // Reading back the displayed text keeps the stored range in step with what the host
        // activity wrote into these views after picking.
        travelStartDateStr = tvStart.getText().toString();
        travelEndDateStr = tvEnd.getText().toString();

        travelInfo.setTravelTime(travelStartDateStr);
        travelInfo.setTravelRetTime(travelEndDateStr);
        // Appending an empty string turns the Editable or CharSequence into a plain String for the
        // entity.
        travelInfo.setTravelDest(etAddress.getText() + "");
        travelInfo.setTravelPurpose(tvPurpose.getText() + "");
        travelInfo.setTravelReason(etReason.getText() + "");


        return travelInfo;
    }
}
