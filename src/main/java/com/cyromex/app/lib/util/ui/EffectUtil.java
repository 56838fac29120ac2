/*
 * Small view-effect helpers: playing a shake animation from a resource id, and switching a
 * TextView between an expanded, multi-line state and a collapsed, single-line state.
 */
package com.cyromex.app.lib.util.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

/**
 * 效果的提供类 
 */
public class EffectUtil {
	/**
	 * 显示摇晃的效果
	 */
	public static void showShake(Activity activity, View view, int animId) {
		Animation shake = AnimationUtils.loadAnimation(activity,
				animId);
		view.startAnimation(shake);
	}

	/**
	 * 显示或展开TextView
	 */
	public void showOrExpandTextView(TextView textView, boolean isShow) {
		// true removes the ellipsis and allows several lines; false keeps one line and cuts the
		// text with an ellipsis at the end.
		if (isShow) {
			textView.setEllipsize(null); // 展开
			textView.setSingleLine(false);
		} else {
			textView.setEllipsize(TextUtils.TruncateAt.END); // 收缩
			textView.setSingleLine(true);
		}
	}
}
