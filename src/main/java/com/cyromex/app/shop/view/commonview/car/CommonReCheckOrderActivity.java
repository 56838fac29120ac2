/*
 * Shows the confirmation screen for a car booking and turns it into a submitted order. onCreate
 * builds a header (time, car type, route, rider count) and a footer (travel-info form, contact,
 * expense owner, remark) around a passenger list, then initData fills them from the "carVo" and
 * "trainBean" intent extras. The logged-in user's profile seeds a default passenger, contact and
 * expense owner, and travellers from the trainBean replace that default passenger. Child screens
 * for a rider's phone, the expense owner and travel dates report back through onActivityResult.
 * The submit button checks the travel form and the contact fields, then hands a SubmitCarOrderVo
 * to the service's submitOrder; subclasses fix the service type S.
 */
package com.cyromex.app.shop.view.commonview.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.adapter.company.CarReCheckOrderAdapter;
import com.cyromex.app.shop.constant.CarOrderTypeEnum;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.CarContact;
import com.cyromex.app.shop.entity.CarOrderVo;
import com.cyromex.app.shop.entity.car.SubmitCarOrderVo;
import com.cyromex.app.shop.entity.common.TrainBean;
import com.cyromex.app.shop.entity.company.CNewCertificate;
import com.cyromex.app.shop.entity.company.CNewTraveller;
import com.cyromex.app.shop.entity.company.CTravelConfig;
import com.cyromex.app.shop.entity.company.CTravelInfo;
import com.cyromex.app.shop.entity.company.CTraveller;
import com.cyromex.app.shop.entity.company.CarVo;
import com.cyromex.app.shop.service.view.service.CarCheckOrderService;
import com.cyromex.app.shop.util.MapUtils;
import com.cyromex.app.shop.util.view.BOldTravelInfo;
import com.cyromex.app.shop.view.company.car.CRiderActivity;
import com.cyromex.app.shop.view.company.car.CSearchExpenseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 常规用车 核对订单界面
 */
@ContentView(R.layout.activity_re_check_order)
public abstract class CommonReCheckOrderActivity<S extends CarCheckOrderService> extends BaseCommonActivity<S> implements View.OnClickListener {

