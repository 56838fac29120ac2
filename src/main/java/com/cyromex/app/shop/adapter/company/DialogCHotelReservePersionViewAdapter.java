/*
 * Shows hotel room customers with a name, a phone and a checkbox each, and keeps the ticked
 * customers in a set held by the adapter rather than in the reused checkboxes. Binding sets each
 * box from that set, and the box's listener adds or removes its holder's customer, refusing a new
 * tick once the set holds limit entries. isChecked lets callers ask whether a given customer is
 * ticked.
 */
package com.cyromex.app.shop.adapter.company;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.entity.common.OrderHotelRoomCustomer;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import android.widget.CompoundButton;

import java.util.HashSet;
import java.util.Set;

public class DialogCHotelReservePersionViewAdapter extends  EasyRecyclerViewAdapter<OrderHotelRoomCustomer>{

    /**
     * A HashSet, so membership depends on OrderHotelRoomCustomer's equals and hashCode; equal
     * customers count once toward the limit.
     */
    private final Set<OrderHotelRoomCustomer> checkedCustomers = new HashSet<>();
    /** The most persons that may be ticked. */
    private final int limit;

    /**
     * A limit of zero or less means no box can stay ticked.
     */
    public DialogCHotelReservePersionViewAdapter(int limit) {
        this.limit = limit;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_dialog_c_hotel_reserve_person, parent, false);
        return new DialogCHotelReservePersionViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int realPosition, OrderHotelRoomCustomer data) {
        DialogCHotelReservePersionViewHolder viewholder = (DialogCHotelReservePersionViewHolder) viewHolder;
        ValidatorUtil.setTextVal(viewholder.dialog_c_hotel_reserve_person_name, data.getName());
        ValidatorUtil.setTextVal(viewholder.dialog_c_hotel_reserve_person_tel, data.getPhone());
        // data must be set before setChecked: setChecked may fire the listener, which then acts on
        // this customer, and since the box matches contains(data) the resulting add or remove
        // leaves the set unchanged.
        viewholder.data=data;
        viewholder.dialog_c_hotel_reserve_person_chk.setChecked(checkedCustomers.contains(data));
    }

    public boolean isChecked(OrderHotelRoomCustomer data) {
        return checkedCustomers.contains(data);
    }

    public class DialogCHotelReservePersionViewHolder extends EasyRecyclerViewAdapter<OrderHotelRoomCustomer>.EasyViewHolder {
        public OrderHotelRoomCustomer data;
        
        @ViewInject(R.id.dialog_c_hotel_reserve_person_name)
        public TextView dialog_c_hotel_reserve_person_name;

        @ViewInject(R.id.dialog_c_hotel_reserve_person_tel)
        public TextView dialog_c_hotel_reserve_person_tel;


        @ViewInject(R.id.dialog_c_hotel_reserve_person_chk)
        public CheckBox dialog_c_hotel_reserve_person_chk;

        public DialogCHotelReservePersionViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
            dialog_c_hotel_reserve_person_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // data is null until the first bind, so a change before then is ignored.
                    if (data == null) {
                        return;
                    }
                    if (isChecked) {
                        // A tick on the box itself past the limit is taken back.
                        if (!checkedCustomers.contains(data) && checkedCustomers.size() >= limit) {
                            // With limit 2 and two customers ticked, a third tick is undone here;
                            // that call fires the listener again with false, and the remove is
                            // harmless because the customer was never added.
                            buttonView.setChecked(false);
                            return;
                        }
                        checkedCustomers.add(data);
                    } else {
                        checkedCustomers.remove(data);
                    }
                }
            });
        }
    }
}
