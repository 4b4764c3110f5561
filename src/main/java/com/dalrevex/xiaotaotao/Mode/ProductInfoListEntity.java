package com.dalrevex.xiaotaotao.Mode;

import com.dalrevex.xiaotaotao.bean.GoodsEntity;

import java.util.List;

/**
 * 购物车中一个店铺的商品分组, built by the checkout from the local cart (not parsed by Gson)
 */
public class ProductInfoListEntity {
	private String shopId;
	private String shop_nick;
	private List<GoodsEntity> goods;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShop_nick() {
		return shop_nick;
	}

	public void setShop_nick(String shop_nick) {
		this.shop_nick = shop_nick;
	}

	public List<GoodsEntity> getGoods() {
		return goods;
	}

	public void setGoods(List<GoodsEntity> goods) {
		this.goods = goods;
	}
}
