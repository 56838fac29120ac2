/*
 * Lists the flights of an on-sale product for one leg of a trip and records the fare the user
 * taps. initView reads the product info and any earlier selection from the intent, decides through
 * judgeIsBackTrip whether this is the outbound or return leg, and prepares the query; loadData
 * sends it and feeds the fares to the refresh list. A horizontal date strip is built from the
 * outbound date range in the first response, or from the return-day offsets on the return leg.
 * Tapping a date rewrites the query date and reloads. Tapping a fare stores it in the shared
 * selection holder under the current trip type and opens the cabin screen.
 */
package com.cyromex.app.shop.view.persion.air;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.adapter.company.AirQueryCalendarAdapter;
import com.cyromex.app.shop.adapter.persion.OnSaleGeneralAirListAdapter;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.CommonRefreshActivity;
import com.cyromex.app.shop.entity.air.CAirfare;
import com.cyromex.app.shop.entity.air.CFlight;
import com.cyromex.app.shop.entity.persion.air.BaseAirProductInfo;
import com.cyromex.app.shop.entity.persion.air.HaveSelAirBean;
import com.cyromex.app.shop.entity.persion.request.AirInfoListRequest;
import com.cyromex.app.shop.entity.persion.response.OnSaleAirProductListResponse;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.util.CommonTimeConvertUtils;
import com.cyromex.app.shop.util.IntentUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_on_sale_and_genera_air)
public class OnSaleGnAirActivity extends CommonRefreshActivity<AirServiceImpl> {

    /**
     * Created once and reused; getOrderContextViewAdapter attaches a fresh click listener on each
     * call.
     */
    private OnSaleGeneralAirListAdapter adapter;

    @ViewInject(R.id.rv_air)
    RecyclerView rvAir;

