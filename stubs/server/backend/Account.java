// Part of the stand-in for the app's backend (stubs/server, see Backend.java).
package backend;

import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Map;
import java.util.Random;

/**
 * Part of the stand-in for the app's backend: the account endpoints. Users live in the table
 * "users" (id, user_name = the phone, password, and the fields of bean.LoginEntity); password is
 * Utils.encode(password) as the app sends it (MD5, lower-case hex). Requests name the user user_id.
 * Resumes live in "resumes" (user_id and the fields of bean.PersionInfoEntity, Personal writes them).
 * Status meanings follow the app's services: net.* services take "1" ok, "0" refused;
 * StoreGoodsDetailService takes "1" ok, "0" error; AuditService takes "1", "0", "-1", "-2".
 */
class Account {
	final Backend b;
	final Random random = new Random();

	Account(Backend b) {
		this.b = b;
		b.on("getVerifyCode", this::verifyCode);
		b.on("go_userRegister", this::register);
		b.on("go_userLogin", this::login);
		b.on("go_findPwd", p -> password(b.find("users", "user_name", p.get("user_name")), p.get("password"), "找回密码成功"));
		b.on("go_modifyPwd", p -> password(b.find("users", "id", p.get("user_id")), p.get("pwd"), "修改成功"));
		b.on("modify_mobile", this::modifyMobile);
		b.on("get_selfIsCourier", this::isCourier);
		b.on("get_myResumeInfo", this::resume);
	}

	/** phoneNumber, type (0 register, 1 forgot, 2 new phone): the code goes back in info, the app compares it. */
	JsonObject verifyCode(Map<String, String> p) {
		return Backend.reply("1", String.valueOf(100000 + random.nextInt(900000)));
	}

	/** user_name (the phone), password, province, city, district, school_name. */
	JsonObject register(Map<String, String> p) {
		if (b.find("users", "user_name", p.get("user_name")) != null) {
			return Backend.reply("0", "该用户已被注册");
		}
		JsonObject u = new JsonObject();
		u.addProperty("id", b.nextId("users", "id"));
		u.addProperty("user_name", p.get("user_name"));
		u.addProperty("password", p.get("password"));
		for (String k : new String[] {"nick_name", "img", "intro", "birthday", "zhuanye", "home_phone"}) {
			u.addProperty(k, "");
		}
		u.addProperty("sex", "1");
		u.addProperty("school_name", p.get("school_name"));
		u.addProperty("province", p.get("province"));
		u.addProperty("city", p.get("city"));
		u.addProperty("distict", p.get("district"));
		b.table("users").add(u);
		return Backend.reply("1", "注册成功");
	}

	/** user_name, password: info is the user (see user). */
	JsonObject login(Map<String, String> p) {
		JsonObject u = b.find("users", "user_name", p.get("user_name"));
		if (u == null || !Backend.str(u, "password").equals(p.get("password"))) {
			return Backend.reply("0", "用户名或密码错误");
		}
		return Backend.reply("1", user(b, u));
	}

	/** The user as the app keeps it (loginresult's info): without the password; is_has "1" when there is a resume. */
	static JsonObject user(Backend b, JsonObject u) {
		JsonObject info = u.deepCopy();
		info.remove("password");
		info.addProperty("is_has", b.find("resumes", "user_id", Backend.str(u, "id")) == null ? "0" : "1");
		return info;
	}

	/** user_id: the user's resume with its age; status "0" when there is none. */
	JsonObject resume(Map<String, String> p) {
		JsonObject r = b.find("resumes", "user_id", p.get("user_id"));
		if (r == null) {
			return Backend.reply("0", "暂无简历");
		}
		JsonObject info = r.deepCopy();
		info.addProperty("age", age(Backend.str(r, "birthday")));
		return Backend.reply("1", info);
	}

	/** Years since the birthday's year ("yyyy-MM..."); "" without a birthday. */
	static String age(String birthday) {
		return birthday.length() < 4 ? "" : String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4)));
	}

	/** The user's new password: go_findPwd finds the user by user_name and sends password, go_modifyPwd by user_id and sends pwd. */
	static JsonObject password(JsonObject u, String password, String done) {
		if (u == null) {
			return Backend.reply("0", "用户不存在");
		}
		u.addProperty("password", password);
		return Backend.reply("1", done);
	}

	/** user_id, mobile (the new phone, which becomes the login name). */
	JsonObject modifyMobile(Map<String, String> p) {
		JsonObject u = b.find("users", "id", p.get("user_id"));
		if (u == null || b.find("users", "user_name", p.get("mobile")) != null) {
			return Backend.reply("0", "修改失败");
		}
		u.addProperty("user_name", p.get("mobile"));
		return Backend.reply("1", "修改成功");
	}

	/** user_id: by the user's row in "couriers" (state "1" accepted, "-1" in review, "-2" blacklisted); info of "1" is cour_id. */
	JsonObject isCourier(Map<String, String> p) {
		JsonObject c = b.find("couriers", "user_id", p.get("user_id"));
		if (c == null) {
			return Backend.reply("0", "未申请");
		}
		String state = Backend.str(c, "state");
		return Backend.reply(state, state.equals("1") ? Backend.str(c, "cour_id") : "");
	}
}
