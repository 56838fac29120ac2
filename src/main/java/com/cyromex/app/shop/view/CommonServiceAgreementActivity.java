package com.cyromex.app.shop.view;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;

import org.xutils.view.annotation.ContentView;

/**
 * 服务协议页面
 */
@ContentView(R.layout.activity_common_service_agreement)
public class CommonServiceAgreementActivity extends TbiAppActivity{
}
