/*
 * Provides shared helpers for booking screens built on BaseService. They read the logged-in user's
 * travel config to show, hide and mark business-trip fields, and check those fields before submit.
 * They open single-choice dialogs for travel purpose, DisPolicy reason and contact, and send an
 * order to the approval check after an optional alert. showTravelConfig and showTravelConfigShow
 * may clear purpose flags on the shared config object, which later reads then see. A 20-minute
 * flight-search window lives in preferences: saveHomeRequest and setHomeLimitTime store the query
 * and start time that limitHomeVisitTimeJump reads back to rerun the search.
 */
package com.cyromex.app.shop.service.view.service;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.ContextUtil;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.CustomFieldTypeEnum;
import com.cyromex.app.shop.core.BaseService;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.entity.CarContact;
import com.cyromex.app.shop.entity.KeyValueCheck;
import com.cyromex.app.shop.entity.air.AirQueryBean;
import com.cyromex.app.shop.entity.air.CFlightOrderVOResponse;
import com.cyromex.app.shop.entity.air.HomeAirRequest;
import com.cyromex.app.shop.entity.company.CTravelConfig;
import com.cyromex.app.shop.entity.user.CUserBaseInfo;
import com.cyromex.app.shop.entity.user.DisPolicy;
import com.cyromex.app.shop.service.impl.OrderServiceImpl;
import com.cyromex.app.shop.util.LanguageSeting;
import com.cyromex.app.shop.view.MainActivity;
import com.cyromex.app.shop.view.commonview.DispolicyActivity;
import com.cyromex.app.shop.view.company.air.CAirplaneQueryActivity;
import com.cyromex.app.shop.view.company.air.CAirplaneQueryListActivity;
import com.cyromex.app.shop.view.dialog.DialogHotelFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own. All data comes from the user info and preferences reached through
 * BaseService's getActivtiy(), getTbiLoginConfig() and getTbiApplication().
 */
public abstract class ExtandsBaseService extends BaseService {

