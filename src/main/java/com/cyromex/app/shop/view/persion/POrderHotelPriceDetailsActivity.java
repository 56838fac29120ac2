/*
 * Shows a personal hotel order's price breakdown from a POrderHotelDetail passed in the launching
 * intent. onCreate formats the order total as a whole-yuan amount. It parses the order's cost-list
 * JSON into a map, then feeds two RecyclerViews through DoubleTextViewAdapter. One list shows each
 * map key with its nightly room price times the room count, and the other shows each key with the
 * order's breakfast value. Without the extra, or with a null detail, nothing is filled in.
 */
package com.cyromex.app.shop.view.persion;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.component.DoubleTextViewAdapter;
import com.cyromex.app.shop.core.TbiPersionActivity;
import com.cyromex.app.shop.entity.KeyValueCheck;
import com.cyromex.app.shop.entity.persion.POrderHotelDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @ui
 * @desc 个人 订单详情 酒店 价格明细
 */
@ContentView(R.layout.activity_p_order_hotel_price_detail)
public class POrderHotelPriceDetailsActivity extends TbiPersionActivity {

    //region 属性

    @ViewInject(R.id.p_order_hotel_price_detail_room_rv)
    private RecyclerView p_order_hotel_price_detail_room_rv;                //房费 list

    /**
     * Breakfast rows, one per key of the same cost map that feeds the room list.
     */
    @ViewInject(R.id.p_order_hotel_price_detail_breakfast_rv)
    private RecyclerView p_order_hotel_price_detail_breakfast_rv;           //早餐 list

    /**
     * Shows the order total, prefixed with the yuan sign once filled.
     */
    @ViewInject(R.id.p_order_hotel_price_detail_tv_room)
    private TextView p_order_hotel_price_detail_tv_room;//总金额


    /**
     * Filled only from the intent extra; it stays null when the extra is absent.
     */
    private POrderHotelDetail pOrderHotelDetail;                            //订单详情实体

    //endregion

    //region Override方法

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class inflates the ContentView layout and injects the views here, so the fields
        // below are usable only after this call.
        super.onCreate(savedInstanceState);
        // All display work depends on this extra; without it the screen keeps its layout defaults.
        if (getIntent().hasExtra("pOrderHotelDetailsToPOrderHotelPriceDetail")) {
            pOrderHotelDetail = (POrderHotelDetail) getIntent().getSerializableExtra(
                    "pOrderHotelDetailsToPOrderHotelPriceDetail");
            // A null extra also skips every step below.
            if (pOrderHotelDetail != null) {
                // The amount arrives as a string and is reformatted below rather than parsed as a
                // number.
                String money = pOrderHotelDetail.getOrderTotalAmount();

                // A missing total is shown as zero instead of leaving the field blank.
                if (!Validator.isNotEmpty(money)){

                    money = "0.00";
                }
                // Keeps only the part before the first dot, so cents are dropped without rounding:
                // "128.99" becomes "128".
                if (Validator.isNotEmpty(money) && money.indexOf(".") != -1) {
                    money = money.substring(0, money.indexOf("."));         //去掉小数部分
                }
                ValidatorUtil.setTextVal(p_order_hotel_price_detail_tv_room, money);
                // Prefixes the yuan sign only when setTextVal left text in the view, so "128"
                // becomes "¥128".
                if (!TextUtils.isEmpty(p_order_hotel_price_detail_tv_room.getText()))
                    p_order_hotel_price_detail_tv_room.setText("¥" + p_order_hotel_price_detail_tv_room.getText());
                // With no cost list, both price lists stay empty while the total is still shown.
                if (Validator.isNotEmpty(pOrderHotelDetail.getCostList())) {
                    // Gson reads into an untyped map, so JSON numbers come back as Double: a
                    // nightly price of 350 becomes 350.0.
                    Map<String, Object> costMap = new Gson().fromJson(pOrderHotelDetail.getCostList(), Map.class);
                    //region 房费每日价格列表生成
                    List<KeyValueCheck> keyValueList2 = new ArrayList<>();
                    // Rows follow the key order of the map Gson returns.
                    for (String key :
                            costMap.keySet()) {

                        Object anyValue = costMap.get(key);          //获取对应的值

                        // A null JSON value is treated as a zero price.
                        String value =
                                anyValue != null ? String.valueOf(anyValue) : "0.00";       //有值转字符串，反之0.00

                        // Also covers an empty string value in the JSON.
                        if (!Validator.isNotEmpty(value)){

                            value = "0.00";
                        }

                        // Strips the ".0" that Gson's Double adds, so 350.0 prints as "350"; any
                        // cents are truncated the same way.
                        if (value.indexOf(".") != -1) {            //有小数点，则截取小数点之前的部分，没有，已经是整数，直接使用

                            value = value.substring(0, value.indexOf("."));         //去掉小数部分
                        }

                        // Each row reads like "¥350*2" when the order has two rooms; the count is
                        // shown, not multiplied in.
                        keyValueList2.add(new KeyValueCheck(key, "¥" + value + "*" + pOrderHotelDetail.getNumberOfRooms()));
                    }

                    p_order_hotel_price_detail_room_rv.setLayoutManager(new
                            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                    p_order_hotel_price_detail_room_rv.setAdapter(new DoubleTextViewAdapter(keyValueList2));
                    // Lets the enclosing layout do the scrolling instead of the list scrolling on
                    // its own.
                    p_order_hotel_price_detail_room_rv.setNestedScrollingEnabled(false);
                    //endregion

                    //region 早餐
                    List<KeyValueCheck> keyValueList3 = new ArrayList<>();
                    for (String key :
                            costMap.keySet()) {

                        // Every row carries the same breakfast value; only the key on the left
                        // differs.
                        keyValueList3.add(new KeyValueCheck(key, pOrderHotelDetail.getProductBreakfast()));
                    }
                    p_order_hotel_price_detail_breakfast_rv.setLayoutManager(new
                            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                    p_order_hotel_price_detail_breakfast_rv.setAdapter(new DoubleTextViewAdapter(keyValueList3));
                    // Same as the room list: nested scrolling is off so the parent scrolls.
                    p_order_hotel_price_detail_breakfast_rv.setNestedScrollingEnabled(false);
                    //endregion
                }


            }
        }
    }
    //endregion
}
