/*
 * Each Hotel in the result list becomes a row showing its cover image, name, address, lowest rate,
 * agreement-price labels, star rating, a location line and Wi-Fi and parking icons. The
 * constructor stores the user's coordinates as strings, together with the signed-in user's
 * profile. onBindViewHolder reads that state for every row, along with the inherited list. When
 * both user and hotel coordinates are available, the location line is prefixed with the
 * straight-line distance in kilometres. Row clicks are passed out by position to an
 * OnItemClickListener, which can be set after construction.
 */
package com.cyromex.app.shop.adapter.persion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.entity.user.CUserBaseInfo;
import com.cyromex.app.shop.service.view.service.HotelService;

import java.text.DecimalFormat;

public class PHotelListViewAdapter extends XRefreshviewRecyclerAdapter<Hotel, ViewHolder> {

    private Context context;
    /**
     * Profile of the current user, which may be null; its corp code decides whether an agreement
     * hotel also shows the company logo.
     */
    private CUserBaseInfo userBaseInfo;
    /**
     * Kept as a string; null or empty means there is no user position, so rows show only the
     * location text without a distance.
     */
    private String latitude;
    private String longitude;

    public interface OnItemClickListener {
        void onItemListener(int index);
    }

    /**
     * Optional; while it is null, tapping a row does nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PHotelListViewAdapter(Context context, String latitude, String longitude, CUserBaseInfo userBaseInfo) {
        super();
        this.context = context;
        this.userBaseInfo = userBaseInfo;
        this.latitude = latitude;
        this.longitude = longitude;
        // A coordinate at or below zero is cleared to null, so a "0" latitude or any negative
        // value turns distance display off; a non-numeric string makes Double.valueOf throw
        // NumberFormatException here.
        if (Validator.isNotEmpty(this.latitude) && Double.valueOf(this.latitude) <= 0) {
            this.latitude = null;
        }
        if (Validator.isNotEmpty(this.longitude) && Double.valueOf(this.longitude) <= 0) {
            this.longitude = null;
        }
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_common_hotel_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        // A null entry returns before any view is touched.
        Hotel hotel = list.get(position);
        if (hotel == null) {
            return;
        }

        if (Validator.isNotEmpty(hotel.getCover())) {
            holder.setImage(R.id.item_hotel_list_img, hotel.getCover());
        } else {
            holder.setImageResource(R.id.item_hotel_list_img, R.mipmap.ic_no_img);
        }
        holder.setText(R.id.item_hotel_list_tv_title, hotel.getHotelName());
        holder.setText(R.id.item_hotel_list_tv_add, hotel.getAddress());
        // The rate is shown only when it is non-null and its string form is non-empty; otherwise
        // the price text is cleared so a recycled row does not keep an old price.
        if (hotel.getLowRate() != null) {
            if (Validator.isNotEmpty(hotel.getLowRate().toString())) {
                holder.setText(R.id.item_hotel_list_tv_price, hotel.getLowRate());
            } else {
                holder.setText(R.id.item_hotel_list_tv_price, "");
            }
        } else {
            holder.setText(R.id.item_hotel_list_tv_price, "");
        }
        // The conform icon is hidden on every row.
        holder.setVisable(R.id.item_hotel_list_tv_icon_conform, View.GONE);
        //协议酒店
        if (Validator.isNotEmpty(hotel.getCorpCode())) {
            holder.setText(R.id.tv_have_breakfast, hotel.getMealDesc());
            holder.setVisable(R.id.tv_agreement_price, View.VISIBLE);
            holder.setVisable(R.id.tv_company_agreement, View.VISIBLE);
            // The logo appears only when the hotel's corp code equals the user's, ignoring case;
            // for example "ABC" matches "abc". Lower-casing before equalsIgnoreCase does not
            // change the result.
            if (userBaseInfo != null && Validator.isNotEmpty(userBaseInfo.getCorpCode()) && hotel.getCorpCode().equalsIgnoreCase(userBaseInfo.getCorpCode().toLowerCase())) {
                holder.setVisable(R.id.iv_company_logo, View.VISIBLE);
                holder.setImage(R.id.iv_company_logo, userBaseInfo.getCorpLogo());
            } else {
                holder.setVisable(R.id.iv_company_logo, View.GONE);
            }
        } else {
            holder.setText(R.id.tv_have_breakfast, "");
            // INVISIBLE keeps the agreement-price slot's space in the layout, while the other two
            // views collapse with GONE.
            holder.setVisable(R.id.tv_agreement_price, View.INVISIBLE);
            holder.setVisable(R.id.tv_company_agreement, View.GONE);
            holder.setVisable(R.id.iv_company_logo, View.GONE);
        }
        //推荐等级
        if (Validator.isNotEmpty(hotel.getStarRate()))
        {
            // The star rate string must parse as an integer for the grade text and as a float for
            // the rating bar; the middle dot is removed from the grade text that HotelService
            // returns.
            holder.setText(R.id.tv_recomend_grade,
                    new HotelService().judgeHotelGrade(Integer.valueOf(hotel.getStarRate()), context).replace("·", ""));
            holder.setVisable(R.id.rbar_hotel_star, View.VISIBLE);
            holder.setRating(R.id.rbar_hotel_star, Float.valueOf(hotel.getStarRate()));
        } else {
            holder.setText(R.id.tv_recomend_grade, "");
            holder.setVisable(R.id.rbar_hotel_star, View.INVISIBLE);
        }

        //商圈 > 区域 > 地址
        String businessZoneStr = "";
        // The location text falls back from business zone, to district, to address; only the
        // business zone gets the "recent" string as a prefix.
        if (Validator.isNotEmpty(hotel.getBusinessZone())) {
            businessZoneStr = context.getString(R.string.recent) + hotel.getBusinessZone();
        } else if (Validator.isNotEmpty(hotel.getDistrict())) {
            businessZoneStr = hotel.getDistrict();
        } else {
            businessZoneStr = hotel.getAddress();
        }
        //计算距离
        if (latitude != null && Validator.isNotEmpty(latitude)
                && longitude != null && Validator.isNotEmpty(longitude)
                && hotel.getLat() != null && hotel.getLon() != null) {
            //两点间距离
            float distance = AMapUtils.calculateLineDistance(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)), new LatLng(Double.valueOf(hotel.getLat()), Double.valueOf(hotel.getLon())));
            // calculateLineDistance gives metres, so dividing by 1000 and formatting with "##0.0"
            // yields kilometres to one decimal; for example, 2345 m gives 2.345 and is shown as
            // "2.3".
            String distanceValue = new DecimalFormat("##0.0").format(distance / 1000);
            // The distance is filled into the distance_for_you format string and joined to the
            // location text with a middle dot.
            holder.setText(R.id.item_hotel_tv_distance, String.format(context.getString(R.string.distance_for_you), "" + distanceValue) + "·" + businessZoneStr);
        } else {
            holder.setText(R.id.item_hotel_tv_distance, businessZoneStr);
        }

        // 免费wifi
        if (ListUtil.isNotEmpty(hotel.getFacilitiesV2List()) && hotel.getFacilitiesV2List().toString().indexOf("免费wifi") > -1) {
            // A facility is matched by searching the list's toString output for the label text, so
            // the label appearing anywhere in any element counts as a match.
            holder.setVisable(R.id.iv_wifi, View.VISIBLE);
            holder.setImageResource(R.id.iv_wifi, R.mipmap.ic_hotel_list_wifi);
        } else {
            holder.setImageResource(R.id.iv_wifi, R.mipmap.ic_hotel_list_nowifi);
        }

        // 免费停车
        if (ListUtil.isNotEmpty(hotel.getFacilitiesV2List()) && hotel.getFacilitiesV2List().toString().indexOf("免费停车") > -1) {
            // Parking follows the same text search, with a separate icon for each outcome.
            holder.setImageResource(R.id.iv_park, R.mipmap.ic_hotel_list_parking);
        } else {
            holder.setImageResource(R.id.iv_park, R.mipmap.ic_hotel_list_noparking);
        }
        // The separator is hidden only under the last row; for example, with 5 hotels, position 4
        // hides it.
        if (list.size() == position + 1) {
            holder.setVisable(R.id.view_line, View.GONE);
        } else {
            holder.setVisable(R.id.view_line, View.VISIBLE);
        }
        // The listener is attached again on every bind and reports the position captured at bind
        // time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemListener(position);
                }
            }
        });
    }
}
