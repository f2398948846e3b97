/*
 * Contract for a cart of Product records. Implementations add, update, check or remove entries by
 * product id, and report the full list, the summed quantity of all entries or only checked ones,
 * and the checked entries' total price as a float.
 */
package com.quavito.android.bizz.shopcar;

import com.quavito.android.model.mall.bean.Product;

import java.util.List;

public interface IShopCar
{
	/**
	 * 往购物车表中添加一个商品记录
	 */
	boolean addProduct(Product newProduct);
	/**
	 * 更新一条商品记录
	 */
	int updateproduct(boolean isOrder,Product newProduct, boolean checkable);
	/**
	 * 设置给定商品的选中状态
	 */
	boolean setProductChecked(String productId, boolean checked);
	/**
	 * 撤销一个商品
	 */
	void cancelproduct(String product_id);
	/**
	 * 取消所有商品
	 */
	void emptyproductes();
	/**
	 * 获取全部商品
	 */
	List<Product> getShopproductList();
	/**
	 * 获取所有商品数量总和
	 */
	int getProductAmountSum();
	/**
	 * 获取所有选中商品数量总和
	 * @return 返回选中商品总数量
	 */
	int getCheckedProductAmountSum();
	/**
	 * 获取所有选中商品总的金额
	 */
	float getTotalPrice();
	
}
