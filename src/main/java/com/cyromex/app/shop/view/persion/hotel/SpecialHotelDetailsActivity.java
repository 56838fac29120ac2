/*
 * Shows the details of one discounted hotel and lets the user pick dates and a rate plan to book.
 * onCreate reads the PHotel passed in by intent and builds a detail request covering today to six
 * months ahead. initData then fetches the hotel, fills the header and default one-night dates, and
 * calls findProduct. findProduct rebuilds the shared timeList of night timestamps, keeps only
 * rooms whose rate plans are priced for every night, and binds them to the list. The date picker
 * result reruns findProduct, and each booking copies the chosen room and plan into pHotel before
 * opening the order screen.
 */
package com.cyromex.app.shop.view.persion.hotel;

import android.app.Activity;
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
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.lib.util.ui.ImageLoader;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.constant.DatePickerEnum;
import com.cyromex.app.shop.constant.Permission;
import com.cyromex.app.shop.constant.PersionHotelCompany;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.hotel.HotelNew;
import com.cyromex.app.shop.entity.persion.hotel.HotelUsableDateInfo;
import com.cyromex.app.shop.entity.persion.hotel.PHotel;
import com.cyromex.app.shop.entity.persion.hotel.PriceDetailInfo;
import com.cyromex.app.shop.entity.persion.hotel.RatePlanInfo;
import com.cyromex.app.shop.entity.persion.hotel.RoomInfo;
import com.cyromex.app.shop.entity.persion.request.SpecialHotelDetailRequest;
import com.cyromex.app.shop.entity.persion.response.SpecialHotelDetailResponse;
import com.cyromex.app.shop.entity.user.CUserBaseInfo;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.Utils;
import com.cyromex.app.shop.util.view.FloatScrollView;
import com.cyromex.app.shop.view.commonview.hotel.HotelMoreImgActivity;
import com.cyromex.app.shop.view.persion.DatePickerViewActivity;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 特价酒店详情页
 */
@ContentView(R.layout.activity_common_hotel_details_v2)
public class SpecialHotelDetailsActivity extends BaseCommonActivity<HotelService> implements FloatScrollView.OnScrollListener {

    /**
     * Scroll container; its scroll offset drives titleAnim, which fades the top title bar and
     * shows the floating date bar.
     */
    @ViewInject(R.id.float_sv)
    FloatScrollView floatScrollView;

    // 酒店名称、地址、评分、标签
    @ViewInject(R.id.lin_hotel_info)
    RelativeLayout linHotelInfo;
    /**
     * Header views filled by initHotelBaseInfo once the detail response has arrived.
     */
    @ViewInject(R.id.tv_hotel_address)
    TextView tvHotelAddress;
    @ViewInject(R.id.tv_recomend_grade)
    TextView tvRecomendGrade;
    @ViewInject(R.id.tv_hotel_name)
    TextView tvHotelName;
    @ViewInject(R.id.rbar_hotel_star)
    RatingBar hotelRatBar;
    /**
     * Shown only when the passed-in hotel carries a corporate code; see initHotelBaseInfo.
     */
    @ViewInject(R.id.tv_company_agreement)
    TextView tvCompanyAgree;
    /**
     * Header image area; its height is the scroll distance over which the floating title fades in.
     */
    @ViewInject(R.id.topView)
    FrameLayout flTopVew;
    @ViewInject(R.id.iv_banner)
    ImageView ivBanner;
    @ViewInject(R.id.iv_company_logo)
    ImageView ivCompanylogo;
    @ViewInject(R.id.iv_hotel_no)
    ImageView ivHotelNo;
    /**
     * Map entry; hidden in onCreate when the hotel's region type is "2".
     */
    @ViewInject(R.id.tv_map)
    TextView tvMap;

    // 房间酒店产品列表
    @ViewInject(R.id.rv_hotel_product)
    RecyclerView rvHotelProdect;
    // 入住时间、离店时间
    @ViewInject(R.id.lin_date)
    LinearLayout linDate;
    /**
     * Check-in, check-out and night-count labels; each has a floating twin below, and both are
     * always written together.
     */
    @ViewInject(R.id.tv_rz_date)
    TextView tvRzDate;
    @ViewInject(R.id.tv_leave_date)
    TextView tvLeaveDate;
    @ViewInject(R.id.tv_total_time)
    TextView tvTotalTime;
    // 悬浮view
    @ViewInject(R.id.lin_float_view)
    LinearLayout linFloatView;
    /**
     * Banner for up to five hotel images; ivBanner is shown instead when the hotel has no images.
     */
    @ViewInject(R.id.tv_sele_out_tips)
    TextView tvSaleOutTips;
    @ViewInject(R.id.hotel_banner)
    Banner hotelBanner;
    // top抬头
    @ViewInject(R.id.rl_folat_title)
    LinearLayout rlFloatTitle;
    // 悬浮入住时间
    @ViewInject(R.id.float_tv_hotel_name)
    TextView tvFloatHotelName;
    /**
     * Floating copies of the date labels, shown once the page scrolls past the hotel info block.
     */
    @ViewInject(R.id.float_tv_rz_date)
    TextView tvFloatRzDate;
    @ViewInject(R.id.float_tv_leave_date)
    TextView tvFloatLeaveDate;
    @ViewInject(R.id.float_tv_total_time)
    TextView tvFloatTotalTime;
    @ViewInject(R.id.float_lin_date)
    LinearLayout linFloatDate;
    @ViewInject(R.id.float_view_line)
    View viewFloatLine;

