/*
 * Binds history, hot and city rows for choosing a city. Instead of closing the screen itself, it
 * reports each choice through callbacks: the base onItemClickListener gets a position for plain
 * cities, and OnItemAirportListener gets an AirAirport for airports. onAttachedToRecyclerView
 * gives history and hot entries one grid span and every other row four spans. A city row shows a
 * letter heading when it is the first item, from offset on, whose pinyin starts with that letter;
 * getSectionForPosition and getPositionForSection work this out together.
 */
package com.cyromex.app.shop.adapter.company;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.entity.air.AirAirport;
import com.cyromex.app.shop.entity.air.AirCityAndAirport;

import java.util.List;

public class AirCityListAdapter extends BaseRecycleViewAdapter<AirCityAndAirport> {
    /**
     * View-type ids; HISTORY and HOT equal the item type codes 1 and 2, and CITY covers every
     * other code.
     */
    private int HISTORY = 1;
    private int HOT = 2;
    private int CITY = 3;
    /**
     * First index the letter-heading scan looks at; items before it never count as the first of a
     * letter. Example: with offset 10, a hot entry at 2 whose pinyin starts with B is skipped, and
     * the first B item at 10 or later gets the heading.
     */
    private int offset = 0;

    public void setOffset(int offset) {
        this.offset = offset;
    }

    private OnItemAirportListener onItemAirportListener;
    /**
     * Only read when binding untitled hot entries, to move the position up to which they keep an
     * invisible title.
     */
    List<AirCityAndAirport> airCityAndAirportsHistoryList;

    public AirCityListAdapter(List<AirCityAndAirport> datas, int layoutId) {
        super(datas, layoutId);
    }

    public void setOnItemAirportListener(OnItemAirportListener onItemAirportListener) {
        this.onItemAirportListener = onItemAirportListener;
    }

