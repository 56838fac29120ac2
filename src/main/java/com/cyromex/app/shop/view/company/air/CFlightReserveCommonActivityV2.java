/*
 * Runs the booking confirmation screen for one or more selected flight legs. On first start it
 * restores the chosen legs from saved JSON and fills the leg and cabin lists. It then builds one
 * passenger row per traveller, asks the service for insurance, and keeps a running price that
 * calculatePrice writes to the bottom bar. Shared fields tie these steps together: the traveller
 * lists, the insurance answer in content, the price totals, and the insurance switch's "on"/"off"
 * tag, which every switch change reads and then recalculates from. Tapping a passenger row opens
 * an edit screen, and its result replaces that traveller and reruns the insurance check. The
 * bottom bar opens a fee breakdown popup over a dimming overlay, and a policy-violation reason can
 * arrive over RxBus.
 */
package com.cyromex.app.shop.view.company.air;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.constant.AirBussinessTypeEnum;
import com.cyromex.app.shop.constant.BCertTypeEnum;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.CarContact;
import com.cyromex.app.shop.entity.air.AirCheckInsuranceRequest;
import com.cyromex.app.shop.entity.air.AirCommitBean;
import com.cyromex.app.shop.entity.air.CCabin;
import com.cyromex.app.shop.entity.air.CFlight;
import com.cyromex.app.shop.entity.air.SelAirInfoBean;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.common.InsuranceBean;
import com.cyromex.app.shop.entity.common.InsuranceTraveler;
import com.cyromex.app.shop.entity.company.CFlightOrderCommitForm;
import com.cyromex.app.shop.entity.company.CNewCertificate;
import com.cyromex.app.shop.entity.company.CSelectedEmployeeListBean;
import com.cyromex.app.shop.entity.company.CTraveller;
import com.cyromex.app.shop.entity.company.CTravellerCommitInfo;
import com.cyromex.app.shop.entity.user.PassengerDetailResponse;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.util.CommonSaveBeanData;
import com.cyromex.app.shop.util.CommonTimeConvertUtils;
import com.cyromex.app.shop.util.RxBus;
import com.cyromex.app.shop.util.Utils;
import com.cyromex.app.shop.util.view.AirRuleDialog;
import com.cyromex.app.shop.util.view.AssetsUtil;
import com.cyromex.app.shop.view.dialog.DialogCenterView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Subclasses choose the AirServiceImpl subtype S. getTbiService(), userBaseInfo and ctx are
 * inherited from BaseCommonActivity, so this class only arranges calls to them and reacts to their
 * callbacks.
 */
public abstract class CFlightReserveCommonActivityV2<S extends AirServiceImpl> extends BaseCommonActivity<S> {

    /**
     * Read from the "AIR_BUSSINESS_TYPE" extra, with -1 when it is absent. -1 matches none of the
     * ONE, DOUBLE or MORE branches, so the leg label and cabin name are left unset and the rule
     * dialog falls through to its default branch.
     */
    protected int airBussinessTypeCode;
    /**
     * When true, the travellers are the employees read from saved "selectedEmployeeListBean" data;
     * when false, the only traveller is the logged-in user. The flag is also passed on to the
     * passenger edit screen.
     */
    boolean isChoiceTicketForOther = false;
    List<CTraveller> cTravellerList = new ArrayList<>();
    /**
     * Filled in two steps: onStart sets the flights from the restored legs, and setTravellerInfo
     * sets the passengers. checkInsurance sends it, so both steps must run before that call; the
     * two paths in onStart keep this order.
     */
    AirCheckInsuranceRequest airCheckInsuranceRequest = new AirCheckInsuranceRequest();
    /**
     * Entry i belongs to passenger row i and to cTravellerList entry i, because setTravellerInfo
     * appends a view and a traveller together in one loop. onActivityResult replaces entries in
     * place rather than appending, so this index match holds.
     */
    List<InsuranceTraveler> insuranceTravelers = new ArrayList<>();
    // PopupWindow-->(支付CTA以上)总金额-->左 见费用明细 弹出费用明细的PopupWindow
    PopupWindow bottomPayBtnLeftFoldPopupWindow;
    //person num.
    @ViewInject(R.id.c_flight_reserve_common_airplane_tv_total_passage_num)
    TextView c_flight_reserve_common_airplane_tv_total_passage_num;
    //bottom panel.
    @ViewInject(R.id.c_flight_reserve_common_airplane_linearlayout_passage_container)
    LinearLayout c_flight_reserve_common_airplane_linearlayout_passage_container;
    @ViewInject(R.id.c_flight_reserve_common_et_contact_name)
    protected TextView c_flight_reserve_common_et_contact_name;
    @ViewInject(R.id.c_flight_reserve_common_et_contact_phone_num)
    protected EditText c_flight_reserve_common_et_contact_phone_num;
    @ViewInject(R.id.c_flight_reserve_common_et_contact_email_num)
    protected EditText c_flight_reserve_common_et_contact_email_num;
    @ViewInject(R.id.btn_insurance_switch_btn)
    Button btnInsuranceSwitch;
    @ViewInject(R.id.c_flight_reserve_common_passage_inf_item_relativelayout_container)
    RelativeLayout c_flight_reserve_common_passage_inf_item_relativelayout_container;
    @ViewInject(R.id.c_flight_reserve_out_container_top_title)
    LinearLayout linInsuranceBox;
    // the charge detail popup is positioned relative to this bottom view (its height depends on it)
    @ViewInject(R.id.p_flight_reserve_bottom_pay_out_container)
    View p_flight_reserve_bottom_pay_out_container;
    //设置标题文字.titlebar.
    @ViewInject(R.id.common_top_title_layout1_middle_title)
    TextView common_top_title_layout1_middle_title;
    //bottom panel.
    @ViewInject(R.id.p_flight_reserve_bottom_pay_left_unfold)
    ImageButton c_flight_reserve_bottom_pay_left_unfold;
    /**
     * Dimming overlay created in setBottomPopWindow and attached to the window. It is shown when
     * the fee popup opens and hidden again by the popup's dismiss listener.
     */
    View popWindowBackGroundView;
    /**
     * The last insurance answer from checkSurance. It stays null until that callback returns a
     * bean, and while it is null calculatePrice counts no insurance at all.
     */
    protected InsuranceBean content;
    //bottom panel.
    @ViewInject(R.id.c_flight_reserve_common_linearlayout_insurance_client_item_container)
    LinearLayout c_flight_reserve_common_linearlayout_insurance_client_item_container;
    //bottom panel.
    @ViewInject(R.id.c_flight_reserve_common_linearlayout_insurance_bottom_client_more)
    LinearLayout c_flight_reserve_common_linearlayout_insurance_bottom_client_more;
    //bottom panel.
    @ViewInject(R.id.c_flight_reserve_common_linearlayout_insurance_bottom_more_top_1dp_line)
    View c_flight_reserve_common_linearlayout_insurance_bottom_more_top_1dp_line;
    @ViewInject(R.id.c_new_hotel_reserve_cost_center)
    private LinearLayout c_new_hotel_reserve_cost_center;
    /**
     * Leg data restored in onStart, keyed by Integer. Its size gives the leg count passed to
     * getMaxSurance, and the rule dialog walks its entries to build the query parts.
     */
    protected Map<Integer, SelAirInfoBean> selAirInfoMap;
    /**
     * Passenger row views in the order they were added. Each row's tag is its index in this list,
     * and that index is used to look up the matching insuranceTravelers entry.
     */
    List<View> airplanePassageViewList = new ArrayList<>();
    List<View> insuranceClientViewList = new ArrayList<>();
    protected CarContact selContact;
    protected List<CarContact> contactList;
    @ViewInject(R.id.rl_insurance_box)
    RelativeLayout rlInsuranceBox;
    @ViewInject(R.id.tv_insurance_name)
    TextView tvInsuranceName;
    @ViewInject(R.id.tv_insurance_count)
    TextView tvInsuranceCount;
    @ViewInject(R.id.tv_notfit_policy_content)
    TextView tvPolicyContent;
    @ViewInject(R.id.et_notfit_policy_reason_content)
    protected TextView etDispolicy;
    /**
     * Grand total shown on the bottom bar. calculatePrice recomputes it from scratch each time, so
     * it never carries over a stale share from an earlier run.
     */
    double totalPrice = 0;
    double itemInsurancePrice = 20;
    /**
     * Number of insurance policies counted in the price. It is 0 when content is null or the
     * switch is off, and the fee popup shows its insurance row only when this is above zero.
     */
    int insuranceTotalNum = 0;
    /**
     * Count times unit price, cut to an int by the cast in calculateInsurancePrice. For example, 3
     * policies at 20.5 give 61.5, which is stored as 61.
     */
    int insuranceTotalPrice = 0;
    //traveller num.
    int totalPassageNum = 0;
    /**
     * Rebuilt as a new list on every calculatePrice run. Its rows come in a fixed order: ticket,
     * airport construction fee, fuel, then service and insurance only when they apply.
     */
    protected List<CustomData> priceDetails;

