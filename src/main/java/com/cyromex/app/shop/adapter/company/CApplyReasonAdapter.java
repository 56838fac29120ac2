/*
 * Shows reason strings as a single-choice radio list. Tapping a radio button stores that row's
 * position and rebinds every row. The bind of the selected row checks its button and passes its
 * text to the callback given at construction, so the callback runs whenever that row is bound, not
 * just once per tap.
 */
package com.cyromex.app.shop.adapter.company;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CApplyReasonAdapter extends EasyRecyclerViewAdapter<String> {

    /**
     * Adapter position of the chosen reason; -1 matches no row, so no button is checked and no
     * callback runs.
     */
    private int mySelectedItem = -1;

    private CommonCallback<String> callBack;

    public CApplyReasonAdapter(CommonCallback<String> callBack){
        this.callBack = callBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_dialog_c_approval_employee_reason, parent, false);
        return new CApplyReasonHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CApplyReasonHolder reasonHolder = (CApplyReasonHolder) holder;
        reasonHolder.applyReason.setText(getmDatas().get(position));
        // Each rebind of the selected row, e.g. when it scrolls back into view, calls the callback
        // again with the same text.
        if(position == mySelectedItem){
            reasonHolder.radioButton.setChecked(true);
            String temp = getmDatas().get(position);
            Log.d("CApplyReason", temp);
            callBack.onCallBack(temp);
        }else{
            reasonHolder.radioButton.setChecked(false);
        }
    }

    /**
     * Left empty; all binding happens in onBindViewHolder.
     */
    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, String value) {
    }

    @ContentView(R.layout.listitem_dialog_c_approval_employee_reason)
    class CApplyReasonHolder extends EasyRecyclerViewAdapter<String>.EasyViewHolder implements View.OnClickListener{


        @ViewInject(R.id.dialog_c_approval_employee_reason)
        TextView applyReason;

        @ViewInject(R.id.dialog_c_approval_employee_reason_ll)
        LinearLayout approveLinearLayout;

        @ViewInject(R.id.dialog_c_approval_employee_reason_radiobtn)
        RadioButton radioButton;

        public CApplyReasonHolder(View view) {
            super(view);
            // xUtils fills the @ViewInject fields from this view, which must happen before
            // radioButton gets its listener.
            x.view().inject(this, view);
            radioButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION (-1) while an update is pending, and storing
            // that clears the selection.
            CApplyReasonAdapter.this.mySelectedItem = getAdapterPosition();
            // Rebinding the whole range unchecks the old choice, checks the new one and so fires
            // the callback.
            CApplyReasonAdapter.this.notifyItemRangeChanged(0, getmDatas().size());
        }
    }
}
