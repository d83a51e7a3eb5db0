/*
 * Dialog button handler that only dismisses the dialog it is clicked in; the stored
 * FavoriteSummary is never read here.
 */
package co.kr36.krypton.view;

import android.content.DialogInterface;

final class DismissOnClickListener implements android.content.DialogInterface.OnClickListener {

    final FavoriteSummary summary;

    DismissOnClickListener(FavoriteSummary favoriteSummary) {
        this.summary = favoriteSummary;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
