package cn.com.garrivo.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's own file helpers (org.xutils.common.util.FileUtil is a different class).
 */
public class FileUtil {

    /**
     * 目录(或文件)的总大小, in bytes; 0 when it does not exist.
     */
    public static long getFileDirSize(String path) {
        return sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * 应用的缓存目录: the same root under which xUtils keeps its caches (the external cache dir
     * when usable, else the internal one); new File(root, "") is the root itself.
     */
    public static File getCache() {
        return org.xutils.common.util.FileUtil.getCacheDir("");
    }

    /**
     * Saves the bitmap as a JPEG. A path that is a directory gets a new file named by the current
     * time inside it (a new name, so an ImageView shown from the URI reloads); otherwise the path
     * itself is written. Returns the written file, or null when writing failed.
     */
    public static File setPicToView(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            file = new File(file, System.currentTimeMillis() + ".jpg");
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
