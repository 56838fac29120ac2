/*
 * Lets the user pick a city for a hotel search and hands it back to the calling activity. Two
 * city-list pages, internal and abroad, sit in a ViewPager behind a TabLayout. process(), the
 * FragmentFilterData callback, stores the list that the search box filters. Typing filters that
 * list by name substring or spelling prefix, sorts it with PinyinComparator and shows it in a
 * RecyclerView. Tapping a result returns it with RESULT_OK and finishes. clickSearch and cancel
 * switch between the normal header and the search header.
 */
package com.cyromex.app.shop.view.company.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.lib.view.BaseAppFragment;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.adapter.FragmentViewPageAdapter;
import com.cyromex.app.shop.adapter.company.TextViewListViewAdapter;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.common.CitySortModel;
import com.cyromex.app.shop.util.PinyinComparator;
import com.cyromex.app.shop.view.fragment.company.CHotelSelectedAbroadCityFragment;
import com.cyromex.app.shop.view.fragment.company.CHotelSelectedInternalCityFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_chotel_select_city)
public class CHotelSelectCityActivity extends TbiAppActivity implements CHotelSelectedInternalCityFragment.FragmentFilterData {

    /**
     * Created in initSearchList and used by the text watcher and filterData, so initSearchList
     * must run before any text change reaches the watcher.
     */
    private TextViewListViewAdapter<CitySortModel> defalutTextViewListViewAdapter;
    @ViewInject(R.id.fl_search_reult)
    FrameLayout flSearchResult;
    @ViewInject(R.id.view_80_bg)
    View view80Bg;

    @ViewInject(R.id.tablayout)
    TabLayout tabLayout;

    @ViewInject(R.id.viewPager)
    ViewPager viewPager;

    @ViewInject(R.id.lin_select_city_header)
    LinearLayout linSelectCityHeader;

    @ViewInject(R.id.cp_common_select_city_header)
    LinearLayout cpCommonSelectCityHeader;

    @ViewInject(R.id.cp_common_select_city_et_search)
    private EditText mEtCityName;

    /**
     * Set only by process() and null until then. Filtering reads this list, so search does nothing
     * until it has been supplied.
     */
    List<CitySortModel> sourceDateList;

    @ViewInject(R.id.cp_common_select_city_rl_search_list)
    private RelativeLayout cp_common_select_city_rl_search_list;

    @ViewInject(R.id.cp_common_select_city_rv_search_list)
    private RecyclerView cp_common_select_city_rv_search_list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<BaseAppFragment> fragments = new ArrayList<BaseAppFragment>();
        fragments.add(new CHotelSelectedInternalCityFragment());
        fragments.add(new CHotelSelectedAbroadCityFragment());
        // 20 dp is converted to pixels and used as the left and right margin of every tab. The
        // work is posted, so it runs after the tabs exist.
        setTabWidth(tabLayout, DisplayUtil.dipToPx(ctx, 20));
        // Titles and fragments are matched by index: page 0 is the internal-city fragment and page
        // 1 the abroad-city fragment.
        viewPager.setAdapter(new FragmentViewPageAdapter(getSupportFragmentManager(), new String[]{getString(R.string.internal_city), getString(R.string.abroad_city)}, fragments));
        tabLayout.setupWithViewPager(viewPager);

        // Must come before the watcher is added, because afterTextChanged calls the adapter.
        initSearchList();

