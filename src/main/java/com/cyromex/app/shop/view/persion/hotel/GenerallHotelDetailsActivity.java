/*
 * Shows a hotel's detail page for one stay. It reads a PHotel from the launching intent, fills in
 * check-in and check-out dates (today and tomorrow by default), then asks HotelService for hotel
 * details and rooms, showing the basic info, the banner images and either a room list or a
 * sold-out panel. Tapping a date row opens DatePickerActivity with request code 2001. Its result
 * updates pHotel and the date labels, then reloads through initData. pHotel is the shared state:
 * dates, nights, address and star rate written here are later handed to the room adapter and the
 * picker.
 */
package com.cyromex.app.shop.view.persion.hotel;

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
import com.cyromex.app.shop.adapter.persion.GeneralHotelDetailsAdapter;
import com.cyromex.app.shop.constant.DatePickerEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.hotel.HotelDetailsRequest;
import com.cyromex.app.shop.entity.hotel.HotelDetailsResponse;
import com.cyromex.app.shop.entity.hotel.HotelNew;
import com.cyromex.app.shop.entity.hotel.HotelRoomNew;
import com.cyromex.app.shop.entity.persion.hotel.PHotel;
import com.cyromex.app.shop.entity.user.CUserBaseInfo;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.Utils;
import com.cyromex.app.shop.util.view.DatePickerActivity;
import com.cyromex.app.shop.util.view.FloatScrollView;
import com.cyromex.app.shop.view.commonview.hotel.HotelMoreImgActivity;
import com.youth.banner.Banner;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 通用酒店详情页
 */
@ContentView(R.layout.activity_common_hotel_details_v2)
public class GenerallHotelDetailsActivity extends BaseCommonActivity<HotelService> implements FloatScrollView.OnScrollListener {
    @ViewInject(R.id.hotel_banner)
    Banner hotelBanner;
    @ViewInject(R.id.iv_banner)
    ImageView ivBanner;
    @ViewInject(R.id.tv_hotel_name)
    TextView tvHotelName;
    @ViewInject(R.id.tv_hotel_address)
    TextView tvHotelAddress;
    @ViewInject(R.id.rbar_hotel_star)
    RatingBar hotelRatBar;
    @ViewInject(R.id.tv_rz_date)
    TextView tvRzDate;
    @ViewInject(R.id.tv_leave_date)
    TextView tvLeaveDate;
    @ViewInject(R.id.tv_total_time)
    TextView tvTotalTime;
    @ViewInject(R.id.rv_hotel_product)
    RecyclerView rvHotelProdect;
    @ViewInject(R.id.float_view_line)
    View viewFloatLine;
    @ViewInject(R.id.float_tv_hotel_name)
    TextView tvFloatHotelName;
    @ViewInject(R.id.float_tv_rz_date)
    TextView tvFloatRzDate;
    @ViewInject(R.id.float_tv_leave_date)
    TextView tvFloatLeaveDate;
    @ViewInject(R.id.float_tv_total_time)
    TextView tvFloatTotalTime;
    @ViewInject(R.id.lin_float_view)
    LinearLayout linFloatView;
    @ViewInject(R.id.float_lin_date)
    LinearLayout linFloatDate;
    @ViewInject(R.id.lin_date)
    LinearLayout linDate;
    @ViewInject(R.id.lin_hotel_info)
    RelativeLayout linHotelInfo;
    @ViewInject(R.id.float_sv)
    FloatScrollView floatScrollView;
    @ViewInject(R.id.tv_company_agreement)
    TextView tvCompanyAgree;
    @ViewInject(R.id.iv_company_logo)
    ImageView ivCompanylogo;
    @ViewInject(R.id.tv_recomend_grade)
    TextView tvRecomendGrade;
    @ViewInject(R.id.lin_sale_out)
    LinearLayout linSaleOut;
    @ViewInject(R.id.iv_hotel_no)
    ImageView ivHotelNo;
    @ViewInject(R.id.tv_sele_out_tips)
    TextView tvSaleOutTips;
    @ViewInject(R.id.tv_map)
    TextView tvMap;
    @ViewInject(R.id.rl_folat_title)
    LinearLayout rlFloatTitle;
    @ViewInject(R.id.topView)
    FrameLayout flTopVew;

