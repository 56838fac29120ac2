/*
 * Shows a centered dialog that lists hotel guests with tick boxes and returns the ticked guests
 * through a callback. The adapter holds both the rows and their tick state. The row click listener
 * reads that state to cap the number of ticks at limitInt, and the confirm button reads it again
 * to build the result. A null or empty list shows a warning alert instead of the dialog, and any
 * exception while building the dialog is only logged.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.adapter.company.DialogCHotelReservePersionViewAdapter;
import com.cyromex.app.shop.entity.common.OrderHotelRoomCustomer;

import java.util.ArrayList;
import java.util.List;

public class DialogCHotelReservePersion {

    /**
     * limitInt is compared with the current tick count on every row click, so it must stay
     * non-null while the dialog is open. The callback is called only from the confirm button;
     * closing by back press or an outside touch returns nothing.
     */
    public static void showDialog(Activity activity, List<OrderHotelRoomCustomer> list, Integer limitInt, CommonCallback<List<OrderHotelRoomCustomer>> callback) {
        // With no guests to pick, the caller gets only the warning alert and its callback is never
        // called.
        if (list == null || list.isEmpty()) {
            DialogUtil.showAlert(activity, activity.getString(R.string.c_hotel_reserve_dialog_warn), null);
            return;
        }
        try {
            final Dialog mAlertDialog = new Dialog(activity, R.style.MyDialogStyle);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_c_hotel_reserve_person, null);
            // The window's width attribute is read before show(), while the window still has its
            // default layout params.
            view.setTranslationX(mAlertDialog.getWindow().getAttributes().width);
            final RecyclerView cp_common_textview_list_rv = (RecyclerView) view.findViewById(R.id.cp_common_textview_list_rv);
            final DialogCHotelReservePersionViewAdapter adapter = new DialogCHotelReservePersionViewAdapter(limitInt);
            adapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, int position, Object data) {
                    // count the currently checked persons; only check the clicked one while below the limit
                    int checkNum = 0;
                    // Ticks are read from the adapter, so rows scrolled off screen count too.
                    for (OrderHotelRoomCustomer customer : adapter.getmDatas()) {
                        if (adapter.isChecked(customer)) {
                            checkNum += 1;
                        }
                    }
                    // The comparison is strict. With limitInt 2 and two rows already ticked, 2 > 2
                    // fails and the click changes nothing; with one ticked, the clicked row gets
                    // ticked. This listener only sets ticks and never clears them.
                    if (limitInt > checkNum) {
                        // The holder is looked up by adapter position, so the tick lands on the
                        // box of the row that was clicked.
                        DialogCHotelReservePersionViewAdapter.DialogCHotelReservePersionViewHolder holder = (DialogCHotelReservePersionViewAdapter.DialogCHotelReservePersionViewHolder) cp_common_textview_list_rv.findViewHolderForAdapterPosition(position);
                        holder.dialog_c_hotel_reserve_person_chk.setChecked(true);
                    }
                }
            });
            // The data is set before the adapter is attached, so the first layout already shows
            // every guest.
            adapter.setDatas(list);
            cp_common_textview_list_rv.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            cp_common_textview_list_rv.setLayoutManager(layoutManager);
            Button dialog_c_hotel_reserve_person_btn = (Button) view.findViewById(R.id.dialog_c_hotel_reserve_person_btn);
            dialog_c_hotel_reserve_person_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<OrderHotelRoomCustomer> filterList = new ArrayList<OrderHotelRoomCustomer>();
                    for (OrderHotelRoomCustomer customer : adapter.getmDatas()) {
                        // The result follows adapter order and may be empty; the callback runs
                        // before the dialog is dismissed. Rows scrolled off screen count too.
                        if (adapter.isChecked(customer)) {
                            filterList.add(customer);
                        }
                    }
                    // filterList is a new list, so the callback can keep or change it without
                    // touching the adapter's rows.
                    callback.onCallBack(filterList);
                    mAlertDialog.dismiss();
                }
            });

            mAlertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.show();
            // The content is attached only after show(), and the size is applied after that as the
            // last step.
            mAlertDialog.getWindow().setContentView(view);
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            // Integer division runs first. On a 1080 px wide screen, 1080/100 is 10, and 10 times
            // 70 gives 700 px, a little under a true 70 percent (756). The height keeps the
            // window's current height attribute.
            mAlertDialog.getWindow().setLayout(  screenWidth/100*70, mAlertDialog.getWindow().getAttributes().height);
        } catch (Exception e) {
            // If anything above throws, only the log records it: no dialog appears and the
            // callback is never called.
            LogMe.e(e.getMessage(), e);
        }
    }

}
