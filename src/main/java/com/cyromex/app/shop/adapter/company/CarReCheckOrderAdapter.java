/*
 * Lists CarContact entries with a name, a phone and a delete icon, shown only while there is more
 * than one entry or the list is null. Tapping delete passes that entry to the registered
 * OnRemoveListener and then calls notifyDataSetChanged. The adapter never takes the entry out of
 * its list itself; any removal comes from the listener's code.
 */
package com.cyromex.app.shop.adapter.company;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.entity.CarContact;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CarReCheckOrderAdapter extends EasyRecyclerViewAdapter<CarContact> {

    /**
     * Optional; when unset, a delete tap only refreshes the list.
     */
    private OnRemoveListener listener;

    public CarReCheckOrderAdapter(List<CarContact> mDatas) {
        super(mDatas);
    }

    public void setOnRemoveListener(OnRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_recheck_order, parent, false);
        return new CViewHolder(v);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int RealPosition, CarContact data) {
        CViewHolder holder = (CViewHolder) viewHolder;
        ValidatorUtil.setTextVal(holder.tvName, data.getName());
        ValidatorUtil.setTextVal(holder.tvMobile, data.getPhone());

        // The arrow is hidden whenever a phone value exists, even an empty string; only a null
        // phone shows it.
        if (data.getPhone() != null) {
            holder.ivGoRight.setVisibility(View.INVISIBLE);
        } else {
            holder.ivGoRight.setVisibility(View.VISIBLE);
        }

        // With exactly one contact the delete icon is gone, so the last entry cannot be removed
        // from this row.
        if (getmDatas() == null || getmDatas().size() > 1) {
            holder.ivDel.setVisibility(View.VISIBLE);
        } else {
            holder.ivDel.setVisibility(View.GONE);
        }

        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // RealPosition is the position at bind time; the full refresh that follows
                    // rebinds every row, so each listener is rebuilt with current positions and
                    // the delete visibility is recomputed.
                    listener.remove(getmDatas().get(RealPosition));
                }
                notifyDataSetChanged();
            }
        });
    }

    public class CViewHolder extends EasyRecyclerViewAdapter<CarContact>.EasyViewHolder {

        @ViewInject(R.id.iv_del)
        public ImageView ivDel;

        @ViewInject(R.id.iv_go_right)
        public ImageView ivGoRight;

        @ViewInject(R.id.tv_name)
        public TextView tvName;

        @ViewInject(R.id.tv_mobile)
        public TextView tvMobile;

        public CViewHolder(View itemView) {
            super(itemView);
            // xUtils fills the @ViewInject fields from itemView here; the fields stay null until
            // this runs.
            x.view().inject(this, itemView);
        }
    }

    /**
     * Receives the contact whose delete icon was tapped.
     */
    public interface OnRemoveListener {
        void remove(CarContact carContact);
    }
}
