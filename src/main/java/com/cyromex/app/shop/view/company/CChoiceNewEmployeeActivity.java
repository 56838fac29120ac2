/*
 * Lets the user pick up to five travellers from a paged, searchable company traveller list, with
 * the picks shown in a collapsible list at the top. The first pick fixes an approval rule id and a
 * travel policy id, and later picks must match both unless the type is Car. A selection can be
 * preloaded from a passed Hotel's room customers or from a passed selectedEmployeeListBean. On
 * submit, the picks are either forwarded by type through CommonServiceImpl or returned to the
 * caller as a result. onCreate must run initSelectEmployee before initSearchEmployeeList because
 * the list adapter is built with the selected-list adapter.
 */
package com.cyromex.app.shop.view.company;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cyromex.app.lib.service.impl.RxApiManager;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.adapter.company.EmployeeNewListAdpater;
import com.cyromex.app.shop.adapter.company.EmployeeSelectListAdpater;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.Permission;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiComActivity;
import com.cyromex.app.shop.entity.common.OrderHotelRoomCustomer;
import com.cyromex.app.shop.entity.company.CSelectedEmployeeListBean;
import com.cyromex.app.shop.entity.company.CTraveller;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiTravellerService;
import com.cyromex.app.shop.service.impl.CTravellerServiceImpl;
import com.cyromex.app.shop.service.impl.CommonServiceImpl;
import com.cyromex.app.shop.util.view.XRefreshViewFooterCustom;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择出差人
 */
@ContentView(R.layout.activity_c_choice_new_employe)
public class CChoiceNewEmployeeActivity extends TbiComActivity {

    /**
     * One-based page number sent to the server. A new search resets it to 1, load-more increments
     * it, and a failed request steps it back.
     */
    private int curPage = 1 ;

    private String pageSize = "10";
    @ViewInject(R.id.c_choice_employee_rv_top_name)
    private RecyclerView c_choice_employee_rv_top_name;
    @ViewInject(R.id.c_choice_employee_rv_list)
    private RecyclerView c_choice_employee_rv_list;
    //审批流
    private String apvRuleId;

    //差旅政策
    private String travelPolicyId;

    //展开关闭
    @ViewInject(R.id.c_choice_employee_rl_top_name)
    private RelativeLayout c_choice_employee_rl_top_name;

    @ViewInject(R.id.c_choice_employee_top_open)
    private TextView c_choice_employee_top_open;

    @ViewInject(R.id.c_choice_employee_btn_next)
    private Button c_choice_employee_btn_next;

    //搜索
    @ViewInject(R.id.c_choice_employee_search_et_search)
    private EditText c_choice_employee_search_et_search;

    @ViewInject(R.id.c_choice_employee_list_xrefreshview)
    XRefreshView c_choice_employee_list_xrefreshview;
    // 已经选择的出差人适配器
    private EmployeeSelectListAdpater employeeSelectListAdpater;

    // available 出差人
    private EmployeeNewListAdpater employeeListAdpater;

    /**
     * True when the caller passed both the approval rule and the policy ids for a non-Car type.
     * Removing every selected traveller then keeps those ids instead of clearing them.
     */
    private boolean isLock;

    /**
     * Hotel passed in under "cChoiceEmployee". Its room customers seed the selection, and the
     * default submit branch writes the picks back into it before returning it.
     */
    private Hotel hotel;

    @ViewInject(R.id.c_choice_employee_search_iv_clear)
    ImageView ivClear;

    /**
     * Mode string from the caller, compared against the Permission values and "winOther" to decide
     * how rules apply and where the submit goes.
     */
    private String type;

    /**
     * 已经选择的人员信息
     */
    private List<CTraveller> selTravellers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pans the window instead of resizing it when the soft keyboard opens, so the list layout
        // keeps its size.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        type = getIntent().getStringExtra("cMainFragmentType");
        hotel = (Hotel)getIntent().getSerializableExtra("cChoiceEmployee");
        //如果上个页面传递组织信息,则不让修改审批流
        if (getIntent().hasExtra("apvRuleId") && getIntent().hasExtra("travelPolicyId")) {
            // For Car the passed ids are ignored, so isLock stays false and the ids come from the
            // first pick.
            if(!Permission.Car.getValue().equals(type)) {
                apvRuleId = getIntent().getStringExtra("apvRuleId");
                travelPolicyId = getIntent().getStringExtra("travelPolicyId");
                isLock = true;
            }
        }

