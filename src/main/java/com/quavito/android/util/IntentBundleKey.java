/*
 * Collects the string keys under which screens put and read intent extras, covering address,
 * product, order and cart values. Sender and receiver must use the same constant. The bundle
 * stores the string value, so editing a value breaks reads of extras put with the old one.
 */
package com.quavito.android.util;

/**
 * @detail intent通过bundle带过来的键值对常量keys
 */
public class IntentBundleKey
{

    /**地址标记，传到开启地址定位activity*/
    public static final String ADDRESS = "address";

    /**地址类的需要用到的额外数据*/
    public static final String ADDRESS_EXTRA = "address_extra";
    
    /**city标记，传到开启基站地址定位activity*/
    public final static String CITY = "city";

    /**area标记，传到开启基站地址定位activity*/
    public final static String AREA = "area";

    public final static String ADDRESS_VALUES = "address_values";

    /**categroy标记，传到开启基站地址定位activity*/
    public final static String CATEGORY = "category";

    /**产品名称*/
    public static final String PRODUCT_NAME = "product_name";
    
    /**产品单价*/
    public static final String PRODUCT_PRICE = "product_price";
    
    /**产品id*/
    public static final String PRODUCT_ID = "product_id";

    /**产品图片地址*/
    public static final String PRODUCT_IMG_URL = "product_img_url";
    
    /**产品数量*/
    public static final String PRODUCT_COUNT = "product_count";
    
    /**待支付产品*/
    public static final String ORDER_PRODUCT = "order_product";
    
    /**待支付订单金额*/
    public static final String ORDER_MONEY = "order_money";
    
    /**订单号*/
    public static final String ORDER_ID = "order_id";
    
    /**
     * The stored key is "from_where", not the field name, so code reading raw strings must use
     * that value.
     */
    public static final String IS_FROM_HOME_CART="from_where";//根据这个key来标识购物车显示的地方
    
    public static final String ORDER_DETAIL="is_from_order_detail";
}
