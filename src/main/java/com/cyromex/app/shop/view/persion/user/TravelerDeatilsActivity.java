/*
 * Lets a personal user add or edit one traveler (names, gender, ID card or passport, phone,
 * birthday, relationship) and submit it through the user service. onCreate fills the form from a
 * traveler passed in the intent, or starts a blank one, and sets which fields are locked or marked
 * required. Picker dialogs write their choices straight into the labels and, for gender and
 * relationship, into the shared traveler object. On confirm, checkInfo copies the form into that
 * traveler while validating it in a fixed order, and only a fully valid traveler is sent to
 * editTraveler.
 */
package com.cyromex.app.shop.view.persion.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.entity.CustomData;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.CertTypeEnum;
import com.cyromex.app.shop.constant.RelationShipEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.persion.user.PTraveler;
import com.cyromex.app.shop.service.impl.UserServiceImpl;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.view.ClearEditText;
import com.cyromex.app.shop.view.dialog.BirthDayDidlog;
import com.cyromex.app.shop.view.dialog.RangeDateDidlog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout comes from this annotation and each view field below is bound by its ViewInject id;
 * onCreate reads these fields right after super.onCreate, so they must be bound by then.
 */
@ContentView(R.layout.activity_traveler_deatils)
public class TravelerDeatilsActivity extends BaseCommonActivity<UserServiceImpl> {
    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    /**
     * The traveler being edited: the parcelable from the intent, or a new empty one. Picker
     * callbacks and checkInfo write into it, and the save button submits it.
     */
    PTraveler traveler;
    @ViewInject(R.id.et_ename)
    EditText etEname;
    @ViewInject(R.id.et_last_name)
    EditText etLastName;
    @ViewInject(R.id.et_name)
    ClearEditText etName;

    @ViewInject(R.id.et_gender)
    TextView etGender;
    @ViewInject(R.id.et_passport_no)
    ClearEditText etPassportNo;
    @ViewInject(R.id.et_cert_no)
    ClearEditText etCertNo;
    @ViewInject(R.id.et_phone)
    EditText etPhone;
    @ViewInject(R.id.et_born_date)
    TextView etBornDate;
    @ViewInject(R.id.iv_name_important)
    ImageView ivNameImportant;
    @ViewInject(R.id.iv_ename_important)
    ImageView ivENameImportant;
    @ViewInject(R.id.iv_last_name_important)
    ImageView ivLastNameImportant;
    @ViewInject(R.id.et_cert_nation)
    TextView tvPassportNation;
    @ViewInject(R.id.et_cert_exet)
    TextView tvPassportExet;
    @ViewInject(R.id.iv_passport_exet_important)
    ImageView ivPassportExetImportant;
    @ViewInject(R.id.iv_passport_nation_important)
    ImageView ivPassportNationImportant;
    @ViewInject(R.id.et_relationship)
    TextView tvRelationshop;

