/*
 * Shrinks an image file in two steps: a power-of-two subsample while decoding, then an exact scale
 * of the result down to maxSize, and writes it out as a JPEG.
 */
package cn.com.garrivo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapHelper {

    /**
     * Decodes src, scales it so its longer side is at most maxSize px, and writes it as a JPEG of
     * the given quality to dest (which may be src itself).
     */
    public static void compressionImg2Save(File src, int maxSize, int quality, File dest) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        // An unreadable or non-image file gives no bounds, and dest is left untouched.
        if (longSide <= 0) {
            return;
        }
        int sampleSize = 1;
        // Doubles the sample while the halved side still reaches maxSize; for 4000 px and maxSize
        // 1000 it stops at 4, which decodes to 1000 px and needs no further scaling.
        while (longSide / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        if (bitmap == null) {
            return;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // For 3000 px with maxSize 1000, the sample of 2 gives 1500 px, which is scaled by 0.667
        // to 1000.
        if (side > maxSize) {
            float scale = (float) maxSize / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        FileOutputStream out = null;
        try {
            // The source is fully decoded before this stream opens, so dest may be src.
            out = new FileOutputStream(dest);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // Runs whether or not writing succeeded, freeing the only bitmap still held.
            bitmap.recycle();
        }
    }
}
