/*
 * Checks a change-password form and submits it to the user API. submitClk runs the checks in a
 * fixed order: old password present, new password present, old password at least 6 characters, new
 * password at least 6 characters, confirmation present, confirmation equal to the new password. A
 * failing check shows its tip and returns, and a passing one hides that tip. When every check
 * passes, it shows a progress dialog and sends a PChangPwd. A success code stores the returned
 * user id and token in the cached login config, saves it and closes the screen; any other code
 * shows the server message.
 */
package com.cyromex.app.shop.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiPersionActivity;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.entity.persion.PChangPwd;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiUserService;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_common_member_change_pwd)
public class CommonMemberChangePwdActvity extends TbiPersionActivity {

    //原始密码
    @ViewInject(R.id.common_member_change_pwd_et_old)
    private EditText common_member_change_pwd_et_old;

    //新密码
    @ViewInject(R.id.common_member_change_pwd_et_new)
    private EditText common_member_change_pwd_et_new;

    //再次确认密码
    @ViewInject(R.id.common_member_change_pwd_et_new_again)
    private EditText common_member_change_pwd_et_new_again;

    //原始密码提示信息
    @ViewInject(R.id.common_member_change_pwd_old_tip)
    private TextView common_member_change_pwd_old_tip;

    //新密码提示信息
    @ViewInject(R.id.common_member_change_pwd_new_tip)
    private TextView common_member_change_pwd_new_tip;

    //密码不一致提示信息
    @ViewInject(R.id.common_member_change_pwd_inconformity)
    private TextView common_member_change_pwd_inconformity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //与服务器对接(修改密码页面)
    @Event(R.id.common_member_submit)
    private void submitClk(View view) {

        // The empty check runs before the length check, so an empty field shows the tip's layout
        // text. After a length failure the tip text is replaced with the hint string and is never
        // restored, so later empty failures also show the hint.
        if (TextUtils.isEmpty(common_member_change_pwd_et_old.getText())) {
            common_member_change_pwd_old_tip.setVisibility(View.VISIBLE);
            return;
        } else {
            common_member_change_pwd_old_tip.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(common_member_change_pwd_et_new.getText())) {
            common_member_change_pwd_new_tip.setVisibility(View.VISIBLE);
            return;
        } else {
            common_member_change_pwd_new_tip.setVisibility(View.GONE);
        }
        // Length is counted in characters. For example, "abc12" has 5, so the tip is shown and the
        // method returns, while "abc123" has 6 and passes.
        if (common_member_change_pwd_et_old.getText().length() < 6) {
            common_member_change_pwd_old_tip
                    .setText(getString(R.string.common_member_change_pwd_hint));
            common_member_change_pwd_old_tip.setVisibility(View.VISIBLE);
            return;
        } else {
            common_member_change_pwd_old_tip.setVisibility(View.GONE);
        }
        if (common_member_change_pwd_et_new.getText().length() < 6) {
            common_member_change_pwd_new_tip
                    .setText(getString(R.string.common_member_change_pwd_hint));
            common_member_change_pwd_new_tip.setVisibility(View.VISIBLE);
            return;
        } else {
            common_member_change_pwd_new_tip.setVisibility(View.GONE);
        }
        // An empty confirmation reuses the mismatch tip rather than a separate message.
        if (TextUtils.isEmpty(common_member_change_pwd_et_new_again.getText())) {
            common_member_change_pwd_inconformity.setVisibility(View.VISIBLE);
            return;
        }

        // This is an exact, case-sensitive string comparison. "abc123" against "ABC123" shows the
        // mismatch tip and sends nothing.
        if (!common_member_change_pwd_et_new.getText().toString()
                .equals(common_member_change_pwd_et_new_again.getText().toString())) {
            common_member_change_pwd_inconformity.setVisibility(View.VISIBLE);
        } else {
            common_member_change_pwd_inconformity.setVisibility(View.GONE);
            //交易处理
            DialogUtil.showProgressByApi(this, false);
            PChangPwd pChangPwd = new PChangPwd();
            // The user name comes from the cached login config, so this path needs a non-null
            // config.
            pChangPwd.setUserName(getTbiLoginConfig().getUserName());
            pChangPwd.setOldPassword(common_member_change_pwd_et_old.getText().toString());
            pChangPwd.setPassWord(common_member_change_pwd_et_new.getText().toString());

            Subscribe(getTbiApplication().getApiService(ApiUserService.class).changePwd(pChangPwd),
                    new IApiReturn<LoginConfig>() {

                        @Override
                        public void run(ApiResult<LoginConfig> result) {

                            // Only the response code decides the outcome. On success, getContent()
                            // must be non-null, because the user id and token are read from it.
                            if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                                //更新缓存

                                getTbiLoginConfig().setUserId(result.getContent().getUserId());
                                getTbiLoginConfig().setToken(result.getContent().getToken());
                                // The updated config is saved before finish, so any screen opened
                                // next sees the new token.
                                getTbiApplication().saveLoginConfig(getTbiLoginConfig(), true);
                                CommonMemberChangePwdActvity.this.finish();
                            } else {
                                // Any non-success code keeps the form open with its input intact
                                // and shows the server's message.
                                DialogUtil.showAlert(CommonMemberChangePwdActvity.this,
                                        result.getMessage(), null);
                            }
                        }
                    });
        }
    }
}
