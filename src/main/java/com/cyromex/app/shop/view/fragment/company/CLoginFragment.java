/*
 * Company-side login page with two modes chosen by a radio group: account name, password and
 * company code, or phone number plus an SMS code. The radio listener swaps the two input layouts
 * and records the mode in loginWay, which the submit handler reads to pick loginWay1 or loginWay2.
 * Sending a code starts a one-second Handler countdown that shares curTimer and the handler with
 * onDestroyView, which cancels it. A successful login stores the returned user bean through the
 * hosting LoginActivity's service and opens MainActivity. Several paths cast the host to
 * LoginActivity, so the fragment must sit inside that activity.
 */
package com.cyromex.app.shop.view.fragment.company;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.lib.view.BaseAppActivity;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.entity.company.CLoginBean;
import com.cyromex.app.shop.entity.company.MobileLoginResponse;
import com.cyromex.app.shop.entity.persion.response.PersonLoginResponse;
import com.cyromex.app.shop.entity.persion.user.PersonInfo;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiUserService;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.view.LoginActivity;
import com.cyromex.app.shop.view.MainActivity;
import com.cyromex.app.shop.view.company.CBindPActivity;
import com.cyromex.app.shop.view.company.user.CBindCompanyActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_c_login)
public class CLoginFragment extends TbiBaseFragment {

    @ViewInject(R.id.c_login_btn_submit)
    private Button c_login_btn_submit;
    @ViewInject(R.id.c_login_et_username)
    private EditText c_login_et_username;

    @ViewInject(R.id.c_login_et_password)
    private EditText c_login_et_password;
    @ViewInject(R.id.c_login_et_code)
    private EditText c_login_et_code;

    @ViewInject(R.id.iv_show_password)
    CheckBox cbShowPwd;
    @ViewInject(R.id.c_login_et_phone)
    EditText etPhone;
    @ViewInject(R.id.c_login_et_v_code)
    EditText etCode;
    @ViewInject(R.id.btn_send_code)
    Button btnSendCode;
    @ViewInject(R.id.btn_to_p)
    Button btnToP;
    @ViewInject(R.id.lin_way1)
    LinearLayout linLoginWay1;
    @ViewInject(R.id.lin_way2)
    LinearLayout linLoginWay2;
    @ViewInject(R.id.rg)
    RadioGroup rg;

    /**
     * 1 means account/password login and 2 means phone/SMS-code login; the start value 1 matches
     * the layout initView shows first.
     */
    private int loginWay = 1;

    /**
     * Seconds left before another code may be requested; set back to 60 when the countdown ends
     * and when the view is destroyed.
     */
    private int curTimer = 60;

