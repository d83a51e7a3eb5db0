/*
 * Deletes every entry in a directory except one named child. Subdirectories are removed depth
 * first, because File.delete only removes empty directories.
 */
package co.kr36.krypton.util;

import java.io.File;

public class FileDeleter {
    private static final String tag = FileDeleter.class.getName();

    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            for (File child : childFiles) {
                deleteRecursively(child);
            }
        }

        file.delete();
    }

    public static void deleteAllDirsExcept(File dir, String name) {
        File keep = new File(dir, name);
        File[] dirsToKill = dir.listFiles();
        for (File dirToKill : dirsToKill) {
            // Entries are matched by path, so only the exact child File(dir, name) is kept; failed
            // deletes are ignored.
            if (!dirToKill.equals(keep)) {
                deleteRecursively(dirToKill);
            }
        }
    }
}
