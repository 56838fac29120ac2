/*
 * Fills an order-details screen built on CCommonOrderDetailsActivity with fixed content: ten list
 * entries, fixed label/value rows for three middle sections, and a fixed module name and route
 * title in the item rows. Through getIsOldVersion it tells the base class that it is the old
 * version.
 */
package com.cyromex.app.shop.view.company.order;

import android.support.v7.widget.RecyclerView;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.view.commonview.order.CCommonOrderDetailsActivity;

import java.util.List;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_c_new_common_order_details)
public class COldAirplaneTicketOrderDetailsActivity<T> extends CCommonOrderDetailsActivity {


    @Override
    public void initDataList(List list) {
        // Appends ten strings, data0 through data9, to the given list.
        for (int i = 0; i < 10; i++) {
            list.add("data" + i);
        }

        middletab1_List.add(new MyMap("违背政策", "违背政策的内容"));
        middletab1_List.add(new MyMap("违背原因", "违背原因的内容"));

        middletab2_List.add(new MyMap("机票航班","XXXXXX"));
        middletab2_List.add(new MyMap("飞行时长","XXXXXX"));
        middletab2_List.add(new MyMap("乘坐舱位","XXXXXX"));
        middletab2_List.add(new MyMap("出票时限","XXXXXX"));

        // Both colors are read once and passed only to the last two rows of the second section.
        int base_sub_txt = getResources().getColor(R.color.base_sub_txt);
        int base_blue = getResources().getColor(R.color.base_blue);
        middletab2_List.add(new MyMap("机票费用","查看明细",base_sub_txt, base_blue));
        middletab2_List.add(new MyMap("退改政策","查看详情",base_sub_txt, base_blue));

        middletab3_List.add(new MyMap("乘机人","XXXXXXXX"));
        middletab3_List.add(new MyMap("联系手机","XXXXXXXX"));
        middletab3_List.add(new MyMap("身份证件","XXXXXXXX"));


    }

    @Override
    protected void onBindViewItem(RecyclerView.ViewHolder holder, final int position, final Object o) {

        // The first and last positions are skipped, so with a size of 10 only positions 1 through
        // 8 receive the fixed texts.
        if((position != dataList.size() - 1) && position != 0 ){

            MyItemViewHolder vh = (MyItemViewHolder) holder;

            vh.common_order_details_top_left_module_name.setText("机票");
            vh.common_order_details_top_big_title.setText("北京首都T3 - 上海虹桥T2");
        }
    }

    @Override
    public boolean getIsOldVersion() {
        return true;
    }
}
