// Part of the stand-in for the app's backend (stubs/server, see Backend.java).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: placing orders and the pay result. The checkouts post
 * user_id, consignee, tel, address and orders (a JSON array of {shop_id, order_type, shipping_fee,
 * goods}); each element becomes a row of "orders" (order_status "0", not paid) and the reply's info
 * is their order numbers joined by ",". wx_cancleOrder(order_sns, code) marks the unpaid ones paid
 * ("1") when code is 0, else cancelled ("2"). Replies follow StoreGoodsDetailService: "1" ok, "0" refused.
 */
class Pay {
	static final String[] GOODS = {"goods_id", "goods_sn", "goods_name", "goods_img", "goods_attr", "goods_price", "goods_number"};
	final Backend b;

	Pay(Backend b) {
		this.b = b;
		b.on("go_payforTakeout", this::place);
		b.on("go_payforCommon", this::place);
		b.on("wx_cancleOrder", this::result);
	}

	JsonObject place(Map<String, String> p) {
		JsonArray orders = JsonParser.parseString(p.get("orders")).getAsJsonArray();
		for (JsonElement e : orders) {
			if (b.find("shops", "shop_id", Backend.str(e.getAsJsonObject(), "shop_id")) == null) {
				return Backend.reply("0", "下单失败");
			}
		}
		List<String> sns = new ArrayList<String>();
		for (JsonElement e : orders) {
			JsonObject o = e.getAsJsonObject();
			JsonObject shop = b.find("shops", "shop_id", Backend.str(o, "shop_id"));
			JsonObject row = new JsonObject();
			String id = b.nextId("orders", "order_id");
			row.addProperty("order_id", id);
			row.addProperty("order_sn", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format(Locale.ROOT, "%04d", Integer.parseInt(id)));
			row.addProperty("order_status", "0");
			row.addProperty("order_type", Backend.str(o, "order_type"));
			for (String k : new String[] {"shop_id", "shop_name", "img", "service_tel", "takeout", "shipping_condition", "province", "city", "district", "lng", "lat"}) {
				row.addProperty(k, Backend.str(shop, k));
			}
			for (String k : new String[] {"user_id", "consignee", "tel", "address"}) {
				row.addProperty(k, p.get(k));
			}
			row.addProperty("cour_id", "");
			row.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
			double fee = o.get("shipping_fee").getAsDouble();
			double total = fee;
			JsonArray goods = new JsonArray();
			for (JsonElement g : o.getAsJsonArray("goods")) {
				JsonObject item = new JsonObject();
				for (String k : GOODS) {
					item.addProperty(k, Backend.str(g.getAsJsonObject(), k));
				}
				total += Double.parseDouble(Backend.str(item, "goods_price")) * Integer.parseInt(Backend.str(item, "goods_number"));
				goods.add(item);
			}
			row.add("goods", goods);
			row.addProperty("shipping_fee", String.format(Locale.ROOT, "%.2f", fee));
			row.addProperty("order_amount", String.format(Locale.ROOT, "%.2f", total));
			b.table("orders").add(row);
			sns.add(Backend.str(row, "order_sn"));
		}
		return Backend.reply("1", String.join(",", sns));
	}

	/** order_sns (joined by ","), code: WeChat's answer, 0 paid. */
	JsonObject result(Map<String, String> p) {
		for (String sn : p.get("order_sns").split(",")) {
			JsonObject o = b.find("orders", "order_sn", sn);
			if (o != null && Backend.str(o, "order_status").equals("0")) {
				o.addProperty("order_status", "0".equals(p.get("code")) ? "1" : "2");
			}
		}
		return Backend.reply("1", "ok");
	}
}
