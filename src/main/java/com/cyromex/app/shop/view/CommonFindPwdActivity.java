/*
 * Forgot-password step that supplies its parent CommonSendVerifyCodeActivity with this layout's
 * username field, code field and two buttons through the getter overrides, along with the
 * FORGOT_PASSWORD access type. The button clicks only delegate to the parent's sendVerifyCode and
 * nextStep, and nextStep is given CommonSetNewPwdActivity as its target.
 */
package com.cyromex.app.shop.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.validator.IValidatorResult;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.AccessTypeEnum;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 找回密码
 */
@ContentView(R.layout.activity_common_find_pwd)
public class CommonFindPwdActivity extends CommonSendVerifyCodeActivity {

    @ViewInject(R.id.common_find_pwd_et_username)
    private EditText username_edittext;

    @ViewInject(R.id.common_find_pwd_et_verify_code)
    private EditText verifycode_edittext;

    @ViewInject(R.id.common_find_pwd_btn_verify_code)
    private Button verifyCodeButton;

    @ViewInject(R.id.common_find_pwd_btn_submit)
    private Button nextStepButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The next-step button is tied to both EditTexts, and the condition passed in is that the
        // username text is a mobile number.
        ValidatorUtil.setBtnEnable(nextStepButton,new IValidatorResult(){
            @Override
            public boolean validator() {
                return Validator.isMobile(username_edittext.getText().toString());
            }
        },username_edittext,verifycode_edittext);
    }

    @Event(R.id.common_find_pwd_btn_verify_code)
    private void sendVerifyCodeClk(View view){
        super.sendVerifyCode();
    }

    @Event(R.id.common_find_pwd_btn_submit)
    private void submitClk(View view){
        // Passes the class of the screen that comes next, the one for setting a new password.
        super.nextStep(CommonSetNewPwdActivity.class);
    }

    @Override
    public EditText getUsername() {
        return username_edittext;
    }

    @Override
    public EditText getVerifycode() {
        return verifycode_edittext;
    }

    @Override
    public Button getNextStepButton() {
        return nextStepButton;
    }

    @Override
    public Button getVerifyCodeButton() {
        return verifyCodeButton;
    }

    @Override
    public String getAccessType() {
        // Tells the parent which flow it is serving by giving the forgot-password code.
        return AccessTypeEnum.FORGOT_PASSWORD.getCode();
    }

    @Override
    protected Activity getActivityForAlert() {
        return this;
    }
}
