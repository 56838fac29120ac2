// Stand-in for com.amap.api.services.geocoder.GeocodeSearch (AMap search SDK): the served class
// asks the map maker's geocoding server, which cannot be had here. This one answers from the
// places of stubs/amap/places.json (name, city, latitude, longitude):
// - an address (GeocodeQuery) is the place whose name it holds, the longest such name, else the
//   first place whose name holds the address; with a city given, only that city's places count;
//   an address that matches no place answers an empty list;
// - a position (RegeocodeQuery) answers the city of the nearest place.
// Answers reach the listener on the main thread after the call returns, with code 1000, as the
// SDK's do. Creating one needs the privacy consent (ServiceSettings), as the SDK does.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class GeocodeSearch {

    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private static JSONArray places;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        ServiceSettings.checkPrivacy();
    }

    public final void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public final void getFromLocationNameAsyn(final GeocodeQuery query) {
        List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
        JSONObject place = byName(query.getLocationName(), query.getCity());
        if (place != null) {
            GeocodeAddress address = new GeocodeAddress();
            address.setFormatAddress(place.optString("name"));
            address.setCity(place.optString("city"));
            address.setLatLonPoint(new LatLonPoint(place.optDouble("lat"), place.optDouble("lng")));
            found.add(address);
        }
        final GeocodeResult result = new GeocodeResult(query, found);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public final void getFromLocationAsyn(final RegeocodeQuery query) {
        JSONObject place = nearest(query.getPoint());
        RegeocodeAddress address = new RegeocodeAddress();
        address.setFormatAddress(place.optString("name"));
        address.setCity(place.optString("city"));
        final RegeocodeResult result = new RegeocodeResult(query, address);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static JSONObject byName(String address, String city) {
        if (address == null || address.trim().isEmpty()) {
            return null;
        }
        address = address.trim();
        JSONObject held = null;
        JSONObject holding = null;
        JSONArray all = places();
        for (int i = 0; i < all.length(); i++) {
            JSONObject place = all.optJSONObject(i);
            String name = place.optString("name");
            if (city != null && !city.isEmpty() && !city.equals(place.optString("city"))) {
                continue;
            }
            if (address.contains(name) && (held == null || name.length() > held.optString("name").length())) {
                held = place;
            } else if (holding == null && name.contains(address)) {
                holding = place;
            }
        }
        return held != null ? held : holding;
    }

    private static JSONObject nearest(LatLonPoint point) {
        JSONObject nearest = null;
        double best = Double.MAX_VALUE;
        JSONArray all = places();
        for (int i = 0; i < all.length(); i++) {
            JSONObject place = all.optJSONObject(i);
            double dLat = place.optDouble("lat") - point.getLatitude();
            double dLng = (place.optDouble("lng") - point.getLongitude()) * Math.cos(Math.toRadians(point.getLatitude()));
            double d = dLat * dLat + dLng * dLng;
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        return nearest;
    }

    /** The places of stubs/amap/places.json, found from the working directory upwards. */
    private static synchronized JSONArray places() {
        if (places == null) {
            for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
                File f = new File(d, "stubs/amap/places.json");
                if (f.isFile()) {
                    try {
                        places = new JSONArray(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                        return places;
                    } catch (IOException | JSONException e) {
                        throw new IllegalStateException(f + " cannot be read", e);
                    }
                }
            }
            throw new IllegalStateException("stubs/amap/places.json not found");
        }
        return places;
    }
}
