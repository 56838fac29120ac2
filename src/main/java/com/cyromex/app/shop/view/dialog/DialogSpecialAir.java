/*
 * Builds a booking-confirmation dialog that shows the fare and cabin the user picked and, when the
 * policy response carries one, a recommended fare taken from the first cabin of its first airfare.
 * Both constructors bind the views, fill the user's block through initData and the recommended
 * block through setData, and only then call initView. Because of that order, the checkbox
 * listeners are not yet attached when initData checks cb1. The two checkboxes act as a radio pair
 * that chooses which block is booked, and setEnable_order can lock the choice onto the
 * recommendation. submit hands the checked fare and cabin to the registered OnClickListener and
 * dismisses; the second constructor also decides whether shown prices include tax.
 */
package com.cyromex.app.shop.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.ImageLoader;
import com.cyromex.app.lib.view.BaseAppActivity;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.entity.air.CAirfare;
import com.cyromex.app.shop.entity.air.CCabin;
import com.cyromex.app.shop.entity.air.CFlight;
import com.cyromex.app.shop.entity.air.CFlightTicketSearchResult;
import com.cyromex.app.shop.entity.air.FitPolicyFlightResponse;
import com.cyromex.app.shop.util.CommonTimeConvertUtils;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Holds two parallel sets of views: the unprefixed ones for the user's own fare, and the ones
 * marked Re or with a 2 suffix for the recommended fare. setData fills either set with the same
 * code.
 */
public class DialogSpecialAir extends BaseDialog {


    @ViewInject(R.id.btn_submit)
    Button btnSubmit;

    //顶部机票公司的名称
    @ViewInject(R.id.tv_left_airplane_company_name)
    TextView tvAirCompanyName;
    //飞行日期
    @ViewInject(R.id.tv_left_flight_date)
    TextView tvFlightDate;
    //航空公司的logo图片
    @ViewInject(R.id.iv_left_airplane_company_logo)
    ImageView ivAirCompanyLogo;
    //左边的起飞时间
    @ViewInject(R.id.tv_left_flight_start_time)
    TextView tvLeftStartTime;
    //左边的起飞机场
    @ViewInject(R.id.tv_left_flight_start_airport)
    TextView tvLeftStartAirport;
    //左边的实际航空公司
    @ViewInject(R.id.tv_real_company_name)
    TextView tvRealAirCompanyName;
    //左边的实际航空公司图片
    @ViewInject(R.id.iv_real_airplane_company_logo)
    ImageView ivRealAirCompanyLogo;
    //左边的实际航空公司
    @ViewInject(R.id.lin_real_air)
    LinearLayout linRealAir;
    //中间的经停信息
    @ViewInject(R.id.tv_flight_center_accross_stop_word)
    TextView tvAirStopWord;
    //中间的经停城市信息
    @ViewInject(R.id.tv_flight_center_accross_stop_city)
    TextView tvCenterStopCity;
    //到达时间
    @ViewInject(R.id.tv_right_flight_arrive_time)
    TextView tvRightArriveTime;
    //到达机场
    @ViewInject(R.id.tv_right_flight_arrive_airport)
    TextView tvRightArriveAirport;
    //航班类型
    @ViewInject(R.id.tv_flight_cabin_name)
    TextView tvAirCabinName;
    //航班价格
    @ViewInject(R.id.tv_flight_cabin_price)
    TextView tvAirCabinPrice;
    //剩余票数量
    @ViewInject(R.id.tv_flight_cabin_ticket_num)
    TextView tvCabinTiketNum;
    //折扣数
    @ViewInject(R.id.tv_flight_cabin_ticket_discount)
    TextView tvCabinDiscount;
    //顶部政策标识
    @ViewInject(R.id.tv_top_policy_flag)
    TextView tvTopPolicyFlag;
    //时间加一天
    @ViewInject(R.id.tv_time_add_oneday)
    TextView tvTimeAddOneDay;


    /**
     * Selects the user's own fare for booking; initData checks it, so it is the default choice.
     */
    @ViewInject(R.id.cb_1)
    CheckBox cb1;
    /**
     * Selects the recommended fare; checking either box unchecks the other through the listeners
     * set in initView.
     */
    @ViewInject(R.id.cb_2)
    CheckBox cb2;