    /**
     * Taken from the traveler when editing, or from the "winflg" extra when adding.
     */
    private String winFlg;
    /**
     * Relationship codes the user already has. checkInfo searches it for the chosen code to block
     * a second traveler with the same relation.
     */
    private String hadRelationShip;
    /**
     * True only after the relationship picker set a code different from the traveler's current
     * one, so the duplicate check skips an unchanged relation.
     */
    private boolean isRelationShipUpdate;
    /**
     * Country key ("CN" or "JP") saved as the passport country; the nation label only shows its
     * display name.
     */
    private String countryCode;
    /**
     * Lower bound given to the passport expiry picker; stays 0 for a new traveler.
     */
    private long fromDate = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null traveler means edit mode, otherwise this is a new traveler.
        traveler = (PTraveler) IntentUtil.get().getParcelableExtra(ctx);
        if (traveler != null) {
            winFlg = traveler.getWinflg();
            fromDate = traveler.getFromDate();
        } else {
            winFlg = getIntent().getStringExtra("winflg");
            hadRelationShip = getIntent().getStringExtra("hadRelationShip");
        }
        etCertNo.setHint(getString(R.string.p_travel_edit_passage_id_num_hint));
        etPassportNo.setHint(getString(R.string.p_travel_edit_passage_passport_num_hint));
        if (traveler != null) {
            hadRelationShip = traveler.getHadRelationShip();
            etName.setText(traveler.getChName());
            // Relations are compared as strings, so a null relation type becomes "null" and never
            // matches BEN. The name is locked only for the BEN relation when a Chinese name
            // already exists.
            if (Validator.isNotEmpty(traveler.getChName()) && ("" + RelationShipEnum.BEN.getCode()).equals("" + traveler.getRelationType())) {
                etName.setEnabled(false);
            } else {
                etName.setEnabled(true);
            }
            ValidatorUtil.setTextVal(etEname, traveler.getEnNameSecond());
            ValidatorUtil.setTextVal(etLastName, traveler.getEnNameFirst());
            ValidatorUtil.setTextVal(etPhone, traveler.getMobile());
            ValidatorUtil.setTextVal(etBornDate, traveler.getBirthday());
            ValidatorUtil.setTextVal(tvRelationshop, RelationShipEnum.getName(traveler.getRelationType()));
            if (traveler.getGender() != null) {
                // Gender 1 shows male and any other non-null value shows female, so 2 shows
                // female.
                ValidatorUtil.setTextVal(etGender, getString("1".equals("" + traveler.getGender()) ? R.string.common_flight_surance_male : R.string.common_flight_surance_female));
            }

            // Cert type is set to HZ here, but the ID card block below runs afterwards. If both
            // numbers exist, the type ends up SFZ.
            if (Validator.isNotEmpty(traveler.getPassportNo())) {
                traveler.setCertType(CertTypeEnum.HZ.getCode() + "");
                etPassportNo.setText(traveler.getPassportNo());
                // Loading a saved passport also marks the passport-only fields as required, just
                // as typing one does.
                showPassportRedStar();
            }

            if (Validator.isNotEmpty(traveler.getCertNo())) {
                etCertNo.setText(traveler.getCertNo());
                traveler.setCertType(CertTypeEnum.SFZ.getCode() + "");
                // The ID number is locked only for the BEN relation; other relations may still
                // edit it.
                if (("" + RelationShipEnum.BEN.getCode()).equals("" + traveler.getRelationType()) && Validator.isNotEmpty(traveler.getCertNo())) {
                    etCertNo.setEnabled(false);
                } else {
                    etCertNo.setEnabled(true);
                }
                showCertRedStar();
            }

            if (Validator.isNotEmpty(traveler.getPassportCountry())) {
                countryCode = traveler.getPassportCountry();
                // Only "CN" maps to the Chinese label; any other stored code is labelled as Japan,
                // while countryCode keeps the raw code.
                ValidatorUtil.setTextVal(tvPassportNation, getString("CN".equals(traveler.getPassportCountry()) ? R.string.nation_cn : R.string.nation_jp));
            }
            ValidatorUtil.setTextVal(tvPassportExet, traveler.getPassportExpireDate());

        } else {
            traveler = new PTraveler();
        }
        // The required markers follow the text live: a non-empty ID number marks the Chinese name
        // required, and clearing it hides the marker again.
        etCertNo.setAddTextChangedListener(new ClearEditText.addTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    showCertRedStar();
                } else {
                    resetCertRedStar();
                }
            }
        });
        // A non-empty passport number marks the English names, nation and expiry as required,
        // which matches what checkInfo enforces.
        etPassportNo.setAddTextChangedListener(new ClearEditText.addTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    showPassportRedStar();
                } else {
                    resetPassportRedStar();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && intent != null) {
            // The picker returns a yyyy-MM-dd string, which is reparsed and shown in the app's
            // format_date_2 pattern.
            if (requestCode == 2001) {//选择日期
                Date date = DateUtil.str2Date(intent.getStringExtra("selectdateEndDate"), "yyyy-MM-dd");
                etBornDate.setText(DateUtil.date2Str(date, getString(R.string.format_date_2)));
            }
        }
    }

    @Event(2131296342)
    private void ok(View v) {
        // Save runs in this order: the user confirms, checkInfo validates and fills the traveler,
        // both numbers are copied raw, and then the request starts. Cancel or a failed check
        // returns with no request sent.
        DialogUtil.showAlertCusTitlel(ctx, getString(R.string.tishi), getString(R.string.submit_user_info_tips), getString(R.string.confirm_save), getString(R.string.cancel_save), new CommonCallback<Boolean>() {
            @Override
            public void onCallBack(Boolean isOk) {
                if (!isOk) {
                    return;
                }
                if (!checkInfo()) {
                    return;
                }
                traveler.setCertNo(etCertNo.getText().toString());
                traveler.setPassportNo(etPassportNo.getText().toString());
                // The progress dialog opens here; closing it depends on how the service reports
                // back, not on this method.
                DialogUtil.showProgress(ctx, true);
                getTbiService().editTraveler(traveler);
            }
        });
    }

    @Event(R.id.et_name)
    private void etNameClick(View v) {
        // Tapping a locked field only explains why it cannot be changed; the same condition
        // disabled it in onCreate.
        if (Validator.isNotEmpty(traveler.getChName()) && ("" + RelationShipEnum.BEN.getCode()).equals("" + traveler.getRelationType())) {
            DialogUtil.showAlert(ctx, getString(R.string.update_ben_name), null);
        }
    }

    @Event(R.id.et_cert_no)
    private void etCertNoClick(View v) {
        // This alert also requires the stored cert type to be SFZ, which onCreate sets whenever a
        // saved ID number exists.
        if (("" + RelationShipEnum.BEN.getCode()).equals("" + traveler.getRelationType()) && Validator.isNotEmpty(traveler.getCertNo()) && ("" + CertTypeEnum.SFZ.getCode()).equals(traveler.getCertType())) {
            DialogUtil.showAlert(ctx, getString(R.string.update_ben_sfz), null);
        }
    }

    @Event(R.id.et_gender)
    private void selGender(View v) {
        final List<CustomData> customDataList = new ArrayList<>();
        customDataList.add(new CustomData("1", getString(R.string.common_flight_surance_male)));
        customDataList.add(new CustomData("2", getString(R.string.common_flight_surance_female)));
        DialogUtil.showAlertMenuBottom(ctx, "", customDataList, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer index) {
                // Keys "1" and "2" are parsed to Integer, so the traveler stores 1 for male and 2
                // for female, matching onCreate's display rule.
                Integer key = Integer.valueOf(customDataList.get(index).getKey());
                traveler.setGender(key);
                etGender.setText("" + customDataList.get(index).getO());
            }
        });
    }

    @Event(R.id.et_cert_nation)
    private void setTvCertNation(View v) {
        final List<CustomData> customDataList = new ArrayList<>();
        customDataList.add(new CustomData("CN", getString(R.string.nation_cn)));
        customDataList.add(new CustomData("JP", getString(R.string.nation_jp)));
        DialogUtil.showAlertMenuBottom(ctx, "", customDataList, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer index) {
                // Only the in-memory code changes here; it reaches the traveler when checkInfo
                // runs.
                countryCode = customDataList.get(index).getKey();
                tvPassportNation.setText("" + customDataList.get(index).getO());
            }
        });
    }

    @Event(R.id.et_cert_exet)
    private void setTvCertExet(View v) {
        // The chosen string goes into the label unchanged, and checkInfo saves that text verbatim
        // as the expiry date.
        RangeDateDidlog rangeDateDidlog = new RangeDateDidlog(ctx, 20, fromDate);
        rangeDateDidlog.showDateMenu("", new CommonCallback<String>() {
            @Override
            public void onCallBack(String string) {
                tvPassportExet.setText(string);
            }
        });
    }

    @Event(R.id.et_relationship)
    private void selRelationShip(View v) {
        // A BEN traveler cannot change relationship, so the picker never opens for them, and BEN
        // is not among the offered options.
        if (("" + RelationShipEnum.BEN.getCode()).equals("" + traveler.getRelationType())) {
            DialogUtil.showAlert(ctx, getString(R.string.no_fix_relationship), null);
            return;
        }
        final List<CustomData> customDataList = new ArrayList<>();
        customDataList.add(new CustomData(RelationShipEnum.PARTNER.getCode() + "", RelationShipEnum.PARTNER.getName()));
        customDataList.add(new CustomData(RelationShipEnum.CHILDREN.getCode() + "", RelationShipEnum.CHILDREN.getName()));
        customDataList.add(new CustomData(RelationShipEnum.FATHER.getCode() + "", RelationShipEnum.FATHER.getName()));
        customDataList.add(new CustomData(RelationShipEnum.MOTHER.getCode() + "", RelationShipEnum.MOTHER.getName()));
        customDataList.add(new CustomData(RelationShipEnum.YF.getCode() + "", RelationShipEnum.YF.getName()));
        customDataList.add(new CustomData(RelationShipEnum.YM.getCode() + "", RelationShipEnum.YM.getName()));
        customDataList.add(new CustomData(RelationShipEnum.OTHER.getCode() + "", RelationShipEnum.OTHER.getName()));

        DialogUtil.showAlertMenuBottom(ctx, "", customDataList, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer integer) {
                // Picking the current relation again leaves isRelationShipUpdate false, so the
                // duplicate-relation check is skipped for it.
                if (traveler.getRelationType() != null && traveler.getRelationType() == Integer.valueOf(customDataList.get(integer).getKey())) {
                    isRelationShipUpdate = false;
                } else {
                    traveler.setRelationType(Integer.valueOf(customDataList.get(integer).getKey()));
                    isRelationShipUpdate = true;
                }
                tvRelationshop.setText("" + customDataList.get(integer).getO());
            }
        });
    }

    @Event(R.id.et_born_date)
    private void selBornDate(View v) {
        BirthDayDidlog birthDayDidlog = new BirthDayDidlog(ctx);
        birthDayDidlog.showDateMenu("", new CommonCallback<String>() {
            @Override
            public void onCallBack(String string) {
                // The birthday is saved as this displayed text when checkInfo runs.
                etBornDate.setText(string);
            }
        });
    }

    /**
     * 校验
     */
    private boolean checkInfo() {
        // Stops at the first failed rule, shows its alert and returns false. Fields copied before
        // that point stay set on the traveler, so a failed save can leave it partly updated.
        String pid = getTbiLoginConfig().getpId();
        if (Validator.isNotEmpty(pid)) {
            // The logged-in person id becomes the traveler's owner only when it is present.
            traveler.setUserId(pid);
        }
        if (!Validator.isNotEmpty(etPassportNo.getText().toString())) {

        } else {
            traveler.setChName(etName.getText().toString().trim());
            // A passport requires both English name parts: a given name in etEname, saved as
            // EnNameSecond, and a surname in etLastName, saved as EnNameFirst.
            if (!Validator.isNotEmpty(etEname.getText().toString()) || !Validator.isNotEmpty(etLastName.getText().toString())) {
                DialogUtil.showAlert(ctx, getString(R.string.please_en_name), null);
                return false;
            } else {
                traveler.setEnNameSecond(etEname.getText().toString());
                traveler.setEnNameFirst(etLastName.getText().toString());
            }
            if (Validator.isEmpty(tvPassportNation.getText().toString())) {
                DialogUtil.showAlert(ctx, getString(R.string.please_passport_nation), null);
                return false;
            } else {
                // An emptiness check on the label is the test, but the code saved is countryCode,
                // set by onCreate or by the nation picker.
                traveler.setPassportCountry(countryCode);
            }
            if (Validator.isEmpty(tvPassportExet.getText().toString())) {
                DialogUtil.showAlert(ctx, getString(R.string.please_passport_date), null);
                return false;
            } else {
                traveler.setPassportExpireDate(tvPassportExet.getText().toString());
            }
        }

        if (!Validator.isNotEmpty(etCertNo.getText().toString())) {
        } else {
            // An ID card number requires a Chinese name.
            if (!Validator.isNotEmpty(etName.getText().toString())) {
                DialogUtil.showAlert(ctx, getString(R.string.c_train_edit_contact_name_hint), null);
                return false;
            } else {
                traveler.setChName(etName.getText().toString());
            }
        }

        if (!Validator.isEmpty(etPassportNo.getText().toString()) || !Validator.isEmpty(etCertNo.getText().toString())) {
        } else {
            // With neither number, either a Chinese name or both English parts must be given. For
            // example, a Chinese name with empty English fields passes, but only a surname with no
            // Chinese name fails.
            if (!Validator.isNotEmpty(etName.getText().toString()) && !(Validator.isNotEmpty(etEname.getText().toString()) && Validator.isNotEmpty(etLastName.getText().toString()))) {
                DialogUtil.showAlert(ctx, getString(R.string.must_have_name), null);
                return false;
            }
            traveler.setChName(etName.getText().toString());
            traveler.setEnNameSecond(etEname.getText().toString());
            traveler.setEnNameFirst(etLastName.getText().toString());

        }
        if (traveler.getGender() == null) {
            DialogUtil.showAlert(ctx, getString(R.string.p_travel_edit_passage_gender_hint), null);
            return false;
        }
        // The phone must be non-empty and pass Validator.isMobile before it is stored.
        if (!Validator.isNotEmpty(etPhone.getText().toString()) || !Validator.isMobile(etPhone.getText()
                .toString())) {
            DialogUtil.showAlert(ctx, getString(R.string.please_phone_err), null);
            return false;
        } else {
            traveler.setMobile(etPhone.getText().toString());
        }

        if (Validator.isNotEmpty(etCertNo.getText().toString())) {
            // The ID number's format is checked here, after the name rules, so a name alert
            // appears before a format alert.
            if (!Validator.isIdentifyCardNumber(etCertNo.getText().toString())) {
                DialogUtil.showAlert(ctx, getString(R.string.p_travel_edit_passage_warn_id_card), null);
                return false;
            }
        }
        if (!Validator.isNotEmpty(etBornDate.getText().toString())) {
            DialogUtil.showAlert(ctx, getString(R.string.p_travel_edit_passage_birthday_hint), null);
            return false;
        } else {
            traveler.setBirthday(etBornDate.getText().toString());
        }
        if (traveler.getRelationType() == null) {
            DialogUtil.showAlert(ctx, getString(R.string.please_relation), null);
            return false;
        }

        // CHILDREN and OTHER may repeat. Any other newly chosen relation fails if its code, as
        // text, occurs anywhere in hadRelationShip, since the match uses indexOf on substrings.
        if (isRelationShipUpdate && traveler.getRelationType() != RelationShipEnum.CHILDREN.getCode() && traveler.getRelationType() != RelationShipEnum.OTHER.getCode() && (hadRelationShip.indexOf("" + traveler.getRelationType()) != -1)) {
            DialogUtil.showAlert(ctx, getString(R.string.have_relation), null);
            return false;
        }
        return true;
    }

    /**
     * Puts the ID number field's text into the traveler field chosen by the stored cert type. It
     * does nothing when there is no traveler or the type is empty.
     */
    private void setCertNO() {
        if (traveler == null) {
            return;
        }
        String type = traveler.getCertType();
        String certNo = etCertNo.getText().toString();
        if (!Validator.isNotEmpty(type)) {
            return;
        }

        switch (CertTypeEnum.getCertType(Integer.valueOf(type))) {
            case SFZ:
                traveler.setCertNo(certNo);
                break;
            case HZ:
                traveler.setPassportNo(certNo);
                break;
            case GATXZ:
                traveler.setGangaoNo(certNo);
                break;
            case TWTXZ:
                traveler.setTaiwanpassNo(certNo);
                break;
            case JRZ:
                traveler.setMilitaryCard(certNo);
                break;
            case TBZ:
                traveler.setTaiwanNo(certNo);
                break;
            case HXZ:
                traveler.setHuixiangCert(certNo);
                break;
            case CSZM:
                traveler.setBornCert(certNo);
                break;
            case HKB:
                traveler.setHukouCert(certNo);
                break;
            default:
                break;
        }
    }

    /**
     * Only the Chinese-name marker depends on the ID number, matching the name rule in checkInfo.
     */
    private void showCertRedStar() {
        ivNameImportant.setVisibility(View.VISIBLE);
    }

    private void resetCertRedStar() {
        ivNameImportant.setVisibility(View.GONE);
    }

    /**
     * These four markers match the fields checkInfo requires once a passport number is entered.
     */
    private void showPassportRedStar() {
        ivPassportExetImportant.setVisibility(View.VISIBLE);
        ivPassportNationImportant.setVisibility(View.VISIBLE);
        ivENameImportant.setVisibility(View.VISIBLE);
        ivLastNameImportant.setVisibility(View.VISIBLE);
    }

    private void resetPassportRedStar() {
        ivPassportExetImportant.setVisibility(View.GONE);
        ivPassportNationImportant.setVisibility(View.GONE);
        ivENameImportant.setVisibility(View.GONE);
        ivLastNameImportant.setVisibility(View.GONE);
    }

}
