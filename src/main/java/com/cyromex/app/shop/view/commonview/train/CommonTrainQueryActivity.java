/*
 * Abstract train-ticket query screen that hosts a one-way tab and a round-trip tab, each a
 * CTrainQueryContentFragment, and keeps the two in step. onCreate loads or creates the shared
 * train bean through the service, builds the tabs and starts a location lookup when the network is
 * up. It also shows a one-time guide over the travel-policy label and tells the bottom query bar
 * whether the user is a company user. City and date picker results arrive in onActivityResult and
 * are written into the fragments they apply to. A located city is matched against the station list
 * from the API to prefill the departure station in both tabs, and tapping the policy label shows a
 * Policy dialog.
 */
package com.cyromex.app.shop.view.commonview.train;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.map.LocationTask;
import com.cyromex.app.lib.util.map.PositionEntity;
import com.cyromex.app.lib.util.sys.NetUtils;
import com.cyromex.app.lib.view.BaseAppFragment;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.FragmentViewPageAdapter;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.Permission;
import com.cyromex.app.shop.constant.TrainEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.Policy;
import com.cyromex.app.shop.entity.TrainNewCity;
import com.cyromex.app.shop.entity.common.CitySortModel;
import com.cyromex.app.shop.entity.common.TrainCity;
import com.cyromex.app.shop.entity.company.CTraveller;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiFlightService;
import com.cyromex.app.shop.service.view.service.TrainQueryListService;
import com.cyromex.app.shop.util.view.LeftTabDrawable;
import com.cyromex.app.shop.util.view.TabDrawable;
import com.cyromex.app.shop.view.component.CPCommonQueryBottom;
import com.cyromex.app.shop.view.dialog.DialogStandardTravel;
import com.cyromex.app.shop.view.fragment.company.CTrainQueryContentFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 火车票查询
 */
@ContentView(R.layout.activity_c_train_query)
public abstract class CommonTrainQueryActivity<S extends TrainQueryListService> extends BaseCommonActivity<S> {
    @ViewInject(R.id.c_train_query_tl)
    private TabLayout c_train_query_tl;
    @ViewInject(R.id.c_train_query_vp)
    private ViewPager c_train_query_vp;
    @ViewInject(R.id.c_train_cp_qb)
    private CPCommonQueryBottom c_train_cp_qb;
    /**
     * Request codes for the departure and arrival city pickers; onActivityResult uses them to tell
     * the two apart, so they must differ from the date-picker codes it computes from the query
     * type codes.
     */
    public final int START_CITY = 100;
    public final int END_CITY = 200;
    /**
     * Held only while a locate is pending: setLoc destroys and nulls it once a position arrives,
     * and onDestroy releases it if it is still held.
     */
    private LocationTask locationTask;
    @ViewInject(R.id.c_train_query_tv_clbz)
    TextView c_train_query_tv_clbz;
    private Policy policy;


    /**
     * Both fragments are created in initTab before initLoc runs; onActivityResult and loadCity
     * write into them directly, mostly into both, so a choice made for one tab shows in the other.
     */
    CTrainQueryContentFragment singleFragment;
    CTrainQueryContentFragment goBackFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the tabs and the location lookup are started.
        getTbiService().loadOrCreateTrainBean();
        initTab();
        initLoc();

