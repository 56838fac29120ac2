/*
 * Lists a traveller's flights as selectable cards for booking an airport car, two cards per row.
 * The car type picks the note text: the send code shows flight number, departure date and a
 * departure label, and the receive code shows flight number, arrival time and an arrival label.
 * Selection is single and held in selectedPosition, with -1 meaning none; a tap toggles it and
 * reports the new position to onItemClickListener. When the default row is first bound while
 * selected, the listener is told once, so the initial selection of row 0 reaches the caller
 * without a tap.
 */
package com.cyromex.app.shop.adapter.common;

import android.view.View;
import android.view.ViewGroup;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.constant.CarOrderTypeEnum;
import com.cyromex.app.shop.entity.company.CTravel;

import java.util.List;

public class SpecialCarAddressAdapter extends BaseRecycleViewAdapter<CTravel.PersonalFlightInfo> {

    /**
     * Starts at 0, so the first card is selected before any tap; -1 means no card is selected.
     */
    private int selectedPosition = 0;
    /**
     * Position whose selection is reported once during binding; it becomes -1 after that report or
     * after resetSelIndex.
     */
    private int defaultSelectedPosition = 0;
    private String carType = CarOrderTypeEnum.RECEIVEAIRPORT.getCode();

    public SpecialCarAddressAdapter(List<CTravel.PersonalFlightInfo> datas, int layoutId) {
        super(datas, layoutId);
    }

    /**
     * Clears the selection and rebinds every card with the new note text; defaultSelectedPosition
     * is left unchanged.
     */
    public void setCarType(String carType) {
        this.carType = carType;
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Clears both the selection and the pending default report, so no later bind calls the
     * listener.
     */
    public void resetSelIndex(){
        this.selectedPosition = -1;
        this.defaultSelectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int space = (int) parent.getContext()
                .getResources().getDimension(R.dimen.spacing_medium);
        // Each card gets half of the parent's measured width minus one medium spacing; 1000 px
        // with 30 px spacing gives 485 px, and integer division drops any odd pixel.
        int w = (parent.getMeasuredWidth() - space) / 2;
        setItemSize(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final CTravel.PersonalFlightInfo personalFlightInfo = mdatas.get(position);
        holder.setText(R.id.tv_address,personalFlightInfo.getDepCity()+"-"+personalFlightInfo.getArrCity());
        if(carType.equals(CarOrderTypeEnum.SENDAITPORT.getCode())){
            holder.setText(R.id.tv_note,personalFlightInfo.getFlightNo()+" "+personalFlightInfo.getDepDate()+context.getString(R.string.common_start_off));
        }else if(carType.equals(CarOrderTypeEnum.RECEIVEAIRPORT.getCode())){
            holder.setText(R.id.tv_note,personalFlightInfo.getFlightNo()+" "+personalFlightInfo.getArrTime()+context.getString(R.string.c_old_common_order_details_order_content_train_arrive_time));
        }

        if(this.selectedPosition == position){
            holder.setBackground(R.id.rl,R.drawable.shape_radio_orange_light);
            holder.setVisable(R.id.iv_sel,View.VISIBLE);
            if(defaultSelectedPosition!=-1){
                if(selectedPosition==defaultSelectedPosition) {
                    if(onItemClickListener!=null){
                        onItemClickListener.onClick(defaultSelectedPosition);
                    }
                    defaultSelectedPosition = -1;
                }
            }
        }else{
            holder.setBackground(R.id.rl,R.drawable.shape_common_bg_gray_2dp);
            holder.setVisable(R.id.iv_sel,View.INVISIBLE);
        }

        holder.setOnClickListener(R.id.rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected card clears the selection and reports -1, while tapping any
                // other card selects it; notifyDataSetChanged then redraws every card, including
                // the one selected before.
                if(selectedPosition!=-1){
                    if(selectedPosition==position){
                        selectedPosition = -1;
                    }else{
                        selectedPosition = position;
                        holder.setBackground(R.id.rl,R.drawable.shape_radio_orange_light);
                        holder.setVisable(R.id.iv_sel,View.VISIBLE);
                    }
                }else{
                    selectedPosition = position;
                    holder.setBackground(R.id.rl,R.drawable.shape_radio_orange_light);
                    holder.setVisable(R.id.iv_sel,View.VISIBLE);
                }
                notifyDataSetChanged();
                if(onItemClickListener!=null){
                    onItemClickListener.onClick(selectedPosition);
                }
            }
        });
    }

}
