/*
 * Drives a full-screen hotel filter popup where the user picks star grades, brands, one location
 * and a price range, then passes the choices to a CallBackInterface. The constructor inflates the
 * layout and wires up the PopupWindow and the price seek bar. loadData then fetches area data,
 * puts a star tab first and, when brands exist, a brand tab second, and builds the left tab list.
 * Left-tab clicks go through onResultBrandListenerCall to setRightContent, which shows either a
 * flat option list or a two-column line/station list. Option clicks update shared check flags on
 * the GeoTitleInfo tree, and confirm reads those flags to build the result.
 */
package com.cyromex.app.shop.view.dialog;

import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.ui.WindowUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.persion.HotelAreaSearchLeftTabAdapter;
import com.cyromex.app.shop.adapter.persion.HotelAreaSearchRightContentAdapter;
import com.cyromex.app.shop.adapter.persion.HotelAreaSubwayAdapter;
import com.cyromex.app.shop.adapter.persion.HotelAreaSubwayStationAdapter;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.hotel.GeoInfo;
import com.cyromex.app.shop.entity.hotel.GeoOptionInfo;
import com.cyromex.app.shop.entity.hotel.GeoTitleInfo;
import com.cyromex.app.shop.entity.hotel.HotelAreaResponse;
import com.cyromex.app.shop.entity.hotel.HotelBrand;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiHotelService;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.util.view.PriceRangeSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import rx.Observable;

public class DialogBussinessHotelFilter2 {
    private LinearLayout linRoot;
    OnDialogItemClickListener onDialogItemClickListener;
    //提示框布局
    private View view;
    /**
     * Upper price sent when the seek bar's right thumb passes the last shown price, meaning no
     * upper limit.
     */
    private int defaultMaxRate = 20000;
    /**
     * Starts as no upper limit; the range listener and reset overwrite it.
     */
    private int highRate = defaultMaxRate;
    /**
     * Seek bar label values. initView fills the 42 slots with 100, 150 … 2150 (50 × (i + 2)). The
     * length 42 is also used later to tell this range from the 60-slot one set by setRANGE_1.
     */
    private int[] RANGE_1 = new int[42];
    RecyclerView rvLeftTitle;
    RecyclerView rvRightContent;
    /**
     * Filled only by the xUtils injection in the constructor, so setLinPriceGone must not run
     * before construction ends.
     */
    @ViewInject(R.id.lin_price)
    LinearLayout linPrice;
    PriceRangeSeekBar priceRangeSeekBar;
    private OnDismissListener onDismissListener;
    private TbiAppActivity activity;
    private CallBackInterface callBackInterface;
    private TextView tvConfirm;
    private TextView tvLow;
    private TextView tvHigh;
    private TextView tvReset;
    /**
     * Matches the first label (50 × 2), so an untouched seek bar reports 100.
     */
    private Integer lowRate = 100;
    private RecyclerView rvRight2;
    private RelativeLayout rlRight2;
    private PopupWindow popupWindow;
    /**
     * Tab tree shared by every adapter and selection method. It stays null until loadData
     * succeeds, and setCheckStatus, reset and confirm do nothing while it is empty.
     */
    private List<GeoTitleInfo> geoTitleInfoList;
    private HotelAreaSearchLeftTabAdapter hotelAreaSearchLeftTabAdapter;
    private HotelAreaSearchRightContentAdapter hotelAreaSearchRightContentAdapter;
    private HotelAreaSubwayAdapter areaSubwayAdapter;
    private HotelAreaSubwayStationAdapter subwayStationAdapter;
    /**
     * Raw brand map from the last response, keyed by a numeric grade string. The brand-tab handler
     * rebuilds or filters brand options from it.
     */
    private Map<String, List<HotelBrand>> cityBrandInfos;
    private LinearLayout linFilter;
    private GeoInfo geoInfo;
    private String travelPolicyId;

