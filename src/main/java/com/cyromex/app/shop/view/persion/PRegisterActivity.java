/*
 * Personal registration step that supplies its own views and access type to
 * CommonSendVerifyCodeActivity, which runs the verification-code flow through the overridden
 * getters. The agreement checkbox gates the next-step button. Toggling it triggers the base
 * class's updateButtons, which reaches the overridden setNextSteButtonEnable. Submitting moves on
 * to CommonSetPwdActivity through the base nextStep, and the document link opens the service
 * agreement.
 */
package com.cyromex.app.shop.view.persion;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.AccessTypeEnum;
import com.cyromex.app.shop.view.CommonSendVerifyCodeActivity;
import com.cyromex.app.shop.view.CommonServiceAgreementActivity;
import com.cyromex.app.shop.view.CommonSetPwdActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @ui
 * @desc 个人 注册
 */
@ContentView(R.layout.activity_p_register)
public class PRegisterActivity extends CommonSendVerifyCodeActivity {

    //region 属性

    @ViewInject(R.id.p_register_et_username)
    private EditText p_register_et_username;               //账号

    /**
     * Handed to the base class through getVerifycode.
     */
    @ViewInject(R.id.p_register_et_verify_code)
    private EditText p_register_et_verify_code;            //验证码


    /**
     * Enabled or disabled through setNextSteButtonEnable; the base class reaches it via
     * getNextStepButton.
     */
    @ViewInject(R.id.p_register_btn_submit)
    private Button nextStepButton;              //下一步

    @ViewInject(R.id.p_register_btn_verify_code)
    private Button verifyCodeButton;            //验证码


    /**
     * While unchecked, the next-step button stays disabled whatever else the base class checks.
     */
    @ViewInject(R.id.p_register_rdoBtn_agree)
    private CheckBox p_register_rdoBtn_agree;             //我已仔细阅读并同意《用户注册服务协议》


    @ViewInject(R.id.p_register_tv_doc)
    private TextView p_register_tv_doc;               // 文档说明

    //endregion

    //region Event

    /**
     * 下一步
     */
    @Event(R.id.p_register_btn_submit)
    private void submitClk(View view) {
        // The base class decides what is validated and carried to the password screen.
        super.nextStep(CommonSetPwdActivity.class);
    }

    /**
     * 获取验证码
     */
    @Event(R.id.p_register_btn_verify_code)
    private void sendVerifyCodeClk(View view) {
        // Sending is handled by the base class, which reads the username and access type from the
        // getters below.
        super.sendVerifyCode();
    }


    /*
     * 服务
     */
    @Event(value = R.id.p_register_tv_doc)
    private void tbiServiceProtocolClk(View view) {
        // Opens the agreement text without finishing this screen.
        toActivityNoClear(CommonServiceAgreementActivity.class);
    }
    //endregion

    //region Override方法

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are injected by the base onCreate, so the checkbox listener must be set after it.
        super.onCreate(savedInstanceState);
        p_register_rdoBtn_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Re-runs the base button-state logic on every toggle so the agreement rule takes
                // effect at once.
                updateButtons();
            }
        });

    }


    /**
     * Adds the agreement rule on top of the base class's enabling rules.
     */
    @Override
    protected void setNextSteButtonEnable() {
        // Checked: the base class decides as usual.
        if (p_register_rdoBtn_agree.isChecked()) {
            super.setNextSteButtonEnable();
        } else {
            // Unchecked: always disabled, even if the username and code are valid.
            nextStepButton.setEnabled(false);
        }
    }

    @Override
    public EditText getUsername() {
        return p_register_et_username;
    }

    @Override
    public EditText getVerifycode() {
        return p_register_et_verify_code;
    }

    @Override
    public Button getNextStepButton() {
        return nextStepButton;
    }

    @Override
    public Button getVerifyCodeButton() {
        return verifyCodeButton;
    }

    /**
     * Marks the verification code as requested for registration rather than another purpose.
     */
    @Override
    public String getAccessType() {
        return AccessTypeEnum.REGISTER.getCode();
    }

    //endregion

    @Override
    protected Activity getActivityForAlert() {
        // The base class uses this activity as the host for its alert dialogs.
        return PRegisterActivity.this;
    }
}
