/*
 * Drives the first step of booking a tour. It reads the departure date, stock id and stock count
 * from a URL passed in the intent, then loads the tour detail. The user sets adults, children and
 * rooms, and switches optional products and insurance on or off. The result is packed into a
 * TourCreateOrder for TourCreateOrder2Activity. filterProduct splits the detail's products into
 * mandatory and optional lists and picks the room product that drives the room limits. Every
 * counter, switch and quantity change ends in calculatorPrice, which rebuilds the breakdown and
 * totalPrice; next sends that last total. containRoom, the base room count, is shared by the
 * counter listeners, limitCondition, calculatorPrice and next.
 */
package com.cyromex.app.shop.view.persion.tour;

import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.entity.ILoginConfig;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.constant.RefundableEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.persion.tour.Surance;
import com.cyromex.app.shop.entity.persion.tour.TourCreateOrder;
import com.cyromex.app.shop.entity.persion.tour.TourIndependentProduct;
import com.cyromex.app.shop.entity.persion.tour.TourIndependentProductDetail;
import com.cyromex.app.shop.entity.persion.tour.TourIndependentStock;
import com.cyromex.app.shop.entity.persion.tour.TourPriceDetail;
import com.cyromex.app.shop.entity.persion.user.ContactPeople;
import com.cyromex.app.shop.service.impl.PTourServiceImpl;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.view.ContactPeopleView;
import com.cyromex.app.shop.util.view.NumberButton;
import com.cyromex.app.shop.view.LoadHtmlActivity;
import com.cyromex.app.shop.view.dialog.DialogOrderDetails;
import com.cyromex.app.shop.view.dialog.DialogPriceDetailsRed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_tour_create_order)
public class TourCreateOrderActivity extends BaseCommonActivity<PTourServiceImpl> {

    @ViewInject(R.id.lin_hotel)
    LinearLayout linHotel;
    @ViewInject(R.id.tv_adult)
    TextView tvAdult;
    @ViewInject(R.id.view_add_adult)
    NumberButton viewAddAdult;
    @ViewInject(R.id.tv_child)
    TextView tvChild;
    @ViewInject(R.id.view_add_child)
    NumberButton viewAddChild;
    @ViewInject(R.id.view_add_home)
    NumberButton viewAddHome;
    @ViewInject(R.id.iv_price_details)
    ImageView ivPriceDetails;
    @ViewInject(R.id.tv_total_price)
    AutofitTextView tvTotalPrice;
    @ViewInject(R.id.rv_product)
    RecyclerView rvProduct;
    @ViewInject(R.id.et_remark)
    EditText etRemark;
    @ViewInject(R.id.tv_tour_name)
    TextView tvTourName;
    @ViewInject(R.id.tv_home)
    TextView tvHome;
    @ViewInject(R.id.rv_surance)
    RecyclerView rvSurance;
    @ViewInject(R.id.ll_refundable)
    LinearLayout llRefundable;
    @ViewInject(R.id.tv_start_time)
    TextView tvStartTime;
    @ViewInject(R.id.rl)
    RelativeLayout rl;
    @ViewInject(R.id.view_contact_people)
    ContactPeopleView contactPeopleView;
    /**
     * Optional products, those whose getType is 2, listed in rvProduct. Each carries its own
     * isCheck and selCount, which the adapter edits and calculatorPrice and next read.
     */
    private ArrayList<TourIndependentProduct> hadFilterProducts;
    /**
     * Every product whose getType is not 2. These are always charged and always sent, and each is
     * priced and counted by its productType.
     */
    private ArrayList<TourIndependentProduct> hadMustProducts;
    /**
     * Set only by the detail callback. Until the load returns it is null, so next returns early
     * and calculatorPrice skips insurance.
     */
    private TourIndependentProductDetail tourProductDetail;
    /**
     * Result of the most recent calculatorPrice run; next sends it unchanged as the order's total
     * rate.
     */
    private double totalPrice;
    /**
     * Label and amount rows rebuilt on every recalculation. showPrice shows them and next attaches
     * them to the order.
     */
    private List<CustomData> priceDetails;
    /**
     * Created on the first tap of the total price and reused after that.
     */
    private DialogPriceDetailsRed dialogOrderDetails;
    /**
     * Rooms included in the base price: ceil(adults / roomProduct.personNum). Rooms on the counter
     * above this are charged as extra rooms. Example: 3 adults at 2 per room gives ceil(1.5) = 2.
     */
    private int containRoom;
    /**
     * Sum of the sale rates of the mandatory room products. It is sent with the extra room count
     * when extra rooms are booked.
     */
    private double roomRate;
    /**
     * Stock count from the URL. When present, adults plus children may never exceed it.
     */
    private String stocks;
    /**
     * Rebuilt in step with priceDetails, holding the same label and amount text as TourPriceDetail
     * rows.
     */
    private ArrayList<TourPriceDetail> tourPriceDetailList;
    /**
     * Last mandatory product with productType 2. It stays null when there is none, which turns off
     * room limits, the children-per-room cap and extra-room charges.
     */
    private TourIndependentProduct roomProduct;
    /**
     * Stock id taken from the URL's curID parameter. It is used to load the detail and is sent
     * with the order.
     */
    private String stock_id;
    /**
     * Product id from the intent's "id" extra. The URL's id is used only when that extra is empty.
     */
    private String id;
    /**
     * Departure date from the URL. When it is missing, the activity closes.
     */
    private String date;
    private String price;

