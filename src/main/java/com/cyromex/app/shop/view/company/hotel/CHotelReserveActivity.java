/*
 * Company-side hotel booking screen built on the shared hotel reservation activity, using its
 * hotel, rooms, contact and order fields. onCreate shows the policy-violation block when the room
 * breaks travel policy and fills its reason from Strings posted on RxBus. It then sets up room
 * assignment, the travel-info form and contacts, in that order. Guests start one per room, and
 * choosing a room count regroups them in pairs. nextStepClk checks the reason, the travel info and
 * that every guest is placed, then fills orderHotelInfo. onDestroy releases the bus subscription.
 */
package com.cyromex.app.shop.view.company.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.company.CHotelReserveAdapter;
import com.cyromex.app.shop.constant.GuaranteeCheckTypeEnum;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.entity.CarContact;
import com.cyromex.app.shop.entity.common.OrderHotelRoom;
import com.cyromex.app.shop.entity.common.OrderHotelRoomCustomer;
import com.cyromex.app.shop.entity.company.CNewTraveOrder;
import com.cyromex.app.shop.entity.company.CTravelInfo;
import com.cyromex.app.shop.event.OnCHotelReserveCallback;
import com.cyromex.app.shop.service.impl.CTravellerServiceImpl;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.util.RxBus;
import com.cyromex.app.shop.util.view.BOldTravelInfo;
import com.cyromex.app.shop.util.view.CustomField;
import com.cyromex.app.shop.view.commonview.hotel.CommonHotelReserveActivity;
import com.cyromex.app.shop.view.dialog.DialogCenterView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Fields used here but not declared, such as hotel, rooms, curRoom, orderHotelInfo, isSubmit,
 * selContact, contactList and userBaseInfo, are inherited from the base reservation activity.
 */
@ContentView(R.layout.activity_c_hotel_reserve)
public class CHotelReserveActivity extends CommonHotelReserveActivity<HotelService> {

    /**
     * Shows one row per room with the guests assigned to it, backed by cHotelReserveAdapter.
     */
    @ViewInject(R.id.c_hotel_reserve_box_rv)
    private RecyclerView c_hotel_reserve_box_rv;

    /**
     * Holds the current room-to-guest assignment that nextStepClk validates and submits.
     */
    private CHotelReserveAdapter cHotelReserveAdapter;

    @ViewInject(R.id.view_travel_info)
    BOldTravelInfo bTravelInfo;

    @ViewInject(R.id.c_new_hotel_reserve_ll_customization)
    private LinearLayout c_new_hotel_reserve_ll_customization;

    @ViewInject(R.id.c_hotel_reserve_icon_conform)
    private TextView c_hotel_reserve_icon_conform;

    @ViewInject(R.id.c_hotel_fit)
    TextView tvHotelFit;

    @ViewInject(R.id.c_hotel_reserve_breach_guarantee)
    private LinearLayout c_hotel_reserve_breach_guarantee;

    @ViewInject(R.id.c_hotel_reserve_breach_guarantee_tv_type)
    private TextView c_hotel_reserve_breach_guarantee_tv_type;

    @ViewInject(R.id.c_hotel_reserve_breach_guarantee_tv_reason)
    private TextView c_hotel_reserve_breach_guarantee_tv_reason;

    @ViewInject(R.id.c_new_hotel_reserve_cost_center)
    private LinearLayout c_new_hotel_reserve_cost_center;

    @ViewInject(R.id.common_hotel_reserve_sel_ll_solo)
    private LinearLayout common_hotel_reserve_sel_ll_solo;

    @ViewInject(R.id.common_hotel_reserve_sel_ll_many)
    private LinearLayout common_hotel_reserve_sel_ll_many;

    private List<CustomField> customFields;

    private int roomNum;