    protected CFlightOrderCommitForm requestBean;

    @ViewInject(R.id.p_flight_reserve_bottom_pay_total_price_number)
    TextView p_flight_reserve_bottom_pay_total_price_number;
    protected String contraryPolicyDesc;
    /**
     * Set only inside setTravelPolicyView, and only when some cabin is marked as breaking policy;
     * that method never clears it back to false.
     */
    protected boolean isContraryPolicy;
    /**
     * Taken from the "orderNo" extra, with an empty string when the extra is absent.
     */
    protected String orderNo;
    @ViewInject(R.id.rv_air_info)
    RecyclerView rvAirinfo;
    @ViewInject(R.id.rv_cabin_info)
    RecyclerView rvCabinInfo;
    @ViewInject(R.id.rv_policy)
    RecyclerView rvPolicy;

    public List<View> getAirplanePassageViewList() {
        return airplanePassageViewList;
    }


    @ViewInject(R.id.c_flight_reserve_common_relativelayout_notfit_policy_container_1)
    RelativeLayout rlDispolicyContent;
    @ViewInject(R.id.c_flight_reserve_common_linearlayout_notfit_policy_out_tab_1)
    LinearLayout linDispolicy;
    /**
     * Filled in onStart before setAirInfoRecycleView hands it to the adapter, so the adapter sees
     * every restored leg when it first binds.
     */
    protected List<SelAirInfoBean> selAirInfoBeanList = new ArrayList<>();
    /**
     * Holds the cabin of each restored leg, in the same order as selAirInfoBeanList. Index i in
     * both lists therefore means the same leg, and the position-based labels in both adapters
     * agree.
     */
    private List<CCabin> cCabinList = new ArrayList<>();
    /**
     * Indexed by leg position for multi-trip labels, in both the leg adapter and the rule dialog,
     * so those code paths handle positions 0 to 5.
     */
    private String[] chineseNumerals = {"一", "二", "三", "四", "五", "六"};
    /**
     * Request codes for startActivityForResult. onActivityResult tells the three returning screens
     * apart only by these values.
     */
    private final int START_ACTIVITY_SELECT_SEX = 1001;
    /**
     * Index into sexList: 0 gives "M" and 1 gives "F" in onActivityResult, while -1 means nothing
     * has been chosen yet.
     */
    int selectSex = -1;//选择的性别
    private final int START_ACTIVITY_SELECT_BIRTH_MONTH_DAY = 1002;
    private final int START_ACTIVITY_CAHNGE_PASSGAE_INFO = 1003;
    /**
     * onActivityResult writes the chosen gender or birthday into the entry at
     * selectedPassageInsuranceItemPos.
     */
    protected List<CTravellerCommitInfo> cTravellerCommitInfoList = new ArrayList<>();
    TextView selectedShowSexTextView;
    TextView selectedShowBirthDateTextView;
    /**
     * Set from the clicked row's tag just before the edit screen starts. onActivityResult uses it
     * to choose which row to rebind and which traveller to replace.
     */
    int selectedTravellerCommitPos = 0;
    int selectedPassageInsuranceItemPos = 0;
    String selectedBirthDayStr;
    /**
     * Filled in onCreate with the male label first and the female label second. That order is what
     * turns the returned index into "M" or "F".
     */
    ArrayList<String> sexList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sexList.add(getResources().getString(R.string.common_flight_surance_male));
        sexList.add(getResources().getString(R.string.common_flight_surance_female));
        isChoiceTicketForOther = getIntent().getBooleanExtra("isChoiceTicketForOther", false);
        // getExtras() is dereferenced directly, so the starting intent must carry an extras
        // bundle; only the orderNo key itself falls back to "".
        orderNo = getIntent().getExtras().getString("orderNo", "");
        airBussinessTypeCode = getIntent().getIntExtra("AIR_BUSSINESS_TYPE", -1);
        Log.d("orderNo-commit", orderNo);

    }

    /**
     * onStart runs every time the activity comes back to the foreground. This flag makes the setup
     * run once per instance; without it, legs, cabins, passenger rows and travellers would be
     * appended again on each return.
     */
    private boolean isFirst = true;

    @Override
    protected void onStart() {
        super.onStart();
        if (isFirst) {
            isFirst = false;
            Gson gson = new Gson();
            // The selected legs come from JSON saved under "selAirInfoBean" through
            // CommonSaveBeanData. When nothing is stored, the lists stay empty and the adapters
            // show no rows.
            String json = CommonSaveBeanData.getBeanData(getBaseContext(), "selAirInfoBean");
            if (Validator.isNotEmpty(json)) {
                selAirInfoMap = gson.fromJson(json, new TypeToken<HashMap<Integer, SelAirInfoBean>>() {}.getType());
                List<AirCommitBean> airCommitBeans = new ArrayList<>();
                // For each leg, this loop fills three things in the same order: the display list,
                // a commit bean for the insurance request, and cCabinList.
                for (Map.Entry<Integer, SelAirInfoBean> infoBeanEntry : selAirInfoMap.entrySet()) {
                    SelAirInfoBean selAirInfoBean = infoBeanEntry.getValue();
                    selAirInfoBeanList.add(selAirInfoBean);
                    AirCommitBean airCommitBean = new AirCommitBean();
                    // A cabin marked as breaking policy is sent as "1", and any other cabin as
                    // "0". The flight and cabin cache ids identify the leg in the request.
                    airCommitBean.setAccordPolicy(selAirInfoBean.getcCabin().isContraryPolicy() ? "1" : "0");
                    airCommitBean.setCabinCacheId(selAirInfoBean.getcCabin().getCacheId());
                    airCommitBean.setFlightCacheId(selAirInfoBean.getCacheId());
                    airCommitBeans.add(airCommitBean);
                    cCabinList.add(selAirInfoBean.getcCabin());
                }
                airCheckInsuranceRequest.setFlights(airCommitBeans);
            }
            setAirInfoRecycleView();
            setCabinInfView();
            // When booking for others, or when no user is logged in, the travellers are built at
            // once. Otherwise the passenger profile is fetched first, and the travellers are built
            // only after it arrives.
            if (isChoiceTicketForOther || userBaseInfo == null) {
                setTravellerInfo();
                checkInsurance();
            } else {//初始化乘机人信息
                // This call is asynchronous, so initView below may run before the travellers
                // exist. If the response or its sysPassenger is null, setTravellerInfo and
                // checkInsurance are never called for this instance.
                getTbiService().getPassengerInfo(userBaseInfo.getUid(), new CommonCallback<PassengerDetailResponse>() {
                    @Override
                    public void onCallBack(PassengerDetailResponse response) {
                        if (response != null && response.getSysPassenger() != null) {
                            userBaseInfo.setEnHostName(response.getSysPassenger().getPaEngHostname());
                            setTravellerInfo();
                            checkInsurance();
                        }
                    }
                });
            }
            // Runs after setCabinInfView has filled cCabinList, which setTravelPolicyView scans.
            // It also creates the fee popup that the bottom-bar click handler reads.
            initView();
        }
    }


    /**
     * Sums each leg's cabin fares once, then multiplies by the passenger count. Example: legs at
     * 500 and 600 with a 50 tax each, 20 fuel each, 3 passengers, no service fee, and insurance on
     * at 6 policies of 30. That gives price 1100, tax 100, per-person 1200, fuel 40,
     * totalFuelPrice 120, detailTotalPrice 3300, detailTotalTax 300, insurance 180, and a total of
     * 3×1200+180+120 = 3900.
     */
    private void calculatePrice() {
        priceDetails = new ArrayList<>();
        //机票费
        double price = 0;
        //机建费
        int tax = 0;
        //燃油费
        double fuelTax = 0;
        //服务费
        double servicePrice = 0;
        //机票费合计
        int totalM = 0;
        double totalAirPriceOfPerPerson = 0;
        // Each selected leg adds its cabin's fare, tax and optional fuel tax. A null fuel tax adds
        // nothing.
        for (SelAirInfoBean selAirInfoBean : selAirInfoBeanList) {
            CCabin cabin = selAirInfoBean.getcCabin();
            tax += cabin.getTax();
            totalM += cabin.getPrice();
            totalAirPriceOfPerPerson += cabin.getPrice() + cabin.getTax();
            price += cabin.getPrice();
            if (cabin.getFuelTax() != null) {
                fuelTax += Double.valueOf(cabin.getFuelTax().doubleValue());
            }
            // The user's flight service price is added once per leg. For example, a price of 10
            // over two legs gives servicePrice 20, which is then multiplied by the passenger
            // count.
            if (getUserBaseInfo() != null && userBaseInfo != null && userBaseInfo.getServerPriceInfo() != null) {
                servicePrice += Double.valueOf(userBaseInfo.getServerPriceInfo().getFlightPrice());
            }
        }
        // Rows show the per-person amount and "x" followed by the passenger count, not a
        // multiplied total; the multiplied totals are kept in the detail fields below.
        priceDetails.add(new CustomData(getString(R.string.dialog_c_train_check_order_detail), getString(R.string.money_unit) + NumUtil.formatStr(price) + "x" + totalPassageNum));
        totalFuelPrice = fuelTax * totalPassageNum;
        priceDetails.add(new CustomData(getString(R.string.dialog_cost_details_construction), getString(R.string.money_unit) + tax + "x" + totalPassageNum));
        priceDetails.add(new CustomData(getString(R.string.fuel_fee), getString(R.string.money_unit) + NumUtil.formatStr(fuelTax) + "x" + totalPassageNum));
        if (servicePrice > 0) {
            totalServicePrice = servicePrice * totalPassageNum;
            priceDetails.add(new CustomData(getString(R.string.service_price), getString(R.string.money_unit) + NumUtil.formatStr(servicePrice) + "x" + totalPassageNum));
        }

        detailTotalTax = totalPassageNum * tax;
        detailTotalPrice = totalPassageNum * totalM;
        // Calls toString on the switch tag, so calculatePrice may only run once that tag has been
        // set. setInsuranceSwitch, and checkInsurance's no-insurance branch, set the tag before
        // calling here.
        boolean isInsuranceOn = btnInsuranceSwitch.getTag().toString().trim().equals("on");
        if (content != null && isInsuranceOn) {
            insuranceTotalNum = content.getSuranceCount();
        } else {
            insuranceTotalNum = 0;
        }
        calculateInsurancePrice();
        // Ticket and tax come from the per-person sum times passengers, and fuel, service and
        // insurance are added as separate totals. This is the figure written to the bottom bar.
        totalPrice = totalPassageNum * totalAirPriceOfPerPerson + insuranceTotalPrice + totalFuelPrice + totalServicePrice;
        p_flight_reserve_bottom_pay_total_price_number.setText(Utils.doubleTrans(totalPrice));
    }

    private double totalServicePrice;

    private void calculateInsurancePrice() {
        if (content != null) {
            if ("on".equals("" + btnInsuranceSwitch.getTag())) {
                priceDetails.add(new CustomData(getString(R.string.c_old_common_order_details_order_type_surance), (getString(R.string.money_unit) + NumUtil.formatStr(content.getSurancePrice()) + "x" + totalPassageNum)));
            }
            // Runs whether or not the switch is on. When it is off, insuranceTotalNum is already
            // 0, so the price becomes 0 while the detail row is skipped.
            insuranceTotalPrice = (int) (insuranceTotalNum * content.getSurancePrice());
        }

    }

    /**
     * Accumulates one "name cost-center" line per traveller that has a cost-center name, joined
     * with newlines. For example, two travellers give "A X\nB Y". openCostCenterClk shows this
     * text.
     */
    protected String costCenterNames = "";

    /**
     * Builds the traveller list, fills the contact fields from the user, and creates one passenger
     * row and one InsuranceTraveler per traveller, in the same order. It finishes by giving the
     * insurance request its passengers.
     */
    private void setTravellerInfo() {
        selContact = new CarContact();
        CarContact selfInfo = new CarContact();
        contactList = new ArrayList<>();
        if (isChoiceTicketForOther) {//代客
            // When booking for others, the traveller list is replaced by the saved employee
            // selection. When booking for oneself, the user is appended to the existing list.
            CSelectedEmployeeListBean cSelectedEmployeeListBean = CommonSaveBeanData.getBeanData(this, "selectedEmployeeListBean", CSelectedEmployeeListBean.class);
            cTravellerList = cSelectedEmployeeListBean.getcNewTravellerList();
        } else {//自己预订
            if (userBaseInfo != null) {
                CTraveller cTraveller = new CTraveller();
                cTraveller.init(userBaseInfo);
                cTravellerList.add(cTraveller);
            }
        }
        // A null or empty traveller list counts as zero passengers. Every later price
        // multiplication then gives 0.
        totalPassageNum = ListUtil.isNotEmpty(cTravellerList) ? cTravellerList.size() : 0;
        // The "?" in the resource string is replaced by the passenger count, wrapped in a
        // highlight font tag, and the result is rendered with Html.fromHtml.
        c_flight_reserve_common_airplane_tv_total_passage_num.setText(Html.fromHtml(getResources().getString(R.string.common_flight_psg_num).replace("?", "<font color='#f1543f'>" + totalPassageNum + "</font>")));
        LogMe.e("选着的旅客" + cTravellerList);
        if (userBaseInfo != null) {
            c_flight_reserve_common_et_contact_name.setText(userBaseInfo.getName());
            selContact.setName(userBaseInfo.getName());
            selfInfo.setName(userBaseInfo.getName());
            if (ListUtil.isNotEmpty(userBaseInfo.getMobiles())) {
                c_flight_reserve_common_et_contact_phone_num.setText(userBaseInfo.getMobiles().get(0));
                selContact.setPhone(userBaseInfo.getMobiles().get(0));
                selfInfo.setPhone(userBaseInfo.getMobiles().get(0));
            }

            if (ListUtil.isNotEmpty(userBaseInfo.getEmails())) {
                c_flight_reserve_common_et_contact_email_num.setText(userBaseInfo.getEmails().get(0));
                selContact.setEmail(userBaseInfo.getEmails().get(0));
                selfInfo.setEmail(userBaseInfo.getEmails().get(0));
            }
        }

        // The user's own contact always comes first in contactList, even when the user has no
        // name, phone or email.
        contactList.add(selfInfo);
        int index = 0;
        for (CTraveller cTraveller : cTravellerList) {
            CarContact carContact = new CarContact();
            carContact.setName(cTraveller.getName());
            if (ListUtil.isNotEmpty(cTraveller.getMobiles())) {
                carContact.setPhone(cTraveller.getMobiles().get(0));
            }
            if (ListUtil.isNotEmpty(cTraveller.getEmails())) {
                carContact.setEmail(cTraveller.getEmails().get(0));
            }
            // A traveller's contact is added only when CarContact.equals reports it differs from
            // the user's own entry, so booking for oneself does not list the user twice.
            if (!carContact.equals(selfInfo)) {//不重复到联系人
                contactList.add(carContact);
            }

            if (Validator.isNotEmpty(cTraveller.getCostInfoName())) {
                if (Validator.isNotEmpty(costCenterNames)) {
                    costCenterNames = costCenterNames + "\n" + cTraveller.getName() + " " + cTraveller.getCostInfoName();
                } else {
                    costCenterNames = cTraveller.getName() + " " + cTraveller.getCostInfoName();
                }
            }

            // Copies the traveller's identity fields into the object that the insurance check and
            // the edit screen both use. Only the first mobile number is carried over.
            InsuranceTraveler traveler = new InsuranceTraveler();
            traveler.setBirthday(cTraveller.getBirthday());
            traveler.setNation(cTraveller.getNation());
            traveler.setGender(cTraveller.getSex());
            if (ListUtil.isNotEmpty(cTraveller.getMobiles()))
                traveler.setMobile(cTraveller.getMobiles().get(0));
            traveler.setParId(cTraveller.getPassagerId());
            traveler.setPersonName(cTraveller.getName());
            traveler.setEnHostName(cTraveller.getEnHostName());
            traveler.setPersonType("1");
            //addPassage
            this.addAirplanePassage();

            traveler.setCertInfos(cTraveller.getCertInfos());
            // Runs before the row is bound, so whatever it changes on the traveller's certificates
            // is what bindAirplanePassageView shows.
            getTbiService().findCanUseCert(true, traveler, false, false, true);
            // addAirplanePassage above has just appended the view at position index, so binding by
            // index reaches the matching row. This holds as long as the container started with no
            // rows.
            bindAirplanePassageView(traveler, index);
            index++;

            insuranceTravelers.add(traveler);
        }
        airCheckInsuranceRequest.setPassangers(insuranceTravelers);


        // When the only contact is the user, the compound drawables on the contact name field are
        // cleared.
        if (ListUtil.isNotEmpty(contactList) && contactList.size() <= 1) {//没有其他联系人
            c_flight_reserve_common_et_contact_name.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 初始化航段信息表格的大小及内容
     */
    private void setAirInfoRecycleView() {
        rvAirinfo.setLayoutManager(new LinearLayoutManager(ctx));
        // Binds one row per selected leg. The first flight segment supplies the airline, flight
        // number, date and departure, and the last segment supplies the arrival time, arrival
        // airport and aircraft.
        rvAirinfo.setAdapter(new BaseRecycleViewAdapter<SelAirInfoBean>(selAirInfoBeanList, R.layout.view_common_flight_reserve_header) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // One-way trips hide the direction label. Round trips label position 0 as outbound
                // and any other position as return, and multi-trip legs are labelled by their
                // position through chineseNumerals.
                if (airBussinessTypeCode == AirBussinessTypeEnum.ONE.getCode()) {//单程
                    holder.setVisable(R.id.common_flight_reserve_iv_left_isback_logo, View.GONE);
                } else if (airBussinessTypeCode == AirBussinessTypeEnum.DOUBLE.getCode()) {//往返
                    if (position == 0) {// 去程
                        holder.setText(R.id.common_flight_reserve_iv_left_isback_logo, getResources().getString(R.string.common_flight_surance_go));
                    } else {// 返程
                        holder.setText(R.id.common_flight_reserve_iv_left_isback_logo, getResources().getString(R.string.common_flight_surance_back));
                    }

                } else if (airBussinessTypeCode == AirBussinessTypeEnum.MORE.getCode()) {//多程
                    holder.setText(R.id.common_flight_reserve_iv_left_isback_logo, String.format(getString(R.string.c_train_query_list_title_jounery), chineseNumerals[position]));
                }
                SelAirInfoBean model = mdatas.get(position);

                // Every leg is expected to have at least one flight segment, because index 0 is
                // read here without a size check.
                CFlight cFlight = model.getFlightInfos().get(0);
                holder.setText(R.id.common_flight_reserve_tv_left_airplane_company_name, (cFlight.getFlightShortName() + model.getFlightInfos().get(0).getFlightCode() + model.getFlightInfos().get(0).getFlightNo()));
                holder.setImage(R.id.common_flight_reserve_iv_left_airplane_company_logo, cFlight.getAirlineLogo());

                holder.setText(R.id.common_flight_reserve_tv_left_flight_date, CommonTimeConvertUtils.StampToStr(new Long(model.getFlightInfos().get(0).getTakeOffDate()), getString(R.string.common_trip_info_hotel_format)));
                holder.setText(R.id.common_flight_reserve_tv_left_flight_start_place, model.getFlightInfos().get(0).getTakeOffCity());
                holder.setVisable(R.id.common_flight_reserve_tv_left_flight_start_place, View.GONE);
                holder.setText(R.id.common_flight_reserve_tv_right_flight_arrive_place, model.getFlightInfos().get(0).getArriveCity());
                holder.setVisable(R.id.common_flight_reserve_tv_right_flight_arrive_place, View.GONE);
                holder.setText(R.id.common_flight_reserve_tv_left_flight_start_time, CommonTimeConvertUtils.StampToStr(new Long(model.getFlightInfos().get(0).getTakeOffDate()), "HH:mm"));
                holder.setText(R.id.common_flight_reserve_tv_right_flight_arrive_time, CommonTimeConvertUtils.StampToStr(new Long(model.getFlightInfos().get(model.getFlightInfos().size() - 1).getArriveDate()), "HH:mm"));

                setAirDirectOrStop(holder, model);

                // For a shared flight, an extra row shows the operating carrier's logo, name, code
                // and number. Otherwise that row is hidden and its text cleared, so a recycled
                // view keeps no old carrier.
                if (ListUtil.isNotEmpty(model.getFlightInfos()) && model.getFlightInfos().get(0).isShare()) {
                    holder.setVisable(R.id.lin_real_air, View.VISIBLE);
                    holder.setImageBitmap(R.id.iv_real_airplane_company_logo, AssetsUtil.getImageFromAssetsFile(context,
                            model.getFlightInfos().get(0).getCarriageCode()));
                    holder.setText(R.id.tv_real_company_name, model.getFlightInfos().get(0).getCarriageShortName() + model.getFlightInfos().get(0).getCarriageCode() + model.getFlightInfos().get(0).getCarriageNo());
                } else {
                    holder.setVisable(R.id.lin_real_air, View.GONE);
                    holder.setText(R.id.tv_real_company_name, "");
                }
                // A value of 0 or less hides the day-offset badge. For example, 1 shows "+1"
                // followed by the day label.
                if (model.getFlightInfos().get(0).getFlyDays() < 1) {
                    holder.setVisable(R.id.tv_time_add_oneday, View.GONE);
                } else {
                    holder.setVisable(R.id.tv_time_add_oneday, View.VISIBLE);
                    holder.setText(R.id.tv_time_add_oneday, "+" + model.getFlightInfos().get(0).getFlyDays() + getString(R.string.day));
                }
                CFlight startCFlight = model.getFlightInfos().get(0);
                CFlight endCFlight = model.getFlightInfos().get(model.getFlightInfos().size() - 1);
//              航站楼信息
                holder.setText(R.id.common_flight_reserve_tv_left_flight_start_airport, startCFlight.getTakeOffAirportName() + startCFlight.getTakeOffTerminal());
                holder.setText(R.id.common_flight_reserve_tv_right_flight_arrive_airport, endCFlight.getArriveAirportName() + endCFlight.getArriveTerminal());
                holder.setText(R.id.common_flight_reserve_tv_airplane_name, model.getFlightInfos().get(model.getFlightInfos().size() - 1).getCraftType());

                // The meal is shown only for a leg with exactly one segment and a non-empty meal
                // code; connecting legs always hide it.
                if (Validator.isNotEmpty(startCFlight.getMealCode()) && model.getFlightInfos() != null && model.getFlightInfos().size() == 1) {
                    holder.setText(R.id.tv_meal, startCFlight.getMealCode());
                    holder.setVisable(R.id.tv_meal, View.VISIBLE);
                    holder.setVisable(R.id.view_divider_meal, View.VISIBLE);
                } else {
                    holder.setText(R.id.tv_meal, "");
                    holder.setVisable(R.id.tv_meal, View.GONE);
                    holder.setVisable(R.id.view_divider_meal, View.GONE);
                }
                if (Validator.isNotEmpty(startCFlight.getCraftType())) {
                    holder.setText(R.id.common_flight_detail_tv_airplane_name, getString(R.string.plan_air_type) + ":" + startCFlight.getCraftType());
                } else {
                    holder.setText(R.id.common_flight_detail_tv_airplane_name, "--");
                }
                if (Validator.isNotEmpty(startCFlight.getCraftTypeName())) {
                    holder.setText(R.id.tv_craft_type, startCFlight.getCraftTypeClassShort() + getString(R.string.ji));
                } else {
                    holder.setText(R.id.tv_craft_type, "");
                }
                // The leg's total travel time comes from AirServiceImpl over all of its segments.
                // It is prefixed with the approximate-time label.
                AirServiceImpl airService = new AirServiceImpl();

                String totalTime = airService.calculateAirTotalTime(model.getFlightInfos());
                holder.setText(R.id.tv_total_time, getString(R.string.yue) + totalTime);
            }
        });
    }

    /**
     * Sets the middle label of a leg row. A transfer leg shows the transfer word and the transfer
     * city. A direct leg shows the stop-over word and city of its first segment that has a
     * stop-over, or hides both.
     */
    private void setAirDirectOrStop(ViewHolder holder, SelAirInfoBean model) {
        if (!model.isDirect()) {//中转
            holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_word, View.VISIBLE);
            holder.setText(R.id.common_flight_reserve_tv_flight_center_accross_stop_word, getString(R.string.common_across));
            // The transfer city is shown only when the first segment has a non-empty arrival city,
            // even though the text itself comes from getTransferCity.
            if (model.getFlightInfos() != null && model.getFlightInfos().size() > 0 && Validator.isNotEmpty(model.getFlightInfos().get(0).getArriveCity())) {
                holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, View.VISIBLE);
                holder.setText(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, model.getTransferCity());
            } else {
                holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, View.GONE);
                holder.setText(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, "");
            }
        } else {//直达
            holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_word, View.GONE);
            holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, View.GONE);
            holder.setText(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, "");
            if (model != null && model.getFlightInfos() != null) {
                for (CFlight flightModel : model.getFlightInfos()) {
                    // Stops at the first segment with a stop-over. Non-stop segments before it
                    // hide the label, and the match then shows it again.
                    if (flightModel.isStopOver()) {//经停
                        holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_word, View.VISIBLE);
                        holder.setText(R.id.common_flight_reserve_tv_flight_center_accross_stop_word, getString(R.string.common_across_stop));
                        holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, View.VISIBLE);
                        holder.setText(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, flightModel.getStopOverCity());
                        break;
                    } else {
                        holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_word, View.GONE);
                        holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, View.GONE);
                        holder.setText(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, "");

                    }
                }
            } else {
                holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_word, View.GONE);
                holder.setVisable(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, View.GONE);
                holder.setText(R.id.common_flight_reserve_tv_flight_center_accross_stop_city, "");
            }

        }
    }

    /**
     * The insurance box starts hidden, and the method returns early when no user exists or the
     * user has no need-insurance value. In that early case the switch tag and the price are left
     * untouched.
     */
    private void checkInsurance() {
        linInsuranceBox.setVisibility(View.GONE);
        if (userBaseInfo == null || !Validator.isNotEmpty(userBaseInfo.getNeedInsurance()))
            return;

        // A value of "1" means insurance applies. The user's default value sets the switch before
        // the request is sent, and that also recalculates the price without insurance data.
        if ("1".equals(userBaseInfo.getNeedInsurance())) {  //需要购买保险
            if ("1".equals(userBaseInfo.getDefultInsurance())) {
                setInsuranceSwitch(true);
            } else {
                setInsuranceSwitch(false);
            }
            // The passengers' certificates are checked first, then the full request is sent. The
            // answer arrives in the callback below.
            getTbiService().findCheckCert(airCheckInsuranceRequest.getPassangers());
            getTbiService().checkSurance(airCheckInsuranceRequest, new CommonCallback<InsuranceBean>() {
                @Override
                public void onCallBack(InsuranceBean insuranceBean) {
                    content = insuranceBean;
                    if (content != null) {
                        linInsuranceBox.setVisibility(View.VISIBLE);
                        insuranceTotalNum = content.getSuranceCount();
                        // A count of 0 shows the fixed notice, turns the switch off and makes the
                        // switch and count invisible. The early return skips the calculatePrice at
                        // the end, but setInsuranceSwitch(false) has already recalculated the
                        // price.
                        if (insuranceTotalNum == 0) {
                            linInsuranceBox.setVisibility(View.VISIBLE);
                            tvInsuranceName.setText(getString(R.string.have_7_surance));
                            setInsuranceSwitch(false);
                            tvInsuranceCount.setVisibility(View.INVISIBLE);
                            btnInsuranceSwitch.setVisibility(View.INVISIBLE);
                            return;
                        } else if (insuranceTotalNum == -1) {
                            // A count of -1 asks getMaxSurance for a count based on the number of
                            // legs and travellers, and writes it back into content. Later reads of
                            // getSuranceCount therefore see the computed value.
                            int totalNum = getTbiService().getMaxSurance(false,
                                    selAirInfoMap.size(), null, insuranceTravelers.size());
                            content.setSuranceCount(totalNum);
                            insuranceTotalNum = totalNum;
                            tvInsuranceName.setText(content.getSuranceName());
                            tvInsuranceCount.setText(Html.fromHtml((getString(R.string.money_unit) + Utils.doubleTrans(content.getSurancePrice()) + getString(R.string.meiren) + "<font color='#f1543f'>" + totalNum + "</font>" + getString(R.string.feng))));

                        } else {
                            tvInsuranceName.setText(content.getSuranceName());
                            tvInsuranceCount.setText(Html.fromHtml(getString(R.string.money_unit) + Utils.doubleTrans(content.getSurancePrice()) + getString(R.string.meiren) + "<font color='#f1543f'>" + content.getSuranceCount() + "</font>" + getString(R.string.feng)));
                        }
                    }
                    // Reached in the positive-count case, in the -1 case, and when the bean is
                    // null. With a null bean, calculatePrice counts no insurance.
                    calculatePrice();
                }
            });
        } else { //不需要购买保险
            // Without this default the tag could still be null here, and calculatePrice would fail
            // on it.
            if (btnInsuranceSwitch.getTag() == null) btnInsuranceSwitch.setTag("off");
            calculatePrice();
            linInsuranceBox.setVisibility(View.GONE);
        }
    }


    private void initView() {
        setTravelPolicyView();
        c_flight_reserve_common_linearlayout_insurance_client_item_container.setVisibility(View.GONE);
        common_top_title_layout1_middle_title.setText(getResources().getString(R.string.common_flight_reserve_title));
        // Any non-"on" tag, including a fresh null one turned into "off", starts the switch off.
        // setInsuranceSwitch then recalculates the price.
        if (btnInsuranceSwitch.getTag() == null) {
            btnInsuranceSwitch.setTag("off");
        }
        setInsuranceSwitch(btnInsuranceSwitch.getTag().toString().trim().equals("on"));

        // The fee popup and its overlay exist only after this call. Until then the bottom-bar
        // click handler has no popup to fill.
        setBottomPopWindow();
    }


    private void setCabinInfView() {
        rvCabinInfo.setLayoutManager(new LinearLayoutManager(ctx));
        // Binds one row per cabin, labelled the same way as the leg adapter, and shows the ticket,
        // construction and fuel amounts for a single person.
        rvCabinInfo.setAdapter(new BaseRecycleViewAdapter<CCabin>(cCabinList, R.layout.item_air_submit_cabin) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                CCabin cCabin = mdatas.get(position);

                if (airBussinessTypeCode == AirBussinessTypeEnum.ONE.getCode()) {//单程
                    holder.setText(R.id.common_flight_reserve_tv_cabin_name,
                            cCabin.getShipping());
                } else if (airBussinessTypeCode == AirBussinessTypeEnum.DOUBLE.getCode()) {//往返
                    if (position == 0) {// 去程
                        holder.setTextHtml(R.id.common_flight_reserve_tv_cabin_name,
                                "<font color='#ffac00'>" + getResources().getString(R.string.common_flight_go) + "</font>"
                                        + "-" + cCabin.getShipping());
                    } else {// 返程
                        holder.setTextHtml(R.id.common_flight_reserve_tv_cabin_name,
                                "<font color='#ffac00'>" + getResources().getString(R.string.common_flight_back) + "</font>"
                                        + "-" + cCabin.getShipping());
                    }
                } else if (airBussinessTypeCode == AirBussinessTypeEnum.MORE.getCode()) {//多程
                    holder.setTextHtml(R.id.common_flight_reserve_tv_cabin_name,
                            "<font color='#ffac00'>" + String.format(getString(R.string.c_train_query_list_title_jounery), chineseNumerals[position]) + "</font>"
                                    + "-" + cCabin.getShipping());
                }
                // These are single-passenger amounts straight from the cabin; the passenger count
                // is applied only in calculatePrice.
                holder.setText(R.id.common_flight_reserve_tv_ticket_price, getString(R.string.money_unit) + NumUtil.formatStr(cCabin.getPrice()));
                holder.setText(R.id.common_flight_reserve_airport_build_price, getString(R.string.money_unit) + NumUtil.formatStr(cCabin.getTax()));
                holder.setText(R.id.common_flight_reserve_airport_oil_price, getString(R.string.money_unit) + NumUtil.formatStr(cCabin.getFuelTax()));
            }
        });
    }


    /**
     * The first cabin marked isContraryPolicy supplies the policy text and sets isContraryPolicy.
     * When no cabin is marked, both policy views are hidden.
     */
    public void setTravelPolicyView() {
        //企业差标
        CCabin choiceCabin = new CCabin();
        // Only the first cabin that breaks policy is used; later breaking cabins are not read.
        // With no match, choiceCabin stays an empty new CCabin.
        for (CCabin cabin : cCabinList) {
            if (cabin.isContraryPolicy()) {
                isContraryPolicy = cabin.isContraryPolicy();
                choiceCabin = cabin;
                break;
            }
        }
        if (choiceCabin.isContraryPolicy()) {
            tvPolicyContent.setText(choiceCabin.getContraryPolicyDesc());
            rlDispolicyContent.setVisibility(View.VISIBLE);
        } else rlDispolicyContent.setVisibility(View.GONE);
        /*接收选择的违规原因*/
        if (choiceCabin.isContraryPolicy()) {
            // The subscription is made only when a cabin breaks policy. Any non-empty String
            // posted on the default RxBus becomes the reason text and gets the manual-input tag.
            // onDestroy unsubscribes it.
            dispolicySubscription = RxBus.getDefault().toObservable(String.class).subscribe(new Action1<String>() {

                @Override
                public void call(String reason) {
                    if (Validator.isNotEmpty(reason)) {
                        etDispolicy.setTag(getString(R.string.common_flight_manual_input));
                        etDispolicy.setText(reason);
                    }
                }
            });
        }
        LogMe.e("是否违背" + choiceCabin.isContraryPolicy());
        // Hides the whole policy tab as well as the content block, so a screen with no breach
        // shows no policy section.
        if (!choiceCabin.isContraryPolicy()) {
            linDispolicy.setVisibility(View.GONE);
            rlDispolicyContent.setVisibility(View.GONE);

        }
    }

    /**
     * Tapping the reason field opens the service's reason picker for air orders. A chosen reason
     * comes back through the RxBus subscription made in setTravelPolicyView.
     */
    @Event(R.id.et_notfit_policy_reason_content)
    private void setEtDispolicy(View v) {
        /*选择不适用说明模板*/
        getTbiService().selectDispolicyReason(etDispolicy, OrderTypeEnum.AIR);
    }

    @Event(R.id.common_top_title_layout1_left_back_container)
    private void backFinishActivityClk(View v) {
        finish();
    }

    @Event(R.id.c_flight_reserve_common_textview_change_and_endorse_rule)
    private void backEndorseRuleClk(View v) {
        // Builds query parts for the change and refund rule dialog, one group per restored leg.
        // Example: one leg with two segments from X through Y to Z gives cabinCacheId,
        // &flightCacheId, &takeOffCity=X, &arriveCity=Z, &transferCity=Y and &isTransfer=1.
        AirRuleDialog airRuleDialog = new AirRuleDialog(ctx);
        List<String> paramsList = new ArrayList<>();
        if (selAirInfoMap != null) {
            for (Map.Entry<Integer, SelAirInfoBean> infoBeanEntry : selAirInfoMap.entrySet()) {
                SelAirInfoBean selAirInfoBean = infoBeanEntry.getValue();
                paramsList.add("cabinCacheId=" + selAirInfoBean.getcCabin().getCacheId());
                paramsList.add("&flightCacheId=" + selAirInfoBean.getCacheId());
                List<CFlight> cFlights = selAirInfoBean.getFlightInfos();
                if (ListUtil.isNotEmpty(cFlights)) {
                    paramsList.add("&takeOffCity=" + cFlights.get(0).getTakeOffCity());
                    paramsList.add("&arriveCity=" + cFlights.get(cFlights.size() - 1).getArriveCity());
                    if (cFlights.size() > 1)
                        paramsList.add("&transferCity=" + cFlights.get(0).getArriveCity());
                    paramsList.add("&isTransfer=" + (cFlights.size() > 1 ? "1" : "0"));
                } else {
                    paramsList.add("&takeOffCity=");
                    paramsList.add("&arriveCity=");
                    paramsList.add("&transferCity=");
                    paramsList.add("&isTransfer=0");
                }
                // A "," follows each leg group, and the trailing one is removed below, so groups
                // end up separated by single commas.
                paramsList.add(",");
            }
            if (ListUtil.isNotEmpty(paramsList))
                paramsList.remove(paramsList.size() - 1);
        }
        if (airBussinessTypeCode == AirBussinessTypeEnum.ONE.getCode()) {
            CCabin cabin = cCabinList.get(0);//获取第一个舱
            String ei = "";
            if (cabin != null) {
                ei = cabin.getEi();//退改签
            }
            // The first argument follows the trip type: "1&" for one-way, "2&" for round trip,
            // "3&" for multi-trip, and "1&" for any other code. The other arguments are the same
            // in every branch.
            airRuleDialog.setSubmitQ("1&", "0&", "b;", paramsList);
        } else if (airBussinessTypeCode == AirBussinessTypeEnum.DOUBLE.getCode()) {
            String ei = "";
            for (int i = 0; i < cCabinList.size(); i++) {//按去程、返程拼接各航段的退改签
                CCabin cabin = cCabinList.get(i);
                if (i == 0) {
                    ei += getResources().getString(R.string.common_flight_go) + "<br/>";//退改签
                    if (Validator.isNotEmpty(cabin.getEi())) {
                        if (cabin != null) ei += cabin.getEi() + "<br/>";
                    }

                } else {
                    ei += getResources().getString(R.string.common_flight_back) + "<br/>";//退改签
                    if (Validator.isNotEmpty(cabin.getEi()))
                        ei += cabin.getEi() + "<br/>";
                }
            }
            airRuleDialog.setSubmitQ("2&", "0&", "b;", paramsList);
        } else if (airBussinessTypeCode == AirBussinessTypeEnum.MORE.getCode()) {
            String ei = "";
            for (int i = 0; i < cCabinList.size(); i++) {//按行程顺序拼接各航段的退改签
                CCabin cabin = cCabinList.get(i);
                ei += String.format(getString(R.string.c_train_query_list_title_jounery), chineseNumerals[i]) + "\n";
                if (cabin != null) ei += cabin.getEi() + "\n";//退改签
                LogMe.e("-----" + ei);
            }
            airRuleDialog.setSubmitQ("3&", "0&", "b;", paramsList);
        } else {
            airRuleDialog.setSubmitQ("1&", "0&", "b;", paramsList);
        }
        airRuleDialog.show();

    }

    /**
     * Shows the cost-center lines built in setTravellerInfo in a centered dialog. An empty string
     * is shown when no traveller had a cost center.
     */
    @Event(R.id.c_new_hotel_reserve_cost_center)
    private void openCostCenterClk(View view) {
        Log.d("openCostCenterClk", costCenterNames);
        DialogCenterView.showDialog(this, getString(R.string.c_new_hotel_reserve_cost_center), costCenterNames, 300);
    }

    /**
     * 点击保险开关
     */
    @Event(R.id.btn_insurance_switch_btn)
    private void insuranceSwitchOnClk(View v) {
        // A null tag counts as off, so the first tap turns the switch on. Each later tap flips
        // between "on" and "off" before the price is recalculated.
        if (btnInsuranceSwitch.getTag() == null) {
            btnInsuranceSwitch.setTag("off");
        }
        if (btnInsuranceSwitch.getTag().equals("on")) {
            btnInsuranceSwitch.setTag("off");
        } else {
            btnInsuranceSwitch.setTag("on");
        }
        setInsuranceSwitch(btnInsuranceSwitch.getTag().toString().trim().equals("on"));
    }

    /**
     * 保险联系人显示详情切换
     */
    @Event(R.id.c_flight_reserve_common_linearlayout_insurance_bottom_client_more)
    private void insuranceBottomMoreClk(View v) {
        // Toggles the insurance client list. This assumes the "more" bar's first child is a
        // TextView and its second child is the arrow view.
        int showType = c_flight_reserve_common_linearlayout_insurance_client_item_container.getVisibility();
        TextView child1 = (TextView) c_flight_reserve_common_linearlayout_insurance_bottom_client_more.getChildAt(0);
        View child2 = c_flight_reserve_common_linearlayout_insurance_bottom_client_more.getChildAt(1);
        if (showType == View.VISIBLE) {//显示--->hide
            c_flight_reserve_common_linearlayout_insurance_client_item_container.setVisibility(View.GONE);
            child1.setText(getResources().getString(R.string.common_flight_info_more));
            child2.setBackgroundResource(R.mipmap.ic_down);
            // When collapsed, the divider is inset by 23 dp on each side; when expanded, it runs
            // full width.
            RelativeLayout.LayoutParams layoutParamsFirst = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, 1);
            layoutParamsFirst.setMargins(DensityUtil.dip2px(23), 0, DensityUtil.dip2px(23), 0);
            c_flight_reserve_common_linearlayout_insurance_bottom_more_top_1dp_line.setLayoutParams(layoutParamsFirst);
        } else {//hide--->显示(所有的联系人信息都显示)
            c_flight_reserve_common_linearlayout_insurance_client_item_container.setVisibility(View.VISIBLE);
            child1.setText(getResources().getString(R.string.common_flight_info_hide));
            child2.setBackgroundResource(R.mipmap.ic_up_blue);
            RelativeLayout.LayoutParams layoutParamsFirst = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, 1);
            layoutParamsFirst.setMargins(0, 0, 0, 0);
            c_flight_reserve_common_linearlayout_insurance_bottom_more_top_1dp_line.setLayoutParams(layoutParamsFirst);
        }
    }

    /**
     * Ticket and construction totals across all passengers, set by calculatePrice and shown in the
     * fee popup. The popup shows whatever the last calculation produced.
     */
    int detailTotalPrice = 0;
    int detailTotalTax = 0;
    private double totalFuelPrice;

    /**
     * click--支付CTA以上 --左侧(总金额与费用明细) -->去掉屏幕顶部黑暗部分之后的屏幕绝对值
     */
    @Event(type = View.OnClickListener.class, value = {R.id.p_flight_reserve_bottom_pay_out_container,
            R.id.p_flight_reserve_bottom_pay_left_unfold})
    private void payMoneyBeforeChooseChargeDetailClk(View v) {
        // Fills the fee popup from the totals of the last calculatePrice run, then shows it above
        // the bottom bar. setBottomPopWindow must have run first, because the popup is
        // dereferenced here.
        LinearLayout lin_fee_details = (LinearLayout) bottomPayBtnLeftFoldPopupWindow.getContentView().findViewById(R.id.lin_fee_details);
        // price detail :: popwindown.
        TextView popwindow_flight_reserve_charge_detail_ticket_charge_people_num = (TextView) bottomPayBtnLeftFoldPopupWindow.getContentView()
                .findViewById(R.id.popwindow_flight_reserve_charge_detail_ticket_charge_people_num);
        TextView popwindow_flight_reserve_charge_detail_ticket_charge = (TextView) bottomPayBtnLeftFoldPopupWindow.getContentView()
                .findViewById(R.id.popwindow_flight_reserve_charge_detail_ticket_charge);
        TextView popwindow_flight_reserve_charge_detail_airport_build_charge_people_num = (TextView) bottomPayBtnLeftFoldPopupWindow.getContentView()
                .findViewById(R.id.popwindow_flight_reserve_charge_detail_airport_build_charge_people_num);
        TextView popwindow_flight_reserve_charge_detail_airport_build_charge = (TextView) bottomPayBtnLeftFoldPopupWindow.getContentView()
                .findViewById(R.id.popwindow_flight_reserve_charge_detail_airport_build_charge);
        //popwindow addtion part --surance
        LinearLayout lin_surance = (LinearLayout) bottomPayBtnLeftFoldPopupWindow.getContentView().findViewById(R.id.lin_surance);
        TextView tvDetailsChargesOther = (TextView) bottomPayBtnLeftFoldPopupWindow.getContentView().findViewById(R.id.tv_details_charges_other);
        TextView tvDetailsChargesOtherNum = (TextView) bottomPayBtnLeftFoldPopupWindow.getContentView().findViewById(R.id.tv_details_charges_other_num);
        TextView tvDetailsChargesOtherPrice = (TextView) bottomPayBtnLeftFoldPopupWindow.getContentView().findViewById(R.id.tv_details_charges_other_price);
        View viewDivider = bottomPayBtnLeftFoldPopupWindow.getContentView().findViewById(R.id.view_divider);

        TextView tvFuelNum = (TextView) bottomPayBtnLeftFoldPopupWindow.getContentView().findViewById(R.id.tv_fuel_num);
        TextView tvFuelPrice = (TextView) bottomPayBtnLeftFoldPopupWindow.getContentView().findViewById(R.id.tv_fuel_price);

        TextView tv_service_num = (TextView) bottomPayBtnLeftFoldPopupWindow.getContentView().findViewById(R.id.tv_service_num);
        TextView tv_service_price = (TextView) bottomPayBtnLeftFoldPopupWindow.getContentView().findViewById(R.id.tv_service_price);
        LinearLayout lin_service_price = (LinearLayout) bottomPayBtnLeftFoldPopupWindow.getContentView().findViewById(R.id.lin_service_price);

        //机票款(box :parent)
        popwindow_flight_reserve_charge_detail_ticket_charge.setText(getString(R.string.money_unit) + detailTotalPrice);
        //子项均一致-有人数x上去
        popwindow_flight_reserve_charge_detail_ticket_charge_people_num.setText("×"+totalPassageNum+getString(R.string.ren));
        //机建费(box :parent)
        popwindow_flight_reserve_charge_detail_airport_build_charge_people_num.setText("×"+totalPassageNum + getString(R.string.ren));
        popwindow_flight_reserve_charge_detail_airport_build_charge.setText(getString(R.string.money_unit) + detailTotalTax);
        //燃油
        tvFuelNum.setText("×"+totalPassageNum + getString(R.string.ren));
        tvFuelPrice.setText(getString(R.string.money_unit) + NumUtil.formatStr(totalFuelPrice));
        if (totalServicePrice > 0) {
            lin_service_price.setVisibility(View.VISIBLE);
            tv_service_num.setText("×"+totalPassageNum + getString(R.string.ren));
            tv_service_price.setText(getString(R.string.money_unit) + NumUtil.formatStr(totalServicePrice));
        } else {
            lin_service_price.setVisibility(View.GONE);
        }
        //其他--保险
        int windowHeight = 0;
        // With insurance, the list is 300 dp tall and the offset is the bar height plus 190 dp.
        // Without it, the list is 150 dp tall and the offset is the bar height plus 140 dp. A
        // service fee adds 40 dp more.
        if (insuranceTotalNum > 0) {
            lin_surance.setVisibility(View.VISIBLE);
            tvDetailsChargesOther.setText(getResources().getString(R.string.c_old_common_order_details_order_type_surance));
            tvDetailsChargesOtherNum.setText("×" + insuranceTotalNum + getString(R.string.feng));
            tvDetailsChargesOtherPrice.setText(getString(R.string.money_unit) + Math.round(insuranceTotalPrice));
            //调整popWindow大小
            lin_fee_details.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(ctx, 300)));
            windowHeight = p_flight_reserve_bottom_pay_out_container.getMeasuredHeight() + DisplayUtil.dipToPx(ctx, 100 + 90);
            viewDivider.setVisibility(View.VISIBLE);
        } else {
            lin_surance.setVisibility(View.GONE);
            viewDivider.setVisibility(View.GONE);
            //调整popWindow大小
            lin_fee_details.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(ctx, 150)));
            windowHeight = p_flight_reserve_bottom_pay_out_container.getMeasuredHeight() + DisplayUtil.dipToPx(ctx, 100 + 40);
        }
        if(totalServicePrice > 0) {
            windowHeight += DisplayUtil.dipToPx(ctx, 40);
        }
        // A drop-down anchored to the bar with a negative y offset of windowHeight places the
        // popup above the bar rather than below it.
        bottomPayBtnLeftFoldPopupWindow.showAsDropDown(p_flight_reserve_bottom_pay_out_container, 0, -(windowHeight));
        popWindowBackGroundView.setVisibility(View.VISIBLE);
        // The overlay fades in over 300 ms while the arrow switches to the down icon. The dismiss
        // listener reverses both.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        c_flight_reserve_bottom_pay_left_unfold.setImageResource(R.mipmap.ic_common_down_arrow_gray);
        popWindowBackGroundView.startAnimation(alphaAnimation);
    }

    /**
     * 设置费用明细弹出点击背景
     */

    private void setBottomPopWindow() {
        // Creates the fee popup and a full-width dimming overlay once. The popup fills the width
        // and wraps its content height.
        View bottomPopLayout = View.inflate(this, R.layout.view_p_popwindow_charge_detail_view, null);
        bottomPayBtnLeftFoldPopupWindow = new PopupWindow(this);
        bottomPayBtnLeftFoldPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //根据内容撑满高度
        bottomPayBtnLeftFoldPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomPayBtnLeftFoldPopupWindow.setContentView(bottomPopLayout);
        bottomPayBtnLeftFoldPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // A background drawable, together with outside-touchable and focusable, lets a touch
        // outside the popup or the back key dismiss it, which triggers the listener below.
        bottomPayBtnLeftFoldPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        bottomPayBtnLeftFoldPopupWindow.setOutsideTouchable(true);
        bottomPayBtnLeftFoldPopupWindow.setFocusable(true);// 获得焦点

        //屏幕高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = -1;
        // When the status bar height resource is not found, statusBarHeight stays -1, and the
        // subtraction below then adds one pixel.
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        int windowsHeight = getWindowManager().getDefaultDisplay().getHeight();
        // Overlay height is the screen height minus 54 dp and minus the status bar. For example, a
        // 1920 px screen at density 3 (54 dp = 162 px) with a 72 px status bar gives 1686 px.
        final int popupWindowHeight = windowsHeight - DensityUtil.dip2px(54) - statusBarHeight;
        popWindowBackGroundView = new View(this);
        popWindowBackGroundView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                popupWindowHeight));
        popWindowBackGroundView.setBackgroundColor(Color.parseColor("#96000000"));
        // Clickable, so taps on the overlay are consumed instead of reaching the form beneath it.
        popWindowBackGroundView.setClickable(true);
        // Added on top of the activity's content and hidden until the popup opens.
        getWindow().addContentView(popWindowBackGroundView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, popupWindowHeight));
        popWindowBackGroundView.setVisibility(View.GONE);
        bottomPayBtnLeftFoldPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popWindowBackGroundView.setVisibility(View.GONE);
                c_flight_reserve_bottom_pay_left_unfold.setImageResource(R.mipmap.ic_common_up_arrow_gray);
                popWindowBackGroundView.clearAnimation();
            }
        });
    }


    /**
     * 机票乘机人添加
     */
    public void addAirplanePassage() {
        // Appends one passenger row to the end of the container. Its tag is its index in
        // airplanePassageViewList, and that tag later selects the matching insuranceTravelers
        // entry.
        int index = c_flight_reserve_common_airplane_linearlayout_passage_container.getChildCount();//插入到最后
        View addView1 = null;
        addView1 = View.inflate(this, R.layout.view_c_flight_reserve_common_passage_inf_item_view, null);
        airplanePassageViewList.add(addView1);
        final int size = airplanePassageViewList.size();
        addView1.setTag(size - 1);

//        被添加入的父亲--容器-->containerl_linearlayout
        c_flight_reserve_common_airplane_linearlayout_passage_container.addView(addView1, index);
        final View passageView = addView1;
        //设置可点击
        addView1.setClickable(true);
        addView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动一个新的activity界面
                Intent intentForPassage = new Intent(CFlightReserveCommonActivityV2.this, HomeAirPassageInfoActivityV2.class);
                intentForPassage.putExtra("isChoiceTicketForOther", isChoiceTicketForOther);
                // The clicked row's tag is read at click time and stored, so onActivityResult
                // knows which traveller the returned data replaces.
                selectedTravellerCommitPos = (int) passageView.getTag();
                intentForPassage.putExtra("selectedTravellerCommitPos", selectedTravellerCommitPos);
                InsuranceTraveler insuranceTraveler = insuranceTravelers.get(selectedTravellerCommitPos);
                intentForPassage.putExtra("insuranceTraveler", insuranceTraveler);
                // Certificates are sent as JSON with the List<CNewCertificate> type. The edit
                // screen returns them the same way under "cert".
                intentForPassage.putExtra("cert", new Gson().toJson(insuranceTraveler.getCertInfos(),
                        new TypeToken<List<CNewCertificate>>() {}.getType()));
                startActivityForResult(intentForPassage, START_ACTIVITY_CAHNGE_PASSGAE_INFO);
            }
        });


    }

    //绑定信息
    private void bindAirplanePassageView(InsuranceTraveler traveler, int index) {
        // Fills the row at index with the traveller's name and certificate. The row for the last
        // traveller in cTravellerList has its bottom divider hidden, even when traveller is null.
        LogMe.e("视图Tag" + index);
        View passageView = getAirplanePassageViewList().get(index);
        TextView name = (TextView) passageView.findViewById(R.id.c_flight_reserve_common_passage_inf_item_tv_passage_name);
        TextView certificateNum = (TextView) passageView.findViewById(R.id.c_flight_reserve_common_passage_inf_item_tv_certificate_num);
        if (ListUtil.isNotEmpty(cTravellerList) && (index == cTravellerList.size() - 1)) {
            passageView.findViewById(R.id.c_flight_reserve_common_passage_1px_line).setVisibility(View.GONE);
        }
        if (traveler == null)
            return;
        name.setText(traveler.getPersonName());
        List<CNewCertificate> certInfos = traveler.getCertInfos();
        if (ListUtil.isNotEmpty(certInfos)) {

            for (CNewCertificate certificate : certInfos) {
                // Only certificates flagged both checkable and default-checked are shown. If
                // several match, the last one sets the final text.
                if (certificate.isCanCheck() && certificate.isDefaultCheck()) {
                    // For a certificate of the SFZ type, the name stays the plain person name. Any
                    // other type appends the name on the certificate, or the English name when
                    // that is empty.
                    if (("" + BCertTypeEnum.SFZ.getCode()).equals("" + certificate.getCertType())) {
                    } else {
                        if (Validator.isNotEmpty(certificate.getNameOnCert())) {
                            name.setText(traveler.getPersonName() + " " + certificate.getNameOnCert());
                        } else
                            name.setText(traveler.getPersonName() + " " + traveler.getEnHostName());
                    }

                    // The certificate type's display name and number are shown only when the type
                    // is not null.
                    if (certificate.getCertType() != null)
                        certificateNum.setText(getString(BCertTypeEnum.getCertType(certificate.getCertType()).getName()) + ":" + certificate.getCertNo());
                }
            }
        }


    }

    /**
     * Sets the switch image and its "on"/"off" tag, updates each insurance client row, then
     * recalculates. Because calculatePrice reads the tag, the tag is set before that call.
     */
    public void setInsuranceSwitch(boolean isInsuranceSwitchOn) {
        if (isInsuranceSwitchOn) {//开关
            btnInsuranceSwitch.setBackgroundResource(R.mipmap.ic_common_switch_silder_open);
            // Only the open state is tinted, using the light orange colour with SRC_IN on the
            // background drawable.
            btnInsuranceSwitch.getBackground().setColorFilter(getResources().getColor(R.color.tt_light_orange), PorterDuff.Mode.SRC_IN);
            btnInsuranceSwitch.setTag("on");

        } else {//原型
            btnInsuranceSwitch.setBackgroundResource(R.mipmap.ic_common_switch_silder_close);
            btnInsuranceSwitch.setTag("off");
        }

        // Each client row's right check button shows the filled or empty circle to match the
        // switch, and its tag is reset to "off" in both cases.
        for (int i = 0; i < insuranceClientViewList.size(); i++) {//保险人列表逐个初始化
            View clientView = insuranceClientViewList.get(i);
            Button right = (Button) clientView.findViewById(R.id.c_flight_reserve_common_insurance_item_btn_client_name_right_check_right);
            Button left = (Button) clientView.findViewById(R.id.c_flight_reserve_common_insurance_item_btn_client_name_left_check_right);
            if (isInsuranceSwitchOn) {
                right.setTag("off");
                right.setBackgroundResource(R.mipmap.ic_common_radius_chk_fill);
            } else {
                right.setTag("off");
                right.setBackgroundResource(R.mipmap.ic_common_radius_chk);
            }
        }
        calculatePrice();
    }

    /**
     * Handles three returning screens by request code: sex picker, birth date picker and passenger
     * edit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == START_ACTIVITY_SELECT_SEX) {//选着性别
            if (resultCode == Activity.RESULT_OK) {
                // With a non-OK result, the earlier selectSex is kept, and -1 stops here.
                selectSex = data.getIntExtra("SELECTED_ITEM", selectSex);
            }
            if (selectSex == -1)
                return;
            selectedShowSexTextView.setText(sexList.get(selectSex));
            String sex = selectSex == 0 ? "M" : "F";

            cTravellerCommitInfoList.get(selectedPassageInsuranceItemPos).setGender(sex);
        } else if (requestCode == START_ACTIVITY_SELECT_BIRTH_MONTH_DAY) {//选着出生日期
            if (resultCode == Activity.RESULT_OK) {
                Date selectDateModel = (Date) data.getSerializableExtra("selectedDate");
                // The date is shown as yyyy/MM/dd but stored on the commit info as yyyy-MM-dd.
                selectedBirthDayStr = CommonTimeConvertUtils.DateToStr(selectDateModel, "yyyy/MM/dd");
                selectedShowBirthDateTextView.setText(selectedBirthDayStr);
                String birthday = CommonTimeConvertUtils.DateToStr(selectDateModel, "yyyy-MM-dd");

                cTravellerCommitInfoList.get(selectedPassageInsuranceItemPos).setBirthday(birthday);
            }
        } else if (requestCode == START_ACTIVITY_CAHNGE_PASSGAE_INFO) {
            if (resultCode == Activity.RESULT_OK) {
                // The edited traveller and its certificate JSON come back. The certificates
                // replace those on the returned traveller before the row is rebound.
                InsuranceTraveler traveler = data.getParcelableExtra("insuranceTraveler");
                String strCert = data.getStringExtra("cert");
                if (strCert != null) {
                    List<CNewCertificate> cnewCerts = new Gson().fromJson(strCert, new TypeToken<List<CNewCertificate>>() {}.getType());
                    if (traveler != null)
                        traveler.setCertInfos(cnewCerts);
                }
                bindAirplanePassageView(traveler, selectedTravellerCommitPos);
                // Removing and then inserting at the same position keeps the list order, so row
                // tags still map to the right traveller.
                insuranceTravelers.remove(selectedTravellerCommitPos);
                insuranceTravelers.add(selectedTravellerCommitPos, traveler);
                // checkInsurance resets the switch from the user's default, so the switch state is
                // saved first and restored right after the check is sent.
                boolean wasInsuranceOn = "on".equals("" + btnInsuranceSwitch.getTag());
                checkInsurance();
                setInsuranceSwitch(wasInsuranceOn);
            }
        }

    }

    private Subscription dispolicySubscription;

    @Override
    protected void onDestroy() {
        // Unsubscribes the reason listener before the activity is torn down, so posted reasons
        // stop reaching this instance's views.
        if (dispolicySubscription != null && !dispolicySubscription.isUnsubscribed()) {
            dispolicySubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
