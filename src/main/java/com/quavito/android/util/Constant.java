package com.quavito.android.util;

import android.view.View;

/**
 * 常量
 */
public class Constant {

	/** 显示标题栏左侧返回图标 */
	public static final int HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG = View.VISIBLE;

	/** 每页数量 */
	public static final int DEFAULT_SIZE = 10;

	/** 屏幕宽度，启动时设置 */
	public static int SCREEN_WIDTH;
}
