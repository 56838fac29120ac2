/*
 * Lets a company user search employees by keyword, pick several of them into a collapsible list at
 * the top, and then either open the next booking step or return the picks to the calling screen.
 * Every picked employee must share one approval rule id and one travel policy id. The first pick
 * fixes that pair unless the caller passed both ids in the intent, which locks them. Search
 * results fill the lower list, where each row's colour box and checkbox are worked out from the
 * fixed pair and the current picks. Both click handlers edit the picks, the shared id pair and the
 * top list's height together, so changes to one path should be mirrored in the other.
 */
package com.cyromex.app.shop.view.company;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.StringUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.adapter.company.EmployeeSelectListAdpater;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.Permission;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiComActivity;
import com.cyromex.app.shop.entity.company.CSelectedEmployeeListBean;
import com.cyromex.app.shop.entity.company.CTraveller;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiTravellerService;
import com.cyromex.app.shop.service.impl.CommonServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能描述：企业版选员工
 */
@ContentView(R.layout.activity_c_choice_employee)
public class CChoiceEmployeeActivity extends TbiComActivity {

    /**
     * Shows the picked employees; its height is set by hand at 45dp per row, or a single 45dp row
     * when folded.
     */
    @ViewInject(R.id.c_choice_employee_rv_top_name)
    private RecyclerView c_choice_employee_rv_top_name;
    /**
     * Shows the search results; the checkbox in each row reflects whether that employee is among
     * the picks.
     */
    @ViewInject(R.id.c_choice_employee_rv_list)
    private RecyclerView c_choice_employee_rv_list;

    @ViewInject(R.id.c_choice_employee_btn_next)
    private Button c_choice_employee_btn_next;
    @ViewInject(R.id.c_choice_employee_search_et_search)
    private EditText c_choice_employee_search_et_search;
    /**
     * Its text is the only record of the folded state: the min string means the top list is at
     * full height, and the all string means it is folded to one row.
     */
    @ViewInject(R.id.c_choice_employee_top_open)
    private TextView c_choice_employee_top_open;
    /**
     * Container whose height is always set to the same value as the top list's height.
     */
    @ViewInject(R.id.c_choice_employee_rl_top_name)
    private RelativeLayout c_choice_employee_rl_top_name;

    private EmployeeSelectListAdpater employeeSelectListAdpater;
    private EmployeeListAdpater employeeListAdpater;

