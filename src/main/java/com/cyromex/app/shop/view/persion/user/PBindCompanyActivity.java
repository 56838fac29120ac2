/*
 * Binds the logged-in personal user to a company account. The bind button reads the company code,
 * company account and password from three fields and builds a BindBusAccountRequest that also
 * carries the user's pId. It hands the request to UserServiceImpl.bindCompany. When the service
 * calls back, both the cached user info and the shared static login config are cleared.
 */
package com.cyromex.app.shop.view.persion.user;

import android.view.View;
import android.widget.EditText;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.persion.request.BindBusAccountRequest;
import com.cyromex.app.shop.service.impl.UserServiceImpl;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_pbind_company)
public class PBindCompanyActivity extends BaseCommonActivity<UserServiceImpl> {

    @ViewInject(R.id.et_company)
    EditText etCompany;
    @ViewInject(R.id.et_company_account)
    EditText etCompanyAccount;
    @ViewInject(R.id.et_pwd)
    EditText etPwd;



    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Event(R.id.btn_bind)
    private void bind(View view){
        // Nothing is sent unless RequiredByEditText returns true for all three fields.
        if(ValidatorUtil.RequiredByEditText(ctx,etCompany,etCompanyAccount,etPwd)) {
            BindBusAccountRequest request = new BindBusAccountRequest();
            request.setCorpCode(etCompany.getText().toString());
            request.setLoginName(etCompanyAccount.getText().toString());
            request.setPwd(etPwd.getText().toString());
            request.setUserId(getTbiLoginConfig().getpId());
            getTbiService().bindCompany(request, new CommonCallback() {
                @Override
                public void onCallBack(Object o) {
                    //清空个人页面用户数据
                    userBaseInfo=null;
                    // The callback ignores its argument and nulls both the per-screen user info
                    // and the static config shared through TbiAppActivity, so neither still holds
                    // the data from before the binding.
                    TbiAppActivity.tbiLoginConfig=null;
                }
            });
        }

    }
}
