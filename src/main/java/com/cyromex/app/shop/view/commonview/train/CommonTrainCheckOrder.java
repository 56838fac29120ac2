/*
 * Drives the train order confirmation screen: it reads the trip held by the service's train bean
 * and renders the ticket legs, passengers, optional seat picker, contact fields, travel-info block
 * and total price. It then validates what the user entered and hands a TrainSubmit to the service.
 * onCreate must run initTrainBean before init, because every later step reads getTrainBean(). Seat
 * choices live in two string buffers, one per leg, that the checkbox listeners append to and trim.
 * Removing a passenger through onCallBack recomputes the passenger count, seats, contacts and
 * price from the bean's traveller list. Results from other screens arrive in onActivityResult and
 * patch dates, certificates or the contact in place.
 */
package com.cyromex.app.shop.view.commonview.train;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.BeanUtil;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.constant.TrainEnum;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.CarContact;
import com.cyromex.app.shop.entity.common.TrainSubmit;
import com.cyromex.app.shop.entity.common.TrainSubmitResponse;
import com.cyromex.app.shop.entity.common.TrainTripBean;
import com.cyromex.app.shop.entity.company.CNewCertificate;
import com.cyromex.app.shop.entity.company.CTrainPassage;
import com.cyromex.app.shop.entity.company.CTravelInfo;
import com.cyromex.app.shop.entity.company.CTraveller;
import com.cyromex.app.shop.service.view.service.TrainCheckOrderService;
import com.cyromex.app.shop.util.RxBus;
import com.cyromex.app.shop.util.view.BOldTravelInfo;
import com.cyromex.app.shop.util.view.CustomViewUtils;
import com.cyromex.app.shop.view.dialog.DialogCTrainCheckOrderDetail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Abstract screen parameterised by a TrainCheckOrderService subtype; it is itself passed as the
 * CommonCallback to each passenger row built in init, so row callbacks land in onCallBack with
 * that row's traveller.
 */
