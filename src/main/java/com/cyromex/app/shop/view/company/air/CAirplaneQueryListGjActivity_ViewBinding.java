// Generated code from Butter Knife. Do not modify!
package com.cyromex.app.shop.view.company.air;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.util.view.AirListTopCalendar;
import java.lang.IllegalStateException;
import java.lang.Override;

public class CAirplaneQueryListGjActivity_ViewBinding implements Unbinder {
  private CAirplaneQueryListGjActivity target;

  private View view2131299424;

  private View view2131299425;

  private View view2131299427;

  private View view2131299430;

  private View view2131299433;

  private View view2131299439;

  @UiThread
  public CAirplaneQueryListGjActivity_ViewBinding(CAirplaneQueryListGjActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CAirplaneQueryListGjActivity_ViewBinding(final CAirplaneQueryListGjActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvStartplace = Utils.findRequiredViewAsType(source, R.id.airplane_query_list_top_title_left_startplace, "field 'tvStartplace'", TextView.class);
    target.tvTitleRightArriveplace = Utils.findRequiredViewAsType(source, R.id.airplane_query_list_top_title_right_arriveplace, "field 'tvTitleRightArriveplace'", TextView.class);
    target.ivTitleCenterArrow = Utils.findRequiredViewAsType(source, R.id.airplane_query_list_top_title_center_arrow, "field 'ivTitleCenterArrow'", ImageView.class);
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.airplane_query_list_top_tip, "field 'tvTopTip'", TextView.class);
    target.viewAirCalendar = Utils.findRequiredViewAsType(source, R.id.view_air_calendar, "field 'viewAirCalendar'", AirListTopCalendar.class);
    view = Utils.findRequiredView(source, R.id.tv_travelpolicy, "field 'tvTravelPolicy' and method 'onViewClicked'");
    target.tvTravelPolicy = Utils.castView(view, R.id.tv_travelpolicy, "field 'tvTravelPolicy'", TextView.class);
    view2131299424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time, "field 'rlTime' and method 'onViewClicked'");
    target.rlTime = Utils.castView(view, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    view2131299425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewTimeDot = Utils.findRequiredView(source, R.id.view_time_dot, "field 'viewTimeDot'");
    target.tvBottomSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_bottom_select_time, "field 'tvBottomSelectTime'", TextView.class);
    target.ivBottomTimeIcon = Utils.findRequiredViewAsType(source, R.id.iv_bottom_time_icon, "field 'ivBottomTimeIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_price, "field 'rlPrice' and method 'onViewClicked'");
    target.rlPrice = Utils.castView(view, R.id.rl_price, "field 'rlPrice'", RelativeLayout.class);
    view2131299427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPriceDot = Utils.findRequiredView(source, R.id.view_price_dot, "field 'viewPriceDot'");
    target.tvBottomSelectPrice = Utils.findRequiredViewAsType(source, R.id.tv_bottom_select_price, "field 'tvBottomSelectPrice'", TextView.class);
    target.ivPriceIcon = Utils.findRequiredViewAsType(source, R.id.iv_price_icon, "field 'ivPriceIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_more, "field 'rlMore' and method 'onViewClicked'");
    target.rlMore = Utils.castView(view, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
    view2131299430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewMoreDot = Utils.findRequiredView(source, R.id.view_more_dot, "field 'viewMoreDot'");
    target.tvBottomSelectMore = Utils.findRequiredViewAsType(source, R.id.tv_bottom_select_more, "field 'tvBottomSelectMore'", TextView.class);
    target.ivMoreIcon = Utils.findRequiredViewAsType(source, R.id.iv_more_icon, "field 'ivMoreIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_filter, "field 'rlFilter' and method 'onViewClicked'");
    target.rlFilter = Utils.castView(view, R.id.rl_filter, "field 'rlFilter'", RelativeLayout.class);
    view2131299433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.filterDot = Utils.findRequiredView(source, R.id.filter_dot, "field 'filterDot'");
    target.tvBottomSelectConditions = Utils.findRequiredViewAsType(source, R.id.tv_bottom_select_conditions, "field 'tvBottomSelectConditions'", TextView.class);
    target.ivBottomSelectIcon = Utils.findRequiredViewAsType(source, R.id.iv_bottom_select_icon, "field 'ivBottomSelectIcon'", ImageView.class);
    target.linNoContent = Utils.findRequiredViewAsType(source, R.id.lin_no_content, "field 'linNoContent'", LinearLayout.class);
    target.tvBackDate = Utils.findRequiredViewAsType(source, R.id.tv_back_date, "field 'tvBackDate'", TextView.class);
    target.tvHaveTax = Utils.findRequiredViewAsType(source, R.id.tv_have_tax, "field 'tvHaveTax'", TextView.class);
    target.rvSelAir = Utils.findRequiredViewAsType(source, R.id.rv_sel_air, "field 'rvSelAir'", RecyclerView.class);
    target.bottomTab = Utils.findRequiredViewAsType(source, R.id.bottom_tab, "field 'bottomTab'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.airplane_query_list_top_title_left_back, "method 'onViewClicked'");
    view2131299439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CAirplaneQueryListGjActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartplace = null;
    target.tvTitleRightArriveplace = null;
    target.ivTitleCenterArrow = null;
    target.tvTopTip = null;
    target.viewAirCalendar = null;
    target.tvTravelPolicy = null;
    target.rlTime = null;
    target.viewTimeDot = null;
    target.tvBottomSelectTime = null;
    target.ivBottomTimeIcon = null;
    target.rlPrice = null;
    target.viewPriceDot = null;
    target.tvBottomSelectPrice = null;
    target.ivPriceIcon = null;
    target.rlMore = null;
    target.viewMoreDot = null;
    target.tvBottomSelectMore = null;
    target.ivMoreIcon = null;
    target.rlFilter = null;
    target.filterDot = null;
    target.tvBottomSelectConditions = null;
    target.ivBottomSelectIcon = null;
    target.linNoContent = null;
    target.tvBackDate = null;
    target.tvHaveTax = null;
    target.rvSelAir = null;
    target.bottomTab = null;

    view2131299424.setOnClickListener(null);
    view2131299424 = null;
    view2131299425.setOnClickListener(null);
    view2131299425 = null;
    view2131299427.setOnClickListener(null);
    view2131299427 = null;
    view2131299430.setOnClickListener(null);
    view2131299430 = null;
    view2131299433.setOnClickListener(null);
    view2131299433 = null;
    view2131299439.setOnClickListener(null);
    view2131299439 = null;
  }
}
