/*
 * Shows destination city names as rows styled by two values fixed at construction. The holder
 * constructor injects the two row views and applies bgColor as the row's background resource.
 * onBind writes the city name and, when margin is non-null, replaces the row's layout params with
 * a fixed-height box that has equal margins on all sides.
 */
package com.cyromex.app.shop.adapter.persion;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.entity.persion.PtravelDestCityTmp;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PTravelDestinationRightAdapter extends EasyRecyclerViewAdapter<PtravelDestCityTmp> {
    /**
     * In dp; when it is null, each row keeps the layout params it was inflated with.
     */
    private Float margin;
    /**
     * Passed to setBackgroundResource, so it must be a resource ID, not a raw colour value.
     */
    private int bgColor;

    public PTravelDestinationRightAdapter(Float margin, int bgColor) {
        this.margin = margin;
        this.bgColor = bgColor;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_view_p_travel_destination_right_item, parent, false);
        return new PTravelDestinationRightViewHodler(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, final PtravelDestCityTmp checkBoxCheckStatusBean) {
        PTravelDestinationRightViewHodler holder = (PTravelDestinationRightViewHodler) viewHolder;
        // ValidatorUtil sets the name on the text view of this recycled row.
        ValidatorUtil.setTextVal(holder.item_view_p_travel_destination_right_tv,checkBoxCheckStatusBean.getName());
        if(margin!=null){
            // Each row becomes wrap-content wide and 36 dp tall, with the same margin on all four
            // sides; for example, a margin of 8F gives 8 dp on each side, converted to pixels by
            // DisplayUtil.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dipToPx(context,36F));
            layoutParams.setMargins(DisplayUtil.dipToPx(context,margin),DisplayUtil.dipToPx(context,margin),DisplayUtil.dipToPx(context,margin),DisplayUtil.dipToPx(context,margin));
            holder.itemView.setLayoutParams(layoutParams);
        }
    }
    public class PTravelDestinationRightViewHodler extends EasyViewHolder {
        @ViewInject(R.id.item_view_p_travel_destination_right)
       LinearLayout item_view_p_travel_destination_right;
        @ViewInject(R.id.item_view_p_travel_destination_right_tv)
        TextView item_view_p_travel_destination_right_tv;
        public PTravelDestinationRightViewHodler(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
            // This must follow inject, because the layout field is null until injection binds it.
            item_view_p_travel_destination_right.setBackgroundResource(bgColor);
        }
    }
}
