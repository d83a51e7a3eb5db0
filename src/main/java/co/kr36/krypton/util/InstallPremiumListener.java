/*
 * Install-button handler of the paid-feature dialog; any tap opens the store page of the premium
 * package.
 */
package co.kr36.krypton.util;

import android.content.DialogInterface;

final class InstallPremiumListener implements android.content.DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PremiumFeatures.openMarketPage("co.kr36.krypton.r");
    }
}
