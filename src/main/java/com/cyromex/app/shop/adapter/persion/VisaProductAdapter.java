/*
 * Shows Visa items in rows that each contain two nested horizontal RecyclerViews, one of hot tags
 * drawn as orange-outlined labels and one of visa types drawn as light-blue labels. The Context
 * captured in onCreateViewHolder is used for layout managers, colours, strings and the click cast
 * to Activity. A tap opens LoadHtmlActivity with a title, id, price, page URL and visa name, but
 * only when the login token is non-empty.
 */
package com.cyromex.app.shop.adapter.persion;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyromex.app.lib.entity.ILoginConfig;
import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.entity.persion.visa.Visa;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.view.LoadHtmlActivity;

/**
 * 签证
 */

public class VisaProductAdapter extends XRefreshviewRecyclerAdapter<Visa, ViewHolder> {

    /**
     * Set on each onCreateViewHolder call and read during binding and in click handlers, so
     * binding depends on creation having run first; the cast in onClick requires an Activity
     * context.
     */
    private Context context;

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        context = parent.getContext();

        // Inflated against the parent without attaching, so the root's layout_ attributes are
        // applied against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visa_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {

        final Visa visa = list.get(position);

        holder.setImage(R.id.iv_visa_product, visa.getPic());

        holder.setText(R.id.tv_visa_product_name, visa.getVisaName());

        holder.setText(R.id.tv_sub_title, visa.getVisaTitleS());

        // A new layout manager and adapter are created on every bind, so a recycled row always
        // shows the lists of the visa now bound rather than those of its previous one.
        RecyclerView rvHot = (RecyclerView) holder.getView(R.id.rv_hot);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rvHot.setLayoutManager(linearLayoutManager);

        // The label text is read by position from mdatas, the base adapter's list. The base bind
        // runs first and the styling calls follow, so the orange outline and text colour replace
        // whatever the base sets.
        BaseRecycleViewAdapter hotAdapter = new BaseRecycleViewAdapter<String>(visa.getHotTypes(), R.layout.item_lable) {

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.setBackgroundResource(R.id.tv_lable, R.drawable.shape_radio_stroke_orange_box);
                holder.setText(R.id.tv_lable, mdatas.get(position));
                // Resources.getColor(int) resolves the colour resource to an ARGB value at bind
                // time.
                holder.setTextColor(R.id.tv_lable, context.getResources().getColor(R.color.tt_light_orange));
            }
        };

        rvHot.setAdapter(hotAdapter);

        RecyclerView rvType = (RecyclerView) holder.getView(R.id.rv_visa_type);

        // Gives the same horizontal setup as the hot list in one call; false means items are not
        // laid out in reverse.
        rvType.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        BaseRecycleViewAdapter typeAdapter = new BaseRecycleViewAdapter<String>(visa.getVisaTypes(), R.layout.item_lable) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.setBackgroundResource(R.id.tv_lable, R.drawable.shape_radio_stroke_light_blue_box);
                holder.setText(R.id.tv_lable, mdatas.get(position));
                holder.setTextColor(R.id.tv_lable, context.getResources().getColor(R.color.tt_light_blue));
            }
        };

        rvType.setAdapter(typeAdapter);

        // The sale rate is shown exactly as the string returned by getSaleRate, with no number
        // formatting.
        holder.setText(R.id.tv_visa_price, visa.getSaleRate());

        holder.setOnClickListener(R.id.linItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //判断是否有token
                ILoginConfig loginConfig = TbiApplication.getInstance().getLoginConfig();

                // The token is read at tap time; with none, the tap does nothing.
                if (Validator.isNotEmpty(loginConfig.getPtoken())) {

                    // The map carries the key "TiTLE" with that exact casing, plus id, price, URL
                    // and visaName; the URL embeds the visa id and the current token.
                    IntentUtil.get().skipAnotherActivity((Activity) context,
                            LoadHtmlActivity.class, HashMapUtil.createMap("TiTLE",
                                    context.getString(R.string.visa_details),
                                    "id", visa.getId() + "",
                                    "price", visa.getSaleRate(),
                                    "URL", "https://tbi.example//static/testOrder/order/orderDetail.html?id="
                                            + visa.getId() + "&token="
                                            + loginConfig.getPtoken(), "visaName", visa.getVisaName()));
                }

            }
        });

    }

}
