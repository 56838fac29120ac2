/*
 * Base for screens that verify a phone number by SMS before moving on. Subclasses supply the phone
 * and code fields, both buttons, the access type and an alert host. onCreate attaches one watcher
 * to both fields, so every edit re-runs updateButtons. sendVerifyCode validates the number,
 * requests a code and runs a one-second countdown on the button through curTimer, which
 * updateButtons also reads; a failed request zeroes curTimer to end the countdown early. nextStep
 * checks the code with the server and, on success, saves the phone and code to preferences for the
 * next screen before opening it.
 */
package com.cyromex.app.shop.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiUserService;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 发送验证码 的基础方法
 */
public abstract class CommonSendVerifyCodeActivity extends TbiAppActivity {
    /**
     * Sent as the second argument of both getCode and validatePhoneCode, so a subclass uses the
     * same value for requesting and for checking a code.
     */
    public abstract String getAccessType();
    /**
     * Host for the invalid-number alert and the failed-request alert; nextStep shows its alert on
     * this activity instead.
     */
    protected abstract Activity getActivityForAlert();
    /**
     * This doubles as state: 60 means no countdown is running and any lower value means one is.
     * updateButtons compares against 60, so changing the start value means changing that check and the
     * reset in the tick as well.
     */
    private int curTimer = 60;//验证码默认时间
    /**
     * Handler of the most recent countdown. Each sendVerifyCode call replaces it, and onDestroy
     * clears its pending ticks.
     */
    private Handler countdownHandler;

    public int getCurTimer() {
        return curTimer;
    }

    /**
     * Writing 0 while a countdown runs makes its next tick restore the button; writing 60 marks
     * the idle state that updateButtons checks.
     */
    public void setCurTimer(int curTimer) {
        this.curTimer = curTimer;
    }

    /**
     * These views are read in onCreate right after super.onCreate, so a subclass must return
     * non-null views by then.
     */
    public abstract EditText getUsername();

    public abstract EditText getVerifycode();

    public abstract Button getVerifyCodeButton();

    public abstract Button getNextStepButton();

