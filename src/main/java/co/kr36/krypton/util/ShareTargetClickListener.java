/*
 * Handles a tap in the share-target dialog. It reads the chosen ResolveInfo from the adapter at
 * the tapped position and builds a fresh plain-text send intent carrying the page title and URL.
 * It then aims that intent at the exact activity that was picked, starts it from the given
 * Activity and dismisses the dialog.
 */
package co.kr36.krypton.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

final class ShareTargetClickListener implements AdapterView.OnItemClickListener {

    final Activity activity;

    final AlertDialog dialog;

    final ShareTargetAdapter adapter;

    final String title;

    final String url;

    final int flags;

    ShareTargetClickListener(ShareTargetAdapter adapter, String title, String url, Activity activity, AlertDialog dialog) {
        this.adapter = adapter;
        this.title = title;
        this.url = url;
        // Matches the flag ShareUtil uses when it queries share targets, so the launched intent
        // equals the one the target list was resolved from.
        this.flags = Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes the adapter, which holds the sorted list.
        ResolveInfo resolveInfo = (ResolveInfo) adapter.getItem(position);
        ActivityInfo activityInfo = resolveInfo.activityInfo;

        ComponentName targetComponent = new ComponentName(
                activityInfo.applicationInfo.packageName,
                activityInfo.name);

        Intent intent = ShareUtil.createShareIntent(title, url, this.flags);
        // These flags are added on top of the base flag rather than replacing it.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT |
                        Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);

        // An explicit component sends the intent straight to the picked activity instead of
        // letting the system choose again.
        intent.setComponent(targetComponent);
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
