/*
 * Fills a hotel booking form from a Hotel read through IntentUtil, works out whether the stay
 * needs a guarantee, and on submit turns the form into a HotelOrderSubmit. onCreate reads the
 * hotel, asks the subclass for default rooms, fills in dates, prices and the arrival-time list,
 * then sorts the hotel's first guarantee rule into checkFlag. The room-count and arrival-time
 * pickers re-run the matching guarantee check. That check sets the shared isNextStep flag and the
 * texts of the button and the pay-type label. The submit click validates the contact fields and
 * calls the subclass hook, then builds the order and either sends it through the service or opens
 * the guarantee screen, depending on isNextStep.
 */
package com.cyromex.app.shop.view.commonview.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.StringUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.ui.ImageLoader;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.GenderEnum;
import com.cyromex.app.shop.constant.GuaranteeCheckTypeEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.CarContact;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.common.HotelDetail;
import com.cyromex.app.shop.entity.common.HotelProductParameters;
import com.cyromex.app.shop.entity.common.OrderHotelInfo;
import com.cyromex.app.shop.entity.common.OrderHotelRoom;
import com.cyromex.app.shop.entity.common.OrderHotelRoomCustomer;
import com.cyromex.app.shop.entity.common.SpecialDto;
import com.cyromex.app.shop.entity.company.CNewTraveOrder;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.entity.hotel.HotelOrderSubmit;
import com.cyromex.app.shop.entity.hotel.HotelSubmitCustomerDetail;
import com.cyromex.app.shop.entity.hotel.HotelSubmitElongData;
import com.cyromex.app.shop.entity.hotel.HotelSubmitOwnData;
import com.cyromex.app.shop.entity.hotel.RoomNightPrice;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.view.CommonTitleView;
import com.cyromex.app.shop.view.commonview.CommonHotelSpecialActivity;
import com.cyromex.app.shop.view.dialog.DialogOrderDetails;
import com.cyromex.app.shop.view.dialog.DialogPriceDetailsRed;
import com.cyromex.app.shop.view.dialog.DialogWheelView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 酒店预订填写信息
 */
public abstract class CommonHotelReserveActivity<S extends HotelService> extends BaseCommonActivity<S> {