    /**
     * All work hangs on a non-empty URL extra. The query parameters fill state, then the detail
     * load starts, then the counter listeners are attached. The load is asynchronous, so the
     * initial counts (0 children, 2 adults) and the listeners exist before roomProduct is known.
     * Changes made before the load returns take the branches for no room product.
     */
    @Override
    protected void initAllData() {
        super.initAllData();
        id = getIntent().getStringExtra("id");
        String url = getIntent().getStringExtra("URL");
        getIntent().getStringExtra("travelType");

        if (Validator.isNotEmpty(url)) {
            Uri uri = Uri.parse(url);
            date = uri.getQueryParameter("date");
            // An order can't be built without a departure date. The alert's callback finishes the
            // activity, and the return skips the load and all listener setup.
            if (Validator.isEmpty(date)) {
                DialogUtil.showAlert(ctx, getString(R.string.common_flight_takeoff_date_hint), new CommonCallback<Boolean>() {
                    @Override
                    public void onCallBack(Boolean aBoolean) {
                        finish();
                    }
                });
                return;
            }
            ValidatorUtil.setTextVal(tvStartTime, date);
            stock_id = uri.getQueryParameter("curID");
            price = uri.getQueryParameter("price");
            stocks = uri.getQueryParameter("stocks");
            if (Validator.isEmpty(id)) {
                id = uri.getQueryParameter("id");
            }
            getTbiService().getFreeTourDetails(id, stock_id, new CommonCallback<TourIndependentProductDetail>() {
                @Override
                public void onCallBack(TourIndependentProductDetail tourProductDetail) {
                    TourCreateOrderActivity.this.tourProductDetail = tourProductDetail;
                    // The non-refundable notice shows only when refundable equals
                    // RefundableEnum.No's code. A null refundable hides it.
                    if (TourCreateOrderActivity.this.tourProductDetail.getRefundable() != null
                            && tourProductDetail.getRefundable() == RefundableEnum.No.getCode()) {
                        llRefundable.setVisibility(View.VISIBLE);
                    } else {
                        llRefundable.setVisibility(View.GONE);
                    }
                    List<TourIndependentProduct> products = tourProductDetail.getProducts();
                    ValidatorUtil.setTextVal(tvTourName, tourProductDetail.getName());
                    ValidatorUtil.setTextVal(tvAdult, getString(R.string.p_travel_edit_passage_adult_p) + getString(R.string.renshu));
                    ValidatorUtil.setTextVal(tvChild, getString(R.string.p_travel_edit_passage_child_p) + getString(R.string.renshu));
                    // Order matters here. filterProduct sets roomProduct and containRoom, which
                    // calculatorPrice and limitCondition read. limitCondition then recomputes
                    // containRoom from the adult counter, and the room counter is set to that
                    // value.
                    filterProduct(products, tourProductDetail.getStocks());
                    setSuranceRv(TourCreateOrderActivity.this.tourProductDetail.getSurances());
                    calculatorPrice();
                    limitCondition(viewAddAdult.getNumber());
                    viewAddHome.setCurrentNumber(containRoom);
                }
            });
            // Children may go down to zero and start at zero.
            viewAddChild.setCanTo0(true);
            viewAddChild.setCurrentNumber(0);
            viewAddChild.setOnWarnListener(new NumberButton.OnWarnListener() {
                @Override
                public void onWarningForInventory(int inventory) {
                    DialogUtil.showAlert(ctx, getString(R.string.not_inventory), null);
                }

                @Override
                public void onWarningForBuyMax(int buyMax) {

                }

                @Override
                public void onCurNum(int puyNum) {
                    // With a room product, children are capped at adults × childNum per room, and
                    // going over rolls the counter back by one. Example: 2 adults with childNum 1
                    // allows at most 2 children, so a third is undone.
                    if (roomProduct != null) {
                        if (puyNum > viewAddAdult.getNumber() * roomProduct.getChildNum()) {
                            viewAddChild.setCurrentNumber(puyNum - 1);
                            return;
                        }
                        // rooms needed: the larger of the children's and the adults' share
                        double ceil = puyNum * 1.0 / roomProduct.getChildNum();
                        // Example: 3 children at childNum 2 gives 1.5, and 2 adults at personNum 2
                        // gives 1.0. The larger value, 1.5, is rounded up to 2 rooms. If
                        // containRoom is 1, calculatorPrice then charges one extra room.
                        if (!(ceil > (viewAddAdult.getNumber() * 1.0 / roomProduct.getPersonNum()))) {
                            ceil = viewAddAdult.getNumber() * 1.0 / roomProduct.getPersonNum();
                        }
                        int ceil1 = (int) Math.ceil(ceil);
                        viewAddHome.setCurrentNumber(ceil1);
                    }
                    // Adults plus children above stocks rolls the child counter back by one and
                    // alerts. Otherwise the price is recalculated.
                    if (Validator.isNotEmpty(stocks) && Integer.valueOf(stocks) < puyNum + viewAddAdult.getNumber()) {
                        viewAddChild.setCurrentNumber(puyNum - 1);
                        DialogUtil.showAlert(ctx, getString(R.string.not_inventory), null);
                    } else {
                        calculatorPrice();
                        // Optional products with productType 3 get their buy max set to the
                        // current traveller count and selCount reset to 1. The list is then
                        // redrawn so that bound counters pick up the new maximum.
                        if (ListUtil.isNotEmpty(hadFilterProducts)) {
                            for (TourIndependentProduct product : hadFilterProducts) {
                                if ("3".equals("" + product.getProductType())) {
                                    product.setSetBuyMax(viewAddAdult.getNumber() + viewAddChild.getNumber());
                                    product.setSelCount(1);
                                }
                            }
                        }
                        if (rvProduct != null && rvProduct.getAdapter() != null) {
                            rvProduct.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            });
            // Adults start at two.
            viewAddAdult.setCurrentNumber(2);
            viewAddAdult.setOnWarnListener(new NumberButton.OnWarnListener() {
                @Override
                public void onWarningForInventory(int inventory) {
                }

                @Override
                public void onWarningForBuyMax(int buyMax) {
                }

                @Override
                public void onCurNum(int puyNum) {
                    // Same stock rule as for children: the new adult count plus the children may
                    // not exceed stocks.
                    if (Validator.isNotEmpty(stocks) && Integer.valueOf(stocks) < puyNum + viewAddChild.getNumber()) {
                        viewAddAdult.setCurrentNumber(puyNum - 1);
                        DialogUtil.showAlert(ctx, getString(R.string.not_inventory), null);
                    } else {
                        if (roomProduct != null) {
                            // With a room product, the base room count follows the adults as
                            // ceil(adults / personNum), and the room counter is reset to it.
                            // limitCondition recomputes the same value, caps rooms and
                            // recalculates. Without a room product only the price is recalculated.
                            containRoom = (int) Math.ceil(puyNum * 1.0 / roomProduct.getPersonNum());
                            viewAddHome.setCurrentNumber(containRoom);
                            viewAddHome.resetTextColor();
                            limitCondition(puyNum);
                        } else {
                            calculatorPrice();
                        }
                        if (ListUtil.isNotEmpty(hadFilterProducts)) {
                            for (TourIndependentProduct product : hadFilterProducts) {
                                if ("3".equals("" + product.getProductType())) {
                                    product.setSetBuyMax(viewAddAdult.getNumber() + viewAddChild.getNumber());
                                    product.setSelCount(1);
                                }
                            }
                        }
                        if (rvProduct != null && rvProduct.getAdapter() != null) {
                            rvProduct.getAdapter().notifyDataSetChanged();
                        }
                    }
                }

            });
            //房间的点击事件
            viewAddHome.setOnWarnListener(new NumberButton.OnWarnListener() {
                @Override
                public void onWarningForInventory(int inventory) {
                }

                @Override
                public void onWarningForBuyMax(int buyMax) {
                }

                @Override
                public void onCurNum(int curNum) {
                    LogMe.e("当前房间" + curNum + "----" + containRoom);
                    // The room counter can't fall below containRoom; any lower value is pushed
                    // back up. Rooms above containRoom become extra rooms in calculatorPrice.
                    if (curNum <= containRoom) {
                        viewAddHome.setCurrentNumber(containRoom);
                    }
                    // Rechecks the room cap and the children-per-room rule against the current
                    // adults, then reprices.
                    limitCondition(viewAddAdult.getNumber());
                }
            });
        }
    }

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    /**
     * Does nothing without a room product that has a personNum. Otherwise it recomputes
     * containRoom and caps rooms at puyNum, so there is at most one room per adult. Children are
     * cleared to zero when they exceed rooms × childNum. Example: 1 room with childNum 1 and 2
     * children resets the children to 0.
     */
    private void limitCondition(int puyNum) {
        if (roomProduct != null && roomProduct.getPersonNum() != null) {
            // containRoom is derived from the count passed in here, not from the adult counter.
            // The load callback passes the adult count shown on the counter.
            containRoom = (int) Math.ceil(puyNum * 1.0 / roomProduct.getPersonNum());
            LogMe.e("当前房间" + puyNum + "----" + containRoom);
            viewAddHome.setBuyMax(puyNum);
            if (viewAddChild.getNumber() > viewAddHome.getNumber() * roomProduct.getChildNum()) {
                viewAddChild.setCurrentNumber(0);
            }
            calculatorPrice();
        }
    }

    /**
     * Builds the total from four parts: the base fee from mandatory products, checked optional
     * products at rate × selCount, extra rooms at appendRoomRate × appendRoom, and checked
     * insurance per traveller. Both breakdown lists are emptied first so that repeated calls never
     * pile up rows.
     */
    private void calculatorPrice() {
        if (priceDetails == null) {
            priceDetails = new ArrayList<>();
        } else {
            priceDetails.clear();
        }
        if (tourPriceDetailList == null) {
            tourPriceDetailList = new ArrayList<>();
        }
        tourPriceDetailList.clear();
        totalPrice = 0.0;
        double totalRoomRate = 0;
        double appendRoomRate = 0;
        int appendRoom = 0;
        // Extra rooms are rooms on the counter beyond containRoom, floored at 0. The value stays 0
        // when there is no room product.
        if (roomProduct != null && roomProduct.getPersonNum() != null) {
            appendRoom = viewAddHome.getNumber() - containRoom;
            if (appendRoom < 0) {
                appendRoom = 0;
            }
        }
        if (ListUtil.isNotEmpty(hadMustProducts)) {
            for (TourIndependentProduct product : hadMustProducts) {

                // Each mandatory product is priced by productType. Type 4 charges per vehicle,
                // ceil(travellers / personNum) × rate, and is skipped when personNum is null. Type
                // 2 charges containRoom × rate and also adds its rate to appendRoomRate. Any other
                // type charges travellers × rate. Example: 3 travellers on a type 4 product with
                // personNum 4 at rate 100 cost 100. A type 2 product at rate 200 with containRoom
                // 2 costs 400.
                if ("2".equals("" + product.getProductType()) || "4".equals("" + product.getProductType())) {
                    //新加一个有条件的包车
                    if ("4".equals("" + product.getProductType())) {

                        if (product.getPersonNum() != null) {
                            int personNum = (int) Math.ceil((viewAddAdult.getNumber() + viewAddChild.getNumber()) * 1.0 / product.getPersonNum());
                            totalRoomRate += personNum * product.getSaleRate();
                        }
                    } else {
                        totalRoomRate += containRoom * product.getSaleRate();
                        appendRoomRate += product.getSaleRate();
                    }
                } else {
                    totalRoomRate += (viewAddAdult.getNumber() + viewAddChild.getNumber()) * product.getSaleRate();
                }
            }
        }
        // The base fee row is always added, even when it is zero.
        priceDetails.add(new CustomData(getString(R.string.base_tour_fee), getString(R.string.money_unit) + NumUtil.formatStr(Double.valueOf(totalRoomRate))));
        tourPriceDetailList.add(new TourPriceDetail(getString(R.string.base_tour_fee), getString(R.string.money_unit) + NumUtil.formatStr(Double.valueOf(totalRoomRate))));
        totalPrice += totalRoomRate;
        if (ListUtil.isNotEmpty(hadFilterProducts)) {
            for (TourIndependentProduct product : hadFilterProducts) {
                if (product.getIsCheck() != null && product.getIsCheck() == 1) {
                    // selCount is set when the product's switch is turned on and updated by its
                    // quantity counter while it stays on.
                    totalPrice += product.getSaleRate() * product.getSelCount();
                    tourPriceDetailList.add(new TourPriceDetail(product.getProductName(), getString(R.string.money_unit) + NumUtil.formatStr(Double.valueOf(product.getSaleRate())) + "x" + product.getSelCount()));
                    priceDetails.add(new CustomData(product.getProductName(), getString(R.string.money_unit) + NumUtil.formatStr(Double.valueOf(product.getSaleRate())) + "x" + product.getSelCount()));
                }
            }
        }

        // The extra-room row appears only when there are extra rooms. Example: 3 rooms on the
        // counter, containRoom 2 and appendRoomRate 200 add 1 × 200.
        if (appendRoom > 0) {
            tourPriceDetailList.add(new TourPriceDetail(getString(R.string.tour_hotel_add), getString(R.string.money_unit) + NumUtil.formatStr(Double.valueOf(appendRoomRate)) + "x" + appendRoom));
            priceDetails.add(new CustomData(getString(R.string.tour_hotel_add), getString(R.string.money_unit) + NumUtil.formatStr(Double.valueOf(appendRoomRate)) + "x" + appendRoom));
        }
        totalPrice += appendRoom * appendRoomRate;
        // Insurance is counted once tourProductDetail is loaded. Insurance is charged per traveller.
        List<Surance> surances = tourProductDetail != null ? tourProductDetail.getSurances() : null;
        if (ListUtil.isNotEmpty(surances)) {
            for (Surance sure : surances) {
                if (sure.getIsCheck() != null && sure.getIsCheck() == 1) {
                    // The total uses the price as a double, while the rows show the raw price text
                    // from getSuranceSalePrice.
                    totalPrice += sure.getSuranceSalePriceDouble() * (viewAddChild.getNumber() + viewAddAdult.getNumber());
                    tourPriceDetailList.add(new TourPriceDetail(sure.getSuranceName(), getString(R.string.money_unit) + sure.getSuranceSalePrice() + "x" + (viewAddChild.getNumber() + viewAddAdult.getNumber())));
                    priceDetails.add(new CustomData(sure.getSuranceName(), getString(R.string.money_unit) + sure.getSuranceSalePrice() + "x" + (viewAddChild.getNumber() + viewAddAdult.getNumber())));

                }
            }
        }
        // Only the formatted number is shown; the currency unit appears in the breakdown rows, not
        // here.
        ValidatorUtil.setTextVal(tvTotalPrice, NumUtil.formatStr(totalPrice));
    }

    /**
     * Splits products by getType, not productType. Those with getType 2 are optional and listed;
     * all others are mandatory. A mandatory product with productType 2 becomes roomProduct, sets
     * containRoom to 1, adds its rate to roomRate and shows the hotel section. Both lists and
     * roomRate are reset on every call. With no products the lists stay empty and no adapter is
     * set.
     */
    private void filterProduct(List<TourIndependentProduct> products, List<TourIndependentStock> stockList) {
        roomRate = 0.0;
        hadFilterProducts = new ArrayList<>();
        hadMustProducts = new ArrayList<>();
        if (ListUtil.isNotEmpty(products)) {
            for (TourIndependentProduct product : products) {
                if ("2".equals("" + product.getType())) {
                    hadFilterProducts.add(product);
                } else {
                    if ("2".equals("" + product.getProductType())) {
                        containRoom = 1;
                        roomProduct = product;
                        roomRate += product.getSaleRate();
                        linHotel.setVisibility(View.VISIBLE);
                    }
                    hadMustProducts.add(product);
                }
            }
            setTourProductRv(hadFilterProducts, stockList);
        }

    }

    /**
     * Every bind pushes the product's state into the recycled views and replaces their listeners.
     * Each listener therefore acts on the product at that position, not on one bound to the view
     * earlier.
     */
    private void setTourProductRv(List<TourIndependentProduct> hadFilterProducts, List<TourIndependentStock> stockList) {
        rvProduct.setLayoutManager(new LinearLayoutManager(ctx));
        BaseRecycleViewAdapter<TourIndependentProduct> rvAdapter = new BaseRecycleViewAdapter<TourIndependentProduct>(hadFilterProducts, R.layout.item_tour_product) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                TourIndependentProduct product = mdatas.get(position);
                PTourServiceImpl.setProductNameAndPrice(context, holder, product);
                NumberButton numberButton = (NumberButton) holder.getView(R.id.view_num_add);
                // A productType 3 product gets a counter capped at the traveller count and shown
                // at 0. Tapping the row opens LoadHtmlActivity with the product's sale number and
                // the login token as query parameters, but only when a login config exists.
                if ("3".equals("" + product.getProductType())) {
                    numberButton.setBuyMax(viewAddAdult.getNumber() + viewAddChild.getNumber());
                    numberButton.setCurrentNumber(0);
                    holder.setVisable(R.id.iv_visa_remark, View.VISIBLE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ILoginConfig loginConfig = getLoginConfig();
                            if ("3".equals("" + product.getProductType()) && loginConfig != null) {
                                IntentUtil.get().skipAnotherActivity(ctx, LoadHtmlActivity.class, HashMapUtil.createMap("TiTLE", ctx.getString(R.string.visa_details), "URL", "https://shop.example//static/testOrder/order/orderDetail_noPrice.html?id=" + product.getSaleNo() + "&token=" + loginConfig.getPtoken()));
                            }
                        }
                    });
                } else {
                    // For other types, the info icon and the tap alert appear only when saleDesc
                    // is present. The click listener is cleared otherwise, so a recycled row can't
                    // show a previous product's text. resetBuyMax removes a cap that a type 3
                    // product may have left on this view.
                    if (Validator.isNotEmpty(product.getSaleDesc())) {
                        holder.setVisable(R.id.iv_visa_remark, View.VISIBLE);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.showAlert(ctx, product.getSaleDesc(), null);
                            }
                        });
                    } else {
                        holder.setVisable(R.id.iv_visa_remark, View.GONE);
                        holder.itemView.setOnClickListener(null);
                    }
                    numberButton.resetBuyMax();
                }


                Switch swi = (Switch) holder.getView(R.id.switch_produc);
                // Views are recycled, so the switch is first set from the product, and the quantity
                // row's visibility follows it.
                swi.setOnCheckedChangeListener(null);
                // The checked state comes from isCheck, where null counts as unchecked.
                swi.setChecked(product.getIsCheck() != null && product.getIsCheck() == 1);
                if (swi.isChecked()) {
                    holder.setVisable(R.id.lin_num, View.VISIBLE);
                } else {
                    holder.setVisable(R.id.lin_num, View.GONE);
                }
                // A type 4 (car) product defaults its start time to two hours from now (120 × 60 ×
                // 1000 ms). The default is written back to the product so the order carries a time
                // even if the user never picks one. A time chosen in the picker replaces it on the
                // product.
                if ("4".equals("" + product.getProductType())) {
                    TextView tvUseTime = (TextView) holder.getView(R.id.tv_use_time);
                    String time = Validator.isNotEmpty(product.getStartTime()) ? product.getStartTime() : DateUtil.date2Str(new Date(System.currentTimeMillis() + 120 * 60 * 1000), "yyyy-MM-dd HH:mm");
                    tvUseTime.setText(time);
                    product.setStartTime(time);
                    holder.setOnClickListener(R.id.tv_use_time, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getTbiService().selUseCarTime(tvUseTime, new CommonCallback<String>() {
                                @Override
                                public void onCallBack(String startTime) {
                                    product.setStartTime(startTime);
                                }
                            });
                        }
                    });
                    EditText etUseCarAdd = (EditText) holder.getView(R.id.et_use_car_address);
                    // The previous watcher is kept in the view's tag and removed before the new
                    // one is added. Without this, a recycled EditText would write the address into
                    // every product it had ever been bound to.
                    Object oldWatcher = etUseCarAdd.getTag(R.id.et_use_car_address);
                    if (oldWatcher instanceof TextWatcher) {
                        etUseCarAdd.removeTextChangedListener((TextWatcher) oldWatcher);
                    }
                    TextWatcher watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            product.setStartPoint(s.toString());
                        }
                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    };
                    etUseCarAdd.addTextChangedListener(watcher);
                    etUseCarAdd.setTag(R.id.et_use_car_address, watcher);
                } else {
                    // Non-car rows clear the time text so that a recycled row doesn't show another
                    // product's time.
                    holder.setText(R.id.tv_use_time, "");
                }
                // Attached after setChecked, so the check state set while binding doesn't fire it.
                // A toggle stores isCheck, takes selCount from the counter (null when off) and
                // reprices. It then shows or hides the quantity row, plus the car row for type 4
                // products.
                swi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        product.setIsCheck(isChecked ? 1 : 0);
                        product.setSelCount(product.getIsCheck() == 1 ? Integer.valueOf(numberButton.getNumber()) : null);
                        calculatorPrice();
                        if (isChecked) {
                            holder.setVisable(R.id.lin_num, View.VISIBLE);
                            if ("4".equals("" + product.getProductType())) {
                                holder.setVisable(R.id.rl_car, View.VISIBLE);
                            }
                        } else {
                            holder.setVisable(R.id.lin_num, View.GONE);
                            if ("4".equals("" + product.getProductType())) {
                                holder.setVisable(R.id.rl_car, View.GONE);
                            }
                        }
                    }
                });
                numberButton.setOnWarnListener(new NumberButton.OnWarnListener() {
                    @Override
                    public void onWarningForInventory(int inventory) {
                    }
                    @Override
                    public void onWarningForBuyMax(int buyMax) {
                    }
                    @Override
                    public void onCurNum(int curNum) {

                        // Quantity changes reach the price only while the product is checked.
                        // While unchecked, the counter just keeps the chosen number.
                        if (product.getIsCheck() != null && product.getIsCheck() == 1) {
                            product.setSelCount(curNum);
                            calculatorPrice();
                        } else {
                            numberButton.setCurrentNumber(curNum);
                        }
                    }
                });
            }
        };
        rvProduct.setAdapter(rvAdapter);
    }

    /**
     * Bound to the confirm button. It stops silently when contact info fails its check, and also
     * stops when the detail hasn't loaded. Mandatory products get selCount by the same rules
     * calculatorPrice uses: vehicles for type 4, containRoom for type 2, travellers otherwise.
     * Checked optional products are then added, and a checked car product with no start point
     * aborts with an alert.
     */
    @Event(R.id.btn_confirm)
    private void next(View view) {
        ContactPeople people = contactPeopleView.checkInfo();
        if (people == null) {
            return;
        }
        if (tourProductDetail == null) {
            return;
        }
        TourCreateOrder createOrder = new TourCreateOrder();
        createOrder.setDescText(tourProductDetail.getDescText());
        createOrder.setAdultCount("" + viewAddAdult.getNumber());
        // The adult and child ticket rates both take the detail's minimum price.
        createOrder.setAdultTicketRate(tourProductDetail.getMinPrice());
        createOrder.setChildCount("" + viewAddChild.getNumber());
        createOrder.setChildTicketRate(tourProductDetail.getMinPrice());
        createOrder.setContactName(people.getContactName());
        createOrder.setContactPhone(people.getContactPhone());
        createOrder.setContactEmail(people.getContactMail());
        createOrder.setDeptDate(date);
        createOrder.setRemarks(etRemark.getText().toString());
        createOrder.setNeedTcConfirm("" + tourProductDetail.getNeedTcConfirm());
        if (ListUtil.isNotEmpty(tourProductDetail.getInvoices())) {
            createOrder.setInvoices(tourProductDetail.getInvoices());
        }
        createOrder.setPriceDetails(priceDetails);
        createOrder.setProductId("" + tourProductDetail.getId());

        createOrder.setProductName(tourProductDetail.getName());
        List<TourIndependentProduct> tourOrderProducts = new ArrayList<>();
        if (ListUtil.isNotEmpty(hadMustProducts)) {
            for (TourIndependentProduct product : hadMustProducts) {
                if ("2".equals("" + product.getProductType()) || "4".equals("" + product.getProductType())) {
                    if ("4".equals("" + product.getProductType())) {
                        if (product.getPersonNum() != null) {
                            int personNum = (int) Math.ceil((viewAddAdult.getNumber() + viewAddChild.getNumber()) * 1.0 / product.getPersonNum());
                            product.setSelCount(personNum);
                        }
                    } else {
                        product.setSelCount(containRoom);
                    }
                } else {
                    product.setSelCount(viewAddAdult.getNumber() + viewAddChild.getNumber());
                }
            }
            tourOrderProducts.addAll(hadMustProducts);
        }
        if (ListUtil.isNotEmpty(hadFilterProducts)) {
            for (TourIndependentProduct product : hadFilterProducts) {
                if (product.getIsCheck() != null && product.getIsCheck() == 1) {
                    if ("4".equals("" + product.getProductType()) && Validator.isEmpty(product.getStartPoint())) {
                        DialogUtil.showAlert(ctx, getString(R.string.use_car_address_hint), null);
                        return;
                    }
                    tourOrderProducts.add(product);
                }
            }
        }

        createOrder.setProducts(tourOrderProducts);
        createOrder.setStockId(stock_id);
        // roomCount and roomRate are set only when rooms on the counter exceed containRoom.
        // roomCount1, set below, carries the full room counter whenever the hotel section is
        // visible.
        if (roomProduct != null && roomProduct.getPersonNum() != null) {
            int appendRoom = viewAddHome.getNumber() - containRoom;
            if (appendRoom > 0) {
                createOrder.setRoomCount("" + appendRoom);
                createOrder.setRoomRate("" + roomRate);
            }
        }
        List<Surance> surances = tourProductDetail.getSurances();
        List<Surance> hadSecureSurances = new ArrayList<>();
        if (ListUtil.isNotEmpty(surances)) {
            for (Surance sure : surances) {
                if (sure.getIsCheck() != null && sure.getIsCheck() == 1) {
                    hadSecureSurances.add(sure);
                    // needSurance becomes "1" when at least one insurance is checked and stays
                    // unset otherwise.
                    createOrder.setNeedSurance("1");
                }
            }
        }
        if (ListUtil.isNotEmpty(hadSecureSurances)) {
            createOrder.setSurances(hadSecureSurances);
        }
        if (linHotel.getVisibility() == View.VISIBLE) {
            createOrder.setRoomCount1("" + viewAddHome.getNumber());
        }
        createOrder.setRefundable(tourProductDetail.getRefundable());
        // Sends the total from the last calculatorPrice run, as the double's string form, for
        // example "1234.5".
        createOrder.setTotalRate(totalPrice + "");
        createOrder.setType(tourProductDetail.getType());
        createOrder.setNeedExit(tourProductDetail.getNeedExit());
        createOrder.setInternational(tourProductDetail.getInternational());
        createOrder.setRemind(tourProductDetail.getRemind());
        IntentUtil.get().goActivity(ctx, TourCreateOrder2Activity.class, createOrder);
    }

    /**
     * Bound to the total price view. The dialog is reused, but its data is reset on each tap so it
     * shows the latest breakdown. The arrow icon follows the dialog's shown or hidden state.
     */
    @Event(R.id.tv_total_price)
    private void showPrice(View v) {
        if (dialogOrderDetails == null) {
            dialogOrderDetails = new DialogPriceDetailsRed(ctx);
        }
        dialogOrderDetails.setData(priceDetails);
        dialogOrderDetails.setDialogShow(new DialogOrderDetails.DialogShow() {
            @Override
            public void show(boolean isShow) {
                if (isShow) {
                    ivPriceDetails.setImageResource(R.mipmap.ic_dropdownarrow);
                } else {
                    ivPriceDetails.setImageResource(R.mipmap.ic_dropuparrow);
                }
            }
        });
        dialogOrderDetails.show(rl, v);
    }


    /**
     * Reuses the product item layout with the quantity row hidden and the info icon invisible. A
     * toggle records isCheck on the bound surance and reprices. calculatorPrice and next read
     * isCheck from the detail's surance list.
     */
    public void setSuranceRv(List<Surance> surances) {
        rvSurance.setLayoutManager(new LinearLayoutManager(ctx));
        rvSurance.setAdapter(new BaseRecycleViewAdapter<Surance>(surances, R.layout.item_tour_product) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                Surance e = mdatas.get(position);
                holder.setText(R.id.tv_product_name, e.getSuranceName() + " " + e.getSuranceSalePrice() + TourCreateOrderActivity.this.getString(R.string.other_unit));
                holder.setVisable(R.id.lin_num, View.GONE);
                holder.setVisable(R.id.iv_visa_remark, View.INVISIBLE);
                Switch swi = (Switch) holder.getView(R.id.switch_produc);
                swi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        e.setIsCheck(isChecked ? 1 : 0);
                        calculatorPrice();
                    }
                });


            }
        });
    }

}
