/*
 * Starts downloads through the system download manager, optionally after a confirmation dialog.
 * confirmDownload shows the URL, preceded by a warning line when Tor is enabled. Its OK button
 * runs enqueueDownload through DownloadConfirmListener, and cancel just closes the dialog.
 * enqueueDownload saves into the public Downloads folder.
 */
package co.kr36.krypton.util;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.jni.DownloadRequest;
import co.kr36.krypton.tor.TorService;
import co.kr36.krypton.x.R;

import com.google.common.base.Strings;

public class DownloadHelper {
    private static final String tag = DownloadHelper.class.getName();

    public static void confirmDownload(DownloadRequest download) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Main.instance);
        builder.setTitle(AppResources.resources.getString(R.string.prompt_start_download));

        StringBuilder stringBuilder = new StringBuilder();
        if (TorService.instance != null && TorService.instance.isEnabled()) {
            stringBuilder.append(AppResources.resources.getString(R.string.warning_download_no_proxy) + "\n");
        }
        stringBuilder.append(download.url);

        builder.setMessage(stringBuilder.toString());
        builder.setPositiveButton(AppResources.resources.getString(R.string.default_dialog_ok), new DownloadConfirmListener(download));
        // A null listener still closes the dialog, so cancelling drops the request.
        builder.setNegativeButton(AppResources.resources.getString(R.string.default_dialog_cancel), null);
        builder.show();
    }

    public static void enqueueDownload(DownloadRequest download) {
        DownloadManager downloadManager = (DownloadManager) Main.instance.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(download.url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setMimeType(download.mimeType);
        String name = download.fileName;
        // A blank file name falls back to the last path segment, for example "a.pdf" from
        // ".../files/a.pdf".
        if (Strings.isNullOrEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        // The notification shows while the download runs and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(true);
        // Lets the media scanner index the finished file; the previous line also lists it in the
        // system downloads app.
        request.allowScanningByMediaScanner();
        downloadManager.enqueue(request);
    }
}
