/*
 * Lets the user create a new business-travel application, or edit an existing order passed in
 * through the intent. On start it fills the form from that order, sets up the traveller list and
 * fetches the company's custom configuration. That configuration marks which fields are mandatory
 * and builds the custom-field views. Date picking and traveller selection run in child activities
 * under request codes 2001 and 2002, and their results come back through onActivityResult to
 * update startDate, endDate, the adapter and costCenterNames. Saving checks the form against the
 * configuration, builds a CNewTraveOrder and calls the update endpoint when an order was supplied,
 * otherwise the create endpoint. Travellers already listed as passengers on the order's flight or
 * hotel items stay in the list whether the user taps them or deselects them in the picker.
 */
package com.cyromex.app.shop.view.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.ContextUtil;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.adapter.company.EmployeeSelectListAdpater;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.CustomFieldTypeEnum;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiComActivity;
import com.cyromex.app.shop.entity.KeyValueCheck;
import com.cyromex.app.shop.entity.company.CFlightOrderItem;
import com.cyromex.app.shop.entity.company.CHotelOrderItem;
import com.cyromex.app.shop.entity.company.CNewOrder;
import com.cyromex.app.shop.entity.company.CNewTraveOrder;
import com.cyromex.app.shop.entity.company.CNewTraveller;
import com.cyromex.app.shop.entity.company.COrderCustomField;
import com.cyromex.app.shop.entity.company.CPassengerBean;
import com.cyromex.app.shop.entity.company.CSelectedEmployeeListBean;
import com.cyromex.app.shop.entity.company.CTraveller;
import com.cyromex.app.shop.entity.company.CompanyCustomConfig;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiOrderService;
import com.cyromex.app.shop.service.ApiUserService;
import com.cyromex.app.shop.service.impl.CTravellerServiceImpl;
import com.cyromex.app.shop.util.view.CustomField;
import com.cyromex.app.shop.util.view.DatePickerActivity;
import com.cyromex.app.shop.view.component.CPCommonHeader;
import com.cyromex.app.shop.view.dialog.DialogCenterView;
import com.cyromex.app.shop.view.dialog.DialogHotelFilter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 差旅申请新建/修改
 */
@ContentView(R.layout.activity_c_order_business_change)
public class COrderBusinessChangeActivity extends TbiComActivity{
    /**
     * Order being edited, taken from the intent; null means a new application, and most methods
     * below branch on this null check.
     */
    private CNewOrder cNewOrder;
    @ViewInject(R.id.c_order_business_change_cp_title)
    private CPCommonHeader c_order_business_change_cp_title;
    //预定人
    @ViewInject(R.id.c_order_business_change_tv_reserve_name)
    private TextView c_order_business_change_tv_reserve_name;
    //出行日期
    @ViewInject(R.id.c_order_business_change_tv_business_time)
    private TextView c_order_business_change_tv_business_time;
    //结束时间
    @ViewInject(R.id.c_order_business_change_tv_back_time)
    private TextView c_order_business_change_tv_back_time;

    //出差地点
    @ViewInject(R.id.c_order_business_change_tv_business_address)
    private EditText c_order_business_change_tv_business_address;
    //出差事由
    @ViewInject(R.id.c_order_business_change_et_business_reason)
    private EditText c_order_business_change_et_business_reason;
    //出差对象
    @ViewInject(R.id.c_order_business_change_tv_business_object)
    private TextView c_order_business_change_tv_business_object;
    //自定义字段区
    @ViewInject(R.id.c_order_business_change_customization)
    private LinearLayout c_order_business_change_customization;
    //保存按钮
    @ViewInject(R.id.c_order_business_change_btn_save)
    private Button c_order_business_change_btn_save;
    /**
     * Start and end dates as "yyyy-MM-dd" text, kept in step with the date fields and sent to
     * DatePickerActivity so it opens on the current range.
     */
    private String startDate;
    private String endDate;
    /**
     * Cost-centre summary shown by openCostCenter; rebuilt whenever the traveller list changes.
     */
    private String costCenterNames;
    /**
     * Choices for the travel-purpose dialog, built on first use and then replaced by each non-null
     * dialog result, so earlier ticks are kept between openings.
     */
    private List<KeyValueCheck> objects;
    /**
     * One view per custom field, created only after the company configuration arrives; it stays
     * null until then, so saveClk and resetClk skip custom fields in that window.
     */
    private List<CustomField> customFields;

    /**
     * Starts as a fresh instance rather than null, so the required-field checks in saveClk can run
     * before the server reply replaces it.
     */
    private CompanyCustomConfig companyCustomConfig = new CompanyCustomConfig();

