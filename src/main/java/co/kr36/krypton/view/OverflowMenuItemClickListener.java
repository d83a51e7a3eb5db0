/*
 * Carries out the overflow menu choice whose id is the string resource id set by
 * OverflowMenuAdapter.addItem, then closes the popup. Find in page and the desktop/mobile
 * user-agent switch run only when premium features are on; otherwise a paid-feature dialog
 * appears. The other items call straight into settings, share, page info, the marketing app or an
 * external viewer.
 */
package co.kr36.krypton.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.activity.Preferences;
import co.kr36.krypton.shell.Shell;
import co.kr36.krypton.util.PremiumFeatures;
import co.kr36.krypton.util.ShareUtil;
import co.kr36.krypton.x.R;

final class OverflowMenuItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final Context context;
    final Shell shell;

    OverflowMenuItemClickListener(Context context, Shell shell) {
        this.context = context;
        this.shell = shell;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {

        // The id started as an int resource id, so narrowing it back loses nothing. An id matching
        // no case does nothing, but the popup is still dismissed.
        switch ((int) id) {
            case R.string.menu_item_find_in_page:
                if (PremiumFeatures.arePremiumFeaturesEnabled()) {
                    FindInPageOverlay findInPageOverlay = FindInPageOverlay.instance;
                    findInPageOverlay.setVisibility(View.VISIBLE);
                    findInPageOverlay.findInput.setText("");
                    // Clearing both the text and lastQuery starts the overlay from an empty search
                    // before the input takes focus.
                    findInPageOverlay.lastQuery = "";
                    findInPageOverlay.findInput.requestFocus();
                } else {
                    PremiumFeatures.showPaidFeatureDialog(Main.instance);
                }
                break;

            case R.string.menu_item_marketing:
                PremiumFeatures.openAlternateApp();
                break;

            case R.string.menu_item_open_with:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // This reads the active shell again rather than the stored one, and hands its URI
                // to whatever app handles ACTION_VIEW.
                intent.setData(Main.instance.getActiveShell().getCurrentUrlSummary().uri);
                Main.instance.startActivity(intent);
                break;

            case R.string.menu_item_page_info:
                PageInfoDialog.show();
                break;

            case R.string.menu_item_request_desktop:
                if (PremiumFeatures.arePremiumFeaturesEnabled()) {
                    shell.userAgentOverride = true;
                    // Reloading fetches the page again under the changed user-agent setting.
                    shell.reload();
                } else {
                    PremiumFeatures.showPaidFeatureDialog(Main.instance);
                }
                break;
            case R.string.menu_item_request_mobile:
                if (PremiumFeatures.arePremiumFeaturesEnabled()) {
                    shell.userAgentOverride = false;
                    shell.reload();
                } else {
                    PremiumFeatures.showPaidFeatureDialog(Main.instance);
                }
                break;

            case R.string.menu_item_settings:
                Preferences.launch(context);
                break;

            case R.string.menu_item_share:
                ShareUtil.showShareDialog();
                break;
        }

        OverflowMenu.dismissPopup();
    }
}
