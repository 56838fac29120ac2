/*
 * Lets a user search travellers by text, page through the results and pick one, which is handed
 * back to the caller as the activity result before it closes. onCreate reads the optional
 * approval-rule and travel-policy ids, builds the list and its pull-up paging in
 * initSearchEmployeeList, then loads page 1 with the still-empty search text. A search action
 * resets the adapter and the page before querying again, and pulling up advances curPage before
 * calling findEmployee. findEmployee shares curPage with both paths and steps it back when a
 * request fails.
 */
package com.cyromex.app.shop.view.company.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.company.EmployeeNewListAdpater;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiComActivity;
import com.cyromex.app.shop.entity.company.CTraveller;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiTravellerService;
import com.cyromex.app.shop.util.view.XRefreshViewFooterCustom;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_search_expense)
public class CSearchExpenseActivity extends TbiComActivity {
    @ViewInject(R.id.c_choice_employee_rv_list)
    private RecyclerView c_choice_employee_rv_list;
    @ViewInject(R.id.c_choice_employee_search_et_search)
    private EditText c_choice_employee_search_et_search;
    private EmployeeNewListAdpater employeeListAdpater;
    @ViewInject(R.id.c_choice_employee_list_xrefreshview)
    XRefreshView c_choice_employee_list_xrefreshview;
    /**
     * One-based page number, sent as a string; raised by load-more and lowered again when that
     * request fails.
     */
    private int curPage=1;
    private String pageSize="10";
    private String travelPolicyId;///差标id
    private String apvRuleId;//审批规则id
    /**
     * Set only when both ids arrive together in the intent.
     */
    private boolean isLock;
    protected void setStatusColor() {
        setStatusBarStyle(R.color.tt_light_orange);
    }
    @Event(R.id.title_back )
    private void refClk(View view){
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Both extras must be present; with only one, neither id is read and the adapter is built
        // with nulls.
        if(getIntent().hasExtra("apvRuleId")&&getIntent().hasExtra("travelPolicyId")){
            apvRuleId=getIntent().getStringExtra("apvRuleId");
            travelPolicyId=getIntent().getStringExtra("travelPolicyId");
            isLock=true;
        }
        // The adapter has to exist before the search listener or findEmployee can touch it.
        initSearchEmployeeList();
        c_choice_employee_search_et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Empty text is ignored and false is returned, so the keyboard's default handling
                // still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(c_choice_employee_search_et_search.getText())) {
                    // Old results are cleared, paging is reopened and the page is reset to 1
                    // before the new query, so a search never continues a previous result's page
                    // count.
                    employeeListAdpater.clear();
                    c_choice_employee_list_xrefreshview.setLoadComplete(false);
                    curPage=1;
                    findEmployee();
                    closeInput();
                    return true;
                }
                return false;
            }
        });
        // First load runs with whatever the field holds, normally empty text.
        findEmployee();
    }
    private void initSearchEmployeeList(){
        employeeListAdpater = new EmployeeNewListAdpater(this,apvRuleId,travelPolicyId,null);
        employeeListAdpater.setVisable(false);
        c_choice_employee_rv_list.setAdapter(employeeListAdpater);
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        mManager.setOrientation(LinearLayout.VERTICAL);
        c_choice_employee_rv_list.setLayoutManager(mManager);

        c_choice_employee_list_xrefreshview.setPinnedTime(1000);
        c_choice_employee_list_xrefreshview.setMoveForHorizontal(true);
        // Only pull-up loading is enabled; pulling down does not refresh.
        c_choice_employee_list_xrefreshview.setPullRefreshEnable(false);
        c_choice_employee_list_xrefreshview.setPullLoadEnable(true);
        c_choice_employee_list_xrefreshview.enableReleaseToLoadMore(true);
        c_choice_employee_list_xrefreshview.enableRecyclerViewPullUp(true);
        c_choice_employee_list_xrefreshview.enablePullUpWhenLoadCompleted(true);
        employeeListAdpater.setCustomLoadMoreView(new XRefreshViewFooterCustom(ctx));
        c_choice_employee_list_xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){
            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is raised inside the delayed task, so after a pull-up on page 1 the
                // request for page 2 goes out about a second later.
                new Handler().postDelayed(new Runnable() {//过渡
                            public void run() {
                                curPage++;
                                findEmployee();
                            }
                }, 1000);


            }
        });
        employeeListAdpater.setOnItemClickListener(new EmployeeNewListAdpater.OnItemClickListener<CTraveller>() {
            @Override
            public void OnItemClick(View itemView, int pos, CTraveller item) {
                Intent intent = new Intent(ctx, CReCheckOrderActivity.class);
                intent.putExtra("ExpensePeople",item);
                // Returns the chosen traveller under "ExpensePeople" with result code 0.
                setResult(0,intent);
                finish();

            }
        });
    }

    private void findEmployee() {
        DialogUtil.showProgressByApi(this, false);
        Subscribe(getTbiApplication().getApiExtService(ApiTravellerService.Company.class).getCTravellerList(c_choice_employee_search_et_search.getText().toString(),curPage+""), new IApiReturn<List<CTraveller>>() {
            @Override
            public void run(ApiResult<List<CTraveller>> apiResult) {
                if (apiResult.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                    // A null or empty page marks loading complete, which ends paging; the list
                    // keeps what it already shows.
                    if(apiResult.getContent()==null||!ListUtil.isNotEmpty(apiResult.getContent())){
                         c_choice_employee_list_xrefreshview.setLoadComplete(true);
                    }else {
                        employeeListAdpater.setDatas(apiResult.getContent());
                        c_choice_employee_list_xrefreshview.stopLoadMore();
                    }

                } else {
                    // Rolling back lets the next pull-up retry the same page: a failed request for
                    // page 3 leaves curPage at 2, and the next load-more asks for 3 again.
                    if (curPage > 1) curPage--;
                    c_choice_employee_list_xrefreshview.stopLoadMore();
                    DialogUtil.showAlert(ctx, getString(R.string.common_choice_employee_warn), null);
                }
            }

        });
    }




}
