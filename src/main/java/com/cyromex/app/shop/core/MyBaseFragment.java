/*
 * Provides a fragment base that inflates getLayout and binds the resulting view with ButterKnife
 * and then xUtils.
 */
package com.cyromex.app.shop.core;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.x;

import butterknife.ButterKnife;

/**
 * 以布局 id（getLayout）建立视图、用 ButterKnife 绑定的 Fragment。
 */
public abstract class MyBaseFragment extends TbiBaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        x.view().inject(this, view);
        return view;
    }

    /**
     * 视图布局
     */
    public abstract int getLayout();
}