        mEtCityName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the result panel and clears the adapter with null. This path
                // also runs when cancel() resets the field to "".
                if (s.toString().equals("")) {
                    cp_common_select_city_rl_search_list.setVisibility(View.GONE);
                    defalutTextViewListViewAdapter.setDatas(null);
                } else {
                    cp_common_select_city_rl_search_list.setVisibility(View.VISIBLE);
                    // With no source list yet, the panel is shown but keeps whatever rows it last
                    // held.
                    if (ListUtil.isNotEmpty(sourceDateList)) {
                        filterData(s.toString());
                    }
                }
            }
        });
    }

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }


    private void initSearchList() {
        cp_common_select_city_rv_search_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        defalutTextViewListViewAdapter = new TextViewListViewAdapter<>(13);
        defalutTextViewListViewAdapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, Object data) {
                // The cast holds because filterData is the only place that fills this adapter, and
                // it only supplies CitySortModel lists.
                resultSuccess((CitySortModel) data);
            }
        });
        cp_common_select_city_rv_search_list.setAdapter(defalutTextViewListViewAdapter);
    }

    private void filterData(String filterStr) {
        List<CitySortModel> filterDateList = new ArrayList<CitySortModel>();
        // The watcher never passes empty text, so this branch is reached only from other callers.
        // It uses sourceDateList itself, so the sort below reorders the stored list.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = sourceDateList;
        } else {
            filterDateList.clear();
            for (CitySortModel sortModel : sourceDateList) {
                String name = sortModel.getName();
                // Entries with an empty name are skipped. Example: input "bei" matches the name
                // "Beijing" (case-insensitive substring), and the spelling "BEIJING" (prefix).
                // Input "bj" does not match that spelling, because the spelling prefix must be
                // literal.
                if (Validator.isNotEmpty(name) && (name.toUpperCase().indexOf(
                        filterStr.toString().toUpperCase()) != -1 || sortModel.getSpell().toUpperCase()
                        .startsWith(filterStr.toString().toUpperCase()))) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // Results are ordered by PinyinComparator before being handed to the adapter.
        Collections.sort(filterDateList, new PinyinComparator());
        defalutTextViewListViewAdapter.setDatas(filterDateList);
    }


    private void resultSuccess(CitySortModel model) {
        Intent intent = new Intent();
        // The caller reads the "winResult" and "selectCity" extras. Putting the model in the extra
        // needs CitySortModel to be Serializable or Parcelable.
        intent.putExtra("winResult", 2003);
        intent.putExtra("selectCity", model);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Event(R.id.common_view_header_back)
    private void back(View view) {
        onBackPressed();
    }


    @Event(R.id.cp_common_select_city_et_search)
    private void clickSearch(View view) {

        // Shows the dim background and the result frame, then hides the normal header.
        view80Bg.setVisibility(View.VISIBLE);
        flSearchResult.setVisibility(View.VISIBLE);
        cpCommonSelectCityHeader.setVisibility(View.GONE);
        // The transition must begin before the visibility change so that the search header's
        // appearance is captured and animated.
        beginDelayedTransition(linSelectCityHeader);
        linSelectCityHeader.setVisibility(View.VISIBLE);

    }


    @Event(R.id.tv_cancel)
    private void cancel(View view) {
        // Restores the normal header and hides the dim background, but leaves flSearchResult
        // visible. Clearing the text fires the watcher, which hides the list and empties the
        // adapter.
        cpCommonSelectCityHeader.setVisibility(View.VISIBLE);
        linSelectCityHeader.setVisibility(View.GONE);
        view80Bg.setVisibility(View.GONE);
        mEtCityName.setText("");
        //关闭软键盘
        View v = getWindow().peekDecorView();
        // peekDecorView returns null when the window has no decor view yet; in that case hiding
        // the keyboard is skipped.
        if (null != v) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

    }

    /**
     * The next layout change inside the view is animated by an AutoTransition lasting 300 ms.
     */
    void beginDelayedTransition(ViewGroup view) {
        AutoTransition transition = new AutoTransition();
        transition.setDuration(300);
        TransitionManager.beginDelayedTransition(view, transition);
    }

    /**
     * 动态设置 TabLayout 的指示器宽度
     */
    public static void setTabWidth(final TabLayout tabLayout, final int padding) {
        // Posting defers the work until the TabLayout has been attached and laid out, so its tab
        // views exist and may already have widths.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        // Each tab view is resized so it wraps its label, with the given margin on
                        // both sides.
                        View tabView = mTabStrip.getChildAt(i);
                        //通过反射拿到tabView的mTextView属性
                        Field textViewField = tabView.getClass().getDeclaredField("mTextView");
                        textViewField.setAccessible(true);
                        TextView mTextView = (TextView) textViewField.get(tabView);
                        // Padding is cleared so that the tab width equals the text width set
                        // below.
                        tabView.setPadding(0, 0, 0, 0);
                        //测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // Width is 0 when the label has not been laid out. measure(0, 0) passes
                        // UNSPECIFIED specs, which gives the label's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab宽度为文字宽度，并设置左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Example: a label 60 px wide with padding 40 px takes up 60 px, plus 40
                        // px on each side.
                        params.width = width;
                        params.leftMargin = padding;
                        params.rightMargin = padding;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void process(List<CitySortModel> data) {
        // Keeps a reference to the list rather than a copy; later filtering reads whatever this
        // list holds.
        sourceDateList = data;
    }

}
