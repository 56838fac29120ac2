/*
 * Reads a CarContact from the intent extra and shows its name and current phone. On submit, the
 * phone must pass the required-field check and then the mobile-number check. It is then written
 * into the same contact object, which is returned under the same key with RESULT_OK. A missing
 * extra closes the page at once.
 */
package com.cyromex.app.shop.view.company.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiComActivity;
import com.cyromex.app.shop.entity.CarContact;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 补填用车人手机号：传入没有手机号的用车人（"pTravelSelectPersion"，CarContact），
 * 填写并校验后以同一个 key 带回（RESULT_OK）。
 */
@ContentView(R.layout.activity_c_rider)
public class CRiderActivity extends TbiComActivity {

    @ViewInject(R.id.c_rider_tv_name)
    private TextView c_rider_tv_name;
    @ViewInject(R.id.c_rider_et_phone)
    private EditText c_rider_et_phone;

    /**
     * The instance read from the intent. Its phone is updated in place and then sent back.
     */
    private CarContact carContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carContact = (CarContact) getIntent().getSerializableExtra("pTravelSelectPersion");
        if (carContact == null) {
            // No result is set here, so the caller receives the default RESULT_CANCELED.
            finish();
            return;
        }
        ValidatorUtil.setTextVal(c_rider_tv_name, carContact.getName());
        ValidatorUtil.setTextVal(c_rider_et_phone, carContact.getPhone());
    }

    @Event(R.id.c_rider_tv_submit)
    private void submitClk(View view) {
        // Returns early when the field fails the required check.
        if (!ValidatorUtil.RequiredByEditText(this, c_rider_et_phone)) {
            return;
        }
        // The trimmed value is checked and saved, while the field itself keeps whatever the user
        // typed.
        String phone = c_rider_et_phone.getText().toString().trim();
        if (Validator.isNotMobile(phone)) {
            DialogUtil.showToastCust(this, R.string.c_train_edit_contact_err_tel);
            return;
        }
        carContact.setPhone(phone);
        Intent intent = new Intent();
        // Uses the same key as the incoming extra, so the caller reads the result the same way it
        // passed the contact in.
        intent.putExtra("pTravelSelectPersion", carContact);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
