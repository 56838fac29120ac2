/*
 * Binds topic products from a TopicBean list into the topic item layout and opens a web detail
 * page when a row is tapped. onCreateViewHolder stores the parent's context in the inherited
 * context field. onBindViewHolder then uses that context for strings and, cast to Activity and
 * TbiAppActivity, for navigation and the login token. The type field drives most choices: "2" adds
 * the two-person label, the location icon and the yuan_ren unit; "0" shows the spot text, the
 * tout_zb start label and the play page.
 */
package com.cyromex.app.shop.adapter.persion;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.persion.tour.TopicBean;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.view.LoadHtmlActivity;

import java.util.List;

public class PMainTopicBaseAdapter extends BaseRecycleViewAdapter<TopicBean> {

    public PMainTopicBaseAdapter(List<TopicBean> data, int layoutId) {
        super(data, layoutId);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onBindViewHolder reads this context, so it must be set before binding; the casts in the
        // click handler also require the hosting activity to be a TbiAppActivity.
        this.context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_list, parent, false);
        return new TopicProductHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final TopicBean topicBean = mdatas.get(position);
        // Only type "2" shows the extra label and icon and uses the yuan_ren unit; every other
        // type, including null, hides them and uses yuan_fen.
        if ("2".equals(topicBean.getType())) {
            holder.setVisable(R.id.tv_two_man, View.VISIBLE);
            holder.setVisable(R.id.iv_p_geo, View.VISIBLE);
            holder.setText(R.id.tv_y_unit,context.getString(R.string.yuan_ren));
        } else {
            holder.setVisable(R.id.tv_two_man, View.GONE );
            holder.setVisable(R.id.iv_p_geo, View.GONE);
            holder.setText(R.id.tv_y_unit,context.getString(R.string.yuan_fen));
        }
        holder.setImage(R.id.iv_tour, topicBean.getImage());
        holder.setText(R.id.tv_stop_city, topicBean.getStopCity());
        holder.setText(R.id.tv_tour_name, topicBean.getContentName());
        // Type "0" rows show the spot text with a 280 px maximum width; other rows show the side
        // name capped at 140 px, since setMaxWidth takes pixels.
        if (Validator.isNotEmpty(topicBean.getType()) && "0".equals(topicBean.getType())) {
            holder.setText(R.id.tv_tour_sub_name, topicBean.getSpot());
            holder.getTextView(R.id.tv_tour_sub_name).setMaxWidth(280);
        } else {
            holder.setText(R.id.tv_tour_sub_name, topicBean.getSideName());
            holder.getTextView(R.id.tv_tour_sub_name).setMaxWidth(140);
        }
        holder.setText(R.id.tv_tour_price, NumUtil.formatStr(topicBean.getPrice()));
        if (Validator.isNotEmpty(topicBean.getType()) && "0".equals(topicBean.getType())) {
            // The start text is built as label, a "|" separator, the departure value and then the
            // common_start_off string; only the label differs by type.
            holder.setText(R.id.tv_start_place, ((Activity)context).getString(R.string.tout_zb) + "|" + topicBean.getDept() + context.getString(R.string.common_start_off));
        } else {
            holder.setText(R.id.tv_start_place, topicBean.getStartPointText() + "|" + topicBean.getDept() + context.getString(R.string.common_start_off));
        }

        //点击
        holder.setOnClickListener(R.id.rl_tour, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation happens only when a login config is present, and its token is
                // appended to the page address; without it, the tap does nothing.
                if (((TbiAppActivity) context).getTbiLoginConfig() != null) {
                    // Type "0" opens the play page and passes travelType and id extras besides the
                    // URL; other types pass only the URL, with type=travel added to the query.
                    if (Validator.isNotEmpty(topicBean.getType()) && "0".equals(topicBean.getType())) {
                        IntentUtil.get().skipAnotherActivity((Activity) context,
                                LoadHtmlActivity.class, HashMapUtil.createMap("travelType", "" + topicBean.getType(), "id", "" + topicBean.getProductId(),
                                        "URL", "http://shop.example/static/testOrder/travel/play.html?id=" + topicBean.getProductId() + "&token=" + ((TbiAppActivity) context).getTbiLoginConfig().getPtoken()));
                    } else {
                        IntentUtil.get().skipAnotherActivity((Activity) context, LoadHtmlActivity.class,
                                HashMapUtil.createMap("URL", "http://shop.example//static/testOrder/travel/travel_new.html?id=" + topicBean.getProductId() + "&token=" + ((TbiAppActivity) context).getTbiLoginConfig().getPtoken() + "&type=travel"));
                    }

                }

            }
        });
    }

    /**
     * Every row uses the same view type, 0.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class TopicProductHolder extends ViewHolder {

        public TopicProductHolder(View itemView) {
            super(itemView);
        }

    }

}
