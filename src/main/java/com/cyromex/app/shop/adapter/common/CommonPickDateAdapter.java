/*
 * Renders the day cells of a date picker, one PTravelDate each. Every bind first resets the cell
 * with init, then applies the unavailable, price, low-stock, selected and last-row styles in that
 * order. Each later step overrides colors set by an earlier one. The holder's views are injected
 * by xUtils from @ViewInject ids. Binding the first or last position dismisses the shared progress
 * dialog.
 */
package com.cyromex.app.shop.adapter.common;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.ContextUtil;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.persion.PTravelDate;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CommonPickDateAdapter extends EasyRecyclerViewAdapter<PTravelDate> {


    private TbiAppActivity activity ;
    public CommonPickDateAdapter(TbiAppActivity activity) {

        this.activity = activity ;

    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_common_pick_date_item, parent, false);
        return new CommonPickDateViewHolder(view) ;
    }

    /**
     * Fields are filled by x.view().inject in the constructor, so they are usable only after
     * construction.
     */
    public class CommonPickDateViewHolder extends EasyViewHolder {
        @ViewInject(R.id.common_pick_date_rl_bg_box)
        RelativeLayout common_pick_date_rl_bg_box ;
        @ViewInject(R.id.common_pick_date_tv_date)
        TextView common_pick_date_tv_date ;
        @ViewInject(R.id.common_pick_date_tv_price)
        TextView common_pick_date_tv_price ;
        @ViewInject(R.id.common_pick_date_seg_line)
        View common_pick_date_seg_line ;

        @ViewInject(R.id.common_pick_date_ll_residue)
        LinearLayout common_pick_date_ll_residue ;

        @ViewInject(R.id.common_pick_date_tv_residue_num)
        TextView common_pick_date_tv_residue_num ;
        @ViewInject(R.id.common_pick_date_tv_residue)
        TextView common_pick_date_tv_residue ;

        public CommonPickDateViewHolder(View itemView) {
            super(itemView) ;
            x.view().inject(this, itemView);
        }
    }


    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, PTravelDate pTravelDate) {
        final CommonPickDateViewHolder viewHolder = (CommonPickDateViewHolder)holder ;
        // Resetting first matters because cells are recycled; without it a previous day's blue
        // selection, hidden separator or stock badge would carry over.
        init(viewHolder);


        ValidatorUtil.setTextVal(viewHolder.common_pick_date_tv_date,pTravelDate.getDate());

        // An isNull day shows its state text in place of a price on a grey background and skips
        // the price and stock steps. Its date keeps the grey color from init.
        if(pTravelDate.isNull()){
            ValidatorUtil.setTextVal(viewHolder.common_pick_date_tv_price,pTravelDate.getStateTxt());
            viewHolder.common_pick_date_rl_bg_box.setBackgroundResource(R.mipmap.bg_grey_date);

            viewHolder.common_pick_date_tv_price.setTextColor(ContextUtil.getColor(R.color.base_sub_txt));
        }else{

            // Only priced days switch the date to the main text color. The price is shown with a ¥
            // prefix, e.g. "¥680".
            if(Validator.isNotEmpty(pTravelDate.getPrice())) {
                viewHolder.common_pick_date_tv_date.setTextColor(ContextUtil.getColor(R.color.base_main_txt)) ;

                ValidatorUtil.setTextVal(viewHolder.common_pick_date_tv_price, "¥" + pTravelDate.getPrice());
            }else{
                viewHolder.common_pick_date_tv_price.setText("");
            }

            // The remaining-stock badge shows only for stock 1 to 5, e.g. stock 3 shows "3". Null,
            // 0, negative or 6 and above hide it and set the count to "0".
            if(pTravelDate.getStock() != null && pTravelDate.getStock() <= 5 && pTravelDate.getStock() > 0){
                viewHolder.common_pick_date_ll_residue.setVisibility(View.VISIBLE);
                viewHolder.common_pick_date_tv_residue_num.setText(pTravelDate.getStock().toString());
            }else{
                viewHolder.common_pick_date_ll_residue.setVisibility(View.GONE);
                viewHolder.common_pick_date_tv_residue_num.setText("0");
            }


        }

        // Checked after the availability styling, so a selected cell turns blue with white text
        // even when it is an isNull day.
        if(pTravelDate.isSelect()){

            viewHolder.common_pick_date_rl_bg_box.setBackgroundColor(ContextUtil.getColor(R.color.base_blue));

            viewHolder.common_pick_date_tv_price.setTextColor(ContextUtil.getColor(R.color.white));
            viewHolder.common_pick_date_tv_date.setTextColor(ContextUtil.getColor(R.color.white));

            viewHolder.common_pick_date_tv_residue_num.setTextColor(ContextUtil.getColor(R.color.white));
            viewHolder.common_pick_date_tv_residue.setTextColor(ContextUtil.getColor(R.color.white));
        }

        // Hides the bottom separator on last-row cells; init restores it for every other bind.
        if(pTravelDate.isLastRow()){
            viewHolder.common_pick_date_seg_line.setVisibility(View.GONE);
        }

        // Binding the first or the last position dismisses the progress dialog that is presumably
        // shown while the calendar loads. The last one may lie below the grid's height and bind
        // only once scrolled to, while the first binds as the calendar shows.
        if(position == 0 || getItemCount() == position+1) {
            DialogUtil.dismissProgress();
        }
    }

    /**
     * Restores defaults: white background, grey date, price-colored price text, empty texts,
     * separator shown and stock badge hidden.
     */
    private void init(CommonPickDateViewHolder viewHolder) {
        viewHolder.common_pick_date_rl_bg_box.setBackgroundColor(ContextUtil.getColor(R.color.white));

        viewHolder.common_pick_date_tv_date.setTextColor(ContextUtil.getColor(R.color.base_sub_txt)) ;
        viewHolder.common_pick_date_tv_price.setTextColor(ContextUtil.getColor(R.color.p_main_price)) ;

        viewHolder.common_pick_date_tv_date.setText("");
        viewHolder.common_pick_date_tv_price.setText("");

        viewHolder.common_pick_date_seg_line.setVisibility(View.VISIBLE);
        viewHolder.common_pick_date_ll_residue.setVisibility(View.GONE);

        // The stock texts are put back to the error color because the selected style turned them
        // white.
        viewHolder.common_pick_date_tv_residue_num.setTextColor(ContextUtil.getColor(R.color.base_err));
        viewHolder.common_pick_date_tv_residue.setTextColor(ContextUtil.getColor(R.color.base_err));
    }
}