    private String hotelStartDateStr;//入住时间，酒店查询时间，控件显示值
    private String hotelEndDateStr;//离店时间，酒店查询时间，控件显示值
    private String businessStartDateStr;
    /**
     * Cost-center text built from the guests in initTravelInfo and shown by openCostCenterClk.
     */
    private String costCenterNames;
    /**
     * Kept so onDestroy can unsubscribe; without that the bus would keep writing into this
     * activity's views after it is gone.
     */
    private Subscription reasonSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A room outside travel policy needs a violation reason, so the breach block and the
        // not-fit label are shown. Any non-empty String posted on RxBus while subscribed becomes
        // the reason text.
        if (!hotel.isRoomTravelPolicy()) {
            this.c_hotel_reserve_breach_guarantee.setVisibility(View.VISIBLE);
            this.c_hotel_reserve_breach_guarantee_tv_type.setText(getString(R.string.c_hotel_reserve_breach_guarantee_tv_type));
            this.c_hotel_reserve_icon_conform.setVisibility(View.VISIBLE);
            this.c_hotel_reserve_icon_conform.setText(getString(R.string.not_fit_string));
            reasonSubscription = RxBus.getDefault().toObservable(String.class).subscribe(new Action1<String>() {
                @Override
                public void call(String reason) {
                    if (Validator.isNotEmpty(reason)) {
                        // The tag marks the reason as manually entered, alongside the text itself.
                        CHotelReserveActivity.this.c_hotel_reserve_breach_guarantee_tv_reason.setTag(getString(R.string.common_flight_manual_input));
                        CHotelReserveActivity.this.c_hotel_reserve_breach_guarantee_tv_reason.setText(reason);
                    }
                }
            });
        } else {
            // With the block hidden, nextStepClk skips its reason check, because that check tests
            // this block's visibility.
            this.c_hotel_reserve_breach_guarantee.setVisibility(View.GONE);
            this.c_hotel_reserve_icon_conform.setVisibility(View.GONE);
            this.tvHotelFit.setVisibility(View.VISIBLE);
        }
        // The hotel's arrival and departure dates seed the travel-info dates in initTravelInfo.
        hotelStartDateStr = hotel.getArrivalDate();
        hotelEndDateStr = hotel.getDepartureDate();
        // Sets the travel-info widget to hotel mode before initTravelInfo fills it.
        bTravelInfo.setOrderTypeEnum(OrderTypeEnum.HOTEL);

