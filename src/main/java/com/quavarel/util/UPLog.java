/*
 * Writes debug and error messages to the Android log under one tag, each tagged with the caller's
 * method, class and line, found by walking the current thread's stack.
 */
package com.quavarel.util;

import android.util.Log;

public class UPLog {

	private static final String TAG = "UPLog";

	/**
	 * Both d and e check this flag, so while it is true every call is logged.
	 */
	private static final Boolean DEBUG = true;

	public static void d(String msg) {
		if (DEBUG) {
			StackTraceElement ele = getLocation();
			// Output looks like onClick()>>msg(com.quavarel.Foo.java:42).
			Log.d(TAG, ele.getMethodName() + "()" + ">>" + msg + "("
					+ ele.getClassName() + ".java:" + ele.getLineNumber() + ")");
		}
	}

	public static void e(String msg) {
		if (DEBUG) {
			StackTraceElement ele = getLocation();
			Log.e(TAG, ele.getMethodName() + "()" + ">>" + msg + "("
					+ ele.getClassName() + ".java:" + ele.getLineNumber() + ")");
		}
	}

	private static StackTraceElement getLocation() {
		final StackTraceElement[] eles = Thread.currentThread().getStackTrace();
		for (StackTraceElement ele : eles) {
			// Skips native frames, the Thread frame for getStackTrace and this class's own frames,
			// so the first frame left is the code that called d or e.
			if (ele.isNativeMethod()
					|| Thread.class.getName().equals(ele.getClassName())
					|| UPLog.class.getName().equals(ele.getClassName())) {
				continue;
			}
			return ele;
		}
		return null;
	}

}
