/*
 * Handles a choice in the URL long-press menu built by UrlSummaryText.showContextMenu. The chosen
 * row index is mapped back to a string resource id through the shared contextMenuIds array. The
 * handler then copies the URL to the clipboard, opens the input screen with the URL or the
 * clipboard text, or shows the share dialog.
 */
package co.kr36.krypton.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import co.kr36.krypton.activity.Input;
import co.kr36.krypton.activity.Main;
import co.kr36.krypton.util.AppResources;
import co.kr36.krypton.util.ShareUtil;
import co.kr36.krypton.util.ViewUtils;
import co.kr36.krypton.x.R;

final class UrlContextMenuListener implements DialogInterface.OnClickListener {
    final UrlSummaryText summary;
    final String url;

    UrlContextMenuListener(UrlSummaryText summary, String url) {
        this.summary = summary;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The index lines up with contextMenuIds because the menu rows are built from that array
        // in the same order. For example, which=0 maps to edit.
        switch (UrlSummaryText.contextMenuIds[which]) {
            case R.string.url_context_menu_copy_url:
                ClipboardManager cm = (ClipboardManager) Main.instance.getSystemService(Context.CLIPBOARD_SERVICE);
                // The URL is stored as plain text under the clip label "url", and a toast confirms
                // the copy.
                cm.setPrimaryClip(ClipData.newPlainText("url", url));
                ViewUtils.showToast(AppResources.resources.getString(R.string.toast_copied_url), Main.instance);
                return;
            case R.string.url_context_menu_edit_url:
                // Opens the input screen prefilled with the URL this listener was created with.
                Input.startWithText(url);
                return;
            case R.string.url_context_menu_paste_url:
                ClipboardManager clipboard = (ClipboardManager) Main.instance.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData data = null;
                if (clipboard.hasPrimaryClip()) {
                    data = clipboard.getPrimaryClip();
                }
                // Only the first clip item is used, as text even when it holds a URI or an intent.
                // An empty or absent clip does nothing.
                if (data != null && data.getItemCount() > 0) {
                    Input.startWithText(data.getItemAt(0).coerceToText(Main.instance).toString());
                }
                return;
            case R.string.url_context_menu_share_url:
                // The share dialog is opened without the held URL.
                ShareUtil.showShareDialog();
                return;
        }
    }
}