    // 请求入参
    private SpecialHotelDetailRequest request;
    // 页面传值
    private PHotel pHotel;
    // 酒店详情
    private SpecialHotelDetailResponse specialHotelDetailResponse;
    // 时间集合
    private ArrayList<String> timeList;

    // 记录开始日期
    private String hotelStartDateStr;
    // 记录结束日期
    private String hotelEndDateStr;

    /**
     * Only ever reset to false in onScrollChanged; nothing else reads it.
     */
    private boolean isFirst;

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The passed-in hotel object is shared with the order screen; its dates, night count, room
        // and rate plan are written back into it before booking.
        pHotel = (PHotel) IntentUtil.get().getParcelableExtra(ctx);
        // 取页面传值初始其基本信息
        initHotelBaseInfo();
        // Asks for this hotel's details from the DT corporate channel only, with a sale window
        // starting today.
        request = new SpecialHotelDetailRequest();
        ArrayList<String> corpCodeList = new ArrayList<>();
        corpCodeList.add(PersionHotelCompany.DT.getName());
        request.setCorpCode(corpCodeList);
        request.setHotelId(pHotel.getHotelId());

        String startDate = DateUtil.getCurrentDateForSDF();
        request.setStartDate(startDate);
        //计算默认结束时间 6个月后
        Calendar endCalendar = Calendar.getInstance();
        // End of the query window is six months after now, e.g. a start of 2 Jan gives an end of 2
        // Jul, formatted as yyyy-MM-dd.
        endCalendar.add(Calendar.MONTH, 6);
        long endTime = endCalendar.getTimeInMillis();
        String endDate = DateUtil.date2Str(endCalendar.getTime(), "yyyy-MM-dd");
        request.setEndDate(endDate);

        // Resetting to the top and registering the listener lets titleAnim start from offset 0
        // with the title bar hidden.
        floatScrollView.scrollTo(0, 0);
        floatScrollView.setScrollViewListener(this);
        rvHotelProdect.setFocusable(true);

        // The region type is joined to "" so that a numeric or null value can be compared with the
        // string "2".
        if ("2".equals(pHotel.getRegionType() + "")) {
            tvMap.setVisibility(View.INVISIBLE);
        }

