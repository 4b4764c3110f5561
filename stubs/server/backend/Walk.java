package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: the walking street (shops of shop_type "2") near the
 * user, for the daily-buy tab. Requests give city, district, lng and lat: the shops in that city and
 * district, nearest first, each with km (its distance). Shop lists come with cids, the walking
 * street's categories ({cid, name} from shop_cats); goods come as one array per shop, each goods
 * with shop_price. Status "0" when nothing is found.
 */
class Walk {
	final Backend b;

	Walk(Backend b) {
		this.b = b;
		b.on("get_walkShopsList", p -> shops(near(p)));
		b.on("get_walkShopsListByCid", p -> shops(filter(near(p), "cid", p.get("cid"), true)));
		b.on("get_walkShopsGoodsList", p -> goods(near(p), ""));
		b.on("search_WalkShopsGoodsList", this::search);
	}

	/** type "1": shops whose name holds keyword; "2": goods whose name holds it. */
	JsonObject search(Map<String, String> p) {
		String key = p.get("keyword");
		return "1".equals(p.get("type")) ? shops(filter(near(p), "shop_name", key, false)) : goods(near(p), key);
	}

	List<JsonObject> near(Map<String, String> p) {
		List<JsonObject> shops = new ArrayList<JsonObject>();
		for (JsonElement e : b.table("shops")) {
			JsonObject s = e.getAsJsonObject();
			if (Backend.str(s, "shop_type").equals("2") && Backend.str(s, "city").equals(p.get("city"))
					&& Backend.str(s, "district").equals(p.get("district"))) {
				s = s.deepCopy();
				double lat = Double.parseDouble(p.get("lat")), dLat = Double.parseDouble(Backend.str(s, "lat")) - lat;
				double dLng = (Double.parseDouble(Backend.str(s, "lng")) - Double.parseDouble(p.get("lng"))) * Math.cos(Math.toRadians(lat));
				s.addProperty("km", String.format("%.1f", 111.2 * Math.sqrt(dLat * dLat + dLng * dLng)));
				shops.add(s);
			}
		}
		shops.sort(Comparator.comparingDouble(s -> Double.parseDouble(Backend.str(s, "km"))));
		return shops;
	}

	/** The shops whose key equals (or, not exact, contains) the value. */
	static List<JsonObject> filter(List<JsonObject> shops, String key, String value, boolean exact) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject s : shops) {
			if (exact ? Backend.str(s, key).equals(value) : Backend.str(s, key).contains(value)) {
				found.add(s);
			}
		}
		return found;
	}

	JsonObject shops(List<JsonObject> shops) {
		if (shops.isEmpty()) {
			return Backend.reply("0", "相关商家入驻中");
		}
		JsonArray cids = new JsonArray();
		for (JsonElement e : b.table("shop_cats")) {
			JsonObject c = e.getAsJsonObject();
			if (Backend.str(c, "shop_type").equals("2")) {
				JsonObject cid = new JsonObject();
				cid.addProperty("cid", Backend.str(c, "cid"));
				cid.addProperty("name", Backend.str(c, "cat_name"));
				cids.add(cid);
			}
		}
		JsonObject o = Backend.reply("1", shops);
		o.add("cids", cids);
		return o;
	}

	/** The goods of each shop whose name holds the keyword, one array per shop that has any. */
	JsonObject goods(List<JsonObject> shops, String key) {
		JsonArray groups = new JsonArray();
		for (JsonObject s : shops) {
			JsonArray group = new JsonArray();
			for (JsonElement e : b.table("goods")) {
				JsonObject g = e.getAsJsonObject();
				if (Backend.str(g, "shop_id").equals(Backend.str(s, "shop_id")) && Backend.str(g, "goods_name").contains(key)) {
					g = g.deepCopy();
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
}