        // Guide labelled "guide3" is shown at most once (setShowCounts(1)); it highlights the
        // travel-policy label and, since tapping elsewhere does not cancel it, is dismissed
        // through the iv_known view of its layout.
        NewbieGuide.with(this)
                .setLabel("guide3")
                .setShowCounts(1)
                .addGuidePage(
                        GuidePage.newInstance()
                                .setEverywhereCancelable(false)
                                .addHighLight(c_train_query_tv_clbz)
                                .setLayoutRes(R.layout.guide_travel_policy, R.id.iv_known)
                ).show();
        // Only UserType.COM switches the bottom bar to its company mode; every other user type
        // gets false.
        if (getUserType() == UserType.COM) {
            c_train_cp_qb.setIsCom(true);
        } else {
            c_train_cp_qb.setIsCom(false);
        }
    }


    /**
     * Tab order is fixed: position 0 is one-way and position 1 is round trip, and the titles array
     * is filled by hand, so it must match the fragment list in order and size.
     */
    private void initTab() {
        List<BaseAppFragment> fragmentViews = new ArrayList<>();
        singleFragment = CTrainQueryContentFragment.newInstance(TrainEnum.TrainQueryTypeEnum.Single.getCode());
        fragmentViews.add(singleFragment);
        goBackFragment = CTrainQueryContentFragment.newInstance(TrainEnum.TrainQueryTypeEnum.GoBack.getCode());
        fragmentViews.add(goBackFragment);
        String[] strings = new String[fragmentViews.size()];
        strings[0] = getString(R.string.c_train_tab_single);
        strings[1] = getString(R.string.c_train_tab_go_back);

        c_train_query_vp.setAdapter(new FragmentViewPageAdapter(getSupportFragmentManager(), strings, fragmentViews));
        c_train_query_tl.setupWithViewPager(c_train_query_vp);
        // Child 0 of a TabLayout is the strip holding the tab views; it starts with TabDrawable
        // because tab 0 is selected first, and the listener swaps in LeftTabDrawable when the
        // other tab is chosen.
        View view = c_train_query_tl.getChildAt(0);
        view.setBackground(new TabDrawable(view, Color.WHITE));
        c_train_query_tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    View view = c_train_query_tl.getChildAt(0);
                    view.setBackground(new TabDrawable(view, Color.WHITE));
                } else {
                    View view = c_train_query_tl.getChildAt(0);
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The task is null when there was no network at start or after setLoc has already released
        // it.
        if (locationTask != null) {
            locationTask.onDestroy();
        }
    }

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == START_CITY || requestCode == END_CITY) {
                Serializable ss = data.getSerializableExtra("selectCity");
                if (ss != null) {
                    CitySortModel citySortModel = (CitySortModel) ss;
                    if (requestCode == START_CITY) {
                        singleFragment.saveStartCity(citySortModel);
                        goBackFragment.saveStartCity(citySortModel);
                    } else if (requestCode == END_CITY) {
                        singleFragment.saveEndCity(citySortModel);
                        goBackFragment.saveEndCity(citySortModel);
                    }
                }
            } else if (TrainEnum.TrainQueryTypeEnum.GoBack.getCode() * 100 + 1001 == requestCode ||
                    TrainEnum.TrainQueryTypeEnum.GoBack.getCode() * 100 + 1002 == requestCode) {
                String startDate = data.getStringExtra("selectdateStartDate"); //去程
                String endDate = data.getStringExtra("selectdateEndDate");   //返程
                goBackFragment.saveStartTime(startDate);
                singleFragment.saveStartTime(startDate);
                goBackFragment.saveEndTime(endDate);
            } else if (TrainEnum.TrainQueryTypeEnum.Single.getCode() * 100 + 1001 == requestCode
                    || TrainEnum.TrainQueryTypeEnum.Single.getCode() * 100 + 1002 == requestCode) {
                // A one-way pick returns its date under the end-date key, and it is stored as the
                // one-way departure date.
                String startDate = data.getStringExtra("selectdateEndDate"); //单程
                singleFragment.saveStartTime(startDate);
            }
        }
    }

    private void initLoc() {
        if (NetUtils.checkNetWorkApp(this)) {
            locationTask = new LocationTask(this, new CommonCallback<PositionEntity>() {
                @Override
                public void onCallBack(PositionEntity obj) {
                    // A null position skips setLoc, leaving the task in place, so each null result
                    // triggers another single locate with no limit until a position arrives.
                    if (obj != null) {
                        setLoc(obj.city);
                    }
                    // setLoc releases the task, so only relocate while it is still there
                    if (locationTask != null) {
                        locationTask.startSingleLocate();
                    }
                }
            });
        }
    }

    /**
     * The task is released before the city is checked, so an empty city name also ends locating
     * and leaves the departure station unset.
     */
    private void setLoc(String city) {
        if (locationTask != null) {
            locationTask.onDestroy();
            locationTask = null;
        }
        if (Validator.isNotEmpty(city)) {
            loadCity(city);
        }
    }

    /**
     * Fetches the full station list and takes the first station whose name occurs inside the
     * located city string as the departure for both tabs; a failure code, null or empty content,
     * or no match leaves the fragments unchanged.
     */
    private void loadCity(final String city) {
        Subscribe(getTbiApplication()
                        .getApiExtService(ApiFlightService.Com.class).getStationInfo(),
                new IApiReturn<List<TrainNewCity>>() {
                    @Override
                    public void run(ApiResult<List<TrainNewCity>> apiResult) {
                        if (apiResult.getCode() == ApiCodeEnum.SUCCESS.getCode() && apiResult.getContent() != null) {
                            if (ListUtil.isNotEmpty(apiResult.getContent())) {
                                List<TrainNewCity> lists = apiResult.getContent();
                                List<TrainCity> trainCities = new ArrayList<>();

                                // Each API station is first copied into a TrainCity; only the
                                // matched one is then turned into a CitySortModel, the type the
                                // fragments take.
                                for (TrainNewCity item : lists) {
                                    TrainCity trainCity = new TrainCity();
                                    trainCity.setCity(item.getStationCity());
                                    trainCity.setCode(item.getStationCode());
                                    trainCity.setId(item.getId());
                                    trainCity.setIfhot(item.getHotStation());
                                    trainCity.setName(item.getStationName());
                                    trainCity.setPy(item.getStationPy());
                                    trainCities.add(trainCity);
                                }
                                for (TrainCity tc : trainCities) {
                                    if (city.indexOf(tc.getName()) >= 0) {
                                        CitySortModel c = new CitySortModel();
                                        c.setCode(tc.getCode());
                                        c.setName(tc.getName());
                                        c.setSpell(tc.getPy());
                                        c.setCity(tc.getCity());
                                        if (singleFragment != null) {
                                            singleFragment.setStartCity(c);
                                        }
                                        if (goBackFragment != null) {
                                            goBackFragment.setStartCity(c);
                                        }
                                        // Stops at the first match, so when several station names
                                        // fit the city, list order decides.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                });

    }

    @Event(R.id.base_iv_back)
    private void goBackClk(View v) {
        finish();
    }

    /**
     * A new Policy is built on each tap. With a "trainBean" intent extra, it takes the policy text
     * and order flag from the first traveller in the service's train bean; otherwise from
     * userBaseInfo. If neither has data, the dialog gets an empty Policy.
     */
    @Event(R.id.c_train_query_tv_clbz)
    private void lookStandardTravel(View view) {
        policy = new Policy();
        if (getIntent().getSerializableExtra("trainBean") != null) {
            List<CTraveller> travellers = getTbiService().getTrainBean().getTravellers();
            if (ListUtil.isNotEmpty(travellers)) {
                policy.setTrainDesc(travellers.get(0).getTrainPolicyShow());
                policy.setCanOrder(travellers.get(0).getCanOrder());
            }
        } else {
            if (userBaseInfo != null) {
                policy.setTrainDesc(userBaseInfo.getTrainPolicyShow());
                policy.setCanOrder(userBaseInfo.getCanOrder());
            }
        }

        DialogStandardTravel dialogStandardTravel = new DialogStandardTravel(ctx, Permission.Train.getValue(), policy);
        dialogStandardTravel.show();
    }
}
