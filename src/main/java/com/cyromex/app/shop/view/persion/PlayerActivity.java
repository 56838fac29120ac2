/*
 * Full-screen player screen with a transparent status bar that sets its layout and has no logic of
 * its own.
 */
package com.cyromex.app.shop.view.persion;

import android.os.Bundle;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_player)
public class PlayerActivity extends TbiAppActivity {

    @Override
    protected void setStatusColor() {
        // Called by the base class; it uses a transparent color instead of the default status bar
        // color.
        setStatusBarStyle(R.color.transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the same layout named in the ContentView annotation, after the base onCreate has
        // run.
        setContentView(R.layout.activity_player);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
