// Generated code from Butter Knife. Do not modify!
package com.cyromex.app.shop.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cyromex.app.shop.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class DialogConfirmTravelerInfo_ViewBinding implements Unbinder {
  private DialogConfirmTravelerInfo target;

  private View view2131300092;

  private View view2131300163;

  @UiThread
  public DialogConfirmTravelerInfo_ViewBinding(final DialogConfirmTravelerInfo target,
      View source) {
    this.target = target;

    View view;
    target.tvCertType = Utils.findRequiredViewAsType(source, R.id.tv_cert_type, "field 'tvCertType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEnname = Utils.findRequiredViewAsType(source, R.id.tv_enname, "field 'tvEnname'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvCertNo = Utils.findRequiredViewAsType(source, R.id.tv_cert_no, "field 'tvCertNo'", TextView.class);
    target.tvCertDate = Utils.findRequiredViewAsType(source, R.id.tv_cert_date, "field 'tvCertDate'", TextView.class);
    target.tvNation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tvNation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view2131300092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return_modific, "method 'onViewClicked'");
    view2131300163 = view;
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
    DialogConfirmTravelerInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCertType = null;
    target.tvName = null;
    target.tvEnname = null;
    target.tvPhone = null;
    target.tvGender = null;
    target.tvBirthday = null;
    target.tvCertNo = null;
    target.tvCertDate = null;
    target.tvNation = null;

    view2131300092.setOnClickListener(null);
    view2131300092 = null;
    view2131300163.setOnClickListener(null);
    view2131300163 = null;
  }
}
