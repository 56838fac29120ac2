/*
 * Handles user account operations: updating certificates, binding an identity or a company
 * account, submitting base info, managing frequent travelers and loading air countries. bindCert
 * and bindCompany merge the business login and the personal login from one response into a single
 * CLoginBean. They then persist it through saveBussUserInfoNoClear. That method saves the login
 * config, stores base info as JSON under "userInfo" in preferences, and registers a push alias and
 * tag set. saveBussUserInfo1 does the same and also clears the activity stack. Most calls report
 * their outcome by showing the server message in a DialogUtil alert on the current activity.
 */
package com.cyromex.app.shop.service.impl;

import com.google.gson.Gson;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.entity.air.Country;
import com.cyromex.app.shop.entity.company.CLoginBean;
import com.cyromex.app.shop.entity.persion.request.BindBusAccountRequest;
import com.cyromex.app.shop.entity.persion.request.BindCertRequest;
import com.cyromex.app.shop.entity.persion.response.PersonLoginResponse;
import com.cyromex.app.shop.entity.persion.user.PTraveler;
import com.cyromex.app.shop.entity.persion.user.PersonInfo;
import com.cyromex.app.shop.entity.persion.user.UserBaseInfo;
import com.cyromex.app.shop.entity.user.CUserBaseInfo;
import com.cyromex.app.shop.entity.user.UpdatePsgCertRequest;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiFlightService;
import com.cyromex.app.shop.service.ApiUserService;
import com.cyromex.app.shop.service.view.service.ExtandsBaseService;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.JPushUtil;
import com.cyromex.app.shop.view.persion.PMainActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 用户信息操作
 */
public class UserServiceImpl extends ExtandsBaseService {



