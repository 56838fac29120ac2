/*
 * Binds an ID card number to the user whose id arrives as the "pid" intent extra. The bind button
 * checks the number and sends a BindCertRequest through UserServiceImpl.bindCert, with this
 * activity as the callback. onCallBack stores the returned string in isbind. If isbind is still
 * empty when the screen is destroyed, the application's login config is cleared.
 */
package com.cyromex.app.shop.view.persion.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.persion.request.BindCertRequest;
import com.cyromex.app.shop.service.impl.UserServiceImpl;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_pbind_id_card)
public class PBindIdCardActivity extends TbiAppActivity<UserServiceImpl> implements CommonCallback<String>{

    @ViewInject(R.id.et_id_card_no)
    EditText etIdCard;
    /**
     * Overwritten in onCreate by the intent extra, which is null when the extra is absent, so bind
     * checks for both null and empty.
     */
    private String pid= "";
    /**
     * Stays null until bindCert calls back; onDestroy reads it to decide whether the login is
     * kept.
     */
    private String isbind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.pid = this.getIntent().getStringExtra("pid");
    }

    @Event(R.id.btn_bind)
    private void bind(View view) {
        if(Validator.isNotEmpty(etIdCard.getText().toString())&& Validator.isIdentifyCardNumber(etIdCard.getText().toString())) {
            BindCertRequest request = new BindCertRequest();
            request.setCertNo(etIdCard.getText().toString());
            request.setCertType("1");
            if(pid!=null && Validator.isNotEmpty(pid)) {
                request.setUserId(this.pid);
                    getTbiService().bindCert(request, this);
            }else{
                DialogUtil.showAlert(ctx,getString(R.string.info_incomplete), null);
            }
        }else {
            // Shown both for an empty field and for a number that fails the ID card format check.
            DialogUtil.showAlert(ctx, getString(R.string.p_travel_edit_passage_warn_id_card), null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(Validator.isEmpty(this.isbind)){
            getTbiApplication().clearLoginConfig();//如果没有绑定个人证件，清除用户登录信息
        }
    }

    @Override
    public void onCallBack(String o) {
        this.isbind = o;
    }
}
