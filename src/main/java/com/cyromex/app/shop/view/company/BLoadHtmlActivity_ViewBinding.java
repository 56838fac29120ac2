// Generated code from Butter Knife. Do not modify!
package com.cyromex.app.shop.view.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.util.view.CommonTitleView;
import com.cyromex.app.shop.util.view.X5WebView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class BLoadHtmlActivity_ViewBinding implements Unbinder {
  private BLoadHtmlActivity target;

  private View view2131299421;

  @UiThread
  public BLoadHtmlActivity_ViewBinding(BLoadHtmlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BLoadHtmlActivity_ViewBinding(final BLoadHtmlActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", CommonTitleView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131299421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BLoadHtmlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.ivBack = null;
    target.webView = null;

    view2131299421.setOnClickListener(null);
    view2131299421 = null;
  }
}
