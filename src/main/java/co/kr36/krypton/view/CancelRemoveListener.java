/*
 * When the dialog is cancelled, this removes the adapter it was built with from
 * PageInfoDialog.listeners.
 */
package co.kr36.krypton.view;

import android.content.DialogInterface;

final class CancelRemoveListener implements DialogInterface.OnCancelListener {
    final PageInfoAdapter adapter;

    CancelRemoveListener(PageInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        PageInfoDialog.listeners.remove(adapter);
    }
}
