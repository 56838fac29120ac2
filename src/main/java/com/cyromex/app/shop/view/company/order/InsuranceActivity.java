/*
 * Company-user screen bound to the insurance layout; it injects the content RecyclerView and
 * reports UserType.COM.
 */
package com.cyromex.app.shop.view.company.order;

import android.support.v7.widget.RecyclerView;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_insurance)
public class InsuranceActivity extends BaseCommonActivity {

    /**
     * Injected by xUtils from rv_insurance_content; this class does nothing further with it.
     */
    @ViewInject(R.id.rv_insurance_content)
    RecyclerView rvInsuranceContent;

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

}
