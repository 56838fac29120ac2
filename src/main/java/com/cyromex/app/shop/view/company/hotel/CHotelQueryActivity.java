/*
 * Fills in the travellers for the shared hotel search screen for a company user. When the intent
 * carries a Hotel under "cChoiceEmployee", its room customers are copied, their ids gathered into
 * parIds and the travel policy taken from them; otherwise a single customer is built from the
 * logged-in user. Both paths set corpCode and the people label, and only the second hides the
 * re-select link.
 */
package com.cyromex.app.shop.view.company.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.entity.common.OrderHotelRoomCustomer;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.view.commonview.hotel.CommonHotelQueryActivity;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/*
* 搜索页面
* */
public class CHotelQueryActivity extends CommonHotelQueryActivity<HotelService> {

    @ViewInject(R.id.tv_people_number)
    TextView tvPeopleNumber;

    @ViewInject(R.id.tv_re_sel_people)
    TextView tvReSelPeople;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The inherited hotel, parIds and views are used only after the base onCreate has run.
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("cChoiceEmployee")) {
            Hotel hotel_ = (Hotel) getIntent().getSerializableExtra("cChoiceEmployee");
            hotel.setOrderHotelRoomCustomers(hotel_.getOrderHotelRoomCustomers());
            for (OrderHotelRoomCustomer h : hotel_.getOrderHotelRoomCustomers()) {
                parIds.add(h.getCustomerId());
                // Overwritten on each pass, so the last customer's policy wins: with three
                // customers the third one's id is kept.
                travelPolicyId = h.getTravelPolicyId();
            }
            corpCode = getTbiLoginConfig().getUserBaseInfo().getCorpCode();
            // Shows the traveller count between two strings, e.g. 3 customers gives the prefix, 3,
            // then the unit text.
            tvPeopleNumber.setText(getString(R.string.number_of_people_travelling)
                    + hotel_.getOrderHotelRoomCustomers().size() + getString(R.string.ren)
            );
        } else {//初始化一组数据
            // A fresh list holding only the logged-in user, whose uid is also the only entry added
            // to parIds.
            hotel.setOrderHotelRoomCustomers(new ArrayList<OrderHotelRoomCustomer>());
            OrderHotelRoomCustomer h = new OrderHotelRoomCustomer();
            h.setCustomerId(getTbiLoginConfig().getUserBaseInfo().getUid());
            h.setName(getTbiLoginConfig().getUserBaseInfo().getName());
            h.setCanOrder(getTbiLoginConfig().getUserBaseInfo().getCanOrder());
            h.setHotelPolicyShow(getTbiLoginConfig().getUserBaseInfo().getHotelPolicyShow());
            hotel.getOrderHotelRoomCustomers().add(h);
            parIds.add(getTbiLoginConfig().getUserBaseInfo().getUid());
            corpCode = getTbiLoginConfig().getUserBaseInfo().getCorpCode();
            travelPolicyId = getTbiLoginConfig().getUserBaseInfo().getPolicyId();
            tvPeopleNumber.setText(getString(R.string.common_member_family_myself));
            tvReSelPeople.setVisibility(View.GONE);
        }
    }

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }
}
