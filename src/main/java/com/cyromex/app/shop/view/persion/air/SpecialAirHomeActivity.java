/*
 * A special-fare flight list screen: a big tab row sets productType, a small tab row sets
 * flightType, and a grid of companies sets companyCode. loadData copies these three fields into
 * one reused request and pages through getSpecialAir. Before any page loads, requestDataSetMenu
 * sends two small probe requests, one per flight type, and they decide three things: whether
 * isLoad is set, which flight type starts, and which small tabs exist. Until a probe finds rows,
 * loadData returns at once. The company grid is built from the first page response that arrives
 * while airCompanyList is empty.
 */
package com.cyromex.app.shop.view.persion.air;

import android.content.res.Resources;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.ImageLoader;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.adapter.persion.SpecialAirAdapter;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.CommonRefreshActivity;
import com.cyromex.app.shop.entity.persion.air.AirCompany;
import com.cyromex.app.shop.entity.persion.request.SpecialAirProductListRequest;
import com.cyromex.app.shop.entity.persion.response.SpecialAirProductResponse;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.util.view.LeftTabDrawable;
import com.cyromex.app.shop.util.view.TabDrawable;

import java.lang.reflect.Field;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Works as a CommonRefreshActivity subclass: it supplies the list adapter, the page loader and the
 * empty view, and the parent drives paging through getRefreshViewUtils.
 */
@ContentView(R.layout.activity_special_air)
public class SpecialAirHomeActivity extends CommonRefreshActivity<AirServiceImpl> {
    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @ViewInject(R.id.iv_banner)
    ImageView ivBanner;//banner

    @ViewInject(R.id.tablayout_big)
    TabLayout tabLayoutBig;

    @ViewInject(R.id.tablayout_small)
    TabLayout tabLayoutSmall;

    @ViewInject(R.id.rv_air_company)
    RecyclerView rvAirCompany;

    /**
     * Created lazily in getOrderContextViewAdapter and kept, so the tab listeners can switch its
     * source later.
     */
    private SpecialAirAdapter airAdapter;
    /**
     * Grid adapter for the company buttons; it stays null until setAirCompany receives a non-empty
     * list, which is why the big tab listener checks it for null.
     */
    private BaseRecycleViewAdapter adapterAirCompany;

