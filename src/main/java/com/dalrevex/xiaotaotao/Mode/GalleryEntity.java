/*
 * Wraps a single savepath string with a getter, a setter and a toString that prints it, or null if
 * never set.
 */
package com.dalrevex.xiaotaotao.Mode;

public class GalleryEntity {
	private String savepath;

	public void setSavepath(String savepath) {
		this.savepath = savepath;
	}

	public String getSavepath() {
		return savepath;
	}

	@Override
	public String toString() {
		return "GalleryEntity [savepath=" + savepath + "]";
	}
	
}
