/*
 * Lists the rooms of one hotel on its details screen and picks one of two row kinds per room in
 * getItemViewType. XY rows show every rate plan of the room as its own card in a nested list.
 * Other rows collapse to the room's first rate and expand on tap into a nested plan list built by
 * setHotelConfig. Both plan lists use setSaleOut for the book button, which calls goAdvance.
 * goAdvance writes the chosen room and plan into the shared pHotel, adds the activity's current
 * stay dates and opens the order screen. The context stored in onCreateViewHolder is cast to
 * Activity for dialogs, so the parent must belong to an Activity.
 */
package com.cyromex.app.shop.adapter.persion;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.entity.hotel.HotelNew;
import com.cyromex.app.shop.entity.hotel.HotelProductInfo;
import com.cyromex.app.shop.entity.hotel.HotelRoomNew;
import com.cyromex.app.shop.entity.hotel.RoomNightPrice;
import com.cyromex.app.shop.entity.persion.hotel.GeneralRoomNightPrice;
import com.cyromex.app.shop.entity.persion.hotel.PHotel;
import com.cyromex.app.shop.entity.persion.hotel.RoomInfo;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.view.commonview.hotel.PreviewImageActivity;
import com.cyromex.app.shop.view.persion.hotel.GenerallHotelDetailsActivity;
import com.cyromex.app.shop.view.persion.hotel.HotelCreateOrder1Activity;

import java.util.ArrayList;
import java.util.List;

public class GeneralHotelDetailsAdapter extends BaseRecycleViewAdapter<HotelRoomNew> {
    /**
     * The same PHotel object is handed to the order screen on every booking tap. goAdvance
     * overwrites only some of its fields, so the others keep values from earlier taps.
     */
    private PHotel pHotel;
    private String hotelStartDateStr;
    private String hotelEndDateStr;
    /**
     * Read only in goAdvance, to get the stay dates that are current at the moment of booking.
     */
    GenerallHotelDetailsActivity hotelDetailsActivity;

    public GeneralHotelDetailsAdapter(GenerallHotelDetailsActivity hotelDetailsActivity, PHotel pHotel, List<HotelRoomNew> mData, int layoutId) {
        super(mData, layoutId);
        this.pHotel = pHotel;
        this.hotelDetailsActivity = hotelDetailsActivity;
    }

