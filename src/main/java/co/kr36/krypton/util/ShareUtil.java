/*
 * Lets the user share the active tab by sending its title as the subject and its URL as the text
 * in an ACTION_SEND text/plain intent. showShareDialog asks the PackageManager which activities
 * accept that intent and sorts them by display name. It then lists them in an AlertDialog through
 * ShareTargetAdapter and leaves the tap to ShareTargetClickListener, which rebuilds the same
 * intent with createShareIntent.
 */
package co.kr36.krypton.util;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.x.R;

import java.util.Collections;
import java.util.List;

public abstract class ShareUtil {

    static Intent createShareIntent(String subject, String text, int flags) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addFlags(flags);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    public static void showShareDialog() {
        Main activity = Main.instance;

        String title = activity.getActiveShell().getTitle();
        String url = activity.getActiveShell().getCurrentUrlSummary().url;

        Intent shareIntent = createShareIntent(title, url, Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        PackageManager manager = activity.getPackageManager();
        List resolutions = manager.queryIntentActivities(shareIntent, 0);

        // When no app can receive the intent, the method returns without showing any dialog or
        // message.
        if (resolutions.size() == 0) {
            return;
        }

        // The list is sorted in place before the adapter gets it, so a list position in the click
        // listener matches the order shown on screen.
        Collections.sort(resolutions, new ResolveInfo.DisplayNameComparator(manager));

        ShareTargetAdapter adapter = new ShareTargetAdapter(activity, manager, resolutions);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(AppResources.resources.getString(R.string.prompt_share_with));

        // Because no builder click listener is set, the ListView listener attached below is the
        // one that handles taps.
        builder.setAdapter(adapter, null);

        AlertDialog dialog = builder.create();
        dialog.show();

        dialog.getListView().setOnItemClickListener(new ShareTargetClickListener(adapter, title, url, activity, dialog));
    }
}