    /**
     * Prepares the business-trip block of a booking form from the user's travel config. Apart from
     * the purpose row and the whole block, no row is hidden; fields only get must-fill hints.
     */
    public void showTravelConfig(OrderTypeEnum type, final LinearLayout llTravel,
                                 final TextView tvTravelStartTime,
                                 final TextView tvTravelEndTime,
                                 final TextView etTravelPlace,
                                 final RelativeLayout rlTravelPropuse,
                                 final TextView tvTravelPropuse,
                                 final EditText etTravelReason) {
        // When the activity has no user info, the purpose step does not run and the config step
        // below also skips, so the views stay as laid out.
        CUserBaseInfo user = getActivtiy().getUserBaseInfo();
        if (user != null) {
            //通过type 获取对应的出差事由
            List<KeyValueCheck> keyValueChecks = new ArrayList<>();
            //从公司定义事由中过滤掉和站票无关的事由
            if (user.getTravelPurposes() != null) {
                // A purpose is kept only when its type, turned into a string, equals the order
                // type's code. For example, a code of "2" keeps a purpose with type 2 and drops
                // one with type 1.
                for (DisPolicy travelPurposes : user.getTravelPurposes()) {
                    if (type.getCode().equals(travelPurposes.getType() + "")) {
                        keyValueChecks.add(new KeyValueCheck(travelPurposes.getChDesc() + "",
                                travelPurposes.getChDesc()));
                    }
                }
            }
            // With no purpose for this order type, the purpose row is hidden and both purpose
            // flags on the shared config are set to null. Later checks that compare these flags
            // with "1" then neither show nor demand a purpose.
            if (ListUtil.isEmpty(keyValueChecks)) {
                rlTravelPropuse.setVisibility(View.GONE);
                if (user != null) {
                    if (user.getTravelConfig() != null) {
                        CTravelConfig travelConfig = user.getTravelConfig();
                        travelConfig.setTravelPurposeRequire(null);
                        travelConfig.setHasTravelPurpose(null);
                    }
                }
            }
        }
        if (user != null && user.getTravelConfig() != null) {
            CTravelConfig travelConfig = user.getTravelConfig();
            if (travelConfig != null) {

                // Only a hasTravel value of exactly "1" turns the section on; null or any other
                // value hides the whole block in the else branch.
                if ("1".equals(travelConfig.getHasTravel())) {
                    // The destination text is cleared in both branches, so calling this again
                    // wipes any place the user typed.
                    etTravelPlace.setText("");
                    String travelConfigTravelTimeRequire = travelConfig.getTravelTimeRequire();
                    if (travelConfigTravelTimeRequire != null && travelConfigTravelTimeRequire.equals("1")) {
                        // Each field whose *Require value is "1" gets a must-fill hint. Only the
                        // start time also gets the error hint color, and fields whose value is not
                        // "1" keep their layout hint.
                        tvTravelStartTime.setHint(getString(R.string.c_new_hotel_reserve_business_must_hint));
                        tvTravelStartTime.setHintTextColor(ContextUtil.getColor(R.color.base_err));
                    }

                    String travelConfigTravelRetTimeRequire = travelConfig.getTravelRetTimeRequire();
                    if (travelConfigTravelRetTimeRequire != null && travelConfigTravelRetTimeRequire.equals("1")) {
                        tvTravelEndTime.setHint(getString(R.string.c_new_hotel_reserve_business_must_hint));
                    }

                    String travelConfigTravelDestRequire = travelConfig.getTravelDestRequire();
                    if (travelConfigTravelDestRequire != null && travelConfigTravelDestRequire.equals("1")) {
                        etTravelPlace.setHint(getString(R.string.c_new_hotel_reserve_business_must_et_hint));
                    }
                    String travelConfigTravelPurposeRequire = travelConfig.getTravelPurposeRequire();
                    if (travelConfigTravelPurposeRequire != null && travelConfigTravelPurposeRequire.equals("1")) {
                        tvTravelPropuse.setHint(getString(R.string.c_new_hotel_reserve_business_must_hint));
                    }
                    String travelConfigTravelReasonRequire = travelConfig.getTravelReasonRequire();
                    if (travelConfigTravelReasonRequire != null && travelConfigTravelReasonRequire.equals("1")) {
                        etTravelReason.setHint(getString(R.string.c_new_hotel_reserve_business_must_et_hint));
                    }

                } else {
                    llTravel.setVisibility(View.GONE);
                    etTravelPlace.setText("");
                }

            }
        }

    }

