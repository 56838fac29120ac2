/*
 * Shows a bottom-sheet style flight filter over a dimmed top area and returns the user's choices
 * to the caller as list indices. onCreate takes the airline list held statically by
 * CAirplaneQueryListActivity and builds four option lists in memory: direction, take-off time,
 * cabin and airline. It then wires two RecyclerViews, one shared by the first three tabs and one
 * for airlines. Tab buttons set selectedLeftTab and otherItemLeftSelected, refill the shared list
 * and swap which RecyclerView is visible. Item clicks change the isChoose flags in place. The OK
 * button scans those flags into the selected* fields and finishes with RESULT_OK, while tapping
 * the dimmed area finishes with RESULT_CANCELED.
 */
package com.cyromex.app.shop.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.air.CAirlineCompany;
import com.cyromex.app.shop.view.company.air.CAirplaneQueryListActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Each option in every list is one object whose isChoose flag is the only selection state. The
 * adapters, the clear button and the result builder all read and write those same objects.
 */
@ContentView(R.layout.activity_common_select_flight_condition)
public class CommonSelectFlightConditionActivity extends TbiAppActivity {

    @ViewInject(R.id.common_select_flight_container_root_container)
    LinearLayout common_select_flight_container_root_container;

    @ViewInject(R.id.common_select_flight_container_bottom_container)
    LinearLayout common_select_flight_container_bottom_container;

    @ViewInject(R.id.common_select_flight_condition_airplanecompany_recycle_view)
    RecyclerView common_select_flight_condition_airplanecompany_recycle_view;

    @ViewInject(R.id.common_select_flight_condition_other_item_recycle_view)
    RecyclerView common_select_flight_condition_other_item_recycle_view;

    @ViewInject(R.id.common_select_flight_condition_linearlayout_left_tab_container)
    LinearLayout common_select_flight_condition_linearlayout_left_tab_container;

    @ViewInject(R.id.common_select_flight_condition_tv_clear)
    TextView common_select_flight_condition_tv_clear;

    @ViewInject(R.id.common_select_flight_condition_top_alpha50_bg)
    View common_select_flight_condition_top_alpha50_bg;

    /**
     * Tab index (0 direction, 1 take-off time, 2 cabin) that the shared adapter's onBind and click
     * listener use to pick their source list. selectFlightConditionClk keeps it equal to
     * selectedLeftTab.
     */
    private int otherItemLeftSelected = 0;

    //direction, takeofftime,cabin,airline
    int selectedDirection = 0;
    /**
     * Filled only by setActivityReturnDataList, which appends and never clears. It is built once,
     * on the OK path just before finish.
     */
    ArrayList<Integer> selectedTakeOffTimeList = new ArrayList<>();
    /**
     * Defaults to 0, the first cabin option, and stays at 0 if no cabin item is chosen when OK is
     * pressed.
     */
    int selectedCabinPos = 0;
    /**
     * Holds indices into dataListAirplaneCompany, not into cAirlineCompanyList. Index 0 is the
     * added "不限" entry, so the company at cAirlineCompanyList position 2 is reported as 3.
     */
    ArrayList<Integer> selectedAirlineList = new ArrayList<>();

    /**
     * Bound to otherItemDataList but reads its rows from whichever list otherItemLeftSelected
     * names. The item count and the row content therefore come from two places that must hold the
     * same tab.
     */
    EasyRecyclerViewAdapter<MyRecycleViewOtherItem> recyclerViewOtherItemAdapter;
    EasyRecyclerViewAdapter<MyRecycleViewtAirplaneCompanyItem> recyclerViewAirplaneCompanyAdapter;

    LinearLayoutManager linearLayoutOtherItemManager;

    /**
     * Refilled in place on every tab switch rather than replaced, so the instance passed to the
     * adapter constructor stays the one it was built with. Its elements are the same objects as in
     * the source list, so flag changes show through.
     */
    List<MyRecycleViewOtherItem> otherItemDataList = new ArrayList<>();

    /**
     * Each list keeps its "不限" (no limit) option at index 0. The click, bind and clear logic all
     * treat index 0 as the "any" choice.
     */
    List<MyRecycleViewOtherItem> dataListDirect = new ArrayList<>();//[不限,直达，非直达]
    List<MyRecycleViewOtherItem> dataListFlyTime = new ArrayList<>();
    List<MyRecycleViewOtherItem> dataListFlightCabin = new ArrayList<>();

