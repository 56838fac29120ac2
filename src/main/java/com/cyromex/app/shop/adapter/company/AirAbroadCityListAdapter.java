/*
 * Binds a mixed list of history entries, hot entries and full city rows for choosing a destination
 * abroad, and each item's getType picks the layout and holder it gets. onCreateViewHolder stores
 * the parent's context, which binding and both selection methods reuse. Choosing a city or airport
 * saves it to history through the hosting AirCitySelectActivity. It then returns the choice in the
 * result Intent under "selectAirport" and finishes that activity, so the adapter only works inside
 * that activity. The hot "more" entry is the one choice that does not close the screen: it calls
 * OnClickHotListener instead.
 */
package com.cyromex.app.shop.adapter.company;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.entity.air.AirAirport;
import com.cyromex.app.shop.entity.air.AirCityAndAirport;
import com.cyromex.app.shop.entity.air.AirportVO;
import com.cyromex.app.shop.view.company.air.AirCitySelectActivity;

import java.util.List;

public class AirAbroadCityListAdapter extends BaseRecycleViewAdapter<AirCityAndAirport> {
    /**
     * View-type ids returned by getItemViewType and checked in onCreateViewHolder; HISTORY and HOT
     * equal the item type codes 1 and 2, while CITY is the fallback for every other code.
     */
    private int HISTORY = 1;
    private int HOT = 2;
    private int CITY = 3;

    private OnClickHotListener onClickHotListener;
    /**
     * Only read when binding untitled hot entries: its size moves the position up to which they
     * keep an invisible title.
     */
    List<AirCityAndAirport> airCityAndAirportsHistoryList;

    public AirAbroadCityListAdapter(List<AirCityAndAirport> datas, int layoutId) {
        super(datas, layoutId);
    }

    public void setOnClickHotListener(OnClickHotListener onClickHotListener) {
        this.onClickHotListener = onClickHotListener;
    }

    public void setAirCityAndAirportsHistoryList(List<AirCityAndAirport> airCityAndAirportsHistoryList) {
        this.airCityAndAirportsHistoryList = airCityAndAirportsHistoryList;
    }

