/*
 * Shows one card per hotel room in a reservation, each with up to two guest slots, and keeps each
 * room's guest list in step with what the card shows. onBind fills the slots from the room's list
 * and stores the room on the holder. The holder's click handlers then pick guests through a dialog
 * or remove them, editing that same list and the slot views directly. List position is meant to
 * match slot position: index 0 for the first slot, index 1 for the second. The callback supplies
 * the guests offered in the dialog and is told about some removals through curRoom.
 */
package com.cyromex.app.shop.adapter.company;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.common.OrderHotelRoom;
import com.cyromex.app.shop.entity.common.OrderHotelRoomCustomer;
import com.cyromex.app.shop.event.OnCHotelReserveCallback;
import com.cyromex.app.shop.view.dialog.DialogCHotelReservePersion;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CHotelReserveAdapter extends EasyRecyclerViewAdapter<OrderHotelRoom> {
    /**
     * Host activity, used for string resources and as the owner of the guest picker dialog.
     */
    private TbiAppActivity tbiAppActivity;

    /**
     * Source of the guests offered for selection, and receiver of curRoom notices after removals
     * that take index 0.
     */
    private OnCHotelReserveCallback callback;

    public CHotelReserveAdapter(TbiAppActivity tbiAppActivity, OnCHotelReserveCallback callback) {
        this.tbiAppActivity = tbiAppActivity;
        this.callback = callback;
    }

    /**
     * Inflates the room card without attaching it, because the RecyclerView adds the row itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_c_hotel_reserve_box, parent, false);
        return new CHotelReserveViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, OrderHotelRoom orderHotelRoom) {
        CHotelReserveViewHolder hotelHolder = (CHotelReserveViewHolder) holder;
        // The room label is the string followed by a 1-based number, e.g. position 0 shows the
        // text plus 1.
        hotelHolder.c_hotel_reserve_box_tv_room_name.setText(tbiAppActivity.getString(R.string.c_hotel_reserve_room_name) + (position + 1));
        // Null and empty lists both fall to the else branch, where only the add row is shown.
        if (orderHotelRoom.getOrderHotelRoomCustomersList() != null
                && !orderHotelRoom.getOrderHotelRoomCustomersList().isEmpty()) {
            if (orderHotelRoom.getOrderHotelRoomCustomersList().size() >= 1) {
                ValidatorUtil.setTextVal(hotelHolder.c_hotel_reserve_person_tv_name, orderHotelRoom.getOrderHotelRoomCustomersList().get(0).getName());
                ValidatorUtil.setTextVal(hotelHolder.c_hotel_reserve_person_tv_tel, orderHotelRoom.getOrderHotelRoomCustomersList().get(0).getPhone());
                hotelHolder.c_hotel_reserve_person_rl_has.setVisibility(View.VISIBLE);
            }

            // Exactly two guests fills both slots and hides the add row, since no more fit; with
            // one guest the second slot is hidden and the add row stays visible.
            if (orderHotelRoom.getOrderHotelRoomCustomersList().size() == 2) {
                ValidatorUtil.setTextVal(hotelHolder.c_hotel_reserve_person_tv_name2, orderHotelRoom.getOrderHotelRoomCustomersList().get(1).getName());
                ValidatorUtil.setTextVal(hotelHolder.c_hotel_reserve_person_tv_tel2, orderHotelRoom.getOrderHotelRoomCustomersList().get(1).getPhone());
                hotelHolder.c_hotel_reserve_person_rl_has2.setVisibility(View.VISIBLE);
                hotelHolder.c_hotel_reserve_person_rl_add.setVisibility(View.GONE);
            } else {
                hotelHolder.c_hotel_reserve_person_rl_has2.setVisibility(View.GONE);
                hotelHolder.c_hotel_reserve_person_rl_add.setVisibility(View.VISIBLE);
            }
        } else {
            hotelHolder.c_hotel_reserve_person_rl_add.setVisibility(View.VISIBLE);
            hotelHolder.c_hotel_reserve_person_rl_has.setVisibility(View.GONE);
            hotelHolder.c_hotel_reserve_person_rl_has2.setVisibility(View.GONE);
        }
        // Holders are reused across positions, so the room must be refreshed on every bind for the
        // click handlers to edit the right list.
        hotelHolder.orderHotelRoom = orderHotelRoom;
    }

    /**
     * Row holder whose fields and click handlers are wired by xUtils injection; each handler edits
     * both the slot views and the bound room's guest list.
     */
    public class CHotelReserveViewHolder extends EasyViewHolder {

        @ViewInject(R.id.c_hotel_reserve_box_tv_room_name)
        public TextView c_hotel_reserve_box_tv_room_name;

        @ViewInject(R.id.c_hotel_reserve_person_rl_add)
        public RelativeLayout c_hotel_reserve_person_rl_add;

        @ViewInject(R.id.c_hotel_reserve_person_rl_has)
        public RelativeLayout c_hotel_reserve_person_rl_has;

        @ViewInject(R.id.c_hotel_reserve_person_rl_has2)
        public RelativeLayout c_hotel_reserve_person_rl_has2;

        @ViewInject(R.id.c_hotel_reserve_person_img_add)
        public ImageView c_hotel_reserve_person_img_add;

        @ViewInject(R.id.c_hotel_reserve_person_img_del)
        public ImageView c_hotel_reserve_person_img_del;

        @ViewInject(R.id.c_hotel_reserve_person_img_del2)
        public ImageView c_hotel_reserve_person_img_del2;

        @ViewInject(R.id.c_hotel_reserve_person_tv_name)
        public TextView c_hotel_reserve_person_tv_name;

        @ViewInject(R.id.c_hotel_reserve_person_tv_tel)
        public TextView c_hotel_reserve_person_tv_tel;

        @ViewInject(R.id.c_hotel_reserve_person_tv_name2)
        public TextView c_hotel_reserve_person_tv_name2;

        @ViewInject(R.id.c_hotel_reserve_person_tv_tel2)
        public TextView c_hotel_reserve_person_tv_tel2;

        @ViewInject(R.id.c_hotel_reserve_person_v_line)
        public View c_hotel_reserve_person_v_line;

        public OrderHotelRoom orderHotelRoom;

        public CHotelReserveViewHolder(View itemView) {
            super(itemView);
            // Injection binds the @ViewInject fields and the @Event click methods, so it must run
            // before any bind touches the views.
            x.view().inject(this, itemView);
        }


        /**
         * Opens the guest picker with the callback's candidates and this room's remaining
         * capacity; the result handler updates views and list together.
         */
        @Event(value = R.id.c_hotel_reserve_person_img_add)
        private void addClk(View view) {
            // Remaining capacity, e.g. one guest already listed gives 2 - 1 = 1, which is passed
            // to the dialog as the number the user may pick.
            int count = 2 - orderHotelRoom.getOrderHotelRoomCustomersList().size();
            DialogCHotelReservePersion.showDialog(tbiAppActivity,
                    callback.getOrderHotelRoomCustomers(),
                    count, new CommonCallback<List<OrderHotelRoomCustomer>>() {
                        @Override
                        public void onCallBack(List<OrderHotelRoomCustomer> orderHotelRoomCustomers) {
                            // A single pick goes to whichever slot is empty, the first slot
                            // preferred.
                            if (orderHotelRoomCustomers.size() == 1) {
                                if (c_hotel_reserve_person_rl_has.getVisibility() == View.GONE) {
                                    c_hotel_reserve_person_rl_has.setVisibility(View.VISIBLE);
                                    c_hotel_reserve_person_tv_name.setText(orderHotelRoomCustomers.get(0).getName());
                                    c_hotel_reserve_person_tv_tel.setText(orderHotelRoomCustomers.get(0).getPhone());
                                    // Inserting at index 0 keeps the list in slot order when the
                                    // first slot was cleared while the second still holds a guest.
                                    orderHotelRoom.getOrderHotelRoomCustomersList().add(0, orderHotelRoomCustomers.get(0));
                                    if (c_hotel_reserve_person_rl_has2.getVisibility() == View.VISIBLE) {
                                        c_hotel_reserve_person_rl_add.setVisibility(View.GONE);
                                    }
                                } else if (c_hotel_reserve_person_rl_has2.getVisibility() == View.GONE) {
                                    c_hotel_reserve_person_rl_has2.setVisibility(View.VISIBLE);
                                    c_hotel_reserve_person_rl_add.setVisibility(View.GONE);
                                    c_hotel_reserve_person_tv_name2.setText(orderHotelRoomCustomers.get(0).getName());
                                    c_hotel_reserve_person_tv_tel2.setText(orderHotelRoomCustomers.get(0).getPhone());
                                    // Index 1 places the new guest after the one already shown in
                                    // the first slot.
                                    orderHotelRoom.getOrderHotelRoomCustomersList().add(1, orderHotelRoomCustomers.get(0));
                                }
                            } else if (orderHotelRoomCustomers.size() == 2) {
                                orderHotelRoom.setOrderHotelRoomCustomersList(new ArrayList<OrderHotelRoomCustomer>());

                                c_hotel_reserve_person_rl_add.setVisibility(View.GONE);
                                c_hotel_reserve_person_rl_has.setVisibility(View.VISIBLE);
                                c_hotel_reserve_person_tv_name.setText(orderHotelRoomCustomers.get(0).getName());
                                c_hotel_reserve_person_tv_tel.setText(orderHotelRoomCustomers.get(0).getPhone());
                                orderHotelRoom.getOrderHotelRoomCustomersList().add(orderHotelRoomCustomers.get(0));

                                c_hotel_reserve_person_rl_has2.setVisibility(View.VISIBLE);
                                c_hotel_reserve_person_tv_name2.setText(orderHotelRoomCustomers.get(1).getName());
                                c_hotel_reserve_person_tv_tel2.setText(orderHotelRoomCustomers.get(1).getPhone());
                                orderHotelRoom.getOrderHotelRoomCustomersList().add(orderHotelRoomCustomers.get(1));

                            }
                        }
                    });
        }


        /**
         * Clears the first slot and drops the guest at index 0.
         */
        @Event(value = R.id.c_hotel_reserve_person_img_del)
        private void persionImgDelClk(View view) {
            // Removing index 0 shifts a second guest, if any, down to index 0 while it stays shown
            // in the second slot; a later single pick into the first slot inserts at index 0 and
            // restores the order.
            if (ListUtil.isNotEmpty(orderHotelRoom.getOrderHotelRoomCustomersList())) {
                orderHotelRoom.getOrderHotelRoomCustomersList().remove(0);
                callback.curRoom(orderHotelRoom);
            }
            // The slot is cleared and the add row shown even when the list was already empty.
            c_hotel_reserve_person_tv_name.setText("");
            c_hotel_reserve_person_tv_tel.setText("");
            c_hotel_reserve_person_rl_has.setVisibility(View.GONE);
            c_hotel_reserve_person_rl_add.setVisibility(View.VISIBLE);
        }

        /**
         * Clears the second slot.
         */
        @Event(value = R.id.c_hotel_reserve_person_img_del2)
        private void persionImgDel2Clk(View view) {
            if (ListUtil.isNotEmpty(orderHotelRoom.getOrderHotelRoomCustomersList())) {
                // With two guests the second slot's guest sits at index 1. Otherwise the single
                // entry is the one left after the first slot was cleared, so index 0 is removed
                // and the callback told, as in the first-slot handler.
                if (orderHotelRoom.getOrderHotelRoomCustomersList().size() == 2) {
                    orderHotelRoom.getOrderHotelRoomCustomersList().remove(1);
                } else {
                    orderHotelRoom.getOrderHotelRoomCustomersList().remove(0);
                    callback.curRoom(orderHotelRoom);
                }
            }
            c_hotel_reserve_person_tv_name2.setText("");
            c_hotel_reserve_person_tv_tel2.setText("");
            c_hotel_reserve_person_rl_has2.setVisibility(View.GONE);
            c_hotel_reserve_person_rl_add.setVisibility(View.VISIBLE);
        }

    }
}
