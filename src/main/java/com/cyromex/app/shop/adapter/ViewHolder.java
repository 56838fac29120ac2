/*
 * Row holder used by BaseRecycleViewAdapter. It finds child views by id once and caches them, so
 * binding a recycled row again avoids findViewById. Each setter looks the view up through getView,
 * casts it to the widget type it needs, makes one change and returns this so calls can be chained.
 * Remote images load through ImageLoader with ic_no_img as the fallback.
 */
package com.cyromex.app.shop.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyromex.app.lib.util.ui.ImageLoader;
import com.cyromex.app.shop.R;

/**
 * 通用的列表行 Holder：按 id 缓存行内的控件，并提供常用的设值方法。
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * 已查找过的控件，按 id 缓存
     */
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 取行内的控件，找到后缓存
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // A SparseArray returns null both for an absent id and for a stored null, so an id missing
        // from the row is searched again on each call. The cast is unchecked: a wrong widget type
        // fails with ClassCastException where the result is used.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public LinearLayout getLinearLayout(int viewId) {
        return getView(viewId);
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * 以字符串资源设文字
     */
    public ViewHolder setTextResid(int viewId, int resId) {
        TextView tv = getView(viewId);
        tv.setText(resId);
        return this;
    }

    /**
     * 以 html 片段设文字（如带 font 颜色的文字）
     */
    public ViewHolder setTextHtml(int viewId, String html) {
        TextView tv = getView(viewId);
        // Null becomes an empty string so Html.fromHtml gets a value.
        tv.setText(Html.fromHtml(html == null ? "" : html));
        return this;
    }

    public ViewHolder setTextHint(int viewId, CharSequence hint) {
        TextView tv = getView(viewId);
        tv.setHint(hint);
        return this;
    }

    /**
     * @param color 颜色值（非资源 id）
     */
    public ViewHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    /**
     * 文字右侧图标，drawable 为空时去掉
     */
    public ViewHolder setTextRightDrawable(int viewId, Drawable drawable) {
        TextView tv = getView(viewId);
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds. They are set here to its
            // minimum size, because without bounds the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        tv.setCompoundDrawables(null, null, drawable, null);
        return this;
    }

    /**
     * 文字右侧图标（按图片原尺寸），drawable 为空时去掉
     */
    public ViewHolder setTextRightDrawable1(int viewId, Drawable drawable) {
        TextView tv = getView(viewId);
        // setCompoundDrawablesWithIntrinsicBounds sets the bounds itself from the drawable's
        // intrinsic size.
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        return this;
    }

    /**
     * 文字左侧图标
     *
     * @param padding 图标与文字的间距（px）
     */
    public ViewHolder setTextLeftDrawable(int viewId, Drawable drawable, int padding) {
        TextView tv = getView(viewId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        tv.setCompoundDrawables(drawable, null, null, null);
        // The padding is the TextView's single compound drawable padding, so it applies to
        // drawables on every side.
        tv.setCompoundDrawablePadding(padding);
        return this;
    }

    /**
     * @param visibility View.VISIBLE / View.GONE / View.INVISIBLE
     */
    public ViewHolder setVisable(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView iv = getView(viewId);
        iv.setImageBitmap(bitmap);
        return this;
    }

    /**
     * 加载网络图片，失败时显示默认图
     */
    public ViewHolder setImage(int viewId, String url) {
        ImageView iv = getView(viewId);
        ImageLoader.load(itemView.getContext(), url, iv, R.mipmap.ic_no_img);
        return this;
    }

    /**
     * 加载网络图片并铺满控件
     */
    public ViewHolder setImageXy(int viewId, String url) {
        ImageView iv = getView(viewId);
        // The scale type is set before loading and stretches the image without keeping its aspect
        // ratio. It stays on the view, so a recycled row later bound with setImage still uses
        // FIT_XY.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.load(itemView.getContext(), url, iv, R.mipmap.ic_no_img);
        return this;
    }

    /**
     * 以 drawable 资源设背景
     */
    public ViewHolder setBackground(int viewId, int resId) {
        // Does the same as setBackgroundResource.
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setBackgroundResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setRating(int viewId, float rating) {
        RatingBar bar = getView(viewId);
        bar.setRating(rating);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
