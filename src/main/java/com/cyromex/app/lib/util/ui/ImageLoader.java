/*
 * Puts images into ImageViews by three routes: network URLs bound through xUtils' image loader
 * with options built from the view's own scale type, GIF resources decoded into an animated
 * drawable, and URLs fetched through an OkHttp client whose cookie jar is built from a
 * caller-owned cookie list. The xUtils variants differ only in placeholder, fade-in and
 * memory-cache settings. The cookie route runs its callbacks on OkHttp's worker thread and hands
 * the decoded bitmap back to the main thread through a Handler, because views may only be touched
 * there.
 */
package com.cyromex.app.lib.util.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.cyromex.app.lib.core.ApiService;
import com.cyromex.app.lib.util.sys.LogMe;

import org.xutils.image.GifDrawable;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 图片加载：网络图片用 xUtils 的 x.image()，保留 ImageView 原有的缩放方式
 */
public class ImageLoader {

    /**
     * 加载网络图片，加载中和失败时显示 defaultResId
     */
    public static void load(Context context, String url, ImageView imageView, int defaultResId) {
        // The same drawable covers loading and failure, so a broken URL leaves the placeholder
        // showing.
        x.image().bind(imageView, url, builder(imageView)
                .setLoadingDrawableId(defaultResId)
                .setFailureDrawableId(defaultResId)
                .setFadeIn(true)
                .build());
    }

    /**
     * 加载网络图片，不设占位图
     */
    public static void load(Context context, String url, ImageView imageView) {
        x.image().bind(imageView, url, builder(imageView).setFadeIn(true).build());
    }

    /**
     * 按默认缓存方式（内存和磁盘）加载，不做渐显
     */
    public static void loadDefaultCache(Context context, String url, ImageView imageView, int defaultResId) {
        x.image().bind(imageView, url, builder(imageView)
                .setLoadingDrawableId(defaultResId)
                .setFailureDrawableId(defaultResId)
                .build());
    }

    /**
     * 不使用内存缓存，每次重新加载（用于内容可能变化而地址不变的图片，如航司logo、活动图）
     */
    public static void loadNoCache(Context context, String url, ImageView imageView, int defaultResId) {
        // Only the memory cache is switched off, so each bind loads again while the other cache
        // settings keep the builder's defaults.
        x.image().bind(imageView, url, builder(imageView)
                .setLoadingDrawableId(defaultResId)
                .setFailureDrawableId(defaultResId)
                .setUseMemCache(false)
                .build());
    }

    /**
     * 显示资源里的 GIF 动图；资源不是 GIF 或无法解码时按普通图片显示
     */
    public static void loadGif(Activity activity, int resId, ImageView imageView) {
        try {
            // Movie.decodeByteArray needs the whole file, so the resource is read fully into
            // memory; readAll closes the stream.
            byte[] bytes = readAll(activity.getResources().openRawResource(resId));
            Movie movie = Movie.decodeByteArray(bytes, 0, bytes.length);
            // A null movie or a zero duration is not animated; control falls through to
            // setImageResource below.
            if (movie != null && movie.duration() > 0) {
                GifDrawable drawable = new GifDrawable(movie, bytes.length);
                imageView.setImageDrawable(drawable);
                drawable.start();
                return;
            }
        } catch (Exception e) {
            LogMe.e("ImageLoader", "gif: " + e);
        }
        imageView.setImageResource(resId);
    }

    /**
     * 通过 OkHttp 加载图片（如验证码），并把响应设置的 cookie 存入 cookies，
     * 之后的请求可带上这些 cookie（见 ApiService.createExtByCookie）。先显示 defaultResId，失败时保持不变
     */
    public static void loadCookie(Context context, String url, final ImageView imageView, int defaultResId,
                                  final List<Cookie> cookies) {
        imageView.setImageResource(defaultResId);
        // Created on the calling thread but bound to the main looper, so the worker-thread
        // callback can post the bitmap to the view.
        final Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed or non-HTTP URL,
            // which leaves the default image in place.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            LogMe.e("ImageLoader", "bad url " + url);
            return;
        }
        // A new client is built for each call from ApiService's builder, with a cookie jar over
        // the caller's list.
        ApiService.clientBuilder().cookieJar(ApiService.cookieJar(cookies)).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogMe.e("ImageLoader", "loadCookie: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                try {
                    // Failed statuses and missing bodies are only logged; the finally block still
                    // closes the response.
                    if (!response.isSuccessful() || body == null) {
                        LogMe.e("ImageLoader", "loadCookie: HTTP " + response.code());
                        return;
                    }
                    byte[] bytes = body.bytes();
                    // decodeByteArray returns null when the bytes are not an image, and then
                    // nothing is posted and the default image stays.
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * The scale type is read at call time and used for both the image and the placeholder, so the
     * layout's setting is kept.
     */
    private static ImageOptions.Builder builder(ImageView imageView) {
        ImageView.ScaleType scaleType = imageView.getScaleType();
        return new ImageOptions.Builder()
                .setImageScaleType(scaleType)
                .setPlaceholderScaleType(scaleType);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 8 KB chunks until read returns -1; the stream is closed even when reading
            // throws.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
