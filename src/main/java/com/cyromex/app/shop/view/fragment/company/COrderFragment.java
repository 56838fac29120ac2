/*
 * Order screen holding five COrderContentFragment tabs: all orders first, then one per order
 * state, titled in the same order. After building the pager it selects the tab named by the
 * activity's "selectKeyWord" extra. onActivate rebuilds the whole pager whenever the
 * "winMainReLoad" preference flag is set.
 */
package com.cyromex.app.shop.view.fragment.company;

import android.os.Bundle;

import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.view.BaseAppFragment;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.FragmentViewPageAdapter;
import com.cyromex.app.shop.constant.OrderStateEnum;
import com.cyromex.app.shop.util.view.TabUtil;
import com.cyromex.app.shop.view.fragment.common.CommonTabFragment;

import java.util.ArrayList;
import java.util.List;

public class COrderFragment extends CommonTabFragment {

    public static COrderFragment newInstance() {
        Bundle params = new Bundle();
        COrderFragment fragment = new COrderFragment();
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    protected void loadViewPage() {
        List<BaseAppFragment> fragments = new ArrayList<>();
        fragments.add(COrderContentFragment.newInstance(null));
        fragments.add(COrderContentFragment.newInstance(OrderStateEnum.PlanIng));
        fragments.add(COrderContentFragment.newInstance(OrderStateEnum.Approval));
        fragments.add(COrderContentFragment.newInstance(OrderStateEnum.Pending));
        fragments.add(COrderContentFragment.newInstance(OrderStateEnum.Set));


        // Titles are assigned by index, so their order must match the fragments list above; adding
        // a fragment needs a title at the same index.
        String[] fragmentsTitles = new String[fragments.size()];
        fragmentsTitles[0] = getString(R.string.fragment_c_order_tab_all);
        fragmentsTitles[1] = getString(R.string.fragment_c_order_tab_planing);
        fragmentsTitles[2] = getString(R.string.fragment_c_order_tab_approval);
        fragmentsTitles[3] = getString(R.string.order_details_dft);
        fragmentsTitles[4] = getString(R.string.order_details_ydt);
        c_order_viewpager.setAdapter(new FragmentViewPageAdapter(getChildFragmentManager(), fragmentsTitles, fragments));
        c_order_viewpager.setOffscreenPageLimit(0);
        c_order_tl.setupWithViewPager(c_order_viewpager);
        TabUtil.setIndicator(c_order_tl, 15, 15);

        loadTabSelect();
    }

    private void loadTabSelect() {
        // Defaults to 0, the all-orders tab; an index with no matching tab is ignored by the null
        // check.
        int selectKeyWord = getTbiAppActivity().getIntent().getIntExtra("selectKeyWord", 0);
        if (c_order_tl != null && c_order_tl.getTabAt(selectKeyWord) != null) {
            c_order_tl.getTabAt(selectKeyWord).select();
        }
    }

    @Override
    public void onActivate() {
        boolean orderReload = PrefManager.getBoolean(ctx, "winMainReLoad", false);
        // The flag is cleared before rebuilding, so each time it is set it triggers exactly one
        // reload.
        if (orderReload) {
            PrefManager.saveBoolean(getContext(), "winMainReLoad", false);
            loadViewPage();
        }
    }
}
