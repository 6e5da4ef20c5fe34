/*
 * Shrinks an image file to JPEG bytes for upload, capping the long side and the byte size by mode.
 * It first subsamples by powers of two while decoding, then scales to the exact size, then lowers
 * the quality.
 */
package com.belvodex.syh.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 上传前压缩图片
 */
public class ImageUtil {

    /**
     * Same value as ImageHelper.IMG_ID (证件照)
     */
    private static final int IMG_ID = 2;

    /**
     * 按模式压缩图片为JPEG：IMG_NORMAL 长边不超过1280、不大于200KB；IMG_ID（证件照）长边不超过1920、不大于500KB。
     * 文件不存在或不能解码时返回null
     */
    public static byte[] compressBmpToFile(String path, int mode) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        int maxSide = mode == IMG_ID ? 1920 : 1280;
        int maxBytes = (mode == IMG_ID ? 500 : 200) * 1024;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Example: a 4000 px side with a 1280 limit stops at sample 2 and decodes to 2000 px,
        // which the scaling below brings down to 1280. If the bounds pass fails, the side is
        // negative and the sample stays 1.
        while (side / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > maxSide) {
            float scale = (float) maxSide / longSide;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            // createScaledBitmap may return the same bitmap when the size does not change, and
            // that bitmap must not be recycled here.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Steps down by 10 from 90; at quality 10 the result is returned even if it is still above
        // the limit.
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        return out.toByteArray();
    }
}
