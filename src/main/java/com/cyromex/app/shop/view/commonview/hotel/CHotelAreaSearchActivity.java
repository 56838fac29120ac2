/*
 * Lets the user search places in one city and hands the chosen one back to the screen that started
 * it. A two-tab pager holds the history and area fragments. Each edit of the search field sends a
 * keyword suggestion request and shows the matches in a list, with the typed text highlighted.
 * Tapping a match adds it to a history list saved in preferences, capped at eight entries, then
 * returns it through setResult. The shared searchSeq counter makes sure only the newest request's
 * response reaches the list.
 */
package com.cyromex.app.shop.view.commonview.hotel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.lib.view.BaseAppFragment;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.FragmentViewPageAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.hotel.GeoInfo;
import com.cyromex.app.shop.entity.hotel.GeoKeysRequest;
import com.cyromex.app.shop.entity.hotel.GeoSearchReponse;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiHotelService;
import com.cyromex.app.shop.util.PinyinUtils;
import com.cyromex.app.shop.view.fragment.persion.AreaSearchFragment;
import com.cyromex.app.shop.view.fragment.persion.HistorySearchFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_hotel_area_search)
public class CHotelAreaSearchActivity extends BaseCommonActivity {

    @ViewInject(R.id.tablayout)
    TabLayout tabLayout;

