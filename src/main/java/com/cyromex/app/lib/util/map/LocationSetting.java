package com.cyromex.app.lib.util.map;

import android.content.Context;

import com.cyromex.app.lib.util.sys.LogMe;

/**
 * Stand-in for the device's location: the position comes from the app's string resources
 * location_lat, location_lng and location_city (values/config.xml), since no location service
 * can be had here.
 */
class LocationSetting {

    /**
     * The configured position, or null when the settings are missing or not numbers.
     */
    static PositionEntity read(Context context) {
        if (context == null) {
            return null;
        }
        String lat = string(context, "location_lat");
        String lng = string(context, "location_lng");
        if (lat == null || lng == null) {
            LogMe.e("Location", "location_lat / location_lng are not set");
            return null;
        }
        try {
            PositionEntity entity = new PositionEntity();
            entity.latitue = Double.parseDouble(lat.trim());
            entity.longitude = Double.parseDouble(lng.trim());
            entity.city = string(context, "location_city");
            return entity;
        } catch (NumberFormatException e) {
            LogMe.e("Location", "location_lat / location_lng are not numbers");
            return null;
        }
    }

    private static String string(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