    //true时价格不含税并单独显示税费,false时价格含税
    private boolean showNoTaxPrice = false;

    //税费
    @ViewInject(R.id.tv_tax_fee)
    TextView tvTaxFee;


    /**
     * Fare and cabin passed to the constructor; submit sends these when cb1 is checked.
     */
    private CAirfare selectedCAirfare;
    private CCabin cCabin;

    //如果有推荐机票
    @ViewInject(R.id.rl_recomend)
    RelativeLayout rlRecommend;//推荐舱位父布局
    @ViewInject(R.id.tv_top_policy_flag2)
    TextView tvTopPolicyFlag2;
    @ViewInject(R.id.tv_left_re_airplane_company_name)//顶部机票公司的名称
    TextView tvAirReCompanyName;
    @ViewInject(R.id.tv_left_re_flight_date)//飞行日期
    TextView tvReFlightDate;
    @ViewInject(R.id.iv_left_re_airplane_company_logo)//航空公司的logo图片
    ImageView ivAirReCompanyLogo;
    @ViewInject(R.id.tv_left_re_flight_start_time)//左边的起飞时间
    TextView tvLeftReStartTime;
    @ViewInject(R.id.tv_left_re_flight_start_airport)//左边的起飞机场
    TextView tvLeftReStartAirport;
    @ViewInject(R.id.tv_real_company_name2)//左边的实际航空公司
    TextView tvRealAirCompanyName2;
    @ViewInject(R.id.iv_real_airplane_company_logo2)//左边的实际航空公司图片
    ImageView ivRealAirCompanyLogo2;
    @ViewInject(R.id.lin_real_air2)//左边的实际航空公司
    LinearLayout linRealAir2;
    @ViewInject(R.id.tv_flight_re_center_accross_stop_word)//中间的经停信息
    TextView tvAirReStopWord;
    @ViewInject(R.id.tv_flight_re_center_accross_stop_city)//中间的经停城市信息
    TextView tvReCenterStopCity;
    @ViewInject(R.id.tv_right_re_flight_arrive_time)//到达时间
    TextView tvRightReArriveTime;
    @ViewInject(R.id.tv_right_re_flight_arrive_airport)//到达机场
    TextView tvRightReArriveAirport;

    @ViewInject(R.id.tv_re_flight_cabin_name)//航班类型
    TextView tvReAirCabinName;
    @ViewInject(R.id.tv_re_flight_cabin_price)//航班价格
    TextView tvReAirCabinPrice;
    @ViewInject(R.id.tv_re_flight_cabin_ticket_num)//剩余票数量
    TextView tvReCabinTiketNum;
    @ViewInject(R.id.tv_re_flight_cabin_ticket_discount)//折扣数
    TextView tvReCabinDiscount;

    @ViewInject(R.id.tv_re_time_add_oneday)//时间加一天
    TextView tvReTimeAddOneDay;
    @ViewInject(R.id.tv_re_tax_fee)//税费
    TextView tvReTaxFee;

    /**
     * Recommended fare and cabin; they stay null unless the response yields a first cabin, and
     * submit sends them when cb2 is checked.
     */
    private CAirfare selectedCAirfare2;
    private CCabin cCabin2;


