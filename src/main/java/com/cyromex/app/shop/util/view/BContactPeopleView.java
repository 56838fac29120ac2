/*
 * Contact form with name, phone and email fields for a booking. On creation it refills the fields
 * from JSON saved in preferences under "B_ContactPeople". checkInfo, or checkNoEmailInfo when
 * email is optional, validates the fields and saves them back under that key. setData fills the
 * fields from a chosen CarContact. Tapping the name opens a contact picker through the host
 * activity's service, using the list given to setContactList.
 */
package com.cyromex.app.shop.util.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.CarContact;
import com.cyromex.app.shop.entity.persion.user.ContactPeople;

import java.util.List;

public class BContactPeopleView extends LinearLayout {
    @BindView(R.id.et_name)
    TextView etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_email)
    EditText etEmail;

    /**
     * The context is cast to Activity here and to TbiAppActivity on a name tap, so the view must
     * be placed in such an activity.
     */
    private Activity ctx;

    private Gson gson;
    private List<CarContact> contactList;

    public BContactPeopleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        ctx = (Activity) context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this view, so ButterKnife binds the fields
        // before initData and setHint use them.
        View view = inflater.inflate(R.layout.layout_contact_people_view_b, this, true);
        ButterKnife.bind(view);
        String contactPeopleStr = PrefManager.getString(ctx, "B_ContactPeople");
        gson = new Gson();
        // With no saved value the fields stay empty apart from the email hint set below.
        if (Validator.isNotEmpty(contactPeopleStr)) {
            ContactPeople contactPeople = gson.fromJson(contactPeopleStr, ContactPeople.class);
            initData(contactPeople);
        }
        etEmail.setHint(context.getString(R.string.c_train_edit_contact_email_hint));
    }

    /**
     * A null contact leaves the fields unchanged.
     */
    private void initData(ContactPeople contactPeople) {
        if (contactPeople != null) {
            etName.setText(contactPeople.getContactName());
            etEmail.setText(contactPeople.getContactMail());
            etPhone.setText(contactPeople.getContactPhone());
        }
    }

    /**
     * Only name, phone and email reach the fields; the parId set here lives only on this temporary
     * object.
     */
    public void setData(CarContact carContact) {
        ContactPeople contactPeople = new ContactPeople();
        contactPeople.setContactName(carContact.getName());
        contactPeople.setContactPhone(carContact.getPhone());
        contactPeople.setContactMail(carContact.getEmail());
        contactPeople.setParId(carContact.getParId());
        initData(contactPeople);
    }

    /**
     * Checks, in order, that the name is non-empty, the phone is non-empty and a valid mobile
     * number, and the email is non-empty and valid. The first failure shows its alert and returns
     * null. On success the contact is saved as JSON for the next prefill and returned, without a
     * parId.
     */
    public ContactPeople checkInfo() {
        //1 name
        if (Validator.isEmpty(etName.getText().toString())) {
            DialogUtil.showAlert(ctx, ctx.getString(R.string.common_hotel_reserve_contact_hint), null);
            return null;
        }
        //2 phone
        if (Validator.isEmpty(etPhone.getText().toString())) {
            DialogUtil.showAlert(ctx, ctx.getString(R.string.common_hotel_reserve_contact_phone_hint), null);
            return null;
        }
        if (!Validator.isMobile(etPhone.getText().toString())) {
            DialogUtil.showAlert(ctx, ctx.getString(R.string.p_travel_edit_passage_warn_phone), null);
            return null;
        }
        //3 email
        if (Validator.isEmpty(etEmail.getText().toString())) {
            DialogUtil.showAlert(ctx, ctx.getString(R.string.c_old_hotel_reserve_contact_email_hint), null);
            return null;
        }
        if (!Validator.isEmail(etEmail.getText().toString())) {
            DialogUtil.showAlert(ctx, ctx.getString(R.string.p_travel_tailor_warn_emial), null);
            return null;
        }
        ContactPeople contactPeople = new ContactPeople();
        contactPeople.setContactName(etName.getText().toString());
        contactPeople.setContactPhone(etPhone.getText().toString());
        contactPeople.setContactMail(etEmail.getText().toString());
        PrefManager.saveString(ctx, "B_ContactPeople", gson.toJson(contactPeople));
        return contactPeople;
    }

    /**
     * Same as checkInfo without the email checks; whatever is in the email field, even empty text,
     * is still stored and returned.
     */
    public ContactPeople checkNoEmailInfo() {
        //1 name
        if (Validator.isEmpty(etName.getText().toString())) {
            DialogUtil.showAlert(ctx, ctx.getString(R.string.common_hotel_reserve_contact_hint), null);
            return null;
        }
        //2 phone
        if (Validator.isEmpty(etPhone.getText().toString())) {
            DialogUtil.showAlert(ctx, ctx.getString(R.string.common_hotel_reserve_contact_phone_hint), null);
            return null;
        }
        if (!Validator.isMobile(etPhone.getText().toString())) {
            DialogUtil.showAlert(ctx, ctx.getString(R.string.p_travel_edit_passage_warn_phone), null);
            return null;
        }
        ContactPeople contactPeople = new ContactPeople();
        contactPeople.setContactName(etName.getText().toString());
        contactPeople.setContactPhone(etPhone.getText().toString());
        contactPeople.setContactMail(etEmail.getText().toString());
        PrefManager.saveString(ctx, "B_ContactPeople", gson.toJson(contactPeople));
        return contactPeople;
    }

    /**
     * With exactly one contact the name field's side icons are removed; a null or empty list
     * leaves them as they are.
     */
    public void setContactList(List<CarContact> contactList) {
        this.contactList = contactList;
        if (ListUtil.isNotEmpty(contactList)) {
            if (contactList.size() <= 1) {
                etName.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    /**
     * Passes the stored list, a new empty CarContact and the three fields to the service's
     * selContacDialog.
     */
    @OnClick(R.id.et_name)
    public void selContactName() {
        CarContact carContact = new CarContact();
        ((TbiAppActivity) ctx).getTbiService().selContacDialog(contactList, carContact, etName, etPhone, etEmail);
    }
}
