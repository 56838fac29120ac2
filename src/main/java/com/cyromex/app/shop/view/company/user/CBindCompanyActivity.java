/*
 * Collects a corporate code, user name and password and sends them as a bind request. The request
 * also carries the code and phone number passed in by the launching intent. On a successful reply,
 * the returned login is stored as the current session and the main screen opens. onCreate must run
 * before bind, because it reads the two intent extras that the request carries. Success with
 * status "0" leads to saveUserInfo; any other outcome shows the server's message in an alert.
 */
package com.cyromex.app.shop.view.company.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.entity.company.CLoginBean;
import com.cyromex.app.shop.entity.company.MobileLoginResponse;
import com.cyromex.app.shop.entity.user.BindUserRequest;
import com.cyromex.app.shop.entity.user.CUserBaseInfo;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiUserService;
import com.cyromex.app.shop.view.MainActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_cbind_company)
public class CBindCompanyActivity extends TbiAppActivity {

    @ViewInject(R.id.c_login_et_code)
    private EditText c_login_et_code;
    @ViewInject(R.id.c_login_et_username)
    private EditText c_login_et_username;
    @ViewInject(R.id.c_login_et_password)
    private EditText c_login_et_password;
    /**
     * Read from the launching intent in onCreate; null when the extra is absent, and sent
     * unchanged in the bind request together with phoneNo.
     */
    private String code;
    private String phoneNo;

    @Override
    protected void onCreate(Bundle paramBundle) {

        super.onCreate(paramBundle);
        code = getIntent().getStringExtra("code");
        phoneNo = getIntent().getStringExtra("phoneNo");
    }

    @Event(R.id.c_login_bind)
    private void bind(View view){
        // Proceeds only when the validator accepts all three fields; otherwise nothing is sent.
        if (ValidatorUtil.RequiredByEditText(this,c_login_et_code,c_login_et_username,
                        c_login_et_password)) {
            BindUserRequest bindRequest = new BindUserRequest();
            bindRequest.setCode(code);
            bindRequest.setPhoneNo(phoneNo);
            // The fromApp flag is always the string "1" for this screen.
            bindRequest.setFromApp("1");
            bindRequest.setCorpCode(c_login_et_code.getText().toString());
            bindRequest.setUserName(c_login_et_username.getText().toString());
            bindRequest.setPassword(c_login_et_password.getText().toString());
            Subscribe(getTbiApplication().getApiExtService(ApiUserService.class).bindCompany(bindRequest),
                    new IApiReturn<MobileLoginResponse>() {
                        @Override
                        public void run(final ApiResult<MobileLoginResponse> apiResult) {
                            // A success code alone is not enough: the content must also be
                            // non-null with status "0". Otherwise the server message is shown and
                            // the method returns before reaching the fallback alert below.
                            if (apiResult.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                                MobileLoginResponse mobileLoginResponse  = apiResult.getContent();
                                if (mobileLoginResponse != null && mobileLoginResponse.getStatus().equals("0")){
                                    CLoginBean bean = mobileLoginResponse.getLoginResponse();
                                    DialogUtil.dismissProgress();
                                    // Progress is closed first; saveUserInfo then stores the
                                    // session and replaces this screen.
                                    saveUserInfo(bean);
                                    return;
                                }else {
                                    DialogUtil.dismissProgress();
                                    DialogUtil.showAlert(ctx, apiResult.getMessage(),null );
                                    return;
                                }

                            }
                            // This alert is shown when the API call does not succeed. Its callback
                            // is what closes the progress dialog.
                            DialogUtil.showAlert(ctx, apiResult.getMessage(),
                                    new CommonCallback<Boolean>() {
                                        @Override
                                        public void onCallBack(Boolean isOK) {
                                            DialogUtil.dismissProgress();
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * Builds a LoginConfig from the login bean, saves it through the application, caches the user
     * base info as JSON under "userInfo", then opens MainActivity and finishes. Expects the bean
     * and its user base info to be non-null.
     */
    private void saveUserInfo(CLoginBean bean) {
        CUserBaseInfo baseUser = bean.getUserBaseInfo();

        LoginConfig loginConfig = new LoginConfig();
        loginConfig.setUserId(baseUser.getUid());
        loginConfig.setUserName(bean.getUserName());
        loginConfig.setToken(bean.getToken());
        // The version marker is always "1" in this bind flow.
        loginConfig.setCurVersion("1");
        loginConfig.setUserBaseInfo(baseUser);

        Gson gson = new Gson();
        // 保存登陆配置
        getBaseApplication().saveLoginConfig(loginConfig, true);

        // 缓存基本user数据
        if (ListUtil.isNotEmpty(bean.getResourceList())) {
            bean.getUserBaseInfo().setResourceList(bean.getResourceList());
        }
        PrefManager.saveString(this, "userInfo", gson.toJson(baseUser));
        // Finishing after the start removes this bind screen from the back stack.
        toActivity(MainActivity.class);
        finish();

    }

}
