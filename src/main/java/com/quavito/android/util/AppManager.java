/*
 * Keeps one process-wide stack of registered activities, so finishAllActivity can finish each one
 * still running and then empty the stack.
 */
package com.quavito.android.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 登记打开的页面，退出应用时一起关闭
 */
public class AppManager {

	private static AppManager instance = new AppManager();

	private Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 关闭所有登记的页面
	 */
	public void finishAllActivity() {
		for (Activity activity : activityStack) {
			// Skips activities already finishing, so finish is not called on them twice.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}
}
