/*
 * Lists SpecialTourProduct rows in a RecyclerView using two row layouts. getAdapterItemViewType
 * picks TITLE when a row has a title image URL and CONTENT otherwise. onCreateViewHolder inflates
 * the matching layout and wraps it in TitleHolder or ContentHolder, and onBindViewHolder uses
 * instanceof on that holder to decide how to fill it. The Context captured at creation is shared
 * by binding and the click handlers. A content row's appearance and its target page depend on
 * whether the product type is "2", and a tap opens LoadHtmlActivity only when the login token is
 * non-empty.
 */
package com.cyromex.app.shop.adapter.persion;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyromex.app.lib.entity.ILoginConfig;
import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.ui.ImageLoader;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.entity.persion.tour.SpecialTourProduct;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.view.LoadHtmlActivity;

/**
 * 行程列表
 */

public class SpecialTourProductAdapter extends XRefreshviewRecyclerAdapter<SpecialTourProduct, ViewHolder> {

    /**
     * View-type codes returned by getAdapterItemViewType and matched in onCreateViewHolder; any
     * value other than TITLE falls to the content layout.
     */
    private final int TITLE = 1;
    private final int CONTENT = 2;

    /**
     * Taken from the parent in onCreateViewHolder and reused for string lookups, image loading and
     * the casts to Activity in the click handlers. The casts require the RecyclerView to sit in an
     * Activity context, and the field is null until a holder has been created.
     */
    private Context context;

    private String source;

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

