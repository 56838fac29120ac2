/*
 * Supports a train search screen: it reads the booking state and query type from the hosting
 * activity's intent, builds default city models, turns one train's availability data into a list
 * of bookable seat classes, opens the city and date pickers, and runs the train list, calendar
 * limit and travel policy requests. The shared state is trainBean, trainQueryTypeEnum and policy.
 * initTrainBeanAndTrainType or loadOrCreateTrainBean has to run before selectTrainList, because
 * the query reads the cities, travellers and per-leg availability beans from trainBean. Every
 * request goes through Subscribe, and its result comes back later through an IApiReturn or
 * CommonCallback.
 */
package com.cyromex.app.shop.service.view.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.Permission;
import com.cyromex.app.shop.constant.TrainEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.Policy;
import com.cyromex.app.shop.entity.air.AirCalendarlimit;
import com.cyromex.app.shop.entity.common.CitySortModel;
import com.cyromex.app.shop.entity.common.TrainAvailInfosBean;
import com.cyromex.app.shop.entity.common.TrainBean;
import com.cyromex.app.shop.entity.common.TrainQuery;
import com.cyromex.app.shop.entity.common.TrainSit;
import com.cyromex.app.shop.entity.company.CTraveller;
import com.cyromex.app.shop.entity.user.CUserBaseInfo;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiTrainService;
import com.cyromex.app.shop.service.ApiUserService;
import com.cyromex.app.shop.util.view.DatePickerActivity;
import com.cyromex.app.shop.view.company.air.CPCommonSelectCityActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrainQueryListService extends ExtandsBaseService {
    /**
     * Chooses the direction of the query and the availability bean that selectTrainList resets and
     * matches. It stays null until an intent extra sets it.
     */
    private TrainEnum.TrainQueryTypeEnum trainQueryTypeEnum; // 当前火车查询种类
    /**
     * Shared booking state holding the start and end cities, the traveller list, and the
     * availability beans for the single leg and the return leg. It comes from the intent or is
     * built fresh.
     */
    private TrainBean trainBean;
    /**
     * Set by the callback in standardTravel. It is null until that response arrives, and null
     * again if the response carries no policy.
     */
    protected Policy policy;
    /**
     * Filled from the first traveller each time selectTrainList runs with a non-empty traveller
     * list.
     */
    private String psgParids;
    private String policyId;

    public Policy getPolicy() {
        return policy;
    }


    public TrainBean getTrainBean() {
        return this.trainBean;
    }

    public TrainEnum.TrainQueryTypeEnum getTrainQueryTypeEnum() {
        return this.trainQueryTypeEnum;
    }

    /**
     * 初始化func
     */
    public void initTrainBeanAndTrainType() {
        // Runs first, so a missing query type still leaves any trainBean from the intent in place.
        this.initTrainBean();

        // 查询类型
        if (this.getActivtiy().getIntent().hasExtra("trainQueryType")) {
            int searchTypeInt = this.getActivtiy().getIntent().getIntExtra("trainQueryType", TrainEnum.TrainQueryTypeEnum.Single.getCode());
            this.trainQueryTypeEnum = TrainEnum.TrainQueryTypeEnum.getEnum(searchTypeInt);
        }

        // 没有数据finish
        if (this.trainBean == null || this.trainQueryTypeEnum == null) {
            this.getActivtiy().finish();
        }

    }

    /**
     * Unlike loadOrCreateTrainBean, this never creates a bean. A missing or null extra leaves
     * trainBean as it was, which is null on a fresh service.
     */
    public void initTrainBean() {
        // 必须有的数据
        if (this.getActivtiy().getIntent().hasExtra("trainBean")) {
            if (this.getActivtiy().getIntent().getSerializableExtra("trainBean") != null) {
                this.trainBean = (TrainBean) this.getActivtiy().getIntent().getSerializableExtra("trainBean");
            }
        }
    }

    /**
     * 初始化trainBean
     */
    public void loadOrCreateTrainBean() {
        // Prefers the bean passed in the intent. Otherwise it builds an empty bean whose first
        // traveller is the logged-in user, so later calls that read traveller 0 pick that user.
        TbiAppActivity activity = this.getActivtiy();
        Serializable trainObject = activity.getIntent().getSerializableExtra("trainBean");
        if (trainObject != null) {
            this.trainBean = (TrainBean) trainObject;
        } else { // 初始化
            this.trainBean = new TrainBean();
            this.trainBean.setTravellers(new ArrayList());
            // With no user info, the new bean keeps an empty traveller list. selectTrainList then
            // skips its traveller lookup, and standardTravel falls back to the login user id.
            if (activity.getUserBaseInfo() != null) {
                CUserBaseInfo userBaseInfo = activity.getUserBaseInfo();
                CTraveller passager = new CTraveller();
                passager.setCertInfos(userBaseInfo.getCertInfos());
                passager.setCostInfoId(userBaseInfo.getCostCenterId());
                passager.setCostInfoName(userBaseInfo.getCostCenterName());
                passager.setMobiles(userBaseInfo.getMobiles());
                passager.setName(userBaseInfo.getName());
                passager.setPassagerId(userBaseInfo.getUid());
                passager.setBirthday(userBaseInfo.getBirthday());
                passager.setPolicyId(userBaseInfo.getPolicyId());
                passager.setApproveId(userBaseInfo.getAprvId());
                passager.setSex(userBaseInfo.getSex());
                passager.setEmails(userBaseInfo.getEmails());
                trainBean.getTravellers().add(passager);
            }
        }

    }

    /**
     * The chosen city comes back to the activity's onActivityResult under the requestCode given
     * here, so the caller uses different codes to tell the start pick from the end pick.
     */
    public void openCity(int requestCode) {
        Intent intent = new Intent(this.getActivtiy(), CPCommonSelectCityActivity.class);
        intent.putExtra("selectCityType", Permission.Train.getValue());
        this.getActivtiy().startActivityForResult(intent, requestCode);
    }


    /**
     * Builds the default departure city from string resources, with the same string used for both
     * name and city.
     */
    public CitySortModel initStartCity() {
        CitySortModel citySortModel = new CitySortModel();

        citySortModel.setName(getString(R.string.c_train_city_start));
        citySortModel.setCode(getString(R.string.c_train_city_start_code));
        citySortModel.setCity(getString(R.string.c_train_city_start));
        return citySortModel;
    }


    /**
     * Builds the default arrival city in the same way, from the end-city resources.
     */
    public CitySortModel initEndCity() {
        CitySortModel citySortModel = new CitySortModel();

        citySortModel.setName(getString(R.string.c_train_city_end));
        citySortModel.setCode(getString(R.string.c_train_city_end_code));
        citySortModel.setCity(getString(R.string.c_train_city_end));

        return citySortModel;
    }


    /**
     * Checks ten seat classes in a fixed order, and the returned list keeps that order. A class is
     * dropped when its count or price fails the checks in createTrainSits. For example, a bean
     * with only the second-class count "12" and price "100" filled gives a one-element list.
     */
    public List<TrainSit> toTrainSits(TrainAvailInfosBean trainAvailInfosBean) {
        List<TrainSit> trainSits = new ArrayList<>();
        // 二等座
        createTrainSits(trainSits, getString(R.string.c_train_query_list_tv_sit_edz), trainAvailInfosBean.getEdzNum(),
                trainAvailInfosBean.getEdzPrice(),trainAvailInfosBean.getEdzPolicy(),"O");

        // 一等座
        createTrainSits(trainSits, getString(R.string.c_train_query_list_tv_sit_ydz), trainAvailInfosBean.getYdzNum(),
                trainAvailInfosBean.getYdzPrice(),trainAvailInfosBean.getYdzPolicy(),"M");

        // 商务座
        createTrainSits(trainSits, getString(R.string.c_train_query_list_tv_sit_swz), trainAvailInfosBean.getSwzNum(),
                trainAvailInfosBean.getSwzPrice(),trainAvailInfosBean.getSwzPolicy(),"9");

        // 特等座
        createTrainSits(trainSits, getString(R.string.c_train_query_list_tv_sit_tdz), trainAvailInfosBean.getTdzNum(),
                trainAvailInfosBean.getTdzPrice(),trainAvailInfosBean.getTdzPolicy(),"P");

        // 硬座
        createTrainSits(trainSits, getString(R.string.c_train_query_list_tv_sit_yz), trainAvailInfosBean.getYzNum(),
                trainAvailInfosBean.getYzPrice(),trainAvailInfosBean.getYzPolicy(),"1");

        // 硬卧
        createTrainSits(trainSits, getString(R.string.c_train_query_list_tv_sit_yw), trainAvailInfosBean.getYwNum(),
                trainAvailInfosBean.getYwPrice(),trainAvailInfosBean.getYwPolicy(),"3");

        // 软卧
        createTrainSits(trainSits, getString(R.string.c_train_query_list_tv_sit_rw), trainAvailInfosBean.getRwNum(),
                trainAvailInfosBean.getRwPrice(),trainAvailInfosBean.getRwPolicy(),"4");

        // 无座
        createTrainSits(trainSits, getString(R.string.c_train_query_list_tv_sit_wz), trainAvailInfosBean.getWzNum(),
                trainAvailInfosBean.getWzPrice(),trainAvailInfosBean.getWzPolicy(),"");

        // 软座
        createTrainSits(trainSits, getString(R.string.c_train_query_list_tv_sit_rz), trainAvailInfosBean.getRzNum(),
                trainAvailInfosBean.getRzPrice(),trainAvailInfosBean.getRzPolicy(),"2");

        // 高级软卧
        createTrainSits(trainSits, getString(R.string.c_train_query_list_tv_sit_gjrw), trainAvailInfosBean.getGjrwNum(),
                trainAvailInfosBean.getGjrwPrice(),trainAvailInfosBean.getGjrwPolicy(),"6");

        return trainSits;
    }

    /**
     * Adds a seat only when the count is non-empty and numeric and the price is non-empty.
     * ruleMessage and seatType are passed through unchecked. The count is never compared with
     * zero, so a zero count that passes these checks is still listed.
     */
    private void createTrainSits(List<TrainSit> trainSits, String sitTypeName, String sitNum, String sitPrice, String ruleMessage,String seatType) {
        if (Validator.isNotEmpty(sitNum) && Validator.isNumber(sitNum) && Validator.isNotEmpty(sitPrice)) {
            trainSits.add(new TrainSit(sitTypeName, sitNum, sitPrice,ruleMessage,seatType));
        }
    }

    /**
     * 日历
     * @param startDate 开始日期
     * @param endDate 需要判断的结束日期
     * @param isEndDateInput 是否需要判断结束日期
     */
    public void selectDate(String startDate, String endDate, boolean isEndDateInput) {
        // The picker's result returns to the activity with request code 1003. The end-date key is
        // put in only when isEndDateInput is true, so otherwise the picker receives no end date at
        // all.
        Intent intent = new Intent(this.getActivtiy(), DatePickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEndDateInput", isEndDateInput);
        bundle.putString("selectdateStartDate", startDate);
        if (isEndDateInput) {
            bundle.putString("selectdateEndDate", endDate);
        }
        bundle.putString("typeMark", Permission.Train.getValue());
        intent.putExtras(bundle);
        this.getActivtiy().startActivityForResult(intent, 1003);
    }

    /**
     * 日历
     * @param endDate 返程时间
     */
    public void selectDate(String endDate) {
        // Sets up a single-date picker that shows the given return date, with the start date left
        // null.
        Intent intent = new Intent(this.getActivtiy(), DatePickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEndDateInput", true);
        bundle.putString("selectdateStartDate", null);
        bundle.putString("selectdateEndDate", endDate);
        bundle.putString("typeMark", Permission.Train.getValue());
        //自定义的
        bundle.putString("isSingleDateWidget", "1");

        //查最大日期
        Subscribe(getTbiApplication().getApiExtService(ApiUserService.class).getTrainMaxDate(), new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> result) {
                bundle.putString("maxday", result.getContent());

                intent.putExtras(bundle);
                getActivtiy().startActivityForResult(intent, 1003);
            }
        });

    }

    /**
     * 查询火车列表
     * @param date 出发日期
     * @param callback info
     */
    public void selectTrainList(String date, CommonCallback<TrainQuery> callback) {
        // Returns without calling the callback when the bean or either city code is missing.
        // Callers then get no answer at all, not even null.
        if (getTrainBean() == null || getTrainBean().getStartCity() == null || !Validator.isNotEmpty(getTrainBean().getStartCity().getCode())
                ||  getTrainBean().getEndCity()==null|| !Validator.isNotEmpty(getTrainBean().getEndCity().getCode())) {
            return;
        }
        String startCityCode="";
        String endCityCode="";
        // For GoBack the codes are swapped so the return leg departs from the end city. With start
        // A and end B, the query asks for B to A. If the type is neither value, both codes stay
        // empty.
        if (getTrainQueryTypeEnum() == TrainEnum.TrainQueryTypeEnum.Single) {
            startCityCode = getTrainBean().getStartCity().getCode();
            endCityCode = getTrainBean().getEndCity().getCode();
            // The leg's availability bean must already be non-null here. It is reset through
            // clearNumPrice before the request is sent.
            getTrainBean().getSingleTrainAvailInfosBean().clearNumPrice();
        } else if (getTrainQueryTypeEnum() == TrainEnum.TrainQueryTypeEnum.GoBack) {
            startCityCode = getTrainBean().getEndCity().getCode();
            endCityCode = getTrainBean().getStartCity().getCode();
            getTrainBean().getGoBackTrainAvailInfosBean().clearNumPrice();
        }
        DialogUtil.showProgressByApi(getActivtiy(), false);
        //取第一个出行人的policy
        if (trainBean.getTravellers() != null && trainBean.getTravellers().size() > 0) {
            psgParids = trainBean.getTravellers().get(0).getPassagerId();
        }
        if (trainBean.getTravellers() != null && trainBean.getTravellers().size() > 0) {
            policyId = trainBean.getTravellers().get(0).getPolicyId();
        }
        //统一默认为13
        policyId = "13";
        Subscribe(getApiExService(ApiTrainService.Com.class).trains(startCityCode, endCityCode,
                        date,policyId),
                new IApiReturn<TrainQuery>() {
                    //查询火车列表成功给cartBean
                    @Override
                    public void run(ApiResult<TrainQuery> result) {
                        // Searches the response for the train whose code equals the one already
                        // stored on the current leg, and the first match replaces the stored bean.
                        // The callback gets the whole TrainQuery only when such a match is found.
                        // A failed code, null content, an empty list or no match all give null.
                        if (result.getCode() == ApiCodeEnum.SUCCESS.getCode() && result.getContent() != null) {
                            boolean flag = false;
                            if (ListUtil.isNotEmpty(result.getContent().getTrainAvailInfos())) {
                                for (TrainAvailInfosBean trainAvailInfosBean : result.getContent().getTrainAvailInfos()) {
                                    // The else branch handles every type other than Single, not
                                    // only GoBack.
                                    if (getTrainQueryTypeEnum() == TrainEnum.TrainQueryTypeEnum.Single) {
                                        if (Validator.isNotEmpty(trainAvailInfosBean.getTrainCode()) && trainAvailInfosBean.getTrainCode().equals(
                                                getTrainBean().getSingleTrainAvailInfosBean().getTrainCode())) {
                                            getTrainBean().setSingleTrainAvailInfosBean(trainAvailInfosBean);
                                            flag = true;
                                            break;
                                        }
                                    } else {
                                        if (Validator.isNotEmpty(trainAvailInfosBean.getTrainCode()) && trainAvailInfosBean.getTrainCode().equals(
                                                getTrainBean().getGoBackTrainAvailInfosBean().getTrainCode())) {
                                            getTrainBean().setGoBackTrainAvailInfosBean(trainAvailInfosBean);
                                            flag = true;
                                            break;
                                        }
                                    }
                                }

                            }
                            if (flag) {
                                callback.onCallBack(result.getContent());
                            } else {
                                callback.onCallBack(null);
                            }

                        }else {
                            callback.onCallBack(null);
                        }
                    }
                }

        );
    }


    public void standardTravel(String productId,View view){
        // Uses the first traveller's passenger id when one exists, and otherwise the logged-in
        // user's id.
        String passagerId=trainBean!=null&& trainBean.getTravellers()!=null&& trainBean.getTravellers().size()>0?trainBean.getTravellers().get(0).getPassagerId():getTbiLoginConfig().getUserId();
        // Delegates to the two-argument standardTravel with that passenger id, and stores whatever
        // policy comes back in the shared field.
        standardTravel(passagerId, new CommonCallback<Policy>() {
            @Override
            public void onCallBack(Policy data) {
                policy=data;
                // Hides the given view only when a policy arrives with an empty train description.
                // A null policy leaves the view unchanged, and nothing here makes the view visible
                // again.
                if (policy!=null){
                    if (TextUtils.isEmpty(policy.getTrainDesc())){
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    public void trainCalendarlimit(CommonCallback<AirCalendarlimit> callback) {
        // Shows a progress dialog and then asks for the train calendar limits.
        DialogUtil.showProgress(getActivtiy(),true);
        Subscribe(getApiExService(ApiTrainService.Com.class).trainCalendarlimit(),new IApiReturn<AirCalendarlimit>() {
            @Override
            public void run(ApiResult<AirCalendarlimit> result) {
                // The result code is not checked. The callback receives the response content, or
                // null when there is none.
                AirCalendarlimit airCalendarlimit = result.getContent();
                if (airCalendarlimit != null) {
                    callback.onCallBack(airCalendarlimit);
                } else {
                    callback.onCallBack(null);
                }
            }
        });
    }
}