        if(hotel != null){
            // Each room customer becomes a CTraveller, with its single phone and email wrapped in
            // one-element lists.
            for (OrderHotelRoomCustomer orc : hotel.getOrderHotelRoomCustomers()){
                CTraveller cTraveller = new CTraveller();
                cTraveller.setPassagerId(orc.getCustomerId());
                cTraveller.setName(orc.getName());
                cTraveller.setCostInfoId(orc.getCostCenterCode());
                cTraveller.setCostInfoName(orc.getCostCenterName());

                ArrayList<String> mobiles = new ArrayList<>();
                mobiles.add(orc.getPhone());
                cTraveller.setMobiles(mobiles);
                cTraveller.setApproveId(orc.getApvRuleId());
                cTraveller.setPolicyId(orc.getTravelPolicyId());

                ArrayList<String> emails = new ArrayList<>();
                emails.add(orc.getEmail());
                cTraveller.setEmails(emails);

                cTraveller.setSex(orc.getGender());

                selTravellers.add(cTraveller);
            }
        }

        //选人完毕
        if ("winOther".equals(type)) {
            // In "winOther" mode the button confirms rather than moves on, because submit returns
            // the selection to the caller.
            this.c_choice_employee_btn_next.setText(getString(R.string.btn_ok));
        }

        //初始化
        initSelectEmployee();
        //搜索
        initSearchEmployeeList();

