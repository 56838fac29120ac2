/*
 * Supplies ViewPager pages: either placeholder pages numbered from 1 on random opaque backgrounds,
 * or, when built from a bitmap list, one stretched image per bitmap. The page count lives in
 * mSize, which addItem and removeItem change, each followed by notifyDataSetChanged so the pager
 * re-reads it.
 */
package com.cyromex.app.shop.adapter.company;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Random;

public class CMainFragmentTopBarPagerAdapter extends PagerAdapter {
    private final Random random = new Random();
    private int mSize;
    private List<Bitmap> bannerImgList = null;

    public CMainFragmentTopBarPagerAdapter() {
        // Default of five placeholder pages.
        mSize = 5;
    }

    public CMainFragmentTopBarPagerAdapter(int count) {
        mSize = count;
    }

    public CMainFragmentTopBarPagerAdapter(List<Bitmap> bannerImgList) {
        this.bannerImgList = bannerImgList;
        // The count is taken once here from the list size.
        this.mSize = bannerImgList.size();
    }

    @Override
    public int getCount() {
        return mSize;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so identity comparison matches
        // key to view; destroyItem relies on the same cast.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        if (bannerImgList == null) {
            TextView view = new TextView(container.getContext());
            view.setText(String.valueOf(position + 1));
            // Forces the alpha byte to ff so pages are opaque; e.g. nextInt giving 0x3366cc yields
            // 0xff3366cc.
            int color = 0xff000000 | random.nextInt(0x00ffffff);
            view.setBackgroundColor(color);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setTextSize(48);

            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return view;
        } else {
            Bitmap bitmap = bannerImgList.get(position);
            ImageView view = new ImageView(container.getContext());
            view.setImageBitmap(bitmap);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

    }

    public void addItem() {
        mSize++;
        notifyDataSetChanged();
    }

    public void removeItem() {
        mSize--;
        // Clamps at zero: from 0 the decrement gives -1, which is reset to 0.
        mSize = mSize < 0 ? 0 : mSize;
        notifyDataSetChanged();
    }
}
