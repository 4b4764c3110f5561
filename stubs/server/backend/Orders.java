package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the stand-in for the app's backend: the buyer's orders. Rows of "orders" as
 * Mode.IndentInfo reads them plus user_id, cour_id, order_amount and the place (see the notes);
 * order_status "0" placed, "1" paid, "2" cancelled, "3" taken by a courier, "6" received.
 * Replies follow StoreGoodsDetailService: "1" ok, "0" refused.
 */
class Orders {
	final Backend b;

	Orders(Backend b) {
		this.b = b;
		b.on("getMyOrderList", this::myOrders);
	}

	/** user_id, page, size: the user's orders, newest first, with the courier's name and phone. */
	JsonObject myOrders(Map<String, String> p) {
		JsonArray mine = new JsonArray();
		for (JsonElement e : b.table("orders")) {
			JsonObject o = e.getAsJsonObject().deepCopy();
			if (Backend.str(o, "user_id").equals(p.get("user_id"))) {
				JsonObject c = b.find("couriers", "cour_id", Backend.str(o, "cour_id"));
				o.addProperty("real_name", c == null ? "" : Backend.str(c, "name"));
				o.addProperty("cour_phone", c == null ? "" : Backend.str(c, "phone"));
				mine.add(o);
			}
		}
		JsonArray newest = new JsonArray();
		for (int i = mine.size() - 1; i >= 0; i--) {
			newest.add(mine.get(i));
		}
		return Backend.reply("1", page(newest, p));
	}

	/** The rows of page p.page (from 1) of p.size rows. */
	static JsonArray page(JsonArray rows, Map<String, String> p) {
		int size = Integer.parseInt(p.get("size"));
		JsonArray out = new JsonArray();
		for (int i = (Integer.parseInt(p.get("page")) - 1) * size; i >= 0 && i < rows.size() && out.size() < size; i++) {
			out.add(rows.get(i));
		}
		return out;
	}
}