    /**
     * Request codes matched in onActivityResult; both differ from the 2001 date request code that
     * is also checked there.
     */
    private static final int SELEXPENSEPEOPLE = 4096;//选择费用归属人界面
    private static final int SELECTUSECARPEOPLE = 4097;//选择用车人
    @ViewInject(R.id.rv_order)
    RecyclerView rvOrder;
    private TextView mTvTime;
    private TextView mTvUseCarType;
    private TextView mTvDistanceAndTime;
    private TextView mTvRiderNum;
    private TextView mTvStart;
    private TextView mTvEnd;
    /**
     * Travel-info form in the footer. It is hidden when the user has no travel config, when that
     * config does not enable travel, or when the trainBean carries a travel number.
     */
    private BOldTravelInfo viewTravelInfo;//差旅信息
    /**
     * Booking read from the "carVo" intent extra; initData uses it without a null check, so the
     * extra is required.
     */
    private CarVo carVo;
    private CarReCheckOrderAdapter adapter;
    private TextView mTvContactPeople;//联系人
    private EditText mEtContactPhone;//联系人电话
    private EditText mEtContactMail;//联系人邮箱
    private TextView mTvExpensePeople;//费用归属人
    private String startDateStr;
    private String endDateStr;
    /**
     * Shared with the adapter and only changed in place (clear, add, remove), so every change must
     * be followed by notifyDataSetChanged.
     */
    private List<CarContact> carPassengerList;
    private TrainBean trainBean;
    private String travelNo;
    private CTravelConfig travelConfig;
    /**
     * Contact built from the user's profile. The same object is kept across initPassage calls and
     * is compared with passengers to tell the user's own entry apart from travellers.
     */
    private CarContact carContact;
    /**
     * Fallback expense owner, used at submit only when none was picked.
     */
    private CNewTraveller defaultExpensePeople;
    // 差旅政策id
    private String travelPolicyId;
    // 审批单id
    private String apvRuleId;
    private EditText et_bz;
    private String accountId;
    /**
     * Contact that is sent with the order. It is a field-by-field copy of carContact, so changing
     * it leaves the passenger entry alone; at submit its phone and email are overwritten from the
     * edit fields.
     */
    private CarContact selContact;
    /**
     * Choices for the contact dialog: all passengers, plus the user's own contact when it is not
     * already one of them.
     */
    private List<CarContact> selContactList;
    private CTraveller expensePeople;
    private String corpCode;
    /**
     * Position in carPassengerList of the rider whose phone is being picked; read when the
     * SELECTUSECARPEOPLE result returns.
     */
    private int clickItemIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvOrder.setLayoutManager(mLayoutManager);
        // Header and footer are inflated and bound to fields before the adapter exists, because
        // initData writes into their views.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_car_recheck_header, null);
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_car_recheck_footer, null);
        initHeaderView(headerView);
        initFooterView(footerView);
        // The list is created before the adapter so that both share the same instance.
        carPassengerList = new ArrayList<>();
        adapter = new CarReCheckOrderAdapter(carPassengerList);
        adapter.setHeaderView(headerView);
        adapter.setFooterView(footerView);
        rvOrder.setAdapter(adapter);
        adapter.setOnItemClickListener(new EasyRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void OnItemClick(View view, int position, Object object) {
                // Only a passenger without a phone opens the rider picker; tapping a passenger who
                // already has a phone does nothing.
                if (carPassengerList != null && TextUtils.isEmpty(carPassengerList.get(position).getPhone())) {
                    clickItemIndex = position;
                    CarContact carContact = carPassengerList.get(position);
                    Intent intent = new Intent(ctx, CRiderActivity.class);
                    intent.putExtra("pTravelSelectPersion", carContact);
                    startActivityForResult(intent, SELECTUSECARPEOPLE);
                }

            }
        });
        // Removal drops the passenger. If it is not the user's own entry, it also leaves the
        // contact choices, and when it was the chosen contact (same ParId) initPassage resets the
        // contact to the user. The rider count is then redrawn.
        adapter.setOnRemoveListener(new CarReCheckOrderAdapter.OnRemoveListener() {
            @Override
            public void remove(CarContact carContact) {
                carPassengerList.remove(carContact);
                // Removing the user's own entry keeps it in selContactList, so the user can still
                // be picked as contact.
                if (!carContact.equals(CommonReCheckOrderActivity.this.carContact)) {
                    selContactList.remove(carContact);
                    if (selContact.getParId().equals(carContact.getParId())) {
                        initPassage();
                    }
                }
                mTvRiderNum.setText(String.format(getString(R.string.re_check_order_rider), carPassengerList.size() + ""));
            }
        });
        // Runs last because it needs the header, footer and adapter to be ready.
        initData();
    }

    private void initData() {
        carVo = (CarVo) getIntent().getSerializableExtra("carVo");
        trainBean = (TrainBean) getIntent().getSerializableExtra("trainBean");
        // startTime is a millisecond timestamp held as a string and parsed with Long.valueOf; it
        // is shown here and sent in other formats at submit.
        ValidatorUtil.setTextVal(mTvTime, DateUtil.date2Str(new Date(Long.valueOf(carVo.getStartTime())),
                getString(R.string.format_date_1)));
        ValidatorUtil.setTextVal(mTvUseCarType, getString(CarOrderTypeEnum.getEnum(carVo.getCarType()).getName()));
        ValidatorUtil.setTextVal(mTvStart, carVo.getStartAddress());
        ValidatorUtil.setTextVal(mTvEnd, carVo.getEndAddress());


        // This start date also pre-fills the travel form.
        startDateStr = DateUtil.date2Str(new Date(Long.valueOf(carVo.getStartTime())), getString(R.string.format_date_2));
        viewTravelInfo.setTravelStartDateStr(startDateStr);
        viewTravelInfo.setAddress(carVo.getEndCityName());
        // Order matters: initPassage fills carContact, which initRidePeople uses as the default
        // passenger and initExpensePeople copies as the default expense owner.
        initPassage();
        initRidePeople();
        initExpensePeople();

        // Distance and duration arrive later through a callback and fill their header line when
        // they do.
        initDistanceAndTime();
    }

    private void initDistanceAndTime() {
        LatLonPoint startPoint = null;
        LatLonPoint endPoint = null;
        // If either latitude is missing, or a coordinate fails to parse (the error is only
        // logged), the points stay null and are passed on as null.
        try {
            if (carVo.getStartLatitude() != null && carVo.getEndLatitude() != null) {
                startPoint = new LatLonPoint(Double.valueOf(carVo.getStartLatitude()), Double.valueOf(carVo
                        .getStratLongitude()));
                endPoint = new LatLonPoint(Double.valueOf(carVo.getEndLatitude()), Double.valueOf(carVo
                        .getEndLongitude()));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        MapUtils.calculateDistanceAndTime(ctx, startPoint, endPoint, new CommonCallback<List<String>>() {

            @Override
            public void onCallBack(List<String> list) {
                if (list != null && list.size() > 0) {
                    // The callback list holds the distance text at index 0 and the duration in
                    // minutes at index 1. For example, 135 gives hour 2 and min 15, so the text is
                    // "2" plus the hour string plus "15"; under 60 minutes only the minutes
                    // appear.
                    Integer time = Integer.valueOf(list.get(1));

                    int hour = time / 60;
                    int min = time % 60;
                    String durationText = (hour > 0 ? hour + getString(R.string.hour) : "") + min;
                    mTvDistanceAndTime.setText(String.format(getString(R.string.re_check_order_distance_time), durationText, list
                            .get(0)));
                }
            }
        });

    }

    private void initPassage() {
        // Created once, so later calls from the remove listener update the same object that the
        // passenger list and equality checks refer to.
        if (carContact == null) {
            carContact = new CarContact();
        }
        // Without user info, carContact stays empty and selContact is not set.
        if (userBaseInfo != null) {
            carContact.setName(userBaseInfo.getName());
            corpCode = userBaseInfo.getCorpCode();
            travelConfig = userBaseInfo.getTravelConfig();
            carContact.setParId(userBaseInfo.getUid());
            List<String> phones = userBaseInfo.getMobiles();
            if (ListUtil.isNotEmpty(phones)) {
                // Only the first phone, first email and first certificate of the profile are used.
                carContact.setPhone(userBaseInfo.getMobiles().get(0));
            }

            List<String> emails = userBaseInfo.getEmails();
            if (ListUtil.isNotEmpty(emails)) {
                carContact.setEmail(emails.get(0));
            }
            List<CNewCertificate> cNewCertificates = userBaseInfo.getCertInfos();
            if (ListUtil.isNotEmpty(cNewCertificates)) {
                carContact.setCertNo(cNewCertificates.get(0).getCertNo());
                carContact.setCertType(cNewCertificates.get(0).getCertType());

            }
            // Approval and policy ids are passed on to the expense-owner search screen.
            apvRuleId = userBaseInfo.getAprvId();
            travelPolicyId = userBaseInfo.getPolicyId();
            // A fresh copy is made on each call, so calling this from the remove listener resets
            // the chosen contact to the user's own details.
            selContact = new CarContact();
            selContact.setName(carContact.getName());
            selContact.setPhone(carContact.getPhone());
            selContact.setEmail(carContact.getEmail());
            selContact.setParId(carContact.getParId());
            ValidatorUtil.setTextVal(mTvContactPeople, carContact.getName());
            ValidatorUtil.setTextVal(mEtContactPhone, carContact.getPhone());
            ValidatorUtil.setTextVal(mEtContactMail, carContact.getEmail());
        }
    }

    private void initExpensePeople() {
        // Copies only the name and id of carContact, so initPassage must run first.
        defaultExpensePeople = new CNewTraveller();
        defaultExpensePeople.setName(carContact.getName());
        defaultExpensePeople.setUid(carContact.getParId());
        ValidatorUtil.setTextVal(mTvExpensePeople, carContact.getName());
    }

    private void initRidePeople() {
        // Cleared rather than replaced so that the adapter keeps the same list.
        if (carPassengerList != null) {
            carPassengerList.clear();
        }
        if (trainBean != null && trainBean.getTravellers() != null) {
            if (trainBean != null) {
                // A non-null travel number hides the travel form and is sent as travelOrderNo at
                // submit.
                travelNo = trainBean.getTravelNo();
                if (travelNo != null) {
                    viewTravelInfo.setVisibility(View.GONE);
                }
                List<CTraveller> trainBeanTravellers = trainBean.getTravellers();
                if (trainBeanTravellers != null) {
                    for (CTraveller t : trainBeanTravellers) {
                        // Each traveller becomes a CarContact built from its first certificate,
                        // email and mobile. With no mobile the phone is null, which makes that row
                        // open the rider picker.
                        CarContact carContact = new CarContact();
                        List<CNewCertificate> newCertificates = t.getCertInfos();
                        if (ListUtil.isNotEmpty(newCertificates)) {
                            carContact.setCertNo(newCertificates.get(0).getCertNo());
                            carContact.setCertType(newCertificates.get(0).getCertType());
                        }
                        carContact.setName(t.getName());
                        if (ListUtil.isNotEmpty(t.getEmails())) {
                            carContact.setEmail(t.getEmails().get(0));
                        }

                        carContact.setPhone(ListUtil.isNotEmpty(t.getMobiles()) ? t.getMobiles().get(0) : null);
                        carContact.setParId(t.getPassagerId());
                        carPassengerList.add(carContact);
                    }
                }


            }
        }
        // With no travellers, the user's own contact becomes the only passenger.
        if (carPassengerList.isEmpty()) {
            carPassengerList.add(carContact);
        }

        mTvRiderNum.setText(String.format(getString(R.string.re_check_order_rider), carPassengerList.size() + ""));

        adapter.notifyDataSetChanged();

        //联系人列表
        selContactList = new ArrayList<CarContact>();
        selContactList.addAll(carPassengerList);
        // When the user is the only contact choice, the contact field loses its drawables.
        if (ListUtil.isNotEmpty(selContactList) && selContactList.size() <= 1 && selContactList.contains(carContact)) {
            mTvContactPeople.setCompoundDrawables(null, null, null, null);
        }
        // The early return skips adding the user's contact to the choices when the user is already
        // a passenger.
        if (ListUtil.isNotEmpty(carPassengerList)) {
            for (CarContact item : carPassengerList) {
                if (item.equals(carContact)) {
                    return;
                }
            }
        }
        selContactList.add(carContact);
    }

    private void initHeaderView(View view) {
        mTvTime = (TextView) view.findViewById(R.id.tv_time);
        mTvUseCarType = (TextView) view.findViewById(R.id.tv_use_car_type);
        mTvDistanceAndTime = (TextView) view.findViewById(R.id.tv_distance_time);
        mTvStart = (TextView) view.findViewById(R.id.tv_start);
        mTvEnd = (TextView) view.findViewById(R.id.tv_end);
        mTvRiderNum = (TextView) view.findViewById(R.id.tv_rider_num);
    }

    private void initFooterView(View view) {
        viewTravelInfo = (BOldTravelInfo) view.findViewById(R.id.view_travel_info);
        viewTravelInfo.setOrderTypeEnum(OrderTypeEnum.CAR);
        viewTravelInfo.setVisibleTitle(View.GONE);
        viewTravelInfo.setEndTitleAndTag(getString(R.string.re_check_order_return_time), getString(R.string.common_no_back_time));
        // The form height starts at 256dp and loses 50dp for each of five travel fields not set to
        // "1". For example, with only time and destination enabled, three are off: 256 - 150 =
        // 106dp. The height is applied even when the form is hidden.
        int height = DisplayUtil.dipToPx(ctx, 256);
        if (userBaseInfo == null || userBaseInfo.getTravelConfig() == null) {
            viewTravelInfo.setVisibility(View.GONE);
        } else {
            CTravelConfig travelConfig = userBaseInfo.getTravelConfig();
            // The form is shown only when hasTravel is exactly "1"; any other value, including
            // null, hides it.
            if (travelConfig == null || !"1".equals(travelConfig.getHasTravel())) {
                viewTravelInfo.setVisibility(View.GONE);
            } else {
                if (travelConfig == null || !"1".equals(travelConfig.getHasTravel())) {
                } else {
                    // 未启用的差旅字段不占高度
                    if (!"1".equals(travelConfig.getHasTravelTime())) {
                        height -= DisplayUtil.dipToPx(ctx, 50);
                    }
                    if (!"1".equals(travelConfig.getHasTravelRetTime())) {
                        height -= DisplayUtil.dipToPx(ctx, 50);
                    }
                    if (!"1".equals(travelConfig.getHasTravelDest())) {
                        height -= DisplayUtil.dipToPx(ctx, 50);
                    }
                    if (!"1".equals(travelConfig.getHasTravelPurpose())) {
                        height -= DisplayUtil.dipToPx(ctx, 50);
                    }
                    if (!"1".equals(travelConfig.getHasTravelReason())) {
                        height -= DisplayUtil.dipToPx(ctx, 50);
                    }
                }
            }
        }


        // The height is written into the view's existing layout params, with the width forced to
        // match the parent.
        ViewGroup.LayoutParams layoutParams = viewTravelInfo.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = height;

        viewTravelInfo.setLayoutParams(layoutParams);
        mTvContactPeople = (TextView) view.findViewById(R.id.tv_contact_people);
        mEtContactPhone = (EditText) view.findViewById(R.id.et_contact_phone);
        mEtContactMail = (EditText) view.findViewById(R.id.et_contact_mail);
        // Both footer pickers route their clicks to this activity's onClick.
        mTvContactPeople.setOnClickListener(this);

        mTvExpensePeople = (TextView) view.findViewById(R.id.tv_expense_people);
        mTvExpensePeople.setOnClickListener(this);


        et_bz = (EditText) view.findViewById(R.id.et_bz);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns with no data are ignored. The two picker results below do not check resultCode;
        // the date result does.
        if (data == null) {
            return;
        }
        if (requestCode == SELEXPENSEPEOPLE) {
            expensePeople = (CTraveller) data.getSerializableExtra("ExpensePeople");
            if (expensePeople != null) {
                ValidatorUtil.setTextVal(mTvExpensePeople, expensePeople.getName());
            }
        }
        if (requestCode == SELECTUSECARPEOPLE) {
            CarContact newSelContact = (CarContact) data.getSerializableExtra("pTravelSelectPersion");
            if (newSelContact != null) {
                // Only the phone of the chosen rider is copied into the tapped passenger; the rest
                // of that passenger stays as it was.
                carPassengerList.get(clickItemIndex).setPhone(newSelContact.getPhone());
                adapter.notifyDataSetChanged();
            }
        }
        // Dates are taken only with RESULT_OK, and an empty start or end date leaves the form's
        // current value.
        if (resultCode == RESULT_OK && 2001 == requestCode) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                startDateStr = bundle.getString("selectdateStartDate");
                if (!Validator.isEmpty(startDateStr)) {
                    viewTravelInfo.setTravelStartDateStr(startDateStr);
                }

                endDateStr = bundle.getString("selectdateEndDate");
                if (!Validator.isEmpty(endDateStr)) {
                    viewTravelInfo.setTravelEndDateStr(endDateStr);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_contact_people: {//选择联系人
                // Passes the contact choices, the current selContact and the three contact views
                // to the service's dialog.
                getTbiService().selContacDialog(selContactList, selContact, mTvContactPeople, mEtContactPhone, mEtContactMail);
            }
            break;
            case R.id.tv_expense_people: {//选择费用归属人
                intent = new Intent(ctx, CSearchExpenseActivity.class);
                intent.putExtra("apvRuleId", apvRuleId);
                intent.putExtra("travelPolicyId", travelPolicyId);
                startActivityForResult(intent, SELEXPENSEPEOPLE);
            }
            break;
        }
    }

    /**
     * 提交订单
     */
    @Event(R.id.btn_add_vance)
    private void addvance(View view) {
        // A null result from the form check stops submission.
        CTravelInfo travelInfo = viewTravelInfo.checkTravelInfo();
        if (travelInfo != null) {
            submitOrder(travelInfo);
        }
    }

    private void submitOrder(CTravelInfo travelInfo) {
        SubmitCarOrderVo orderVo = new SubmitCarOrderVo();
        // A picked expense owner also sends the cost-centre id and name; the default sends only
        // the id and the name.
        if (expensePeople != null) {
            orderVo.setExpenseCostid(expensePeople.getCostInfoId());
            orderVo.setExpenseName(expensePeople.getName());
            orderVo.setExpenseCostname(expensePeople.getCostInfoName());
            orderVo.setExpenseParid(expensePeople.getPassagerId());
        } else {
            orderVo.setExpenseParid(defaultExpensePeople.getUid());
            orderVo.setExpenseName(defaultExpensePeople.getName());
        }
        CarOrderVo carOrderVo = new CarOrderVo();
        carOrderVo.setStartDate(DateUtil.date2Str(new Date(Long.valueOf(carVo.getStartTime())), getString(R.string.format_date_3)));
        if (Validator.isNotEmpty(travelInfo.getTravelRetTime())) {
            // The return date has " 00:00" appended to give it a midnight time; it is left unset
            // when the form has no return date.
            carOrderVo.setEndDate(travelInfo.getTravelRetTime() + " 00:00");
        }
        carOrderVo.setTravelOrderNo(travelNo);
        carOrderVo.setTravelDestination(travelInfo.getTravelDest());
        carOrderVo.setTravelPurposen(travelInfo.getTravelPurpose());
        carOrderVo.setTravelReason(travelInfo.getTravelReason());
        orderVo.setCarType(carVo.getCarTypeId());


        // The typed phone and email replace selContact's values before validation, so the edited
        // values are the ones checked and sent.
        selContact.setPhone(mEtContactPhone.getText().toString());
        selContact.setEmail(mEtContactMail.getText().toString());
        orderVo.setContactEmail(selContact.getEmail());
        orderVo.setContactName(selContact.getName());
        orderVo.setContactParid(selContact.getParId());
        orderVo.setContactPhone(selContact.getPhone());

        // Checks run in order: name, phone and email present, then phone format, then email
        // format. The first failure shows an alert and aborts, and the partly filled orderVo is
        // dropped.
        if (TextUtils.isEmpty(selContact.getName())) {
            DialogUtil.showAlert(ctx, getString(R.string.common_hotel_reserve_wanr_name), null);
            return;
        }

        if (TextUtils.isEmpty(selContact.getPhone())) {
            DialogUtil.showAlert(ctx, getString(R.string.common_hotel_reserve_wanr_tel), null);
            return;
        }

        if (TextUtils.isEmpty(selContact.getEmail())) {
            DialogUtil.showAlert(ctx, getString(R.string.c_old_hotel_reserve_contact_email_hint), null);
            return;
        }

        if (!Validator.isMobile(selContact.getPhone())) {
            DialogUtil.showAlert(ctx, getString(R.string.common_member_opinion_warn_phone), null);
            return;
        }

        if (!Validator.isEmail(selContact.getEmail())) {
            DialogUtil.showAlert(ctx, getString(R.string.p_travel_tailor_warn_emial), null);
            return;
        }

        // Route, city, coordinates and times are copied unchanged from the booking extra.
        orderVo.setEndAddress(carVo.getEndAddress());
        orderVo.setEndCity(carVo.getEndCityName());
        orderVo.setEndLat(carVo.getEndLatitude());
        orderVo.setEndLong(carVo.getEndLongitude());
        orderVo.setEndTime(carVo.getEndTime());
        orderVo.setStartAddress(carVo.getStartAddress());
        orderVo.setStartCity(carVo.getStartCityName());
        orderVo.setStartLat(carVo.getStartLatitude());
        orderVo.setStartLong(carVo.getStratLongitude());
        orderVo.setStartTime(carVo.getStartTime());
        // Sent as null when the profile had no travel config.
        orderVo.setHasTravelApply(travelConfig != null ? travelConfig.getHasTravel() : null);
        orderVo.setOrderSource("3");
        orderVo.setRemark(et_bz.getText().toString());
        orderVo.setOrderType(carVo.getCarType());
        // The whole passenger list is sent, including the user's own default entry when there were
        // no travellers.
        orderVo.setSubmitCarPassengerVOList(carPassengerList);
        orderVo.setTravelDest(carOrderVo.getTravelDestination());
        orderVo.setTravelPurpose(carOrderVo.getTravelPurposen());
        orderVo.setTravelReason(carOrderVo.getTravelReason());
        // carOrderVo only holds these travel values on their way into orderVo and is not sent
        // itself.
        orderVo.setTravelRetTime(carOrderVo.getEndDate());
        orderVo.setTravelTime(carOrderVo.getStartDate());
        // Submission is handed to the subclass's service; this screen does nothing further after
        // the call.
        getTbiService().submitOrder(orderVo);

    }
}
