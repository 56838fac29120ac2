// Generated code from Butter Knife. Do not modify!
package com.cyromex.app.shop.view.company.air;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.util.view.BContactPeopleView;
import com.cyromex.app.shop.util.view.BTravelInfo;
import java.lang.IllegalStateException;
import java.lang.Override;

public class InterAirCreateOrderActivity_ViewBinding implements Unbinder {
  private InterAirCreateOrderActivity target;

  private View view2131299216;

  private View view2131299130;

  private View view2131299778;

  private View view2131299783;

  private View view2131299167;

  private View view2131299782;

  private View view2131299744;

  @UiThread
  public InterAirCreateOrderActivity_ViewBinding(InterAirCreateOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterAirCreateOrderActivity_ViewBinding(final InterAirCreateOrderActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvTraveler = Utils.findRequiredViewAsType(source, R.id.rv_traveler, "field 'rvTraveler'", RecyclerView.class);
    target.contactView = Utils.findRequiredViewAsType(source, R.id.contact_view, "field 'contactView'", BContactPeopleView.class);
    target.linPolicy = Utils.findRequiredViewAsType(source, R.id.lin_policy, "field 'linPolicy'", LinearLayout.class);
    target.tvPolicyContent = Utils.findRequiredViewAsType(source, R.id.tv_notfit_policy_content, "field 'tvPolicyContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_notfit_policy_reason_content, "field 'tvNofitReason' and method 'onViewClicked'");
    target.tvNofitReason = Utils.castView(view, R.id.et_notfit_policy_reason_content, "field 'tvNofitReason'", TextView.class);
    view2131299216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etBz = Utils.findRequiredViewAsType(source, R.id.et_bz, "field 'etBz'", EditText.class);
    view = Utils.findRequiredView(source, R.id.switch_surance, "field 'switchSurance' and method 'checkChange'");
    target.switchSurance = Utils.castView(view, R.id.switch_surance, "field 'switchSurance'", Switch.class);
    view2131299130 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange();
      }
    });
    target.linInsuranceBox = Utils.findRequiredViewAsType(source, R.id.lin_insurance_box, "field 'linInsuranceBox'", LinearLayout.class);
    target.tvSurance = Utils.findRequiredViewAsType(source, R.id.tv_surance, "field 'tvSurance'", TextView.class);
    target.tvSurancePrice = Utils.findRequiredViewAsType(source, R.id.tv_surance_price, "field 'tvSurancePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_rule, "field 'linRule' and method 'onViewClicked'");
    target.linRule = Utils.castView(view, R.id.lin_rule, "field 'linRule'", LinearLayout.class);
    view2131299778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linPassageContainer = Utils.findRequiredViewAsType(source, R.id.lin_passage_container, "field 'linPassageContainer'", LinearLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.iv_expand_detail = Utils.findRequiredViewAsType(source, R.id.p_flight_reserve_bottom_pay_left_unfold, "field 'iv_expand_detail'", ImageButton.class);
    target.tv_price_title = Utils.findRequiredViewAsType(source, R.id.p_flight_reserve_total_price_string, "field 'tv_price_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.p_flight_reserve_bottom_pay_total_price_number, "field 'tv_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.p_flight_reserve_to_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.p_flight_reserve_to_pay, "field 'btnPay'", Button.class);
    view2131299783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linAirInfo = Utils.findRequiredViewAsType(source, R.id.lin_air_info, "field 'linAirInfo'", LinearLayout.class);
    target.bTravelInfo = Utils.findRequiredViewAsType(source, R.id.view_travel_info, "field 'bTravelInfo'", BTravelInfo.class);
    view = Utils.findRequiredView(source, R.id.lin_reminder, "method 'onViewClicked'");
    view2131299167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cost_center, "method 'onViewClicked'");
    view2131299782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_price_details, "method 'onViewClicked'");
    view2131299744 = view;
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
    InterAirCreateOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTraveler = null;
    target.contactView = null;
    target.linPolicy = null;
    target.tvPolicyContent = null;
    target.tvNofitReason = null;
    target.etBz = null;
    target.switchSurance = null;
    target.linInsuranceBox = null;
    target.tvSurance = null;
    target.tvSurancePrice = null;
    target.linRule = null;
    target.linPassageContainer = null;
    target.rlRoot = null;
    target.iv_expand_detail = null;
    target.tv_price_title = null;
    target.tv_price = null;
    target.btnPay = null;
    target.linAirInfo = null;
    target.bTravelInfo = null;

    view2131299216.setOnClickListener(null);
    view2131299216 = null;
    ((CompoundButton) view2131299130).setOnCheckedChangeListener(null);
    view2131299130 = null;
    view2131299778.setOnClickListener(null);
    view2131299778 = null;
    view2131299783.setOnClickListener(null);
    view2131299783 = null;
    view2131299167.setOnClickListener(null);
    view2131299167 = null;
    view2131299782.setOnClickListener(null);
    view2131299782 = null;
    view2131299744.setOnClickListener(null);
    view2131299744 = null;
  }
}