    /**
     * Together with travelPolicyId, null means no pair is fixed yet and any traveller may be
     * picked.
     */
    private String apvRuleId;  //授权ID
    private String travelPolicyId; //服务标准ID
    /**
     * True only when the intent carried both ids; while true, removing the last pick never clears
     * the pair.
     */
    private boolean isLock; //授权ID和服务标准ID锁定

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens, so the hand-set list
        // heights are not squeezed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //初始化员工列表和已选员工
        initSearchEmployeeList();
        initSelectEmployee();
        c_choice_employee_search_et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action with non-empty text runs a query; returning
                // false for anything else leaves it to default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(c_choice_employee_search_et_search.getText())){
                    findEmployee();
                    closeInput();
                    return true;
                }
                return false;
            }
        });
        // Both extras must be present for the lock; if only one is present, both are ignored.
        if(getIntent().hasExtra("apvRuleId") && getIntent().hasExtra("travelPolicyId")){
            apvRuleId = getIntent().getStringExtra("apvRuleId");
            travelPolicyId = getIntent().getStringExtra("travelPolicyId");
            isLock = true;
        }
        // In the winOther flow the button returns a result instead of opening another screen, so
        // it is relabelled OK.
        if("winOther".equals(getIntent().getStringExtra("cMainFragmentType"))){
            c_choice_employee_btn_next.setText(getString(R.string.btn_ok));
        }
    }

    /**
     * Runs only in the full-height state and sets both heights to 45dp times the number of picks,
     * so three picks give three rows; in the folded state the one-row height is left alone.
     */
    private void setEmployeeHeight(){
        //已折叠情况下,实时设置高度
        if(c_choice_employee_top_open.getText().equals(getString(R.string.common_choice_employee_min))){
            c_choice_employee_rv_top_name.getLayoutParams().height = DisplayUtil.dipToPx(this, 45) * c_choice_employee_rv_top_name.getAdapter().getItemCount();
            c_choice_employee_rl_top_name.getLayoutParams().height = c_choice_employee_rv_top_name.getLayoutParams().height;
        }
    }

    /**
     * 功能描述：初始化员工列表
     */
    private void initSearchEmployeeList(){
        employeeListAdpater = new EmployeeListAdpater();
        // The empty hint view is placed in the list's parent, next to the list.
        employeeListAdpater.setEmptyView(R.layout.cp_common_hint, (ViewGroup) c_choice_employee_rv_list.getParent());
        // Tapping a row toggles it: an employee who is already picked is removed; otherwise they
        // are added only if their ids match the fixed pair.
        employeeListAdpater.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, Object data) {
                CTraveller cTraveller = (CTraveller) data;
                boolean isContinue = false;
                // Picks are matched by passenger id, and the loop stops at the first match, so one
                // tap removes at most one entry.
                for (int i = 0; i < employeeSelectListAdpater.getItemCount(); i++) {  //判断是否已选中员工
                    if(employeeSelectListAdpater.getmDatas().get(i).getPassagerId().equals(cTraveller.getPassagerId())){ //已选,则移除
                        employeeSelectListAdpater.removeData(i);
                        // Rebinds the whole result list so checkboxes and colour boxes are worked
                        // out again from the new picks.
                        employeeListAdpater.notifyDataSetChanged();
                        isContinue = true;
                        // After the last pick goes, the top list is reset to full-height state,
                        // the button is disabled, and the pair is cleared unless it is locked.
                        if(employeeSelectListAdpater.getItemCount() == 0){  //没有选中
                            c_choice_employee_top_open.setText(getString(R.string.common_choice_employee_min));
                            c_choice_employee_btn_next.setEnabled(false);
                            if(!isLock) {
                                apvRuleId = null;
                                travelPolicyId = null;
                            }
                        }
                        setEmployeeHeight();
                        break;
                    }
                }
                if(!isContinue){
                    //如果本条数据中的apvRuleId和travelPolicyId ,与选中的员工中的apvRuleId和travelPolicyId不相同,则提示
                    if(apvRuleId == null && travelPolicyId == null){
                        apvRuleId = cTraveller.getApproveId();
                        travelPolicyId = cTraveller.getPolicyId();
                        //添加已选员工到底部
                        addSelectEmployee(cTraveller, position);
                    } else {
                        if(apvRuleId.equals(cTraveller.getApproveId()) && travelPolicyId.equals(cTraveller.getPolicyId())){
                            addSelectEmployee(cTraveller, position);
                        } else {
                            DialogUtil.showAlert(CChoiceEmployeeActivity.this, null, getString(R.string.common_choice_employee_list_warn_avp), null, null);
                        }
                    }
                }
            }
        });
        // The result list scrolls vertically.
        c_choice_employee_rv_list.setAdapter(employeeListAdpater);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        c_choice_employee_rv_list.setLayoutManager(linearLayoutManager);
    }

    /**
     * 功能简述: 添加已选员工到底部
     * @param cTraveller 员工个人信息
     */
    private void addSelectEmployee(final CTraveller cTraveller, int position){
        // Appends the traveller, ticks the checkbox of the visible row at the tapped position
        // straight away, enables the button and resizes the top list.
        employeeSelectListAdpater.addData(cTraveller);
        EmployeeListAdpater.EmployeeListViewHolder employeeListViewHolder = (EmployeeListAdpater.EmployeeListViewHolder) c_choice_employee_rv_list.findViewHolderForAdapterPosition(position);
        employeeListViewHolder.c_choice_employee_list_cb.setChecked(true);
        c_choice_employee_btn_next.setEnabled(true);
        setEmployeeHeight();
        // The full rebind matters because a newly fixed pair changes the colour box of every row.
        employeeListAdpater.notifyDataSetChanged();
    }

    /**
     * 功能描述：初始化已选择员工
     */
    private void initSelectEmployee(){
        // Tapping an entry in the top list removes that pick.
        employeeSelectListAdpater = new EmployeeSelectListAdpater();
        employeeSelectListAdpater.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, Object data) {
                // Ignores positions past the end of the data, such as a tap that arrives after the
                // list has shrunk.
                if(position >= employeeSelectListAdpater.getmDatas().size()){
                    return;
                }
                CTraveller cTraveller = employeeSelectListAdpater.getmDatas().get(position);
                String travellerHrefId = cTraveller.getPassagerId();
                employeeSelectListAdpater.removeData(position);
                if(employeeSelectListAdpater.getItemCount() == 0){  //没有选中
                    if(!isLock) {
                        apvRuleId = null;
                        travelPolicyId = null;
                    }
                }
                // Rebinds the result list so the removed employee's checkbox clears and colours
                // follow any released pair.
                c_choice_employee_rv_list.getAdapter().notifyDataSetChanged();
                // Forces the full-height state so the setEmployeeHeight call below shrinks the
                // list to the remaining picks.
                c_choice_employee_top_open.setText(getString(R.string.common_choice_employee_min));
                // The button is enabled exactly when at least one pick remains.
                if(c_choice_employee_rv_top_name.getAdapter().getItemCount() > 0){
                    c_choice_employee_btn_next.setEnabled(true);
                } else {
                    c_choice_employee_btn_next.setEnabled(false);
                }
                setEmployeeHeight();
            }
        });
        // Nested scrolling is off because the list's height is set to fit its rows rather than
        // scrolling on its own.
        c_choice_employee_rv_top_name.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        c_choice_employee_rv_top_name.setNestedScrollingEnabled(false);
        c_choice_employee_rv_top_name.setAdapter(employeeSelectListAdpater);
        // Picks handed back from an earlier visit are restored. Because the lock extras are read
        // later in onCreate, the pair is still null here, so a non-empty list always takes the
        // pair from its first entry.
        if(getIntent().hasExtra("selectedEmployeeListBean")){
            CSelectedEmployeeListBean cSelectedEmployeeListBean = (CSelectedEmployeeListBean) getIntent().getSerializableExtra("selectedEmployeeListBean");
            if(cSelectedEmployeeListBean.getcNewTravellerList() != null){
                employeeSelectListAdpater.setDatas(cSelectedEmployeeListBean.getcNewTravellerList());
                c_choice_employee_btn_next.setEnabled(true);
                if(ListUtil.isNotEmpty(cSelectedEmployeeListBean.getcNewTravellerList()) && apvRuleId == null && travelPolicyId == null){
                    apvRuleId = cSelectedEmployeeListBean.getcNewTravellerList().get(0).getApproveId();
                    travelPolicyId = cSelectedEmployeeListBean.getcNewTravellerList().get(0).getPolicyId();
                }
            }
        }
    }

    /**
     * 功能描述：通过关键字查询企业人员
     */
    private void findEmployee(){
        // A progress dialog covers the request until the callback runs.
        DialogUtil.showProgressByApi(this, false);
        // Sends the search box text as the keyword; the callback below runs with the API result.
        Subscribe(getTbiApplication().getApiService(ApiTravellerService.Company.class).getCTravellerList(c_choice_employee_search_et_search.getText().toString()), new IApiReturn<List<CTraveller>>() {
            @Override
            public void run(ApiResult<List<CTraveller>> apiResult) {
                if (apiResult.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                    // A null or empty result clears the list on screen.
                    if(apiResult.getContent() != null && ListUtil.isNotEmpty(apiResult.getContent())){
                        List<CTraveller> list = new ArrayList<>();
                        for(CTraveller cTraveller : apiResult.getContent()){
                            // Keeps only travellers that have both an approval id and a policy id,
                            // so every row shown can be checked against the pair.
                            if(Validator.isNotEmpty(cTraveller.getApproveId()) && Validator.isNotEmpty(cTraveller.getPolicyId())){
                                list.add(cTraveller);
                            }
                        }
                        ((EmployeeListAdpater)c_choice_employee_rv_list.getAdapter()).setDatas(list);
                    } else {
                        ((EmployeeListAdpater)c_choice_employee_rv_list.getAdapter()).setDatas(new ArrayList<CTraveller>());
                    }
                } else {
                    // A failed request leaves the current results on screen and shows a warning.
                    DialogUtil.showAlert(CChoiceEmployeeActivity.this, getString(R.string.common_choice_employee_warn), null);
                }
            }
        });
    }

    /**
     * 功能描述：提交已选员工列表
     */
    @Event(R.id.c_choice_employee_btn_next)
    private void submitClk(View btn){
        // Submitting needs at least one pick; otherwise a warning is shown.
        if(c_choice_employee_rv_top_name.getAdapter().getItemCount() > 0){
            // The same extra that chose the button label also picks the submit target.
            String permission = getIntent().getStringExtra("cMainFragmentType");
            List<CTraveller> employeeList = ((EmployeeSelectListAdpater)c_choice_employee_rv_top_name.getAdapter()).getmDatas();
            // Each of the four booking types passes its matching Permission and the picks to the
            // same helper; a value that matches none of them and is not winOther does nothing.
            if(Permission.Hotel.getValue().equals(permission)) {
                CommonServiceImpl.ChoiceEmplyeeHref(Permission.Hotel, CChoiceEmployeeActivity.this, null, employeeList);
            } else if(Permission.Flight.getValue().equals(permission)){
                CommonServiceImpl.ChoiceEmplyeeHref(Permission.Flight, CChoiceEmployeeActivity.this, null, employeeList);
            } else if(Permission.Train.getValue().equals(permission)){
                CommonServiceImpl.ChoiceEmplyeeHref(Permission.Train, CChoiceEmployeeActivity.this, null, employeeList);
            } else if(Permission.Car.getValue().equals(permission)){
                CommonServiceImpl.ChoiceEmplyeeHref(Permission.Car, CChoiceEmployeeActivity.this, null, employeeList);
            } else if("winOther".equals(permission)){
                // Returns the picks wrapped under the same extra key this screen reads on entry,
                // so the caller can pass them back to restore the selection next time.
                Intent intent = new Intent();
                intent.putExtra("winResult", "winOther");
                CSelectedEmployeeListBean cSelectedEmployeeListBean = new CSelectedEmployeeListBean();
                cSelectedEmployeeListBean.setcNewTravellerList(employeeSelectListAdpater.getmDatas());
                intent.putExtra("selectedEmployeeListBean", cSelectedEmployeeListBean);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else {
            // Shown when submit is tapped with no picks.
            DialogUtil.showAlert(this, getString(R.string.common_choice_employee_warn_persion), null);
        }
    }

    /**
     * 功能描述：清空搜索框
     */
    @Event(R.id.c_choice_employee_search_iv_clear)
    private void clearSearchClk(View btn){
        // Clears only the text; the current results stay until the next search.
        c_choice_employee_search_et_search.setText(null);
    }

    /**
     * 功能描述：返回
     */
    @Event(R.id.c_choice_employee_iv_ref)
    private void refClk(View btn){
        // Finishes without setting a result, so a caller waiting for one receives
        // Activity.RESULT_CANCELED.
        finish();
    }

    /**
     * 功能描述：打开或收起
     */
    @Event(R.id.c_choice_employee_top_open)
    private void openCloseClk(View btn){
        // The label's text decides the direction: from the full-height state it folds to one 45dp
        // row and switches the label to the all string.
        if(c_choice_employee_top_open.getText().equals(getString(R.string.common_choice_employee_min))){
            c_choice_employee_top_open.setText(getString(R.string.common_choice_employee_all));
            ValueAnimator valueAnimator = ValueAnimator.ofInt(c_choice_employee_rv_top_name.getMeasuredHeight(), DisplayUtil.dipToPx(this, 45));
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int height = (int) valueAnimator.getAnimatedValue();
                    // Both views get the same height on every frame, and requestLayout makes each
                    // new height take effect during the 500 ms animation.
                    c_choice_employee_rv_top_name.getLayoutParams().height = height;
                    c_choice_employee_rl_top_name.getLayoutParams().height = height;
                    c_choice_employee_rv_top_name.requestLayout();
                    c_choice_employee_rl_top_name.requestLayout();
                }
            });
            valueAnimator.setDuration(500);
            valueAnimator.start();
        } else {
            // Unfolds to 45dp per pick, so four picks animate to 180dp, and switches the label
            // back to the min string.
            c_choice_employee_top_open.setText(getString(R.string.common_choice_employee_min));
            ValueAnimator valueAnimator = ValueAnimator.ofInt(c_choice_employee_rv_top_name.getMeasuredHeight(), DisplayUtil.dipToPx(this, 45) * c_choice_employee_rv_top_name.getAdapter().getItemCount());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int height = (int) valueAnimator.getAnimatedValue();
                    c_choice_employee_rv_top_name.getLayoutParams().height = height;
                    c_choice_employee_rl_top_name.getLayoutParams().height = height;
                    c_choice_employee_rv_top_name.requestLayout();
                    c_choice_employee_rl_top_name.requestLayout();
                }
            });
            valueAnimator.setDuration(500);
            valueAnimator.start();
        }
    }

    /**
     * 功能描述：员工列表适配器
     */
    class EmployeeListAdpater extends EasyRecyclerViewAdapter<CTraveller> {

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            // Rows are inflated with attachToRoot false, as RecyclerView requires.
            View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_c_choice_employee_item, parent, false);
            return new EmployeeListViewHolder(rowView);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, final int position, final CTraveller t) {
            EmployeeListViewHolder holder_ = (EmployeeListViewHolder) holder;
            setColor(t, holder_.c_choice_employee_v_colorbox);
            holder_.c_choice_employee_list_tv_name.setText(t.getName());
            // Emails are joined one by one through StringUtil.addDivision, which supplies the
            // separator; a null email list leaves the field empty.
            String emailStr = "";
            if(t.getEmails() != null) {
                for (String email : t.getEmails()) {
                    emailStr = StringUtil.addDivision(emailStr, email);
                }
            }
            holder_.c_choice_employee_list_tv_email.setText(emailStr);
            // Recycled holders may still be ticked from an earlier row, so the checkbox is cleared
            // first and ticked again only if this passenger id is among the picks.
            holder_.c_choice_employee_list_cb.setChecked(false);
            if(employeeSelectListAdpater.getItemCount() > 0){
                for(CTraveller cTraveller : employeeSelectListAdpater.getmDatas()){
                    if(cTraveller.getPassagerId().equals(t.getPassagerId())){
                        holder_.c_choice_employee_list_cb.setChecked(true);
                    }
                }
            }
        }

        /**
         * Gray when no pair is fixed, blue when both ids match the pair, red when either differs.
         */
        private void setColor(CTraveller cTraveller, View c_choice_employee_v_colorbox){
            // Every branch below assigns a drawable, so the starting 0 is always replaced before
            // use.
            int drawableId = 0;
            if(apvRuleId == null && travelPolicyId == null){
                drawableId = R.drawable.shape_common_seg_gray_3dp;
            } else {
                if (apvRuleId.equals(cTraveller.getApproveId()) && travelPolicyId.equals(cTraveller.getPolicyId())) {
                    drawableId = R.drawable.shape_common_rectangle_3blue;
                } else {
                    drawableId = R.drawable.shape_common_rectangle_3red;
                }
            }
            // On Lollipop and above, the two-argument getDrawable is used with a null theme; older
            // versions fall back to the one-argument form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                c_choice_employee_v_colorbox.setBackground(getResources().getDrawable(drawableId, null));
            } else {
                c_choice_employee_v_colorbox.setBackground(getResources().getDrawable(drawableId));
            }
        }

        /**
         * Holds the row views, which are bound from their id annotations when the holder is built.
         */
        class EmployeeListViewHolder extends EasyViewHolder {

            @ViewInject(R.id.c_choice_employee_v_colorbox)
            View c_choice_employee_v_colorbox;
            @ViewInject(R.id.c_choice_employee_list_tv_num)
            TextView c_choice_employee_list_tv_num;
            @ViewInject(R.id.c_choice_employee_list_tv_name)
            TextView c_choice_employee_list_tv_name;
            @ViewInject(R.id.c_choice_employee_list_tv_email)
            TextView c_choice_employee_list_tv_email;
            @ViewInject(R.id.c_choice_employee_list_tv_tel)
            TextView c_choice_employee_list_tv_tel;
            @ViewInject(R.id.c_choice_employee_list_cb)
            CheckBox c_choice_employee_list_cb;

            public EmployeeListViewHolder(View itemView) {
                super(itemView);
                // Binds the annotated fields from the row view; without this the fields stay null
                // and onBind would fail.
                x.view().inject(this, itemView);
            }
        }

    }

}
