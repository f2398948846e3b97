package com.quavito.android.model.mall.bean;

/**
 * 商品类别（ListCatgory 使用）
 */
public class Category {
}
