/*
 * Shows hotel details for a company user: initAllData reads a Hotel from the launching intent,
 * fills the arrival, departure and night-count labels in both the page and the floating bar, then
 * initData requests the hotel's details and rooms from the service. The response fills the header,
 * banner and rating through initBaseInfo, and the room list or sold-out panel through findProduct.
 * Both date buttons open DatePickerActivity under request code 2001; the result goes through
 * setViewTextValue, which updates the shared hotel object and calls initData again. Scroll events
 * drive titleAnim, which fades in the floating title bar and shows the floating date bar.
 */
package com.cyromex.app.shop.view.commonview.hotel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.core.CommonOutCallBack;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.lib.util.ui.ImageLoader;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.company.CHotelDetailsAdapter;
import com.cyromex.app.shop.constant.DatePickerEnum;
import com.cyromex.app.shop.constant.HotelEnableOrderEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.common.OrderHotelRoomCustomer;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.entity.hotel.HotelDetailsRequest;
import com.cyromex.app.shop.entity.hotel.HotelDetailsResponse;
import com.cyromex.app.shop.entity.hotel.HotelNew;
import com.cyromex.app.shop.entity.hotel.HotelRoomNew;
import com.cyromex.app.shop.entity.user.CUserBaseInfo;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.Utils;
import com.cyromex.app.shop.util.view.DatePickerActivity;
import com.cyromex.app.shop.util.view.FloatScrollView;
import com.cyromex.app.shop.view.persion.hotel.HotelLookMoreActivity;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 酒店详情
 */
@ContentView(R.layout.activity_common_hotel_details_v2)
public class CommonHotelDetailsV2Activity<S extends HotelService> extends BaseCommonActivity<HotelService> implements FloatScrollView.OnScrollListener {

    @ViewInject(R.id.rv_hotel_product)
    RecyclerView rvHotelProdect;
    //相关日期
    @ViewInject(R.id.tv_rz_date)
    TextView tvRzDate;
    @ViewInject(R.id.tv_leave_date)
    TextView tvLeaveDate;
    @ViewInject(R.id.tv_total_time)
    TextView tvTotalTime;
    @ViewInject(R.id.iv_hotel_no)
    ImageView ivHotelNo;
    @ViewInject(R.id.float_view_line)
    View viewFloatLine;
    @ViewInject(R.id.float_lin_date)
    LinearLayout linFloatDate;
    @ViewInject(R.id.float_sv)
    FloatScrollView floatScrollView;
    @ViewInject(R.id.float_tv_rz_date)
    TextView tvFloatRzDate;
    @ViewInject(R.id.float_tv_leave_date)
    TextView tvFloatLeaveDate;
    @ViewInject(R.id.float_tv_total_time)
    TextView tvFloatTotalTime;
    @ViewInject(R.id.lin_date)
    LinearLayout linDate;
    @ViewInject(R.id.lin_hotel_info)
    RelativeLayout linHotelInfo;
    @ViewInject(R.id.lin_sale_out)
    LinearLayout linSaleOut;
    @ViewInject(R.id.tv_sele_out_tips)
    TextView tvSaleOutTips;
    //酒店
    @ViewInject(R.id.tv_recomend_grade)
    TextView tvRecomendGrade;
    @ViewInject(R.id.rbar_hotel_star)
    RatingBar hotelRatBar;
    @ViewInject(R.id.tv_company_agreement)
    TextView tvCompanyAgree;
    @ViewInject(R.id.iv_company_logo)
    ImageView ivCompanylogo;
    @ViewInject(R.id.tv_hotel_name)
    TextView tvHotelName;
    @ViewInject(R.id.tv_hotel_address)
    TextView tvHotelAddress;
    @ViewInject(R.id.hotel_banner)
    Banner hotelBanner;
    @ViewInject(R.id.iv_banner)
    ImageView ivBanner;

    //floating view
    @ViewInject(R.id.float_tv_hotel_name)
    TextView tvFloatHotelName;
    @ViewInject(R.id.rl_folat_title)
    LinearLayout rlFloatTitle;
    @ViewInject(R.id.lin_float_view)
    LinearLayout linFloatView;
    @ViewInject(R.id.topView)
    FrameLayout flTopVew;

    /**
     * Set from the intent as epoch milliseconds in string form, so initAllData can rebuild Date
     * objects from it; after a date-picker result it holds whatever string the picker returned
     * instead.
     */
    private String hotelStartDateStr;
    private String hotelEndDateStr;
    /**
     * Shared state for the screen: the dates, total nights, phone and city are written back into
     * this object and then read by the request builder, the room adapter and the date pickers.
     */
    private Hotel hotel;//酒店
    /**
     * Stays null until the first details response arrives; the description, image and map handlers
     * pass it on to other screens or services.
     */
    private HotelNew hotelDetailInfo;
    private CHotelDetailsAdapter generalHotelDetailsAdapter;
    private boolean isFirst;

