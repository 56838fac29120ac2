package com.cyromex.app.shop.adapter.persion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.company.HotelInfoWindowAdapter;

/**
 * Builds AMap info-window views for hotel markers. When the map calls getInfoWindow, the hotel
 * window layout is inflated and render fills it: the marker's snippet becomes the address text,
 * and the navigation button is wired. A button tap is forwarded, with the marker it belongs to, to
 * the listener registered through setOnClickListener, which takes the listener type from
 * HotelInfoWindowAdapter.
 */
public class PHotelMapWindowAdapter implements AMap.InfoWindowAdapter {

    private Context context;

    public interface OnClickListener {
        void onClick(Marker marker);
    }

    /**
     * Replaces any earlier listener; windows already rendered read the field when tapped, so they
     * use the current listener.
     */
    public void setOnClickListener(HotelInfoWindowAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private HotelInfoWindowAdapter.OnClickListener onClickListener;

    public PHotelMapWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        // No parent is given because the map hosts the returned view itself; a new view is
        // inflated on each call.
        View infoWindowView = LayoutInflater.from(context).inflate(R.layout.item_p_hotel_info_windows, null);
        render(marker, infoWindowView);
        return infoWindowView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View infoContentView = LayoutInflater.from(context).inflate(R.layout.item_hotel_info_windows, null);
        render(marker, infoContentView);
        return null;
    }

    /**
     * Shared by both getter methods; it expects the given layout to contain tv_address and
     * btn_navigation.
     */
    private void render(final Marker marker, View view) {
        TextView tvAddress = (TextView) view.findViewById(R.id.tv_address);
        Button btnNavigation = (Button) view.findViewById(R.id.btn_navigation);

        ValidatorUtil.setTextVal(tvAddress, marker.getSnippet());
        btnNavigation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With no listener set, a tap does nothing; the marker passed on is the one
                // captured when this window was rendered.
                if (onClickListener != null) {
                    onClickListener.onClick(marker);
                }

            }
        });
    }
}