    /**
     * Runs the same steps as showTravelConfig, but also shows or hides each row by its own has*
     * flag. A single field can therefore be off while the section is on.
     */
    public void showTravelConfigShow(OrderTypeEnum type, final LinearLayout llTravel,
                                     final View rlTravelStime,
                                     final TextView tvTravelStartTime,
                                     final TextView tvTravelEndTime,
                                     final View rlTravelETime,
                                     final EditText etTravelPlace,
                                     final View rlTravelPlace,
                                     final View rlTravelPropuse,
                                     final TextView tvTravelPropuse,
                                     final EditText etTravelReason,
                                     final View rlTravelReason) {
        CUserBaseInfo user = getActivtiy().getUserBaseInfo();
        if (user != null) {
            //通过type 获取对应的出差事由
            List<KeyValueCheck> keyValueChecks = new ArrayList<>();
            //从公司定义事由中过滤掉和站票无关的事由
            if (user.getTravelPurposes() != null) {
                for (DisPolicy travelPurposes : user.getTravelPurposes()) {
                    if (type.getCode().equals(travelPurposes.getType() + "")) {
                        keyValueChecks.add(new KeyValueCheck(travelPurposes.getChDesc() + "",
                                travelPurposes.getChDesc()));
                    }
                }
            }
            // Clearing hasTravelPurpose here makes the purpose-row check further down hide the row
            // again, since null never equals "1".
            if (ListUtil.isEmpty(keyValueChecks)) {
                rlTravelPropuse.setVisibility(View.GONE);
                if (user != null) {
                    if (user.getTravelConfig() != null) {
                        CTravelConfig travelConfig = user.getTravelConfig();
                        travelConfig.setTravelPurposeRequire(null);
                        travelConfig.setHasTravelPurpose(null);
                    }
                }
            }
        }
        if (user != null && user.getTravelConfig() != null) {
            CTravelConfig travelConfig = user.getTravelConfig();
            if (travelConfig != null) {

                // The section switch works as in showTravelConfig: anything but "1" hides llTravel
                // and clears the place text.
                if ("1".equals(travelConfig.getHasTravel())) {
                    etTravelPlace.setText("");
                    String hasTravelTime = travelConfig.getHasTravelTime();
                    // A row is visible only when its has* flag is "1", and its must-fill hint then
                    // depends on the matching *Require flag. A *Require of "1" with has* off
                    // leaves the row hidden and without a hint.
                    if ("1".equals(hasTravelTime)) {
                        rlTravelStime.setVisibility(View.VISIBLE);
                        String travelConfigTravelTimeRequire = travelConfig.getTravelTimeRequire();
                        if ("1".equals(travelConfigTravelTimeRequire)) {
                            tvTravelStartTime.setHint(getString(R.string.c_new_hotel_reserve_business_must_hint));
                            tvTravelStartTime.setHintTextColor(ContextUtil.getColor(R.color.base_err));
                        }
                    } else {
                        rlTravelStime.setVisibility(View.GONE);
                    }

                    String hasTravelRetTime = travelConfig.getHasTravelRetTime();
                    if ("1".equals(hasTravelRetTime)) {
                        rlTravelETime.setVisibility(View.VISIBLE);
                        String travelConfigTravelRetTimeRequire = travelConfig.getTravelRetTimeRequire();
                        if ("1".equals(travelConfigTravelRetTimeRequire)) {
                            tvTravelEndTime.setHint(getString(R.string.c_new_hotel_reserve_business_must_hint));
                        }
                    } else {
                        rlTravelETime.setVisibility(View.GONE);
                    }
                    String hasTravelDest = travelConfig.getHasTravelDest();
                    if ("1".equals(hasTravelDest)) {
                        rlTravelPlace.setVisibility(View.VISIBLE);
                        String travelConfigTravelDestRequire = travelConfig.getTravelDestRequire();
                        if ("1".equals(travelConfigTravelDestRequire)) {
                            etTravelPlace.setHint(getString(R.string.c_new_hotel_reserve_business_must_et_hint));
                        }
                    } else {
                        rlTravelPlace.setVisibility(View.GONE);
                    }
                    String hasTravelPurpose = travelConfig.getHasTravelPurpose();
                    if ("1".equals(hasTravelPurpose)) {
                        rlTravelPropuse.setVisibility(View.VISIBLE);
                        String travelConfigTravelPurposeRequire = travelConfig.getTravelPurposeRequire();
                        if ("1".equals(travelConfigTravelPurposeRequire)) {
                            tvTravelPropuse.setHint(getString(R.string.c_new_hotel_reserve_business_must_hint));
                        }
                    } else {
                        rlTravelPropuse.setVisibility(View.GONE);
                    }
                    String hasTravelReason = travelConfig.getHasTravelReason();
                    if ("1".equals(hasTravelReason)) {
                        rlTravelReason.setVisibility(View.VISIBLE);
                        String travelConfigTravelReasonRequire = travelConfig.getTravelReasonRequire();
                        if ("1".equals(travelConfigTravelReasonRequire)) {
                            etTravelReason.setHint(getString(R.string.c_new_hotel_reserve_business_must_et_hint));
                        }
                    } else {
                        rlTravelReason.setVisibility(View.GONE);
                    }

                } else {
                    llTravel.setVisibility(View.GONE);
                    etTravelPlace.setText("");
                }

            }
        }

    }

