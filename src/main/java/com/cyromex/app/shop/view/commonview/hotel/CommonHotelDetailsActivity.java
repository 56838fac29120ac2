/*
 * Shows one hotel's details and bookable rooms, and hands the chosen room on to a booking screen.
 * onCreate reads a Hotel from the intent, builds a details request from it, and for company users
 * subscribes to the hotel API with a callback. The callback fills the header text and the image
 * strip, then turns every rate plan of every room into one HotelRoom row for the room list.
 * Tapping a row writes that room's data back into the same Hotel object and forwards it to the
 * screen given by getHotelReserveActivityClass, which subclasses supply. The Hotel and the parsed
 * response are held in fields that the click handlers read later.
 */
package com.cyromex.app.shop.view.commonview.hotel;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.ui.ImageLoader;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.HotelEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.common.HotelDetail;
import com.cyromex.app.shop.entity.common.HotelRoom;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.entity.hotel.HotelDetailsRequest;
import com.cyromex.app.shop.entity.hotel.HotelDetailsResponse;
import com.cyromex.app.shop.entity.hotel.HotelNew;
import com.cyromex.app.shop.entity.hotel.HotelRoomNew;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiHotelService;
import com.cyromex.app.shop.util.view.CommonTitleView;
import com.cyromex.app.shop.util.view.EmptyViewUtil;
import com.cyromex.app.shop.view.CommonHotelDetailsMoreActivity;
import com.cyromex.app.shop.view.company.hotel.HotelNavigationActivity;
import com.cyromex.app.shop.view.persion.user.PLoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_common_hotel_details)
public abstract class CommonHotelDetailsActivity  extends BaseCommonActivity {


