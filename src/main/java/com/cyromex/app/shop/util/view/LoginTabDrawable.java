/*
 * Draws a filled tab shape across the horizontal range held in the host view's private indicator
 * fields, using the color given at construction. The shape is a rectangle from y=25 down to the
 * view's height, topped by a 25-px-high strip with rounded top corners. The range is read by
 * reflection on every draw.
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

public class LoginTabDrawable extends Drawable {

    Paint paint;
    View view;

    public LoginTabDrawable(View view, int color) {
        this.view = view;
        paint = new Paint();
        paint.setColor(color);
        //抗锯齿画笔
        paint.setAntiAlias(true);
    }

    /**
     * getDeclaredField looks only at the view's exact runtime class, not its superclasses; a
     * missing or non-int field is logged and gives 0.
     */
    int getIntValue(String key) {
        try {
            Field field = view.getClass().getDeclaredField(key);
            field.setAccessible(true);
            return (int) field.get(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        int mIndicatorLeft = getIntValue("mIndicatorLeft");
        int mIndicatorRight = getIntValue("mIndicatorRight");
        int height = view.getHeight();
        // If both reflective reads fail, each gives 0, so right <= left holds and nothing is
        // drawn.
        if (mIndicatorLeft < 0 || mIndicatorRight <= mIndicatorLeft) {
            //异常显示
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        Path path = new Path();
        path.moveTo(mIndicatorLeft, 25);
        path.lineTo(mIndicatorRight, 25);
        path.lineTo(mIndicatorRight, height);
        path.lineTo(mIndicatorLeft, height);
        path.close();  //闭合
        canvas.drawPath(path, paint);//绘制矩形
        //两个圆角(角矩形)
        float[] rids = new float[]{25, 25, 25, 25, 0, 0, 0, 0};
        Path path1 = new Path();
        //角矩形，左边的x坐标，上边的y坐标，右边的x坐标，底边的y坐标
        RectF rectF = new RectF(mIndicatorLeft, 0, mIndicatorRight, 25);
        path1.addRoundRect(rectF, rids, Path.Direction.CCW); //逆时针
        //填充颜色
        canvas.drawPath(path1, paint);
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int i) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
