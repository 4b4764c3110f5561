// Part of the stand-in for the app's backend (stubs/server, see Backend.java).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Part of the stand-in for the app's backend: shops (shop_type "0" takeaway, "1" convenience store,
 * "2" walking street), their categories (a store's menus are its categories without parent_id, the
 * others their subcategories) and goods (shop_price is goods_price, salesnum what paid orders hold),
 * shop and goods detail, collections and addresses. Shop lists hold the shops of a type in the sent
 * city and district, nearest first, each with km (its distance); the walking street's goods lists
 * come as one array per shop. Collections: type "1" a shop, "0" a goods, as the app sends them.
 * Replies follow the callers' services: "1" ok, "0" nothing found or refused.
 */
class Shop {
	final Backend b;

	Shop(Backend b) {
		this.b = b;
		b.on("get_takeoutShops", p -> shops(p, "0"));
		b.on("get_takeoutShopsByCid", p -> shops(p, "0"));
		b.on("get_convenientStore", p -> shops(p, "1"));
		b.on("go_searchForConvenientStore", p -> shops(p, "1"));
		b.on("get_walkShopsList", p -> shops(p, "2"));
		b.on("get_walkShopsListByCid", p -> shops(p, "2"));
		b.on("get_walkShopsGoodsList", p -> walkGoods(p, ""));
		b.on("search_WalkShopsGoodsList", p -> "1".equals(p.get("type")) ? shops(p, "2") : walkGoods(p, p.get("keyword")));
		b.on("get_takeoutGoodsByDefault", this::menu);
		b.on("get_walkShopsGoodsByDefault", this::menu);
		b.on("get_ShopGoodsListByCatId", this::goodsByCat);
		b.on("get_convenientStoreCategory", this::storeCats);
		b.on("get_shopDetail", this::shopDetail);
		b.on("get_goodsDetail", this::goodsDetail);
		b.on("add_selfCollection", this::collect);
		b.on("go_cancleDetailCollection", this::uncollect);
		b.on("addMyAddress", this::addAddress);
		b.on("getMyAddressList", p -> Backend.list(rows("addresses", "user_id", p.get("user_id"))));
		b.on("delOneMyAddress", p -> done(remove("addresses", a -> Backend.str(a, "address_id").equals(p.get("address_id"))), "删除成功"));
	}

	/**
	 * city, district, lat, lng, and cid or keyword when sent: the shops of the type there (near);
	 * takeaway and the walking street add their categories as cids (cid, name).
	 */
	JsonObject shops(Map<String, String> p, String type) {
		JsonObject r = Backend.list(near(p, type, p.getOrDefault("keyword", "")));
		if (!type.equals("1")) {
			JsonArray cids = rows("shop_cats", "shop_type", type);
			cids.forEach(c -> c.getAsJsonObject().add("name", c.getAsJsonObject().get("cat_name")));
			r.add("cids", cids);
		}
		return r;
	}

