/*
 * Shows one fare's flight details followed by its bookable cabins in a RecyclerView, with one or
 * more flight header rows ahead of the cabin rows. The header count depends on the constructor: a
 * single airfare gets one header, which uses a two-leg transfer layout when the airfare has more
 * than one flight. A list of airfares gets one header per airfare and lists the cabins of the last
 * one. getItemViewType, getItemCount and onBindViewHolder all derive the same header count, and
 * cabin positions are shifted by it both when reading cabins and when reporting reserve clicks.
 * The context used while binding is captured in onCreateViewHolder.
 */
package com.cyromex.app.shop.adapter.persion;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.entity.air.CAirfare;
import com.cyromex.app.shop.entity.air.CCabin;
import com.cyromex.app.shop.entity.air.CFlight;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.util.CommonTimeConvertUtils;
import com.cyromex.app.shop.util.view.AssetsUtil;
import com.cyromex.app.shop.view.dialog.DialogCenterView;

import java.util.List;

public class OnSaleAndGeneralAirCabinAdapter extends BaseRecycleViewAdapter<CCabin> {

    /**
     * Taken from the parent in onCreateViewHolder and used by every bind step for strings, dialogs
     * and asset logos.
     */
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder;
     * AIR_INFO_WITH_Z selects the transfer layout with two flight legs.
     */
    private int AIR_INFO = 1;
    private int AIR_INFO_WITH_Z = 11;
    private int CABIN_INFO = 2;
    /**
     * Only one of these two is set, depending on the constructor, and the other stays null; the
     * methods below branch on which one is present.
     */
    private List<CAirfare> cAirfareList;
    private CAirfare cAirfare;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Single-fare mode: the cabins of this airfare become the adapter data, shown after one header
     * row.
     */
    public OnSaleAndGeneralAirCabinAdapter(CAirfare cAirfare, int layoutId) {
        super(cAirfare.getCabins(), layoutId);
        this.cAirfare = cAirfare;
    }