    /**
     * Built with no Looper argument, so its runnables run on the thread that creates the fragment;
     * onDestroyView clears every pending message.
     */
    private final Handler handler = new Handler();

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // Start in account mode so the visible inputs agree with loginWay's initial value.
        linLoginWay1.setVisibility(View.VISIBLE);
        linLoginWay2.setVisibility(View.GONE);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the account button selects phone mode.
                if (checkedId == R.id.rb_account) {
                    linLoginWay1.setVisibility(View.VISIBLE);
                    linLoginWay2.setVisibility(View.GONE);
                    loginWay = 1;
                } else {
                    linLoginWay2.setVisibility(View.VISIBLE);
                    linLoginWay1.setVisibility(View.GONE);
                    loginWay = 2;
                }
            }
        });


    }


    @Event(R.id.btn_send_code)
    private void sendCode(View view) {
        String phone = etPhone.getText().toString();
        // An empty or invalid mobile number only raises an alert; no request is sent and no
        // countdown starts.
        if (TextUtils.isEmpty(phone) || !Validator.isMobile(phone.toString())) {
            DialogUtil.showAlert(ctx, getString(R.string.phone_number_err), null);
        } else {
            sendVerifyCodeApiService(phone);
            // The button stays disabled until the countdown reaches zero, so a second countdown
            // cannot be started while one runs.
            btnSendCode.setEnabled(false);
            // Countdown on the send button until a new code may be requested
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Trace: the first tick, one second after sending, shows "60s" and lowers
                    // curTimer to 59; the tick showing "1s" leaves it at 0, and the next tick,
                    // about 61 seconds after sending, restores the label and re-enables the button
                    // without rescheduling.
                    if (curTimer <= 0) {
                        curTimer = 60;
                        btnSendCode.setText(R.string.ververify_code);
                        btnSendCode.setEnabled(true);
                        handler.removeCallbacks(this);
                    } else {
                        btnSendCode.setText(curTimer + "s");
                        btnSendCode.setEnabled(false);
                        curTimer--;
                        handler.postDelayed(this, 1000);
                    }

                }

            }, 1000);
        }
    }

    private void sendVerifyCodeApiService(String phone) {
        if (Validator.isNotEmpty(phone)) {

            // Reads the phone field again for the request; the result's content, or its message
            // when content is null, is shown as an alert whatever the result code.
            getTbiAppActivity().Subscribe(getApplication().getApiExtService(ApiUserService.class).sendCode(etPhone.getText().toString()), new IApiReturn() {
                @Override
                public void run(ApiResult result) {
                    DialogUtil.showAlert(ctx, result.getContent() != null ? result.getContent().toString() : result.getMessage(), null);

                }
            });


        }

    }

    @Event(R.id.iv_show_password)
    private void showPwd(View view) {
        // Checked shows the password as plain text and unchecked masks it again, with the checkbox
        // icon switched to match.
        if (cbShowPwd.isChecked()) {
            cbShowPwd.setButtonDrawable(R.mipmap.ic_login_password);
            c_login_et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            cbShowPwd.setButtonDrawable(R.mipmap.ic_login_unpassword);
            c_login_et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Event(R.id.c_login_btn_submit)
    private void submitClk(View view) {
        if (loginWay == 1) {
            loginWay1();
        } else {
            // Phone mode requires both the phone and code fields first; account mode sends
            // whatever is typed, trimmed.
            if (!ValidatorUtil.RequiredByEditText(ctx, etPhone, etCode)) return;
            loginWay2();
        }
    }


    /**
     * Moves the LoginActivity pager to page index 1; the cast requires the host to be
     * LoginActivity.
     */
    @Event(R.id.btn_to_p)
    private void toP(View view) {
        ((LoginActivity) ctx).getViewPager().setCurrentItem(1);
    }


    private void loginWay1() {

        // The progress dialog is dismissed here only on the failure branch; on success the app
        // moves on to MainActivity.
        DialogUtil.showProgressByApi((BaseAppActivity) getActivity(), true);

        CLoginBean info = new CLoginBean();
        info.setUserName(c_login_et_username.getText().toString().trim());
        info.setPassword(c_login_et_password.getText().toString().trim());
        info.setCorpCode(c_login_et_code.getText().toString().trim());
        // Every account login request carries a fixed fromApp value of "1".
        info.setFromApp("1");


        ApiUserService service = getApplication().getApiExtService(ApiUserService.class);
        getTbiAppActivity().Subscribe(service.loginNoTCV2(info), false, new IApiReturn<PersonLoginResponse>() {
            @Override
            public void run(ApiResult<PersonLoginResponse> result) {
                PersonLoginResponse loginResp = result.getContent();
                // Success needs all four: the success code, a response body, business login info,
                // and an empty error message in that info; anything else goes to the alert branch.
                if (result.getCode() == ApiCodeEnum.SUCCESS.getCode() && loginResp != null && loginResp.getBusLoginInfo() != null &&
                        Validator.isEmpty(loginResp.getBusLoginInfo().getErrorMsg())) {
                    CLoginBean info = new CLoginBean();
                    if (loginResp != null && loginResp.getBusLoginInfo() != null) {
                        // The server's business info replaces the bean built for the request, so
                        // the saved record comes from the response.
                        info = loginResp.getBusLoginInfo();
                    }
                    info.setCurVersion("1");

                    if (loginResp != null && loginResp.getCusLoginInfo() != null) {
                        PersonInfo pInfo = loginResp.getCusLoginInfo();
                        // Personal account name, token, id and phone are merged in only when the
                        // personal user status is not "1".
                        if (!"1".equals(pInfo.getUserStatus())) {
                            info.setPuserName(pInfo.getUserName());
                            info.setPtoken(pInfo.getToken());
                            info.setpId(pInfo.getUserId());
                            info.setPhoneNo(pInfo.getPhoneNo());
                        }
                    }
                    ((LoginActivity) getTbiAppActivity()).getTbiService().saveBussUserInfo1(info);

                    IntentUtil.get().goActivity(ctx, MainActivity.class);
                } else {
                    DialogUtil.dismissProgress();
                    // Shows the business info's error message when that object exists, otherwise
                    // the API message.
                    DialogUtil.showAlert(ctx, loginResp != null && loginResp.getBusLoginInfo() != null ? loginResp.getBusLoginInfo().getErrorMsg() : result.getMessage(), null);
                }
            }
        });


    }

    private void loginWay2() {

        DialogUtil.showProgressByApi((BaseAppActivity) getActivity(), true);

        ApiUserService service = getApplication().getApiExtService(ApiUserService.class);
        getTbiAppActivity().Subscribe(service.mobieLogin(etPhone.getText() + "", etCode.getText().toString()), new IApiReturn<MobileLoginResponse>() {
            @Override
            public void run(ApiResult<MobileLoginResponse> result) {
                // With a success code the progress closes first and the status decides: "1" opens
                // CBindCompanyActivity, "-1" alerts and opens CBindPActivity, and any other status
                // logs in only when a login response with base user info is present.
                if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                    MobileLoginResponse mobileLoginResponse = result.getContent();
                    DialogUtil.dismissProgress();

                    if (mobileLoginResponse != null && mobileLoginResponse.getStatus().equals("1")) {
                        // The extras map carries the entered code and phone under the keys "code"
                        // and "phoneNo", read fresh from the fields.
                        IntentUtil.get().skipAnotherActivity(ctx, CBindCompanyActivity.class, HashMapUtil.createMapStr("code", etCode.getText().toString(), "phoneNo", etPhone.getText().toString()));
                    } else if (mobileLoginResponse != null && mobileLoginResponse.getStatus().equals("-1")) {
                        DialogUtil.showAlert(ctx, result.getMessage(), null);
                        IntentUtil.get().goActivity(ctx, CBindPActivity.class);
                    } else {
                        if (mobileLoginResponse != null && mobileLoginResponse.getLoginResponse() != null && mobileLoginResponse.getLoginResponse().getUserBaseInfo() != null) {
                            ((LoginActivity) getTbiAppActivity()).getTbiService().saveBussUserInfo1(mobileLoginResponse.getLoginResponse());
                            IntentUtil.get().goActivity(ctx, MainActivity.class);
                        } else {
                            DialogUtil.showAlert(ctx, result.getMessage(), null);
                        }
                    }
                } else {
                    // With a failure code the progress is dismissed only from the alert's
                    // callback.
                    DialogUtil.showAlert(ctx, result.getMessage(), new CommonCallback<Boolean>() {
                        @Override
                        public void onCallBack(Boolean object) {
                            DialogUtil.dismissProgress();
                        }
                    });
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Removing all callbacks keeps the countdown from updating the destroyed button; resetting
        // curTimer lets a recreated view start again at 60.
        handler.removeCallbacksAndMessages(null);
        curTimer = 60;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a page becoming visible updates the title.
        if (!isVisibleToUser) {
            return;
        }
        // ctx is null before the fragment is attached, so the title is set only once a context and
        // the activity's title view both exist.
        if (ctx != null && ((LoginActivity) ctx).getTvVName() != null) {
            ((LoginActivity) ctx).getTvVName().setText(getString(R.string.app_name2));
        }
    }
}
