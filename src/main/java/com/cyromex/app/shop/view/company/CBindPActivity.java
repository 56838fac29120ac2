/*
 * Binds a company account to a personal mobile number. The intent carries parId, accountId,
 * companyCode and, optionally, a mobile to prefill. The user asks for a verification code, and the
 * code reply decides whether both password fields are required. The bind click then sends the bind
 * request, and on success saveUserInfo stores the login data and opens MainActivity.
 * isCheckPassword is the state shared between the code reply and the bind click.
 */
package com.cyromex.app.shop.view.company;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.IValidatorResult;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.AccessTypeEnum;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.entity.company.CLoginBean;
import com.cyromex.app.shop.entity.company.MobileLoginResponse;
import com.cyromex.app.shop.entity.persion.UserDTO;
import com.cyromex.app.shop.entity.user.CUserBaseInfo;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiUserService;
import com.cyromex.app.shop.view.CommonSendVerifyCodeActivity;
import com.cyromex.app.shop.view.MainActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_c_bind_p)
public class CBindPActivity extends CommonSendVerifyCodeActivity {

    private String parId; //个人id
    private String accountId;
    private String companyCode;

    @ViewInject(R.id.c_bind_p_et_pwd)
    private EditText c_bind_p_et_pwd;

    @ViewInject(R.id.c_bind_p_et_pwd_new)
    private EditText c_bind_p_et_pwd_new;
    @ViewInject(R.id.c_bind_p_et_verify_code)
    private EditText c_bind_p_et_verify_code;

    @ViewInject(R.id.c_bind_p_et_pwd_ll)
    private RelativeLayout passwordLinear;

    @ViewInject(R.id.c_bind_p_et_pwd_new_ll)
    private RelativeLayout passwordNewLinear;
    @ViewInject(R.id.c_bind_p_et_username)
    private EditText c_bind_p_et_username;

    /**绑定按钮**/
    @ViewInject(R.id.p_register_btn_submit)
    private Button bindButton;

    @ViewInject(R.id.c_bind_p_btn_verify_code)
    private Button verifyCodeButton;

