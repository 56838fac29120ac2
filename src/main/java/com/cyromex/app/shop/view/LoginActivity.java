/*
 * Login screen that puts a CLoginFragment and a PLoginFragment in a NoScrollViewPager tied to a
 * TabLayout. Opening it clears the inherited userBaseInfo and tbiLoginConfig. It also sets the tab
 * strip's background to a drawable that changes with the selected tab. The back icon clears the
 * application's activities and finishes this one. The register link opens PRegisterActivity.
 */
package com.cyromex.app.shop.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cyromex.app.lib.view.BaseAppFragment;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.FragmentViewPageAdapter;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.service.impl.UserServiceImpl;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.Utils;
import com.cyromex.app.shop.util.view.LeftTabDrawable;
import com.cyromex.app.shop.util.view.NoScrollViewPager;
import com.cyromex.app.shop.util.view.TabDrawable;
import com.cyromex.app.shop.view.fragment.company.CLoginFragment;
import com.cyromex.app.shop.view.fragment.persion.PLoginFragment;
import com.cyromex.app.shop.view.persion.PRegisterActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends TbiAppActivity<UserServiceImpl> {

    @ViewInject(R.id.tb_login)
    TabLayout tbLogin;

    @ViewInject(R.id.viewPager)
    NoScrollViewPager viewPager;

    @ViewInject(R.id.tv_vname)
    TextView tvVName;

    @ViewInject(R.id.tv_version)
    TextView tvVersion;

    public ViewPager getViewPager() {
        return viewPager;
    }

    public TextView getTvVName() {
        return tvVName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops any held user and login config as soon as the login screen opens.
        userBaseInfo = null;
        tbiLoginConfig = null;
        tbLogin.addTab(tbLogin.newTab().setText(getString(R.string.bussiness)));

        // CLoginFragment is page 0 and PLoginFragment is page 1. The tab position checks below
        // rely on this order.
        List<BaseAppFragment> fragments = new ArrayList<>();
        fragments.add(new CLoginFragment());
        fragments.add(new PLoginFragment());
        // The titles array has one slot per fragment, which is two, and only slot 0 is given text.
        String[] titles = new String[fragments.size()];
        titles[0] = getString(R.string.bussiness);

        viewPager.setAdapter(new FragmentViewPageAdapter(getSupportFragmentManager(), titles, fragments));
        viewPager.setOffscreenPageLimit(0);
        // setupWithViewPager rebuilds the tabs from the adapter's pages, so the tabs that end up
        // shown follow the fragments list and titles.
        tbLogin.setupWithViewPager(viewPager);
        // Child 0 of a TabLayout is its tab strip, and this sets its starting background for tab
        // 0.
        View topView = tbLogin.getChildAt(0);
        topView.setBackground(new TabDrawable(topView, 0xFFFFFFFF));
        tbLogin.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 uses TabDrawable and any other tab uses LeftTabDrawable, both in white
                // (0xFFFFFFFF).
                if (tab.getPosition() == 0) {
                    View topView = tbLogin.getChildAt(0);
                    topView.setBackground(new TabDrawable(topView, 0xFFFFFFFF));
                } else {
                    View topView = tbLogin.getChildAt(0);
                    topView.setBackground(new LeftTabDrawable(topView, 0xFFFFFFFF));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Shows the version label followed by the value from Utils.packageCode.
        tvVersion.setText(getString(R.string.version) + Utils.packageCode(ctx));
    }


    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    @Event(R.id.iv_back)
    private void back(View view) {
        // After the normal back handling, the application's activity list is cleared and this
        // activity is finished explicitly.
        this.onBackPressed();
        getTbiApplication().clearActivity();
        finish();
    }

    @Event(R.id.tv_reg)
    private void reg(View view) {
        IntentUtil.get().goActivity(ctx, PRegisterActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is passed to the default handling only when keyExit accepts it. Otherwise false
        // is returned without calling super.
        if (keyExit(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }
}
