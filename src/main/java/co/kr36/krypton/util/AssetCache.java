package co.kr36.krypton.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Copies bundled assets out to private storage so they can be used as plain files, one cache
 * directory per app version code.
 */
public final class AssetCache {
    public static File extractAsset(Context context, String path) throws IOException {
        // The version subdirectory means an upgrade extracts fresh copies instead of reusing files
        // from an older build.
        File baseDir = new File(context.getDir("kr36_assets", Context.MODE_PRIVATE), getVersionDirName(context));
        File result = new File(baseDir, path);
        // An existing file is returned as is; it is always a whole copy, because a copy is written
        // under a side name and only renamed to the asset's name once it is complete.
        boolean existed = result.exists();
        if (!existed) {
            // mkdir creates only one level, so an asset path nested more than one directory deep
            // under the version directory will not get its parents.
            result.getParentFile().mkdir();
            File partial = new File(result.getPath() + ".part");
            // Both streams are closed whether or not the copy fails.
            try (InputStream is = context.getAssets().open(path);
                 OutputStream os = new FileOutputStream(partial)) {
                // copies the asset stream into the cached file
                ByteStreams.copy(is, os);
            }
            partial.renameTo(result);
        }
        return result;
    }

    /**
     * Reads a bundled text asset through the cache. A missing asset is a packaging fault, so it is
     * rethrown unchecked.
     */
    public static String readText(Context context, String path) {
        try {
            return new String(Files.readAllBytes(extractAsset(context, path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Gives "v" plus the version code, for example "v42" for version code 42.
     */
    public static String getVersionDirName(Context context) {
        try {
            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return "v" + versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up our own package is not expected to fail, so the checked exception is
            // rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
