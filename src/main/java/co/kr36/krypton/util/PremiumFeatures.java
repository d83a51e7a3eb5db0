package co.kr36.krypton.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import co.kr36.krypton.Application;
import co.kr36.krypton.Globals;
import co.kr36.krypton.activity.Main;
import co.kr36.krypton.x.R;

public class PremiumFeatures {
    private static final String tag = PremiumFeatures.class.getName();

    public static void showPaidFeatureDialog(Context context) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setTitle(R.string.prompt_paid_feature_title);
        alertBuilder.setMessage(R.string.prompt_paid_feature_message);
        alertBuilder.setPositiveButton(R.string.default_dialog_install, new InstallPremiumListener());
        alertBuilder.setNegativeButton(AppResources.resources.getString(R.string.default_dialog_cancel), null);
        alertBuilder.show();
    }

    public static final void openMarketPage(String str) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + str));
            Main.instance.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(tag, "Google Play not found!");
            ViewUtils.showToast("Google Play not found!", Main.instance);
        }
    }

    public static final boolean arePremiumFeaturesEnabled() {

        SettingsProfile helper = Globals.helper;
        String str = null;
        if (CrashReporter.isDebugBuild()) {
            str = "co.kr36.krypton.r.debug";
        } else {
            str = "co.kr36.krypton.r";
        }

        PackageManager packageManager = Application.instance.getPackageManager();
        String myPackageName = Application.instance.getApplicationContext().getPackageName();
        new StringBuilder("premiumFeaturesEnabled: ").append(packageManager).append(" ").append(myPackageName);
        // checkSignatures returns SIGNATURE_MATCH only when both packages are installed and share
        // signatures, so a missing premium package makes the result false.
        return packageManager.checkSignatures(myPackageName, str) == PackageManager.SIGNATURE_MATCH;
    }

    public static void openAlternateApp() {
        String myPackageName = Application.instance.getApplicationContext().getPackageName();
        String alternatePackageName = null;
        // Each of the four known packages maps to its counterpart with the same debug suffix: x to
        // r and r to x.
        if ("co.kr36.krypton.x".equals(myPackageName)) {
            alternatePackageName = "co.kr36.krypton.r";
        } else if ("co.kr36.krypton.r".equals(myPackageName)) {
            alternatePackageName = "co.kr36.krypton.x";
        } else if ("co.kr36.krypton.x.debug".equals(myPackageName)) {
            alternatePackageName = "co.kr36.krypton.r.debug";
        } else if ("co.kr36.krypton.r.debug".equals(myPackageName)) {
            alternatePackageName = "co.kr36.krypton.x.debug";
        }

        if (alternatePackageName == null) {
            Log.e(tag, "could not find alternate package for: " + myPackageName);
            return;
        }

        Intent launchIntent = Application.instance.getPackageManager().getLaunchIntentForPackage(alternatePackageName);
        // No launch intent means the counterpart is not installed or has no launcher entry, so its
        // store page opens instead.
        if (launchIntent == null) {
            openMarketPage(alternatePackageName);
        } else {
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            Main.instance.startActivity(launchIntent);
        }
    }
}
