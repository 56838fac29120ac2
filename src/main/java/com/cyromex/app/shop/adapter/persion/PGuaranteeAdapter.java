package com.cyromex.app.shop.adapter.persion;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/***
 *担保
 */
public class PGuaranteeAdapter extends EasyRecyclerViewAdapter<String> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_p_hotel_reserve_guarantee_item, parent, false);
        return new CPGuaranteeHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, String data) {
        // The cast matches the only holder type onCreate returns.
        CPGuaranteeHolder holder = (CPGuaranteeHolder) viewHolder;
        // The string is shown exactly as given; no formatting or empty check is applied.
        holder.guaranteeText.setText(data);
    }

    @ContentView(R.layout.listitem_p_hotel_reserve_guarantee_item)
    class CPGuaranteeHolder extends EasyViewHolder {

        @ViewInject(R.id.common_hotel_reserve_tv_guarantee)
        TextView guaranteeText;

        public CPGuaranteeHolder(View itemView) {
            super(itemView);
            // Injection binds guaranteeText from the inflated row; without it, onBind would write
            // to a null field.
            x.view().inject(this, itemView);
        }
    }
}
