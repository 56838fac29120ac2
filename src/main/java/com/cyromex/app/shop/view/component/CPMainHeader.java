/*
 * Provides a header with a person/business radio toggle, a service or history button, and a logo.
 * init injects the views, chooses the service or history button from the main_header_is_service
 * attribute, sets the service icon, wires the toggle and loads a logo from the cached homeInfo
 * JSON. Choosing business needs a login and a company account; otherwise the toggle falls back to
 * person and opens the login or binding screen. Each accepted toggle stores mainUserType in
 * preferences and passes the checked id to the callback, and setCheck makes sure the callback
 * fires even when the state is unchanged.
 */
package com.cyromex.app.shop.view.component;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.ui.ImageLoader;
import com.cyromex.app.lib.view.component.BaseLinearLayout;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.Calcprice;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.view.CommonMemberServiceActivity;
import com.cyromex.app.shop.view.persion.PBindCActivity;
import com.cyromex.app.shop.view.persion.user.PLoginActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CPMainHeader extends BaseLinearLayout {

    @ViewInject(R.id.cp_common_main_header_radiobtn_person)
    private RadioButton cp_common_main_header_radiobtn_person;
    @ViewInject(R.id.cp_common_main_header_radiobtn_business)
    private RadioButton cp_common_main_header_radiobtn_business;
    @ViewInject(R.id.cp_common_main_header_imgBtn_service)
    private ImageButton cp_common_main_header_imgBtn_service;
    @ViewInject(R.id.cp_common_trip_header_imgBtn_history)
    private ImageButton cp_common_trip_header_imgBtn_history;
    @ViewInject(R.id.cp_common_main_header_imgBtn_logo)
    private ImageView cp_common_main_header_imgBtn_logo;
    @ViewInject(R.id.cp_common_main_header_radiogroup)
    private RadioGroup cp_common_main_header_radiogroup;

    /**
     * Receives the checked radio id after each accepted toggle; may be left null.
     */
    private CommonCallback<Integer> commonCallback;

    public CPMainHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Kept for ImageLoader in showLogo(Object).
     */
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.cp_common_main_header;
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Injection must run before any annotated field is used below.
        x.view().inject(this, this.getRootView());
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.cp_main_header);

        // Shared by the service and history buttons: with no login config or no user base info it
        // dials the customer service number, otherwise it opens the member service screen.
        View.OnClickListener heardOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity().getLoginConfig() == null || ((LoginConfig) getActivity().getLoginConfig()).getUserBaseInfo() == null) {
                    //拨打电话
                    getActivity().toTel(getActivity().getString(R.string.cus_server_tel));
                } else {
                    Intent intent = new Intent(getActivity(), CommonMemberServiceActivity.class);
                    getActivity().startActivity(intent);
                }

            }
        };

        // The attribute defaults to true, so the service button shows and the history button hides
        // unless the layout sets it false.
        if (type.getBoolean(R.styleable.cp_main_header_main_header_is_service,true)){
            cp_common_main_header_imgBtn_service.setVisibility(View.VISIBLE);
            cp_common_trip_header_imgBtn_history.setVisibility(View.GONE);
            cp_common_main_header_imgBtn_service.setOnClickListener(heardOnClickListener);
        }else {
            cp_common_main_header_imgBtn_service.setVisibility(View.GONE);
            cp_common_trip_header_imgBtn_history.setVisibility(View.VISIBLE);
            // setHisOnClickLinstener may later replace this listener.
            cp_common_trip_header_imgBtn_history.setOnClickListener(heardOnClickListener);
        }

        // The icon is set on the service button even when that button is hidden; the default is
        // ic_phone_white.
        cp_common_main_header_imgBtn_service.setImageBitmap(BitmapFactory.decodeResource(getResources(), type.getResourceId(R.styleable.cp_main_header_main_header_service_icon, R.mipmap.ic_phone_white)));
        type.recycle();
        cp_common_main_header_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId==R.id.cp_common_main_header_radiobtn_business){
                    // The host activity must be a TbiAppActivity for this cast.
                    TbiAppActivity activity = (TbiAppActivity) getActivity();
                    if (activity.getLoginConfig() == null) {
                        // Checking person re-enters this listener through the else branch, which
                        // stores the person type and sends the person id to the callback before
                        // this return runs.
                        cp_common_main_header_radiobtn_person.setChecked(true);
                        activity.toActivityNoClear(PLoginActivity.class);
                        return;
                    }
                    // Signed in but not a company user: falls back to person and opens the binding
                    // screen.
                    if (!activity.isComUser()){
                        cp_common_main_header_radiobtn_person.setChecked(true);
                        activity.toActivityNoClear(PBindCActivity.class);
                        return;
                    }
                    PrefManager.saveInt(getActivity(),"mainUserType", UserType.COM.getIndex());
                }else {
                    PrefManager.saveInt(getActivity(),"mainUserType",UserType.PERSION.getIndex());
                }

                // Runs after the preference is saved, so the callback sees the new mainUserType.
                if (commonCallback != null) {
                    commonCallback.onCallBack(checkedId);
                }

            }
        });

        // Runs once during construction, using whatever homeInfo is in preferences at that time.
        showIcon();

    }

    /**
     * 显示页面头上的商旅logo图片
     *
     * @param mainlogoUrl
     */
    public void showLogo(Object mainlogoUrl) {
        String logoUrl;
        // Null or empty input hides the logo. Unlike showLogo(int), no click listener is set here,
        // so any listener set earlier stays on the logo.
        if (mainlogoUrl != null) {
            logoUrl = mainlogoUrl.toString();
            if (Validator.isNotEmpty(logoUrl)) {
                this.cp_common_main_header_imgBtn_logo.setVisibility(VISIBLE);
                ImageLoader.load(context, logoUrl, this.cp_common_main_header_imgBtn_logo, R.mipmap.bg_blue);
            } else this.cp_common_main_header_imgBtn_logo.setVisibility(GONE);
        } else this.cp_common_main_header_imgBtn_logo.setVisibility(GONE);
    }

    /**
     * 显示页面头上的商旅logo图片
     *
     */
    public void showLogo(int logoid) {
        // A zero or negative id counts as no logo. A positive id shows the resource, and tapping
        // it opens an alert dialog.
        if (logoid > 0) {
            this.cp_common_main_header_imgBtn_logo.setVisibility(VISIBLE);
            cp_common_main_header_imgBtn_logo.setImageResource(logoid);
            this.cp_common_main_header_imgBtn_logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity()!=null){
                        DialogUtil.showAlert(getActivity(),
                                getActivity().getString(R.string.c_approval_employee_description),
                                getActivity().getString(R.string.trip_introduce_content),
                                getActivity().getString(R.string.hotel_date_confirm_btn),null);
                    }
                }
            });
        } else this.cp_common_main_header_imgBtn_logo.setVisibility(GONE);
    }


    public void setCommonCallback(CommonCallback<Integer> commonCallback){
        this.commonCallback=commonCallback;
    }

    private void showIcon() {
        // The cached JSON is parsed into Calcprice, and its icon URL string goes through
        // showLogo(Object).
        if (Validator.isNotEmpty(PrefManager.getString(getContext(), "homeInfo"))){
            Calcprice calcprice = new Gson().fromJson(PrefManager.getString(getContext(), "homeInfo"), Calcprice.class);
            if (calcprice.getIconUrl()!=null){
                showLogo(calcprice.getIconUrl().toString());
            }
        }
    }

    /**
     * If the wanted button is already checked, setChecked would fire no change event, so the
     * callback is called directly. Otherwise the listener runs, and business still goes through
     * the login and company checks.
     */
    public void setCheck(UserType userType){
        if (userType == UserType.COM){
            if (cp_common_main_header_radiobtn_business.isChecked()){
                if (commonCallback != null){
                    commonCallback.onCallBack(R.id.cp_common_main_header_radiobtn_business);
                }
            }else {
                cp_common_main_header_radiobtn_business.setChecked(true);
            }

        }else {
            if (cp_common_main_header_radiobtn_person.isChecked()){
                if (commonCallback != null){
                    commonCallback.onCallBack(R.id.cp_common_main_header_radiobtn_person);
                }
            }else {
                cp_common_main_header_radiobtn_person.setChecked(true);
            }
        }
    }

    /**
     * Replaces any listener set in init on the history button.
     */
    public void setHisOnClickLinstener(OnClickListener onClickLinstener){

        cp_common_trip_header_imgBtn_history.setOnClickListener(onClickLinstener);
    }

    /**
     * Anything other than business being checked counts as person, including no button checked.
     */
    public UserType getCurUserType(){
        return cp_common_main_header_radiobtn_business.isChecked() ? UserType.COM : UserType.PERSION;
    }

}
