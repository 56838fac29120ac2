/*
 * Supports flight booking screens: it picks and checks traveler certificates, computes flight
 * durations and day offsets, keeps a city search history in shared preferences, calls the flight
 * and passenger APIs, and binds flight data onto list rows. Every network method except
 * getAirCityJosn passes a service call from the inherited getApiExService to the inherited
 * Subscribe helper. The IApiReturn passed with it either hands the content to the caller's
 * CommonCallback or opens the next screen or dialog. findCanUseCert and findCheckCert fill the
 * certificate list and then the flat certificate fields of each InsuranceTraveler, and the verify
 * methods later read those flat fields. The static binders write text, images and visibility into
 * a ViewHolder and create throwaway AirServiceImpl instances only to reuse the day and duration
 * helpers. The match methods each test one CAirfare against one filter and accept every fare when
 * that filter is empty.
 */
package com.cyromex.app.shop.service.impl;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.service.impl.RxApiManager;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.adapter.persion.SpecialAirProductAdapter;
import com.cyromex.app.shop.constant.AirBussinessTypeEnum;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.BCertTypeEnum;
import com.cyromex.app.shop.constant.CustomFieldTypeEnum;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.constant.PersionHotelCompany;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.KeyValueCheck;
import com.cyromex.app.shop.entity.air.AirAirport;
import com.cyromex.app.shop.entity.air.AirCalendarlimit;
import com.cyromex.app.shop.entity.air.AirCheckInsuranceRequest;
import com.cyromex.app.shop.entity.air.AirCityAndAirport;
import com.cyromex.app.shop.entity.air.AirCityResponse;
import com.cyromex.app.shop.entity.air.AirCitySearchBean;
import com.cyromex.app.shop.entity.air.AirListQuest;
import com.cyromex.app.shop.entity.air.CAirfare;
import com.cyromex.app.shop.entity.air.CCabin;
import com.cyromex.app.shop.entity.air.CFlight;
import com.cyromex.app.shop.entity.air.CFlightOrderVOResponse;
import com.cyromex.app.shop.entity.air.CFlightTicketSearchResult;
import com.cyromex.app.shop.entity.air.InterAirCabin;
import com.cyromex.app.shop.entity.air.NationInfo;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.common.InsuranceBean;
import com.cyromex.app.shop.entity.common.InsuranceTraveler;
import com.cyromex.app.shop.entity.company.CFlightOrderCommitForm;
import com.cyromex.app.shop.entity.company.CNewCertificate;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.entity.order.OrderAirSegment;
import com.cyromex.app.shop.entity.persion.air.Cabin;
import com.cyromex.app.shop.entity.persion.air.HaveSelectableDate;
import com.cyromex.app.shop.entity.persion.air.SpecialAirInfo;
import com.cyromex.app.shop.entity.persion.air.SpecialAirSegment;
import com.cyromex.app.shop.entity.persion.hotel.PHotel;
import com.cyromex.app.shop.entity.persion.request.AirActiveSubmitRequest;
import com.cyromex.app.shop.entity.persion.request.AirCommitOrderRequest;
import com.cyromex.app.shop.entity.persion.request.AirInfoListRequest;
import com.cyromex.app.shop.entity.persion.request.AirInvoiceAndSuranceRequest;
import com.cyromex.app.shop.entity.persion.request.FlightAlertViewRequest;
import com.cyromex.app.shop.entity.persion.request.FlightSaleStartCheckRequest;
import com.cyromex.app.shop.entity.persion.request.GeneralAirRequest;
import com.cyromex.app.shop.entity.persion.request.InterFlightAllCabinsRequest;
import com.cyromex.app.shop.entity.persion.request.SpecialAirProductListRequest;
import com.cyromex.app.shop.entity.persion.response.AirCreateOrderResponse;
import com.cyromex.app.shop.entity.persion.response.AirInvoiceAndSuranceResponse;
import com.cyromex.app.shop.entity.persion.response.FlightAlertViewAllResponse;
import com.cyromex.app.shop.entity.persion.response.FlightInfoH5ForBookResponse;
import com.cyromex.app.shop.entity.persion.response.OnSaleAirProductListResponse;
import com.cyromex.app.shop.entity.persion.response.SpecialAirProductResponse;
import com.cyromex.app.shop.entity.persion.response.SpecialAirResponse;
import com.cyromex.app.shop.entity.user.PassengerDetailResponse;
import com.cyromex.app.shop.entity.user.UpdatePsgCertRequest;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiFlightService;
import com.cyromex.app.shop.service.ApiUserService;
import com.cyromex.app.shop.service.view.service.ExtandsBaseService;
import com.cyromex.app.shop.util.CommonTimeConvertUtils;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.view.AirRuleDialog;
import com.cyromex.app.shop.util.view.AssetsUtil;
import com.cyromex.app.shop.view.dialog.DialogBottomListFilter;
import com.cyromex.app.shop.view.dialog.DialogSelectPay;
import com.cyromex.app.shop.view.persion.air.AirCreateOrderActivity;
import com.cyromex.app.shop.view.persion.hotel.GenerallHotelDetailsActivity;
import com.cyromex.app.shop.view.persion.hotel.SpecialHotelDetailsActivity;
import com.cyromex.app.shop.view.persion.order.PPayResultActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Declares no fields, so every instance behaves the same apart from what the inherited base
 * service supplies: Subscribe, getApiExService, getActivtiy and getString. The static binders
 * create bare instances with new AirServiceImpl(). They only call getFlyDay, getSpecialFlyDay,
 * calculateTranfer and calculateAirTotalTime on them, and none of these touch inherited state.
 */
public class AirServiceImpl extends ExtandsBaseService {

    /**
     * 查找最合适的证件类型
     */
    public void findCanUseCert(boolean isDomestic,
                               InsuranceTraveler insuranceTraveler,
                               boolean isHkMoTrip,
                               boolean isTwTrip,
                               boolean isMainlandRoute) {
        // Builds a new list of suggested certificate slots from the traveler's nation code and the
        // three trip flags. It then merges the traveler's stored certificates into those slots and
        // replaces getCertInfos with the merged list. Each suggested slot is checkable. Every slot
        // is also default-checked except the second slot of the cn isHkMoTrip branch. The first
        // default-checked slot later supplies personEnName. The traveler object is edited in place
        // and nothing is returned.
        ArrayList<CNewCertificate> certs = new ArrayList<>();

        // A traveler with no nation code is left exactly as it was: no slots are suggested, the
        // stored list is not merged or replaced, and personEnName is not touched.
        if (!Validator.isNotEmpty(insuranceTraveler.getNation())) {
            return;
        }
        // Nation codes are compared ignoring case. For tw, the TBZ type is suggested when isTwTrip
        // and isMainlandRoute are both true, or when isDomestic is true; any other combination
        // gives HZ. Example: isDomestic=false, isTwTrip=true, isMainlandRoute=false gives HZ,
        // while isDomestic=true alone gives TBZ.
        if ("tw".equalsIgnoreCase(insuranceTraveler.getNation())) {
            //台湾
            CNewCertificate certificate = new CNewCertificate();
            certificate.setCanCheck(true);
            certificate.setDefaultCheck(true);
            //台胞证
            if ((isTwTrip && isMainlandRoute) || isDomestic) {
                certificate.setCertType(BCertTypeEnum.TBZ.getCode());
            } else {
                certificate.setCertType(BCertTypeEnum.HZ.getCode());
            }
            certs.add(certificate);
        } else if ("hk".equalsIgnoreCase(insuranceTraveler.getNation()) || "mo".equalsIgnoreCase(insuranceTraveler.getNation())) {
            //香港澳门
            CNewCertificate certificate = new CNewCertificate();
            certificate.setCanCheck(true);
            certificate.setDefaultCheck(true);
            // Same rule as tw, but it reads isHkMoTrip and suggests HXZ. Example: isHkMoTrip=true
            // with isMainlandRoute=false and isDomestic=false gives HZ.
            if ((isHkMoTrip && isMainlandRoute) || isDomestic) {
                certificate.setCertType(BCertTypeEnum.HXZ.getCode());
            } else {
                certificate.setCertType(BCertTypeEnum.HZ.getCode());
            }
            certs.add(certificate);
        } else if ("cn".equalsIgnoreCase(insuranceTraveler.getNation())) {
            //是中国人
            if (isHkMoTrip && isMainlandRoute) {
                // Two slots are added: GATXZ marked as the default and HZ as a checkable
                // alternative without the default flag. The default-slot lookups below and in
                // findCheckCert therefore pick GATXZ whenever the traveler has no earlier default.
                CNewCertificate certificate = new CNewCertificate();
                certificate.setCanCheck(true);
                certificate.setDefaultCheck(true);
                certificate.setCertType(BCertTypeEnum.GATXZ.getCode());
                certs.add(certificate);
                CNewCertificate certificate2 = new CNewCertificate();
                certificate2.setCanCheck(true);
                certificate2.setCertType(BCertTypeEnum.HZ.getCode());
                certs.add(certificate2);
            } else if (isTwTrip && isMainlandRoute) {
                CNewCertificate certificate = new CNewCertificate();
                certificate.setCanCheck(true);
                certificate.setDefaultCheck(true);
                certificate.setCertType(BCertTypeEnum.TWTXZ.getCode());
                certs.add(certificate);
            } else if (isDomestic) {
                // Scans the stored certificates only to learn whether an SFZ record and an HZ
                // record exist. Codes are compared through their string forms, so equal numeric
                // codes match and a null certType becomes "null", which matches neither.
                boolean hasIdentity = false;
                boolean hashomidentity = false;
                if (ListUtil.isNotEmpty(insuranceTraveler.getCertInfos())) {
                    for (CNewCertificate cCertificate : insuranceTraveler.getCertInfos()) {
                        //身份证
                        if (("" + BCertTypeEnum.SFZ.getCode()).equals(("" + cCertificate.getCertType()))) {
                            hasIdentity = true;
                        }
                        if (("" + BCertTypeEnum.HZ.getCode()).equals(("" + cCertificate.getCertType()))) {
                            hashomidentity = true;
                        }
                    }
                }

                boolean isSfz = false;
                //有身份证
                if (hasIdentity || !hashomidentity) {
                    CNewCertificate certificate = new CNewCertificate();
                    certificate.setCanCheck(true);
                    certificate.setDefaultCheck(true);
                    certificate.setCertType(BCertTypeEnum.SFZ.getCode());
                    certs.add(certificate);
                    isSfz = true;
                }
                // Runs only when the SFZ slot was skipped, so the domestic branch always ends with
                // exactly one default slot, either SFZ or HZ.
                if (!isSfz && hashomidentity) {
                    CNewCertificate certificate = new CNewCertificate();
                    certificate.setCanCheck(true);
                    if (!isSfz) {
                        certificate.setDefaultCheck(true);
                    }
                    certificate.setCertType(BCertTypeEnum.HZ.getCode());
                    certs.add(certificate);
                }
            } else {
                CNewCertificate certificate = new CNewCertificate();
                certificate.setCanCheck(true);
                certificate.setDefaultCheck(true);
                certificate.setCertType(BCertTypeEnum.HZ.getCode());
                certs.add(certificate);
            }
        } else {
            // Any other nation code, including one that is not recognised, gets a single default
            // HZ slot. This also means every path above leaves at least one suggested slot.
            CNewCertificate certificate = new CNewCertificate();
            certificate.setCanCheck(true);
            certificate.setDefaultCheck(true);
            certificate.setCertType(BCertTypeEnum.HZ.getCode());
            certs.add(certificate);
        }

        // Merges the stored data into the slots. Each stored certificate whose type equals a
        // suggested slot's type copies its number, nation, name on cert and expiry into the first
        // such slot. Stored certificates that match no slot are kept and appended after the
        // suggestions, so suggestions stay at the front. If two stored certificates share a type,
        // the later one overwrites the slot values written by the earlier one.
        List<CNewCertificate> certInfos = insuranceTraveler.getCertInfos();
        if (ListUtil.isNotEmpty(certInfos) && ListUtil.isNotEmpty(certs)) {
            List<CNewCertificate> otherCert = new ArrayList<>();
            for (CNewCertificate infos : certInfos) {

                boolean nomatched = true;
                for (CNewCertificate cert : certs) {
                    if (cert.getCertType() == infos.getCertType()) {
                        cert.setCertNo(infos.getCertNo());
                        cert.setNation(infos.getNation());
                        cert.setNameOnCert(infos.getNameOnCert());
                        cert.setExpiryDate(infos.getExpiryDate());
                        nomatched = false;
                        break;
                    }
                }
                if (nomatched) {
                    otherCert.add(infos);
                }
            }
            certs.addAll(otherCert);
        }

        // The traveler's list is replaced, not edited, so it now holds the suggestions followed by
        // the leftovers. The first slot that is both default-checked and checkable then decides
        // personEnName: its own nameOnCert if that is non-empty, otherwise enHostName, which is
        // also written into the slot so the slot and the traveler agree.
        insuranceTraveler.setCertInfos(certs);
        if (ListUtil.isNotEmpty(certs)) {
            for (CNewCertificate cert : certs) {
                if (cert.isDefaultCheck() && cert.isCanCheck()) {
                    if (Validator.isNotEmpty(cert.getNameOnCert())) {
                        insuranceTraveler.setPersonEnName(cert.getNameOnCert());
                    } else {
                        cert.setNameOnCert(insuranceTraveler.getEnHostName());
                        insuranceTraveler.setPersonEnName(insuranceTraveler.getEnHostName());
                    }
                    break;
                }
            }
        } else {
            insuranceTraveler.setPersonEnName(insuranceTraveler.getEnHostName());
        }
    }

    /**
     * Returns a new list holding, in input order, only the travelers that have a certificate which
     * is both checkable and default-checked. The same traveler objects are returned. For each of
     * them, certType, certNo, certExpire and personEnName are overwritten from the first such
     * certificate. Travelers without one are silently left out, so the result can be shorter than
     * the input.
     */
    public List<InsuranceTraveler> findCheckCert(List<InsuranceTraveler> insuranceTravelers) {
        ArrayList<InsuranceTraveler> insuranceTravelers1 = new ArrayList<>();
        for (InsuranceTraveler badTravler : insuranceTravelers) {
            if (ListUtil.isNotEmpty(badTravler.getCertInfos())) {
                for (CNewCertificate cCertificate : badTravler.getCertInfos()) {
                    if (cCertificate.isDefaultCheck() && cCertificate.isCanCheck()) {
                        //找到默认证件信息
                        if (Validator.isNotEmpty(cCertificate.getNameOnCert())) {
                            // Falls back to the traveler's enHostName when the chosen certificate
                            // has no name on it, the same fallback findCanUseCert uses.
                            badTravler.setPersonEnName(cCertificate.getNameOnCert());
                        } else {
                            badTravler.setPersonEnName(badTravler.getEnHostName());
                        }
                        badTravler.setCertType(cCertificate.getCertType());
                        badTravler.setCertNo(cCertificate.getCertNo());
                        // The expiry is stored as the decimal string of its value, and null when
                        // absent. verifyCertInter and UpdateInterTravelCer later parse that string
                        // back with Long.valueOf, so the two forms must stay in step.
                        if (cCertificate.getExpiryDate() != null) {
                            badTravler.setCertExpire("" + cCertificate.getExpiryDate());
                        } else {
                            badTravler.setCertExpire(null);
                        }
                        insuranceTravelers1.add(badTravler);
                        break;
                    }
                }
            }
        }
        return insuranceTravelers1;
    }

    /**
     * 计算最大保险数
     */
    public int getMaxSurance(boolean isRequestTidays, int price, List<Date> planDate, int daysCount) {
        // Only the first and last planDate entries matter. When isRequestTidays is set and those
        // two dates are at most seven days apart, the result is daysCount alone; every other case,
        // including an empty planDate, returns daysCount * price. Example: daysCount=2, price=5,
        // dates 3 days apart gives 2; dates 10 days apart gives 10. The product uses int
        // arithmetic.
        if (isRequestTidays) {
            if (ListUtil.isNotEmpty(planDate)) {
                //不超过7天记为一份
                Date mainPlan = planDate.get(0);
                Date secondPlan = planDate.get(planDate.size() - 1);
                int planDays = DateUtil.daysBetween(mainPlan, secondPlan);
                if (planDays <= 7) {
                    return daysCount;
                }
            } else {
                return (daysCount * price);
            }
        }
        return (daysCount * price);
    }

