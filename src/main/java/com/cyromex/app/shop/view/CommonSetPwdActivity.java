/*
 * Screen that sets the first password when registering a phone number. submitClk applies the same
 * checks as the new-password screen: non-empty, at least six characters and both entries equal. It
 * then reads the phone and code saved by CommonSendVerifyCodeActivity.nextStep and sends them with
 * the password to register. On success it stores the returned login config. Once
 * getAdditionalLoginConfigInfo calls back, it opens PBindCActivity and closes itself. On failure
 * it closes the progress dialog and shows the server message.
 */
package com.cyromex.app.shop.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyromex.app.lib.core.CommonCallback;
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
import com.cyromex.app.shop.view.persion.PBindCActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置密码页面
 */
@ContentView(R.layout.activity_common_set_pwd)
public class CommonSetPwdActivity extends TbiAppActivity{
    /**
     * Only the first field's value goes into the request; the second field exists to confirm it.
     */
    @ViewInject(R.id.common_set_new_et_pwd)
    private EditText common_set_new_et_pwd;
    @ViewInject(R.id.common_set_new_et_pwd_new)
    private EditText common_set_new_et_pwd_new;
    @ViewInject(R.id.common_set_pwd_btn_submit)
    private Button common_set_pwd_btn_submit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //根据输入框内容控制按钮可点击状态
        ValidatorUtil.setBtnEnable(common_set_pwd_btn_submit,null,common_set_new_et_pwd,common_set_new_et_pwd_new);
    }
    //下一步按钮事件
    @Event(R.id.common_set_pwd_activity_submit_clk)
    private void submitClk(View v){
        //判断输入密码是否为空
        if(TextUtils.isEmpty(common_set_new_et_pwd.getText())){
            //输入密码为空
            DialogUtil.showAlert(this,getString(R.string.common_set_pwd_et_hit),null);
            // Each check returns on failure, so the user sees one alert at a time, in the order
            // empty, length, match.
            return;
        }
        //判断新密码是否为空
        if(TextUtils.isEmpty(common_set_new_et_pwd_new.getText())){
            DialogUtil.showAlert(this,getString(R.string.common_set_pwd_et_hit),null);
            return;
        }

        final String newPwd = common_set_new_et_pwd.getText().toString();
        String newPwdNew = common_set_new_et_pwd_new.getText().toString();

        //密码长度不能少于6位
        if (newPwd.length() < 6) {
            // Length counts chars, so 12345 is rejected and 123456 accepted. The repeat field
            // follows the same rule below.
            DialogUtil.showAlert(this, getString(R.string.common_member_change_pwd_hint), null);
            return;
        }
        //判断新密码长度
        if(newPwdNew.length() < 6){
            DialogUtil.showAlert(this, getString(R.string.common_member_change_pwd_hint), null);
            return;
        }

        // RequiredByEditText is a further gate; when it returns false the method ends without a
        // request or a mismatch alert.
        if (ValidatorUtil.RequiredByEditText(CommonSetPwdActivity.this, common_set_new_et_pwd, common_set_new_et_pwd_new)) {
            // The comparison is exact with no trimming, so a trailing space in either field makes
            // the two entries differ.
            if(newPwd.equals(newPwdNew)) {
                //调用注册接口
                DialogUtil.showProgressByApi(CommonSetPwdActivity.this, false);
                // The phone and code come from preferences written by
                // CommonSendVerifyCodeActivity.nextStep, not from fields on this screen.
                String userphone = PrefManager.getString(getTbiApplication(), "userphone");//获取手机号码
                String verifyCode = PrefManager.getString(getTbiApplication(), "verifyCode");//获取验证码

                //注册Bean
                UserDTO dto = new UserDTO();
                dto.setUserName(userphone);
                dto.setPassWord(newPwd);
                dto.setVerifyCode(verifyCode);
                //注册
                Subscribe(
                        //注册接口参数传手机号、密码和验证码
                        getBaseApplication().getApiService(ApiUserService.class).register(dto),
                        new IApiReturn<LoginConfig>() {
                            @Override
                            public void run(ApiResult<LoginConfig> apiResult) {
                                // The success branch leaves the progress dialog open; only the
                                // failure branch dismisses it.
                                if (apiResult.getCode() == ApiCodeEnum.SUCCESS.getCode()) {

                                    // The content is used without a null check, so a successful
                                    // register response must include content.
                                    LoginConfig loginConfig = apiResult.getContent();
                                    // userId and token are read before saving and are passed on to
                                    // getAdditionalLoginConfigInfo.
                                    final String userId =loginConfig.getUserId();
                                    final String token =loginConfig.getToken();

                                    //保存登录信息
                                    getBaseApplication().saveLoginConfig(apiResult.getContent(),true);

                                    //获取附加登录配置信息后跳转界面绑定账户
                                    getAdditionalLoginConfigInfo(userId, token, CommonSetPwdActivity.this,new CommonCallback<Boolean>(){
                                        @Override
                                        public void onCallBack(Boolean object) {
                                            // The Boolean passed to the callback is ignored, so
                                            // the bind screen opens whatever value arrives.
                                            toActivityNoClear(PBindCActivity.class);
                                            // Here the next screen starts before this one
                                            // finishes, the reverse of nextStep. Either way, this
                                            // screen leaves the back stack.
                                            finish();
                                        }
                                    });

                                } else {
                                    //弹出错误信息
                                    DialogUtil.dismissProgress();
                                    // The user stays on this screen with the server message and
                                    // can resubmit.
                                    DialogUtil.showAlert(CommonSetPwdActivity.this, apiResult.getMessage(), null);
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
