/*
 * Personal-user login screen. The login button sends a UserDTO with the entered name and password
 * through ApiUserService.login. On success the returned LoginConfig is saved, and extra login
 * details are fetched with its user id and token. The screen then either opens MainActivity or
 * just closes, depending on the "pLoginIsFinish" extra. The header and links lead to registration,
 * company login and password recovery, and leaving by the back key or the header's history button
 * clears the "winMainPage" preference.
 */
package com.cyromex.app.shop.view.persion.user;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.IValidatorResult;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.entity.persion.UserDTO;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.event.HeaderBtnOnClickListener;
import com.cyromex.app.shop.service.ApiUserService;
import com.cyromex.app.shop.view.CommonFindPwdActivity;
import com.cyromex.app.shop.view.LoginActivity;
import com.cyromex.app.shop.view.MainActivity;
import com.cyromex.app.shop.view.component.CPCommonHeader;
import com.cyromex.app.shop.view.persion.PRegisterActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人登录页面
 */
@ContentView(R.layout.activity_p_login)
public class PLoginActivity extends TbiAppActivity {
    @ViewInject(R.id.p_login_btn_submit)
    private Button p_login_btn_submit;

    @ViewInject(R.id.p_login_et_username)
    private EditText p_login_et_username;

    @ViewInject(R.id.p_login_et_password)
    private EditText p_login_et_password;

    @ViewInject(R.id.p_login_cp_header)
    private CPCommonHeader p_login_cp_header;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置当前身份为个人身份
        toLoginActivity(true);
        // The submit button's enabled state is tied to both fields, with an extra check that the
        // username is a mobile number.
        ValidatorUtil.setBtnEnable(p_login_btn_submit, new IValidatorResult() {
            @Override
            public boolean validator() {
                return Validator.isMobile(p_login_et_username.getText().toString());
            }
        },p_login_et_username,p_login_et_password);
        p_login_cp_header.setBtnOnClickListener(new HeaderBtnOnClickListener() {
            @Override
            public void SubmitClick() {
                // Finishing first means the register screen replaces this one instead of stacking
                // above it.
                PLoginActivity.this.finish();
                PLoginActivity.this.toActivityNoClear(PRegisterActivity.class);
            }
            @Override
            public void goHisClick() {
                PrefManager.saveString(PLoginActivity.this, "winMainPage",null);
            }
        });
    }
    //登录请求
    @Event(R.id.p_login_btn_login)
    private void loginClk(View v){
        if(ValidatorUtil.RequiredByEditText(this,p_login_et_username,p_login_et_password)){
            // The progress dialog is only shown while the activity is not already finishing.
            if(!this.isFinishing())
                DialogUtil.showProgressByApi(this,false);
            UserDTO userInfo = new UserDTO();
            userInfo.setUserName(p_login_et_username.getText().toString());
            userInfo.setPassWord(p_login_et_password.getText().toString());
            Subscribe(getBaseApplication().getApiService(ApiUserService.class).login(userInfo), false, new IApiReturn<LoginConfig>() {
                @Override
                public void run(ApiResult<LoginConfig> result) {
                    if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                        // Saving comes first because the next call reads the user id and token
                        // back from getLoginConfig, which must already hold this result.
                        getBaseApplication().saveLoginConfig(result.getContent(),true);
                        getAdditionalLoginConfigInfo(getBaseApplication().getLoginConfig().getUserId(), getBaseApplication().getLoginConfig().getToken(), PLoginActivity.this, new CommonCallback<Boolean>() {
                            @Override
                            public void onCallBack(Boolean result) {
                                if (result) {
                                        //跳转mainActivity
                                    if(getIntent().getBooleanExtra("pLoginIsFinish",true)) {
                                        toActivity(MainActivity.class);
                                        PLoginActivity.this.finish();
                                    }else{
                                        PLoginActivity.this.finish();
                                    }
                                } else {
                                    // On failure only the progress is dismissed; the success
                                    // branch never dismisses it here.
                                    DialogUtil.dismissProgress();
                                }
                            }
                        });
                    } else {
                        // Any code other than SUCCESS shows the server's message and stops the
                        // progress.
                        DialogUtil.showAlert(PLoginActivity.this, result.getMessage(), null);
                        DialogUtil.dismissProgress();
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This is the same preference reset as the header's history button; the key is still
            // passed on, so back behaves as usual.
            PrefManager.saveString(this, "winMainPage",null);
        }
        return super.onKeyDown(keyCode,event);
    }
    //跳转企业登录页面
    @Event(R.id.p_login_goc_login)
    private void goCLoginClk(View view){
        // Finished before opening company login, so the two login screens do not stack.
        this.finish();
        toActivityNoClear(LoginActivity.class);
    }
    //跳转忘记密码
    @Event(R.id.p_login_find_pwd)
    private void goFindPwdClk(View view){
        // Not finished here, so returning from password recovery lands back on this screen.
        toActivityNoClear(CommonFindPwdActivity.class);
    }

}
