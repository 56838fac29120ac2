// Stand-in for com.app.hubert.guide.NewbieGuide (the NewbieGuide library, not served by any
// registry here): a first-use guide laid over the activity's content. Each GuidePage dims the
// screen except its highlighted views and shows its layout; a tap on one of its dismiss ids (or
// anywhere, if the page allows it) goes to the next page, and after the last page the overlay is
// removed. A guide with a label is shown at most setShowCounts times, counted in preferences.
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {

    private static final String PREFS = "NewbieGuide";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }

    /** Collects the guide's settings and pages; show() puts it on screen. */
    public static class Builder {
        private final Activity activity;
        private String label;
        private int showCounts = 1;
        private final List<GuidePage> pages = new ArrayList<>();

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** Names the guide; the show count is kept under this name. */
        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        /** How many times in all this guide is shown. */
        public Builder setShowCounts(int showCounts) {
            this.showCounts = showCounts;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        /** Shows the first page, unless the guide has been shown its number of times already. */
        public void show() {
            if (activity == null || activity.isFinishing() || pages.isEmpty()) {
                return;
            }
            SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (label != null) {
                int shown = prefs.getInt(label, 0);
                if (shown >= showCounts) {
                    return;
                }
                prefs.edit().putInt(label, shown + 1).apply();
            }
            ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            GuideLayout overlay = new GuideLayout(activity, pages);
            content.addView(overlay, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            overlay.showPage(0);
        }
    }

    /** The overlay: dimmed except for the current page's highlights, with the page's layout. */
    static class GuideLayout extends FrameLayout {
        private final List<GuidePage> pages;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] here = new int[2];
        private final int[] there = new int[2];
        private int index;

        GuideLayout(Context context, List<GuidePage> pages) {
            super(context);
            this.pages = pages;
            setWillNotDraw(false);
            setClickable(true);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GuideLayout.this.pages.get(index).isEverywhereCancelable()) {
                        showPage(index + 1);
                    }
                }
            });
        }

        void showPage(int i) {
            removeAllViews();
            if (i >= pages.size()) {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(this);
                }
                return;
            }
            index = i;
            GuidePage page = pages.get(i);
            if (page.getLayoutRes() != 0) {
                View layout = LayoutInflater.from(getContext()).inflate(page.getLayoutRes(), this, false);
                addView(layout);
                for (int id : page.getClickToDismissIds()) {
                    View target = layout.findViewById(id);
                    if (target != null) {
                        target.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPage(index + 1);
                            }
                        });
                    }
                }
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(Color.argb(0xB3, 0, 0, 0));
            if (index < pages.size()) {
                getLocationInWindow(here);
                for (View v : pages.get(index).getHighLights()) {
                    if (v.getWidth() == 0 || !v.isShown()) {
                        continue;
                    }
                    v.getLocationInWindow(there);
                    float left = there[0] - here[0];
                    float top = there[1] - here[1];
                    canvas.drawRect(left, top, left + v.getWidth(), top + v.getHeight(), clear);
                }
            }
            canvas.restoreToCount(save);
            super.onDraw(canvas);
        }
    }
}