        // The network call fills in the rest of the page asynchronously.
        initData();
    }

    /**
     * 初始化酒店基本信息
     */
    private void initHotelBaseInfo() {
        // Returns right away until the detail response has been stored, so in onCreate this call
        // does nothing; initData calls it again after the response arrives.
        if (specialHotelDetailResponse == null || specialHotelDetailResponse.getSpecialHotelBaseResponse() == null) return;
        HotelNew hotelNew = specialHotelDetailResponse.getSpecialHotelBaseResponse();

        ValidatorUtil.setTextVal(tvHotelName, hotelNew.getHotelName());
        ValidatorUtil.setTextVal(tvFloatHotelName, hotelNew.getHotelName());
        ValidatorUtil.setTextVal(tvHotelAddress, hotelNew.getAddress());
        // Address, phone, city and star rate are copied into pHotel so the screens it is passed to
        // can use them.
        pHotel.setAddress(hotelNew.getAddress());
        pHotel.setHotelFax(hotelNew.getHotelPhone());

        pHotel.setCityName(hotelNew.getCityName());
        // 设置星级
        if (Validator.isNotEmpty(hotelNew.getStarRate())) {
            // The star rate arrives as text and is parsed here; a non-numeric value would throw
            // NumberFormatException.
            pHotel.setStarRate(Integer.valueOf(hotelNew.getStarRate()));
        }

        // 页面显示企业/差标协议
        if (Validator.isNotEmpty(pHotel.getCorpCode())) {
            tvCompanyAgree.setVisibility(View.VISIBLE);

            // The user's own company logo is shown only when the hotel's corporate code contains
            // the user's corporate code, ignoring case; e.g. hotel code "abc,xyz" and user code
            // "XYZ" match.
            CUserBaseInfo userBaseInfo = getTbiLoginConfig().getUserBaseInfo();

            // 前后名称相同取个人信息里企业logo
            if (userBaseInfo != null
                    && Validator.isNotEmpty(userBaseInfo.getCorpCode())
                    && pHotel.getCorpCode().toLowerCase().contains(userBaseInfo.getCorpCode().toLowerCase())) {
                ivCompanylogo.setVisibility(View.VISIBLE);
                ImageLoader.loadDefaultCache(ctx, userBaseInfo.getCorpLogo(), ivCompanylogo, R.mipmap.ic_no_img);
            } else {
                ivCompanylogo.setVisibility(View.GONE);
            }
        } else {
            tvCompanyAgree.setVisibility(View.GONE);
        }

        //显示评分
        if (pHotel.getStarRate() != null) {
            tvRecomendGrade.setVisibility(View.VISIBLE);
            hotelRatBar.setVisibility(View.VISIBLE);
            // The grade text comes from the service's mapping of the star rate, and the rating bar
            // shows the same number directly.
            ValidatorUtil.setTextVal(tvRecomendGrade, getTbiService().judgeSpecialHotelGradev3(pHotel.getStarRate(),
                    ctx));
            hotelRatBar.setRating(pHotel.getStarRate());
        } else {
            tvRecomendGrade.setVisibility(View.GONE);
            hotelRatBar.setVisibility(View.GONE);
        }

        //设置title栏
        linFloatView.setPadding(0, Utils.getStatusBarHeight(ctx), 0, 0);

        if (hotelNew != null && ListUtil.isNotEmpty(hotelNew.getHotelInfosList())) {
            hotelNew.setImages(hotelNew.getHotelInfosList());
            if (ListUtil.isNotEmpty(hotelNew.getHotelInfosList())) {
                ivBanner.setVisibility(View.GONE);
                List<String> bannerImgs = null;
                // At most the first five images go to the banner: seven images give indexes 0 to
                // 4, while three images are all used.
                if (hotelNew.getHotelInfosList().size() >= 5) {
                    bannerImgs = hotelNew.getHotelInfosList().subList(0, 5);
                } else {
                    bannerImgs = hotelNew.getHotelInfosList().subList(0, hotelNew.getHotelInfosList().size());
                }

                hotelBanner.setImages(bannerImgs);
                // The banner's own loader interface is adapted to the app's ImageLoader so the
                // banner images use the same cache and placeholder.
                hotelBanner.setImageLoader(new com.youth.banner.loader.ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        ImageLoader.loadDefaultCache(ctx, path + "", imageView, R.mipmap.ic_no_img);
                    }
                });
                // start() must follow setImages and setImageLoader, since the banner renders with
                // whatever it holds at that point.
                hotelBanner.start();
            } else {
                ivBanner.setVisibility(View.VISIBLE);
                if (ListUtil.isNotEmpty(hotelNew.getHotelInfosList())) {
                    ImageLoader.loadDefaultCache(ctx, hotelNew.getImages().get(0) + "", ivBanner, R.mipmap.ic_no_img);
                }
            }
        } else {
            // Without images, the single image view shows the placeholder.
            ivBanner.setVisibility(View.VISIBLE);
            ImageLoader.loadDefaultCache(ctx, "", ivBanner, R.mipmap.ic_no_img);
        }

    }

    /**
     * 页面数据
     */
    private void initData() {
        // Fetches the hotel details; the callback sets the default dates and builds the product
        // list, and until it runs the date pickers refuse to open.
        getTbiService().getSpecialHotelDetails(request, new CommonCallback<SpecialHotelDetailResponse>() {
            @Override
            public void onCallBack(SpecialHotelDetailResponse bean) {
                if (bean == null) {
                    return;
                }
                // Stored for later clicks (description, map, images, date pickers) and for
                // rebuilding products after a new date choice.
                specialHotelDetailResponse = bean;
                // 初始化基本信息
                initHotelBaseInfo();
                //设置时间
                ArrayList<HotelUsableDateInfo> hotelUsableDateInfos = specialHotelDetailResponse.getHotelUsableDateInfos();
                if (ListUtil.isNotEmpty(hotelUsableDateInfos)) {
                    // The first usable sale date, a millisecond timestamp in string form, becomes
                    // the default check-in for a one-night stay.
                    String saleDate = hotelUsableDateInfos.get(0).getSaleDate();
                    if (Validator.isNotEmpty(saleDate)) {
                        // 显示入住时间
                        String rzDate = DateUtil.date2Str(new Date(Long.valueOf(saleDate)), getString(R.string.c_notice_date_format));
                        ValidatorUtil.setTextVal(tvRzDate, rzDate);
                        ValidatorUtil.setTextVal(tvFloatRzDate, rzDate);
                        tvTotalTime.setText(1 + getString(R.string.p_hotel_query_night));
                        tvFloatTotalTime.setText(1 + getString(R.string.p_hotel_query_night));
                        // 计算离店日期
                        Calendar leaveCalendar = Calendar.getInstance();
                        leaveCalendar.setTime(new Date(Long.valueOf(saleDate)));
                        // Setting DATE to day plus one relies on the lenient Calendar to roll
                        // over, e.g. 31 Jan plus one becomes 1 Feb.
                        leaveCalendar.set(Calendar.DATE, leaveCalendar.get(Calendar.DATE) + 1);
                        long leaveTime = leaveCalendar.getTimeInMillis();
                        String leaveDate = DateUtil.date2Str(leaveCalendar.getTime(), getString(R.string.c_notice_date_format));

                        tvLeaveDate.setText(leaveDate);
                        tvFloatLeaveDate.setText(leaveDate);
                        // 计算到住天数
                        timeList = new ArrayList<>();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date(Long.valueOf(saleDate)));
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        int leaveDay = leaveCalendar.get(Calendar.DAY_OF_MONTH);
                        for (int i = day; i < leaveDay; i++) {
                            timeList.add(calendar.getTimeInMillis() + "");
                            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
                        }
                        // 字段初始化
                        pHotel.setNight("1");
                        // pHotel keeps check-in and check-out as millisecond strings, while the
                        // two fields below keep formatted text that is passed to the date picker.
                        pHotel.setHotelStartDateStr(saleDate);
                        pHotel.setHotelEndDateStr(leaveTime + "");

                        if (Validator.isNotEmpty(saleDate)) {
                            Date date_in = new Date(Long.valueOf(saleDate));
                            hotelStartDateStr = DateUtil.date2Str(date_in, getString(R.string.format_date_2));
                            hotelEndDateStr = DateUtil.date2Str(new Date(leaveTime), getString(R.string.format_date_2)) + "";
                        }

                        // 处理产品
                        findProduct(specialHotelDetailResponse, saleDate, leaveCalendar.getTimeInMillis(), 1);

                    }
                } else {
                    // 默认当月当日
                    Date date = new Date(System.currentTimeMillis());
                    // With no usable dates the page still shows today and tomorrow as one night,
                    // but no products are built, so the room list stays empty.
                    String rzDate = DateUtil.date2Str(date, getString(R.string.c_notice_date_format));
                    ValidatorUtil.setTextVal(tvRzDate, rzDate);
                    ValidatorUtil.setTextVal(tvFloatRzDate, rzDate);
                    tvTotalTime.setText(1 + getString(R.string.p_hotel_query_night));
                    tvFloatTotalTime.setText(1 + getString(R.string.p_hotel_query_night));
                    Calendar leaveCalendar = Calendar.getInstance();
                    leaveCalendar.setTime(date);
                    leaveCalendar.set(Calendar.DATE, leaveCalendar.get(Calendar.DATE) + 1);
                    long leaveTime = leaveCalendar.getTimeInMillis();
                    String leaveDate = DateUtil.date2Str(leaveCalendar.getTime(), getString(R.string.c_notice_date_format));

                    tvLeaveDate.setText(leaveDate);
                    tvFloatLeaveDate.setText(leaveDate);

                    // 字段初始化
                    pHotel.setNight("1");
                    // Current time in millis, not midnight, is stored as check-in here.
                    pHotel.setHotelStartDateStr(date.getTime() + "");
                    pHotel.setHotelEndDateStr(leaveTime + "");

                    hotelStartDateStr = DateUtil.date2Str(date, getString(R.string.format_date_2));
                    hotelEndDateStr = DateUtil.date2Str(new Date(leaveTime), getString(R.string.format_date_2)) + "";
                }
            }
        });
    }

    /**
     * A transparent status bar lets the header image show behind it.
     */
    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    /**
     * Builds timeList from check-in to check-out and binds only the rooms with at least one rate
     * plan priced for all those nights. timeList is shared state, and getHaveTimeRatePlan reads
     * it, including from the adapter when rows bind later.
     */
    private void findProduct(SpecialHotelDetailResponse specialHotelDetailResponse, String rzDate, long leaveTime, int night) {
        // 处理产品
        if (ListUtil.isNotEmpty(timeList)) {
            // Reusing or recreating the list keeps the field non-null for getHaveTimeRatePlan.
            timeList.clear();
        } else {
            timeList = new ArrayList<>();
        }
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(new Date(Long.valueOf(rzDate)));
        int sd = startCalendar.get(Calendar.DATE);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(leaveTime);
        // Adds one entry per night, stepping a day at a time while still before check-out, e.g.
        // check-in 5 Mar and check-out 8 Mar give three entries: 5, 6 and 7 Mar. Check-out equal
        // to or before check-in gives an empty list, and then no plan qualifies.
        while (endCalendar.getTimeInMillis() > startCalendar.getTimeInMillis()) {
            // Entries are millisecond strings, and getHaveTimeRatePlan compares them exactly with
            // each price entry's saleDate, so a different time of day on either side means no
            // match.
            timeList.add(startCalendar.getTimeInMillis() + "");
            startCalendar.add(Calendar.DATE, 1);
        }

        final List<RoomInfo> roomInfoList = specialHotelDetailResponse.getRoomInfoList();
        final List<RoomInfo> roomInfos = new ArrayList<>();
        if (ListUtil.isNotEmpty(roomInfoList)) {
            for (RoomInfo info : roomInfoList) {
                // The filter is run here only to decide whether a room is listed; the adapter runs
                // it again when the row binds.
                List<RatePlanInfo> ratePlanInfoLis = getHaveTimeRatePlan(rzDate, leaveTime, info.getRatePlanInfoLis());
                // 显示有库存的产品
                if (ListUtil.isNotEmpty(ratePlanInfoLis)) {
                    roomInfos.add(info);
                }
            }
        }

        // A new layout manager and adapter are set on every call, so a new date choice fully
        // replaces the previous list.
        rvHotelProdect.setLayoutManager(new LinearLayoutManager(ctx));
        rvHotelProdect.setAdapter(new BaseRecycleViewAdapter<RoomInfo>(roomInfos, R.layout.item_p_hotel_details) {
            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // mdatas is the list given to the adapter, here the rooms that passed the filter.
                final RoomInfo bean = mdatas.get(position);
                // 图片
                holder.setImage(R.id.iv_hotel_pic, bean.getImageUrl());
                // 房间名
                holder.setText(R.id.tv_hotel_name, bean.getRoomName());
                // 床型
                holder.setText(R.id.tv_bed_type, bean.getBedType());

                // 扩展配置
                final RecyclerView rvHotelConfig = (RecyclerView) holder.getView(R.id.item_rv_hotel_config);
                rvHotelConfig.setLayoutManager(new LinearLayoutManager(ctx));

                List<RatePlanInfo> ratePlanInfoLis = bean.getRatePlanInfoLis();

                // 筛选有库存的产品
                final List<RatePlanInfo> haveTimeRatePlanList = getHaveTimeRatePlan(rzDate, leaveTime, ratePlanInfoLis);

                // 取最低价格
                if (ListUtil.isNotEmpty(haveTimeRatePlanList)) {
                    // Finds the lowest per-night average among the bookable plans, e.g. averages
                    // 326, 299 and 410 give 299 as the row's "from" price.
                    double price = haveTimeRatePlanList.get(0).getAverageRate();
                    for (RatePlanInfo ratePlanInfo : haveTimeRatePlanList) {
                        double averageRate2 = ratePlanInfo.getAverageRate();
                        if (price > averageRate2) {
                            price = ratePlanInfo.getAverageRate();
                        }
                    }
                    // 如果产品没有价格，不显示价格区
                    if (price > 0) {
                        holder.setVisable(R.id.lin_price, View.VISIBLE);
                        holder.setText(R.id.tv_hotel_price, NumUtil.formatStr(price));

                    } else {
                        // INVISIBLE rather than GONE keeps the row's layout the same when the
                        // price is 0 or below.
                        holder.setVisable(R.id.lin_price, View.INVISIBLE);
                    }
                }

                // 设置配置
                setHotelConfig(rvHotelConfig, haveTimeRatePlanList, bean);

                // 低价点击
                holder.setOnClickListener(R.id.lin_price, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The nested list's tag holds the expand state as the string "close" or
                        // "open", and each click flips it, the arrow icon and the visibility.
                        // Opening rebinds the plans from the list captured when the row bound.
                        if (rvHotelConfig.getTag().equals("close")) {
                            holder.setTextRightDrawable(R.id.tv_hotel_price, getResources().getDrawable(R.mipmap.ic_hotel_close));
                            rvHotelConfig.setTag("open");
                            rvHotelConfig.setVisibility(View.VISIBLE);
                            setHotelConfig(rvHotelConfig, haveTimeRatePlanList, bean);
                        } else {
                            holder.setTextRightDrawable(R.id.tv_hotel_price, getResources().getDrawable(R.mipmap.ic_hotel_open));
                            rvHotelConfig.setTag("close");
                            rvHotelConfig.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });

    }

    /**
     * 设置每个方案
     */
    private void setHotelConfig(RecyclerView recyclerView, final List<RatePlanInfo> haveTimeRatePlanList, final RoomInfo roomBean) {

        // One row per rate plan, each showing name, bed type, pay type, remark and averaged price,
        // plus a button to book it.
        BaseRecycleViewAdapter<RatePlanInfo> baseRecycleViewAdapter = new BaseRecycleViewAdapter<RatePlanInfo>(haveTimeRatePlanList, R.layout.item_hotel_config) {

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                final RatePlanInfo bean = mdatas.get(position);
                // 设置方案名
                holder.setText(R.id.tv_config, bean.getRatePlanName());
                // 床型
                holder.setText(R.id.tv_bed_type, roomBean.getBedType());
                // 设置支付
                new HotelService().setDtAgreementAndPayType(holder, context, Validator.isNotEmpty(pHotel.getCorpCode()) ? pHotel.getCorpCode().toUpperCase() : "", bean.getPayType(), true);
                //设置备注信息
                if (Validator.isNotEmpty(bean.getProductRemark())) {
                    holder.setVisable(R.id.iv_info, View.VISIBLE);
                    holder.setOnClickListener(R.id.lin_remark, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.showAlertTt(ctx, bean.getProductRemark(), null);
                        }
                    });
                } else {
                    holder.setVisable(R.id.iv_info, View.GONE);
                    holder.setOnClickListener(R.id.lin_remark, null);
                }
                // 设置价钱
                holder.setText(R.id.tv_price, NumUtil.formatStr(bean.getAverageRate()));
                // 预订点击
                holder.setOnClickListener(R.id.btn_advance, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Booking goes ahead only if the chosen night count meets the plan's stay
                        // limits. On success the room, plan and its booking flags are copied into
                        // the shared pHotel, which is handed to the order screen.
                        if (jugdeDay(bean.getMinStayDays(), bean.getMaxStayDays(), pHotel.getNight())) {
                            pHotel.setRoomInfo(roomBean);
                            pHotel.setNeedShowCard(bean.getNeedShowCard());
                            pHotel.setRatePlanInfo(bean);
                            pHotel.setPayType(bean.getPayType());
                            pHotel.setNeedConfirm(bean.getNeedConfirm());
                            pHotel.setOrderInvoiceBaseList(bean.getOrderInvoiceBaseList());
                            IntentUtil.get().goActivity(ctx, HotelCreateOrder1Activity.class, pHotel);
                        }
                    }
                });
            }
        };

        // Turned off so the nested list does not take focus and make the outer scroll view jump.
        recyclerView.setFocusable(false);
        recyclerView.setAdapter(baseRecycleViewAdapter);

    }

    /**
     * 判断入住几晚
     *
     * @param minNights
     * @param maxNights
     * @param num
     * @return
     */
    private boolean jugdeDay(String minNights, String maxNights, String num) {
        // Checks the chosen night count against a plan's minimum and maximum stay. Minimum and
        // maximum both 0 mean no limit. When both are present, it shows an alert and returns false
        // for a fixed-length stay that differs, a count above a non-zero maximum, or a count below
        // the minimum. Any other case, including a missing limit, passes.
        if (Validator.isNotEmpty(minNights) && Integer.valueOf(minNights) == 0
                && Validator.isNotEmpty(maxNights) && Integer.valueOf(maxNights) == 0) {
            return true;
        } else if (!(Validator.isEmpty(minNights)) && !(Validator.isEmpty(maxNights))) {
            Integer mininNight = Integer.valueOf(minNights);
            Integer maxNight = Integer.valueOf(maxNights);
            Integer nowNum = Integer.valueOf(num);
            //判断分为入住1晚，入住多晚，入住多晚最小与最大一样
            if (nowNum != mininNight && mininNight == maxNight) {
                // Example: minimum and maximum both 2 with 1 night chosen shows the
                // must-stay-2-nights alert.
                DialogUtil.showAlert(ctx, getString(R.string.hotel_must_day) + minNights + getString(R.string.p_hotel_query_night) + "," + getString(R.string.hotel_reselect_time), null);
                return false;
            } else if (Integer.valueOf(maxNights) != 0 && nowNum > maxNight) {

                // Example: limits 1 to 3 with 5 nights chosen shows the range alert quoting "1-3".
                DialogUtil.showAlert(ctx, getString(R.string.hotel_range_day) + minNights + "-" + maxNights + getString(R.string.p_hotel_query_night) + "," + getString(R.string.hotel_reselect_time), null);
                return false;
            } else if (nowNum < mininNight) {
                // Example: minimum 2, maximum 0 and 1 night chosen fails only this check.
                DialogUtil.showAlert(ctx, String.format(getString(R.string.min_stat_day), minNights), null);
                return false;
            }
        }
        return true;
    }

    /**
     * 筛选有的时间
     *
     * @param rzDate
     * @param leaveTime
     * @param ratePlanInfoLis
     * @return
     */
    private List<RatePlanInfo> getHaveTimeRatePlan(String rzDate, long leaveTime, List<RatePlanInfo> ratePlanInfoLis) {
        // Keeps the plans that have a price entry for every night in timeList and sets each kept
        // plan's averageRate to the ceiling of the mean nightly sale rate, e.g. 300 and 351 give
        // 651 / 2 = 325.5, stored as 326. Returns null, not an empty list, when no plans are
        // given.
        List<RatePlanInfo> haveTimeRatePlanList = new ArrayList<>();
        if (ListUtil.isEmpty(ratePlanInfoLis)) return null;
        // 判断某个方案下某天是否有库存
        for (RatePlanInfo ratePlanInfo : ratePlanInfoLis) {
            double counterPrices = 0;
            boolean isHaveTime = false;
            List<PriceDetailInfo> priceDetailInfoList = ratePlanInfo.getPriceDetailInfoList();
            if (ListUtil.isNotEmpty(priceDetailInfoList)) {
                // A night counts as covered only when a price entry's saleDate string equals that
                // night's timestamp string. The first uncovered night stops the scan and drops the
                // plan.
                for (String timeStr : timeList) {
                    for (PriceDetailInfo priceDetailInfo : priceDetailInfoList) {
                        if (timeStr.equals(priceDetailInfo.getSaleDate())) {
                            isHaveTime = true;
                            // A covered night with no sale rate still counts as available but adds
                            // 0 to the total, which lowers the average.
                            if (Validator.isNotEmpty(priceDetailInfo.getSaleRate())) {
                                counterPrices += Double.valueOf(priceDetailInfo.getSaleRate());
                            }
                            break;
                        } else {
                            // Reset on each mismatch, so after the inner loop the flag reflects
                            // only whether this night found a match.
                            isHaveTime = false;
                        }
                    }
                    if (!isHaveTime) {
                        break;
                    }

                }
            }
            // A plan with no price entries, or an empty timeList, never sets the flag and is left
            // out.
            if (isHaveTime) {
                ratePlanInfo.setAverageRate(Math.ceil(counterPrices / timeList.size()));
                haveTimeRatePlanList.add(ratePlanInfo);
            }
        }
        return haveTimeRatePlanList;
    }

    /**
     * 其他页面返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2001 is used by both date-picker launches, so check-in and check-out
        // changes are handled the same way.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    // 日期选择返回
                    case 2001:
                        setViewTextValue(data);
                        break;
                }
            }
        }
    }

    /**
     * view点击事件
     */
    @Event(value = {R.id.rl_hotel_desc})
    private void hotelDesc(View view) {
        // Needs the fetched hotel; before the detail response arrives the click does nothing. The
        // flag set on the hotel object is read by the description screen.
        if (specialHotelDetailResponse == null || specialHotelDetailResponse.getSpecialHotelBaseResponse() == null) return;
        specialHotelDetailResponse.getSpecialHotelBaseResponse().setPVersion(true);
        IntentUtil.get().goActivity(ctx, HotelLookMoreActivity.class, specialHotelDetailResponse.getSpecialHotelBaseResponse());
    }

    @Event(value = {R.id.tv_map})
    private void toMap(View view) {
        // With no map app found, offers to open the app market; otherwise it starts navigation to
        // the fetched hotel, if it has loaded.
        if (ListUtil.isEmpty(getTbiService().findMap(ctx))) {
            DialogUtil.showAlertCustomer(ctx, getString(R.string.not_map_please_download),
                    getString(R.string.go), getString(R.string.btn_cancel), new CommonOutCallBack<Dialog, Boolean>() {

                        @Override
                        public void onCallBack(Dialog dialog, Boolean aBoolean) {
                            if (aBoolean) {
                                getTbiService().startMarket();
                            }
                            // The dialog is dismissed whichever button was pressed.
                            dialog.dismiss();
                        }

                    });
        } else {
            // 跳转导航
            if (specialHotelDetailResponse != null && specialHotelDetailResponse.getSpecialHotelBaseResponse() != null) {
                getTbiService().getNavigation(specialHotelDetailResponse.getSpecialHotelBaseResponse());
            }
        }
    }

    /**
     * view点击事件
     */
    @Event(value = {R.id.tv_hotel_more_img})
    private void moreImg(View view) {
        if (specialHotelDetailResponse == null || specialHotelDetailResponse.getSpecialHotelBaseResponse() == null) return;
        IntentUtil.get().goActivity(ctx, HotelMoreImgActivity.class, specialHotelDetailResponse.getSpecialHotelBaseResponse());
    }

    @Event(value = {R.id.lin_back, R.id.ivBack})
    private void back(View view) {
        // Both back controls go through onBackPressed so they behave like the system back key.
        SpecialHotelDetailsActivity.this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        SpecialHotelDetailsActivity.super.onBackPressed();
    }

    /**
     * 入住时间
     */
    @Event(value = {R.id.lin_rz_date, R.id.float_rl_rz_date})
    private void rzDate(View view) {
        // The picker is offered only after details have loaded and include at least one usable
        // sale date, since those dates are passed to it.
        if (specialHotelDetailResponse == null || !ListUtil.isNotEmpty(specialHotelDetailResponse.getHotelUsableDateInfos())) {
            DialogUtil.showAlert(ctx, getString(R.string.hotel_no_sale_date), null);
            return;
        }
        Intent intent_inday = new Intent(ctx, DatePickerViewActivity.class);

        Bundle bundle_in = new Bundle();
        // Passes the current dates as the picker's initial selection, plus the usable sale dates.
        // The result returns through onActivityResult with code 2001.
        bundle_in.putBoolean("isEndDateInput", false);
        bundle_in.putString("selectdateStartDate", hotelStartDateStr);
        bundle_in.putString("selectdateEndDate", hotelEndDateStr);
        bundle_in.putString("typeMark", DatePickerEnum.Hotel.getValue());
        bundle_in.putParcelableArrayList("HotelUsableDateInfos",
                specialHotelDetailResponse.getHotelUsableDateInfos());
        intent_inday.putExtras(bundle_in);
        ctx.startActivityForResult(intent_inday, 2001);

    }

    /**
     * 离店时间
     */
    @Event(value = {R.id.lin_leave_date, R.id.float_rl_leave_date})
    private void leaveDate(View view) {
        // Same launch as for check-in, with the same keys and request code; only the typeMark
        // value comes from a different enum.
        if (specialHotelDetailResponse == null || !ListUtil.isNotEmpty(specialHotelDetailResponse.getHotelUsableDateInfos())) {
            DialogUtil.showAlert(ctx, getString(R.string.hotel_no_sale_date), null);
            return;
        }
        Intent intent_outday = new Intent(ctx, DatePickerViewActivity.class);

        Bundle bundle_out = new Bundle();
        bundle_out.putBoolean("isEndDateInput", false);
        bundle_out.putString("selectdateStartDate", hotelStartDateStr);
        bundle_out.putString("selectdateEndDate", hotelEndDateStr);
        bundle_out.putString("typeMark", Permission.Hotel.getValue());
        bundle_out.putParcelableArrayList("HotelUsableDateInfos",
                specialHotelDetailResponse.getHotelUsableDateInfos());
        intent_outday.putExtras(bundle_out);
        ctx.startActivityForResult(intent_outday, 2001);

    }

    /**
     * 处理时间
     */
    public void setViewTextValue(Intent data) {
        Bundle inDateBundle = data.getExtras();
        if (inDateBundle != null) {
            String hotelStartDate = inDateBundle.getString("selectdateStartDate");
            // Stored as returned, even if empty, so the next picker launch starts from exactly
            // what the picker gave back.
            hotelStartDateStr = hotelStartDate;

            // 开始日期long值
            if (!Validator.isEmpty(hotelStartDate)) {
                Date startDate = DateUtil.str2Date(hotelStartDate, "yyyy-MM-dd");
                pHotel.setHotelStartDateStr(startDate.getTime() + "");
                tvRzDate.setText(DateUtil.getMM_DDSpecial(hotelStartDate));
                tvFloatRzDate.setText(DateUtil.getMM_DDSpecial(hotelStartDate));
            }
            String hotelEndDate = inDateBundle.getString("selectdateEndDate");
            hotelEndDateStr = hotelEndDate;

            if (!Validator.isEmpty(hotelEndDate)) {
                Date endDate = DateUtil.str2Date(hotelEndDate, "yyyy-MM-dd");
                pHotel.setHotelEndDateStr(endDate.getTime() + "");
                tvLeaveDate.setText(DateUtil.getMM_DDSpecial(hotelEndDate));
                tvFloatLeaveDate.setText(DateUtil.getMM_DDSpecial(hotelEndDate));
            }

            String hotelTotalNight = inDateBundle.getString("selectdateTotalNight");
            if (!Validator.isEmpty(hotelTotalNight)) {
                pHotel.setNight(hotelTotalNight);
                tvTotalTime.setText(hotelTotalNight + getString(R.string.p_hotel_query_night));
                tvFloatTotalTime.setText(hotelTotalNight + getString(R.string.p_hotel_query_night));
            } else {
                // A missing night count falls back to 1 for the local value only; pHotel's night
                // count and the labels keep their previous values.
                hotelTotalNight = "1";
            }
            // Midnight millis of each chosen day; findProduct builds timeList from these, so price
            // entries must carry matching timestamps for a plan to stay listed.
            String rzDate_long = DateUtil.str2Date(hotelStartDate, "yyyy-MM-dd").getTime() + "";
            long leaveDate_long = DateUtil.str2Date(hotelEndDate, "yyyy-MM-dd").getTime();
            int night = Integer.valueOf(hotelTotalNight);

            // Uses the stored detail response, so the rooms and rate plans are the ones first
            // fetched; only the date filtering changes.
            findProduct(specialHotelDetailResponse, rzDate_long, leaveDate_long, night);

        }
    }


    @Override
    protected void onDestroyByApp() {
    }

    @Override
    public void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (isFirst) {
            isFirst = false;
        }
        titleAnim(oldScrollY, scrollY);

    }

    private void titleAnim(int oldY, int y) {
        // While the scroll is within the header height, the title alpha follows the scrolled
        // fraction. Past the header, the fade values are left as last set.
        if (y <= flTopVew.getHeight()) {
            //计算比例
            float f = (float) y / (float) flTopVew.getHeight();
            rlFloatTitle.setAlpha(f);
            if (f <= 0) {
                rlFloatTitle.setVisibility(View.GONE);
            } else {
                rlFloatTitle.setVisibility(View.VISIBLE);
            }
            double backgroundAlpha = f + 0.2;
            int op = (int) (backgroundAlpha * 255);
            // The 0.2 offset can push the background alpha past 255, so it is capped there.
            if (op >= 255) {
                op = 255;
            }

            // The title row and the status-bar strip use the same white alpha, so they read as one
            // bar.
            rlFloatTitle.setBackgroundColor(Color.argb(op, 255, 255, 255));
            linFloatView.setBackgroundColor(Color.argb(op, 255, 255, 255));

        }
        int totalBottom = linHotelInfo.getBottom();
        // The floating date bar appears once the offset reaches the info block's bottom minus the
        // date bar's height minus 10dp. At offset 0 it is always hidden.
        if (y > 0 && (y >= (totalBottom - linDate.getHeight())
                - DisplayUtil.dipToPx(ctx, 10))) {
            viewFloatLine.setVisibility(View.VISIBLE);
            linFloatDate.setVisibility(View.VISIBLE);
        } else {
            viewFloatLine.setVisibility(View.GONE);
            linFloatDate.setVisibility(View.GONE);
        }
    }
}