	/** The shops of the type in p's city and district (of p's cid when sent) whose name holds name, nearest first, with km. */
	JsonArray near(Map<String, String> p, String type, String name) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : b.table("shops")) {
			JsonObject s = e.getAsJsonObject().deepCopy();
			if (Backend.str(s, "shop_type").equals(type) && Backend.str(s, "city").equals(p.get("city"))
					&& Backend.str(s, "district").equals(p.get("district")) && Backend.str(s, "cid").equals(p.getOrDefault("cid", Backend.str(s, "cid")))
					&& Backend.str(s, "shop_name").contains(name)) {
				double x = Math.toRadians(Double.parseDouble(Backend.str(s, "lng")) - Double.parseDouble(p.get("lng")))
						* Math.cos(Math.toRadians(Double.parseDouble(p.get("lat"))));
				double y = Math.toRadians(Double.parseDouble(Backend.str(s, "lat")) - Double.parseDouble(p.get("lat")));
				s.addProperty("km", String.valueOf(Math.round(Math.hypot(x, y) * 63710) / 10.0));
				found.add(s);
			}
		}
		found.sort(Comparator.comparingDouble(s -> s.get("km").getAsDouble()));
		JsonArray info = new JsonArray();
		found.forEach(info::add);
		return info;
	}

	/** city, district, lat, lng: the walking street's goods (with shop_price) whose name holds key, one array per shop that has any. */
	JsonObject walkGoods(Map<String, String> p, String key) {
		JsonArray groups = new JsonArray();
		for (JsonElement s : near(p, "2", "")) {
			JsonArray group = new JsonArray();
			for (JsonElement e : rows("goods", "shop_id", Backend.str(s.getAsJsonObject(), "shop_id"))) {
				JsonObject g = e.getAsJsonObject();
				if (Backend.str(g, "goods_name").contains(key)) {
					g.addProperty("shop_price", Backend.str(g, "goods_price"));
					group.add(g);
				}
			}
			if (group.size() > 0) {
				groups.add(group);
			}
		}
		return groups.size() > 0 ? Backend.reply("1", groups) : Backend.reply("0", "没有找到");
	}

	/** shop_id: the shop's goods, its categories (cid) and the shop (cinfo). */
	JsonObject menu(Map<String, String> p) {
		JsonArray goods = new JsonArray();
		for (JsonElement g : rows("goods", "shop_id", p.get("shop_id"))) {
			goods.add(goods(g.getAsJsonObject()));
		}
		JsonObject r = inShop(p, goods);
		r.add("cid", rows("categories", "shop_id", p.get("shop_id")));
		return r;
	}

	/** shop_id, cat_id, and page and size when sent: the page of the category's goods; "0" when it has none. */
	JsonObject goodsByCat(Map<String, String> p) {
		JsonArray goods = new JsonArray();
		for (JsonElement g : rows("goods", "cat_id", p.get("cat_id"))) {
			if (Backend.str(g.getAsJsonObject(), "shop_id").equals(p.get("shop_id"))) {
				goods.add(goods(g.getAsJsonObject()));
			}
		}
		return goods.size() == 0 ? Backend.reply("0", "该分类暂无商品") : Backend.reply("1", Backend.page(goods.asList(), p));
	}

	/** shop_id: the store's menus (cat_id, cat_name, subcategory) and the store (cinfo). */
	JsonObject storeCats(Map<String, String> p) {
		JsonArray menus = new JsonArray();
		for (JsonElement c : rows("categories", "shop_id", p.get("shop_id"))) {
			if (!c.getAsJsonObject().has("parent_id")) {
				c.getAsJsonObject().add("subcategory", rows("categories", "parent_id", Backend.str(c.getAsJsonObject(), "cat_id")));
				menus.add(c);
			}
		}
		return inShop(p, menus);
	}

	/** info with the shop of shop_id as cinfo; "0" when there is no such shop. */
	JsonObject inShop(Map<String, String> p, JsonArray info) {
		JsonObject shop = b.find("shops", "shop_id", p.get("shop_id"));
		if (shop == null) {
			return Backend.reply("0", "店铺不存在");
		}
		JsonObject r = Backend.reply("1", info);
		r.add("cinfo", shop);
		return r;
	}

	/** shop_id, user_id: the shop, is_add "1" when the user collected it, id the collection's. */
	JsonObject shopDetail(Map<String, String> p) {
		JsonObject shop = b.find("shops", "shop_id", p.get("shop_id"));
		return shop == null ? Backend.reply("0", "店铺不存在") : Backend.reply("1", collected(shop.deepCopy(), p.get("user_id"), "1", p.get("shop_id")));
	}

	/** goods_id, user_id: the goods with its shop's shop_nick, takeout and shipping_condition, is_add and id. */
	JsonObject goodsDetail(Map<String, String> p) {
		JsonObject g = b.find("goods", "goods_id", p.get("goods_id"));
		if (g == null) {
			return Backend.reply("0", "商品不存在");
		}
		JsonObject v = goods(g);
		JsonObject shop = b.find("shops", "shop_id", Backend.str(g, "shop_id"));
		v.addProperty("shop_nick", Backend.str(shop, "shop_name"));
		v.addProperty("takeout", Backend.str(shop, "takeout"));
		v.addProperty("shipping_condition", Backend.str(shop, "shipping_condition"));
		if (!v.has("attribute")) {
			v.add("attribute", new JsonArray());
		}
		return Backend.reply("1", collected(v, p.get("user_id"), "0", p.get("goods_id")));
	}

	/** user_id, type, id_values, model_type. */
	JsonObject collect(Map<String, String> p) {
		if (collection(p.get("user_id"), p.get("type"), p.get("id_values")) != null) {
			return Backend.reply("0", "你已经收藏过了");
		}
		JsonObject c = new JsonObject();
		c.addProperty("id", b.nextId("collections", "id"));
		for (String k : new String[] {"user_id", "type", "id_values", "model_type"}) {
			c.addProperty(k, p.get(k));
		}
		c.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
		b.table("collections").add(c);
		return Backend.reply("1", "收藏成功");
	}

	/** user_id, id (the collection, when the app knows it) or else id_values. */
	JsonObject uncollect(Map<String, String> p) {
		String id = p.getOrDefault("id", "");
		return done(remove("collections", c -> Backend.str(c, "user_id").equals(p.get("user_id"))
				&& (id.isEmpty() ? Backend.str(c, "id_values").equals(p.get("id_values")) : Backend.str(c, "id").equals(id))), "取消收藏成功");
	}

	/** user_id, consignee, tel, province, city, district, address. */
	JsonObject addAddress(Map<String, String> p) {
		JsonObject a = new JsonObject();
		a.addProperty("address_id", b.nextId("addresses", "address_id"));
		for (String k : new String[] {"user_id", "consignee", "tel", "province", "city", "district", "address"}) {
			a.addProperty(k, p.get(k));
		}
		a.addProperty("school_name", "");
		b.table("addresses").add(a);
		return Backend.reply("1", "添加成功");
	}

	/** A goods row as the lists show it: shop_price and salesnum added. */
	JsonObject goods(JsonObject g) {
		JsonObject v = g.deepCopy();
		v.addProperty("shop_price", Backend.str(g, "goods_price"));
		int sold = 0;
		for (JsonElement o : b.table("orders")) {
			if (!"02".contains(Backend.str(o.getAsJsonObject(), "order_status"))) {
				for (JsonElement x : o.getAsJsonObject().getAsJsonArray("goods")) {
					if (Backend.str(x.getAsJsonObject(), "goods_id").equals(Backend.str(g, "goods_id"))) {
						sold += Integer.parseInt(Backend.str(x.getAsJsonObject(), "goods_number"));
					}
				}
			}
		}
		v.addProperty("salesnum", String.valueOf(sold));
		return v;
	}

	JsonObject collected(JsonObject v, String user, String type, String idValues) {
		JsonObject c = collection(user, type, idValues);
		v.addProperty("is_add", c == null ? "0" : "1");
		v.addProperty("id", c == null ? "" : Backend.str(c, "id"));
		return v;
	}

	JsonObject collection(String user, String type, String idValues) {
		for (JsonElement e : rows("collections", "user_id", user)) {
			if (Backend.str(e.getAsJsonObject(), "type").equals(type) && Backend.str(e.getAsJsonObject(), "id_values").equals(idValues)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** Copies of the table's rows whose key has the value. */
	JsonArray rows(String table, String key, String value) {
		JsonArray out = new JsonArray();
		for (JsonElement e : b.table(table)) {
			if (Backend.str(e.getAsJsonObject(), key).equals(value)) {
				out.add(e.deepCopy());
			}
		}
		return out;
	}

	static JsonObject done(boolean ok, String info) {
		return Backend.reply(ok ? "1" : "0", ok ? info : "操作失败");
	}

	boolean remove(String table, Predicate<JsonObject> which) {
		boolean any = false;
		for (Iterator<JsonElement> it = b.table(table).iterator(); it.hasNext(); ) {
			if (which.test(it.next().getAsJsonObject())) {
				it.remove();
				any = true;
			}
		}
		return any;
	}
}