    /**
     * 酒店开始时间
     */
    private String hotelStartDateStr;
    /**
     * 酒店结束时间
     */
    private String hotelEndDateStr;
    /**
     * Hotel read from the intent in onCreate and kept for the page's life; the request, the date
     * picker extras and the room adapter all read from it, and several methods write back into it.
     */
    private PHotel pHotel;
    /**
     * Null until a non-empty room list arrives; findProduct replaces it with a new adapter on
     * every non-empty load.
     */
    private GeneralHotelDetailsAdapter generalHotelDetailsAdapter;
    private boolean isFirst;
    /**
     * Null until a response with hotel details arrives, so hotelDesc and moreImg check it before
     * use.
     */
    private HotelNew hotelDetailInfo;

    /**
     * 选择的时间
     */
    public String getHotelStartDateStr() {
        // After onCreate this holds epoch-millisecond text, but after a date-picker result it
        // holds whatever string the picker returned under "selectdateStartDate".
        return hotelStartDateStr;
    }

    /**
     * 选择的时间
     */
    public String getHotelEndDateStr() {
        return hotelEndDateStr;
    }

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry a PHotel: it is dereferenced on the next line with no null check.
        pHotel = (PHotel) IntentUtil.get().getParcelableExtra(ctx);
        String startDateStr = pHotel.getHotelStartDateStr();
        String monthDay;
        if (Validator.isNotEmpty(startDateStr)) {
            // Parses the "yyyy-MM-dd" date and stores its epoch milliseconds as decimal text;
            // pHotel keeps the original date string.
            hotelStartDateStr = "" + DateUtil.str2Date(startDateStr, "yyyy-MM-dd").getTime();
        } else {
            // With no start date, uses the current time, formats it back to "yyyy-MM-dd" and
            // writes it into pHotel, so the request built in initData always gets a date string.
            hotelStartDateStr = "" + Calendar.getInstance().getTimeInMillis();
            startDateStr = DateUtil.date2Str(new Date(Long.valueOf(hotelStartDateStr)), "yyyy-MM-dd");
            pHotel.setHotelStartDateStr(startDateStr);
        }
        String endDateStr = pHotel.getHotelEndDateStr();
        if (Validator.isNotEmpty(endDateStr)) {
            hotelEndDateStr = "" + DateUtil.str2Date(endDateStr, "yyyy-MM-dd").getTime();
        } else {
            // With no end date, uses the same moment one day later, again written into pHotel as
            // "yyyy-MM-dd".
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 1);
            hotelEndDateStr = "" + calendar.getTimeInMillis();
            endDateStr = DateUtil.date2Str(new Date(Long.valueOf(hotelEndDateStr)), "yyyy-MM-dd");
            pHotel.setHotelEndDateStr(endDateStr);
        }

        if (Validator.isNotEmpty(startDateStr)) {
            // Dropping the first five characters turns "yyyy-MM-dd" into "MM-dd" for the inline
            // and floating labels.
            monthDay = startDateStr.substring(5, startDateStr.length());
            tvRzDate.setText(monthDay);
            tvFloatRzDate.setText(monthDay);
        }
        if (Validator.isNotEmpty(endDateStr)) {
            monthDay = endDateStr.substring(5, endDateStr.length());
            tvLeaveDate.setText(monthDay);
            tvFloatLeaveDate.setText(monthDay);
        }

        // Concatenating with "" lets the comparison work whether the region type is a number or a
        // string; type "2" hides the map link.
        if ("2".equals(pHotel.getRegionType() + "")) {
            tvMap.setVisibility(View.INVISIBLE);
        }

        if (Validator.isNotEmpty(startDateStr) && Validator.isNotEmpty(endDateStr)) {
            // The day part of the interval becomes the night count in pHotel and both labels. With
            // the default dates, exactly 24 hours apart, that is 1.
            DateUtil.calcuInterval(new Date(Long.valueOf(hotelStartDateStr)), new Date(Long.valueOf(hotelEndDateStr)), new DateUtil.CallbackTime() {
                @Override
                public void onCallback(long day, long hour, long miniute, long second) {
                    pHotel.setNight(day + "");
                    tvTotalTime.setText(day + getString(R.string.p_hotel_query_night));
                    tvFloatTotalTime.setText(day + getString(R.string.p_hotel_query_night));
                }
            });
        }
        floatScrollView.scrollTo(0, 0);
        // Scroll events drive titleAnim, which fades the floating title and shows the floating
        // date strip.
        floatScrollView.setScrollViewListener(this);
        rvHotelProdect.setFocusable(false);
        // This manager applies only until rooms arrive, because findProduct installs a plain
        // LinearLayoutManager.
        rvHotelProdect.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //列表自身不纵向滑动，由外层ScrollView滑动
                return false;
            }
        });
        // First load; setViewTextValue calls initData again after each date change.
        initData();
    }

    /**
     * initData 初始化数据
     */
    private void initData() {
        HotelDetailsRequest request = new HotelDetailsRequest();
        // Both dates must be "yyyy-MM-dd" strings here, which onCreate and the date picker result
        // provide.
        request.setArrivalDate(pHotel.getHotelStartDateStr());//入住时间
        request.setDepartureDate(pHotel.getHotelEndDateStr());//退房时间
        request.setCorpCode(pHotel.getCorpCode());//企业编码
        request.setGroupCodes(null);//集团编号
        request.setHotelElongId(pHotel.getElongId());//酒店对应的源id
        request.setOwnHotelId(pHotel.getHotelId());//酒店id
        request.setParIds(null);//产品簇编码
        getTbiService().getGeneralHotel(request, new CommonCallback<HotelDetailsResponse>() {
            @Override
            public void onCallBack(HotelDetailsResponse response) {
                // A null response shows the sold-out panel. A response without hotel details
                // leaves the page unchanged, so previous rooms stay visible.
                if (response != null) {
                    hotelDetailInfo = response.getHotelDetailInfo();
                    if (hotelDetailInfo != null) {
                        initBaseInfo(hotelDetailInfo);
                        findProduct(response.getHotelRoomInfoList());
                    }
                } else {
                    findProduct(null);
                }
            }
        });
    }

    /**
     * initBaseInfo 初始化基本信息
     *
     * @param hn
     */
    private void initBaseInfo(HotelNew hn) {
        ValidatorUtil.setTextVal(tvHotelName, hn.getHotelName());
        ValidatorUtil.setTextVal(tvFloatHotelName, hn.getHotelName());
        ValidatorUtil.setTextVal(tvHotelAddress, hn.getHotelAddress());
        pHotel.setAddress(hn.getHotelAddress());
        // The hotel's phone number is stored in pHotel's fax field.
        pHotel.setHotelFax(hn.getHotelPhone());
        pHotel.setCityName(hn.getCityName());
        if (Validator.isNotEmpty(hn.getStarRate())) {
            // A non-numeric star rate makes Integer.valueOf throw NumberFormatException.
            pHotel.setStarRate(Integer.valueOf(hn.getStarRate()));
        }
        if (Validator.isNotEmpty(pHotel.getCorpCode())) {
            tvCompanyAgree.setVisibility(View.VISIBLE);
            CUserBaseInfo userBaseInfo = getTbiLoginConfig().getUserBaseInfo();
            // Shows the company logo only when the hotel's corp code contains the user's corp
            // code, ignoring case; for example, "ABC01" contains "abc".
            if (userBaseInfo != null && Validator.isNotEmpty(userBaseInfo.getCorpCode()) && pHotel.getCorpCode().toLowerCase().contains(userBaseInfo.getCorpCode().toLowerCase())) {
                ivCompanylogo.setVisibility(View.VISIBLE);
                ImageLoader.loadDefaultCache(ctx, userBaseInfo.getCorpLogo(), ivCompanylogo, R.mipmap.ic_no_img);

            } else {
                ivCompanylogo.setVisibility(View.GONE);
            }
        } else {
            tvCompanyAgree.setVisibility(View.GONE);
        }
        // The star rate may come from the response or from the intent's PHotel; if neither gives
        // one, the grade text and rating bar are hidden.
        if (pHotel.getStarRate() != null) {
            tvRecomendGrade.setVisibility(View.VISIBLE);
            hotelRatBar.setVisibility(View.VISIBLE);
            ValidatorUtil.setTextVal(tvRecomendGrade, getTbiService().judgeSpecialHotelGradev3(pHotel.getStarRate(), ctx));
            hotelRatBar.setRating(pHotel.getStarRate());
        } else {
            tvRecomendGrade.setVisibility(View.GONE);
            hotelRatBar.setVisibility(View.GONE);
        }
        // The floating header is padded at the top by the value from Utils.getStatusBarHeight, because
        // setStatusColor makes the status bar transparent.
        linFloatView.setPadding(0, Utils.getStatusBarHeight(ctx), 0, 0);

        if (hn != null && ListUtil.isNotEmpty(hn.getImages())) {
            // More than one image uses the banner with at most the first five: eight images give
            // subList(0, 5), three give all three. Exactly one goes to the static image view.
            if (hn.getImages().size() > 1) {
                //有轮播图
                ivBanner.setVisibility(View.GONE);
                hotelBanner.setImages(hn.getImages().size() >= 5 ? hn.getImages().subList(0, 5) : hn.getImages().subList(0, hn.getImages().size()));
                hotelBanner.setImageLoader(new com.youth.banner.loader.ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        ImageLoader.loadDefaultCache(ctx, path + "", imageView, R.mipmap.ic_no_img);
                    }
                });
                // The banner starts only after its images and loader are set.
                hotelBanner.start();
            } else {
                //一张图片
                ivBanner.setVisibility(View.VISIBLE);
                if (ListUtil.isNotEmpty(hn.getImages())) {
                    ImageLoader.loadDefaultCache(ctx, hn.getImages().get(0) + "", ivBanner, R.mipmap.ic_no_img);
                }
            }
        } else {
            //没有图片
            ivBanner.setVisibility(View.VISIBLE);
            ImageLoader.loadDefaultCache(ctx, "", ivBanner, R.mipmap.ic_no_img);
        }
    }

    private void findProduct(List<HotelRoomNew> list) {
        // Null and empty lists both mean sold out: the panel is shown and the room list hidden.
        if (ListUtil.isEmpty(list)) {
            //售罄
            linSaleOut.setVisibility(View.VISIBLE);
            rvHotelProdect.setVisibility(View.GONE);
        } else {
            //不售罄
            linSaleOut.setVisibility(View.GONE);
            rvHotelProdect.setVisibility(View.VISIBLE);
            // The adapter gets this activity and the shared pHotel, so rooms are built against the
            // currently selected dates.
            rvHotelProdect.setLayoutManager(new LinearLayoutManager(ctx));
            generalHotelDetailsAdapter = new GeneralHotelDetailsAdapter(this, pHotel, list, 0);
            rvHotelProdect.setAdapter(generalHotelDetailsAdapter);
        }
    }

    /**
     * 日期返回setText
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2001 is handled, the code rzDate and leaveDate both use; cancelled
        // results and results without data are ignored.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 2001:
                    setViewTextValue(data);
                    break;
            }
        }
    }

    @Event({R.id.iv_back, R.id.iv_back_white})
    private void back(View view) {
        onBackPressed();
    }

    @Event(R.id.tv_hotel_deses)
    private void hotelDesc(View view) {
        // Tapping before the details response arrives does nothing.
        if (hotelDetailInfo == null) {
            return;
        }
        hotelDetailInfo.setPVersion(true);
        IntentUtil.get().goActivity(ctx, HotelLookMoreActivity.class, hotelDetailInfo);
    }


    /**
     * 查看地图
     *
     * @param view
     */
    @Event(R.id.tv_map)
    private void toMap(View view) {
        // When findMap returns an empty list, a dialog offers to go on to startMarket; the dialog
        // is dismissed on either choice, and navigation is not started.
        if (ListUtil.isEmpty(getTbiService().findMap(ctx))) {
            DialogUtil.showAlertCustomer(ctx,
                    getString(R.string.not_map_please_download),
                    getString(R.string.go),
                    getString(R.string.btn_cancel),
                    new CommonOutCallBack<Dialog, Boolean>() {
                        @Override
                        public void onCallBack(Dialog dialog, Boolean confirm) {
                            if (confirm) {
                                getTbiService().startMarket();
                            }
                            dialog.dismiss();
                        }
                    });
            return;
        }
        // Reached only when findMap returned a non-empty list.
        getTbiService().getNavigation(hotelDetailInfo);
    }

    /**
     * 更多照片
     *
     * @param view
     */
    @Event(R.id.tv_more_img)
    private void moreImg(View view) {
        // Does nothing until hotel details have loaded.
        if (hotelDetailInfo != null) {
            IntentUtil.get().goActivity(ctx, HotelMoreImgActivity.class, hotelDetailInfo);
        }
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        // Closes the page directly, without going through the base class's back handling.
        finish();
    }

    @Override
    protected void onDestroyByApp() {

    }

    /**
     * 入住时间
     *
     * @param view
     */
    @Event({R.id.lin_float_rz_date, R.id.lin_rzdate})
    private void rzDate(View view) {
        Intent intent = new Intent(ctx, DatePickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEndDateInput", false);

        // Text longer than 11 characters is taken as epoch milliseconds and turned back into
        // "yyyy-MM-dd". A "yyyy-MM-dd" string is 10 characters, so it is left as is.
        if (Validator.isNotEmpty(pHotel.getHotelStartDateStr()) && pHotel.getHotelStartDateStr().length() > 11) {

            pHotel.setHotelStartDateStr(DateUtil.date2Str(new Date(Long.valueOf(pHotel.getHotelStartDateStr())), "yyyy-MM-dd"));
        }
        if (Validator.isNotEmpty(pHotel.getHotelEndDateStr()) && pHotel.getHotelEndDateStr().length() > 11) {

            pHotel.setHotelEndDateStr(DateUtil.date2Str(new Date(Long.valueOf(pHotel.getHotelEndDateStr())), "yyyy-MM-dd"));
        }
        // For region type "2" the picker also gets "showStartDate", set seven days after now.
        if ("2".equals(pHotel.getRegionType() + "")) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 7);
            bundle.putString("showStartDate", calendar.getTimeInMillis() + "");
        }
        // The picker gets the current dates so it can open on the stay already chosen.
        bundle.putString("selectdateStartDate", pHotel.getHotelStartDateStr());
        bundle.putString("selectdateEndDate", pHotel.getHotelEndDateStr());
        bundle.putString("typeMark", DatePickerEnum.Hotel.getValue());
        intent.putExtras(bundle);
        startActivityForResult(intent, 2001);
    }

    /**
     * 离店时间
     *
     * @param view
     */
    @Event({R.id.tv_leave_date})
    private void leaveDate(View view) {
        // Unlike rzDate, this neither converts the dates nor sets "showStartDate", so it relies on
        // pHotel already holding "yyyy-MM-dd" strings.
        Intent intent = new Intent(ctx, DatePickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEndDateInput", false);
        bundle.putString("selectdateStartDate", pHotel.getHotelStartDateStr());
        bundle.putString("selectdateEndDate", pHotel.getHotelEndDateStr());
        bundle.putString("typeMark", DatePickerEnum.Hotel.getValue());
        intent.putExtras(bundle);
        startActivityForResult(intent, 2001);
    }


    /**
     * 日期选择返回后刷新日期并重新加载数据
     *
     * @param data
     */
    public void setViewTextValue(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            // The fields are overwritten even when the picker returns no value. pHotel and the
            // labels change only when a value is present, so the next request keeps the previous
            // dates.
            hotelStartDateStr = bundle.getString("selectdateStartDate");
            if (!Validator.isEmpty(hotelStartDateStr)) {
                pHotel.setHotelStartDateStr(hotelStartDateStr);
                // getMM_DDSpecial formats the picker's string for the inline and floating labels.
                tvRzDate.setText(DateUtil.getMM_DDSpecial(hotelStartDateStr));
                tvFloatRzDate.setText(DateUtil.getMM_DDSpecial(hotelStartDateStr));
            }
            hotelEndDateStr = bundle.getString("selectdateEndDate");
            if (!Validator.isEmpty(hotelEndDateStr)) {
                pHotel.setHotelEndDateStr(hotelEndDateStr);
                tvLeaveDate.setText(DateUtil.getMM_DDSpecial(hotelEndDateStr));
                tvFloatLeaveDate.setText(DateUtil.getMM_DDSpecial(hotelEndDateStr));
            }
            // The picker supplies the night count directly, so no interval is worked out here,
            // unlike onCreate.
            String selectdateTotalNight = bundle.getString("selectdateTotalNight");
            if (!Validator.isEmpty(selectdateTotalNight)) {
                pHotel.setNight(selectdateTotalNight);
                tvTotalTime.setText(selectdateTotalNight + getString(R.string.p_hotel_query_night));
                tvFloatTotalTime.setText(selectdateTotalNight + getString(R.string.p_hotel_query_night));
            }
            // Clears the old rooms before the reload; findProduct then installs a new adapter or
            // shows the sold-out panel.
            if (generalHotelDetailsAdapter != null) {
                generalHotelDetailsAdapter.clear();
            }
            initData();
        }
    }

    @Override
    public void onScrollChanged(View scrollView, int x, int y, int oldX, int oldY) {
        if (isFirst) {
            isFirst = false;
        }
        // Passes the previous and current vertical offsets on each scroll event.
        titleAnim(oldY, y);
    }

    /**
     * 处理顶部title的上下变换动画
     *
     * @param scrollY
     */
    private void titleAnim(int oldScrollY, int scrollY) {
        // Past the header height nothing here updates, so the title keeps its last alpha and
        // background.
        if (scrollY <= flTopVew.getHeight()) {
            // Alpha is the scrolled share of the header. With a 600 px header, scrollY 150 gives
            // 0.25, and scrollY 0 gives 0, which hides the title.
            float alpha = (float) scrollY / flTopVew.getHeight();
            rlFloatTitle.setAlpha(alpha);
            if (alpha <= 0) {
                rlFloatTitle.setVisibility(View.GONE);
            } else
                rlFloatTitle.setVisibility(View.VISIBLE);
            // The background is 0.2 more opaque than the title alpha, capped at 255. Alpha 0.25
            // gives (int) (0.45 * 255) = 114, and from scrollY 480 of 600 on it is 255. At alpha 0
            // it is 51.
            int colorA = (int) ((alpha + 0.2) * 255);
            if (colorA >= 255) {
                colorA = 255;
            }
            rlFloatTitle.setBackgroundColor(Color.argb(colorA, 255, 255, 255));
            linFloatView.setBackgroundColor(Color.argb(colorA, 255, 255, 255));
        }

        //悬浮时间

        int totalHeight = linHotelInfo.getBottom();

        // The floating date strip appears once scrolling nears the bottom of the hotel info block.
        // With a bottom of 900 px, a 120 px date row and 10 dp = 30 px at density 3, the threshold
        // is scrollY 750.
        if (scrollY > 0 &&
                scrollY >= totalHeight - linDate.getHeight() - DisplayUtil.dipToPx(ctx, 10)) {
            viewFloatLine.setVisibility(View.VISIBLE);
            linFloatDate.setVisibility(View.VISIBLE);
        } else {
            viewFloatLine.setVisibility(View.GONE);
            linFloatDate.setVisibility(View.GONE);
        }
    }
}
