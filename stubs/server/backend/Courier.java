// Part of the stand-in for the app's backend (stubs/server, see Backend.java).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: couriers. Table "couriers": cour_id, user_id, state
 * ("1" accepted, "-1" in review, "-2" blacklisted, as get_selfIsCourier reads it), name, phone, sex,
 * school_name, student_no, cour_type, img1, img2. A courier takes a paid order ("1", no cour_id),
 * which becomes "3" with its cour_id; the figures count the courier's received ("6") orders.
 * Replies follow StoreGoodsDetailService: "1" ok, "0" refused.
 */
class Courier {
	final Backend b;

	Courier(Backend b) {
		this.b = b;
		b.on("go_applyCourier", this::apply);
		b.on("get_selfNearbyOrderList", this::nearby);
		b.on("go_accepteOrder", this::accept);
		b.on("get_receivedOrders", this::received);
		b.on("get_courierSort", this::sort);
	}

	/** user_id, real_name, phone, sex (男/女), school_name, student_no, cour_type, img1, img2 (files): in review. */
	JsonObject apply(Map<String, String> p) {
		if (b.find("couriers", "user_id", p.get("user_id")) != null) {
			return Backend.reply("0", "已申请过");
		}
		JsonObject c = new JsonObject();
		c.addProperty("cour_id", b.nextId("couriers", "cour_id"));
		c.addProperty("user_id", p.get("user_id"));
		c.addProperty("state", "-1");
		c.addProperty("name", p.get("real_name"));
		c.addProperty("sex", "女".equals(p.get("sex")) ? "1" : "0");
		for (String k : new String[] {"phone", "school_name", "student_no", "cour_type", "img1", "img2"}) {
			c.addProperty(k, p.get(k));
		}
		b.table("couriers").add(c);
		return Backend.reply("1", "申请已提交，请等待审核");
	}

	/**
	 * city, district, lng, lat: the waiting orders there, by shop (nearest shop first), each shop
	 * with its address, img and order_info; "courier" holds the money and the number leaders.
	 */
	JsonObject nearby(Map<String, String> p) {
		Map<String, JsonObject> shops = new LinkedHashMap<String, JsonObject>();
		for (JsonElement e : b.table("orders")) {
			JsonObject o = e.getAsJsonObject();
			if (Backend.str(o, "order_status").equals("1") && Backend.str(o, "cour_id").isEmpty()
					&& Backend.str(o, "city").equals(p.get("city")) && Backend.str(o, "district").equals(p.get("district"))) {
				String id = Backend.str(o, "shop_id");
				if (!shops.containsKey(id)) {
					JsonObject s = b.find("shops", "shop_id", id);
					JsonObject shop = new JsonObject();
					for (String k : new String[] {"shop_id", "shop_name", "address", "img", "lng", "lat"}) {
						shop.addProperty(k, Backend.str(s, k));
					}
					shop.add("order_info", new JsonArray());
					shops.put(id, shop);
				}
				JsonObject row = new JsonObject();
				for (String k : new String[] {"order_id", "order_amount", "takeout", "shop_name", "add_time"}) {
					row.addProperty(k, Backend.str(o, k));
				}
				row.addProperty("toaddress", Backend.str(o, "address"));
				row.addProperty("sex", Backend.str(b.find("users", "id", Backend.str(o, "user_id")), "sex"));
				shops.get(id).getAsJsonArray("order_info").add(row);
			}
		}
		double lng = Double.parseDouble(p.get("lng")), lat = Double.parseDouble(p.get("lat"));
		List<JsonObject> near = new ArrayList<JsonObject>(shops.values());
		near.sort(Comparator.comparingDouble(s -> Math.hypot(Double.parseDouble(Backend.str(s, "lng")) - lng, Double.parseDouble(Backend.str(s, "lat")) - lat)));
		JsonArray courier = new JsonArray();
		for (JsonObject c : new JsonObject[] {figures("totalprice").get(0), figures("totalnum").get(0)}) {
			c.addProperty("user_info", Backend.str(c.getAsJsonObject("user_info"), "user_name"));
			courier.add(c);
		}
		JsonObject reply = Backend.reply("1", near);
		reply.add("courier", courier);
		return reply;
	}

	/** order_id, order_amount, shipping_fee, cour_id: an accepted courier takes a waiting order. */
	JsonObject accept(Map<String, String> p) {
		JsonObject o = b.find("orders", "order_id", p.get("order_id"));
		JsonObject c = b.find("couriers", "cour_id", p.get("cour_id"));
		if (o == null || c == null || !Backend.str(c, "state").equals("1") || !Backend.str(o, "order_status").equals("1")
				|| !Backend.str(o, "cour_id").isEmpty()) {
			return Backend.reply("0", "接单失败");
		}
		o.addProperty("order_status", "3");
		o.addProperty("cour_id", p.get("cour_id"));
		return Backend.reply("1", "接单成功");
	}

	/** user_id (the courier's user), page, size: the orders the courier took, newest first, with the shop's address as fromaddr. */
	JsonObject received(Map<String, String> p) {
		String cour = Backend.str(b.find("couriers", "user_id", p.get("user_id")), "cour_id");
		List<JsonObject> taken = new ArrayList<JsonObject>();
		for (JsonElement e : b.table("orders")) {
			JsonObject o = e.getAsJsonObject().deepCopy();
			if (Backend.str(o, "cour_id").equals(cour)) {
				o.addProperty("fromaddr", Backend.str(b.find("shops", "shop_id", Backend.str(o, "shop_id")), "address"));
				taken.add(o);
			}
		}
		return Backend.reply("1", Orders.page(taken, p));
	}

	/** info: the accepted couriers by sales (totalprice), info1: by number of orders (totalnum). */
	JsonObject sort(Map<String, String> p) {
		JsonObject reply = Backend.reply("1", figures("totalprice"));
		reply.add("info1", new Gson().toJsonTree(figures("totalnum")));
		return reply;
	}

	/** The accepted couriers' figures from their received orders, largest key first; user_info holds name, img, intro. */
	List<JsonObject> figures(String key) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : b.table("couriers")) {
			JsonObject c = e.getAsJsonObject();
			if (Backend.str(c, "state").equals("1")) {
				BigDecimal price = BigDecimal.ZERO, earn = BigDecimal.ZERO;
				int num = 0;
				for (JsonElement oe : b.table("orders")) {
					JsonObject o = oe.getAsJsonObject();
					if (Backend.str(o, "cour_id").equals(Backend.str(c, "cour_id")) && Backend.str(o, "order_status").equals("6")) {
						num++;
						price = price.add(new BigDecimal(Backend.str(o, "order_amount")));
						earn = earn.add(new BigDecimal(Backend.str(o, "shipping_fee")));
					}
				}
				JsonObject u = b.find("users", "id", Backend.str(c, "user_id"));
				JsonObject info = new JsonObject();
				info.addProperty("user_name", Backend.str(c, "name"));
				info.addProperty("img", Backend.str(u, "img"));
				info.addProperty("intro", Backend.str(u, "intro"));
				JsonObject f = new JsonObject();
				f.addProperty("cour_id", Backend.str(c, "cour_id"));
				f.addProperty("totalprice", price.setScale(2).toPlainString());
				f.addProperty("totalnum", String.valueOf(num));
				f.addProperty("earn_amount", earn.setScale(2).toPlainString());
				f.add("user_info", info);
				list.add(f);
			}
		}
		list.sort(Comparator.comparing((JsonObject f) -> new BigDecimal(Backend.str(f, key))).reversed());
		return list;
	}
}
