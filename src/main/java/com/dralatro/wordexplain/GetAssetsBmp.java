package com.dralatro.wordexplain;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.Log;

import java.io.InputStream;

public class GetAssetsBmp {

	private static AssetManager assetManager;
	private static final String TAG = "GetAssetsBmp";

	/**
	 * 从Assets中读取9path图片
	 */
	public static NinePatchDrawable decode9BitmapFromAsset(Context context, String bmpPath) {
		if (assetManager == null) {
			assetManager = context.getAssets();
		}
		if (bmpPath == null || bmpPath.equals("")) {
			Log.e(TAG, "bmpPath is empty");
			return null;
		}
		InputStream inputStream = null;
		NinePatchDrawable ninePatchDrawable = null;
		try {
			inputStream = assetManager.open(bmpPath);
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			byte[] chunk = bitmap.getNinePatchChunk();
			boolean result = NinePatch.isNinePatchChunk(chunk);
			Log.i(TAG, "chunk = " + chunk + "    result = " + result);
			if (result) {
				Log.i(TAG, "bmp is NinePatch");
				ninePatchDrawable = new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
			} else {
				Log.e(TAG, "bmp is not NinePatch");
				// A plain image has no chunk to build a nine-patch from, so null is returned.
				if (chunk != null) {
					ninePatchDrawable = new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		return ninePatchDrawable;
	}

	/**
	 * 将Assets中的资源解析为Bitmap
	 */
	public static Bitmap decodeBitmapFromAsset(Context context,
			String bmpPath, Bitmap.Config inPreferredConfig) {
		if (assetManager == null) {
			assetManager = context.getAssets();
		}
		if (bmpPath == null || bmpPath.equals("")) {
			Log.e(TAG, "bmpPath is empty");
			return null;
		}
		InputStream inputStream = null;
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// 默认使用ARGB_8888配置
			options.inPreferredConfig = inPreferredConfig == null ? Bitmap.Config.ARGB_8888
					: inPreferredConfig;

			inputStream = assetManager.open(bmpPath);

			bitmap = BitmapFactory.decodeStream(inputStream, null, options);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		return bitmap;
	}
}