    //如果有返回的数据则填充数据
    public DialogSpecialAir(BaseAppActivity activity, FitPolicyFlightResponse fitPolicyFlightResponse, CAirfare cAirfare, CCabin cCabin) {
        super(activity);
        // Binds the @ViewInject fields from the dialog's view; every later step writes into those
        // views, so this must come first.
        x.view().inject(this, getView());

        // The response's contrary-policy flag reaches initData as the text "true" or "false". With
        // a null response the user's block is not filled and selectedCAirfare stays null.
        if (fitPolicyFlightResponse != null) {
            initData(fitPolicyFlightResponse.isContraryPolicy() + "", cAirfare, cCabin);

        }

        if (fitPolicyFlightResponse != null) {
            CFlightTicketSearchResult cFlightTicketSearchResult = fitPolicyFlightResponse.getResult();
            if (cFlightTicketSearchResult != null) {
                List<CAirfare> airfares = cFlightTicketSearchResult.getAirfares();
                if (airfares != null) {
                    if (!airfares.isEmpty() && airfares.get(0) != null) {
                        // The recommended block becomes visible only once the first fare has a
                        // usable first cabin. Otherwise it is not made visible here, and
                        // selectedCAirfare2 and cCabin2 stay null.
                        CAirfare ca = airfares.get(0);
                        List<CCabin> cabins = ca.getCabins();
                        if (cabins != null && !cabins.isEmpty() && cabins.get(0) != null) {
                            rlRecommend.setVisibility(View.VISIBLE);
                            selectedCAirfare2 = ca;
                            // Copies the cache id from the user's fare onto the recommendation, so
                            // cAirfare must not be null once a recommendation is present.
                            selectedCAirfare2.setCacheId(cAirfare.getCacheId());
                            cCabin2 = cabins.get(0);
                            this.tvTopPolicyFlag2.setText(getActivity().getString(R.string.recomend_air));
                            setData(selectedCAirfare2, cCabin2, tvAirReCompanyName, tvReFlightDate, ivAirReCompanyLogo, linRealAir2, ivRealAirCompanyLogo2, tvRealAirCompanyName2,
                                    tvLeftReStartAirport, tvRightReArriveAirport, tvLeftReStartTime, tvRightReArriveTime, tvReTimeAddOneDay,
                                    tvAirReStopWord, tvReCenterStopCity, tvReAirCabinPrice, tvReCabinTiketNum,
                                    tvReAirCabinName, tvReCabinDiscount);
                        }
                    }
                }
            }
        }
        // Listeners are attached only after initData checked cb1, so that first check does not run
        // the cb1 listener; the button text comes from initData instead.
        initView();
    }

    /**
     * Same flow as the first constructor, plus a tax display for both blocks chosen by
     * showNoTaxPrice.
     */
    public DialogSpecialAir(BaseAppActivity activity, FitPolicyFlightResponse fitPolicyFlightResponse, CAirfare cAirfare, CCabin cCabin, boolean showNoTaxPrice) {

        super(activity);
        this.showNoTaxPrice = showNoTaxPrice;
        x.view().inject(this, getView());

        if (fitPolicyFlightResponse != null) {
            initData(fitPolicyFlightResponse.isContraryPolicy() + "", cAirfare, cCabin);
            // setData has already written the bare cabin price, and with showNoTaxPrice true it
            // stays while tax plus fuel tax appear separately. For example, price 800, tax 50 and
            // fuel tax 20 show 800 and a tax fee of 70.
            if (showNoTaxPrice) {
                this.tvTaxFee.setVisibility(View.VISIBLE);
                this.tvTaxFee.setText(getActivity().getString(R.string.tax_fee1) + getActivity().getString(R.string.money_unit) + NumUtil.formatStr(cCabin.getTax() + cCabin.getFuelTax()));
            } else {
                // Otherwise the price is overwritten with the all-in sum (800 + 50 + 20 = 870 in
                // the same example), and the tax line is hidden and cleared.
                this.tvAirCabinPrice.setText(getActivity().getString(R.string.money_unit) + NumUtil.formatStr(cCabin.getPrice() + cCabin.getTax() + cCabin.getFuelTax()));
                this.tvTaxFee.setVisibility(View.GONE);
                this.tvTaxFee.setText("");
            }
        }

        if (fitPolicyFlightResponse != null) {
            CFlightTicketSearchResult cFlightTicketSearchResult = fitPolicyFlightResponse.getResult();
            if (cFlightTicketSearchResult != null) {
                List<CAirfare> airfares = cFlightTicketSearchResult.getAirfares();

                if (airfares != null) {
                    if (!airfares.isEmpty() && airfares.get(0) != null) {
                        List<CCabin> cabins = airfares.get(0).getCabins();
                        if (cabins != null && !cabins.isEmpty() && cabins.get(0) != null) {
                            rlRecommend.setVisibility(View.VISIBLE);
                            selectedCAirfare2 = airfares.get(0);
                            selectedCAirfare2.setCacheId(cAirfare.getCacheId());
                            cCabin2 = cabins.get(0);
                            this.tvTopPolicyFlag2.setText(getActivity().getString(R.string.recomend_air));
                            setData(airfares.get(0), cabins.get(0), tvAirReCompanyName, tvReFlightDate, ivAirReCompanyLogo, linRealAir2, ivRealAirCompanyLogo2, tvRealAirCompanyName2,
                                    tvLeftReStartAirport, tvRightReArriveAirport, tvLeftReStartTime, tvRightReArriveTime, tvReTimeAddOneDay,
                                    tvAirReStopWord, tvReCenterStopCity, tvReAirCabinPrice, tvReCabinTiketNum,
                                    tvReAirCabinName, tvReCabinDiscount);
                            // Same tax choice applied to the recommended cabin; it runs only when
                            // the recommended block was filled.
                            if (showNoTaxPrice) {
                                this.tvReTaxFee.setVisibility(View.VISIBLE);
                                this.tvReTaxFee.setText(getActivity().getString(R.string.tax_fee1) + getActivity().getString(R.string.money_unit) + NumUtil.formatStr(cCabin2.getTax() + cCabin2.getFuelTax()));
                            } else {
                                this.tvReAirCabinPrice.setText(getActivity().getString(R.string.money_unit) + NumUtil.formatStr(cCabin2.getPrice() + cCabin2.getTax() + cCabin2.getFuelTax()));
                                this.tvReTaxFee.setVisibility(View.GONE);
                                this.tvReTaxFee.setText("");
                            }
                        }
                    }
                }
            }
        }
        initView();
    }