    //选择员工
    @ViewInject(R.id.c_order_business_change_employee_rv)
    private RecyclerView c_order_business_change_employee_rv;
    /**
     * Holds the selected travellers; saveClk, openSelectEmpClk and onActivityResult all read or
     * replace its data list.
     */
    private EmployeeSelectListAdpater employeeSelectListAdpater;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views injected through @ContentView/@ViewInject are only usable after super.onCreate, so
        // the title and button changes below must come after it.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        //有订单传入则为修改
        if (intent.hasExtra("winCOrderBusinessChangeActivity")) {
            // Edit mode: with the order set, loadData fills the form from it and getDisEableUsers
            // can collect its locked passengers.
            this.cNewOrder = (CNewOrder) intent.getSerializableExtra("winCOrderBusinessChangeActivity");
            this.cNewOrder.reLoadCPsgInfos();
        }else {
            // New mode keeps the layout's defaults for everything except the title and save-button
            // text.
            c_order_business_change_cp_title.setTitle(getString(R.string.listitem_common_order_top_details_change_new));
            c_order_business_change_btn_save.setText(getString(R.string.c_order_business_change_btn_new));
        }
        //初始化数据
        loadData();
        //加载员工信息
        initSelectEmployee();
        // Progress is shown before the configuration request so the form is covered while required
        // fields and custom fields are still unknown.
        DialogUtil.showProgressByApi(this,false);
        //加载公司定制化
        loadCompanyCustomConfig();

    }

    /**
     * Builds the traveller list, passing the uids of locked passengers, and wires tap-to-remove
     * with a cost-centre refresh.
     */
    private void initSelectEmployee(){
        employeeSelectListAdpater=new EmployeeSelectListAdpater(R.layout.listitem_c_order_business_change_employee_name, getDisEableUsers());
        employeeSelectListAdpater.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, Object data) {
                // A tap removes the traveller unless isDel reports them as a passenger on the
                // order, in which case nothing happens.
                String uid = ((CNewTraveller)data).getUid();
                if (!isDel(uid)){
                    return;
                }
                // Guards against a stale position once the data list has already shrunk.
                if (position>=employeeSelectListAdpater.getmDatas().size()){
                    return;
                }
                employeeSelectListAdpater.removeData(position);
                if(c_order_business_change_employee_rv.getChildCount()>1){
                    // Resizes the list to its new row count, e.g. a 60px first row and 2 remaining
                    // items give a height of 120px.
                    c_order_business_change_employee_rv.getLayoutParams().height = c_order_business_change_employee_rv.getChildAt(0).getMeasuredHeight()*c_order_business_change_employee_rv.getAdapter().getItemCount();
                }
                //重新计算成本中心
                if (ListUtil.isNotEmpty(employeeSelectListAdpater.getmDatas())){
                    // Remaining travellers rebuild the summary through the service; an emptied
                    // list leaves an empty summary.
                    costCenterNames = CTravellerServiceImpl.getCostCenterNamesByCtraveller(employeeSelectListAdpater.getmDatas());

                }else {
                    costCenterNames = "";
                }

            }
        });
        LinearLayoutManager manager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        c_order_business_change_employee_rv.setLayoutManager(manager);
        // Nested scrolling is off, so the list does not scroll on its own and its height is set by
        // hand here and in setPersionHeight.
        c_order_business_change_employee_rv.setNestedScrollingEnabled(false);
        c_order_business_change_employee_rv.setAdapter(employeeSelectListAdpater);
        //加载选择信息
        loadSelectEmp();
    }
    //获取不能删除旅客
    private List<String> getDisEableUsers(){
        // Collects each distinct uid from the passengers of every flight item, then every hotel
        // item; the list stays empty for a new application.
        List<String> uids=new ArrayList<>();
        if (this.cNewOrder != null){
            if (ListUtil.isNotEmpty(cNewOrder.getFlightOrderItem())){
                for(CFlightOrderItem cFlightOrderItem : cNewOrder.getFlightOrderItem()){
                    if (ListUtil.isNotEmpty(cFlightOrderItem.getPassengers())){
                        for(CPassengerBean cPassengerBean:cFlightOrderItem.getPassengers()){
                            // The contains check keeps one entry per uid when the same person is
                            // on several items, e.g. on a flight and a hotel.
                            if (!uids.contains(cPassengerBean.getUid())){
                                uids.add(cPassengerBean.getUid());
                            }
                        }
                    }
                }
            }
            if (ListUtil.isNotEmpty(cNewOrder.getHotelOrderItem())){
                for(CHotelOrderItem cHotelOrderItem : cNewOrder.getHotelOrderItem()){
                    if (ListUtil.isNotEmpty(cHotelOrderItem.getPassengers())){
                        for(CPassengerBean cPassengerBean:cHotelOrderItem.getPassengers()){
                            if (!uids.contains(cPassengerBean.getUid())){
                                uids.add(cPassengerBean.getUid());
                            }
                        }
                    }
                }
            }
        }
        return uids;
    }
    /**
     * Returns false as soon as the uid matches a passenger on any flight or hotel item, and true
     * otherwise or when there is no order, so only travellers added on this screen can be removed.
     */
    private boolean isDel(String uid){
        if (this.cNewOrder != null){
            if (ListUtil.isNotEmpty(cNewOrder.getFlightOrderItem())){
                for(CFlightOrderItem cFlightOrderItem:cNewOrder.getFlightOrderItem()){
                    if (ListUtil.isNotEmpty(cFlightOrderItem.getPassengers())){
                        for(CPassengerBean cPassengerBean:cFlightOrderItem.getPassengers()){
                            if (cPassengerBean.getUid().equals(uid)){
                                return false;
                            }
                        }

                    }
                }
            }
            if (ListUtil.isNotEmpty(cNewOrder.getHotelOrderItem())){
                for(CHotelOrderItem cHotelOrderItem:cNewOrder.getHotelOrderItem()){
                    if (ListUtil.isNotEmpty(cHotelOrderItem.getPassengers())){
                        for(CPassengerBean cPassengerBean:cHotelOrderItem.getPassengers()){
                            if (cPassengerBean.getUid().equals(uid)){
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * 加载显示入参
     */
    private void loadData(){
        //初始化
        this.startDate = "";
        // Every field is cleared first so that resetClk, which reuses this method, also wipes what
        // the user typed.
        this.endDate = "";
        c_order_business_change_tv_business_time.setText("");
        c_order_business_change_tv_back_time.setText("");
        c_order_business_change_et_business_reason.setText("");
        c_order_business_change_tv_business_address.setText("");
        c_order_business_change_tv_business_object.setText("");
        //有值则表示修改
        if (this.cNewOrder != null){
            //预定人
            ValidatorUtil.setTextVal(c_order_business_change_tv_reserve_name,cNewOrder.getBookerName());
            // A missing or non-positive timestamp leaves the date blank rather than showing the
            // epoch.
            if (cNewOrder.getStartTime() != null && cNewOrder.getStartTime() > 0) {
                ValidatorUtil.setTextVal(c_order_business_change_tv_business_time,DateUtil.date2Str(new Date(cNewOrder.getStartTime()),"yyyy-MM-dd"));
                // startDate is read back from the field so it holds exactly the "yyyy-MM-dd" text
                // that the date picker and saveClk later parse.
                this.startDate = this.c_order_business_change_tv_business_time.getText().toString();
            }
            //结束时间
            if (cNewOrder.getEndTime() != null && cNewOrder.getEndTime() > 0) {
                ValidatorUtil.setTextVal(c_order_business_change_tv_back_time,DateUtil.date2Str(new Date(cNewOrder.getEndTime()),"yyyy-MM-dd"));
                this.endDate = this.c_order_business_change_tv_back_time.getText().toString();
            }
            //原因
            if (Validator.isNotEmpty(cNewOrder.getReason())){
                this.c_order_business_change_et_business_reason.setText(cNewOrder.getReason());
            }
            //差旅城市
            String destinationText = "";
            // Destinations are joined with "、", e.g. ["A","B","C"] becomes "A、B、C"; saveClk splits
            // on the same character, so the two must match.
            if (cNewOrder.getDestinations()!=null){
                for(String dst:cNewOrder.getDestinations()){
                    if (destinationText.equals("")){
                        destinationText = dst;
                    }else {
                        destinationText = destinationText + "、" + dst;
                    }
                }
            }

            c_order_business_change_tv_business_address.setText(destinationText);
            //差旅目的
            if (Validator.isNotEmpty(cNewOrder.getPurpose())){
                c_order_business_change_tv_business_object.setText(cNewOrder.getPurpose());
            }
            //成本中心
            if (ListUtil.isNotEmpty(cNewOrder.getOrderPsgs())){
                // The summary is built only when the order has passengers; otherwise it keeps its
                // previous value.
                this.costCenterNames = CTravellerServiceImpl.getCostCenterNames(cNewOrder);
            }
        }else {
            // A new application fills the booker details through isComUser instead of from an
            // order.
            isComUser();
        }
    }

    /**
     * 载入公司定制化配置
     */
    private void loadCompanyCustomConfig(){
        // Runs asynchronously; the flags and custom fields below do not exist until this callback
        // fires.
        Subscribe(getTbiApplication().getApiService(ApiUserService.class).companyCustomConfig(),new IApiReturn<CompanyCustomConfig>(){

            @Override
            public void run(ApiResult<CompanyCustomConfig> apiResult) {
                // Success needs both the success code and a non-null body; anything else falls
                // through to the alert that closes the screen.
                if (apiResult.getCode() == ApiCodeEnum.SUCCESS.getCode() && apiResult.getContent() != null){
                    companyCustomConfig = apiResult.getContent();
                    //出行日期
                    if (companyCustomConfig.getTravelDateFlag() != null && companyCustomConfig.getTravelDateFlag()){
                        // Both date fields share a single travel-date flag, so they become
                        // required together; the hint text and error colour show the field is
                        // mandatory.
                        c_order_business_change_tv_business_time.setHint(getString(R.string.c_new_hotel_reserve_business_must_hint));
                        c_order_business_change_tv_back_time.setHint(getString(R.string.c_new_hotel_reserve_business_must_hint));
                        c_order_business_change_tv_business_time.setHintTextColor(ContextUtil.getColor(R.color.base_err));
                        c_order_business_change_tv_back_time.setHintTextColor(ContextUtil.getColor(R.color.base_err));
                    }
                    //目的地
                    if (companyCustomConfig.getTravelDestFlag() != null && companyCustomConfig.getTravelDestFlag()){
                        c_order_business_change_tv_business_address.setHint(getString(R.string.c_new_hotel_reserve_business_must_hint));
                        c_order_business_change_tv_business_address.setHintTextColor(ContextUtil.getColor(R.color.base_err));
                    }
                    //目的
                    if (companyCustomConfig.getTravelPurposeFlag() != null && companyCustomConfig.getTravelPurposeFlag()){
                        // The purpose flag marks the reason field, and saveClk checks the same
                        // pairing.
                        c_order_business_change_et_business_reason.setHint(getString(R.string.c_new_hotel_reserve_business_must_hint));
                        c_order_business_change_et_business_reason.setHintTextColor(ContextUtil.getColor(R.color.base_err));
                    }
                    //目标
                    if (companyCustomConfig.getTravelTargetFlag() != null && companyCustomConfig.getTravelTargetFlag()){
                        // The target flag marks the travel-object field, which is filled from the
                        // purpose dialog.
                        c_order_business_change_tv_business_object.setHint(getString(R.string.c_new_hotel_reserve_business_must_hint));
                        c_order_business_change_tv_business_object.setHintTextColor(ContextUtil.getColor(R.color.base_err));
                    }

                    //自定义字段
                    customFields = new ArrayList<>();
                    //修改的数据则初始化
                    if (cNewOrder != null){
                        // In edit mode the views come from the order's own custom fields, so
                        // values already saved on it are kept.
                        for(COrderCustomField coc : cNewOrder.getOrderCustomFields()){
                            //定制化中找到一样内容，默认值赋给老的元素
                            if (companyCustomConfig != null && ListUtil.isNotEmpty(companyCustomConfig.getCustomFields())){
                                for(COrderCustomField co : companyCustomConfig.getCustomFields()){
                                    if (Validator.isNotEmpty(co.getId()) && co.getId().equals(coc.getId())){
                                        // Only the default value is copied from the configuration
                                        // field with the same id; the order's other settings for
                                        // that field stay as they are.
                                        coc.setDefaultValue(co.getDefaultValue());
                                        break;
                                    }
                                }
                            }
                            // Each CustomField is built with the customization layout as its
                            // container, so the fields appear in list order inside it.
                            customFields.add(new CustomField(COrderBusinessChangeActivity.this,c_order_business_change_customization, Integer.valueOf(16),coc,R.color.base_con_txt));
                        }


                    }else{

                        if (ListUtil.isNotEmpty(companyCustomConfig.getCustomFields())){
                            //定制化自定义字段
                            for (COrderCustomField co : companyCustomConfig.getCustomFields()){
                                // A new application builds one view per configured custom field.
                                customFields.add(new CustomField(COrderBusinessChangeActivity.this,c_order_business_change_customization, Integer.valueOf(16), co, R.color.base_con_txt));
                            }
                        }
                    }





                }else{
                    //载入失败
                    DialogUtil.showAlert(COrderBusinessChangeActivity.this, getString(R.string.c_order_business_change_warn_custom_config), new CommonCallback<Boolean>() {
                        @Override
                        public void onCallBack(Boolean b) {
                            // Without the configuration the form cannot tell which fields are
                            // required, so the screen closes once the alert is dismissed.
                            finish();
                        }
                    });
                }
            }
        });


    }


    /**
     * 出差目的选择
     */
    @Event(value = {R.id.c_order_business_change_tv_business_object})
    private void selectObjectClk(View v){
        // The options are built only once; in edit mode the option equal to the order's current
        // purpose starts ticked.
        if (this.objects == null){
            this.objects = new ArrayList<>();
            if (companyCustomConfig!=null && companyCustomConfig.getTravelTargets()!=null){
                for(String tt : companyCustomConfig.getTravelTargets()){
                    if (cNewOrder != null && Validator.isNotEmpty(cNewOrder.getPurpose())){
                        //修改赋值
                        if (cNewOrder.getPurpose().equals(tt)){
                            objects.add(new KeyValueCheck(tt,tt,true));
                        }else{
                            objects.add(new KeyValueCheck(tt,tt));
                        }
                    }else{
                        //新订单赋值
                        objects.add(new KeyValueCheck(tt,tt));
                    }
                }
            }
        }


        // Radio mode allows a single choice; a null result leaves both the field and the options
        // unchanged.
        DialogHotelFilter.showDialog(this, CustomFieldTypeEnum.Radio,getString(R.string.btn_ok),getString(R.string.btn_cancel),this.objects,new CommonCallback<List<KeyValueCheck>>(){
            @Override
            public void onCallBack(List<KeyValueCheck> keyValueChecks) {
                //为null时不做处理
                if (keyValueChecks != null){
                    objects = keyValueChecks;
                    for(KeyValueCheck obj:objects){
                        // The field takes the first ticked option, or is cleared when none is
                        // ticked.
                        if (obj.isCheck()){
                            c_order_business_change_tv_business_object.setText(obj.getValue().toString());
                            return;
                        }
                    }
                    //如果遍历了说明没有选择，置空
                    c_order_business_change_tv_business_object.setText("");

                }


            }
        });

    }

    /**
     * Both date taps open the same picker under request 2001 and differ only in isEndDateInput, so
     * the result handler always reads both dates back.
     */
    @Event(value = {R.id.c_order_business_change_tv_business_time})
    private void startClk(View v) {
        Intent intent = new Intent(this.ctx, DatePickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEndDateInput",false);
        bundle.putString("selectdateStartDate",this.startDate);
        bundle.putString("selectdateEndDate",this.endDate);
        intent.putExtras(bundle);
        ctx.startActivityForResult(intent,2001);
    }

    @Event(value = {R.id.c_order_business_change_tv_back_time})
    private void endClk(View v){
        Intent intent = new Intent(ctx, DatePickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEndDateInput",true);
        bundle.putString("selectdateStartDate",this.startDate);
        bundle.putString("selectdateEndDate",this.endDate);
        intent.putExtras(bundle);
        // Launched through ctx rather than this, so the result arrives only if ctx is this
        // activity.
        ctx.startActivityForResult(intent,2001);

    }

    /**
     * 跳转到出差人选择
     */
    @Event(value = {R.id.corder_business_change_activity_open_select_emp_clk})
    private void openSelectEmpClk(View v){
        // The current selection is passed in so the picker opens with it; the result returns under
        // 2002.
        Intent intent = new Intent(this, CChoiceEmployeeActivity.class);
        intent.putExtra("cMainFragmentType","winOther");
        if(employeeSelectListAdpater.getmDatas() != null){
            CSelectedEmployeeListBean _cSelectedEmployeeListBean = new CSelectedEmployeeListBean();
            _cSelectedEmployeeListBean.setcNewTravellerList(employeeSelectListAdpater.getmDatas());
            intent.putExtra("selectedEmployeeListBean", _cSelectedEmployeeListBean);
        }
        //传递审批流
        if (this.cNewOrder != null){
            // In edit mode the order's approval rule and travel policy go to the picker as well.
            intent.putExtra("apvRuleId",this.cNewOrder.getApvRuleId());
            //传递差旅标准id
            intent.putExtra("travelPolicyId",this.cNewOrder.getTravelPolicyId());

        }


        startActivityForResult(intent,2002);

    }



    @Event(value = {R.id.c_order_business_change_btn_save})
    private void saveClk(View v){
        //获得数据
        CNewTraveOrder cNewTraveOrder = new CNewTraveOrder();
        //默认为空集合
        cNewTraveOrder.setCostCenterIds(new ArrayList<String>());
        // Cost-centre ids and names start empty and get one entry per traveller, using "" where a
        // value is missing, so index i of uids, ids and names always refers to the same person.
        cNewTraveOrder.setCostCenterNames(new ArrayList<String>());
        //加入选择旅客
        if (ListUtil.isNotEmpty(employeeSelectListAdpater.getmDatas())){
            cNewTraveOrder.setUids(new ArrayList<String>());
            for (CTraveller cTraveller : employeeSelectListAdpater.getmDatas()) {
                cNewTraveOrder.getUids().add(cTraveller.getPassagerId());
                //加入成本中心
                cNewTraveOrder.getCostCenterIds().add(Validator.isNotEmpty(cTraveller.getCostInfoId())?cTraveller.getCostInfoId():"");
                cNewTraveOrder.getCostCenterNames().add(Validator.isNotEmpty(cTraveller.getCostInfoName())?cTraveller.getCostInfoName():"");
                //审批流
                if (Validator.isNotEmpty(cTraveller.getApproveId())){
                    // The approval rule is overwritten on each traveller that has one, so the last
                    // one wins, e.g. travellers with "x", none and "y" give "y".
                    cNewTraveOrder.setApvRuleId(cTraveller.getApproveId());
                }
            }

            //出行日期
            if (TextUtils.isEmpty(c_order_business_change_tv_business_time.getText())){
                // An empty date only blocks saving when the company requires travel dates;
                // otherwise the date is just left unset.
                if (companyCustomConfig != null && companyCustomConfig.getTravelDateFlag() != null && companyCustomConfig.getTravelDateFlag()){
                    DialogUtil.showAlert(this,getString(R.string.c_order_business_change_warn_start_time),null);
                    return;
                }
            }else{

                // The displayed text is parsed back with the same "yyyy-MM-dd" pattern used to
                // write it.
                cNewTraveOrder.setDepartureDate(DateUtil.str2Date(c_order_business_change_tv_business_time.getText().toString(),"yyyy-MM-dd").getTime());
            }
            //结束日期
            if (TextUtils.isEmpty(c_order_business_change_tv_back_time.getText())){
                if (companyCustomConfig != null && companyCustomConfig.getTravelDateFlag() != null && companyCustomConfig.getTravelDateFlag()){
                    DialogUtil.showAlert(this,getString(R.string.c_order_business_change_warn_return_time),null);
                    return;
                }

            }else{
                cNewTraveOrder.setReturnDate(DateUtil.str2Date(c_order_business_change_tv_back_time.getText().toString(),"yyyy-MM-dd").getTime());
            }
            //时间校验
            if (cNewTraveOrder.getDepartureDate() != null && cNewTraveOrder.getReturnDate() != null){
                // A negative day count means the return comes before departure; a same-day trip
                // gives 0 and passes.
                if (DateUtil.daysBetween(new Date(cNewTraveOrder.getDepartureDate()),new Date(cNewTraveOrder.getReturnDate())) < 0){
                    DialogUtil.showAlert(this,getString(R.string.c_order_business_change_warn_time),null);
                    return;
                }
            }

            //原因
            if (TextUtils.isEmpty(c_order_business_change_et_business_reason.getText())){
                if (companyCustomConfig != null && companyCustomConfig.getTravelPurposeFlag() != null && companyCustomConfig.getTravelPurposeFlag()){
                    DialogUtil.showAlert(this,getString(R.string.c_order_business_change_warn_reason),null);
                    return;
                }

            }else{
                // Checks run in a fixed order (dates, date order, reason, target, destination,
                // custom fields) and the first failure shows its alert and returns before any
                // request.
                cNewTraveOrder.setReason(c_order_business_change_et_business_reason.getText().toString());
            }
            //目标
            if (TextUtils.isEmpty(c_order_business_change_tv_business_object.getText())){
                if (companyCustomConfig != null && companyCustomConfig.getTravelTargetFlag() != null && companyCustomConfig.getTravelTargetFlag()){
                    DialogUtil.showAlert(this,getString(R.string.c_order_business_change_warn_target),null);
                    return;
                }

            }else{
                cNewTraveOrder.setPurpose(c_order_business_change_tv_business_object.getText().toString());
            }
            //目的地
            if (TextUtils.isEmpty(c_order_business_change_tv_business_address.getText())){
                if (companyCustomConfig != null && companyCustomConfig.getTravelDestFlag() != null && companyCustomConfig.getTravelDestFlag()){
                    DialogUtil.showAlert(this,getString(R.string.c_order_business_change_warn_address),null);
                    return;
                }

            }else{
                // Reverses the join in loadData, e.g. "A、B" becomes ["A","B"].
                String[] adds = c_order_business_change_tv_business_address.getText().toString().split("、");
                cNewTraveOrder.setDestinations(new ArrayList<String>());
                for(String ds : adds){
                    cNewTraveOrder.getDestinations().add(ds);
                }
            }
            //自定义字段
            if (customFields != null){
                for(CustomField cf : customFields){
                    if (cf.getValue() != null){
                        // A field with a value is sent with its id, the value and its result id.
                        cNewTraveOrder.addCustomFielPara(cf.getOrderCustomField().getId(),cf.getValue(),cf.getOrderCustomField().getResultId());
                    }else{
                        //如果为空判断是否必须填写
                        if (cf.getOrderCustomField().isRequire()){

                            // A required custom field with no value stops saving, and the alert
                            // names that field.
                            DialogUtil.showAlert(this,cf.getOrderCustomField().getName()+getString(R.string.c_new_hotel_reserve_business_must_hint),null);
                            return;
                        }else{
                            // An optional field with no value is still sent, with a null value.
                            cNewTraveOrder.addCustomFielPara(cf.getOrderCustomField().getId(),null,cf.getOrderCustomField().getResultId());
                        }
                    }
                }
            }
        }else{
            // A traveller is mandatory; with none selected nothing else is checked.
            DialogUtil.showAlert(this,getString(R.string.c_order_business_change_warn_select_emp),null);
            return;
        }


        DialogUtil.showProgressByApi(this,false);
        //修改
        if (cNewOrder != null){
            // Edit mode updates the existing order, identified by its order number, with the same
            // CNewTraveOrder body.
            Subscribe(getTbiApplication().getApiService(ApiOrderService.Company.class).updateNewOrders(cNewOrder.getOrderNo(),cNewTraveOrder),new IApiReturn<CNewOrder>(){
                @Override
                public void run(ApiResult<CNewOrder> apiResult) {
                    if (apiResult.getCode() == ApiCodeEnum.SUCCESS.getCode()){
                        DialogUtil.showAlert(COrderBusinessChangeActivity.this,getString(R.string.submit_ok),new CommonCallback<Boolean>(){
                            @Override
                            public void onCallBack(Boolean b) {
                                //清空Activity
                                getTbiApplication().clearActivityByMain();
                            }
                        });

                    }else{
                        DialogUtil.showAlert(COrderBusinessChangeActivity.this,apiResult.getMessage(),null);
                    }
                }
            });
        }else{
            // Creation goes through the Subscribe overload that takes an extra false argument; on
            // success the progress is dismissed and only this screen closes.
            Subscribe(getTbiApplication().getApiService(ApiOrderService.Company.class).newOrders(cNewTraveOrder),false,new IApiReturn<CNewOrder>(){
                @Override
                public void run(ApiResult<CNewOrder> apiResult) {
                    if (apiResult.getCode() == ApiCodeEnum.SUCCESS.getCode()){
                        DialogUtil.showAlert(COrderBusinessChangeActivity.this,getString(R.string.submit_ok),new CommonCallback<Boolean>(){
                            @Override
                            public void onCallBack(Boolean b) {
                                DialogUtil.dismissProgress();
                               finish();

                            }
                        });

                    }else{
                        // On failure the server's own message is shown and the form stays open for
                        // another try.
                        DialogUtil.showAlert(COrderBusinessChangeActivity.this,apiResult.getMessage(),null);
                    }
                }
            });
        }

    }

    /**
     * 重置全部数据
     */
    @Event(value = {R.id.c_order_business_change_btn_reset})
    private void resetClk(View v){
        // loadData resets the dates, reason, destination and purpose fields; the custom fields are
        // handled separately because loadData does not touch them.
        loadData();
        if (cNewOrder == null){
            //清空自定义字段值
            if (customFields != null){
                for(CustomField cf : customFields){
                    // A new application clears every custom field selection.
                    cf.setSelectValue(null);

                }
            }
        }else{
            //赋上一张单的自定义字段值
            if (customFields != null){
                for(CustomField cf : customFields){
                    for(COrderCustomField coc : cNewOrder.getOrderCustomFields()){
                        // In edit mode each view gets back the saved selection of the order field
                        // with the same id; views with no match keep their current value.
                        if (cf.getOrderCustomField().getId().equals(coc.getId())){
                            cf.setSelectValue(coc.getSelectValue());
                            break;
                        }
                    }
                }
            }
        }
        loadSelectEmp();

    }

    /**
     * 查看成本中心
     */
    @Event(value = {R.id.corder_business_change_activity_open_cost_center})
    private void openCostCenter(View v){
        // Shows the summary from costCenterNames, which after traveller selection contains <b> and
        // <br/> tags.
        DialogCenterView.showDialog(this, getString(R.string.c_new_hotel_reserve_cost_center),costCenterNames,300f);
    }
    private void setPersionHeight(){
        //判断是否有子元素
        if (c_order_business_change_employee_rv.getChildCount()>0){
            // With rows on screen, height is the first row's measured height times the item count,
            // e.g. 60px × 3 = 180px.
            c_order_business_change_employee_rv.getLayoutParams().height = c_order_business_change_employee_rv.getChildAt(0).getMeasuredHeight()*c_order_business_change_employee_rv.getAdapter().getItemCount();

        }else {
            // With no rows yet, the current layout height is multiplied by the item count instead,
            // e.g. 50 × 3 = 150.
            c_order_business_change_employee_rv.getLayoutParams().height = c_order_business_change_employee_rv.getLayoutParams().height*c_order_business_change_employee_rv.getAdapter().getItemCount();
        }

    }

    /**
     * 赋旅客信息
     */
    private void setPersion(CPassengerBean cPassengerBean,CSelectedEmployeeListBean cSelectedEmployeeListBean){
        // Scans the returned selection for this passenger's uid.
        boolean isNotnew=false;
        for(CTraveller cTraveller : cSelectedEmployeeListBean.getcNewTravellerList()){
            if (cPassengerBean.getUid().equals(cTraveller.getPassagerId())){
                isNotnew=true;
            }
        }
        if (!isNotnew){
            // If the passenger was deselected, the matching traveller is copied back from the list
            // shown before the picker opened, so a locked passenger cannot be dropped through the
            // picker.
            for (CTraveller cTraveller : employeeSelectListAdpater.getmDatas()) {
                if(cTraveller.getPassagerId().equals(cPassengerBean.getUid())){
                    cSelectedEmployeeListBean.getcNewTravellerList().add(cTraveller);
                }
            }
        }
    }

    private void loadSelectEmp() {

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without extras are ignored, so the form stays as it was.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (requestCode == 2001) {
                    // Both dates are overwritten from the result, but a field's text changes only
                    // when the returned value is not empty.
                    this.startDate = bundle.getString("selectdateStartDate");
                    if (!Validator.isEmpty(this.startDate)) {
                        c_order_business_change_tv_business_time.setText(this.startDate);
                    }
                    this.endDate = bundle.getString("selectdateEndDate");
                    if (!Validator.isEmpty(this.endDate)) {
                        c_order_business_change_tv_back_time.setText(this.endDate);
                    }
                }else if (requestCode==2002) {
                    if (bundle.containsKey("selectedEmployeeListBean")) {
                        CSelectedEmployeeListBean cSelectedEmployeeListBean= (CSelectedEmployeeListBean) bundle.getSerializable("selectedEmployeeListBean");
                        // The returned list becomes the new selection only after locked passengers
                        // are put back into it.
                        if (cSelectedEmployeeListBean != null && cSelectedEmployeeListBean.getcNewTravellerList() != null) {
                            //保留原订单中不能删除的旅客
                            if (cNewOrder != null){
                                if (ListUtil.isNotEmpty(cNewOrder.getFlightOrderItem())){
                                    for(CFlightOrderItem cFlightOrderItem:cNewOrder.getFlightOrderItem()){
                                        if (ListUtil.isNotEmpty(cFlightOrderItem.getPassengers())){
                                            for(CPassengerBean cPassengerBean:cFlightOrderItem.getPassengers()){
                                                setPersion(cPassengerBean,cSelectedEmployeeListBean);
                                            }
                                        }
                                    }
                                }
                                if (ListUtil.isNotEmpty(cNewOrder.getHotelOrderItem())){
                                    for(CHotelOrderItem cHotelOrderItem : cNewOrder.getHotelOrderItem()){
                                        if (ListUtil.isNotEmpty(cHotelOrderItem.getPassengers())){
                                            for(CPassengerBean cPassengerBean:cHotelOrderItem.getPassengers()){
                                                setPersion(cPassengerBean,cSelectedEmployeeListBean);
                                            }
                                        }
                                    }
                                }
                            }


                            // The whole list is replaced, then resized for the new row count.
                            employeeSelectListAdpater.setDatas(cSelectedEmployeeListBean.getcNewTravellerList());
                            //更新选人添加后的列表布局高
                            setPersionHeight();
                            costCenterNames = "";
                            // The summary gets one block per traveller, e.g.
                            // "<b>Li</b><br/>Sales<br/><b>Wang</b><br/>R&D" for two travellers.
                            for(CTraveller cNewTraveller : cSelectedEmployeeListBean.getcNewTravellerList()){
                                if (costCenterNames == ""){
                                    costCenterNames = "<b>"+cNewTraveller.getName()+"</b>"+"<br/>"+cNewTraveller.getCostInfoName();
                                }else{
                                    costCenterNames = costCenterNames + "<br/>"+"<b>"+cNewTraveller.getName()+"</b>"+"<br/>"+cNewTraveller.getCostInfoName();
                                }
                            }

                        }else {
                            // A missing selection bean or traveller list empties the list and the
                            // summary.
                            employeeSelectListAdpater.setDatas(null);
                            costCenterNames="";
                        }
                    }
                }
            }
        }
    }

}
