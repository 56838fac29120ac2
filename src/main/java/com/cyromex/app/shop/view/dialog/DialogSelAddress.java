/*
 * Lets the user pick a province, a city and a district from three chained wheels in a bottom
 * dialog, and returns them as one slash-joined string. showAddressMenu builds the dialog and
 * starts the cascade: provinces load first, then the first province's cities, then that city's
 * districts. Turning the province wheel reloads cities and districts, and turning the city wheel
 * reloads districts, each through the same server lookup. The selected names and codes live in
 * fields shared by the network callbacks and onChanged, so a reload clears the lower levels before
 * the new list arrives.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.service.impl.RxApiManager;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.view.component.wheel.OnWheelChangedListener;
import com.cyromex.app.lib.view.component.wheel.WheelView;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.persion.AddressWheelAdapter;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.persion.user.CusKeyValue;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiUserService;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class DialogSelAddress implements OnWheelChangedListener {

    private TbiAppActivity ctx;

    private List<CusKeyValue> provinceList = new ArrayList<>();
    private List<CusKeyValue> cityList = new ArrayList<>();
    private List<CusKeyValue> districtList = new ArrayList<>();

    /**
     * wv_date shows provinces, wv_hour cities and wv_mm districts; onChanged tells them apart by
     * identity.
     */
    private WheelView alert_date_dialog_wv_hour, alert_date_dialog_wv_date, alert_date_dialog_wv_mm;
    /**
     * The names feed the OK result. The codes are set only when a wheel is turned, so after the
     * initial load selProvinceCode and selCityCode stay null while the names hold the first
     * entries.
     */
    private String selProvinceCode, selProvince;
    private String selCityCode, selCity;
    private String selDiatrictCode, selDiatrict;
    private int addYear = 0;


    public DialogSelAddress(TbiAppActivity ctx) {

        this.ctx = ctx;
    }

    /**
     * Any exception while building the dialog is logged and swallowed. The callback fires only on
     * OK, and only when all three names are non-empty: province A, city B and district C give
     * "A/B/C". Cancel never calls it.
     */
    public void showAddressMenu(String title, CommonCallback<String> callback) {
        try {
            final Dialog mAlertDialog = new Dialog(this.ctx, R.style.MyDialogStyle);
            View view = LayoutInflater.from(this.ctx).inflate(R.layout.alert_date_dialog, null);
            view.setTranslationX(mAlertDialog.getWindow().getAttributes().width);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            if (Validator.isNotEmpty(title)) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            TextView alert_cancel = (TextView) view.findViewById(R.id.alert_cancel);
            alert_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.cancel();
                }
            });

            TextView alert_ok = (TextView) view.findViewById(R.id.alert_ok);
            alert_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (Validator.isNotEmpty(selProvince) && Validator.isNotEmpty(selCity) && Validator.isNotEmpty(selDiatrict)) {
                        callback.onCallBack(selProvince + "/" + selCity + "/" + selDiatrict);
                    }
                    mAlertDialog.dismiss();
                }
            });

            /* 省份選擇 */
            alert_date_dialog_wv_date = (WheelView) view
                    .findViewById(R.id.alert_date_dialog_wv_date);
            alert_date_dialog_wv_date.addChangingListener(this);
            /* 城市選擇 */
            alert_date_dialog_wv_hour = (WheelView) view
                    .findViewById(R.id.alert_date_dialog_wv_hour);
            alert_date_dialog_wv_hour.addChangingListener(this);

            /* 行政区選擇 */
            alert_date_dialog_wv_mm = (WheelView) view
                    .findViewById(R.id.alert_date_dialog_wv_mm);
            alert_date_dialog_wv_mm.addChangingListener(this);
            // 將選單內容填充到Dialog

            Window dialogWindow = mAlertDialog.getWindow();

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM; // 出現在底部
            dialogWindow.setWindowAnimations(R.style.alertTranStyle); // 添加动态动画
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(
                    view);
            // 設置Dialog最小寬度為螢幕寬度
            DisplayMetrics metric = this.ctx.getResources().getDisplayMetrics();
            int width = metric.widthPixels;
            mAlertDialog.getWindow().setLayout(width,
                    mAlertDialog.getWindow().getAttributes().height);

            // The lookup starts only after the three wheels are assigned, because its callbacks
            // write to them.
            getProvince();


        } catch (Exception e) {
            LogMe.e(e.getMessage(), e);
        }
    }


    /**
     * Calls the lookup with both codes null, which requests provinces. The first province's name
     * becomes the default selection. Only a non-empty list fills the wheel and starts the city
     * load for that first province.
     */
    private void getProvince() {
        final List<String> tmp = new ArrayList<>();

        getProvinceCityAndDistrict(null, null, new CommonCallback<List<CusKeyValue>>() {
            @Override
            public void onCallBack(List<CusKeyValue> obj) {
                provinceList = obj;
                if (ListUtil.isNotEmpty(provinceList)) {
                    selProvince = provinceList.get(0).getValue();
                    for (CusKeyValue p : provinceList) {
                        tmp.add(p.getValue());
                    }

                }

                if (ListUtil.isNotEmpty(tmp)) {
                    alert_date_dialog_wv_date.setViewAdapter(new AddressWheelAdapter(ctx, tmp.toArray(new String[]{})));
                    getCity(null);
                }
            }
        });

    }

    private void getCity(String pcode) {
        // Each city reload first calls RxApiManager's cancel with this dialog as the key. It then
        // resets the city and district selections, so OK cannot return a city or district left
        // over from the previous province.
        RxApiManager.instance().cancel(this);
        // Empty adapters clear the city and district wheels while the new list is loading.
        alert_date_dialog_wv_hour.setViewAdapter(new AddressWheelAdapter(ctx, null));
        alert_date_dialog_wv_mm.setViewAdapter(new AddressWheelAdapter(ctx, null));
        selCityCode = null;
        selCity = null;
        selDiatrictCode = null;
        selDiatrict = null;
        if (ListUtil.isNotEmpty(this.provinceList)) {
            final List<String> tmp = new ArrayList<>();

            // A null pcode means the initial load, so the first province's key is used. Passing
            // only a province code makes the lookup request cities.
            getProvinceCityAndDistrict(pcode == null ? provinceList.get(0).getKey() : pcode, null, new CommonCallback<List<CusKeyValue>>() {
                @Override
                public void onCallBack(List<CusKeyValue> obj) {
                    cityList = obj;
                    if (ListUtil.isNotEmpty(cityList)) {
                        selCity = cityList.get(0).getValue();
                        for (CusKeyValue p : cityList) {
                            tmp.add(p.getValue());
                        }

                    }

                    if (ListUtil.isNotEmpty(tmp)) {
                        alert_date_dialog_wv_hour.setViewAdapter(new AddressWheelAdapter(ctx, tmp.toArray(new String[]{})));
                        getDistrict(null);
                    }
                }
            });
        }
    }

    /**
     * Clears only the district level. A null ccode falls back to the first city's key, and passing
     * it as the second argument makes the lookup request districts.
     */
    private void getDistrict(String ccode) {
        RxApiManager.instance().cancel(this);
        alert_date_dialog_wv_mm.setViewAdapter(new AddressWheelAdapter(ctx, null));
        selDiatrictCode = null;
        selDiatrict = null;
        if (ListUtil.isNotEmpty(this.cityList)) {
            final List<String> tmp = new ArrayList<>();


            getProvinceCityAndDistrict(null, ccode == null ? cityList.get(0).getKey() : ccode, new CommonCallback<List<CusKeyValue>>() {
                @Override
                public void onCallBack(List<CusKeyValue> obj) {
                    districtList = obj;
                    if (ListUtil.isNotEmpty(districtList)) {
                        selDiatrict = districtList.get(0).getValue();
                        for (CusKeyValue p : districtList) {
                            tmp.add(p.getValue());
                        }
                    }


                    if (ListUtil.isNotEmpty(tmp)) {
                        alert_date_dialog_wv_mm.setViewAdapter(new AddressWheelAdapter(ctx, tmp.toArray(new String[]{})));
                    }
                }
            });
        }
    }


    /**
     * newValue indexes the list behind the turned wheel, which lines up because each adapter is
     * built from that list's values in order. Province and city changes start a reload; a district
     * change only records the selection.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

        if (wheel == alert_date_dialog_wv_date) {
            if (ListUtil.isNotEmpty(provinceList)) {
                selProvinceCode = provinceList.get(newValue).getKey();
                selProvince = provinceList.get(newValue).getValue();
                changeProvince(newValue);
            }

        } else if (wheel == alert_date_dialog_wv_hour) {
            if (ListUtil.isNotEmpty(cityList)) {
                selCityCode = cityList.get(newValue).getKey();
                selCity = cityList.get(newValue).getValue();
                changeCity(newValue);
            }
        } else if (wheel == alert_date_dialog_wv_mm) {
            if (ListUtil.isNotEmpty(districtList)) {
                selDiatrictCode = districtList.get(newValue).getKey();
                selDiatrict = districtList.get(newValue).getValue();
            }
        }
    }

    private void changeCity(int areaIndex) {
        if (ListUtil.isNotEmpty(cityList)) {
            getDistrict(cityList.get(areaIndex).getKey());
        }
    }

    /**
     * The wheel index maps straight to provinceList: turning to index 2 loads cities for the key
     * of provinceList.get(2).
     */
    private void changeProvince(int areaIndex) {
        if (ListUtil.isNotEmpty(provinceList)) {
            getCity(provinceList.get(areaIndex).getKey());
        }
    }


    /**
     * Picks the request by which code is non-empty. A province code asks for its cities; otherwise
     * a city code asks for its districts; with neither it asks for provinces. A province code wins
     * if both are given.
     */
    public void getProvinceCityAndDistrict(String provinceCode, String cityCode, final CommonCallback<List<CusKeyValue>> callback) {
        Observable o;
        if (Validator.isNotEmpty(provinceCode))
            o = this.ctx.getBaseApplication().getApiExtService(ApiUserService.Manager.class).managerCity(provinceCode);
        else if (Validator.isNotEmpty(cityCode))
            o = this.ctx.getBaseApplication().getApiExtService(ApiUserService.Manager.class).managerDistrict(cityCode);
        else
            o = this.ctx.getBaseApplication().getApiExtService(ApiUserService.Manager.class).managerProvince();

        // The callback runs only when a result object arrives, and getContent() is passed on as
        // is, which is why every caller checks the list with ListUtil.isNotEmpty before using it.
        this.ctx.Subscribe(o, new IApiReturn<List<CusKeyValue>>() {

            @Override
            public void run(ApiResult<List<CusKeyValue>> t) {
                if (t != null) {
                    callback.onCallBack(t.getContent());
                }
            }
        });
    }

}
