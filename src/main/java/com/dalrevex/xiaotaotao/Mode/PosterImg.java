/*
 * The int id makes it a DbUtils entity with an auto-increment key, and the other five fields
 * become TEXT columns. filePath has only a setter, yet DbUtils stores and loads it through the
 * field itself.
 */
package com.dalrevex.xiaotaotao.Mode;

/**
 * 首页海报：由 Gson 从海报列表解析，并缓存在本地数据库（DbUtils）；filePath 是下载后的图片文件。
 */
public class PosterImg {
	private int id;
	private String img;
	private String shop_id;
	private String model_type;
	private String content;
	private String filePath;

	public String getImg() {
		return img;
	}

	public String getShop_id() {
		return shop_id;
	}

	public String getModel_type() {
		return model_type;
	}

	public String getContent() {
		return content;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
