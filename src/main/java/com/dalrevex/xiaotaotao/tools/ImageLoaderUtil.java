/*
 * Shared Universal Image Loader option sets. Each shows one placeholder drawable while loading,
 * for an empty URI and on failure, decodes as RGB_565, and caches in memory and on disk. The four
 * differ only in placeholder and corner radius, so a caller picks one by the kind of image it
 * loads.
 */
package com.dalrevex.xiaotaotao.tools;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.dalrevex.xiaotaotao.R;

public class ImageLoaderUtil {
	/**
	 * Item icon options. The builder keeps only the last displayer given, so
	 * RoundedBitmapDisplayer with a 5 pixel corner radius replaces SimpleBitmapDisplayer and draws
	 * the image.
	 */
	public static DisplayImageOptions mIconLoaderOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.goodsdefault)
			.showImageOnLoading(R.drawable.goodsdefault)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnFail(R.drawable.goodsdefault)
			.cacheInMemory(true)// save in cache
			.cacheOnDisk(true)// save in cache
			.displayer(new SimpleBitmapDisplayer())
			.displayer(new RoundedBitmapDisplayer(5)).build();
	
	public static DisplayImageOptions mPager = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.addefault)
			.showImageOnLoading(R.drawable.addefault)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnFail(R.drawable.addefault)
			.cacheInMemory(true)// save in cache
			.cacheOnDisk(true)// save in cache
			.displayer(new SimpleBitmapDisplayer())
			.displayer(new RoundedBitmapDisplayer(5)).build();
	
	/**
	 * Radius 0 leaves corners square; otherwise matches mPager.
	 */
	public static DisplayImageOptions flash = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.addefault)
	.showImageOnLoading(R.drawable.addefault)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.showImageOnFail(R.drawable.addefault)
	.cacheInMemory(true)// save in cache
	.cacheOnDisk(true)// save in cache
	.displayer(new SimpleBitmapDisplayer())
	.displayer(new RoundedBitmapDisplayer(0)).build();
	
	/**
	 * Square corners like flash, with bg_apply as the placeholder.
	 */
	public static DisplayImageOptions integralRule = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.bg_apply)
	.showImageOnLoading(R.drawable.bg_apply)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.showImageOnFail(R.drawable.bg_apply)
	.cacheInMemory(true)// save in cache
	.cacheOnDisk(true)// save in cache
	.displayer(new SimpleBitmapDisplayer())
	.displayer(new RoundedBitmapDisplayer(0)).build();

}
