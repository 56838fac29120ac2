/*
 * Renders an order-confirmation screen as RecyclerView rows, one per BOrderConfirm entry. The
 * entry's getType() picks the row kind: a price breakdown, a flight segment, a fare-rule link, a
 * traveler or contact card, a trip-info block, a divider, or a key/value line. onCreateViewHolder
 * maps the type code to an empty holder subclass. onBindViewHolder then checks the holder's class
 * to decide which fields of the same entry it reads. The host sets the look-more callback, the
 * isInter flag and the source page; bind steps and click listeners read these fields when they
 * run, not when they are set.
 */
package com.cyromex.app.shop.adapter.common;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.constant.AirBussinessTypeEnum;
import com.cyromex.app.shop.constant.BCertTypeEnum;
import com.cyromex.app.shop.entity.air.CFlight;
import com.cyromex.app.shop.entity.common.BOrderConfirm;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.common.InsuranceTraveler;
import com.cyromex.app.shop.entity.company.CNewCertificate;
import com.cyromex.app.shop.entity.company.CTravelInfo;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.view.company.air.HomeAirPassageInfoActivityV2;
import com.cyromex.app.shop.view.company.air.UpdatePassagerActivity;

import java.util.List;

public class BOrderConfirmAdapter  extends BaseRecycleViewAdapter<BOrderConfirm> {


    /**
     * Callback fired when the "look more" area of a flight row is tapped; while none is set, the
     * tap does nothing.
     */
    public interface LookAirInfo{
        void look();
    }
    private LookAirInfo lookAirInfo;

    public void setLookAirInfo(LookAirInfo lookAirInfo){this.lookAirInfo = lookAirInfo;}

    /**
     * Row type codes matched against BOrderConfirm.getType() in onCreateViewHolder. For example,
     * type 3 yields a RuleHolder and -1 yields a divider. otherInfo (6) is never compared; it
     * reaches OtherHolder through the final fallback, as does any code not listed here.
     */
    private int view_divider = -1;
    private int price = 1;
    private int air = 2;
    private int rule = 3;
    private int traveler = 4;
    private int travelInfo = 5;
    private int otherInfo = 6;
    /**
     * Adapter-wide flag that only picks which activity a tapped traveler card opens. It is
     * separate from each entry's own isInter(), which drives the price tips and the flight segment
     * layout.
     */
    private boolean isInter = true;
    private String sourcePage;

    public BOrderConfirmAdapter(List<BOrderConfirm> datas, int layoutId) {
        super(datas, layoutId);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context in the inherited context field. Every bind branch and click
        // listener uses that field, so it relies on a holder having been created before any bind.
        this.context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context) ;

