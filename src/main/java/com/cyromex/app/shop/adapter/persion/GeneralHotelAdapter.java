/*
 * Shows each Hotel in the list as a card with its name, lowest rate, cover image, business zone,
 * grade label and a star bar. Tapping a card copies the hotel into a new PHotel and opens one of
 * two details screens, chosen by the hotel's corp code. The context is taken from the parent in
 * onCreateViewHolder and later used by binding and by the click handler. The stay dates passed to
 * the details screen are read from the two setter-backed fields when the card is tapped, not when
 * it is bound.
 */
package com.cyromex.app.shop.adapter.persion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.constant.PersionHotelCompany;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.entity.persion.hotel.PHotel;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.view.persion.hotel.GenerallHotelDetailsActivity;
import com.cyromex.app.shop.view.persion.hotel.SpecialHotelDetailsActivity;

public class GeneralHotelAdapter extends XRefreshviewRecyclerAdapter<Hotel, ViewHolder> {
    /**
     * Assigned in onCreateViewHolder from the parent. onBindViewHolder and the click listener both
     * use it, so a holder must be created before any bind.
     */
    private Context context;

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        context = parent.getContext();
        // With a null root the parent's layout params are not applied, so the layout_* attributes
        // on the item's root element are ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_general_hotel, null);
        return new ViewHolder(view);
    }

    /**
     * Only read inside the click listener, so a date set after a row is bound still reaches the
     * next tap on that row.
     */
    public void setHotelStartDateStr(String hotelStartDateStr) {
        this.hotelStartDateStr = hotelStartDateStr;
    }

    public void setHotelEndDateStr(String hotelEndDateStr) {
        this.hotelEndDateStr = hotelEndDateStr;
    }

    private String hotelStartDateStr;
    private String hotelEndDateStr;
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        // Declared final so the anonymous click listener can capture it and copy its fields when
        // tapped.
        final Hotel pHotel = list.get(position);
        holder.setText(R.id.tv_hotel_name, pHotel.getHotelName());
        holder.setText(R.id.tv_hotel_price, pHotel.getLowRate());
        // Uses the large cover when it is non-empty and the normal cover otherwise.
        String url = Validator.isNotEmpty(pHotel.getCoverBig()) ? pHotel.getCoverBig() : pHotel.getCover();
        holder.setImage(R.id.iv_hotel_pic, url);

        if (Validator.isNotEmpty(pHotel.getBusinessZone())) {
            holder.setText(R.id.tv_business_zone, pHotel.getBusinessZone());
        } else {
            // Set to empty text explicitly because recycled holders would otherwise keep the
            // previous hotel's zone.
            holder.setText(R.id.tv_business_zone, "");
        }
        if (Validator.isNotEmpty(pHotel.getStarRate())) {
            // The star rate must be a whole-number string, because Integer.valueOf throws
            // NumberFormatException otherwise; the resulting grade text is prefixed to the
            // recommend_score label.
            String grade = new HotelService().judgeHotelGrade(Integer.valueOf(pHotel.getStarRate()), context);
            holder.setText(R.id.tv_recomend_grade, grade + context.getString(R.string.recommend_score));
        } else {
            // Without a star rate only the recommend_score label is shown, with no grade in front
            // of it.
            holder.setText(R.id.tv_recomend_grade, context.getString(R.string.recommend_score));
        }

        if (Validator.isNotEmpty(pHotel.getScore())) {
            RatingBar ratingBar = (RatingBar) holder.getView(R.id.rbar_hotel_star);
            // The score is halved to fit the bar, e.g. "9" gives 4.5. When the score is empty the
            // bar is cleared to 0.
            ratingBar.setRating(Float.valueOf(pHotel.getScore())/2.0f);
        } else {
            ((RatingBar) holder.getView(R.id.rbar_hotel_star)).setRating(0f);
        }
        // A new HotelService is made on each bind, and it is passed the corp code and pay type to
        // fill this holder's agreement and pay-type views.
        new HotelService().setAgreementAndPayType(holder, context, pHotel.getCorpCode(), pHotel.getPayType(), true);
        holder.setOnClickListener(R.id.item_rl, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ids are crossed: the hotel's own id becomes the PHotel hotelId, and the
                // Hotel's hotelId becomes the elongId.
                PHotel pHotel1 = new PHotel();
                pHotel1.setHotelId(pHotel.getHotelOwnId());
                pHotel1.setElongId(pHotel.getHotelId());
                pHotel1.setHotelName(pHotel.getHotelName());
                pHotel1.setAddress(pHotel.getAddress());
                pHotel1.setHotelDesc(pHotel.getHotelDesc());
                pHotel1.setLat(pHotel.getLat());
                pHotel1.setLon(pHotel.getLon());
                // Type is the fixed string "6" for every card from this adapter.
                pHotel1.setType("6");
                pHotel1.setPayType(pHotel.getPayType());
                pHotel1.setHotelStartDateStr(hotelStartDateStr);
                pHotel1.setHotelEndDateStr(hotelEndDateStr);
                pHotel1.setCorpCode(pHotel.getCorpCode());
                String cover = Validator.isNotEmpty(pHotel.getCoverBig()) ? pHotel.getCoverBig() : pHotel.getCover();
                pHotel1.setCover(cover);
                // 根据差旅方判断
                if (PersionHotelCompany.DT.getName().equalsIgnoreCase(pHotel1.getCorpCode())) {
                    // When the corp code equals DT's name, ignoring case, elongType becomes "3"
                    // and the special details screen opens.
                    pHotel1.setElongType("3");
                    IntentUtil.get().goActivity(context, SpecialHotelDetailsActivity.class, pHotel1);
                } else {
                    // Any other non-empty corp code gives elongType "1" and an empty one gives
                    // "2"; both go to the general details screen.
                    if (Validator.isNotEmpty(pHotel.getCorpCode())) {
                        pHotel1.setElongType("1");
                    } else {
                        pHotel1.setElongType("2");
                    }
                    IntentUtil.get().goActivity(context, GenerallHotelDetailsActivity.class, pHotel1);
                }
            }
        });

    }
}
