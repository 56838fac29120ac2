/*
 * Lets a personal user pick travelers from their saved list for an order, then returns the picks
 * to the calling screen as a parcelable list under "selTraveler". The starting intent supplies an
 * order type code or "showList" (as "winResult"), a required head count, adult and child counts,
 * stock and a travel date. onResume asks the user service for the list, and onCallBack rebuilds
 * the adapter each time a result arrives. While a row binds, an earlier pick is checked again
 * through checkInfoNoTips, and a checkbox tap runs checkInfo, which checks the fields that order
 * type needs before adding to selTraveler. The finish button checks counts and stock against
 * selTraveler before setting RESULT_OK.
 */
package com.cyromex.app.shop.view.persion.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.core.CommonOutCallBack;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.constant.CertTypeEnum;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.constant.RelationShipEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.core.RecyclerViewWithContextMenu;
import com.cyromex.app.shop.entity.persion.user.PTraveler;
import com.cyromex.app.shop.service.impl.UserServiceImpl;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.view.CommonTitleView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * onCreate reads title right after super.onCreate, so the annotated views must already be injected
 * by that point.
 */
@ContentView(R.layout.activity_add_traveler)
public class AddTravelerActivity extends BaseCommonActivity<UserServiceImpl> implements CommonCallback<List<PTraveler>> {

    /**
     * Gets a new layout manager and adapter on every list load.
     */
    @ViewInject(R.id.rv_traveler)
    RecyclerViewWithContextMenu rvTraveler;

    @ViewInject(R.id.btn_finish)
    Button btnFinish;

    /**
     * Built once with the user id in onResume and reused for every later reload.
     */
    private PTraveler travelerRequest;

    private BaseRecycleViewAdapter<PTraveler> adapter;

    /**
     * Seeded from the caller's "selTraveler" extra so earlier picks stay checked; row binding may
     * replace or drop entries, and this list is what finish returns.
     */
    private ArrayList<PTraveler> selTraveler;

    /**
     * Relation type codes seen on bound rows, each appended once, sent to the detail screen as
     * "hadRelationShip".
     */
    private StringBuffer relationShipBuf;

    /**
     * Holds an OrderTypeEnum code, compared by equals in every branch below, or "showList" for a
     * view-only list.
     */
    private String winFlg;

    /**
     * Travel date in epoch millis; stays 0 when the caller leaves it out, which turns off the
     * non-visa passport check.
     */
    private long trarelDate = 0L;

    @ViewInject(R.id.title)
    CommonTitleView title;

    /**
     * Required traveler count as a decimal string; when null, any non-empty selection can be
     * returned, subject to stock.
     */
    private String num;
    private String adultCount;//搭配机票成人数
    private String childCount;//搭配机票儿童数
    private String stock;//库存

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // In showList mode the finish button and each row's checkbox are hidden, leaving only
        // browse, edit and delete.
        winFlg = getIntent().getStringExtra("winResult");

        if ("showList".equals(winFlg)) {
            title.setTitle(getString(R.string.p_travel_order_confirm_passage));
            btnFinish.setVisibility(View.GONE);
        }

        // These arrive as strings; adult and child counts are compared as text, while stock and
        // num are parsed with Integer.valueOf.
        adultCount = getIntent().getStringExtra("adultCount");
        stock = getIntent().getStringExtra("stock");
        childCount = getIntent().getStringExtra("childCount");
        selTraveler = getIntent().getParcelableArrayListExtra("selTraveler");
        trarelDate = getIntent().getLongExtra("trarelDate", 0L);
        // With no earlier selection an empty list is used, so later size checks and loops need no
        // null test.
        if (selTraveler == null) {
            selTraveler = new ArrayList<>();
        }

        num = getIntent().getStringExtra("num");

        // Starts empty and fills only as rows bind, so a detail screen opened before any row binds
        // gets an empty string.
        relationShipBuf = new StringBuffer();