        if(viewType == price){
            // The price row is a bare vertical container built in code. Its child lines are
            // inflated at bind time, because the number of price details varies per entry.
            LinearLayout lin = new LinearLayout(context);

            lin.setOrientation(LinearLayout.VERTICAL);
            lin.setBackgroundResource(R.color.white);
            lin.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            lin.setPadding(0,0,0, DisplayUtil.dipToPx(context,10f));
            return new PriceHolder(lin);
        }else if (viewType == air){
            return new AirHolder(inflater.inflate(R.layout.item_confirm_air_info, parent,false));
        }else if (viewType == rule){
            return new RuleHolder(inflater.inflate(R.layout.layout_air_rule, parent, false));
        }else if (viewType == traveler){
            return new TravelerHolder(inflater.inflate(R.layout.item_b_confirm_traveler, parent, false));
        } else if (viewType == travelInfo) {
            return new TravelInfoHolder(inflater.inflate(R.layout.order_confirm_b_travel_info, parent, false));
        }else if (view_divider == viewType){
            return new LineHolder(inflater.inflate(R.layout.item_view_divider_10dp, parent, false));
        }
        return new OtherHolder(inflater.inflate(R.layout.item_b_confirm_text_108dp_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final BOrderConfirm bOrderConfirm = mdatas.get(position) ;

        if(holder instanceof  PriceHolder ) {
            LinearLayout linearLayout = (LinearLayout)(holder.itemView) ;
            // Holders are reused, so the old price lines must be cleared; otherwise each rebind
            // would append another full set.
            linearLayout.removeAllViews();
            List<CustomData> data = bOrderConfirm.getPriceDetails() ;
            int i = 0 ;
            for (CustomData cData : data) {

                View view = LayoutInflater.from(context).inflate(R.layout.item_air_confirm_price,null);
                TextView tv_left_sub_title = (TextView) view.findViewById(R.id.tv_left_sub_title) ;
                TextView tv_right_content = (TextView) view.findViewById(R.id.tv_right_content) ;
                View linTips =  view.findViewById(R.id.lin_price_tips);

                // The first price line is the headline: main text color and an 18sp amount. Every
                // later line uses the secondary color and 15sp.
                if (i == 0) {
                    tv_left_sub_title.setTextColor(context.getResources().getColor(R.color.base_main_txt)) ;
                    tv_right_content.setTextSize(18) ;
                } else {
                    tv_left_sub_title.setTextColor(context.getResources().getColor(R.color.base_con_txt)) ;
                    tv_right_content.setTextSize(15) ;
                }

                // The tips block appears only under the last line, and only for an international
                // entry. For example, with 3 details it shows at i == 2 when isInter() is true.
                if (i == data.size() - 1&&bOrderConfirm.isInter()) {
                    linTips.setVisibility(View.VISIBLE);
                }else {
                    linTips.setVisibility(View.GONE);
                }
                i++ ;
                tv_left_sub_title.setText(cData.getKey());
                tv_right_content.setText(cData.getO() +"");
                linearLayout.addView(view);
            }
        }else if (holder instanceof  AirHolder){
            List<CFlight> airs = bOrderConfirm.getAir();
            AirBussinessTypeEnum airBussinessTypeEnum = bOrderConfirm.getAirBussinessTypeEnum();
            // "Look more" shows only for a non-null curIndex of at most 1, i.e. the first segment.
            // The click listener is attached either way.
            if(bOrderConfirm.getCurIndex() != null && bOrderConfirm.getCurIndex() <= 1){
                holder.setVisable(R.id.lin_look_more,View.VISIBLE);
            }else {
                holder.setVisable(R.id.lin_look_more,View.GONE);
            }
            holder.setOnClickListener(R.id.lin_look_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(lookAirInfo != null){
                        lookAirInfo.look();
                    }
                }
            });

            // Trip label by business type. One-way hides it. Round trip shows the outbound text
            // for index ≤ 1 and the return text otherwise. Any other type shows the journey format
            // filled with curIndex, e.g. curIndex 2 fills it with "2".
            if(airBussinessTypeEnum.getCode() == AirBussinessTypeEnum.ONE.getCode()){
                holder.setVisable(R.id.tv_trip_type,View.GONE);
            }else if (airBussinessTypeEnum.getCode() == AirBussinessTypeEnum.DOUBLE.getCode()) {
                holder.setVisable(R.id.tv_trip_type,View.VISIBLE);
                if(bOrderConfirm.getCurIndex() != null && bOrderConfirm.getCurIndex() <= 1){
                    holder.setText(R.id.tv_trip_type,context.getString(R.string.common_flight_go));
                }else {
                    holder.setText(R.id.tv_trip_type,context.getString(R.string.common_flight_back));
                }
            }else {
                holder.setVisable(R.id.tv_trip_type,View.VISIBLE);
                holder.setText(R.id.tv_trip_type, String.format(context.getString(R.string.c_train_query_list_title_jounery), bOrderConfirm.getCurIndex() + ""));
            }

            // The segment details (times, cabin, airports) are filled by the AirServiceImpl
            // helper, which receives the holder, the entry's cabin, its flights and its own
            // isInter() flag.
            AirServiceImpl.setBOrderConfirmAirSegmentData(holder,bOrderConfirm.getCabin(),airs,bOrderConfirm.isInter(),context);
        }else if (holder instanceof  RuleHolder) {
            holder.setOnClickListener(R.id.lin_rule, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The fare rules are read from the entry when the row is tapped, and a new
                    // AirServiceImpl instance shows them.
                    new AirServiceImpl().showPolicy(context, bOrderConfirm.getAirAndCabinRule());
                }
            });
        }else if (holder instanceof  TravelerHolder){
            // The divider, email line and arrow are reset on every bind, because the contact
            // branch below hides or changes them and holders are recycled between both kinds.
            holder.setVisable(R.id.view_divider,View.VISIBLE);
            final InsuranceTraveler traveler = bOrderConfirm.getTraveler();
            holder.setVisable(R.id.tv_email, View.GONE);
            holder.setVisable(R.id.iv_go_right, View.VISIBLE) ;
            // An entry with both a curIndex and a traveler is a numbered passenger card; anything
            // else is rendered as the contact card.
            if(bOrderConfirm.getCurIndex() != null && traveler != null) {
                holder.setVisable(R.id.view_solid, View.GONE);
                //不是联系人
                if("hotel".equals(sourcePage)){
                    // The title is the source page's label with the index appended, e.g. curIndex
                    // 2 gives the label followed by "2".
                    holder.setText(R.id.tv_title,context.getString(R.string.common_hotel_reserve_sel_person) + bOrderConfirm.getCurIndex());
                }else if("visa".equals(sourcePage)){
                    holder.setText(R.id.tv_title,context.getString(R.string.apply_people) + bOrderConfirm.getCurIndex());
                }
                else {
                    holder.setText(R.id.tv_title,context.getString(R.string.travel_person) + bOrderConfirm.getCurIndex());
                }
                // The cert type is compared as text, so the match holds whatever numeric type
                // getCertType returns. An SFZ cert shows the name only. Any other non-null type
                // adds the English name and that type's label. With no cert type, a non-empty name
                // takes the sfz label; failing that, the English name takes the hz label.
                if ((BCertTypeEnum.SFZ.getCode() + "").equals(traveler.getCertType() + "")){
                    holder.setText(R.id.tv_name,traveler.getPersonName());
                    holder.setText(R.id.tv_cert_no, context.getString(R.string.sfz) + ":" + traveler.getCertNo());
                }else{
                    if(traveler.getCertType() != null){
                        holder.setText(R.id.tv_name,traveler.getPersonName() + " " + traveler.getPersonEnName());
                        holder.setText(R.id.tv_cert_no, context.getString(BCertTypeEnum.getCertType(traveler.getCertType()).getName()) + ":" + traveler.getCertNo());
                    }else if(Validator.isNotEmpty(traveler.getPersonName())){
                        holder.setText(R.id.tv_name,traveler.getPersonName() );
                        holder.setText(R.id.tv_cert_no, context.getString(R.string.sfz) + ":" + traveler.getCertNo());
                    }else if(Validator.isNotEmpty(traveler.getPersonEnName())){
                        holder.setText(R.id.tv_name, traveler.getPersonEnName());
                        holder.setText(R.id.tv_cert_no, context.getString(R.string.hz) + ":" + traveler.getCertNo());
                    }
                }

                // For passengers the email line is reused to show the mobile number.
                holder.setVisable(R.id.tv_email, View.VISIBLE);
                holder.setText(R.id.tv_email, context.getString(R.string.phone) + ":" + traveler.getMobile());

                holder.setOnClickListener(R.id.rl_traveler, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at tap time. When true, it opens UpdatePassagerActivity with the
                        // traveler. When false, it opens HomeAirPassageInfoActivityV2 and also
                        // passes the certificate list as Gson JSON; the TypeToken keeps the
                        // List<CNewCertificate> element type. Both pass isEnable=false.
                        if(isInter){
                            Intent intent = new Intent(context, UpdatePassagerActivity.class) ;
                            intent.putExtra("insuranceTraveler", traveler) ;
                            intent.putExtra("isEnable", false);
                            context.startActivity(intent);
                        }else {
                            Intent intent = new Intent(context, HomeAirPassageInfoActivityV2.class) ;
                            intent.putExtra("insuranceTraveler", traveler) ;
                            intent.putExtra("cert", new Gson().toJson(traveler.getCertInfos(), new TypeToken<List<CNewCertificate>>(){}.getType()));
                            intent.putExtra("isEnable", false);
                            context.startActivity(intent);
                        }
                    }
                });

            }else{
                holder.setVisable(R.id.view_divider,View.GONE);
                // The listener is cleared so a holder recycled from a passenger row does not keep
                // opening the passenger screen.
                holder.setOnClickListener(R.id.rl_traveler, null);
                holder.setVisable(R.id.iv_go_right, View.GONE);
                holder.setVisable(R.id.view_solid, View.VISIBLE) ;
                holder.setText(R.id.tv_title, context.getString(R.string.contact_person));
                // The contact card shows name and mobile. The email line appears only when the
                // email is non-empty and is hidden otherwise, so a reused holder shows no stale
                // address.
                if (traveler != null) {
                    holder.setText(R.id.tv_name, traveler.getPersonName()) ;
                    holder.setText(R.id.tv_cert_no, context.getString(R.string.phone) + ":" + traveler.getMobile());
                    if(Validator.isNotEmpty(traveler.getEmail())) {
                        holder.setText(R.id.tv_email, context.getString(R.string.email) + ":" + traveler.getEmail());
                        holder.setVisable(R.id.tv_email, View.VISIBLE);
                    } else {
                        holder.setVisable(R.id.tv_email, View.GONE);
                    }
                }

            }

        }else if (holder instanceof  TravelInfoHolder){
            // getcTravelInfo() is dereferenced directly, so trip-info entries must carry one. Each
            // field's container is shown only when its text is non-empty and hidden otherwise.
            CTravelInfo cTravelInfo = bOrderConfirm.getcTravelInfo();
            if (Validator.isNotEmpty(cTravelInfo.getTravelTime())) {
                holder.setText(R.id.tv_start, cTravelInfo.getTravelTime());
                holder.setVisable(R.id.c_new_common_reserve_business_ll_start, View.VISIBLE);
            } else {
                holder.setVisable(R.id.c_new_common_reserve_business_ll_start, View.GONE);
            }
            if (Validator.isNotEmpty(cTravelInfo.getTravelRetTime())) {
                holder.setText(R.id.tv_end, cTravelInfo.getTravelRetTime());
                holder.setVisable(R.id.c_new_common_reserve_business_ll_end, View.VISIBLE);
            } else {
                holder.setVisable(R.id.c_new_common_reserve_business_ll_end, View.GONE);
            }
            if (Validator.isNotEmpty(cTravelInfo.getTravelDest())) {
                holder.setText(R.id.et_address, cTravelInfo.getTravelDest());
                holder.setVisable(R.id.c_new_common_reserve_business_ll_address, View.VISIBLE);
            } else {
                holder.setVisable(R.id.c_new_common_reserve_business_ll_address, View.GONE);
            }
            if (Validator.isNotEmpty(cTravelInfo.getTravelPurpose())) {
                holder.setText(R.id.tv_purpose, cTravelInfo.getTravelPurpose());
                holder.setVisable(R.id.c_new_common_reserve_business_ll_object, View.VISIBLE);
            } else {
                holder.setVisable(R.id.c_new_common_reserve_business_ll_object, View.GONE);
            }
            if (Validator.isNotEmpty(cTravelInfo.getTravelReason())) {
                holder.setText(R.id.et_reason, cTravelInfo.getTravelReason());
                holder.setVisable(R.id.c_new_common_reserve_business_ll_reason, View.VISIBLE);
            } else {
                holder.setVisable(R.id.c_new_common_reserve_business_ll_reason, View.GONE);
            }
        }else if (holder instanceof  LineHolder){

        }else{
            // Fallback key/value row. When the entry has no otherInfo, nothing is set and the
            // views keep what they held.
            final CustomData otherInfo = bOrderConfirm.getOtherInfo() ;
            if(otherInfo != null) {
                holder.setText(R.id.tv_left_sub_title, otherInfo.getKey());
                holder.setText(R.id.tv_right_content, otherInfo.getO() + "");

            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's own type code becomes the view type, so it must be one of the codes declared
        // above or it falls to the key/value row.
        return mdatas.get(position).getType();
    }


    /**
     * These holder subclasses add nothing to ViewHolder; they exist only so the instanceof chain
     * in onBindViewHolder can tell row kinds apart.
     */
    class PriceHolder extends ViewHolder {
        public PriceHolder(View v) {
            super(v);
        }
    }

    class AirHolder extends ViewHolder {
        public AirHolder(View v) {
            super(v);
        }
    }
    class RuleHolder extends ViewHolder {
        public RuleHolder(View v) {
            super(v);
        }
    }

    class LineHolder extends ViewHolder {
        public LineHolder(View v) {
            super(v);
        }
    }

    class TravelerHolder extends ViewHolder {
        public TravelerHolder(View v) {
            super(v);
        }
    }
    class TravelInfoHolder extends ViewHolder {
        public TravelInfoHolder(View v) {
            super(v);
        }
    }
    class OtherHolder extends ViewHolder {
        public OtherHolder(View v) {
            super(v);
        }
    }
    /**
     * Takes effect on the next tap of a passenger card, because the click listener reads the field
     * then rather than at bind time.
     */
    public void setInter(boolean inter) {
        isInter = inter;
    }

    /**
     * Set to "hotel" or "visa" so traveler rows use that page's title.
     */
    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

}
