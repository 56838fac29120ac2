/*
 * Screen that declares only its annotated layout and relies on TbiAppActivity for all behaviour.
 */
package com.cyromex.app.shop.view;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_common_member_scan)
public class CommonMemberScanActvity extends TbiAppActivity {

}
