// Part of the stand-in for the app's backend (stubs/server, see Backend.java).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: the buyer's orders. Rows of "orders" as
 * Mode.IndentInfo reads them plus user_id, cour_id, order_amount and the place;
 * order_status "0" placed, "1" paid, "2" cancelled, "3" taken by a courier, "6" received.
 * Replies follow StoreGoodsDetailService: "1" ok, "0" refused.
 */
class Orders {
	final Backend b;

	Orders(Backend b) {
		this.b = b;
		b.on("getMyOrderList", this::myOrders);
		b.on("go_confirmOrderById", this::confirm);
		b.on("go_delOrders", this::delete);
	}

	/** user_id, page, size: the user's orders, newest first, with the courier's name and phone. */
	JsonObject myOrders(Map<String, String> p) {
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonElement e : b.table("orders")) {
			JsonObject o = e.getAsJsonObject().deepCopy();
			if (Backend.str(o, "user_id").equals(p.get("user_id")) && Backend.str(o, "deleted").isEmpty()) {
				JsonObject c = b.find("couriers", "cour_id", Backend.str(o, "cour_id"));
				o.addProperty("real_name", c == null ? "" : Backend.str(c, "name"));
				o.addProperty("cour_phone", c == null ? "" : Backend.str(c, "phone"));
				mine.add(o);
			}
		}
		return Backend.reply("1", page(mine, p));
	}

	/** order_id: a taken order becomes received ("6"), and its shipping fee goes to the courier's wallet. */
	JsonObject confirm(Map<String, String> p) {
		JsonObject o = b.find("orders", "order_id", p.get("order_id"));
		if (o == null || !Backend.str(o, "order_status").matches("[345]")) {
			return Backend.reply("0", "你已经确认收货过了");
		}
		o.addProperty("order_status", "6");
		JsonObject u = b.find("users", "id", Backend.str(b.find("couriers", "cour_id", Backend.str(o, "cour_id")), "user_id"));
		BigDecimal balance = new BigDecimal(Backend.str(u, "balance").isEmpty() ? "0" : Backend.str(u, "balance"));
		u.addProperty("balance", balance.add(new BigDecimal(Backend.str(o, "shipping_fee"))).toPlainString());
		return Backend.reply("1", "确认收货成功");
	}

	/** order_id: only a received order can be deleted, and only from the buyer's list (deleted "1"); the courier's lists keep it. */
	JsonObject delete(Map<String, String> p) {
		JsonObject o = b.find("orders", "order_id", p.get("order_id"));
		if (o == null || !Backend.str(o, "order_status").equals("6")) {
			return Backend.reply("0", "删除订单失败");
		}
		o.addProperty("deleted", "1");
		return Backend.reply("1", "删除订单成功");
	}

	/** The page (Backend.page) of the orders, newest first: by add_time, in the same second by order_id. */
	static JsonArray page(List<JsonObject> rows, Map<String, String> p) {
		rows.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(Backend.str(o, "add_time")))
				.thenComparingLong(o -> Long.parseLong(Backend.str(o, "order_id"))).reversed());
		return Backend.page(rows, p);
	}
}
