/*
 * Supplies a pager adapter that shows images from either drawable resource ids or URLs, and a
 * page-change listener that moves a looping pager forward every six seconds. The adapter builds
 * one ImageView per page and reports taps through a callback with the page position. The listener
 * posts delayed handler messages whose what field is the target page index, and the handler moves
 * the pager there. Dragging cancels pending moves, settling to idle schedules the next one, and
 * detaching from or attaching to the window pauses or restarts the cycle.
 */
package com.cyromex.app.shop.util.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ui.ImageLoader;
import com.cyromex.app.lib.view.ActivitySupport;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.view.component.CommonLoopViewPager;

import java.util.Random;

public class ImagePayTool {
    public class ImagePagerAdapter extends PagerAdapter {

        private final Random random = new Random();
        /**
         * Page count. It starts as the array length, but addItem and removeItem change it without
         * touching the arrays, so a position past the array gets an empty ImageView.
         */
        private int mSize = 0;

        private int[] srcRecs;
        private String[] srcUrls;

        private Context context;

        private CommonCallback<Integer> callback;

        /**
         * The context is kept only for URL loading; the resource constructor leaves it null, and
         * that path uses the container's context instead.
         */
        public ImagePagerAdapter(ActivitySupport context, String[] strings) {
            this.context = context;
            if (strings != null) {
                this.srcUrls = strings;
                mSize = strings.length;
            }
        }

        public ImagePagerAdapter(int... srcRecs) {
            if (srcRecs != null) {
                this.srcRecs = srcRecs;
                mSize = srcRecs.length;
            }
        }

        public void setCallback(CommonCallback<Integer> callback) {
            this.callback = callback;
        }

        public int getCount() {
            return mSize;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // The length checks guard positions added by addItem. Resource images are stretched
            // with FIT_XY, while URL images switch to CENTER_CROP and pass ic_no_img to the
            // loader.
            if (srcRecs != null && srcRecs.length > position) {
                Bitmap loadBitmap = BitmapFactory.decodeResource(container.getContext().getResources(), srcRecs[position]);
                imageView.setImageBitmap(loadBitmap);

            } else if (srcUrls != null && srcUrls.length > position) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.load(context, srcUrls[position], imageView, R.mipmap.ic_no_img);
            }

            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The position is captured per page, so each tap reports that page's own index. Taps
            // are ignored while no callback is set.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.onCallBack(position);
                    }
                }
            });
            return imageView;

        }

        public void addItem() {
            mSize += 1;
            notifyDataSetChanged();
        }

        public void removeItem() {
            mSize -= 1;
            // Clamps at zero so that extra removals never leave a negative count.
            mSize = mSize < 0 ? 0 : mSize;
            notifyDataSetChanged();
        }
    }

    public class OnPageChangeListener implements ViewPager.OnPageChangeListener {

        CommonLoopViewPager commonLoopViewPager;
        /**
         * Auto-scrolling is gated on this value: with zero or one page, nothing is posted or acted
         * on.
         */
        int total_page = 0;

        int current_pos = 0;

        public int getTotal_page() {
            return total_page;
        }

        public OnPageChangeListener(CommonLoopViewPager commonLoopViewPager, int total_page) {
            this.commonLoopViewPager = commonLoopViewPager;
            this.total_page = total_page;
            // Raises current_pos from 0 to 1, so the first message, sent six seconds after
            // construction, targets page 1. Field initializers run before this body, so handler
            // and isScroll are already set here.
            current_pos++;
            if (total_page > 1) {
                handler.sendEmptyMessageDelayed(current_pos, 6000);
            }
            // Auto-scroll stops when the pager leaves its window (its screen is destroyed) and
            // starts again when it comes back.
            commonLoopViewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    startScroll();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    setPauseScroll();
                }
            });
        }

        private boolean isScroll = true;

        public void setPauseScroll() {
            isScroll = false;
            // Passing null clears every pending message of this handler.
            handler.removeCallbacksAndMessages(null);
        }

        public void startScroll() {
            isScroll = true;
            handler.removeCallbacksAndMessages(null);
            if (total_page > 1) {
                // The target comes from the pager's current item rather than current_pos; for
                // example, on item 4 the next message asks for item 5.
                handler.sendEmptyMessageDelayed(commonLoopViewPager.getCurrentItem() + 1, 6000);
            }
        }

        /**
         * A Handler built without a Looper binds to the creating thread's looper, so the listener
         * must be built on a thread that has one.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Both conditions are checked again at delivery, so a message that is already
                // queued does nothing once scrolling is paused.
                if (total_page > 1 && isScroll) {
                    super.handleMessage(msg);
                    int what = msg.what;
                    commonLoopViewPager.setCurrentItem(what, true);
                }
            }
        };

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // During a swipe this reports the leftmost visible page, so current_pos follows the
            // drag.
            current_pos = position;

        }

        @Override
        public void onPageSelected(int position) {
            current_pos = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                // Cancels pending moves so that a timed jump doesn't override the user's swipe.
                handler.removeCallbacksAndMessages(null);
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                // The next target is one past the settled page; for example, settling on page 3
                // posts page 4. Each automatic move also ends in idle, which chains the cycle.
                current_pos++;
                if (isScroll) {
                    handler.sendEmptyMessageDelayed(current_pos, 6000);
                }
            }

        }

    }
}
