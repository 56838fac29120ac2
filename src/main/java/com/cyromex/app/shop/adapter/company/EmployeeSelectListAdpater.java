/*
 * Shows the currently selected travellers as name entries with a delete icon. The layout can be
 * replaced through the constructors. The icon is tinted light gray for passenger ids in the
 * disEnable list and left untinted for the others.
 */
package com.cyromex.app.shop.adapter.company;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.entity.company.CTraveller;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class EmployeeSelectListAdpater extends EasyRecyclerViewAdapter<CTraveller> {
    /**
     * Default row layout; the int constructors replace it, and the layout must contain both ids
     * the holder injects.
     */
    private int layout = R.layout.listitem_c_choice_employee_top_name;
    /**
     * Passenger ids whose delete icon is drawn gray; null means no entry is greyed.
     */
    private List<String> disEnable;
    public EmployeeSelectListAdpater() {

    }

    public EmployeeSelectListAdpater(int layout) {
        this.layout = layout;
    }

    public EmployeeSelectListAdpater(int layout, List<String> disEnable) {
        this.layout = layout;
        this.disEnable = disEnable;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new EmployeeSelectViewHodler(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, CTraveller data) {
        EmployeeSelectViewHodler viewHodler = (EmployeeSelectViewHodler) holder;
        viewHodler.c_choice_employee_top_name_tv_name.setText(data.getName());

        Drawable drawable = viewHodler.c_choice_employee_top_name_iv_del.getDrawable();
        if (drawable != null) {
            // Wrapping and mutating gives this ImageView its own drawable state, so tinting one
            // entry does not change others sharing the same resource.
            drawable = DrawableCompat.wrap(drawable).mutate();
            boolean disabled = disEnable != null && disEnable.contains(data.getPassagerId());
            // Passing a null tint list clears any gray left from a recycled holder, so enabled
            // entries go back to the plain icon.
            DrawableCompat.setTintList(drawable, disabled ? ColorStateList.valueOf(Color.parseColor("#E5E5E5")) : null);
            viewHodler.c_choice_employee_top_name_iv_del.setImageDrawable(drawable);
        }
    }

    class EmployeeSelectViewHodler extends EasyRecyclerViewAdapter.EasyViewHolder {
        @ViewInject(R.id.c_choice_employee_top_name_tv_name)
        TextView c_choice_employee_top_name_tv_name;
        @ViewInject(R.id.c_choice_employee_top_name_iv_del)
        ImageView c_choice_employee_top_name_iv_del;

        public EmployeeSelectViewHodler(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
}
