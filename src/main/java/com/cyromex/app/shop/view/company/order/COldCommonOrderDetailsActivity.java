/*
 * Shows a company order's details. onCreate reads the order ID list from the launching intent and
 * sets default labels on the two bottom buttons. loadOrder turns the order's flight, hotel,
 * insurance, train, car and approval data into tagged rows and relabels or reveals the buttons to
 * suit the order state. getStates builds the sequence of state labels for a progress display and
 * records where the order currently sits in it. The cancel button asks for confirmation and then
 * reacts according to the state, and the submit button asks and then opens CApplyActivity with the
 * same ID list.
 */
package com.cyromex.app.shop.view.company.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.HotelOrderTypeEnum;
import com.cyromex.app.shop.constant.OrderStateEnum;
import com.cyromex.app.shop.core.TbiComActivity;
import com.cyromex.app.shop.entity.KeyValueCheck;
import com.cyromex.app.shop.entity.company.CCarOrderItem;
import com.cyromex.app.shop.entity.company.CFlightOrderItem;
import com.cyromex.app.shop.entity.company.CHotelOrderItem;
import com.cyromex.app.shop.entity.company.CNewOrder;
import com.cyromex.app.shop.entity.company.COldOrder;
import com.cyromex.app.shop.entity.company.COrderApprovalRecord;
import com.cyromex.app.shop.entity.company.COrderHistoryInfo;
import com.cyromex.app.shop.entity.company.CSuranceOrderItem;
import com.cyromex.app.shop.entity.company.CTrainOrderItem;
import com.cyromex.app.shop.view.company.CApplyActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_c_old_common_order_details)
public class COldCommonOrderDetailsActivity extends TbiComActivity {

  /**
   * Container for the two action buttons; loadOrder makes it visible for the PlanIng, Rejected,
   * Approval and Passed states and leaves it alone for every other state.
   */
  @ViewInject(R.id.c_old_common_order_l_bottom)
  private LinearLayout c_old_common_order_l_bottom;
  @ViewInject(R.id.c_old_order_details_btn_cancel)
  private Button c_old_order_details_btn_cancel;
  @ViewInject(R.id.c_old_order_details_btn_submit)
  private Button c_old_order_details_btn_submit;
  @ViewInject(R.id.c_old_order_details_recyclerview)
  private RecyclerView c_old_order_details_recyclerview;

  /**
   * The order being shown. loadOrder, getStates and canApply read it without a null check;
   * only the cancel callback checks for null.
   */
  public COldOrder tmpOldOrder;

  private CNewOrder cNewOrder;
  private COldOrder cOldOrder;

  /**
   * 1-based position of the current state in the array getStates returns. For example, Approval
   * gives curIndex 2, pointing at the second label. States for which getStates returns null leave
   * it unchanged.
   */
  private int curIndex;
  /**
   * The IDs are forwarded unchanged to CApplyActivity under the same "C_ORDER_ID" key that they
   * were read from.
   */
  private ArrayList<String> orderIds;
  /**
   * Rows for display, each tagged with a key such as "orderItemFlight". loadOrder only appends to
   * this list, so calling it a second time duplicates every row.
   */
  private List<KeyValueCheck> orderItems = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Must come first, because the injected button fields are used just below and have to be bound
    // by the time this returns.
    super.onCreate(savedInstanceState);
    // If the extra is absent, orderIds stays null and submitClk forwards that null to
    // CApplyActivity.
    orderIds = (ArrayList<String>) this.getIntent().getSerializableExtra("C_ORDER_ID");

    // These defaults, with both buttons visible, remain in effect for any state that loadOrder
    // does not handle.
    c_old_order_details_btn_submit.setText(getString(R.string.c_old_order_details_btn_submit_ok));
    c_old_order_details_btn_cancel.setText(getString(R.string.c_old_order_details_btn_cancel));

