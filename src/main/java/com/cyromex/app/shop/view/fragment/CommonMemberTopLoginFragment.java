/*
 * Header for a signed-in member: it puts the current user's name into a TextView and opens a QR
 * scanner. When a scan returns decoded text, that text goes to the user service's qrLogin call,
 * and the reply is turned into a dialog saying the login succeeded, the code expired, or the
 * request failed.
 */
package com.cyromex.app.shop.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.entity.user.CUserBaseInfo;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiUserService;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：首页已登录状态
 */

@ContentView(R.layout.fragment_common_member_top_login)
public class CommonMemberTopLoginFragment extends TbiBaseFragment {

    /**
     * Shows the user's name, which setName fills in.
     */
    @ViewInject(R.id.common_member_top_login_tv_number)
    private TextView common_member_top_login_tv_number;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setName();
    }

    /**
     * If there is no user info or the name is empty, the label keeps its current text. The method
     * is public, so code outside the fragment can refresh the label.
     */
    public void setName() {
        CUserBaseInfo cUserBaseInfo = getTbiAppActivity().getUserBaseInfo();
        if (cUserBaseInfo != null && Validator.isNotEmpty(cUserBaseInfo.getName())) {
            common_member_top_login_tv_number.setText(cUserBaseInfo.getName());
        }
    }

    /**
     * Uses request code 1000, which onActivityResult checks for before it reads the scan.
     */
    @Event(R.id.common_member_top_login_ll_scann)
    private void scann(View view) {
        Intent intent = new Intent(ctx, CaptureActivity.class);
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes are ignored, and so are scans that come back with no
        // Intent.
        if (requestCode == 1000 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // A result_type of 1 carries the decoded text and a result_type of 2 means decoding
            // failed. Any other value does nothing.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                getTbiAppActivity().Subscribe(getApplication().getApiExtService(ApiUserService.class).qrLogin(result), new IApiReturn<String>() {
                    @Override
                    public void run(ApiResult<String> result) {
                        String content = "";
                        // Content "1" means the login succeeded and "0" means the code expired.
                        // Anything else, null included, gives the request-error message.
                        if ("1".equals(result.getContent())) {
                            content = "登录成功";
                        } else if ("0".equals(result.getContent())) {
                            content = "二维码过期";
                        } else {
                            content = "请求有误";
                        }
                        DialogUtil.showAlert(ctx, content, null);
                    }
                });
            } else if (bundle.getInt("result_type") == 2) {
                DialogUtil.showAlert(ctx, "解析二维码失败", null);
            }
        }
    }
}
