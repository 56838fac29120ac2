/*
 * Runs a phone and SMS-code sign-in page inside LoginActivity. A captcha image is loaded into the
 * cookies list. That same list goes with the request that asks the server to text a code, so a
 * captcha must be loaded first, either by initView or by a tap on the image. Asking for a code
 * starts a 60-second countdown on the send button through a Handler, and a failed request stops
 * the countdown and may reload the captcha. Login checks the SMS code, merges the business and
 * personal login data into one CLoginBean, saves it and opens the personal main screen.
 */
package com.cyromex.app.shop.view.fragment.persion;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyromex.app.lib.core.ApiService;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.ui.ImageLoader;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.entity.company.CLoginBean;
import com.cyromex.app.shop.entity.persion.response.PersonLoginResponse;
import com.cyromex.app.shop.entity.persion.user.PersonInfo;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiUserService;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.view.LoginActivity;
import com.cyromex.app.shop.view.persion.PMainActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Cookie;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_p_login)
public class PLoginFragment extends TbiBaseFragment {
    @ViewInject(R.id.p_et_phone)
    EditText pEtPhone;
    @ViewInject(R.id.p_et_code)
    EditText pEtCode;
    @ViewInject(R.id.iv_v_code)
    ImageView ivVCode;
    @ViewInject(R.id.p_et_v_code)
    TextView pEtVCode;

    /**
     * Created on the first valid send tap and reused after that; it stays null until then, which
     * is why onDestroyView checks it.
     */
    private Handler handler;
    @Override
    protected void initView(View mView, Bundle savedInstanceState) {
        // Loads the first captcha as soon as the view exists, so the cookies list is filled before
        // any code request.
        showVCode(mView);
    }

    /**
     * Cookies tied to the current captcha image; the SMS-code service is built with this list so
     * the server can match the typed captcha answer.
     */
    List<Cookie> cookies;

    @Event(R.id.iv_v_code)
    private void showVCode(View view) {
        // A new empty list for each load is passed to loadCookie and later to createExtByCookie,
        // so only the list from the latest captcha load is used.
        cookies = new ArrayList<>();
        // The timestamp makes every URL different, so each tap asks for a new image; substring(0,
        // 26) cuts the trailing slash from the base address so the port follows the host directly.
        ImageLoader.loadCookie(getContext(), "http://api-service.example/".substring(0, 26) + ":7178/captcha/getShearCaptcha?version=" + new Date().getTime()
                , ivVCode, R.mipmap.ic_no_img, cookies);
    }

    @ViewInject(R.id.p_tv_send_code)
    TextView pTvSendCode;

    /**
     * Seconds left before the send button is enabled again; it is reset to 60 when the countdown
     * ends, on a failed send and in onDestroyView.
     */
    private int curTimer = 60;

