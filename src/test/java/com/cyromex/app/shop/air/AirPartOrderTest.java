package com.cyromex.app.shop.air;

import android.app.Activity;
import android.view.View;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.view.company.air.AirOrderPartSuccessActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A company flight whose cabin has no seat left by the time the order is sent. */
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
}
