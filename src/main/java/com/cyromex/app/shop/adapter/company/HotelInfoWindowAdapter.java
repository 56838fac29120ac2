/*
 * Supplies the AMap info window for hotel markers. It inflates a layout, puts the marker's snippet
 * in the address text and wires the navigation button. Pressing the button hands that marker to an
 * optional listener.
 */
package com.cyromex.app.shop.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;

public class HotelInfoWindowAdapter implements AMap.InfoWindowAdapter {
    /**
     * Used only for inflation; a new view is built each time a window is requested.
     */
    private Context context;
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public HotelInfoWindowAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returning a non-null view here makes AMap use it as the whole info window frame.
     */
    @Override
    public View getInfoWindow(final Marker marker) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hotel_info_windows, null);
        render(marker, view);
        return view;

    }

    @Override
    public View getInfoContents(Marker marker) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hotel_info_windows, null);
        render(marker, view);
        return null;
    }

    /**
     * Fills the view in place. Views are found by id, so the inflated layout must contain
     * tv_address and btn_navigation.
     */
    private void render(final Marker marker, View view) {
        TextView t_address = (TextView) view.findViewById(R.id.tv_address);
        Button btn_navigation = (Button) view.findViewById(R.id.btn_navigation);

        ValidatorUtil.setTextVal(t_address, marker.getSnippet());

        // The marker is captured so the click reports the marker whose window was rendered; the
        // listener is read at click time, not at render time.
        btn_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(marker);
                }
            }
        });
    }

    public interface OnClickListener {
        public void onClick(Marker marker);
    }
}