        context = parent.getContext();
        // Anything but TITLE gets item_tour_list, so an unexpected type still yields a
        // ContentHolder.
        if (viewType == TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tour_list_title, parent, false);
            return new TitleHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tour_list, parent, false);
            return new ContentHolder(view);
        }


    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The row type comes from the data alone, so the list order decides where title images
        // appear; for example, a product with a non-empty title image URL at position 3 makes row
        // 3 a title row.
        if (Validator.isNotEmpty(list.get(position).getTitleImgUrl())) {
            return TITLE;
        } else {
            return CONTENT;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {

        // Both branches set the divider because holders are recycled; without the VISIBLE branch,
        // a holder that was first used at position 0 would keep its divider hidden further down.
        if (position == 0) {
            holder.setVisable(R.id.view_divider, View.GONE);
        } else {
            holder.setVisable(R.id.view_divider, View.VISIBLE);
        }

        final SpecialTourProduct specialTourProduct = list.get(position);

        // Title rows only load the image; none of the text, price or click setup below runs for
        // them.
        if (holder instanceof TitleHolder) {
            ImageView ivTitle = (ImageView) holder.getView(R.id.iv_title);

            ImageLoader.load(context, specialTourProduct.getTitleImgUrl(), ivTitle);
        } else {
            //行程大图
            holder.setImage(R.id.iv_tour, specialTourProduct.getPic());

            //行程标题
            holder.setText(R.id.tv_tour_name, "" + specialTourProduct.getName());

            //行程副标题
            if ("2".equals("" + specialTourProduct.getType())) {

                // Type is compared as text via "" + value, so both an Integer 2 and a String "2"
                // match, while null becomes "null" and goes to the else branch. Type-2 rows show
                // the start point, department and start-off suffix, plus subtitle and stop city,
                // and hide the spot and employee tags with INVISIBLE so they keep their space.
                holder.setText(R.id.tv_start_place, specialTourProduct.getStartPointText()
                        + "/" + specialTourProduct.getDeptCN()
                        + context.getString(R.string.common_start_off));

                holder.setVisable(R.id.tv_sub_title, View.VISIBLE);
                holder.setVisable(R.id.tv_start_place, View.VISIBLE);
                holder.setText(R.id.tv_sub_title, specialTourProduct.getSideName());
                holder.setVisable(R.id.tv_lable, View.VISIBLE);
                holder.setText(R.id.tv_lable, specialTourProduct.getStopCity());
                holder.setVisable(R.id.tv_good_spot, View.INVISIBLE);
                holder.setVisable(R.id.tv_emplyee, View.INVISIBLE);
                holder.setVisable(R.id.tv_two_man, View.VISIBLE);
                // Type 2 prices use the per-person unit string; other types use the plain unit at
                // the end of the else branch.
                holder.setText(R.id.tv_y_unit, context.getString(R.string.yuan_ren));

            } else {
                // GONE collapses the subtitle and label views that the type-2 branch shows, so
                // recycled holders do not keep them.
                holder.setVisable(R.id.tv_title2, View.GONE);
                holder.setVisable(R.id.tv_sub_title, View.GONE);
                holder.setVisable(R.id.tv_lable, View.GONE);
                holder.setText(R.id.tv_start_place, context.getString(R.string.tout_zb) + "/" +
                        specialTourProduct.getDeptCN() + context.getString(R.string.local));
                // The null check must come first because getEmployee is compared to null and so is
                // a wrapper; comparing a null value with 1 would unbox and throw.
                if (specialTourProduct.getEmployee() != null && specialTourProduct.getEmployee() == 1) {
                    holder.setVisable(R.id.tv_emplyee, View.VISIBLE);
                    holder.setText(R.id.tv_emplyee, context.getString(R.string.had_employee_card));
                } else {
                    // The text is cleared as well as hidden so a recycled holder does not carry
                    // the previous row's employee text.
                    holder.setVisable(R.id.tv_emplyee, View.INVISIBLE);
                    holder.setText(R.id.tv_emplyee, "");
                }
                if (Validator.isNotEmpty(specialTourProduct.getSpot())) {
                    holder.setVisable(R.id.tv_good_spot, View.VISIBLE);
                    holder.setText(R.id.tv_good_spot, specialTourProduct.getSpot());

                    // The tap shows a dialog only when the spot description is non-empty; an empty
                    // description leaves the tap with no effect.
                    holder.setOnClickListener(R.id.tv_good_spot, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Validator.isNotEmpty(specialTourProduct.getSpotDesc())) {
                                DialogUtil.showAlert((Activity) context, specialTourProduct.getSpotDesc(), null);
                            }
                        }
                    });
                } else {
                    // An empty spot clears the text and keeps the view's space with INVISIBLE,
                    // matching the employee tag handling.
                    holder.setText(R.id.tv_good_spot, "");
                    holder.setVisable(R.id.tv_good_spot, View.INVISIBLE);
                }

                holder.setVisable(R.id.tv_two_man, View.GONE);
                holder.setText(R.id.tv_y_unit, context.getString(R.string.yuan));
            }


            // The minimum price is formatted by NumUtil.formatStr, and the unit text set above is
            // shown in a separate view.
            holder.setText(R.id.tv_tour_price, NumUtil.formatStr(specialTourProduct.getMinPrice()));

            // The login config is read when the row is tapped, not when it is bound, so the token
            // in the URL is the one current at the time of the tap.
            holder.setOnClickListener(R.id.linItem, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断是否有token

                    ILoginConfig loginConfig = TbiApplication.getInstance().getLoginConfig();

                    // Without a token the tap does nothing, and no login prompt is shown.
                    if (Validator.isNotEmpty(loginConfig.getPtoken())) {

                        // Both branches pass travelType, id and URL to LoadHtmlActivity, and both
                        // URLs carry the product id and token. The type-2 URL points to a
                        // different page and adds a type=travel parameter.
                        if ("2".equals("" + specialTourProduct.getType())) {


                            IntentUtil.get().skipAnotherActivity((Activity) context, LoadHtmlActivity.class,
                                    HashMapUtil.createMap("travelType", specialTourProduct.getType() + "", "id", specialTourProduct.getId() + "",
                                            "URL", "https://tbi.example//static/testOrder/travel/travel_new.html?id=" + String.valueOf(specialTourProduct.getId()) + "&token=" + loginConfig.getPtoken() + "&type=travel"));
                        } else {
                            IntentUtil.get().skipAnotherActivity((Activity) context, LoadHtmlActivity.class,
                                    HashMapUtil.createMap("travelType", specialTourProduct.getType() + "", "id", specialTourProduct.getId() + "",
                                            "URL", "https://tbi.example/static/testOrder/travel/play.html?id=" + String.valueOf(specialTourProduct.getId()) + "&token=" + loginConfig.getPtoken()));
                        }
                    }
                }
            });

        }
    }

    /**
     * Adds nothing to ViewHolder; it exists so onBindViewHolder can tell content rows apart by
     * instanceof.
     */
    class ContentHolder extends ViewHolder {

        public ContentHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Marker subclass for rows whose title image URL is non-empty; binding only loads that image
     * into iv_title.
     */
    class TitleHolder extends ViewHolder {

        public TitleHolder(View itemView) {
            super(itemView);
        }
    }

}