    @ViewInject(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @ViewInject(R.id.et_search_key)
    EditText etSearchKey;

    @ViewInject(R.id.rv_search_result)
    RecyclerView rvSearchResult;

    @ViewInject(R.id.lin_content)
    LinearLayout linContent;

    /**
     * These defaults are replaced in initAllData by the starting intent's extras, which are null
     * when the caller did not supply them; types is not reassigned here and goes unchanged to the
     * area fragment.
     */
    private String cityId = "0301";
    private String types = "1,2,3,5";
    private String hotelType = "1";
    private String travelPolicyId;
    /**
     * Raised by each new request and each clear of the field; a response is used only if the value
     * it captured still equals this.
     */
    private int searchSeq;

    @Override
    protected void initAllData() {
        cityId = getIntent().getStringExtra("cityId");
        hotelType = getIntent().getStringExtra("hotelType");
        travelPolicyId = getIntent().getStringExtra("travelPolicyId");

        // The posted runnable runs after this method returns, so the tabs created by
        // setupWithViewPager below already exist when their layout is changed.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 20, 20);
            }
        });

        List<BaseAppFragment> fragments = new ArrayList<>();
        fragments.add(new HistorySearchFragment());
        // The fragment order must match the title array below: index 0 pairs with search_keyword
        // and index 1 with search_tips1.
        fragments.add(AreaSearchFragment.newInstance(cityId, types, hotelType, travelPolicyId, null));


        viewPager.setAdapter(new FragmentViewPageAdapter(getSupportFragmentManager(), new String[]{getString(R.string.search_keyword), getString(R.string.search_tips1)}, fragments));
        tabLayout.setupWithViewPager(viewPager);

        rvSearchResult.setLayoutManager(new LinearLayoutManager(ctx));

        // Only afterTextChanged acts; the other two callbacks just log.
        etSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogMe.e("beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogMe.e("onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogMe.e("afterTextChanged");
                // Every non-empty edit, such as each keystroke, sends its own request; older
                // answers are filtered by the sequence check in geoSearch.
                if (Validator.isNotEmpty(s.toString())) {
                    GeoKeysRequest geoKeysRequest = new GeoKeysRequest();
                    geoKeysRequest.setCityId(cityId);
                    geoKeysRequest.setKeyWord(s.toString());
                    geoSearch(geoKeysRequest);
                } else {
                    // Raising the counter makes any request still in flight stale, so a late
                    // response cannot refill the list after the field is cleared.
                    searchSeq++;
                    setSearchResult(null);
                    linContent.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * A new adapter is built and set on each call, replacing the previous list; null clears the
     * shown results.
     */
    private void setSearchResult(List<GeoSearchReponse> list) {
        final BaseRecycleViewAdapter<GeoSearchReponse> baseRecycleViewAdapter = new BaseRecycleViewAdapter<GeoSearchReponse>(list, R.layout.item_area_tips) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                GeoSearchReponse reponse = mdatas.get(position);
                // Icons are chosen by substring tests on subType in this order, so the first
                // matching word wins; any subType matching none of them gets the district icon.
                if (reponse.getSubType().contains("商圈")) {
                    holder.setImageResource(R.id.iv_flag, R.mipmap.ic_bussiness_area);
                } else if (reponse.getSubType().contains("酒店")) {
                    holder.setImageResource(R.id.iv_flag, R.mipmap.ic_hotel_name_area);
                } else if (reponse.getSubType().contains("地铁站")) {
                    holder.setImageResource(R.id.iv_flag, R.mipmap.ic_subway_area);
                } else {
                    holder.setImageResource(R.id.iv_flag, R.mipmap.ic_district_area);
                }
                holder.setText(R.id.tv_sub_type, reponse.getSubType() + ":");
                PinyinUtils.getPingYin(reponse.getSearchName());
                // The highlight uses the field's text at bind time, read again for each row.
                holder.setTextHtml(R.id.tv_search_name, matcherSearchTitle(reponse.getSearchName(), etSearchKey.getText().toString()));
            }
        };
        rvSearchResult.setAdapter(baseRecycleViewAdapter);

        baseRecycleViewAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int index) {

                List<GeoSearchReponse> historyList = new ArrayList<>();

                // tempList is null or empty when nothing has been stored yet, so it is copied only
                // after the emptiness check.
                String dataJosn = PrefManager.getString(ctx, "GeoSearchReponse");
                List<GeoSearchReponse> tempList = new Gson().fromJson(dataJosn, new TypeToken<List<GeoSearchReponse>>() {
                }.getType());

                if (ListUtil.isNotEmpty(tempList)) {
                    historyList.addAll(tempList);
                }

                GeoSearchReponse geoSearchReponse = baseRecycleViewAdapter.mdatas.get(index);

                // An entry counts as a duplicate when both name and code match; a duplicate is
                // neither re-added nor moved, and preferences stay unchanged.
                boolean isContain = false;
                for (GeoSearchReponse data : historyList) {
                    if (data.getSearchName().equals(geoSearchReponse.getSearchName()) && data.getSearchCode().equals(geoSearchReponse.getSearchCode())) {
                        isContain = true;
                    }
                }
                if (!isContain) {
                    historyList.add(geoSearchReponse);

                    //判断数据，如果超过指定个数，则删除最老的一条
                    if (ListUtil.isNotEmpty(historyList) && historyList.size() > 8) {
                        historyList.remove(0);
                    }


                    //更新历史记录
                    String saveStr = new Gson().toJson(historyList, new TypeToken<List<GeoSearchReponse>>() {
                    }.getType());
                    PrefManager.saveString(ctx, "GeoSearchReponse", saveStr);
                }

                // The tapped item is returned whether or not the history changed.
                setResultBack(geoSearchReponse);
            }
        });
    }

    //返回搜索结果
    private void setResultBack(GeoSearchReponse reponse) {
        Intent intent = new Intent();
        // This branch tests the search name, not the subType. A matching name is returned as a
        // plain "key" string; any other match goes back as a GeoInfo.
        if (reponse.getSearchName().contains("酒店")) {
            intent.putExtra("key", reponse.getSearchName());
        } else {
            GeoInfo geoInfo = new GeoInfo();
            geoInfo.setCnName(reponse.getSearchName());
            geoInfo.setCode(reponse.getSearchCode());
            String subType = reponse.getSubType();
            // subType must equal one of these labels exactly; for example "商圈" gives 5. A label
            // not listed here keeps id 0.
            int id = 0;
            if ("行政区".equals(subType)) {
                id = 4;
            } else if ("商圈".equals(subType)) {
                id = 5;
            } else if ("机场/车站".equals(subType)) {
                id = 60;
            } else if ("医院".equals(subType)) {
                id = 61;
            } else if ("大学".equals(subType)) {
                id = 62;
            } else if ("市内景点".equals(subType)) {
                id = 63;
            } else if ("市外景点".equals(subType)) {
                id = 64;
            } else if ("演出场馆".equals(subType)) {
                id = 65;
            } else if ("购物中心".equals(subType)) {
                id = 66;
            } else if ("地铁站".equals(subType)) {
                id = 9999;
            }
            geoInfo.setId(id);
            intent.putExtra("geoInfo", geoInfo);
        }

        // The caller receives this intent with RESULT_OK in onActivityResult; finish closes the
        // search screen right away.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Uses reflection to read TabLayout's private mTabStrip field, the LinearLayout that holds the
     * tab views. Each tab is then given equal width and fixed side margins, so the tabs are inset
     * from one another by the given dip amounts.
     */
    private void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout layout = null;
        try {
            layout = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system display metrics, and the cast truncates; for
        // example, 20 dip at density 1.5 gives 30 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 splits the strip's width equally among the tabs, and the
            // cleared padding leaves only the margins as the inset.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    private void geoSearch(GeoKeysRequest geoKeysRequest) {
        // The value is captured before the asynchronous call so the callback can compare it with
        // the counter when the response arrives.
        final int seq = ++searchSeq;
        Subscribe(getTbiApplication().getApiExtService(ApiHotelService.class).geoKeysSuggest(geoKeysRequest), new IApiReturn<List<GeoSearchReponse>>() {
            @Override
            public void run(ApiResult<List<GeoSearchReponse>> result) {
                // If the user types "a" and then "ab", the requests get 1 and 2. A late answer for
                // 1 finds searchSeq at 2 and is dropped.
                if (seq != searchSeq) {
                    return;
                }
                // The tab content is hidden only when the call succeeds with results. The returned
                // content is bound only on success.
                if (result.getCode() == ApiCodeEnum.SUCCESS.getCode() && ListUtil.isNotEmpty(result.getContent())) {
                    linContent.setVisibility(View.INVISIBLE);
                } else {
                    linContent.setVisibility(View.VISIBLE);
                }
                // After a failed call the previously shown results stay in the list while the tab
                // content is made visible again.
                if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                    setSearchResult(result.getContent());
                }
            }
        });
    }

    /**
     * The screen's back icon closes it the same way the system back key does, without setting a
     * result.
     */
    @Event(R.id.iv_back)
    private void back(View view) {
        onBackPressed();
    }

    // Wraps every case-insensitive occurrence of the typed text in a highlight tag
    private String matcherSearchTitle(String text, String search) {
        // Pattern.quote makes regex symbols in the typed text match literally. An empty search
        // string matches at every position, inserting empty tags.
        String regex = "(?i)" + Pattern.quote(search);
        StringBuffer sBuffer = new StringBuffer();
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            // Each match keeps its original casing, and quoteReplacement stops "$" or "\" in it
            // from being read as group references. For example, "Beijing" with search "bei"
            // becomes "<font color=\"#ffac00\">Bei</font>jing".
            matcher.appendReplacement(sBuffer, Matcher.quoteReplacement("<font color=\"#ffac00\">" + matcher.group() + "</font>"));
        }
        matcher.appendTail(sBuffer);
        return sBuffer.toString();
    }
}