    private String sourcePage;
    /**
     * Is compared with "persion" in loadData, though both branches make the same request.
     */
    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }
    /**
     * Hides both the price header and the seek bar, so the filter then returns only the default
     * lowRate and highRate.
     */
    public void setLinPriceGone(){
        linPrice.setVisibility(View.GONE);
        priceRangeSeekBar.setVisibility(View.GONE);
    }
    /**
     * Also marks the matching location in the tab tree. Before loadData fills the list, only the
     * field is stored.
     */
    public void setGeoInfo(GeoInfo geoInfo) {
        this.geoInfo = geoInfo;
        setCheckStatus(geoInfo);
    }

    /**
     * Swaps in a 60-value range: i = 2 … 61 gives 100, 150 … 3050. Because the array length is no
     * longer 42, the listener and label generator switch to the 3000 cutoff.
     */
    public void setRANGE_1() {
            RANGE_1 = new int[60];
            for (int i = 2; i <= 61; i++) {
                RANGE_1[i-2] = 50 * i;
            }
            priceRangeSeekBar.setLabels(RANGE_1, 0, RANGE_1.length-1);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * 商务位置点击默认选中状态
     * @param geoInfoSel
     */
    private void  setCheckStatus(GeoInfo geoInfoSel){
        // Does nothing before the tab list exists. For a non-null selection it marks matching
        // locations; for null it clears every location flag.
        if (ListUtil.isNotEmpty(geoTitleInfoList)) {
              if(null != geoInfoSel){
                    GeoTitleInfo temp = null;
                    GeoOptionInfo tempOptionInfo = null;
                    for (GeoTitleInfo geoTitleInfo : geoTitleInfoList) {

                          // Star and brand tabs are skipped, so only location tabs are touched by
                          // a preset selection.
                          if(activity.getString(R.string.star1).equals(geoTitleInfo.getTitle())
                                  ||
                                  activity.getString(R.string.brand).equals(geoTitleInfo.getTitle())){
                              continue;
                          }
                        if (ListUtil.isNotEmpty(geoTitleInfo.getGeoOptionInfoList())) {
                            List<GeoOptionInfo> GeoOptionInfoList = geoTitleInfo.getGeoOptionInfoList();
                            for (GeoOptionInfo geoOptionInfo : GeoOptionInfoList) {
                                if (ListUtil.isNotEmpty(geoOptionInfo.getGeoInfoList())) {
                                    List<GeoInfo> geoInfoList = geoOptionInfo.getGeoInfoList();
                                    for (GeoInfo geoInfo : geoInfoList) {

                                        // A match needs both the same id and the same Chinese
                                        // name. Every other entry in the tab is cleared along with
                                        // its option dot and tab flag.
                                        if(geoInfo.getId() == geoInfoSel.getId()
                                          &&  geoInfoSel.getCnName().equals(geoInfo.getCnName())
                                        ){
                                            geoInfo.setCheck(true);

                                            // The matched tab and option are remembered so they
                                            // can be re-flagged after the loop, because a
                                            // non-matching sibling later in the same list clears
                                            // them again.
                                            temp = geoTitleInfo;
                                            tempOptionInfo = geoOptionInfo;
                                            continue;
                                        }
                                        geoOptionInfo.setShowPiont(false);
                                        geoInfo.setCheck(false);
                                        geoTitleInfo.setCheck(false);
                                    }
                                }
                            }
                        }
                        // This runs after each tab's loops, so the flags cleared by siblings of
                        // the match are set back to true here.
                        if(null != tempOptionInfo){
                            tempOptionInfo.setShowPiont(true);
                        }
                        if(null != temp){
                            temp.setCheck(true);
                        }
                    }
              }else{
                  // A null selection resets options, dots, entries and tab flags for every
                  // location tab. Star and brand tabs keep their state.
                  for (GeoTitleInfo geoTitleInfo: geoTitleInfoList) {

                      if(activity.getString(R.string.star1).equals(geoTitleInfo.getTitle())
                              ||
                              activity.getString(R.string.brand).equals(geoTitleInfo.getTitle())){
                          continue;
                      }
                      {
                          if (ListUtil.isNotEmpty(geoTitleInfo.getGeoOptionInfoList())) {
                              List<GeoOptionInfo> GeoOptionInfoList = geoTitleInfo.getGeoOptionInfoList();
                              for (GeoOptionInfo geoOptionInfo : GeoOptionInfoList) {
                                  if (ListUtil.isNotEmpty(geoOptionInfo.getGeoInfoList())) {
                                      List<GeoInfo> geoInfoList = geoOptionInfo.getGeoInfoList();
                                      for (GeoInfo geoInfo : geoInfoList) {

                                          geoOptionInfo.setCheck(false);
                                          geoOptionInfo.setShowPiont(false);
                                          geoInfo.setCheck(false);
                                          geoTitleInfo.setCheck(false);
                                      }
                                  }
                              }
                          }
                      }
                  }
              }




            // The left adapter is rebuilt so it shows the new flags, and the first tab's content
            // is shown again.
            hotelAreaSearchLeftTabAdapter = new HotelAreaSearchLeftTabAdapter(geoTitleInfoList, R.layout.item_hotel_area_filter_left, rvRightContent, rvRight2);
            rvLeftTitle.setAdapter(hotelAreaSearchLeftTabAdapter);
            setRightContent(0, geoTitleInfoList.get(0));
            hotelAreaSearchLeftTabAdapter.setOnResultBrandListenerCall(onResultBrandListenerCall);
    }
    }


    public void setOnItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    public void setCallBackInterface(CallBackInterface callBackInterface) {
        this.callBackInterface = callBackInterface;
    }

    /**
     * Star codes and brand codes are comma-joined strings, or empty when nothing is picked.
     * geoInfo is null when no location is checked.
     */
    public interface CallBackInterface {
        void callBack(String starCodes, String brandCodes, Integer lowPrice,Integer highPrice,GeoInfo geoInfo);
    }

    public interface OnDialogItemClickListener {
        void onClickItem(int position);
    }
    /**
     * Called with true when the popup is shown and with false when it is dismissed.
     */
    public interface DialogShow {
        void show(boolean visibility);
    }

    /**
     * dialog相关
     */
    public void setDialogShow(DialogShow dialogShow) {
        this.dialogShow = dialogShow;
    }
    DialogShow dialogShow;

    /**
     * initView must run first because injection below needs the inflated view. Injection fills
     * linPrice and binds reset and confirm to their buttons.
     */
    public DialogBussinessHotelFilter2(TbiAppActivity activity) {
        this.activity = activity;
        initView();
        x.view().inject(this, this.view);
    }

    private void initView() {
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_bussiness_hotel_filter, null);
        rvLeftTitle = (RecyclerView) view.findViewById(R.id.rv_left_title);
        rvRight2 = (RecyclerView) view.findViewById(R.id.rv_right_2);
        rlRight2 = (RelativeLayout) view.findViewById(R.id.rl_right_2);
        rvRightContent = (RecyclerView) view.findViewById(R.id.rv_right_content);
        linFilter = (LinearLayout) view.findViewById(R.id.lin_filter);
        tvReset = (TextView) view.findViewById(R.id.tv_reset);
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvLow = (TextView) view.findViewById(R.id.tv_low);
        tvHigh = (TextView) view.findViewById(R.id.tv_high);
        linRoot = (LinearLayout) view.findViewById(R.id.lin_root);
        priceRangeSeekBar = (PriceRangeSeekBar) view.findViewById(R.id.rangeseekbar_1);
        // The popup wraps the whole inflated layout; the size and dismiss behaviour are set
        // further down.
        popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(view);

        // Runs only for the default 42-slot array, filling 100 to 2150 in steps of 50.
        if (RANGE_1.length == 42) {
            for (int i = 0; i <= 41; i++) {
                RANGE_1[i] = 50 * (i + 2);
            }
        }
        /**  拖动的label  **/
        tvLow.setText(activity.getString(R.string.money_unit)+100);
        // Both thumbs start at the ends of the label range, from index 0 to length − 1.
        priceRangeSeekBar.setLabels(RANGE_1, 0, RANGE_1.length - 1);
        // Stores the chosen prices in lowRate and highRate and updates the two text views.
        priceRangeSeekBar.setOnRangeSelectedListener(new PriceRangeSeekBar.OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(PriceRangeSeekBar rangeSeekBar, int minValue, int maxValue) {
                tvLow.setText(activity.getString(R.string.money_unit) + minValue);
                lowRate = minValue;
                if (RANGE_1.length == 42) {
                    // In the 42-value range, anything above 2000 (the 2050 or 2150 stops) counts
                    // as no upper limit. highRate then becomes 20000 and the label shows the "all"
                    // text.
                    if (maxValue <= 2000) {
                        tvHigh.setText(activity.getString(R.string.money_unit) + maxValue);
                        highRate = maxValue;

                    } else {
                        tvHigh.setText(activity.getString(R.string.dialog_star_all));
                        highRate = defaultMaxRate;
                    }
                } else {
                    // In the 60-value range set by setRANGE_1 the cutoff is 3000, so only 3050
                    // becomes no limit.
                    if (maxValue <= 3000) {
                        tvHigh.setText(activity.getString(R.string.money_unit) + maxValue);
                        highRate = maxValue;

                    } else {
                        tvHigh.setText(activity.getString(R.string.dialog_star_all));
                        highRate = defaultMaxRate;
                    }
                }

            }
        });
        // Labels use the same cutoffs as the listener, so the shown text matches the value that
        // will be reported.
        priceRangeSeekBar.setLabelGenerator(new PriceRangeSeekBar.LabelGenerator() {  //自定义label
            @Override
            public String generateLabel(int progress) {
                if (RANGE_1.length == 42) {
                    if (progress > 2000) {
                        return activity.getString(R.string.dialog_star_all);
                    } else {
                        return activity.getString(R.string.money_unit) + progress;
                    }
                } else {
                    if (progress > 3000) {
                        return activity.getString(R.string.dialog_star_all);
                    } else {
                        return activity.getString(R.string.money_unit) + progress;
                    }
                }

            }
        });

        x.view().inject(view);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent_80_bg));
        // Outside touches together with focus let the popup close on a back press or on a tap
        // beyond its content.
        popupWindow.setOutsideTouchable(true);  // 设置可允许在外点击消失
        popupWindow.setFocusable(true);
        // Every dismissal path ends here, whether from confirm, linRoot or an outside tap, so both
        // listeners always hear about it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dialogShow != null) {
                    dialogShow.show(false);
                }
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        // A tap on the dimmed root area closes the popup; child views that handle their own clicks
        // do not trigger this.
        linRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * The response is handled asynchronously. Only a SUCCESS code replaces the tab list, so a
     * failed call leaves any earlier list and adapters in place.
     */
    public void loadData(String cityId,String start,String end,String type,GeoInfo geoInfosPar) {
        Observable<ApiResult<HotelAreaResponse>> observable = null;

        if("persion".equals(sourcePage)){
            observable = activity.getBaseApplication().getApiExtService(ApiHotelService.class).getCityAreaV2(cityId,end,start,type);

        }else
        {
            observable = activity.getBaseApplication().getApiExtService(ApiHotelService.class).getCityAreaV2(cityId,end,start,type);

        }


        // The callback builds the final tab order by inserting at index 0 twice: the brand tab
        // (when brands exist) goes in first, then the star tab is placed ahead of it. The result
        // is star at 0, brand at 1, then the server's location tabs.
        activity.Subscribe(observable, new IApiReturn<HotelAreaResponse>() {
            @Override
            public void run(ApiResult<HotelAreaResponse> apiResult) {
                if (apiResult.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                    HotelAreaResponse hotelAreaResponse = apiResult.getContent();
                    geoTitleInfoList = hotelAreaResponse.getGeoTitleInfoList();
                    cityBrandInfos = hotelAreaResponse.getCityBrandInfos();
                    // Starts as an empty map so the non-empty check below skips the brand tab when
                    // the response has no brands.
                    Map<String, List<HotelBrand>> sortcityBrandInfos = new HashMap<>();
                    //获取按星级排序的品牌树
                    if (null != cityBrandInfos && cityBrandInfos.size() > 0) {
                        sortcityBrandInfos = sortMap(cityBrandInfos);
                    }
                    //品牌树非空
                    if (null != sortcityBrandInfos && sortcityBrandInfos.size() > 0) {

                        // findCityBrandList walks the map in sortMap's order, so brand groups
                        // appear from the highest numeric key to the lowest.
                        geoTitleInfoList.add(0, findCityBrandList(sortcityBrandInfos));
                    }
                    // The star tab is always added; its argument is not used.
                    geoTitleInfoList.add(0, findStarByBrand(null));

                    if (ListUtil.isNotEmpty(geoTitleInfoList)) {
                        //传入位置默认选中
                        if (null != geoInfosPar) {
                            // Applies a location passed in by the caller. setCheckStatus also
                            // builds the adapters, which are then rebuilt just below.
                            setCheckStatus(geoInfosPar);
                        }
                    }

                    // The first tab (stars) is shown on the right straight away.
                    rvLeftTitle.setLayoutManager(new LinearLayoutManager(activity));
                    hotelAreaSearchLeftTabAdapter = new HotelAreaSearchLeftTabAdapter(geoTitleInfoList, R.layout.item_hotel_area_filter_left, rvRightContent, rvRight2);
                    rvLeftTitle.setAdapter(hotelAreaSearchLeftTabAdapter);
                    setRightContent(0, geoTitleInfoList.get(0));
                    hotelAreaSearchLeftTabAdapter.setOnResultBrandListenerCall(onResultBrandListenerCall);
                }
            }

        });
    }

    // 设置右侧tab内容
    private void setRightContent(int position, GeoTitleInfo geoTitleInfo) {
        // Both values are kept in final locals so the click listener below works on the tab that
        // was selected when it was built.
        final GeoTitleInfo geoInfoRight = geoTitleInfo;
        final List<GeoOptionInfo> geoOptionInfoList = geoTitleInfo.getGeoOptionInfoList();
        rvRightContent.setLayoutManager(new LinearLayoutManager(activity));

        //地铁站处理
        if ("地铁站".equals(geoTitleInfo.getTitle()) || "机场/车站".equals(geoTitleInfo.getTitle())) {
            // Subway and airport/station tabs need the two-column layout; a tab is recognised only
            // by these exact Chinese titles.
            setSubWayTrainAndAir(geoInfoRight);
            return;
        }
        // Hides the second column left over from a previous subway tab.
        if (rvRight2 != null) {
            rvRight2.setVisibility(View.GONE);
            rlRight2.setVisibility(View.GONE);
        }
        hotelAreaSearchRightContentAdapter = new HotelAreaSearchRightContentAdapter(geoOptionInfoList, R.layout.item_hotel_area_title_content, geoTitleInfo);
        rvRightContent.setAdapter(hotelAreaSearchRightContentAdapter);
        // Every option click goes through setTabStatus, which keeps a single location tab active
        // and refreshes the left list.
        hotelAreaSearchRightContentAdapter.setOnClickListenerCall(new HotelAreaSearchRightContentAdapter.onClickListenerCall() {
            @Override
            public void onClickListenerCall(boolean isCheck, int xpoint, GeoInfo geoInfo) {
                setTabStatus(isCheck, geoInfoRight, geoOptionInfoList, geoInfo);

            }
        });
    }

    //设置地铁站及机场车站
    private void setSubWayTrainAndAir(GeoTitleInfo geoInfoRight) {
        // Options here are lines or station groups, and each one's GeoInfo list holds its
        // stations.
        final List<GeoOptionInfo> subwayOptionInfoList = geoInfoRight.getGeoOptionInfoList();

        if (rvRight2 == null) {
            return;
        }
        // An empty tab shows nothing, and the right list keeps whatever adapter it had before.
        if (!ListUtil.isNotEmpty(geoInfoRight.getGeoOptionInfoList())) {
            return;
        }

        rvRight2.setVisibility(View.VISIBLE);
        rlRight2.setVisibility(View.VISIBLE);
        //初始化地铁站及机场车站
        rvRight2.setLayoutManager(new LinearLayoutManager(activity));

        // Opens on the first line already flagged as checked, so a preset or earlier pick stays
        // visible. Otherwise it opens on the first line (index 0).
        int selectedLine = 0;
        for (int i = 0; i < subwayOptionInfoList.size(); i++) {
            if (subwayOptionInfoList.get(i).isCheck()) {
                selectedLine = i;
                break;
            }
        }
        // The shown line is flagged so the line adapter can highlight it.
        final GeoOptionInfo selectedLineItem = subwayOptionInfoList.get(selectedLine);
        selectedLineItem.setCheck(true);
        areaSubwayAdapter = new HotelAreaSubwayAdapter(subwayOptionInfoList, R.layout.item_p_filter);
        rvRight2.setAdapter(areaSubwayAdapter);
        // The right list shows the stations of the chosen line, while rvRight2 lists the lines.
        subwayStationAdapter = new HotelAreaSubwayStationAdapter(selectedLineItem.getGeoInfoList(), R.layout.item_subway_station);
        rvRightContent.setAdapter(subwayStationAdapter);
        // Clicking a line rebuilds the station adapter, so its station click listener has to be
        // set again each time.
        areaSubwayAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                final GeoOptionInfo geoOption = subwayOptionInfoList.get(position);
                subwayStationAdapter = new HotelAreaSubwayStationAdapter(geoOption.getGeoInfoList(), R.layout.item_subway_station);
                rvRightContent.setAdapter(subwayStationAdapter);
                subwayStationAdapter.setOnClickListenerCall(new HotelAreaSubwayStationAdapter.onClickListenerCall() {
                    @Override
                    public void onClickListenerCall(boolean isCheck, int xpoint, GeoInfo geoInfo) {
                        setSubwayStationSel(isCheck, xpoint, geoInfo, geoInfoRight, subwayOptionInfoList);
                    }
                });
            }
        });
        // Listener for the first station adapter. Stations shown after a line click get theirs
        // from the handler above.
        subwayStationAdapter.setOnClickListenerCall(new HotelAreaSubwayStationAdapter.onClickListenerCall() {
            @Override
            public void onClickListenerCall(boolean isCheck, int xpoint, GeoInfo geoInfo) {
                setSubwayStationSel(isCheck, xpoint, geoInfo, geoInfoRight, subwayOptionInfoList);
            }
        });
    }
    /**
     * Builds the star tab (option type "2") with a single multi-select option. Its labels are the
     * grade names from judgeSpecialHotelGrade2 for 4, 3, 2 and 1, in that order.
     */
    private GeoTitleInfo findStarByBrand(Map<String, List<HotelBrand>> cityBrandInfos) {

        GeoTitleInfo geoTitleInfo = new GeoTitleInfo();
        geoTitleInfo.setTitle(activity.getString(R.string.star1));
        geoTitleInfo.setOptionType("2");

        List<GeoOptionInfo> geoOptionInfoList = new ArrayList<>();
        List<String> starNames = new ArrayList<String>();
        GeoOptionInfo geoOptionInfo = new GeoOptionInfo();
        geoOptionInfo.setMultiple(true);
        for (int i = 4; i >= 1; i--) {
            starNames.add(HotelService.judgeSpecialHotelGrade2(Integer.valueOf(i), activity));
        }
        geoOptionInfo.setDataStr(starNames);
        geoOptionInfoList.add(geoOptionInfo);
        geoTitleInfo.setGeoOptionInfoList(geoOptionInfoList);

        return geoTitleInfo;
    }


    /**
     * Builds the brand tab (option type "3") with one multi-select option per map entry, in the
     * map's iteration order. GeoOptionInfo.setData turns each grade key and its brands into that
     * option.
     */
    private GeoTitleInfo findCityBrandList(Map<String, List<HotelBrand>> cityBrandInfos) {
        GeoTitleInfo geoTitleInfo = new GeoTitleInfo();
        geoTitleInfo.setTitle(activity.getString(R.string.brand));
        geoTitleInfo.setOptionType("3");

        List<GeoOptionInfo> geoOptionInfoList = new ArrayList<>();
        GeoOptionInfo geoOptionInfo = null;
        for (Map.Entry<String, List<HotelBrand>> entry : cityBrandInfos.entrySet()) {
            geoOptionInfo = new GeoOptionInfo();

            geoOptionInfo.setData(entry,activity);
            geoOptionInfo.setMultiple(true);
            geoOptionInfoList.add(geoOptionInfo);
        }
        geoTitleInfo.setGeoOptionInfoList(geoOptionInfoList);

        return geoTitleInfo;
    }

    /**
     * Returns only the brand groups that match the checked star names and are not already in
     * geoOptionInfoListTraget. The caller appends these to the existing list without duplicating
     * names.
     */
    private GeoTitleInfo findCityBrandList(Map<String, List<HotelBrand>> cityBrandInfos,
                                           List<String> starNames, List<GeoOptionInfo> geoOptionInfoListTraget) {
        // The loop runs over a shallow copy of the map.
        Map<String, List<HotelBrand>> cityBrandInfosTraget = new HashMap<>();
        cityBrandInfosTraget.putAll(cityBrandInfos);
        GeoTitleInfo geoTitleInfo = new GeoTitleInfo();
        geoTitleInfo.setTitle(activity.getString(R.string.brand));
        geoTitleInfo.setOptionType("3");
        boolean findOption = true;
        List<GeoOptionInfo> geoOptionInfoList = new ArrayList<>();
        GeoOptionInfo geoOptionInfo = null;
        for (Map.Entry<String, List<HotelBrand>> entry : cityBrandInfosTraget.entrySet()) {
            // The match uses substring search in the list's string form. For example, ["A", "B"]
            // becomes "[A, B]", which contains the grade name if it equals one of the entries or
            // is part of one.
            if(!starNames.toString().contains(
                    HotelService.judgeSpecialHotelGrade2(Integer.parseInt(entry.getKey()), activity))){
                continue;
            }
            geoOptionInfo = new GeoOptionInfo();
            geoOptionInfo.setData(entry,activity);
            geoOptionInfo.setMultiple(true);
            findOption = true;
            // An option whose name is already present is dropped, so its existing option and check
            // flags are kept.
            for(GeoOptionInfo geoOptionInfoItem : geoOptionInfoListTraget){
                if(geoOptionInfo.getName().equals(geoOptionInfoItem.getName())) {
                    findOption = false;
                    break;
                }
            }
            if(findOption){
                geoOptionInfoList.add(geoOptionInfo);
            }
        }


        geoTitleInfo.setGeoOptionInfoList(geoOptionInfoList);

        return geoTitleInfo;
    }


    /**
     * Bound to the reset button by xUtils. Prices go back to 100 and no limit, and every flag in
     * every tab (star, brand and location) is cleared.
     */
    @Event(R.id.tv_reset)
    private void reset(View v) {
        tvLow.setText(activity.getString(R.string.money_unit) + 100);
        tvHigh.setText(activity.getString(R.string.dialog_star_all));
        lowRate = 100;
        highRate = defaultMaxRate;
        // Setting the labels again also puts the thumbs back at both ends.
        priceRangeSeekBar.setLabels(RANGE_1, 0, RANGE_1.length - 1);
        if (ListUtil.isNotEmpty(geoTitleInfoList)) {
            for (GeoTitleInfo geoTitleInfo : geoTitleInfoList) {
                geoTitleInfo.setCheck(false);
                List<GeoOptionInfo> geoOptionInfoList = geoTitleInfo.getGeoOptionInfoList();
                if (ListUtil.isNotEmpty(geoOptionInfoList)) {
                    for (GeoOptionInfo geoOptionInfo : geoOptionInfoList) {

                        geoOptionInfo.setCheck(false);
                        List<GeoInfo> geoInfoList = geoOptionInfo.getGeoInfoList();
                        for (GeoInfo geoInfo : geoInfoList) {
                            geoInfo.setCheck(false);
                        }
                    }
                }
            }
        }
        // Both lists are redrawn because the flags they show were changed in place.
        if (rvRightContent.getAdapter() != null) {
            rvRightContent.getAdapter().notifyDataSetChanged();
        }
        if (rvLeftTitle.getAdapter() != null) {
            rvLeftTitle.getAdapter().notifyDataSetChanged();
        }

    }

    /**
     * Bound to the confirm button by xUtils. It gathers checked entries per tab, sends them to the
     * callback and closes the popup.
     */
    @Event(R.id.tv_confirm)
    private void confirm(View v) {
        if(ListUtil.isEmpty(geoTitleInfoList)){
            return;
        }
        // The loop walks a shallow copy of the list; the tab objects themselves are shared.
        List<GeoTitleInfo> geoTitleInfoListtarget = new ArrayList<>();
        geoTitleInfoListtarget.addAll(geoTitleInfoList);
        GeoInfo geoInfo = null;
        StringBuffer starCode = new StringBuffer();
        StringBuffer brandCodes = new StringBuffer();
        if(ListUtil.isNotEmpty(geoTitleInfoListtarget)){
            for(GeoTitleInfo geoTitleInfo : geoTitleInfoListtarget){

                List<GeoOptionInfo> geoOptionInfoList = geoTitleInfo.getGeoOptionInfoList();
                if(!ListUtil.isNotEmpty(geoOptionInfoList)){
                    continue;
                }
                for(GeoOptionInfo geoOptionInfoLoop : geoOptionInfoList){

                   List<GeoInfo> geoInfos = geoOptionInfoLoop.getGeoInfoList();
                    for(GeoInfo geoInfoLoop : geoInfos){

                        if(!geoInfoLoop.isCheck()){
                            continue;
                        }
                        if(geoTitleInfo.getTitle().contains(activity.getString(R.string.star1))){
                            //id为2时同时带上id-1
                            if(geoInfoLoop.getId() == 2){
                                // Example: a checked star with id 2 adds "2,1,", while id 3 adds
                                // only "3,".
                                starCode.append(geoInfoLoop.getId() + ",");
                                starCode.append((geoInfoLoop.getId() - 1) + ",");
                            }else{
                                starCode.append(geoInfoLoop.getId() + ",");
                            }
                        }else if(geoTitleInfo.getTitle().contains(activity.getString(R.string.brand))){
                            // Brands send their code, not their id.
                            brandCodes.append(geoInfoLoop.getCode() + ",");
                        }else{
                            // Any other tab is a location. break leaves only this option's list,
                            // so a checked location in a later option or tab overwrites this one.
                            geoInfo = geoInfoLoop;
                            break;
                        }

                    }

                }


            }

        }
        // Without a callback the popup stays open and the collected values are thrown away.
        if (callBackInterface == null) {
            return;
        }
        //去掉末尾的逗号
       String starCodeStr = "";
        String brandCodesStr = "";
        // Drops the trailing comma: "3,2,1," becomes "3,2,1". An empty buffer gives "".
        if(starCode.length() >= 2) {
            starCodeStr = starCode.toString().substring(0, starCode.length() - 1);
        }
        if(brandCodes.length() >= 2) {
            brandCodesStr = brandCodes.toString().substring(0, brandCodes.length() - 1);
        }
        // lowRate and highRate hold the last values from the seek bar, or the defaults of 100 and
        // 20000.
        callBackInterface.callBack(starCodeStr,brandCodesStr, lowRate,highRate,geoInfo);
        dismiss();

    }
    /**
     * Closes the popup only if it is showing, which fires the dismiss listeners set in initView.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * view布局，用于锚点位置在底部
     *
     * @param anchor
     * @param view
     */
    public void show(View anchor, final View view) {
        //锚点的高度
        int heightMeasure = anchor.getMeasuredHeight();
        //获取状态栏的高度
        int statusBarHeight = WindowUtil.getStatusBarHeight(activity);
        //view的高度
        int heightPixels = view.getHeight();

        // The popup is pinned to the top-left of the anchor's window and fills it because of its
        // MATCH_PARENT size.
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, 0,0);

        if (dialogShow != null) {
            dialogShow.show(true);
        }
    }


    /**
     * view布局，用于锚点位置在顶部
     * @param anchor
     */
    public void showAsDropDown1(View anchor){
        // From Android 7.0 (API 24, N) on, the height is set to the screen area below the anchor.
        // For example, a 1920 px screen with the anchor's visible bottom at 400 gives 1520 px.
        // Older versions keep MATCH_PARENT.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
        }



        popupWindow.showAsDropDown(anchor);
    }
    /**
     * Drop-down version of show; it also notifies dialogShow with true.
     */
    public void show(View anchor) {
        showAsDropDown1(anchor);
        if (dialogShow != null) {
            dialogShow.show(true);
        }
    }




    /**
     * Runs on every left-tab click. It shows that tab's content and, for the brand tab, fits the
     * brand groups to the star grades checked in tab 0.
     */
    HotelAreaSearchLeftTabAdapter.OnResultBrandListenerCall onResultBrandListenerCall = new HotelAreaSearchLeftTabAdapter.OnResultBrandListenerCall() {
        @Override
        public void onResultBrandListenerCall( boolean isCheck, int position,GeoInfo geoInfo, GeoTitleInfo geoTitleInfo) {

            // Content is shown before the brand list below is changed.
            setRightContent(position, geoTitleInfoList.get(position));

            if(activity.getString(R.string.brand).equals(geoTitleInfo.getTitle())){
                // loadData places the star tab at index 0 and the brand tab at index 1. The
                // checked stars are read from index 0.
                GeoTitleInfo geoTitleInfoTraget = geoTitleInfoList.get(1);
                List<GeoOptionInfo> geoOptionInfoListTraget = geoTitleInfoTraget.getGeoOptionInfoList();
                //酒店品牌，按已选星级筛选
                List<String> checkedStarNames = new ArrayList<String>();
                GeoTitleInfo geoTitleInfoStarTar = geoTitleInfoList.get(0);
                List<GeoOptionInfo> geoOptionInfoListTar = geoTitleInfoStarTar.getGeoOptionInfoList();
                //获取已选星级
                if(ListUtil.isNotEmpty(geoOptionInfoListTar)) {
                    for (GeoOptionInfo geoOptionInfo : geoOptionInfoListTar) {
                        if (!ListUtil.isNotEmpty(geoOptionInfo.getGeoInfoList())) {
                            continue;
                        }
                        List<GeoInfo> geoInfos = geoOptionInfo.getGeoInfoList();
                        for (GeoInfo geoInfoTemp : geoInfos) {
                            if (geoInfoTemp.isCheck()) {
                                // A star entry's name is looked up with id − 1 so it lines up with
                                // the brand group names, which come from the map keys.
                                checkedStarNames.add(HotelService.judgeSpecialHotelGrade2(geoInfoTemp.getId()-1, activity));
                            }
                        }
                    }
                }

                    // With stars checked, brand groups not matching those grades are removed. The
                    // missing matching ones are added back from cityBrandInfos, and the list is
                    // re-sorted.
                    if(checkedStarNames.size() > 0) {
                        // An explicit iterator is used so items can be removed while looping over
                        // the list.
                        for (Iterator it = geoOptionInfoListTraget.iterator(); it.hasNext(); ) {
                            GeoOptionInfo geoOptionInfo = (GeoOptionInfo) it.next();
                            if (checkedStarNames.indexOf(geoOptionInfo.getName()) == -1) {
                                it.remove();
                            }
                        }
                        //合并
                        GeoTitleInfo geoTitleInfoBorand = findCityBrandList(cityBrandInfos,checkedStarNames,geoTitleInfoTraget.getGeoOptionInfoList());
                        // Only new groups are added, so groups already in the list keep their
                        // checked brands.
                        geoTitleInfoTraget.getGeoOptionInfoList().addAll(geoTitleInfoBorand.getGeoOptionInfoList());
                        //每次点击重新进行排序
                        if(ListUtil.isNotEmpty(geoTitleInfoTraget.getGeoOptionInfoList())) {
                            // Sorting uses GeoOptionInfo's own natural order.
                            Collections.sort(geoTitleInfoTraget.getGeoOptionInfoList());
                        }

                    }else{

                        // With no star checked, every brand group is rebuilt from the sorted map,
                        // from highest key to lowest.
                        Map<String, List<HotelBrand>> sortcityBrandInfos = sortMap(cityBrandInfos);
                        GeoTitleInfo geoTitleInfoBorand = findCityBrandList(sortcityBrandInfos);
                        List<GeoOptionInfo> geoOptionInfoListBrand =  geoTitleInfoBorand.getGeoOptionInfoList();
                            //保留原有的选中数据
                            if(ListUtil.isNotEmpty(geoOptionInfoListBrand)) {
                                // Each new group takes over the old group's GeoInfo list of the
                                // same name, so brand picks survive the rebuild.
                                for (GeoOptionInfo geoOptionInfoLoopNew : geoOptionInfoListBrand) {
                                    if (ListUtil.isNotEmpty(geoTitleInfoTraget.getGeoOptionInfoList())) {
                                        for(GeoOptionInfo geoOptionInfoLoopOld : geoTitleInfoTraget.getGeoOptionInfoList()) {
                                            if (geoOptionInfoLoopNew.getName().equals(geoOptionInfoLoopOld.getName())) {
                                                geoOptionInfoLoopNew.setGeoInfoList(geoOptionInfoLoopOld.getGeoInfoList());
                                            }
                                        }
                                    }
                                }
                            }
                        // The list is changed in place because the tab and the adapters hold this
                        // same list object.
                        geoTitleInfoTraget.getGeoOptionInfoList().clear();
                        geoTitleInfoTraget.getGeoOptionInfoList().addAll(geoOptionInfoListBrand);
                        hotelAreaSearchRightContentAdapter.notifyDataSetChanged();
                }



            }
        }
    };

    /**
     * Returns a LinkedHashMap ordered by numeric key, from high to low. For example, keys "3",
     * "5", "4" give 5, 4, 3. A key that is not a number makes parseInt throw
     * NumberFormatException.
     */
    private Map<String, List<HotelBrand>> sortMap(Map<String, List<HotelBrand>> oldMap) {
        ArrayList<Map.Entry<String, List<HotelBrand>>> entryList = new ArrayList<Map.Entry<String, List<HotelBrand>>>(oldMap.entrySet());
        Collections.sort(entryList, new Comparator<Map.Entry<String, List<HotelBrand>>>() {
            @Override
            public int compare(Map.Entry<String, List<HotelBrand>> me1, Map.Entry<String, List<HotelBrand>> me2) {
                return Integer.parseInt(me2.getKey()) - Integer.parseInt(me1.getKey());
            }
        });
        Iterator<Map.Entry<String, List<HotelBrand>>> iter = entryList.iterator();
        Map.Entry<String, List<HotelBrand>> tmpEntry = null;
        Map<String, List<HotelBrand>> newMap = new LinkedHashMap<String, List<HotelBrand>>();
        while (iter.hasNext()) {
            tmpEntry = iter.next();
            newMap.put(tmpEntry.getKey(), tmpEntry.getValue());
        }

        return newMap;
    }
    /**
     * 设置地铁站的选中状态
     *
     * @param isCheek
     * @param xpoint
     * @param geoInfo
     */
    private void setSubwayStationSel(boolean isCheek, int xpoint, GeoInfo geoInfo, GeoTitleInfo geoInfoRight, List<GeoOptionInfo> geoOptionInfos) {
        // Keeps at most one station checked across all lines. A station matching the clicked one
        // by name, code and sub-type marks its line with a dot and the checked flag, if the
        // clicked station is checked.
        for (GeoOptionInfo geoOptionInfo : geoOptionInfos) {

            if (ListUtil.isNotEmpty(geoOptionInfo.getGeoInfoList())) {

                for (GeoInfo stationInfo : geoOptionInfo.getGeoInfoList()) {

                    if(stationInfo.getCnName().equals(geoInfo.getCnName())
                            && stationInfo.getCode()== geoInfo.getCode() &&
                            stationInfo.getSubTypeName().equals(geoInfo.getSubTypeName())){
                        // break ends the scan of that line at the match, so its later stations
                        // keep their flags. Earlier stations were already cleared.
                        if(geoInfo.isCheck()) {
                            geoOptionInfo.setShowPiont(true);
                            geoOptionInfo.setCheck(true);
                            geoOptionInfo.setCheck(true);
                            //匹配成功不需要再次下面的全设false
                            break;
                        }

                    }
                    // Reached for every station that is not the checked match. It clears the
                    // station and resets the line's dot and checked flag, which a later match in
                    // the same line sets again.
                    geoOptionInfo.setShowPiont(false);
                    stationInfo.setCheck(false);
                    geoOptionInfo.setCheck(false);

                }
            }

        }
        //清除其它选项
        setTabStatus(isCheek, geoInfoRight, geoOptionInfos, geoInfo);

        //刷新地铁线列表
        areaSubwayAdapter.notifyDataSetChanged();
    }

    /**
     * 设置选项栏状态, 用于地铁站导细化地铁线的选中状态
     */
    private void setTabStatus(boolean isChecked, GeoTitleInfo geoInfoRight, List<GeoOptionInfo> geoOptionInfos, GeoInfo geoInfo) {
        // anyChecked is read from the flags as they are on entry, before geoInfo is set to
        // isChecked below.
        boolean anyChecked = false;
        for (GeoOptionInfo geoOptionInfo : geoOptionInfos) {
            if (ListUtil.isNotEmpty(geoOptionInfo.getGeoInfoList())) {
                List<GeoInfo> geoInfos = geoOptionInfo.getGeoInfoList();
                for (GeoInfo geoInfoTemp : geoInfos) {
                    if (geoInfoTemp.isCheck()) {
                        anyChecked = true;
                        break;
                    }
                }
            }

        }

        //位置类选项，清除其它位置tab的选中
        if (!activity.getString(R.string.star1).equals(geoInfoRight.getTitle())
                && !activity.getString(R.string.brand).equals(geoInfoRight.getTitle())
                ) {
            // Locations are single-choice across tabs. Every other location tab and all its
            // entries are cleared, while star, brand and the current tab are left alone.
            for (GeoTitleInfo geoTitleInfo : geoTitleInfoList) {

                if(activity.getString(R.string.star1).equals(geoTitleInfo.getTitle())
                        || activity.getString(R.string.brand).equals(geoTitleInfo.getTitle())
                        ){
                    continue;
                }
                // Tabs are matched by title, so two tabs with the same title count as the same
                // tab.
                if(geoTitleInfo.getTitle().equals(geoInfoRight.getTitle())){
                    continue;
                }
                geoTitleInfo.setCheck(false);
                List<GeoOptionInfo> optionInfoList = geoTitleInfo.getGeoOptionInfoList();
                for (GeoOptionInfo geoOptionInfo : optionInfoList) {

                    if (ListUtil.isNotEmpty(geoOptionInfo.getGeoInfoList())) {
                        List<GeoInfo> geoInfoList = geoOptionInfo.getGeoInfoList();
                        for (GeoInfo geoInfoItem : geoInfoList) {
                            geoInfoItem.setCheck(false);

                        }
                    }

                }
            }
            // The clicked entry gets the new state only after the other tabs are cleared, so the
            // clearing never undoes it.
            if (geoInfo != null) {
                geoInfo.setCheck(isChecked);
            }
            // The tab flag that the left list shows reflects whether any entry in this tab was
            // checked on entry.
            geoInfoRight.setCheck(anyChecked);
        }
        //星级、品牌
        else {
            // Star and brand tabs allow several picks, so only their own tab flag is updated.
            geoInfoRight.setCheck(anyChecked);

        }

        // Redraws the left tabs so the changed tab flags show.
        hotelAreaSearchLeftTabAdapter.notifyDataSetChanged();
    }
}
