/*
 * Lets the user pick a hotel search target, either a free-text hotel keyword or a geographic
 * place, and returns it to the caller as an activity result. Typing in the search box sends a
 * keyword-suggestion request and lists the matches in a RecyclerView over a two-tab pager of
 * history and area fragments. Choosing a suggestion, or pressing the keyboard action, goes through
 * setResultBack. That method records the choice in a per-source-page history in preferences, then
 * finishes with either a "key" or a "geoInfo" extra. A sequence counter shared by the text watcher
 * and the request callback discards responses that are no longer current.
 */
package com.cyromex.app.shop.view.persion.hotel;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyromex.app.lib.service.impl.RxApiManager;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.lib.view.BaseAppFragment;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.FragmentViewPageAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiAppActivity;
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
public class HotelAreaSearchActivity extends TbiAppActivity {

    @ViewInject(R.id.rv_search_result)
    RecyclerView rvSearchResult;
    @ViewInject(R.id.lin_content)
    LinearLayout linContent;
    @ViewInject(R.id.tablayout)
    TabLayout tabLayout;
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;
    @ViewInject(R.id.iv_clear)
    ImageView ivClear;
    @ViewInject(R.id.et_search_key)
    EditText etSearchKey;
    /**
     * Overwritten in initAllData by the "cityId" intent extra, so this default matters only before
     * then.
     */
    private String cityId = "6";
    private BaseRecycleViewAdapter<GeoSearchReponse> baseRecycleViewAdapter;
    /**
     * Passed unchanged to AreaSearchFragment; nothing else in this class reads it.
     */
    private String types = "4";
    private String hotelType = "1";
    private String travelPolicyId;
    /**
     * Prefixes the history preference key and picks the suggestion endpoint; kept non-null by only
     * copying a non-empty extra.
     */
    private String sourcePage = "";
    /**
     * Bumped by every new request and by clearing the box; a response is applied only if the
     * number it captured still equals this value.
     */
    private int searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAllData();
    }

    protected void initAllData() {
        if (Validator.isNotEmpty(getIntent().getStringExtra("sourcePage"))) {
            sourcePage = getIntent().getStringExtra("sourcePage");
        }
        cityId = getIntent().getStringExtra("cityId");
        hotelType = getIntent().getStringExtra("hotelType");
        travelPolicyId = getIntent().getStringExtra("travelPolicyId");
        final String key = getIntent().getStringExtra("key");
        ValidatorUtil.setTextVal(etSearchKey, key);
        // Posted so it runs after initAllData returns, when setupWithViewPager has already created
        // the tab views it resizes.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 10, 10);
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs hides the soft keyboard if any view holds focus.
                View view = ctx.getCurrentFocus();
                if (view != null) {
                    //关闭小键盘
                    InputMethodManager imm = (InputMethodManager) ctx.getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Fragment order must match the titles array below: history first, area search second.
        List<BaseAppFragment> fragmentList = new ArrayList<>();
        fragmentList.add(new HistorySearchFragment());
        fragmentList.add(AreaSearchFragment.newInstance(cityId, types, hotelType, travelPolicyId, sourcePage));
        FragmentViewPageAdapter adapterPage = new FragmentViewPageAdapter(getSupportFragmentManager(), new String[]{getString(R.string.search_keyword), getString(R.string.search_tips1)}, fragmentList);
        viewPager.setAdapter(adapterPage);
        tabLayout.setupWithViewPager(viewPager);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(ctx));
        etSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LogMe.e("beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LogMe.e("onTextChanged");
                // The trailing icon is the search glyph while the box is empty and the clear glyph
                // otherwise.
                if (charSequence.length() <= 0) {
                    ivClear.setImageResource(R.mipmap.ic_header_search);
                } else {
                    ivClear.setImageResource(R.mipmap.ic_clear);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogMe.e("afterTextChanged");
                // Every non-empty edit fires a fresh request; older in-flight responses are then
                // dropped by the sequence check in geoSearch.
                if (Validator.isNotEmpty(editable.toString())) {
                    rvSearchResult.setVisibility(View.VISIBLE);
                    GeoKeysRequest geoKeysRequest = new GeoKeysRequest();
                    geoKeysRequest.setCityId(cityId);
                    geoKeysRequest.setKeyWord(editable.toString());
                    geoSearch(geoKeysRequest);
                } else {
                    // Incrementing here invalidates any request still in flight, so a late
                    // response cannot refill the list after the box was emptied.
                    searchSeq++;
                    if (baseRecycleViewAdapter != null) {
                        baseRecycleViewAdapter.clear();
                    }
                    linContent.setVisibility(View.VISIBLE);
                }
            }
        });

        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Any editor action returns the raw typed text as a hotel keyword: subtype "酒店"
                // routes it to the "key" branch of setResultBack, and code "-1" marks it as not
                // coming from a suggestion. Returning false leaves the default action handling in
                // place.
                GeoSearchReponse geoSearchReponse = new GeoSearchReponse();
                geoSearchReponse.setSubType("酒店");
                geoSearchReponse.setSearchCode("-1");
                geoSearchReponse.setSearchName(etSearchKey.getText().toString());
                setResultBack(geoSearchReponse);
                return false;
            }
        });
    }

    /**
     * Replaces the adapter on every call rather than updating the old one; callers pass null to
     * empty the list.
     */
    private void setSearchResult(final List<GeoSearchReponse> geoSearchReponses) {
        baseRecycleViewAdapter = new BaseRecycleViewAdapter<GeoSearchReponse>(geoSearchReponses, R.layout.item_area_tips) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                GeoSearchReponse geoSearchReponse = mdatas.get(position);
                // The icon is chosen by substring checks in this order, with the district icon as
                // the fallback for any other subtype.
                if (geoSearchReponse.getSubType().contains("商圈")) {
                    holder.setImageResource(R.id.iv_flag, R.mipmap.ic_bussiness_area);
                } else if (geoSearchReponse.getSubType().contains("酒店")) {
                    holder.setImageResource(R.id.iv_flag, R.mipmap.ic_hotel_name_area);
                } else if (geoSearchReponse.getSubType().contains("地铁站")) {
                    holder.setImageResource(R.id.iv_flag, R.mipmap.ic_subway_area);
                } else {
                    holder.setImageResource(R.id.iv_flag, R.mipmap.ic_district_area);
                }
                holder.setText(R.id.tv_sub_type, geoSearchReponse.getSubType() + ":");
                PinyinUtils.getPingYin(geoSearchReponse.getSearchName());
                try {
                    // Highlights the current box text inside the suggestion name. The result is
                    // HTML, so it is set with setTextHtml.
                    String s = matcherSearchTitle(geoSearchReponse.getSearchName(), etSearchKey.getText().toString());
                    holder.setTextHtml(R.id.tv_search_name, s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        rvSearchResult.setAdapter(baseRecycleViewAdapter);
        baseRecycleViewAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Reads from the adapter's own data list, so the position maps to the list
                // currently shown.
                GeoSearchReponse geoSearchReponse = baseRecycleViewAdapter.mdatas.get(position);
                setResultBack(geoSearchReponse);
            }
        });
    }

    public String getSourcePage() {
        return sourcePage;
    }

    /**
     * History is saved before the result intent is built. Hotel subtypes are matched with
     * contains, but the place types below need an exact equals. Any subtype not listed keeps type
     * 0. Example: subtype "商圈" gives a GeoInfo with type 5, and a hotel named "Grand Hotel"
     * returns key "GrandHotel" with spaces removed.
     */
    public void setResultBack(GeoSearchReponse geoSearchReponse) {
        saveSearchHistory(geoSearchReponse);
        Intent intent = new Intent();
        if (geoSearchReponse.getSubType().contains("酒店")) {
            intent.putExtra("key", geoSearchReponse.getSearchName().replace(" ", ""));
        } else {
            GeoInfo geoInfo = new GeoInfo();
            geoInfo.setCnName(geoSearchReponse.getSearchName());
            geoInfo.setCode(geoSearchReponse.getSearchCode());
            String subType = geoSearchReponse.getSubType();
            int type = 0;
            if ("行政区".equals(subType)) {
                type = 4;
            } else if ("商圈".equals(subType)) {
                type = 5;
            } else if ("机场/车站".equals(subType)) {
                type = 60;
            } else if ("医院".equals(subType)) {
                type = 61;
            } else if ("大学".equals(subType)) {
                type = 62;
            } else if ("市内景点".equals(subType)) {
                type = 63;
            } else if ("市外景点".equals(subType)) {
                type = 64;
            } else if ("演出场馆".equals(subType)) {
                type = 65;
            } else if ("购物中心".equals(subType)) {
                type = 66;
            } else if ("地铁站".equals(subType)) {
                type = 9999;
            }
            geoInfo.setLatitude(geoSearchReponse.getLatitude());
            geoInfo.setLongitude(geoSearchReponse.getLongitude());
            geoInfo.setType(type);
            geoInfo.setId(geoSearchReponse.getId());
            intent.putExtra("geoInfo", geoInfo);
        }
        // finish closes the screen immediately, so the caller receives RESULT_OK with exactly one
        // of the two extras.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Keeps up to eight recent choices as a JSON list under sourcePage + "GeoSearchReponse", so
     * each source page has its own history.
     */
    private void saveSearchHistory(GeoSearchReponse geoSearchReponse) {
        if (geoSearchReponse == null || Validator.isEmpty(geoSearchReponse.getSearchName())) {
            return;
        }
        List<GeoSearchReponse> saveGeoSearchReponse = new ArrayList<>();

        String saveResult = PrefManager.getString(ctx, sourcePage + "GeoSearchReponse");
        // Gson returns null for a missing preference string; the isNotEmpty check below then
        // leaves the working list empty.
        List<GeoSearchReponse> saveGeoSearchReponses = new Gson().fromJson(saveResult, new TypeToken<List<GeoSearchReponse>>() {
        }.getType());
        if (ListUtil.isNotEmpty(saveGeoSearchReponses)) {
            saveGeoSearchReponse.addAll(saveGeoSearchReponses);
        }
        int pos = -1;
        boolean isAdd = true;
        // A duplicate is an entry with the same name and code; pos ends on its index when found.
        for (GeoSearchReponse searchReponse : saveGeoSearchReponse) {
            pos++;
            if (searchReponse.getSearchName().equals(geoSearchReponse.getSearchName()) && searchReponse.getSearchCode().equals(geoSearchReponse.getSearchCode())) {
                //已存在
                isAdd = false;
                break;
            }
        }
        // Removing the old copy and appending the new one moves a repeated choice to the end, the
        // newest position.
        if (pos > -1 && !isAdd) {
            saveGeoSearchReponse.remove(pos);
        }
        saveGeoSearchReponse.add(geoSearchReponse);
        if (ListUtil.isNotEmpty(saveGeoSearchReponse)) {
            int max = 8;
            // Removes the single oldest entry, at index 0, once the list grows past eight.
            // Example: eight stored plus one new makes nine, and the first is dropped to leave
            // eight.
            if (saveGeoSearchReponse.size() > max) {
                saveGeoSearchReponse.remove(0);
            }
        }
        String json = new Gson().toJson(saveGeoSearchReponse, new TypeToken<List<GeoSearchReponse>>() {
        }.getType());

        PrefManager.saveString(ctx, sourcePage + "GeoSearchReponse", json);
    }


    /**
     * Reaches TabLayout's private "slidingTabIndicator" strip by reflection and gives every tab
     * view width 0 with weight 1, so the tabs share the width equally. Each tab also gets the
     * given side margins.
     */
    private void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Dip values are converted with the system display metrics. Example: 10dp at density 3.0
        // becomes 30px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    private void geoSearch(GeoKeysRequest geoKeysRequest) {
        // The pre-increment gives this request a sequence number that any later request or clear
        // will supersede.
        final int seq = ++searchSeq;

        // Source page "persion" uses geoKeysSuggestC; every other source page uses geoKeysSuggest.
        Subscribe("persion".equals(sourcePage)
                ? getTbiApplication().getApiExtService(ApiHotelService.class).geoKeysSuggestC(geoKeysRequest)
                : getTbiApplication().getApiExtService(ApiHotelService.class).geoKeysSuggest(geoKeysRequest),
                new IApiReturn<List<GeoSearchReponse>>() {
            @Override
            public void run(ApiResult<List<GeoSearchReponse>> result) {
                if (seq != searchSeq) {
                    return;
                }
                // The box is checked again because it may have been cleared while the request was
                // in flight; stale results are then not shown. A failed call keeps the list.
                if (result.getCode() == ApiCodeEnum.SUCCESS.getCode() && ListUtil.isNotEmpty(result.getContent()) && Validator.isNotEmpty(etSearchKey.getText().toString())) {
                    linContent.setVisibility(View.INVISIBLE);
                    setSearchResult(result.getContent());
                } else {
                    // Any other outcome shows the tab content again. Only a successful but empty
                    // or stale response also clears the list.
                    linContent.setVisibility(View.VISIBLE);
                    if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                        setSearchResult(null);
                    }
                }
            }
        });
    }

    @Event(R.id.ll_back)
    private void back(View view) {
        onBackPressed();
    }

    /**
     * Setting empty text runs the watcher's empty branch, which bumps the sequence and clears the
     * list. The adapter is then replaced with an empty one.
     */
    @Event(R.id.iv_clear)
    private void clear(View view) {
        etSearchKey.setText("");
        setSearchResult(null);
    }

    /**
     * 正则表达式匹配
     */
    private String matcherSearchTitle(String content, String ex) {
        // Pattern.quote makes the typed text match literally, and (?i) makes the match
        // case-insensitive. Example: content "Beijing" with key "bei" becomes <font
        // color="#ffac00">Bei</font>jing.
        String regex = "(?i)" + Pattern.quote(ex);//除去大小写
        StringBuffer sb = new StringBuffer();
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        while (m.find()) {//查找符合验证规则的结果
            //以html标签的方式对结果字段进行处理
            m.appendReplacement(sb, Matcher.quoteReplacement("<font color=\"#ffac00\">" + m.group() + "</font>"));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    @Override
    protected void onDestroyByApp() {
        if (getTbiService() != null)
            getTbiService().onDestroy();

        // Cancels the pending API calls that RxApiManager holds under this activity's hash code,
        // so their callbacks do not reach a destroyed screen.
        RxApiManager.instance().cancel(hashCode());
    }
}
