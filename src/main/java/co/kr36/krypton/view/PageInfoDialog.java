/*
 * Shows page-info dialogs for the active shell and keeps their adapters in a shared listener list,
 * so they refresh as the page changes. show opens the summary and showDetails opens one category;
 * each adds its adapter to listeners and attaches a cancel listener. notifyListeners posts a
 * NotifyListenersTask to the UI thread, which refreshes the adapters that show the given shell.
 * formatInfo builds the text of one row.
 */
package co.kr36.krypton.view;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.shell.Shell;
import co.kr36.krypton.util.AppResources;
import co.kr36.krypton.util.Assertions;
import co.kr36.krypton.x.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PageInfoDialog {

    private static final String TAG = PageInfoDialog.class.getName();
    static final ForegroundColorSpan blockedSpan = new ForegroundColorSpan(Color.RED);
    /**
     * A copy-on-write list lets NotifyListenersTask iterate over a snapshot while dialogs add or
     * remove adapters.
     */
    static List listeners = new CopyOnWriteArrayList();

    public static final String formatInfo(String label, int count, int blocked) {
        String format;
        // With blocks, the label gets two %d slots: label "Scripts", count 5 and blocked 2 give
        // "Scripts 5 (" plus the page_info_blocked text plus " 2)". With none, the count is joined
        // directly, giving "Scripts 5", and counts stays empty.
        if (blocked > 0) {
            format = label + " %d (" + AppResources.resources.getString(R.string.page_info_blocked) + " %d)";
        } else {
            format = label + " " + count;
        }
        Object[] counts = null;
        if (blocked > 0) {
            counts = (new Object[]{
                    count, blocked
            });
        } else {
            counts = (new Object[]{
            });
        }

        return String.format(format, counts);
    }

    public static void show() {
        Assertions.assertOnUiThread();
        Shell shell = Main.instance.getActiveShell();
        if (shell != null) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Main.instance);
            if (shell.getCurrentUrlSummary() == null) {
                builder.setTitle("?");
            } else {
                builder.setTitle(shell.getCurrentUrlSummary().url);
            }
            PageInfoSummaryAdapter pageInfoAdapter = new PageInfoSummaryAdapter(Main.instance, shell);
            listeners.add(pageInfoAdapter);
            builder.setAdapter(pageInfoAdapter, null);
            builder.setOnCancelListener(new DialogCancelRemover(pageInfoAdapter));
            builder.show();
        }
    }

    public static void notifyListeners(Shell shell) {
        // Skips posting a task when no adapter is registered.
        if (!listeners.isEmpty()) {
            Main.instance.runOnUiThread(new NotifyListenersTask(shell));
        }
    }

    static void showDetails(String title, int category) {
        Assertions.assertOnUiThread();
        Shell shell = Main.instance.getActiveShell();
        if (shell != null) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Main.instance);
            builder.setTitle(title);
            PageInfoFilteredAdapter detailAdapter = new PageInfoFilteredAdapter(Main.instance, shell, category);
            listeners.add(detailAdapter);
            builder.setAdapter(detailAdapter, null);
            builder.setOnCancelListener(new CancelRemoveListener(detailAdapter));
            builder.show();
        }
    }
}
