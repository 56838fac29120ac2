// Generated code from Butter Knife. Do not modify!
package com.cyromex.app.shop.view.company.air;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cyromex.app.shop.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class AirOrderPartSuccessActivity_ViewBinding implements Unbinder {
  private AirOrderPartSuccessActivity target;

  private View view2131299144;

  @UiThread
  public AirOrderPartSuccessActivity_ViewBinding(AirOrderPartSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AirOrderPartSuccessActivity_ViewBinding(final AirOrderPartSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvAirInfo = Utils.findRequiredViewAsType(source, R.id.rv_air_info, "field 'rvAirInfo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_return_home, "method 'onViewClicked'");
    view2131299144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AirOrderPartSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAirInfo = null;

    view2131299144.setOnClickListener(null);
    view2131299144 = null;
  }
}
