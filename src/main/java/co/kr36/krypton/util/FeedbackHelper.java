/*
 * Opens an email app with a feedback message whose subject names the app and whose body is
 * prefilled with version, SDK level and device details. If no app handles the mailto intent, a
 * toast says so instead.
 */
package co.kr36.krypton.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.x.R;

public abstract class FeedbackHelper {
    private static final String tag = FeedbackHelper.class.getName();

    private static final String[] shareAppPackages = new String[]{
            "com.twitter.android",
            "com.facebook.katana",
            "com.google.android.apps.plus",
    };

    public static void sendFeedbackEmail() {
        Context context = Main.instance;
        // ACTION_SENDTO with a mailto URI limits the handlers to email apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@mail.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, AppResources.resources.getString(R.string.app_name) + " Feedback");
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // The package is looked up twice, once for the code and once for the name; if a lookup
            // fails, the version lines are left out.
            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            stringBuilder.append("Version Code: ").append(versionCode);
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            stringBuilder.append("\nVersion Name: ").append(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // not sure how this can happen since we're in it's code!
        }
        stringBuilder.append("\nAndroid SDK: ").append(Build.VERSION.SDK_INT);
        stringBuilder.append("\nDevice: ").append(Build.DEVICE).append(" ").append(Build.MODEL).append(" ").append(Build.PRODUCT);
        stringBuilder.append("\n-- End Debug Info --\n\n");
        intent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
        try {
            Main.instance.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ViewUtils.showToast("No email client installed!", Main.instance);
        }
    }

}
