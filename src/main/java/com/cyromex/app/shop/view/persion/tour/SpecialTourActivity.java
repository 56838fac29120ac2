/*
 * Shows a banner, optional tabs and a refreshable list of tour products grouped under title rows.
 * initView reads the saved "p_permission" JSON to choose the starting type, "2" or "0", and
 * whether both tabs appear. getOrderContextViewAdapter gives that type to the adapter. loadData
 * gives it to the request, which is created once. Selecting a tab changes the type on both and
 * reloads. setIndicator uses reflection to resize each tab to equal width with side margins.
 */
package com.cyromex.app.shop.view.persion.tour;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.lib.util.ui.ImageLoader;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.adapter.persion.SpecialTourProductAdapter;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.CommonRefreshActivity;
import com.cyromex.app.shop.entity.persion.request.SpecialTourRequest;
import com.cyromex.app.shop.entity.persion.response.TourListResponse;
import com.cyromex.app.shop.entity.persion.tour.SpecialTourProduct;
import com.cyromex.app.shop.entity.user.PMainPermiss;
import com.cyromex.app.shop.service.impl.PTourServiceImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @class describe 特色活动页面 -- 玩乐
 */
@ContentView(R.layout.activity_special_tour)
public class SpecialTourActivity extends CommonRefreshActivity<PTourServiceImpl> {

    @ViewInject(R.id.iv_banner)
    ImageView ivBanner;
    @ViewInject(R.id.tablayout)
    TabLayout tabLayout;

    /**
     * Created on the first loadData call; later only its type and page number change.
     */
    private SpecialTourRequest request;
    private SpecialTourProductAdapter specialTourProductAdapter;
    /**
     * Starting type, chosen in initView before super.initView runs.
     */
    private String type;
    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected View getEmptyView() {
        return null;
    }

    @Override
    protected void initView() {
        // Loading more is turned off here and again after each load, so each load is a single
        // page.
        getXRefreshView().setPullLoadEnable(false);

        String p_permission = PrefManager.getString(ctx, "p_permission");
        if (Validator.isNotEmpty(p_permission)) {
            PMainPermiss mainPermiss = new Gson().fromJson(p_permission, PMainPermiss.class);
            // Both permission flags at "1" give two tabs, tagged "2" and "0", starting at "2".
            if ("1".equals(mainPermiss.getTravelzyx()) && "1".equals(mainPermiss.getTravelzby())){
                type = "2";
                tabLayout.addTab(tabLayout.newTab().setTag("2").setText(getString(R.string.tout_zyx)));
                tabLayout.addTab(tabLayout.newTab().setTag("0").setText(getString(R.string.tout_zb)));
            } else {
                // With one flag, a travelzby of "1" selects "0" and anything else selects "2"; the
                // tabs are hidden because there is nothing to switch.
                type = "1".equals(mainPermiss.getTravelzby()) ? "0" : "2";
                tabLayout.setVisibility(View.GONE);
            }
        } else {
            // With no saved permission, both tabs are shown as when both flags are "1".
            type = "2";
            tabLayout.addTab(tabLayout.newTab().setTag("2").setText(getString(R.string.tout_zyx)));
            tabLayout.addTab(tabLayout.newTab().setTag("0").setText(getString(R.string.tout_zb)));
        }

        // Posted so that it runs after the tabs have been laid out and their views exist in the
        // strip.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                SpecialTourActivity.setIndicator(tabLayout, 20, 20);
            }
        });

        super.initView();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is read into a local that shadows the field; the request and the adapter
                // receive it directly.
                String type = (String) tab.getTag();
                request.setType(type);
                specialTourProductAdapter.setSource(type);
                getRefreshViewUtils().reLoad();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        String banner = "http://img.shop.example//static/banner/subpage/travel/android/drawable-xxhdpi/banner_trip.png";
        ImageLoader.load(ctx, banner, ivBanner, R.mipmap.ic_no_img);
    }

    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        // The adapter gets the starting type chosen above.
        specialTourProductAdapter = new SpecialTourProductAdapter();
        specialTourProductAdapter.setSource(type);
        return specialTourProductAdapter;
    }

    @Override
    protected void loadData() {
        // Page size is 10; the type comes from the field only when the request is first created.
        if (request == null) {
            request = new SpecialTourRequest();
            request.setType(type);
            request.setSize(10);
        }
        getRefreshViewUtils().setLoadData(null, true);
        // The page number is taken from the refresh helper's current page on every load.
        request.setNum(getRefreshViewUtils().getCurPage());
        getTbiService().getTourProductList(request, new CommonCallback<List<TourListResponse>>() {
            @Override
            public void onCallBack(List<TourListResponse> tourListResponses) {
                if (ListUtil.isNotEmpty(tourListResponses)) {
                    // title rows and their products share one list
                    List datas = new ArrayList<>();
                    // Each response becomes one title row, holding its title and picture, followed
                    // by its products, so two groups of 3 products give 8 rows.
                    for (TourListResponse response : tourListResponses) {
                        SpecialTourProduct title = new SpecialTourProduct();
                        title.setTitle(response.getTitle());
                        title.setTitleImgUrl(response.getPic());
                        datas.add(title);
                        if (ListUtil.isNotEmpty(response.getProducts())) {
                            datas.addAll(response.getProducts());
                        }
                    }
                    // An empty or null response leaves the list as it was, because nothing is
                    // passed to setLoadData.
                    getXRefreshView().setPullLoadEnable(false);
                    getRefreshViewUtils().setLoadData(datas, true);
                }
            }
        });
    }

    @Event(R.id.rl_back)
    private void back(View view) {
        onBackPressed();
    }

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    /**
     * Finds the tab strip LinearLayout by reflection, trying the field name "mTabStrip" first and
     * then "slidingTabIndicator". It gives every tab zero padding, an equal weight of 1 and left
     * and right margins. The dips are converted with the system display metrics, so 20dip at
     * density 3 gives 60px.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            // design 28 renamed the tab strip field
            try {
                tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
            } catch (NoSuchFieldException e1) {
                e1.printStackTrace();
            }
        }

        // setAccessible is needed because the strip field is not public.
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        // Width 0 with weight 1 shares the strip equally among the tabs, and the margins then
        // inset each tab.
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