    c_old_order_details_btn_cancel.setVisibility(View.VISIBLE);
    c_old_order_details_btn_submit.setVisibility(View.VISIBLE);
  }

  private void initView() {
    DialogUtil.showProgressByApi(this, true);
    this.getIntent().hasExtra("cHotelOrderId");
  }

  /**
   * Adds rows in a fixed order: flight, hotel, insurance, train, car, then approval. Flight,
   * hotel, train and car items are kept only when their state is "1" or empty. For example, flight
   * items with states "1", "" and "2" yield two rows. Insurance items are kept whenever they are
   * non-null.
   */
  private void loadOrder() {
    if (ListUtil.isNotEmpty(tmpOldOrder.getFlightOrderItem())) {
      for (CFlightOrderItem item : tmpOldOrder.getFlightOrderItem()) {
        if (item != null &&
            ("1".equals(item.getFlightOrderState()) || Validator.isEmpty(item.getFlightOrderState()))) {
          orderItems.add(new KeyValueCheck("orderItemFlight", item));
        }
      }
    }
    if (ListUtil.isNotEmpty(tmpOldOrder.getHotelOrderItem())) {
      for (CHotelOrderItem item : tmpOldOrder.getHotelOrderItem()) {
        if (item != null &&
            ("1".equals(item.getHotelOrderState()) || Validator.isEmpty(item.getHotelOrderState()))) {
          orderItems.add(new KeyValueCheck("orderItemHotel", item));
        }
      }
    }
    if (ListUtil.isNotEmpty(tmpOldOrder.getSuranceOrderItem())) {
      for (CSuranceOrderItem item : tmpOldOrder.getSuranceOrderItem()) {
        if (item != null) {
          orderItems.add(new KeyValueCheck("orderItemSurance", item));
        }
      }
    }
    if (ListUtil.isNotEmpty(tmpOldOrder.getTrainOrderItems())) {
      for (CTrainOrderItem item : tmpOldOrder.getTrainOrderItems()) {
        if (item != null &&
            ("1".equals(item.getTrainOrderStatus()) || Validator.isEmpty(item.getTrainOrderStatus()))) {
          orderItems.add(new KeyValueCheck("orderItemTrain", item));
        }
      }
    }
    if (ListUtil.isNotEmpty(tmpOldOrder.getCarOrderItems())) {
      for (CCarOrderItem item : tmpOldOrder.getCarOrderItems()) {
        if (item != null &&
            ("1".equals(item.getCarOrderStatus()) || Validator.isEmpty(item.getCarOrderStatus()))) {
          orderItems.add(new KeyValueCheck("orderItemCar", item));
        }
      }
    }
    // The approval row is added only for company users and only when there is at least one record.
    if (ListUtil.isNotEmpty(tmpOldOrder.getOrderApprovalRecords()) && isComUser()) {
      // the records are shown only if at least one has a state other than "0"
      boolean flg = true;
      for (COrderApprovalRecord item : tmpOldOrder.getOrderApprovalRecords()) {
        // Each record's apvState must be non-null, since equals is called on it.
        if (!item.getApvState().equals("0")) {
          flg = false;
          break;
        }
      }
      // Example: states "0","0" leave flg true, so the row is added with a null value. States
      // "0","2" break the loop at the second record, so the whole list is attached.
      if (!flg) {
        orderItems.add(new KeyValueCheck("orderItemApproval", tmpOldOrder.getOrderApprovalRecords()));
      } else {
        orderItems.add(new KeyValueCheck("orderItemApproval", null));
      }
    }
    // For orders still being planned or already rejected, both buttons are shown. The submit label
    // reads "send" when any approval level exists (highest level > 0) and "ok" otherwise.
    if (OrderStateEnum.PlanIng.getCode().equals(tmpOldOrder.getOrderState()) || OrderStateEnum.Rejected.getCode().equals(tmpOldOrder.getOrderState())) { // 预定中
      c_old_common_order_l_bottom.setVisibility(View.VISIBLE);
      c_old_order_details_btn_cancel.setText(getString(R.string.c_old_order_details_btn_cancel_order));
      if (tmpOldOrder.getHightestApvLevel() > 0) {
        c_old_order_details_btn_submit.setText(getString(R.string.c_old_order_details_btn_submit_send));
      } else {
        c_old_order_details_btn_submit.setText(getString(R.string.c_old_order_details_btn_submit_ok));
      }
      c_old_order_details_btn_cancel.setVisibility(View.VISIBLE);
      c_old_order_details_btn_submit.setVisibility(View.VISIBLE);
    } else {
      // While the order is in approval, only the cancel button is relabeled. The submit button
      // keeps the label and visibility it was given in onCreate.
      if (OrderStateEnum.Approval.getCode().equals(tmpOldOrder.getOrderState())) { // 审批中
        c_old_common_order_l_bottom.setVisibility(View.VISIBLE);
        c_old_order_details_btn_cancel.setText(getString(R.string.c_old_order_details_btn_cancel));
        c_old_order_details_btn_cancel.setVisibility(View.VISIBLE);
      } else if (OrderStateEnum.Passed.getCode().equals(tmpOldOrder.getOrderState())) { //已通过

        // For a passed order, the submit button is set to the "ok" label. The cancel button keeps
        // its state from onCreate.
        c_old_common_order_l_bottom.setVisibility(View.VISIBLE);
        c_old_order_details_btn_submit.setText(getString(R.string.c_old_order_details_btn_submit_ok));
        c_old_order_details_btn_submit.setVisibility(View.VISIBLE);
      }
    }
  }

  // 回显示状态
  private void setRecyclerView() {
    // Uses a vertical linear layout and turns off overscroll effects, then fills orderItems
    // through loadOrder.
    c_old_order_details_recyclerview.setOverScrollMode(View.OVER_SCROLL_NEVER);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    c_old_order_details_recyclerview.setLayoutManager(layoutManager);
    loadOrder();
  }

  /**
   * Returns the labels of the steps the order passes through, with the current step at the 1-based
   * curIndex. It returns null for OrderReturns, CancelApplication, Application and any unlisted
   * state. orderState must be non-null, because equals is called on it in every branch.
   */
  private String[] getStates() {
    String[] aryStates;
    if (tmpOldOrder.getOrderState().equals(OrderStateEnum.PlanIng.getCode())) {

      // The Approval step is included only when the order has at least one approval level.
      if (tmpOldOrder.getHightestApvLevel() > 0) {
        aryStates = new String[]{getString(OrderStateEnum.PlanIng.getValue()),
            getString(OrderStateEnum.Approval.getValue()),
            getString(OrderStateEnum.Passed.getValue()),
            getString(OrderStateEnum.Pending.getValue()),
            getString(OrderStateEnum.Set.getValue())
        };
      } else {
        aryStates = new String[]{getString(OrderStateEnum.PlanIng.getValue()),
            getString(OrderStateEnum.Passed.getValue()),
            getString(OrderStateEnum.Pending.getValue()),
            getString(OrderStateEnum.Set.getValue())
        };
      }
      curIndex = 1;
    } else if (tmpOldOrder.getOrderState().equals(OrderStateEnum.Canceled.getCode())) {
      // A history entry moving into Pending shows that the order was cancelled after reaching
      // Pending. In that case the full path ending in Canceled is returned, and curIndex points at
      // its last label (5 with approval, 4 without). Otherwise the path is PlanIng then Canceled,
      // with curIndex 2.
      if (tmpOldOrder.getOrderHistoryInfos() != null) {
        for (COrderHistoryInfo item : tmpOldOrder.getOrderHistoryInfos()) {
          if (OrderStateEnum.Pending.getCode().equals(item.getStateAfter())) {
            // Here a level of zero or below counts as having no approval step.
            if (tmpOldOrder.getHightestApvLevel() <= 0) {
              aryStates = new String[]{getString(OrderStateEnum.PlanIng.getValue()),
                  getString(OrderStateEnum.Passed.getValue()),
                  getString(OrderStateEnum.Pending.getValue()),
                  getString(OrderStateEnum.Canceled.getValue())
              };
            } else {
              aryStates = new String[]{getString(OrderStateEnum.PlanIng.getValue()),
                  getString(OrderStateEnum.Approval.getValue()),
                  getString(OrderStateEnum.Passed.getValue()),
                  getString(OrderStateEnum.Pending.getValue()),
                  getString(OrderStateEnum.Canceled.getValue())
              };
            }
            curIndex = tmpOldOrder.getHightestApvLevel() > 0 ? 5 : 4;
            return aryStates;
          }
        }
      }
      aryStates = new String[]{getString(OrderStateEnum.PlanIng.getValue()),
          getString(OrderStateEnum.Canceled.getValue())
      };
      curIndex = 2;
    } else if (tmpOldOrder.getOrderState().equals(OrderStateEnum.Approval.getCode())) {
      // Approval always uses the five-step path regardless of the level, with curIndex at the
      // Approval label.
      aryStates = new String[]{getString(OrderStateEnum.PlanIng.getValue()),
          getString(OrderStateEnum.Approval.getValue()),
          getString(OrderStateEnum.Passed.getValue()),
          getString(OrderStateEnum.Pending.getValue()),
          getString(OrderStateEnum.Set.getValue())
      };
      curIndex = 2;
    } else if (tmpOldOrder.getOrderState().equals(OrderStateEnum.Passed.getCode())) {
      aryStates = new String[]{getString(OrderStateEnum.PlanIng.getValue()),
          getString(OrderStateEnum.Approval.getValue()),
          getString(OrderStateEnum.Passed.getValue()),
          getString(OrderStateEnum.Pending.getValue()),
          getString(OrderStateEnum.Set.getValue())
      };
      curIndex = 3;
    } else if (tmpOldOrder.getOrderState().equals(OrderStateEnum.Rejected.getCode())) { // 已驳回
      // Rejected ends the path at the third step, so curIndex 3 points at the Rejected label
      // itself.
      aryStates = new String[]{getString(OrderStateEnum.PlanIng.getValue()),
          getString(OrderStateEnum.Approval.getValue()),
          getString(OrderStateEnum.Rejected.getValue())
      };
      curIndex = 3;
    } else if (tmpOldOrder.getOrderState().equals(OrderStateEnum.Pending.getCode())) { // 待处理
      // Only a level of exactly 0 drops the Approval step here, so a negative level gets the
      // five-step path. Example: level 2 gives five labels with curIndex 4, which is Pending.
      if (tmpOldOrder.getHightestApvLevel() == 0) {
        aryStates = new String[]{getString(OrderStateEnum.PlanIng.getValue()),
            getString(OrderStateEnum.Passed.getValue()),
            getString(OrderStateEnum.Pending.getValue()),
            getString(OrderStateEnum.Set.getValue())
        };
        curIndex = 3;
      } else {
        aryStates = new String[]{getString(OrderStateEnum.PlanIng.getValue()),
            getString(OrderStateEnum.Approval.getValue()),
            getString(OrderStateEnum.Passed.getValue()),
            getString(OrderStateEnum.Pending.getValue()),
            getString(OrderStateEnum.Set.getValue())
        };
        curIndex = 4;
      }
    } else if (tmpOldOrder.getOrderState().equals(OrderStateEnum.Set.getCode())) {
      if (tmpOldOrder.getHightestApvLevel() == 0) {
        aryStates = new String[]{getString(OrderStateEnum.PlanIng.getValue()),
            getString(OrderStateEnum.Passed.getValue()),
            getString(OrderStateEnum.Pending.getValue()),
            getString(OrderStateEnum.Set.getValue())
        };
        curIndex = 4;
      } else {
        aryStates = new String[]{getString(OrderStateEnum.PlanIng.getValue()),
            getString(OrderStateEnum.Approval.getValue()),
            getString(OrderStateEnum.Passed.getValue()),
            getString(OrderStateEnum.Pending.getValue()),
            getString(OrderStateEnum.Set.getValue())
        };
        curIndex = 5;
      }
    } else if (tmpOldOrder.getOrderState().equals(OrderStateEnum.Line.getCode())) {
      if (tmpOldOrder.getHightestApvLevel() == 0) {
        aryStates = new String[]{getString(OrderStateEnum.PlanIng.getValue()),
            getString(OrderStateEnum.Passed.getValue()),
            getString(OrderStateEnum.Pending.getValue()),
            getString(OrderStateEnum.Line.getValue())
        };
        curIndex = 4;
      } else {
        aryStates = new String[]{getString(OrderStateEnum.PlanIng.getValue()),
            getString(OrderStateEnum.Approval.getValue()),
            getString(OrderStateEnum.Passed.getValue()),
            getString(OrderStateEnum.Pending.getValue()),
            getString(OrderStateEnum.Line.getValue())
        };
        curIndex = 5;
      }
    } else if (tmpOldOrder.getOrderState().equals(OrderStateEnum.OrderReturns.getCode()) ||
        tmpOldOrder.getOrderState().equals(OrderStateEnum.CancelApplication.getCode()) ||
        tmpOldOrder.getOrderState().equals(OrderStateEnum.Application.getCode())) {
      // These states have no progress path.
      aryStates = null;
    } else if (tmpOldOrder.getOrderState().equals(OrderStateEnum.Deleted.getCode())) { // 已删除
      aryStates = new String[]{getString(OrderStateEnum.PlanIng.getValue()),
          getString(OrderStateEnum.Deleted.getValue())
      };
      curIndex = 2;
    } else if (tmpOldOrder.getOrderState().equals(OrderStateEnum.ApplyDelete.getCode())) { // 申请删除中
      aryStates = new String[]{getString(OrderStateEnum.PlanIng.getValue()),
          getString(OrderStateEnum.ApplyDelete.getValue())
      };
      curIndex = 2;
    } else {
      aryStates = null;
    }
    return aryStates;
  }


  /**
   * Returns false at the first hotel item whose order state is non-empty and whose book state is
   * DELETE_REQUESTING, after showing an alert with the given string resource. Otherwise it returns
   * true. Hotel items must be non-null, and the book state must be non-null whenever the order
   * state is non-empty.
   */
  private boolean canApply(int strId) {
    // 酒店
    if (ListUtil.isNotEmpty(tmpOldOrder.getHotelOrderItem())) {
      for (CHotelOrderItem item : tmpOldOrder.getHotelOrderItem()) {
        if (Validator.isNotEmpty(item.getHotelOrderState())) {
          if (item.getHotelBookState().equals(HotelOrderTypeEnum.DELETE_REQUESTING.getCode())) {
            DialogUtil.showAlert(this, getString(strId), null);
            return false;
          }
        }
      }
    }
    return true;
  }

  @Event(R.id.c_old_order_details_btn_cancel)
  private void cancelClk(View view) {

    String warnStr = getString(R.string.c_old_order_details_warn_is_cancel);

    // When the button still shows the plain cancel label (the onCreate default, or the Approval
    // state), the prompt is that label followed by "?". After loadOrder relabels it for PlanIng or
    // Rejected, the generic confirmation text is used instead.
    if (c_old_order_details_btn_cancel.getText().toString().equals(getString(R.string.c_old_order_details_btn_cancel))) {
      warnStr = getString(R.string.c_old_order_details_btn_cancel) + "?";
    }
    // isYes is unboxed, so the dialog must pass a non-null Boolean.
    DialogUtil.showAlertOkCancel(this, warnStr, new CommonCallback<Boolean>() {
      @Override
      public void onCallBack(Boolean isYes) {
        if (!isYes) {
          return;
        }
        if (tmpOldOrder == null) {
          return;
        }
        // Only PlanIng, Rejected and Approval react here, each by showing the progress dialog with
        // false. Any other state simply closes the dialog.
        if (OrderStateEnum.PlanIng.getCode().equals(tmpOldOrder.getOrderState()) ||
            OrderStateEnum.Rejected.getCode().equals(tmpOldOrder.getOrderState())) {  // 预定中点击取消
          DialogUtil.showProgressByApi(COldCommonOrderDetailsActivity.this, false);
        } else if (OrderStateEnum.Approval.getCode().equals(tmpOldOrder.getOrderState())) {  // 审批时点击取消
          DialogUtil.showProgressByApi(COldCommonOrderDetailsActivity.this, false);
        }
      }
    });
  }

  @Event(R.id.c_old_order_details_btn_submit)
  private void submitClk(View view) {

    // Confirmation comes first, and only a positive answer opens CApplyActivity. The order state
    // is not checked here.
    DialogUtil.showAlertOkCancel(this, getString(R.string.c_old_order_details_warn_is_apply), new CommonCallback<Boolean>() {
      @Override
      public void onCallBack(Boolean isYes) {
        if (!isYes) {
          return;
        }
        Intent intent = new Intent(ctx, CApplyActivity.class);
        intent.putStringArrayListExtra("C_ORDER_ID", orderIds);
        startActivity(intent);
      }
    });
  }
}
