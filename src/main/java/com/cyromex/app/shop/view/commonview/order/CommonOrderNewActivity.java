/*
 * Abstract host screen that puts a COrderFragment into its layout container on create, then calls
 * the fragment's onActivate on each resume when the user type is COM.
 */
package com.cyromex.app.shop.view.commonview.order;

import android.os.Bundle;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.view.fragment.company.COrderFragment;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_common_order_new)
public abstract class CommonOrderNewActivity extends BaseCommonActivity {

    /**
     * The fragment is built at field initialization, so the instance added in onCreate is the same
     * one onResume activates.
     */
    private COrderFragment cOrderFragment = COrderFragment.newInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment(R.id.common_order_new_fl, cOrderFragment,"mainTagCMain",false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(getUserType()== UserType.COM)
            cOrderFragment.onActivate();
    }
}
