/*
 * Shows a detail page for one hotel whose HotelNew object arrives as a serialized Intent extra.
 * onCreate calls initAllData, which fills the header views (name, address, phone, first image,
 * HTML description) and then builds four sections in order: a horizontal strip of six facility
 * icons, a two-column introduction grid, the check-in and check-out policy rows, and a vertical
 * list of facility descriptions. The phone text view is shared state: initAllData writes either
 * the number or a placeholder into it, and contactKf later reads that text back to build the dial
 * Intent.
 */
package com.cyromex.app.shop.view.persion.hotel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.ui.ImageLoader;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.hotel.HotelNew;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.view.CommonTitleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//酒店详细
@ContentView(R.layout.activity_hotel_look_more)
public class HotelLookMoreActivity extends TbiAppActivity {
    @ViewInject(R.id.title)
    CommonTitleView titleView;

    @ViewInject(R.id.tv_hotel_name)
    TextView tvHotelName;


    @ViewInject(R.id.iv_hotel_pic)
    ImageView ivHotelPic;


    @ViewInject(R.id.tv_hotel_address)
    TextView tvHotelAddress;//酒店位置


    @ViewInject(R.id.tv_hotel_phone)
    TextView tvHotelPhone;//酒店电话

    /**
     * Made invisible by initAllData when the phone number is empty or longer than 12 characters.
     */
    @ViewInject(R.id.tv_call)
    TextView tvCall;

    @ViewInject(R.id.lin_call)
    LinearLayout linCall;


    /**
     * Horizontal strip of facility icons built by setHotelBaseInfo or setHotelBaseInfoTT.
     */
    @ViewInject(R.id.rv_facilities1)
    RecyclerView rvFacilities1;//酒店设施


    @ViewInject(R.id.tv_hotel_desc)
    TextView tvHotelDesc;//详情


    /**
     * Vertical list of text facility descriptions built by setHotelFacilities, separate from the
     * icon strip above.
     */
    @ViewInject(R.id.rv_facilities)
    RecyclerView rvFacilities;//酒店设施


    /**
     * Two-column grid whose span lookup is set in setHotelIntroduce.
     */
    @ViewInject(R.id.rv_introduce)
    RecyclerView rvIntroduce;//酒店介绍


    @ViewInject(R.id.tv_arrive_time)
    TextView tvArriveTime;//入住时间

    @ViewInject(R.id.lin_arrive_time)
    LinearLayout linArriveTime;//入住

    @ViewInject(R.id.lin_leave_time)
    LinearLayout linLeaveTime;//离开


    /**
     * Container for both the arrival and departure rows. setHotelPolicy hides the whole block when
     * there is no usable time.
     */
    @ViewInject(R.id.lin_policy)
    LinearLayout linPolicy;//入住政策

