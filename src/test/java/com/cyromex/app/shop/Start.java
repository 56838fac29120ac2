package com.cyromex.app.shop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cyromex.app.shop.view.CommonStartImgActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): the backend stand-in comes up, the manifest's launcher starts, and the
 * program's own start runs to the first screen that waits for a person (the welcome pages on a first
 * run). Then a person pages through the welcome pages and presses enter, which opens the login
 * screen. Each screen's texts are printed and its picture written to target/start-N-NAME.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void start() throws IOException {
        Activity launcher = open(CommonStartImgActivity.class);
        Activity welcome = next(launcher, 10000);
        show(1, welcome);
        ViewPager pager = welcome.findViewById(R.id.common_welcome_vp);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle();
        View enter = null;
        for (int i = 0; i < pager.getChildCount() && enter == null; i++) {
            View b = pager.getChildAt(i).findViewById(R.id.common_welcome_btn_enter);
            enter = b != null && b.getVisibility() == View.VISIBLE ? b : null;
        }
        enter.performClick();
        Activity login = next(welcome, 10000);
        show(2, login);
    }

    private static void show(int n, Activity screen) throws IOException {
        String name = screen.getClass().getSimpleName();
        System.out.println("== screen " + n + ": " + name);
        for (String t : texts(screen, true)) {
            System.out.println("   " + t);
        }
        View root = screen.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-" + n + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + png.getPath());
    }
}
