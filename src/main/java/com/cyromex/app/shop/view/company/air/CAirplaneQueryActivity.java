/*
 * Runs the company flight search screen: a tab bar drives a pager holding three search fragments,
 * all built with the same order number. The departure and arrival airports are kept here, with
 * public getters and setters, rather than in the fragments. onCreate sets default airports, reads
 * the intent extras, wires the pager and tabs, and shows a one-time guide over the policy link. It
 * then shows a progress dialog and requests the bookable date range; the reply arrives in
 * onCallBack and is saved to preferences. Tapping the policy link builds a Policy from the first
 * chosen traveller or the logged-in user and shows it in a dialog.
 */
package com.cyromex.app.shop.view.company.air;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.FragmentViewPageAdapter;
import com.cyromex.app.shop.constant.Permission;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.Policy;
import com.cyromex.app.shop.entity.air.AirCalendarlimit;
import com.cyromex.app.shop.entity.air.AirportVO;
import com.cyromex.app.shop.entity.company.CSelectedEmployeeListBean;
import com.cyromex.app.shop.entity.company.CTraveller;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.util.CommonSaveBeanData;
import com.cyromex.app.shop.util.view.CenterTabDrawable;
import com.cyromex.app.shop.util.view.LeftTabDrawable;
import com.cyromex.app.shop.util.view.TabDrawable;
import com.cyromex.app.shop.view.component.WrapContentHeightViewPager;
import com.cyromex.app.shop.view.dialog.DialogStandardTravel;
import com.cyromex.app.shop.view.fragment.company.CAirplaneQueryDoubleFragment;
import com.cyromex.app.shop.view.fragment.company.CAirplaneQueryMoreFragment;
import com.cyromex.app.shop.view.fragment.company.CAirplaneQuerySingleFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_common_airplane_query)
public class CAirplaneQueryActivity extends BaseCommonActivity<AirServiceImpl> implements CommonCallback<AirCalendarlimit> {
	@ViewInject(R.id.common_airplane_fragment_header_tl)
	TabLayout common_airplane_fragment_header_tl;
	@ViewInject(R.id.common_airplane_fragment_viewpager)
	private WrapContentHeightViewPager common_airplane_fragment_viewpager;
	@ViewInject(R.id.ll_wrap_height)
	private LinearLayout ll_wrap_height;
	@ViewInject(R.id.common_airplane_query_tv_clbz)
	TextView common_airplane_query_tv_clbz;
	private int lowestPriceInterval;

	@Override
	protected void setStatusColor() {
		setStatusBarStyle(R.color.transparent);
	}

	@Override
	public UserType getUserType() {
		return UserType.COM;
	}
	/**
	 * Static, so the list outlives this activity instance; it is only replaced when booking for
	 * others, and lookStandardTravel only reads it in that case.
	 */
	static List<CTraveller> cTravellerList = new ArrayList<>();
	private String orderNo;

	CSelectedEmployeeListBean selectedEmployeeListBean;
    /**
     * Read from the intent extra of the same name; true means tickets are booked for the employees
     * passed in selectedEmployeeListBean.
     */
    public boolean isChoiceTicketForOther = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults are set before the fragments are created, so the getters return an airport
		// before the user picks one; both are marked as not international.
		selectStartAirport = new AirportVO(getString(R.string.air_tsn), "TSN");
		selectStartAirport.setInter(false);
		selectArriveAirport = new AirportVO(getString(R.string.air_sha), "SHA");
		selectArriveAirport.setInter(false);
		isChoiceTicketForOther = getIntent().getBooleanExtra("isChoiceTicketForOther", false);
		Log.d("isChoiceTicketForOther",""+isChoiceTicketForOther);
		orderNo = getIntent().getStringExtra("orderNo");
		// A missing extra becomes an empty string, so each fragment is always handed a non-null
		// order number.
		if (orderNo==null){
			orderNo = "";
		}
		if (isChoiceTicketForOther){
			// This extra must be present whenever the flag is true, because its traveller list is
			// read right away; the bean is also stored under the key selectedEmployeeListBean
			// through CommonSaveBeanData.
			selectedEmployeeListBean = (CSelectedEmployeeListBean) getIntent().getSerializableExtra("selectedEmployeeListBean");
			cTravellerList = selectedEmployeeListBean.getcNewTravellerList();
			LogMe.e("他人乘车人信息"+selectedEmployeeListBean.toString());
			CommonSaveBeanData.saveBeanData(this,"selectedEmployeeListBean",selectedEmployeeListBean);
		}

