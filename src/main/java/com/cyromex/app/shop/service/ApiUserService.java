/*
 * Declares Retrofit endpoints for accounts and app-wide data: logins by password, SMS code, QR
 * info or company binding, password and traveller changes, banners, notices, hot lines, city and
 * region lists, version checks and feedback. Person and Manager group the personal-user and
 * address lookups, and the rest sit on the outer interface. Each method returns an RxJava 1
 * Observable of ApiResult, sent on subscription. getCitys alone carries a Cache-Control header
 * that accepts a cached answer up to 2419200 seconds (28 days) stale, which matters only if the
 * HTTP client keeps a cache.
 */
package com.cyromex.app.shop.service;

import com.cyromex.app.shop.entity.Calcprice;
import com.cyromex.app.shop.entity.FeedBack;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.entity.Policy;
import com.cyromex.app.shop.entity.SysVersion;
import com.cyromex.app.shop.entity.common.CitySortModel;
import com.cyromex.app.shop.entity.common.ServiceBean;
import com.cyromex.app.shop.entity.company.CLoginBean;
import com.cyromex.app.shop.entity.company.CLoginParam;
import com.cyromex.app.shop.entity.company.CNewTraveller;
import com.cyromex.app.shop.entity.company.CompanyCustomConfig;
import com.cyromex.app.shop.entity.company.MobileLoginResponse;
import com.cyromex.app.shop.entity.persion.PChangPwd;
import com.cyromex.app.shop.entity.persion.PHomeBanner;
import com.cyromex.app.shop.entity.persion.PHomeBannerQuery;
import com.cyromex.app.shop.entity.persion.UserDTO;
import com.cyromex.app.shop.entity.persion.request.BindBusAccountRequest;
import com.cyromex.app.shop.entity.persion.request.BindCertRequest;
import com.cyromex.app.shop.entity.persion.response.PersonLoginResponse;
import com.cyromex.app.shop.entity.persion.user.CusKeyValue;
import com.cyromex.app.shop.entity.persion.user.PTraveler;
import com.cyromex.app.shop.entity.persion.user.UserBaseInfo;
import com.cyromex.app.shop.entity.user.BannerBean;
import com.cyromex.app.shop.entity.user.BindUserRequest;
import com.cyromex.app.shop.entity.user.CLoginV2Request;
import com.cyromex.app.shop.entity.user.CNotice;
import com.cyromex.app.shop.entity.user.EditPassword;
import com.cyromex.app.shop.entity.user.EditPwdResponse;
import com.cyromex.app.shop.entity.user.NoticeRequest;
import com.cyromex.app.shop.entity.user.PMainPermiss;
import com.cyromex.app.shop.entity.user.PassengerDetailResponse;
import com.cyromex.app.shop.entity.user.UpdatePsgCertRequest;
import com.cyromex.app.shop.event.ApiResult;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 用户接口
 */
public interface ApiUserService {

    String PERSON_USER_PATH = "/tbi-cus-user-api/api/v2/";
    String PERSON_MANAGE_PATH = "/tbi-cus-manage-api/api/v2/";

    String STATIC_PATH = "/tbi-obt-staticinfo-api/api/v2/";
    String OBT_MANAGER = "/tbi-obt-manage-api/api/v2/";
    /**
     * Unlike the other prefixes this one has neither a leading nor a trailing slash, and the
     * Person paths that spell it out are relative, so they land under the base URL's path.
     */
    String SUBJECT = "tbi-cus-subject-api//api/v2";
    String USER_PATH = "/tbi-obt-user-api/api/v2/";

    /**
     * This interface mixes relative paths, the tbi-cus-subject-api and api/v2 ones, with absolute
     * ones starting with a slash, so some calls depend on the base path and others only on its
     * host.
     */
    interface Person {

        @GET("tbi-cus-subject-api//api/v2/static/banner")
        Observable<ApiResult<List<String>>> getBanner();


        @POST("tbi-cus-subject-api//api/v2/static/banner/query")
        Observable<ApiResult<List<PHomeBanner>>> getQueryBanner(@Body PHomeBannerQuery bannenquery);


        @GET("tbi-cus-subject-api//api/v2/static/info/cpermission")
        Observable<ApiResult<PMainPermiss>> getPPermission();

        /**
         * A relative path, unlike checkSmsCode below; phoneNo and verifyCode are both path
         * segments and must not be null.
         */
        @GET("api/v2/users/login/sendCode/{phoneNo}/{verifyCode}")
        Observable<ApiResult<String>> getCode(@Path("phoneNo") String phoneNo, @Path("verifyCode") String verifyCode);


        @GET("/tbi-cus-user-api/api/v2/users/login/checkSmsCode")
        Observable<ApiResult<PersonLoginResponse>> checkSmsCode(@Query("phoneNo") String phoneNo, @Query("code") String code);

