/*
 * Builds a flight booking list: header rows for the flight come first, followed by the cabins of
 * one fare. With a single CAirfare, position 0 is a header and positions 1 onward are its cabins;
 * the header uses the stopover layout when the fare has more than one flight leg. With a fare
 * list, the first N positions are headers, one per fare, and the cabins come from the last fare.
 * getItemViewType picks the row kind, onCreateViewHolder inflates a matching holder subclass and
 * stores the Context, and onBindViewHolder dispatches on that subclass, so creation must precede
 * binding. Cabin rows open a fare rule dialog and report the cabin index to the listener.
 */
package com.cyromex.app.shop.adapter.persion;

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
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.entity.air.CAirfare;
import com.cyromex.app.shop.entity.air.CCabin;
import com.cyromex.app.shop.entity.air.CFlight;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.util.CommonTimeConvertUtils;
import com.cyromex.app.shop.util.view.AirRuleDialog;
import com.cyromex.app.shop.util.view.AssetsUtil;

import java.util.ArrayList;
import java.util.List;

public class GeneralAirCabinAdapter extends BaseRecycleViewAdapter<CCabin>
{

    /**
     * The single fare given to the first constructor; it is null when the list constructor is
     * used, and the policy dialog then falls back to the list's last fare.
     */
    private CAirfare cAirfare;
    /**
     * Fares shown as header rows in list mode; its size is the number of header positions before
     * the first cabin.
     */
    private List<CAirfare> cAirfareList;
    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder: 1 is a plain
     * flight header, 11 a header for a fare with more than one leg, and 2 a cabin row.
     */
    private int AIR_INFO = 1;
    private int AIR_INFO_WITH_Z = 11;
    private int CABIN_INFO = 2;
    /**
     * Taken from the parent in onCreateViewHolder, then reused by binding, the leg helpers and the
     * click handlers.
     */
    private Context context;


    public GeneralAirCabinAdapter(CAirfare cairfare, int layoutId)
    {
        super(cairfare.getCabins(), layoutId);
        this.cAirfare = cairfare;

    }

    public GeneralAirCabinAdapter(List<CAirfare> cAirfareList, int layoutId)
    {
        // Cabins come from the last fare in the list; an empty list makes get(size - 1) throw
        // IndexOutOfBoundsException.
        super(cAirfareList.get(cAirfareList.size() - 1).getCabins(), layoutId);
        this.cAirfareList = cAirfareList;
    }

