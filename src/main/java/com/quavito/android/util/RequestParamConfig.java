package com.quavito.android.util;

/**
 * 优化Http请求参数
 * 
 */
public interface RequestParamConfig {
    // 货源对象
    String GOODS = "buyInfo";
    // 货源创建者
    String PRINCIPAL = "principal";
    // 货源/商品Id
    String COMMODITY_ID = "commodityId";
    // 排序字段
    String SORT = "sort";
    // 排序方式
    String ORDER = "order";
    // 城市ID
    String FID = "fid";
    // 城市名称
    String NAME = "name";
    // 请求的页码
    String PAGE = "page";
}