    /**
     * Tag of the selected big tab ("A" or "F"), sent as the request's product type.
     */
    String productType;
    /**
     * Tag of the selected small tab ("0" or "1"); the probes and the tab listeners can both
     * overwrite it.
     */
    String flightType;
    /**
     * Company filter for the list; null means no company is selected.
     */
    String companyCode;
    /**
     * Gate for loadData, set only when a probe returns at least one row.
     */
    boolean isLoad = false;
    @ViewInject(R.id.view_bg)
    View viewBg;

    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        // One adapter instance is kept for the life of the activity; only its source is refreshed
        // on each call.
        if (airAdapter == null) {
            airAdapter = new SpecialAirAdapter();
        }
        airAdapter.setSource(productType);
        return airAdapter;
    }

    @Override
    protected void loadData() {
        // Any reload that fires before a probe finds rows is skipped here, so the list stays empty
        // if both probes come back empty.
        if (!isLoad) return;
        if (productParam == null)
            productParam = new SpecialAirProductListRequest();

        // Pages hold 10 items, and the page number is the refresh helper's current page as text,
        // e.g. page 3 is sent as "3".
        productParam.setSize("10");
        productParam.setNum(getRefreshViewUtils().getCurPage() + "");
        if (airAdapter != null)
            airAdapter.setFlightType(flightType);
        productParam.setCompanyCode(companyCode);
        productParam.setFlightType(flightType);
        productParam.setProductType(productType);
        getTbiService().getSpecialAir(productParam, new CommonCallback<SpecialAirProductResponse>() {
            @Override
            public void onCallBack(SpecialAirProductResponse t) {
                if (t != null) {
                    // The grid is filled only while the list is empty, so later pages do not
                    // rebuild it. The small tab listener clears the list, so the next response
                    // after a flight-type change fills it again.
                    if (ListUtil.isEmpty(airCompanyList)) {
                        airCompanyList = t.getCompanyMap();
                        setAirCompany(airCompanyList);
                    }
                    getRefreshViewUtils().setLoadData(t.getResponses(), true);
                } else {
                    getRefreshViewUtils().setLoadData(null, true);
                }
            }
        });


    }

    @Override
    protected View getEmptyView() {
        return null;
    }

    /**
     * Created on the first loadData and reused for every later page, with all filter fields
     * rewritten on each call.
     */
    private SpecialAirProductListRequest productParam;

    @Override
    protected void initView() {
        // The tags, not the tab texts, are what reach the server as productType.
        tabLayoutBig.addTab(tabLayoutBig.newTab().setText(getString(R.string.p_air_company_special)).setTag("A"));
        tabLayoutBig.addTab(tabLayoutBig.newTab().setText(getString(R.string.p_air_good_price)).setTag("F"));
        // The first tab's tag ("A") becomes the starting productType before any load runs.
        productType = tabLayoutBig.getTabAt(0).getTag() + "";
        //左右弧角
        View child = tabLayoutSmall.getChildAt(0);
        // Only the strip's first child gets this drawable; the small tab listener swaps it when
        // the selection changes.
        child.setBackground(new TabDrawable(child, Color.WHITE));
        // The probes are asynchronous, so super.initView and the listener setup below finish
        // before their callbacks set isLoad.
        requestDataSetMenu();
        super.initView();
        tabLayoutBig.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                productType = tab.getTag() + "";
                // Tag "A" shows the company grid and hides the flight-type tabs. Any other tag
                // hides the grid, drops the company filter and resets the grid's selection so that
                // no stale highlight remains.
                if ("A".equals(tab.getTag() + "")) {
                    rvAirCompany.setVisibility(View.VISIBLE);
                    tabLayoutSmall.setVisibility(View.GONE);
                    airAdapter.setSource(tab.getTag() + "");
                } else {
                    rvAirCompany.setVisibility(View.GONE);
                    tabLayoutSmall.setVisibility(View.VISIBLE);
                    airAdapter.setSource(null);
                    companyCode = null;
                    if (adapterAirCompany != null) {
                        adapterAirCompany.setDefaultSelPosition().notifyDataSetChanged();
                    }
                }
                // If no probe has set a flight type, the first type, "0", is used.
                if (Validator.isEmpty(flightType))
                    flightType = "0";
                getRefreshViewUtils().reLoad();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tabLayoutSmall.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Changing the flight type clears the company filter and the grid, so the next
                // response rebuilds the companies.
                flightType = tab.getTag() + "";
                companyCode = null;
                if (ListUtil.isNotEmpty(airCompanyList)) {
                    airCompanyList.clear();
                    adapterAirCompany.notifyDataSetChanged();
                }
                // The first tab keeps the TabDrawable background and any other position gets
                // LeftTabDrawable, both applied to the strip's first child.
                if (tab.getPosition() == 0) {
                    View child = tabLayoutSmall.getChildAt(0);
                    child.setBackground(new TabDrawable(child, Color.WHITE));

                } else {
                    View child = tabLayoutSmall.getChildAt(0);
                    child.setBackground(new LeftTabDrawable(child, Color.WHITE));

                }
                getRefreshViewUtils().reLoad();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Loads the banner image, with ic_no_img shown as the placeholder.
        ImageLoader.load(ctx, "http://cdn.travel.example//static/banner/subpage/flight/android/drawable-xxhdpi/banner_air.png", ivBanner, R.mipmap.ic_no_img);
    }

    /**
     * Runs two probes in sequence with page 1 and size 2. The first asks for flight type "0"; if
     * it has rows, isLoad is set and the list loads. The second asks for "1" inside the first
     * callback. If type "0" was empty and type "1" has rows, flightType becomes "1" and only tab
     * "1" is added. If both have rows, tabs "0" and "1" are added and flightType stays "0". If the
     * second probe is empty, flightType is "0" and no tabs are added.
     */
    private void requestDataSetMenu() {
        SpecialAirProductListRequest param = new SpecialAirProductListRequest();
        flightType = "0";
        param.setSize("2");
        param.setNum("1");
        param.setCompanyCode(companyCode);
        param.setFlightType(flightType);
        getTbiService().getSpecialAir(param, new CommonCallback<SpecialAirProductResponse>() {
            @Override
            public void onCallBack(SpecialAirProductResponse t) {
                if (t != null && ListUtil.isNotEmpty(t.getResponses())) {
                    isLoad = true;
                    getRefreshViewUtils().reLoad();
                }
                // The same param object is reused, with only its flight type changed; this is done
                // after the first reply, so the two requests never overlap.
                param.setFlightType("1");
                getTbiService().getSpecialAir(param, new CommonCallback<SpecialAirProductResponse>() {
                    @Override
                    public void onCallBack(SpecialAirProductResponse t) {
                        if (t != null) {
                            if (ListUtil.isNotEmpty(t.getResponses())) {
                                if (!isLoad) {
                                    isLoad = true;
                                    flightType = "1";
                                    getRefreshViewUtils().reLoad();
                                } else {
                                    flightType = "0";
                                    // Tab "0" is added before tab "1", so it takes position 0,
                                    // which the small tab listener uses to choose the drawable.
                                    tabLayoutSmall.addTab(tabLayoutSmall.newTab().setText(getString(R.string.activity_p_travel_destination_local_group_in)).setTag("0"));
                                    viewBg.setVisibility(View.VISIBLE);
                                }
                                tabLayoutSmall.addTab(tabLayoutSmall.newTab().setText(getString(R.string.activity_p_travel_destination_local_group_out)).setTag("1"));
                                viewBg.setVisibility(View.VISIBLE);
                            } else {
                                flightType = "0";
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //需要刷新时重新加载页面
        if (PrefManager.getInt(ctx, "IS_REFRESH") > 0) {
            getRefreshViewUtils().reLoad();
            PrefManager.remove(ctx, "IS_REFRESH");
        }

    }

    /**
     * Shared by loadData, which fills it, and the small tab listener, which clears it.
     */
    List<AirCompany> airCompanyList;

    /**
     * An empty list hides the grid. Otherwise a new four-column grid and adapter replace the old
     * ones on each call.
     */
    private void setAirCompany(List<AirCompany> list) {
        if (ListUtil.isEmpty(list)) {
            rvAirCompany.setVisibility(View.GONE);
            return;
        }
        rvAirCompany.setLayoutManager(new GridLayoutManager(ctx, 4));
        //设置适配器
        adapterAirCompany = new BaseRecycleViewAdapter<AirCompany>(list, R.layout.item_hotel_area_rv_item) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                // selPosition comes from BaseRecycleViewAdapter; the selected row is drawn with
                // the login-button background and white text.
                final AirCompany airCompany = mdatas.get(position);
                holder.setText(R.id.item_area_name, airCompany.getCompany());
                if (selPosition == position) {
                    holder.setBackground(R.id.item_area_name, R.drawable.shape_btn_t_login_bg);
                    holder.setTextColor(R.id.item_area_name, getResources().getColor(R.color.white));
                } else {
                    holder.setBackground(R.id.item_area_name, R.drawable.shape_light_gray_solid_bg);
                    holder.setTextColor(R.id.item_area_name, getResources().getColor(R.color.base_main_txt));
                }
                holder.setOnClickListener(R.id.item_area_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the selected company clears both the selection (-1) and the
                        // filter. Tapping another company selects it and sets companyCode. Either
                        // way the grid redraws and the list reloads with the new filter.
                        if (selPosition == position) {
                            selPosition = -1;
                            companyCode = null;
                        } else {
                            companyCode = airCompany.getCompanyCode();
                            selPosition = position;
                            holder.setBackground(R.id.item_area_name, R.drawable.shape_btn_t_login_bg);
                            holder.setTextColor(R.id.item_area_name, getResources().getColor(R.color.white));
                        }
                        notifyDataSetChanged();
                        getRefreshViewUtils().reLoad();
                    }
                });
            }

        }.setDefaultSelPosition();
        rvAirCompany.setAdapter(adapterAirCompany);

    }

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    @Event(R.id.tv_title_qx)
    private void back(View v) {
        onBackPressed();
    }

    /**
     * Reaches the TabLayout's internal strip by reflection, trying both field names. It then gives
     * every tab view zero padding, an equal weight and the given side margins, converted from dip
     * to pixels.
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

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Uses the system display density and truncates the result, e.g. 5 dip at density 2.75
        // gives 13.75, stored as 13 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 splits the strip's width equally among all tabs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
