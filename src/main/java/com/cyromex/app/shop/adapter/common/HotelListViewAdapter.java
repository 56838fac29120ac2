/*
 * Fills the rows of a hotel search result list and opens a hotel's details when a row is tapped.
 * The constructors take the user's coordinates and drop any that are zero or negative. They also
 * read the logged-in user's info from the context, which must be a TbiAppActivity.
 * onCreateViewHolder inflates the row layout and injects its views through xUtils.
 * onBindViewHolder then sets image, name, address, price, policy icon, agreement labels, star
 * grade, distance with area, facility icons and divider for the hotel at that position, and its
 * click handler passes the row's hotel and the construction-time hotel to HotelServiceImpl before
 * starting a details screen chosen by the user type.
 */
package com.cyromex.app.shop.adapter.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.makeramen.roundedimageview.RoundedImageView;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.ImageLoader;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.entity.user.CUserBaseInfo;
import com.cyromex.app.shop.service.impl.HotelServiceImpl;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.view.company.hotel.CHotelDetailsActivity;
import com.cyromex.app.shop.view.persion.hotel.SpecialHotelDetailsActivity;

import java.text.DecimalFormat;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HotelListViewAdapter extends XRefreshviewRecyclerAdapter<Hotel,HotelListViewAdapter.HotelListViewHolder> {

    private Context context;
    private CUserBaseInfo userBaseInfo;
    /**
     * Kept as text and parsed with Double.valueOf on each bind; the constructors set it to null
     * when the parsed value is zero or less, which turns off the distance part of every row.
     */
    private String latitude;
    private String longitude;
    AMap aMap;
    private String corpLogo;
    /**
     * Hotel given at construction; each tap passes it, together with the tapped row's hotel, to
     * HotelServiceImpl.getHotelListToHotelDetails.
     */
    private Hotel hotel;
    private int selPosition;
    /**
     * COM opens CHotelDetailsActivity on tap; any other value, null included, opens
     * SpecialHotelDetailsActivity.
     */
    UserType userType;
    public HotelListViewAdapter(Context context,AMap aMap,String latitude,String longitude,Hotel hotel,UserType userType) {
        this.hotel = hotel;
        this.userType = userType;
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
        // Non-numeric text throws NumberFormatException here; for example "0" or "-1" becomes null
        // while "31.2" is kept.
        if(Validator.isNotEmpty(this.latitude)){
            if(Double.valueOf(this.latitude)<=0){
                this.latitude = null;
            }
        }
        if(Validator.isNotEmpty(this.longitude)){
            if(Double.valueOf(this.longitude)<=0){
                this.longitude = null;
            }
        }
        this.aMap = aMap;
        // The cast throws ClassCastException unless the context is a TbiAppActivity; the user info
        // and corp logo are read once, at construction.
        userBaseInfo = ((TbiAppActivity)context).getTbiLoginConfig().getUserBaseInfo();
        corpLogo = userBaseInfo.getCorpLogo();
    }
    /**
     * Same as the other constructor except that aMap stays null.
     */
    public HotelListViewAdapter(Context context,String latitude,String longitude,Hotel hotel,UserType userType) {
        this.hotel = hotel;
        this.userType = userType;
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
        if(Validator.isNotEmpty(this.latitude)){
            if(Double.valueOf(this.latitude)<=0){
                this.latitude = null;
            }
        }
        if(Validator.isNotEmpty(this.longitude)){
            if(Double.valueOf(this.longitude)<=0){
                this.longitude = null;
            }
        }
        userBaseInfo = ((TbiAppActivity)context).getTbiLoginConfig().getUserBaseInfo();
        corpLogo = userBaseInfo.getCorpLogo();
    }

    /**
     * Builds a holder without view injection, so all its view fields stay null; only the isItem
     * true path in onCreateViewHolder fills them.
     */
    @Override
    public HotelListViewHolder getViewHolder(View view) {
        return new HotelListViewHolder(view,false);
    }

    @Override
    public HotelListViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_common_hotel_list, parent, false);
        return new HotelListViewHolder(view,true);
    }

    @Override
    public void onBindViewHolder(HotelListViewHolder holder, int position, boolean isItem) {
        // list comes from the base adapter; a null entry returns before any view is touched.
        final Hotel data = list.get(position);
        if(data==null) return;
        // An empty cover shows the placeholder directly; otherwise the same placeholder is passed
        // to ImageLoader with the cover.
        if(Validator.isNotEmpty(data.getCover())) {
            ImageLoader.load(context, data.getCover(), holder.item_hotel_list_img, R.mipmap.ic_no_img);
        }else{
            holder.item_hotel_list_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_no_img));
        }

        ValidatorUtil.setTextVal(holder.item_hotel_list_tv_title, data.getHotelName());
        ValidatorUtil.setTextVal(holder.item_hotel_list_tv_add,data.getAddress());

        // When the low rate is null the price text is cleared, so a recycled row does not keep its
        // previous price.
        if(data.getLowRate()!=null) {
            if (Validator.isNotEmpty(data.getLowRate().toString()))
                ValidatorUtil.setTextVal(holder.item_hotel_list_tv_price, data.getLowRate());
            else{
                ValidatorUtil.setTextVal(holder.item_hotel_list_tv_price, "");
            }
        }else{
            ValidatorUtil.setTextVal(holder.item_hotel_list_tv_price, "");
        }
        // The policy icon is shown only for hotels that match travel policy; others get the no
        // image but stay hidden.
        holder.item_hotel_list_tv_icon_conform.setVisibility(View.GONE);
        if (data.isTravelPolicy()) {
            holder.item_hotel_list_tv_icon_conform.setImageResource(R.mipmap.ic_hotel_yes);
            holder.item_hotel_list_tv_icon_conform.setVisibility(View.VISIBLE);
        }else{
            holder.item_hotel_list_tv_icon_conform.setImageResource(R.mipmap.ic_hotel_no);
            holder.item_hotel_list_tv_icon_conform.setVisibility(View.GONE);
        }


        // The guarantee label is hidden for every row in this list.
        holder.tvGuarantee.setVisibility(View.GONE);

        // A corp code marks an agreement rate: the meal description and the agreement price label
        // appear, and the code picks a logo or agreement text.
        if(Validator.isNotEmpty(data.getCorpCode())){
            ValidatorUtil.setTextVal(holder.tvHaveBreakFast,data.getMealDesc());
            holder.tvAgreementPrice.setVisibility(View.VISIBLE);

            // A case-insensitive match on the code "tbi" shows the agreement text in place of a
            // logo.
            if(data.getCorpCode().equalsIgnoreCase("tbi")){
                holder.ivCompanyLogo.setVisibility(View.GONE);
                holder.tvCompanyAgreement.setVisibility(View.VISIBLE);
            }else{
                holder.tvCompanyAgreement.setVisibility(View.GONE);
                holder.ivCompanyLogo.setVisibility(View.VISIBLE);
                // Any other code loads a logo named by the upper-cased code plus ".png"; for
                // example, "abc" loads ABC.png, with the no-image placeholder passed along.
                ImageLoader.load(context,"http://static.example/static/logo/hotel/app/"+data.getCorpCode().toUpperCase()+".png", holder.ivCompanyLogo, R.mipmap.ic_no_img);
            }
        }else{
            ValidatorUtil.setTextVal(holder.tvHaveBreakFast,"");
            // INVISIBLE rather than GONE keeps the label's space in the row layout.
            holder.tvAgreementPrice.setVisibility(View.INVISIBLE);
            holder.tvCompanyAgreement.setVisibility(View.GONE);
            holder.ivCompanyLogo.setVisibility(View.GONE);
        }

        // The star rate text must parse as an integer for the grade text and as a float for the
        // rating bar, and every "·" is removed from judgeHotelGrade's text; for example, "4" gives
        // the grade text for 4 and a rating of 4.0.
        if(Validator.isNotEmpty(data.getStarRate())){
            holder.tvRecomendGrade.setText(new HotelService().judgeHotelGrade(Integer.valueOf(data.getStarRate()),context).replace("·",""));
            holder.rbarRecomendGrade.setVisibility(View.VISIBLE);
            holder.rbarRecomendGrade.setRating(Float.valueOf(data.getStarRate()));
        }else{
            holder.tvRecomendGrade.setText("");
            holder.rbarRecomendGrade.setVisibility(View.INVISIBLE);
        }

        // The location text prefers the business zone prefixed with the R.string.recent text, then
        // the district, then the plain address.
        String location;
        if(Validator.isNotEmpty(data.getBusinessZone())){
            location = context.getString(R.string.recent) + data.getBusinessZone();
        }else if(Validator.isNotEmpty(data.getDistrict())){
            location = data.getDistrict();
        }else{
            location = data.getAddress();
        }

        // Distance is shown only when both user coordinates survived the constructor check and the
        // hotel has both lat and lon.
        if(this.latitude!=null&&Validator.isNotEmpty(this.latitude)&&
                this.longitude!=null&&Validator.isNotEmpty(this.longitude)&&data.getLat()!=null&&data.getLon()!=null) {
            // calculateLineDistance gives metres; dividing by 1000 and formatting with "##0.0"
            // gives kilometres to one decimal, so 1520 m becomes "1.5", which fills
            // R.string.distance_for_you and is joined to the location by "·".
            float distance = AMapUtils.calculateLineDistance(new LatLng(Double.valueOf(this.latitude), Double.valueOf(this.longitude)), new LatLng(Double.valueOf(data.getLat()), Double.valueOf(data.getLon())));
            String format = new DecimalFormat("##0.0").format(distance/1000);
            holder.tvHotelDistance.setText(String.format(context.getString(R.string.distance_for_you),""+format) + "·" + location);
        }else{
            holder.tvHotelDistance.setText(""+location);
        }

        // Facilities are matched by searching the list's toString() for a fixed facility text, so
        // a match inside any element counts.
        if(ListUtil.isNotEmpty(data.getFacilitiesV2List()) && data.getFacilitiesV2List().toString().indexOf("免费wifi")>-1){
            holder.ivWifi.setVisibility(View.VISIBLE);
            holder.ivWifi.setImageResource(R.mipmap.ic_hotel_list_wifi);
        }else{
            // Without the facility, only the image changes to the no-wifi icon and visibility is
            // left as it was.
            holder.ivWifi.setImageResource(R.mipmap.ic_hotel_list_nowifi);
        }

        if(ListUtil.isNotEmpty(data.getFacilitiesV2List()) && data.getFacilitiesV2List().toString().indexOf("免费停车")>-1){
            holder.ivPark.setImageResource(R.mipmap.ic_hotel_list_parking);
        }else{
            holder.ivPark.setImageResource(R.mipmap.ic_hotel_list_noparking);
        }

        LogMe.e(Integer.valueOf(getItemCount()));
        // Hides the divider under the last row; with 5 items, position 4 has no line.
        if(list.size()==position+1){
            holder.viewLine.setVisibility(View.GONE);
        }else{
            holder.viewLine.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service gets the row's hotel and the construction-time hotel before the
                // details activity starts.
                HotelServiceImpl.getHotelListToHotelDetails(data,hotel);
                Class cls;
                if(userType==UserType.COM){
                    cls= CHotelDetailsActivity.class;
                }else{
                    cls= SpecialHotelDetailsActivity.class;
                }
                Intent intent3 = new Intent(context, cls);
                // The row's hotel goes to the details screen under the key hotelQueryToHotelList.
                intent3.putExtra("hotelQueryToHotelList",data);
                context.startActivity(intent3);
            }
        });
    }

    /**
     * Holds one row's views; the fields are filled only when the holder is built with isItem true.
     */
    @ContentView(R.layout.listitem_common_hotel_list)
    class HotelListViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.item_hotel_list_img)
        RoundedImageView item_hotel_list_img;

        @ViewInject(R.id.iv_company_logo)
        ImageView ivCompanyLogo;

        @ViewInject(R.id.item_hotel_list_tv_title)
        TextView item_hotel_list_tv_title;

        @ViewInject(R.id.tv_recomend_grade)
        TextView tvRecomendGrade;

        @ViewInject(R.id.item_hotel_list_tv_star)
        TextView item_hotel_list_tv_star;

        @ViewInject(R.id.rbar_hotel_star)
        RatingBar rbarRecomendGrade;

        @ViewInject(R.id.item_hotel_list_tv_add)
        TextView item_hotel_list_tv_add;

        @ViewInject(R.id.iv_park)
        ImageView ivPark;

        @ViewInject(R.id.iv_wifi)
        ImageView ivWifi;

        @ViewInject(R.id.item_hotel_tv_distance)
        TextView tvHotelDistance;

        @ViewInject(R.id.tv_have_breakfast)
        TextView tvHaveBreakFast;

        @ViewInject(R.id.tv_agreement_price)
        TextView tvAgreementPrice;

        @ViewInject(R.id.tv_guarantee)
        TextView tvGuarantee;

        @ViewInject(R.id.tv_tbi_agreement)
        TextView tvTbiAgreement;

        @ViewInject(R.id.tv_company_agreement)
        TextView tvCompanyAgreement;

        @ViewInject(R.id.item_hotel_list_tv_price)
        TextView item_hotel_list_tv_price;

        @ViewInject(R.id.item_hotel_list_tv_icon_conform)
        ImageView item_hotel_list_tv_icon_conform;

        @ViewInject(R.id.view_line)
        View viewLine;

        public HotelListViewHolder(View itemView,boolean isItem) {
            super(itemView);
            // Holders from getViewHolder skip injection, so every view field stays null.
            if(isItem){
                x.view().inject(this,itemView);
            }
        }
    }
}
