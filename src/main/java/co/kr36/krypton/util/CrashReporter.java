/*
 * Builds a plain-text crash report from package, device and app state, plus an optional extras
 * string and stack trace. It delivers the report one of two ways: posted through CrashReportTask
 * when automatic collection applies, or handed to an email app as a prefilled message. Both the
 * report and the email path read Main.instance, so the main activity must exist. isDebugBuild also
 * gates the debug-only trap in Assertions and the premium package choice.
 */
package co.kr36.krypton.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import co.kr36.krypton.Application;
import co.kr36.krypton.activity.Main;
import co.kr36.krypton.x.R;

import com.google.common.base.Strings;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.ExecutionException;

public class CrashReporter {
    /**
     * Package-private so CrashReportTask logs under the same tag.
     */
    static final String tag = CrashReporter.class.getName();


    public static void reportCrash(Throwable exception, String extras) {
        String crashReportData = buildCrashReport(exception, extras);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Application.instance);
        // -1 is the fallback when no terms version was ever stored.
        int acceptedTosVersion = preferences.getInt(AppResources.resources.getString(R.string.pref_key_accepted_tos_version), -1);

        // without an accepted tos version the report is posted automatically
        boolean autoCollect = acceptedTosVersion < 0 || preferences.getBoolean(AppResources.resources.getString(R.string.pref_key_auto_collect_crash_reports), AppResources.resources.getBoolean(R.bool.pref_default_auto_collect_crash_reports));
        if (autoCollect) {
            CrashReportTask task = new CrashReportTask();
            task.execute(new String[]{crashReportData});
            try {
                // get blocks the calling thread until the post finishes, so reportCrash returns
                // only after the report is sent or has failed.
                task.get();
            } catch (InterruptedException e) {
                Log.e(tag, "error on execute", e);
                return;
            } catch (ExecutionException e) {
                Log.e(tag, "error on execute", e);
                return;
            }
            return;
        }
        // Without automatic collection the user sends the report by email, with the report as the
        // body.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", "feedback@mail.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, "[CRASH] " + AppResources.resources.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, crashReportData);
        try {
            Main.instance.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ViewUtils.showToast("No email client installed!", Main.instance);
        }
    }

    public static final boolean isDebugBuild() {
        // Debug builds are told apart only by a package name ending in ".debug".
        return Application.instance.getApplicationContext().getPackageName().endsWith(".debug");
    }

    private static String buildCrashReport(Throwable exception, String extras) {
        StringBuilder stringBuilder = new StringBuilder();
        Context context = Main.instance;
        stringBuilder.append("-- Begin Crash Report --\n");
        try {
            stringBuilder.append("Package: ").append(Application.instance.getApplicationContext().getPackageName());
            // Version code and name come through the main activity's package manager; if the
            // lookup fails, these lines are left out.
            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            stringBuilder.append("\nVersion Code: ").append(versionCode);
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            stringBuilder.append("\nVersion Name: ").append(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // not sure how this can happen since we're in it's code!
        }
        stringBuilder.append("\nAndroid SDK: ").append(Build.VERSION.SDK_INT);
        stringBuilder.append("\nDevice: ").append(Build.DEVICE).append(" ").append(Build.MODEL).append(" ").append(Build.PRODUCT);
        stringBuilder.append("\nArch: ").append(System.getProperty("os.arch"));
        boolean nativeReady = Main.instance.appState.isReady();
        stringBuilder.append("\nNative Ready: ").append(nativeReady);
        boolean startupComplete = Main.instance.appState.started;
        stringBuilder.append("\nStartup Complete: ").append(startupComplete);

        // Extras appear only when the string is neither null nor empty.
        if (!Strings.isNullOrEmpty(extras)) {
            stringBuilder.append("\nExtras: ").append(extras).append("\n");
        }

        if (exception != null) {
            stringBuilder.append("\nStack trace:\n");

            // printStackTrace writes the full trace, causes included, into the string writer so it
            // can be appended as text.
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            exception.printStackTrace(pw);
            stringBuilder.append(sw.toString());
        }

        stringBuilder.append("\n-- End Crash Report --\n\n");
        return stringBuilder.toString();
    }

}