    /**
     * Read from a static field in onCreate and must be non-null before setDataList runs, since its
     * size is read there.
     */
    List<CAirlineCompany> cAirlineCompanyList;
    List<MyRecycleViewtAirplaneCompanyItem> dataListAirplaneCompany = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the fade and slide replay whenever the screen returns to the
        // foreground, not only on first open.
        setStatusBarStyle(R.color.c_translate_blue);
        //动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f,1f);
        // fillAfter keeps the end state of the 300 ms fade, leaving the root fully opaque.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(300);
        common_select_flight_container_root_container.setAnimation(alphaAnimation);

        // The Y arguments move from 1.0 to 0.0 of the container's own height, so the bottom panel
        // slides up from one full panel height below into place.
        TranslateAnimation trAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.f, Animation.RELATIVE_TO_SELF, 0.00f);
        trAnim.setDuration(300);
        trAnim.setFillAfter(true);
        common_select_flight_container_bottom_container.startAnimation(trAnim);

    }

    //禁用finish时的动画
    @Override
    public void finish() {
        super.finish();
        // Both the OK and the cancel paths end here, so neither plays a closing transition.
        overridePendingTransition(R.anim.common_activity_no_animation, R.anim.common_activity_no_animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, because setDataList builds one airline row per entry of this
        // list.
        cAirlineCompanyList =  CAirplaneQueryListActivity.cAirlineCompanyList;
        initView();
    }

    private void initView() {
        // The lists must exist before the adapters are made, since both adapters are bound to
        // these lists and index into them.
        setDataList();
        setOtherItemRecycleView();
        setAirplaneCompanyRecycleView();
    }

    @Event(R.id.common_select_flight_condition_ll_okbtn)
    private void OkFlightConditionPageClk(View v) {
        Intent intent=new Intent();
        // Scans the isChoose flags now, so the extras below carry the state as of this click.
        setActivityReturnDataList();
        intent.putExtra("selectedDirection",selectedDirection);
        intent.putIntegerArrayListExtra("selectedTakeOffTimeList",selectedTakeOffTimeList);
        intent.putExtra("selectedCabinPos",selectedCabinPos);
        intent.putIntegerArrayListExtra("selectedAirlineList",selectedAirlineList);
        setResult(RESULT_OK,intent);
        finish();
    }
    //整理需要返回的筛选数据
    private void setActivityReturnDataList(){
        // Single-choice lists keep only the first chosen index. If none is chosen, the field keeps
        // its earlier value. For example, with "直达" chosen, selectedDirection becomes 1.
        for (int i = 0; i < dataListDirect.size(); i++) {
            if (dataListDirect.get(i).isChoose){
                selectedDirection = i;
                break;
            }
        }
        // Multi-choice lists report every chosen index in order. With the morning and evening
        // slots chosen the list becomes [1, 3], and with only "不限" chosen it is [0].
        for (int i = 0; i < dataListFlyTime.size(); i++) {
            if (dataListFlyTime.get(i).isChoose){
                selectedTakeOffTimeList.add(i);
            }
        }
        for (int i = 0; i < dataListFlightCabin.size(); i++) {
            if (dataListFlightCabin.get(i).isChoose){
                selectedCabinPos = i;
                break;
            }
        }
        for (int i = 0; i < dataListAirplaneCompany.size(); i++) {
            if (dataListAirplaneCompany.get(i).isChoose){
                selectedAirlineList.add(i);
            }
        }
    }

    @Event(R.id.common_select_flight_condition_tv_clear)
    private void clearFlightConditionClk(View v) {
        // The reset follows selectedLeftTab. Any index from 0 to 3 resets that tab's list to only
        // its "不限" option. Other values change nothing but still refresh both lists.
        if(selectedLeftTab == 0 || selectedLeftTab == 1 || selectedLeftTab==2){
            //先全不勾选
            List<MyRecycleViewOtherItem> dataSource = null;
            if(selectedLeftTab == 0 ){
                dataSource = dataListDirect;
            }else if(selectedLeftTab == 1 ){
                dataSource = dataListFlyTime;
            }
            else if(selectedLeftTab == 2 ){
                dataSource = dataListFlightCabin;
            }
            // dataSource is always set here, since the outer condition limits selectedLeftTab to
            // 0–2. get(0) relies on every list having at least its "不限" entry.
            for (MyRecycleViewOtherItem i:dataSource) {
                i.isChoose = false;
            }
            //再勾选第一个
            dataSource.get(0).isChoose = true;
        }else if(selectedLeftTab == 3){
            //先全不勾选
            for (MyRecycleViewtAirplaneCompanyItem i:dataListAirplaneCompany) {
                i.isChoose = false;
            }
            //再勾选第一个
            dataListAirplaneCompany.get(0).isChoose = true;
        }
        // Both adapters are refreshed so whichever list is showing redraws. Its onBind also
        // recolours the clear button through setMiddleClearBtnStatusColor.
        recyclerViewOtherItemAdapter.notifyDataSetChanged();
        recyclerViewAirplaneCompanyAdapter.notifyDataSetChanged();
    }

    private void setDataList() {
        // The arguments are (isSingleItem, isChoose, title). Direction and cabin are
        // single-choice, and each list starts with index 0 chosen.
        dataListDirect.add(new MyRecycleViewOtherItem(true, true, "不限"));
        dataListDirect.add(new MyRecycleViewOtherItem(true, false, "直达"));
        dataListDirect.add(new MyRecycleViewOtherItem(true, false, "非直达"));

        // Take-off time is multi-choice. Its index 0 still acts as an exclusive "any" option
        // through the click handler.
        dataListFlyTime.add(new MyRecycleViewOtherItem(false, true, "不限"));
        dataListFlyTime.add(new MyRecycleViewOtherItem(false, false, "上午(6-12点)"));
        dataListFlyTime.add(new MyRecycleViewOtherItem(false, false, "下午(12-18点)"));
        dataListFlyTime.add(new MyRecycleViewOtherItem(false, false, "晚上(18-24点)"));

        dataListFlightCabin.add(new MyRecycleViewOtherItem(true, true, "不限"));
        dataListFlightCabin.add(new MyRecycleViewOtherItem(true, false, "经济舱"));
        dataListFlightCabin.add(new MyRecycleViewOtherItem(true, false, "公务舱/头等舱"));

        // Airline rows are all multi-choice, start with only "不限" chosen, and each is given the
        // same logo resource decoded into its own Bitmap.
        dataListAirplaneCompany.add(new MyRecycleViewtAirplaneCompanyItem(false, true, "不限", BitmapFactory.decodeResource(getResources(), R.mipmap.ic_airplane_company_logo_3u)));
        // Row i+1 holds cAirlineCompanyList entry i, because "不限" was inserted first.
        for (int i = 0; i < cAirlineCompanyList.size(); i++) {
            dataListAirplaneCompany.add(new MyRecycleViewtAirplaneCompanyItem(false, false, cAirlineCompanyList.get(i).getName(), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_airplane_company_logo_3u)));
        }
    }

    private void setOtherItemRecycleView() {
        // Tab 0 is the starting tab, so the shared list starts with the direction options,
        // matching otherItemLeftSelected's initial 0.
        otherItemDataList.clear();
        for (int i = 0; i < dataListDirect.size(); i++) {
            otherItemDataList.add(dataListDirect.get(i));
        }

        recyclerViewOtherItemAdapter = new EasyRecyclerViewAdapter<MyRecycleViewOtherItem>(otherItemDataList) {
            @Override
            public RecyclerView.ViewHolder onCreate(ViewGroup parent, int holderType) {
                View view = View.inflate(CommonSelectFlightConditionActivity.this, R.layout.listitem_select_flight_condition_other_item, null);
                return new MyOtherItemViewHolder(view);
            }

            @Override
            public void onBind(RecyclerView.ViewHolder holder, int position, MyRecycleViewOtherItem item) {
                // Recomputed on every row bind, so the clear button colour follows the current tab
                // after any click, clear or tab switch that notifies the adapter.
                setMiddleClearBtnStatusColor();
                // The row comes from the real source list by position, not from the item argument.
                // Both refer to the same object while otherItemDataList matches the current tab.
                MyRecycleViewOtherItem vo = null;
                if (otherItemLeftSelected == 0) {
                    vo = dataListDirect.get(position);
                } else if (otherItemLeftSelected == 1) {
                    vo = dataListFlyTime.get(position);
                } else if (otherItemLeftSelected == 2) {
                    vo = dataListFlightCabin.get(position);
                }
                MyOtherItemViewHolder vh = (MyOtherItemViewHolder) holder;
                vh.common_select_flight_condition_tv_left_title.setText(vo.title);
                vh.common_select_flight_condition_tv_left_title.setTextColor(Color.parseColor("#353535"));
                if (vo.isChoose) {
                    vh.common_select_flight_condition_tv_left_title.setTextColor(Color.parseColor("#46a2ff"));
                }
                // Single-choice rows show only the tick icon, and only when chosen. INVISIBLE
                // keeps its space, so titles stay aligned between chosen and unchosen rows.
                if (vo.isSingleItem) {
                    vh.common_select_flight_condition_iv_right_choose_multiple.setVisibility(View.GONE);
                    vh.common_select_flight_condition_iv_right_choose_single.setVisibility(View.VISIBLE);
                    if (vo.isChoose) {
                        vh.common_select_flight_condition_iv_right_choose_single.setImageResource(R.mipmap.ic_common_single_choose);
                    } else {
                        vh.common_select_flight_condition_iv_right_choose_single.setVisibility(View.INVISIBLE);
                    }
                } else if (vo.isSingleItem == false) {
                    vh.common_select_flight_condition_iv_right_choose_multiple.setVisibility(View.VISIBLE);
                    vh.common_select_flight_condition_iv_right_choose_single.setVisibility(View.GONE);
                    if (vo.isChoose) {
                        vh.common_select_flight_condition_iv_right_choose_multiple.setImageResource(R.mipmap.ic_common_radius_chk_fill);
                    } else {
                        vh.common_select_flight_condition_iv_right_choose_multiple.setImageResource(R.mipmap.ic_common_radius_chk);
                    }

                    // In a multi-choice list the "不限" row at index 0 is drawn like a single-choice
                    // row, with a tick instead of a checkbox, overriding the icons set just above.
                    if (position == 0) {
                        vh.common_select_flight_condition_iv_right_choose_multiple.setVisibility(View.GONE);
                        vh.common_select_flight_condition_iv_right_choose_single.setVisibility(View.VISIBLE);
                        if (vo.isChoose) {
                            vh.common_select_flight_condition_iv_right_choose_single.setImageResource(R.mipmap.ic_common_single_choose);
                        } else {
                            vh.common_select_flight_condition_iv_right_choose_single.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        };
        // Mutates the flags of the current tab's list and redraws. The listener pattern here and
        // in the airline adapter keeps index 0 exclusive of the other options.
        recyclerViewOtherItemAdapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position, Object obj) {
                List<MyRecycleViewOtherItem> dataSource = null;
                if (otherItemLeftSelected == 0) {
                    dataSource = dataListDirect;
                } else if (otherItemLeftSelected == 1) {
                    dataSource = dataListFlyTime;
                } else if (otherItemLeftSelected == 2) {
                    dataSource = dataListFlightCabin;
                }
                MyRecycleViewOtherItem clickVo = dataSource.get(position);
                // For multi-choice lists the "any" option and specific options exclude each other.
                // A specific click clears index 0, and a click on index 0 clears indices 1 onward.
                // With "不限" chosen, clicking slot 2 leaves only slot 2 chosen.
                if (!clickVo.isSingleItem) {
                    if (position != 0) dataSource.get(0).isChoose = false;
                    else if (position == 0) {
                        for (int i = 1; i < dataSource.size(); i++) {
                            dataSource.get(i).isChoose = false;
                        }
                    }
                }
                // Single-choice rows clear all and then set the clicked one, so clicking the
                // chosen row again keeps it chosen.
                if (clickVo.isSingleItem) {
                    for (MyRecycleViewOtherItem i : dataSource) {
                        i.isChoose = false;
                    }
                    clickVo.isChoose = true;
                } else {
                    // Multi-choice rows toggle, so a second click on a chosen time slot unchecks
                    // it.
                    clickVo.isChoose = !clickVo.isChoose;
                }
                recyclerViewOtherItemAdapter.notifyDataSetChanged();
            }
        });
        common_select_flight_condition_other_item_recycle_view.setAdapter(recyclerViewOtherItemAdapter);
        // Kept in a field, while the airline list gets an anonymous manager.
        linearLayoutOtherItemManager = new LinearLayoutManager(CommonSelectFlightConditionActivity.this);
        common_select_flight_condition_other_item_recycle_view.setLayoutManager(linearLayoutOtherItemManager);
    }

    /**
     * Read by the clear button and setMiddleClearBtnStatusColor, and set together with
     * otherItemLeftSelected in selectFlightConditionClk.
     */
    private int selectedLeftTab = 0;

    @Event(type = View.OnClickListener.class, value = {R.id.common_select_flight_condition_tv_direct, R.id.common_select_flight_condition_tv_cabin,
            R.id.common_select_flight_condition_tv_time, R.id.common_select_flight_condition_tv_airline})
    private void selectFlightConditionClk(View v) {
        // Each tab button's tag must be a numeric string from 0 to 3 that also equals its child
        // position in the left tab container. A missing tag or non-numeric text throws here.
        Object obj = v.getTag();
        String objStr = obj.toString();
        objStr = objStr.trim();
        int tabIndex = new Integer(objStr);
        selectedLeftTab = tabIndex;
        LinearLayout leftTabContainer = common_select_flight_condition_linearlayout_left_tab_container;
        // Every child of the tab container is cast to Button, so the container may hold only
        // Buttons. All are reset to the unselected colours before the chosen one is highlighted.
        for (int i = 0; i < leftTabContainer.getChildCount(); i++) {
            Button everyBtn = (Button) leftTabContainer.getChildAt(i);
            everyBtn.setTextColor(getResources().getColor(R.color.base_con_txt));
            everyBtn.setBackgroundColor(getResources().getColor(R.color.base_bg));
        }
        Button currentBtn = (Button) leftTabContainer.getChildAt(tabIndex);
        currentBtn.setTextColor(getResources().getColor(R.color.base_main_txt));
        currentBtn.setBackgroundColor(getResources().getColor(R.color.white));
        otherItemLeftSelected = tabIndex;
        // Cleared before refilling, so for tab 3 the shared list is left empty while it is hidden.
        otherItemDataList.clear();
        if (tabIndex == 0) {
            for (int i = 0; i < dataListDirect.size(); i++) {
                otherItemDataList.add(dataListDirect.get(i));
            }
        } else if (tabIndex == 1) {
            for (int i = 0; i < dataListFlyTime.size(); i++) {
                otherItemDataList.add(dataListFlyTime.get(i));
            }
        } else if (tabIndex == 2) {
            for (int i = 0; i < dataListFlightCabin.size(); i++) {
                otherItemDataList.add(dataListFlightCabin.get(i));
            }
        } else if (tabIndex == 3) {
            // The airline tab shows its own RecyclerView and hides the shared one. The next block
            // does the reverse for tabs 0–2.
            common_select_flight_condition_other_item_recycle_view.setVisibility(View.GONE);
            common_select_flight_condition_airplanecompany_recycle_view.setVisibility(View.VISIBLE);
        }
        if (tabIndex == 0 || tabIndex == 1 || tabIndex == 2) {
            common_select_flight_condition_other_item_recycle_view.setVisibility(View.VISIBLE);
            common_select_flight_condition_airplanecompany_recycle_view.setVisibility(View.GONE);
        }
        // Both are notified so the visible list redraws and onBind updates the clear button for
        // the new tab.
        recyclerViewOtherItemAdapter.notifyDataSetChanged();
        recyclerViewAirplaneCompanyAdapter.notifyDataSetChanged();
    }

    private void setMiddleClearBtnStatusColor() {
        // Uses base_sub_txt when the current tab's "不限" option is chosen, meaning nothing remains
        // to clear. Otherwise it uses white. Each branch reads only index 0 of its list.
        if (selectedLeftTab == 0 && dataListDirect.get(0).isChoose) {
            common_select_flight_condition_tv_clear.setTextColor(getResources().getColor(R.color.base_sub_txt));
        } else if (selectedLeftTab == 1 && dataListFlyTime.get(0).isChoose) {
            common_select_flight_condition_tv_clear.setTextColor(getResources().getColor(R.color.base_sub_txt));
        } else if (selectedLeftTab == 2 && dataListFlightCabin.get(0).isChoose) {
            common_select_flight_condition_tv_clear.setTextColor(getResources().getColor(R.color.base_sub_txt));
        } else if (selectedLeftTab == 3 && dataListAirplaneCompany.get(0).isChoose) {
            common_select_flight_condition_tv_clear.setTextColor(getResources().getColor(R.color.base_sub_txt));
        } else {
            common_select_flight_condition_tv_clear.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Binds directly to dataListAirplaneCompany, since this list has no other data source and no
     * swapping.
     */
    private void setAirplaneCompanyRecycleView() {
        recyclerViewAirplaneCompanyAdapter = new EasyRecyclerViewAdapter<MyRecycleViewtAirplaneCompanyItem>(dataListAirplaneCompany) {
            @Override
            public RecyclerView.ViewHolder onCreate(ViewGroup parent, int holderType) {
                View view = View.inflate(CommonSelectFlightConditionActivity.this, R.layout.listitem_select_flight_condition_airplane_company_item, null);
                return new MyAirplaneCompanyViewHolder(view);
            }

            @Override
            public void onBind(RecyclerView.ViewHolder holder, int position, MyRecycleViewtAirplaneCompanyItem item) {
                // As in the shared adapter, every bind recolours the clear button from the current
                // tab's state.
                setMiddleClearBtnStatusColor();
                MyAirplaneCompanyViewHolder vh = (MyAirplaneCompanyViewHolder) holder;
                // Every row starts as a checkbox with the single icon hidden. Row 0 then overrides
                // this below to show a tick.
                MyRecycleViewtAirplaneCompanyItem vo = dataListAirplaneCompany.get(position);
                vh.common_select_flight_condition_iv_selectcompany_right_choose_single.setVisibility(View.GONE);
                vh.common_select_flight_condition_item_iv_selectcompany_right_choose_multiple.setVisibility(View.VISIBLE);
                vh.common_select_flight_condition_iv_selectcompany_middle_title.setText(vo.title);
                vh.common_select_flight_condition_iv_selectcompany_middle_title.setTextColor(Color.parseColor("#353535"));
                if (vo.isChoose) {
                    vh.common_select_flight_condition_iv_selectcompany_middle_title.setTextColor(Color.parseColor("#46a2ff"));
                }
                if (vo.isChoose) {
                    vh.common_select_flight_condition_item_iv_selectcompany_right_choose_multiple.setImageResource(R.mipmap.ic_common_radius_chk_fill);
                } else {
                    vh.common_select_flight_condition_item_iv_selectcompany_right_choose_multiple.setImageResource(R.mipmap.ic_common_radius_chk);
                }
                if (position == 0) {
                    vh.common_select_flight_condition_iv_selectcompany_right_choose_single.setVisibility(View.VISIBLE);
                    vh.common_select_flight_condition_item_iv_selectcompany_right_choose_multiple.setVisibility(View.GONE);
                    if (vo.isChoose) {
                        vh.common_select_flight_condition_iv_selectcompany_right_choose_single.setImageResource(R.mipmap.ic_common_single_choose);
                    } else {
                        vh.common_select_flight_condition_iv_selectcompany_right_choose_single.setVisibility(View.INVISIBLE);
                    }
                }
            }
        };
        recyclerViewAirplaneCompanyAdapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position, Object obj) {
                // Airline items are all built with isSingleItem false, so this branch always
                // applies. A specific airline clears "不限", and "不限" clears all airlines.
                MyRecycleViewtAirplaneCompanyItem clickVo = dataListAirplaneCompany.get(position);
                if (!clickVo.isSingleItem) {
                    if (position != 0) dataListAirplaneCompany.get(0).isChoose = false;
                    else if (position == 0) {
                        for (int i = 1; i < dataListAirplaneCompany.size(); i++) {
                            dataListAirplaneCompany.get(i).isChoose = false;
                        }
                    }
                }
                // Toggles the clicked row after the exclusion step. Choosing airlines 1 and 3
                // gives flags [false, true, false, true, ...].
                clickVo.isChoose = !clickVo.isChoose;
                recyclerViewAirplaneCompanyAdapter.notifyDataSetChanged();
            }
        });
        common_select_flight_condition_airplanecompany_recycle_view.setAdapter(recyclerViewAirplaneCompanyAdapter);
        common_select_flight_condition_airplanecompany_recycle_view.setLayoutManager(new LinearLayoutManager(CommonSelectFlightConditionActivity.this));
    }


    /**
     * Tapping the dimmed area above the panel closes without setting any extras.
     */
    @Event(R.id.common_select_flight_condition_top_alpha50_bg)
    private void cancelFlightConditionPageClk(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Caches the title and the two icon views of a shared-list row. onBind switches between the
     * icons by item type and position.
     */
    class MyOtherItemViewHolder extends RecyclerView.ViewHolder {
        TextView common_select_flight_condition_tv_left_title;
        ImageView common_select_flight_condition_iv_right_choose_single;
        ImageView common_select_flight_condition_iv_right_choose_multiple;

        public MyOtherItemViewHolder(View itemView) {
            super(itemView);
            common_select_flight_condition_tv_left_title = itemView.findViewById(R.id.common_select_flight_condition_tv_left_title);
            // The single-choice tick uses the view id without the _single suffix. The layout ids
            // differ between the shared-list row and the airline row.
            common_select_flight_condition_iv_right_choose_single = itemView.findViewById(R.id.common_select_flight_condition_iv_right_choose);
            common_select_flight_condition_iv_right_choose_multiple = itemView.findViewById(R.id.common_select_flight_condition_iv_right_choose_multiple);
        }
    }

    /**
     * Row model for the direction, take-off time and cabin lists. isChoose is changed directly by
     * the click listener and clear button, and read by onBind and setActivityReturnDataList.
     */
    class MyRecycleViewOtherItem {
        boolean isSingleItem;//false:多选(第一个除外)
        boolean isChoose;//false:未选中  true:选中
        String title;//显示文字

        public MyRecycleViewOtherItem(boolean isSingleItem, boolean isChoose, String title) {
            this.isSingleItem = isSingleItem;
            this.isChoose = isChoose;
            this.title = title;
        }
    }


    /**
     * Caches the views of an airline row: the title, the logo and the two selection icons.
     */
    class MyAirplaneCompanyViewHolder extends RecyclerView.ViewHolder {
        TextView common_select_flight_condition_iv_selectcompany_middle_title;
        ImageView common_select_flight_condition_iv_selectcompany_left_logo;

        ImageView common_select_flight_condition_item_iv_selectcompany_right_choose_multiple;
        ImageView common_select_flight_condition_iv_selectcompany_right_choose_single;


        public MyAirplaneCompanyViewHolder(View itemView) {
            super(itemView);
            common_select_flight_condition_iv_selectcompany_middle_title = itemView.findViewById(R.id.common_select_flight_condition_iv_selectcompany_middle_title);
            common_select_flight_condition_iv_selectcompany_left_logo = itemView.findViewById(R.id.common_select_flight_condition_iv_selectcompany_left_logo);

            common_select_flight_condition_item_iv_selectcompany_right_choose_multiple = itemView.findViewById(R.id.common_select_flight_condition_item_iv_selectcompany_right_choose_multiple);
            common_select_flight_condition_iv_selectcompany_right_choose_single = itemView.findViewById(R.id.common_select_flight_condition_iv_selectcompany_right_choose_single);
        }
    }

    /**
     * Row model for the airline list. It carries a decoded Bitmap alongside the title and
     * selection flags.
     */
    class MyRecycleViewtAirplaneCompanyItem {
        boolean isSingleItem;//false:多选(第一个除外)
        boolean isChoose;
        String title;
        Bitmap bitmap;

        public MyRecycleViewtAirplaneCompanyItem(boolean isSingleItem, boolean isChoose, String title, Bitmap bitmap) {
            this.isSingleItem = isSingleItem;
            this.isChoose = isChoose;
            this.title = title;
            this.bitmap = bitmap;
        }
    }
}