    @Override
    public UserType getUserType() {
        // Marks this screen as the company-user variant.
        return UserType.COM;
    }

    @Override
    protected void initAllData() {
        // Without the extra, or when it holds null, the method returns before any label is set,
        // the scroll listener is added or a request is sent.
        if (getIntent().hasExtra("hotelQueryToHotelList")) {
            hotel = (Hotel) getIntent().getSerializableExtra("hotelQueryToHotelList");
        } else
            return;
        if (hotel == null) return;
        //日期初始化
        final String startData = hotel.getArrivalDate();
        if (Validator.isNotEmpty(startData)) {
            // The parsed date is kept as milliseconds so the interval calculation below can build
            // a Date from it with Long.valueOf.
            hotelStartDateStr = DateUtil.str2Date(startData, "yyyy-MM-dd").getTime() + "";
            String date = startData.substring(5, startData.length());
            // The display text uses the date format from a string resource, so its look depends on
            // the active locale's resources.
            String arrivalMMDD = DateUtil.date2Str(DateUtil.str2Date(startData, "yyyy-MM-dd"), getString(R.string.p_order_hotel_details_date_format));
            tvRzDate.setText(arrivalMMDD);
            tvFloatRzDate.setText(arrivalMMDD);
        }

        final String endDate = hotel.getDepartureDate();
        if (Validator.isNotEmpty(endDate)) {
            hotelEndDateStr = DateUtil.str2Date(endDate, "yyyy-MM-dd").getTime() + "";
            String returnFormat = endDate.substring(5, endDate.length());
            String returnFormatMMDD = DateUtil.date2Str(DateUtil.str2Date(endDate, "yyyy-MM-dd"), getString(R.string.p_order_hotel_details_date_format));
            tvLeaveDate.setText(returnFormatMMDD);
            tvFloatLeaveDate.setText(returnFormatMMDD);
        }

        // Nights are computed only when both dates are present, since both millisecond strings are
        // needed to build the Date pair.
        if (Validator.isNotEmpty(startData) && Validator.isNotEmpty(endDate)) {
            DateUtil.calcuInterval(new Date(Long.valueOf(hotelStartDateStr)), new Date(Long.valueOf(hotelEndDateStr)), new DateUtil.CallbackTime() {
                @Override
                public void onCallback(long days, long hour, long min, long s) {
                    // The whole-day count from the interval becomes the stay length, is stored on
                    // the hotel for the room adapter, and is shown with the localized night suffix
                    // in both date rows.
                    hotel.setTotalNight(days + "");
                    tvTotalTime.setText(days + getString(R.string.p_hotel_query_night));
                    tvFloatTotalTime.setText(days + getString(R.string.p_hotel_query_night));
                }
            });
        }
        floatScrollView.scrollTo(0, 0);
        // Registering this activity as listener makes every scroll run titleAnim.
        floatScrollView.setScrollViewListener(this);
        rvHotelProdect.setFocusable(false);
        // Vertical scrolling is turned off on the room list so the enclosing FloatScrollView
        // handles all scrolling; findProduct later installs a plain LinearLayoutManager when rooms
        // arrive.
        rvHotelProdect.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        initData();
    }

    //获取酒店详情
    private void initData() {

        // Builds the details request from the current hotel dates and ids plus the corp code of
        // the logged-in user; group codes are sent as null.
        HotelDetailsRequest hotelDetailsRequest = new HotelDetailsRequest();
        hotelDetailsRequest.setArrivalDate(hotel.getArrivalDate());
        hotelDetailsRequest.setDepartureDate(hotel.getDepartureDate());
        hotelDetailsRequest.setCorpCode(getTbiLoginConfig().getUserBaseInfo().getCorpCode());
        hotelDetailsRequest.setGroupCodes(null);
        hotelDetailsRequest.setHotelElongId(hotel.getHotelId());
        hotelDetailsRequest.setOwnHotelId(hotel.getHotelOwnId());
        List<OrderHotelRoomCustomer> orderHotelRoomCustomers = hotel.getOrderHotelRoomCustomers();
        // Only the first room customer's id is sent as a passenger id; with no customers the
        // passenger list is not set at all.
        if (ListUtil.isNotEmpty(orderHotelRoomCustomers)) {
            String customerId = orderHotelRoomCustomers.get(0).getCustomerId();
            List<String> parIds = new ArrayList<>();
            parIds.add(customerId);
            hotelDetailsRequest.setParIds(parIds);
        }
        getTbiService().getBussinessHotel(hotelDetailsRequest, new CommonCallback<HotelDetailsResponse>() {
            @Override
            public void onCallBack(HotelDetailsResponse response) {
                // A null response or a response without detail info leaves every view as it was.
                if (response != null) {
                    hotelDetailInfo = response.getHotelDetailInfo();
                    if (hotelDetailInfo != null) {

                        initBaseInfo(hotelDetailInfo);
                        findProduct(response.getHotelRoomInfoList());
                    }
                }
            }
        });
    }

