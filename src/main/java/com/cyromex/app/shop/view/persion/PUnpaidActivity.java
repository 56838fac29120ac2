/*
 * Shows the personal unpaid-orders layout declared in ContentView and adds nothing beyond the base
 * activity's creation.
 */
package com.cyromex.app.shop.view.persion;

import android.os.Bundle;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiPersionActivity;

import org.xutils.view.annotation.ContentView;

/**
 * @ui
 * @desc 个人 待付款
 */
@ContentView(R.layout.activity_p_unpaid)
public class PUnpaidActivity extends TbiPersionActivity {

    //region Override方法

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    //endregion
}
