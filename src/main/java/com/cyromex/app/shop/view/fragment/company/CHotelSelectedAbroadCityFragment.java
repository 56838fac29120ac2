/*
 * Extends the base fragment with an empty initView, adding no view setup or behaviour.
 */
package com.cyromex.app.shop.view.fragment.company;

import android.os.Bundle;
import android.view.View;

import com.cyromex.app.shop.core.TbiBaseFragment;

public class CHotelSelectedAbroadCityFragment extends TbiBaseFragment{
    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }
}
