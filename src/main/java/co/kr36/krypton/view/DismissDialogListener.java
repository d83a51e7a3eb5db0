/*
 * Dialog button handler that closes the dialog the button belongs to, whichever button was
 * pressed.
 */
package co.kr36.krypton.view;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final UrlSummaryText summary;

    DismissDialogListener(UrlSummaryText summary) {
        this.summary = summary;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
