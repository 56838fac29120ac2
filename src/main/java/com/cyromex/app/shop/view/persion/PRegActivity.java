/*
 * Registration layout with views bound by injection: an agreement checkbox, two sections, and
 * phone, code and password fields, plus two click handlers whose bodies are empty, so taps change
 * nothing. The fields are not read anywhere in this class.
 */
package com.cyromex.app.shop.view.persion;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_preg)
public class PRegActivity extends TbiAppActivity {


    @ViewInject(R.id.cb_xieyi)
    CheckBox cbXieyi;
    @ViewInject(R.id.lin_first)
    LinearLayout linFirst;
    @ViewInject(R.id.lin_next)
    LinearLayout linNext;
    @ViewInject(R.id.p_btn_next)
    Button pBtnNext;
    @ViewInject(R.id.p_et_code)
    EditText pEtCode;
    @ViewInject(R.id.p_et_pwd)
    EditText pEtPwd;
    @ViewInject(R.id.p_et_repwd)
    EditText pEtRePwd;
    @ViewInject(R.id.p_et_phone)
    EditText pEtPhone;

    /**
     * Being private and taking a View, this overloads rather than overrides Activity.finish(), so
     * the no-argument finish() is untouched.
     */
    @Event(value = 2131298169)
    private void finish(View v) {

    }

    /**
     * Next-button handler; its body is empty.
     */
    @Event(value = R.id.p_btn_next)
    private void next(View v) {

    }

}