        @POST("/tbi-cus-user-api/api/v2/users/login/bindCert")
        Observable<ApiResult<PersonLoginResponse>> bindCert(@Body BindCertRequest bindCertRequest);

        @POST("/tbi-cus-user-api/api/v2//users/login/bindUserAppend")
        Observable<ApiResult<UserBaseInfo>> submitUserBaseInfo(@Body UserBaseInfo baseInfo);

        @POST("/tbi-cus-user-api/api/v2//users/login/bindAccount")
        Observable<ApiResult<PersonLoginResponse>> bindCompany(@Body BindBusAccountRequest bindCertRequest);

        @GET("/tbi-cus-user-api/api/v2//users/infos/queryUserAppend")
        Observable<ApiResult<UserBaseInfo>> getUserBaseInfo();

        @POST("/tbi-cus-manage-api/api/v2//manager/traveller/modify")
        Observable<ApiResult<String>> editTraveler(@Body PTraveler pTraveler);

        @POST("/tbi-cus-manage-api/api/v2//manager/traveller/add")
        Observable<ApiResult<String>> addTraveler(@Body PTraveler pTraveler);

        @POST("/tbi-cus-manage-api/api/v2//manager/traveller/del")
        Observable<ApiResult<String>> delTraveller(@Body PTraveler pTraveler);

        @POST("/tbi-cus-manage-api/api/v2//manager/traveller/list")
        Observable<ApiResult<List<PTraveler>>> travelerList(@Body PTraveler pTraveler);


    }

    /**
     * managerCity and managerDistrict take a code query, while managerProvince takes none; a null
     * code is left out of the URL.
     */
    interface Manager {
        //        获取省
        @GET("/tbi-cus-manage-api/api/v2//manager/personal/getSheng")
        Observable<ApiResult<List<CusKeyValue>>> managerProvince();

        //        获取市
        @GET("/tbi-cus-manage-api/api/v2//manager/personal/getShi")
        Observable<ApiResult<List<CusKeyValue>>> managerCity(@Query("code") String code);

        //        获取区
        @GET("/tbi-cus-manage-api/api/v2//manager/personal/getQu")
        Observable<ApiResult<List<CusKeyValue>>> managerDistrict(@Query("code") String code);

    }

    /**
     * A relative path, so with a base ending in /x/ the request goes to /x/users, whereas paths
     * with a leading slash below ignore /x/.
     */
    @POST("users")
    Observable<ApiResult<LoginConfig>> login(@Body UserDTO userDTO);

    @GET("/tbi-cus-user-api/api/v2/users/login/loginC")
    Observable<ApiResult<PersonLoginResponse>> loginC();

    @POST("users/company")
    Observable<ApiResult<CLoginParam>> companyLogin(@Body UserDTO userDTO);

    @GET("users/getHotLine")
    Observable<ApiResult<String>> getHotLine(@Query("userName") String userName);

    @GET("/tbi-obt-user-api/api/v2/users/getHotLineWithPlatform")
    Observable<ApiResult<List<ServiceBean>>> getHotLineWithPlatform(@Query("userName") String userName);

    @HTTP(method = "DELETE", path = "users", hasBody = true)
    Observable<ApiResult<LoginConfig>> quitLogin(@Body LoginConfig loginConfig);

    @POST("users/register")
    Observable<ApiResult<LoginConfig>> register(@Body UserDTO userDTO);

    /**
     * This shares only its name with Person.getCode: here the phone is a path segment and type a
     * query value under the base path's users segment.
     */
    @GET("users/{phone}/code")
    Observable<ApiResult<String>> getCode(@Path("phone") String phone, @Query("type") String type);

    /**
     * PATCH and PUT on the same users path take different bodies, a UserDTO here and a PChangPwd
     * in changePwd, and both answer with a LoginConfig.
     */
    @PATCH("users")
    Observable<ApiResult<LoginConfig>> changePassword(@Body UserDTO userDTO);

    @PUT("users")
    Observable<ApiResult<LoginConfig>> changePwd(@Body PChangPwd pChangPwd);

    @GET("users/{id}")
    Observable<ApiResult<LoginConfig>> fetchAccountInfo(@Path("id") String id);

    //   获取城市三极菜单
    @Headers("Cache-Control:public, max-stale=2419200")
    @GET("citys")
    Observable<ApiResult<List<CitySortModel>>> getCitys(@Query("version") String version, @Query("type") String type);

    /**
     * The phone must be non-null as a path segment, while type and code are query values dropped
     * when null.
     */
    @GET("users/validation/{phone}/code")
    Observable<ApiResult<String>> validatePhoneCode(@Path("phone") String phone, @Query("type") String type, @Query("code") String code);

    @GET("user/indexinfo/calcprice")
    Observable<ApiResult<Calcprice>> getCalcprice();

    @POST("/tbi-obt-manage-api/api/v2//front/manage/feedback")
    Observable<ApiResult<String>> feedback(@Body FeedBack feedBack);

