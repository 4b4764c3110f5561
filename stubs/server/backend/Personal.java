// Part of the stand-in for the app's backend (stubs/server, see Backend.java).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: the personal centre's endpoints (profile, resume,
 * brief profile, wallet, feedback, favourites). Resumes live in "resumes" (user_id and the fields of
 * bean.PersionInfoEntity), the wallet in users.balance (yuan), withdrawals in "withdrawals",
 * feedback in "feedback", favourites in "collections" (type "1" a shop, "0" goods; id_values the
 * shop_id or goods_id). Times are unix seconds. Status follows StoreGoodsDetailService and the
 * net.* services: "1" ok, "0" refused.
 */
class Personal {
	static final String[] PROFILE = {"nick_name", "sex", "intro", "school_name", "birthday", "zhuanye", "home_phone", "img"};
	static final String[] RESUME = {"name", "gender", "height", "birthday", "grade", "major", "province", "city", "district",
			"school_name", "qq", "email", "phone", "intro", "experience", "free_time", "job_intension"};
	final Backend b;

	Personal(Backend b) {
		this.b = b;
		b.on("go_modifySelfInfos", this::modifyInfos);
		b.on("go_finishResume", this::finishResume);
		b.on("get_selfBriefInfo", this::briefInfo);
		b.on("get_selfAccount", this::account);
		b.on("go_applyWithdraw", this::withdraw);
		b.on("get_withdrawLog", this::withdrawLog);
		b.on("go_feedback", this::feedback);
		b.on("get_selfCollection", this::collections);
		b.on("go_cancleCollection", this::cancelCollection);
	}

	/** user_id and the PROFILE fields (img an upload or the path kept): info is the user as login sends it. */
	JsonObject modifyInfos(Map<String, String> p) {
		JsonObject u = b.find("users", "id", p.get("user_id"));
		if (u == null) {
			return Backend.reply("0", "用户不存在");
		}
		for (String k : PROFILE) {
			u.addProperty(k, p.get(k));
		}
		return Backend.reply("1", Account.user(b, u));
	}

	/** user_id, user_img (an upload; "" keeps the photo) and the RESUME fields: one resume per user. */
	JsonObject finishResume(Map<String, String> p) {
		JsonObject r = b.find("resumes", "user_id", p.get("user_id"));
		if (r == null) {
			r = new JsonObject();
			r.addProperty("user_id", p.get("user_id"));
			b.table("resumes").add(r);
		}
		for (String k : RESUME) {
			r.addProperty(k, p.get(k));
		}
		if (!p.get("user_img").isEmpty() || !r.has("user_img")) {
			r.addProperty("user_img", p.get("user_img"));
		}
		return Backend.reply("1", "保存成功");
	}

	/** user_id: img, sex, age, intro, school_name, zhuanye of that user. */
	JsonObject briefInfo(Map<String, String> p) {
		JsonObject u = b.find("users", "id", p.get("user_id"));
		if (u == null) {
			return Backend.reply("0", "用户不存在");
		}
		JsonObject info = new JsonObject();
		for (String k : new String[] {"img", "sex", "intro", "school_name", "zhuanye"}) {
			info.addProperty(k, Backend.str(u, k));
		}
		info.addProperty("age", Account.age(Backend.str(u, "birthday")));
		return Backend.reply("1", info);
	}

	/** user_id: user_money = the balance, withdraw_money = the sum withdrawn. */
	JsonObject account(Map<String, String> p) {
		JsonObject u = b.find("users", "id", p.get("user_id"));
		if (u == null) {
			return Backend.reply("0", "用户不存在");
		}
		BigDecimal out = new BigDecimal("0.00");
		for (JsonObject w : mine("withdrawals", p.get("user_id"))) {
			out = out.add(new BigDecimal(Backend.str(w, "money")));
		}
		JsonObject info = new JsonObject();
		info.addProperty("user_money", balance(u).toPlainString());
		info.addProperty("withdraw_money", out.toPlainString());
		return Backend.reply("1", info);
	}

