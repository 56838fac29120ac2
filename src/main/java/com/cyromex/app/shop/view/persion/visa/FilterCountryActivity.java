/*
 * Shows every country of each visa continent as a full picker and hands the chosen one back to the
 * caller. Startup asks the visa service for the continent list, with this activity as the
 * callback, and reads the "position" extra, which is the tab index the caller had selected. The
 * callback builds one tab per continent, tagged with the continent id. Selecting a tab fills a
 * four-column grid with that continent's countries. Tapping a country returns its grid row, the
 * current tab index and its country code as strings with RESULT_OK, then finishes.
 */
package com.cyromex.app.shop.view.persion.visa;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.persion.visa.VisaContinent;
import com.cyromex.app.shop.entity.persion.visa.VisaCountry;
import com.cyromex.app.shop.service.impl.VisaService;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_filter_country)
public class FilterCountryActivity extends BaseCommonActivity<VisaService> implements CommonCallback<List<VisaContinent>>, TabLayout.OnTabSelectedListener {
    @ViewInject(R.id.tb_continent)
    TabLayout tbContient;
    @ViewInject(R.id.rv_country)
    RecyclerView rvCountry;

    /**
     * Tab index passed in by the caller as a string; null or "-1" means no tab is preselected.
     */
    private String position;
    /**
     * Continents from the last service callback; onTabSelected looks up the chosen tab's countries
     * here.
     */
    private List<VisaContinent> visaContinentList;

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected void initAllData() {
        getTbiService().getVisaContinent(this);
        position = getIntent().getStringExtra("position");
        tbContient.addOnTabSelectedListener(this);
    }

    @Override
    public void onCallBack(List<VisaContinent> data) {
        // Stored before any tab is added, because TabLayout selects the first tab added to an
        // empty layout, which calls onTabSelected at once and needs this list.
        this.visaContinentList = data;
        if (ListUtil.isNotEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                VisaContinent visaContinent = data.get(i);
                tbContient.addTab(tbContient.newTab().setText(visaContinent.getCtName()).setTag(visaContinent.getCtId()));
                // The select is posted 100 ms later so that it runs after the loop has added the
                // tabs; it is scheduled once for each continent added. With position "2",
                // getTabAt(2) selects the third tab. A non-numeric value makes Integer.valueOf
                // throw.
                if(position !=null&&!position.equals("-1")) {
                    tbContient.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tbContient.getTabAt(Integer.valueOf(position)).select();
                        }
                    },100);
                }
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tags hold continent ids, as set in onCallBack; the first continent whose id equals the
        // tag supplies the grid, and if none matches the grid is left unchanged.
        String strTag= (String) tab.getTag();
        if (ListUtil.isNotEmpty(visaContinentList)) {
            final List<VisaCountry> visaCountryList = new ArrayList();
            boolean found = false;
            for (VisaContinent visaContinent : visaContinentList) {
                String ctValue = visaContinent.getCtId();
                if (ctValue.equals(strTag)) {
                    visaCountryList.addAll(visaContinent.getCountry());
                    found = true;
                    break;
                }
            }
            if (!found) {
                return;
            }
            // The layout manager and adapter are replaced on each tab selection, so every
            // continent starts with a new adapter.
            rvCountry.setLayoutManager(new GridLayoutManager(ctx, 4));
            rvCountry.setAdapter(new BaseRecycleViewAdapter<VisaCountry>(visaCountryList, R.layout.item_hotel_area_rv_item) {
                @Override
                public void onBindViewHolder(final ViewHolder holder, final int position) {
                    super.onBindViewHolder(holder, position);
                    final VisaCountry visaCountry = visaCountryList.get(position);
                    holder.setText(R.id.item_area_name, visaCountry.getCountryNameCn());

                    // The adapter's selected row gets the highlighted background and white text;
                    // every other row gets the grey style.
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
                            // Sends the row and tab index as strings, so the caller must parse
                            // them; tab 1 and row 5 come back as "1" and "5".
                            selPosition = position;
                            holder.setBackground(R.id.item_area_name, R.color.light_blue2);
                            holder.setTextColor(R.id.item_area_name, getResources().getColor(R.color.white));
                            notifyDataSetChanged();
                            Intent intent = new Intent();
                            intent.putExtra("selPosition", "" + selPosition);
                            intent.putExtra("position", "" + tbContient.getSelectedTabPosition());
                            intent.putExtra("countryCode", visaCountry.getCountryCode());
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    });
                }
            }.setDefaultSelPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
