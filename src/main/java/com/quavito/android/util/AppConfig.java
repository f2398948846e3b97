package com.quavito.android.util;

/**
 * @detail 应用配置
 */
public class AppConfig
{
}