    // Counts the send button down once per second until it can be used again
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each run shows the current value and then decrements it, so a fresh start shows 60s
            // down to 1s and enables the button on the run that finds 0, about 61 seconds after
            // the tap.
            if (curTimer <= 0) {
                curTimer = 60;
                pTvSendCode.setText(R.string.p_code);
                pTvSendCode.setEnabled(true);
                // Also clears any other pending posting of this runnable, so the countdown does
                // not restart on its own.
                handler.removeCallbacks(this);
            } else {
                pTvSendCode.setText(curTimer + "s");
                pTvSendCode.setEnabled(false);
                curTimer--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Event(R.id.p_tv_send_code)
    private void sendSms(TextView view) {
        String sPhone = pEtPhone.getText().toString();
        // A phone that passes Validator.isMobile and a typed captcha answer are both needed before
        // the button is disabled and the countdown starts.
        if (TextUtils.isEmpty(sPhone) || !Validator.isMobile(sPhone.toString())) {
            DialogUtil.showAlert(ctx, getString(R.string.phone_number_err), null);
            return;
        } else if (Validator.isEmpty(pEtVCode.getText().toString())) {
            DialogUtil.showAlert(ctx, getString(R.string.p_register_verify), null);
            return;
        } else {
            // Disabled at once so repeated taps cannot send several requests during the first
            // second, before the runnable takes over the button.
            view.setEnabled(false);
            sendVerifyCodeApiService(sPhone);
            if (handler == null) {
                handler = new Handler();
            }
            // The first tick comes after one second; after that the runnable posts itself again
            // until curTimer reaches 0.
            handler.postDelayed(runnable, 1000);
        }
    }

    private void sendVerifyCodeApiService(final String phone) {
        // Repeats the input checks, so this request is never sent with an empty phone or captcha
        // answer, whoever calls it.
        if (Validator.isEmpty(pEtPhone.getText().toString())) {
            DialogUtil.showAlert(ctx, getString(R.string.c_train_edit_contact_phone_hint), null);
            return;
        }

        if (Validator.isEmpty(pEtVCode.getText().toString())) {
            DialogUtil.showAlert(ctx, getString(R.string.p_register_verify), null);
            return;
        }

        // Cleared first so the instance built next uses the port-7178 base address and the current
        // cookies list.
        ApiService.removeExtInstance();
        final ApiUserService.Person service = ApiService.getExtInstance("http://api-service.example/".substring(0, 26) + ":7178/").createExtByCookie(ApiUserService.Person.class,cookies);
        // Sends the trimmed phone and captcha answer; on success the server's reply content is
        // shown as a message.
        getTbiAppActivity().Subscribe(service.getCode(pEtPhone.getText().toString().trim(), pEtVCode.getText().toString().trim()), new IApiReturn<String>() {

            @Override
            public void run(ApiResult<String> data) {
                if (data.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                    DialogUtil.showAlert(ctx, data.getContent(), null);
                } else {
                    // On failure the countdown is stopped, reset and the button enabled at once; a
                    // new captcha is loaded only when the server returns a non-empty message.
                    handler.removeCallbacks(runnable);
                    curTimer = 60;
                    pTvSendCode.setText(R.string.ververify_code);
                    pTvSendCode.setEnabled(true);
                    if (Validator.isNotEmpty(data.getMessage())) {
                        DialogUtil.showAlert(getTbiAppActivity(), data.getMessage(), null);
                        showVCode(null);
                    }
                }
            }
        });
    }

    @Event(R.id.p_tv_login)
    private void login(View view) {
        // Only emptiness is checked here; the phone format is checked only when a code is
        // requested.
        if (Validator.isEmpty(pEtPhone.getText().toString())
                || Validator.isEmpty(pEtCode.getText().toString())) {
            DialogUtil.showAlert(ctx, getString(R.string.phone_code_not_empty), null);
            return;
        }
        // Clears the extended instance left by a code request before the application's service is
        // fetched.
        ApiService.removeExtInstance();
        getTbiAppActivity().Subscribe(getApplication()
                .getApiExtService(ApiUserService.Person.class)
                .checkSmsCode(pEtPhone.getText().toString(), pEtCode.getText().toString().trim()), new IApiReturn<PersonLoginResponse>() {
            @Override
            public void run(final ApiResult<PersonLoginResponse> data) {
                if (data.getCode() == ApiCodeEnum.SUCCESS.getCode() && data.getContent() != null) {
                    final PersonLoginResponse contentData = data.getContent();
                    // Starts from an empty bean when no business login info comes back, so a
                    // personal-only account still gives a bean to save.
                    CLoginBean loginBean = new CLoginBean();
                    if (contentData != null && contentData.getBusLoginInfo() != null) {
                        loginBean = contentData.getBusLoginInfo();
                    }
                    loginBean.setCurVersion("0");

                    // Personal user fields are written onto the business bean, so a response with
                    // both gives one bean that holds both.
                    if (contentData != null && contentData.getCusLoginInfo() != null) {
                        PersonInfo bean = contentData.getCusLoginInfo();
                        loginBean.setUserStatus(bean.getUserStatus());
                        loginBean.setPuserName(bean.getUserName());
                        loginBean.setPtoken(bean.getToken());
                        loginBean.setpId(bean.getUserId());
                    }

                    // A user status of "1" blocks sign-in: an error is shown and nothing is saved
                    // or opened.
                    if("1".equals(loginBean.getUserStatus())){
                        DialogUtil.showAlert(ctx, getString(R.string.p_login_error), null);
                        return;
                    }
                    // The saved phone is the one the user typed, trimmed, not a value from the
                    // response.
                    loginBean.setPhoneNo(pEtPhone.getText().toString().trim());
                    ((LoginActivity) getTbiAppActivity()).getTbiService().saveBussUserInfo1(loginBean);
                    IntentUtil.get().goActivity(ctx, PMainActivity.class);
                } else {
                    DialogUtil.showAlert(ctx, data.getMessage(), null);
                }
            }
        });
    }

    @Event(R.id.p_tv_business)
    private void toBussiness(View view){
        ((LoginActivity)ctx).getViewPager().setCurrentItem(0);
    }

    @Override
    public void onDestroyView() {
        // Stops a running countdown so the runnable no longer touches views that are gone, and
        // resets the timer so a rebuilt view starts from 60.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        curTimer = 60;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time this page becomes visible, the shared title in LoginActivity is set back to
        // the app name; ctx is checked because the hint can arrive before the fragment is
        // attached.
        if (isVisibleToUser) {
            if (ctx != null && ((LoginActivity)ctx).getTvVName() != null){
            ((LoginActivity)ctx).getTvVName().setText(getString(R.string.app_name));
            }
        }
    }
}
