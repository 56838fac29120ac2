/*
 * Shows one traveler's name, gender, birthday, nationality, a single certificate and phone, either
 * read-only or for editing, depending on the isEnable extra. initData reads the traveler and flags
 * from the launching Intent, fills the fields, and asks the service for the country list, which
 * comes back through onCallBack to turn the stored nation code into a display name. judgeCertType
 * picks the certificate type from the nation code and the isTw, isHKAndMacao, isHaveHome and
 * isInter flags, and fills certTypeList, which the certificate-type dialog later reads. The
 * country picker result, the gender and certificate dialogs, and the expiry dialog all write into
 * the shared fields insuranceTraveler, selCertType, gender and country. onViewClicked checks those
 * fields in a fixed order, builds a certificate and nation info, writes the values back into the
 * traveler, and finishes when the traveler's string form matches the snapshot taken in initData.
 */
package com.cyromex.app.shop.view.company.air;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.entity.CustomData;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.BCertTypeEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.MyActivity;
import com.cyromex.app.shop.entity.air.Country;
import com.cyromex.app.shop.entity.air.NationInfo;
import com.cyromex.app.shop.entity.common.InsuranceTraveler;
import com.cyromex.app.shop.entity.company.CNewCertificate;
import com.cyromex.app.shop.entity.user.UpdatePsgCertRequest;
import com.cyromex.app.shop.service.impl.UserServiceImpl;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.view.CommonTitleView;
import com.cyromex.app.shop.view.dialog.RangeDateDidlog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements CommonCallback<List<Country>> so that the activity itself receives the result of the
 * getAirCountry call made in initData.
 */
