/*
 * Shows the leader's approval records in four tabs (all, in approval, passed, rejected). Each tab
 * is a CApprovalLeaderContentFragment built for one status, with null meaning all. The fragments
 * and their titles go into one adapter that both the ViewPager and the TabLayout use.
 */
package com.cyromex.app.shop.view.company;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.view.BaseAppFragment;
import com.cyromex.app.lib.view.component.TouchViewPager;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.FragmentViewPageAdapter;
import com.cyromex.app.shop.constant.ApvEnum;
import com.cyromex.app.shop.core.TbiComActivity;
import com.cyromex.app.shop.view.fragment.company.CApprovalLeaderContentFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_c_approval_leader_list)
public class CApprovalLeaderList extends TbiComActivity {

    @ViewInject(R.id.c_approval_leader_list_viewpager)
    private TouchViewPager c_approval_leader_list_viewpager;

    @ViewInject(R.id.c_approval_leader_list_tl)
    private TabLayout c_approval_leader_list_tl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Progress is shown before the pages are created.
        DialogUtil.showProgressByApi(this, false);

        // A limit of 4 is at least the three neighbours of any page, so all four fragments stay
        // alive while the user switches tabs.
        c_approval_leader_list_viewpager.setOffscreenPageLimit(4);

        List<BaseAppFragment> fragmentList = new ArrayList<BaseAppFragment>();
        fragmentList.add(CApprovalLeaderContentFragment.newInstance(null));
        fragmentList.add(CApprovalLeaderContentFragment.newInstance(ApvEnum.ApprovalIng));
        fragmentList.add(CApprovalLeaderContentFragment.newInstance(ApvEnum.Passed));
        fragmentList.add(CApprovalLeaderContentFragment.newInstance(ApvEnum.Rejected));

        // Title indices must match the fragmentList order above: 0 all, 1 in approval, 2 passed, 3
        // rejected.
        String[] titles = new String[fragmentList.size()];
        titles[0] = getString(R.string.fragment_c_order_tab_all);
        titles[1]= getString(ApvEnum.ApprovalIng.getValue());
        titles[2] = getString(R.string.order_state_enum_passed);
        titles[3] = getString(ApvEnum.Rejected.getValue());

        c_approval_leader_list_viewpager.setAdapter(new FragmentViewPageAdapter(getSupportFragmentManager(), titles, fragmentList));
        // Opens on index 1, the in-approval tab.
        c_approval_leader_list_viewpager.setCurrentItem(1);
        // Linked after the adapter is set, so the tabs take their text from the adapter's page
        // titles.
        c_approval_leader_list_tl.setupWithViewPager(c_approval_leader_list_viewpager);

    }

}