    /**
     * View-type codes returned by getItemViewType. onCreateViewHolder inflates the XY layout only
     * for XY and uses the other layout for any other value.
     */
    private int XY = 256;
    private int OTHER = 257;//其他供应商

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored in the base class's context field. The nested adapters, dialogs and preview
        // intents all use this value.
        context = parent.getContext();
        if (viewType == XY) {
            // Inflating against the parent with attachToRoot false applies its layout params and
            // leaves attaching the view to the RecyclerView.
            View view = LayoutInflater.from(context).inflate(R.layout.item_recycleview, parent, false);
            return new XYViewHoler(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_p_hotel_details, parent, false);
        return new OtherViewHoler(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof XYViewHoler) {
            // Each bind creates a new layout manager and nested adapter, so a recycled holder
            // never shows the previous room's plans.
            final HotelRoomNew room = mdatas.get(position);
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_filter_item);
            final List<HotelProductInfo> ratePlanInfoList = room.getRatePlanInfoList();
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Every plan card repeats the room's image and name. The config line joins bed type
            // and plan name, so "Twin" and "Breakfast" give "Twin/Breakfast".
            recyclerView.setAdapter(new BaseRecycleViewAdapter<HotelProductInfo>(ratePlanInfoList, R.layout.item_p_hotel_details_agreement) {
                @Override
                public void onBindViewHolder(ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    final HotelProductInfo ratePlanInfo = mdatas.get(position);
                    String url = Validator.isNotEmpty(room.getCoverBig()) ? room.getCoverBig() : room.getCover();
                    holder.setImage(R.id.iv_hotel_pic, url);
                    holder.setText(R.id.tv_hotel_name, room.getRoomTypeName());
                    holder.setText(R.id.tv_config, room.getBedType() + "/" + ratePlanInfo.getRatePlanName());
                    holder.setText(R.id.tv_hotel_price, NumUtil.formatStr(ratePlanInfo.getRate()));
                    // The pay label is always shown: payType 1 shows advance_pay, and any other
                    // value, including null, shows the xianfu string.
                    holder.setVisable(R.id.tv_advance_pay, View.VISIBLE);
                    if (ratePlanInfo.getPayType() != null && ratePlanInfo.getPayType() == 1){
                        holder.setText(R.id.tv_advance_pay, context.getString(R.string.advance_pay));
                    }else {
                        holder.setText(R.id.tv_advance_pay, context.getString(R.string.xianfu));
                    }
                    // The null check comes first because comparing a null Integer with 1 would
                    // unbox it and throw.
                    if (ratePlanInfo.getNeedShowCard() != null && ratePlanInfo.getNeedShowCard() == 1) {
                        holder.setVisable(R.id.tv_have_emplyee, View.VISIBLE);
                    } else {
                        holder.setVisable(R.id.tv_have_emplyee, View.GONE);
                    }

                    // 退订说明
                    if (Validator.isNotEmpty(ratePlanInfo.getRefundDesc())) {
                        // Whether the info icon shows depends on getRefundDesc, but the dialog
                        // text comes from getRefundDescStr.
                        holder.setVisable(R.id.iv_info, View.VISIBLE);
                        holder.setOnClickListener(R.id.lin_remark, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.showAlertTt((Activity) context, ratePlanInfo.getRefundDescStr(), null);
                            }
                        });
                    } else {
                        holder.setVisable(R.id.iv_info, View.GONE);
                        // Clearing the listener stops a recycled card from opening the previous
                        // plan's refund dialog.
                        holder.setOnClickListener(R.id.lin_remark, null);
                    }

                    // Also hides tv_sale_bg, so plan cards in this list never show the sold-out
                    // overlay.
                    setSaleOut(holder, ratePlanInfo, room);
                    // 点击预览
                    holder.setOnClickListener(R.id.iv_hotel_pic, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HotelNew hn = new HotelNew();
                            // The single cover URL is wrapped in a HotelNew, and the preview
                            // screen opens at index 0 with the extras "position" and
                            // "hotelDetailInfo".
                            List<String> platFormPhotos = new ArrayList();
                            String url = Validator.isNotEmpty(room.getCoverBig()) ? room.getCoverBig() : room.getCover();
                            platFormPhotos.add(url);
                            hn.setImages(platFormPhotos);
                            Intent intent = new Intent(context, PreviewImageActivity.class);
                            intent.putExtra("position", 0);
                            intent.putExtra("hotelDetailInfo", hn);
                            context.startActivity(intent);
                        }
                    });
                }
            });
        } else if (holder instanceof OtherViewHoler) {
            // Collapsible row: the header shows the room, and the nested plan list stays hidden
            // until the price area is tapped.
            final HotelRoomNew room = mdatas.get(position);
            final String url = Validator.isNotEmpty(room.getCoverBig()) ? room.getCoverBig() : room.getCover();
            holder.setImage(R.id.iv_hotel_pic, url);
            holder.setText(R.id.tv_hotel_name, room.getRoomTypeName());
            holder.setText(R.id.tv_bed_type, room.getBedType());
            //房型下的所有协议
            final RecyclerView rvHotelConfig = (RecyclerView) holder.getView(R.id.item_rv_hotel_config);
            rvHotelConfig.setLayoutManager(new LinearLayoutManager(context));
            // Each bind resets the row to collapsed by setting the tag to "close", hiding the list
            // and showing the open icon. The click toggle reads this tag, so it must be set before
            // any tap.
            rvHotelConfig.setTag("close");
            rvHotelConfig.setVisibility(View.GONE);
            holder.setTextRightDrawable(R.id.tv_hotel_price, context.getResources().getDrawable(R.mipmap.ic_hotel_open));
            final List<HotelProductInfo> ratePlanInfoLis = room.getRatePlanInfoList();
            if (ListUtil.isNotEmpty(ratePlanInfoLis)) {
                // The header price is the first plan's rate, formatted by NumUtil.formatStr; a
                // room with no plans shows empty text.
                holder.setText(R.id.tv_hotel_price, NumUtil.formatStr(ratePlanInfoLis.get(0).getRate()));
            } else {
                holder.setText(R.id.tv_hotel_price, "");
            }
            if ("1".equals(room.getCanSale())) {
                // 全房满房灰掉
                holder.setVisable(R.id.tv_sale_bg, View.VISIBLE);
                // With no listener on lin_price, a room whose canSale is "1" can never expand its
                // plan list.
                holder.setOnClickListener(R.id.lin_price, null);
            } else {
                holder.setVisable(R.id.tv_sale_bg, View.GONE);
                holder.setOnClickListener(R.id.lin_price, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toggle is decided by the tag string. Each expand calls
                        // setHotelConfig again, so the nested adapter is rebuilt from the current
                        // plan list.
                        if (rvHotelConfig.getTag().equals("close")) {//展开
                            holder.setTextRightDrawable(R.id.tv_hotel_price, context.getResources().getDrawable(R.mipmap.ic_hotel_close));
                            rvHotelConfig.setTag("open");
                            rvHotelConfig.setVisibility(View.VISIBLE);
                            setHotelConfig(rvHotelConfig, ratePlanInfoLis, room);
                        } else {//最小化
                            holder.setTextRightDrawable(R.id.tv_hotel_price, context.getResources().getDrawable(R.mipmap.ic_hotel_open));
                            rvHotelConfig.setTag("close");
                            rvHotelConfig.setVisibility(View.GONE);
                        }
                    }
                });
            }
            // 点击预览
            holder.setOnClickListener(R.id.iv_hotel_pic, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotelNew hn = new HotelNew();
                    List<String> platFormPhotos = new ArrayList();
                    String url = Validator.isNotEmpty(room.getCoverBig()) ? room.getCoverBig() : room.getCover();
                    platFormPhotos.add(url);
                    hn.setImages(platFormPhotos);
                    Intent intent = new Intent(context, PreviewImageActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("hotelDetailInfo", hn);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * 预定
     */
    private void setSaleOut(ViewHolder holder, final HotelProductInfo ratePlanInfo, final HotelRoomNew room) {
        TextView advanceLayout = (TextView) holder.getView(R.id.btn_advance);
        holder.setVisable(R.id.tv_sale_bg, View.GONE);
        // When status is true the button gets the normal style, the book text and a tap that runs
        // goAdvance. Otherwise it is grey, shows tv_price and loses its listener, so a recycled
        // button cannot book a plan that is not open.
        if (ratePlanInfo.isStatus()) {
            holder.setBackgroundResource(R.id.btn_advance, R.drawable.shape_btn_t_login_bg_normal);
            holder.setOnClickListener(R.id.btn_advance, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goAdvance(room, ratePlanInfo);
                }
            });
            holder.setText(R.id.btn_advance, context.getString(R.string.c_train_choose_sit_book));
        } else {
            holder.setBackgroundResource(R.id.btn_advance, R.drawable.shape_button_gray_2dp_solid);
            holder.setText(R.id.btn_advance, context.getString(R.string.tv_price));
            holder.setOnClickListener(R.id.btn_advance, null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first plan's corp code decides the type. For example, plans with corp codes ""
        // and "A" give OTHER, and a room with no plans also gives OTHER.
        HotelRoomNew hrn = mdatas.get(position);
        if (ListUtil.isNotEmpty(hrn.getRatePlanInfoList())) {
            List<HotelProductInfo> ratePlanInfoList = hrn.getRatePlanInfoList();
            if (ListUtil.isNotEmpty(ratePlanInfoList)) {
                if (Validator.isNotEmpty(ratePlanInfoList.get(0).getCorpCode())) {
                    return XY;
                } else {
                    return OTHER;
                }
            }else {
                return OTHER;
            }
        } else {
            return OTHER;
        }
    }


    /**
     * 配置协议
     */
    private void setHotelConfig(RecyclerView rvHotelConfig, List<HotelProductInfo> list, final HotelRoomNew room) {
        // This replaces the layout manager set during bind. It has vertical scrolling and nested
        // scrolling turned off, so the inner list grows inside the outer row and does not scroll
        // by itself.
        rvHotelConfig.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvHotelConfig.setNestedScrollingEnabled(false);
        rvHotelConfig.setHasFixedSize(true);
        rvHotelConfig.setAdapter(new BaseRecycleViewAdapter<HotelProductInfo>(list, R.layout.item_hotel_config) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                final HotelProductInfo ratePlanInfo = mdatas.get(position);
                holder.setText(R.id.tv_config, ratePlanInfo.getRatePlanName());
                holder.setText(R.id.tv_price, NumUtil.formatStr(ratePlanInfo.getRate()));
                // Here the bed type is joined with the plan's value-add rather than its name, for
                // example "Twin/Breakfast".
                holder.setText(R.id.tv_bed_type, room.getBedType() + "/" + ratePlanInfo.getValueAdd());
                // Unlike the XY list, this list uses setGeneralAgreementAndPayType and takes the
                // corp code and pay type from the plan, not the room.
                new HotelService().setGeneralAgreementAndPayType(holder, context, ratePlanInfo.getCorpCode(), ratePlanInfo.getPayType(), true);
                if (Validator.isNotEmpty(ratePlanInfo.getRefundDesc())) {
                    holder.setVisable(R.id.iv_info, View.VISIBLE);
                    holder.setOnClickListener(R.id.lin_remark, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.showAlertTt((Activity) context, ratePlanInfo.getRefundDesc(), null);
                        }
                    });
                } else {
                    holder.setVisable(R.id.iv_info, View.GONE);
                    holder.setOnClickListener(R.id.lin_remark, null);
                }
                setSaleOut(holder, ratePlanInfo, room);
            }
        });
    }

    /**
     * Empty subclasses that only mark the row kind for the instanceof checks in onBindViewHolder.
     */
    class OtherViewHoler extends ViewHolder {
        public OtherViewHoler(View view) {
            super(view);
        }
    }

    class XYViewHoler extends ViewHolder {
        public XYViewHoler(View view) {
            super(view);
        }
    }


    /**
     * Fills the shared pHotel for the chosen room and plan, then opens the order screen. Invoices
     * are set only when non-empty, so otherwise the values from an earlier tap stay.
     */
    private void goAdvance(HotelRoomNew hrn, HotelProductInfo info) {
        // The minimum stay is checked only when it is set and greater than 1. Both it and pHotel's
        // night must then be integer strings. For example, minStayDays "3" with night "2" shows
        // the min_stat_day alert and stops, while night "3" goes on.
        if (Validator.isNotEmpty(info.getMinStayDays())
                && Integer.valueOf(info.getMinStayDays()) > 1
                && Integer.valueOf(pHotel.getNight()) < Integer.valueOf(info.getMinStayDays())) {
            DialogUtil.showAlert((Activity) context, String.format(context.getString(R.string.min_stat_day), info.getMinStayDays()), null);
            return;
        }
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.setBedType(hrn.getBedType());
        roomInfo.setRoomName(hrn.getRoomTypeName());
        // The room's elong id is taken from the plan's roomTypeId, not from the room.
        roomInfo.setRoomElongId(info.getRoomTypeId());
        String corpCode = info.getCorpCode();
        pHotel.setPayType(info.getPayType());
        if (Validator.isNotEmpty(corpCode)) {
            // elongType is "1" when the chosen plan has a corp code and "2" when it does not.
            pHotel.setElongType("1");
        } else {
            pHotel.setElongType("2");
        }
        pHotel.setNeedShowCard(info.getNeedShowCard());
        pHotel.setRoomInfo(roomInfo);
        // Each nightly price is copied into a GeneralRoomNightPrice with its date, member rate and
        // status, and the list is stored back on the plan itself. If the plan has no nightly
        // prices, its general list is left as it was.
        if (ListUtil.isNotEmpty(info.getNightRateList())) {
            List<GeneralRoomNightPrice> list = new ArrayList<>();
            for (RoomNightPrice price : info.getNightRateList()) {
                GeneralRoomNightPrice price1 = new GeneralRoomNightPrice(price.getDate(), price.getMemberRate(), price.isStatus());
                list.add(price1);
            }
            info.setGeneralRoomNightPrices(list);
        }
        pHotel.setProductInfo(info);
        // The dates are read from the activity at tap time, so they match whatever the screen
        // currently shows.
        pHotel.setHotelStartDateStr(hotelDetailsActivity.getHotelStartDateStr());
        pHotel.setHotelEndDateStr(hotelDetailsActivity.getHotelEndDateStr());
        if(ListUtil.isNotEmpty(info.getOrderInvoiceBaseList())){
            pHotel.setOrderInvoiceBaseList(info.getOrderInvoiceBaseList());
        }
        // IntentUtil hands the filled pHotel to HotelCreateOrder1Activity.
        IntentUtil.get().goActivity(context, HotelCreateOrder1Activity.class, pHotel);
    }

}