    @ViewInject(R.id.common_hotel_reserve_header)
    private CommonTitleView common_hotel_reserve_header;
    @ViewInject(R.id.common_hotel_reserve_img_top)
    private ImageView common_hotel_reserve_img_top;
    @ViewInject(R.id.common_hotel_reserve_tv_start)
    private TextView hotelStartDate;
    @ViewInject(R.id.common_hotel_reserve_tv_end)
    private TextView hotelEndDate;
    @ViewInject(R.id.common_hotel_reserve_tv_night)
    private TextView common_hotel_reserve_tv_night;
    @ViewInject(R.id.common_hotel_reserve_tv_name)
    private TextView hotelRoomNameView;
    @ViewInject(R.id.common_hotel_reserve_tv_morning)
    private TextView includeBreakfastView;
    @ViewInject(R.id.common_hotel_reserve_tv_bed)
    private TextView bedTypeView;
    @ViewInject(R.id.common_hotel_reserve_tv_guarantee)
    private TextView guaranteeView;
    @ViewInject(R.id.common_hotel_reserve_guarantee)
    private LinearLayout guaranteeLinear;
    @ViewInject(R.id.common_hotel_reserve_contact_et_name)
    protected TextView common_hotel_reserve_contact_et_name;
    @ViewInject(R.id.common_hotel_reserve_contact_et_tel)
    protected EditText common_hotel_reserve_contact_et_tel;
    @ViewInject(R.id.c_hotel_reserve_icon)
    private ImageView hotelRemarkFlag;
    @ViewInject(R.id.common_hotel_reserve_btn_next)
    protected Button common_hotel_reserve_btn_next;
    /**
     * Created on the first tap of the price-details box and reused on later taps, with fresh data
     * set each time.
     */
    private DialogPriceDetailsRed dialogOrderDetails;
    @ViewInject(R.id.common_hotel_reserve_tv_paytype)
    protected TextView payTypeTextView;
    @ViewInject(R.id.common_hotel_reserve_tv_price)
    private TextView common_hotel_reserve_tv_price;
    protected List<CarContact> contactList;//预订人选择信息
    private Double totalPrice = 0.0;// 计算房间总价
    //--------------------------------------------------------------------------//
    @ViewInject(R.id.common_hotel_reserve_btn_next)
    protected Button nextStepButton;//"下一步"文本显示框
    /**
     * Arrival-time labels from "14:00" to "24:00", filled in onCreate. curTime indexes into this
     * array.
     */
    protected String[] times;//时间条书
    /**
     * Room-count labels. Each must be a number followed by the room unit string, because
     * calculatePriceDetails strips that unit and parses the rest, and roomGuarantee reads the
     * first character of the shown label. This class never fills the array.
     */
    protected String[] rooms;//房间信息
    /**
     * Holds the latest choices returned by the special-request screen. It is null until that
     * screen returns a result.
     */
    protected SpecialDto specialDto;//特殊的要求
    /**
     * saveHotelOrder writes the typed phone and email into this object and reads its id and name,
     * so it must be set before the submit click reaches that method.
     */
    protected CarContact selContact;//预约人信息
    /**
     * Number of nights between arrival and departure, set in initHotelRoomInfo. It is used for the
     * per-room detail and the total sent in the order.
     */
    protected int night;//预约的晚数
    /**
     * Index into rooms. It starts at the first entry and is replaced by the room picker.
     */
    protected Integer curRoom = 0;//房间资料
    /**
     * Index into times. onCreate sets it to 4, and the submit click refuses to continue while it
     * is null.
     */
    protected Integer curTime;//可到时间
    protected OrderHotelInfo orderHotelInfo = new OrderHotelInfo();//酒店订单对象
    protected Hotel hotel;//酒店信息 对象
    protected HotelOrderSubmit hotelOrderSubmit = new HotelOrderSubmit();//提交的酒店订单对象
    @ViewInject(R.id.common_hotel_reserve_sel_tv_latest)
    private TextView common_hotel_reserve_sel_tv_latest;//预定的时间
    @ViewInject(R.id.common_hotel_reserve_sel_tv_special)
    private TextView common_hotel_reserve_sel_tv_special;//特殊要求
    /**
     * Same view id as common_hotel_reserve_tv_price. onCreate writes the money unit plus the
     * hotel's average rate into it.
     */
    @ViewInject(R.id.common_hotel_reserve_tv_price)
    public TextView averagePriceView;//平均消费
    @ViewInject(R.id.common_hotel_reserve_tv_total_prices)
    public TextView common_hotel_reserve_tv_total_prices;
    @ViewInject(R.id.c_hotel_reserve_contact_et_email)
    protected EditText c_hotel_reserve_contact_et_email;//邮箱
    @ViewInject(R.id.common_hotel_reserve_sel_tv_room_num)
    protected TextView roomsNumber;//选择房间的数量
    @ViewInject(R.id.et_bz)
    EditText etBz;
    @ViewInject(R.id.iv_sel_contact)
    protected ImageView ivSelContact;
    /**
     * Changed only by judgeGuaranteePolicy. The pickers read it to decide whether to re-run the
     * room check, the time check or neither.
     */
    public String checkFlag = GuaranteeCheckTypeEnum.NO_NEED_GUARANTEE.getCode();//无需担保
    @ViewInject(R.id.c_hotel_reserve)
    LinearLayout reserveLayout;
    @ViewInject(R.id.iv_price_details)
    ImageView ivPriceDetails;
    @ViewInject(R.id.iv_company_logo)
    ImageView ivCompanyLogo;
    @ViewInject(R.id.tv_company_agreement)
    TextView tvCompanyAgreement;
    @ViewInject(R.id.tv_tbi_agreement)
    TextView tvTbiAgreement;
    @ViewInject(R.id.tv_guarantee)
    TextView tvGuarantee;
    /**
     * Rebuilt on every price calculation as one date and price row per night, and shown by the
     * price-details dialog.
     */
    public ArrayList<CustomData> priceDetailsList;//明细信息
    /**
     * True sends the order straight to the service; false opens the guarantee screen instead.
     * judgeGuaranteePolicy, roomGuarantee and timeGuarantee all write it, and the button and
     * pay-type texts follow it.
     */
    boolean isNextStep = true;
    /**
     * Reset to true on every submit click. nextStepClk can set it false to stop before the order
     * is built.
     */
    protected boolean isSubmit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        // The hotel is read first because every later step, including the subclass's defaultRooms
        // and the price calculation, dereferences it.
        hotel = (Hotel) IntentUtil.get().getSerializableExtra(ctx);
        // The default room list must exist before submit, since saveHotelOrder loops over it and
        // reads arrival times from its first room.
        orderHotelInfo.setOrderHotelRoomList(defaultRooms());
        initHotelRoomInfo();
        // Index i gives the hour i + 14: i = 0 gives "14:00" and i = 10 gives "24:00".
        times = new String[11];
        for (int i = 0; i < 11; i++) {
            times[i] = (i + 14) + ":00";
        }
        // Index 4 is 14 + 4 = "18:00", which matches the label set on the next line and the
        // default time initGuaranteeView checks against.
        curTime = 4;
        common_hotel_reserve_sel_tv_latest.setText("18:00");
        averagePriceView.setText(getString(R.string.money_unit) + hotel.getAverageRateStr());