        // The right title button opens the detail screen for a new traveler, passing the order
        // type and the relation codes already in use.
        title.setOnClickListener(new CommonTitleView.OnClickListener() {
            @Override
            public void onRightClickListener() {
                IntentUtil.get().skipAnotherActivity(ctx, TravelerDeatilsActivity.class, HashMapUtil.createMap("winflg", winFlg, "hadRelationShip", relationShipBuf.toString()));
            }
        });
    }

    /**
     * 查询成人数
     */
    private int judgeAdultNum(ArrayList<PTraveler> data) {
        // A null or empty list counts as 0 adults. Otherwise each birthday is parsed as yyyy-MM-dd
        // and counts as an adult at age 12 or more; a traveler whose age lookup throws is not
        // counted. Example: ages 30, 11 and 12 give 2.
        if (ListUtil.isEmpty(data)) {
            return 0;
        }
        int adultNum = 0;
        for (PTraveler bean : data) {
            Date birthDay = DateUtil.str2Date(bean.getBirthday(), "yyyy-MM-dd");
            try {
                if (DateUtil.getAge(birthDay) >= 12) {
                    adultNum++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adultNum;
    }

    /**
     * 判断是否满足成人和儿童成人和儿童
     */
    private boolean judgeTraverAdultAndChild(ArrayList<PTraveler> data) {
        // Splits travelers at age 12 the same way, and a traveler whose age lookup throws counts
        // in neither group. Example: adultCount "2", childCount "1", ages 35, 33 and 6 give
        // adultNum 2 and childNum 1, and the result is true.
        int adultNum = 0;
        int childNum = 0;
        for (PTraveler bean : data) {
            Date birthDay = DateUtil.str2Date(bean.getBirthday(), "yyyy-MM-dd");
            try {
                if (DateUtil.getAge(birthDay) >= 12) {
                    adultNum++;
                } else {
                    childNum++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When both counts are given, both must match; on a mismatch one alert lists both expected
        // counts and the method falls through to return false.
        if (Validator.isNotEmpty(adultCount) && Validator.isNotEmpty(childCount)) {
            if (adultCount.equals("" + adultNum) && childCount.equals("" + childNum)) {
                return true;
            } else {
                //满足提示弹框
                DialogUtil.showAlert(ctx, String.format(getString(R.string.sel_child_adult_tips), adultCount) + "," + String.format(getString(R.string.sel_child_child_tips), childCount), null);
            }
        } else {
            // When only one count is given, only that one is checked, each with its own alert; a
            // null count is not enforced.
            if (adultCount != null && !adultCount.equals("" + adultNum)) {
                DialogUtil.showAlert(ctx, String.format(getString(R.string.sel_child_adult_tips), adultCount), null);
                return false;
            }
            if (childCount != null && !childCount.equals("" + childNum)) {
                DialogUtil.showAlert(ctx, String.format(getString(R.string.sel_child_child_tips), childCount), null);
                return false;
            }
            return true;
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (travelerRequest == null) {
            travelerRequest = new PTraveler();
            travelerRequest.setUserId(getTbiLoginConfig().getpId());
        }
        // The list reloads on every resume, so travelers added or edited on the detail screen show
        // up on return; the result comes back through onCallBack.
        DialogUtil.showProgress(ctx, true);
        getTbiService().travelerList(travelerRequest, this);
    }

    @Event(R.id.btn_finish)
    private void finish(View view) {

        // AIRGR enters this branch only with a non-empty selection, while AIRGJ enters even with
        // none. Either way, a selection with nobody aged 12 or over is blocked with child_no_pay.
        // Example: AIRGJ with nothing selected gives judgeAdultNum 0, so the alert shows.
        if ((ListUtil.isNotEmpty(selTraveler) && OrderTypeEnum.AIRGR.getCode().equals(winFlg)) || OrderTypeEnum.AIRGJ.getCode().equals(winFlg)) {
            if (judgeAdultNum(selTraveler) <= 0) {
                DialogUtil.showAlert(ctx, getString(R.string.child_no_pay), null);
                return;
            }
        } else if ((ListUtil.isNotEmpty(selTraveler) && OrderTypeEnum.HOTEL.getCode().equals(winFlg)) || OrderTypeEnum.HOTELGJ.getCode().equals(winFlg)) {
            if (judgeAdultNum(selTraveler) <= 0) {
                DialogUtil.showAlert(ctx, getString(R.string.child_no_live), null);
                return;
            }
        }

        // With a required count, the selection size must equal num exactly. Example: num "3" with
        // 2 picked shows the count hint with 3, or please_sel_live for hotel orders.
        if (num != null) {
            if (selTraveler.size() == Integer.valueOf(num)) {
                // The adult and child mix is checked only when the caller gave at least one of the
                // two counts.
                if (Validator.isNotEmpty(childCount) || Validator.isNotEmpty(adultCount)) {
                    if (!judgeTraverAdultAndChild(selTraveler)) {
                        return;
                    }
                }
                // The result goes back under the same key the caller used to pass the earlier
                // selection.
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("selTraveler", selTraveler);
                setResult(RESULT_OK, intent);
                this.finish();
            } else {
                if (OrderTypeEnum.HOTELGJ.getCode().equals(winFlg) || OrderTypeEnum.HOTEL.getCode().equals(winFlg)) {
                    DialogUtil.showAlert(ctx, getString(R.string.please_sel_live), null);
                } else {
                    DialogUtil.showAlert(ctx, String.format(getString(R.string.p_travel_order_confirm_passage_hint_num), num), null);
                }
            }
        } else {
            // With no required count, any non-empty selection is accepted unless stock is given
            // and is smaller than the selection size.
            if (ListUtil.isNotEmpty(selTraveler)) {
                if (Validator.isNotEmpty(stock) && Integer.valueOf(stock) < selTraveler.size()) {
                    // Stock of 0 or less shows sold out. Example: stock "3" with 4 selected shows
                    // stock_not_enough with 3, while stock "5" with 4 selected returns the list.
                    if (Integer.valueOf(stock) <= 0) {
                        DialogUtil.showAlert(ctx, getString(R.string.air_have_sell_out), null);
                    } else {
                        DialogUtil.showAlert(ctx, String.format(getString(R.string.stock_not_enough), stock), null);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("selTraveler", selTraveler);
                    setResult(RESULT_OK, intent);
                    this.finish();
                }
            } else {
                if (OrderTypeEnum.HOTELGJ.getCode().equals(winFlg) || OrderTypeEnum.HOTEL.getCode().equals(winFlg)) {
                    DialogUtil.showAlert(ctx, getString(R.string.please_sel_live), null);
                } else {
                    DialogUtil.showAlert(ctx, getString(R.string.p_travel_order_confirm_passage_hint), null);
                }
            }
        }
    }

    @Override
    public void onCallBack(final List<PTraveler> data) {
        // Runs for each list result; the new layout manager and adapter replace the old ones, so a
        // row's checked state comes only from data and selTraveler.
        rvTraveler.setLayoutManager(new LinearLayoutManager(ctx));
        adapter = new BaseRecycleViewAdapter<PTraveler>(data, R.layout.item_traveler) {
            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Kept final so the click closures below act on this row's traveler.
                final PTraveler traveler = mdatas.get(position);

                showInfo(holder, mdatas.get(position));

                // A relation code is appended only if its text is not already in the buffer; rows
                // with no relation get an invisible label that keeps its layout space.
                if (mdatas.get(position).getRelationType() != null) {
                    if (relationShipBuf.indexOf("" + mdatas.get(position).getRelationType()) == -1) {
                        relationShipBuf.append(mdatas.get(position).getRelationType());
                    }
                    holder.setVisable(R.id.tv_relationship, View.VISIBLE);
                    holder.setText(R.id.tv_relationship, RelationShipEnum.getName(traveler.getRelationType()));
                } else {
                    holder.setText(R.id.tv_relationship, "");
                    holder.setVisable(R.id.tv_relationship, View.INVISIBLE);
                }

                final CheckBox view = (CheckBox) holder.getView(R.id.cb);
                if ("showList".equals(winFlg)) {
                    view.setVisibility(View.GONE);
                }

                // Ids are compared as strings, so ids of different boxed types still match by
                // text, and a null id becomes "null".
                boolean isSelected = false;
                for (int i = 0; i < selTraveler.size(); i++) {
                    if (("" + selTraveler.get(i).getId()).equals("" + traveler.getId())) {
                        isSelected = true;
                        view.setChecked(isSelected);
                        // A restored pick is checked again without dialogs against the fresh
                        // server data. If it passes, the fresh copy replaces the stored one but
                        // keeps the cert type chosen earlier; if not, it leaves the selection and
                        // the box is unchecked.
                        if (checkInfoNoTips(holder, view, traveler)) {
                            traveler.setCertType(selTraveler.get(i).getCertType());
                            selTraveler.set(i, traveler);
                        } else {
                            selTraveler.remove(i);
                            isSelected = false;
                        }
                        break;
                    } else {
                        isSelected = false;
                    }
                }

                // A recycled view may still be checked from another row, so any row not found in
                // selTraveler is unchecked here.
                if (!isSelected) {
                    view.setChecked(false);
                }

                // isChecked is read after the toggle, so true means the user has just checked the
                // box.
                holder.setOnClickListener(R.id.cb, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox cb = (CheckBox) v;
                        boolean isChecked = cb.isChecked();
                        if (isChecked) {
                            // Once the required count is reached, a further check is undone at
                            // once with no message.
                            if (num != null && selTraveler.size() >= Integer.valueOf(num)) {
                                cb.setChecked(false);
                                return;
                            }
                            // checkInfo decides whether to add the traveler, and it unchecks the
                            // box itself when the traveler fails.
                            checkInfo(holder, cb, traveler);
                        } else {
                            // Unchecking removes the traveler with the same id from selTraveler.
                            for (int i = 0; i < selTraveler.size(); i++) {
                                if (selTraveler.get(i).getId() == traveler.getId()) {
                                    selTraveler.remove(i);
                                }
                            }
                        }
                    }
                });
            }
        };
        rvTraveler.setAdapter(adapter);
        // Tapping a row opens that traveler for editing with the current order context.
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                PTraveler traveler = data.get(position);
                toEditor(traveler);
            }
        });

        adapter.setOnItemLongClickListener(new BaseRecycleViewAdapter.OnItemLongClickListener() {
            @Override
            public void onClick(final int position) {
                // A long press asks for confirmation before deleting.
                DialogUtil.showAlertCustomer(ctx, getString(R.string.c_old_order_details_warn_is_del), getString(R.string.hotel_date_confirm_btn), getString(R.string.c_old_order_details_btn_cancel_order), new CommonOutCallBack<Dialog, Boolean>() {
                    @Override
                    public void onCallBack(Dialog dialog, Boolean result) {
                        if (result) {
                            final PTraveler delTraveler = data.get(position);
                            // A traveler whose relation matches the BEN code, compared as text,
                            // cannot be deleted.
                            if (("" + RelationShipEnum.BEN.getCode()).equals("" + delTraveler.getRelationType())) {
                                DialogUtil.showAlert(ctx, getString(R.string.no_del_ben), null);
                            } else {
                                // The delete request carries only the traveler's id, set as
                                // travellerId.
                                final PTraveler traveler = new PTraveler();
                                traveler.setTravellerId(delTraveler.getId());
                                getTbiService().delTraveler(traveler, new CommonCallback<String>() {
                                    @Override
                                    public void onCallBack(String result) {
                                        // A non-empty service result counts as success; the row is
                                        // removed at the long-pressed position, and the traveler
                                        // is removed from the selection by id.
                                        if (Validator.isNotEmpty(result)) {
                                            adapter.removeData(position);
                                            if (ListUtil.isNotEmpty(selTraveler)) {
                                                for (PTraveler selected : selTraveler) {
                                                    if (("" + traveler.getTravellerId()).equals("" + selected.getId())) {
                                                        selTraveler.remove(selected);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });

            }
        });
    }

    private void toEditor(PTraveler traveler) {
        // The order type, the relation codes in use and the travel date are set on the row's own
        // object before it goes to the detail screen, so that object keeps these fields
        // afterwards.
        traveler.setWinflg(winFlg);
        traveler.setHadRelationShip(relationShipBuf.toString());
        traveler.setFromDate(trarelDate);
        IntentUtil.get().goActivity(ctx, TravelerDeatilsActivity.class, traveler);
    }

    private void checkInfo(final ViewHolder holder, CheckBox cb, final PTraveler traveler) {
        // Runs after a check tap and either appends the traveler to selTraveler or unchecks the
        // box and shows a dialog whose confirm button opens the editor. A missing gender blocks
        // every order type.
        if (traveler != null && traveler.getGender() == null) {
            DialogUtil.showAlertCustomer(ctx, getString(R.string.p_complete_gender_hint), getString(R.string.complete_info), getString(R.string.hotel_date_confirm_btn), new CommonOutCallBack<Dialog, Boolean>() {
                @Override
                public void onCallBack(Dialog dialog, Boolean result) {
                    if (result) {
                        toEditor(traveler);
                    }
                }
            });
            // The box is unchecked at once, not when the dialog closes.
            cb.setChecked(false);
        } else {
            // International order types (VISA, AIRGJ, TOURGJ, HOTELGJ) need a valid passport
            // first, then English names, relation, passport number and mobile.
            if (OrderTypeEnum.VISA.getCode().equals(winFlg) || OrderTypeEnum.AIRGJ.getCode().equals(winFlg) || OrderTypeEnum.TOURGJ.getCode().equals(winFlg) || OrderTypeEnum.HOTELGJ.getCode().equals(winFlg)) {
                if (OrderTypeEnum.VISA.getCode().equals(winFlg)) { //签证类型
                    String passportExpireDate = traveler.getPassportExpireDate();
                    if (Validator.isNotEmpty(passportExpireDate)) {
                        Date passportDate = DateUtil.str2Date(passportExpireDate, "yyyy-MM-dd");
                        // For a visa, the traveler is rejected when the travel instant is later
                        // than the expiry parsed from yyyy-MM-dd; an empty expiry skips the check.
                        if (trarelDate > passportDate.getTime()) {
                            cb.setChecked(false);
                            TextView nameText = (TextView) holder.getView(R.id.tv_traveler_name);
                            DialogUtil.showAlert(ctx, nameText.getText() + getString(R.string.passport_is_out_date), null);
                            return;
                        }
                    }
                } else {
                    // For the other international types, the travel date minus one day must be
                    // before expiry. Example with both at midnight: an expiry on the day before
                    // travel equals the shifted date and is rejected, while an expiry on the
                    // travel day passes.
                    if (trarelDate > 0) {
                        Calendar calendar = Calendar.getInstance();
                        Date date = new Date(trarelDate);
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, -1);

                        String passportExpireDate = traveler.getPassportExpireDate();
                        if (Validator.isNotEmpty(passportExpireDate)) {
                            Date passportDate = DateUtil.str2Date(passportExpireDate, "yyyy-MM-dd");
                            if (calendar.getTime().getTime() >= passportDate.getTime()) {
                                cb.setChecked(false);
                                TextView nameText = (TextView) holder.getView(R.id.tv_traveler_name);
                                DialogUtil.showAlert(ctx, nameText.getText() + getString(R.string.passport_out_date), null);
                                return;
                            }
                        }
                    }
                }

                // Any one missing field blocks the pick.
                if (Validator.isEmpty(traveler.getEnNameFirst())
                        || Validator.isEmpty(traveler.getEnNameSecond())
                        || traveler.getRelationType() == null
                        || (Validator.isEmpty(traveler.getPassportNo()))
                        || Validator.isEmpty(traveler.getMobile())) {
                    DialogUtil.showAlertCustomer(ctx, getString(R.string.info_incomplete), getString(R.string.complete_info), getString(R.string.hotel_date_confirm_btn), new CommonOutCallBack<Dialog, Boolean>() {
                        @Override
                        public void onCallBack(Dialog dialog, Boolean result) {
                            if (result) {
                                toEditor(traveler);
                            }
                        }
                    });
                    cb.setChecked(false);
                } else {
                    // The passport code becomes the cert type, since passport data was just
                    // required.
                    traveler.setCertType("" + CertTypeEnum.HZ.getCode());
                    selTraveler.add(traveler);
                }
            } else if ((OrderTypeEnum.HOTEL.getCode().equals(winFlg))) {//酒店类型跳入
                if ((Validator.isEmpty(traveler.getChName()) && Validator.isEmpty(traveler.getEnNameSecond()) && Validator.isEmpty(traveler.getEnNameFirst()))
                        || traveler.getRelationType() == null ||
                        Validator.isEmpty(traveler.getMobile())) {
                    DialogUtil.showAlertCustomer(ctx, getString(R.string.info_incomplete), getString(R.string.complete_info), getString(R.string.hotel_date_confirm_btn), new CommonOutCallBack<Dialog, Boolean>() {
                        @Override
                        public void onCallBack(Dialog dialog, Boolean result) {
                            if (result) {
                                toEditor(traveler);
                            }
                        }
                    });
                    cb.setChecked(false);
                } else {
                    // The cert type prefers the ID number and then the passport; with neither, the
                    // traveler keeps the cert type it had.
                    if (Validator.isNotEmpty(traveler.getCertNo())) {
                        traveler.setCertType("" + CertTypeEnum.SFZ.getCode());
                    } else if (Validator.isNotEmpty(traveler.getPassportNo())) {
                        traveler.setCertType("" + CertTypeEnum.HZ.getCode());
                    }
                    selTraveler.add(traveler);
                }
            } else {
                // AIRGR and TOUR first need an ID number or a passport number.
                if (OrderTypeEnum.AIRGR.getCode().equals(winFlg) || OrderTypeEnum.TOUR.getCode().equals(winFlg)) {
                    if ((Validator.isEmpty(traveler.getCertNo()) && Validator.isEmpty(traveler.getPassportNo()))) {
                        DialogUtil.showAlertCustomer(ctx, getString(R.string.hz) + getString(R.string.huo) + getString(R.string.sfz) + getString(R.string.info_incomplete), getString(R.string.complete_info), getString(R.string.hotel_date_confirm_btn), new CommonOutCallBack<Dialog, Boolean>() {
                            @Override
                            public void onCallBack(Dialog dialog, Boolean result) {
                                if (result) {
                                    toEditor(traveler);
                                }
                            }
                        });
                        cb.setChecked(false);
                    } else if ((Validator.isEmpty(traveler.getEnNameFirst())
                            && Validator.isEmpty(traveler.getEnNameSecond()) & Validator.isEmpty(traveler.getChName()))
                            || traveler.getRelationType() == null
                            && (Validator.isEmpty(traveler.getMobile()))) {
                        DialogUtil.showAlertCustomer(ctx, getString(R.string.p_travel_order_confirm_invoice_type_person) + getString(R.string.info_incomplete), getString(R.string.complete_info), getString(R.string.hotel_date_confirm_btn), new CommonOutCallBack<Dialog, Boolean>() {
                            @Override
                            public void onCallBack(Dialog dialog, Boolean result) {
                                if (result) {
                                    toEditor(traveler);
                                }
                            }
                        });
                        cb.setChecked(false);
                    } else {
                        if (Validator.isNotEmpty(traveler.getCertNo())) {
                            traveler.setCertType("" + CertTypeEnum.SFZ.getCode());
                        } else if (Validator.isNotEmpty(traveler.getPassportNo())) {
                            traveler.setCertType("" + CertTypeEnum.HZ.getCode());
                        }
                        selTraveler.add(traveler);
                    }
                } else {
                    // Any other order type, including none, adds the traveler without field
                    // checks.
                    selTraveler.add(traveler);
                }
            }
        }
    }

    /**
     * 不弹框直接选择并判断信息是否完整
     */
    private boolean checkInfoNoTips(final ViewHolder holder, CheckBox cb, final PTraveler traveler) {
        // Applies the same rules as checkInfo, but shows no dialogs and adds nothing. It unchecks
        // the box and returns false on failure, or returns true. Row binding uses it to check
        // restored picks again, so both methods must change together.
        if (traveler != null && traveler.getGender() == null) {
            cb.setChecked(false);
            return false;
        } else {
            // Same international checks as checkInfo: passport validity, then English names,
            // relation, passport number and mobile.
            if (OrderTypeEnum.VISA.getCode().equals(winFlg) || OrderTypeEnum.AIRGJ.getCode().equals(winFlg) || OrderTypeEnum.TOURGJ.getCode().equals(winFlg) || OrderTypeEnum.HOTELGJ.getCode().equals(winFlg)) {
                if (OrderTypeEnum.VISA.getCode().equals(winFlg)) { //签证类型
                    String passportExpireDate = traveler.getPassportExpireDate();
                    if (Validator.isNotEmpty(passportExpireDate)) {
                        Date passportDate = DateUtil.str2Date(passportExpireDate, "yyyy-MM-dd");
                        if (trarelDate > passportDate.getTime()) {
                            cb.setChecked(false);
                            return false;
                        }
                    }
                } else {
                    if (trarelDate > 0) {
                        Calendar calendar = Calendar.getInstance();
                        Date date = new Date(trarelDate);
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, -1);

                        String passportExpireDate = traveler.getPassportExpireDate();
                        if (Validator.isNotEmpty(passportExpireDate)) {
                            Date passportDate = DateUtil.str2Date(passportExpireDate, "yyyy-MM-dd");
                            if (calendar.getTime().getTime() >= passportDate.getTime()) {
                                cb.setChecked(false);
                                return false;
                            }
                        }
                    }
                }

                if (Validator.isEmpty(traveler.getEnNameFirst())
                        || Validator.isEmpty(traveler.getEnNameSecond())
                        || traveler.getRelationType() == null
                        || (Validator.isEmpty(traveler.getPassportNo()))
                        || Validator.isEmpty(traveler.getMobile())) {
                    cb.setChecked(false);
                    return false;
                }
            } else if ((OrderTypeEnum.HOTEL.getCode().equals(winFlg))) {//酒店类型跳入
                // Hotel rule: one name of any kind, plus relation and mobile.
                if ((Validator.isEmpty(traveler.getChName()) && Validator.isEmpty(traveler.getEnNameSecond()) && Validator.isEmpty(traveler.getEnNameFirst()))
                        || traveler.getRelationType() == null ||
                        Validator.isEmpty(traveler.getMobile())) {
                    cb.setChecked(false);
                    return false;
                }
            } else {
                // Order types outside these groups only need a gender.
                if (OrderTypeEnum.AIRGR.getCode().equals(winFlg) || OrderTypeEnum.TOUR.getCode().equals(winFlg)) {
                    if ((Validator.isEmpty(traveler.getCertNo()) && Validator.isEmpty(traveler.getPassportNo()))) {
                        cb.setChecked(false);
                        return false;
                    } else if ((Validator.isEmpty(traveler.getEnNameFirst())
                            && Validator.isEmpty(traveler.getEnNameSecond()) & Validator.isEmpty(traveler.getChName()))
                            || traveler.getRelationType() == null
                            && (Validator.isEmpty(traveler.getMobile()))) {
                        cb.setChecked(false);
                        return false;
                    }
                }
            }
        }
        // No cert type is set here, so the caller keeps the one chosen earlier.
        return true;
    }

    private void showInfo(ViewHolder holder, PTraveler traveler) {
        // Both cert lines are built in advance, but only the hotel branch uses them; the ID line
        // has no space after its label, the passport line has one.
        String sfz = getString(R.string.sfz) + traveler.getCertNo();
        String hz = getString(R.string.hz) + " " + traveler.getPassportNo();
        // The Chinese name is shown when present; otherwise the two English names are joined by a
        // space.
        if (Validator.isNotEmpty(traveler.getChName())) {
            holder.setText(R.id.tv_traveler_name, traveler.getChName());
        } else {
            holder.setText(R.id.tv_traveler_name, traveler.getEnNameFirst() + " " + traveler.getEnNameSecond());
        }
        // International types always show the passport line, or the passport-incomplete marker
        // when the number is empty.
        if (OrderTypeEnum.VISA.getCode().equals(winFlg) || OrderTypeEnum.AIRGJ.getCode().equals(winFlg) || OrderTypeEnum.TOURGJ.getCode().equals(winFlg) || OrderTypeEnum.HOTELGJ.getCode().equals(winFlg)) {
            if (Validator.isNotEmpty(traveler.getPassportNo())) {
                holder.setText(R.id.tv_cert, getString(R.string.hz) + " " + traveler.getPassportNo());
            } else {
                holder.setText(R.id.tv_cert, getString(R.string.hz) + getString(R.string.info_incomplete));
            }
        } else {
            if (OrderTypeEnum.HOTEL.getCode().equals(winFlg)) {
                // Hotel rows show the ID line when an ID number exists, and otherwise the passport
                // line.
                holder.setText(R.id.tv_cert, Validator.isNotEmpty(traveler.getCertNo()) ? sfz : hz);
            } else if (OrderTypeEnum.TOUR.getCode().equals(winFlg) || OrderTypeEnum.AIRGR.getCode().equals(winFlg)) {
                // AIRGR and TOUR show the ID first, then the passport, and otherwise a combined
                // incomplete notice.
                if (Validator.isNotEmpty(traveler.getCertNo())) {
                    holder.setText(R.id.tv_cert, getString(R.string.sfz) + " " + traveler.getCertNo());
                } else if (Validator.isNotEmpty(traveler.getPassportNo())) {
                    holder.setText(R.id.tv_cert, getString(R.string.hz) + " " + traveler.getPassportNo());
                } else {
                    holder.setText(R.id.tv_cert, getString(R.string.hz) + getString(R.string.huo) + getString(R.string.sfz) + getString(R.string.info_incomplete));
                }
            } else {
                // Every other order type shows the passport line.
                holder.setText(R.id.tv_cert, getString(R.string.hz) + " " + traveler.getPassportNo());
            }
        }
        holder.setText(R.id.tv_phone, getString(R.string.phone) + " " + traveler.getMobile());

    }
}
