/*
 * Paints a tab indicator shaped as a trapezoid with a rounded top, placed from the host view's
 * private indicator bounds, which are read by reflection on each draw.
 */
package com.cyromex.app.shop.util.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.lang.reflect.Field;

public class CenterTabDrawable extends Drawable {
    Paint paint;
    View view;
    public CenterTabDrawable(View view, int color){
        this.view=view;
        paint=new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        float density = view.getResources().getDisplayMetrics().density;
    }
    // Reads a private int field of the view by reflection
    int getIntValue(String field){
        try {
            // getDeclaredField searches only the view's runtime class, not its superclasses; a
            // missing field or any other failure prints the trace and yields 0.
            Field filed = view.getClass().getDeclaredField(field);
            filed.setAccessible(true);
            return (Integer) filed.get(view);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    @Override
    public void draw(@NonNull Canvas canvas) {
        int left = getIntValue("mIndicatorLeft");
        int right = getIntValue("mIndicatorRight");
        int offset = this.view.getHeight();

        // With both fields unreadable, left and right are 0, so right<=left holds and nothing is
        // drawn.
        if(left<0 || right<=left){
            return;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(10);
        Path trianglePath = new Path();
        // Coordinates are raw pixels. Example: left 100, right 200 and height 60 give corners
        // (100,10), (200,10), (220,60) and (80,60), so the shape flares 20 past each side at the
        // bottom.
        trianglePath.moveTo(left, 10);
        trianglePath.lineTo(right, 10);
        trianglePath.lineTo(right+20, offset);
        trianglePath.lineTo(left-20, offset);
        trianglePath.close();
        canvas.drawPath(trianglePath, paint);


        //画圆角
        float[] outerR = new float[] { 10, 10, 10, 10, 0, 0, 0, 0 };
        // Radii pairs run top-left, top-right, bottom-right, bottom-left, so only the top corners
        // are rounded; the 0 to 15 band covers the trapezoid's top edge at y 10.
        Path rountPath = new Path();
        rountPath.addRoundRect(new RectF(left,0,right,15), outerR, Path.Direction.CCW);

        canvas.drawPath(rountPath,paint);
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
