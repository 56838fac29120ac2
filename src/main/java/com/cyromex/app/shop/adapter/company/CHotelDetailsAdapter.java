/*
 * Lists a hotel's room types on a detail page in one of two row layouts, chosen per room by
 * getItemViewType. A room whose first rate plan has a corp code shows all its plans at once in a
 * nested list, each with its own book button. Any other room shows a collapsed row with the first
 * plan's rate, and tapping the price expands a nested list of plans built by setHotelConfig. Each
 * plan's rate is compared with the hotel's maxCityRate while it is bound, and the result is stored
 * on the plan as isTravelPolicy 1 (within) or 2 (over). setSaleOut reads that flag, so it must be
 * set first. Booking copies the chosen room and plan onto the shared Hotel (copyFiled) and then
 * opens the reserve screen with it.
 */
package com.cyromex.app.shop.adapter.company;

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
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.constant.HotelEnableOrderEnum;
import com.cyromex.app.shop.entity.common.HotelDetail;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.entity.hotel.HotelGuaranteeRule;
import com.cyromex.app.shop.entity.hotel.HotelNew;
import com.cyromex.app.shop.entity.hotel.HotelProductInfo;
import com.cyromex.app.shop.entity.hotel.HotelRoomNew;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.view.commonview.hotel.PreviewImageActivity;
import com.cyromex.app.shop.view.company.hotel.CHotelReserveActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 酒店详情中房型Adapter
 */
public class CHotelDetailsAdapter extends BaseRecycleViewAdapter<HotelRoomNew> {
    /**
     * Copied once in the constructor; later changes to hotel's max city rate are not seen here.
     */
    private double maxCityRate;
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder treats any value other than
     * corpViewType as the collapsible layout.
     */
    private int corpViewType = 0x00000100;
    private int OTHER = 0x00000101;
    /**
     * setSaleOut lets a plan that is over policy still be booked when this equals "1".
     */
    private String enable_order = HotelEnableOrderEnum.YES.getCode();

    public void setEnable_order(String enable_order) {
        this.enable_order = enable_order;
    }

    /**
     * Shared by every row. Each booking overwrites its room and plan fields, and this same object
     * is passed to the reserve activity.
     */
    Hotel hotel;

