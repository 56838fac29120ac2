/*
 * Collects a contact's name, mobile number and email for a booking form and remembers the last
 * valid entry. init prefills the fields from JSON saved under the ContactPeople preference key. If
 * nothing is saved, it uses the user base info fetched through the host activity's service
 * instead. checkInfo and checkNoEmailInfo validate the fields and show an alert for the first
 * failing one, returning null. On success they build a ContactPeople and save it under the same
 * key, which the next init reads.
 */
package com.cyromex.app.shop.util.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.persion.user.ContactPeople;
import com.cyromex.app.shop.entity.persion.user.UserBaseInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 联系人手机邮箱信息试图
 */
public class ContactPeopleView extends LinearLayout {
    @ViewInject(R.id.et_name)
    EditText etName;

    @ViewInject(R.id.et_phone)
    EditText etPhone;

    @ViewInject(R.id.et_email)
    ClearEditText etEmail;

    @ViewInject(R.id.iv_clear)
    ImageView ivClear;



    private Gson gson;
    private Activity ctx;
    /**
     * The context must be an Activity, and also a TbiAppActivity when no contact is saved; the
     * casts throw otherwise.
     */
    public ContactPeopleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context ctx) {
        this.ctx = (Activity)ctx;
        View view = LayoutInflater.from(ctx).inflate(R.layout.layout_contact_people_view, this, true);
        x.view().inject(view);

        String s = PrefManager.getString(this.ctx, "ContactPeople");

        //如果有保存过联系人数据，那么加载保存的数据
        gson = new Gson();
        // Saved JSON takes priority over the fetched profile; malformed JSON makes Gson's fromJson
        // throw.
        if (Validator.isNotEmpty(s)) {
            ContactPeople contactPeople = gson.fromJson(s, ContactPeople.class);
                if (s != null) {
                    etName.setText(contactPeople.getContactName());
                    etEmail.setText(contactPeople.getContactMail());
                    etPhone.setText(contactPeople.getContactPhone());
                }

        }else {
            ((TbiAppActivity) ctx).getTbiService().getUserBaseInfo(new CommonCallback<UserBaseInfo>() {
                @Override
                public void onCallBack(UserBaseInfo userBaseInfo) {

                    // A null profile leaves the fields with their layout values.
                    if(userBaseInfo!=null){
                        ValidatorUtil.setTextVal(etName, userBaseInfo.getCnName());

                        ValidatorUtil.setTextVal(etPhone,userBaseInfo.getContactPhone() );
                        etEmail.setText(userBaseInfo.getEmail());

                    }

                }
            });

        }
        etEmail.setHint(ctx.getString(R.string.c_train_edit_contact_email_hint));
        // Runs once, right after the prefill; an email set later by the fetch callback does not
        // reach this check.
        if(Validator.isNotEmpty(etEmail.getText().toString())){
            ivClear.setVisibility(VISIBLE);
        }
    }

    /**
     * Checks run in a fixed order (name, phone present, phone a valid mobile, email present, email
     * valid) and stop at the first failure, so only one alert shows. Example: an empty name with a
     * bad phone shows only the name alert.
     */
    public ContactPeople checkInfo(){
        if(Validator.isEmpty(etName.getText().toString())){
            DialogUtil.showAlert(ctx,ctx.getString(R.string.common_hotel_reserve_contact_hint),null);
            return null;
        }
        if(Validator.isEmpty(etPhone.getText().toString())){
            DialogUtil.showAlert(ctx,ctx.getString(R.string.common_hotel_reserve_contact_phone_hint),null);
            return null;
        }else{
            if(!Validator.isMobile(etPhone.getText().toString())){
                DialogUtil.showAlert(ctx,ctx.getString(R.string.p_travel_edit_passage_warn_phone),null);
                return null;
            }
        }
        // etEmail.getText returns "" when its editable field is empty, so a blank email is caught
        // here.
        if(Validator.isEmpty(etEmail.getText().toString())){
            DialogUtil.showAlert(ctx,ctx.getString(R.string.c_old_hotel_reserve_contact_email_hint),null);
            return null;
        }else {
            if (!Validator.isEmail(etEmail.getText().toString())) {
                DialogUtil.showAlert(ctx, ctx.getString(R.string.p_travel_tailor_warn_emial), null);
                return null;
            }
        }
        ContactPeople contactPeople = new ContactPeople();
        contactPeople.setContactName(etName.getText().toString());
        contactPeople.setContactPhone(etPhone.getText().toString());
        contactPeople.setContactMail(etEmail.getText().toString());

        // Saving only after every check has passed means init later prefills from a contact that
        // passed all checks.
        PrefManager.saveString(this.ctx, "ContactPeople", gson.toJson(contactPeople));
        return contactPeople;
    }

    /**
     * Same as checkInfo without the email checks; the email text is still stored, possibly empty,
     * and overwrites the saved contact.
     */
    public ContactPeople checkNoEmailInfo(){
        if(Validator.isEmpty(etName.getText().toString())){
            DialogUtil.showAlert(ctx,ctx.getString(R.string.common_hotel_reserve_contact_hint),null);
            return null;
        }
        if(Validator.isEmpty(etPhone.getText().toString())){
            DialogUtil.showAlert(ctx,ctx.getString(R.string.common_hotel_reserve_contact_phone_hint),null);
            return null;
        }else{
            if(!Validator.isMobile(etPhone.getText().toString())){
                DialogUtil.showAlert(ctx,ctx.getString(R.string.p_travel_edit_passage_warn_phone),null);
                return null;
            }
        }

        ContactPeople contactPeople = new ContactPeople();
        contactPeople.setContactName(etName.getText().toString());
        contactPeople.setContactPhone(etPhone.getText().toString());
        contactPeople.setContactMail(etEmail.getText().toString());

        PrefManager.saveString(this.ctx, "ContactPeople", gson.toJson(contactPeople));
        return contactPeople;
    }



}
