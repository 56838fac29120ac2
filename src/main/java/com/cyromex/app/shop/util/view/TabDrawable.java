/*
 * On each draw, reads the indicator's left and right edges from the tab strip by reflection and
 * fills a shape in one colour. The shape is a quadrilateral from y=10 to the strip's bottom with
 * its right edge slanting outward, topped by a rounded rectangle from y=0 to 15. Nothing is drawn
 * when either edge can't be read or the width is not positive. Alpha and colour filter are applied
 * to that single paint.
 */
package com.cyromex.app.shop.util.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 第一个标签选中时的背景：在标签条的指示器位置画一块顶部圆角、右下角向外斜出 20px 的色块
 * （中间标签见 {@link CenterTabDrawable}，最后一个见 {@link LeftTabDrawable}）。
 * 指示器的左右边从标签条的私有字段读取。
 */
public class TabDrawable extends Drawable {

    private final Paint paint;
    private final View view;

    public TabDrawable(View tabStrip, int color) {
        this.view = tabStrip;
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 读取标签条的指示器位置；support 库各版本字段名不同，读不到时返回 -1
     */
    private int getIntValue(String... names) {
        for (String name : names) {
            try {
                // getDeclaredField searches only the runtime class itself, not its superclasses.
                // Names are tried in order, and the first one that reads successfully wins.
                Field field = view.getClass().getDeclaredField(name);
                field.setAccessible(true);
                // A missing field or a failed cast lands in the catch block, and the next name is
                // tried.
                return (Integer) field.get(view);
            } catch (Exception ignored) {
            }
        }
        return -1;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        int left = getIntValue("mIndicatorLeft", "indicatorLeft");
        int right = getIntValue("mIndicatorRight", "indicatorRight");
        int height = view.getHeight();
        // Example: left 100, right 300, height 48 gives the corners (100,10), (300,10), (320,48)
        // and (100,48).
        if (left < 0 || right <= left) {
            return;
        }
        // 主体从 y=10 到底部，右下角外斜
        Path path = new Path();
        path.moveTo(left, 10);
        path.lineTo(right, 10);
        path.lineTo(right + 20, height);
        path.lineTo(left, height);
        path.close();
        canvas.drawPath(path, paint);

        // 顶部圆角
        float[] radii = {10, 10, 10, 10, 0, 0, 0, 0};
        Path roundPath = new Path();
        // The radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top corners are rounded. The rectangle overlaps the body between y=10 and 15, which
        // leaves no gap.
        roundPath.addRoundRect(new RectF(left, 0, right, 15), radii, Path.Direction.CCW);
        canvas.drawPath(roundPath, paint);
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the shape does not cover the whole bounds.
        return PixelFormat.TRANSLUCENT;
    }
}
