/*
 * Collects the first step of a tour order and hands it to TourCreateOrder2Activity. initAllData
 * reads the date, stock id, unit price and stock count from the "URL" extra's query string, then
 * fetches the product detail asynchronously. The detail callback fills the add-on product list and
 * the insurance list and computes the first total. After that, the number button and every switch
 * call calculatorPrice, which rebuilds totalPrice, tourPriceDetailList and priceDetails from the
 * shared price, hadFilterProducts and tourProductDetail state. next builds the TourCreateOrder
 * from the fetched detail and from what calculatorPrice last produced.
 */
package com.cyromex.app.shop.view.persion.tour;

import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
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
import com.cyromex.app.shop.view.dialog.DialogOrderDetails;
import com.cyromex.app.shop.view.dialog.DialogPriceDetailsRed;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @class describe 跟团周边游提交订单
 */

@ContentView(R.layout.activity_around_tour_create_order1)
public class AroundTourCreateOrder1Activity extends BaseCommonActivity<PTourServiceImpl> {

    @ViewInject(R.id.view_contact_people)
    ContactPeopleView contactPeopleView;

    @ViewInject(R.id.et_remark)
    EditText etRemark;

    @ViewInject(R.id.view_add_adult)
    NumberButton viewAddAdult;

    @ViewInject(R.id.tv_tour_name)
    TextView tvTourName;

    @ViewInject(R.id.rv_product)
    RecyclerView rvProduct;

    @ViewInject(R.id.rv_surance)
    RecyclerView rvSurance;

    @ViewInject(R.id.tv_start_time)
    TextView tvStartTime;

    @ViewInject(R.id.tv_adult)
    TextView tvAdult;

    @ViewInject(R.id.tv_total_price)
    AutofitTextView tvTotalPrice;

    @ViewInject(R.id.iv_price_details)
    ImageView ivPriceDetails;

    @ViewInject(R.id.ll_refundable)
    LinearLayout llRefundable;

    @ViewInject(R.id.rl)
    RelativeLayout rl;

    /**
     * Product id from the "id" extra, or from the URL's "id" query parameter when the extra is
     * empty.
     */
    private String id;

    /**
     * Per-person price string from the URL's "price" parameter; calculatorPrice multiplies it by
     * the number button's count.
     */
    private String price;

    /**
     * Departure date from the URL's "date" parameter; the activity closes when it is empty.
     */
    private String date;

    /**
     * Stock count text from the URL's "stocks" parameter, parsed as the number button's inventory.
     */
    private String stocks;

    /**
     * Add-on products of type 2 taken from the detail; the switches change their isCheck and
     * selCount, and calculatorPrice and next read those values.
     */
    private ArrayList<TourIndependentProduct> hadFilterProducts;

    /**
     * Stays null until the getAroundTourDetails callback runs.
     */
    private TourIndependentProductDetail tourProductDetail;

    /**
     * Rebuilt from zero on every calculatorPrice call and sent as the order's total rate.
     */
    private double totalPrice;

    /**
     * Same rows as priceDetails, serialized to JSON for the order's priceDetail field.
     */
    private ArrayList<TourPriceDetail> tourPriceDetailList;

    /**
     * Price rows shown in the price dialog and passed unchanged into the order.
     */
    private ArrayList<CustomData> priceDetails;