    // 获取app 版本
    @GET("/tbi-obt-manage-api/api/v2//front/manage/version/{systemType}")
    Observable<ApiResult<String>> getVersionNameFromServer(@Path("systemType") String systemType);

//    获取app 版本新 内容
    @GET("/tbi-obt-manage-api/api/v2//front/manage/versionV2/{systemType}")
    Observable<ApiResult<SysVersion>> getVersionV2NameFromServer(@Path("systemType") String systemType);


    //企业配置
    @GET("company/new_orders/configs")
    Observable<ApiResult<CompanyCustomConfig>> companyCustomConfig();

    //绑定公司
    @POST("users/binding")
    Observable<ApiResult<LoginConfig>> personBindCompany(@Body UserDTO userDTO);

    //企业 绑定 个人账号
    @POST("users/company/binding")
    Observable<ApiResult<MobileLoginResponse>> companyBindPerson(@Body UserDTO userDTO);

    /**
     * This relative path already contains user/api/v1, so it is appended to the base path rather
     * than replacing it.
     */
    @GET("user/api/v1/users/policy/{parId}")
    Observable<ApiResult<Policy>> policy(@Path("parId") String parId);

    //获取查询旅客
    @GET("company/travellers/{uids}")
    Observable<ApiResult<List<CNewTraveller>>> getTravellersByUid(@Path("uids") String uids);

    //    获取系统公告列表
    @GET("company/notices")
    Observable<ApiResult<List<CNotice>>> getCNoticeList();

    /**
     * The trailing 1 is a fixed path segment, so every call sends the same value there and only
     * phoneNo and code vary.
     */
    @GET("/tbi-obt-user-api/api/v2/users/mobile/check/{phoneNo}/{code}/1")
    Observable<ApiResult<MobileLoginResponse>> mobieLogin(@Path("phoneNo") String phoneNo, @Path("code") String code);

    @GET("/tbi-obt-user-api/api/v2/users/mobile/{phoneNo}")
    Observable<ApiResult<String>> sendCode(@Path("phoneNo") String phoneNo);

    /**
     * Distinct from Person.bindCompany: this one posts a BindUserRequest to the obt user service
     * and returns a MobileLoginResponse.
     */
    @POST("/tbi-obt-user-api/api/v2/users/mobile/binding")
    Observable<ApiResult<MobileLoginResponse>> bindCompany(@Body BindUserRequest loginChangeCompany);


    @POST("/tbi-obt-user-api/api/v2/users/loginNoTC")
    Observable<ApiResult<CLoginBean>> loginNoTC(@Body CLoginBean param);

    /**
     * This takes the same CLoginBean body as loginNoTC on a sibling path but decodes the reply as
     * PersonLoginResponse.
     */
    @POST("/tbi-obt-user-api/api/v2/users/loginNoTCV2")
    Observable<ApiResult<PersonLoginResponse>> loginNoTCV2(@Body CLoginBean param);

    @GET("/tbi-obt-user-api/api/v2//passengers/passengers/{parId}")
    Observable<ApiResult<PassengerDetailResponse>> getPassengerInfo(@Path("parId") String parId);

    @POST("tbi-cus-subject-api//api/v2/static/info/cloginV2")
    Observable<ApiResult<String>> isShowPLogin(@Body CLoginV2Request param);

    //获取最大火车票日期
    @GET("/tbi-obt-manage-api/api/v2//front/manage/train/maxdate")
    Observable<ApiResult<String>> getTrainMaxDate();


    @GET("/tbi-obt-staticinfo-api/api/v2//static/notice")
    Observable<ApiResult<NoticeRequest>> getNotices();

    /**
     * Same name as Person.getBanner but a different path, answering with BannerBean objects
     * instead of strings.
     */
    @GET("/tbi-obt-manage-api/api/v2//front/manage/carousel/tmc")
    Observable<ApiResult<List<BannerBean>>> getBanner();

    @POST("/tbi-obt-user-api/api/v2//passengers/updatePsgCertInfos")
    Observable<ApiResult<String>> updatePsg(@Body UpdatePsgCertRequest updatePsgCertRequest);


    @GET("/tbi-obt-staticinfo-api/api/v2//static/pop/queryForApp")
    Observable<ApiResult<String>> newYear();

    /**
     * Retrofit percent-encodes qrinfo as one path segment, so a slash inside it is sent encoded
     * rather than as extra path levels.
     */
    @GET("/tbi-obt-user-api/api/v2/users/qrcode/login/{qrinfo}")
    Observable<ApiResult<String>> qrLogin(@Path("qrinfo") String qrinfo);

    //编辑密码
    @POST("/tbi-obt-user-api/api/v2/users/editPassword")
    Observable<ApiResult<EditPwdResponse>> updatePwd(@Body EditPassword editPassword);
}