    /**
     * Checks the business-trip fields before submit. At the first missing required value it shows
     * one alert and returns false; if all pass it returns true. The checks run in order: start
     * time, end time, destination, purpose, reason.
     */
    public boolean judgeTravelConfig(OrderTypeEnum type, TextView tvTravelStartTime,
                                     TextView tvTravelEndTime,
                                     TextView etTravelPlace,
                                     final TextView tvTravelPropuse,
                                     final EditText etTravelReason) {
        CUserBaseInfo user = getActivtiy().getUserBaseInfo();

        // Without user info the form never passes, and no alert is shown.
        if (user == null) {
            return false;
        }
        //通过type 获取对应的出差事由
        List<KeyValueCheck> keyValueChecks = new ArrayList<>();
        //从公司定义事由中过滤掉和站票无关的事由
        if (user.getTravelPurposes() != null) {
            for (DisPolicy travelPurposes : user.getTravelPurposes()) {
                if (type.getCode().equals(travelPurposes.getType() + "")) {
                    keyValueChecks.add(new KeyValueCheck(travelPurposes.getChDesc() + "",
                            travelPurposes.getChDesc()));
                }
            }
        }

        // A missing travel config counts as nothing required, so the method returns true. The
        // hasTravel switch is not read here, only the *Require flags.
        if (user.getTravelConfig() != null) {
            CTravelConfig travelConfig = user.getTravelConfig();
            if (travelConfig != null) {
                if (Validator.isNotEmpty(travelConfig.getTravelTimeRequire()) && travelConfig.getTravelTimeRequire().equals("1")) {
                    if (TextUtils.isEmpty(tvTravelStartTime.getText())) {
                        DialogUtil.showAlert(getActivtiy(), getString(R.string.c_hotel_reserver_warn_start_time), null);
                        return false;
                    }
                }
                if ("1".equals(travelConfig.getTravelRetTimeRequire())) {
                    if (TextUtils.isEmpty(tvTravelEndTime.getText())) {
                        // A non-empty tag on the end-time view replaces the default end-time
                        // message, so a screen can supply its own wording.
                        if (tvTravelEndTime.getTag() != null && Validator.isNotEmpty(tvTravelEndTime.getTag().toString())) {
                            DialogUtil.showAlert(getActivtiy(), tvTravelEndTime.getTag().toString(), null);
                        } else {
                            DialogUtil.showAlert(getActivtiy(), getString(R.string.c_hotel_reserver_warn_end_time), null);
                        }
                        return false;
                    }
                }
                if ("1".equals(travelConfig.getTravelDestRequire())) {
                    if (TextUtils.isEmpty(etTravelPlace.getText())) {
                        DialogUtil.showAlert(getActivtiy(), getString(R.string.c_hotel_reserver_warn_address), null);
                        return false;
                    }
                }
                // Purpose is enforced only when at least one purpose exists for this order type.
                // With an empty filtered list the check is skipped, even if the require flag is
                // "1".
                if (ListUtil.isNotEmpty(keyValueChecks) && Validator.isNotEmpty(travelConfig.getTravelPurposeRequire()) && travelConfig.getTravelPurposeRequire().equals("1")) {
                    if (TextUtils.isEmpty(tvTravelPropuse.getText())) {
                        DialogUtil.showAlert(getActivtiy(), getString(R.string.c_hotel_reserver_warn_object), null);
                        return false;
                    }
                }
                // Reason is checked only when hasTravelReason is non-empty and the reason require
                // flag is "1". An empty reason then shows one of two messages, chosen by whether
                // the login user's corp code equals ttcc, ignoring case.
                if (Validator.isNotEmpty(travelConfig.getHasTravelReason()) && "1".equals(travelConfig.getTravelReasonRequire())) {
                    if (TextUtils.isEmpty(etTravelReason.getText())) {
                        if ("ttcc".equalsIgnoreCase(getActivtiy().getTbiLoginConfig()
                                .getUserBaseInfo().getCorpCode())) {
                            DialogUtil.showAlert(getActivtiy(), getString(R.string.c_hotel_reserver_warn_code), null);
                        } else {
                            DialogUtil.showAlert(getActivtiy(), getString(R.string.c_hotel_reserver_warn_reason), null);
                        }
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Opens a single-choice dialog of the travel purposes matching the order type and writes the
     * chosen text into tvShowPropuse. User info here comes from getTbiLoginConfig(), not from the
     * activity as above. With no login config, user or travel config, nothing is shown.
     */
    public void selectTravelPurpose(final TextView tvShowPropuse, final OrderTypeEnum type) {
        if (getTbiLoginConfig() == null) {
            return;
        }
        CUserBaseInfo user = getTbiLoginConfig().getUserBaseInfo();
        if (user != null && user.getTravelConfig() != null) {
            CTravelConfig travelConfig = user.getTravelConfig();
            List<KeyValueCheck> keyValueChecks = new ArrayList<>();
            // When the purpose list is null the dialog still opens, just with no options.
            if (travelConfig != null && user.getTravelPurposes() != null) {
                for (DisPolicy travelPurposes : user.getTravelPurposes()) {
                    if (type.getCode().equals(travelPurposes.getType() + "")) {
                        keyValueChecks.add(new KeyValueCheck(travelPurposes.getChDesc() + "",
                                travelPurposes.getChDesc()));
                    }
                }
            }

            if (keyValueChecks != null) {
                DialogHotelFilter.showDialog(getActivtiy(), CustomFieldTypeEnum.Radio,
                        getString(R.string.btn_ok),
                        getString(R.string.btn_cancel),
                        keyValueChecks, new CommonCallback<List<KeyValueCheck>>() {
                            @Override
                            public void onCallBack(List<KeyValueCheck> keyValueChecks) {
                                if (keyValueChecks != null) {
                                    for (KeyValueCheck keyValueCheck : keyValueChecks) {
                                        if (keyValueCheck.isCheck()) {
                                            tvShowPropuse.setText(keyValueCheck.getValue().toString());
                                            return;
                                        }
                                    }
                                    tvShowPropuse.setText("");
                                }
                            }
                        });
            }
        }
    }

    /**
     * Works like selectTravelPurpose, but lists the user's DisPolicy entries for the order type
     * plus a manual-entry option. It does nothing when that DisPolicy list is null.
     */
    public void selectDispolicyReason(final TextView tvShowPropuse, final OrderTypeEnum type) {
        if (getTbiLoginConfig() == null) {
            return;
        }
        CUserBaseInfo user = getTbiLoginConfig().getUserBaseInfo();
        if (user != null && user.getDisPolicy() != null) {
            List<DisPolicy> disPolicyList = user.getDisPolicy();
            List<KeyValueCheck> keyValueChecks = new ArrayList<>();
            //从公司定义事由中过滤掉和站票无关的事由
            if (ListUtil.isNotEmpty(disPolicyList)) {
                for (DisPolicy travelPurposes : disPolicyList) {
                    if (type.getCode().equals(travelPurposes.getType() + "")) {
                        keyValueChecks.add(new KeyValueCheck(travelPurposes.getChDesc() + "",
                                travelPurposes.getChDesc()));
                    }
                }
            }
            // The manual-entry label 手动输入 is always appended last, so the dialog offers it even
            // when no entry matches the type.
            keyValueChecks.add(new KeyValueCheck("手动输入", "手动输入"));
            if (keyValueChecks != null) {
                DialogHotelFilter.showDialog(getActivtiy(), CustomFieldTypeEnum.Radio,
                        getString(R.string.btn_ok),
                        getString(R.string.btn_cancel),
                        keyValueChecks, new CommonCallback<List<KeyValueCheck>>() {
                            @Override
                            public void onCallBack(List<KeyValueCheck> keyValueChecks) {
                                if (keyValueChecks != null) {
                                    for (KeyValueCheck keyValueCheck : keyValueChecks) {
                                        if (keyValueCheck.isCheck()) {
                                            // Choosing the manual entry opens DispolicyActivity
                                            // instead of writing any text. The current text is
                                            // passed as the reason extra only when the view's tag
                                            // equals the manual label, so an earlier typed reason
                                            // reaches the editor but a picked preset does not.
                                            if (keyValueCheck.getValue().equals("手动输入")) {
                                                Intent intent = new Intent(getActivtiy(), DispolicyActivity.class);
                                                if (tvShowPropuse.getTag() != null) {
                                                    if (Validator.isNotEmpty(tvShowPropuse.getTag().toString())
                                                            && tvShowPropuse.getTag().equals("手动输入")) {
                                                        intent.putExtra("reason", tvShowPropuse.getText().toString());
                                                    }
                                                }
                                                getActivtiy().startActivity(intent);
                                            } else {
                                                // Picking a preset clears the tag, so a later manual
                                                // edit starts without the preset text.
                                                tvShowPropuse.setTag(null);
                                                tvShowPropuse.setText(keyValueCheck.getValue().toString());
                                            }

                                            return;
                                        }
                                    }
                                    tvShowPropuse.setText("");
                                }
                            }
                        });
            }
        }
    }

    /**
     * Lets the user switch the booking contact among selContactList. The chosen entry's id, name,
     * phone and email are copied into selContact and the three views. A list of exactly one entry
     * shows no dialog, and a null or empty list also shows nothing.
     */
    public void selContacDialog(final List<CarContact> selContactList, final CarContact selContact,
                                final TextView mTvContactPeople, final EditText mEtContactPhone, final EditText mEtContactMail) {
        if (ListUtil.isNotEmpty(selContactList)) {
            if (selContactList.size() <= 1) {
                return;
            }
        }
        List<KeyValueCheck> keyValueChecks = new ArrayList<>();
        if (ListUtil.isNotEmpty(selContactList)) {
            int i = 0;
            for (CarContact carContact : selContactList) {
                // Each option's key is its list position as a string, for example "0", "1" and "2"
                // for three contacts. The callback parses the key back to an index into
                // selContactList, so the list must keep its order while the dialog is open.
                keyValueChecks.add(new KeyValueCheck(i + "", carContact.getName()));
                i++;
            }

            DialogHotelFilter.showDialog(getActivtiy(), CustomFieldTypeEnum.Radio,
                    getString(R.string.btn_ok),
                    getString(R.string.btn_cancel),
                    keyValueChecks, new CommonCallback<List<KeyValueCheck>>() {
                        @Override
                        public void onCallBack(List<KeyValueCheck> keyValueChecks) {
                            if (keyValueChecks != null) {
                                for (KeyValueCheck keyValueCheck : keyValueChecks) {
                                    if (keyValueCheck.isCheck()) {
                                        selContact.setParId(selContactList.get(Integer.valueOf(keyValueCheck.getKey())).getParId());
                                        // The name comes from the option's value, which was set
                                        // from the same contact's name.
                                        selContact.setName(keyValueCheck.getValue().toString());
                                        selContact.setPhone(selContactList.get(Integer.valueOf(keyValueCheck.getKey())).getPhone());
                                        selContact.setEmail(selContactList.get(Integer.valueOf(keyValueCheck.getKey())).getEmail());

                                        mTvContactPeople.setText(selContact.getName());
                                        mEtContactPhone.setText(selContact.getPhone());
                                        mEtContactMail.setText(selContact.getEmail());
                                        return;
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Shows the order's alert message, if there is one, and then starts the approval check;
     * without a message the check starts at once.
     */
    public void createOrderShowTips(final CFlightOrderVOResponse.AlertMsg alertMsg,
                                    final ArrayList<String> finalOrderNo,
                                    final String formSourceType,
                                    final String orderType) {
        if (alertMsg != null && Validator.isNotEmpty(alertMsg.getAlertMsgCH())) {
            String curLanguage = LanguageSeting.getCurLanguage(getActivtiy());
            String message = alertMsg.getAlertMsgCH();
            // The Chinese text is the default, and only a current language of ja switches to the
            // Japanese text. Only the Chinese text is checked for emptiness.
            if ("ja".equalsIgnoreCase(curLanguage)) {
                message = alertMsg.getAlertMsgJP();
            }

            // The approval call runs only from the alert's callback, so it waits until the user
            // closes the alert.
            DialogUtil.showAlert(getActivtiy(), message, new CommonCallback<Boolean>() {
                @Override
                public void onCallBack(Boolean o) {
                    // A progress dialog is shown before judgeIsApprove is called, on both paths,
                    // with null as its third argument.
                    DialogUtil.showProgressByApi(getActivtiy(), true);
                    OrderServiceImpl orderService = new OrderServiceImpl();
                    orderService.judgeIsApprove(getActivtiy(), finalOrderNo, null, orderType);
                }
            });
        } else {
            DialogUtil.showProgressByApi(getActivtiy(), true);
            OrderServiceImpl orderService = new OrderServiceImpl();
            orderService.judgeIsApprove(getActivtiy(), finalOrderNo, null, orderType);
        }
    }

    //保存当前界面访问时的时间
    public void setLimitTime() {
        // Stores the current time in milliseconds under INTER_AIR_TIME, a key separate from the
        // home-search timer below.
        PrefManager.saveLong(getActivtiy(), "INTER_AIR_TIME", System.currentTimeMillis());
    }

    public void setHomeLimitTime() {
        // Starts or restarts the home flight-search window; limitHomeVisitTime and
        // limitHomeVisitTimeJump measure from this stored time.
        PrefManager.saveLong(getActivtiy(), "HOME_AIR_TIME", System.currentTimeMillis());
    }

    /**
     * Returns true while at most 20 minutes have passed since HOME_AIR_TIME. Past that it shows an
     * expiry alert and returns false, and the alert's callback reruns the saved search.
     */
    public boolean limitHomeVisitTimeJump() {
        long currentTime = System.currentTimeMillis();
        long oldTime = PrefManager.getLong(getActivtiy(), "HOME_AIR_TIME");
        long time = currentTime - oldTime;
        // 20 minutes is 1000 * 60 * 20 = 1,200,000 ms. For example, an elapsed 1,300,000 ms fails
        // and exactly 1,200,000 ms passes, since the test is strictly greater.
        long time1 = 1000 * 60 * 20;
        if (time > time1) {
            DialogUtil.showAlert(getActivtiy(), getString(R.string.air_submit_order_over_time), new CommonCallback<Boolean>() {
                @Override
                public void onCallBack(Boolean object) {
                    //重置时间
                    setHomeLimitTime();
                    //读取请求参数
                    String requestJson = PrefManager.getString(getActivtiy(), "HOME_AIR_ONE_REQUEST");
                    // Reads back the JSON written by saveHomeRequest. If it yields no request, the
                    // timer is still reset but no screen opens.
                    HomeAirRequest homeAirRequest = new Gson().fromJson(requestJson, HomeAirRequest.class);
                    if (homeAirRequest != null) {
                        //带上请求参数 重新跳转
                        getTbiApplication().clearActivityKeep(MainActivity.class, CAirplaneQueryActivity.class);
                        Intent intent = new Intent(getActivtiy(), CAirplaneQueryListActivity.class);
                        ArrayList<AirQueryBean> airQueryBeanList = homeAirRequest.getAirQueryBeanList();
                        intent.putParcelableArrayListExtra("AIR_QUERY_BEAN", airQueryBeanList);
                        intent.putExtra("orderNo", homeAirRequest.getOrderNo());
                        intent.putExtra("isChoiceTicketForOther", homeAirRequest.isChoiceTicketForOther);
                        getActivtiy().startActivity(intent);
                    }
                }
            });
            // False is returned at once, before the user answers the alert.
            return false;
        }
        return true;
    }

    /**
     * Runs the same 20-minute test as limitHomeVisitTimeJump but with no dialog. On expiry it
     * restarts the window and returns false, so the next call within 20 minutes returns true.
     */
    public boolean limitHomeVisitTime() {
        if (System.currentTimeMillis() - PrefManager.getLong(getActivtiy(), "HOME_AIR_TIME") > 1000 * 60 * 20) {
            setHomeLimitTime();
            return false;
        }
        return true;
    }

    /**
     * Saves the home flight query as JSON under HOME_AIR_ONE_REQUEST, replacing any earlier one,
     * for limitHomeVisitTimeJump to replay.
     */
    public void saveHomeRequest(ArrayList<AirQueryBean> airQueryBeanList, String orderNo, boolean choiceTicketForOther) {
        HomeAirRequest homeAirRequest = new HomeAirRequest();
        homeAirRequest.setAirQueryBeanList(airQueryBeanList);
        homeAirRequest.setOrderNo(orderNo);
        homeAirRequest.setChoiceTicketForOther(choiceTicketForOther);
        PrefManager.saveString(getActivtiy(), "HOME_AIR_ONE_REQUEST", new Gson().toJson(homeAirRequest, HomeAirRequest.class));
    }
}
