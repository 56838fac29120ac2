/*
 * Shows a four-column grid of cities fetched from the hotel service and hands the tapped city back
 * to the screen that opened this one. initAllData builds a request with a single corp code and
 * starts the fetch. It then creates the adapter over the same hotelCitys list that the fetch
 * callback fills. A tap on a normal tile returns it through setResult and finishes the activity. A
 * tile labelled with the "more" string opens PHotelSelectCityActivity instead.
 */
package com.cyromex.app.shop.view.persion.hotel;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.constant.PersionHotelCompany;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.hotel.HotelCity;
import com.cyromex.app.shop.entity.hotel.HotelCityRequest;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_city_filter)
public class CityFilterActivity extends BaseCommonActivity<HotelService> {

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @ViewInject(R.id.rv_country)
    RecyclerView rvCity;

    /**
     * Backing list shared with the adapter; the service callback appends to it, so the adapter has
     * to wrap this same instance rather than a copy.
     */
    private ArrayList<HotelCity> hotelCitys;
    private BaseRecycleViewAdapter cityAdapter;
    private String position;

    @Override
    protected void initAllData() {
        super.initAllData();
        hotelCitys = new ArrayList<>();
        List<String> corpCodeList = new ArrayList<>();
        // 设置客户编码
        corpCodeList.add(PersionHotelCompany.DT.getCode());
        HotelCityRequest hcr = new HotelCityRequest();
        hcr.setCorpCode(corpCodeList);
        // Four city tiles per row.
        rvCity.setLayoutManager(new GridLayoutManager(ctx, 4));
        // The callback redraws through cityAdapter, which is assigned further down in this method.
        getTbiService().getGeneralHotelCity(hcr, new CommonCallback<List<HotelCity>>() {
            @Override
            public void onCallBack(List<HotelCity> requestResult) {
                // A null or empty reply leaves the grid empty and skips the redraw.
                if(ListUtil.isNotEmpty(requestResult)){
                    for (HotelCity hotelCity : requestResult) {
                        // Only entries with a non-empty Chinese name and region type "2" are kept;
                        // for example, a reply of five cities where two have region type "1" shows
                        // three tiles.
                        if(Validator.isNotEmpty(hotelCity.getCnName()) && "2".equals(hotelCity.getRegionType())){
                            hotelCitys.add(hotelCity);
                        }
                    }
                    cityAdapter.notifyDataSetChanged();
                }
            }
        });
        position = getIntent().getStringExtra("position");
        cityAdapter = new BaseRecycleViewAdapter<HotelCity>(hotelCitys,R.layout.item_cus_hotel_city) {
            @Override
            public void onBindViewHolder(final ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                final HotelCity hotelCity = mdatas.get(position);
                final TextView tvAreaName = (TextView) holder.getView(R.id.item_area_name);
                // selPosition is held by the adapter; the tile at that index gets white text on
                // the login-button background, and every other tile gets the main text colour on
                // light gray.
                if(selPosition == position){
                    tvAreaName.setTextColor(CityFilterActivity.this.getResources().getColor(R.color.white));
                    tvAreaName.setBackgroundResource(R.drawable.shape_btn_t_login_bg_normal);
                }else{
                    tvAreaName.setTextColor(CityFilterActivity.this.getResources().getColor(R.color.base_main_txt));
                    tvAreaName.setBackgroundResource(R.drawable.shape_light_gray_solid_bg);
                }
                ValidatorUtil.setTextVal(tvAreaName, hotelCity.getCnName());
                tvAreaName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tile whose text equals the common_flight_info_more string acts as a
                        // "more" entry: it opens PHotelSelectCityActivity with request code 2003
                        // and is never selected.
                        if(getString(R.string.common_flight_info_more).equals(tvAreaName.getText().toString())){
                            IntentUtil.get().goActivityResult(ctx,PHotelSelectCityActivity.class,2003);
                            return;
                        }else{
                            // Tapping the tile that is already selected clears the selection to
                            // -1. Tapping any other tile returns its HotelCity as "selectCity" and
                            // its getElongId value as "cityId" with RESULT_OK, then closes the
                            // screen.
                            if(selPosition == position){
                                selPosition = -1;
                            }else{
                                selPosition = position;
                                Intent intent = new Intent();
                                intent.putExtra("selectCity",hotelCity);
                                intent.putExtra("cityId",hotelCity.getElongId());
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                        // Re-binds every tile so the highlight follows selPosition; on the select
                        // path the activity is already finishing.
                        notifyDataSetChanged();
                    }
                });
            }
        }.setDefaultSelPosition();
        rvCity.setAdapter(cityAdapter);
    }
}
