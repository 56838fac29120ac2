/*
 * Hosts the personal order list as a web page and turns some in-page links into native actions. A
 * URL holding the pay page path opens the payment dialog with the order number and total from its
 * query string. An order detail URL opens POrderDetailsActivity, and every other URL loads in the
 * same web view. On each onResume the list reloads, but only when a personal token exists, using
 * the orderStatus last read from a detail link.
 */
package com.cyromex.app.shop.view.fragment.persion;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.Utils;
import com.cyromex.app.shop.util.view.CommonTitleView;
import com.cyromex.app.shop.util.view.X5WebView;
import com.cyromex.app.shop.view.dialog.DialogSelectPay;
import com.cyromex.app.shop.view.persion.order.POrderDetailsActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_load_html)
public class POrderFragment extends TbiBaseFragment {
    @ViewInject(R.id.rl_box)
    RelativeLayout rlBox;
    @ViewInject(R.id.title)
    CommonTitleView titleView;
    @ViewInject(R.id.webView)
    X5WebView webView;
    /**
     * Status sent in the list URL; it starts at "0" and is replaced by the orderStatus of the last
     * detail link followed.
     */
    String orderStatus="0";

    @Override
    protected void initView(View mView, Bundle savedInstanceState) {
        webView.setX5WebViewClient(new X5WebView.X5WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(X5WebView view, String url) {
                LogMe.e("加载00000000url"+url);
                // Matched as a substring anywhere in the URL; for example,
                // pay.html?orderNo=A1&totalPrice=99 passes A1 and 99 to the dialog, and the web
                // view does not navigate.
                if(url.contains("pay.html?orderNo=")){
                    Uri uri = Uri.parse(url);
                    String orderNo=uri.getQueryParameter("orderNo");
                    String totalPrice=uri.getQueryParameter("totalPrice");
                    DialogSelectPay dialogSelectPay=new DialogSelectPay(ctx);
                    dialogSelectPay.setPrice(totalPrice);
                    dialogSelectPay.setOrderNo(orderNo);
                    dialogSelectPay.show();
                    return true;
                }   else if(url.contains("static/testOrder/personalOrder/order_detail.html")){
                    Uri uri = Uri.parse(url);
                    // Stored so the next onResume, after the user returns from the details screen,
                    // reloads the list at that status.
                    orderStatus=uri.getQueryParameter("orderStatus");
                    IntentUtil.get().skipAnotherActivity(ctx, POrderDetailsActivity.class,
                            HashMapUtil.createMap("URL", url));
                    return true;
                }

                // Loading by hand and returning true keeps every other navigation inside this
                // X5WebView.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getLoginConfig()!=null&&Validator.isNotEmpty(getLoginConfig().getPtoken())){
            // The padding and title are set only when a token exists, together with the load.
            rlBox.setPadding(0,Utils.getStatusBarHeight(ctx),0,0);
            webView.loadUrl("http://api-service.example/static/testOrder/personalOrder/order_list.html?orderStatus="+orderStatus+"&authorization="+getLoginConfig().getPtoken());
            titleView.setVisibleLeft(View.INVISIBLE);
            titleView.setTitle(getString(R.string.my_order));
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Lets the web view release its resources before the fragment is torn down.
            webView.onDestory();
        }
        super.onDestroy();
    }

}