    /**
     * Created on the first showPrice call and reused after that.
     */
    private DialogPriceDetailsRed dialogOrderDetails;
    private String stock_id;//库存id

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected void initAllData() {
        super.initAllData();
        id = getIntent().getStringExtra("id");
        // Every parameter below comes from this URL's query string; when it is empty, no detail is
        // fetched and no count listener is set.
        final String URL = getIntent().getStringExtra("URL");

        getIntent().getStringExtra("travelType");
        if (Validator.isNotEmpty(URL)) {
            Uri uri = Uri.parse(URL);

            date = uri.getQueryParameter("date");
            // Without a date the user sees an alert, and the activity finishes when it is
            // dismissed; the return skips all further setup.
            if (Validator.isEmpty(date)) {
                DialogUtil.showAlert(ctx, getString(R.string.common_flight_takeoff_date_hint), new CommonCallback<Boolean>() {
                    @Override
                    public void onCallBack(Boolean obj) {
                        finish();
                    }
                });
                return;
            }
            ValidatorUtil.setTextVal(tvStartTime, date);

            stock_id = uri.getQueryParameter("curID");
            price = uri.getQueryParameter("price");
            stocks = uri.getQueryParameter("stocks");
            if(Validator.isEmpty(id)){
                id = uri.getQueryParameter("id");
            }

            // Integer.valueOf throws NumberFormatException for non-numeric text; with no stocks
            // parameter the inventory is left as it is.
            if(Validator.isNotEmpty(stocks)){
                viewAddAdult.setInventory(Integer.valueOf(stocks));
            }
            // Unit price label, for example price "199" gives "199" + yuan + "/" + feng.
            ValidatorUtil.setTextVal(tvAdult, price + getString(R.string.yuan) + "/" + getString(R.string.feng));


            // The order inside the callback matters: filterProduct fills hadFilterProducts before
            // calculatorPrice reads it, and the insurance list is bound last.
            getTbiService().getAroundTourDetails(id, new CommonCallback<TourIndependentProductDetail>() {
                @Override
                public void onCallBack(TourIndependentProductDetail obj) {
                    tourProductDetail = obj;
                    // The non-refundable notice shows only when refundable is set and equals the
                    // No code; a null value hides it.
                    if (tourProductDetail.getRefundable() != null && obj.getRefundable() == RefundableEnum.No.getCode()) {
                        //不可退
                        llRefundable.setVisibility(View.VISIBLE);
                    } else {
                        llRefundable.setVisibility(View.GONE);
                    }
                    List<TourIndependentProduct> products = obj.getProducts();
                    ValidatorUtil.setTextVal(tvTourName, obj.getName());
                    filterProduct(products, obj.getStocks());
                    calculatorPrice();
                    setSuranceRv(tourProductDetail.getSurances());
                }
            });

            // Each count change reprices, because the adult fee and every checked insurance scale
            // with this count.
            viewAddAdult.setOnWarnListener(new NumberButton.OnWarnListener() {
                @Override
                public void onWarningForInventory(int storage) {
                    DialogUtil.showAlert(ctx, getString(R.string.not_inventory), null);
                }

                @Override
                public void onWarningForBuyMax(int storage) {

                }

                @Override
                public void onCurNum(int curr) {
                    calculatorPrice();
                }
            });
        }
    }

    /**
     * Rebuilds hadFilterProducts from scratch, so calling it again drops earlier switch choices.
     */
    private void filterProduct(List<TourIndependentProduct> products, List<TourIndependentStock> stocks) {
        hadFilterProducts = new ArrayList<>();
        if (ListUtil.isNotEmpty(products)) {
            for (TourIndependentProduct product : products) {
                // Concatenating with "" compares the type as text whether it is numeric or a
                // string; a null type becomes "null" and is skipped.
                if ("2".equals(product.getType() + "")) {
                    hadFilterProducts.add(product);
                }
            }
            // The list is bound only when products is non-empty, so an empty detail leaves
            // rvProduct without an adapter.
            setTourProductRv(hadFilterProducts, stocks);
        }
    }

