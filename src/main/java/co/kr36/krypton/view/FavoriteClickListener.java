package co.kr36.krypton.view;

import android.view.View;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.shell.Shell;
import co.kr36.krypton.util.AppResources;
import co.kr36.krypton.util.ViewUtils;
import co.kr36.krypton.x.R;

final class FavoriteClickListener implements View.OnClickListener {
    final BackForwardBar bar;

    FavoriteClickListener(BackForwardBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onClick(View view) {
        // Assumes an active shell is present. The summary is not used. The favorite is set on the
        // shell directly.
        Shell shell = Main.instance.getActiveShell();
        shell.getCurrentUrlSummary();
        shell.setFavorite(true);
        ViewUtils.showToast(AppResources.resources.getString(R.string.toast_favorite_added), Main.instance);
        OverflowMenu.dismissPopup();
    }
}