    public void setAirCityAndAirportsHistoryList(List<AirCityAndAirport> airCityAndAirportsHistoryList) {
        this.airCityAndAirportsHistoryList = airCityAndAirportsHistoryList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here because binding and the airport sub-row inflation read context.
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
        // Type 1 is a history entry, 2 a hot entry, and any other value a full city row.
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
            } else {
                // Untitled history entries at positions 0 to 3 keep the title's space as
                // INVISIBLE; from position 4 on, the title is GONE.
                if (position <= 3) {
                    holder.setVisable(R.id.tv_title, View.INVISIBLE);
                } else {
                    holder.setVisable(R.id.tv_title, View.GONE);
                }
            }
            if (Validator.isNotEmpty(airCityAndAirport.getCnName())) {
                holder.setText(R.id.tv_city_name, airCityAndAirport.getCnName());
                holder.setVisable(R.id.tv_city_name, View.VISIBLE);
            } else {
                holder.setText(R.id.tv_city_name, "");
                holder.setVisable(R.id.tv_city_name, View.INVISIBLE);
            }
            //条目点击
            ((HistoryHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection needs onItemClickListener even for airport entries, so with it
                    // unset every tap here is ignored. Airport entries also need
                    // onItemAirportListener and receive a new AirAirport built from code, name and
                    // city type; other entries report only their position.
                    if (onItemClickListener != null) {
                        //防止数据为空时可以继续点击
                        if (Validator.isNotEmpty(airCityAndAirport.getCityCode())
                                && Validator.isNotEmpty(airCityAndAirport.getCnName())) {
                            if (airCityAndAirport.isAirport()) {
                                AirAirport airport = new AirAirport();
                                airport.setCityType(airCityAndAirport.getCityType());
                                airport.setAirportCode(airCityAndAirport.getCityCode());
                                airport.setAirportName(airCityAndAirport.getCnName());
                                if (onItemAirportListener != null) {
                                    onItemAirportListener.onClick(airport);
                                }
                            } else {
                                onItemClickListener.onClick(position);
                            }
                        }
                    }
                }
            });
            //文本点击
            holder.setOnClickListener(R.id.tv_city_name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        //防止数据为空时可以继续点击
                        if (Validator.isNotEmpty(airCityAndAirport.getCityCode())
                                && Validator.isNotEmpty(airCityAndAirport.getCnName())) {
                            if (airCityAndAirport.isAirport()) {
                                AirAirport airport = new AirAirport();
                                airport.setCityType(airCityAndAirport.getCityType());
                                airport.setAirportCode(airCityAndAirport.getCityCode());
                                airport.setAirportName(airCityAndAirport.getCnName());
                                if (onItemAirportListener != null) {
                                    onItemAirportListener.onClick(airport);
                                }
                            } else {
                                onItemClickListener.onClick(position);
                            }
                        }
                    }
                }
            });
        } else if (holder instanceof HotHolder) {
            //热门城市
            if (Validator.isNotEmpty(airCityAndAirport.getTitle())) {
                holder.setText(R.id.tv_title, airCityAndAirport.getTitle());
                holder.setVisable(R.id.tv_title, View.VISIBLE);
            } else {
                // Worked example: with 4 history entries the limit is 3 + 4 = 7, so untitled hot
                // entries up to position 7 keep an invisible title; with no history the limit is
                // 3.
                if (position <= (ListUtil.isNotEmpty(airCityAndAirportsHistoryList) ? 3 + airCityAndAirportsHistoryList.size() : 3)) {
                    holder.setVisable(R.id.tv_title, View.INVISIBLE);
                } else {
                    holder.setVisable(R.id.tv_title, View.GONE);
                }
            }
            holder.setText(R.id.tv_city_name, airCityAndAirport.getCnName());
            //文本点击
            holder.setOnClickListener(R.id.tv_city_name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        //防止数据为空时可以继续点击
                        if (Validator.isNotEmpty(airCityAndAirport.getCityCode())
                                && Validator.isNotEmpty(airCityAndAirport.getCnName())) {
                            if (airCityAndAirport.isAirport()) {
                                AirAirport airport = new AirAirport();
                                airport.setCityType(airCityAndAirport.getCityType());
                                airport.setAirportCode(airCityAndAirport.getCityCode());
                                airport.setAirportName(airCityAndAirport.getCnName());
                                if (onItemAirportListener != null) {
                                    onItemAirportListener.onClick(airport);
                                }
                            } else {
                                onItemClickListener.onClick(position);
                            }
                        }
                    }
                }
            });
        } else {
            // first item of each initial letter shows that letter as its section title
            if (position == getPositionForSection(getSectionForPosition(position))) {
                // Example: cityPy "beijing" gives section 'B', and if this is the first B item
                // from offset on, the heading shows "B". An empty cityPy gives section 0, the scan
                // returns -1, and so substring never runs on it.
                holder.setText(R.id.tv_title, airCityAndAirport.getCityPy().substring(0, 1).toUpperCase());
                holder.setVisable(R.id.tv_title, View.VISIBLE);
            } else {
                holder.setVisable(R.id.tv_title, View.GONE);
            }
            holder.setText(R.id.tv_city_name, airCityAndAirport.getCnName());
            // Shows only the city code, with no country name.
            holder.setText(R.id.tv_code, airCityAndAirport.getCityCode());

            // Reset on every bind because holders are reused; the airport block below may turn it
            // on again.
            holder.setVisable(R.id.view_airport, View.GONE);
            // Airport sub-rows appear only for two or more airports; otherwise the block is
            // hidden.
            if (ListUtil.isNotEmpty(airCityAndAirport.getAirportList()) && airCityAndAirport.getAirportList().size() > 1) {
                holder.setVisable(R.id.lin_airport, View.VISIBLE);
                LinearLayout lin_airport = (LinearLayout) holder.getView(R.id.lin_airport);
                //Adapter复用导致数据错乱
                lin_airport.removeAllViews();
                for (int i = 0; i < airCityAndAirport.getAirportList().size(); i++) {
                    final AirAirport airAirport = airCityAndAirport.getAirportList().get(i);
                    View view = LayoutInflater.from(context).inflate(R.layout.item_air_city_list, null);
                    view.findViewById(R.id.tv_title).setVisibility(View.GONE);
                    view.findViewById(R.id.view_airport).setVisibility(View.GONE);
                    ValidatorUtil.setTextVal(((TextView) view.findViewById(R.id.tv_city_name)), airAirport.getAirportName());
                    ValidatorUtil.setTextVal(((TextView) view.findViewById(R.id.tv_code)), airAirport.getAirportCode());

                    // The last airport hides its divider and shows view_airport on the parent row;
                    // the final pass wins, so it ends visible whenever the block is shown.
                    if (i == airCityAndAirport.getAirportList().size() - 1) {
                        holder.setVisable(R.id.view_airport, View.VISIBLE);
                        view.findViewById(R.id.view_divider).setVisibility(View.GONE);
                    } else {
                        holder.setVisable(R.id.view_airport, View.GONE);
                        view.findViewById(R.id.view_divider).setVisibility(View.VISIBLE);
                    }
                    // Sub-row taps go straight to onItemAirportListener: they need no
                    // onItemClickListener and skip the empty-field check, and the airport object
                    // is passed unchanged.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemAirportListener != null) {
                                onItemAirportListener.onClick(airAirport);
                            }
                        }
                    });
                    lin_airport.addView(view);
                }
            } else {
                holder.setVisable(R.id.lin_airport, View.GONE);
            }
        }
    }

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

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The RecyclerView must already have a GridLayoutManager when this adapter is attached,
        // otherwise the cast or the call on it fails.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = getItemViewType(position);
                // History and hot entries take one span each; city rows take four.
                return (viewType == HISTORY || viewType == HOT) ? 1 : 4;
            }
        });
    }

    /**
     * Returns the character code of the upper-cased first pinyin letter ('B' is 66), or 0 when the
     * pinyin is empty; getPositionForSection compares this value against the same first
     * characters.
     */
    public int getSectionForPosition(int position) {
        String cityPy = mdatas.get(position).getCityPy();
        if (Validator.isNotEmpty(cityPy)) {
            return cityPy.toUpperCase().charAt(0);
        }
        return 0;
    }

    /**
     * Scans linearly from offset to the end and returns the first index whose upper-cased pinyin
     * starts with the section character. It returns -1 when the list is empty, when offset is past
     * the end, or when nothing matches. The scan runs once for every city row that is bound.
     */
    public int getPositionForSection(int section) {
        if (ListUtil.isNotEmpty(mdatas)) {
            for (int i = offset; i < mdatas.size(); i++) {
                String cityPy = mdatas.get(i).getCityPy();
                if (Validator.isNotEmpty(cityPy) && cityPy.toUpperCase().charAt(0) == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Receives airports chosen from history entries, hot entries or airport sub-rows.
     */
    public interface OnItemAirportListener {
        void onClick(AirAirport airAirport);
    }
}
