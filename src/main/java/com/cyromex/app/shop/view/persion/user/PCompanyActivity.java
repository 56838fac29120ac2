/*
 * Shows the current personal user's company code and company account login name, read from the
 * login config's CUserBaseInfo when the data is loaded. The status bar is styled transparent.
 */
package com.cyromex.app.shop.view.persion.user;

import android.widget.TextView;

import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.entity.user.CUserBaseInfo;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_pcompany)
public class PCompanyActivity extends BaseCommonActivity {
    @ViewInject(R.id.tv_company_code)
    TextView tvCompanyCode;

    @ViewInject(R.id.tv_company_account)
    TextView tvCompanyAccount;

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    @Override
    protected void initAllData() {
        LoginConfig user = this.getTbiLoginConfig();
        // Either the config or its user info may be null; in that case the two text views keep
        // whatever the layout gives them.
        if(user!=null){
            CUserBaseInfo userInfo = user.getUserBaseInfo();
            if(userInfo!=null) {
                ValidatorUtil.setTextVal(tvCompanyCode,userInfo.getCorpCode());
                ValidatorUtil.setTextVal(tvCompanyAccount, userInfo.getLoginName());
            }
        }
    }
}
