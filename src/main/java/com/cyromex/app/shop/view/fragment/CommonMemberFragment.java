/*
 * Member tab hosted in MainActivity. xUtils injects the views and wires click events by id. Each
 * onResume refreshes the account-binding panel and swaps the top child fragment between its
 * logged-in and logged-out forms. For company users, a details area is measured at its natural
 * height, collapsed to zero, and opened or closed by animating its height. The other click
 * handlers forward navigation to mainActivity, so they depend on initView having set it.
 */
package com.cyromex.app.shop.view.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.entity.user.CUserBaseInfo;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.LanguageSeting;
import com.cyromex.app.shop.view.CommonMemberAboutUsActivity;
import com.cyromex.app.shop.view.CommonMemberOpinionActivity;
import com.cyromex.app.shop.view.CommonMemberScanActvity;
import com.cyromex.app.shop.view.CommonMemberServiceActivity;
import com.cyromex.app.shop.view.CommonMemberSetActivity;
import com.cyromex.app.shop.view.LoadHtmlActivity;
import com.cyromex.app.shop.view.MainActivity;
import com.cyromex.app.shop.view.company.CBindPActivity;
import com.cyromex.app.shop.view.company.user.SelLanguageActivity;
import com.cyromex.app.shop.view.persion.PBindCActivity;
import com.cyromex.app.shop.view.persion.PUnpaidActivity;
import com.cyromex.app.shop.view.persion.user.PLoginActivity;

import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_common_member)
public class CommonMemberFragment extends TbiBaseFragment {
    @ViewInject(R.id.common_member_c_account_ll_details)
    private LinearLayout common_member_c_account_ll_details;

    @ViewInject(R.id.common_member_c_account_ll_bind)
    private LinearLayout common_member_c_account_ll_bind;
    @ViewInject(R.id.common_member_c_account_ll_unbind)
    private LinearLayout common_member_c_account_ll_unbind;

    @ViewInject(R.id.common_member_c_account_tv_account)
    private TextView common_member_c_account_tv_account;
    @ViewInject(R.id.common_member_c_account_tv_email)
    private TextView common_member_c_account_tv_email;
    @ViewInject(R.id.common_member_c_account_tv_open)
    private TextView common_member_c_account_tv_open;

