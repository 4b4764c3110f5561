package com.dalrevex.xiaotaotao.bean;

/**
 * 订单商品 (only named by IndexFragment.lists)
 */
public class OrderGoodsEntity {
}