    @ViewInject(R.id.tv_leave_time)
    TextView tvLeaveTime;//离开时间


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and relies on the annotated view fields already being set;
        // calling it earlier would hit null views.
        initAllData();
    }

    protected void initAllData() {
        // With no serializable extra this returns null and the whole block is skipped, so every
        // view keeps its layout defaults. Any other serializable type would make the cast below
        // throw ClassCastException.
        Serializable se = IntentUtil.get().getSerializableExtra(ctx);
        if (se != null) {
            HotelNew itemData = (HotelNew) se;
            titleView.setTitle(getString(R.string.more_hotel_desc));
            // An empty description is replaced by the no_more string, and the text goes through
            // the HTML setter.
            ValidatorUtil.setTextHtmlVal(tvHotelDesc, Validator.isNotEmpty(itemData.getHotelDesc()) ? itemData.getHotelDesc() : getString(R.string.no_more));

            // Calling is disabled for empty numbers and for numbers over 12 characters. For
            // example, "010-12345678" has 12 characters and stays callable, but "0755-12345678"
            // has 13 and does not. The number itself is still displayed below.
            if (Validator.isEmpty(itemData.getHotelPhone()) || (Validator.isNotEmpty(itemData.getHotelPhone()) && itemData.getHotelPhone().length() > 12)) {
                tvCall.setVisibility(View.INVISIBLE);
                linCall.setEnabled(false);
                linCall.setClickable(false);
            }

            ValidatorUtil.setTextVal(tvHotelName, itemData.getHotelName());
            ValidatorUtil.setTextVal(tvHotelAddress, itemData.getHotelAddress());
            if (Validator.isNotEmpty(itemData.getHotelPhone())) {
                ValidatorUtil.setTextVal(tvHotelPhone, itemData.getHotelPhone());
            } else {
                // The zanwu placeholder is real text in tvHotelPhone. contactKf only avoids
                // dialing it because the empty-phone case already disabled linCall above.
                ValidatorUtil.setTextVal(tvHotelPhone, getString(R.string.zanwu));
            }

            // Only the first image is shown. An empty or null list gives an empty URL, and the
            // loader then gets ic_no_img as its fallback resource.
            String imgUrl = (ListUtil.isNotEmpty(itemData.getImages()) ? itemData.getImages().get(0) : "");
            ImageLoader.loadDefaultCache(ctx, imgUrl, ivHotelPic, R.mipmap.ic_no_img);


            // The isPVersion flag picks which set of six facility icons is shown. Both variants
            // fill the same rvFacilities1.
            if (itemData.isPVersion()) {
                setHotelBaseInfoTT(itemData);//酒店设施添加
            } else {
                setHotelBaseInfo(itemData);//酒店设施添加
            }
            // These three sections read separate fields and write separate views, so their
            // relative order does not matter. They run only when an extra was found.
            setHotelIntroduce(itemData);
            setHotelPolicy(itemData);
            setHotelFacilities(itemData);
        }
    }


    /**
     * 酒店设施
     */
    private void setHotelBaseInfo(HotelNew hotelData) {
        // Always holds exactly six entries, one per fixed facility. A matched facility gets the
        // ic_hotel_def_* icon and flag true, and an unmatched one gets the plain icon.
        List<CustomData> facilities1Datas = new ArrayList<CustomData>();
        //适配酒店图标数据
        List<String> facilitiesList = hotelData.getFacilitiesV2List();
        String baseStr = "";
        if (ListUtil.isNotEmpty(facilitiesList)) {
            // Matching runs on List.toString, not on the individual items. A list containing
            // "免费WiFi" and "餐厅" becomes "[免费wifi, 餐厅]" after toLowerCase, so the wifi check
            // matches whatever the letter case. Any item containing a keyword also matches, so
            // "免费停车场" counts as "免费停车". baseStr is never null here; an empty list leaves it "" and
            // no facility matches.
            baseStr = facilitiesList.toString();
        }
        if (baseStr != null && baseStr.toLowerCase().contains("免费wifi")) {
            facilities1Datas.add(new CustomData(R.mipmap.ic_hotel_def_wifi, getString(R.string.free_wifi), true));
        } else {
            facilities1Datas.add(new CustomData(R.mipmap.ic_hotel_wifi, getString(R.string.free_wifi), false));
        }

        if (baseStr != null && baseStr.toLowerCase().contains("免费停车")) {
            facilities1Datas.add(new CustomData(R.mipmap.ic_hotel_def_parking, getString(R.string.free_park), true));
        } else {
            facilities1Datas.add(new CustomData(R.mipmap.ic_hotel_parking, getString(R.string.free_park), false));
        }
        if (baseStr != null && baseStr.toLowerCase().contains("健身中心")) {
            facilities1Datas.add(new CustomData(R.mipmap.ic_hotel_def_gym, getString(R.string.fitness_center), true));
        } else {
            // This entry and the three below use the two-argument CustomData constructor, while
            // wifi and parking pass false explicitly.
            facilities1Datas.add(new CustomData(R.mipmap.ic_hotel_gym, getString(R.string.fitness_center)));
        }

        if (baseStr != null && baseStr.toLowerCase().contains("会议设施")) {
            facilities1Datas.add(new CustomData(R.mipmap.ic_hotel_def_meeting, getString(R.string.conference_facilities), true));
        } else {
            facilities1Datas.add(new CustomData(R.mipmap.ic_hotel_meeting, getString(R.string.conference_facilities)));
        }
        if (baseStr != null && baseStr.toLowerCase().contains("餐厅")) {
            facilities1Datas.add(new CustomData(R.mipmap.ic_hotel_def_restaurant, getString(R.string.dining_room), true));
        } else {
            facilities1Datas.add(new CustomData(R.mipmap.ic_hotel_restaurant, getString(R.string.dining_room)));
        }

        if (baseStr != null && baseStr.toLowerCase().contains("洗衣服务")) {
            facilities1Datas.add(new CustomData(R.mipmap.ic_hotel_def_laundry, getString(R.string.laundry_service), true));
        } else {
            facilities1Datas.add(new CustomData(R.mipmap.ic_hotel_laundry, getString(R.string.laundry_service)));
        }

        if (ListUtil.isNotEmpty(facilities1Datas)) {
            LinearLayoutManager laymanager = new LinearLayoutManager(ctx);
            laymanager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvFacilities1.setLayoutManager(laymanager);

            // Each row shows the icon resource from getId and the label from getO. Matched
            // facilities get the tt_light_light_blue text color and the rest get base_con_txt.
            BaseRecycleViewAdapter facilities1Adapter = new BaseRecycleViewAdapter<CustomData>(facilities1Datas, R.layout.item_hotel_facilities) {
                @Override
                public void onBindViewHolder(ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    CustomData item = mdatas.get(position);
                    holder.setImageResource(R.id.iv_hotel_facilites, item.getId());
                    // Concatenating with "" turns the label object into a String, so a null label
                    // would display as "null".
                    holder.setText(R.id.tv_hotel_facilites_name, "" + item.getO());
                    if (item.isFlag()) {
                        holder.setTextColor(R.id.tv_hotel_facilites_name, getResources().getColor(R.color.tt_light_light_blue));
                    } else {
                        holder.setTextColor(R.id.tv_hotel_facilites_name, getResources().getColor(R.color.base_con_txt));
                    }
                }
            };

            rvFacilities1.setAdapter(facilities1Adapter);
        } else {
            rvFacilities1.setVisibility(View.GONE);
        }
    }

    /**
     * Same matching and adapter logic as setHotelBaseInfo, but with a different set of six: wifi,
     * parking, restaurant, swimming pool, gym (labelled with R.string.gym) and hot spring, with no
     * meeting or laundry entries.
     */
    private void setHotelBaseInfoTT(HotelNew hotelData) {
        List<CustomData> facilities1Datas = new ArrayList<CustomData>();
        //适配酒店图标数据
        List<String> facilitiesList = hotelData.getFacilitiesV2List();
        String baseStr = "";
        if (ListUtil.isNotEmpty(facilitiesList)) {
            baseStr = facilitiesList.toString();
        }
        if (baseStr != null && baseStr.toLowerCase().contains("免费wifi")) {
            facilities1Datas.add(new CustomData(R.mipmap.ic_hotel_def_wifi, getString(R.string.free_wifi), true));
        } else {
            facilities1Datas.add(new CustomData(R.mipmap.ic_hotel_wifi, getString(R.string.free_wifi), false));
        }
        if (baseStr != null && baseStr.toLowerCase().contains("免费停车")) {
            facilities1Datas.add(new CustomData(R.mipmap.ic_hotel_def_parking, getString(R.string.free_park), true));
        } else {
            facilities1Datas.add(new CustomData(R.mipmap.ic_hotel_parking, getString(R.string.free_park), false));
        }
        if (baseStr != null && baseStr.toLowerCase().contains("餐厅")) {
            facilities1Datas.add(new CustomData(R.mipmap.ic_hotel_def_restaurant, getString(R.string.dining_room), true));
        } else {
            facilities1Datas.add(new CustomData(R.mipmap.ic_hotel_restaurant, getString(R.string.dining_room)));
        }

        if (baseStr != null && baseStr.toLowerCase().contains("泳池")) {
            facilities1Datas.add(new CustomData(R.mipmap.ic_hotel_def_swim, getString(R.string.swimming_pool), true));
        } else {
            facilities1Datas.add(new CustomData(R.mipmap.ic_hotel_swim, getString(R.string.swimming_pool)));
        }
        if (baseStr != null && baseStr.toLowerCase().contains("健身中心")) {
            facilities1Datas.add(new CustomData(R.mipmap.ic_hotel_def_gym, getString(R.string.gym), true));
        } else {
            facilities1Datas.add(new CustomData(R.mipmap.ic_hotel_gym, getString(R.string.gym)));
        }

        if (baseStr != null && baseStr.toLowerCase().contains("温泉")) {
            facilities1Datas.add(new CustomData(R.mipmap.ic_hotel_def_wenquan, getString(R.string.hot_spring), true));
        } else {
            facilities1Datas.add(new CustomData(R.mipmap.ic_hotel_wenquan, getString(R.string.hot_spring)));
        }
        if (ListUtil.isNotEmpty(facilities1Datas)) {
            LinearLayoutManager laymanager = new LinearLayoutManager(ctx);
            laymanager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvFacilities1.setLayoutManager(laymanager);

            BaseRecycleViewAdapter facilities1Adapter = new BaseRecycleViewAdapter<CustomData>(facilities1Datas, R.layout.item_hotel_facilities) {
                @Override
                public void onBindViewHolder(ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    CustomData item = mdatas.get(position);
                    holder.setImageResource(R.id.iv_hotel_facilites, item.getId());
                    holder.setText(R.id.tv_hotel_facilites_name, "" + item.getO());
                    if (item.isFlag()) {
                        holder.setTextColor(R.id.tv_hotel_facilites_name, getResources().getColor(R.color.tt_light_light_blue));
                    } else {
                        holder.setTextColor(R.id.tv_hotel_facilites_name, getResources().getColor(R.color.base_con_txt));
                    }
                }
            };
            rvFacilities1.setAdapter(facilities1Adapter);
        } else {
            rvFacilities1.setVisibility(View.GONE);
        }
    }

    /**
     * 酒店介绍
     */
    public void setHotelIntroduce(HotelNew hotelData) {
        // Builds six key/value rows in a fixed order. Any empty value is shown as the zanwu
        // placeholder, so the row count never changes.
        List<CustomData> introduceDatas = new ArrayList<>();
        if (Validator.isNotEmpty(hotelData.getOpenTime())) {
            introduceDatas.add(new CustomData(getString(R.string.hotel_open_time), hotelData.getOpenTime()));
        } else {
            introduceDatas.add(new CustomData(getString(R.string.hotel_open_time), getString(R.string.zanwu)));
        }
        if (Validator.isNotEmpty(hotelData.getRenovationTime())) {
            introduceDatas.add(new CustomData(getString(R.string.hotel_renovation_time), hotelData.getRenovationTime()));
        } else {
            introduceDatas.add(new CustomData(getString(R.string.hotel_renovation_time), getString(R.string.zanwu)));
        }
        if (Validator.isNotEmpty(hotelData.getStarRate())) {
            // The star rating is followed by the star1 suffix string, for example "4" plus that
            // suffix.
            introduceDatas.add(new CustomData(getString(R.string.recommend_star), hotelData.getStarRate() + getString(R.string.star1)));
        } else {
            introduceDatas.add(new CustomData(getString(R.string.recommend_star), getString(R.string.zanwu)));
        }

        if (Validator.isNotEmpty(hotelData.getBrandName())) {
            introduceDatas.add(new CustomData(getString(R.string.hotel_brand_name), hotelData.getBrandName()));
        } else {
            introduceDatas.add(new CustomData(getString(R.string.hotel_brand_name), getString(R.string.zanwu)));
        }
        if (Validator.isNotEmpty(hotelData.getDistName())) {
            introduceDatas.add(new CustomData(getString(R.string.common_hotel_search_district), hotelData.getDistName()));
        } else {
            introduceDatas.add(new CustomData(getString(R.string.common_hotel_search_district), getString(R.string.zanwu)));
        }
        // The trade-area row falls back to the district name. If BussinessName is empty and
        // DistName is "X", both the district row and the trade-area row show "X". zanwu appears
        // only when both are empty.
        if (Validator.isNotEmpty(hotelData.getBussinessName()) || Validator.isNotEmpty(hotelData.getDistName())) {
            introduceDatas.add(new CustomData(getString(R.string.hotel_trade_area), Validator.isNotEmpty(hotelData.getBussinessName()) ? hotelData.getBussinessName() : hotelData.getDistName()));
        } else {
            introduceDatas.add(new CustomData(getString(R.string.hotel_trade_area), getString(R.string.zanwu)));
        }

        GridLayoutManager manager = new GridLayoutManager(ctx, 2);
        rvIntroduce.setLayoutManager(manager);
        // The lookup depends on the order the list was built in. Positions 0 and 1 (open time and
        // renovation time) take one span each and share the first row. Positions 2 to 5 take both
        // spans, so the six items form five rows. Reordering introduceDatas would change which
        // items share a line.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (i <= 1) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });


        rvIntroduce.setAdapter(new BaseRecycleViewAdapter<CustomData>(introduceDatas, R.layout.item_text_text4) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                CustomData introItem = mdatas.get(position);
                holder.setText(R.id.tv_left_sub_title, introItem.getKey());
                // getKey gives the label and getO the value. The same item_text_text4 layout is
                // reused by setHotelFacilities.
                holder.setText(R.id.tv_right_content, "" + introItem.getO());
            }
        });
    }

    /**
     * 入住政策
     */
    public void setHotelPolicy(HotelNew hotelData) {
        // The section shows when at least one time is non-empty, unless both are exactly "0:00".
        // With arrival "14:00" and departure empty, only the arrival row shows, with the yihou
        // suffix. With both set to "0:00" the whole block hides. With arrival "0:00" and departure
        // "12:00" both rows show, including "0:00".
        if ((Validator.isNotEmpty(hotelData.getArivalTime()) || Validator.isNotEmpty(hotelData.getDepTime())) && !("0:00".equals(hotelData.getArivalTime()) && "0:00".equals(hotelData.getDepTime()))) {
            if (Validator.isNotEmpty(hotelData.getArivalTime())) {
                tvArriveTime.setText(hotelData.getArivalTime() + getString(R.string.yihou));
            } else {
                // Hides only the arrival row; the departure row is decided on its own just below.
                linArriveTime.setVisibility(View.GONE);
            }
            if (Validator.isNotEmpty(hotelData.getDepTime())) {
                tvLeaveTime.setText(hotelData.getDepTime() + getString(R.string.yiqian));
            } else {
                linLeaveTime.setVisibility(View.GONE);
            }
        } else {
            linPolicy.setVisibility(View.GONE);
        }
    }

    /**
     * 酒店设施
     */
    public void setHotelFacilities(HotelNew hotelData) {
        // Five description rows, each with the zanwu placeholder when empty, in a plain vertical
        // LinearLayoutManager with no span rules.
        List<CustomData> facilitiesDatas = new ArrayList<>();
        if (Validator.isNotEmpty(hotelData.getNetworkDesc())) {
            facilitiesDatas.add(new CustomData(getString(R.string.hotel_net), hotelData.getNetworkDesc()));
        } else {
            facilitiesDatas.add(new CustomData(getString(R.string.hotel_net), getString(R.string.zanwu)));
        }
        if (Validator.isNotEmpty(hotelData.getParkDesc())) {
            facilitiesDatas.add(new CustomData(getString(R.string.hotel_park), hotelData.getParkDesc()));
        } else {
            facilitiesDatas.add(new CustomData(getString(R.string.hotel_park), getString(R.string.zanwu)));
        }
        if (Validator.isNotEmpty(hotelData.getTrafficDesc())) {
            facilitiesDatas.add(new CustomData(getString(R.string.hotel_traffic), hotelData.getTrafficDesc()));
        } else {
            facilitiesDatas.add(new CustomData(getString(R.string.hotel_traffic), getString(R.string.zanwu)));
        }
        if (Validator.isNotEmpty(hotelData.getConferenceAmenities())) {
            facilitiesDatas.add(new CustomData(getString(R.string.hotel_bussiness), hotelData.getConferenceAmenities()));
        } else {
            facilitiesDatas.add(new CustomData(getString(R.string.hotel_bussiness), getString(R.string.zanwu)));
        }
        if (Validator.isNotEmpty(hotelData.getDiningAmenities())) {
            facilitiesDatas.add(new CustomData(getString(R.string.hotel_restaurant), hotelData.getDiningAmenities()));
        } else {
            facilitiesDatas.add(new CustomData(getString(R.string.hotel_restaurant), getString(R.string.zanwu)));
        }
        rvFacilities.setLayoutManager(new LinearLayoutManager(ctx));
        rvFacilities.setAdapter(new BaseRecycleViewAdapter<CustomData>(facilitiesDatas, R.layout.item_text_text4) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                CustomData facilityItem = mdatas.get(position);
                holder.setText(R.id.tv_left_sub_title, facilityItem.getKey());
                holder.setText(R.id.tv_right_content, "" + facilityItem.getO());
            }
        });
    }


    /**
     * The value comes from the displayed text, not the HotelNew object, so the number dialed is
     * exactly what initAllData wrote into tvHotelPhone.
     */
    @Event(R.id.lin_call)
    private void contactKf(View view) {
        if (Validator.isNotEmpty(tvHotelPhone.getText().toString())) {
            // The confirm dialog shows the number as its message, with a button labelled by
            // c_old_order_details_btn_cancel_order in tt_orange and a call button in
            // base_main_txt. Which button sends false to the callback is decided by DialogUtil.
            DialogUtil.showAlertCusTitlel(ctx, getString(R.string.tishi), tvHotelPhone.getText().toString(), getString(R.string.c_old_order_details_btn_cancel_order), getResources().getColor(R.color.tt_orange), getString(R.string.common_hotel_call), getResources().getColor(R.color.base_main_txt),
                    new CommonCallback<Boolean>() {
                        @Override
                        public void onCallBack(Boolean istrue) {
                            // Only a false result dials; true does nothing.
                            if (!istrue) {
                                // ACTION_DIAL opens the dialer with the number filled in, so the
                                // user still presses call and the app needs no call permission.
                                // Separators such as "-" pass into the tel: URI unchanged.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + tvHotelPhone.getText().toString()));
                                startActivity(intent);
                            }
                        }
                    });
        }
    }

}