    private void initBaseInfo(HotelNew hotelDetailInfo) {

        // The hotel name goes to both the page header and the floating title so the title bar
        // shows it once faded in.
        ValidatorUtil.setTextVal(tvHotelName, hotelDetailInfo.getHotelName());
        ValidatorUtil.setTextVal(tvFloatHotelName, hotelDetailInfo.getHotelName());
        ValidatorUtil.setTextVal(tvHotelAddress, hotelDetailInfo.getHotelAddress());

        hotel.setPhone(hotelDetailInfo.getHotelPhone());
        hotel.setCityName(hotelDetailInfo.getCityName());
        if (Validator.isNotEmpty(hotel.getCorpCode())) {
            // Corp code "tbi" in any letter case shows the agreement text; any other code hides it
            // and loads a logo image whose file name is the upper-cased corp code, falling back to
            // the no-image placeholder.
            if (hotel.getCorpCode().equalsIgnoreCase("tbi")) {
                ivCompanylogo.setVisibility(View.GONE);
                tvCompanyAgree.setVisibility(View.VISIBLE);
            } else {
                tvCompanyAgree.setVisibility(View.GONE);
                ivCompanylogo.setVisibility(View.VISIBLE);
                ImageLoader.load(ctx, "http://cdn.example/static/logo/hotel/app/" + hotel.getCorpCode().toUpperCase() + ".png", ivCompanylogo, R.mipmap.ic_no_img);
            }
        } else {
            // With no corp code the agreement text is hidden and the logo view keeps its layout
            // visibility.
            tvCompanyAgree.setVisibility(View.GONE);
        }

        if (Validator.isNotEmpty(hotel.getStarRate())) {
            tvRecomendGrade.setVisibility(View.VISIBLE);
            hotelRatBar.setVisibility(View.VISIBLE);
            // The star rate must be a numeric string: it is parsed as an int for the grade label
            // and as a float for the rating bar.
            ValidatorUtil.setTextVal(tvRecomendGrade, getTbiService().judgeSpecialHotelGradev3(Integer.parseInt(hotel.getStarRate()), ctx));
            hotelRatBar.setRating(Float.parseFloat(hotel.getStarRate()));
        } else {
            tvRecomendGrade.setVisibility(View.GONE);
            hotelRatBar.setVisibility(View.GONE);
        }

        // Top padding equal to the status bar height keeps the floating views below the
        // transparent status bar set in setStatusColor.
        linFloatView.setPadding(0, Utils.getStatusBarHeight(ctx), 0, 0);

        if (hotelDetailInfo != null && ListUtil.isNotEmpty(hotelDetailInfo.getImages())) {
            // Two or more images start a banner with at most the first five, for example 8 images
            // give 5 slides and 3 give 3; a single image goes into the static ImageView; an empty
            // list changes neither view.
            if (hotelDetailInfo.getImages().size() > 1) {
                ivBanner.setVisibility(View.GONE);
                hotelBanner.setImages(hotelDetailInfo.getImages().size() >= 5 ? hotelDetailInfo.getImages().subList(0, 5) : hotelDetailInfo.getImages().subList(0, hotelDetailInfo.getImages().size()));
                hotelBanner.setImageLoader(new com.youth.banner.loader.ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        if (Validator.isNotEmpty(path + "") && ((path + "").contains("http://") || (path + "").contains("https://"))) {
                            ImageLoader.load(context, path + "", imageView, R.mipmap.ic_no_img);

                        } else {
                            ImageLoader.load(context, "http://" + path, imageView, R.mipmap.ic_no_img);
                        }
                    }
                });
                hotelBanner.start();
            } else {
                ivBanner.setVisibility(View.VISIBLE);
                ImageLoader.load(ctx, hotelDetailInfo.getImages().get(0) + "", ivBanner, R.mipmap.ic_no_img);
            }
        }
    }

    @Override
    protected void setStatusColor() {
        // A transparent status bar lets the banner image show behind it.
        setStatusBarStyle(R.color.transparent);
    }

    //判断无房处理
    private void findProduct(List<HotelRoomNew> hotelRoomNews) {
        // A null or empty room list shows the sold-out panel in place of the room list.
        if (ListUtil.isEmpty(hotelRoomNews)) {
            linSaleOut.setVisibility(View.VISIBLE);
            rvHotelProdect.setVisibility(View.GONE);
        } else {
            linSaleOut.setVisibility(View.GONE);
            rvHotelProdect.setVisibility(View.VISIBLE);

            //设置布局
            rvHotelProdect.setLayoutManager(new LinearLayoutManager(ctx));
            //设置适配器
            generalHotelDetailsAdapter = new CHotelDetailsAdapter(hotel, hotelRoomNews, 0);
            final CUserBaseInfo userBaseInfo = getTbiLoginConfig().getUserBaseInfo();
            if (getTbiLoginConfig() != null && userBaseInfo != null) {
                // Booking permission comes from the user's canOrder flag, but corp code "ttcc" in
                // any letter case always turns booking off.
                generalHotelDetailsAdapter.setEnable_order(userBaseInfo.getCanOrder());
                if (userBaseInfo.getCorpCode().toLowerCase().equals("ttcc")) {
                    generalHotelDetailsAdapter.setEnable_order(HotelEnableOrderEnum.NO.getCode());
                }
            }
            rvHotelProdect.setAdapter(generalHotelDetailsAdapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful date-picker result under request code 2001 with data is handled; every
        // other result is ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 2001://住店日期
                    setViewTextValue(data);
                    break;
                default:
                    break;
            }

        }
    }

    @Event(value = {R.id.btn_banner_back, R.id.iv_floating_back})
    private void back(View view) {
        // Both the banner back button and the floating back button leave the screen the normal
        // way.
        onBackPressed();
    }

    @Event(R.id.tv_hotel_desc)
    private void hotelDesc(View view) {
        // Hands the loaded hotel details to the description screen.
        IntentUtil.get().goActivity(ctx, HotelLookMoreActivity.class, hotelDetailInfo);
    }

    @Event(R.id.ll_to_map)
    private void toMap(View view) {
        // When the service finds no map apps, a dialog offers to open the app market; the dialog
        // is dismissed whether the user confirms or cancels.
        if (ListUtil.isEmpty(getTbiService().findMap(ctx))) {
            DialogUtil.showAlertCustomer(ctx, getString(R.string.not_map_please_download), getString(R.string.go),
                    getString(R.string.btn_cancel), new CommonOutCallBack<Dialog, Boolean>() {
                        @Override
                        public void onCallBack(Dialog dialog, Boolean isSure) {
                            if (isSure) {
                                getTbiService().startMarket();
                            }
                            dialog.dismiss();
                        }
                    });
        } else {
            // With a map app available, navigation is started for the loaded hotel.
            getTbiService().getNavigation(hotelDetailInfo);
        }
    }

    @Event(R.id.tv_more_img)
    private void moreImg(View view) {
        // The image gallery opens only once details have been loaded.
        if (hotelDetailInfo != null) {
            IntentUtil.get().goActivity(ctx, HotelMoreImgActivity.class, hotelDetailInfo);
        }
    }

    /**
     * 入住日期
     */
    @Event({R.id.fly_rz_date, R.id.btn_float_rz_date})
    private void rzDate(View view) {
        Intent intent = new Intent(ctx, DatePickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEndDateInput", false);
        // A date longer than 11 characters is read as an epoch-millisecond string and turned back
        // into yyyy-MM-dd, so the picker always gets the day format; a yyyy-MM-dd value has 10
        // characters and is kept as is.
        if (Validator.isNotEmpty(hotel.getArrivalDate()) && hotel.getArrivalDate().length() > 11) {
            hotel.setArrivalDate(DateUtil.date2Str(new Date(Long.valueOf(hotel.getArrivalDate())), "yyyy-MM-dd"));
        }
        if (Validator.isNotEmpty(hotel.getDepartureDate()) && hotel.getDepartureDate().length() > 11) {
            hotel.setDepartureDate(DateUtil.date2Str(new Date(Long.valueOf(hotel.getDepartureDate())), "yyyy-MM-dd"));
        }
        bundle.putString("selectdateStartDate", hotel.getArrivalDate());
        bundle.putString("selectdateEndDate", hotel.getDepartureDate());
        bundle.putString("typeMark", DatePickerEnum.Hotel.getValue());
        intent.putExtras(bundle);
        // Both date handlers use request code 2001, so either picker's result takes the same path
        // through onActivityResult.
        startActivityForResult(intent, 2001);
    }

    /**
     * 离店日期
     */
    @Event({R.id.fly_leave_date, R.id.btn_float_left_date})
    private void leaveDate(View view) {
        Intent intent = new Intent(ctx, DatePickerActivity.class);
        Bundle bundle = new Bundle();
        // Opens the same picker as rzDate with the same flags and current dates, but passes the
        // dates without converting millisecond strings.
        bundle.putBoolean("isEndDateInput", false);
        bundle.putString("selectdateStartDate", hotel.getArrivalDate());
        bundle.putString("selectdateEndDate", hotel.getDepartureDate());
        bundle.putString("typeMark", DatePickerEnum.Hotel.getValue());
        intent.putExtras(bundle);
        startActivityForResult(intent, 2001);
    }

    /**
     * 日历回调赋值
     */
    public void setViewTextValue(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Both date fields are overwritten even when the picker returns nothing; only the
            // hotel object and the labels are guarded by the emptiness checks.
            hotelStartDateStr = bundle.getString("selectdateStartDate");
            if (!Validator.isEmpty(hotelStartDateStr)) {
                hotel.setArrivalDate(hotelStartDateStr);
                tvRzDate.setText(DateUtil.getMMDDSpecial(hotelStartDateStr));
                tvFloatRzDate.setText(DateUtil.getMMDDSpecial(hotelStartDateStr));
            }

            hotelEndDateStr = bundle.getString("selectdateEndDate");
            if (!Validator.isEmpty(hotelEndDateStr)) {
                hotel.setDepartureDate(hotelEndDateStr);
                tvLeaveDate.setText(DateUtil.getMMDDSpecial(hotelEndDateStr));
                tvFloatLeaveDate.setText(DateUtil.getMMDDSpecial(hotelEndDateStr));
            }
            // The picker supplies the night count as a string, so no interval is recomputed here.
            String days = bundle.getString("selectdateTotalNight");
            if (!Validator.isEmpty(days)) {
                hotel.setTotalNight(days);
                tvTotalTime.setText(days + getString(R.string.p_hotel_query_night));
                tvFloatTotalTime.setText(days + getString(R.string.p_hotel_query_night));
            }
            // The old rooms are cleared before initData runs again, so rooms priced for the
            // previous dates are not shown while the new request is pending.
            if (generalHotelDetailsAdapter != null) {
                generalHotelDetailsAdapter.clear();
            }
            initData();
        }
    }

    @Override
    public void onScrollChanged(View v, int x, int y, int oldX, int oldY) {
        // The first-scroll flag is only cleared here and does not change how titleAnim is called.
        if (isFirst) {
            isFirst = false;
        }
        titleAnim(oldY, y);
    }

    // Fades in the floating title bar and shows the floating date bar once the date row scrolls away
    private void titleAnim(int oldY, int y) {
        // While the scroll offset is within the top view's height, alpha follows the ratio of
        // offset to that height; past it the last values are left as they were.
        if (y <= flTopVew.getHeight()) {
            float scale = (float) y / flTopVew.getHeight();
            rlFloatTitle.setAlpha(scale);
            if (scale <= 0) {
                rlFloatTitle.setVisibility(View.GONE);
            } else {
                rlFloatTitle.setVisibility(View.VISIBLE);
            }
            // The background alpha starts at 0.2 so it is never fully clear while in range: for a
            // 400 px top view, offset 200 gives scale 0.5 and alpha (0.2 + 0.5) × 255 = 178;
            // offset 0 hides the title and gives alpha 51; from offset 320 up the value reaches
            // 255 and is capped there.
            double alphaScale = (0.2 + scale) * 255;
            int alpha = (int) alphaScale;
            if (alpha >= 255) {
                alpha = 255;
            }
            rlFloatTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            linFloatView.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        }
        int hotelInfoBottom = linHotelInfo.getBottom();
        // The floating date bar appears once the offset reaches the hotel info block's bottom
        // minus the date row height minus 10 dp: a bottom of 900 px, a 120 px date row and 10 dp
        // of 30 px at density 3 give a threshold of 750 px; offset 0 always hides it.
        if (y > 0 && y >= hotelInfoBottom - linDate.getHeight() - DisplayUtil.dipToPx(ctx, 10)) {
            viewFloatLine.setVisibility(View.VISIBLE);
            linFloatDate.setVisibility(View.VISIBLE);
        } else {
            viewFloatLine.setVisibility(View.GONE);
            linFloatDate.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroyByApp() {

    }
}
