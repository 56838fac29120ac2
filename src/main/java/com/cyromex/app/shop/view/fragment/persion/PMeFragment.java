/*
 * Shows the signed-in personal user's account page: name, points balance, unpaid-order badge, and
 * links to orders, binding, support and settings. The name is set once in initView from the login
 * config. Points and the order count are requested on every onResume, so they refresh each time
 * the user comes back. Order and card pages open as web pages in LoadHtmlActivity with the
 * personal token in the URL, and each order list is told which status to show by its orderStatus
 * value. The company-binding entry picks its screen by whether the login config holds a business
 * token.
 */
package com.cyromex.app.shop.view.fragment.persion;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.entity.persion.response.IntegralPersonalResponse;
import com.cyromex.app.shop.entity.persion.user.PTraveler;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiOrderService;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.Utils;
import com.cyromex.app.shop.view.CommonMemberAboutUsActivity;
import com.cyromex.app.shop.view.CommonMemberSetActivity;
import com.cyromex.app.shop.view.LoadHtmlActivity;
import com.cyromex.app.shop.view.persion.user.AddTravelerActivity;
import com.cyromex.app.shop.view.persion.user.PBindCompanyActivity;
import com.cyromex.app.shop.view.persion.user.PBindIdCardActivity;
import com.cyromex.app.shop.view.persion.user.PCompanyActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_me)
public class PMeFragment extends TbiBaseFragment  {
    @ViewInject(R.id.tv_name)
    TextView tvName;
    @ViewInject(R.id.tv_no_pay)
    TextView tvNoPay;
    @ViewInject(R.id.tv_have_trip)
    TextView tvHaveTrip;
    @ViewInject(R.id.tv_all_order)
    TextView tvAllOrder;
    @ViewInject(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Request object created once in initView and reused on each resume; only its user id is
     * refreshed.
     */
    private PTraveler pointRequest;

    @ViewInject(R.id.tv_no_pay_count)
    TextView tvNoPayCount;

    @ViewInject(R.id.tv_point)
    TextView tvPoint;

    @Override
    protected void initView(View mView, Bundle savedInstanceState) {
        LoginConfig loginConfig = getTbiAppActivity().getTbiLoginConfig();
        if (loginConfig != null && Validator.isNotEmpty(loginConfig.getPuserName())) {
            tvName.setText(loginConfig.getPuserName());
        }
        pointRequest = new PTraveler();
        // Top padding equal to the status bar height keeps the title clear of it.
        rlTitle.setPadding(0, Utils.getStatusBarHeight(ctx), 0, 0);
    }

    @Event(R.id.rl_bind_co_account)
    private void bindCompanyAccount(View view) {
        LoginConfig loginConfig = getTbiAppActivity().getTbiLoginConfig();
        // A non-empty business token opens the company screen; a missing config or empty token
        // opens the binding screen.
        if (loginConfig != null
                && Validator.isNotEmpty(loginConfig.getToken())) {
            IntentUtil.get().goActivity(ctx, PCompanyActivity.class);
        } else {
            IntentUtil.get().goActivity(ctx, PBindCompanyActivity.class);
        }
    }

    @Event(R.id.rl_bind_cert)

    private void bindCert(View view) {
        // Passes the personal user id under the key "pid"; unlike onResume, this reads the login
        // config without a null check.
        startActivity(new Intent(ctx, PBindIdCardActivity.class).putExtra("pid", getTbiAppActivity().getTbiLoginConfig().getpId()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on resume and cleared in onStop, so the title fits system windows only while this
        // page is in the foreground.
        rlTitle.setFitsSystemWindows(true);
        // Points are fetched only when a login config exists, because the request needs its
        // personal user id.
        if (this.getTbiAppActivity() != null && this.getTbiAppActivity().getTbiLoginConfig() != null) {
            pointRequest.setUserId(this.getTbiAppActivity().getTbiLoginConfig().getpId());

            getTbiAppActivity().Subscribe(getApplication().getApiExtService(ApiOrderService.Persion.class).getPointDetail(pointRequest), new IApiReturn<IntegralPersonalResponse>() {
                @Override
                public void run(ApiResult<IntegralPersonalResponse> data) {
                    // Points arrive as a string and go through Double.valueOf before formatting;
                    // when the content or value is empty, the label keeps its old text.
                    if (data.getContent() != null && Validator.isNotEmpty(data.getContent().getPoints())) {
                        tvPoint.setText(getString(R.string.cur_point)+" "+NumUtil.formatStr(Double.valueOf(data.getContent().getPoints())));
                    }
                }
            });
        }

        // The order count is requested whether or not a login config exists.
        getTbiAppActivity().Subscribe(getApplication().getApiExtService(ApiOrderService.Persion.class).getOrderCount(), new IApiReturn<String>() {

            @Override
            public void run(ApiResult<String> data) {
                // Any count other than empty or "0" is shown, for example "3"; otherwise the badge
                // is hidden with INVISIBLE, so the layout keeps its space.
                if (Validator.isNotEmpty(data.getContent()) && !"0".equals(data.getContent())) {
                    tvNoPayCount.setText(data.getContent());
                    tvNoPayCount.setVisibility(View.VISIBLE);
                } else {
                    tvNoPayCount.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        rlTitle.setFitsSystemWindows(false);
    }

    @Event(R.id.tv_have_trip)
    private void tvHaveTrip(View view) {
        // Opens the same list page as noPay and allOrder with a different orderStatus (1 here, 2
        // and 0 there), passing the personal token as the authorization parameter.
        IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class, HashMapUtil.createMap("TiTLE", getString(R.string.my_order), "URL",  "http://api-service.example/static/testOrder/personalOrder/order_list.html?orderStatus=1&authorization=" + getLoginConfig().getPtoken()));
    }

    @Event(R.id.tv_no_pay)
    private void noPay(View view) {
        IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class, HashMapUtil.createMap("TiTLE", getString(R.string.my_order), "URL",  "http://api-service.example/static/testOrder/personalOrder/order_list.html?orderStatus=2&authorization=" + getLoginConfig().getPtoken()));
    }

    @Event(R.id.tv_all_order)
    private void allOrder(View view) {
        IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class, HashMapUtil.createMap("TiTLE", getString(R.string.my_order), "URL",  "http://api-service.example/static/testOrder/personalOrder/order_list.html?orderStatus=0&authorization=" + getLoginConfig().getPtoken()));
    }

    @Event(R.id.rl_go_base_info)
    private void goBaseInfo(View view) {
        Intent intent = new Intent(ctx, AddTravelerActivity.class);
        intent.putExtra("winResult", "showList");
        startActivity(intent);
    }

    @Event(R.id.rl_contact_kf)
        private void contactKf(View view) {
        // The cancel label goes on one button and the call label on the other; the callback's
        // false value is the one that dials.
        DialogUtil.showAlertCusTitlel(ctx, getString(R.string.tt_kf), getString(R.string.p_kf_tips), getString(R.string.c_old_order_details_btn_cancel_order),
                getResources().getColor(R.color.base_main_txt), getString(R.string.common_hotel_call),
                getResources().getColor(R.color.tt_light_orange), new CommonCallback<Boolean>() {
                    @Override
                    public void onCallBack(Boolean p) {
                        // Only a false result opens the dialer, filled with the support number;
                        // ACTION_DIAL shows the number without placing the call, so no call
                        // permission is needed.
                        if (!p) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + getString(R.string.tt_cus_server_phone));
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }
                });
    }

    @Event(R.id.rl_about)
    private void about(View view){
        IntentUtil.get().goActivity(ctx, CommonMemberAboutUsActivity.class);
    }

    @Event(R.id.iv_setting)
    private void setting(View view) {
        IntentUtil.get().goActivity(ctx, CommonMemberSetActivity.class);
    }

    @Event(R.id.rl_point)
    private void piont(View view) {
        // The card page gets a blank title and the personal token as its token parameter.
        IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class,
                HashMapUtil.createMap("TiTLE", " ", "URL",
                        "http://api-service.example//static/testOrder/travel/card.html?token=" + getTbiAppActivity().getTbiLoginConfig().getPtoken()));
    }
}
