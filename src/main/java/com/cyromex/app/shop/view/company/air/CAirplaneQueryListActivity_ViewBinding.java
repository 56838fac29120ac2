// Generated code from Butter Knife. Do not modify!
package com.cyromex.app.shop.view.company.air;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.util.view.AirListTopCalendar;
import java.lang.IllegalStateException;
import java.lang.Override;

public class CAirplaneQueryListActivity_ViewBinding implements Unbinder {
  private CAirplaneQueryListActivity target;

  private View view2131299483;

  private View view2131299424;

  private View view2131299479;

  private View view2131299480;

  private View view2131299484;

  private View view2131299485;

  private View view2131299486;

  private View view2131299487;

  private View view2131299488;

  @UiThread
  public CAirplaneQueryListActivity_ViewBinding(CAirplaneQueryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CAirplaneQueryListActivity_ViewBinding(final CAirplaneQueryListActivity target,
      View source) {
    this.target = target;

    View view;
    target.airplane_query_list_top_title_left_startplace = Utils.findRequiredViewAsType(source, R.id.airplane_query_list_top_title_left_startplace, "field 'airplane_query_list_top_title_left_startplace'", TextView.class);
    target.airplane_query_list_top_title_right_arriveplace = Utils.findRequiredViewAsType(source, R.id.airplane_query_list_top_title_right_arriveplace, "field 'airplane_query_list_top_title_right_arriveplace'", TextView.class);
    target.common_airplane_list_tv_top_show_month_day = Utils.findRequiredViewAsType(source, R.id.common_airplane_list_tv_top_show_month_day, "field 'common_airplane_list_tv_top_show_month_day'", TextView.class);
    target.common_airplane_list_tv_top_show_weekday = Utils.findRequiredViewAsType(source, R.id.common_airplane_list_tv_top_show_weekday, "field 'common_airplane_list_tv_top_show_weekday'", TextView.class);
    target.common_airplane_list_tv_top_show_lower_price = Utils.findRequiredViewAsType(source, R.id.common_airplane_list_tv_top_show_lower_price, "field 'common_airplane_list_tv_top_show_lower_price'", TextView.class);
    target.common_airplane_query_list_tv_bottom_select_time = Utils.findRequiredViewAsType(source, R.id.common_airplane_query_list_tv_bottom_select_time, "field 'common_airplane_query_list_tv_bottom_select_time'", TextView.class);
    target.common_airplane_query_list_filter_dot = Utils.findRequiredView(source, R.id.common_airplane_query_list_filter_dot, "field 'common_airplane_query_list_filter_dot'");
    target.common_airplane_query_list_price_dot = Utils.findRequiredView(source, R.id.common_airplane_query_list_price_dot, "field 'common_airplane_query_list_price_dot'");
    target.common_airplane_query_list_time_dot = Utils.findRequiredView(source, R.id.common_airplane_query_list_time_dot, "field 'common_airplane_query_list_time_dot'");
    target.common_airplane_query_list_tv_bottom_select_price = Utils.findRequiredViewAsType(source, R.id.common_airplane_query_list_tv_bottom_select_price, "field 'common_airplane_query_list_tv_bottom_select_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_airplane_query_list_relativelayout_bottom_tab, "field 'common_airplane_query_list_relativelayout_bottom_tab' and method 'selectConditionsClk'");
    target.common_airplane_query_list_relativelayout_bottom_tab = Utils.castView(view, R.id.common_airplane_query_list_relativelayout_bottom_tab, "field 'common_airplane_query_list_relativelayout_bottom_tab'", LinearLayout.class);
    view2131299483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectConditionsClk(p0);
      }
    });
    target.viewAirCalendar = Utils.findRequiredViewAsType(source, R.id.view_air_calendar, "field 'viewAirCalendar'", AirListTopCalendar.class);
    target.airplane_query_list_top_tip = Utils.findRequiredViewAsType(source, R.id.airplane_query_list_top_tip, "field 'airplane_query_list_top_tip'", TextView.class);
    target.rvSelAir = Utils.findRequiredViewAsType(source, R.id.rv_sel_air, "field 'rvSelAir'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_travelpolicy, "field 'tvTravelPolicy' and method 'travelPolicy'");
    target.tvTravelPolicy = Utils.castView(view, R.id.tv_travelpolicy, "field 'tvTravelPolicy'", TextView.class);
    view2131299424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.travelPolicy(p0);
      }
    });
    target.linTimeTips = Utils.findRequiredViewAsType(source, R.id.lin_time_tips, "field 'linTimeTips'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.backfinish_other, "method 'backfinishClk'");
    view2131299479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backfinishClk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_calendar, "method 'lookCalendar'");
    view2131299480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookCalendar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_airplane_query_list_relativelayout_bottom, "method 'selectConditionsClk'");
    view2131299484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectConditionsClk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_airplane_query_list_relativelayout_bottom_select_time, "method 'selectTimeClk'");
    view2131299485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTimeClk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_airplane_query_list_relativelayout_bottom_tab_select_time, "method 'selectTimeClk'");
    view2131299486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTimeClk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_airplane_query_list_relativelayout_bottom_select_price, "method 'selectPriceClk'");
    view2131299487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPriceClk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_airplane_query_list_relativelayout_bottom_tab_select_price, "method 'selectPriceClk'");
    view2131299488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPriceClk(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CAirplaneQueryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.airplane_query_list_top_title_left_startplace = null;
    target.airplane_query_list_top_title_right_arriveplace = null;
    target.common_airplane_list_tv_top_show_month_day = null;
    target.common_airplane_list_tv_top_show_weekday = null;
    target.common_airplane_list_tv_top_show_lower_price = null;
    target.common_airplane_query_list_tv_bottom_select_time = null;
    target.common_airplane_query_list_filter_dot = null;
    target.common_airplane_query_list_price_dot = null;
    target.common_airplane_query_list_time_dot = null;
    target.common_airplane_query_list_tv_bottom_select_price = null;
    target.common_airplane_query_list_relativelayout_bottom_tab = null;
    target.viewAirCalendar = null;
    target.airplane_query_list_top_tip = null;
    target.rvSelAir = null;
    target.tvTravelPolicy = null;
    target.linTimeTips = null;

    view2131299483.setOnClickListener(null);
    view2131299483 = null;
    view2131299424.setOnClickListener(null);
    view2131299424 = null;
    view2131299479.setOnClickListener(null);
    view2131299479 = null;
    view2131299480.setOnClickListener(null);
    view2131299480 = null;
    view2131299484.setOnClickListener(null);
    view2131299484 = null;
    view2131299485.setOnClickListener(null);
    view2131299485 = null;
    view2131299486.setOnClickListener(null);
    view2131299486 = null;
    view2131299487.setOnClickListener(null);
    view2131299487 = null;
    view2131299488.setOnClickListener(null);
    view2131299488 = null;
  }
}
