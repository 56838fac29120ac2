/*
 * Builds the flight search screen: a tab strip over a pager of query fragments, a banner image,
 * and a hotel recommendation fragment placed below. When the launching intent carries a non-empty
 * "URL" extra, only the one-way query fragment is paged, and the tab strip and its backdrop are
 * hidden. The tab strip's first child gets a white background drawable. It is set once at start
 * and replaced on each tab selection, with the drawable kind depending on the selected position.
 * The hotel fragment gets tomorrow and the day after as its dates and is attached according to the
 * permission JSON stored in preferences.
 */
package com.cyromex.app.shop.view.persion.air;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.ImageLoader;
import com.cyromex.app.lib.view.BaseAppFragment;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.FragmentViewPageAdapter;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.user.PMainPermiss;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.util.view.LeftTabDrawable;
import com.cyromex.app.shop.util.view.TabDrawable;
import com.cyromex.app.shop.view.component.WrapContentHeightViewPager;
import com.cyromex.app.shop.view.fragment.persion.GeneralAirQueryDoubleFragemnt;
import com.cyromex.app.shop.view.fragment.persion.GeneralAirQuerySingleFragemnt;
import com.cyromex.app.shop.view.fragment.persion.HotelRecommendFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * <p><b>普通机票 -- 选择机场</b>
 */
@ContentView(R.layout.activity_general_air)
public class GeneralAirActivity extends BaseCommonActivity<AirServiceImpl> {

    @ViewInject(R.id.common_airplane_fragment_header_tl)
    TabLayout tabLayout;
    @ViewInject(R.id.common_airplane_fragment_viewpager)
    private WrapContentHeightViewPager viewPager;
    /**
     * Backdrop behind the tab strip; it is hidden together with the strip when a URL extra is
     * present.
     */
    @ViewInject(R.id.viewbg)
    View viewbg;
    @ViewInject(R.id.iv_banner)
    ImageView ivBanner;

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<BaseAppFragment> fragments = new ArrayList<>();
        // An empty or absent "URL" extra gives both one-way and round-trip query pages. Otherwise
        // only the one-way page is kept, so there is nothing to switch between and the tabs are
        // hidden.
        if(Validator.isEmpty(ctx.getIntent().getStringExtra("URL"))){
            fragments.add(new GeneralAirQuerySingleFragemnt());
            fragments.add(new GeneralAirQueryDoubleFragemnt());
        }else{
            fragments.add(new GeneralAirQuerySingleFragemnt());
            tabLayout.setVisibility(View.GONE);
            viewbg.setVisibility(View.GONE);
        }

        // The adapter pairs the title array with the fragment list built above. setupWithViewPager
        // takes its tabs from the pager's adapter, so it has to run after setAdapter.
        FragmentViewPageAdapter adapter = new FragmentViewPageAdapter(getSupportFragmentManager(), new String[]{getString(R.string.common_flight_ow), getString(R.string.common_flight_rt), getString(R.string.common_flight_more)}, fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);
        // Child 0 of the TabLayout is the strip holding the tab views. Position 0 starts selected,
        // so it gets the same TabDrawable that onTabSelected sets for that position.
        View listView = tabLayout.getChildAt(0);
        listView.setBackground(new TabDrawable(listView, Color.WHITE));
        ImageLoader.load(ctx, "http://assets.example//static/banner/subpage/flight/android/drawable-xxhdpi/banner_air.png", ivBanner, R.mipmap.ic_no_img);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 uses TabDrawable and every other position uses LeftTabDrawable. A new
                // drawable is created on each selection.
                if (tab.getPosition() == 0) {
                    View listView = tabLayout.getChildAt(0);
                    listView.setBackground(new TabDrawable(listView, Color.WHITE));
                } else {
                    View listView = tabLayout.getChildAt(0);
                    listView.setBackground(new LeftTabDrawable(listView, Color.WHITE));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        HotelRecommendFragment hotelRecommendFragment = new HotelRecommendFragment();
        // Both dates count from the device clock when the screen is created. Calendar.add rolls
        // over month ends, so on the last day of a month the start is the 1st of the next month
        // and the end is the 2nd.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);//以当前时间 + 一天 为开始时间

        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.add(Calendar.DAY_OF_MONTH, 2);//以当前时间 + 两天 为结束时间

        hotelRecommendFragment.setHotelStartDateStr(DateUtil.date2Str(calendar.getTime(), "yyyy-MM-dd"));
        hotelRecommendFragment.setHotelEndDateStr(DateUtil.date2Str(calendarEnd.getTime(), "yyyy-MM-dd"));

        // The hotel fragment is attached only when the stored string is non-empty and either its
        // chotel flag equals "1" or the JSON parses to null. An empty or missing preference
        // attaches nothing, and malformed JSON makes Gson throw here.
        String permission = PrefManager.getString(ctx, "p_permission");
        if (Validator.isNotEmpty(permission)) {
            PMainPermiss permiss = new Gson().fromJson(permission, PMainPermiss.class);
            if (permiss != null) {
                //酒店权限 chotel
                if ("1".equals(permiss.getChotel())) {
                    addFragment(R.id.lin_hotel_recommend, hotelRecommendFragment, "hotel");
                }
            } else {
                addFragment(R.id.lin_hotel_recommend, hotelRecommendFragment, "hotel");
            }
        }
    }

    @Event(2131297730)
    private void back(View view){
        // Closes the screen the same way as the system back key.
        onBackPressed();
    }
}
