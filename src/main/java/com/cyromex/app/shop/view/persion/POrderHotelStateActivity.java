/*
 * Feedback-state screen for a personal hotel order: one button forwards the order id it was opened
 * with to the hotel order details screen and closes itself; the other button's handler is empty.
 */
package com.cyromex.app.shop.view.persion;

import android.view.View;

import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiPersionActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/**
 * @ui
 * @desc 个人 酒店反馈状态
 */
@ContentView(R.layout.activity_p_order_hotel_state)
public class POrderHotelStateActivity extends TbiPersionActivity {

    //region Event

    /*
     * 查看酒店订单详情
     */
    @Event(2131298295)
    private void lookHotelClk(View view) {
        // Passes on the cHotelOrderId extra unchanged; it is null if the launcher did not supply
        // one.
        toActivity(HashMapUtil.createMapStr("cHotelOrderId",
                getIntent().getStringExtra("cHotelOrderId")),
                POrderHotelDetailsActivity.class);
        // Closes this screen so going back from details skips the state page.
        finish();
    }

    /**
     * Bound to a click, but the body is empty, so the tap has no effect.
     */
    @Event(2131298296)
    private void goHotelClk(View view) {
    }

    //endregion

}