    /**
     * Set to true only by a code reply that is neither HAVE_BOUND nor HAVE_BEEN_VALIDATED; when
     * true, the bind click also requires both password fields.
     */
    private boolean isCheckPassword = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bind button's validator accepts only a mobile-format username and is registered with
        // the username and code fields.
        ValidatorUtil.setBtnEnable(bindButton, new IValidatorResult() {
            @Override
            public boolean validator() {
                return Validator.isMobile(c_bind_p_et_username.getText().toString());
            }
        }, c_bind_p_et_username, c_bind_p_et_verify_code);
        // The extras must be present, since getExtras returns null when the intent has none and
        // the lines below read from the bundle.
        Bundle bundle = getIntent().getExtras();
        parId = bundle.getString("parId");
        accountId = bundle.getString("accountId");
        companyCode = bundle.getString("companyCode");
        // Prefills the mobile only when the key exists, so an absent key leaves the field as
        // typed.
        if(bundle.containsKey("mobile")){
            c_bind_p_et_username.setText(bundle.getString("mobile"));
        }

    }


    @Event(R.id.c_bind_p_btn_verify_code)
    private void sendVerifyCodeClk(View view) {
        // Delegates to the inherited flow, which uses the getters below for the fields and
        // buttons.
        super.sendVerifyCode();
    }

    @Override
    public void sendVerifyCodeApiService(Editable et) {
        Subscribe(getBaseApplication().getApiService(ApiUserService.class)
                        .getCode(et.toString(),
                                getAccessType()),
                new IApiReturn<String>() {

                    @Override
                    public void run(ApiResult<String> resp) {
                        // HAVE_BOUND means the mobile is already bound: the countdown is reset to
                        // 0, an error is shown and binding is blocked.
                        if(resp.getCode() == ApiCodeEnum.HAVE_BOUND.getCode()) {
                            setCurTimer(0);
                            DialogUtil.showAlert(getActivityForAlert(), getString(R.string.c_login_p_bind_error_message), null);
                            bindButton.setEnabled(false);
                        }else if(resp.getCode() == ApiCodeEnum.HAVE_BEEN_VALIDATED.getCode()) {
                            // Already validated: binding is allowed without requiring passwords.
                            bindButton.setEnabled(true);

                        }else{
                            // Any other code, including success, makes the password fields
                            // mandatory for the bind click.
                            isCheckPassword=true;

                            bindButton.setEnabled(true);
                        }
                    }
                });
    }

    @Event(R.id.p_register_btn_submit)
    private void companyBindPersonClk(View view){
        Editable userNameEditable = c_bind_p_et_username.getText();
        Editable verifyEditable = c_bind_p_et_verify_code.getText();
        Editable pwdEditable = c_bind_p_et_pwd.getText();
        Editable pwdEditableNew = c_bind_p_et_pwd_new.getText();
        boolean isPass = true;
        // The required fields depend on the last code reply: four fields when passwords are
        // checked, otherwise only username and code.
        if(isCheckPassword) {
            isPass = ValidatorUtil.RequiredByEditText(this, c_bind_p_et_username,  c_bind_p_et_verify_code, c_bind_p_et_pwd, c_bind_p_et_pwd_new);
        }else{
            isPass = ValidatorUtil.RequiredByEditText(this, c_bind_p_et_username,  c_bind_p_et_verify_code);
        }
        if(isPass){//基础验证

            // Both password fields must match; when passwords are not required, two empty fields
            // also match and the request goes ahead with an empty password.
            if(pwdEditable.toString().equals(pwdEditableNew.toString())){
                DialogUtil.showProgressByApi(this,false);

                UserDTO userDTO = new UserDTO();
                userDTO.setUserName(userNameEditable.toString());
                userDTO.setPassWord(pwdEditable.toString());
                userDTO.setVerifyCode(verifyEditable.toString());
                userDTO.setParId(parId);
                userDTO.setCompanyCode(companyCode);
                userDTO.setAccountId(accountId);
                DialogUtil.showProgressByApi(this,false);
                // Disabled while the request runs and re-enabled at the start of the callback, so
                // a second tap cannot send a duplicate bind.
                bindButton.setEnabled(false);
                Subscribe(getBaseApplication().getApiService(ApiUserService.class)
                                .companyBindPerson(userDTO),
                        new IApiReturn<MobileLoginResponse>() {
                            @Override
                            public void run(ApiResult<MobileLoginResponse> resp) {
                                bindButton.setEnabled(true);
                                if(resp.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                                    MobileLoginResponse mobileLoginResponse = resp.getContent();
                                    // saveUserInfo runs only when both the login response and its
                                    // user base info exist; otherwise nothing further happens on
                                    // success.
                                    if(mobileLoginResponse.getLoginResponse()!=null && mobileLoginResponse.getLoginResponse().getUserBaseInfo()!=null){
                                        saveUserInfo(mobileLoginResponse.getLoginResponse());
                                    }
                                }else{
                                    // Progress is dismissed here only on failure; the success path
                                    // leaves this screen through saveUserInfo.
                                    DialogUtil.dismissProgress();
                                    DialogUtil.showAlert(CBindPActivity.this, resp.getMessage(),null);
                                }


                            }
                        });
            }else{
                DialogUtil.showAlert(this, getString(R.string.common_set_new_pwd_warn_pwd_err),null);
            }


        }
    }

    /**
     * Access type sent with the verification code request so the server treats it as a binding
     * code.
     */
    @Override
    public String getAccessType() {
        return AccessTypeEnum.BINDING.getCode();
    }

    @Override
    public EditText getUsername() {
        return c_bind_p_et_username;
    }

    @Override
    public EditText getVerifycode() {
        return c_bind_p_et_verify_code;
    }

    @Override
    public Button getNextStepButton() {
        return bindButton;
    }

    @Override
    public Button getVerifyCodeButton() {
        return verifyCodeButton;
    }

    private void saveUserInfo(CLoginBean cLoginBean) {
        // Builds the login config from the bound user's uid, user name and token, with version
        // "1".
        CUserBaseInfo userBaseInfo = cLoginBean.getUserBaseInfo();
        LoginConfig loginConfig = new LoginConfig();
        loginConfig.setUserId(userBaseInfo.getUid());
        loginConfig.setUserName(cLoginBean.getUserName());
        loginConfig.setToken(cLoginBean.getToken()); //添加token
        loginConfig.setCurVersion("1");
        loginConfig.setUserBaseInfo(userBaseInfo);
        Gson gson = new Gson();

        getBaseApplication().saveLoginConfig(loginConfig, true);
        // The resource list is put on the base info before the JSON is written, so the stored
        // "userInfo" includes it when present.
        if (ListUtil.isNotEmpty(cLoginBean.getResourceList())) {
            cLoginBean.getUserBaseInfo().setResourceList(cLoginBean.getResourceList());
        }
        PrefManager.saveString(this, "userInfo", gson.toJson(userBaseInfo));

        // Opens the main screen and closes this one after the login data is stored.
        toActivity(MainActivity.class);
        finish();

    }


    @Override
    protected Activity getActivityForAlert(){
        return this;
    }

}
