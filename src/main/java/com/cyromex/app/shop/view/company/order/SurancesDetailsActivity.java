/*
 * Shows the insurance policies attached to one air-order passenger for a company user. onCreate
 * reads the passenger from the "orderItemSurance" extra and, for each policy, builds six
 * label/value rows that it stores back on that policy. onResume then binds a vertical list of
 * policies, and each policy row holds a nested list that renders those stored rows. The rows must
 * be built in onCreate, which runs before onResume, because the nested adapter reads them from
 * each policy.
 */
package com.cyromex.app.shop.view.company.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.order.OrderAirPassenger;
import com.cyromex.app.shop.entity.order.OrderAirSurance;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_surances_details)
public class SurancesDetailsActivity extends BaseCommonActivity {

    @ViewInject(R.id.tv_surances_content)
    RecyclerView tvSurancesContent;

    /**
     * Passenger passed in by the caller. It stays null when the extra is missing, and onResume
     * then binds an empty list instead.
     */
    private OrderAirPassenger orderAirPassenger;

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderAirPassenger = (OrderAirPassenger) getIntent().getSerializableExtra("orderItemSurance");
        // Rows are built only when there is a passenger with at least one policy. Otherwise no
        // policy gets a row list.
        if(orderAirPassenger!=null && ListUtil.isNotEmpty(orderAirPassenger.getSurances())){
            for(OrderAirSurance o:orderAirPassenger.getSurances()){
                List<CustomData> customDatas = new ArrayList<>();
                customDatas.add(new CustomData(getString(R.string.product_name), o.getSuranceName()));
                customDatas.add(new CustomData(getString(R.string.source_no), o.getSuranceNo()));
                customDatas.add(new CustomData(getString(R.string.sourance_people), o.getCusName()));
                // The coverage period is one text value: the start, a joining string, then the
                // end, concatenated.
                customDatas.add(new CustomData(getString(R.string.sourance_time), (o.getSuranceStart() + getString(R.string.zhi) + o.getSuranceEnd())));
                customDatas.add(new CustomData(getString(R.string.sourance_status), o.getSuranceStatusCH()));
                // NumUtil formats the price, and the currency unit string is appended to the
                // result.
                customDatas.add(new CustomData(getString(R.string.sourance_fee), NumUtil.formatStr(o.getPrice()) + getString(R.string.yuan)));
                // The rows are stored on the policy itself, so the nested adapter in onResume can
                // reach them through getSuracneList().
                o.setSuracneList(customDatas);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Layout manager and adapter are created in onResume, so they are rebuilt each time the
        // activity comes back to the foreground.
        tvSurancesContent.setLayoutManager(new LinearLayoutManager(ctx));
        // An empty list replaces a missing passenger, so the outer adapter is never built on a
        // null passenger.
        tvSurancesContent.setAdapter(new BaseRecycleViewAdapter<OrderAirSurance>(orderAirPassenger != null ? orderAirPassenger.getSurances() : new ArrayList<OrderAirSurance>(), R.layout.item_surance_rv) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int i) {
                super.onBindViewHolder(holder, i);

                RecyclerView recyclerView = holder.getView(R.id.rv_surance);
                final OrderAirSurance orderAirSurance = mdatas.get(i);
                recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
                // Each policy gets its own vertical nested list, backed by the six rows prepared
                // for it in onCreate.
                recyclerView.setAdapter(new BaseRecycleViewAdapter<CustomData>(orderAirSurance.getSuracneList(), R.layout.item_text_text_surances) {
                    @Override
                    public void onBindViewHolder(ViewHolder holder, int i) {
                        super.onBindViewHolder(holder, i);
                        CustomData item = mdatas.get(i);

                        // Only the final row shows the bottom divider. Every earlier row shows the
                        // inner divider instead.
                        if (i == getItemCount() -1) {
                            holder.setVisable(R.id.view_divider_line_bottom, View.VISIBLE);
                        }else {
                            holder.setVisable(R.id.view_divider_line, View.VISIBLE);
                        }
                        TextView view = holder.getView(R.id.tv_left_sub_title);
                        // Gives 15dp left padding and 10dp top and bottom padding, converted to
                        // pixels for the current screen density.
                        final int padding = DisplayUtil.dipToPx(SurancesDetailsActivity.this, 15);
                        final int padding_10 = DisplayUtil.dipToPx(SurancesDetailsActivity.this, 10);
                        view.setPadding(padding, padding_10, 0, padding_10);
                        holder.setText(R.id.tv_left_sub_title, item.getKey());
                        // Each row's value is rendered with toString(), so every value must be
                        // non-null.
                        holder.setText(R.id.tv_right_content, item.getO().toString());
                    }
                });
            }
        });
    }
}