    /**
     * 提交,如果有可定的只有不可定的时候设置的
     *
     * @param flag 不为"1"时只能选择推荐舱位
     */
    public void setEnable_order(String flag) {
        // Any flag other than "1" makes cb1 unclickable and moves the check to cb2; flag must not
        // be null. The cb2 listener fires on that check and sets the green button with its own
        // text, which the next two lines replace with the reserve-cabin text.
        if (!flag.equals("1")) {
            cb1.setClickable(false);
            cb1.setChecked(false);
            cb2.setChecked(true);
            btnSubmit.setText(getActivity().getString(R.string.common_flight_reserve_cabin_book));
            btnSubmit.setBackgroundResource(R.drawable.shape_c_deepgreen_bg_2dp_radious);
        }

    }


    /**
     * The callback receives the fare and cabin to book when submit is pressed.
     */
    public interface OnClickListener {
        void onSubmit(CAirfare cAirfare, CCabin cCabin);
    }

    /**
     * Receiver for submit; while it is null, pressing submit does nothing and the dialog stays
     * open.
     */
    private OnClickListener onClickListener;

    //setListener
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Makes cb1 and cb2 a radio pair and restyles the submit button: red with the no-fit-cabin
     * text for the user's fare, green with the choose-seat text for the recommendation. Only a
     * change to checked is handled, so tapping the checked box clears it and leaves both
     * unchecked.
     */
    private void initView() {
        cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb2.setChecked(false);
                    btnSubmit.setText(getActivity().getString(R.string.air_no_fit_cabin_book));
                    btnSubmit.setBackgroundResource(R.drawable.shape_c_deepred_bg_2dp_radious);
                }
            }
        });


        cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb1.setChecked(false);
                    btnSubmit.setText(getActivity().getString(R.string.c_train_choose_sit_book));
                    btnSubmit.setBackgroundResource(R.drawable.shape_c_deepgreen_bg_2dp_radious);
                }
            }
        });
    }

    /**
     * Stores the user's fare and cabin, writes the policy flag into the cabin, and picks the
     * policy label and button style before filling the views through setData.
     */
    private void initData(String isContraryPolicy, CAirfare cAirfare, CCabin cCabin) {
        this.selectedCAirfare = cAirfare;
        this.cCabin = cCabin;
        this.cb1.setChecked(true);
        // Mutates the caller's cabin, so the object that submit later passes on carries the
        // response's contrary-policy flag.
        this.cCabin.setContraryPolicy(Boolean.parseBoolean(isContraryPolicy));
        // A contrary-policy fare gets the policy description and a red button; otherwise the label
        // is cleared and the button is green.
        if (isContraryPolicy.equals("true")) {
            this.tvTopPolicyFlag.setText(getActivity().getString(R.string.common_contrary_policy_desc));
            btnSubmit.setText(getActivity().getString(R.string.air_no_fit_cabin_book));
            btnSubmit.setBackgroundResource(R.drawable.shape_c_deepred_bg_2dp_radious);
        } else {
            this.tvTopPolicyFlag.setText("");
            btnSubmit.setText(getActivity().getString(R.string.c_train_choose_sit_book));
            btnSubmit.setBackgroundResource(R.drawable.shape_c_deepgreen_bg_2dp_radious);
        }


        setData(cAirfare, cCabin, tvAirCompanyName, tvFlightDate, ivAirCompanyLogo, linRealAir, ivRealAirCompanyLogo, tvRealAirCompanyName,
                tvLeftStartAirport, tvRightArriveAirport, tvLeftStartTime, tvRightArriveTime, tvTimeAddOneDay,
                tvAirStopWord, tvCenterStopCity, tvAirCabinPrice, tvCabinTiketNum,
                tvAirCabinName, tvCabinDiscount);


    }

    /**
     * Fills one block of views from a fare and cabin, so the same code serves the user's block and
     * the recommended block. Airline, date and departure come from the first flight leg and
     * arrival from the last. For legs A→B and B→C, it shows A's departure airport and time and C's
     * arrival airport and time. The fare's flight list must hold at least one leg.
     */
    private void setData(CAirfare selectedCAirfare, CCabin cCabin, TextView tvAirCompanyName, TextView tvFlightDate, ImageView ivAirCompanyLogo,
                         LinearLayout linRealAir, ImageView ivRealAirCompanyLogo, TextView tvRealAirCompanyName,
                         TextView tvLeftStartAirport, TextView tvRightArriveAirport, TextView tvLeftStartTime, TextView tvRightArriveTime,
                         TextView tvTimeAddOneDay, TextView tvAirStopWord, TextView tvCenterStopCity,
                         TextView tvAirCabinPrice, TextView tvCabinTiketNum, TextView tvAirCabinName, TextView tvCabinDiscount) {

        CFlight cFlight = selectedCAirfare.getFlightInfos().get(0);
        int size = selectedCAirfare.getFlightInfos().size();

        tvAirCompanyName.setText(cFlight.getFlightShortName() + cFlight.getFlightCode() + cFlight.getFlightNo());
        // Code-share flights reveal the operating carrier's logo and name; for other flights the
        // row's visibility is left as the layout sets it.
        if (cFlight.isShare()) {
            linRealAir.setVisibility(View.VISIBLE);
            ImageLoader.load(getActivity(), cFlight.getCarriageLogo(), ivRealAirCompanyLogo, R.mipmap.ic_small_no_img);
            tvRealAirCompanyName.setText(cFlight.getCarriageName() + cFlight.getCarriageCode() + cFlight.getCarriageNo());
        }
        // Formats the first leg's take-off stamp as month and day only.
        tvFlightDate.setText(CommonTimeConvertUtils.StampToStr(new Long(cFlight.getTakeOffDate()), "MM月dd日"));

        ImageLoader.load(getActivity(), cFlight.getAirlineLogo(), ivAirCompanyLogo, R.mipmap.ic_small_no_img);
        //起飞机场
        tvLeftStartAirport.setText(cFlight.getTakeOffAirportName() + cFlight.getTakeOffTerminal());
        tvRightArriveAirport.setText(selectedCAirfare.getFlightInfos().get(size - 1).getArriveAirportName() + selectedCAirfare.getFlightInfos().get(size - 1).getArriveTerminal());
        tvLeftStartTime.setText(CommonTimeConvertUtils.StampToStrHourMinute(new Long(cFlight.getTakeOffDate())));
        tvRightArriveTime.setText(CommonTimeConvertUtils.StampToStrHourMinute(new Long(selectedCAirfare.getFlightInfos().get(size - 1).getArriveDate())));


        // FlyDays below 1 hides the extra-day marker; a value of 2 shows "+2" followed by the day
        // string.
        if (cFlight.getFlyDays() < 1) {
            tvTimeAddOneDay.setVisibility(View.GONE);
        } else {
            tvTimeAddOneDay.setVisibility(View.VISIBLE);
            tvTimeAddOneDay.setText("+" + cFlight.getFlyDays() + getActivity().getString(R.string.day));
        }

        //直飞,经停
        setAirDirectOrStop(tvAirStopWord, tvCenterStopCity, selectedCAirfare);

        //价格
        tvAirCabinPrice.setText(getActivity().getString(R.string.money_unit) + NumUtil.formatStr(cCabin.getPrice()));
        //票数
        int amount = cCabin.getAmount();
        // An amount of -1 hides the seat count; any other value, including 0, is shown through the
        // common_flight_have_tikect format.
        if (amount == -1) {
            tvCabinTiketNum.setVisibility(View.GONE);
        } else {
            tvCabinTiketNum.setText(String.format(getActivity().getString(R.string.common_flight_have_tikect), amount + ""));
        }
        //舱位
        tvAirCabinName.setText(cCabin.getShipping());
        //折扣
        tvCabinDiscount.setText(cCabin.getDiscount() + getActivity().getString(R.string.air_discount));

        // A discount of 10 or more, or of 0 or less, replaces the text just set with the
        // air_all_discount string. For example, 8.5 stays as "8.5" plus the discount suffix, while
        // 10 switches.
        if (cCabin.getDiscount() >= 10 || cCabin.getDiscount() <= 0) {
            tvCabinDiscount.setText(getActivity().getString(R.string.air_all_discount));
        }
    }

    /**
     * A non-direct fare shows the transfer text with the first leg's arrival city. A direct fare
     * shows the stop-over text with the city of the first leg flagged as stopping over. When a
     * direct fare has no such leg, the two views are left as they were.
     */
    private void setAirDirectOrStop(TextView stopCitySignal, TextView stopCity, CAirfare cAirfare) {

        if (!cAirfare.isDirect()) {
            stopCitySignal.setText(getActivity().getString(R.string.common_across));
            stopCitySignal.setVisibility(View.VISIBLE);
            if (cAirfare.getFlightInfos() != null && cAirfare.getFlightInfos().size() > 0) {
                stopCity.setText(cAirfare.getFlightInfos().get(0).getArriveCity());
                stopCity.setVisibility(View.VISIBLE);
            }
        } else {
            if (cAirfare == null || cAirfare.getFlightInfos() == null) {
                return;
            }

            if (cAirfare == null || cAirfare.getFlightInfos() == null) {
                return;
            }
            // Returns at the first stop-over leg, so only one stop city is shown even if several
            // legs stop.
            for (CFlight cFlight : cAirfare.getFlightInfos()) {
                boolean stopOver = cFlight.isStopOver();
                LogMe.e("经停" + stopOver);
                if (stopOver) {
                    stopCitySignal.setVisibility(View.VISIBLE);
                    stopCity.setVisibility(View.VISIBLE);
                    stopCitySignal.setText(getActivity().getString(R.string.common_across_stop));
                    stopCity.setText(cFlight.getStopOverCity());
                    return;
                }
            }
        }
    }

    /**
     * Bound to the submit button by xUtils. cb2 is checked first, so the recommendation wins if
     * both are checked; with neither checked nothing is sent and the dialog stays open.
     */
    @Event({R.id.btn_submit})
    private void submit(View view) {
        if (onClickListener != null) {
            if (cb2.isChecked()) {
                onClickListener.onSubmit(selectedCAirfare2, cCabin2);
                dismiss();
            } else if (cb1.isChecked()) {
                onClickListener.onSubmit(selectedCAirfare, cCabin);
                dismiss();
            }

        }
    }


    @Override
    protected int getLayout() {
        return R.layout.dialog_special_air;
    }
}
