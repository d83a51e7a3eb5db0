/*
 * Launches Main under Robolectric, waits for the krypton: start page and prints any showing terms
 * text and the screen state. When the "url" property is set, it then opens that URL in the running
 * activity, waits for the page and prints the screen state again. The activity is torn down at the
 * end. print reads the tab count, address bar, loading flag, title, a visible snackbar and the
 * page text from the app's shared instances.
 */
package co.kr36.krypton;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.shell.Shell;
import co.kr36.krypton.shell.ShellManager;
import co.kr36.krypton.view.SnackbarOverlay;
import co.kr36.krypton.view.UrlSummaryText;
import co.kr36.krypton.x.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the browser under Robolectric as a user would launch it, then opens the URL given as the
 * system property "url" (if any) and prints what the screen shows. Run by the README's start
 * command; not named *Test, so the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartBrowser {

    @Test
    public void start() {
        ActivityController<Main> controller = Host.launch(new Intent(Intent.ACTION_MAIN));
        Host.loaded("krypton:");
        Dialog terms = ShadowDialog.getLatestDialog();
        // There may be no dialog at all, or one that was already dismissed.
        if (terms != null && terms.isShowing()) {
            TextView text = terms.findViewById(R.id.text);
            System.out.println("Terms dialog: " + text.getText());
        }
        print("First tab");

        // Without the property the second step is skipped.
        String url = System.getProperty("url", "");
        if (!url.isEmpty()) {
            controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            Host.loaded(url.substring(0, url.indexOf(':') + 1)
                    + (url.startsWith("krypton") ? "" : "//"));
            // Also requires loading to be finished and the address to have left krypton:, so the
            // start page alone does not end the wait.
            Host.runUntil("the page for " + url, () -> !ShellManager.instance.getActiveShell().loading
                    && !ShellManager.instance.getActiveShell().getCurrentUrlSummary().url.startsWith("krypton:"));
            print("After opening " + url);
        }
        controller.pause().stop().destroy();
    }

    private static void print(String heading) {
        Shell shell = ShellManager.instance.getActiveShell();
        System.out.println("== " + heading);
        System.out.println("Tabs: " + ShellManager.instance.shellStack.getCount());
        System.out.println("Address bar: " + UrlSummaryText.instance.getText());
        System.out.println("Loading: " + shell.loading);
        System.out.println("Title: " + shell.getTitle());
        SnackbarOverlay snackbar = SnackbarOverlay.instance;
        // Snackbar text is printed only while the overlay is visible.
        if (snackbar.getVisibility() == View.VISIBLE) {
            System.out.println("Snackbar: " + ((TextView) snackbar.findViewById(R.id.snackbar_text)).getText());
        }
        System.out.println("Page:\n" + Host.page(shell));
    }
}