    /**
     * Set only when the host is a MainActivity. loadBindCom and onResume treat null as logged out,
     * but the click handlers use it without a check.
     */
    private MainActivity mainActivity;
    /**
     * Natural height of the details area from the last loadBindCom, used as the animation end
     * point.
     */
    private int accountHeight;//绑定账号展开后高度


    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();
        }
    }

    /**
     * No host or no login config shows the unbind row. A company user gets the bind section with
     * account details, and any other logged-in user gets the unbind row.
     */
    private void loadBindCom() {
        if (mainActivity == null || mainActivity.getTbiLoginConfig() == null) {//未登录
            common_member_c_account_ll_unbind.setVisibility(View.VISIBLE);
            common_member_c_account_ll_bind.setVisibility(View.GONE);
        } else {
            if (mainActivity.isComUser()) {//企业用户
                common_member_c_account_ll_unbind.setVisibility(View.GONE);
                common_member_c_account_ll_bind.setVisibility(View.VISIBLE);

                // The label goes back to the open text because the details area is collapsed just
                // below, and openCloseBindClk reads this label as the panel state.
                common_member_c_account_tv_open.setText(getString(R.string.common_member_c_account_open));
                // UNSPECIFIED specs measure the height the area wants with no parent limit.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                common_member_c_account_ll_details.measure(w, h);
                accountHeight = common_member_c_account_ll_details.getMeasuredHeight();

                common_member_c_account_ll_details.getLayoutParams().height = 0;
                common_member_c_account_ll_details.requestLayout();

                // Only the first mobile number and the first email are shown. Empty lists leave
                // the earlier text in place.
                CUserBaseInfo cUserBaseInfo = mainActivity.getUserBaseInfo();
                if (cUserBaseInfo != null) {
                    List<String> mobiles = cUserBaseInfo.getMobiles();
                    if (ListUtil.isNotEmpty(mobiles)) {
                        common_member_c_account_tv_account.setText(mobiles.get(0));
                    }
                    List<String> emails = cUserBaseInfo.getEmails();
                    if (ListUtil.isNotEmpty(emails)) {
                        common_member_c_account_tv_email.setText(emails.get(0));
                    }
                }

            } else {//个人用户
                common_member_c_account_ll_unbind.setVisibility(View.VISIBLE);
                common_member_c_account_ll_bind.setVisibility(View.GONE);
            }
        }
    }

    @Event(R.id.common_member_c_account_ll_open)
    private void openCloseBindClk(View v) {
        // The label text doubles as the state: the open text means collapsed, so a tap expands the
        // area and switches to the close text, and the reverse.
        if (getString(R.string.common_member_c_account_open).equals(common_member_c_account_tv_open.getText().toString())) {
            common_member_c_account_tv_open.setText(getString(R.string.common_member_c_account_close));
            performAnim2(true);
        } else {
            common_member_c_account_tv_open.setText(getString(R.string.common_member_c_account_open));
            performAnim2(false);
        }
    }

    /**
     * Animates the details height over 300 ms between 0 and accountHeight, setting the layout
     * height and requesting layout on every frame. With accountHeight 240, opening runs from 0 to
     * 240.
     */
    private void performAnim2(boolean isOpen) {
        ValueAnimator valueAnimator = null;
        if (isOpen) {
            valueAnimator = ValueAnimator.ofInt(0, accountHeight);
        } else {
            valueAnimator = ValueAnimator.ofInt(accountHeight, 0);
        }

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                common_member_c_account_ll_details.getLayoutParams().height = value;
                common_member_c_account_ll_details.requestLayout();
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * Logged-in personal users go to PBindCActivity and company users to CBindPActivity with an
     * empty parameter map. With no login config the user goes to the login screen.
     */
    @Event(R.id.common_member_c_account_ll_unbind)
    private void unBindClk(View v) {
        if (mainActivity.getTbiLoginConfig() != null) {
            if (!mainActivity.isComUser()) {
                mainActivity.toActivityNoClear(PBindCActivity.class);
            } else {
                HashMap<String, String> paramMap = new HashMap<>();
                mainActivity.toActivity(paramMap, CBindPActivity.class);
            }
        } else {//未登录，跳转登录页
            mainActivity.toActivityNoClear(PLoginActivity.class);
        }
    }


    /**
     * Child fragment now in the top container; null until the first showLogin or showLogout.
     */
    private TbiBaseFragment curCommonMemberTop;//当前页面top

    /**
     * Adds the logged-in top fragment when none or the logged-out one is shown, removing the old
     * one in the same transaction. If the logged-in one is already shown, it only calls setName on
     * it.
     */
    public void showLogin() {//显示登陆过后成员
        if (curCommonMemberTop instanceof CommonMemberTopLogoutFragment || curCommonMemberTop == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (curCommonMemberTop != null) {
                transaction.remove(curCommonMemberTop);
            }
            curCommonMemberTop = new CommonMemberTopLoginFragment();

            transaction.add(R.id.common_member_ll_top_log, curCommonMemberTop);
            transaction.commit();
        } else if (curCommonMemberTop instanceof CommonMemberTopLoginFragment && curCommonMemberTop != null) {
            ((CommonMemberTopLoginFragment) curCommonMemberTop).setName();
        }
    }

    /**
     * Swaps in the logged-out top fragment when none or the logged-in one is shown; otherwise does
     * nothing.
     */
    public void showLogout() {//显示未登录过后成员
        if (curCommonMemberTop instanceof CommonMemberTopLoginFragment || curCommonMemberTop == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (curCommonMemberTop != null) {
                transaction.remove(curCommonMemberTop);
            }
            curCommonMemberTop = new CommonMemberTopLogoutFragment();
            transaction.add(R.id.common_member_ll_top_log, curCommonMemberTop);
            transaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the panel and the top area match the current login state.
        loadBindCom();
        if (mainActivity != null && mainActivity.getTbiLoginConfig() != null) {//登录
            showLogin();
        } else {
            showLogout();
        }
    }

    @Override
    public void onActivate() {
        // Expects the host returned by getTbiAppActivity to be a MainActivity.
        MainActivity mainActivity = (MainActivity) getTbiAppActivity();
        mainActivity.setShowStatus(true);
    }

    @Event(R.id.common_member_tv_goTrip)
    private void goTripClk(View v) {
        // Switches tabs by checking the trip radio button in MainActivity's tab bar; the order
        // handler below does the same with the order button.
        mainActivity.main_cp_tab.cp_common_rdoBtn_trip.setChecked(true);
    }

    @Event(R.id.common_member_tv_goOrder)
    private void goOrderClk(View v) {
        mainActivity.main_cp_tab.cp_common_rdoBtn_order.setChecked(true);
    }

    @Event(R.id.common_member_tv_goPay)
    private void PayClk(View v) {
        mainActivity.toActivityNoClear(PUnpaidActivity.class);

    }

    @Event({R.id.common_member_ll_opinion, R.id.common_member_ll_set, R.id.common_member_ll_faq,
            R.id.common_member_ll_about, R.id.common_member_ll_scan,
            R.id.common_member_ll_service, R.id.common_member_switch_language})
    private void onItemClk(View v) {
        // One handler serves all the listed rows and dispatches on the clicked view's id.
        switch (v.getId()) {
            case R.id.common_member_ll_opinion://意见反馈
                mainActivity.toActivityNoClear(CommonMemberOpinionActivity.class);
                break;
            case R.id.common_member_ll_faq://常见问题
                // Uses the Japanese FAQ page when the current language is "ja" and the default
                // page otherwise. The title and address go under the keys "TiTLE" and "URL"
                // exactly as spelled.
                if ("ja".equals(LanguageSeting.getCurLanguage(ctx))) {
                    IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class, HashMapUtil.createMap("TiTLE", getString(R.string.common_member_faq), "URL", "http://travel.example//static/testOrder/info/FAQ/faqList_ja.html"));

                } else {
                    IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class, HashMapUtil.createMap("TiTLE", getString(R.string.common_member_faq), "URL", "http://travel.example//static/testOrder/info/FAQ/faqList.html"));
                }
                break;
            case R.id.common_member_ll_about://关于
                mainActivity.toActivityNoClear(CommonMemberAboutUsActivity.class);
                break;
            case R.id.common_member_ll_service://联系客服
                // Company users open the in-app service screen. Everyone else has the customer
                // service number from resources handed to toTel.
                if (mainActivity.isComUser()) {
                    mainActivity.toActivityNoClear(CommonMemberServiceActivity.class);
                } else {
                    mainActivity.toTel(getActivity().getString(R.string.cus_server_tel));
                }
                break;
            case R.id.common_member_ll_scan://分享扫码
                mainActivity.toActivityNoClear(CommonMemberScanActvity.class);
                break;
            case R.id.common_member_ll_set://设置
                mainActivity.toActivityNoClear(CommonMemberSetActivity.class);
                break;
            case R.id.common_member_switch_language://切换语言
                mainActivity.toActivityNoClear(SelLanguageActivity.class);
                break;
        }

    }

}
