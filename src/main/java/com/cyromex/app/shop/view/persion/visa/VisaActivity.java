/*
 * Runs the visa product screen, which has a continent tab bar, a short country grid, a search box
 * and a paged product list, all driven by one shared VisaProductRequest. Continents come from the
 * visa service; each becomes a tagged tab, followed by one untagged tab that shows a web page
 * instead of products. Selecting a continent tab fills the grid, picks a country filter and
 * reloads the list through the refresh helper, whose loadData sends the request with the current
 * page. Tapping the "more" cell opens FilterCountryActivity with request code 1000; its result
 * sets the country and may switch tabs, handing the chosen row over through returnPosition. A name
 * search clears the country filter.
 */
package com.cyromex.app.shop.view.persion.visa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.ImageLoader;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.adapter.persion.VisaProductAdapter;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.CommonRefreshActivity;
import com.cyromex.app.shop.entity.persion.request.VisaProductRequest;
import com.cyromex.app.shop.entity.persion.response.VisaProductResponse;
import com.cyromex.app.shop.entity.persion.visa.Visa;
import com.cyromex.app.shop.entity.persion.visa.VisaContinent;
import com.cyromex.app.shop.entity.persion.visa.VisaCountry;
import com.cyromex.app.shop.service.impl.VisaService;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.view.X5WebView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_visa)
public class VisaActivity extends CommonRefreshActivity<VisaService> implements CommonCallback<List<VisaContinent>>, TabLayout.OnTabSelectedListener {
    @ViewInject(R.id.tb_continent)
    TabLayout tbContient;
    @ViewInject(R.id.rv_country)
    RecyclerView rvCountry;
    @ViewInject(R.id.et_search)
    EditText etSearch;
    @ViewInject(R.id.iv_clear)
    ImageView ivClear;
    @ViewInject(R.id.iv_banner)
    ImageView ivBanner;
    @ViewInject(R.id.webView)
    X5WebView webView;
    @ViewInject(R.id.iv_shop)
    ImageView ivShop;
    @ViewInject(R.id.tv_hot_title)
    TextView tvHotTitle;