        //搜索事件触发
        this.c_choice_employee_search_et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search key press with non-empty text clears the list and fetches page 1 for
                // that text. With empty text it returns false, so the key press is left to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {  //修改回车键功能
                    if (!TextUtils.isEmpty(c_choice_employee_search_et_search.getText())) {
                        //重置搜索结果
                        employeeListAdpater.clear();
                        // Clears the end-of-list state a previous search may have set, so
                        // load-more works again for the new query.
                        c_choice_employee_list_xrefreshview.setLoadComplete(false);
                        curPage = 1;
                        findEmployee();
                        closeInput();
                        return true;
                    }
                }
                return false;
            }
        });

        c_choice_employee_search_et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whenever the field becomes empty, including through the clear button, the
                // unfiltered list is reloaded from page 1 and the clear icon is hidden.
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    //重置搜索结果
                    employeeListAdpater.clear();
                    c_choice_employee_list_xrefreshview.setLoadComplete(false);
                    curPage = 1;
                    findEmployee();
                    closeInput();
                    ivClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // Initial load of page 1 with the empty search text.
        findEmployee();

    }

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.white);
    }

    /**
     * Runs only while the label shows the common_choice_employee_min text, which is the fully
     * expanded state. The top list is then resized to 45dp per selected row, for example 3 rows
     * give 135dp, and the wrapping layout gets the same height.
     */
    private void setEmployeeHeight(){
        if (c_choice_employee_top_open.getText().equals(getString(R.string.common_choice_employee_min))) {
            //按人数设置头部高度
            c_choice_employee_rv_top_name.getLayoutParams().height =
                    DisplayUtil.dipToPx(this, 45) *
                            c_choice_employee_rv_top_name.getAdapter().getItemCount();
            c_choice_employee_rl_top_name.getLayoutParams().height = c_choice_employee_rv_top_name.getLayoutParams().height;
        }
    }

    /**
     * 搜索
     */
    private void initSearchEmployeeList() {
        // Car uses the adapter constructor with an extra true argument. Both variants receive the
        // current ids and the selected-list adapter.
        if(Permission.Car.getValue().equals(type)){
            employeeListAdpater = new EmployeeNewListAdpater(this, apvRuleId,
                    travelPolicyId, employeeSelectListAdpater, true);
        } else {
            employeeListAdpater = new EmployeeNewListAdpater(this, apvRuleId, travelPolicyId,
                    employeeSelectListAdpater);
        }

        c_choice_employee_rv_list.setAdapter(employeeListAdpater);

        // When travellers came from the hotel and no ids came from the intent, the first preloaded
        // traveller's ids become the active ones so later picks are checked against them.
        if(ListUtil.isNotEmpty(selTravellers)
                && apvRuleId == null && travelPolicyId == null){
            apvRuleId = selTravellers.get(0).getApproveId();
            travelPolicyId = selTravellers.get(0).getPolicyId();

            employeeListAdpater.setApvRuleId(apvRuleId, travelPolicyId);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        c_choice_employee_rv_list.setLayoutManager(linearLayoutManager);

        // Pull-to-refresh is off. Only load-more at the bottom is used, and it stays enabled after
        // the load completes.
        c_choice_employee_list_xrefreshview.setPinnedTime(1000);
        c_choice_employee_list_xrefreshview.setMoveForHorizontal(true);
        c_choice_employee_list_xrefreshview.setPullRefreshEnable(false);
        c_choice_employee_list_xrefreshview.setPullLoadEnable(true);
        c_choice_employee_list_xrefreshview.enableReleaseToLoadMore(true);
        c_choice_employee_list_xrefreshview.enableRecyclerViewPullUp(true);
        c_choice_employee_list_xrefreshview.enablePullUpWhenLoadCompleted(true);
        //设置自定义底部布局
        employeeListAdpater.setCustomLoadMoreView(new XRefreshViewFooterCustom(ctx));
        c_choice_employee_list_xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                // The Handler is created on the main thread, so after a 1000 ms delay the page
                // increment and the fetch run on the main thread.
                Handler handler = new Handler();
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        curPage++;
                        findEmployee();
                    }
                };
                handler.postDelayed(run, 1000);
            }
        });

        // Clicking a row toggles it. If a selected traveller has the same passagerId, that
        // traveller is removed; otherwise the row is added, subject to the id rules.
        employeeListAdpater.setOnItemClickListener(new EmployeeNewListAdpater.OnItemClickListener<CTraveller>() {
            @Override
            public void OnItemClick(View view, int position, CTraveller data) {
                //判断所选择人员是否已经选中
                for (int i = 0; i < employeeSelectListAdpater.getItemCount(); i++) {
                    //如果选中的列表中存在选中的人员则,直接移除
                    if (employeeSelectListAdpater.getmDatas().get(i).getPassagerId().equals(data.getPassagerId())) {
                        //移除选中列表中的人员
                        employeeSelectListAdpater.removeData(i);
                        employeeListAdpater.notifyDataSetChanged();
                        // When the last traveller is removed, the label returns to the expanded
                        // state and next is disabled. Unless the ids are locked they are cleared,
                        // so the next pick sets new ones.
                        if (employeeSelectListAdpater.getItemCount() == 0) {
                            c_choice_employee_top_open.setText(getString(R.string.common_choice_employee_min));
                            c_choice_employee_btn_next.setEnabled(false);

                            if (!isLock) {
                                apvRuleId = null;
                                travelPolicyId = null;
                                employeeListAdpater.setApvRuleId(apvRuleId, travelPolicyId);
                            }

                        }
                        setEmployeeHeight();
                        // Returning here keeps a deselect click from falling through and re-adding
                        // the same traveller.
                        return;
                    }
                }
                //首次进入,在可用列表中选中一个出差人
                if (apvRuleId == null && travelPolicyId == null) {
                    apvRuleId = data.getApproveId();
                    travelPolicyId = data.getPolicyId();
                    addSelectEmployee(data, position);

                    if(!Permission.Car.getValue().equals(type)){
                        employeeListAdpater.setApvRuleId(apvRuleId, travelPolicyId);
                    }
                } else {
                    // Car accepts any traveller. Other types need both ids to match, and
                    // TextUtils.equals counts two nulls as equal. A mismatch only shows a warning.
                    if(Permission.Car.getValue().equals(type)){
                        addSelectEmployee(data, position);
                    }else if (TextUtils.equals(apvRuleId, data.getApproveId()) && TextUtils.equals(travelPolicyId, data.getPolicyId())) {
                        addSelectEmployee(data, position);
                    } else {
                        //审批流不一致,提示警告
                        DialogUtil.showAlert(CChoiceNewEmployeeActivity.this, null, getString(R.string.common_choice_employee_list_warn_avp), null, null);
                    }
                }
            }
        });

    }

    /**
     * Shows the top list, then refuses a sixth traveller: with 5 already selected it alerts and
     * adds nothing. The visible row's checkbox is ticked directly, and
     * findViewHolderForAdapterPosition returns null for rows not laid out, hence the guards.
     * notifyDataSetChanged then rebinds every row.
     */
    private void addSelectEmployee(CTraveller data, int position) {
        c_choice_employee_rl_top_name.setVisibility(View.VISIBLE);
        //可用列表中认证通过，则添加到已经选中列表中
        if(employeeSelectListAdpater.getmDatas().size() >= 5){
            DialogUtil.showAlert(ctx, getString(R.string.must_5_people),null);
            return;
        }
        employeeSelectListAdpater.addData(data);
        //修改选中的CheckBox
        if (c_choice_employee_rv_list != null &&
                (EmployeeNewListAdpater.EmployeeListViewHolder)c_choice_employee_rv_list.findViewHolderForAdapterPosition(position) != null &&
                ((EmployeeNewListAdpater.EmployeeListViewHolder)c_choice_employee_rv_list.findViewHolderForAdapterPosition(position)).c_choice_employee_list_cb != null) {
            ((EmployeeNewListAdpater.EmployeeListViewHolder)c_choice_employee_rv_list.
                    findViewHolderForAdapterPosition(position)).c_choice_employee_list_cb.setChecked(true);
        }
        // At least one traveller is now selected, so the next button is enabled.
        c_choice_employee_btn_next.setEnabled(true);

        setEmployeeHeight();
        employeeListAdpater.notifyDataSetChanged();
        return;
    }

    /**
     * 已选择出差人
     */
    private void initSelectEmployee() {

        // Adapter for the selected travellers at the top. The list adapter reads it when rows are
        // clicked.
        employeeSelectListAdpater = new EmployeeSelectListAdpater();

        employeeSelectListAdpater.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, Object data) {
                // Ignores clicks on a position past the end of the data, such as a stale position
                // after a removal.
                if (position >= employeeSelectListAdpater.getmDatas().size())
                    return;

                employeeSelectListAdpater.getmDatas().get(position).getPassagerId();

                //移除选中列表中的人员
                employeeSelectListAdpater.removeData(position);

                // After the last removal the list adapter's ids are reset, and the fields are
                // cleared only when not locked. Otherwise the list is just refreshed.
                if (employeeSelectListAdpater.getItemCount() == 0) {
                    if (!isLock) {
                        apvRuleId = null;
                        travelPolicyId = null;
                    }
                    employeeListAdpater.setApvRuleId(null, null);
                }else{
                    employeeListAdpater.notifyDataSetChanged();
                }

                // Forces the expanded label and enables next only when travellers remain.
                // setEmployeeHeight then resizes the top list to the remaining rows.
                c_choice_employee_top_open.setText(getString(R.string.common_choice_employee_min));
                if (c_choice_employee_rv_top_name.getAdapter().getItemCount() > 0) {
                    c_choice_employee_btn_next.setEnabled(true);
                } else {
                    c_choice_employee_btn_next.setEnabled(false);
                }
                setEmployeeHeight();
            }
        });

        c_choice_employee_rv_top_name.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        c_choice_employee_rv_top_name.setNestedScrollingEnabled(false);
        c_choice_employee_rv_top_name.setAdapter(employeeSelectListAdpater);

        // Hotel customers are set first. A selectedEmployeeListBean extra with a non-null list
        // replaces them.
        if(ListUtil.isNotEmpty(selTravellers)){
            employeeSelectListAdpater.setDatas(selTravellers);
        }
        //上个页面传递过来之前选中的出差人
        if (getIntent().hasExtra("selectedEmployeeListBean")){
            CSelectedEmployeeListBean cSelectedEmployeeListBean = (CSelectedEmployeeListBean) getIntent().getSerializableExtra("selectedEmployeeListBean");
            if (cSelectedEmployeeListBean.getcNewTravellerList() != null) {
                employeeSelectListAdpater.setDatas(cSelectedEmployeeListBean.getcNewTravellerList());
                c_choice_employee_btn_next.setEnabled(true);

                if (ListUtil.isNotEmpty(cSelectedEmployeeListBean.getcNewTravellerList())
                        && apvRuleId == null && travelPolicyId == null){
                    apvRuleId = cSelectedEmployeeListBean.getcNewTravellerList().get(0).getApproveId();
                    travelPolicyId = cSelectedEmployeeListBean.getcNewTravellerList().get(0).getPolicyId();

                    // In onCreate this runs before initSearchEmployeeList, so the list adapter
                    // does not exist yet. The ids set here reach it through its constructor later.
                    if (employeeListAdpater != null) {
                        employeeListAdpater.setApvRuleId(apvRuleId, travelPolicyId);
                    }
                }
            }
        }
    }

    /**
     * 搜索
     */
    private void findEmployee() {
        // Requests the current page for the search text, with curPage sent as a string. A
        // successful result with content is handed to the adapter's setDatas and the load-more
        // spinner stops.
        DialogUtil.showProgressByApi(this, false);
        Subscribe(getTbiApplication().getApiExtService(ApiTravellerService.Company.class).getCTravellerList(c_choice_employee_search_et_search.getText().toString(), curPage + ""), new IApiReturn<List<CTraveller>>() {
            @Override
            public void run(ApiResult<List<CTraveller>> result) {
                // A success with an empty page marks the list as complete, which stops further
                // paging.
                if(result.getCode() == ApiCodeEnum.SUCCESS.getCode()){
                    if (result.getContent() != null && ListUtil.isNotEmpty(result.getContent())) {
                        employeeListAdpater.setDatas(result.getContent());
                        c_choice_employee_list_xrefreshview.stopLoadMore();
                    } else {
                        c_choice_employee_list_xrefreshview.setLoadComplete(true);
                    }
                }else {
                    // On failure the load-more spinner is stopped and a warning is shown. The page
                    // number is stepped back so the same page is requested again.
                    if (curPage > 1) {
                        curPage--;
                    }
                    c_choice_employee_list_xrefreshview.stopLoadMore();
                    DialogUtil.showAlert(CChoiceNewEmployeeActivity.this, getString(R.string.common_choice_employee_warn), null);
                }
            }
        });
    }

    /**
     * 清除
     */
    @Event(R.id.c_choice_employee_search_iv_clear)
    private void clearSearchClk(View view){
        // Setting null empties the field, which triggers the text watcher's reload of the
        // unfiltered list.
        c_choice_employee_search_et_search.setText(null);
    }

    /**
     * 确定
     */
    @Event(R.id.c_choice_employee_btn_next)
    private void submitClk(View view) {
        // The selected-list adapter must hold at least one traveller; otherwise submit only shows
        // a warning.
        if(c_choice_employee_rv_top_name.getAdapter().getItemCount() <= 0){
            DialogUtil.showAlert(this, getString(R.string.common_choice_employee_warn_persion), null);
            return;
        }
        // Reads the same intent extra that onCreate stored in the type field.
        String type = getIntent().getStringExtra("cMainFragmentType");

        List<CTraveller> data = ((EmployeeSelectListAdpater) c_choice_employee_rv_top_name.getAdapter()).getmDatas();

        // Hotel, Flight, Train and Car forward the picks through ChoiceEmplyeeHref with the
        // matching Permission. "winOther" returns them wrapped in a CSelectedEmployeeListBean, and
        // any other type returns the hotel.
        if (Permission.Hotel.getValue().equals(type)) {
            CommonServiceImpl.ChoiceEmplyeeHref(Permission.Hotel, this, null, data);
        } else if (Permission.Flight.getValue().equals(type)) {
            CommonServiceImpl.ChoiceEmplyeeHref(Permission.Flight, this, null, data);
        } else if (Permission.Train.getValue().equals(type)) {
            CommonServiceImpl.ChoiceEmplyeeHref(Permission.Train, this, null, data);
        }else if (Permission.Car.getValue().equals(type)) {
            CommonServiceImpl.ChoiceEmplyeeHref(Permission.Car, this, null, data);
        } else if ("winOther".equals(type)) {
            Intent i = new Intent();
            i.putExtra("winResult", "winOther");
            CSelectedEmployeeListBean sel = new CSelectedEmployeeListBean();
            sel.setcNewTravellerList(this.employeeSelectListAdpater.getmDatas());
            i.putExtra("selectedEmployeeListBean", sel);
            setResult(Activity.RESULT_OK, i);
            finish();
        }else {   //返回选中的出差人给酒店

            // The hotel's customers are replaced only when travellers are selected and a hotel was
            // passed. The hotel is returned either way, even if it is null.
            if(data.size() > 0 && hotel != null){
                hotel.setOrderHotelRoomCustomers(CTravellerServiceImpl.cTravellerTOorderHotelRoomCustomer(data));
            }
            Intent i = new Intent();
            i.putExtra("cChoiceEmployee",hotel);
            setResult(Activity.RESULT_OK, i);
            finish();
        }

    }

    /**
     * Closes the screen without setting a result.
     */
    @Event(R.id.c_choice_employee_rv_refresh)
    private void refClk(View view){
        finish();
    }
    /**
     * top展开收起操作
     */
    @Event(R.id.c_choice_employee_top_open)
    private void openCloseClk(View view) {
        // The common_choice_employee_min label marks the expanded state. Clicking it shows the all
        // label and animates down to one 45dp row. Otherwise it animates up to 45dp per row, for
        // example 4 rows give 180dp. Each 500 ms animation starts at the measured height and gives
        // both views the same height every frame.
        if (c_choice_employee_top_open.getText().equals(getString(R.string.common_choice_employee_min))) {
            c_choice_employee_top_open.setText(getString(R.string.common_choice_employee_all));

            final ValueAnimator animator = ValueAnimator.ofInt(c_choice_employee_rv_top_name.getMeasuredHeight(),
                    DisplayUtil.dipToPx(this, 45));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int animatedHeight = (Integer) animator.getAnimatedValue();
                    c_choice_employee_rv_top_name.getLayoutParams().height = animatedHeight;
                    c_choice_employee_rl_top_name.getLayoutParams().height = animatedHeight;

                    c_choice_employee_rv_top_name.requestLayout();
                    c_choice_employee_rl_top_name.requestLayout();
                }
            });
            animator.setDuration(500);
            animator.start();
        } else {
            c_choice_employee_top_open.setText(getString(R.string.common_choice_employee_min));

            final ValueAnimator animator = ValueAnimator.ofInt(c_choice_employee_rv_top_name.getMeasuredHeight(),
                    DisplayUtil.dipToPx(this, 45) * c_choice_employee_rv_top_name.getAdapter().getItemCount());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int animatedHeight = (Integer) animator.getAnimatedValue();
                    c_choice_employee_rv_top_name.getLayoutParams().height = animatedHeight;
                    c_choice_employee_rl_top_name.getLayoutParams().height = animatedHeight;

                    c_choice_employee_rv_top_name.requestLayout();
                    c_choice_employee_rl_top_name.requestLayout();
                }
            });
            animator.setDuration(500);
            animator.start();
        }
    }

    @Override
    protected void onDestroyByApp() {
        // Releases the activity's service, then cancels pending requests registered under this
        // activity's hashCode.
        if(getTbiService() != null){
            getTbiService().onDestroy();
        }
        //清除网络请求对象
        RxApiManager.instance().cancel(CChoiceNewEmployeeActivity.this.hashCode());
    }
}
