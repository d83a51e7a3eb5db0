/*
 * OK-button handler of the download confirmation dialog. It holds the request given at
 * construction and enqueues it on a tap, whichever button index arrives.
 */
package co.kr36.krypton.util;

import android.content.DialogInterface;

import co.kr36.krypton.jni.DownloadRequest;

final class DownloadConfirmListener implements android.content.DialogInterface.OnClickListener {
    final DownloadRequest download;

    DownloadConfirmListener(DownloadRequest download) {
        this.download = download;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        DownloadHelper.enqueueDownload(download);
    }
}
