/*
 * Fills a cost-breakdown dialog for a travel order: the total amount goes into a text view, and
 * each cost item becomes one line (label, count, amount) added to a container through
 * CustomViewUtils.addTravelCost. All the work happens in the constructor, which returns early on a
 * null order and leaves the layout unfilled.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Activity;
import android.widget.LinearLayout;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.PTravelEnum;
import com.cyromex.app.shop.entity.persion.POrderTravel;
import com.cyromex.app.shop.util.view.CustomViewUtils;

public class DialogTravelCostDetails extends BaseDialog {

    public DialogTravelCostDetails(Activity act, POrderTravel orderTravel) {
        super(act);
        if (orderTravel == null) {
            return;
        }

        if (orderTravel.getTotalAmount() != null) {
            // intValue drops any fractional part, so a total of 1299.50 is shown as 1299.
            CustomViewUtils.findViewByIdText(this.getView(), R.id.dialog_travel_cost_details_tv_total_price, Integer.toString(orderTravel.getTotalAmount().intValue()));
        }
        LinearLayout ll_con = (LinearLayout) CustomViewUtils.findViewById(this.getView(), R.id.dialog_travel_cost_details_ll_con);

        PTravelEnum.ProductTypeEnum productTypeEnum = null;
        if (Validator.isNotEmpty(orderTravel.getSpecialProductType())) {
            // The special product type is stored as a string and parsed as an int; a non-numeric
            // value makes parseInt throw NumberFormatException out of the constructor.
            productTypeEnum = PTravelEnum.ProductTypeEnum.getEnum(Integer.parseInt(orderTravel.getSpecialProductType()));
        }

        Integer adultNum = orderTravel.getAdultNum();
        Integer childBedNum = orderTravel.getChildBedNum();
        Integer childNobedNum = orderTravel.getChildNobedNum();

        // Person lines are added only when the person info list is non-empty. Each line needs a
        // positive count and a non-null unit price, and its amount is the count times the unit
        // price truncated to int, so 2 adults at 1500 give "3000".
        if (ListUtil.isNotEmpty(orderTravel.getOrderSpecialPersonInfoList())) {

            if (adultNum != null && adultNum > 0 && orderTravel.getAdultPrice() != null) {
                CustomViewUtils.addTravelCost(ll_con, act.getString(R.string.p_travel_reserve_adult), adultNum.toString(), Integer.toString(adultNum * orderTravel.getAdultPrice().intValue()));
            }

            // Label rule: with no product type, or with Hotel or HotelEat, the plain child label
            // is used; any other product type uses the child-needs-bed label. The amount is the
            // same either way.
            if (childBedNum != null && childBedNum > 0 && orderTravel.getChildBedPrice() != null) {
                if (productTypeEnum == null) {
                    CustomViewUtils.addTravelCost(ll_con, act.getString(R.string.p_travel_reserve_child), childBedNum.toString(), Integer.toString(childBedNum * orderTravel.getChildBedPrice().intValue()));
                }
                else if (productTypeEnum != PTravelEnum.ProductTypeEnum.Hotel && productTypeEnum != PTravelEnum.ProductTypeEnum.HotelEat) {
                    CustomViewUtils.addTravelCost(ll_con, act.getString(R.string.p_travel_reserve_child_need_bed), childBedNum.toString(), Integer.toString(childBedNum * orderTravel.getChildBedPrice().intValue()));
                }
                else {
                    CustomViewUtils.addTravelCost(ll_con, act.getString(R.string.p_travel_reserve_child), childBedNum.toString(), Integer.toString(childBedNum * orderTravel.getChildBedPrice().intValue()));
                }
            }

            if (childNobedNum != null && childNobedNum > 0 && orderTravel.getChildNobedPrice() != null) {
                CustomViewUtils.addTravelCost(ll_con, act.getString(R.string.p_travel_reserve_child_no_bed), childNobedNum.toString(), Integer.toString(childNobedNum * orderTravel.getChildNobedPrice().intValue()));
            }

        }
        if (Validator.isNotEmpty(orderTravel.getInvoiceTitle())) {
            // Added whenever an invoice title is present, whether or not there are person lines,
            // with the fixed count "1" and amount "10".
            CustomViewUtils.addTravelCost(ll_con, act.getString(R.string.view_p_flight_reserve_delivery_name), "1", "10");
        }

        // Needs both a positive single-room difference and a positive room count; the amount shown
        // is the difference value's own text, which is not multiplied by the room count.
        if (orderTravel.getSingleRoomDifference() != null && orderTravel.getSingleRoomDifference().intValue() > 0 && orderTravel.getRoomNum() != null && orderTravel.getRoomNum().intValue() > 0) {
            CustomViewUtils.addTravelCost(ll_con, act.getString(R.string.view_p_fight_reserve_travel_single), orderTravel.getRoomNum().toString(), orderTravel.getSingleRoomDifference().toString());
        }

        // Width is 89% of the screen.
        this.setWidthPercentage(89);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_travel_cost_details;
    }
}
