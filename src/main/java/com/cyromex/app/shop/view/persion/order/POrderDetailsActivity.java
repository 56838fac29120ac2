/*
 * Shows an order detail web page in a web view and turns certain links it follows into native
 * actions. The start URL comes from the intent extra "URL" and is reloaded in onResume when a
 * login token exists and isRefresh is true. Link handlers set isRefresh to decide whether coming
 * back to this screen reloads the page. Handled links cover payment, receipt-image upload,
 * rebooking, a rules dialog, phone calls and downloads opened in another app. An upload link
 * stores the order id; selPicture then asks for camera or gallery behind permission checks, and
 * onActivityResult forwards the chosen image to PreviewPicActivity together with that id.
 */
package com.cyromex.app.shop.view.persion.order;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.entity.CustomData;
import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.service.impl.OrderServiceImpl;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.PhotoUtils;
import com.cyromex.app.shop.util.view.AirRuleDialog;
import com.cyromex.app.shop.util.view.CommonTitleView;
import com.cyromex.app.shop.util.view.X5WebView;
import com.cyromex.app.shop.view.dialog.DialogSelectPay;
import com.cyromex.app.shop.view.persion.air.GeneralAirActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 订单详情
 */
@ContentView(R.layout.activity_porder_details)
public class POrderDetailsActivity extends BaseCommonActivity<OrderServiceImpl> {

    @ViewInject(R.id.webView)
    X5WebView webView;

    @ViewInject(R.id.iv_pic)
    ImageView ivPic;

