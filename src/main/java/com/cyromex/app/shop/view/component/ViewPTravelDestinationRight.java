/*
 * Builds one destination section: it inflates a layout, appends it as the last child of a given
 * LinearLayout, binds its views with xUtils injection and fills a three-column grid of cities. A
 * title is shown when it passes the non-empty check; otherwise its whole row is hidden. Tapping a
 * city forwards that city to the caller's callback. Both constructors go through init, and the
 * first one passes a null margin.
 */
package com.cyromex.app.shop.view.component;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.adapter.persion.PTravelDestinationRightAdapter;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.persion.PtravelDestCityTmp;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.view_p_travel_destination_right)
public class ViewPTravelDestinationRight {

    @ViewInject(R.id.p_travel_destination_right_view_ll_title)
    private LinearLayout p_travel_destination_right_view_ll_title;

    @ViewInject(R.id.p_travel_destination_right_view_tv_title)
    private TextView p_travel_destination_right_view_tv_title;

    @ViewInject(R.id.p_travel_destination_right_view_rv)
    private RecyclerView p_travel_destination_right_view_rv;

    private LinearLayout linearLayout;
    private TbiAppActivity ctx;
    private PTravelDestinationRightAdapter adapter;
    /**
     * Kept only so initCity can hand it to the adapter; it is null when the shorter constructor is
     * used.
     */
    private Float margin;

    private CommonCallback<PtravelDestCityTmp> callback;

    public ViewPTravelDestinationRight(TbiAppActivity ctx, LinearLayout linearLayout, String titleStr , List<PtravelDestCityTmp> cities,
                                       int single, CommonCallback<PtravelDestCityTmp> cb) {
        // Same as the fuller constructor, but the adapter receives null as its margin spacing.
        init(ctx,linearLayout,titleStr,cities,null,single,cb);
    }

    public ViewPTravelDestinationRight(TbiAppActivity ctx, LinearLayout linearLayout,String titleStr,List<PtravelDestCityTmp> cities,
                                       Float marginSpacing, int single,CommonCallback<PtravelDestCityTmp> cb) {
        init(ctx,linearLayout,titleStr,cities,marginSpacing,single,cb);
    }

    protected void init(TbiAppActivity ctx, LinearLayout linearLayout, String titleStr , List<PtravelDestCityTmp> cities,
                        Float marginSpacing,int single,CommonCallback<PtravelDestCityTmp> cb) {
        this.ctx = ctx;
        this.linearLayout = linearLayout;
        this.callback = cb;
        // the adapter created in initCity reads the margin
        this.margin = marginSpacing;
        View view = View.inflate(linearLayout.getContext(), R.layout.view_p_travel_destination_right, null);
        // Inserting at the current child count appends the section after any existing children, so
        // repeated construction stacks sections in call order.
        linearLayout.addView(view, linearLayout.getChildCount());
        // Injection has to follow inflation and come before initCity and the title handling, since
        // both use the injected fields, which are null until now.
        x.view().inject(this, view);
        // initCity creates the adapter, so it must run before the setDatas call below.
        initCity(single);

        if(Validator.isNotEmpty(titleStr)){
            ValidatorUtil.setTextVal(p_travel_destination_right_view_tv_title,titleStr);
        }else{
            p_travel_destination_right_view_ll_title.setVisibility(View.GONE);
        }

        // A null or empty city list skips setDatas and leaves the grid without data.
        if(ListUtil.isNotEmpty(cities)){
            adapter.setDatas(cities);
        }
    }


    /**
     * 初始化城市列表
     */
    private void initCity(int single) {
        // Nested scrolling is turned off so this grid does not start its own nested scroll inside
        // the enclosing layout.
        p_travel_destination_right_view_rv.setNestedScrollingEnabled(false);
        p_travel_destination_right_view_rv.setHasFixedSize(true);
        p_travel_destination_right_view_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Vertical, not reversed, three columns: for example, seven cities fill rows of 3, 3 and
        // 1.
        GridLayoutManager layoutManager = new GridLayoutManager(ctx, 3, GridLayoutManager.VERTICAL, false);
        p_travel_destination_right_view_rv.setLayoutManager(layoutManager);
        // The margin and the single flag are passed through unchanged; the adapter alone decides
        // how they are used.
        adapter = new PTravelDestinationRightAdapter(margin, single);
        adapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener<PtravelDestCityTmp>() {
            @Override
            public void OnItemClick(View view, int pos, PtravelDestCityTmp cityTmp) {
                // With no callback supplied, taps are silently ignored.
                if (callback != null)
                    callback.onCallBack(cityTmp);
            }
        });
        p_travel_destination_right_view_rv.setAdapter(adapter);
    }



}
