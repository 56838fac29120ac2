/*
 * Shows approvers as single-choice rows in a RecyclerView, each with a name, the first email
 * address and a radio button. Tapping a radio button stores that row's adapter position in
 * mySelectedItem and rebinds every row. Binding checks only the selected row and hands its model
 * to the callback. The callback runs on every bind of the selected row, not only on the tap, so it
 * also runs again when that row is rebound, for example after scrolling. The divider line is
 * hidden on the last row.
 */
package com.cyromex.app.shop.adapter.company;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.entity.company.CApprove;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CApprovePersonAdapter extends EasyRecyclerViewAdapter<CApprove> {

    /**
     * Receives the selected approver each time the selected row is bound.
     */
    private CommonCallback<CApprove> callBack;

    public CApprovePersonAdapter(CommonCallback<CApprove> callBack) {
        this.callBack = callBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_dialog_c_approval_person, parent, false);
        return new CApprovePersonHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CApprovePersonHolder mHolder = (CApprovePersonHolder) holder;
        CApprove model = getmDatas().get(position);
        mHolder.approveName.setText(model.getApverName());
        // The first address in the approver's email list is shown, or "" when the list is null or
        // empty. It is also stored on the model so the callback receiver gets the same value.
        String approvePersonEmail = model.getApverEmails() != null && !model.getApverEmails().isEmpty() ? model.getApverEmails().get(0) : "";
        model.setApprovePersonEmail(approvePersonEmail);
        mHolder.approveEmail.setText(approvePersonEmail);

        // With mySelectedItem at -1 no row matches, so nothing is checked and the callback never
        // fires until a radio button is tapped.
        if (position == mySelectedItem) {
            mHolder.radioButton.setChecked(true);
            Log.d("CApprovePersonAdapter", model.getApverName());
            callBack.onCallBack(model);
        } else {
            mHolder.radioButton.setChecked(false);
        }

        // Only the last row hides its divider. With 3 items, position 2 is GONE and positions 0
        // and 1 are VISIBLE.
        if (position == getItemCount() - 1) {
            mHolder.viewline.setVisibility(View.GONE);
        } else {
            mHolder.viewline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Row binding is done in onBindViewHolder above; this override does nothing.
     */
    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, CApprove person) {

    }

    /**
     * Holds the adapter position of the chosen row; -1 means no choice yet.
     */
    private int mySelectedItem = -1;

    @ContentView(R.layout.listitem_dialog_c_approval_person)
    class CApprovePersonHolder extends EasyViewHolder implements View.OnClickListener {

        @ViewInject(R.id.dialog_c_approval_person_tv_name)
        TextView approveName;
        @ViewInject(R.id.dialog_c_approval_person_tv_email)
        TextView approveEmail;
        @ViewInject(R.id.dialog_c_approval_person_radiobtn)
        RadioButton radioButton;
        @ViewInject(R.id.view_line)
        View viewline;

        public CApprovePersonHolder(View view) {
            super(view);
            // Fills the @ViewInject fields from the row view; radioButton is null until this runs,
            // so it must come before the listener is set.
            x.view().inject(this, view);
            radioButton.setOnClickListener(this); // 绑定监听器

        }

        @Override
        public void onClick(View v) {
            // If the holder is not attached, getAdapterPosition returns RecyclerView.NO_POSITION
            // (-1), which matches the "no choice" value.
            mySelectedItem = getAdapterPosition();
            // Rebinding every row unchecks the previous choice and checks the new one; the
            // callback then fires from onBindViewHolder.
            notifyItemRangeChanged(0, getmDatas().size());
        }
    }
}
