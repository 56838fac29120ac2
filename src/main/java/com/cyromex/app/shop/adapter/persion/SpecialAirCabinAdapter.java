/*
 * Lays out one discounted flight as a single list: segment header rows come first, then one
 * reservation row per cabin. The trip type on the SpecialAirInfo decides the header count, with
 * "1" giving two headers and "0" giving one. getItemCount, getItemViewType and onBindViewHolder
 * all apply the same offset to map a list position to a cabin index. onCreateViewHolder stores the
 * parent Context, which is used later for strings and dialogs. A reserve tap passes the cabin
 * index to the OnAdvanceClickListener set by the caller.
 */
package com.cyromex.app.shop.adapter.persion;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.entity.persion.air.Cabin;
import com.cyromex.app.shop.entity.persion.air.SpecialAirInfo;
import com.cyromex.app.shop.service.impl.AirServiceImpl;

/**
 * 机票个人产品适配器
 */
public class SpecialAirCabinAdapter extends BaseRecycleViewAdapter<Cabin> {
    private SpecialAirInfo specialAirInfo;
    private Context context;
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder to pick the
     * layout and holder class.
     */
    private int AIR_INFO = 1;
    private int CABIN_INFO = 2;
    private OnAdvanceClickListener onAdvanceClickListener;


    /**
     * The cabin list of the SpecialAirInfo becomes the adapter data, so indices into mdatas are
     * cabin indices once the header offset is removed.
     */
    public SpecialAirCabinAdapter(SpecialAirInfo specialAirInfo, int layoutId) {
        super(specialAirInfo.getCabinInfos(), layoutId);
        this.specialAirInfo = specialAirInfo;
    }


    public void setOnAdvanceClickListener(OnAdvanceClickListener onAdvanceClickListener) {
        this.onAdvanceClickListener = onAdvanceClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == AIR_INFO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_air_info, null);
            return new ViewHodlerAir(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_cabin, null);
            return new ViewHodlerCabin(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For a round trip, positions 0 and 1 are headers; for one-way, only position 0 is. Any
        // other trip type makes every position a cabin row.
        if ("1".equals(specialAirInfo.getTripType())) {
            if (position < 2) {
                return AIR_INFO;
            }
            return CABIN_INFO;
        } else if ("0".equals(specialAirInfo.getTripType())) {
            if (position < 1) {
                return AIR_INFO;
            }
            return CABIN_INFO;
        } else {
            return CABIN_INFO;
        }
    }

    @Override
    public int getItemCount() {
        // A round trip with 3 cabins gives 5 rows, and one-way with 3 cabins gives 4. An
        // unrecognised trip type gives 0 rows, so nothing is shown.
        if ("1".equals(specialAirInfo.getTripType())) {
            return mdatas.size() + 2;
        } else if ("0".equals(specialAirInfo.getTripType())) {
            return mdatas.size() + 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ViewHodlerAir) {
            // Position 0 always shows the outbound segment, passed with direction "0" and the
            // outbound transit city. Position 1 of a round trip shows the return segment with "1"
            // and the return transit city.
            if (position == 0) {
                AirServiceImpl.setAirSegmentData(holder, specialAirInfo.getSegmentD(), specialAirInfo.getCabinInfos(), context, specialAirInfo.getTripType(), "0", specialAirInfo.getTransitCityNameGo());
            }
            if ("1".equals(specialAirInfo.getTripType())) {
                if (position == 1) {
                    AirServiceImpl.setAirSegmentData(holder, specialAirInfo.getSegmentR(), specialAirInfo.getCabinInfos(), context, specialAirInfo.getTripType(), "1", specialAirInfo.getTransitCityNameBack());
                }
            }
        } else {
            Cabin cabin;
            // Removes the header offset; in a round trip, position 4 maps to cabin index 2.
            if ("1".equals(specialAirInfo.getTripType())) {
                cabin = mdatas.get(position - 2);
            } else { // 单程
                cabin = mdatas.get(position - 1);
            }
            // A non-empty price must parse as a number, because Double.valueOf throws
            // NumberFormatException otherwise. An empty price leaves the field blank.
            if (Validator.isNotEmpty(cabin.getCabinPrice())) {
                holder.setText(R.id.tv_cabin_price, context.getString(R.string.money_unit) + NumUtil.formatStr(Double.valueOf(cabin.getCabinPrice())));
            } else {
                holder.setText(R.id.tv_cabin_price, "");
            }
            holder.setText(R.id.tv_cabin_name, cabin.getCabin());
            holder.setTextHtml(R.id.tv_ticket_num, "<font color=#353535>" + context.getString(R.string.common_pick_date_residue) + "</font>" + cabin.getStock() + "<font color=#353535>" + context.getString(R.string.c_train_query_list_tv_sit) + "</font>");
            holder.setText(R.id.tv_cabin_ticket_discount, "");
            final Cabin finalCabin = cabin;
            holder.setOnClickListener(R.id.tv_tg_policy, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtil.showAlert((Activity) context, finalCabin.getCabinEi(), null);
                }
            });

            // The listener reports the cabin index, not the adapter position, using the same
            // offset as the binding above. Nothing happens when no listener is set.
            holder.setOnClickListener(R.id.btn_reserve, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("1".equals(specialAirInfo.getTripType())) {
                        if (onAdvanceClickListener != null) {
                            onAdvanceClickListener.onClick(position - 2);
                        }
                    } else {// 单程
                        if (onAdvanceClickListener != null) {
                            onAdvanceClickListener.onClick(position - 1);
                        }
                    }
                }
            });
            Button btn_reserve = (Button) holder.getView(R.id.btn_reserve);
            // Zero stock greys out the button, disables it and shows the no-stock text. Otherwise
            // clickability, text and style are all restored, since a recycled row may carry the
            // disabled state.
            if (cabin != null && cabin.getStock() == 0) {
                btn_reserve.setBackgroundResource(R.drawable.shape_btn_gradient_gray_bg);
                btn_reserve.setClickable(false);
                btn_reserve.setText(context.getString(R.string.no_stock));
            } else {
                btn_reserve.setClickable(true);
                btn_reserve.setText(context.getString(R.string.common_flight_reserve_cabin_book));
                btn_reserve.setBackgroundResource(R.drawable.shape_btn_t_login_bg_normal);
            }
        }
    }

    /**
     * 每航段详细信息
     */
    public class ViewHodlerAir extends ViewHolder {

        public ViewHodlerAir(View itemView) {
            super(itemView);
        }
    }

    /**
     * 预定舱位
     */
    public class ViewHodlerCabin extends ViewHolder {
        public ViewHodlerCabin(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the index, within the cabin list, of the cabin being reserved.
     */
    public interface OnAdvanceClickListener {
        void onClick(int position);
    }
}
