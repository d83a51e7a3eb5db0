/*
 * Dialog button handler that only dismisses the dialog it belongs to; the content menu uses it for
 * its cancel button.
 */
package co.kr36.krypton.util;

import android.content.DialogInterface;

final class DismissClickListener implements android.content.DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