    private void setTourProductRv(final List<TourIndependentProduct> products, List<TourIndependentStock> stocks) {
        rvProduct.setLayoutManager(new LinearLayoutManager(ctx));
        rvProduct.setAdapter(new BaseRecycleViewAdapter<TourIndependentProduct>(products, R.layout.item_tour_product) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                final TourIndependentProduct product = mdatas.get(position);
                PTourServiceImpl.setProductNameAndPrice(context, holder, product);
                holder.setVisable(R.id.iv_visa_remark, View.INVISIBLE);
                holder.setVisable(R.id.lin_num, View.GONE);
                Switch switch_produc = (Switch) holder.getView(R.id.switch_produc);
                // Removing the listener before setChecked stops a recycled row's old listener from
                // firing for the previous product while the state is restored.
                switch_produc.setOnCheckedChangeListener(null);
                switch_produc.setChecked(product.getIsCheck() != null && product.getIsCheck() == 1);
                switch_produc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        product.setIsCheck(isChecked ? 1 : 0);
                        // selCount is 1 when the switch is on and null when it is off;
                        // calculatorPrice reads selCount only for checked products.
                        product.setSelCount(product.getIsCheck().intValue() == 1 ? 1 : null);
                        calculatorPrice();
                    }
                });
            }
        });
    }

    public void setSuranceRv(final List<Surance> list) {
        rvSurance.setLayoutManager(new LinearLayoutManager(ctx));
        rvSurance.setAdapter(new BaseRecycleViewAdapter<Surance>(list, R.layout.item_tour_product) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                final Surance suranceItem = mdatas.get(position);
                // Row label, for example name "Travel cover" with sale price "30" gives "Travel
                // cover " + money unit + "30" + other unit.
                holder.setText(R.id.tv_product_name, suranceItem.getSuranceName() + " " + getString(R.string.money_unit) + suranceItem.getSuranceSalePrice() + getString(R.string.other_unit));
                holder.setVisable(R.id.lin_num, View.GONE);
                holder.setVisable(R.id.iv_visa_remark, View.INVISIBLE);
                Switch switch_produc = (Switch) holder.getView(R.id.switch_produc);
                switch_produc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only isCheck is changed; calculatorPrice multiplies the insurance price
                        // by the adult count.
                        suranceItem.setIsCheck(isChecked ? 1 : 0);
                        calculatorPrice();
                    }
                });
            }
        });
    }

    /**
     * The lists are reused and cleared, so rows from earlier calls never build up.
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
        // Example: price "100" with 2 adults, one checked product at saleRate 30 and selCount 1,
        // and one checked insurance at "10" gives 100×2 + 30×1 + 10×2 = 250, in three rows.
        totalPrice = 0d;
        // An empty price adds nothing and produces no base fee row.
        totalPrice += Validator.isNotEmpty(price)?
                Double.valueOf(price) * viewAddAdult.getNumber():0;
        if(Validator.isNotEmpty(price)) {
            tourPriceDetailList.add(new TourPriceDetail(getString(R.string.base_tour_fee), getString(R.string.money_unit) + price + "x" + viewAddAdult.getNumber()));
            priceDetails.add(new CustomData(getString(R.string.base_tour_fee), getString(R.string.money_unit) + price + "x" + viewAddAdult.getNumber()));
        }
        if (ListUtil.isNotEmpty(hadFilterProducts)) {
            for (TourIndependentProduct product : hadFilterProducts) {
                if (product.getIsCheck() != null && product.getIsCheck().intValue() == 1) {
                    totalPrice += product.getSaleRate() * product.getSelCount();
                    tourPriceDetailList.add(new TourPriceDetail(product.getProductName(), getString(R.string.money_unit) + NumUtil.formatStr(Double.valueOf(product.getSaleRate())) + "x" + product.getSelCount()));
                    priceDetails.add(new CustomData(product.getProductName(), getString(R.string.money_unit) + NumUtil.formatStr(Double.valueOf(product.getSaleRate())) + "x" + product.getSelCount()));
                }
            }
        }

        // The number button can fire before the detail has arrived, so a null detail is treated as
        // having no insurance.
        List<Surance> surances = tourProductDetail != null ? tourProductDetail.getSurances() : null;
        if (ListUtil.isNotEmpty(surances)) {
            for (Surance surance : surances) {
                if (surance.getIsCheck() != null && surance.getIsCheck().intValue() == 1) {
                    totalPrice += Double.valueOf(surance.getSuranceSalePrice()) * viewAddAdult.getNumber();
                    tourPriceDetailList.add(new TourPriceDetail(surance.getSuranceName(), getString(R.string.money_unit) + surance.getSuranceSalePrice() + "x" + viewAddAdult.getNumber()));
                    priceDetails.add(new CustomData(surance.getSuranceName(), getString(R.string.money_unit) + surance.getSuranceSalePrice() + "x" + viewAddAdult.getNumber()));
                }
            }
        }

        // The label shows the value formatted by NumUtil.formatStr, while next sends the raw
        // double.
        ValidatorUtil.setTextVal(tvTotalPrice, NumUtil.formatStr(totalPrice));
    }

    @Event(R.id.iv_price_details)
    private void showPrice(View view) {
        if (dialogOrderDetails == null) {
            dialogOrderDetails = new DialogPriceDetailsRed(ctx);
        }
        // With no rows, the dialog keeps whatever data it was last given.
        if (ListUtil.isNotEmpty(priceDetails)) {
            dialogOrderDetails.setData(priceDetails);
        }
        // The arrow icon follows the dialog's visibility: down while it is shown, up once it is
        // hidden.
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
        dialogOrderDetails.show(rl, view);
    }

    @Event(R.id.btn_submit)
    private void next(View view) {
        // checkNoEmailInfo returns null when the contact input fails its check, and submission
        // stops.
        ContactPeople contactPeople = contactPeopleView.checkNoEmailInfo();
        if (contactPeople == null) {
            return;
        }
        TourCreateOrder tourCreateOrder = new TourCreateOrder();
        tourCreateOrder.setDescText(tourProductDetail.getDescText());
        tourCreateOrder.setAdultCount(viewAddAdult.getNumber()+"");
        tourCreateOrder.setAdultTicketRate(price);
        // This flow books adults only, so the child count and child rate are fixed at "0".
        tourCreateOrder.setChildCount("0");
        tourCreateOrder.setChildTicketRate("0");
        tourCreateOrder.setRefundable(tourProductDetail.getRefundable());
        tourCreateOrder.setRemarks(etRemark.getText().toString());
        tourCreateOrder.setContactName(contactPeople.getContactName());
        tourCreateOrder.setContactPhone(contactPeople.getContactPhone());
        tourCreateOrder.setContactEmail(contactPeople.getContactMail());
        tourCreateOrder.setDeptDate(date);
        tourCreateOrder.setRemind(tourProductDetail.getRepolicy());
        tourCreateOrder.setNeedTcConfirm(tourProductDetail.getNeedTcConfirm()+"");
        tourCreateOrder.setPriceDetail(new Gson().toJson(tourPriceDetailList));
        tourCreateOrder.setPriceDetails(priceDetails);
        tourCreateOrder.setProductId(tourProductDetail.getId()+"");
        tourCreateOrder.setProductName(tourProductDetail.getName());
        tourCreateOrder.setInvoices(tourProductDetail.getInvoices());
        // Only products whose switch is on are sent; the list may be empty.
        List<TourIndependentProduct> need_product_list = new ArrayList<>();
        if (ListUtil.isNotEmpty(hadFilterProducts)) {
            for (TourIndependentProduct product : hadFilterProducts) {
                if (product.getIsCheck() != null && product.getIsCheck().intValue() == 1) {
                    need_product_list.add(product);
                }
            }
        }
        tourCreateOrder.setProducts(need_product_list);
        tourCreateOrder.setStockId(stock_id);

        List<Surance> need_surance_list = new ArrayList<Surance>();
        List<Surance> surances = tourProductDetail.getSurances();
        if (ListUtil.isNotEmpty(surances)) {
            for (Surance surance : surances) {
                if (surance.getIsCheck() != null && surance.getIsCheck().intValue() == 1) {
                    need_surance_list.add(surance);
                    // needSurance is set to "1" when at least one insurance is checked, and
                    // otherwise it is never set.
                    tourCreateOrder.setNeedSurance("1");
                }
            }
        }
        // With no insurance checked, surances is left unset on the order instead of being set to
        // an empty list.
        if (ListUtil.isNotEmpty(need_surance_list)) {
            tourCreateOrder.setSurances(need_surance_list);
        }
        // The string comes from the double directly, for example 250.0 becomes "250.0".
        tourCreateOrder.setTotalRate(totalPrice + "");
        tourCreateOrder.setType(tourProductDetail.getType());
        tourCreateOrder.setNeedExit(tourProductDetail.getNeedExit());
        tourCreateOrder.setInternational(tourProductDetail.getInternational());
        tourCreateOrder.setSourcePage("0");
        // The whole order object is passed on to the second step.
        IntentUtil.get().goActivity(ctx, TourCreateOrder2Activity.class, tourCreateOrder);
    }
}