    /**
     * Receives the cabin index, not the adapter position, when a reserve button is tapped.
     */
    private OnSaleAndGeneralAirCabinAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnSaleAndGeneralAirCabinAdapter.OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }




    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        context = parent.getContext();
        if (viewType == AIR_INFO)
        {
            return new ViewHodlerAir(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_air_info, parent, false));
        }else if (viewType == AIR_INFO_WITH_Z){

            View view= LayoutInflater.from(context).inflate(R.layout.item_air_with_stop_2, parent, false);
            return new ViewHodlerAirWithZ(view);
        }else
        {
            return new ViewHodlerCabin(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_general_air_cabin, null));
        }

    }

    @Override
    public int getItemViewType(int position)
    {
        // With two or more fares, positions 0 to size-1 are fare headers: with 2 fares, positions
        // 0 and 1 give AIR_INFO and position 2 onward gives CABIN_INFO.
        if(cAirfareList !=null&& cAirfareList.size()>=2)
        {
            if (position < cAirfareList.size())
            {
                return AIR_INFO;
            } else
            {
                return CABIN_INFO;
            }
        }else// 如果多商跳
        {
            if (position == 0)
            {
                // Only the single-fare header can switch to the stopover layout, and only when the
                // fare has more than one leg; a one-item list leaves cAirfare null and lands on
                // AIR_INFO.
                if(cAirfare!=null&& ListUtil.isNotEmpty(cAirfare.getFlightInfos())&& cAirfare.getFlightInfos().size()>1)
                {
                    return AIR_INFO_WITH_Z;
                }else
                {
                    return AIR_INFO;// 多商直飞
                }

            } else
            {
                return CABIN_INFO;
            }
        }

    }

    @Override
    public int getItemCount()
    {
        // The count is headers plus cabins: 2 fares with 5 cabins give 7 rows, and without a list
        // one header plus 5 cabins gives 6.
        if (ListUtil.isNotEmpty(cAirfareList))
        {
            return cAirfareList.size() + mdatas.size();
        } else
        {
            return mdatas.size() + 1;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ViewHodlerAir)
        {

            if (ListUtil.isNotEmpty(cAirfareList))
            {
                // In list mode the header position doubles as the index into cAirfareList, which
                // holds because headers occupy positions 0 to size-1.
                AirServiceImpl.setAirSegmentData(holder, cAirfareList.get(position), context, cAirfareList.size(), position);
            } else
            {

                AirServiceImpl.setAirSegmentData(holder, cAirfare,context);
            }
            holder.setVisable(R.id.tv_meal, View.GONE);
            holder.setVisable(R.id.view_meal, View.GONE);


        }else if (holder instanceof ViewHodlerAirWithZ){

            // Binds the first two legs of a connecting fare: leg 0 fills the "one" views, the
            // strip between them shows transfer time and city, and leg 1 fills the "two" views.
            CFlight curFlight = cAirfare.getFlightInfos().get(0);

            // The date line is the first leg's take-off stamp formatted with the
            // common_trip_info_hotel_format string.
            String depDate = CommonTimeConvertUtils.StampToStr(new Long(curFlight.getTakeOffDate()), context.getString(R.string.common_trip_info_hotel_format));
            holder.setText(R.id.tv_air_date, depDate);

            setNoDirectData(holder, curFlight,0);


            // An empty transfer time is treated as "0" before Integer.valueOf; a non-numeric value
            // makes it throw NumberFormatException.
            String transTime = Validator.isNotEmpty(cAirfare.getTransferTime()) ? cAirfare.getTransferTime() : "0";
            String usedTime = DateUtil.getMinHM(context, Integer.valueOf(transTime));

            LogMe.e("中转时间" + usedTime);
            String station = context.getString(R.string.common_stop);

            holder.setText(R.id.tv_stop_time, station + usedTime);

            if (cAirfare.getFlightInfos() != null && cAirfare.getFlightInfos().size() >= 2)
            {
                // Passing 1 as the position makes setNoDirectData2 show this leg's own arrival
                // airport rather than the transfer airport.
                CFlight curFlight2 = cAirfare.getFlightInfos().get(1);
                holder.setText(R.id.tv_stop_city_name,cAirfare.getTransferCity());

                setNoDirectData2(holder, curFlight2,1);


            }

            holder.setVisable(R.id.tv_one_meal, View.GONE);
            holder.setVisable(R.id.tv_two_meal, View.GONE);



        }else
        {
            CCabin cabin;
            if (ListUtil.isNotEmpty(cAirfareList))
            {
                // The cabin index is the position minus the header count: with 2 fares, position 2
                // is cabin 0 and position 4 is cabin 2.
                cabin = mdatas.get(position - cAirfareList.size());

            } else
            {
                // In single-fare mode one header precedes the cabins, so position 3 maps to cabin
                // 2; the clamp keeps position 0 at index 0.
                cabin = mdatas.get(position - 1 < 0 ? position : position - 1);
            }

            holder.setText(R.id.tv_cabin_price, NumUtil.formatStr(cabin.getPrice()));
            //ifAccountCodePrice为false时不显示协议价
            if (cabin.isIfAccountCodePrice() && cabin.getOrginPrice() != null && cabin.getOrginPrice() > 0)
            {
                // The original price is also required to be non-null and above zero; the else
                // branch hides both views again so a recycled row does not keep them.
                holder.setVisable(R.id.lin_orgin_cabin_price, View.VISIBLE);
                holder.setVisable(R.id.tv1, View.VISIBLE);
                holder.setText(R.id.tv_orgin_cabin_price, NumUtil.formatStr(cabin.getOrginPrice()));
            } else
            {
                holder.setVisable(R.id.lin_orgin_cabin_price, View.GONE);
                holder.setVisable(R.id.tv1, View.GONE);
            }

            // The meal views follow the cabin's meal text, and a missing or empty meal hides both.
            if (Validator.isNotEmpty(cabin.getMeal()))
            {
                holder.setVisable(R.id.tv_meal, View.VISIBLE);
                holder.setVisable(R.id.view_meal, View.VISIBLE);
                holder.setText(R.id.tv_meal, cabin.getMeal());
            } else
            {
                holder.setVisable(R.id.tv_meal, View.GONE);
                holder.setVisable(R.id.view_meal, View.GONE);
            }

            holder.setText(R.id.tv_cabin_name, cabin.getShipping());

            // A discount of -1 leaves the text blank. Below 10, for example 8.5, the value is
            // formatted by NumUtil.formatStr and followed by air_discount. At 10 or more,
            // air_all_discount is shown instead.
            if (cabin.getDiscount() == -1)
            {
                holder.setText(R.id.tv_cabin_ticket_discount, "");
            } else
            {

                holder.setText(R.id.tv_cabin_ticket_discount, cabin.getDiscount() < 10 ? (NumUtil.formatStr(cabin.getDiscount()) + context.getString(R.string.air_discount)) : context.getString(R.string.air_all_discount));
            }
            // A final copy lets the click listener below read this row's cabin.
            final CCabin finalCabin = cabin;
            holder.setOnClickListener(R.id.tv_tg_policy, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    AirRuleDialog airRuleDialog = new AirRuleDialog(context);
                    List<String> data = new ArrayList<String>();

                    // Uses the single fare when set, otherwise the last fare in the list, which is
                    // the same fare the cabins were taken from.
                    CAirfare cAirfare = GeneralAirCabinAdapter.this.cAirfare != null ? GeneralAirCabinAdapter.this.cAirfare : cAirfareList.get(cAirfareList.size() - 1);
                    // Collects query fragments: the cabin and flight cache ids, the first leg's
                    // departure city and the last leg's arrival city. A connecting fare also adds
                    // the first leg's arrival city as transfer city, and isTransfer is 1 or 0. For
                    // legs A to B and B to C this gives takeOffCity=A, arriveCity=C,
                    // transferCity=B and isTransfer=1.
                    data.add("cabinCacheId=" + finalCabin.getCacheId());
                    data.add("&flightCacheId=" + cAirfare.getCacheId());
                    if (ListUtil.isNotEmpty(cAirfare.getFlightInfos()))
                    {
                        data.add("&takeOffCity=" + cAirfare.getFlightInfos().get(0).getTakeOffCity());
                        data.add("&arriveCity=" + cAirfare.getFlightInfos().get(cAirfare.getFlightInfos().size() - 1).getArriveCity());
                        if (cAirfare.getFlightInfos().size() > 1)
                        {
                            data.add("&transferCity=" + cAirfare.getFlightInfos().get(0).getArriveCity());
                        }
                        data.add("&isTransfer=" + (cAirfare.getFlightInfos().size() > 1 ? "1" : "0"));
                    } else
                    {
                        // Without flight legs the city fields are sent empty and isTransfer is 0.
                        data.add("&takeOffCity=");
                        data.add("&arriveCity=");
                        data.add("&transferCity=");
                        data.add("&isTransfer=0");
                    }

                    airRuleDialog.setSubmitQ("1&", "0&", "c;", data);
                    airRuleDialog.show();
                }
            });

            holder.setOnClickListener(R.id.btn_reserve, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The index reported follows the same header offset as the cabin lookup above,
                    // using the position captured when this row was bound.
                    if (onItemClickListener != null)
                    {
                        if (ListUtil.isNotEmpty(cAirfareList))
                        {
                            onItemClickListener.onItemClick(position - cAirfareList.size());
                        } else
                        {
                            onItemClickListener.onItemClick(position - 1);
                        }

                    }
                }
            });

            Button btn_reserve = holder.getView(R.id.btn_reserve);

            if (cabin.getAmount() > -1 && cabin.getAmount() < 9)// -1和9都不显示剩余座位数
            {
                // Counts 0 to 8 show the remaining seats, and 0 also greys the reserve button and
                // makes it unclickable. Both branches reset background and clickability because
                // the button is reused across recycled rows.
                holder.setVisable(R.id.tv_ticket_num, View.VISIBLE);
                holder.setTextHtml(R.id.tv_ticket_num, "<font color=#353535>" + context.getString(R.string.common_pick_date_residue) + "</font>"
                        + cabin.getAmount() + "<font color=#353535>" + context.getString(R.string.c_train_query_list_tv_sit) + "</font>");

                if (cabin.getAmount() == 0)
                {
                    btn_reserve.setBackgroundResource(R.drawable.shape_btn_gradient_gray_bg);
                    btn_reserve.setClickable(false);
                } else
                {
                    btn_reserve.setClickable(true);
                    btn_reserve.setBackgroundResource(R.drawable.shape_btn_t_login_bg_normal);
                }
            } else
            {
                // INVISIBLE keeps the seat text's layout space, so the row does not shift between
                // cabins.
                holder.setVisable(R.id.tv_ticket_num, View.INVISIBLE);
                btn_reserve.setClickable(true);
                btn_reserve.setBackgroundResource(R.drawable.shape_btn_t_login_bg_normal);
            }


        }
    }

    /**
     * Fills the first-leg views of the stopover header from one CFlight. It sets HH:mm times,
     * airports, stop-over city, airline name and number, logo, codeshare carrier row, meal code,
     * craft type and duration. With position 0 the arrival airport shown is the fare's transfer
     * airport instead of the leg's own.
     */
    private void setNoDirectData(ViewHolder holder, CFlight curFlight,int position) {
        holder.setText(R.id.tv_one_start_time, CommonTimeConvertUtils.StampToStr(new Long(curFlight.getTakeOffDate()), "HH:mm"));
        holder.setText(R.id.tv_one_stop_time, CommonTimeConvertUtils.StampToStr(new Long(curFlight.getArriveDate()), "HH:mm"));

        if (position==0){
            holder.setText(R.id.tv_one_start_airport, curFlight.getTakeOffAirportName());
            holder.setText(R.id.tv_one_stop_airport, cAirfare.getTransferAirport());
        }else{
            holder.setText(R.id.tv_one_start_airport, curFlight.getTakeOffAirportName());
            holder.setText(R.id.tv_one_stop_airport, curFlight.getArriveAirportName());
        }



        if (curFlight.isStopOver())
        {
            holder.setText(R.id.tv_one_stop_city, context.getString(R.string.common_across_stop) + curFlight.getStopOverCity());
            holder.setVisable(R.id.tv_one_stop_city, View.VISIBLE);
        } else
        {
            holder.setText(R.id.tv_one_stop_city, "");
            holder.setVisable(R.id.tv_one_stop_city, View.GONE);
        }
        // A flight number that already contains the airline code is shown as is, otherwise the
        // code is prefixed: code CA with number 1234 or with number CA1234 both end in CA1234.
        if (curFlight.getFlightNo().contains(curFlight.getFlightCode()))
        {
            holder.setText(R.id.tv_one_airplane_company_name, curFlight.getFlightName() + " " + curFlight.getFlightNo());
        } else
        {
            holder.setText(R.id.tv_one_airplane_company_name, curFlight.getFlightName() + " " + curFlight.getFlightCode() + curFlight.getFlightNo());
        }

        holder.setImageBitmap(R.id.iv_one_airplane_company_logo,
                AssetsUtil.getImageFromAssetsFile(context, curFlight.getFlightCode()));

        // Codeshare legs show the operating carrier's short name, code, number and logo; the else
        // branch clears them so a recycled row does not keep the previous carrier.
        if (curFlight.isShare())
        {

            holder.setVisable(R.id.lin_real_air, View.VISIBLE);
            holder.setText(R.id.tv_real_one_airplane_company_name, curFlight.getCarriageShortName() + curFlight.getCarriageCode() + curFlight.getCarriageNo());
            holder.setImageBitmap(R.id.iv_real_one_airplane_company_logo,
                    AssetsUtil.getImageFromAssetsFile(context, curFlight.getCarriageCode()));
        } else
        {

            holder.setVisable(R.id.lin_real_air, View.GONE);
            holder.setText(R.id.tv_real_one_airplane_company_name, "");
            holder.setImageBitmap(R.id.iv_real_one_airplane_company_logo, null);
        }

        // A missing meal code or craft type shows "--".
        if (Validator.isNotEmpty(curFlight.getMealCode()))
        {
            holder.setText(R.id.tv_one_meal, curFlight.getMealCode());
        } else
        {
            holder.setText(R.id.tv_one_meal, "--");
        }
        if (Validator.isNotEmpty(curFlight.getCraftType()))
        {
            holder.setText(R.id.tv_one_craft_type, context.getString(R.string.plan_air_type) + ":" + curFlight.getCraftType());
        } else
        {
            holder.setText(R.id.tv_one_craft_type, "--");
        }

        if (curFlight.getFlightTime() != null)
        {



            // The flight time is split at ":" and zero parts are left out, so "2:30" gives yue, 2,
            // hour, 30, fen and "0:45" gives yue, 45, fen. A value without a colon or with
            // non-numeric parts throws.
            String flightTime[] = curFlight.getFlightTime().split(":");

            String time = context.getString(R.string.yue);
            if (Integer.valueOf(flightTime[0]) > 0)
            {
                time = time + Integer.valueOf(flightTime[0]) + context.getString(R.string.hour);
            }
            if (Integer.valueOf(flightTime[1]) > 0)
            {
                time = time + Integer.valueOf(flightTime[1]) + context.getString(R.string.fen);
            }


            holder.setText(R.id.tv_one_total_time, time);

        }
        holder.setVisable(R.id.tv_one_total_time,View.GONE);
        }

    /**
     * Does the same binding as setNoDirectData for the second leg's "two" views; it is called with
     * position 1, so the leg's own arrival airport is shown.
     */
    private void setNoDirectData2(ViewHolder holder, CFlight curFlight,int position) {
        holder.setText(R.id.tv_two_start_time, CommonTimeConvertUtils.StampToStr(new Long(curFlight.getTakeOffDate()), "HH:mm"));
        holder.setText(R.id.tv_two_stop_time, CommonTimeConvertUtils.StampToStr(new Long(curFlight.getArriveDate()), "HH:mm"));

        if (position==0){
            holder.setText(R.id.tv_two_start_airport, curFlight.getTakeOffAirportName());
            holder.setText(R.id.tv_two_stop_airport, cAirfare.getTransferAirport());
        }else{
            holder.setText(R.id.tv_two_start_airport, curFlight.getTakeOffAirportName());
            holder.setText(R.id.tv_two_stop_airport, curFlight.getArriveAirportName());
        }
        if (curFlight.isStopOver())
        {
            holder.setText(R.id.tv_two_stop_city, context.getString(R.string.common_across_stop) + curFlight.getStopOverCity());
            holder.setVisable(R.id.tv_two_stop_city, View.VISIBLE);
        } else
        {
            holder.setText(R.id.tv_two_stop_city, "");
            holder.setVisable(R.id.tv_two_stop_city, View.GONE);
        }
        if (curFlight.getFlightNo().contains(curFlight.getFlightCode()))
        {
            holder.setText(R.id.tv_two_airplane_company_name, curFlight.getFlightName() + " " + curFlight.getFlightNo());
        } else
        {
            holder.setText(R.id.tv_two_airplane_company_name, curFlight.getFlightName() + " " + curFlight.getFlightCode() + curFlight.getFlightNo());
        }

        holder.setImageBitmap(R.id.iv_two_airplane_company_logo,
                AssetsUtil.getImageFromAssetsFile(context, curFlight.getFlightCode()));

        if (curFlight.isShare())
        {
            holder.setVisable(R.id.lin_real_two_air, View.VISIBLE);
            holder.setText(R.id.tv_real_two_airplane_company_name, curFlight.getCarriageShortName() + curFlight.getCarriageCode() + curFlight.getCarriageNo());
            holder.setImageBitmap(R.id.iv_real_two_airplane_company_logo,
                    AssetsUtil.getImageFromAssetsFile(context, curFlight.getCarriageCode()));
        } else
        {
            holder.setVisable(R.id.lin_real_two_air, View.GONE);
            holder.setText(R.id.tv_real_two_airplane_company_name, "");
            holder.setImageBitmap(R.id.iv_real_two_airplane_company_logo, null);
        }

        if (Validator.isNotEmpty(curFlight.getMealCode()))
        {
            holder.setText(R.id.tv_two_meal, curFlight.getMealCode());
        } else
        {
            holder.setText(R.id.tv_two_meal, "--");
        }
        if (Validator.isNotEmpty(curFlight.getCraftType()))
        {
            holder.setText(R.id.tv_two_craft_type, context.getString(R.string.plan_air_type) + ":" + curFlight.getCraftType());
        } else
        {
            holder.setText(R.id.tv_two_craft_type, "--");
        }

        if (curFlight.getFlightTime() != null)
        {



            String flightTime[] = curFlight.getFlightTime().split(":");

            String time = context.getString(R.string.yue);
            if (Integer.valueOf(flightTime[0]) > 0)
            {
                time = time + Integer.valueOf(flightTime[0]) + context.getString(R.string.hour);
            }
            if (Integer.valueOf(flightTime[1]) > 0)
            {
                time = time + Integer.valueOf(flightTime[1]) + context.getString(R.string.fen);
            }


            holder.setText(R.id.tv_two_total_time, time);
            holder.setVisable(R.id.tv_two_total_time,View.GONE);
        }
    }


    /**
     * These empty holder subclasses let onBindViewHolder tell cabin, plain header and stopover
     * header rows apart with instanceof.
     */
    public class ViewHodlerCabin extends ViewHolder
    {

        public ViewHodlerCabin(View itemView)
        {
            super(itemView);
        }
    }

    public class ViewHodlerAir extends ViewHolder
    {

        public ViewHodlerAir(View itemView)
        {
            super(itemView);
        }
    }

    public class ViewHodlerAirWithZ extends ViewHolder
    {

        public ViewHodlerAirWithZ(View itemView)
        {
            super(itemView);
        }
    }

    public interface OnItemClickListener
    {
        void onItemClick(int position);
    }


}