	static BigDecimal balance(JsonObject u) {
		return new BigDecimal(u.has("balance") ? Backend.str(u, "balance") : "0.00");
	}

	/** user_id, money, card_no, card_type: refused above the balance; else the balance drops and the
	 * withdrawal is logged (status "0" pending). info is the balance left. */
	JsonObject withdraw(Map<String, String> p) {
		JsonObject u = b.find("users", "id", p.get("user_id"));
		BigDecimal money = new BigDecimal(p.get("money"));
		if (u == null || money.signum() <= 0 || money.compareTo(balance(u)) > 0) {
			return Backend.reply("0", "提现失败");
		}
		u.addProperty("balance", balance(u).subtract(money).toPlainString());
		JsonObject w = toJson(p);
		w.addProperty("id", b.nextId("withdrawals", "id"));
		w.addProperty("status", "0");
		w.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
		w.addProperty("end_time", "");
		b.table("withdrawals").add(w);
		return Backend.reply("1", Backend.str(u, "balance"));
	}

	/** user_id, page (from 1), size: the user's withdrawals, newest first. */
	JsonObject withdrawLog(Map<String, String> p) {
		return Backend.reply("1", Backend.page(mine("withdrawals", p.get("user_id")), p));
	}

	/** user_id, msg_content: stored; refused when empty. */
	JsonObject feedback(Map<String, String> p) {
		if (p.get("msg_content") == null || p.get("msg_content").trim().isEmpty()) {
			return Backend.reply("0", "反馈内容不能为空");
		}
		JsonObject f = toJson(p);
		f.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
		b.table("feedback").add(f);
		return Backend.reply("1", "感谢您的反馈");
	}

	/** user_id, page, size: cinfo = the shops (joined with "shops"), ginfo = the goods (joined with "goods"), each paged, newest first. */
	JsonObject collections(Map<String, String> p) {
		List<JsonObject> shops = new ArrayList<JsonObject>(), goods = new ArrayList<JsonObject>();
		for (JsonObject c : mine("collections", p.get("user_id"))) {
			boolean shop = Backend.str(c, "type").equals("1");
			JsonObject item = b.find(shop ? "shops" : "goods", shop ? "shop_id" : "goods_id", Backend.str(c, "id_values"));
			if (item == null) {
				continue;
			}
			JsonObject row = new JsonObject();
			for (String k : new String[] {"id", "model_type", "id_values", "add_time"}) {
				row.addProperty(k, Backend.str(c, k));
			}
			for (String k : shop ? new String[] {"shop_name", "img"} : new String[] {"goods_name", "goods_img"}) {
				row.addProperty(k, Backend.str(item, k));
			}
			(shop ? shops : goods).add(row);
		}
		JsonObject info = new JsonObject();
		info.add("cinfo", Backend.page(shops, p));
		info.add("ginfo", Backend.page(goods, p));
		return Backend.reply("1", info);
	}

	/** id: that favourite is removed. */
	JsonObject cancelCollection(Map<String, String> p) {
		JsonObject c = b.find("collections", "id", p.get("id"));
		if (c == null) {
			return Backend.reply("0", "取消收藏失败");
		}
		b.table("collections").remove(c);
		return Backend.reply("1", "取消收藏成功");
	}

	/** The table's rows of the user, newest (last added) first. */
	List<JsonObject> mine(String table, String userId) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : b.table(table)) {
			if (Backend.str(e.getAsJsonObject(), "user_id").equals(userId)) {
				rows.add(0, e.getAsJsonObject());
			}
		}
		return rows;
	}

	static JsonObject toJson(Map<String, String> p) {
		JsonObject o = new JsonObject();
		for (Map.Entry<String, String> e : p.entrySet()) {
			o.addProperty(e.getKey(), e.getValue());
		}
		return o;
	}
}
