/*
 * Connects the activity's annotated view fields to views found by id, and connects the gender,
 * certificate type and OK views to onViewClicked. The constructor must run after the layout is
 * set, because each lookup requires its view to exist. unbind reverses this by clearing the fields
 * and click listeners, and it may run only once per binding.
 */
package com.cyromex.app.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.util.view.CommonTitleView;

public class CommonFlightChangePassageInfoActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, and that null value is what detects a second unbind.
     */
    private CommonFlightChangePassageInfoActivity target;

    /**
     * These clickable views are kept only so unbind can remove their listeners.
     */
    private View etGenderView;
    private View tvCertificateTypeView;
    private View btnOkView;


    @UiThread
    public CommonFlightChangePassageInfoActivity_ViewBinding(CommonFlightChangePassageInfoActivity target) {
        // Using the window's decor view as the root lets every lookup search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonFlightChangePassageInfoActivity_ViewBinding(final CommonFlightChangePassageInfoActivity target, View source) {
        this.target = target;
        View view;
		// findRequiredViewAsType fails when the id is missing or the view has another type. The
		// quoted text names the field in that error.
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.rlEnName = Utils.findRequiredViewAsType(source, R.id.rl_en_name, "field 'rlEnName'", RelativeLayout.class);
		target.tvEname = Utils.findRequiredViewAsType(source, R.id.tv_en_name, "field 'tvEname'", TextView.class);
		// The view is looked up once, cast for the field, and reused for the listener. Its
		// description names both the field and the click method that depend on it.
		view = Utils.findRequiredView(source, R.id.et_gender, "field 'etGender' and method 'onViewClicked'");
    	target.etGender = Utils.castView(view, R.id.et_gender, "field 'etGender'", TextView.class);
        etGenderView = view;
        // The debouncing listener drops rapid repeat taps. All three clickable views go to the
        // same onViewClicked, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
		view = Utils.findRequiredView(source, R.id.tv_certificate_type, "field 'tvCertificateType' and method 'onViewClicked'");
    	target.tvCertificateType = Utils.castView(view, R.id.tv_certificate_type, "field 'tvCertificateType'", TextView.class);
        tvCertificateTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
		target.ivCertTypeGoRight = Utils.findRequiredViewAsType(source, R.id.iv_cert_type_go_right, "field 'ivCertTypeGoRight'", ImageView.class);
		target.etCertificateNum = Utils.findRequiredViewAsType(source, R.id.et_certificate_num, "field 'etCertificateNum'", EditText.class);
		target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CommonTitleView.class);
		view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    	target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
		target.tvNation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tvNation'", TextView.class);
		target.rlNation = Utils.findRequiredViewAsType(source, R.id.rl_nation, "field 'rlNation'", RelativeLayout.class);
		target.tvCertExet = Utils.findRequiredViewAsType(source, R.id.tv_cert_exet, "field 'tvCertExet'", TextView.class);
		target.rlCertExet = Utils.findRequiredViewAsType(source, R.id.rl_cert_exet, "field 'rlCertExet'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonFlightChangePassageInfoActivity target = this.target;
        // A second call throws instead of silently clearing fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, so the guard above works even while the fields below are
        // being nulled.
        this.target = null;

		target.tvName = null;

		target.rlEnName = null;

		target.tvEname = null;

		target.etGender = null;

		target.tvCertificateType = null;

		target.ivCertTypeGoRight = null;

		target.etCertificateNum = null;

		target.etPhoneNum = null;

		target.title = null;

		target.btnOk = null;

		target.tvNation = null;

		target.rlNation = null;

		target.tvCertExet = null;

		target.rlCertExet = null;

		// Removing the listeners drops the anonymous classes that hold the activity, so the views
		// no longer reach it.
		etGenderView.setOnClickListener(null);
    	etGenderView = null;

		tvCertificateTypeView.setOnClickListener(null);
    	tvCertificateTypeView = null;

		btnOkView.setOnClickListener(null);
    	btnOkView = null;

    }

}