    @ViewInject(R.id.ct_title)
    CommonTitleView ctTitle;
    /**
     * The start page is read once in initAllData and loaded by onResume. Links the view follows
     * never change it.
     */
    private String url;
    /**
     * Request codes passed to PhotoUtils. onActivityResult switches on them to tell camera results
     * from gallery results.
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1;//拍照
    private static final int CODE_GALLERY_REQUEST = 0xa0;//从相册中选择
    private static final int CODE_RESULT_REQUEST = 0xa2;
    private Uri imageUri;
    /**
     * A fixed path on external storage. selPicture builds imageUri from it and passes that to
     * PhotoUtils.takeCamera.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/tbiphoto.jpg");
    /**
     * Set from the pay link's "orderNo" or the upload link's "orderId" and read later in
     * onActivityResult, so a result carries whichever link set it last.
     */
    private String orderNo;
    /**
     * Starts true so the first onResume loads url. Pay and upload links set it true, and download
     * links set it false; other links leave it unchanged.
     */
    private boolean isRefresh = true;
    /**
     * True only while the commit_no page is showing. The title back button checks it.
     */
    private boolean isCommitNoPage = false;

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected void initAllData() {
        super.initAllData();
        url = getIntent().getStringExtra("URL");
        ctTitle.setOnLeftClickListener(new CommonTitleView.OnLeftClickListener() {
            @Override
            public void onLeftClickListener() {
                // On the commit page, back restores the order title and moves the web view back
                // one history entry. The flag is cleared first, so the next tap leaves the
                // activity unless that page is opened again.
                if(isCommitNoPage){
                    isCommitNoPage = false;
                    ctTitle.setTitle(ctx.getString(R.string.c_old_common_order_details_title));
                    webView.goBack();
                }else{
                    onBackPressed();
                }
            }
        });
        webView.setX5WebViewClient(new X5WebView.X5WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(X5WebView view, String url) {
                LogMe.e(url);
                ctTitle.setTitle(ctx.getString(R.string.c_old_common_order_details_title));
                // Branches are checked in order with contains, so a URL that matches several
                // patterns takes the first match.
                if (url.contains("pay.html?orderNo=")) {
                    Uri uri = Uri.parse(url);
                    // For example, "pay.html?orderNo=A1&totalPrice=99" gives orderNo "A1" and
                    // price "99" to the payment dialog.
                    orderNo = uri.getQueryParameter("orderNo");
                    String totalPrice = uri.getQueryParameter("totalPrice");
                    DialogSelectPay dialog = new DialogSelectPay(ctx);
                    dialog.setPrice(totalPrice);
                    dialog.setOrderNo(orderNo);
                    dialog.setSkipToResult(false);
                    dialog.show();
                    // Set so that the next onResume reloads url once payment is done.
                    isRefresh = true;
                } else if (url.contains("TTB_order_uploadCourierNumber.html?orderId=")) {// 上传图片
                    Uri uri = Uri.parse(url);
                    // The upload link carries its id under "orderId", stored in the same field
                    // that onActivityResult passes on as "orderNo".
                    orderNo = uri.getQueryParameter("orderId");
                    selPicture();
                    isRefresh = true;
                } else if (url.contains("personalOrder/TTB_order_ticketChange.html")) {// 机票改签
                    IntentUtil.get().skipAnotherActivity(ctx, GeneralAirActivity.class, HashMapUtil.createMap("URL", url));
                } else if (url.contains("TTB_order_downloadSurances.html")) {// 打开保险下载链接
                    Uri uri = Uri.parse(url);
                    String surancesURL = uri.getQueryParameter("surancesURL");
                    openBrowser(ctx, surancesURL);
                    // False, so coming back from the external app does not reload url.
                    isRefresh = false;
                } else if (url.contains("TTB_order_downloadInvoice.html?invoiceURL=")) {// 打开发票下载链接
                    Uri uri = Uri.parse(url);
                    String invoiceURL = uri.getQueryParameter("invoiceURL");
                    openBrowser(ctx, invoiceURL);
                    isRefresh = false;
                } else if (url.contains("order_detail.html?travelDownload=")) {// 打开旅游下载链接
                    Uri uri = Uri.parse(url);
                    String travelDownload = uri.getQueryParameter("travelDownload");
                    isRefresh = false;
                    openBrowser(ctx, travelDownload);
                } else if (url.contains("TTB_order_flightAlter_result.html?code=")) {
                    Uri uri = Uri.parse(url);
                    String code = uri.getQueryParameter("code");
                    if (Validator.isNotEmpty(code)) {
                        if ("100".equals(code)) {
                            IntentUtil.get().skipAnotherActivity(ctx, PPayResultActivity.class, HashMapUtil.createMap("result", "true", "status", "reOrderSuccess", "tips", getString(R.string.reorder_success_tips)));
                        } else {
                            IntentUtil.get().skipAnotherActivity(ctx, PPayResultActivity.class, HashMapUtil.createMap("result", "true", "status", "reOrderFail", "tips", getString(R.string.reorder_fail_tips)));
                        }
                    } else {
                        IntentUtil.get().skipAnotherActivity(ctx, PPayResultActivity.class, HashMapUtil.createMap("result", "true", "status", "reOrderFail", "tips", getString(R.string.reorder_fail_tips)));
                    }
                } else if (url.contains("personalOrder/flight_rule.html")) {
                    AirRuleDialog dialog2 = new AirRuleDialog(ctx);
                    dialog2.setUrl(url);
                    // When the dialog fires this callback, the page's choosePersonByRebook script
                    // function runs in the web view.
                    dialog2.setShowAlert(new AirRuleDialog.ShowAlert() {
                        @Override
                        public void showAlert() {
                            webView.loadUrl("javascript:_method.choosePersonByRebook()");
                        }
                    });
                    dialog2.show();
                } else if (url.substring(url.lastIndexOf("/") + 1).startsWith("tel:")) {
                    int lastIndex = url.lastIndexOf("/");
                    String phoneStr = url.substring(lastIndex + 1);
                    Uri uri = Uri.parse(phoneStr);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else if (url.contains("/static/testOrder/personalOrder/order_list.html")) {// 返回事件
                    // Following the order list page closes this activity instead of loading that
                    // page.
                    finish();
                } else if(url.contains("commit_no.html")){
                    ctTitle.setTitle(ctx.getString(R.string.c_old_common_commit_no_title));
                    // Set so the title back button goes back a web page instead of closing.
                    isCommitNoPage = true;
                    view.loadUrl(url);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Needs a non-empty token, a start url and isRefresh. Each such resume loads the start
        // page again, replacing whatever page the view had moved to.
        if (Validator.isNotEmpty(getLoginConfig().getPtoken()) && Validator.isNotEmpty(url) && isRefresh) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    /**
     * 选择图片弹框
     */
    private void selPicture() {
        final List<CustomData> customDataList = new ArrayList<>();
        customDataList.add(new CustomData("1", getString(R.string.please_camera_pic)));
        customDataList.add(new CustomData("2", getString(R.string.please_phone_pic)));
        DialogUtil.showAlertMenuBottom(ctx, "", customDataList, new CommonCallback<Integer>() {
            @Override
            public void onCallBack(Integer postion) {
                // Key "2" opens the gallery and needs only read-storage permission. Any other
                // choice (key "1") asks for camera and read-storage permissions and takes a photo.
                if (customDataList.get(postion).getKey().equals("2")) {
                    requestPermissions(ctx, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new RequestPermissionCallBack() {
                        @Override
                        public void granted() {
                            PhotoUtils.openPic(ctx, CODE_GALLERY_REQUEST);
                        }

                        @Override
                        public void denied() {
                            DialogUtil.showToastCust(getString(R.string.permiss_no_gaint));
                        }
                    });
                } else {
                    requestPermissions(ctx, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, new RequestPermissionCallBack() {
                        @Override
                        public void granted() {
                            if (hasSdcard()) {
                                // An earlier capture at the same path is deleted, and the File is
                                // rebuilt for that same path.
                                if (fileUri.exists()) {
                                    fileUri.delete();
                                    fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/tbiphoto.jpg");
                                }
                                imageUri = Uri.fromFile(fileUri);
                                if (Build.VERSION.SDK_INT >= 24) {
                                    imageUri = FileProvider.getUriForFile(ctx, "com.cyromex.app.shop.fileprovider", fileUri);
                                }
                                PhotoUtils.takeCamera(ctx, imageUri, CODE_CAMERA_REQUEST);
                            } else {
                                DialogUtil.showToastCust(getString(R.string.no_sd));
                            }
                        }

                        @Override
                        public void denied() {
                            DialogUtil.showToastCust(getString(R.string.permiss_no_gaint));
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; cancelled or failed picks do nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    if (hasSdcard()) {
                        Intent intent = new Intent(ctx, PreviewPicActivity.class);
                        // The gallery result passes the path resolved from the picked item plus
                        // orderNo. The camera branch below passes only orderNo.
                        intent.putExtra("path", PhotoUtils.getPath(this, data.getData()));
                        intent.putExtra("orderNo", orderNo);
                        startActivity(intent);
                    } else {
                        DialogUtil.showToastCust(getString(R.string.no_sd));
                    }
                    break;
                case CODE_CAMERA_REQUEST:
                    Intent intent1 = new Intent(ctx, PreviewPicActivity.class);
                    intent1.putExtra("orderNo", orderNo);
                    startActivity(intent1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示图片
     */
    private void showImages(Bitmap bitmap) {
        ivPic.setImageBitmap(bitmap);
    }

    /*
     * 判断sdcard是否被挂载
     */
    public static boolean hasSdcard() {
        // Only the fully mounted state counts, so a read-only mount returns false.
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Static, so the context is passed in. Used for download links, which open in whatever app
     * handles ACTION_VIEW for the parsed URI.
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Teardown detaches the view from its parent, stops loading, turns off JavaScript, clears
        // history and child views, then destroys it. super.onDestroy runs last.
        if(webView!=null){
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();

            webView.destroy();
        }
        super.onDestroy();
    }
}
