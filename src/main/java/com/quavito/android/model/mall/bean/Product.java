package com.quavito.android.model.mall.bean;

/**
 * 购物车中的商品（IShopCar 使用）
 */
public class Product {
}
