/*
 * Loads a picture, either from a passed URI or from a fixed camera file, and shows it scaled to
 * the screen width. On confirm, it saves the picture to a file and starts an upload for the order
 * number. Bitmap decoding and file saving run on worker threads. A Handler created in initAllData
 * brings results back to its own thread. Message 1 displays showBitmap and closes the progress
 * dialog, and any other message uploads file. Confirm only has a picture to save after the load
 * thread has set showBitmap.
 */
package com.cyromex.app.shop.view.persion.order;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.service.impl.OrderServiceImpl;
import com.cyromex.app.shop.util.PhotoUtils;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 新增图片页
 */
@ContentView(R.layout.activity_preview_pic)
public class PreviewPicActivity extends BaseCommonActivity<OrderServiceImpl> {
    @ViewInject(R.id.iv_pic)
    ImageView ivPic;
    private String orderNo;
    /**
     * fileUri is the fixed camera output path used when no "path" extra is given. file holds the
     * saved copy that the upload sends.
     */
    private File fileUri, file;
    /**
     * This initial Handler is replaced in initAllData by the one that handles messages. Worker
     * threads only post after that replacement.
     */
    private Handler handler = new Handler();
    /**
     * Written by the load thread, then read on the handler thread for display and by the confirm
     * thread for saving.
     */
    private Bitmap showBitmap;

    public PreviewPicActivity() {
        fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/tbiphoto.jpg");
    }

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected void initAllData() {
        orderNo = getIntent().getStringExtra("orderNo");
        String path = getIntent().getStringExtra("path");
        // The no-argument Handler binds to the looper of the thread running initAllData, so image
        // views are updated there, not on the worker threads.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    if (showBitmap != null) {
                        //1.得到屏幕的宽度
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int screenWidth = dm.widthPixels;
                        //2.得到图片的宽度
                        if (showBitmap.getWidth() > screenWidth) {
                            //3.按屏幕宽度等比缩放图片高度
                            Bitmap bitmap1 = Bitmap.createScaledBitmap(showBitmap, screenWidth, showBitmap.getHeight() * screenWidth / showBitmap.getWidth(), true);
                            ivPic.setImageBitmap(bitmap1);
                        } else {
                            ivPic.setImageBitmap(showBitmap);
                        }
                    }
                    // Runs even when showBitmap is null, so the progress dialog is never left open
                    // after loading.
                    DialogUtil.dismissProgress();
                } else {
                    //上传图片
                    getTbiService().uploadPic(file, orderNo);
                }
            }
        };
        delImg(path);
    }

    /**
     * A progress dialog covers the load, and the handler closes it on message 1.
     */
    private void delImg(String imgPath) {
        DialogUtil.showProgress(ctx, true);
        final Uri finalImgUri;
        if (Validator.isNotEmpty(imgPath)) {
            //本地相册已经存在
            finalImgUri = Uri.parse(imgPath);
        } else {
            if (Build.VERSION.SDK_INT >= 24) {
                finalImgUri = FileProvider.getUriForFile(ctx, "com.cyromex.app.shop.fileprovider", fileUri);
            } else {
                finalImgUri = Uri.fromFile(fileUri);
            }
        }
        // Decoding and compression run off the calling thread. The result is published through
        // showBitmap and then signalled with what = 1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = PhotoUtils.getBitmapFromUri(finalImgUri, ctx);
                showBitmap = PhotoUtils.compressImage(bitmap);
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Event(R.id.tv_cancel)
    private void cancel(View view) {
        onBackPressed();
    }

    @Event(R.id.iv_back)
    private void back(View view) {
        onBackPressed();
    }

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    @Event(R.id.btn_conifrm)
    private void conifrm(View view) {
        DialogUtil.showProgress(ctx, true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                //保存图片后通知上传
                file = PhotoUtils.saveBitmapFile(showBitmap, Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
