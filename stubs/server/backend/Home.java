// Part of the stand-in for the app's backend (stubs/server, see Backend.java).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the stand-in for the app's backend: the home tab's endpoints.
 */
class Home {
	final Backend b;

	Home(Backend b) {
		this.b = b;
		b.on("get_indexCarousel", this::carousel);
		b.on("get_allSchool", this::schools);
	}

	/** The posters: img, shop_id, model_type ("0".."4"), content. */
	JsonObject carousel(Map<String, String> p) {
		return Backend.reply("1", b.table("posters"));
	}

	/** size = the number of schools the app holds: the schools after them. */
	JsonObject schools(Map<String, String> p) {
		JsonArray all = b.table("schools");
		JsonArray rest = new JsonArray();
		for (int i = Integer.parseInt(p.get("size")); i < all.size(); i++) {
			rest.add(all.get(i));
		}
		return Backend.reply("1", rest);
	}
}
