/*
 * Shows bookable flight fares for one air product, one leg at a time, with a horizontal date strip
 * above the list. initView reads the product and any fares already picked from the intent, builds
 * the search request and sets whether this screen is the outbound or the return leg. loadData
 * sends the request, builds the date strip once from the date range in the response and passes the
 * fares to the refresh list. Tapping a date changes the request and reloads. Tapping a fare stores
 * it in haveSelAirBean, then either reopens this activity for the return leg or moves on to cabin
 * selection.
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
import com.cyromex.app.shop.entity.persion.air.HaveSelectableDate;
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
public class OnSaleGjAirActivity extends
		CommonRefreshActivity<AirServiceImpl> {

	private BaseAirProductInfo baseAirProductInfo;
	private AirInfoListRequest request;
	private OnSaleGeneralAirListAdapter adapter;
	/**
	 * Filled on each fare tap with every segment's code and number, joined by commas with spaces
	 * removed. It is passed on so the return-leg screen can send it as the outbound flights.
	 */
	private String goFlightNos = ""; //- 去程航班hua-3u8532,ha-5u7828
	/**
	 * Cache id from the latest response, copied into haveSelAirBean when a fare is picked.
	 */
	private String cacheId;
	/**
	 * Set only by judgeIsBackTrip. loadData and the date strip use it to pick which request dates
	 * to set.
	 */
	private String curTripType = "0";//0-去程  1-返程
	/**
	 * Fares picked so far, keyed by trip type. It is handed from screen to screen through the
	 * intent.
	 */
	private HaveSelAirBean haveSelAirBean;
	@ViewInject(R.id.rv_sel_air)
	RecyclerView rvSelAir;
	@ViewInject(R.id.rv_sel_date)
	RecyclerView rvSelDate;
	@ViewInject(R.id.rv_air)
	RecyclerView rvAir;
	@ViewInject(R.id.airplane_query_list_top_title_left_startplace)
	TextView tv_startplace;
	@ViewInject(R.id.airplane_query_list_top_title_right_arriveplace)
	TextView tv_arriveplace;

	/**
	 * Entries have the form "weekday,day,month,year". Both init methods build the list only while
	 * it is empty, so the strip from the first load stays the same across reloads.
	 */
	private List<String> dateList;

	@Override
	public UserType getUserType() {
		return UserType.PERSION;
	}

	@Override
	protected void initView() {
		baseAirProductInfo = (BaseAirProductInfo) IntentUtil.get().getParcelableExtra(ctx);
		if (baseAirProductInfo != null) {
			request = new AirInfoListRequest();
			request.setProductId(baseAirProductInfo.getId() + "");
			request.setType("1");
			judgeIsBackTrip();
		}
		super.initView();
		c_order_xrefreshview.setPullRefreshEnable(false);
		c_order_xrefreshview.setPullLoadEnable(false);
		haveSelAirBean = (HaveSelAirBean) IntentUtil.get().getSerializableExtra(ctx);
		// A non-empty fare map from the intent means the outbound fare was already picked on an
		// earlier screen, so it is shown in the top list.
		if (haveSelAirBean != null && !haveSelAirBean.getcAirfares().isEmpty() )//去程已经选择了
		{
			List<CAirfare> list = new ArrayList<CAirfare>();
			for(Map.Entry<String,CAirfare> entry: haveSelAirBean.getcAirfares().entrySet()){
				list.add(entry.getValue());
			}
			setSelectedAir(list);
		}else{
			haveSelAirBean = new HaveSelAirBean();
			haveSelAirBean.setEiRule(baseAirProductInfo.getEiRule());
		}

	}

	private void judgeIsBackTrip() {
		// Both flags set to "1" means this is a round trip opened after the outbound pick.
		// nextTripType is cleared so the flag is used only once. The title swaps departure and
		// destination, and the request gets the cache id and outbound flights with tripOption "1".
		// Otherwise tripOption is "2" for a round-trip outbound leg, or "0" for one way.
		if ("1".equals(baseAirProductInfo.getTripType()) && "1".equals(baseAirProductInfo.getNextTripType())) {//判断是否去程已经选择
			curTripType = "1";
			baseAirProductInfo.setNextTripType(null);
			ValidatorUtil.setTextVal(tv_startplace, getString(R.string.c_train_query_list_title_select_back) + baseAirProductInfo.getDestination());
			ValidatorUtil.setTextVal(tv_arriveplace, baseAirProductInfo.getDeparture());
			request.setInterCacheId(baseAirProductInfo.getInterCacheId());
			request.setTripOption("1");
			request.setGoFlightNos(baseAirProductInfo.getGoFlightNos());
		} else {
			curTripType = "0";
			if ("1".equals(baseAirProductInfo.getTripType())) {
				request.setTripOption("2");
				ValidatorUtil.setTextVal(tv_startplace, getString(R.string.c_train_query_list_title_select_send) + baseAirProductInfo.getDeparture());
			} else {
				request.setTripOption("0");
				ValidatorUtil.setTextVal(tv_startplace, baseAirProductInfo.getDeparture());
			}
			ValidatorUtil.setTextVal(tv_arriveplace, baseAirProductInfo.getDestination());
		}
		// Stored on the product so the fare tap handler knows which key to use and whether a
		// return leg still follows.
		baseAirProductInfo.setCurTripType(curTripType);

	}

	/**
	 * Every row is styled and labelled as outbound, whatever its position. Date and start time
	 * come from the first segment's takeoff epoch millis. The route and the arrival time use the
	 * last segment, so a connection shows as its overall endpoints.
	 */
	private void setSelectedAir(List<CAirfare> list) {

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
		rvSelAir.setLayoutManager(linearLayoutManager);
		rvSelAir.setAdapter(new BaseRecycleViewAdapter<CAirfare>(list, R.layout.item_selected_air) {
			@Override
			public void onBindViewHolder(ViewHolder holder, final int position) {
				super.onBindViewHolder(holder, position);
				holder.setBackground(R.id.lin_sel_air, R.color.tt_orange);
				holder.setText(R.id.tv_jounery_index, getString(R.string.c_train_query_list_title_send));
				holder.setTextColor(R.id.tv_jounery_index, getResources().getColor(R.color.tt_orange));
				if (mdatas.get(position) != null) {
					List<CFlight> flightInfos = mdatas.get(position).getFlightInfos();
					if (ListUtil.isNotEmpty(flightInfos)) {
						CFlight cFlight = flightInfos.get(0);
						holder.setText(R.id.tv_air_date, DateUtil.date2Str(new Date(Long.valueOf(cFlight.getTakeOffDate())), getString(R.string.common_trip_info_hotel_format)));
						holder.setText(R.id.tv_air_port, cFlight.getTakeOffCity() + "-" + flightInfos.get(flightInfos.size() - 1).getArriveCity());
						holder.setText(R.id.tv_air_time, CommonTimeConvertUtils.StampToStrHourMinute(new Long(cFlight.getTakeOffDate())) + "-" + CommonTimeConvertUtils.StampToStrHourMinute(new Long(flightInfos.get(flightInfos.size() - 1).getArriveDate())));
						holder.setText(R.id.tv_air_code, cFlight.getFlightShortName() + cFlight.getFlightCode() + cFlight.getFlightNo());

					}

				}
			};
		});


	}

	@Override
	protected void loadData() {
		// On the outbound leg only departureDate filters the search, so any destination date is
		// cleared.
		if ("0".equals(curTripType))
			request.setDestinationDate(null);
		getTbiService().getOnSaleAndGeneralAirInfo(request, null, new CommonCallback<OnSaleAirProductListResponse>() {
			@Override
			public void onCallBack(OnSaleAirProductListResponse object) {
				if (object != null) {
					// interCacheId is kept on the product so it travels to the return-leg screen
					// along with the product.
					cacheId = object.getCacheId();
					baseAirProductInfo.setInterCacheId(object.getInterCacheId());
					// On the outbound leg the strip comes from the departure range.
					// initOnSaleGoTripDate sets preGoTripDate to the first strip day, and a server
					// takeOffDate then overwrites it because it runs afterwards. If both return
					// offsets are zero or below, the departure range shifted one day later is
					// used. Otherwise the offsets count from the outbound date. For example, from
					// 2 and to 5 give four days, starting two days after it.
					if ("0".equals(curTripType) && Validator.isNotEmpty(object.getDepartureDateFrom()) && Validator.isNotEmpty(object.getDepartureDateFromTo())) {//可选
						initOnSaleGoTripDate(object.getDepartureDateFrom(), object.getDepartureDateFromTo(), 0);
						if (Validator.isNotEmpty(object.getTakeOffDate())) {
							java.util.Date takeOffDate = new Date(Long.valueOf(object.getTakeOffDate()));
							baseAirProductInfo.setPreGoTripDate(DateUtil.date2Str(takeOffDate, "yyyy-MM-dd"));
						}
					} else if (Validator.isNotEmpty(object.getReturnDateFrom()) && Validator.isNotEmpty(object.getReturnDateTo())) {
						//获取的是距离今天日期的天数 之前dateFrom参数没有  .如果从去程跳过来的返回的是日期数据,此时做处理
						if (Integer.valueOf(object.getReturnDateFrom()) <= 0 && Integer.valueOf(object.getReturnDateTo()) <= 0)
							initOnSaleGoTripDate(object.getDepartureDateFrom(), object.getDepartureDateFromTo(), 1);
						else
							initOnSaleBackTripDate(baseAirProductInfo.getPreGoTripDate(), object.getReturnDateFrom(), object.getReturnDateTo());
					}
					// A null response passes null, so the list is cleared.
					getRefreshViewUtils().setLoadData(object.getAirfares(), true);
				} else
					getRefreshViewUtils().setLoadData(null, true);
			}
		});
	}

	/**
	 * Builds returnDateTo minus returnDateFrom plus one entries, starting returnDateFrom days
	 * after the outbound date. The weekday text has the week word removed. The month has one added
	 * because Calendar months start at zero. The first entry is selected.
	 */
	private void initOnSaleBackTripDate(String preGoTripDate, String returnDateFrom, String returnDateTo) {
		if (ListUtil.isEmpty(dateList)) {
			dateList = new ArrayList<>();
			java.util.Date takeOffDate = DateUtil.str2Date(preGoTripDate, "yyy-MM-dd");
			Calendar d = Calendar.getInstance();
			d.setTime(takeOffDate);
			d.add(Calendar.DAY_OF_MONTH, Integer.valueOf(returnDateFrom));//默认
			for (int i = 0; i <= Integer.valueOf(returnDateTo) - Integer.valueOf(returnDateFrom); i++) {
				dateList.add(DateUtil.getWeek(d.getTime()).replace(getString(R.string.week), "") + "," + d.get(Calendar.DAY_OF_MONTH) + "," + (d.get(Calendar.MONTH) + 1) + "," + d.get(Calendar.YEAR));
				d.add(Calendar.DAY_OF_MONTH,1 );
			}
			setRvSelDate(dateList, 0);
		}
	}

	/**
	 * Adds one entry per day from the start date to the end date, both included. addDay shifts
	 * both ends by the same amount. Both calendars are parsed the same way, so comparing millis
	 * keeps the last day in the range.
	 */
	private void initOnSaleGoTripDate(String departureDateFrom, String departureDateFromTo, int addDay) {
		if (ListUtil.isEmpty(dateList)) {
			dateList = new ArrayList<>();
			java.util.Date d1 = DateUtil.str2Date(departureDateFrom, "yyy-MM-dd");
			java.util.Date d2 = DateUtil.str2Date(departureDateFromTo, "yyy-MM-dd");
			Calendar d = Calendar.getInstance();
			d.setTime(d1);
			Calendar d3 = Calendar.getInstance();
			d3.setTime(d2);
			if (addDay > 0) {
				d.add(Calendar.DAY_OF_MONTH, addDay);//默认
				d3.add(Calendar.DAY_OF_MONTH, addDay);//默认
			}
			while (d3.getTimeInMillis()>= d.getTimeInMillis())
			{
				dateList.add(DateUtil.getWeek(d.getTime()).replace(getString(R.string.week), "") + "," + d.get(Calendar.DAY_OF_MONTH) + "," + (d.get(Calendar.MONTH) + 1) + "," + d.get(Calendar.YEAR));
				d.add(Calendar.DAY_OF_MONTH,1);
			}
			if (baseAirProductInfo != null && ListUtil.isNotEmpty(dateList)) {
				//获取返程列表的第一天,为去程返程日期最小的值
				String[] date = dateList.get(0).split(",");
				// Rebuilt as year-month-day from whole numbers, so single-digit months and days
				// have no zero padding.
				baseAirProductInfo.setPreGoTripDate(date[3] + "-" + date[2] + "-" + date[1]);
			}
			setRvSelDate(dateList, 0);
		}
	}

	/**
	 * Asks the service for a ready-made date list and a selected index, then replaces dateList and
	 * rebuilds the strip at that index.
	 */
	private void initDate(java.util.Date date) {
		getTbiService().initDate(date, new CommonCallback<HaveSelectableDate>() {
			@Override
			public void onCallBack(HaveSelectableDate object) {
				int curDatePosition = object.getCurDatePosition();
				dateList = object.getDateList();
				setRvSelDate(dateList, curDatePosition);
			}
		});
	}

	@Override
	protected XRefreshviewRecyclerAdapter getOrderContextViewAdapter() {
		// The adapter is created once, but the click listener is set again on each call and
		// replaces the old one.
		if (adapter == null)
			adapter = new OnSaleGeneralAirListAdapter();
		adapter.setOnAirItemClickListener(new OnSaleGeneralAirListAdapter.OnAirItemClickListener() {
			@Override
			public void itemClickPosition(int position) {
				// Reset on each tap so earlier picks leave nothing behind. Two segments give
				// "code1no1,code2no2" once the trailing comma is cut off.
				goFlightNos = "";
				List<CAirfare> list = adapter.getList();
				if (ListUtil.isNotEmpty(list)) {
					CAirfare cAirfare = list.get(position);
					for (CFlight cFlight : cAirfare.getFlightInfos()) {
						goFlightNos += cFlight.getFlightCode() + cFlight.getFlightNo() + ",";//- 去程航班hua-3u8532,ha-5u7828
					}
					goFlightNos = goFlightNos.substring(0, goFlightNos.length() - 1).replace(" ", "");
					// The map is created here if the bean came without one.
					if (haveSelAirBean.getcAirfares() == null) {
						HashMap<String, CAirfare> cAirfares = new HashMap<>();
						haveSelAirBean.setcAirfares(cAirfares);
					}
					haveSelAirBean.setCacheId(cacheId);
					// The fare is keyed by the current trip type, so picking the same leg again
					// replaces the earlier fare.
					haveSelAirBean.getcAirfares().put(baseAirProductInfo.getCurTripType(), cAirfare);//去程信息封装

					//此时去判断是否要去返程
					if (baseAirProductInfo != null && "1".equals(baseAirProductInfo.getTripType()) && "0".equals(baseAirProductInfo.getCurTripType())) {
						baseAirProductInfo.setNextTripType("1");
						baseAirProductInfo.setGoFlightNos(goFlightNos);
						IntentUtil.get().goActivity(ctx, OnSaleGjAirActivity.class, baseAirProductInfo, haveSelAirBean);
					} else
						IntentUtil.get().goActivity(ctx, OnSaleGjAirSelCabinActivity.class, baseAirProductInfo, haveSelAirBean);
				}


			}
		});
		return adapter;
	}


	@Override
	protected View getEmptyView() {
		return null;
	}

	@Event(R.id.activity_title_back)
	private void back(View view) {
		onBackPressed();
	}



	/**
	 * Each call makes a new horizontal adapter, selects defaultSelectPos and scrolls to it.
	 */
	private void setRvSelDate(final List<String> dateList, int defaultSelectPos) {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rvSelDate.setLayoutManager(linearLayoutManager);
		final AirQueryCalendarAdapter dateAdapter = new AirQueryCalendarAdapter(defaultSelectPos, dateList, R.layout.item_air_query_canlendar);
		dateAdapter.setIsTTb(1);
		rvSelDate.setAdapter(dateAdapter);
		rvSelDate.scrollToPosition(defaultSelectPos);
		dateAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
			@Override
			public void onClick(int position) {
				dateAdapter.setSelectedPosition(position);
				// Split into weekday, day, month and year, so indexes 3, 2 and 1 give
				// year-month-day.
				String[] searchDate = dateList.get(position).split(",");
				// Both copies of the inter cache id are cleared so the reload runs a new search
				// instead of reusing the cached one.
				baseAirProductInfo.setInterCacheId(null);//得到返程后 再次选择时间就进入返程列表
				request.setInterCacheId(null);
				// The outbound leg searches by the tapped day. The return leg keeps the outbound
				// date as departure and uses the tapped day as the destination date.
				if ("0".equals(curTripType))
					request.setDepartureDate(searchDate[3] + "-" + searchDate[2] + "-" + searchDate[1]);
				else {
					request.setDepartureDate(baseAirProductInfo.getPreGoTripDate());
					request.setDestinationDate(searchDate[3] + "-" + searchDate[2] + "-" + searchDate[1]);
				}
				getRefreshViewUtils().reLoad();
			}


		});
	}

}