    /**
     * 修改用户证件信息
     *
     * @param cert
     * @param commonCallback
     */
    public void updatePassager(UpdatePsgCertRequest cert, final CommonCallback<ApiResult> commonCallback) {
        // The raw ApiResult is forwarded whether or not the call succeeded, so the caller must
        // check success and read the message itself.
        Subscribe(getApiExService(ApiUserService.class).updatePsg(cert), new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> apiResult) {
                commonCallback.onCallBack(apiResult);
            }
        });
    }

    /**
     * 激活用户
     */
    public void bindCert(BindCertRequest bindCertRequest, final CommonCallback<String> commonCallback) {
        Subscribe(getApiExService(ApiUserService.Person.class).bindCert(bindCertRequest), new IApiReturn<PersonLoginResponse>() {
            @Override
            public void run(ApiResult<PersonLoginResponse> apiResult) {
                if (isSuccess(apiResult) && apiResult.getContent() != null) {
                    PersonLoginResponse personLoginResponse = apiResult.getContent();
                    // A fresh bean is used when the response has no business login, so the
                    // personal fields below are still saved.
                    CLoginBean cLoginBean = new CLoginBean();
                    if (personLoginResponse != null && personLoginResponse.getBusLoginInfo() != null) {
                        cLoginBean = personLoginResponse.getBusLoginInfo();
                    }
                    // The stored login version is always reset to "0" before saving.
                    cLoginBean.setCurVersion("0");
                    // Personal user name, token, id and phone overwrite whatever the business
                    // login bean held.
                    if (personLoginResponse != null && personLoginResponse.getCusLoginInfo() != null) {
                        PersonInfo cls = personLoginResponse.getCusLoginInfo();
                        cLoginBean.setPuserName(cls.getUserName());
                        cLoginBean.setPtoken(cls.getToken());
                        cLoginBean.setpId(cls.getUserId());
                        cLoginBean.setPhoneNo(cls.getPhoneNo());
                    }
                    // Login state is persisted before the callback and the alert. This way it is
                    // already stored when PMainActivity opens after dismissal.
                    saveBussUserInfoNoClear(cLoginBean);
                    // The callback receives "1" on success and null on failure.
                    commonCallback.onCallBack("1");
                    DialogUtil.showAlert(getActivtiy(), apiResult.getMessage(), new CommonCallback<Boolean>() {
                        @Override
                        public void onCallBack(Boolean aBoolean) {
                            // After the alert is dismissed, opens the main screen and clears the
                            // other activities through clearActivityByMain.
                            IntentUtil.get().goActivity(getActivtiy(), PMainActivity.class);
                            getTbiApplication().clearActivityByMain();
                        }
                    });
                } else {
                    commonCallback.onCallBack(null);
                    DialogUtil.showAlert(getActivtiy(), apiResult.getMessage(), null);
                }

            }
        });
    }

    /**
     * 绑定常旅客和企业账户关系
     */
    public void bindCompany(BindBusAccountRequest bindBusAccountRequest, final CommonCallback commonCallback) {
        Subscribe(getApiExService(ApiUserService.Person.class).bindCompany(bindBusAccountRequest), new IApiReturn<PersonLoginResponse>() {
            @Override
            public void run(ApiResult<PersonLoginResponse> apiResult) {
                if (isSuccess(apiResult) && apiResult.getContent() != null) {
                    PersonLoginResponse personLoginResponse = apiResult.getContent();
                    CLoginBean cLoginBean = new CLoginBean();
                    if (personLoginResponse != null && personLoginResponse.getBusLoginInfo() != null) {
                        cLoginBean = personLoginResponse.getBusLoginInfo();
                    }
                    // Same merge as in bindCert: version forced to "0", and personal login fields
                    // copied over the business bean.
                    cLoginBean.setCurVersion("0");
                    if (personLoginResponse != null && personLoginResponse.getCusLoginInfo() != null) {
                        PersonInfo cls = personLoginResponse.getCusLoginInfo();
                        cLoginBean.setPuserName(cls.getUserName());
                        cLoginBean.setPtoken(cls.getToken());
                        cLoginBean.setpId(cls.getUserId());
                        cLoginBean.setPhoneNo(cls.getPhoneNo());
                    }
                    saveBussUserInfoNoClear(cLoginBean);
                    // The callback receives the integer 0 on success. On failure it is not called;
                    // only the alert is shown.
                    commonCallback.onCallBack(0);
                    DialogUtil.showAlert(getActivtiy(), apiResult.getMessage(), new CommonCallback<Boolean>() {
                        @Override
                        public void onCallBack(Boolean aBoolean) {
                            // The screen closes only after the success alert is dismissed.
                            getActivtiy().finish();
                        }
                    });
                } else {
                    DialogUtil.showAlert(getActivtiy(), apiResult.getMessage(), null);
                }

            }
        });
    }


    /**
     * 提交用户基本信息
     *
     * @param base
     */
    public void submitUserBaseInfo(final UserBaseInfo base) {
        Subscribe(getApiExService(ApiUserService.Person.class).submitUserBaseInfo(base), new IApiReturn<UserBaseInfo>() {
            @Override
            public void run(ApiResult<UserBaseInfo> apiResult) {
                // The alert is shown and the screen finishes after dismissal whatever the result,
                // because success is never checked here.
                DialogUtil.showAlert(getActivtiy(), apiResult.getMessage(), new CommonCallback<Boolean>() {
                    @Override
                    public void onCallBack(Boolean aBoolean) {
                        getActivtiy().finish();
                    }
                });
            }
        });
    }

    /**
     * 保存用户信息
     */
    public void saveBussUserInfo1(CLoginBean cLoginBean) {

        // The old "userInfo" entry is removed first. Without this, a login with no base info would
        // leave the previous user's JSON behind.
        PrefManager.remove(getActivtiy(), "userInfo");
        CUserBaseInfo base = cLoginBean.getUserBaseInfo();
        LoginConfig config = new LoginConfig();
        if (base != null) {
            config.setUserId(base.getUserId());
        }
        config.setpId(cLoginBean.getpId());
        config.setUserName(cLoginBean.getUserName());
        config.setPuserName(cLoginBean.getPuserName());
        config.setToken(cLoginBean.getToken());
        config.setPtoken(cLoginBean.getPtoken());
        config.setCurVersion(cLoginBean.getCurVersion());
        config.setUserStatus(cLoginBean.getUserStatus());
        config.setPhone(cLoginBean.getPhoneNo());
        Gson gson = new Gson();
        getTbiApplication().saveLoginConfig(config, true);
        // The resource list is copied onto base only when it is non-empty, so the JSON saved below
        // includes it.
        if (base != null && ListUtil.isNotEmpty(cLoginBean.getResourceList())) {
            base.setResourceList(cLoginBean.getResourceList());
        }
        if (base != null) {
            String userInfo = gson.toJson(base);
            PrefManager.saveString(getTbiApplication(), "userInfo", userInfo);
        }
        Set<String> s = new HashSet<>();
        // Push registration depends on which logins exist. With base info and both tokens, the
        // alias is userId with the TOTOMSG tag. With base info and only the business token, the
        // alias is userId with an empty tag set. In every other case, the alias is the phone
        // number with TOTOMSG.
        if (base != null && Validator.isNotEmpty(cLoginBean.getToken()) && Validator.isNotEmpty(cLoginBean.getPtoken())) {
            /**保证的是整个用户系统的消息正常**/
            s.add("TOTOMSG");
            new JPushUtil().setJPush(getTbiApplication(), base.getUserId(), s);
        } else if (base != null && Validator.isNotEmpty(cLoginBean.getToken())) {
            /**商务客的消息**/
            new JPushUtil().setJPush(getTbiApplication(), base.getUserId(), s);
        } else {
            /**个人客的消息**/
            s.add("TOTOMSG");
            new JPushUtil().setJPush(getTbiApplication(), cLoginBean.getPhoneNo(), s);
        }
        // Clearing activities is the only step that differs from saveBussUserInfoNoClear. Any
        // change to the saving logic must be made in both methods.
        getTbiApplication().clearActivity();
    }


    /**
     * Same saving steps as saveBussUserInfo1 but leaves the activity stack alone. bindCert and
     * bindCompany use it because they navigate or finish on their own after the alert.
     */
    public void saveBussUserInfoNoClear(CLoginBean cLoginBean) {
        PrefManager.remove(getActivtiy(), "userInfo");
        CUserBaseInfo base = cLoginBean.getUserBaseInfo();
        LoginConfig config = new LoginConfig();
        if (base != null) {
            config.setUserId(base.getUserId());
        }
        config.setpId(cLoginBean.getpId());
        config.setUserName(cLoginBean.getUserName());
        config.setPuserName(cLoginBean.getPuserName());
        config.setToken(cLoginBean.getToken());
        config.setPtoken(cLoginBean.getPtoken());
        config.setCurVersion(cLoginBean.getCurVersion());
        config.setUserStatus(cLoginBean.getUserStatus());
        config.setPhone(cLoginBean.getPhoneNo());
        Gson gson = new Gson();
        getTbiApplication().saveLoginConfig(config, true);
        if (base != null && ListUtil.isNotEmpty(cLoginBean.getResourceList())) {
            base.setResourceList(cLoginBean.getResourceList());
        }
        if (base != null) {
            String userInfo = gson.toJson(base);
            PrefManager.saveString(getTbiApplication(), "userInfo", userInfo);
        }
        Set<String> s = new HashSet<>();
        if (base != null && Validator.isNotEmpty(cLoginBean.getToken()) && Validator.isNotEmpty(cLoginBean.getPtoken())) {
            /**保证的是整个用户系统的消息正常**/
            s.add("TOTOMSG");
            new JPushUtil().setJPush(getTbiApplication(), base.getUserId(), s);
        } else if (base != null && Validator.isNotEmpty(cLoginBean.getToken())) {
            /**商务客的消息**/
            new JPushUtil().setJPush(getTbiApplication(), base.getUserId(), s);
        } else {
            /**个人客的消息**/
            s.add("TOTOMSG");
            new JPushUtil().setJPush(getTbiApplication(), cLoginBean.getPhoneNo(), s);
        }
    }


    public void travelerList(PTraveler ptraveler, final CommonCallback<List<PTraveler>> commonCallback) {
        Subscribe(getApiExService(ApiUserService.Person.class).travelerList(ptraveler), new IApiReturn<List<PTraveler>>() {
            @Override
            public void run(ApiResult<List<PTraveler>> apiResult) {
                // Content is forwarded without a success check. A failed call can therefore
                // deliver null to the caller.
                commonCallback.onCallBack(apiResult.getContent());
            }
        });
    }

    /**
     * 编辑常旅客信息
     *
     * @param ptraveler
     */
    public void editTraveler(final PTraveler ptraveler) {
        // After an add or an edit, the screen closes only once the alert is dismissed and the
        // call succeeded.
        IApiReturn<String> closeOnSuccess = new IApiReturn<String>() {
            @Override
            public void run(final ApiResult<String> apiResult) {
                DialogUtil.showAlert(getActivtiy(), apiResult.getMessage(), new CommonCallback<Boolean>() {
                    @Override
                    public void onCallBack(Boolean aBoolean) {
                        if (isSuccess(apiResult) && getActivtiy() != null) {
                            getActivtiy().finish();
                        }
                    }
                });
            }
        };
        // A non-null id selects the edit endpoint; otherwise the traveler is added as new. Both
        // paths share closeOnSuccess.
        if (ptraveler.getId() != null) {
            Subscribe(getApiExService(ApiUserService.Person.class).editTraveler(ptraveler), closeOnSuccess);
        } else {
            Subscribe(getApiExService(ApiUserService.Person.class).addTraveler(ptraveler), closeOnSuccess);
        }
    }


    public void delTraveler(PTraveler ptraveler, final CommonCallback<String> commonCallback) {
        Subscribe(getApiExService(ApiUserService.Person.class).delTraveller(ptraveler), new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> apiResult) {
                // On success the content goes to the callback. On failure only the alert appears
                // and the callback is not invoked.
                if (isSuccess(apiResult)) {
                    commonCallback.onCallBack(apiResult.getContent());
                } else {
                    DialogUtil.showAlert(getActivtiy(), apiResult.getMessage(), null);
                }
            }
        });
    }


    /**
     * 获得民航的国家
     *
     * @param commonCallback
     */
    public void getAirCountry(final CommonCallback<List<Country>> commonCallback) {
        Subscribe(getApiExService(ApiFlightService.Com.class).getAirCountry(), new IApiReturn<List<Country>>() {
            @Override
            public void run(ApiResult<List<Country>> apiResult) {
                // Only a null result is filtered out. Success is not checked, so a failed
                // response's content, possibly null, still reaches the caller.
                if (apiResult != null) {
                    commonCallback.onCallBack(apiResult.getContent());
                }
            }
        });
    }


}
