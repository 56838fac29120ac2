// Stand-in for com.amap.api.maps.MapView (AMap 3D map SDK). The real view draws the map through
// native Android libraries (libAMapSDK_MAP_*.so, built for Android's libc) that cannot load on the
// JVM, so this is a plain FrameLayout with no map picture: it shows only its AMap's markers (icon
// and title), placed by their position relative to the camera, and the open info window. A tap
// on a marker or on the map, and a drag that moves the centre, reach the AMap's listeners. The
// map counts as loaded once laid out after onCreate; onSaveInstanceState/onCreate keep the camera.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.IdentityHashMap;
import java.util.Map;

public class MapView extends FrameLayout {

    private static final String STATE_LAT = "amap.standin.lat";
    private static final String STATE_LNG = "amap.standin.lng";
    private static final String STATE_ZOOM = "amap.standin.zoom";

    private AMap map;
    private final Map<Marker, View> markerViews = new IdentityHashMap<>();
    private View infoWindow;
    private Marker infoWindowFor;
    private boolean created;
    private boolean loaded;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    /** Starts the map; a saved camera is restored. The map loads at its first layout after this. */
    public void onCreate(Bundle savedInstanceState) {
        created = true;
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
            getMap().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(savedInstanceState.getDouble(STATE_LAT), savedInstanceState.getDouble(STATE_LNG)),
                    savedInstanceState.getFloat(STATE_ZOOM), 0f, 0f)));
        }
        requestLayout();
    }

    /**
     * Empty body here, whereas the AMap SDK's MapView resumes drawing its map when this is called
     * from the host's onResume.
     */
    public void onResume() {
    }

    /**
     * Empty body here, whereas the AMap SDK's MapView pauses drawing its map when this is called
     * from the host's onPause.
     */
    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition p = getMap().getCameraPosition();
        outState.putDouble(STATE_LAT, p.target.latitude);
        outState.putDouble(STATE_LNG, p.target.longitude);
        outState.putFloat(STATE_ZOOM, p.zoom);
    }

    /** No listener is called after this. */
    public void onDestroy() {
        if (map != null) {
            map.destroy();
        }
    }

    int viewWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int viewHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    /** Brings the marker views in line with the AMap's markers and info window. */
    void markersChanged() {
        AMap m = getMap();
        for (Marker gone : new java.util.ArrayList<>(markerViews.keySet())) {
            if (!m.markers().contains(gone)) {
                removeView(markerViews.remove(gone));
            }
        }
        for (Marker marker : m.markers()) {
            View old = markerViews.get(marker);
            if (old != null) {
                removeView(old);
            }
            View v = markerView(marker);
            markerViews.put(marker, v);
            v.setVisibility(marker.isVisible() ? VISIBLE : GONE);
            addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        Marker open = m.infoWindowMarker();
        if (open != infoWindowFor || (open != null && infoWindow == null)) {
            if (infoWindow != null) {
                removeView(infoWindow);
                infoWindow = null;
            }
            infoWindowFor = open;
            if (open != null) {
                infoWindow = infoWindowView(open);
            }
        }
        if (infoWindow != null) {
            // Kept above the markers.
            removeView(infoWindow);
            addView(infoWindow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    void animateMarker(Marker marker) {
        View v = markerViews.get(marker);
        if (v != null) {
            ScaleAnimation grow = new ScaleAnimation(0f, 1f, 0f, 1f,
                    ScaleAnimation.RELATIVE_TO_SELF, marker.getAnchorU(),
                    ScaleAnimation.RELATIVE_TO_SELF, marker.getAnchorV());
            grow.setDuration(300);
            v.startAnimation(grow);
        }
    }

    private View markerView(final Marker marker) {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
        box.addView(iconView(marker.getIcon()));
        if (marker.getTitle() != null && marker.getTitle().length() > 0) {
            TextView title = new TextView(getContext());
            title.setText(marker.getTitle());
            title.setTextSize(11);
            title.setTextColor(Color.DKGRAY);
            box.addView(title);
        }
        box.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getMap().markerTapped(marker);
            }
        });
        return box;
    }

    private View iconView(BitmapDescriptor icon) {
        if (icon != null && icon.getView() != null) {
            View v = icon.getView();
            if (v.getParent() == null) {
                return v;
            }
            if (v.getParent() instanceof ViewGroup && markerViews.containsValue((View) v.getParent())) {
                ((ViewGroup) v.getParent()).removeView(v);
                return v;
            }
            // Shown elsewhere already: use a picture of it.
            ImageView copy = new ImageView(getContext());
            copy.setImageBitmap(snapshot(v));
            return copy;
        }
        ImageView image = new ImageView(getContext());
        if (icon != null && icon.getResId() != 0) {
            image.setImageResource(icon.getResId());
        } else {
            int size = Math.round(14 * getResources().getDisplayMetrics().density);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.rgb(0xE5, 0x39, 0x35));
            dot.setSize(size, size);
            image.setImageDrawable(dot);
        }
        return image;
    }

    private static Bitmap snapshot(View v) {
        int w = Math.max(1, v.getWidth());
        int h = Math.max(1, v.getHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    private View infoWindowView(Marker marker) {
        AMap.InfoWindowAdapter adapter = getMap().infoWindowAdapter();
        if (adapter != null) {
            View whole = adapter.getInfoWindow(marker);
            if (whole != null) {
                return whole;
            }
            View contents = adapter.getInfoContents(marker);
            if (contents != null) {
                FrameLayout frame = new FrameLayout(getContext());
                frame.setBackgroundColor(Color.WHITE);
                frame.addView(contents);
                return frame;
            }
        }
        StringBuilder text = new StringBuilder();
        if (marker.getTitle() != null) {
            text.append(marker.getTitle());
        }
        if (marker.getSnippet() != null) {
            text.append(text.length() > 0 ? "\n" : "").append(marker.getSnippet());
        }
        TextView tv = new TextView(getContext());
        tv.setBackgroundColor(Color.WHITE);
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(text);
        return tv;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (map == null) {
            return;
        }
        for (Map.Entry<Marker, View> e : markerViews.entrySet()) {
            Marker marker = e.getKey();
            View v = e.getValue();
            if (marker.getPosition() == null) {
                v.layout(0, 0, 0, 0);
                continue;
            }
            float[] p = map.latLngToPoint(marker.getPosition());
            int w = v.getMeasuredWidth();
            int h = v.getMeasuredHeight();
            int l = Math.round(p[0] - marker.getAnchorU() * w);
            int t = Math.round(p[1] - marker.getAnchorV() * h);
            v.layout(l, t, l + w, t + h);
        }
        if (infoWindow != null) {
            View anchor = markerViews.get(infoWindowFor);
            int w = infoWindow.getMeasuredWidth();
            int h = infoWindow.getMeasuredHeight();
            int cx = anchor != null ? (anchor.getLeft() + anchor.getRight()) / 2 : getWidth() / 2;
            int bottomY = anchor != null ? anchor.getTop() : getHeight() / 2;
            infoWindow.layout(cx - w / 2, bottomY - h, cx + w / 2 + w % 2, bottomY);
        }
        if (created && !loaded) {
            loaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    getMap().mapLoaded();
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Drags move the map even when they start on a marker.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            downY = lastY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
            dragging = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    getMap().dragBy(ev.getX() - lastX, ev.getY() - lastY);
                }
                lastX = ev.getX();
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    getMap().cameraChanged();
                } else {
                    getMap().mapTapped(ev.getX(), ev.getY());
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