public class UpdatePassagerActivity extends MyActivity<UserServiceImpl>
        implements CommonCallback<List<Country>> {

    @BindView(R.id.title)
    CommonTitleView title;
    @BindView(R.id.et_gender)
    TextView etGender;
    @BindView(R.id.et_birthday)
    TextView etBirthday;
    @BindView(R.id.tv_first_name)
    TextView tvEnName;
    @BindView(R.id.et_en_name)
    TextView etEnName;
    @BindView(R.id.et_name)
    TextView etName;

    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.et_nation)
    TextView etNation;
    @BindView(R.id.et_cert_info)
    TextView tvCertType;
    @BindView(R.id.et_cert_no)
    EditText etCertNo;
    @BindView(R.id.et_cert_exet)
    TextView tvCertExet;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_cert_type_go_right)
    ImageView ivCertTypeGoRight;
    @BindView(R.id.line53)
    View line53;
    @BindView(R.id.line22)
    View lin22;

    /**
     * The traveler being shown. It becomes an empty InsuranceTraveler when no extra was passed, so
     * later code calls its getters without a null check. judgeCertType, the certificate-type
     * dialog and onViewClicked all change it in place.
     */
    private InsuranceTraveler insuranceTraveler;
    private String selectedMonthDayStr;
    /**
     * Request codes told apart in onActivityResult, so the two values must stay different.
     */
    private int SELECT_CERT_DATE = 1;
    private int SELECT_COUNTRY = 2;
    /**
     * String form of the traveler as received, taken before anything changes it. When no traveler
     * extra was passed, String.valueOf makes this the text "null".
     */
    private String orignTraveler;
    /**
     * 是否台湾
     */
    private boolean isTw;
    /**
     * isInter defaults to true and isHaveHome to false when the extras are absent. Together with
     * isTw and isHKAndMacao, they steer which branch judgeCertType takes for a given nation code.
     */
    private boolean isInter;
    private boolean isHaveHome;
    private boolean isHKAndMacao;
    /**
     * 是否可以修改, false:查看 true:修改
     */
    private boolean isEnable;

    /**
     * Holds 1 or 2 from the gender dialog keys, or the traveler's gender string parsed as an int.
     * A null value blocks saving.
     */
    private Integer gender;
    /**
     * Set only from the country picker result. A non-null value satisfies the nationality check in
     * onViewClicked even when the traveler had no nation.
     */
    private Country country;
    /**
     * Code chosen by judgeCertType or the certificate-type dialog. When non-null, onViewClicked
     * uses it in place of the traveler's own cert type.
     */
    Integer selCertType;
    /**
     * Options for the certificate-type dialog. Only the two "cn" branches of judgeCertType fill
     * it. Everywhere else it stays empty and the selector is left disabled.
     */
    List<CustomData> certTypeList;

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    public void initData() {
        super.initData();
        certTypeList = new ArrayList<>();
        Intent intent = getIntent();
        // May be null when the caller passes no traveler; the else branch at the end handles that
        // case.
        insuranceTraveler = intent.getParcelableExtra("insuranceTraveler");
        // The snapshot is taken before judgeCertType or any setter runs, so changes those calls
        // make to certType or selCertType count as differences when onViewClicked compares
        // strings.
        orignTraveler = String.valueOf(insuranceTraveler);
        isHKAndMacao = intent.getBooleanExtra("isHKAndMacao", false);
        isEnable = intent.getBooleanExtra("isEnable", true);
        isTw = intent.getBooleanExtra("isTw", false);
        isInter = intent.getBooleanExtra("isInter", true);
        isHaveHome = intent.getBooleanExtra("isHaveHome", false);

        // 如果数据为空初始化 insuranceTraveler
        if (insuranceTraveler != null) {
            ValidatorUtil.setTextVal(etName, insuranceTraveler.getPersonName());
            // A known English name locks the field. An empty one leaves it editable so the user
            // can type it, and saving later requires it.
            if (Validator.isNotEmpty(insuranceTraveler.getPersonEnName())) {
                etEnName.setEnabled(false);
                ValidatorUtil.setTextVal(etEnName, insuranceTraveler.getPersonEnName());
            }

            // The gender string is parsed with Integer.valueOf, so text that is not a number
            // throws NumberFormatException here. An empty value leaves gender null and the field
            // clickable.
            gender = Validator.isNotEmpty(insuranceTraveler.getGender()) ? Integer.valueOf(insuranceTraveler.getGender()) : null;
            if (gender != null) {//性别
                etGender.setEnabled(false);
                etGender.setCompoundDrawables(null, null, null, null);
                ValidatorUtil.setTextVal(etGender, insuranceTraveler.getGenderCn());
            }
            // Birthday is stored as epoch milliseconds in a string and shown as yyyy-MM-dd. For
            // example, "0" shows as 1970-01-01 in a UTC time zone. A known birthday locks the
            // field and removes its arrow drawable.
            if (Validator.isNotEmpty(insuranceTraveler.getBirthday())) {//出生日期
                etBirthday.setText(DateUtil.date2Str(new Date(Long.valueOf(insuranceTraveler.getBirthday())), "yyyy-MM-dd"));
                etBirthday.setEnabled(false);
                etBirthday.setCompoundDrawables(null, null, null, null);
            } else {
                etBirthday.setEnabled(true);
            }//国籍
            // Only a traveler who already has a nation gets the nation field locked and the async
            // country lookup. Without a nation, the field stays clickable and opens the country
            // picker.
            if (Validator.isNotEmpty(insuranceTraveler.getNation())) {
                etNation.setEnabled(false);
                etNation.setClickable(false);
                etNation.setCompoundDrawables(null, null, null, null);
                getTbiService().getAirCountry(this);
                // In edit mode, judgeCertType runs first and may rewrite certType and selCertType
                // on the traveler. The block below then shows whichever certificate, main or
                // extra, matches selCertType.
                if (isEnable) { //需要修改时，判断证件类型
                    judgeCertType(insuranceTraveler.getNation());
                    if (insuranceTraveler.getCertType() != null) {
                        // 显示当前选中的证件，主证件或附加证件
                        if (insuranceTraveler.getSelCertType().equals(insuranceTraveler.getCertType() + "")) {
                            ValidatorUtil.setTextVal(etEnName, insuranceTraveler.getPersonEnName());
                            tvCertType.setText(BCertTypeEnum.getName(insuranceTraveler.getCertType()));
                            ValidatorUtil.setTextVal(etCertNo, insuranceTraveler.getCertNo());
                            // The literal text "null" is excluded along with empty values because
                            // Long.valueOf cannot parse it.
                            if (Validator.isNotEmpty(insuranceTraveler.getCertExpire()) && !"null".equals(insuranceTraveler.getCertExpire())) {
                                ValidatorUtil.setTextVal(tvCertExet, DateUtil.date2Str(new Date(Long.valueOf(insuranceTraveler.getCertExpire())), "yyyy-MM-dd"));
                            } else {
                                ValidatorUtil.setTextVal(tvCertExet, "");
                            }
                        } else if (ListUtil.isNotEmpty(insuranceTraveler.getExtraCert())) {
                            for (InsuranceTraveler traveler : insuranceTraveler.getExtraCert()) {
                                if (insuranceTraveler.getSelCertType().equals(traveler.getCertType() + "")) {
                                    ValidatorUtil.setTextVal(etEnName, traveler.getPersonEnName());
                                    tvCertType.setText(BCertTypeEnum.getName(traveler.getCertType()));
                                    ValidatorUtil.setTextVal(etCertNo, traveler.getCertNo());
                                    if (Validator.isNotEmpty(traveler.getCertExpire()) && !"null".equals(traveler.getCertExpire())) {
                                        ValidatorUtil.setTextVal(tvCertExet, DateUtil.date2Str(new Date(Long.valueOf(traveler.getCertExpire())), "yyyy-MM-dd"));
                                    } else {
                                        ValidatorUtil.setTextVal(tvCertExet, "");
                                    }
                                    break;
                                }
                                // Runs for each extra certificate passed over before a match,
                                // clearing the expiry. A later match overwrites it, and if no
                                // extra matches, the expiry ends up empty.
                                ValidatorUtil.setTextVal(tvCertExet, "");
                            }
                        }
                    }
                } else {
                    if (insuranceTraveler.getCertType() != null) {
                        tvCertType.setText(BCertTypeEnum.getName(insuranceTraveler.getCertType()));
                    }
                    if (Validator.isNotEmpty(insuranceTraveler.getCertExpire()) && !"null".equals(insuranceTraveler.getCertExpire())) {
                        ValidatorUtil.setTextVal(tvCertExet, DateUtil.date2Str(new Date(Long.valueOf(insuranceTraveler.getCertExpire())), "yyyy-MM-dd"));
                    } else {
                        ValidatorUtil.setTextVal(tvCertExet, "");
                    }
                    ValidatorUtil.setTextVal(etCertNo, insuranceTraveler.getCertNo());
                }
            }
            // The phone is filled from the traveler whether or not a nation was present.
            ValidatorUtil.setTextVal(etPhone, insuranceTraveler.getMobile());
        } else {
            // Gives the rest of the activity a non-null traveler to read and write.
            insuranceTraveler = new InsuranceTraveler();
        }
        // Runs after the fields are filled, so view mode shows the data with every input locked.
        if (!isEnable)
            showStatus();
    }

    /**
     * Locks gender, nationality, certificate type, number, expiry and phone, and hides the OK
     * button. The name, English name and birthday fields are not touched here; they keep whatever
     * state initData gave them.
     */
    private void showStatus() {
        title.setTitle(getString(R.string.passenger_info));
        etGender.setEnabled(false);
        etNation.setEnabled(false);
        etNation.setClickable(false);
        etNation.setCompoundDrawables(null, null, null, null);
        tvCertType.setEnabled(false);
        tvCertType.setClickable(false);
        ivCertTypeGoRight.setVisibility(View.GONE);
        etCertNo.setEnabled(false);
        tvCertExet.setEnabled(false);
        etPhone.setEnabled(false);
        btnOk.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The SELECT_CERT_DATE result carries the expiry string under the key "selectdateEndDate".
        // This path reads getExtras() without a null check, so a RESULT_OK reply must include
        // extras.
        if (requestCode == SELECT_CERT_DATE) {
            if (resultCode == RESULT_OK) {
                DateUtil.getCurrentDateForSDF();
                selectedMonthDayStr = intent.getExtras().getString("selectdateEndDate");
                ValidatorUtil.setTextVal(tvCertExet, selectedMonthDayStr);
            }
        } else if (requestCode == SELECT_COUNTRY && resultCode == RESULT_OK) {
            // The picked Country arrives as a Serializable extra. Its name is shown, its code is
            // written onto the traveler, and judgeCertType runs again so the certificate type
            // follows the new nationality.
            country = (Country) intent.getSerializableExtra("country");
            if (country != null) {
                ValidatorUtil.setTextVal(etNation, country.getCountryName());
                insuranceTraveler.setNation(country.getCountryCode());
                judgeCertType(country.getCountryCode());
            }
        }
    }

    /**
     * 判断国籍和当前选择的证件类型
     */
    private void judgeCertType(String nationCode) {
        // Every call starts by disabling the type selector and hiding its arrow. Only the two "cn"
        // branches that fill certTypeList turn it back on, so all other nationalities get a fixed
        // type. The nation code is matched case-insensitively against "tw", "hk"/"mo" and "cn",
        // and anything else falls through to HZ.
        tvCertType.setEnabled(false);
        tvCertType.setClickable(false);
        ivCertTypeGoRight.setVisibility(View.GONE);
        if ("tw".equalsIgnoreCase(nationCode)) {//台湾
            // For TW, both the isTw && isHaveHome case and the domestic case (!isInter) use TBZ.
            // If the traveler already holds TBZ, its number and expiry are kept. Otherwise the
            // traveler is switched to TBZ and the number and expiry are cleared.
            if (isTw && isHaveHome) {
                if (insuranceTraveler.getCertType() != null && insuranceTraveler.getCertType() == BCertTypeEnum.TBZ.getCode()) {
                    ValidatorUtil.setTextVal(tvCertType, getString(BCertTypeEnum.getCertType(insuranceTraveler.getCertType()).getName()));//台胞证
                    ValidatorUtil.setTextVal(etCertNo, insuranceTraveler.getCertNo());
                    if (Validator.isNotEmpty(insuranceTraveler.getCertExpire()) && !"null".equals(insuranceTraveler.getCertExpire())) {
                        ValidatorUtil.setTextVal(tvCertExet, DateUtil.date2Str(new Date(Long.valueOf(insuranceTraveler.getCertExpire())), "yyyy-MM-dd"));
                    } else {
                        ValidatorUtil.setTextVal(tvCertExet, "");
                    }
                } else {
                    ValidatorUtil.setTextVal(tvCertType, getString(BCertTypeEnum.TBZ.getName()));//台湾-台胞证
                    selCertType = BCertTypeEnum.TBZ.getCode();
                    insuranceTraveler.setCertType(selCertType);
                    insuranceTraveler.setSelCertType(selCertType + "");
                    ValidatorUtil.setTextVal(etCertNo, "");
                    ValidatorUtil.setTextVal(tvCertExet, "");
                }
            } else if (!isInter) { //台湾国内
                if (insuranceTraveler.getCertType() != null && insuranceTraveler.getCertType() == BCertTypeEnum.TBZ.getCode()) {
                    ValidatorUtil.setTextVal(tvCertType, getString(BCertTypeEnum.getCertType(insuranceTraveler.getCertType()).getName()));//台湾-台胞证
                    ValidatorUtil.setTextVal(etCertNo, insuranceTraveler.getCertNo());
                    if (Validator.isNotEmpty(insuranceTraveler.getCertExpire())) {
                        ValidatorUtil.setTextVal(tvCertExet, DateUtil.date2Str(new Date(Long.valueOf(insuranceTraveler.getCertExpire())), "yyyy-MM-dd"));
                    } else {
                        ValidatorUtil.setTextVal(tvCertExet, "");
                    }
                } else {
                    ValidatorUtil.setTextVal(tvCertType, getString(BCertTypeEnum.TBZ.getName()));//台湾-台胞证
                    selCertType = BCertTypeEnum.TBZ.getCode();
                    insuranceTraveler.setCertType(selCertType);
                    insuranceTraveler.setSelCertType(selCertType + "");
                    ValidatorUtil.setTextVal(etCertNo, "");
                    ValidatorUtil.setTextVal(tvCertExet, "");
                }
            } else {
                // TW with neither condition gets HZ. This branch sets selCertType but leaves the
                // traveler's own certType and selCertType unchanged.
                ValidatorUtil.setTextVal(tvCertType, getString(BCertTypeEnum.HZ.getName()));//护照
                selCertType = BCertTypeEnum.HZ.getCode();
                ValidatorUtil.setTextVal(etCertNo, insuranceTraveler.getCertNo());
                if (Validator.isNotEmpty(insuranceTraveler.getCertExpire())) {
                    ValidatorUtil.setTextVal(tvCertExet, DateUtil.date2Str(new Date(Long.valueOf(insuranceTraveler.getCertExpire())), "yyyy-MM-dd"));
                } else {
                    ValidatorUtil.setTextVal(tvCertExet, "");
                }
            }
        } else if ("hk".equalsIgnoreCase(nationCode) || "mo".equalsIgnoreCase(nationCode)) {//香港、澳门
            // HK and MO follow the same pattern with HXZ. Unlike TW, switching the traveler to HXZ
            // keeps its existing number and expiry instead of clearing them.
            if (isHKAndMacao && isHaveHome) {
                if (insuranceTraveler.getCertType() != null && insuranceTraveler.getCertType() == BCertTypeEnum.HXZ.getCode()) {
                    ValidatorUtil.setTextVal(tvCertType, getString(BCertTypeEnum.getCertType(insuranceTraveler.getCertType()).getName()));//香港证件--回乡证
                    ValidatorUtil.setTextVal(etCertNo, insuranceTraveler.getCertNo());
                    if (Validator.isNotEmpty(insuranceTraveler.getCertExpire())) {
                        ValidatorUtil.setTextVal(tvCertExet, DateUtil.date2Str(new Date(Long.valueOf(insuranceTraveler.getCertExpire())), "yyyy-MM-dd"));
                    } else {
                        ValidatorUtil.setTextVal(tvCertExet, "");
                    }
                } else {
                    ValidatorUtil.setTextVal(tvCertType, getString(BCertTypeEnum.HXZ.getName()));//香港证件
                    selCertType = BCertTypeEnum.HXZ.getCode();
                    insuranceTraveler.setCertType(selCertType);
                    insuranceTraveler.setSelCertType(selCertType + "");
                    ValidatorUtil.setTextVal(etCertNo, insuranceTraveler.getCertNo());
                    if (Validator.isNotEmpty(insuranceTraveler.getCertExpire())) {
                        ValidatorUtil.setTextVal(tvCertExet, DateUtil.date2Str(new Date(Long.valueOf(insuranceTraveler.getCertExpire())), "yyyy-MM-dd"));
                    } else {
                        ValidatorUtil.setTextVal(tvCertExet, "");
                    }
                }
            } else if (!isInter) {//香港国内
                if (insuranceTraveler.getCertType() != null && insuranceTraveler.getCertType() == BCertTypeEnum.HXZ.getCode()) {
                    ValidatorUtil.setTextVal(tvCertType, getString(BCertTypeEnum.getCertType(insuranceTraveler.getCertType()).getName()));//香港证件--回乡证
                    ValidatorUtil.setTextVal(etCertNo, insuranceTraveler.getCertNo());
                    if (Validator.isNotEmpty(insuranceTraveler.getCertExpire())) {
                        ValidatorUtil.setTextVal(tvCertExet, DateUtil.date2Str(new Date(Long.valueOf(insuranceTraveler.getCertExpire())), "yyyy-MM-dd"));
                    } else {
                        ValidatorUtil.setTextVal(tvCertExet, "");
                    }
                } else {
                    ValidatorUtil.setTextVal(tvCertType, getString(BCertTypeEnum.HXZ.getName()));//香港证件
                    selCertType = BCertTypeEnum.HXZ.getCode();
                    insuranceTraveler.setCertType(selCertType);
                    insuranceTraveler.setSelCertType(selCertType + "");
                    ValidatorUtil.setTextVal(etCertNo, insuranceTraveler.getCertNo());
                    if (Validator.isNotEmpty(insuranceTraveler.getCertExpire())) {
                        ValidatorUtil.setTextVal(tvCertExet, DateUtil.date2Str(new Date(Long.valueOf(insuranceTraveler.getCertExpire())), "yyyy-MM-dd"));
                    } else {
                        ValidatorUtil.setTextVal(tvCertExet, "");
                    }
                }
            } else {
                // International HK/MO travelers get HZ, written onto the traveler as both certType
                // and selCertType.
                ValidatorUtil.setTextVal(tvCertType, getString(BCertTypeEnum.HZ.getName()));//护照
                selCertType = BCertTypeEnum.HZ.getCode();
                insuranceTraveler.setCertType(selCertType);
                insuranceTraveler.setSelCertType(selCertType + "");
                ValidatorUtil.setTextVal(etCertNo, insuranceTraveler.getCertNo());
                if (Validator.isNotEmpty(insuranceTraveler.getCertExpire())) {
                    ValidatorUtil.setTextVal(tvCertExet, DateUtil.date2Str(new Date(Long.valueOf(insuranceTraveler.getCertExpire())), "yyyy-MM-dd"));
                } else {
                    ValidatorUtil.setTextVal(tvCertExet, "");
                }
            }
        } else if ("cn".equalsIgnoreCase(nationCode)) {//中国
            // isTw is tested before isHKAndMacao, so a traveler with both flags and isHaveHome
            // gets TWTXZ. Switching to TWTXZ sets only selCertType, not the traveler's certType,
            // and clears the number and expiry.
            if (isTw && isHaveHome) {
                if (insuranceTraveler.getCertType() != null && insuranceTraveler.getCertType() == BCertTypeEnum.TWTXZ.getCode()) {
                    ValidatorUtil.setTextVal(tvCertType, getString(BCertTypeEnum.getCertType(insuranceTraveler.getCertType()).getName()));//台湾证件
                    ValidatorUtil.setTextVal(etCertNo, insuranceTraveler.getCertNo());
                    if (Validator.isNotEmpty(insuranceTraveler.getCertExpire())) {
                        ValidatorUtil.setTextVal(tvCertExet, DateUtil.date2Str(new Date(Long.valueOf(insuranceTraveler.getCertExpire())), "yyyy-MM-dd"));
                    } else {
                        ValidatorUtil.setTextVal(tvCertExet, "");
                    }
                } else {
                    ValidatorUtil.setTextVal(tvCertType, getString(BCertTypeEnum.TWTXZ.getName()));//台湾证件
                    selCertType = BCertTypeEnum.TWTXZ.getCode();
                    ValidatorUtil.setTextVal(etCertNo, "");
                    ValidatorUtil.setTextVal(tvCertExet, "");
                }
            } else if (isHKAndMacao && isHaveHome) {
                if (insuranceTraveler.getCertType() != null && insuranceTraveler.getCertType() == BCertTypeEnum.GATXZ.getCode()) {
                    ValidatorUtil.setTextVal(tvCertType, getString(BCertTypeEnum.getCertType(insuranceTraveler.getCertType()).getName()));//港澳证件
                    ValidatorUtil.setTextVal(etCertNo, insuranceTraveler.getCertNo());
                    if (Validator.isNotEmpty(insuranceTraveler.getCertExpire())) {
                        ValidatorUtil.setTextVal(tvCertExet, DateUtil.date2Str(new Date(Long.valueOf(insuranceTraveler.getCertExpire())), "yyyy-MM-dd"));
                    } else {
                        ValidatorUtil.setTextVal(tvCertExet, "");
                    }
                } else {
                    ValidatorUtil.setTextVal(tvCertType, getString(BCertTypeEnum.GATXZ.getName()));//港澳证件
                    selCertType = BCertTypeEnum.GATXZ.getCode();
                    insuranceTraveler.setCertType(selCertType);
                    insuranceTraveler.setSelCertType(selCertType + "");
                    ValidatorUtil.setTextVal(etCertNo, "");
                    ValidatorUtil.setTextVal(tvCertExet, "");
                }
                // The list is cleared before refilling, so repeated calls, such as after picking a
                // new country, don't pile up duplicate options.
                certTypeList.clear();
                certTypeList.add(new CustomData(BCertTypeEnum.GATXZ.getCode() + "", getString(BCertTypeEnum.GATXZ.getName())));
                certTypeList.add(new CustomData(BCertTypeEnum.HZ.getCode() + "", getString(BCertTypeEnum.HZ.getName())));
                tvCertType.setEnabled(true);
                tvCertType.setClickable(true);
                ivCertTypeGoRight.setVisibility(View.VISIBLE);
            } else if (!isInter) {//中国
                // Domestic CN shows the traveler's stored type whatever it is. With no main type,
                // it falls back to the first extra certificate. If that is null or has no type,
                // the fields are left as they were. selCertType is not set in this branch.
                if (insuranceTraveler.getCertType() != null) {
                    ValidatorUtil.setTextVal(tvCertType, getString(BCertTypeEnum.getCertType(insuranceTraveler.getCertType()).getName()));//身份证
                    ValidatorUtil.setTextVal(etCertNo, insuranceTraveler.getCertNo());
                    if (Validator.isNotEmpty(insuranceTraveler.getCertExpire())) {
                        ValidatorUtil.setTextVal(tvCertExet, DateUtil.date2Str(new Date(Long.valueOf(insuranceTraveler.getCertExpire())), "yyyy-MM-dd"));
                    } else {
                        ValidatorUtil.setTextVal(tvCertExet, "");
                    }
                } else if (ListUtil.isNotEmpty(insuranceTraveler.getExtraCert())) {
                    InsuranceTraveler firstTraveler = insuranceTraveler.getExtraCert().get(0);
                    if (firstTraveler != null && firstTraveler.getCertType() != null) {
                        ValidatorUtil.setTextVal(tvCertType, getString(BCertTypeEnum.getCertType(firstTraveler.getCertType()).getName()));//身份证
                        ValidatorUtil.setTextVal(etCertNo, firstTraveler.getCertNo());
                        if (Validator.isNotEmpty(firstTraveler.getCertExpire())) {
                            ValidatorUtil.setTextVal(tvCertExet, DateUtil.date2Str(new Date(Long.valueOf(firstTraveler.getCertExpire())), "yyyy-MM-dd"));
                        } else {
                            ValidatorUtil.setTextVal(tvCertExet, "");
                        }
                    }
                }
                certTypeList.clear();
                certTypeList.add(new CustomData(BCertTypeEnum.SFZ.getCode() + "", getString(BCertTypeEnum.SFZ.getName())));
                certTypeList.add(new CustomData(BCertTypeEnum.HZ.getCode() + "", getString(BCertTypeEnum.HZ.getName())));
                tvCertType.setEnabled(true);
                tvCertType.setClickable(true);
                ivCertTypeGoRight.setVisibility(View.VISIBLE);
            } else {
                // International CN travelers get HZ with the stored number and expiry.
                ValidatorUtil.setTextVal(tvCertType, getString(BCertTypeEnum.HZ.getName()));//护照
                selCertType = BCertTypeEnum.HZ.getCode();
                insuranceTraveler.setCertType(selCertType);
                insuranceTraveler.setSelCertType(selCertType + "");
                ValidatorUtil.setTextVal(etCertNo, insuranceTraveler.getCertNo());
                if (Validator.isNotEmpty(insuranceTraveler.getCertExpire())) {
                    ValidatorUtil.setTextVal(tvCertExet, DateUtil.date2Str(new Date(Long.valueOf(insuranceTraveler.getCertExpire())), "yyyy-MM-dd"));
                } else {
                    ValidatorUtil.setTextVal(tvCertExet, "");
                }
            }
        } else {
            // Any other code lands here. Because equalsIgnoreCase returns false for null, this
            // includes a null code. For example, "US" gives HZ on both the field and the traveler.
            ValidatorUtil.setTextVal(tvCertType, getString(BCertTypeEnum.HZ.getName()));//护照
            selCertType = BCertTypeEnum.HZ.getCode();
            insuranceTraveler.setCertType(selCertType);
            insuranceTraveler.setSelCertType(selCertType + "");
            ValidatorUtil.setTextVal(etCertNo, insuranceTraveler.getCertNo());
            if (Validator.isNotEmpty(insuranceTraveler.getCertExpire())) {
                ValidatorUtil.setTextVal(tvCertExet, DateUtil.date2Str(new Date(Long.valueOf(insuranceTraveler.getCertExpire())), "yyyy-MM-dd"));
            } else {
                ValidatorUtil.setTextVal(tvCertExet, "");
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_update_passager;
    }

    @OnClick(R.id.et_nation)
    public void selCountry() {
        // The reply is handled in onActivityResult under SELECT_COUNTRY. The click only reaches
        // here while the nation field is enabled and clickable, that is, when no nation was preset
        // and the screen is not in view mode.
        IntentUtil.get().goActivityResult(ctx, AirCountryActivity.class, SELECT_COUNTRY);
    }

    //选择性别
    @OnClick(R.id.et_gender)
    public void selGender() {
        // Keys "1" and "2" become the gender value. The dialog returns a list index, so picking
        // index 1 gives gender 2 and the female label.
        final List<CustomData> customDataList = new ArrayList<>();
        customDataList.add(new CustomData("1", getString(R.string.common_flight_surance_male)));
        customDataList.add(new CustomData("2", getString(R.string.common_flight_surance_female)));
        DialogUtil.showAlertMenuBottom(ctx, "", customDataList, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer value) {
                gender = Integer.valueOf(customDataList.get(value).getKey());
                etGender.setText(customDataList.get(value).getO() + "");
            }
        });
    }

    /**
     * 证件类型
     */
    @OnClick(R.id.et_cert_info)
    public void selCertType() {
        // The dialog lists certTypeList, so it offers only what judgeCertType put there. The
        // chosen index is turned into a type code through the option's key.
        DialogUtil.showAlertMenuBottom(ctx, "", certTypeList, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer index) {
                selCertType = Integer.valueOf(certTypeList.get(index).getKey());
                // Picking the traveler's main type shows the main certificate's number, English
                // name and expiry, and marks it as the selected certificate.
                if (Integer.valueOf(certTypeList.get(index).getKey()) == insuranceTraveler.getCertType()) {
                    insuranceTraveler.setSelCertType(Integer.valueOf(certTypeList.get(index).getKey()) + "");
                    tvCertType.setText(certTypeList.get(index).getO() + "");
                    etCertNo.setText(insuranceTraveler.getCertNo());
                    ValidatorUtil.setTextVal(etEnName, insuranceTraveler.getPersonEnName());
                    if (Validator.isNotEmpty(insuranceTraveler.getCertExpire()) && !"null".equals(insuranceTraveler.getCertExpire())) {
                        ValidatorUtil.setTextVal(tvCertExet, DateUtil.date2Str(new Date(Long.valueOf(insuranceTraveler.getCertExpire())), "yyyy-MM-dd"));
                    } else {
                        ValidatorUtil.setTextVal(tvCertExet, "");
                    }
                } else {
                    // When HZ is picked and an extra certificate of type HZ exists, that
                    // certificate's values are shown and the callback returns. This skips the
                    // main-type handling below.
                    if (insuranceTraveler != null && ListUtil.isNotEmpty(insuranceTraveler.getExtraCert())) {
                        for (InsuranceTraveler t : insuranceTraveler.getExtraCert()) {
                            if (t.getCertType() == BCertTypeEnum.HZ.getCode() && Integer.valueOf(certTypeList.get(index).getKey()) == BCertTypeEnum.HZ.getCode()) {
                                ValidatorUtil.setTextVal(tvCertType, getString(BCertTypeEnum.HZ.getName()));//护照
                                insuranceTraveler.setSelCertType(selCertType + "");
                                ValidatorUtil.setTextVal(etCertNo, t.getCertNo());
                                ValidatorUtil.setTextVal(etEnName, t.getPersonEnName());
                                if (Validator.isNotEmpty(t.getCertExpire()) && !"null".equals(t.getCertExpire())) {
                                    ValidatorUtil.setTextVal(tvCertExet, DateUtil.date2Str(new Date(Long.valueOf(t.getCertExpire())), "yyyy-MM-dd"));
                                } else {
                                    ValidatorUtil.setTextVal(tvCertExet, "");
                                }
                                return;
                            }
                        }
                    }
                    // With no matching extra, a main type of HZ keeps the number and clears the
                    // expiry. Any other main type is replaced by the chosen one, and the number
                    // and expiry are cleared. For example, with main GATXZ, picking HZ makes the
                    // traveler's certType HZ and empties both fields.
                    if (insuranceTraveler.getCertType() == BCertTypeEnum.HZ.getCode()) {
                        insuranceTraveler.setSelCertType(selCertType + "");
                        tvCertType.setText(certTypeList.get(index).getO() + "");
                        etCertNo.setText(insuranceTraveler.getCertNo());
                        ValidatorUtil.setTextVal(tvCertExet, "");
                    } else {
                        insuranceTraveler.setSelCertType(selCertType + "");
                        insuranceTraveler.setCertType(selCertType);
                        tvCertType.setText(certTypeList.get(index).getO() + "");
                        etCertNo.setText("");
                        ValidatorUtil.setTextVal(tvCertExet, "");
                    }
                }
            }
        });
    }

    /**
     * 证件有限期限
     */
    @OnClick(R.id.et_cert_exet)
    public void selectCertExet() {
        // The picked string goes straight into tvCertExet. onViewClicked parses that text as
        // yyyy-MM-dd, so the dialog must return that format for saving to work.
        new RangeDateDidlog(ctx, 10, new Date().getTime()).showDateMenu("", new CommonCallback<String>() {
            @Override
            public void onCallBack(String data) {
                selectedMonthDayStr = data;
                ValidatorUtil.setTextVal(tvCertExet, data);
            }
        });
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        // Checks run in a fixed order, and the first one that fails shows its alert and stops the
        // save.
        if (gender == null) {
            DialogUtil.showAlert(ctx, getString(R.string.p_travel_edit_passage_gender_hint), null);
            return;
        }
        // A nation counts as chosen if it came from the picker or was already on the traveler.
        if (country == null && Validator.isEmpty(insuranceTraveler.getNation())) {
            DialogUtil.showAlert(ctx, getString(R.string.please_sel_country), null);
            return;
        }
        if (selCertType == null && insuranceTraveler.getCertType() == null) {
            DialogUtil.showAlert(ctx, getString(R.string.c_train_edit_passage_card_hint), null);
            return;
        }
        // Once the previous check passes, a cert type is always present, so this test requires an
        // English name for every save.
        if ((selCertType != null || insuranceTraveler.getCertType() != null) && Validator.isEmpty(etEnName.getText() + "")) {
            DialogUtil.showAlert(ctx, getString(R.string.please_perfect_en_name), null);
            return;
        }
        if (Validator.isEmpty(etCertNo.getText() + "")) {
            DialogUtil.showAlert(ctx, getString(R.string.c_train_edit_passage_card_num_hint), null);
            return;
        }
        if (Validator.isEmpty(tvCertExet.getText() + "")) {
            DialogUtil.showAlert(ctx, getString(R.string.please_sel_cert_date), null);
            return;
        }
        if (Validator.isEmpty(etPhone.getText() + "")) {
            DialogUtil.showAlert(ctx, getString(R.string.p_travel_edit_passage_phone_hint), null);
            return;
        }
        // Builds one certificate and one nation entry. The passenger id comes from the traveler's
        // parId, and the gender comes from the field set by the dialog or from initData.
        UpdatePsgCertRequest updatePsgCertRequest = new UpdatePsgCertRequest();
        insuranceTraveler.setGender(gender + "");
        List<CNewCertificate> certificateList = new ArrayList<>();
        List<NationInfo> paNationInfos = new ArrayList<>();
        NationInfo nationInfo = new NationInfo();
        nationInfo.setNation(insuranceTraveler.getNation());
        nationInfo.setPsgId(insuranceTraveler.getParId());
        nationInfo.setGender(gender);
        paNationInfos.add(nationInfo);
        CNewCertificate certificate = new CNewCertificate();
        // The certificate name starts as the displayed type text. When only the traveler's stored
        // type is known, it is replaced by that type's enum name.
        certificate.setCertName(tvCertType.getText() + "");
        if (Validator.isNotEmpty(etEnName.getText() + "")) {
            certificate.setNameOnCert(etEnName.getText() + "");
        }
        if (selCertType != null) {
            certificate.setCertType(selCertType);
        } else if (insuranceTraveler.getCertType() != null) {
            certificate.setCertType(insuranceTraveler.getCertType());
            certificate.setCertName(getString(BCertTypeEnum.getCertType(insuranceTraveler.getCertType()).getName()));
        }
        // Turns the yyyy-MM-dd expiry text into epoch milliseconds. The empty-text check above
        // guarantees there is text to parse.
        certificate.setExpiryDate(DateUtil.str2Date(tvCertExet.getText() + "", "yyyy-MM-dd").getTime());
        certificate.setCertNo(etCertNo.getText() + "");
        // The edited values go back to the certificate being shown. That is the main one when
        // selCertType equals certType, for example "2" and 2. Otherwise it is the first extra
        // certificate of that type.
        if (insuranceTraveler.getSelCertType().equals(insuranceTraveler.getCertType() + "")) {
            insuranceTraveler.setCertExpire(certificate.getExpiryDate() + "");
            insuranceTraveler.setCertNo(certificate.getCertNo());
            insuranceTraveler.setGender(gender + "");
            insuranceTraveler.setMobile(etPhone.getText().toString());
        } else if (ListUtil.isNotEmpty(insuranceTraveler.getExtraCert()))
            for (InsuranceTraveler iT : insuranceTraveler.getExtraCert()) {
                if (insuranceTraveler.getSelCertType().equals(iT.getCertType() + "")) {
                    iT.setCertExpire(certificate.getExpiryDate() + "");
                    iT.setCertNo(certificate.getCertNo());
                    iT.setGender(gender + "");
                    iT.setMobile(etPhone.getText().toString());
                    break;
                }
            }
        // After validation a cert type is always set here. HZ certificates carry the traveler's
        // nation, and every other type gets "CN".
        if (certificate.getCertType() != null && BCertTypeEnum.HZ.getCode() == certificate.getCertType()) {
            certificate.setNation(insuranceTraveler.getNation());
        } else if (certificate.getCertType() != null) {
            certificate.setNation("CN");
        }
        certificate.setParId(insuranceTraveler.getParId());
        certificateList.add(certificate);
        updatePsgCertRequest.setPsgCertInfoList(certificateList);
        updatePsgCertRequest.setPaNationInfos(paNationInfos);
        // The traveler's current string form is compared with the snapshot from initData, and the
        // screen finishes when they are equal. When they differ, the method returns with the
        // screen still open.
        if (orignTraveler.equals(insuranceTraveler.toString())) {
            finish();
            return;
        }
    }

    @Override
    public void onCallBack(List<Country> countries) {
        // The stored nation code is matched case-insensitively, and the first match sets the
        // display name. With no match, the nation field keeps its layout default.
        if (ListUtil.isNotEmpty(countries)) {
            if (Validator.isNotEmpty(insuranceTraveler.getNation())) {
                for (Country country : countries) {
                    if (country.getCountryCode().equalsIgnoreCase(insuranceTraveler.getNation())) {
                        ValidatorUtil.setTextVal(etNation, country.getCountryName());
                        return;
                    }
                }
            }
        } else {
            // A null or empty list shows an alert and closes the screen when the alert is
            // dismissed, since the nation cannot be shown by name.
            DialogUtil.showAlert(ctx, getString(R.string.find_country_fail), new CommonCallback<Boolean>() {
                @Override
                public void onCallBack(Boolean data) {
                    finish();
                }
            });
        }
    }
}