    /**
     * Multi-fare mode: the list must be non-empty, since the cabins listed are those of its last
     * airfare; every airfare in the list gets its own header row.
     */
    public OnSaleAndGeneralAirCabinAdapter(List<CAirfare> cAirfareList, int layoutId) {
        super(cAirfareList.get(cAirfareList.size() - 1).getCabins(), layoutId);
        this.cAirfareList = cAirfareList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder and the leg helpers; a bind always follows the creation of
        // some holder, so it is set before use.
        context = parent.getContext();
        if (viewType == AIR_INFO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_air_info, parent, false);
            return new ViewHodlerAir(view);
        } else if (viewType == AIR_INFO_WITH_Z) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_air_with_stop_2, parent, false);
            return new ViewHodlerAirWithZ(view);

        }
        // Any view type other than the two header codes becomes a cabin row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_cabin, null);
        return new ViewHodlerCabin(view);
    }


    @Override
    public int getItemViewType(int position) {
        // With two or more airfares, the first cAirfareList.size() positions are headers; e.g. 2
        // airfares and 3 cabins make positions 0-1 AIR_INFO and 2-4 CABIN_INFO. A one-element list
        // falls to the else branch, where position 0 is AIR_INFO because cAirfare is null.
        if (cAirfareList != null && cAirfareList.size() >= 2) {
            if (position < cAirfareList.size()) {
                return AIR_INFO;
            } else {
                return CABIN_INFO;
            }
        } else {
            if (position == 0) {
                // The transfer layout is chosen only for a single airfare with more than one
                // flight, which is why binding that layout can read cAirfare and its first two
                // flights directly.
                if (cAirfare != null && ListUtil.isNotEmpty(cAirfare.getFlightInfos()) && cAirfare.getFlightInfos().size() > 1) {
                    return AIR_INFO_WITH_Z;
                } else {
                    return AIR_INFO;
                }
            } else {
                return CABIN_INFO;
            }
        }

    }

    @Override
    public int getItemCount() {
        // Cabins plus one header per airfare, or plus one header in single-fare mode; e.g. 3
        // cabins give 5 rows with 2 airfares and 4 rows with one.
        if (ListUtil.isNotEmpty(cAirfareList)) {
            return mdatas.size() + cAirfareList.size();
        }
        return mdatas.size() + 1;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ViewHodlerAir) {
            // In multi-fare mode the header position is also the airfare index, and the list size
            // and position are passed on to the shared segment binder.
            if (ListUtil.isNotEmpty(cAirfareList)) {
                AirServiceImpl.setAirSegmentData(holder, cAirfareList.get(position), context, cAirfareList.size(), position);
            } else {
                AirServiceImpl.setAirSegmentData(holder, cAirfare, context);
            }
        } else if (holder instanceof ViewHodlerAirWithZ) {
            // The first leg's take-off timestamp supplies the date line; this leg is bound with
            // position 0, so its arrival shows the transfer airport.
            CFlight cFlight = cAirfare.getFlightInfos().get(0);
            holder.setText(R.id.tv_air_date, CommonTimeConvertUtils.StampToStr(new Long(cFlight.getTakeOffDate()), context.getString(R.string.common_trip_info_hotel_format)));
            setNoDirectData(holder, cFlight, 0);

            // The transfer time is parsed as an integer before formatting, so a non-numeric value
            // throws here.
            String timeS = DateUtil.getTimeHM2(Integer.valueOf(cAirfare.getTransferTime()));
            LogMe.e("中转时间" + timeS);
            holder.setText(R.id.tv_stop_time, context.getString(R.string.common_stop) + timeS);

            // The second leg is bound with position 1, so it shows its own arrival airport under
            // the transfer city.
            if (cAirfare.getFlightInfos() != null && cAirfare.getFlightInfos().size() >= 2) {
                CFlight cFlightSecond = cAirfare.getFlightInfos().get(1);
                holder.setText(R.id.tv_stop_city_name, cAirfare.getTransferCity());
                setNoDirectData2(holder, cFlightSecond, 1);
            }
        } else {
            final CCabin cCabin;
            // Subtract the header count to get the cabin index; e.g. with one airfare, position 2
            // reads mdatas.get(1), and with two airfares position 3 reads mdatas.get(1).
            if (ListUtil.isNotEmpty(cAirfareList)) {
                cCabin = mdatas.get(position - cAirfareList.size());
            } else {
                cCabin = mdatas.get(position - 1);
            }
            holder.setText(R.id.tv_cabin_price, context.getString(R.string.money_unit) + NumUtil.formatStr(cCabin.getPrice()));
            Button btn = (Button) holder.getView(R.id.btn_reserve);
            // Amounts 0 to 8 show the remaining-seats line, and 0 also greys the reserve button
            // and makes it non-clickable. Any other amount, such as -1 or 9 and above, hides the
            // line while keeping its space and shows the normal button.
            if (cCabin.getAmount() > -1 && cCabin.getAmount() < 9) {
                holder.setVisable(R.id.tv_ticket_num, View.VISIBLE);
                holder.setTextHtml(R.id.tv_ticket_num, "<font color=#353535>" + context.getString(R.string.common_pick_date_residue) + "</font>" + cCabin.getAmount() + "<font color=#353535>" + context.getString(R.string.c_train_query_list_tv_sit) + "</font>");
                if (cCabin.getAmount() == 0) {
                    btn.setBackgroundResource(R.drawable.shape_btn_gradient_gray_bg);
                    btn.setClickable(false);
                } else {
                    btn.setClickable(true);
                    btn.setBackgroundResource(R.drawable.shape_btn_t_login_bg_normal);

                }
            } else {
                holder.setVisable(R.id.tv_ticket_num, View.INVISIBLE);
                btn.setClickable(true);
                btn.setBackgroundResource(R.drawable.shape_btn_t_login_bg_normal);
            }
            holder.setText(R.id.tv_cabin_name, cCabin.getShipping());
            // The discount text is always cleared for these rows.
            holder.setText(R.id.tv_cabin_ticket_discount, "");

            holder.setOnClickListener(R.id.tv_tg_policy, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the change-policy text from ei in a centered dialog when present,
                    // otherwise a plain alert built from fixed strings. The context is cast to
                    // Activity, so the list must be shown inside one.
                    if (Validator.isNotEmpty(cCabin.getEi())) {
                        DialogCenterView.showDialog((Activity) context,
                                context.getString(R.string.common_flight_change_policy),// 标题
                                cCabin.getEi(), 315);
                    } else {
                        DialogUtil.showAlert((Activity) context,
                                context.getString(R.string.c_old_common_order_details_order_info_contrary_travel_ei),
                                context.getString(R.string.c_old_order_details_warn_et),
                                context.getString(R.string.btn_ok), null);
                    }
                }
            });

            holder.setOnClickListener(R.id.btn_reserve, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the cabin index with the same header offset as the cabin lookup
                    // above, so the listener can index the cabin list directly; position is the
                    // value captured at bind time.
                    if (onItemClickListener != null && ListUtil.isNotEmpty(cAirfareList)) {
                        onItemClickListener.onItemClick(position - cAirfareList.size());
                    } else if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position - 1);

                    }
                }
            });
            // Applied again after the reserve listener is attached, so a zero amount leaves the
            // button non-clickable whatever that registration did; e.g. amount -1 ends clickable,
            // amount 0 does not.
            btn.setClickable(cCabin.getAmount() != 0);

        }
    }


    public class ViewHodlerAir extends ViewHolder {

        public ViewHodlerAir(View itemView) {
            super(itemView);
        }
    }

    public class ViewHodlerAirWithZ extends ViewHolder {

        public ViewHodlerAirWithZ(View itemView) {
            super(itemView);
        }
    }

    public class ViewHodlerCabin extends ViewHolder {

        public ViewHodlerCabin(View itemView) {
            super(itemView);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int itemPosition);
    }


    /**
     * Fills the first-leg ("one") views of the transfer layout from a flight. For position 0 the
     * arrival airport shown is the airfare's transfer airport instead of the flight's own.
     */
    private void setNoDirectData(ViewHolder holder, CFlight cFlight, int position) {
        holder.setText(R.id.tv_one_start_time, CommonTimeConvertUtils.StampToStr(new Long(cFlight.getTakeOffDate()), "HH:mm"));// 出发时间
        holder.setText(R.id.tv_one_stop_time, CommonTimeConvertUtils.StampToStr(new Long(cFlight.getArriveDate()), "HH:mm"));// 到达时间
        if (position == 0) {
            holder.setText(R.id.tv_one_start_airport, cFlight.getTakeOffAirportName());
            holder.setText(R.id.tv_one_stop_airport, cAirfare.getTransferAirport());
        } else {
            holder.setText(R.id.tv_one_start_airport, cFlight.getTakeOffAirportName());
            holder.setText(R.id.tv_one_stop_airport, cFlight.getArriveAirportName());
        }

        // Marketing airline short name, code and number joined with no separators.
        String flightNo = cFlight.getFlightShortName() + cFlight.getFlightCode() + cFlight.getFlightNo();
        // A stopover city is shown with its prefix string; otherwise the view is cleared and set
        // to GONE so it takes no space.
        if (cFlight.isStopOver()) {
            holder.setText(R.id.tv_one_stop_city, context.getString(R.string.common_across_stop) + cFlight.getStopOverCity());
            holder.setVisable(R.id.tv_one_stop_city, View.VISIBLE);
        } else {
            holder.setText(R.id.tv_one_stop_city, "");
            holder.setVisable(R.id.tv_one_stop_city, View.GONE);
        }
        //设置代飞需要显示的
        if (cFlight.isShare()) {
            // For a shared flight, the operating carrier's name and number appear with a logo
            // loaded from assets by carrier code. Otherwise that row is hidden and its text and
            // image are cleared, so a recycled holder keeps nothing from an earlier flight.
            holder.setVisable(R.id.lin_real_air, View.VISIBLE);
            holder.setText(R.id.tv_real_one_airplane_company_name, cFlight.getCarriageShortName() + cFlight.getCarriageCode() + cFlight.getCarriageNo());
            holder.setImageBitmap(R.id.iv_real_one_airplane_company_logo,
                    AssetsUtil.getImageFromAssetsFile(context, cFlight.getCarriageCode()));
        } else {
            holder.setVisable(R.id.lin_real_air, View.GONE);
            holder.setText(R.id.tv_real_one_airplane_company_name, "");
            holder.setImageBitmap(R.id.iv_real_one_airplane_company_logo, null);
        }
        holder.setText(R.id.tv_one_airplane_company_name, flightNo);
        // The marketing airline logo is looked up in assets by flight code.
        holder.setImageBitmap(R.id.iv_one_airplane_company_logo,
                AssetsUtil.getImageFromAssetsFile(context, cFlight.getFlightCode()));
        if (Validator.isNotEmpty(cFlight.getMealCode())) {
            holder.setText(R.id.tv_one_meal, cFlight.getMealCode());
        } else {
            holder.setText(R.id.tv_one_meal, "--");
        }
        // The check is on the craft type name, but the text shown is the short class plus a suffix
        // string.
        if (Validator.isNotEmpty(cFlight.getCraftTypeName())) {
            holder.setText(R.id.tv_one_craft_type, cFlight.getCraftTypeClassShort() + context.getString(R.string.ji));
        } else {
            holder.setText(R.id.tv_one_craft_type, "--");
        }
        // Flight time is split on ':' into hours and minutes, and zero parts are left out; e.g.
        // "2:05" gives prefix + 2 hours + 5 minutes, and "0:45" gives only the minutes. Both parts
        // must be present, or array[1] fails.
        if (cFlight.getFlightTime() != null) {
            String[] array = cFlight.getFlightTime().split(":");
            String temp = context.getString(R.string.yue);
            Integer i = Integer.valueOf(array[0]);
            if (i > 0) {
                temp += i + context.getString(R.string.hour);
            }
            Integer i2 = Integer.valueOf(array[1]);
            if (i2 > 0) {
                temp += i2 + context.getString(R.string.fenzhong);
            }
            holder.setText(R.id.tv_one_total_time, temp);
        }
        // The total-time view is hidden after the text is set, whether or not a flight time
        // existed.
        holder.setVisable(R.id.tv_one_total_time, View.GONE);
    }


    /**
     * Mirrors setNoDirectData for the second-leg ("two") views; onBindViewHolder calls it with
     * position 1, so the flight's own arrival airport is shown.
     */
    private void setNoDirectData2(ViewHolder holder, CFlight cFlight, int position) {
        holder.setText(R.id.tv_two_start_time, CommonTimeConvertUtils.StampToStr(new Long(cFlight.getTakeOffDate()), "HH:mm"));// 出发时间
        holder.setText(R.id.tv_two_stop_time, CommonTimeConvertUtils.StampToStr(new Long(cFlight.getArriveDate()), "HH:mm"));// 到达时间
        if (position == 0) {
            holder.setText(R.id.tv_two_start_airport, cFlight.getTakeOffAirportName());
            holder.setText(R.id.tv_two_stop_airport, cAirfare.getTransferAirport());
        } else {
            holder.setText(R.id.tv_two_start_airport, cFlight.getTakeOffAirportName());
            holder.setText(R.id.tv_two_stop_airport, cFlight.getArriveAirportName());
        }

        String flightNo = cFlight.getFlightShortName() + cFlight.getFlightCode() + cFlight.getFlightNo();
        if (cFlight.isStopOver()) {
            holder.setText(R.id.tv_two_stop_city, context.getString(R.string.common_across_stop) + cFlight.getStopOverCity());
            holder.setVisable(R.id.tv_two_stop_city, View.VISIBLE);
        } else {
            holder.setText(R.id.tv_two_stop_city, "");
            holder.setVisable(R.id.tv_two_stop_city, View.GONE);
        }

        //设置代飞需要显示的
        if (cFlight.isShare()) {
            // Same shared-flight handling as the first leg, applied to the second leg's views.
            holder.setVisable(R.id.lin_real_two_air, View.VISIBLE);
            holder.setText(R.id.tv_real_two_airplane_company_name, cFlight.getCarriageShortName() + cFlight.getCarriageCode() + cFlight.getCarriageNo());
            holder.setImageBitmap(R.id.iv_real_two_airplane_company_logo,
                    AssetsUtil.getImageFromAssetsFile(context, cFlight.getCarriageCode()));
        } else {
            holder.setVisable(R.id.lin_real_two_air, View.GONE);
            holder.setText(R.id.tv_real_two_airplane_company_name, "");
            holder.setImageBitmap(R.id.iv_real_two_airplane_company_logo, null);
        }
        holder.setText(R.id.tv_two_airplane_company_name, flightNo);
        holder.setImageBitmap(R.id.iv_two_airplane_company_logo,
                AssetsUtil.getImageFromAssetsFile(context, cFlight.getFlightCode()));
        if (Validator.isNotEmpty(cFlight.getMealCode())) {
            holder.setText(R.id.tv_two_meal, cFlight.getMealCode());
        } else {
            holder.setText(R.id.tv_two_meal, "--");
        }

        if (Validator.isNotEmpty(cFlight.getCraftTypeName())) {
            holder.setText(R.id.tv_two_craft_type, cFlight.getCraftTypeClassShort() + context.getString(R.string.ji));
        } else {
            holder.setText(R.id.tv_two_craft_type, "--");
        }
        // Unlike the first leg, the total-time view here is hidden only when a flight time is
        // present.
        if (cFlight.getFlightTime() != null) {
            String[] array = cFlight.getFlightTime().split(":");
            String temp = context.getString(R.string.yue);
            Integer i = Integer.valueOf(array[0]);
            if (i > 0) {
                temp += i + context.getString(R.string.hour);
            }
            Integer i2 = Integer.valueOf(array[1]);
            if (i2 > 0) {
                temp += i2 + context.getString(R.string.fenzhong);
            }
            holder.setText(R.id.tv_two_total_time, temp);
            holder.setVisable(R.id.tv_two_total_time, View.GONE);
        }

    }
}
