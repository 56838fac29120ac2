/*
 * Supplies ViewPager pages from a fragment list and tab titles from a matching array. The count
 * follows the fragment list, so extra titles are ignored and a missing title gives null.
 */
package com.cyromex.app.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyromex.app.lib.view.BaseAppFragment;

import java.util.List;

/**
 * ViewPager 的分页适配器：页面与标题按下标对应，标题缺少时为空。
 */
public class FragmentViewPageAdapter extends FragmentPagerAdapter {

    private String[] titles;

    private List<BaseAppFragment> fragments;

    public FragmentViewPageAdapter(FragmentManager fm, String[] titles, List<BaseAppFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Only asked for positions below getCount, which is 0 when the list is null.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Example: with 3 fragments and 2 titles, position 2 has no title.
        if (titles != null && position < titles.length) {
            return titles[position];
        }
        return null;
    }
}
