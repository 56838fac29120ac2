/*
 * Lets a company user edit a train passenger's contact name, phone and email, then hands the
 * edited passenger back to the caller. onCreate takes the passenger from the "trainPassage" extra,
 * closing at once when it is absent, and fills the three fields. The submit click validates the
 * fields, writes them onto the same passenger object and returns it under the same key with
 * RESULT_OK.
 */
package com.cyromex.app.shop.view.company.train;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiComActivity;
import com.cyromex.app.shop.entity.company.CTrainPassage;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_c_train_edit_contact)
public class CTrainEditContactActivity extends TbiComActivity {

    private CTrainPassage cTrainPassage;

    @ViewInject(R.id.c_train_edit_contact_tv_name)
    private EditText c_train_edit_contact_tv_name;
    @ViewInject(R.id.c_train_edit_contact_et_phone)
    private EditText c_train_edit_contact_et_phone;
    @ViewInject(R.id.c_train_edit_contact_et_email)
    private EditText c_train_edit_contact_et_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a passenger there is nothing to edit, and submit would write into a null object,
        // so the screen closes before any field is filled.
        if (!getIntent().hasExtra("trainPassage") || getIntent().getSerializableExtra("trainPassage") == null) {
            finish();
            return;
        }

        cTrainPassage = (CTrainPassage) getIntent().getSerializableExtra("trainPassage");
        findViewByIdText(R.id.c_train_edit_contact_tv_name, cTrainPassage.getName());
        findViewByIdText(R.id.c_train_edit_contact_et_phone, cTrainPassage.getTel());
        findViewByIdText(R.id.c_train_edit_contact_et_email, cTrainPassage.getEmail());
    }

    /**
     * Checks run in this order: name and phone are required, then the email format is checked only
     * if an email was typed, then the phone format is checked. Any failure shows a toast and
     * leaves the passenger untouched.
     */
    @Event(R.id.c_train_edit_contact_tv_submit)
    private void submitClk(View view){
        if(ValidatorUtil.RequiredByEditText(this,
                c_train_edit_contact_tv_name,
                c_train_edit_contact_et_phone
        )){
            if(!TextUtils.isEmpty(c_train_edit_contact_et_email.getText()) && !Validator.isEmail(c_train_edit_contact_et_email.getText().toString()) ){
                DialogUtil.showToastCust(this, R.string.c_train_edit_contact_err_email);
                return;
            }
            if(Validator.isNotMobile(c_train_edit_contact_et_phone.getText().toString())){
                DialogUtil.showToastCust(this, R.string.c_train_edit_contact_err_tel);
                return;
            }

            this.cTrainPassage.setName(c_train_edit_contact_tv_name.getText().toString());
            this.cTrainPassage.setTel(c_train_edit_contact_et_phone.getText().toString());
            // An empty email field keeps the passenger's previous email rather than clearing it.
            if(!TextUtils.isEmpty(c_train_edit_contact_et_email.getText()))
                this.cTrainPassage.setEmail(c_train_edit_contact_et_email.getText().toString());

            Intent intent = new Intent();
            // The caller reads the result from the same "trainPassage" key it used to pass the
            // passenger in.
            intent.putExtra("trainPassage", this.cTrainPassage);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

}
