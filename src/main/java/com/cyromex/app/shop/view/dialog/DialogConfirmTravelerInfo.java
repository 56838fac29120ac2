/*
 * Shows a traveler's edited details for the user to confirm, coloring each field whose new value
 * differs from the old one in light orange. The caller constructs the dialog, sets a
 * ComfirmListener and calls setData with the old and new InsuranceTraveler. setData writes name,
 * gender, birthday, nation and phone directly, and passes the certificate fields to
 * setEnNameAndCert. That method first writes the new default certificate into the views, then
 * compares the old default certificate against the text now on screen. Confirm dismisses and
 * notifies the listener, while the return button only dismisses.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.BCertTypeEnum;
import com.cyromex.app.shop.entity.common.InsuranceTraveler;
import com.cyromex.app.shop.entity.company.CNewCertificate;

import java.util.Date;
import java.util.Iterator;

public class DialogConfirmTravelerInfo extends BaseDialog {

    /**
     * Confirm dismisses first, then calls the listener if one is set; with no listener it acts
     * like the return button.
     */
    @OnClick({R.id.tv_confirm, R.id.tv_return_modific})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_return_modific:
                dismiss();
            break;
            case R.id.tv_confirm:
                dismiss();
                if(comfirmListener != null)
                    comfirmListener.confirm();
            break;
            default:
            break;
        }
    }

    @BindView(R.id.tv_cert_type)
    TextView tvCertType;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_enname)
    TextView tvEnname;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_cert_no)
    TextView tvCertNo;
    @BindView(R.id.tv_cert_date)
    TextView tvCertDate;
    @BindView(R.id.tv_nation)
    TextView tvNation;

    public interface ComfirmListener {
        void confirm();
    }

    private ComfirmListener comfirmListener;

    public void setComfirmListener(ComfirmListener comfirmListener) {
        this.comfirmListener = comfirmListener;
    }

    /**
     * ButterKnife binds after super(activity), so the annotated TextViews are filled in before
     * setData uses them.
     */
    public DialogConfirmTravelerInfo(Activity activity) {
        super(activity);
        setWidthPercentage(90);
        ButterKnife.bind(this, view);
    }

    /**
     * Both travelers and their name, gender, birthday, nation and mobile must be non-null, because
     * each old value is compared with equals. Text always comes from newValue, and the old value
     * only affects color: an unchanged field keeps whatever color it had.
     */
    public void setData(InsuranceTraveler oldValue, InsuranceTraveler newValue) {
        ValidatorUtil.setTextVal(tvName, newValue.getPersonName());
        if (!oldValue.getPersonName().equals(newValue.getPersonName())) {
            tvName.setTextColor(getActivity().getResources().getColor(R.color.tt_light_orange));
        }
        ValidatorUtil.setTextVal(tvGender, newValue.getGenderCn());
        if (!oldValue.getGender().equals(newValue.getGender())) {
            tvGender.setTextColor(getActivity().getResources().getColor(R.color.tt_light_orange));
        }
        // Birthday is a millisecond timestamp string, parsed with Long.valueOf and shown as
        // yyyy-MM-dd. The change check below compares the raw strings, not the formatted dates.
        if (Validator.isNotEmpty(newValue.getBirthday())) {
            Date date = new Date(Long.valueOf(newValue.getBirthday()));
            tvBirthday.setText(DateUtil.date2Str(date, "yyyy-MM-dd"));
        } else {
            tvBirthday.setText("");
        }
        if (!oldValue.getBirthday().equals(newValue.getBirthday())) {
            tvBirthday.setTextColor(getActivity().getResources().getColor(R.color.tt_light_orange));
        }
        ValidatorUtil.setTextVal(tvGender, newValue.getGenderCn());
        if (!oldValue.getGender().equals(newValue.getGender())) {
            tvGender.setTextColor(getActivity().getResources().getColor(R.color.tt_light_orange));
        }
        ValidatorUtil.setTextVal(tvNation, newValue.getNationCn());
        if (!oldValue.getNation().equals(newValue.getNation())) {
            tvNation.setTextColor(getActivity().getResources().getColor(R.color.tt_light_orange));
        }
        setEnNameAndCert(oldValue, newValue);
        ValidatorUtil.setTextVal(tvPhone, newValue.getMobile());
        if (!oldValue.getMobile().equals(newValue.getMobile())) {
            tvPhone.setTextColor(getActivity().getResources().getColor(R.color.tt_light_orange));
        }
    }

    // Shows the new default certificate, then highlights fields that differ from the old default certificate
    private void setEnNameAndCert(InsuranceTraveler oldValue, InsuranceTraveler newValue) {
        // Only the first certificate that is both default and checkable is used. If none
        // qualifies, the certificate views keep their previous text.
        if (newValue != null && Validator.isNotEmpty(newValue.getNation()) && ListUtil.isNotEmpty(newValue.getCertInfos())) {
            for (CNewCertificate cert : newValue.getCertInfos()) {
                if (cert.isDefaultCheck() && cert.isCanCheck()) {
                    if (cert.getCertType() != null) {
                        tvCertType.setText(BCertTypeEnum.getName(cert.getCertType()));
                    } else {
                        tvCertType.setText("");
                    }
                    // The name printed on the certificate wins; when the certificate's nameOnCert
                    // is empty, the traveler's enHostName is shown instead.
                    String nameOnCert = newValue.getEnHostName();
                    if (Validator.isNotEmpty(cert.getNameOnCert())) {
                        nameOnCert = cert.getNameOnCert();
                        ValidatorUtil.setTextVal(tvEnname, nameOnCert);
                    } else {
                        ValidatorUtil.setTextVal(tvEnname, nameOnCert);
                    }
                    ValidatorUtil.setTextVal(tvCertNo, cert.getCertNo());
                    if (cert.getExpiryDate() != null) {
                        Date date = new Date(Long.valueOf(cert.getExpiryDate()));
                        ValidatorUtil.setTextVal(tvCertDate, DateUtil.date2Str(date, "yyyy-MM-dd"));
                    } else {
                        tvCertDate.setText("");
                    }
                    break;
                }
            }
        } else {
            // With no nation or no certificates, the type, date and number are cleared and only
            // the English host name is shown.
            tvCertType.setText("");
            tvCertDate.setText("");
            ValidatorUtil.setTextVal(tvEnname, newValue.getEnHostName());
            ValidatorUtil.setTextVal(tvCertNo, "");
        }

        // Compares the old certificate against the views' current text rather than against
        // newValue. The old values are therefore rendered the same way as the new ones: the type
        // label through getString, the name with the same fallback, and the date as yyyy-MM-dd.
        if (oldValue != null && ListUtil.isNotEmpty(oldValue.getCertInfos())) {
            for (CNewCertificate cert : oldValue.getCertInfos()) {
                if (cert.isDefaultCheck() && cert.isCanCheck()) {
                    String value = cert.getCertType() != null ? getActivity().getString(BCertTypeEnum.getName(cert.getCertType())) : "";
                    // Appending "" turns the CharSequence into a String for equals; an old
                    // certificate with no type compares "" against the shown label.
                    if (!value.equals(tvCertType.getText() + "")) {
                        tvCertType.setTextColor(getActivity().getResources().getColor(R.color.tt_light_orange));
                    }
                    String nameOnCert = oldValue.getEnHostName();
                    if (Validator.isNotEmpty(cert.getNameOnCert())) {
                        nameOnCert = cert.getNameOnCert();
                    }
                    if (!(nameOnCert == null ? "" : nameOnCert).equals(tvEnname.getText() + "")) {
                        tvEnname.setTextColor(getActivity().getResources().getColor(R.color.tt_light_orange));
                    }
                    if (!cert.getCertNo().equals(tvCertNo.getText() + "")) {
                        tvCertNo.setTextColor(getActivity().getResources().getColor(R.color.tt_light_orange));
                    }
                    String date = "";
                    if (cert.getExpiryDate() != null) {
                        Date dateValue = new Date(Long.valueOf(cert.getExpiryDate()));
                        date = DateUtil.date2Str(dateValue, "yyyy-MM-dd");
                    }
                    // Both sides are formatted dates, so two expiry timestamps on the same day
                    // compare equal even if their milliseconds differ.
                    if (!date.equals(tvCertDate.getText() + "")) {
                        tvCertDate.setTextColor(getActivity().getResources().getColor(R.color.tt_light_orange));
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_confirm_traveler_info;
    }
}