    @ViewInject(R.id.rv_sel_air)
    RecyclerView rvSelAir;
    @ViewInject(R.id.rv_sel_date)
    RecyclerView rvSelDate;
    @ViewInject(R.id.airplane_query_list_top_title_right_arriveplace)
    TextView tv_arriveplace;
    @ViewInject(R.id.airplane_query_list_top_title_left_startplace)
    TextView tv_startplace;
    private BaseAirProductInfo baseAirProductInfo;
    private HaveSelAirBean haveSelAirBean;
    /**
     * Built in initView only when the product info arrived without a fare list; judgeIsBackTrip
     * and date taps set its departure date.
     */
    private AirInfoListRequest request;
    /**
     * Cache id of the latest fare response, stamped onto a tapped fare so a later cabin query can
     * pass it on.
     */
    private String cacheId;
    /**
     * Date strip entries as "weekday,day,month,year" with a 1-based month; built once, since both
     * builders skip when it already holds entries.
     */
    private List<String> dateList;
    private String curTripType="0";//0 为去程   1 为回程

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
        if (adapter == null) {
            adapter = new OnSaleGeneralAirListAdapter();
        }
        adapter.setOnAirItemClickListener(new com.cyromex.app.shop.adapter.persion.OnSaleGeneralAirListAdapter.OnAirItemClickListener() {
            @Override
            public void itemClickPosition(int pos) {
                // The tapped fare is stamped with the cache id and stored under this leg's trip
                // type, so on the return leg the map holds both "0" and "1" entries; the whole
                // holder and the product info go to the cabin screen.
                List<CAirfare> list = adapter.getList();
                if(ListUtil.isNotEmpty(list)){
                    CAirfare cAirfare=list.get(pos);
                    cAirfare.setCacheId(cacheId);
                    if(haveSelAirBean.getcAirfares()==null){
                        HashMap<String,CAirfare> cAirfares = new HashMap<String,CAirfare>();
                        haveSelAirBean.setcAirfares(cAirfares);
                    }
                    haveSelAirBean.getcAirfares().put(baseAirProductInfo.getCurTripType(), cAirfare);
                    IntentUtil.get().goActivity(ctx, OnSaleGnAirSelCabinActivity.class, baseAirProductInfo,haveSelAirBean);
                }
            }
        });
        return adapter;
    }

    @Override
    protected void loadData() {
        // Only flight type "0" is queried; for any other type no request is sent and the list is
        // never filled.
        if("0".equals(baseAirProductInfo.getFlightType())){
            getTbiService().getOnSaleAndGeneralAirInfo(request, null, new CommonCallback<OnSaleAirProductListResponse>() {
                @Override
                public void onCallBack(OnSaleAirProductListResponse response) {
                    if(response!=null){
                        cacheId=response.getCacheId();
                        // Outbound only: the date strip comes from the response's departure range.
                        // The return offsets are saved on the product info so the return leg can
                        // build its own strip after passing through the cabin screen.
                        if("0".equals(curTripType)&&Validator.isNotEmpty(response.getDepartureDateFrom())&&Validator.isNotEmpty(response.getDepartureDateFromTo())) {
                            initOnSaleGoTripDate(response.getDepartureDateFrom(),response.getDepartureDateFromTo(),0);
                            // takeOffDate is epoch milliseconds; when present it replaces the
                            // first strip date that initOnSaleGoTripDate just stored as the
                            // outbound date.
                            if(Validator.isNotEmpty(response.getTakeOffDate())){
                                baseAirProductInfo.setPreGoTripDate(DateUtil.date2Str(new Date(Long.valueOf(response.getTakeOffDate())),"yyyy-MM-dd"));
                            }
                            baseAirProductInfo.setReturnDateFrom(response.getReturnDateFrom());
                            baseAirProductInfo.setReturnDateTo(response.getReturnDateTo());
                        }
                        // Fares go to the refresh helper; a null response is handed over as null
                        // data instead.
                        getRefreshViewUtils().setLoadData(response.getAirfares(), true);
                    }else{
                        getRefreshViewUtils().setLoadData(null, true);
                    }
                }
            });
        }
    }


    /**
     * Builds the return date strip from the outbound date plus returnDateFrom and returnDateTo
     * days, both ends inclusive. Example: offsets "2" and "4" give three entries, the outbound day
     * plus 2, 3 and 4 days. The offsets must parse as integers, and when From exceeds To the strip
     * stays empty.
     */
    private void initOnSaleBackTripDate(String preGoTripDate,String returnDateFrom, String returnDateTo) {
        if (ListUtil.isEmpty(dateList)) {
            dateList = new ArrayList<>();
            Date date =DateUtil.str2Date(preGoTripDate, "yyy-MM-dd");
            Calendar calendar= Calendar.getInstance();
            Calendar calendar1=Calendar.getInstance();
            calendar.setTime(date);
            calendar1.setTime(date);
            calendar.add(Calendar.DAY_OF_MONTH, Integer.valueOf(returnDateFrom));
            calendar1.add(Calendar.DAY_OF_MONTH, Integer.valueOf(returnDateTo));
            while (calendar.getTimeInMillis() <= calendar1.getTimeInMillis()) {
                // Same entry format as the outbound strip: weekday with the week word removed,
                // day, 1-based month, year.
                dateList.add(DateUtil.getWeek(calendar.getTime()).replace(getString(R.string.week), "") + "," + calendar.get(Calendar.DAY_OF_MONTH) + "," + (calendar.get(Calendar.MONTH)+1) + "," + calendar.get(Calendar.YEAR));
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Position 0 is selected, which matches the departure date judgeIsBackTrip puts on the
            // request.
            setRvSelDate(dateList, 0);
        }
    }

    /**
     * Builds the outbound date strip from departureDateFrom to departureDateFromTo,
     * both shifted by position days when position is positive.
     */
    private void initOnSaleGoTripDate(String departureDateFrom, String departureDateFromTo, int position) {
       // Skipped when entries exist, so a reload after a date tap keeps the strip and its
       // selection.
       if (ListUtil.isEmpty(dateList)) {
            dateList = new ArrayList<>();
            Date start = DateUtil.str2Date(departureDateFrom, "yyy-MM-dd");
            Date end = DateUtil.str2Date(departureDateFromTo, "yyy-MM-dd");
           Calendar ca1 = Calendar.getInstance();
            ca1.setTime(start);
           Calendar ca2 = Calendar.getInstance();
           ca2.setTime(end);
            if(position>0){
                ca1.add(Calendar.DAY_OF_MONTH, position);
                ca2.add(Calendar.DAY_OF_MONTH, position);
            }
            // Both ends are inclusive: equal start and end dates yield one entry.
            while (ca2.getTimeInMillis() >= ca1.getTimeInMillis()) {
                dateList.add(DateUtil.getWeek(ca1.getTime()).replace(getString(R.string.week), "") + "," + ca1.get(Calendar.DAY_OF_MONTH) + "," + (ca1.get(Calendar.MONTH)+1) + "," + ca1.get(Calendar.YEAR));
                ca1.add(Calendar.DAY_OF_MONTH, 1);
            }
           if(baseAirProductInfo!=null&&ListUtil.isNotEmpty(dateList)){
               // The first day becomes the provisional outbound date, reassembled as
               // year-month-day without zero padding, e.g. day 5 of month 3 gives "year-3-5".
               String[] startDate = dateList.get(0).split(",");
               baseAirProductInfo.setPreGoTripDate(startDate[3]+"-"+startDate[2]+"-"+startDate[1]);
           }
            setRvSelDate(dateList, 0);
        }
    }

    @Override
    protected void initView() {
        // The fare list extra only decides whether a request is built; its contents are not used
        // here.
        baseAirProductInfo = IntentUtil.get().getParcelableExtra(ctx);
        ArrayList<CAirfare> cAirfares = IntentUtil.get().getParcelableArrarListExtra(ctx);
        if(baseAirProductInfo!=null&&ListUtil.isEmpty(cAirfares)){
            request = new AirInfoListRequest();
            request.setProductId(baseAirProductInfo.getId()+"");
            request.setType("0");
            // Must run before setTripOption, since it sets curTripType and, on the return leg, the
            // request's departure date.
            judgeIsBackTrip();
            request.setTripOption(curTripType);
        }
        super.initView();
        c_order_xrefreshview.setPullRefreshEnable(false);
        c_order_xrefreshview.setPullLoadEnable(false);
        haveSelAirBean = (HaveSelAirBean) IntentUtil.get().getSerializableExtra(ctx);
        // An incoming holder with stored fares shows them in the selected-fare list; otherwise a
        // new holder starts, carrying the product's eiRule.
        if(haveSelAirBean!=null&&!haveSelAirBean.getcAirfares().isEmpty()){
            List<CAirfare> cAirfareList =new ArrayList<CAirfare>();
            for (Map.Entry<String, CAirfare> entry : haveSelAirBean.getcAirfares().entrySet()) {
                cAirfareList.add(entry.getValue());
            }
            setSelectedAir(cAirfareList);
        }else{
            haveSelAirBean = new HaveSelAirBean();
            haveSelAirBean.setEiRule(baseAirProductInfo.getEiRule());
        }
    }


    /**
     * Return leg only when the product is a round trip and nextTripType is "1". The flag is
     * cleared at once, so the same product info reaching this screen again starts as outbound
     * unless it is set anew.
     */
    private void judgeIsBackTrip() {
        if("1".equals(baseAirProductInfo.getTripType())&&"1".equals(baseAirProductInfo.getNextTripType())){
            curTripType="1";
            baseAirProductInfo.setNextTripType(null);
            // Labels swap on the return leg: the start label shows the destination and the arrive
            // label the departure.
            ValidatorUtil.setTextVal(tv_startplace,this.getString(R.string.c_train_query_list_title_select_back) + baseAirProductInfo.getDestination());
            ValidatorUtil.setTextVal(tv_arriveplace,baseAirProductInfo.getDeparture());
            initOnSaleBackTripDate(baseAirProductInfo.getPreGoTripDate(),baseAirProductInfo.getReturnDateFrom(),baseAirProductInfo.getReturnDateTo());
            // The initial return query date is the outbound date plus returnDateFrom days,
            // matching the first entry of the strip built just above.
            Date goDate =DateUtil.str2Date(baseAirProductInfo.getPreGoTripDate(), "yyy-MM-dd");
            Calendar calGoDate= Calendar.getInstance();
            calGoDate.setTime(goDate);
            calGoDate.add(Calendar.DAY_OF_MONTH, Integer.valueOf(baseAirProductInfo.getReturnDateFrom()));
            request.setDepartureDate(DateUtil.date2Str(calGoDate.getTime(),"yyyy-MM-dd"));
        }else{
            curTripType="0";
            if("1".equals(baseAirProductInfo.getTripType())){
                ValidatorUtil.setTextVal(tv_startplace,this.getString(R.string.c_train_query_list_title_select_send) + baseAirProductInfo.getDeparture());
            }else{
                ValidatorUtil.setTextVal(tv_startplace,baseAirProductInfo.getDeparture());
            }
            ValidatorUtil.setTextVal(tv_arriveplace,baseAirProductInfo.getDestination());

        }
        // Recorded on the product info so the fare click here and the cabin screen key their
        // choices by this leg.
        baseAirProductInfo.setCurTripType(curTripType);
    }

    /**
     * Shows the fares already chosen, one row each. A row reads date, start city and flight code
     * from the first flight and arrival city and time from the last, so connecting flights appear
     * as one span.
     */
    private void setSelectedAir(List<CAirfare> cAirfareList) {
        LinearLayoutManager llm = new LinearLayoutManager(ctx);
        rvSelAir.setLayoutManager(llm);
        rvSelAir.setAdapter(new BaseRecycleViewAdapter< CAirfare >(cAirfareList, R.layout.item_selected_air) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Every row gets the same orange background and outbound label.
                holder.setBackground(R.id.lin_sel_air, R.color.tt_orange);
                holder.setText(R.id.tv_jounery_index,getString(R.string.c_train_query_list_title_send));
                holder.setTextColor(R.id.tv_jounery_index,getResources().getColor(R.color.tt_orange));
                if(mdatas.get(position)!=null){
                    List<CFlight> list = mdatas.get(position).getFlightInfos();
                    if(ListUtil.isNotEmpty(list)) {
                        CFlight cFlight =list.get(0);
                        // Takeoff and arrival values are epoch-millisecond strings; the date is
                        // shown with a month-day pattern.
                        holder.setText(R.id.tv_air_date, DateUtil.date2Str(new Date(Long.valueOf(cFlight.getTakeOffDate())),"MM月dd日"));
                        holder.setText(R.id.tv_air_port, cFlight.getTakeOffCity() + "-" + list.get(list.size() - 1).getArriveCity());
                        holder.setText(R.id.tv_air_time, CommonTimeConvertUtils.StampToStrHourMinute(new Long(cFlight.getTakeOffDate())) + "-" + CommonTimeConvertUtils.StampToStrHourMinute(new Long(list.get(list.size() - 1).getArriveDate())));
                        holder.setText(R.id.tv_air_code,cFlight.getFlightShortName()+cFlight.getFlightCode()+cFlight.getFlightNo());
                    }
                }
            }
        });

    }

    @Override
    protected View getEmptyView() {
        return null;
    }

    @Event(R.id.cus_title_layout_goback)
    private void back(View v) {
        onBackPressed();
    }

    /**
     * Horizontal strip with currentPosition highlighted and scrolled into view.
     */
    private void setRvSelDate(final List<String> dateList, int currentPosition) {

        LinearLayoutManager llm = new LinearLayoutManager(ctx);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSelDate.setLayoutManager(llm);
        final AirQueryCalendarAdapter airQueryCalendarAdapter = new AirQueryCalendarAdapter(currentPosition, dateList, R.layout.item_air_query_canlendar);
        airQueryCalendarAdapter.setIsTTb(1);
        rvSelDate.setAdapter(airQueryCalendarAdapter);
        rvSelDate.scrollToPosition(currentPosition);
        airQueryCalendarAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                airQueryCalendarAdapter.setSelectedPosition(position);
                // The tapped entry becomes the request's year-month-day departure date before the
                // list reloads, so the next query uses the chosen day.
                String[] startDate = dateList.get(position).split(",");
                request.setDepartureDate(startDate[3]+"-"+startDate[2]+"-"+startDate[1]);
                BaseAirProductInfo info = baseAirProductInfo;
                getRefreshViewUtils().reLoad();
            }
        });
    }

}
