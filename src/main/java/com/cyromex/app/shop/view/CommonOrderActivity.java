/*
 * Shows the user's orders in four tabs, each backed by its own order list fragment, with a title
 * and a back button. On creation, initView sets the title and builds the fragments with
 * initAllFragment. It then gives them, with one label per tab, to a pager adapter and binds the
 * tab strip to the pager so tabs and pages move together. The back button simply closes the
 * screen.
 */
package com.cyromex.app.shop.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyromex.app.lib.view.BaseAppFragment;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.FragmentViewPageAdapter;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.view.fragment.CommonOrderFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能：机票订单查询
 */
@Deprecated
@ContentView(R.layout.activity_common_order)
public class CommonOrderActivity extends TbiAppActivity {
    /******UI*****/
    @ViewInject(R.id.common_top_title_layout1_middle_title)//标题
    TextView common_top_title_layout1_middle_title;
    @ViewInject(R.id.common_order_fragment_header_tl)//头部
    TabLayout common_order_fragment_header_tl;
    @ViewInject(R.id.common_order_bottom_fragment_viewpager)
    private ViewPager common_order_bottom_fragment_viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view fields used here are filled by the injection annotations, so a missing id in
        // the layout would surface here as a null.
        initView();
    }

    /*******
     * init view                                                        初始化UI
     ********/
    private void initView() {
        common_top_title_layout1_middle_title.setText(R.string.common_query_airplane_tickets);
        List<BaseAppFragment> list = initAllFragment();
        // Titles pair with fragments by index, so this array and the list from initAllFragment
        // must keep the same length and order.
        FragmentViewPageAdapter adapter = new FragmentViewPageAdapter(getSupportFragmentManager(),
                new String[]{"全部", "待支付", "处理中", "已完成"}, list);
        common_order_bottom_fragment_viewpager.setAdapter(adapter);
        common_order_bottom_fragment_viewpager.setCurrentItem(0);
        // The tab strip reads its tabs from the pager's adapter, so this has to follow setAdapter.
        common_order_fragment_header_tl.setupWithViewPager(common_order_bottom_fragment_viewpager);

    }

    /******
     * 加载所有的Fragment
     *******/
    public List<BaseAppFragment> initAllFragment() {
        List<BaseAppFragment> list = new ArrayList<>();
        // All four pages get separate but identically built fragments, so nothing here makes a
        // page differ by tab.
        list.add(CommonOrderFragment.newInstance());
        list.add(CommonOrderFragment.newInstance());
        list.add(CommonOrderFragment.newInstance());
        list.add(CommonOrderFragment.newInstance());
        return list;
    }

    //返回按钮点击
    @Event(R.id.common_backfinish)
    private void backfinishClk(View view) {
        finish();
    }
}
