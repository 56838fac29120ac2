/*
 * Empty screen that only shows the activity_c_train_notes layout; it defines no behaviour of its
 * own.
 */
package com.cyromex.app.shop.view.commonview;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_c_train_notes)
public class CTrainNotesActivity extends TbiAppActivity {

}
