// Stand-in for Vitamio's utils.FileUtils (file helpers).
package io.vov.vitamio.utils;

import java.io.File;

public class FileUtils {

    /**
     * Deletes dir with everything in it (or dir alone if it is a file). True when it is gone.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete() || !dir.exists();
    }
}