    //初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A single watcher serves both fields. Only afterTextChanged acts, re-evaluating both
        // buttons after each edit.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtons();
            }
        };
        getUsername().addTextChangedListener(textWatcher);
        getVerifycode().addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDestroy() {
        if (countdownHandler != null) {
            // Passing null removes every pending runnable, so no countdown tick touches the
            // buttons after the screen is gone.
            countdownHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
    //验证手机号
    protected void updateButtons() {
        Editable telEV = getUsername().getText();
        // Both buttons depend on a non-empty number that passes Validator.isMobile; otherwise both
        // are disabled below.
        if (!TextUtils.isEmpty(telEV) && Validator.isMobile(getUsername().getText().toString())) {
            // While a countdown runs, the code button stays disabled even when the number is
            // edited.
            if(curTimer==60){   //60s时间未 获取验证码的状态
                getVerifyCodeButton().setEnabled(true);
            }
            // Next step is enabled only once a code has been typed, and it goes through the
            // overridable setNextSteButtonEnable.
            if (!TextUtils.isEmpty(getVerifycode().getText())) {
                setNextSteButtonEnable();
            }
        } else {
            getVerifyCodeButton().setEnabled(false);
            getNextStepButton().setEnabled(false);

        }
    }
    //下一步效果显示
    protected void setNextSteButtonEnable() {
        // updateButtons calls this rather than enabling the button directly, so an override
        // changes when the next step becomes clickable.
        getNextStepButton().setEnabled(true);
    }
    //发送验证码并开始倒计时
    protected void sendVerifyCode() {
        Editable telEV = getUsername().getText();
        // Same check as updateButtons. A bad number shows the alert below and starts neither the
        // request nor the countdown.
        if (!TextUtils.isEmpty(telEV) && Validator.isMobile(telEV.toString())) {
            getVerifycode().requestFocus();
            // Disabled before the request, so a second tap cannot send another code while this one
            // is pending.
            getVerifyCodeButton().setEnabled(false);
            //短信接口调用
            sendVerifyCodeApiService(telEV);
            // A Handler created here posts to the calling thread's looper, so the ticks run on the
            // thread that called sendVerifyCode. It is also stored for onDestroy.
            final Handler handler = countdownHandler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Each tick shows the remaining seconds and then decrements. Starting from 60,
                    // the button reads 60s down to 1s. The tick that finds 0 restores the label,
                    // re-enables the button and resets the value to 60, so updateButtons treats it as
                    // idle again.
                    if (curTimer <= 0) {
                        curTimer = 60;
                        getVerifyCodeButton().setText(R.string.ververify_code);
                        getVerifyCodeButton().setEnabled(true);
                        handler.removeCallbacks(this);
                    } else {
                        getVerifyCodeButton().setText(curTimer + "s");
                        getVerifyCodeButton().setEnabled(false);
                        curTimer--;
                        handler.postDelayed(this, 1000);
                    }
                }
            };
            // The first tick runs after one second. Starting from 60, the button shows 60s at
            // about 1s and 1s at about 60s, and the reset tick comes at about 61s.
            handler.postDelayed(runnable, 1000);
        } else {
            DialogUtil.showAlert(getActivityForAlert(), getString(R.string.phone_number_err), null);
        }
    }

    //调用短信验证码
    public void sendVerifyCodeApiService(Editable phone) {
        // The result arrives in the IApiReturn callback. A success needs no action because the
        // countdown has already started in sendVerifyCode.
        Subscribe(
                //短信验证码，需要手机号码和获取类型
               getBaseApplication().getApiService(ApiUserService.class).getCode(phone.toString(),getAccessType()),
                new IApiReturn<String>() {
                    @Override
                    public void run(ApiResult<String> apiResult) {
                        if (apiResult.getCode() != ApiCodeEnum.SUCCESS.getCode()) {
                            // Zeroing the counter makes the next countdown tick take its reset
                            // branch, so the button becomes usable again within about a second.
                            curTimer=0;
                            // When the alert's callback fires, focus moves back to the number and
                            // all of it is selected, so typing replaces the rejected number.
                            DialogUtil.showAlert(getActivityForAlert(), apiResult.getMessage(), new CommonCallback<Boolean>() {

                                @Override
                                public void onCallBack(Boolean object) {
                                    getUsername().setFocusable(true);
                                    getUsername().setFocusableInTouchMode(true);
                                    getUsername().requestFocus();
                                    Selection.selectAll(getUsername().getText());
                                    // A one-shot Timer waits 200 ms and then toggles the soft
                                    // keyboard. Cancelling it inside run ends the Timer's thread
                                    // after that single run.
                                    final Timer timer = new Timer();
                                    timer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            timer.cancel();
                                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                        }
                                    }, 200);
                                }
                            });
                        }
                    }
                }
        );
    }
   //下一步效果
    protected void nextStep(final Class toActivity) {
        // RequiredByEditText gates the request on both fields; when it returns false nothing is
        // sent.
        if (ValidatorUtil.RequiredByEditText(this, getUsername(), getVerifycode())) {
            Subscribe(
                    //校验手机号码、获取类型和验证码
                    getBaseApplication().getApiService(ApiUserService.class).validatePhoneCode(getUsername().getText().toString(),getAccessType(),getVerifycode().getText().toString()),
                    new IApiReturn<String>() {
                        @Override
                        public void run(ApiResult<String> apiResult) {
                            // On failure the user stays on this screen with the server message.
                            if (apiResult.getCode() != ApiCodeEnum.SUCCESS.getCode()) {
                                DialogUtil.showAlert(CommonSendVerifyCodeActivity.this, apiResult.getMessage(), null);
                            } else {
                                //保存手机号码和验证码
                                PrefManager.saveString(CommonSendVerifyCodeActivity.this, "userphone", getUsername().getText().toString());
                                // These preference keys are read back by CommonSetNewPwdActivity
                                // and CommonSetPwdActivity, which send the phone and code with the
                                // chosen password.
                                PrefManager.saveString(CommonSendVerifyCodeActivity.this, "verifyCode", getVerifycode().getText().toString());
                                // This screen finishes before the target opens, so going back from
                                // the target does not return here.
                                finish();
                                toActivityNoClear(toActivity);
                            }
                        }
                    }
            );
        }
    }


}
