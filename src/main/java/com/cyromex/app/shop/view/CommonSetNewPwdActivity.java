/*
 * Screen for choosing a new password after phone verification. submitClk requires both fields to
 * be non-empty, at least six characters long and equal. It then sends the phone and code that
 * CommonSendVerifyCodeActivity.nextStep saved in preferences, together with the first field's
 * password, to changePassword. A success stores the returned login config and hands over to
 * getAdditionalLoginConfigInfo. A failure closes the progress dialog and shows the server message.
 */
package com.cyromex.app.shop.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.entity.persion.UserDTO;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiUserService;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置新密码页面
 */
@ContentView(R.layout.acitvity_common_set_new_pwd)
public class CommonSetNewPwdActivity extends TbiAppActivity{
    /**
     * The first field holds the password that is sent; the second only has to match it.
     */
    @ViewInject(R.id.common_set_new_et_pwd)
    private EditText common_set_new_et_pwd;
    @ViewInject(R.id.common_set_new_et_pwd_new)
    private EditText common_set_new_et_pwd_new;
    @ViewInject(R.id.common_find_pwd_btn_submit)
    private Button finishButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        finishButton.setText(R.string.common_set_new_pwd_btn);
        ValidatorUtil.setBtnEnable(finishButton,null,common_set_new_et_pwd,common_set_new_et_pwd_new);


    }
    //完成
    @Event(R.id.common_set_new_pwd_activity_submit_clk)
    private void submitClk(View v){
        //判断输入框是否为空
        if (TextUtils.isEmpty(common_set_new_et_pwd.getText())){
            // Each empty field gets the same prompt, and returning here skips every later check.
            DialogUtil.showAlert(this,getString(R.string.common_set_pwd_et_hit),null);
            return;
        }
        //判断输入框是否为空
        if (TextUtils.isEmpty(common_set_new_et_pwd_new.getText())){
            DialogUtil.showAlert(this,getString(R.string.common_set_pwd_et_hit),null);
            return;
        }

        String newPwd = common_set_new_et_pwd.getText().toString();
        String newPwdNew = common_set_new_et_pwd_new.getText().toString();

        //密码长度不能少于6位
        if (newPwd.length() < 6) {
            // Length counts chars, so 12345 is rejected and 123456 passes. The repeat field is
            // checked the same way below.
            DialogUtil.showAlert(this, getString(R.string.common_member_change_pwd_hint), null);
            return;
        }
        //判断新密码长度
        if(newPwdNew.length() < 6){
            DialogUtil.showAlert(this, getString(R.string.common_member_change_pwd_hint), null);
            return;
        }

        // A further gate through RequiredByEditText on both fields; if it returns false the method
        // ends without a request or a mismatch alert.
        if (ValidatorUtil.RequiredByEditText(CommonSetNewPwdActivity.this, common_set_new_et_pwd, common_set_new_et_pwd_new)) {
            // The comparison is exact and case-sensitive with no trimming, so abc123 and abc123
            // followed by a space count as different.
            if(newPwd.equals(newPwdNew)) {
                //调用更改密码接口
                DialogUtil.showProgressByApi(CommonSetNewPwdActivity.this, false);
                // These values come from the keys written by
                // CommonSendVerifyCodeActivity.nextStep; this screen has no phone or code field of
                // its own.
                String userphone = PrefManager.getString(getTbiApplication(), "userphone");//获取手机号码
                String verifyCode = PrefManager.getString(getTbiApplication(), "verifyCode");//获取验证码

                UserDTO dto = new UserDTO();
                dto.setUserName(userphone);
                dto.setPassWord(newPwd);
                dto.setVerifyCode(verifyCode);
                Subscribe(
                        //修改密码，需要输入用户名、密码和验证码
                        getBaseApplication().getApiService(ApiUserService.class).changePassword(dto),
                        new IApiReturn<LoginConfig>() {
                            @Override
                            public void run(ApiResult<LoginConfig> apiResult) {
                                // The success branch leaves the progress dialog open; only the
                                // failure branch below dismisses it.
                                if (apiResult.getCode() == ApiCodeEnum.SUCCESS.getCode()) {

                                    // The content is read without a null check, so a success
                                    // response is expected to carry a login config.
                                    LoginConfig loginConfig = apiResult.getContent();
                                    final String userId =loginConfig.getUserId();
                                    // The token is passed as the second argument below.
                                    final String token =loginConfig.getToken();
                                    //登录信息存入全局
                                    getTbiApplication().saveLoginConfig(loginConfig, true);

                                    //获取附加登录配置信息
                                    getAdditionalLoginConfigInfo(userId, token, CommonSetNewPwdActivity.this,true);

                                } else {
                                    //弹出错误信息
                                    DialogUtil.dismissProgress();
                                    // Progress is dismissed before the alert, and the user stays
                                    // on this screen to try again.
                                    DialogUtil.showAlert(CommonSetNewPwdActivity.this, apiResult.getMessage(), null);
                                }

                            }
                        }
                );
            }else {
                //两次输入密码不一致
                DialogUtil.showAlert(this, getString(R.string.common_set_new_pwd_warn_pwd_err), null);
            }
        }
    }
}
