package com.cyromex.app.lib.view;

import android.support.v7.app.AppCompatActivity;

/**
 * 所有页面的最底层基类（AppCompat）
 */
public class ActivitySupport extends AppCompatActivity {
}
