/*
 * Builds one order per shop from the cart rows marked is_checked = 1 in the local database. It
 * walks every stored shop, collects that shop's checked goods, and sums their price times
 * quantity. It then adds the shop's own fee and an order. Shops with nothing checked are skipped.
 * The groups fill an expandable list, and the summed total is shown.
 */
package com.dalrevex.xiaotaotao.activities;

import android.widget.ExpandableListView;

import com.androidquery.db.sqlite.Selector;
import com.androidquery.exception.DbException;
import com.dalrevex.xiaotaotao.Mode.ProductInfoListEntity;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.BrandGoodsAdapter;
import com.dalrevex.xiaotaotao.bean.GoodsEntity;
import com.dalrevex.xiaotaotao.bean.ShopIdsEntity;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车结算：勾选的商品按店铺分组，每个店铺各自计算运费
 */
public class CommonPayforActivity extends PayforActivity {

	@Override
	protected int layout() {
		return R.layout.activity_common_payfor;
	}

	@Override
	protected String tianjias() {
		return "1";
	}

	@Override
	protected String url() {
		return UrlUtil.GO_PAYFORCOMMON;
	}

	@Override
	protected void initGoods() {
		// 回到主页时重新打开购物车
		savePreferenceString("shopping_crat", "1");
		List<ProductInfoListEntity> groups = new ArrayList<ProductInfoListEntity>();
		double total = 0;
		try {
			// Read once, outside the loop; each shop then filters this same list by shop_id.
			List<GoodsEntity> checked = dbUtils.findAll(Selector.from(GoodsEntity.class).where("is_checked", "=", 1));
			for (ShopIdsEntity shop : dbUtils.findAll(ShopIdsEntity.class)) {
				List<GoodsEntity> goods = new ArrayList<GoodsEntity>();
				double shopTotal = 0;
				for (GoodsEntity g : checked) {
					// Compared by string equality, so a shop only collects goods whose shop_id
					// matches exactly.
					if (g.getShop_id().equals(shop.getShop_id())) {
						goods.add(g);
						shopTotal += Double.parseDouble(g.getGoods_price()) * Integer.parseInt(g.getGoods_number());
					}
				}
				if (!goods.isEmpty()) {
					ProductInfoListEntity group = new ProductInfoListEntity();
					group.setShopId(shop.getShop_id());
					group.setShop_nick(shop.getShop_nick());
					group.setGoods(goods);
					groups.add(group);
					// The fee uses this shop's subtotal alone; e.g. with condition 20, goods worth
					// 30 ship free, while goods worth 15 pay the takeout fee.
					double fee = fee(shopTotal, shop.getTakeout(), shop.getShipping_condition());
					orders.add(order(shop.getShop_id(), shop.getType(), fee, goods));
					total += shopTotal + fee;
				}
			}
		} catch (DbException e) {
			// On a database error, the groups and total gathered so far are still shown.
			e.printStackTrace();
		}
		ExpandableListView elv_goods = (ExpandableListView) findViewById(R.id.elv_goods);
		elv_goods.setAdapter(new BrandGoodsAdapter(this, groups));
		// Every group is expanded so all items are visible without tapping.
		for (int i = 0; i < groups.size(); i++) {
			elv_goods.expandGroup(i);
		}
		showTotal(total);
	}
}
