/*
 * Shows a themed hotel list as a two-page pager, with a price-ranked list page and a map page
 * whose tabs are bound to the pager. A map/list label switches pages and keeps the inherited
 * hotelNew query in step: going to the map first hands the list fragment's hotels over, and going
 * back empties hotelNew's list. Both refresh methods reset paging on the inherited hotelNew and
 * hotel objects, refresh the list fragment, show a progress dialog and call loadData. Only
 * refreshData also resets the search radius.
 */
package com.cyromex.app.shop.view.persion.hotel;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.view.BaseAppFragment;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.FragmentViewPageAdapter;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.entity.hotel.HotelNew;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.view.fragment.persion.CommonHotelShowListFragment;
import com.cyromex.app.shop.view.fragment.persion.CommonHotelShowMapFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 文件描述：专题酒店列表
 */
@ContentView(R.layout.activity_special_hotel_list)
public class SpecialHotelListActivity extends PCommonHotelListAcitivity<HotelService> {
    /**
     * Created in initAllData. showMode and both refresh methods dereference it, so they must not
     * run before initAllData.
     */
    private CommonHotelShowListFragment pv2HotelShowListFragment;
    @ViewInject(R.id.tablayout)
    TabLayout tabLayout;
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    public CommonHotelShowListFragment getPv2HotelShowListFragment() {
        return pv2HotelShowListFragment;
    }

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    @Override
    protected void initAllData() {
        super.initAllData();
        // Copies the inherited hotelType into the query object before the pages that use it are
        // built.
        hotelNew.setHotelType(hotelType);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.common_hotel_nav_price_rank)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.hotel_show_map)));
        // Fragment order must match the titles array and the page indexes used in showMode: 0 is
        // the list, 1 is the map.
        List<BaseAppFragment> list = new ArrayList<>();
        // Kept in a field so the activity can call setHotelNewList and refresh on the list page directly.
        pv2HotelShowListFragment = new CommonHotelShowListFragment();
        list.add(pv2HotelShowListFragment);
        list.add(new CommonHotelShowMapFragment());
        viewPager.setAdapter(new FragmentViewPageAdapter(getSupportFragmentManager() //
                , new String[]{getString(R.string.common_hotel_nav_price_rank), getString(R.string.hotel_show_map)}  //
                , list));
        // Binds tab taps and pager swipes to each other, so either control moves both.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Event(value = R.id.tv_hotel_map)
    private void showMode(View view){
        // When the inherited hotel's region type is "2", only the alert is shown; neither the
        // label nor the page changes.
        if("2".equals(hotel.getRegionType())){
            DialogUtil.showAlert(ctx,getString(R.string.no_look_map),null);
            return;
        }
        TextView tv = (TextView) view;
        // The label holds the toggle state by naming the page to switch to. For example, if it
        // reads the map string, the list is showing, so a tap relabels it to the list string and
        // moves to page 1.
        if(tv.getText().equals(getString(R.string.hotel_show_map))){
            tv.setText(getString(R.string.hotel_show_list));
            // Pushes the list page's current hotels over before the map page is shown.
            pv2HotelShowListFragment.setHotelNewList();
            viewPager.setCurrentItem(1);
        }else{
            // clear() empties the list object itself, so any reference to it also sees it empty;
            // the null then drops hotelNew's reference.
            if(hotelNew.getList()!=null){
                hotelNew.getList().clear();
            }
            hotelNew.setList(null);
            tv.setText(getString(R.string.hotel_show_map));
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void refreshData() {
        // Restarts at page 1 with the inherited page size and drops sId and the gathered list, so
        // loadData fetches a fresh first page.
        hotelNew.setPageSize(pageSize);
        hotelNew.setPageNum(1);
        hotelNew.setsId(null);
        hotelNew.setList(null);
        int radius = 20000;
        hotelNew.setRadius(Integer.valueOf(radius));// 搜索半径重置为20公里
        // The radius is set on both hotelNew and hotel so the two query objects agree.
        hotel.setRadius(Integer.valueOf(radius));
        hotel.setsId(null);
        // The list fragment is refreshed before the progress dialog is shown and loadData is
        // called.
        pv2HotelShowListFragment.refresh();
        DialogUtil.showProgress(ctx, true);
        loadData();
    }

    @Override
    public void refreshDataNoResetRadius() {   // 重查数据 不重置搜索半径
        // Calls super first, then does the same reset as refreshData but leaves the radius
        // unchanged on both objects.
        super.refreshDataNoResetRadius();
        hotelNew.setPageSize(pageSize);
        hotelNew.setPageNum(1);
        hotelNew.setsId(null);
        hotelNew.setList(null);
        hotel.setsId(null);
        pv2HotelShowListFragment.refresh();
        DialogUtil.showProgress(ctx, true);
        loadData();
    }

}
