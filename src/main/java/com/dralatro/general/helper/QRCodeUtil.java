/*
 * Draws QR codes into ARGB bitmaps with ZXing. Content is encoded as UTF-8 into a BitMatrix of the
 * requested size, each module is mapped to an opaque black or white pixel in a row-major int
 * array, and that array is copied into a new bitmap. The file variant compresses that bitmap to a
 * path, and the logo variant raises error correction to H and overwrites a centred square with a
 * scaled logo. Empty content, a non-positive size or any exception gives null, or false for the
 * file variant.
 */
package com.dralatro.general.helper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Map;

/**
 * 二维码生成工具
 */
public class QRCodeUtil {

    /**
     * 创建二维码Bitmap
     * @param content 二维码内容
     * @param width 二维码大小：宽
     * @param height 二维码大小：高
     * @return Bitmap
     */
    @Nullable
    public static Bitmap createQRBitmap(String content, int width, int height) {
        // Empty content returns at once; a width or height of zero or less skips the try block and
        // reaches the final null.
        if (TextUtil.isEmpty(content)) {
            return null;
        }
        if (width > 0 && height > 0){
            try {
                // 二维码配置
                Map<EncodeHintType, Object> hst = new Hashtable();
                // Fixing UTF-8 lets non-ASCII content, such as Chinese text, encode without
                // depending on ZXing's default character set.
                hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
                // 二维码扫描纠错级别：H，约30%纠错，L，约7%纠错
                hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
                // 二维码边距(二维码矩阵最小边距)
                hst.put(EncodeHintType.MARGIN, 2);

                // 生成二维码数据存储矩阵
                QRCodeWriter writer = new QRCodeWriter();
                // ZXing returns a matrix at least as large as the requested width and height; the
                // loops below read only the requested width by height area.
                BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hst);
                // 二维码像素
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        if (matrix.get(x, y)) {
                            // 有效区域为黑色
                            pixels[y * width + x] = 0xff000000;
                        } else {
                            // 正常区域为白色
                            pixels[y * width + x] = 0xffffffff;
                        }
                    }
                }

                // 生成QRCode bitmap
                Bitmap qrBitmap;
                // ARGB_8888 uses 4 bytes per pixel, so a 400 by 400 code takes 640,000 bytes on
                // top of the int array of the same size.
                qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                return qrBitmap;
            } catch (Exception e) {
                Logger.e(e, "TAG");
            }
        }
        return null;
    }


    /**
     * 创建二维码并保存到文件
     * @param content 二维码内容
     * @param width 二维码大小：宽
     * @param height 二维码大小：高
     * @param savePath 二维码保存地址
     * @return boolean
     */
    public static boolean createQRCodeFile(String content, int width, int height, String savePath) {
        // Delegates all encoding checks, so empty content or a non-positive size gives a null
        // bitmap and therefore false here.
        Bitmap qrBitmap = createQRBitmap(content, width, height);
        if (qrBitmap == null || TextUtil.isEmpty(savePath)) {
            return false;
        }
        // 根据保存地址后缀判断保存格式
        OutputStream out = null;
        try {
            out = new FileOutputStream(savePath);
            // The suffix check is case-sensitive, so ".PNG" or ".JPG" falls to the else branch and
            // returns false; that return still passes through the finally block, which closes the
            // stream.
            if (savePath.endsWith(".png")) {
                qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else if (savePath.endsWith(".jpg") || savePath.endsWith(".jpeg")) {
                qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                return false;
            }
            // Flushing before close makes sure the compressed bytes have reached the stream.
            out.flush();
        } catch (Exception e) {
            Logger.e(e, "TAG");
            return false;
        } finally {
            // The finally block runs on every path, including the early return false and the
            // catch, so the stream opened above is closed whenever it was created.
            if (out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    Logger.e(e, "TAG");
                }
            }
        }
        return true;
    }


    /**
     * 创建带Logo的二维码Bitmap
     * @param content 二维码内容
     * @param width 二维码大小：宽
     * @param height 二维码大小：高
     * @param logoResId Logo资源id
     * @return Bitmap
     */
    @Nullable
    public static Bitmap createLogoQRBitmap(String content, int width, int height, int logoResId){
        try {
            // Reads the logo from a raw resource and decodes it through BitmapDrawable; a bad
            // resource id or any decoding failure is caught, and the method returns null.
            Resources res = BaseApplication.getInstance().getApplicationContext().getResources();
            InputStream logoStream = res.openRawResource(logoResId);
            BitmapDrawable logoDrawable = new BitmapDrawable(res, logoStream);
            Bitmap logo = logoDrawable.getBitmap();
            return createLogoQRBitmap(content, width, height, logo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建带Logo的二维码Bitmap
     * @param content 二维码内容
     * @param width 二维码大小：宽
     * @param height 二维码大小：高
     * @param logo Logo原图
     * @return Bitmap
     */
    @Nullable
    public static Bitmap createLogoQRBitmap(String content, int width, int height, Bitmap logo) {
        // Same guards as createQRBitmap: empty content returns null, and a non-positive size
        // reaches the final null.
        if (TextUtil.isEmpty(content)) {
            return null;
        }
        if (width > 0 && height > 0){
            try {
                // 二维码配置
                Map<EncodeHintType, Object> hst = new Hashtable();
                hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
                // 二维码扫描纠错级别：H，约30%纠错，L，约7%纠错
                hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                // 二维码边距(二维码矩阵最小边距)
                hst.put(EncodeHintType.MARGIN, 2);

                // 生成二维码数据存储矩阵
                QRCodeWriter writer = new QRCodeWriter();
                BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hst);

                // logo的半宽、半高，各为二维码宽高的1/10
                int logoW = width / 10;
                int logoH = height / 10;

                // 根据logo大小，生成新的logo位图
                Matrix logoMatrix = new Matrix();
                // The scale maps the source logo onto 2*logoW by 2*logoH; a 120-pixel-wide logo
                // with logoW 30 gets a factor of 0.5 and comes out 60 pixels wide.
                logoMatrix.setScale(logoW * 2.0f / logo.getWidth(), logoH * 2.0f / logo.getHeight());
                Bitmap newLogo = Bitmap.createBitmap(logo,0, 0, logo.getWidth(), logo.getHeight(),
                        logoMatrix, false);

                // 二维码像素
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // The logo test runs before the matrix test, so logo pixels take
                        // precedence. With strict bounds and width 300, x runs 121 to 179, and the
                        // offset into newLogo runs 1 to 59. Logo pixels are copied with their
                        // alpha, so transparent parts of the logo stay transparent in the result.
                        if (x > (width / 2 - logoW) && x < (width / 2 + logoW)
                                && y > (height / 2 - logoH) && y < (height / 2 + logoH)) {
                            // 二维码中心位置使用不同色域区分logo，同时可能会处于二维码解码的纠错范围
                            pixels[y * width + x] = newLogo.getPixel(x - (width / 2 - logoW),
                                    y - (height / 2 - logoH));
                        } else if (matrix.get(x, y)) {
                            // 有效区域为黑色
                            pixels[y * width + x] = 0xff000000;
                        } else {
                            // 正常区域为白色
                            pixels[y * width + x] = 0xffffffff;
                        }
                    }
                }
                // 生成QRCode bitmap
                Bitmap qrBitmap;
                qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                return qrBitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
