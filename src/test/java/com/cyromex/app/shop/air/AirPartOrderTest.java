package com.cyromex.app.shop.air;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.view.company.air.AirOrderPartSuccessActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A company flight's booking: a cabin with no seat left by the time the order is sent, and the insurance chosen on it. */
@Config(qualifiers = "w400dp-h1600dp")
public class AirPartOrderTest extends AirSteps {

    @Test
    public void aTripWhoseCabinIsSoldOutIsShownAsFailedWithABookAgain() {
        // GS7867's H has no seat left
        Activity reserve = bookFirstFlight(1);
        int before = backend().records("orders").size();
        Activity part = sendOrder(reserve);
        assertEquals(AirOrderPartSuccessActivity.class, part.getClass());
        // the trip is listed as failed, to be booked again
        List<String> trip = texts(item(part.findViewById(R.id.rv_air_info), 0));
        assertTrue(trip.toString(), trip.contains("天航 GS7867") && trip.contains(part.getString(R.string.re_anvance)));
        // with no order made there is nothing to send for approval
        assertEquals(View.GONE, item(part.findViewById(R.id.rv_air_info), 0).findViewById(R.id.tv_send_approve).getVisibility());
        assertEquals(before, backend().records("orders").size());
    }

    @Test
    public void theInsuranceChosenStaysAfterThePassengerIsOpenedAgain() {
        Activity reserve = bookFirstFlight(0);
        View box = reserve.findViewById(R.id.c_flight_reserve_out_container_top_title);
        waitFor("the insurance", () -> box.getVisibility() == View.VISIBLE, WAIT);
        View insurance = reserve.findViewById(R.id.btn_insurance_switch_btn);
        TextView total = reserve.findViewById(R.id.p_flight_reserve_bottom_pay_total_price_number);
        tap(insurance);
        String withInsurance = total.getText().toString();
        // the passenger is opened and saved as it was
        tap(((ViewGroup) reserve.findViewById(R.id.c_flight_reserve_common_airplane_linearlayout_passage_container)).getChildAt(0));
        Intent edit = shadowOf(reserve).getNextStartedActivity();
        shadowOf(reserve).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtras(edit));
        waitFor("the insurance again", () -> box.getVisibility() == View.VISIBLE, WAIT);
        assertEquals("on", insurance.getTag());
        assertEquals(withInsurance, total.getText().toString());
    }
}
