/*
 * Destination-city picker for a personal travel order. It loads a domestic or international city
 * list from ApiUserService, sorts it with PinyinComparator and shows it with a letter side bar for
 * jumping. The screen returns RESULT_OK with either the tapped city or the typed search keyword,
 * or RESULT_CANCELED from the top button. onCreate must run initDatas, initEvents and setAdapter
 * in that order.
 */
package com.cyromex.app.shop.view.persion;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.common.CPCommonSelectCitySortAdapter;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.common.CitySortModel;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiUserService;
import com.cyromex.app.shop.util.PinyinComparator;
import com.cyromex.app.shop.util.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Description:个人商旅订单新增选择终点城市页面
 */
@ContentView(R.layout.activity_p_travel_select_end_city)
public class PTravelSelectEndCityActivity extends TbiAppActivity {

    //region 属性

    @ViewInject(R.id.p_travel_select_end_city_lv_country)
    private ListView sortListView;                      //国家 list

    /**
     * Touching a letter here scrolls the list to that letter's first city.
     */
    @ViewInject(R.id.p_travel_select_end_city_sidrbar)
    private SideBar sideBar;                            //右侧 按键栏

    /**
     * Given to the side bar in initDatas so it can show the touched letter.
     */
    @ViewInject(R.id.p_travel_select_end_city_tv_dialog)
    private TextView p_travel_select_end_city_tv_dialog;//中间对话框

    @ViewInject(R.id.p_travel_select_end_city_et_search)
    private EditText p_travel_select_end_city_et_search;//搜索

    /**
     * "RegionIn" picks domestic cities; any other value, null included, picks international ones.
     */
    private String travelRegionType;    //国内 or 国际
    /**
     * Created in setAdapter; the listeners from initEvents read it only when they fire, which is
     * after onCreate has finished.
     */
    private CPCommonSelectCitySortAdapter adapter;


    /**
     * Empty until the API answers; on success it is replaced by the returned list.
     */
    private List<CitySortModel> sourceDateList = new ArrayList<>();

    //endregion

    //region Override 方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the field stays null, so the international list is loaded.
        if (getIntent().hasExtra("travelRegionType"))
            travelRegionType = getIntent().getStringExtra("travelRegionType");
        initDatas();
        initEvents();
        setAdapter();
    }
    //endregion

    //region Event
    /*
     *右上角 取消
     */
    @Event(value = R.id.p_travel_select_end_city_top_button)
    private void goBackClk(View view) {
        // The caller gets no data back with a cancel.
        setResult(RESULT_CANCELED);
        finish();
    }
    //endregion

    //region 私有辅助方法
    /*
     * 设置绑定 adapter
     */
    private void setAdapter() {
        // Binds an empty list first so the view is ready before the async load.
        adapter = new CPCommonSelectCitySortAdapter(this, sourceDateList);
        sortListView.setAdapter(adapter);
        DialogUtil.showProgressByApi(this, false);
        // For example, "RegionIn" gives "travel_domestic_cits", while "RegionOut" or null gives
        // "travel_abroad_cits".
        String tag = "RegionIn".equals(travelRegionType) ? "travel_domestic_cits" : "travel_abroad_cits";  //travel_domestic_cits 国内 travel_abroad_cits 国外
        Subscribe(
                getTbiApplication().getApiService(ApiUserService.class).getCitys("1", tag),
                new IApiReturn<List<CitySortModel>>() {
                    @Override
                    public void run(ApiResult<List<CitySortModel>> result) {
                        // A failed call or a null body leaves the list empty with no retry.
                        if (result.getCode() == ApiCodeEnum.SUCCESS.getCode() && result.getContent() != null) {
                            sourceDateList = result.getContent();
                            // Sorting must happen before the update so the side-bar section
                            // positions match the shown order.
                            Collections.sort(sourceDateList, new PinyinComparator());
                            adapter.updateListView(sourceDateList);
                        }
                    }
                });
    }

    /*
     * 初始化 事件
     */
    private void initEvents() {
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no city starts with that letter, so the list stays where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions index into the adapter's current sorted list.
                CitySortModel city = (CitySortModel) adapter.getItem(position);
                resultSuccess(city, null);
            }
        });

        //搜索事件
        p_travel_select_end_city_et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Other IME actions return false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //如果有输入就跳转
                    if (!TextUtils.isEmpty(p_travel_select_end_city_et_search.getText())) {
                        // Returns only the keyword; the caller receives no city in this case.
                        resultSuccess(null, p_travel_select_end_city_et_search.getText().toString());
                    }
                    // Consumes a search press even when the box is empty, so an empty search
                    // neither returns nor falls through.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 选择成功，返回参数
     *
     * @param city    选中的城市
     * @param keyword 搜索关键字
     */
    private void resultSuccess(CitySortModel city, String keyword) {
        Intent backIntent = new Intent();
        // A fixed marker put beside the selection in every successful result.
        backIntent.putExtra("winResult", 2003);
        // Each shown caller passes exactly one of city or keyword, so only one of these two extras
        // is set.
        if (city != null)
            backIntent.putExtra("selectCity", city);
        if (keyword != null)
            backIntent.putExtra("selectKeyWord", keyword);
        // The result must be set before finish() so the caller receives it.
        setResult(RESULT_OK, backIntent);
        finish();
    }

    /*
     * 初始化 数据
     */
    private void initDatas() {
        // Must run before the side bar is touched, or it has no view in which to show the letter.
        sideBar.setTextView(p_travel_select_end_city_tv_dialog);
    }
    //endregion
}
