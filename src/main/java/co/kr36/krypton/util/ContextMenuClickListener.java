/*
 * Handles a tap in the content dialog. The tapped index is mapped back to a string resource id
 * through the same array the dialog items were built from. The copy entry puts the URL on the
 * clipboard and shows a toast. The save entry starts a download, through a confirmation dialog
 * when Tor is enabled and straight to the download manager otherwise.
 */
package co.kr36.krypton.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.jni.DownloadRequest;
import co.kr36.krypton.tor.TorService;
import co.kr36.krypton.x.R;

final class ContextMenuClickListener implements android.content.DialogInterface.OnClickListener {
    /**
     * The content URL the dialog was opened for; it is both the copied text and the download
     * source.
     */
    final String content;

    ContextMenuClickListener(String content) {
        this.content = content;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The items were built in menuItemIds order, so which, for example 1, picks the copy
        // entry.
        switch (ContextMenuHelper.menuItemIds[which]) {
            case R.string.context_menu_content_copy_url:
                ((ClipboardManager) Main.instance.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("url", content));
                ViewUtils.showToast(AppResources.resources.getString(R.string.toast_copied_url), Main.instance);
                return;
            case R.string.context_menu_content_save_content:
                DownloadRequest download = new DownloadRequest();
                // An empty file name makes enqueueDownload name the file after the last path
                // segment of the URL; the MIME type is left empty.
                download.fileName = "";
                download.mimeType = "";
                download.url = content;
                if (TorService.instance != null && TorService.instance.isEnabled()) {
                    DownloadHelper.confirmDownload(download);
                    return;
                } else {
                    DownloadHelper.enqueueDownload(download);
                    return;
                }
        }
    }
}