		// The fragment order must match the title array below: index 0 is one-way, 1 is round-trip
		// and 2 is multi-leg, whose title joins two strings.
		List fragments = new ArrayList<>();
		fragments.add(CAirplaneQuerySingleFragment.newInstance(orderNo));
		fragments.add(CAirplaneQueryDoubleFragment.newInstance(orderNo));
		fragments.add(CAirplaneQueryMoreFragment.newInstance(orderNo));

		common_airplane_fragment_viewpager.setAdapter(new FragmentViewPageAdapter(getSupportFragmentManager(), new String[]{getString(R.string.common_flight_ow), getString(R.string.common_flight_rt),
				getString(R.string.activity_p_travel_destination_local_group_in) + getString(R.string.common_flight_more)},
				fragments));
		common_airplane_fragment_viewpager.setCurrentItem(0);// 默认显示单程
		// Creates one tab per adapter page from the titles, so the tabs follow the fragment order.
		common_airplane_fragment_header_tl.setupWithViewPager(common_airplane_fragment_viewpager);
		// Child 0 of the TabLayout is the strip that holds the tabs; its background draws the
		// selected-tab shape, and TabDrawable matches the first page shown.
		View tabBar = common_airplane_fragment_header_tl.getChildAt(0);
		tabBar.setBackground(new TabDrawable(tabBar, Color.WHITE));
		common_airplane_fragment_header_tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// The background is swapped by position: 0 uses TabDrawable, 1 uses
				// CenterTabDrawable, and any other position uses LeftTabDrawable.
				if (tab.getPosition() == 0) {
					View view = common_airplane_fragment_header_tl.getChildAt(0);
					view.setBackground(new TabDrawable(view, Color.WHITE));

				} else if (tab.getPosition() == 1) {
					View view = common_airplane_fragment_header_tl.getChildAt(0);
					view.setBackground(new CenterTabDrawable(view, Color.WHITE));

				} else {
					View view = common_airplane_fragment_header_tl.getChildAt(0);
					view.setBackground(new LeftTabDrawable(view, Color.WHITE));

				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		common_airplane_fragment_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Only the round-trip page (position 1) gets a fixed height of 201 dp, converted
				// to pixels; every other page lets the wrapper fit its content.
				ViewGroup.LayoutParams layoutParams = ll_wrap_height.getLayoutParams();
				if (position == 1) {
					//设置wrap view 高度
					layoutParams.height = DisplayUtil.dipToPx(CAirplaneQueryActivity.this, 201);
					ll_wrap_height.setLayoutParams(layoutParams);
				} else {
					//设置wrap view 高度
					layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					ll_wrap_height.setLayoutParams(layoutParams);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Under the label guide2 with a show count of 1, the guide highlights the policy link;
		// tapping outside does not close it, only the iv_known view in its layout does.
		NewbieGuide.with(this).setLabel("guide2").
				setShowCounts(1).addGuidePage(GuidePage.newInstance()
				.setEverywhereCancelable(false)
				.addHighLight(common_airplane_query_tv_clbz)
				.setLayoutRes(R.layout.guide_travel_policy, R.id.iv_known)).show();
		// 查询可预订日期范围
		DialogUtil.showProgress(ctx, false);
		// This activity is the callback, so the date-limit reply is delivered to onCallBack below.
		getTbiService().calendarlimit(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the screen returns to the foreground, so values stored under selAir and
		// selAirInfoBean do not survive a return to this screen.
		CommonSaveBeanData.clearKeyData(getBaseContext(),"selAir");
		CommonSaveBeanData.clearKeyData(getBaseContext(),"selAirInfoBean");
	}

	@Event(R.id.iv_backfinish)
	private void backfinishClk(View view){
		onBackPressed();
	}
	@Event(R.id.common_airplane_query_ll_back)
    private void goBackClk(View view){
        LogMe.e("第二个页面点击返回");
        onBackPressed();
    }
	@Event(R.id.common_airplane_query_tv_clbz)
	private void lookStandardTravel(View view) {
		policy = new Policy();


		// When booking for others, only the first traveller's policy is shown; an empty list falls
		// through to the logged-in user's policy.
		if (isChoiceTicketForOther&&ListUtil.isNotEmpty(cTravellerList)){
			// A missing domestic policy gets an added newline so the international heading still
			// starts on its own line; with no policies at all the text reads domestic heading,
			// unlimited, international heading, unlimited, one per line.
			policy.setFlightDesc(getString(R.string.home_air_policy) +"\n"
					+ (Validator.isNotEmpty(cTravellerList.get(0).getAirPolicyShow()) ? cTravellerList.get(0).getAirPolicyShow()
					: getString(R.string.dialog_unlimited) + "\n")+ getString(R.string.inter_air_policy) +"\n"
					+ (Validator.isNotEmpty(cTravellerList.get(0).getInterAirPolicyShow()) ? cTravellerList.get(0).getInterAirPolicyShow()
					: getString(R.string.dialog_unlimited)));
			policy.setCanOrder(cTravellerList.get(0).getCanOrder());
		}else {
			// With no user info, the dialog still opens with a Policy that has neither a
			// description nor an order flag set.
			if (userBaseInfo != null) {
				policy.setFlightDesc(getString(R.string.home_air_policy)  +"\n"
						+ (Validator.isNotEmpty(userBaseInfo.getAirPolicyShow()) ? userBaseInfo.getAirPolicyShow()
						: (getString(R.string.dialog_unlimited) + "\n"))
						+ getString(R.string.inter_air_policy) +"\n"
						+ (Validator.isNotEmpty(userBaseInfo.getInterAirPolicyShow()) ? userBaseInfo.getInterAirPolicyShow()
						: getString(R.string.dialog_unlimited)));
				policy.setCanOrder(userBaseInfo.getCanOrder());
			}
		}

		// The flight permission value tells the shared dialog which travel category it is showing.
		new DialogStandardTravel(ctx, Permission.Flight.getValue(), policy).show();
	}

	/**
	 * 企业差旅政策
	 */
	private Policy policy;

	/**
	 * 用户已选择的出发地机场信息
	 */
	private AirportVO selectStartAirport;
	public AirportVO getSelectStartAirport() {
		return selectStartAirport;
	}

	public AirportVO getSelectArriveAirport() {
		return selectArriveAirport;
	}

	/**
	 * 用户已选择的抵达地机场信息
	 */
	private AirportVO selectArriveAirport;


	public void setSelectStartAirport(AirportVO selectStartAirport) {
		this.selectStartAirport = selectStartAirport;
	}

	public void setSelectArriveAirport(AirportVO selectArriveAirport) {
		this.selectArriveAirport = selectArriveAirport;
	}
	@Override
	public void onCallBack(AirCalendarlimit airCalendarlimit) {
		// A null reply saves nothing, so previously stored limits stay in place.
		if (airCalendarlimit != null){
			String calendarLimit = airCalendarlimit.getCalendarLimit();
			// Both limits must parse as integers; Integer.valueOf throws NumberFormatException
			// otherwise, and a failure on the domestic value stops the international one from
			// being saved.
			PrefManager.saveInt(ctx, "HOME_AIR_CALANDER_DAY", Integer.valueOf(calendarLimit));
			String calendarLimitInter = airCalendarlimit.getCalendarLimitInter();
			PrefManager.saveInt(ctx, "INTER_AIR_CALANDER_DAY", Integer.valueOf(calendarLimitInter));
		}
	}
}