    /**
     * 是否填写完整用户信息
     *
     * @param inPsg
     * @return false表示不完整
     */
    public boolean isRequestTraveler(List<InsuranceTraveler> inPsg) {
        // Returns true for a null or empty list. Each traveler needs at least one certificate that
        // is both checkable and default-checked. Every such certificate needs a type and a
        // non-empty number, and one traveler's selected certificates may not repeat a number. The
        // number set is created per traveler, so two different travelers with the same number both
        // pass this check.
        if (ListUtil.isNotEmpty(inPsg)) {
            for (InsuranceTraveler psg : inPsg) {
                if (ListUtil.isNotEmpty(psg.getCertInfos())) {
                    Set<String> certNos = new HashSet<>();
                    boolean isCheck = false;
                    for (CNewCertificate cCertificate : psg.getCertInfos()) {
                        if (cCertificate.isCanCheck() && cCertificate.isDefaultCheck()) {
                            isCheck = true;
                            if (cCertificate.getCertType() == null ||
                                    Validator.isEmpty(cCertificate.getCertNo()))
                                return false;
                            //验证证件号是否重复
                            if (!certNos.add((cCertificate.getCertNo()))) {
                                return false;
                            }
                        }
                    }
                    // The continue is the only way a traveler passes. Falling through means the
                    // traveler has no certificates or none selected, and the whole list is then
                    // rejected.
                    if (isCheck)
                        continue;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Checks the flat certType and certNo fields that findCheckCert fills, not the certificate
     * list. One number set is shared across all travelers, so a certNo repeated by a second
     * traveler fails. Example: two travelers both with certNo "X1" return false on the second. A
     * null or empty list returns true.
     */
    public boolean isRequestTravelerHome(List<InsuranceTraveler> inPsg) {
        //验证重复证件号
        Set<String> certNos = new HashSet<>();
        if (ListUtil.isNotEmpty(inPsg)) {
            for (InsuranceTraveler psg : inPsg) {
                if (psg.getCertType() == null ||
                        Validator.isEmpty(psg.getCertNo()) ||
                        (!certNos.add(psg.getCertNo())))
                    return false;
            }
        }
        return true;
    }


    // 查询可预订日期范围
    public void calendarlimit(final CommonCallback<AirCalendarlimit> commonCallback) {
        // Requests the bookable date range. The callback runs only when both the result and the
        // callback are non-null, so in those cases the caller gets no call at all. The result code
        // is not inspected before the content is handed over.
        Subscribe(getApiExService(ApiFlightService.Com.class).calendarlimit(), new IApiReturn<AirCalendarlimit>() {
            @Override
            public void run(ApiResult<AirCalendarlimit> result) {
                if (result != null && commonCallback != null)
                    commonCallback.onCallBack(result.getContent());
            }
        });
    }

    /**
     * 根据id查看人员详情
     *
     * @param parId          人员id
     * @param commonCallback 回调
     */
    public void getPassengerInfo(String parId, final CommonCallback<PassengerDetailResponse> commonCallback) {
        // Loads one passenger's details by id. The content is handed over without a check on the
        // result code or on the result itself, unlike calendarlimit.
        Subscribe(getApiExService(ApiUserService.class)
                .getPassengerInfo(parId), new IApiReturn<PassengerDetailResponse>() {
            @Override
            public void run(ApiResult<PassengerDetailResponse> result) {
                commonCallback.onCallBack(result.getContent());
            }
        });
    }

    /**
     * Turns a chosen airport into a history entry with dataType "1". The airport code goes into
     * the cityCode field because saveAirHostory de-duplicates by that field.
     */
    public void saveAirHistory(AirAirport airAirport) {
        AirCitySearchBean airCitySearchBean = new AirCitySearchBean();
        airCitySearchBean.setAirportName(airAirport.getAirportName());
        airCitySearchBean.setCityCode(airAirport.getAirportCode());
        airCitySearchBean.setDataType("1");
        airCitySearchBean.setCityType(airAirport.getCityType());
        saveAirHostory(airCitySearchBean);
    }

    /**
     * Turns a chosen city into a history entry with dataType "0". The city's cnName fills cityName
     * and its country name is kept for display.
     */
    public void saveAirHistory(AirCityAndAirport airCityAndAirport) {
        AirCitySearchBean airCitySearchBean = new AirCitySearchBean();
        airCitySearchBean.setCityCode(airCityAndAirport.getCityCode());
        airCitySearchBean.setCountryName(airCityAndAirport.getCountryName());
        airCitySearchBean.setDataType("0");
        airCitySearchBean.setCityName(airCityAndAirport.getCnName());
        airCitySearchBean.setCityType(airCityAndAirport.getCityType());
        saveAirHostory(airCitySearchBean);
    }

    /**
     * Keeps the search history as a JSON array under the "air_history" preference key, the same
     * key getAirHistory reads. It parses the stored list and drops the oldest entry once there are
     * twelve or more. It then removes entries equal to the new one and appends the new entry, so
     * the list runs oldest to newest. Example: with 12 stored entries, one of which matches, the
     * oldest and the match are removed, leaving 10 before the append, 11 after.
     */
    public void saveAirHostory(AirCitySearchBean newAirCity) {
        Gson gson = new Gson();
        List<AirCitySearchBean> airCitySearchBeanList = null;
        String saveHotelHistory = PrefManager.getString(getActivtiy(), "air_history");
        if (Validator.isEmpty(saveHotelHistory)) {
            airCitySearchBeanList = new ArrayList<>();
        } else {
            airCitySearchBeanList = gson.fromJson(saveHotelHistory, new TypeToken<List<AirCitySearchBean>>() {
            }.getType());
        }

        if (ListUtil.isNotEmpty(airCitySearchBeanList)) {
            //集合是否为空
            if (ListUtil.isNotEmpty(airCitySearchBeanList) && airCitySearchBeanList.size() >= 12) {
                airCitySearchBeanList.remove(0);
            }

            Iterator<AirCitySearchBean> it = airCitySearchBeanList.iterator();
            while (it.hasNext()) {
                AirCitySearchBean x = it.next();
                // An entry counts as the same only when both cityCode and isCity agree, so a city
                // and an airport that share a code are both kept. Non-null stored entries need a
                // cityCode because it is dereferenced here.
                if (x != null && x.getCityCode().equals(newAirCity.getCityCode()) && x.isCity() == newAirCity.isCity()) {
                    it.remove();
                }
            }
        }
        // When nothing was stored, or the stored list is empty, the new entry simply starts the
        // list and the trimming and de-duplication are skipped.
        airCitySearchBeanList.add(newAirCity);

        String json = gson.toJson(airCitySearchBeanList, new TypeToken<List<AirCitySearchBean>>() {
        }.getType());
        PrefManager.saveString(getActivtiy(), "air_history", json);
    }

    // 检查乘机人的证件号是否为空
    public boolean verify(List<InsuranceTraveler> listCPsg) {
        // A null list returns false but an empty list returns true. Otherwise the method stops at
        // the first traveler whose certNo is empty, logs that traveler and returns false.
        if (listCPsg != null) {
            for (InsuranceTraveler insu : listCPsg) {
                if (Validator.isEmpty(insu.getCertNo())) {
                    LogMe.e("没有证件号码" + insu.toString());
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 验证证件是否完善
     *
     * @param insuranceTravelers
     * @return
     */
    public boolean verifyCert(List<InsuranceTraveler> insuranceTravelers) {
        // Checks the flat traveler fields in a fixed order and stops at the first gap, showing an
        // alert for it. The order is certNo first. Any type other than SFZ also needs personEnName
        // and nation. Gender comes next, then mobile. A null or empty list shows the
        // cert_no_complete alert and returns false, so an order without travelers cannot pass.
        if (ListUtil.isNotEmpty(insuranceTravelers)) {
            for (InsuranceTraveler traveler : insuranceTravelers) {
                if (Validator.isEmpty(traveler.getCertNo())) {
                    DialogUtil.showAlert(getActivtiy(), getString(R.string.cert_no_complete), null);
                    return false;
                } else {
                    if (BCertTypeEnum.SFZ.getCode() != traveler.getCertType()) {
                        if (Validator.isEmpty(traveler.getPersonEnName()) || Validator.isEmpty(traveler.getNation())) {
                            DialogUtil.showAlert(getActivtiy(), getString(R.string.cert_no_complete), null);
                            return false;
                        }
                    }

                    if (Validator.isEmpty(traveler.getGender())) {
                        DialogUtil.showAlert(getActivtiy(), getString(R.string.p_complete_gender_hint), null);
                        return false;
                    }

                    if (Validator.isEmpty(traveler.getMobile())) {
                        DialogUtil.showAlert(getActivtiy(), getString(R.string.traveler_phone_empty), null);
                        return false;
                    }
                }
            }
            return true;
        }
        DialogUtil.showAlert(getActivtiy(), getString(R.string.cert_no_complete), null);
        return false;
    }

    /**
     * 验证国际机票证件
     *
     * @param listCPsg
     * @return
     */
    public boolean verifyCertInter(List<InsuranceTraveler> listCPsg) {
        // Stricter check for international tickets, again stopping at the first failure with its
        // own alert. The order is certNo, nation, personEnName together with certExpire, an expiry
        // that is not in the past, gender, mobile, and finally birthday. A null or empty list
        // shows please_perfect_cert_info and returns false.
        if (ListUtil.isNotEmpty(listCPsg)) {
            for (InsuranceTraveler insu : listCPsg) {
                if (Validator.isEmpty(insu.getCertNo())) {
                    DialogUtil.showAlert(getActivtiy(), getString(R.string.please_perfect_cert_info), null);
                    return false;
                }

                if (Validator.isEmpty(insu.getNation())) {
                    DialogUtil.showAlert(getActivtiy(), getString(R.string.please_complete_nation), null);
                    return false;
                }

                if (Validator.isEmpty(insu.getPersonEnName()) || Validator.isEmpty(insu.getCertExpire())) {
                    DialogUtil.showAlert(getActivtiy(), getString(R.string.please_perfect_cert_info), null);
                    return false;
                }

                // Because empty expiries were already rejected just above, this test reduces to
                // one case: alert when the current time is later than certExpire read as epoch
                // milliseconds. Example: an expiry one day before now shows cert_out_date, while
                // an expiry equal to now still passes, because the comparison is <=.
                if (!(Validator.isEmpty(insu.getCertExpire()) || !Validator.isNotEmpty(insu.getCertExpire()) || System.currentTimeMillis() <= Long.valueOf(insu.getCertExpire()))) {
                    DialogUtil.showAlert(getActivtiy(), getString(R.string.cert_out_date), null);
                    return false;
                }

                if (Validator.isEmpty(insu.getGender())) {
                    DialogUtil.showAlert(getActivtiy(), getString(R.string.p_complete_gender_hint), null);
                    return false;
                }

                if (Validator.isEmpty(insu.getMobile())) {
                    DialogUtil.showAlert(getActivtiy(), getString(R.string.traveler_phone_empty), null);
                    return false;
                }

                if (Validator.isEmpty(insu.getBirthday())) {
                    DialogUtil.showAlert(getActivtiy(), getString(R.string.please_complte_info), null);
                    return false;
                }
            }
            return true;
        }
        DialogUtil.showAlert(getActivtiy(), getString(R.string.please_perfect_cert_info), null);
        return false;

    }

    /**
     * Shows a progress dialog and submits the order form. The order counts as placed only for a
     * success code whose content has status "0". In that case the passengers' certificate data is
     * pushed back through UpdateInterTravelCer and createOrderShowTips shows the order ids and
     * alert message. Every other outcome goes to OrderServiceImpl.judgeIsApprove with the first
     * message found: the content's msg, then the result message, then the order_fail string.
     */
    public void createInterOrder(final CFlightOrderCommitForm createOrderVO) {
        DialogUtil.showProgress(getActivtiy(), true);
        Subscribe(getApiExService(ApiFlightService.Com.class).createInterOrder(createOrderVO), new IApiReturn<CFlightOrderVOResponse>() {
            @Override
            public void run(ApiResult<CFlightOrderVOResponse> result) {
                //保存乘机人信息
                final List<InsuranceTraveler> combineAirTraveler = createOrderVO.getPassangers();

                final CFlightOrderVOResponse cOldOrder = result.getContent();
                if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                    Log.i("main", "请求成功^_^  cOldOrder=" + cOldOrder);
                    // A success code whose content status is not "0" is still treated as a failure
                    // and reports the content's msg.
                    if (cOldOrder != null && cOldOrder.getStatus().equals("0")) {
                        //更新用户证件信息
                        UpdateInterTravelCer(combineAirTraveler, getActivtiy());
                        createOrderShowTips(cOldOrder.getAlertMsg(), cOldOrder.getOrderIds(), null, OrderTypeEnum.AIR.getCode());
                    } else if (cOldOrder != null) {
                        new OrderServiceImpl().judgeIsApprove(getActivtiy(), null, cOldOrder.getMsg(), OrderTypeEnum.AIR.getCode());
                    } else {
                        if (Validator.isNotEmpty(result.getMessage())) {
                            new OrderServiceImpl().judgeIsApprove(getActivtiy(), null, result.getMessage(), OrderTypeEnum.AIR.getCode());
                        } else {
                            new OrderServiceImpl().judgeIsApprove(getActivtiy(), null, getString(R.string.order_fail), OrderTypeEnum.AIR.getCode());
                        }
                    }
                } else {
                    if (cOldOrder != null) {
                        new OrderServiceImpl().judgeIsApprove(getActivtiy(), null, cOldOrder.getMsg(), OrderTypeEnum.AIR.getCode());
                    } else {
                        if (Validator.isNotEmpty(result.getMessage())) {
                            new OrderServiceImpl().judgeIsApprove(getActivtiy(), null, result.getMessage(), OrderTypeEnum.AIR.getCode());
                        } else {
                            new OrderServiceImpl().judgeIsApprove(getActivtiy(), null, getString(R.string.order_fail), OrderTypeEnum.AIR.getCode());
                        }
                    }
                }

            }
        });
    }


    // 更新用户证件信息
    private void UpdateInterTravelCer(final List<InsuranceTraveler> listCPsg, Context context) {

        // Sends each traveler's nation details and selected certificate back to the passenger
        // service in one updatePsg request. It builds one NationInfo and one CNewCertificate per
        // traveler, kept in the same order. For a null or empty list nothing is sent. Gender,
        // certType and certExpire are parsed or unboxed without checks, so each traveler must
        // carry a numeric gender, a non-null certType and a numeric certExpire string.
        UpdatePsgCertRequest request = new UpdatePsgCertRequest();
        // 用户信息的请求数据
        List<CNewCertificate> list = new ArrayList<>();
        List<NationInfo> nationInfos = new ArrayList<>();
        boolean isNotEmpty = ListUtil.isNotEmpty(listCPsg);
        if (isNotEmpty) {
            for (InsuranceTraveler traveler : listCPsg) {
                isNotEmpty = true;
                NationInfo nationInfo = new NationInfo();
                nationInfo.setNation(traveler.getNation());
                nationInfo.setPsgId(traveler.getParId());
                nationInfo.setGender(Integer.valueOf(traveler.getGender()));
                if (Validator.isNotEmpty(traveler.getBirthday())) {
                    // Birthday is held as an epoch-millisecond string and is sent as a yyyy-MM-dd
                    // date string; an empty birthday is simply left off the NationInfo.
                    String birthday = DateUtil.date2Str(new Date(Long.valueOf(traveler.getBirthday()).longValue()), "yyyy-MM-dd");
                    nationInfo.setBirthday(birthday);
                }

                nationInfos.add(nationInfo);
                CNewCertificate cNewCertificate = new CNewCertificate();
                // The certificate's display name is looked up in BCertTypeEnum from the traveler's
                // certType and resolved through the passed context's string resources.
                cNewCertificate.setCertName(context.getString(BCertTypeEnum.getCertType(traveler.getCertType().intValue()).getName()));
                cNewCertificate.setNameOnCert(traveler.getPersonEnName());
                cNewCertificate.setCertType(traveler.getCertType());
                cNewCertificate.setExpiryDate(Long.valueOf(traveler.getCertExpire()));
                cNewCertificate.setCertNo(traveler.getCertNo());
                cNewCertificate.setParId(traveler.getParId());
                // The certificate carries the issuing nation from getCertIssueNation, which is
                // kept apart from the traveler's own nation sent in NationInfo.
                cNewCertificate.setNation(traveler.getCertIssueNation());
                list.add(cNewCertificate);
            }
        }
        request.setPsgCertInfoList(list);
        request.setPaNationInfos(nationInfos);

        if (isNotEmpty) {
            // The run body is empty, so nothing in this class reacts to the outcome of the update.
            Subscribe(getApiExService(ApiUserService.class).updatePsg(request), new IApiReturn<String>() {
                @Override
                public void run(ApiResult<String> result) {

                }
            });
        }

    }

    /**
     * Checks insurance for the request and hands the content to the callback whenever a result
     * arrives. The result code is not inspected, and commonCallback must be non-null.
     */
    public void checkSurance(AirCheckInsuranceRequest request, final CommonCallback<InsuranceBean> commonCallback) {
        Subscribe(getApiExService(ApiFlightService.Com.class).checkInsurance(request), new IApiReturn<InsuranceBean>() {
            @Override
            public void run(ApiResult<InsuranceBean> result) {
                if (result != null)
                    commonCallback.onCallBack(result.getContent());
            }
        });
    }

    /**
     * 获取机票历史记录
     */
    public List<AirCitySearchBean> getAirHistory() {
        // Returns null, not an empty list, when nothing has been saved yet. Otherwise it returns
        // the entries oldest first, in the order saveAirHostory wrote them.
        String saveHotelHistory = PrefManager.getString(getActivtiy(), "air_history");
        Gson gson = new Gson();
        if (Validator.isEmpty(saveHotelHistory)) {
            return null;
        } else {
            return gson.fromJson(saveHotelHistory, new TypeToken<List<AirCitySearchBean>>() {
            }.getType());
        }
    }

    /**
     * Adds the three minute counts and formats the sum as hours and minutes, leaving out a part
     * that is zero. Example: 125 + 40 + 0 = 165 minutes gives 2 hours and 45 left, so "2h45m"; 120
     * gives "2h"; 45 gives "45m"; 0 gives an empty string. A negative sum also gives an empty
     * string, because neither part is then positive.
     */
    public String calculateAirTotalTime(int totalAirTime, int transfer, int delayTime) {
        int min = totalAirTime + transfer + delayTime;
        int calculate = (int) (min * 1.0 / 60d);
        int restMin = min - (calculate * 60);
        String hour = calculate > 0 ? calculate + "h" : "";
        String minString = restMin > 0 ? restMin + "m" : "";
        return hour + minString;
    }

    /**
     * One-argument form of the same formatting. The order-confirmation binder passes it the
     * layover minutes from calculateTranfer. Example: 95 gives "1h35m", and 60 gives "1h".
     */
    public String calculateAirTotalTime(int totalAirTime) {
        int calculate = (int) (totalAirTime * 1.0 / 60d);
        int restMin = totalAirTime - (calculate * 60);
        String hour = calculate > 0 ? calculate + "h" : "";
        String minString = restMin > 0 ? restMin + "m" : "";
        return hour + minString;
    }

    /**
     * Returns the minutes, as a string, from the first segment's arrival to the last segment's
     * takeoff; the arrival and takeoff times in between are not read. With three segments the
     * result therefore also includes the middle segment's flying time. Fewer than two segments
     * give "0". Example: first arrival 10:00 and last takeoff 12:30 give "150". Partial minutes
     * are truncated.
     */
    public String calculateTranfer(List<CFlight> flightInfos) {
        String transfer = "0";
        //计算过境时间
        if (ListUtil.isNotEmpty(flightInfos) && flightInfos.size() > 1) {
            transfer = (int) (Long.parseLong(flightInfos.get(flightInfos.size() - 1).getTakeOffDate()) -
                    Long.parseLong(flightInfos.get(0).getArriveDate())) / (60 * 1000) + "";
        }
        return transfer;
    }

    //计算总时间
    public String calculateAirTotalTime(List<CFlight> flightInfos) {
        // Total trip minutes for a segment list, formatted by the three-argument form. It adds
        // each layover, measured from one segment's arrival to the next one's takeoff, to each
        // segment's flightTime in "H:MM" or "H" form. Example: segments "2:10" and "1:05" with a
        // 50-minute gap give 130 + 65 + 50 = 245 minutes, shown as "4h5m". The list must be
        // non-null.
        int transferIntegerTime = 0;
        //计算过境时间
        if (ListUtil.isNotEmpty(flightInfos) && flightInfos.size() > 1) {
            for (int i = 1; i < flightInfos.size(); i++) {
                transferIntegerTime += (int) (Long.parseLong(flightInfos.get(i).getTakeOffDate()) -
                        Long.parseLong(flightInfos.get(i - 1).getArriveDate())) / (60 * 1000);
            }
        }
        int airlineMin = 0;
        // The hour part of flightTime must be numeric and flightTime itself non-null. Only the
        // minute part may be missing or empty, in which case it adds nothing.
        for (CFlight cFlight : flightInfos) {
            String[] split = cFlight.getFlightTime().split(":");
            airlineMin += Integer.valueOf(split[0]) * 60;
            if (split.length > 1 && Validator.isNotEmpty(split[1])) {
                airlineMin += Integer.valueOf(split[1]);
            }
        }
        return calculateAirTotalTime(airlineMin, transferIntegerTime, 0);
    }

    //计算总时间
    public int calculateAirTotalTimeInt(List<CFlight> flightInfos) {
        // Each layover is truncated to whole minutes before it is added, so two gaps of 30 and a
        // half minutes each count as 30, not 61.
        int transferIntegerTime = 0;
        //计算过境时间
        if (ListUtil.isNotEmpty(flightInfos) && flightInfos.size() > 1) {
            for (int i = 1; i < flightInfos.size(); i++) {
                transferIntegerTime += (int) (Long.parseLong(flightInfos.get(i).getTakeOffDate()) -
                        Long.parseLong(flightInfos.get(i - 1).getArriveDate())) / (60 * 1000);
            }
        }
        int airlineMin = 0;
        // Same sum as calculateAirTotalTime(List) but returns raw minutes: segment flight times
        // plus the layover between each arrival and the next takeoff.
        for (CFlight cFlight : flightInfos) {
            String[] split = cFlight.getFlightTime().split(":");
            airlineMin += Integer.valueOf(split[0]) * 60;
            if (split.length > 1 && Validator.isNotEmpty(split[1])) {
                airlineMin += Integer.valueOf(split[1]);
            }
        }
        // The zero term stands where the delay minutes go in the three-argument string form, so
        // both methods add up the same parts.
        return airlineMin + transferIntegerTime + 0;
    }

    public void getBInterAirList(AirListQuest airListQuest, final CommonCallback<CFlightTicketSearchResult> commonCallback) {

        Observable<ApiResult<CFlightTicketSearchResult>> observable;
        // A positive request type selects the round-trip query, which also sends goFlightNos,
        // queryCacheId and cabinCacheId. Zero or a negative type uses the one-way query with the
        // eleven shared parameters. In both cases the content goes to the callback without a check
        // on the result code.
        if (airListQuest.getType() > 0) {
            observable = getApiExService(ApiFlightService.Com.class).getQueryInterGoAndBackFlightList(airListQuest.getTakeOffAirportCode(),
                    airListQuest.getArriveAirportCode(),
                    airListQuest.getDepartureDate(),
                    airListQuest.getReturnDate(),
                    airListQuest.getLowestPriceInterval(),
                    airListQuest.getType(),
                    airListQuest.getTravelPolicyId(),
                    airListQuest.getTravellerUid(),
                    airListQuest.getPreArrTime(),
                    airListQuest.getNeedFilterPolicy(),
                    airListQuest.getCorpCode(),
                    airListQuest.getGoFlightNos(),
                    airListQuest.getQueryCacheId(),
                    airListQuest.getCabinCacheId());
        } else {
            observable = getApiExService(ApiFlightService.Com.class).getQueryInterFlightList(airListQuest.getTakeOffAirportCode(),
                    airListQuest.getArriveAirportCode(),
                    airListQuest.getDepartureDate(),
                    airListQuest.getReturnDate(),
                    airListQuest.getLowestPriceInterval(),
                    airListQuest.getType(),
                    airListQuest.getTravelPolicyId(),
                    airListQuest.getTravellerUid(),
                    airListQuest.getPreArrTime(),
                    airListQuest.getNeedFilterPolicy(),
                    airListQuest.getCorpCode());
        }
        Subscribe(observable, new IApiReturn<CFlightTicketSearchResult>() {
            @Override
            public void run(ApiResult<CFlightTicketSearchResult> result) {
                commonCallback.onCallBack(result.getContent());
            }
        });
    }

    public void getAirCity(String language, final CommonCallback<AirCityResponse> cityCallback) {
        // Only a null result is filtered out; for any other result the content is passed on
        // whatever the code says.
        Subscribe(getApiExService(ApiFlightService.Com.class).getAirCity(language), new IApiReturn<AirCityResponse>() {
            @Override
            public void run(ApiResult<AirCityResponse> result) {
                if (result != null) {
                    cityCallback.onCallBack(result.getContent());
                }
            }
        });
    }

    public void getAirCityJosn(final String url, final CommonCallback<String> cityCallback) {
        // Fetches raw text from a URL outside the Subscribe helper, so this method wires threading
        // and error handling itself. The request runs on the io scheduler, results arrive on the
        // main thread, and the subscription is registered with RxApiManager. The callback fires
        // only when the trimmed body text is non-empty.
        final Observable<ResponseBody> observable = getApiExService(ApiFlightService.Com.class).getAirCityJson(url);
        // The tag is this instance's hashCode. It, together with the observable's hashCode, forms
        // the key pair used when the subscription is added to and cancelled in RxApiManager.
        final int tag = hashCode();
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // On completion the cancel call gets both keys, while onError below passes
                        // only the tag.
                        RxApiManager.instance().cancel(tag, observable.hashCode());
                    }

                    @Override
                    public void onError(Throwable e) {
                        RxApiManager.instance().cancel(tag);
                        if (e instanceof HttpException) {
                            HttpException out = ((HttpException) e);

                            // A 401 returns without logging, a 500 shows the sys_err_server_fail
                            // alert, and every other error, including non-HTTP ones, is only
                            // logged. The callback is never called on error.
                            if (out.code() == 401) {
                                return;
                            }
                            if (out.code() == 500) {
                                DialogUtil.showAlert(getActivtiy(), getString(R.string.sys_err_server_fail), null);
                            }
                        }
                        LogMe.e(e.getMessage(), e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // ResponseBody.string() reads the whole body once and closes it. An
                            // IOException is printed and the callback is skipped.
                            String shopUseTab = responseBody.string().trim();
                            if (Validator.isNotEmpty(shopUseTab)) {
                                cityCallback.onCallBack(shopUseTab);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Stores the subscription under the same two keys that onCompleted later passes to cancel.
        RxApiManager.instance().
                add(tag, observable.hashCode(), subscription);
    }

    public void searchAirCity(String name, final CommonCallback<List<AirCitySearchBean>> cityCallback) {
        // Searches cities by name and passes the list for any non-null result. The items are
        // AirCitySearchBean, the same type that saveAirHostory stores in the history.
        Subscribe(getApiExService(ApiFlightService.Com.class).searchAirCity(name), new IApiReturn<List<AirCitySearchBean>>() {
            @Override
            public void run(ApiResult<List<AirCitySearchBean>> result) {
                if (result != null) {
                    cityCallback.onCallBack(result.getContent());
                }
            }
        });
    }

    public void getBInterAirCabin(String oldARRDate, String oldFightCacheId, final CommonCallback<CFlightTicketSearchResult> commonCallback) {
        // Loads flights and cabins for one cached flight id and arrival date. The content passes
        // through without a check on the result code.
        Subscribe(getApiExService(ApiFlightService.Com.class).getInterFlightAndCabin(oldARRDate, oldFightCacheId), new IApiReturn<CFlightTicketSearchResult>() {
            @Override
            public void run(ApiResult<CFlightTicketSearchResult> result) {
                commonCallback.onCallBack(result.getContent());
            }
        });
    }

    public void getSpecialAir(SpecialAirProductListRequest specialAirProductListRequest, final CommonCallback<SpecialAirProductResponse> commonCallback) {
        // A failed result and missing content both produce a null callback, so callers must treat
        // null as the single failure signal. getOnSaleGjCabin, getSpecialAirDetail and
        // getOnSaleAndGeneralAirInfo follow the same pattern.
        Subscribe(getApiExService(ApiFlightService.Persion.class).getSpecialAir(specialAirProductListRequest), new IApiReturn<SpecialAirProductResponse>() {
            @Override
            public void run(ApiResult<SpecialAirProductResponse> result) {
                if (isSuccess(result) && result.getContent() != null) {
                    commonCallback.onCallBack(result.getContent());
                } else {
                    commonCallback.onCallBack(null);
                }
            }
        });
    }

    public void getOnSaleGjCabin(InterFlightAllCabinsRequest request, final CommonCallback<OnSaleAirProductListResponse> commonCallback) {
        // Same success-or-null pattern as getSpecialAir, driven by an InterFlightAllCabinsRequest.
        Subscribe(getApiExService(ApiFlightService.Persion.class).getOnSaleGjCabin(request), new IApiReturn<OnSaleAirProductListResponse>() {
            @Override
            public void run(ApiResult<OnSaleAirProductListResponse> result) {
                if (isSuccess(result) && result.getContent() != null) {
                    commonCallback.onCallBack(result.getContent());
                } else {
                    commonCallback.onCallBack(null);
                }
            }
        });
    }


    public void getSpecialAirDetail(AirInfoListRequest request, final CommonCallback<SpecialAirResponse> commonCallback) {
        // An empty flightCacheId selects getSpecialAirInfo and a non-empty one selects
        // getSpecialReturnAir. Both deliver the content on success and null otherwise.
        if (Validator.isEmpty(request.getFlightCacheId())) {
            Subscribe(getApiExService(ApiFlightService.Persion.class).getSpecialAirInfo(request), new IApiReturn<SpecialAirResponse>() {
                @Override
                public void run(ApiResult<SpecialAirResponse> result) {
                    if (isSuccess(result) && result.getContent() != null) {
                        commonCallback.onCallBack(result.getContent());
                    } else {
                        commonCallback.onCallBack(null);
                    }
                }
            });
        } else {
            Subscribe(getApiExService(ApiFlightService.Persion.class).getSpecialReturnAir(request), new IApiReturn<SpecialAirResponse>() {
                @Override
                public void run(ApiResult<SpecialAirResponse> result) {
                    if (isSuccess(result) && result.getContent() != null) {
                        commonCallback.onCallBack(result.getContent());
                    } else {
                        commonCallback.onCallBack(null);
                    }
                }
            });
        }
    }

    //预约前校验，code为400时回传错误信息
    public void saleStartCheck(FlightSaleStartCheckRequest request, final CommonCallback commonCallback) {
        // The untyped callback receives the result message, a String, only for code 400. Any other
        // code, success included, yields null, so a null value means the check raised no 400
        // error.
        Subscribe(getApiExService(ApiFlightService.Persion.class).saleStartCheck(request), new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> result) {
                if (result.getCode() == 400) {
                    commonCallback.onCallBack(result.getMessage());
                } else {
                    commonCallback.onCallBack(null);
                }
            }
        });
    }

    public void alertAirViewDetail(FlightAlertViewRequest request, final CommonCallback commonCallback) {
        // Shows a progress dialog before the request, then hands the content to the untyped
        // callback without checking the result code.
        DialogUtil.showProgress(getActivtiy(), true);
        Subscribe(getApiExService(ApiFlightService.Persion.class).alertAirViewDetail(request), new IApiReturn<FlightAlertViewAllResponse>() {
            @Override
            public void run(ApiResult<FlightAlertViewAllResponse> result) {
                commonCallback.onCallBack(result.getContent());
            }
        });
    }

    public void submitReOrder(AirCommitOrderRequest request) {

        DialogUtil.showProgress(getActivtiy(), true);
        // Both outcomes open PPayResultActivity with result "true". Success needs a success code,
        // content and at least one order id, and sends status "reOrderSuccess" with
        // reorder_success_tips; otherwise status "reOrderFail" is sent with reorder_fail_tips.
        Subscribe(getApiExService(ApiFlightService.Persion.class).submitReOrder(request), new IApiReturn<AirCreateOrderResponse>() {
            @Override
            public void run(ApiResult<AirCreateOrderResponse> result) {

                if (isSuccess(result) && result.getContent() != null && ListUtil.isNotEmpty(result.getContent().getOrderIds())) {
                    IntentUtil.get().skipAnotherActivity(getActivtiy(), PPayResultActivity.class, HashMapUtil.createMap("result",
                            "true", "status", "reOrderSuccess",
                            "tips", getString(R.string.reorder_success_tips)));
                } else {
                    IntentUtil.get().skipAnotherActivity(getActivtiy(), PPayResultActivity.class, HashMapUtil.createMap("result",
                            "true", "status", "reOrderFail",
                            "tips", getString(R.string.reorder_fail_tips)));
                }

            }
        });
    }


    public void getOnSaleAndGeneralAirInfo(AirInfoListRequest request, GeneralAirRequest generalAirRequest, final CommonCallback<OnSaleAirProductListResponse> commonCallback) {
        // A null generalAirRequest selects the combined on-sale query built from request. A
        // non-null one uses getOGeneralAirInfo and ignores request entirely. Both follow the
        // success-or-null callback pattern.
        if (generalAirRequest == null) {
            Subscribe(getApiExService(ApiFlightService.Persion.class).getOnSaleAndGeneralAirInfo(request), new IApiReturn<OnSaleAirProductListResponse>() {
                @Override
                public void run(ApiResult<OnSaleAirProductListResponse> result) {
                    if (isSuccess(result) && result.getContent() != null) {
                        commonCallback.onCallBack(result.getContent());
                    } else {
                        commonCallback.onCallBack(null);
                    }
                }
            });
        } else {
            Subscribe(getApiExService(ApiFlightService.Persion.class).getOGeneralAirInfo(generalAirRequest), new IApiReturn<OnSaleAirProductListResponse>() {
                @Override
                public void run(ApiResult<OnSaleAirProductListResponse> result) {
                    if (isSuccess(result) && result.getContent() != null) {
                        commonCallback.onCallBack(result.getContent());
                    } else {
                        commonCallback.onCallBack(null);
                    }
                }
            });
        }
    }


    public void createAirOrder(final AirCommitOrderRequest commitParamVO) {
        DialogUtil.showProgress(getActivtiy(), true);
        // Shows a progress dialog and submits the order. Success with order ids splits on
        // payStatus. "1" opens the result screen with status "nendConfirm". Any other value opens
        // DialogSelectPay with the form's total price and the joined order ids, so the user can
        // pay at once. Failure opens the result screen with status "createOrderFail".
        Subscribe(getApiExService(ApiFlightService.Persion.class).submitAirOrder(commitParamVO), new IApiReturn<AirCreateOrderResponse>() {
            @Override
            public void run(ApiResult<AirCreateOrderResponse> result) {
                if (isSuccess(result) && result.getContent() != null && ListUtil.isNotEmpty(result.getContent().getOrderIds())) {
                    if ("1".equals(result.getContent().getPayStatus())) {
                        IntentUtil.get().skipAnotherActivity(getActivtiy(), PPayResultActivity.class, HashMapUtil.createMap("result",
                                "true", "status", "nendConfirm",
                                "tips", getString(R.string.reorder_success_tips)));
                    } else {
                        DialogSelectPay mDialogSelectPay = new DialogSelectPay(getActivtiy());
                        mDialogSelectPay.setPrice(NumUtil.formatStr(commitParamVO.getTotalPrice()));
                        // Joins the order ids as "A,B," and then cuts the final comma, giving
                        // "A,B". The id list was checked non-empty above, so the buffer always
                        // holds at least one comma and the substring end is not negative.
                        StringBuffer stringBuffer = new StringBuffer();
                        for (String s : result.getContent().getOrderIds()) {
                            stringBuffer.append(s + ",");
                        }
                        mDialogSelectPay.setOrderNo(stringBuffer.substring(0, stringBuffer.length() - 1));
                        mDialogSelectPay.show();
                    }
                } else {
                    IntentUtil.get().skipAnotherActivity(getActivtiy(), PPayResultActivity.class, HashMapUtil.createMap("result",
                            "true", "status", "createOrderFail"));
                }
            }
        });
    }

    public void getInvoiceAndSurance(AirInvoiceAndSuranceRequest request, final CommonCallback<AirInvoiceAndSuranceResponse> commonCallback) {
        Subscribe(getApiExService(ApiFlightService.Persion.class).getInvoiceAndSurance(request), new IApiReturn<AirInvoiceAndSuranceResponse>() {
            @Override
            public void run(ApiResult<AirInvoiceAndSuranceResponse> result) {
                //超出人数
                if (result.getCode() == 4000000  || result.getCode() == 400) {
                    // With no current activity the alert is skipped as well, and the result is
                    // dropped.
                    if (getActivtiy() != null) {
                        DialogUtil.showAlert(getActivtiy(), getString(R.string.more_people), new CommonCallback<Boolean>() {
                            @Override
                            public void onCallBack(Boolean aBoolean) {
                                getActivtiy().finish();
                            }
                        });
                    }
                } else {
                    commonCallback.onCallBack(result.getContent());
                }
            }
        });

    }

    public void flightH5ForBook(AirActiveSubmitRequest request) {
        // Turns a booking response into one SpecialAirInfo and opens AirCreateOrderActivity with
        // it. Null content shows the c_hotel_sell_out alert and stops. Otherwise the first
        // response of one list becomes the base object: getfR when it is non-null, else getfD.
        // Segments and transit city names are copied onto it before the first cabin and the
        // product fields are set.
        Subscribe(getApiExService(ApiFlightService.Persion.class).flightH5ForBook(request), new IApiReturn<FlightInfoH5ForBookResponse>() {
            @Override
            public void run(ApiResult<FlightInfoH5ForBookResponse> result) {
                List<Cabin> cabinInfos = null;
                SpecialAirInfo specialAirInfo = null;
                if (result.getContent() != null) {
                    FlightInfoH5ForBookResponse response = result.getContent();
                    // When getfR() is non-null, getfD() is also read without a null check, so both
                    // lists must then come back together. The base object from getfR gets getfR's
                    // segment as segmentR and getfD's segment as segmentD.
                    if (response.getfR() != null) {
                        if (ListUtil.isNotEmpty(response.getfR().getResponses())) {
                            cabinInfos = response.getfR().getResponses().get(0).getCabinInfos();
                            //往返
                            specialAirInfo = result.getContent().getfR().getResponses().get(0);
                            specialAirInfo.setSegmentR(result.getContent().getfR().getResponses().get(0).getSegment());
                            specialAirInfo.setSegmentD(result.getContent().getfD().getResponses().get(0).getSegment());
                            specialAirInfo.setTransitCityNameBack(response.getfR().getResponses().get(0).getTransitCityName());
                            specialAirInfo.setTransitCityNameGo(response.getfD().getResponses().get(0).getTransitCityName());
                        }
                    } else {
                        // Without getfR, the first getfD response is the base object and its own
                        // segment fills segmentR; segmentD and the back transit name stay unset.
                        if (ListUtil.isNotEmpty(response.getfD().getResponses())) {
                            cabinInfos = response.getfD().getResponses().get(0).getCabinInfos();
                            specialAirInfo = result.getContent().getfD().getResponses().get(0);
                            specialAirInfo.setSegmentR(result.getContent().getfD().getResponses().get(0).getSegment());
                            specialAirInfo.setTransitCityNameGo(response.getfD().getResponses().get(0).getTransitCityName());
                        }

                    }
                } else {
                    DialogUtil.showAlert(getActivtiy(), getString(R.string.c_hotel_sell_out), null);
                    return;
                }
                // Both trip types run the same steps: the first cabin becomes the info's cabin,
                // its stock is stored as a string and its cabinEi becomes the EI rule. With no
                // cabins those fields stay unset.
                if ("1".equals(request.getTripType())) {
                    if (ListUtil.isNotEmpty(cabinInfos)) {
                        Cabin cabin = cabinInfos.get(0);
                        specialAirInfo.setCabin(cabin);
                        specialAirInfo.setStock(cabin.getStock() + "");
                        if (cabin != null) {
                            specialAirInfo.setEiRule(cabin.getCabinEi());
                        }
                    }
                } else {
                    if (ListUtil.isNotEmpty(cabinInfos)) {
                        Cabin cabin = cabinInfos.get(0);
                        specialAirInfo.setCabin(cabin);
                        specialAirInfo.setStock(cabin.getStock() + "");
                        if (cabin != null) {
                            specialAirInfo.setEiRule(cabin.getCabinEi());
                        }
                    }
                }
                // specialAirInfo stays null when the chosen response list is empty; then no screen
                // opens and no alert is shown.
                if (specialAirInfo != null) {
                    specialAirInfo.setProductType("A");
                    // Product type "A" is fixed here. The product number and flight type come from
                    // the request, so the order screen can tell where the booking came from.
                    specialAirInfo.setProductNo(request.getProductId());
                    specialAirInfo.setFlightType(request.getFlightType());
                    IntentUtil.get().goActivity(getActivtiy(), AirCreateOrderActivity.class, specialAirInfo);
                }
            }
        });
    }


    public int initDate(Date initDate, CommonCallback<HaveSelectableDate> callback) {
        // Builds the day lists for a date strip and returns the position of initDate in them.
        // Leading days come first. They are either the 30 days before initDate, when that window
        // starts on or after now, or the days from now up to initDate. Then 30 days starting at
        // initDate follow. listDate holds yyyy-MM-dd strings and listDateNormal the matching
        // "week,day,month,year" strings.
        int index = 0;

        Calendar calendarMove = Calendar.getInstance(); //用来逐个增加日期
        // A null initDate leaves calendarMove at the current moment, so initDate effectively
        // becomes now.
        if (initDate != null) {
            calendarMove.setTime(initDate);
        }

        // Every calendar starts from fixed points: calendarMoveForward and
        // calendarMoveBackwardDefault copy initDate and do not move, and calendarMoveBackward
        // starts at the current time.
        Calendar calendarMoveForward = Calendar.getInstance(); //用来逐个向前日期
        calendarMoveForward.setTime(calendarMove.getTime());
        Calendar calendarMoveBackwardDefault = Calendar.getInstance(); //向前日期的截止日期
        calendarMoveBackwardDefault.setTime(calendarMove.getTime());
        Calendar calendarMoveBackward = Calendar.getInstance(); //从今天开始逐个向后日期
        calendarMoveBackward.setTimeInMillis(System.currentTimeMillis());
        List<String> listDate = new ArrayList<>();
        List<String> listDateNormal = new ArrayList<>();

        Calendar calendarMoveDefault = Calendar.getInstance(); //从30天前开始逐个向后日期
        calendarMoveDefault.setTimeInMillis(calendarMoveForward.getTimeInMillis());
        calendarMoveDefault.add(Calendar.DAY_OF_MONTH, -30);
        // isNormal compares full millisecond values, time of day included. Example: initDate 40
        // days ahead puts the window start 10 days ahead, so isNormal is true, the 30 preceding
        // days are listed and index becomes 30.
        boolean isNormal = calendarMoveDefault.getTimeInMillis() >= calendarMoveBackward.getTimeInMillis();
        if (isNormal) {
            while (calendarMoveBackwardDefault.getTimeInMillis() > calendarMoveDefault.getTimeInMillis()) {

                listDate.add(DateUtil.date2Str(calendarMoveDefault.getTime(), "yyyy-MM-dd"));

                // The week word from the week string resource is removed from getWeek's text
                // before joining. Calendar.MONTH counts from zero, hence the + 1.
                String weekName = DateUtil.getWeek(calendarMoveDefault.getTime()).replace(getString(R.string.week), "");
                listDateNormal.add(weekName + "," + calendarMoveDefault.get(Calendar.DAY_OF_MONTH)
                        + "," + (calendarMoveDefault.get(Calendar.MONTH) + 1) + ","
                        + calendarMoveDefault.get(Calendar.YEAR));
                calendarMoveDefault.add(Calendar.DAY_OF_MONTH, 1);
                index++;
            }

        } else {
            // Otherwise the leading days start today and run while they are still before initDate.
            // Example: initDate 5 days ahead lists today through the fourth day ahead, so index is
            // 5. A null initDate lists nothing and index stays 0.
            while (calendarMoveBackwardDefault.getTimeInMillis() > calendarMoveBackward.getTimeInMillis()) {
                listDate.add(DateUtil.date2Str(calendarMoveBackward.getTime(), "yyyy-MM-dd"));
                String weekName = DateUtil.getWeek(calendarMoveBackward.getTime()).replace(getString(R.string.week), "");
                listDateNormal.add(weekName + "," + calendarMoveBackward.get(Calendar.DAY_OF_MONTH)
                        + "," + (calendarMoveBackward.get(Calendar.MONTH) + 1) + ","
                        + calendarMoveBackward.get(Calendar.YEAR));
                calendarMoveBackward.add(Calendar.DAY_OF_MONTH, 1);
                index++;
            }

        }

        // The 30 days from initDate onward are always appended, so both lists hold index + 30
        // entries and listDate at position index is initDate.
        for (int i = 0; i < 30; i++) {
            listDate.add(DateUtil.date2Str(calendarMove.getTime(), "yyyy-MM-dd"));
            String weekName = DateUtil.getWeek(calendarMove.getTime()).replace(getString(R.string.week), "");

            listDateNormal.add(weekName + "," + calendarMove.get(Calendar.DAY_OF_MONTH)
                    + "," + (calendarMove.get(Calendar.MONTH) + 1) + ","
                    + calendarMove.get(Calendar.YEAR));
            calendarMove.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The callback and the return value carry the same index, so callers can use either.
        callback.onCallBack(new HaveSelectableDate(index, listDateNormal, listDate));
        return index;
    }

    /**
     * 初始化航班数据
     *
     * @param mHolder  Holder
     * @param cAirfare 航班信息
     * @param activity activity
     */
    public static void setAirSegmentData(ViewHolder mHolder, CAirfare cAirfare, Context activity) {
        // Nothing is written when the fare or its segments are missing, so the row keeps whatever
        // values it had before. Otherwise the first segment supplies carrier, departure time and
        // date, share state, meal, stop and craft data. The last segment supplies the arrival time
        // and airport. Logos are looked up in the app assets by carrier code.
        if (cAirfare != null && ListUtil.isNotEmpty(cAirfare.getFlightInfos())) {
            List<CFlight> flightInfos = cAirfare.getFlightInfos();
            CFlight cFlight = flightInfos.get(0);

            //航空公司logo
            mHolder.setImageBitmap(R.id.iv_airplane_company_logo, AssetsUtil.getImageFromAssetsFile(activity, cFlight.getFlightCode()));

            //航空公司和航班名字
            if (cFlight.getFlightNo().contains(cFlight.getFlightCode())) {
                // The number already contains the carrier code and is shown as it is. The else
                // branch prefixes the code to a bare number. Example: code "XY" with number
                // "XY123" or with "123" both show "XY123".
                mHolder.setText(R.id.tv_company_name, cFlight.getFlightName() + " " + cFlight.getFlightNo());
            } else {
                mHolder.setText(R.id.tv_company_name, cFlight.getFlightName() + " " + cFlight.getFlightCode() + cFlight.getFlightNo());
            }


            //开始时间
            String takeOffDate = cFlight.getTakeOffDate();
            // takeOffDate is an epoch-millisecond string. It gives both the HH:mm time and the
            // month-day date, and an empty value blanks both views.
            if (Validator.isNotEmpty(takeOffDate)) {
                mHolder.setText(R.id.tv_start_time, DateUtil.date2Str(new Date(Long.valueOf(takeOffDate)), "HH:mm"));
                mHolder.setText(R.id.tv_air_date, DateUtil.date2Str(new Date(Long.valueOf(takeOffDate)), "MM月dd日"));


            } else {
                mHolder.setText(R.id.tv_start_time, "");
                mHolder.setText(R.id.tv_air_date, "");
            }
            // For a shared flight, the operating carrier's logo and name fill lin_real_air, the
            // logo looked up by carriageCode. Otherwise that block is hidden and its logo and name
            // are cleared so no earlier values remain. tv_airplane_share is hidden in both cases.
            if (cFlight.isShare()) {
                mHolder.setVisable(R.id.tv_airplane_share, View.GONE);
                mHolder.setVisable(R.id.lin_real_air, View.VISIBLE);
                mHolder.setImageBitmap(R.id.iv_real_airplane_company_logo, AssetsUtil.getImageFromAssetsFile(activity, cFlight.getCarriageCode()));
                mHolder.setText(R.id.tv_real_company_name, cFlight.getCarriageShortName() + " " + cFlight.getCarriageCode() + cFlight.getCarriageNo());
            } else {
                mHolder.setVisable(R.id.tv_airplane_share, View.GONE);
                mHolder.setVisable(R.id.lin_real_air, View.GONE);
                mHolder.setImageBitmap(R.id.iv_real_airplane_company_logo, null);
                mHolder.setText(R.id.tv_real_company_name, null);
            }
            //开始机场
            mHolder.setText(R.id.tv_start_airport, cFlight.getTakeOffAirportName() + cFlight.getTakeOffTerminal());
            // The meal text and its separator view are shown only when a meal code exists and are
            // hidden otherwise.
            if (Validator.isNotEmpty(cFlight.getMealCode())) {
                mHolder.setText(R.id.tv_meal, cFlight.getMealCode());
                mHolder.setVisable(R.id.tv_meal, View.VISIBLE);
                mHolder.setVisable(R.id.view_meal, View.VISIBLE);
            } else {
                mHolder.setVisable(R.id.view_meal, View.GONE);
                mHolder.setVisable(R.id.tv_meal, View.GONE);
            }


            //到达时间
            CFlight lastFlight = flightInfos.get(flightInfos.size() - 1);
            // Arrival time and arrival airport come from the last segment, so a connecting fare
            // shows its final arrival rather than the first landing.
            String arriveDate = lastFlight.getArriveDate();
            if (Validator.isNotEmpty(arriveDate)) {
                mHolder.setText(R.id.tv_arrive_time, DateUtil.date2Str(new Date(Long.valueOf(arriveDate)), "HH:mm"));
            } else {
                mHolder.setText(R.id.tv_arrive_time, "");
            }

            //结束机场
            mHolder.setText(R.id.tv_arrive_airport, lastFlight.getArriveAirportName() + lastFlight.getArriveTerminal());
            //首先判断是过境还是经停
            if (cFlight.isStopOver()) {
                // The stop text is chosen in this order. A stopover on the first segment shows its
                // stop city. Otherwise two or more segments show the first segment's arrival city
                // as the transfer point. Otherwise both views are blank.
                mHolder.setText(R.id.tv_stop_word, activity.getString(R.string.common_across_stop));
                mHolder.setText(R.id.tv_stop_city, cFlight.getStopOverCity());
            } else {
                //具有多个航段说明是中转
                mHolder.setText(R.id.tv_stop_word, "");
                mHolder.setText(R.id.tv_stop_city, "");
                // Only the first transfer point is named; with three or more segments the later
                // connection cities are not shown.
                if (ListUtil.isNotEmpty(flightInfos) && flightInfos.size() >= 2) {
                    mHolder.setText(R.id.tv_stop_word, activity.getString(R.string.common_across));
                    mHolder.setText(R.id.tv_stop_city, cFlight.getArriveCity());
                } else {
                    //未经停
                    mHolder.setText(R.id.tv_stop_word, "");
                    mHolder.setText(R.id.tv_stop_city, "");
                }
            }

            //飞机型号
            mHolder.setText(R.id.tv_craft_type, activity.getString(R.string.plan_air_type) + ":" + cFlight.getCraftType());
            // Runs only when both times exist. The day offset comes from getFlyDay(List). The
            // total adds segment flightTime values and the fare's transferTime, in minutes, then
            // converts to milliseconds for DateUtil.getTimeIntervalStr.
            if (Validator.isNotEmpty(takeOffDate) && Validator.isNotEmpty(arriveDate)) {
                String flyDay = new AirServiceImpl().getFlyDay(flightInfos);//跨天数
                if (Validator.isNotEmpty(flyDay)) {
                    mHolder.setText(R.id.tv_time_add_oneday, "+" + flyDay + activity.getString(R.string.day));
                } else {
                    mHolder.setText(R.id.tv_time_add_oneday, "");
                }
                List<CFlight> flightInfoslist = cAirfare.getFlightInfos();
                int totalTime = 0;
                if (ListUtil.isNotEmpty(flightInfoslist)) {
                    for (CFlight cFlightinfo : flightInfoslist) {
                        // A missing hour part becomes 0 and a missing or empty minute part becomes
                        // 0. Example: "2:05" adds 125, "3" adds 180 and ":40" adds 40.
                        if (Validator.isNotEmpty(cFlightinfo.getFlightTime())) {
                            String[] split = cFlightinfo.getFlightTime().split(":");
                            if (Validator.isEmpty(split[0])) {
                                split[0] = "0";
                            }
                            if (split.length < 2 || Validator.isEmpty(split[1])) {
                                split = new String[]{split[0], "0"};
                            }
                            totalTime += (Integer.valueOf(split[0]) * 60 + Integer.valueOf(split[1]));
                        }
                    }
                }
                // The layover comes from the fare's transferTime, an integer string in minutes,
                // and is added once; it is not computed from segment times here.
                if (Validator.isNotEmpty(cAirfare.getTransferTime())) {
                    totalTime += Integer.valueOf(cAirfare.getTransferTime());
                }
                // Converts minutes to milliseconds. Example: 245 minutes become 14,700,000 ms.
                totalTime = totalTime * 60 * 1000;
                String timeIntervalStr = DateUtil.getTimeIntervalStr(activity, totalTime);
                mHolder.setText(R.id.tv_total_time, activity.getString(R.string.yue) + timeIntervalStr);

            } else {
                mHolder.setText(R.id.tv_time_add_oneday, "");
                mHolder.setText(R.id.tv_total_time, "");
            }
        }
    }

    public static void setGeneralAirSegmentData(ViewHolder mHolder, CAirfare cAirfare, Context activity) {
        // Lighter binder for general-fare rows. It always prefixes the carrier code to the flight
        // number and shows the price and craft type. It toggles the share badge instead of the
        // operating-carrier block and sets the day offset, but writes no date, meal or total time.
        if (cAirfare != null && ListUtil.isNotEmpty(cAirfare.getFlightInfos())) {
            List<CFlight> flightInfos = cAirfare.getFlightInfos();
            CFlight cFlight = flightInfos.get(0);

            //航空公司logo
            mHolder.setImageBitmap(R.id.iv_airplane_company_logo, AssetsUtil.getImageFromAssetsFile(activity, cFlight.getFlightCode()));
            //航空公司和航班名字
            mHolder.setText(R.id.tv_company_name, cFlight.getFlightName() + " " + cFlight.getFlightCode() + cFlight.getFlightNo());

            //开始时间
            String takeOffDate = cFlight.getTakeOffDate();
            if (Validator.isNotEmpty(takeOffDate)) {
                mHolder.setText(R.id.tv_start_time, DateUtil.date2Str(new Date(Long.valueOf(takeOffDate)), "HH:mm"));

            } else {
                mHolder.setText(R.id.tv_start_time, "");
            }
            //舱位类型
            String shortName = "";
            if (Validator.isNotEmpty(cFlight.getCraftTypeClassShort())) {
                shortName = "(" + cFlight.getCraftTypeClassShort() + ")";
            }

            // An empty craft type blanks the model text and hides its separator line.
            if (Validator.isNotEmpty(cFlight.getCraftType())) {

                mHolder.setVisable(R.id.view_line, View.VISIBLE);
                mHolder.setText(R.id.tv_air_model, activity.getString(R.string.plan_air_type) + ":" + cFlight.getCraftType());
            } else {
                mHolder.setText(R.id.tv_air_model, "");
                mHolder.setVisable(R.id.view_line, View.GONE);

            }
            // The price comes from the fare itself, formatted by NumUtil.formatStr, not from a
            // cabin.
            mHolder.setText(R.id.tv_price, NumUtil.formatStr(cAirfare.getPrice()));
            // Here the share badge is shown for a shared flight, unlike the other CAirfare
            // binders, which hide it in both cases.
            if (cFlight.isShare()) {
                mHolder.setVisable(R.id.tv_airplane_share, View.VISIBLE);
            } else {
                mHolder.setVisable(R.id.tv_airplane_share, View.GONE);
            }
            //开始机场
            mHolder.setText(R.id.tv_start_airport, cFlight.getTakeOffAirportName() + cFlight.getTakeOffTerminal());
            //到达时间
            CFlight lastFlight = flightInfos.get(flightInfos.size() - 1);
            String arriveDate = lastFlight.getArriveDate();
            // Arrival comes from the last segment, as in the full row binder.
            if (Validator.isNotEmpty(arriveDate)) {
                mHolder.setText(R.id.tv_arrive_time, DateUtil.date2Str(new Date(Long.valueOf(arriveDate)), "HH:mm"));
            } else {
                mHolder.setText(R.id.tv_arrive_time, "");
            }

            //结束机场
            mHolder.setText(R.id.tv_arrive_airport, lastFlight.getArriveAirportName() + lastFlight.getArriveTerminal());
            //首先判断是过境还是经停
            if (cFlight.isStopOver()) {
                mHolder.setText(R.id.tv_stop_word, activity.getString(R.string.common_across_stop));
                mHolder.setText(R.id.tv_stop_city, cFlight.getStopOverCity());
            } else {
                //具有多个航段说明是中转
                mHolder.setText(R.id.tv_stop_word, "");
                mHolder.setText(R.id.tv_stop_city, "");
                if (ListUtil.isNotEmpty(flightInfos) && flightInfos.size() >= 2) {
                    mHolder.setText(R.id.tv_stop_word, activity.getString(R.string.common_across));
                    mHolder.setText(R.id.tv_stop_city, cFlight.getArriveCity());
                } else {
                    //未经停
                    mHolder.setText(R.id.tv_stop_word, "");
                    mHolder.setText(R.id.tv_stop_city, "");
                }
            }
            if (Validator.isNotEmpty(takeOffDate) && Validator.isNotEmpty(arriveDate)) {
                String flyDay = new AirServiceImpl().getFlyDay(flightInfos);//跨天数
                if (Validator.isNotEmpty(flyDay)) {
                    mHolder.setText(R.id.tv_time_add_oneday, "+" + flyDay + activity.getString(R.string.day));
                } else {
                    mHolder.setText(R.id.tv_time_add_oneday, "");
                }

            } else {
                mHolder.setText(R.id.tv_time_add_oneday, "");
            }
        }
    }

    // orderConfirm
    public static void setBOrderConfirmAirSegmentData(ViewHolder mHolder, CCabin cCabin, List<CFlight> flightInfos, boolean showMeal, Context activity) {
        // Order-confirmation binder that takes the segment list and an optional cabin directly.
        // The logo comes from the segment's airline logo value through setImage, not from assets.
        // The date uses the common_trip_info_hotel_format pattern, the cabin's shipping text shows
        // when a cabin is given, and the stop and transfer texts carry durations.
        if (ListUtil.isNotEmpty(flightInfos)) {
            CFlight cFlight = flightInfos.get(0);

            //航空公司logo
            mHolder.setImage(R.id.iv_airplane_company_logo, cFlight.getAirlineLogo());
            //航空公司和航班名字
            if (cFlight.getFlightNo().contains(cFlight.getFlightCode())) {
                mHolder.setText(R.id.tv_company_name, cFlight.getFlightName() + " " + cFlight.getFlightNo());
            } else {
                mHolder.setText(R.id.tv_company_name, cFlight.getFlightName() + " " + cFlight.getFlightCode() + cFlight.getFlightNo());
            }


            //开始时间
            String takeOffDate = cFlight.getTakeOffDate();
            if (Validator.isNotEmpty(takeOffDate)) {
                mHolder.setText(R.id.tv_start_time, DateUtil.date2Str(new Date(Long.valueOf(takeOffDate)), "HH:mm"));
                mHolder.setText(R.id.tv_air_date, DateUtil.date2Str(new Date(Long.valueOf(takeOffDate)), activity.getString(R.string.common_trip_info_hotel_format)));

            } else {
                mHolder.setText(R.id.tv_start_time, "");
                mHolder.setText(R.id.tv_air_date, "");
            }
            if (cFlight.isShare()) {
                mHolder.setVisable(R.id.tv_airplane_share, View.GONE);
                mHolder.setVisable(R.id.lin_real_air, View.VISIBLE);
                mHolder.setImageBitmap(R.id.iv_real_airplane_company_logo, AssetsUtil.getImageFromAssetsFile(activity, cFlight.getCarriageCode()));
                mHolder.setText(R.id.tv_real_company_name, cFlight.getCarriageShortName() + " " + cFlight.getCarriageCode() + cFlight.getCarriageNo());
            } else {
                mHolder.setVisable(R.id.tv_airplane_share, View.GONE);
                mHolder.setVisable(R.id.lin_real_air, View.GONE);
                mHolder.setImageBitmap(R.id.iv_real_airplane_company_logo, null);
                mHolder.setText(R.id.tv_real_company_name, null);
            }
            //开始机场
            mHolder.setText(R.id.tv_start_airport, cFlight.getTakeOffAirportName() + cFlight.getTakeOffTerminal());
            // Without a cabin, tv_cabin is left untouched, not cleared.
            if (cCabin != null) {
                mHolder.setText(R.id.tv_cabin, cCabin.getShipping());
            }
            if (Validator.isNotEmpty(cFlight.getMealCode())) {
                // The meal is shown only when a meal code exists and either showMeal is set or
                // there is at most one segment. With several segments and showMeal false it is
                // hidden.
                if (showMeal || flightInfos.size() <= 1) {
                    mHolder.setText(R.id.tv_meal, cFlight.getMealCode());
                    mHolder.setVisable(R.id.tv_meal, View.VISIBLE);
                    mHolder.setVisable(R.id.view_meal, View.VISIBLE);
                } else {
                    mHolder.setVisable(R.id.tv_meal, View.GONE);
                    mHolder.setVisable(R.id.view_meal, View.GONE);
                }
            } else {
                mHolder.setVisable(R.id.tv_meal, View.GONE);
                mHolder.setVisable(R.id.view_meal, View.GONE);
            }
            //到达时间
            CFlight lastFlight = flightInfos.get(flightInfos.size() - 1);
            String arriveDate = lastFlight.getArriveDate();
            if (Validator.isNotEmpty(arriveDate)) {
                mHolder.setText(R.id.tv_arrive_time, DateUtil.date2Str(new Date(Long.valueOf(arriveDate)), "HH:mm"));
            } else {
                mHolder.setText(R.id.tv_arrive_time, "");
            }

            //结束机场
            mHolder.setText(R.id.tv_arrive_airport, lastFlight.getArriveAirportName() + lastFlight.getArriveTerminal());
            //首先判断是过境还是经停
            if (cFlight.isStopOver()) {
                // For a stopover, the duration from getStopOverTimeInt is formatted by
                // DateUtil.getTimeHM and added after a colon.
                mHolder.setText(R.id.tv_stop_word,
                        activity.getString(R.string.common_across_stop) + ":" + DateUtil.getTimeHM(cFlight.getStopOverTimeInt()));
                mHolder.setText(R.id.tv_stop_city, cFlight.getStopOverCity());
            } else {
                //具有多个航段说明是中转
                mHolder.setText(R.id.tv_stop_word, "");
                mHolder.setText(R.id.tv_stop_city, "");
                // For a transfer, calculateTranfer gives the minutes from the first arrival to the
                // last takeoff as a string. That string is parsed and formatted by
                // calculateAirTotalTime(int), so 95 minutes show as "1h35m".
                if (ListUtil.isNotEmpty(flightInfos) && flightInfos.size() >= 2) {
                    AirServiceImpl airService = new AirServiceImpl();
                    String tranfer = airService.calculateTranfer(flightInfos);
                    int i = Integer.valueOf(tranfer);
                    mHolder.setText(R.id.tv_stop_word, activity.getString(R.string.zz_notice) + ":" + airService.calculateAirTotalTime(i));
                    mHolder.setText(R.id.tv_stop_city, cFlight.getArriveCity());
                } else {
                    //未经停
                    mHolder.setText(R.id.tv_stop_word, "");
                    mHolder.setText(R.id.tv_stop_city, "");
                }
            }

            //飞机型号
            mHolder.setText(R.id.tv_craft_type, activity.getString(R.string.plan_air_type) + ":" + cFlight.getCraftType());
            // The craft views are made visible whatever the craft value, unlike the
            // SpecialAirSegment binders, which hide them when it is empty.
            mHolder.setVisable(R.id.tv_craft_type, View.VISIBLE);
            mHolder.setVisable(R.id.view_craft_type, View.VISIBLE);
            if (Validator.isNotEmpty(takeOffDate) && Validator.isNotEmpty(arriveDate)) {
                // The total uses calculateAirTotalTime(List), which adds every segment's flight
                // time and every layover, instead of the fare's transferTime that the list-row
                // binders use.
                AirServiceImpl airService = new AirServiceImpl();
                String flyDayIndex = airService.getFlyDay(flightInfos);//跨天数
                if (Validator.isNotEmpty(flyDayIndex)) {
                    mHolder.setText(R.id.tv_time_add_oneday, "+" + flyDayIndex + activity.getString(R.string.day));
                } else {
                    mHolder.setText(R.id.tv_time_add_oneday, "");
                }
                //飞行总时间
                mHolder.setText(R.id.tv_total_time, activity.getString(R.string.total_time) + activity.getString(R.string.yue) + airService.calculateAirTotalTime(flightInfos));

            } else {
                mHolder.setText(R.id.tv_time_add_oneday, "");
                mHolder.setText(R.id.tv_total_time, "");
            }
        }
    }

    public static void setAirSegmentData(ViewHolder holder, CAirfare cAirfare, Context activity, int cflightSie, int currIndex) {
        // Same binding as the three-argument CAirfare form, with a trip badge and a configurable
        // date pattern. cflightSie is the number of trips in the booking. With two or more,
        // currIndex 0 shows the go icon and any other index the back icon; a single trip hides the
        // badge.
        if (cAirfare != null && ListUtil.isNotEmpty(cAirfare.getFlightInfos())) {
            List<CFlight> flightInfos = cAirfare.getFlightInfos();
            CFlight cFlight = flightInfos.get(0);
            if (cflightSie >= 2) {
                holder.setVisable(R.id.iv_trip_type, View.VISIBLE);
                if (currIndex == 0) {
                    holder.setImageResource(R.id.iv_trip_type, R.mipmap.ic_orange_go);
                } else {
                    holder.setImageResource(R.id.iv_trip_type, R.mipmap.ic_orange_back);
                }
            } else {
                holder.setVisable(R.id.iv_trip_type, View.GONE);
            }
            //航空公司logo
            holder.setImageBitmap(R.id.iv_airplane_company_logo, AssetsUtil.getImageFromAssetsFile(activity, cFlight.getFlightCode()));

            //航空公司和航班名字
            if (cFlight.getFlightNo().contains(cFlight.getFlightCode())) {
                holder.setText(R.id.tv_company_name, cFlight.getFlightName() + " " + cFlight.getFlightNo());
            } else {
                holder.setText(R.id.tv_company_name, cFlight.getFlightName() + " " + cFlight.getFlightCode() + cFlight.getFlightNo());
            }


            //开始时间
            String takeOffDate = cFlight.getTakeOffDate();
            if (Validator.isNotEmpty(takeOffDate)) {
                // The date uses the common_trip_info_hotel_format pattern instead of the fixed
                // month-day pattern of the three-argument form.
                holder.setText(R.id.tv_start_time, DateUtil.date2Str(new Date(Long.valueOf(takeOffDate)), "HH:mm"));
                holder.setText(R.id.tv_air_date, DateUtil.date2Str(new Date(Long.valueOf(takeOffDate)), activity.getString(R.string.common_trip_info_hotel_format)));

            } else {
                holder.setText(R.id.tv_start_time, "");
                holder.setText(R.id.tv_air_date, "");
            }
            // Shared flights show the operating-carrier block, and the block is cleared otherwise,
            // exactly as in the three-argument form.
            if (cFlight.isShare()) {
                holder.setVisable(R.id.tv_airplane_share, View.GONE);
                holder.setVisable(R.id.lin_real_air, View.VISIBLE);
                holder.setImageBitmap(R.id.iv_real_airplane_company_logo, AssetsUtil.getImageFromAssetsFile(activity, cFlight.getCarriageCode()));
                holder.setText(R.id.tv_real_company_name, cFlight.getCarriageShortName() + " " + cFlight.getCarriageCode() + cFlight.getCarriageNo());
            } else {
                holder.setVisable(R.id.tv_airplane_share, View.GONE);
                holder.setVisable(R.id.lin_real_air, View.GONE);
                holder.setImageBitmap(R.id.iv_real_airplane_company_logo, null);
                holder.setText(R.id.tv_real_company_name, null);
            }
            //开始机场
            holder.setText(R.id.tv_start_airport, cFlight.getTakeOffAirportName() + cFlight.getTakeOffTerminal());
            if (Validator.isNotEmpty(cFlight.getMealCode())) {
                holder.setText(R.id.tv_meal, cFlight.getMealCode());
                holder.setVisable(R.id.tv_meal, View.VISIBLE);
                holder.setVisable(R.id.view_meal, View.VISIBLE);
            } else {
                holder.setVisable(R.id.tv_meal, View.GONE);
                holder.setVisable(R.id.view_meal, View.GONE);
            }
            //到达时间
            CFlight lastFlight = flightInfos.get(flightInfos.size() - 1);
            String arriveDate = lastFlight.getArriveDate();
            if (Validator.isNotEmpty(arriveDate)) {
                holder.setText(R.id.tv_arrive_time, DateUtil.date2Str(new Date(Long.valueOf(arriveDate)), "HH:mm"));
            } else {
                holder.setText(R.id.tv_arrive_time, "");
            }

            //结束机场
            holder.setText(R.id.tv_arrive_airport, lastFlight.getArriveAirportName() + lastFlight.getArriveTerminal());
            //首先判断是过境还是经停
            if (cFlight.isStopOver()) {
                holder.setText(R.id.tv_stop_word, activity.getString(R.string.common_across_stop));
                holder.setText(R.id.tv_stop_city, cFlight.getStopOverCity());
            } else {
                //具有多个航段说明是中转
                holder.setText(R.id.tv_stop_word, "");
                holder.setText(R.id.tv_stop_city, "");
                if (ListUtil.isNotEmpty(flightInfos) && flightInfos.size() >= 2) {
                    holder.setText(R.id.tv_stop_word, activity.getString(R.string.common_across));
                    holder.setText(R.id.tv_stop_city, cFlight.getArriveCity());
                } else {
                    //未经停
                    holder.setText(R.id.tv_stop_word, "");
                    holder.setText(R.id.tv_stop_city, "");
                }
            }

            //飞机型号
            holder.setText(R.id.tv_craft_type, activity.getString(R.string.plan_air_type) + ":" + cFlight.getCraftType());
            if (Validator.isNotEmpty(takeOffDate) && Validator.isNotEmpty(arriveDate)) {
                String flyDay = new AirServiceImpl().getFlyDay(flightInfos);//跨天数
                if (Validator.isNotEmpty(flyDay)) {
                    holder.setText(R.id.tv_time_add_oneday, "+" + flyDay + activity.getString(R.string.day));
                } else {
                    holder.setText(R.id.tv_time_add_oneday, "");
                }
                List<CFlight> flightInfoslist = cAirfare.getFlightInfos();
                int totalTime = 0;
                if (ListUtil.isNotEmpty(flightInfoslist)) {
                    for (CFlight cFlightinfo : flightInfoslist) {
                        if (Validator.isNotEmpty(cFlightinfo.getFlightTime())) {
                            String[] split = cFlightinfo.getFlightTime().split(":");
                            if (Validator.isEmpty(split[0])) {
                                split[0] = "0";
                            }
                            if (split.length < 2 || Validator.isEmpty(split[1])) {
                                split = new String[]{split[0], "0"};
                            }
                            // Same flightTime parsing as the three-argument form: an empty hour or
                            // minute part counts as zero.
                            totalTime += (Integer.valueOf(split[0]) * 60 + Integer.valueOf(split[1]));
                        }

                    }
                }
                if (Validator.isNotEmpty(cAirfare.getTransferTime())) {
                    totalTime += Integer.valueOf(cAirfare.getTransferTime());
                }
                // Converts minutes to milliseconds for getTimeIntervalStr. Example: 90 minutes
                // become 5,400,000.
                totalTime = totalTime * 60 * 1000;
                String timeIntervalStr = DateUtil.getTimeIntervalStr(activity, totalTime);
                holder.setText(R.id.tv_total_time, activity.getString(R.string.yue) + timeIntervalStr);

            } else {
                holder.setText(R.id.tv_time_add_oneday, "");
                holder.setText(R.id.tv_total_time, "");
            }
        }
    }


    public static void setAlertAirSegmentData(ViewHolder mHolder, List<OrderAirSegment> orderAirSegments, Context activity) {
        // Binds segments from an order alert view. Times are "yyyy-MM-dd HH:mm" strings parsed
        // with DateUtil.str2Date rather than epoch values. The marketing airline drives logo and
        // name, and a shared flight shows the carrier airline block. The day offset comes from the
        // first segment's flyDays, and no total time is written when both times exist.
        if (ListUtil.isNotEmpty(orderAirSegments)) {
            OrderAirSegment cFlight = orderAirSegments.get(0);

            //航空公司logo
            mHolder.setImageBitmap(R.id.iv_airplane_company_logo, AssetsUtil.getImageFromAssetsFile(activity, cFlight.getMarketAirline()));

            //航空公司和航班名字
            if (cFlight.getMarketFlightNo().contains(cFlight.getMarketAirline())) {
                mHolder.setText(R.id.tv_company_name, cFlight.getMarketAirlineCH() + " " + cFlight.getMarketFlightNo());
            } else {
                mHolder.setText(R.id.tv_company_name, cFlight.getMarketAirlineCH() + " " + cFlight.getMarketAirline() + cFlight.getMarketFlightNo());
            }


            //开始时间
            String takeOffDate = cFlight.getTakeoffTime();
            if (Validator.isNotEmpty(takeOffDate)) {
                // Times are parsed from text with the yyyy-MM-dd HH:mm pattern and then
                // reformatted, so the stored strings must follow that pattern.
                mHolder.setText(R.id.tv_start_time, DateUtil.date2Str(DateUtil.str2Date(takeOffDate, "yyyy-MM-dd HH:mm"), "HH:mm"));
                mHolder.setText(R.id.tv_air_date, DateUtil.date2Str(DateUtil.str2Date(takeOffDate, "yyyy-MM-dd HH:mm"), activity.getString(R.string.common_trip_info_hotel_format)));

            } else {
                mHolder.setText(R.id.tv_start_time, "");
                mHolder.setText(R.id.tv_air_date, "");
            }


            // Shared segments show the carrier airline's logo, short name and flight number,
            // looked up by getCarrierAirline.
            if (cFlight.isShare()) {
                mHolder.setVisable(R.id.tv_airplane_share, View.GONE);
                mHolder.setVisable(R.id.lin_real_air, View.VISIBLE);
                mHolder.setImageBitmap(R.id.iv_real_airplane_company_logo, AssetsUtil.getImageFromAssetsFile(activity, cFlight.getCarrierAirline()));
                mHolder.setText(R.id.tv_real_company_name, cFlight.getCarrierAirlineCH() + " " + cFlight.getCarrierAirline() + cFlight.getCarrierFlightNo());
            } else {
                mHolder.setVisable(R.id.tv_airplane_share, View.GONE);
                mHolder.setVisable(R.id.lin_real_air, View.GONE);
                mHolder.setImageBitmap(R.id.iv_real_airplane_company_logo, null);
                mHolder.setText(R.id.tv_real_company_name, null);
            }

            //开始机场
            mHolder.setText(R.id.tv_start_airport, cFlight.getTakeoffAirport() + cFlight.getTakeoffTerminal());

            //到达时间
            OrderAirSegment lastSegment = orderAirSegments.get(orderAirSegments.size() - 1);
            String arriveDate = lastSegment.getArriveTime();
            // Arrival time and airport come from the last segment in the list.
            if (Validator.isNotEmpty(arriveDate)) {
                mHolder.setText(R.id.tv_arrive_time, DateUtil.date2Str(DateUtil.str2Date(arriveDate, "yyyy-MM-dd HH:mm"), "HH:mm"));
            } else {
                mHolder.setText(R.id.tv_arrive_time, "");
            }

            //结束机场
            mHolder.setText(R.id.tv_arrive_airport, lastSegment.getArriveAirport() + lastSegment.getArriveTerminal());
            //首先判断是过境还是经停
            if (cFlight.isStopOver()) {
                mHolder.setText(R.id.tv_stop_word, activity.getString(R.string.common_across_stop));
                mHolder.setText(R.id.tv_stop_city, cFlight.getStopoverCity());
            } else {
                //具有多个航段说明是中转
                mHolder.setText(R.id.tv_stop_word, "");
                mHolder.setText(R.id.tv_stop_city, "");
                if (ListUtil.isNotEmpty(orderAirSegments) && orderAirSegments.size() >= 2) {
                    mHolder.setText(R.id.tv_stop_word, activity.getString(R.string.common_across));
                    mHolder.setText(R.id.tv_stop_city, cFlight.getArriveCity());
                } else {
                    //未经停
                    mHolder.setText(R.id.tv_stop_word, "");
                    mHolder.setText(R.id.tv_stop_city, "");
                }
            }

            if (Validator.isNotEmpty(takeOffDate) && Validator.isNotEmpty(arriveDate)) {
                // A flyDays value of 1 or more shows "+N" followed by the day string; 0 or less
                // blanks it.
                if (cFlight.getFlyDays() >= 1) {
                    mHolder.setText(R.id.tv_time_add_oneday, "+" + cFlight.getFlyDays() + activity.getString(R.string.day));
                } else {
                    mHolder.setText(R.id.tv_time_add_oneday, "");
                }

            } else {
                mHolder.setText(R.id.tv_time_add_oneday, "");
                mHolder.setText(R.id.tv_total_time, "");
            }
        }
    }

    public static void setAirSegmentData(ViewHolder mHolder, List<SpecialAirSegment> segment,
                                         List<Cabin> cabinInfos,
                                         Context activity,
                                         String type,
                                         String index,
                                         String transitCityName) {
        // Binds a product row from SpecialAirSegment items whose times are "yyyy-MM-dd HH:mm:ss"
        // strings. It also fills the rv_config grid with one cell per cabin showing its stock, a
        // craft-type cell when fewer than three cells exist, and a flight-time cell. The day
        // offset is computed from the segments, and the total includes the layover.
        if (segment != null && ListUtil.isNotEmpty(segment)) {
            SpecialAirSegment cFlight = segment.get(0);

            //航空公司logo
            mHolder.setImageBitmap(R.id.iv_airplane_company_logo, AssetsUtil.getImageFromAssetsFile(activity, cFlight.getCompanyCode()));
            if (cFlight.getFlightno().contains(cFlight.getCompanyCode())) {
                mHolder.setText(R.id.tv_company_name, cFlight.getCompany() + " " + cFlight.getFlightno());
            } else {
                mHolder.setText(R.id.tv_company_name, cFlight.getCompany() + " " + cFlight.getCompanyCode() + cFlight.getFlightno());
            }
            //开始时间
            String takeOffDate = cFlight.getTakeOffTime();
            if (Validator.isNotEmpty(takeOffDate)) {
                DateUtil.str2Date(takeOffDate, "yyyy-MM-dd HH:mm:ss").getTime();
                // Time and month-day texts come from DateUtil helpers that take the raw string, so
                // no epoch conversion is needed.
                String hhmmFromDate = DateUtil.getHHMMFromDate(takeOffDate);
                mHolder.setText(R.id.tv_air_date, DateUtil.getMMDDSpecial(takeOffDate));
                mHolder.setText(R.id.tv_start_time, hhmmFromDate);
            } else {
                mHolder.setText(R.id.tv_air_date, "");
                mHolder.setText(R.id.tv_start_time, "");
            }

            //开始机场
            mHolder.setText(R.id.tv_start_airport, cFlight.getDeparture() + cFlight.getDepartureTerminal());
            /**
             * 往返时 当前行程是第一段表示去 0 返 1
             */
            if ("1".equals(type)) {
                mHolder.setVisable(R.id.iv_trip_type, View.VISIBLE);
                if ("0".equals(index)) {
                    mHolder.setImageResource(R.id.iv_trip_type, R.mipmap.ic_orange_go);
                } else {
                    mHolder.setImageResource(R.id.iv_trip_type, R.mipmap.ic_orange_back);
                }
            } else {
                mHolder.setVisable(R.id.iv_trip_type, View.GONE);
            }
            //到达时间
            SpecialAirSegment lastFlight = segment.get(segment.size() - 1);
            // Arrival time and airport come from the last segment.
            String arriveDate = lastFlight.getArriveTime();
            if (Validator.isNotEmpty(arriveDate)) {
                DateUtil.str2Date(arriveDate, "yyyy-MM-dd HH:mm:ss").getTime();
                mHolder.setText(R.id.tv_arrive_time, DateUtil.getHHMMFromDate(arriveDate));
            } else {
                mHolder.setText(R.id.tv_arrive_time, "");
            }


            //结束机场
            mHolder.setText(R.id.tv_arrive_airport, lastFlight.getDestination() + lastFlight.getDestinationTerminal());
            //首先判断是过境还是经停
            if (Validator.isNotEmpty(lastFlight.getStopAirport())) {
                // The stop check reads the last segment's stopAirport, not the first's. With two
                // or more segments and no stop airport, the caller's transitCityName fills the
                // transfer city.
                mHolder.setText(R.id.tv_stop_word,
                        activity.getString(R.string.common_across_stop));
                mHolder.setText(R.id.tv_stop_city, lastFlight.getStopAirport());
            } else {
                //具有多个航段说明是中转
                mHolder.setText(R.id.tv_stop_word, "");
                mHolder.setText(R.id.tv_stop_city, "");
                if (ListUtil.isNotEmpty(segment) && segment.size() >= 2) {
                    mHolder.setText(R.id.tv_stop_word, activity.getString(R.string.common_across));
                    mHolder.setText(R.id.tv_stop_city, transitCityName);
                } else {
                    //未经停
                    mHolder.setText(R.id.tv_stop_word, "");
                    mHolder.setText(R.id.tv_stop_city, "");
                }
            }

            /**
             * 机型
             */
            RecyclerView recycleViewAirConfig = mHolder.getView(R.id.rv_config);
            List<CustomData> customDatas = new ArrayList<>();
            // Each cabin code maps to a label. "y" and "c", ignoring case, get their own strings,
            // and any other code, null included, gets the cabin_type_enum_f string. The stock text
            // is HTML font markup with one color for the labels and another for the count, and
            // setTextHtml renders it later.
            if (ListUtil.isNotEmpty(cabinInfos)) {
                for (Cabin cCabin : cabinInfos) {
                    //获取每个舱位名字
                    String cabin = "y".equalsIgnoreCase(cCabin.getCabinCode()) ? activity.getString(R.string.cabin_type_enum_y) :
                            "c".equalsIgnoreCase(cCabin.getCabinCode()) ? activity.getString(R.string.cabin_type_enum_c1) :
                                    activity.getString(R.string.cabin_type_enum_f);
                    //获取当前舱位剩余几张票
                    String stcok = "<font color='#888888'>" + activity.getString(R.string.common_pick_date_residue) + "</font>" + "<font color='#f1543f'>" + cCabin.getStock() + "</font>" + "<font color='#888888'>" + activity.getString(R.string.c_train_query_list_tv_sit) + "</font>";
                    customDatas.add(new CustomData(cabin, stcok));
                }
            }
            /**
             * 获取机型
             */
            if (Validator.isNotEmpty(cFlight.getCrafttype())) {
                mHolder.setText(R.id.tv_craft_type, activity.getString(R.string.plan_air_type) + ":" + cFlight.getCrafttype());
                mHolder.setVisable(R.id.tv_craft_type, View.VISIBLE);
                mHolder.setVisable(R.id.view_craft_type, View.VISIBLE);
                // The craft cell is added only while fewer than three cells exist, so with three
                // or more cabins the grid leaves it out.
                if (customDatas.size() < 3) {
                    customDatas.add(new CustomData(activity.getString(R.string.plan_air_type), cFlight.getCrafttype()));
                }
            } else {
                mHolder.setText(R.id.tv_craft_type, "");
                mHolder.setVisable(R.id.view_craft_type, View.GONE);
                mHolder.setVisable(R.id.tv_craft_type, View.GONE);
            }
            // The flight-time cell and total are built only when takeoff, arrival and the first
            // segment's flightTime all exist. Here flightTime is a plain integer string of
            // minutes, not "H:MM", and Long.valueOf rejects other forms.
            if (Validator.isNotEmpty(takeOffDate) && Validator.isNotEmpty(arriveDate) && Validator.isNotEmpty(cFlight.getFlightTime())) {
                Long.valueOf(cFlight.getFlightTime());
                // The day offset is set only when flightDate is present; its value comes from
                // getSpecialFlyDay over the segments, not from flightDate. When flightDate is
                // empty, tv_time_add_oneday is left unchanged.
                if (Validator.isNotEmpty(cFlight.getFlightDate())) {
                    String flyDayIndex = new AirServiceImpl().getSpecialFlyDay(segment);//跨天数
                    if (Validator.isNotEmpty(flyDayIndex)) {
                        mHolder.setText(R.id.tv_time_add_oneday, "+" + flyDayIndex + activity.getString(R.string.day));
                    } else {
                        mHolder.setText(R.id.tv_time_add_oneday, "");
                    }
                }

                //飞行总时间，含中转停留时间
                int totalTime = 0;
                // The layover is the span from the first segment's arrival to the last segment's
                // takeoff. Example: arrival 10:00, next takeoff 11:30, segment times 120 and 95
                // give 90 + 215 = 305 minutes.
                if (ListUtil.isNotEmpty(segment) && segment.size() > 1) {
                    Date startDate = DateUtil.str2Date(segment.get(0).getArriveTime(), "yyyy-MM-dd HH:mm:ss");
                    Date endDate = DateUtil.str2Date(segment.get(segment.size() - 1).getTakeOffTime(), "yyyy-MM-dd HH:mm:ss");
                    totalTime += (int) ((endDate.getTime() - startDate.getTime()) / (1000 * 60));
                }

                for (SpecialAirSegment segmentInfo : segment) {
                    totalTime += (Validator.isNotEmpty(segmentInfo.getFlightTime()) ? Integer.valueOf(segmentInfo.getFlightTime()) : 0);
                }
                String minHM = DateUtil.getMinHM(activity, totalTime);
                mHolder.setText(R.id.tv_total_time, activity.getString(R.string.yue) + minHM);
                // The same formatted total is shown in the row and repeated as the last grid cell.
                customDatas.add(new CustomData(activity.getString(R.string.flight_time), minHM));

            } else {
                mHolder.setText(R.id.tv_total_time, "");
                mHolder.setText(R.id.tv_time_add_oneday, "");

            }
            if (recycleViewAirConfig != null) {
                // One column per cell keeps every cell on a single row of the grid.
                recycleViewAirConfig.setLayoutManager(new GridLayoutManager(activity, customDatas.size()));
                // The tag on rv_config records that the divider was added, so binding the same row
                // again does not stack another divider.
                if (recycleViewAirConfig.getTag(R.id.rv_config) == null) {
                    recycleViewAirConfig.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.HORIZONTAL));
                    recycleViewAirConfig.setTag(R.id.rv_config, Boolean.TRUE);
                }
                // A new adapter is made on each bind over this call's cell list. Cell values go
                // through setTextHtml so the stock markup is rendered.
                recycleViewAirConfig.setAdapter(new BaseRecycleViewAdapter<CustomData>(customDatas, R.layout.item_air_config) {
                    @Override
                    public void onBindViewHolder(ViewHolder holder, int position) {


                        super.onBindViewHolder(holder, position);
                        CustomData customData = mdatas.get(position);
                        holder.setText(R.id.tv_config_name, customData.getKey() + "");
                        holder.setTextHtml(R.id.tv_config_content, customData.getO() + "");

                    }
                });
                // Clears any click listener on the grid itself; this variant handles no clicks.
                recycleViewAirConfig.setOnClickListener(null);
            }
        }
    }

    public static void setAirSegmentData(ViewHolder mHolder, List<SpecialAirSegment> segment,
                                         List<Cabin> cabinInfos,
                                         Context activity,
                                         String type,
                                         String index,
                                         final SpecialAirProductAdapter.OnItemClickListener mCommonListCallback, final int curPosition,
                                         String transitCityName) {
        // Same layout as the previous SpecialAirSegment binder with these differences. The craft
        // value comes from getCrafttypeCH under the jixin label. The day offset is read from the
        // first segment's flightDate. The total adds only segment flight times, with no layover.
        // Each grid cell reports clicks with the row's curPosition and the cell position.
        if (segment != null && ListUtil.isNotEmpty(segment)) {
            SpecialAirSegment cFlight = segment.get(0);

            //航空公司logo
            mHolder.setImageBitmap(R.id.iv_airplane_company_logo, AssetsUtil.getImageFromAssetsFile(activity, cFlight.getCompanyCode()));
            if (cFlight.getFlightno().contains(cFlight.getCompanyCode())) {
                mHolder.setText(R.id.tv_company_name, cFlight.getCompany() + " " + cFlight.getFlightno());
            } else {
                mHolder.setText(R.id.tv_company_name, cFlight.getCompany() + " " + cFlight.getCompanyCode() + cFlight.getFlightno());
            }
            //开始时间
            String takeOffDate = cFlight.getTakeOffTime();
            if (Validator.isNotEmpty(takeOffDate)) {
                DateUtil.str2Date(takeOffDate, "yyyy-MM-dd HH:mm:ss").getTime();
                String hhmmFromDate = DateUtil.getHHMMFromDate(takeOffDate);
                mHolder.setText(R.id.tv_air_date, DateUtil.getMMDDSpecial(takeOffDate));
                mHolder.setText(R.id.tv_start_time, hhmmFromDate);
            } else {
                mHolder.setText(R.id.tv_air_date, "");
                mHolder.setText(R.id.tv_start_time, "");
            }

            //开始机场
            mHolder.setText(R.id.tv_start_airport, cFlight.getDeparture() + cFlight.getDepartureTerminal());
            /**
             * 往返时 当前行程是第一段表示去 0 返 1
             */
            if ("1".equals(type)) {
                mHolder.setVisable(R.id.iv_trip_type, View.VISIBLE);
                if ("0".equals(index)) {
                    mHolder.setImageResource(R.id.iv_trip_type, R.mipmap.ic_orange_go);
                } else {
                    mHolder.setImageResource(R.id.iv_trip_type, R.mipmap.ic_orange_back);
                }
            } else {
                mHolder.setVisable(R.id.iv_trip_type, View.GONE);
            }
            //到达时间
            SpecialAirSegment lastFlight = segment.get(segment.size() - 1);
            String arriveDate = lastFlight.getArriveTime();
            if (Validator.isNotEmpty(arriveDate)) {
                DateUtil.str2Date(arriveDate, "yyyy-MM-dd HH:mm:ss").getTime();
                mHolder.setText(R.id.tv_arrive_time, DateUtil.getHHMMFromDate(arriveDate));
            } else {
                mHolder.setText(R.id.tv_arrive_time, "");
            }


            //结束机场
            mHolder.setText(R.id.tv_arrive_airport, lastFlight.getDestination() + lastFlight.getDestinationTerminal());
            //首先判断是过境还是经停
            if (Validator.isNotEmpty(lastFlight.getStopAirport())) {
                // As in the previous binder, the stop check reads the last segment's stopAirport,
                // and transitCityName names the transfer.
                mHolder.setText(R.id.tv_stop_word,
                        activity.getString(R.string.common_across_stop));
                mHolder.setText(R.id.tv_stop_city, lastFlight.getStopAirport());
            } else {
                //具有多个航段说明是中转
                mHolder.setText(R.id.tv_stop_word, "");
                mHolder.setText(R.id.tv_stop_city, "");
                if (ListUtil.isNotEmpty(segment) && segment.size() >= 2) {
                    mHolder.setText(R.id.tv_stop_word, activity.getString(R.string.common_across));
                    mHolder.setText(R.id.tv_stop_city, transitCityName);
                } else {
                    //未经停
                    mHolder.setText(R.id.tv_stop_word, "");
                    mHolder.setText(R.id.tv_stop_city, "");
                }
            }

            /**
             * 机型
             */
            RecyclerView recycleViewAirConfig = mHolder.getView(R.id.rv_config);
            List<CustomData> customDatas = new ArrayList<>();
            if (ListUtil.isNotEmpty(cabinInfos)) {
                for (Cabin cCabin : cabinInfos) {
                    //获取每个舱位名字
                    String cabin = "y".equalsIgnoreCase(cCabin.getCabinCode()) ? activity.getString(R.string.cabin_type_enum_y) :
                            "c".equalsIgnoreCase(cCabin.getCabinCode()) ? activity.getString(R.string.cabin_type_enum_c1) :
                                    activity.getString(R.string.cabin_type_enum_f);
                    //获取当前舱位剩余几张票
                    String stcok = "<font color='#888888'>" + activity.getString(R.string.common_pick_date_residue) + "</font>" + "<font color='#f1543f'>" + cCabin.getStock() + "</font>" + "<font color='#888888'>" + activity.getString(R.string.c_train_query_list_tv_sit) + "</font>";
                    customDatas.add(new CustomData(cabin, stcok));
                }
            }
            /**
             * 获取机型
             */
            if (Validator.isNotEmpty(cFlight.getCrafttypeCH())) {
                // Unlike the previous binder, the craft text here carries no type label prefix and
                // tv_craft_type is not made visible again.
                mHolder.setText(R.id.tv_craft_type, cFlight.getCrafttypeCH());
                mHolder.setVisable(R.id.view_craft_type, View.VISIBLE);
                if (customDatas.size() < 3) {
                    customDatas.add(new CustomData(activity.getString(R.string.jixin), cFlight.getCrafttypeCH()));
                }
            } else {
                mHolder.setText(R.id.tv_craft_type, "");
                mHolder.setVisable(R.id.view_craft_type, View.GONE);
                mHolder.setVisable(R.id.tv_craft_type, View.GONE);
            }
            if (Validator.isNotEmpty(takeOffDate) && Validator.isNotEmpty(arriveDate) && Validator.isNotEmpty(cFlight.getFlightTime())) {
                Long.valueOf(cFlight.getFlightTime());
                if (Validator.isNotEmpty(cFlight.getFlightDate())) {
                    // flightDate must be an integer string here. A value of 1 or more shows "+N"
                    // with the day string, otherwise the view is blanked.
                    int addDay = Integer.valueOf(cFlight.getFlightDate());
                    if (addDay >= 1) {
                        mHolder.setText(R.id.tv_time_add_oneday, "+" + cFlight.getFlightDate() + activity.getString(R.string.day));
                    } else {
                        mHolder.setText(R.id.tv_time_add_oneday, "");
                    }
                }

                //飞行总时间
                int totalTime = 0;
                // Only segment flight times are added; the layover between segments is not counted
                // here.
                for (SpecialAirSegment segmentInfo : segment) {
                    totalTime += (Validator.isNotEmpty(segmentInfo.getFlightTime()) ? Integer.valueOf(segmentInfo.getFlightTime()) : 0);
                }
                String minHM = DateUtil.getMinHM(activity, totalTime);
                mHolder.setText(R.id.tv_total_time, activity.getString(R.string.yue) + minHM);
                customDatas.add(new CustomData(activity.getString(R.string.flight_time), minHM));

            } else {
                mHolder.setText(R.id.tv_total_time, "");
                mHolder.setText(R.id.tv_time_add_oneday, "");

            }
            if (recycleViewAirConfig != null) {
                recycleViewAirConfig.setLayoutManager(new GridLayoutManager(activity, customDatas.size()));
                if (recycleViewAirConfig.getTag(R.id.rv_config) == null) {
                    recycleViewAirConfig.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.HORIZONTAL));
                    recycleViewAirConfig.setTag(R.id.rv_config, Boolean.TRUE);
                }
                recycleViewAirConfig.setAdapter(new BaseRecycleViewAdapter<CustomData>(customDatas, R.layout.item_air_config) {
                    @Override
                    public void onBindViewHolder(final ViewHolder holder, final int position) {


                        super.onBindViewHolder(holder, position);
                        CustomData customData = mdatas.get(position);
                        holder.setText(R.id.tv_config_name, customData.getKey() + "");
                        holder.setTextHtml(R.id.tv_config_content, customData.getO() + "");
                        // The listener is set again on every bind and replaces the one before. It
                        // reports curPosition from the outer row and the bound cell's position.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogMe.e("itemView");
                                if (mCommonListCallback != null) {
                                    mCommonListCallback.onItemClick(curPosition, position);
                                }
                            }
                        });
                    }
                });
            }
        }
    }


    public static void setAirSegmentWithTransfer(ViewHolder mHolder, List<SpecialAirSegment> segment,
                                                 List<Cabin> cabinInfos,
                                                 Context activity,
                                                 String type,
                                                 String index,
                                                 final SpecialAirProductAdapter.OnItemClickListener mCommonListCallback, final int curPosition,
                                                 String citySearchType) {
        // Shows the first and last segments as two separate flight blocks. The first block uses
        // only the first segment's arrival, stop and day data. With two or more segments a
        // transfer line shows citySearchType and the layover, and the second block is filled from
        // the last segment. Middle segments of a three-segment product are not shown. A single
        // segment hides the transfer and second-block views.
        if (segment != null && ListUtil.isNotEmpty(segment)) {
            SpecialAirSegment cFlight = segment.get(0);
            //航空公司logo
            mHolder.setImageBitmap(R.id.iv_airplane_company_logo, AssetsUtil.getImageFromAssetsFile(activity, cFlight.getCompanyCode()));
            if (cFlight.getFlightno().contains(cFlight.getCompanyCode())) {
                mHolder.setText(R.id.tv_company_name, cFlight.getCompany() + " " + cFlight.getFlightno());
            } else {
                mHolder.setText(R.id.tv_company_name, cFlight.getCompany() + " " + cFlight.getCompanyCode() + cFlight.getFlightno());
            }
            //开始时间
            String takeOffDate = cFlight.getTakeOffTime();
            if (Validator.isNotEmpty(takeOffDate)) {
                String hhmmFromDate = DateUtil.getHHMMFromDate(takeOffDate);
                mHolder.setText(R.id.tv_air_date, DateUtil.getMMDDSpecial(takeOffDate));
                mHolder.setText(R.id.tv_start_time, hhmmFromDate);
            } else {
                mHolder.setText(R.id.tv_air_date, "");
                mHolder.setText(R.id.tv_start_time, "");
            }

            //开始机场
            mHolder.setText(R.id.tv_start_airport, cFlight.getDeparture() + cFlight.getDepartureTerminal());
            /**
             * 往返时 当前行程是第一段表示去 0 返 1
             */
            if ("1".equals(type)) {
                mHolder.setVisable(R.id.iv_trip_type, View.VISIBLE);
                if ("0".equals(index)) {
                    mHolder.setImageResource(R.id.iv_trip_type, R.mipmap.ic_orange_go);
                } else {
                    mHolder.setImageResource(R.id.iv_trip_type, R.mipmap.ic_orange_back);
                }
            } else {
                mHolder.setVisable(R.id.iv_trip_type, View.GONE);
            }
            //第一段的到达时间
            String arriveDate = cFlight.getArriveTime();
            // The first block ends at the first segment's own arrival, not the trip's final
            // arrival.
            if (Validator.isNotEmpty(arriveDate)) {
                mHolder.setText(R.id.tv_arrive_time, DateUtil.getHHMMFromDate(arriveDate));
            } else {
                mHolder.setText(R.id.tv_arrive_time, "");
            }


            //结束机场
            mHolder.setText(R.id.tv_arrive_airport, cFlight.getDestination() + cFlight.getDestinationTerminal());
            //首先判断是否经停
            if (Validator.isNotEmpty(cFlight.getStopAirport())) {
                mHolder.setText(R.id.tv_stop_word,
                        activity.getString(R.string.common_across_stop));
                mHolder.setText(R.id.tv_stop_city, cFlight.getStopAirport());
            } else {
                mHolder.setText(R.id.tv_stop_word, "");
                mHolder.setText(R.id.tv_stop_city, "");
            }


            // Day offset for this one segment alone, via the single-segment overload of
            // getSpecialFlyDay.
            String specialFlyDay = new AirServiceImpl().getSpecialFlyDay(cFlight);
            if (Validator.isNotEmpty(specialFlyDay)) {
                mHolder.setText(R.id.tv_time_add_oneday, "+" + specialFlyDay + activity.getString(R.string.day));
            } else {
                mHolder.setText(R.id.tv_time_add_oneday, "");
            }


            // The three second-block containers are shown or hidden together, so the layout stays
            // consistent for direct and connecting products.
            if (ListUtil.isNotEmpty(segment) && segment.size() >= 2) {
                mHolder.setVisable(R.id.lin_transfer, View.VISIBLE);
                mHolder.setVisable(R.id.lin_two_title, View.VISIBLE);
                mHolder.setVisable(R.id.lin_two_airport, View.VISIBLE);

                /**
                 * 显示当前城市转机时长
                 */
                Date transferStart = DateUtil.str2Date(segment.get(0).getArriveTime(), "yyyy-MM-dd HH:mm:ss");
                Date transferEnd = DateUtil.str2Date(segment.get(segment.size() - 1).getTakeOffTime(), "yyyy-MM-dd HH:mm:ss");
                // The difference is taken as arrival minus takeoff and then made positive, so the
                // order of the two times does not matter. Example: arrival 14:20 and next takeoff
                // 16:05 give -105, shown as 105 minutes.
                int transTime = (int) ((transferStart.getTime() - transferEnd.getTime()) / (1000 * 60));
                if (transTime < 0) {
                    transTime = transTime * -1;
                }
                mHolder.setText(R.id.tv_transfer_city, citySearchType + " " + activity.getString(R.string.stop_time) + DateUtil.getMinHM(activity, transTime));


                /**
                 * 第二段航班
                 */
                SpecialAirSegment secondFlight = segment.get(segment.size() - 1);
                //航空公司logo
                mHolder.setImageBitmap(R.id.iv_two_airplane_company_logo, AssetsUtil.getImageFromAssetsFile(activity, secondFlight.getCompanyCode()));
                // The second block uses the same carrier-code prefix rule as the first.
                if (secondFlight.getFlightno().contains(secondFlight.getCompanyCode())) {
                    mHolder.setText(R.id.tv_two_company_name, secondFlight.getCompany() + " " + secondFlight.getFlightno());
                } else {
                    mHolder.setText(R.id.tv_two_company_name, secondFlight.getCompany() + " " + secondFlight.getCompanyCode() + secondFlight.getFlightno());
                }
                //开始时间
                String takeOffDate1 = secondFlight.getTakeOffTime();
                if (Validator.isNotEmpty(takeOffDate1)) {
                    String hhmmFromDate = DateUtil.getHHMMFromDate(takeOffDate1);
                    mHolder.setText(R.id.tv_two_air_date, DateUtil.getMMDDSpecial(takeOffDate1));
                    mHolder.setText(R.id.tv_two_start_time, hhmmFromDate);
                } else {
                    mHolder.setText(R.id.tv_two_air_date, "");
                    mHolder.setText(R.id.tv_two_start_time, "");
                }

                //开始机场
                mHolder.setText(R.id.tv_two_start_airport, secondFlight.getDeparture() + secondFlight.getDepartureTerminal());

                //到达时间
                String arriveDate1 = secondFlight.getArriveTime();
                if (Validator.isNotEmpty(arriveDate1)) {
                    mHolder.setText(R.id.tv_two_arrive_time, DateUtil.getHHMMFromDate(arriveDate1));
                } else {
                    mHolder.setText(R.id.tv_two_arrive_time, "");
                }

                //结束机场
                mHolder.setText(R.id.tv_two_arrive_airport, secondFlight.getDestination() + secondFlight.getDestinationTerminal());
                //首先判断是否经停
                if (Validator.isNotEmpty(secondFlight.getStopAirport())) {
                    mHolder.setText(R.id.tv_two_stop_word,
                            activity.getString(R.string.common_across_stop));
                    mHolder.setText(R.id.tv_two_stop_city, secondFlight.getStopAirport());
                } else {
                    mHolder.setText(R.id.tv_two_stop_word, "");
                    mHolder.setText(R.id.tv_two_stop_city, "");
                }
                // The second block's day offset compares the last segment's own takeoff and
                // arrival days.
                String specialFlyDay1 = new AirServiceImpl().getSpecialFlyDay(secondFlight);
                if (Validator.isNotEmpty(specialFlyDay1)) {
                    mHolder.setText(R.id.tv_two_time_add_oneday, "+" + specialFlyDay1 + activity.getString(R.string.day));
                } else {
                    mHolder.setText(R.id.tv_two_time_add_oneday, "");
                }
            } else {
                mHolder.setVisable(R.id.lin_transfer, View.GONE);
                mHolder.setVisable(R.id.lin_two_title, View.GONE);
                mHolder.setVisable(R.id.lin_two_airport, View.GONE);
            }

            /**
             * 机型
             */
            RecyclerView recycleViewAirConfig = mHolder.getView(R.id.rv_config);
            List<CustomData> customDatas = new ArrayList<>();
            if (ListUtil.isNotEmpty(cabinInfos)) {
                for (Cabin cCabin : cabinInfos) {
                    //获取每个舱位名字
                    String cabin = "y".equalsIgnoreCase(cCabin.getCabinCode()) ? activity.getString(R.string.cabin_type_enum_y) :
                            "c".equalsIgnoreCase(cCabin.getCabinCode()) ? activity.getString(R.string.cabin_type_enum_c1) :
                                    activity.getString(R.string.cabin_type_enum_f);
                    //获取当前舱位剩余几张票
                    String stcok = "<font color='#888888'>" + activity.getString(R.string.common_pick_date_residue) + "</font>" + "<font color='#f1543f'>" + cCabin.getStock() + "</font>" + "<font color='#888888'>" + activity.getString(R.string.c_train_query_list_tv_sit) + "</font>";
                    customDatas.add(new CustomData(cabin, stcok));
                }
            }
            /**
             * 获取机型
             */
            if (Validator.isNotEmpty(cFlight.getCrafttypeCH())) {
                // The craft grid cell follows the same three-cell limit as the other special
                // binders.
                mHolder.setText(R.id.tv_craft_type, cFlight.getCrafttypeCH());
                mHolder.setVisable(R.id.view_craft_type, View.VISIBLE);
                if (customDatas.size() < 3) {
                    customDatas.add(new CustomData(activity.getString(R.string.jixin), cFlight.getCrafttypeCH()));
                }
            } else {
                mHolder.setText(R.id.tv_craft_type, "");
                mHolder.setVisable(R.id.view_craft_type, View.GONE);
                mHolder.setVisable(R.id.tv_craft_type, View.GONE);
            }
            if (Validator.isNotEmpty(takeOffDate) && Validator.isNotEmpty(arriveDate) && Validator.isNotEmpty(cFlight.getFlightTime())) {
                Long.valueOf(cFlight.getFlightTime());

                //飞行总时间
                int totalTime = 0;
                // The total adds every segment's flightTime and leaves out the layover, which the
                // transfer line shows on its own.
                for (SpecialAirSegment segmentInfo : segment) {
                    totalTime += (Validator.isNotEmpty(segmentInfo.getFlightTime()) ? Integer.valueOf(segmentInfo.getFlightTime()) : 0);
                }
                String minHM = DateUtil.getMinHM(activity, totalTime);
                mHolder.setText(R.id.tv_total_time, activity.getString(R.string.yue) + minHM);
                customDatas.add(new CustomData(activity.getString(R.string.flight_time), minHM));

            } else {
                mHolder.setText(R.id.tv_total_time, "");
                mHolder.setText(R.id.tv_time_add_oneday, "");
            }
            if (recycleViewAirConfig != null) {
                recycleViewAirConfig.setLayoutManager(new GridLayoutManager(activity, customDatas.size()));
                if (recycleViewAirConfig.getTag(R.id.rv_config) == null) {
                    recycleViewAirConfig.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.HORIZONTAL));
                    recycleViewAirConfig.setTag(R.id.rv_config, Boolean.TRUE);
                }
                recycleViewAirConfig.setAdapter(new BaseRecycleViewAdapter<CustomData>(customDatas, R.layout.item_air_config) {
                    @Override
                    public void onBindViewHolder(final ViewHolder holder, final int position) {


                        super.onBindViewHolder(holder, position);
                        CustomData customData = mdatas.get(position);
                        holder.setText(R.id.tv_config_name, customData.getKey() + "");
                        holder.setTextHtml(R.id.tv_config_content, customData.getO() + "");
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogMe.e("itemView");
                                if (mCommonListCallback != null) {
                                    mCommonListCallback.onItemClick(curPosition, position);
                                }
                            }
                        });
                    }
                });
            }
        }
    }


    /**
     * 酒店点击数据跳转
     *
     * @param hotel   点击的条目实体
     * @param context
     */
    public void ttHotelListToDetails(Hotel hotel, Context context) {
        // Copies the tapped Hotel into a PHotel with type "6" and opens a detail screen. If
        // corpCode equals the name of PersionHotelCompany.DT, ignoring case, it sets elongType "3"
        // and opens SpecialHotelDetailsActivity. Otherwise it opens GenerallHotelDetailsActivity
        // with elongType "1" when the hotel has its own id and "2" when not.
        PHotel d = new PHotel();
        d.setCityId(hotel.getCityId());
        d.setCityName(hotel.getCityName());
        // Note the crossover: the Hotel's hotelOwnId fills hotelId, while the Hotel's hotelId
        // fills elongId.
        d.setHotelId(hotel.getHotelOwnId());
        d.setElongId(hotel.getHotelId());
        d.setHotelName(hotel.getHotelName());
        d.setAddress(hotel.getAddress());
        // 介绍
        d.setHotelDesc(hotel.getHotelDesc());
        d.setLat(hotel.getLat());
        d.setLon(hotel.getLon());
        // 设置酒店类型
        d.setType("6");
        if (Validator.isNotEmpty(hotel.getRegionType())) {
            // regionType is parsed only when present and must then be an integer string.
            d.setRegionType(Integer.valueOf(hotel.getRegionType()));
        }

        d.setPayType(hotel.getPayType());
        // 登记日期
        d.setHotelStartDateStr(hotel.getArrivalDate());
        // 离店日期
        d.setHotelEndDateStr(hotel.getDepartureDate());
        d.setCorpCode(hotel.getCorpCode());
        // The big cover image is preferred, falling back to the normal cover.
        d.setCover(Validator.isNotEmpty(hotel.getCoverBig()) ? hotel.getCoverBig() : hotel.getCover());
        if (PersionHotelCompany.DT.getName().equalsIgnoreCase(d.getCorpCode())) {
            d.setElongType("3");
            IntentUtil.get().goActivity(context, SpecialHotelDetailsActivity.class, d);
        } else {
            if (Validator.isNotEmpty(hotel.getHotelOwnId())) {
                d.setElongType("1");
            } else {
                d.setElongType("2");
            }
            IntentUtil.get().goActivity(context, GenerallHotelDetailsActivity.class, d);
        }
    }


    /**
     * 是否符合出差政策
     *
     * @param cAirfare
     * @return true （符合）
     */
    public boolean matchTravelPolicy(final CAirfare cAirfare, String travelPolicy) {

        // An empty policy accepts every fare. Policy "2" accepts a fare with at least one cabin
        // marked contrary to policy, while any other value accepts a fare with at least one cabin
        // that is not. A fare without cabins is rejected for every non-empty policy. Example:
        // cabins [contrary, contrary] pass "2" but fail "1".
        if (Validator.isEmpty(travelPolicy)) {
            return true;
        }

        if (travelPolicy.equals("2")) {
            List<CCabin> cabins = cAirfare.getCabins();
            if (ListUtil.isNotEmpty(cabins)) {
                for (CCabin cabin : cabins) {
                    //违背政策
                    if (cabin.isContraryPolicy()) {
                        return true;
                    }
                }
            }

        } else {
            List<CCabin> cabins = cAirfare.getCabins();
            if (ListUtil.isNotEmpty(cabins)) {
                for (CCabin cabin : cabins) {
                    //符合政策
                    if (!cabin.isContraryPolicy()) {
                        return true;
                    }
                }
            }
        }
        return false;


    }

    public boolean matchDirectCondition(final CAirfare cAirfare, boolean isDirect) {
        // Accepts everything when the direct filter is off; when it is on, only direct fares pass.
        if (!isDirect) {
            return true;
        }
        if (cAirfare.isDirect() != isDirect) {
            return false;
        }
        return true;
    }

    /**
     * 是否在当前起飞时间范围内
     *
     * @param cAirfare
     * @param timeRangList
     * @return
     */
    public boolean matchTimeRangCondition(final CAirfare cAirfare, final List<String> timeRangList) {
        // An empty list accepts every fare. Otherwise the first segment's takeoff hour is tested
        // against each "start-end" entry, start inclusive and end exclusive. An empty entry means
        // any time, and entries without a dash are skipped. Example: takeoff 14:30 gives hour 14,
        // which matches "12-18" but not "06-14". flightInfos must hold at least one segment.
        if (ListUtil.isEmpty(timeRangList)) {
            return true;
        }
        List<CFlight> flightInfos = cAirfare.getFlightInfos();

        long takeOffDate = new Long(flightInfos.get(0).getTakeOffDate());

        // The hour comes from formatting the epoch-millisecond takeoff with the HH pattern and
        // parsing it back as an integer.
        int integer = new Integer(CommonTimeConvertUtils.StampToStr(takeOffDate, "HH"));
        boolean isInData = false;
        for (String timeRang : timeRangList) {
            if (Validator.isEmpty(timeRang)) {
                //查看所有时间段
                isInData = true;
                break;
            }
            String[] split = timeRang.split("-");
            if (split != null && split.length > 1) {
                if (Integer.parseInt(split[0]) <= integer && Integer.parseInt(split[1]) > integer) {
                    isInData = true;
                    break;
                }
            }

        }


        Log.d("matchTimeRangCondition", isInData + "");
        return isInData;
    }

    /**
     * 到达时间是否在时间段
     *
     * @param cAirfare
     * @param timeRangList
     * @return
     */

    public boolean matchArriveTimeRangCondition(final CAirfare cAirfare, final List<String> timeRangList) {
        // Same range test on the hour of the last segment's arrival. Example: arrival 23:10 gives
        // hour 23, which matches "18-24" but not "18-23".
        if (ListUtil.isEmpty(timeRangList)) {
            return true;
        }
        List<CFlight> flightInfos = cAirfare.getFlightInfos();

        long takeOffDate = new Long(flightInfos.get(cAirfare.getFlightInfos().size() - 1).getArriveDate());

        int integer = new Integer(CommonTimeConvertUtils.StampToStr(takeOffDate, "HH"));
        boolean isInData = false;
        for (String timeRang : timeRangList) {
            if (Validator.isEmpty(timeRang)) {
                //查看所有时间段
                isInData = true;
                break;
            }
            String[] split = timeRang.split("-");
            if (split != null && split.length > 1) {
                if (Integer.parseInt(split[0]) <= integer && Integer.parseInt(split[1]) > integer) {
                    isInData = true;
                    break;
                }
            }

        }


        Log.d("matchTimeRangCondition", isInData + "");
        return isInData;
    }

    /**
     * 是否是指定的舱位
     *
     * @param cAirfare
     * @param cabin
     * @return
     */
    public boolean matchCabinCondition(final CAirfare cAirfare, final String cabin) {
        // Accepts when no cabin is chosen. Otherwise a cabin's shipping text must equal the choice
        // exactly, case included. A non-empty choice needs a non-null cabin list.
        if (Validator.isEmpty(cabin)) {
            Log.d("matchCabinCondition", "true");
            return true;
        }
        boolean hasCabin = false;
        List<CCabin> cabinInfos = cAirfare.getCabins();
        for (CCabin cCabin : cabinInfos) {
            if (cabin.equals(cCabin.getShipping())) {
                hasCabin = true;
                break;
            }
        }
        Log.d("matchCabinCondition", hasCabin + "");
        return hasCabin;
    }

    /**
     * 是否从指定的机场起飞
     *
     * @param cAirfare
     * @param cityNameStart
     * @return
     */
    public boolean matchStartAirCondition(final CAirfare cAirfare, final String cityNameStart) {
        // Compares the first segment's takeoff airport name with the given value by exact,
        // case-sensitive equality; an empty value accepts every fare.
        if (Validator.isEmpty(cityNameStart)) {
            Log.d("matchCabinCondition", "true");
            return true;
        }

        boolean isInCity = false;
        List<CFlight> flightInfos = cAirfare.getFlightInfos();
        isInCity = flightInfos.get(0).getTakeOffAirportName().equals(cityNameStart);
        Log.d("matchCabinCondition", isInCity + "");
        return isInCity;
    }

    /**
     * 是否到达指定的机场
     *
     * @param cAirfare
     * @param cityNameStart
     * @return
     */
    public boolean matchEndAirCondition(final CAirfare cAirfare, final String cityNameStart) {
        // Compares the last segment's arrival airport name by exact equality; an empty value
        // accepts every fare.
        if (Validator.isEmpty(cityNameStart)) {
            Log.d("matchCabinCondition", "true");
            return true;
        }

        boolean isInCity = false;
        List<CFlight> flightInfos = cAirfare.getFlightInfos();
        isInCity = flightInfos.get(cAirfare.getFlightInfos().size() - 1).getArriveAirportName().equals(cityNameStart);
        Log.d("matchCabinCondition", isInCity + "");
        return isInCity;
    }


    public boolean matchAirlineCompanyCondition(final CAirfare cAirfare, final List<String> companyList) {
        // Accepts when the list is empty or contains an empty entry. Otherwise the first segment's
        // flightCode must equal one entry exactly; later segments' carriers are not considered.
        if (ListUtil.isEmpty(companyList)) {
            return true;
        }

        boolean isInCompany = false;
        List<CFlight> flightInfos = cAirfare.getFlightInfos();

        for (String company : companyList) {
            if (Validator.isEmpty(company)) {
                //不限航空公司
                isInCompany = true;
                break;
            }

            if (company.equals(flightInfos.get(0).getFlightCode())) {
                isInCompany = true;
                break;
            }
        }

        LogMe.d("matchAirlineCompanyCondition", isInCompany + "");
        return isInCompany;

    }


    public Map<Integer, CAirfare> sortMapByKey(Map<Integer, CAirfare> map) {
        // Copies the map into a TreeMap ordered by ascending key. Null or empty input returns null
        // rather than an empty map. The copy holds the same CAirfare objects, so changes to a fare
        // show in both maps.
        if (map == null || map.isEmpty()) {
            return null;
        }

        Map<Integer, CAirfare> sortMap = new TreeMap<Integer, CAirfare>(
                new MapKeyComparator());

        sortMap.putAll(map);

        return sortMap;
    }

    class MapKeyComparator implements Comparator<Integer> {

        /**
         * Orders Integer keys ascending through compareTo. Example: keys 3, 1, 2 iterate as 1, 2,
         * 3.
         */
        @Override
        public int compare(Integer key1, Integer key2) {

            return key1.compareTo(key2);
        }
    }


    /**
     * Builds query fragments for the rule dialog from each cabin. Each cabin uses its go flights
     * when present and its back flights otherwise. type and isFlag keep the values of the last
     * cabin and default to 1 and true for an empty list. Each cabin's fragments start with one
     * that has no leading ampersand.
     */
    public void showPolicy(Context context, List<InterAirCabin> cabins) {
        AirRuleDialog dialog = new AirRuleDialog(context);
        List<String> parms = new ArrayList<>();
        int type = 1;
        boolean isFlag = true;
        if (ListUtil.isNotEmpty(cabins)) {
            for (InterAirCabin cabin : cabins) {
                type = cabin.getAirBussinessTypeEnum().getCode();
                isFlag = cabin.isInter();
                List<CFlight> flights = null;
                if (ListUtil.isNotEmpty(cabin.getGoFlightInfos())) {
                    flights = cabin.getGoFlightInfos();
                } else {
                    flights = cabin.getBackFlightInfos();
                }
                if (ListUtil.isNotEmpty(flights)) {
                    // Fragments per cabin: cabin and flight cache ids, the first takeoff city, the
                    // last arrival city, the first connection city when there is more than one
                    // flight, and isTransfer "1" or "0".
                    parms.add("cabinCacheId=" + cabin.getCabin().getCacheId());
                    parms.add("&flightCacheId=" + cabin.getFlightCacheId());
                    parms.add("&takeOffCity=" + flights.get(0).getTakeOffCity());
                    parms.add("&arriveCity=" + flights.get(flights.size() - 1).getArriveCity());
                    if (flights.size() > 1) {
                        parms.add("&transferCity=" + flights.get(0).getArriveCity());
                    }
                    parms.add("&isTransfer=" + (flights.size() > 1 ? "1" : "0"));
                }

            }
        }

        // Passes the business type code and 1 or 0 for isFlag, each followed by "&", then the
        // literal "b;" and the fragment list.
        dialog.setSubmitQ(type + "&", (isFlag ? 1 : 0) + "&", "b;", parms);
        dialog.show();
    }


    public List<InterAirCabin> toInterAirCabinList(InterAirCabin interAirCabin) {
        // Splits one InterAirCabin into up to two entries: go first with curIndex 1, back second
        // with curIndex 2. Each entry carries only its own flight list plus the shared
        // flightCacheId and cabin, and is marked inter. The type is DOUBLE when both lists exist
        // and ONE otherwise. Null input returns an empty list. showPolicy reads exactly these
        // per-direction lists.
        AirBussinessTypeEnum airBussinessTypeEnum = AirBussinessTypeEnum.ONE;
        List<InterAirCabin> cabins = new ArrayList<>();
        if (interAirCabin != null) {
            if (ListUtil.isNotEmpty(interAirCabin.getGoFlightInfos()) && ListUtil.isNotEmpty(interAirCabin.getBackFlightInfos())) {
                airBussinessTypeEnum = AirBussinessTypeEnum.DOUBLE;
            }
            //生成去程的统一对象封装
            List<CFlight> goFlightInfos = interAirCabin.getGoFlightInfos();
            if (ListUtil.isNotEmpty(goFlightInfos)) {
                InterAirCabin goCabin = new InterAirCabin();
                goCabin.setGoFlightInfos(goFlightInfos);
                cabins.add(goCabin);
                //统一的航班id
                goCabin.setFlightCacheId(interAirCabin.getFlightCacheId());
                goCabin.setInter(true);
                goCabin.setCurIndex(1);
                goCabin.setAirBussinessTypeEnum(airBussinessTypeEnum);
                goCabin.setCabin(interAirCabin.getCabin());
            }
            List<CFlight> backFlightInfos = interAirCabin.getBackFlightInfos();
            //生成返程的统一对象封装
            if (ListUtil.isNotEmpty(backFlightInfos)) {
                InterAirCabin backCabin = new InterAirCabin();
                backCabin.setBackFlightInfos(backFlightInfos);
                cabins.add(backCabin);
                //统一的航班id
                backCabin.setFlightCacheId(interAirCabin.getFlightCacheId());
                backCabin.setCurIndex(2);
                backCabin.setInter(true);
                backCabin.setAirBussinessTypeEnum(airBussinessTypeEnum);
                backCabin.setCabin(interAirCabin.getCabin());
            }
        }
        return cabins;
    }

    public void selMoreSortDialog(ArrayList<KeyValueCheck> app_sort_type, CommonCallback<KeyValueCheck> callback) {

        // A list with exactly one option returns at once, and a null or empty list also shows
        // nothing, so the dialog appears only for two or more options.
        if (ListUtil.isNotEmpty(app_sort_type) && app_sort_type.size() <= 1) {
            return;
        }

        if (ListUtil.isNotEmpty(app_sort_type)) {
            DialogBottomListFilter.showDialogWhitColor(getActivtiy(), CustomFieldTypeEnum.Radio, getString(R.string.btn_ok),
                    getString(R.string.btn_cancel), app_sort_type, null, R.color.tt_light_orange, new CommonCallback<List<KeyValueCheck>>() {
                        @Override
                        public void onCallBack(List<KeyValueCheck> keyValueChecks) {
                            // Only the first checked option is reported; if none is checked the
                            // callback is not called.
                            if (keyValueChecks != null)
                                for (KeyValueCheck check : keyValueChecks) {
                                    if (check.isCheck()) {
                                        //切换排序成功
                                        callback.onCallBack(check);
                                        break;
                                    }
                                }
                        }
                    });
        }
    }

    /**
     * Binds one summary row per selected fare with a LinearLayoutManager. Each row shows the first
     * segment's date and flight code, the route from the first takeoff city to the last arrival
     * city, and the time span from first takeoff to last arrival.
     */
    public void setSelectedAir(RecyclerView listField, List<CAirfare> cFlightInfos, int airTypeEnum) {

        String code[] = {"一", "二", "三", "四", "五", "六"};
        listField.setLayoutManager(new LinearLayoutManager(getActivtiy()));
        listField.setAdapter(new BaseRecycleViewAdapter<CAirfare>(cFlightInfos, R.layout.item_selected_air) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // In DOUBLE mode every row gets the same outbound title. Otherwise rows are
                // numbered with the numerals in code, taking position % code.length.
                if (airTypeEnum == AirBussinessTypeEnum.DOUBLE.getCode()) {
                    //去
                    holder.setText(R.id.tv_jounery_index, AirServiceImpl.this.getString(R.string.c_train_query_list_title_send));
                } else {
                    // Example: position 0 uses the first numeral and position 6 wraps back to it.
                    holder.setText(R.id.tv_jounery_index, String.format(AirServiceImpl.this.getString(R.string.c_train_query_list_title_jounery), code[position % code.length]));
                }
                // A null fare or a fare without segments leaves the row's flight fields unset. The
                // first segment's takeOffDate and the last segment's arriveDate must be numeric
                // epoch strings.
                if (mdatas.get(position) != null) {
                    List<CFlight> flightInfos = mdatas.get(position).getFlightInfos();
                    if (ListUtil.isNotEmpty(flightInfos)) {
                        CFlight cFlight = flightInfos.get(0);
                        String takeOffDate = cFlight.getTakeOffDate();
                        holder.setText(R.id.tv_air_date, DateUtil.date2Str(new Date(Long.valueOf(takeOffDate)), "MM月dd日"));
                        holder.setText(R.id.tv_air_port, cFlight.getTakeOffCity() + "-" + flightInfos.get(flightInfos.size() - 1).getArriveCity());
                        holder.setText(R.id.tv_air_time, CommonTimeConvertUtils.StampToStrHourMinute(new Long(cFlight.getTakeOffDate())) + "-" + CommonTimeConvertUtils.StampToStrHourMinute(new Long(flightInfos.get(flightInfos.size() - 1).getArriveDate())));
                        holder.setText(R.id.tv_air_code, cFlight.getFlightShortName() + cFlight.getFlightCode() + cFlight.getFlightNo());
                    }
                }

            }
        });
    }


    public String getFlyDay(CAirfare cAirfare) {

        // Truncates the first takeoff and the last arrival to calendar days by formatting to
        // yyyy-MM-dd and parsing back. It returns the whole-day difference as a string, or null
        // when both fall on the same day. Example: takeoff at 23:30 and arrival at 01:15 the next
        // day give "1", even though less than two hours pass.
        Date takeDate = DateUtil.str2Date(DateUtil.date2Str(new Date(Long.parseLong(cAirfare.getFlightInfos().get(0).getTakeOffDate())), "yyyy-MM-dd"), "yyyy-MM-dd");
        Date endate = DateUtil.str2Date(DateUtil.date2Str(new Date(Long.parseLong(cAirfare.getFlightInfos().get(cAirfare.getFlightInfos().size() - 1).getArriveDate())), "yyyy-MM-dd"), "yyyy-MM-dd");

        return getFlyAddDay(takeDate.getTime(), endate.getTime());
    }

    /**
     * 返回当前行程跨越的天数
     *
     * @param cAirfare
     * @return
     */
    public String getFlyDay(List<CFlight> cAirfare) {

        // Same day-offset rule for a bare segment list; this is the overload the static binders
        // call.
        Date takeDate = DateUtil.str2Date(DateUtil.date2Str(new Date(Long.parseLong(cAirfare.get(0).getTakeOffDate())), "yyyy-MM-dd"), "yyyy-MM-dd");
        Date endate = DateUtil.str2Date(DateUtil.date2Str(new Date(Long.parseLong(cAirfare.get(cAirfare.size() - 1).getArriveDate())), "yyyy-MM-dd"), "yyyy-MM-dd");

        return getFlyAddDay(takeDate.getTime(), endate.getTime());
    }

    public String getFlyAddDay(long timeBefo, long timeAfter) {
        try {
            // Divides the millisecond gap by 86,400,000 and drops the sign, so the argument order
            // does not matter, and a zero result gives null. Example: midnights two days apart
            // give 172,800,000 ms, so "2".
            long time = (timeAfter - timeBefo) / (1000 * 60 * 60 * 24);

            if (time < 0) {
                time = time * -1;
            }
            return time > 0 ? time + "" : null;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getSpecialFlyDay(List<SpecialAirSegment> cAirfare) {

        try {
            // Uses the first segment's takeOffTimeLong and the last segment's arriveTimeLong,
            // truncated to calendar days. Unlike getFlyAddDay the sign is kept, so an arrival day
            // earlier than the takeoff day also returns null.
            long takeOffDateL = DateUtil.str2Date(DateUtil.date2Str(new Date(cAirfare.get(0).getTakeOffTimeLong()), "yyyy-MM-dd"), "yyyy-MM-dd").getTime();
            long arriveDateL = DateUtil.str2Date(DateUtil.date2Str(new Date(cAirfare.get(cAirfare.size() - 1).getArriveTimeLong()), "yyyy-MM-dd"), "yyyy-MM-dd").getTime();
            int daysBetween = (int) ((arriveDateL - takeOffDateL) / (1000 * 60 * 60 * 24));
            if (daysBetween > 0) {
                return daysBetween + "";
            } else {
                return null;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getSpecialFlyDay(SpecialAirSegment segment) {

        try {
            // Same rule for one segment, comparing its own takeoff and arrival days. Example:
            // takeoff late one evening and arrival the next morning give "1".
            long takeOffDateL = DateUtil.str2Date(DateUtil.date2Str(new Date(segment.getTakeOffTimeLong()), "yyyy-MM-dd"), "yyyy-MM-dd").getTime();
            long arriveDateL = DateUtil.str2Date(DateUtil.date2Str(new Date(segment.getArriveTimeLong()), "yyyy-MM-dd"), "yyyy-MM-dd").getTime();
            int daysBetween = (int) ((arriveDateL - takeOffDateL) / (1000 * 60 * 60 * 24));
            if (daysBetween > 0) {
                return daysBetween + "";
            } else {
                return null;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

}
