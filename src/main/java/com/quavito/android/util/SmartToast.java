/*
 * Wraps Toast: makeText returns an unshown toast built from a resource, and showText shows text at
 * once for the short duration.
 */
package com.quavito.android.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class SmartToast {

	public static Toast makeText(Context context, int resId, int duration) {
		return Toast.makeText(context, resId, duration);
	}

	public static void showText(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
