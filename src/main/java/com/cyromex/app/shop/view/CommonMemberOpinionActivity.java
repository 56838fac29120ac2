/*
 * A feedback form that can prefill a contact phone and sends the phone and the opinion text to the
 * user API's extended service. onCreate copies the first stored mobile number into the phone field
 * when the login config has a non-empty user name and a non-empty list of mobiles. submitClk
 * requires both fields and checks the phone with Validator.isMobile before it builds a FeedBack
 * carrying the user id (when a config exists), the contact and the opinion. On success it closes
 * this form and opens the success screen; otherwise it shows the server's message.
 */
package com.cyromex.app.shop.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.FeedBack;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiUserService;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_common_member_opinion)
public class CommonMemberOpinionActivity extends TbiAppActivity {

    //联系电话
    @ViewInject(R.id.common_member_opinion_et_tel)
    private EditText common_member_opinion_et_tel;

    //问题意见
    @ViewInject(R.id.common_member_opinion_et_txt)
    private EditText common_member_opinion_et_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //自动带上电话号码
        if (getTbiLoginConfig() == null || !Validator.isNotEmpty(getTbiLoginConfig().getUserName())) {

        } else {
            // Runs only when a config with a non-empty user name exists. If the base info or the
            // mobile list is missing or empty, the field stays blank for the user to fill in.
            if (getTbiLoginConfig() != null && getTbiLoginConfig().getUserBaseInfo() != null
                    && ListUtil.isNotEmpty(getTbiLoginConfig().getUserBaseInfo().getMobiles())) {

                // Only the first number in the list is used.
                common_member_opinion_et_tel.setText(getTbiLoginConfig().getUserBaseInfo().getMobiles().get(0));
            }
        }
    }


    //与服务器对接(意见界面提交)
    @Event(R.id.common_member_submit)
    private void submitClk(View view) {

        //验证
        if (!ValidatorUtil.RequiredByEditText(this, common_member_opinion_et_tel, getString(R.string.common_member_opinion_warn_tel))) {
            // Each required check returns early when it fails, and the warning string given to
            // ValidatorUtil describes the missing field.
            return;
        }
        if (!ValidatorUtil.RequiredByEditText(this, common_member_opinion_et_txt, getString(R.string.common_member_opinion_warn_txt))) {
            return;
        }
        // The format check comes after the required checks, so an empty phone produces the
        // required warning rather than the format alert.
        if (!Validator.isMobile(common_member_opinion_et_tel.getText().toString())) {
            DialogUtil.showAlert(this, getString(R.string.common_member_opinion_warn_phone), null);
            return;
        }
        //交易处理
        FeedBack feedBack = new FeedBack();
        // Without a login config the id is left unset and the feedback is sent with only the
        // contact and opinion.
        if (getTbiLoginConfig() != null) {
            feedBack.setId(getTbiLoginConfig().getUserId());
        }
        feedBack.setContact(common_member_opinion_et_tel.getText().toString());
        feedBack.setOpinion(common_member_opinion_et_txt.getText().toString());
        DialogUtil.showProgressByApi(this, false);
        // The request goes through getApiExtService, not the getApiService that the password
        // screen uses.
        Subscribe(getTbiApplication().getApiExtService(ApiUserService.class).feedback(feedBack), new IApiReturn<String>() {

            @Override
            public void run(ApiResult<String> result) {

                if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                    //意见提交成功
                    CommonMemberOpinionActivity.this.finish();
                    CommonMemberOpinionActivity.this.toActivityNoClear(CommonMemberOpinionSuccessActivity.class);
                } else {
                    DialogUtil.showAlert(CommonMemberOpinionActivity.this, result.getMessage(), null);
                }

            }
        });
    }
}
