// Generated code from Butter Knife. Do not modify!
package com.cyromex.app.shop.view.company.air;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cyromex.app.shop.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class AirCitySelectActivity_ViewBinding implements Unbinder {
  private AirCitySelectActivity target;

  private View view2131299116;

  private View view2131299119;

  private View view2131299120;

  @UiThread
  public AirCitySelectActivity_ViewBinding(AirCitySelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AirCitySelectActivity_ViewBinding(final AirCitySelectActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.cp_common_select_city_et_search, "field 'etSearch'", EditText.class);
    target.linSearchCity = Utils.findRequiredViewAsType(source, R.id.lin_select_city_header, "field 'linSearchCity'", LinearLayout.class);
    target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rvSearchList'", RecyclerView.class);
    target.lin_city_header = Utils.findRequiredViewAsType(source, R.id.cp_common_select_city_header, "field 'lin_city_header'", LinearLayout.class);
    target.rlSearchList = Utils.findRequiredViewAsType(source, R.id.rl_search_list, "field 'rlSearchList'", RelativeLayout.class);
    target.view80Bg = Utils.findRequiredView(source, R.id.view_80_bg, "field 'view80Bg'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancel'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131299116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.flSearchReult = Utils.findRequiredViewAsType(source, R.id.fl_search_reult, "field 'flSearchReult'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivLeftBack, "method 'onViewClicked'");
    view2131299119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChangeSearch, "method 'onViewClicked1'");
    view2131299120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AirCitySelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.linSearchCity = null;
    target.rvSearchList = null;
    target.lin_city_header = null;
    target.rlSearchList = null;
    target.view80Bg = null;
    target.tabLayout = null;
    target.tvCancel = null;
    target.viewPager = null;
    target.flSearchReult = null;

    view2131299116.setOnClickListener(null);
    view2131299116 = null;
    view2131299119.setOnClickListener(null);
    view2131299119 = null;
    view2131299120.setOnClickListener(null);
    view2131299120 = null;
  }
}
