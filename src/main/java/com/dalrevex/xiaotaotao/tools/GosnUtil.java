/*
 * Appends to out, in array order, one Gson-parsed cls object per element of the named JSON array.
 * A missing key throws JSONException, and out is left unchanged.
 */
package com.dalrevex.xiaotaotao.tools;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** 把 JSON 对象中 key 对应的数组解析进列表 */
public class GosnUtil<T> {
	public void gsonFromList(JSONObject json, List<T> out, Class<T> cls, String key) throws JSONException {
		JSONArray array = json.getJSONArray(key);
		Gson gson = new Gson();
		for (int i = 0; i < array.length(); i++) {
			out.add(gson.fromJson(array.getJSONObject(i).toString(), cls));
		}
	}
}
