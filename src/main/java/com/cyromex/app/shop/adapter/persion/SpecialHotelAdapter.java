/*
 * Binds each discounted hotel in a refreshable list to a card and opens a details screen when the
 * card is tapped. onCreateViewHolder keeps the parent Context for onBindViewHolder. Binding fills
 * in name, price, cover, business zone, rating, agreement and pay type, and an extra icon, all
 * from the PHotel at that position. Both the agreement call and the icon check use the upper-cased
 * group code, so group codes match regardless of case.
 */
package com.cyromex.app.shop.adapter.persion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.constant.PersionHotelCompany;
import com.cyromex.app.shop.entity.persion.hotel.PHotel;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.view.persion.hotel.GenerallHotelDetailsActivity;
import com.cyromex.app.shop.view.persion.hotel.SpecialHotelDetailsActivity;

/**
 * @Description 优惠酒店
 */
public class SpecialHotelAdapter extends XRefreshviewRecyclerAdapter<PHotel, ViewHolder> {
    private Context context;
    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isUsual) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_p_hotel, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isUsual) {
        final PHotel pHotel = list.get(position);
        holder.setText(R.id.tv_hotel_name,pHotel.getHotelName());
        holder.setText(R.id.tv_hotel_price,NumUtil.formatStr(pHotel.getSaleRate()));
        holder.setImage(R.id.iv_hotel_pic,pHotel.getCover());

        // An empty business zone is set to an empty string rather than left alone, since rows are
        // recycled.
        if(Validator.isNotEmpty(pHotel.getBusinessZone())){
            holder.setText(R.id.tv_business_zone,pHotel.getBusinessZone());
        }else{
            holder.setText(R.id.tv_business_zone,"");
        }
        RatingBar ratingBar = (RatingBar) holder.getView(R.id.rbar_hotel_star);
        // The grade text and stars are set only when the star rate is non-null and the sale rate
        // is above zero. Otherwise the grade is cleared and the bar is made INVISIBLE, so it keeps
        // its space. The star rate is reduced to its int value before both uses.
        if(pHotel.getStarRate()!=null && pHotel.getSaleRate()>0){
            holder.setText(R.id.tv_recomend_grade,new HotelService().judgeSpecialHotelGrade(Integer.valueOf(pHotel.getStarRate().intValue()), context));
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(Float.valueOf(pHotel.getStarRate().intValue()));
        }else{
            holder.setText(R.id.tv_recomend_grade,"");
            ratingBar.setVisibility(View.INVISIBLE);
        }
        // 设置协议和支付方式
        new HotelService().setAgreementAndPayType(holder,context,pHotel.getGroupCode() != null ? pHotel.getGroupCode().toUpperCase() : null,pHotel.getPayType(), false);
        // The iv_ft icon shows only for a group code whose upper-cased form equals the name of
        // PersionHotelCompany.XY; a null group code hides it.
        if(pHotel.getGroupCode()!=null && PersionHotelCompany.XY.getName().equals(pHotel.getGroupCode().toUpperCase())){
            holder.setVisable(R.id.iv_ft,View.VISIBLE);
        }else{
            holder.setVisable(R.id.iv_ft,View.GONE);
        }
        holder.setOnClickListener(R.id.item_rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click changes the listed PHotel itself before passing it on, so these values
                // stay on the item. The DT check compares the upper-cased group code, and a null
                // group code does not match. DT gets elongType "3" and SpecialHotelDetailsActivity; every other
                // code gets "1" and GenerallHotelDetailsActivity.
                pHotel.setType("5");
                pHotel.setCorpCode(pHotel.getGroupCode());
                if(pHotel.getGroupCode()!=null && PersionHotelCompany.DT.getName().equals(pHotel.getGroupCode().toUpperCase())){
                    pHotel.setElongType("3");
                    IntentUtil.get().goActivity(context, SpecialHotelDetailsActivity.class,pHotel);
                }else{
                    pHotel.setElongType("1");
                    IntentUtil.get().goActivity(context, GenerallHotelDetailsActivity.class,pHotel);
                }
            }
        });
    }

}
