/*
 * Draws a filled tab indicator shape in one color, placed by the indicator bounds it reads from
 * private fields of the given view.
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

public class LeftTabDrawable extends Drawable {

    Paint paint;
    View view;



    public LeftTabDrawable(View leftTabLayout,int color) {
        this.view=leftTabLayout;
        paint=new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        float density=leftTabLayout.getResources().getDisplayMetrics().density;

    }


    // Reads a private int field of the wrapped view via reflection
    int getIntValue(String name){
        // getDeclaredField looks only at the view's own runtime class, so a field declared in a
        // superclass is not found; any failure returns 0.
        try {
            Field field= view.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (Integer) field.get(view);
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        int left =getIntValue("mIndicatorLeft");
        int right =getIntValue("mIndicatorRight");
        int height=view.getHeight()  ;
        // When both fields fail to read they are 0, so right <= left and nothing is drawn; a
        // negative left also skips drawing.
        if(left<0 || right<=left) return ;

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(10);


        // The body runs from y 10 to the view's bottom, with its lower-left corner pushed 20 px
        // left: with left 100, right 200 and height 48 the points are (100,10), (200,10), (200,48)
        // and (80,48).
        Path path=new Path();
        path.moveTo(left,10);
        path.lineTo(right,10);
        path.lineTo(right,height);
        path.lineTo(left-20,height);
        path.close();
        canvas.drawPath(path,paint);


        // The first four values round the top-left and top-right corners with radius 10, so this
        // 15 px cap overlaps the body at y 10 and gives it a rounded top edge.
        float [] rectRadii={10,10,10,10,0,0,0,0};
        Path rrectPath=new Path();
        RectF rectF=new RectF(left,0,right,15);
        rrectPath.addRoundRect(rectF,rectRadii, Path.Direction.CCW);
        canvas.drawPath(rrectPath,paint);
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