@ContentView(R.layout.activity_c_train_check_order)
public abstract class CommonTrainCheckOrder<S extends TrainCheckOrderService> extends BaseCommonActivity<S>
		implements CommonCallback<CTraveller> {


	@ViewInject(R.id.c_train_check_order_ll)
	private LinearLayout c_train_check_order_ll;
	@ViewInject(R.id.c_train_check_order_ticket_img_up)
	public ImageView c_train_check_order_ticket_img_up;
	@ViewInject(R.id.c_train_check_order_ll_ticket)
	private LinearLayout c_train_check_order_ll_ticket;
	@ViewInject(R.id.c_train_check_order_ticket_tv_passenger_num)
	private TextView c_train_check_order_ticket_tv_passenger_num;
	@ViewInject(R.id.c_train_check_order_ticket_ll_passenger_box)
	private LinearLayout c_train_check_order_ticket_ll_passenger_box;
	@ViewInject(R.id.c_train_check_order_ticket_tv_contact)
	private TextView c_train_check_order_ticket_tv_contact;
	@ViewInject(R.id.c_train_check_order_ticket_tv_total_prices)
	private TextView c_train_check_order_ticket_tv_total_prices;
	@ViewInject(R.id.c_train_check_order_ticket_btn)
	private Button c_train_check_order_ticket_btn;
	@ViewInject(R.id.c_train_check_order_ticket_ll)
	private LinearLayout c_train_check_order_ticket_ll;
	@ViewInject(R.id.view_travel_info)
	BOldTravelInfo viewTravelInfo;

	@ViewInject(R.id.c_train_check_order_seat)
	LinearLayout cTrainSeatLinBox;
	/**
	 * Each seat box's tag is appended to a seat buffer, and the code counts and deletes seats in
	 * two-character steps, so every tag is treated as exactly two characters long.
	 */
	@ViewInject(R.id.cb1_seat_a)
	CheckBox cb1SeatA;
	@ViewInject(R.id.cb1_seat_b)
	CheckBox cb1SeatB;
	@ViewInject(R.id.cb1_seat_c)
	CheckBox cb1SeatC;
	@ViewInject(R.id.cb1_seat_d)
	CheckBox cb1SeatD;
	@ViewInject(R.id.cb1_seat_f)
	CheckBox cb1SeatF;
	@ViewInject(R.id.cb2_seat_a)
	CheckBox cb2SeatA;
	@ViewInject(R.id.cb2_seat_b)
	CheckBox cb2SeatB;
	@ViewInject(R.id.cb2_seat_c)
	CheckBox cb2SeatC;
	@ViewInject(R.id.cb2_seat_d)
	CheckBox cb2SeatD;
	@ViewInject(R.id.cb2_seat_f)
	CheckBox cb2SeatF;
	/**
	 * Return-leg counterparts of the boxes above; they feed backSeat through
	 * checkBackBoxChangeListener instead of singleSeat.
	 */
	@ViewInject(R.id.cb1_back_seat_a)
	CheckBox cb1BackSeatA;
	@ViewInject(R.id.cb1_back_seat_b)
	CheckBox cb1BackSeatB;
	@ViewInject(R.id.cb1_back_seat_c)
	CheckBox cb1BackSeatC;
	@ViewInject(R.id.cb1_back_seat_d)
	CheckBox cb1BackSeatD;
	@ViewInject(R.id.cb1_back_seat_f)
	CheckBox cb1BackSeatF;
	@ViewInject(R.id.cb2_back_seat_a)
	CheckBox cb2BackSeatA;
	@ViewInject(R.id.cb2_back_seat_b)
	CheckBox cb2BackSeatB;
	@ViewInject(R.id.cb2_back_seat_c)
	CheckBox cb2BackSeatC;
	@ViewInject(R.id.cb2_back_seat_d)
	CheckBox cb2BackSeatD;
	@ViewInject(R.id.cb2_back_seat_f)
	CheckBox cb2BackSeatF;
	@ViewInject(R.id.c_back_train_check_order_seat)
	LinearLayout cBackTrainSeatLinBox;
	@ViewInject(R.id.lin1_seat)
	LinearLayout lin1Seat;
	@ViewInject(R.id.lin2_seat)
	LinearLayout lin2Seat;
	@ViewInject(R.id.lin1_back_seat)
	LinearLayout lin1BackSeat;
	@ViewInject(R.id.lin2_back_seat)
	LinearLayout lin2BackSeat;
	@ViewInject(R.id.view_line1)
	View viewline1;
	@ViewInject(R.id.et_contact_mail)
	EditText etContactMail;
	@ViewInject(R.id.et_contact_phone)
	EditText etContactPhone;
	@ViewInject(R.id.iv_sel_contact)
	ImageView ivSelContact;
	@ViewInject(R.id.et_bz)
	EditText etBz;
	@ViewInject(R.id.tv_selected_seat)
	TextView tvSelectedSeat;
	@ViewInject(R.id.et_dispolicy)
	TextView etDispolicy;
	@ViewInject(R.id.lin_dispolicy)
	LinearLayout linDispolicy;
	@ViewInject(R.id.layout_seat_box)
	LinearLayout layoutSeatBox;
	@ViewInject(R.id.tv_back_selected_seat)
	TextView tvBackSelSeat;

	/**
	 * Outbound or one-way seat tags, joined in the order they were checked; sent as the go trip's
	 * seat selection, and length/2 is the seat count, e.g. two two-character tags give length 4
	 * and a count of 2.
	 */
	private StringBuffer singleSeat = new StringBuffer();
	/**
	 * Same for the return leg; submitClk only reads it when a back trip exists.
	 */
	private StringBuffer backSeat = new StringBuffer();

	/**
	 * Upper limit of seats per leg, kept equal to the traveller list size in init and onCallBack;
	 * it stays 1 when init finds an empty list.
	 */
	private int traverNum = 1;//乘车人数

	/**
	 * Set by the seat-type checks when either leg allows seat choice; if it is still false at the
	 * end of initSeat, the whole seat box is hidden.
	 */
	private boolean isSelSeat = false;//选座情况下列表是否可见

	/**
	 * Validated by the service's checkTrains before submit; created in initPassage and replaced as
	 * a whole by result code 1006.
	 */
	private CTrainPassage cTrainPassage;//联系人

	private String startDateStr;
	private String endDateStr;
	/**
	 * Candidates for the contact picker: the logged-in user first, then each traveller not equal
	 * to that entry.
	 */
	private List<CarContact> contactList;
	/**
	 * Contact handed to the picker dialog; submitClk reads name, phone and email from it.
	 */
	private CarContact selContact;
	/**
	 * Logged-in user's own contact, built as a separate object from selContact so later edits to
	 * selContact do not alter it.
	 */
	private CarContact selfContact;

	private DialogCTrainCheckOrderDetail dialogCTrainCheckOrderDetail;//订单详情弹层

	/**
	 * Subscription to String events on the default RxBus for the policy reason; kept so onDestroy
	 * can end it.
	 */
	private Subscription dispolicySubscription;



	/**
	 * Order matters: initTrainBean prepares the bean that init and initDispolicy both read.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TrainCheckOrderService) getTbiService()).initTrainBean();
		init();
		initDispolicy();
	}

	private void init() {
		// Builds the form from the train bean; when getTrainBean() is null the ticket, passenger,
		// seat, contact and price sections stay empty and only the seat listeners at the end are
		// attached.
		viewTravelInfo.setOrderTypeEnum(OrderTypeEnum.TRAIN);
		viewTravelInfo.setVisibleTitle(View.GONE);
		viewTravelInfo.setEndTitleAndTag(getString(R.string.re_check_order_return_time), getString(R.string.common_no_back_time));
		if (((TrainCheckOrderService) getTbiService()).getTrainBean() != null) {
			// 单程或往返
			if (((TrainCheckOrderService) getTbiService()).getTrainBean().getTrainType() != null) {
				// A trip type equal to Single renders one ticket leg; any other non-null code
				// renders outbound and return legs from their own avail-info and seat beans.
				if (((TrainCheckOrderService) getTbiService()).getTrainBean().getTrainType() == TrainEnum.TrainQueryTypeEnum.Single
						.getCode()) {
					// 单程票样式
					CustomViewUtils.addTrainSit(c_train_check_order_ll_ticket, true,
							((TrainCheckOrderService) getTbiService()).getTrainBean().getStartTime(),
							TrainEnum.TrainQueryTypeEnum.Single,
							((TrainCheckOrderService) getTbiService()).getTrainBean().getSingleTrainAvailInfosBean(),
							((TrainCheckOrderService) getTbiService()).getTrainBean().getSingleTrainSit());

				} else {
					// 往返

					// 去程
					CustomViewUtils.addTrainSit(c_train_check_order_ll_ticket, false,
							((TrainCheckOrderService) getTbiService()).getTrainBean().getStartTime(),
							TrainEnum.TrainQueryTypeEnum.Single,
							((TrainCheckOrderService) getTbiService()).getTrainBean().getSingleTrainAvailInfosBean(),
							((TrainCheckOrderService) getTbiService()).getTrainBean().getSingleTrainSit());

					// 返程
					CustomViewUtils.addTrainSit(c_train_check_order_ll_ticket, false,
							((TrainCheckOrderService) getTbiService()).getTrainBean().getEndTime(),
							TrainEnum.TrainQueryTypeEnum.GoBack,
							((TrainCheckOrderService) getTbiService()).getTrainBean().getGoBackTrainAvailInfosBean(),
							((TrainCheckOrderService) getTbiService()).getTrainBean().getGoBackTrainSit());
				}
			}

			if (ListUtil.isNotEmpty(((TrainCheckOrderService) getTbiService()).getTrainBean().getTravellers())) {

				// 乘车人人数
				c_train_check_order_ticket_tv_passenger_num
						.setText(((TrainCheckOrderService) getTbiService()).getTrainBean().getTravellers().size() + "");
				// traverNum is only updated from a non-empty traveller list; each passenger row
				// gets a flag that is true when there is exactly one traveller.
				traverNum = ((TrainCheckOrderService) getTbiService()).getTrainBean().getTravellers().size();
				// 乘车人
				for (CTraveller cTraveller : ((TrainCheckOrderService) getTbiService()).getTrainBean().getTravellers()) {
					CustomViewUtils.addTrainPassenger(this, c_train_check_order_ticket_ll_passenger_box,
							cTraveller, ((TrainCheckOrderService) getTbiService()).getTrainBean().getTravellers().size() == 1, this);
				}
			}

			//判断座位情况
			initSeat();
			// 联系人
			if (getTbiLoginConfig() != null && getTbiLoginConfig().getUserBaseInfo() != null
					&& Validator.isNotEmpty(getTbiLoginConfig().getUserBaseInfo().getName())) {
				// initPassage is the only step here that creates selContact, contactList and
				// cTrainPassage, and it runs only when the login config carries a non-empty user
				// name; the contact picker and submitClk use those objects.
				initPassage();
			}
			//选择时间
			if (((TrainCheckOrderService) getTbiService()).getTrainBean().getStartTimeDate() != null) {
				// Bean dates are formatted as yyyy-MM-dd and also kept in startDateStr and
				// endDateStr, which checkConfig later copies into the submit.
				String startTime = DateUtil.date2Str(((TrainCheckOrderService) getTbiService()).getTrainBean().getStartTimeDate(), "yyyy-MM-dd");
				viewTravelInfo.setTravelStartDateStr(startTime);
				startDateStr = startTime;
			}
			if (((TrainCheckOrderService) getTbiService()).getTrainBean().getEndTimeDate() != null) {
				String endTime = DateUtil.date2Str(((TrainCheckOrderService) getTbiService()).getTrainBean().getEndTimeDate(), "yyyy-MM-dd");
				viewTravelInfo.setTravelEndDateStr(endTime);
				endDateStr = endTime;
			}
			//出差地点
			if (((TrainCheckOrderService) getTbiService()).getTrainBean().getEndCity() != null && Validator.isNotEmpty(((TrainCheckOrderService) getTbiService()).getTrainBean().getEndCity().getName())) {
				// The guard tests the city's name, but the address shown comes from getCity().
				viewTravelInfo.setAddress(((TrainCheckOrderService) getTbiService()).getTrainBean().getEndCity().getCity());
			}

			// Runs after the travellers are known, because the total multiplies each leg's price
			// by their count.
			loadPrice();

			if (Validator.isNotEmpty(((TrainCheckOrderService) getTbiService()).getTrainBean().getTravelNo())) {
				//已有出差单号时不显示出差信息
				viewTravelInfo.setVisibility(View.GONE);
			}
		}

		// Listeners are attached only after initSeat has already unchecked every box, so that
		// first reset leaves the buffers untouched; later resets triggered from onCallBack do fire
		// them and remove tags.
		cb1SeatA.setOnCheckedChangeListener(checkSingleBoxChangeListener);
		cb1SeatB.setOnCheckedChangeListener(checkSingleBoxChangeListener);
		cb1SeatC.setOnCheckedChangeListener(checkSingleBoxChangeListener);
		cb1SeatD.setOnCheckedChangeListener(checkSingleBoxChangeListener);
		cb1SeatF.setOnCheckedChangeListener(checkSingleBoxChangeListener);
		cb2SeatA.setOnCheckedChangeListener(checkSingleBoxChangeListener);
		cb2SeatB.setOnCheckedChangeListener(checkSingleBoxChangeListener);
		cb2SeatC.setOnCheckedChangeListener(checkSingleBoxChangeListener);
		cb2SeatD.setOnCheckedChangeListener(checkSingleBoxChangeListener);
		cb2SeatF.setOnCheckedChangeListener(checkSingleBoxChangeListener);
		// Return-leg boxes get their own listener so their tags go into backSeat.
		cb1BackSeatA.setOnCheckedChangeListener(checkBackBoxChangeListener);
		cb1BackSeatB.setOnCheckedChangeListener(checkBackBoxChangeListener);
		cb1BackSeatC.setOnCheckedChangeListener(checkBackBoxChangeListener);
		cb1BackSeatD.setOnCheckedChangeListener(checkBackBoxChangeListener);
		cb1BackSeatF.setOnCheckedChangeListener(checkBackBoxChangeListener);
		cb2BackSeatA.setOnCheckedChangeListener(checkBackBoxChangeListener);
		cb2BackSeatB.setOnCheckedChangeListener(checkBackBoxChangeListener);
		cb2BackSeatC.setOnCheckedChangeListener(checkBackBoxChangeListener);
		cb2BackSeatD.setOnCheckedChangeListener(checkBackBoxChangeListener);
		cb2BackSeatF.setOnCheckedChangeListener(checkBackBoxChangeListener);




	}

	/**
	 * 初始化选座
	 */
	private void initSeat() {
		// Clears the flag and unchecks every seat box first, so a rebuild after a passenger is
		// removed starts with no box checked.
		isSelSeat = false;
		resetSeat();
		if (((TrainCheckOrderService) getTbiService()).getTrainBean() != null &&
				((TrainCheckOrderService) getTbiService()).getTrainBean().getTrainType() == TrainEnum.TrainQueryTypeEnum.Single.getCode()) {
			// 单程
			if (((TrainCheckOrderService) getTbiService()).getTrainBean().getSingleTrainAvailInfosBean() != null)
				initSeatRow(((TrainCheckOrderService) getTbiService()).getTrainBean().getSingleTrainAvailInfosBean().getTrainType());
			initSeaeBySeatType();

		} else {
			// 往返
			cTrainSeatLinBox.setVisibility(View.VISIBLE);
			// In the round-trip branch every row and panel is first made visible again, since
			// earlier passes of initSeatRow and the seat-type checks may have hidden them.
			lin1Seat.setVisibility(View.VISIBLE);
			lin2Seat.setVisibility(View.VISIBLE);
			viewline1.setVisibility(View.VISIBLE);
			cBackTrainSeatLinBox.setVisibility(View.VISIBLE);
			lin1BackSeat.setVisibility(View.VISIBLE);
			lin2BackSeat.setVisibility(View.VISIBLE);
			if (((TrainCheckOrderService) getTbiService()).getTrainBean().getSingleTrainAvailInfosBean() != null) {
				// 去程
				initSeatRow(((TrainCheckOrderService) getTbiService()).getTrainBean().getSingleTrainAvailInfosBean().getTrainType());
				initSeaeBySeatType();
			}

			if (((TrainCheckOrderService) getTbiService()).getTrainBean().getGoBackTrainAvailInfosBean() != null) {
				// 返程
				initSeatRow(((TrainCheckOrderService) getTbiService()).getTrainBean().getGoBackTrainAvailInfosBean().getTrainType());
				initSeatBackBySeatType();
			}
		}
		// Counters use the same length/2 rule as the listeners, e.g. one two-character tag with
		// three travellers shows 1/3.
		if (!isSelSeat) {
			layoutSeatBox.setVisibility(View.GONE);
		} else {
			//设置座位统计信息
			tvSelectedSeat.setText(getString(R.string.have_sel_seat) + singleSeat.length() / 2 + "/" + traverNum);
			tvBackSelSeat.setText(getString(R.string.have_sel_seat) + backSeat.length() / 2 + "/" + traverNum);
		}
	}

	/**
	 * 重置所有已选座位
	 */
	private void resetSeat() {
		// Passing null means no box is checked again after clearing.
		resetSingSeat(null);
		resetBackSeat(null);
	}

	/**
	 * 初始化座位行
	 */
	private void initSeatRow(String seattype) {
		//高铁动车且只有一名乘车人时 不显示第二排
		if ("GDC".contains(seattype)
				&& ListUtil.isNotEmpty(((TrainCheckOrderService) getTbiService()).getTrainBean().getTravellers())
				&& ((TrainCheckOrderService) getTbiService()).getTrainBean().getTravellers().size() <= 1) {
			// seattype is tested by substring containment, so any substring of GDC, such as G, D
			// or DC, matches; with at most one traveller the second row is hidden on both legs,
			// whichever leg's type triggered the call.
			lin2Seat.setVisibility(View.GONE);
			lin2BackSeat.setVisibility(View.GONE);
		}

	}

	/**
	 * 根据座位类型初始化选座界面(单程或往返去程)
	 */
	private void initSeaeBySeatType() {
		// The seat type text is compared with localized string resources; second class keeps all
		// boxes, first class hides B, business hides B and D, and any other type hides the
		// outbound seat panel without setting isSelSeat.
		if (((TrainCheckOrderService) getTbiService()).getTrainBean() != null) {
			if (((TrainCheckOrderService) getTbiService()).getTrainBean().getSingleTrainSit() == null)
				return;
			String seatType = ((TrainCheckOrderService) getTbiService()).getTrainBean().getSingleTrainSit().getType();
			if (seatType.equals(getString(R.string.c_train_query_list_tv_sit_edz))) {
				//二等座
				isSelSeat = true;
			} else if (seatType.equals(getString(R.string.c_train_query_list_tv_sit_ydz))) {
				//一等座
				cb1SeatB.setVisibility(View.GONE);
				cb2SeatB.setVisibility(View.GONE);
				isSelSeat = true;
			} else if (seatType.equals(getString(R.string.c_train_query_list_tv_sit_swz))) {
				//商务座
				cb1SeatB.setVisibility(View.GONE);
				cb2SeatB.setVisibility(View.GONE);
				cb1SeatD.setVisibility(View.GONE);
				cb2SeatD.setVisibility(View.GONE);
				isSelSeat = true;
			} else {
				cTrainSeatLinBox.setVisibility(View.GONE);
				lin1Seat.setVisibility(View.GONE);
				lin2Seat.setVisibility(View.GONE);
				viewline1.setVisibility(View.GONE);
				//其他类型
			}
		}
	}

	/**
	 * 根据座位类型初始化选座界面(返程)
	 */
	private void initSeatBackBySeatType() {
		// Same rules for the return seat; an unmatched type here also hides viewline1, which the
		// outbound panel shows.
		if (((TrainCheckOrderService) getTbiService()).getTrainBean() != null) {
			if (((TrainCheckOrderService) getTbiService()).getTrainBean().getGoBackTrainSit() == null)
				return;
			String seatType = ((TrainCheckOrderService) getTbiService()).getTrainBean().getGoBackTrainSit().getType();
			if (seatType.equals(getString(R.string.c_train_query_list_tv_sit_edz))) {
				//二等座
				isSelSeat = true;
			} else if (seatType.equals(getString(R.string.c_train_query_list_tv_sit_ydz))) {
				//一等座
				cb1BackSeatB.setVisibility(View.GONE);
				cb2BackSeatB.setVisibility(View.GONE);
				isSelSeat = true;
			} else if (seatType.equals(getString(R.string.c_train_query_list_tv_sit_swz))) {
				//商务座
				cb1BackSeatB.setVisibility(View.GONE);
				cb2BackSeatB.setVisibility(View.GONE);
				cb1BackSeatD.setVisibility(View.GONE);
				cb2BackSeatD.setVisibility(View.GONE);
				isSelSeat = true;
			} else {
				viewline1.setVisibility(View.GONE);
				cBackTrainSeatLinBox.setVisibility(View.GONE);
				lin1BackSeat.setVisibility(View.GONE);
				lin2BackSeat.setVisibility(View.GONE);
				//其他类型
			}
		}
	}

	/**
	 * 超标原因
	 */
	private void initDispolicy() {
		// Only the outbound seat's out-of-policy flag subscribes for reason text; the return flag
		// only reveals the same reason row, so both legs share one etDispolicy value in
		// checkConfig.
		if (((TrainCheckOrderService) getTbiService()).getTrainBean() == null)
			return;
		if (((TrainCheckOrderService) getTbiService()).getTrainBean().getSingleTrainSit() != null)
			LogMe.e("-----" + ((TrainCheckOrderService) getTbiService()).getTrainBean().getSingleTrainSit().getIsFitPolicy());

		if (((TrainCheckOrderService) getTbiService()).getTrainBean().getSingleTrainSit() != null &&
				((TrainCheckOrderService) getTbiService()).getTrainBean().getSingleTrainSit().isDisPolicy()) {
			linDispolicy.setVisibility(View.VISIBLE);
			// Every non-empty String posted on the default RxBus is written into etDispolicy and
			// tagged with the common_flight_manual_input text; empty strings are ignored.
			dispolicySubscription = RxBus.getDefault().toObservable(String.class).subscribe(new Action1<String>() {
				@Override
				public void call(String text) {
					if (Validator.isNotEmpty(text)) {
						etDispolicy.setTag(getString(R.string.common_flight_manual_input));
						etDispolicy.setText(text);
					}
				}
			});
		}
		if (((TrainCheckOrderService) getTbiService()).getTrainBean().getGoBackTrainSit() != null &&
				((TrainCheckOrderService) getTbiService()).getTrainBean().getGoBackTrainSit().isDisPolicy()) {
			linDispolicy.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化联系人信息
	 */
	private void initPassage() {
		//初始化联系人信息
		selContact = new CarContact();
		// Rebuilds all contact state from new objects, so a second call from onCallBack drops the
		// contact the user picked and goes back to the logged-in user; the first mobile and first
		// email are used, and with no mobiles the phone stays null.
		selfContact = new CarContact();
		contactList = new ArrayList<CarContact>();
		cTrainPassage = new CTrainPassage();
		if (userBaseInfo != null) {
			c_train_check_order_ticket_tv_contact.setTag(userBaseInfo.getUid());
			c_train_check_order_ticket_tv_contact.setText(userBaseInfo.getName());
			cTrainPassage.setName(userBaseInfo.getName());
			selContact.setParId(userBaseInfo.getUid());
			selContact.setName(userBaseInfo.getName());
			selContact.setPhone(ListUtil.isEmpty(userBaseInfo.getMobiles()) ? null : userBaseInfo.getMobiles().get(0));

			selfContact.setParId(userBaseInfo.getUid());
			selfContact.setName(userBaseInfo.getName());
			selfContact.setPhone(ListUtil.isEmpty(userBaseInfo.getMobiles()) ? null : userBaseInfo.getMobiles().get(0));
			etContactPhone.setText(selfContact.getPhone());
			cTrainPassage.setTel(ListUtil.isEmpty(userBaseInfo.getMobiles()) ? null : userBaseInfo.getMobiles().get(0));
			if (ListUtil.isNotEmpty(userBaseInfo.getEmails())) {
				cTrainPassage.setEmail(userBaseInfo.getEmails().get(0));
				selContact.setEmail(userBaseInfo.getEmails().get(0));
				selfContact.setEmail(userBaseInfo.getEmails().get(0));
				etContactMail.setText(selfContact.getEmail());
			}
		}

		// The user goes in first; a traveller is skipped when CarContact.equals reports it equal
		// to the user's entry, so a match is not listed twice.
		contactList.add(selfContact);
		for (CTraveller tr : ((TrainCheckOrderService) getTbiService()).getTrainBean().getTravellers()) {
			CarContact passageCarContact = new CarContact();
			passageCarContact.setParId(tr.getPassagerId());
			passageCarContact.setName(tr.getName());
			if (ListUtil.isNotEmpty(tr.getMobiles()))
				passageCarContact.setPhone(tr.getMobiles().get(0));
			if (ListUtil.isNotEmpty(tr.getEmails()))
				passageCarContact.setEmail(tr.getEmails().get(0));
			if (!passageCarContact.equals(selfContact)) {
				contactList.add(passageCarContact);
			}
		}

		// With only the user's own entry there is nothing to choose, so the picker icon is hidden
		// but keeps its space (INVISIBLE).
		if (ListUtil.isNotEmpty(contactList) && contactList.size() <= 1) {
			ivSelContact.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 加载总价
	 */
	private void loadPrice() {
		// Total is each leg's unit price times the traveller count, e.g. 553.5 outbound and 553.5
		// return with two travellers gives 553.5*2 + 553.5*2 = 2214.0; a leg with no seat or price
		// adds nothing, and an empty traveller list leaves the previous total on screen.
		Double price = 0.00;
		if (ListUtil.isNotEmpty(((TrainCheckOrderService) getTbiService()).getTrainBean().getTravellers())) {
			if (((TrainCheckOrderService) getTbiService()).getTrainBean().getSingleTrainSit() != null &&
					((TrainCheckOrderService) getTbiService()).getTrainBean().getSingleTrainSit().getPriceDouble() != null) {
				price += (((TrainCheckOrderService) getTbiService()).getTrainBean().getSingleTrainSit().getPriceDouble() * ((TrainCheckOrderService) getTbiService()).getTrainBean().getTravellers().size());
			}
			if (((TrainCheckOrderService) getTbiService()).getTrainBean().getGoBackTrainSit() != null
					&& ((TrainCheckOrderService) getTbiService()).getTrainBean().getGoBackTrainSit().getPriceDouble() != null) {
				price += (((TrainCheckOrderService) getTbiService()).getTrainBean().getGoBackTrainSit().getPriceDouble() * ((TrainCheckOrderService) getTbiService()).getTrainBean().getTravellers().size());
			}
			c_train_check_order_ticket_tv_total_prices
					.setText(Validator.format(price, ""));
		}
	}


	/**
	 * Dismisses the reused detail dialog and ends the RxBus subscription, so the bus stops writing
	 * into this activity's views.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialogCTrainCheckOrderDetail != null) {
			dialogCTrainCheckOrderDetail.dismiss();
		}
		if (dispolicySubscription != null && !dispolicySubscription.isUnsubscribed()) {
			dispolicySubscription.unsubscribe();
		}
	}

	/**
	 * 单程,选中监听
	 */
	CompoundButton.OnCheckedChangeListener checkSingleBoxChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// A check passes while fewer than traverNum seats are held; with a single traveller it
			// always passes, and if a seat is already held resetSingSeat unchecks every box and
			// checks this one again. Otherwise the box is unchecked, which re-enters this listener
			// with isChecked false.
			CheckBox checkBox = (CheckBox) buttonView;
			if (isChecked) { //选中后
				//判断已选人数是否小于出行人数
				if (singleSeat.length() / 2 < traverNum || traverNum < 2) {
					if (traverNum < 2 && singleSeat.length() >= 2) {
						resetSingSeat(checkBox);
					}
					singleSeat.append(checkBox.getTag().toString());
					tvSelectedSeat.setText(getString(R.string.have_sel_seat) + singleSeat.length() / 2 + "/" + traverNum);
				} else {
					checkBox.setChecked(false);
				}
			}

			if (!isChecked) { //未选中
				// Unchecking deletes the first occurrence of this box's two-character tag; if the
				// tag is absent, e.g. for a box rejected above, the buffer is left as is.
				int seatTagIndex = singleSeat.indexOf(checkBox.getTag().toString());
				if (seatTagIndex > -1) {
					singleSeat.delete(seatTagIndex, seatTagIndex + 2);
				}
				tvSelectedSeat.setText(getString(R.string.have_sel_seat) + singleSeat.length() / 2 + "/" + traverNum);
			}
		}
	};

	/**
	 * 往返,回程,选中监听事件
	 */
	CompoundButton.OnCheckedChangeListener checkBackBoxChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Mirrors the outbound listener for backSeat; length < traverNum*2 is the same limit
			// as length/2 < traverNum.
			CheckBox checkBox = (CheckBox) buttonView;
			if (isChecked) { //选中后
				//判断已选人数是否小于出行人数
				if (backSeat.length() < traverNum * 2 || traverNum < 2) {
					if (traverNum < 2 && backSeat.length() >= 2) {
						resetBackSeat(checkBox);
					}
					backSeat.append(checkBox.getTag().toString());
					tvBackSelSeat.setText(getString(R.string.have_sel_seat) + backSeat.length() / 2 + "/" + traverNum);
				} else {
					checkBox.setChecked(false);
				}
			}

			if (!isChecked) { //未选中
				int seatTagIndex = backSeat.indexOf(checkBox.getTag().toString());
				if (seatTagIndex > -1)
					backSeat.delete(seatTagIndex, seatTagIndex + 2);
				tvBackSelSeat.setText(getString(R.string.have_sel_seat) + backSeat.length() / 2 + "/" + traverNum);
			}
		}
	};

	/**
	 * 重置回程已选座位
	 */
	private void resetBackSeat(CheckBox checkBox) {
		// Unchecks the return boxes that are checked; each uncheck fires
		// checkBackBoxChangeListener, which deletes that tag from backSeat. The given box, if any,
		// is then checked again.
		if (cb1BackSeatA.isChecked()) {
			cb1BackSeatA.setChecked(false);
		}
		if (cb1BackSeatB.isChecked()) {
			cb1BackSeatB.setChecked(false);
		}
		if (cb1BackSeatC.isChecked()) {
			cb1BackSeatC.setChecked(false);
		}
		if (cb1BackSeatD.isChecked()) {
			cb1BackSeatD.setChecked(false);
		}
		if (cb1BackSeatF.isChecked()) {
			cb1BackSeatF.setChecked(false);
		}
		if (cb2BackSeatA.isChecked()) {
			cb2BackSeatA.setChecked(false);
		}
		if (cb2BackSeatB.isChecked()) {
			cb2BackSeatB.setChecked(false);
		}
		if (cb2BackSeatC.isChecked()) {
			cb2BackSeatC.setChecked(false);
		}
		if (cb2BackSeatD.isChecked()) {
			cb2BackSeatD.setChecked(false);
		}
		if (cb2BackSeatF.isChecked()) {
			cb2BackSeatF.setChecked(false);
		}
		if (checkBox != null) {
			checkBox.setChecked(true);
		}
	}

	/**
	 * 重置单程或去程已选座位
	 */
	private void resetSingSeat(CheckBox checkBox) {
		// Unchecks every outbound box; only boxes that were checked fire the listener, because
		// CompoundButton notifies only on a real change of state.
		cb1SeatA.setChecked(false);
		cb1SeatB.setChecked(false);
		cb1SeatC.setChecked(false);
		cb1SeatD.setChecked(false);
		cb1SeatF.setChecked(false);
		cb2SeatA.setChecked(false);
		cb2SeatB.setChecked(false);
		cb2SeatC.setChecked(false);
		cb2SeatD.setChecked(false);
		cb2SeatF.setChecked(false);
		if (checkBox != null) {
			checkBox.setChecked(true);
		}
	}

	/**
	 * 显示超标理由选择列表
	 */
	@Event(R.id.et_dispolicy)
	private void setEtDispolicy(View v) {
		((TrainCheckOrderService) getTbiService()).selectDispolicyReason(etDispolicy, OrderTypeEnum.TRAIN);
	}


	/**
	 * 选择出行人联系方式
	 */
	@Event(R.id.c_train_check_order_ticket_tv_contact)
	private void goPassageClk(View view) {
		((TrainCheckOrderService) getTbiService()).selContacDialog(contactList, selContact, c_train_check_order_ticket_tv_contact, etContactPhone, etContactMail);
	}

	/**
	 * Only RESULT_OK results are handled; 2001 carries dates, 1005 a traveller with an edited
	 * certificate, and 1006 a replacement contact.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 2001:
					Bundle bundle = data.getExtras();

					if (bundle != null) {
						// 出发日期
						startDateStr = bundle.getString("selectdateStartDate");
						if (!Validator.isEmpty(startDateStr)) {
							viewTravelInfo.setTravelStartDateStr(startDateStr);
						}
						// 返程日期
						endDateStr = bundle
								.getString("selectdateEndDate");
						if (!Validator.isEmpty(endDateStr)) {
							viewTravelInfo.setTravelEndDateStr(endDateStr);
						}
					}
					break;
				case 1005:
					// 选择完返回调取
					if (data.hasExtra("trainPassage") && data.getSerializableExtra("trainPassage") != null) {
						CTrainPassage ctp = (CTrainPassage) data.getSerializableExtra("trainPassage");
						if (ListUtil.isNotEmpty(((TrainCheckOrderService) getTbiService()).getTrainBean().getTravellers())) {
							//数据不为空才处理 不应该为空
							int index = 0;
							for (CTraveller tr : ((TrainCheckOrderService) getTbiService()).getTrainBean().getTravellers()) {
								if (Validator.isNotEmpty(tr.getPassagerId()) && tr.getPassagerId().equals(ctp.getUid())) {
									// 找到该乘车人了
									if (ListUtil.isNotEmpty(tr.getCertInfos())) {

										//替换同类型证件
										List<CNewCertificate> certificates = tr.getCertInfos();
										CNewCertificate aCertificate = ctp.getcCertificate();

										// Each existing certificate loses its canCheck and
										// defaultCheck flags, any certificate of the returned
										// one's type is removed (types compared as strings), and
										// the returned certificate is appended, so the list ends
										// with exactly one certificate of that type.
										Iterator<CNewCertificate> iterator = certificates.iterator();
										while (iterator.hasNext()) {
											CNewCertificate certificate2 = iterator.next();
											certificate2.setCanCheck(false);
											certificate2.setDefaultCheck(false);
											if (("" + aCertificate.getCertType()).equals(("" + certificate2.getCertType()))) {
												iterator.remove();
											}
										}
										certificates.add(aCertificate);

									}

									// 设置乘车人信息
									if (c_train_check_order_ticket_ll_passenger_box.getChildCount() > 0) {

										View passengerRow = c_train_check_order_ticket_ll_passenger_box.getChildAt(index);
										// Cert type 1 shows only the passenger name; other types
										// also show the name printed on the certificate.
										if (("1").equals(ctp.getcCertificate().getCertType() + "")) {
											findViewByIdText(passengerRow, R.id.c_train_check_order_passenger_tv_name,
													ctp.getName());
										} else {
											findViewByIdText(passengerRow, R.id.c_train_check_order_passenger_tv_name,
													ctp.getName() + " " + ctp.getcCertificate().getNameOnCert());
										}
										findViewByIdText(passengerRow, R.id.c_train_check_order_passenger_tv_id,
												ctp.getcCertificate().getCertTypeName() + " " + ctp.getcCertificate().getCertNo());
									}
									break;
								}
								index++;
							}
						}

					}
					break;

				case 1006:
					if (data.hasExtra("trainPassage") && data.getSerializableExtra("trainPassage") != null) {
						// The returned contact replaces cTrainPassage as a whole; selContact,
						// contactList and the phone and email fields are left unchanged.
						cTrainPassage = (CTrainPassage) data.getSerializableExtra("trainPassage");
						c_train_check_order_ticket_tv_contact.setText(cTrainPassage.getName());
					}
					break;

			}
		}
	}

	/**
	 *
	 * 乘车人组件点击"X"号删除时调用
	 */
	@Override
	public void onCallBack(CTraveller data) {
		// List.remove matches by equals, so data must equal the stored traveller; traverNum and
		// the seats are then rebuilt for the smaller party.
		if (data != null && ListUtil.isNotEmpty(((TrainCheckOrderService) getTbiService()).getTrainBean().getTravellers())) {
			// 移除该乘车人
			((TrainCheckOrderService) getTbiService()).getTrainBean().getTravellers().remove(data);
			traverNum = ((TrainCheckOrderService) getTbiService()).getTrainBean().getTravellers().size();
			//重新座位选座
			initSeat();
			// If the removed traveller was the chosen contact, initPassage resets everything to
			// the logged-in user; otherwise a new CarContact with the same fields is removed from
			// contactList, which only has an effect if CarContact.equals matches it to the stored
			// entry.
			if (data.getPassagerId().equals(selContact.getParId())) {
				//删除乘车人是联系人，修改为本人联系方式
				initPassage();
			} else {
				CarContact passageCarContact = new CarContact();
				passageCarContact.setParId(data.getPassagerId());
				passageCarContact.setName(data.getName());
				if (ListUtil.isNotEmpty(data.getMobiles()))
					passageCarContact.setPhone(data.getMobiles().get(0));
				if (ListUtil.isNotEmpty(data.getEmails()))
					passageCarContact.setEmail(data.getEmails().get(0));
				contactList.remove(passageCarContact);
			}
			// 显示乘车人数
			c_train_check_order_ticket_tv_passenger_num
					.setText(((TrainCheckOrderService) getTbiService()).getTrainBean().getTravellers().size() + "");

			// 判断乘车人
			if (c_train_check_order_ticket_ll_passenger_box.getChildCount() == 1) {
				// 删除按钮隐藏
				Button passenger_btn_del = c_train_check_order_ticket_ll_passenger_box.getChildAt(0)
						.findViewById(R.id.c_train_check_order_passenger_btn_del);
				// Once the box holds a single row, its delete button is hidden, so the last
				// traveller cannot be removed.
				passenger_btn_del.setVisibility(View.GONE);
			}
			loadPrice();
		}
	}

	/**
	 * 明细
	 */
	@Event(R.id.c_train_check_order_ticket_ll_tv_detail)
	private void onOpenPriceClk(View view) {
		// The dialog is created once and reused; each open hands it the current bean, shows it
		// anchored to c_train_check_order_ll and switches the arrow icon and status bar colour.
		if (dialogCTrainCheckOrderDetail == null) {
			dialogCTrainCheckOrderDetail = new DialogCTrainCheckOrderDetail(this);
		}
		dialogCTrainCheckOrderDetail
				.setTranBean(((TrainCheckOrderService) getTbiService()).getTrainBean() != null ? ((TrainCheckOrderService) getTbiService()).getTrainBean() : null);
		dialogCTrainCheckOrderDetail.show(c_train_check_order_ll);
		c_train_check_order_ticket_img_up.setImageResource(R.mipmap.ic_common_down_arrow_gray);
		setStatusBarStyle(R.color.common_dialog_blue);
	}




	/**
	 * 提交
	 */
	@Event(R.id.c_train_check_order_ticket_btn)
	private void submitClk(View v) {
		// Steps run in order: the contact passes checkTrains, checkConfig fills travel data and
		// trips, then the contact's name, phone and email are checked for presence and format;
		// only after that are the fixed flags, remarks and seat strings added and the order sent.
		TrainSubmit submit = new TrainSubmit();
		// The typed phone and email are copied into cTrainPassage first, because checkTrains
		// validates that object.
		cTrainPassage.setTel(etContactPhone.getText().toString());
		cTrainPassage.setEmail(etContactMail.getText().toString());
		if (!((TrainCheckOrderService) getTbiService()).checkTrains(cTrainPassage)) {
			// Failing either check re-enables the submit button before returning.
			c_train_check_order_ticket_btn.setEnabled(true);
			return;
		}
		if (!checkConfig(submit)) {
			c_train_check_order_ticket_btn.setEnabled(true);
			return;
		}
		//联系方式
		TrainSubmit.ContactInfo info = new TrainSubmit.ContactInfo();
		// selContact takes the typed phone and email, overriding what the picker set, and the
		// ContactInfo is filled from it before the checks below.
		selContact.setEmail(etContactMail.getText().toString());
		selContact.setPhone(etContactPhone.getText().toString());

		info.setContactName(selContact.getName());
		info.setContactPhone(selContact.getPhone());
		info.setContactEmail(selContact.getEmail());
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

		submit.setContactInfo(info);

		submit.setHasTravelApply("1");
		submit.setOrderSource("3");

		// Both trips get the same remark, while each trip gets its own leg's seat string.
		if (submit.getGoTrip() != null) {
			submit.getGoTrip().setRemark(etBz.getText().toString());
			submit.getGoTrip().setSiteSelect(singleSeat.toString());
		}
		if (submit.getBackTrip() != null) {
			submit.getBackTrip().setRemark(etBz.getText().toString());
			submit.getBackTrip().setSiteSelect(backSeat.toString());
		}


		((TrainCheckOrderService) getTbiService()).submitTrains(submit, new CommonCallback<TrainSubmitResponse>() {
			@Override
			public void onCallBack(TrainSubmitResponse trainSubmitResponse) {
				// A null response re-enables the button; otherwise the service carries on with the
				// response and the button.
				if (trainSubmitResponse != null) {
					((TrainCheckOrderService) getTbiService()).startCTrainService(trainSubmitResponse, c_train_check_order_ticket_btn);
				} else {
					c_train_check_order_ticket_btn.setEnabled(true);
				}
			}
		});

	}

	/**
	 * Fills travel data and trip beans into submit and returns false at the first gap; a null
	 * result from checkTravelInfo stops it before anything is set.
	 */
	private boolean checkConfig(TrainSubmit submit) {
		TrainTripBean tt = new TrainTripBean();
		// 出差信息
		CTravelInfo travelInfo = viewTravelInfo.checkTravelInfo();
		if (travelInfo == null) {
			return false;
		}
		if (Validator.isNotEmpty(startDateStr)) {
			submit.setTravelTime(startDateStr);
		}
		if (Validator.isNotEmpty(endDateStr)) {
			submit.setTravelRetTime(endDateStr);
		}
		submit.setTravelDest(travelInfo.getTravelDest());
		if (!TextUtils.isEmpty(travelInfo.getTravelPurpose())) {
			submit.setTravelPurpose(travelInfo.getTravelPurpose());
		}
		if (!TextUtils.isEmpty(travelInfo.getTravelReason())) {
			submit.setTravelReason(travelInfo.getTravelReason());
		}
		// goTrip is always set, so submitClk can rely on it; the back trip is a separate
		// TrainTripBean created only for a GoBack trip, so each leg holds its own remark, seat
		// string and reason.
		submit.setGoTrip(tt);
		//往返
		if (((TrainCheckOrderService) getTbiService()).getTrainBean().getTrainType() != null &&
				((TrainCheckOrderService) getTbiService()).getTrainBean().getTrainType() == TrainEnum.TrainQueryTypeEnum.GoBack
						.getCode()) {
			TrainTripBean tt2 = new TrainTripBean();
			BeanUtil.copyField(tt2, tt);
			submit.setBackTrip(tt2);
		}


		// 选择超标原因之后才能跳转下一页面
		if (((TrainCheckOrderService) getTbiService()).getTrainBean().getSingleTrainSit() != null &&
				((TrainCheckOrderService) getTbiService()).getTrainBean().getSingleTrainSit().isDisPolicy()) {
			if (Validator.isEmpty(etDispolicy.getText().toString())) {
				DialogUtil.showAlert(ctx, etDispolicy.getHint().toString(), null);
				return false;
			} else {
				// 设置超标原因
				if (submit.getGoTrip() != null) {
					submit.getGoTrip().setDisPolicyReason(etDispolicy.getText().toString());
				}
			}
		}

		if (((TrainCheckOrderService) getTbiService()).getTrainBean().getGoBackTrainSit() != null && ((TrainCheckOrderService) getTbiService()).getTrainBean().getGoBackTrainSit().isDisPolicy()) {
			if (Validator.isEmpty(etDispolicy.getText().toString())) {
				DialogUtil.showAlert(ctx, etDispolicy.getHint().toString(), null);
				return false;
			} else {
				// 设置超标原因
				if (submit.getBackTrip() != null) {
					submit.getBackTrip().setDisPolicyReason(etDispolicy.getText().toString());
				}
			}
		}
		return true;
	}
}
