/*
 * Saves a bitmap as a quality-90 JPEG in external storage's "xiaotaotao" folder; a null return
 * means writing failed.
 */
package com.dalrevex.xiaotaotao.tools;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
	/** 把图片存成一个新的 JPEG 文件，返回它的绝对路径 */
	public static String SavePhoto(Bitmap photo, int index) {
		File dir = new File(Environment.getExternalStorageDirectory(), "xiaotaotao");
		dir.mkdirs();
		try {
			// createTempFile adds a unique part to the name, so saves with the same index do not
			// overwrite each other.
			File file = File.createTempFile("photo" + index + "_", ".jpg", dir);
			FileOutputStream out = new FileOutputStream(file);
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
