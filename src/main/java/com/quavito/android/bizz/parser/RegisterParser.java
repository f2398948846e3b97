package com.quavito.android.bizz.parser;

/**
 * 注册：返回与登录相同的用户对象
 */
public class RegisterParser extends NGLoginParser {
}
