/*
 * When a page-info dialog is cancelled, this removes its adapter from PageInfoDialog.listeners, so
 * later page updates no longer refresh it.
 */
package co.kr36.krypton.view;

import android.content.DialogInterface;

final class DialogCancelRemover implements DialogInterface.OnCancelListener {

    final PageInfoAdapter listener;

    DialogCancelRemover(PageInfoAdapter listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        PageInfoDialog.listeners.remove(listener);
    }
}
