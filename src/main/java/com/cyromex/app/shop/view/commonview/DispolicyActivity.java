/*
 * Text entry screen for a reason: it pre-fills the field from the "reason" extra and, on submit,
 * posts the entered text as a String event on the default RxBus and closes. Empty input keeps the
 * screen open and shows an alert whose message is the field's hint.
 */
package com.cyromex.app.shop.view.commonview;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.util.RxBus;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_dispolicy)
public class DispolicyActivity extends BaseCommonActivity {

    @ViewInject(R.id.et_opinion)
    EditText etOpinion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String reason = getIntent().getStringExtra("reason");
        // A missing extra gives null, which leaves the field empty.
        etOpinion.setText(reason);
    }

    @Override
    public UserType getUserType() {
        return null;
    }

    @Event(R.id.btn_tuijian)
    private void submit(View v) {

        if (Validator.isNotEmpty(etOpinion.getText().toString())) {
            // The text is handed back through the bus instead of an activity result, so every
            // subscriber to String events on the default bus receives it.
            RxBus.getDefault().post(etOpinion.getText().toString());
            finish();
        }
        else DialogUtil.showAlert(ctx, etOpinion.getHint().toString(), null);

    }
}
