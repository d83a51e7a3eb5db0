package co.kr36.krypton.util;

import android.content.DialogInterface;

import co.kr36.krypton.jni.StringTriple;

/**
 * OK handler for the download confirm dialog; enqueues the download it was built with.
 */
final class DownloadConfirmListener implements android.content.DialogInterface.OnClickListener {
    final StringTriple download;

    DownloadConfirmListener(StringTriple stringTriple) {
        this.download = stringTriple;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        DownloadHelper.enqueueDownload(download);
    }
}
