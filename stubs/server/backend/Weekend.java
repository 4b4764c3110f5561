// Part of the stand-in for the app's backend (stubs/server, see Backend.java).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the stand-in for the app's backend: the weekend events (table "weekends": the fields of
 * Mode.WeekendList and Mode.WeekendDetail, img a list of {savepath}, detail HTML) and "my data",
 * the events a user joined. Sign-ups are kept as in Jobs, kind "weekend".
 */
class Weekend {
	final Backend b;

	Weekend(Backend b) {
		this.b = b;
		b.on("get_weekendList", this::list);
		b.on("get_weekendDetailById", p -> Jobs.detail(b, "weekend", "weekends", p));
		b.on("go_applyForWeekend", p -> Jobs.signUp(b, "weekend", "weekends", p.get("id"), p.get("user_id")));
		b.on("go_cancelData", p -> Jobs.cancel(b, "weekend", p.get("activity_id"), p.get("user_id")));
		b.on("get_moreApplyWeekendPerson", this::more);
		b.on("get_myData", this::mine);
	}

	/** page, size: each event with apply_count and every applicant in user_img. */
	JsonObject list(Map<String, String> p) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : b.table("weekends")) {
			rows.add(Jobs.withApplicants(b, "weekend", e.getAsJsonObject()));
		}
		return Backend.list(Backend.page(rows.asList(), p));
	}

	/** id, page, size: info is {apply_count, user_img (the page)}. */
	JsonObject more(Map<String, String> p) {
		JsonArray users = Jobs.applicants(b, "weekend", p.get("id"));
		JsonObject o = new JsonObject();
		o.addProperty("apply_count", String.valueOf(users.size()));
		o.add("user_img", Backend.page(users.asList(), p));
		return Backend.reply("1", o);
	}

	/** user_id, page, size: the events the user joined. */
	JsonObject mine(Map<String, String> p) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : b.table("weekends")) {
			if (Jobs.find(b, "weekend", Backend.str(e.getAsJsonObject(), "id"), p.get("user_id")) != null) {
				rows.add(e);
			}
		}
		return Backend.list(Backend.page(rows.asList(), p));
	}
}
