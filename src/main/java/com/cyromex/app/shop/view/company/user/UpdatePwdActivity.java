/*
 * Changes the signed-in user's password. updatePwd checks, in order, that the current and new
 * passwords are non-empty, that the confirmation equals the new one, and that both are at least
 * six characters. The first failing check shows its message and stops. When all checks pass, the
 * old, new and confirmation values go to the user API. The reply's message is shown, and the
 * screen closes after the alert only if the reply status is "0".
 */
package com.cyromex.app.shop.view.company.user;

import android.view.View;
import android.widget.EditText;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.user.EditPassword;
import com.cyromex.app.shop.entity.user.EditPwdResponse;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiUserService;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 修改密码
 */
@ContentView(R.layout.activity_update_pwd)
public class UpdatePwdActivity extends BaseCommonActivity {


    @ViewInject(R.id.et_cur_pwd)
    EditText etCurpwd;

    @ViewInject(R.id.et_new_pwd)
    EditText etNewPwd;

    @ViewInject(R.id.et_confirm_pwd)
    EditText etConfirmPwd;

    @Event(R.id.btn_update_pwd)
    private void updatePwd(View view) {
        if (Validator.isEmpty(etCurpwd.getText().toString())) {
            DialogUtil.showAlert(ctx, getString(R.string.old_pwd), null);
            return;
        }

        if (Validator.isEmpty(etNewPwd.getText().toString())) {
            DialogUtil.showAlert(ctx, getString(R.string.new_pwd), null);
            return;
        }
        // Exact string comparison, so a difference in case or trailing spaces counts as a
        // mismatch.
        if (!etNewPwd.getText().toString().equals(etConfirmPwd.getText().toString())) {
            DialogUtil.showAlert(ctx, getString(R.string.pwd_no_difference), null);
            return;
        }
        // Both lengths must be 6 or more; for example, a 5-character new password goes to the else
        // branch and the length alert.
        if (!(etNewPwd.getText().toString().length()<6)&&
                !(etConfirmPwd.getText().toString().length()<6)) {
            EditPassword  editPassword = new EditPassword();
            editPassword.setOldPassword(etCurpwd.getText().toString());
            editPassword.setNewPassword(etNewPwd.getText().toString());
            editPassword.setNewPasswordAgain(etConfirmPwd.getText().toString());
            DialogUtil.showProgress(ctx, true);
            Subscribe(getTbiApplication().getApiExtService(ApiUserService.class).updatePwd(editPassword),
                    new IApiReturn<EditPwdResponse>() {
                        @Override
                        public void run(final ApiResult<EditPwdResponse> apiResult) {
                            LogMe.e( "修改密码结果"+apiResult );

                                // With content, its message is shown and its status decides
                                // whether the screen closes; without content, the API result's own
                                // message is shown and the screen stays open.
                                if (apiResult.getContent()!=null){
                                    DialogUtil.showAlert(ctx, apiResult.getContent().getMsg(),
                                            new CommonCallback<Boolean>() {
                                                @Override
                                                public void onCallBack(Boolean isOK) {
                                                    /*成功则关闭当前页面*/
                                                    if ("0".equals(apiResult.getContent().getStatus())) {
                                                        finish();
                                                    }
                                                }
                                            });
                                }else
                                    DialogUtil.showAlert(ctx, apiResult.getMessage(),
                                        null);
                        }
                    });

        } else {
            DialogUtil.showAlert(ctx, getString(R.string.pwd_length_no_6), null);
            return;
        }

    }

    @Override
    public UserType getUserType() {
        return null;
    }
}
