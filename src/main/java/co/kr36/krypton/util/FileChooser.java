/*
 * Lets a page upload a file. startFileChooser remembers the requesting shell and opens a system
 * picker; onFileChosen takes the picker's result, turns the returned URI into a filesystem path
 * and hands it to that shell. Paths come from the URI itself for external-storage, raw download,
 * photos and file URIs, and from a content-provider query through ContentPathResolver otherwise.
 * The two calls share pendingShell, so startFileChooser must run first. When no path results, the
 * user sees an error toast and the shell receives null.
 */
package co.kr36.krypton.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.shell.Shell;

public class FileChooser {
    private static final String tag = FileChooser.class.getName();

    /**
     * Set by startFileChooser and read by onFileChosen; a second start before the first result
     * arrives replaces the target shell.
     */
    private static Shell pendingShell = null;

    public static void onFileChosen(int resultCode, Intent data) {
        String filePath = null;
        Uri uri = null;

        if (resultCode == Activity.RESULT_OK) {
            Uri fileUri = data.getData();
            if (fileUri != null) {
                Main main = Main.instance;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(main, fileUri)) {
                    String wholeID;
                    String[] ids;
                    String id;
                    if ("com.android.externalstorage.documents".equals(fileUri.getAuthority())) {
                        wholeID = DocumentsContract.getDocumentId(fileUri);
                        ids = wholeID.split(":");
                        String type = ids[0];
                        if ("primary".equalsIgnoreCase(type)) {
                            // Example: id "primary:Download/a.pdf" gives the external storage root
                            // plus "/Download/a.pdf"; other volume types leave the path null.
                            filePath = Environment.getExternalStorageDirectory() + "/" + ids[1];
                        }
                    } else if ("com.android.providers.downloads.documents".equals(fileUri.getAuthority())) {
                        id = DocumentsContract.getDocumentId(fileUri);
                        // Newer versions give ids that are not plain numbers: "raw:" and the file's
                        // path, or another prefix, whose path is asked of the provider itself.
                        if (id.startsWith("raw:")) {
                            filePath = id.substring(4);
                        } else {
                            uri = TextUtils.isDigitsOnly(id) ? ContentUris.withAppendedId(
                                    Uri.parse("content://downloads/public_downloads"), Long.valueOf(id)) : fileUri;
                            filePath = ContentPathResolver.resolvePath(main, uri, null, null);
                        }
                    } else if ("com.android.providers.media.documents".equals(fileUri.getAuthority())) {
                        wholeID = DocumentsContract.getDocumentId(fileUri);
                        ids = wholeID.split(":");
                        // Example: "image:17" gives the type "image" and row id "17", which is
                        // looked up as _id=17 in the images table.
                        id = ids[0];
                        if ("image".equals(id)) {
                            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(id)) {
                            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(id)) {
                            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        String selection = "_id=?";
                        String[] selectionArgs = new String[]{ids[1]};
                        filePath = ContentPathResolver.resolvePath(main, uri, selection, selectionArgs);
                    }
                } else if ("content".equalsIgnoreCase(fileUri.getScheme())) {
                    if ("com.google.android.apps.photos.content".equals(fileUri.getAuthority())) {
                        // For this authority the last path segment is used directly as the path.
                        filePath = fileUri.getLastPathSegment();
                    } else {
                        filePath = ContentPathResolver.resolvePath(main, fileUri, null, null);
                    }
                } else if ("file".equalsIgnoreCase(fileUri.getScheme())) {
                    filePath = fileUri.getPath();
                }
            }
        }

        if (filePath == null) {
            ViewUtils.showToast("Error selecting file", Main.instance);
        }
        // The shell is called on failure or cancel too, with a null path.
        pendingShell.sendChosenFile(filePath);
    }

    public static void startFileChooser(Shell shell) {
        pendingShell = shell;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            // Request code 1 marks this picker's result when it comes back to the main activity.
            Main.instance.startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    1);
        } catch (android.content.ActivityNotFoundException ex) {
            ViewUtils.showToast("Please install a file manager", Main.instance);
        }
    }
}
