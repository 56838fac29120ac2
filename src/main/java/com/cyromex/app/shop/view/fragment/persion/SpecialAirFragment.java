/*
 * Lists special-fare flight products in a tab page, split by two tabs tagged "0" and "1" that set
 * the flight type. initFragment reads the product type from the arguments, builds the tabs and
 * attaches a listener that reloads the list on each tab change. loadData fills one reused request
 * with page size, current page, flight type and product type, subscribes to the API through the
 * activity and passes the responses, or null, to the refresh helper. setIndicator reaches into the
 * TabLayout by reflection to give each tab an equal width with side margins.
 */
package com.cyromex.app.shop.view.fragment.persion;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.adapter.persion.SpecialAirAdapter;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.persion.request.SpecialAirProductListRequest;
import com.cyromex.app.shop.entity.persion.response.SpecialAirProductResponse;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiFlightService;
import com.cyromex.app.shop.view.fragment.common.CommonTabContentFragment;

import java.lang.reflect.Field;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_special_air_home)
public class SpecialAirFragment extends CommonTabContentFragment {
    @ViewInject(R.id.tablayout_small)
    TabLayout tabLayoutSmall;
    /**
     * 出行类型0国内 1国际
     */
    private String flightType;

    /**
     * Set by the setter or from the "productType" argument; when arguments exist, initFragment
     * overwrites the setter's value, with null if the key is absent.
     */
    private String productType;
    /**
     * Created on the first load and reused; each load sets size, page, flight type and product
     * type again.
     */
    private SpecialAirProductListRequest productParam;

    public void setProductType(String productType) {
        this.productType = productType;
    }

    private SpecialAirAdapter airAdapter;

    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        if (airAdapter == null) {
            airAdapter = new SpecialAirAdapter();
        }
        return airAdapter;
    }

    @Override
    protected void loadData() {
        if (productParam == null) {
            productParam = new SpecialAirProductListRequest();
        }
        productParam.setSize("10");
        // The page number is sent as text, so current page 3 becomes "3"; the size is fixed at
        // "10".
        productParam.setNum(getRefreshViewUtils().getCurPage() + "");
        if (airAdapter != null) airAdapter.setFlightType(flightType);
        productParam.setFlightType(flightType);
        productParam.setProductType(productType);
        getTbiAppActivity()
                .Subscribe(getApplication().getApiExtService(ApiFlightService.Persion.class).getSpecialAir(productParam),
                        new IApiReturn<SpecialAirProductResponse>() {
                            @Override
                            public void run(ApiResult<SpecialAirProductResponse> result) {
                                // A null body and an empty response list both become
                                // setLoadData(null, true), the helper's no-data case.
                                if (result.getContent() != null &&
                                        ListUtil.isNotEmpty(result.getContent().getResponses())) {
                                    getRefreshViewUtils().setLoadData(result.getContent().getResponses(), true);
                                } else {
                                    getRefreshViewUtils().setLoadData(null, true);
                                }
                            }
                        });
    }

    @Override
    protected void initFragment(View view, Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            productType = bundle.getString("productType");
        }
        // The default "0" matches the first tab; the selection listener is attached after both
        // tabs are added, so adding them triggers no reload.
        flightType = "0";
        //tablayout
        tabLayoutSmall.addTab(tabLayoutSmall.newTab().setText(getString(R.string.gn_air)).setTag("0"));
        tabLayoutSmall.addTab(tabLayoutSmall.newTab().setText(getString(R.string.gj_air)).setTag("1"));

        tabLayoutSmall
                .addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // The tab's tag, "0" or "1", becomes flightType before the reload, so the
                        // next loadData sends it.
                        flightType = tab.getTag() + "";
                        getRefreshViewUtils().reLoad();
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
        // Posted so the indicator change runs after the tabs have been attached and laid out.
        tabLayoutSmall.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayoutSmall, 20, 20);
            }
        });
    }

    /**
     * Reads the support TabLayout's private mTabStrip by reflection. Each value is converted from
     * dp to px here, so at density 2.0, 20 becomes 40 px.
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

        // Converted with the system display metrics, not this context's resources.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives each tab an equal share of the strip less its margins;
            // padding is cleared first, so only the margins space the tabs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    protected View getEmptyView() {
        // No empty view is supplied for this list.
        return null;
    }
}
