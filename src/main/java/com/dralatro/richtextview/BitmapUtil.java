/*
 * Downscales, rescales and decodes image files into bitmaps and drawables, and keeps a path-keyed
 * cache of weak drawable references. compress and decodeSampledBitmapFromFile both read the image
 * bounds first and then pick a power-of-two sample size before the full decode. The newDrawable
 * variants fill imageCache, and getDrawableFromCache rebuilds an entry from its path when the
 * garbage collector has cleared it. recycleImage and clearImageCache recycle the bitmaps that are
 * still reachable through that cache.
 */
package com.dralatro.richtextview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class BitmapUtil {

	public static final String TAG = "BitmapUtil";
	/**
	 * Maps a file path to a weak reference, so cached drawables can still be collected. An entry
	 * stays in the map after its referent is cleared.
	 */
	public static Map<String, WeakReference<Drawable>> imageCache = new HashMap<>();

	public static void compress(String path, float maxWidth, float maxHeight, int maxSize, Bitmap.CompressFormat compressFormat) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		int w = options.outWidth;
		int h = options.outHeight;
		int sampleSize = 1;

		Log.d(TAG, "compress: w:" + w + "; h:" + h);

		// A non-positive limit leaves that side's ratio at 0, so only the other side decides the
		// sample size.
		if (w > maxWidth || h > maxHeight) {
			double sampleSizeW = 0d;
			double sampleSizeH = 0d;

			if (maxWidth > 0 && w > maxWidth) {
				sampleSizeW = w / maxWidth;
			}

			if (maxHeight > 0 && h > maxHeight) {
				sampleSizeH = h / maxHeight;
			}

			// Rounds the larger ratio up to a power of two, for example 4000x3000 with a 1000x1000
			// limit gives ratios 4 and 3, log2(4)=2 and 2^2=4; a ratio of 3 alone gives
			// ceil(1.58)=2, which is also 4.
			sampleSize = (int) Math.pow(2.0d, Math.ceil(Math.log(sampleSizeW >= sampleSizeH ? sampleSizeW : sampleSizeH) / Math.log(2.0d)));
		}

		options.inSampleSize = sampleSize;

		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// An undecodable file is marked for deletion when the VM exits, and nothing is written
		// back.
		if (bitmap == null) {
			File file = new File(path);
			file.deleteOnExit();
			return;
		}

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		int quality = 100;
		bitmap.compress(compressFormat, quality, outputStream);

		// maxSize is in kilobytes; each pass re-encodes 10 points lower until the output fits or
		// quality drops below 0.
		while (outputStream.toByteArray().length > maxSize * 1024 && quality >= 0) {
			outputStream.reset();
			bitmap.compress(compressFormat, quality, outputStream);
			quality -= 10;
		}

		Log.d(TAG, "quality:" + quality + ",size:" + (float) outputStream.toByteArray().length / 1024 + "k");

		try {
			// Overwrites the source file with the compressed bytes.
			outputStream.writeTo(new FileOutputStream(path));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				outputStream.flush();
				outputStream.close();
				// Recycling here means the decoded bitmap is never returned; only the file on disk
				// changes.
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static Bitmap scaleBitmap(String path, float w, float h, Bitmap.CompressFormat compressFormat) {

		Log.d(TAG, "scaleBitmap: maxWidth:" + w + "; maxHeight:" + h);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		// 设置成了true,不占用内存，只获取bitmap宽高
		options.inJustDecodeBounds = true;
		int optWidth = options.outWidth;
		int optHeight = options.outHeight; // 获取bitmap原始宽高

		float wResize = (float) optWidth / w;
		float hResize = (float) optHeight / h;
		// Dividing both sides by the larger ratio fits the image inside w by h and keeps its
		// aspect. For example, 2000x1000 into 500x500 gives ratios 4 and 2, so the result is
		// 500x250; 250x100 gives 0.5 and 0.2, so it is enlarged to 500x200.
		float resizePercentage = Math.max(wResize, hResize);
		float newWidth = optWidth / resizePercentage;
		float newHeight = optHeight / resizePercentage;

		Log.d(TAG, "scaleBitmapEnlarge: optBitmap=>w:" + optWidth + "; h:" + optHeight + "; wResize:" + wResize
				+ "; hResize:" + hResize + "; resizePercentage:" + resizePercentage + "; newWidth:" + newWidth
				+ "; newHeight:" + newHeight);

		Bitmap bitmap = BitmapFactory.decodeFile(path);

		if (bitmap == null) {
			File file = new File(path);
			file.deleteOnExit();
			return null;
		}

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Log.d(TAG, "scaleBitmap: orgWidth:" + width + "; orgHeight:" + height);

		// Per-axis factors that turn the decoded size into the target size; both are the same
		// value, 1/resizePercentage.
		float sx = newWidth / width;
		float sy = newHeight / height;

		Matrix matrix = new Matrix();

		matrix.postScale(sx, sy);

		// The final true asks for bilinear filtering while scaling.
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	public static Bitmap scaleBitmap(Bitmap source, float w, float h) {

		Log.d(TAG, "scaleBitmap: maxWidth=>" + w + "; maxHeight=>" + h);

		int width = source.getWidth();
		int height = source.getHeight();

		float wResize = width / w;
		float hResize = height / h;

		float resizePercentage = Math.max(wResize, hResize);
		float newWidth = width / resizePercentage;
		float newHeight = height / resizePercentage;

		Log.d(TAG, "scaleBitmapEnlarge: optBitmap=>w:" + width + "; h:" + height + "; wResize:" + wResize
				+ "; hResize:" + hResize + "; resizePercentage:" + resizePercentage + "; newWidth:" + newWidth
				+ "; newHeight:" + newHeight);

		float sx = newWidth / width;
		float sy = newHeight / height;

		Matrix matrix = new Matrix();
		matrix.postScale(sx, sy);

		return Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
	}

	public static Bitmap getBitmapByFilePath(String mImagePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		// 设置成了false,解码完整的bitmap
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(mImagePath, options);
	}

	public static BitmapDrawable newDrawable(Resources resources, String path) {
		if (path == null || path.equals("")) {
			return null;
		}
		// The drawable is built straight from the file at full resolution, with no sampling.
		BitmapDrawable drawable = new BitmapDrawable(resources, path);
		imageCache.put(path, new WeakReference<Drawable>(drawable));
		return drawable;
	}

	public static BitmapDrawable newDrawable(String path) {
		return newDrawable(null, path);
	}

	public static BitmapDrawable newDrawable(Resources resources, String path, Context cx) {
		if (path == null || path.equals(""))
			return null;

		int screenWidth = cx.getResources().getDisplayMetrics().widthPixels;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int w = opts.outWidth;
		int h = opts.outHeight;
		// Keeps the image's aspect at screen width, for example a 1000x2000 image on a
		// 1080-pixel-wide screen gives 2160.
		int screenHeight = (int) (((float) h / (float) w) * screenWidth);

		// The sampled bitmap is cached under the file path, the same key the other newDrawable
		// variants use.
		Bitmap b = decodeSampledBitmapFromFile(path, screenWidth, screenHeight);
		if (b != null) {
			BitmapDrawable drawable = new BitmapDrawable(resources, b);
			imageCache.put(path, new WeakReference<Drawable>(drawable));
			return drawable;
		}
		return null;
	}

	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(path, options);

		final int sampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inSampleSize = sampleSize;
		// RGB_565 uses two bytes per pixel instead of four and has no alpha channel.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(path, options);
	}

	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;

		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Doubles the factor while the halved image would still cover the request, so the
			// decode never falls below reqWidth by reqHeight. For example, 4000x3000 with 1080x810
			// halves to 2000x1500; factor 1 passes and becomes 2; then 1000 is below 1080, so 2 is
			// returned.
			while ((halfHeight / inSampleSize) >= reqHeight
					&& (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	public static BitmapDrawable newDrawable(String path, Context cx) {
		return newDrawable(null, path, cx);
	}

	/**
	 * bitmap convert to drawable
	 *
	 * @param bitmap bitmap
	 */
	public static Drawable bitmapToDrawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}

	/**
	 * drawable convert to bitmap
	 *
	 * @param drawable drawable
	 * @return bitmap
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();

		// Opaque drawables get the cheaper RGB_565 config; any other opacity keeps ARGB_8888 so
		// alpha survives.
		Bitmap b = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas c = new Canvas(b);
		// The drawable is drawn at its intrinsic size onto the fresh bitmap.
		drawable.setBounds(0, 0, w, h);
		drawable.draw(c);
		return b;
	}

	public static boolean hasImage(String key) {
		return imageCache.containsKey(key);
	}

	/**
	 * Returns null for an unknown key. If the referent was collected, newDrawable decodes the file
	 * again at full size and puts the new drawable back into the cache.
	 */
	public static BitmapDrawable getDrawableFromCache(String key) {
		if (hasImage(key)) {
			WeakReference<Drawable> reference = imageCache.get(key);
			if (reference != null) {
				BitmapDrawable drawable = (BitmapDrawable) reference.get();
				if (drawable == null) {
					return newDrawable(key);
				} else {
					return drawable;
				}
			}
		}
		return null;
	}

	/**
	 * Same as above, but a rebuilt drawable is sampled to screen width through the Context variant
	 * of newDrawable.
	 */
	public static BitmapDrawable getDrawableFromCache(String key, Context cx) {
		if (hasImage(key)) {
			WeakReference<Drawable> reference = imageCache.get(key);
			if (reference != null) {
				BitmapDrawable drawable = (BitmapDrawable) reference.get();
				if (drawable == null) {
					return newDrawable(key, cx);
				} else {
					return drawable;
				}
			}
		}
		return null;
	}

	public static void recycleImage(String path) {
		if (path == null || path.equals("")) {
			return;
		}

		// This lookup can decode the file again when the cached drawable was collected.
		BitmapDrawable drawable = getDrawableFromCache(path);
		if (drawable != null) {
			Bitmap b = drawable.getBitmap();
			if (b != null && !b.isRecycled()) {
				b.recycle();
			}
		}
	}

	/**
	 * Drawables handed out earlier keep the recycled bitmaps, so callers must stop drawing them
	 * before this runs.
	 */
	public static void clearImageCache() {
		if (imageCache != null && !imageCache.isEmpty()) {
			for (Map.Entry<String, WeakReference<Drawable>> stringWeakReferenceEntry : imageCache.entrySet()) {
				Drawable drawable = stringWeakReferenceEntry.getValue().get();
				if (drawable != null) {
					Bitmap b = ((BitmapDrawable) drawable).getBitmap();
					if (b != null && !b.isRecycled()) {
						b.recycle();
					}
				}
			}

			imageCache.clear();
		}
	}

	public static Bitmap base64ToBitmap(String base64Data) {

		if (TextUtils.isEmpty(base64Data)) {
			return null;
		}

		// Strips PNG, JPEG and JPG data-URI prefixes, so both bare base64 and data URIs can be
		// passed in.
		String base64 = base64Data.replace("data:image/png;base64,", "")
				.replace("data:image/jpeg;base64,", "")
				.replace("data:image/jpg;base64,", "");
		Bitmap bitmap = null;
		try {
			byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	public static Bitmap fileToBitmap(File file) {
		try {
			FileInputStream inputStream = new FileInputStream(file);
			// Returns null when the stream is not a decodable image, or when opening it throws.
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, null);
			inputStream.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void drawableToFile(File file, Drawable drawable) {
		if (drawable == null)
			return;
		try {
			if (file.exists()) {
				boolean delete = file.delete();
			}
			boolean newFile = file.createNewFile();
			// Writes only when a new empty file was actually created. For PNG the quality value
			// 100 is ignored, because PNG is lossless.
			if (newFile) {
				FileOutputStream stream = new FileOutputStream(file);
				Bitmap bitmap = drawableToBitmap(drawable);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				stream.flush();
				stream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