        // Runs last because it needs the hotel and the default arrival time already in place.
        initGuaranteeView();


    }

    /**
     * 初始化担保信息
     */
    private void initGuaranteeView() {
        // The button starts on the submit label and changes to the next label only when a
        // guarantee turns out to be needed.
        nextStepButton.setText(R.string.common_hotel_next_submit_order);

        // A value of 0 hides the whole guarantee block. A value of 1 also shows the guarantee tag.
        // Other non-zero values skip the tag but still go through the rules.
        if (hotel.getIsGuarantee() == 0) {
            guaranteeLinear.setVisibility(View.GONE);
        } else {

            if (hotel.getIsGuarantee() == 1) {
                tvGuarantee.setVisibility(View.VISIBLE);

            }

            //先获取担保信息
            List<HotelDetail.OHotelGuaranteeRuleList> oHotelGuaranteeRuleList = hotel.getoHotelGuaranteeRuleList();
            if (oHotelGuaranteeRuleList == null || oHotelGuaranteeRuleList.isEmpty()) {
                guaranteeLinear.setVisibility(View.GONE);
            } else {
                // Only the first rule is used. roomGuarantee and timeGuarantee also read index 0
                // directly, so they rely on this list being non-empty.
                HotelDetail.OHotelGuaranteeRuleList rule = oHotelGuaranteeRuleList.get(0);
                if (rule != null) {
                    // Without a description, checkFlag keeps its no-guarantee default and
                    // isNextStep stays true.
                    if (Validator.isNotEmpty(rule.getDescription())) {
                        guaranteeView.setText(rule.getDescription());
                        judgeGuaranteePolicy(rule);

                        // The time and either-or modes are checked at once against the preselected
                        // 18:00 so the button matches the default time. Room-count guarantees are
                        // only checked when the room picker is used.
                        if (GuaranteeCheckTypeEnum.LASTARRIAVALTIME_GUARANTEE.getCode().equals(checkFlag)) {
                            //时间担保
                            timeGuarantee("18:00");

                        } else if (GuaranteeCheckTypeEnum.TWOCHOOSEONE_GUARANTEE.getCode().equals(checkFlag)) {
                            //二选一担保
                            if (isNextStep) {
                                //按照默认时间去判断
                                timeGuarantee("18:00");
                            }
                        }

                    }
                }
            }
        }

    }

    /**
     * 根据担保规则确定担保类型
     *
     * @param rule 担保规则
     */
    private void judgeGuaranteePolicy(HotelDetail.OHotelGuaranteeRuleList rule) {
        // A null flag counts as false.
        boolean timeFlag = false;
        boolean amountFlag = false;
        if (rule.getTimeGuarantee() != null) {
            timeFlag = rule.getTimeGuarantee();
        }
        if (rule.getAmountGuarantee() != null) {
            amountFlag = rule.getAmountGuarantee();
        }

        // Mapping: both flags false means the guarantee is always required, so the screen switches
        // to the guarantee path right away. Amount only gives the room guarantee, time only gives
        // the time guarantee, and both give either-or.
        if (!timeFlag && !amountFlag) {
            //必须担保
            isNextStep = false;
            nextStepButton.setText(R.string.common_hotel_next);
            // The pay-type label is changed only for personal users, here and in the other
            // guarantee checks.
            if (getUserType() == UserType.PERSION) {
                payTypeTextView.setText(R.string.common_hotel_reserve_personal_credit_card_pay);
            }
            checkFlag = GuaranteeCheckTypeEnum.MUST_GUARANTEE.getCode();
        } else if (amountFlag && !timeFlag) {
            //金额担保开启
            checkFlag = GuaranteeCheckTypeEnum.ROOM_GUARANTEE.getCode();
        } else if (!amountFlag && timeFlag) {
            //时间担保开启
            checkFlag = GuaranteeCheckTypeEnum.LASTARRIAVALTIME_GUARANTEE.getCode();
        } else if (amountFlag && timeFlag) {
            //二选一担保
            checkFlag = GuaranteeCheckTypeEnum.TWOCHOOSEONE_GUARANTEE.getCode();
        }
    }


    /**
     * 初始化酒店房间信息
     */
    private void initHotelRoomInfo() {
        // Dates arrive as "yyyy-MM-dd" and are shown as "MM-dd". The night count comes from
        // daysBetween on the same two dates.
        Date startDate = DateUtil.str2Date(hotel.getArrivalDate(), "yyyy-MM-dd");
        hotelStartDate.setText(DateUtil.date2Str(startDate, "MM-dd"));
        Date endDate = DateUtil.str2Date(hotel.getDepartureDate(), "yyyy-MM-dd");
        hotelEndDate.setText(DateUtil.date2Str(endDate, "MM-dd"));
        night = DateUtil.daysBetween(startDate, endDate);
        common_hotel_reserve_tv_night.setText(night + getString(R.string.p_hotel_query_night));

        hotelRoomNameView.setText(hotel.getRoomName());

        // A corp code equal to "tbi" in any case shows the agreement text. Any other code loads a
        // logo named by the upper-cased code. No code hides both.
        if (Validator.isNotEmpty(hotel.getCorpCode())) {
            if (hotel.getCorpCode().equalsIgnoreCase("tbi")) {
                ivCompanyLogo.setVisibility(View.GONE);
                tvCompanyAgreement.setVisibility(View.VISIBLE);
            } else {
                tvCompanyAgreement.setVisibility(View.GONE);
                ivCompanyLogo.setVisibility(View.VISIBLE);
                ImageLoader.load(ctx, "http://static-host.example/static/logo/hotel/app/" + hotel.getCorpCode().toUpperCase() + ".png", ivCompanyLogo, R.mipmap.ic_no_img);
            }
        } else {
            ivCompanyLogo.setVisibility(View.GONE);
            tvCompanyAgreement.setVisibility(View.GONE);
        }

        // The guarantee tag is shown only when isGuarantee is exactly 1.
        if (hotel != null) {
            if (hotel.getIsGuarantee() == 1) {
                tvGuarantee.setVisibility(View.VISIBLE);
            } else {
                tvGuarantee.setVisibility(View.GONE);
            }
        } else {
            tvGuarantee.setVisibility(View.GONE);
        }
        includeBreakfastView.setText(hotel.getRatePlanName());
        bedTypeView.setText(hotel.getBedType());
        // The first price calculation happens here, during onCreate, before any room has been
        // picked.
        calculatePriceDetails();
        common_hotel_reserve_header.setTitle(hotel.getHotelName());
        if (Validator.isNotEmpty(hotel.getRoomUrl())) {
            LogMe.e("图片大小" + hotel.getRoomUrl());
            ImageLoader.load(ctx, hotel.getRoomUrl(), common_hotel_reserve_img_top, R.mipmap.ic_no_img);
        }

    }

    /**
     * 房间点击
     */
    @Event({R.id.common_hotel_reserve_sel_tv_room_num})
    private void roomsNumberClk(View v) {
        // Each pick stores the index, updates the label, recomputes prices and then re-runs the
        // room check, all before the subclass hook sees the new index.
        DialogWheelView.showDialog(this, rooms, curRoom, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer obj) {
                curRoom = obj;
                roomsNumber.setText(rooms[curRoom]);
                calculatePriceDetails();
                // In either-or mode the room check only runs while isNextStep is still true. Once
                // either check has required a guarantee, later picks leave the flag false.
                if (GuaranteeCheckTypeEnum.ROOM_GUARANTEE.getCode().equals(checkFlag)) {

                    roomGuarantee();
                } else if (GuaranteeCheckTypeEnum.TWOCHOOSEONE_GUARANTEE.getCode().equals(checkFlag)) {

                    if (isNextStep) {
                        roomGuarantee();
                    }
                }
                // The subclass receives the chosen index after the prices and the guarantee state
                // are already updated.
                loadContentByRoomsChoose(obj);
            }
        });

    }

    /**
     * 房间的担保
     */
    public boolean roomGuarantee() {
        // The first rule's amount is the room count from which a guarantee is required. The count
        // itself is the first character of the room label.
        int amount = hotel.getoHotelGuaranteeRuleList().get(0).getAmount();
        String roomNum = roomsNumber.getText().toString();
        // An empty label leaves isNextStep as it was and returns it unchanged.
        if (Validator.isNotEmpty(roomNum)) {
            roomNum = roomNum.substring(0, 1);
            Integer roomCount = Integer.valueOf(roomNum);
            // With amount 2, a label beginning "3" gives 2 <= 3, so a guarantee is required and
            // the button shows next. A label beginning "1" gives 2 <= 1, which is false, so the
            // button shows submit.
            if (amount <= roomCount) {
                isNextStep = false;
                nextStepButton.setText(R.string.common_hotel_next);
                if (getUserType() == UserType.PERSION) {
                    payTypeTextView.setText(R.string.common_hotel_reserve_personal_credit_card_pay);
                }

            } else {
                isNextStep = true;
                nextStepButton.setText(R.string.common_hotel_next_submit_order);
                if (getUserType() == UserType.PERSION) {
                    payTypeTextView.setText(R.string.common_hotel_reserve_personal_pay);
                }
            }
        }
        return isNextStep;
    }

    /**
     * 最晚到达时间
     */
    @Event({R.id.common_hotel_reserve_box_latest})
    private void reserveBox_LatestClk(View v) {
        // Works like the room picker: it stores the index, updates the label, then re-checks the
        // time guarantee according to checkFlag.
        DialogWheelView.showDialog(this, times, curTime, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer obj) {
                curTime = obj;
                common_hotel_reserve_sel_tv_latest.setText(times[curTime]);
                if (GuaranteeCheckTypeEnum.LASTARRIAVALTIME_GUARANTEE.getCode().equals(checkFlag)) {

                    timeGuarantee(times[curTime]);
                } else if (GuaranteeCheckTypeEnum.TWOCHOOSEONE_GUARANTEE.getCode().equals(checkFlag)) {
                    //判定是否时间担保
                    if (isNextStep) {
                        timeGuarantee(times[curTime]);
                    }
                }


            }
        });

    }

    /**
     * 时间担保 ，处理具体的判定
     *
     * @param time 最晚到达时间
     */
    public boolean timeGuarantee(String time) {
        // The time window comes from the first guarantee rule. The chosen time is compared against
        // it by DateUtil.compareCalendarTimePeriod, whose result becomes isNextStep.
        String startTime = hotel.getoHotelGuaranteeRuleList().get(0).getStartTime();
        String endTime = hotel.getoHotelGuaranteeRuleList().get(0).getEndTime();

        try {
            // If either bound is empty, or parsing fails after a toast, isNextStep keeps its
            // previous value. The interface below is still refreshed from that value.
            if (Validator.isNotEmpty(startTime) && Validator.isNotEmpty(endTime)) {
                //根据结果来制定是否可以直接预定
                isNextStep = DateUtil.compareCalendarTimePeriod(startTime, time, endTime);
            }
        } catch (ParseException e) {
            //出现异常
            DialogUtil.showToastCust(getString(R.string.error_parse_time));
        }

        //界面联动
        if (!isNextStep) {
            nextStepButton.setText(R.string.common_hotel_next);
            guaranteeLinear.setVisibility(View.VISIBLE);
            if (getUserType() == UserType.PERSION) {
                payTypeTextView.setText(R.string.common_hotel_reserve_personal_credit_card_pay);
            }
        } else {
            nextStepButton.setText(R.string.common_hotel_next_submit_order);
            if (getUserType() == UserType.PERSION) {
                payTypeTextView.setText(R.string.common_hotel_reserve_personal_pay);
            }
        }


        return isNextStep;
    }

    /**
     * 提示确认
     *
     * @param origin 点击的视图
     */
    @Event({R.id.common_hotel_reserve_btn_next})
    private void hotelReserveNextStepClk(View origin) {
        // isSubmit is reset first so that a stop from an earlier click does not block this one.
        isSubmit = true;
        try {
            // The checks run in order: arrival time, name, phone, email, phone format, email
            // format. The first failure throws its message, and the catch below shows it in an
            // alert.
            if (curTime == null) {
                throw new Exception(getString(R.string.common_hotel_reserve_warn_last));
            } else if (TextUtils.isEmpty(common_hotel_reserve_contact_et_name.getText())) {
                throw new Exception(getString(R.string.common_hotel_reserve_wanr_name));
            } else if (TextUtils.isEmpty(common_hotel_reserve_contact_et_tel.getText())) {
                throw new Exception(getString(R.string.common_hotel_reserve_wanr_tel));
            } else if (TextUtils.isEmpty(c_hotel_reserve_contact_et_email.getText())) {
                throw new Exception(getString(R.string.c_old_hotel_reserve_contact_email_hint));
            } else if (!Validator.isMobile(common_hotel_reserve_contact_et_tel.getText().toString())) {
                throw new Exception(getString(R.string.common_member_opinion_warn_phone));
            } else if (!Validator.isEmail(c_hotel_reserve_contact_et_email.getText().toString())) {
                throw new Exception(getString(R.string.p_travel_tailor_warn_emial));
            }
            // The subclass hook runs after validation and before the order is built. It can throw,
            // which ends in the same alert, or clear isSubmit to stop quietly.
            nextStepClk(origin);
            if (!isSubmit) {
                return;
            }
            // The order is built before the branch so both the direct submit and the guarantee
            // screen work from the filled hotelOrderSubmit.
            saveHotelOrder();
            winMainReload();

            //是否需要担保
            if (isNextStep) {
                //直接下单
                DialogUtil.showProgressByApi(this, false);
                submitHotelOrderNoGuarantee();
            } else {
                goToGuaranteeActivity();
            }


        } catch (Exception e) {
            // Catches validation messages and any exception from the hook, the order building or
            // the submit call, and shows its message.
            DialogUtil.showAlert(this, e.getMessage(), null);
        }
    }

    protected abstract void loadContentByRoomsChoose(Integer obj);


    /**
     * 需要担保 跳转到担保界面
     */
    protected abstract void goToGuaranteeActivity();

    //操作订单
    protected abstract void nextStepClk(View origin) throws Exception;

    /**
     * 保存酒店预定订单信息
     */
    private void saveHotelOrder() {
        //保存设置参数
        HotelProductParameters hotelProductParameters = new HotelProductParameters();
        // These parameters are stored on orderHotelInfo first because the trip start and end near
        // the end of this method read them back.
        hotelProductParameters.setArrivalDate(hotel.getArrivalDate());
        hotelProductParameters.setDepartureDate(hotel.getDepartureDate());
        hotelProductParameters.setHotelId(hotel.getHotelId());
        hotelProductParameters.setCityId(hotel.getCityId());
        hotelProductParameters.setCountry(hotel.getCountryCode());
        // A rate plan id that is present is parsed as an Integer; a non-numeric value throws,
        // which the submit click turns into an alert. A null id stays null.
        hotelProductParameters.setRatePlanId(hotel.getRatePlanId() != null ? Integer.valueOf(hotel.getRatePlanId()) : null);
        hotelProductParameters.setRoomTypeId(hotel.getRoomTypeId());
        orderHotelInfo.setHotelProductParameters(hotelProductParameters);
        hotelOrderSubmit.setOrderSource(3);
        hotelOrderSubmit.setCityId(hotel.getCityId());
        hotelOrderSubmit.setCityName(hotel.getCityName());
        List<HotelSubmitCustomerDetail> submitDetailVOList = new ArrayList<>();
        // One customer detail is built per room, all sharing the hotel's meal, rate, night count
        // and nightly price list serialized to JSON.
        for (OrderHotelRoom room : orderHotelInfo.getOrderHotelRoomList()) {
            HotelSubmitCustomerDetail hotelSubmitCustomerDetail = new HotelSubmitCustomerDetail();
            hotelSubmitCustomerDetail.setExtraPrice(0);
            hotelSubmitCustomerDetail.setMeal(hotel.getValueAdd());
            hotelSubmitCustomerDetail.setMealCount(hotel.getMealCount());
            hotelSubmitCustomerDetail.setNightNum(night);
            hotelSubmitCustomerDetail.setPayType("2");
            hotelSubmitCustomerDetail.setPerPrice(hotel.getAverageRate());
            hotelSubmitCustomerDetail.setPriceDetail(new Gson().toJson(hotel.getNightRateList()));
            hotelSubmitCustomerDetail.setRoomType(hotel.getRoomTypeId());
            hotelSubmitCustomerDetail.setRoomType(hotel.getRoomName());
            // With bed notes "X" and other notes "Y", the special field becomes "X,Y". With no bed
            // notes it is the other notes alone, or an empty string when those are null.
            if (Validator.isNotEmpty(room.getNoteToHotelBed())) {
                hotelSubmitCustomerDetail.setSpecial(
                        room.getNoteToHotelBed() + (room.getNoteToHotels() != null ? ("," + room.getNoteToHotels()) : ""));
            } else {
                hotelSubmitCustomerDetail.setSpecial(room.getNoteToHotels() != null ? room.getNoteToHotels() : "");
            }
            String name = "";
            String ids = "";
            // For customers A and B the loop builds "A,B,". Cutting at the last comma leaves
            // "A,B", so each room needs at least one customer.
            for (OrderHotelRoomCustomer orderHotelRoomCustomer : room.getOrderHotelRoomCustomersList()) {
                name = name + orderHotelRoomCustomer.getName() + ",";
                ids = ids + orderHotelRoomCustomer.getCustomerId() + ",";
            }
            hotelSubmitCustomerDetail.setPassengerName(name.substring(0, name.lastIndexOf(",")));
            hotelSubmitCustomerDetail.setPassengerParid(ids.substring(0, ids.lastIndexOf(",")));
            submitDetailVOList.add(hotelSubmitCustomerDetail);
        }
        hotelOrderSubmit.setSubmitDetailVOList(submitDetailVOList);
        HotelSubmitElongData hotelSubmitElongData = new HotelSubmitElongData();
        hotelSubmitElongData.setGuranteeRemark(hotel.getGuaranteeTypeStr());
        hotelSubmitElongData.setCreditCard(orderHotelInfo.getCreditCard());
        // Average rate times nights, multiplied by the room count. For example, 300 per night for
        // 2 nights and 1 room gives 600.
        hotelSubmitElongData.setTotalPrice(hotel.getAverageRate() * night * submitDetailVOList.size() + "");
        hotelOrderSubmit.setSubmitElongData(hotelSubmitElongData);
        HotelSubmitOwnData hotelSubmitOwnData = new HotelSubmitOwnData();
        hotelSubmitOwnData.setAccordPolicy(hotel.isTravelPolicy() ? "1" : "0");
        hotelSubmitOwnData.setBedType(hotel.getBedType());
        hotelSubmitOwnData.setNeedShowCard(hotel.getNeedShowCard());
        // 1 means the hotel carries a corp code and 2 means it does not.
        hotelSubmitOwnData.setAgreementHotel(Validator.isNotEmpty(hotel.getHotelCropCode()) ? 1 : 2);//协议类型
        // The typed phone and email overwrite the selected contact's values before they are copied
        // into the order.
        selContact.setPhone(common_hotel_reserve_contact_et_tel.getText().toString());
        selContact.setEmail(c_hotel_reserve_contact_et_email.getText().toString());
        hotelSubmitOwnData.setContactPhone(selContact.getPhone());
        hotelSubmitOwnData.setContactParid(selContact.getParId());
        hotelSubmitOwnData.setContactName(selContact.getName());
        hotelSubmitOwnData.setContactEmail(selContact.getEmail());
        hotelSubmitOwnData.setDisPolicyReason(orderHotelInfo.getViolationDescription());
        hotelSubmitOwnData.setHasTravelApply("1");
        hotelSubmitOwnData.setHotelAddress(hotel.getAddress());
        hotelSubmitOwnData.setHotelCity(hotel.getCityId());
        hotelSubmitOwnData.setHotelDesc(hotel.getHotelDesc());
        hotelSubmitOwnData.setHotelElongId(hotel.getHotelId());
        hotelSubmitOwnData.setHotelFax(hotel.getPhone());
        //经纬度最多保留7个字符
        if (Validator.isNotEmpty(hotel.getLat()) && Validator.isNotEmpty(hotel.getLon())) {
            hotelSubmitOwnData.setHotelLat(
                    hotel.getLat().substring(0, hotel.getLat().length() >= 7 ? 7 : hotel.getLat().length()));
            hotelSubmitOwnData.setHotelLong(
                    hotel.getLon().substring(0, hotel.getLon().length() < 7 ? hotel.getLon().length() : 7));
        }
        hotelSubmitOwnData.setHotelName(hotel.getHotelName());
        hotelSubmitOwnData.setHotelOwnId(hotel.getHotelOwnId());
        if (ListUtil.isNotEmpty(orderHotelInfo.getOrderHotelRoomList())) {

            if (ListUtil.isNotEmpty(orderHotelInfo.getOrderHotelRoomList())) {
                // Only the first room's arrival times are sent. They are joined with the arrival
                // date and sent as epoch milliseconds.
                OrderHotelRoom room = orderHotelInfo.getOrderHotelRoomList().get(0);
                if (Validator.isNotEmpty(room.getLatestArrivalTime())) {
                    // The last picker option "24:00" is rewritten on the room itself as "23:59" so
                    // that the time parsed with "HH:mm" stays within the arrival day.
                    if (room.getLatestArrivalTime().contains("24:00")) {
                        room.setLatestArrivalTime("23:59");
                    }
                    hotelSubmitOwnData.setLatestArrivalTime(
                            DateUtil.getDate(hotel.getArrivalDate() + " " + room.getLatestArrivalTime(), "yyyy-MM-dd HH:mm")
                                    .getTime() + "");
                }
                if (Validator.isNotEmpty(room.getEarliestArrivalTime())) {
                    hotelSubmitOwnData.setEarliestArrivalTime(
                            DateUtil.getDate(hotel.getArrivalDate() + " " + room.getEarliestArrivalTime(), "yyyy-MM-dd HH:mm")
                                    .getTime() + "");
                }
            }
        }
        hotelSubmitOwnData.setNumberOfCustorm(orderHotelInfo.getCustomerNum());
        hotelSubmitOwnData.setOrderSource(3);
        hotelSubmitOwnData.setRatePlanId(hotel.getRatePlanId());
        hotelSubmitOwnData.setRatePlanName(hotel.getRatePlanName());
        hotelSubmitOwnData.setRemark(etBz.getText().toString());
        hotelSubmitOwnData.setRoomTypeId(hotel.getRoomTypeId());
        hotelSubmitOwnData.setTravelApplyId(null);
        CNewTraveOrder travelInfo = orderHotelInfo.getOrderHotelTravelInfo();
        // The destination list's text form has its brackets removed, so [a, b] is sent as "a, b".
        hotelSubmitOwnData.setTravelDest(travelInfo.getDestinations() != null
                ? travelInfo.getDestinations().toString().replace("[", "").replace("]", "")
                : null);
        hotelSubmitOwnData.setTravelPurpose(travelInfo.getPurpose());
        hotelSubmitOwnData.setTravelReason(travelInfo.getReason());
        if (travelInfo.getReturnDate() != null)
            hotelSubmitOwnData.setTravelRetTime(
                    DateUtil.date2Str(new Date(travelInfo.getReturnDate()), "yyyy-MM-dd"));
        if (travelInfo.getDepartureDate() != null)
            hotelSubmitOwnData.setTravelTime(
                    DateUtil.date2Str(new Date(travelInfo.getDepartureDate()), "yyyy-MM-dd"));
        // Reads the parameters stored at the top of this method, so that step must stay ahead of
        // this one.
        hotelSubmitOwnData.setTripEnd(DateUtil.str2Date(orderHotelInfo.getHotelProductParameters().getDepartureDate(),
                "yyyy-MM-dd").getTime() + "");
        hotelSubmitOwnData.setTripStart(DateUtil.str2Date(orderHotelInfo.getHotelProductParameters().getArrivalDate(),
                "yyyy-MM-dd").getTime() + "");
        hotelSubmitOwnData.setGuaranteeTypeStr(hotel.getGuaranteeTypeStr());
        hotelOrderSubmit.setSubmitOwnData(hotelSubmitOwnData);
    }

    /**
     * 无需担保处理提交模式
     */
    protected void submitHotelOrderNoGuarantee() {
        // Sends the hotelOrderSubmit built by saveHotelOrder as it is, after showing a progress
        // dialog.
        DialogUtil.showProgressByApi(this, false);
        //提交订单 不需要担保
        getTbiService().createBHotelOrder(hotelOrderSubmit);
    }

    /**
     * 创建一个默认的入住人所有的信息
     */
    protected abstract List<OrderHotelRoom> defaultRooms();


    /**
     * Copies the chosen arrival time into the room and converts each non-empty gender through
     * GenderEnum. When special requests exist, it splits them into bed notes and other notes,
     * which saveHotelOrder later joins into the special field. With no special requests the
     * existing notes are kept.
     */
    protected void saveOrderHotelRoomBySpecial(OrderHotelRoom room) {
        room.setLatestArrivalTime(times[curTime]);
        if (room.getOrderHotelRoomCustomersList() != null) {
            for (OrderHotelRoomCustomer customer : room.getOrderHotelRoomCustomersList()) {
                if (Validator.isNotEmpty(customer.getGender())) {
                    customer.setGender(GenderEnum.getValue(customer.getGender()));
                }
            }
        }
        if (specialDto != null) {
            String bedType = "";
            bedType = StringUtil.addDivision(bedType, specialDto.getSpecialBigBed());
            bedType = StringUtil.addDivision(bedType, specialDto.getSpecialDoubleBed());
            room.setNoteToHotelBed(bedType);
            String roomType = "";
            roomType = StringUtil.addDivision(roomType, specialDto.getSpecialHighFloor());
            roomType = StringUtil.addDivision(roomType, specialDto.getSpecialNeighbor());
            roomType = StringUtil.addDivision(roomType, specialDto.getSpecialWindow());
            roomType = StringUtil.addDivision(roomType, specialDto.getSpecialSomeFloor());
            roomType = StringUtil.addDivision(roomType, specialDto.getSpecialQuiet());
            roomType = StringUtil.addDivision(roomType, specialDto.getSpecialNoSmoke());
            room.setNoteToHotels(roomType);
        }
    }


    /**
     * 特殊要求
     */
    @Event({R.id.common_hotel_reserve_box_special})
    private void reserveBoxSpecialClk(View v) {
        // The current choices, when any, are passed along so the special-request screen opens with
        // them. The result comes back through onActivityResult under request code 1.
        Intent i = new Intent(this, CommonHotelSpecialActivity.class);
        Bundle bundle = new Bundle();
        if (specialDto != null)
            bundle.putSerializable("specialHotleObject", specialDto);
        i.putExtras(bundle);
        startActivityForResult(i, 1);
    }

    @Event({R.id.common_hotel_reserve_activity_price_detials})
    private void priceDetials(View view) {
        // Nothing happens until a price calculation has produced at least one nightly row.
        if (priceDetailsList != null && ListUtil.isNotEmpty(priceDetailsList)) {
            if (dialogOrderDetails == null) {
                dialogOrderDetails = new DialogPriceDetailsRed(ctx);
            }
            dialogOrderDetails.setData(priceDetailsList);
            // The arrow icon follows the dialog's open or closed state.
            dialogOrderDetails.setDialogShow(new DialogOrderDetails.DialogShow() {
                @Override
                public void show(boolean show) {
                    if (show) {
                        ivPriceDetails.setImageResource(R.mipmap.ic_dropdownarrow);
                    } else {
                        ivPriceDetails.setImageResource(R.mipmap.ic_dropuparrow);
                    }
                }
            });
            dialogOrderDetails.show(reserveLayout, view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked. Any successful result carrying the special-request key
        // replaces specialDto.
        if (resultCode == RESULT_OK) {
            if (data.hasExtra("specialHotleObject")) {
                specialDto = (SpecialDto) data.getSerializableExtra("specialHotleObject");
                String content = "";
                if (specialDto != null) {
                    content = StringUtil.addDivision(content, specialDto.getSpecialBigBed());
                    content = StringUtil.addDivision(content, specialDto.getSpecialDoubleBed());
                    content = StringUtil.addDivision(content, specialDto.getSpecialHighFloor());
                    content = StringUtil.addDivision(content, specialDto.getSpecialNeighbor());
                    content = StringUtil.addDivision(content, specialDto.getSpecialWindow());
                    content = StringUtil.addDivision(content, specialDto.getSpecialSomeFloor());
                    content = StringUtil.addDivision(content, specialDto.getSpecialQuiet());
                    content = StringUtil.addDivision(content, specialDto.getSpecialNoSmoke());
                    // With all eight items empty, the label falls back to the default hint text.
                    if (content.equals("")) {
                        content = getString(R.string.common_hotel_reserve_sel_tv_special);
                    }
                    common_hotel_reserve_sel_tv_special.setText(content);
                } else {
                    content = getString(R.string.common_hotel_reserve_sel_tv_special);
                    common_hotel_reserve_sel_tv_special.setText(content);
                }

            }
        }
    }

    /**
     * 明细
     */
    private void calculatePriceDetails() {
        //计算价格 多少间
        int roomNum = 0;
        if (rooms != null) {
            // A label made of "2" plus the room unit string gives 2. When rooms is null, the room
            // count is the number of customers on the hotel.
            roomNum = Integer.valueOf(rooms[curRoom].replace(getString(R.string.common_hotel_reserve_room_name), ""));
        } else {

            roomNum = hotel.getOrderHotelRoomCustomers().size();
        }

        //每次选择房间的时候重新计算价格
        if (hotel != null && ListUtil.isNotEmpty(hotel.getNightRateList())) {
            double totalPrice = 0;
            priceDetailsList = new ArrayList<>();
            for (RoomNightPrice detail : hotel.getNightRateList()) {
                totalPrice = detail.getMemberRate() + totalPrice;
                priceDetailsList.add(new CustomData(DateUtil.date2Str(new Date(detail.getDate()), "MM-dd"), getString(R.string.money_unit) + NumUtil.formatStr(detail.getMemberRate()) + "x" + roomNum + getString(R.string.jian)));

            }
            totalPrice = totalPrice * roomNum;
            common_hotel_reserve_tv_total_prices.setText(NumUtil.formatStr(totalPrice));
        }
    }


}