    /**
     * Replaces the contents of the existing list in place and redraws everything; if the base list
     * is null the call does nothing, because the new list is never adopted.
     */
    public void setData(List<AirCityAndAirport> datas) {
        if (mdatas != null) {
            mdatas.clear();
            mdatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here because binding, the dip-to-pixel margins and both selection methods read
        // context, and RecyclerView creates a holder before it binds one.
        context = parent.getContext();
        if (viewType == HISTORY) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_air_city_hot, parent, false);
            return new HistoryHolder(view);
        } else if (viewType == HOT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_air_city_hot, parent, false);
            return new HotHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_air_city_list, parent, false);
            return new CityHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a history entry, 2 a hot entry, and any other value, including 3, is a full
        // city row.
        AirCityAndAirport item = mdatas.get(position);
        if (1 == item.getType()) {
            return HISTORY;
        } else if (2 == item.getType()) {
            return HOT;
        }
        return CITY;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final AirCityAndAirport airCityAndAirport = mdatas.get(position);
        if (holder instanceof HistoryHolder) {
            if (Validator.isNotEmpty(airCityAndAirport.getTitle())) {
                holder.setText(R.id.tv_title, airCityAndAirport.getTitle());
                holder.setVisable(R.id.tv_title, View.VISIBLE);
                TextView tv_title = holder.getTextView(R.id.tv_title);
                // The cast needs the title's parent in item_air_city_hot to be a LinearLayout,
                // otherwise this throws ClassCastException.
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tv_title.getLayoutParams();
                param.topMargin = DisplayUtil.dipToPx(context, 15);
                tv_title.setLayoutParams(param);
            } else {
                TextView tv_title = holder.getTextView(R.id.tv_title);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tv_title.getLayoutParams();
                param.topMargin = DisplayUtil.dipToPx(context, 15);
                tv_title.setLayoutParams(param);
                // Untitled history entries at positions 0 to 2 keep the title's space by being
                // INVISIBLE, so they stay the same height as a titled entry; from position 3 on,
                // the title is GONE and takes no space.
                if (position <= 2) {
                    holder.setVisable(R.id.tv_title, View.INVISIBLE);
                } else {
                    holder.setVisable(R.id.tv_title, View.GONE);
                }
            }
            if (Validator.isNotEmpty(airCityAndAirport.getCnName())) {
                holder.setText(R.id.tv_city_name, airCityAndAirport.getCnName());
                holder.setVisable(R.id.tv_city_name, View.VISIBLE);
                holder.setBackgroundResource(R.id.tv_city_name, R.drawable.shape_radio_border_gray_bg_white_3dp);
            } else {
                holder.setText(R.id.tv_city_name, "");
                holder.setVisable(R.id.tv_city_name, View.INVISIBLE);
            }
            //条目点击
            ((HistoryHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //防止数据为空时可以继续点击
                    if (Validator.isNotEmpty(airCityAndAirport.getCityCode())
                            && Validator.isNotEmpty(airCityAndAirport.getCnName())) {
                        if (airCityAndAirport.isAirport()) {
                            AirAirport airport = new AirAirport();
                            airport.setAirportCode(airCityAndAirport.getCityCode());
                            airport.setAirportName(airCityAndAirport.getCnName());
                            airport.setCityType(airCityAndAirport.getCityType());
                            onClickAirAirport(airport);
                        } else {
                            resultBack(airCityAndAirport);
                        }
                    }
                }
            });
            //文本点击
            holder.setOnClickListener(R.id.tv_city_name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //防止数据为空时可以继续点击
                    if (Validator.isNotEmpty(airCityAndAirport.getCityCode())
                            && Validator.isNotEmpty(airCityAndAirport.getCnName())) {
                        if (airCityAndAirport.isAirport()) {
                            AirAirport airport = new AirAirport();
                            airport.setAirportCode(airCityAndAirport.getCityCode());
                            airport.setAirportName(airCityAndAirport.getCnName());
                            airport.setCityType(airCityAndAirport.getCityType());
                            onClickAirAirport(airport);
                        } else {
                            resultBack(airCityAndAirport);
                        }
                    }
                }
            });
        } else if (holder instanceof HotHolder) {
            TextView tv_title = holder.getTextView(R.id.tv_title);
            //热门城市
            if (Validator.isNotEmpty(airCityAndAirport.getTitle())) {
                holder.setText(R.id.tv_title, airCityAndAirport.getTitle());
                holder.setVisable(R.id.tv_title, View.VISIBLE);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tv_title.getLayoutParams();
                param.topMargin = DisplayUtil.dipToPx(context, 30);
                tv_title.setLayoutParams(param);
            } else {
                // Worked example: with 3 history entries the limit is 2 + 3 = 5, so untitled hot
                // entries at positions up to 5 keep an invisible title with a 30dp margin, and
                // from 6 on the title is GONE with 15dp; with no history the limit is 2.
                if (position <= (ListUtil.isNotEmpty(airCityAndAirportsHistoryList) ? 2 + airCityAndAirportsHistoryList.size() : 2)) {
                    holder.setVisable(R.id.tv_title, View.INVISIBLE);
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tv_title.getLayoutParams();
                    param.topMargin = DisplayUtil.dipToPx(context, 30);
                    tv_title.setLayoutParams(param);
                } else {
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tv_title.getLayoutParams();
                    param.topMargin = DisplayUtil.dipToPx(context, 15);
                    tv_title.setLayoutParams(param);
                    holder.setVisable(R.id.tv_title, View.GONE);
                }
            }
            holder.setText(R.id.tv_city_name, airCityAndAirport.getCnName());
            holder.setBackgroundResource(R.id.tv_city_name, R.drawable.shape_radio_border_gray_bg_white_3dp);
            //文本点击
            holder.setOnClickListener(R.id.tv_city_name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "more" entry is recognised only by its display name matching the
                    // common_hotel_more string; it never finishes the activity, and if no listener
                    // is set the tap does nothing.
                    if (context.getString(R.string.common_hotel_more).equals(airCityAndAirport.getCnName())) {
                        if (onClickHotListener != null) {
                            onClickHotListener.hotMore();
                        }
                    } else {
                        resultBack(airCityAndAirport);
                    }
                }
            });
        } else {
            // Full city rows here never show a letter heading.
            holder.setVisable(R.id.tv_title, View.GONE);
            holder.setText(R.id.tv_city_name, airCityAndAirport.getCnName());
            // The code line shows the country name, a space, then the city code.
            holder.setText(R.id.tv_code, airCityAndAirport.getCountryName()+" "+airCityAndAirport.getCityCode());

            // Reset on every bind because holders are reused; the airport block below may turn it
            // on again.
            holder.setVisable(R.id.view_airport, View.GONE);
            //条目点击
            holder.setOnClickListener(R.id.lin_city, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //防止数据为空时可以继续点击
                    if (Validator.isNotEmpty(airCityAndAirport.getCityCode())
                            && Validator.isNotEmpty(airCityAndAirport.getCnName())) {
                        resultBack(airCityAndAirport);
                    }
                }
            });

            // Airport sub-rows appear only when a city has two or more airports; with one or none,
            // the block is hidden and the city row is the only tap target.
            if (ListUtil.isNotEmpty(airCityAndAirport.getAirportList()) && airCityAndAirport.getAirportList().size() > 1) {
                holder.setVisable(R.id.lin_airport, View.VISIBLE);
                LinearLayout lin_airport = (LinearLayout) holder.getView(R.id.lin_airport);
                //Adapter复用导致数据错乱
                lin_airport.removeAllViews();
                for (int i = 0; i < airCityAndAirport.getAirportList().size(); i++) {
                    final AirAirport airAirport = airCityAndAirport.getAirportList().get(i);
                    // Each airport object is changed in place before display: its city type
                    // becomes "1", and setHKAndMacao and setTw both receive the city's Chinese
                    // name.
                    airAirport.setCityType("1");
                    airAirport.setHKAndMacao(airCityAndAirport.getCnName());
                    airAirport.setTw(airCityAndAirport.getCnName());
                    View view = LayoutInflater.from(context).inflate(R.layout.item_air_city_list, null);
                    view.findViewById(R.id.tv_title).setVisibility(View.GONE);
                    view.findViewById(R.id.view_airport).setVisibility(View.GONE);
                    ValidatorUtil.setTextVal(((TextView) view.findViewById(R.id.tv_city_name)), airAirport.getAirportName());
                    ValidatorUtil.setTextVal(((TextView) view.findViewById(R.id.tv_code)), airAirport.getAirportCode());

                    // The last airport hides its own divider and shows view_airport on the parent
                    // row. Every pass sets view_airport, so only the final pass counts, and it
                    // ends visible whenever the block is shown.
                    if (i == airCityAndAirport.getAirportList().size() - 1) {
                        holder.setVisable(R.id.view_airport, View.VISIBLE);
                        view.findViewById(R.id.view_divider).setVisibility(View.GONE);

                    } else {
                        holder.setVisable(R.id.view_airport, View.GONE);
                        view.findViewById(R.id.view_divider).setVisibility(View.VISIBLE);
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sub-row taps skip the empty code and name check used for the city
                            // row itself.
                            onClickAirAirport(airAirport);
                        }
                    });
                    lin_airport.addView(view);
                }
            } else {
                holder.setVisable(R.id.lin_airport, View.GONE);
            }
        }
    }

    /**
     * These holder subclasses add nothing; they exist so onBindViewHolder can tell row kinds apart
     * with instanceof.
     */
    class HistoryHolder extends ViewHolder {
        HistoryHolder(View view) {
            super(view);
        }
    }

    class HotHolder extends ViewHolder {
        HotHolder(View view) {
            super(view);
        }
    }

    class CityHolder extends ViewHolder {
        CityHolder(View view) {
            super(view);
        }
    }

    /**
     * Saves the city to history through the host activity's service, wraps it in AirportVO,
     * returns it under "selectAirport" with RESULT_OK and closes the screen. Context must be an
     * AirCitySelectActivity, or the cast throws ClassCastException.
     */
    private void resultBack(AirCityAndAirport airCityAndAirport) {
        //缓存选中的城市到历史数据
        ((AirCitySelectActivity)context).getTbiService().saveAirHistory(airCityAndAirport);

        //回传数据
        AirportVO airportVO = new AirportVO();
        airportVO.setData(airCityAndAirport);
        Intent intent = new Intent();
        intent.putExtra("selectAirport", airportVO);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        ((Activity) context).finish();
    }

    /**
     * Follows the same steps as resultBack for a single airport. The history save happens before
     * "_f" is appended to the code, and the suffix is written onto the passed object itself, so a
     * code "ABC" is returned as "ABC_f".
     */
    public void onClickAirAirport(AirAirport airAirport) {
        //缓存选中的城市到历史数据
        ((AirCitySelectActivity)context).getTbiService().saveAirHistory(airAirport);
        //回传数据
        AirportVO airportVO = new AirportVO();
        airAirport.setAirportCode(airAirport.getAirportCode() + "_f");
        airportVO.setData(airAirport);
        Intent intent = new Intent();
        intent.putExtra("selectAirport", airportVO);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        ((Activity) context).finish();
    }

    /**
     * Called only when the hot "more" entry is tapped.
     */
    public interface OnClickHotListener {
        void hotMore();
    }
}
