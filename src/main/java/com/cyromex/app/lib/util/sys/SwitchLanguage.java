/*
 * Switches the app's language by saving the locale's language code in preferences. It then applies
 * the locale to the application Resources and can restart a given activity class so its UI
 * reloads.
 */
package com.cyromex.app.lib.util.sys;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.cyromex.app.lib.BaseApplication;
import com.cyromex.app.lib.view.ActivitySupport;

import java.util.Locale;

public class SwitchLanguage {
	/**
	 * 設置目標語言
	 * 
	 * @param locale
	 *            目標語言
	 */
	public static void setLanguage(ActivitySupport activity, Locale locale,
			Class<?> activityClass) {
		// Only the language code is stored, not the country, so a Locale with language "zh" and
		// country "TW" is saved as "zh".
		PrefManager.saveString(BaseApplication.mContext, "localLanguage",
				locale.getLanguage());
		Resources res = BaseApplication.mContext.getResources();
		Configuration config = res.getConfiguration();
		DisplayMetrics dm = res.getDisplayMetrics();
		config.locale = locale;
		res.updateConfiguration(config, dm);
		// The activity is restarted only when both the activity and the class are non-null;
		// otherwise only the resources change.
		if (activityClass != null && activity != null) {
			activity.finish();
			activity.startActivity(new Intent(activity, activityClass));
		}
	}
}