    public CHotelDetailsAdapter(Hotel hotel, List<HotelRoomNew> data, int layoutId) {
        super(data, layoutId);
        this.hotel = hotel;
        // hotel must be non-null here.
        maxCityRate = hotel.getMaxCityRate();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the nested adapters and click listeners, which all use it later.
        context = parent.getContext();
        if (viewType == corpViewType) {
            final View view = LayoutInflater.from(context).inflate(R.layout.item_recycleview, parent, false);
            return new XYViewHoler(view);
        } else {
            final View view = LayoutInflater.from(context).inflate(R.layout.item_p_hotel_details, parent, false);
            return new OtherViewHoler(view);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Captured as final so the nested adapter and the click listeners read this row's room.
        final HotelRoomNew room = mdatas.get(position);
        if (holder instanceof XYViewHoler) {
            RecyclerView rvHotelInfo = (RecyclerView) holder.getView(R.id.rv_filter_item);
            List<HotelProductInfo> ratePlanInfoList = room.getRatePlanInfoList();
            // A new layout manager and a new nested adapter are created on every bind of this row.
            rvHotelInfo.setLayoutManager(new LinearLayoutManager(context));
            rvHotelInfo.setAdapter(new BaseRecycleViewAdapter<HotelProductInfo>(ratePlanInfoList,
                    R.layout.item_c_hotel_details_agreement_v2) {
                @Override
                public void onBindViewHolder(ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    final HotelProductInfo info = mdatas.get(position);
                    holder.setImage(R.id.iv_hotel_pic, Validator.isNotEmpty(room
                            .getCoverBig()) ? room.getCoverBig() : room.getCover());
                    holder.setText(R.id.tv_hotel_name, room.getRoomTypeName());
                    // For example, bed type "Double" with value-add "Breakfast" shows
                    // "Double/Breakfast"; with an empty value-add it shows just "Double".
                    holder.setText(R.id.tv_config, room.getBedType() + (Validator.isNotEmpty(info.getValueAdd()) ? "/" + info.getValueAdd() : ""));
                    holder.setText(R.id.tv_hotel_price, NumUtil.formatStr(info.getRate()));
                    new HotelService().setGeneralAgreementAndPayType(holder, context, info.getCorpCode(), info.getPayType(), true);
                    // These three labels start hidden; tv_have_emplyee is shown again below when
                    // needShowCard is 1.
                    holder.setVisable(R.id.tv_agreement, View.GONE);
                    holder.setVisable(R.id.tv_advance_pay, View.GONE);
                    holder.setVisable(R.id.tv_have_emplyee, View.GONE);

                    //是否担保
                    if (info.getIsGuarantee() == 1) {
                        holder.setVisable(R.id.tv_isGuarantee, View.VISIBLE);
                    } else {
                        holder.setVisable(R.id.tv_isGuarantee, View.GONE);
                    }

                    //超标
                    if (info.getRate() <= maxCityRate) {
                        holder.setVisable(R.id.iv_travel_policy, View.VISIBLE);
                        holder.setImageResource(R.id.iv_travel_policy, R.mipmap.ic_hotel_yes);
                        info.setIsTravelPolicy(1);
                    } else {
                        holder.setImageResource(R.id.iv_travel_policy, R.mipmap.ic_hotel_no);
                        holder.setVisable(R.id.iv_travel_policy, View.VISIBLE);
                        info.setIsTravelPolicy(2);
                    }

                    // needShowCard can be null, so it is checked before the comparison unboxes it.
                    if (info.getNeedShowCard() != null && info.getNeedShowCard() == 1) {
                        holder.setVisable(R.id.tv_have_emplyee, View.VISIBLE);
                    } else {
                        holder.setVisable(R.id.tv_have_emplyee, View.GONE);
                    }
                    setSaleOut(holder, info, room);
                    holder.setOnClickListener(R.id.iv_hotel_pic, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HotelNew hn = new HotelNew();
                            List<String> images = new ArrayList<>();
                            images.add(Validator.isNotEmpty(room.getCoverBig()) ? room.getCoverBig() : room.getCover());
                            hn.setImages(images);
                            Intent intent = new Intent(context, PreviewImageActivity.class);
                            intent.putExtra("position", 0);
                            intent.putExtra("hotelDetailInfo", hn);
                            context.startActivity(intent);
                        }
                    });
                }
            });
        } else if (holder instanceof OtherViewHoler) {
            holder.setImage(R.id.iv_hotel_pic, Validator.isNotEmpty(room.getCoverBig())
                    ? room.getCoverBig() : room.getCover());
            holder.setText(R.id.tv_hotel_name, room.getRoomTypeName());
            holder.setVisable(R.id.tv_recommend, View.INVISIBLE);
            holder.setText(R.id.tv_bed_type, room.getBedType());
            final RecyclerView rvHotelConfig = (RecyclerView) holder.getView(R.id.item_rv_hotel_config);
            rvHotelConfig.setLayoutManager(new LinearLayoutManager(context));
            // Resets a recycled row to collapsed (no adapter, "close" tag, hidden, open icon), so
            // it does not keep another room's expanded list.
            rvHotelConfig.setAdapter(null);
            rvHotelConfig.setTag("close");
            rvHotelConfig.setVisibility(View.GONE);
            holder.setTextRightDrawable(R.id.tv_hotel_price, context.getResources().getDrawable(R.mipmap.ic_hotel_open));
            final List<HotelProductInfo> ratePlanInfoLis = room.getRatePlanInfoList();
            if (ListUtil.isNotEmpty(ratePlanInfoLis)) {
                // Only the first plan's rate is shown and checked against the limit; the list is
                // not scanned for a lower one.
                double minRate = ratePlanInfoLis.get(0).getRate();
                holder.setText(R.id.tv_hotel_price, NumUtil.formatStr(minRate));
                if (minRate <= maxCityRate) {
                    holder.setImageResource(R.id.iv_travel_policy, R.mipmap.ic_hotel_yes);
                } else {
                    holder.setImageResource(R.id.iv_travel_policy, R.mipmap.ic_hotel_no);
                }
            } else {
                // With no plans the price is blank, and the policy icon is left as it was.
                holder.setText(R.id.tv_hotel_price, "");
            }

            // When canSale is "1", the tv_sale_bg overlay shows and the price click is removed, so
            // the row cannot expand.
            if ("1".equals(room.getCanSale())) {
                holder.setVisable(R.id.tv_sale_bg, View.VISIBLE);
                holder.setOnClickListener(R.id.lin_price, null);
            } else {
                holder.setVisable(R.id.tv_sale_bg, View.GONE);
                holder.setOnClickListener(R.id.lin_price, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a "close" tag opens the list. A null or "open" tag closes it. Each
                        // bind resets the tag to "close", so a freshly bound row opens on its first tap.
                        if (rvHotelConfig.getTag() != null && rvHotelConfig.getTag().equals("close")) {
                            holder.setTextRightDrawable(R.id.tv_hotel_price, context.getResources().getDrawable(R.mipmap.ic_hotel_close));
                            rvHotelConfig.setTag("open");
                            rvHotelConfig.setVisibility(View.VISIBLE);
                            // The nested plan list is built only when the row is first opened
                            // after each bind, not while the row is bound.
                            setHotelConfig(rvHotelConfig, ratePlanInfoLis, room);
                        } else {
                            holder.setTextRightDrawable(R.id.tv_hotel_price, context.getResources().getDrawable(R.mipmap.ic_hotel_open));
                            rvHotelConfig.setTag("close");
                            rvHotelConfig.setVisibility(View.GONE);
                        }
                    }
                });
            }

            holder.setOnClickListener(R.id.iv_hotel_pic, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotelNew hn = new HotelNew();
                    List<String> images = new ArrayList<>();
                    images.add(Validator.isNotEmpty(room.getCoverBig()) ? room.getCoverBig() : room.getCover());
                    hn.setImages(images);
                    Intent intent = new Intent(context, PreviewImageActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("hotelDetailInfo", hn);
                    context.startActivity(intent);
                }
            });
        }
    }

    class OtherViewHoler extends ViewHolder {
        public OtherViewHoler(View itemView) {
            super(itemView);
        }
    }

    class XYViewHoler extends ViewHolder {
        public XYViewHoler(View itemView) {
            super(itemView);
        }
    }

    /**
     * 设置预订按钮状态
     *
     * @param viewHolder
     * @param ratePlanInfo
     */
    private void setSaleOut(final ViewHolder viewHolder, final HotelProductInfo ratePlanInfo, final HotelRoomNew room) {
        TextView btn = (TextView) viewHolder.getView(R.id.btn_advance);
        viewHolder.setVisable(R.id.tv_sale_bg, View.GONE);
        if (ratePlanInfo.isStatus()) {
            // Relies on isTravelPolicy having been set during this bind; a plan never bound keeps
            // whatever value it arrived with.
            if (ratePlanInfo.getIsTravelPolicy() == 1 || enable_order.equals("1")) {
                viewHolder.setBackgroundResource(R.id.btn_advance, R.drawable.shape_btn_t_login_bg_normal);
                viewHolder.setOnClickListener(R.id.btn_advance, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goAdvance(room, ratePlanInfo);
                    }
                });
                viewHolder.setText(R.id.btn_advance, context.getString(R.string.c_train_choose_sit_book));
            } else {
                viewHolder.setBackgroundResource(R.id.btn_advance, R.drawable.shape_button_gray_2dp_solid);
                // Status is true in this branch, so an over-policy plan that can be booked still
                // shows the book label, on a grey button with no listener.
                if (ratePlanInfo.getIsTravelPolicy() == 2 && ratePlanInfo.isStatus() && ratePlanInfo.getCanBook()) {
                    viewHolder.setText(R.id.btn_advance, context.getString(R.string.c_train_choose_sit_book));
                } else {
                    viewHolder.setText(R.id.btn_advance, context.getString(R.string.tv_price));
                }
                viewHolder.setOnClickListener(R.id.btn_advance, null);
            }
        } else {
            viewHolder.setBackgroundResource(R.id.btn_advance, R.drawable.shape_button_gray_2dp_solid);
            // Status is false in this branch, so this condition fails and the label is always
            // tv_price.
            if (ratePlanInfo.getIsTravelPolicy() == 2 && ratePlanInfo.isStatus() && ratePlanInfo.getCanBook()) {
                viewHolder.setText(R.id.btn_advance, context.getString(R.string.c_train_choose_sit_book));
            } else {
                viewHolder.setText(R.id.btn_advance, context.getString(R.string.tv_price));
            }
            viewHolder.setOnClickListener(R.id.btn_advance, null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns corpViewType only when the room has at least one plan and the first plan's corp
        // code is non-empty; otherwise it returns OTHER.
        HotelRoomNew hrn = mdatas.get(position);
        if (ListUtil.isNotEmpty(hrn.getRatePlanInfoList())) {
            List<HotelProductInfo> list = hrn.getRatePlanInfoList();
            if (ListUtil.isNotEmpty(list)) {
                if (Validator.isNotEmpty(list.get(0).getCorpCode())) {
                    return corpViewType;
                }
                return OTHER;
            }
            return OTHER;
        } else {
            return OTHER;
        }
    }

    private void setHotelConfig(RecyclerView rv, List<HotelProductInfo> ratePlanInfoList, final HotelRoomNew room) {
        // Vertical scrolling and nested scrolling are turned off so the nested list does not
        // scroll on its own inside the outer list.
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(true);
        rv.setAdapter(new BaseRecycleViewAdapter<HotelProductInfo>(ratePlanInfoList,
                R.layout.item_c_hotel_config) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                HotelProductInfo info = mdatas.get(position);
                holder.setText(R.id.tv_config, info.getRatePlanName());
                holder.setText(R.id.tv_price, NumUtil.formatStr(info.getRate()));
                holder.setText(R.id.tv_bed_type, room.getBedType());
                if (Validator.isNotEmpty(info.getValueAdd())) {
                    holder.setText(R.id.tv_meal, "/" + info.getValueAdd());
                } else {
                    holder.setText(R.id.tv_meal, "");
                }
                // Sets the same within/over flag as the corp layout, with the same boundary: a
                // rate equal to maxCityRate counts as within.
                if (info.getRate() <= maxCityRate) {
                    holder.setTextColor(R.id.tv_travelpolicy, context.getResources().getColor(R.color.tt_light_green));
                    holder.setText(R.id.tv_travelpolicy, context.getString(R.string.common_fit_string));
                    info.setIsTravelPolicy(1);
                } else {
                    holder.setTextColor(R.id.tv_travelpolicy, context.getResources().getColor(R.color.p_main_price));
                    holder.setText(R.id.tv_travelpolicy, context.getString(R.string.not_fit_string));
                    info.setIsTravelPolicy(2);
                }
                //是否担保
                if (info.getIsGuarantee() == 1) {
                    holder.setVisable(R.id.tv_isGuarantee, View.VISIBLE);
                } else {
                    holder.setVisable(R.id.tv_isGuarantee, View.GONE);
                }
                // setSaleOut looks up btn_advance and tv_sale_bg, so the item_c_hotel_config
                // layout must provide those ids.
                setSaleOut(holder, info, room);
            }
        });
    }

    /**
     * 前往预订
     *
     * @param hrn
     * @param info
     */
    private void goAdvance(HotelRoomNew hrn, HotelProductInfo info) {
        // The fields are copied first, so the activity receives the hotel with the chosen room and
        // plan already set.
        copyFiled(hrn, info);
        IntentUtil.get().goActivity(context, CHotelReserveActivity.class, hotel);
    }

    /**
     * Replaces the room and plan fields on the shared hotel with this selection; an earlier
     * selection's values are overwritten.
     */
    private void copyFiled(HotelRoomNew hrn, HotelProductInfo info) {
        hotel.setHotelCropCode(info.getCorpCode());
        hotel.setRoomId(hrn.getRoomElongId());
        hotel.setRoomName(hrn.getRoomTypeName());
        hotel.setRatePlanId(info.getRatePlainId());
        // Uses the flag set while the plan was last bound: 1 becomes true, and anything else
        // becomes false.
        hotel.setTravelPolicy(info.getIsTravelPolicy() == 1 ? true : false);
        hotel.setRatePlanName(info.getRatePlanName());
        hotel.setValueAdd(info.getValueAdd());
        hotel.setMealCount(info.getMealCount());
        hotel.setBedType(hrn.getBedType());
        hotel.setAverageRate(info.getRate());
        hotel.setNeedShowCard(info.getNeedShowCard());

        // Always exactly one rule item is added; when the plan has no guarantee rule, an empty
        // item is still added.
        List<HotelDetail.OHotelGuaranteeRuleList> list = new ArrayList<>();
        HotelDetail.OHotelGuaranteeRuleList ruleItem = new HotelDetail.OHotelGuaranteeRuleList();
        //担保规则
        HotelGuaranteeRule guaranteeRuleInfo = info.getGuaranteeRuleInfo();
        if (null != guaranteeRuleInfo) {
            ruleItem.setStartTime(guaranteeRuleInfo.getStartTime());
            ruleItem.setDescription(guaranteeRuleInfo.getGDescription());
            ruleItem.setTimeGuarantee(guaranteeRuleInfo.isTimeGuarantee());
            ruleItem.setEndTime(guaranteeRuleInfo.getEndTime());
            ruleItem.setAmountGuarantee(guaranteeRuleInfo.isAmountGuarantee());
            ruleItem.setAmount(guaranteeRuleInfo.getAmount());
            ruleItem.setGuaranteeType(guaranteeRuleInfo.getGuaranteeTypeStr());
        }
        list.add(ruleItem);
        hotel.setoHotelGuaranteeRuleList(list);
        // The room image uses the cover, not coverBig, unlike the rows and the preview.
        hotel.setRoomUrl(hrn.getCover());
        hotel.setRoomTypeId(info.getRoomTypeId());
        hotel.setRoomTravelPolicy(info.getIsTravelPolicy() == 1 ? true : false);
        hotel.setNightRateList(info.getNightRateList());

        //是否担保
        hotel.setIsGuarantee(info.getIsGuarantee());
        hotel.setGuaranteeTypeStr(info.getGuaranteeDesc());
    }
}
