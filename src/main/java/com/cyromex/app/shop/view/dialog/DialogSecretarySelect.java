/*
 * Presents a bottom sheet with three choices and reports the pick through OnClickListener: the
 * first option as index 0, the second as index 1, and the cancel row through cancel(). Each show()
 * call builds a new Dialog, and every button closes it after notifying the listener, so
 * setOnClickListener has to be called before the user can tap.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyromex.app.shop.R;

/**
 * 底部
 */
public class DialogSecretarySelect {
  private Context ctx;
  private OnClickListener onClickListener;
  public DialogSecretarySelect(Context ctx){
    this.ctx = ctx;
  }
  public void show(){

      final Dialog mSheetDlg = new Dialog(ctx, R.style.MyDialogStyle);

      View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_c_secretary_select, null);

      view.findViewById(R.id.c_secretary_user_reserve_tv_for_me).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              onClickListener.buttonClicked(0);
              mSheetDlg.dismiss();
          }
      });
      view.findViewById(R.id.c_secretary_user_reserve_tv_for_other).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              onClickListener.buttonClicked(1);
              mSheetDlg.dismiss();
          }
      });
      view.findViewById(R.id.c_secretary_user_reserve_tv_cancel).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              onClickListener.cancel();
              mSheetDlg.dismiss();
          }
      });

      // 將選單內容填充到Dialog
      Window dialogWindow = mSheetDlg.getWindow();

      WindowManager.LayoutParams lp = dialogWindow.getAttributes();
      lp.gravity = Gravity.BOTTOM; // 出現在底部
      dialogWindow.setWindowAnimations(R.style.alertTranStyle); // 添加动态动画
      // The view goes into the window only after show(). setLayout follows, so it widens the shown
      // window to the screen's pixel width while keeping its current height attribute.
      mSheetDlg.show();
    mSheetDlg.getWindow().setContentView(
         view);

    // 使無效點任意處關閉開窗
    mSheetDlg.setCanceledOnTouchOutside(true);
    mSheetDlg.setCancelable(true);

    // 設置Dialog最小寬度為螢幕寬度
    DisplayMetrics metric = ctx.getResources().getDisplayMetrics();
    int width = metric.widthPixels;
    mSheetDlg.getWindow().setLayout(width,
        mSheetDlg.getWindow().getAttributes().height);

  }


  public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
  }
  
  /**
   * Indexes 0 and 1 map to the two option rows. cancel() is called only by the cancel row, not by
   * outside taps or the back key.
   */
  public interface OnClickListener{
      void buttonClicked(int index);
      void cancel();
  }

}
