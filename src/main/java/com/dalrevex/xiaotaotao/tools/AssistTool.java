/*
 * Copies an asset byte for byte into app storage, skipping the copy when the target file already
 * exists.
 */
package com.dalrevex.xiaotaotao.tools;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** 把 assets 中的地区库复制成 MyDBHelper 打开的 files/address.db */
public class AssistTool {
	private final Context context;

	public AssistTool(Context context) {
		this.context = context;
	}

	public void copyAssets(String name) {
		// The target name swaps ".db3" for ".db", so "address.db3" becomes files/address.db.
		File file = new File(context.getFilesDir(), name.replace(".db3", ".db"));
		if (!file.exists()) {
			copy(context, name, file);
		}
	}

	static void copy(Context context, String asset, File to) {
		to.getParentFile().mkdirs();
		try {
			InputStream in = context.getAssets().open(asset);
			FileOutputStream out = new FileOutputStream(to);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			// Failures surface as an unchecked exception, so callers such as AssetsDatabaseManager
			// need no IOException handling.
			throw new IllegalStateException("cannot copy asset " + asset, e);
		}
	}
}
