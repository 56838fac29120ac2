/*
 * Binds the logged-in personal account to a company account. The submit button's enabled state is
 * tied to the company, user and password fields. Either header button just closes the screen. On
 * submit, the entered values and the current user id go into a UserDTO for personBindCompany. On
 * success the returned token is saved and the extra login information is fetched again; on failure
 * the server message is shown.
 */
package com.cyromex.app.shop.view.persion;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyromex.app.lib.util.ui.DialogUtil;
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
import com.cyromex.app.shop.view.component.CPCommonHeader;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人账号绑定企业
 */
@ContentView(R.layout.activity_p_bind_c)
public class PBindCActivity  extends TbiAppActivity {

    @ViewInject(R.id.p_bind_c_cp_header) private CPCommonHeader p_bind_c_cp_header;
    @ViewInject(R.id.common_p_bind_c_et_com) private EditText common_p_bind_c_et_com;
    @ViewInject(R.id.common_p_bind_c_et_user) private EditText common_p_bind_c_et_user;
    @ViewInject(R.id.common_p_bind_c_et_pwd) private EditText common_p_bind_c_et_pwd;
    @ViewInject(R.id.common_find_pwd_btn_submit) private Button common_find_pwd_btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Links the submit button's enabled state to the three input fields through ValidatorUtil.
        ValidatorUtil.setBtnEnable(common_find_pwd_btn_submit,null,common_p_bind_c_et_com,common_p_bind_c_et_user
             ,common_p_bind_c_et_pwd);
         p_bind_c_cp_header.setBtnOnClickListener(new HeaderBtnOnClickListener() {
             @Override
             public void SubmitClick() {
                 finish();
             }

             @Override
             public void goHisClick() {
                 finish();
             }
         });
    }

    @Event(R.id.common_find_pwd_btn_submit)
    private void submitClk(View view){
        // The id comes from the stored login config, so the bind targets the account that is
        // already signed in.
        String userId =  getTbiApplication().getLoginConfig().getUserId();
        String companyCode = common_p_bind_c_et_com.getText().toString();
        String userName = common_p_bind_c_et_user.getText().toString();
        String passWord =  common_p_bind_c_et_pwd.getText().toString();
        UserDTO userDTO = new UserDTO();
        userDTO.setId(userId);
        userDTO.setUserName(userName);
        userDTO.setPassWord(passWord);
        userDTO.setCompanyCode(companyCode);

        // Progress is shown and the button disabled before the request, so a second tap cannot
        // send a duplicate bind.
        DialogUtil.showProgressByApi(this,false);
        common_find_pwd_btn_submit.setEnabled(false);
        Subscribe(
           getTbiApplication().getApiService(ApiUserService.class).personBindCompany(userDTO),
           new IApiReturn<LoginConfig>() {
               @Override
               public void run(ApiResult<LoginConfig> result) {
                   // The button is re-enabled on every response, success or failure.
                   common_find_pwd_btn_submit.setEnabled(true);
                   if(result.getCode() == ApiCodeEnum.SUCCESS.getCode()){
                       // The token from the response is set before saving, so the saved config and
                       // the follow-up info request both use the new token.
                       getTbiLoginConfig().setToken(result.getContent().getToken());
                       getTbiApplication().saveLoginConfig(getTbiLoginConfig(),true);
                       // On success the progress dialog is not dismissed here; control passes to
                       // getAdditionalLoginConfigInfo.
                       getAdditionalLoginConfigInfo(getLoginConfig().getUserId(),getLoginConfig().getToken(),PBindCActivity.this,true);
                   }else{
                       // On failure the progress dialog is closed before the server message is
                       // shown in an alert.
                       DialogUtil.dismissProgress();
                       DialogUtil.showAlert(PBindCActivity.this,result.getMessage(),null);
                   }
               }
           }
        );
    }


}