    /**
     * Continents from the service callback; onTabSelected searches this list by the tab's tag.
     */
    List<VisaContinent> visaContinentList;
    /**
     * Grid row chosen in the full picker. It is held only until the next onTabSelected, which
     * takes it as its pending row and sets this field back to null.
     */
    private String returnPosition;
    /**
     * Grid adapter for the current continent; a new one is built on each continent tab selection.
     */
    private BaseRecycleViewAdapter adapterCountry;
    /**
     * Stays false until a continent grid has been built, so loadData ignores refresh requests made
     * before then.
     */
    private boolean isLoad;
    /**
     * Filter and paging state shared by tab selection, grid clicks, search and the picker result;
     * each reload sends whatever this object holds at that moment.
     */
    private VisaProductRequest request = new VisaProductRequest();
    private VisaProductAdapter visaAdapter;

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        // Created once and reused, so the refresh helper always gets the same adapter instance.
        if (visaAdapter == null) {
            visaAdapter = new VisaProductAdapter();
        }
        return visaAdapter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used when the "more" cell opens FilterCountryActivity.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            if (data != null) {
                this.returnPosition = data.getStringExtra("selPosition");
                String position = data.getStringExtra("position");
                String countryCode = data.getStringExtra("countryCode");
                if (this.returnPosition != null && countryCode != null) {
                    final String tag = position;
                    // When the picker ended on a different tab, that tab is selected 100 ms later.
                    // onTabSelected then takes returnPosition as its pending row and, because that
                    // row is non-null, keeps the country set below instead of defaulting to the
                    // first country. Example: the current tab is 0 and "2" comes back, so the tabs
                    // switch; "0" or "-1" takes the else branch.
                    if (tag != null && !tag.equals("-1") && !("" + tbContient.getSelectedTabPosition()).equals(tag)) {
                        tbContient.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tbContient.getTabAt(Integer.valueOf(tag)).select();
                            }
                        }, 100);
                    } else {
                        // The tab is the same, or the picker had no tab selected, so the grid
                        // stays as it is. The row is applied to it directly, and returnPosition is
                        // cleared so a later tab change does not reuse it.
                        if (adapterCountry != null && returnPosition != null) {
                            adapterCountry.setSelPosition(Integer.valueOf(returnPosition));
                        }
                        returnPosition = null;
                    }
                    // Set and reloaded at once in both branches; a delayed tab switch later
                    // reloads again with this same country.
                    request.setCountry(countryCode);
                    getRefreshViewUtils().reLoad();
                }

            }
        }
    }

    @Override
    protected void loadData() {
        if (!isLoad) return;
        // The page number comes from the refresh helper, so every load reuses the same request and
        // only the page changes.
        request.setNum(getRefreshViewUtils().getCurPage());
        getTbiService().getVisaProductList(request, new CommonCallback<VisaProductResponse>() {
            @Override
            public void onCallBack(VisaProductResponse data) {
                // The first product's picture is shown in ivShop. A null or empty response loads
                // the placeholder image and passes null to the helper.
                if (data != null && ListUtil.isNotEmpty(data.getResponses())) {
                    if (ListUtil.isNotEmpty(data.getResponses()))
                        ImageLoader.load(ctx, data.getResponses().get(0).getPic(), ivShop, R.mipmap.ic_no_img);
                    getRefreshViewUtils().setLoadData(data.getResponses(), true);
                } else {
                    ImageLoader.load(ctx, "", ivShop, R.mipmap.ic_no_img);
                    getRefreshViewUtils().setLoadData(null, true);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTbiService().getVisaContinent(this);
        tbContient.addOnTabSelectedListener(this);
        ImageLoader.loadDefaultCache(ctx, "http://visa-shop.example//static/banner/subpage/visa/android/drawable-xxhdpi/banner_visa.png", ivBanner, R.mipmap.ic_no_img);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the box has text; clearEt's setText(null)
                // hides it through this watcher.
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    @Override
    public void onCallBack(List<VisaContinent> data) {
        LogMe.e(data);
        // Stored before any tab is added, because adding the first tab selects it and calls
        // onTabSelected, which reads this list.
        this.visaContinentList = data;
        if (ListUtil.isNotEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                VisaContinent visaContinent = data.get(i);
                tbContient.addTab(tbContient.newTab().setText(visaContinent.getCtName()).setTag(visaContinent.getCtId()));
            }
        }
        // The trailing tab has no tag, which onTabSelected and onTabReselected use to show the web
        // page instead of products. It is added even when no continents arrive, and is then the
        // only tab.
        tbContient.addTab(tbContient.newTab().setText(getString(R.string.no_visa_country)));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        LogMe.e("onTabSelected");

        // Restores the normal tab colours, which keyClick greys out during a search.
        tbContient.setSelectedTabIndicatorColor(getResources().getColor(R.color.tt_orange));
        tbContient.setTabTextColors(getResources().getColor(R.color.base_con_txt), getResources().getColor(R.color.base_main_txt));
        // Taken and cleared first, so a row returned by the picker applies to this one selection
        // only.
        String pendingPosition = this.returnPosition;
        this.returnPosition = null;
        // Switching tabs drops any search text and removes the visa name from the request.
        clearEt();
        String strTag = (String) tab.getTag();
        // The untagged tab, or a missing or empty continent list, goes to the else branch and
        // shows the web page.
        if (ListUtil.isNotEmpty(visaContinentList) && strTag != null) {
            webView.setVisibility(View.GONE);
            c_order_xrefreshview.setVisibility(View.VISIBLE);
            rvCountry.setVisibility(View.VISIBLE);
            final List<VisaCountry> visaCountryList = new ArrayList();
            boolean found = false;
            for (final VisaContinent visaContinent : visaContinentList) {
                String ctValue = visaContinent.getCtId();
                if (strTag != null && ctValue.equals(strTag)) {
                    //只显示前7个 加一个更多
                    if (ListUtil.isNotEmpty(visaContinent.getCountry()) && visaContinent.getCountry().size() > 8) {
                        visaCountryList.addAll(visaContinent.getCountry().subList(0, 7));
                        VisaCountry v = new VisaCountry();
                        v.setCountryCode("-1");
                        v.setCountryNameCn(getString(R.string.common_flight_info_more));
                        visaCountryList.add(v);
                    } else {
                        visaCountryList.addAll(visaContinent.getCountry());
                    }
                    found = true;
                    break;
                }
            }
            if (!found) {
                return;
            }
            rvCountry.setLayoutManager(new GridLayoutManager(ctx, 4));
            adapterCountry = new BaseRecycleViewAdapter<VisaCountry>(visaCountryList, R.layout.item_hotel_area_rv_item) {
                @Override
                public void onBindViewHolder(final ViewHolder holder, final int position) {
                    super.onBindViewHolder(holder, position);
                    final VisaCountry visaCountry = visaCountryList.get(position);
                    holder.setText(R.id.item_area_name, visaCountry.getCountryNameCn());

                    if (selPosition == position) {
                        holder.setBackground(R.id.item_area_name, R.drawable.shape_btn_t_login_bg_normal);
                        holder.setTextColor(R.id.item_area_name, getResources().getColor(R.color.white));
                    } else {
                        holder.setBackground(R.id.item_area_name, R.drawable.shape_light_gray_solid_bg);
                        holder.setTextColor(R.id.item_area_name, getResources().getColor(R.color.base_main_txt));
                    }
                    holder.setOnClickListener(R.id.item_area_name, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VisaActivity.this.clearEt();
                            // "-1" marks the "more" cell; the current tab index is sent so the
                            // picker starts on the same continent.
                            if ("-1".equals(visaCountry.getCountryCode())) {
                                IntentUtil.get().skipAnotherActivityResult(ctx, FilterCountryActivity.class, HashMapUtil.createMap("position", "" + tbContient.getSelectedTabPosition()), 1000);
                            } else {
                                // For an ordinary country, highlight its cell, filter by its code
                                // and reload the list.
                                selPosition = position;
                                holder.setBackground(R.id.item_area_name, R.color.light_blue2);
                                holder.setTextColor(R.id.item_area_name, getResources().getColor(R.color.white));
                                request.setCountry(visaCountry.getCountryCode());
                                notifyDataSetChanged();
                                getRefreshViewUtils().reLoad();

                            }
                        }
                    });
                }
            };
            rvCountry.setAdapter(adapterCountry);
            // Row returned by the picker, applied here as this grid's selection.
            if (pendingPosition != null) {
                adapterCountry.setSelPosition(Integer.valueOf(pendingPosition));
                adapterCountry.notifyDataSetChanged();
            }
            // From here on loadData is allowed to request products.
            isLoad = true;
            // The first country in the grid is the default filter, unless a country came back
            // from the full picker. An empty continent keeps whatever country was set before.
            if (pendingPosition == null && ListUtil.isNotEmpty(visaCountryList)) {
                request.setCountry(visaCountryList.get(0).getCountryCode());
            }
            // Reloads even for a continent with no countries, using whatever country was set
            // before.
            getRefreshViewUtils().reLoad();
        } else {
            rvCountry.setVisibility(View.GONE);
            c_order_xrefreshview.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl("http://visa-shop.example//static/testOrder/exemption/index.html");
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    //再次点击时
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        LogMe.e("onTabReselected");
        tbContient.setSelectedTabIndicatorColor(getResources().getColor(R.color.tt_orange));
        tbContient.setTabTextColors(getResources().getColor(R.color.base_con_txt), getResources().getColor(R.color.base_main_txt));
        // Re-tapping the current tab restores the colours after a search. The untagged tab reloads
        // its page; other tabs rerun onTabSelected, which rebuilds the grid and resets the country
        // to the first one.
        if (tab.getTag() == null) {
            rvCountry.setVisibility(View.GONE);
            c_order_xrefreshview.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl("http://visa-shop.example//static/testOrder/exemption/index.html");
        } else {
            onTabSelected(tab);
        }

    }


    @Event(value = {R.id.et_search}, type = View.OnKeyListener.class)
    private boolean keyClick(View v, int keyCode, KeyEvent event) {
        EditText editText = ((EditText) v);
        // The key listener fires on both press and release; checking ACTION_UP runs the search
        // once per Enter press, and only when there is text.
        if (keyCode == KeyEvent.KEYCODE_ENTER && Validator.isNotEmpty(editText.getText().toString()) && event.getAction() == KeyEvent.ACTION_UP) {
            // A name search replaces the country filter. The grid loses its selection and is
            // hidden, and the tabs get equal grey text and a white indicator so that none looks
            // selected.
            request.setCountry(null);
            request.setVisaName(editText.getText().toString());
            if (rvCountry.getAdapter() != null) {
                ((BaseRecycleViewAdapter) rvCountry.getAdapter()).setSelPosition(-1);
            }
            getRefreshViewUtils().reLoad();
            webView.setVisibility(View.GONE);
            c_order_xrefreshview.setVisibility(View.VISIBLE);
            rvCountry.setVisibility(View.GONE);
            tbContient.setTabTextColors(getResources().getColor(R.color.base_con_txt), getResources().getColor(R.color.base_con_txt));
            tbContient.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        }
        // Returning false leaves the key event unconsumed, so the EditText still handles it.
        return false;
    }

    @Event(R.id.iv_clear)
    private void clear(View v) {
        // Acts only when there is text; the reload then runs with neither a name nor a country
        // set.
        if (Validator.isNotEmpty(etSearch.getText().toString())) {
            clearEt();
            request.setCountry(null);
            getRefreshViewUtils().reLoad();
        }
    }

    @Event(R.id.iv_back)
    private void back(View v) {
        onBackPressed();
    }

    private void clearEt() {
        etSearch.setText(null);
        request.setVisaName(null);
    }

    @Override
    protected void onDestroy() {
        // The web view is released before the activity's own teardown in super.onDestroy().
        webView.onDestory();
        super.onDestroy();
    }

    @Override
    protected View getEmptyView() {
        return null;
    }
}