    @ViewInject(R.id.common_hotel_details_rv_img)
    protected RecyclerView common_hotel_details_rv_img;
    @ViewInject(R.id.common_hotel_details_rv_list)
    private RecyclerView common_hotel_details_rv_list;
    @ViewInject(R.id.ct_hotel_title)
    CommonTitleView ctHotelTitle;
    @ViewInject(R.id.common_hotel_details_tv_name)
    private TextView common_hotel_details_tv_name;
    @ViewInject(R.id.common_hotel_details_tv_address)
    private TextView common_hotel_details_tv_address;
    @ViewInject(R.id.common_hotel_details_tv_tel)
    private TextView common_hotel_details_tv_tel;
    /**
     * Comes from the intent extra. copyFiled later overwrites its room fields, and the same object
     * is passed to the booking screen, so a second tap replaces the first room's values.
     */
    protected Hotel hotel;
    /**
     * Stays null until a successful response with a body arrives, so the "more" button does
     * nothing before then.
     */
    protected HotelDetail hotelDetail;
    /**
     * Raw hotel info from the response, kept so copyFiled can read the hotel phone. It is only set
     * inside the callback, and room rows exist only after that.
     */
    private HotelNew hotelDetailInfo;
    /**
     * 是否允许预订不符合差旅政策的房间（"1" 为允许）
     */
    private String enable_order = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no "hotelQueryToHotelList" extra, no request is made and the screen keeps its bare
        // layout.
        if (getIntent().hasExtra("hotelQueryToHotelList")) {
            hotel = (Hotel) getIntent().getSerializableExtra("hotelQueryToHotelList");
            if (hotel != null) {

                ctHotelTitle.setTitle(hotel.getHotelName());
                HotelDetailsRequest hotelDetailsRequest = new HotelDetailsRequest();
                hotelDetailsRequest.setArrivalDate(hotel.getArrivalDate());
                hotelDetailsRequest.setDepartureDate(hotel.getDepartureDate());
                // The corporate code comes from the stored login config, which is read here
                // without a null check.
                hotelDetailsRequest.setCorpCode(getTbiLoginConfig().getUserBaseInfo().getCorpCode());
                // Group codes and parIds are sent as null.
                hotelDetailsRequest.setGroupCodes(null);
                hotelDetailsRequest.setHotelElongId(hotel.getHotelId());
                hotelDetailsRequest.setOwnHotelId(hotel.getHotelOwnId());
                hotelDetailsRequest.setParIds(null);

                final IApiReturn<HotelDetailsResponse> callback = new IApiReturn<HotelDetailsResponse>() {
                    @Override
                    public void run(ApiResult<HotelDetailsResponse> result) {
                        // Any failure code or empty body is ignored silently, so the lists stay
                        // unset.
                        if (result.getCode() == ApiCodeEnum.SUCCESS.getCode() && result.getContent() != null) {
                            // hotelDetail is assigned before the info check below, so if the info
                            // is null the "more" button can still open with a HotelDetail that was
                            // never filled.
                            hotelDetail = new HotelDetail();
                            hotelDetailInfo = result.getContent().getHotelDetailInfo();
                            List<HotelRoomNew> list = result.getContent().getHotelRoomInfoList();
                            if (hotelDetailInfo == null) {
                                return;
                            }

                            hotelDetail.setHotelDetails(hotelDetailInfo, list);
                            if (hotelDetail == null || hotelDetail.getHotelDetail() == null) {
                                return;
                            }

                            ValidatorUtil.setTextVal(common_hotel_details_tv_name, hotelDetail.getHotelDetail().getName());
                            ValidatorUtil.setTextVal(common_hotel_details_tv_address, hotelDetail.getHotelDetail().getAddress());
                            ValidatorUtil.setTextVal(common_hotel_details_tv_tel, hotelDetail.getHotelDetail().getPhone());

                            // Prefers the full image list. If that is empty, the single big
                            // thumbnail is used as a one-item list. If neither exists, the image
                            // strip gets no adapter.
                            if (ListUtil.isNotEmpty(hotelDetail.getHotelDetail().getHotelImage())) {
                                initImgs(hotelDetail.getHotelDetail().getHotelImage());
                            } else if (Validator.isNotEmpty(hotelDetail.getHotelDetail().getThumbNailBigUrl())) {
                                List<String> strList = new ArrayList<>();
                                strList.add(hotelDetail.getHotelDetail().getThumbNailBigUrl());
                                initImgs(strList);
                            }
                            // Flattens rooms into one row per rate plan. For example, two rooms
                            // with 3 and 2 plans give 5 rows. A room whose plan list is null adds
                            // no rows.
                            List<HotelRoom> roomRows = new ArrayList<>();
                            if (hotelDetail.getHotelRooms() != null && !hotelDetail.getHotelRooms().isEmpty()) {
                                for (HotelDetail.HotelRoom item : hotelDetail.getHotelRooms()) {
                                    if (item.getoHotelRatePlans() != null) {
                                        for (HotelDetail.OHotelRatePlan ratePlan : item.getoHotelRatePlans()) {

                                            HotelRoom hotelRoom = new HotelRoom(ratePlan.getRoomTypeId(), item.getRoomId(), item.getRoomName(), item.getBedType(),
                                                    item.getImgUrl(), item.getImgBigUrl(), ratePlan.getRatePlanId(), ratePlan.getRatePlanName(), ratePlan.getAverageRate(), ratePlan.getTotalRate(), ratePlan.getoHotelGuaranteeRuleList(),
                                                    ratePlan.isGuarantee(), ratePlan.isStatus(), ratePlan.getPriceSystemType());
                                            // A plan is within travel policy when its average rate
                                            // is at most the hotel's city cap. With a cap of 500,
                                            // a rate of 500 counts as within and 520 does not.
                                            hotelRoom.setTravelPolicy(ratePlan.getAverageRate() <= CommonHotelDetailsActivity.this.hotel.getMaxCityRate() ? true : false);
                                            hotelRoom.setMealCount(ratePlan.getMealCount());
                                            hotelRoom.setNightRateList(ratePlan.getNightRateList());
                                            // Only the first guarantee rule's type is kept for
                                            // display and booking.
                                            if (ListUtil.isNotEmpty(ratePlan.getoHotelGuaranteeRuleList())) {
                                                hotelRoom.setGuaranteeTypeStr(ratePlan.getoHotelGuaranteeRuleList().get(0).getGuaranteeType());
                                            }
                                            roomRows.add(hotelRoom);
                                        }
                                    }

                                }
                            }
                            // Called even when no rows were built, so initRooms can show the "no
                            // rooms" empty view.
                            initRooms(roomRows);
                        }
                    }
                };
                // Only company users trigger the request. For any other user type the callback is
                // built but never used.
                if(getUserType()== UserType.COM) {
                    DialogUtil.showProgressByApi(CommonHotelDetailsActivity.this, false);
                    Subscribe(getTbiApplication().getApiExtService(ApiHotelService.Company.class
                    ).getHotelDetails(hotelDetailsRequest), callback);
                }
            }
        }
    }
    /**
     * Copies the picked room and rate plan onto the shared Hotel so the booking screen receives
     * one object. The guarantee boolean is stored as 1 or 0. It must run after the callback,
     * because it reads hotelDetailInfo for the phone.
     */
    private void copyFiled(HotelRoom hotelRoom) {
        hotel.setRoomId(hotelRoom.getRoomId());
        hotel.setPhone(hotelDetailInfo.getHotelPhone());
        hotel.setRoomName(hotelRoom.getRoomName());
        hotel.setRatePlanId(hotelRoom.getRatePlanId());
        hotel.setRatePlanName(hotelRoom.getRatePlanName());
        hotel.setMealCount(hotelRoom.getMealCount());
        hotel.setBedType(hotelRoom.getBedType());
        hotel.setAverageRate(hotelRoom.getAverageRate());
        hotel.setTotalRate(hotelRoom.getTotalRate());
        hotel.setoHotelGuaranteeRuleList(hotelRoom.getoHotelGuaranteeRuleList());
        hotel.setRoomUrl(hotelRoom.getImgBigUrl());

        hotel.setRoomTypeId(hotelRoom.getRoomTypeId());
        hotel.setPriceSystemType(hotelRoom.getPriceSystemType());
        hotel.setRoomTravelPolicy(hotelRoom.isTravelPolicy());
        hotel.setNightRateList(hotelRoom.getNightRateList());
        hotel.setIsGuarantee(hotelRoom.isGuarantee()?1:0);
        hotel.setGuaranteeTypeStr(hotelRoom.getGuaranteeTypeStr());

    }


    /**
     * Sets up a horizontal strip of hotel images. A null list leaves the RecyclerView without an
     * adapter.
     */
    private void initImgs(List<String> strings) {
        if (strings != null) {
            ImageViewAdapter imageViewAdapter = new ImageViewAdapter(strings);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            common_hotel_details_rv_img.setLayoutManager(layoutManager);
            common_hotel_details_rv_img.setAdapter(imageViewAdapter);
        }
    }

    /**
     * Builds the vertical room list and its click rules. The adapter's constructor also refreshes
     * enable_order from the login config, so the value is current before any row is bound or
     * tapped.
     */
    private void initRooms(List<HotelRoom> hotelRooms) {

        if (hotelRooms != null) {
            RoomViewAdapter roomViewAdapter = new RoomViewAdapter(hotelRooms);
            roomViewAdapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, int position, Object item) {
                    HotelRoom room = (HotelRoom) item;
                    LogMe.e("房间状态" + room.isStatus());
                    // Full rooms (status false) ignore taps.
                    if (!room.isStatus()) {
                        return;
                    }

                    // An out-of-policy room is bookable only when enable_order is "1". Otherwise
                    // the tapped view is made unclickable and nothing else happens. For bookable
                    // rooms, the policy flag is written to the Hotel before the login check, so it
                    // is set even on the login path.
                    if (!room.isTravelPolicy()) {
                        if (!enable_order.equals("1")) {
                            view.setClickable(false);
                            return;
                        } else {
                            hotel.setTravelPolicy(false);
                        }
                    } else {//符合差旅政策
                        hotel.setTravelPolicy(true);
                    }
                    // With no login config, the user is sent to login with pLoginIsFinish false
                    // and the room is not copied. The user has to tap again after logging in.
                    if (getTbiLoginConfig() == null) {
                        Intent intent = new Intent(CommonHotelDetailsActivity.this, PLoginActivity.class);
                        intent.putExtra("pLoginIsFinish", false);
                        startActivity(intent);
                    } else {
                        copyFiled(room);
                        // Forwards the updated Hotel under the same extra key used to receive it.
                        toActivity("hotelQueryToHotelList", hotel, getHotelReserveActivityClass());
                    }

                }
            });
            // The empty view is only attached when the list has no rows. It is inflated against
            // the room list's parent.
            if(ListUtil.isEmpty(hotelRooms)){
                roomViewAdapter.setEmptyView(EmptyViewUtil.getNoRooms(this, (ViewGroup) common_hotel_details_rv_list.getParent()));
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            common_hotel_details_rv_list.setLayoutManager(layoutManager);
            common_hotel_details_rv_list.setAdapter(roomViewAdapter);
        }
    }


    /**
     * Binds each image URL into a row, falling back to the default hotel image resource.
     */
    class ImageViewAdapter extends EasyRecyclerViewAdapter<String> {

        public ImageViewAdapter(List<String> dataList) {

            super(dataList);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_common_hotel_details_img, parent, false);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder baseHolder, int position, String imgUrl) {
            ImageViewHolder holder = (ImageViewHolder) baseHolder;
            ImageLoader.load(context, imgUrl, holder.common_hotel_details_img, R.mipmap.img_hotel_default);

        }

        @ContentView(R.layout.listitem_common_hotel_details_img)
        class ImageViewHolder extends EasyRecyclerViewAdapter<String>.EasyViewHolder {
            @ViewInject(R.id.common_hotel_details_img)
            ImageView common_hotel_details_img;

            /**
             * The holder's annotated fields are injected from the inflated item view, so
             * common_hotel_details_img is only usable after this call.
             */
            public ImageViewHolder(View itemView) {
                super(itemView);
                x.view().inject(this, itemView);
            }
        }
    }

    @Override
    protected boolean isPersionLogin() {
        return false;
    }

    /**
     * Opens the detail page only after a response has produced hotelDetail, passing that object as
     * an extra.
     */
    @Event(R.id.ib_details_more)
    private void hotelClk(View v) {
        if (hotelDetail != null) {
            Intent intent = new Intent(CommonHotelDetailsActivity.this, CommonHotelDetailsMoreActivity.class);
            intent.putExtra("commonHotelDetailsMore", hotelDetail);
            startActivity(intent);
        }
    }

    /**
     * Uses address, name and coordinates from the Hotel taken from the intent, not from the
     * details response. A null lat or lon is passed on as is.
     */
    @Event(R.id.common_hotel_details_tv_address)
    private void addressClk(View view){
        String lat = hotel.getLat();
        String lon = hotel.getLon();
        Intent intent = new Intent(ctx, HotelNavigationActivity.class);
        intent.putExtra("address",hotel.getAddress());
        intent.putExtra("name",hotel.getHotelName());
        intent.putExtra("lat",lat);
        intent.putExtra("lon",lon);
        startActivity(intent);
    }

    /**
     * Dials whatever the phone text view shows, and does nothing when that text is empty.
     */
    @Event(R.id.common_hotel_details_tv_tel)
    private void callTelClk(View view) {
        if (!TextUtils.isEmpty(common_hotel_details_tv_tel.getText())) {
            toTel(common_hotel_details_tv_tel.getText().toString());
        }

    }

    /**
     * Each subclass chooses which booking activity receives the selected room.
     */
    protected abstract Class<?> getHotelReserveActivityClass() ;

    class RoomViewAdapter extends EasyRecyclerViewAdapter<HotelRoom> {

        public RoomViewAdapter(List<HotelRoom> dataList) {
            super(dataList);
            // Overwrites the field's default "1" with the company setting. The click handler and
            // onBind both compare against it.
            enable_order = getTbiLoginConfig().getUserBaseInfo().getCanOrder();

        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_common_hotel_details_list, parent, false);
            return new RoomViewHolder(itemView);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder baseHolder, int position, HotelRoom room) {
            RoomViewHolder roomViewHolder = (RoomViewHolder) baseHolder;

            // When there is no room image URL, the bundled default image is decoded and shown
            // directly.
            if (Validator.isNotEmpty(room.getImgUrl())) {

                ImageLoader.load(context, room.getImgUrl(), roomViewHolder.item_hotel_details_list_img, R.mipmap.img_hotel_default);
            } else {
                roomViewHolder.item_hotel_details_list_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.img_hotel_default));
            }


            //标题
            ValidatorUtil.setTextVal(roomViewHolder.item_hotel_details_list_tv_title, room.getRoomName());
            //早餐
            if (Validator.isNotEmpty(room.getRatePlanName())) {
                ValidatorUtil.setTextVal(roomViewHolder.item_hotel_details_list_tv_morning, room.getRatePlanName());
                roomViewHolder.item_hotel_details_list_v_morning.setVisibility(View.VISIBLE);
            } else {
                roomViewHolder.item_hotel_details_list_v_morning.setVisibility(View.GONE);
            }
            //床铺
            ValidatorUtil.setTextVal(roomViewHolder.item_hotel_details_list_tv_bed, room.getBedType());
            // A full room shows the sold-out label and overlay, plus the policy icon (yes or no)
            // on top.
            if (!room.isStatus()) {//已满房
                roomViewHolder.item_hotel_details_list_tv_sell_out.setText(getString(R.string.c_hotel_sell_out));
                roomViewHolder.item_hotel_details_list_tv_sell_out.setVisibility(View.VISIBLE);
                roomViewHolder.item_hotel_details_list_view_sell_out.setVisibility(View.VISIBLE);
                if (room.isTravelPolicy()) {
                    roomViewHolder.item_hotel_details_list_tv_icon_conform.setVisibility(View.VISIBLE);
                    roomViewHolder.item_hotel_details_list_tv_icon_conform.setImageResource(R.mipmap.ic_hotel_yes);
                } else {
                    roomViewHolder.item_hotel_details_list_tv_icon_conform.setVisibility(View.VISIBLE);
                    roomViewHolder.item_hotel_details_list_tv_icon_conform.setImageResource(R.mipmap.ic_hotel_no);
                }

            } else {
                roomViewHolder.item_hotel_details_list_tv_sell_out.setVisibility(View.GONE);
                roomViewHolder.item_hotel_details_list_view_sell_out.setVisibility(View.GONE);
                if (room.isTravelPolicy()) {//符合差旅政策
                    roomViewHolder.item_hotel_details_list_tv_icon_conform.setVisibility(View.VISIBLE);
                    roomViewHolder.item_hotel_details_list_tv_icon_conform.setImageResource(R.mipmap.ic_hotel_yes);
                } else {//不符合差旅政策
                    // When out-of-policy rooms cannot be booked, the sold-out label and overlay
                    // are reused with the "not fit policy" text.
                    roomViewHolder.item_hotel_details_list_tv_icon_conform.setImageResource(R.mipmap.ic_hotel_no);
                    //根据企业配置 支持可定 不符合差旅政策的房间
                    if(!enable_order.equals("1")){

                        roomViewHolder.item_hotel_details_list_tv_sell_out.setVisibility(View.VISIBLE);
                        roomViewHolder.item_hotel_details_list_tv_sell_out.setText(getString(R.string.not_fit_policy));
                        roomViewHolder.item_hotel_details_list_view_sell_out.setVisibility(View.VISIBLE);
                    }
                }

            }

            // A non-empty, non-numeric price system type shows an agreement tag and hides the
            // guarantee tag. TBI shows the TBI tag, and any other text shows the company tag. An
            // empty or numeric type hides both agreement tags and shows the guarantee tag only
            // when the plan needs a guarantee.
            if(Validator.isNotEmpty(room.getPriceSystemType())&&!Validator.isNumber(room.getPriceSystemType())){
                //适用价格：enum:TBI/COMPANY
                roomViewHolder.tvGuarantee.setVisibility(View.GONE);
                if(HotelEnum.HotelType.TBI.getValue().equals(room.getPriceSystemType())){
                    roomViewHolder.tvTbiAgreement.setVisibility(View.VISIBLE);
                    roomViewHolder.tvCompanyAgreement.setVisibility(View.GONE);
                }else{
                    roomViewHolder.tvTbiAgreement.setVisibility(View.GONE);
                    roomViewHolder.tvCompanyAgreement.setVisibility(View.VISIBLE);

                }
            }else{
                roomViewHolder.tvTbiAgreement.setVisibility(View.GONE);
                roomViewHolder.tvCompanyAgreement.setVisibility(View.GONE);

                if(room.isGuarantee()){//需要担保
                    roomViewHolder.tvGuarantee.setVisibility(View.VISIBLE);

                }else{
                    roomViewHolder.tvGuarantee.setVisibility(View.GONE);

                }
            }

            // The price is the money unit followed by the formatted average rate. When the rate is
            // null, the text view is not touched.
            if (room.getAverageRate() != null) {
                ValidatorUtil.setTextVal(roomViewHolder.item_hotel_details_list_tv_price, getString(R.string.money_unit) + NumUtil.formatStr(room.getAverageRate()));
            }

        }

        @ContentView(R.layout.listitem_common_hotel_details_list)
        class RoomViewHolder extends EasyViewHolder {
            @ViewInject(R.id.item_hotel_details_list_img)
            RoundedImageView item_hotel_details_list_img;
            @ViewInject(R.id.item_hotel_details_list_v_morning)
            View item_hotel_details_list_v_morning;
            @ViewInject(R.id.item_hotel_details_list_view_sell_out)
            View item_hotel_details_list_view_sell_out;

            @ViewInject(R.id.item_hotel_details_list_tv_title)
            TextView item_hotel_details_list_tv_title;
            @ViewInject(R.id.item_hotel_details_list_tv_morning)
            TextView item_hotel_details_list_tv_morning;
            @ViewInject(R.id.item_hotel_details_list_tv_bed)
            TextView item_hotel_details_list_tv_bed;
            @ViewInject(R.id.item_hotel_details_list_tv_price)
            TextView item_hotel_details_list_tv_price;
            @ViewInject(R.id.item_hotel_details_list_tv_icon_conform)
            ImageView item_hotel_details_list_tv_icon_conform;
            @ViewInject(R.id.item_hotel_details_list_tv_sell_out)
            TextView item_hotel_details_list_tv_sell_out;
            @ViewInject(R.id.tv_tbi_agreement)
            TextView tvTbiAgreement;
            @ViewInject(R.id.tv_company_agreement)
            TextView tvCompanyAgreement;

            @ViewInject(R.id.tv_guarantee)
            TextView tvGuarantee;


            /**
             * Fills the annotated fields from the item view. onBind depends on this, because every
             * field it uses comes from here.
             */
            public RoomViewHolder(View itemView) {
                super(itemView);
                x.view().inject(this, itemView);
            }
        }

    }


}
