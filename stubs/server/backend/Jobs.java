// Part of the stand-in for the app's backend (stubs/server, see Backend.java).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: the part-time jobs (tables "job_cats", "jobs") and
 * the sign-ups that jobs and weekend events share (table "sign_ups": kind "job" or "weekend", id of
 * the job or event, user_id). An applicant is sent as Mode.UserImg. Lists reply "0" when the page
 * asked for is empty; a sign-up or cancel that can't be done replies "0".
 */
class Jobs {
	final Backend b;

	Jobs(Backend b) {
		this.b = b;
		b.on("get_partJobCateGory", p -> Backend.reply("1", b.table("job_cats")));
		b.on("get_partJobList", this::list);
		b.on("get_partJobListByCid", this::list);
		b.on("get_partJobDetail", p -> detail(b, "job", "jobs", p));
		b.on("go_applyJob", p -> signUp(b, "job", "jobs", p.get("id"), p.get("user_id")));
		b.on("go_cancelJob", p -> cancel(b, "job", p.get("job_id"), p.get("user_id")));
		b.on("get_moreApplyPartJobPerson", this::more);
	}

	/** page, size and those of city, district, cid that are sent (get_partJobListByCid sends cid alone). */
	JsonObject list(Map<String, String> p) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : b.table("jobs")) {
			boolean match = true;
			for (String k : new String[] {"city", "district", "cid"}) {
				match &= p.get(k) == null || p.get(k).equals(Backend.str(e.getAsJsonObject(), k));
			}
			if (match) {
				rows.add(e);
			}
		}
		return Backend.list(Backend.page(rows.asList(), p));
	}

	/** id: info is an array of one MorePerson {apply_count, list}. */
	JsonObject more(Map<String, String> p) {
		JsonObject o = new JsonObject();
		JsonArray list = applicants(b, "job", p.get("id"));
		o.addProperty("apply_count", String.valueOf(list.size()));
		o.add("list", list);
		JsonArray info = new JsonArray();
		info.add(o);
		return Backend.reply("1", info);
	}

	/** id, user_id: info is the row with apply_count and user_img; is_add ("1" signed up) beside it. */
	static JsonObject detail(Backend b, String kind, String table, Map<String, String> p) {
		JsonObject row = b.find(table, "id", p.get("id"));
		if (row == null) {
			return Backend.reply("0", "不存在");
		}
		JsonObject r = Backend.reply("1", withApplicants(b, kind, row));
		r.addProperty("is_add", find(b, kind, p.get("id"), p.get("user_id")) == null ? "0" : "1");
		return r;
	}

	static JsonObject withApplicants(Backend b, String kind, JsonObject row) {
		JsonObject o = row.deepCopy();
		JsonArray users = applicants(b, kind, Backend.str(row, "id"));
		o.addProperty("apply_count", String.valueOf(users.size()));
		o.add("user_img", users);
		return o;
	}

	/** The users signed up, in the order they signed up. */
	static JsonArray applicants(Backend b, String kind, String id) {
		JsonArray out = new JsonArray();
		for (JsonElement e : b.table("sign_ups")) {
			JsonObject s = e.getAsJsonObject();
			JsonObject u = b.find("users", "id", Backend.str(s, "user_id"));
			if (u != null && kind.equals(Backend.str(s, "kind")) && Backend.str(s, "id").equals(id)) {
				JsonObject o = new JsonObject();
				o.addProperty("user_id", Backend.str(u, "id"));
				for (String k : new String[] {"img", "nick_name", "school_name", "zhuanye", "sex"}) {
					o.addProperty(k, Backend.str(u, k));
				}
				String birthday = Backend.str(u, "birthday");
				o.addProperty("age", birthday.matches("\\d{4}-\\d\\d-\\d\\d") ? String.valueOf(Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears()) : "");
				out.add(o);
			}
		}
		return out;
	}

	static JsonObject find(Backend b, String kind, String id, String userId) {
		for (JsonElement e : b.table("sign_ups")) {
			JsonObject s = e.getAsJsonObject();
			if (kind.equals(Backend.str(s, "kind")) && Backend.str(s, "id").equals(id) && Backend.str(s, "user_id").equals(userId)) {
				return s;
			}
		}
		return null;
	}

	static JsonObject signUp(Backend b, String kind, String table, String id, String userId) {
		if (b.find(table, "id", id) == null || b.find("users", "id", userId) == null) {
			return Backend.reply("0", "报名失败");
		}
		if (find(b, kind, id, userId) != null) {
			return Backend.reply("0", "您已报名");
		}
		JsonObject s = new JsonObject();
		s.addProperty("kind", kind);
		s.addProperty("id", id);
		s.addProperty("user_id", userId);
		b.table("sign_ups").add(s);
		return Backend.reply("1", "报名成功");
	}

	static JsonObject cancel(Backend b, String kind, String id, String userId) {
		JsonObject s = find(b, kind, id, userId);
		if (s == null) {
			return Backend.reply("0", "您未报名");
		}
		b.table("sign_ups").remove(s);
		return Backend.reply("1", "取消成功");
	}
}
