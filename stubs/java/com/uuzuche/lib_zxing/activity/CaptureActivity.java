// Stand-in for com.uuzuche.lib_zxing.activity.CaptureActivity (the ZXing QR scanner library, not
// served by any registry here). A real scanner reads QR codes through the camera, a device that
// does not exist here, so this is a plain activity that scans nothing: it only lets the code that
// opens it run. It returns no result (RESULT_CANCELED, no data) unless its intent carries one:
// an intent with the extra "result_string" (and optionally "result_type", 1 = decoded, 2 =
// failed; 1 if absent) is answered at once with RESULT_OK and a bundle holding those two values,
// as the scanner would after reading a code. Otherwise it shows a short notice until closed.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    private static final String RESULT_TYPE = "result_type";
    private static final String RESULT_STRING = "result_string";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(RESULT_STRING)) {
            Bundle bundle = new Bundle();
            bundle.putInt(RESULT_TYPE, intent.getIntExtra(RESULT_TYPE, 1));
            bundle.putString(RESULT_STRING, intent.getStringExtra(RESULT_STRING));
            Intent data = new Intent();
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        setResult(RESULT_CANCELED);
        TextView notice = new TextView(this);
        notice.setGravity(Gravity.CENTER);
        notice.setText("No camera here: QR scanning is not available.");
        setContentView(notice);
    }
}