        // initTravelInfo must run after the two date fields above are assigned, because it copies
        // them into the form.
        initRooms();
        initTravelInfo();
        initContact();
    }

    /**
     * Builds two separate CarContact copies of the logged-in user. selContact is the preselected
     * contact and contact heads contactList. Each guest is then appended to the list unless
     * CarContact.equals treats it as the user's entry, so the user appears only once.
     */
    private void initContact() {
        selContact = new CarContact();
        CarContact contact = new CarContact();
        if (userBaseInfo != null) {
            common_hotel_reserve_contact_et_name.setText(userBaseInfo.getName());
            selContact.setParId(userBaseInfo.getUid());
            selContact.setName(userBaseInfo.getName());
            contact.setParId(userBaseInfo.getUid());
            contact.setName(userBaseInfo.getName());
            if (ListUtil.isNotEmpty(userBaseInfo.getMobiles())) {
                common_hotel_reserve_contact_et_tel.setText(userBaseInfo.getMobiles().get(0));
                selContact.setPhone(userBaseInfo.getMobiles().get(0));
                contact.setPhone(userBaseInfo.getMobiles().get(0));
            }
            if (ListUtil.isNotEmpty(userBaseInfo.getEmails())) {
                c_hotel_reserve_contact_et_email.setText(userBaseInfo.getEmails().get(0));
                selContact.setEmail(userBaseInfo.getEmails().get(0));
                contact.setEmail(userBaseInfo.getEmails().get(0));
            }
        }

        contactList = new ArrayList<>();
        contactList.add(contact);
        List<OrderHotelRoomCustomer> orderHotelRoomCustomers = hotel.getOrderHotelRoomCustomers();
        for (OrderHotelRoomCustomer customer : orderHotelRoomCustomers) {
            CarContact contact1 = new CarContact();
            contact1.setParId(customer.getCustomerId());
            contact1.setName(customer.getName());
            contact1.setPhone(customer.getPhone());
            contact1.setEmail(customer.getEmail());
            if (!contact1.equals(contact)) {
                contactList.add(contact1);
            }
        }
        // With a single guest there is nothing to choose, so the picker icon is hidden and the
        // name field stops responding to clicks.
        if (ListUtil.isNotEmpty(orderHotelRoomCustomers) && orderHotelRoomCustomers.size() <= 1) {
            ivSelContact.setVisibility(View.INVISIBLE);
            common_hotel_reserve_contact_et_name.setClickable(false);
        }
    }

    /**
     * Validates the form and copies it into orderHotelInfo. A missing reason or invalid travel
     * info sets isSubmit to false and returns. Room and guest mismatches throw an Exception
     * carrying a localized message.
     */
    @Override
    protected void nextStepClk(View v) throws Exception {
        int placedGuestCount = 0;
        // The reason is required only while the breach block is visible, that is, when the room is
        // outside policy.
        if (c_hotel_reserve_breach_guarantee.getVisibility() == View.VISIBLE) {
            if (com.cyromex.app.lib.util.Validator.isEmpty(c_hotel_reserve_breach_guarantee_tv_reason.getText().toString())) {
                DialogUtil.showAlert(ctx, getString(R.string.common_contrary_policy_reason_hint), null);
                isSubmit = false;
                return;
            }
        }

        orderHotelInfo.setOrderNo(hotel.getOrderNo());
        // A new travel record on each call keeps a repeated submit from appending to an earlier
        // destinations list.
        orderHotelInfo.setOrderHotelTravelInfo(new CNewTraveOrder());
        // Company FTMS users skip the travel-info form. This matches initTravelInfo, which hides that
        // form for the same condition.
        if (getUserType() == UserType.COM && isComUser() && userBaseInfo.isFtms()) {
            isSubmit = true;
            if (!TextUtils.isEmpty(this.c_hotel_reserve_breach_guarantee_tv_reason.getText()))
                this.orderHotelInfo.setViolationDescription(this.c_hotel_reserve_breach_guarantee_tv_reason.getText().toString());
        } else {
            // checkTravelInfo returns null when the form fails its own checks, and submission
            // stops there.
            CTravelInfo cTravelInfo = bTravelInfo.checkTravelInfo();
            if (cTravelInfo == null) {
                isSubmit = false;
                return;
            } else {
                // Travel dates are parsed as yyyy-MM-dd and stored as epoch milliseconds; empty
                // dates are left unset.
                if (com.cyromex.app.lib.util.Validator.isNotEmpty(cTravelInfo.getTravelTime()))
                    this.orderHotelInfo.getOrderHotelTravelInfo().setDepartureDate(DateUtil.str2Date(cTravelInfo.getTravelTime(), "yyyy-MM-dd").getTime());
                if (com.cyromex.app.lib.util.Validator.isNotEmpty(cTravelInfo.getTravelRetTime()))
                    this.orderHotelInfo.getOrderHotelTravelInfo().setReturnDate(DateUtil.str2Date(cTravelInfo.getTravelRetTime(), "yyyy-MM-dd").getTime());
                this.orderHotelInfo.getOrderHotelTravelInfo().setDestinations(new ArrayList<String>());
                this.orderHotelInfo.getOrderHotelTravelInfo().getDestinations().add(cTravelInfo.getTravelDest());
                this.orderHotelInfo.getOrderHotelTravelInfo().setPurpose(cTravelInfo.getTravelPurpose());
                this.orderHotelInfo.getOrderHotelTravelInfo().setReason(cTravelInfo.getTravelReason());
                if (!TextUtils.isEmpty(this.c_hotel_reserve_breach_guarantee_tv_reason.getText()))
                    this.orderHotelInfo.setViolationDescription(this.c_hotel_reserve_breach_guarantee_tv_reason.getText().toString());
            }
        }

        // Each room needs at least one guest, and the sum across rooms must equal the guest total.
        // For example, 3 guests in rooms of 2 and 1 pass, rooms of 2 and 0 fail the empty-room
        // check, and rooms of 1 and 1 fail the count check.
        for (OrderHotelRoom orderHotelRoom : cHotelReserveAdapter.getmDatas()) {
            if (orderHotelRoom.getOrderHotelRoomCustomersList().size() == 0) {
                throw new Exception(getString(R.string.c_hotel_reserver_warn_room_count));
            }
            placedGuestCount = placedGuestCount + orderHotelRoom.getOrderHotelRoomCustomersList().size();
        }

        if (placedGuestCount != hotel.getOrderHotelRoomCustomers().size()) {
            throw new Exception(getString(R.string.c_hotel_reserver_warn_persion_count));
        }

        this.orderHotelInfo.setOrderHotelRoomList(cHotelReserveAdapter.getmDatas());

        // Applies per-room special requests through the inherited saveOrderHotelRoomBySpecial,
        // after the room list is attached.
        for (OrderHotelRoom orderHotelRoom : this.orderHotelInfo.getOrderHotelRoomList()) {
            saveOrderHotelRoomBySpecial(orderHotelRoom);
        }
        this.orderHotelInfo.setCustomerType("CUSTOMER_TYPE_COMPANY");
        // The customer count is the full guest list, which the check above has already matched
        // against the placed guests.
        this.orderHotelInfo.setCustomerNum(hotel.getOrderHotelRoomCustomers().size());
    }

    /**
     * Sets up the room list, the room-count choices and the single-guest panel. The adapter's
     * callback reports which guests are still unplaced.
     */
    private void initRooms() {

        // getOrderHotelRoomCustomers returns the guests not found in any room, in list order. A
        // guest counts as placed only when both name and customer id match an entry in some room.
        cHotelReserveAdapter = new CHotelReserveAdapter(this, new OnCHotelReserveCallback() {
            @Override
            public List<OrderHotelRoomCustomer> getOrderHotelRoomCustomers() {
                List<OrderHotelRoomCustomer> orderHotelRoomCustomers = new ArrayList<>();
                for (OrderHotelRoomCustomer orderHotelRoomCustomer : hotel.getOrderHotelRoomCustomers()) {
                    boolean have = false;
                    for (OrderHotelRoom orderHotelRoom : cHotelReserveAdapter.getmDatas()) {
                        for (OrderHotelRoomCustomer orderHotelRoomCustomer1 : orderHotelRoom.getOrderHotelRoomCustomersList()) {
                            if (orderHotelRoomCustomer.getName().equals(orderHotelRoomCustomer1.getName()) && orderHotelRoomCustomer.getCustomerId().equals(orderHotelRoomCustomer1.getCustomerId())) {
                                have = true;
                                break;
                            }
                        }
                        if (have) {
                            break;
                        }
                    }
                    if (!have) {
                        orderHotelRoomCustomers.add(orderHotelRoomCustomer);
                    }
                }
                return orderHotelRoomCustomers;
            }

            // The adapter's current-room notification is ignored here.
            @Override
            public void curRoom(OrderHotelRoom orderHotelRoom) {
            }
        });
        c_hotel_reserve_box_rv.setHasFixedSize(true);
        c_hotel_reserve_box_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is off so the room list scrolls with the enclosing page instead of on
        // its own.
        c_hotel_reserve_box_rv.setNestedScrollingEnabled(false);
        c_hotel_reserve_box_rv.setAdapter(cHotelReserveAdapter);
        // Starts with one guest per room, matching the last room-count choice built below.
        cHotelReserveAdapter.setDatas(defaultRooms());
        // When the base class gave no choices, the options run from ceil(n/2) to n rooms for n
        // guests. For n=5, t1=2 and t2=3; 5 is odd, so t1 becomes 3 and the labels are 3, 4 and 5
        // rooms. For n=4, t1=2 and t2=3, giving 2, 3 and 4. curRoom points at the last option, n
        // rooms.
        if (rooms == null && hotel.getOrderHotelRoomCustomers() != null) {
            int t1 = hotel.getOrderHotelRoomCustomers().size() / 2;
            int t2 = hotel.getOrderHotelRoomCustomers().size() - t1;
            if (hotel.getOrderHotelRoomCustomers().size() % 2 > 0) {
                t1 += 1;
            } else {
                t2 += 1;
            }
            rooms = new String[t2];
            for (int i = 0; i < rooms.length; i++) {
                rooms[i] = t1 + getString(R.string.common_hotel_reserve_room_name);
                t1++;
            }
            curRoom = rooms.length - 1;
        }
        roomNum = rooms.length;
        // Shows the last choice, which agrees with the one-guest-per-room default above.
        roomsNumber.setText(rooms[rooms.length - 1]);
        // A room-level guarantee check runs only when checkFlag equals the ROOM_GUARANTEE code.
        if (GuaranteeCheckTypeEnum.ROOM_GUARANTEE.getCode().equals(checkFlag)) {
            roomGuarantee();
        }
        // A single guest gets the solo panel with that guest's name and phone, in place of the
        // multi-guest selector.
        if (ListUtil.isNotEmpty(hotel.getOrderHotelRoomCustomers()) && hotel.getOrderHotelRoomCustomers().size() == 1) {
            common_hotel_reserve_sel_ll_solo.setVisibility(View.VISIBLE);
            common_hotel_reserve_sel_ll_many.setVisibility(View.GONE);
            findViewByIdText(R.id.common_hotel_reserve_sel_tv_solo_person_name, hotel.getOrderHotelRoomCustomers().get(0).getName());
            findViewByIdText(R.id.common_hotel_reserve_sel_tv_solo_person_tel, hotel.getOrderHotelRoomCustomers().get(0).getPhone());
        }
    }

    /**
     * Hides the widget title and fills the travel form from the hotel's city and dates, skipping
     * empty dates. FTMS company users get no form, under the same condition nextStepClk uses.
     * Cost-center names are computed in either case.
     */
    private void initTravelInfo() {

        bTravelInfo.setVisibleTitle(View.GONE);
        if (getUserType() == UserType.COM && isComUser() && this.getTbiLoginConfig().getUserBaseInfo().isFtms()) {
            bTravelInfo.setVisibility(View.GONE);
        } else {
            bTravelInfo.setVisibility(View.VISIBLE);
            bTravelInfo.setAddress(hotel.getCityName());
            if (Validator.isNotEmpty(hotelStartDateStr)) {
                bTravelInfo.setTravelStartDateStr(hotelStartDateStr);
            }
            if (Validator.isNotEmpty(hotelEndDateStr)) {
                bTravelInfo.setTravelEndDateStr(hotelEndDateStr);
            }
        }
        costCenterNames = CTravellerServiceImpl.getCostCenterNames(hotel.getOrderHotelRoomCustomers());
    }

    @Override
    protected List<OrderHotelRoom> defaultRooms() {
        List<OrderHotelRoom> orderHotelRooms = new ArrayList<>();
        if (hotel.getOrderHotelRoomCustomers() != null) {
            int pcount = hotel.getOrderHotelRoomCustomers().size();
            for (int i = 0; i < pcount; i++) {
                OrderHotelRoom room = new OrderHotelRoom();
                room.setOrderHotelRoomCustomersList(new ArrayList<OrderHotelRoomCustomer>());
                room.getOrderHotelRoomCustomersList().add(hotel.getOrderHotelRoomCustomers().get(i));
                orderHotelRooms.add(room);
            }
        }
        return orderHotelRooms;
    }

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected void loadContentByRoomsChoose(Integer index) {
        if (rooms != null && index < rooms.length) {
            int rcount = Integer.valueOf(rooms[index].replace(getString(R.string.common_hotel_reserve_room_name), ""));
            List<OrderHotelRoom> orderHotelRooms = new ArrayList<>();
            if (hotel.getOrderHotelRoomCustomers() != null) {
                int pcount = hotel.getOrderHotelRoomCustomers().size();
                for (int i = 0; i < rcount; i++) {
                    OrderHotelRoom room = new OrderHotelRoom();
                    room.setOrderHotelRoomCustomersList(new ArrayList<OrderHotelRoomCustomer>());
                    room.getOrderHotelRoomCustomersList().add(hotel.getOrderHotelRoomCustomers().get(pcount - 1));
                    pcount--;
                    if (pcount > rcount - i - 1) {
                        room.getOrderHotelRoomCustomersList().add(hotel.getOrderHotelRoomCustomers().get(pcount - 1));
                        pcount--;
                    }
                    orderHotelRooms.add(room);
                }
            }
            cHotelReserveAdapter.setDatas(orderHotelRooms);
        }
    }

    @Event(R.id.common_hotel_reserve_contact_iv)
    private void selContact(View view) {
        // Opens the contact picker over contactList with the current selection; the picked contact
        // fills the name, phone and email fields.
        getTbiService().selContacDialog(contactList,selContact,common_hotel_reserve_contact_et_name,common_hotel_reserve_contact_et_tel,c_hotel_reserve_contact_et_email);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2001 returns new stay dates under the keys selectdateStartDate and
        // selectdateEndDate. Both fields are replaced even when empty, and only non-empty values
        // update the travel form.
        if (resultCode == RESULT_OK && 2001 == requestCode) {
            Bundle bd = data.getExtras();
            if (bd != null) {
                hotelStartDateStr = bd.getString("selectdateStartDate");
                if (!Validator.isEmpty(hotelStartDateStr)) {
                    bTravelInfo.setTravelStartDateStr(hotelStartDateStr);
                }

                hotelEndDateStr = bd.getString("selectdateEndDate");
                if (!Validator.isEmpty(hotelEndDateStr)) {
                    bTravelInfo.setTravelEndDateStr(hotelEndDateStr);

                }
            }
        }
    }

    @Override
    protected void goToGuaranteeActivity() {
        // Passes hotelOrderSubmit to the guarantee screen under the key hotelReserveInfo.
        Intent intent = new Intent(this, CHotelGuaranteeActivity.class);
        intent.putExtra("hotelReserveInfo", hotelOrderSubmit);
        startActivity(intent);
    }

    @Event({R.id.c_new_hotel_reserve_cost_center})
    private void openCostCenterClk(View view) {
        // Shows the cost-center names computed in initTravelInfo in a centered dialog.
        DialogCenterView.showDialog(this, getString(R.string.c_new_hotel_reserve_cost_center), costCenterNames, 300.0F);
    }

    @Event({R.id.c_hotel_reserve_breach_guarantee_tv_reason})
    private void diapolicyReason(View view) {
        // Opens the violation-reason picker for hotel orders and gives it the reason view to fill.
        getTbiService().selectDispolicyReason(this.c_hotel_reserve_breach_guarantee_tv_reason, OrderTypeEnum.HOTEL);
    }

    @Override
    protected void onDestroy() {
        // The subscription exists only when the room was outside policy, so it may be null here.
        // It is released before super.onDestroy runs.
        if (reasonSubscription != null && !reasonSubscription.isUnsubscribed()) {
            reasonSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
